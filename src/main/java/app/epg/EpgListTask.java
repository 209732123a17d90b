/*
 * Runs as an Observable source: subscribe builds the whole list synchronously from the kind
 * captured at construction, emits it once and completes, so later changes to the kind are not
 * seen.
 */
package app.epg;

import android.content.Context;
import android.text.TextUtils;

import com.luckyhk.tv.R;
import com.models.vod.datas.VodKindEx;
import com.prinolix.db.datas.VodKind;

import java.util.ArrayList;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Builds the first filter row of a category page: an "all" entry, selected, then one entry per
 * class of the kind (VodKind.className codes paired by index with the classNameTran labels; the
 * extras of the longer list are dropped), each filtering on type_class.
 */
public final class EpgListTask implements ObservableOnSubscribe {

    public final Context context;
    public final VodKind kind;

    public EpgListTask(Context context, VodKind kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        ArrayList<VodKindEx> list = new ArrayList<>();
        // The leading entry has an empty code and 0 as its last argument, where class entries get
        // 2. It is added even when the kind has no classes, so the emitted list is never empty.
        list.add(new VodKindEx(context.getString(R.string.all), "type_class", "", 0));
        String[] codes = TextUtils.isEmpty(kind.className) ? null : kind.className.split(",");
        String[] names = TextUtils.isEmpty(kind.classNameTran) ? null : kind.classNameTran.split(",");
        if (codes != null && names != null) {
            // Example: codes "a,b,c" with labels "X,Y" give end 2, so the entries are X/a and Y/b
            // and c is dropped. String.split also drops trailing empty pieces, so "a,b," counts as
            // two codes.
            int end = Math.min(codes.length, names.length);
            for (int i = 0; i < end; i++) {
                list.add(new VodKindEx(names[i], "type_class", codes[i], 2));
            }
        }
        emitter.onNext(list);
        emitter.onComplete();
    }
}
