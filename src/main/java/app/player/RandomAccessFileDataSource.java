/*
 * Serves a local file to the player as a random-access data source. It opens the file read-only
 * and caches its length at construction. readAt seeks only when the file pointer is not already at
 * the requested position, so back-to-back sequential reads skip the seek. close releases the file.
 */
package app.player;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public final class RandomAccessFileDataSource implements IMediaDataSource {
    public RandomAccessFile randomAccessFile;
    public long fileSize;

    public RandomAccessFileDataSource(File file) throws IOException {
        RandomAccessFile opened = new RandomAccessFile(file, "r");
        this.randomAccessFile = opened;
        this.fileSize = opened.length();
    }

    @Override
    public final void close() throws IOException {
        // After close, getSize reports 0 and the handle is null, so readAt must not be called
        // again.
        this.fileSize = 0;
        this.randomAccessFile.close();
        this.randomAccessFile = null;
    }

    @Override
    public final long getSize() {
        return this.fileSize;
    }

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        if (this.randomAccessFile.getFilePointer() != position) {
            this.randomAccessFile.seek(position);
        }
        // A zero-length request returns 0 after the seek; otherwise read returns the byte count,
        // or -1 at end of file.
        if (size == 0) {
            return 0;
        }
        return this.randomAccessFile.read(buffer, 0, size);
    }

}
