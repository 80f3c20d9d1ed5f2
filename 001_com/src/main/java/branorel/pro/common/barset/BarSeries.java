package branorel.pro.common.barset;

import java.util.Hashtable;
import java.util.Vector;

import branorel.pro.common.NFAxisMap;
import branorel.pro.common.NFBaseClass;
import branorel.pro.common.NFFillPattern;
import branorel.pro.common.NFVector;
import branorel.pro.util.TextUtil;
import branorel.util.ErrorLog;
import branorel.util.NameValuePair;

/**
 * Series of bar sets, written to and read from CDL. Values of each bar set
 * are read as Doubles.
 **/
public class BarSeries extends NFVector {
	/**
	 * Holds the CDL keys read by initializeFromHashtable; it is not serialized.
	 */
	private transient Hashtable sourceTable = null;
	boolean styleModified = false;
	boolean hasFillPattern = false;
	boolean hasAxis = false;
	boolean hasValueLabelStyle = false;

	public BarSeries(Hashtable hashtable) {
		super();
		this.sourceTable = hashtable;
		initializeFromHashtable();
	}

	public BarSeries() {
		super();
	}

	protected String getDataSetKey() {
		return "DataSet";
	}

	protected String getActiveLabelKey() {
		return "ActiveLabels";
	}

	protected String getDataAxisKey() {
		return "DataAxis";
	}

	public String getAppearanceCDL() {
		BarAppearance bs = null;
		StringBuffer buff = new StringBuffer();
		// Sets are joined by commas, one tuple per set, in series order.
		for (int i = 0; i < count(); i++) {
			bs = (BarAppearance) getItem(i);
			if (bs != null) {
				if (i > 0)
					buff.append(",");
				buff.append(bs.toCDL());
			}
		}
		return buff.toString();
	}

	public String getValueLabelStyleCDL() {
		BarAppearance la = null;
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < count(); i++) {
			la = (BarAppearance) getItem(i);
			if (la != null) {
				if (i > 0)
					buff.append(",");
				buff.append(la.getValueLabelStyleName());
			}
		}
		return buff.toString();
	}

	public String getAxisCDL() {
		StringBuffer buff = new StringBuffer();
		NFVector tmp = new NFVector();
		BarAppearance bs = null;

		// A set with no axis map is written as "()", keeping each position aligned with its set, as
		// in the fill pattern list below.
		tmp.setNullMarker("()");
		for (int i = 0; i < count(); i++) {
			bs = (BarAppearance) getItem(i);
			if (bs != null) {
				tmp.addItem(bs.getAxisMap());
			}
		}

		return tmp.formatValues();
	}

	public String getFillPatternCDL() {
		new StringBuffer();

		NFVector tmp = new NFVector();
		tmp.setNullMarker("()");
		BarAppearance bs = null;
		for (int i = 0; i < count(); i++) {
			bs = (BarAppearance) getItem(i);
			if (bs != null) {
				tmp.addItem(bs.getFillPattern());
			}
		}

		return tmp.formatValues();
	}

	public Vector getCDLVector() {
		BarAppearance bs = null;
		// updateFlags must run before the header keys below, because each key is written only when
		// its flag is on. An unchanged series writes no header keys.
		Vector results = new Vector();
		NFVector alarray;

		// set flag for set modified
		updateFlags();

		// ----------------------------------------
		// generate Appearance string
		// ----------------------------------------
		if (styleModified)
			results.addElement(new NameValuePair(getDataSetKey() + "s",
					getAppearanceCDL()));

		// ----------------------------------------
		// generate AxisMap string
		// ----------------------------------------
		if (hasAxis)
			results
					.addElement(new NameValuePair(getDataAxisKey(),
							getAxisCDL()));

		// ----------------------------------------
		// generate fill pattern string
		// ----------------------------------------
		if (hasFillPattern)
			results.addElement(new NameValuePair("BarFillPattern",
					getFillPatternCDL()));

		// ----------------------------------------
		// generate value label style string
		// ----------------------------------------
		if (hasValueLabelStyle)
			results.addElement(new NameValuePair("BarValueLabelStyle",
					getValueLabelStyleCDL()));

		// ----------------------------------------
		// generate Values/ActiveLabel strings
		// ----------------------------------------
		for (int i = 0; i < count(); i++) {
			// Per-set keys are numbered from 1, so set 0 writes DataSet1 and ActiveLabels1. A
			// failing set is logged, and the remaining sets are still written.
			bs = (BarAppearance) getItem(i);
			try {
				if (bs.isModified())
					bs.collectCDL(getDataSetKey() + (i + 1), results);

				alarray = bs.getActiveLabels();
				if (alarray != null && alarray.isModified())
					alarray.collectCDL(getActiveLabelKey() + (i + 1), results);
			} catch (Exception e) {
				ErrorLog.log("getCDLVector: ", e);
			}
		}

		return results;
	}

	protected void initializeFromHashtable() {
		if (sourceTable == null)
			return;

		BarAppearance bs = null;
		String[] tr = null;
		String[] ar = null;
		String[] fpr = null;
		String[] bvls = null;
		int maxSets = 0;

		// The keys read here match those written by getCDLVector: DataSets, DataAxis,
		// BarFillPattern and BarValueLabelStyle.
		String sets = (String) sourceTable.get(getDataSetKey() + "s");
		String axis = (String) sourceTable.get(getDataAxisKey());
		String fillPatterns = (String) sourceTable.get("BarFillPattern");
		String barValueLabelStyle = (String) sourceTable
				.get("BarValueLabelStyle");

		// parse cdl strings
		if (sets != null)
			tr = TextUtil.parseTuples(sets);
		if (axis != null)
			ar = TextUtil.parseTuples(axis);
		if (fillPatterns != null)
			fpr = TextUtil.parseTuples(fillPatterns);
		if (barValueLabelStyle != null)
			bvls = TextUtil.parseAttributes(barValueLabelStyle);

		// initialize this bar series
		resize(0);

		// compute max tuples found so far for format
		if (tr != null && tr.length > maxSets)
			maxSets = tr.length;
		if (ar != null && ar.length > maxSets)
			maxSets = ar.length;
		if (fpr != null && fpr.length > maxSets)
			maxSets = fpr.length;
		if (bvls != null && bvls.length > maxSets)
			maxSets = bvls.length;

		// The list is cleared first, so this replaces rather than merges. One set is built per
		// index up to the longest list, so a set named by any key is created. Parts absent for
		// that set keep their defaults.
		for (int i = 0; i < maxSets; i++) {
			try {
				bs = new BarAppearance();

				// add in appearance if we have it...
				if ((tr != null) && (i < tr.length))
					bs.fromCDL(tr[i]);

				// add in values if we have them...
				Object temp = sourceTable.get(getDataSetKey() + (i + 1));
				// Values are read as Doubles. The class is looked up once and cached in
				// doubleClass.
				if (temp != null)
					bs.setCDL(temp, (doubleClass == null ? (doubleClass = classForName("java.lang.Double"))
							: doubleClass));

				// add in activelabels if we have them...
				String alstr = (String) (sourceTable.get(getActiveLabelKey()
						+ (i + 1)));
				if (alstr != null) {
					NFVector al = new NFVector();
					al
							.setCDL(alstr, (activeLabelClass == null ? (activeLabelClass = classForName("branorel.pro.common.NFActiveLabel"))
									: activeLabelClass));
					bs.setActiveLabels(al);
				}

				// add in axis if we have it...
				if ((ar != null) && (i < ar.length)) {
					NFAxisMap am = new NFAxisMap();
					am.setCDL(ar[i]);
					bs.setAxisMap(am);
				}

				// add in fill patterns if we have them...
				if ((fpr != null) && (i < fpr.length)) {
					NFFillPattern fp = new NFFillPattern();
					fp.setCDL(fpr[i]);
					bs.setFillPattern(fp);
				}

				// add in bar value label style if we have it...
				if ((bvls != null) && (i < bvls.length))
					bs.setValueLabelStyleName(bvls[i]);

				// add in new bar set
				addItem(bs);
			} catch (Exception e) {
				// An Exception here replaces only this set by a default set, so later sets keep
				// their index. The Error from classForName is not caught here.
				ErrorLog.log("NFBarSeries.initializeFromHashtable", e);
				addItem(new BarAppearance());
			}
		}
	}

	/**
	 * Set the modified flags for all the members in this vector, for the
	 * purposes of output optimization. if this vector has not been modified in
	 * any way, we don't need to get the vector in a form so that it can be
	 * output as CDL. Set flags at the level of the Bar series.
	 */
	private void updateFlags() {

		// turn off...
		styleModified = false;
		// All flags are cleared first, so each call reflects only the current sets. Each flag
		// turns on if any one set needs it.
		hasFillPattern = false;
		hasAxis = false;
		hasValueLabelStyle = false;

		// turn on if necessary...
		for (int i = 0; i < count(); i++) {
			BarAppearance bs = (BarAppearance) getItem(i);

			// modified2 is never cleared, so any set made by the BarAppearance constructor turns
			// this on.
			if (bs.isModified2())
				styleModified = true;

			if (bs.isValueLabelStyleSet())
				hasValueLabelStyle = true;

			// NFBaseClass is a NFFillPattern object
			NFBaseClass aFillPattern = bs.getFillPattern();
			if (aFillPattern != null && aFillPattern.isModified())
				hasFillPattern = true;

			// NFBaseClass is a NFAxisMap object
			NFBaseClass aAxisMap = bs.getAxisMap();
			if (aAxisMap != null && aAxisMap.isModified())
				hasAxis = true;
		}
	}

	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into an Error, which the catch (Exception) blocks in
			// this class do not catch.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class doubleClass;
	static Class activeLabelClass;
}
