/*
 * Client-side OLAP model object that keeps an OLAP state and the last loaded data grid, and sends
 * nearly every query, update and data load to an IHYAXOLAP returned by getCSXOLAP. On a direct
 * connection, that accessor looks up the server-side instance in the parent data source's registry
 * on each call. Otherwise it builds one HYACSXOLAP from the cache and this object, then reuses it.
 * Connection settings come from the parent object, so a parent that returns a connection is a
 * precondition for every forwarded call. The state carries the UseGrid and UseAlias properties and
 * is serialized into the same XML node as the base object.
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.HYACSConnection;
import com.brinera.analyzer.analyzer_base.client.IHYACSBaseXML;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.olap.common.HYAOLAPFileLRO;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.usersession_base.HYABaseOLAP;
import com.brinera.analyzer.usersession_base.HYAConnectResult;
import com.brinera.analyzer.usersession_base.HYAOLAPMemberQueryContainer;
import com.brinera.analyzer.usersession_base.IHYAXOLAP;
import com.brinera.analyzer.usersession_base.server.HYASSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.LinkedList;
import java.util.List;

public class HYACSOLAP extends HYABaseOLAP implements IHYACSBaseXML
{
   /**
    * Supplies the XML class name for both the base object and the state, plus the user settings
    * read by setOLAPStateProperties; the constructor dereferences it, so it must not be null.
    */
   protected HYACSCache    csCache  = null;
   /**
    * Source of the connection settings, and when it is a HYACSDataSource, also the route to the
    * server-side instance.
    */
   protected IHYACSBaseXML parentObj = null;
   /**
    * Replaced as a whole by setOLAPState after initOLAPState or resolveOLAPState; most server
    * calls receive it so they run against the current view.
    */
   protected HYAOLAPState mOlapState;   //the OLAP state
   /**
    * Last grid adopted by connect or loadData; null until one of them returns data, and cleared at
    * the start of every loadData.
    */
   protected HYAOLAPData mOlapData = null;  
   protected List pageList = new LinkedList();
   /**
    * Only created and used for non-direct connections; direct connections never touch it.
    */
   protected IHYAXOLAP mCSXOLAP = null; //instance runable either on server or client 
   
   
   public HYACSOLAP (HYACSCache csCache, IHYACSBaseXML parentObj, HYAOLAPDBConnection connect) 
   {
      super (csCache.getClassFactory().getXMLClassName(), connect);
      this.csCache = csCache;
      this.parentObj = parentObj;
     
      // The state gets the same XML class name as this object.
      mOlapState = new HYAOLAPState (csCache.getClassFactory().getXMLClassName());
      // Applied at once so the UseGrid property is present before the state is first sent or
      // serialized.
      setOLAPStateProperties();     //make sure properties are set before they are used
     
   }
   
   
   /**
    * get CSCache
    */
   public HYACSCache getCSCache()
   {
      return csCache;
   }
   
   /**
    * get the Data Source Model Object Container
    */
   public IHYACSBaseXML getParentObj()
   {
      return parentObj;
   }
   
   /**
    * find the server side OLAP instance
    */
   public IHYAXOLAP findSSOLAP()
   {
      IHYAXOLAP result = null;
      
      // Only a data-source parent can resolve the server instance; any other parent, or none,
      // yields null.
      if (parentObj != null && parentObj instanceof HYACSDataSource)
      {
         HYASSDataSource ssDataSource = (HYASSDataSource)((HYACSDataSource)parentObj).findSSDataSource();
         if (ssDataSource != null)
         {
            // The lookup uses this object's object name and instance name, so these must match
            // what the server-side data source registered.
            result = (IHYAXOLAP)ssDataSource.getObjInst(getObjectName(), getInstanceName());
         }
      }
      
      return result;
   }

   
   /**
    * get the client-server remoting enabled OLAP object
    */
   public IHYAXOLAP getCSXOLAP () 
   {
      IHYAXOLAP result = null;
      HYACSConnection csConnection = getCSConnection ();

      // getCSConnection returns null without a parent, so callers need a parent set before
      // reaching this line.
      if (csConnection.isDirect ()) 
      {
         // Not cached: the server instance is looked up again on every forwarded call.
         result = findSSOLAP();
      }
      else
      {
         if (mCSXOLAP == null)
         {
            mCSXOLAP = new HYACSXOLAP (getCSCache(), this);
         }
         result = mCSXOLAP;
      }
      
      return result;
   }
   
   /**
    * get the Connection object settings for remoting
    */
   public HYACSConnection getCSConnection()
   {
      if (parentObj != null)
      {
         return parentObj.getCSConnection();
      }
      else
      {
         return null;
      }
   }
      
   
   public List getDimensions()
   {
      // Needs a non-null state; reads the dimension selections straight from its dimension set.
      return getOLAPState().getDimSet().getDimSelections();
   }
   /**
    * connect to OLAP Data Source
    * 
    * @param  tmListener    an transmit listener that listens to requests
    *                       initiated
    *                       for actual running in the server.
    * @param  userInfo      additional information from the user is specified 
    *                       here 
    * @return HYAConnectResult, the status of the connection 
    * @throws HYAException 
    */
   public HYAConnectResult connect(IHYATransmitListener tmListener, String userInfo, boolean tryLoadData)
         throws HYAException 
   { 
      // Reapplied because the user's grid setting may have changed since construction, and the
      // state is sent with the connect request.
      setOLAPStateProperties();     //make sure properties are set
      HYAConnectResult connectResult =
         getCSXOLAP().connect (tmListener, userInfo, tryLoadData, 
                               getOLAPState(), getOLAPConnection().getID().toString());
      
      // A result without a dbConnection counts as a failed connect; mOLAPConnect and any
      // previously loaded mOlapData are left as they were.
      if (connectResult.dbConnection != null)
      {
         mOLAPConnect = connectResult.dbConnection;      
         // Only result code 1 marks the object connected; for example code 0 still adopts the
         // returned connection and data but leaves mConnected false.
         mConnected = (connectResult.resultCode == 1);
         mOlapData = connectResult.olapData;
         // Same axis update that loadData applies, so both paths leave the grid in the same shape.
         if (mOlapData != null)
            mOlapData.updateAxis(1);
      }
      else
      {
         mConnected = false;
      }
      
      return connectResult;
   }
   
   /**
    * initialize the OLAP state given the current olap connection
    * 
    * @param  tmListener an transmit listener that listens to requests
    *                    initiated
    *                    for actual running in the server.
    */
   public void initOLAPState(IHYATransmitListener tmListener) throws HYAException
   {
      HYAOLAPState olapState = getCSXOLAP().initOLAPState(tmListener);
      // A null reply leaves the current state in place.
      if (olapState != null)
      {
         setOLAPState(olapState);
         // The new state object did not carry the property set on the old one, so it is set again.
         setOLAPStateProperties();     //make sure properties are set
      }
   }
   
   /**
    * resolve the given OLAP state and adopt the resolved state
    * 
    */
   public void resolveOLAPState(IHYATransmitListener tmListener, HYAOLAPState state) throws HYAException
   {
      HYAOLAPState olapState = null;      
      // The caller's state is sent for resolution and only the returned state is adopted; a null
      // return keeps the current one.
      olapState = getCSXOLAP().resolveOLAPState(tmListener, state);
      if (olapState != null)
      {
        setOLAPState(olapState);
        setOLAPStateProperties();     //make sure properties are set
      }
   }

   public void setOLAPStateProperties()
   {
      // Guards a null state; the cast requires the state to be a HYAOLAPPropertiedObject.
      if (getOLAPState() != null)
      {
        ((HYAOLAPPropertiedObject)getOLAPState()).setProperty("UseGrid", getCSCache().getUserProps().getUserSettings().getOLAPServerSettings().getUseGridAPI());
      }
   }

   /**
    * drill up from a member
    * 
    * @param  tmListener an transmit listener that listens to requests
    *                    initiated
    *                    for actual running in the server.
    * @param  olapMember the member to query
    * @param  dimSel     the dimension selection
    */
   public List drillUp(IHYATransmitListener tmListener, HYAOLAPMember olapMember, HYAOLAPDimSelection dimSel)
         throws HYAException
   {
      // Like the member, dimension, note and calc-script calls below, this passes its arguments
      // through unchanged and re-resolves the target through getCSXOLAP each time.
      return getCSXOLAP().drillUp(tmListener, olapMember, dimSel);
   }

   public List getMemChildren(IHYATransmitListener tmListener, HYAOLAPMember olapMember) throws HYAException
   {
      return getCSXOLAP().getMemChildren(tmListener, olapMember);
   }   

   public List getMemAncestors(IHYATransmitListener tmListener, HYAOLAPMember olapMember) throws HYAException
   {
      return getCSXOLAP().getMemAncestors(tmListener, olapMember);
   }
   
   public List getMemSiblings(IHYATransmitListener tmListener, HYAOLAPMember olapMember) throws HYAException
   {
      return getCSXOLAP().getMemSiblings(tmListener, olapMember);
   }   

   public List getMemDescendants(IHYATransmitListener tmListener, HYAOLAPMember olapMember) throws HYAException
   {
      return getCSXOLAP().getMemDescendants(tmListener, olapMember);
   }   

   public List getSubVarsForDim(IHYATransmitListener tmListener, HYAOLAPMember olapMember) throws HYAException
   {
      return getCSXOLAP().getSubVarsForDim(tmListener, olapMember);
   }   

   public boolean isValidSubVarForDim(IHYATransmitListener tmListener, String subVar, String dimName) throws HYAException
   {
      return getCSXOLAP().isValidSubVarForDim(tmListener, subVar, dimName);
   }

   public boolean isOrgByPeriodEnabled(IHYATransmitListener tmListener) throws HYAException
   {
      return getCSXOLAP().isOrgByPeriodEnabled(tmListener);
   }

   public HYAOLAPMember resolveSubVar(IHYATransmitListener tmListener, String subVar, String dimName) throws HYAException
   {
      return getCSXOLAP().resolveSubVar(tmListener, subVar, dimName);
   }

   public List resolveMember(IHYATransmitListener tmListener, HYAOLAPMember olapMember, boolean showParent) throws HYAException
   {
      return getCSXOLAP().resolveMember(tmListener, olapMember, showParent);
   }

   public List getTopMembers(IHYATransmitListener tmListener, String dimName) throws HYAException
   {
      return getCSXOLAP().getTopMembers(tmListener, dimName);
   }

   public List getValidSelectionModes(IHYATransmitListener tmListener, String dimName) throws HYAException
   {
      return getCSXOLAP().getValidSelectionModes(tmListener, dimName);
   }
   
   /**
    * get names of member lists for dimension
    * 
    */
   public List getMemberListNames(IHYATransmitListener tmListener, String dimName) throws HYAException
   {
      return getCSXOLAP().getMemberListNames(tmListener, dimName);
   }
   
   public HYAOLAPMember findMember(IHYATransmitListener tmListener, String dimName, String memName) throws HYAException
   {
      return getCSXOLAP().findMember(tmListener, dimName, memName);
   }

   /**
    * resolve a list of members
    * 
    * @param  tmListener an transmit listener that listens to requests
    *                    initiated
    *                    for actual running in the server.
    * @param  memList    the list of memebrs to resolve
    */
   public List findMembers(IHYATransmitListener tmListener, List memList) throws HYAException
   {
      return getCSXOLAP().findMembers(tmListener, memList);
   }
   
   public List queryMembers(IHYATransmitListener tmListener, HYAOLAPMemberQueryContainer query) throws HYAException
   {
      return getCSXOLAP().queryMembers(tmListener, query);
   }
   
   public String getDBNote(IHYATransmitListener tmListener) throws HYAException
   {
      return getCSXOLAP().getDBNote(tmListener);
   }

   public void setDBNote(IHYATransmitListener tmListener, String dbNote) throws HYAException
   {
      getCSXOLAP().setDBNote(tmListener, dbNote); 
   }
   
   /**
    * get parent for a member
    * 
    * @param  tmListener an transmit listener that listens to requests
    *                    initiated
    *                    for actual running in the server.
    * @param  olapMember the member to query
    * 
    * 
    */
   public HYAOLAPMember getMemParent(IHYATransmitListener tmListener, HYAOLAPMember olapMember) throws HYAException
   {
      return getCSXOLAP().getMemParent(tmListener, olapMember);
   }

   public HYAOLAPData loadData(IHYATransmitListener tmListener) throws HYAException
   {
      // Cleared first so that if the load throws, getOlapData returns null rather than the grid of
      // an earlier view.
      mOlapData = null;
      mOlapData = getCSXOLAP().loadData(tmListener, getOLAPState());
      if (mOlapData != null)
         mOlapData.updateAxis(1);
      
      return mOlapData;
   }

   /**
    * Load the data associated with the current state of the OLAP object, without
    * changing the local view of the data.
    */
   public HYAOLAPData loadDataQuiet(IHYATransmitListener tmListener) throws HYAException
   {
      // Neither stores the result in mOlapData nor applies the axis update, so the caller gets the
      // grid exactly as returned.
      HYAOLAPData olapData = getCSXOLAP().loadData(tmListener, getOLAPState());
      return olapData;
   }
   
   public boolean writeData(IHYATransmitListener tmListener, List cellList) throws HYAException
   {
      // The current state goes with the cells so the server places the written values in this
      // view's context.
      return getCSXOLAP().writeData(tmListener, getOLAPState(), cellList);
   }
   
   public List listCalcScripts(IHYATransmitListener tmListener) throws HYAException
   {
      return getCSXOLAP().listCalcScripts(tmListener);
   }

   public boolean runCalcScript(IHYATransmitListener tmListener, String calcScriptName) throws HYAException
   {
      return getCSXOLAP().runCalcScript(tmListener, calcScriptName);
   }

   /**
    * Check if OLAP has pages (filters)
    *
    * @return true if has pages on
    */
   public boolean hasPages()
   {
      // mOlapData is dereferenced directly, so connect or loadData must already have produced
      // data.
      List mainList = mOlapData.getUniquePageMemberNames();

      // A null list and an empty list both mean the grid has no page members.
      if (mainList == null || mainList.size() == 0)
          return false;
      
      return true;
   }
   
   public String callOLAPPassThrough(IHYATransmitListener tmListener, String xml) throws HYAException
   {
      return getCSXOLAP().callOLAPPassThrough(tmListener, xml);
   }
 
   public List getLROCatalog(IHYATransmitListener tmListener, HYAOLAPCell cell) throws HYAException
   {
      // The LRO and drill-through calls below also send the current state so the given cell is
      // located within the current query.
      return getCSXOLAP().getLROCatalog(tmListener, getOLAPState(), cell);
   }
   
   public HYAOLAPFileLRO getFileLRO(IHYATransmitListener tmListener, HYAOLAPCell cell, String name) throws HYAException
   {
      return getCSXOLAP().getFileLRO(tmListener, getOLAPState(), cell, name);
   }
   
   public boolean addCellNoteLRO(IHYATransmitListener tmListener, HYAOLAPCell cell, String contents) throws HYAException
   {
      return getCSXOLAP().addCellNoteLRO(tmListener, getOLAPState(), cell, contents);
   }
   
   public boolean addURLLRO(IHYATransmitListener tmListener, HYAOLAPCell cell, String contents, String description) throws HYAException
   {
      return getCSXOLAP().addURLLRO(tmListener, getOLAPState(), cell, contents, description);
   }
   
   public boolean addFileLRO(IHYATransmitListener tmListener, HYAOLAPCell cell, String contents, String description, String fileExt) throws HYAException
   {
      return getCSXOLAP().addFileLRO(tmListener, getOLAPState(), cell, contents, description, fileExt);
   }
   
   public boolean deleteLRO(IHYATransmitListener tmListener, HYAOLAPCell cell, String name) throws HYAException
   {
      return getCSXOLAP().deleteLRO(tmListener, getOLAPState(), cell, name);
   }
   
   public List getDrillThroughReportNames(IHYATransmitListener tmListener, HYAOLAPCell cell) throws HYAException
   {
      return getCSXOLAP().getDrillThroughReportNames(tmListener, getOLAPState(), cell);
   }
 
   public HYAOLAPDrillThrough getDrillThroughReport(IHYATransmitListener tmListener, HYAOLAPCell cell, String rptName) throws HYAException
   {
      return getCSXOLAP().getDrillThroughReport(tmListener, getOLAPState(), cell, rptName);
   }
   
   public HYAOLAPData getOlapData()
   {
      return mOlapData;
   }

   public void setOLAPState(HYAOLAPState state)
   {
      // Does not reapply UseGrid; initOLAPState and resolveOLAPState call setOLAPStateProperties
      // themselves after this.
      mOlapState = state;
   }
 
   public HYAOLAPState getOLAPState()
   {
      return mOlapState;
   }
 

   public void setOLAPConnection(HYAOLAPDBConnection db)
   {
      // Replaces the connection without changing mConnected or the loaded data.
      mOLAPConnect = db;
   }

   public boolean getLabelModeAlias()
   {
      // Reports false when there is no state or the UseAlias property was never set.
      if (getOLAPState() != null)
         return ((HYAOLAPPropertiedObject)getOLAPState()).getProperty("UseAlias", false);
      else
         return false;
   }

   public void setLabelModeAlias(boolean aliasMode)
   {
      // Does nothing when there is no state, so the mode is lost until a state exists.
      if (getOLAPState() != null)
        ((HYAOLAPPropertiedObject)getOLAPState()).setProperty("UseAlias", aliasMode);
   }


   @Override
   public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
   {
      // The state is read only after the base fields load; the result is TRUE even when there is
      // no state to fill.
      xmlNode = findXMLNode(xmlNode);
      if (xmlNode != null && super.objectFromXML(xmlNode))
      {
         if (getOLAPState() != null)
            getOLAPState().objectFromXML(xmlNode);
            
         return Boolean.TRUE;
      }
      else
         return Boolean.FALSE;
   }

   @Override
   public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
   {
      // The base object writes its node first, then the state adds its content to that same node,
      // which is also where objectFromXML reads it back.
      xmlNode = super.objectToXMLNode(xmlNode);
 
      if (xmlNode != null && getOLAPState() != null)
      {
         getOLAPState ().objectToXMLNode (xmlNode);
      }
      
      return xmlNode;
   }

}
