/* Stand-in for the IRext native decoder (not served by any registry): opens this app's own remote
 * binaries and computes IR timing patterns from their code tables, the key and the AC status. */
package net.irext.decode.sdk;

import net.irext.decode.sdk.bean.ACStatus;
import net.irext.decode.sdk.utils.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoder for remote binaries in this layout (multi-byte values little-endian):
 * <pre>
 * 0..3   magic "IRB\0"          4      version 1
 * 5      category id            6      sub category        7  reserved 0
 * 8..17  timings in µs: header mark, header space, bit mark, zero space, one space (u16 each)
 * 18..19 address (u16)          20     key count N
 * 21..   N distinct command bytes, one per key / function code 0..N-1
 * last 2 u16 sum of all preceding bytes
 * </pre>
 * A pattern is header mark, header space, then every bit of the frame (least significant bit
 * first) as bit mark + zero/one space, and a closing bit mark. The frame is address low, address
 * high, command, ~command; for air conditioners it is address low, address high, command, then
 * the status bytes and a one-byte sum.
 */
public class IRDecode {

    private static final int HEADER = 21;
    private static final IRDecode INSTANCE = new IRDecode();

    private byte[] binary;
    private int category;

    public static IRDecode getInstance() {
        return INSTANCE;
    }

    /**
     * Opens a remote binary for the given category. Returns 0 on success, -1 when the file is
     * missing or unreadable, -2 when it is not a valid binary of that category.
     */
    public synchronized int openFile(int category, int subCate, String path) {
        // subCate is never read, so every sub category of a category opens and decodes the same
        // way. In the IRext SDK the sub category is passed on to the native decoder along with the
        // category and the path, and it selects how a non-air-conditioner binary is parsed.
        closeBinary();
        File file = new File(path);
        if (!file.isFile() || file.length() > 4096) {
            return -1;
        }
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    return -1;
                }
                read += n;
            }
        } catch (IOException e) {
            return -1;
        }
        if (!isValid(data) || (data[5] & 0xFF) != category) {
            return -2;
        }
        this.binary = data;
        this.category = category;
        return 0;
    }

    private static boolean isValid(byte[] d) {
        if (d.length < HEADER + 2 || d[0] != 'I' || d[1] != 'R' || d[2] != 'B' || d[3] != 0 || d[4] != 1) {
            return false;
        }
        int count = d[20] & 0xFF;
        if (count == 0 || d.length != HEADER + count + 2) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < d.length - 2; i++) {
            sum += d[i] & 0xFF;
        }
        return (sum & 0xFFFF) == u16(d, d.length - 2);
    }

    private static int u16(byte[] d, int offset) {
        return (d[offset] & 0xFF) | (d[offset + 1] & 0xFF) << 8;
    }

    /**
     * Returns the timing pattern (alternating mark/space µs) for a key or AC function, or null
     * when nothing is open or the opened binary has no code for it.
     */
    public synchronized int[] decodeBinary(int function, ACStatus status, int changeWindDir) {
        byte[] d = binary;
        if (d == null || function < 0 || function >= (d[20] & 0xFF)) {
            return null;
        }
        int address = u16(d, 18);
        int command = d[HEADER + function] & 0xFF;
        int[] frame;
        if (category == Constants.CategoryID.AIR_CONDITIONER.getValue()) {
            ACStatus s = status != null ? status : new ACStatus();
            frame = new int[]{address & 0xFF, address >> 8, command,
                    (s.getAcPower() & 1) | (s.getAcMode() & 7) << 1 | (s.getAcWindSwing() & 1) << 4
                            | (s.getAcWindDir() & 1) << 5 | (changeWindDir & 1) << 6 | (s.getAcSleep() & 1) << 7,
                    (s.getAcTemp() & 15) | (s.getAcWindSpeed() & 3) << 4 | (s.getAcDisplay() & 1) << 6,
                    s.getAcTimer() & 0xFF, 0};
            for (int i = 0; i < frame.length - 1; i++) {
                frame[frame.length - 1] += frame[i];
            }
            frame[frame.length - 1] &= 0xFF;
        } else {
            frame = new int[]{address & 0xFF, address >> 8, command, ~command & 0xFF};
        }
        int[] pattern = new int[2 + frame.length * 16 + 1];
        pattern[0] = u16(d, 8);
        pattern[1] = u16(d, 10);
        int p = 2;
        for (int b : frame) {
            for (int bit = 0; bit < 8; bit++) {
                pattern[p++] = u16(d, 12);
                pattern[p++] = ((b >> bit) & 1) == 1 ? u16(d, 16) : u16(d, 14);
            }
        }
        pattern[p] = u16(d, 12);
        return pattern;
    }

    /** Forgets the opened binary; decodeBinary returns null until the next openFile. */
    public synchronized void closeBinary() {
        binary = null;
        category = 0;
    }
}
