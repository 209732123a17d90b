/*
 * Decodes an event message sample into Metadata by reading the buffer's backing array up to its
 * limit. It reads two null-terminated strings, then unsigned 32-bit integers for timescale, timing
 * and id, and keeps all remaining bytes as the message data. Each read advances the reader's
 * position, so the field order matters.
 */
package app.metadata;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;

import com.google.android.exoplayer2.metadata.MetadataDecoder;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

public final class EventMessageDecoder implements MetadataDecoder {
    @Override
    public final Metadata decode(MetadataInputBuffer sampleHolder) {
        ByteBuffer byteBuffer = sampleHolder.data;
        byte[] array = byteBuffer.array();
        int limit = byteBuffer.limit();
        ParsableByteArray reader = new ParsableByteArray(array, limit);
        String schemeIdUri = reader.readNullTerminatedString();
        String value = reader.readNullTerminatedString();
        long timescale = reader.readUnsignedInt();
        // scaleLargeTimestamp computes value * multiplier / timescale; this value is converted to
        // microseconds.
        long presentationTime = Util.scaleLargeTimestamp(reader.readUnsignedInt(), 1000000, timescale);
        // With a timescale of 90000, a raw duration of 180000 gives 180000 * 1000 / 90000 = 2000
        // ms.
        long duration = Util.scaleLargeTimestamp(reader.readUnsignedInt(), 1000, timescale);
        // The fourth unsigned integer is the id; the message data is every byte from the current
        // position up to the limit, so it can be empty.
        return new Metadata(new EventMessage(schemeIdUri, value, duration, reader.readUnsignedInt(), Arrays.copyOfRange(array, reader.getPosition(), limit)));
    }
}
