/*
 * Option page for the subtitle background colour: rows show labels from one resource array while a
 * parallel array holds the colour values. Choosing a row applies its value to the dialog's
 * subtitle view, and when the view is created the row matching the stored colour is preselected.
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

public final class SubtitleBackgroundColorPage extends SubtitleOptionPage {
    public String[] values;

    public SubtitleBackgroundColorPage(@NonNull String title) {
        super(title);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = getResources();
        itemTitles = res.getStringArray(R.array.sub_background_color_arr_title);
        // Titles and values are separate arrays paired by index. If values were shorter than the
        // titles, choosing a trailing row would throw ArrayIndexOutOfBoundsException.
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
            String transparency = "";
            // Transparency goes in empty, while the transparency page fills that slot and leaves
            // colour empty instead.
            SubtitleManager.getInstance().setBackground(subtitleView, values[i], transparency, true, false);
        }
    }

    @Override
    public final void applySelection() {
        // This runs only while nothing is selected, so a row clicked earlier keeps its selection
        // when the view is built again.
        if (selectedIndex < 0 && values != null) {
            SubConfig subConfig = SubtitleManager.getInstance().config;
            String curValue = subConfig == null ? "" : subConfig.backgroundColor;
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
