package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.paging.PageController;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.CellSelection;
import com.brinera.analyzer.olap.common.Cell;
import com.brinera.analyzer.olap.common.CubeMatcher;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.utils.general.HYAUtil;

/**
 * Model for data points to be plotted on a bubble chart.
 */
public class BubbleChartModel extends AbstractChartModel {

	/**
	 * Shared by all instances: the derived bundle supplies the size caption, and the header bundle
	 * supplies the chart header and point hint text.
	 */
	static ResourceCatalog derivedBundle = ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerStringsBundle);
	static ResourceCatalog headerBundle = ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerStringsBundle);
	String[][] seriesNames;
	Object[] dataPoints;
	HYADTOTrafficLight trafficLight = null;
	CellSelection queryInfo = null;
	int primaryColumn = 1;
	int secondaryColumn = 0;
	private static String[] bubbleTypes = {"DIAMETER", "AREA"};
	
	/**
	 * Constructor.
	 */
	public BubbleChartModel (ChartData graph) {
		super(graph);
		seriesNames = new String[0][0];	
	}
	
	/**
	 * Load data from the page and parse into elements for rendering.
	 */
	public boolean loadData(Object obj, ChartData graph, PageController pm) {
		// Nothing changes while the data source is not ready, so the model keeps its previous
		// contents and the caller gets false.
		if (!pm.getSession().isReady()) return false;
	
		ReportDataSource dsRoot = pm.getSession();
		boolean valid = false;
	
		// check if series type key is a traffic light to apply appropriate color
		if (graph.useTrafficLight () && dsRoot.getLayoutInfo().getValueAt (2).intValue() == 1) {
			// The first definition with status 1 whose label matches the series key, ignoring
			// case, is used; later matches are not examined.
			for (int i = 0; i < dsRoot.getDerivedData().getList("DTOTrafficLightDefinition").size(); i++) {
				HYADTOTrafficLight trafficLight = (HYADTOTrafficLight)dsRoot.getDerivedData().getList("DTOTrafficLightDefinition").get (i);
				if (trafficLight.getLabel ().equalsIgnoreCase (graph.getSeriesKey ()) && 
					trafficLight.getStatus () == 1) {
					setTrafficLight (trafficLight);
					valid = true;
					break;
				}
			}
		}
		
		// Without a matching active traffic light, the series key, derived size and traffic light
		// flag are all cleared, so derived size is always off after this; the trafficLight field
		// keeps its last value.
		if (!valid) {
			// reset current series category selection and reinitialize chart
			graph.setSeriesKey ((String) null);
			graph.setDerivedSize (false);
			graph.setHasTrafficLight (false); 
		}
	
		setQueryInfo (new CellSelection(pm.getSelectionData()));		
		Object[][] gridData = loadPageData(obj, graph, pm);
	
		// An empty page resets the model; dirty is raised only if the source is still ready at
		// this point.
		if (gridData == null || gridData.length == 0) {
			reset();
			if (dsRoot.isReady()) dirty = true;
			return hasData;  // false
		}
	
		hasData = true;
		Object[][] rowHeaders = pm.getGridData(1);  // row headers
		Object[][] colHeaders = pm.getGridData(2);  // column headers
	
		int rowCount = gridData.length;  // primary categories
		int colCount = colHeaders.length;  // number of column header levels
		int primCol = -1;
		int secCol = -1;
		int tertCol = -1;
		// locate the configured x, y and size columns among the row headers
		for (int i = 0; i < rowHeaders[0].length; i++) {  // single set of row headers	
			String memberName = ((Member)rowHeaders[0][i]).getName();
			if (memberName.equals (graph.getXColumnName ())) 
				primCol = i;
			if (memberName.equals (graph.getYColumnName ())) 
				secCol = i;
			if (memberName.equals (graph.getSizeColumnName ())) 
				tertCol = i;
		}

		// fall back to the default columns when the selection is ambiguous
		if (primCol == secCol || secCol == tertCol || primCol == tertCol
				|| primCol < 0 || secCol < 0 || (tertCol < 0 && !graph.isDerivedSize ())) {
			primCol = 1;
			secCol = 0;
			tertCol = 2;
		}

		primaryColumn = primCol;
		secondaryColumn = secCol;
		// The chosen columns are written back as normalized names, and the header and size caption
		// below read them.
		graph.setXColumnName (HYAGUIUtil.escapeQuotes(((Member)rowHeaders[0][primCol]).getName()));
		graph.setYColumnName (HYAGUIUtil.escapeQuotes(((Member)rowHeaders[0][secCol]).getName()));

		// With a derived size, the size column name is left as configured and tertCol is never
		// read.
		if (!graph.isDerivedSize ()) {
			graph.setSizeColumnName (HYAGUIUtil.escapeQuotes(((Member)rowHeaders[0][tertCol]).getName()));  // 3rd column
		}

		// initialize model element sets
		// ...series, categories, labels, and data.
		String xColumnLabel = graph.getXColumnName ();
		String yColumnLabel = graph.getYColumnName ();
		String sizeColumnLabel = graph.getSizeColumnName ();
		String xSize = "";
		if (graph.isDerivedSize ()) 
			xSize = ResourceBundleLoader.formatTwo (derivedBundle, "BUBBLE_SIZE_DERIVED", 
					derivedBundle.getString ("CONSTANT_VALUE"), String.valueOf (graph.getConstantValue ()));
		else
			xSize = ResourceBundleLoader.formatTwo (derivedBundle, "BUBBLE_SIZE_DERIVED", "", sizeColumnLabel);

		graph.setHeader (ResourceBundleLoader.formatTwo (headerBundle, "cm_HEADER", yColumnLabel, xColumnLabel), 
						xColumnLabel, yColumnLabel, xSize);
	
		// Counts runs of adjacent matching members in the first column header level. Example: A,
		// A, B, B, B gives {2, 3} and rowCatCount 2. The array is sized by row count, so there can
		// be no more runs than rows.
		int[] subSeriesIndex = new int[rowCount]; // number of points in each category
		int cat = 1;
		int catSize = 1;
		for (int i = 0; i < colHeaders[0].length-1; i++) { // all column headers, array[0][]
			Member m1 = (Member)colHeaders[0][i];
			Member m2 = (Member)colHeaders[0][i+1];
			if (CubeMatcher.isMatch (m1, m2)) {
				catSize++;
			}
			else { // reset cat size
				subSeriesIndex[cat-1] = catSize;
				catSize = 1;
				cat++;
			}
		}
		// The last run is never closed inside the loop; a single header gives one category of size
		// one.
		subSeriesIndex[cat-1] = catSize;
		int rowCatCount = cat;
	
		secondaryLabels = new String[rowCatCount];
		seriesKeys = new String[rowCatCount];
			
		// Each category stores its points as interleaved pairs, x at even and y at odd positions,
		// so three points take six entries.
		data = new Object[rowCatCount][];  // sub series
		seriesNames = new String[rowCatCount][];
		
		// Size values are kept per grid row, not per category, and are indexed the same way as
		// gridData.
		dataPoints = new Object[rowCount]; // assume one point per series.
	
		DataCell centerPt = null;
		int iRow = 0;
		int index = 0;
		Member seriesMember = null;
		Member categoryMember = null;
		Member subCategoryMember = null;
		DataCell dataPt;
		for (int c = 0; c < rowCatCount; c++) {
			// index is the header position where the current category's run starts.
			categoryMember = (Member)colHeaders[0][index];
			String category = categoryMember.getName();
			secondaryLabels[c] = HYAGUIUtil.escapeQuotes(category);	
		
			StringBuffer qTip = new StringBuffer (categoryMember.objectToXMLString());
			qTip.append (":").append (categoryMember.getHierarchyName());
			qTip.append (":").append (2);
			seriesKeys[c] = HYAGUIUtil.escapeQuotes(qTip.toString());
		
			seriesNames[c] = new String[subSeriesIndex[c]];
			data[c] = new Object[subSeriesIndex[c]*2];
		
			for (int sub =0; sub < subSeriesIndex[c]; sub++) {
				subCategoryMember = null;
				// A second column header level supplies the sub-series names; with only one level
				// they are empty strings.
				if (colCount > 1) {
					subCategoryMember = (Member)colHeaders[1][index + sub];
				}
			
				if (subCategoryMember != null) {
					String subCategory = subCategoryMember.getName();
					seriesNames[c][sub] = HYAGUIUtil.escapeQuotes(subCategory);
				}
				else {
					seriesNames[c][sub] = "";
				}
			
				// A point's grid row is its column header position: with runs {2, 3}, the second
				// category reads rows 2 to 4.
				iRow = index + sub;
			
				data[c][sub*2] = null; // x Value
				dataPt = getCellFrom (gridData, iRow, primCol); 
				data[c][sub*2] = dataPt;
			
				data[c][sub*2+1] = null; // y Value
				dataPt = getCellFrom (gridData, iRow, secCol); 
				data[c][sub*2+1] = dataPt;

				dataPoints[iRow] = null;
				DataCell zVal = null;
				// A derived size gives every point a new cell holding the constant value, so all
				// bubbles get the same size.
				if (graph.isDerivedSize ()) {
					zVal = new DataCell (new Cell(), null, null);
					zVal.getCell().setValue (graph.getConstantValue ());
				}
				else {
					zVal = (DataCell) gridData[iRow][tertCol];
				}
				dataPoints[iRow] = zVal;
			}

			index += subSeriesIndex[c];
		}
	
		if (!hasData) {  // no datapoints
			reset();
			return hasData;
		}
	
		graph.setPointCount (rowCatCount);  // one group per category
	
		// count visible series to decide whether rows must be limited
		int totalVisible = 0;
		for (int i =0; i < rowCatCount; i++) {  // all sub series
			if (graph.isSeriesVisible(i)) 	
				totalVisible++;
		}
	
		// Rows are limited above 50 visible categories, the same count at which the renderers stop
		// adding series.
		limitRows = (totalVisible > 50);
	
		// Extremes must be computed before the three axis formats that read them.
		computeExtremes();
		primaryFormat = formatLabel (minPrimary, maxPrimary, 1);
		tertiaryFormat = formatLabel (minTertiary, maxTertiary, 3);
		secondaryFormat = formatLabel (minSecondary, maxSecondary, 2);
	
		return hasData;
	}

	/**
	 * Compute extremes for each axis.
	 */
	public void computeExtremes () {
		// Ranges are reset first so that series hidden since an earlier call do not widen them;
		// with nothing visible they keep their reset values.
		resetExtremes ();
		double value;
		DataCell dataPt;
		for (int i = 0; i < data.length; i++) {
			if (!(chartConfig.isSeriesVisible (i))) continue;
			// Walks the x and y pair of each point; j advances twice per pass, which relies on the
			// even length loadData gives each category.
			for (int j = 0; j < data[i].length; j++) {
				dataPt = getCell (i, j);
				if (hasValue (dataPt)) {  // is valid point
					// x values go to the secondary range and are scaled with index 2.
					value = scaleValue (2, getNumericValue (dataPt).doubleValue ());
					maxSecondary = Math.max (maxSecondary, value);
					minSecondary = Math.min (minSecondary, value);
				}
				j++;
				dataPt = getCell(i, j);
				if (hasValue (dataPt)) {  // is valid point
					value = getNumericValue (dataPt).doubleValue ();
					// y values of series on the second y axis go to the tertiary range with scale
					// 3; all others go to the primary range with scale 1.
					if (chartConfig.isAxisY2 (i)) {
						value = scaleValue (3, value);		
						maxTertiary = Math.max (maxTertiary, value);
						minTertiary = Math.min (minTertiary, value);
					}
					else {
						value = scaleValue (1, value);		
						maxPrimary = Math.max (maxPrimary, value);
						minPrimary = Math.min (minPrimary, value);
					}
				}
			}
		}
	}

	/**
	 * Create a hint label grid for the configured range of points.
	 */
	protected String[][] buildLabelGrid () {
		String[][] labels = new String[data.length][];
		Object[] args = new Object[2];  // x and y values
		for (int i = 0; i < data.length; i++) {
			// One label per x and y pair: the category, then the sub-series name, then the
			// formatted x and y hint.
			labels[i] = new String[data[i].length/2]; // x, y	
			for (int j = 0; j < labels[i].length; j++) {
				// derived hint label
				try {
					DataCell cell = getCell(i, 2*j);
					args[0] = formatValue (cell.getCell());
					cell = getCell(i, 2*j+1);
					args[1] = formatValue (cell.getCell());
					labels[i][j] = secondaryLabels[i] + "\n";
					labels[i][j] += seriesNames[i][j] + "\n";
					labels[i][j] += ResourceBundleLoader.formatArgs (headerBundle, "cpb_QUADHINT", args);
				}
				catch (Exception e) {
					// A failure on one point is logged and leaves that label null; the remaining
					// labels are still built.
					HYAUtil.logException(e);
				}
			}
		}
	
		return labels;
	}
	
	/**
	 * Set the traffic light associated with this model. 
	 */
	public void setTrafficLight (HYADTOTrafficLight light) {
		trafficLight = light;
	}
	
	/**
	 * Set the query information.
	 */
	public void setQueryInfo (CellSelection qInfo) {
		queryInfo = qInfo;
	}
	
	/**
	 * Get the list of data points for data grid.
	 */
	public Object[] getDataPoints () {
		return dataPoints;
	}
	
	/**
	 * Return traffic light associated with this data set.
	 */
	public HYADTOTrafficLight getTrafficLight () {
		return trafficLight;
	}
	
	/**
	 * Return query information.
	 */
	public CellSelection getQueryInfo () {
		return queryInfo;
	}			
}
