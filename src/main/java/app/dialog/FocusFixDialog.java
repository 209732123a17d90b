/*
 * Dialog base that, only on API level 28, sets a window-focus flag to true through reflection
 * before each key event is dispatched. On other versions, key events pass straight to the
 * superclass.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import java.lang.reflect.Field;

public class FocusFixDialog extends Dialog {

    public FocusFixDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (Build.VERSION_CODES.P != Build.VERSION.SDK_INT) {
            return super.dispatchKeyEvent(event);
        }

        // Reflection failures are printed and swallowed, so the key event is still dispatched
        // normally.
        try {
            View decorView = getWindow().getDecorView();
            // Reads the private mAttachInfo field from the decor view's parent, then sets that
            // object's mHasWindowFocus flag to true.
            Field fieldParent = decorView.getParent().getClass().getDeclaredField("mAttachInfo");
            fieldParent.setAccessible(true);
            Object objParent = fieldParent.get(decorView.getParent());

            Field fieldAttachInfo = objParent.getClass().getDeclaredField("mHasWindowFocus");
            fieldAttachInfo.setAccessible(true);

            fieldAttachInfo.set(objParent, true);

            boolean objAttachInfo = (boolean) (fieldAttachInfo.get(objParent));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.dispatchKeyEvent(event);
    }
}
