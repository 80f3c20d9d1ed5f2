package branorel.pro.charts.bar;

import java.io.IOException;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JApplet;

import branorel.graphics.JBarchart;
import branorel.graphics.JGraph;
import branorel.pro.common.NFLine;
import branorel.pro.common.NFModalLabel;
import branorel.pro.common.NFRegion;
import branorel.pro.common.NFVector;
import branorel.pro.common.barset.BarSeries;
import branorel.pro.common.rectangular.DataChart;
import branorel.util.ErrorLog;

/**
 * A bar chart on top of DataChart. Each property is cached in a field and sent under its CDL key
 * when set. When read while unset, it is loaded from state.
 */
public class BarChart extends DataChart {

	/**
	 * Each table maps both ways: name to Integer code and code back to name. Setters and
	 * writeChart turn codes into names, and getters turn state strings back into codes.
	 */
	public static Hashtable orientationNames = null;
	public static Hashtable graphTypeNames = null;
	public static Hashtable stackLabelNames = null;

	protected JBarchart bar = null;

	protected static String defaultConfig;

	static {
		orientationNames = new Hashtable();
		orientationNames.put("HORIZONTAL", new Integer(2));
		orientationNames.put("VERTICAL", new Integer(1));
		orientationNames.put(new Integer(2), "HORIZONTAL");
		orientationNames.put(new Integer(1), "VERTICAL");

		graphTypeNames = new Hashtable();
		graphTypeNames.put("ROWS", new Integer(1));
		graphTypeNames.put("STACK", new Integer(2));
		graphTypeNames.put("GROUP", new Integer(3));
		graphTypeNames.put(new Integer(1), "ROWS");
		graphTypeNames.put(new Integer(2), "STACK");
		graphTypeNames.put(new Integer(3), "GROUP");

		stackLabelNames = new Hashtable();
		stackLabelNames.put("TOTAL", new Integer(1));
		stackLabelNames.put("ITEM", new Integer(2));
		stackLabelNames.put(new Integer(1), "TOTAL");
		stackLabelNames.put(new Integer(2), "ITEM");

		// These are CDL "Key = value;" statements joined without line breaks. The five BarLabels
		// match the five DataSet1 values.
		defaultConfig =
			new StringBuffer()
				.append("ChartType = BARCHART;")
				.append(
					"DwellLabel = (\"\",black,\"SansSerif\",10,0);"
				).append("Background = (white, RAISED, 2);").append(
					"Header = (\"Default Title\",black,\"SansSerif\",10);"
				).append(
					"Footer = (\"Default Title\",black,\"SansSerif\",10);"
				).append("BottomTics = (ON,black,\"SansSerif\",10,0);").append(
					"LeftTics = (ON,black,\"SansSerif\",10,0);"
				).append("DataSets = (\"Server 1\", dodgerblue);").append(
					"DataSet1 = 100, 125, 245.78, 147, 67;"
				).append("BottomTicLayout = (AUTO);").append(
					"BarLabels\t= \"Mon\", \"Tue\", \"Wed\", \"Thu\", \"Fri\";"
				).toString();

	}

	protected void setChartType() {
		chartType = "BARCHART";
	}

	protected JGraph createGraph(JApplet applet) {
		bar = new JBarchart(applet);
		return bar;
	}

	private NFVector barLabels = null;
	private NFVector activeBarLabels = null;
	private BarSeries dataSets = null;
	private NFLine barBorder = null;
	private int depth3D = -1;
	private Integer barWidth = null;
	private Integer graphLayout = null;
	private Integer graphType = null;
	private Integer stackLabel = null;
	private NFModalLabel valueLabel = null;
	private NFRegion valueLabelBox = null;
	private NFModalLabel zAxisLabels = null;

	/** Sets the barBorder 
	@param newBorder	the Line style setting for the bar borders. 
	**/
	public void setBarBorder(branorel.pro.common.NFLine newBorder) {
		// The field is stored before the null check, so null clears the cached border and sends
		// "(NONE)" rather than an empty value.
		this.barBorder = newBorder;
		if (newBorder == null) {
			sendData("BarBorder", "(NONE)");
			return;
		}
		sendData("BarBorder", barBorder.toCDL());
	}

	/**
	* Returns the Line object holding the bar borders.
	* If not set previously, it is created from the chart state.
	* @return branorel.pro.common.NFLine 	the Line object holding the bar border properties
	**/
	public branorel.pro.common.NFLine getBarBorder() {
		// A parse failure is ignored, and the new object is still cached and returned.
		if (barBorder == null) {
			barBorder = new NFLine();
			try {
				barBorder.setCDL((String) state.get("BarBorder"));
			} catch (Exception ex) {
			}
		}
		return barBorder;
	}

	/**
	 * Sets the Z Depth of the bars.
	 * @param depth 	the number of pixels deep for 3D bars
	**/

	public void setDepth3D(int depth) {
		depth3D = depth;
		sendData("Bar3DDepth", depth + "");
	}

	/**
	* Returns the depth of the bars in pixels.
	* @return 	the number of pixels deep for 3D bars (-1 if not set).
	**/
	public int getDepth3D() {
		// -1 marks "not set", so a depth of -1 is re-read from state on every call. An unparsable
		// value is logged and -1 is returned.
		if (depth3D == -1) {
			try {
				String rep = (String) state.get("Bar3DDepth");
				if (rep != null) {
					try {
						depth3D = Integer.parseInt(rep);
					} catch (Exception ex) {
						ErrorLog.log("NFBarchart.getDepth: ", ex);
					}
				}
			} catch (Exception ex) {
			}
		}
		return depth3D;
	}

	/**
	* Returns the width of the bars.
	* @return int	the width, in pixels, of the bars (60 if not set)
	**/
	public int getBarWidth() {
		// A missing or non-numeric BarWidth leaves the field null. The getter returns 60 and
		// consults state again on the next call.
		if (barWidth == null) {
			try {
				String rep = (String) state.get("BarWidth");
				if (rep != null) {
					try {
						barWidth = new Integer(rep);
					} catch (Exception ex) {
						ErrorLog.log("NFBarchart.getBarWidth: ", ex);
					}
				}
			} catch (Exception ex) {
			}
		}
		if (barWidth == null)
			return 60;
		return barWidth.intValue();
	}

	/**
	* Sets the orientation of the chart's axes.  The default is VERTICAL.
	* @param	layout 	this attribute is the chart's graphical orientation
	**/
	public void setGraphLayout(int layout) {
		// Any code without a name (not 1 or 2) clears the field and sends VERTICAL.
		this.graphLayout = new Integer(layout);
		String rep = (String) orientationNames.get(this.graphLayout);
		if (rep == null) {
			graphLayout = null;
			rep = "VERTICAL";
		}
		sendData("GraphLayout", rep);
	}

	/**
	* Returns the orientation of the chart's axes.
	* @return int	this attribute is the chart's graphical orientation
	**/
	public int getGraphLayout() {
		// Unknown names leave the field null and yield 1, which is VERTICAL.
		if (graphLayout == null) {
			try {
				String rep = (String) state.get("GraphLayout");
				if (rep != null)
					graphLayout = (Integer) orientationNames.get(rep);
			} catch (Exception ex) {
			}
		}
		if (graphLayout == null)
			return 1;
		return graphLayout.intValue();
	}

	/**
	* Sets the type of graph.  The default is GROUP.
	* @param	type 	the type of graph representation
	**/
	public void setGraphType(int type) {
		graphType = new Integer(type);
		String rep = (String) graphTypeNames.get(graphType);
		// Codes outside 1 to 3 clear the field and send GROUP, whose code 3 is the getter's
		// fallback.
		if (rep == null) {
			graphType = null;
			rep = "GROUP";
		}
		sendData("GraphType", rep);
	}

	/**
	* Returns the type of graph.
	* @return int	the type of graph representation
	**/
	public int getGraphType() {
		if (graphType == null) {
			try {
				String rep = (String) state.get("GraphType");
				if (rep != null)
					graphType = (Integer) graphTypeNames.get(rep);
			} catch (Exception ex) {
			}
		}
		if (graphType == null)
			return 3;
		return graphType.intValue();
	}

	/**
	* Sets the appearance of the stacked bar.  The default is ITEM.
	* @param	label 	should the label apply to the labelled portion or the entire bar
	**/
	public void setStackLabel(int label) {
		stackLabel = new Integer(label);
		String rep = (String) stackLabelNames.get(stackLabel);
		// Codes other than 1 and 2 clear the field and send ITEM, whose code 2 is the getter's
		// fallback.
		if (rep == null) {
			stackLabel = null;
			rep = "ITEM";
		}
		sendData("StackLabel", rep);
	}

	/**
	* Returns the appearance of the stacked bar.
	* @return	int	should the label apply to the labelled portion or the entire bar
	**/
	public int getStackLabel() {
		if (stackLabel == null) {
			try {
				String rep = (String) state.get("StackLabel");
				if (rep != null)
					stackLabel = (Integer) stackLabelNames.get(rep);
			} catch (Exception ex) {
			}
		}
		if (stackLabel == null)
			return 2;
		return stackLabel.intValue();
	}

	/**
	* Sets the vector with the label for each bar.
	* @param	labels 	the labels for each group of bars
	**/
	public void setBarLabels(branorel.pro.common.NFVector labels) {
		this.barLabels = labels;
		if (labels == null) {
			sendData("BarLabels", "");
			return;
		}
		// Labels are sent quoted. getBarLabels marks loaded labels quoted too, so both paths
		// format them alike.
		barLabels.setQuoted(true);
		sendData("BarLabels", barLabels.formatValues());
	}

	/**
	 * Returns the vector with the label for each bar.
	 * @returns branorel.pro.common.NFVector	the labels for each group of bars
	 **/
	public branorel.pro.common.NFVector getBarLabels() {
		if (barLabels == null) {
			barLabels = new NFVector();
			try {
				// The element class is resolved once and cached in the static stringClass.
				barLabels.setCDL(state.get("BarLabels"), stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
			} catch (Exception ex) {
			}
			barLabels.setQuoted(true);
		}
		return barLabels;
	}

	/**
	* Sets the vector for the active labels for each bar.
	* @param	labels 	the active lables for each group of bars
	**/
	public void setActiveBarLabels(branorel.pro.common.NFVector labels) {
		this.activeBarLabels = labels;
		if (labels == null) {
			sendData("BarActiveLabels", "");
			return;
		}
		sendData("BarActiveLabels", activeBarLabels.formatValues());
	}

	/**
	 * Returns the vector with the active label for each bar.
	 * @returns branorel.pro.common.NFVector	the active labels for each group of bars
	 **/
	public branorel.pro.common.NFVector getActiveBarLabels() {
		if (activeBarLabels == null) {
			activeBarLabels = new NFVector();
			try {
				// Elements are parsed as NFActiveLabel, whose class is looked up by name once and
				// then cached.
				activeBarLabels.setCDL(
					state.get("BarActiveLabels"),
						(activeLabelClass == null ? (activeLabelClass = classForName("branorel.pro.common.NFActiveLabel")) : activeLabelClass));
			} catch (Exception ex) {
			}
		}
		return activeBarLabels;
	}

	/**
	* Adds the specified bar series to the tail end of the chart.
	* @param	set	the bar series to be added
	**/
	public void addDataSet(branorel.pro.common.barset.BarAppearance set) {
		// The first addition creates an empty series. After every addition the whole series vector
		// is sent, not only the new set.
		if (dataSets == null)
			dataSets = new BarSeries();
		dataSets.addItem(set);
		sendData(dataSets.getCDLVector());
	}

	/**
	* Sets the vector of chart series.
	* @param	sets 	the vector of chart series
	**/
	public void setDataSets(branorel.pro.common.barset.BarSeries sets) {
		this.dataSets = sets;
		if (dataSets == null) {
			// Null sends the vector of an empty BarSeries.
			sendData(new BarSeries().getCDLVector());
			return;
		}
		sendData(dataSets.getCDLVector());
	}

	/**
	* Return the vector of data series for this BarChart.
	**/
	public branorel.pro.common.barset.BarSeries getDataSets() {
		if (dataSets == null) {
			// The series is built from the whole state because it spans several keys, such as
			// DataSets and DataSet1.
			dataSets = new BarSeries(state);
		}
		return dataSets;
	}

	/** Sets the label options for the bar value labels 
	 * @param   label	This parameter contains the complete description for the value labels.
	**/
	public void setBarValueLabel(branorel.pro.common.NFModalLabel label) {
		this.valueLabel = label;
		if (label == null) {
			sendData("BarValueLabel", "");
			return;
		}
		valueLabel.setModified(true);
		sendData("BarValueLabel", valueLabel.describe());
	}

	/**
	 * Returns that ModalLabel object designating the labels for the bars.
	**/
	public branorel.pro.common.NFModalLabel getBarValueLabel() {
		if (valueLabel == null) {
			valueLabel = new NFModalLabel();
			try {
				valueLabel.setCDL((String) state.get("BarValueLabel"));
			} catch (Exception ex) {
			}
		}
		return valueLabel;
	}

	/**
	* Returns the region of the value label box.
	* @return branorel.pro.common.NFRegion	the value label box region
	**/
	public branorel.pro.common.NFRegion getBarValueLabelBox() {
		if (valueLabelBox == null) {
			valueLabelBox = new NFRegion();
			try {
				valueLabelBox.setCDL((String) state.get("BarValueLabelBox"));
			} catch (Exception ex) {
			}
		}
		return valueLabelBox;
	}

	/**
	 * Obtains the chart type.
	 */
	public int getType() {
		return 1;
	}

	public String getDefaultData() {
		return defaultConfig;
	}
	/** Sets the label options for the 3D axes 
	 * @param	label	This parameter contains the complete description for the 3D axes.
	**/
	public void setZAxisLabels(branorel.pro.common.NFModalLabel label) {
		this.zAxisLabels = label;
		if (label == null) {
			sendData("ZAxisLabels", "");
			return;
		}
		zAxisLabels.setModified(true);
		sendData("ZAxisLabels", zAxisLabels.describe());
	}
	/**
	 * Returns that ModalLabel object designating the labels for the Z axis.
	**/
	public branorel.pro.common.NFModalLabel getZAxisLabels() {
		if (zAxisLabels == null) {
			zAxisLabels = new NFModalLabel(false);
			try {
				zAxisLabels.setCDL((String) state.get("ZAxisLabels"));
			} catch (Exception ex) {
			}
		}
		return zAxisLabels;
	}

	protected void initializeObjects() {
		// Without state, super.initializeObjects is skipped as well.
		if (state == null)
			return;
		super.initializeObjects();
		// Each recognised key triggers its getter, which loads from state only if the field is
		// null. Values already cached are kept. startsWith lets indexed keys such as DataSet1
		// match.
		Enumeration keys = state.keys();
		String key;
		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			if (key.startsWith("BarLabels"))
				getBarLabels();
			if (key.startsWith("BarActiveLabels"))
				getActiveBarLabels();
			if (key.startsWith("DataSet"))
				getDataSets();
			if (key.equals("Bar3DDepth"))
				getDepth3D();
			if (key.equals("BarBorder"))
				getBarBorder();
			if (key.equals("BarWidth"))
				getBarWidth();
			if (key.equals("GraphLayout"))
				getGraphLayout();
			if (key.equals("GraphType"))
				getGraphType();
			if (key.equals("StackLabel"))
				getStackLabel();
			if (key.equals("BarValueLabel"))
				getBarValueLabel();
			if (key.equals("BarValueLabelBox"))
				getBarValueLabelBox();
			if (key.equals("ZAxisLabels"))
				getZAxisLabels();
		}
	}

	
	public void writeExternal(ObjectOutput o) throws IOException {
		StringBuffer cdl = new StringBuffer();
		writeChart(cdl);
		// getBytes uses the platform default charset, so a reader must decode with the same one.
		o.write(cdl.toString().getBytes());
	}

	public void writeChart(StringBuffer buffer) {
		super.writeChart(buffer);
		if (barLabels != null) {
			barLabels.appendCDL("BarLabels", buffer);
		}
		if (activeBarLabels != null) {
			activeBarLabels.appendCDL("BarActiveLabels", buffer);
		}
		if (dataSets != null) {
			writeVector(buffer, dataSets.getCDLVector());
		}
		if (barBorder != null)
			buffer.append("BarBorder\t= " + barBorder.toCDL() + ";\n");
		// Bar3DDepth is always written, as -1 when never set. The other keys are written only when
		// cached.
		buffer.append("Bar3DDepth\t= " + depth3D + ";\n");
		if (barWidth != null) {
			buffer.append("BarWidth\t= " + barWidth + ";\n");
		}
		String rep;
		// Codes with no name in the table are not written.
		if (graphLayout != null) {
			rep = (String) orientationNames.get(graphLayout);
			if (rep != null)
				buffer.append("GraphLayout\t= " + rep + ";\n");
		}
		if (graphType != null) {
			rep = (String) graphTypeNames.get(graphType);
			if (rep != null)
				buffer.append("GraphType\t= " + rep + ";\n");
		}
		if (stackLabel != null) {
			rep = (String) stackLabelNames.get(stackLabel);
			if (rep != null)
				buffer.append("StackLabel\t= " + rep + ";\n");
		}
		if (valueLabel != null)
			buffer.append("BarValueLabel\t= " + valueLabel.describe() + ";\n");
		if (valueLabelBox != null)
			buffer.append(
				"BarValueLabelBox\t= " + valueLabelBox.toCDLString() + ";\n");
		if (zAxisLabels != null)
			buffer.append("ZAxisLabels\t= " + zAxisLabels.describe() + ";\n");
	}

	static Class stringClass;
	static Class activeLabelClass;

	/**
	 * A missing class becomes NoClassDefFoundError, an Error, which the catch (Exception) blocks
	 * in the label getters do not catch.
	 */
	static Class classForName(String name) {
		Class clazz;
		try {
			clazz = Class.forName(name);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
		return clazz;
	}
}
