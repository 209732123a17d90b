package media.chunk;

import com.google.android.exoplayer2.Format;

import java.io.IOException;
import java.util.Arrays;

import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Util;
import media.hls.HlsChunkProvider;

/**
 * {@link Chunk} that loads all of its data into a byte array.
 */
public abstract class ByteArrayChunk extends Chunk {

    /**
     * Volatile, so cancelLoad from another thread is seen by the read loop in load().
     */
    public volatile boolean loadCanceled;
    public byte[] data;
    public int bytesLoaded;

    /**
     * @param dataSource The source from which the data should be loaded.
     * @param dataSpec Defines the data to be loaded.
     * @param format The format of the loaded data.
     * @param trackSelectionReason The reason for the track selection.
     * @param trackSelectionData Data about the track selection.
     * @param data An array to load the data into, or null to allocate one.
     */
    public ByteArrayChunk(
            DataSource dataSource,
            DataSpec dataSpec,
            Format format,
            int trackSelectionReason,
            Object trackSelectionData,
            byte[] data) {
        // Both start and end times are Long.MIN_VALUE + 1.
        super(
                dataSource,
                dataSpec,
                3,
                format,
                trackSelectionReason,
                trackSelectionData,
                -9223372036854775807L,
                -9223372036854775807L);
        this.data = data;
    }

    @Override
    public final void cancelLoad() {
        loadCanceled = true;
    }

    public final boolean isLoadCanceled() {
        return loadCanceled;
    }

    @Override
    public final void load() throws IOException {
        try {
            dataSource.open(dataSpec);
            // Counting restarts at 0, so a supplied array is overwritten from its start.
            bytesLoaded = 0;
            int result = 0;
            // A read result of -1 marks the end of the input
            while (result != -1 && !loadCanceled) {
                if (data == null) {
                    // Before each read the array has at least 16384 free bytes. For example,
                    // length 16384 with 10000 loaded grows to 32768.
                    data = new byte[16384];
                } else if (data.length < bytesLoaded + 16384) {
                    data = Arrays.copyOf(data, data.length + 16384);
                }
                result = dataSource.read(data, bytesLoaded, 16384);
                if (result != -1) {
                    bytesLoaded += result;
                }
            }
            // A canceled load publishes no result, and the partial bytes stay in data. This cast
            // requires every subclass to be a KeyChunk. The result is trimmed to exactly
            // bytesLoaded.
            if (!loadCanceled) {
                // The loaded bytes are handed to the key chunk
                ((HlsChunkProvider.KeyChunk) this).result = Arrays.copyOf(data, bytesLoaded);
            }
        } finally {
            // Closed on every exit path: normal end, cancel, or exception.
            Util.closeQuietly(dataSource);
        }
    }

    public final long getLoadedBytes() {
        return bytesLoaded;
    }
}
