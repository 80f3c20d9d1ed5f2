/*
 * Models a clickable region that holds display text, a link URL and a target frame, with its shape
 * given either as rectangle bounds or as a polygon. Callers set the shape with setBounds or
 * setPolygon and hit-test it with contains, which uses the polygon when one is set and the
 * inclusive rectangle otherwise. open sends the URL to the applet context, drawBorder outlines the
 * current shape, and drawText and drawCentered render the text through a shared NFLabelIntf.
 * readLabels and parseLabelAt build labels from DataSource vectors laid out as [text, url,
 * target].
 */
package branorel.graphics;

import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.net.URL;
import java.util.Vector;

import branorel.util.DataSource;
import branorel.util.ErrorLog;
import branorel.util.LinkUtil;
import branorel.util.MathUtil;

public class NFActiveLabel {
  public boolean active = false;
  public String text = null;
  public URL url = null;
  public String target = null;
  /**
   * Bounds start at Integer.MIN_VALUE, the same value reset() restores; with all four equal,
   * contains() matches only the point (MIN_VALUE, MIN_VALUE).
   */
  public int left = Integer.MIN_VALUE;
  public int top = Integer.MIN_VALUE;
  public int right = Integer.MIN_VALUE;
  public int bottom = Integer.MIN_VALUE;
  /**
   * When non-null this replaces the rectangle for both hit tests and border drawing.
   */
  public Polygon polygon = null;
  public int lineWidth = 2;
  public int lineStyle = 1;
  /**
   * Created on the first drawBorder call and kept afterwards, so later changes to lineWidth do not
   * reach its width.
   */
  public NFArrow arrow = null;
  public String tooltip = null;
  public int index = -1;

  public NFActiveLabel() {
  }

  public NFActiveLabel(String text, URL url, String target) {
    setText(text);
    setUrl(url);
    setTarget(target);
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setUrl(URL url) {
    this.url = url;
  }

  public void setTarget(String target) {
    this.target = target;
  }

  /**
   * Edges are inclusive: setBounds(10, 20, 30, 40) gives right 40 and bottom 60, and contains(40,
   * 60) is true; clearing the polygon makes the rectangle take effect.
   */
  public void setBounds(int x, int y, int width, int height) {
    left = x;
    top = y;
    right = left + width;
    bottom = top + height;
    polygon = null;
  }

  public void setPolygon(Polygon p) {
    polygon = p;
  }

  public boolean contains(int x, int y) {
    if (polygon == null) {
      return (left <= x) && (x <= right) &&
             (top <= y) && (y <= bottom);
    }
    return polygon.inside(x, y);
  }

  public void reset() {
    polygon = null;
    bottom = top = right = left = Integer.MIN_VALUE;
  }

  public void open(AppletContext context) {
    // A label without a URL does nothing when opened.
    if (url == null) return;

    try {
      if (LinkUtil.isSpecialUrl(url)) {
        LinkUtil.openSpecialUrl(context, url);
      } else if ((target == null) || (target.length() < 1)) {
        context.showDocument(url);
      } else {
        context.showDocument(url, target);
      }
    } catch (Exception e) {
      ErrorLog.log(16L, "NFActiveLabel: "+e.getMessage());
    }
  }

  public void drawBorder(Graphics g, NFLabelIntf label) {
    if (g == null) return;

    // The caller's color is saved so it can be restored once the border is drawn.
    Color slastcolor = g.getColor();
    Color dcolor = slastcolor;
    try {
      label.getAttributes();
      NFLabelAttributes labelattr = label.getAttributes();
      dcolor = labelattr.getColor();
    } catch (Exception e) {
        dcolor = slastcolor;
    }

    g.setColor(dcolor);

    if (arrow == null) {
      arrow = new NFArrow();
      // filled dots at the corners
      arrow.setStyle(4);
      arrow.setWidth(lineWidth);
    }

    // Segments join consecutive vertices from vertex 0 to vertex n-1, so a polygon with fewer than
    // two points draws nothing.
    if (polygon != null) {
      int n = polygon.npoints;
      for (int i = 1; i < n; i++) {
        NFLine.drawLine(g,
                        polygon.xpoints[i-1], polygon.ypoints[i-1],
                        polygon.xpoints[i], polygon.ypoints[i],
                        lineWidth, lineStyle, dcolor, arrow, arrow);
      }
    } else {
      // Top, right, bottom and left edges, each with the same arrow object at both ends.
      NFLine.drawLine(g, left, top, right, top,
                      lineWidth, lineStyle, dcolor, arrow, arrow);

      NFLine.drawLine(g, right, top, right, bottom,
                      lineWidth, lineStyle, dcolor, arrow, arrow);

      NFLine.drawLine(g, left, bottom, right, bottom,
                      lineWidth, lineStyle, dcolor, arrow, arrow);

      NFLine.drawLine(g, left, top, left, bottom,
                      lineWidth, lineStyle, dcolor, arrow, arrow);
    }
    g.setColor(slastcolor);
  }

  public void drawText(Graphics g, int x, int y, NFLabelIntf label) {
    if (text == null) return;
    label.setText(text);
    Dimension d = label.getSize(g);
    // y is treated as the vertical centre: with a label height of 12, drawing starts at y - 6.
    label.draw(g, x, y - d.height/2);
  }

  public void drawCentered(Graphics g, NFLabelIntf label) {
    if (text == null) return;
    label.setText(text);
    Dimension d = label.getSize(g);
    // Centres the text on the origin: a 40x12 label is drawn at (-20, -6).
    label.draw(g,  -d.width/2, -d.height/2);
  }

  public static Vector readLabels(DataSource ds, String tag) {
    // An exception stops the loop, and the labels parsed up to that point are returned; an entry
    // that parseLabel rejects is added as null.
    Vector v = new Vector();

    try {
      Vector propVec = (Vector)ds.getValue(tag);
      for (int i = 0; i < propVec.size(); i++) {
        Object data = propVec.elementAt(i);
        NFActiveLabel l = parseLabel(ds, data);
        v.addElement(l);
      }
    } catch (Exception e) {
      ErrorLog.log(16L, e.getMessage());
    }

    return v;
  }

  static public NFActiveLabel parseLabel(DataSource ds, Object data) {
    return parseLabelAt(ds, data, 0);
  }

  /**
   * Reads text, URL and target at offset, offset+1 and offset+2. Only size > offset is checked,
   * and MathUtil.getString supplies null defaults for the rest. Absolute URLs are converted
   * directly, while other strings are resolved by the DataSource.
   */
  public static NFActiveLabel parseLabelAt(
                             DataSource ds, Object data, int offset) {
    NFActiveLabel l = null;
    Vector v = (Vector) data;
    if ((v != null) && (v.size() > offset)) {
      l = new NFActiveLabel();
      l.text = MathUtil.getString(v, 0+offset, (String)null);
      String urlstr = MathUtil.getString(v, 1+offset, (String)null);
      if (LinkUtil.hasText(urlstr) && LinkUtil.isAbsoluteUrl(urlstr)) {
        l.url = LinkUtil.toUrl(urlstr);
      } else {
        l.url = ds.getUrl(urlstr);
      }
      l.target = MathUtil.getString(v, 2+offset, (String)null);
    }
    return l;
  }
}
