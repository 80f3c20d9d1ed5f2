// Stand-in for com.sun.jimi.core.util.BitPacker (the Jimi image library's packing of two-color
// pixels, one per byte, into eight pixels per byte, most significant bit first).
package com.sun.jimi.core.util;

public class BitPacker
{
    private BitPacker()
    {
    }

    /**
     * Packs width pixels of src, from srcOffset, into the bits of dst starting at byte dstOffset
     * and pixel x. A pixel byte other than 0 sets its bit.
     */
    public static void pack(byte[] src, int srcOffset, byte[] dst, int dstOffset, int x, int width)
    {
        for (int i = 0; i < width; i++)
        {
            int bit = x + i;
            int index = dstOffset + (bit >> 3);
            int mask = 0x80 >> (bit & 7);
            if (src[srcOffset + i] != 0)
                dst[index] |= mask;
            else
                dst[index] &= ~mask;
        }
    }

    /**
     * Unpacks width pixels from the bits of packed, starting at bit bitOffset, into one byte (0 or 1)
     * per pixel of unpacked, from dstOffset.
     */
    public static void unpack(byte[] packed, byte[] unpacked, int width, int bitOffset, int dstOffset)
    {
        for (int i = 0; i < width; i++)
        {
            int bit = bitOffset + i;
            unpacked[dstOffset + i] = (byte) ((packed[bit >> 3] >> (7 - (bit & 7))) & 1);
        }
    }
}
