/*
 * Search screen driven by the D-pad: an on-screen pinyin or zhuyin keypad, in full or T9 layout,
 * builds a query shown in an EditText and kept in a shared BELVIDORKind, and a four-column movie
 * grid shows the results. Typed keys send message 32 to SearchHandler, which cancels running
 * VodDataManager tasks and submits a new InitKindTask; results return as message 30 and refill
 * MovieAdapter2. The nested callbacks move focus between the tab row, keypad and movie grid by
 * toggling descendant focusability and posting focus tasks, and start more movie loads at the
 * grid's top and bottom. The handler, popup and listeners hold fragment links that execDestroyHook
 * cuts, and their null checks then make late calls no-ops.
 */
package app.dalretix;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.MLog;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;
import com.models.belvidor.base.LifecycleFragment;
import com.models.belvidor.datas.BELVIDORKind;
import com.models.belvidor.datas.BELVIDORMovie;
import com.models.belvidor.newvod.MainActivity;
import com.utils.AppMain;

import app.listener.ItemClickListener;
import app.executor.TaskExecutor;
import app.focus.FocusHelper;
import app.ui.FragmentStack;
import app.vod.KeypadAdapter;
import app.vod.MovieAdapter2;
import app.vod.MovieSelectRunnable;
import app.vod2.VodDataManager;
import app.widget.KeyDecoration;
import app.widget.MovieDecoration;
import app.widget.T9Popup;

import java.util.List;
import java.util.Locale;

/**
 * Fields are public and are read or written directly by the nested static helpers and by the
 * separate focus task classes.
 */
public class SearchFragment extends LifecycleFragment {
    /**
     * Receives search start (32), results (30), popup dismiss (41) and toast (33) messages;
     * cleared and emptied in execDestroyHook.
     */
    public SearchHandler handler;

    /**
     * Shows the typed key labels; its text is captured by every search and page load, and it only
     * takes focus when no keypad is shown.
     */
    public EditText inputEdit;

    /**
     * Persistent store for the chosen input and key types; a value of -1 from getInt is taken as
     * no saved choice.
     */
    public AppAdapter appSettings;
    /**
     * Spacing for the keypad grid; refreshKeys switches its fullMode flag to match the 6-column or
     * 3-column layout.
     */
    public KeyDecoration keyDecoration;

    public KeypadAdapter keyAdapter;
    /**
     * Starts at 6 columns; refreshKeys sets 6 for full keyboards and 3 for T9, and the DPAD edge
     * checks read the current count from here.
     */
    public GridLayoutManager keyLayoutManager;
    /**
     * Horizontal key grid padding, one pair per layout, read once from dimensions in onCreate and
     * applied by refreshKeys.
     */
    public int paddingLeftFull;
    public int paddingLeftT9;
    public int paddingRightFull;
    public int paddingRightT9;

    public MovieAdapter2 movieAdapter;

    /**
     * Full-keyboard label arrays loaded once, while T9 arrays are read from resources on each
     * refreshKeys; onKeyInput also takes the text it appends to inputBuffer from pinyinKeys,
     * whatever the input type.
     */
    public String[] pinyinKeys;
    public String[] zhuyinKeys;

    /**
     * Tab views whose show state marks the active input type and layout; refreshKeys sets these
     * states on each rebuild.
     */
    public SuperTextView pinyinView;
    public SuperTextView zhuyinView;
    public SuperTextView fullKeyView;
    public SuperTextView t9KeyView;
    public LinearLayout keyRootLayout;

    // 0: pinyin, 1: zhuyin, 2: no on-screen keys
    public int inputType;
    // 0: full keyboard, 1: T9
    public int keyType;

    public FrameLayout keyContainer;
    public RecyclerView keyRecycler;

    public LinearLayout inputRoot;

    public FrameLayout movieRoot;
    public RecyclerView movieRecycler;

    public TypeTabClickListener typeTabListener;
    public KeyDownListener keyListener;

    /**
     * Query built from key presses and kept apart from the EditText; its length decides between
     * the hot-search name and the typed query, and feeds the result highlight.
     */
    public StringBuilder inputBuffer;

    public String defaultKindName;
    /**
     * The one kind object handed to every search and page load: its name holds the query or the
     * hot-search default, pageNum is reset to 0 on each key entry, and kid and pid stay -1.
     */
    public BELVIDORKind hotSearchKind;

    public TextView kindInfoText;
    public TextView pageInfoText;

    public View rootView;

    /**
     * Item listeners for the two grids; also handed to the focus task classes, which reach the
     * fragment through them.
     */
    public KeyPadCallback keyPadCallback;
    public MovieListCallback movieCallback;

    /**
     * Created on the first multi-letter key press, then reused until execDestroyHook tears it
     * down.
     */
    public T9Popup popup;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context ctx = getContext();

        // Helpers are built here, before any view exists, so onCreateView can attach them once to
        // the recyclers and tabs.
        keyDecoration = new KeyDecoration(ctx);


        appSettings = AppAdapter.getInstance();

        Resources resources = getResources();

        pinyinKeys = resources.getStringArray(R.array.pinyin_key_full);
        zhuyinKeys = resources.getStringArray(R.array.zhuyin_key_full);


        // Six columns matches the full keyboard; refreshKeys resets it to the chosen layout before
        // the keys are shown.
        keyLayoutManager = new GridLayoutManager(getActivity(), 6);


        typeTabListener = new TypeTabClickListener(this);

        keyListener = new KeyDownListener(this);


        // Dimensions are truncated to whole pixels for setPadding.
        paddingLeftFull = (int) resources.getDimension(R.dimen.cr_vod_search_key_rv_paddingLeft_full);
        paddingLeftT9 = (int) resources.getDimension(R.dimen.cr_vod_search_key_rv_paddingLeft_t9);
        paddingRightFull = (int) resources.getDimension(R.dimen.cr_vod_search_key_rv_paddingRight_full);
        paddingRightT9 = (int) resources.getDimension(R.dimen.cr_vod_search_key_rv_paddingRight_t9);

        keyPadCallback = new KeyPadCallback(this);

        movieCallback = new MovieListCallback(this);
        inputBuffer = new StringBuilder();

        // Created before the view so the first message 32 from onCreateView has a target.
        handler = new SearchHandler(this);

        defaultKindName = getString(R.string.hot_search);

        // Until a key is pressed the name is the hot-search string, which is what the first search
        // from onCreateView uses.
        hotSearchKind = new BELVIDORKind();
        hotSearchKind.name = defaultKindName;
        hotSearchKind.kid = -1;
        hotSearchKind.pid = -1;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so a second call skips all setup, the
        // first search and refreshKeys and returns the same tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.vod_search_layout, container, false);

            keyContainer = (FrameLayout) rootView.findViewById(R.id.search_key_rv_root_v);

            keyRecycler = (RecyclerView) rootView.findViewById(R.id.search_key_rv);

            pinyinView = (SuperTextView) rootView.findViewById(R.id.search_pinyin_v);
            zhuyinView = (SuperTextView) rootView.findViewById(R.id.search_zhuyin_v);

            fullKeyView = (SuperTextView) rootView.findViewById(R.id.search_fullkey_v);
            t9KeyView = (SuperTextView) rootView.findViewById(R.id.search_t9key_v);

            keyRootLayout = (LinearLayout) rootView.findViewById(R.id.search_key_root_v);

            inputEdit = (EditText) rootView.findViewById(R.id.search_input_v);
            inputRoot = (LinearLayout) rootView.findViewById(R.id.search_input_root_v);

            kindInfoText = (TextView) rootView.findViewById(R.id.search_input_text_v);
            pageInfoText = (TextView) rootView.findViewById(R.id.search_movies_page_v);

            movieRoot = (FrameLayout) rootView.findViewById(R.id.search_movies_root_v);
            movieRecycler = (RecyclerView) rootView.findViewById(R.id.search_content_list);


            // Saved choices win; -1 is taken as no saved choice and replaced below.
            inputType = appSettings.getInt(getString(R.string.type_input_key));
            keyType = appSettings.getInt(getString(R.string.type_key_key));

            // Example: an app language of zh-TW gives country TW and zhuyin; an empty setting
            // falls back to the device locale, and any other country, including an empty one,
            // gives pinyin.
            if (inputType == -1) {
                String language = AppAdapter.getInstance().getStr(AppMain.res().getString(R.string.app_language));
                Locale locale;
                if (TextUtils.isEmpty(language)) locale = Locale.getDefault();
                else locale = Locale.forLanguageTag(language);

                String country = (null == locale) ? "unknown" : locale.getCountry();
                // Taiwan defaults to zhuyin, everything else to pinyin
                inputType = country.equalsIgnoreCase("tw") ? 1 : 0;
                MLog.d("t", String.format("language = %s", country));
            }

            // The full keyboard is the default layout.
            if (keyType == -1) keyType = 0;


            // The keypad adapter is given its item listener so key focus moves and clicks reach
            // KeyPadCallback.
            keyRecycler.setLayoutManager(keyLayoutManager);
            keyRecycler.addItemDecoration(keyDecoration);

            keyAdapter = new KeypadAdapter(keyRecycler);
            keyRecycler.setAdapter(keyAdapter);
            keyAdapter.addRvItemListener(keyPadCallback);

            // The grid shows four columns, while the DPAD edge checks in MovieListCallback use
            // MovieAdapter2's own spanCount.
            movieRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            movieRecycler.addItemDecoration(new MovieDecoration(getContext()));
            movieAdapter = new MovieAdapter2(movieRecycler);
            movieRecycler.setAdapter(movieAdapter);
            movieAdapter.addRvItemListener(movieCallback);

            // The first search runs before any key is pressed, with the hot-search name and empty
            // text.
            Utils.sendMsg(handler, 32);


            // One listener serves all four tabs by view id; only the two layout tabs get the key
            // listener that moves focus down into the keypad.
            pinyinView.setOnClickListener(typeTabListener);
            zhuyinView.setOnClickListener(typeTabListener);

            fullKeyView.setOnClickListener(typeTabListener);
            t9KeyView.setOnClickListener(typeTabListener);

            fullKeyView.setOnKeyListener(keyListener);
            t9KeyView.setOnKeyListener(keyListener);


            // Builds the keypad and focuses the active input-type tab.
            refreshKeys(true);
        }

        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // FOCUS_AFTER_DESCENDANTS on movieRoot marks that the movie grid held focus; the saved
        // selectedIndex is reselected in a post so it runs after the current callbacks finish.
        if (movieRoot.getDescendantFocusability() == ViewGroup.FOCUS_AFTER_DESCENDANTS) {
            int itemCount = (null == movieAdapter) ? 0 : movieAdapter.itemCount;
            if (itemCount > 0) {
                movieRoot.post(new Runnable() {
                    @Override
                    public final void run() {
                        movieAdapter.setSelection(movieAdapter.selectedIndex);
                    }
                });
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void execDestroyHook() {
        super.execDestroyHook();

        // Leaves the fragment stack and cancels any kind or movie task started by this screen.
        FragmentStack.getInstance().remove(SearchFragment.this);

        VodDataManager.getInstance().cancelInitKind();
        VodDataManager.getInstance().cancelServerMovies();

        // The popup and its listener point back to the fragment; the window is dismissed and each
        // link cut before the field is dropped.
        if (null != popup) {
            popup.popupWindow.dismiss();
            if (null != popup.listener) {
                popup.listener.owner = null;
                popup.listener = null;
            }
            popup.fragment = null;
            popup.keyViews = null;
            popup.contentView = null;
            popup.popupWindow = null;
            popup = null;
        }

        // Pending messages, including a delayed search from onKeyInput, are removed, and with
        // fragment null handleMessage ignores anything still arriving.
        if (null != handler) {
            handler.fragment = null;
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // Views may still call these listeners; with fragment null their guards return at once.
        if (null != typeTabListener) {
            typeTabListener.fragment = null;
            typeTabListener = null;
        }

        if (null != keyListener) {
            keyListener.fragment = null;
            keyListener = null;
        }
    }

    @Override
    public final void execStopHook() {
        super.execStopHook();
    }


    /**
     * Rebuilds the keypad for the current inputType and keyType, sets the tab show states, clears
     * the typed text, saves both types and, when focus is true, focuses the active input-type tab;
     * a spanCount left at 0 means no keypad is shown.
     */
    public final void refreshKeys(boolean focus) {
        String[] keys = null;
        int spanCount = 0;
        SuperTextView target = null;
        // Each type pair picks an array and a column count: pinyin full gives pinyinKeys with 6
        // columns, zhuyin T9 gives zhuyin_key_t9 with 3 columns, and the other two pairs follow
        // the same pattern.
        switch (inputType) {
            case 0:
                target = pinyinView;
                pinyinView.setShowState(true);
                zhuyinView.setShowState(false);
                if (keyType == 0) {
                    keys = pinyinKeys;
                    spanCount = 6;
                    fullKeyView.setShowState(true);
                    t9KeyView.setShowState(false);
                } else {
                    keys = getResources().getStringArray(R.array.pinyin_key_t9);
                    spanCount = 3;
                    fullKeyView.setShowState(false);
                    t9KeyView.setShowState(true);
                }
                break;
            case 1:
                target = zhuyinView;
                pinyinView.setShowState(false);
                zhuyinView.setShowState(true);
                if (keyType == 0) {
                    keys = zhuyinKeys;
                    spanCount = 6;
                    fullKeyView.setShowState(true);
                    t9KeyView.setShowState(false);
                } else {
                    keys = getResources().getStringArray(R.array.zhuyin_key_t9);
                    spanCount = 3;
                    fullKeyView.setShowState(false);
                    t9KeyView.setShowState(true);
                }
                break;
            // Type 2 leaves keys null and spanCount 0, which hides the keypad below; the layout
            // tabs keep their earlier show state.
            case 2:
                pinyinView.setShowState(false);
                zhuyinView.setShowState(false);
                break;
            // An unknown type gets 6 columns but no keys, and target stays null.
            default:
                spanCount = 6;
                break;
        }

        // Every rebuild starts a fresh query; hotSearchKind.name and the shown results are not
        // touched here.
        inputEdit.setText("");
        inputBuffer.setLength(0);
        // No keypad: both key layouts are made INVISIBLE, which keeps their space, and the
        // EditText becomes focusable and focused.
        if (spanCount == 0) {
            keyRootLayout.setVisibility(View.INVISIBLE);
            keyContainer.setVisibility(View.INVISIBLE);
            FocusHelper.setFocusState(inputEdit, true, true);
        } else {
            // With a keypad shown the EditText is made unfocusable, so DPAD moves go between the
            // tabs, keys and movies.
            if (inputEdit.isFocusable()) FocusHelper.setFocusState(inputEdit, false, false);

            // fullMode is true only for 6 columns, which covers both full keyboards and the
            // unknown-type case.
            boolean t9_full_mode = spanCount == 6;
            keyDecoration.fullMode = t9_full_mode;
            if (t9_full_mode) {
                keyRecycler.setPadding(
                        paddingLeftFull,
                        0,
                        paddingRightFull,
                        0
                );
            } else {
                keyRecycler.setPadding(
                        paddingLeftT9,
                        0,
                        paddingRightT9,
                        0
                );
            }

            // Types are saved only when a keypad is shown, so type 2 is never stored by this
            // method.
            appSettings.saveInt(getString(R.string.type_input_key), inputType);
            appSettings.saveInt(getString(R.string.type_key_key), keyType);


            keyRootLayout.setVisibility(View.VISIBLE);
            keyContainer.setVisibility(View.VISIBLE);

            // Span count, items and count are set before notifyDataSetChanged so the grid is
            // rebuilt against the new layout; itemCount is 0 when keys is null.
            keyLayoutManager.setSpanCount(spanCount);
            keyAdapter.items = keys;
            keyAdapter.fullMode = t9_full_mode;
            keyAdapter.itemCount = keys != null ? keys.length : 0;
            keyAdapter.notifyDataSetChanged();

            // With focus false, as from the tab listener, focus stays where it is.
            if (focus) FocusHelper.setFocusState(target, true, true);
        }
    }

    /**
     * Handles one key label: del and empty edit the query, a multi-character label opens the T9
     * popup instead of typing, and any other label is typed; each edit ends by renaming
     * hotSearchKind, resetting its page and sending message 32 with 200L, while del or empty on an
     * empty query return early.
     */
    public final void onKeyInput(View key, String chars, int position) {
        int length = chars.length();
        if (chars.equals("del")) {
            // Removes one character from both; the EditText delete uses the buffer's length, so
            // the text must be at least as long as the buffer.
            if (inputBuffer.length() == 0) return;
            int end = inputBuffer.length();
            int start = end - 1;
            inputEdit.getText().delete(start, end);
            inputBuffer.setLength(start);
        } else if (chars.equals("empty")) {
            if (inputBuffer.length() == 0) return;
            inputBuffer.setLength(0);
            inputEdit.setText("");
        } else {
            // Example: a label of three letters separated by newlines fills keyViews 0 to 2 with
            // one letter each and blanks views 3 and 4.
            if (length > 1) {
                // a key holding several letters opens the T9 popup
                if (null == popup) popup = new T9Popup(this);
                // Newlines are removed before counting; keyViews is indexed 0 to 4 here, so a
                // label must hold at most five letters.
                if (!TextUtils.isEmpty(chars)) {
                    String letters = chars.replaceAll("\n", "");
                    int count = letters.length();
                    int index;
                    for (index = 0; index < count; index++) {
                        popup.keyViews[index].setText(String.valueOf(letters.charAt(index)));
                    }
                    for (; index < 5; index++) {
                        popup.keyViews[index].setText("");
                    }
                }
                popup.contentView.setBackgroundResource(R.drawable.bg_t9_default);
                // The popup is placed at the key's screen position minus the popup's xOffset and
                // yOffset, with NO_GRAVITY so the coordinates are absolute.
                int[] location = new int[2];
                key.getLocationOnScreen(location);
                popup.popupWindow.showAtLocation(key, Gravity.NO_GRAVITY,
                        location[0] - popup.xOffset, location[1] - popup.yOffset);
                // Opening the popup changes no text and starts no search.
                return;
            }
            // The buffer gets the pinyinKeys entry at the pressed position, while the EditText
            // gets the label itself.
            inputBuffer.append(pinyinKeys[position]);
            inputEdit.getText().append(chars);
        }

        // An emptied query falls back to the hot-search name, and a new query starts from page 0.
        hotSearchKind.name = (inputBuffer.length() == 0) ? defaultKindName : inputBuffer.toString();
        hotSearchKind.pageNum = 0;
        Utils.sendMsg(handler, 32, 200L);
    }


    // -------------------------------------------------------- //
    public static final class SearchHandler extends Handler {
        /**
         * Cleared in execDestroyHook; while null, every message is ignored.
         */
        public SearchFragment fragment;

        public SearchHandler(SearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void handleMessage(Message msg) {
            if (null == fragment) return;

            // Messages are told apart by what: 32 starts a search, 41 hides the popup, 30 delivers
            // results, 33 shows a toast.
            switch (msg.what) {
                // start a search
                case 32: {
                    /**
                     *
                     *      取消已经存在的任务
                     *
                     */
                    VodDataManager manager = VodDataManager.getInstance();
                    // Any running kind or movie task is cancelled before the new one is submitted.
                    manager.cancelInitKind();
                    manager.cancelServerMovies();

                    // The task captures the shared hotSearchKind, the current handler, input type
                    // and EditText text as they are when this message is handled, not when the key
                    // was pressed.
                    BELVIDORKind kind = fragment.hotSearchKind;
                    Context context = fragment.getContext();
                    SearchHandler searchHandler = fragment.handler;
                    int inputType = fragment.inputType;
                    String text = fragment.inputEdit.getText().toString();
                    manager.cancelInitKind();
                    manager.initKindTask = new VodDataManager.InitKindTask(manager, kind, context, searchHandler,
                            inputType, text);
                    // The future is kept on the manager next to the task, where the next search or
                    // destroy cancels it through cancelInitKind.
                    manager.initKindFuture = TaskExecutor.getInstance().submit(manager.initKindTask);

                    break;
                }
                // hide the T9 popup
                case 41: {
                    // Hides the T9 popup if one was ever created.
                    if (null != fragment.popup) fragment.popup.popupWindow.dismiss();
                    break;
                }
                // search results arrived
                case 30: {
                    Bundle data = msg.getData();
                    // Results are dropped when the message has no bundle or the adapter is gone,
                    // but lastFocusKey is reset either way.
                    if (null != data && null != fragment.movieAdapter) {
                        MovieAdapter2 adapter = fragment.movieAdapter;
                        List<BELVIDORMovie> movies = data.getParcelableArrayList(fragment.getString(R.string.load_datas));
                        /**
                         *          返回的单子不管有没有，都先清空
                         */
                        List<BELVIDORMovie> oldMovies = adapter.movies;
                        // The old list is cleared in place before being replaced, also when the
                        // new list is null or empty, which leaves the grid empty.
                        if (null != oldMovies) {
                            oldMovies.clear();
                            adapter.movies = null;
                        }

                        adapter.movies = movies;
                        adapter.itemCount = movies != null ? movies.size() : 0;
                        adapter.notifyDataSetChanged();

                        // Posted to the recycler so the selection is applied after the data change
                        // above.
                        MovieSelectRunnable runnable = new MovieSelectRunnable(adapter);
                        adapter.recyclerView.post(runnable);

                        String kindInfo = data.getString(fragment.getString(R.string.kind_info_key));
                        // Example: kindInfo "(ab) 12" with query "ab" gives position 0 and
                        // inputLength 3, so characters 1 and 2, "ab", are coloured; the end index
                        // counts from the start of the string, not from the bracket.
                        int position = kindInfo.indexOf("("), inputLength = -1;
                        if (fragment.inputBuffer.length() != 0) inputLength = fragment.hotSearchKind.name.length() + 1;

                        // Plain text when there is no bracket, no query (inputLength -1), or the
                        // span would be empty or reach the end of the string.
                        if (position < 0 || inputLength <= position || inputLength >= kindInfo.length()) {
                            fragment.kindInfoText.setText(kindInfo);
                        } else {
                            SpannableString ss = new SpannableString(kindInfo);
                            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#1478fb")), position + 1, inputLength,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            fragment.kindInfoText.setText(ss);
                        }

                        // The page line comes ready-made from the bundle and is shown as is.
                        fragment.pageInfoText.setText(data.getString(fragment.getString(R.string.page_info_key)));
                    }

                    // Resetting lastFocusKey lets the next DPAD_UP or DPAD_DOWN at the grid edge
                    // start another load; until then a repeat in the same direction is ignored.
                    fragment.movieCallback.lastFocusKey = -1;
                    break;
                }
                // show a toast
                case 33: {
                    // Needs an int array of exactly four values: gravity, x offset, y offset and a
                    // long-duration flag; a missing array or any other length shows nothing.
                    Bundle data = msg.getData();
                    if (null != data) {
                        String text = data.getString(fragment.getString(R.string.info_key));
                        int[] params = data.getIntArray(fragment.getString(R.string.toast_params_key));
                        if ((null == params ? 0 : params.length) == 4) {
                            int gravity = params[0], xOffset = params[1], yOffset = params[2], longFlag = params[3];
                            FocusHelper.showToast(fragment.getActivity(), text, gravity, xOffset, yOffset, longFlag);
                        }
                    }
                    break;
                }
            }
        }
    }
    // -------------------------------------------------------- //


    // ----------------------------------------------------- //
    public static final class KeyPadCallback implements ItemClickListener {

        /**
         * Keypad grid events; moves focus between the keys, the tab row and the movie grid of this
         * fragment.
         */
        public SearchFragment fragment;

        public KeyPadCallback(SearchFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Records the focused key; onItemClick reads the label from this index, not from the
         * clicked position.
         */
        @Override
        public final void onPositionSelected(int position) {
            if (null == fragment) return;
            fragment.keyAdapter.selectedPosition = position;
        }

        @Override
        public final void onPositionChanged(int currentPosition, int keyCode) {
            if (null == fragment) return;

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP: {
                    // Only the top row leaves the grid upward: with 6 columns positions 0 to 5,
                    // with 3 columns positions 0 to 2.
                    if (currentPosition < fragment.keyLayoutManager.getSpanCount()) {
                        FocusHelper.setFocusState(fragment.keyContainer, false, false);
                        FocusHelper.setFocusState(fragment.keyRecycler, false, false);

                        // Blocking the key container's descendants keeps focus from falling back
                        // into the keys while inputRoot is opened and focused; the tab row itself
                        // is reopened in the posted KeyPadFocusTask.
                        fragment.keyContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        fragment.inputRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        FocusHelper.setFocusState(fragment.inputRoot, true, false);

                        fragment.keyRootLayout.post(new KeyPadFocusTask(KeyPadCallback.this));
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    // Example with 6 columns and 28 keys: position 5 gives 6, and 6 % 6 == 0, so
                    // it is the right edge; position 27 gives 28 == itemCount, the last key;
                    // position 3 stays in the grid.
                    int validPosition = currentPosition + 1, spanCount = fragment.keyLayoutManager.getSpanCount();
                    if (validPosition % spanCount == 0 || validPosition == fragment.keyAdapter.itemCount) {
                        int itemCount = fragment.movieAdapter.itemCount;
                        // Focus moves right only when there are movies to land on.
                        if (itemCount > 0) {
                            MLog.d("s", "setFocusBorderVisibility true");
                            fragment.movieAdapter.focusBorder.setVisible(true);

                            FocusHelper.setFocusState(fragment.keyContainer, false, false);
                            FocusHelper.setFocusState(fragment.keyRecycler, false, false);

                            fragment.keyContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                            // The movie root is focused now; its descendants are reopened and the
                            // first movie selected in the posted MovieFocusTask.
                            FocusHelper.setFocusState(fragment.movieRoot, true, false);
                            fragment.movieRecycler.post(new MovieFocusTask(KeyPadCallback.this));
                        }
                    }
                    break;
                }
            }
        }

        @Override
        public final void onItemClick(View v, int position) {
            if (null == fragment) return;
            KeypadAdapter adapter = fragment.keyAdapter;
            String chars;
            // A bad selectedPosition or null items falls back to an empty label, which onKeyInput
            // takes down its plain-key branch.
            try {
                chars = adapter.items[adapter.selectedPosition];
            } catch (Exception e) {
                e.printStackTrace();
                chars = "";
                MLog.e("", "");
            }
            fragment.onKeyInput(v, chars, position);
        }
    }
    // ----------------------------------------------------- //


    // ----------------------------------------------------- //
    public static final class MovieListCallback implements ItemClickListener {

        /**
         * Direction, DPAD_DOWN or DPAD_UP, of the last load started from a grid edge, or -1; a
         * second press in the same direction starts nothing until message 30 resets it.
         */
        public int lastFocusKey = -1;

        public SearchFragment fragment;

        public MovieListCallback(SearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onPositionSelected(int position) {
            if (null == fragment) return;
            // The saved index is what onResume reselects.
            fragment.movieAdapter.selectedIndex = position;
        }

        @Override
        public final void onPositionChanged(int currentPosition, int keyCode) {
            if (null == fragment) return;

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    // First column only: with spanCount 4, positions 0, 4 and 8 hand focus back to
                    // the keypad.
                    if (currentPosition % fragment.movieAdapter.spanCount == 0) {

                        MLog.d("s", "setFocusBorderVisibility false");
                        // The grid's focus border and the selected holder's focus look are
                        // switched off because focus leaves the grid.
                        fragment.movieAdapter.focusBorder.setVisible(false);
                        if (null != fragment.movieAdapter.selectedHolder)
                            fragment.movieAdapter.selectedHolder.updateFocus(fragment.movieAdapter, false);

                        FocusHelper.setFocusState(fragment.movieRoot, false, false);
                        FocusHelper.setFocusState(fragment.movieRecycler, false, false);

                        // The movie root blocks its descendants so focus cannot drift back; the
                        // key container is reopened and key 0 selected in the posted KeyFocusTask.
                        fragment.movieRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        FocusHelper.setFocusState(fragment.keyContainer, true, false);

                        FocusHelper.setFocusState(fragment.keyRecycler, true, true);
                        fragment.keyRecycler.post(new KeyFocusTask(MovieListCallback.this));
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    MovieAdapter2 adapter = fragment.movieAdapter;

                    // Loads when the move starts at position spanCount or later, or when all
                    // movies fit in one row; with spanCount 4 and 10 movies, DPAD_DOWN from 5
                    // loads and from 2 does not.
                    if (currentPosition >= adapter.spanCount || adapter.spanCount >= adapter.itemCount) {
                        if (lastFocusKey != KeyEvent.KEYCODE_DPAD_DOWN) {
                            // Only the third argument differs from the DPAD_UP call: false here,
                            // true there.
                            VodDataManager.getInstance().startMoviesLoad(
                                    fragment.hotSearchKind,
                                    fragment.getContext(),
                                    false,
                                    false,
                                    fragment.handler,
                                    fragment.inputType,
                                    fragment.inputEdit.getText().toString()
                            );
                            lastFocusKey = keyCode;
                        }
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_UP: {
                    // Top row only: with spanCount 4, positions 0 to 3.
                    if (currentPosition < fragment.movieAdapter.spanCount) {
                        if (lastFocusKey != KeyEvent.KEYCODE_DPAD_UP) {
                            VodDataManager.getInstance().startMoviesLoad(
                                    fragment.hotSearchKind,
                                    fragment.getContext(),
                                    true,
                                    false,
                                    fragment.handler,
                                    fragment.inputType,
                                    fragment.inputEdit.getText().toString()
                            );
                            lastFocusKey = keyCode;
                        }
                    }
                    break;
                }
            }
        }

        @Override
        public final void onItemClick(View v, int position) {
            if (null == fragment) return;

            BELVIDORMovie movie = null;
            try {
                // A null list or an out-of-range position throws here and is treated as no movie.
                movie = fragment.movieAdapter.movies.get(position);
            } catch (Exception e) {
                // no list or position out of range: nothing to open
            }
            if (null != movie) {
                FragmentActivity activity = fragment.getActivity();
                // The detail screen opens only when the host is MainActivity; any other host
                // ignores the click.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).changeFragment(VodDetailFragment.newInstance(
                            fragment.getContext(),
                            movie
                    ));
                }
            }
        }
    }
    // ----------------------------------------------------- //


    // ----------------------------------------------------- //
    public static final class TypeTabClickListener implements View.OnClickListener {

        public SearchFragment fragment;

        public TypeTabClickListener(SearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View v) {
            if (null == fragment) return;

            // Each tab changes its type only when it differs and rebuilds with focus false, so
            // focus stays on the clicked tab; the rebuild also clears the typed query.
            switch (v.getId()) {
                case R.id.search_pinyin_v: {
                    if (fragment.inputType != 0) {
                        fragment.inputType = 0;
                        fragment.refreshKeys(false);
                    }
                    break;
                }
                case R.id.search_zhuyin_v: {
                    if (fragment.inputType != 1) {
                        fragment.inputType = 1;
                        fragment.refreshKeys(false);
                    }
                    break;
                }
                case R.id.search_fullkey_v: {
                    if (fragment.keyType != 0) {
                        fragment.keyType = 0;
                        fragment.refreshKeys(false);
                    }
                    break;
                }
                case R.id.search_t9key_v: {
                    if (fragment.keyType != 1) {
                        fragment.keyType = 1;
                        fragment.refreshKeys(false);
                    }
                    break;
                }
            }
        }
    }
    // ----------------------------------------------------- //


    // ----------------------------------------------------- //
    public static final class KeyDownListener implements View.OnKeyListener {

        public SearchFragment fragment;

        public KeyDownListener(SearchFragment fragment) {
            this.fragment = fragment;
        }


        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {

            // Acts on key-down and repeat events and skips ACTION_UP; returns false in every case,
            // so the event also gets its default handling.
            if (null != fragment && event.getAction() != KeyEvent.ACTION_UP) {

                int id = v.getId();

                // DPAD_DOWN from a layout tab closes the input row and tab row to descendants and
                // moves focus into the keypad, then reopens the key container and selects key 0 in
                // a post.
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && (id == R.id.search_fullkey_v || id == R.id.search_t9key_v)) {

                    FocusHelper.setFocusState(fragment.inputRoot, false, false);
                    FocusHelper.setFocusState(fragment.keyRootLayout, false, false);

                    fragment.inputRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    fragment.keyRootLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                    FocusHelper.setFocusState(fragment.keyContainer, true, false);
                    FocusHelper.setFocusState(fragment.keyRecycler, true, true);

                    fragment.keyRecycler.post(new Runnable() {
                        @Override
                        public final void run() {
                            fragment.keyContainer.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                            fragment.keyAdapter.setSelection(0);
                        }
                    });
                }
            }

            return false;
        }
    }
    // ----------------------------------------------------- //
}
