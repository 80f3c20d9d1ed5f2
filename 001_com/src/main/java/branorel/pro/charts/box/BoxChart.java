package branorel.pro.charts.box;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectOutput;
import java.util.Enumeration;

import javax.swing.JApplet;

import branorel.graphics.JBoxchart;
import branorel.graphics.JGraph;
import branorel.pro.common.rectangular.DataChart;
import branorel.util.ChartException;
import branorel.util.ColorFormat;
import branorel.util.ErrorLog;

/**
	Managed JBoxchart object. Holds all attributes, and updates the
	graph object when necessary.
	*/
public class BoxChart extends DataChart {

	// preserve a reference to the JGraph object
	protected JBoxchart box = null;

	protected static String defaultLabel = "";

	private BoxSeries series = null;
	private Color outlierColor=null;
	private Color medianColor=null;
	private Integer boxHeight=null;
	private Boolean summaryMode=null;

	public BoxChart() {
		super();
	}

	public BoxChart(javax.swing.JPanel p) {
		super(p);
	}


	protected void setChartType() {
		chartType = "BOXCHART";
		}
	protected JGraph createGraph (JApplet applet) {
		box = new JBoxchart(applet);
		return box;
	}



	public void setOutlierColor(Color aColor) {
		this.outlierColor = aColor;
		// The field is what appendState writes. The value is also passed on under the same key
		// that getOutlierColor reads from state.
		sendData("OutlierColor",ColorFormat.format(aColor));
	}
	public Color getOutlierColor() {
		// State is consulted only while the field is null. A parse failure is logged, null is
		// returned, and the lookup is repeated on the next call.
		if (outlierColor==null)
			try {
			outlierColor = ColorFormat.parse((String)state.get("OutlierColor"));
			}
			catch (Exception e) { ErrorLog.log("getOutlierColor ",e); }
		return outlierColor;
	}

	public void setMedianColor(Color aColor) {
		this.medianColor = aColor;
		sendData("MedianColor",ColorFormat.format(aColor));
	}
	public Color getMedianColor() {
		if (medianColor==null)
			try {
			medianColor = ColorFormat.parse((String)state.get("MedianColor"));
			}
			catch (Exception e) { ErrorLog.log("getMedianColor ",e); }
		return medianColor;
	}
	/** get the box height stored in the state.
		return 0 if not set.
		*/
	public int getBoxHeight() {
		if (boxHeight==null)
			try {
			String tmp = (String)state.get("BoxHeight");
			// A missing key returns 0 without caching, so the state is checked again on the next
			// call.
			if (tmp==null) return 0;
			boxHeight = new Integer(tmp);
			}
			catch (Exception e) { ErrorLog.log("getBoxHeight ",e); }
		// A value that cannot be parsed, such as "abc", is logged and 0 is returned.
		return boxHeight == null ? 0 : boxHeight;
	}

	/** add a single box series item to the list of sets
		to be displayed in this chart.
		*/
	public void addItem(BoxSeriesItem item) {
		// This creates an empty series rather than one read from state as getSeries does.
		if (series == null)
			series = new BoxSeries();
		series.addItem(item);
		// The whole series vector is sent again after every addition, not just the new item.
		sendData(series.getCDLVector());
	}

	/** set the collection of BoxSeriesItem objects
		that describe this chart.
		*/
	public void setSeries(BoxSeries series) throws ChartException {
		this.series = series;

		// pass the series data to the chart
		if (series == null)
			return;
		sendData (series.getCDLVector());
	}
	public BoxSeries getSeries() {
		if (series == null)
			series = new BoxSeries ( state );
		return series;
	}

	/** set whether this chart will receive RawData objects
		(which are internally aggregated), or SummaryData objects.

		@param aSummaryMode true for SummaryData objects, false for RawData objects.
		*/
	public void setSummaryMode(boolean aSummaryMode) {
		summaryMode = new Boolean(aSummaryMode);
		if (aSummaryMode)
			sendData("DataType","SUMMARY");
		else
			sendData("DataType","RAW");
	}
	public boolean isSummaryMode() {
		// A missing DataType means raw mode and is not cached.
		if (summaryMode==null) {
			// compute it from other values stored in the object (i.e. the state)
			String dataType = (String)state.get("DataType");
			if (dataType == null)
				return false;
			// The comparison ignores case, so "summary" also selects summary mode.
			summaryMode = new Boolean(dataType.equalsIgnoreCase("SUMMARY"));
		}
		return summaryMode.booleanValue();
	}



	/** get an integer that identifies this type of chart.
		@return unique int based on chart type.
		*/
	public int getType() { return 2; }

	public String getDefaultData() { return defaultLabel; }



	/** interpret the chart's state, and update the enclosed object.
		*/
	protected void initializeObjects() {
		if (state == null) return;
		super.initializeObjects();
		Enumeration names = state.keys();
		String key;

		// This loop only primes the cached fields from state. appendState writes a field only when
		// it is non-null.
		while (names.hasMoreElements()){
			key = (String)names.nextElement();

			// check the prefix of each key.
			if (key.startsWith("DataSet")) {
				getSeries();
			}

			// handle specific settings
			if (key.equals("OutlierColor")) {
				getOutlierColor();
			}
			if (key.equals("MedianColor")) {
				getMedianColor();
			}
			if (key.equals("DataType")) {
				isSummaryMode();
			}
			if (key.equals("BoxHeight")) {
				getBoxHeight();
			}
		}
	}
	/** serialization. dump the CDL values to a stream.
		*/
	public void writeExternal(ObjectOutput out) throws IOException {
		StringBuffer buff = new StringBuffer();
		writeChart(buff);
		// getBytes uses the platform default charset.
		out.write(buff.toString().getBytes());
	}

	/** dump the CDL representation of this object into the given StringBuffer.
		*/
	public void writeChart(StringBuffer buff) {
		// write the chart element, inherited
		super.writeChart(buff);
		// write our fields
		if (series != null)
			writeVector(buff,series.getCDLVector());

		if (outlierColor != null)
			buff.append("OutlierColor\t= "+ColorFormat.format(outlierColor)+";\n");
		if (medianColor != null)
			buff.append("MedianColor\t= "+ColorFormat.format(medianColor)+";\n");

		if (summaryMode != null)
			buff.append("DataType\t= "+(isSummaryMode() ? "SUMMARY":"RAW")+";\n");
		if (boxHeight != null)
			buff.append("BoxHeight\t= "+getBoxHeight()+";\n");
	}
}
