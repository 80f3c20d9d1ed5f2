package com.brinera.analyzer.api;
import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.managers.IHYAChartScreen;
import com.brinera.analyzer.gui.peers.HYApChartScreen;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.utils.general.HYAUtil;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

/**
 * Scripting entry points over the loaded report. Each public method takes its arguments as a
 * String[] and returns sFAIL or FAIL when a guard fails. Index or name errors found after the
 * guards are raised as APIException by the APIUtil.assert helpers.
 */
public class APIClient extends AnalyzerClient implements IHYAOLAPTypes, ActionListener {

    /** The last dimension selected. */
    HYAOLAPDimSelection currentDim = null;
    /**
     * Holds the undo sequence from the last page change. It is overwritten by every setPageName or
     * setPageNumber call.
     */
    HYAUndoSequence undoSequence = null;

    /**
     * kwds[0] position in cube view of dimension
     *
     * @return dimension name, sFAIL on failure to get dimension name
     */
    public String getDimensionName(String[] kwds) {
        // The argument count is checked first, then session state. The report must be loaded
        // before any getDisplay() chain below reads its data source.
        if (!APIUtil.checkArraySize(kwds, 1, 1)) {
            return APIUtil.sFAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.sFAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.sFAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.sFAIL;
        }

        // The position is parsed with the total number of dimension selections as its bound, so it
        // indexes the whole cube view rather than one axis.
        int pos = APIUtil.getInt(kwds[0], 0,
          getDisplay().getDataSource().getDimensionSet().getDimSelections().size());

        HYAOLAPDimSelection sel =
          (HYAOLAPDimSelection) getDisplay().getDataSource().getDimensionSet().getDimSelections().get(pos);

        APIUtil.assert__4(sel, APIException.E_INVALID_INDEX, pos);

        return getDimName(sel);
    }

    /**
     * kwds[0] position of dimension within row axis
     *
     * @return dimension name, sFAIL on failure to get dimension name
     */
    public String getRowDimension(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 1, 1)) {
            return APIUtil.sFAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.sFAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.sFAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.sFAIL;
        }

        // Axis 2 holds the row dimensions; the position is bounded by the count on that axis only.
        int pos = APIUtil.getInt(kwds[0], 0,
          getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(2).size());

        HYAOLAPDimSelection sel =
          (HYAOLAPDimSelection) getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(2).get(pos);

        APIUtil.assert__4(sel, APIException.E_INVALID_INDEX, pos);
        return getDimName(sel);
    }

    /**
     * kwds[0] position of dimension within filter axis
     *
     * @return dimension name, sFAIL on failure to get dimension name
     */
    public String getFilterDimension(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 1, 1)) {
            return APIUtil.sFAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.sFAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.sFAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.sFAIL;
        }

        // Axis 4 holds the filter dimensions.
        int pos = APIUtil.getInt(kwds[0], 0,
          getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(4).size());

        HYAOLAPDimSelection sel =
          (HYAOLAPDimSelection) getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(4).get(pos);

        APIUtil.assert__4(sel, APIException.E_INVALID_DIMENSION, pos);
        return getDimName(sel);
    }

    /**
     * kwds[0] position of dimension within column axis
     *
     * @return dimension name, sFAIL on failure to get dimension name
     */
    public String getColumnDimension(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 1, 1)) {
            return APIUtil.sFAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.sFAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.sFAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.sFAIL;
        }

        // Axis 1 holds the column dimensions.
        int pos = APIUtil.getInt(kwds[0], 0,
          getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(1).size());

        HYAOLAPDimSelection sel =
          (HYAOLAPDimSelection) getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(1).get(pos);

        APIUtil.assert__4(sel, APIException.E_INVALID_DIMENSION, pos);
        return getDimName(sel);
    }

    /**
     * kwds[0] position of dimension within paged axis
     *
     * @return dimension name, sFAIL on failure to get dimension name
     */
    public String getPageDimension(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 1, 1)) {
            return APIUtil.sFAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.sFAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.sFAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.sFAIL;
        }

        // Only this positional getter also requires a paged report, because axis 3 holds the page
        // dimensions.
        if (!isReportPaged()) {
            return APIUtil.sFAIL;
        }

        int pos = APIUtil.getInt(kwds[0], 0,
          getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(3).size());

        HYAOLAPDimSelection sel =
          (HYAOLAPDimSelection) getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(3).get(pos);

        APIUtil.assert__4(sel, APIException.E_INVALID_DIMENSION, pos);
        return getDimName(sel);
    }

    /**
     * @return the number of distinct pages in a paged report, FAIL on failure
     */
    public Integer getPageCount(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 0, 0)) {
            return APIUtil.FAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.FAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.FAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.FAIL;
        }

        if (!isReportPaged()) {
            return APIUtil.FAIL;
        }

        // The count comes from the page manager, while the current index and names come from the
        // screen.
        return new Integer(getDisplay().getPageManager().getPageCount());
    }

    /**
     * @return index of the current page of a paged report, FAIL on failure
     */
    public Integer getPageNumber(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 0, 0)) {
            return APIUtil.FAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.FAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.FAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.FAIL;
        }

        if (!isReportPaged()) {
            return APIUtil.FAIL;
        }

        return new Integer(getDisplay().getScreen().getCurrentPageIndex());
    }

    /**
     * kwds[0] Name of page to display
     * @return SUCCEED on success, FAIL on failure; E_INVALID_INDEX is raised if
     * kwds[0] is not a valid page
     */
    public Integer setPageName(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 1, 1)) {
            return APIUtil.FAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.FAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.FAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.FAIL;
        }

        if (!isReportPaged()) {
            return APIUtil.FAIL;
        }

        String sName = kwds[0];
        // A result of -1 means no page has this name. The assert below turns that into
        // E_INVALID_INDEX instead of passing -1 to setPage.
        int pageIndex = getDisplay().getScreen().getPageIndex(sName);

        APIUtil.assert__2((pageIndex != -1), APIException.E_INVALID_INDEX, sName);

        // The undo sequence is opened before setPage so it records the page shown before the
        // change. The After call below closes it once the new page is in place.
        undoSequence = getDisplay().getScreen().doSetPageUndoSequenceBefore();

        // If setPage fails, FAIL is returned before refresh, and the After call is not made.
        if (!getDisplay().getScreen().setPage(pageIndex)) {
            return APIUtil.FAIL;
        }

        // Refresh comes before the After call, so the undo sequence is closed only after the new
        // page is drawn.
        getDisplay().getScreen().refresh();
        getDisplay().getScreen().doSetPageUndoSequenceAfter(undoSequence);

        return APIUtil.SUCCEED;
    }

    /**
     * kwds[0] optional page number; the current page is used if omitted
     *
     * @return Name of the page, sFAIL on failure
     */
    public String getPageName(String[] kwds) {
        if (!isLoggedIn()) {
            return APIUtil.sFAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.sFAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.sFAIL;
        }

        if (!isReportPaged()) {
            return APIUtil.sFAIL;
        }

        int pageIndex = -1;
        String pageName = null;

        // Only kwds[0] is read; no argument count is checked here, so any further entries are
        // ignored. With no arguments, the current page's title is used.
        if (kwds.length > 0) {
            // kwds[0] = page number
            pageIndex = APIUtil.getInt(kwds[0], 0, getDisplay().getPageManager().getPageCount());

            pageName = getDisplay().getScreen().getPage(pageIndex);
        } else {
            // kwds[0] not supplied, return the current page title
            pageName = getDisplay().getScreen().getPageAsString();
        }

        APIUtil.assert__6(pageName, APIException.E_INVALID_INDEX);

        return pageName;
    }

    /**
     * paged report code
     *
     * kwds[0] Page field number
     * kwds[1] Page record number
     *
     * @return Name of member displayed in page field PageElementNumber for
     * page record RecordNumber. sFAIL on failure
     */
    public String getPageMember(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 1, 2)) {
            return APIUtil.sFAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.sFAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.sFAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.sFAIL;
        }

        if (!isReportPaged()) {
            return APIUtil.sFAIL;
        }

        String pageName = null;
        // This value has a lower bound only. Its upper bound is checked later against the number
        // of members in the page name.
        int pageElement = APIUtil.getInt(kwds[0], 0);

        // no page record given: use the title of the current page
        if (kwds.length == 1) {
            pageName = getDisplay().getScreen().getPageAsString();
        } else if (kwds.length == 2) {
            int pageIndex = APIUtil.getInt(kwds[1], 0);
            pageName = getDisplay().getScreen().getPage(pageIndex);
        }

        APIUtil.assert__6(pageName, APIException.E_INVALID_INDEX);

        // A page name lists one member per page field, separated by semicolons. For
        // "East;Sales;Actual", page field 1 yields "Sales".
        StringTokenizer st = new StringTokenizer(pageName, APIUtil.delimiterSemiColon);
        int noOfToken = st.countTokens();

        // This assert rejects a field number at or past the token count, so the loop below always
        // reaches the requested token.
        APIUtil.assert_((noOfToken > pageElement), APIException.E_INVALID_INDEX, pageElement);

        for (int i = 0; i < noOfToken; i++) {
            String value = st.nextToken();

            if (i == pageElement) {
                return value;
            }
        }

        pageName = null;
        return APIUtil.sFAIL;
    }

    /**
     * kwds[0] Page record number
     * @return SUCCEED on success, FAIL on failure
     */
    public Integer setPageNumber(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 1, 1)) {
            return APIUtil.FAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.FAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.FAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.FAIL;
        }

        if (!isReportPaged()) {
            return APIUtil.FAIL;
        }

        int pageIndex = APIUtil.getInt(kwds[0], 0, getDisplay().getPageManager().getPageCount());

        undoSequence = getDisplay().getScreen().doSetPageUndoSequenceBefore();

        if (!getDisplay().getScreen().setPage(pageIndex)) {
            return APIUtil.FAIL;
        }

        getDisplay().getScreen().refresh();
        getDisplay().getScreen().doSetPageUndoSequenceAfter(undoSequence);

        return APIUtil.SUCCEED;
    }

    /**
     * @return location of the dimension encoded in the form Axis + AxisPosition
     */
    public String getDimensionLocation(String[] kwds) {
        String axis = getDimensionAxis(kwds);
        Integer position = getDimensionPosition(kwds);
        // The axis letter is followed by the position within that axis; a dimension at position 2
        // gives its letter followed by "2". Each call runs its own guards and reads kwds
        // independently.
        return axis + position.toString();
    }

    /**
     * @return location of the selected dimension encoded in the form
     * Axis + AxisPosition
     */
    public String getCurrentDimensionLocation(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 0, 0)) {
            return APIUtil.sFAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.sFAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.sFAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.sFAIL;
        }

        if (!isDimensionSelected()) {
            return APIUtil.sFAIL;
        }

        // The selected dimension is passed by name, so the name branch of the lookups resolves it.
        // isDimensionSelected above keeps currentDim from being null here.
        return getDimensionLocation(new String[] { currentDim.getDimName() });
    }

    /**
     * kwds[0] optional dimension name or dimension position; the selected
     * dimension is used if omitted
     *
     * @return letter of the axis the dimension is on
     */
    public String getDimensionAxis(String[] kwds) {
        if (!isLoggedIn()) {
            return APIUtil.sFAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.sFAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.sFAIL;
        }

        HYAOLAPDimSelection dim = null;
        int pos;

        // With no argument, the last selected dimension is used. A single argument is treated as a
        // position when numeric and as a name otherwise; two or more arguments fail.
        if (kwds.length < 1) {
            if (!isDimensionSelected()) {
                return APIUtil.sFAIL;
            }

            dim = currentDim;
        } else if (APIUtil.checkArraySize(kwds, 1, 1)) {
            // A numeric argument always goes down the position branch, so a dimension whose name
            // is all digits cannot be looked up by name here.
            if (HYAUtil.isInteger(kwds[0])) {
                pos = APIUtil.getInt(kwds[0], 0, getDisplay().getDataSource().getDimSelections().size());
                dim = (HYAOLAPDimSelection) getDisplay().getDataSource().getDimSelections().get(pos);
                APIUtil.assert__4(dim, APIException.E_INVALID_DIMENSION, pos);
            } else {
                String dimName = getDimName(kwds[0]);
                dim = getDisplay().getDataSource().getDimSelection(dimName);
                APIUtil.assert__5(dim, APIException.E_INVALID_DIMENSION, dimName);
            }
        } else {
            return APIUtil.sFAIL;
        }

        // The axis number stored on the dimension is mapped to the single letter used in location
        // strings.
        return String.valueOf(APIUtil.getAxisChar(dim.getAxis().intValue()));
    }

    /**
     * kwds[0] optional dimension name or dimension position; the selected
     * dimension is used if omitted
     * @return position of the dimension within its axis
     */
    public Integer getDimensionPosition(String[] kwds) {
        if (!isLoggedIn()) {
            return APIUtil.FAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.FAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.FAIL;
        }

        HYAOLAPDimSelection dim = null;
        int pos;

        if (kwds.length < 1) {
            if (!isDimensionSelected()) {
                return APIUtil.FAIL;
            }

            dim = currentDim;
        } else if (APIUtil.checkArraySize(kwds, 1, 1)) {
            if (HYAUtil.isInteger(kwds[0])) {
                pos = APIUtil.getInt(kwds[0], 0, getDisplay().getDataSource().getDimSelections().size());
                dim = (HYAOLAPDimSelection) getDisplay().getDataSource().getDimSelections().get(pos);
                APIUtil.assert__4(dim, APIException.E_INVALID_DIMENSION, pos);
            } else {
                String dimName = getDimName(kwds[0]);
                dim = getDisplay().getDataSource().getDimSelection(dimName);
                APIUtil.assert__5(dim, APIException.E_INVALID_DIMENSION, dimName);
            }
        } else {
            return APIUtil.FAIL;
        }

        // This is the position within the dimension's own axis, not within the full list used to
        // look it up.
        return dim.getPos();
    }

    /**
     * kwds[0] String view property name
     * kwds[1] axis number, required for properties starting with "Axis"
     *
     * @return value of given view property, sFAIL if the view property
     * name is not recognized
     *
     * only applicable for Chart report
     *
     * AxisScaleUnits     - scale unit of the chart axis
     * AxisAutoCalculate  - true if the chart axis is calculated, false if user defined
     * AxisStartFromMin   - true if the axis starts from the minimum value
     * AxisStartMin       - minimum value of the axis
     * AxisStartMax       - maximum value of the axis
     * AxisStep           - step value of the axis gridlines
     * AxisShowGridLines  - whether the axis gridlines are shown
     * HeaderTitle        - header label title
     * FooterTitle        - footer label title
     * LeftTitle          - left label title
     * RightTitle         - right label title
     * EffectsStacked     - whether the chart is stacked
     * EffectsStacked100  - whether the chart is stacked 100
     * Effects3D          - whether the chart is shown in 3D mode
     * EffectsCluster     - whether the chart is clustered
     * LegendShow         - whether the legend is displayed
     */
    public String getViewChartProperty(String[] kwds) {
        if (!isLoggedIn()) {
            return APIUtil.sFAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.sFAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.sFAIL;
        }

        // The report-type check must pass before the screen is cast to HYApChartScreen below; on
        // another report type the cast would throw ClassCastException.
        if (!isReportType("Chart")) {
            return APIUtil.sFAIL;
        }

        // One argument is enough for label and effect properties. Axis properties need a second
        // argument, which is enforced further down.
        if (!APIUtil.checkArraySize(kwds, 1, 2)) {
            return APIUtil.sFAIL;
        }

        String provFor = kwds[0];

        HYAChartData chartData = ((HYApChartScreen) getDisplay().getScreen()).getChartData();

        int axis = -1;

        // The length test keeps substring(0, 4) from throwing on names shorter than four
        // characters.
        if (provFor.length() > 3) {
            if (provFor.substring(0, 4).equalsIgnoreCase("Axis")) {
                if (!APIUtil.checkArraySize(kwds, 2, 2)) {
                    return APIUtil.sFAIL;
                }

                // The axis number is parsed with bounds 1 and 3. For properties not starting with
                // "Axis", axis stays -1 and kwds[1] is ignored.
                axis = APIUtil.getInt(kwds[1], 1, 3);
            }
        }

        if (provFor.equalsIgnoreCase("AxisScaleUnits")) {
            return String.valueOf(chartData.getAxisScaleUnit(axis));
        }

        if (provFor.equalsIgnoreCase("AxisAutoCalculate")) {
            return APIUtil.getBooleanAsString(chartData.isAxisAuto(axis));
        }

        if (provFor.equalsIgnoreCase("AxisStartFromMin")) {
            return APIUtil.getBooleanAsString(chartData.isFromMin(axis));
        }

        if (provFor.equalsIgnoreCase("AxisStartMin")) {
            return String.valueOf(chartData.getAxisMin(axis));
        }

        if (provFor.equalsIgnoreCase("AxisStartMax")) {
            return String.valueOf(chartData.getAxisMax(axis));
        }

        if (provFor.equalsIgnoreCase("AxisStep")) {
            return String.valueOf(chartData.getAxisStep(axis));
        }

        if (provFor.equalsIgnoreCase("AxisShowGridLines")) {
            return APIUtil.getBooleanAsString(chartData.isAxisGrid(axis));
        }

        if (provFor.equalsIgnoreCase("HeaderTitle")) {
            return chartData.getHeaderLabel().getTitle();
        }

        if (provFor.equalsIgnoreCase("FooterTitle")) {
            return chartData.getFooterLabel().getTitle();
        }

        if (provFor.equalsIgnoreCase("LeftTitle")) {
            return chartData.getLeftLabel().getTitle();
        }

        if (provFor.equalsIgnoreCase("RightTitle")) {
            return chartData.getRightLabel().getTitle();
        }

        if (provFor.equalsIgnoreCase("EffectsStacked")) {
            return APIUtil.getBooleanAsString(chartData.isStacked());
        }

        if (provFor.equalsIgnoreCase("EffectsStacked100")) {
            return APIUtil.getBooleanAsString(chartData.isStacked100());
        }

        if (provFor.equalsIgnoreCase("Effects3D")) {
            return APIUtil.getBooleanAsString(chartData.is3D());
        }

        if (provFor.equalsIgnoreCase("EffectsCluster")) {
            return APIUtil.getBooleanAsString(chartData.isCluster());
        }

        if (provFor.equalsIgnoreCase("LegendShow")) {
            return APIUtil.getBooleanAsString(chartData.isLegendVisible());
        }

        return APIUtil.sFAIL;
    }

    /**
     * kwds[0] String name of view property
     * kwds[1] String value of view property, or the axis number if kwds[0]
     * starts with "Axis"
     * kwds[2] String value of view property if kwds[0] starts with "Axis"
     *
     * @return SUCCEED on success, FAIL on failure; E_INVALID_INDEX is raised
     * if the property name is not recognized
     */
    public Integer setViewChartProperty(String[] kwds) {
        if (!isLoggedIn()) {
            return APIUtil.FAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.FAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.FAIL;
        }

        if (!isReportType("Chart")) {
            return APIUtil.FAIL;
        }

        if (!APIUtil.checkArraySize(kwds, 2, 3)) {
            return APIUtil.FAIL;
        }

        String provFor = kwds[0];
        String order = kwds[1];

        HYAChartData chartData = ((HYApChartScreen) getDisplay().getScreen()).getChartData();
        int axis = -1;

        if (provFor.length() > 3) {
            if (provFor.substring(0, 4).equalsIgnoreCase("Axis")) {
                if (!APIUtil.checkArraySize(kwds, 3, 3)) {
                    return APIUtil.FAIL;
                }

                // For axis properties the argument layout shifts: kwds[1] is the axis and kwds[2]
                // the value. For example, {"AxisStep", "2", "10"} sets the step of axis 2 to 10,
                // while {"HeaderTitle", "Sales"} takes the value from kwds[1].
                axis = APIUtil.getInt(kwds[1], 1, 4);
                order = kwds[2];
            }
        }

        // This flag stays false only when no property name matched. In that case the assert below
        // raises E_INVALID_INDEX naming the property.
        boolean valid = false;

        if (provFor.equalsIgnoreCase("AxisScaleUnits")) {
            double unit = Double.parseDouble(order);

            // A scale unit rejected by isAcceptableScaleUnits returns FAIL directly rather than
            // raising. Numeric values that do not parse make Double.parseDouble throw
            // NumberFormatException before any setter runs.
            if (APIUtil.isAcceptableScaleUnits(unit)) {
                chartData.setAxisScaleUnit(axis, unit);
                valid = true;
            } else {
                return APIUtil.FAIL;
            }
        } else if (provFor.equalsIgnoreCase("AxisAutoCalculate")) {
            chartData.setAutoAxis(axis, APIUtil.getBoolean(order));
            valid = true;
        } else if (provFor.equalsIgnoreCase("AxisStartFromMin")) {
            chartData.setAxisFromMin(axis, APIUtil.getBoolean(order));
            valid = true;
        } else if (provFor.equalsIgnoreCase("AxisStartMin")) {
            chartData.setAxisMin(axis, Double.parseDouble(order));
            valid = true;
        } else if (provFor.equalsIgnoreCase("AxisStartMax")) {
            chartData.setAxisMax(axis, Double.parseDouble(order));
            valid = true;
        } else if (provFor.equalsIgnoreCase("AxisStep")) {
            chartData.setAxisStep(axis, Double.parseDouble(order));
            valid = true;
        } else if (provFor.equalsIgnoreCase("AxisShowGridLines")) {
            chartData.setAxisShowGridlines(axis, APIUtil.getBoolean(order));
            valid = true;
        } else if (provFor.equalsIgnoreCase("HeaderTitle")) {
            chartData.getHeaderLabel().setTitle(order);
            valid = true;
        } else if (provFor.equalsIgnoreCase("FooterTitle")) {
            chartData.getFooterLabel().setTitle(order);
            valid = true;
        } else if (provFor.equalsIgnoreCase("LeftTitle")) {
            chartData.getLeftLabel().setTitle(order);
            valid = true;
        } else if (provFor.equalsIgnoreCase("RightTitle")) {
            chartData.getRightLabel().setTitle(order);
            valid = true;
        } else if (provFor.equalsIgnoreCase("EffectsStacked")) {
            chartData.setStacked100(false);
            valid = true;
        } else if (provFor.equalsIgnoreCase("EffectsStacked100")) {
            chartData.setStacked100(APIUtil.getBoolean(order));
            valid = true;
        } else if (provFor.equalsIgnoreCase("Effects3D")) {
            chartData.setChart3D(APIUtil.getBoolean(order));
            valid = true;
        } else if (provFor.equalsIgnoreCase("EffectsCluster")) {
            chartData.setClustered(APIUtil.getBoolean(order));
            valid = true;
        } else if (provFor.equalsIgnoreCase("LegendShow")) {
            chartData.setLegendVisible(APIUtil.getBoolean(order));
            valid = true;
        }

        // The screen manager is refreshed only after a property was actually changed, so the chart
        // redraws with the new value.
        APIUtil.assert__2(valid, APIException.E_INVALID_INDEX, provFor);
        ((IHYAChartScreen) getDisplay().getScreenManager()).refresh();

        return APIUtil.SUCCEED;
    }

    /**
     * @return total number of columns in the view, FAIL on failure
     */
    public Integer getViewColumnCount(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 0, 0)) {
            return APIUtil.FAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.FAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.FAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.FAIL;
        }

        return new Integer(getDisplay().getScreen().getTotalColCount());
    }

    /**
     * @return total number of rows in the view, FAIL on failure
     */
    public Integer getViewRowCount(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 0, 0)) {
            return APIUtil.FAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.FAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.FAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.FAIL;
        }

        return new Integer(getDisplay().getScreen().getTotalRowCount());
    }

    /**
     * @return the data section column count, FAIL on failure
     */
    public Integer getDataColumnCount(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 0, 0)) {
            return APIUtil.FAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.FAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.FAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.FAIL;
        }

        return new Integer(getDisplay().getScreen().getDataColCount());
    }

    /**
     * @return the data section row count, FAIL on failure
     */
    public Integer getDataRowCount(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 0, 0)) {
            return APIUtil.FAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.FAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.FAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.FAIL;
        }

        return new Integer(getDisplay().getScreen().getDataRowCount());
    }
}
