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
import java.util.ResourceBundle;

public class HYAOLAPADMCube extends HYAOLAPADMBase implements IHYAOLAPCube, IHYAOLAPADMCubeExtended, IHYAOLAPADMBase{

// cache resource bundle
private ResourceBundle res = HYAResourceFactory.getBundle
   ("com.brinera.analyzer.olap.adm.HYAResOLAPADMCube");

/**
 * One array reused for every item() call made by this cube.
 */
protected int[] ORDINAL = new int[1];

protected String        m_strCubeName;
protected LinkedList     m_lDimList;
protected IAPMdCube     m_ADMCube;
protected HYAOLAPADMDatabase m_OLAPDatabase;
protected String            m_CachedAliasTableName = null;

// Constructor
public HYAOLAPADMCube() {
	super();
    m_strCubeName = "";
}





/**
 * clear all data and destroy object pointers
 * after calling this function, the object is useless
 */
public void clear() {
    if (m_lDimList != null) {
        for (Iterator i = m_lDimList.iterator(); i.hasNext();){
		    ((HYAOLAPADMDim)i.next()).destroy();
	}
	// The list is left empty rather than null, so getDimensions returns it empty and does not
	// re-read until setFrom or initOLAPState resets it to null.
	m_lDimList.clear();
    }
	// Dropping the cached alias table makes the next getCurrentAliasTableName go to the server.
	if (m_CachedAliasTableName != null){
		m_CachedAliasTableName = null;
	}

    m_ADMCube=null;
}






/**
 * destroy
 * clear() + destroy all references one level up
 */

public void destroy()
{
    clear();

    // Unlike clear(), this also drops the parent database link.
    m_lDimList = null;
    m_OLAPDatabase = null;
}






/**
 * 
 * @return java.lang.String
 */
public String getName() 
{
	return m_strCubeName;
}


public IHYAOLAPDim getDimension(String dimName) {

    Iterator dims;
    try{
		if (m_lDimList == null){
			getDimensions();
		}
    	for (dims = m_lDimList.iterator(); dims.hasNext();){
    		HYAOLAPADMDim dim = (HYAOLAPADMDim)dims.next();
    		// Matches the name or the alias, ignoring case; the first match wins, and null is
    		// returned when nothing matches or any step throws.
    		if (   dim.getName().equalsIgnoreCase(dimName)
    		 || dim.getAlias().equalsIgnoreCase(dimName) )
    			return dim;
    	}
    	return null;
    }
    catch (Exception e){
    	HYAUtil.logException(e);
    	return null;
    }
}





/**
 * 
 * @return the list of dimensions of this cube
 */
public List getDimensions() {
    try{
		if (m_lDimList == null){
			populateDimList();
		} 
    	// Returns the cube's own list, not a copy, or null when reading the dimensions failed.
    	return m_lDimList;
    }
    catch (Exception e){
    	HYAUtil.logException(e);
    	return null;
    }
}


/**
 * Builds a new list of dimension names, not aliases, on each call.
 */
public List getDimensionNames(){
    try{
		if (m_lDimList == null){
			populateDimList();
		}

		LinkedList lDimNames = new LinkedList();

		for (Iterator dims = m_lDimList.iterator(); dims.hasNext();){
			lDimNames.add(((HYAOLAPADMDim)dims.next()).getName());
		}
		return lDimNames;
	}
	catch (Exception e){
		HYAUtil.logException(e);
		return null;
	}

}


public Boolean initOLAPState(com.brinera.analyzer.olap.common.HYAOLAPState olapState){
	// Forcing the list to null makes getDimensions re-read the dimensions from the server before
	// they are handed to the dimension set.
	m_lDimList = null;
	olapState.getDimSet().setupDims(getDimensions());
	
	return new Boolean(true);
}


/**
 * Gets the database that contains this cube
 *
 * @return the parent database of the cube.
 */
public IHYAOLAPDatabase getDatabase(){

	return m_OLAPDatabase;
}


public void setDatabase(IHYAOLAPDatabase olapADMenDatabase){

	m_OLAPDatabase = (HYAOLAPADMDatabase)olapADMenDatabase;
	
}



	/**
	 * Gets a list of substitution variable names used by this cube.
	 * @return a List of String objects
	 */
	public java.util.List getSubVarNames(){
	
		ArrayList subVarNames = new ArrayList();
		
		// Any failure yields an empty or partial list, never null.
		try{
	
				IAPIterator admIterator = ((IAPComposite)m_ADMCube).getChildIterator("SV");
				
				for (admIterator.first(); !admIterator.done(); admIterator.next()){
					subVarNames.add(((IAPPropertiedInstance)admIterator.item(ORDINAL)).getPropertyValue("Name"));
				}
		}
		catch (Exception e){
			HYAUtil.logException(e);
			
		}
	
		return subVarNames;
	}  /*  end  getSubVarNames()  */
	
	
	
	
	/**
	 * Gets the substitution variable value for a given substitution variable name.   If there is no variable value for the given name then null is returned.
	 * @param subVarName String
	 * @return String
	 */
	public String getSubVar(String subVarName){
	
		String subVarValue =  null;
		
		IAPIterator admIterator;
		
		try{
			
			// remove any leading "$" from the subvar name
			if (subVarName.startsWith("$")){
				subVarName = subVarName.substring(1);
			}		
			admIterator = ((IAPComposite)m_ADMCube).getChildIterator("SV");
			
			for (admIterator.first(); !admIterator.done(); admIterator.next()){
				IAPPropertiedInstance subVar = (IAPPropertiedInstance)admIterator.item(ORDINAL);
			  // Names are compared ignoring case and the first match wins; null means not found or
			  // a server error.
			  if (subVar.getPropertyValue("Name").equalsIgnoreCase(subVarName)){
			  	subVarValue = subVar.getPropertyValue("Value");
			  	break;
			  }
			
			}
		}
		catch (APException ape){
			HYAUtil.logException(ape);
		}
	
		return subVarValue;
	
	}  /*  end getSubVar()  */
	
	
	
	
	/**
	 * Gets a list of alias table names used in this cube.
	 * @return a List of String objects
	 */
	public java.util.List getAliasTableNames(){
		ArrayList aliasNames = new ArrayList();
		
        try{
        	
            IAPPropertiedInstance admCube = (IAPPropertiedInstance)m_ADMCube;
            int numAliases = admCube.getPropertyValueCount("AliasTable");
            // Alias tables are read as an indexed, multi-valued property of the cube.
            for (int a = 0; a < numAliases; a++){
            	aliasNames.add(admCube.getPropertyValue("AliasTable", a));
            }
            
        }catch(Exception e){
            HYAUtil.logException(e);
        }
		
		return aliasNames;
	
	}  /*  end  getAliasTableNames()  */
	
	
	
	
	/**
	 * Gets the current alias table name for this cube.  If it cannot be determined, "*" is returned.
	 * @return a String.
	 */
	public String getCurrentAliasTableName(){
		if (m_CachedAliasTableName != null){
			return m_CachedAliasTableName;
		}
		
		// only goes to the server if we don't have a cached value
		
		String aliasTableName = "*";
		
        try{
	        	        	
        	IAPTransaction trans = ((IAPMdAdm)((IAPLeafObject)m_ADMCube).getParent()).createTransaction();
        	
        	// The action runs inside a transaction on the cube's parent ADM, and its first result
        	// is the current alias table name.
        	IAPActionInstance action = ((IAPAction)m_ADMCube).createActionInstance("GetCurrentAliasTable");
        	
        	trans.begin();
        	
        	((IAPAction)m_ADMCube).execute(action);
        	       	
        	trans.commit();
        	
        	if (action.getResultCount() > 0){
        		aliasTableName = action.getResultValue(0);
        	}
        
        }catch(Exception e){
            HYAUtil.logException(e);
        }
        
        // The value is cached even when it is the "*" fallback after a failure, so the server is
        // not asked again until clear() or setCachedAliasTableName() resets it.
        m_CachedAliasTableName = aliasTableName;
		return aliasTableName;
	
	}  /*  end  getCurrentAliasTableName()  */
	
	
	/**
	 * Same as getCurrentAliasTableName, which fills the cache on its first call.
	 */
	public String getCachedAliasTableName(){
		if (m_CachedAliasTableName == null){
			getCurrentAliasTableName();
		}
		
		return m_CachedAliasTableName;
	}
	
	
	/**
	 * Sets the current alias table name for this cube.
	 * @param currentAliasTableName String
	 */
	public void setCurrentAliasTableName(String currentAliasTableName){
        try{
	        	        	
        	IAPTransaction trans = ((IAPMdAdm)((IAPLeafObject)m_ADMCube).getParent()).createTransaction();
        	
        	IAPActionInstance action = ((IAPAction)m_ADMCube).createActionInstance("SetCurrentAliasTable");
        	
        	action.setParameterValue("Alias table name", currentAliasTableName);
        	
        	trans.begin();
        	
        	((IAPAction)m_ADMCube).execute(action);
        	       	
        	trans.commit();
        	
        	// The cache changes only after the server commit succeeds; on failure it keeps its
        	// previous value.
        	m_CachedAliasTableName = currentAliasTableName;
       
        }catch(Exception e){
            HYAUtil.logException(e);
        }
	
	}  /*  end  setCurrentAliasTableName()  */
	
	/**
	 * Sets only the local cache; the server's current alias table is not changed.
	 */
	public void setCachedAliasTableName(String currentAliasTableName){
		m_CachedAliasTableName=currentAliasTableName;
	}
	
	/**
	 * Gets a list of calculation script names available for this cube.
	 * @return a List of String objects.
	 */
	public java.util.List getCalcScriptNames()
      throws HYAOLAPException{
		ArrayList scriptNames = new ArrayList();
		
		IAPIterator admIterator = null;
		
        try{
        	
		
			admIterator = ((IAPComposite)m_ADMCube).getChildIterator("CS");
				
			for (admIterator.first(); !admIterator.done(); admIterator.next()){
				IAPNamedObject admName = (IAPNamedObject)admIterator.item(ORDINAL);
				scriptNames.add(admName.getName());
			}
            
        }catch(APException e){
             // error 1022002 means there is no calc script
             String code = e.item().getErrorMessage();
             // The server reports a cube with no calculation scripts as error 1022002, found by
             // substring in the message; it maps to code 10000 rather than the generic code 2.
             if( code.indexOf( "1022002") != -1 )
                 throw new HYAOLAPException( 100,
                  10000, false, 0 );
             else
             {
                 HYAUtil.logException(e);
                 throw new HYAOLAPException( 100,
                     2, false, e.item().getErrorMessage(), e );
             }
        }
        finally{
        	admIterator = null;
        }
        return scriptNames;
	
	}  /*  end  getCalcScriptNames() */
	
	
	
	
	
	
	/**
	 * Executes a calculation script for this cube.
	 * @param calcScriptName String
	 * @return Boolean true if it succeeds
	 */
	public Boolean executeCalcScript(String calcScriptName){
		try{
        	// The transaction comes from the database's ADM; false is returned only for an
        	// APException.
        	IAPMdAdm adm = (IAPMdAdm)((HYAOLAPADMDatabase)getDatabase()).getADM();
        	IAPTransaction trans = adm.createTransaction();
        	
        	IAPComposite scripts = ((IAPComposite)m_ADMCube);
        	// The script is looked up by name among the cube's "CS" children.
        	IAPBase script = scripts.getChild(null, calcScriptName, "CS");
        	IAPActionInstance action = ((IAPAction)script).createActionInstance("Execute");
         	
        	trans.begin();
        	
        	((IAPAction)script).execute(action);
        	       	
        	trans.commit();
        	      
        }catch(APException e){
            HYAUtil.logException(e);
            return Boolean.FALSE;
        }
        
        return Boolean.TRUE;
	}  /*  end  executeCalcScript()  */



    /**
     * Writes cell data to a cube
     */
    public void writeData( com.brinera.analyzer.olap.common.HYAOLAPState olapState, List cells )
                throws com.brinera.analyzer.utils.exception.olap.HYAOLAPException
    {
        // validate the incoming parameters
        if( olapState == null )
            throw new HYAOLAPException( 100, 1, false, 16003 );
        if( cells == null )
            throw new HYAOLAPException( 100, 1, false, 16004 );
        // An empty list returns before any query or transaction is started.
        if( cells.size() == 0 )
            return;
        HYAOLAPADMQuery cubeQuery = null;
        IAPQryCubeView cubeView = null;
        IAPTransaction trans = null;
        // execute the query, and obtain the pCubeView handle
        try
        {
            int[] cellCoordinates = new int[4];
            cubeQuery = (HYAOLAPADMQuery)m_OLAPDatabase.getServer().getOLAPGen().getQuery();
            // work on a clone of the olap state so we don't mess up what's in there.
            HYAOLAPState localOlapState = (HYAOLAPState)olapState.clone();
            localOlapState.prepareClientSidePaging();
            localOlapState.prepareClientSideFilters( 1 );
            cubeView = cubeQuery.performQuery( cubeQuery.prepareQuery( localOlapState, this ), this );
            trans = ((IAPMdAdm)m_OLAPDatabase.getADM()).createTransaction();
            trans.begin();
            // Each cell is written on its own; an APException for any cell stops the write before
            // the commit and is reported to the caller as error 16005.
            for( Iterator i = cells.iterator(); i.hasNext(); )
            {
                HYAOLAPCell olapCell = (HYAOLAPCell)i.next();
                // we want to work on the source row and col, not the row number in the fetched data
                int row = olapCell.getSrcRow();
                int col = olapCell.getSrcCol();
                int page = olapCell.getSrcPage();
                cellCoordinates[0] = row; cellCoordinates[1] = col; cellCoordinates[2] = page; cellCoordinates[3] = 0;
                IAPMdDataCell dataCell = cubeView.getDataCell( cellCoordinates );
                // missing cells are cleared, all others get the new value
                if( olapCell.getMissing() )
                    dataCell.clearData();
                else
                    dataCell.setValue( olapCell.getValueAsDouble() );
            }
            // perform commit if all is successful
            trans.commit();
        }
        catch( Exception e )
        {
            // runtime and other exceptions, totally unexpected
            throw new HYAOLAPException( 100, 1, false, 16005, e );
        }
        finally
        {
            // The query is finalized even when performQuery or a later step threw, in which case
            // cubeView may still be null.
            if( cubeQuery != null )
            {
                cubeQuery.finalizeQuery( cubeView );
                cubeQuery = null;
            }
        }
    }
    
    
    
    
	/**
	 * Gets a list of Integer values in this cube that represent enabled dynamic time series types.
	 * @return a List of Integer values.
	 */
	public List getEnabledDTSTypes(){
		LinkedList dtsList = new LinkedList();
		
        try{
        	
            IAPActionInstance action = ((IAPAction)m_ADMCube).createActionInstance("GetCurrentDTS");
            IAPTransaction trans = ((IAPMdAdm)((IAPLeafObject)m_ADMCube).getParent()).createTransaction();
        	
        	trans.begin();
        	
        	((IAPAction)m_ADMCube).execute(action);
        	       	
        	trans.commit();
        	
        	// Each result is a DTS type string from the server.
        	for (int i=0; i<action.getResultCount(); i++){
        		String result = action.getResultValue(i);
        		for (int j=0; j<IHYAOLAPTypes.DTS_TYPE_STRINGS.length; j++){
        			if (IHYAOLAPTypes.DTS_TYPE_STRINGS[j].equals(result)){
        				// DTS type codes start at 14
        				dtsList.add(new Integer(14+j));
        				break;
        			}
        		}
        	}
            
        }catch(APException e){
            HYAUtil.logException(e);
        }
        
        return dtsList;
	
	}  /*  end  getEnabledDTSTypes()  */
	
	
	
	
	/**
	 * Allows the cube to process a passthru request instead of the HYAOLAPServer interface.   To provide feedback, the request is returned
	 * in the XML format for a passthru and the status and error message are set and then one or more parameters are added to the request XML for
	 * return values.
	 * @param xmlRequest the passthru request as XML
	 * @return the passthru response as XML
	 */
	public String callPassThrough(String xmlRequest){
		
		// A null request gives a null response rather than an XML error.
		if (xmlRequest == null){
			return null;
		}
		
		HYAOLAPPassThru request = new HYAOLAPPassThru();
		request.objectFromXML(xmlRequest);
		
		HYAOLAPPassThru response = new HYAOLAPPassThru();
		
		String methodName = request.getMethodName();
		
		// most of these request refer to data at the dimension level of the cube, but some at the cube level so we are safe with the cube level passthru
		if (methodName.equalsIgnoreCase("getDimType")){
			if (request.getParamCount() > 0){
				String dimName = request.getParam(0);
				HYAOLAPADMDim dim = (HYAOLAPADMDim)getDimension(dimName);
				if (dim != null){
					int typeVal = dim.getDimType();
					// -1 from the dimension means its type could not be determined.
					if (typeVal != -1){
						// Status 0 marks success with results as parameters; -1 marks failure with
						// a message.
						response.setStatus(0);
						response.addParam(String.valueOf(typeVal));
					}
					else{
						response.setStatus(-1);
						response.setMessage(res.getString("DimTypeErrorMsg"));
					}
				}
				else{
					response.setStatus(-1);
					response.setMessage(res.getString("Invalid_dimension_ErrorMsg") + dimName);
				}
			}
			else{
				response.setStatus(-1);
				response.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
			}
		}
		else if (methodName.equalsIgnoreCase("getAttrDimType")){
			if (request.getParamCount() > 0){
				String dimName = request.getParam(0);
				HYAOLAPADMDim dim = (HYAOLAPADMDim)getDimension(dimName);
				if (dim != null){
					int typeVal = dim.getAttrDimType();
					if (typeVal != -1){
						response.setStatus(0);
						response.addParam(String.valueOf(typeVal));
					}
					else{
						response.setStatus(-1);
						response.setMessage(res.getString("AttributeDimTypeErrorMsg"));
					}
				}
				else{
					response.setStatus(-1);
					response.setMessage(res.getString("Invalid_dimension_ErrorMsg") + dimName);
				}
			}
			else{
				response.setStatus(-1);
				response.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
			}
		}
		else if (methodName.equalsIgnoreCase("getAttrDimMembers")){
			if (request.getParamCount() > 0){
				String attrDimName = request.getParam(0);
				HYAOLAPADMDim attrDim = (HYAOLAPADMDim)getDimension(attrDimName);
				if (attrDim != null){
			        // The dimension's own name is used as the member to resolve, so the result is
			        // the members reached from the top of that dimension.
			        HYAOLAPMember member = new HYAOLAPMember(attrDim.getName(), null, attrDim.getName(), null);
				    member.setSelMode(new Integer(IHYAOLAPTypes.msDESCENDANT));
					List members = attrDim.resolveMember(member, Boolean.FALSE);
					if (members != null){
						response.setStatus(0);
						for (int i=0; i<members.size(); i++){
							response.addParam(((HYAOLAPMember)members.get(i)).getName());
						}
					}
					else{
						response.setStatus(-1);
						response.setMessage(res.getString("AttributeDimMemErrorMsg"));
					}
				}
				else{
					response.setStatus(-1);
					response.setMessage(res.getString("Invalid_dimension_ErrorMsg") + attrDimName);
				}
			}
			else{
				response.setStatus(-1);
				response.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
			}

		}
		else if (methodName.equalsIgnoreCase("getAttrDimNames")){
			if (request.getParamCount() > 0){
				String dimName = request.getParam(0);
				HYAOLAPADMDim dim = (HYAOLAPADMDim)getDimension(dimName);
				if (dim != null){
					List attrDims = dim.getAttrDimNames();
					if (attrDims != null){
						response.setStatus(0);
						for (int i=0; i<attrDims.size(); i++){
							response.addParam((String)attrDims.get(i));
						}
					}
					else{
						response.setStatus(-1);
						response.setMessage(res.getString("AttributeDimNamesErrorMsg"));
					}
					
				}
				else{
					response.setStatus(-1);
					response.setMessage(res.getString("Invalid_dimension_ErrorMsg") + dimName);
				}
			}
			else{
				response.setStatus(-1);
				response.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
			}
		}
		else if (methodName.equalsIgnoreCase("getGenerationNames")){
			if (request.getParamCount() > 0){
				String dimName = request.getParam(0);
				HYAOLAPADMDim dim = (HYAOLAPADMDim)getDimension(dimName);
				if (dim != null){
					List genNames = dim.getGenerationNames();
					if (genNames != null){
						response.setStatus(0);
						for (int i=0; i<genNames.size(); i++){
							response.addParam((String)genNames.get(i));
						}
					}
					else{
						response.setStatus(-1);
						response.setMessage(res.getString("GenerationNamesErrorMsg"));
					}
					
				}
				else{
					response.setStatus(-1);
					response.setMessage(res.getString("Invalid_dimension_ErrorMsg") + dimName);
				}
			}
			else{
				response.setStatus(-1);
				response.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
			}

		}
		else if (methodName.equalsIgnoreCase("getLevelNames")){
			if (request.getParamCount() > 0){
				String dimName = request.getParam(0);
				HYAOLAPADMDim dim = (HYAOLAPADMDim)getDimension(dimName);
				if (dim != null){
					List levelNames = dim.getLevelNames();
					if (levelNames != null){
						response.setStatus(0);
						for (int i=0; i<levelNames.size(); i++){
							response.addParam((String)levelNames.get(i));
						}
					}
					else{
						response.setStatus(-1);
						response.setMessage(res.getString("LevelNamesErrorMsg"));
					}
					
				}
				else{
					response.setStatus(-1);
					response.setMessage(res.getString("Invalid_dimension_ErrorMsg") + dimName);
				}
			}
			else{
				response.setStatus(-1);
				response.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
			}

		}
		else if (methodName.equalsIgnoreCase("getEnabledDTSTypes")){
			// getEnabledDTSTypes returns a list in all cases, so an empty list reports success.
			List dtsTypes = getEnabledDTSTypes();
			if (dtsTypes != null){
				response.setStatus(0);
				for (int i=0; i<dtsTypes.size(); i++){
					response.addParam(((Integer)dtsTypes.get(i)).toString());
				}
			}
			else{
				response.setStatus(-1);
				response.setMessage(res.getString("EnabledDTSErrorMsg"));
			}
		}
		else if (methodName.equalsIgnoreCase("getSubVarNames")){
			List subVarNames = getSubVarNames();
			if (subVarNames != null){
				response.setStatus(0);
				for (int i=0; i<subVarNames.size(); i++){
					response.addParam((String)subVarNames.get(i));
				}
			}
			else{
				response.setStatus(-1);
				response.setMessage(res.getString("SubVarNamesErrorMsg"));
			}
		}
		else if (methodName.equalsIgnoreCase("getSubVarValue")){
			if (request.getParamCount() > 0){
				String subVarName = request.getParam(0);
				String subVarValue = getSubVar(subVarName);
				if (subVarValue != null){
					response.setStatus(0);
					response.addParam(subVarValue);
				}
				else{
					response.setStatus(-1);
					response.setMessage(MessageFormat.format(res.getString("SubvarNotFoundErrorMsg"), new Object[]{subVarName}));
				}
			}
			else{
				response.setStatus(-1);
				response.setMessage(res.getString("No_SubVar_NameErrorMsg"));
			}
		}
		else if (methodName.equalsIgnoreCase("getUDAs")){  // the list of UDAs in a dimension
			if (request.getParamCount() > 0){
				String dimName = request.getParam(0);
				HYAOLAPADMDim dim = (HYAOLAPADMDim)getDimension(dimName);
				if (dim != null){
					AbstractSequentialList udaList = dim.getUDAs();
					if (udaList != null){
						response.setStatus(0);
						for (Iterator iter=udaList.iterator(); iter.hasNext();){
							String uda = (String)iter.next();
							response.addParam(uda);
						}
					}
					else{
						response.setStatus(-1);
						response.setMessage(res.getString("Error_getting_UDAsErrorMsg"));
					}
				}
				else{
					response.setStatus(-1);
					response.setMessage(res.getString("Invalid_dimension_ErrorMsg") + dimName);
				}
			}	
			else{
				response.setStatus(-1);
				response.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
			}
		}
		else if (methodName.equalsIgnoreCase("getUDAValue")){  // the value of a UDA
			// Needs two parameters, the dimension name and the UDA name; fewer is reported with
			// the missing dimension name message.
			if (request.getParamCount() > 1){
				String dimName = request.getParam(0);
				HYAOLAPADMDim dim = (HYAOLAPADMDim)getDimension(dimName);
				if (dim != null){
					String udaName = request.getParam(1);
					int udaVal = dim.getUDAValue(udaName);
					if (udaVal != -1){
						response.setStatus(0);
						response.addParam(String.valueOf(udaVal));
					}
					else{
						response.setStatus(-1);
						response.setMessage(MessageFormat.format(res.getString("UDANotFoundErrorMsg"), new Object[]{udaName}));
					}
				}
				else{
					response.setStatus(-1);
					response.setMessage(res.getString("Invalid_dimension_ErrorMsg") + dimName);
				}
			}
			else{
				response.setStatus(-1);
				response.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
			}
		}
		else{ // invalid request
			response.setStatus(-1);
			response.setMessage(res.getString("Invalid_request_ErrorMsg") + methodName);
		}
		
		
		return response.objectToXMLString();
	  
	  }  /*  end  callPassThrough()  */



	/**
	 * This class implements the extended interface itself.
	 */
	public IHYAOLAPCubeExtended getExtendedInterface(){
		return this;
	}
	
	/**
	* Returns database notes
	*
	* @return the notes string.
	* @exception HYAOLAPException thrown when a problem is encountered.
	*/
	public String getDBNotes()
		throws HYAOLAPException {
	   
		try{
			IAPPropertiedInstance propInst = (IAPPropertiedInstance)m_ADMCube;
			String notes = propInst.getPropertyValue("DbNotes");
			return notes;
		}
		catch (APException e){
			HYAUtil.logException( e ); 
			throw new HYAOLAPException( 100,
				2, false, e.getMessage(), e );
		}

	}  /*  end  getDBNotes()  */
	
	public void setDBNote(String notes)
	throws HYAOLAPException{
		try{
			// The property is written inside a transaction on the cube's parent ADM so the change
			// is committed to the server.
			IAPTransaction trans = ((IAPMdAdm)((IAPLeafObject)m_ADMCube).getParent()).createTransaction();
			trans.begin();
			((IAPPropertiedInstance)m_ADMCube).setPropertyValue("DbNotes",notes);
			trans.commit();
		}
	  catch (APException e){
	    HYAUtil.logException( e ); 
	    throw new HYAOLAPException( 100,
		    2, false, e.getMessage(), e );
	  }
	}
	
	
	
	
public void setName(String strCubeName) {
    m_strCubeName = strCubeName;
}

/**
 * The dimension list is reset so it is rebuilt from the new cube on next use.
 */
public void setFrom(IAPMdCube ADMCube){
    m_ADMCube = ADMCube;
    m_strCubeName = ((IAPNamedObject)ADMCube).getName();
    m_lDimList = null;
}

protected IHYAOLAPDim convertDim(IAPMdDimension dim) {
    HYAOLAPADMDim odim = new HYAOLAPADMDim();
    odim.setFrom(dim);
    return (IHYAOLAPDim)odim;
}

protected void populateDimList() throws Exception{
    // The list is assigned before the loop; after a failure it is set back to null, so later
    // getDimensions calls re-read it.
    m_lDimList = new LinkedList();
    try{
    	IAPIterator iterator = m_ADMCube.getDimensions();
    	
    	for(iterator.first(); ! iterator.done(); iterator.next()) { 
   	        	
			// create a new AP Dimension
    	    IAPMdDimension admDim = (IAPMdDimension)iterator.item(ORDINAL);
    	    HYAOLAPADMDim olapDim = (HYAOLAPADMDim)convertDim(admDim);
    	    // Each dimension keeps a back-reference to this cube.
    	    olapDim.setCube(this);    	
    	         	       	  

    	    m_lDimList.add(olapDim);
		}
	} catch(Exception e) {
		HYAUtil.logException(e);
		m_lDimList = null;
		throw e;
	}
}



}
