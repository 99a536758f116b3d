// Stand-in for the walle channel reader library (not served): reads the channel that was written
// into the installed APK's APK Signing Block (id 0x71777777, a JSON value {"channel":"..."}).
package com.rallalio.supervise.channel;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    /** Id of the id-value pair that holds the channel JSON. */
    static final int CHANNEL_BLOCK_ID = 0x71777777;

    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int MAX_COMMENT_SIZE = 0xffff;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private WalleChannelReader() {
    }

    /**
     * Returns the channel of the installed APK, or "" when the APK has none or cannot be read.
     */
    public static String getChannel(Context context) {
        try {
            String path = context.getApplicationInfo().sourceDir;
            if (path == null) {
                path = context.getPackageCodePath();
            }
            if (path == null) {
                return "";
            }
            String channel = readChannel(new File(path));
            return channel == null ? "" : channel;
        } catch (Exception e) {
            return "";
        }
    }

    static String readChannel(File apk) throws Exception {
        if (!apk.isFile()) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long cdOffset = centralDirectoryOffset(file);
            if (cdOffset < 32) {
                return null;
            }
            // Footer of the signing block: uint64 size, then the 16-byte magic.
            ByteBuffer footer = read(file, cdOffset - 24, 24);
            long sizeInFooter = footer.getLong(0);
            if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
                return null;
            }
            long blockStart = cdOffset - (sizeInFooter + 8);
            if (sizeInFooter < 24 || blockStart < 0 || sizeInFooter > Integer.MAX_VALUE) {
                return null;
            }
            ByteBuffer block = read(file, blockStart, (int) (sizeInFooter + 8));
            if (block.getLong(0) != sizeInFooter) {
                return null;
            }
            // Id-value pairs lie between the leading size and the footer.
            int pos = 8;
            int end = block.capacity() - 24;
            while (pos + 12 <= end) {
                long pairLength = block.getLong(pos);
                if (pairLength < 4 || pairLength > end - pos - 8) {
                    return null;
                }
                int id = block.getInt(pos + 8);
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[(int) pairLength - 4];
                    block.position(pos + 12);
                    block.get(value);
                    JSONObject json = new JSONObject(new String(value, StandardCharsets.UTF_8));
                    return json.optString("channel", "");
                }
                pos += 8 + (int) pairLength;
            }
            return null;
        }
    }

    /** Finds the End of Central Directory record and returns the central directory's offset. */
    private static long centralDirectoryOffset(RandomAccessFile file) throws Exception {
        long length = file.length();
        if (length < EOCD_MIN_SIZE) {
            return -1;
        }
        int tailSize = (int) Math.min(length, EOCD_MIN_SIZE + MAX_COMMENT_SIZE);
        ByteBuffer tail = read(file, length - tailSize, tailSize);
        for (int i = tailSize - EOCD_MIN_SIZE; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE) {
                int commentLength = tail.getShort(i + 20) & 0xffff;
                if (i + EOCD_MIN_SIZE + commentLength == tailSize) {
                    return tail.getInt(i + 16) & 0xffffffffL;
                }
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
