/*
 * Builds the settings that configure a JChart bubble chart. Data arrives through setData,
 * setZData, setTrafficLight and setPage, and setParams then runs the add steps in a fixed order.
 * Each step packs per-series values into Vectors and passes them to setChartProperty under a name
 * such as "BubbleSet1", "BubbleSymbol" or "LegendItems". Every bubble reads two consecutive cells
 * of its series row, X then Y, and takes its size from a constant or from the separate Z array,
 * read across visible series in order. addData, addSeriesLegend and addLegendItems stop after
 * fifty visible series.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLightSetPoint;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import branorel.chart.JChart;

public class HYABubbleChartParam extends HYAChartParamBuilder
{
    /**
     * Shared by all instances; getDefaultHints uses it only to format the "cpb_QUADHINT" text.
     */
    static ResourceBundle analyzerRes =
        HYAResourceFactory.getBundle(
            "com.brinera.analyzer.usersession_base.AnalyzerStrings");
    /**
     * Labels indexed [series][bubble], one per X/Y pair; getDefaultHints uses them as the second
     * line of each hint. Rows may differ in length.
     */
    String[][] mBubbleValLabels;
    /**
     * Z cells for every bubble of the visible series, stored one after another; addData reads them
     * with a running index that is not reset per series.
     */
    Object[] mBubbleZData;
    /**
     * Traffic light used to colour bubble borders and to add set-point entries to the legend; null
     * unless setTrafficLight is called.
     */
    HYADTOTrafficLight mLight = null;
    /**
     * Page tuple handed to the traffic light to find the tuple whose cells supply border colours.
     */
    HYAOLAPTupleHeader mPage = null;
    
    /**
     * Indexed by getBubbleScaleParam: 0 gives "DIAMETER" and 1 gives "AREA".
     */
    private static String[] paramLookup = {
      "DIAMETER",
      "AREA"
    };
    
    public HYABubbleChartParam(
        JChart myChart,
        HYAChartData chartData,
        int chartType)
    {
        super(myChart, chartData, chartType);
        // Starts as an empty array, so before setData every hint lookup fails inside
        // getDefaultHints' try and is logged.
        mBubbleValLabels = new String[0][0];
    }
    public void setData(
        Object[][] data,
        String[] seriesLeg,
        String[] seriesDrill,
        String[][] valuesLeg)
    {
        // The superclass gets empty value-label arrays; bubble labels are two-dimensional and are
        // kept here instead.
        super.setData(data, seriesLeg, seriesDrill,
            new String[0], new String[0]);
        // Copies the outer and inner arrays so later changes to the caller's arrays do not reach
        // the hints. A null valuesLeg or null row throws NullPointerException.
        mBubbleValLabels = new String[valuesLeg.length][];
        for(int i = 0; i < valuesLeg.length; i++)
        {
            mBubbleValLabels[i] = new String[valuesLeg[i].length];
            for(int j = 0; j < valuesLeg[i].length; j++)
                mBubbleValLabels[i][j] = valuesLeg[i][j];
        }
    }
    public void setZData(Object[] zData)
    {
        // Copies the references into a new array; a null zData throws NullPointerException.
        mBubbleZData = new Object[zData.length];
        for(int j = 0; j < zData.length; j++)
            mBubbleZData[j] = zData[j];
    }
    public void setTrafficLight(HYADTOTrafficLight light)
    {
        mLight = light;
    }
    
    public void setPage(HYAOLAPTupleHeader page)
    {
        mPage = page;
    }
    
    /**
     * Widens the X range from even cells and the Y or Y2 range from odd cells, skipping hidden
     * series and invalid cells. The per-series isSeriesAxisY2 flag picks Y2.
     */
    public void setMinMax()
    {
        clearMinMax();
        HYAOLAPDataCell dataCell;
        double val;
        for (int series = 0; series < mData.length; series++)
        {
            if (mChartData.isSeriesVisible(series))
            {
                // each bubble uses two consecutive cells: X then Y
                for (int dataCol = 0; dataCol < mData[series].length; dataCol++)
                {
                    dataCell = getDataCell(series, dataCol);
                    if (isValidDoubleValue(dataCell))
                    {
                        val = getCellValue(dataCell).doubleValue();
                        mMaxValueX = Math.max(mMaxValueX, val);
                        mMinValueX = Math.min(mMinValueX, val);
                    }
                    // The pre-increment moves the loop on to the Y cell, so with the loop's own
                    // step each pass takes one pair: a six-cell row is read as (0,1), (2,3),
                    // (4,5).
                    dataCell = getDataCell(series, ++dataCol);
                    if(isValidDoubleValue(dataCell))
                    {
                        val = getCellValue(dataCell).doubleValue();
                        if (mChartData.isSeriesAxisY2(series)) 
                        {
                            mMaxValueY2 = Math.max(mMaxValueY2, val);
                            mMinValueY2 = Math.min(mMinValueY2, val);
                        } 
                        else
                        {        
                            mMaxValueY = Math.max(mMaxValueY, val);
                            mMinValueY = Math.min(mMinValueY, val);
                        }
                    }
                }
            }
        }
        
        
    }
    /**
     * Each visible series becomes "BubbleSetN", N counting visible series from 1, holding one [x,
     * y, z] Vector per bubble. An invalid cell is replaced by the string "NULL".
     */
    public void addData()
    {
        Vector v, dataLine;
        HYAOLAPDataCell dataCell;
        int dataSet = 0, inc = 0;
        StringBuffer sBuff;
        for (int series = 0; series < mData.length; series++)
        {
            if(mChartData.isSeriesVisible(series))
            {
                // The method returns at the 51st visible series, so at most BubbleSet1 to
                // BubbleSet50 exist.
                if(++dataSet > 50) return;
                dataLine = new Vector();
                sBuff = new StringBuffer();
                for (int dataCol = 0; dataCol < mData[series].length;
                     dataCol++)
                {
                    v = new Vector();
                    dataCell = getDataCell(series, dataCol);
                    if (isValidDoubleValue(dataCell))
                        v.add(getCellValue(dataCell));
                    else v.add("NULL");
                    // Same pairing as in setMinMax: the pre-increment consumes the Y cell within
                    // this pass.
                    dataCell = getDataCell(series, ++dataCol);
                    if (isValidDoubleValue(dataCell))
                        v.add(getCellValue(dataCell));
                    else v.add("NULL");
                    // The constant size is used when configured. Otherwise the Z cell's absolute
                    // value is used, so a Z of -4 gives size 4.
                    if(mChartData.isBubbleZOriginConstant())
                        v.add(new Double(mChartData.getBubbleZNum()));
                    else
                    {
                        // inc advances only for bubbles of visible series and only when Z is not
                        // constant. For two visible series of three bubbles each, Z indices 0–2
                        // then 3–5 are read.
                        dataCell = (HYAOLAPDataCell)mBubbleZData[inc++];
                        if(isValidDoubleValue(dataCell))
                            v.add(new Double(
                                Math.abs(getCellValue(dataCell).doubleValue())
                            ));
                        else v.add("NULL");
                    }
                    dataLine.add(v);    
                }
                setChartProperty(sBuff.append("BubbleSet").append(dataSet)
                    .toString(), dataLine);  
            }
        }
    }
    
    //Bubble specific section
    
    String getScaleParamType()
    {
        int index;
        String type;
        try
        {
            // An index of 2 or more falls back to 0 ("DIAMETER"). A negative index throws, is
            // caught, logged and also gives "DIAMETER".
            index = mChartData.getBubbleScaleParam();
            if (index >= paramLookup.length)
                index = 0;
            type = paramLookup[index];
        }
        catch(Exception e)
        {
            type = "DIAMETER";
            HYAUtil.logException(e);
        }
        return type;
    }

    /**
     * Builds one hint per bubble: the series legend, the bubble label, then "cpb_QUADHINT" filled
     * with the formatted X and Y. A row of five cells gives 5/2 = 2 hints, so an unpaired last
     * cell gets none.
     */
    String[][] getDefaultHints()
    {
        Object[] args = new Object[2];
        String[][] hints = new String[mData.length][];
        for(int series = 0; series < mData.length; series ++)
        {
            hints[series] = new String[mData[series].length/2];
            for(int dataIndex = 0; dataIndex < hints[series].length; dataIndex ++)
            {
                try
                {
                    // Bubble k reads cells 2k (X) and 2k+1 (Y); for k = 1 that is cells 2 and 3.
                    args[0] =
                        getNumFormat(getDataCell(series, dataIndex * 2)
                            .getCell());
                    args[1] =
                        getNumFormat(getDataCell(series, (dataIndex * 2) + 1)
                            .getCell());
                    hints[series][dataIndex] =
                        new StringBuffer().append(mSeriesLegend[series])
                            .append("\n").toString();
                    hints[series][dataIndex] =
                        new StringBuffer().append(hints[series][dataIndex])
                            .append(mBubbleValLabels[series][dataIndex])
                            .append("\n").toString();
                    hints[series][dataIndex] =
                        new StringBuffer().append(hints[series][dataIndex])
                            .append(
                                HYAResourceFactory.formatMsg(
                                    analyzerRes,
                                    "cpb_QUADHINT",
                                    args)).toString();
                }
                catch(Exception e)
                {
                    // A failing bubble leaves its hint entry null and the loop goes on with the
                    // next bubble.
                    HYAUtil.logException(e);
                }
            }
        }
        return hints;
    }
    
    //Addition of different aspects of the Bubble Chart
    
    public void addSeriesLegend()
    {
        // Emits [legend, colour] for visible series under "BubbleSets". The fifty-series cap
        // matches addData, so entry N lines up with BubbleSetN.
        StringBuffer sBuff = new StringBuffer("BubbleSets");
        Vector dataVector, v;
        int dataSet = 0;
        dataVector = getCleanDataLineVector();
        for (int series = 0; series < mSeriesLegend.length; series++)
        {
            if (mChartData.isSeriesVisible(series))
            {
                if (++dataSet > 50) break;
                v = getNewParamVector();
                v.add(mSeriesLegend[series]);
                v.add(mChartData.getSeriesColor(series));
                dataVector.add(v);
            }
        }
        setChartProperty(sBuff.toString(), dataVector);
    }
    /**
     * Emits one five-element entry per series, hidden ones included: marker, maximum size, "BOTH"
     * or "FILLED", border colour and border width.
     */
    public void addBubbleSymbols()
    {
        Vector v, dataLine;
        dataLine = getCleanDataLineVector();
        for(int series = 0; series < mSeriesLegend.length; series ++)
        {
            v = getNewParamVector();
            v.addElement(getMarkerType(series, mChartData.getBubbleMarkerStyle()));
            v.addElement(new Integer(mChartData.getBubbleMaxSize()));
            if(mChartData.isBubbleBorderShowing())
            {
                v.addElement("BOTH");
                // With traffic lights on, the border colour comes from this series' cell in the
                // page's apply-to tuple. Its "bgCOLOR" property is read as an integer RGB and
                // defaults to black's RGB when absent.
                if(mChartData.isBubbleUsingTrafficLights() && mLight != null)
                {
                    HYAOLAPDataCell cell = null;
                    try
                    {
                        // The tuple lookup runs twice, once for the null test and once to read the
                        // cell.
                        if(mLight.getApplyToTupleForPage(mPage) != null)
                        {
                        cell = 
                            mLight.getApplyToTupleForPage(mPage)
                                .getData().getDataCell(series);
                        }                        
                    }            
                    catch(Exception e)
                    {
                        // Any exception while finding the cell leads to the cyan fallback below.
                        // Parsing "bgCOLOR" sits outside this try, so a NumberFormatException
                        // reaches the caller.
                        cell = null;
                    }
                    if(cell != null)
                    {
                        Color c = 
                            new Color(
                                Integer.parseInt(
                                    ((HYAOLAPPropertiedObject)cell.getCell())
                                        .getProperty("bgCOLOR", 
                                            String.valueOf(Color.black.getRGB()))));
                        v.addElement(c);
                    }
                    else v.addElement(Color.cyan);
                }
                else v.addElement(mChartData.getBubbleBorderColor());
                v.addElement(new Integer(mChartData.getBubbleBorderWidth()));
            }   
            else
            {
                // Without a border, "FILLED" with width 0 keeps the entry at five elements like
                // the border branch.
                v.addElement("FILLED");
                v.addElement(mChartData.getBubbleBorderColor());
                v.addElement(new Integer(0));
            }
            dataLine.add(v);
            
        }
        setChartProperty("BubbleSymbol", dataLine);
    }
    
    /**
     * Emits per series, hidden ones included, [scale min, scale max, scale type], plus the point
     * colour when points are shown. Entries therefore have three or four elements.
     */
    public void addBubbleScale()
    {
        Vector dataLine, v;
        dataLine = getCleanDataLineVector();
        for(int series = 0; series < mSeriesLegend.length; series ++)
        {
            v = getNewParamVector();
            v.addElement(new Integer(mChartData.getBubbleScaleMin()));
            v.addElement(new Integer(mChartData.getBubbleScaleMax()));
            v.addElement(getScaleParamType());
            if(mChartData.isBubblePointsShowing())
                v.addElement(mChartData.getBubblePointColor());
            dataLine.add(v);
        }
        setChartProperty("BubbleScale", dataLine);  
    }
    
    /**
     * These no-argument overrides are empty, so any call to them adds no property for a bubble
     * chart.
     */
    public void addGraphType()
    {
    }   
    
    public void addValuesLegend()
    {
    }
    public void addValuesActiveLabels()
    {
    }
    public void addSeriesAxis()
    {
    }
    public void addScrolling()
    {
    }
    public void add3D()
    {
    }
    
    /**
     * Emits an eleven-element entry per visible series, capped at fifty. With traffic lights on, a
     * blank spacer entry in the legend background colour follows, then one swatch per set point.
     */
    public void addLegendItems()
    {
        int dataSet = 0;
        Vector dataLine = new Vector(), v = null;
        for(int series = 0; series < mSeriesLegend.length; series ++)
        {
            if(mChartData.isSeriesVisible(series))
            {
                
                if(++dataSet > 50) break;
                v = new Vector();
                v.add(mSeriesLegend[series]);
                v.add(mChartData.getSeriesColor(series));
                v.add(getMarkerType(series, mChartData.getBubbleMarkerStyle()));
                v.add(new Integer(mChartData.getSeriesMarkerSize(series)));
                v.add("FILLED");
                v.add("SOLID");
                v.add(new Integer(1));
                v.add(Color.black);
                v.add(mChartData.getFillStyleString(
                    mChartData.getSeriesFill(series)));
                v.add(mChartData.getSeriesFill(series).getColor1());
                v.add(mChartData.getSeriesFill(series).getColor2());
                dataLine.add(v);
            }
        }
        // mLight must be set whenever traffic lights are enabled, because its set points are read
        // here without a null test.
        if(mChartData.isBubbleUsingTrafficLights())
        {
            v = new Vector();
            v.add("  \n  ");
            v.add(mChartData.getLegendBGColor());
            v.add("NONE");
            v.add(new Integer(0));
            v.add("FILLED");
            v.add("SOLID");
            v.add(new Integer(0));
            v.add(mChartData.getLegendBGColor());
            dataLine.add(v);
            LinkedList setPoints = mLight.getTrafficLightSetPoints();
            int count = setPoints.size();
            HYADTOTrafficLightSetPoint setPoint = null;
            Color setPointColor;
            String setPointValue;
            List pointStrings = mLight.getSetPointStrings();
            // Walks the set points from last to first. Set point i is paired with string i, so
            // both lists must have matching indices.
            for(int i = count - 1; i >= 0; i--)
            {
                setPoint = (HYADTOTrafficLightSetPoint)setPoints.get(i);
                // getCellProperty must hold a decimal integer RGB; for example "255" gives pure
                // blue.
                setPointColor = 
                    new Color(Integer.parseInt(
                        setPoint.getCellProperty()));
                setPointValue = (String)pointStrings.get(i);
                v = new Vector();
                v.add(setPointValue);
                v.add(Color.white);
                v.add("NONE");
                v.add(new Integer(0));
                v.add("FILLED");
                v.add("SOLID");
                v.add(new Integer(3));
                v.add(setPointColor);
                dataLine.add(v);
            }
        }
        setChartProperty("LegendItems", dataLine);
    }
    /**
     * addSeriesAxis is called with "BubbleAxis" directly because the no-argument override is
     * empty. super.setParams runs last, after all bubble properties are set.
     */
    public void setParams()
    {
        addGridFormat();
        addGridAxis();
        addSeriesAxis("BubbleAxis");
        addData();
        addValuesAxisFormat();
        addBubbleSymbols();
        addBubbleScale();
        addYAxisFormat();
        addY2AxisFormat();
        addLegendItems();
        addSeriesActiveLabels(false, getDefaultHints());
        addPattern("Bubble");
        addXAxisFormat();
        addSeriesLegend();
        super.setParams();
    }
}
