package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.IHYAOLAPCube;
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
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPRestrictions;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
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
import com.brinera.ap.IAPTransaction;
import com.brinera.ap.essbase.HssEssDataAttributeHelper;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Builds the HFM query text from an analyzer state, runs it through the ADM cube view, and turns
 * the edges and cells into HYAOLAPData. Settings are kept in fields by prepareQuery and
 * retrieveMember, so one instance serves one query at a time.
 */
public class HYAOLAPHFMQuery extends HYAOLAPBase implements IHYAOLAPQuery, IHYAOLAPHFMQueryExtended, IHYAOLAPTypes {
    /** ****** DATA MEMBERS **************************** */
    static final int NOT_FOUND = -1;
    /**
     * One-element out-parameter array passed to every iterator item call. It is shared by all
     * methods of this instance.
     */
    int[] ordinal = new int[1];

    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.olap.hfm.HYAResOLAPHFMQuery");

    ////////////////////////////
    // Query Settings Members
    // Control Settings
    protected Boolean m_bUseAliases = new Boolean("true"); // UseAliases - Boolean
                                                           // to indicate whether or not
                                                           // to use alias names in
                                                           // filters. Default is True.
    protected Boolean m_bShowParent = new Boolean("true"); // ShowParent - Boolean
                                                           // indicating whether or
                                                           // not to show parents
                                                           // above the selected
                                                           // member. Default is true.
    protected Boolean m_bParentFirst = new Boolean("false"); // ParentFirst -
                                                             // Indicates whether or
                                                             // not parents should
                                                             // appear before
                                                             // children or vice
                                                             // versa
    protected Boolean m_bSuppressMissing = new Boolean("false"); // SuppressMissing
                                                                 // -Indicates
                                                                 // whether to omit
                                                                 // rows or columns
                                                                 // that contain only
                                                                 // #MISSING values
    // for all cells. This is also known as Blank Rows/Column suppression
    protected Boolean m_bSuppressSharedMbrs = new Boolean("true"); // SuppressSharedMbrs
                                                                   // - Indicates to
                                                                   // omit shared
                                                                   // members from
                                                                   // the result set
    protected Boolean m_bSuppressZero = new Boolean("false"); // Supress Zero -
                                                              // Indicates whether or
                                                              // not zero valued cells
                                                              // should be suppressed
    protected Boolean m_bSparseReport = new Boolean("false"); // SparseReport -
                                                              // Indicates whether or
                                                              // not zero and missing
                                                              // values should be
                                                              // displayed in the
                                                              // report

    // Restricted Tree Setting
    protected String m_strRestrictFormula = ""; // RestrictFormula - String
                                                // containing formula that is
                                                // applied to member selections. This
                                                // is persisted as an XML block.
    // Sorting Settings
    protected Boolean m_bSortDescending = null; // SortDescending - Boolean that
                                                // indicates whether sort order is
                                                // ascending or descending. Null will
                                                // indicate sorting is not in effect.
                                                // True will indicate Desc. and False
                                                // will indicate Asc.
    // Top/Bot Settings
    // Min/Max Settings
    protected Integer m_iTopRowCount = new Integer("-1"); // TopRowCount - Indicates
                                                          // the number of Top Rows
                                                          // to return. A value of -1
                                                          // indicates all rows.
    protected Integer m_iColumn = new Integer("-1"); // Column - Column to perform
                                                     // sorting on. Default is -1.
    protected Integer m_iBotRowCount = new Integer("-1"); // BotRowCount - Indicates
                                                          // the number of Bot Rows to
                                                          // return. A value of -1
                                                          // indicates all rows.
    protected String m_strMbrLabelType;
    protected boolean m_bLimitRowCount = false;
    /**
     * Filled in by retrieveMember from the cell limit and the column count, and then checked by
     * retrieveData.
     */
    protected int m_intMaxRowCount = 0;
    protected int m_intMaxCellCount = 0;
    protected int m_iCurrentAxis;
    protected boolean olapSettingsAdded; // flags if settings exist already on cube.
    protected String m_strGroupingDim;

    protected IHYAOLAPCube m_Cube;
    protected String m_strPeriodMember = null;
    protected String m_strScenarioMember = null;
    protected String m_strYearMember = null;
    protected Boolean m_bOrgByPeriodTurnedOn = new Boolean("false");
    protected boolean bDumpALE = false;
    protected boolean bDumpReport = false;

    /** ******************* METHODS ******************************** */
    /**
     * Query constructor
     */
    public HYAOLAPHFMQuery() {
        super();
    }

    protected String getQueryFromFile(String strPath) {
        // Each line read gets "\n" appended, so the result ends with a newline. A missing file
        // gives an empty string, and a read error keeps the lines read so far.
        String strReturn = "";
        try {
            BufferedReader reader = new BufferedReader(new FileReader(strPath));
            boolean bGotLine = true;
            while (bGotLine) {
                try {
                    String strLine = reader.readLine();
                    if (strLine != null) {
                        strReturn = strReturn + strLine + "\n";
                    } else {
                        bGotLine = false;
                    }
                } catch (IOException e) {
                    HYAUtil.logException(e);
                    bGotLine = false;
                }
            }
            try {
                reader.close();
            } catch (IOException e) {
            }
        } catch (FileNotFoundException e) {
            HYAUtil.logException(e);
        }

        return strReturn;
    }

    public String prepareQuery(HYAOLAPState queryState, IHYAOLAPCube cube) throws HYAOLAPException {
        if (cube == null) {
            throw new HYAOLAPException(100, 1, false, 16006);
        } else if (queryState == null) {
            throw new HYAOLAPException(100, 1, false, 16003);
        } else if ((queryState.getDimSet().getDimSelectionsOnAxis(AXIS_ROW).size() - queryState.getPageDimCount()) == 0) {
            throw new HYAOLAPException(100, 1, false, 16007);
        } else if (queryState.getDimSet().getDimSelectionsOnAxis(AXIS_COLUMN).size() == 0) {
            throw new HYAOLAPException(100, 1, false, 16008);
        }
        m_Cube = cube;

        // get the parameters from the state to form the query
        m_bUseAliases = new Boolean(queryState.getDimSet().useAlias());
        m_bShowParent = ((HYAOLAPPropertiedObject) queryState).getPropertyAsBoolean("ShowParent", "true");
        m_bParentFirst = ((HYAOLAPPropertiedObject) queryState).getPropertyAsBoolean("ParentFirst", "false");
        m_bSuppressMissing = ((HYAOLAPPropertiedObject) queryState).getPropertyAsBoolean("SuppressMissing", "false");
        m_bSuppressSharedMbrs = ((HYAOLAPPropertiedObject) queryState).getPropertyAsBoolean("SuppressSharedMbrs", "true");
        m_bSuppressZero = ((HYAOLAPPropertiedObject) queryState).getPropertyAsBoolean("SuppressZero", "false");
        m_bSparseReport = ((HYAOLAPPropertiedObject) queryState).getPropertyAsBoolean("SparseReport", "false");

        String strRestrict = ((HYAOLAPPropertiedObject) queryState).getProperty("RestrictFormula", "");
        if (strRestrict.trim().length() > 0) {
            HYAOLAPRestrictions oRestrictions = new HYAOLAPRestrictions();
            ((HYAXMLBase) oRestrictions).objectFromXML(strRestrict);
            m_strRestrictFormula = oRestrictions.toALE();
        } else {
            m_strRestrictFormula = "";
        }

        m_bSortDescending = null;
        // A null value leaves sorting off. Any other string becomes true only if it equals "true",
        // ignoring case.
        String strSortDescending = ((HYAOLAPPropertiedObject) queryState).getProperty("SortDescending", null);
        if (strSortDescending != null) {
            m_bSortDescending = new Boolean(strSortDescending);
        }

        m_iColumn = ((HYAOLAPPropertiedObject) queryState).getPropertyAsInt("TopBotColumn", "-1");
        m_iTopRowCount = ((HYAOLAPPropertiedObject) queryState).getPropertyAsInt("TopRowCount", "-1");
        m_iBotRowCount = ((HYAOLAPPropertiedObject) queryState).getPropertyAsInt("BotRowCount", "-1");
        m_intMaxCellCount = ((HYAOLAPPropertiedObject) queryState).getPropertyAsInt("MaxCellCount", "-1");
        // Only a positive MaxCellCount turns on the row limit. The default of -1, and also 0, mean
        // no limit.
        m_bLimitRowCount = (m_intMaxCellCount > 0);

        //  If UseAliases is set to TRUE, create a filter that indicates which label
        // is to be
        // used for the query,
        // otherwise, use asterisk (*).  This method is used by the
        // getQueryStrings method.
        m_strMbrLabelType = getLabelIdenfifier(m_bUseAliases, m_Cube);

        // Create the ALE related attributes for Org By Period here.
        // First check if OBP is available in the cube.
        // If so, update these attributes, else just let query run as before.
        if (((IHYAOLAPHFMCubeExtended) m_Cube.getExtendedInterface()).isOrgByPeriodEnabled()) {
            // get the OrgByPeriod flag from the analyzer state.
            this.m_bOrgByPeriodTurnedOn = ((HYAOLAPPropertiedObject) queryState).getPropertyAsBoolean("OrgByPeriod", "false");
            // With Org By Period available, each missing OBP property falls back to the default
            // member of the Period, Scenario or Year selection, so the state must contain those
            // three dimension selections. The cube is updated before the query text is built.
            this.m_strPeriodMember = ((HYAOLAPPropertiedObject) queryState).getProperty("OBP_Period", queryState.getDimSet().getDimSelection("Period").getDefaultMember().getName());
            this.m_strScenarioMember = ((HYAOLAPPropertiedObject) queryState).getProperty("OBP_Scenario", queryState.getDimSet().getDimSelection("Scenario").getDefaultMember().getName());
            this.m_strYearMember = ((HYAOLAPPropertiedObject) queryState).getProperty("OBP_Year", queryState.getDimSet().getDimSelection("Year").getDefaultMember().getName());

            ((IHYAOLAPHFMCubeExtended) m_Cube.getExtendedInterface()).setOrgByPeriod(this.m_bOrgByPeriodTurnedOn, this.m_strScenarioMember, this.m_strYearMember, this.m_strPeriodMember);

        }

        String strReturn = "";
        try {
            // Main getQueryStrings method which is responsible for building the
            // query
            strReturn = getQueryString(queryState.getDimSet(), m_Cube.getName());
        } catch (HYAOLAPException e) {
            throw e;
        }

        if (bDumpALE) {
            System.out.println(strReturn);
        }

        return strReturn;
    }

    public IAPQryCubeView performQuery(String strQuery, IHYAOLAPCube cube) throws APException, Exception {
        IAPDomain pAPDomain = null;
        IAPMdCube pAPCube = null;
        IAPQrySupportExpressions pAPQrySupportExpressions = null;
        IAPQryCubeView pQueryAP = null;
        try {
            // ADM
            pAPDomain = ((HYAOLAPHFMDatabase) ((HYAOLAPHFMCube) cube).getDatabase()).getADM();
            pQueryAP = pAPDomain.createCubeView();
            IAPBase pAPCubeTemp = ((IAPComposite) pAPDomain).getChild(null, cube.getName(), "Cube");
            pQueryAP.setCube((IAPMdCube) pAPCubeTemp);

            // Execute query
            ((IAPQrySupportExpressions) pQueryAP).setExpressionString(0, strQuery);

            if (bDumpReport) {
                // Debug output is switched on just around performOp and switched off after it,
                // also when performOp throws.
                setDebugOutput(cube, true);
            }

            try {
                ((IAPQryBase) pQueryAP).performOp(null, false);
            } finally {
                if (bDumpReport) {
                    setDebugOutput(cube, false);
                }
            }
        } catch (Exception e) {
            finalizeQuery(pQueryAP);
            throw e;
        } finally {
            pAPDomain = null;
            pAPCube = null;
        }
        return pQueryAP;
    }

    public void finalizeQuery(IAPQryCubeView pQueryCubeAP) {
        // closes the query and sets the reference count pointers to null so they are
        // released
        try {
            // Errors from closeQuery are swallowed, so this is safe to call from finally blocks
            // and with null.
            if (pQueryCubeAP != null) {
                ((IAPQryBase) pQueryCubeAP).closeQuery();
                pQueryCubeAP = null;
            }
        } catch (APException e) {
            pQueryCubeAP = null;
        }
    }

    public HYAOLAPData doQuery(HYAOLAPState queryState, IHYAOLAPCube cube) throws HYAOLAPException {
        HYAOLAPData pData = null;
        IAPQryCubeView pQueryAP = null;
        try {
            String strQuery = prepareQuery(queryState, cube);
            pQueryAP = performQuery(strQuery, cube);
            pData = new HYAOLAPData();
            // The cell limit must be set before retrieveMember runs, because retrieveMember reads
            // the limit fields of this object.
            pData.setCellLimit(m_intMaxCellCount);
            retrieveMember(pData, pQueryAP);
            retrieveData(pData, pQueryAP);
        } catch (APException apException) {
            int code = apException.item().getNativeCode();
            String msg = apException.item().getErrorMessage();
            // returning null will halt further processing.
            if (code == 1039 || msg.equalsIgnoreCase("1039")) {
                return null;
            }
            // else throw the exception
            throw new HYAOLAPException(100, 1, false, 16009, apException);
        } catch (Exception ee) {
            throw new HYAOLAPException(100, 1, false, 16009, ee);
        } finally {
            finalizeQuery(pQueryAP);
        }
        return pData;
    }

    public IHYAOLAPQueryExtended getExtendedInterface() {
        return this;
    }

    // ///////////
    // LRO Operations
    // ///////////
    public List /*_HYAOLAPLRO_*/getLROCatalog(HYAOLAPState queryState, IHYAOLAPCube cube, HYAOLAPCell olapCell) throws HYAOLAPException {
        ArrayList arrayReturn = new ArrayList();
        IAPQryCubeView pQueryAP = null;
        try {
            pQueryAP = performCellQuery(queryState, cube);
            IAPMdDataCell pCellAP = getADMCell(pQueryAP, olapCell);
            IAPIterator pIterator = ((IAPComposite) pCellAP).getChildIterator("LRO");
            for (pIterator.first(); !(pIterator.done()); pIterator.next()) {
                IAPBase pBase = pIterator.item(ordinal);
                HYAOLAPLRO pLRO = convertADMLRO(pBase);
                if (pLRO != null) {
                    arrayReturn.add(pLRO);
                }
            }
        } catch (NumberFormatException e) {
            HYAUtil.logException(e);
            throw new HYAOLAPException(100, 1, false, 16009, e);
        } catch (Exception ee) {
            HYAUtil.logException(ee);
            throw new HYAOLAPException(100, 1, false, 16009, ee);
        } finally {
            finalizeQuery(pQueryAP);
        }
        return arrayReturn;
    }

    public byte[] getFileLRO(HYAOLAPState queryState, IHYAOLAPCube cube, HYAOLAPCell olapCell, String strName) throws HYAOLAPException {
        // not supported at this time
        return new byte[0];
    }

    // Raises HYAOLAPException on failure
    public void addCellNoteLRO(HYAOLAPState queryState, IHYAOLAPCube cube, HYAOLAPCell olapCell, String strContent) throws HYAOLAPException {
        addLRO(queryState, cube, olapCell, strContent, null, "Cell Note");
    }

    public void addURLLRO(HYAOLAPState queryState, IHYAOLAPCube cube, HYAOLAPCell olapCell, String strURL, String strDescription) throws HYAOLAPException {
        addLRO(queryState, cube, olapCell, strURL, strDescription, "URL");
    }

    public void addFileLRO(HYAOLAPState queryState, IHYAOLAPCube cube, HYAOLAPCell olapCell, String strPath, String strDescription) throws HYAOLAPException {
        addLRO(queryState, cube, olapCell, strPath, strDescription, "File");
    }

    // Actual implementation of the ones above with legal types
    // Raises HYAOLAPException on failure
    protected void addLRO(HYAOLAPState queryState, IHYAOLAPCube cube, HYAOLAPCell olapCell, String strLROContent, String strDescription, String strLROTypeString) throws HYAOLAPException {
        IAPQryCubeView pQueryAP = null;
        try {
            pQueryAP = performCellQuery(queryState, cube);
            IAPMdDataCell pCellAP = getADMCell(pQueryAP, olapCell);
            IAPTransaction pTransaction = getTransaction(cube);
            pTransaction.begin();
            IAPBase pLROAP = ((IAPComposite) pCellAP).createChild("LRO");
            // a placeholder name is set on the new LRO
            ((IAPPropertiedInstance) pLROAP).setPropertyValue("Name", "xyzzy");
            if (strDescription != null && strDescription.length() > 0) {
                ((IAPPropertiedInstance) pLROAP).setPropertyValue("Description", strDescription);
            }
            if (strLROContent != null && strLROContent.length() > 0) {
                ((IAPPropertiedInstance) pLROAP).setPropertyValue("Contents", strLROContent);
            }
            ((IAPPropertiedInstance) pLROAP).setPropertyValue("Object Type", strLROTypeString);
            ((IAPComposite) pCellAP).addChild(pLROAP);
            pTransaction.commit();
            ((IAPComposite) pCellAP).refreshChildren("LRO");
        } catch (Exception e) {
            HYAUtil.logException(e);
            throw new HYAOLAPException(100, 1, false, 16009, e);
        } finally {
            finalizeQuery(pQueryAP);
        }
    }

    // Raises HYAOLAPException on failure
    public void updateCellNoteLRO(HYAOLAPState queryState, IHYAOLAPCube cube, HYAOLAPCell olapCell, String strName, String strContent) throws HYAOLAPException {
        updateLRO(queryState, cube, olapCell, strName, strContent, null);
    }

    // Raises HYAOLAPException on failure
    public void updateURLLRO(HYAOLAPState queryState, IHYAOLAPCube cube, HYAOLAPCell olapCell, String strName, String strURL, String strDescription) throws HYAOLAPException {
        updateLRO(queryState, cube, olapCell, strName, strURL, strDescription);
    }

    // Raises HYAOLAPException on failure
    public void updateFileLRO(HYAOLAPState queryState, IHYAOLAPCube cube, HYAOLAPCell olapCell, String strName, String strDescription) throws HYAOLAPException {
        updateLRO(queryState, cube, olapCell, strName, null, strDescription);
    }

    // Raises HYAOLAPException on failure
    protected void updateLRO(HYAOLAPState queryState, IHYAOLAPCube cube, HYAOLAPCell olapCell, String strName, String strContent, String strDescription) throws HYAOLAPException {
        IAPQryCubeView pQueryAP = null;
        try {
            pQueryAP = performCellQuery(queryState, cube);
            IAPMdDataCell pCellAP = getADMCell(pQueryAP, olapCell);
            IAPIterator pIterator = ((IAPComposite) pCellAP).getChildIterator("LRO");
            for (pIterator.first(); !(pIterator.done()); pIterator.next()) {
                IAPBase pBase = pIterator.item(ordinal);
                String strLRORef = ((IAPPropertiedInstance) pBase).getPropertyValue("Name");
                // Only the first LRO whose Name equals strName is changed. If none matches, the
                // method returns without error.
                if (strLRORef.equals(strName)) {
                    IAPTransaction pTransaction = getTransaction(cube);
                    pTransaction.begin();
                    // Null or empty values leave the existing property unchanged. That is why the
                    // cell-note update passes a null description and the file update passes null
                    // content.
                    if (strDescription != null && strDescription.length() > 0) {
                        ((IAPPropertiedInstance) pBase).setPropertyValue("Description", strDescription);
                    }
                    if (strContent != null && strContent.length() > 0) {
                        ((IAPPropertiedInstance) pBase).setPropertyValue("Contents", strContent);
                    }
                    pTransaction.commit();
                    return;
                }
            }
        } catch (Exception e) {
            HYAUtil.logException(e);
            throw new HYAOLAPException(100, 1, false, 16009, e);
        } finally {
            finalizeQuery(pQueryAP);
        }
    }

    // Raises HYAOLAPException on failure
    public void deleteLRO(HYAOLAPState queryState, IHYAOLAPCube cube, HYAOLAPCell olapCell, String strName) throws HYAOLAPException {
        IAPQryCubeView pQueryAP = null;
        try {
            pQueryAP = performCellQuery(queryState, cube);
            IAPMdDataCell pCellAP = getADMCell(pQueryAP, olapCell);
            IAPIterator pIterator = ((IAPComposite) pCellAP).getChildIterator("LRO");
            for (pIterator.first(); !(pIterator.done()); pIterator.next()) {
                IAPBase pBase = pIterator.item(ordinal);
                String strLRORef = ((IAPPropertiedInstance) pBase).getPropertyValue("Name");
                // Only the first LRO with a matching Name is deleted. No match is a silent no-op.
                if (strLRORef.equals(strName)) {
                    IAPTransaction pTransaction = getTransaction(cube);
                    pTransaction.begin();
                    ((IAPComposite) pCellAP).deleteChild(pBase);
                    pTransaction.commit();
                    return;
                }
            }
        } catch (Exception e) {
            HYAUtil.logException(e);
            throw new HYAOLAPException(100, 1, false, 16009, e);
        } finally {
            finalizeQuery(pQueryAP);
        }
    }

    protected IAPQryCubeView performCellQuery(HYAOLAPState queryState, IHYAOLAPCube cube) throws Exception, APException, HYAOLAPException {
        // Runs a fresh query on a copy of the state with client-side paging and filters prepared,
        // so the cell's source coordinates match this query. The caller's state is left unchanged.
        HYAOLAPState queryStateConf = (HYAOLAPState) queryState.clone();
        queryStateConf.prepareClientSidePaging();
        queryStateConf.prepareClientSideFilters(1);
        return performQuery(prepareQuery(queryStateConf, cube), cube);
    }

    protected IAPMdDataCell getADMCell(IAPQryCubeView pQueryAPConfigured, HYAOLAPCell olapCell) throws APException {
        // Coordinates are ordered row, column, page, plus a fourth index that is always 0. They
        // refer to positions in the re-run query, not to the caller's screen.
        int[] coords = new int[4];
        coords[1] = olapCell.getSrcCol();
        coords[2] = olapCell.getSrcPage();
        coords[0] = olapCell.getSrcRow();
        coords[3] = 0;
        return pQueryAPConfigured.getDataCell(coords);
    }

    protected void performAction(IHYAOLAPCube cube, IAPBase pBase, IAPActionInstance pProtoInstance) throws APException {
        IAPTransaction pTransaction = getTransaction(cube);
        pTransaction.begin();
        ((IAPAction) pBase).execute(pProtoInstance);
        pTransaction.commit();
    }

    protected HYAOLAPLRO convertADMLRO(IAPBase pLROAP) throws APException {
        HYAOLAPLRO oReturn = null;
        String strLROName = ((IAPPropertiedInstance) pLROAP).getPropertyValue("Name");
        String strLROContent = ((IAPPropertiedInstance) pLROAP).getPropertyValue("Contents");
        String strLROType = ((IAPPropertiedInstance) pLROAP).getPropertyValue("Object Type");
        int oLROType = -1;
        // Maps the type string to an LRO type: Cell Note is 0, File is 1, URL is 2. Any other type
        // returns null, and getLROCatalog then leaves that LRO out.
        if (strLROType.equals("Cell Note")) {
            oLROType = 0;
        } else if (strLROType.equals("URL")) {
            oLROType = 2;
        } else if (strLROType.equals("File")) {
            oLROType = 1;
        }
        if (oLROType != -1) {
            oReturn = new HYAOLAPLRO();
            oReturn.setName(strLROName);
            oReturn.setContents(strLROContent);
            oReturn.setLROType(oLROType);
        }
        return oReturn;
    }

    protected IAPTransaction getTransaction(IHYAOLAPCube cube) throws APException {
        IAPDomain pAPDomain = null;
        // The transaction comes from the ADM of the cube's database. Cube must be an
        // HYAOLAPHFMCube.
        return ((IAPMdAdm) ((HYAOLAPHFMDatabase) ((HYAOLAPHFMCube) cube).getDatabase()).getADM()).createTransaction();
    }

    // ///////////
    // Drill Operations
    // ///////////
    public List /*_String_*/getDrillThroughReportNames(HYAOLAPState queryState, IHYAOLAPCube cube, HYAOLAPCell olapCell) throws HYAOLAPException {
        ArrayList arrayReturn = new ArrayList();
        IAPQryCubeView pQueryAP = null;
        try {
            pQueryAP = performCellQuery(queryState, cube);
            IAPMdDataCell pCellAP = getADMCell(pQueryAP, olapCell);
            IAPIterator pIterator = ((IAPComposite) pCellAP).getChildIterator("DTLID");
            for (pIterator.first(); !(pIterator.done()); pIterator.next()) {
                String strDrillName = ((IAPNamedObject) pIterator.item(ordinal)).getName();
                if (strDrillName != null) {
                    arrayReturn.add(strDrillName);
                }
            }
        } catch (APException e) {
            HYAUtil.logException(e);
            throw new HYAOLAPException(100, 1, false, 16009, e);
        } catch (Exception ee) {
            HYAUtil.logException(ee);
            throw new HYAOLAPException(100, 1, false, 16009, ee);
        } finally {
            finalizeQuery(pQueryAP);
        }
        return arrayReturn;
    }

    public HYAOLAPDrillThrough getDrillThroughReport(HYAOLAPState queryState, IHYAOLAPCube cube, HYAOLAPCell olapCell, String strReportName) throws HYAOLAPException {
        HYAOLAPDrillThrough oReturn = null;
        IAPQryCubeView pQueryAP = null;
        try {
            pQueryAP = performCellQuery(queryState, cube);
            IAPMdDataCell pCellAP = getADMCell(pQueryAP, olapCell);
            IAPBase pChild = ((IAPComposite) pCellAP).getChild(null, strReportName, "DTLID");
            // Returns null when the cell has no drill-through with this name.
            if (pChild != null) {
                IAPResultSet pResultSet = ((IAPDrillThrough) pChild).executeQuery();
                try {
                pResultSet.getMetaData();
                oReturn = new HYAOLAPDrillThrough(((IAPNamedObject) pChild).getName(), "", "", "");
                // retrieve the column headers
                Vector headers = new Vector();
                //	Retrieve the line item description column and value column

                headers.add(res.getString("Line_Item_Detail_Description"));
                headers.add(res.getString("Line_Item_Detail_Value"));

                Vector vecData = new Vector();
                while (pResultSet.next()) {
                    Vector s = new Vector();
                    // Only result columns 2 and 3 are kept, under the description and value
                    // headers from the resource bundle.
                    s.add(pResultSet.getValue(2));
                    s.add(pResultSet.getValue(3));
                    vecData.add(s);
                }
                oReturn.setData(vecData);
                oReturn.setColumnNames(headers);
                } finally {
                    pResultSet.close();
                }
            }
        } catch (APException e) {
            HYAUtil.logException(e);
            throw new HYAOLAPException(100, 1, false, 16009, e);
        } catch (Exception ee) {
            HYAUtil.logException(ee);
            throw new HYAOLAPException(100, 1, false, 16009, ee);
        } finally {
            finalizeQuery(pQueryAP);
        }
        return oReturn;
    }

    public String getQueryString(HYAOLAPDimSet dimSet, String sCubeName) throws HYAOLAPException {
        String strQueryText = "";
        StringBuffer filterPart;
        StringBuffer axisPart;

        try {
            // initialize the command buffer
            StringBuffer SelectBuffer = new StringBuffer("");

            // flag to determine if settings will need to be added to the query.
            this.olapSettingsAdded = false;

            // Quote the name of the last dimension selection on axis 2.
            List dimensions = dimSet.getDimSelectionsOnAxis(AXIS_ROW);
            // Safe to index the last element because prepareQuery rejects a state whose axis 2 has
            // no selections beyond the page dimensions.
            m_strGroupingDim = "\"" + ((HYAOLAPDimSelection) dimensions.get(dimensions.size() - 1)).getName() + "\"";

            // Get the data filter part of the query
            filterPart = getDataFilterQueryString();

            // Get the Query axes information
            axisPart = getDimSetQueryString(dimSet, m_bShowParent, m_strMbrLabelType);

            // Append the filters and the axes to form the final query
            if (!(axisPart.equals(""))) {
                // The query takes the form SELECT value FROM "cube", followed by the filter text,
                // then the PROJECT ON EDGE clauses in the order column, row, page, slicer.
                SelectBuffer.append("SELECT " + "value" + " FROM \"" + sCubeName + "\" " + filterPart.toString() + axisPart.toString());    // Add AXES part of Query
            }
            strQueryText = SelectBuffer.toString();
        } catch (Exception e) {
            // Error creating query string.
            throw new HYAOLAPException(100, 1, false, 16010, e);
        }
        return strQueryText;
    }

    ////////////////////////////////////////////////
    // Private and supporting query methods
    ////////////////////////////////////////////////

    // Return String containing either the Set part for query axis or
    // member part of the slicer axis.
    protected boolean getAxisQueryStrings(boolean nonempty, HYAOLAPDimSet dimSet, int axisType, StringBuffer queryString, Boolean bUseShowParent, String strLabelIdentifier) throws HYAOLAPException {

        HYAOLAPDimSelection dimSelection; // object to hold dimDesc
        StringBuffer strQueryPart; // string to hold the query string.
        boolean bCurrentValue = nonempty;

        m_iCurrentAxis = axisType; // set private data member to the current axis

        // get the dimension set on the requested axis
        List dimSelections = dimSet.getDimSelectionsOnAxis(axisType);

        if (dimSelections == null)
            return bCurrentValue;

        // iterate through the dim selections and form the query string.
        for (Iterator i = dimSelections.iterator(); i.hasNext();) {

            dimSelection = (HYAOLAPDimSelection) i.next();
            strQueryPart = HYAOLAPHFMUtil.getDimSelQueryString(dimSelection, bUseShowParent, strLabelIdentifier, m_Cube.getDimension(dimSelection.getDimName()));
            if (strQueryPart.toString().trim().length() > 0) {
                // There is a possibility that this query might be empty.
                if (bCurrentValue) {
                    queryString.append(",");
                }
                queryString.append(strQueryPart);
                bCurrentValue = true;
            }
        }
        return bCurrentValue;
    }

    protected boolean getAxisQueryStrings(HYAOLAPDimSet dimSet, int axisType, StringBuffer queryString, Boolean bUseShowParent, String strLabelIdentifier) throws HYAOLAPException {
        return getAxisQueryStrings(false, dimSet, axisType, queryString, bUseShowParent, strLabelIdentifier);
    }

    // Retrieves  the dimension query strings for use in the Select Statement.
    // Returns	StringBuffer	StringBuffer containing the filters for generating
    //	the query as well as empty dimensions.
    protected StringBuffer getDimSetQueryString(HYAOLAPDimSet dimSet, Boolean bUseShowParent, String strLabelIdentifier) throws HYAOLAPException {
        StringBuffer mainQueryString = new StringBuffer(""); // string thta holds the query.
        StringBuffer axisString = new StringBuffer(""); // String to hold axes
        // string.

        // Build the column axes
        if (getAxisQueryStrings(dimSet, AXIS_COLUMN, axisString, bUseShowParent, strLabelIdentifier)) {
            mainQueryString.append("\n" +
                    "PROJECT ON EDGE COLUMN \n" +
                    "   WITH " + axisString);
        }

        // Initialize the axis string
        axisString.setLength(0);

        // Build the Row axes
        if (getAxisQueryStrings(dimSet, AXIS_ROW, axisString, bUseShowParent, strLabelIdentifier)) {
            mainQueryString.append("\n" +
                    "PROJECT ON EDGE ROW \n" +
                    "   WITH " + axisString);
        }

        // Initialize the axis string
        axisString.setLength(0);

        // Build the Page axes
        if (getAxisQueryStrings(dimSet, AXIS_PAGE, axisString, bUseShowParent, strLabelIdentifier)) {
            mainQueryString.append("\n" +
                    "PROJECT ON EDGE PAGE \n" +
                    "   WITH " + axisString);
        }

        // Initialize the axis string
        axisString.setLength(0);

        // At this point, all of the query axis are prepared.  Only the slicer axis
        // remains.  However the empty dimensions have to be added in the slicer
        // axis.

        // First add the dimensions that belong to the slicer axis, then the
        // dimensions that don't belong in any of the axes.
        getAxisQueryStrings(getAxisQueryStrings(dimSet, AXIS_FILTER, axisString, bUseShowParent, strLabelIdentifier), dimSet, AXIS_WAREHOUSE, axisString, bUseShowParent, strLabelIdentifier);

        // Skips the SLICER clause entirely when neither axis 4 nor axis 0 produced text, so the
        // query never ends in an empty WITH.
        if (axisString.toString().trim().length() > 0) {
            // Making sure there is something to add to query so that query is not garbled.
            mainQueryString.append("\n" +
                    "PROJECT ON EDGE SLICER \n" +
                    "   WITH " + axisString);
        }

        return mainQueryString;
    }

    // Retrieves  the data filter query strings for use in the Select Statement.
    // Returns	StringBuffer	StringBuffer containing the filters for generating
    //	the query
    protected StringBuffer getDataFilterQueryString() {

        StringBuffer strFilterSB = new StringBuffer();
        StringBuffer strViews = new StringBuffer();

        final String NEW_LINE = "\n";

        int nPos = 0;

        if (strViews.toString().trim().length() > 0) {
            strFilterSB.append(NEW_LINE + "   WHERE ");
            strFilterSB.append(strViews);
        }

        if (strFilterSB.toString().trim().length() > 0) {
            strFilterSB.append(NEW_LINE);
        }

        return strFilterSB;
    }

    // Retrieves the data cells for the rows, columns and pages
    protected void retrieveData(HYAOLAPData olapData, IAPQryCubeView pQueryAP) throws APException, HYAOLAPException {
        int nColOrdinal = -1; // number of column tuples reported by the query
        int nRowOrdinal = 1; // number of row tuples reported by the query
        IAPIterator pIterator = null;
        IAPQryCubeViewEdge pEdge = null;
        // The member information must have been retrieved in the prior
        // step.

        // lets find out the size of this query
        int nNumCols = -1;
        int nNumRows = -1;
        int nNumZs = -1;

        double pdCellValue[] = {0};
        int pnAttrib[] = {0};

        // Ensure that the headers have tuples
        if (olapData == null || olapData.getColHdrs() == null || olapData.getRowHdrs() == null) {
            throw new HYAOLAPException(200, 1, false, 16011);
        } else if (olapData.getRowHdrs().getTuples() == null || olapData.getRowHdrs().getTuples().size() < 1) {
            throw new HYAOLAPException(200, 1, false, 16012);
        } else if (olapData.getColHdrs().getTuples() == null || olapData.getColHdrs().getTuples().size() < 1) {
            throw new HYAOLAPException(200, 1, false, 16013);
        }
        nNumRows = olapData.getRowHdrs().getTuples().size();
        nNumCols = olapData.getColHdrs().getTuples().size();

        // iterate through the edges
        pIterator = pQueryAP.getEdges();
        for (pIterator.first(); !(pIterator.done()); pIterator.next()) {
            pEdge = (IAPQryCubeViewEdge) pIterator.item(ordinal);
            switch (pEdge.getEdgeType()) {
            case 2:
                nNumZs = pEdge.getResultCount();
                break;
            case 0:
                nRowOrdinal = pEdge.getResultCount();
                break;
            case 1:
                nColOrdinal = pEdge.getResultCount();
                break;
            default:
                break;
            }
        }

        // default to a single page
        if (nNumZs == -1) {
            nNumZs = 1;
        }
        boolean bRowMismatch;
        if (m_bLimitRowCount) {
            // With a cell limit, fewer header rows than the query reported is expected because
            // retrieveMember stops early. It fails only if more rows were read than allowed, or if
            // the query reported fewer rows than were read. Without a limit, the two counts must
            // match exactly.
            bRowMismatch = nNumRows > m_intMaxRowCount || nRowOrdinal < nNumRows;
        } else {
            bRowMismatch = nNumRows != nRowOrdinal;
        }
        if (bRowMismatch) {
            String errRow = String.valueOf(nNumRows);
            String resRow = String.valueOf(nRowOrdinal);
            Object [] args = {errRow, resRow};
            throw new HYAOLAPException(200, 1, false, 16014, args);
        }
        // A column edge that reported zero results, or a count different from the number of column
        // headers, is rejected. An absent column edge leaves the count at -1, which also fails the
        // check.
        if (nColOrdinal == 0 || nNumCols != nColOrdinal) {
            throw new HYAOLAPException(200, 1, false, 16015);
        }
        // set the cellpos and attribs lists

        int axis[] = new int[4];
        for (int z = 0; z < nNumZs; z++) {
            for (int j = 0; j < nNumRows; j++) {
                // construct the axis for retrieving headers
                axis[1] = -1;
                axis[2] = z;
                axis[0] = j;
                // A column coordinate of -1 fetches the whole row for page z. The values and
                // attributes are then read by column index k, which must stay below nNumCols.
                pdCellValue = pQueryAP.getDataCellsViaCoordinates(axis);
                pnAttrib = pQueryAP.getDataCellAttributesViaCoordinates(axis);
                HYAOLAPTuple rowTuple = (HYAOLAPTuple) olapData.getRowHdrs().getTuples().get(j);
                HYAOLAPDataLine rowLine = rowTuple.getData();
                
                for (int k = 0; k < nNumCols; k++) {
                    HYAOLAPCell cell = new HYAOLAPCell(j, k, z);
                    double cellValue = pdCellValue[k];
                    // A cell with the missing attribute bit set is classified as missing data.
                    if ((pnAttrib[k] & 0x2000000) == 0x2000000) {
                        cellValue = 0;
                        cell.setMissing(true);
                    }
                    cell.setValue(cellValue);

                    //Determine whether this cell has an LRO and if so, get the list of LROs
                    if (HssEssDataAttributeHelper.hasLRO(pnAttrib[k])) {
                        cell.setProperty("lro", true, true);
                        if (HssEssDataAttributeHelper.hasCellNoteLRO(pnAttrib[k])) {
                            cell.setProperty("noteLRO", true, true);
                        }
                    }
                    //check for drill-through information on non-missing cells
                    if ((pnAttrib[k] & 0x10000000) == 0x10000000 && (pnAttrib[k] & 0x2000000) != 0x2000000) {
                        cell.setProperty("lro", true, true);
                        cell.setProperty("drillThru", true, true);
                    }
                    //retrieve the corresponding column tuple
                    
                    HYAOLAPTuple colTuple = (HYAOLAPTuple) olapData.getColHdrs().getTuples().get(k);
                    HYAOLAPDataLine colLine = colTuple.getData();
                    
                    // Each data cell is linked to both its row line and its column line. With
                    // several pages, every line collects cells for each page in turn, page by
                    // page.
                    HYAOLAPDataCell dataCell = new HYAOLAPDataCell(cell, rowTuple, colTuple);
                    rowLine.addDataCell(dataCell);
                    colLine.addDataCell(dataCell);
                }
            }
        }
    }

    //Determines the location of the Time Dimension.
    // Returns	int		Index of the Time Dimension
    //			-1 		if the Time Dimension could not be found.
    protected int findTimeDimension(HYAOLAPTupleHeader hdr) {
        int nReturn = -1;
        int current = 0;
        for (Iterator iterMembers = hdr.getTupleMembers().iterator(); iterMembers.hasNext();) {
            //  check to see if you have a date dimension
            if (m_Cube.getDimension(((HYAOLAPMember) iterMembers.next()).getDimName()).getDimType() == 2) {
                nReturn = current;
                break;
            }
            current++;
        }

        return nReturn;
    }

    //Marks all of the DTS cells so that they can't be edited.
    protected void updateDTSCellsReadOnly(HYAOLAPData olapData) {

        // Get a column tuple to iterate the members in it and get the time dim.
        boolean bColAxis = true;
        // Looks for the time dimension in the first column tuple, and falls back to the first row
        // tuple. Both header lists must hold at least one tuple.
        int nTimeDim = findTimeDimension(((HYAOLAPTuple) olapData.getColHdrs().getTuples().get(0)).getTupleHeader());

        if (nTimeDim == -1) {
            bColAxis = false;
            HYAOLAPTuple rowTuple = (HYAOLAPTuple) olapData.getRowHdrs().getTuples().get(0);
            nTimeDim = findTimeDimension(rowTuple.getTupleHeader());
        }
        // Iterate all the cells in the data collection and mark the DTS cells
        // assumes that Time Dim is only on the column or row axis

        if (nTimeDim != -1) {
            List tuples = null;

            if (bColAxis) {

                tuples = olapData.getColHdrs().getTuples();
            } else {
                tuples = olapData.getRowHdrs().getTuples();
            }

            Iterator j;
            for (j = tuples.iterator(); j.hasNext();) {

                HYAOLAPTuple tuple = (HYAOLAPTuple) j.next();
                int iSelMode = ((HYAOLAPMember) tuple.getTupleMembers().get(nTimeDim)).getSelMode().intValue();
                // Tuples whose time member has selection mode 14, the mode given to Detail Time
                // Series members, have all their cells marked read-only.
                if (iSelMode == 14) {
                    // tag the data cells in this tuple as read only
                    List dataCells = tuple.getData().getDataCells();
                    Iterator k;
                    for (k = dataCells.iterator(); k.hasNext();) {
                        HYAOLAPCell cell = ((HYAOLAPDataCell) k.next()).getCell();
                        cell.setReadOnly(true);
                    }
                }
            }
        }
    }

    //Checks to see if passed in string starts Detail Time Series (DTS) member pattern
    protected boolean isMemberDTS(String memberName) {
        // True when characters 1 to 5 are "-T-D(", whatever the first character is: "X-T-D(Jan)"
        // matches. Names shorter than six characters never match.
        boolean bRet = memberName.regionMatches(1, "-T-D(", 0, 5);
        return bRet;
    }

    //Returns a string for the ModeInfo attribute for a DTS member
    protected String getSelModeInfo(String memberName) {
        String selModeInfoReturn = "";
        String strDTS = memberName.substring(0, 5);
        for (int index = 0; index < DTS_TYPE_STRINGS.length; index++) {
            if (strDTS.equals(DTS_TYPE_STRINGS[index])) {
                // assign the selModeInfo
                // the SelModeInfo = selMode + enum value of infoType
                selModeInfoReturn = String.valueOf(index + 14);
                break;
            }
        }
        return selModeInfoReturn;
    }

    //Strips the DTS mbr name of non-clickable "characters"
    protected String stripDTSMbrName(String name) {
        // Drops the six-character prefix and the closing character: "X-T-D(Jan)" becomes "Jan".
        // Only called on names that passed isMemberDTS.
        return name.substring(6, name.length() - 1);
    }

    //Method to retrieve the row and column headers
    protected void retrieveMember(HYAOLAPData olapData, IAPQryCubeView pQueryAP) throws APException {
        int nRowCount = 0;
        IAPQryCubeViewEdge pEdge = null;
        IAPIterator pIterator = null;
        IAPIterator pIteratorInner = null;
        // get the edge list
        pIterator = pQueryAP.getEdges();
        if (m_bLimitRowCount) {
            for (pIterator.first(); !(pIterator.done()); pIterator.next()) {
                pEdge = (IAPQryCubeViewEdge) pIterator.item(ordinal);
                if (pEdge.getEdgeType() == 1) {
                    int rowCount = pEdge.getResultCount();
                    // Rows allowed under the cell limit, rounded up so the last partial row still
                    // counts: MaxCellCount 1000 over a result count of 30 gives 33 remainder 10,
                    // so 34 rows. The result count is taken from the edge of type 1, the column
                    // edge.
                    m_intMaxRowCount = m_intMaxCellCount / rowCount;
                    if (((m_intMaxCellCount % rowCount)) > 0) {
                        m_intMaxRowCount += 1;
                    }
                    break;
                }
            }
        }
        // Rewind, because the cell-limit scan above may have moved the iterator or stopped part
        // way through.
        pIterator.first();
        // there are several edges for each the row and col
        while (!(pIterator.done())) {
            pEdge = (IAPQryCubeViewEdge) pIterator.item(ordinal);
            // now lets get the layer for the axis.
            int nNumInterLayer = pEdge.getResultCount();
            int nNumLayer = pEdge.getLayerCount();
            switch (pEdge.getEdgeType()) {
            case 0:
            case 1: {
                // walk the list of members for this edge.
                for (int i = 0; i < nNumInterLayer; i++) {
                    // instantiate the tuple
                    HYAOLAPTuple olapTuple = new HYAOLAPTuple();
                    // now walk the edge finding the members
                    pIteratorInner = pEdge.getIndexMembers(i);
                    for (pIteratorInner.first(); !(pIteratorInner.done()); pIteratorInner.next()) {
                        IAPBase pBase = pIteratorInner.item(ordinal);
                        String strName = ((IAPNamedObject) pBase).getName();
                        String strValue = ((IAPPropertiedInstance) pBase).getPropertyValue("Description");
                        HYAOLAPMember mem = new HYAOLAPMember();
                        // Is this a Detail Time Series (DTS) member?
                        if (isMemberDTS(strName)) {
                            // Detail Time Series members get msDTS and their stripped
                            // name. updateDTSCellsReadOnly looks for this mode later.
                            mem.setSelMode(msDTS);
                            mem.setSelModeInfo(getSelModeInfo(strName));
                            mem.setName(stripDTSMbrName(strName));
                        } else {
                            mem.setName(strName);
                        }
                        mem.setAlias(strValue);
                        String strDimName = ((IAPNamedObject) ((IAPMdMember) pBase).getDimension()).getName();
                        mem.setDimName(strDimName);
                        
                        // If this is a Entity dimension set the display code
                        // to display the member code for entity dims only.
                        if (((HYAOLAPHFMDim)m_Cube.getDimension(strDimName)).isEntityDimension()) {  
                            // Entity dimension members get display code 1.
                            mem.setDisplayCode(1);
                        }

                        // Get relative generation for building the Parent|Child indent
                        if (pEdge.getEdgeType() == 0) {
                            String strGeneration = ((IAPPropertiedInstance) pBase).getPropertyValue("Relative Generation");
                            try {
                                // Relative generation 3 gives an indent of 2, and generation 1 or
                                // lower gives none. A value that isn't a number is logged, and the
                                // member is kept without an indent.
                                int nLevel = Integer.parseInt(strGeneration);
                                if (nLevel > 1) {
                                    mem.setIndent(nLevel - 1);
                                }
                            } catch (NumberFormatException e) {
                                HYAUtil.logException(e);
                            }
                        }
                        olapTuple.getTupleMembers().add(mem);
                    }
                    // Add a data line to the tuple
                    olapTuple.setData(new HYAOLAPDataLine());
                    if (pEdge.getEdgeType() == 0) {
                        olapData.getRowHdrs().getTuples().add(olapTuple);
                        nRowCount += 1;
                        if (m_bLimitRowCount) {
                            if (nRowCount == m_intMaxRowCount) {
                                olapData.setRowLimitReached(true);
                                // Stops adding row tuples once the limit is reached. Only the
                                // inner loop over this edge ends; other edges are still read.
                                break;
                            }
                        }
                    } else {
                        // if column add it
                        olapData.getColHdrs().getTuples().add(olapTuple);
                    }
                }
                break;
            }
            case 2:
            case 3: {
                // one member vector per layer
                Vector vecLayers = new Vector();
                for (int i = 0; i < nNumLayer; i++) {
                    vecLayers.add(new Vector());
                }
                for (int i = 0; i < nNumInterLayer; i++) {
                    int nLayer = 0;
                    pIteratorInner = pEdge.getIndexMembers(i);
                    for (pIteratorInner.first(); !(pIteratorInner.done()); pIteratorInner.next()) {
                        IAPBase pBase = pIteratorInner.item(ordinal);
                        String strName = ((IAPNamedObject) pBase).getName();
                        HYAOLAPMember mem = new HYAOLAPMember();
                        mem.setName(strName);
                        String strDimName = ((IAPNamedObject) ((IAPMdMember) pBase).getDimension()).getName();
                        String strValue = ((IAPPropertiedInstance) pBase).getPropertyValue("Description");
                        mem.setDimName(strDimName);
                        mem.setAlias(strValue);
                        // If this is a Entity dimension set the display code     
                        if (((HYAOLAPHFMDim)m_Cube.getDimension(strDimName)).isEntityDimension()) {  
                            mem.setDisplayCode(1);
                        }
                        ((Vector) (vecLayers.elementAt(nLayer))).add(mem);
                        nLayer += 1;
                    }
                }
                // Edge type 2 feeds page tuples and edge type 3 feeds filter tuples, one tuple per
                // layer.
                if (pEdge.getEdgeType() == 2) {
                    for (Iterator i = vecLayers.iterator(); i.hasNext();) {
                        olapData.addPageTuple((Vector) (i.next()));
                    }
                } else {
                    for (Iterator i = vecLayers.iterator(); i.hasNext();) {
                        olapData.addFilterTuple((Vector) (i.next()));
                    }
                }
                break;
            }
            default:
                break;
            } // end switch
            pIterator.next();
        }
    }
    
    String getLabelIdenfifier(Boolean m_bUseAliases, IHYAOLAPCube pCube) {
        String strLabelIdentifier = "*";
        // Uses the cube's current alias table name only when aliases are on and the cube is an HFM
        // cube. Otherwise "*" is used.
        if (m_bUseAliases && pCube  instanceof HYAOLAPHFMCube) {
            HYAOLAPHFMCube pCubeHFM = (HYAOLAPHFMCube)pCube;
            strLabelIdentifier = pCubeHFM.getCurrentAliasTableName();
        }
        return strLabelIdentifier;
    }

    void setDumpALE(boolean b) {
        bDumpALE = b;
    }

    void setDumpReport(boolean b) {
        bDumpReport = b;
    }

    protected void setDebugOutput(IHYAOLAPCube cube, boolean dir) {
        IAPDomain pAPDomain = null;
        try {
            // ADM
            pAPDomain = ((HYAOLAPHFMDatabase) ((HYAOLAPHFMCube) cube).getDatabase()).getADM();
            if (dir) {
                // Debug levels (0, 0) are used when dir is true and (4, 4) when it is false.
                // Errors from the ADM are ignored.
                pAPDomain.setDebugLevel(0, 0);
            } else {
                pAPDomain.setDebugLevel(4, 4);
            }
        } catch (APException apException) {
        } finally {
            pAPDomain = null;
        }

    }

}
