package app.transcode;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

/**
 * An interface for adapting from one type of resource to another type.
 */
public interface ResourceTranscoder<Z, R> {
    /**
     * Transcodes the given resource to a new resource type.
     *
     * @param toTranscode The {@link Resource} containing the resource to transcode.
     *
     * @return A new {@link Resource} containing the new resource type, or null if the
     * given {@link Resource} cannot itself be transcoded.
     */
    Resource<R> transcode(Resource<Z> toTranscode, Options options);
}
