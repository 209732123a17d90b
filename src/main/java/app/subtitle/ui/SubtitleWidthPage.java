/*
 * Option page for the subtitle width: rows show labels from one resource array, and a parallel
 * array holds the matching values. A pick sends values[i] to setWidth on the dialog's subtitle
 * view. When the view is created, the row whose value equals the stored widthType is preselected.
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

public final class SubtitleWidthPage extends SubtitleOptionPage {
    public String[] values;

    public SubtitleWidthPage(@NonNull String title) {
        super(title);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = getResources();
        itemTitles = res.getStringArray(R.array.sub_adjustment_width_title_arr);
        // Labels and values are paired by index, so both arrays need the same length and order.
        values = res.getStringArray(R.array.sub_adjustment_width_val_arr);
    }

    @Override
    public final void onItemChosen(int i) {
        SimpleSubtitleView subtitleView = null;
        Fragment fragment = getParentFragment();
        if (fragment instanceof SubtitleSettingsDialog) {
            subtitleView = ((SubtitleSettingsDialog) fragment).subtitleView;
        }
        if (subtitleView != null) {
            // Skipped when no SubtitleSettingsDialog hosts the page or when that dialog's view is
            // already cleared.
            SubtitleManager.getInstance().setWidth(subtitleView, values[i], true);
        }
    }

    @Override
    public final void applySelection() {
        if (selectedIndex < 0 && values != null) {
            SubConfig subConfig = SubtitleManager.getInstance().config;
            // A missing config counts as an empty setting, which leaves no row selected.
            String curValue = subConfig == null ? "" : subConfig.widthType;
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
