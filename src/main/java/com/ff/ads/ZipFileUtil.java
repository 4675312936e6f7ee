/*
 * Computes a CRC32 over a ZIP file's central directory. readEndRecord scans backwards from the end
 * of the file for the end-of-central-directory record and reads the directory's size and offset.
 * computeCrc then checksums exactly that byte range. computeFileCrc opens the file read-only, runs
 * the two steps in that order and closes the file even if either step throws.
 */
package com.ff.ads;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

public final class ZipFileUtil {

    public static long computeFileCrc(File file) throws IOException {
        final RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            ZipEndRecord endRecord = readEndRecord(raf);
            return computeCrc(raf, endRecord);
        } finally {
            raf.close();
        }
    }

    public static ZipEndRecord readEndRecord(RandomAccessFile raf) throws IOException, ZipException {
        // The end record is at least 22 bytes: a 4-byte signature plus 18 fixed bytes, with an
        // empty comment.
        int endSigAndComment = 4 + 18;
        long cdoffset = raf.length() - endSigAndComment;
        if (cdoffset < 0) {
            throw new ZipException("File too short to be a zip file: " + raf.length());
        }
        final long EOCD_MAX_READ_SIZE = 0x10000;  // 64k
        // The archive comment can be up to 64 KiB, so the search goes back no further than that;
        // the start is clamped at 0 for small files.
        long stopOffset = Math.max(cdoffset - EOCD_MAX_READ_SIZE, 0);

        // Scan backwards for the end of central directory signature
        int expectedMagic = Integer.reverseBytes(0x06054b50);
        for (; cdoffset >= stopOffset; cdoffset--) {
            raf.seek(cdoffset);
            int eocdSig = raf.readInt();
            if (eocdSig == expectedMagic) {
                break;
            }
        }
        // When the loop runs out without a match, cdoffset ends one below stopOffset.
        if (cdoffset < stopOffset) {
            throw new ZipException("End Of Central Directory signature not found");
        }
        ZipEndRecord result = new ZipEndRecord();
        // After the signature, the four 2-byte fields are the disk numbers and entry counts, which
        // are not needed; the directory size and offset follow.
        raf.skipBytes(2);
        raf.skipBytes(2);
        raf.skipBytes(2);
        raf.skipBytes(2);
        // Masking keeps the 32-bit field unsigned, so values at or above 2^31 do not become
        // negative.
        result.centralDirectorySize = 0xffffffffL & Integer.reverseBytes(raf.readInt());
        result.centralDirectoryOffset = 0xffffffffL & Integer.reverseBytes(raf.readInt());
        return result;
    }

    public static long computeCrc(RandomAccessFile raf, ZipEndRecord endRecord) throws IOException {
        CRC32 crc = new CRC32();
        long toRead = endRecord.centralDirectorySize;
        raf.seek(endRecord.centralDirectoryOffset);
        // Reads in chunks of at most 16 KiB. A 40000-byte directory, for example, is read as
        // 16384, 16384 and 7232 bytes.
        int amount = (int) Math.min(0x4000L, toRead);
        final byte[] buffer = new byte[0x4000];
        int count;
        // The loop stops at end of file or once toRead reaches zero. With a size of 0, the first
        // read asks for 0 bytes and returns 0, toRead is 0, the loop breaks, and the CRC of no
        // bytes (0) is returned.
        for (count = raf.read(buffer, 0, amount);
             count != -1;
             count = raf.read(buffer, 0, (int) Math.min(0x4000L, toRead))) {
            crc.update(buffer, 0, count);
            toRead -= count;
            if (toRead == 0) {
                break;
            }
        }
        return crc.getValue();
    }

    public static class ZipEndRecord {
        public long centralDirectoryOffset;
        public long centralDirectorySize;
    }
}
