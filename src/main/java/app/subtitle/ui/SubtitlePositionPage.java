/*
 * Page for moving the subtitle up or down with the remote. It shows its own preview subtitle view
 * instead of option rows and nudges that preview by a fixed pixel step on each up or down press.
 * On centre or enter it hands the resulting margin and alignment to SubtitleManager for the
 * dialog's real subtitle view. The listener and the page share lastKeyCode, which decides whether
 * a press re-anchors the preview from its current bounds or keeps adjusting the existing margin.
 */
package app.subtitle.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.dns.FocusEffects;
import app.dalretix.DeferredFocusTask4;
import app.subtitle.SubtitleManager;

import com.rendara.utils.Utils;
import com.luckyhk.tv.R;
import com.widget.subtitle.widget.SimpleSubtitleView;

public final class SubtitlePositionPage extends SubtitleOptionPage {
    /**
     * Pixel distance moved per key press, taken from FocusEffects.dpToPx(10.0f).
     */
    public final int step;
    /**
     * Filled in onCreate. Only heightPixels is read, to turn the view's bottom edge into a bottom
     * margin.
     */
    public final DisplayMetrics metrics = new DisplayMetrics();
    public View pageView;
    /**
     * This is -1 until the first up or down press, and it is compared with each new key to detect
     * a change of direction.
     */
    public int lastKeyCode = -1;
    public PositionKeyListener keyListener = new PositionKeyListener(this);

    public SubtitlePositionPage(@NonNull String title) {
        super(title);
        step = FocusEffects.dpToPx(10.0f);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    public SimpleSubtitleView subtitleView;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        pageView = inflater.inflate(R.layout.sub_adjust_position_page_layout, container, false);
        subtitleView = pageView.findViewById(R.id.sub_adjust_position_page_subv);
        // Keys reach this listener only while pageView holds focus.
        pageView.setOnKeyListener(keyListener);
        Utils.changeViewFocus(pageView, true, true);
        return pageView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (keyListener != null) {
            keyListener.page = null;
            keyListener = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (pageView != null) {
            pageView.post(new DeferredFocusTask4(7, this));
        }
        // The preview copies the real subtitle view's padding so its text sits at the same insets.
        if (getParentFragment() instanceof SubtitleSettingsDialog) {
            View subdv = ((SubtitleSettingsDialog) getParentFragment()).subtitleView;
            if (subdv != null) {
                subtitleView.setPadding(subdv.getPaddingLeft(), subdv.getPaddingTop(), subdv.getPaddingRight(), subdv.getPaddingBottom());
            }
        }
        // subtitleView here is this page's preview, not the dialog's view. Both calls pass empty
        // values with false as the last flag, whereas the option pages pass the chosen value with
        // true.
        SubtitleManager.getInstance().setFontSize(subtitleView, "", false);
        SubtitleManager.getInstance().setPosition(subtitleView, "", "", false);
    }

    public static final class PositionKeyListener implements View.OnKeyListener {
        public SubtitlePositionPage page;

        public PositionKeyListener(SubtitlePositionPage page) {
            this.page = page;
        }

        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            // Only key-down is handled. The method always returns false, so the event
            // keeps propagating.
            switch (keyEvent.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    Fragment fragment;
                    FrameLayout.LayoutParams layoutParams;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP: //向上

                            layoutParams = (FrameLayout.LayoutParams) this.page.subtitleView.getLayoutParams();
                            // On the first up press the view switches to top gravity and its
                            // current top becomes the margin. For example, top 300 with step 20
                            // gives 280. Later presses subtract step, and the margin is clamped at
                            // 0.
                            if (this.page.lastKeyCode != keyCode) {
                                layoutParams.gravity = Gravity.TOP;
                                layoutParams.topMargin = this.page.subtitleView.getTop() - page.step;
                                this.page.lastKeyCode = keyCode;
                            } else {
                                layoutParams.topMargin -= page.step;
                            }

                            if (layoutParams.topMargin < 0) {
                                layoutParams.topMargin = 0;
                            }

                            this.page.subtitleView.setLayoutParams(layoutParams);
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN: //向下

                            layoutParams = (FrameLayout.LayoutParams) this.page.subtitleView.getLayoutParams();
                            // The first down press, or the first after an up press, switches to
                            // bottom gravity and turns the bottom edge into a margin one step
                            // smaller. For example, height 1080, bottom 1000 and step 20 give 60.
                            // Later presses subtract step, so the next margin is 40 and the view
                            // moves down.
                            if (this.page.lastKeyCode != keyCode) {
                                layoutParams.gravity = Gravity.BOTTOM;
                                layoutParams.bottomMargin = this.page.metrics.heightPixels - page.subtitleView.getBottom() - page.step;
                                this.page.lastKeyCode = keyCode;
                            } else {
                                layoutParams.bottomMargin -= page.step;
                            }

                            // Clamped so the margin never goes negative, however many presses
                            // follow.
                            if (layoutParams.bottomMargin < 0) {
                                layoutParams.bottomMargin = 0;
                            }

                            this.page.subtitleView.setLayoutParams(layoutParams);
                            break;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            fragment = this.page.getParentFragment();
                            if (fragment instanceof SubtitleSettingsDialog) {
                                layoutParams = (FrameLayout.LayoutParams) this.page.subtitleView.getLayoutParams();
                                // Masking with 0x30 yields TOP for Gravity.TOP but not for
                                // Gravity.BOTTOM, which tells which margin the last direction
                                // press set.
                                boolean vAlign = (layoutParams.gravity & 0x30) == Gravity.TOP;
                                // The preview's pixel margin and the alignment are sent as strings
                                // and applied to the dialog's subtitle view, not the preview.
                                SubtitleManager.getInstance().setPosition(((SubtitleSettingsDialog) fragment).subtitleView,
                                        String.valueOf(vAlign ? layoutParams.topMargin : layoutParams.bottomMargin),
                                        String.valueOf(vAlign),
                                        true);
                            }
                    }
            }

            return false;
        }
    }
}
