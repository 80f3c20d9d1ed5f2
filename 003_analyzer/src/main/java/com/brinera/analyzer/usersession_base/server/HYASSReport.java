package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.HYAObjInstList;
import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.analyzer_base.server.HYASSX_Base;
import com.brinera.analyzer.analyzer_base.server.IHYASSBaseXML;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.usersession_base.HYABaseDataSource;
import com.brinera.analyzer.usersession_base.HYABaseReport;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.IHYAXReport;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * HYASSReport
 *
 * Server side sub report manager
 * 
 */
public class HYASSReport extends HYABaseReport implements IHYASSBaseXML, IHYAXReport
{

	protected HYASSCache ssCache = null;

	// server-side transport for the sub report object
	protected HYASSXReport mSSXReport = null;

	// Constructor
	public HYASSReport(HYASSCache sscache, HYAReportProps reportProps)
	{
		super(sscache.getClassFactory().getXMLClassName(), reportProps);
		ssCache = sscache;
		// The list is reset before the transport is built, because the transport is given this
		// partly constructed report.
		mDataSourceList = new HYAObjInstList();
		// creates a new report transport
		mSSXReport = new HYASSXReport(this, sscache);
	}
	
	/**
	 * getCache that the report is using
	 *
	 * @return HYASSCache server cache object
	 */
	public HYASSCache getCache()
	{
		return ssCache;
	}

	/**
	 * getTransport models each sub object have an XML transport
	 * object
	 *
	 * @return the HYASSX_* derived object
	 */
	public HYASSX_Base getTransport()
	{
		return mSSXReport;
	}

    /**
     * Method getObjInst
     *
     * @param objectName the object name
     * @param instanceName the instance name of the datasource
     *
     * @return the datasource with the given instance name
     */
    public IHYASSBaseXML getObjInst(String objectName, String instanceName)
    {
		// this may resolve later to a HYANode object as well
		return (HYASSDataSource)mDataSourceList.getInstance(instanceName);
    }                       
	
	/**
	 * sub-classes must override this to maintain it's own list of sources
	 *
	 * @param sourceNode the DOM XML node
	 * @return the OLAP datasource object created
	 */
	protected HYABaseDataSource createDataSource(IHYAXMLNodeGen sourceNode)
	{
		// The data source starts from an empty connection that objectFromXML fills in. It is added
		// to the list only after parsing.
		HYASSDataSource dataSource = new HYASSDataSource(ssCache, new HYAOLAPDBConnection());
		dataSource.objectFromXML(sourceNode);
		mDataSourceList.add(dataSource);

		return dataSource;
	}

	/**
	 * create a new datasource and add it to the list
	 *
	 * @param tmListener the transmit listener
	 * @param dbConnect the server connect object
	 * @return the instance name of the newly created datasource
	 */
	public String newDataSource(IHYATransmitListener tmListener, HYAOLAPDBConnection dbConnect)
	{
		String result = null;
		HYASSDataSource dataSource = new HYASSDataSource(ssCache, dbConnect);
		mDataSourceList.add(dataSource);
		// The instance name is the one the new data source assigns itself, and it is the key
		// getObjInst uses.
		return dataSource.getInstanceName();
	}

}
