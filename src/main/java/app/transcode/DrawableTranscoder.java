package app.transcode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * A {@link ResourceTranscoder} that hands {@link BitmapDrawable}s and {@link GifDrawable}s on to
 * their own transcoders. When used to call a public method by reflection, the same fields hold
 * the expected return type, the method name and the parameter types.
 */
public final class DrawableTranscoder implements ResourceTranscoder {

    /**
     * In reflection mode these fields hold other types. bitmapTranscoder holds the method name
     * (String), bitmapPool the required return type (Class), and gifTranscoder the parameter types
     * (Class[]).
     */
    public final Object bitmapTranscoder;
    public final Object bitmapPool;
    public final Object gifTranscoder;

    public DrawableTranscoder(Object bitmapPool,
                              Object bitmapTranscoder,
                              Object gifTranscoder) {
        this.bitmapTranscoder = bitmapTranscoder;
        this.bitmapPool = bitmapPool;
        this.gifTranscoder = gifTranscoder;
    }

    /**
     * Returns null when the name is null, no method matches, or the return type is not assignable.
     * A null return type accepts any method.
     */
    public final Method findPublicMethod(Class cls) {
        Method m = null;
        String methodName = (String) bitmapTranscoder;
        if (methodName != null) {
            Class[] params = (Class[]) gifTranscoder;
            try {
                // getMethod also finds public methods inherited from superclasses and interfaces.
                m = cls.getMethod(methodName, params);
                // Only public methods are used
                if ((m.getModifiers() & Modifier.PUBLIC) == 0) {
                    m = null;
                }
            } catch (NoSuchMethodException e) {
                m = null;
            }

            if (m != null) {
                Class returnType = (Class) bitmapPool;
                // Validate return type
                if (returnType != null && !returnType.isAssignableFrom(m.getReturnType())) {
                    return null;
                }
            }
        }
        return m;
    }

    /**
     * Invokes the configured public method on the given object.
     *
     * @param thisObject The object whose method should be invoked
     * @param params The parameters passed to the method
     * @return The value returned by the method
     */
    public final Object invokeMethod(Object thisObject, Object... params) {
        // Find the method we should call
        Method method = findPublicMethod(thisObject.getClass());
        // Unlike invokeSafely, a missing method is an AssertionError here rather than a silent
        // skip.
        if (method == null) {
            throw new AssertionError("Method " +
                    bitmapTranscoder + " not supported for object "
                    + thisObject);
        }
        try {
            return method.invoke(thisObject, params);
        } catch (IllegalAccessException e) {
            AssertionError assertionError = new AssertionError(
                    "Unexpectedly could not call: " + method);
            assertionError.initCause(e);
            throw assertionError;
        } catch (InvocationTargetException e) {
            // Passed on unchanged without being declared
            throw sneakyThrow(e);
        }
    }

    /**
     * Invokes the configured public method with the specified parameters.
     * Skips the method if it is not found.
     *
     * @param thisObject The object whose method should be invoked
     * @param params The parameters passed to the method
     */
    public final void invokeSafely(Object thisObject, Object... params) {
        Method method = findPublicMethod(thisObject.getClass());
        if (method != null) {
            try {
                method.invoke(thisObject, params);
            } catch (IllegalAccessException e) {
                // ignored
            } catch (InvocationTargetException e) {
                // Rethrow exceptions we believe to be errors
                Throwable targetException = e.getTargetException();
                // Runtime exceptions from the target pass through unchanged. Checked exceptions
                // and Errors are wrapped in an AssertionError that keeps the original as its
                // cause.
                if (targetException instanceof RuntimeException)
                    throw (RuntimeException)targetException;
                else {
                    AssertionError assertionError = new AssertionError("Unexpected exception");
                    assertionError.initCause(targetException);
                    throw assertionError;
                }
            }
        }
    }

    @Override
    public final Resource transcode(Resource toTranscode, Options options) {
        // The resource must hold a Drawable, or this cast throws.
        Drawable drawable = (Drawable) toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // Bitmap drawables are rewrapped with the pool before transcoding. GIF drawables pass
            // the original resource through unchanged.
            return ((ResourceTranscoder) bitmapTranscoder).transcode(BitmapResource.obtain(
                    ((BitmapDrawable) drawable).getBitmap(), (BitmapPool) bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            return ((ResourceTranscoder) gifTranscoder).transcode(toTranscode, options);
        } else {
            // Only Bitmap and GIF drawables are handled.
            return null;
        }
    }

    /**
     * Generic erasure removes the cast, so a checked throwable escapes undeclared. The return type
     * only lets callers write "throw sneakyThrow(e)"; the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
