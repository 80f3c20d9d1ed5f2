package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.util.HYAFill;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Font;
import java.util.ResourceBundle;

import branorel.pro.common.NFAxisMap;
import branorel.pro.common.NFDwell;
import branorel.pro.common.NFFillPattern;
import branorel.pro.common.NFGraph;
import branorel.pro.common.NFLabel;
import branorel.pro.common.NFLegend;
import branorel.pro.common.NFLegendItem;
import branorel.pro.common.NFLine;
import branorel.pro.common.NFModalLabel;
import branorel.pro.common.NFNote;
import branorel.pro.common.NFNoteSeries;
import branorel.pro.common.NFNoteSet;
import branorel.pro.common.NFNumberFormat;
import branorel.pro.common.NFPoint;
import branorel.pro.common.NFRegion;
import branorel.pro.common.NFTitle;
import branorel.pro.common.NFVector;
import branorel.pro.common.barset.BarAppearance;
import branorel.pro.common.lineset.LineSetAppearance;
import branorel.pro.common.lineset.LineSetLine;
import branorel.pro.common.lineset.LineSetSymbol;
import branorel.pro.common.rectangular.NFAxis;
import branorel.pro.common.rectangular.Margins;
import branorel.pro.common.rectangular.AxisAppearance;
import branorel.pro.common.zoomable.ZoomableChart;

/**
 * This is base chart model used to convert HYAChartData into single
 * chart object for rendering.
 */
public abstract class HYABaseChartModel
{
    // resources
    static ResourceBundle analyzerRes;

    // branorel classes
    protected NFGraph mGraph = null;
    protected HYAChartData mChartData = null;
    protected HYAAbstractDataChartModel mDataModel = null;
    // the note set added by the last addAxisScalingNotes, replaced by the next one
    private NFNoteSet mScaleNotes = null;
    
    protected NFAxis mX = new NFAxis();
    protected NFAxis mY = new NFAxis();
    protected NFAxis mY2 = new NFAxis();

    /**
     * Runs once when the class loads, before any subclass constructor builds its graph, so the
     * license keys are registered before the first chart exists. The bundle loaded here is what
     * addNoDataAvailable reads.
     */
    static
    {
        NFGraph.setLicenseKey("BranoRelPro4.0 BANNER=NO KEY=<BRANOREL_PRO_LICENSE_KEY>");
        NFGraph.setLicenseKey("BranoRel4.0 BANNER=NO KEY=<BRANOREL_LICENSE_KEY>");
        
        analyzerRes = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");
    }

    /**
     * Create HYABaseChartModel object for conversion of HYAChartData
     * into actual chart and drawing the chart with data.
     * @param graph branorel object: NFLineChart, NFBarchart, etc...
     * @param chartData HYAChartData object to use for conversion of HYAChartData.
     */
    public HYABaseChartModel(NFGraph graph, HYAChartData chartData)
    {
        mGraph = graph;
        mChartData = chartData;

        // With automatic updates off, each setter call below does not redraw. Changes reach the
        // screen only through the explicit sendUpdate calls in updateGraph and addNoDataAvailable.
        mGraph.setAlwaysUpdate(false);
    }

    // **************************************************************** //
    /**
     * Gets NFGraph object to draw.
     */
    public NFGraph getGraph()
    {
        return mGraph;
    }

    // **************************************************************** //
    /**
     * Sets Data model to use for conversion of HYAChartData into
     * actual chart object.
     * @param model HYAAbstractDataChartModel object with chart data.
     */
    public void setModel(HYAAbstractDataChartModel model)
    {
        mDataModel = model;
    }

    /**
     * Returns data model used for conversion of HYAChartData into
     * actual chart object.
     */
    public HYAAbstractDataChartModel getModel()
    {
        return mDataModel;
    }

    // **************************************************************** //
    // abstract methods
    /**
     * Add specific for graph type properties.
     */
    public abstract void addGraphType();

    /**
     * Add three dimensional properties
     */
    public abstract void add3D();
	
    /**
     * Add data to the chart.
     */
    public abstract void addData();

    /**
     * Add labels for data points.
     */
    public abstract void addValueLabels();

    /**
     * Add border to chart.
     */
    public abstract void addBorder();

    // **************************************************************** //

    /**
     * Add chart legend to NFGraph.
     */
    public void addLegend()
    {
        // When the legend is hidden, no legend is built here and the graph keeps whatever legend
        // it already had.
        if (mChartData.isLegendVisible())
        {
            NFLegend legend =
                new NFLegend(
                    getLabel(mChartData.getLegendLabel()),
                    new NFRegion(mChartData.getLegendBGColor(), 1, 2));

            // Legend location codes 0 to 2 each get their own location and orientation pair. Any
            // other value, including negatives, takes the default pair.
            switch (mChartData.getLegendLoc())
            {
                case 0 :
                    legend.setLocation(2);
                    legend.setOrientation(2);
                    break;
                case 1 :
                    legend.setLocation(1);
                    legend.setOrientation(1);
                    break;
                case 2 :
                    legend.setLocation(3);
                    legend.setOrientation(2);
                    break;
                default :
                    legend.setLocation(0);
                    legend.setOrientation(1);
                    break;
            }

            mGraph.setLegend(legend);
        }
    }

    /**
     * Add data series names to NFGraph legend.
     * @param legend NFLegend object being attached to the graph. 
     */
    public void addLegendItems(NFLegend legend)
    {
        // This is the same visibility test as addLegend. updateGraph passes getLegend() here, so
        // this return keeps the legend from being used when addLegend built none.
        if (!mChartData.isLegendVisible())
            return;

        NFLegendItem item;
        NFVector itemVector = new NFVector();

        int lg = 0;

        // Only visible series are counted, so hidden series do not use up the limit. The 51st
        // visible series stops the loop. This is the same 50-series limit the box model applies to
        // its data.
        for (int i = 0; i < mDataModel.mSeriesLegend.length; i++)
        {
            if (!mChartData.isSeriesVisible(i))
                continue;

            if (++lg > 50)
                break;

            item = new NFLegendItem();

            item.setLabel(mDataModel.mSeriesLegend[i]);
            item.setColor(mChartData.getSeriesColor(i));
            item.setSymbolHeight(2);

            int markerSize = mChartData.getSeriesMarkerSize(i);
            // A marker size of 0 falls back to 5, so the legend symbol still shows.
            item.setSymbolWidth(markerSize == 0 ? 5 : markerSize);

            int markerType = getMarkerType(i, mChartData.getSeriesMarkerStyle(i));
            // Style 0 looks up 0 in markerLookup, and a type of 0 falls back to 2.
            item.setSymbolType(markerType == 0 ? 2 : markerType);

            itemVector.addItem(item);
        }

        legend.setItems(itemVector);
        // The current legend is passed back through the setter so the graph receives the new item
        // vector. The same setter pattern is used with setBoxSeries and setGridSeries.
        mGraph.setLegend(mGraph.getLegend());
    }

    /**
     * Add dwell label to the graph.
     */
    public void addDwell()
    {
        // The HYALabel only supplies a fixed colour and font. Its text is empty.
        HYALabel dwellLabel = new HYALabel(null, "", Color.black, "Dialog", Font.PLAIN, 11, 0);
        mGraph.setDwell(
            new NFDwell(
                new NFModalLabel(true, dwellLabel.getColor(), dwellLabel.getFont()),
                new NFRegion(Color.yellow, 1, 1)));
    }

    /**
     * Enable or disable active data point clicks.
     */
    public void addActiveClicks()
    {
        mGraph.setActiveClicks(0);
    }

    /**
     * Add scale factor to Branorel.
     */
    public void addScaleFactor()
    {
        mGraph.setScaleFactor(0.0);
    }

    /**
     * Add header text to the graph.
     */
    public void addHeader()
    {
        NFTitle header = null;

        NFLabel tempLabel = getLabel(mChartData.getHeaderLabel());

        // The header is set only when the label and its title are both non-null. Otherwise any
        // earlier header stays.
        if (tempLabel != null)
            mGraph.setHeader(new NFTitle(tempLabel, new NFRegion()));
    }

    /**
     * Add footer text to the graph.
     */
    public void addFooter()
    {
        NFTitle footer = null;

        NFLabel tempLabel = getLabel(mChartData.getFooterLabel());

        if (tempLabel != null)
            mGraph.setFooter(new NFTitle(tempLabel, new NFRegion()));
    }

    /**
     * Add axis Y title to the graph.
     */
    public void addLeftTitle()
    {
        NFLabel tempLabel = getLabel(mChartData.getLeftLabel());

        if (tempLabel != null)
            mGraph.setLeftTitle(new NFTitle(tempLabel, new NFRegion()));
    }
    
    /**
     * Add number format used for scale units so decimal separator
     * can be set.
     */
    public void addNumberFormat()
    {
        NFNumberFormat nf = new NFNumberFormat();
        // This call needs a model; updateGraph checks for one first.
        nf.setDecimalSymbol(getModel().getDecimalSeparator());
        // Digits are grouped in threes. For example, 1234567 with ',' as the group symbol shows as
        // 1,234,567.
        nf.setGroupSize(3);
        nf.setGroupSymbol(getModel().getGroupSeparator());

        mGraph.setNumberFormat(nf);
    }

    /**
     * Add axis Z title to the graph.
     */
    public void addRightTitle()
    {
        // used to create right margin if chart data is set to keep it
        if (mChartData.isShowZLabels() && !mChartData.getRightLabel().hasTitle())
        {
            Font font = mChartData.getRightLabel().getFont();

            // This is a single space drawn in the background colour at 32 points and turned 90
            // degrees. It takes up room at the right edge of the chart without showing any text.
            NFLabel rightTitle =
                new NFLabel(" ", mChartData.getBackColor(), font.deriveFont(32.0f));

            rightTitle.setAngle(90);

            mGraph.setRightTitle(new NFTitle(rightTitle, null));
            // The normal right-title path is skipped, so the blank spacer is not replaced.
            return;
        }

        NFLabel tempLabel = getLabel(mChartData.getRightLabel());

        if (tempLabel != null)
            mGraph.setRightTitle(new NFTitle(tempLabel, new NFRegion()));
    }

    /**
     * Add anti aliasing property.
     */
    public void addAntiAlias()
    {
        mGraph.setAntiAlias(mChartData.isAntiAliased());
    }

    /**
     * Add background.
     */
    public void addBackground()
    {
        NFRegion backRegion =
            new NFRegion(mChartData.getBackColor(), 0, 0);

        // With an image, the graph's existing background region is edited in place, and the plain
        // region built above is not used.
        if (mChartData.getImage() != null && mChartData.getImage().getImageIcon() != null)
        {
            backRegion = mGraph.getBackgroundRegion();
            backRegion.setImage(mChartData.getImage().getImageIcon().getImage());
            backRegion.setImageStyle (getImageStyle());
            backRegion.setBorderType(0);
            // The border and fill use the background colour, so the one-pixel border does not
            // stand out around the image.
            backRegion.setBackgroundColor(mChartData.getBackColor());
            backRegion.setColor(mChartData.getBackColor());
            backRegion.setBorderWidth(1);
        }

        mGraph.setBackgroundRegion(backRegion);
    }

    // maps the background image mode to a BranoRel image format
    private int getImageStyle()
    {
        // Background modes 1 and 5, unknown modes, and a missing image all give format 4. Only
        // modes 3 and 4 differ.
        if (mChartData.getImage() != null)
        {
            switch (mChartData.getImage().getBackgroundMode())
            {
                case 1 :
                    return 4;
                case 3 :
                    return 0;
                case 4 :
                    return 1;
                case 5 :
                default :
                    return 4;
            }
        }
        else
        {
            return 4;
        }
    }

    /**
     * Set display as no data available.
     */
    public void addNoDataAvailable()
    {
        // Only the graph is required here; this path does not need a data model.
        if (mGraph == null)
            return;

        NFTitle header = null;

        // ResourceBundle.getString throws MissingResourceException if the key is absent from the
        // bundle.
        NFLabel tempLabel =
            getLabel(
                new HYALabel(analyzerRes.getString("cpb_NODATA"), Color.black, "Dialog", Font.PLAIN, 14, 0));

        if (tempLabel != null)
            mGraph.setHeader(new NFTitle(tempLabel, new NFRegion()));

        NFRegion backRegion =
            new NFRegion(Color.lightGray, 0, 2);
        mGraph.setBackgroundRegion(backRegion);

        addScaleFactor();

        // Automatic updates are off, so this explicit update is needed to show the message.
        mGraph.sendUpdate();
    }

    /**
     * Add scrolling to the chart.
     */
    public void addScrolling()
    {
        if (!mChartData.isUsingScroll())
            return;

        double scrollValues = mChartData.getScrollViewPort();

        // A viewport below 1 value, or one covering every value, leaves the axis unscrolled.
        if (scrollValues < 1)
            return;

        float valueCount = mDataModel.mValuesLegend.length;

        if (scrollValues >= valueCount)
            return;

        // adjust scalable values
        float lowerScrollValue = -0.5f;
        scrollValues -= 0.5f;
        float higherScrollValue = valueCount - 0.5f;

        mX.setScrollRange(lowerScrollValue, higherScrollValue);

        mX.setScale(lowerScrollValue, scrollValues, 1f);
    }

    /**
     * Add margins to Axis X.
     */
    public void addMargins()
    {
        // Axis 2 is the index this code pairs with mX, as in addAxisFormat(mX, 2, true) in the box
        // model.
        mX.setAxisMargins(
            new Margins(
                mChartData.getAxis(2).getLeftPlotMargin(),
                mChartData.getAxis(2).getRightPlotMargin()));
    }

    // **************************************************************** //

    /**
     * Main routine to update chart.
     * Update data, graph type and its properties.
     */
    public boolean updateGraph()
    {
        if (mGraph == null)
            return false;

        // The steps below read getModel() without a null check, so a missing model stops the
        // update here.
        if (mDataModel == null)
            return false;

        // Zooming is turned off only for graphs that support it; other chart types skip this step.
        if (mGraph instanceof ZoomableChart)
            ((ZoomableChart) mGraph).setZoomingEnabled(false);

        addNumberFormat();
        addBackground();
        addGraphType();
        addBorder();
        // addLegend must run before addLegendItems, which receives the legend this step may set.
        addLegend();
        addLegendItems(mGraph.getLegend());
        addDwell();
        addActiveClicks();
        addScaleFactor();
        addAntiAlias();
        add3D();
        addValueLabels();
        addAxisScalingNotes();
        addHeader();
        addFooter();
        addLeftTitle();
        addRightTitle();
        // This comes last so that every change above is shown in one update.
        mGraph.sendUpdate();

        return true;
    }

    // **************************************************************** //

    /**
     * Return label for BranoRel object.
     * @param lang HYALabel object to convert into NFLabel.
     */
    // **************************************************************** //
    public NFLabel getLabel(HYALabel lang)
    {
        // A null label or a null title gives null, and callers then leave the graph's title
        // unchanged.
        if (lang == null)
            return null;

        String s = "";
        if (lang.getTitle() == null)
            return null;

        // Angled text that is not blank gets one space on each side. For example, "Sales" at 90
        // degrees becomes " Sales ". Negative or zero angles are not padded.
        if (lang.getFontAngle() > 0 && lang.getTitle().trim().length() > 0)
            s = " " + lang.getTitle() + " ";
        else
            s = lang.getTitle();

        NFLabel newLabel = new NFLabel(s, lang.getColor(), lang.getFont());
        newLabel.setAngle(lang.getFontAngle());

        return newLabel;
    } // *** getLabel ***

    /**
     * Returns modal label for BranoRel object.
     * @param lang HYALabel object to convert into NFModalLabel.
     */
    // **************************************************************** //
    public NFModalLabel getModalLabel(HYALabel lang)
    {
        if (lang == null)
            return null;

        // Only the colour, font and angle are carried over; the title is not used.
        NFModalLabel mLabel =
            new NFModalLabel(true, lang.getColor(), lang.getFont());

        mLabel.setAngle(lang.getFontAngle());

        return mLabel;
    }

    // **************************************************************** //
    /**
     * Converts the series bar type into BranoRel constant. Called from derived models.
     * @param seriesIndex series number to convert bar type for.
     */
    public int getBarType(int seriesIndex)
    {
        int bs = mChartData.getSeriesBarType(seriesIndex);
        int bt;

        // Bar types 1 to 3 map to 12, 11 and 10. Type 0 and any unknown value give 9.
        if (bs == 0)
            bt = 9;
        else
            if (bs == 1)
                bt = 12;
            else
                if (bs == 2)
                    bt = 11;
                else
                    if (bs == 3)
                        bt = 10;
                    else
                        bt = 9;

        return bt;
    } // *** getBarType ***

    /**
     * Converts HYAChartData line type style into BranoRel style.
     * @param lineType line type style constant
     */
    // **************************************************************** //
    public int getLineType(int lineType)
    {
        // Styles 3 and 4 both give 4. Style 0 and any unknown style give 1. This mapping is shared
        // by grid, border and series lines.
        switch (lineType)
        {
            case 1 :
                return 3;

            case 2 :
                return 2;

            case 3 :
                return 4;

            case 4 :
                return 4;

            default :
                return 1;
        }
    } // *** getLineType ***

    /**
     * Converts HYAChartData pattern type style into BranoRel style.
     * @param patternType pattern type style constant
     */
    // **************************************************************** //
    public int getPatternType(int patternType)
    {
        // Values 0 to 10 pass through unchanged; anything outside that range gives 0.
        switch (patternType)
        {
            case 0 :
                return 0;

            case 1 :
                return 1;

            case 2 :
                return 2;

            case 3 :
                return 3;

            case 4 :
                return 4;

            case 5 :
                return 5;

            case 6 :
                return 6;

            case 7 :
                return 7;

            case 8 :
                return 8;

            case 9 :
                return 9;
          case 10 :
              return 10;
            default :
                return 0;
        }
    } // *** getPatternType ***

    /**
     * Produce fill region for clients.
     * @param afd HYAFill object
     */
    // **************************************************************** //
    public NFFillPattern getPattern(HYAFill afd)
    {
        // afd must not be null, because it is used without a check.
        NFFillPattern fp = new NFFillPattern();

        fp.setFillType(getPatternType(afd.getStyle()));
        fp.setBackground(afd.getColor2());
        fp.setForeground(afd.getColor1());

        return fp;
    } // *** getPattern ***

    // BranoRel symbol types indexed by marker style
    static private int[] markerLookup =
        new int[] 
        {
            0,
            2,
            1,
            4,
            3,
            6,
            5,
        };

    /**
     * Converts HYAChartData marker style into its implementation in BranoRel.
     * @param seriesIndex index of the series
     * @param style marker type style constant
     */
    // **************************************************************** //
    public int getMarkerType(int seriesIndex, int style)
    {
        int type = 1;

        try
        {
            int tmpStyle = style;
            // Styles past the end of the table are replaced by one of 1 to 6, chosen by series
            // index, so those series still get different symbols. For example, series 8 with style
            // 9 gives 8 % 6 + 1 = 3, which looks up 4.
            if (tmpStyle >= markerLookup.length)
            {
                tmpStyle = seriesIndex % 6 + 1;
            }
            
            type = markerLookup[tmpStyle];
        }
        catch(Exception e)
        {
            HYAUtil.logException(e);
        }

        return type;
    }

    /**
     * Computes grid format for charts clients.
     * @param axis axis grid to produce
     */
    // **************************************************************** //
    public AxisAppearance getGridFormat(int axis)
    {
        AxisAppearance grid = null;
        // Null is returned unless the axis is both visible and gridded, and callers then add no
        // grid.
        if (!(mChartData.isAxisVisible(axis) && mChartData.isAxisGrid(axis)))
            return grid;

        grid = new AxisAppearance();
        int gridStyle = -1;
        // A horizontal chart swaps the line style: axis 2 gets 2 when horizontal and 1 otherwise,
        // and every other axis gets the opposite.
        if (mChartData.isHoriz())
            gridStyle = axis == 2 ? 2 : 1;
        else
            gridStyle = axis == 2 ? 1 : 2;

        grid.setLineStyle(
            getLineType(mChartData.getAxisGridStyle(axis)),
            mChartData.getAxisGridWidth(axis),
            mChartData.getAxisGridColor(axis),
            gridStyle);

        // Axes 1 and 2 share one axis map, and axis 3 depends on orientation. Any other axis index
        // gets no map.
        switch (axis)
        {
            case 1 :
            case 2 :
                grid.setAxisMap(new NFAxisMap(3, 1));
                break;
            case 3 :
                if (mChartData.isHoriz())
                    grid.setAxisMap(new NFAxisMap(2, 1));
                else
                    grid.setAxisMap(new NFAxisMap(3, 0));
                break;
            default :
                break;
        }

        return grid;
    }

    /**
     * Returns plot color.
     */
    // **************************************************************** //
    public AxisAppearance getPlotColor()
    {
        return new AxisAppearance(mChartData.getPlotColor(), Color.black);
    }

    /**
     * Returns BranoRel-specific depth of the 3D effect.
     */
    // **************************************************************** //
    public int getDepth()
    {
        int depth = 0;

        // Depth is 0 for flat charts. For 3D charts it is 10 for line-like, 30 for pie-like and 50
        // for every other type.
        if (mChartData.is3D())
        {
            if (HYAChartData.isLineLike(mChartData.getChartType()))
            {
                depth = 10;
            }
            else if (HYAChartData.isPieLike(mChartData.getChartType()))
            {
                depth = 30;
            }
            else // for all kind of bars
            {
                depth = 50;
            }
        }

        return depth;
    }

    /**
     * Returns border for current chart.
     * @return NFLine object with border properties.
     */
    // **************************************************************** //
    public NFLine getBorder()
    {
        // A line is always returned. When the border is hidden, this fixed default line is used as
        // is.
        NFLine border = new NFLine(1, 0, Color.black);

        if (mChartData.isBorderShowing())
        {
            border.setColor(mChartData.getBorderColor());
            border.setWidth(mChartData.getBorderWidth());
            border.setStyle(getLineType(mChartData.getBorderStyle()));
        }

        return border;
    }

    /**
     * Returns symbol that denote data points.
     * @param seriesIndex series number to convert HYAChartData symbol for.
     * @return LineSetSymbol object with BranoRel symbol properties.
     */
    // **************************************************************** //
    public LineSetSymbol getSymbol(int seriesIndex)
    {
        LineSetSymbol symbol = new LineSetSymbol();

        int markerType = 0;

        // A series icon takes precedence over the marker style, and type 15 marks an image symbol.
        if (mChartData.getSeriesIcon(seriesIndex) != null)
        {
            // user image symbol
            markerType = 15;
            symbol.setImage(mChartData.getSeriesIcon(seriesIndex).getImage());
        }
        else
        {
            markerType = getMarkerType(seriesIndex, mChartData.getSeriesMarkerStyle(seriesIndex));
        }

        symbol.setType(markerType);

        // BranoRel symbol size is twice the marker size
        symbol.setSize(mChartData.getSeriesMarkerSize(seriesIndex) * 2);

        // create borders for each marker
        if (mChartData.isBorderShowing())
        {
            symbol.setStyle(3);
            symbol.setColor(mChartData.getBorderColor());
            symbol.setSize2(mChartData.getBorderWidth());
        }
        else
        {
            // With borders off, the outline colour is still set but its width is 0.
            symbol.setStyle(2);
            symbol.setColor(mChartData.getBorderColor());
            symbol.setSize2(0);
        }

        return symbol;
    }

    /**
     * Returns line that connects data points on some of the charts.
     * @param seriesIndex series number to compute line for.
     * @return LineSetLine object with BranoRel line properties.
     */
    // **************************************************************** //
    public LineSetLine getLine(int seriesIndex)
    {
        LineSetLine line = new LineSetLine();

        // No line is drawn for hidden series, marks charts, or a line width of 0.
        if (!mChartData.isSeriesVisible(seriesIndex)
            || HYAChartData.isMarks(mChartData.getChartType())
            || mChartData.getSeriesLineWidth(seriesIndex) == 0)
        {
            line.setStyle(0);
        }
        else
        {
            // is this line supposed to be curved; chart type 7 takes the series type
            boolean curved =
                HYAChartData.isCurved(
                    (mChartData.getChartType() == 7)
                        ? mChartData.getSeriesType(seriesIndex)
                    : mChartData.getChartType());

            // color of the line
            Color color =
                mChartData.is3D()
                    ? mChartData.getSeriesColor(seriesIndex).darker()
                    : mChartData.getSeriesColor(seriesIndex);

            // fill color, i.e. for area charts
            Color fillColor =
                mChartData.isSeriesArea(seriesIndex)
                    ? mChartData.getSeriesColor(seriesIndex)
                    : null;

            line.setColor(color);
            line.setFit(curved);
            line.setStyle(getLineType(mChartData.getSeriesLineStyle(seriesIndex)));
            line.setColor3(fillColor);
            line.setWidth(mChartData.getSeriesLineWidth(seriesIndex));
        }

        return line;
    }

    /**
     * Association between data series and Branorel objects:
     * bar models BarAppearance.
     * @param seriesIndex series number to update.
     * @param set BranoRel set object to relate series to axes, colors, styles, etc.
     */
    // **************************************************************** //
    public void setSeriesProperties(int seriesIndex, BarAppearance set)
    {
        // seriesIndex must be a valid index into the model's legend array.
        set.setName(getModel().mSeriesLegend[seriesIndex]);
        set.insertAxis(mX);
        // Series assigned to Y2 are bound to mY2; all others use mY.
        set.addAxis(mChartData.isSeriesAxisY2(seriesIndex) ? mY2 : mY);
        set.setBarStyle(getBarType(seriesIndex));
        set.setColor(mChartData.getSeriesColor(seriesIndex));

        NFFillPattern fillPattern = getPattern(mChartData.getSeriesFill(seriesIndex));

        if (fillPattern != null)
            set.setFillPattern(fillPattern);
    }

    /**
     * Unlike the bar-set version, this sets no axes or legend name.
     */
    public void setSeriesProperties(int seriesIndex, LineSetAppearance set)
    {
        set.setColor(mChartData.getSeriesColor(seriesIndex));

        NFFillPattern fillPattern = getPattern(mChartData.getSeriesFill(seriesIndex));

        if (fillPattern != null)
            set.setPattern(fillPattern);
        
        set.setSymbol(getSymbol(seriesIndex));
        set.setFill(getLine(seriesIndex));        
    }

    /**
     * Add axis scaling notes to charts.
     */
    public void addAxisScalingNotes()
    {
        // All notes share one note set. The set is added only when at least one axis is scaled, so
        // an empty set is never added. The other note sets of the graph are kept; the set of the
        // previous call is dropped, so the notes do not pile up.
        NFNoteSeries mNotes = new NFNoteSeries();
        NFNoteSeries theOldNotes = mGraph.getNoteSeries();
        for (int i = 0; i < theOldNotes.count(); i++)
            if (theOldNotes.getItem(i) != mScaleNotes)
                mNotes.addItem(theOldNotes.getItem(i));
        NFNoteSet mSetOfNotes =
            new NFNoteSet(
                //Modal anchored note
                new NFModalLabel(true, Color.black, new Font("Dialog", Font.BOLD, 11)),
                new NFRegion(Color.white, 1, 1),
                new NFAxisMap(10, 10));
        NFNote curNote = null;
        boolean add = false;

        if (mChartData.isAxisScaled(2))
        {
            add = true;
            String scaleTitle =
                mChartData.getScaleUnitName(
                    mChartData.getAxisScaleUnit(2));
            // Each scaled axis gets its own fixed anchor point, so up to three notes do not
            // overlap.
            curNote = new NFNote(scaleTitle, new NFPoint(5, 95));
            mSetOfNotes.addNote(curNote);
        }

        if (mChartData.isAxisScaled(3))
        {
            add = true;
            String scaleTitle =
                mChartData.getScaleUnitName(
                    mChartData.getAxisScaleUnit(3));
            curNote = new NFNote(scaleTitle, new NFPoint(95, 5));
            mSetOfNotes.addNote(curNote);
        }

        if (mChartData.isAxisScaled(1))
        {
            add = true;
            String scaleTitle =
                mChartData.getScaleUnitName(
                    mChartData.getAxisScaleUnit(1));
            curNote = new NFNote(scaleTitle, new NFPoint(5, 5));
            mSetOfNotes.addNote(curNote);
        }

        if (add)
            mNotes.addItem(mSetOfNotes);
        if (add || mScaleNotes != null)
            mGraph.setNoteSeries(mNotes);
        mScaleNotes = add ? mSetOfNotes : null;
    }

};
