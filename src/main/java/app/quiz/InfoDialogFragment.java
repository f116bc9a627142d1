/*
 * Shows an informational dialog from an inflated layout whose only wired control is a dismiss
 * view; clicking that view closes the dialog.
 */
package app.quiz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class InfoDialogFragment extends DialogFragment implements View.OnClickListener {
    TextView dismissButton;

    /**
     * The view with this id must be a TextView or a subclass, or the generic findViewById result
     * fails its cast.
     */
    private void bindViews(View dialogView) {
        dismissButton = dialogView.findViewById(StringIds.dismissButton);
        dismissButton.setOnClickListener(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(LayoutIds.infoDialog, null);
        
        bindViews(dialogView);
        
        builder.setView(dialogView);
        return builder.create();
    }

    @Override
    public void onClick(View v) {
        // Compared by identity, so other views are ignored; dismiss() closes the dialog without
        // running onCancel.
        if (v == dismissButton) {
            dismiss();
        }
    }
}
