/*
 * Replaces the colours of a PNG palette in place. loadData finds the PLTE chunk in the file bytes,
 * getIntValue reads its length, and updateData overwrites its RGB entries from a supplied palette
 * and writes a fresh CRC-32. crc rebuilds its lookup table on every call.
 */
package additional.common.utility;

public class PNGLoader {
    private static final int CHUNK_PLTE_1 = 80; //P
    private static final int CHUNK_PLTE_2 = 76; //L
    private static final int CHUNK_PLTE_3 = 84; //T
    private static final int CHUNK_PLTE_4 = 69; //E
    private static final int PLTE_CHUNK_NAME_LENGTH = 4;
    private byte[] m_data;
    private byte[] m_palette;

    private PNGLoader(byte[] data, byte[] palette) {
        this.m_data = data;
        this.m_palette = palette;
    }

    public static byte[] loadData(byte[] data, byte[] palette) throws Exception {
        PNGLoader loader = new PNGLoader(data, palette);
        int len = data.length - 3;
        // Matches P, L, T, E in order: nextPos holds the byte expected next and chunkPos counts
        // bytes already matched. When E matches with chunkPos at 3, the whole name has been seen.
        int[] chnk = {CHUNK_PLTE_2, CHUNK_PLTE_3, CHUNK_PLTE_4};
        int chunkPos = 0;
        int nextPos = CHUNK_PLTE_1;
        int value;
        for (int i = 0; i < len; i++) {
            value = (int) data[i];
            if (value == nextPos) {
                if (chunkPos >= 3) {
                    int chunkStartPos = i - 3;
                    // In a PNG chunk, the 4-byte big-endian length sits just before the type name
                    // and the data follows it.
                    int paletteSize = loader.getIntValue(chunkStartPos - 4);
                    int paletteOffset = chunkStartPos + 4;
                    return loader.updateData(paletteOffset, paletteSize);
                } else {
                    nextPos = chnk[chunkPos];
                    chunkPos++;
                }
            } else if (chunkPos > 0) {
                // A mismatch restarts the search at P; the mismatching byte may itself be P.
                chunkPos = 0;
                nextPos = CHUNK_PLTE_1;
                if (value == CHUNK_PLTE_1) {
                    nextPos = chnk[0];
                    chunkPos = 1;
                }
            }
        }
        // If the data holds no PLTE name, null is returned and the array is left untouched.
        return null;
    }

    private int getIntValue(int offset) {
        int data = 0;
        for (int i = 0; i < 4; i++) {
            // Masking with 0xFF stops negative bytes from sign-extending; bytes 00 00 01 02 give
            // 258.
            data += (((int) m_data[offset + i]) & 0xFF) << ((3 - i) * 8);
        }
        return data;
    }

    private byte[] updateData(int paletteOffset, int paletteSize) {
        final byte[] data = m_data;
        byte[] plt = m_palette;
        int pltCount = plt.length;
        //save palette
        for (int i = 0; i < pltCount; i += 4) {
            // Each 4-byte source entry drops its first byte and its other three fill one 3-byte
            // slot; the second entry (i = 4) lands at paletteOffset + 3.
            int offset = paletteOffset + ((i / 4) * 3);
            System.arraycopy(plt, i + 1, data, offset, 3);
        }
        // The CRC covers the type name plus the data and is written big-endian right after the
        // data. The input array itself is modified and returned.
        int crc = (int) crc(data, paletteOffset - PLTE_CHUNK_NAME_LENGTH, paletteSize + PLTE_CHUNK_NAME_LENGTH);

        byte[] crcArr = new byte[4];
        splitInteger(crcArr, crc);
        int pos = paletteOffset + paletteSize;
        System.arraycopy(crcArr, 0, data, pos, 4);
        return data;
    }

    private void splitInteger(byte[] data, int a_iValue) {
        for (int i = 0; i < 4; i++) {
            data[i] = (byte) ((a_iValue >> ((3 - i) * 8)) & 0xFF);
        }
    }
    private long[] crc_table = new long[256];
    private int crc_table_computed;

    /* Make the table for a fast CRC. */
    private void make_crc_table() {
        long c;
        int k;
        int n;

        for (n = 0; n < 256; n++) {
            c = (long) n;
            for (k = 0; k < 8; k++) {
                if ((1 & c) != 0) {
                    c = 0xedb88320L ^ (c >> 1);
                } else {
                    c = c >> 1;
                }
            }
            crc_table[n] = c;
        }
        crc_table_computed = 1;
    }

    /* Update a running CRC with the bytes buf[0..len-1]--the CRC
    should be initialized to all 1's, and the transmitted value
    is the 1's complement of the final running CRC (see the
    crc() routine below)). */
    public long update_crc(long crc, byte[] buf,
            int offset, int len) {
        long c = crc;
        int n;

        if (crc_table_computed == 0) {
            make_crc_table();
        }
        for (n = 0; n < len; n++) {
            int el = offset + n;
            // The running value stays within 32 unsigned bits in a positive long, so the right
            // shift never brings in sign bits.
            int pos = (int) ((buf[el] ^ c) & (long) 0xff);
            c = crc_table[pos]
                    ^ (c >> 8);
        }
        return c;
    }

    /* Return the CRC of the bytes buf[0..len-1]. */
    private long crc(byte[] bufffer, int offset, int length) {
        // Clearing the flag forces the table to be rebuilt before each checksum.
        crc_table_computed = 0;
        long crc = update_crc(0xffffffffL, bufffer, offset, length) ^ 0xffffffffL;
        return crc;
    }
}
