package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.HYAObjInstList;
import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.HYACSConnection;
import com.brinera.analyzer.analyzer_base.client.IHYACSBaseXML;
import com.brinera.analyzer.gui.HYAOLAPMemberWrapper;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.repository.common.HYAReposObjLink;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.HYABaseReport;
import com.brinera.analyzer.usersession_base.HYAPOVManager;
import com.brinera.analyzer.usersession_base.HYAPersonalVarManager;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.HYAReportStrings;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.usersession_base.HYAUserRolePerms;
import com.brinera.analyzer.usersession_base.IHYADataSourceModifier;
import com.brinera.analyzer.usersession_base.IHYAXUserSession;
import com.brinera.analyzer.usersession_base.relational_dt.HYAJDBCConnectParams;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAInfo;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * Implementation of client-server version of the user session business logic
 */
public class HYACSUserSession extends HYACSBaseSession
{
	public static final String OBJECTNAME = "UserSession";			/** name of Java class <==> object name in XML */
	
	/** Contains the HYACSReport objects of this session as persistent objects,
	 * so reports can be retrieved by instance name
	 */
	protected HYAObjInstList reportList = new HYAObjInstList();
	
	protected List mConnectionCache = new Vector();

	protected IHYADataSourceModifier mDataSourceModifier;
	
	/**
	 * Constructor 
	 *@param csConnection WHERE the XUserSession is contacted
	 *@param csCache CSCache POINTER
	 *@param xmlFactoryObj parser object REF
	 */
	public HYACSUserSession(HYACSConnection csConnection, HYACSCache csCache,IHYACSBaseXML xmlFactoryObj)
	{
		super(csConnection,HYACSUserSession.OBJECTNAME, csCache,xmlFactoryObj);
		// The server-side transport is given this session. getCSXUserSession relies on this
		// transport implementing IHYAXUserSession.
		super.setTransport(new HYACSXUserSession(csCache,this));//server side object transport
	
	}
	
	/**
	* Converts mCSXBaseSession to IHYAXUserSession interface 
	 *@return IHYAXUserSession
	 */
	public IHYAXUserSession getCSXUserSession()
	{
		return (IHYAXUserSession)super.getCSXBaseSession();
	}
		
	
	/**
	* Gets the userInfo from the cache 
	 *@param int databaseID
	 *@return HYAOLAPUserInfo
	 */
	public HYAOLAPUserInfo getUserInfoFromCache(int databaseID)
	{
		HYAConnectedDb cdb = null;
		boolean found = false;
		// This is a linear scan. The first cached entry with a matching database ID wins, and null
		// is returned when there is none.
		for(int i = 0; i <mConnectionCache.size(); i++)
		{
			cdb = (HYAConnectedDb) mConnectionCache.get(i);
			if (cdb.getDatabaseID() == databaseID)
			{
				found = true;
				break;
			}					
		}

		if (found)
		{
			// A new user info object is built on each call from the cached name and password.
			HYAOLAPUserInfo info = new HYAOLAPUserInfo(this.getXMLParserClass());
			info.setUserName(cdb.getUserName());
			info.setPassword(cdb.getPassword());
			info.setOption(3);
			return info;
		}
	
		return null;
	
	}
	
	/**
	* Updates the connectedDb list 
	 *@param HYAConnectedDb cdb 
	 */
	public void addConnectedDB(HYAConnectedDb cdb)
	{

		// There is no duplicate check. If several entries share a database ID,
		// getUserInfoFromCache uses the earliest one.
		mConnectionCache.add(cdb);		
	
	}
	
	/**
	 * use this to save UserProperties to the repository
	 *@param tmListener
	 *@param overrideUserID
	 *@param HYAUserProps userProps
	 *@return whether the user props were saved
	 */
    public boolean saveUserProps(IHYATransmitListener tmListener,HYASecUser overrideUserID, HYAUserProps userProps) throws HYAException
	{
    	boolean result = false;
    	// Null props return false without a server call.
    	if (userProps !=null)
    		result = getCSXUserSession().saveUserProps(tmListener, overrideUserID, userProps);
    	return result;
    }



	/**
	 * helper bean method to check if a report name exists in the repository
	 * @param tmListener the object ctrleader
	 * @param strReportName the name of the report
	 * @param reportGrpID the id of the group to look in
	 * @return boolean for good existance
	 */
	public boolean reportNameExists(IHYATransmitListener tmListener, String strReportName, Integer reportGrpID) throws HYAException
	{
		return getCSXUserSession().reportNameExists(tmListener, strReportName, reportGrpID);
	}
	
	/**
	 * used in the repos report save dlg to update the report props object on the server
	 * @param tmListener the object ctrleader
	 * @param reportProps the report props object
	 * @return boolean that all is well
	 */
	public boolean updateReportProps(IHYATransmitListener tmListener, HYAReportProps reportProps) throws HYAException
	{
		boolean result = false;
		// The report ID is detached from the props before the call and passed as its own argument.
		// The finally block puts it back even when the server call throws, so the caller's props
		// keep their ID.
		HYAReportID keepReportID = reportProps.getReportID();
		reportProps.setReportID(null);
		try
		{
			result = getCSXUserSession().updateReportProps(tmListener,keepReportID, reportProps);
		}
		finally
		{
			reportProps.setReportID(keepReportID);
		}
		return result;
	}
	
	/**
	 * returns a list of report props objects for the specified user and group 
	 * @param tmListener the object ctrleader
	 * @param strUserID the name of the user
	 * @param reportGrpID the ID of the group to list
	 * @return List of HYAReportProps object that all is well
	 */
	public List listReports(IHYATransmitListener tmListener, String strUserID, Integer reportGrpID) throws HYAException
	{
		return getCSXUserSession().listReports(tmListener, strUserID, reportGrpID);
	}
	
	public List listReportGroups(IHYATransmitListener tmListener, String strUserID) throws HYAException
	{
		return getCSXUserSession().listReportGroups(tmListener, strUserID);
	}
	
	protected HYACSReport newReport(IHYATransmitListener tmListener,String strReportState)throws HYAException
	{
		// The server allocates the instance name first. A null name means nothing is created and
		// nothing is added to reportList.
		String strReportInstName = getCSXUserSession().newReport(tmListener,strReportState);
		HYACSReport resultReport = null;
		if (strReportInstName != null)
		{
			resultReport = new HYACSReport(super.mCSCache,this,null);
			if (strReportState != null)
			   resultReport.objectFromXML(strReportState);
			// The name is set after parsing the state, so the server-assigned name is the one that
			// is kept.
			resultReport.setInstanceName(strReportInstName);
			
			if (resultReport != null)
			{
				//set POV for the reports
				this.applyPointOfView(resultReport,false);
				this.resolveSubVars(tmListener,resultReport);
				if (this.mDataSourceModifier != null)
					this.mDataSourceModifier.applyDataSourceModifier(tmListener,resultReport.listDataSources());
				reportList.add(resultReport);
			}
		}
		return resultReport;
	}
	
	/**
	 * creates a new report on the serverr
	 * @param tmListener the object ctrleader
	 * @return the report created
	 */
	public HYACSReport newReport(IHYATransmitListener tmListener)throws HYAException
	{
		return newReport(tmListener,null);
	}

    public HYAReportGroup getReportGroupByID(IHYATransmitListener tmListener, Integer groupID) throws HYAException
    {
    	return getCSXUserSession().getReportGroupByID(tmListener, groupID);
    }
	
	public HYAReportID getReportByName(IHYATransmitListener tmListener, String strReportName, String strReportGroupName)  throws HYAException
	{
		return getCSXUserSession().getReportByName(tmListener, strReportName, strReportGroupName);
	}
	
	/**
	 * load a report from the repository
	 * @param tmListener the context
	 * @param reportID the id of report to load
	 * @return the report loaded
	 */
	public HYACSReport loadReport(IHYATransmitListener tmListener, HYAReportID reportID)throws HYAException
	{
		HYACSReport resultReport = null;
		
		HYAReportStrings reportStrings = getCSXUserSession().loadReport(tmListener, reportID);
		if (reportStrings != null)
		{
			HYACSReport csReport = new HYACSReport(super.mCSCache,this,null);
			// The report is kept and registered only if its state XML parses.
			if (csReport.objectFromXML(reportStrings.getStrReportState()))
			{
				resultReport = csReport;
				// Marking the report as loaded is what makes removeReport contact the server for
				// it later.
				resultReport.setHasBeenLoaded(true);
				resultReport.getReportProps().objectFromXML(reportStrings.getStrReportProps());
				// The ID passed in is set after parsing the props, so it takes precedence over any
				// ID held in the props XML.
				resultReport.getReportProps().setReportID(reportID);
				resultReport.setInstanceName(reportStrings.getStrReportInstName());
				// Personal variables are refreshed before the point of view is applied.
				this.refreshPersonalVars(csReport);
				//set POV for the reports
				this.applyPointOfView(resultReport,false);
				if (this.mDataSourceModifier != null)
					this.mDataSourceModifier.applyDataSourceModifier(tmListener,resultReport.listDataSources());
				reportList.add(resultReport);
			}
		}
		return resultReport;
	}
	
	
	/**
	 * gets the specified report from the report repository
	 * @param tmListener the object ctrleader
	 * @param reportID the ID of the report to retrieve
	 * @return the report object
	 */
	public HYACSReport getReport(IHYATransmitListener tmListener, HYAReportID reportID) throws HYAException
	{
		HYACSReport resultReport = null;
		
		HYAReportStrings reportStrings = getCSXUserSession().getReport(tmListener, reportID);
		if (reportStrings != null)
		{
			// Unlike loadReport, the result is not registered in reportList and gets no instance
			// name, point of view or data source modifier. validateSaveReport uses it only to read
			// the read-only flag.
			HYACSReport csReport = new HYACSReport(super.mCSCache,this,null);
			if (csReport.objectFromXML(reportStrings.getStrReportState()))
			{
				resultReport = csReport;
				resultReport.getReportProps().objectFromXML(reportStrings.getStrReportProps());
				resultReport.getReportProps().setReportID(reportID);
			}
		}
		return resultReport;
	}
	
	/**
	 * UI validation for save-as-report operation
	 * @param tmListener the object ctrleader
	 * @param report the report to save
	 * @param group the report group to save into
	 * @param newID the report ID to set the retrieved report's IDs into
	 * @param reportName the name of the report to save
	 * @return 0 error, 1 group not writable, 2 read-only report exists, 3 existing report to overwrite, 5 new report
	 */
	public int validateSaveReport(IHYATransmitListener tmListener, HYACSReport report, HYAReportGroup group, HYAReportID newID, String reportName) throws HYAException
	{
		// The return codes are 0 for error or null report, 1 for a group that is not writable, 2
		// for a read-only existing report, 3 for overwriting an existing report and 5 for a new
		// report. For 3, and for 5 with a group, newID is updated in place.
		int result = 0;
		boolean isReadOnly = false;
		if (report == null)
			return result;
			
		report.getReportProps();
		//first make sure target repository group is writable, and granted
		if (group != null)
		{
			// The write check comes first, so a group that is not writable returns 1 before any
			// name lookup.
			if (!isReportGroupWritable(tmListener,group.getID()))
			{
				result = 1;
				return result;
			}
		}			 
			
		HYAReportID id;
		// Any HYAException from the lookups below is not passed on. The method then returns the
		// code set so far, which is 0 if none was set.
		try
		{		
			//we have pppermission,now we check to see if the group contained a report of the same name
			if (group != null)
			{
				boolean reportExistsInGroup = reportNameExists(tmListener,reportName,group.getID());
				
				if (reportExistsInGroup)
				{
					//we found a report of the same name
					id = getReportByName(tmListener,reportName, group.getName());
					HYACSReport fullReport = getReport(tmListener,id);
					
					// If the existing report cannot be fetched, isReadOnly stays false and the
					// result is 3, an overwrite.
					if (fullReport != null)
					{
						HYAReportProps reportProps = fullReport.getReportProps();
						isReadOnly = reportProps.getReadOnly();
					}
					
					if (isReadOnly)//we found a report but it's read-only
					{
						result = 2;
					}
					else
					{
						//we found the report it's re-saveable
						//overwrite the id's passed by the dialog
						newID.setReposGroupID(id.getReposGroupID());
						newID.setReposReportID(id.getReposReportID());
						//we return to let the caller saves an existing report
						result = 3;
					}
				}
				else 
				{//we didn't find a report w/this name
						
					//group ID is legit, didn't find the report yet, 
					newID.setReposGroupID(group.getID());
					result = 5; 
				}
													  
			}//group != null
			else 
			{//no group given, save as a new report
				// With no group given, no permission or name check is done.
				result = 5; 
			}
		} //try 
		catch (HYAException e)
		{
		}
		return result;
	}
	
	/**
	 * saves an existing report back into the report repository
	 * @param tmListener the object ctrleader
	 * @param csReport the report to save
	 * @return whether the report was saved
	 */
	public boolean saveReport(IHYATransmitListener tmListener, HYACSReport csReport)throws HYAException
	{
		boolean result = false;

		String strReportProps = null;
		String strReportState = null;
		// An existing report can only be saved once it has props, a report ID, and both repository
		// IDs. Otherwise this returns false without contacting the server.
		if (csReport.getReportProps() != null && csReport.getReportProps().getReportID() != null && csReport.getReportProps().getReportID().getReposReportID() != null && csReport.getReportProps().getReportID().getReposGroupID() != null)
		{
			HYAReportProps reportProps = csReport.getReportProps();
			// The modified date is stamped before serializing so that it is part of the props XML
			// that gets sent.
			reportProps.setDateLastModifed(new Date());
			HYAReportID keepReportID = reportProps.getReportID();
			// The report ID, the props and the instance name are detached for the moment so that
			// none of them appear in the report state XML. The props are serialized on their own,
			// and without their ID.
			reportProps.setReportID(null);
			HYAReportProps keepReportProps = reportProps;
					
			csReport.setReportProps(null);
			String keepInstName = csReport.getInstanceName();
			csReport.setInstanceName(null);
			try
			{
				strReportProps = keepReportProps.objectToXMLString();
				strReportState = csReport.objectToXMLString();
			}
			finally
			{
				// This restores everything detached above, even if serializing throws. The server
				// call below reads the name and the repository report ID from the restored props.
				csReport.setInstanceName(keepInstName);
				csReport.setReportProps(keepReportProps);
				csReport.getReportProps().setReportID(keepReportID);
			}

			result = getCSXUserSession().saveReport(tmListener, csReport.getReportProps().getName(),csReport.getReportProps().getReportID().getReposReportID(),strReportProps,strReportState);		
			return result;
	   }
		return false;
	}

	/**
	 * Saves the report into the specified report group of the report repository
	 * and sets the new report ID into the report props
	 */
	public boolean saveReportAs(IHYATransmitListener tmListener, Integer reportGroupID, String strReportGroupName,HYACSReport csReport)throws HYAException
	{
		boolean result = false;
	
						
		String strReportProps = null;
		String strReportState = null;
		// This uses the same detach, serialize and restore steps as saveReport, but it stamps both
		// the created and the modified dates.
		HYAReportID keepReportID = csReport.getReportProps().getReportID();
		csReport.getReportProps().setReportID(null);
		HYAReportProps keepReportProps = csReport.getReportProps();
		keepReportProps.setDateCreated(new Date());
		keepReportProps.setDateLastModifed(new Date());
		
		csReport.setReportProps(null);
		String keepInstName = csReport.getInstanceName();
		csReport.setInstanceName(null);
		try
		{
			strReportProps = keepReportProps.objectToXMLString();
			strReportState = csReport.objectToXMLString();
		}
		finally
		{
			csReport.setInstanceName(keepInstName);
			csReport.setReportProps(keepReportProps);
			csReport.getReportProps().setReportID(keepReportID);
		}

		HYAReportID reportID = getCSXUserSession().saveReportAs(tmListener, csReport.getReportProps().getName(), reportGroupID, strReportGroupName, strReportProps,strReportState);

		// The new ID replaces the old one only when the server returns one. Otherwise the props
		// keep the ID restored in the finally block.
		if (reportID != null)
		{
			csReport.getReportProps().setReportID(reportID);
			result = true;
		}
		
		return result;
	}
	
	public HYACSReport importReport(IHYATransmitListener tmListener, IHYAXMLNodeGen reportNode)throws HYAException
	{
		HYACSReport resultReport = null;
		if (reportNode != null)
		{
			resultReport = newReport(tmListener, reportNode.toString());		
			if (resultReport != null)
			{
				// The report state is parsed a second time from the node. The instance name is
				// saved and set back so the server-assigned name is kept.
				String instName = resultReport.getInstanceName();
				resultReport.objectFromXML(reportNode.toString());
				resultReport.setInstanceName(instName);
			}
		}
		return resultReport;
	}
	
	
	/**
	 * deletes report from the repository
	 * @param tmListener the object ctrleader
	 * @param reportID the ID of the report to be deleted
	 */
	public boolean deleteReport(IHYATransmitListener tmListener, HYAReportID reportID) throws HYAException
	{
		return getCSXUserSession().deleteReport(tmListener, reportID);
	}
	
	/**
	 * deletes multiple reports from the repository
	 * @param tmListener the object ctrleader
	 * @param reportIDs the list of report IDs to delete
	 */
	public boolean deleteReports(IHYATransmitListener tmListener, List reportIDs)throws HYAException
	{
		return getCSXUserSession().deleteReports(tmListener, reportIDs);
	}
	
	public boolean deleteReportGroup(IHYATransmitListener tmListener, Integer reportGroupID)throws HYAException
	{
		return getCSXUserSession().deleteReportGroup(tmListener, reportGroupID);
	}
	
	public boolean removeReport(IHYATransmitListener tmListener, String instName)throws HYAException
	{
		boolean result = false;
		HYACSReport csReport = (HYACSReport) reportList.getInstance(instName);
		if (csReport != null)
		{
			// Only reports marked as loaded are removed on the server and from reportList. Others
			// return true and stay in reportList. An unknown instance name returns false.
			if (csReport.getHasBeenLoaded())
			{
				result = getCSXUserSession().removeReport(tmListener, instName);
				// The local removal runs even if the server returned false. The result is true
				// only when both removals succeed.
				result = reportList.removeInstance(instName) && result;
			}
			else
			{
				result = true;	
			}
		
		}
		return result;
	}
	
	public void setDataSourceModifierListener(IHYADataSourceModifier dataSourceModifier)
	{
		this.mDataSourceModifier = dataSourceModifier;
	}
	
	/**
	 * Apply point of view to all ds, upon e.g. new,open a report
	 */
	public void applyPointOfView(HYACSReport report, boolean keepAxes)
	{
		new HYAPOVManager(this.getXMLParserClass(),this.getUserProps().getUserSettings().getPOVs());
		HYAObjInstList sources = report.listDataSources();
		for (int i=0;i<sources.size();i++)
		{
			applyPointOfView((HYACSDataSource)sources.get(i),keepAxes);
		}
	}
	
	public void refreshPersonalVars(HYACSReport report)
	{
		HYAPersonalVarManager pvMgr = HYAPersonalVarManager.getManager(this.getXMLParserClass(),this.getUserProps());
		HYAObjInstList sources = report.listDataSources();
		for (int i=0;i<sources.size();i++)
		{
			pvMgr.refreshPVs((HYACSDataSource)sources.get(i));
		}
	}
	
	public void resolveSubVars(IHYATransmitListener tmListener, HYACSReport report)
	{
		HYAObjInstList sources = report.listDataSources();
		HYACSDataSource source = null;
		List dims = null;
		List mems = null;
		HYAOLAPDimSelection dim = null;
		HYAOLAPMember member = null;
		String resolvedName = null;
		for (int i=0;i<sources.size();i++)
		{
			source = (HYACSDataSource)sources.get(i);
			dims = source.getDimSelections();
			for (int j=0;j<dims.size();j++)
			{
				dim = (HYAOLAPDimSelection)dims.get(j);
				mems = dim.getMembers();
				for (int k=0;k<mems.size();k++)
				{
					member = (HYAOLAPMember)mems.get(k);	
					// Member names starting with "$" are treated as substitution variables. Only
					// the resolved name is set, and the original name is left as it is.
					if (member.getName().startsWith("$"))
					{
						try
						{
							HYAOLAPMember resolvedMem = source.resolveSubVar(tmListener,member.getName(),dim.getName());
							if (resolvedMem != null)
							{
								//set the new name of the member
								resolvedName = HYAOLAPSupport.getDisplayName(source.getLabelModeAlias(),true,resolvedMem,true);
								member.setResolvedName(resolvedName);
							}
						}
						catch (HYAException e)
						{
							//don't re-throw the exception, since we won't stop the whole process
						}
					}
				}
			}
		}
	}
	
	
	public void resolveSubVars(IHYATransmitListener tmListener, HYACSDataSource source, List mems)
	{
		HYAOLAPMember member = null;
		String resolvedName = null;
		// A null list is a no-op. Entries that are neither wrappers nor members are skipped.
		if (mems == null)
			return;
		for (int k=0;k<mems.size();k++)
		{
			member = null;
			if (mems.get(k) instanceof HYAOLAPMemberWrapper)
				member = ((HYAOLAPMemberWrapper)mems.get(k)).getMember();
			else if (mems.get(k) instanceof HYAOLAPMember)
				member = (HYAOLAPMember)mems.get(k);
				
			if (member != null)	
			{
				if (member.getName().startsWith("$"))
				{
					try
					{
						HYAOLAPMember resolvedMem = source.resolveSubVar(tmListener,member.getName(),member.getDimName());
						if (resolvedMem == null)
							continue;
						//set the new name of the member
						resolvedName = HYAOLAPSupport.getDisplayName(source.getLabelModeAlias(),true,resolvedMem,true);
						
						member.setResolvedName(resolvedName);
						// For a wrapper, its display name is updated too, so the shown label
						// matches the resolved name.
						if (mems.get(k) instanceof HYAOLAPMemberWrapper)
						{
							((HYAOLAPMemberWrapper)mems.get(k)).setDisplayName(resolvedName);
						}
					}
					catch (HYAException e)
					{
						//don't re-throw the exception, since we won't stop the whole process
					}
				}
			}
		}
	}

    	
	/**
	 * Apply point of view to ds, upon e.g. new/open a report, or add a dimension to report
	 */
	public void applyPointOfView(HYACSDataSource source, boolean keepAxes)
	{
		// The point of view is applied only to sources that use it, and only when an active point
		// of view exists for the source's connection ID, keyed as a string.
		if (source.getUsePOV())
		{
			HYAPOVManager povMgr = new HYAPOVManager(this.getXMLParserClass(),this.getUserProps().getUserSettings().getPOVs());
			HYAPersonalVarManager.getManager(this.getXMLParserClass(),this.getUserProps());
			String id = String.valueOf(source.getConnection().getID());	
			if (povMgr.activePOVExists(id))
			{
				povMgr.applyPOVToDimSet(id,source.getDimensionSet(),keepAxes);
			}
		}
		
	}
	

	public HYAInfo getClientInfo()
	{
		return HYAInfo.getInfo(this.m_strXMLParserClass);
	}

	public HYAInfo getServerInfo(IHYATransmitListener tmListener)  throws HYAException
	{
		return getCSXUserSession().getServerInfo(tmListener);	
	}

    public boolean removeAllReports(IHYATransmitListener tmListener)  throws HYAException
	{
		boolean result = false;
		// The local list is cleared only after the server call returns. If that call throws, the
		// local reports are kept.
		result = getCSXUserSession().removeAllReports(tmListener);
		reportList.clear();
		
		return result;
	}

	public HYAUserRolePerms getUserRolePerms(IHYATransmitListener tmListener)  throws HYAException
	{
		return getCSXUserSession().getUserRolePerms(tmListener);
	}
	
	private String[] getInstancePerms(IHYATransmitListener tmListener,Integer reportGroupID) throws HYAException
	{
		String[] instancePerms = null;
			
		HYAReposReportGrp reportGrp = this.getReposReportGrp(tmListener,reportGroupID);
		LinkedList links = reportGrp.getObjectLinkList();
		// The array is sized from the link list, and the iterator is advanced once per slot,
		// giving one entry per link in list order.
		instancePerms = new String[links.size()];
		Iterator linkItr = links.iterator();
		for (int i=0;i<instancePerms.length;i++)
		{
			HYAReposObjLink link = (HYAReposObjLink) linkItr.next();
			instancePerms[i] = link.getInstPermName();
		}
		return instancePerms;
	}	
	
	public boolean isReportGroupWritable(IHYATransmitListener tmListener,Integer reportGroupID) throws HYAException
	{
		boolean result = false;

		// A null group ID means the user's personal group, which is always writable.
		if (reportGroupID != null)
	 	{
			String[] instancePerms = getInstancePerms(tmListener,reportGroupID);
			

			if (instancePerms != null)
			{
			
				for (int z=0;z<instancePerms.length;z++)
				{
					// Any one of these permission names grants write access. A group with no links
					// yields an empty array and so returns false.
					if (instancePerms[z].equals("Delete") || instancePerms[z].equals("Creator") || instancePerms[z].equals("Update"))
					{
						result = true;
						break;
					}
				}
			}
		}
		else
		{
			//null means user's personal group
			result = true;
		}
		return result;	
	}

	public boolean testJDBCConnection(IHYATransmitListener tmListener, HYAJDBCConnectParams connectParams)  throws HYAException
	{
		return getCSXUserSession().testJDBCConnection(tmListener, connectParams);	
	}
	
	public HYAOLAPDrillThrough doRelationalQuery(IHYATransmitListener tmListener, HYARelationalDTModel relationalModel, List memList, boolean labelModeAlias)  throws HYAException
	{
		return getCSXUserSession().doRelationalQuery(tmListener, relationalModel, memList, labelModeAlias);	
	}
	
	public List getColumnsForSQLQuery(IHYATransmitListener tmListener, HYARelationalDTModel relationalModel) throws HYAException
	{
		return getCSXUserSession().getColumnsForSQLQuery(tmListener, relationalModel);	
	}
	
	/**
	 * This always returns 0 and sends nothing to the server.
	 */
	public Integer setServerVariables(String[] varList)
	{
		//a no-op for the base class
		return new Integer(0);
	}

	public boolean isHFMPlugInSupported(IHYATransmitListener tmListener)  throws HYAException
	{
		return getCSXUserSession().isHFMPlugInSupported(tmListener);
	}
}
