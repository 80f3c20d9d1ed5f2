package branorel.pro.util;

import java.awt.geom.PathIterator;
import java.net.URL;

import branorel.pro.common.NFImageGeneration;

/**
 * Converts an array of {@link NFImageGeneration}.NFAreaDescription objects into an HTML image map.
 * <p>
 * Developer Notes:
 * <p>
 * To adjust the output of this image map generator, please override or modify
 * <ul>
 *   <li>{@link #buildMap(NFImageGeneration.NFAreaDescription[], String, String, String, String, String)}
 *   <li>{@link #appendArea(StringBuffer, NFImageGeneration.NFAreaDescription, String, String, String, String)}
 * </ul>
 * There are comments in those methods that explain how the HTML map string
 * is constructed.
 * <p>
 * Each area is written as a polygon made of the end points of its path segments.
 */
public class ImageMapWriter
{

  /**
    * Constructs an HTML image map string fragment without alt and title attributes.
    * Note this uses "href='javascript://'" as the default
    * when there is no link.
    * 
    * @see #buildMap(NFImageGeneration.NFAreaDescription[], String, String, String, String, String)
    */
  public static String buildMap(
    NFImageGeneration.NFAreaDescription[] areas,
    String mapName,
    String onMouseOver,
    String onMouseOut,
    String template)
  {
    return buildMap(areas, mapName, onMouseOver, onMouseOut, null, template);
  }


  /**
    * Constructs an HTML image map string fragment.  The generated string
    * starts with "<MAP NAME="{mapName}">" and ends with "</MAP>".
    * <p>
    * Default/Fallback behavior: href = 'href' field, then 'template' argument,
    * then "javascript://" if both are blank.
    *
    * @param areas        the areas to write; null yields an empty string
    * @param mapName      used to label the map, as in '<MAP NAME="x">'
    * @param onMouseOver  set to null when not used
    * @param onMouseOut   set to null when not used
    * @param altTitle     set to null when not used
    * @param template     used as a javascript call, e.g. "javascript:myCallback('@label@','@target@',@param@)"
    */
  public static String buildMap(
    NFImageGeneration.NFAreaDescription[] areas,
    String mapName,
    String onMouseOver,
    String onMouseOut,
    String altTitle,
    String template)
  {
    // A null array gives an empty string with no MAP tags, while an empty array still gives "<MAP
    // ...>" and "</MAP>".
    if (null == areas) return "";

    StringBuffer sb = new StringBuffer();
    // A null map name becomes the text "null" before it is escaped.
    sb.append("<MAP NAME=\"" + TextUtil.escapeHtml(String.valueOf(mapName)) + "\">" + "\n");
    for (int i = 0; i < areas.length; i++)
    {
      appendArea(sb, areas[i], onMouseOver, onMouseOut, altTitle, template);
    }
    sb.append("</MAP>");
    return sb.toString();
  }


  /**
    * Appends this area to the StringBuffer, which eventually becomes part of
    * a larger Image Map.  The generated string takes the form,
    * <pre>
    *   "&lt;AREA SHAPE=POLY COORDS=&quot;{points}&quot; HREF=&quot;{href}&quot; {target, event handlers}&gt;"
    * </pre>
    * Note the current implementation requires that the points are describable as 2-D.
    *
    * @param sb           this method appends to the object; nothing is done when null
    * @param area         the area to append; nothing is done when null
    * @param onMouseOver  set to null when not used
    * @param onMouseOut   set to null when not used
    * @param altTitle     set to null when not used
    * @param jsTemplate   javascript template used for the href, may be null
    */
  protected static void appendArea(
    StringBuffer sb,
    NFImageGeneration.NFAreaDescription area,
    String onMouseOver,
    String onMouseOut,
    String altTitle,
    String jsTemplate)
  {
    if (null == area || null == sb) return;

    sb.append("<AREA SHAPE=POLY COORDS=\"");

    //
    // generate points
    //

    PathIterator iter = area.getShape().getPathIterator(null);
    // currentSegment can fill up to three coordinate pairs, but only the first pair of each
    // segment is written. A SEG_CLOSE segment fills no coordinates, so it repeats the previous
    // pair.
    double[] points = new double[6];
    String sep = "";
    while (!iter.isDone())
    {
      iter.currentSegment(points);
      sb.append(sep);
      // intValue truncates toward zero, so 12.9 becomes 12 and -0.5 becomes 0.
      sb.append(new Double(points[0]).intValue());
      sb.append(",");
      sb.append(new Double(points[1]).intValue());
      iter.next();
      sep = ",";
    }
    sb.append("\"");

    //
    // appended fields
    //

    sb.append(buildHref(area.getUrl(), jsTemplate, area));
    sb.append(buildTarget(area.getTarget()));
    sb.append(buildAttribute(area, onMouseOver, "onMouseOver"));
    sb.append(buildAttribute(area, onMouseOut, "onMouseOut"));
    // The same altTitle template feeds both alt and title.
    sb.append(buildAttribute(area, altTitle, "alt"));
    sb.append(buildAttribute(area, altTitle, "title"));

    sb.append(">");
  }


  /**
    * Sets the HTML Image Map "HREF" value. Note how this handles label-based
    * javascript calls. The href has three possible forms:
    * <ul>
    *   <li>'javascript://' (fallback when there is no link and no template)
    *   <li>URL in exported label
    *   <li>JavaScript call from template, e.g.
    *       "javascript:ShowLabelData(@index@)" or
    *       "javascript:myCallback('@label@','@param@')"
    * </ul>
    * Also see
    * <ul>
    *   <li> {@link #buildAttribute(NFImageGeneration.NFAreaDescription,String,String,String)}
    *   <li> {@link #buildJsCall(String,NFImageGeneration.NFAreaDescription)}
    * </ul>
    *
    * Note this result is ready to be combined with the result of
    * {@link #buildTarget(String)}.
    */
  protected static String buildHref(URL url, String jsTemplate, NFImageGeneration.NFAreaDescription area)
  {
    // simplify and expand
    if (jsTemplate == null) jsTemplate = "javascript://";
    String jsCall = buildJsCall(jsTemplate, area);

    // default when there is no link is to use javascript://
    String href = "javascript://";

    // check for label url
    if (url != null)
    {
      // first use label, e.g. URLs within tooltips
      href = url.toExternalForm();
      // remove unwanted default, keep our own javascript
      if (((url.toExternalForm()).equalsIgnoreCase("javascript://")
        || url.toExternalForm().length() == 0) && jsTemplate.length() > 0)
      {
        href = jsCall;
      }
    }

    // check for template
    else
    {
      if (null != jsTemplate && jsTemplate.trim().length() > 0)
      {
        // use template when given
        href = jsCall;
      }
    }

    // escape HREF values
    href = TextUtil.replaceAll(href, "&", "&amp;", true);
    // "&" is escaped before the double quote, so the "&quot;" inserted here is not turned into
    // "&amp;quot;".
    href = TextUtil.replaceAll(href, "\"", "&quot;", true);

    // wrap result
    href = " HREF=\"" + href + "\"";
    return href;
  }


  /**
    * Prepends the area's index, parameter and label to the arguments of a
    * "javascript:" call; any other string is returned unchanged.
    *
    * @return the javascript call with the area's values as its first arguments
    */
  protected static String buildJsCall(String jsCall, NFImageGeneration.NFAreaDescription area)
  {
    String href = null;

    // built href from javascript template
    if (jsCall.startsWith("javascript:")
      && !jsCall.equalsIgnoreCase("javascript://")
      && jsCall.indexOf('(') >= 0)
    {
      // get the call and the params by finding the parentheses manually
      int left = jsCall.indexOf('(');
      // The close parenthesis is searched only after the open one. With index 3, parameter "p" and
      // label "L", "javascript:f()" gives left 12 and right 13 and becomes
      // "javascript:f('3','p','L')".
      int right = jsCall.indexOf(')', left + 1);

      // create prepended javascript using own params
      String prepend = new StringBuffer()
        .append(jsCall.substring(0, left + 1))
        .append("'")
        .append(area.getIndex())
        .append("','")
        .append(escapeJs(String.valueOf(area.getParameter())))
        .append("','")
        .append(escapeJs(String.valueOf(area.getLabel())))
        .append("'")
        .toString();

      // With arguments present, everything after "(" is kept, so "javascript:f(x)" becomes
      // "javascript:f('3','p','L',x)". A null parameter or label is inserted as the text "null".
      if (right == left + 1)
      {
        // user has no params, just finish with close parenthesis
        href = prepend.concat(jsCall.substring(right, jsCall.length()));
      }
      else
      {
        // user has params, include as last params
        href = prepend.concat(
          new StringBuffer().append(",")
          .append(jsCall.substring(left + 1, jsCall.length()))
          .toString());
      }

    }
    else
    {
      // user gave a non-jsCall string, use as direct HREF value
      href = jsCall;
    }
    return href;
  }


  /**
    * Escapes a value for use inside a quoted javascript string.
    */
  private static String escapeJs(String text)
  {
    // Each character is handled once, so the backslashes this method inserts are never escaped a
    // second time. The text must not be null.
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      switch (c)
      {
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\'"); break;
        case '"': sb.append("\\\""); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }


  /**
    * Sets the HTML Image Map "TARGET" value.
    */
  protected static String buildTarget(String target)
  {
    String result = "";
    if (target != null && target.trim().length() != 0)
    {
      // The target is trimmed before escaping. A blank target writes no TARGET attribute at all.
      result = " TARGET=\"" + TextUtil.escapeHtml(target.trim()) + "\"";
    }
    return result;
  }


  /**
    * Sets onMouseOver, onMouseOut, alt, title, etc. from a template.
    * Also see
    * {@link #buildAttribute(NFImageGeneration.NFAreaDescription,String,String,String)}
    */
  protected static String buildAttribute(
    NFImageGeneration.NFAreaDescription area,
    String attributeValue,
    String attribute)
  {
    // simplify and expand
    return buildAttribute(area, attributeValue, attribute, "");
  }


  /**
    * Sets onMouseOver, onMouseOut, alt, title, etc. from a template.
    * The macros @label@, @href@, @index@, @param@ and @target@ in the
    * template are replaced with the area's values.
    * Nothing is written when the template is blank.  Also see
    * {@link #buildHref(URL,String,NFImageGeneration.NFAreaDescription)}.
    *
    * @param area          the area whose values replace the macros
    * @param jsTemplate    the attribute value template
    * @param attributeName e.g. 'onMouseOver', 'onMouseOut'
    * @param defaultHref   used for @href@ when the area has no link
    */
  protected static String buildAttribute(
    NFImageGeneration.NFAreaDescription area,
    String jsTemplate,
    String attributeName,
    String defaultHref)
  {
    // A blank template yields "", so callers can append the result unconditionally.
    String attribute = "";
    String href = "";

    // check for template
    if (jsTemplate != null && jsTemplate.trim().length() > 0)
    {
      // replacements
      String label = null == area.getLabel() ? "" : area.getLabel();
      String target = null == area.getTarget() ? "" : area.getTarget();
      String index = String.valueOf(area.getIndex());
      String param = null == area.getParameter() ? "" : area.getParameter();
      String url = null == area.getUrl() ? "" : area.getUrl().toExternalForm();

      // default when there is no link
      if ((url.equalsIgnoreCase("javascript://") || url.length() == 0)
        && defaultHref.length() > 0)
      {
        url = defaultHref;
      }

      // event handler attributes hold javascript
      if (attributeName != null && attributeName.toLowerCase().startsWith("on"))
      {
        // Event handler values are JavaScript inside an HTML attribute, so they are escaped for
        // JavaScript first and for HTML second. O'Neil becomes O\'Neil and then O\&apos;Neil,
        // which the browser decodes back to O\'Neil.
        label = TextUtil.escapeHtml(escapeJs(label));
        target = TextUtil.escapeHtml(escapeJs(target));
        param = TextUtil.escapeHtml(escapeJs(param));
        url = TextUtil.escapeHtml(escapeJs(url));
      }
      else
      {
        label = TextUtil.escapeHtml(label);
        target = TextUtil.escapeAttribute(target, true);
        param = TextUtil.escapeAttribute(param, true);
        url = TextUtil.escapeHtml(url);
      }

      // execute the replacements
      href = TextUtil.replaceLiteral("@label@", label, jsTemplate);
      href = TextUtil.replaceLiteral("@href@", url, href);
      // The index is numeric text and is inserted without escaping.
      href = TextUtil.replaceLiteral("@index@", index, href);
      href = TextUtil.replaceLiteral("@param@", param, href);
      href = TextUtil.replaceLiteral("@target@", target, href);

      // wrap result
      attribute = " "+attributeName+"=\"" + href + "\"";

    }

    return attribute;
  }

}
