/*
 * A Dialog subclass that only forwards the context to Dialog's constructor and adds no behaviour.
 */
package widgets;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain dialog of the home screen.
 */
public class MyDialog extends Dialog {
    public MyDialog(Context context) {
        super(context);
    }
}
