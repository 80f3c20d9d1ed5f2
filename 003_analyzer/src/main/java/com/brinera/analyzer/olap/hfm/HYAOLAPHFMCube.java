/*
 * Wraps an IAPMdCube for the analyzer's OLAP layer. The cube's name, dimensions, substitution
 * variables, alias tables and org-by-period setting are all read from the object given to setFrom.
 * The first call to getDimensions, getDimensionNames or getDimension turns each ADM dimension into
 * an HYAOLAPHFMDim and caches the list in m_lDimList until setFrom, clear or destroy.
 * callPassThrough parses an XML request, dispatches it by method name to these lookups and returns
 * an XML reply holding a status with either parameters or a message. Calc scripts, notes,
 * alias-table selection and DTS types return fixed results.
 */
package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.IHYAOLAPCube;
import com.brinera.analyzer.olap.IHYAOLAPCubeExtended;
import com.brinera.analyzer.olap.IHYAOLAPDatabase;
import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPHFMCubeExtended;
import com.brinera.analyzer.olap.common.HYAOLAPBase;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPassThru;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.APException;
import com.brinera.ap.IAPAction;
import com.brinera.ap.IAPActionInstance;
import com.brinera.ap.IAPBase;
import com.brinera.ap.IAPComposite;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPLeafObject;
import com.brinera.ap.IAPMdAdm;
import com.brinera.ap.IAPMdCube;
import com.brinera.ap.IAPMdDimension;
import com.brinera.ap.IAPNamedObject;
import com.brinera.ap.IAPPropertiedInstance;
import com.brinera.ap.IAPTransaction;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

public class HYAOLAPHFMCube extends HYAOLAPBase implements IHYAOLAPCube, IHYAOLAPHFMCubeExtended {

    /**
     * Each instance loads its own bundle, which holds the error messages for callPassThrough
     * replies.
     */
    private ResourceBundle res = HYAResourceFactory
	    .getBundle("com.brinera.analyzer.olap.hfm.HYAResOLAPHFMCube");

    /**
     * Name of the cube property read by setOrgByPeriod and isOrgByPeriodEnabled.
     */
    protected static final String STR_ORG_BY_PERIOD = "OrgByPeriod";

    /**
     * Name of the ADM action that setOrgByPeriod creates and runs on the cube.
     */
    protected static final String STR_SET_DIM_DEPENDENCY = "SetDimensionDependency";

    /**
     * Parameter names set on that action: the enabled flag and the scenario, year and period
     * strings.
     */
    protected static final String STR_ACTION_ENABLED_PARAM = "bEnabled";

    protected static final String STR_ACTION_SCENARIO_PARAM = "sScenario";

    protected static final String STR_ACTION_YEAR_PARAM = "sYear";

    protected static final String STR_ACTION_PERIOD_PARAM = "sPeriod";

    /**
     * A one-element array passed to every IAPIterator.item call in this class; the same array
     * instance is reused across all calls.
     */
    protected int[] ORDINAL = new int[1];

    protected String m_strCubeName;

    /**
     * Null means not loaded yet, and the next dimension lookup rebuilds it. Once set, it holds one
     * HYAOLAPHFMDim per ADM dimension, in the order the ADM iterator returns them.
     */
    protected LinkedList m_lDimList;

    /**
     * Source of every cube lookup here; the cube stays unusable until setFrom assigns it.
     */
    protected IAPMdCube m_ADMCube;

    protected HYAOLAPHFMDatabase m_OLAPDatabase;

    // ////////////////////////////////////////////////////////
    // CREATION / DESTRUCTION
    // ////////////////////////////////////////////////////////
    public HYAOLAPHFMCube(String strXMLClassName) {
	super();

	// The parser class is passed on to each dimension that convertDim creates.
	setXMLParserClass(strXMLClassName);

	// Keeps the name non-null until setName or setFrom gives the real one.
	m_strCubeName = ""; // Default
    }

    /**
     * Destroys every cached dimension, then empties the list but keeps it non-null. Later
     * getDimensions calls therefore return the empty list and do not reread the cube until setFrom
     * resets the list to null.
     */
    public void clear() {
	if (m_lDimList != null) {
	    HYAOLAPHFMDim olapDim;

	    Iterator dimItr = m_lDimList.iterator();

	    while (dimItr.hasNext()) {
		olapDim = (HYAOLAPHFMDim) dimItr.next();
		olapDim.destroy();
	    }

	    m_lDimList.clear();
	}

	m_ADMCube = null;
    }

    /**
     * After this runs, m_ADMCube is null as well. A later dimension lookup then fails inside
     * populateDimList, and the callers log the error and return null.
     */
    public void destroy() {
	clear();

	m_lDimList = null;
	m_OLAPDatabase = null;
    }

    // ////////////////////////////////////////////////////////
    // IHYAOLAPCube implementation
    // ////////////////////////////////////////////////////////
    public String getName() {
	return m_strCubeName;
    }

    /**
     * Lazily loads the dimensions, then returns the first one whose name matches without regard to
     * case. For example, "account" finds "Account". If loading fails, m_lDimList is still null,
     * the iteration throws, and the catch returns null the same way as for a name that isn't
     * found.
     */
    public IHYAOLAPDim getDimension(String strDimName) {
	HYAOLAPHFMDim dim = null;

	try {
	    if (m_lDimList == null) {
		getDimensions();
	    }
	    Iterator dimIterator = m_lDimList.iterator();

	    while (dimIterator.hasNext()) {
		dim = (HYAOLAPHFMDim) dimIterator.next();
		if (dim.getName().equalsIgnoreCase(strDimName)) {
		    return dim;
		}
	    }
	} catch (Exception e) {
	    HYAUtil.logException(e);

	    return null;
	}

	return null;
    }

    /**
     * Returns the cached list itself, not a copy, so a caller that changes it also changes what
     * later lookups see. The result is null when populating fails.
     */
    public List getDimensions() {
	try {
	    if (m_lDimList == null) {
		populateDimList();
	    }

	    return m_lDimList;
	} catch (Exception e) {
	    HYAUtil.logException(e);

	    return null;
	}
    }

    /**
     * Builds a new list on each call, so changing the result leaves the cached dimensions alone.
     * The names follow the cached dimension order.
     */
    public List getDimensionNames() {
	try {
	    if (m_lDimList == null) {
		populateDimList();
	    }

	    LinkedList lDimNames = new LinkedList();
	    HYAOLAPHFMDim olapDim;

	    Iterator dimIterator = m_lDimList.iterator();

	    while (dimIterator.hasNext()) {
		olapDim = (HYAOLAPHFMDim) dimIterator.next();

		String strDimName = olapDim.getName();
		lDimNames.add(strDimName);
	    }

	    return lDimNames;
	} catch (Exception e) {
	    HYAUtil.logException(e);

	    return null;
	}
    }

    /**
     * Returns true whenever setupDims returns normally, even if getDimensions gave null.
     */
    public Boolean initOLAPState(HYAOLAPState state) {
	// Create the dims from the dimension list
	state.getDimSet().setupDims(getDimensions());

	return new Boolean(true);
    }

    public IHYAOLAPDatabase getDatabase() {
	return m_OLAPDatabase;
    }

    public void setDatabase(IHYAOLAPDatabase DB) {
	// The cast means only an HYAOLAPHFMDatabase can be stored here; any other implementation
	// throws ClassCastException.
	m_OLAPDatabase = (HYAOLAPHFMDatabase) DB;
    }

    /**
     * Walks the cube's "SV" children and collects each one's Name property. On any exception the
     * names gathered so far are returned, so the result is never null.
     */
    public List getSubVarNames() {
	ArrayList result = new ArrayList();
	try {
	    IAPIterator svIterator = ((IAPComposite) m_ADMCube)
		    .getChildIterator("SV");
	    svIterator.first();
	    while (!svIterator.done()) {
		IAPBase sv = svIterator.item(ORDINAL);
		IAPPropertiedInstance subVar = (IAPPropertiedInstance) sv;
		String strSubVarName = subVar.getPropertyValue("Name");
		result.add(strSubVarName);
		svIterator.next();
	    }
	} catch (Exception e) {
	    HYAUtil.logException(e);
	}
	return result;
    }

    /**
     * Strips one leading "$" and then compares case-insensitively against each SV child's Name.
     * For example, "$CurYear" is matched as "CurYear", and the first match's Value property is
     * returned. The result is null when no child matches or an APException occurs; only
     * APException is caught here.
     */
    public String getSubVar(String svName) {
	String result = null;
	try {
	    if (svName.startsWith("$")) {
		svName = svName.substring(1);
	    }
	    IAPIterator svIterator = ((IAPComposite) m_ADMCube)
		    .getChildIterator("SV");
	    svIterator.first();
	    while (!svIterator.done()) {
		IAPBase sv = svIterator.item(ORDINAL);
		IAPPropertiedInstance subVar = (IAPPropertiedInstance) sv;
		String strSubVarName = subVar.getPropertyValue("Name");
		if (strSubVarName.equalsIgnoreCase(svName)) {
		    result = subVar.getPropertyValue("Value");
		    return result;
		}
		svIterator.next();
	    }
	} catch (APException e) {
	    HYAUtil.logException(e);
	}
	return result;
    }

    /**
     * "AliasTable" is a multi-valued property read by index from 0 to count-1. The result stays
     * empty, or partly filled, if reading fails.
     */
    public List getAliasTableNames() {
	ArrayList result = new ArrayList();
	try {
	    IAPPropertiedInstance cubeProps = (IAPPropertiedInstance) m_ADMCube;
	    int aliasTableCount = cubeProps.getPropertyValueCount("AliasTable");
	    for (int ix = 0; ix < aliasTableCount; ix++) {
		String aliasTableName = cubeProps.getPropertyValue("AliasTable",
			ix);
		result.add(aliasTableName);
	    }
	} catch (Exception e) {
	    HYAUtil.logException(e);
	}
	return result;
    }

    public String getCurrentAliasTableName() {
	// HFM doesn't keep an active alias table
	return "*";
    }

    public void setCurrentAliasTableName(String strAliasTableName) {
	// HFM doesn't keep an active alias table
    }

    public List getCalcScriptNames() {
	// HFM doesn't support calculation scripts
	ArrayList result = new ArrayList();
	return result;
    }

    public Boolean executeCalcScript(String strCalcName) {
	// HFM doesn't support calculation scripts
	return new Boolean(false);
    }

    public void writeData(HYAOLAPState state, List cells) throws HYAOLAPException {
    }

    public List getEnabledDTSTypes() {
	LinkedList result = new LinkedList();
	return result;
    }

    /**
     * Each branch sets status 0 and adds result parameters in list order, or sets status -1 with a
     * message from the resource bundle. A null request returns null without building a reply.
     */
    public String callPassThrough(String strXMLRequest) {
	if (strXMLRequest == null) {
	    return null;
	}

	// Create objects for exchanging data
	HYAOLAPPassThru request = new HYAOLAPPassThru();
	// The method name and parameters come from the parsed request. The name is matched
	// case-insensitively against the branches below.
	request.objectFromXML(strXMLRequest);
	HYAOLAPPassThru response = new HYAOLAPPassThru();

	// Get the method being requested
	String target = request.getMethodName();

	// getDimType
	if (target.equalsIgnoreCase("getDimType")) {

	    // The dimension-based branches need parameter 0 to be a dimension name, which goes through
	    // getDimension. If no name is sent, the reply carries No_Dim_Name_ErrorMsg. If the name is
	    // unknown, Invalid_dimension_ErrorMsg is followed by that name.
	    if (request.getParamCount() > 0) {
		// Find the dim and get the type
		String dimName = request.getParam(0);
		HYAOLAPHFMDim dim = (HYAOLAPHFMDim) getDimension(dimName);
		if (dim != null) {
		    int dimType = dim.getDimType();
		    // A type of -1 from the dimension is treated as failure. Any other value is sent as
		    // its decimal string, so 5 becomes the parameter "5".
		    if (dimType != -1) {
			response.setStatus(0);
			response.addParam(String.valueOf(dimType));
		    } else {
			response
				.setStatus(-1);
			response.setMessage(res.getString("DimTypeErrorMsg"));
		    }
		} else {
		    response.setStatus(-1);
		    response.setMessage(res
			    .getString("Invalid_dimension_ErrorMsg")
			    + dimName);
		}
	    } else {
		response.setStatus(-1);
		response.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
	    }
	}
	// getAttrDimType
	else if (target.equalsIgnoreCase("getAttrDimType")) {

	    if (request.getParamCount() > 0) {
		// Find the dim and get the type
		String dimName = request.getParam(0);
		HYAOLAPHFMDim dim = (HYAOLAPHFMDim) getDimension(dimName);
		if (dim != null) {
		    int dimType = dim.getAttrDimType();
		    if (dimType != -1) {
			response.setStatus(0);
			response.addParam(String.valueOf(dimType));
		    } else {
			response
				.setStatus(-1);
			response
				.setMessage(res.getString("AttributeDimTypeErrorMsg"));
		    }
		} else {
		    response.setStatus(-1);
		    response.setMessage(res
			    .getString("Invalid_dimension_ErrorMsg")
			    + dimName);
		}
	    } else {
		response.setStatus(-1);
		response.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
	    }
	}
	// getAttrDimMembers
	else if (target.equalsIgnoreCase("getAttrDimMembers")) {

	    if (request.getParamCount() > 0) {
		// Find the dim and get the members
		String dimName = request.getParam(0);
		HYAOLAPHFMDim dim = (HYAOLAPHFMDim) getDimension(dimName);
		if (dim != null) {
		    // The member uses the dimension's name as both its name and dimension, with selection
		    // mode 2. resolveMember is called with FALSE, and the names of the members it returns
		    // become the reply parameters.
		    HYAOLAPMember mbr = new HYAOLAPMember(dim.getName(), null, dim.getName(), null);
		    // Get the attr dim members
		    mbr.setSelMode(new Integer(2));
		    List mbrList = dim.resolveMember(mbr, Boolean.FALSE);
		    if (mbrList != null) {
			response.setStatus(0);
			// Add the members to the XML object
			for (int ix = 0; ix < mbrList.size(); ix++) {
			    response
				    .addParam(((HYAOLAPMember) mbrList.get(ix))
					    .getName());
			}
		    } else {
			response.setStatus(-1);
			response
				.setMessage(res.getString("AttributeDimMemErrorMsg"));
		    }
		} else {
		    response.setStatus(-1);
		    response.setMessage(res
			    .getString("Invalid_dimension_ErrorMsg")
			    + dimName);
		}
	    } else {
		response.setStatus(-1);
		response.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
	    }
	}
	// getAttrDimNames
	else if (target.equalsIgnoreCase("getAttrDimNames")) {

	    if (request.getParamCount() > 0) {
		// Find the dim and get the attr dim names
		String dimName = request.getParam(0);
		HYAOLAPHFMDim dim = (HYAOLAPHFMDim) getDimension(dimName);
		if (dim != null) {
		    List dimNames = dim.getAttrDimNames();
		    if (dimNames != null) {
			response.setStatus(0);
			// Add the names to the XML object
			for (int ix = 0; ix < dimNames.size(); ix++) {
			    response.addParam((String) dimNames.get(ix));
			}
		    } else {
			response.setStatus(-1);
			response
				.setMessage(res.getString("AttributeDimNamesErrorMsg"));
		    }
		} else {
		    response.setStatus(-1);
		    response.setMessage(res
			    .getString("Invalid_dimension_ErrorMsg")
			    + dimName);
		}
	    } else {
		response.setStatus(-1);
		response.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
	    }
	}
	// getGenerationNames
	else if (target.equalsIgnoreCase("getGenerationNames")) {

	    if (request.getParamCount() > 0) {
		// Find the dim and get the generation names
		String dimName = request.getParam(0);
		HYAOLAPHFMDim dim = (HYAOLAPHFMDim) getDimension(dimName);
		if (dim != null) {
		    List genNames = dim.getGenerationNames();
		    if (genNames != null) {
			response.setStatus(0);
			// Add the names to the XML object
			for (int ix = 0; ix < genNames.size(); ix++) {
			    response.addParam((String) genNames.get(ix));
			}
		    } else {
			response.setStatus(-1);
			response
				.setMessage(res.getString("GenerationNamesErrorMsg"));
		    }
		} else {
		    response.setStatus(-1);
		    response.setMessage(res
			    .getString("Invalid_dimension_ErrorMsg")
			    + dimName);
		}
	    } else {
		response.setStatus(-1);
		response.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
	    }
	}
	// getLevelNames
	else if (target.equalsIgnoreCase("getLevelNames")) {

	    if (request.getParamCount() > 0) {
		// Find the dim and get the level names
		String dimName = request.getParam(0);
		HYAOLAPHFMDim dim = (HYAOLAPHFMDim) getDimension(dimName);
		if (dim != null) {
		    List levelNames = dim.getLevelNames();
		    if (levelNames != null) {
			response.setStatus(0);
			// Add the names to the XML object
			for (int ix = 0; ix < levelNames.size(); ix++) {
			    response.addParam((String) levelNames.get(ix));
			}
		    } else {
			response.setStatus(-1);
			response.setMessage(res.getString("LevelNamesErrorMsg"));
		    }
		} else {
		    response.setStatus(-1);
		    response.setMessage(res
			    .getString("Invalid_dimension_ErrorMsg")
			    + dimName);
		}
	    } else {
		response.setStatus(-1);
		response.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
	    }
	}
	// getEnabledDTSTypes
	else if (target.equalsIgnoreCase("getEnabledDTSTypes")) {

	    // getEnabledDTSTypes here always returns an empty list, so this branch replies with status
	    // 0 and no parameters.
	    List dtsTypes = getEnabledDTSTypes();
	    if (dtsTypes != null) {
		response.setStatus(0);
		// Add the types to the XML object
		for (int ix = 0; ix < dtsTypes.size(); ix++) {
		    response.addParam(((Integer) dtsTypes.get(ix)).toString());
		}
	    } else {
		response.setStatus(-1);
		response.setMessage(res.getString("EnabledDTSErrorMsg"));
	    }

	}
	// getSubVarNames
	else if (target.equalsIgnoreCase("getSubVarNames")) {
	    List subVars = getSubVarNames();
	    if (subVars != null) {
		response.setStatus(0);
		for (int ix = 0; ix < subVars.size(); ix++) {
		    response.addParam((String) subVars.get(ix));
		}
	    } else {
		response.setStatus(-1);
		response.setMessage(res.getString("SubVarNamesErrorMsg"));
	    }
	}

	// getSubVarValue
	else if (target.equalsIgnoreCase("getSubVarValue")) {

	    if (request.getParamCount() > 0) {
		// Find the subvar and get the value
		String subVarName = request.getParam(0);

		// A name missing or not found gives null, and the message is built by placing the
		// requested name into argument {0} of SubvarNotFoundErrorMsg.
		String subVarValue = getSubVar(subVarName);
		if (subVarValue != null) {
		    response.setStatus(0);
		    response.addParam(subVarValue);
		} else {
		    response.setStatus(-1);
		    String msg = res.getString("SubvarNotFoundErrorMsg");
		    Object[] arguments = { subVarName };
		    response.setMessage(MessageFormat.format(msg, arguments));
		}
	    } else {
		response.setStatus(-1);
		response.setMessage(res.getString("No_SubVar_NameErrorMsg"));
	    }
	}
	// getUDAs
	else if (target.equalsIgnoreCase("getUDAs")) {
	    if (request.getParamCount() > 0) {
		String dimName = request.getParam(0);
		HYAOLAPHFMDim dim = (HYAOLAPHFMDim) getDimension(dimName);
		if (dim != null) {
		    LinkedList udaList = dim.getUDAs();
		    if (udaList != null) {
			response.setStatus(0);
			Iterator itr = udaList.iterator();
			while (itr.hasNext()) {
			    response.addParam((String) itr.next());
			}
		    } else {
			response.setStatus(-1);
			response.setMessage(res.getString("Error_getting_UDAsErrorMsg"));
		    }
		} else {
		    response.setStatus(-1);
		    response.setMessage(res
			    .getString("Invalid_dimension_ErrorMsg")
			    + dimName);
		}
	    } else {
		response.setStatus(-1);
		response.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
	    }
	}
	// getUDAValue
	else if (target.equalsIgnoreCase("getUDAValue")) {

	    // This branch needs two parameters: the dimension name and the UDA name. With fewer than
	    // two, the reply carries No_Dim_Name_ErrorMsg.
	    if (request.getParamCount() > 1) {
		// Find the udadim and get the value
		String dimName = request.getParam(0);
		HYAOLAPHFMDim dim = (HYAOLAPHFMDim) getDimension(dimName);
		if (dim != null) {
		    String udaName = request.getParam(1);

		    // -1 from getUDAValue counts as not found. Any other value is returned as its decimal
		    // string.
		    int udaValue = dim.getUDAValue(udaName);
		    if (udaValue != -1) {
			response.setStatus(0);
			response.addParam(String.valueOf(udaValue));
		    } else {
			response.setStatus(-1);
			String msg = res.getString("UDANotFoundErrorMsg");
			Object[] arguments = { udaName };
			response
				.setMessage(MessageFormat.format(msg, arguments));
		    }
		} else {
		    response.setStatus(-1);
		    response.setMessage(res
			    .getString("Invalid_dimension_ErrorMsg")
			    + dimName);
		}
	    } else {
		response.setStatus(-1);
		response.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
	    }
	}
	// Invalid/Unresolving method
	else {
	    // Unknown method names get Invalid_request_ErrorMsg with the requested name appended.
	    response.setStatus(-1);
	    response.setMessage(res.getString("Invalid_request_ErrorMsg")
		    + target);
	}

	// Convert response object to a string
	return response.objectToXMLString();
    }

    public IHYAOLAPCubeExtended getExtendedInterface() {
	return this;
    }

    public String getDBNotes() throws HYAOLAPException {
	String result = null;
	// HFM does not support notes
	return result;
    }

    public void setDBNote(String dbNote) throws HYAOLAPException {
	// HFM does not support notes
    }

    public void setName(String strCubeName) {
	m_strCubeName = strCubeName;
    }

    /**
     * The cube name is taken from the ADM object through IAPNamedObject, so aCube must also
     * implement that interface.
     */
    public void setFrom(IAPMdCube aCube) {
	m_ADMCube = aCube;
	m_strCubeName = ((IAPNamedObject) aCube).getName();
	// Force the dimension list to be rebuilt
	m_lDimList = null;
    }

    /**
     * Each call creates a new dimension wrapper with this cube's XML parser class and fills it
     * from the ADM dimension.
     */
    protected IHYAOLAPDim convertDim(IAPMdDimension aDim) {
	HYAOLAPHFMDim olapDim;

	olapDim = new HYAOLAPHFMDim(getXMLParserClass());
	olapDim.setFrom(aDim);

	return olapDim;
    }

    /**
     * Assigns the new list before reading the cube; if an item fails the list is set back to null
     * and the exception is rethrown, so later calls retry.
     */
    protected void populateDimList() throws Exception {
	m_lDimList = new LinkedList();

	try {
	    IAPIterator dimIterator = m_ADMCube.getDimensions();
	    dimIterator.first();

	    while (!dimIterator.done()) {
		IAPMdDimension dim = (IAPMdDimension) dimIterator
			.item(ORDINAL);
		HYAOLAPHFMDim olapDim = (HYAOLAPHFMDim) convertDim(dim);
		// Gives each dimension a reference back to this cube.
		olapDim.setCube(this);
		m_lDimList.add(olapDim);

		dimIterator.next();
	    }
	} catch (Exception e) {
	    HYAUtil.logException(e);
	    m_lDimList = null;
	    throw e;
	}
    }

    /**
     * The action runs only when the cube's OrgByPeriod property equals "True", ignoring case.
     * Otherwise the method returns false without running anything, although a transaction has
     * already been created from the parent IAPMdAdm.
     */
    public Boolean setOrgByPeriod(Boolean bTurnOn, String strSenero,
	    String strYear, String strPeriod) {
	Boolean bRtn = new Boolean(false);
	try {
	    IAPBase adm = ((IAPLeafObject) m_ADMCube).getParent();
	    IAPTransaction transaction = ((IAPMdAdm) adm).createTransaction();
	    String value = ((IAPPropertiedInstance) m_ADMCube)
		    .getPropertyValue(STR_ORG_BY_PERIOD);
	    // A missing property value makes this call throw. The catch below then logs it and returns
	    // false.
	    if (value.equalsIgnoreCase("True")) {
		IAPActionInstance action = ((IAPAction) m_ADMCube)
			.createActionInstance(STR_SET_DIM_DEPENDENCY);
		// The flag is sent as the string "true" or "false"; the scenario, year and period strings
		// are passed through unchanged.
		action.setParameterValue(STR_ACTION_ENABLED_PARAM, bTurnOn
			.toString());
		action.setParameterValue(STR_ACTION_SCENARIO_PARAM, strSenero);
		action.setParameterValue(STR_ACTION_YEAR_PARAM, strYear);
		action.setParameterValue(STR_ACTION_PERIOD_PARAM, strPeriod);
		transaction.begin();
		try {
		    ((IAPAction) m_ADMCube).execute(action);
		    transaction.commit();
		} catch (Throwable t) {
		    transaction.rollback();
		    throw t;
		}
		// TRUE is reported only after the commit returns. Any exception, including a null bTurnOn,
		// is logged and leaves the result false; a failed execute or commit rolls the transaction
		// back first.
		bRtn = Boolean.TRUE;
	    }
	} catch (Exception e) {
	    HYAUtil.logException(e);
	}

	return bRtn;
    }

    /**
     * new Boolean(String) is true only for "true" in any case. For example, "TRUE" gives true,
     * while "yes" or null give false.
     */
    public Boolean isOrgByPeriodEnabled() {
	Boolean bRtn = null;
	try {
	    String value = ((IAPPropertiedInstance) m_ADMCube)
		    .getPropertyValue(STR_ORG_BY_PERIOD);
	    bRtn = new Boolean(value);
	} catch (Exception e) {
	    // Any failure while reading the property, such as a null m_ADMCube, is logged and reported
	    // as FALSE rather than null.
	    HYAUtil.logException(e);
	    // set to false
	    bRtn = Boolean.FALSE;
	}

	return bRtn;
    }

}
