/*
 * Binds the episode play URLs of one title to rows that reuse the movie poster layout, each row
 * showing the detail page's poster image and the URL's own title. Three listener objects shared by
 * all rows handle clicks, focus and keys. While detailsPage is set, a click asks the page to
 * switch to that episode and DPAD_UP moves focus upward; otherwise events go to the registered
 * OnAdapterItemListener entries. recyclerView must be assigned from outside before views can be
 * mapped to positions, and listener exceptions are swallowed.
 */
package app.movies;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.luckyhk.tv.R;
import com.models.vod.fragments.DetailsPageEx;
import com.views.MovieItemView;
import com.prinolix.db.datas.VODPlayUrl;

import detail.MovieDetailInfo;
import app.images.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 电影剧集地址的RecyclerView的Adapter
 */
public final class PlayUrlAdapter extends RecyclerView.Adapter<PlayUrlAdapter.PlayUrlViewHolder> {

  /**
   * May be null, giving zero rows.
   */
  public List<VODPlayUrl> playUrls;
  public LayoutInflater inflater;
  public RecyclerView recyclerView;
  /**
   * Non-null routes events to the page; null routes them to itemListeners.
   */
  public DetailsPageEx detailsPage;
  public PlayUrlAdapter.PlayUrlClickListener clickListener;
  public PlayUrlAdapter.PlayUrlKeyListener keyListener;
  public PlayUrlAdapter.PlayUrlFocusListener focusListener;
  /**
   * Title colors for focused and normal rows, read once in the constructor.
   */
  public final int focusedBackgroundColor, focusedTextColor, normalBackgroundColor, normalTextColor;
  public final Drawable errorDrawable;

  public final ArrayList<OnAdapterItemListener> itemListeners;

  public PlayUrlAdapter(DetailsPageEx dp) {
    detailsPage = dp;
    final Context context = dp.getContext();
    final Resources resources = dp.getResources();

    inflater = LayoutInflater.from(context);
    if (clickListener != null) {
      clickListener.adapter = null;
      clickListener = null;
    }
    if (keyListener != null) {
      keyListener.adapter = null;
      keyListener = null;
    }
    if (focusListener != null) {
      focusListener.adapter = null;
      focusListener = null;
    }

    // Single listener instances shared by every row and attached again on each bind.
    clickListener = new PlayUrlClickListener(this);
    keyListener = new PlayUrlKeyListener(this);
    focusListener = new PlayUrlAdapter.PlayUrlFocusListener(this);
    itemListeners = new ArrayList<>();

    errorDrawable = resources.getDrawable(R.drawable.movie_item_err_img, context.getTheme());
    focusedBackgroundColor = Color.WHITE;
    normalBackgroundColor  = resources.getColor(R.color.movies_page_ex_mitem_text_bg_f);
    focusedTextColor       = Color.BLACK;
    normalTextColor        = Color.WHITE;
  }

  /**
   * Adds a listener once, ignoring null and duplicates.
   */
  public void addRvItemListener(OnAdapterItemListener listener) {
    if (listener != null && itemListeners != null && !itemListeners.contains(listener)) {
      itemListeners.add(listener);
    }
  }
  /**
   * Removes a listener; registered listeners receive events only while detailsPage is null.
   */
  public void delVodKindListener(OnAdapterItemListener listener) {
    if (listener != null && itemListeners != null) {
      itemListeners.remove(listener);
    }
  }

  /**
   * 点击回调
   */
  public static final class PlayUrlClickListener implements View.OnClickListener {

    public PlayUrlAdapter adapter;

    public PlayUrlClickListener(PlayUrlAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
      if (adapter == null) return;
      try {
        if (adapter.recyclerView == null) return;
        // The position is -1 when the view is not bound to an adapter position.
        final int position = adapter.recyclerView.getChildAdapterPosition(view);
        if (adapter.detailsPage != null) {
          VODPlayUrl vu = position >= 0 && position < adapter.getItemCount()
              ? adapter.playUrls.get(position) : null;
          // The page gets the adapter position and a title built from R.string.play_title_fmt with
          // the URL's title; position 2 formats the third URL's title.
          adapter.detailsPage.switchToEpisode(position,
              view.getContext().getString(R.string.play_title_fmt, vu.title));
        } else {
          // Without a details page listeners receive the raw position.
          for (OnAdapterItemListener listener : adapter.itemListeners)
            listener.onItemClick(view, position);
        }
      } catch (Exception e) {
      }
    }

  }

  /**
   * Unlike the movie adapter, gaining focus with a details page only restyles the row and records
   * no selection.
   */
  public static final class PlayUrlFocusListener implements View.OnFocusChangeListener {

    public PlayUrlAdapter adapter;

    public PlayUrlFocusListener(PlayUrlAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
      if (adapter == null) return;
      try {
        final int position = adapter.recyclerView.getChildAdapterPosition(view);
        // Null when the row is not laid out, in which case styling is skipped.
        final PlayUrlViewHolder vh = (PlayUrlViewHolder) adapter.recyclerView.findViewHolderForAdapterPosition(position);
        if (vh != null) {
          ((MovieItemView) vh.itemView).setFocused(focused);
          vh.title.setSelected(focused);
          vh.title.setTextColor(focused ? adapter.focusedTextColor    : adapter.normalTextColor);
          vh.title.setBackgroundColor(focused ? adapter.focusedBackgroundColor : adapter.normalBackgroundColor);
        }
        if (focused) {
          if (adapter.detailsPage == null) {
            for (OnAdapterItemListener listener : adapter.itemListeners)
              listener.onItemSelected(view, position);
          }
        }
      } catch (Exception e) {
      }
    }
  }

  /**
   * Key handling matches the movie adapter: key-downs only, DPAD_UP moves focus to the audio track
   * row when at least two tracks exist or to the top bar otherwise, and false is always returned
   * so default focus navigation still runs.
   */
  public static final class PlayUrlKeyListener implements View.OnKeyListener {

    public PlayUrlAdapter adapter;

    public PlayUrlKeyListener(PlayUrlAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
      if (event.getAction() == KeyEvent.ACTION_UP) {
        // 按键抬起
        return false;
      }
      if (adapter == null) return false;
      try {
        if(adapter.detailsPage != null) {
          if(keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            adapter.detailsPage.setBottomBarFocus(false);
            if (adapter.detailsPage.audioTrackItems.size() > 1) {
              adapter.detailsPage.setAudioTrackFocus(true);
            } else {
              adapter.detailsPage.setTopBarFocus(true);
            }
          }
        } else {
          if (adapter.recyclerView == null) return false;
          // Listeners see each key-down with the view's position.
          final int position = adapter.recyclerView.getChildAdapterPosition(view);
          for (OnAdapterItemListener listener : adapter.itemListeners)
            listener.onItemKeyCode(view, keyCode, event, position);
        }
      } catch (Exception e) {
      }
      return false;
    }
  }

  @Override
  public int getItemCount() {
    return playUrls == null ? 0 : playUrls.size();
  }

  @Override
  public void onBindViewHolder(PlayUrlAdapter.PlayUrlViewHolder holder, int position) {
    final VODPlayUrl playUrl = playUrls.get(position);

    final Object imageTag = holder.image.getTag();
    // Every row shows the same poster: the detail page's detailInfo image URL, or null when the
    // page or its info is missing.
    final MovieDetailInfo mdi = detailsPage != null ? detailsPage.detailInfo : null;
    final String imageUrl = mdi == null ? null : mdi.imageUrl;
    final Context context = holder.itemView.getContext();
    // The tag holds the last loaded URL, so rebinding a holder skips the load unless the URL
    // changed or no tag was stored.
    if (imageTag == null || !imageTag.toString().equals(imageUrl)) {
      ImageLoader.load(context, imageUrl, holder.image, errorDrawable);
      holder.image.setTag(imageUrl);
    }
    final String title = playUrl.title;
    holder.title.setText(title);

    // Listeners are reattached on every bind.
    holder.itemView.setOnClickListener(clickListener);
    holder.itemView.setOnFocusChangeListener(focusListener);
    holder.itemView.setOnKeyListener(keyListener);
  }

  @Override
  public PlayUrlAdapter.PlayUrlViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Reuses the movie item layout; attachToRoot is false because RecyclerView adds the view.
    View view = inflater.inflate(R.layout.details_movie_content_item, parent, false);
    return new PlayUrlViewHolder(view);
  }

  /**
   * Keeps only poster and title; the focus listener casts itemView to MovieItemView, so the layout
   * root must be one.
   */
  public static final class PlayUrlViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final ImageView image;

    public PlayUrlViewHolder(View itemView) {
      super(itemView);
      image          = itemView.findViewById(R.id.movies_content_item_img_v);
      title          = itemView.findViewById(R.id.movies_content_item_text_v);
      TextView subtitleLabel  = itemView.findViewById(R.id.movies_content_item_label1_v);
      TextView episodeLabel   = itemView.findViewById(R.id.movies_content_item_label2_v);
      TextView audioLabel     = itemView.findViewById(R.id.movies_content_item_label3_v);
    }
  }

}
