/*
 * Holds a one-shot cancel flag and at most one listener. cancel() sets the flag under the object's
 * monitor and runs the listener outside it. setOnCancelListener() waits until any such run has
 * ended, and calls a newly set listener at once if cancellation already happened.
 */
package app.cancel;

public final class CancellationSignal {
    public boolean canceled;
    public boolean notifying;
    public OnCancelListener listener;

    public void setOnCancelListener(OnCancelListener listener) {
        synchronized (this) {
            // wait() releases the monitor until cancel() calls notifyAll(). An interrupt does not
            // end the wait; the loop checks notifying again.
            while (this.notifying) {// canceling
                try {
                    wait();
                } catch (InterruptedException ex) {
                }
            }

            if (this.listener == listener) {
                return;
            }
            this.listener = listener;
            if (!this.canceled || listener == null) {
                return;
            }
        }
        listener.onCancel();
    }

    /**
     * Cancels the operation and signals the cancellation listener.
     */
    public final void cancel() {
        final OnCancelListener listener;
        synchronized (this) {
            if (canceled) return;
            canceled = true;
            notifying = true;
            listener = this.listener;
        }
        try {
            if (listener != null) {
                listener.onCancel();
            }
        } finally {
            synchronized (this) {
                notifying = false;
                notifyAll();
            }
        }
    }

    /**
     * Listens for cancellation.
     */
    public interface OnCancelListener {
        /**
         * Called when the signal is canceled.
         */
        void onCancel();
    }
}
