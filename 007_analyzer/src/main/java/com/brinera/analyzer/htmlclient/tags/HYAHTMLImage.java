package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.IHYAImage;
import com.brinera.analyzer.htmlclient.HtmlContext;
import com.brinera.analyzer.htmlclient.HtmlEscaper;
import com.brinera.analyzer.htmlclient.HtmlParams;
import com.brinera.analyzer.htmlclient.ColorHelper;
import com.brinera.analyzer.htmlclient.ImageEncoder;
import com.brinera.analyzer.utils.general.BinaryCodec;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Image;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.MessageFormat;

import javax.servlet.http.HttpServletResponse;

import branorel.pro.util.c;

/**
 * Converts an image to HTML. The image data is either cached in the HTML context
 * for later retrieval or written to an image file on the server.
 */
public class HYAHTMLImage 
{
	/**
	 * Converts an image object to HTML and stores the image data.
	 * 
	 * @param  response       HttpServletResponse of the request.
	 * @param  htmlContext    HTML context for details of the document.
	 * @param  img            Image to be converted to HTML.
	 * @param  width          Width of image.
	 * @param  height         Height of image.
	 * 
	 * @return A StringBuffer containing the HTML code that allows the current
	 * HttpSession to display the image.
	 */
	public static StringBuffer imageToHtml(HttpServletResponse response, HtmlContext htmlContext, IHYAImage img, int width, int height)
	{  
		// The default alignment is 1, which alignName turns into "middle".
		return imageToHtmlStyled(response, htmlContext, img, width, height, null, 1);
	}
		
	/**
	 * Converts an image object to HTML and stores the image data.
	 * 
	 * @param  response       HttpServletResponse of the request.
	 * @param  htmlContext    HTML context for details of the document.
	 * @param  img            Image to be converted to HTML.
	 * @param  width          Width of image.
	 * @param  height         Height of image.
	 * @param  altText        Text to display if the image doesn't load.
	 * 
	 * @return A StringBuffer containing the HTML code that allows the current
	 * HttpSession to display the image.
	 */
	public static StringBuffer imageToHtmlWithAlt(HttpServletResponse response, HtmlContext htmlContext, IHYAImage img, int width, int height, String altText)
	{  
	   return imageToHtmlStyled(response, htmlContext, img, width, height, altText, 1);
	}
	
	/**
	 * Converts an image object to HTML and stores the image data.
	 * 
	 * @param  response       HttpServletResponse of the request.
	 * @param  htmlContext    HTML context for details of the document.
	 * @param  img            Image to be converted to HTML.
	 * @param  width          Width of image.
	 * @param  height         Height of image.
	 * @param  altText        Text to display if the image doesn't load.
	 * @param  displayStyle   Alignment of the image (0 left, 1 middle, 2 right).
	 * 
	 * @return A StringBuffer containing the HTML code that allows the current
	 * HttpSession to display the image.
	 */
	public static StringBuffer imageToHtmlStyled(HttpServletResponse response, HtmlContext htmlContext, IHYAImage img, int width, int height, String altText, int displayStyle)
	{  
		StringBuffer buff= new StringBuffer();

		// No image, null data, or the literal string "null" each give an empty buffer rather than
		// a tag.
		if(img == null) return buff;
      
		// Encoded image data.                  
		String imageData= img.getImageData();
		if(imageData == null) return buff;
      
		if(imageData.equals("null")) return buff;
      
		// The cache key and the image name both come from hashCode, so the same object gets the
		// same key and base name on every call.
		Integer key= new Integer(img.hashCode());
		String imageName= Integer.toString(img.hashCode());
                  
		byte[] binaryImage= BinaryCodec.decode(imageData);
                         
		// In tag mode the decoded bytes are cached under the Integer key, and the tag's URL asks
		// for them with GetObject. In file mode they are written to disk.
		if(!htmlContext.useImageFiles)
		{
			// tag approach
			htmlContext.getObjectCache().put(key, binaryImage);
			// img.getDisplayStyle() picks the markup layout, while displayStyle is passed only as
			// the alignment.
			buff= HYAHTMLImage.buildImageTag(htmlContext, key, imageName, width, height, img.getDisplayStyle(), altText, null, displayStyle);
		}
		else buff= HYAHTMLImage.saveImageAndBuildTag(response, htmlContext, binaryImage, key, imageName, width, height, img.getDisplayStyle(), altText, true, null, displayStyle);
		return buff;                    
	}         
      
	/**
	 * Converts a chart to HTML and stores the image data.
	 * 
	 * @param  response       HttpServletResponse of the request.
	 * @param  htmlContext    HTML context for details of the document.
	 * @param  chartObj          Chart Object holding the image to be converted to HTML.
	 * @param  width          Width of image.
	 * @param  height         Height of image.
	 * @param  altText        Text to display if the image doesn't load.
	 * @param  mapName        Name of the image map.
	 * 
	 * @return A StringBuffer containing the HTML code that allows the current
	 * HttpSession to display the image.
	 */
	public static StringBuffer chartToHtml(HttpServletResponse response, HtmlContext htmlContext, c chartObj, int width, int height, String altText, String mapName)
	{  
		StringBuffer buff= new StringBuffer();

		if(chartObj == null) return buff;
                                
		// Create a identifying key (internal).
		Integer key= new Integer(chartObj.hashCode());
		// The file name that the image will be saved int.
		String imageName= Integer.toString(chartObj.hashCode());
      
		// In tag mode the chart object itself, not its bytes, goes into the cache. The map name is
		// passed so the tag can refer to the image map.
		if(!htmlContext.useImageFiles)
		{
			// tag approach
			htmlContext.getObjectCache().put(key, chartObj);
			buff= HYAHTMLImage.buildImageTag(htmlContext, key, imageName, width, height, 0, altText, mapName, 1);
		}
		else buff= HYAHTMLImage.saveImageAndBuildTag(response, htmlContext, chartObj.c(), key, imageName, width, height, 0, altText, true, mapName, 1);
		return buff;  
	}                                    
   
	/**
	 * Converts an AWT image to HTML and stores the image data.
	 * 
	 * @param  response       HttpServletResponse of the request.
	 * @param  htmlContext    HTML context for details of the document.
	 * @param  img            AWT Image object holding the image to be converted to HTML.
	 * @param  basename       Base filename of image.
	 * @param  altText        Text to display if the image doesn't load.
	 * 
	 * @return A StringBuffer containing the HTML code that allows the current
	 * HttpSession to display the image.
	 */
	public static StringBuffer awtImageToHtml(HttpServletResponse response, HtmlContext htmlContext, Image img, String basename, String altText)
	{  
		StringBuffer buff= new StringBuffer();
                               
		if(img == null) return buff;
                               
		// Create a identifying key (internal).
		Integer key= new Integer(img.hashCode());
                               
		// AWT returns -1 for a dimension that is not yet known, and that value is written into the
		// tag as it is.
		int width= img.getWidth(null);
		int height= img.getHeight(null);
                               
		// Encode the image, falling back to the alternative encoding.
		byte[] imageData= ImageEncoder.encode(img);
                               
		// If the first encoding gives null, the alternative is tried. If both fail, nothing is
		// emitted.
		if(imageData == null) imageData= ImageEncoder.encodeAlternative(img);
                               
		if(imageData == null) return buff;                                                                                                                           
                                       
		// forceWrite is false on this path, so each call in file mode writes a new timestamped
		// file rather than reusing a fixed name.
		if(!htmlContext.useImageFiles)
		{
			// tag approach                                   
			htmlContext.getObjectCache().put(key, imageData);
			buff= HYAHTMLImage.buildImageTag(htmlContext, key, basename, width, height, 0, altText, null, 1);
		}
		else buff= HYAHTMLImage.saveImageAndBuildTag(response, htmlContext, imageData, key, basename, width, height, 0, altText, false, null, 1);
                               return buff;  
	} 
      
	/**
	 * Generate the HTML code for the image.
	 * 
	 * @param  htmlContext    HTML context for details of the document.
	 * @param  key            Key for the image to access the image object in the htmlContext.
	 * @param  name           Name of the image when stored on the server.
	 * @param  width          Width of image.
	 * @param  height         Height of image.
	 * @param  flags          Display style of the image.
	 * @param  altText        Text to display if the image doesn't load.
	 * @param  map            Name of the image map, or null.
	 * @param  align          Alignment constant
	 * 
	 * @return A StringBuffer containing the HTML code that allows the current
	 * HttpSession to display the image.
	 */
	private static StringBuffer buildImageTag(HtmlContext htmlContext, Integer key, String name, int width, int height, int flags, String altText, String map, int align)
	{   
		// Create HtmlParams.
		HtmlParams param= new HtmlParams();
                  
		// Request the cached object.
		param.put("ACTION", "GetObject");
                  
		// Internal key.
		param.put("OBJECTID", key);

		// Base src of the image.
		String src= htmlContext.buildURL(param);
                  
		// Set the altText to the passed in altText
		String alt= altText != null ? altText : "";

		// Alignment name
		String alignStr= alignName(align);
                  
		// Placeholders are {0} source URL, {1} alt, {2} width, {3} height, {4} map name and {5}
		// alignment. {4} appears only in the pattern used when map is not null, so a null map is
		// never printed. Width and height are passed as strings, so 1200 stays "1200" instead of
		// being grouped as "1,200".
		MessageFormat mf= null;

		// Get display style
		switch(flags)
		{
			// Flags pick the layout: 1 centers the image in a table of the given size, 3 tiles it
			// as a div background, and 4 sizes the img itself. Any other value writes a plain img
			// with alignment.
			case 1: mf= new MessageFormat("<table cellspacing=0 cellpadding=0 border=0 width={2} height={3}><tr align=center><td valign=center><img border=0 src=\"{0}\" alt=\"{1}\"></td></tr></table>"); break;
			case 3: mf= new MessageFormat("<div style=\"width:{2};height:{3};overflow:hidden;background-image:url({0});background-repeat:repeat\"></div>"); break;
			case 4: mf= new MessageFormat("<img border=0 src=\"{0}\" alt=\"{1}\" width={2} height={3}>"); break;
			default:
			{
				// The image map
				if(map != null) mf= new MessageFormat("<img border=0 align={5} src=\"{0}\" alt=\"{1}\" usemap=\"#{4}\">");                     
				else mf= new MessageFormat("<img border=0 align={5} src=\"{0}\" alt=\"{1}\">");                     
			}
		}

		// Create the local stringbuffer to return to the parent function.
		StringBuffer buff= new StringBuffer();
                  
		// All arguments need to be strings for HTML Format!
		buff.append(mf.format(new String[] {src, alt, String.valueOf(width), String.valueOf(height), map, alignStr}));
                  
		return buff;                                           
	}
                                                                        
	/**
	 * Generate the HTML code for the image.
	 * 
	 * @param  response       HttpServletResponse of the request.
	 * @param  htmlContext    HTML context for details of the document.
	 * @param  imageData      Raw bytes for the image.
	 * @param  key            Key for the image to access the image object in the htmlContext.
	 * @param  name           Name of the image when stored on the server.
	 * @param  width          Width of image.
	 * @param  height         Height of image.
	 * @param  flags          Display style of the image.
	 * @param  altText        Text to display if the image doesn't load.
	 * @param  forceWrite     True to use a fixed file name and keep an existing file.
	 * @param  map            Name of the image map, or null.
	 * @param  align Alignment constant.
	 * 
	 * @return A StringBuffer containing the HTML code that allows the current
	 * HttpSession to display the image.
	 */
	private static StringBuffer saveImageAndBuildTag(HttpServletResponse response, HtmlContext htmlContext,
                                                                                byte[] imageData,
                                                                                Integer key,
                                                                                String name,
                                                                                int width,
                                                                                int height,
                                                                                int flags,
                                                                                String altText,
                                                                                boolean forceWrite,
                                                                                                                        String map,
                                                                                                                        int align)
	{   
		// Check for path.
		if(htmlContext.serverDirectory == null)
		{
			// Error.
			htmlContext.setError(escapeHtml("tag_NO_SERVER_DIR"));
			// Without a server directory no file can be written, so an error is recorded and no
			// tag is returned.
			return new StringBuffer();
		}
		                  
		// File Name.
		String fileName= buildImageFileName(htmlContext, name, imageData, forceWrite);                  
                  
		// substring(1) drops the leading slash, so the folder is serverDirectory followed by
		// "wp_output/". The file name is appended to this directly.
		String filePath= new StringBuffer().append(htmlContext.serverDirectory).append("/wp_output/".substring(1)).toString();
                  
		// Source
		String src= fileName;
                  
		// Default alt
		String alt= "";                  
                  
		// Stored the file in a collection.
		if(htmlContext.cacheResources)
		{                                     
			// Cache the file name and the image.                                                    
			HYAUtil.debug("adding to header and resource cache " + fileName);                   
			// This cache is keyed by file name, unlike the Integer key used in tag mode.
			htmlContext.getObjectCache().put(fileName, imageData);
		}
                  
		// Write file.
		if(htmlContext.writeImageFiles)
		{                  
			// When the output folder is missing, no file is written.
			if(!(new File(filePath).exists())) alt= escapeHtml("tag_IMAGEPATH_NOT_FOUND");
			else
			{
				File f= new File(filePath + fileName);
                                                
				// With forceWrite, the fixed-name file is written only if it does not exist yet.
				// Without it, the timestamped name is always written.
				if(!forceWrite || !f.exists())
				{
					// Generate file.
					BufferedInputStream in= null;
					FileOutputStream out= null;
                                                         
					try
					{
						in= new BufferedInputStream(new ByteArrayInputStream(imageData));
						out= new FileOutputStream(f);
                                                                    
						// Bytes are copied in 16 KB chunks until read returns -1.
						byte[] b= new byte[16384];
                                                                    
						int howMany;
						while((howMany= in.read(b, 0, b.length)) != -1) out.write(b, 0, howMany);
                                                                    
						in.close();
						out.flush();
					}
					catch(Exception e) { alt= escapeHtml("tag_IMAGEFILE_NOT_FOUND"); }
					finally
					{
						try { if(out != null) out.close(); } catch(Exception e) { }
					}
				}                                                                                 
			}
                     
			// Did the entity say something?
			if(alt.length()==0 && altText != null) alt= altText;
		} 
                  
		// Alignment
		String alignStr= alignName(align);
                  
		MessageFormat mf= null;

		// Get display style
		switch(flags)
		{
			// These are the same layouts and placeholders as in buildImageTag, with src being the
			// bare file name.
			case 1: mf= new MessageFormat("<table cellspacing=0 cellpadding=0 border=0 width={2} height={3}><tr align=center><td valign=center><img border=0 src=\"{0}\" alt=\"{1}\"></td></tr></table>"); break;
			case 3: mf= new MessageFormat("<div style=\"width:{2};height:{3};overflow:hidden;background-image:url({0});background-repeat:repeat\"></div>"); break;
			case 4: mf= new MessageFormat("<img border=0 src=\"{0}\" alt=\"{1}\" width={2} height={3}>"); break;
			default:
			{
				// The image map
				if(map != null) mf= new MessageFormat("<img border=0 align={5} src=\"{0}\" alt=\"{1}\" usemap=\"#{4}\">");                     
				else mf= new MessageFormat("<img border=0 align={5} src=\"{0}\" alt=\"{1}\">");                     
			}
		}

		// Create the local stringbuffer to return to the parent function.
		StringBuffer buff= new StringBuffer();
                  
		// All arguments need to be strings for HTML Format!
		buff.append(mf.format(new String[] {src, alt, String.valueOf(width), String.valueOf(height), map, alignStr}));
                  
		return buff;                                                                                  
	}
      
	/**
	 * Generate a file name for an image.
	 * 
	 * @param  htmlContext    HTML context for details of the document.
	 * @param  name           Basename of the image.
	 * @param  data           Binary data for the image.
	 * @param  fixedOutput    Boolean to indicate if we should output to the fixed name, or we should write it out with the name and a timestamp.
	 * 
	 * @return A String containing the name of the image to write.
	 */
	private static String buildImageFileName(HtmlContext htmlContext,
							String name,
							byte[] data,
							boolean fixedOutput)
	{
		// Default extension
		String jpgExt= "jpg";
		// Only the first five bytes are inspected, and only when the data is longer than that.
		// Shorter or null data keeps the jpg extension.
		int offset= 5;
                  
		// To check format of the image.
		if(data != null && data.length > offset)
		{   
			// Look for a PNG or GIF header.
			byte[] tmp= new byte[offset];
			System.arraycopy(data, 0, tmp, 0, offset);
                     
			try
			{                   
				String imgHeader= new String(tmp, "US-ASCII");
	     
				// A PNG signature carries "PNG" in bytes 1 to 3 and a GIF starts with "GIF".
				// Anything else is named jpg.
				if(imgHeader.indexOf("PNG") >= 0) jpgExt= "png";
				else if(imgHeader.indexOf("GIF") >= 0) jpgExt= "gif";
			}
			catch(Exception e) { HYAUtil.logException(e); }
		}
                  
		// The name is hashed again. For name "abc" the hashCode is 96354, giving prefix_96354.png
		// with fixedOutput, or prefix_96354_ followed by the current milliseconds and .png without
		// it.
		String file= null;
                  
		// Output filename.
		if(fixedOutput) file= htmlContext.getFilePrefix() + "_" + Integer.toString(name.hashCode()) + "." + jpgExt.toLowerCase();
		else file= htmlContext.getFilePrefix() + "_" + Integer.toString(name.hashCode()) + "_" + System.currentTimeMillis() + "." + jpgExt.toLowerCase();

		return ColorHelper.normalize(new StringBuffer(file));
	}        
      
	/**
	 * Returns a string describing the given alignment.
	 * 
	 * @param align Alignment constant.
	 * 
	 * @return Name of the given constant. 
	 */
	private static String alignName(int align)
	{
		// Alignment name
		String alignStr= "";
                  
		// 0 is left and 2 is right; 1 and any unknown value fall back to middle.
		switch(align)
		{           
			case 0 : alignStr= "left"; break;
			case 2 : alignStr= "right"; break;
			case 1 :
			default: alignStr= "middle"; break;
		}
		return alignStr;
	}

   /**
	 * Passes the given string through HtmlEscaper.
	 *
	 * @param  html String to be converted
    *
	 * @return The converted string
	 */
	private static String escapeHtml(String html) { return HtmlEscaper.escape(html); }
}
