/*
 * Client-side report that keeps its cache, its parent session object and a list of data sources,
 * and reaches the matching server-side report in one of two ways. On a direct connection it looks
 * the report up by object and instance name in the parent session's server user session. Otherwise
 * it talks through one HYACSXReport proxy, created lazily. New data sources are first created on
 * the server, and only the returned instance name is kept locally. XML reading and writing extend
 * the base report with an optional clientState child that holds the client state string.
 */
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
	protected HYACSCache csCache = null;
	protected IHYACSBaseXML parentObj = null;
	
	protected String mClientState;
	
	public static final String XMLTAG_ANALYZERREPORTEXPORT = "HYPERION_ANALYZER_REPORT";
	public static final String XMLTAG_ANALYZERREPORTGROUPEXPORT = "HYPERION_ANALYZER_REPORT_GROUP";
	public static final String XMLTAG_EXPORTGROUPNAME = "GROUPNAME";
	public static final String XMLTAG_EXPORT_REPORTS = "EXPORT_REPORTS";
	public static final String XMLTAG_EXPORT_EXTERNAL_REFERENCES = "EXTERNAL_REFERENCES";
	
	
	/**
	 * Starts true, so a newly built report counts as loaded until a caller sets otherwise.
	 */
	protected boolean mHasBeenLoaded = true;
	
	public HYACSReport(HYACSCache csCache, IHYACSBaseXML parentObj, HYAReportProps reportProps)
	{
		// The XML class name comes from the cache's class factory, so csCache must be non-null
		// here.
		super(csCache.getClassFactory().getXMLClassName(), reportProps);
		this.csCache = csCache;
		this.parentObj = parentObj;
	}
	
	public HYACSCache getCSCache()
	{
		return csCache;
	}
	
	public IHYACSBaseXML getParentObj()
	{
		return parentObj;
	}
	
	/**
	 * Find the server-side report for this object in the user session of the parent session.
	 */
	public IHYAXReport findSSReport()
	{
		IHYAXReport result = null;
		
		// Yields null when the parent is not a HYACSBaseSession or it has no server session.
		if (parentObj != null && parentObj instanceof HYACSBaseSession)
		{
			HYASSUserSession ssUserSession = (HYASSUserSession) ((HYACSBaseSession) parentObj).findSSBaseSession();
			if (ssUserSession != null)
				result = (IHYAXReport) ssUserSession.getObjInst(getObjectName(), getInstanceName());
		}
		
		return result;
	}
	
	/**
	 * Return a reference to a "X" Report
	 */
	public IHYAXReport getCSXReport()
	{
		IHYAXReport result = null;
	
		HYACSConnection csConnection = getCSConnection();
		// Direct connections reach the server object in-process; other connections reuse a single
		// proxy built on first call.
		if (csConnection.isDirect())
		{
			result = findSSReport(); 
		}
		else
		{
			if (mCSXReport == null)
				mCSXReport = new HYACSXReport(getCSCache(), this);
			result = mCSXReport;
		}
		
		return result;
	}
	
	/**
	 * Set only on the non-direct path; holds the proxy once it exists.
	 */
	protected IHYAXReport mCSXReport;
	
	public HYACSConnection getCSConnection()
	{
		if (parentObj != null)
			return parentObj.getCSConnection();
		else
			return null;
	}
	
	public boolean getHasBeenLoaded()
	{
		return mHasBeenLoaded;
	}
	
	public void setHasBeenLoaded(boolean value)
	{
		mHasBeenLoaded = value;
	}
	
	public String getClientState()
	{
		return mClientState;
	}
	
	public void setClientState(String value)
	{
		mClientState = value;
	}

	protected HYABaseDataSource createDataSource(IHYAXMLNodeGen sourceNode)
	{
		// Data sources read from XML get a null connection and are added only after parsing.
		HYACSDataSource vds = new HYACSDataSource(csCache, this, null);
		vds.objectFromXML(sourceNode);
		mDataSourceList.add(vds);
		return vds;
	}
	
	/**
	 * Create a new data source to this report.
	 */
	public HYACSDataSource newDataSource(IHYATransmitListener tmListener, HYAOLAPDBConnection connect) throws HYAException
	{
		HYACSDataSource resultDataSource = null;

		// The server creates the instance first; a null name means nothing is added and null is
		// returned.
		String instName = getCSXReport().newDataSource(tmListener, connect);
		if (instName != null)
		{
			resultDataSource = new HYACSDataSource(csCache, this, connect);
			resultDataSource.setInstanceName(instName);
			mDataSourceList.add(resultDataSource);
		}
		
		return resultDataSource;
	}
	
	public void removeDataSource(HYACSDataSource dataSource)
	{
		// Removal matches by instance name, not by object identity.
		mDataSourceList.removeInstance(dataSource.getInstanceName());
	}
	
	public HYACSDataSource getDataSource(String instanceName)
	{
		int idx = mDataSourceList.findInstance(instanceName);
		// findInstance returns -1 when no data source has that name.
		return idx != -1 ? (HYACSDataSource) mDataSourceList.get(idx) : null;
	}
	
	public HYACSDataSource getDataSource(int index)
	{
		// Only the upper bound is checked, so an index at or past the size gives null.
		if (index < mDataSourceList.size())
			return (HYACSDataSource) mDataSourceList.get(index);
		return null;
	}
	
	public int getDataSourceCount() { return mDataSourceList.size(); }
	
	public boolean exportToXML(IHYAXMLNodeGen reportNode)
	{
		boolean result = false;

		String strInstName = getInstanceName();
		HYAReportID reportID = getReportProps().getReportID();
		// Instance name and report ID are cleared so the exported XML omits them; the finally
		// block puts both back even if serialization throws.
		setInstanceName(null);
		getReportProps().setReportID(null);
		
		try
		{
			objectToXMLNode(reportNode);
			// Reached only when objectToXMLNode returns without throwing.
			result = true;
		}
		finally
		{
			getReportProps().setReportID(reportID);
			setInstanceName(strInstName);
		}
		
		return result;
	}
	
	private HYAUndoManager undoManager;
	
	public void setUndoManager(HYAUndoManager newUndoManager)
	{
		undoManager = newUndoManager;
	}
	
	public HYAUndoManager getUndoManager()
	{
		return undoManager;
	}
	
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
	{
		// findXMLNode picks the node to read from; if it is null or the base read fails, FALSE is
		// returned and the client state is left untouched.
		xmlNode = findXMLNode(xmlNode);
		
		if (xmlNode == null || super.objectFromXML(xmlNode) == false)
			return Boolean.FALSE;
		
		IHYAXMLNodeGen clientStateNode = xmlNode.getChild("clientState");
		
		if (clientStateNode != null)
			mClientState = clientStateNode.getPropertyString("value", "");

		return Boolean.TRUE;
	}
	
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
	{
		xmlNode = super.objectToXMLNode(xmlNode);
		
		// The child is written only for a non-null state, so a null state stays null when the XML
		// is read back.
		if (xmlNode != null && mClientState != null)
		{
			IHYAXMLNodeGen clientNode = xmlNode.createChild("clientState");
			clientNode.createPropertyString("value", mClientState);
		}

		return xmlNode;
	}
}
