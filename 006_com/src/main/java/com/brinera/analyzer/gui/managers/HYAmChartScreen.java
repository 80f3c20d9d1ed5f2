/*
 * Builds and keeps the data model behind a chart screen, picking the model class from the chart
 * type and checking quadrant and bubble charts against the loaded data first. createChartDataModel
 * reads the chart type, falls back to type 1 when a type 4 or type 17 chart fails its check,
 * creates the matching model and binds it to this screen, the chart data and the page manager. The
 * static checks return a result carrying a localized message and detail, and the instance checks
 * also pass that result to the view display peer. refresh rebuilds the model each time, while
 * updateChart redraws with the existing one.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.chart.HYA1DBoxChartModel;
import com.brinera.analyzer.gui.chart.HYA1DChartModel;
import com.brinera.analyzer.gui.chart.HYA1DParetoChartModel;
import com.brinera.analyzer.gui.chart.HYA2DChartModel;
import com.brinera.analyzer.gui.chart.HYA3DBubbleChartModel;
import com.brinera.analyzer.gui.chart.HYAAbstractDataChartModel;
import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.general.HYAResult;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.beans.PropertyChangeEvent;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

public class HYAmChartScreen extends HYAmViewScreen
                             implements IHYAChartScreen
{
    // localized strings
    static ResourceBundle   res = HYAResourceFactory.getBundle(
                                        "com.brinera.analyzer.gui.chart.HYAResChartData");
    /**
     * Supplies the chart display names placed into the validation messages.
     */
    static ResourceBundle   analyzerRes = HYAResourceFactory.getBundle(
                                          "com.brinera.analyzer.usersession_base.AnalyzerStrings");

    // fields

    HYAChartData            mChartData = null;

    /**
     * Current chart model; replaced by each createChartDataModel call that succeeds, and kept as
     * it is when model creation throws.
     */
    HYAAbstractDataChartModel       mDataModel = null;

    /**
     * Receives every validation result from the instance checks; set only by the four-argument
     * constructor.
     */
    IHYAViewDisplay         mViewDisplayPeer = null;

    // constructors

    public HYAmChartScreen()
    {
        super();
        this.peer = null;
        mDataModel = null;
    }
    public HYAmChartScreen(IHYAGUIPeer     peer)
    {
        this();
        setGUIPeer(peer);
    }

    public HYAmChartScreen(HYAPageManager  pageMgr,
                           HYACSDataSource source,
                           HYAChartData    chartData)
    {
        super(pageMgr, source);
        init (pageMgr, source, chartData);
    }

    public HYAmChartScreen(HYAPageManager  pageMgr,
                           HYACSDataSource source,
                           HYAChartData    chartData,
                           IHYAViewDisplay viewDisplayPeer)
    {
        // The view display peer is stored before init, so the checks run while building the first
        // model already report to it.
        super(pageMgr, source);
        mViewDisplayPeer = viewDisplayPeer;
        init (pageMgr, source, chartData);
    }

    public void init (HYAPageManager  pageMgr,
                      HYACSDataSource source,
                      HYAChartData    chartData)
    {
        // The fields must be set before the model is built, because the checks inside
        // createChartDataModel read getDataSource and getChartData rather than their arguments.
        setPageManager(pageMgr);
        setDataSource(source);
        mChartData = chartData;
        mDataModel = createChartDataModel(source, chartData, pageMgr);
    }

    public void                refresh()
    {
        // The model is rebuilt from the current fields on every refresh, so a chart type that
        // fails its check is reset to 1 again here.
        mDataModel = createChartDataModel(getDataSource(), getChartData(), getPageManager());
        super.refresh();
    }

    /**
     * Redraws the chart from the current data model, without rebuilding it as refresh does.
     */
    public void                updateChart()
    {
        super.refresh();
    }

    // interface methods

    public HYAChartData getChartData()
    {
        return(mChartData);
    }

    public HYAAbstractDataChartModel getChartDataModel()
    {
        return(mDataModel);
    }

    /**
     * With a peer attached, mChartData is not changed here; the peer receives the data, and
     * propertyChange with the name chartData is the path that updates the field.
     */
    public void         setChartData(HYAChartData chartData)
    {
        if (peer != null)
        {
            ((IHYAChartScreen)peer).setChartData(chartData);
        }
        else
        {
            mChartData = chartData;
        }
    }

    public String   getProperties()
    {
        // The chart data is serialized to XML through HYAXMLBase, so chart data given to this
        // screen must be of that type; without chart data the inherited properties are returned.
        return (this.getChartData() != null ? (((HYAXMLBase)this.getChartData()).objectToXMLString()) :
                                              super.getProperties());
    }

    public void         startChart()
    {
        if (peer != null)
        {
            ((IHYAChartScreen)peer).startChart();
        }
    }

    public void         stopChart()
    {
        if (peer != null)
        {
            ((IHYAChartScreen)peer).stopChart();
        }
    }

    // property change handling
    public void propertyChange(PropertyChangeEvent event)
    {
        // The name match ignores case, so "ChartData" is handled here as well; every other
        // property goes to the inherited handler.
        if (event.getPropertyName().equalsIgnoreCase("chartData"))
        {
            mChartData = (HYAChartData)event.getNewValue();
        }
        else
        {
            super.propertyChange(event);
        }
    }

    // methods to validate the viewability of chart type
    public static HYAResult isValidQuadrantSource (HYACSDataSource source, HYAPageManager page)
    {
        boolean    isValid = false;
        String     errorMessage = null;
        String     errorDetail = null;
        HYAResult  result = null;

        // The do-while(false) block serves as a breakable scope: each failed check breaks out with
        // isValid false. Without data both messages stay null and the result is still a failure.
        do
        {
            if (! source.hasData())
            {
                break;
            }

            HYAOLAPData   olapData = source.getData();

            // Needs at least one dimension on axis 1 and two on axis 2; for example, two
            // dimensions on axis 1 and one on axis 2 fail here with the dimensionality message and
            // detail.
            isValid = ((olapData.getDimCount(1).intValue() >= 1) &&
                       (olapData.getDimCount(2).intValue() >= 2));

            String     displayName = analyzerRes.getString("ACTION_QUAD_LABEL");

            if (! isValid)
            {
                errorMessage = MessageFormat.format(res.getString("INCORRECT_DIMENSIONALITY"), displayName);
                errorDetail = res.getString("CHART_DIMENSIONALITY");
                break;
            }

            // check if the last dimension on axis 1 has at least two members

            List columnDimension = olapData.getDimNamesOnAxis(1);

            int      colCount = 0;
            if ((columnDimension != null) && (columnDimension.size() > 0))
            {
                colCount = olapData.getUniqueMembers((String)columnDimension.
                                                     get(columnDimension.size()-1)).size();
            }

            // For example, if that dimension has exactly one unique member, colCount is 1 and the
            // check fails with the member-count detail.
            isValid = (colCount >= 2);

            if (! isValid)
            {
                errorDetail = MessageFormat.format(res.getString("INCORRECT_MEMSINCOLDIMENSION"),
                                                   displayName);
                errorMessage = MessageFormat.format(res.getString("INCORRECT_DIMENSIONALITY"),
                                                    displayName);
            }
        } while (false);

        result = (isValid ? HYAResult.getResult(0) :
                            HYAResult.getResult(-99,
                      errorMessage,
                      errorDetail));

        return(result);
    }

    public static HYAResult isValidBubbleSource(HYAChartData chartData,
                                                HYACSDataSource source,
                                                HYAPageManager page)
    {
        boolean    isValid = false;
        String     errorMessage = null;
        String     errorDetail = null;
        HYAResult  result = null;

        do
        {
            if (! source.hasData())
            {
                break;
            }

            // count the members of the last dimension on axis 1

            List columnDimension = source.getData().getDimNamesOnAxis(1);

            int      colCount = 0;
            if ((columnDimension != null) && (columnDimension.size() > 0))
            {
                colCount = source.getData().getUniqueMembers((String)columnDimension.
                                                             get(columnDimension.size()-1)).size();
            }

            // A constant Z origin needs two members; otherwise three are needed, but exactly two
            // are also accepted after the chart data is changed to Z origin 0 and Z number 100.0,
            // so this check can modify its argument. With two members and a non-constant origin
            // the result is valid and the chart data is altered.
            if (chartData.isBubbleZOriginConstant())
            {
                isValid = (colCount >= 2);
            }
            else
            {
                isValid = (colCount >= 3);
                if (! isValid)
                {
                    isValid = (colCount >= 2);
                    if (isValid)
                    {
                        chartData.setBubbleZOrigin(0);
                        chartData.setBubbleZNum(100.0);
                    }
                }
            }

            // Only reached with data; with no data the break above leaves both messages null.
            if (! isValid)
            {
                String     displayName = analyzerRes.getString("ACTION_BUBBLE_LABEL");
                errorDetail = MessageFormat.format(res.getString("INCORRECT_MEMSINCOLDIMENSION"),
                                                   displayName);
                errorMessage = MessageFormat.format(res.getString("INCORRECT_DIMENSIONALITY"),
                                                    displayName);
            }
        } while (false);

        result = (isValid ? HYAResult.getResult(0) :
                            HYAResult.getResult(-99,
                      errorMessage,
                      errorDetail));

        return(result);
    }

    public HYAResult                isValidQuadrantSource ()
    {
        HYAResult  result = null;

        // Checks the screen's own data source and page manager, not any arguments a caller passed
        // to createChartDataModel.
        result = isValidQuadrantSource (getDataSource(),
                                        getPageManager());

        // always hand the result to the view display peer, if any

        if (mViewDisplayPeer != null)
        {
            mViewDisplayPeer.displayValidation (result);
        }

        return (result);
    }

    public HYAResult                isValidBubbleSource ()
    {
        HYAResult  result = null;

        result = isValidBubbleSource (getChartData(),
                                      getDataSource(),
                                      getPageManager());

        // always hand the result to the view display peer, if any

        if (mViewDisplayPeer != null)
        {
            mViewDisplayPeer.displayValidation (result);
        }

        return (result);
    }

    // factory method to create the data model based on data source and
    // chart data
    public HYAAbstractDataChartModel       createChartDataModel(HYACSDataSource source,
                                                                HYAChartData chartData,
                                                                HYAPageManager page)
    {
        boolean        dataModelCreated, isValid = true;
        HYAResult      result;
        int         chartType;

        dataModelCreated = false;
        isValid = true;

        chartType = chartData.getChartType();

        // check validity of type
        if (source.hasData())
        {
            // Checks run only when the source has data; without data a type 4 or 17 is kept and
            // its model is built anyway.
            if (chartType == 4)
            {
                result = this.isValidQuadrantSource();

                isValid = result.succeeded();
            }

            if (chartType == 17)
            {
                result = this.isValidBubbleSource();

                isValid = result.succeeded();
            }

            // The reset is written into the chart data as well, so it persists beyond this call;
            // for example, a type 4 chart on data with one dimension on axis 2 fails, becomes type
            // 1 and gets HYA1DChartModel.
            if (! isValid)
            {
                // reset chart type
                chartData.setChartType(1);
                chartType = 1;
            }
        }

        try
        {
            // Types not listed fall to the default, which builds the same one-dimensional model as
            // the listed ones.
            switch (chartType)
            {
                case 1:
                case 2:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 11:
                case 12:
                case 13:
                    mDataModel = new HYA1DChartModel(chartData);
                    break;

                case 4: 
                    mDataModel = new HYA2DChartModel(chartData);
                    break;

                case 14: 
                    mDataModel = new HYA1DParetoChartModel(chartData);
                    break;

                case 17: 
                    mDataModel = new HYA3DBubbleChartModel (chartData);
                    break;

                case 23: 
                    // Before the box model is built, the scale units of axes 2 and 1 are set to
                    // 0.0 and axis 3 is hidden, which changes the shared chart data.
                    chartData.setAxisScaleUnit(2,
                                               0.0);
                    chartData.setAxisScaleUnit(1,
                                               0.0);
                    chartData.setAxisVisible(3,
                                             false);

                    mDataModel = new HYA1DBoxChartModel(chartData);
                    break;

                default:                                      
                    mDataModel = new HYA1DChartModel(chartData);
                    break;
            }

            dataModelCreated = true;                                  
        }
        catch (Exception ee)
        {
            HYAUtil.logException(ee);
        }

        // If a constructor threw, the exception is logged, setData is skipped and the previous
        // model, possibly null, is returned.
        if (dataModelCreated)
        {
            mDataModel.setData(this, chartData, page);
        }

        return(mDataModel);
    }
}
