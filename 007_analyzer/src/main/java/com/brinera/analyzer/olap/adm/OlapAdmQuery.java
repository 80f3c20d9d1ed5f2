/*
 * Builds a text query from an OLAP query state, runs it as a cube view through the ADM object
 * layer, and turns the returned edges and cell values into a ResultGrid. It also lists, reads,
 * adds, updates and deletes the linked objects (LROs) on the first cell of a view, and fetches
 * drill-through reports. prepareQuery copies the state's options into the protected m_ fields, and
 * getQueryString, getDataFilterQueryString and getAxisQueryStrings read those fields, so
 * prepareQuery has to run before the string builders. doQuery chains prepareQuery, performQuery,
 * retrieveMember and retrieveData: retrieveMember fills the axis edges that retrieveData then
 * checks and fills with cells. Each method that opens a cube view closes it through finalizeQuery
 * in a finally block, and one instance keeps the settings of the last query it prepared.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.AdmHierarchy;
import com.brinera.analyzer.olap.CubeInfo;
import com.brinera.analyzer.olap.Cube;
import com.brinera.analyzer.olap.Dimension;
import com.brinera.analyzer.olap.ExtendedInterface;
import com.brinera.analyzer.olap.ExtendedQuery;
import com.brinera.analyzer.olap.MdxBuilder;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.olap.common.GridCell;
import com.brinera.analyzer.olap.common.GridEdge;
import com.brinera.analyzer.olap.common.ResultAxis;
import com.brinera.analyzer.olap.common.CellGrid;
import com.brinera.analyzer.olap.common.AxisDimension;
import com.brinera.analyzer.olap.common.OLAPState;
import com.brinera.analyzer.olap.common.RestrictFormulaXml;
import com.brinera.analyzer.olap.common.CellList;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.QueryAxes;
import com.brinera.analyzer.olap.common.ResultGrid;
import com.brinera.analyzer.olap.common.FileLroContents;
import com.brinera.analyzer.olap.common.CellData;
import com.brinera.analyzer.utils.exception.olap.OlapException;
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

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

public class OlapAdmQuery extends NativeErrorSupport implements ExtendedInterface, AdmHierarchy, MdxBuilder, CubeInfo
{
    static final int NOT_FOUND = -1;

    /**
     * One-element array passed as the out argument of every IAPIterator.item call in this class;
     * all iterator loops share it.
     */
    int ordinal[] = new int[1];

    // default values for query attributes
    protected Boolean   m_bUseAliases          = new Boolean("true");
    protected Boolean   m_bShowParent          = new Boolean("true");
    protected Boolean   m_bParentFirst         = new Boolean("false");
    protected Boolean   m_bSuppressMissing     = new Boolean("false");
    protected Boolean   m_bSuppressSharedMbrs  = new Boolean("true");
    protected Boolean   m_bSuppressZero        = new Boolean("false");
    protected Boolean   m_bSparseReport        = new Boolean("false");
    protected String    m_strRestrictFormula   = "";
    protected Boolean   m_bSortDescending      = null;
    /**
     * The -1 defaults for the top and bottom row counts and for the column turn the Topmost and
     * Bottommost terms off, because getDataFilterQueryString emits them only when both the count
     * and the column are greater than 0.
     */
    protected Integer   m_iTopRowCount         = new Integer("-1");
    protected Integer   m_iColumn              = new Integer("-1");
    protected Integer   m_iBotRowCount         = new Integer("-1");
    /**
     * When true, getQueryString selects "*" instead of "value", and retrieveData also fetches a
     * per-cell attribute word that it turns into LRO, read-only and drill-through flags.
     */
    protected boolean   m_bUseGridAPI          = new Boolean("false");
    /**
     * Set by prepareQuery through getLabelIdentifier to "*" or an alias table name, and passed to
     * the axis builders as the default member label.
     */
    protected String m_strMbrLabelType;
    protected String m_strAliasTableName;
    protected String m_strAliasLabel;
    /**
     * Limiting is on only when MaxCellCount is positive. retrieveMember then derives
     * m_intMaxRowCount from the cell budget and the size of the row edge, and uses it to cap how
     * many column edges (edge type 0) are kept.
     */
    protected boolean m_bLimitRowCount = false;
    protected int     m_intMaxRowCount = 0;
    protected int     m_intMaxCellCount = 0;
    /**
     * Holds the axis tag of the most recent getAxisQueryStrings call.
     */
    protected int     m_iCurrentAxis;
    /**
     * Reset to false at the start of every getQueryString call.
     */
    protected boolean olapSettingsAdded;
    /**
     * Quoted name of the last dimension on axis 2. getQueryString sets it, and
     * getDataFilterQueryString uses it only in the GROUP BY clause.
     */
    protected String  m_strGroupingDim;
    /**
     * Set by prepareQuery. getAxisQueryStrings and findTimeDimension look up dimension metadata on
     * it, so it must be set before either runs.
     */
    protected Cube    m_Cube;

    // diagnostic and query generation switches
    protected boolean bDumpALE = false;
    protected boolean bDumpReport = false;
    /**
     * bUseEDS has no other effect in this class than suppressing the Duplicate(false) term that
     * bRemoveLink would otherwise add to the WHERE clause.
     */
    protected boolean bUseEDS = false;
    protected boolean bRemoveLink = false;
    /**
     * When set together with SuppressMissing, a Sparse(false) term is written just before
     * SuppressMissing().
     */
    protected boolean bDisableSparse = false;
    /**
     * The ParentFirst option reaches the dimension selection builder only when this switch is also
     * true; otherwise false is passed.
     */
    protected boolean bSortHierarchies = false;

    /**
     * Reads a whole text file line by line into one string and puts "\n" after each line, the last
     * one included. A missing file or a read error is logged, and the text read so far, which may
     * be empty, is returned.
     */
    protected String getQueryFromFile( String strQuery )
    {
        String strRet = new String();
        try
        {
            BufferedReader in = new BufferedReader( new FileReader( strQuery ) );
            boolean bFlag = true;
            // The loop ends on end of file, where readLine returns null, or on the first
            // IOException.
            while ( bFlag )
            {
                try
                {
                    String strBuf = in.readLine();
                    if ( strBuf != null )
                        strRet = strRet+strBuf+"\n";
                    else
                        bFlag = false;
                }
                catch( IOException e )
                {
                    // On a read error the reader is closed and the loop stops; a failure while
                    // closing is ignored.
                    HYAUtil.logException( e );
                    bFlag = false;
                    try
                    {
                        in.close();
                    }
                    catch( IOException e2 )
                    {
                    }
                }
            }
            return strRet;
        }
        catch( FileNotFoundException e )
        {
            HYAUtil.logException( e );
        }
        return strRet;
    }

    // builds the query string for the given query state and cube
    public String prepareQuery(OLAPState state, Cube cube) throws OlapException
    {
        // The checks run in a fixed order, so a null cube is reported before a null state, and
        // both before the axis checks that call methods on the state.
        String strQuery = "";
        // check that cube is not null
        if ( cube == null )
        {
                throw new OlapException(100, 1, false, 16006);
        }

        // check for null pointer to query state info
        if (state == null)
            throw new OlapException(100, 1, false, 16003);

        // check for query without fixed members
        if ( state.getQueryAxes().getAxisDimensions(2).size() -
             state.getHiddenDimensionCount() == 0 )
        {
                // Axis 2 becomes the ROW edge in getDimSetQueryString. Hidden dimensions are
                // subtracted, so with two row dimensions of which two are hidden the count is 0
                // and the query is refused.
                throw new OlapException(100, 1, false, 16007);
        }

        // Axis 1 becomes the COLUMN edge, so a query with no column dimension is refused.
        if ( state.getQueryAxes().getAxisDimensions(1).size() == 0 )
        {
                throw new OlapException(100, 1, false, 16008);
        }

        // m_Cube must be set before getLabelIdentifier and getQueryString, which read it.
        m_Cube = cube;

        // read the query preferences saved with the grid
        m_bUseAliases         = new Boolean( state.getQueryAxes().isUseAliases() );

        // Each option falls back to the given default text when the state has none, and these
        // defaults match the field initialisers above.
        m_bShowParent         = state.getBooleanOption("ShowParent", "true");
        m_bParentFirst        = state.getBooleanOption("ParentFirst", "false");
        m_bSuppressMissing    = state.getBooleanOption("SuppressMissing", "false");
        m_bSuppressSharedMbrs = state.getBooleanOption("SuppressSharedMbrs", "true");
        m_bSuppressZero       = state.getBooleanOption("SuppressZero", "false");
        m_bSparseReport       = state.getBooleanOption("SparseReport", "false");
        m_bUseGridAPI         = state.isGridAPI();
        // A null alias table name makes getLabelIdentifier fall back to the cube's current alias
        // table.
        m_strAliasTableName   = state.getOption("AliasTableName", (String)null);

        // The restrict formula is stored as XML and only its formula text is kept. A blank option
        // resets the field, so a formula from an earlier query on this instance does not carry
        // over.
        String strTemp = state.getOption("RestrictFormula", "");
        if (strTemp.trim().length() > 0)
        {
            RestrictFormulaXml pRestrictXml = new RestrictFormulaXml();
            pRestrictXml.objectFromXML(strTemp);
            m_strRestrictFormula = pRestrictXml.getFormula();
        }
        else
        {
            m_strRestrictFormula = "";
        }

        // m_bSortDescending is null initially, that means no sort order has been specified yet
        m_bSortDescending     = null;
        // The text is parsed with Boolean's string constructor, so only "true" in any letter case
        // gives descending order and any other text gives ascending.
        strTemp = state.getOption("SortDescending", (String)null);
        if (strTemp != null)
        {
            m_bSortDescending = new Boolean(strTemp);
        }
        // The same column number is used by the Topmost and Bottommost filters and by the ORDER BY
        // TUPLE clause.
        m_iColumn             = state.getIntegerOption("TopBotColumn", "-1");
        m_iTopRowCount        = state.getIntegerOption("TopRowCount", "-1");
        m_iBotRowCount        = state.getIntegerOption("BotRowCount", "-1");
        // For example, MaxCellCount -1 or 0 leaves limiting off, while 1000 turns it on and later
        // gives the cell budget that retrieveMember divides by the row count.
        m_intMaxCellCount     = state.getIntegerOption("MaxCellCount", "-1");
        m_bLimitRowCount      = m_intMaxCellCount > 0;

        // The member label follows the grid's alias choice, unlike the alias label below, which
        // always uses an alias table.
        m_strMbrLabelType = getLabelIdentifier(m_bUseAliases.booleanValue(), m_Cube);

        // always use alias label to expose alias values for calc members
        m_strAliasLabel = getLabelIdentifier(true, m_Cube);

        // build the query string
        try
        {
            // getQueryString reads the fields set above, so it must come last.
            strQuery = getQueryString(state.getQueryAxes(), m_Cube.getName());
        }
        catch (OlapException e)
        {
           throw e;
        }

        // The generated query is printed to standard output only when the dump switch is on.
        if (bDumpALE)
            System.out.println(strQuery);

        return( strQuery );
    }

    /**
     * Sets the debug level on the cube's ADM domain, 1 while a report dump is on and 4 otherwise.
     * An APException is ignored so that a failed switch does not stop the query. The cube has to
     * be an AdmCube whose database is an EssbaseDatabase, otherwise the casts throw
     * ClassCastException.
     */
    protected void setDebugOutput(Cube cube, boolean bOn)
    {
        IAPDomain pADM = null;
        try
        {
              pADM = ((EssbaseDatabase)((AdmCube)cube).getDatabase()).getADM();
              // debug level 1 while dumping, 4 otherwise
              if (bOn)
                  pADM.setDebugLevel(1);
              else
                  pADM.setDebugLevel(4);
        }
        catch (APException e)
        {
        }
        finally
        {
            pADM = null;
        }
    }

    // wraps string representation of query in an "IAPQrySupportExpressions" instance
    // the user of this method has to use finalizeQuery after the query is processed
    public IAPQryCubeView performQuery(String strQuery, Cube cube) throws APException, Exception
    {
        // The total time is measured from here, and the time spent in performOp is measured
        // separately so that the log line can show both.
        long lBeginTS=System.currentTimeMillis(), lEndTS,lADMPerformStart,lADMPerformEnd;
        Object pADM = null;
        Object pADMCube = null;

        // return end result
        IAPQryCubeView pQuery = null;
        try
        {
              // The cube is looked up by name as a "Cube" child of the domain, a cube view is
              // created from it, and the query text is set as expression 0 before the view is run.
              IAPDomain pDomain = ((EssbaseDatabase)((AdmCube)cube).getDatabase()).getADM();
              pADM = pDomain;
              IAPComposite pComposite = (IAPComposite)pADM;
              IAPBase pBase = pComposite.getChild(null, cube.getName(), "Cube");
              pADMCube = pBase;
              IAPMdCube apMdCube = (IAPMdCube)pADMCube;
              pQuery = apMdCube.createCubeView();
              IAPQrySupportExpressions pMdxQrySupportExp = (IAPQrySupportExpressions)pQuery;
              pMdxQrySupportExp.setExpressionString(0, strQuery);
              // Debug output is raised only around performOp so that just the execution of this
              // query is dumped.
              if (bDumpReport)
                  setDebugOutput(cube, true);
              lADMPerformStart = System.currentTimeMillis();
              ((IAPQryBase)pQuery).performOp( null, false );
              lADMPerformEnd = System.currentTimeMillis();
              if (bDumpReport)
                  setDebugOutput(cube, false);
        }
        catch( APException e )
        {
              // propagate this exception upstream
              HYAUtil.logException( e );
              throw e;
        }
        finally
        {
           pADM = null;
           pADMCube = null;
        }

        lEndTS=System.currentTimeMillis();

        // Logs the total time and the part of it spent inside performOp.
        HYAUtil.logInfo(new StringBuffer().append("HYAOLAPADMQuery::performQuery - ").append(lEndTS - lBeginTS).append("ms  (").append((lADMPerformEnd-lADMPerformStart)).append("ms inside Essbase)").toString());

        return( pQuery );
    }

    // closes a query opened by performQuery
    public void finalizeQuery(IAPQryCubeView pQuery)
    {
        // Null is accepted so callers can call this from a finally block even when performQuery
        // failed. An APException from closeQuery is swallowed so that cleanup does not replace the
        // exception being thrown.
        if (pQuery != null)
        {
            try{((IAPQryBase)pQuery).closeQuery();} catch ( APException e ){}
            pQuery = null;
        }
    }

    // perform query and convert resulting data into HYF internal format
    public ResultGrid doQuery(OLAPState state, Cube cube) throws OlapException
    {
        // Runs the whole pipeline and maps failures to OlapException codes; the view is closed in
        // the finally block on every path.
        long lBeginTS = System.currentTimeMillis(),lEndTS;
        // query
        IAPQryCubeView pQuery = null;
        // end result
        ResultGrid gridData = null;

        try
        {
            // perform query and retrieve resulting data
            pQuery = performQuery(prepareQuery(state, cube), cube);
            gridData = new ResultGrid();

            // The grid gets the cell budget before the members are read.
            gridData.setMaxCellCount(m_intMaxCellCount);

            // retrieve meta-data info
            retrieveMember(gridData, pQuery, state, cube);

            // retrieve cell values + cell attributes
            retrieveData(gridData, pQuery);
        }
        catch (APException e)
        {
            int it = 0;

            // The native code is used first and the error code only when the native code is 0. For
            // example, native 0 with error code 1040 leads to the 1040 case and a null grid
            // instead of an exception.
            it = e.item().getNativeCode();
            if (it == 0)
                it = e.item().getErrorCode();

            switch (it)
            {
               case 1040:
                       // error 1040: no grid is returned
                       gridData = null;
                       break;

               // 1001208 maps to OlapException 10005 and the codes listed below map to 10004, both
               // carrying the server message; every other code is wrapped as 16009 with the cause.
               case 1001208:
                       throw new OlapException(100, 10005, false, e.getMessage(), null);

               case 1144:
               case 1029:
               case 1001006:
               case 1001013:
               case 502:
               case 1001005:
               case 1001004:
                   throw new OlapException(100, 10004, false, e.getMessage(), null);

               default:
                       throw new OlapException(100, 1, false, 16009, e);
            }
        }
        catch ( OlapException e )
        {
            // retrieveData throws error code 10001 when the column or row axis has no edges.
            // doQuery turns that into a null grid, while any other OlapException is wrapped as
            // 16009.
            if ( e.getErrorCode() != 10001 )
            {
                throw new OlapException(100, 1, false, 16009, e);
            }
            gridData = null;
        }
        catch ( Exception e )
        {
            throw new OlapException(100, 1, false, 16009, e);
        }
        finally
        {
            // Runs on success and on every failure, so the cube view is always closed once
            // performQuery has returned it.
            finalizeQuery(pQuery);
            pQuery = null;
        }
        lEndTS = System.currentTimeMillis();

        HYAUtil.logInfo(new StringBuffer().append("HYAOLAPADMQuery::doQuery - ").append(lEndTS - lBeginTS).append("ms  - including performQuery()").toString());

        return( gridData );
    }

    public com.brinera.analyzer.olap.ExtendedQuery getExtendedInterface()
    {
        return this;
    }

    /**
     * Runs a view of the state, takes its first data cell and converts each of its LRO children to
     * HYAOLAPLRO, skipping any that convertADMLRO rejects because of an unknown object type.
     * During the reads the cube's alias table is switched to the cached name and then restored.
     */
    public java.util.List getLROCatalog(OLAPState state, Cube cube)
       throws OlapException
    {
        java.util.ArrayList catalog = new java.util.ArrayList();
        IAPBase pLRO = null;

        // A one-element array lets getADMCell hand the view back, so the finally block can close
        // it even if a later step throws.
        IAPQryCubeView[] queryView = new IAPQryCubeView[1];
        try
        {
            IAPMdDataCell pCell = getADMCell(state,cube,queryView);
            // The current alias table is saved so that it can be put back after the LRO reads.
            String strSavedAliasTable = ((AdmCube)cube).getEssbaseAliasTableName();
            String strAliasTable = ((AdmCube)cube).getCachedAliasTableName();
            ((AdmCube)cube).setEssbaseAliasTableName(strAliasTable);

            IAPComposite pComposite = (IAPComposite)pCell;
            IAPIterator pIter = pComposite.getChildIterator("LRO");
            pLRO = null;
            pIter.first();
            while (!pIter.done())
            {
               pLRO = (IAPBase)pIter.item(ordinal);
               HYAOLAPLRO tmpLRO = convertADMLRO(pLRO);
               if (tmpLRO != null)
                  catalog.add(tmpLRO);
               pIter.next();
            }
            ((AdmCube)cube).setEssbaseAliasTableName(strSavedAliasTable);
        }
        catch (NumberFormatException e)
        {
           HYAUtil.logException(e);
           throw new OlapException(100, 1, false, 16009, e);
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
            throw new OlapException(100, 1, false, 16009, e);
        }
        finally
        {
            finalizeQuery(queryView[0]);
            pLRO = null;
        }
        return catalog;
    }

    /**
     * Finds the named LRO on the first cell. Only when it exists and its Object Type is "File"
     * does it run GetLroContentsToFile with the byte stream as the "File name" parameter, so the
     * contents land in out; it then pairs them with the Contents property, read as the file name.
     */
    public FileLroContents
    getFileLRO(OLAPState state, Cube cube, String strLROName)
       throws OlapException
    {
        FileLroContents result = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        IAPActionInstance pActionInstance = null;

        IAPQryCubeView[] pADMCubeView = new IAPQryCubeView[1];
        try
        {
            IAPMdDataCell pCell = getADMCell(state,cube,pADMCubeView);
            String strSavedAliasTable = ((AdmCube)cube).getEssbaseAliasTableName();
            String strAliasTable = ((AdmCube)cube).getCachedAliasTableName();
            ((AdmCube)cube).setEssbaseAliasTableName(strAliasTable);

            IAPComposite pComposite = (IAPComposite)pCell;
            IAPBase pLRO = pComposite.getChild(null, strLROName, "LRO");
            if ((pLRO!=null) && ((IAPPropertiedInstance)pLRO).getPropertyValue("Object Type").equals("File"))
            {
                pActionInstance = ((IAPAction)pLRO).createActionInstance("GetLroContentsToFile");
                pActionInstance.setParameterValue("File name", out);
                performAction(cube, pLRO, pActionInstance);
                String filename = (String)(((IAPPropertiedInstance)pLRO).getPropertyValue("Contents"));
                result = new FileLroContents(out, filename);
            }
            ((AdmCube)cube).setEssbaseAliasTableName(strSavedAliasTable);
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
            throw new OlapException(100, 1, false, 16009, e);
        }
        finally
        {
            finalizeQuery(pADMCubeView[0]);
            pADMCubeView = null;
        }
        // A missing LRO or one of another type leaves result null, and that is reported as 16009
        // after the view has been closed.
        if (result == null)
        {
            throw new OlapException(100, 1, false, 16009);
        }
        return result;
    }

    /**
     * The note text is stored as the Contents, and no description is set.
     */
    public void addCellNoteLRO(OLAPState state, Cube cube, String link)
       throws OlapException
    {
        addLRO(state, cube, link, null, "Cell Note");
    }

    /**
     * The link is stored as the Contents and the name as the Description.
     */
    public void addURLLRO(OLAPState state, Cube cube, String link, String name)
       throws OlapException
    {
        addLRO(state, cube, link, name, "URL");
    }

    /**
     * Creates a File LRO on the first cell inside a transaction, then re-reads the cell's LROs and
     * returns the Name of the first file LRO whose Description equals name. The id is found this
     * way rather than taken from the literal Name set at creation, and null is returned when
     * nothing matches.
     */
    public String addFileLRO(OLAPState state, Cube cube, InputStream stream, String name, String filename)
       throws OlapException
    {
        String newid = null;
        IAPQryCubeView[] pADMCubeView = new IAPQryCubeView[1];
        try
        {
            IAPMdDataCell pCell = getADMCell(state,cube,pADMCubeView);

            String strSavedAliasTable = ((AdmCube)cube).getEssbaseAliasTableName();
            String strAliasTable = ((AdmCube)cube).getCachedAliasTableName();
            ((AdmCube)cube).setEssbaseAliasTableName(strAliasTable);

            // Creating, filling and adding the LRO all happen between begin and commit of one
            // transaction.
            IAPTransaction pTransaction = getTransaction(cube);
            pTransaction.begin();
            IAPComposite pComposite = (IAPComposite)pCell;
            IAPBase pLRO = pComposite.createChild("LRO");
            ((IAPPropertiedInstance)pLRO).setPropertyValue("Name", "xyzzy");

            if ((name != null) && (name.length() > 0))
                ((IAPPropertiedInstance)pLRO).setPropertyValue("Description", name);
            // The stream is written only when one is given, together with the file name.
            if (stream != null)
                ((IAPPropertiedInstance)pLRO).setPropertyValue("Contents", stream, filename);
            ((IAPPropertiedInstance)pLRO).setPropertyValue("Object Type", "File");

            ((IAPComposite)pCell).addChild(pLRO);
            pTransaction.commit();
            ((IAPComposite) pCell).refreshChildren("LRO");
            IAPIterator pIter = pComposite.getChildIterator("LRO");
            pIter.first();
            while (!pIter.done())
            {
               pLRO = (IAPBase)pIter.item(ordinal);
               HYAOLAPLRO tmpLRO = convertADMLRO(pLRO);
               // file LROs have object type 1
               if ((tmpLRO != null) && (tmpLRO.getObjectType().intValue() == 1) && (name.equals(tmpLRO.getDescription())))
               {
                  newid = tmpLRO.getName();
                  break;
               }
               pIter.next();
            }
            ((AdmCube)cube).setEssbaseAliasTableName(strSavedAliasTable);
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
            throw new OlapException(100, 1, false, 16009, e);
        }
        finally
        {
            finalizeQuery(pADMCubeView[0]);
        }
        return newid;
    }

    /**
     * Shared by the cell-note and URL adds. It creates an LRO child of the given type, sets the
     * Description only for a non-empty name and the Contents only for a non-empty link, and adds
     * it to the first cell within one transaction.
     */
    protected void addLRO(OLAPState state, Cube cube, String link, String name, String type)
       throws OlapException
    {
        IAPQryCubeView[] pADMCubeView = new IAPQryCubeView[1];
        try
        {
            IAPMdDataCell pCell = getADMCell(state,cube,pADMCubeView);

            String strSavedAliasTable = ((AdmCube)cube).getEssbaseAliasTableName();
            String strAliasTable = ((AdmCube)cube).getCachedAliasTableName();
            ((AdmCube)cube).setEssbaseAliasTableName(strAliasTable);

            IAPTransaction pTransaction = getTransaction(cube);
            pTransaction.begin();
            IAPComposite pComposite = (IAPComposite)pCell;
            IAPBase pLRO = pComposite.createChild("LRO");
            ((IAPPropertiedInstance)pLRO).setPropertyValue("Name", "xyzzy");

            if ((name != null) && (name.length() > 0))
                ((IAPPropertiedInstance)pLRO).setPropertyValue("Description", name);
            if ((link != null) && (link.length() > 0))
                ((IAPPropertiedInstance)pLRO).setPropertyValue("Contents", link);
            ((IAPPropertiedInstance)pLRO).setPropertyValue("Object Type", type);

            ((IAPComposite)pCell).addChild(pLRO);
            // The alias table is restored before the LRO children are refreshed.
            pTransaction.commit();
            ((AdmCube)cube).setEssbaseAliasTableName(strSavedAliasTable);
            ((IAPComposite) pCell).refreshChildren("LRO");
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
            throw new OlapException(100, 1, false, 16009, e);
        }
        finally
        {
            finalizeQuery(pADMCubeView[0]);
        }
    }

    public void updateCellNoteLRO(OLAPState state, Cube cube, String id, String text)
       throws OlapException
    {
        // The note text is passed as the link, so it replaces the Contents, and the null name
        // leaves the Description unchanged.
        updateLRO(state,cube,id, text, null);
    }

    public void updateURLLRO(OLAPState state, Cube cube, String id, String link, String name)
       throws OlapException
    {
        // The link replaces the Contents and the name replaces the Description, each only when it
        // is non-empty.
        updateLRO(state,cube,id, link, name);
    }

    public void updateFileLRO(OLAPState state, Cube cube, CellData cellData, String id, String name)
       throws OlapException
    {
        // only the description is updated, not the file contents
        updateLRO(state,cube,id, null, name);
    }

    /**
     * Finds the first LRO on the first cell whose Name equals id and, within a transaction, sets
     * the Description and Contents from the non-empty arguments. A null or empty argument leaves
     * that property as it is, and an id that matches nothing changes nothing.
     */
    protected void updateLRO(OLAPState state, Cube cube, String id, String link, String name)
       throws OlapException
    {
        IAPQryCubeView[] pADMCubeView = new IAPQryCubeView[1];
        try
        {
            IAPMdDataCell pCell = getADMCell(state,cube,pADMCubeView);

            String strSavedAliasTable = ((AdmCube)cube).getEssbaseAliasTableName();
            String strAliasTable = ((AdmCube)cube).getCachedAliasTableName();
            ((AdmCube)cube).setEssbaseAliasTableName(strAliasTable);

            IAPComposite pComposite = (IAPComposite)pCell;
            IAPIterator pIter = pComposite.getChildIterator("LRO");
            IAPBase pLRO = null;
            pIter.first();
            while (!pIter.done())
            {
               pLRO = (IAPBase)pIter.item(ordinal);
               // Only the first LRO with a matching Name is updated, because of the break below.
               if (((String)(((IAPPropertiedInstance)pLRO).getPropertyValue("Name"))).equals(id))
               {
                  IAPTransaction pTransaction = getTransaction(cube);
                  pTransaction.begin();
                  if ((name != null) && (name.length() > 0))
                     ((IAPPropertiedInstance)pLRO).setPropertyValue("Description", name);
                  if ((link != null) && (link.length() > 0))
                     ((IAPPropertiedInstance)pLRO).setPropertyValue("Contents", link);
                  pTransaction.commit();
                  break;
               }
               pIter.next();
            }
            ((AdmCube)cube).setEssbaseAliasTableName(strSavedAliasTable);
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
            throw new OlapException(100, 1, false, 16009, e);
        }
        finally
        {
            finalizeQuery(pADMCubeView[0]);
        }
    }

    /**
     * Deletes the first LRO on the first cell whose Name equals id, within a transaction. An id
     * that matches nothing leaves the cell unchanged and raises no error.
     */
    public void deleteLRO(OLAPState state, Cube cube, String id)
       throws OlapException
    {
        IAPQryCubeView[] pADMCubeView = new IAPQryCubeView[1];
        try
        {
            IAPMdDataCell pCell = getADMCell(state,cube,pADMCubeView);

            String strSavedAliasTable = ((AdmCube)cube).getEssbaseAliasTableName();
            String strAliasTable = ((AdmCube)cube).getCachedAliasTableName();
            ((AdmCube)cube).setEssbaseAliasTableName(strAliasTable);

            IAPComposite pComposite = (IAPComposite)pCell;
            IAPIterator pIter = pComposite.getChildIterator("LRO");
            IAPBase pLRO = null;
            pIter.first();
            while (!pIter.done())
            {
               pLRO = (IAPBase)pIter.item(ordinal);
               if (((String)(((IAPPropertiedInstance)pLRO).getPropertyValue("Name"))).equals(id))
               {
                  IAPTransaction pTransaction = getTransaction(cube);
                  pTransaction.begin();
                  ((IAPComposite)pCell).deleteChild(pLRO);
                  pTransaction.commit();
                  break;
               }
               pIter.next();
            }
            ((AdmCube)cube).setEssbaseAliasTableName(strSavedAliasTable);
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
            throw new OlapException(100, 1, false, 16009, e);
        }
        finally
        {
            finalizeQuery(pADMCubeView[0]);
        }
    }

    /**
     * Runs the state as a fresh view so that LRO and drill-through calls have a view to work on.
     * The caller has to close the returned view with finalizeQuery.
     */
    protected IAPQryCubeView getCubeView(OLAPState state, Cube cube)
       throws Exception
    {
        // query a prepared copy of the state
        OLAPState queryState = (OLAPState)state.clone();
        // The clone is reset and switched to mode 1, so the caller's state keeps its own settings.
        // prepareQuery on the clone still overwrites this instance's query fields.
        queryState.reset();
        queryState.setMode(1);
        try
        {
            IAPQryCubeView pADMCubeView = performQuery(prepareQuery(queryState, cube), cube);
            return pADMCubeView;
        }
        finally
        {
            queryState = null;
        }
    }

    /**
     * Returns the data cell at all-zero coordinates, which is the first cell of the view built
     * from state. The view is handed back in pADMCubeView[0] and must be closed with
     * finalizeQuery.
     */
    protected IAPMdDataCell getADMCell(OLAPState state, Cube cube, IAPQryCubeView[] pADMCubeView)
       throws Exception, APException, OlapException
    {
        pADMCubeView[0] = getCubeView(state,cube);
        // All four coordinates are 0, which selects the first cell of the view on every axis.
        int pCoord[] = new int[4];
        pCoord[0] = 0;
        pCoord[1] = 0;
        pCoord[2] = 0;
        pCoord[3] = 0;
        IAPMdDataCell dataCell = (IAPMdDataCell)pADMCubeView[0].getDataCell(pCoord);
        return dataCell;
    }

    /**
     * Executes the action instance on the LRO, with begin and commit of a new transaction around
     * execute.
     */
    protected void performAction(Cube cube, IAPBase pLRO, IAPActionInstance pLROAction)
       throws APException
    {
        IAPTransaction pTransaction = getTransaction(cube);
        pTransaction.begin();
        IAPAction pLROCommit = (IAPAction)pLRO;
        pLROCommit.execute(pLROAction);
        pTransaction.commit();
    }

    // retrieve LRO data defined for current cell
    protected HYAOLAPLRO convertADMLRO(IAPBase pLRO)
         throws APException
    {
        HYAOLAPLRO lro = null;
        String strName = (String)(((IAPPropertiedInstance)pLRO).getPropertyValue("Name"));
        String strDescrip = (String)(((IAPPropertiedInstance)pLRO).getPropertyValue("Description"));
        String strContent = (String)(((IAPPropertiedInstance)pLRO).getPropertyValue("Contents"));
        String strUser = (String)(((IAPPropertiedInstance)pLRO).getPropertyValue("User Name"));
        String strUpdated = (String)(((IAPPropertiedInstance)pLRO).getPropertyValue("Update Date"));
        String strObjTyp = (String)(((IAPPropertiedInstance)pLRO).getPropertyValue("Object Type"));
        String strAcLvl = (String)(((IAPPropertiedInstance)pLRO).getPropertyValue("Access Level"));
        int objtyp;
        if (strObjTyp.equals("Cell Note"))
           objtyp = 0;
        else if (strObjTyp.equals("URL"))
           objtyp = 2;
        else if (strObjTyp.equals("File"))
           objtyp = 1;
        else
           objtyp = -1;
        int acclvl;
        if (strAcLvl.equals("Access read"))
           acclvl = 1;
        else if (strAcLvl.equals("Access write"))
           acclvl = 2;
        else
           acclvl = 0;
        // The Update Date is parsed before the type check, so text that is not a number throws
        // NumberFormatException even for an LRO that would be skipped.
        Long update = new Long(strUpdated);
        if (objtyp!=-1)
        {
           lro = new HYAOLAPLRO();
           lro.setName(strName);
           lro.setDescription(strDescrip);
           lro.setContents(strContent);
           lro.setUserName(strUser);
           lro.setUpdateDate(update);
           lro.setAccessLevel(acclvl);
           lro.setObjectType(objtyp);
        }
        return lro;
    }

    /**
     * Creates a new transaction from the cube's ADM domain on each call; the caller must call
     * begin and commit on it.
     */
    protected IAPTransaction getTransaction(Cube cube)
       throws APException
    {
        IAPTransaction pTransaction = null;
        IAPMdAdm pMdAdm = null;
        pMdAdm = (IAPMdAdm) ((EssbaseDatabase)((AdmCube)cube).getDatabase()).getADM();
        pTransaction = pMdAdm.createTransaction();
        return pTransaction;
    }

    /**
     * Runs the SetEISServerName action on the cube inside a transaction. An APException is logged
     * and rethrown as OlapException code 2 with the server message.
     */
    public void setEisServer(Cube cube, String server)
       throws OlapException
    {
        try
        {
           IAPTransaction pTransaction = getTransaction(cube);
           pTransaction.begin();
           AdmCube pDTSCube = (AdmCube)cube;
           IAPMdCube pMdCube = pDTSCube.getAdmCube();
           IAPAction pAction = (IAPAction)pMdCube;
           IAPActionInstance pEisRequest = pAction.createActionInstance("SetEISServerName");
           pEisRequest.setParameterValue("EIS server name", server);
           pAction.execute(pEisRequest);
           pTransaction.commit();
        }
        catch (APException e)
        {
            HYAUtil.logException(e);
            throw new OlapException(100, 2, false, e.getMessage(), e);
        }
    }

    /**
     * Same pattern as setEisServer, but the SetDTUserNamePassword action receives both the user
     * name and the password as parameters.
     */
    public void setEisLogin(Cube cube, String user, String passwd)
       throws OlapException
    {
        try
        {
           IAPTransaction pTransaction = getTransaction(cube);
           pTransaction.begin();
           AdmCube pDTSCube = (AdmCube)cube;
           IAPMdCube pMdCube = pDTSCube.getAdmCube();
           IAPAction pAction = (IAPAction)pMdCube;
           IAPActionInstance pEisRequest = pAction.createActionInstance("SetDTUserNamePassword");
           pEisRequest.setParameterValue("DTUsername", user);
           pEisRequest.setParameterValue("DTPassword", passwd);
           pAction.execute(pEisRequest);
           pTransaction.commit();
        }
        catch (APException e)
        {
            HYAUtil.logException(e);
            throw new OlapException(100, 2, false, e.getMessage(), e);
        }
    }

    /**
     * Lists the names of the drill-through reports of a fresh view, skipping null names. Native
     * codes 1100021, 1020064 and 502 return the empty list without logging; 1101, 1102 and 1103
     * map to 100008, 100009 and 100010, and every other code maps to 2.
     */
    public java.util.List getDrillThroughReportNames(OLAPState state, Cube cube)
       throws OlapException
    {
        java.util.ArrayList rptnames = new java.util.ArrayList();
        IAPQryCubeView queryView = null;
        try
        {
            queryView = getCubeView(state,cube);
            CubeView pADMCubeView = (CubeView)queryView;
            IAPIterator pReportIter = pADMCubeView.getDrillThroughReports(0);
            pReportIter.first();
            while (!pReportIter.done())
            {
               IAPNamedObject pDrillThruRpt = (IAPNamedObject)pReportIter.item(ordinal);
               String rptname = pDrillThruRpt.getName();
               if (rptname != null)
                  rptnames.add(rptname);
               pReportIter.next();
            }
        }
        catch (APException ape)
        {
           int error = ape.item().getNativeCode();

           // these errors yield an empty list
           if (error == 1100021)
           {
              // Returning from the catch block still runs the finally block, so the view is
              // closed.
              return rptnames;
           }
           else if (error == 1020064)
           {
              return rptnames;
           }
           else if (error == 502)
           {
              return rptnames;
           }

           HYAUtil.logException(ape);
           int myError = 2;
           switch (error)
           {
           case 1101:
              myError = 100008;
              break;
           case 1102:
              myError = 100009;
              break;
           case 1103:
              myError = 100010;
              break;
           default:
              myError = 2;
              break;
           }
           throw new OlapException(100, myError, false, ape.getLocalizedMessage(), ape);
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
            throw new OlapException(100, 1, false, e.getMessage(), e);
        }
        finally
        {
            finalizeQuery(queryView);
        }
        return rptnames;
    }

    /**
     * Finds the first drill-through report whose name matches rptname ignoring case, runs it, and
     * copies its column names and row values into a CellGrid. When no report matches, null is
     * returned. For example, 3 columns and 2 rows give 3 column names and 2 row vectors of 3
     * values each.
     */
    public CellGrid getDrillThroughReport(OLAPState state, Cube cube, String rptname)
       throws OlapException
    {
        CellGrid grid = null;
        IAPQryCubeView queryView = null;
        IAPBase pDrillThruRpt = null;
        boolean founditem = false;
        try
        {
            queryView = getCubeView(state,cube);
            CubeView pADMCubeView = (CubeView)queryView;
            IAPIterator pReportIter = pADMCubeView.getDrillThroughReports(0);
            pReportIter.first();
            // The iterator is not advanced once a match is found, so pDrillThruRpt still holds the
            // matching report after the loop.
            while ((!pReportIter.done()) && (!founditem))
            {
               pDrillThruRpt = pReportIter.item(ordinal);
               IAPNamedObject rptObj = (IAPNamedObject)pDrillThruRpt;
               if (rptObj.getName().equalsIgnoreCase(rptname))
               {
                  founditem = true;
               }
               else
                  pReportIter.next();
            }
            if (founditem && pDrillThruRpt != null)
            {
               IAPResultSet pRS = ((IAPDrillThrough)pDrillThruRpt).executeQuery();
               IAPResultSetMetaData pRSMetaData = pRS.getMetaData();
               IAPNamedObject rptObj = (IAPNamedObject)pDrillThruRpt;
               IAPPropertiedInstance rptProps = (IAPPropertiedInstance)pDrillThruRpt;
               // The grid is labelled with the report name and its DtReportId, DtRowGoverner and
               // DtTimeGoverner properties.
               grid = new CellGrid(rptObj.getName(),
                                          (String)(rptProps.getPropertyValue("DtReportId")),
                                          (String)(rptProps.getPropertyValue("DtRowGoverner")),
                                          (String)(rptProps.getPropertyValue("DtTimeGoverner")));

               int l_Ord = 0;
               Vector cols = new Vector();
               for (l_Ord = 0; l_Ord < pRSMetaData.getColumnCount(); l_Ord++)
                  cols.add(pRSMetaData.getColumnName(l_Ord));

               Vector rows = new Vector();
               while(pRS.next())
               {
                  Vector row = new Vector();
                  for (l_Ord = 0; l_Ord < pRSMetaData.getColumnCount(); l_Ord++)
                     row.add(pRS.getValue(l_Ord));
                  rows.add(row);
               }
               // The result set is closed after all rows have been read and before the vectors are
               // handed to the grid.
               pRS.close();
               grid.setRows(rows);
               grid.setColumns(cols);
            }
        }
        catch (APException e)
        {
            HYAUtil.logException(e);
            int error;
            // The native code is mapped as in getDrillThroughReportNames, but without the codes
            // that give an empty result.
            switch (e.item().getNativeCode())
            {
            case 1101:
               error = 100008;
               break;
            case 1102:
               error = 100009;
               break;
            case 1103:
               error = 100010;
               break;
            default:
               error = 2;
               break;
            }
            throw new OlapException(100, error, false, e.getLocalizedMessage(), e);
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
            throw new OlapException(100, 1, false, e.getMessage(), e);
        }
        finally
        {
            finalizeQuery(queryView);
        }
        return grid;
    }

/*
 * Generates a string with the full query
 *
 * @parm query          - an object describing the req'd query
 * @return a string with the full query
*/
	public String getQueryString(QueryAxes query, String strCube)
        throws OlapException
    {
         try
         {
           // Assembles SELECT, the filter clauses from getDataFilterQueryString, and the PROJECT
           // clauses from getDimSetQueryString.
           StringBuffer buf = new StringBuffer("");
           olapSettingsAdded = false;

           List lDims = query.getAxisDimensions(2);
           // The grouping dimension is the last dimension on axis 2, the row edge, wrapped in
           // double quotes. prepareQuery refuses an axis 2 without visible dimensions, so on that
           // path the list is not empty.
           m_strGroupingDim = new StringBuffer().append("\"").append(((AxisDimension)lDims.get(lDims.size()-1)).getName()).append("\"").toString();
           // The filter has to be built after m_strGroupingDim is set, because its GROUP BY clause
           // reads that field.
           StringBuffer buffer = getDataFilterQueryString();
           StringBuffer dimSet = getDimSetQueryString(query, m_bShowParent, m_bParentFirst, m_strMbrLabelType, m_strAliasLabel);
           if (!dimSet.equals(""))
           {
               // with the grid API all attributes are requested, otherwise only the values
               String strLabel;
               if (m_bUseGridAPI)
               {
                   strLabel = "*";
               }
               else
               {
                   strLabel = "value";
               }
               // For example, cube Sample with the grid API off gives SELECT value FROM "Sample"
               // followed by any WHERE, ORDER BY and GROUP BY text and then the PROJECT clauses.
               buf.append(new StringBuffer().append("SELECT ").append(strLabel).append(" FROM ").
                                        append("\"").append(strCube).append("\" ").append(buffer).append(dimSet).toString());
           }
           return buf.toString();
        }
        catch(Exception e)
        {
              // Any exception, including an OlapException from the axis builders, is wrapped as
              // 16010.
              throw new OlapException(100, 1, false, 16010, e);
        }
    }

    /**
     * Appends the selection of each dimension of axis iaxisTag to axisQuery, separated by commas.
     * It returns whether anything has been appended so far, counting bAlreadyGotOne, so a caller
     * can chain two axes into one clause without a leading comma.
     */
    protected boolean getAxisQueryStrings(boolean bAlreadyGotOne, QueryAxes query, int iaxisTag, StringBuffer axisQuery,
                                          Boolean bShowParent, Boolean bParentFirst, String strLabel, String strAlias)
       throws OlapException
    {
        boolean bGotOne = bAlreadyGotOne;
        m_iCurrentAxis = iaxisTag;

        List list = query.getAxisDimensions(iaxisTag);
        if (list != null)
        {
           // go thru each dim entry in this axis, parsing the needed dimension queries
           // and add them to the main queryString
           Iterator iter = list.iterator();
           while (iter.hasNext())
           {
              AxisDimension dim = (AxisDimension)iter.next();
              String strDimLabel;
              // Display mode 0 selects all labels "*", modes 1 and 3 use the alias label, and mode
              // 2 and any other value use the member label.
              switch (dim.getDisplayMode())
              {
                 case 0:
                      strDimLabel = "*";
                      break;
                 case 1:
                      strDimLabel = strAlias;
                      break;
                 case 2:
                      strDimLabel = strLabel;
                      break;
                 case 3:
                      strDimLabel = strAlias;
                      break;
                 default:
                      strDimLabel = strLabel;
                      break;
              }
              Dimension pDim = m_Cube.getDimension(dim.getDimensionName());
              // ParentFirst reaches the builder only when bSortHierarchies is also on.
              StringBuffer axisbuf = MdxQueryBuilder.getDimSelQueryString(dim, bShowParent, bParentFirst && bSortHierarchies, strDimLabel, pDim);
              // A blank selection is skipped so that no empty entry or stray comma is written.
              if (axisbuf.toString().trim().length()>0)
              {
                 if (bGotOne)
                    axisQuery.append(",");
                 axisQuery.append(axisbuf.toString());
                 bGotOne = true;
              }
           }
        }
        return bGotOne;
   }//getAxisQueryStrings()

   protected boolean getAxisQueryStrings(QueryAxes query, int iaxisTag, StringBuffer axisQuery, Boolean bShowParent, Boolean bParentFirst, String strLabel, String strAlias)
      throws OlapException
   {
       // Starts a new clause, so the first selection gets no leading comma.
       return getAxisQueryStrings(false, query, iaxisTag, axisQuery, bShowParent, bParentFirst, strLabel, strAlias);
   }

   /**
    * Maps axis 1 to the COLUMN edge, 2 to ROW and 3 to PAGE, and merges axes 4 and 0 into SLICER.
    * A clause is written only when its axis produced a selection, and axisbuf is cleared between
    * axes.
    */
   protected StringBuffer getDimSetQueryString(QueryAxes query, Boolean bShowParent, Boolean bParentFirst, String strLabel, String strAlias)
      throws OlapException
   {
      StringBuffer queryBuf = new StringBuffer("");
      StringBuffer axisbuf = new StringBuffer("");

      if (getAxisQueryStrings(query, 1, axisbuf, bShowParent, bParentFirst, strLabel, strAlias))
         queryBuf.append(new StringBuffer().append("\nPROJECT ON EDGE COLUMN \n   WITH ").append(axisbuf).toString());
      axisbuf.setLength(0);
      if (getAxisQueryStrings(query, 2, axisbuf, bShowParent, bParentFirst, strLabel, strAlias))
         queryBuf.append(new StringBuffer().append("\nPROJECT ON EDGE ROW \n   WITH ").append(axisbuf).toString());
      axisbuf.setLength(0);
      if (getAxisQueryStrings(query, 3, axisbuf, bShowParent, bParentFirst, strLabel, strAlias))
         queryBuf.append(new StringBuffer().append("\nPROJECT ON EDGE PAGE \n   WITH ").append(axisbuf).toString());
      axisbuf.setLength(0);
      // The result for axis 4 is passed on to the axis 0 call, so a comma separates them; for
      // example, "A" from axis 4 and "B" from axis 0 give "A,B" under SLICER.
      boolean bVisibleVars = getAxisQueryStrings(query, 4, axisbuf, bShowParent, bParentFirst, strLabel, strAlias);
      if (getAxisQueryStrings(bVisibleVars, query, 0, axisbuf, bShowParent, bParentFirst, strLabel, strAlias))
         if  (axisbuf.toString().trim().length()>0)
              queryBuf.append(new StringBuffer().append("\nPROJECT ON EDGE SLICER \n   WITH ").append(axisbuf).toString());

      return queryBuf;
   }

   /**
    * Builds the WHERE list from the suppression, sparse, restrict and top or bottom options, then
    * the ORDER BY and GROUP BY clauses. Each WHERE term after the first is preceded by a comma,
    * and an empty result adds nothing to the query.
    */
   protected StringBuffer getDataFilterQueryString()
   {
      StringBuffer queryBuf = new StringBuffer();

      StringBuffer buf = new StringBuffer();
      StringBuffer buf2 = new StringBuffer();

      if (bRemoveLink && !(bUseEDS))
         buf.append("\n       Duplicate(false)");
      if (m_bSuppressMissing)
      {
         if (buf.toString().trim().length()>0)
            buf.append(",");
         // Sparse(false) already ends with its own comma, so it and SuppressMissing() form two
         // terms.
         if (bDisableSparse)
            buf.append("\n       Sparse(false),");
         buf.append("\n       SuppressMissing()");
      }
      if (m_bSuppressSharedMbrs)
      {
         if (buf.toString().trim().length()>0)
            buf.append(",");
         buf.append("\n       SuppressSharedMembers()");
      }
      if (m_bSuppressZero)
      {
         if (buf.toString().trim().length()>0)
            buf.append(",");
         buf.append("\n       SuppressZero()");
      }
      if (m_bSparseReport)
      {
         if (buf.toString().trim().length()>0)
            buf.append(",");
         buf.append("\n       Sparse()");
      }
      if (m_strRestrictFormula.length() > 0)
      {
         if (buf.toString().trim().length()>0)
            buf.append(",");
         buf.append(new StringBuffer().append("\n       ").append(m_strRestrictFormula).toString());
      }
      boolean bHasTopRowFilter = false;
      // For example, TopRowCount 10 with TopBotColumn 2 gives Topmost(10, 2); a count or column of
      // 0 or -1 leaves the term out.
      if (m_iTopRowCount.intValue() > 0 && m_iColumn.intValue() > 0)
      {
         if (buf.toString().trim().length()>0)
            buf.append(",");
         buf.append(new StringBuffer().append("\n       Topmost(").append(m_iTopRowCount).append(", ").append(m_iColumn).append(")").toString());
         bHasTopRowFilter = true;
      }
      if (m_iBotRowCount.intValue() > 0 && m_iColumn.intValue() > 0)
      {
         if (buf.toString().trim().length()>0)
            buf.append(",");
         buf.append(new StringBuffer().append("\n       Bottommost(").append(m_iBotRowCount).append(", ").append(m_iColumn).append(")").toString());
         bHasTopRowFilter = true;
      }

      if (buf.toString().trim().length()>0)
      {
                // append WHERE clause
           queryBuf.append("\n   WHERE ");
           queryBuf.append(buf.toString());
      }
      // add order by clause
      if (m_bSortDescending != null)  //Note: if user does not set m_bSortDescending, equal to null
      {
         buf2.append(new StringBuffer().append("TUPLE ").append(m_iColumn).toString());
         if (m_bSortDescending.booleanValue())
         {
            buf2.append(" DESC");
         }
         else
         {
            buf2.append(" ASC");
         }
      }
      if (buf2.toString().trim().length() > 0)
      {
         queryBuf.append("\n   ORDER BY\n");
         queryBuf.append(buf2.toString());

         // GROUP BY is written only when sorting and a top or bottom filter are both present. For
         // example, with a descending sort, Topmost(5, 3) and Product as the last row dimension,
         // the text ends with ORDER BY TUPLE 3 DESC and GROUP BY "Product".
         if (bHasTopRowFilter)
         {
            queryBuf.append(new StringBuffer().append("\n   GROUP BY ").append(m_strGroupingDim).toString());
         }
      }

      // The trailing newline is added only when something was written, so an empty filter puts
      // nothing between the cube name and the PROJECT clauses.
      if (queryBuf.toString().trim().length()>0)
         queryBuf.append("\n");
      return queryBuf;
   }

   /**
    * Checks that the edges built by retrieveMember match the view's result counts, then reads
    * every cell value page by page and column by column. Each GridCell is shared by its column
    * edge and its row edge. Empty column or row axes throw with error code 10001, which doQuery
    * turns into a null grid.
    */
   protected void retrieveData(ResultGrid gridData, IAPQryCubeView pADMCubeView)
      throws APException, OlapException
    {
        int l_Ord = 0;

        int pCoord[] = new int[4];

        if (gridData == null || gridData.getRowAxis() == null ||
            gridData.getColumnAxis() == null)
        {
            throw new OlapException(200, 1, false, 16011);
        }
        if (gridData.getColumnAxis().getEdges() == null)
        {
            throw new OlapException(200, 1, false, 16012);
        }
        else if (gridData.getColumnAxis().getEdges().size() < 1)
        {
            throw new OlapException(1, 10001, false, 16012);
        }
        if (gridData.getRowAxis().getEdges() == null)
        {
            throw new OlapException(200, 1, false, 16013);
        }
        else if (gridData.getRowAxis().getEdges().size() < 1)
        {
            throw new OlapException(1, 10001, false, 16013);
        }

        int iNumColEdges = gridData.getColumnAxis().getEdges().size();
        int iNumRowEdges = gridData.getRowAxis().getEdges().size();
        // Edge type 2 gives the page depth, 0 the column count and 1 the row count. The defaults
        // are -1 for depth and rows and 1 for columns, and a view without a page edge counts as
        // depth 1.
        int iDepthEdge = -1;
        int iRowEdge = -1;
        int iColEdge = 1;

        IAPIterator reIter = pADMCubeView.getEdges();
        reIter.first();
        while (!reIter.done())
        {
          IAPQryCubeViewEdge edge = (IAPQryCubeViewEdge)reIter.item(ordinal);
          if (edge.getEdgeType()==2)
              iDepthEdge = edge.getResultCount();
          else
          {
              if (edge.getEdgeType()==0)
                  iColEdge = edge.getResultCount();
              else if (edge.getEdgeType()==1)
                  iRowEdge = edge.getResultCount();
          }
          reIter.next();
        }
        if (iDepthEdge== -1)
            iDepthEdge = 1;
        boolean bErrorFlag = false;

        // the column count must match the edge result, or fit the row limit when the result is limited
        if (m_bLimitRowCount)
            bErrorFlag = iNumColEdges > m_intMaxRowCount || iColEdge < iNumColEdges;
        else
            bErrorFlag = iColEdge != iNumColEdges;
        if (bErrorFlag)
        {
          String iStr1 = String.valueOf(iNumColEdges);
          String iStr2 = String.valueOf(iColEdge);
          Object olapData[] = { iStr1, iStr2 };
          throw new OlapException(200, 1, false, 16014, olapData);
        }
        else if (iRowEdge == 0 || iNumRowEdges != iRowEdge)
        {
            // A view without a row edge leaves iRowEdge at -1, which never equals a positive edge
            // count, so it is refused here together with a zero or mismatched row count.
            throw new OlapException(200, 1, false, 16015);
        }

        // loop thru all column result dimensions to process a row
        int d=0;
        int iRowNum = 0;
        double[] dataVals;
        int[] cellAttrs = null;
        for (d=0; d<iDepthEdge; d++)
        {
            for (l_Ord = 0; l_Ord < iNumColEdges; l_Ord++)
            {
               // Coordinate 1 is -1, so one call returns the values for all rows of column l_Ord
               // on page d, indexed by row number.
               pCoord[1] = -1;
               pCoord[2] = d;
               pCoord[0] = l_Ord;
               dataVals = pADMCubeView.getDataCellsViaCoordinates(pCoord);
               if (m_bUseGridAPI)
                  cellAttrs = pADMCubeView.getDataCellAttributesViaCoordinates(pCoord);
               GridEdge pGridEdge = (GridEdge)gridData.getColumnAxis().getEdges().get(l_Ord);
               CellList cellList = pGridEdge.getCells();
               for (iRowNum = 0; iRowNum < iNumRowEdges; iRowNum++)
               {
                   CellData cellData = new CellData( l_Ord, iRowNum, d);

                   // the special invalid and no-access values are stored as 0 and flagged on the cell
                   boolean bInvalid = false;
                   boolean bNoAccess = false;
                   double value = dataVals[iRowNum];

                   // Double.MAX_VALUE marks an invalid cell. Both markers are checked against the
                   // original value, since a value replaced by 0 can no longer match the second
                   // one.
                   bInvalid = (value == Double.MAX_VALUE);
                   if (bInvalid)
                   {
                      value = 0;
                      cellData.setInvalid( bInvalid );
                   }
                   bNoAccess = (value == 1.7976931348623155E308);
                   if (bNoAccess)
                   {
                      value = 0;
                      cellData.setNoAccess( bNoAccess );
                   }
                   cellData.setValue( value );
                   // add meta info to cell data, if we went through the extra hoops
                   // to retrieve it...
                   if (m_bUseGridAPI)
                   {
                      // add LRO attributes
                      if (HssEssDataAttributeHelper.hasLRO(cellAttrs[iRowNum]))
                      {
                         cellData.setAttribute("lro", true, true);
                         if (HssEssDataAttributeHelper.hasFileLRO(cellAttrs[iRowNum]))
                            cellData.setAttribute("fileLRO", true, true);
                         if (HssEssDataAttributeHelper.hasURLLRO(cellAttrs[iRowNum]))
                            cellData.setAttribute("urlLRO", true, true);
                         if (HssEssDataAttributeHelper.hasCellNoteLRO(cellAttrs[iRowNum]))
                            cellData.setAttribute("noteLRO", true, true);
                         if (HssEssDataAttributeHelper.hasLinkedPartitionLRO(cellAttrs[iRowNum]))
                            cellData.setAttribute("linkLRO", true, true);
                      }

                      if (HssDataAttributeHelper.isReadOnly(cellAttrs[iRowNum]))
                         cellData.setReadOnly( true );

                      // add Drill-Through info
                      if (HssDataAttributeHelper.hasDrillThrough(cellAttrs[iRowNum]))
                      {
                         // A drill-through cell is also flagged as an LRO.
                         cellData.setAttribute("lro", true, true);
                         cellData.setAttribute("drillThru", true, true);
                      }
                   }
                   GridEdge pGridRow = (GridEdge)gridData.getRowAxis().getEdges().get(iRowNum);
                   CellList rowCellList = pGridRow.getCells();
                   // the cell is shared by its column and its row
                   GridCell c = new GridCell(cellData, pGridEdge, pGridRow);
                   cellList.addCell(c);
                   rowCellList.addCell(c);
                   c = null;
               }//for row
               dataVals=null;
            }//for column
        }//for pages

        // check to mark all DTS cells readonly
        updateDTSCellsReadOnly(gridData);

    }//retrieveData()
    /**
     * Returns the position, within the members of the given axis, of the first member whose
     * dimension has type 2, or -1 when there is none. For example, members from Year and Product,
     * with Year of type 2, give 0.
     */
    protected int findTimeDimension(ResultAxis pAx)
    {
        int nDim = -1;
        int nCount = 0;

        Member pMem;
        Vector pVMem = pAx.getMembers();
        Iterator iter = pVMem.iterator();
        while (iter.hasNext())
        {
           pMem = (Member)iter.next();

           Dimension pDim = m_Cube.getDimension(pMem.getDimensionName());

           // dimension type 2 is the time dimension
           if (pDim.getDimType() == 2)
           {
              nDim = nCount;
              break;
           }

           nCount++;
        }

        return nDim;
    }

    /**
     * Looks for the type-2 dimension first among the members of the first row edge and then of the
     * first column edge. It then marks read-only every cell of each edge on that axis whose member
     * at that position has selection mode 14, the mode retrieveMember gives to prefixed member
     * names. retrieveData has already checked that both axes have an edge.
     */
    protected void updateDTSCellsReadOnly(ResultGrid pRes)
    {
        List pALst1 = null;
        GridEdge pBEdg = null;
        int uPos = -1;
        boolean bCol = true;

        uPos = findTimeDimension(((GridEdge)pRes.getRowAxis().getEdges().get(0)).getResultAxis());

        if (uPos == -1)
        {
           bCol = false;
           uPos = findTimeDimension(((GridEdge)pRes.getColumnAxis().getEdges().get(0)).getResultAxis());
        }

        if (uPos == -1)
           return;

        pALst1 = bCol ?  pRes.getRowAxis().getEdges() :
           pRes.getColumnAxis().getEdges();

        int nType;
        Iterator etIter = pALst1.iterator();
        while (etIter.hasNext())
        {
           pBEdg = (GridEdge)etIter.next();

           nType = ((Member)pBEdg.getMembers().get(uPos)).getSelMode().intValue();

           if (nType == 14)  // update all cell in edge as read-only
           {
              Iterator pIt1 = pBEdg.getCells().getAllCells().iterator();
              while (pIt1.hasNext())
                 ((GridCell)pIt1.next()).getCellData().setReadOnly( true);
           }
        }
    }

    protected boolean isMemberDTS(String str)
      {
      // True when the characters from index 1 onward start with "-T-D("; for example, "X-T-D(Jan)"
      // matches, and a name shorter than 6 characters does not.
      return (str.regionMatches(1,"-T-D(",0, 5));
      }

    /**
     * Compares the first five characters with MdxBuilder.DTS_PREFIXES and returns the matching
     * index plus 14 as text; for example, a match at index 2 gives "16", and no match gives the
     * empty string. Called only after isMemberDTS, so the name has at least 6 characters.
     */
    protected String getSelModeInfo(String fullname)
      {
      String name = "";
      String prefix = fullname.substring(0,5);
      int i=0;
      for (;i<MdxBuilder.DTS_PREFIXES.length;i++)
         if (prefix.equals(MdxBuilder.DTS_PREFIXES[i]))
            {
            name = String.valueOf(i + 14);  // DTS selection modes start at 14
            break;
            }
      return name;
      }

    protected String stripDTSMbrName(String fullname)
      {
      // Drops the first six characters and the last one; for example, "X-T-D(Jan)" gives "Jan".
      return(fullname.substring(6, fullname.length()-1));
        }

    /**
     * Maps each value of a substitution variable used in the query back to the variable's name.
     * For each member starting with "$" that the cube resolves to a member known to its dimension,
     * both the resolved member name and its alias point to the variable. For example, "$CurMonth"
     * resolving to Jan with alias January gives Jan and January, each mapped to $CurMonth.
     */
    protected TreeMap getSubVarNames(OLAPState state, Cube pServer)
        {
        Member pMem;
        AdmDimension pDim;
        TreeMap map = new TreeMap();
        List dims = state.getQueryAxes().getAllDimensions();
        Iterator iter = dims.iterator();
        while (iter.hasNext())
            {
                AxisDimension dim = (AxisDimension) iter.next();
                pDim = (AdmDimension) pServer.getDimension(dim.getDimensionName());
                Iterator memIter = dim.getMembers().iterator();
                while (memIter.hasNext())
                    {
                        pMem = (Member) memIter.next();
                        if (pMem.getName().startsWith("$"))
                            {
                                String subVarName = ((AdmCube) pServer).getSubVar(pMem.getName());
                                if (subVarName != null)
                                    {
                                        Member pN = pDim.getMember(subVarName);
                                        if (pN != null)
                                            {
                                                map.put(pN.getName(), pMem.getName());
                                                map.put(pN.getAlias(), pMem.getName());
                                            }
                                    }
                            }
                    }
            }
        return map;
        }

    /**
     * Builds the grid's column and row edges and its page and slicer layers from the view's edges,
     * replacing resolved names with the substitution variable names from getSubVarNames. When
     * limiting is on, it first derives the column cap and truncates the column edges to it.
     */
    protected void retrieveMember(ResultGrid gridData, IAPQryCubeView pADMCubeView, OLAPState state, Cube cube)
        throws APException
    {
        int l_Ord = 0, iCount = 0;
        IAPIterator reIter = pADMCubeView.getEdges();
        if (m_bLimitRowCount)
        {
            reIter.first();
            while (!reIter.done())
            {
                IAPQryCubeViewEdge edge = (IAPQryCubeViewEdge)reIter.item(ordinal);
                if (edge.getEdgeType()==1)
                {
                    int iRowCnt = edge.getResultCount();
                    if (iRowCnt != 0)
                    {
                        // The cap is the cell budget divided by the row count, rounded up; for
                        // example, 1000 cells over 30 rows gives 33 with remainder 10, so 34. Only
                        // the first row edge with a non-zero count is used.
                        m_intMaxRowCount = m_intMaxCellCount / iRowCnt;
                        if ((m_intMaxCellCount % iRowCnt) > 0)
                            m_intMaxRowCount++;
                        break;
                    }
                }
                reIter.next();
            }
        }

        TreeMap map = getSubVarNames(state, cube);

        // The same edge iterator is rewound for the second pass.
        reIter.first();

        while (!reIter.done())
        {
          IAPQryCubeViewEdge edge = (IAPQryCubeViewEdge)reIter.item(ordinal);
          int iNumResult = edge.getResultCount();
          int iNumLayer = edge.getLayerCount();

          int iEdgeType = edge.getEdgeType();
          switch (iEdgeType)
          {
          case 0: // columns
          case 1: // rows
            // One GridEdge is built per result index, holding the members of all dimensions at
            // that index in order.
            for (l_Ord = 0; l_Ord < iNumResult; l_Ord++)
            {
              GridEdge pGridAxis = new GridEdge();
              IAPIterator rowMemIter = edge.getIndexMembers(l_Ord);
              rowMemIter.first();
              while (!rowMemIter.done())
              {
                IAPBase memBase = (IAPBase)rowMemIter.item(ordinal);
                String sMemName = ((IAPNamedObject)memBase).getName();
                Member pMbr = new Member();
                // A prefixed name gets selection mode 14 and its prefix index. When the name
                // inside the brackets is a substitution variable value, the variable name is shown
                // and the inner name kept as the resolved name.
                if (isMemberDTS(sMemName)) {
                    if (map.get(stripDTSMbrName(sMemName)) != null) {
                        pMbr.setSelMode(14); // DTS selection mode
                        pMbr.setSelModeInfo(getSelModeInfo(sMemName));
                        pMbr.setName((String)map.get(stripDTSMbrName(sMemName)));
                        pMbr.setResolvedName(stripDTSMbrName(sMemName));
                    }
                    else {
                        pMbr.setSelMode(14); // DTS selection mode
                        pMbr.setSelModeInfo(getSelModeInfo(sMemName));
                        pMbr.setName(stripDTSMbrName(sMemName));
                    }
                }
                else
                if (map.get(sMemName) != null) {
                    pMbr.setName((String)map.get(sMemName));
                    pMbr.setResolvedName(sMemName);
                }
                else
                   pMbr.setName(sMemName);
                IAPMdMember mdMember = (IAPMdMember)memBase;
                IAPNamedObject mdDim = (IAPNamedObject)mdMember.getDimension();
                pMbr.setDimensionName(mdDim.getName());
                if (edge.getEdgeType() == 0)
                {
                    // Only column members get a level: Relative Generation minus 1 when it is
                    // above 1, so generation 3 gives level 2. Text that is not a number is logged
                    // and leaves the level unset.
                    String iLvl = (String)((IAPPropertiedInstance)memBase).getPropertyValue("Relative Generation");
                    try {
                        int iLvlNo = Integer.parseInt(iLvl);
                        if (iLvlNo>1)
                          pMbr.setLevel(iLvlNo-1);
                    }
                    catch (NumberFormatException e)
                       {
                       HYAUtil.logException(e);
                       }
                }
                pGridAxis.getMembers().add(pMbr);
                rowMemIter.next();
              }
              pGridAxis.setCells(new CellList());
              if (edge.getEdgeType() == 0)
              {
                  // Once m_intMaxRowCount column edges are kept, the grid is marked truncated and
                  // the remaining column results are skipped.
                  if (m_bLimitRowCount && iCount >= m_intMaxRowCount)
                  {
                      gridData.setTruncated( true );
                      break;
                  }
                  gridData.getColumnAxis().getEdges().add(pGridAxis);
                  iCount++;
              }
              else
              {
                gridData.getRowAxis().getEdges().add(pGridAxis);
              }
            }//for (l_Ord = 0; l_Ord < iNumResult; l_Ord++)
            break;
          case 2:
          case 3:
            // For page and slicer edges, members are grouped by their position within each result:
            // layer i collects the i-th member of every result. For example, 2 layers and 3
            // results give 2 vectors of 3 members each.
            Vector vLayers = new Vector();
            int iIdx = 0;
            for (iIdx = 0; iIdx < iNumLayer; iIdx++)
              vLayers.add(new Vector());
            for (l_Ord = 0; l_Ord < iNumResult; l_Ord++)
            {
              iIdx = 0;
              IAPIterator rowMemIter = edge.getIndexMembers(l_Ord);
              rowMemIter.first();
              while (!rowMemIter.done())
              {
                IAPBase memBase = (IAPBase)rowMemIter.item(ordinal);
                String sMemName = ((IAPNamedObject)memBase).getName();
                Member pMbr = new Member();
                pMbr.setName(sMemName);
                IAPMdMember mdMember = (IAPMdMember)memBase;
                IAPNamedObject mdDim = (IAPNamedObject)mdMember.getDimension();
                pMbr.setDimensionName(mdDim.getName());
                ((Vector)vLayers.elementAt(iIdx)).add(pMbr);
                iIdx++;
                rowMemIter.next();
              }
            }
            // Edge type 2 fills page layers and type 3 fills slicer layers.
            if (edge.getEdgeType() == 2)
              for (Iterator pIt = vLayers.iterator(); pIt.hasNext();)
                gridData.addPageLayer((Vector)pIt.next());
            else
              for (Iterator pIt = vLayers.iterator(); pIt.hasNext();)
                gridData.addSlicerLayer((Vector)pIt.next());
            break;
          } // switch (iEdgeType)
          reIter.next();
        } // while (!reIter.done())
   }
   /**
    * Returns "*" when aliases are off. Otherwise it returns the alias table set by prepareQuery,
    * or the cube's current alias table when none was set and the cube is an AdmCube, and "*" if
    * neither applies.
    */
   String getLabelIdentifier(boolean bUseAliases, Cube pCube)
   {
       // return label id to be used in the query statement
       String strMbrLabelType = "*";

       // use explicit alias table if specified
       if (bUseAliases)
       {
           if (m_strAliasTableName != null)
               strMbrLabelType = m_strAliasTableName;
           else if (pCube instanceof AdmCube)
           {
               strMbrLabelType = ((AdmCube)pCube).getCurrentAliasTableName();
           }
       }
       return strMbrLabelType;
   }
   /**
    * Package-private setters for the diagnostic and query generation switches, which change the
    * output of the next prepareQuery or performQuery.
    */
   void setDumpALE(boolean dumpit) { bDumpALE = dumpit; }
   void setDumpReport(boolean dumpit) { bDumpReport = dumpit; }
   void setUseEDS(boolean useit) { bUseEDS = useit; }
   void setRemoveLink(boolean removeit) { bRemoveLink = removeit; }
   void setDisableSparse(boolean disableit) { bDisableSparse = disableit; }
   void setSortHierarchies(boolean sortit) { bSortHierarchies = sortit; }
}
