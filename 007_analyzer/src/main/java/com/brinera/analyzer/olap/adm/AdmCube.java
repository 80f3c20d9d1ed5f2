package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.AliasTableProvider;
import com.brinera.analyzer.olap.CubeInfo;
import com.brinera.analyzer.olap.Cube;
import com.brinera.analyzer.olap.CubeExtendedInterface;
import com.brinera.analyzer.olap.Database;
import com.brinera.analyzer.olap.Dimension;
import com.brinera.analyzer.olap.MdxBuilder;
import com.brinera.analyzer.olap.common.CellData;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.OLAPState;
import com.brinera.analyzer.olap.common.XMLRequest;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.resource.ResourceMessages;
import com.brinera.analyzer.utils.exception.olap.OlapException;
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
import com.brinera.ap.IAPMdDataCell;
import com.brinera.ap.IAPMdDimension;
import com.brinera.ap.IAPNamedObject;
import com.brinera.ap.IAPPropertiedInstance;
import com.brinera.ap.IAPQryCubeView;
import com.brinera.ap.IAPTransaction;

import java.text.MessageFormat;
import java.util.AbstractSequentialList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Cube implementation backed by a native ADM cube.
 */
public class AdmCube extends NativeErrorSupport implements Cube, AliasTableProvider, CubeInfo {
	/** message resource */
	private ResourceMessages res = ResourceManager.getMessages(ResourceManager.OLAP_ADM_MESSAGES);
	
     /** Name of the cube. */
    protected String m_strCubeName;

    /** List of dimension objects. */
	protected LinkedList m_lDimList;

	/** Native ADM cube */
	protected IAPMdCube m_ADMCube;

	/** Database associated with this cube */
	protected EssbaseDatabase m_OLAPDatabase;
	
    /**
     * Null means not yet fetched; filled on first lookup and reset by clear().
     */
    protected String m_CachedAliasTableName = null;

    /** Constructor. */
    public AdmCube() {
		// Starts as an empty string so getName() does not return null before setName() or
		// setFrom().
		m_strCubeName = "";
	}

	/**
	 * Each dimension is destroyed before the list is emptied so it knows it was released.
	 */
	public void clear() {
		if ( m_lDimList != null ) {
			//	Call 'destroy' on the AdmDimension objects so that they are aware of it.
			Iterator i = m_lDimList.iterator();
			while ( i.hasNext() ) {
				((AdmDimension)i.next()).destroy();
			}
			// The list is left empty rather than null, so getDimensions() returns it as is and
			// does not reload until setFrom() or initOLAPState() nulls it.
			m_lDimList.clear();
		}
		// Clearing the cache makes the next alias lookup go back to the server.
		if ( m_CachedAliasTableName != null )
			m_CachedAliasTableName = null;
		m_ADMCube = null;
	}

    // Destructor to help clean up member variables.
	public void destroy() {
		clear();
		// Nulled after clear() so a later access reloads dimensions instead of seeing the emptied
		// list.
		m_lDimList = null;
		m_OLAPDatabase = null;
	}

	/**  
	 * Gets the name of the cube.
	 * @return		Name of the cube.
	 */
	public String getName() {
		return m_strCubeName;
	}

    /** 
	 * Retrieves a specific dimension by name.  If a dimension alias is specified,
	 * the corresponding dimension is matched and retrieved.
	 * @param strDimensionName	Name, or alias name, of the dimension to get.
	 * @return	The requested dimension, or null if no match.
	 */
	public Dimension getDimension ( String strDimensionName ) {
		Dimension dim = null;
		try {
			// Loads dimensions on first use; a failed load ends in the catch below and yields
			// null.
			if ( m_lDimList == null )
				getDimensions();
			Iterator i = m_lDimList.iterator();
			while ( i.hasNext() ) {
				dim = ((AdmDimension)i.next());
				// Name and alias are both compared case-insensitively; the first dimension in
				// server order that matches wins.
				if ( ((AdmDimension)dim).getName().equalsIgnoreCase(strDimensionName) ||
					 ((AdmDimension)dim).getAlias().equalsIgnoreCase(strDimensionName) ) {
					return dim;
				}
			}
			return null;   	// Failed to find dimension.
		}
		catch ( Exception e ) {
   			HYAUtil.logException(e);
			return null;
		}
	}

	/** 
	 * Gets the list of all dimension objects associated with this cube.
	 * The collection is NOT necessarily sorted by name or alias name or member count --
	 * it is generated in the same order as returned by the OLAP server.
	 * @return	A collection of dimension objects,
	 *			or null if an error occurs.
	 */
	public List getDimensions() {
		try {
			if ( m_lDimList == null )
				populateDimList();
			return m_lDimList;
		}
		catch ( Exception e ) {
   			HYAUtil.logException(e);
			return null;
		}
	}
	
    /**
	 * Retrieves a list of the dimension names for this cube.
	 * 
	 * @return list of the dimension names
	 * 
	 */
	public List getDimensionNames() {
		try {
			if ( m_lDimList == null )
				populateDimList();
			// A new list each call, in the same order as the dimension list.
			LinkedList list = new LinkedList();
			Iterator i = m_lDimList.iterator();
			while (i.hasNext()) {
				list.add(((AdmDimension)i.next()).getName());
			}
			return list;
		}
		catch ( Exception e ) {
			HYAUtil.logException(e);
			return null;
		}
	}

    /** 
	 * Clears the dimension list and hands the reloaded dimensions to the state.
	 * @param state		The OLAPState object to update.
	 * @return	always true.
	 */
	public Boolean initOLAPState(OLAPState state) {
		// Nulling the list forces a fresh read from the server before the state is updated.
		m_lDimList = null;
		state.getDimensionState().setDimensions(getDimensions());
		return new Boolean(true);
	}
	
	/** Ordinal buffer passed to the ADM iterators. */
	protected int[] ORDINAL = new int[1];

	/**
	 * Retrieves the names of the alias tables of this cube.
	 * @return list of alias table names
	 */
	public List getAliasTableNames() {
		ArrayList alt = new ArrayList();
		try {
			// On failure the names read so far are returned, never null.
			IAPPropertiedInstance ip = (IAPPropertiedInstance)m_ADMCube;
			int aliasCount = ip.getPropertyValueCount("AliasTable");
			for (int c=0; c<aliasCount; c++) {
				alt.add(ip.getPropertyValue("AliasTable", c));
			}
		}
		catch (Exception e) {
			HYAUtil.logException(e);
		}
		return alt;
	}

	// Asks the server for the current alias table of this cube.
	String getEssbaseAliasTableName()
		throws APException, OlapException
	{
		String name = "Default";

		// The transaction comes from the ADM that owns this cube; the action runs between begin
		// and commit.
		IAPTransaction txn = ((IAPMdAdm)((IAPLeafObject)m_ADMCube).getParent()).createTransaction();
		IAPActionInstance actInst = ((IAPAction)m_ADMCube).createActionInstance("GetCurrentAliasTable");
		txn.begin();
		((IAPAction)m_ADMCube).execute(actInst);
		txn.commit();

		// Without a result this throws instead of returning "Default", so the initial value is
		// only a placeholder.
		if ( actInst.getResultCount() > 0 )
			name = actInst.getResultValue(0);
		else
			throw new OlapException(100, 10002,
					false, res.getString("NoAliasTableName"));
		return name;
	}

	public String getCurrentAliasTableName() {
		// A cached value is returned without asking the server, including the "*" fallback.
		if ( m_CachedAliasTableName != null )
			return m_CachedAliasTableName;
		// If the server lookup fails, "*" is cached, so later calls return "*" without retrying
		// until clear() or a setter replaces the cache.
		String aliasTableName = "*";
		try {
			aliasTableName = getEssbaseAliasTableName();
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
		m_CachedAliasTableName = aliasTableName;    // Cache it
		return m_CachedAliasTableName;
	}

	/**
	 * Fills the cache on first use, so this never returns null.
	 */
	public String getCachedAliasTableName() {
		if ( m_CachedAliasTableName == null )
			getCurrentAliasTableName();
		return m_CachedAliasTableName;
	}
	
	// Sets the current alias table of this cube on the server.
	boolean setEssbaseAliasTableName(String aliasTableName) {
		try {
			IAPTransaction txn = ((IAPMdAdm)((IAPLeafObject)m_ADMCube).getParent()).createTransaction();
			IAPActionInstance actInst = ((IAPAction)m_ADMCube).createActionInstance("SetCurrentAliasTable");
			actInst.setParameterValue("Alias table name", aliasTableName);
			txn.begin();
			((IAPAction)m_ADMCube).execute(actInst);
			txn.commit();
		} catch (Exception e) {
			HYAUtil.logException(e);
			return false;
		}
		return true;
	}

	public void setCurrentAliasTableName( String aliasTableName ) {
		// The cache is updated only when the server call succeeded. A temporary switch through
		// setEssbaseAliasTableName leaves the cache alone.
		if (setEssbaseAliasTableName(aliasTableName))
			m_CachedAliasTableName = aliasTableName;
	}

	/**
	 * Changes only the local cache; nothing is sent to the server.
	 */
	public void setCachedAliasTableName(String aliasTableName) {
		m_CachedAliasTableName = aliasTableName;
	}
	
	/** 
	 * Execute a calcscript.
	 * @param strScript		The name of the calculation script to execute.
	 * @return	true if the method completed successfully, false otherwise.
	 */
	public Boolean executeCalcScript(String strScript) {
		try {
			IAPTransaction txn = ((IAPMdAdm)((EssbaseDatabase)getDatabase()).getADM()).createTransaction();
			// The script is looked up by name among the cube's "CS" children; only APException is
			// mapped to false.
			IAPBase calcObj = ((IAPComposite)m_ADMCube).getChild(null, strScript, "CS");
			IAPActionInstance actInst = ((IAPAction)calcObj).createActionInstance("Execute");
			txn.begin();
			((IAPAction)calcObj).execute(actInst);
			txn.commit();
		}
		catch ( APException e ) {
   			HYAUtil.logException(e);
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	/**
	* Writes the Data. Takes the state and a list of Data objects.
	* @param state
	* @param data
	* @exception OlapException - if there are problems writing the data
	*/
	public void writeData(OLAPState state, List data) throws OlapException {
		// A null state or data list is an error, but an empty list returns before any query or
		// transaction is started.
		if (state == null)
			throw new OlapException (100, 1, false, 16003);
		else if (data == null)
			throw new OlapException (100, 1, false, 16004);
		else if(data.size() == 0)
			return;
		//create a query with the input state
		//and execute it to retrieve the existing cell references
		//---------------------------------------------------------------------------
		OlapAdmQuery q = null;
		IAPQryCubeView cv = null;
		try {
			// Coordinates are row, column, page, with the fourth slot always 0; the array is
			// reused for every cell, so all four slots are rewritten each pass.
			int[] rawcoords = new int[4];
			q = (OlapAdmQuery)m_OLAPDatabase.getServer().getOLAPGen().getQuery();
			// Works on a clone with results cleared and query type 1, so the caller's state and
			// its results are left untouched by the lookup query.
			OLAPState writeState = (OLAPState) state.clone();
			writeState.clearResults();
			writeState.setQueryType(1);

			// The query is run only to get a cube view whose data cells can be addressed by the
			// coordinates in each CellData.
			cv = q.performQuery(q.prepareQuery(writeState, this), this);
			Iterator itr = data.iterator();
			IAPTransaction txn = ((IAPMdAdm)m_OLAPDatabase.getADM()).createTransaction();
			txn.begin();
			while (itr.hasNext()) {
				// An APException on one cell is swallowed so the remaining cells are still written
				// and the transaction still commits.
				try {
					CellData cellData = (CellData)itr.next();
					int i = cellData.getRow();
					int j = cellData.getColumn();
					int k = cellData.getPage();
					rawcoords[0] = i;
					rawcoords[1] = j;
					rawcoords[2] = k;
					rawcoords[3] = 0;
					IAPMdDataCell cell = cv.getDataCell(rawcoords);
					if(cellData.isCleared())
						cell.clearData();
					else
						cell.setValue(cellData.getValue());
				}
				catch(APException ape) {
					//dont log anything if there is an exception
				}
			}
			// All cell writes go through one transaction, begun before the first cell and
			// committed after the last.
			txn.commit();
		} catch ( Exception e ) {
			throw new OlapException(100,
									1,
									false,
									16005,
									e);
		} finally {
			// Runs on success and failure alike, so the cube view is always handed back to the
			// query once the query object was obtained.
			if (q != null) {
				q.finalizeQuery(cv);
				cv = null;
			}
		}
		//---------------------------------------------------------------------------
	}
	
	/**
	* Gets a list of scripts that exist on this cube.
	* @return	a list of Strings for the script names.
	* @exception OlapException	Exception occurred trying to
	*								read the script names.
	*/
	public List getCalcScriptNames() throws OlapException {
		ArrayList calcScripts = new ArrayList();
		try {
			IAPIterator i = ((IAPComposite)m_ADMCube).getChildIterator("CS");
			i.first();
			while (!i.done()) {
				// ORDINAL is one buffer shared by every iterator call in this class.
				calcScripts.add(((IAPNamedObject)i.item(ORDINAL)).getName());  // Ordinal value not used with named objects
				i.next();
			}
		} catch (APException apex) {
			// An error message containing "1022002" is reported as code 10000 without logging; any
			// other error is logged and rethrown as code 2 with the server message.
			if(apex.item().getErrorMessage().indexOf("1022002") != -1)
				throw new OlapException(100,
										10000,
										false,
										0);
			HYAUtil.logException(apex);
			throw new OlapException(100,
									2,
									false,
									apex.item().getErrorMessage(),
									apex);
		}
		return calcScripts;
	}

	/**
     * Gets a list of type integers for the enabled DTS options.
     * @return	A list of Integer objects representing the enabled options,
	 *			or an empty list if no options are enabled or an error occurs.
     */
    public List getEnabledDTSTypes() {
    	LinkedList types = new LinkedList();
    	try {
			// Failures return the list built so far, never null.
			IAPActionInstance actInst = ((IAPAction)m_ADMCube).createActionInstance("GetCurrentDTS");
			IAPTransaction txn = ((IAPMdAdm)((IAPLeafObject)m_ADMCube).getParent()).createTransaction();
			txn.begin();
			((IAPAction)m_ADMCube).execute(actInst);
			txn.commit();

			String dtsOption;
			for ( int i = 0; i < actInst.getResultCount(); i++ ) {
				dtsOption = actInst.getResultValue(i);
				for (int j = 0; j < MdxBuilder.DTS_NAMES.length; ++j) {
					if (MdxBuilder.DTS_NAMES[j].equals(dtsOption)) {
						// A DTS type is its index in MdxBuilder.DTS_NAMES plus 14, e.g. index 0
						// gives 14 and index 2 gives 16; server names not in that table are
						// skipped.
						types.add(new Integer(j+14));
						break;
					}
				}
			}
			return types;
		}
		catch ( APException e ) {
   			HYAUtil.logException(e);
			return types;    // Return empty list.
		}
    }


    /** 
     * For internal use only.  Passes through a request using XML to get specific information.
     * The xml is transformed into an XMLRequest object to ease transfer of data.
     * Current valid methods are: getDimType, getAttrDimType, getAttrDimMembers, getGenerationNames,
     *	getLevelNames, getAttrDimNames, getEnabledDTSTypes, getSubVarNames, getSubVarValue, getUDAs,
     *	getUDAValue.
     * @param strRequestXML		The XMLRequest to process.
     * @return	A string containing the result of a call.
     */
    public String callPassThrough(String strRequestXML) {
        // A null request yields null rather than an XML reply.
        if ( strRequestXML == null )
            return null;
		XMLRequest request = new XMLRequest();
		request.objectFromXML(strRequestXML);
		XMLRequest result = new XMLRequest();
		String strMethodID = request.getMethodID();
		// Every branch sets status 0 with results on success or -1 with an error message; unknown
		// method IDs fall through to the last branch.
		if ( strMethodID.equalsIgnoreCase("getDimType") ) {
			if ( request.getParameterCount() > 0 ) {
				String strDimensionName = request.getParameter(0);
				AdmDimension dim = (AdmDimension)getDimension(strDimensionName);
				if ( dim != null ) {
					int iDimensionType = dim.getDimType();
					if ( iDimensionType != -1 ) {
						result.setStatus(0);
						result.addResult(String.valueOf(iDimensionType));
					}
					else {
						result.setStatus(-1);
						result.setErrorMessage(res.getString("DimTypeErrorMsg"));
					}
				}
				else {
					result.setStatus(-1);
					result.setErrorMessage(res.getString("Invalid_dimension_ErrorMsg") + strDimensionName);
				}
			}
			else {
				result.setStatus(-1);
				result.setErrorMessage(res.getString("No_Dim_Name_ErrorMsg"));
			}
		}
		else if ( strMethodID.equalsIgnoreCase("getAttrDimType") ) {
			if ( request.getParameterCount() > 0 ) {
				String strDimensionName = request.getParameter(0);
				AdmDimension dim = (AdmDimension)getDimension(strDimensionName);
				if ( dim != null ) {
					int iAttrDimensionType = dim.getAttrDimType();
					if ( iAttrDimensionType != -1 ) {
						result.setStatus(0);
						result.addResult(String.valueOf(iAttrDimensionType));
					}
					else {
						result.setStatus(-1);
						result.setErrorMessage(res.getString("AttributeDimTypeErrorMsg"));
					}
				}
				else {
					result.setStatus(-1);
					result.setErrorMessage(res.getString("Invalid_dimension_ErrorMsg") + strDimensionName);
				}
			}
			else {
				result.setStatus(-1);
				result.setErrorMessage(res.getString("No_Dim_Name_ErrorMsg"));
			}
		}
		else if ( strMethodID.equalsIgnoreCase("getAttrDimMembers") ) {
			if ( request.getParameterCount() > 0 ) {
				String strDimensionName = request.getParameter(0);
				AdmDimension dim = (AdmDimension)getDimension(strDimensionName);
				if ( dim != null ) {
					// The lookup starts from a member that has the dimension's own name.
					Member member = new Member(dim.getName(), null, dim.getName(), null);
					member.setMemberType(new Integer(2));
					List dimMembers = dim.resolveMember(member, Boolean.FALSE);
					if ( dimMembers != null ) {
						result.setStatus(0);
						for (int i = 0; i < dimMembers.size(); i++) 
							result.addResult(((Member)dimMembers.get(i)).getName());
					}
					else {
						result.setStatus(-1);
						result.setErrorMessage(res.getString("AttributeDimMemErrorMsg"));
					}
				}
				else {
					result.setStatus(-1);
					result.setErrorMessage(res.getString("Invalid_dimension_ErrorMsg") + strDimensionName);
				}
			}
			else {
				result.setStatus(-1);
				result.setErrorMessage(res.getString("No_Dim_Name_ErrorMsg"));
			}
		}
		else if ( strMethodID.equalsIgnoreCase("getAttrDimNames") ) {
			if ( request.getParameterCount() > 0 ) {
				String strDimensionName = request.getParameter(0);
				AdmDimension dim = (AdmDimension)getDimension(strDimensionName);
				if ( dim != null ) {
					List attrDimNames = dim.getAttrDimNames();
					if ( attrDimNames != null ) {
						result.setStatus(0);
						for (int i = 0; i < attrDimNames.size(); i++)
							result.addResult((String)attrDimNames.get(i));
					}
					else {
						result.setStatus(-1);
						result.setErrorMessage(res.getString("AttributeDimNamesErrorMsg"));
					}
				}
				else {
					result.setStatus(-1);
					result.setErrorMessage(res.getString("Invalid_dimension_ErrorMsg") + strDimensionName);
				}
			}
			else {
				result.setStatus(-1);
				result.setErrorMessage(res.getString("No_Dim_Name_ErrorMsg"));
			}
		}
		else if ( strMethodID.equalsIgnoreCase("getGenerationNames") ) {
			if ( request.getParameterCount() > 0 ) {
				String strDimensionName = request.getParameter(0);
				AdmDimension dim = (AdmDimension)getDimension(strDimensionName);
				if ( dim != null ) {
					List results = dim.getGenerationNames();
					if ( results != null ) {
						result.setStatus(0);
						for (int i = 0; i < results.size(); i++)
							result.addResult((String)results.get(i));
					}
					else {
						result.setStatus(-1);
						result.setErrorMessage(res.getString("GenerationNamesErrorMsg"));
					}
				}
				else {
					result.setStatus(-1);
					result.setErrorMessage(res.getString("Invalid_dimension_ErrorMsg") + strDimensionName);
				}
			}
			else {
				result.setStatus(-1);
				result.setErrorMessage(res.getString("No_Dim_Name_ErrorMsg"));
			}
		}
		else if ( strMethodID.equalsIgnoreCase("getLevelNames") ) {
			if ( request.getParameterCount() > 0 ) {
				String strDimensionName = request.getParameter(0);
				AdmDimension dim = (AdmDimension)getDimension(strDimensionName);
				if ( dim != null ) {
					List results = dim.getLevelNames();
					if ( results != null ) {
						result.setStatus(0);
						for (int i = 0; i < results.size(); i++)
							result.addResult((String)results.get(i));
					}
					else {
						result.setStatus(-1);
						result.setErrorMessage(res.getString("LevelNamesErrorMsg"));
					}
				}
				else {
					result.setStatus(-1);
					result.setErrorMessage(res.getString("Invalid_dimension_ErrorMsg") + strDimensionName);
				}
			}
			else {
				result.setStatus(-1);
				result.setErrorMessage(res.getString("No_Dim_Name_ErrorMsg"));
			}
		}
		else if ( strMethodID.equalsIgnoreCase("getEnabledDTSTypes") ) {
			List dtsTypes = getEnabledDTSTypes();
			if ( dtsTypes != null ) {
				result.setStatus(0);
				for (int i = 0; i < dtsTypes.size(); i++)
					result.addResult(((Integer)dtsTypes.get(i)).toString());
			}
			else {
				result.setStatus(-1);
				result.setErrorMessage(res.getString("EnabledDTSErrorMsg"));
			}				
		}
		else if ( strMethodID.equalsIgnoreCase("getSubVarNames") ) {
			List results = getSubVarNames();
			if ( results != null ) {
				result.setStatus(0);
				for (int i = 0; i < results.size(); i++) 
					result.addResult((String)results.get(i));
			}
			else {
				result.setStatus(-1);
				result.setErrorMessage(res.getString("SubVarNamesErrorMsg"));
			}
		}
		else if ( strMethodID.equalsIgnoreCase("getSubVarValue") ) {
			if ( request.getParameterCount() > 0 ) {
				String strSubVarName = request.getParameter(0);
				String strSubVarValue = getSubVar(strSubVarName);
				if ( strSubVarValue != null ) {
					result.setStatus(0);
					result.addResult(strSubVarValue);
				}
				else {
					result.setStatus(-1);
					result.setErrorMessage(MessageFormat.format(res.getString("SubvarNotFoundErrorMsg"), strSubVarName));
				}
			}
			else {
				result.setStatus(-1);
				result.setErrorMessage(res.getString("No_SubVar_NameErrorMsg"));
			}
		}
		else if ( strMethodID.equalsIgnoreCase("getUDAs") ) {
			if ( request.getParameterCount() > 0 ) {
				String strDimensionName = request.getParameter(0);
				AdmDimension dim = (AdmDimension)getDimension(strDimensionName);
				if ( dim != null ) {
					AbstractSequentialList udas = dim.getUDAs();
					if ( udas != null ) {
						result.setStatus(0);
						Iterator i = udas.iterator();
						while (i.hasNext()) 
							result.addResult((String)i.next());
					}
					else {
						result.setStatus(-1);
						result.setErrorMessage(res.getString("Error_getting_UDAsErrorMsg"));
					}
				}
				else {
					result.setStatus(-1);
					result.setErrorMessage(res.getString("Invalid_dimension_ErrorMsg") + strDimensionName);
				}
			}
			else {
				result.setStatus(-1);
				result.setErrorMessage(res.getString("No_Dim_Name_ErrorMsg"));
			}
		}
		else if ( strMethodID.equalsIgnoreCase("getUDAValue") ) {
			// getUDAValue needs two parameters, dimension name then UDA name; with fewer it
			// reports the same message as a missing dimension name.
			if ( request.getParameterCount() > 1 ) {
				String strDimensionName = request.getParameter(0);
				AdmDimension dim = (AdmDimension)getDimension(strDimensionName);
				if ( dim != null ) {
					String strUDA = request.getParameter(1);
					int udaindex = dim.getUDAValue(strUDA);
					if ( udaindex != -1 ) {
						result.setStatus(0);
						result.addResult(String.valueOf(udaindex));
					}
					else {
						result.setStatus(-1);
						result.setErrorMessage(MessageFormat.format(res.getString("UDANotFoundErrorMsg"), strUDA));
					}
				}
				else {
					result.setStatus(-1);
					result.setErrorMessage(res.getString("Invalid_dimension_ErrorMsg") + strDimensionName);
				}
			}
			else {
				result.setStatus(-1);
				result.setErrorMessage(res.getString("No_Dim_Name_ErrorMsg"));
			}
		}
		else {
			result.setStatus(-1);
			result.setErrorMessage(res.getString("Invalid_request_ErrorMsg") + strMethodID);
		}
        return result.objectToXMLString();
    }
  
    /**
     * Gets an object from which the extended CubeInfo features can be accessed.
     * @return	An object implementing the CubeExtendedInterface.
     */
    public CubeExtendedInterface getExtendedInterface() {
    	return this;
    }

    public List getSubVarNames() {
        ArrayList names = new ArrayList();
    	try {
    		// Errors are logged and the names read so far are returned.
    		IAPIterator subVars = ((IAPComposite)m_ADMCube).getChildIterator("SV");
    		subVars.first();
    		while (!subVars.done()) {
    			IAPPropertiedInstance sv = (IAPPropertiedInstance)subVars.item(ORDINAL);
        		names.add(sv.getPropertyValue("Name"));
        		subVars.next();
    		}
    	}
		catch ( Exception e ) {
   			HYAUtil.logException(e);
		}
    	return names;
    }
    
    /**
     * Gets the value of a substitution variable. If the passed in subvar begin with a $ sign then
     * the subvar is stripped of the $ sign
     * @param varName - the name of the subVar
     * @return value of the subVar or null if the subVar is undefined
     */
    public String getSubVar(String varName) {
    	String subVarValue = null;
    	try {
    		// Only one leading "$" is stripped, e.g. "$Curr" is looked up as "Curr".
    		if(varName.startsWith("$")) {
				varName = varName.substring(1);
			}
    		IAPIterator subVars = ((IAPComposite)m_ADMCube).getChildIterator("SV");
    		subVars.first();
    		while (!subVars.done()) {
    			IAPPropertiedInstance sv = (IAPPropertiedInstance)subVars.item(ORDINAL);
    			String name = sv.getPropertyValue("Name");
                // Names compare case-insensitively and the first match in server order is
                // returned.
                if(name.equalsIgnoreCase(varName))
                    return sv.getPropertyValue("Value");
        		subVars.next();
    		}
        }
    	catch ( APException e ) {
    		HYAUtil.logException (e);
        }
        // Null when no variable matches or the server call fails; a null name is not guarded.
        return subVarValue;
    }
    
    public String getDBNotes() throws OlapException {
        try {
        	return ((IAPPropertiedInstance)m_ADMCube).getPropertyValue("DbNotes");
		}
		catch ( APException e ) {
   			HYAUtil.logException(e);
   			String msg = e.getMessage();
			// Read failures are logged and rethrown as code 2 carrying the native message.
			throw new OlapException ( 100 ,
													2,
													false,
													msg,
													e );
		}
    }

    public void setDBNote(String note) throws OlapException {
		IAPTransaction txn = null;
		try {
	       // The note is written inside a transaction from the cube's parent ADM; failures are
	       // logged and rethrown as code 2.
	       txn = ((IAPMdAdm)((IAPLeafObject)m_ADMCube).getParent()).createTransaction();
	    	txn.begin();
	    	((IAPPropertiedInstance)m_ADMCube).setPropertyValue("DbNotes", note);
	    	txn.commit();
		}
		catch ( APException e ) {
			HYAUtil.logException(e);
		 	String msg = e.getMessage();
			throw new OlapException ( 100 ,
													2,
													false,
													msg,
													e );
		}
    }

    /**
   * Getter for property isASO.
   * @return Value of property isASO.
   */
  public boolean isASO() {
	  // Requires a database to have been set; otherwise this dereferences null.
	  return  m_OLAPDatabase.isASO();
  }
  


	public void setName ( String strCubeName ) {
		m_strCubeName = strCubeName;
	}

	public void setFrom ( IAPMdCube admCube ) {
		m_ADMCube = admCube;
		m_strCubeName = ((IAPNamedObject)admCube).getName();
		// Dropping the list makes the next dimension access load from the new native cube.
		m_lDimList = null;
	}

	/** 
	 * Gets the database associated with this cube.
	 * @return	The database of this cube.
	 */
	public Database getDatabase() {
		return m_OLAPDatabase;
	}

	/** 
	 * Sets the database associated with this cube.
	 * @param db	The database to set.
	 */
	public void setDatabase ( Database db ) {
		// The cast means only an EssbaseDatabase can be set; any other Database fails here.
		m_OLAPDatabase = (EssbaseDatabase)db;
	}

	/**
	 * Hook for subclasses to wrap the native dimension; populateDimList() relies on it returning
	 * an AdmDimension.
	 */
	protected Dimension convertDim(IAPMdDimension admDim) {
		AdmDimension dim = new AdmDimension();
		dim.setFrom(admDim);
		return dim;
	}
	
	protected void populateDimList() throws Exception {
		// The list is assigned before loading; if iteration fails it is dropped again, so a
		// later call reloads it.
		m_lDimList = new LinkedList();
		try {
			IAPIterator dims = m_ADMCube.getDimensions();
			dims.first();
			while (!dims.done()) {
				// convertDim() may be overridden, but its result is cast to AdmDimension here, so
				// overrides must return an AdmDimension.
				AdmDimension dim = (AdmDimension) convertDim((IAPMdDimension)dims.item(ORDINAL));
				// Links the dimension back to this cube, which the native dimension does not
				// carry.
				dim.setCube(this);			// Set local-only attributes.
				m_lDimList.add(dim);
				dims.next();
			}
		}
		catch ( Exception e ) {
   			HYAUtil.logException(e);
			m_lDimList = null;
			throw e;
		}
	}

	IAPMdCube getAdmCube() {
		return m_ADMCube;
	}
}
