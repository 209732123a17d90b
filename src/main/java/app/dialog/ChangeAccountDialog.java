/*
 * Lets the user type a replacement account ID and password, and when the dialog stops, logs in
 * again with them. The constructor sets up the hints, the focus handling and the click handlers.
 * Focus changes keep the soft keyboard hidden and recolour the two buttons. onStop reads both
 * fields and fills in generated values for any blank one. Only if a ResultListener was set through
 * setOnResultListener does it write the pair into the shared UsrInfo instance and ask AppSession
 * to re-login. Both fields are emptied at the end of every stop.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import app.vod.sync.ActionDispatcher;
import app.vod.sync.AppSession;

import com.rendara.data.UsrInfo;
import com.rendara.utils.MLog;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;
import com.renbevia.MainActivity;

public final class ChangeAccountDialog extends FocusFixDialog implements View.OnFocusChangeListener {

    public final EditText idInput;
    public final EditText psInput;
    public final Button submitButton;
    public final Button cancelButton;

    public final InputMethodManager inputMethodManager;

    public ResultListener resultListener;

    public ChangeAccountDialog(@NonNull MainActivity context) {
        super(context, R.style.DialogMenu);
        // The soft keyboard stays hidden when the window first gains focus, and onFocusChange
        // hides it again whenever a field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.change_ps_layout);

        idInput = this.findViewById(R.id.change_id_input);
        psInput = this.findViewById(R.id.change_ps_input);
        submitButton = this.findViewById(R.id.change_ps_submit);
        cancelButton = this.findViewById(R.id.change_ps_cancel);

        SpannableString hintIdSSpan = new SpannableString(context.getResources().getString(R.string.input_usr_id_tips));
        int hintSize = (int) context.getResources().getDimension(R.dimen.card_id_input_hint_textsize);
        // The second argument true makes the size read as dip. This one span instance is attached
        // to both hint strings, and each string is then frozen into an immutable SpannedString.
        AbsoluteSizeSpan spS = new AbsoluteSizeSpan(hintSize, true);
        hintIdSSpan.setSpan(spS, 0, hintIdSSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        idInput.setHint(new SpannedString(hintIdSSpan));

        SpannableString hintPsSSpan = new SpannableString(context.getResources().getString(R.string.input_usr_ps_tips));
        hintPsSSpan.setSpan(spS, 0, hintPsSSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        psInput.setHint(new SpannedString(hintPsSSpan));

        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // All four views share this dialog's onFocusChange, which chooses what to do from the view
        // ID.
        idInput.setOnFocusChangeListener(this);
        psInput.setOnFocusChangeListener(this);
        submitButton.setOnFocusChangeListener(this);
        cancelButton.setOnFocusChangeListener(this);

        idInput.setOnClickListener(new ClearFirstClickListener(this));
        psInput.setOnClickListener(new ClearSecondClickListener(this));
        submitButton.setOnClickListener(new CancelClickListener(this));
        cancelButton.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        switch (id) {
            case R.id.change_id_input:
                // Both input cases hide the keyboard through psInput's window token, which works
                // for the ID field too because both fields sit in the same dialog window.
                inputMethodManager.hideSoftInputFromWindow(psInput.getWindowToken(), 0);
                break;
            case R.id.change_ps_input:
                inputMethodManager.hideSoftInputFromWindow(psInput.getWindowToken(), 0);
                break;
            case R.id.change_ps_cancel:
                // The focused button gets a highlight text colour and goes back to white when
                // focus moves away; the submit case below follows the same rule.
                if (hasFocus)
                    cancelButton.setTextColor(Color.parseColor("#fef4a4"));
                else
                    cancelButton.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.change_ps_submit:
                if (hasFocus)
                    submitButton.setTextColor(Color.parseColor("#fef4a4"));
                else
                    submitButton.setTextColor(Color.parseColor("#ffffff"));
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStop runs whenever the dialog is dismissed, including by back or cancel, so everything
        // below happens on every close.
        String id = idInput.getText().toString().trim();
        String ps = psInput.getText().toString().trim();

        // empty input falls back to random digits as long as the stored value
        if (TextUtils.isEmpty(id)) {
            String usrID = UsrInfo.Ins().getUsrID();
            MLog.d("CardDialog", "userId=" + usrID);
            // The length follows the stored ID, or 5 when none is stored; a stored ID of 6
            // characters gives genDiffNum(6).
            id = Utils.genDiffNum(TextUtils.isEmpty(usrID) ? 5 : usrID.length());
        }

        if (TextUtils.isEmpty(ps)) {
            String usrPS = UsrInfo.Ins().getUsrPS();
            MLog.d("CardDialog", "usrPs empty=" + TextUtils.isEmpty(usrPS));
            // The same rule applies to the password, with a fallback length of 8.
            ps = Utils.genDiffNum(TextUtils.isEmpty(usrPS) ? 8 : usrPS.length());
        }

        // With no listener set, the entered values are dropped, nothing is stored and no re-login
        // happens.
        if (null != resultListener) {
            // This cast requires the listener to be an ActionDispatcher whose payload is the home
            // screen's MessageHandler. Any other ResultListener throws ClassCastException.
            MainActivity.MessageHandler handler = (MainActivity.MessageHandler) ((ActionDispatcher) resultListener).payload;
            UsrInfo info = UsrInfo.Ins();
            // Both values are written to the singleton before reLogin is called, so they are
            // already in place when it runs.
            info.setUsrID(id);
            info.setUsrPS(ps);
            AppSession.getInstance().reLogin(handler.activity, true);
        }

        // Clearing after the read means a reopened dialog shows only the hints.
        idInput.setText("");
        psInput.setText("");
    }

    public void setOnResultListener(ResultListener resultListener) {
        // Passing null makes the next stop a plain close with no stored credentials and no
        // re-login.
        this.resultListener = resultListener;
    }

    /**
     * Declares no methods; onStop only checks it for null and casts it to ActionDispatcher.
     */
    public interface ResultListener {
    }

}
