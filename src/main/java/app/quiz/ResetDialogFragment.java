/*
 * Shows a dialog with a prompt, a checkbox row and two text actions, and records the choice in
 * PreferencesStore. The confirm text either turns off later review prompts (box checked) or resets
 * the startup count (box clear). The cancel text turns off review prompts, opens the app's store
 * page and shows a toast. confirmed records that one of these actions ran, so a later onCancel
 * does not also reset the startup count.
 */
package app.quiz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

public class ResetDialogFragment extends DialogFragment implements View.OnClickListener {
    private CheckBox resetCheckBox;
    private TextView confirmText;
    private TextView cancelText;
    private LinearLayout checkBoxContainer;
    private PreferencesStore prefs;
    private boolean confirmed = false;

    private void bindViews(View dialogView) {
        checkBoxContainer = dialogView.findViewById(StringIds.checkBoxContainer);
        // A click anywhere on the container is forwarded to the checkbox, which toggles it and
        // runs its own click handling.
        checkBoxContainer.setOnClickListener(this);
        
        resetCheckBox = dialogView.findViewById(StringIds.resetCheckBox);
        
        confirmText = dialogView.findViewById(StringIds.confirmText);
        confirmText.setOnClickListener(this);
        
        cancelText = dialogView.findViewById(StringIds.cancelText);
        cancelText.setOnClickListener(this);
    }

    /**
     * Reads the checkbox at click time, so the state the user left it in decides which single
     * preference is written.
     */
    private void confirmResetWithOption() {
        confirmed = true;
        
        if (resetCheckBox.isChecked()) {
            prefs.setOkToPromptForReview(false);
        } else {
            prefs.setStartupCount(0);
        }
    }

    private void resetAllProgress() {
        confirmed = true;
        prefs.setOkToPromptForReview(false);
        
        // The review flag is committed before the store page opens, so it is saved even if
        // startActivity throws ActivityNotFoundException because no app can handle the view
        // intent.
        openStorePage();
        showToast(getString(MessageIds.storeToast));
    }

    private void showToast(String message) {
        Toast.makeText(requireActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(LayoutIds.resetDialog, null);
        
        TextView messageText = dialogView.findViewById(StringIds.promptMessageText);
        String message = getString(MessageIds.promptStart) + " " + 
                        getString(MessageIds.commonPhrase) + " " + 
                        getString(MessageIds.promptEnd);
        messageText.setText(message);
        
        bindViews(dialogView);
        
        builder.setView(dialogView);
        return builder.create();
    }

    public void openStorePage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The listing address is the prefix resource followed directly by this app's package name.
        String url = getString(MessageIds.storeUrlPrefix) + requireActivity().getPackageName();
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Runs on the back key or a touch outside but not after dismiss(), so leaving without making a
     * choice resets the startup count to 0.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (!confirmed) {
            prefs.setStartupCount(0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == checkBoxContainer) {
            resetCheckBox.performClick();
        } else if (v == confirmText) {
            confirmResetWithOption();
            dismiss();
        } else if (v == cancelText) {
            resetAllProgress();
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new PreferencesStore(requireActivity());
    }
}
