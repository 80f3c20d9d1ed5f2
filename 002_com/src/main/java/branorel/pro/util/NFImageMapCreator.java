package branorel.pro.util;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.net.URL;

import branorel.pro.util.NFServerGeneratedImage.MapElement;

/**
 * Generates an Html image map from MapElement objects. 
 * Image maps created by this class contain AREA tags describing the 
 * JavaScript events to take place under a mouse in the corresponding
 * image.
 */
public class NFImageMapCreator {

    /**
     * Replace token for the label within the image map
     */
    public static final String LABEL_REPLACE = "@label@";

    /**
     * Replace token for the href within the image map
     */
    public static final String HREF_REPLACE = "@href@";

    /**
     * Replace token for the target within the image map
     */
    public static final String TARGET_REPLACE = "@target@";

    /**
     * Replace token for the index within the image map
     */
    public static final String INDEX_REPLACE = "@index@";

    /**
     * Replace token for the param within the image map
     */
    public static final String PARAM_REPLACE = "@param@";


    private static final String JAVASCRIPT_URL = "javascript://";

    /**
     * Creates a new MAP tag with the input data array.
	 * @param data the array of MapElement. this will contain data
	 * 	   elements which will generate a AREA SHAPE=POLY
     * @param name the name to give the MAP tag
     * @param mouseOverTemplate the mouseOverTemplate
     * @param mouseOutTemplate the mouseOutTemplate
     * @param hrefTemplate the hrefTemplate
     * @return String image map
     */
    public static String createImageMap(
		MapElement[] data,
		String name, 
		String mouseOverTemplate,
		String mouseOutTemplate,
		String hrefTemplate) 
	{
		return createImageMap(data, name, mouseOverTemplate, mouseOutTemplate, null, hrefTemplate);
	}

    /**
     * Creates a new MAP tag with the input data array. 
	 * @param data the array of MapElement. this will contain data
	 * 	   elements which will generate a AREA SHAPE=POLY
     * @param name       the name to give the MAP tag
     * @param mouseOverTemplate the mouseOverTemplate
     * @param mouseOutTemplate the mouseOutTemplate
     * @param altTemplate the altTemplate
     * @param hrefTemplate the hrefTemplate
     * @return String image map
     */
    public static String createImageMap(
		MapElement[] data,
		String name, 
		String mouseOverTemplate,
		String mouseOutTemplate,
		String altTemplate,
		String hrefTemplate) 
	{
        if (null == data )
            return "";

        StringBuffer buff = new StringBuffer();

        buff.append("<MAP NAME=\"" + name + "\">\n");

        for (int i=0; i < data.length; i++) 
            addArea(buff, data[i], mouseOverTemplate, mouseOutTemplate, altTemplate, hrefTemplate);

        buff.append("</MAP>");
        return buff.toString();
    }

	
    /**
     * Appends a new AREA tag to the input StringBuffer.<br>
	 * 
	 * <p> &lt;AREA SHAPE=POLY&gt; is always used.
	 * 
	 * <ul>
	 * <li> mouseOverTemplate:  onMouseOver="<mouseOverTemplate>" 
	 * <li> mouseOutTemplate: onMouseOut="<mouseOutTemplate>" 
	 * <li> altTemplate: alt="<altTemplate>" title="<altTemplate>"
	 * <li> hrefTemplate: href=<hrefTemplate>
	 * <li> target: data.getTarget()
	 * <li> coords: data.getElement() 
	 * </ul>
	 * 
	 * &lt;AREA SHAPE=POLY COORDS=@coords@ HREF=@href@ TARGET=@target@
	 * onMouseOver=@mouseOverTemplate@ onMouseOut=@mouseOutTemplate@ 
	 * alt=@altTemplate@ title=@altTemplate@&gt; <br>
	 * 
	 * For example, for a series label,
	 * <pre>"&lt;AREA SHAPE=POLY COORDS=\"xx_yy\" HREF=\"@label@\"
	 *  onMouseOver=\"sayHi('@label@')\" onMouseOut=\"sayBye('@label@')\"
	 *  alt=\"Click to set label to green\" 
	 *  title=\"Click to set label to green\""
	 *  &gt;</pre>
     *
     * @param buff the StringBuffer to which to add the area tag
	 * @param data the data to add
     * @param mouseOverTemplate the mouseOverTemplate
     * @param mouseOutTemplate the mouseOutTemplate
     * @param altTemplate the altTemplate
     * @param hrefTemplate the hrefTemplate
     */
    protected static void addArea(
		StringBuffer buff, 
		MapElement data, 
		String mouseOverTemplate, 
		String mouseOutTemplate, 
		String altTemplate, 
		String hrefTemplate) 
	{
        if ((null == data) || (null == buff))
            return;

		buff.append("<AREA SHAPE=POLY");

		//insert coords
		buff.append(" COORDS=\"");
		Shape s = data.getElement();
		PathIterator iter = s.getPathIterator(null);
		double [] d = new double[6];
		String delimiter = "";
		while(!iter.isDone()) {
			iter.currentSegment(d);
			buff.append(delimiter);
			buff.append(new Double(d[0]).intValue());
			buff.append(",");
			buff.append(new Double(d[1]).intValue());
			iter.next();
			delimiter = ",";
		}
		buff.append("\"");

		//insert href
		buff.append(getHref(data.getURL(), hrefTemplate, data));

		//insert target
		buff.append(getTarget(data.getTarget()));

		//insert MouseOver
		buff.append(getControl(data, mouseOverTemplate, "onMouseOver"));

		//insert MouseOut
		buff.append(getControl(data, mouseOutTemplate, "onMouseOut"));

		//insert Alt
		buff.append(getControl(data, altTemplate, "alt"));

		//insert Title
		buff.append(getControl(data, altTemplate, "title"));

		//close the tag
		buff.append(">");
    }

	/** generate the href.
	*/
	protected static String getHref(URL url, String hrefTemplate, MapElement data) {
		String u = null;
		if (hrefTemplate==null) {hrefTemplate = JAVASCRIPT_URL;}
		hrefTemplate = addParameters(hrefTemplate, data);
		if (url != null) {
			u = url.toExternalForm();	
			if ((url.toExternalForm().equalsIgnoreCase(JAVASCRIPT_URL)
				|| url.toExternalForm().length()==0
				) && hrefTemplate.length() > 0
			)
				u = hrefTemplate;
		} else {
			if ((null == hrefTemplate)
				|| (hrefTemplate.trim().length() <= 0)
			)
				u = JAVASCRIPT_URL;
			else
				u = hrefTemplate;
		}
		u = NFProUtil.replaceVar(u, "\"", "&quot;", true);
		return (" HREF=\"" + u + "\"");
	}

	/**
	 * Puts the item's index, param and label in front of the arguments of
	 * a javascript: call in the href template.
	 */
	protected static String addParameters(String hrefTemplate, MapElement data) {
		String retVal = hrefTemplate;
		if ((hrefTemplate.startsWith("javascript:")) 
			&& !hrefTemplate.equalsIgnoreCase(JAVASCRIPT_URL)
		) {
			int leftPar = hrefTemplate.indexOf('(');
			int rightPar = hrefTemplate.indexOf(')', leftPar+1);
			retVal = hrefTemplate.substring(0, leftPar+1);
			retVal = retVal.concat("'"
				+ data.getSelectedItemIndex()
				+ "','"
				+ escapeForScript(data.getSelectedItemParam())
				+ "','"
				+ escapeForScript(data.getLabel())
				+ "'"
			);
			//check if it is an empty call.
			if (rightPar == leftPar+1)
				retVal = retVal.concat(
					hrefTemplate.substring(rightPar, hrefTemplate.length())
				);
			else {
				retVal = retVal.concat(
					"," 
					+ hrefTemplate.substring(leftPar+1, hrefTemplate.length())
				);
			}
		}
		return retVal;
	}

	/**
	 * Writes a value as the contents of a single-quoted javascript string
	 * argument, using unicode escapes for characters other than letters,
	 * digits, space and . , - _
	 */
	private static String escapeForScript(String value) {
		String s = String.valueOf(value);
		StringBuffer b = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (Character.isLetterOrDigit(c) || c == ' ' || c == '.'
				|| c == ',' || c == '-' || c == '_')
				b.append(c);
			else
				b.append(String.format("\\u%04x", (int) c));
		}
		return b.toString();
	}

	/** generate the target.
	*/
	protected static String getTarget(String target) {
		String retVal = "";
		if ((target != null)
			&& (target.trim().length() != 0)
		) {
			retVal = " TARGET=" + target.trim();
		}
		return retVal;
	}

	/** generate a control.
	*/
	protected static String getControl(MapElement data, String template, String controlName) {
		return getControl(data, template, controlName, "");
	}

	/** generate a control: controlName="template" with the replace tokens filled in,
	 * or an empty String if the template is empty.
	*/
	protected static String getControl(
			MapElement data, String template, String controlName, String useHref
	) {
		String retVal = "";
		String val = "";
		if ((template != null)
			&& (template.trim().length()>0)
		) {
			String label = NFProUtil.formatForHtml(
				(null==data.getLabel()) ? "" : data.getLabel()
			);
			String target = NFProUtil.escapeQuotes(
				(null==data.getTarget()) ? "" : data.getTarget(), true
			);
			String index = String.valueOf(data.getSelectedItemIndex());
			String param = NFProUtil.escapeQuotes(
				(null==data.getSelectedItemParam()) ? "" : data.getSelectedItemParam(), true
			);
			String href = NFProUtil.formatForHtml(
				(null==data.getURL()) ? "" : data.getURL().toExternalForm()
			);
			if (href.equalsIgnoreCase(JAVASCRIPT_URL) || href.length()==0)
				if (useHref.length() > 0)
					href = NFProUtil.formatForHtml(useHref);
			val = template;
			val = NFProUtil.replace(LABEL_REPLACE, label, val);
			val = NFProUtil.replace(HREF_REPLACE, href, val);
			val = NFProUtil.replace(INDEX_REPLACE, index, val);
			val = NFProUtil.replace(PARAM_REPLACE, param, val);
			val = NFProUtil.replace(TARGET_REPLACE, target, val);
			retVal = " " + controlName + "=\"" + val + "\"";
		}
		return retVal;
	}

} // end of class
