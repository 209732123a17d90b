/*
 * Binds a list of VodMovie entries to poster rows and routes each row's clicks, focus changes and
 * key presses through three listener objects that every row shares. Each listener holds a
 * back-reference to the adapter and reads its recyclerView, which must be assigned from outside
 * before views can be mapped to positions. When detailsPage is set, events drive that page
 * directly by posting an action, recording selectedPosition or moving focus upward; when it is
 * null, they are forwarded to every registered OnAdapterItemListener instead. Exceptions inside
 * the listeners are caught and dropped, so a failing event is silently ignored.
 */
package app.movies;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.handlers.ActionRunnable;

import com.rendara.listeners.OnAdapterItemListener;
import com.luckyhk.tv.R;
import com.models.vod.fragments.DetailsPageEx;
import com.views.MovieItemView;
import com.prinolix.db.datas.VodMovie;

import app.images.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 电影墙内容的RecyclerView的Adapter
 */
public final class MovieContentAdapter extends RecyclerView.Adapter<MovieContentAdapter.MovieViewHolder> {

  /**
   * May be null, in which case getItemCount reports zero rows.
   */
  public List<VodMovie> movies;
  public LayoutInflater inflater;
  /**
   * Not assigned here; the click listener returns early while it is null, and the focus and key
   * paths need it to turn a view into a position.
   */
  public RecyclerView recyclerView;
  /**
   * Switches the event routing: non-null sends events to the page, null sends them to
   * itemListeners.
   */
  public DetailsPageEx detailsPage;
  public MovieContentAdapter.ItemClickListener clickListener;
  public MovieContentAdapter.ItemKeyListener keyListener;
  public MovieContentAdapter.ItemFocusListener focusListener;
  /**
   * Title colors swapped on focus: white background with black text when focused, the resource
   * background with white text otherwise.
   */
  public final int focusedBackgroundColor, focusedTextColor, normalBackgroundColor, normalTextColor;
  public final Drawable errorDrawable;
  /**
   * Top margin given to the quality label when a subtitle or audio label is also shown on the
   * poster.
   */
  public final int labelMarginTop;
  public final ArrayList<OnAdapterItemListener> itemListeners;
  /**
   * Last clicked or focused position while detailsPage is set; -1 means nothing has been chosen
   * yet.
   */
  public int selectedPosition = -1;

  public MovieContentAdapter(DetailsPageEx dp) {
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

    // One instance of each listener is created here and attached to every row in bindView2, so
    // each must find the row's position from the view it receives.
    clickListener = new MovieContentAdapter.ItemClickListener(this);
    keyListener = new MovieContentAdapter.ItemKeyListener(this);
    focusListener = new MovieContentAdapter.ItemFocusListener(this);
    itemListeners = new ArrayList<>();
    selectedPosition = -1;

    errorDrawable = resources.getDrawable(R.drawable.movie_item_err_img, context.getTheme());
    focusedBackgroundColor = Color.WHITE;
    normalBackgroundColor  = resources.getColor(R.color.movies_page_ex_mitem_text_bg_f);
    focusedTextColor       = Color.BLACK;
    normalTextColor        = Color.WHITE;
    labelMarginTop = (int) resources.getDimension(R.dimen.movies_page_ex_mitem_label4_v_marginT);
  }

  /**
   * Registers a listener once; null and already present listeners are ignored.
   */
  public void addRvItemListener(OnAdapterItemListener listener) {
    if (listener != null && itemListeners != null && !itemListeners.contains(listener)) {
      itemListeners.add(listener);
    }
  }
  /**
   * Removes a listener; registered listeners only receive events while detailsPage is null.
   */
  public void delVodKindListener(OnAdapterItemListener listener) {
    if (listener != null && itemListeners != null) {
      itemListeners.remove(listener);
    }
  }

  /**
   * 点击回调
   */
  public static final class ItemClickListener implements View.OnClickListener {

    public MovieContentAdapter adapter;

    public ItemClickListener(MovieContentAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
      if (adapter == null) return;
      try {
        if (adapter.recyclerView == null) return;
        // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) for a view not bound to a
        // position; then no movie is picked, selectedPosition keeps its value and a null movie is
        // passed on.
        final int position = adapter.recyclerView.getChildAdapterPosition(view);
        if (adapter.detailsPage != null) {
          VodMovie vi;
          if (position >= 0 && position < adapter.getItemCount()) {
            adapter.selectedPosition = position;
            vi = adapter.movies.get(position);
          } else {
            vi = null;
          }
          // The player controls are hidden before the action is posted.
          if (adapter.detailsPage.ctrlRoot.isShown()) {
            adapter.detailsPage.showOrHideCtrl(false, false, false, false);
          }
          final View contentView = adapter.detailsPage.contentView;
          if (contentView != null) {
            // Posting onto contentView defers the ActionRunnable with mode 0 to a later pass of
            // the UI thread's message queue, after this click has returned.
            contentView.post(new ActionRunnable(adapter.detailsPage, vi, 0));
          }
        } else {
          // Without a details page every registered listener gets the raw position, which can be
          // -1.
          for (OnAdapterItemListener listener : adapter.itemListeners)
            listener.onItemClick(view, position);
        }
      } catch (Exception e) {
      }
    }

  }

  /**
   * Restyles a row on every focus change and, only when it gains focus, records or reports its
   * position.
   */
  public static final class ItemFocusListener implements View.OnFocusChangeListener {

    public MovieContentAdapter adapter;

    public ItemFocusListener(MovieContentAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
      if (adapter == null) return;
      try {
        final int position = adapter.recyclerView.getChildAdapterPosition(view);
        // The holder is null when the position is -1 or the row is not laid out; styling is then
        // skipped but the focus branch below still runs.
        final MovieViewHolder vh = (MovieViewHolder) adapter.recyclerView.findViewHolderForAdapterPosition(position);
        if (vh != null) {
          ((MovieItemView) vh.itemView).setFocused(focused);
          vh.title.setSelected(focused);
          vh.title.setTextColor(focused ? adapter.focusedTextColor    : adapter.normalTextColor);
          vh.title.setBackgroundColor(focused ? adapter.focusedBackgroundColor : adapter.normalBackgroundColor);
        }
        if (focused) {
          if (adapter.detailsPage != null) {
            // Losing focus never clears selectedPosition, so it keeps pointing at the last focused
            // or clicked row.
            adapter.selectedPosition = position;
          } else {
            for (OnAdapterItemListener listener : adapter.itemListeners)
              listener.onItemSelected(view, position);
          }
        }
      } catch (Exception e) {
      }
    }
  }

  /**
   * Always returns false, so the key is never consumed and the view's default handling, such as
   * focus search, still runs after this listener.
   */
  public static final class ItemKeyListener implements View.OnKeyListener {

    public MovieContentAdapter adapter;

    public ItemKeyListener(MovieContentAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
      // Only key-down events are handled; key releases return at once.
      if (event.getAction() == KeyEvent.ACTION_UP) {
        // 按键抬起
        return false;
      }
      if (adapter == null) return false;
      try {
        if(adapter.detailsPage != null) {
          // With a details page only DPAD_UP acts: the bottom bar drops focus, then focus goes to
          // the audio track row when there are at least two tracks, or to the top bar otherwise; 2
          // tracks pick the audio track row, 1 picks the top bar.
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
          final int position = adapter.recyclerView.getChildAdapterPosition(view);
          // Listeners receive every key-down together with the view's adapter position.
          for (OnAdapterItemListener listener : adapter.itemListeners)
            listener.onItemKeyCode(view, keyCode, event, position);
        }
      } catch (Exception e) {
      }
      return false;
    }
  }

  /**
   * Fills one recycled holder from a movie; every optional label is reset before being shown
   * again, because a holder may still show the previous movie's state.
   */
  private void bindView2(MovieViewHolder holder, VodMovie vodMovie) {
    // 设置图片容器的过渡名称
    holder.image.setTransitionName(String.valueOf(vodMovie.id));
    // 设置标题
    final String title = vodMovie.title;
    holder.title.setText(title);

    // 加载图片
    final Object imageTag = holder.image.getTag();
    final String imageUrl = vodMovie.imageUrl;
    final Context context = holder.itemView.getContext();
    // The image's tag remembers the URL last loaded into it, so rebinding the same movie skips
    // ImageLoader; a different URL or an untagged holder starts a new load with errorDrawable as
    // the fallback.
    if (imageTag == null || !imageTag.toString().equals(imageUrl)) {
      ImageLoader.load(context, imageUrl, holder.image, errorDrawable);
      holder.image.setTag(imageUrl);
    }

    // 设置视频标记和大小标签
    final String[] qualityTags = vodMovie.getQualityTags();
    final int tagCount = qualityTags == null ? 0 : qualityTags.length;
    // All three tag labels are hidden first so that a movie without tags shows none of them.
    holder.subtitleLabel.setVisibility(View.GONE);
    holder.audioLabel.setVisibility(View.GONE);
    holder.qualityLabel.setVisibility(View.GONE);
    if (tagCount > 0) {
      boolean firstLabelTiled = false;
      // Tags are checked in order and a later quality tag overwrites the text of an earlier one:
      // tags 1080p then 4k show 4K.
      for (int i = 0; i < tagCount; ++i) {
        String tag = qualityTags[i];
        if(tag.equalsIgnoreCase("4k") || tag.equalsIgnoreCase("1080p")) {
          holder.qualityLabel.setText(tag.toUpperCase());
          holder.qualityLabel.setVisibility(View.VISIBLE);
        } else if(tag.equalsIgnoreCase("蓝光")) {
          holder.qualityLabel.setText(R.string.blu_ray);
          holder.qualityLabel.setVisibility(View.VISIBLE);
        } else if(tag.equalsIgnoreCase("字幕")) {
          holder.subtitleLabel.setText(R.string.sub);
          holder.subtitleLabel.setVisibility(View.VISIBLE);
          // firstLabelTiled records that a subtitle or audio label became visible, which decides
          // the quality label's margin below.
          firstLabelTiled = true;
        } else if(tag.contains("音轨")) {
          holder.audioLabel.setText(R.string.audio);
          holder.audioLabel.setVisibility(View.VISIBLE);
          firstLabelTiled = true;
        }
      }
      // The audio label is pinned to the parent's right edge only while the subtitle label stays
      // hidden; the rule is removed otherwise because layout params persist across rebinds.
      final RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) holder.audioLabel.getLayoutParams();
      if(holder.subtitleLabel.getVisibility() == View.GONE) {
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      } else {
        rlp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      }
      holder.audioLabel.setLayoutParams(rlp);

      // The quality label moves down by labelMarginTop when a subtitle or audio label is visible
      // and back to 0 otherwise: a subtitle tag with 4k gets the margin, 4k alone gets 0.
      ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) holder.qualityLabel.getLayoutParams();
      mlp.topMargin = firstLabelTiled ? labelMarginTop : 0;
      holder.qualityLabel.setLayoutParams(mlp);
    }

    // 设置剧集标签
    int episodeCount = vodMovie.episodeCount;
    // Entries with more than one episode show the episode label instead of the rating: with 10
    // episodes, currentEpisode 4 formats gxz_fmt with 4, while currentEpisode 10 formats ywj with
    // 10.
    if (episodeCount > 1) {
      int currentEpisode = vodMovie.currentEpisode;
      holder.episodeLabel.setText(
              currentEpisode < episodeCount
                      ? context.getString(R.string.gxz_fmt, currentEpisode)
                      : context.getString(R.string.ywj, episodeCount));
      holder.episodeLabel.setVisibility(View.VISIBLE);
      holder.ratingLabel.setVisibility(View.GONE);
    } else {
      holder.episodeLabel.setVisibility(View.GONE);
      // 设置评分标签
      // 这里根据视频评分情况设置，是否显示评分
      String rating = vodMovie.rating;
      // The rating appears only for single-episode entries with a non-empty rating; a value
      // without a dot gets ".0" appended, so "8" shows 8.0 and "7.5" stays as it is.
      if (!TextUtils.isEmpty(rating)) {
        holder.ratingLabel.setVisibility(View.VISIBLE);
        holder.ratingLabel.setText(rating.contains(".") ? rating : rating + ".0");
      } else {
        holder.ratingLabel.setVisibility(View.GONE);
      }
    }

    // Listeners are reattached on every bind; they are the same shared instances for all rows.
    holder.itemView.setOnClickListener(clickListener);
    holder.itemView.setOnFocusChangeListener(focusListener);
    holder.itemView.setOnKeyListener(keyListener);
  }

  @Override
  public int getItemCount() {
    return movies == null ? 0 : movies.size();
  }

  @Override
  public void onBindViewHolder(MovieContentAdapter.MovieViewHolder holder, int position) {
    // movies is non-null here because RecyclerView only binds positions below getItemCount.
    final VodMovie movie = movies.get(position);
    bindView2(holder, movie);
  }

  @Override
  public MovieContentAdapter.MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches the item view itself.
    View view = inflater.inflate(R.layout.details_movie_content_item, parent, false);
    return new MovieViewHolder(view);
  }

  /**
   * Caches the poster, title and five label views; the focus listener casts itemView to
   * MovieItemView, so the layout's root must be that view type.
   */
  public static final class MovieViewHolder extends RecyclerView.ViewHolder {
    public final TextView title, subtitleLabel, audioLabel, qualityLabel, ratingLabel, episodeLabel;
    public final ImageView image;

    public MovieViewHolder(View itemView) {
      super(itemView);
      image          = itemView.findViewById(R.id.movies_content_item_img_v);
      title          = itemView.findViewById(R.id.movies_content_item_text_v);
      subtitleLabel  = itemView.findViewById(R.id.movies_content_item_label1_v);
      episodeLabel   = itemView.findViewById(R.id.movies_content_item_label2_v);
      audioLabel     = itemView.findViewById(R.id.movies_content_item_label3_v);
      qualityLabel   = itemView.findViewById(R.id.movies_content_item_label4_v);
      ratingLabel    = itemView.findViewById(R.id.movies_content_item_label5_v);
    }
  }

}
