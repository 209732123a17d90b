/*
 * Static utilities with no shared state. startAction turns an action string into a broadcast, and
 * sendAction and launchAction only forward to it. parseMovie maps one JSON object of a VOD list
 * into a VodMovie, and getDirection sorts a swipe into one of eight sectors.
 */
package app.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prinolix.db.datas.VodMovie;
import com.rendara.utils.JsonHelper;

import java.util.ArrayList;

/**
 * Small static helpers: screen actions, VOD movie parsing and fling directions.
 */
public final class ActionLauncher {
    private ActionLauncher() {
    }

    /**
     * Broadcasts the action ("action.op.live", "action.op.vod", "action.op.playback",
     * "action.op.live.cr", "action.op.vod.cr"); the home screen's receiver starts that screen.
     */
    public static void startAction(Context context, String action) {
        // Null or empty actions are ignored, so no broadcast without an action is ever sent.
        if (!TextUtils.isEmpty(action)) {
            Intent intent = new Intent();
            intent.setAction(action);
            context.sendBroadcast(intent);
        }
    }

    public static void sendAction(Activity activity, String action) {
        startAction(activity, action);
    }

    public static void launchAction(Activity activity, String action) {
        startAction(activity, action);
    }

    /**
     * One movie of a VOD list answer (keys vod_id, type_id, name, vod_en, vod_sub, vod_pic,
     * vod_pic_thumb, vod_year, content, vod_director, vod_actor, vod_version, vod_score,
     * vod_class, vod_lang, vod_area, vod_remarks, vod_serial, vod_total), filed under queryKey.
     * vod_version ("HD/4k/字幕") doubles as the "/"-separated tag text. Null when the element is
     * not an object or has no vod_id.
     */
    public static VodMovie parseMovie(String queryKey, JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        JsonObject obj = element.getAsJsonObject();
        int vodId = JsonHelper.getAsInt(obj, "vod_id");
        // An id of zero or below counts as absent, so the element yields null rather than a movie
        // with no usable id.
        if (vodId <= 0) {
            return null;
        }
        String remarks = JsonHelper.getAsString(obj, "vod_remarks");
        // Remarks go into a list of at most one entry; a missing or empty vod_remarks gives an
        // empty list, not null.
        ArrayList<String> reMarks = new ArrayList<>();
        if (!TextUtils.isEmpty(remarks)) {
            reMarks.add(remarks);
        }
        String version = JsonHelper.getAsString(obj, "vod_version");
        // Slots the answer has no key for are filled with 0 or null. version fills two slots, as
        // the version and as the tag text, and the last argument stamps the parse time.
        return new VodMovie(null, vodId, 0,
                JsonHelper.getAsInt(obj, "vod_serial", 0),
                JsonHelper.getAsInt(obj, "vod_total", 0), 0,
                queryKey,
                JsonHelper.getAsString(obj, "type_id"),
                JsonHelper.getAsString(obj, "name"),
                JsonHelper.getAsString(obj, "vod_en"),
                JsonHelper.getAsString(obj, "vod_pic"),
                null,
                JsonHelper.getAsString(obj, "vod_year"),
                JsonHelper.getAsString(obj, "content"),
                JsonHelper.getAsString(obj, "vod_director"),
                JsonHelper.getAsString(obj, "vod_actor"),
                version,
                JsonHelper.getAsString(obj, "vod_sub"),
                null,
                null,
                JsonHelper.getAsString(obj, "vod_pic_thumb"),
                JsonHelper.getAsString(obj, "vod_score"),
                JsonHelper.getAsString(obj, "vod_class"),
                JsonHelper.getAsString(obj, "vod_lang"),
                JsonHelper.getAsString(obj, "vod_area"),
                version,
                reMarks,
                System.currentTimeMillis());
    }

    /**
     * Direction of the move from e1 to e2 in eight 45-degree sectors, clockwise from up:
     * 1 up, 2 up-right, 3 right, 4 down-right, 5 down, 6 down-left, 7 left, 8 up-left;
     * 0 when there is no move.
     */
    public static int getDirection(MotionEvent e1, MotionEvent e2) {
        if (e1 == null || e2 == null) {
            return 0;
        }
        float dx = e2.getX() - e1.getX();
        // Screen y grows downward, so the subtraction is reversed to make upward movement
        // positive.
        float dy = e1.getY() - e2.getY();
        if (dx == 0 && dy == 0) {
            return 0;
        }
        // With dx passed first, atan2 measures the angle clockwise from up: straight up gives 0,
        // right 90, down 180 and left -90.
        double angle = Math.toDegrees(Math.atan2(dx, dy));
        // Negative angles, which are on the left half, are moved into 0..360, so left becomes 270.
        if (angle < 0) {
            angle += 360;
        }
        // Rounding to the nearest multiple of 45 centres each sector on its direction, and % 8
        // folds the top wrap back to up. Example: dx 10, dy 10 gives 45 degrees, 45/45 = 1, result
        // 2 (up-right). 350 degrees gives round(7.78) = 8, then 8 % 8 = 0, result 1 (up).
        return (int) Math.round(angle / 45) % 8 + 1;
    }
}
