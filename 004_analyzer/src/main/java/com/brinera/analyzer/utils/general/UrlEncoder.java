package com.brinera.analyzer.utils.general;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * Convert strings to URL-encoded forms. Any characters except for the following:
 *<ul>
 * <li>a-z</li>
 * <li>A-Z</li>
 * <li>0-9</li>
 * <li>-</li>
 * <li>_</li>
 * <li>.</li>
 * <li>!</li>
 * <li>~</li>
 * <li>*</li>
 * <li>'</li>
 * <li>(</li>
 * <li>)</li>
 * <li>(space)</li>
 *</ul>
 * will be converted to their hex code in the form %XX. Spaces become '+'.
 */
public class UrlEncoder {
    /**
     * Unreserved characters. Any characters not in this list will be encoded.
     */
    static String UNRESERVED_CHARS = new String("-_.!~*'()ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz 0123456789");
    /**
     * Distance from 'a' to 'A' in character codes; subtracting it turns the a-f digits from
     * Character.forDigit into A-F.
     */
    static int CASE_OFFSET = 32;

    /**
     * Convert a string to URL encoding using utf8 encoding.
     * @param s the string to convert
     * @return the URL encoded string. Null if the input is null.
     */
    public static String encode(String s) {
        // "UTF8" is a charset alias Java accepts for UTF-8.
        return encode(s, "UTF8");
    }

    /**
     * Convert a string to URL encoding.
     * @param s the string to convert
     * @param encoding the encoding to use (iso8859, utf8, ...)
     * @return the URL encoded string. Null if the input is null.
     */
    public static String encode(String s, String encoding) {
        if (s == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer(s.length());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        OutputStreamWriter w;

        try {
            // Each char is turned into bytes of the chosen charset; an unknown name falls back to
            // the platform default instead of failing.
            w = new OutputStreamWriter(baos, encoding);
        } catch (UnsupportedEncodingException ex) {
            // Use default encoding on unsupported charset errors
            w = new OutputStreamWriter(baos);
        }

        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);

            // Space is in UNRESERVED_CHARS, so it reaches the else branch and becomes '+'.
            if (UNRESERVED_CHARS.indexOf(c) == -1) {
                // This should be encoded.

                try {
                    w.write(c);
                    // Flush pushes the char's bytes into baos before they are read.
                    w.flush();
                } catch (IOException er) {
                    // A char that cannot be written is dropped from the output.
                    baos.reset();
                    continue;
                }

                byte[] ba = baos.toByteArray();

                for (int j = 0; j < ba.length; j++) {
                    sb.append('%');

                    // The mask strips sign extension: byte 0xC3 shifts to -4, masks to 12 and
                    // prints "C", so 'é' in UTF-8 becomes "%C3%A9".
                    char ch = Character.forDigit((ba[j] >> 4) & 0xF, 16);

                    // Convert to uppercase (%1F vs %1f)
                    if (Character.isLetter(ch)) {
                        ch -= 32;
                    }

                    sb.append(ch);
                    ch = Character.forDigit(ba[j] & 0xF, 16);

                    if (Character.isLetter(ch)) {
                        ch -= CASE_OFFSET;
                    }

                    sb.append(ch);
                }

                // Clear the buffer so the next char's bytes start empty.
                baos.reset();
            } else {
                // Spaces are written as '+'
                if (c == ' ') {
                    c = '+';
                }

                // Unreserved char, append directly
                sb.append(c);
            }
        }

        return sb.toString();
    }

    /**
     * Encode a string using base64, ensuring the result is safe for URLs.
     * The result is utf8 encoded, base64 encoded, url encoded,
     * and prefixed with b64_.
     * @param str the string to encode
     * @return the encoded string
     */
    public static String encodeBase64(String str) {
        byte[] byteForm = null;

        try {
            byteForm = str.getBytes("UTF8");
        } catch (UnsupportedEncodingException ex) {
            return null;
        }

        String encodedForm = Base64.encodeBase64(byteForm);
        String encodedStr = encode(encodedForm);

        if (encodedStr == null) {
            return null;
        }

        return new StringBuffer().append("b64_").append(encodedStr).toString();
    }
}
