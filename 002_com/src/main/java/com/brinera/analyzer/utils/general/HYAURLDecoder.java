package com.brinera.analyzer.utils.general;

import java.io.UnsupportedEncodingException;

/** HYAURLDecoder decodes a URL-encoded string: '+' and %xx are converted back
 * into their original characters, %uxxxx is decoded as a UTF-16 character.
*/

public class HYAURLDecoder
{

	/**
	Decodes the string with the default encoding scheme of UTF-8
	* @param s String to decode URL
	@return String
	*/
	public static String decode(String s)
	{
		return decode(s, "UTF-8");
	}

	/**
	Decodes the string, the %xx bytes are converted with the given encoding.
	@param s string to decode
	@return java.lang.String
	@param enc java.lang.String	*/
	public static String decode(String s, String enc)
	{
		// Chars are collected in strTemp as byte values 0-255, then copyURLToPrint reinterprets
		// them as bytes of the encoding. Runs of %uxxxx are flushed separately and decoded as
		// UnicodeBig.
		StringBuffer sb = new StringBuffer();
		// collects the chars until they are converted with undoEncUnicodeBit
		StringBuffer strTemp = new StringBuffer();
		// true while strTemp holds the bytes of %uxxxx sequences
		boolean inUnicodeBit = false;
		int i = 0;
		// s must not be null.
		int numChars = s.length();

		// the encoding used to convert the chars collected in strTemp
		String undoEncUnicodeBit = enc;

		while (i < numChars)
		{
			char c = s.charAt(i);

			switch (c)
			{
				// '+' decodes to a space, as in form encoding.
				case '+' :
					if (inUnicodeBit)
					{ // must be moving from unicode bit to an individual char
						// The run is flushed with the encoding of the run just ended, because
						// undoEncUnicodeBit changes only after the flush.
						copyURLToPrint(strTemp, sb, undoEncUnicodeBit);
						strTemp = new StringBuffer();
						inUnicodeBit = false;
					}
					undoEncUnicodeBit = enc;
					strTemp.append(' ');
					break;

					case '%' :
					// normal char, e.g. 'A' == %41
					// unicode char in utf-16, e.g. %u263A
					char nextCh = (i + 1) < numChars ? s.charAt(i + 1) : 0;
					int v;
					if (nextCh != 'u')
					{ // char is not Unicode extended form
						if (inUnicodeBit)
						{ // must be moving from a unicode bit to a normal char
							copyURLToPrint(strTemp, sb, undoEncUnicodeBit);
							strTemp = new StringBuffer();
							inUnicodeBit = false;
						}

							undoEncUnicodeBit = enc;
							// True only when two more chars follow the '%'.
							if ((i + 2) < numChars)
							{
								try
								{
									v = Integer.parseInt(s.substring(i + 1, i + 3), 16);
									strTemp.append((char) v);
									i += 2;
								}
								catch (NumberFormatException nfe)
								{
									// Non-hex digits after '%' throw IllegalArgumentException with
									// no message.
									throw new IllegalArgumentException();
								}
							}
							else
							{ // incomplete escape at the end, kept as it is
								// For example, "ab%4" at the end keeps "%4" literally, and i skips
								// the trailing digit.
								String temp = s.substring(i);
								strTemp.append(temp);
								if (temp.length() == 2) // we've appended whole remainder, skip final char
									i++;
							}
					}
					else
					{
						// unicode char as two bytes in UTF-16 big endian
						if (!inUnicodeBit)
						{ // must be moving from normal chars to a unicode bit
							copyURLToPrint(strTemp, sb, undoEncUnicodeBit);
							strTemp = new StringBuffer();
							inUnicodeBit = true;
						}

						// Example: %u263A pushes bytes 0x26 and 0x3A, which decode as U+263A. The
						// i += 5 plus the loop's i++ consumes all six chars.
						undoEncUnicodeBit = "UnicodeBig";
							try
							{
								// A %u with fewer than four following chars throws
								// StringIndexOutOfBoundsException, which is reported as
								// IllegalArgumentException.
								int c1 = Integer.parseInt(s.substring(i + 2, i + 4), 16);
								strTemp.append((char) c1);
								int c2 = Integer.parseInt(s.substring(i + 4, i + 6), 16);
								strTemp.append((char) c2);
								i += 5;
							}
							catch (NumberFormatException nfe)
							{
								throw new IllegalArgumentException();
							}
							catch (StringIndexOutOfBoundsException sioobe)
							{
								throw new IllegalArgumentException();
							}
					}
					break;
					default :
						if (inUnicodeBit)
						{ // must be moving from a unicode bit to a normal char
							copyURLToPrint(strTemp, sb, undoEncUnicodeBit);
							strTemp = new StringBuffer();
							inUnicodeBit = false;
						}

						undoEncUnicodeBit = enc;
						strTemp.append(c);
					break;
				}
				i++;
			}

		// now process any leftover
		copyURLToPrint(strTemp, sb, undoEncUnicodeBit);
		return sb.toString();
	}

	private static void copyURLToPrint(StringBuffer source, StringBuffer dest, String enc)
	{
		// convert the collected chars with the given encoding
		String t = undoConversion(source.toString(), enc);
		dest.append(t);

	}

	/**
	 * Values that start with BASE64_PREFIX are base64-decoded and read as UTF-8; null is returned
	 * if the base64 decoder returns null. Other values are handled as plain URL-decoded bytes.
	 */
	public static String undoConversion(String s){
		if (s.startsWith(HYAURLEncoder.BASE64_PREFIX)) {
			s = s.substring(HYAURLEncoder.BASE64_PREFIX.length(), s.length());
			byte[] r = HYABase64Encoder.decode(s);
			if (r == null) {
				return null;
			} else {
				try {
					s = new String(r, "UTF8");
				}
				catch (java.io.UnsupportedEncodingException e)
				{
					// ignore ... just return s as it (not converted!)
					;
				}
				return s;
			}
		} else {
			return undoConversion(s,"UTF8");
		}
	}

	public static String undoConversion(String s,String dec){
		byte [] bb;
		try {
			// ISO-8859-1 maps chars 0-255 one-to-one to bytes, which recovers the raw bytes that
			// decode collected.
			bb = s.getBytes("8859_1");
		} catch (java.io.UnsupportedEncodingException e1) {
			bb = s.getBytes();  // this must use the platform encoding
		}
		try {
			return new String(bb,dec);             // decode it using the passed encoding
		}	catch (java.io.UnsupportedEncodingException e1) {
			// An unknown decoding name falls back to the platform default charset.
			return new String(bb);
		}
	}
}
