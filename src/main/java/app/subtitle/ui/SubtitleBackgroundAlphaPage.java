/*
 * Option page for subtitle background transparency, where one string array is both the row labels
 * and the values. A chosen value is applied to the dialog's subtitle view, and the row whose value
 * matches the stored setting is preselected.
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

public final class SubtitleBackgroundAlphaPage
  extends SubtitleOptionPage
{
  public String[] values;

  public SubtitleBackgroundAlphaPage(@NonNull String title) {
    super(title);
  }

  @Override
  public final void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Resources res = getResources();
    // Both fields point at the same array, so row i shows exactly the value it applies.
    this.itemTitles = this.values = res.getStringArray(R.array.sub_background_transparency_val_arr);
  }

  @Override
  public final void onItemChosen(int i) {
    SimpleSubtitleView subtitleView = null;
    Fragment fragment = getParentFragment();
    if (fragment instanceof SubtitleSettingsDialog) subtitleView = ((SubtitleSettingsDialog)fragment).subtitleView;
    // The colour argument is empty here, while the background colour page passes its value in that
    // slot instead. Nothing happens unless a SubtitleSettingsDialog whose view is still set hosts
    // the page.
    if (subtitleView != null) SubtitleManager.getInstance().setBackground(subtitleView, "", this.values[i], true, false);
  }

  @Override
  public final void applySelection() {
    if (this.selectedIndex < 0 && this.values != null) {
      SubConfig subConfig = SubtitleManager.getInstance().config; String curValue = (subConfig == null) ? "" : subConfig.backgroundTransparency;
      // With duplicate values the last match wins. An empty or unmatched setting leaves
      // selectedIndex at -1, so no row is highlighted.
      if (!TextUtils.isEmpty(curValue)) for (int i = 0; i < this.values.length; i++) if (this.values[i].equals(curValue)) this.selectedIndex = i;
    }
  }
}
