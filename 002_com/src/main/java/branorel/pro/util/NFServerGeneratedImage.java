package branorel.pro.util;

import java.awt.Shape;
import java.io.Serializable;
import java.net.URL;

/**
 * An image generated on the server, together with its mime type, size,
 * image map, textual description and unique ID.<br>
 */
public class NFServerGeneratedImage implements Serializable {

	/**
	 * The image in the specified mime format (mimeType).
	 */
	protected byte [] image = null;

	/**
	 * The mime type of image.
	 */
	protected String mimeType = null;

	/**
	 * The width in pixels of image.
	 */
	protected int width = 0;

	/**
	 * The height in pixels of image.
	 */
	protected int height = 0;

	/**
	 * The image map which is associated with image.
	 * May be null if no map data. 
	 */
	protected MapElement [] map = null;

	/**
	 * A textual description of the image, usable as ALT text.<br>
	 * May be null if it was not explicitly set.
	 */
	protected String textualDescription = null;
	

	/**
	* A String which is able to used to identify the chart, e.g. an ID in a URL to any clickable parts of the chart.
	 */
	protected String uniqueID = null;

	private static final long serialVersionUID = 20L;

	/**
	    * Create a new NFServerGeneratedImage object.
	    * @param image the image bytes
	    * @param mimeType the image mime type
	    * @param width the image width
	    * @param height the image height
	    *@see NFServerGeneratedImage#NFServerGeneratedImage(byte[], String, int, int, MapElement[], String, String)
		*/
	public NFServerGeneratedImage(byte [] image, String mimeType, int width, int height) {
		this(image, mimeType, width, height, null, null, null);
	}

	/**
	    * Create a new NFServerGeneratedImage object.
	    * @param image the image bytes
	    * @param mimeType the image mime type
	    * @param width the image width
	    * @param height the image height
	    * @param map the MapElement[] that is the image map
	    * @param textualDescription the textual description of the image which can be used as ALT text
		* @param uniqueID a String which uniquely identifies the chart like an filename (optional with null)
	    *@see NFServerGeneratedImage#NFServerGeneratedImage(byte[], String, int, int)
		*/
	public NFServerGeneratedImage(
			byte [] image, 
			String mimeType, 
			int width, 
			int height, 
			MapElement [] map, 
			String textualDescription,
			String uniqueID) 
	{
		this.image = image;
		this.mimeType = mimeType;
		this.width = width;
		this.height = height;
		this.map = map;
		this.textualDescription = textualDescription;
		this.uniqueID = uniqueID;
	}

	/**
	    * Set the image bytes
	    * @param image the image bytes
		*/
	public void setImage(byte [] image) {
		this.image = image;
	}

	/**
	    * Return the image bytes
	    * @return image the image bytes
		*/
	public byte [] getImage() {
		return image;
	}

	/**
	    * Set the image mimeType
	    * @param mimeType the image mime type
		*/
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	/**
	    * Return the image mimeType
	    * @return mimeType the image mime type
		*/
	public String getMimeType() {
		return mimeType;
	}

	/**
	    * Set the image width
	    * @param width the image width
		*/
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	    * Return the image width
	    * @return width the image width
		*/
	public int getWidth() {
		return width;
	}

	/**
	    * Set the image height
	    * @param height the image height
		*/
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	    * Return the image height
	    * @return height the image height
		*/
	public int getHeight() {
		return height;
	}

	/**
	    * Set the image Map
	    * @param map the image map
		*/
	public void setMap(MapElement [] map) {
		this.map = map;
	}

	/**
	    * Return the image map
	    * @return map the image map
		*/
	public MapElement [] getMap() {
		return map;
	}

	/**
	    * Set the textual description
	    * @param textualDescription the textual description of the image
		*/
	public void setTextualDescription(String textualDescription) {
		this.textualDescription = textualDescription;
	}

	/**
	    * Return the textual description
	    * @return raw text
		*/
	public String getTextualDescription() {
		return describe(false, false);
	}

	/**
	    * Return the textual description
	    * @return text formatted for html
		*/
	public String getTextualDescriptionInHTMLFormat() {
		return describe(true, false);
	}

	/**
	    * Return the textual description
	    * @return text formatted for Alt
		*/
	public String getTextualDescriptionInALTFormat() {
		return describe(true, true);
	}

	/**
	    * Set the uniqueID
	    * @param uniqueID a String which can be used to identify the chart like an ID in a URL to any clickable parts of the chart
		*/
	public void setUniqueID(String uniqueID) {
		this.uniqueID = uniqueID;
	}

	/**
	    * Return the uniqueID
	    * @return a String which can be used to identify the chart like an ID in a URL to any clickable parts of the chart
		*/
	public String getUniqueID() {
		return uniqueID;
	}

	/**
	    * Return a String description of the object.
	    * @return the String description
		*/
	public String toString() {
		return "NFServerGeneratedImage[" 
			+ this.image.length + " bytes, '" + this.mimeType + "', (" 
			+ this.width + ", " + this.height + "), TEXTUAL DESCRIPTION='"
			+ this.textualDescription + "', UNIQUE ID='" + this.uniqueID 
			+ "']";
	}

	private String describe(boolean formatForHtml,
			boolean formatForALT) {
		String s = this.textualDescription;
		if (s==null)
			s = "No Textual Description Found";
		if (formatForALT) {
			// ALT text is kept on one line
			s = replaceText("\n", " ", s);
		}
		if (formatForHtml) {
			s = NFProUtil.escapeQuotes(s,false);
			s = NFProUtil.formatForHtml(s);
		}
		return s;
	}

	private static String replaceText(
			String oldValue, String newValue, String s)
	{
		if ((oldValue==null)||(newValue==null)||(s==null))
			return null;
		if (oldValue.length()==0)
			return s;
		StringBuffer b = new StringBuffer();

		int begIndex = 0;
		int endIndex = -1;
		while ((endIndex = s.indexOf(oldValue,endIndex)) != -1){
			b.append(s.substring(begIndex,endIndex));
			b.append(newValue);
			begIndex = endIndex+oldValue.length();
			endIndex = begIndex;
		}	
		if (begIndex<s.length())
			b.append(s.substring(begIndex, s.length()));

		return b.toString();
	}

	/**
	 * Translation data for an NF image map.<br>
	 */
 	public static class MapElement implements Serializable {
		private static final long serialVersionUID = 20L;
		private String label;
		private URL url;
		private String target;
		private Shape element;
		int selectedItemIndex;
		String selectedItemParam;

		/** Constructs a MapElement object.
		 */
		public MapElement()
		{
		}

		/** Constructs a MapElement object.
		 * @param 	label		The label of the item handled by the map call back
		 * @param 	url		The URL object identifying the link to jump to if the map element is clicked
		 * @param 	target		The target of the URL
		 * @param 	element		The Shape of the item
		 */
		public MapElement(
			String label, 
			URL url,
			String target,
			Shape element
		) {
			this(label, url, target, element, -1, "");
		}

		public MapElement(
			String label, 
			URL url,
			String target,
			Shape element,
			int selectedItemIndex,
			String selectedItemParam
		) {
			this.label = label;
			this.url = url;
			this.target = target;
			this.element  = element;
			this.selectedItemIndex = selectedItemIndex;
			this.selectedItemParam = selectedItemParam;
		}
		//Getters
		/**
		 * Returns the label of the item 
		 */
		public String getLabel() {
			return label;
		}
		/**
		 * Returns the URL of the item
		 */
		public URL getURL() {
			return url;
		}
		/**
		 * Returns the target of the url link (target attribute)
		 */
		public String getTarget() {
			return target;
		}
		/**
		 * The Shape of the item
		 */
		public Shape getElement() {
			return element;
		}
		/**
		 * The index of the selected item 
		 */
		public int getSelectedItemIndex() {
			return selectedItemIndex;
		}
		/**
		 * The parameter of the selected item 
		 */
		public String getSelectedItemParam() {
			return selectedItemParam;
		}
	} // end of class MapElement 
} // end of class NFServerGeneratedImage
