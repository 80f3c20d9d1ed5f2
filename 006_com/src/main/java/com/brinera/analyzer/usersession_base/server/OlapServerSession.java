/*
 * Runs one user's OLAP session on the server. It connects to a configured database, holds the
 * chosen generator, server, database, cube and query engine in fields, and answers member,
 * dimension, query, write-back, calc-script and linked-object requests against that cube.
 * connect() leads to connectOlap(), which uses getOlapGenerator() to pick a generator by
 * connection type and then walks server, database and cube; mConnected records whether a cube was
 * found. Most request methods first check isConnected() and then call syncCubeSettings(), so the
 * cube's active alias table matches the configured default before any dimension is touched.
 * loadPackage() wraps loadData() and retries with a repaired or restricted state on two specific
 * error codes.
 */
package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.AnalyzerContext;
import com.brinera.analyzer.analyzer_base.server.ContextWrapper;
import com.brinera.analyzer.analyzer_base.server.ServerHandle;
import com.brinera.analyzer.analyzer_base.server.XmlRequestDispatcher;
import com.brinera.analyzer.olap.AdmGenerator;
import com.brinera.analyzer.olap.AsoCube;
import com.brinera.analyzer.olap.Cube;
import com.brinera.analyzer.olap.CubeView2;
import com.brinera.analyzer.olap.Dimension2;
import com.brinera.analyzer.olap.DimensionOwner;
import com.brinera.analyzer.olap.DrillThroughQueryProvider;
import com.brinera.analyzer.olap.HfmApplicationServer;
import com.brinera.analyzer.olap.HierarchyMembers;
import com.brinera.analyzer.olap.HierarchyView;
import com.brinera.analyzer.olap.MemberListCube;
import com.brinera.analyzer.olap.MsAsCubeServer;
import com.brinera.analyzer.olap.OlapConnection;
import com.brinera.analyzer.olap.OlapConnection2;
import com.brinera.analyzer.olap.OlapGeneratorBase;
import com.brinera.analyzer.olap.OlapObject;
import com.brinera.analyzer.olap.OlapPassThrough;
import com.brinera.analyzer.olap.OlapQuery;
import com.brinera.analyzer.olap.OrgPeriodAware;
import com.brinera.analyzer.olap.adm.AdmOlapGenerator;
import com.brinera.analyzer.olap.adm.CubeAdapter;
import com.brinera.analyzer.olap.adm.DimensionNode;
import com.brinera.analyzer.olap.common.ApplicationCatalog;
import com.brinera.analyzer.olap.common.ConnectionSettings;
import com.brinera.analyzer.olap.common.DbConnectionInfo;
import com.brinera.analyzer.olap.common.DrillThroughReport;
import com.brinera.analyzer.olap.common.LroFile;
import com.brinera.analyzer.olap.common.MdxFunctionContext;
import com.brinera.analyzer.olap.common.MemberSelection;
import com.brinera.analyzer.olap.common.MemberSpec;
import com.brinera.analyzer.olap.common.MemberUtil;
import com.brinera.analyzer.olap.common.PackageResult;
import com.brinera.analyzer.olap.common.QueryResult;
import com.brinera.analyzer.olap.common.SelectionGroup;
import com.brinera.analyzer.olap.hfm.HfmOlapGenerator;
import com.brinera.analyzer.olap.msolap.MsOlapGenerator;
import com.brinera.analyzer.olap.sql.SqlOlapGenerator;
import com.brinera.analyzer.olap.sql.VirtualCube;
import com.brinera.analyzer.usersession_base.ConnectResult;
import com.brinera.analyzer.usersession_base.DimSearchOptions;
import com.brinera.analyzer.usersession_base.DrillLogic;
import com.brinera.analyzer.usersession_base.UserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.AnalyzerSystemException;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.general.Codec;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.io.ByteArrayInputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

/**
 * Most methods return null, false or an empty list instead of throwing when the session has no
 * cube. Callers must treat those values as "not available" rather than as real empty results.
 */
public class OlapServerSession 
	extends UserSession 
	implements ServerHandle, com.brinera.analyzer.usersession_base.SessionCapabilities 
{
    /**
     * Per-user context. It supplies the current user, global properties, the class factory and the
     * attribute store where generators are cached.
     */
    protected ContextWrapper ssCache=null;
    /**
     * Generator for the current connection type. It is reassigned by every call to
     * getOlapGenerator() made from connectOlap(), writeData(), the calc-script methods and the
     * list methods.
     */
    protected OlapConnection2 mOlapGen = null;
    /**
     * Query engine taken from the generator in connectOlap(). loadData() and all LRO and
     * drill-through methods go through it, and those methods test which optional interfaces it
     * implements.
     */
    protected OlapQuery mOlapQuery=null;
    protected OlapObject mOlapServer = null;
    protected OlapConnection mOlapDatabase=null;
    /**
     * Cube reached at the end of connectOlap(). A null value here means not connected, and
     * connectOlap() clears it before every attempt.
     */
    protected Cube mOlapCube = null;
    /**
     * Created on the first drillUp() call and kept for the rest of the session.
     */
    protected DrillLogic drillLogic =null;

    private ConnectionManager mConnectManager; 
	/**
	 * XML request dispatcher bound to this session. getTransport() returns it.
	 */
	protected OlapTransport mSSXOLAP = null;

    /**
     * Static, so one value is shared by every session in the JVM. Each cloned query state receives
     * it as the "MaxCellCount" property.
     */
    public static int maxCellCount = 50000;

	public OlapServerSession( ContextWrapper ssCache, DbConnectionInfo connectionInfo )
	{
		super( connectionInfo );
        this.ssCache = ssCache;        
        mConnectManager = ConnectionManager.getInstance();

        // The transport is built after ssCache is assigned, because the transport receives both
        // this session and the cache.
        mSSXOLAP = new OlapTransport( this,ssCache );
        // Any value below 2560 is reset to 50000 whenever a session is constructed. For example, a
        // stored 1000 becomes 50000, while 3000 is kept.
        if ( maxCellCount < 2560 )
            maxCellCount = 50000;
	}
 
	public ContextWrapper getCache()
	{
		return ssCache;
	}
	public XmlRequestDispatcher getTransport()
	{
		return mSSXOLAP;
	}

	/**
	 * Always returns null; no object lookup by prefix is done at this level.
	 */
	public ServerHandle getObjInst(String clsPrefix, String objData)
	{
		return null;
	}

	/**
	 * Result codes: 10 when dbName is null, 2 while the connection is still being set up, and then
	 * 1 or 2 as returned by connectOlap(). A connect mode other than 1 or 3, with no host given,
	 * leaves the code at 2.
	 */
	public ConnectResult connect(AnalyzerContext context, String host, String dbName)
	throws HYAException
	{
		ConnectResult rv = new ConnectResult();
		rv.resultCode = 10;

		if (dbName == null)
			return rv;

		// Looks up the named connection for the current login id. When none is found, the session
		// reuses its previous connection record and marks the result as cached.
		rv.dbConnection = ConnectionManager.findConnection( dbName,ssCache.getCurrentUser().getLoginId(),ssCache );

		if( rv.dbConnection == null )
		{
			rv.useCached = true;
			rv.dbConnection = mOLAPConnect;
		}
		else
			mOLAPConnect =  rv.dbConnection;

		rv.resultCode = 2;
		ConnectionSettings connObj=new ConnectionSettings();
		// The connection's settings XML decides the connect mode and, for mode 1, carries
		// credentials into the login string.
		connObj.objectFromXML( rv.dbConnection.getSettingsXml() );
		
		// A non-empty host is passed to connectOlap() as the login string, and connectOlap()
		// stores it as the connection's application name.
		if (host != null && !host.equals(""))
		{	
			rv.resultCode = connectOlap(host);
		}
		else
		{
			switch (connObj.getConnectMode())
			{
				case 1:
					// Mode 1 uses the user's name and password only when both are non-empty.
					// Otherwise it falls back to the login name plus the CSS config file from the
					// context.
					String strUserName = ssCache.getCurrentUser().getUserName();
					String strPasswd = ssCache.getCurrentUser().getPassword();
					if(strUserName != null && !strUserName.equals("") && strPasswd != null && !strPasswd.equals(""))
					{
						connObj.setUserName(ssCache.getCurrentUser().getUserName());
						connObj.setPassword(ssCache.getCurrentUser().getPassword());
					}else
					{
						connObj.setLoginName(ssCache.getCurrentUser().getLoginName());
						connObj.setCssConfigFile(ssCache.getCssConfigFile());
					}
					mOlapCube = null;//force reconnect
					// The settings, now carrying credentials, are serialized back to XML and
					// become the login string.
					rv.resultCode = connectOlap( connObj.objectToXMLString() );
					break;
				case 3:
					mOlapCube = null;//force reconnect
					// A null login string leaves the connection's stored application name
					// unchanged.
					rv.resultCode=connectOlap((String)null);
					break;
				default:
					break;
			}
		}
		// Only a successful connection of type 1 applies the configured default name to the cube's
		// alias table.
		if (rv.resultCode==1){
			if (getConnectionInfo().getConnectionType().intValue()==1){
				applyDefaultCubeName(connObj.objectToXMLString());
			}
		}
        return rv;
	}
	/**
	 * An empty or missing default name falls back to "Default", and so does a null settings
	 * string. setCubeAttribute() then changes the alias table only when the session is connected
	 * to an AsoCube.
	 */
	protected void applyDefaultCubeName(String connSettings){
		 String defaultCube="Default";
         if (connSettings !=null){
	            ConnectionSettings connObj = new ConnectionSettings(  );
	            connObj.objectFromXML( connSettings );
	            defaultCube=connObj.getDefaultCubeName();
	            if (defaultCube==null || defaultCube.trim().length()==0){
	            	defaultCube="Default";
	            }
	            if (defaultCube.equalsIgnoreCase("Default")){
	            	defaultCube="Default"; 
	            }
         }
         setCubeAttribute(( AnalyzerContext)null, defaultCube );
      }
	/**
	 * Keeps the cube's active alias table equal to the connection's configured default, with blank
	 * treated as "Default". The comparison ignores case, so a configured "Long Names" against an
	 * active "long names" causes no write, while a null or empty active table always causes one.
	 */
	protected void syncCubeSettings(){
		if (isConnected()){
			if ((mOlapCube instanceof AsoCube)){
				boolean changed=false;
				String defaultCube=getConnectionInfo().getDefaultCube();
                if (defaultCube ==null || defaultCube.trim().length()==0){
                  defaultCube="Default";
                }
				
				//check the active alias table against the configured one
			    String cubeName=((AsoCube)mOlapCube.getCubeView()).getActiveAliasTable();
				
				if (cubeName==null || cubeName.trim().length()==0){
					changed=true;
				}
				// changed is only false here when cubeName is non-null and non-blank, so the
				// equalsIgnoreCase call cannot fail.
				if (!changed && !cubeName.equalsIgnoreCase(defaultCube)){
					changed=true;
				}
			
				if (changed){	
					((AsoCube)mOlapCube.getCubeView()).setActiveAliasTable(defaultCube);
				}
			}
		}
	}
	/**
	 * Connection type 2 forwards the XML to the generator's pass-through object and returns null
	 * if the generator cannot be obtained. Every other type hands the XML to the cube itself,
	 * which requires a non-null mOlapCube.
	 */
	public String callOLAPPassThrough( AnalyzerContext context,String strXML )
	{
		int connType=getConnectionInfo().getConnectionType().intValue();
		if (connType==2){
			OlapConnection2 olapGen=null;
			try{
				olapGen=getOlapGenerator();
				if (olapGen ==null)return null;
			}catch(Exception e){
				return null;				
			}
			return ((OlapPassThrough)olapGen.getPassThrough()).passThrough( strXML );
		}else{
			syncCubeSettings();
			return mOlapCube.handleRequest( strXML );
		}
	}
	
	/**
	 * Builds a fresh state that holds the current cube's dimensions. Returns null when there is no
	 * cube, and resolveOLAPState() uses that null to give up early.
	 */
	public MdxFunctionContext initOLAPState( AnalyzerContext context )
	{
		MdxFunctionContext olapState = new MdxFunctionContext();
		if (mOlapCube!=null){
			syncCubeSettings();
			mOlapCube.storeDimensions(olapState);
			return olapState;
		}
		return null;
	}

	/**
	 * Repairs a saved state so it fits the current cube, and changes desOLAPState in place. It
	 * drops selections and members the server cannot resolve, adds server dimensions that are
	 * missing, and fills empty column and row axes from axis 4. It returns null when there is no
	 * cube, when axis 4 is null, or when axis 4 has too few entries to fill the empty axes.
	 */
	public MdxFunctionContext resolveOLAPState( AnalyzerContext context, MdxFunctionContext desOLAPState )
    {
		MdxFunctionContext mdxContext = initOLAPState(context);
		if (mdxContext==null)return null;
    	SelectionGroup gr=null;
        MemberSelection gridDim = null;
        MemberSpec memberSpec = null;
        
		syncCubeSettings();
    	
    	// curList2 holds the server's current dimensions as taken from the cube. desList is the
    	// saved state's list and is edited directly.
    	List desList=desOLAPState.getAxes().getSelections();
    	List curList2=mdxContext.getAxes().getSelections();
    	//check dimension list, remove dimensions that do not
    	//exist in server and members that cannot be resolved
    	for (int z=desList.size()-1;z>=0;z--){
    	      gridDim = (MemberSelection)desList.get(z);
    	      boolean isExists=false;
    	      for (int iz=0;iz<curList2.size();iz++){
    	    	  MemberSelection savedDim = (MemberSelection)curList2.get(iz);
        	       // Dimension names are matched without regard to case. On a match the saved
        	       // selection takes the server's selection name.
        	       if  (gridDim.getDimensionName().equalsIgnoreCase(savedDim.getDimensionName())){
        	    	   isExists=true;
        	    	   gridDim.setSelectionName(savedDim.getSelectionName());
        	    	   List memList=gridDim.getMemberSpecs();
        	    	   for (int iz2=memList.size()-1;iz2>=0;iz2--){
        	    		   memberSpec=(MemberSpec)memList.get(iz2);
        	    		   // A member spec is kept only if resolveMember() finds at least one
        	    		   // member for it. Each call also syncs the cube settings again.
        	    		   List list2=resolveMember(context,memberSpec,false);
        	    		   if (list2==null || list2.size()==0){
        	    			   gridDim.removeMemberSpec(memberSpec);
        	    		   }
        	    	   }
        	    	   for (Iterator all = gridDim.getSelectionGroups().iterator(); all.hasNext(); )
        	    	   {
				   	        gr = (SelectionGroup) all.next();
				   	        List aliasMemberList= gr.getGroupMembers(); 
				   	        for (int zi=aliasMemberList.size()-1;zi>=0;zi--){
				   	        	memberSpec=(MemberSpec)aliasMemberList.get(zi);
	        	    		   List list2=resolveMember(context,memberSpec,false);
	        	    		   if (list2==null || list2.size()==0){
	        	    			   gr.removeMember(memberSpec);
	        	    		   }
				   	        }
			   	        }
        	    	   
        	    	   break;
        	       }
        	}
    	      // A saved dimension that the server no longer has is removed entirely.
    	      if (isExists==false){
    	    	  desList.remove(gridDim);
    	      }
    	}
    	//synch both lists , add dimensions that
    	//were not found in desOLAPState
    	for (int i=0;i<curList2.size();i++){
    		MemberSelection savedDim = (MemberSelection)curList2.get(i);
    		boolean isExists=false;
    			for (int iz=0;iz<desList.size();iz++){
    				if (((MemberSelection) desList.get(iz)).getDimensionName().equalsIgnoreCase(savedDim.getDimensionName())){
    					isExists=true;
    					break;
    				}
    			}
    			if (isExists==false){
    				// A clone of the server selection is added, so later edits to the state do not
    				// reach the cube's own selection list.
    				desOLAPState.getAxes().addSelection ((MemberSelection)savedDim.clone());
    			}
    	}
	int needed=0;
	// Axis 4 is the pool used to fill empty axes: the first entry goes to columns (axis 1), and
	// the next one goes to rows (axis 2) only when it is needed.
	List axisList=desOLAPState.getAxes().getAxis(4);
	int axisCols=desOLAPState.getAxes().getAxis(1).size();
	int axisRows=desOLAPState.getAxes().getAxis(2).size();
	if (axisCols==0){
		needed++;
	}
	if (axisRows==0){
		needed++;
	}
	//fill empty axes 1 and 2 with selections taken from axis 4
	if (axisList!=null && axisList.size()>=needed){
		int next=0;
		if (axisCols==0){
			gridDim=(MemberSelection)axisList.get(next++);
			gridDim.setAxisType(gridDim.getAxisType());
			// Inserted at position 0, so it becomes the first selection on the axis.
			desOLAPState.getAxes().insertSelection(gridDim,1,0);
		}
		if (axisRows==0){
			gridDim=(MemberSelection)axisList.get(next);
			gridDim.setAxisType(gridDim.getAxisType());
			desOLAPState.getAxes().insertSelection(gridDim,2,0);
		}
		return desOLAPState;
	}
	return null;

    }

    /**
     * Delegates to DrillLogic, passing this session so it can call back into the member methods.
     * Returns null when not connected.
     */
    public List drillUp( AnalyzerContext context, MemberSpec memberSpec, MemberSelection selection )
	throws HYAException
    {
        List rv = null;
		if( isConnected() )
        {
			syncCubeSettings();
    		if (drillLogic ==null){
    			drillLogic = new DrillLogic();
    		}
			rv = drillLogic.drill( context,this, memberSpec, selection);
        }
        return rv;
    }

	/**
	 * The recursive parent-child path works on one generation only. It sets the spec's generations
	 * to 1 for the lookup, restores the caller's value afterwards, and returns null if the
	 * dimension name is blank or unknown.
	 */
	public List getMemChildren(AnalyzerContext context, MemberSpec memberSpec,boolean useRecursiveParentChild)
	{
	   List members = null;
	   if (useRecursiveParentChild){
		   String  dimensionName=memberSpec.getDimensionName();
		   if( isConnected() && dimensionName!=null && dimensionName.trim().length()>0)
	        {
			   Dimension2 dim=mOlapCube.findDimension(dimensionName);
			   if (dim!=null){
				   int saveDepth=memberSpec.getGenerations();
				   memberSpec.setGenerations(1);
				   // DimensionNode dimensions are searched by member type through the
				   // HierarchyMembers view; all others are searched by relation.
				   if (dim instanceof DimensionNode){
					   members =((HierarchyMembers) dim).findMembersByType(memberSpec,Boolean.FALSE);
				   }else{
					   members=dim.findMembersByRelation( memberSpec, Boolean.FALSE);
				   }
				   memberSpec.setGenerations(saveDepth);
			   }   
	        }	 
	   }else
	   {
			// The dimension must exist on this path, because the result of findDimension is used
			// without a check. Children are found by member name, generation count and flags.
			if( isConnected() )
	        {
				syncCubeSettings();
				members =  mOlapCube.findDimension(memberSpec.getDimensionName()).findChildren( memberSpec.getMemberName(), memberSpec.getGenerations(), memberSpec.getFlags() );
	        }
	   }
       return members;

	}
	/**
	 * Returns null when not connected. Otherwise ancestors are found by name, generation count and
	 * flags, and the named dimension is expected to exist.
	 */
	public List getMemAncestors(AnalyzerContext context, MemberSpec inputMem)
    {
        List rv = null;
		if( isConnected() )
        {
            	syncCubeSettings();
            rv = mOlapCube.findDimension(inputMem.getDimensionName()).findAncestors( inputMem.getMemberName(), inputMem.getGenerations(), inputMem.getFlags() );
        }
        return rv;

    }
    
    public List getMemSiblings( AnalyzerContext context, MemberSpec inputMem )
    {
        List rv = null;
		if( isConnected() )
        {
            	syncCubeSettings();
            rv = mOlapCube.findDimension( inputMem.getDimensionName() ).getSiblings(inputMem);
        }
        return rv;

    }

    /**
     * Elapsed time is measured around the whole call, including the sync, and is written to the
     * log.
     */
    public List getMemDescendants( AnalyzerContext context, MemberSpec memSpec )
    {
    	long start=System.currentTimeMillis();
        List rv = null;
		if( isConnected() )
        {
            syncCubeSettings();
            rv = mOlapCube.findDimension( memSpec.getDimensionName() ).getDescendants( memSpec );
        }
        long end=System.currentTimeMillis();
        HYAUtil.i("getMemDescendants() took "+(end-start)+" ms");
        return rv;
    }

    /**
     * memSpec is not read, so the result is the cube-wide list of substitution variable names and
     * does not depend on the dimension. It assumes the cube view is an AsoCube.
     */
    public List getSubVarsForDim( AnalyzerContext context, MemberSpec memSpec )
    {
        List rv = null;
		if( isConnected() )
        {
            	syncCubeSettings();
            rv = ((AsoCube)mOlapCube.getCubeView()).getSubVarNames();
        }
        return rv;
    }

    /**
     * A substitution variable counts as valid for a dimension when a member named "$" plus the
     * name exists there. For example, "CurMonth" is looked up as "$CurMonth". Any other case
     * returns false.
     */
    public boolean isValidSubVarForDim(AnalyzerContext context, String subVarName, String dimName)
    {
          boolean rv = false;
          
    	if( isConnected() && mOlapCube!=null )
          { 
    		syncCubeSettings();
    		Dimension2 dimObj = mOlapCube.findDimension( dimName );
         if ( dimObj != null )
    	   {
    		  rv = dimObj.findMember("$"+subVarName)!=null;
          }      
        }
        return rv;
    }    
    /**
     * Returns null only when not connected. When connected it returns the member found for the
     * variable, or else a fallback spec built from the original name with parentName as its
     * dimension.
     */
    public MemberSpec resolveSubVar( AnalyzerContext context, String subVarName, String parentName )
    {
        MemberSpec rv = null;
       // The fallback is built before the "$" prefix is added below, so it keeps the name exactly
       // as the caller passed it.
       MemberSpec defaultSubVal = new MemberSpec(subVarName,subVarName,parentName,new Integer(0)); 
           
         if( isConnected()&& mOlapCube!=null)
         { 
        	 syncCubeSettings();
    		Dimension2 dimObj = mOlapCube.findDimension( parentName );
         if (( dimObj != null ) )
    	   {
        	 // Callers may pass the name with or without "$"; the prefix is added only when
        	 // missing, so "$Qtr" is not turned into "$$Qtr".
        	 if (!subVarName.startsWith("$")){
        		 subVarName="$"+subVarName; 
             }
    		  MemberSpec mspec = dimObj.findMember(subVarName);
    		  if (mspec!=null){
    			  rv=mspec;
    		  }
          }
         if (rv==null){
        	 rv=defaultSubVal;
         }
        }
         // Results from a VirtualCube carry the "isVirtCube" property so later steps can tell them
         // apart.
         if (mOlapCube instanceof VirtualCube){
        	 if (rv !=null){
        		 rv.setProperty("isVirtCube",true);
        	 }
         }
        return rv;
    }         

	/**
	 * Sets the cube's active alias table to the given name and returns true. This happens only
	 * while connected to an AsoCube.
	 */
	protected boolean setCubeAttribute( AnalyzerContext context, String cubeName)
	{
		   boolean rv = false;
			
         if( isConnected() && (mOlapCube instanceof AsoCube))
         { 
        	 ((AsoCube)mOlapCube.getCubeView()).setActiveAliasTable(cubeName);
        	 rv=true;
         }       
         return rv;  
	}
   
   /**
    * Returns false unless connected to a cube that implements OrgPeriodAware; otherwise the result
    * comes from the cube view.
    */
   public boolean isOrgByPeriodEnabled(AnalyzerContext context ){
   	boolean rv = false;
	
     if( isConnected() && (mOlapCube instanceof OrgPeriodAware ))
     { 
    	 rv=((OrgPeriodAware)mOlapCube.getCubeView()).isEnabled();
     }       
     return rv;  

   }
   /**
    * True only when connected to an AsoCube whose view reports the ASO engine.
    */
   public boolean isASO(AnalyzerContext context ){
	   	boolean rv = false;
	     if( isConnected() && (mOlapCube instanceof AsoCube ))
	     { 
	    	 rv=((AsoCube)mOlapCube.getCubeView()).isAsoEngine();
	     }       
	     return rv;     
	   }
	/**
	 * Maps each member to the first member found by relation in its dimension. Members that
	 * resolve to nothing, or whose processing throws, are left out, so the result can be shorter
	 * than the input. Returns null when not connected or when members is null.
	 */
	public List resolveDTOMembers( AnalyzerContext context, List members )
	{
		List rv = null;
		List rv2 = null;
		if ((isConnected() ) && ( members != null ))
	   {
		   rv = new LinkedList(  );
		   MemberSpec mspec=null;
		   Dimension2 dimObj = null;
		  
		   for ( Iterator iter = members.iterator(); iter.hasNext(); ) 
		   {
			   mspec = (MemberSpec) iter.next();
			   MemberSpec recvSpec=mspec;
			   // "$" names are first replaced by their substitution variable. The caller's member
			   // type and hierarchy are copied onto the result so the lookup keeps them.
			   if (mspec.getMemberName().startsWith("$")){
                   MemberSpec m2 = resolveSubVar( context, mspec.getMemberName(),mspec.getDimensionName() );
                   m2.setMemberType(mspec.getMemberType());
                   m2.setHierarchyName(mspec.getHierarchyName());
                   recvSpec=m2;
				}
			    syncCubeSettings();
				dimObj=mOlapCube.findDimension(recvSpec.getDimensionName());
				rv2=null;
			    if (dimObj!=null) {
					rv2 = dimObj.findMembersByRelation( recvSpec, new Boolean(false));
			    }
				
				if (rv2!=null && rv2.size()>0 )
				{
					try
					{          	  	
						MemberSpec resolvedMspec=((MemberSpec)rv2.get(0));
						// For member type 14, the resolved member takes the caller's type and
						// hierarchy in place of its own.
						if (mspec.getMemberType().intValue()==14){
							resolvedMspec.setMemberType(mspec.getMemberType());
							resolvedMspec.setHierarchyName(mspec.getHierarchyName());
						}
						if (resolvedMspec!=null){
			  		   rv.add( resolvedMspec);
						}
					}
					catch (Exception x )
					{}
				}

			}
	   }
		return rv;
	}
    
   /**
    * Single-member form: it always syncs the cube first and never uses hierarchy members.
    */
   public List resolveMember( AnalyzerContext context, MemberSpec memberSpec,boolean bDescendants )
	{	
		return resolveMemberInternal( context, memberSpec, bDescendants,true,false);
	}

	/**
	 * Returns one result list per input spec, in the same order. The cube is synced only before
	 * the first spec, because the settings cannot change within this loop. Returns null for a null
	 * or empty input list.
	 */
	public List resolveMembers( AnalyzerContext context, List memberList,boolean bDescendants )
	{
		ArrayList rv = null;
		if( isConnected() && memberList!=null && memberList.size()>0)
    {
			boolean needsSync=true;
			boolean useHierarchy=false;
			
			// Whether DimensionNode dimensions are searched by member type is decided once, from
			// the context, for the whole batch.
			useHierarchy=ssCache.isUseHierarchyMembers();
			rv=new ArrayList();
    
    	for (int i=0;i<memberList.size();i++){
    		List resolved = resolveMemberInternal( context, (MemberSpec)memberList.get(i), bDescendants,needsSync,useHierarchy);
    		needsSync=false;

    		rv.add(resolved);
		}
    }
    return rv;	
	}
    
	/*
	 * common worker method of resolveMember() and resolveMembers()
	 */
	protected List resolveMemberInternal( AnalyzerContext context, MemberSpec memberSpec, boolean bDescendants,boolean forceCubeSync,boolean useHierarchy)
	{
      List members =null;
     System.currentTimeMillis();
    
    if( isConnected() && memberSpec!=null)
    {
        if(forceCubeSync){
        	syncCubeSettings();
        }
        members=new ArrayList();
        // A "$" member is replaced by its substitution variable before the dimension lookup. The
        // variable always exists here, because resolveSubVar() returns a fallback when connected.
        if (memberSpec.getMemberName().startsWith("$")){
        	 MemberSpec m2 = resolveSubVar( context, memberSpec.getMemberName(),memberSpec.getDimensionName() );
        	 m2.setMemberType(memberSpec.getMemberType());
             m2.setHierarchyName(memberSpec.getHierarchyName());
             memberSpec=m2;
          }

      // The dimension is looked up from the possibly replaced spec, so a variable's fallback is
      // searched in the caller's dimension.
      Dimension2 dimObj = mOlapCube.findDimension( memberSpec.getDimensionName() );
      if( dimObj != null ){
    	 
    	  if( dimObj instanceof DimensionNode ){
    		  if (useHierarchy){
    			  members =((HierarchyMembers) dimObj).findMembersByType(memberSpec,new Boolean(bDescendants));
    		  }else{
    			  members =dimObj.findMembersByRelation(memberSpec,new Boolean(bDescendants));
    		  }
    			
    		}else{
    		  members =dimObj.findMembersByRelation(memberSpec,new Boolean(bDescendants));
    	  } 
      }
      // Type 14 keeps the caller's type and hierarchy on the first match only.
      if (memberSpec.getMemberType().intValue()==14 && members.size()>0){
    	  ((MemberSpec)members.get(0)).setMemberType(memberSpec.getMemberType());
    	  ((MemberSpec)members.get(0)).setHierarchyName(memberSpec.getHierarchyName());
      }
      // A type 3 member that matches nothing is returned as itself, so callers still get a
      // one-element list for it.
      if (members.size()==0 && memberSpec.getMemberType().intValue()==3 ) {
          members.add(memberSpec);
      }
    }
    System.currentTimeMillis();
    return members;
    }

	/**
	 * Lists the root member and its descendants, with the root's generations set to 2 before the
	 * lookup. Returns null when not connected or when the name is blank, and an empty list when
	 * the dimension is unknown.
	 */
	public List getAllDimensionMembers( AnalyzerContext context, String dimensionName )
	{
		List rv = null;
		if( isConnected() && dimensionName!=null && dimensionName.trim().length()>0)
	   {
           rv=new ArrayList();
           Dimension2 dimObj=mOlapCube.findDimension(dimensionName);
           if (dimObj!=null){
        	   MemberSpec memberSpec=dimObj.getRootMember();
        	   memberSpec.setGenerations(2);
        	   if( dimObj instanceof DimensionNode ){
  			   rv =((HierarchyMembers) dimObj).findMembersByType(memberSpec,Boolean.TRUE);
          	}else{	
          		 rv =dimObj.findMembersByRelation(memberSpec,Boolean.TRUE);
          	}
           }
	   }
		return rv;
	}
	/**
	 * Parses the view's text listing into member specs, one per line, each with flags 0 in the
	 * requested dimension. A line's text before the first tab is the name and the rest is the
	 * alias. For example, "East\tEastern" gives name East with alias Eastern, while "West\t" and
	 * "West" both give alias null.
	 */
	protected List parseMemberLines(MemberSpec memberSpec,HierarchyView view){
		List members = new ArrayList();

		String memberLines = ((HierarchyMembers)view).describeMembers(memberSpec);
		String tabbedMembers[] = null;		
		try{
			// The two-character separator is tried first, so a newline followed by a tab is
			// consumed whole and the next line does not start with a tab.
			RE re = new RE("\n\t|\n");
			tabbedMembers = re.split(memberLines);
		}catch (RESyntaxException e){
			// If the pattern fails to compile, the error is logged and an empty list is returned.
			HYAUtil.logException(e);
		}
		if( tabbedMembers != null && tabbedMembers.length > 0 ){
			for( int i = 0; i < tabbedMembers.length; i++ ){
				String memberName = null;
				String memberAlias = null;
				String tabbedMember = tabbedMembers[i];
				int tabPos = tabbedMember.indexOf("\t");
				if( tabPos >= 0 ){
					memberName = tabbedMember.substring(0, tabPos);
					if( tabPos < tabbedMember.length()-1 ){
						memberAlias = tabbedMember.substring(tabPos+1, tabbedMember.length());
					}
				}else{
					memberName = tabbedMember;
				}
				members.add(new MemberSpec(memberName,memberAlias,memberSpec.getDimensionName(),new Integer(0)));
			}
		}
		return members;
	}
	/**
	 * Returns null when not connected or when memberSpec is null. A "$" member returns a
	 * one-element list holding just its variable, without searching under it.
	 */
	private List getMembersForSelection(AnalyzerContext context,MemberSpec memberSpec)
	{
		List mlist=null;
		
		if (!isConnected() || memberSpec==null){
			return mlist;
		}
		 mlist =new LinkedList(  );
		 
	  	if ((memberSpec != null) &&
		   ( memberSpec.getMemberName().startsWith( "$" ) ))
			{
			   MemberSpec m2 = (MemberSpec)resolveSubVar( context, memberSpec.getMemberName(),memberSpec.getDimensionName() );
			   m2.setMemberType(memberSpec.getMemberType());
               m2.setHierarchyName(memberSpec.getHierarchyName());
			   mlist.add(m2);
			   return mlist;
			}

		 syncCubeSettings();
		 Dimension2 dimObj = mOlapCube.findDimension(memberSpec.getDimensionName());
	  if (dimObj!=null ){
		 HierarchyView view=dimObj.getHierarchyView(); 
	 	 // Text parsing is used only for HierarchyMembers views when the context does not ask for
	 	 // the descendant tree; otherwise the dimension's descendants are used. An unknown
	 	 // dimension yields an empty list.
	 	 if (view instanceof HierarchyMembers && (!getCache().isUseDescendantTree())){
	 				mlist = parseMemberLines(memberSpec,view);
	 		}else{
	 			mlist = dimObj.getDescendants(memberSpec);
	 		}
	 }
	 return mlist;
	}
	/**
	 * Returns the dimension's own member list. It is null when not connected, when the name is
	 * null, or when the dimension is unknown.
	 */
	public List getTopMembers( AnalyzerContext context, String dimensionName )
	{
		 List rv = null;

		 if( isConnected() && dimensionName!=null)
	   		{

			 syncCubeSettings();
    		Dimension2 dimObj = mOlapCube.findDimension( dimensionName );
 	    	if ( dimObj != null )
 	    	{
 	    		  rv = dimObj.getMemberList();
 	    	}
	   		}
	     return rv;
	}
	
	   /**
	    * Returns one [name, alias] pair for each cube dimension, in the cube's order. The result
	    * is an empty list, not null, when not connected.
	    */
	   public List resolveDimensionAliases( AnalyzerContext context )
	   {
	   	List rv = new Vector();
	   	List pairList;
		Dimension2 dim2;
		
		if( isConnected() )
	   {
			syncCubeSettings();
			
		Iterator iter = mOlapCube.getDimensions().iterator();
		while (iter.hasNext()){
			pairList = new Vector();
			dim2 = (Dimension2)iter.next();
			
		  pairList.add(dim2.getDimensionName());
		  pairList.add(dim2.getAlias());
		  rv.add(pairList);
		 }   	   
	   }
		
		return rv;	
	   }
	   /**
	    * Returns one pair list per member spec in the selection, keeping input order. A member
	    * that resolves to exactly one match gets [name, alias]; any other count gives an empty
	    * pair, so positions still line up.
	    */
	   public List resolveAllDimSelAliases( AnalyzerContext context, MemberSelection dimSet )
	   {

	   	List rv = new ArrayList();
	   	List pairList;			   
	   	if( isConnected() )
	   {
	   	 syncCubeSettings();
	   	 Iterator iter = dimSet.getMemberSpecs().iterator();
	   	while (iter.hasNext()){
	   		pairList = new Vector();
	   		MemberSpec mem=(MemberSpec)iter.next();
	   		
	   		// Generations are set to 0 for the lookup and restored afterwards, so the caller's
	   		// spec looks unchanged once the method returns.
	   		Integer savedGen=mem.getGenerations();
		   	 mem.setGenerations(0);
	   		List list2 = resolveMember(context,mem,true);
	   		mem.setGenerations(savedGen);
	   		if(list2.size()==1){
	   			 mem=(MemberSpec)list2.get(0);
	   			 pairList.add(mem.getMemberName());
	   			 pairList.add(mem.getMemberAlias());
	   		}
	   		rv.add(pairList);
	   	 }   	   
	   	 }
	   		return rv;	

	   }

	/**
	 * Returns the relation types the dimension supports, used as selection modes. Null when not
	 * connected or when the dimension is unknown.
	 */
	public List getValidSelectionModes( AnalyzerContext context, String dimName )
	{
        List rv = null;
        if (isConnected() && dimName != null)
	   {
    	 syncCubeSettings();
            Dimension2 dimObj = mOlapCube.findDimension( dimName );
        if( dimObj != null )
        {
                rv = dimObj.getRelationTypes();
                   }
        }
        return rv;
	}

	/**
	 * Names are returned only when the dimension's hierarchy view is a MemberListCube. This method
	 * does not sync the cube settings first.
	 */
	public List getMemberListNames( AnalyzerContext context, String dimName )
	{
      	List rv = null;
      	if (isConnected() && dimName != null)
      	{
				Dimension2 dimObj = mOlapCube.findDimension( dimName );
      	    if( dimObj != null )
              {
      	    	HierarchyView view = dimObj.getHierarchyView();
				if (view instanceof MemberListCube){
      	    		rv = ((MemberListCube)view).getMemberNames();
                }
              }
          }
          return rv;
		}

	/**
	 * Null or empty names return null without reaching the cube.
	 */
	public MemberSpec findMember( AnalyzerContext context, String dimName, String memName )
	{
        MemberSpec rv = null;
        if (isConnected() && dimName != null && !dimName.equals("") && memName != null && !memName.equals(""))
        {
        	 syncCubeSettings();
				Dimension2 dimObj = mOlapCube.findDimension( dimName );
                if( dimObj != null )
                {
                        rv = dimObj.findMember( memName );
                }
        }
        return rv;
	}

	/**
	 * Looks up each spec by dimension and member name; specs not found are left out. Each
	 * findMember call syncs the cube settings again.
	 */
	public List findMembers( AnalyzerContext context, List members )
	{
        List rv = null;
        if (isConnected() && members!=null )
        {
        	syncCubeSettings();
				rv = new LinkedList();
				for( Iterator iter = members.iterator(); iter.hasNext(); )
                {
                   MemberSpec m = (MemberSpec)iter.next();
                   MemberSpec m2 = findMember( null, m.getDimensionName(), m.getMemberName() );
                   if( m2 != null )
                        rv.add( m2 );
                }
        }
        return rv;	
	}
    
    /*
     * @param rList: all MemberSelections
     */
    public List getUniqueMembers( AnalyzerContext context, List rList,boolean attrAlias )
    {
        List rv = null;
        if (isConnected() && (rList != null))
        {
        	syncCubeSettings();
				rv = new LinkedList();
           
	      for (Iterator e = rList.iterator(); e.hasNext(); )
	      {
	    	  List nextList = getUniqueMemberList((MemberSelection)e.next(),attrAlias );
	    	  if (nextList != null)
	    	  {
					rv.add( nextList );
	    	  }
	      }
      }
      return rv;
	}

	/**
	 * Collects every member of the selection as resolved by the cube, with duplicates removed
	 * through MemberUtil.findMatch. Returns null only for a null selection.
	 */
	private List getUniqueMemberList( MemberSelection dimSet ,boolean isTime)
    {
      if (dimSet == null)
            {
            return null;
            }
      
      List rList = new LinkedList();
		List allMembers = dimSet.getAllMemberSpecs();
      
			syncCubeSettings();
      for (int ix=0;ix<allMembers.size();ix++)
           {
    	 MemberSpec currentMemberSpec= (MemberSpec)allMembers.get(ix);
           // Descendants are requested only when isTime is true and the member type is not 11, 13
           // or 14.
           List rv=resolveMember(null,currentMemberSpec,shouldIncludeMember(currentMemberSpec,isTime));
           
            if( rv != null )
            {
           
            if( rv.size() > 0 )
            {
					for (int z=0;z<rv.size();z++)
					{	
							MemberSpec resolvedMember=(MemberSpec)rv.get(z);
							if (MemberUtil.findMatch( resolvedMember, rList )==null){
							rList.add(resolvedMember);
					    	}
					}
            }else if (currentMemberSpec.getMemberType().intValue()!=0 && !isTime)
            {
                if (MemberUtil.findMatch( currentMemberSpec, rList )==null){
                	rList.add(currentMemberSpec);
            	}
            }
            
           }
       }
        return rList;
    }

	/**
	 * Returns isTime, except that types 11, 13 and 14 always return false. For example, type 13
	 * with isTime true gives false.
	 */
	private boolean shouldIncludeMember(MemberSpec memberSpec,boolean isTime){
		boolean rv=isTime;
		
		switch (memberSpec.getMemberType().intValue()){
			case 11:
			case 13:
			case 14:		
				rv=false;
			break;		
		}
		return rv;
	}

	/**
	 * Search mode 0 is an exact lookup of the search text in the spec's dimension. Other modes
	 * match text under a member. Exceptions from these modes are logged, and whatever matched so
	 * far is returned.
	 */
	public List queryMembers( AnalyzerContext context, DimSearchOptions searchOpts )
    {
        List rv = null;
        if (isConnected() && searchOpts != null)
        {
			syncCubeSettings();
        rv = new ArrayList();
        if( searchOpts.getSearchMode() == 0 )
		{
            Dimension2 dimObj = mOlapCube.findDimension( searchOpts.getMemberSpec().getDimensionName() );

            if( dimObj != null )
            {
            	MemberSpec ms = dimObj.findMember( searchOpts.getSearchText() );
                if( ms != null )
                        rv.add( ms );
            }
        }
        else
        {
        		try
        		{
          	  if (searchOpts.isResolveAll())
          	  {
                        // For resolve-all, a copy of the spec with generations 7 is expanded with
                        // descendants. The search then runs under each result.
                        MemberSpec m = new MemberSpec(searchOpts.getMemberSpec().getMemberName(),
                        searchOpts.getMemberSpec().getMemberAlias(), 
                        searchOpts.getMemberSpec().getDimensionName(), 
                        searchOpts.getMemberSpec().getFlags());
                        
                        m.setGenerations(7);
               List res = resolveMember( context, m ,true);
               for( int i = 0; i < res.size(); i++ )
               {
            	 // This overwrites the member spec inside the caller's search options, so they end
            	 // up holding the last resolved member.
            	 searchOpts.setMemberSpec( ((MemberSpec)res.get(i)));
                 addMatchingMembers( context, searchOpts, rv );
               }
           }
           else
           	addMatchingMembers( context, searchOpts, rv );
        		    }
        catch(Exception x)
		{
         HYAUtil.logException(x);
        }
            }
       }
           return rv;
       }

	/**
	 * Mode 2 matches a prefix, mode 3 a suffix and mode 1 any substring, all ignoring case; any
	 * other mode adds nothing. The alias is tested first, and the name is tested only when the
	 * alias did not match. For example, text "east" in mode 3 matches the alias "North East".
	 */
	private void addMatchingMembers( AnalyzerContext context, DimSearchOptions searchOpts, List list )
    {
       int mode = searchOpts.getSearchMode();
       String txt = searchOpts.getSearchText().toLowerCase();
       // A fresh spec is built from the search options so getMembersForSelection() does not change
       // the options' own spec.
       List membList=getMembersForSelection(context,new MemberSpec(searchOpts.getMemberSpec().getMemberName(), 
          searchOpts.getMemberSpec().getMemberAlias(), 
          searchOpts.getMemberSpec().getDimensionName(), 
          searchOpts.getMemberSpec().getFlags()));

    	Iterator iter = membList.iterator();
   while(iter.hasNext())
           {
       MemberSpec m = (MemberSpec)iter.next();
    	   String name = m.getMemberName();
           String alias = m.getMemberAlias();
           boolean bAdd = false;

        if( (searchOpts.isMatchAlias()) && ( alias != null ) && ( alias.length() > 0 ) )
      {
           if( mode == 2 )
             bAdd = alias.toLowerCase().startsWith( txt );
           else if( mode == 3 )
              bAdd = alias.toLowerCase().endsWith( txt );
           else if( mode == 1 )
              bAdd = alias.toLowerCase().indexOf( txt ) != -1;
      }
        if( (!bAdd) && (searchOpts.isMatchName()) && ( name != null ) && ( name.length() > 0 ) )
          {
           if( mode == 2 )
             bAdd = name.toLowerCase().startsWith( txt );
           else if( mode == 3 )
              bAdd = name.toLowerCase().endsWith( txt );
           else if( mode == 1 )
              bAdd = name.toLowerCase().indexOf( txt ) != -1;
          }

         if( bAdd )
                   list.add( m );
           }
      }

   /**
    * Notes are available only when the cube view is a CubeAdapter; otherwise null is returned.
    */
   public String getDBNote( AnalyzerContext context ) throws HYAException
   {
           String rv = null;
           if (isConnected() && mOlapCube.getCubeView() instanceof CubeAdapter)
           {
      	  rv = ((CubeAdapter)mOlapCube.getCubeView()).getDbNotes();
           }
           return rv;
   }

   /**
    * Ignored unless connected with a CubeAdapter cube view.
    */
   public void setDBNote( AnalyzerContext context, String NewValue ) throws HYAException
   {
           if (isConnected() && mOlapCube.getCubeView() instanceof CubeAdapter)
           {
      	  ((CubeAdapter)mOlapCube.getCubeView()).setDbNotes( NewValue );
           }
   }
	    
	/**
	 * Returns null when not connected or when memSpec is null. The named dimension is expected to
	 * exist.
	 */
	public MemberSpec getMemParent( AnalyzerContext context, MemberSpec memSpec )
   {       
       MemberSpec rv = null;
       
       if(isConnected() && memSpec != null )
       {
           syncCubeSettings();
           rv = mOlapCube.findDimension( memSpec.getDimensionName() ).getParent( memSpec );
       }
       return rv;
   }

	/**
	 * Error 10004 triggers resolveOLAPState() and a reload with the repaired state. Error 10005
	 * adds the "RestrictFormula" flag to the caller's state and reloads. Any other error code is
	 * printed and rethrown, and exceptions from a retry propagate unchanged.
	 */
	public PackageResult loadPackage( AnalyzerContext context, MdxFunctionContext state )
  throws OlapException
  {
	PackageResult rv = null;
	QueryResult rs=null;

	MdxFunctionContext resolvedOLAPState = null;
	
      try
      {
          rs = loadData( context, state );
      }
      catch( OlapException e )
      {
           if (e.getErrorCode()==10004){
               resolvedOLAPState=resolveOLAPState( context, state );
            // If the state cannot be repaired, rs stays null and the package is built with no
            // result.
            if (resolvedOLAPState!=null){
            rs= loadData( null, resolvedOLAPState );
            // The original error is attached to the retried state, so the client can see why the
            // grid was changed.
            resolvedOLAPState.setError(e);
            }
          }else if (e.getErrorCode()==10005){
        	  state.addFlag("RestrictFormula");
        	  resolvedOLAPState=state;
        	  rs= loadData( null, resolvedOLAPState );
              resolvedOLAPState.setError(e);
          }else{
          	System.out.println(e.getErrorCode());
           throw e;
           }
      }

   int connType=mOLAPConnect.getConnectionType().intValue();
   boolean isSQL = connType==2; 
   
   // SQL connections always get the caller's state. Other types get the repaired or flagged state,
   // which is null when the first load succeeded.
   if( isSQL )
   {
       rv = new PackageResult( rs,state );
   }
   else
   {
       rv = new PackageResult( rs ,resolvedOLAPState);
   }
   return rv;
  }	    
    
	/**
	 * Returns null when not connected. The query runs on a clone, so the cell limits set as
	 * properties do not appear in the caller's state.
	 */
	public QueryResult loadData(AnalyzerContext context, MdxFunctionContext state )
	throws OlapException
	{
		QueryResult rv=null;
		if( isConnected() )
   {
      	syncCubeSettings();
	
		MdxFunctionContext state2 = (MdxFunctionContext)state.clone();
		state2.setProperty("MaxCellCount",new Integer(maxCellCount));
		
		// An unset or empty "MaxJdbcCellCount" global property becomes -1. A non-numeric value
		// makes the Integer constructor throw NumberFormatException.
		String jdbcMaxCellCount=ssCache.getGlobalProp("MaxJdbcCellCount");
		Integer jdbcCellCount=null;
 			if ( jdbcMaxCellCount==null || jdbcMaxCellCount.length()==0){
 				jdbcCellCount=new Integer("-1");
 			}else{
 				jdbcCellCount=new Integer(jdbcMaxCellCount);	
 			}
		 
 			state2.setProperty("MaxJdbcCellCount", jdbcCellCount);
 		// Header names and axis selections are read from the clone before the query and attached
 		// to the result afterwards.
 		List desHeaders=state2.getHeaderNames();

	int	mode =getConnectionInfo().getConnectionType().intValue();
	List slaves=state2.getAxisSelections(mode);

	//for SQL copy the member specs of the cloned state back into the original selections
	 if (mode == 2 ){
    	 List curList2=state2.getAxes().getSelections();
    	 MemberSelection savedDim = null;
    	 for (Iterator iter = curList2.iterator(); iter.hasNext(); )
    	 {
    		 MemberSelection desDim = (MemberSelection)iter.next();
    		 savedDim=state.getAxes().findSelection(desDim.getSelectionKey());
    		 if(savedDim == null){
    			 continue;
    		 }
			savedDim.getMemberSpecs().clear();
			savedDim.getMemberSpecs().addAll(desDim.getMemberSpecs());

    	 }
	}
	
	rv = mOlapQuery.executeQuery( state2, mOlapCube );
    
	
	if (rv!=null){
		rv.setHeaderNames(desHeaders);
    rv.setAxisSelections(slaves);
		// Post-processing runs only after the headers and axis selections are attached.
		rv.postProcess();
	}	
   }
	return rv;
	}

	/**
	 * Returns false for a null data list, when no generator or cube exists, or when the cube view
	 * is not an AsoCube. It returns true once writeCells returns normally.
	 */
	public boolean writeData(AnalyzerContext context, MdxFunctionContext state, List dataList)
   		throws AnalyzerSystemException, OlapException 
    {
       boolean bSuccess = false;
       
       if( dataList != null )
       {
           // The generator is only tested for null here; the write itself goes through the cube
           // view.
           mOlapGen=getOlapGenerator();
		if (mOlapGen ==null || mOlapCube==null){
		    	return bSuccess;
		    }
           CubeView2 cubeView = mOlapCube.getCubeView();
           if (cubeView!=null)
           {
               if (cubeView instanceof AsoCube){
            	   syncCubeSettings();
            	   ((AsoCube)cubeView).writeCells(state,dataList);                
            	   
                   bSuccess = true;
               }
           }
      }
      return bSuccess;
    }
    
    
	/**
	 * Returns null unless a generator and cube exist and the cube view is an AsoCube.
	 */
	public List listCalcScripts( AnalyzerContext context ) throws HYAException, OlapException
	{
		List rv=null;

		mOlapGen=getOlapGenerator();
		if (mOlapGen ==null || mOlapCube==null){
	    	return null;
	    }
		CubeView2 cubeView = mOlapCube.getCubeView();
		if (cubeView!=null && (cubeView instanceof AsoCube))
		{
            syncCubeSettings();
           	rv = ((AsoCube)cubeView).getCalcScriptNames();
        }
       return rv;
	}
	
   /**
    * Returns false unless a generator and cube exist and the cube view is an AsoCube; otherwise it
    * returns the view's result.
    */
   public boolean runCalcScript( AnalyzerContext context, String strCalcScript )
    throws HYAException
   {
   	boolean rv = false;

       mOlapGen=getOlapGenerator();
       if (mOlapGen ==null || mOlapCube==null){
        	return rv;
        }
       CubeView2 cubeView = mOlapCube.getCubeView();
       if (cubeView!=null && (cubeView instanceof AsoCube)){
    		   syncCubeSettings();
    		   rv = ((AsoCube)cubeView).runCalcScript(strCalcScript);
       }
       return rv;
   }
	/**
	 * Picks a generator by connection type: 1, 2, 3 or 5. Each type is cached in the context under
	 * its own key, so later calls reuse one instance. Settings are applied only when the instance
	 * is first created, so later changes in the context do not reach a cached generator. Other
	 * types, or no connection, print a message and return null.
	 */
	private OlapConnection2 getOlapGenerator()
            throws AnalyzerSystemException
	{
    	OlapConnection2 rv = null;
    	if (mOLAPConnect!=null){
    		switch (mOLAPConnect.getConnectionType().intValue()){
    			case 1:
    				rv = (OlapConnection2) ssCache.getAttribute( "IHYAOLAPADMGen" );
    				if( rv == null )
    	            {
    					rv = new AdmOlapGenerator();
    					ssCache.putAttribute( "IHYAOLAPADMGen", rv );
    					if ( ssCache.isUseEes() )
    					{
    						((AdmGenerator)rv).setUseEes( true );
    						((AdmGenerator)rv).setDriverName(ssCache.getEesDriverName());
    						((AdmGenerator)rv).setServerName(ssCache.getEesServerName());
    						((AdmGenerator)rv).setLocale(ssCache.getEesLocale());
        					((AdmGenerator)rv).setDomain(ssCache.getEesDomain());
		    				((AdmGenerator)rv).setOrbType(ssCache.getEesOrbType());
		    				((AdmGenerator)rv).setPort(ssCache.getEesPort());
		    				((AdmGenerator)rv).setPoolOption(ssCache.isEesUseConnPool());
		    				((AdmGenerator)rv).setConnPerOp(ssCache.getEesConnPerOp());
		    				((AdmGenerator)rv).setClusterOption(ssCache.isEesUseCluster());
    					    ((AdmGenerator)rv).setOption(ssCache.isEesUseReportOption());
    					}
    					((AdmGenerator)rv).setLogQueries(ssCache.isLogQueries());
    					((OlapGeneratorBase)rv).setLogQueriesFlag(ssCache.isLogQueriesFlag());
    					((AdmGenerator)rv).setRemoveLink(ssCache.isRemoveLink());
    					((AdmGenerator)rv).setPoolOption(ssCache.isDisableSparseForSuppressMissing());
    					((AdmGenerator)rv).setClusterOption(ssCache.isEnableEssbaseCss());
    	            }
			
    				break;
    			case 2:
    				rv = (OlapConnection2) ssCache.getAttribute( "IHYAOLAPSQLGen" );
    	            if( rv == null )
    	            {
        				rv=new SqlOlapGenerator();
      					// SQL, HFM and MS OLAP generators get the class factory when first
      					// created; connectOlap() sets it again on every connect.
      					rv.setClassFactory( ssCache.getClassFactory() );
    	            	ssCache.putAttribute( "IHYAOLAPSQLGen", rv );
    	            }
    	            break;    			
    			case 3:
    				rv = (OlapConnection2) ssCache.getAttribute( "IHYAOLAPHFMGen" );
    	            if( rv == null )
    	            {
    	            	rv=new HfmOlapGenerator();
    					rv.setClassFactory( ssCache.getClassFactory() );
    	            	ssCache.putAttribute( "IHYAOLAPHFMGen", rv );
    	            	((HfmOlapGenerator)rv).setHfmRmiServer(ssCache.getHfmRmiServer());
    	            	((OlapGeneratorBase)rv).setLogQueries(ssCache.isLogQueries());
    	            	((OlapGeneratorBase)rv).setLogQueriesFlag(ssCache.isLogQueriesFlag());
    	            }
    	            break;
    			case 5:
    				rv = (OlapConnection2) ssCache.getAttribute( "HYAMSOLAPGen" );
    	            if( rv == null )
    	            {
    	            	rv=new MsOlapGenerator();
    					rv.setClassFactory( ssCache.getClassFactory() );
    	            	ssCache.putAttribute( "HYAMSOLAPGen", rv );
    	            }
    	            break;
    			default:
    				System.out.println("wrong OLAP");
    				break;
    		}
    	}else{
    		System.out.println("OLAP Connection not Found");	
    	}
        return rv;
	}

    /**
     * Returns 1 when the walk reaches a cube and 2 otherwise. The cube is cleared first, so a
     * failed attempt never leaves the previous cube in place.
     */
    private Integer connectOlap(String loginString) 
            throws HYAException, AnalyzerSystemException
	{
    	mOlapCube=null;
			int resultCode = 99;
    	// A non-null login string replaces the application name used in the database lookup below.
    	if (mOLAPConnect!=null && loginString!=null){
    		mOLAPConnect.setApplicationName(loginString);
    	}

			if(mOLAPConnect != null)
			{  
				mOlapGen=getOlapGenerator();
			}

			if((mOlapGen != null) && (mOLAPConnect != null))
			{
                    		mOlapGen.setClassFactory( ssCache.getClassFactory() );
				mOlapQuery = mOlapGen.getQueryEngine();
				try
				{
				   // The walk goes server by server name, then database by application name, then
				   // cube by cube name. A null at any step leaves mOlapCube null.
				   mOlapServer = mOlapGen.getServer( mOLAPConnect.getServerName() );
				   if (mOlapServer!=null){
				   	  mOlapDatabase = mOlapServer.getDatabase( mOLAPConnect.getApplicationName() );
				   	  if (mOlapDatabase !=null){
				   		  mOlapCube=mOlapDatabase.getCube( mOLAPConnect.getCubeName() );
					   }
				   }
				}
                catch (RemoteException ex)
				{
					// A remote failure is logged and the cube stays null, so the attempt counts as
					// not connected.
					HYAUtil.logException(ex);
					resultCode=10;
				}
			}

			// With no connection record, mConnected keeps its earlier value and decides the
			// result.
			if (mOLAPConnect != null){
			   mConnected =  ( mOlapCube!=null);
			}
		int ret = mConnected? 1 : 2;
                   
          return new Integer( ret );
	}

	/**
	 * Fetches the server again and overwrites mOlapServer. The user list is read only when the
	 * server is a DimensionOwner.
	 */
	public List listUserNames()
			throws OlapException, AnalyzerSystemException
	{
		List rv=null;

		mOlapGen=getOlapGenerator();
		if (mOlapGen !=null){
			mOlapGen.setClassFactory(ssCache.getClassFactory());
			mOlapServer=mOlapGen.getServer(mOLAPConnect.getServerName());
			if (mOlapServer!=null && (mOlapServer instanceof com.brinera.analyzer.olap.DimensionOwner)){
			rv=((DimensionOwner)mOlapServer.getServerHandle()).listUsers(mOLAPConnect.getApplicationName());
			}
		}
	    	return rv;
	}
	/**
	 * Fetches the server again and lists applications through DimensionOwner, keyed by the
	 * connection's application name. Returns null for other server types.
	 */
	public ApplicationCatalog listApplicationsAndDatabases()
			throws OlapException, AnalyzerSystemException
	{
		ApplicationCatalog rv=null;
	
		mOlapGen=getOlapGenerator();
		if (mOlapGen !=null){
			mOlapGen.setClassFactory(ssCache.getClassFactory());
			mOlapServer=mOlapGen.getServer(mOLAPConnect.getServerName());
			if (mOlapServer!=null && (mOlapServer instanceof com.brinera.analyzer.olap.DimensionOwner)){
			rv=((DimensionOwner)mOlapServer.getServerHandle()).listApplications(mOLAPConnect.getApplicationName());
			}
		}
		return rv;
	}
	
	
	/**
	 * Cubes are listed only when the server is an MsAsCubeServer; otherwise null is returned.
	 */
	public ApplicationCatalog listMsAsCubes()
		throws OlapException, AnalyzerSystemException
	{
		ApplicationCatalog rv=null;

		mOlapGen=getOlapGenerator();
		if (mOlapGen !=null){
			mOlapGen.setClassFactory(ssCache.getClassFactory());
			mOlapServer=mOlapGen.getServer(mOLAPConnect.getServerName());
			if (mOlapServer!=null && (mOlapServer instanceof MsAsCubeServer)){
			rv=((MsAsCubeServer)mOlapServer.getServerHandle()).listCubes(mOLAPConnect.getApplicationName());
			}
		}
		return rv;
	}
	
	/**
	 * Applications are listed only when the server is an HfmApplicationServer; otherwise null is
	 * returned.
	 */
	public List listHFMApplications()
		throws OlapException, AnalyzerSystemException
	{
		List rv=null;

		mOlapGen=getOlapGenerator();
		if (mOlapGen !=null){
			mOlapGen.setClassFactory(ssCache.getClassFactory());
			mOlapServer=mOlapGen.getServer(mOLAPConnect.getServerName());
			if (mOlapServer!=null && (mOlapServer instanceof HfmApplicationServer)){
			rv=((HfmApplicationServer)mOlapServer.getServerHandle()).listApplications(mOLAPConnect.getApplicationName());
			}
		}
		return rv;
	}

/**
 * Reconnects first with a null login string, which keeps the stored application name. On failure
 * it throws HYAException with code 10033, carrying the connection's cube name.
 */
public List getAliasTableNames() throws AnalyzerSystemException, HYAException{
       List aliasList = null;
       // try to connect OLAP
       if (connectOlap(null).intValue() != 1) 
       {
		   String logonServer = mOLAPConnect.getCubeName();
		   throw new HYAException(1,100,
												   false,
													10033,new Object[] {logonServer});
       }
       if (mOlapCube!=null){
    	   if (isConnected()){
    		   // Assumes the cube view is an AsoCube.
    		   aliasList = ((AsoCube)mOlapCube.getCubeView()).getAliasTableNames(); 
    	   }
       }
       return aliasList;
}
   /**
    * When the query engine supports LROs and a cube exists, the catalog comes from that interface.
    * A DrillThroughQueryProvider engine is asked afterwards, without the cube check or a sync, and
    * its answer replaces the first one.
    */
   public List getLROCatalog( AnalyzerContext context, MdxFunctionContext state) throws OlapException{
	    List rv = null;
		             
	    if (mOlapQuery!=null && mOlapCube!=null){
		    if( mOlapQuery instanceof com.brinera.analyzer.olap.OlapQueryLro){
		    	syncCubeSettings();
		    	rv=((com.brinera.analyzer.olap.OlapQueryLro)mOlapQuery).getLroCatalog( state,mOlapCube );
		    }
	    }
	    
	    if (mOlapQuery instanceof DrillThroughQueryProvider ){
	    	rv=((DrillThroughQueryProvider)mOlapQuery).getLroCatalog( state,mOlapCube );
	    }
	    
	    return rv;	

   }

   /**
    * Returns null unless the query engine supports LROs and a cube exists.
    */
   public LroFile getFileLRO( AnalyzerContext context, MdxFunctionContext state,String lroName) throws OlapException{
	   LroFile rv = null;             
       if (mOlapQuery!=null && mOlapCube!=null){
	    if( mOlapQuery instanceof com.brinera.analyzer.olap.OlapQueryLro){
	    	syncCubeSettings();
	    	rv=((com.brinera.analyzer.olap.OlapQueryLro)mOlapQuery).openFileLro( state,mOlapCube,lroName );
	    }
       }
       return rv;	

  }
	   
   /**
    * The cell note is decoded with Codec.decodeToBytes and read as UTF-8 text. A decode failure is
    * logged and returns false, and nothing is added.
    */
   public boolean addCellNoteLRO( AnalyzerContext context, MdxFunctionContext state,String cellNote) throws OlapException{
	   boolean rv = false;  
	   byte[] b64dec=null;           
       if (mOlapQuery!=null && mOlapCube!=null){
	    if( mOlapQuery instanceof com.brinera.analyzer.olap.OlapQueryLro){
	    	syncCubeSettings();
	    	//the cell note arrives encoded
	    	try{
	    	b64dec=Codec.decodeToBytes(cellNote);
	    	cellNote=new String(b64dec,"UTF8");
	    	}catch(Exception e){
	    		HYAUtil.logException(e);
	    		return rv;
	    	}
	    	((com.brinera.analyzer.olap.OlapQueryLro)mOlapQuery).addCellNote(state,mOlapCube,cellNote);
	    	rv = true;
	    }
       }
       return rv;	

  }
   	   
   /**
    * Returns true once the engine's addUrlLro call returns; false when the engine lacks LRO
    * support or there is no cube.
    */
   public boolean addURLLRO( AnalyzerContext context, MdxFunctionContext state,String lroContent,String lroLabel) throws OlapException{
	   boolean rv = false;            
       if (mOlapQuery!=null && mOlapCube!=null){
	    if( mOlapQuery instanceof com.brinera.analyzer.olap.OlapQueryLro){
	    	syncCubeSettings();
	    	((com.brinera.analyzer.olap.OlapQueryLro)mOlapQuery).addUrlLro(state,mOlapCube,lroContent,lroLabel);
	    	rv = true;
	    }
       }
       return rv;	

}
   
   /**
    * The content is decoded into bytes and streamed to the engine, which returns the stored
    * object's identifier string. Null or empty content returns null without calling the engine.
    */
   public String addFileLRO( AnalyzerContext context, MdxFunctionContext state,String content,String clientFileName,String lroLabel) throws OlapException{
	   String rv = null;            
       if (mOlapQuery!=null && mOlapCube!=null){
	       if( mOlapQuery instanceof com.brinera.analyzer.olap.OlapQueryLro){
	    	   syncCubeSettings();
	    	   
	    	   if (content!=null && content.length()>0){
	    	   byte[] b64dec=null;
	    	   b64dec=Codec.decodeToBytes(content);
	    	   ByteArrayInputStream bin=new ByteArrayInputStream(b64dec);
		    	rv= ((com.brinera.analyzer.olap.OlapQueryLro)mOlapQuery).addFileLro(state,mOlapCube,bin, clientFileName,lroLabel);
	      	   }else{
		    	rv = null;
	    	   }
	      }
       }
       return rv;	
   }
	   
   /**
    * Returns true once the engine's deleteLro call returns normally.
    */
   public boolean deleteLRO( AnalyzerContext context, MdxFunctionContext state,String lroName) throws OlapException{
	   	boolean rv = false;             
	    if (mOlapQuery!=null && mOlapCube!=null){
		    if( mOlapQuery instanceof com.brinera.analyzer.olap.OlapQueryLro){
		    	syncCubeSettings();
		    	((com.brinera.analyzer.olap.OlapQueryLro)mOlapQuery).deleteLro(state,mOlapCube,lroName);
		    	rv = true;
		    }
       }
       return rv;	
   }
     
   /**
    * Unlike the other LRO calls, this does not sync the cube settings first.
    */
   public boolean setEisLogin( AnalyzerContext context, String eisLogin,String eisPass) throws OlapException{
	   	boolean rv = false;             
	    if (mOlapQuery!=null && mOlapCube!=null){
		    if( mOlapQuery instanceof com.brinera.analyzer.olap.OlapQueryLro){
		    	((com.brinera.analyzer.olap.OlapQueryLro)mOlapQuery).setEisLogin(mOlapCube,eisLogin,eisPass);
		    	rv = true;
		    }
       }
       return rv;	
   }

   public boolean setEisServer( AnalyzerContext context, String eisServer) throws OlapException{
	   boolean rv = false;             
       if (mOlapQuery!=null && mOlapCube!=null){
	        if( mOlapQuery instanceof com.brinera.analyzer.olap.OlapQueryLro){
		    ((com.brinera.analyzer.olap.OlapQueryLro)mOlapQuery).setEisServer(mOlapCube,eisServer);
		    rv = true;
	    }
      }
       return rv;	
  }
   
  /**
   * The server is set before the login, in that order, on the same engine and cube.
   */
  public boolean setEisServerLogin( AnalyzerContext context, String eisServer,String eisLogin,String eisPass) throws OlapException{
	   	boolean rv = false;             
	    if (mOlapQuery!=null && mOlapCube!=null){
		    if( mOlapQuery instanceof com.brinera.analyzer.olap.OlapQueryLro){
		    	((com.brinera.analyzer.olap.OlapQueryLro)mOlapQuery).setEisServer(mOlapCube,eisServer);
		    	((com.brinera.analyzer.olap.OlapQueryLro)mOlapQuery).setEisLogin(mOlapCube,eisLogin,eisPass);
		    	rv = true;
		    }
      }
       return rv;	
  }
   
  /**
   * Same pattern as getLROCatalog(): a DrillThroughQueryProvider engine's answer replaces the LRO
   * engine's answer.
   */
  public List getDrillThroughReportNames( AnalyzerContext context, MdxFunctionContext state) throws OlapException{
	   	List rv = null;             
	    if (mOlapQuery!=null && mOlapCube!=null){
		    if( mOlapQuery instanceof com.brinera.analyzer.olap.OlapQueryLro){
		    	syncCubeSettings();
		    	rv = ((com.brinera.analyzer.olap.OlapQueryLro)mOlapQuery).getDrillThroughReportNames(state,mOlapCube);
		    }
      }
    	    
	    if (mOlapQuery instanceof DrillThroughQueryProvider ){
	    	rv = ((DrillThroughQueryProvider)mOlapQuery).getDrillThroughReportNames(state,mOlapCube);
	    }
	    
       return rv;	
  }
  
  /**
   * A DrillThroughQueryProvider engine is consulted last, even when mOlapCube is null, and its
   * report wins.
   */
  public DrillThroughReport getDrillThroughReport( AnalyzerContext context,MdxFunctionContext state,String reportName) throws OlapException{
	   	DrillThroughReport rv = null;             
	    if (mOlapQuery!=null && mOlapCube!=null){
		    if( mOlapQuery instanceof com.brinera.analyzer.olap.OlapQueryLro){
		    	syncCubeSettings();
		    	rv = ((com.brinera.analyzer.olap.OlapQueryLro)mOlapQuery).getDrillThroughReport(state,mOlapCube,reportName);
		    }
      }
    	    
	    if (mOlapQuery instanceof DrillThroughQueryProvider ){
	    	rv = ((DrillThroughQueryProvider)mOlapQuery).getDrillThroughReport(state,mOlapCube,reportName);
	    }

       return rv;	
  }
   
}
