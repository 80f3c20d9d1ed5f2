package branorel.pro.charts.box;

import java.util.Hashtable;
import java.util.Vector;

import branorel.pro.common.NFAxisMap;
import branorel.pro.common.NFBaseClass;
import branorel.pro.common.NFFillPattern;
import branorel.pro.common.NFVector;
import branorel.pro.util.TextUtil;
import branorel.util.ErrorLog;
import branorel.util.NameValuePair;

/** container for BoxSeriesItem objects, which hold series data
    and appearance information.
    */

public class BoxSeries extends NFVector {

	
	
	/** create an empty collection.
		*/
	public BoxSeries() {
		
	}

	/** construct from Hashtable.
		*/
	public BoxSeries(Hashtable aState) {
		// The source table must be set before initializeFromHashtable runs, because that method
		// returns at once when the table is null.
		sourceTable = aState;
		initializeFromHashtable();
	}
	
	
	/** tags used in CDL serialization.
		*/
	protected String dataSetTag() {
		return "DataSet";
	}
	protected String activeLabelsTag() {
		return "ActiveLabels";
		}
	protected String dataAxisTag() {
		return "DataAxis";
	}



	/** @return CDL string representing just the data sets (no tag included)
	 */
	public String getCDLValues() {
		StringBuffer buff = new StringBuffer();
		String value = null;
		BoxSeriesItem item;
		
		// The result is a comma-joined list of item tuples. For example, two unlabelled-color
		// items give ("A",null),("B",null).
		for (int i=0;i<count();i++) {
		item = (BoxSeriesItem)getItem(i);
		if (item != null) {
			if (i>0)
				buff.append(",");
			buff.append(item.toCDLString());
		}
		}
		return buff.toString();
	}
	/** get a partial CDL formatted String showing just the
		order of assignment for the data axes.
		*/
	public String getCDLAxes() {
		StringBuffer buff = new StringBuffer();
		String value = null;
		BoxSeriesItem item;
		NFVector list = new NFVector();
		
		for (int i=0;i<count();i++) {
		item = (BoxSeriesItem)getItem(i);
		if (item != null) {
			list.addItem(item.getAxisMap());
		}
		}
		return list.formatValues();
	}
	/** get a partial CDL formatted String showing just the
		fill patterns of the items.
		*/
	public String getCDLFillPatterns() {
		StringBuffer buff = new StringBuffer();
		String value = null;
		BoxSeriesItem item;
		NFVector list = new NFVector();
		
		for (int i=0;i<count();i++) {
		item = (BoxSeriesItem)getItem(i);
		if (item != null) {
			list.addItem(item.getFillPattern());
		}
		}
		return list.formatValues();
	}
	

	/** generate a vector of name/value pairs, suitable for
		passing to the chart.
		*/
	public Vector getCDLVector() {
		Vector vector = new Vector();
		BoxSeriesItem item;
		// The flags must be recomputed before they are read, so that the tags written below match
		// the current items.
		updateFlags();


		// add the appearance of the data sets
		if (hasDataSets) {
			vector.addElement(new NameValuePair (dataSetTag()+"s", getCDLValues() ));
		}

		if (hasAxisMaps) {
			vector.addElement(new NameValuePair (dataAxisTag(), getCDLAxes() ));
		}
		if (hasFillPatterns) {
			vector.addElement(new NameValuePair ("BoxFillPattern", getCDLFillPatterns() ));
		}

		// add the data and active labels of each series item
		for (int i=0;i<count();i++) {
		item = (BoxSeriesItem)getItem(i);
		
		try {
			// add an item for this series
			if (item.isModified())
			item.collectCDL(dataSetTag()+(i+1),vector);

			NFVector labels = item.getActiveLabels();
			if (labels != null) {
				if (labels.isModified())
				labels.collectCDL(activeLabelsTag()+(i+1),vector);
			}
		}
		catch (Exception e) {
			ErrorLog.log("getCDLVector: ",e);
		}
		}
		
		
		return vector;
	}


	/** interpret the values in the supplied Hashtable.
		*/
	protected void initializeFromHashtable() {
		if (sourceTable == null)
			return;
		String cdl = (String)sourceTable.get (dataSetTag()+"s");
		String axisCDL = (String)sourceTable.get (dataAxisTag());
		String fillPatternCDL = (String)sourceTable.get ("BoxFillPattern" );
		String values [] = null;
		String axisMaps [] = null;
		String fillPatterns [] = null;
		BoxSeriesItem item;
		int max = 0;

		if (cdl != null) {
			values = TextUtil.parseTuples(cdl);
		}
		if (axisCDL != null) {
			axisMaps = TextUtil.parseTuples(axisCDL);
		}
		if (fillPatternCDL != null)
			fillPatterns = TextUtil.parseTuples(fillPatternCDL);


		// Existing items are cleared so that calling this again does not append a second copy.
		resize(0);


		// determine how many items might exist
		if (values != null && values.length > max) max = values.length;
		if (axisMaps != null && axisMaps.length > max) max = axisMaps.length;
		if (fillPatterns != null && fillPatterns.length > max) max = fillPatterns.length;


		// handle the data sets
		for (int n=0; n<max; n++) {
		try {
			
			item = new BoxSeriesItem();
			if (values != null && n < values.length)
				item.parseCDLAppearance(values[n]);

			// this call assumes that the items are stored contiguously
			// starting at 1.
			Object value = sourceTable.get (dataSetTag()+(n+1));
			// load the data values
			if (value != null) {
				item.setCDL(value, doubleClass != null ? doubleClass : (doubleClass=loadClass("java.lang.Double")) );
			}

			value = sourceTable.get (activeLabelsTag()+(n+1));
			if (value != null) {
			NFVector list = new NFVector();
			list.setCDL (value,
				activeLabelClass != null? activeLabelClass : (activeLabelClass = loadClass("branorel.pro.common.NFActiveLabel"))
				);
			item.setActiveLabels(list);
			}

			if (axisMaps != null && n < axisMaps.length) {
				NFAxisMap map = new NFAxisMap();
				map.setCDL (axisMaps[n]);
				item.setAxisMap(map);
			}
			if (fillPatterns != null && n < fillPatterns.length) {
				NFFillPattern map = new NFFillPattern();
				map.setCDL (fillPatterns[n]);
				item.setFillPattern(map);
			}

			// add the item to our list
			addItem (item);
		}
		catch (Exception e) { ErrorLog.log("NFBoxSeries.initializeFromHashtable",e); addItem (new BoxSeriesItem()); }
		}


	}

	/** flags to indicate which data elements exist. used when
		generating the CDL vector.
		*/
	boolean hasDataSets = false;
	boolean hasFillPatterns = false;
	boolean hasAxisMaps = false;

	/** scan the contained BoxSeriesItem objects to determine if any
		of them have DataAxes/BoxFillPatterns/data sets defined.
		if so, set the appropriate flags so that the object will know
		which tags to write in the CDL string.
		*/
	private void updateFlags() {
		// All flags are reset on each scan so that properties no longer present stop being
		// written.
		hasDataSets = false;
		hasFillPatterns = false;
		hasAxisMaps = false;

		BoxSeriesItem item;
		for (int i=0;i<count();i++) {
		item = (BoxSeriesItem)getItem(i);
		if (item.isAppearanceSet())
			hasDataSets = true;
		NFBaseClass fillPattern = item.getFillPattern();
		if (fillPattern != null)
			if (fillPattern.isModified())
				hasFillPatterns = true;
		NFBaseClass axisMap = item.getAxisMap();
		if (axisMap != null)
			if (axisMap.isModified())
				hasAxisMaps = true;
		}
	}


	/** attribute values this collection is initialized from.
		*/
	private transient Hashtable sourceTable = null;



	// used to avoid loading the class more than once
	static Class doubleClass = null;
	static Class activeLabelClass = null;
	/**
	 * A missing class becomes NoClassDefFoundError, an Error. The catch(Exception) blocks in
	 * initializeFromHashtable do not catch it.
	 */
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
