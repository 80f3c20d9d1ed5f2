package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.IHYAOLAPADMBase;
import com.brinera.analyzer.olap.IHYAOLAPADMCubeExtended;
import com.brinera.analyzer.olap.IHYAOLAPCube;
import com.brinera.analyzer.olap.IHYAOLAPCubeExtended;
import com.brinera.analyzer.olap.IHYAOLAPDatabase;
import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPassThru;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.ap.APException;
import com.brinera.ap.IAPAction;
import com.brinera.ap.IAPActionInstance;
import com.brinera.ap.IAPBase;
import com.brinera.ap.IAPComposite;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPLeafObject;
import com.brinera.ap.IAPMdAdm;
import com.brinera.ap.IAPMdCube;
import com.brinera.ap.IAPMdDataCell;
import com.brinera.ap.IAPMdDimension;
import com.brinera.ap.IAPNamedObject;
import com.brinera.ap.IAPPropertiedInstance;
import com.brinera.ap.IAPQryCubeView;
import com.brinera.ap.IAPTransaction;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

public class HYAOLAPADMCube extends HYAOLAPADMBase implements IHYAOLAPCube,
															  IHYAOLAPADMCubeExtended,
															  IHYAOLAPADMBase  {

	/**
	 * The error messages in callPassThrough are read from this bundle by key.
	 */
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.olap.adm.HYAResOLAPADMCube");
	/**
	 * This one-element array is passed to every IAPIterator.item call in this class. The same
	 * array is shared across loops and methods.
	 */
	protected int[] ORDINAL = new int[1];

   /************************************************************************************
	 * Member Variables:
	 */

	protected String m_strCubeName;			// the name of the cube

	/*
	 * The list (LinkedList) of dimensions, in order
	 */
	protected LinkedList m_lDimList;

	/*
	 * adm cube object
	 */
	protected IAPMdCube m_ADMCube;

	/**
	 * The database this cube belongs to.
	 */
	protected HYAOLAPADMDatabase m_OLAPDatabase;

	/********************************************************************************************************
	 * Constructors:
	 */

	/**
	 * Creates a cube with an empty name.
	 *
	 * @param strXMLClassName the XML parser class to use.
	 */
	public HYAOLAPADMCube(String strXMLClassName) {

		setXMLParserClass(strXMLClassName);
		// The name stays empty until setName or setFrom is called.
		m_strCubeName = "";
	}

	/*************************************************************************************************************
	 * Public Methods:
	 */

	 /**
	 * Destroys the dimensions and releases the ADM cube.
	 */
	public void clear() {

		// The list object is kept but emptied, so later getters see an empty, non-null list and do
		// not repopulate it. Only destroy() sets it back to null.
		if (m_lDimList != null) {
			Iterator dimItr = m_lDimList.iterator();
			while (dimItr.hasNext()) {
				HYAOLAPADMDim dim = (HYAOLAPADMDim)dimItr.next();
				dim.destroy();
			}
			m_lDimList.clear();
		}
		m_ADMCube = null;
	}

	 /**
	 * Clears the cube and drops its dimension list and database.
	 */
	public void destroy() {

		clear();
		m_lDimList = null;
		m_OLAPDatabase = null;
	}

	 /**
	 * getName()
	 *
	 * @return display name of the cube.
	 */
	public String getName() {

		return m_strCubeName;
	}

	/**
	 * getDimension()
	 *
	 * @param strDimName name of the dimension to return.
	 * @return IHYAOLAPDim the dimension with that name, or null if not found.
	 */
	public IHYAOLAPDim getDimension(String strDimName) {
		HYAOLAPADMDim dim = null;

		try {
			// If populating fails, getDimensions returns null and m_lDimList may still be null.
			// The resulting exception is caught below, and null is returned.
			if (m_lDimList == null) { getDimensions(); }
			Iterator dimIterator = m_lDimList.iterator();
			while (dimIterator.hasNext()) {
				dim = (HYAOLAPADMDim) dimIterator.next();
				// The match ignores case, and the first match in dimension order wins. A null name
				// matches nothing.
				if (dim.getName().equalsIgnoreCase(strDimName)) { return dim; }
			}
		} catch (Exception e) { HYAUtil.logException(e); }

		return null;
	}

	/**
	 * getDimensions()
	 *
	 * @return the list of dimensions.
	 */
	public List getDimensions() {

		try {
			// The list is built lazily on first use and then cached until setFrom or destroy
			// resets it.
			if (m_lDimList == null) { populateDimList(); }
			return m_lDimList;
		} catch (Exception e) { HYAUtil.logException(e); }
		return null;
	}

	 /**
	 * getDimensionNames()
	 *
	 * @return the list of dimension names.
	 */
	public List getDimensionNames() {

		try {
			HYAOLAPADMDim olapDim;
			String strDimName;

			if (m_lDimList == null) { populateDimList(); }

			LinkedList lDimNames = new LinkedList();

			Iterator dimIterator = m_lDimList.iterator();
			while (dimIterator.hasNext()) {
				olapDim = (HYAOLAPADMDim) dimIterator.next();
				strDimName = olapDim.getName();
				lDimNames.add(strDimName);
			}

			return lDimNames;
		} catch (Exception e) { HYAUtil.logException(e); }
		return null;
	}

	/** Sets up the dimensions of the given HYAOLAPState from this cube.
     */
    public Boolean initOLAPState(HYAOLAPState state) {
		// This always returns true, even when getDimensions returns null.
		state.getDimSet().setupDims(getDimensions());
		return new Boolean(true);
	}

	/**
	 * Get the HYAOLAPDatabase for this cube
	 *
	 * @return IHYAOLAPDatabase the olap database that this cube belongs to.
	 */
	public IHYAOLAPDatabase getDatabase() {

		return m_OLAPDatabase;
	}

	/**
	 * @param db the database that the cube belongs to.
	 */
	public void setDatabase(IHYAOLAPDatabase db) {

		// Passing any other IHYAOLAPDatabase implementation throws a ClassCastException.
		m_OLAPDatabase = (HYAOLAPADMDatabase)db;
	}

	/**
	 * Get subvariable names for this cube
	 *
	 * @return List of subvar names
	 */
	public List getSubVarNames() {

	    // This method always returns a list, never null. It is empty when the cube has no
	    // variables or the lookup fails.
	    ArrayList result = new ArrayList();
	    try {
			IAPBase sv;
			String strSubVarName;

			IAPComposite composite = (IAPComposite)m_ADMCube;
			String criteria = "SV";
			IAPIterator svIterator = composite.getChildIterator(criteria);
			svIterator.first();
			while (!svIterator.done()) {
				sv = svIterator.item(ORDINAL);
				IAPPropertiedInstance subVar = (IAPPropertiedInstance) sv;
				strSubVarName = subVar.getPropertyValue("Name");
				result.add(strSubVarName);
    			svIterator.next();
			}

		} catch (Exception e) { HYAUtil.logException(e); }
        return result;
	}

	 /**
	 * Get the value of a subVariable
	 * @param svName the name of the SV to find.
     * @return The value of the SV. Returns null if the SV is not found.
	 */
	public String getSubVar(String svName) {
		String result = null;
		try {
			IAPBase sv;
			String strSubVarName;

			// A leading "$" is dropped, so "$Name" and "Name" find the same variable. A null
			// svName throws a NullPointerException here, which the APException handler does not
			// catch.
			if (svName.startsWith("$")) {
				svName = svName.substring(1);
			}

			IAPComposite composite = (IAPComposite)m_ADMCube;
			String criteria = "SV";
			IAPIterator svIterator = composite.getChildIterator(criteria);
			svIterator.first();
			while (!svIterator.done()) {
				sv = svIterator.item(ORDINAL);
				IAPPropertiedInstance subVar = (IAPPropertiedInstance) sv;
				strSubVarName = subVar.getPropertyValue("Name");
				// The name comparison ignores case, and the first matching variable's value is
				// returned.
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
     * Get the names of all alias tables for this cube
     *
     * @return List of alias table names
     */
    public List getAliasTableNames() {

		ArrayList result = new ArrayList();
		try {
			IAPPropertiedInstance cubeProps = (IAPPropertiedInstance) m_ADMCube;
			// Alias table names are read by index, from 0 to count - 1, in property order.
			int aliasTableCount = cubeProps.getPropertyValueCount("AliasTable");
            for (int ix=0; ix<aliasTableCount; ix++) {
				String aliasTableName = cubeProps.getPropertyValue("AliasTable", ix);
        		result.add(aliasTableName);
			}

		} catch (Exception e) { HYAUtil.logException(e); }
        return result;
    }

	 /**
     * This gets the current alias table for the cube.
     * @return The alias table name.
     */
    public String getCurrentAliasTableName() {
		// "*" is returned when the action gives no result or when any step throws.
		String result = "*";
	try {
			IAPBase adm = ((IAPLeafObject)m_ADMCube).getParent();
			// The transaction comes from the cube's parent, which must be an IAPMdAdm. The action
			// runs between begin and commit.
			IAPTransaction transaction = ((IAPMdAdm)adm).createTransaction();
			IAPActionInstance action = ((IAPAction)m_ADMCube).createActionInstance("GetCurrentAliasTable");
			transaction.begin();
			((IAPAction)m_ADMCube).execute(action);
			transaction.commit();
			if (action.getResultCount() > 0) {
				result = action.getResultValue(0);
			}
		}
	    catch (Exception e) { HYAUtil.logException(e); }
        return result;
    }

	/**
	 * This sets the current alias table for the cube.
	 * @param strAliasTableName alias table to set the current.
	 */
	public void setCurrentAliasTableName(String strAliasTableName) {
	try {
			IAPBase adm = ((IAPLeafObject)m_ADMCube).getParent();
			IAPTransaction transaction = ((IAPMdAdm)adm).createTransaction();
			IAPActionInstance action = ((IAPAction)m_ADMCube).createActionInstance("SetCurrentAliasTable");
			// The parameter name must match the action's parameter name exactly as written.
			action.setParameterValue("Alias table name",strAliasTableName);
			transaction.begin();
			((IAPAction)m_ADMCube).execute(action);
			transaction.commit();
		}
	    catch (Exception e) { HYAUtil.logException(e); }
	}

	/**
	 * Get calcscripts for this cube
	 *
	 * @return List of calcscript names
	 */
	public List getCalcScriptNames() {

	    ArrayList result = new ArrayList();
	    IAPIterator				calcItr=null;
	    IAPBase				calcScript=null;
	    
	    try {
			IAPComposite composite = (IAPComposite)m_ADMCube;
			String criteria = "CS";
			calcItr = composite.getChildIterator(criteria);
			calcItr.first();
			while (!calcItr.done()) {
				calcScript = calcItr.item(ORDINAL);
				String strCalcName = ((IAPNamedObject)calcScript).getName();
				result.add(strCalcName);
    			calcItr.next();
			}

		} catch (APException e) { HYAUtil.logException(e); }
		finally {
			// The finally block runs on both success and failure. An exception leaves the names
			// collected so far in the result.
			calcItr = null;
			calcScript = null;
		}
        return result;
	}

	/**
	 * Execute a given calcscript name
	 *
	 * @return Boolean status True if successful; false if not
	 */
	public Boolean executeCalcScript(String strCalcName) {

		try {
			// Here the transaction comes from the database's ADM rather than from the cube's
			// parent. Only an APException yields FALSE; other runtime exceptions propagate.
			IAPTransaction transaction = ((IAPMdAdm)((HYAOLAPADMDatabase)getDatabase()).getADM()).createTransaction();
			IAPBase calcScript = ((IAPComposite)m_ADMCube).getChild(null, strCalcName, "CS");
			IAPActionInstance action = ((IAPAction)calcScript).createActionInstance("Execute");
			transaction.begin();
			((IAPAction)calcScript).execute(action);
			transaction.commit();
		} catch (APException e) {
			HYAUtil.logException(e);
			return Boolean.FALSE;
		}
			return Boolean.TRUE;
	}

	/**     
     * Write one or more data items into cube. 
     *     
     * @param state the state for this data read.
     * @param cells List of HYAOLAPCell objects to write into this cube
     * @exception HYAOLAPException			If we have no state, the cell list is null or the write fails
     */
    public void writeData(
			HYAOLAPState state,
			List cells)
			throws HYAOLAPException {

		// A null state raises error 16003 and a null cell list raises error 16004. An empty list
		// returns before any query or transaction is created.
		if (state == null) {
			throw new HYAOLAPException(100, 1, false, 16003);
		}

		if (cells == null) {
			throw new HYAOLAPException(100, 1, false, 16004);
		} else if (cells.size() == 0) {
			return;
		}

		HYAOLAPADMQuery query=null;
		IAPQryCubeView cv = null;
		IAPTransaction transaction = null;
		try {
			HYAOLAPState queryState;
			int[] coordinates = new int[4];

			//
			// Query with a copy of the state prepared for client-side paging and filters.
			//
			query = (HYAOLAPADMQuery)m_OLAPDatabase.getServer().getOLAPGen().getQuery();
			// The paging and filter preparation below act on the clone, not on the state passed in
			// by the caller.
			queryState = (HYAOLAPState)state.clone();
			queryState.prepareClientSidePaging();
			queryState.prepareClientSideFilters(1);

			// Prepare the query from the copied state.
			String strQuery = query.prepareQuery(queryState, this);

			// Perform the actual query
			cv = query.performQuery(strQuery, this);

			// create a transaction for the write operation
			transaction = ((IAPMdAdm)m_OLAPDatabase.getADM()).createTransaction();
			transaction.begin();

			//
			// Iterate through all the cells the user wants to write and
			// write them out to adm.
			//
			Iterator cellItr = cells.iterator();
			while (cellItr.hasNext()) {
				// An APException for any cell stops the write before the commit and is reported
				// to the caller as error 16005.
				IAPMdDataCell admCell;
				HYAOLAPCell cell = (HYAOLAPCell) cellItr.next();
				int rowIndex = cell.getSrcRow();
				int colIndex = cell.getSrcCol();
				int pageIndex = cell.getSrcPage();

		        // The same array is reused for every cell, in the order row, column, page. The
		        // fourth coordinate is always 0.
		        coordinates[0] = rowIndex;
		        coordinates[1] = colIndex;
		        coordinates[2] = pageIndex;
				coordinates[3] = 0;

				admCell = cv.getDataCell(coordinates);

				if (cell.getMissing()) {
					admCell.clearData();
				} else {
					admCell.setValue(cell.getValueAsDouble());
				}
			}

			// All done, commit the transaction.
			transaction.commit();

		} catch (Exception e) {
			// Any exception from the query, the transaction or a cell cast is rethrown as error
			// 16005, with the original exception as its cause.
			throw new HYAOLAPException(100,
							1,
							false,
							16005,
							e);
		} finally {
			// finalizeQuery runs whenever a query object was obtained, even if cv is still null
			// because preparing or performing the query failed.
			if (query != null) {
				query.finalizeQuery(cv);
				query = null;
			}
			transaction = null;
		}
	}

    /**
     * Get the enabled data type types for this cube
     *
     * @return List of ints representing the data types
     */
    public List getEnabledDTSTypes() {
    
		LinkedList result = new LinkedList();
		try {
		    IAPActionInstance action = ((IAPAction)m_ADMCube).createActionInstance("GetCurrentDTS");
			IAPTransaction transaction = ((IAPMdAdm)(((IAPLeafObject)m_ADMCube).getParent())).createTransaction();
			transaction.begin();
			((IAPAction)m_ADMCube).execute(action);
			transaction.commit();
		    // The returned list is never null. It is empty if the action fails or yields no
		    // recognised values.
		    for (int j=0; j<action.getResultCount(); j++) {
				String strDTS = action.getResultValue(j);
				for (int dtsIx=0; dtsIx<IHYAOLAPTypes.DTS_TYPE_STRINGS.length; dtsIx++) {
					if (IHYAOLAPTypes.DTS_TYPE_STRINGS[dtsIx].equals(strDTS)) {
						// Each DTS string found at index i of IHYAOLAPTypes.DTS_TYPE_STRINGS is
						// reported as the integer i + 14. For example, a match at index 0 gives 14
						// and a match at index 3 gives 17. Result strings that match no entry are
						// dropped. The match is exact and case-sensitive.
						result.add(new Integer(dtsIx + 14));
						break;
					}
				}
		    }
		} catch (APException e) { HYAUtil.logException(e); }
        return result;
    }

    /**
     * This is the get passthrough API method.
     * 
     * @param strXMLRequest - The request in XML.
     * @return String of the response
     */
    public String callPassThrough(String strXMLRequest) {
    
		// A null request gets null back rather than an XML response.
		if (strXMLRequest == null) { return null; }
		
		HYAOLAPPassThru request = new HYAOLAPPassThru();
		((HYAXMLBase)request).objectFromXML(strXMLRequest);
		HYAOLAPPassThru response = new HYAOLAPPassThru();
		String target = request.getMethodName();
		
		// Method names match regardless of case. Each branch sets status 0 with result parameters
		// on success, or status -1 with a message.
		if (target.equalsIgnoreCase("getDimType")) { // Get dimension type
		
			if (request.getParamCount() > 0) {
				String dimName = request.getParam(0);
				HYAOLAPADMDim dim = (HYAOLAPADMDim)getDimension(dimName);
				if (dim != null) {
					int dimType = dim.getDimType();
					// A dimension type of -1 is treated as unavailable and reported as an error.
					if (dimType != -1) {
						response.setStatus(0);
						response.addParam(String.valueOf(dimType));					
					}
					else {
						response.setStatus(-1);
						response.setMessage(res.getString("DimTypeErrorMsg"));
					}
				}
				else {
					response.setStatus(-1);
					// The requested name is appended directly after the resource text.
					response.setMessage(res.getString("Invalid_dimension_ErrorMsg") + dimName);
				}
			}
			else {
				response.setStatus(-1);
				response.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
			}
		}
		else if (target.equalsIgnoreCase("getAttrDimType")) { // Get attribute dimension type
		
			if (request.getParamCount() > 0) {
				String dimName = request.getParam(0);
				HYAOLAPADMDim dim = (HYAOLAPADMDim)getDimension(dimName);
				if (dim != null) {
					int dimType = dim.getAttrDimType();
					if (dimType != -1) {
						response.setStatus(0);
						response.addParam(String.valueOf(dimType));					
					}
					else {
						response.setStatus(-1);
						response.setMessage(res.getString("AttributeDimTypeErrorMsg"));
					}
				}
				else {
					response.setStatus(-1);
					response.setMessage(res.getString("Invalid_dimension_ErrorMsg") + dimName);
				}
			}
			else {
				response.setStatus(-1);
				response.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
			}
		}
		else if (target.equalsIgnoreCase("getAttrDimMembers")) { // Get attribute dimension members
		
			if (request.getParamCount() > 0) {
				String dimName = request.getParam(0);
				HYAOLAPADMDim dim = (HYAOLAPADMDim)getDimension(dimName);
				if (dim != null) {
					HYAOLAPMember mbr = new HYAOLAPMember(dim.getName(),null,dim.getName(),null);
					mbr.setSelMode(new Integer(2));
					List mbrList = dim.resolveMember(mbr,Boolean.FALSE);
					if (mbrList != null) {
						response.setStatus(0);
						for (int ix=0; ix<mbrList.size(); ix++) {
							response.addParam(((HYAOLAPMember)mbrList.get(ix)).getName());					
						}						
					}
					else {
						response.setStatus(-1);
						response.setMessage(res.getString("AttributeDimMemErrorMsg"));
					}
				}
				else {
					response.setStatus(-1);
					response.setMessage(res.getString("Invalid_dimension_ErrorMsg") + dimName);
				}
			}
			else {
				response.setStatus(-1);
				response.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
			}
		}
		else if (target.equalsIgnoreCase("getAttrDimNames")) { // Get attribute dimension names from base dimension
		
			if (request.getParamCount() > 0) {
				String dimName = request.getParam(0);
				HYAOLAPADMDim dim = (HYAOLAPADMDim)getDimension(dimName);
				if (dim != null) {
					List dimNames = dim.getAttrDimNames();
					if (dimNames != null) {
						response.setStatus(0);
						for (int ix=0; ix<dimNames.size(); ix++) {
							response.addParam((String)dimNames.get(ix));					
						}						
					}
					else {
						response.setStatus(-1);
						response.setMessage(res.getString("AttributeDimNamesErrorMsg"));
					}
				}
				else {
					response.setStatus(-1);
					response.setMessage(res.getString("Invalid_dimension_ErrorMsg") + dimName);
				}
			}
			else {
				response.setStatus(-1);
				response.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
			}
		}
		else if (target.equalsIgnoreCase("getGenerationNames")) { // Get generation names
		
			if (request.getParamCount() > 0) {
				String dimName = request.getParam(0);
				HYAOLAPADMDim dim = (HYAOLAPADMDim)getDimension(dimName);
				if (dim != null) {
					List genNames = dim.getGenerationNames();
					if (genNames != null) {
						response.setStatus(0);
						for (int ix=0; ix<genNames.size(); ix++) {
							response.addParam((String)genNames.get(ix));					
						}						
					}
					else {
						response.setStatus(-1);
						response.setMessage(res.getString("GenerationNamesErrorMsg"));
					}
				}
				else {
					response.setStatus(-1);
					response.setMessage(res.getString("Invalid_dimension_ErrorMsg") + dimName);
				}
			}
			else {
				response.setStatus(-1);
				response.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
			}
		}
		else if (target.equalsIgnoreCase("getLevelNames")) { // Get level names
		
			if (request.getParamCount() > 0) {
				String dimName = request.getParam(0);
				HYAOLAPADMDim dim = (HYAOLAPADMDim)getDimension(dimName);
				if (dim != null) {
					List levelNames = dim.getLevelNames();
					if (levelNames != null) {
						response.setStatus(0);
						for (int ix=0; ix<levelNames.size(); ix++) {
							response.addParam((String)levelNames.get(ix));					
						}						
					}
					else {
						response.setStatus(-1);
						response.setMessage(res.getString("LevelNamesErrorMsg"));
					}
				}
				else {
					response.setStatus(-1);
					response.setMessage(res.getString("Invalid_dimension_ErrorMsg") + dimName);
				}
			}
			else {
				response.setStatus(-1);
				response.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
			}
		}
		else if (target.equalsIgnoreCase("getEnabledDTSTypes")) { // Get enabled DTS types
		
			List dtsTypes = getEnabledDTSTypes();
			if (dtsTypes != null) {
				response.setStatus(0);
				for (int ix=0; ix<dtsTypes.size(); ix++) {
					response.addParam(((Integer)dtsTypes.get(ix)).toString());					
				}						
			}
			else {
				response.setStatus(-1);
				response.setMessage(res.getString("EnabledDTSErrorMsg"));
			}
		}
		else if (target.equalsIgnoreCase("getSubVarNames")) { // Get substitution variable names
		
			List subVars = getSubVarNames();
			if (subVars != null) {
				response.setStatus(0);
				for (int ix=0; ix<subVars.size(); ix++) {
					response.addParam((String)subVars.get(ix));					
				}						
			}
			else {
				response.setStatus(-1);
				response.setMessage(res.getString("SubVarNamesErrorMsg"));
			}
		}
		else if (target.equalsIgnoreCase("getSubVarValue")) { // Get substitution variable value
		
			if (request.getParamCount() > 0) {
				String subVarName = request.getParam(0);
				String subVarValue = getSubVar(subVarName);
				if (subVarValue != null) {
					response.setStatus(0);
					response.addParam(subVarValue);					
				}						
				else {
					response.setStatus(-1);
					String msg = res.getString("SubvarNotFoundErrorMsg");
					Object[] arguments = {subVarName};
					// The variable name is passed to the message pattern as argument 0.
					response.setMessage(MessageFormat.format(msg, arguments));
				}
			}
			else {
				response.setStatus(-1);
				response.setMessage(res.getString("No_SubVar_NameErrorMsg"));
			}
		}
		else if (target.equalsIgnoreCase("getUDAs")) { // Get UDAs
		
			if (request.getParamCount() > 0) {
				String dimName = request.getParam(0);
				HYAOLAPADMDim dim = (HYAOLAPADMDim)getDimension(dimName);
				if (dim != null) {
					LinkedList udaList = dim.getUDAs();
					if (udaList != null) {
						response.setStatus(0);
						Iterator itr = udaList.iterator();
						while (itr.hasNext()) {
							response.addParam((String)itr.next());					
						}						
					}
					else {
						response.setStatus(-1);
						response.setMessage(res.getString("Error_getting_UDAsErrorMsg"));
					}
				}
				else {
					response.setStatus(-1);
					response.setMessage(res.getString("Invalid_dimension_ErrorMsg") + dimName);
				}
			}
			else {
				response.setStatus(-1);
				response.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
			}
		}
		else if (target.equalsIgnoreCase("getUDAValue")) { // Get UDA value
		
			// getUDAValue needs both a dimension name and a UDA name. With fewer than two
			// parameters, it reports the missing-dimension-name message.
			if (request.getParamCount() > 1) {
				String dimName = request.getParam(0);
				HYAOLAPADMDim dim = (HYAOLAPADMDim)getDimension(dimName);
				if (dim != null) {
					String udaName = request.getParam(1);
					int udaValue = dim.getUDAValue(udaName);
					if (udaValue != -1) {
						response.setStatus(0);
						response.addParam(String.valueOf(udaValue));					
					}
					else {
						response.setStatus(-1);
						String msg = res.getString("UDANotFoundErrorMsg");
						Object[] arguments = {udaName};
						response.setMessage(MessageFormat.format(msg, arguments));
					}
				}
				else {
					response.setStatus(-1);
					response.setMessage(res.getString("Invalid_dimension_ErrorMsg") + dimName);
				}
			}
			else {
				response.setStatus(-1);
				response.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
			}
		}
		else {
			response.setStatus(-1);
			response.setMessage(res.getString("Invalid_request_ErrorMsg") + target);
		}

		// Both success and error responses are returned as XML.
		return ((HYAXMLBase)response).objectToXMLString();
	}

    /**
     * @return an optional interface that extends IHYAOLAPCube and adds additional features not common to other providers.
     */
    public IHYAOLAPCubeExtended getExtendedInterface() {
    
		// The extended interface is this same object, not a separate wrapper.
		return this;
    }
    
    /**
     * Returns the database notes of the cube.
     */
	public String getDBNotes() throws HYAOLAPException {
		String result=null;
		try {
			// A failure is logged and rethrown with the APException message and cause.
			result = ((IAPPropertiedInstance)m_ADMCube).getPropertyValue("DbNotes");
		} catch (APException e) {
			HYAUtil.logException(e);
			throw new HYAOLAPException(100,
							2,
							false,
							e.getMessage(),
							e);
		}
		return result;
	}
	
	public void setDBNote(String dbNote)
		throws HYAOLAPException {
			
		try {
			IAPBase adm = ((IAPLeafObject)m_ADMCube).getParent();
			IAPTransaction transaction = ((IAPMdAdm)adm).createTransaction();
			transaction.begin();
			((IAPPropertiedInstance)m_ADMCube).setPropertyValue("DbNotes", dbNote);
			transaction.commit();
		} catch (APException e) {
			HYAUtil.logException(e);
			throw new HYAOLAPException(100,
							2,
							false,
							e.getMessage(),
							e);
		}
	}	

	/*************************************************************************************************************
	 * HYAOLAPADMCube Specific Methods:
	 */

	/**
	 * setName()
	 *
	 * @param strCubeName name to display this cube as.
	 */
	public void setName(String strCubeName) {

		m_strCubeName = strCubeName;
	}

	/**
	 * setFrom()
	 *       
	 * @param aCube IAPMdCube this is the object to create this cube from.
	 */
	public void setFrom(IAPMdCube aCube) {

		m_ADMCube = aCube;
		// The ADM object's name replaces any name given through setName.
		m_strCubeName = ((IAPNamedObject) aCube).getName();

		// Setting the list to null makes the next dimension getter rebuild it from the new ADM
		// cube. Dimensions from the earlier list are not destroyed here, unlike in clear().
		m_lDimList = null;
	}

	/********************************************************************************************************
	 * Protected Methods: 
	 */

	/**    
     * Converts an ADM dimension to an HYAOLAPADMDim 
     *    
     * @param aDim The IAPMdDimension to convert to an HYAOLAPADMDim
     * @return IHYAOLAPDim The new HYAOLAPADMDim object   
     */     
	protected IHYAOLAPDim convertDim(IAPMdDimension aDim) {
	
		HYAOLAPADMDim olapDim = new HYAOLAPADMDim();
		olapDim.setFrom(aDim);
		return olapDim;
	}

	/**
	 * Builds the dimension list from the dimensions of the ADM cube.
	 */
	protected void populateDimList() throws Exception {

		try {
			HYAOLAPADMDim olapDim;
			// The list is assigned before the loop. If the loop throws partway, m_lDimList is set
			// back to null, so the null checks in the getters rebuild it.
			m_lDimList = new LinkedList();

			IAPIterator dimIterator = m_ADMCube.getDimensions();
			dimIterator.first();

			while (!dimIterator.done()) {
				IAPMdDimension dim = (IAPMdDimension)dimIterator.item(ORDINAL);
				olapDim = (HYAOLAPADMDim) convertDim(dim);
				// Each dimension keeps a back reference to this cube.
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
}
