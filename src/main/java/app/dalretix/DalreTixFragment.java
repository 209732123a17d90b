/*
 * Shows two kind lists beside a six-column movie grid and moves key focus among these three panes.
 * Selecting an entry in the left list, and resuming the fragment, start a page load through
 * VodDataManager. The load reports back as messages to ListMessageHandler, which fills the grid
 * and the kind and page header texts. Each pane's listener leaves its pane by clearing its focus
 * and blocking its descendants, then posts a runnable that reopens the next pane. The destroy hook
 * detaches the adapters and handler, and it nulls the handler's fragment, so that later callbacks
 * return early.
 */
package app.dalretix;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.vod.DataRefreshTask;
import app.vod.KindAdapter;
import app.vod.KindNameAdapter;
import app.vod.KindNameSelectionTask;
import app.vod.KindSelectTask;
import app.vod.MovieGridAdapter;
import decorations.ContentDecoration;
import app.focus.FocusHelper;
import app.ui.FragmentStack;
import app.listener.ItemClickListener;
import app.vod2.VodDataManager;

import com.rendara.utils.MLog;
import com.luckyhk.tv.R;
import com.models.belvidor.base.LifecycleFragment;
import com.models.belvidor.datas.BELVIDORKind;
import com.models.belvidor.datas.BELVIDORMovie;
import com.models.belvidor.newvod.MainActivity;

import java.util.ArrayList;

public class DalreTixFragment extends LifecycleFragment {
	public static final int NO_KIND = 0;

	public View rootView;
	
	public FrameLayout kindLeftRoot;
	public FrameLayout kindRightRoot;
	public FrameLayout contentRoot;
	public TextView kindText;
	public TextView pageText;
	public RecyclerView kindLeftList;
	public RecyclerView kindRightList;
	public RecyclerView contentList;
	public KindAdapter kindLeftAdapter;
	public KindNameAdapter kindRightAdapter;
	public MovieGridAdapter movieAdapter;

	public KindLeftListener kindLeftListener;
	public KindRightListener kindRightListener;
	public MovieListener movieListener;
	/**
	 * Receives load results and toast requests; it is emptied and nulled in execDestroyHook.
	 */
	public ListMessageHandler messageHandler;
	/**
	 * Dismissed and cleared whenever a message with what 30 arrives.
	 */
	public ProgressDialog progressDialog;
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MLog.d("l", "onActivityCreated");
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MLog.d("l", "onCreate");
		
		// The listeners are created here because onCreateView registers them with the adapters, so
		// onCreate must run first.
		this.messageHandler = new ListMessageHandler(this);
		this.kindLeftListener = new KindLeftListener(this);
		this.movieListener = new MovieListener(this);
		this.kindRightListener = new KindRightListener(this);
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MLog.d("l", "onCreateView");
		getActivity();

	    // Every lookup below is null-guarded, so when the view is created again for this same
	    // instance, the existing root view, lists and adapters are reused and nothing is inflated
	    // again.
	    if (this.rootView == null) {
	    	this.rootView = inflater.inflate(R.layout.cr_vod_fav_history_fragment, container, false);
	    }

		if (this.kindLeftRoot == null) {
			this.kindLeftRoot = (FrameLayout) this.rootView.findViewById(R.id.fav_history_kind_l_root);
		}
		if (this.kindRightRoot == null) {
			this.kindRightRoot = (FrameLayout) this.rootView.findViewById(R.id.fav_history_kind_r_root);
		}
		if (this.contentRoot == null) {
			this.contentRoot = (FrameLayout) this.rootView.findViewById(R.id.fav_history_content_root);
		}
		if (this.kindText == null) {
			this.kindText = (TextView) this.rootView.findViewById(R.id.fav_history_content_kind_v);
		}
		if (this.pageText == null) {
			this.pageText = (TextView) this.rootView.findViewById(R.id.fav_history_content_page_v);
		}
		if (this.kindLeftList == null) {
			this.kindLeftList = (RecyclerView) this.rootView.findViewById(R.id.fav_history_kind_l_list);
			this.kindLeftList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		}
		if (this.kindRightList == null) {
			this.kindRightList = (RecyclerView) this.rootView.findViewById(R.id.fav_history_kind_r_list);
			this.kindRightList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		}
		if (this.contentList == null) {
			this.contentList = (RecyclerView) this.rootView.findViewById(R.id.fav_history_content_list);
			// Six columns; MovieListener's edge checks read this width back through
			// movieAdapter.spanCount.
			this.contentList.setLayoutManager(new GridLayoutManager(getContext(), 6));
			this.contentList.addItemDecoration(new ContentDecoration(getContext()));
		}

		if (this.kindLeftAdapter == null) {
			this.kindLeftAdapter = new KindAdapter(getContext(), this.kindLeftList);
			this.kindLeftList.setAdapter(this.kindLeftAdapter);
			this.kindLeftAdapter.addRvItemListener(this.kindLeftListener);

			// The left list always holds two fixed entries built from string resources. Any list
			// the adapter already had is cleared and replaced. itemCount is set by hand because
			// the adapter keeps its own count.
			ArrayList<BELVIDORKind> kinds = new ArrayList<>();
			BELVIDORKind kind = new BELVIDORKind();
			kind.name = this.getString(R.string.fav_jl);
			kinds.add(kind);
			kind = new BELVIDORKind();
			kind.name = this.getString(R.string.history_jl);
			kinds.add(kind);
			if (this.kindLeftAdapter.kinds != null) {
				this.kindLeftAdapter.kinds.clear();
				this.kindLeftAdapter.kinds = null;
			}
			this.kindLeftAdapter.kinds = kinds;
			this.kindLeftAdapter.itemCount = kinds.size();
			this.kindLeftAdapter.notifyDataSetChanged();
			// Posting the selection task defers it until after the layout pass that
			// notifyDataSetChanged triggers.
			this.kindLeftAdapter.recyclerView.post(new KindSelectTask(this.kindLeftAdapter));
		}
		if (this.kindRightAdapter == null) {
			this.kindRightAdapter = new KindNameAdapter(getContext(), this.kindRightList);
			this.kindRightList.setAdapter(this.kindRightAdapter);
			this.kindRightAdapter.addRvItemListener(this.kindRightListener);

			// The right list starts with a single placeholder entry, so its itemCount is 1. That
			// lets KindLeftListener's DPAD_RIGHT check pass before any data has loaded.
			ArrayList<String> names = new ArrayList<>();
			names.add(this.getString(R.string.empty_datas));
			if (this.kindRightAdapter.names != null) {
				this.kindRightAdapter.names.clear();
				this.kindRightAdapter.names = null;
			}
			this.kindRightAdapter.names = names;
			this.kindRightAdapter.itemCount = names.size();
			this.kindRightAdapter.notifyDataSetChanged();
			this.kindRightAdapter.recyclerView.post(new KindNameSelectionTask(this.kindRightAdapter));
		}
		if (this.movieAdapter == null) {
			this.movieAdapter = new MovieGridAdapter(getContext(), this.contentList);
			this.contentList.setAdapter(this.movieAdapter);
			this.movieAdapter.addRvItemListener(this.movieListener);
			// The grid's focus border starts visible; the focus handlers hide it whenever focus is
			// moved away from the grid.
			this.movieAdapter.setFocusBorderVisibility(true);
		}

	    return this.rootView;
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		MLog.d("l", "onPause");
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		MLog.d("l", "onResume");

		// Reloads the selected left kind on every resume, and the result arrives later on
		// messageHandler. This needs kindLeftAdapter, which is set in onCreateView and nulled by
		// execDestroyHook.
		VodDataManager.getInstance().startPageLoad(getContext(),
				this.messageHandler,
				this.kindLeftAdapter.getSelectedKind(),
				false, true);
	}
	
	@Override
	public final void onStart() {
		super.onStart();
		MLog.d("l", "onStart");
	}

	@Override
	public final void execDestroyHook() {
		super.execDestroyHook();
		MLog.d("l", "execExDestroy");
		
		FragmentStack.getInstance().remove(this);
		
		// Cuts the links between each adapter and its RecyclerView, context and listeners, in both
		// directions, so that neither side keeps the other reachable.
		if (this.kindLeftAdapter != null) {
			this.kindLeftAdapter.recyclerView = null;
			this.kindLeftAdapter.context = null;
			if (this.kindLeftAdapter.clickListener != null) {
				this.kindLeftAdapter.clickListener.adapter = null;
				this.kindLeftAdapter.clickListener = null;
			}
			if (this.kindLeftAdapter.keyListener != null) {
				this.kindLeftAdapter.keyListener.adapter = null;
				this.kindLeftAdapter.keyListener = null;
			}
			if (this.kindLeftAdapter.focusListener != null) {
				this.kindLeftAdapter.focusListener.adapter = null;
				this.kindLeftAdapter.focusListener = null;
			}
			this.kindLeftAdapter = null;
		}

		if (this.kindRightAdapter != null) {
			this.kindRightAdapter.recyclerView = null;
			this.kindRightAdapter.context = null;
			if (this.kindRightAdapter.clickListener != null) {
				this.kindRightAdapter.clickListener.owner = null;
				this.kindRightAdapter.clickListener = null;
			}
			if (this.kindRightAdapter.keyListener != null) {
				this.kindRightAdapter.keyListener.owner = null;
				this.kindRightAdapter.keyListener = null;
			}
			if (this.kindRightAdapter.focusListener != null) {
				this.kindRightAdapter.focusListener.owner = null;
				this.kindRightAdapter.focusListener = null;
			}
			this.kindRightAdapter = null;
		}

		if (this.messageHandler != null) {
			// Passing null removes every pending message and runnable for this handler. Nulling
			// fragment then makes any message that is still delivered return at its first check.
			this.messageHandler.removeCallbacksAndMessages(null);
			this.messageHandler.fragment = null;
			this.messageHandler = null;
		}
	}

	@Override
	public final void execStopHook() {
		super.execStopHook();
		MLog.d("l", "execExStop");
	}

	/**
	 * Handles the left kind list. A change of selection starts a fresh load for that kind, and
	 * DPAD_RIGHT hands focus to the right list.
	 */
	public static final class KindLeftListener implements ItemClickListener {
		public DalreTixFragment fragment;
		
		public KindLeftListener(DalreTixFragment hostFragment) {
			this.fragment = hostFragment;
		}

		@Override
		public final void onPositionSelected(int position) {
			MLog.d("l", String.format("PKind onItemSelected %d", position));
			if (this.fragment == null) {
				return;
			}

			KindAdapter adapter = this.fragment.kindLeftAdapter;
			// Selecting the position that is already selected does nothing, so the same kind is
			// not loaded twice.
			if (position != adapter.selectedPosition) {
				adapter.selectedPosition = position;
				BELVIDORKind selKind = adapter.getSelectedKind();
				// Resets the page index and total of the newly selected kind before its load starts.
				selKind.uiPageIndex = -1;
				selKind.totalMovieNum = 0;
				VodDataManager manager = VodDataManager.getInstance();
				manager.startPageLoad(this.fragment.getContext(),
						this.fragment.messageHandler, selKind, false, false);
			}
		}

		@Override
		public final void onItemClick(View itemView, int position) {
		}

		@Override
		public final void onPositionChanged(int oldPosition, int dir) {
			if (this.fragment == null) {
				return;
			}
			// Focus leaves to the right only when the right list has entries.
			if (dir == KeyEvent.KEYCODE_DPAD_RIGHT
					&& this.fragment.kindRightAdapter.itemCount > 0) {
				KindAdapter adapter = this.fragment.kindLeftAdapter;
				// keep the selected kind marked by its text color while focus leaves the list
				KindAdapter.KindViewHolder holder = (KindAdapter.KindViewHolder) adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
				if (holder != null) {
					holder.textView.setTextColor(adapter.deafultTextColor);
				}
				FocusHelper.changeFocus(this.fragment.kindLeftRoot, false, false);
				FocusHelper.changeFocus(this.fragment.kindLeftList, false, false);
				// Blocking the left pane's descendants stops focus search from landing back in it
				// while the right pane takes over.
				this.fragment.kindLeftRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
				
				FocusHelper.changeFocus(this.fragment.kindRightRoot, true, false);
				// FocusKindRunnable runs after this key event, then restores focus in the right
				// list and reopens the right pane.
				this.fragment.contentList.post(new FocusKindRunnable(this));
			}
		}
	}

	/**
	 * Handles the right list. A click opens a dialog that asks the user to confirm. LEFT returns
	 * focus to the left list, and RIGHT enters the grid.
	 */
	public static final class KindRightListener implements ItemClickListener {
		public DalreTixFragment fragment;
		
		public KindRightListener(DalreTixFragment hostFragment) {
			this.fragment = hostFragment;
		}

		@Override
		public final void onPositionSelected(int position) {
		}

		@Override
		public final void onItemClick(View itemView, int position) {
			if (this.fragment == null) {
				return;
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
			builder.setTitle(this.fragment.getString(R.string.tips));
			// The dialog message is formatted with the name of the kind currently selected in the
			// left list.
			String msg = this.fragment.getString(R.string.empty_movie_from_fav_history, this.fragment.kindLeftAdapter.getSelectedKind().name);
			builder.setMessage(msg);
			builder.setPositiveButton(R.string.empty_movie, new EmptyMovieDialogListener(this.fragment));
			builder.setNegativeButton(R.string.cancel, new CancelClickListener());
			AlertDialog dialog = builder.create();
			dialog.show();
		}

		@Override
		public final void onPositionChanged(int oldPosition, int dir) {
			if (this.fragment == null) {
				return;
			}

			if (dir == KeyEvent.KEYCODE_DPAD_LEFT) {
				this.fragment.kindRightAdapter.applyFocusColor();
				FocusHelper.changeFocus(this.fragment.kindRightRoot, false, false);
				FocusHelper.changeFocus(this.fragment.kindRightList, false, false);
				this.fragment.kindRightRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
				
				FocusHelper.changeFocus(this.fragment.kindLeftRoot, true, false);
				this.fragment.kindLeftList.post(new KindLeftFocusRunnable(this));
			} else if (dir == KeyEvent.KEYCODE_DPAD_RIGHT && this.fragment.movieAdapter.itemCount > 0) {
				this.fragment.movieAdapter.setFocusBorderVisibility(false);
				this.fragment.kindRightAdapter.applyFocusColor();
				FocusHelper.changeFocus(this.fragment.kindRightRoot, false, false);
				FocusHelper.changeFocus(this.fragment.kindRightList, false, false);
				this.fragment.kindRightRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

				FocusHelper.changeFocus(this.fragment.contentRoot, true, false);
				this.fragment.contentList.post(new ContentFocusRunnable(this));
			}
		}
	}

	/**
	 * Handles the movie grid. A click opens a detail fragment. LEFT from the first column returns
	 * focus to the right list. UP from the top row and qualifying DOWN presses start page loads.
	 */
	public static final class MovieListener implements ItemClickListener {
		public DalreTixFragment fragment;
		/**
		 * The key that started the load now pending, or -1 when there is none; ListMessageHandler
		 * sets it back to -1 after each result. Repeated presses in the same direction therefore
		 * start only one load.
		 */
		public int cachedKeyCode;
		
		public MovieListener(DalreTixFragment hostFragment) {
			this.fragment = hostFragment;
			this.cachedKeyCode = -1;
		}

		@Override
		public final void onPositionSelected(int position) {
			MLog.d("l", String.format("movie onItemSelected %d", position));
			if (this.fragment == null) {
				return;
			}
			this.fragment.movieAdapter.selectedPosition = position;
		}

		@Override
		public final void onItemClick(View itemView, int position) {
			if (this.fragment == null) {
				return;
			}
			BELVIDORMovie movie = null;
			try {
				// A missing list or an out-of-range position leaves movie null, and the click is
				// ignored.
				movie = this.fragment.movieAdapter.movies.get(position);
			} catch (Exception e) {
				// no movie at this position
			}
			if (movie == null) {
				return;
			}

			FragmentActivity act = this.fragment.getActivity();
			// The detail page is opened only when the host activity is a MainActivity.
			if (act instanceof MainActivity) {
				MainActivity mainAct = (MainActivity) act;
				VodDetailFragment detailFragment = VodDetailFragment.newInstance(this.fragment.getContext(), movie);
				mainAct.changeFragment(detailFragment);
			}
		}

		@Override
		public final void onPositionChanged(int oldPosition, int keyCode) {
			if (this.fragment == null) {
				return;
			}
			MLog.d("l", String.format("Movie onItemKey cacheKeyCode=%d", this.cachedKeyCode));

			VodDataManager manager = VodDataManager.getInstance();
			// A key different from the cached one cancels any pending page task and interrupts its
			// future. For example, a LEFT press after UP started a load cancels that load.
			if (this.cachedKeyCode != keyCode) {
				if (manager.pageTask != null) {
					manager.pageTask.clear();
					manager.pageTask = null;
				}
				if (manager.pageFuture != null) {
					manager.pageFuture.cancel(true);
					manager.pageFuture = null;
				}
			}

			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				// Column 0 is the left edge; with 6 columns, positions 0, 6 and 12 hand focus back
				// to the right list, while other columns move within the grid.
				if (oldPosition % this.fragment.movieAdapter.spanCount == 0) {
					this.fragment.movieAdapter.setFocusBorderVisibility(false);
					
					if (this.fragment.movieAdapter.selectedHolder != null) {
						this.fragment.movieAdapter.selectedHolder.applyFocusState(this.fragment.movieAdapter, false);
					}
					FocusHelper.changeFocus(this.fragment.contentRoot, false, false);
					FocusHelper.changeFocus(this.fragment.contentList, false, false);
					this.fragment.contentRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
					
					FocusHelper.changeFocus(this.fragment.kindRightRoot, true, false);
					FocusHelper.changeFocus(this.fragment.kindRightList, true, true);
					this.fragment.kindRightList.post(new FocusMovieRunnable(this));
				}
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				// The top row is positions below spanCount, 0 to 5 with 6 columns. A load starts
				// with true as the fourth argument, where DOWN passes false.
				if (oldPosition < this.fragment.movieAdapter.spanCount
						&& this.cachedKeyCode != KeyEvent.KEYCODE_DPAD_UP) {
					manager.startPageLoad(this.fragment.getContext(),
							this.fragment.messageHandler, this.fragment.kindLeftAdapter.getSelectedKind(), true, false);
					this.cachedKeyCode = keyCode;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				// DOWN loads from any row after the first, or from any position when all items fit
				// in one row. With 12 items, DOWN at 3 does not load and DOWN at 8 does; with 4
				// items, DOWN at 3 loads.
				if ((oldPosition >= this.fragment.movieAdapter.spanCount
						|| this.fragment.movieAdapter.spanCount >= this.fragment.movieAdapter.itemCount)
						&& this.cachedKeyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
					manager.startPageLoad(this.fragment.getContext(),
							this.fragment.messageHandler, this.fragment.kindLeftAdapter.getSelectedKind(), false, false);
					this.cachedKeyCode = keyCode;
				}
				break;
			}
		}
	}

	/**
	 * Applies the results that VodDataManager posts for this fragment. Every message is dropped
	 * once execDestroyHook has nulled fragment.
	 */
	public static final class ListMessageHandler extends Handler {
		public DalreTixFragment fragment;
		
		public ListMessageHandler(DalreTixFragment hostFragment) {
			this.fragment = hostFragment;
		}
		
		@Override
		public final void handleMessage(Message msg) {
			if (this.fragment == null) {
				return;
			}
			
			switch (msg.what) {
			case 33:
				Bundle data = msg.getData();
				if (data != null) {
					String info = data.getString(this.fragment.getString(R.string.info_key));
					int[] showPrams = data.getIntArray(this.fragment.getString(R.string.toast_params_key));
					int len = showPrams == null ? 0 : showPrams.length;
					// The toast is shown only when exactly four int parameters arrive; any other
					// count shows nothing.
					if (len == 4) {
						FocusHelper.showToast(this.fragment.getActivity(), info, showPrams[0], showPrams[1], showPrams[2], showPrams[3]);
					}
				}
				break;
			case 30:
				if (this.fragment.progressDialog != null) {
					this.fragment.progressDialog.dismiss();
					this.fragment.progressDialog = null;
				}
				Bundle data30 = msg.getData();
				if (data30 != null && this.fragment.movieAdapter != null) {
					ArrayList<BELVIDORMovie> movies = data30.getParcelableArrayList(this.fragment.getString(R.string.load_datas));
					if (this.fragment.movieAdapter.movies != null) {
						this.fragment.movieAdapter.movies.clear();
						this.fragment.movieAdapter.movies = null;
					}
					this.fragment.movieAdapter.movies = movies;
					// A missing list is stored as null with a count of 0, so the grid shows no
					// items.
					this.fragment.movieAdapter.itemCount = movies == null ? 0 : movies.size();
					this.fragment.movieAdapter.notifyDataSetChanged();
					this.fragment.movieAdapter.recyclerView.post(new DataRefreshTask(this.fragment.movieAdapter));

					// These checks match the state where the grid holds focus, with the right pane
					// not open and the left pane blocked. When the new page is empty, focus is
					// sent back to the right list, since the grid has nothing to focus.
					if (this.fragment.movieAdapter.itemCount <= 0
							&& this.fragment.kindRightRoot.getDescendantFocusability() != ViewGroup.FOCUS_AFTER_DESCENDANTS
							&& this.fragment.kindLeftRoot.getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
						this.fragment.movieAdapter.setFocusBorderVisibility(false);
						
						if (this.fragment.movieAdapter.selectedHolder != null) {
							this.fragment.movieAdapter.selectedHolder.applyFocusState(this.fragment.movieAdapter, false);
						}
						FocusHelper.changeFocus(this.fragment.contentRoot, false, false);
						FocusHelper.changeFocus(this.fragment.contentList, false, false);
						this.fragment.contentRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
						
						FocusHelper.changeFocus(this.fragment.kindRightRoot, true, false);
						FocusHelper.changeFocus(this.fragment.kindRightList, true, true);
						// The posted step reopens the right pane and restores its focus after the
						// focus changes above have taken effect.
						this.fragment.kindRightList.post(new Runnable() {
							@Override
							public final void run() {
								fragment.kindRightRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
								fragment.kindRightAdapter.resumeFocus();
							}
						});
					}

					Resources res = this.fragment.getResources();
					String kindInfo = data30.getString(this.fragment.getString(R.string.kind_info_key));
					// The kind name's length plus one sets the split. For a 3-character name,
					// characters 0 to 3 get the big size and the rest get the small size, so
					// kindInfo must be at least that long.
					int sl = this.fragment.kindLeftAdapter.getSelectedKind().name.length();
					sl += 1;
					SpannableString akind = new SpannableString(kindInfo);
					akind.setSpan(new AbsoluteSizeSpan((int)res.getDimension(R.dimen.cr_vod_main_kind_big_textsize)),
							0, sl, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					akind.setSpan(new AbsoluteSizeSpan((int)res.getDimension(R.dimen.cr_vod_main_kind_small_textsize)),
							sl, akind.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					this.fragment.kindText.setText(akind);

					String pageInfo = data30.getString(this.fragment.getString(R.string.page_info_key));
					this.fragment.pageText.setText(pageInfo);
				}
				// Reset whatever the message carried, so the next edge key press can start a load
				// again.
				this.fragment.movieListener.cachedKeyCode = -1;
				break;
			}
		}
	}
}
