/*
 * Consumes one value whose expected type depends on kind: a Boolean when kind is 0, a Throwable
 * otherwise.
 */
package vod.page;

import com.models.vod.fragments.DetailsPageEx;

import io.reactivex.functions.Consumer;

public final class ResultConsumer implements Consumer {

    public final int kind;

    public ResultConsumer(int kind) {
        this.kind = kind;
    }

    /**
     * Consume the given value.
     * @param value 值
     */
    @Override
    public final void accept(Object value) {
        // A value of the other type throws ClassCastException at the cast.
        switch (kind) {
            case 0: {
                Boolean result = (Boolean) value;
                break;
            }
            default: {
                Throwable throwable = (Throwable) value;
                int mode = DetailsPageEx.DEFAULT_STATE;
                break;
            }
        }
    }
}
