/*
 * Option page for the subtitle font size, where one string array is both the label and the value
 * of each row. Picking a row sends that string to setFontSize on the dialog's subtitle view, and
 * the stored size preselects its row.
 */
package app.subtitle.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.luckyhk.tv.R;
import com.widget.subtitle.widget.SimpleSubtitleView;
import com.widget.subtitle.widget.utils.SubConfig;

import app.subtitle.SubtitleManager;

public final class SubtitleFontSizePage
  extends SubtitleOptionPage
{
  public String[] values;

  public SubtitleFontSizePage(@NonNull String title) {
    super(title);
  }

  @Override
  public final void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Because the array is shared, values.length equals itemTitles.length, so any row tag is a
    // valid index into values.
    this.itemTitles = this.values = getResources().getStringArray(R.array.sub_font_size_val_arr);
  }

  @Override
  public final void onItemChosen(int i) {
    SimpleSubtitleView subtitleView = null;
    Fragment fragment = getParentFragment();
    if (fragment instanceof SubtitleSettingsDialog) subtitleView = ((SubtitleSettingsDialog)fragment).subtitleView;
    if (subtitleView != null) SubtitleManager.getInstance().setFontSize(subtitleView, this.values[i], true);
  }

  @Override
  public final void applySelection() {
    if (this.selectedIndex < 0 && this.values != null) {
      SubConfig subConfig = SubtitleManager.getInstance().config; String curValue = (subConfig == null) ? "" : subConfig.fontSize;
      // The match is an exact string match, so a stored size that is not in the array leaves
      // selectedIndex at -1.
      if (!TextUtils.isEmpty(curValue)) for (int i = 0; i < this.values.length; i++) if (this.values[i].equals(curValue)) this.selectedIndex = i;
    }
  }
}
