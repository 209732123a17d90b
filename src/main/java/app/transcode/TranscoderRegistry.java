/*
 * Finds a transcoder for a decoded class and a wanted class by scanning registered entries in list
 * order. It can also list which concrete result classes such a transcode could produce. Both
 * methods return early when the decoded class is already assignable to the wanted one.
 */
package app.transcode;

import java.util.ArrayList;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

/**
 * Manages {@link ResourceTranscoder}s
 */
public final class TranscoderRegistry {
    public final ArrayList<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

    /**
     * Returns the first entry whose source class accepts the decoded class and whose result class
     * fits the wanted class, so registration order decides between several matches. Example: from
     * Bitmap to Drawable, an entry Bitmap→BitmapDrawable matches because Drawable is assignable
     * from BitmapDrawable. Asking for Object always yields the unit transcoder.
     */
    public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(Class<Z> decodedClass,
                                                                      Class<R> transcodedClass) {
        // No transcoding is needed when the decoded class already fits the wanted one.
        if (transcodedClass.isAssignableFrom(decodedClass))
            return (ResourceTranscoder<Z, R>) UnitTranscoder.get();

        for (TranscoderEntry<?, ?> entry : transcoders) {
            if (entry.sourceClass.isAssignableFrom(decodedClass)
                    && transcodedClass.isAssignableFrom(entry.resourceClass))
                return (ResourceTranscoder<Z, R>) entry.transcoder;
        }

        throw new IllegalArgumentException(
                "No transcoder registered to transcode from "
                + decodedClass + " to " + transcodedClass);
    }

    /**
     * Gathers the result classes of every matching entry, in list order and without duplicates.
     * The list is empty when nothing matches, and holds only the wanted class when no transcoding
     * is needed.
     */
    public synchronized ArrayList getTranscodeTypes(Class decodedClass, Class transcodedClass) {
        ArrayList transcodeTypes = new ArrayList();
        // The decoded class already fits, so only the wanted class is returned.
        if (transcodedClass.isAssignableFrom(decodedClass)) {
            transcodeTypes.add(transcodedClass);
            return transcodeTypes;
        }

        for (TranscoderEntry<?, ?> entry : transcoders) {
            if (entry.sourceClass.isAssignableFrom(decodedClass)
                    && transcodedClass.isAssignableFrom(entry.resourceClass)) {
                if (!transcodeTypes.contains(entry.resourceClass))
                    transcodeTypes.add(entry.resourceClass);
            }
        }
        return transcodeTypes;
    }

    public static final class TranscoderEntry<Z, R> {
        public final Class<Z> sourceClass;
        public final Class<R> resourceClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public TranscoderEntry(Class<Z> sourceClass,
                               Class<R> resourceClass,
                               ResourceTranscoder<Z, R> transcoder) {
            this.sourceClass = sourceClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }
    }
}
