/*
 * Shows a fingerprint prompt as a dialog and reports its outcome through a FingerprintCallback.
 * showDialog stores the crypto object, callback, title and description, then shows the fragment.
 * onCreateView builds the views and a FingerprintHelper, which senses the finger and calls back
 * into onSuccess, onError and translateMessage. Listening runs only between onResume and onPause.
 * The result field records whether an outcome was reported: success and error set it before
 * dismissing, and onStop reports a cancel only while it is still UNDEFINED, so a success or error
 * is not followed by a cancel.
 */
package com.talvora.smartdevicesplus.biometrics;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvora.smartdevicesplus.R;
import com.talvora.smartdevicesplus.common.Utils;

/**
 * A dialog which uses fingerprint APIs to authenticate the user.
 */
public class FingerprintAuthenticationDialogFragment extends DialogFragment
        implements TextView.OnEditorActionListener, FingerprintHelper.Listener {

    /**
     * Used both as the fragment tag in show and as the log tag.
     */
    private static String TAG = "SDPlusBiometricsFragment";

    /**
     * UNDEFINED means no outcome yet. onStop turns it into CANCEL once the dialog is dismissed.
     */
    public enum FingerprintResult { OK, ERROR, CANCEL, UNDEFINED }
    public interface FingerprintCallback { void onSuccess(); void onCancel(); void onError(CharSequence errorMessage); }
    public interface MessageTranslator {
        public String translateMessage (CharSequence input);
    }

    //Translation helper
    private MessageTranslator textProvider;
    /**
     * Reset to UNDEFINED in showDialog and again each time onCreateView runs.
     */
    private FingerprintResult result;

    private Button cancelButton;
    private View fingerprintContainer;
    private FingerprintCallback callback;
    private FingerprintHelper fingerprintHelper;
    private FingerprintManager.CryptoObject cryptoObject;
    /**
     * Taken from getActivity in onAttach rather than from the argument. onCreateView uses it to
     * obtain the FingerprintManager.
     */
    private Context context;
    private String title;
    private String description;

    @Override
    public String translateMessage(CharSequence input) {
        // Without a translator, the input text is returned unchanged.
        return textProvider != null ? textProvider.translateMessage(input) : input.toString();
    }

    @Override
    public void onSuccess() {
        // Set before dismiss so that the onStop following the dismissal finds an outcome and does
        // not also call onCancel.
        result = FingerprintResult.OK;

        dismiss();
        callback.onSuccess();
    }

    public void showDialog(FragmentManager fragmentManager, FingerprintManager.CryptoObject cryptoObject, FingerprintCallback callback, String title, String description) {
        this.cryptoObject = cryptoObject;
        this.callback = callback;
        // callback must be set here, because onSuccess, onError and onStop call it without a null
        // check. Showing the fragment any other way leaves it null.
        this.result = FingerprintResult.UNDEFINED;
        this.title = title;
        this.description = description;

        show(fragmentManager, TAG);
    }

    public void setTextProvider(MessageTranslator textProvider) {
        this.textProvider = textProvider;
    }

    @Override
    public void onError(CharSequence error) {
        Utils.logDebugMessage(TAG, "onError");

        result = FingerprintResult.ERROR;

        dismiss();
        callback.onError(error);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps callback, cryptoObject and result across configuration
        // changes such as rotation.
        setRetainInstance(true);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        result = FingerprintResult.UNDEFINED;

        View v = inflater.inflate(R.layout.fingerprint_dialog_container, container, false);

        cancelButton = (Button) v.findViewById(R.id.cancel_button);
        cancelButton.setText(translateMessage(getString(R.string.cancel)));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only dismisses. The cancel is reported from onStop once the fragment is being
                // removed.
                dismiss();
            }
        });

        TextView fingerprintStatus = (TextView) v.findViewById(R.id.fingerprint_status);
        fingerprintStatus.setText(translateMessage(getString(R.string.fingerprint_hint)));

        fingerprintContainer = v.findViewById(R.id.fingerprint_container);
        fingerprintContainer.setVisibility(View.VISIBLE);

        fingerprintHelper = new FingerprintHelper(context.getSystemService(FingerprintManager.class), (ImageView)v.findViewById(R.id.fingerprint_icon), fingerprintStatus, this);

        // A null title or description falls back to translated resource strings. Any exception
        // here is swallowed and the view is still returned.
        try {
            if(title == null)
                title = translateMessage(getString(R.string.fingerprint_dialog_message));

            getDialog().setTitle(title);

            if(description == null)
                description = translateMessage(getString(R.string.fingerprint_dialog_instructions));

            TextView fingerprintDescription = (TextView) v.findViewById(R.id.fingerprint_description);
            fingerprintDescription.setText(description);

         } catch (Exception e) { }

        // Unavailability is only logged. The dialog stays up and onResume still starts listening.
        if(!fingerprintHelper.isFingerprintAuthAvailable())
            Utils.logDebugMessage(TAG, "Error setting text");

        return v;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consumes only the GO action. Any other action returns false and is left to default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();

        fingerprintHelper.stopListening();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Started on each resume with the same cryptoObject and stopped in onPause, so listening
        // happens only while the dialog is in the foreground.
        fingerprintHelper.startListening(cryptoObject);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Also runs when the app goes to the background or rotates; only a removal after a
        // dismissal reports the cancel. Setting CANCEL means a later onStop does not call onCancel
        // again.
        if (result == FingerprintResult.UNDEFINED && isRemoving()) {
            result = FingerprintResult.CANCEL;
            callback.onCancel();
        }
    }
}
