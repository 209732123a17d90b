/*
 * Unchecked wrapper for load failures; the IOException constructor adds a fixed message and keeps
 * the exception as the cause.
 */
package app.dict;

import java.io.IOException;

public final class DictLoadException extends RuntimeException {
    public DictLoadException(String message, Throwable cause) {
        super(message, cause);
    }

    public DictLoadException(IOException cause) {
        this("Dict 数据加载失败!", cause);
    }
}
