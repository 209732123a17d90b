/*
 * Runs a full-screen live player whose channel list is fetched once on a worker thread, grouped by
 * category into an ordered map, and handed to the main thread. There, the kind list is built and
 * the first non-empty kind starts playing. chalCache, kinds, playList and playIndex are the state
 * shared by the key handling, the list listeners and play. FavoriteTask changes the favourites
 * list inside chalCache from its own thread. onDestroy interrupts the loader and releases the
 * player, and ShowTask returns early once the activity is finishing or the player is null, so a
 * late result is dropped.
 */
package com.renbevia.crlive;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luckyhk.tv.R;
import com.models.vod.views.medias.IjkVideoView;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.OKHttpUtils;
import com.utils.AppMain;
import com.vallarex.live.Chal;
import com.vallarex.live.FocusRunnable;
import com.vallarex.live.Kind;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.dalretix.ActionRunnable;
import app.focus.ChannelAdapter;
import app.focus.KindAdapter;
import listener.ItemFocusListener;
import listener.ItemKeyListener;

/**
 * The second live screen (CR live), opened from the hidden CR menu. Its channel list comes from
 * the CR API host (cr_live_list_fmt: {"data":{"list":[{id, name, url, category, logo}]}}), grouped into
 * kinds by category, with a favourites kind first (channel names kept under CR-FAV-LIST). It
 * reuses the live screen's player and the kind/channel adapters: OK shows the lists, Up/Down
 * zap, MENU toggles the playing channel's favourite, Back hides the lists or leaves.
 */
public class CRLiveAct extends FragmentActivity {

    /**
     * Favourites are stored by channel name, not id, so a saved name marks every channel of that
     * name in any later list.
     */
    public static final String FAV_KEY = "CR-FAV-LIST";

    public IjkVideoView videoView;
    public LinearLayout listRoot;
    public RecyclerView kindListView;
    public RecyclerView chalListView;
    public KindAdapter kindAdapter;
    public ChannelAdapter chalAdapter;

    /** kind name -> its channels, in server order; the favourites kind first. */
    public final LinkedHashMap<String, List<Chal>> chalCache = new LinkedHashMap<>();
    /**
     * One Kind per chalCache key, in the same order, so a kind position indexes both.
     */
    public final ArrayList<Kind> kinds = new ArrayList<>();
    /** The kind whose channels are playing, and the playing position in it. */
    public List<Chal> playList;
    /**
     * Stays -1 until the first play, which makes the MENU range check fail before anything is
     * playing.
     */
    public int playIndex = -1;
    public Thread loadThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crlive_ps_layout);
        videoView = findViewById(R.id.crlive_video_view);
        listRoot = findViewById(R.id.crlive_list_root);
        kindListView = findViewById(R.id.crlive_kind_list);
        chalListView = findViewById(R.id.crlive_chal_list);
        kindListView.setLayoutManager(new LinearLayoutManager(this));
        chalListView.setLayoutManager(new LinearLayoutManager(this));
        kindAdapter = new KindAdapter(kindListView);
        chalAdapter = new ChannelAdapter(chalListView);
        kindListView.setAdapter(kindAdapter);
        chalListView.setAdapter(chalAdapter);
        kindAdapter.setOnItemFocusChangeListener(new KindFocusListener(this));
        kindAdapter.setOnItemKeyListener(new KindKeyListener(this));
        chalAdapter.setOnItemKeyListener(new ChalKeyListener(this));

        // Started only after the adapters and listeners are set, so the ShowTask that follows
        // finds them ready.
        loadThread = new Thread(new LoadTask(this));
        loadThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // interrupt only raises the thread's flag; LoadTask reads it after each attempt, and
        // ShowTask separately checks the nulled videoView.
        if (loadThread != null) {
            loadThread.interrupt();
            loadThread = null;
        }
        if (videoView != null) {
            videoView.release(true);
            videoView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Whether the lists are visible decides if a key drives the lists or the player.
        boolean listShown = listRoot.getVisibility() == View.VISIBLE;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (listShown) {
                    listRoot.setVisibility(View.GONE);
                    return true;
                }
                // With the lists hidden, Back falls through to the default handling, which leaves
                // the screen.
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // OK opens the lists only once kinds have arrived; before that, the key falls
                // through.
                if (!listShown && !kinds.isEmpty()) {
                    listRoot.setVisibility(View.VISIBLE);
                    chalListView.post(new ActionRunnable(7, this));
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (!listShown && playList != null && !playList.isEmpty()) {
                    int step = keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 1;
                    // Wraps around both ends: with 5 channels, Up at index 0 gives (0 - 1 + 5) % 5
                    // = 4, and Down at 4 gives (4 + 1 + 5) % 5 = 0.
                    play(playList, (playIndex + step + playList.size()) % playList.size());
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                // MENU works with the lists open or closed, as long as playIndex is a valid
                // position in playList.
                if (playList != null && playIndex >= 0 && playIndex < playList.size()) {
                    // FavoriteTask reads and writes the stored name list on its own thread.
                    new Thread(new FavoriteTask(playList.get(playIndex))).start();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Plays position index of list. A relative channel url ("/...") is taken from the CR media host. */
    public final void play(List<Chal> list, int index) {
        playList = list;
        playIndex = index;
        Chal chal = list.get(index);
        String url = chal.getUrl();
        // The prefix test also accepts https; a url such as "/live/a.m3u8" is prefixed with the
        // cr_vod_host string.
        if (!url.startsWith("http")) {
            url = getString(R.string.cr_vod_host) + url;
        }
        // A position within list, kept so restoreListSelection can focus the playing channel when
        // the lists reopen.
        chalAdapter.selectedIndex = index;
        videoView.setVideoPath(url);
        videoView.start();
    }

    /** Shows the channels of kind position in the channel list. */
    public final void showKind(int position) {
        // Out-of-range positions, including -1, are ignored.
        if (position < 0 || position >= kinds.size()) return;
        kindAdapter.selectedPosition = position;
        List<Chal> chals = chalCache.get(kinds.get(position).getName());
        // The adapter gets a copy, so a favourite toggled later shows up in the list only on the
        // next showKind; a kind missing from the cache shows an empty list.
        chalAdapter.setList(chals == null ? new ArrayList<Object>() : new ArrayList<Object>(chals));
    }

    /** Posted when the lists open: focus goes to the playing channel (or the first one). */
    public static void restoreListSelection(CRLiveAct act) {
        int pos = act.chalAdapter.selectedIndex;
        // Before any channel has played, selectedIndex is -1, so focus goes to position 0.
        act.chalAdapter.setSelection(pos < 0 ? 0 : pos);
    }

    /** Posted after the kinds arrive: marks the selected kind and fills the channel list with it. */
    public static void selectKindPosition(CRLiveAct act) {
        act.kindAdapter.setSelection(act.kindAdapter.selectedPosition);
        act.showKind(act.kindAdapter.selectedPosition);
    }

    public static void showToast(String text) {
        Toast.makeText(AppMain.ctx(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches the channel list from the CR host on a worker thread and groups it; the UI is filled
     * on the main thread, and the first channel of the first non-empty kind starts playing.
     */
    public static final class LoadTask implements Runnable {
        public final CRLiveAct act;

        public LoadTask(CRLiveAct act) {
            this.act = act;
        }

        @Override
        public void run() {
            String body = null;
            int retryCount = 0;
            // The request url is cr_live_list_fmt formatted with the CR API host.
            String url = act.getString(R.string.cr_live_list_fmt, act.getString(R.string.cr_vod_api_host));
            // Up to four attempts, as the CR VOD requests make.
            do {
                body = OKHttpUtils.getIns().getUrlStr(url);
                // Stops as soon as a body arrives or the thread is interrupted.
                if (!TextUtils.isEmpty(body) || Thread.currentThread().isInterrupted()) break;
            } while (retryCount++ < 3);
            // An interrupted load also ends here and posts the same failure toast.
            if (TextUtils.isEmpty(body) || Thread.currentThread().isInterrupted()) {
                act.runOnUiThread(new ToastRunnable(act.getString(R.string.cr_live_load_failed)));
                return;
            }
            final LinkedHashMap<String, List<Chal>> groups = new LinkedHashMap<>();
            String favName = act.getString(R.string.sc_tv);
            List<Chal> favs = new ArrayList<>();
            // Inserted before any category, so the LinkedHashMap keeps the favourites kind at
            // position 0; it fills while the list is parsed.
            groups.put(favName, favs);
            // Null when nothing has been saved yet; the favourite test below allows for that.
            List favNames = (List) AppAdapter.getInstance().getObj(FAV_KEY);
            try {
                JsonArray data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list");
                int id = 0;
                for (JsonElement e : data) {
                    JsonObject o = e.getAsJsonObject();
                    String name = o.has("name") ? o.get("name").getAsString() : "";
                    String chalUrl = o.has("url") ? o.get("url").getAsString() : "";
                    // Entries without a name or url are skipped, so every category list that gets
                    // created holds at least one channel.
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(chalUrl)) continue;
                    Chal chal = new Chal();
                    // Without a server id, a channel gets the next value of a counter that starts
                    // at 1 and counts only such channels.
                    chal.setId(o.has("id") ? o.get("id").getAsInt() : ++id);
                    chal.setName(name);
                    chal.setShowName(name);
                    chal.setSearchName(name);
                    chal.setUrl(chalUrl);
                    // A missing category puts the channel under a kind named by the empty string.
                    String category = o.has("category") ? o.get("category").getAsString() : "";
                    chal.setCategory(category);
                    chal.setLogoUrl(o.has("logo") ? o.get("logo").getAsString() : "");
                    boolean fav = favNames != null && favNames.contains(name);
                    chal.setIsFav(fav);
                    // A favourite is the same Chal object in both the favourites kind and its
                    // category, so setIsFav on it shows in both.
                    if (fav) favs.add(chal);
                    List<Chal> list = groups.get(category);
                    if (list == null) {
                        list = new ArrayList<>();
                        groups.put(category, list);
                    }
                    list.add(chal);
                }
            } catch (Exception ex) {
                // A parse error keeps the groups built so far, and ShowTask still runs; with a
                // malformed body, only the empty favourites kind is shown.
                ex.printStackTrace();
            }
            act.runOnUiThread(new ShowTask(act, groups));
        }
    }

    public static final class ShowTask implements Runnable {
        public final CRLiveAct act;
        public final LinkedHashMap<String, List<Chal>> groups;

        public ShowTask(CRLiveAct act, LinkedHashMap<String, List<Chal>> groups) {
            this.act = act;
            this.groups = groups;
        }

        @Override
        public void run() {
            // Drops a result that arrives after the activity began finishing or after onDestroy
            // released the player.
            if (act.isFinishing() || act.videoView == null) return;
            act.chalCache.clear();
            act.chalCache.putAll(groups);
            act.kinds.clear();
            int first = -1;
            for (String name : groups.keySet()) {
                Kind kind = new Kind();
                kind.setName(name);
                kind.setShowName(name);
                kind.setChalNum(groups.get(name).size());
                // Records the first non-empty kind: with no favourites and one category "News" of
                // 3 channels, kinds are [favourites(0), News(3)] and first is 1.
                if (first < 0 && !groups.get(name).isEmpty()) first = act.kinds.size();
                act.kinds.add(kind);
            }
            act.kindAdapter.setList(new ArrayList<Object>(act.kinds));
            // When every kind is empty, position 0 is marked and nothing plays.
            act.kindAdapter.selectedPosition = first < 0 ? 0 : first;
            act.kindListView.post(new FocusRunnable(9, act));
            if (first >= 0) {
                // Plays the very list held in chalCache, since putAll copies references, so
                // Up/Down zap within that kind.
                act.play(groups.get(act.kinds.get(first).getName()), 0);
            }
        }
    }

    public static final class ToastRunnable implements Runnable {
        public final String text;

        public ToastRunnable(String text) {
            this.text = text;
        }

        @Override
        public void run() {
            showToast(text);
        }
    }

    /** Focus on a kind shows its channels. */
    public static final class KindFocusListener implements ItemFocusListener {
        public final CRLiveAct act;

        public KindFocusListener(CRLiveAct act) {
            this.act = act;
        }

        @Override
        public void onFocusChange(View view, int position, boolean hasFocus) {
            // Skips reloading the channel list when focus returns to the kind already shown.
            if (hasFocus && position != act.kindAdapter.selectedPosition) {
                act.showKind(position);
            }
        }
    }

    /** Right from the kinds enters the channel list. */
    public static final class KindKeyListener implements ItemKeyListener {
        public final CRLiveAct act;

        public KindKeyListener(CRLiveAct act) {
            this.act = act;
        }

        @Override
        public void onItemKey(View view, int position, KeyEvent event, int keyCode) {
            // Right moves into the channel list only when it has entries.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && act.chalAdapter.getItemCount() > 0) {
                act.chalAdapter.setSelection(0);
            }
        }
    }

    /** OK plays the channel and hides the lists; Left goes back to the kinds. */
    public static final class ChalKeyListener implements ItemKeyListener {
        public final CRLiveAct act;

        public ChalKeyListener(CRLiveAct act) {
            this.act = act;
        }

        @Override
        public void onItemKey(View view, int position, KeyEvent event, int keyCode) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                // Looks up the selected kind's list in chalCache rather than the adapter's copy,
                // so play gets the shared list that Up/Down then walk.
                List<Chal> chals = act.chalCache.get(act.kinds.get(act.kindAdapter.selectedPosition).getName());
                if (chals != null && position >= 0 && position < chals.size()) {
                    act.play(chals, position);
                    act.listRoot.setVisibility(View.GONE);
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Left returns focus to the selected kind.
                act.kindAdapter.setSelection(act.kindAdapter.selectedPosition);
            }
        }
    }

    /**
     * Toggles a channel in the CR favourites (by name, under CR-FAV-LIST) and in the favourites
     * kind. The removal toast is shown through app.handlers.ActionRunnable type 1.
     */
    public final class FavoriteTask implements Runnable {
        /**
         * Holds the enclosing activity, the same instance the inner class already reaches
         * implicitly.
         */
        public final CRLiveAct this$0 = CRLiveAct.this;
        public final Chal chal;

        public FavoriteTask(Chal chal) {
            this.chal = chal;
        }

        @Override
        public void run() {
            List names = (List) AppAdapter.getInstance().getObj(FAV_KEY);
            // With no saved list yet, an empty one is started here and saved at the end.
            if (names == null) {
                names = new ArrayList<>();
            }
            String name = chal.getName();
            // Whether the name is already saved decides the direction: present means remove,
            // absent means add.
            boolean toFav = !names.contains(name);
            // The favourites kind is found by the sc_tv name, the same key LoadTask inserted it
            // under.
            List<Chal> favs = chalCache.get(getString(R.string.sc_tv));
            if (toFav) {
                names.add(name);
                if (favs != null) favs.add(chal);
            } else {
                names.remove(name);
                if (favs != null) favs.remove(chal);
            }
            chal.setIsFav(toFav);
            // The updated name list is saved in both directions, before the toast is posted.
            AppAdapter.getInstance().saveObj(FAV_KEY, names);
            if (toFav) {
                runOnUiThread(new ToastRunnable(AppMain.toSer(name, getString(R.string.fav_add))));
            } else {
                runOnUiThread(new app.handlers.ActionRunnable(this, chal, 1));
            }
        }
    }
}
