/*
 * Encodes bytes to standard Base64 text with '=' padding and decodes such text back, using the
 * same 64-character alphabet in both directions. Both methods return null for null input.
 */
package com.brinera.analyzer.utils.general;

public class Base64 {
    /**
     * Private constructor. Base64 is a collection of static methods that
     * allow encoding and decoding in base64.
     */
    private Base64() {
    } // constructor

    //~ Methods --------------------------------------------------------------------------------

    /**
     * Encode a series of bytes to base64.
     * @param in the bytes to encode
     * @return the encoded bytes as a string.
     */
    public static final String encodeBase64(byte[] in) {
        if (in == null) {
            return null;
        }

        // Output is rounded up to whole 4-character groups, so 5 bytes give ((5 + 2) / 3) * 4 = 8
        // characters.
        char out[] = new char[((in.length + 2) / 3) * 4];
        int i = 0;
        int index = 0;

        // Each pass turns three bytes into four 6-bit indexes. The loop stops once fewer than
        // three bytes remain, leaving 0, 1 or 2 bytes for the tail.
        while (i < in.length - 2) {
            // Bytes are sign-extended when promoted to int, so the masks keep only the wanted bits
            // and a negative byte still yields an index in 0..63.
            out[index++] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt((in[i] >>> 2) & 0x003F);
            out[index++] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(((in[i] << 4) & 0x0030) |
                    ((in[i + 1] >>> 4) & 0x000F));
                             out[index++] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(((in[i + 1] << 2) & 0x003C) |
                    ((in[i + 2] >> 6) & 0x0003));
                             out[index++] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(in[i + 2] & 0x003F);
                             i += 3;
        }

        // One leftover byte becomes two symbols plus "==", and two leftover bytes become three
        // symbols plus "=". Either way the tail exactly fills the last group sized above.
        if (i < in.length) {
            out[index++] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt((in[i] >>> 2) & 0x003F);

            if (i < in.length - 1) {
                out[index++] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(((in[i] << 4) & 0x0030) |
                        ((in[i + 1] >>> 4) & 0x000F));
                                 out[index++] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt((in[i + 1] << 2) & 0x003C);
            } else {
                out[index++] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt((in[i] << 4) & 0x0030);
                out[index++] = '=';
            }

            out[index++] = '=';
        }

        return new String(out);
    } // encodeBase64

    /**
     * Decode a Base64 string.
     * @param in the string to decode
     * @return the decoded bytes.
     */
    public static final byte[] decodeBase64(String in) {
        if (in == null) {
            return null;
        }

        // Sized for whole 4-character groups only. Characters after the last full group are
        // ignored, and input shorter than 4 characters yields an empty array.
        byte out[] = new byte[(in.length() / 4) * 3];

        int i = 0;
        int index = 0;

        // Each group of four alphabet indexes is packed back into three bytes.
        while (i < in.length() - 3) {
            int first = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".indexOf(in.charAt(i));
            int second = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".indexOf(in.charAt(i + 1));
            int third = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".indexOf(in.charAt(i + 2));
            int fourth = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".indexOf(in.charAt(i + 3));

            out[index++] = (byte) ((first << 2) | ((second >>> 4) & 0x03));
                           out[index++] = (byte) (((second << 4) & 0xF0) | ((third >>> 2) & 0x0F));
                           out[index++] = (byte) (((third << 6) & 0xC0) | fourth);

                           i += 4;
        }

        int trailing = 0;

        // Padding is counted from the last one or two characters of the last full group. The i > 0
        // test skips this when no group was read, which keeps charAt from going below index 0.
        if (i > 0) {
            char char1 = in.charAt(i - 1);

            if (char1 == '=') {
                char char2 = in.charAt(i - 2);
                trailing = (char2 == '=') ? 2 : 1;
            }
        }

        // One byte is dropped per '='. For example, 8 characters ending in "==" decode to 6 bytes,
        // trimmed to 4. The length check keeps the new array size from going negative.
        if ((trailing > 0) && (out.length >= trailing)) {
            byte newOut[] = new byte[out.length - trailing];
            System.arraycopy(out, 0, newOut, 0, newOut.length);
            out = newOut;
        }

        return out;
    } // decodeBase64
}
