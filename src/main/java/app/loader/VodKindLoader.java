/*
 * Refreshes the video categories (VodKind) in the local database from the server's getTypeTags
 * reply and signals success with a single Boolean.TRUE. subscribe clears the repository's running
 * flag and requests the labels. It builds one VodKind for each primary label that has a name and a
 * type_extend object, then replaces all stored kinds with them. The running flag is set back to
 * true only after a successful replace. A null api completes at once, and a reply with no usable
 * labels ends in an error.
 */
package app.loader;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendara.utils.JsonHelper;
import com.rendara.utils.Utils;
import com.prinolix.db.datas.VodKind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.auth.AuthSession;
import database.DbDaos;
import database.DbManager;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import vod.page.VodListRepository;
import app.vod.sync.AppSession;
import app.state.VodFilterParams;
import app.dns.FocusEffects;

public final class VodKindLoader implements ObservableOnSubscribe {

    public final UrlResolver repository;
    public final AuthSession api;
    public final boolean forceRefresh;
    public final Context context;
    public final VodFilterParams filterParams;

    public VodKindLoader(VodListRepository repository, AppSession appSession, Context context, VodFilterParams filterParams) {
        this.repository = repository;
        this.api = appSession;
        // forceRefresh is fixed to true, so subscribe sends the request on every call, whatever
        // kinds are already stored.
        this.forceRefresh = true;
        this.context = context;
        this.filterParams = filterParams;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // Without a session, nothing is requested or emitted and the running flag is left as it
        // was.
        if (api == null) {
            emitter.onComplete();
        } else {
            AtomicBoolean running = this.repository.running;
            // Cleared before the request; it becomes true again only on the success path below, so
            // it stays false after an error.
            running.set(false);
            DbManager dbManager = DbManager.getInstance();
            List<VodKind> kinds = dbManager.local.daoSession.getVodKindDao().queryBuilder().list();
            if (forceRefresh || kinds == null || kinds.isEmpty()) {
                DbDaos db = dbManager.local;
                HashMap<String, Object> params = new HashMap<>();
                // Chosen type ids are joined with commas; the value must be a single integer,
                // since "3,5" would make parseInt throw.
                String typeId = this.filterParams.joinFilterValues("type_id");
                if (!TextUtils.isEmpty(typeId)) {
                    params.put("type_id", Integer.parseInt(typeId));
                }
                Context ctx = this.context;
                String responseJson = FocusEffects.request(ctx, this.filterParams, params, "getTypeTags");
                String tagFilePath = "/sdcard/vod_tags.txt";
                // The raw reply is written to a fixed file on external storage before parsing.
                Utils.saveFileContentForPath(tagFilePath, responseJson);
                List<VodKind> insertKinds;
                // An empty reply yields an empty list and so takes the error branch below.
                if (TextUtils.isEmpty(responseJson)) {
                    insertKinds = new ArrayList<>();
                } else {
                    JsonObject root = JsonHelper.getAsObject(JsonHelper.getAsObject(responseJson), "data");
                    JsonArray primaryLabels = JsonHelper.getAsArray(root, "primary_label");
                    // One builder is reused for every field of every label, so each join starts
                    // with setLength(0).
                    StringBuilder sb = new StringBuilder();
                    int labelCount = primaryLabels == null ? 0 : primaryLabels.size();
                    List<VodKind> result = new ArrayList<>(labelCount);
                    // The UI language used for translated names, read once for all labels.
                    String lang = FocusEffects.getLanguage(ctx);
                    for (int i = 0; i < labelCount; i++) {
                        JsonObject item = primaryLabels.get(i).getAsJsonObject();
                        String typeName = JsonHelper.getAsString(item, "typeName");
                        // Labels without a typeName or a type_extend object are dropped.
                        if (!TextUtils.isEmpty(typeName)) {
                            JsonObject extend = JsonHelper.getAsObject(item, "type_extend");
                            if (extend != null) {
                                VodKind kind = new VodKind();
                                kind.name = typeName;
                                // The numeric type_id is stored as its decimal string.
                                kind.typeId = String.valueOf(JsonHelper.getAsInt(item, "type_id"));
                                kind.sort = JsonHelper.getAsInt(item, "type_sort");
                                kind.className = JsonHelper.getAsString(extend, "class");
                                kind.area = JsonHelper.getAsString(extend, "area");
                                kind.lang = JsonHelper.getAsString(extend, "lang");
                                JsonArray classAll = JsonHelper.getAsArray(extend, "class_all");
                                JsonArray areaAll = JsonHelper.getAsArray(extend, "area_all");
                                JsonArray langAll = JsonHelper.getAsArray(extend, "lang_all");
                                int classSize = classAll == null ? 0 : classAll.size();
                                int areaSize = areaAll == null ? 0 : areaAll.size();
                                int langSize = langAll == null ? 0 : langAll.size();
                                // Translated names are joined with commas; untranslated values are the fallback
                                sb.setLength(0);
                                if (classSize > 0) {
                                    sb.append(FocusEffects.translatedName(classAll.get(0).getAsJsonObject(), lang));
                                }
                                for (int j = 1; j < classSize; j++) {
                                    sb.append(",");
                                    sb.append(FocusEffects.translatedName(classAll.get(j).getAsJsonObject(), lang));
                                }
                                // Example: two class_all items translated as A and B give "A,B";
                                // with no class_all items, the untranslated class value is kept.
                                // The same applies to area and lang below.
                                kind.classNameTran = classSize > 0 ? sb.toString() : kind.className;
                                sb.setLength(0);
                                if (areaSize > 0) {
                                    sb.append(FocusEffects.translatedName(areaAll.get(0).getAsJsonObject(), lang));
                                }
                                for (int j = 1; j < areaSize; j++) {
                                    sb.append(",");
                                    sb.append(FocusEffects.translatedName(areaAll.get(j).getAsJsonObject(), lang));
                                }
                                kind.areaTran = areaSize > 0 ? sb.toString() : kind.area;
                                sb.setLength(0);
                                if (langSize > 0) {
                                    sb.append(FocusEffects.translatedName(langAll.get(0).getAsJsonObject(), lang));
                                }
                                for (int j = 1; j < langSize; j++) {
                                    sb.append(",");
                                    sb.append(FocusEffects.translatedName(langAll.get(j).getAsJsonObject(), lang));
                                }
                                kind.langTran = langSize > 0 ? sb.toString() : kind.lang;
                                result.add(kind);
                            }
                        }
                    }
                    insertKinds = result;
                }
                if (!insertKinds.isEmpty()) {
                    // Existing kinds are replaced only by a reply with usable labels, so a failed
                    // request keeps them. detachAll clears the cached entities as well.
                    db.daoSession.getVodKindDao().deleteAll();
                    db.daoSession.getVodKindDao().detachAll();
                    // If the batch insert fails, each kind is inserted on its own and failing rows
                    // are skipped, so one bad row does not lose the rest.
                    try {
                        db.daoSession.getVodKindDao().insertInTx(insertKinds);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        int size = insertKinds.size();
                        for (int i = 0; i < size; i++) {
                            VodKind info = insertKinds.get(i);
                            try {
                                db.daoSession.getVodKindDao().insert(info);
                            } catch (Exception e) {
                            }
                        }
                    }
                    // Set before emitting, so a subscriber reacting to TRUE already sees running
                    // as true.
                    running.set(true);
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                } else {
                    // Existing kinds stay stored, and running stays false.
                    emitter.onError(new Throwable());
                }
            }
        }
    }
}
