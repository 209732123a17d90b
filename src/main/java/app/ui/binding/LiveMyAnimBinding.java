/*
 * Binds the live screen's views into fields. A static table maps each view id to a slot, and the
 * array built from that table is split two ways: the player-screen views go to the inherited
 * VideoPlayerBindingBase fields, and the info bar views go to this class's own fields. A
 * dirtyFlags value, kept under this object's lock, is set to 1 at construction; p0 reports it as
 * non-zero until o0 clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.luckyhk.tv.R;
import com.models.vod.views.medias.IjkVideoView;

/**
 * The live screen: both players, the centre loading panel, the number entry text and the bottom
 * channel info bar. Views of the player screen that the live layout does not have stay null.
 */
public final
class LiveMyAnimBinding extends VideoPlayerBindingBase {

	/**
	 * Slots 1 to 18; slot 0 holds the root.
	 */
	public static final SparseIntArray viewIds;

	/**
	 * Each slot number here is the index read from varRef in the private constructor. A new view
	 * needs a new slot here and a matching read there, and the 19 in the public constructor must
	 * grow with it.
	 */
	static
	{
		viewIds = new SparseIntArray();
		viewIds.put(R.id.live_videoview, 1);
		viewIds.put(R.id.live_tv_back_video, 2);
		viewIds.put(R.id.live_loading, 3);
		viewIds.put(R.id.live_load_root, 4);
		viewIds.put(R.id.live_bookloading, 5);
		viewIds.put(R.id.live_load_text, 6);
		viewIds.put(R.id.speed_v, 7);
		viewIds.put(R.id.live_start_progress_bar, 8);
		viewIds.put(R.id.live_play_tips, 9);
		viewIds.put(R.id.live_bottom_root_v, 10);
		viewIds.put(R.id.live_bottom_channel_no_v, 11);
		viewIds.put(R.id.live_bottom_channel_name_v, 12);
		viewIds.put(R.id.live_bottom_now_time_v, 13);
		viewIds.put(R.id.live_bottom_now_date_v, 14);
		viewIds.put(R.id.live_bottom_now_chan_v, 15);
		viewIds.put(R.id.live_bottom_next_program_text_v, 16);
		viewIds.put(R.id.is_playing_anim_v, 17);
		viewIds.put(R.id.live_loading_view_root, 18);
	}

	public final
	View infoLayout;

	public final
	TextView chalIdText;

	public final
	TextView channelNameText;

	public final
	TextView clockText;

	public final
	TextView dateText;

	public final
	TextView programText;

	public final
	TextView nextProgramText;

	public final
	ImageView playingAnimView;

	public final
	ViewGroup loadingLayoutHolder;

	/** The start-up progress bar (the same view as bufferBar). */
	public final
	ProgressBar loadProgress;

	public long dirtyFlags = -1;

	public
	LiveMyAnimBinding(View[] roots) {
		// 19 covers the root in slot 0 plus slots 1 to 18, the highest index read below.
		this(roots[0], ViewDataBinding.r0(roots, 19, viewIds));
	}

	private
	LiveMyAnimBinding(View view, Object[] varRef) {
		// Arguments follow the parameter order of VideoPlayerBindingBase. Slot 1 is the
		// IjkVideoView and slot 2 the PlayerView, so both players are bound. Slots 3 to 9 fill the
		// loading and tip views, and the other parameters get null.
		super(view, null, null, null, (TextView) varRef[7], (TextView) varRef[6], null, null,
		      null, null, (TextView) varRef[9], null, (ProgressBar) varRef[3], (ImageView) varRef[5],
		      null, (RelativeLayout) varRef[4], (ProgressBar) varRef[8], (PlayerView) varRef[2],
		      (IjkVideoView) varRef[1]);
		infoLayout = (View) varRef[10];
		chalIdText = (TextView) varRef[11];
		channelNameText = (TextView) varRef[12];
		clockText = (TextView) varRef[13];
		dateText = (TextView) varRef[14];
		programText = (TextView) varRef[15];
		nextProgramText = (TextView) varRef[16];
		playingAnimView = (ImageView) varRef[17];
		loadingLayoutHolder = (ViewGroup) varRef[18];
		loadProgress = (ProgressBar) varRef[8];
		((View) varRef[0]).setTag(null);
		view.setTag(androidx.databinding.library.R.id.dataBinding, this);
		// Same lock as o0 and p0, so p0 sees 1 until o0 runs.
		synchronized (this) {
			dirtyFlags = 1;
		}
		s0();
	}

	@Override
	public final
	void o0()
	{
		synchronized (this) {
			dirtyFlags = 0;
		}
	}

	@Override
	public final
	boolean p0() {
		synchronized (this) {
			return dirtyFlags != 0;
		}
	}
}
