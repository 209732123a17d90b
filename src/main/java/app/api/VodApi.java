/*
 * Builds the paging arguments for the VOD list request and passes them, with the filter params, to
 * FocusEffects.request under the getVideoList method.
 */
package app.api;

import android.content.Context;

import java.util.HashMap;

import app.dns.FocusEffects;
import app.state.VodFilterParams;

/**
 * The VOD list call: the filter JSON of the params, paged by pageOffset (items per page) and
 * sortIndex (1-based page) when pageOffset is set.
 */
public final class VodApi {

    public static String getVodList(Context context, VodFilterParams params) {
        HashMap<String, Object> map = new HashMap<>();
        // With pageOffset 0 or less, no paging keys are sent. Example: pageOffset 20 and sortIndex
        // 3 send number 20 and page 3.
        if (params.pageOffset > 0) {
            map.put("number", params.pageOffset);
            map.put("page", params.sortIndex);
        }
        return FocusEffects.request(context, params, map, "getVideoList");
    }
}
