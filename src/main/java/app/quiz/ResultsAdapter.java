/*
 * Displays score records in a RecyclerView, one row per ScoreRow, numbered from 1. Each row shows
 * initials and time plus either the date or a percentage with its correct and attempted counts,
 * chosen by the row's showPercent. Tapping a row flips between the two and replaces that ScoreRow
 * with a copy whose flag is flipped, so a recycled row is bound again in the state last chosen.
 * The list is the one passed to the constructor, so these replacements change the caller's list.
 */
package app.quiz;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ResultsAdapter extends RecyclerView.Adapter {
    Activity activity;
    /**
     * Raw list of ScoreRow; each access casts, and any other element type throws
     * ClassCastException.
     */
    List rows;

    ResultsAdapter(Activity activity, List items) {
        this.activity = activity;
        this.rows = items;
    }

    /**
     * Counts arrive as strings and are parsed; zero attempts gives 0.0 instead of dividing by
     * zero. Multiplying by 100.0d first makes the division floating point, so 7 of 8 gives 87.5,
     * not 0.
     */
    private double percentage(String correct, String attempts) {
        int correctCount = Integer.parseInt(correct);
        int attemptCount = Integer.parseInt(attempts);
        if (attemptCount == 0) {
            return 0.0d;
        }
        return correctCount * 100.0d / attemptCount;
    }

    @Override
    public ResultsAdapter.RowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.resultRow, viewGroup, false);
        return new RowHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindRow((ResultsAdapter.RowHolder) viewHolder, i);
    }

    public void bindRow(ResultsAdapter.RowHolder holder, int i) {
        // The rank shown is the position plus one, so the first row reads 1.
        holder.numberText.setText(Integer.toString(i + 1));
        holder.initialsText.setText(((ScoreRow) rows.get(i)).initials);
        holder.timeText.setText(((ScoreRow) rows.get(i)).time);
        if (((ScoreRow) rows.get(holder.getAdapterPosition())).showPercent) {
            String correct = ((ScoreRow) rows.get(holder.getAdapterPosition())).correct;
            String attempts = ((ScoreRow) rows.get(holder.getAdapterPosition())).attempts;
            // Either count at the -1 sentinel means the slot holds no record, so a dash takes the
            // place of the percentage.
            if (correct.equals(Integer.toString(-1)) || attempts.equals(Integer.toString(-1))) {
                holder.resultText.setText("-");
            } else {
                // One decimal place, so 7 of 8 shows as "87.5% (7/8)"; the decimal separator
                // follows the default locale.
                holder.resultText.setText(String.format("%.1f%%", percentage(correct, attempts)) + " (" + correct + "/" + attempts + ")");
            }
        } else {
            holder.resultText.setText(((ScoreRow) rows.get(holder.getAdapterPosition())).date);
        }
        // Each bind replaces the previous listener. The listener reads the position at click time
        // through getAdapterPosition, since by then the holder may show another row.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is hidden while it is swapped.
                holder.resultText.setVisibility(View.INVISIBLE);
                if (!((ScoreRow) rows.get(holder.getAdapterPosition())).showPercent) {
                    String correct = ((ScoreRow) rows.get(holder.getAdapterPosition())).correct;
                    String attempts = ((ScoreRow) rows.get(holder.getAdapterPosition())).attempts;
                    if (correct.equals(Integer.toString(-1)) || attempts.equals(Integer.toString(-1))) {
                        holder.resultText.setText("-");
                    } else {
                        holder.resultText.setText(String.format("%.1f%%", percentage(correct, attempts)) + " (" + correct + "/" + attempts + ")");
                    }
                    // The row is replaced by a new ScoreRow instead of being edited: every field
                    // is copied and only showPercent is set to true.
                    rows.set(holder.getAdapterPosition(), new ScoreRow(((ScoreRow) rows.get(holder.getAdapterPosition())).initials, ((ScoreRow) rows.get(holder.getAdapterPosition())).time, ((ScoreRow) rows.get(holder.getAdapterPosition())).date, ((ScoreRow) rows.get(holder.getAdapterPosition())).correct, ((ScoreRow) rows.get(holder.getAdapterPosition())).attempts, true));
                } else {
                    holder.resultText.setText(((ScoreRow) rows.get(holder.getAdapterPosition())).date);
                    rows.set(holder.getAdapterPosition(), new ScoreRow(((ScoreRow) rows.get(holder.getAdapterPosition())).initials, ((ScoreRow) rows.get(holder.getAdapterPosition())).time, ((ScoreRow) rows.get(holder.getAdapterPosition())).date, ((ScoreRow) rows.get(holder.getAdapterPosition())).correct, ((ScoreRow) rows.get(holder.getAdapterPosition())).attempts, false));
                }
                holder.resultText.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Looks up the row's child views once per inflated item, so binding needs no lookups.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        LinearLayout rowLayout;
        TextView initialsText;
        TextView numberText;
        TextView timeText;
        TextView resultText;

        public RowHolder(View itemView) {
            super(itemView);
            rowLayout = itemView.findViewById(StringIds.resultRowLayout);
            initialsText = itemView.findViewById(StringIds.initialsText);
            numberText = itemView.findViewById(StringIds.numberText);
            timeText = itemView.findViewById(StringIds.timeText);
            resultText = itemView.findViewById(StringIds.resultText);
        }
    }
}
