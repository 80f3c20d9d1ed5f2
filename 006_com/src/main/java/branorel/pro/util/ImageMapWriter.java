package branorel.pro.util;

import com.brinera.analyzer.htmlclient.tags.ChartTagArea;

import java.awt.geom.PathIterator;
import java.net.URL;

/**
 * Class designed exclusively to read an array of
 * ChartTagArea objects and to convert it into the
 * string HTML equivalent.
 *
 **/
public class ImageMapWriter {
	/**
	 * Static convenience method, converts a set of image
	 * map entries into the HTML form and returns that as a single
	 * string, without a title template.
	 *
	 * @param tagList   Array of ChartTagArea objects, each of which
	 *                  represent one point or entry on the chart,
	 *                  along with its attributes (onclick, onmouseover
	 * 					target, etc.)
	 * @param mapName   A requested name for this map.
	 * @param moTemplate Code describing what to do on
	 *                  mouseOver events
	 * @param moutTemplate Code describing what to do on
	 *                  mouseOut events
	 * @param clickTemplate Code describing what to do on
	 *                  mouseClick events
	 * @return A string containing the HTML equivalent, ready
	 *         for immediate inclusion in an HTML page.
	 * 
	 **/
	public static String buildMap(ChartTagArea[] tagList,String mapName,String moTemplate,	
								String moutTemplate, String clickTemplate) {
		return buildMap( tagList, mapName, moTemplate, moutTemplate, null, clickTemplate );
	} // buildMap 

	/**
	 * Static convenience method, converts a set of image
	 * map entries into the HTML form and returns that as a single
	 * string.
	 *
	 * @param tagList   Array of ChartTagArea objects, each of which
	 *                  represent one point or entry on the chart,
	 *                  along with its attributes (onclick, onmouseover
	 * 					target, etc.)
	 * @param mapName   A requested name for this map.
	 * @param moTemplate Code describing what to do on
	 *                  mouseOver events
	 * @param moutTemplate Code describing what to do on
	 *                  mouseOut events
	 * @param titleTemplate Text describing the toolips for the image map area (not all
	 *                  browsers show tooltips)
	 * @param clickTemplate Code describing what to do on
	 *                  mouseClick events
	 * @return A string containing the HTML equivalent, ready
	 *         for immediate inclusion in an HTML page.
	 * 
	 **/
	public static String buildMap(ChartTagArea[] tagList,String mapName,String moTemplate,	
		String moutTemplate, String titleTemplate, String clickTemplate) {
		
		if ( null == tagList ) {
			return "";	// cannot write null map array
		}
		StringBuffer sbuf = new StringBuffer();
		sbuf.append( "<MAP NAME=\"" + mapName + "\">\n" );
		for (int i = 0;i < tagList.length;i++) {
			appendArea(sbuf, tagList[i], moTemplate, moutTemplate,
					titleTemplate, clickTemplate);
		} // for
		sbuf.append( "</MAP>" );
		return sbuf.toString();
	} // buildMap
	
	/**
	 * Appends the map <AREA> tag for the specific ChartTagArea object
	 * passed in as an argument.
	 *
	 *
	 * @param sbuf    StringBuffer into which this is written
	 * @param tag      ChartTagArea describing this MAP area tag
 	 * @param moTemplate Code describing what to do on mouseOver events [optional]
	 * @param moutTemplate Code describing what to do on mouseOut events [optional]
	 * @param titleTemplate Code describing tooltip (alt) text
	 * @param clickTemplate Code describing what to do on mouseClick events
	 * 
	 **/
	protected static void appendArea(StringBuffer sbuf, ChartTagArea tag,
					String moTemplate, String moutTemplate, 
					String titleTemplate, String clickTemplate) {
		if (null == tag || null == sbuf) {
			return;
		} // if no tag
		sbuf.append( "<AREA SHAPE=POLY COORDS=\"" );
		// iterate over the path, appending coordinates
		PathIterator iter = tag.getShape().getPathIterator( null );
		double[] coords = new double[]{0,0,0,0,0,0};
		String coordSep = "";
		while( !iter.isDone() ) {
			iter.currentSegment( coords );
			sbuf.append( coordSep );
			sbuf.append( new Double(coords[0]).intValue() );
			sbuf.append( "," );
			sbuf.append( new Double(coords[1]).intValue() );
			iter.next();
			coordSep = ","; // separate each pair with a comma
		} // while more coordinates to iterate over 
		
		sbuf.append("\"");
		
		sbuf.append(hrefAttr(tag.getHref(), clickTemplate, tag));
		sbuf.append(targetAttr(tag.getTarget()));
		sbuf.append(eventAttr(tag, moTemplate, "onMouseOver"));
		sbuf.append(eventAttr(tag, moutTemplate, "onMouseOut"));
		sbuf.append(eventAttr(tag, titleTemplate, "alt"));
		sbuf.append(eventAttr(tag, titleTemplate, "title"));
		sbuf.append(">");
	}  // appendArea

	/**
	 * Builds an href attribute for use in an image map, creating javascript
	 * calls if needed in the following cases: (a) the javascript method
	 * names are specified (moTemplate, clickTemplate, ...) (b) the internal
	 * URL is "javascript://"
	 * @param internalHRef    The URL specified natively in the ChartTagArea
	 * @param clickTemplate   Script template which specifies what should happen
	 *                        on a mouse click; if null, then no javascript
	 *                        calls are used, and only the internalHRef is
	 *                        used in the href attribute
	 * @param tag             ChartTagArea object describing this particular tag
	 */
	protected static String hrefAttr(URL internalHRef, String clickTemplate,
									 ChartTagArea tag) {
		 String cTemplate = clickTemplate;

		// if null clickTemplate is passed in, then still build javascript call
		if (null == clickTemplate) {
			cTemplate = "javascript://";
		}
		String jsCall = buildJsCall(cTemplate, tag);
		String href = "javascript://";	// default - do nothing
		// when internalHRef is null, then only use javascript call if cTemplate
		// has actual content (cTemplate is never null - checked above)
		if (null != internalHRef) {
			// internalHRef is not null - start with what's set
			href = internalHRef.toExternalForm();

			// when the internalHRef is set to the javascript place holder
			// (because href="" or href=null), use the jsCall instead
			if (internalHRef.toExternalForm().equalsIgnoreCase("javascript://")
						|| internalHRef.toExternalForm().length() == 0) {
				// if a click template is defined, then use it for the
				// javascript call
				if (cTemplate.length() > 0) {
					href = jsCall;
				}
			}
		} else {
			// internal reference is not defined - only use jsCall if template
			// is pointing to something real
			if ((null != cTemplate) && (cTemplate.trim().length() > 0)) {
				href = jsCall;
			}
		}
		return " HREF=\"" +
				HtmlUtil.replaceString(href,"\"", "&quot;", true) + "\"";
	}

	/**
	 * Build a javascript call given a clickTemplate,
	 * and add the tag values list information (index, label, etc.)
	 * as the first set of arguments, and then append any optional
	 * arguments defined in the clickTemplate.
	 * @param clickTemplate Script template which specifies what should happen
     *                       on a mouse click
	 * @param tag       ChartTagArea object describing this particular tag
     *
	 * If the clickTemplate does not reference a javascript method (i.e. it
     * doesn't start with "javascript:" then it's returned as-is
	 */
	protected static String buildJsCall(String clickTemplate, ChartTagArea tag) {
		// if not javascript:.... return the template as-is
		if (!clickTemplate.startsWith("javascript:")
				|| clickTemplate.equalsIgnoreCase("javascript://")) {
			return clickTemplate;
		}

		// otherwise we need to open the template String at the first paren
		// and inject the arguments indicated by the tag parameters
		int firstLeftParen = clickTemplate.indexOf('(');
		int firstRightParen = clickTemplate.indexOf(')', firstLeftParen + 1);

		String sJsCall = clickTemplate.substring(0, firstLeftParen + 1) +
				"'" + tag.getIndex()
				+ "','" + jsStringContent(String.valueOf(tag.getParam()))
				+ "','" +  jsStringContent(tag.getLabel()) + "'";
		// if the first right paren is immediately after the left paren,
		// then there are no other arguments to append
		if (firstRightParen == firstLeftParen + 1) {
			// append the remainder of the original string as-is
			sJsCall = sJsCall + clickTemplate.substring(firstRightParen, clickTemplate.length());

		} else{
			// append a comma, and the rest of the original string
			sJsCall = sJsCall + "," + clickTemplate.substring(firstLeftParen + 1, clickTemplate.length());

		}
		return sJsCall;
	}


	/**
	 * Encodes a value for use inside a single-quoted javascript string
	 * literal within a javascript: URL.
	 */
	private static String jsStringContent(String value) {
		if (null == value) {
			return "";
		}
		StringBuffer out = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (Character.isLetterOrDigit(c) || c == ' ' || c == '.'
					|| c == ',' || c == '-' || c == '_') {
				out.append(c);
			} else {
				String hex = Integer.toHexString(c);
				out.append("\\u");
				for (int p = hex.length(); p < 4; p++) {
					out.append('0');
				}
				out.append(hex);
			}
		}
		return out.toString();
	}

	/**
	 * Builds the target spec for the TARGET attribute. Return
	 * an empty string if the template is null or blank
	 */
	protected static String targetAttr(String template) {
		String attr = "";	// default = empty string
		if (null != template && template.trim().length() != 0) {
			attr = " TARGET=" + template.trim();
		}
		return attr;
	}

	/**
	 * Build this event attribute off of the generic event attrbute builder.
	 */
    protected static String eventAttr(ChartTagArea tag, String template, String eventName) {
        return templateEventAttr(tag, template, eventName, "");
    }

    /**
     * Build an event attribute String based on the input template and applying
     * tag-specific attributes. Attributes are encoded signified by the "@.." notation,
     * as follows...
     * 
     * LABEL - replaced with the tags label attribute (all special HTML
     * 			chars are HTML-encoded)
     *  
     */
    protected static String templateEventAttr(ChartTagArea tag, String template,String attributeName, String alternativeHRef ) {
        String attr = "";
        String hrefToUse = "";
        
        // if the user provides a template, then use it instead
        // of the default templates
        if ((null != template) && (template.trim().length() > 0)) {
            // substitute encoded replacement values for the meta-attributes
            String label = HtmlUtil.encodeHtml(
                        (null == tag.getLabel())
                            ? ""
                            : tag.getLabel());
            String target = HtmlUtil.escapeText(
                        (null == tag.getTarget())
                            ? ""
                            : tag.getTarget(),true);
            String index = String.valueOf( tag.getIndex() );
            String param = HtmlUtil.escapeText(
                        (null == tag.getParam())
                            ? ""
                            : tag.getParam(),true);
            String href =  HtmlUtil.encodeHtml(
                        (null == tag.getHref())
                            ? ""
                            : tag.getHref().toExternalForm());

            // if default javascript is set, or href is empty, then set it to the
            // alternative
            if ((href.equalsIgnoreCase("javascript://") || href.length() == 0)
                && (alternativeHRef.length() > 0)) {
                href = HtmlUtil.encodeHtml(alternativeHRef);
            }
            hrefToUse = HtmlUtil.replaceToken("@target@", target,
                      HtmlUtil.replaceToken("@param@", param,
                        HtmlUtil.replaceToken("@index@", index, 
                           HtmlUtil.replaceToken("@href@", href,
                             HtmlUtil.replaceToken("@label@", label, template)))));

            attr = " " + attributeName + "=\"" + hrefToUse + "\"";
        }

        return attr;
    } // templateEventAttr

	
} // ImageMapWriter

// EOF ImageMapWriter.java
