/*
 * Builds a text query from an analyzer state's dimension selections, runs it through a cube view
 * created from the HFM database's ADM domain, and turns the returned edges and cell values into an
 * HYAOLAPData grid of row tuples, column tuples, data cells, and page and filter tuples.
 * prepareQuery checks the state, copies its properties into the settings fields and calls
 * getQueryString. performQuery executes the query, and doQuery then calls retrieveMember before
 * retrieveData, because retrieveData reads the header tuples that retrieveMember fills.
 * finalizeQuery closes each view. The cell-level LRO and drill-through methods rerun the query on
 * a cloned state through performCellQuery, find one data cell by its source coordinates, and make
 * changes inside a transaction from getTransaction. The settings fields and m_Cube are instance
 * state written by prepareQuery and read by the later steps, so those steps depend on prepareQuery
 * having run first on the same instance.
 */
package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.IHYAOLAPCube;
import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPHFMCubeExtended;
import com.brinera.analyzer.olap.IHYAOLAPHFMQueryExtended;
import com.brinera.analyzer.olap.IHYAOLAPQuery;
import com.brinera.analyzer.olap.IHYAOLAPQueryExtended;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPBase;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataLine;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThroughColumnMetaData;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThroughResultRow;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPRestrictions;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.ap.APException;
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

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class HYAOLAPHFMQuery extends HYAOLAPBase implements IHYAOLAPQuery, IHYAOLAPHFMQueryExtended, IHYAOLAPTypes{
    
    /**
     * Sentinel that findTimeDimension returns when no member of a tuple header belongs to a
     * dimension of type 2; updateDTSCellsReadOnly tests against it.
     */
    static final int NOT_FOUND = - 1;       //if not found at is "-1"
    
    /**
     * Passed as the argument to every IAPIterator.item call in this class, so all iterators share
     * this one array instance.
     */
    int[] ordinal = new int[1];

    /**
     * These defaults match the defaults prepareQuery supplies when it reads the same state
     * properties, so they only apply until the first prepareQuery call overwrites them.
     */
    protected Boolean m_bUseAliases = new Boolean("true");
    protected Boolean m_bShowParent = new Boolean("true");
    protected Boolean m_bParentFirst = new Boolean("false");
    protected Boolean m_bSuppressMissing = new Boolean("false");
    protected Boolean m_bSuppressSharedMbrs = new Boolean("true");
    protected Boolean m_bSuppressZero = new Boolean("false");
    protected Boolean m_bSparseReport = new Boolean("false");
    protected String m_strRestrictFormula = "";
    /**
     * Null means the state had no SortDescending property. prepareQuery resets it to null on each
     * call, so a value from an earlier query does not carry over.
     */
    protected Boolean m_bSortDescending = null;
    /**
     * A value of -1 here, and for the column and bottom count below, is the default prepareQuery
     * uses when the state does not set TopRowCount, TopBotColumn or BotRowCount.
     */
    protected Integer m_iTopRowCount = new Integer("-1");
    protected Integer m_iColumn = new Integer("-1");
    protected Integer m_iBotRowCount = new Integer("-1");
    /**
     * Either "*" or the cube's current alias table name, as chosen by getLabelIdenfifier. It is
     * passed to every per-dimension query fragment.
     */
    protected String m_strMbrLabelType;
    /**
     * True only when MaxCellCount is positive. When it is true, retrieveMember caps the number of
     * row tuples and retrieveData relaxes its row-count check.
     */
    protected boolean m_bLimitRowCount = false;
    /**
     * Derived in retrieveMember as the cell limit divided by the column count, rounded up. It
     * stays 0 until that happens.
     */
    protected int m_intMaxRowCount = 0;
    protected int m_intMaxCellCount = 0;
    /**
     * Set by getAxisQueryStrings to the axis whose query text it is currently building.
     */
    protected int m_iCurrentAxis;
    protected boolean olapSettingsAdded;
    /**
     * Holds the last row-axis selection's name wrapped in double quotes, for example "Entity" with
     * its quotes. getQueryString sets it on each call.
     */
    protected String m_strGroupingDim;
    /**
     * Set by prepareQuery. Query building, findTimeDimension and retrieveMember look up dimensions
     * through it, so none of them work before prepareQuery has run.
     */
    protected IHYAOLAPCube m_Cube;
    /**
     * These three members and the flag below are filled only when the cube reports that
     * org-by-period is enabled. Otherwise they keep their earlier values.
     */
    protected String m_strPeriodMember = null;
    protected String m_strScenarioMember = null;
    protected String m_strYearMember = null;
    protected Boolean m_bOrgByPeriodTurnedOn = new Boolean("false");


    /**
     * Stores the XML parser class name. Every HYAOLAP object this class creates is given that name
     * through getXMLParserClass.
     */
    public HYAOLAPHFMQuery(String strXMLClassName) {
        super();
    
        setXMLParserClass(strXMLClassName);
    }
    
    /**
     * Reads the file line by line and adds "\n" after every line, including the last. A missing
     * file is logged and gives "". A read error is logged and gives the text read so far. Errors
     * on close are ignored.
     */
    protected String getQueryFromFile(String fname) {
        String query = "";

        try {
            BufferedReader in = new BufferedReader(new FileReader(fname));
    
            boolean ok = true;
            while (ok) {
                try {
                    String line = in.readLine();
                    if (line != null) {
                        query += line + "\n";
                    } else {
                        ok = false;
                    }
                } 
                catch (IOException e) {
                    HYAUtil.DebugExceptionOut(e);
                    ok = false;
                }
            } 
            try {
                in.close();
            } 
            catch (IOException ee) {
            }
        } 
        catch (FileNotFoundException e) {
            HYAUtil.DebugExceptionOut(e);
        }

        return query;
    } 
    
    /**
     * Fills the settings fields from the state's properties and returns the query text. Error
     * 16006 is raised for a null cube and 16003 for a null state.
     */
    public String prepareQuery(HYAOLAPState state, IHYAOLAPCube cube) throws HYAOLAPException {
        if (cube == null) {
            throw new HYAOLAPException(100, 1, false, 16006);
        }
        if (state == null) {
            throw new HYAOLAPException(100, 1, false, 16003);
        }
        // Axis 2 becomes the ROW edge. It needs at least one selection beyond the page dimension
        // count: with 2 selections and a page count of 2, the difference is 0 and error 16007 is
        // raised.
        if (state.getDimSet().getDimSelectionsOnAxis(2).size() - state.getPageDimCount() == 0) { 
            throw new HYAOLAPException(100, 1, false, 16007);
        }
        // Axis 1 becomes the COLUMN edge and must have at least one selection, otherwise error
        // 16008 is raised.
        if (state.getDimSet().getDimSelectionsOnAxis(1).size() == 0) { 
            throw new HYAOLAPException(100, 1, false, 16008);
        }
        // Assigned before query building, because getAxisQueryStrings looks up each dimension
        // through m_Cube.
        m_Cube = cube;
        m_bUseAliases = ((HYAOLAPPropertiedObject)state).getPropertyAsBoolean("UseAlias", "true"); 
        m_bShowParent = ((HYAOLAPPropertiedObject)state).getPropertyAsBoolean("ShowParent", "true"); 
        m_bParentFirst = ((HYAOLAPPropertiedObject)state).getPropertyAsBoolean("ParentFirst", "false"); 
        m_bSuppressMissing = ((HYAOLAPPropertiedObject)state).getPropertyAsBoolean("SuppressMissing", "false"); 
        m_bSuppressSharedMbrs = ((HYAOLAPPropertiedObject)state).getPropertyAsBoolean("SuppressSharedMbrs", "true"); 
        m_bSuppressZero = ((HYAOLAPPropertiedObject)state).getPropertyAsBoolean("SuppressZero", "false"); 
        m_bSparseReport = ((HYAOLAPPropertiedObject)state).getPropertyAsBoolean("SparseReport", "false"); 
        // RestrictFormula holds XML. It is parsed into an HYAOLAPRestrictions object and converted
        // with toALE. A blank or whitespace-only value clears the formula instead.
        String strRestrictions = ((HYAOLAPPropertiedObject)state).getProperty("RestrictFormula", "");
        if (strRestrictions.trim().length() > 0) {
            HYAOLAPRestrictions restrictions = new HYAOLAPRestrictions(this.getXMLParserClass());
            ((HYAXMLBase)restrictions).objectFromXML(strRestrictions);
            m_strRestrictFormula = restrictions.toALE();
        } else {
            m_strRestrictFormula = "";
        }
        m_bSortDescending = null;
        // Absent means m_bSortDescending stays null. Any present value is parsed as a Boolean, so
        // only "true" in any letter case yields true.
        String strSortDescending = ((HYAOLAPPropertiedObject)state).getProperty("SortDescending", null);
        if (strSortDescending != null) {
            m_bSortDescending = new Boolean(strSortDescending); 
        }
        m_iColumn = ((HYAOLAPPropertiedObject)state).getPropertyAsInt("TopBotColumn", "-1"); 
        m_iTopRowCount = ((HYAOLAPPropertiedObject)state).getPropertyAsInt("TopRowCount", "-1"); 
        m_iBotRowCount = ((HYAOLAPPropertiedObject)state).getPropertyAsInt("BotRowCount", "-1"); 
        // A missing MaxCellCount reads as -1, which leaves m_bLimitRowCount false; a value of 0
        // also leaves row limiting off.
        m_intMaxCellCount = ((HYAOLAPPropertiedObject)state).getPropertyAsInt("MaxCellCount", "-1"); 
        m_bLimitRowCount = m_intMaxCellCount > 0;
        // Uses the UseAlias value just read, so this call has to come after it.
        m_strMbrLabelType = getLabelIdenfifier(m_bUseAliases, cube);

        // The OBP_ properties fall back to the default members of the Period, Scenario and Year
        // selections. Those three selections must exist in the state, because their default
        // members are read before the properties are checked. The chosen values are then pushed to
        // the cube.
        if (((IHYAOLAPHFMCubeExtended)m_Cube.getExtendedInterface()).isOrgByPeriodEnabled()) {
            m_bOrgByPeriodTurnedOn = ((HYAOLAPPropertiedObject)state).getPropertyAsBoolean("OrgByPeriod", "false"); 

            String defPeriod = state.getDimSet().getDimSelection("Period").getDefaultMember().getName();
            m_strPeriodMember = ((HYAOLAPPropertiedObject)state).getProperty("OBP_Period", defPeriod);
            String defScenario = state.getDimSet().getDimSelection("Scenario").getDefaultMember().getName();
            m_strScenarioMember = ((HYAOLAPPropertiedObject)state).getProperty("OBP_Scenario", defScenario);
            String defYear = state.getDimSet().getDimSelection("Year").getDefaultMember().getName();
            m_strYearMember = ((HYAOLAPPropertiedObject)state).getProperty("OBP_Year", defYear);
            ((IHYAOLAPHFMCubeExtended)m_Cube.getExtendedInterface()).setOrgByPeriod(m_bOrgByPeriodTurnedOn, m_strScenarioMember, m_strYearMember, m_strPeriodMember);
        }

        String strQuery;
        try {

            // HYAOLAPException from query building already carries code 16010 and is rethrown
            // unchanged.
            strQuery = getQueryString(state.getDimSet(), cube.getName());

        } catch (HYAOLAPException e) {
            throw e;
        }

        // Setting this local to true prints each generated query to standard output.
        boolean dumpQuery = false;
        if (dumpQuery) System.out.println(strQuery); 
        
        return strQuery;
    } 
    
    /**
     * The casts require an HFM cube whose database is an HYAOLAPHFMDatabase. The ADM child named
     * like the cube, of type "Cube", is bound to a new cube view, the query is set as expression
     * 0, and the query is run. The returned view is left open, so the caller must pass it to
     * finalizeQuery.
     */
    public IAPQryCubeView performQuery(String strQuery, IHYAOLAPCube cube) throws APException, Exception {

        IAPComposite admCube = null;
        IAPQryCubeView cv = null;
        IAPDomain adm = null;
        try {
            HYAOLAPHFMDatabase olapDatabase = (HYAOLAPHFMDatabase)((HYAOLAPHFMCube)cube).getDatabase();
    
            adm = olapDatabase.getADM();
    
            cv = adm.createCubeView();
    
            admCube = (IAPComposite)((IAPComposite)adm).getChild(null, cube.getName(), "Cube"); 
    
            cv.setCube((IAPMdCube)admCube); 

            ((IAPQrySupportExpressions)cv).setExpressionString(0,  strQuery);
    
            ((IAPQryBase)cv).performOp(null, false);
    
            admCube = null;
            adm = null;
    
            return cv;

        }  
        catch(Throwable e) {
            // On any failure, including one after the view was created, the view is closed here
            // before the throwable is rethrown, so the caller receives no open view.
            admCube = null;
            adm = null;
            finalizeQuery(cv);
            throw e;
        }
    }
    
    /**
     * Null-safe. An APException from closeQuery is dropped, so closing never throws, and the
     * finally blocks that call this cannot hide the original error.
     */
    public void finalizeQuery(IAPQryCubeView cv) {
        if (cv != null) {
            try {
                ((IAPQryBase)cv).closeQuery();
            } catch(APException e) {
            } 
            cv = null;
        }
    } 
    
    /**
     * Runs the full cycle: prepareQuery, performQuery, retrieveMember, then retrieveData. The
     * finally block closes the view on every path, including the early return of null.
     */
    public HYAOLAPData doQuery(HYAOLAPState state, IHYAOLAPCube cube) throws HYAOLAPException {

        IAPQryCubeView cv = null;
        
        HYAOLAPData data = null;
        
        try {
            String strQuery = prepareQuery(state, cube);
            cv = performQuery(strQuery, cube);

            data = new HYAOLAPData(getXMLParserClass());
            // The cell limit given to the data object is the raw MaxCellCount, which may be -1.
            data.setCellLimit(m_intMaxCellCount);

            // This must come before retrieveData, which throws 16011 to 16013 if the header tuples
            // are missing or empty.
            retrieveMember(data, cv);
    
            retrieveData(data, cv);
        }
        catch (APException e) {
            // The server code 1039 is matched either as the native code or as the whole error
            // message text.
            int error = e.item().getNativeCode();
            String strError = e.item().getErrorMessage();
            
            // error 1039: the query found no data
            if (error == 1039 || strError.equalsIgnoreCase("1039")) {  
                // Callers must handle a null result, which means no data rather than an error.
                data = null;
                return data;
            } else {
                throw new HYAOLAPException(100, 1, false, 16009, e);
            }
        }
        catch (Exception e) {
            // Any other failure, including an HYAOLAPException from prepareQuery, is rethrown
            // wrapped with code 16009.
            throw new HYAOLAPException(100, 1, false, 16009, e);
        } finally {
            finalizeQuery(cv);
        }
        
        return data;
    } 
    
    /**
     * The class implements the extended interface itself, so the query object serves as its own
     * extension.
     */
    public IHYAOLAPQueryExtended getExtendedInterface() {
        return this;
    } 
    
    //LRO methods
    public List getLROCatalog(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cell) throws HYAOLAPException {
        // Walks the cell's "LRO" children in iterator order and keeps each one that convertADMLRO
        // turns into an HYAOLAPLRO. Children with an unknown Object Type give null and are
        // skipped, so the list can be shorter than the child count.
        List result = new ArrayList();
        IAPQryCubeView cv = null;
        
        try {
            cv = performCellQuery(state, cube);
            IAPMdDataCell admCell = getADMCell(cv, cell);
            IAPIterator lroIterator = ((IAPComposite)admCell).getChildIterator("LRO"); 
            IAPBase admLRO = null;
    
            lroIterator.first();
            while (!lroIterator.done()) {
                admLRO = lroIterator.item( ordinal );
                HYAOLAPLRO lro = convertADMLRO(admLRO);
                if (lro != null) {
                    result.add(lro);
                }
                lroIterator.next();
            }
            return result;
    
        } 
        catch (NumberFormatException e) {
            HYAUtil.DebugExceptionOut(e);
            // For example, a non-numeric "Update Date" in convertADMLRO lands here. It is wrapped
            // with the same 16009 code as any other failure.
            throw new HYAOLAPException(100, 1, false, 16009, e);
        }
        catch (Exception e) {
            HYAUtil.DebugExceptionOut(e);
            throw new HYAOLAPException(100, 1, false, 16009, e);
        } finally {
            finalizeQuery(cv);
        } 
    }
     
    public byte[] getFileLRO(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cell, String name) throws HYAOLAPException {
        return new byte[0];
    } 
 
    /**
     * Cell notes pass a null description, so addLRO never sets Description on them.
     */
    public void addCellNoteLRO(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cell, String contents) throws HYAOLAPException {
        addLRO(state, cube, cell, contents, null, "Cell Note");
    } 
 
    public void addURLLRO(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cell, String contents, String description) throws HYAOLAPException {
       addLRO(state, cube, cell, contents, description, "URL");
    } 
 
    public void addFileLRO(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cell, String contents, String description) throws HYAOLAPException {
       addLRO(state, cube, cell, contents, description, "File");
    } 
    
    /**
     * Creates the LRO as a new child of the cell, sets Name to a fixed literal and Object Type to
     * the given type, and sets Description and Contents only when they are non-empty. The child is
     * added and the transaction committed before the cell's LRO children are refreshed.
     */
    protected void addLRO(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cell, String contents, String description, String type) throws HYAOLAPException {
    
        IAPQryCubeView cv = null;
        try {
            cv = performCellQuery(state, cube);
            IAPMdDataCell admCell = getADMCell(cv, cell);

            // Each call creates its own transaction from the cube's ADM domain.
            IAPTransaction transaction = getTransaction(cube);
            transaction.begin();
            IAPBase admLRO = ((IAPComposite)admCell).createChild("LRO");
            ((IAPPropertiedInstance)admLRO).setPropertyValue("Name", "xyzzy"); 
            if (description != null && description.length() > 0) {
                ((IAPPropertiedInstance)admLRO).setPropertyValue("Description", description); 
            }
            if (contents != null && contents.length() > 0) {
                ((IAPPropertiedInstance)admLRO).setPropertyValue("Contents", contents); 
            }
            ((IAPPropertiedInstance)admLRO).setPropertyValue("Object Type", type); 

            ((IAPComposite)admCell).addChild(admLRO);
            transaction.commit();

            ((IAPComposite)admCell).refreshChildren("LRO"); 
    
        } catch (Exception e) {
            HYAUtil.DebugExceptionOut(e);
            throw new HYAOLAPException(100, 1, false, 16009, e);
        } finally {
            finalizeQuery(cv);
        }

    } 
    
    /**
     * Passes a null description, so updateLRO leaves the note's Description unchanged.
     */
    public void updateCellNoteLRO(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cell, String name, String contents) throws HYAOLAPException {
        updateLRO(state, cube, cell, name, contents, null);
    } 
    
    public void updateURLLRO(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cell, String name, String contents, String description) throws HYAOLAPException {
        updateLRO(state, cube, cell, name, contents, description);
    } 
    
    /**
     * Passes null contents, so only the Description of a file LRO can change here.
     */
    public void updateFileLRO(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cell, String name, String description) throws HYAOLAPException {
        updateLRO(state, cube, cell, name, null, description);
    } 
    
    /**
     * Updates only the first LRO whose Name equals the given name, comparing case-sensitively. If
     * no name matches, nothing changes and no error is raised. A null or empty description or
     * contents leaves that property as it was.
     */
    protected void updateLRO(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cell, String name, String contents, String description) throws HYAOLAPException {
    
        IAPQryCubeView cv = null;
        try {
            cv = performCellQuery(state, cube);
            IAPMdDataCell admCell = getADMCell(cv, cell);
            IAPIterator lroIterator = ((IAPComposite)admCell).getChildIterator("LRO"); 
            IAPBase admLRO = null;
            String strNameLRO = null;
    
            lroIterator.first();
            while (!lroIterator.done()) {
                admLRO = lroIterator.item( ordinal );
                strNameLRO = ((IAPPropertiedInstance)admLRO).getPropertyValue("Name");
                                
                if (strNameLRO.equals(name)) {
                    // The transaction is opened only once a match is found, so a search with no
                    // match commits nothing.
                    IAPTransaction transaction = getTransaction(cube);
                    transaction.begin();
                    if (description != null && description.length() > 0) {
                        ((IAPPropertiedInstance)admLRO).setPropertyValue("Description", description); 
                    }
                    if (contents != null && contents.length() > 0) {
                        ((IAPPropertiedInstance)admLRO).setPropertyValue("Contents", contents); 
                    }
                    transaction.commit();                        
                    break;
                }
                lroIterator.next();
            }
    
        } catch (Exception e) {
            HYAUtil.DebugExceptionOut(e);
            throw new HYAOLAPException(100, 1, false, 16009, e);
        } finally {
            finalizeQuery(cv);
        }

    } 
    
    /**
     * Deletes only the first child LRO whose Name equals the given name, inside its own
     * transaction. A name that matches nothing is a silent no-op.
     */
    public void deleteLRO(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cell, String name) throws HYAOLAPException {
    
        IAPQryCubeView cv = null;
        try {
            cv = performCellQuery(state, cube);
            IAPMdDataCell admCell = getADMCell(cv, cell);
            IAPIterator lroIterator = ((IAPComposite)admCell).getChildIterator("LRO"); 
            IAPBase admLRO = null;
            String strNameLRO = null;
    
            lroIterator.first();
            while (!lroIterator.done()) {
                admLRO = lroIterator.item( ordinal );
                strNameLRO = ((IAPPropertiedInstance)admLRO).getPropertyValue("Name");
                                
                if (strNameLRO.equals(name)) {
                    IAPTransaction transaction = getTransaction(cube);
                    transaction.begin();
                    ((IAPComposite)admCell).deleteChild(admLRO);
                    transaction.commit();
                    break;
                }
                lroIterator.next();
            }
    
        } catch (Exception e) {
            HYAUtil.DebugExceptionOut(e);
            throw new HYAOLAPException(100, 1, false, 16009, e);
        } finally {
            finalizeQuery(cv);
        }

    } 
    
    /**
     * Works on a clone so that preparing client-side paging and filters does not change the
     * caller's state. prepareQuery still overwrites this instance's settings fields with the
     * clone's values.
     */
    protected IAPQryCubeView performCellQuery(HYAOLAPState state, IHYAOLAPCube cube) throws Exception, APException, HYAOLAPException {
        
        HYAOLAPState queryState = (HYAOLAPState)state.clone();
        queryState.prepareClientSidePaging();
        queryState.prepareClientSideFilters(1);

        String strQuery = prepareQuery(queryState, cube);
        return performQuery(strQuery, cube);
    }

    /**
     * Builds the coordinate array in the order row, column, page, 0. This is the same slot order
     * that retrieveData uses for getDataCellsViaCoordinates.
     */
    protected IAPMdDataCell getADMCell(IAPQryCubeView cv, HYAOLAPCell cell) throws APException {

        int[] coordinates = new int[4];
        coordinates[1] = cell.getSrcCol();
        coordinates[2] = cell.getSrcPage();
        coordinates[0] = cell.getSrcRow();
        coordinates[3] = 0;
    
        IAPMdDataCell admCell = cv.getDataCell(coordinates);
        
        return admCell;
    } 
        
    /**
     * Runs the action on the LRO inside a new transaction. The LRO object must also implement
     * IAPAction, or the cast fails.
     */
    protected void performAction(IHYAOLAPCube cube, IAPBase admLRO, IAPActionInstance action) throws APException {
        IAPTransaction transaction = getTransaction(cube);
        transaction.begin();
        ((IAPAction)admLRO).execute(action);
        transaction.commit();
    } 
    
    /**
     * Maps Object Type "Cell Note" to 0, "File" to 1 and "URL" to 2, and any other value to -1,
     * which returns null. Access "Access read" maps to 1, "Access write" to 2, and anything else
     * to 0. For example, a URL with "Access write" and date "12345" gives type 2, access 2 and
     * date 12345.
     */
    protected HYAOLAPLRO convertADMLRO(IAPBase admLRO) throws APException {
        HYAOLAPLRO result = null;
        
        String name = ((IAPPropertiedInstance)admLRO).getPropertyValue("Name");
        String desc = ((IAPPropertiedInstance)admLRO).getPropertyValue("Description");
        String contents = ((IAPPropertiedInstance)admLRO).getPropertyValue("Contents");
        String user = ((IAPPropertiedInstance)admLRO).getPropertyValue("User Name");
        String strDate = ((IAPPropertiedInstance)admLRO).getPropertyValue("Update Date");
        String strType = ((IAPPropertiedInstance)admLRO).getPropertyValue("Object Type");        
        String strAccess = ((IAPPropertiedInstance)admLRO).getPropertyValue("Access Level");        
        int lroType;
        int lroAccess;
        if (strType.equals("Cell Note")) {
            lroType = 0;
        } else if (strType.equals("URL")) {
            lroType = 2;
        } else if (strType.equals("File")) {
            lroType = 1;
        } else {
             lroType = -1;
        }

        if (strAccess.equals("Access read")) {
            lroAccess = 1;
        } else if (strAccess.equals("Access write")) {
            lroAccess = 2;
        } else {
            lroAccess = 0;             
        }

        // The date is parsed even when the type is unknown. A non-numeric Update Date therefore
        // throws NumberFormatException before the null return for an unknown type is reached.
        Long lroDate = new Long(strDate);
        
        if (lroType != -1) {
            result = new HYAOLAPLRO(this.getXMLParserClass());
            result.setName(name);
            result.setDescription(desc);
            result.setContents(contents);
            result.setUserName(user);
            result.setUpdateDate(lroDate);
            result.setAccessLevel(lroAccess);
            result.setLROType(lroType);
        }
        
        return result;
    } 
    
    /**
     * Returns a new, not yet started transaction from the ADM domain of the cube's database.
     * Callers call begin and commit on it.
     */
    protected IAPTransaction getTransaction(IHYAOLAPCube cube) throws APException {
        IAPDomain adm = null;
        HYAOLAPHFMDatabase olapDatabase = (HYAOLAPHFMDatabase)((HYAOLAPHFMCube)cube).getDatabase();
    
        adm = olapDatabase.getADM();
    
        IAPTransaction transaction = ((IAPMdAdm)adm).createTransaction();
        
        return transaction;
    } 
    
    public List getDrillThroughReportNames(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cell) throws HYAOLAPException {
        // Collects the names of the cell's "DT" children in iterator order and skips null names. A
        // cell with no such children gives an empty list.
        List result = new ArrayList();
        IAPQryCubeView cv = null;
        
        try {
            cv = performCellQuery(state, cube);
            IAPMdDataCell admCell = getADMCell(cv, cell);
            IAPIterator dtItr = ((IAPComposite)admCell).getChildIterator("DT"); 
            IAPBase thisDT;
            String thisDTName;
    
            dtItr.first();
            while (!dtItr.done()) {
                thisDT = dtItr.item( ordinal );
                thisDTName = ((IAPNamedObject)thisDT).getName();
                if (thisDTName != null) {
                    result.add(thisDTName);
                }
                dtItr.next();
            }
    
        } 
        catch (APException e) {
            HYAUtil.DebugExceptionOut(e);
            throw new HYAOLAPException(100, 1, false, 16009, e);
        } 
        catch (Exception e) {
            HYAUtil.DebugExceptionOut(e);
            throw new HYAOLAPException(100, 1, false, 16009, e);
        } finally {
            finalizeQuery(cv);
        } 

        return result;

    }
    
    /**
     * Returns null when the cell has no "DT" child with that name. Otherwise it runs the report
     * and copies its name, three governing properties, column metadata and every row, with each
     * value read as a string.
     */
    public HYAOLAPDrillThrough getDrillThroughReport(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cell, String rptName) throws HYAOLAPException {
        HYAOLAPDrillThrough result = null;
        IAPQryCubeView cv = null;
        
        try {
            cv = performCellQuery(state, cube);
            IAPMdDataCell admCell = getADMCell(cv, cell);
            IAPBase dt = ((IAPComposite)admCell).getChild(null, rptName, "DT"); 
            if (dt != null) {
                IAPResultSet resultSet = ((IAPDrillThrough)dt).executeQuery();
                // The inner finally closes the result set even when reading metadata or rows
                // fails. The outer finally then closes the cube view.
                try {
                IAPResultSetMetaData metaData = resultSet.getMetaData();

                result = new HYAOLAPDrillThrough(this.getXMLParserClass(), ((IAPNamedObject)dt).getName(), 
                    ((IAPPropertiedInstance)dt).getPropertyValue("DtReportId"), 
                    ((IAPPropertiedInstance)dt).getPropertyValue("DtRowGoverner"), 
                    ((IAPPropertiedInstance)dt).getPropertyValue("DtTimeGoverner"));

                // Column indexes passed to the metadata and to getValue start at 0 and run to
                // getColumnCount minus 1.
                for (int i = 0; i < metaData.getColumnCount(); i++) {
                    HYAOLAPDrillThroughColumnMetaData columnMetaData = new HYAOLAPDrillThroughColumnMetaData(metaData.getColumnName(i), 
                                                                                                             metaData.getColumnLabel(i), 
                                                                                                             metaData.getColumnType(i), 
                                                                                                             metaData.getColumnTypeName(i), 
                                                                                                             metaData.isReadOnly(i), 
                                                                                                             metaData.isWritable(i));
                    result.getMetaData().add(columnMetaData);
                }

                while(resultSet.next()) {
                    HYAOLAPDrillThroughResultRow row = new HYAOLAPDrillThroughResultRow();
                    // Each row gets one string per metadata column, in the same order as the
                    // column metadata list.
                    for(int i = 0; i < metaData.getColumnCount(); i++) {
                        String value = resultSet.getValue(i);
                        row.getRowData().add(value);
                    }
                    result.getResultSet().add(row);
                }

                } finally {
                    resultSet.close();
                }
            }
        } 
        catch (APException e) {
            HYAUtil.DebugExceptionOut(e);
            throw new HYAOLAPException(100, 1, false, 16009, e);
        } 
        catch (Exception e) {
            HYAUtil.DebugExceptionOut(e);
            throw new HYAOLAPException(100, 1, false, 16009, e);
        } finally {
            finalizeQuery(cv);
        } 

        return result;
    }
    
    /**
     * Produces text of the form SELECT value FROM "cube" followed by the filter text and the edge
     * clauses. If no axis produced any dimension text, the result is an empty string. Any failure,
     * including an empty row list that makes get(-1) throw, is wrapped with code 16010.
     */
    public String getQueryString(HYAOLAPDimSet dimSet, String strCubeName) throws HYAOLAPException {
        try {
            StringBuffer result = new StringBuffer("");
    
            olapSettingsAdded = false;
    
            List rowList = dimSet.getDimSelectionsOnAxis(2);

            // The row list's last selection is used, so this needs at least one selection on axis
            // 2.
            m_strGroupingDim = new StringBuffer().append("\"").append( ((HYAOLAPDimSelection)rowList.get(rowList.size() - 1)).getName()).append("\"").toString();
    
            StringBuffer dataFilter = getDataFilterQueryString();
    
            StringBuffer dimQuery = getDimSetQueryString(dimSet, m_bShowParent, m_strMbrLabelType);
            if (dimQuery.length() > 0) {
                String strSelector = "value";
                result.append(new StringBuffer().append("SELECT ").append(strSelector).append(" FROM \"").append(strCubeName).append("\" ").append(dataFilter).append(dimQuery).toString());
            }
    
            return result.toString();
        } 
        catch (Exception e) {
            throw new HYAOLAPException(100, 1, false, 16010, e);
        }

    } 
    
    /**
     * Appends the non-blank query fragment of each selection on the axis to strAxis, separated by
     * commas. Passing haveAxis as true puts a comma before the first fragment, which lets two axes
     * share one buffer. The return value says whether the buffer holds any fragment. With
     * selections A, blank and C the result is "A,C".
     */
    protected boolean getAxisQueryStrings(boolean haveAxis, HYAOLAPDimSet dimSet, int iAxis, StringBuffer strAxis, Boolean bShowParent, String mbrLabelId) throws HYAOLAPException {
        boolean bHaveDimSelQryString = false;
        
        m_iCurrentAxis = iAxis;

        List dimList = dimSet.getDimSelectionsOnAxis(iAxis);
        // With no selection list for the axis, the incoming haveAxis is returned unchanged and
        // nothing is appended.
        if (dimList != null) {
            Iterator dimIterator = dimList.iterator();
            while (dimIterator.hasNext()) {
                HYAOLAPDimSelection dimSel = (HYAOLAPDimSelection)dimIterator.next();
                IHYAOLAPDim dim = m_Cube.getDimension(dimSel.getDimName());
                StringBuffer strDimSelQry = HYAOLAPHFMUtil.getDimSelQueryString(dimSel, bShowParent, mbrLabelId, dim);
                bHaveDimSelQryString = strDimSelQry.toString().trim().length() > 0;
                if (bHaveDimSelQryString) {
                    if (haveAxis) {
                        strAxis.append(",");
                    }
                    strAxis.append(strDimSelQry);
                    haveAxis = true; 
                }
            }
            return haveAxis;
        }
        return haveAxis;
    } 

    /**
     * Starts with an empty axis, so the first fragment gets no leading comma.
     */
    protected boolean getAxisQueryStrings(HYAOLAPDimSet dimSet, int iAxis, StringBuffer strAxis, Boolean bShowParent, String mbrLabelId) throws HYAOLAPException{
        return getAxisQueryStrings(false, dimSet, iAxis, strAxis, bShowParent, mbrLabelId);
    } 
    
    /**
     * Axis 1 becomes the COLUMN edge, 2 the ROW edge and 3 the PAGE edge, each added only when it
     * has fragments. Edges appear in that order, followed by SLICER.
     */
    protected StringBuffer getDimSetQueryString(HYAOLAPDimSet dimSet, Boolean bShowParent, String mbrLabelId) throws HYAOLAPException {
        StringBuffer result = new StringBuffer("");
        StringBuffer strAxisDimMembers = new StringBuffer("");
    
        if (getAxisQueryStrings(dimSet, 1, strAxisDimMembers, bShowParent, mbrLabelId)) {
            result.append(new StringBuffer().append("\nPROJECT ON EDGE COLUMN \n   WITH ").append(strAxisDimMembers).toString());
        }
        // The shared buffer must be cleared between axes, or the next edge would repeat the
        // previous edge's members.
        strAxisDimMembers.setLength(0);
        if (getAxisQueryStrings(dimSet, 2, strAxisDimMembers, bShowParent, mbrLabelId)) {
            result.append(new StringBuffer().append("\nPROJECT ON EDGE ROW \n   WITH ").append(strAxisDimMembers).toString());
        }
        strAxisDimMembers.setLength(0);
        if (getAxisQueryStrings(dimSet, 3, strAxisDimMembers, bShowParent, mbrLabelId)) {
            result.append(new StringBuffer().append("\nPROJECT ON EDGE PAGE \n   WITH ").append(strAxisDimMembers).toString());
        }
        strAxisDimMembers.setLength(0);

        // axes 4 and 0 both go to the slicer edge
        boolean haveSlicer = getAxisQueryStrings(dimSet, 4, strAxisDimMembers, bShowParent, mbrLabelId);
        // Passing haveSlicer makes axis 0 fragments follow axis 4 fragments after a comma, so both
        // axes form one SLICER list, for example "X,Y". The clause is added if either axis
        // produced text.
        if (getAxisQueryStrings(haveSlicer, dimSet, 0, strAxisDimMembers, bShowParent, mbrLabelId)) {
            if (strAxisDimMembers.toString().trim().length() > 0) {
                result.append(new StringBuffer().append("\nPROJECT ON EDGE SLICER \n   WITH ").append(strAxisDimMembers).toString());
            }
        }
        
        return result;
    }
      
    /**
     * Adds a WHERE line only when whereClause holds non-blank text, and a trailing newline only
     * when something was added. An empty filter therefore contributes nothing between the FROM
     * clause and the edges.
     */
    protected StringBuffer getDataFilterQueryString() {
        StringBuffer result = new StringBuffer();
        StringBuffer whereClause = new StringBuffer();
        StringBuffer restrictClause = new StringBuffer();
        boolean bRestrictAdded = false;

        if (whereClause.toString().trim().length() > 0) {
            result.append("\n   WHERE ");
            result.append(whereClause);
        }
    
        if (result.toString().trim().length() > 0) {
            result.append("\n");
        }
        
        return result;
    }
    
    /**
     * Fills every row and column data line with cells fetched from the view. It checks that the
     * header counts from retrieveMember agree with the view's edge sizes and throws a coded
     * HYAOLAPException when they do not.
     */
    protected void retrieveData(HYAOLAPData data, IAPQryCubeView cubeView) throws APException, HYAOLAPException {
    
        double cellValue;
        boolean isMissing;
        HYAOLAPTuple rowTuple;
    
        int[] coordinates = new int[4];
    
        int rowCount, colCount, admPageNum, admColNum, admRowNum;
    
        if (data == null || data.getColHdrs() == null || data.getRowHdrs() == null) {
            throw new HYAOLAPException(200, 1, false, 16011);
        }
    
        if ((data.getRowHdrs().getTuples() == null) || (data.getRowHdrs().getTuples().size() < 1)) {
            throw new HYAOLAPException(200, 1, false, 16012);
        }
    
        if ((data.getColHdrs().getTuples() == null) || (data.getColHdrs().getTuples().size() < 1)) {
            throw new HYAOLAPException(200, 1, false, 16013);
        }
        rowCount = data.getRowHdrs().getTuples().size();
        colCount = data.getColHdrs().getTuples().size();
    
        // Edge type 2 supplies the page count, 0 the row count and 1 the column count. With no
        // page edge the page count becomes 1. With no row edge the row count stays 1.
        admPageNum = -1;
        admColNum = -1;
        admRowNum = 1;
    
        IAPQryCubeViewEdge curEdge; 
        IAPIterator arEdges = cubeView.getEdges();
    
    
        for (arEdges.first(); !arEdges.done(); arEdges.next()) {
            curEdge = (IAPQryCubeViewEdge)arEdges.item( ordinal );
    
            if (curEdge.getEdgeType() == 2) {
                admPageNum = curEdge.getResultCount();
            }
            else
            if (curEdge.getEdgeType() == 0) {
                admRowNum = curEdge.getResultCount();
            }
            else 
            if (curEdge.getEdgeType() == 1) {
                admColNum = curEdge.getResultCount();
            }
        }
    
        if (admPageNum == -1) {
            admPageNum = 1;
        }
    
        //do the data fetching
        boolean rowCountMismatch = false;
    
        // With a row cap, the header count may be below the server's row count but must not exceed
        // the cap. For example, with cap 15, 15 headers and 40 server rows, 15 > 15 and 40 < 15
        // are both false, so the check passes. Without a cap, the counts must be equal.
        if (m_bLimitRowCount) {
            rowCountMismatch = rowCount > m_intMaxRowCount || admRowNum < rowCount;
        }
        else {
            rowCountMismatch = admRowNum != rowCount;
        }
    
        if (rowCountMismatch) {
            String strRowCount = String.valueOf(rowCount);
            String strAdmRowNum = String.valueOf(admRowNum);
    
            Object[] arguments = {strRowCount, strAdmRowNum};
    
            throw new HYAOLAPException(200, 1, false, 16014, arguments);
        }
    
        // The column edge must be present and non-empty, and must have exactly as many results as
        // there are column headers; otherwise 16015 is raised.
        if ((admColNum != 0) && (colCount == admColNum)) {
    
            // Pages are the outer loop, so with several pages each row line receives colCount
            // cells per page, in page order.
            for (int pageIndex = 0; pageIndex < admPageNum; pageIndex++) {
                for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
    
                    // a column coordinate of -1 fetches the whole row
                    coordinates[1] = -1;
                    coordinates[2] = pageIndex;
                    coordinates[0] = rowIndex;
                    double[] rawDataRow = cubeView.getDataCellsViaCoordinates(coordinates);
                    
                    int[] attrData = null;
                    Vector attrRow = new Vector(rawDataRow.length);
                    List rowTuples = data.getRowHdrs().getTuples();
                    rowTuple = (HYAOLAPTuple)rowTuples.get(rowIndex);
    
                    HYAOLAPDataLine row = rowTuple.getData();

                    for (int colIndex = 0; colIndex < colCount; colIndex++) {
                        HYAOLAPCell cell = new HYAOLAPCell(getXMLParserClass(), rowIndex, colIndex, pageIndex);
                        cellValue = rawDataRow[colIndex];
                        // Double.MAX_VALUE marks a missing cell. Such a cell is stored with value
                        // 0 and the missing flag, so callers must check the flag to tell it apart
                        // from a real 0.
                        isMissing = cellValue == Double.MAX_VALUE;
                        if (isMissing) {
                            cellValue = 0;
                            cell.setMissing(true);
                        }
    
                        cell.setValue(cellValue);
    
                        List colTuples = data.getColHdrs().getTuples();
                        HYAOLAPTuple colTuple = (HYAOLAPTuple)colTuples.get(colIndex);
                        HYAOLAPDataLine col = colTuple.getData();
                        HYAOLAPDataCell dataCell = new HYAOLAPDataCell(getXMLParserClass(), cell, rowTuple, colTuple);
                        // The same data cell object is added to both the row line and the column
                        // line, so a change made through either one is seen by both.
                        row.addDataCell(dataCell);
                        col.addDataCell(dataCell);
                    }
                }
            } 
        }
        else {
            throw new HYAOLAPException(200, 1, false, 16015);
        }
    }
        
    /**
     * Returns the position, counting from 0, of the first tuple member whose cube dimension
     * reports type 2, or NOT_FOUND. Every member's dimension must be known to m_Cube.
     */
    protected int findTimeDimension(HYAOLAPTupleHeader hdr) {
        int result = NOT_FOUND;

        int mbrIx = 0;
        HYAOLAPMember mbr;
        List mbrList = hdr.getTupleMembers();
        Iterator mbrItr = mbrList.iterator();
        while (mbrItr.hasNext()) {
            mbr = (HYAOLAPMember)mbrItr.next();
            if (m_Cube.getDimension(mbr.getDimName()).getDimType() == 2) {
                result = mbrIx;
                break;
            }
            mbrIx++;
        }
        
        return result;
    }
    
    /**
     * Finds the type-2 dimension in the first column tuple, falling back to the first row tuple.
     * It then marks every cell of each tuple on that axis read-only when the member at that
     * position has selection mode 14. For example, if the dimension is at column position 1, each
     * column tuple whose second member has mode 14 gets all its cells locked. Both header lists
     * must hold at least one tuple.
     */
    protected void updateDTSCellsReadOnly(HYAOLAPData data) {
        HYAOLAPDataCell dataCell;
        HYAOLAPMember mbr;
        HYAOLAPTuple tuple;
        List tuples;

        boolean timeDimOnColumns = true;
        int timeDimIx = findTimeDimension(((HYAOLAPTuple)(data.getColHdrs().getTuples().get(0))).getTupleHeader());
        if (timeDimIx == NOT_FOUND) {
            timeDimOnColumns = false;
            timeDimIx = findTimeDimension(((HYAOLAPTuple)(data.getRowHdrs().getTuples().get(0))).getTupleHeader());
        }
        
        if (timeDimIx != NOT_FOUND) {
            if (timeDimOnColumns) {
                tuples = data.getColHdrs().getTuples();
            } else {
                tuples = data.getRowHdrs().getTuples();
            }
            
            Iterator tupleItr = tuples.iterator();
            while (tupleItr.hasNext()) {
                tuple = (HYAOLAPTuple)tupleItr.next();
                mbr = (HYAOLAPMember)tuple.getTupleMembers().get(timeDimIx);
                
                // Mode 14 is the selection mode that retrieveMember gives to names that pass
                // isMemberDTS.
                if (mbr.getSelMode().intValue() == 14) {
                    Iterator cellItr = tuple.getData().getDataCells().iterator();
                    while (cellItr.hasNext()) {
                        dataCell = (HYAOLAPDataCell)cellItr.next();
                        dataCell.getCell().setReadOnly(true);
                    }
                    
                }
                
            }
        }
    }
    
    /**
     * True when the characters at positions 1 to 5 are "-T-D(". The first character can be
     * anything, and names shorter than 6 characters return false.
     */
    protected boolean isMemberDTS(String strMbrName) {
        return (strMbrName.regionMatches(1, "-T-D(", 0, 5));
    }

    /**
     * Compares the first 5 characters with each entry of DTS_TYPE_STRINGS and returns the matching
     * index plus 14 as text, so a match at index 2 gives "16". No match gives "". Only names that
     * passed isMemberDTS reach this call, so they are long enough.
     */
    protected String getSelModeInfo(String strMbrName) {
        String result = "";
        String strDTS = strMbrName.substring(0 , 5);
        for (int dtsIx = 0; dtsIx < IHYAOLAPTypes.DTS_TYPE_STRINGS.length; dtsIx++) {
            if (strDTS.equals(IHYAOLAPTypes.DTS_TYPE_STRINGS[dtsIx])) {
                result = String.valueOf(dtsIx + 14);
                break;
            }
        }
        return result;
    }
    
    /**
     * Drops the first 6 characters and the final one. For "x-T-D(Jan)", that is substring(6, 9),
     * which gives "Jan".
     */
    protected String stripDTSMbrName(String strMbrName) {
        int mbrNameStartIx = 6;
        int mbrNameEndIx = strMbrName.length() - 1;
        String result = strMbrName.substring(mbrNameStartIx , mbrNameEndIx);
        return result;
    }
    
    /**
     * Converts the view's edges into header tuples on the data object. Row and column edges become
     * one tuple per result. Page and filter edges become one member list per layer. When the row
     * cap is on, it is computed before any row is read.
     */
    protected void retrieveMember(HYAOLAPData data, IAPQryCubeView cubeView) throws APException {
    
        HYAOLAPDataLine dataLine;
        IAPBase mem;
        IAPMdMember mDim;
        int intTotalRowCount = 0;
        IAPIterator edges = cubeView.getEdges();
        
        // The first pass finds the column edge and derives the row cap by rounding up. For
        // example, 100 cells over 7 columns gives 14 with remainder 2, so the cap is 15.
        if (m_bLimitRowCount) {
            IAPQryCubeViewEdge edge;
            
            for (edges.first(); !edges.done(); edges.next()) {
                edge = (IAPQryCubeViewEdge)edges.item( ordinal );
    
                if (edge.getEdgeType() == 1) {
                    int columnCount = edge.getResultCount();
                    m_intMaxRowCount = m_intMaxCellCount / columnCount;
                    if (m_intMaxCellCount % columnCount > 0) {
                        m_intMaxRowCount++;
                    }
                    break;
                }
            }
        }
        
        for (edges.first(); !edges.done(); edges.next()) {
            int tupleIx, axisDimIndex, edgeResultCount, edgeLayerCount;
            IAPQryCubeViewEdge edge;
            IAPIterator mbrItr;
            IAPIterator tuples;
            String strMemberName;
            String strDimName;
            
            edge = (IAPQryCubeViewEdge)edges.item( ordinal );
            edgeResultCount = edge.getResultCount();
            edgeLayerCount = edge.getLayerCount();
    
            // Edge type 0 is rows and 1 is columns; both carry one tuple per result, and the
            // members of each tuple appear in layer order.
            switch (edge.getEdgeType()) {
                case 0: 
                case 1: 
                    HYAOLAPTuple tuple;
                    for (tupleIx = 0; tupleIx < edgeResultCount; tupleIx++) {
                        tuple = new HYAOLAPTuple(this.getXMLParserClass());
                        mbrItr = edge.getIndexMembers(tupleIx);
                        
                        for (mbrItr.first(); !mbrItr.done(); mbrItr.next()) {
                            mem = mbrItr.item( ordinal );
                            strMemberName = ((IAPNamedObject)mem).getName();
                            String strDescription = ((IAPPropertiedInstance)mem).getPropertyValue("Description");
                            HYAOLAPMember member = new HYAOLAPMember(this.getXMLParserClass());
                            // Names such as "x-T-D(Jan)" are stored under their inner name "Jan",
                            // with mode 14 and the mode info from getSelModeInfo. Other names are
                            // stored as they come.
                            if (isMemberDTS(strMemberName)) {
                                member.setSelMode(14);
                                member.setSelModeInfo(getSelModeInfo(strMemberName));
                                member.setName(stripDTSMbrName(strMemberName));
                            } else {
                                member.setName(strMemberName);
                            }
                            member.setAlias(strDescription);
                            
                            mDim = (IAPMdMember)mem;
                            strDimName = ((IAPNamedObject)mDim.getDimension()).getName();
                            member.setDimName(strDimName);
                            // Members of an entity dimension get display code 1. The cast assumes
                            // every dimension of m_Cube is an HYAOLAPHFMDim.
                            if (((HYAOLAPHFMDim)m_Cube.getDimension(strDimName)).isEntityDimension()) {
                                member.setDisplayCode(1);
                            }
                            // Only row members get an indent. A non-numeric Relative Generation is
                            // logged and the member is left without one.
                            if (edge.getEdgeType() == 0) {
                                String prop = ((IAPPropertiedInstance)mem).getPropertyValue("Relative Generation");
                                try {
                                    int indent = Integer.parseInt(prop);
                                    if (indent > 1) {
                                        member.setIndent(indent -1 );  //Root always has indent = 1 and indent 1 is no indent.
                                    }

                                } catch (NumberFormatException e) {
                                    HYAUtil.DebugExceptionOut(e);
                                }
                            }
    
                            tuple.getTupleMembers().add(member);
                        }
                
                        // Each tuple starts with an empty data line, which retrieveData fills
                        // later.
                        dataLine = new HYAOLAPDataLine(this.getXMLParserClass());
                        tuple.setData(dataLine);
                        if (edge.getEdgeType() == 0) {
                            data.getRowHdrs().getTuples().add(tuple);
                            intTotalRowCount++;
                            // Once the row tuple count reaches the cap, the rest of the row edge
                            // is skipped and the data is flagged as limited. The check uses
                            // equality, so a zero cap never stops the loop.
                            if (m_bLimitRowCount && intTotalRowCount == m_intMaxRowCount) {
                                data.setRowLimitReached(true);
                                break;
                            }
                        } else {
                            data.getColHdrs().getTuples().add(tuple);
                        }
                    }
                    break;
                case 2:
                case 3: 
                    // Members are grouped by layer: the k-th member of every result goes into
                    // vector k. With 2 layers and 3 results, this gives 2 vectors of 3 members
                    // each. Members here get no DTS handling and no indent.
                    Vector vAxisDims = new Vector();  // an array of vectors each vector is a collection of tupleMembers
                    for (int ix = 0; ix < edgeLayerCount; ix++) {
                        Vector aVec = new Vector();
                        vAxisDims.add(aVec);
                    }
                    for (tupleIx = 0; tupleIx < edgeResultCount; tupleIx++) {
                        axisDimIndex = 0;
                        tuples = edge.getIndexMembers(tupleIx);
                        
                        for (tuples.first(); !tuples.done(); tuples.next()) {
                            mem = tuples.item( ordinal );
                            strMemberName = ((IAPNamedObject)mem).getName();
                            HYAOLAPMember member = new HYAOLAPMember(this.getXMLParserClass());
                            member.setName(strMemberName);
                            mDim = (IAPMdMember)mem;
                            strDimName = ((IAPNamedObject)mDim.getDimension()).getName();
                            String strDescription = ((IAPPropertiedInstance)mem).getPropertyValue("Description");
                            member.setDimName(strDimName);
                            member.setAlias(strDescription);
                            if (((HYAOLAPHFMDim)m_Cube.getDimension(strDimName)).isEntityDimension()) {
                                member.setDisplayCode(1);
                            }
                            ((Vector)vAxisDims.elementAt(axisDimIndex)).add(member);
                            axisDimIndex++;                            
                        }
                    }
                    // Type 2 edges become page tuples and type 3 edges become filter tuples, with
                    // one call per layer vector.
                    if (edge.getEdgeType() == 2) {
                        Iterator itr = vAxisDims.iterator();
                        while(itr.hasNext()) {
                            data.addPageTuple((Vector)itr.next());
                        }
                    } else {
                        Iterator itr = vAxisDims.iterator();
                        while(itr.hasNext()) {
                            data.addFilterTuple((Vector)itr.next());
                        }                        
                    }
                    break;
                // Edge types other than 0 to 3 add nothing.
                default: 
                    continue;
            }
        }
    } 

    /**
     * Returns "*" unless aliases are on and the cube is an HYAOLAPHFMCube, in which case it
     * returns that cube's current alias table name.
     */
    String getLabelIdenfifier(Boolean bUseAliases, IHYAOLAPCube cube) {
        String result = "*"; 
        if (bUseAliases.booleanValue() && cube instanceof HYAOLAPHFMCube) {
            result = ((HYAOLAPHFMCube)cube).getCurrentAliasTableName();
        }
        return result;
    }

}
