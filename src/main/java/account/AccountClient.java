/*
 * Runs a card login off the UI thread for the pay/activation dialog and reports the result to the
 * session's listeners through onPay. LoginTask reuses AuthSession.login with onAct held back on
 * refusal, reads the message from UsrInfo once the login has returned, and checks a stop flag that
 * another thread may set.
 */
package account;

import android.content.Context;

import com.rendara.listeners.OnSimpleActListener;
import com.rendara.data.UsrInfo;

import app.auth.AuthSession;

/**
 * Account logins started from the pay/activation dialog.
 */
public final class AccountClient {

    /**
     * Logs in with the card id and password the user typed (a card top-up is a login with the
     * card's credentials). The session takes the answer like any login, but a refusal is answered
     * by onPay alone, so the dialog's sign-in is answered once; the listeners hear onPay with the
     * verdict and the server's message. After stop() nothing is reported.
     */
    public static final class LoginTask implements Runnable {
        public final String id;
        public final String ps;
        public final AuthSession session;
        public final Context context;
        /**
         * Written by stop() from another thread and read by run() once the blocking login has
         * returned, so it is volatile.
         */
        private volatile boolean stopped;

        public LoginTask(String id, String ps, AuthSession session, Context context) {
            this.id = id;
            this.ps = ps;
            this.session = session;
            // Holding the application context means the task keeps no reference to the dialog's
            // Activity while the login blocks.
            this.context = context.getApplicationContext();
        }

        @Override
        public void run() {
            boolean ok = session.login(context, context.getString(com.luckyhk.tv.R.string.api_method_login), id, ps, false);
            if (stopped) {
                return;
            }
            // This is read after login returns, so it is the message that call has just left in
            // UsrInfo.
            String msg = UsrInfo.Ins().getMsgStr();
            for (OnSimpleActListener l : session.actListeners) {
                l.onPay(ok, msg);
            }
        }

        public void stop() {
            stopped = true;
        }
    }
}
