package branorel.pro.util;

import java.io.Serializable;

import branorel.pro.common.NFImageGeneration.NFAreaDescription;

/**
 * Contains the chart image and additional information about it.
 */
public class GeneratedImage implements Serializable
{

  /**
   * The array passed in is kept as is, and getImage returns that same array, so changes made
   * through either are visible in both.
   */
  protected byte[] image = null;
  protected String mimeType = null;
  protected int width = 0;
  protected int height = 0;
  /**
   * Serializing this object also serializes the map array and every entry in it.
   */
  protected NFAreaDescription[] map = null;
  protected String textualDescription = null;
  protected String uniqueID = null;

 /**
  * The fixed value keeps serialized instances readable by builds with compatible fields. It must
  * change when the serialized form changes incompatibly.
  */
 private static final long serialVersionUID = 20L;

  public GeneratedImage(byte[] image, String mimeType, int width, int height,
    NFAreaDescription[] map, String textualDescription, String uniqueID)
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
    * Returns the generated image.
    */
  public byte[] getImage()
  {
    return image;
  }

  /**
    * Sets the area descriptions.
    */
  public void setMap(NFAreaDescription[] value)
  {
    map = value;
  }

  /**
    * Returns the generated image's area objects.
    */
  public NFAreaDescription[] getMap()
  {
    return map;
  }

  /**
    * Returns the unique ID of the image.
    */
  public String getUniqueID()
  {
    return uniqueID;
  }


  /**
    * Provides a string presentation of this object's state.
    */
  public String toString()
  {
    // The image must not be null here, since its length is read.
    return
      "NFServerGeneratedImage["+image.length+" bytes, '"+mimeType+"', ("+
      width+", "+height+"), "+
      "TEXTUAL DESCRIPTION='"+textualDescription+"', "+
      "UNIQUE ID='"+uniqueID+"']";
  }


}
