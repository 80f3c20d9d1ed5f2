package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.HYACSConnection;
import com.brinera.analyzer.analyzer_base.client.IHYACSBaseXML;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.usersession_base.HYABaseDataSource;
import com.brinera.analyzer.usersession_base.HYABaseReport;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.HYAUndoManager;
import com.brinera.analyzer.usersession_base.IHYAXReport;
import com.brinera.analyzer.usersession_base.server.HYASSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class HYACSReport extends HYABaseReport implements IHYACSBaseXML
{
   protected HYACSCache    csCache = null;
   protected IHYACSBaseXML parentObj = null;
   protected String mClientState;
   private HYAUndoManager undoManager;
   
   protected IHYAXReport   mCSXReport;        //instance runable either on server or client
   
   // Tag names for Export To XML

   public static final String XMLTAG_ANALYZERREPORTEXPORT = "HYPERION_ANALYZER_REPORT";

   public static final String XMLTAG_ANALYZERREPORTGROUPEXPORT = "HYPERION_ANALYZER_REPORT_GROUP";

   public static final String XMLTAG_EXPORTGROUPNAME = "GROUPNAME";

   public static final String XMLTAG_EXPORT_REPORTS = "EXPORT_REPORTS";

   public static final String XMLTAG_EXPORT_EXTERNAL_REFERENCES = "EXTERNAL_REFERENCES";
   
   
   
   /** 
    * flag to say whether this report has been loaded from its XML or not;
    * when this class is created, it defaults to true.
    */
   protected boolean mHasBeenLoaded = true;
   
   
   public HYACSReport(HYACSCache csCache, IHYACSBaseXML parentObj, HYAReportProps reportProps) 
   {
      super(csCache.getClassFactory().getXMLClassName(), reportProps);
      this.csCache = csCache;
      this.parentObj = parentObj;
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
    * find the server side Report instance
    */
   public IHYAXReport findSSReport()
   {
      IHYAXReport result = null;
      
      // Only a session parent can reach the server-side report. Any other parent, or no server
      // session, yields null.
      if (parentObj != null && parentObj instanceof HYACSBaseSession)
      {
         HYASSUserSession ssUserSession = (HYASSUserSession)((HYACSBaseSession)parentObj).findSSBaseSession();
         if (ssUserSession != null)
         {
            result = (IHYAXReport)ssUserSession.getObjInst(getObjectName(), getInstanceName());
         }
      }
      return result;
   }

   /**
    * get the client-server remoting enabled Report object
    */
   public IHYAXReport getCSXReport () 
   {
      IHYAXReport result = null;
      HYACSConnection csConnection = getCSConnection ();

      // A parent object is required, because getCSConnection returns null without one. On a direct
      // connection the server-side report is looked up on every call. Otherwise one HYACSXReport
      // proxy is created lazily and reused.
      if (csConnection.isDirect ()) 
      {
         result = findSSReport();
      }
      else
      {
         if (mCSXReport == null)
         {
            mCSXReport = new HYACSXReport (getCSCache(), this);
         }
         result = mCSXReport;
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
   
   
   public boolean getHasBeenLoaded()
   {
      return mHasBeenLoaded;
   }
   
  
   public void setHasBeenLoaded(boolean value)
   {
      mHasBeenLoaded = value;
   }
   

   /**
    * Return the reports transient clientState property
    * 
    * @return the reports transient clientState property
    */
   public String getClientState()
   {
      return mClientState; 
   }
   
   
   /**
    * Set the reports transient clientState property
    * 
    * @param value -- the reports transient clientState property
    */
   public void setClientState(String value)
   {
      mClientState = value; 
   }
   
   /**
    * create Data Source Model Object
    */
   protected HYABaseDataSource createDataSource(IHYAXMLNodeGen sourceNode)
   {
      // A data source restored from XML starts with no connection; its settings come from the
      // node. It is appended to the report's list.
      HYACSDataSource vds = new HYACSDataSource(csCache, this, null);
      vds.objectFromXML(sourceNode);
      mDataSourceList.add(vds);
     
      return vds;
   }

   /**
    * create a new Data Source Model Object for this report 
    * 
    * @param tmListener the transmit listener trackable by the progress monitor.
    * @param connect the default connection for creating a data source
    * @return the new data source, or null if none was created
    */
   public HYACSDataSource newDataSource(IHYATransmitListener tmListener, HYAOLAPDBConnection connect) throws HYAException
   {
      HYACSDataSource resultDataSource = null;
      // The instance name comes from the remote call. A null name adds nothing and returns null.
      // Otherwise the local data source takes that name so later lookups match it.
      String instName = getCSXReport().newDataSource(tmListener, connect);
      if (instName != null)
      {
         resultDataSource = new HYACSDataSource(csCache, this, connect);
         resultDataSource.setInstanceName(instName);
         mDataSourceList.add(resultDataSource);
      }
      return resultDataSource;
   }
   
   /**
    * Remove the data source model object.
    * @param dataSource data source model object.
    */
   public void removeDataSource(HYACSDataSource dataSource)
   {
      // Removal goes by instance name, so the entry with that name in the list is the one dropped.
      mDataSourceList.removeInstance(dataSource.getInstanceName());
   }

   /**
    * get a data source model object
    * <p> 
    * @param instanceName the data source model instance name
    * @return HYACSDataSource the data source model object.
   */      
   public HYACSDataSource getDataSource(String instanceName)
   {
      int idx = mDataSourceList.findInstance(instanceName);
      return idx != -1 ? (HYACSDataSource)mDataSourceList.get(idx) : null;
   }

   /**
    * get a data source model object
    * <p> 
    * @param index index
    * @return HYACSDataSource the data source model object.
   */      
   public HYACSDataSource getDataSource(int index)
   {
      // An index at or past the end yields null instead of an exception.
      if (index < mDataSourceList.size())
      {
         return (HYACSDataSource)mDataSourceList.get(index);
      }
      return null;
   }
 
   
   public int getDataSourceCount(){
	   return mDataSourceList.size();
   }
   
   
   
   /**
    * Exports a report to an XML Node without its instance name and report ID
    * 
    * @param reportNode The XML Node that the report should be exported to.
    * @return Returns true if the report was exported to the passed in XML Node,
    *         otherwise returns false.
    */
   public boolean exportToXML(IHYAXMLNodeGen reportNode)
   {
      boolean result = false;
      String strInstName = getInstanceName();
      HYAReportID reportID = getReportProps().getReportID();
      
      setInstanceName(null);
      // Instance name and report ID are blanked only while serializing, so the exported XML
      // carries neither.
      getReportProps().setReportID(null);
      
      try
      {
         objectToXMLNode(reportNode);
         result = true;
      }
      finally
      {
        // The finally block restores both values even when serialization throws, so the live
        // report keeps its identity.
        getReportProps().setReportID(reportID);
        setInstanceName(strInstName);
      }
      
      return result;
   }
   /**
    * Sets the undoManager field
    * @param newUndoManager
    */
   public void setUndoManager(HYAUndoManager newUndoManager)
   {
      undoManager = newUndoManager;
   }
   public HYAUndoManager getUndoManager()
   {
      return undoManager;
   }
   @Override
   public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
   {
      xmlNode = findXMLNode(xmlNode);
      if (xmlNode != null && super.objectFromXML(xmlNode))
      {
         IHYAXMLNodeGen clientStateNode = xmlNode.getChild ("clientState");
         // The clientState child is optional. If it is absent, mClientState keeps its previous
         // value; if its value attribute is missing, the value read is "".
         if (clientStateNode != null)
         {
            mClientState = clientStateNode.getPropertyString ("value", "");
         }
            
         return Boolean.TRUE;
      }
      else
         return Boolean.FALSE;
   }

   @Override
   public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
   {
      xmlNode = super.objectToXMLNode(xmlNode);
      
      // A null client state is omitted from the XML rather than written as an empty value.
      if (xmlNode != null && mClientState != null)
      {
         IHYAXMLNodeGen clientNode = xmlNode.createChild ("clientState");
         clientNode.createPropertyString ("value", mClientState);  
      }
      
      return xmlNode;
   }

}
