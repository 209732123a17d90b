package media.chunk;

import com.google.android.exoplayer2.Format;

import java.util.Objects;

import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

/**
 * Chunk with a fixed type of 1 and a start and end time. durationUs is kept as passed in, not
 * computed from them.
 */
public abstract class TimedChunk extends Chunk {
    public final long durationUs;

    /**
     * @param dataSource           The source from which the data should be loaded.
     * @param dataSpec             Defines the data to be loaded.
     * @param format               The format of the loaded data; must not be null.
     * @param trackSelectionReason The reason for the track selection.
     * @param trackSelectionData   Data about the track selection.
     * @param startTimeUs          The start time of the chunk.
     * @param endTimeUs            The end time of the chunk.
     * @param durationUs           The value kept in {@link #durationUs}.
     */
    public TimedChunk(
            DataSource dataSource,
            DataSpec dataSpec,
            Format format,
            int trackSelectionReason,
            Object trackSelectionData,
            long startTimeUs,
            long endTimeUs,
            long durationUs) {
        super(dataSource, dataSpec, 1, format, trackSelectionReason,
                trackSelectionData, startTimeUs, endTimeUs);
        // The check runs only after super has already been given the format, so a null format
        // fails here with a NullPointerException.
        Objects.requireNonNull(format);
        // Not checked against endTimeUs minus startTimeUs; any value is kept.
        this.durationUs = durationUs;
    }

}
