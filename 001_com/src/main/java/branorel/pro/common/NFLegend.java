/*
 * Holds a chart legend's settings and converts them to and from keyed CDL text. The settings are
 * the title label, box region, axis map, active labels, layout, maximum box size and entries.
 * setFromHashtable reads a table of key names, parses each value present into a sub-object and
 * applies it through the same setters callers use. toVector later writes back only the parts
 * flagged as modified, dirty or set. Every layout setter marks layoutDirty, so layout is emitted
 * once any of them runs, and the label text OFF is how a hidden legend is stored.
 */
package branorel.pro.common;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Hashtable;
import java.util.Vector;

import branorel.pro.util.TextUtil;
import branorel.util.ErrorLog;
import branorel.util.NameValuePair;

public class NFLegend extends branorel.pro.common.NFBaseClass
{

	private transient Hashtable source; 

	private boolean enabled;

	// maps names to codes and codes back to names
	public static Hashtable orientationMap;

	// maps names to codes and codes back to names; also used for justification
	public static Hashtable locationMap;

	/**
	 * Title label; its text also carries visibility, since OFF marks the legend hidden.
	 */
	private branorel.pro.common.NFLabel label;

	private branorel.pro.common.NFRegion region;

	private branorel.pro.common.NFAxisMap axisMap;

	/**
	 * Holds only NFActiveLabel elements, as checked by setActiveLabels; written under
	 * LegendActiveLabels when its modified flag is set.
	 */
	private NFVector activeLabels;

	/**
	 * Code 1 or 2 from orientationMap, or null when unset so layoutToCDL leaves that field empty.
	 */
	private Integer orientation;

	/**
	 * Code 0 to 8 from locationMap; null leaves the field empty.
	 */
	private Integer location;

	private NFPoint position;

	/**
	 * Uses the same nine codes as location.
	 */
	private Integer justify;

	private Integer columns;

	private Dimension maxSize;

	/**
	 * Holds only NFLegendItem elements, as enforced by setItems.
	 */
	private NFVector items;

	/**
	 * Set by every layout setter and by setLayoutCDL, and only the constructors set it false;
	 * while true, toVector emits LegendLayout.
	 */
	private boolean layoutDirty;

	private boolean activeLabelsSet;

	private boolean autoSized;

	/**
	 * Gates LegendBoxSize output and is set even when the stored size is null.
	 */
	private boolean maxSizeSet;

	private boolean visible;

	/**
	 * Fills both maps with every name-to-code and code-to-name entry, so each valid code has a
	 * name and each name a code.
	 */
	static
	{

		orientationMap = null;
		orientationMap = new Hashtable();
		orientationMap.put("VERTICAL", new Integer(1));
		orientationMap.put("HORIZONTAL", new Integer(2));
		orientationMap.put(new Integer(1), "VERTICAL");
		orientationMap.put(new Integer(2), "HORIZONTAL");
		locationMap = null;
		locationMap = new Hashtable();
		locationMap.put("TOPLEFT", new Integer(6));
		locationMap.put("TOP", new Integer(2));
		locationMap.put("TOPRIGHT", new Integer(5));
		locationMap.put("LEFT", new Integer(1));
		locationMap.put("CENTER", new Integer(4));
		locationMap.put("RIGHT", new Integer(0));
		locationMap.put("BOTTOMLEFT", new Integer(8));
		locationMap.put("BOTTOM", new Integer(3));
		locationMap.put("BOTTOMRIGHT", new Integer(7));
		locationMap.put(new Integer(6), "TOPLEFT");
		locationMap.put(new Integer(2), "TOP");
		locationMap.put(new Integer(5), "TOPRIGHT");
		locationMap.put(new Integer(1), "LEFT");
		locationMap.put(new Integer(4), "CENTER");
		locationMap.put(new Integer(0), "RIGHT");
		locationMap.put(new Integer(8), "BOTTOMLEFT");
		locationMap.put(new Integer(3), "BOTTOM");
		locationMap.put(new Integer(7), "BOTTOMRIGHT");
	}

	/**
	 * setColor creates the label, so label is non-null after construction; setVisible(true) only
	 * sets the flag and leaves the label text alone.
	 */
	public NFLegend()
	{

		source = null;

		label = null;

		region = null;

		axisMap = null;

		activeLabels = null;

		orientation = null;

		location = null;

		position = null;

		justify = null;

		columns = null;

		maxSize = null;

		items = null;

		layoutDirty = false;

		activeLabelsSet = false;

		autoSized = false;

		maxSizeSet = false;

		visible = false;

		enabled = true;

		setVisible(true);
		setColor(java.awt.Color.black);
	}

	/**
	 * Each argument that is not null is marked modified, and so is the legend itself; null
	 * arguments leave the field null, and no color is set here.
	 */
	public NFLegend(NFLabel nflabel, NFRegion nfregion)
	{

		source = null;

		label = null;

		region = null;

		axisMap = null;

		activeLabels = null;

		orientation = null;

		location = null;

		position = null;

		justify = null;

		columns = null;

		maxSize = null;

		items = null;

		layoutDirty = false;

		activeLabelsSet = false;

		autoSized = false;

		maxSizeSet = false;

		visible = false;

		enabled = true;

		label = nflabel;

		if (nflabel != null)
			label.setModified(true);

		region = nfregion;

		if (nfregion != null)
			region.setModified(true);

		setModified(true);
	}

	/**
	 * Hides the legend before reading the table: setVisible(false) creates a label with text OFF,
	 * which stays unless the table has a Legend entry whose text is not OFF.
	 */
	public NFLegend(Hashtable hashtable)
	{

		source = null;

		label = null;

		region = null;

		axisMap = null;

		activeLabels = null;

		orientation = null;

		location = null;

		position = null;

		justify = null;

		columns = null;

		maxSize = null;

		items = null;

		layoutDirty = false;

		activeLabelsSet = false;

		autoSized = false;

		maxSizeSet = false;

		visible = false;

		enabled = true;

		source = hashtable;

		setVisible(false);

		setFromHashtable(hashtable);
	}

	/**
	 * After super.clone, each non-null sub-object is replaced with a copy through its setter.
	 * Those setters also flag the copy: position sets layoutDirty, maxSize sets maxSizeSet, items
	 * and the axis map are marked modified and activeLabelsSet becomes true. As a result the clone
	 * emits layout and box size even if the original did not.
	 */
	public synchronized Object clone() throws CloneNotSupportedException
	{
		branorel.pro.common.NFLegend nflegend = (branorel.pro.common.NFLegend) super.clone();

		if (label != null)
			nflegend.setLabel((branorel.pro.common.NFLabel) label.clone());

		if (region != null)
			nflegend.setRegion((branorel.pro.common.NFRegion) region.clone());

		if (axisMap != null)
			nflegend.setAxisMap((branorel.pro.common.NFAxisMap) axisMap.clone());

		if (activeLabels != null)
			nflegend.setActiveLabels((NFVector) activeLabels.clone());

		if (position != null)
			nflegend.setPosition(new NFPoint(position));

		if (maxSize != null)
			nflegend.setMaxSize(new Dimension(maxSize));

		if (items != null)
			nflegend.setItems((NFVector) items.clone());

		return nflegend;
	}

	/**
	 * Validates by reverse lookup, so only codes that have a name (1 or 2) pass; 3 finds no name
	 * and throws IllegalArgumentException before any field changes.
	 */
	public void setOrientation(int i)
	{

		String s = (String) orientationMap.get(new Integer(i));

		if (s == null)
			throw new IllegalArgumentException((new StringBuffer()).append("Orientation is not valid: ").append(i).toString());

		orientation = new Integer(i);

		layoutDirty = true;
	}

	/**
	 * Same reverse-lookup check against locationMap, accepting codes 0 through 8.
	 */
	public void setLocation(int i)
	{

		String s = (String) locationMap.get(new Integer(i));

		if (s == null)
			throw new IllegalArgumentException((new StringBuffer()).append("Legend location type is not valid: ").append(i).toString());

		location = new Integer(i);

		layoutDirty = true;
	}

	public void setPosition(NFPoint nfpoint)
	{

		position = nfpoint;

		layoutDirty = true;
	}

	/**
	 * A null dimension still sets maxSizeSet, so toVector then writes LegendBoxSize as ().
	 */
	public void setMaxSize(Dimension dimension)
	{

		maxSize = dimension;

		maxSizeSet = true;
	}

	/**
	 * Justify shares the location codes, so it accepts the same nine values.
	 */
	public void setJustify(int i)
	{

		String s = (String) locationMap.get(new Integer(i));

		if (s == null)
			throw new IllegalArgumentException((new StringBuffer()).append("Legend justify type is not valid: ").append(i).toString());

		justify = new Integer(i);

		layoutDirty = true;
	}

	/**
	 * There is no range check: any int, including 0 or a negative, is stored and written as is.
	 */
	public void setColumns(int i)
	{

		columns = new Integer(i);

		layoutDirty = true;
	}

	/**
	 * Every element is checked before assigning, so a bad element throws and leaves the old items
	 * in place. A null argument clears the items and toVector then skips them.
	 */
	public void setItems(NFVector nfvector)
	{

		if (nfvector != null)
		{

			for (int i = 0; i < nfvector.count(); i++)
			{

				Object obj = nfvector.getItem(i);

				if (!(obj instanceof branorel.pro.common.NFLegendItem))
					throw new IllegalArgumentException("Vector must only contain items of type: NFLegendItem");
			}

			items = nfvector;

			items.modified = true;
		} 
		else
		{
			items = null;
		}
	}

	public NFVector getItems()
	{
		return items;
	}

	/**
	 * Creates the label if needed. The text OFF, in any case, hides the legend, but other text
	 * does not set visible back to true.
	 */
	public void setLabelText(String s)
	{

		if (label == null)
			label = new NFLabel();

		label.setText(s);

		if (s != null && s.equalsIgnoreCase("OFF"))
			visible = false;
	}

	public void setColor(Color color)
	{

		if (label == null)
			label = new NFLabel();

		label.setColor(color);
	}

	/**
	 * A null argument is replaced with a fresh NFLabel marked modified, so label is never null
	 * after this call; a label that is not null keeps its own flag.
	 */
	public void setLabel(branorel.pro.common.NFLabel nflabel)
	{

		label = nflabel;

		if (label == null)
		{

			label = new NFLabel();

			label.setModified(true);
		}
	}

	/**
	 * Same null handling as setLabel, applied to the region.
	 */
	public void setRegion(branorel.pro.common.NFRegion nfregion)
	{

		region = nfregion;

		if (region == null)
		{

			region = new NFRegion();

			region.setModified(true);
		}
	}

	/**
	 * When the check passes, activeLabelsSet becomes true, including for null; an element that is
	 * not an NFActiveLabel throws IllegalArgumentException.
	 */
	public void setActiveLabels(NFVector nfvector)
	{

		activeLabels = nfvector;

		if (nfvector != null)
		{

			for (int i = 0; i < nfvector.count(); i++)
			{

				Object obj = nfvector.getItem(i);

				if (!(obj instanceof NFActiveLabel))
					throw new IllegalArgumentException("Vector must only contain items of type: NFActiveLabel");
			}

		}

		activeLabelsSet = true;
	}

	/**
	 * A map that is not null is marked modified; null clears the map, so toVector skips
	 * LegendAxis.
	 */
	public void setAxisMap(branorel.pro.common.NFAxisMap nfaxismap)
	{

		axisMap = nfaxismap;

		if (nfaxismap != null)
			axisMap.setModified(true);
	}

	/**
	 * Hiding writes OFF into the label text, which is how the hidden state is stored and written.
	 * Showing only sets the flag, so a label still reading OFF stays hidden in the output.
	 */
	public void setVisible(boolean flag)
	{

		visible = flag;

		if (!flag)
			setLabelText("OFF");
	}

	/**
	 * Writes six comma-separated fields in the order setLayoutCDL reads them: orientation name,
	 * location name, x, y, justify name and columns, leaving unset fields empty. With orientation
	 * 1, location 2 and columns 3 and nothing else set, the result is (VERTICAL,TOP,,,,3).
	 */
	public String layoutToCDL()
	{

		StringBuffer stringbuffer = new StringBuffer();

		stringbuffer.append("(");

		try
		{

			if (orientation != null)
				stringbuffer.append(orientationMap.get(orientation));

			stringbuffer.append(",");

			if (location != null)
				stringbuffer.append(locationMap.get(location));

			stringbuffer.append(",");

			// A missing position still takes two fields, so one extra comma keeps justify and
			// columns at field indices 4 and 5.
			if (position != null)
				stringbuffer.append((new StringBuffer()).append(position.x).append(",").append(position.y).toString());

			else
				stringbuffer.append(",");

			stringbuffer.append(",");

			if (justify != null)
				stringbuffer.append(locationMap.get(justify));

			stringbuffer.append(",");

			if (columns != null)
				stringbuffer.append((new StringBuffer()).append(columns.intValue()).append("").toString());

		} catch (Exception exception)
		{

			ErrorLog.log("getCDLLegendLayout: ", exception);
		}

		stringbuffer.append(")");

		return stringbuffer.toString();
	}

	/**
	 * Reads the fields by index as layoutToCDL writes them, turning names back into codes through
	 * the maps and applying them through the validating setters. layoutDirty is set first, so
	 * LegendLayout is written even if parsing fails.
	 */
	public void setLayoutCDL(String s)
	{

		try
		{

			layoutDirty = true;

			String as[] = TextUtil.parseAttributes(s);

			// An unknown name maps to null, and the cast then throws NullPointerException; the
			// catch logs it and the remaining fields are not applied.
			if (as.length > 0 && isValidValue(as[0]))
				setOrientation(((Integer) orientationMap.get(as[0])).intValue());

			if (as.length > 1 && isValidValue(as[1]))
				setLocation(((Integer) locationMap.get(as[1])).intValue());

			// Position is applied only when both the x and the y field are valid; either one alone
			// is ignored.
			if (as.length > 3 && isValidValue(as[2]) && isValidValue(as[3]))
			{

				double x = (new Double(as[2])).doubleValue();

				double y = (new Double(as[3])).doubleValue();

				setPosition(new NFPoint(x, y));
			}

			if (as.length > 4 && isValidValue(as[4]))
				setJustify(((Integer) locationMap.get(as[4])).intValue());

			if (as.length > 5 && isValidValue(as[5]))
				setColumns(Integer.parseInt(as[5]));

		} catch (Exception exception)
		{

			ErrorLog.log("setCDLLegendLayout", exception);
		}
	}

	/**
	 * Writes (width,height), or () when no size is stored.
	 */
	public String maxSizeToCDL()
	{

		StringBuffer stringbuffer = new StringBuffer();

		stringbuffer.append("(");

		try
		{

			if (maxSize != null)
				stringbuffer.append((new StringBuffer()).append(maxSize.width).append(",").append(maxSize.height).toString());

		} catch (Exception exception)
		{

			ErrorLog.log("getCDLMaxSize: ", exception);
		}

		stringbuffer.append(")");

		return stringbuffer.toString();
	}

	/**
	 * maxSizeSet is set before parsing, so LegendBoxSize is written even when parsing fails.
	 */
	public void setMaxSizeCDL(String s)
	{

		try
		{

			maxSizeSet = true;

			String as[] = TextUtil.parseAttributes(s);

			// A fresh 0 by 0 size replaces the old one whenever any field is present, so a missing
			// or invalid height stays 0: parsing only 200 gives 200 by 0. A number that fails to
			// parse is logged, and the fields not yet read stay 0.
			if (as.length > 0)
				maxSize = new Dimension(0, 0);

			if (as.length > 0 && isValidValue(as[0]))
				maxSize.width = Integer.parseInt(as[0]);

			if (as.length > 1 && isValidValue(as[1]))
				maxSize.height = Integer.parseInt(as[1]);

		} catch (Exception exception)
		{

			ErrorLog.log((new StringBuffer()).append("setCDLMaxSize ").append(s).append(" ").toString(), exception);
		}
	}

	/**
	 * Adds one name-value entry for each flagged part, in a fixed order, and leaves untouched
	 * parts out. Active labels and items add their own entries through collectCDL. An exception is
	 * logged, and the entries collected so far are still returned.
	 */
	public Vector toVector()
	{

		Vector vector = new Vector();

		try
		{

			if (label != null && label.modified == true)
				vector.addElement(new NameValuePair("Legend", label.describe()));

			if (region != null && region.modified == true)
				vector.addElement(new NameValuePair("LegendBox", region.toCDLString()));

			if (activeLabels != null && activeLabels.modified == true)
				activeLabels.collectCDL("LegendActiveLabels", vector);

			if (axisMap != null && axisMap.modified == true)
				vector.addElement(new NameValuePair("LegendAxis", axisMap.getCDL()));

			if (layoutDirty == true)
				vector.addElement(new NameValuePair("LegendLayout", layoutToCDL()));

			if (maxSizeSet)
				vector.addElement(new NameValuePair("LegendBoxSize", maxSizeToCDL()));

			if (items != null && items.isModified() == true)
				items.collectCDL("LegendItems", vector);

		} catch (Exception exception)
		{

			ErrorLog.log("getCDLVector failed:", exception);
		}

		return vector;
	}

	/**
	 * Reads the seven keys, parses each value present into a new sub-object and hands it to its
	 * setter; absent keys leave the current state alone, and a null table does nothing.
	 */
	protected void setFromHashtable(Hashtable hashtable)
	{

		if (hashtable == null)
			return;

		String legendCDL = null;

		String boxCDL = null;

		String activeLabelsCDL = null;

		String axisCDL = null;

		String layoutCDL = null;

		String boxSizeCDL = null;

		Object itemsCDL = null;

		legendCDL = (String) hashtable.get("Legend");

		boxCDL = (String) hashtable.get("LegendBox");

		activeLabelsCDL = (String) hashtable.get("LegendActiveLabels");

		axisCDL = (String) hashtable.get("LegendAxis");

		layoutCDL = (String) hashtable.get("LegendLayout");

		boxSizeCDL = (String) hashtable.get("LegendBoxSize");

		itemsCDL = hashtable.get("LegendItems");

		if (legendCDL != null)
		{

			NFLabel nflabel = new NFLabel();

			nflabel.setCDL(legendCDL);

			setLabel(nflabel);

			// The parsed label text decides visibility: OFF hides the legend, and anything else,
			// including no text, shows it.
			if (nflabel.getText() != null && nflabel.getText().equalsIgnoreCase("OFF"))
				setVisible(false);

			else
				setVisible(true);
		}

		if (boxCDL != null)
		{

			NFRegion nfregion = new NFRegion();

			nfregion.setCDL(boxCDL);

			setRegion(nfregion);
		}

		if (activeLabelsCDL != null)
		{

			NFVector nfvector = new NFVector();

			// The element class is looked up on first use and cached in activeLabelClass for later
			// calls.
			nfvector.setCDL(activeLabelsCDL, activeLabelClass != null ? activeLabelClass : (activeLabelClass = loadClass("branorel.pro.common.NFActiveLabel")));

			setActiveLabels(nfvector);
		}

		if (axisCDL != null)
		{

			branorel.pro.common.NFAxisMap nfaxismap = new NFAxisMap();

			nfaxismap.setCDL(axisCDL);

			setAxisMap(nfaxismap);
		}

		if (layoutCDL != null)
			setLayoutCDL(layoutCDL);

		if (boxSizeCDL != null)
			setMaxSizeCDL(boxSizeCDL);

		// Unlike the other keys, this value is passed on without a String cast.
		if (itemsCDL != null)
		{

			NFVector nfvector = new NFVector();

			nfvector.setCDL(itemsCDL, legendItemClass != null ? legendItemClass : (legendItemClass = loadClass("branorel.pro.common.NFLegendItem")));

			setItems(nfvector);
		}
	}

	/**
	 * Caches for the element classes, filled on first use by setFromHashtable.
	 */
	static Class activeLabelClass;

	static Class legendItemClass;

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an Error that handlers catching
	 * Exception do not catch.
	 */
	static Class loadClass(String className)
	{

		Class cls = null;

		try
		{

			cls = Class.forName(className);

		} catch (ClassNotFoundException classnotfoundexception)
		{

			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}

		return cls;
	}

}
