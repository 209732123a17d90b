/*
 * Maps the codes "zh" and "tw", ignoring case, to localized Chinese language names from string
 * resources; any other code, including empty or null, comes back unchanged.
 */
package app.loader;

import android.content.Context;
import android.text.TextUtils;

import com.luckyhk.tv.R;

public final class LanguageNames {
    // Replaces the "zh" and "tw" codes with localized language names.
    public static String localizeLanguageCode(Context ctx, String code) {
        if (!TextUtils.isEmpty(code)) {
            if (code.equalsIgnoreCase("zh")) {
                code = ctx.getString(R.string.google_translation_def_simplified_chinese_lang);
            } else if (code.equalsIgnoreCase("tw")) {
                code = ctx.getString(R.string.google_translation_def_traditional_chinese_lang);
            }
        }
        return code;
    }
}
