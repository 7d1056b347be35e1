/*
 * Shows a bottom-anchored, non-cancelable dialog for a failed pro check, with contact-support,
 * check-again and use-free-version buttons. The title and details text come from the layout; no
 * code here sets them. Contact support opens an email chooser, then dismisses and notifies its
 * listener. Check again stores the details text in SettingPreferences, then dismisses and
 * notifies. While that details text is stored, the check-again button is shown disabled, so each
 * distinct details text allows one retry. The listener setters only take effect if called before
 * the dialog is shown.
 */
package com.valtavo.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.valtavo.lib.App;
import com.valtavo.lib.R;
import com.valtavo.lib.SettingPreferences;

public class ErrorProDialog extends Dialog {
    private ContactSupportListener contactSupportListener;
    private CheckAgainListener checkAgainListener;
    private FreeVersionListener freeVersionListener;
    private SettingPreferences preferences;

    private String errorTitle;

    private String errorDetails;

    /**
     * Goes into the email subject. The value 3 suppresses the email body entirely.
     */
    private int errorCode;

    private TextView titleTv;
    private TextView detailsTv;

    private AppCompatButton contactSupportBtn;
    private AppCompatButton checkAgainBtn;
    private AppCompatButton freeVersionBtn;

    public ErrorProDialog(@NonNull Context context) {
        // This constructor sets neither preferences nor errorCode, so the code stays 0.
        super(context);
    }

    public ErrorProDialog(@NonNull Context context, SettingPreferences settingPreferences, int errorCode) {
        super(context);
        this.preferences = settingPreferences;
        this.errorCode = errorCode;
    }

    /**
     * Unlike ErrorAppDialog, the key here is the details text rather than the title, matching what
     * lambdaCheckAgainClick stores.
     */
    private boolean isAlreadyReported(){
        String currentError = ((TextView)findViewById(R.id.errorDetails)).getText().toString();
        return preferences.getReportedErrors().contains(currentError);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pro_failed);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        titleTv = findViewById(R.id.title);
        detailsTv = findViewById(R.id.errorDetails);
        freeVersionBtn = findViewById(R.id.btnUseFreeVersion);
        checkAgainBtn = findViewById(R.id.btnCheckAgain);
        contactSupportBtn = findViewById(R.id.btnConctactSupport);

        contactSupportBtn.setVisibility(contactSupportBtn != null ? View.VISIBLE : View.GONE);
        contactSupportBtn.setOnClickListener(this::lambdaErrorReportClick);

        // The check-again and free-version buttons appear only when their listener was set before
        // showing.
        checkAgainBtn.setVisibility((checkAgainListener != null) ? View.VISIBLE : View.GONE);
        checkAgainBtn.setOnClickListener(this::lambdaCheckAgainClick);

        freeVersionBtn.setVisibility((freeVersionListener != null) ? View.VISIBLE : View.GONE);
        freeVersionBtn.setOnClickListener(this::lambdaFreeClick);

        // Greys out check again if the current details text was already stored by an earlier
        // retry.
        processAlreadyReported();

        // Prevents back and outside taps from closing the dialog, so the user must pick one of the
        // buttons.
        setCancelable(false);
    }

    public void setCheckAgainListener(CheckAgainListener checkAgainListener) {
        this.checkAgainListener = checkAgainListener;
    }

    public void setContactSupportListener(ContactSupportListener contactSupportListener) {
        this.contactSupportListener = contactSupportListener;
    }

    public void setFreeVersionListener(FreeVersionListener freeVersionListener) {
        this.freeVersionListener = freeVersionListener;
    }

    /**
     * The message starts as the details text on screen, or stays empty if reading it throws. The
     * subject always carries package name, version and error code.
     */
    public void onErrorReportClick() {
        Intent emailIntent;

        String msg = "";

        try {
            msg = ((TextView)findViewById(R.id.errorDetails)).getText().toString();
        } catch(Exception ignored){
        }

        emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {getContext().getString(R.string.email_contact_adress)});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getContext().getPackageName() + " " + App.versionName + " Error #" + errorCode);
        // With errorCode 3 no body is attached, so the email holds only recipient and subject. Any
        // other code appends package name, version and a fixed final line to the details.
        if(errorCode != 3){
            msg = msg + "\n\n" + getContext().getPackageName() + " " + App.versionName + "\nthdsnaskdj";
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
        }
        Intent selector = new Intent(Intent.ACTION_SENDTO);
        selector.setData(Uri.parse("mailto:"));
        emailIntent.setSelector(selector);
        getContext().startActivity(Intent.createChooser(emailIntent, "Send email..."));

        // Sending does not close the dialog on its own; onSupportClick dismisses it and notifies
        // the listener.
        onSupportClick();
    }

    private void onCheckAgainClick(){
        dismiss();
        if(checkAgainListener!=null){
            checkAgainListener.onCheckAgain();
        }
    }

    private void onFreeClick(){
        dismiss();
        if(freeVersionListener!=null){
            freeVersionListener.onFree();
        }
    }

    private void onSupportClick(){
        dismiss();
        if(contactSupportListener!=null){
            contactSupportListener.onContact();
        }
    }

    private void lambdaCheckAgainClick(View view) {
        // The details text is stored before dismissing, so the next dialog showing the same text
        // starts with check again disabled.
        preferences.addReportedError(String.valueOf(detailsTv.getText()));
        onCheckAgainClick();
    }

    private void lambdaFreeClick(View view) {
        onFreeClick();
    }

    private void processAlreadyReported(){
        boolean reported = isAlreadyReported();
        checkAgainBtn.setEnabled(!reported);
        checkAgainBtn.setAlpha(reported ? 0.4f : 1f);
    }

    private void lambdaErrorReportClick(View view) {
        onErrorReportClick();
    }
    public interface CheckAgainListener {
        void onCheckAgain();
    }

    public interface ContactSupportListener {
        void onContact();
    }

    public interface FreeVersionListener {
        void onFree();
    }
}
