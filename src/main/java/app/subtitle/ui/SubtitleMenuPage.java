/*
 * Top-level page of the settings dialog, where each row opens a sub-page instead of applying a
 * value. It sets its own arrow drawable and showState so every row's state drawable starts
 * visible. It also overrides highlighting, so clicking a row never changes that visibility.
 */
package app.subtitle.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.luckyhk.tv.R;

public final class SubtitleMenuPage extends SubtitleOptionPage {
    public SubtitleMenuPage(@NonNull String title) {
        super(title);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = getResources();
        itemTitles = res.getStringArray(R.array.sub_menu_title_arr);
        Context context = getContext();
        // Replaces the default arrow set by the base onCreate. The base view builder gives this
        // drawable to every row.
        arrowDrawable = res.getDrawable(R.drawable.sub_set_menu_arrow, context.getTheme());
        showState = true;
    }

    /**
     * Left empty so clicks leave every row's state drawable as showState set it.
     */
    @Override
    public final void highlightItem(int i) {

    }

    @Override
    public final void unhighlightItem(int i) {

    }

    @Override
    public final void onItemChosen(int i) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof SubtitleSettingsDialog) {
            SubtitleSettingsDialog dialog = (SubtitleSettingsDialog) fragment;
            String title = itemTitles[i];
            // The case order must follow sub_menu_title_arr, and any index past 5 opens nothing.
            // Each new page gets the clicked row's text as its title.
            switch (i) {
                case 0:
                    dialog.showPage(new SubtitlePositionPage(title));
                    break;
                case 1:
                    dialog.showPage(new SubtitleWidthPage(title));
                    break;
                case 2:
                    dialog.showPage(new SubtitleBackgroundColorPage(title));
                    break;
                case 3:
                    dialog.showPage(new SubtitleBackgroundAlphaPage(title));
                    break;
                case 4:
                    dialog.showPage(new SubtitleColorPage(title));
                    break;
                case 5:
                    dialog.showPage(new SubtitleFontSizePage(title));
                    break;
            }
        }
    }

    @Override
    public final void applySelection() {

    }
}
