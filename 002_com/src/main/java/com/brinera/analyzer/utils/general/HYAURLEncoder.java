package com.brinera.analyzer.utils.general;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/** Utility to connvert a string to a URL based encoded string.
If the string contains non-alphanumeric, it is converted to
URL form to safely pass as an argument to server.\n
Safe characters  are alphanumeric     ::= [a-zA-Z0-9]
other unreserved chars           ::= [\-_\.!~*'()]
*/

public class HYAURLEncoder
{
	/**
	 * Space is in this set, so it is written as '+' rather than %20. Letters, digits and -_.!~*'()
	 * pass through unchanged.
	 */
	static String unreserved  =  new String("-_.!~*'()ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz 0123456789");

	/**
	 * This value is 32. Subtracting it turns forDigit's lowercase a-f into uppercase.
	 */
	static int caseUpper = 'a' - 'A';

	/**
	* prefix for the encodeWithBase64 to identify how the string was encoded
	*used when storing string in disk, cookie or url arg
	*/
	public static final String BASE64_PREFIX = "b64_";

	/**
	Will use the UTF8 encoding
	@param s string to encode
	@return String
	*/
	public static String encode(String s)
	{
		return encode(s, "UTF8");
	}

	/**
	Encodes the string, the chars that are not unreserved are written as %XX bytes
	of the given encoding.
	@param s string to encode
	@param enc the encoding, the default encoding is used if it is not supported
	@return String, null if s is null
	*/
	public static String encode(String s, String enc)
	{
		if (s == null)
			return null;
			StringBuffer buf = new StringBuffer(s.length());
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			OutputStreamWriter writer = null;

			try
			{
				writer = new OutputStreamWriter(baos, enc);
			}
			catch (UnsupportedEncodingException e)
			{ // use default encoding
				writer = new OutputStreamWriter(baos);
			}

			byte[] ba;
			for (int i = 0; i < s.length(); i++)
			{
				char ch = s.charAt(i);
				if (unreserved.indexOf(ch) == -1)
				{ // not in array
					// writer the character to baos, encoding as necessary
					try
					{
						writer.write(ch);
						// flush is needed so the writer's bytes reach baos before toByteArray
						// reads them.
						writer.flush();
					}
					catch (IOException e)
					{
						// If the write fails, that char is dropped from the output.
						baos.reset();
						continue;
					}
					ba = baos.toByteArray();
					for (int j = 0; j < ba.length; j++)
					{
						buf.append('%');
						// The & 0xF undoes sign extension: byte 0xC3 >> 4 is -4, and & 0xF gives
						// 12, which prints as 'C'. So 'é' in UTF8 becomes "%C3%A9".
						char ch2 = Character.forDigit((ba[j] >> 4) & 0xF, 16);
						if (Character.isLetter(ch2))
						{
							ch2 -= caseUpper;
						}
						buf.append(ch2);
						ch2 = Character.forDigit(ba[j] & 0xF, 16);
						if (Character.isLetter(ch2))
						{
							ch2 -= caseUpper;
						}
						buf.append(ch2);
					}
					// Reset so the next char's bytes do not include this one.
					baos.reset();

				}
				else
				{
					if (ch == ' ')
						ch = '+';
					buf.append(ch);
				}
			}

			return buf.toString();
	}

	/**
	* Will use HYABase64Encoder to encode the UTF8 bytes of the string,
	* then URL encode it and prepend the prefix "b64_" to signify that
	* the string was encoded with base 64 encoding scheme and that
	* HYAURLDecoder.undoConversion(String) should be used to decode it
	*@param String s string to encode
	*@return String
	*/
	public static String encodeWithBase64(String s)
	{
		String tmpS = null;
		byte [] bb = null;
		try {
			bb = s.getBytes("UTF8");
		} catch (java.io.UnsupportedEncodingException e1) {
			return null;
		}
		tmpS = HYABase64Encoder.encode( bb);
		if (tmpS == null)
			return null;
			else{
		// Any base64 char outside the unreserved set is %-escaped, and the prefix is added after
		// escaping so it stays readable.
		s = HYAURLEncoder.encode(tmpS);
		s = BASE64_PREFIX + s;
		return s;
			}
	}
}
