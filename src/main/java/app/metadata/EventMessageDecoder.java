package app.metadata;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;

import p4.ByteReader;
import p4.TimeUtil;

import u3.MetadataDecoder;
import u3.SampleHolder;

/**
 * The fields must be read in order: scheme, value, timescale, presentation time, duration, id,
 * then the message bytes up to the limit.
 */
public final class EventMessageDecoder implements MetadataDecoder {
    @Override
    public final Metadata decode(SampleHolder sampleHolder) {
        ByteBuffer byteBuffer = sampleHolder.data;
        byte[] array = byteBuffer.array();
        int limit = byteBuffer.limit();
        // Bounded by the buffer's limit, not the array length.
        ByteReader reader = new ByteReader(array, limit);
        String schemeIdUri = reader.readString();
        String value = reader.readString();
        long timescale = reader.readUnsignedInt();
        // The timescale is the divisor. The presentation time uses a multiplier of 1000000 and the
        // duration a multiplier of 1000.
        long presentationTime = TimeUtil.scaleTimestamp(reader.readUnsignedInt(), 1000000, timescale);
        long duration = TimeUtil.scaleTimestamp(reader.readUnsignedInt(), 1000, timescale);
        // Arguments are evaluated left to right, so the id is read before reader.position is taken
        // as the data start.
        return new Metadata(new EventMessage(schemeIdUri, value, duration, reader.readUnsignedInt(), Arrays.copyOfRange(array, reader.position, limit), presentationTime));
    }
}
