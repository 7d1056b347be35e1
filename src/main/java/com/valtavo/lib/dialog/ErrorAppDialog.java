/*
 * Shows a bottom-anchored, non-cancelable error dialog whose title and details come from an error
 * code or from an explicit title and details. It offers an email report and up to three optional
 * action buttons. The setters only take effect if called before the dialog is first shown, because
 * onCreate reads the fields once. Reported errors are stored in SettingPreferences, keyed by the
 * title text on screen. The report button is greyed out and disabled once that title has been
 * stored, including after a restart of the app.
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
import com.valtavo.lib.util.ErrorHelper;

import java.util.Set;

public class ErrorAppDialog extends Dialog {
    private ReportListener reportListener;
    private SkipListener skipListener;
    private RestartListener restartListener;
    private ManualSettingsListener manualSettingsListener;
    /**
     * Zero means no code: onCreate then skips the code-based texts, and the email subject reads
     * "Error #0".
     */
    private int errorCode;
    private String errorDetails;
    private String errorTitle;
    private SettingPreferences preferences;

    private TextView titleTv;
    private TextView detailsTv;

    private Set<Integer> previousCodes;

    private AppCompatButton reportBtn;
    private AppCompatButton skipBtn;
    private AppCompatButton restartBtn;
    private AppCompatButton manualBtn;

    public ErrorAppDialog(@NonNull Context context) {
        super(context);
        // This constructor builds its own SettingPreferences from the context; the other one
        // shares a caller-supplied instance.
        this.preferences = new SettingPreferences(context);
    }

    public ErrorAppDialog(@NonNull Context context, SettingPreferences settingPreferences) {
        super(context);
        this.preferences = settingPreferences;
    }

    /**
     * Reads the title from the view rather than a field, so it matches exactly what
     * onErrorReportClick stores. It only works after setContentView has run.
     */
    private boolean isAlreadyReported(){
        String currentError = ((TextView)findViewById(R.id.title)).getText().toString();
        return preferences.getReportedErrors().contains(currentError);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_app_error);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        titleTv = findViewById(R.id.title);
        detailsTv = findViewById(R.id.errorDetails);
        reportBtn = findViewById(R.id.btnSendError);
        skipBtn = findViewById(R.id.btnSkip);
        restartBtn = findViewById(R.id.btnRestart);
        manualBtn = findViewById(R.id.btnManualSettings);

        // For code 5 the title becomes the server-error string plus " #5". The details become
        // ErrorHelper's description, a newline, and the report hint formatted with the contact
        // address.
        if(errorCode != 0){
            titleTv.setText(getContext().getString(R.string.error_app_server) + " #" + errorCode);
            detailsTv.setText(ErrorHelper.getErrorDescription(getContext(), errorCode) + "\n" + getContext().getString(R.string.error_app_report_details, getContext().getString(R.string.email_contact_adress)));
        }

        // These run after the code-based block, so an explicit title or details text replaces the
        // one derived from the code.
        if(errorTitle != null){
            titleTv.setText(errorTitle);
        }
        if(errorDetails != null){
            detailsTv.setText(errorDetails);
        }
        reportBtn.setOnClickListener(this::lambdaErrorReportClick);

        // Each optional button is shown only when its listener was set before showing. The report
        // button has no such check and is always visible.
        skipBtn.setVisibility((skipListener != null) ? View.VISIBLE : View.GONE);
        skipBtn.setOnClickListener(this::lambdaSkipClick);

        restartBtn.setVisibility((restartListener != null) ? View.VISIBLE : View.GONE);
        restartBtn.setOnClickListener(this::lambdaRestartClick);

        manualBtn.setVisibility((manualSettingsListener != null) ? View.VISIBLE : View.GONE);
        manualBtn.setOnClickListener(this::lambdaManualClick);

        // Disables reporting immediately if this title was already reported in an earlier session.
        processAlreadyReported();

        // Back and outside taps no longer close the dialog. Only the skip, restart and manual
        // buttons dismiss it; reporting leaves it open.
        setCancelable(false);
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDetails(String errorDetails) {
        this.errorDetails = errorDetails;
    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    public void setReportListener(ReportListener listener) {
        this.reportListener = listener;
    }

    public void setSkipListener(SkipListener skipListener) {
        this.skipListener = skipListener;
    }

    public void setRestartListener(RestartListener restartListener) {
        this.restartListener = restartListener;
    }

    public void setManualSettingsListener(ManualSettingsListener manualSettingsListener) {
        this.manualSettingsListener = manualSettingsListener;
    }

    /**
     * Builds a send intent whose body is the details text on screen, then a blank line, package
     * name, version and a fixed final line. It records the title before opening the chooser, then
     * notifies the listener and re-checks the button state.
     */
    public void onErrorReportClick() {
        Intent emailIntent;

        String msg = detailsTv.getText().toString();

        emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {getContext().getString(R.string.email_contact_adress)});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,  getContext().getPackageName() + " " + App.versionName + " Error #" + errorCode);

        msg = msg + "\n\n" + getContext().getPackageName() + " " + App.versionName + "\nthdsnaskdj";
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
        // The title on screen is recorded, as isAlreadyReported reads it.
        preferences.addReportedError(titleTv.getText().toString());

        // The mailto selector narrows the apps offered to mail clients, while the send intent
        // still carries the recipient, subject and body extras.
        Intent selector = new Intent(Intent.ACTION_SENDTO);
        selector.setData(Uri.parse("mailto:"));
        emailIntent.setSelector(selector);
        getContext().startActivity(Intent.createChooser(emailIntent, "Send email..."));

        if(reportListener != null){
            reportListener.onReport();
        }

        // Without this refresh the button would stay enabled until the dialog is rebuilt, even
        // though the title is now stored.
        processAlreadyReported();
    }

    /**
     * The manual, restart and skip handlers all dismiss first and then notify their listener; a
     * null listener means the tap only dismisses.
     */
    private void onManualClick(){
        dismiss();
        if(manualSettingsListener != null){
            manualSettingsListener.onEnter();
        }
    }


    private void onRestartClick(){
        dismiss();
        if(restartListener != null){
            restartListener.onRestart();
        }
    }

    private void onSkipClick(){
        dismiss();
        if(skipListener != null){
            skipListener.onSkip();
        }
    }

    /**
     * These adapters give the private handlers the View.OnClickListener signature needed for
     * method references.
     */
    private void lambdaManualClick(View view) {
        onManualClick();
    }

    private void lambdaErrorReportClick(View view) {
        onErrorReportClick();
    }

    private void lambdaSkipClick(View view) {
        onSkipClick();
    }

    private void lambdaRestartClick(View view) {
        onRestartClick();
    }

    /**
     * Dims the report button to 40% opacity while it is disabled, so the state is visible as well
     * as enforced.
     */
    private void processAlreadyReported(){
        boolean reported = isAlreadyReported();
        reportBtn.setEnabled(!reported);
        reportBtn.setAlpha(reported ? 0.4f : 1f);
    }

    public interface ReportListener{
        void onReport();
    }

    public interface RestartListener{
        void onRestart();
    }

    public interface SkipListener{
        void onSkip();
    }

    public interface ManualSettingsListener{
        void onEnter();
    }
}
