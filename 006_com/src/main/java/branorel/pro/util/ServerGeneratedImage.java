package branorel.pro.util;

import branorel.pro.util.NFServerGeneratedImage.MapElement;

import java.io.Serializable;

/**
 * A class representing the chart image sent from the server to the client.
 * This class encapsulates both the binary image (in byte[] form), the mime type for that image,
 * and a list of MapElement objects, representing elements on the chart for the purposes of adding
 * a clickable image map.
 *
 *
 */
public class ServerGeneratedImage implements Serializable {
	protected byte[] image = null;
	protected String mimeType = null;
	protected int width=0, height=0;
	protected MapElement[] map = null;
	protected String textualDescription = null;
	protected String uniqueID = null;
	
	/** serial version ID **/
	private static final long serialVersionUID = 20L;

	public ServerGeneratedImage(byte[] image, String mimeType, int width, int height,
								MapElement[] map,
								String textualDescription, String uniqueID) {
		this.image=image;
		this.mimeType = mimeType;
		this.width=width; this.height=height;
		this.map = map;
		this.textualDescription = textualDescription;
		this.uniqueID = uniqueID;
	} // constructor

	public byte[] getImage() { return this.image; }

	/**
	 * Replace the existing map with a new version.
	 * @param map   Instance of MapElement array holding the updated map to be used
	 */
	public void setMap(MapElement[] map) { this.map = map; }
	public MapElement[] getMap() { return this.map; }

	public String getUniqueID() { return this.uniqueID; }

	public String toString() {
		StringBuffer sbuf = new StringBuffer();
		sbuf.append( "NFServerGeneratedImage[" );
		sbuf.append( image.length );
		sbuf.append( " bytes, '" );
		sbuf.append( mimeType );
		sbuf.append( "', (" );
		sbuf.append( width );
		sbuf.append( ", " );
		sbuf.append( height );
		sbuf.append( "), TEXTUAL DESCRIPTION='" + textualDescription );
		sbuf.append( "', UNIQUE ID='" + uniqueID + "']" );
		return sbuf.toString();
	} // toString

} // ServerGeneratedImage

// end of file
