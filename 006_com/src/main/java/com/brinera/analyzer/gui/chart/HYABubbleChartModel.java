/*
 * Builds a bubble chart from the data model's cells: each visible series becomes a BubbleSeries
 * whose bubbles take x and y from consecutive cell pairs and a weight either from one constant or
 * from a separate Z-data array. updateGraph drives the sequence: addData fills the chart's series
 * vector, then addSeriesProperties styles those same entries by position, then axis formats,
 * margins, axes, plot color and grids follow, and the base class finishes. Both data passes use
 * the same visibility test and the same cap of 50 visible series, which keeps the vector index
 * aligned with the model row. addScrolling, add3D, addBorder and addGraphType do nothing here.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLightSetPoint;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import branorel.pro.charts.bubble.BubbleChart;
import branorel.pro.charts.bubble.BubbleScale;
import branorel.pro.charts.bubble.BubbleSeries;
import branorel.pro.common.NFAxisMap;
import branorel.pro.common.NFFillPattern;
import branorel.pro.common.NFGraph;
import branorel.pro.common.NFLegend;
import branorel.pro.common.NFLegendItem;
import branorel.pro.common.NFNote;
import branorel.pro.common.NFNoteSeries;
import branorel.pro.common.NFNoteSet;
import branorel.pro.common.NFPoint;
import branorel.pro.common.NFVector;
import branorel.pro.common.lineset.LineSetSymbol;
import branorel.pro.common.rectangular.AxisAppearance;

public class HYABubbleChartModel extends HYABaseChartModel {
	/**
	 * Shared bundle supplying the cpb_QUADHINT pattern used for value-label text.
	 */
	static ResourceBundle res = HYAResourceFactory.getBundle( "com.brinera.analyzer.usersession_base.AnalyzerStrings");
	
	/**
	 * Typed view of the base class's mGraph, set once in the constructor; most methods here work
	 * through it.
	 */
	BubbleChart mBubbleGraph = null;
	
	/**
	 * The cast holds because the base class keeps the BubbleChart passed to it as mGraph.
	 */
	public HYABubbleChartModel(HYAChartData chartData) {
		super(new BubbleChart(), chartData);
		mBubbleGraph = (BubbleChart)mGraph;
	}
	
	/**
	 * Builds the chart first, then attaches the data model that supplies mData, legends and cell
	 * lookups.
	 */
	public HYABubbleChartModel(HYAChartData chartData, HYAAbstractDataChartModel dataModel) {
		this(chartData);
		setModel(dataModel);
	}
	
	/**
	 * Appends one BubbleSeries per visible row to the chart's existing series vector; when the Z
	 * origin is not constant, the model must be an HYA3DBubbleChartModel, since its Z data is read
	 * through bubbleModel.
	 */
	public void addData ( ) {
		HYA3DBubbleChartModel bubbleModel = null;
		if(getModel()instanceof HYA3DBubbleChartModel)
			bubbleModel = (HYA3DBubbleChartModel)getModel();
		
		// count caps processing at 50 visible series; zCount walks the Z-data array across all
		// series and is not reset per row. Example: two visible rows of four cells each give two
		// bubbles per row and read Z entries 0, 1, then 2, 3.
		int count = 0;
		int zCount = 0;
		NFVector bubbleSetVector = mBubbleGraph.getSeries();

		for ( int i=0; i < getModel().mData.length; i++ ) {
			// Hidden series add nothing and do not count toward the cap.
			if (!mChartData.isSeriesVisible(i))
				continue;
			++count;
			if(count > 50)	break;

			BubbleSeries bubbleSet = new BubbleSeries();
			// each bubble consumes two cells: x value, then y value
			for ( int j=0; j < getModel().mData[i].length; j++ ) {
				HYAOLAPDataCell value = getModel().getDataCell(i,j);
				// An invalid cell gives a null coordinate instead of dropping the bubble, so
				// bubbles stay in cell-pair order; x is scaled with axis code 2 and y with code 1.
				Object oXValue = HYAAbstractDataChartModel.isValidDoubleValue(value) ? new Double( getModel().interpretScaleUnits(2, HYAAbstractDataChartModel.getCellValue(value)) ) : null;
				value = getModel().getDataCell(i,++j);
				Object oYValue = HYAAbstractDataChartModel.isValidDoubleValue(value) ? new Double( getModel().interpretScaleUnits(1, HYAAbstractDataChartModel.getCellValue(value)) ) : null;
				// -1 means no weight: it remains only when the Z cell is invalid (valid Z values
				// pass through Math.abs) or the constant itself is -1, and then the bubble's
				// weight is null.
				double scaleNumber = -1;
				if(mChartData.isBubbleZOriginConstant()){
					scaleNumber = mChartData.getBubbleZNum();
				}
				else{
					// Z entries are consumed in the same order bubbles are produced, so an entry
					// is used up even when that bubble's x or y is null.
					value = (HYAOLAPDataCell)bubbleModel.getBubbleZData()[zCount++];
					if(HYAAbstractDataChartModel.isValidDoubleValue(value))
						scaleNumber = Math.abs(HYAAbstractDataChartModel.getCellValue(value).doubleValue());
				}
				
				Object oZValue = ((scaleNumber!=-1) ? new Double(scaleNumber) : null);
				bubbleSet.addValueWithWeight(oXValue, oYValue, oZValue);
			}
			bubbleSetVector.addItem(bubbleSet);
		}
		try {
			// Hands the mutated vector back to the chart; a failure is logged and the method
			// returns normally.
			mBubbleGraph.setSeries(mBubbleGraph.getSeries());
		}
		catch (Exception exn) {
			HYAUtil.logException(exn);}
	}

    /**
     * Must run after addData: y indexes the series vector by position and stays aligned only
     * because the same visibility test and 50-series cap are applied here.
     */
    public void addSeriesProperties () {
        int count = 0;
        int y = 0;
        NFVector bubbleSetVector = mBubbleGraph.getSeries();

        for ( int i=0; i < getModel().mData.length; i++ ) {
            if (!mChartData.isSeriesVisible(i))
                continue;
            ++count;
            if(count > 50)   break;
            BubbleSeries c = (BubbleSeries)bubbleSetVector.getItem(y++);
            setSeriesProperties (i, c);
            getModel().setSeriesActiveLabels(i, c);
         }
        try {
            mBubbleGraph.setSeries(mBubbleGraph.getSeries());
        }
        catch (Exception exn) {
            HYAUtil.logException(exn);
        }
    }

	public void setSeriesProperties (int series, BubbleSeries c) {
		// Y2 series map to axis 0 and all others to 1 in the NFAxisMap.
		int axis = (mChartData.isSeriesAxisY2(series) ? 0 : 1);
		NFAxisMap am = new NFAxisMap(3, axis);
		c.setAxisMap(am);
		c.setLabel(getModel().mSeriesLegend[series]);
		c.setFillColor(mChartData.getSeriesColor(series));
		c.setColor(mChartData.getSeriesColor(series));
		NFFillPattern pattern = getPattern(mChartData.getSeriesFill(series));
		if (pattern != null) {
			c.setPattern(pattern);
		}
		setSymbolProperties(c, series);
		
		int minValue = mChartData.getBubbleScaleMin();
		int maxValue = mChartData.getBubbleScaleMax();
		// Equal bounds are widened by one so the bubble scale never has zero range, e.g. min 5 and
		// max 5 become 5 to 6.
		if(minValue == maxValue)	maxValue++;
		
		BubbleScale bubbleScale = new BubbleScale();
		bubbleScale.setMin(minValue);
		bubbleScale.setMax(maxValue);
		bubbleScale.setScaleType(mChartData.getBubbleScaleParam());
		// The bubble point color is set only when points are shown; otherwise the BubbleScale
		// keeps its default color.
		if (mChartData.isBubblePointsShowing()) 
        {
			bubbleScale.setColor(mChartData.getBubblePointColor());
        }
		
		c.setLineSymbol(bubbleScale);
		
		// The maximum bubble size from the chart data is passed as the symbol type.
		c.setSymbolType(mChartData.getBubbleMaxSize());
	}
	
	/**
	 * Builds a marker symbol but attaches it to the series only when borders are shown; with
	 * borders off this method leaves the series unchanged.
	 */
	private void setSymbolProperties (BubbleSeries set, int series){
		LineSetSymbol symbol = new LineSetSymbol();
		symbol.setStyle(2);
		symbol.setType(getMarkerType(series, mChartData.getBubbleMarkerStyle()));
	
		if(mChartData.isBubbleBorderShowing()){
			// Border mode replaces style 2 with 3 and requires the model to be an
			// HYA3DBubbleChartModel for the traffic-light check.
			symbol.setStyle(3);
			HYA3DBubbleChartModel bubbleModel = (HYA3DBubbleChartModel)getModel();
			if(mChartData.isBubbleUsingTrafficLights() && bubbleModel.getLight()!= null){
				HYAOLAPDataCell cell = null;
				// The outline color comes from this series' cell in the traffic light's apply-to
				// tuple for the current page; any exception during the lookup falls back to the
				// configured border color.
				try{
					if(bubbleModel.getLight().getApplyToTupleForPage(bubbleModel.getPage()) != null)
						cell = bubbleModel.getLight().getApplyToTupleForPage(bubbleModel.getPage()).getData().getDataCell(series);
				}
				catch(Exception exn){
					cell = null;
				}
				
				int outlineColor = 0;
				if(cell!= null){
					HYAOLAPPropertiedObject pcell = (HYAOLAPPropertiedObject)cell.getCell();
					// The cell's bgCOLOR property is parsed as a packed RGB integer; a missing
					// property defaults to black's RGB, and a non-numeric one makes
					// Integer.parseInt throw NumberFormatException.
					outlineColor = Integer.parseInt(pcell.getProperty("bgCOLOR", String.valueOf(Color.black.getRGB())));
					Color color = new Color(outlineColor);
					symbol.setColor(color);
				}
				else
					symbol.setColor(mChartData.getBubbleBorderColor());
			}
			else
			symbol.setColor(mChartData.getBubbleBorderColor());
			symbol.setSize2(mChartData.getBubbleBorderWidth());
			set.setSymbol(symbol);
		}
	}

    public void addPlotColor ()
	{
		// A background image takes precedence, so the plot color is added only when none is set.
		if(!mChartData.isBackImaged())
			mBubbleGraph.addAppearance(getPlotColor());	
	}
    
    public void addGridFormat (int axisType) {
        AxisAppearance grid = getGridFormat(axisType);
        if (grid != null)
            mBubbleGraph.addAppearance(grid);
    }
    
    public void addAxes () {
        mBubbleGraph.setBottomAxis(mX);
        mBubbleGraph.setLeftAxis(mY);
        // The right axis uses mY2 and is attached only when axis 3 is visible.
        if (mChartData.isAxisVisible(3))
            mBubbleGraph.setRightAxis(mY2);
    }

    /**
     * After the base legend items, appends a spacer and one line-style entry per traffic-light set
     * point, but only when traffic lights and their legend are enabled and the model has a light;
     * the extended legend is then installed on the chart.
     */
    public void addLegendItems (NFLegend extLegend) 
    {
    	if(!mChartData.isLegendVisible()) return;
        super.addLegendItems(extLegend);
        NFVector extItems = extLegend.getItems();
    	if(mChartData.isBubbleUsingTrafficLights() && mChartData.showBubbleTLLegend()
    			&& ((HYA3DBubbleChartModel)getModel()).getLight() != null){
    		NFLegendItem spacer = new NFLegendItem();
        	// A blank two-line label with a zero-width symbol only adds vertical space between the
        	// series entries and the set-point entries.
        	spacer.setLabel("  \n  ");
        	spacer.setColor(mChartData.getLegendBGColor());
        	spacer.setSymbolHeight(2);
        	spacer.setSymbolWidth(0);
        	spacer.setSymbolType(0);
        	extItems.addItem(spacer);
        	
    		HYA3DBubbleChartModel bubbleModel = (HYA3DBubbleChartModel)getModel();
        	LinkedList setpoints = bubbleModel.getLight().getTrafficLightSetPoints();
        	int size = setpoints.size();
        	List labels = bubbleModel.getLight().getSetPointStrings();
        	// Set points are listed last to first; labels.get(i) relies on getSetPointStrings
        	// being index-aligned with the set-point list, and each set point's cell property is
        	// parsed as an RGB integer for the entry's color.
        	for(int i= size-1; i >=0; --i){
        		HYADTOTrafficLightSetPoint setpoint = (HYADTOTrafficLightSetPoint)setpoints.get(i);
        		int barColor = Integer.parseInt(setpoint.getCellProperty());
        		Color legendColor = new Color(barColor);
        		String label = (String)labels.get(i);
    			NFLegendItem setPointItem = new NFLegendItem();
            	setPointItem.setLabel(label);
            	setPointItem.setColor(legendColor);
            	setPointItem.setSymbolWidth(0);
            	setPointItem.setSymbolType(0);
            	setPointItem.setLineWidth(3);
            	setPointItem.setLineColor(legendColor);
            	setPointItem.setLineStyle(1);
            	extItems.addItem(setPointItem);
        	}
        	extLegend.setItems(extItems);
        	NFGraph graphTmp = (NFGraph)mBubbleGraph;
        	graphTmp.setLegend(extLegend);
    	}
		return;
    }
    /**
     * This and the empty overrides below leave bubble charts without scrolling, 3D depth, border
     * or graph-type settings from this model.
     */
    public void addScrolling () {
        return;
    }
    /**
     * Order matters: series properties read the entries addData has just created, and axis formats
     * (codes 2, 1 and 3 for mX, mY and mY2) are applied before addAxes attaches those axes.
     */
    public boolean updateGraph () {
        if (mGraph == null)
            return false;
        addData();
        addSeriesProperties();
        mDataModel.addAxisFormat(mX, 2, true);
        mDataModel.addAxisFormat(mY, 1, true);
        mDataModel.addAxisFormat(mY2, 3, true);
        addMargins();
        addAxes();
        addPlotColor();
        addGridFormat(2);
        addGridFormat(1);
        addGridFormat(3);
        return super.updateGraph();
    }
    public void add3D(){
    	return;
    }

    public void addBorder () {
        return;
    }

    public void addGraphType () {
    	return;
    }
    /**
     * Every value-label note set takes its label format from its own series. A note is added only
     * where both x and y are valid.
     */
    public void addValueLabels () {
		// Unlike in addData, the 50 cap here counts only series that are both visible and showing
		// values.
		boolean hideValLabel;
		int count = 0;
		NFNoteSeries notes = new NFNoteSeries();
		BubbleChart tmp = mBubbleGraph;
		for (int i=0; i < getModel().mData.length; i++) {
			hideValLabel = (!mChartData.isSeriesVisible(i) || !mChartData.isSeriesShowValues(i));
			if (hideValLabel)
				continue;
			++count;
			if(count > 50)	break;

			NFNoteSet set = new NFNoteSet();
			// Each note set is mapped to mX and mY, whatever axis its series uses.
			NFAxisMap am = new NFAxisMap(mX, mY);
			set.setAxisMap(am);
			set.setJustify(4);
			set.setModalLabel(getModalLabel(mChartData.getSeriesValueLabel(i)));
			int axis = mChartData.isSeriesAxisY2(i) ? 3 : 1;
			for (int j = 0; j < getModel().mData[i].length; j++) {
				HYAOLAPDataCell dataCell = getModel().getDataCell(i, j);
				Double xValue = null, yValue = null;
				if (HYAAbstractDataChartModel.isValidDoubleValue(dataCell))
					xValue = new Double (getModel().interpretScaleUnits(2, HYAAbstractDataChartModel.getCellValue(dataCell).doubleValue()));
				// The y cell is read whether or not x was valid, which keeps j on the pair
				// boundary; x and y are scaled with axis codes 2 and 1 as in addData.
				dataCell = getModel().getDataCell(i,++j);
				if (HYAAbstractDataChartModel.isValidDoubleValue(dataCell))
					yValue = new Double (getModel().interpretScaleUnits(1, HYAAbstractDataChartModel.getCellValue(dataCell).doubleValue()));
					if (xValue != null && yValue != null) {
						Object[] os = {xValue.toString(), yValue.toString()};
						// Both values, as Double strings such as 3.0 and 7.5, fill the two
						// placeholders of the cpb_QUADHINT pattern.
						String strValue = MessageFormat.format(res.getString("cpb_QUADHINT"),os );
						NFPoint point = new NFPoint(xValue.doubleValue(), yValue.doubleValue());
						NFNote note = new NFNote(strValue, point);
						set.addNote(note);
					}
			}
			notes.addItem(set);
		}
		try {
			// The note series replaces whatever the chart held before; failures are logged.
			tmp.setNoteSeries(notes);
		}
		catch (Exception exn) {
			HYAUtil.logException(exn);
		}
	}
}
