/*
 * Asks an ordered list of ImageHeaderParser objects, one at a time, for an image's orientation or
 * type, and returns the first answer that is not the unknown value (-1 for orientation,
 * ImageType.UNKNOWN for type). The two stream methods mark the stream once and reset it after each
 * parser, so every parser starts reading from the same point. The ByteBuffer method does the same
 * with rewind. A null source, an empty parser list, or parsers that all answer unknown give the
 * unknown value.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;


public final class a_2
{

    public a_2()
    {
    }

    public static int a(ArrayPool arraypool, InputStream inputstream, List list)
        throws IOException
    {
        if (inputstream == null)
        {
            return -1;
        }
        InputStream inputstream1 = inputstream;
        // Parsers rely on mark/reset, so a stream without it is wrapped in a buffered stream that
        // draws its byte arrays from the pool, and the parsers get the wrapper.
        if (!inputstream.markSupported())
        {
            inputstream1 = new RecyclableBufferedInputStream(inputstream, arraypool);
        }
        // Each parser may read up to 5 MB before the stream is reset for the next one.
        inputstream1.mark(0x500000);
        int j = list.size();
        for (int i = 0; i < j; i++)
        {
            ImageHeaderParser imageheaderparser = (ImageHeaderParser)list.get(i);
            int orientation;
            try
            {
                orientation = imageheaderparser.getOrientation(inputstream1, arraypool);
            }
            finally
            {
                // Reset sits in finally, so the stream is back at the mark for the next parser,
                // and for the caller, even when getOrientation throws.
                inputstream1.reset();
            }
            // Example: with parsers [A, B], where A returns -1 and B returns 6, A runs, the stream
            // is reset, B runs and 6 is returned; no later parser is asked.
            if (orientation != -1)
            {
                return orientation;
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType c(ArrayPool arraypool, InputStream inputstream, List list)
        throws IOException
    {
        if (inputstream == null)
        {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        InputStream inputstream1 = inputstream;
        if (!inputstream.markSupported())
        {
            inputstream1 = new RecyclableBufferedInputStream(inputstream, arraypool);
        }
        inputstream1.mark(0x500000);
        int j = list.size();
        for (int i = 0; i < j; i++)
        {
            ImageHeaderParser imageheaderparser = (ImageHeaderParser)list.get(i);
            ImageHeaderParser.ImageType imagetype;
            try
            {
                imagetype = imageheaderparser.getType(inputstream1);
            }
            finally
            {
                inputstream1.reset();
            }
            if (imagetype != ImageHeaderParser.ImageType.UNKNOWN)
            {
                return imagetype;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static ImageHeaderParser.ImageType b(List<ImageHeaderParser> list, ByteBuffer bytebuffer)
        throws IOException
    {
        if (bytebuffer == null)
        {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int j = list.size();
        for (int i = 0; i < j; i++)
        {
            ImageHeaderParser imageheaderparser = list.get(i);
            ImageHeaderParser.ImageType imagetype;
            try
            {
                imagetype = imageheaderparser.getType(bytebuffer);
            }
            finally
            {
                // Rewind sets the position to zero rather than to the position the buffer had on
                // entry, so each later parser reads from the buffer's start.
                bytebuffer.rewind();
            }
            if (imagetype != ImageHeaderParser.ImageType.UNKNOWN)
            {
                return imagetype;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
