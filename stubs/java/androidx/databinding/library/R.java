/*
 * Stand-in for androidx.databinding.library.R (data binding runtime, not served here). Its one id,
 * dataBinding (the view tag key under which a root view keeps its binding), is an app resource id.
 */
package androidx.databinding.library;

public final class R {

    public static final class id {
        public static final int dataBinding = com.luckyhk.tv.R.id.dataBinding;
    }
}
