/*
 * Shows an exit dialog whose texts are built from string resources, and gives its two buttons two
 * outcomes. Confirm stores an age id and grants consent 3 through PreferencesStore, dismisses the
 * dialog, then asks the host ActivityMain to reinitialise and pause its banner ad. Cancel revokes
 * consent 3 and cancels the dialog, which runs onCancel and finishes the host activity. prefs is
 * created in onCreate, so it exists before any button can be clicked.
 */
package app.quiz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norvefen.multiplicationstables.ActivityMain;

public class ExitDialogFragment extends DialogFragment implements View.OnClickListener {
    private Button confirmButton;
    private Button cancelButton;
    private TextView messageText;
    PreferencesStore prefs;

    /**
     * Keeps both buttons so onClick can tell them apart by identity; this fragment is the one
     * listener for both.
     */
    private void bindViews(View dialogView) {
        messageText = dialogView.findViewById(StringIds.headlineText);
        confirmButton = dialogView.findViewById(StringIds.confirmButton);
        cancelButton = dialogView.findViewById(StringIds.cancelButton);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Age and consent are written before the host is touched. requireActivity() must be an ActivityMain, or the
     * casts throw ClassCastException.
     */
    private void onConfirmExit() {
        prefs.setAgeId("AGE_NONE");
        prefs.setConsent(true, 3);
        dismiss();
        ((ActivityMain) requireActivity()).initFromBundle(null);
        ((ActivityMain) requireActivity()).pauseBannerAd();
    }

    private void onCancelChoice() {
        // Consent 3 is recorded as false before requireDialog().cancel() runs.
        prefs.setConsent(false, 3);
        requireDialog().cancel();
    }

    private void showHeadline(View dialogView) {
        // The headline is two resource strings joined by a single space.
        String headline = getString(MessageIds.headlineStart) + " " + getString(MessageIds.headlineEnd);
        ((TextView) dialogView.findViewById(StringIds.headlineText)).setText(headline);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(LayoutIds.exitDialog, null);
        
        // Set main message
        TextView mainMessage = dialogView.findViewById(StringIds.mainMessageText);
        // The newline and the leading space put the shared phrase on its own line, after one
        // space.
        String mainText = getString(MessageIds.mainMessageStart) + "\n " + getString(MessageIds.commonPhrase);
        mainMessage.setText(mainText);
        
        TextView exitPrompt = dialogView.findViewById(StringIds.subMessageText);
        exitPrompt.setText(getString(MessageIds.commonPhrase) + " " + getString(MessageIds.subMessageEnd));
        
        // Text with clickable links
        TextView linkText = dialogView.findViewById(StringIds.linkText);
        // Passing the resource id lets setText load the styled text, so link spans in the resource
        // survive; LinkMovementMethod then makes those spans respond to taps.
        linkText.setText(MessageIds.linkText);
        linkText.setMovementMethod(LinkMovementMethod.getInstance());
        
        bindViews(dialogView);
        showHeadline(dialogView);
        
        builder.setView(dialogView);
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs for the cancel button and for any other cancel of the dialog, such as the back key
        // or a touch outside, so each of these closes the host activity and not just the dialog.
        requireActivity().finish();
        super.onCancel(dialog);
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view is ignored.
        if (v == confirmButton) {
            onConfirmExit();
        } else if (v == cancelButton) {
            onCancelChoice();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new PreferencesStore(requireActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
