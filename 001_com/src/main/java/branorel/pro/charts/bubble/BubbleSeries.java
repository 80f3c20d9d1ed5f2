package branorel.pro.charts.bubble;

import java.awt.Color;
import java.util.Hashtable;

import branorel.pro.common.NFSymbol;
import branorel.pro.common.lineset.LineSetAppearance;
import branorel.pro.common.lineset.LineSetSymbol;
import branorel.util.ErrorLog;

/**
	BubbleSeries represents a family of data points in a bubble chart.
	The series describes the symbol appearance for data points of the same type.
	*/
public class BubbleSeries extends LineSetAppearance
{
	/** scale that maps data to a symbol size.
		*/
	private BubbleScale lineSymbol = null;

	/** text position relative to data point.
		*/
	private Integer labelStyleValue = null;


	/** create a default bubble series.
 		*/
	public BubbleSeries ()
	{
		// This is the same as calling BubbleSeries(1, null, 40).
		super(1, null, 40);
	}


	/**
	 *  create a BubbleSeries with a given symbol, color and weight.
	 *  @param symbol symbol type.
	 *  @param color symbol color.
	 *  @param weight weight value.
		*/
	public BubbleSeries (int symbol, Color color, int weight)
	{
		super(symbol, color, weight);
	}


	/** deep clones this object and all of its contained resources.
		*/
	public synchronized Object clone() throws CloneNotSupportedException
	{
		BubbleSeries obj = (BubbleSeries) super.clone();

		// The scale is cloned so the copy does not share it, and setLineSymbol also marks the
		// cloned scale modified.
		if (lineSymbol != null) obj.setLineSymbol( (BubbleScale) lineSymbol.clone() );


		// The style is re-applied through the setter, which checks it against labelStyleNames and
		// sets labelStyleSet on the copy.
		if (obj != null && labelStyleValue != null)
			obj.setValueLabelStyle(labelStyleValue.intValue());
		return obj;
	}




	/**
		set the size of this series' symbol.
		*/
	public void setSymbolType(int aSymbolType)
	{
		NFSymbol sym = getSymbol();
		if (sym == null) sym = new LineSetSymbol();
		sym.setSize( aSymbolType );
	}

	/** set(or get) the data<->symbol mapping.
		data points with weight values map to symbol sizes based on the scale.
		*/
	public void setLineSymbol(BubbleScale aScale)
	{
		// A null scale is ignored, so an existing scale cannot be cleared this way.
		if (aScale != null) {
			lineSymbol = aScale;
			lineSymbol.setModified(true);
		}
	}
	public BubbleScale getLineSymbol()
	{
		return lineSymbol;
	}




	/** set the x and y value of a data point.
	 *  the weight of the data point is set to 100.
	 *
	 *  @param x Object holding x-value.
	 *  @param y Object holding y-value.
	 */
	public void setPair(Object x, Object y)
		{
		branorel.pro.util.TextUtil.checkDataValue(x);
		branorel.pro.util.TextUtil.checkDataValue(y);
		// The weight is fixed at 100. addValueWithWeight itself does not check its arguments.
		addValueWithWeight(x,y,new Integer(100));
		}
	/** add an instance of a data point.
		*/
	public void addValueWithWeight(Object x, Object y, Object weight)
	{
		// Rows are stored in the order x, y, weight.
		Object list[] = new Object[3];
		list[0] = x; list[1] = y; list[2] = weight;
		super.addRow(list);
	}





	/** sets formatting for the label that corresponds to a data point.
		The layout describes how to place the text relative to the symbol.
		*/
	public void setValueLabelStyle(int aType)
	{
		// The value is checked against labelStyleNames before it is stored.
		branorel.pro.util.TextUtil.checkValidKey(labelStyleNames,aType,
			"Line value label style type "
		);
		labelStyleValue = new Integer(aType);
		labelStyleSet = true;
	}
	public int getValueLabelStyle() {
		// An unset style returns 0, which labelStyleNames maps to NONE.
		if (labelStyleValue == null) return 0;
		return labelStyleValue.intValue();
	}
	/** true if setValueLabelStyle() has been called.
		*/
	public boolean isValueLabelStyleSet() {
		return labelStyleSet;
	}
	private boolean labelStyleSet = false;



	/**
	 * produce a comma delimited set of tuples representing this item's values.
	 */
	public String formatValues()
	{
		// Tuple format stays switched on for this object after the call returns.
		setParenthesized (true);
		return super.getBaseCDL ();
	}
	public String getCDLLineValueLabelStyle()
	{
		return (String) labelStyleNames.get ( new Integer(getValueLabelStyle()) );
	}
	/***
		*** handle style names for label layout types
		**/
	public void setCDLLineValueLabelStyle(String aName)
	{
		try {
			// Hashtable lookup is case-sensitive, so "right" matches nothing and is silently
			// ignored.
			Integer style = (Integer) labelStyleNames.get (aName);
			if (style!=null)
			setValueLabelStyle(style.intValue());
		}
		catch (Exception e) { ErrorLog.log("setCDLLineValueLabelStyle: ",e); }

	}
	/** maps label position names to their values and back. */
	public static Hashtable labelStyleNames = null;
	static {
		// The table maps in both directions, name to Integer and Integer to name. The values 1 and
		// 2 have no entry.
		labelStyleNames = new Hashtable();
		labelStyleNames.put("NONE",		new	Integer(0));
		labelStyleNames.put("RIGHT",	new	Integer(5));
		labelStyleNames.put("LEFT",		new	Integer(6));
		labelStyleNames.put("TOP",		new	Integer(3));
		labelStyleNames.put("BOTTOM",	new	Integer(4));
		labelStyleNames.put("TOPLEFT",	new	Integer(7));
		labelStyleNames.put("TOPRIGHT",	new	Integer(8));
		labelStyleNames.put("BOTTOMLEFT",	new	Integer(9));
		labelStyleNames.put("BOTTOMRIGHT",new	Integer(10));
		labelStyleNames.put("CENTER",	new	Integer(11));
		labelStyleNames.put(new	Integer(0),"NONE");
		labelStyleNames.put(new	Integer(5),"RIGHT");
		labelStyleNames.put(new	Integer(6),"LEFT");
		labelStyleNames.put(new	Integer(3),"TOP");
		labelStyleNames.put(new	Integer(4),"BOTTOM");
		labelStyleNames.put(new	Integer(7),"TOPLEFT");
		labelStyleNames.put(new	Integer(8),"TOPRIGHT");
		labelStyleNames.put(new	Integer(9),"BOTTOMLEFT");
		labelStyleNames.put(new	Integer(10),"BOTTOMRIGHT");
		labelStyleNames.put(new	Integer(11),"CENTER");
	}
}
