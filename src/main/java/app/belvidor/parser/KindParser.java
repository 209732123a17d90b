/*
 * Turns a category-list JSON response into kind records and stores them. A synthetic "all" kind
 * always comes first, followed by one kind for each category that parses. Each category name is
 * resolved in one of two ways. Some names are looked up in the local translation table and, on a
 * miss, queued into one of two newline-separated batches. Other names take one part of a
 * slash-separated pair. The batches are then sent to the online translator, the returned names
 * replace the queued ones, and the whole list is inserted in one transaction before the kind cache
 * is refreshed.
 */
package app.belvidor.parser;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.googletranslationer.db.GoogleTranslationer;
import com.googletranslationer.db.cls.TranslationDBMgr;
import com.googletranslationer.db.datas.TranslationEntry;
import com.googletranslationer.db.utils.TransUtils;
import com.rendara.utils.MLog;
import com.luckyhk.tv.R;
import com.models.belvidor.datas.BELVIDORKind;

import java.util.ArrayList;
import java.util.Map;

import app.dns.FocusEffects;
import db.BelvidorDbManager;
import app.focus.FocusHelper;
import language.LanguageUtils;
import androidx.collection.SimpleArrayMap;
import androidx.collection.ArrayMap;
import org.greenrobot.greendao.query.Query;

public final class KindParser {
    /**
     * One Gson parser, reused for every call on this instance.
     */
    public final JsonParser parser = new JsonParser();

    public final void saveKinds(final Context context, final String kindsJson) {

            // Empty or null input saves nothing and leaves the database untouched.
            if ( TextUtils.isEmpty(kindsJson) ) {
                return ;
            }

            final JsonElement rootElement = parser.parse(kindsJson);
            // A root that is not a JSON object, such as an array, is treated like empty input.
            final JsonObject jsonObject = ( rootElement != null && rootElement.isJsonObject() ) ? rootElement.getAsJsonObject() : null;
            if ( jsonObject == null ) {
                return ;
            }

            // Two newline-separated batches for the online translator: names containing Chinese,
            // and names with lowercase letters but no Chinese.
            final StringBuilder chineseBuilder = new StringBuilder();
            final StringBuilder lowerCharsBuilder = new StringBuilder();

            final Resources resources = context.getResources();

            final String recommend = resources.getString(R.string.kind_hot);

            // One query serves every lookup; parameter 0 is the source text and parameter 1 the
            // target language, and both are set again before each unique().
            final Query<TranslationEntry> query = TranslationDBMgr.Ins().getTranslationEntryQuery("", "");
            final String dstLang = LanguageUtils.getDstLang(context);

            MLog.d("b", "dstLang="+dstLang);

            // Translation is needed only when the user's target language differs from the default
            // target language resource.
            final boolean needTranslate = !dstLang.equals(context.getString(R.string.google_translation_def_dst_lang));

            final boolean isCN = FocusHelper.isCN();
            MLog.d("b", String.format("VODKindParser isCN=%b", isCN));

            do {
                final JsonObject jodata = FocusEffects.getObject(jsonObject, "data");

                final JsonArray caregories = jodata == null ? null : FocusEffects.getArray(jodata, "category");
                final ArrayList<BELVIDORKind> localKinds = new ArrayList<>();

                // The "all" entry uses kid -5 and zeroed paging. Because it is added before any
                // category, localKinds is never empty and the save below always runs.
                final BELVIDORKind kindAll = new BELVIDORKind();
                kindAll.pid = 0;
                kindAll.kid = -5;
                kindAll.name = context.getString(R.string.all);
                kindAll.uiPageIndex = -1;
                kindAll.uiPageTotalNum = 0;
                kindAll.cachePageIndex = -1;
                kindAll.cachePageMod = 0;
                kindAll.cachePageTotalNum = 0;
                kindAll.totalMovieNum = 0;
                localKinds.add(kindAll);

                final int kindsCount = caregories == null ? 0 : caregories.size() ;
                String name;
                JsonObject object;
                BELVIDORKind kind;
                // A category that throws, for example one that is not an object or has no name to
                // split, is dropped silently and the loop moves on.
                for (int i = 0; i < kindsCount; ++i) {
                    try {
                        object = (JsonObject) caregories.get(i);
                        kind = new BELVIDORKind();
                        name = FocusEffects.getString(object, "name");
                        do {

                            // A name like "A/B" gives cnt 2; a name without a slash gives cnt 1.
                            final String[] splits = name.split("/");
                            final int cnt = splits.length;

                            kind.pid = FocusEffects.getInt(object, "pid", -5);
                            kind.kid = FocusEffects.getInt(object, "id", 0);
                            kind.uiPageIndex = -1;
                            kind.cachePageMod = 0;
                            kind.cachePageIndex = -1;
                            kind.cachePageTotalNum = 0;
                            kind.uiPageTotalNum = 0;
                            kind.totalMovieNum = 0;

                            // Single-part names, and every name when translation is needed, use
                            // their first part and go through the translation table. For example,
                            // "A/B" with a non-default target language looks up "A".
                            if ( cnt == 1 || needTranslate ) {
                                name = splits[0];

                                query.setParameter(0, name);
                                query.setParameter(1, dstLang);
                                TranslationEntry entry = query.unique();
                                // On a cache miss the name is queued for the online translator. A
                                // name with neither Chinese nor lowercase letters keeps its text
                                // as is.
                                if (entry == null) {
                                    if (TransUtils.isContainChinese(name)) {
                                        chineseBuilder.append(name);
                                        chineseBuilder.append("\n");
                                    } else if ( TransUtils.isContainLowerCase(name) ) {
                                        lowerCharsBuilder.append(name);
                                        lowerCharsBuilder.append("\n");
                                    }
                                } else {
                                    name = entry.getTranslationText();
                                }
                            } else if ( cnt > 1 ) {
                                // Without translation, a two-part name picks its part by region.
                                // For "A/B" that is "A" when isCN is true and "B" otherwise.
                                name = splits[isCN ? 0 : 1];
                            } else {
                                name = splits[0];
                            }

                            kind.name = name;
                            localKinds.add(kind);

                            MLog.d("b", kind.toString());

                        } while (false);
                    } catch (Exception e) {
                    }
                }

                final int size = localKinds.size();

                // Always true here, because of the "all" entry.
                if ( size > 0 ) {

                    final int chineseSize = chineseBuilder.length();
                    final int lowerCharskSize = lowerCharsBuilder.length();

                    final String defSrcLang = context.getString(R.string.google_translation_def_src_lang);
                    Map<String, String> value;
                    final SimpleArrayMap<String, String> result = new ArrayMap<>();

                    final GoogleTranslationer transInstance = GoogleTranslationer.Ins();

                    //中文翻译
                    if (chineseSize > 0) {
                        // Chinese names are sent from the default source language; the map that
                        // comes back is merged into result.
                        value = transInstance.translation(chineseBuilder.toString(), defSrcLang, dstLang, "\n");
                        if (value != null) {
                            result.putAll((SimpleArrayMap<String, String>) value);
                        }
                    }

                    if ( lowerCharskSize > 0 ) {
                        // The lowercase batch passes an empty source language instead of the
                        // default one.
                        value = transInstance.translation(lowerCharsBuilder.toString(), "", dstLang, "\n");
                        if (value != null) {
                            // Both batches merge into one map, so a key returned by both keeps the
                            // second batch's value.
                            result.putAll((SimpleArrayMap<String, String>) value);
                        }
                    }

                    if ( !result.isEmpty() ) {

                        BELVIDORKind kinds;

                        for (int i = 0; i < size; ++i) {

                            kinds = localKinds.get(i);

                            // Each kind, the "all" entry included, is matched by its current name.
                            // Names already replaced from the local table are matched by their
                            // translated text.
                            final String itemName = (String) result.getOrDefault(kinds.name, null);
                            if ( itemName != null && !TextUtils.isEmpty(itemName) ) {
                                kinds.name = itemName;
                            }
                        }
                    }

                    final BelvidorDbManager daoManager = BelvidorDbManager.getInstance();
                    // All kinds go in one transaction; refreshKinds then reloads the manager's
                    // view of them.
                    daoManager.dbHelper.daoSession.getBELVIDORKindDao().insertInTx(localKinds);
                    daoManager.refreshKinds();
                }

            } while (false);
    }

}//方法定义区束 - End
