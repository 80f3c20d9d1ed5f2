/*
 * Turns an OLAPState into an HFM SELECT statement, runs it through a cube view opened on the
 * cube's domain, and copies the resulting edges and cells into a ResultGrid; it also runs
 * single-cell queries to read linked objects and drill-through detail. generateQuery copies the
 * state's options into instance fields and records the cube, and the clause builders,
 * fillEdgeMembers and fillDataCells all read those fields, so it must run first for each query.
 * doQuery then calls createCubeView, then fillEdgeMembers, which sets rowsPerPage when a cell
 * limit applies, then fillDataCells, which checks the grid against that value. doQuery, getLros,
 * getDrillThroughIds and getDrillThroughDetail each close their cube view in a finally block and
 * report failures as OlapException. Each run overwrites the option fields, so an instance carries
 * the settings of its most recent query.
 */
package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.Cube;
import com.brinera.analyzer.olap.CubeViewRunner;
import com.brinera.analyzer.olap.DatabaseAware;
import com.brinera.analyzer.olap.ExtendedInterface;
import com.brinera.analyzer.olap.MdxBuilder;
import com.brinera.analyzer.olap.common.AxisDimension;
import com.brinera.analyzer.olap.common.CellData;
import com.brinera.analyzer.olap.common.CellGrid;
import com.brinera.analyzer.olap.common.CellList;
import com.brinera.analyzer.olap.common.GridCell;
import com.brinera.analyzer.olap.common.GridEdge;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.OLAPState;
import com.brinera.analyzer.olap.common.OlapCubeBase;
import com.brinera.analyzer.olap.common.QueryAxes;
import com.brinera.analyzer.olap.common.ResultGrid;
import com.brinera.analyzer.olap.common.RestrictFormulaXml;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.resource.ResourceMessages;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.APException;
import com.brinera.ap.IAPBase;
import com.brinera.ap.IAPComposite;
import com.brinera.ap.IAPDomain;
import com.brinera.ap.IAPDrillThrough;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPMdCube;
import com.brinera.ap.IAPMdDataCell;
import com.brinera.ap.IAPMdMember;
import com.brinera.ap.IAPNamedObject;
import com.brinera.ap.IAPPropertiedInstance;
import com.brinera.ap.IAPQryBase;
import com.brinera.ap.IAPQryCubeView;
import com.brinera.ap.IAPQryCubeViewEdge;
import com.brinera.ap.IAPQrySupportExpressions;
import com.brinera.ap.IAPResultSet;
import com.brinera.ap.essbase.HssEssDataAttributeHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This class is the query runner for an HFM cube.
 * It executes a cube view query against HFM and returns
 * an analyzer ResultGrid object.
 *
 * @see OlapCubeBase
 */
public class HfmQueryRunner extends OlapCubeBase implements ExtendedInterface, CubeViewRunner, MdxBuilder {

    /**
     * Query options that generateQuery copies from the OLAPState; suppressMissing and suppressZero
     * are unboxed directly by buildWhereClause, so they must be non-null when it runs.
     */
    protected Boolean hierarchyFlag;
    protected Boolean showParent;
    protected Boolean parentFirst;
    protected Boolean suppressMissing;
    protected Boolean suppressShared;
    protected Boolean suppressZero;
    protected Boolean sparseReport;
    protected String restrictFormula;
    protected Boolean sortDescending;
    protected Integer topRowCount;
    protected Integer topBotColumn;
    protected Integer botRowCount;
    protected String memberFilter;
    /**
     * True only when the MaxCellCount option is positive; it makes fillEdgeMembers derive
     * rowsPerPage and stop adding rows, and makes fillDataCells accept fewer grid rows than the
     * view returned.
     */
    protected boolean limitEnabled;
    protected int rowsPerPage;
    protected int maxCellCount;
    /**
     * Set by generateQuery and read by appendMembers and fillEdgeMembers for dimension lookups, so
     * those methods depend on a prior generateQuery call for the same cube.
     */
    protected Cube cube;
    /**
     * Org-by-period settings, filled only when the cube's extended interface reports the feature
     * as enabled.
     */
    protected String obpPeriod;
    protected String obpScenario;
    protected String obpYear;
    protected Boolean orgByPeriod;
    protected boolean tracing;
    protected boolean debugMode;

    /**
     * One-element array passed as the index argument to every IAPIterator.item call in this
     * instance, so all iterations share it.
     */
    int[] indexHolder = new int[1];

    /**
     * Localized messages; getDrillThroughDetail reads its two header labels from here.
     */
    protected ResourceMessages resources = null;

    public HfmQueryRunner() {
        super();
        initDefaults();

    }

    /**
     * Defaults match those generateQuery passes when a state lacks an option, so a runner that has
     * not run a query builds the same clauses; maxCellCount starts at 0 here but at -1 from
     * generateQuery, and both leave limitEnabled false.
     */
    protected void initDefaults() {
        hierarchyFlag = new Boolean("true");
        showParent = new Boolean("true");
        parentFirst = new Boolean("false");
        suppressMissing = new Boolean("false");
        suppressShared = new Boolean("true");
        suppressZero = new Boolean("false");
        sparseReport = new Boolean("false");
        restrictFormula = "";
        sortDescending = null;
        topRowCount = new Integer("-1");
        topBotColumn = new Integer("-1");
        botRowCount = new Integer("-1");
        memberFilter = null;
        limitEnabled = false;
        rowsPerPage = 0;
        maxCellCount = 0;
        cube = null;
        obpPeriod = null;
        obpScenario = null;
        obpYear = null;
        orgByPeriod = new Boolean("false");
        tracing = false;
        debugMode = false;

        resources = ResourceManager.getResources( ResourceManager.OLAP_MESSAGES );

    }

    public void setTracing(boolean tracing) {
        this.tracing = tracing;
    }

    public boolean isTracing() {
        return tracing;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Reaches the domain through the cube's AdmDriver; flag true sets both debug levels to 0 and
     * false sets them to 4. Any failure, including a cube that is not an HfmCube, is ignored, so
     * toggling debug output never aborts a query.
     */
    public void setDomainDebug(Cube cube, boolean flag) {
        AdmDriver adminDriver = null;

        try {
            adminDriver = (AdmDriver) ((HfmCube) cube).getDatabase();
            IAPDomain domain = adminDriver.getDomain();

            if (flag) {
                domain.setDebugLevel(0, 0);
            } else {
                domain.setDebugLevel(4, 4);
            }
        } catch (APException ape) {
            // debug level changes are best effort
        } catch (Throwable t) {
            // debug level changes are best effort
        } finally {
            adminDriver = null;
        }

    }

    /**
     * Generates a query string from an OLAPState object
     *
     * @param iState OLAPState object used to build query's axis dimension definitions
     * @return query that reflects the provided OLAPState object
     * @see OLAPState
     */

    protected String generateQuery(OLAPState iState, Cube cube) throws OlapException {
        // Validates inputs, loads all option fields, then builds the statement; any failure that
        // is not already an OlapException is wrapped with its message so callers see a single
        // exception type.
        try {
            if (cube == null) {
                throw new OlapException(100, 1,
                    false, 16006);
            }
            if (iState == null) {
                throw new OlapException(100, 1, 
                    false, 16003);
            }
            // Rejects a state with nothing left on axis 2 once its hidden column count is taken
            // off, and on the next check one with nothing on axis 1, since buildProjection would
            // otherwise emit an incomplete statement.
            if (iState.getQueryAxes().getAxisDimensions(2).size() - iState.getHiddenColumnCount() == 0) {
                throw new OlapException(100, 1, 
                    false, 16007);
            }
            if (iState.getQueryAxes().getAxisDimensions(1).size() == 0) {
                throw new OlapException(100, 1, 
                    false, 16008);
            }
            
            // Must be stored before buildSelectStatement runs, because appendMembers resolves
            // dimensions through this field rather than through the parameter.
            this.cube = cube;
            
            hierarchyFlag = new Boolean(iState.getQueryAxes().isHierarchyEnabled());
            showParent = iState.getBooleanOption("ShowParent", "true");
            parentFirst = iState.getBooleanOption("ParentFirst", "false");
            suppressMissing = iState.getBooleanOption("SuppressMissing", "false");
            suppressShared = iState.getBooleanOption("SuppressSharedMbrs", "true");
            suppressZero = iState.getBooleanOption("SuppressZero", "false");
            sparseReport = iState.getBooleanOption("SparseReport", "false");
            topBotColumn = iState.getIntegerOption("TopBotColumn", "-1");
            topRowCount = iState.getIntegerOption("TopRowCount", "-1");
            botRowCount = iState.getIntegerOption("BotRowCount", "-1");
            // The limit is on only for a positive value: the default -1 or a stored 0 leaves
            // limitEnabled false, while 500 turns it on.
            maxCellCount = iState.getIntegerOption("MaxCellCount", "-1");
            limitEnabled = (maxCellCount > 0 ? true : false);
            // The option holds XML; a non-blank value is parsed and only its formula text is kept,
            // and a blank value resets the field to "" so a previous run's formula does not carry
            // over.
            String temp = iState.getOption("RestrictFormula", "");
            if (temp.trim().length() > 0) {
                RestrictFormulaXml restrictxml = new RestrictFormulaXml();
                restrictxml.objectFromXML(temp);
                restrictFormula = restrictxml.getFormula();
            } else  {
                restrictFormula = "";
            }

            // Reset first so that a state without the option leaves the field null instead of
            // inheriting the previous run's value.
            sortDescending = null;
            temp = iState.getOption("SortDescending", (String) null);
            if (temp != null) {
                sortDescending = new Boolean(temp);
            }

            // Yields "*" unless hierarchy is enabled and the cube is an HfmCube, in which case the
            // cube's wildcard is used.
            memberFilter = getDimensionFilter(hierarchyFlag, cube);
            // Scenario, year and period default to the first member of the matching axis
            // dimension, and the resulting settings are pushed to the cube's extended interface
            // before the statement is built.
            if (((DatabaseAware) this.cube.getExtendedInterface()).isOrgByPeriodEnabled() == true) {
                orgByPeriod = iState.getBooleanOption("OrgByPeriod", "false");
                obpPeriod = iState.getOption("OBP_Period", iState.getQueryAxes().findAxisDimension("Period").getFirstMember().getName());
                obpScenario = iState.getOption("OBP_Scenario", iState.getQueryAxes().findAxisDimension("Scenario").getFirstMember().getName());
                obpYear = iState.getOption("OBP_Year", iState.getQueryAxes().findAxisDimension("Year").getFirstMember().getName());
                ((DatabaseAware) this.cube.getExtendedInterface()).setOrgByPeriod(orgByPeriod,
                    obpScenario, obpYear, obpPeriod);
            }

            String sb = "";
            // OlapException from the builder passes through unchanged; anything else is wrapped
            // with its own message.
            try {
                sb = buildSelectStatement(iState.getQueryAxes(), cube.getName());
            } catch (OlapException oe) {
                throw oe;
            } catch (Throwable t) {
                throw new OlapException(100, 1, 
                    false, t.getMessage(), t);
            }

            // Tracing writes the finished statement, prefixed with a timestamp, to standard
            // output.
            if (isTracing()) {
                System.out.println(new Date().toString() +  ": " +  sb);
            }

            return sb;
        } catch (OlapException oe) {
            throw oe;
        } catch (Throwable t) {
            throw new OlapException(100, 1, 
                false, t.getMessage(), t);
        }
    }

    /**
     * Binds a new cube view to the domain cube of the same name, sets the statement as expression
     * 0 and executes it; the caller owns the returned view and must pass it to closeView.
     */
    protected IAPQryCubeView createCubeView(String selectStatement, Cube cube) throws APException, Exception {
        IAPQryCubeView cubeView = null;
        IAPDomain domain = null;
        AdmDriver adminDriver = null;

        try {
            adminDriver = (AdmDriver) ((HfmCube) cube).getDatabase();
            domain = adminDriver.getDomain();
            cubeView = domain.createCubeView();
            // The target cube is looked up among the domain's children by its name and the child
            // type "Cube".
            cubeView.setCube((IAPMdCube) (IAPComposite) ((IAPComposite) domain).getChild(null, cube.getName(), "Cube"));
            ((IAPQrySupportExpressions) cubeView).setExpressionString(0, selectStatement);
            // Raises the domain debug level only around performOp and resets it afterwards.
            if (isDebugMode()) {
                setDomainDebug(cube, true);
            }
            // The finally block resets the debug level even when performOp throws, before the
            // outer handlers log the error and close the view.
            try {
                ((IAPQryBase) cubeView).performOp(null, false);
            } finally {
                if (isDebugMode()) {
                    setDomainDebug(cube, false);
                }
            }
        } catch (APException ape) {
            // On any failure the view is logged, closed and the exception rethrown, so a caller
            // never receives a view that is half set up.
            System.out.println(new Date().toString() +  
                ": An APException occurred while executing the HFM query. Detail:" +  
                ape.getMessage());
            closeView(cubeView);
            throw ape;
        } catch (Throwable t) {
            System.out.println(new Date().toString() +  
                ": An unexpected error occurred while executing the HFM query. Detail:" +  
                t.getMessage());

            closeView(cubeView);
            throw (Exception) t;
        } finally {
            adminDriver = null;
            domain = null;
        }

        return cubeView;
    }

    /**
     * Accepts null as a no-op and swallows every error from closeQuery, because it runs inside
     * finally blocks where a throw would replace the exception already in flight.
     */
    public void closeView(IAPQryCubeView cubeView) {

        if (cubeView == null) {
            return;
        }

        try {
            ((IAPQryBase) cubeView).closeQuery();
        } catch (APException ape) {
            // nothing to do
        } catch (Throwable t) {
            // nothing to do
        } finally {
            cubeView = null;
        }
        
    }

    /**
     * Executes the OLAPState against the cube
     *
     * @param iState OLAPState object used to build query's axis dimension definitions
     * @param cube Cube object used to access configuration and database information for subclasses
     * @return in memory <f>ResultGrid</f> object that can be used to retrieve resulting data
     * @see ResultGrid
     */

    public ResultGrid doQuery(OLAPState iState, Cube cube) throws OlapException {
        // Returns a filled ResultGrid, or null when the domain reports no data; the order
        // generateQuery, createCubeView, fillEdgeMembers, fillDataCells matters because each step
        // relies on fields or grid contents set by the one before.
        ResultGrid retval = null;
        IAPQryCubeView cubeView = null;

        try {
            String stmt = generateQuery(iState, cube);

            // Execute the query...
            //
            cubeView = createCubeView(stmt, cube);
            retval = new ResultGrid();
            // The grid carries the same cell limit that fillEdgeMembers uses to derive
            // rowsPerPage.
            retval.setMaxCellCount(maxCellCount);

            // Get edge members from the cube. Fill the result grid...
            //
            fillEdgeMembers(retval, cubeView);

            // Get datacells from the cube. Fill the result grid's data cells...
            //
            fillDataCells(retval, cubeView);
        } catch (APException ape) {
            // If no data returned from domain, APException is thrown with
            // error code or message of 1039.
            // We just return null for this "no data" error condition.
            //
            int iErrCode = ape.item().getNativeCode();
            String sErrMsg = ape.item().getErrorMessage();

            // The message is logged before the error is classified, so a no-data result also
            // leaves a log entry.
            HYAUtil.logMessage(sErrMsg);

            // Either test is enough: native code 1039 returns null whatever the message, and a
            // message equal to "1039" in any case returns null whatever the native code; every
            // other code becomes error 16009.
            if (iErrCode != 1039 && (sErrMsg.equalsIgnoreCase("1039") ==
                false)) {
                throw new OlapException(100, 1, 
                    false, 16009, ape);

            }

            return null;
        } catch (Throwable t) {
            throw new OlapException(100, 1, 
                false, 16009, t);
        } finally {
            // Runs on every exit, including the null return for no data, so the view is always
            // released.
            closeView(cubeView);
        }

        return retval;

    }

    /**
     * Performs the fetch operations to return the LRO object content
     * for the supplied cube view (state) for the cube
     *
     * @param state OLAPState object used to build query's axis dimension definitions
     * @param cube Cube object used to access configuration and database information for subclasses
     * @return List containing the LRO objects
     * @see HYAOLAPLRO
     */

    public List getLros(OLAPState state, Cube cube) throws OlapException {
        // Returns an empty list when the selected cell has no linked objects, and never returns
        // null.
        List retval = new ArrayList();
        IAPQryCubeView cubeView = null;

        try {
            // This will execute the query for a single cell
            // corresponding to the data grid coordinates
            // specified in the OLAPState object.
            //
            cubeView = createCellView(state, cube);
            // The cell view is restricted to the selected cell, so its first data cell is the one
            // whose linked objects are read.
            IAPMdDataCell dataCell = fetchDataCell(state, cube, cubeView);

            // Get the list of LROs from the composite.
            //
            IAPComposite comp = ((IAPComposite) dataCell);
            IAPIterator iter = comp.getChildIterator("LRO");
            IAPBase item;
            HYAOLAPLRO dlro;

            // Walks the cell's children of type "LRO"; the explicit first call positions the
            // iterator before the done and next loop.
            iter.first();

            while (!iter.done()) {
                item = iter.item(indexHolder);
                // Children whose type toLro does not recognize come back as null and are skipped.
                dlro = toLro(item);

                if (dlro != null) {
                    retval.add(dlro);
                }
                iter.next();
            }

        } catch (NumberFormatException nfe) {
            HYAUtil.logException(nfe);
            throw new OlapException(100, 1, 
                false, 16009, nfe);

        } catch (Throwable t) {
            HYAUtil.logException(t);
            throw new OlapException(100, 1, 
                false, 16009, t);
        } finally {
            closeView(cubeView);
        }

        return retval;

    }

    /**
     * Reads the cell at coordinate 0 on all four positions; with a view built by createCellView
     * that origin is the single selected cell.
     */
    protected IAPMdDataCell fetchDataCell(OLAPState state, Cube cube, IAPQryCubeView cubeView)
                                   throws Exception, APException, OlapException {
        // Get first cell from resulting view grid
        //
        int[] index = new int[4];

        index[0] = 0;
        index[1] = 0;
        index[2] = 0;
        index[3] = 0;

        return cubeView.getDataCell(index);

    }

    /**
     * Works on a clone so the caller's state keeps its full selection; generateQuery still
     * overwrites this runner's option fields with the copy's values.
     */
    private IAPQryCubeView createCellView(OLAPState state, Cube cube) throws Exception {
        OLAPState copy = (OLAPState) state.clone();
        copy.restrictToSelectedCell();
        copy.setQueryMode(1);
        return createCubeView(generateQuery(copy, cube), cube);
    }

    /**
     * Maps the object type "Cell Note" to 0, "File" to 1 and "URL" to 2; any other type returns
     * null so callers can drop it.
     */
    protected HYAOLAPLRO toLro(IAPBase item) throws APException {
        HYAOLAPLRO dlro = null;
        String name = ((IAPPropertiedInstance) item).getPropertyValue("Name");
        String txt = ((IAPPropertiedInstance) item).getPropertyValue("Contents");
        String typ = ((IAPPropertiedInstance) item).getPropertyValue("Object Type");
        int x;

        if (typ.equals("Cell Note")) {
            x = 0;
        } else if (typ.equals("URL")) {
            x = 2;
        } else if (typ.equals("File")) {
            x = 1;
        } else {
            x = -1;
        }

        if (x != -1) {
            dlro = new HYAOLAPLRO();
            dlro.setName(name);
            dlro.setContents(txt);
            dlro.setType(x);
        }

        return dlro;
    }

    /**
     * Performs the fetch operations to return the drill through ID
     * for the supplied cube view (state) for the cube
     *
     * @param state OLAPState object used to build query's axis dimension definitions
     * @param cube Cube object used to access configuration and database information for subclasses
     * @return List containing the drill through IDs
     *
     */

    public List getDrillThroughIds(OLAPState state, Cube cube) throws OlapException {
        // Collects the names of the selected cell's children of type "DTLID", skipping null names;
        // an empty list means the cell has no drill-through entries.
        List retval = new ArrayList();
        IAPQryCubeView cubeView = null;

        try {
            // This will execute the query for a single cell
            // corresponding to the data grid coordinates
            // specified in the OLAPState object.
            //
            cubeView = createCellView(state, cube);
            IAPMdDataCell datacell = fetchDataCell(state, cube, cubeView);

            // Get the list of drill through IDs from the composite.
            //
            IAPComposite comp = ((IAPComposite) datacell);
            IAPIterator iter = comp.getChildIterator("DTLID");
            IAPBase item;
            String id;

            iter.first();

            while (!iter.done()) {
                item = iter.item(indexHolder);
                id = ((IAPNamedObject) item).getName();
                if (id != null) {
                    retval.add(id);
                }
                iter.next();
            }
        } catch (APException ape) {
            HYAUtil.logException(ape);
            throw new OlapException(100, 1, 
                false, 16009, ape);
        } catch (Exception t) {
            HYAUtil.logException(t);
            throw new OlapException(100, 1, 
                false, 16009, t);
        } finally {
            closeView(cubeView);
        }

        return retval;

    }

    /**
     * Performs the actual drill operation for a specific drill through ID
     * on the cube
     *
     * @param state OLAPState object that form the basis for the drill through query
     * @param cube Cube object used to access configuration and database information for subclasses
     * @param drillThroughId String containing the ID that identifies the specific drill through values
     *        to be retrieved
     * @return object that is used to represent the drill through content, normally this would be a grid of values
     *
     */

    public CellGrid getDrillThroughDetail(OLAPState state, Cube cube, String drillThroughId) throws OlapException {

        // Returns null when the selected cell has no drill-through child with the given ID;
        // otherwise returns a two-column grid named after that child.
        CellGrid retval = null;
        IAPQryCubeView cubeView = null;

        try {

            // This will execute the query for a single cell
            // corresponding to the data grid coordinates
            // specified in the OLAPState object.
            //
            cubeView = createCellView(state, cube);
            IAPMdDataCell datacell = fetchDataCell(state, cube, cubeView);

            // The child is looked up by exact ID among the cell's "DTLID" children.
            IAPBase child = ((IAPComposite) datacell).getChild(null, drillThroughId, "DTLID");

            if (child != null) {

                // Use the drill through ID to get the result set
                //
                IAPResultSet rs = ((IAPDrillThrough) child).executeQuery();
                rs.getMetaData();

                retval = new CellGrid(((IAPNamedObject) (IAPDrillThrough) child).getName(), "", "", "");

                // Build header grid
                //
                Vector header = new Vector();

                // The header holds two localized labels, description then value, matching the two
                // columns copied from each result row below.
                header.add(resources.getString("Line_Item_Detail_Description"));
                header.add(resources.getString("Line_Item_Detail_Value"));

                // Iterate through the result set to build the data grid
                //
                Vector data = new Vector();
                Vector dataRow;

                while (rs.next()) {
                    dataRow = new Vector();
                    // Each grid row keeps only result columns 2 and 3, in that order.
                    dataRow.add(rs.getValue(2));
                    dataRow.add(rs.getValue(3));
                    data.add(dataRow);
                }

                rs.close();
                retval.setData(data);
                retval.setHeader(header);
            }
        } catch (APException ape) {
            HYAUtil.logException(ape);
            throw new OlapException(100, 1, 
                false, 16009, ape);
        } catch (Throwable t) {
            HYAUtil.logException(t);
            throw new OlapException(100, 1, 
                false, 16009, t);
        } finally {
            closeView(cubeView);
        }

        return retval;

    }

    /**
     * Generates a Hyperion Statement SELECT query string
     *
     * The query is of the format:
     *  SELECT value
     *  FROM "CubeName"
     *  [WHERE]...
     *  [PROJECT ON EDGE]...
     *
     *
     * @param queryAxes QueryAxes object used to build query's edge definitions with
     *                                 properly prepared <f>AxisDimension</f>
     *                                 objects
     * @param cubeName The name of the target cube
     * @return HFM Statement query string
     * @see QueryAxes
     * @see AxisDimension
     */

    public String buildSelectStatement(QueryAxes queryAxes, String cubeName) throws OlapException {
        // Reads suppressMissing, suppressZero, showParent and memberFilter from the fields set by
        // generateQuery, so calling it directly uses whatever options the last query left behind.
        try {
            StringBuffer result = new StringBuffer("");
            StringBuffer projection;

            queryAxes.getAxisDimensions(2);
            StringBuffer wherestmt = buildWhereClause();
            projection = buildProjection(queryAxes, showParent, memberFilter);
            // Returns "" when no axis produced members; otherwise the text runs SELECT value FROM
            // "name", then any WHERE block, then each PROJECT ON EDGE block.
            if (!projection.toString().equals("")) {
                result.append("SELECT " + "value" + " FROM \"" + cubeName + "\" " + wherestmt + projection);
            }
            return result.toString();
        } catch (Throwable t) {
            throw new OlapException(100, 1,
                false, 16010, t);
        }
    }

    /**
     * Appends a subselect for each dimension on the edge and returns whether a following item
     * needs a leading comma; a null dimension list returns the incoming flag unchanged.
     */
    protected boolean appendMembers(boolean commaRequired, QueryAxes axes, int edgeNumber, StringBuffer memberList,
                                    Boolean showParent, String dimensionFilter) throws OlapException {
        List axisDimensions = axes.getAxisDimensions(edgeNumber);

        if (axisDimensions == null) {
            return commaRequired;
        }
        Iterator iter = axisDimensions.iterator();
        AxisDimension axisDimension;
        StringBuffer subSelect;
        boolean comma;

        while (iter.hasNext()) {
            axisDimension = (AxisDimension) iter.next();
            // The dimension definition comes from the cube field, which generateQuery sets.
            subSelect = HfmMdxBuilder.buildSubselectWithMembers(axisDimension, showParent, dimensionFilter, cube.getDimension(axisDimension.getDimensionName()));
            // Blank subselects are skipped without touching the flag, so dimensions A (blank), B
            // and C give "B,C" with no stray comma.
            comma = subSelect.toString().trim().length() > 0;

            if (comma) {
                if (commaRequired) {
                    memberList.append(",");
                }
                memberList.append(subSelect);
                commaRequired = true;
            }
        }

        return commaRequired;
    }

    /**
     * Starts each edge with no pending comma, so every clause begins directly with its first
     * subselect.
     */
    protected boolean appendAxisMembers(QueryAxes axes, int edgeNumber, StringBuffer memberList, Boolean showParent,
                                        String dimensionFilter) throws OlapException {
        return appendMembers(false, axes, edgeNumber, memberList, showParent, dimensionFilter);

    }

    /**
     * Axis 1 becomes the column edge, 2 the row edge and 3 the page edge, each emitted only when
     * it produced at least one subselect.
     */
    protected StringBuffer buildProjection(QueryAxes queryAxes, Boolean showParent, String dimensionFilter)
                                    throws OlapException {
        StringBuffer projection = new StringBuffer("");
        StringBuffer clause = new StringBuffer("");

        if (appendAxisMembers(queryAxes, 1, clause, showParent, dimensionFilter)) {
            projection.append("\nPROJECT ON EDGE COLUMN \n   WITH " + clause);
        }

        // The buffer is reused, so it is cleared before the next edge to stop earlier members
        // leaking into it.
        clause.setLength(0);

        if (appendAxisMembers(queryAxes, 2, clause, showParent, dimensionFilter)) {
            projection.append("\nPROJECT ON EDGE ROW \n   WITH " + clause);
        }

        clause.setLength(0);

        if (appendAxisMembers(queryAxes, 3, clause, showParent, dimensionFilter)) {
            projection.append("\nPROJECT ON EDGE PAGE \n   WITH " + clause);
        }

        clause.setLength(0);

        // Both edges 4 and 0 go into the slicer
        if (appendMembers(appendAxisMembers(queryAxes, 4, clause, showParent, dimensionFilter),
                queryAxes, 0, clause, showParent, dimensionFilter)) {
            // The slicer block is emitted only when edges 4 and 0 together produced text; the
            // result of edge 4 seeds the comma flag for edge 0.
            if (clause.toString().trim().length() > 0) {
                projection.append("\nPROJECT ON EDGE SLICER \n   WITH " + clause);
            }
        }

        return projection;
    }

    /**
     * With both options on the result is "\n   WHERE " followed by SuppressMissing() and
     * SuppressZero() on their own indented lines, separated by a comma and ending in a newline;
     * with both off it is empty.
     */
    protected StringBuffer buildWhereClause() {
        StringBuffer whereClause = new StringBuffer();
        StringBuffer conditionList = new StringBuffer();

        if (suppressMissing) {
            conditionList.append("\n       " + "SuppressMissing()");
        }

        if (suppressZero) {
            if (conditionList.toString().trim().length() > 0) {
                conditionList.append(",");
            }

            conditionList.append("\n       " + "SuppressZero()");

        }

        if (conditionList.toString().trim().length() > 0) {
            whereClause.append("\n   WHERE ");
            whereClause.append(conditionList);
        }

        if (whereClause.toString().trim().length() > 0) {
            whereClause.append("\n");
        }

        return whereClause;

    }

    /**
     * Fills <f>dataGrid</f> with data values from <f>cubeView</f>
     *
     * @param dataGrid The <f>ResultGrid</f> that will be populated with data values
     * @param cubeView <f>IAPQryCubeView</f> containing data resulting from the query
     *
     * @see IAPQryCubeView
     */
    protected void fillDataCells(ResultGrid dataGrid, IAPQryCubeView cubeView)
                          throws APException, OlapException {
        // Needs fillEdgeMembers to have run first on the same view and grid: it checks the grid's
        // row and column edges against the view's result counts before copying values.
        GridEdge grow;
        GridEdge gcol;
        CellList rowCellList;
        CellList colCellList;
        GridCell gridCell;
        CellData cellData;
        int[] dcWanted = new int[4];
        double[] dataRow;
        int[] cellFlagsRow;

        if ((dataGrid == null) || (dataGrid.getColumnAxis() == null) || (dataGrid.getRowAxis() == null)) {
            throw new OlapException(200, 1, 
                false, 16011);
        }

        if ((dataGrid.getRowAxis().getEdges() == null) ||
                (dataGrid.getRowAxis().getEdges().size() < 1)) {
            throw new OlapException(200, 1, 
                false, 16012);
        }

        if ((dataGrid.getColumnAxis().getEdges() == null) || (dataGrid.getColumnAxis().getEdges().size() < 1)) {
            throw new OlapException(200, 1, 
                false, 16013);
        }

        // Record data structure row (Edge) and column (Edge) overall edges
        //
        int numRows = dataGrid.getRowAxis().getEdges().size();
        // Row and column counts come from the edges fillEdgeMembers added, which may be fewer rows
        // than the view holds when the limit truncated the grid.
        int numCols = dataGrid.getColumnAxis().getEdges().size();
        int numPages = -1;
        int numLayers = -1;
        int numRowsInSet = 1;
        boolean error = false;

        // Edge type 2 gives the page count, 0 the row count in the view and 1 the layer count that
        // must match the grid columns.
        IAPIterator edges = cubeView.getEdges();

        edges.first();

        // Record layers and pages edge counts.
        //
        while (!edges.done()) {
            IAPQryCubeViewEdge edge = (IAPQryCubeViewEdge) edges.item(indexHolder);

            if (edge.getEdgeType() == 2) {
                numPages = edge.getResultCount();
            } else if (edge.getEdgeType() == 0) {
                numRowsInSet = edge.getResultCount();
            } else if (edge.getEdgeType() == 1) {
                numLayers = edge.getResultCount();
            }

            edges.next();
        }

        // A view without a page edge is read as a single page.
        numPages = (numPages == -1 ? 1 : numPages);

        // When we're limiting the rows we can't do a 1 to 1 check,
        // but the row count must still stay within bounds.
        //
        error = false;

        // With a limit, the grid may hold fewer rows than the view but no more than rowsPerPage;
        // for example, 143 grid rows pass when rowsPerPage is 143 and the view has 300. Without a
        // limit the counts must match exactly.
        if (limitEnabled) {
            error = !((numRows <= rowsPerPage && numRowsInSet >= numRows));
        } else {
            error = numRowsInSet != numRows;
        }

        if (error) {
            Object[] params = {String.valueOf(numRows), String.valueOf(numRowsInSet)};
            throw new OlapException(200, 1, 
                false, 16014, params);

        }

        // A missing column edge leaves numLayers at -1, which never equals the at least one grid
        // column, so it fails here too.
        if (numLayers == 0 || numCols != numLayers) {
            throw new OlapException(200, 1, 
                false, 16015);
        }

        double val;

        // Cells of every page go into the same row and column cell lists; each CellData records
        // its page number to tell them apart.
        for (int pageNum = 0; pageNum < numPages; pageNum++) {
            for (int r = 0; r < numRows; r++) {
                // Position 0 selects the row and position 2 the page, position 1 is -1 and
                // position 3 stays 0; the returned value and attribute arrays are indexed by
                // column.
                dcWanted[1] = -1;
                dcWanted[2] = pageNum;
                dcWanted[0] = r;

                dataRow = cubeView.getDataCellsViaCoordinates(dcWanted);
                cellFlagsRow = cubeView.getDataCellAttributesViaCoordinates(dcWanted);

                grow = (GridEdge) dataGrid.getRowAxis().getEdges().get(r); // (row)
                rowCellList = grow.getCellList();

                for (int col = 0; col < numCols; col++) {
                    cellData = new CellData(r, col, pageNum);

                    val = dataRow[col];

                    // When this attribute bit is set the value is replaced by 0.0 and the cell is
                    // marked blocked.
                    if ((cellFlagsRow[col] & 0x02000000) == 0x02000000) {
                        val = 0.0;
                        cellData.setBlocked(true);
                    }

                    cellData.setValue(val);

                    if (HssEssDataAttributeHelper.hasLRO(cellFlagsRow[col])) {
                        cellData.setAttribute("lro", true, true);
                        if (HssEssDataAttributeHelper.hasCellNoteLRO(cellFlagsRow[col])) {
                            cellData.setAttribute("noteLRO", true, true);
                        }
                    }

                    // Need to check for blocked out flag
                    // Need to check for drill through
                    //
                    if ((cellFlagsRow[col] & 0x10000000) == 0x10000000 &&
                            (cellFlagsRow[col] & 0x02000000) != 0x02000000) {
                        // Set only when the 0x10000000 bit is on and the blocked bit is off, so a
                        // blocked cell never offers drill-through.
                        cellData.setAttribute("lro", true, true);
                        cellData.setAttribute("drillThru", true, true);
                    }

                    // Both bits 0x04 and 0x10 must be set for the cell to be marked as carrying a
                    // note.
                    if ((cellFlagsRow[col] & 0x00000004) == 0x00000004 &&
                            (cellFlagsRow[col] & 0x00000010) == 0x00000010) {
                        cellData.setAttribute("lro", true, true);
                        cellData.setAttribute("noteLRO", true, true);
                    }


                    gcol = (GridEdge) dataGrid.getColumnAxis().getEdges().get(col);
                    colCellList = gcol.getCellList();

                    // The same GridCell object is added to both its row's and its column's cell
                    // list.
                    gridCell = new GridCell(cellData, grow, gcol);
                    rowCellList.addCell(gridCell);
                    colCellList.addCell(gridCell);
                }
            }
        }
    }

    /**
     * True when the five characters starting at index 1 are "-T-D("; regionMatches returns false
     * for names too short to hold them, so short names pass as ordinary members.
     */
    protected boolean isDrillThroughKey(String name) {
        return name.regionMatches(1, "-T-D(", 0, 5);
    }

    /**
     * Returns the position in DRILL_THROUGH_PREFIXES of the name's first five characters plus 14,
     * or "" when none of them matches.
     */
    protected String mapPrefixToCode(String name) {
        String retval = "";

        // Get the 5 bytes before "(" of a leading drill through key:
        //     [-T-D(xxx)]
        //
        String prefix = name.substring(0, 5);

        for (int i = 0; i < MdxBuilder.DRILL_THROUGH_PREFIXES.length; i++) {
            if (prefix.equals(MdxBuilder.DRILL_THROUGH_PREFIXES[i])) {
                // A match at index 0 yields "14", at index 2 yields "16".
                retval = String.valueOf(i + 14);
                break;
            }
        }

        return retval;
    }

    /**
     * Drops the first six characters and the last one: "X-T-D(Sales)", 12 characters long, yields
     * substring(6, 11), which is "Sales".
     */
    protected String extractMemberName(String name) {
        return name.substring(6, name.length() - 1);
    }

    /**
     * Builds the grid's row and column edges and its page and slicer layers from the view's edges,
     * and sets rowsPerPage, which fillDataCells later checks.
     */
    protected void fillEdgeMembers(ResultGrid dataGrid, IAPQryCubeView cubeView)
                            throws APException {
        int totalEdges;
        int totalMbrs;
        int offset;

        GridEdge newEdge;

        Vector memberList;

        IAPIterator edges = cubeView.getEdges();
        int rowCount = 0;

        // Apply limit setting...
        // We only need to do this once (at most), because
        // we'll always have matching columns.
        //
        if (limitEnabled) {
            // Only the column edge count is needed to size a page, so the scan stops at the first
            // edge of type 1.
            edges.first();

            while (!edges.done()) {
                IAPQryCubeViewEdge edge = (IAPQryCubeViewEdge) edges.item(indexHolder);

                // Get edge type; is it the column edge?
                //
                if (edge.getEdgeType() == 1) {
                    totalEdges = edge.getResultCount();
                    // rowsPerPage is maxCellCount divided by the column count, rounded up: 1000
                    // cells over 7 columns gives 142 remainder 6, so 143 rows.
                    rowsPerPage = this.maxCellCount / totalEdges;

                    if ((this.maxCellCount % totalEdges) > 0) {
                        rowsPerPage++; // rounding
                    }

                    break;
                }

                edges.next();
            }
        }

        // The iterator is rewound because the limit scan may have left it partway through the
        // edges.
        edges.first();

        while (!edges.done()) {
            Member tempMember;

            IAPQryCubeViewEdge edge = (IAPQryCubeViewEdge) edges.item(indexHolder);
            // Result count is the number of positions on the edge, and layer count is the number
            // of members at each position.
            totalEdges = edge.getResultCount();
            totalMbrs = edge.getLayerCount();

            // Types 0 and 1 become row and column edges with one GridEdge per position; types 2
            // and 3 become page and slicer layers.
            switch (edge.getEdgeType()) {
            case 0:
            case 1:

                // List contains members for each
                // edge.
                //
                for (int edgeIndex = 0; edgeIndex < totalEdges; edgeIndex++) {
                    newEdge = new GridEdge();
                    IAPIterator edgeMbrs = edge.getIndexMembers(edgeIndex);

                    IAPBase edgeMbr;
                    String mLabel;
                    String mDescription;

                    edgeMbrs.first();

                    while (!edgeMbrs.done()) {
                        edgeMbr = edgeMbrs.item(indexHolder);
                        mLabel = ((IAPNamedObject) edgeMbr).getName();

                        mDescription = ((IAPPropertiedInstance) edgeMbr).getPropertyValue(
                                "Description");

                        tempMember = new Member();


                        // A name carrying the drill through insert sequence (-T-D)
                        // is split into its prefix code and the pure member name.

                        if (this.isDrillThroughKey(mLabel)) {
                            // Drill-through members get member type 14, the code taken from their
                            // name prefix and the bare member name.
                            tempMember.setMemberType(14);
                            tempMember.setDrillThroughCode(this.mapPrefixToCode(mLabel));
                            tempMember.setName(extractMemberName(mLabel));


                        } else {
                            tempMember.setName(mLabel);


                        }

                        tempMember.setDescription(mDescription);

                        // The label variable is reused to hold the member's dimension name, which
                        // both the member and the flag lookup need.
                        mLabel = ((IAPNamedObject) ((IAPMdMember) edgeMbr).getDimension()).getName();



                        tempMember.setDimensionName(mLabel);

                        // Dimension lookup goes through the cube field set by generateQuery.
                        if (((Dimension) cube.getDimension(mLabel)).isFlagged()) {
                            tempMember.setFlag(1);
                        }

                        // Only row members read the relative generation; a value that does not
                        // parse is logged and leaves the member without indent or generation.
                        if (edge.getEdgeType() == 0) {
                            mDescription = ((IAPPropertiedInstance) edgeMbr).getPropertyValue("Relative Generation");

                            try {
                                int relGen = Integer.parseInt(mDescription);

                                // Indent by the relative generation
                                if (relGen > 1) {
                                    // A relative generation of 3 gives an indent of 2; values of 1
                                    // or less leave the indent unset.
                                    tempMember.setIndentLevel(relGen - 1);
                                }

                                tempMember.setRelativeGeneration(new Integer(relGen));
                            } catch (NumberFormatException nfe) {
                                HYAUtil.logException(nfe);
                            }
                        }

                        newEdge.getMembers().add(tempMember);
                        edgeMbrs.next();
                    }


                    // Initialize empty list of cells
                    //
                    newEdge.setCellList(new CellList());

                    // Type 0 positions go to the row axis and are counted so the limit can stop
                    // them; column positions are never truncated.
                    if (edge.getEdgeType() == 0) {
                        dataGrid.getRowAxis().getEdges().add(newEdge);
                        rowCount++;

                        // Reaching rowsPerPage marks the grid truncated and skips the remaining
                        // row positions of this edge.
                        if (limitEnabled && (rowCount == rowsPerPage)) {
                            dataGrid.setTruncated(true);
                            break;
                        }

                    } else {
                        dataGrid.getColumnAxis().getEdges().add(newEdge);
                    }
                }

                break;

            // One vector is created per layer, and each position's member at layer i goes into
            // vector i.
            case 2:
            case 3:

                // List contains members for each
                // edge.
                //
                memberList = new Vector();

                for (int j = 0; j < totalMbrs; j++) {
                    memberList.add(new Vector());
                }

                for (int edgeIndex = 0; edgeIndex < totalEdges; edgeIndex++) {
                    // The offset restarts at each position, so it tracks the member's layer within
                    // that position.
                    offset = 0;

                    IAPIterator edgeMbrs = edge.getIndexMembers(edgeIndex);
                    IAPBase edgeMbr;
                    String mLabel;

                    edgeMbrs.first();

                    while (!edgeMbrs.done()) {
                        edgeMbr = edgeMbrs.item(indexHolder);
                        mLabel = ((IAPNamedObject) edgeMbr).getName();

                        tempMember = new Member();
                        tempMember.setName(mLabel);

                        mLabel = ((IAPNamedObject) ((IAPMdMember) edgeMbr).getDimension()).getName();

                        String mDescription = ((IAPPropertiedInstance) edgeMbr).getPropertyValue(
                                "Description");

                        tempMember.setDimensionName(mLabel);
                        tempMember.setDescription(mDescription);

                        if (((Dimension) cube.getDimension(mLabel)).isFlagged()) {
                            tempMember.setFlag(1);
                        }

                        ((Vector) memberList.elementAt(offset)).add(tempMember);

                        offset++;
                        edgeMbrs.next();
                    }
                }

                // For example, a page edge with 2 layers and 3 positions adds 2 page layers of 3
                // members each; type 3 adds slicer layers the same way.
                if (edge.getEdgeType() == 2) {
                    Iterator iter = memberList.iterator();

                    while (iter.hasNext()) {
                        dataGrid.addPageLayer((Vector) iter.next());
                    }
                } else {
                    Iterator iter = memberList.iterator();

                    while (iter.hasNext()) {
                        dataGrid.addSlicerLayer((Vector) iter.next());
                    }
                }

                break;
            }

            edges.next();
        }

    }

    /**
     * Returns "*" unless hierarchy is non-null and true and the cube is an HfmCube, in which case
     * that cube's wildcard is returned.
     */
    String getDimensionFilter(Boolean hierarchy, Cube cube) {
        String result = "*";

        if ((hierarchy != null) && (hierarchy.booleanValue() == true) && (cube != null)) {
            if (cube instanceof HfmCube) {
                result = ((HfmCube) cube).getWildcard();
            }
        }

        return result;
    }
}
