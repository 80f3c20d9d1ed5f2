/*
 * Thin helpers over MediaTracker, String bytes and java.text formatting. The date and number
 * helpers build a new formatter on each call. They return null if any step throws, such as a bad
 * pattern, unparseable text or a null argument, so callers check for null instead of catching.
 */
package branorel.util;

import java.awt.Image;
import java.awt.MediaTracker;
import java.io.ByteArrayInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * Miscellaneous formatting function implemented with
 * methods that may throw version specific exceptions.
 */

public class FormatUtil {
	
	public static void removeSizedImage(
					MediaTracker media,
					Image image,
					int id,
					int width,
					int height) {
		// Removes only the scaled instance of the image tracked under this id and size.
		media.removeImage( image, id, width, height );
	}

	public static void removeImage(
					MediaTracker media,
					Image image,
					int id) {
		media.removeImage( image, id );
	}

	public static ByteArrayInputStream toByteStream( String str )
	{
		// getBytes uses the platform default charset, so non-ASCII text can give different bytes
		// on different platforms.
		return new ByteArrayInputStream( str.getBytes() ) ;
	}

	public static String formatDate(Date date, String pattern) {
		String datestring = null;
		try {
			SimpleDateFormat df = new SimpleDateFormat (pattern);
			datestring = df.format (date);
		}
		catch (Exception e)
		{
		}
		return datestring;
	}

	public static Date parseDate(String datestring, String pattern) {
		Date date=null;
		try {
			SimpleDateFormat df = new SimpleDateFormat (pattern);
			date = df.parse (datestring);
		}
		catch (Exception e)
		{
		}
		return date;
	}

	public static String formatNumber(Number number, int numdigits, char commachar, char dotchar, String pattern) {
		String numstring = null;
		try {
			DecimalFormatSymbols symbols = new DecimalFormatSymbols();
			symbols.setGroupingSeparator(commachar);
			symbols.setDecimalSeparator(dotchar);
			DecimalFormat df = new DecimalFormat (pattern,symbols);
			// numdigits overrides the grouping size given by the pattern. For example, 1234567.5
			// with numdigits 3, ',' and '.' and pattern "#,##0.00" gives "1,234,567.50".
			df.setGroupingSize(numdigits);
			numstring = df.format (number);
		}
		catch (Exception e)
		{
		}
		return numstring;
	}

}
