package com.brinera.analyzer.api;

import com.brinera.analyzer.gui.managers.IHYAChartScreen;
import com.brinera.analyzer.gui.peers.HYApChartScreen;
import com.brinera.analyzer.olap.common.Dimension2;
import com.brinera.analyzer.usersession_base.UndoSequence;
import com.brinera.analyzer.utils.general.HYAUtil;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

/**
 * API entry points that take their parameters as strings. Each method runs its guards in a fixed
 * order (argument count, session, not locked, report, view, then any method-specific check) and
 * returns the sentinel for its return type, invalidInteger or negativeOneText, as soon as one
 * fails. Bad parameter values are reported through the ApiParamUtils parse and assert helpers.
 */
public class APIClient extends com.brinera.analyzer.usersession_base.AnalyzerClient implements com.brinera.analyzer.olap.ApiHandler, ActionListener   {

    /**
     * This dimension is used when getDimensionAxis or getDimensionPosition get no parameters;
     * requireDimension guards its use.
     */
    Dimension2 currentDim = null;
    /**
     * Holds -1 until a cell row is recorded. getCurrentCellRow returns it only after
     * requireCellSelected passes.
     */
    int currentCellRow = -1;
    UndoSequence undoSequence = null;
    /**
     * Separator used in page names passed through setPageName and getPageName when there is more
     * than one page dimension. The screen's own names use ":".
     */
    String minorDelimiter = ":";

    public Integer getRowDimensionCount( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 0, 0 ))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        // The axis codes passed to getAxisDimensions in this class are 1 for columns, 2 for rows,
        // 3 for page and 4 for filter dimensions, as the method names pair them.
        return new Integer( getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)2 ).size());
    }

    public Integer getFilterDimensionCount( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 0, 0 ))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        return new Integer( getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)4 ).size());
    }

    public Integer getColumnDimensionCount( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 0, 0 ))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        return new Integer( getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)1 ).size());
    }

    public Integer getPageDimensionCount( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 0, 0 ))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        return new Integer( getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)3 ).size());
    }

    public String getDimensionName( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 1, 1 ))
            return ApiParamUtils.negativeOneText;
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        // The index runs over all layout dimensions, whatever their axis, with the list size as
        // the upper bound given to parseIntInRange.
        int intIndex = ApiParamUtils.parseIntInRange( arrParams[0], 0, getCurrentDisplay().getOlapReport().getLayout().getDimensions().size() );
        Dimension2 dimension = (Dimension2)getCurrentDisplay().getOlapReport().getLayout().getDimensions().get( intIndex );
        ApiParamUtils.assertNotNull( dimension, ApiError.INVALID_ARGUMENT, intIndex );
        return getDimensionName2( dimension );
    }

    public String getRowDimension( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 1, 1 ))
            return ApiParamUtils.negativeOneText;
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        int intIndex = ApiParamUtils.parseIntInRange( arrParams[0], 0, getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)2 ).size() );
        Dimension2 dimension = (Dimension2)getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)2 ).get( intIndex );
        ApiParamUtils.assertNotNull( dimension, ApiError.INVALID_ARGUMENT, intIndex );
        return getDimensionName2( dimension );
    }

    public String getFilterDimension( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 1, 1 ))
            return ApiParamUtils.negativeOneText;
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        int intIndex = ApiParamUtils.parseIntInRange( arrParams[0], 0, getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)4 ).size() );
        Dimension2 dimension = (Dimension2)getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)4 ).get( intIndex );
        ApiParamUtils.assertNotNull( dimension, ApiError.DIMENSION_NOT_FOUND, intIndex );
        return getDimensionName2( dimension );
    }

    public String getColumnDimension( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 1, 1 ))
            return ApiParamUtils.negativeOneText;
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        int intIndex = ApiParamUtils.parseIntInRange( arrParams[0], 0, getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)1 ).size() );
        Dimension2 dimension = (Dimension2)getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)1 ).get( intIndex );
        ApiParamUtils.assertNotNull( dimension, ApiError.DIMENSION_NOT_FOUND, intIndex );
        return getDimensionName2( dimension );
    }

    public String getPageDimension( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 1, 1 ))
            return ApiParamUtils.negativeOneText;
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        // Unlike the other axis getters, the page-dimension lookup also needs a ready screen.
        if (!requireScreenReady())
            return ApiParamUtils.negativeOneText;
        int intIndex = ApiParamUtils.parseIntInRange( arrParams[0], 0, getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)3 ).size() );
        Dimension2 dimension = (Dimension2)getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)3 ).get( intIndex );
        ApiParamUtils.assertNotNull( dimension, ApiError.DIMENSION_NOT_FOUND, intIndex );
        return getDimensionName2( dimension );
    }

    public Integer getPageCount( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 0, 0 ))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        if (!requireScreenReady())
            return ApiParamUtils.invalidInteger;
        // The page count comes from the page model, while the current page number comes from the
        // screen.
        return new Integer( getCurrentDisplay().getPageModel().getPageCount() );
    }

    public Integer getPageNumber( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 0, 0 ))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        if (!requireScreenReady())
            return ApiParamUtils.invalidInteger;
        return new Integer( getCurrentDisplay().getScreen().getCurrentPageNumber());
    }


    public Integer setPageName( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 1, 1 ))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        if (!requireScreenReady())
            return ApiParamUtils.invalidInteger;

        // With more than one page dimension, turn the minor delimiter into the section separator
        String member = arrParams[0];
        // minorDelimiter starts as ":", the same text as the separator it is replaced with, so
        // this replacement changes the member only once the field holds something else. With zero
        // or one page dimension the name is used exactly as passed.
        if (getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)3 ).size() > 1 )
            member = com.brinera.analyzer.gui.util.GuiUtilities.replaceAllOccurrences(member, minorDelimiter, ":");
        // getPageIndex gives -1 when no page has this name. The assertion turns that into
        // INVALID_ARGUMENT before any undo sequence is opened.
        int index = getCurrentDisplay().getScreen().getPageIndex( member );
        ApiParamUtils.assertTrue( (index != -1), ApiError.INVALID_ARGUMENT, member );

        // Page selection, data reload and refresh all happen between begin and end, so they are
        // grouped in one undo sequence. The sequence is kept in the undoSequence field.
        undoSequence = getCurrentDisplay().getScreen().beginUndoSequence();
        if (!getCurrentDisplay().getScreen().selectPage( index ))
            return ApiParamUtils.invalidInteger;
        try {
            // Data for the newly selected page is loaded before the refresh, so the screen does
            // not redraw with the previous page's values. A load failure is passed on as
            // LOAD_DATA_FAILED with the exception's message.
            getCurrentDisplay().getOlapReport().loadData( this );
        } catch( com.brinera.analyzer.utils.exception.AnalyzerException2 ex ) {
            ApiParamUtils.throwError( ApiError.LOAD_DATA_FAILED, ex.getMessage() );
        }
        getCurrentDisplay().getScreen().refresh();
        getCurrentDisplay().getScreen().endUndoSequence( undoSequence );
        return ApiParamUtils.zeroInteger;
    }

    public String getPageName( String[] arrParams ) {
        // This method has no argument-count check. With no parameters it returns the current page
        // name. With one or more, only the first is read, as a page index bounded by the page
        // model's page count.
        String strTemp = null;
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        if (!requireScreenReady())
            return ApiParamUtils.negativeOneText;
        if (arrParams.length>0) {
            int intIndex = ApiParamUtils.parseIntInRange( arrParams[0], 0, getCurrentDisplay().getPageModel().getPageCount() );
            strTemp = getCurrentDisplay().getScreen().getPageName( intIndex );
        } else
            strTemp = getCurrentDisplay().getScreen().getCurrentPageName();
        ApiParamUtils.assertNotNull( strTemp, ApiError.INVALID_ARGUMENT );

        // With more than one page dimension, substitute the minor delimiter for the section separator
        if (getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)3 ).size() > 1 )
            strTemp = com.brinera.analyzer.gui.util.GuiUtilities.replaceAllOccurrences(strTemp, ":", minorDelimiter);
        return strTemp;
    }

    public String getPageMember( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 1, 2 ))
            return ApiParamUtils.negativeOneText;
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        if (!requireScreenReady())
            return ApiParamUtils.negativeOneText;

        String strTemp = null;
        // The first parameter is the member index within the page name and must be at least 0. An
        // optional second parameter picks a page by index; otherwise the current page is used. The
        // page index is only checked for being at least 0.
        int intIndex = ApiParamUtils.parseIntAtLeast( arrParams[0], 0 );
        if (arrParams.length == 1)
            strTemp = getCurrentDisplay().getScreen().getCurrentPageName();
        else if (arrParams.length ==2)
            strTemp = getCurrentDisplay().getScreen().getPageName( ApiParamUtils.parseIntAtLeast( arrParams[1], 0 ));
        ApiParamUtils.assertNotNull( strTemp, ApiError.INVALID_ARGUMENT );
        // Members are separated by ";". StringTokenizer returns no empty tokens, so adjacent
        // separators do not count as a member. For example, with "A;;B", nToks is 2 and index 1
        // gives "B".
        StringTokenizer tok = new StringTokenizer( strTemp, ";" );
        int nToks = tok.countTokens();
        // When nToks > intIndex, the loop below returns from inside; the final return is reached
        // only if that does not hold.
        ApiParamUtils.assertTrue( (nToks > intIndex), ApiError.INVALID_ARGUMENT, intIndex );
        for (int i=0; i<nToks; i++) {
            String strMember = tok.nextToken();
            if (i == intIndex)
                return strMember;
        }
        return ApiParamUtils.negativeOneText;
    }

    public Integer setPageNumber( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 1, 1 ))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        if (!requireScreenReady())
            return ApiParamUtils.invalidInteger;
        // The upper bound is the page model's page count, the same limit getPageName uses for its
        // index.
        int index = ApiParamUtils.parseIntInRange( arrParams[0], 0, getCurrentDisplay().getPageModel().getPageCount() );
        // The steps run in the same order as in setPageName: open the undo sequence, select the
        // page, reload, refresh, then close the sequence.
        undoSequence = getCurrentDisplay().getScreen().beginUndoSequence();
        if (!getCurrentDisplay().getScreen().selectPage( index ))
            return ApiParamUtils.invalidInteger;
        try {
            getCurrentDisplay().getOlapReport().loadData( this );
        } catch( com.brinera.analyzer.utils.exception.AnalyzerException2 ex ) {
            ApiParamUtils.throwError( ApiError.LOAD_DATA_FAILED, ex.getMessage() );
        }
        getCurrentDisplay().getScreen().refresh();
        getCurrentDisplay().getScreen().endUndoSequence( undoSequence );
        return ApiParamUtils.zeroInteger;
    }

    public String getDimensionLocation( String[] arrParams ) {
        // Both calls get the same parameters, and each repeats the session, lock, report and view
        // checks. The result is the axis format code followed directly by the position, with no
        // separator. If a check fails, the sentinel values are concatenated instead.
        String strType = getDimensionAxis( arrParams );
        Integer intPosition = getDimensionPosition( arrParams );
        return strType + intPosition.toString();
    }

    public String getCurrentDimensionLocation( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 0, 0 ))
            return ApiParamUtils.negativeOneText;
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        if (!requireDimension())
            return ApiParamUtils.negativeOneText;
        // The dimension is passed by name, so it is looked up through resolveAlias and
        // getDimension. If HYAUtil.isInteger accepts the name, it is taken as an index instead.
        return getDimensionLocation( new String[]{ currentDim.getName() } );
    }

    public String getDimensionAxis( String[] arrParams ) {
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        Dimension2 dimension = null;
        // Without parameters the dimension is currentDim, which requireDimension must confirm
        // first. The argument count is checked only when parameters are present. A numeric
        // parameter indexes getDimensionList(); anything else is resolved as a name or alias.
        if (arrParams.length < 1) {
            if (!requireDimension())
                return ApiParamUtils.negativeOneText;
            dimension = currentDim;
        }  else {
            if (!ApiParamUtils.checkArgCount( arrParams, 1, 1 ))
                return ApiParamUtils.negativeOneText;
            if (HYAUtil.isInteger( arrParams[0] )) {
                int intIndex = ApiParamUtils.parseIntInRange( arrParams[0], 0, getCurrentDisplay().getOlapReport().getDimensionList().size() );
                dimension = (Dimension2)getCurrentDisplay().getOlapReport().getDimensionList().get( intIndex );
                ApiParamUtils.assertNotNull( dimension, ApiError.DIMENSION_NOT_FOUND, intIndex );
            } else {
                String strName = resolveAlias( arrParams[0] );
                dimension = getCurrentDisplay().getOlapReport().getDimension( strName );
                ApiParamUtils.assertNotNull( dimension, ApiError.DIMENSION_NOT_FOUND, strName );
            }
        }
        // The dimension's axis number is returned as its toFormatCode value, not as-is.
        return String.valueOf( ApiParamUtils.toFormatCode( dimension.getAxis().intValue()) );
    }

    public Integer getDimensionPosition( String[] arrParams ) {
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        Dimension2 dimension = null;
        // This is the same dimension lookup as in getDimensionAxis. Keep the two in step, since
        // getDimensionLocation combines their results for the same parameters.
        if (arrParams.length < 1) {
            if (!requireDimension())
                return ApiParamUtils.invalidInteger;
            dimension = currentDim;
        }  else {
            if (!ApiParamUtils.checkArgCount( arrParams, 1, 1 ))
                return ApiParamUtils.invalidInteger;
            if (HYAUtil.isInteger( arrParams[0] )) {
                int intIndex = ApiParamUtils.parseIntInRange( arrParams[0], 0, getCurrentDisplay().getOlapReport().getDimensionList().size() );
                dimension = (Dimension2)getCurrentDisplay().getOlapReport().getDimensionList().get( intIndex );
                ApiParamUtils.assertNotNull( dimension, ApiError.DIMENSION_NOT_FOUND, intIndex );
            } else {
                String strName = resolveAlias( arrParams[0] );
                dimension = getCurrentDisplay().getOlapReport().getDimension( strName );
                ApiParamUtils.assertNotNull( dimension, ApiError.DIMENSION_NOT_FOUND, strName );
            }
        }
        return dimension.getPosition();
    }

    public String getViewDisplayOptions( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 1, 1 ))
            return ApiParamUtils.negativeOneText;
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        String strProperty = arrParams[0];
        com.brinera.analyzer.usersession_base.client.OlapReportDataSource olapReport = getCurrentDisplay().getOlapReport();
        // Property names are compared case-insensitively. UseLRO is read from the stored property
        // "UseGrid". The three stored properties come back as stored, or "false" when unset, while
        // UsePOV goes through booleanToString.
        if (strProperty.equalsIgnoreCase( "UseLRO" ))
            return olapReport.getOLAPState().getProperty( "UseGrid", "false" );
        else if (strProperty.equalsIgnoreCase( "SuppressMissing" ))
            return olapReport.getOLAPState().getProperty( "SuppressMissing", "false" );
        else if (strProperty.equalsIgnoreCase( "SuppressZero" ))
            return olapReport.getOLAPState().getProperty( "SuppressZero", "false" );
        else if (strProperty.equalsIgnoreCase( "UsePOV" ))
            return ApiParamUtils.booleanToString( olapReport.isUsePov() );
        // Unknown property names return negativeOneText, not an error.
        return ApiParamUtils.negativeOneText;
    }

    public String getViewChartProperty( String[] arrParams ) {
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        if (!requireScreenType( "Chart" ))
            return ApiParamUtils.negativeOneText;
        if (!ApiParamUtils.checkArgCount( arrParams, 1, 2 ))
            return ApiParamUtils.negativeOneText;
        String strProperty = arrParams[0];
        // The cast relies on requireScreenType("Chart") having passed above.
        com.brinera.analyzer.gui.chart.ChartModel chart = ((HYApChartScreen)getCurrentDisplay().getScreen()).getChart();
        int axis = -1;
        // Axis properties take the axis number as a second parameter
        if ((strProperty.length()>3) && (strProperty.substring( 0, 4 ).equalsIgnoreCase( "Axis" ))) {
            if (!ApiParamUtils.checkArgCount( arrParams, 2, 2 ))
                return ApiParamUtils.negativeOneText;
            axis = ApiParamUtils.parseIntInRange( arrParams[1], 1, 3 );
        }
        // Boolean properties come back as booleanToIntString output, numeric ones as
        // String.valueOf of the model value, and titles as their plain text.
        if (strProperty.equalsIgnoreCase( "AxisScaleUnits" ))
            return String.valueOf( chart.getAxisScaleUnits( axis ));
        else if (strProperty.equalsIgnoreCase( "AxisAutoCalculate" ))
            return ApiParamUtils.booleanToIntString( chart.isAxisAutoCalculate( axis ));
        else if (strProperty.equalsIgnoreCase( "AxisStartFromMin" ))
            return ApiParamUtils.booleanToIntString( chart.isAxisStartFromMin( axis ));
        else if (strProperty.equalsIgnoreCase( "AxisStartMin" ))
            return String.valueOf( chart.getAxisStartMin( axis ));
        else if (strProperty.equalsIgnoreCase( "AxisStartMax" ))
            return String.valueOf( chart.getAxisStartMax( axis ));
        else if (strProperty.equalsIgnoreCase( "AxisStep" ))
            return String.valueOf( chart.getAxisStep( axis ));
        else if (strProperty.equalsIgnoreCase( "AxisShowGridLines" ))
            return ApiParamUtils.booleanToIntString( chart.isAxisShowGridLines( axis ));
        else if (strProperty.equalsIgnoreCase( "HeaderTitle" ))
            return chart.getHeaderTitle().getText();
        else if (strProperty.equalsIgnoreCase( "FooterTitle" ))
            return chart.getFooterTitle().getText();
        else if (strProperty.equalsIgnoreCase( "LeftTitle" ))
            return chart.getLeftTitle().getText();
        else if (strProperty.equalsIgnoreCase( "RightTitle" ))
            return chart.getRightTitle().getText();
        else if (strProperty.equalsIgnoreCase( "EffectsStacked" ))
            return ApiParamUtils.booleanToIntString( chart.isStacked() );
        else if (strProperty.equalsIgnoreCase( "EffectsStacked100" ))
            return ApiParamUtils.booleanToIntString( chart.isStacked100() );
        else if (strProperty.equalsIgnoreCase( "Effects3D" ))
            return ApiParamUtils.booleanToIntString( chart.is3D() );
        else if (strProperty.equalsIgnoreCase( "EffectsCluster" ))
            return ApiParamUtils.booleanToIntString( chart.isClustered() );
        else if (strProperty.equalsIgnoreCase( "LegendShow" ))
            return ApiParamUtils.booleanToIntString( chart.isLegendShown() );
        // An unknown property name ends here without raising an error.
        return ApiParamUtils.negativeOneText;
    }

    public Integer setViewChartProperty( String[] arrParams ) {
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        if (!requireScreenType( "Chart" ))
            return ApiParamUtils.invalidInteger;
        if (!ApiParamUtils.checkArgCount( arrParams, 2, 3 ))
            return ApiParamUtils.invalidInteger;
        String strProperty = arrParams[0];
        String strValue = arrParams[1];
        com.brinera.analyzer.gui.chart.ChartModel chart = ((HYApChartScreen)getCurrentDisplay().getScreen()).getChart();
        int axis = -1;
        // Axis properties take the axis number before the value
        if ((strProperty.length()>3) && (strProperty.substring( 0, 4 ).equalsIgnoreCase( "Axis" ))) {
            if (!ApiParamUtils.checkArgCount( arrParams, 3, 3 ))
                return ApiParamUtils.invalidInteger;
            axis = ApiParamUtils.parseIntInRange( arrParams[1], 1, 4 );
            strValue = arrParams[2];
        }
        boolean bFound = false;
        if (strProperty.equalsIgnoreCase( "AxisScaleUnits" )) {
            // Double.parseDouble throws NumberFormatException on text that is not a number. The
            // isPowerOfTen test returns before setAxisScaleUnits is called, so a rejected value
            // leaves the chart unchanged.
            double d = Double.parseDouble( strValue );
            if (!ApiParamUtils.isPowerOfTen( d ))
                return ApiParamUtils.invalidInteger;
            chart.setAxisScaleUnits( axis, d );
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "AxisAutoCalculate" )) {
            chart.setAxisAutoCalculate( axis, ApiParamUtils.parseBoolean( strValue ));
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "AxisStartFromMin" )) {
            chart.setAxisStartFromMin( axis, ApiParamUtils.parseBoolean( strValue ));
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "AxisStartMin" )) {
            chart.setAxisStartMin( axis, Double.parseDouble( strValue ));
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "AxisStartMax" )) {
            chart.setAxisStartMax( axis, Double.parseDouble( strValue ));
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "AxisStep" )) {
            chart.setAxisStep( axis, Double.parseDouble( strValue ));
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "AxisShowGridLines" )) {
            chart.setAxisShowGridLines( axis, ApiParamUtils.parseBoolean( strValue ));
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "HeaderTitle" )) {
            chart.getHeaderTitle().setText( strValue );
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "FooterTitle" )) {
            chart.getFooterTitle().setText( strValue );
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "LeftTitle" )) {
            chart.getLeftTitle().setText( strValue );
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "RightTitle" )) {
            chart.getRightTitle().setText( strValue );
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "EffectsStacked" )) {
            chart.setStacked100( false );
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "EffectsStacked100" )) {
            chart.setStacked100( ApiParamUtils.parseBoolean( strValue ));
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "Effects3D" )) {
            chart.set3D( ApiParamUtils.parseBoolean( strValue ));
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "EffectsCluster" )) {
            chart.setClustered( ApiParamUtils.parseBoolean( strValue ));
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "LegendShow" )) {
            chart.setLegendShown( ApiParamUtils.parseBoolean( strValue ));
            bFound = true;
        }
        // Unknown property names are rejected here, after the whole chain; the getter returns
        // negativeOneText for them instead. The refresh below goes through the screen manager, not
        // getScreen().
        ApiParamUtils.assertTrue( bFound, ApiError.INVALID_ARGUMENT, strProperty );
        ((IHYAChartScreen)getCurrentDisplay().getScreenManager()).refresh();
        return ApiParamUtils.zeroInteger;
    }

    public Integer getViewColumnCount( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 0, 0 ))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        return new Integer( getCurrentDisplay().getScreen().getColumnCount() );
    }

    public Integer getViewRowCount( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 0, 0 ))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        return new Integer( getCurrentDisplay().getScreen().getRowCount() );
    }

    public Integer getDataColumnCount( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 0, 0 ))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        return new Integer( getCurrentDisplay().getScreen().getDataColumnCount() );
    }

    public Integer getDataRowCount( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 0, 0 ))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        return new Integer( getCurrentDisplay().getScreen().getDataRowCount() );
    }

    public Integer getCurrentCellRow( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 0, 0 ))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        if (!requireCellSelected())
            return ApiParamUtils.invalidInteger;
        return new Integer( currentCellRow );
    }

}
