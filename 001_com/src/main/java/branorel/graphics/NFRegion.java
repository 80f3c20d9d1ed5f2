/*
 * Describes and paints a rectangular region with a fill color, an optional image, one of several
 * border styles and an optional caption set into the top edge. Settings come from setters, or from
 * a Vector via create and populate. The instance draw calls forward the stored fields to the
 * static draw, which paints the shadow, fills the interior inside the insets computed by
 * createBorder, paints the image, and then hands off to drawFrame for the frame and caption.
 * Border width is scaled once in draw and the scaled value is passed on, so the insets and the
 * frame agree. Every static draw entry point locks the class, so the shared polygon buffer in
 * drawFrame is never filled by two threads at once.
 */
package branorel.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Toolkit;
import java.util.Vector;

import branorel.util.ColorFormat;
import branorel.util.DataSource;
import branorel.util.ResourceSlot;
import branorel.util.MathUtil;

public class NFRegion {
    private Graphics graphics = null;
    private Image image = null;
    private int originX = 0, originY = 0, width = 100, height = 100;
    private Color color = Color.red;
    /**
     * Border style as read by createBorder and drawFrame: 0 none, 1 plain lines, 2 bottom-right
     * shadow, 3 raised bevel, 4 sunken bevel, 5 two-tone frame.
     */
    private int borderType = 2;
    private int imageMode = 0;
    private int borderWidth = 4;
    private Color borderColor = Color.black;
    private Color textBackground = Color.black;
    /**
     * 0 means unscaled, because scaleSize returns widths unchanged for any scale at or below 0.
     */
    private double scale = 0;
    private String text = null;
    private Font font = MathUtil.createFont("Helvetica", Font.PLAIN, 12);
    /**
     * Caption position in drawFrame: 0 left, 1 right, 2 centered; any other value leaves the
     * caption at x 0.
     */
    private int textAlign = 0;
    /**
     * Gap in pixels between the frame edge and the caption for alignments 0 and 1.
     */
    private int textMargin = 15;
    /**
     * Scratch polygon shared by every drawFrame call, allocated on the first bevel and overwritten
     * on each later one.
     */
    private static Polygon polygon = null;

    public static NFRegion create (DataSource ds, Object info) {
	return create (ds, info, 0);
    }

    /**
     * Returns null when info is null or has no entry at offset; otherwise the region takes its
     * style from populate and its scale from ds. info must be a Vector, or the cast fails.
     */
    public static NFRegion create (DataSource ds, Object info, int offset) {
	NFRegion r = new NFRegion();
	Vector v = (Vector)info;
	if (v!=null && v.size()>offset) {
	    populate (r, v, offset);
	    r.setScale (ds.getScale());
	    return (r);
	}
	else
	    return (null);
    }

    /**
     * Reads six entries from offset: color, border type, border width, ResourceSlot (may be null),
     * image mode, then border color at offset+5.
     */
    public static void populate (NFRegion r, Vector v, int offset) {
	r.setColor ((Color)v.elementAt (offset+0));
	// Numeric slots may hold any Number and are truncated with intValue.
	r.setBorder (
	  ((Number)v.elementAt (offset+1)).intValue(),
	  ((Number)v.elementAt (offset+2)).intValue(),
	  (Color)v.elementAt (offset+5)
	);
	// A null slot leaves the region without an image.
	ResourceSlot p = (ResourceSlot)(v.elementAt(offset+3));
	r.setImage (p==null? null: p.image);
	r.setImageMode (((Number)v.elementAt (offset+4)).intValue());
    }

    public void setImage (Image i) {
	image = i;
    }

    public Image getImage () {
	return (image);
    }

    public void setColor (Color c) {
	color = c;
    }

    public Color getColor () {
	return (color);
    }

    public void setBorderType (int b) {
	borderType = b;
    }

    public void setBorderWidth (int w) {
	borderWidth = w;
    }

    public void setSize (int w, int h) {
	width = w;
	height = h;
    }

    public void setBorder (int b, int w, Color c) {
	borderType = b;
	borderWidth = w;
	borderColor = c;
    }

    public void setBorderColor (Color c) {
	borderColor = c;
    }

    public void setScale (double s) {
	scale = s;
    }

    public Color getBorderColor () {
	return (borderColor);
    }

    public void setImageMode (int m) {
	imageMode = m;
    }

    public int getImageMode () {
	return (imageMode);
    }

    /**
     * Scales a pixel width by truncation but never below 1, so a positive width stays visible: 4
     * at scale 0.2 gives 0.8, truncated to 0, raised to 1. A non-positive value or scale returns
     * value as given.
     */
    private static int scaleSize (int value, double scale) {
	if (value<=0 || scale<=0.0)
	    return (value);
	else {
	    int r = (int)(value*scale);
	    if (r<1) r = 1;
	    return (r);
	}
    }

    public NFRegionBorder getBorder () {
	return (createBorder (
	  borderType, borderWidth, null, scale, text, font
	));
    }

    /**
     * Fills b in place and returns it when b is non-null; otherwise allocates a new border, as
     * getBorder does.
     */
    public NFRegionBorder computeBorder (NFRegionBorder b) {
	return (createBorder (
	  borderType, borderWidth, b, scale, text, font
	));
    }

    public static NFRegionBorder createBorder (
      int borderType, int borderWidth, String text, Font font
    ) {
	return (createBorder (
	  borderType, borderWidth, text, font, null
	));
    }

    public static NFRegionBorder createBorder (
      int borderType, int borderWidth, String text, Font font,
      NFRegionBorder b
    ) {
	// Passes scale 0, so borderWidth is taken as already scaled; draw relies on this after it has
	// scaled once itself.
	return (createBorder (
	  borderType, borderWidth, b, 0.0, text, font
	));
    }

    /**
     * Computes the insets between the outer rectangle and the fill area. With bw 4 and a caption
     * 15 pixels tall, type 1 gives top 15 and 4 on the other sides. Type 2 gives left 0 and 15 on
     * top, right and bottom, because the caption height replaces the shadow width there.
     */
    public static NFRegionBorder createBorder (
      int borderType, int borderWidth, NFRegionBorder b, double scale,
      String text, Font font
    ) {
	Dimension size;
	if (b==null)
	    b = new NFRegionBorder();
	// Resets all sides first, so a reused b keeps nothing from an earlier call; type 0 and unknown
	// types return all zeros.
	b.top = b.bottom = b.left = b.right = 0;
	int bw = scaleSize (borderWidth, scale);
	switch (borderType) {
	  case 2:
	    b.bottom = bw;
	    b.right = bw;
	    if (text!=null) {
		// Uses toolkit font metrics, since no Graphics is passed.
		size = measureText (null, text, font);
		if (size.height>bw) {
		    b.top = size.height;
		    b.right = b.bottom = size.height;
		}
	    }
	    break;
	  case 1:
	  case 3:
	  case 4:
	  case 5:
	    b.top = b.left = b.bottom = b.right = bw;
	    if (text!=null) {
		size = measureText (null, text, font);
		if (size.height>bw)
		    b.top = size.height;
	    }
	    break;
	  default:
	    break;
	}
	return (b);
    }

    /**
     * Appends six comma-separated fields through their string forms, in the order color, border
     * type, image mode, border color, border width, image; text, font and scale are left out.
     */
    public void describe (StringBuffer buf) {
	buf.append (color);
	buf.append (",");
	buf.append (borderType);
	buf.append (",");
	buf.append (imageMode);
	buf.append (",");
	buf.append (borderColor);
	buf.append (",");
	buf.append (borderWidth);
	buf.append (",");
	buf.append (image);
    }

    /**
     * The rectangle comes from the arguments; the position and size fields of the object are not
     * used.
     */
    public void draw (
      Graphics g, int originX, int originY, int width, int height
    ) {
	draw (
	  g, originX, originY, width, height,
	  color, borderType, borderWidth, borderColor, image
	);
    }

    public void draw (
      Graphics g, int originX, int originY, int width, int height, NFPatternFill fill
    ) {
	draw (
	  g, originX, originY, width, height,
	  color, borderType, borderWidth, borderColor, image, fill
	);
    }

    /**
     * Combines the explicit colors, border and image with the stored image mode, scale, caption,
     * font and text background.
     */
    public void draw (
      Graphics g, int originX, int originY, int width, int height,
      Color color, int borderType, int borderWidth, Color borderColor,
      Image image
    ) {
	draw (
	  g, originX, originY, width, height,
	  color, borderType, borderWidth, borderColor, image, imageMode,
	  scale, text, textAlign, textMargin, font, textBackground
	);
    }

    public void draw (
      Graphics g, int originX, int originY, int width, int height,
      Color color, int borderType, int borderWidth, Color borderColor,
      Image image, NFPatternFill fill
    ) {
	draw (
	  g, originX, originY, width, height,
	  color, borderType, borderWidth, borderColor, image, imageMode,
	  scale, text, textAlign, textMargin, font, textBackground, fill
	);
    }

    public static synchronized void draw (
      Graphics g, int originX, int originY, int width, int height,
      Color color, int borderType, int borderWidth, Color borderColor,
      Image image, int imageMode
    ) {
	draw (
	  g, originX, originY, width, height,
	  color, borderType, borderWidth, borderColor, image, imageMode, 0.0
	);
    }

    public static synchronized void draw (
      Graphics g, int originX, int originY, int width, int height,
      Color color, int borderType, int borderWidth, Color borderColor,
      Image image, int imageMode, double scale
    ) {
	// Draws without a caption by passing null text and font.
	draw (
	  g, originX, originY, width, height,
	  color, borderType, borderWidth, borderColor, image, imageMode,
	  scale, null, 0, 0, null, null
	);
    }

    public static synchronized void draw (
      Graphics g, int originX, int originY, int width, int height,
      Color color, int borderType, int borderWidth, Color borderColor,
      Image image, int imageMode, double scale,
      String text, int textAlign, int textMargin, Font font,
      Color textBackground
    ) {
	draw (
	  g, originX, originY, width, height,
	  color, borderType, borderWidth, borderColor, image, imageMode,
	  scale, text, textAlign, textMargin, font, textBackground, null
	);
    }

    public static synchronized void draw (
      Graphics g, int originX, int originY, int width, int height,
      Color color, int borderType, int borderWidth, Color borderColor,
      Image image, int imageMode, double scale,
      String text, int textAlign, int textMargin, Font font,
      Color textBackground, NFPatternFill fill
    ) {
	// Does nothing when g is null. The Graphics color is saved here and restored at the end,
	// because the shadow, fill and frame steps each leave their own color set.
	if(g == null) {
		return;
	}
	int bw = scaleSize (borderWidth, scale);
	Color old = g.getColor();
	// bottom-right shadow
	if (borderType==2 && borderColor!=null) {
	    g.setColor (borderColor);
	    // Offset by bw and running to the far edges, so after the fill, whose right and bottom
	    // insets are bw, only a bw-wide strip along the right and bottom stays visible. With width
	    // 100 and bw 4, the shadow spans x 4 to 100 and the fill spans x 0 to 96.
	    g.fillRect (
	      originX+bw, originY+bw, width-bw, height-bw
	    );
	}
	// determine region bounds
	NFRegionBorder b = createBorder (
	  borderType, bw, text, font
	);
        if (color!=null) {
            g.setColor (color);
	    // The pattern fill is used only on Java 1.2 or later, with a nonzero pattern and no loaded
	    // image; an image whose width is not yet known counts as no image. The pattern call also
	    // receives borderColor.
	    if (MathUtil.getJavaVersion()>=1.2 && fill!=null && fill.pattern!=0 &&
	      (image==null || image.getWidth(null)<=0))
	      NF12GraphicsUtil.fillPatternRect (g, originX+b.left, originY+b.top,
	        width-b.left-b.right, height-b.top-b.bottom, borderColor, fill);
	    else
	      g.fillRect (originX+b.left, originY+b.top,
	        width-b.left-b.right, height-b.top-b.bottom);
	}
	// The image is painted only once its width is known and positive, inside the same insets as
	// the fill, so it covers the fill color.
	if (image!=null && image.getWidth(null)>0)
	    NFImage.drawImageAligned (
	      g, image, imageMode, originX+b.left, originY+b.top,
	      width-b.left-b.right, height-b.top-b.bottom
	    );
	// Receives the already-scaled width, so drawFrame does not scale it again.
	drawFrame (
	  g, originX, originY, width, height, color, borderType, bw,
	  borderColor, text, textAlign, textMargin, font, textBackground
	);
        g.setColor (old);
    }

    /**
     * Paints the border lines and the caption for every type except 0 and 2; the interior has
     * already been painted by draw.
     */
    private static void drawFrame (
      Graphics g, int originX, int originY, int width, int height,
      Color color, int borderType, int borderWidth, Color borderColor,
      String text, int textAlign, int textMargin, Font font,
      Color textBackground
    ) {
	// no frame for borderless and shadowed regions
	if (borderType==0 || borderType==2)
	    return;
	// bw is reused: during caption layout it holds a vertical offset, and afterwards it holds
	// originX as the left x of the frame.
	int xpos = 0, ypos = 0, tw = width, th = height, bw = originX;
	Dimension tsize = null;
	Color oldColor, shade = null;
	// adjust for text
	if (text!=null) {
	    tsize = measureText (null, text, font);
	    // Lowers the frame top by half the caption height minus half the border width, so the
	    // caption straddles the top border line. With caption height 16 and border 4, the frame
	    // moves down 6 and ypos keeps 6, so the caption is later drawn back at the original top.
	    bw = tsize.height/2-borderWidth/2;
	    ypos = bw;
	    if (bw<0) {
		bw = 0;
	    }
	    else {
		originY += bw;
		height -= bw;
	    }
	    xpos = 0;
	    // Alignment 1 ends the caption textMargin plus twice the offset short of the right edge;
	    // alignment 2 centres it on the full width.
	    switch (textAlign) {
	      case 0: xpos = originX+bw+textMargin; break;
	      case 1: xpos = originX+tw-bw*2-textMargin-tsize.width;
	      break;
	      case 2: xpos = originX+tw/2-tsize.width/2; break;
	    }
	    bw = originX;
	}
	// Types 1 and 5 draw in borderColor, falling back to the fill color. If both are null, nothing
	// is drawn, the caption included.
	if (borderType==1 || borderType==5) {
	    if (borderColor!=null)
		g.setColor (borderColor);
	    else if (color!=null)
		g.setColor (color);
	    else return;
	    if (borderType==1) {
		// plain
		for (int i=0; i<borderWidth; i++) {
		    // Each pass draws a rectangle one pixel further in on every side, giving borderWidth
		    // nested outlines.
		    g.drawRect (bw+i, originY+i,
		      width-(i+i+1), height-(i+i+1));
		}
	    } else {
		// frame
		oldColor = g.getColor();
		shade = ColorFormat.darker(oldColor);
		g.setColor (ColorFormat.brighter(oldColor));
		// Each loop runs borderWidth/2 times. The bright outlines start half the width in and the
		// dark ones start at the edge, so with width 4 the dark lines sit at insets 0 and 1 and
		// the bright ones at 2 and 3.
		for (int i=0; i<borderWidth/2; i++) {
		    g.drawRect (
		      bw+i+borderWidth/2, originY+i+borderWidth/2,
		      width-(i+i+1)-borderWidth/2, height-(i+i+1)-borderWidth/2
		    );
		}
		g.setColor (shade);
		for (int i=0; i<borderWidth/2; i++) {
		    g.drawRect (
		      bw+i, originY+i,
		      width-(i+i+1)-borderWidth/2, height-(i+i+1)-borderWidth/2
		    );
		}
		g.setColor (oldColor);
	    }
	}
	else {
	    // 3D bevel
	    if (color==null)
		color = borderColor;
	    if (color==null) return;
	    oldColor = g.getColor();
	    shade = ColorFormat.brighter(color);
	    Color bottomShade = ColorFormat.darker(color);
	    Color swap;
	    // Type 3 keeps the bright top-left and the dark bottom-right; every other type that
	    // reaches here swaps them.
	    if (borderType!=3) {
		swap = shade;
		shade = bottomShade;
		bottomShade = swap;
	    }
	    // The arrays are created once; later calls overwrite all seven points in place.
	    if (polygon==null) {
		polygon = new Polygon();
		polygon.xpoints = new int[7];
		polygon.ypoints = new int[7];
		polygon.npoints = 7;
	    }
	    // Top-left band: an L shape running down the left edge and across the top, cut on the
	    // diagonal at the bottom-left and top-right ends; the last point repeats the first.
	    polygon.xpoints[0] = originX;
	    polygon.ypoints[0] = originY;
	    polygon.xpoints[1] = originX;
	    polygon.ypoints[1] = originY+height;
	    polygon.xpoints[2] = originX+borderWidth;
	    polygon.ypoints[2] = originY+height-borderWidth;
	    polygon.xpoints[3] = originX+borderWidth;
	    polygon.ypoints[3] = originY+borderWidth;
	    polygon.xpoints[4] = originX+width-borderWidth;
	    polygon.ypoints[4] = originY+borderWidth;
	    polygon.xpoints[5] = originX+width;
	    polygon.ypoints[5] = originY;
	    polygon.xpoints[6] = originX;
	    polygon.ypoints[6] = originY;
	    g.setColor (shade);
	    g.fillPolygon (polygon);
	    // Bottom-right band: the mirror shape along the bottom and right edges, drawn in the other
	    // shade.
	    polygon.xpoints[0] = originX+width;
	    polygon.ypoints[0] = originY+height;
	    polygon.xpoints[1] = originX;
	    polygon.ypoints[1] = originY+height;
	    polygon.xpoints[2] = originX+borderWidth;
	    polygon.ypoints[2] = originY+height-borderWidth;
	    polygon.xpoints[3] = originX+width-borderWidth;
	    polygon.ypoints[3] = originY+height-borderWidth;
	    polygon.xpoints[4] = originX+width-borderWidth;
	    polygon.ypoints[4] = originY+borderWidth;
	    polygon.xpoints[5] = originX+width;
	    polygon.ypoints[5] = originY;
	    polygon.xpoints[6] = originX+width;
	    polygon.ypoints[6] = originY+height;
	    g.setColor (bottomShade);
	    g.fillPolygon (polygon);
	    g.setColor (oldColor);
	}
	// TEXT SECTION
	if (text!=null && font!=null) {
	    FontMetrics fm = g.getFontMetrics (font);
	    // Half the width of a W pads the caption box on each side.
	    int bs = fm.stringWidth ("W")/2;
	    if (textBackground!=null)
		g.setColor (textBackground);
	    // Clears the padded box behind the caption so the border line does not run through the
	    // text; its top, originY-ypos, is the top before the shift.
	    g.clearRect (xpos-bs, originY-ypos, tsize.width+bs*2, tsize.height);
	    Font oldFont = g.getFont();
	    g.setFont (font);
	    // Baseline is the box top plus the font's maximum ascent.
	    g.drawString (text, xpos, originY-ypos+fm.getMaxAscent());
	    g.setFont (oldFont);
	}
    }

    /**
     * Returns 0 by 0 for null text or font. Every call here passes a null Graphics, so the default
     * toolkit supplies the metrics. The height is max ascent plus max descent, whatever characters
     * the text holds.
     */
    private static Dimension measureText (Graphics g, String text, Font font) {
	FontMetrics fm;
	if (text==null || font==null) return (new Dimension (0, 0));
	if (g==null)
	    fm = Toolkit.getDefaultToolkit().getFontMetrics (font);
	else
	    fm = g.getFontMetrics (font);
	return (
	  new Dimension (fm.stringWidth (text),
	  fm.getMaxAscent()+fm.getMaxDescent())
	);
    }

}
