package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.IHYAImage;
import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HTMLUtilities;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.htmlclient.HYAImageUtil;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.htmlclient.IHYAParamConst;
import com.brinera.analyzer.utils.general.HYABase64Encoder;

import java.awt.Image;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.MessageFormat;

import javax.servlet.http.HttpServletResponse;

import branorel.pro.util.NFServerGeneratedImage;

/**
 * The purpose of this class is to generate HTML tags for embedded images
 */
public class HYAHTMLImage implements IHYAParamConst
{
	/**
	 * Shared MessageFormat placeholders: {0} image URL, {1} alt text, {2} width, {3} height, {4}
	 * map name. Each template reads only the ones it needs.
	 */
	private static final String HTML_IMG = "<img border=0 align=middle src=\"{0}\" alt=\"{1}\">";
	/**
	 * The map name gets a leading # because usemap refers to a map element by name within the same
	 * page.
	 */
	private static final String HTML_IMG_USEMAP = "<img border=0 align=middle src=\"{0}\" alt=\"{1}\" usemap=\"#{4}\">";

	/**
	 * Centered mode puts the image, at its natural size, in the middle cell of a table sized to
	 * width and height.
	 */
	private static final String HTML_IMG_CENTER = "<table cellspacing=0 cellpadding=0 border=0"
		+ " width={2} height={3}>"
		+ "<tr align=center><td valign=center><img border=0 src=\"{0}\" alt=\"{1}\"></td></tr>"
		+ "</table>";

	/**
	 * Tiled mode draws the image as a repeating div background, so the alt text {1} is never
	 * shown.
	 */
	private static final String HTML_IMG_TILED = "<div style=\"width:{2};height:{3};"
		+ "overflow:hidden;"
		+ "background-image:url({0});"
		+ "background-repeat:repeat\"></div>";

	private static final String HTML_IMG_STRETCHED = "<img border=0 src=\"{0}\" alt=\"{1}\" "
		+ "width={2} height={3}>";

	/**
	 * Gets the HTML that embeds an IHYAImage object
	 *
	 * @param response		HttpServletResponse
	 * @param context		HTML client context
	 * @param img			IHYAImage object to be embedded
	 * @param width			width of the image
	 * @param height		height of the image
	 *
	 * @return HTML that embeds an image in a &lt;img&gt; tag
	 */
	public static StringBuffer getHTML(HttpServletResponse response,
		HYAHTMLClientContext context, IHYAImage img,
		int width, int height)
	{
		return getHTML(response, context, img, width, height, null);
	}

	/**
	 * Gets the HTML that embeds an IHYAImage object
	 *
	 * @param response		HttpServletResponse
	 * @param context		HTML client context
	 * @param img			IHYAImage object to be embedded
	 * @param width			width of the image
	 * @param height		height of the image
	 * @param altString		alternate text of the image
	 *
	 * @return HTML that embeds an image in a &lt;img&gt; tag
	 */
	public static StringBuffer getHTML(HttpServletResponse response,
		HYAHTMLClientContext context, IHYAImage img,
		int width, int height, String altString)
	{
		StringBuffer sbHTML = new StringBuffer();

		// With no image or no encoded icon data, an empty buffer is returned, never null.
		if (img == null || img.getImageIconString() == null)
			return sbHTML;

		// The hash code is both the resource cache key and the id used in file names.
		Integer objectID = new Integer(img.hashCode());
		String idString = Integer.toString(img.hashCode());

		// In dynamic mode the browser fetches the image back with a GetObject request keyed by
		// objectID, so it must be cached first. In static mode the bytes go to a file instead.
		if (!context.isStaticMode)
		{
			context.getResourceCache().put(objectID, img);

			sbHTML = getHTML(context, objectID, idString, width, height,
				img.getBackgroundMode(), altString);
		}
		else
		{
			// Static mode uses a fixed file name, so a file already written for this id is reused
			// rather than rewritten.
			byte[] imgBytes = HYABase64Encoder.decode(img.getImageIconString());
			sbHTML = getHTML(response, context, imgBytes, objectID, idString, width, height,
				img.getBackgroundMode(), altString, true);
		}

		return sbHTML;
	}

	/**
	 * Gets the HTML that embeds a NFServerGeneratedImage object
	 *
	 * @param response		HttpServletResponse
	 * @param context		HTML client context
	 * @param img			NFServerGeneratedImage object to be embedded
	 * @param width			width of the image
	 * @param height		height of the image
	 * @param altString		alternate text of the image
	 * @param mapName		name of the map for the image
	 *
	 * @return HTML that embeds an image in a &lt;img&gt; tag
	 */
	public static StringBuffer getHTML(HttpServletResponse response,
		HYAHTMLClientContext context, NFServerGeneratedImage img,
		int width, int height, String altString, String mapName)
	{
		StringBuffer sbHTML = new StringBuffer();

		if (img == null)
			return sbHTML;

		Integer objectID = new Integer(img.hashCode());
		String idString = Integer.toString(img.hashCode());

		if (!context.isStaticMode)
		{
			context.getResourceCache().put(objectID, img);

			// Chart images always use background mode 0, so a non-null map name picks the usemap
			// template.
			sbHTML = getHTML(context, objectID, idString, width, height,
				0, altString, mapName);
		}
		else
		{
			byte[] imgBytes = img.getImage();
			sbHTML = getHTML(response, context, imgBytes, objectID, idString, width, height,
				0, altString, true, mapName);
		}

		return sbHTML;
	}

	/**
	 * Gets the HTML that embeds an image into a &lt;img&gt; tag
	 *
	 * @param response		HttpServletResponse
	 * @param context		HTML client context
	 * @param imageBytes	bytes that represent the image
	 * @param objectID		ID of the image
	 * @param idString		string of the ID of the image
	 * @param width			width of the image
	 * @param height		height of the image
	 *
	 * @return HTML that embeds an image in a &lt;img&gt; tag
	 */
	public static StringBuffer getHTML(HttpServletResponse response,
		HYAHTMLClientContext context, byte[] imageBytes, Integer objectID,
		String idString, int width, int height)
	{
		return getHTML(response, context, imageBytes,
			objectID, idString, width, height, 0, null, false);
	}

	/**
	 * Gets the HTML that embeds an image into a &lt;img&gt; tag
	 *
	 * @param response		HttpServletResponse
	 * @param context		HTML client context
	 * @param img			Image object to be embedded
	 * @param idString		string of the ID of the image
	 *
	 * @return HTML that embeds an image in a &lt;img&gt; tag
	 */
	public static StringBuffer getHTML(HttpServletResponse response,
		HYAHTMLClientContext context, Image img, String idString)
	{
		return getHTML(response, context, img, idString, null);
	}

	/**
	 * Gets the HTML that embeds an image into a &lt;img&gt; tag
	 *
	 * @param response		HttpServletResponse
	 * @param context		HTML client context
	 * @param img			Image object to be embedded
	 * @param idString		string of the ID of the image
	 * @param altString		alternate text of the image
	 *
	 * @return HTML that embeds an image in a &lt;img&gt; tag
	 */
	public static StringBuffer getHTML(HttpServletResponse response,
		HYAHTMLClientContext context, Image img, String idString, String altString)
	{
		StringBuffer sbHTML = new StringBuffer();

		if (img == null)
			return sbHTML;

		Integer objectID = new Integer(img.hashCode());
		// With a null observer, AWT returns -1 for a size not yet known, and that -1 would end up
		// in the HTML.
		int width = img.getWidth(null);
		int height = img.getHeight(null);

		if (!context.isStaticMode)
		{
			context.getResourceCache().put(objectID, img);

			sbHTML = getHTML(context, objectID, idString, width, height,
				0, altString);
		}
		else
		{
			// The image is converted to GIF bytes and then flushed to release its resources. The
			// name gets a timestamp (fixedName false), so each call writes a new file.
			byte[] gifBytes = HYAImageUtil.getGifBytes(img);
			img.flush();

			sbHTML = getHTML(response, context, gifBytes, objectID, idString, width, height,
				0, altString, false);
		}

		return sbHTML;
	}

	private static StringBuffer getHTML(HYAHTMLClientContext context, Integer objectID,
		String idString, int width, int height, int backgroundMode, String altString)
	{
		return getHTML(context, objectID, idString, width, height, backgroundMode, altString, null);
	}

	private static StringBuffer getHTML(HYAHTMLClientContext context, Integer objectID,
		String idString, int width, int height, int backgroundMode, String altString, String mapName)
	{
		HYARequestParams params = new HYARequestParams();
		params.setParameter("ACTION", "GetObject");
		params.setParameter("OBJECTID", objectID);
		String url = params.getURLString(context.getBaseURL());

		// A null alt becomes empty, because MessageFormat would otherwise print "null".
		String strAlt = (altString != null) ? altString : "";
		String format = null;

		// Only modes 1, 3 and 4 have their own templates. Any other value, including 0, uses the
		// plain or usemap img tag.
		switch (backgroundMode)
		{
			case 1: // centered
				format = HTML_IMG_CENTER;
				break;

			case 3: // tiled
				format = HTML_IMG_TILED;
				break;

			case 4: // stretched
				format = HTML_IMG_STRETCHED;
				break;

			default:
				format = (mapName != null) ? HTML_IMG_USEMAP : HTML_IMG;
		}

		StringBuffer sbHTML = new StringBuffer();
		// The map name may be null. Only the usemap template reads {4}.
		Object[] parms =
		{ url, strAlt, String.valueOf(width), String.valueOf(height), mapName };
		return sbHTML.append(MessageFormat.format(format, parms));
	}

	private static StringBuffer getHTML(HttpServletResponse response,
		HYAHTMLClientContext context, byte[] imageBytes, Integer objectID, String idString,
		int width, int height, int backgroundMode, String altString, boolean fixedName)
	{
		return getHTML(response, context, imageBytes, objectID, idString, width, height,
			backgroundMode, altString, fixedName, null);
	}

	private static StringBuffer getHTML(HttpServletResponse response,
		HYAHTMLClientContext context, byte[] imageBytes, Integer objectID, String idString,
		int width, int height, int backgroundMode, String altString, boolean fixedName,
		String mapName)
	{
		// Without a server file directory nothing can be written, so a message is queued and empty
		// HTML returned.
		if (context.fileDir == null)
		{
			context.addMessage(getResourceString("tag_NO_SERVER_DIR"));
			return new StringBuffer();
		}

		String strPath = null;
		String ext = "jpg";
		int byteCount = 5;

		// The type is guessed from the first five bytes, which hold the ASCII letters of PNG and
		// GIF signatures. Null arrays, arrays of five bytes or fewer, and anything else keep jpg.
		if (imageBytes != null && imageBytes.length > byteCount)
		{
			byte b[] = new byte[byteCount];
			System.arraycopy(imageBytes, 0, b, 0, byteCount);
			String s = new String(b);
			if (s.indexOf("PNG") >= 0)
			{
				ext = "png";
			}
			else if (s.indexOf("GIF") >= 0)
			{
				ext = "gif";
			}
		}

		StringBuffer fileName = null;

		// For SID "abc" and id "42", a fixed name is "abc_42.png". Otherwise it is
		// "abc_42_<millis>.png".
		if (fixedName)
		{
			fileName = (new StringBuffer().append(context.getSID()).append(
				"_").append(idString).append(".").append(ext.toLowerCase()));
		}
		else
		{
			fileName = (new StringBuffer().append(context.getSID())
				.append("_").append(idString).append("_").append(System.currentTimeMillis())
				.append(".").append(ext.toLowerCase()));
		}

		// The sanitized name is used both on disk and in the src attribute, so the two match.
		String safeFileName = HTMLUtilities.sanitizeFilename(fileName);

		String dirPath = null;
		String fileSRC = null;

		if (context.isStaticMode)
		{
			// "/wp_output/".substring(1) is "wp_output/". Both branches append directly to
			// fileDir, so it must end with a separator. Here src is just the file name, relative
			// to that folder.
			dirPath =
				(new StringBuffer().append(context.fileDir).append(
					"/wp_output/".substring(1))).toString();
			fileSRC = safeFileName;
		}
		else
		{
			dirPath = (new StringBuffer().append(context.fileDir).append(
				"temp").append(File.separator)).toString();
			// The file is written to fileDir/temp, and the page references it as the server path
			// /temp/<name>.
			fileSRC = (new StringBuffer().append("/temp/")
				.append(safeFileName)).toString();
		}

		strPath = null;

		// From here on, a non-null strPath only marks an error: missing directory or failed write.
		if (!new File(dirPath).exists())
			strPath = getResourceString("tag_IMAGEPATH_NOT_FOUND");
		else
		{
			File imageFile = new File((new StringBuffer().append(dirPath).append(safeFileName))
				.toString());

			// fixed names are predictable, so an existing file is not written again
			if (!fixedName || !imageFile.exists())
			{
				BufferedInputStream bis = null;
				FileOutputStream fos = null;

				try
				{
					// A null byte array makes this constructor throw, and the catch below turns
					// that into the file-not-found message.
					ByteArrayInputStream bais = new ByteArrayInputStream(imageBytes);
					bis = new BufferedInputStream(bais);
					fos = new FileOutputStream(imageFile);

					int count = 0;
					int BUFF_SIZE = 16384;
					byte buf[] = new byte[BUFF_SIZE];

					while ((count = bis.read(buf, 0, BUFF_SIZE)) != -1)
						fos.write(buf, 0, count);

					bis.close();
					fos.flush();
					fos.close();
				}
				catch (Exception ex)
				{
					strPath = getResourceString("tag_IMAGEFILE_NOT_FOUND");
					if (fos != null)
					{
						try
						{
							fos.close();
						}
						catch (Exception e)
						{
						}
						// a partly written file must not be reused later
						imageFile.delete();
					}
				}
			}
		}

		// reset the alt string if there are errors
		String strAlt = "";
		// On any error the tag is still emitted pointing at fileSRC; only the alt text is blanked.
		if (strPath == null && altString != null)
			strAlt = altString;

		String format = null;

		switch (backgroundMode)
		{
			case 1: // centered
				format = HTML_IMG_CENTER;
				break;

			case 3: // tiled
				format = HTML_IMG_TILED;
				break;

			case 4: // stretched
				format = HTML_IMG_STRETCHED;
				break;

			default:
				format = (mapName != null) ? HTML_IMG_USEMAP : HTML_IMG;
		}

		if (context.isSaveOnClientMode)
		{
			// send the image name to the client
			// note that this header parameter goes out for each image embedded
			response.setHeader("Html_Graphic_Src" + nextHeaderStamp(), fileSRC);
		}

		StringBuffer sbHTML = new StringBuffer();
		Object[] parms =
		{ fileSRC, strAlt, String.valueOf(width), String.valueOf(height), mapName };
		return sbHTML.append(MessageFormat.format(format, parms));
	}

	private static long lastHeaderStamp = 0;

	private static synchronized long nextHeaderStamp()
	{
		long now = System.currentTimeMillis();
		lastHeaderStamp = (now > lastHeaderStamp) ? now : lastHeaderStamp + 1;
		return lastHeaderStamp;
	}

	private static String getResourceString(String key)
	{
		return HTMLResource.getStr(key);
	}
}
