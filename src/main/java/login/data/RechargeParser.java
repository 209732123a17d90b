/*
 * Parses a recharge reply into msg and rechargeDays, then pushes the new expiry timestamp and a
 * summed expire value into the UsrInfo singleton. Any exception is logged and ends parsing,
 * keeping whatever was already set.
 */
package login.data;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rendara.data.UsrInfo;
import com.rendara.utils.MLog;

/**
 * 充值结果解析
 *
 */

public final class RechargeParser {

    public String msg;
    public String rechargeDays;

    public void parseRecharge(String json) {
        // Empty input leaves both fields as they were.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JsonElement jsonElement = JsonParser.parseString(json);
            JsonObject root = jsonElement == null ? null : jsonElement.getAsJsonObject();
            if (null == root) {
                return;
            }

            JsonElement code = root.get("code");
            if (null != code) {
                // The code is only checked for being an integer; a non-numeric value throws and
                // ends the parse.
                code.getAsInt();
            }

            JsonElement elm = root.get("msg");
            msg = elm == null ? "" : elm.getAsString();

            elm = root.get("data");
            // The client object is read only when data is an object; otherwise client stays null
            // and nothing below runs.
            JsonElement client = ((elm == null ? null : elm.getAsJsonObject()) == null) ?
                    null : ((JsonObject) elm).get("client");
            if (null != client) {
                client = client.getAsJsonObject();
                elm = ((JsonObject) client).get("recharge_days");
                rechargeDays = elm == null ? "0" : elm.getAsString();

                elm = ((JsonObject) client).get("expire_time");
                long expire_time = elm == null ? 0 : Long.parseLong(elm.getAsString());
                UsrInfo usrInfo = UsrInfo.Ins();
                usrInfo.setExpireTimeStamp(expire_time);

                // The new expire value is recharge days plus the current UsrInfo expire, both
                // parsed as longs: "30" and "5" give "35". A sum of 0 or less leaves expire
                // unchanged, and a non-numeric part throws after the timestamp was already stored.
                long time = (Long.parseLong(rechargeDays) +
                        Long.parseLong(usrInfo.getExpire()));
                if (time > 0) {
                    usrInfo.setExpire(String.valueOf(time));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            MLog.e("c", "parse err:" + e.getMessage());
        }
    }

}
