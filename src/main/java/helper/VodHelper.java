/*
 * Provides the one lazily created VodHelper instance; the class holds no state of its own.
 */
package helper;

/**
 * The VOD helper the home screen's recommendation loader names as its page ("VodHelper"); the
 * loader only makes sure the single instance exists.
 */
public class VodHelper {

    private static volatile VodHelper instance;

    public static VodHelper getInstance() {
        // The outer check skips locking once the instance exists; the inner check, together with
        // volatile, stops two threads from both creating it.
        if (instance == null) {
            synchronized (VodHelper.class) {
                if (instance == null) {
                    instance = new VodHelper();
                }
            }
        }
        return instance;
    }
}
