package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Applies the theme overlay declared with {@code materialThemeOverlay} by wrapping the context.
 */
public final class ThemeOverlays {

  public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
  public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

  /**
   * Returns a context wrapper carrying the theme overlay found in the given attrs, with the
   * android:theme or app:theme from those attrs applied on top of it.
   *
   * <p>If no theme overlay is found or the context already carries that overlay, the given context
   * is returned.
   */
  public static Context wrapWithOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    // A resource id of 0 means no materialThemeOverlay was found, and the context is then returned
    // unwrapped.
    TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
    int themeResId = a.getResourceId(0, 0);
    a.recycle();

    boolean wrapped = false;
    if (context instanceof ContextThemeWrapper) {
      ContextThemeWrapper overlay = (ContextThemeWrapper) context;
      // If the context is already a wrapper whose theme id equals this overlay id, no second wrapper is
      // added, so the same overlay is never stacked twice.
      if (overlay.getThemeResId() == themeResId) {
        wrapped = true;
      }
    }

    if (themeResId != 0 && !wrapped) {
      Context overlayContext = new ContextThemeWrapper(context, themeResId);

      a = context.obtainStyledAttributes(attrs, themeAttrs);
      int androidThemeResId = a.getResourceId(0, 0);
      int appCompatThemeResId = a.getResourceId(1, 0);
      a.recycle();

      // android:theme takes precedence; app:theme is used only when android:theme is absent.
      int actualThemeResId = androidThemeResId != 0 ? androidThemeResId : appCompatThemeResId;

      if (actualThemeResId != 0) {
        // This is applied with force=true on top of the overlay, so the view's own theme values
        // override the overlay's values.
        overlayContext.getTheme().applyStyle(actualThemeResId, true);
      }
      return overlayContext;
    }

    return context;
  }
}
