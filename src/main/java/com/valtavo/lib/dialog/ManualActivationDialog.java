/*
 * Shows a bottom sheet where the user enters an activation code, which is decoded into a server
 * API URL and handed to ManualListener. A code that passes the Base64 pattern is decoded as Base64
 * text. Any other code is decoded as Base62 and wrapped as an https host with an /api/ path. Only
 * a result that URLUtil accepts is delivered, after which the sheet closes; anything else shows a
 * toast and keeps it open. The paste button copies clipboard text into the field. The other button
 * emails a request for manual configuration, including isPro and extraData. setCode and
 * hideSoftKeyboard use the code field, so they work only after onCreate.
 */
package com.valtavo.lib.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.github.shadowsocks.Base62Helper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valtavo.lib.App;
import com.valtavo.lib.R;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public class ManualActivationDialog extends BottomSheetDialog {
    private EditText codeEditText;
    private AppCompatButton activateBtn;

    private ManualListener listener;

    private AppCompatButton buyBtn;

    private TextView pasteBtn;

    private TextView errorTv;

    /**
     * Written verbatim into the manual-configuration email as "true" or "false".
     */
    public boolean isPro = false;
    /**
     * Defaults to empty rather than null, so the email never contains the word "null" when no
     * extra data was given.
     */
    private String extraData = "";

    public ManualActivationDialog(@NonNull Context context) {
        // Chooses the dark theme or the bottom-sheet theme from App.isDarkTheme when the dialog is
        // constructed.
        super(context, App.isDarkTheme() ? R.style.AppTheme_Dark : R.style.AppBottomSheetDialogTheme);
    }

    /**
     * Only strings of Base64 characters that end in one or two '=' match. "YWI=" counts as Base64,
     * but "YWJj", which needs no padding, falls through to the Base62 path.
     */
    private boolean isBase64(String string) {
        String pattern = "^[A-Za-z0-9+/]*={1,2}$";
        return  Pattern.matches(pattern, string);
    }

    /**
     * Any decoding exception is printed and leaves response null, which then ends in the toast.
     * setCodeActivatedListener must have been called before a valid code can be delivered.
     */
    private void lambdaActivateClick(View view) {
        String response = null;
        try {
            String input = codeEditText.getText().toString();
            // The code is either a Base64-encoded URL or a Base62-encoded host
            if (isBase64(input)) { response = new String(Base64.decode(codeEditText.getText().toString().getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)); }
            else {
                response = Base62Helper.Companion.decode(input);
                response = "https://" + response + "/api/";
            }
        } catch (Exception e) { e.printStackTrace(); }
        // Invalid results, including a Base64 text that is not a URL, keep the sheet open so the
        // user can correct the code.
        if (response != null && URLUtil.isValidUrl(response)) {
            listener.keyActivated(response);
            dismiss();
        }
        else { Toast.makeText(getContext(), "Code verification error.", Toast.LENGTH_LONG).show(); }
    }

    /**
     * Takes the text of the first clip item only. An empty clipboard leaves the field untouched,
     * and exceptions such as a clip without text are swallowed.
     */
    private void lambdaPasteClick(View view) {
        try {
            ClipboardManager clipboard = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            String text = "";
            if (clipboard != null && clipboard.hasPrimaryClip()) {
                text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            }
            if(text.length() > 0)
            {
                codeEditText.setText(text);
            }
        } catch (Exception e){ }
    }

    private void lambdaEmailClick(View view) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {getContext().getString(R.string.email_contact_adress)});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "MANUAL SETTINGS " + getContext().getPackageName() + " " + App.versionName);
        // The body lists package name, app version, Android release, isPro and extraData,
        // separated by spaces, followed by a fixed final line.
        String msg = "Please provide data for manual configuration.\n\n" + getContext().getPackageName() + " " + App.versionName + " " + Build.VERSION.RELEASE + " " + isPro + " " + extraData + "\nthdsnaskdj";
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
        Intent selector = new Intent(Intent.ACTION_SENDTO);
        selector.setData(Uri.parse("mailto:"));
        emailIntent.setSelector(selector);
        getContext().startActivity(Intent.createChooser(emailIntent, "Send email..."));
        // Dismisses right after launching the chooser, so the sheet is gone when the user returns.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup sits in one try block. An exception stops the remaining bindings, leaving
        // later buttons without click listeners.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_enter_code);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().getAttributes().gravity = Gravity.BOTTOM;
            activateBtn = findViewById(R.id.btnAssign);
            buyBtn = findViewById(R.id.btnBuyCode);
            pasteBtn = findViewById(R.id.btnPaste);
            errorTv = findViewById(R.id.errorText);
            codeEditText = findViewById(R.id.wlan);
            if (codeEditText != null) {
                codeEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try {
                            // While text is changing, the activate button is enabled only when the
                            // input is longer than 10 characters.
                            if (s.toString().length() > 10) { activateBtn.setEnabled(true); }
                            else { activateBtn.setEnabled(false); }
                        } catch (Exception e) { }
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            if (s.toString().length() > 10) { activateBtn.setEnabled(true); }
                            else { activateBtn.setEnabled(true); }
                        } catch (Exception e) { }
                    }
                });
            }
            activateBtn.setOnClickListener(this::lambdaActivateClick);
            buyBtn.setOnClickListener(this::lambdaEmailClick);
            pasteBtn.setOnClickListener(this::lambdaPasteClick);
            // Focuses the code field as soon as the sheet is built.
            codeEditText.requestFocus();
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Clears focus before hiding, so the field does not immediately reopen the keyboard.
     */
    public void hideSoftKeyboard() {
        codeEditText.clearFocus();
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(codeEditText.getWindowToken(), 0);
    }

    public void setCodeActivatedListener(ManualListener listener) { this.listener = listener; }

    public void setExtraData(String extra) { this.extraData = extra; }

    /**
     * An empty code leaves the field as it is. The field is bound only in onCreate, so this must
     * be called after the dialog has been shown.
     */
    public void setCode(String code) {
        if (code.length() > 0) { codeEditText.setText(code); }
    }

    public enum EditCodeStatus {
        EDITING,
        SUCCESS,
        ERROR;
    }

    /**
     * Receives the decoded and URL-validated server address, never the raw code.
     */
    public interface ManualListener {
        void keyActivated(String key);
    }
}
