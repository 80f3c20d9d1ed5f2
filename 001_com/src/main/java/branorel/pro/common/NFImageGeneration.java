package branorel.pro.common;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.Iterator;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.JPanel;

import branorel.pro.util.NFServerGeneratedImage;

/**
 * Generates chart images on the server. The chart is laid out at its chart size and painted
 * into an offscreen image, so no window is needed; the image is then encoded in the requested
 * mime type with the image writers of the platform.
 */
public class NFImageGeneration
{
  /**
   * Counts the images generated, so that two images generated in the same millisecond still get
   * different unique IDs.
   */
  private static int imageCount = 0;

  /**
   * Lays out and paints the chart and returns it as an image in the given mime type, together
   * with its size, its image map and a unique ID.
   *
   * @param graph the chart to paint, sized by setSize before the call
   * @param mimeType the mime type of the image, e.g. "image/png" or "image/jpeg"
   * @param uniqueIDPrefix put in front of the generated unique ID (may be empty)
   * @param createMap true to build the image map of the chart's active areas, false for none
   * @return the generated image
   * @exception IOException if no image writer handles the mime type or the encoding fails
   */
  public static NFServerGeneratedImage getServerGeneratedImage (NFGraph graph, String mimeType,
    String uniqueIDPrefix, boolean createMap) throws IOException
  {
    // lay the chart out at its chart size: the chart panel's layout makes the graph fill it
    Dimension size = graph.getChartSize ();
    if (size.width <= 0 || size.height <= 0)
      size = graph.getPreferredSize ();
    JPanel panel = graph.getPanel ();
    panel.setSize (size);
    panel.doLayout ();

    // paint it offscreen
    BufferedImage image = new BufferedImage (size.width, size.height, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics ();
    try
    {
      if (graph.getAntiAlias ())
      {
        g.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint (RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      }
      g.setClip (0, 0, size.width, size.height);
      graph.paint (g);
    }
    finally
    {
      g.dispose ();
    }

    byte[] bytes = encode (image, mimeType);

    NFServerGeneratedImage.MapElement[] map = null;
    if (createMap)
    {
      NFAreaDescription[] areas = getAreas (graph);
      map = new NFServerGeneratedImage.MapElement[areas.length];
      for (int i = 0; i < areas.length; i++)
        map[i] = new NFServerGeneratedImage.MapElement (areas[i].getLabel (), areas[i].getUrl (),
          areas[i].getTarget (), areas[i].getShape (), areas[i].getIndex (), areas[i].getParameter ());
    }

    return new NFServerGeneratedImage (bytes, mimeType, size.width, size.height, map, null,
      getUniqueID (uniqueIDPrefix));
  }

  /**
   * Encodes the image with the first image writer registered for the mime type.
   */
  private static byte[] encode (BufferedImage image, String mimeType) throws IOException
  {
    Iterator writers = ImageIO.getImageWritersByMIMEType (mimeType);
    if (!writers.hasNext ())
      throw new IOException ("No image writer for mime type "+mimeType);
    ImageWriter writer = (ImageWriter) writers.next ();

    ByteArrayOutputStream bos = new ByteArrayOutputStream ();
    ImageOutputStream ios = ImageIO.createImageOutputStream (bos);
    try
    {
      writer.setOutput (ios);
      writer.write (image);
    }
    finally
    {
      writer.dispose ();
      ios.close ();
    }
    return bos.toByteArray ();
  }

  /**
   * The areas the graph laid out in its last paint, the last painted on top. Each active label of
   * the graph gives one area: its polygon, or else its rectangle.
   */
  private static NFAreaDescription[] getAreas (NFGraph graph)
  {
    Vector labels = graph.getGraph ().getActiveLabels ();
    NFAreaDescription[] areas = new NFAreaDescription[labels.size ()];
    for (int i = 0; i < areas.length; i++)
    {
      branorel.graphics.NFActiveLabel al = (branorel.graphics.NFActiveLabel) labels.elementAt (i);
      Shape shape = al.polygon;
      if (shape == null)
        shape = new Rectangle (al.left, al.top, al.right - al.left, al.bottom - al.top);
      areas[i] = new NFAreaDescription (al.tooltip != null ? al.tooltip : al.text, al.url,
        al.target, shape, al.index, "");
    }
    return areas;
  }

  private static synchronized String getUniqueID (String prefix)
  {
    imageCount++;
    return (prefix == null ? "" : prefix) + "NF" + System.currentTimeMillis () + "_" + imageCount;
  }

  /**
   * Describes one active area of a generated image: its shape in image coordinates, the link and
   * target of the area, the index of the item, its parameter and its label.
   */
  public static class NFAreaDescription implements Serializable
  {
    private static final long serialVersionUID = 20L;

    private String label;
    private URL url;
    private String target;
    private Shape shape;
    private int index;
    private String parameter;

    public NFAreaDescription (String label, URL url, String target, Shape shape, int index,
      String parameter)
    {
      this.label = label;
      this.url = url;
      this.target = target;
      this.shape = shape;
      this.index = index;
      this.parameter = parameter;
    }

    /**
     * The shape of the area in image coordinates.
     */
    public Shape getShape ()
    {
      return shape;
    }

    /**
     * The link of the area, or null.
     */
    public URL getUrl ()
    {
      return url;
    }

    /**
     * The target of the link, or null.
     */
    public String getTarget ()
    {
      return target;
    }

    /**
     * The index of the item, -1 for none.
     */
    public int getIndex ()
    {
      return index;
    }

    /**
     * The parameter of the item.
     */
    public String getParameter ()
    {
      return parameter;
    }

    /**
     * The label of the area.
     */
    public String getLabel ()
    {
      return label;
    }
  }
}
