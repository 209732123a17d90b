/*
 * Static helpers only, and the class cannot be instantiated. The language check keeps its answer
 * in a static field that every caller shares until reset runs.
 */
package app.focus;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.luckyhk.tv.R;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.Utils;
import com.utils.AppMain;

import language.LanguageUtils;

/**
 * Focus, toast, time and language helpers of the CR catalogue screens.
 */
public final class FocusHelper {
    /**
     * null means the language has not been worked out yet: isCN fills the field and reset empties
     * it.
     */
    private static Boolean isCN;

    private FocusHelper() {
    }

    // One focus change under the names the screens call it by; see Utils.changeViewFocus.
    public static void requestFocus(View v, boolean focusable, boolean requestFocus) {
        Utils.changeViewFocus(v, focusable, requestFocus);
    }

    public static void setFocus(View v, boolean focusable, boolean requestFocus) {
        Utils.changeViewFocus(v, focusable, requestFocus);
    }

    public static void setFocusState(View v, boolean focusable, boolean requestFocus) {
        Utils.changeViewFocus(v, focusable, requestFocus);
    }

    public static void applyFocus(View v, boolean focusable, boolean requestFocus) {
        Utils.changeViewFocus(v, focusable, requestFocus);
    }

    public static void applyState(View v, boolean focusable, boolean requestFocus) {
        Utils.changeViewFocus(v, focusable, requestFocus);
    }

    public static void changeFocus(View v, boolean focusable, boolean requestFocus) {
        Utils.changeViewFocus(v, focusable, requestFocus);
    }

    /**
     * The app toast at gravity and offset; longFlag 1 shows it long. Nothing is shown once the
     * fragment has lost its activity.
     */
    public static void showToast(FragmentActivity activity, String text, int gravity, int xOffset,
                                 int yOffset, int longFlag) {
        if (activity == null) {
            return;
        }
        // Any longFlag other than 1, including 0, gives the short duration.
        AppMain.showToast(text, gravity, xOffset, yOffset,
                longFlag == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static String formatTime(int sec) {
        return LanguageUtils.formatTime(sec);
    }

    /** Whether the app language is Chinese; worked out once until reset. */
    public static boolean isCN() {
        // The field is read once into a local, so the value returned is the one that was checked
        // even if reset runs in between.
        Boolean cn = isCN;
        if (cn == null) {
            // Any language code starting with "zh" counts, for example "zh-TW" as well as "zh".
            cn = LanguageUtils.getLanguage(AppMain.ctx()).startsWith("zh");
            isCN = cn;
        }
        return cn;
    }

    /** Forgets the language worked out by isCN, so the next call reads it again. */
    public static void reset() {
        isCN = null;
    }

    /** base in the chosen app language. */
    public static Context wrap(Context base) {
        // The language is read from the stored preferences under the key named by the app_language
        // string resource, so wrap follows whatever was saved there last.
        return LanguageUtils.wrap(base, AppAdapter.getInstance().getStr(base.getString(R.string.app_language)));
    }
}
