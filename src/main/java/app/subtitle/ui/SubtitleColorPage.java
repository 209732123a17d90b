/*
 * Option page for the subtitle text colour. It reuses the background-colour label and value arrays
 * as its choices and applies the picked value with setFontColor on the dialog's subtitle view. The
 * row whose value equals the stored font colour is preselected.
 */
package app.subtitle.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.luckyhk.tv.R;
import com.widget.subtitle.widget.SimpleSubtitleView;
import com.widget.subtitle.widget.utils.SubConfig;

import app.subtitle.SubtitleManager;

public final class SubtitleColorPage extends SubtitleOptionPage {
    public String[] values;

    public SubtitleColorPage(@NonNull String title) {
        super(title);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = getResources();
        itemTitles = res.getStringArray(R.array.sub_background_color_arr_title);
        // Row i of the titles pairs with values[i], so both arrays must keep the same order and
        // length.
        values = res.getStringArray(R.array.sub_background_color_val_arr);
    }

    @Override
    public final void onItemChosen(int i) {
        SimpleSubtitleView subtitleView = null;
        Fragment fragment = getParentFragment();
        if (fragment instanceof SubtitleSettingsDialog) {
            subtitleView = ((SubtitleSettingsDialog) fragment).subtitleView;
        }
        if (subtitleView != null) {
            // Does nothing unless a SubtitleSettingsDialog that still holds its subtitle view
            // hosts the page.
            SubtitleManager.getInstance().setFontColor(subtitleView, values[i], true);
        }
    }

    @Override
    public final void applySelection() {
        if (selectedIndex < 0 && values != null) {
            SubConfig subConfig = SubtitleManager.getInstance().config;
            // Matching is against fontColor, not backgroundColor, even though the candidate values
            // come from the background-colour array.
            String curValue = subConfig == null ? "" : subConfig.fontColor;
            if (!TextUtils.isEmpty(curValue)) {
                for (int i = 0; i < values.length; i++) {
                    if (values[i].equals(curValue)) {
                        selectedIndex = i;
                    }
                }
            }
        }
    }
}
