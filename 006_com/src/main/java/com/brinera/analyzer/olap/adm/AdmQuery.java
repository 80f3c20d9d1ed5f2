/*
 * Turns a grid layout and its options into a query string for a cube, runs it through the cube
 * API, and copies the returned edges and cell values into a QueryResult. buildQuery copies the
 * options into instance fields, which buildMdx, buildWhereClause and buildProjection then read, so
 * each call on one instance overwrites the state of the previous one. doQuery chains buildQuery,
 * performQuery2, buildEdges and fillCells, and closes the view it opened in a finally block. The
 * linked-object and drill-through methods take the same path through createSizeView. They then act
 * on the first data cell or on the view's drill-through reports, inside engine transactions.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.Cube;
import com.brinera.analyzer.olap.DimensionSource;
import com.brinera.analyzer.olap.OlapComponent;
import com.brinera.analyzer.olap.OlapQuery;
import com.brinera.analyzer.olap.OlapQueryLro;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.olap.common.GridCell;
import com.brinera.analyzer.olap.common.EdgeTuple;
import com.brinera.analyzer.olap.common.TupleHeader;
import com.brinera.analyzer.olap.common.DrillThroughReport;
import com.brinera.analyzer.olap.common.QueryResult;
import com.brinera.analyzer.olap.common.LroFile;
import com.brinera.analyzer.olap.common.CellEdit;
import com.brinera.analyzer.olap.common.MemberSelection;
import com.brinera.analyzer.olap.common.MdxFunctionContext;
import com.brinera.analyzer.olap.common.RestrictFilter;
import com.brinera.analyzer.olap.common.CellList;
import com.brinera.analyzer.olap.common.MemberSpec;
import com.brinera.analyzer.olap.common.QueryLayout;
import com.brinera.analyzer.utils.exception.olap.OlapQueryException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.APException;
import com.brinera.ap.HssDataAttributeHelper;
import com.brinera.ap.IAPAction;
import com.brinera.ap.IAPActionInstance;
import com.brinera.ap.IAPBase;
import com.brinera.ap.IAPComposite;
import com.brinera.ap.IAPDomain;
import com.brinera.ap.IAPDrillThrough;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPMdAdm;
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
import com.brinera.ap.IAPResultSetMetaData;
import com.brinera.ap.IAPTransaction;
import com.brinera.ap.dataquery.CubeView;
import com.brinera.ap.essbase.HssEssDataAttributeHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

public class AdmQuery extends EssbaseBase
 implements OlapQuery, OlapQueryLro, DimensionSource, OlapComponent
{

    /**
     * Single-element array passed to every iterator item() call in this class; all methods of the
     * instance share it.
     */
    int indexBuffer[];
    /**
     * Query options. The constructor sets the same defaults that buildQuery passes to
     * getBooleanOption, and buildWhereClause unboxes the suppression and sparse flags directly.
     */
    protected Boolean showAll;
    protected Boolean showParent;
    protected Boolean parentFirst;
    protected Boolean suppressMissing;
    protected Boolean suppressSharedMembers;
    protected Boolean suppressZero;
    protected Boolean sparseReport;
    /**
     * Formula text taken from the RestrictFormula XML option; an empty string means no restriction
     * argument is written.
     */
    protected String restrictFormula;
    /**
     * Null leaves out ORDER BY entirely; true or false selects DESC or ASC on the tuple numbered
     * by topBotColumn.
     */
    protected Boolean sortDescending;
    /**
     * Top and bottom row counts and the ranked column. Each is used only when greater than zero,
     * so the default -1 turns ranking off.
     */
    protected Integer topRowCount;
    protected Integer topBotColumn;
    protected Integer botRowCount;
    /**
     * When true the query selects * instead of value, and fillCells also reads per-cell attribute
     * flags.
     */
    protected boolean selectAll;
    /**
     * Member selectors made by selectName. rowSelector is * unless showAll is set, while
     * colSelector always uses the alias table when one is known.
     */
    protected String rowSelector;
    protected String aliasTableName;
    protected String colSelector;
    /**
     * limited is true only when maxCellCount is positive. pageRows is then the column cap that
     * buildEdges works out from the cell limit and the row count.
     */
    protected boolean limited;
    protected int pageRows;
    protected int maxCellCount;
    protected int currentEdge;
    protected boolean hasFilter;
    /**
     * Quoted name of the last row-axis member selection. It is used only in the GROUP BY that
     * follows a ranked ORDER BY.
     */
    protected String groupByMember;
    /**
     * Cube of the latest buildQuery call. appendEdgeMembers and findDimensionIndex resolve
     * dimensions through it, so they need buildQuery to have run first.
     */
    protected Cube context;
    /**
     * debug prints each built query to standard output; engineDebug raises the engine debug level
     * around performOp.
     */
    protected boolean debug;
    protected boolean engineDebug;
    /**
     * Flags read by buildWhereClause. Duplicate(false) is written when duplicate is set and
     * skipDuplicate is not, and sparse adds Sparse(false) before SuppressMissing. Only the
     * package-private setters change them.
     */
    protected boolean skipDuplicate;
    protected boolean duplicate;
    protected boolean sparse;

    /**
     * Sets the same defaults buildQuery falls back to, so buildWhereClause finds every boxed field
     * it unboxes non-null.
     */
    public AdmQuery()
    {
        indexBuffer = new int[1];
        showAll = new Boolean("true");
        showParent = new Boolean("true");
        parentFirst = new Boolean("false");
        suppressMissing = new Boolean("false");
        suppressSharedMembers = new Boolean("true");
        suppressZero = new Boolean("false");
        sparseReport = new Boolean("false");
        restrictFormula = "";
        sortDescending = null;
        topRowCount = new Integer("-1");
        topBotColumn = new Integer("-1");
        botRowCount = new Integer("-1");
        selectAll = (new Boolean("false")).booleanValue();
        limited = false;
        pageRows = 0;
        maxCellCount = 0;
        debug = false;
        engineDebug = false;
        skipDuplicate = false;
        duplicate = false;
        sparse = false;
    }

    /**
     * Validates the layout, copies the options into fields, and returns the query text from
     * buildMdx. The row axis (2) must keep at least one member after excluded rows are subtracted,
     * and the column axis (1) must have a member. Each failed check throws its own
     * OlapQueryException code before any field is changed.
     */
    public String buildQuery(MdxFunctionContext params, Cube cube)
        throws OlapQueryException
    {
        if(cube == null)
            throw new OlapQueryException(100, 1, false, 16006);
        if(params == null)
            throw new OlapQueryException(100, 1, false, 16003);
        if(params.getLayout().getAxisMembers(2).size() - params.getExcludedRowCount() == 0)
            throw new OlapQueryException(100, 1, false, 16007);
        if(params.getLayout().getAxisMembers(1).size() == 0)
            throw new OlapQueryException(100, 1, false, 16008);
        context = cube;
        showAll = new Boolean(params.getLayout().isShowAll());
        showParent = params.getBooleanOption("ShowParent", "true");
        parentFirst = params.getBooleanOption("ParentFirst", "false");
        suppressMissing = params.getBooleanOption("SuppressMissing", "false");
        suppressSharedMembers = params.getBooleanOption("SuppressSharedMbrs", "true");
        suppressZero = params.getBooleanOption("SuppressZero", "false");
        sparseReport = params.getBooleanOption("SparseReport", "false");
        selectAll = params.isSelectAll();
        aliasTableName = params.getOption("AliasTableName", (String)null);
        // A blank RestrictFormula option clears any formula left from an earlier call. A non-blank
        // one is parsed as XML, and only its formula text is kept.
        String filterXML = params.getOption("RestrictFormula", "");
        if(filterXML.trim().length() > 0)
        {
            RestrictFilter tempFilter = new RestrictFilter();
            tempFilter.objectFromXML(filterXML);
            restrictFormula = tempFilter.getFormula();
        } else
        {
            restrictFormula = "";
        }
        // Reset on each call so that an absent SortDescending option drops ORDER BY instead of
        // keeping the previous call's value.
        sortDescending = null;
        String tempDesc = params.getOption("SortDescending", (String)null);
        if(tempDesc != null)
            sortDescending = new Boolean(tempDesc);
        topBotColumn = params.getIntegerOption("TopBotColumn", "-1");
        topRowCount = params.getIntegerOption("TopRowCount", "-1");
        botRowCount = params.getIntegerOption("BotRowCount", "-1");
        // MaxCellCount defaults to -1, which leaves limited false, so buildEdges and fillCells
        // skip their truncation logic.
        maxCellCount = params.getIntegerOption("MaxCellCount", "-1");
        limited = maxCellCount > 0;
        // Rows use the alias table only when showAll is set, while columns always use it. With
        // showAll false the row selector is *.
        rowSelector = selectName(showAll.booleanValue(), cube);
        colSelector = selectName(true, cube);
        String retVal = "";
        try
        {
            retVal = buildMdx(params.getLayout(), cube.getCubeName());
        }
        catch(OlapQueryException olapQEx)
        {
            // Rethrown unchanged, so validation and build errors from buildMdx reach the caller
            // with their own codes.
            throw olapQEx;
        }
        // Printing happens after a successful build, so failed builds print nothing.
        if(debug)
            System.out.println(retVal);
        return retVal;
    }

    /**
     * Sets the domain debug level to 1 when turning on and to 4 when turning off. A failure to
     * change it is ignored, so tracing never makes a query fail.
     */
    protected void applyDebugLevel(Cube thecube, boolean turnDebugOn)
    {
        IAPDomain dom = null;
        try
        {
            dom = ((EssbaseConnection)((CubeAdapter)thecube).getDatabase()).getDomain();
            if(turnDebugOn)
                dom.setDebugLevel(1);
            else
                dom.setDebugLevel(4);
        }
        catch(APException e) { }
    }

    /**
     * Opens a cube view for the cube, stores the query as its expression string at index 0, and
     * runs it. On success the caller owns the returned view and must pass it to closeView; every
     * caller in this class does so in a finally block. On APException the view is closed here, the
     * debug level is restored and the exception is rethrown. The log line reports the total time
     * and, separately, the time spent inside performOp.
     */
    public IAPQryCubeView performQuery2(String query, Cube thecube)
        throws APException, Exception
    {
        long startTime = System.currentTimeMillis();
        long startEssbaseTime = 0L;
        long stopEssbaseTime = 0L;
        long endTime = 0L;
        IAPMdCube essbaseCube = null;
        IAPQryCubeView qryc = null;
        try
        {
            // Finds the cube as the child of type Cube, with the cube's name, under the
            // connection's domain.
            essbaseCube = (IAPMdCube)((IAPComposite)((EssbaseConnection)((CubeAdapter)thecube).getDatabase()).getDomain()).getChild(null, thecube.getCubeName(), "Cube");
            qryc = essbaseCube.createCubeView();
            ((IAPQrySupportExpressions)qryc).setExpressionString(0, query);
            // The debug level is raised only around performOp and set back right after it, on the
            // success path and in the catch block alike.
            if(engineDebug)
                applyDebugLevel(thecube, true);
            startEssbaseTime = System.currentTimeMillis();
            ((IAPQryBase)qryc).performOp(null, false);
            stopEssbaseTime = System.currentTimeMillis();
            if(engineDebug)
                applyDebugLevel(thecube, false);
        }
        catch(APException apEx)
        {
            HYAUtil.logError(apEx);
            closeView(qryc);
            if(engineDebug)
                applyDebugLevel(thecube, false);
            throw apEx;
        }
        endTime = System.currentTimeMillis();
        HYAUtil.logInfo((new StringBuffer("HYAOLAPADMQuery::performQuery - ")).append(endTime - startTime).append("ms  (").append(stopEssbaseTime - startEssbaseTime).append("ms inside Essbase)").toString());
        return qryc;
    }

    /**
     * Accepts null. Errors while closing are swallowed, so it can run in finally blocks without
     * replacing the exception already in flight.
     */
    public void closeView(IAPQryCubeView qry)
    {
        if(qry != null)
        {
            try
            {
                ((IAPQryBase)qry).closeQuery();
            }
            catch(APException apEx) { }
        }
    }

    /**
     * Runs the full query path and returns the filled QueryResult, or null for one engine code and
     * for an empty axis. Other engine codes map to OlapQueryException codes 10004 or 10005, and
     * any other failure is wrapped with 16009. The view is closed on every path.
     */
    public QueryResult doQuery(MdxFunctionContext params, Cube thecube)
        throws OlapQueryException
    {
        long startTime = System.currentTimeMillis();
        IAPQryCubeView qryc = null;
        QueryResult qry = null;
        try
        {
            qryc = performQuery2(buildQuery(params, thecube), thecube);
            qry = new QueryResult();
            qry.setMaxCellCount(maxCellCount);
            buildEdges(qry, qryc, params, thecube);
            fillCells(qry, qryc);
        }
        catch(APException apEx)
        {
            // The native code is preferred. When it is 0, the generic error code picks the case
            // instead.
            int essEx = apEx.item().getNativeCode();
            if(essEx == 0)
                essEx = apEx.item().getErrorCode();
            switch(essEx)
            {
            // This code yields a null result rather than an exception.
            case 1040:
                qry = null;
                break;

            // These codes share one exception that carries the engine's message text.
            case 1144:
            case 1029:
            case 1001006:
            case 1001013:
            case 502:
            case 1001005:
            case 1001004:
                throw new OlapQueryException(100, 10004, false, apEx.getMessage(), null);

            // A separate code, 10005, again carrying the engine's message.
            case 1001208:
                throw new OlapQueryException(100, 10005, false, apEx.getMessage(), null);

            default:
                throw new OlapQueryException(100, 1, false, 16009, apEx);
            }
        }
        catch(OlapQueryException olapQEx)
        {
            // Code 10001 is what fillCells raises when an axis has no tuples, so an empty grid
            // also returns null. Any other OlapQueryException, including buildQuery's validation
            // errors, is rewrapped as 16009.
            if(olapQEx.getCode() == 10001)
                qry = null;
            else
                throw new OlapQueryException(100, 1, false, 16009, olapQEx);
        }
        catch(Exception jdbcEx)
        {
            throw new OlapQueryException(100, 1, false, 16009, jdbcEx);
        } finally
        {
            // Runs on every path, including those that return null, so the view from performQuery2
            // is always released.
            closeView(qryc);
        }
        long stopTime = System.currentTimeMillis();
        HYAUtil.logInfo((new StringBuffer("HYAOLAPADMQuery::doQuery - ")).append(stopTime-startTime).append("ms  - including performQuery()").toString());
        return qry;
    }

    /**
     * Lists the linked objects attached to the first cell of a default-option query, converting
     * each with toLro. Objects of an unknown type, for which toLro returns null, are left out. The
     * default alias table is applied while reading, and the previous one is applied again
     * afterwards.
     */
    public List getLros(MdxFunctionContext params, Cube thecube)
        throws OlapQueryException
    {
        List vec = new ArrayList();
        IAPQryCubeView qryc = null;
        try
        {
            qryc = createSizeView(params, thecube);
            IAPMdDataCell dataCell = getDataCell(qryc);
            // The current alias table is remembered so it can be applied again after the default
            // one is used for reading properties.
            String prev = ((CubeAdapter)thecube).getCurrentAliasTable();
            String current = ((CubeAdapter)thecube).getDefaultAliasTable();
            ((CubeAdapter)thecube).applyAliasTable(current);
            IAPComposite composite = (IAPComposite)dataCell;
            IAPIterator childs = composite.getChildIterator("LRO");
            for(childs.first(); !childs.done(); childs.next())
            {
                HYAOLAPLRO temp = toLro(childs.item(indexBuffer));
                if(temp != null)
                    vec.add(temp);
            }

            ((CubeAdapter)thecube).applyAliasTable(prev);
        }
        catch(NumberFormatException nbrEx)
        {
            // Reached when toLro cannot parse an Update Date property as a long number.
            HYAUtil.logError(nbrEx);
            throw new OlapQueryException(100, 1, false, 16009, nbrEx);
        }
        catch(Exception sqlEx)
        {
            HYAUtil.logError(sqlEx);
            throw new OlapQueryException(100, 1, false, 16009, sqlEx);
        } finally
        {
            closeView(qryc);
        }
        return vec;
    }

    /**
     * Copies the contents of the named File linked object into memory and pairs them with its
     * Contents property. A name that is absent, or that names a non-File object, leaves theFile
     * null. That is reported as error 16009 after the view has been closed.
     */
    public LroFile getLroFile(MdxFunctionContext params, Cube thecube, String name)
        throws OlapQueryException
    {
        LroFile theFile = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        IAPQryCubeView qryc = null;
        try
        {
            qryc = createSizeView(params, thecube);
            IAPMdDataCell dataCell = getDataCell(qryc);
            String prev = ((CubeAdapter)thecube).getCurrentAliasTable();
            String current = ((CubeAdapter)thecube).getDefaultAliasTable();
            ((CubeAdapter)thecube).applyAliasTable(current);
            IAPComposite composite = (IAPComposite)dataCell;
            IAPBase tChild = composite.getChild(null, name, "LRO");
            if(tChild != null)
            {
                String objType = ((IAPPropertiedInstance)tChild).getPropertyValue("Object Type");
                if(objType.equals("File"))
                {
                    IAPAction act = (IAPAction)tChild;
                    IAPActionInstance actInst = act.createActionInstance("GetLroContentsToFile");
                    // The file-name parameter receives the in-memory stream, so the action writes
                    // the object's bytes into bos.
                    actInst.setParameterValue("File name", bos);
                    // executeAction wraps the action in its own begun and committed transaction.
                    executeAction(thecube, tChild, actInst);
                    String docType = ((IAPPropertiedInstance)tChild).getPropertyValue("Contents");
                    theFile = new LroFile(bos, docType);
                }
            }
            ((CubeAdapter)thecube).applyAliasTable(prev);
        }
        catch(Exception sqlEx)
        {
            HYAUtil.logError(sqlEx);
            throw new OlapQueryException(100, 1, false, 16009, sqlEx);
        } finally
        {
            closeView(qryc);
        }
        if(theFile == null)
            throw new OlapQueryException(100, 1, false, 16009);
        else
            return theFile;
    }

    /**
     * Attaches a cell note with no description to the first cell of the query.
     */
    public void addCellNote(MdxFunctionContext params, Cube thecube, String cellNote)
        throws OlapQueryException
    {
        addLro(params, thecube, cellNote, null, "Cell Note");
    }

    /**
     * Attaches a URL with an optional description to the first cell of the query.
     */
    public void addUrl(MdxFunctionContext params, Cube thecube, String urlString, String urlDescription)
        throws OlapQueryException
    {
        addLro(params, thecube, urlString, urlDescription, "URL");
    }

    /**
     * Creates a File linked object on the first cell inside a transaction, then rereads the list
     * to find the name the server gave it. The returned handle is the name of the first File
     * object, in iterator order, whose description equals fileDescription; a null description
     * counts as matching null. Null is returned when none matches.
     */
    public String addFileLro(MdxFunctionContext params, Cube thecube, InputStream fileContents, String fileDescription, String fileContentType)
        throws OlapQueryException
    {
        String newHandle = null;
        IAPQryCubeView qryc = null;
        try
        {
            qryc = createSizeView(params, thecube);
            IAPMdDataCell dataCell = getDataCell(qryc);
            String prev = ((CubeAdapter)thecube).getCurrentAliasTable();
            String current = ((CubeAdapter)thecube).getDefaultAliasTable();
            ((CubeAdapter)thecube).applyAliasTable(current);
            // The transaction is begun before createChild and committed only after addChild, so
            // the property settings and the add go in together.
            IAPTransaction trans = createTransaction2(thecube);
            trans.begin();
            IAPComposite composite = (IAPComposite)dataCell;
            IAPBase tChild = composite.createChild("LRO");
            ((IAPPropertiedInstance)tChild).setPropertyValue("Name", "xyzzy");
            // An empty or null description is not set, so the matching loop compares against
            // whatever the server stores.
            if(fileDescription != null && fileDescription.length() > 0)
                ((IAPPropertiedInstance)tChild).setPropertyValue("Description", fileDescription);
            // Contents are set only for a non-null stream, together with the given content type.
            if(fileContents != null)
                ((IAPPropertiedInstance)tChild).setPropertyValue("Contents", fileContents, fileContentType);
            ((IAPPropertiedInstance)tChild).setPropertyValue("Object Type", "File");
            composite.addChild(tChild);
            trans.commit();
            // Refreshing after the commit makes the iterator include the object just added.
            composite.refreshChildren("LRO");
            IAPIterator childs = composite.getChildIterator("LRO");
            for(childs.first(); !childs.done(); childs.next())
            {
                HYAOLAPLRO temp = toLro(childs.item(indexBuffer));
                // Skips objects of unknown type, objects not of type File (code 1 from toLro), and
                // objects with a different description.
                if(temp == null || temp.getObjectType().intValue() != 1 || (fileDescription == null ? temp.getDescription() != null : !fileDescription.equals(temp.getDescription())))
                    continue;
                newHandle = temp.getName();
                break;
            }

            ((CubeAdapter)thecube).applyAliasTable(prev);
        }
        catch(Exception sqlEx)
        {
            HYAUtil.logError(sqlEx);
            throw new OlapQueryException(100, 1, false, 16009, sqlEx);
        } finally
        {
            closeView(qryc);
        }
        return newHandle;
    }

    /**
     * Shared by addCellNote and addUrl. It creates one linked object of type objType on the first
     * cell inside its own transaction. Null or empty content and description are simply not set.
     */
    protected void addLro(MdxFunctionContext params, Cube thecube, String objContent, String objDescription, String objType)
        throws OlapQueryException
    {
        IAPQryCubeView qryc = null;
        try
        {
            qryc = createSizeView(params, thecube);
            IAPMdDataCell dataCell = getDataCell(qryc);
            String prev = ((CubeAdapter)thecube).getCurrentAliasTable();
            String current = ((CubeAdapter)thecube).getDefaultAliasTable();
            ((CubeAdapter)thecube).applyAliasTable(current);
            IAPTransaction trans = createTransaction2(thecube);
            trans.begin();
            IAPComposite composite = (IAPComposite)dataCell;
            IAPBase tChild = composite.createChild("LRO");
            ((IAPPropertiedInstance)tChild).setPropertyValue("Name", "xyzzy");
            if(objDescription != null && objDescription.length() > 0)
                ((IAPPropertiedInstance)tChild).setPropertyValue("Description", objDescription);
            if(objContent != null && objContent.length() > 0)
                ((IAPPropertiedInstance)tChild).setPropertyValue("Contents", objContent);
            ((IAPPropertiedInstance)tChild).setPropertyValue("Object Type", objType);
            composite.addChild(tChild);
            trans.commit();
            ((CubeAdapter)thecube).applyAliasTable(prev);
            composite.refreshChildren("LRO");
        }
        catch(Exception sqlEx)
        {
            HYAUtil.logError(sqlEx);
            throw new OlapQueryException(100, 1, false, 16009, sqlEx);
        } finally
        {
            closeView(qryc);
        }
    }

    /**
     * Deletes the first linked object whose Name equals lroHandle, in its own transaction. If none
     * matches, nothing is changed and no error is raised.
     */
    public void deleteLro(MdxFunctionContext params, Cube thecube, String lroHandle)
        throws OlapQueryException
    {
        IAPQryCubeView qryc = null;
        try
        {
            qryc = createSizeView(params, thecube);
            IAPMdDataCell dataCell = getDataCell(qryc);
            String prev = ((CubeAdapter)thecube).getCurrentAliasTable();
            String current = ((CubeAdapter)thecube).getDefaultAliasTable();
            ((CubeAdapter)thecube).applyAliasTable(current);
            IAPComposite composite = (IAPComposite)dataCell;
            IAPIterator childs = composite.getChildIterator("LRO");
            for(childs.first(); !childs.done(); childs.next())
            {
                IAPBase tChild = childs.item(indexBuffer);
                // A transaction is created only once a match is found, so a miss opens none.
                if(((IAPPropertiedInstance)tChild).getPropertyValue("Name").equals(lroHandle))
                {
                    IAPTransaction trans = createTransaction2(thecube);
                    trans.begin();
                    composite.deleteChild(tChild);
                    trans.commit();
                    break;
                }
            }

            ((CubeAdapter)thecube).applyAliasTable(prev);
        }
        catch(Exception sqlEx)
        {
            HYAUtil.logError(sqlEx);
            throw new OlapQueryException(100, 1, false, 16009, sqlEx);
        } finally
        {
            closeView(qryc);
        }
    }

    /**
     * Builds and runs a query from a clone of params after resetOptions and setQueryMode(1).
     * buildQuery then rewrites the instance fields from that clone, replacing the options of any
     * earlier query. The caller must close the returned view.
     */
    protected IAPQryCubeView createSizeView(MdxFunctionContext params, Cube thecube)
        throws Exception
    {
        MdxFunctionContext context2 = (MdxFunctionContext)params.clone();
        context2.resetOptions();
        context2.setQueryMode(1);
        return performQuery2(buildQuery(context2, thecube), thecube);
    }

    /**
     * Returns the cell at column 0, row 0, page 0 of the given view. The LRO methods all act
     * on this cell.
     */
    protected IAPMdDataCell getDataCell(IAPQryCubeView qryc)
        throws Exception, APException, OlapQueryException
    {
        // Index 0 is the column, 1 the row and 2 the page, the same layout fillCells uses; index 3
        // is also set to 0.
        int coords[] = new int[4];
        coords[1] = 0;
        coords[2] = 0;
        coords[0] = 0;
        coords[3] = 0;
        return qryc.getDataCell(coords);
    }

    /**
     * Executes inst on target between begin and commit of a new transaction.
     */
    protected void executeAction(Cube thecube, IAPBase target, IAPActionInstance inst)
        throws APException
    {
        IAPAction act = (IAPAction)target;
        IAPTransaction trans = createTransaction2(thecube);
        trans.begin();
        act.execute(inst);
        trans.commit();
    }

    /**
     * Reads the object's properties and maps Object Type to a code: Cell Note 0, File 1, URL 2.
     * Any other type gives null. Access Level maps to 1 for read, 2 for write and 0 otherwise.
     */
    protected HYAOLAPLRO toLro(IAPBase lro)
        throws APException
    {
        HYAOLAPLRO newLRO = null;
        String objName = ((IAPPropertiedInstance)lro).getPropertyValue("Name");
        String objDesc = ((IAPPropertiedInstance)lro).getPropertyValue("Description");
        String objContent = ((IAPPropertiedInstance)lro).getPropertyValue("Contents");
        String objOwner = ((IAPPropertiedInstance)lro).getPropertyValue("User Name");
        String timestamp = ((IAPPropertiedInstance)lro).getPropertyValue("Update Date");
        String objType = ((IAPPropertiedInstance)lro).getPropertyValue("Object Type");
        String accessLevel = ((IAPPropertiedInstance)lro).getPropertyValue("Access Level");
        int typeCode;
        if(objType.equals("Cell Note"))
            typeCode = 0;
        else
        if(objType.equals("URL"))
            typeCode = 2;
        else
        if(objType.equals("File"))
            typeCode = 1;
        else
            typeCode = -1;
        int accessCode;
        if(accessLevel.equals("Access read"))
            accessCode = 1;
        else
        if(accessLevel.equals("Access write"))
            accessCode = 2;
        else
            accessCode = 0;
        // Update Date is parsed even for unknown types, so a non-numeric value throws
        // NumberFormatException before the type check.
        Long updateDate = new Long(timestamp);
        if(typeCode != -1)
        {
            newLRO = new HYAOLAPLRO();
            newLRO.setName(objName);
            newLRO.setDescription(objDesc);
            newLRO.setContents(objContent);
            newLRO.setOwner(objOwner);
            newLRO.setUpdateDate(updateDate);
            newLRO.setAccessLevel(accessCode);
            newLRO.setObjectType(typeCode);
        }
        return newLRO;
    }

    /**
     * Each call creates a new transaction from the connection's domain; callers begin and commit
     * it themselves.
     */
    protected IAPTransaction createTransaction2(Cube cube)
        throws APException
    {
        IAPTransaction trans = null;
        trans = ((IAPMdAdm)((EssbaseConnection)((CubeAdapter)cube).getDatabase()).getDomain()).createTransaction();
        return trans;
    }

    /**
     * Runs the SetEISServerName action on the cube between begin and commit. An APException is
     * logged and rethrown with code 2 and the engine message.
     */
    public void setEisServerName(Cube olapCube, String eisServerName)
        throws OlapQueryException
    {
        try
        {
            IAPTransaction trans = createTransaction2(olapCube);
            trans.begin();
            IAPMdCube mCube = ((CubeAdapter)olapCube).getCube();
            IAPAction act = (IAPAction)mCube;
            IAPActionInstance actInst = act.createActionInstance("SetEISServerName");
            actInst.setParameterValue("EIS server name", eisServerName);
            act.execute(actInst);
            trans.commit();
        }
        catch(APException olapQEx)
        {
            HYAUtil.logError(olapQEx);
            throw new OlapQueryException(100, 2, false, olapQEx.getMessage(), olapQEx);
        }
    }

    /**
     * Same pattern as setEisServerName, with the SetDTUserNamePassword action receiving both
     * values as separate parameters.
     */
    public void setDtCredentials(Cube olapCube, String userName, String passWord)
        throws OlapQueryException
    {
        try
        {
            IAPTransaction trans = createTransaction2(olapCube);
            trans.begin();
            IAPMdCube mCube = ((CubeAdapter)olapCube).getCube();
            IAPAction act = (IAPAction)mCube;
            IAPActionInstance actInst = act.createActionInstance("SetDTUserNamePassword");
            actInst.setParameterValue("DTUsername", userName);
            actInst.setParameterValue("DTPassword", passWord);
            act.execute(actInst);
            trans.commit();
        }
        catch(APException olapQEx)
        {
            HYAUtil.logError(olapQEx);
            throw new OlapQueryException(100, 2, false, olapQEx.getMessage(), olapQEx);
        }
    }

    /**
     * Collects the non-null names of the drill-through reports listed for argument 0 by the view
     * of a default-option query.
     */
    public List getDrillThroughNames(MdxFunctionContext params, Cube thecube)
        throws OlapQueryException
    {
        List vec = new ArrayList();
        IAPQryCubeView qryc = null;
        try
        {
            qryc = createSizeView(params, thecube);
            CubeView adec = (CubeView)qryc;
            IAPIterator childs = adec.getDrillThroughReports(0);
            IAPBase dt = null;
            String dtName = null;
            for(childs.first(); !childs.done(); childs.next())
            {
                dt = childs.item(indexBuffer);
                dtName = ((IAPNamedObject)dt).getName();
                if(dtName != null)
                    vec.add(dtName);
            }

        }
        catch(APException olapEx)
        {
            // Any of the three listed native codes is swallowed, so the names collected so far are
            // returned. Every other code is logged and rethrown: 1101, 1102 and 1103 map to their
            // own codes, and the rest map to 2.
            int nativeApiCode = olapEx.item().getNativeCode();
            if(nativeApiCode != 1100021 && nativeApiCode != 1020064 && nativeApiCode != 502) // other codes return the names collected so far
            {
            	HYAUtil.logError(olapEx);
            	int code = 2;
            	switch (nativeApiCode) {
            		case 1101: code = 100008; break;
            		case 1102: code = 100009; break;
            		case 1103: code = 100010; break;
            	}
            	throw new OlapQueryException(100, code, false, olapEx.getLocalizedMessage(), olapEx);
            }
        }
        catch(Exception jdbcEx)
        {
            HYAUtil.logError(jdbcEx);
            throw new OlapQueryException(100, 1, false, jdbcEx.getMessage(), jdbcEx);
        } finally
        {
            closeView(qryc);
        }
        return vec;
    }

    /**
     * Finds the drill-through report whose name matches reportName ignoring case, runs it, and
     * returns its id, governors, column names and rows. Returns null when no report matches.
     */
    public DrillThroughReport getDrillThroughReport(MdxFunctionContext params, Cube thecube, String reportName)
        throws OlapQueryException
    {
        DrillThroughReport ret = null;
        IAPQryCubeView qryc = null;
        try
        {
            qryc = createSizeView(params, thecube);
            CubeView adec = (CubeView)qryc;
            IAPIterator childs = adec.getDrillThroughReports(0);
            IAPBase dt = null;
            boolean anXDT = false;
            String dtName = null;
            // The loop advances only on a miss, so dt still holds the matching report when the
            // loop stops.
            childs.first();
            while(!anXDT && !childs.done())
            {
                dt = childs.item(indexBuffer);
                dtName = ((IAPNamedObject)dt).getName();
                if(dtName != null && dtName.equalsIgnoreCase(reportName))
                    anXDT = true;
                else
                    childs.next();
            }

            IAPResultSet rs = null;
            IAPResultSetMetaData rsMeta = null;
            // The anXDT check matters because, on a miss, dt keeps the last report seen.
            if(anXDT && dt != null)
            {
                IAPDrillThrough idt = (IAPDrillThrough)dt;
                rs = idt.executeQuery();
                try
                {
                    rsMeta = rs.getMetaData();
                    ret = new DrillThroughReport(((IAPNamedObject)dt).getName(), ((IAPPropertiedInstance)dt).getPropertyValue("DtReportId"), ((IAPPropertiedInstance)dt).getPropertyValue("DtRowGoverner"), ((IAPPropertiedInstance)dt).getPropertyValue("DtTimeGoverner"));
                    Vector colNames = new Vector();
                    // Columns are addressed by zero-based index, both for names and for values.
                    for(int i = 0; i < rsMeta.getColumnCount(); i++)
                        colNames.add(rsMeta.getColumnName(i));

                    Vector tmp = null;
                    Vector ret2 = new Vector();
                    // Each rs.next() fills one row Vector; the loop's update step then adds that
                    // filled row to ret2.
                    for(; rs.next(); ret2.add(tmp))
                    {
                        tmp = new Vector();
                        for(int i = 0; i < rsMeta.getColumnCount(); i++)
                            tmp.add(rs.getValue(i));

                    }

                    ret.setRows(ret2);
                    ret.setColumnNames(colNames);
                }
                finally
                {
                    // Closes the result set even when reading the rows fails.
                    rs.close();
                }
            }
        }
        catch(APException olapEx)
        {
            // Same mapping as in getDrillThroughNames, except that here every APException is
            // thrown.
            HYAUtil.logError(olapEx);
            int code = 2;
            switch (olapEx.item().getNativeCode()) {
        		case 1101: code = 100008; break;
        		case 1102: code = 100009; break;
        		case 1103: code = 100010; break;
            }
            throw new OlapQueryException(100, code, false, olapEx.getLocalizedMessage(), olapEx);
        }
        catch(Exception jdbcEx)
        {
            HYAUtil.logError(jdbcEx);
            throw new OlapQueryException(100, 1, false, jdbcEx.getMessage(), jdbcEx);
        } finally
        {
            closeView(qryc);
        }
        return ret;
    }

    /**
     * Assembles SELECT value FROM "cube", then the WHERE, ORDER BY and GROUP BY text from
     * buildWhereClause, then the PROJECT clauses. Any exception is wrapped with code 16010.
     * Example: cube Sales with only the default SuppressSharedMembers active gives SELECT value
     * FROM "Sales" WHERE SuppressSharedMembers(), followed by the edge clauses.
     */
    public String buildMdx(QueryLayout rs, String cubeName)
        throws OlapQueryException
    {
        StringBuffer tmp = new StringBuffer("");

        try
        {
            hasFilter = false;
            List cols = rs.getAxisMembers(2);
            // groupByMember must be set before buildWhereClause runs, because that method reads
            // it.
            groupByMember = (new StringBuffer("\"")).append(((MemberSelection)cols.get(cols.size() - 1)).getName()).append("\"").toString();
            StringBuffer whereClause = buildWhereClause();
            StringBuffer projection = buildProjection(rs, showParent, rowSelector, colSelector);
            if(!projection.equals(""))
            {
                String col1 = "";
                // selectAll asks for * instead of value; fillCells then also reads the cell
                // attributes.
                if(selectAll)
                    col1 = "*";
                else
                    col1 = "value";
                tmp.append((new StringBuffer("SELECT ")).append(col1).append(" FROM \"").append(cubeName).append("\" ").append(whereClause).append(projection).toString());
            }
        }
        catch(Exception e)
        {
            throw new OlapQueryException(100, 1, false, 16010, e);
        }
        return tmp.toString();
    }

    /**
     * Appends one subselect per member selection of the axis to edgeDef, separated by commas. It
     * returns whether anything has been written, counting earlier text through needComma. Type 0
     * uses *, types 1 and 3 use levelRowSelector, and type 2 and any other type use
     * constantRowSelector. Subselects that are blank after trimming are skipped and produce no
     * comma.
     */
    protected boolean appendEdgeMembers(boolean needComma, QueryLayout gridRow, int axis, StringBuffer edgeDef, 
    		Boolean showParent, String constantRowSelector, String levelRowSelector)
    	throws OlapQueryException
    {
        Iterator iter = null;
        currentEdge = axis;
        List edgeSet = gridRow.getAxisMembers(axis);
        // A null axis list appends nothing and returns needComma unchanged.
        if(edgeSet != null)
        {
            for(iter = edgeSet.iterator(); iter.hasNext();)
            {
                MemberSelection member = (MemberSelection)iter.next();
                String selector = "";
                switch(member.getSelectionType())
                {
                case 0: // '\0'
                    selector = "*";
                    break;

                case 1: // '\001'
                    selector = levelRowSelector;
                    break;

                case 2: // '\002'
                    selector = constantRowSelector;
                    break;

                case 3: // '\003'
                    selector = levelRowSelector;
                    break;

                default:
                    selector = constantRowSelector;
                    break;
                }
                // The dimension is resolved through context, which buildQuery sets.
                StringBuffer subSel = MdxBuilder.setSubselect(member, showParent, selector, context.getDimension(member.getDimensionName()));
                boolean hasSubSel = subSel.toString().trim().length() > 0;
                if(hasSubSel)
                {
                    if(needComma)
                        edgeDef.append(",");
                    edgeDef.append(subSel);
                    needComma = true;
                }
            }

        }
        return needComma;
    }

    /**
     * Starts an edge with no pending comma.
     */
    protected boolean appendEdge(QueryLayout gridRow, int axis, StringBuffer edgeDef, Boolean showParent, String constantRowSelector, String levelRowSelector)
    	throws OlapQueryException
    {
        boolean needComma = false;
        return appendEdgeMembers(needComma, gridRow, axis, edgeDef, showParent, constantRowSelector, levelRowSelector);

    }

    /**
     * Writes a PROJECT ON EDGE clause for each axis with content: axis 1 as COLUMN, 2 as ROW, 3 as
     * PAGE, and axes 4 and 0 together as SLICER. edgeDef is cleared between edges so text does not
     * carry over. Example: if axis 4 yields one subselect and axis 0 yields two, the slicer gets
     * all three, joined by commas.
     */
    protected StringBuffer buildProjection(QueryLayout gridRow, Boolean showParent, String constantRowSelector, String levelRowSelector)
        throws OlapQueryException
    {
        StringBuffer edges = new StringBuffer("");
        StringBuffer edgeDef = new StringBuffer("");
        if(appendEdge(gridRow, 1, edgeDef, showParent, constantRowSelector, levelRowSelector))
            edges.append((new StringBuffer("\nPROJECT ON EDGE COLUMN \n   WITH ")).append(edgeDef).toString());
        edgeDef.setLength(0);
        if(appendEdge(gridRow, 2, edgeDef, showParent, constantRowSelector, levelRowSelector))
            edges.append((new StringBuffer("\nPROJECT ON EDGE ROW \n   WITH ")).append(edgeDef).toString());
        edgeDef.setLength(0);
        if(appendEdge(gridRow, 3, edgeDef, showParent, constantRowSelector, levelRowSelector))
            edges.append((new StringBuffer("\nPROJECT ON EDGE PAGE \n   WITH ")).append(edgeDef).toString());
        edgeDef.setLength(0);
        // The slicer flag from axis 4 is passed on to axis 0, so a comma separates members coming
        // from the two lists.
        boolean needComma = appendEdge(gridRow, 4, edgeDef, showParent, constantRowSelector, levelRowSelector);
        boolean hasMember = appendEdgeMembers(needComma, gridRow, 0, edgeDef, showParent, constantRowSelector, levelRowSelector);
        if(hasMember && edgeDef.toString().trim().length() > 0)
            edges.append((new StringBuffer("\nPROJECT ON EDGE SLICER \n   WITH ")).append(edgeDef).toString());
        return edges;
    }

    /**
     * Builds the WHERE list from the flags, the restriction formula and the ranking, then adds
     * ORDER BY and GROUP BY. Each argument after the first is preceded by a comma, decided by
     * whether args already has non-blank text. Example: default flags with topRowCount 10,
     * topBotColumn 3 and sortDescending true give WHERE SuppressSharedMembers(), Topmost(10, 3)
     * ORDER BY TUPLE 3 DESC GROUP BY the quoted last row member. Returns an empty buffer when
     * nothing applies.
     */
    protected StringBuffer buildWhereClause()
    {
        StringBuffer where = new StringBuffer();
        StringBuffer args = new StringBuffer();
        StringBuffer orderBy = new StringBuffer();
        if(duplicate && !skipDuplicate)
            args.append("\n       Duplicate(false)");
        if(suppressMissing)
        {
            if(args.toString().trim().length() > 0)
                args.append(",");
            // With sparse set, Sparse(false) and its trailing comma are written immediately before
            // SuppressMissing.
            if(sparse)
                args.append("\n       Sparse(false),");
            args.append("\n       SuppressMissing()");
        }
        if(suppressSharedMembers)
        {
            if(args.toString().trim().length() > 0)
                args.append(",");
            args.append("\n       SuppressSharedMembers()");
        }
        if(suppressZero)
        {
            if(args.toString().trim().length() > 0)
                args.append(",");
            args.append("\n       SuppressZero()");
        }
        if(sparseReport)
        {
            if(args.toString().trim().length() > 0)
                args.append(",");
            args.append("\n       Sparse()");
        }
        if(restrictFormula.length() > 0)
        {
            if(args.toString().trim().length() > 0)
                args.append(",");
            args.append((new StringBuffer("\n       ")).append(restrictFormula).toString());
        }
        boolean rankFilter = false;
        // Ranking needs both a positive count and a positive column; if either is missing, the
        // clause is dropped.
        if(topRowCount.intValue() > 0 && topBotColumn.intValue() > 0)
        {
            if(args.toString().trim().length() > 0)
                args.append(",");
            args.append((new StringBuffer("\n       Topmost(")).append(topRowCount).append(", ").append(topBotColumn).append(")").toString());
            rankFilter = true;
        }
        if(botRowCount.intValue() > 0 && topBotColumn.intValue() > 0)
        {
            if(args.toString().trim().length() > 0)
                args.append(",");
            args.append((new StringBuffer("\n       Bottommost(")).append(botRowCount).append(", ").append(topBotColumn).append(")").toString());
            rankFilter = true;
        }
        if(args.toString().trim().length() > 0)
        {
            where.append("\n   WHERE ");
            where.append(args);
        }
        if(sortDescending != null)
        {
            // The ORDER BY tuple is topBotColumn as it stands, whether or not a ranking clause was
            // written.
            orderBy.append((new StringBuffer("TUPLE ")).append(topBotColumn).toString());
            if(sortDescending.booleanValue() == true)
                orderBy.append(" DESC");
            else
                orderBy.append(" ASC");
        }
        if(orderBy.toString().trim().length() > 0)
        {
            where.append("\n   ORDER BY\n");
            where.append(orderBy);
            // GROUP BY is added only when there is an ORDER BY and a Topmost or Bottommost clause.
            if(rankFilter)
                where.append((new StringBuffer("\n   GROUP BY ")).append(groupByMember).toString());
        }
        // A trailing newline is added only when some clause was written, so an empty result stays
        // empty.
        if(where.toString().trim().length() > 0)
            where.append("\n");
        return where;
    }

    /**
     * Checks that the column and row axes built by buildEdges agree with the view's edge counts.
     * It then creates one cell per column, row and page, each shared by its column and row
     * CellList. Null axes or null tuple lists raise code 200 errors. An empty axis raises code
     * 10001, which doQuery turns into a null result. markLroCells runs last, over the finished
     * cells.
     */
    protected void fillCells(QueryResult qry, IAPQryCubeView qryc)
        throws APException, OlapQueryException
    {
        int coords[] = new int[4];
        if(qry == null || qry.getRowAxis() == null || qry.getColumnAxis() == null)
            throw new OlapQueryException(200, 1, false, 16011);
        if(qry.getColumnAxis().getTuples() == null)
            throw new OlapQueryException(200, 1, false, 16012);
        if(qry.getColumnAxis().getTuples().size() < 1)
            throw new OlapQueryException(1, 10001, false, 16012);
        if(qry.getRowAxis().getTuples() == null)
            throw new OlapQueryException(200, 1, false, 16013);
        if(qry.getRowAxis().getTuples().size() < 1)
            throw new OlapQueryException(1, 10001, false, 16013);
        int columns = qry.getColumnAxis().getTuples().size();
        int rows = qry.getRowAxis().getTuples().size();
        int pages = -1;
        int tuples = -1;
        int colTuples = 1;
        IAPIterator edgeIter = qryc.getEdges();
        IAPQryCubeViewEdge edge;
        // Edge type 2 gives the page count, 0 the column count and 1 the row count. When there is
        // no page edge, a single page is assumed.
        for(edgeIter.first(); !edgeIter.done(); edgeIter.next())
        {
            edge = (IAPQryCubeViewEdge)edgeIter.item(indexBuffer);
            if(edge.getEdgeType() == 2)
                pages = edge.getResultCount();
            else
            if(edge.getEdgeType() == 0)
                colTuples = edge.getResultCount();
            else
            if(edge.getEdgeType() == 1)
                tuples = edge.getResultCount();
        }

        if(pages == -1)
            pages = 1;
        boolean colMismatch = false;
        // When limited, buildEdges may have stopped early, so the check only requires that the
        // columns do not exceed pageRows and that the view has at least as many. Example: pageRows
        // 34 and a 50-column view with 34 tuples passes. Unlimited queries need an exact match.
        if(limited)
        {
            if(columns > pageRows || colTuples < columns)
                colMismatch = true;
        } else
        if(colTuples != columns)
            colMismatch = true;
        if(colMismatch)
        {
            Object args[] = {
                String.valueOf(columns), String.valueOf(colTuples)
            };
            throw new OlapQueryException(200, 1, false, 16014, args);
        }
        // Rows are never truncated, so the row count must match exactly and must not be zero.
        if(tuples == 0 || rows != tuples)
            throw new OlapQueryException(200, 1, false, 16015);
        int valsHold[] = null;
        for(int page = 0; page < pages; page++)
        {
            for(int i = 0; i < columns; i++)
            {
                // Row coordinate -1, together with a column and a page, returns one value per row,
                // indexed by cellRow below.
                coords[1] = -1;
                coords[2] = page;
                coords[0] = i;
                double vals[] = qryc.getDataCellsViaCoordinates(coords);
                if(selectAll)
                    valsHold = qryc.getDataCellAttributesViaCoordinates(coords);
                EdgeTuple col = (EdgeTuple)qry.getColumnAxis().getTuples().get(i);
                CellList colCells = col.getCells();
                for(int cellRow = 0; cellRow < rows; cellRow++)
                {
                    CellEdit theCell = new CellEdit(i, cellRow, page);
                    double val = vals[cellRow];
                    // Double.MAX_VALUE from the view marks a missing cell; it is stored as 0 with
                    // the missing flag set.
                    if(val == 1.7976931348623157E+308D)
                    {
                        val = 0.0D;
                        theCell.setMissing(true);
                    }
                    // The next smaller double marks a cell without access; it is likewise stored
                    // as 0.
                    if(val == 1.7976931348623155E+308D)
                    {
                        val = 0.0D;
                        theCell.setNoAccess(true);
                    }
                    theCell.setValue(val);
                    // Attribute bits are read only when selectAll made the attribute array
                    // available. Each kind of linked object present sets its own flag in addition
                    // to lro.
                    if(selectAll)
                    {
                        if(HssEssDataAttributeHelper.hasLRO(valsHold[cellRow]))
                        {
                            theCell.setAttribute("lro", true, true);
                            if(HssEssDataAttributeHelper.hasFileLRO(valsHold[cellRow]))
                                theCell.setAttribute("fileLRO", true, true);
                            if(HssEssDataAttributeHelper.hasURLLRO(valsHold[cellRow]))
                                theCell.setAttribute("urlLRO", true, true);
                            if(HssEssDataAttributeHelper.hasCellNoteLRO(valsHold[cellRow]))
                                theCell.setAttribute("noteLRO", true, true);
                            if(HssEssDataAttributeHelper.hasLinkedPartitionLRO(valsHold[cellRow]))
                                theCell.setAttribute("linkLRO", true, true);
                        }
                        if(HssDataAttributeHelper.isReadOnly(valsHold[cellRow]))
                            theCell.setReadOnly(true);
                        // A drill-through cell is also flagged lro, so consumers that check only
                        // lro see it too.
                        if(HssDataAttributeHelper.hasDrillThrough(valsHold[cellRow]))
                        {
                            theCell.setAttribute("lro", true, true);
                            theCell.setAttribute("drillThru", true, true);
                        }
                    }
                    EdgeTuple row = (EdgeTuple)qry.getRowAxis().getTuples().get(cellRow);
                    CellList rowCells = row.getCells();
                    GridCell gc = new GridCell(theCell, col, row);
                    // The same GridCell goes into both lists. Pages are not kept apart, so with
                    // several pages each list holds cells from every page.
                    colCells.addCell(gc);
                    rowCells.addCell(gc);
                }

            }

        }

        markLroCells(qry);
    }

    /**
     * Returns the position, within the tuple header, of the first member whose dimension has type
     * 2, or -1 when there is none. Example: members from dimensions of types 0, 2 and 2 give 1.
     */
    protected int findDimensionIndex(TupleHeader mems)
    {
        int attrSubStart = -1;
        int dimIndex = 0;
        for(Iterator membIter = mems.getMemberSpecs().iterator(); membIter.hasNext();)
        {
            MemberSpec spec = (MemberSpec)membIter.next();
            if(context.getDimension(spec.getDimensionName()).getDimensionType() == 2)
            {
                attrSubStart = dimIndex;
                break;
            }
            dimIndex++;
        }

        return attrSubStart;
    }

    /**
     * Looks for such a dimension first in the first row tuple, then in the first column tuple. It
     * marks read-only every cell of each tuple on that axis whose member at that position has type
     * 14, the type buildEdges gives names passing isDrillThroughName. Returns without change when
     * neither axis has such a dimension. It relies on fillCells having checked that both axes are
     * non-empty.
     */
    protected void markLroCells(QueryResult qry)
    {
        int attrSubStart = -1;
        boolean onRow = false;
        attrSubStart = findDimensionIndex(((EdgeTuple)qry.getRowAxis().getTuples().get(0)).getHeader());
        onRow = true;
        if(attrSubStart == -1)
        {
            attrSubStart = findDimensionIndex(((EdgeTuple)qry.getColumnAxis().getTuples().get(0)).getHeader());
            onRow = false;
        }
        if(attrSubStart == -1)
            return;
        List edgeMembers = null;
        if(onRow)
            edgeMembers = qry.getRowAxis().getTuples();
        else
            edgeMembers = qry.getColumnAxis().getTuples();
        for(Iterator iter = edgeMembers.iterator(); iter.hasNext();)
        {
            EdgeTuple member = (EdgeTuple)iter.next();
            if(((MemberSpec)member.getMemberSpecs().get(attrSubStart)).getType().intValue() == 14)
            {
                for(Iterator subIter = member.getCells().getItems().iterator(); subIter.hasNext();)
                {
                    GridCell cell = (GridCell)subIter.next();
                    cell.getCell().setReadOnly(true);
                }

            }
        }

    }

    /**
     * True when characters 1 through 5 of name are -T-D(; the first character is not checked. A
     * name shorter than six characters gives false.
     */
    protected boolean isDrillThroughName(String name)
    {
        return name.regionMatches(1, "-T-D(", 0, 5);
    }

    /**
     * Compares the first five characters with each FUNCTION_PREFIXES entry and returns the
     * matching index plus 14 as text, or an empty string. Example: a match at index 2 returns
     * "16". Callers pass only names that passed isDrillThroughName, which are at least six
     * characters long.
     */
    protected String getFunctionIndex(String name)
    {
        String ret = "";
        String typeNameSubstring = name.substring(0, 5);
        boolean found = false;
        for(int i = 0; !found && i < DimensionSource.FUNCTION_PREFIXES.length; i++)
            if(typeNameSubstring.equals(DimensionSource.FUNCTION_PREFIXES[i]))
            {
                found = true;
                ret = String.valueOf(i + 14);
            }

        return ret;
    }

    /**
     * Drops the first six characters and the last one. Example: x-T-D(Sales) yields Sales.
     */
    protected String extractMemberName(String name)
    {
        return name.substring(6, name.length() - 1);
    }

    /**
     * Maps members returned by the engine back to the substitution-variable names used in the
     * layout. For each member spec whose name starts with $, the variable's value is looked up and
     * the real member found in its dimension. Both that member's name and its alias then map to
     * the $ name. Specs whose variable or member cannot be resolved are left out.
     */
    protected TreeMap buildAliasMap(MdxFunctionContext params, Cube cube)
    {
        TreeMap anAliasMap = new TreeMap();
        for(Iterator memIter = params.getLayout().getAllMembers().iterator(); memIter.hasNext();)
        {
            MemberSelection member = (MemberSelection)memIter.next();
            DimensionNode dim = (DimensionNode)cube.getDimension(member.getDimensionName());
            for(Iterator iter = member.getMemberSpecs().iterator(); iter.hasNext();)
            {
                MemberSpec spec = (MemberSpec)iter.next();
                if(!spec.getName().startsWith("$"))
                    continue;
                String aliasMbr = ((CubeAdapter)cube).getSubVarValue(spec.getName());
                if(aliasMbr != null)
                {
                    MemberSpec realMember = dim.findMember(aliasMbr);
                    if(realMember != null)
                    {
                        anAliasMap.put(realMember.getName(), spec.getName());
                        anAliasMap.put(realMember.getAlias(), spec.getName());
                    }
                }
            }

        }

        return anAliasMap;
    }

    /**
     * Turns the view's edges into the QueryResult. Edge types 0 and 1 become column and row
     * tuples, types 2 and 3 become page and slicer layers, and other types are ignored. Names go
     * through the alias map, so substitution-variable names come back as written in the layout.
     */
    protected void buildEdges(QueryResult qry, IAPQryCubeView qryc, MdxFunctionContext params, Cube cube)
        throws APException
    {
        IAPQryCubeViewEdge edge = null;
        int colCount = 0;
        IAPIterator edgeIter = qryc.getEdges();
        // Under a cell limit, pageRows is maxCellCount divided by the row count of edge type 1,
        // rounded up. Example: maxCellCount 1000 and 30 rows give 33 with remainder 10, so 34
        // columns. A row edge with zero results leaves pageRows unchanged.
        if(limited)
        {
            int columns = 0;
            for(edgeIter.first(); !edgeIter.done(); edgeIter.next())
            {
                edge = (IAPQryCubeViewEdge)edgeIter.item(indexBuffer);
                if(edge.getEdgeType() == 1)
                {
                    columns = edge.getResultCount();
                    if(columns != 0)
                    {
                        pageRows = maxCellCount / columns;
                        if(maxCellCount % columns > 0)
                            pageRows++;
                        break;
                    }
                }
            }

        }
        TreeMap aliasMap = buildAliasMap(params, cube);
        // The same iterator is reset with first(), so the edges are walked again from the start
        // after the limit pass.
        for(edgeIter.first(); !edgeIter.done(); edgeIter.next())
        {
            edge = (IAPQryCubeViewEdge)edgeIter.item(indexBuffer);
            int numTuples = edge.getResultCount();
            int layers = edge.getLayerCount();
            int memsIdx = 0;
            switch(edge.getEdgeType())
            {
            default:
                break;

            case 0: // '\0'
            case 1: // '\001'
                // Each tuple gets one MemberSpec per layer, in layer order.
                for(memsIdx = 0; memsIdx < numTuples; memsIdx++)
                {
                    EdgeTuple rowTuple = new EdgeTuple();
                    IAPBase mbr = null;
                    IAPIterator layerIter = edge.getIndexMembers(memsIdx);
                    for(layerIter.first(); !layerIter.done(); layerIter.next())
                    {
                        mbr = layerIter.item(indexBuffer);
                        String name = "";
                        name = ((IAPNamedObject)mbr).getName();
                        MemberSpec spec = new MemberSpec();
                        // Drill-through-style names get type 14 and a function index. The inner
                        // member name is looked up in the alias map, so a $ name can replace it
                        // while the real name is kept as memberName.
                        if(isDrillThroughName(name))
                            if(aliasMap.get(extractMemberName(name)) != null)
                            {
                                spec.setType(14);
                                spec.setFunctionIndex(getFunctionIndex(name));
                                spec.setName((String)aliasMap.get(extractMemberName(name)));
                                spec.setMemberName(extractMemberName(name));
                            } else
                            {
                                spec.setType(14);
                                spec.setFunctionIndex(getFunctionIndex(name));
                                spec.setName(extractMemberName(name));
                            }
                        else
                        if(aliasMap.get(name) != null)
                        {
                            spec.setName((String)aliasMap.get(name));
                            spec.setMemberName(name);
                        } else
                        {
                            spec.setName(name);
                        }
                        spec.setDimensionName(((IAPNamedObject)((IAPMdMember)mbr).getDimension()).getName());
                        // Only column members get an indent: a Relative Generation above 1 becomes
                        // gen minus 1, and a value that cannot be parsed is logged and ignored.
                        if(edge.getEdgeType() == 0)
                        {
                            String genString = ((IAPPropertiedInstance)mbr).getPropertyValue("Relative Generation");
                            try
                            {
                                int gen = Integer.parseInt(genString);
                                if(gen > 1)
                                    spec.setIndent(gen - 1);
                            }
                            catch(NumberFormatException nbrEx)
                            {
                                HYAUtil.logError(nbrEx);
                            }
                        }
                        rowTuple.getMemberSpecs().add(spec);
                    }

                    rowTuple.setCells(new CellList());
                    if(edge.getEdgeType() == 0)
                    {
                        // Stops adding columns once pageRows is reached and marks the result
                        // truncated; the break skips the remaining tuples of this edge.
                        if(limited && colCount >= pageRows)
                        {
                            qry.setTruncated(true);
                            break;
                        }
                        qry.getColumnAxis().getTuples().add(rowTuple);
                        colCount++;
                    } else
                    {
                        qry.getRowAxis().getTuples().add(rowTuple);
                    }
                }

                break;

            case 2: // '\002'
            case 3: // '\003'
                // One Vector per layer. Each tuple adds its n-th member to the n-th vector, so
                // every vector lists the members of one layer across all tuples.
                Vector mems = new Vector();
                int c = 0;
                for(c = 0; c < layers; c++)
                    mems.add(new Vector());

                for(memsIdx = 0; memsIdx < numTuples; memsIdx++)
                {
                    IAPBase mbr = null;
                    IAPIterator layerIter = edge.getIndexMembers(memsIdx);
                    int lay = 0;
                    for(layerIter.first(); !layerIter.done(); layerIter.next())
                    {
                        mbr = layerIter.item(indexBuffer);
                        String name = "";
                        name = ((IAPNamedObject)mbr).getName();
                        MemberSpec spec = new MemberSpec();
                        spec.setName(name);
                        spec.setDimensionName(((IAPNamedObject)((IAPMdMember)mbr).getDimension()).getName());
                        ((Vector)mems.elementAt(lay)).add(spec);
                        lay++;
                    }

                }

                // Page edges become page layers and slicer edges become slicer layers, added in
                // layer order.
                if(edge.getEdgeType() == 2)
                {
                    Vector aVec;
                    for(Iterator iter = mems.iterator(); iter.hasNext(); qry.addPageLayer(aVec))
                        aVec = (Vector)iter.next();

                } else
                {
                    Vector aVec;
                    for(Iterator iter = mems.iterator(); iter.hasNext(); qry.addSlicerLayer(aVec))
                        aVec = (Vector)iter.next();

                }
                break;
            }
        }

    }

    /**
     * Returns * when select is false. Otherwise it returns the AliasTableName option if one was
     * given, else the table loaded by a CubeAdapter, else *.
     */
    String selectName(boolean select, Cube cube)
    {
        String retval = "*";
        if(select)
        {
            if(aliasTableName != null)
                retval = aliasTableName;
            else
            if(cube instanceof CubeAdapter)
                retval = ((CubeAdapter)cube).loadAliasTable();
        }
        return retval;
    }

    /**
     * Turns printing of each built query on or off.
     */
    void setDebug(boolean statement)
    {
        debug = statement;
    }

    /**
     * Makes performQuery2 raise the engine debug level around performOp.
     */
    void setEngineDebug(boolean statement)
    {
        engineDebug = statement;
    }

    /**
     * skipDuplicate, duplicate and sparse take effect at the next buildQuery, through
     * buildWhereClause.
     */
    void setSkipDuplicate(boolean statement)
    {
        skipDuplicate = statement;
    }

    void setDuplicate(boolean statement)
    {
        duplicate = statement;
    }

    void setSparse(boolean statement)
    {
        sparse = statement;
    }

}
