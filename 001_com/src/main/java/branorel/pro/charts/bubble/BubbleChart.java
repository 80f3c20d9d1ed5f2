package branorel.pro.charts.bubble;

import java.io.IOException;
import java.io.ObjectOutput;
import java.util.Enumeration;

import javax.swing.JApplet;

import branorel.graphics.JBubbleChart;
import branorel.graphics.JGraph;
import branorel.pro.common.NFModalLabel;
import branorel.pro.common.NFRegion;
import branorel.pro.common.rectangular.DataChart;
import branorel.util.ChartException;

/**
	Managed JBubbleChart object. Holds all attributes, and updates the
	graph object when necessary.
	*/
public class BubbleChart extends DataChart {

	// preserve a reference to the JGraph object
	protected JBubbleChart bubble = null;

	protected static String defaultLabel = "";


	private BubbleSeries2 series;
	private NFModalLabel valueLabel = null;
 	private NFRegion valueLabelBox = null;

	public BubbleChart() {
		super();
	}

	public BubbleChart(javax.swing.JPanel p) {
		super(p);
	}

	protected void setChartType() {
		chartType = "BUBBLECHART";
		}
	protected JGraph createGraph (JApplet applet) {
		bubble = new JBubbleChart(applet);
		return bubble;
	}




	/** get an integer that identifies this type of chart.
		@return unique int based on chart type.
		*/
	public int getType() { return 14; }

	public String getDefaultData() { return defaultLabel; }


	/** set the series of data points to use.
		*/
	public void setSeries(BubbleSeries2 newSeries) throws ChartException {
		// A null series clears the field but sends nothing to the chart.
		this.series = newSeries;

		// pass the series data to the chart
		if (series == null)
			return;
		sendData (series.getCDLVector());
	}
	/** get the collection of series that describe this chart,
		reading it from the state if not yet created.
		*/
	public BubbleSeries2 getSeries() {
		if (series == null)
			series = new BubbleSeries2 ( state );
		return series;
	}

	/** get the label used for data point values,
		reading it from the state if not yet created.
		*/
	public NFModalLabel getValueLabel() {
		if (valueLabel == null) {
			valueLabel = new NFModalLabel();
			// A missing or unparsable LineValueLabel is ignored silently. The empty label is still
			// cached and writeChart later writes it.
			try { valueLabel.setCDL((String)state.get("LineValueLabel")); } catch (Exception e) {}
		}
		return valueLabel;
	}
	/** get the region drawn behind data point values,
		reading it from the state if not yet created.
		*/
	public NFRegion getValueLabelBox() {
		if (valueLabelBox == null) {
			valueLabelBox = new NFRegion ();
			try { valueLabelBox.setCDL((String)state.get("LineValueLabelBox")); } catch (Exception e) {}
		}
		return valueLabelBox;
	}



	/** interpret the chart's state, and update the enclosed object.
		*/
	protected void initializeObjects() {
		if (state == null) return;
		super.initializeObjects();
		Enumeration names = state.keys();
		String key;
		while (names.hasMoreElements()){
			key = (String)names.nextElement();
			// check the prefix of each key.

			if (key.startsWith("Bubble")) {
				getSeries();
			}

			// These calls prime the cached fields so that writeChart writes them back.
			if (key.equals("LineValueLabel")) getValueLabel();
			if (key.equals("LineValueLabelBox")) getValueLabelBox();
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

		// Once getValueLabel has run, the label is written even when state had no LineValueLabel.
		if (valueLabel != null)
			buff.append("LineValueLabel\t= "+valueLabel.describe()+";\n");
		if (valueLabelBox != null) {
			buff.append("LineValueLabelBox\t= "+valueLabelBox.toCDLString()+";\n");
		}
	}

}
