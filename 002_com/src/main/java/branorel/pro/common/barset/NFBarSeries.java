package branorel.pro.common.barset;

import java.util.Hashtable;
import java.util.Vector;

import branorel.pro.common.NFAxisMap;
import branorel.pro.common.NFBaseClass;
import branorel.pro.common.NFFillPattern;
import branorel.pro.common.NFSet;
import branorel.pro.common.NFVector;
import branorel.pro.util.NFProUtil;
import branorel.util.ErrorLog;
import branorel.util.NameValuePair;

/**
	Represents a collection of BranoRel NFBarSets (BarSet1, BarSet2, 
	etc. ...)
*/
public class NFBarSeries extends NFVector 
{
	/**
	 * Transient; used only while building the sets from CDL attributes.
	 */
	private transient Hashtable attributes = null;
	boolean hasAppearance = false;
	boolean hasFillPattern = false;
	boolean hasAxisMap = false;
	boolean hasValueLabel = false;

	static Class doubleClass;
	static Class activeLabelClass;


	public NFBarSeries() {
	}

	/**
		Construct from CDL Hashtable
		@param attributes A Hashtable containing all of the CDL keyword/value 
		attributes for  this Set.
	*/
	public NFBarSeries(Hashtable attributes) {
		this.attributes = attributes;
		initializeFromHashtable();
	}

	/**
	 * These prefixes form the CDL keys, for example "DataSets", "DataSet1" and "ActiveLabels1".
	 * Subclasses override them.
	 */
	protected String getCDLSetPrefix() {
		return "DataSet";
	}

	protected String getCDLActiveLabelsPrefix() {
		return "ActiveLabels";
	}

	protected String getCDLAxisMapParam() {
		return "DataAxis";
	}

	/**
		Retrieve the CDL Appearance for the BarSeries
		@return The Appearance string as defined in BarSets
	*/
	public String getCDLAppearance() {
		StringBuffer sb = new StringBuffer();
		BarAppearance set = null;

		for( int i = 0; i < size(); i++ ) {
			// Elements are expected to be BarAppearance or null. Anything else fails this cast.
			set = (BarAppearance)getItem(i);
			if( set != null ) {
				if( i > 0 ) 
					sb.append(",");
				sb.append(set.toCDL());
			}
		}
		return new String(sb);
	}

	/**
		Retrieve the BarValueLabelStyle for the BarSeries
		@return The BarValueLabelStyle string as defined in BarSets
	*/
	public String getCDLBarValueLabelStyle() {
		StringBuffer sb = new StringBuffer();
		BarAppearance set = null;

		for( int i = 0; i < size(); i++ ) {
			set = (BarAppearance)getItem(i);
			if( set != null ) {
				if( i > 0 ) 
					sb.append(",");
				sb.append(set.getValueLabelStyleName());
			}
		}
		return new String(sb);
	}

	/**
		Retrieve the CDL AxisMap for the BarSeries
		@return The axis map strings as defined in BarSets
	*/
	public String getCDLAxisMap() {
		StringBuffer sb = new StringBuffer();
		BarAppearance set = null;

		NFVector v = new NFVector();
		// A set with no axis map is written as "()", keeping each position aligned with its set.
		v.setNullMarker("()");

		for( int i = 0; i < size(); i++ ) {
			set = (BarAppearance)getItem(i);
			if( set != null ) {
				v.addItem(set.getAxisMap());
			}
		}
		return v.formatValues();
	}

	/**
		Retrieve the CDL FillPattern for the BarSeries
		@return The fill pattern strings as defined in BarSets
	*/
	public String getCDLFillPattern() {
		StringBuffer sb = new StringBuffer();
		BarAppearance set = null;

		NFVector v = new NFVector();
		v.setNullMarker("()");

		for( int i = 0; i < size(); i++ ) {
			set = (BarAppearance)getItem(i);
			if( set != null ) {
				v.addItem(set.getFillPattern());
			}
		}
		return v.formatValues();
	}

	/**
		Retrieve the CDL ActiveLabels for the BarSet at the specified
		index (0 based)
	*/
	public String getCDLActiveLabels(int index) {
		StringBuffer sb = new StringBuffer();
		NFSet set;
		
		try {
			set = (BarAppearance)getItem(index);
			if( set != null ) {
				return set.getActiveLabels().formatValues();
			}
		} catch (Exception e){
			ErrorLog.exception("getCDLActiveLabels", e);
		}
		return "";
	}

	/**
		Retrieve the CDL keyword-value pairs for this bar series.
		@return Vector of NameValuePair pair objects.
	*/
	public Vector getCDLVector() {
		NFVector nfv;
		BarAppearance set;
		Vector keyValues = new Vector();

		// Flags are recomputed on every call, so they reflect the sets' current state.
		updateModifiedFlags();

		// A series-wide key is written once any set has changed that attribute. It then lists the
		// values of all sets.
		if( hasAppearance ) {
			keyValues.addElement(new NameValuePair(getCDLSetPrefix()
				+ "s", getCDLAppearance()));
		}

		if( hasAxisMap ) {
			keyValues.addElement(new NameValuePair(getCDLAxisMapParam(),
				getCDLAxisMap()));
		}

		if( hasFillPattern ) {
			keyValues.addElement(new NameValuePair("BarFillPattern", 
				getCDLFillPattern()));
		}

		if( hasValueLabel ) {
			keyValues.addElement(new NameValuePair("BarValueLabelStyle",
				getCDLBarValueLabelStyle()));
		}

		for( int i = 0; i < size(); i++ ) {
			set = (BarAppearance)getItem(i);

			try {
				if( set.isModified() ) {
					// Keys are numbered from 1, so the set at index 0 is written as DataSet1.
					set.collectCDL(getCDLSetPrefix() + (i+1), keyValues);
				}

				nfv = set.getActiveLabels();
				if( (nfv != null) && nfv.isModified() ) {
					nfv.collectCDL(getCDLActiveLabelsPrefix()
						+ (i+1), keyValues);
				}
			} catch (Exception e) {
				ErrorLog.exception("getCDLVector: ", e);
			}
		}

		return keyValues;
	}

	protected void initializeFromHashtable() {
		if( attributes == null )
			return;	

		String cdlSets = (String)attributes.get(
			getCDLSetPrefix() + "s");
		String cdlAxisMaps = (String)attributes.get(
			getCDLAxisMapParam());
		String cdlFillPatterns = (String)attributes.get("BarFillPattern");
		String cdlValueLabels = (String)attributes.get("BarValueLabelStyle");

		String[] barAppearance = null;
		String[] axisMappings = null;
		String[] fillPatterns = null;
		String[] valueLabels = null;
		int setCount = 0;
		Object data;

		if( cdlSets != null ) {
			barAppearance = NFProUtil.getTupleArray(cdlSets);
		}

		if( cdlAxisMaps != null ) {
			axisMappings = NFProUtil.getTupleArray(cdlAxisMaps);
		}

		if( cdlFillPatterns != null ) {
			fillPatterns = NFProUtil.getTupleArray(cdlFillPatterns);
		}
		
		if( cdlValueLabels != null ) {
			// Value label styles are split as plain attributes; the other three lists are split as
			// tuples.
			valueLabels = NFProUtil.getAttributeArray(cdlValueLabels);
		}

		resize(0);
		// The set count is the longest of the four lists. For example, 3 appearances and 5 fill
		// patterns give 5 sets, and the last two carry only fill patterns.
		if( (barAppearance != null) && (barAppearance.length > setCount) ) {
			setCount = barAppearance.length;
		}
		if( (axisMappings != null) && (axisMappings.length > setCount) ) {
			setCount = axisMappings.length;
		}
		if( (fillPatterns != null) && (fillPatterns.length > setCount) ) {
			setCount = fillPatterns.length;
		}
		if( (valueLabels != null) && (valueLabels.length > setCount) ) {
			setCount = valueLabels.length;
		}

		for( int i = 0; i < setCount; i++ ) {
			try {
				BarAppearance barSet = new BarAppearance();

				if( (barAppearance != null) && (i < barAppearance.length) ) {
					barSet.fromCDL(barAppearance[i]);
				}

				data = attributes.get(getCDLSetPrefix() + (i+1));
				if( data != null ) {
					// The expression always evaluates to the Double class, loading and caching it
					// on first use.
					barSet.setCDL(data, doubleClass == (doubleClass = 
						doubleClass == null ? loadClass("java.lang.Double") : doubleClass) ? doubleClass : doubleClass);
				}

				String activeLabels = (String)attributes.get(
					getCDLActiveLabelsPrefix() + (i+1));
				if( activeLabels != null ) {
					NFVector nfv = new NFVector();
					// Evaluates to the NFActiveLabel class, loading and caching it on first use.
					nfv.setCDL(activeLabels, activeLabelClass == (activeLabelClass = 
							activeLabelClass == null ? 
							loadClass("branorel.pro.common.NFActiveLabel") : 
							activeLabelClass) ? activeLabelClass : activeLabelClass);
					barSet.setActiveLabels(nfv);
				}

				if( (axisMappings != null) && (i < axisMappings.length) ) {
					NFAxisMap axisMap = new NFAxisMap();
					axisMap.setCDL(axisMappings[i]);
					barSet.setAxisMap(axisMap);
				}

				if( (fillPatterns != null) && (i < fillPatterns.length) ) {
					NFFillPattern fillPattern = new NFFillPattern();
					fillPattern.setCDL(fillPatterns[i]);
					barSet.setFillPattern(fillPattern);
				}

				if( (valueLabels != null) && (i < valueLabels.length) ) {
					barSet.setValueLabelStyleName(valueLabels[i]);
				}

				addItem(barSet);
			} catch (Exception e) {
				// A set that fails is logged and replaced by a default set, so later sets keep their index.
				ErrorLog.exception("NFBarSeries.initializeFromHashtable", e);
				addItem(new BarAppearance());
			}
		}
	}

	/** 
		Update the state of each of the modified attributes in this bar
		series based on the state of each of the set's modified 
		attributes.
	*/
	private void updateModifiedFlags() {
		BarAppearance set;

		hasAppearance = false;
		hasFillPattern = false;
		hasAxisMap = false;
		hasValueLabel = false;

		for( int i = 0; i < size(); i++ ) {
			set = (BarAppearance)getItem(i);
			// Unlike getCDLVector, nothing here catches exceptions, so every element must be a
			// non-null BarAppearance.
			if( set.isModified2() ) {
				hasAppearance = true;
			}
			if( set.isValueLabelStyleSet() ) {
				hasValueLabel = true;
			}

			NFBaseClass obj;

			obj = (NFBaseClass)set.getFillPattern();
			if( (obj != null) && obj.isModified() ) {
				hasFillPattern = true;
			}

			obj = (NFBaseClass)set.getAxisMap();
			if( (obj != null) && obj.isModified() ) {
				hasAxisMap = true;
			}
		}
	}

	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
