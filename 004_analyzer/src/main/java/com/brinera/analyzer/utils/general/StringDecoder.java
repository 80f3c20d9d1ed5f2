/*
 * decodeParam chooses a decoding by the b64_ prefix, while recode reinterprets characters as bytes
 * in another charset, using the platform default charset when a named one is unsupported.
 */
package com.brinera.analyzer.utils.general;

import java.io.UnsupportedEncodingException;

/*  Decodes parameter values: "b64_" prefixed strings as Base64-encoded UTF-8,
 *  all others by re-reading their ISO-8859-1 bytes in the target encoding.
 */

public class StringDecoder {
    
    public static String decodeParam(String inputStr) {
        if (inputStr.startsWith("b64_")) {
                       String result = inputStr.substring("b64_".length(), inputStr.length());
                       byte[] barray = Base64.decodeBase64(result);
                       // Undecodable Base64 gives null; if UTF8 were unsupported, the Base64 text
                       // without its prefix would be returned.
                       if (barray == null) return null;
                       try {
                           result = new String(barray, "UTF8");
                       } catch (java.io.UnsupportedEncodingException ignore) {}
                       return result;
        } else {
            // For example, text read as ISO-8859-1 from the UTF-8 bytes C3 A9, shown as Ã©, comes
            // back as é.
            return recode(inputStr, "UTF8");
        }
    }

    public static String recode(String inputStr, String outStr) {
        byte[] barray;
        try {
            barray = inputStr.getBytes("8859_1");
        } catch (UnsupportedEncodingException e) {
            barray = inputStr.getBytes();
        }
        try {
            inputStr = new String(barray, outStr);
        } catch (UnsupportedEncodingException e2) {
            inputStr = new String(barray);
        }
        return inputStr;
    }

}
