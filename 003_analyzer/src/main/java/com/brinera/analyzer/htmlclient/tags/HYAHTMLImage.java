package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.htmlclient.HYAImageUtil;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.htmlclient.IHYAParamConst;
import com.brinera.analyzer.htmlclient.ParseUtilities;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;

/**
 * Class for building image HTML tags. Tags are returned in HTML form.
 */
public class HYAHTMLImage implements IHYAParamConst
{

	/**
	 * HTML IMG tag format.
	 */
	private static final String HTML_IMG =
		"<IMG BORDER=0 ALIGN=MIDDLE SRC=\"{0}\" ALT=\"{1}\">";

	private static final String HTML_IMG_USEMAP =
		"<IMG BORDER=0 ALIGN=MIDDLE SRC=\"{0}\" ALT=\"{1}\" USEMAP=\"#{2}\">";


	/**
	 * The encoding type: JPG, GIF, PNG
	 */
	private static String encode = "jpg";

	/**
	 * Compression value.
	 */
	private static String option = Integer.toString(100);


	/**
	 * Creates a static image named after the image's hash code.
	 *
	 * @param context  the web application context
	 * @param image  the image to create the HTML markup in reference to
	 * @return the HTML markup
	 */
	public static StringBuffer getHTML(HYAHTMLClientContext context, HYAImage image)
	{
		// With a hash-code name and staticImage true, an existing file of the same session and
		// name is reused, not rewritten.
		String name = Integer.toString(image.hashCode());
		return getHTML(context, image, name, null, true);
	}

	/**
	 * Creates a unique image name based on the current time.
	 * This method should be used to get unique images for real-time changes like
	 * cursor placement or animation.
	 *
	 * @param context  the web application context
	 * @param comp  the component on which to create the image and HTML markup
	 * @return the HTML markup
	 */
	public static StringBuffer getHTML(HYAHTMLClientContext context, Component comp)
	{
		// The component's name is used when it is non-empty. Otherwise its hash code is used.
		String name = (comp.getName() == null || comp.getName().length() <= 0) ?
						Integer.toString(comp.hashCode()) : comp.getName();
		return getHTML(context, comp, name, null);
	}

	/**
	 * Converts a Swing component to a JPEG image and returns HTML markup referring to
	 * the JPEG file that was just created.
	 *
	 * @param context  the web application context
	 * @param comp  the component to render
	 * @param name  the image name
	 * @return the HTML markup
	 */
	public static StringBuffer getHTML(HYAHTMLClientContext context, Component comp, String name)
	{
		return getHTML(context, comp, name, null);
	}

	/**
	 * Converts a Swing component to a JPEG image and returns HTML markup referring to
	 * the JPEG file that was just created.
	 *
	 * @param context  the web application context
	 * @param comp  the component to render
	 * @param name  the image name
	 * @param imageMap  the name of the image map to use, or null
	 * @return the HTML markup
	 */
	public static StringBuffer getHTML(HYAHTMLClientContext context, Component comp, String name, String imageMap)
	{
		return getHTML(context, comp, name, imageMap, false);
	}

	/**
	 * Converts a Swing component to a JPEG image and returns HTML markup referring to
	 * the JPEG file that was just created.
	 *
	 * @param context  the web application context
	 * @param comp  the component to render
	 * @param name  the image name
	 * @param imageMap  the name of the image map to use, or null
	 * @param staticImage  reuse an existing file of the same name instead of a time-stamped one
	 * @return the HTML markup
	 */
	public static StringBuffer getHTML(final HYAHTMLClientContext context, final Component comp, String name, String imageMap, boolean staticImage)
	{
		final int width = comp.getWidth();
		final int height = comp.getHeight();

		// Zero-sized components yield empty markup and write no file. BufferedImage rejects a zero
		// width or height.
		if ((width == 0) || (height == 0))
		{
			return new StringBuffer();
		}

		Image image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		final Graphics g = image.getGraphics();

		if (g != null)
		{
			try
			{
				// Painting runs on the event dispatch thread while this thread waits for it. If
				// painting fails or the wait is interrupted, empty markup is returned and no file
				// is written.
				SwingUtilities.invokeAndWait(new Runnable()
											{
											   public void run()
											   {
												   comp.paintAll(g);
												}
											});
			}
			catch (Exception e)
			{
				if (e instanceof InterruptedException)
				{
					Thread.currentThread().interrupt();
				}
				g.dispose();
				image.flush();
				return new StringBuffer();
			}
			g.dispose();
		}

		StringBuffer html = getHTML(context, image, name, imageMap, staticImage);
		// The image is only needed until it has been encoded, so it is flushed right after.
		image.flush();
		image = null;

		return html;
	}

	/**
	 * Converts an image file to the needed encoding, i.e. JPG, GIF, PNG
	 *
	 * @param image  the image to encode
	 * @param name  the image name
	 * @return the HTML markup
	 */
	public static StringBuffer getHTML(HYAHTMLClientContext context, Image image, String name)
	{
		return getHTML(context, image, name, null, false);
	}

	/**
	 * Converts an image file to the needed encoding, i.e. JPG, GIF, PNG
	 *
	 * @param image  the image to encode
	 * @param name  the image name
	 * @return the HTML markup
	 */
	public static StringBuffer getHTML(HYAHTMLClientContext context, Image image, String name, String imageMap, boolean staticImage)
	{
		StringBuffer outHTML = new StringBuffer();
		HYARequestParams reqParams = context.getRequestParams();

		// no file directory?
		if (context.fileDir == null)
		{
			String msg = getResourceString("tag_NO_SERVER_DIR");
			context.addMessage(msg);
			return outHTML;
		}

		String filename;

		// Static names are "<session>_<name>.jpg" and repeat across calls. Otherwise the current
		// milliseconds are prepended to the name, e.g. session "S1", name "grid", time 1000 gives
		// "S1_1000grid.jpg", so each call writes a new file.
		if (staticImage)
		{
			filename = new StringBuffer().append(context.getSessionID())
								 		 .append("_")
										 .append(name)
										 .append(".")
			  							 .append(encode.toLowerCase())
			  							 .toString();
		}
		else
		{
			filename = new StringBuffer().append(context.getSessionID())
								 		 .append("_")
										 .append(System.currentTimeMillis())
										 .append(name)
										 .append(".")
			  							 .append(encode.toLowerCase())
			  							 .toString();
		}

		// Sanitizing happens after assembly, so the file written and the SRC value use the same
		// name.
		filename = ParseUtilities.sanitizeFilename(new StringBuffer(filename));
		String imagePath = null;
		String imageURL = null;
		String imageSrc = null;

		// viewing statically or through browser?
		if (!context.isStaticMode)
		{
			imagePath = new StringBuffer().append(context.fileDir)
										  .append(getResourceString("IMAGE_PATH"))
										  .toString();
			// Retrieve URL from query string; or use a default root
			String tmpImagesDirURL = reqParams.getParameter("TMPIMAGESDIRURL");

			if (tmpImagesDirURL == null || tmpImagesDirURL.trim().length() == 0)
			{
				imageURL = new StringBuffer().append(context.getBaseURL())
											 .append("/")
											 .append(getResourceString("TEMP_URL"))
											 .toString();
			}
			else
			{
				imageURL = new StringBuffer().append(tmpImagesDirURL)
											 .append("/")
											 .toString();
			}

			imageSrc = new StringBuffer().append(getResourceString("TEMP_URL"))
										 .append(filename)
										 .toString();
		}
		else
		{
			// In static mode the file is written directly in fileDir, and SRC is the bare
			// filename.
			imagePath = context.fileDir;
			imageURL = new StringBuffer().append("file://")
										 .append(context.fileDir)
										 .toString();
			imageSrc = filename;
		}

		/// if no image path?
		String msg = "";

		// A missing directory or a failed write does not suppress the IMG tag. The resource
		// message is placed in ALT instead.
		if (!new File(imagePath).exists())
		{
			msg = getResourceString("tag_IMAGEPATH_NOT_FOUND");
		}
		else
		{
			File file = new File(new StringBuffer().append(imagePath).append(filename).toString());

			// A static image is written only when its file does not exist yet. Non-static images
			// are always written.
			if (!staticImage ||
				(staticImage && !file.exists()))
			{
				boolean ok = false;

				if (encode.equalsIgnoreCase("gif"))
				{
				}
				else if (encode.equalsIgnoreCase("jpg") ||
						 encode.equalsIgnoreCase("jpeg"))
				{
					ok = HYAImageUtil.saveImageAsJpeg(image, file, 1);
				}
				else if (encode.equalsIgnoreCase("png"))
				{
				}

				if (!ok)
				{
					msg = getResourceString("tag_IMAGEFILE_NOT_FOUND");
				}
			}
		}

		// With an image map, the tag also gets USEMAP="#<map name>".
		if (imageMap == null)
		{
			outHTML.append(MessageFormat.format(HTML_IMG, new String[] {imageSrc, msg}));
		}
		else
		{
			outHTML.append(MessageFormat.format(HTML_IMG_USEMAP, new String[] {imageSrc, msg, imageMap}));
		}

		return outHTML;
	}

	private static String getResourceString(String str)
	{
		return HTMLResource.getStr(str);
	}
}
