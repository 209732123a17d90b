package media.hls;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import media.chunk.ByteArrayChunk;

/**
 * Stand-in for the HLS chunk source of the app's ExoPlayer fork (2.8-based, not served; 2.14's
 * HlsChunkSource keeps its key chunk private). Only its key chunk is here: a ByteArrayChunk of
 * type 3 whose load leaves the key bytes in result.
 */
public final class HlsChunkProvider {
    private HlsChunkProvider() {
    }

    public static final class KeyChunk extends ByteArrayChunk {
        public byte[] result;

        public KeyChunk(DataSource dataSource, DataSpec dataSpec, Format format,
                        int trackSelectionReason, Object trackSelectionData, byte[] scratchSpace) {
            super(dataSource, dataSpec, format, trackSelectionReason, trackSelectionData, scratchSpace);
        }
    }
}
