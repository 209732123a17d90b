/*
 * Turns a decoded Bitmap resource into a byte-array resource by compressing it into an in-memory
 * stream, using the format and quality fixed in the constructor (JPEG, 100).
 */
package app.transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * Resource transcoder that encodes {@link android.graphics.Bitmap}s as JPEG byte arrays.
 */
public final class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat compressFormat;
    public final int quality;

    public BitmapBytesTranscoder() {
        compressFormat = Bitmap.CompressFormat.JPEG;
        quality = 100;
    }

    @Override
    public final Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        Bitmap bitmap = toTranscode.get();
        bitmap.compress(compressFormat, quality, os);
        // The input resource is recycled only after compress() has written every byte to the
        // stream, so its Bitmap can go back to a pool without changing the result.
        toTranscode.recycle();
        return new BytesResource(os.toByteArray());
    }
}
