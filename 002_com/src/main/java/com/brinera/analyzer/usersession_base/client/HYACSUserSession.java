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
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class HYACSUserSession extends HYACSBaseSession
{
	public static final String OBJECTNAME = "UserSession";
	
	//Report instance list (note that the Report instances may not actually exist on the server yet)
	protected HYAObjInstList			reportList = new HYAObjInstList();
	
	//Connection cache
	protected List mConnectionCache = new Vector();

	//Data source modifier
	protected IHYADataSourceModifier mDataSourceModifier;

	//*****************************************
	//Constructor
	//*****************************************
	public HYACSUserSession(HYACSConnection csConnection, HYACSCache csCache, IHYACSBaseXML parentObj)
	{
		super(csConnection, OBJECTNAME, csCache, parentObj);
		// The transport is set after the base constructor runs, and getCSXUserSession casts it
		// back to IHYAXUserSession.
		super.setTransport(new HYACSXUserSession(csCache, this));
	}

	//*****************************************
	//Get the transport object
	//*****************************************
	public IHYAXUserSession getCSXUserSession() {return (IHYAXUserSession) super.getCSXBaseSession(); }
	
	//******************************************************
	//Get the user info from the connection cache
	//******************************************************
	public HYAOLAPUserInfo getUserInfoFromCache(int databaseID)
	{
		boolean found = false;
		HYAConnectedDb cdb = null;
		
		//Try to find userInfo for the given database
		for (int i=0; i<mConnectionCache.size() ; i++)
		{	
			// cdb keeps the last entry checked even when nothing matches, so found, not cdb,
			// decides the result.
			cdb = (HYAConnectedDb) mConnectionCache.get(i);
			// The first entry with this ID wins. addConnectedDB does not prevent duplicates.
			if (cdb.getDatabaseID() == databaseID)
			{
				found = true;
				break;
			}
		}
		
		if (found == true)
		{		
			// A new info object is built on each call. Null is returned when the database is not
			// cached.
			HYAOLAPUserInfo info = new HYAOLAPUserInfo(getXMLParserClass());
			info.setUserName(cdb.getUserName());
			info.setPassword(cdb.getPassword());
			info.setOption(3);
			return info;
		}
		return null;
	}
	
	//*****************************************
	//Add a connected database to the cache
	//*****************************************
	public void addConnectedDB(HYAConnectedDb cdb)
	{
		mConnectionCache.add(cdb);
	}
	
	//*****************************************
	//Save user props
	//*****************************************
	public boolean saveUserProps(IHYATransmitListener tmListener, HYASecUser user, HYAUserProps props) throws HYAException
	{
		boolean result = false;
		// Null props return false without contacting the server.
		if (props != null)
		{
			result = getCSXUserSession().saveUserProps(tmListener, user, props);
		}
		return result;
	}
		
	//*****************************************
	//Does a report name already exist for the given report group
	//*****************************************
	public boolean reportNameExists(IHYATransmitListener tmListener, String reportName, Integer reportGrpID)
		throws HYAException
	{
		return getCSXUserSession().reportNameExists(tmListener, reportName, reportGrpID);
	}	

	//*****************************************
	//Update the properties of an existing report.
	//Note--- we cannot update the report ID with this method
	//*****************************************
	public boolean updateReportProps(IHYATransmitListener tmListener, HYAReportProps reportProps)
		throws HYAException
	{
		boolean result = false;
		
		//Zero out the report ID so it is not changed
		HYAReportID keepReportID = reportProps.getReportID();
		// The ID is sent as its own argument and kept out of the props object, so the props update
		// cannot change it. The finally block puts it back even when the call throws.
		reportProps.setReportID(null);
		
		try
		{
			result = getCSXUserSession().updateReportProps(tmListener, keepReportID, reportProps);
		}
		finally
		{
			reportProps.setReportID(keepReportID);
		}
		return result;
	}

	//*****************************************
	//List all reports in the given report group they are readable by the given user
	//*****************************************
	public List listReports(IHYATransmitListener tmListener, String strUserID, Integer reportGrpID)
		throws HYAException
	{
		return getCSXUserSession().listReports(tmListener, strUserID, reportGrpID);
	}

	//*****************************************
	//List all report groups they are readable by the given user
	//*****************************************
	public List listReportGroups(IHYATransmitListener tmListener, String strUserID) throws HYAException
	{
		return getCSXUserSession().listReportGroups(tmListener, strUserID);
	}

	//*****************************************
	//Create a new report on the server, and return
	//the client-side equivalent
	//Note: the second parameter should contain a "state" object which is valid for
	//the version of the base analyzer library that the client is using.
	//*****************************************
	protected HYACSReport newReport(IHYATransmitListener tmListener, String strReportState)
		throws HYAException
	{
		String strReportInstName = getCSXUserSession().newReport(tmListener, strReportState);
		HYACSReport resultReport = null;

		// A null instance name from the server means no report was created. Null is returned and
		// reportList is unchanged.
		if (strReportInstName != null)
		{
			resultReport = new HYACSReport(this.mCSCache, this, null);
			
			// With no state, the report keeps the content it was constructed with.
			if (strReportState != null)
				resultReport.objectFromXML(strReportState);
			
			// This is set after objectFromXML so the server-assigned name wins over any name in
			// the state.
			resultReport.setInstanceName(strReportInstName);
			
			if (resultReport != null)
			{
				// The POV is applied first, then substitution variables are resolved, then the
				// data source modifier runs. Only after all three is the report added to
				// reportList.
				applyPointOfView(resultReport, false);
				resolveSubVars(tmListener, resultReport);
				if (mDataSourceModifier != null)
					mDataSourceModifier.applyDataSourceModifier(tmListener, resultReport.listDataSources());
				reportList.add(resultReport);
			}
		}
		
		return resultReport;
	}
	
	//*****************************************
	//Create a new report on the server, and return
	//the client-side equivalent
	//*****************************************
	public HYACSReport newReport(IHYATransmitListener tmListener)
		throws HYAException
	{
		return newReport(tmListener, null);
	}
	
	//*****************************************
	//Retrieve the specified report group
	//*****************************************
	public HYAReportGroup getReportGroupByID(IHYATransmitListener tmListener, Integer groupID)
		throws HYAException
	{
		return getCSXUserSession().getReportGroupByID(tmListener, groupID);
	}
		
	//*****************************************
	//Get the specified report given the report name and group name
	//*****************************************
	public HYAReportID getReportByName(IHYATransmitListener tmListener, String strReportName, String strReportGroupName)
		throws HYAException
	{
		return getCSXUserSession().getReportByName(tmListener, strReportName, strReportGroupName);
	}
	
	//*****************************************
	//Load a report from the server, and return the
	//client-side equivalent
	//*****************************************
	public HYACSReport loadReport(IHYATransmitListener tmListener, HYAReportID reportID)
		throws HYAException
	{
		HYACSReport resultReport = null;
		HYAReportStrings reportStrings = getCSXUserSession().loadReport(tmListener, reportID);
		
		if (reportStrings != null)
		{
			HYACSReport csReport = new HYACSReport(this.mCSCache, this, null);
			// If the state XML cannot be parsed, null is returned and nothing is added to
			// reportList.
			if (csReport.objectFromXML(reportStrings.getStrReportState()))
			{
				resultReport = csReport;
				// Marking the report loaded makes removeReport also remove it from the server.
				resultReport.setHasBeenLoaded(true);
				resultReport.getReportProps().objectFromXML(reportStrings.getStrReportProps());
				// This is set after the props XML is parsed, so the requested ID replaces whatever
				// the XML held.
				resultReport.getReportProps().setReportID(reportID);
				resultReport.setInstanceName(reportStrings.getStrReportInstName());
				// Personal variables are refreshed before the POV is applied, and applyPointOfView
				// relies on them being current.
				this.refreshPersonalVars(csReport);
				this.applyPointOfView(resultReport, false);
				if (mDataSourceModifier != null)
					mDataSourceModifier.applyDataSourceModifier(tmListener, resultReport.listDataSources());
				reportList.add(resultReport);
			}
		}
		
		return resultReport;
	}
	
	//*****************************************
	//Get a report from the server.  This does not create
	//an in-memory report like loadReport does
	//*****************************************
	public HYACSReport getReport(IHYATransmitListener tmListener, HYAReportID reportID)
		throws HYAException
	{
		// Unlike loadReport, the result gets no instance name, is not marked loaded and is not
		// added to reportList.
		HYACSReport resultReport = null;
		HYAReportStrings reportStrings = getCSXUserSession().getReport(tmListener, reportID);
		
		if (reportStrings != null)
		{
			HYACSReport csReport = new HYACSReport(this.mCSCache, this, null);
			if (csReport.objectFromXML(reportStrings.getStrReportState()))
			{
				resultReport = csReport;
				resultReport.getReportProps().objectFromXML(reportStrings.getStrReportProps());
				resultReport.getReportProps().setReportID(reportID);
			}
		}
		
		return resultReport;
	}
	
	//*****************************************
	//This method is called to find out where to save in the DB
	//and return a result code
	//*****************************************
	public int validateSaveReport(IHYATransmitListener tmListener, HYACSReport report, HYAReportGroup group, HYAReportID newID, String reportName )
		throws HYAException
	{
		// Result codes: 0 when report is null or a lookup in the group throws; 1 when the group is
		// not writable; 2 when a same-named report in the group is read-only; 3 when it exists and
		// is writable, with newID set to its IDs; 5 when the name is free or no group is given.
		// Exceptions from the writability check are not caught and reach the caller.
		int result = 0;
		boolean isReadOnly = false;
		
		//Check validity
		if (report == null)
			return result;

		report.getReportProps();

		//Determine if the new ID points to a report group that we can write to or not
		if ((group != null) && (!isReportGroupWritable(tmListener, group.getID())))
			return 1;
			
		if (group != null)
		{
			try
			{
				//See if a report with the given name exists in the new group
				boolean reportExistsInGroup = reportNameExists(tmListener, reportName, group.getID());
				
				if (reportExistsInGroup == true)
				{
					//Report already exists in this group with the same name
					HYAReportID id = getReportByName(tmListener, reportName, group.getName());

					//Load the full report (this is expensive but necessary to know
					//if the report is read only or not)
					HYACSReport fullReport = this.getReport(tmListener, id);
					// If the full report cannot be read, isReadOnly stays false and the existing
					// report is treated as writable.
					if (fullReport != null )
						isReadOnly = fullReport.getReportProps().getReadOnly();

					if (isReadOnly)
					{
						result = 2;
					}
					else
					{
						newID.setReposGroupID (id.getReposGroupID());
						newID.setReposReportID(id.getReposReportID());
						result = 3;
					}
				}
				else
				{
					// newID must be non-null whenever group is non-null. Only the group part of
					// newID is set here.
					newID.setReposGroupID(group.getID());
					result = 5;
				}
			}
			catch (HYAException e)
			{
				//Ignored, the current result code is returned
			}
		}
		else
		{
			//No group given... this is a new report
			result = 5;
		}
		
		//Return the result code
		return result;
	}

	//*****************************************
	//Save a report to the server
	//*****************************************
	public boolean saveReport(IHYATransmitListener tmListener, HYACSReport csReport) throws HYAException
	{
		// Saving needs an existing repository ID with both a group part and a report part. Without
		// one, false is returned and the server is not contacted.
		boolean result = false;
		String strReportProps = null;
		String strReportState = null;
		
		//Check validity
		if ((csReport.getReportProps() == null) ||
			(csReport.getReportProps().getReportID() == null) ||
			(csReport.getReportProps().getReportID().getReposReportID() == null) ||
			(csReport.getReportProps().getReportID().getReposGroupID() == null))
			return false;

		//Set the dateLastModified field of the props object
		HYAReportProps reportProps = csReport.getReportProps();
		reportProps.setDateLastModifed(new Date());

		//Zero out the report ID so it is not changed
		HYAReportID keepReportID = reportProps.getReportID();
		// The ID is cleared so it is not written into the props XML. The server call takes the
		// repository report ID as its own argument instead.
		reportProps.setReportID(null);
	
		//Zero out the props
		HYAReportProps keepReportProps = reportProps;
		// Detaching the props keeps them out of the state XML. The props go to the server as a
		// separate string.
		csReport.setReportProps(null);
		
		//Zero out the instance name
		String keepInstName = csReport.getInstanceName();
		// The instance name is cleared so it is not written into the state XML.
		csReport.setInstanceName(null);
		
		try
		{
			//Convert the props and state to an XML string
			strReportProps  = keepReportProps.objectToXMLString();
			strReportState = csReport.objectToXMLString();
		}
		finally
		{
			//Put the instance name back
			csReport.setInstanceName(keepInstName);
			csReport.setReportProps(keepReportProps);
			// The props must be reattached before this line, because getReportProps would
			// otherwise return the null set above. The finally block leaves the report as it was
			// even if serialization throws.
			csReport.getReportProps().setReportID(keepReportID);
		}
		
		// This runs only after both strings were built and the report was restored, so the name
		// and IDs are read from the restored props.
		result = getCSXUserSession().saveReport(tmListener, csReport.getReportProps().getName(), csReport.getReportProps().getReportID().getReposReportID(), strReportProps, strReportState);
		return result;
	}

	//*****************************************
	//Save report as
	//*****************************************
	public boolean saveReportAs(IHYATransmitListener tmListener, Integer reportGroupID, String strReportGroupName, HYACSReport csReport) throws HYAException
	{
		// The report must have props, or a NullPointerException is thrown below.
		boolean result = false;
		String strReportProps = null;
		String strReportState = null;
		
		//Zero out the report ID so it is not copied to the new report
		HYAReportID keepReportID = csReport.getReportProps().getReportID();
		csReport.getReportProps().setReportID(null);

		//Zero out the props
		HYAReportProps keepReportProps = csReport.getReportProps();
		// Both dates are set on the kept props before serialization. They go into the saved XML
		// and stay on the in-memory props whatever the server returns.
		keepReportProps.setDateCreated(new Date());
		keepReportProps.setDateLastModifed(new Date());
		csReport.setReportProps(null);
	
		//Zero out the instance name
		String keepInstName = csReport.getInstanceName();
		csReport.setInstanceName(null);
		
		try
		{
			//Convert the props and state to an XML string
			strReportProps  = keepReportProps.objectToXMLString();
			strReportState = csReport.objectToXMLString();
		}
		finally
		{
			//Put the instance name back
			csReport.setInstanceName(keepInstName);
			csReport.setReportProps(keepReportProps);
			csReport.getReportProps().setReportID(keepReportID);
		}
		
		HYAReportID reportID = getCSXUserSession().saveReportAs(tmListener, csReport.getReportProps().getName(), reportGroupID, strReportGroupName, strReportProps, strReportState);
		if (reportID != null)
		{
			// The new repository ID replaces the restored one, so later saveReport calls write to
			// the copy. When the server returns null, the old ID stays.
			csReport.getReportProps().setReportID(reportID);
			result = true;
		}
		
		return result;
	}

	//*****************************************
	//Import the given report to the server and add
	//it to memory
	//*****************************************
	public HYACSReport importReport(IHYATransmitListener tmListener, IHYAXMLNodeGen reportNode) throws HYAException
	{
		HYACSReport resultReport = null;
		
		if (reportNode != null)
		{
			resultReport = newReport(tmListener, reportNode.toString());
			
			if (resultReport != null)
			{
				// newReport already assigned a server instance name. It is saved here and put back
				// after the node is read again, so the report stays tied to that instance.
				String instName = resultReport.getInstanceName();
				resultReport.objectFromXML(reportNode.toString());
				resultReport.setInstanceName(instName);
				applyPointOfView(resultReport, false);
				resolveSubVars(tmListener, resultReport);
				if (mDataSourceModifier != null)
					mDataSourceModifier.applyDataSourceModifier(tmListener, resultReport.listDataSources());
			}
		}
		
		return resultReport;
	}

	//*****************************************
	//Delete the specified report
	//*****************************************
	public boolean deleteReport(IHYATransmitListener tmListener, HYAReportID reportID) throws HYAException
	{
		return getCSXUserSession().deleteReport(tmListener, reportID);
	}

	//*****************************************
	//Delete the specified reports
	//*****************************************
	public boolean deleteReports(IHYATransmitListener tmListener, List reportIDs) throws HYAException
	{
		return getCSXUserSession().deleteReports(tmListener, reportIDs);
	}

	//*****************************************
	//Delete the specified report group
	//*****************************************
	public boolean deleteReportGroup(IHYATransmitListener tmListener, Integer reportGroupID) throws HYAException
	{
		return getCSXUserSession().deleteReportGroup(tmListener, reportGroupID);
	}
	
	//*****************************************
	//Remove a report from the user session's report
	//instance list.  We can only remove loaded reports
	//*****************************************
	public boolean removeReport(IHYATransmitListener tmListener, String instName) throws HYAException
	{
		boolean result = false;
		HYACSReport csReport = (HYACSReport) reportList.getInstance(instName);
		
		if (csReport != null)
		{
			// Only loaded reports are removed from the server and from the list. For any other
			// report, true is returned and the list is left unchanged.
			if (csReport.getHasBeenLoaded())
			{
				//Loaded report, so it has to be removed from the server as well
				result = getCSXUserSession().removeReport(tmListener, instName);
				// removeInstance is the left operand so it runs even when the server call returned
				// false. The result is true only if both removals succeed.
				result = reportList.removeInstance(instName) && result;
			}
			else
			{
				result = true;
			}
		}
		return result;
	}
	
	//*****************************************
	//Data source modifier
	//*****************************************
	public void setDataSourceModifierListener(IHYADataSourceModifier dataSourceModifier) 
	{ 
		mDataSourceModifier = dataSourceModifier; 
	}

	//*****************************************
	//Apply active point of views to the report
	//*****************************************
	public void applyPointOfView(HYACSReport report, boolean keepAxes)
	{
		new HYAPOVManager(this.getXMLParserClass(), this.getUserProps().getUserSettings().getPOVs());

		//No need to look for PVs, as they have already been refreshed
		
		HYAObjInstList sources = report.listDataSources();
		for (int i=0; i < sources.size(); i++)
			applyPointOfView((HYACSDataSource)sources.get(i), keepAxes);		
	}

	//*****************************************
	//Refresh personal variables attached to the report
	//*****************************************
	public void refreshPersonalVars(HYACSReport report)
	{
		HYAPersonalVarManager pvMgr = HYAPersonalVarManager.getManager(this.getXMLParserClass(), this.getUserProps());
		
		HYAObjInstList sources = report.listDataSources();
		for (int i=0; i < sources.size(); i++)
			pvMgr.refreshPVs((HYACSDataSource)sources.get(i));
	}

	//*****************************************
	//Resolve substitution vars in the report axes
	//*****************************************
	public void resolveSubVars(IHYATransmitListener tmListener, HYACSReport report)
	{
		HYAObjInstList sources = report.listDataSources();
		HYACSDataSource source  = null;
		List dims = null;
		List mems = null;
		HYAOLAPDimSelection dim  = null;
		HYAOLAPMember member = null;
		String resolvedName = null;
		
		for (int i=0; i < sources.size(); i++)
		{	
			source = (HYACSDataSource) sources.get(i);
			dims = source.getDimSelections();
			
			for (int j=0; j < dims.size(); j++)
			{
				dim = (HYAOLAPDimSelection) dims.get(j);
				mems = dim.getMembers();
				
				for (int k=0 ; k < mems.size() ; k++)
				{
					member = (HYAOLAPMember) mems.get(k);
					// Only names starting with "$" are treated as substitution variables. The
					// member name is kept, and only its resolved name is set.
					if (member.getName().startsWith("$"))
					{
						try
						{
							HYAOLAPMember resolvedMem = source.resolveSubVar(tmListener, member.getName(), dim.getName());
							// A null result or an exception leaves the member's resolved name
							// untouched.
							if (resolvedMem != null)
							{
								resolvedName = HYAOLAPSupport.getDisplayName(source.getLabelModeAlias(), true, resolvedMem, true);
								member.setResolvedName(resolvedName);
							}
						}
						catch (HYAException e)
						{
							//Do nothing... the sub var could not be resolved
						}
					}
				}
			}
		}
	}

	//*****************************************
	//Resolve substitution vars in the given member list
	//*****************************************
	public void resolveSubVars(IHYATransmitListener tmListener, HYACSDataSource source, List mems)
	{
		HYAOLAPMember member = null;
		String resolvedName = null;
		
		if ( mems == null )
			return;
		
		for (int k=0 ; k < mems.size() ; k++)
		{
			member = null;
			// Elements that are neither wrappers nor members are skipped. A null list returns at
			// once.
			if (mems.get(k) instanceof HYAOLAPMemberWrapper)
				member = ((HYAOLAPMemberWrapper)mems.get(k)).getMember();
			else if (mems.get(k) instanceof HYAOLAPMember)
				member = (HYAOLAPMember) mems.get(k);
			
			if (member != null)
				if ( member.getName().startsWith("$")  )
				{
					
					try
					{
						// The member's own dimension name is used here, since no dimension
						// selection is at hand.
						HYAOLAPMember resolvedMem = source.resolveSubVar(tmListener, member.getName(), member.getDimName());
						if (resolvedMem == null)
							continue;
						
						resolvedName = HYAOLAPSupport.getDisplayName(source.getLabelModeAlias(), true, resolvedMem, true);
						// a wrapped member also gets its displayed name changed
						member.setResolvedName(resolvedName);
						// A wrapper also has its display name set to the resolved name.
						if (mems.get(k) instanceof HYAOLAPMemberWrapper)
							((HYAOLAPMemberWrapper)mems.get(k)).setDisplayName(resolvedName);
					}
					catch (HYAException e)
					{
						//Do nothing... the sub var could not be resolved
					}
				}
		}		
	}

	//*****************************************
	//Apply a point of view to the given data source
	//*****************************************
	public void applyPointOfView(HYACSDataSource source, boolean keepAxes)
	{
		// Sources with POV turned off are left unchanged.
		if (source.getUsePOV())
		{
			HYAPOVManager povMgr= new HYAPOVManager(this.getXMLParserClass(), this.getUserProps().getUserSettings().getPOVs());
			HYAPersonalVarManager.getManager(this.getXMLParserClass(), this.getUserProps());
	
			// POVs are looked up by the connection ID as a string. Nothing changes unless that
			// connection has an active POV.
			String id = String.valueOf(source.getConnection().getID());

			//apply the POV....
			if (povMgr.activePOVExists(id))
				povMgr.applyPOVToDimSet(id, source.getDimensionSet(), keepAxes);
		}
	}

	//*****************************************
	//Get the client information strings
	//*****************************************
	public HYAInfo getClientInfo()
	{
		// This is built locally from the parser class, with no server call, unlike getServerInfo.
		return HYAInfo.getInfo(m_strXMLParserClass);
	}

	//*****************************************
	//Get the server information strings
	//*****************************************
   public HYAInfo getServerInfo(IHYATransmitListener tmListener) throws HYAException
   {
      return getCSXUserSession().getServerInfo(tmListener);
   }
   
	//*****************************************
	//Remove all reports
	//*****************************************
	public boolean removeAllReports(IHYATransmitListener tmListener) throws HYAException
	{
		boolean result = false;

		result = getCSXUserSession().removeAllReports(tmListener);
		// The list is cleared whatever the server returned, but not when the call throws.
		reportList.clear();
		
		return result;
	}
	
	//*****************************************
	//Retrieve the user role permissions
	//*****************************************
	public HYAUserRolePerms getUserRolePerms(IHYATransmitListener tmListener) throws HYAException
	{
		return getCSXUserSession().getUserRolePerms(tmListener);
	}

	//*****************************************
	//Gets the instance names for instance permissions
	//*****************************************
	private String[] getInstancePerms(IHYATransmitListener tmListener, Integer reportGroupID) throws HYAException
	{
		String[] instancePerms = null;

		HYAReposReportGrp reportGrp = getReposReportGrp(tmListener, reportGroupID);

		LinkedList links = reportGrp.getObjectLinkList();
		// The array holds one entry per object link, in list order.
		instancePerms = new String[links.size()];
		Iterator linkItr = links.iterator();

		for (int i = 0; i < instancePerms.length; i++)
		{
			HYAReposObjLink link = (HYAReposObjLink) linkItr.next();
			instancePerms[i] = link.getInstPermName();
		}
		
		return instancePerms;
	}

	//*****************************************
	//Is the report group writable from the client side
	//*****************************************
	public boolean isReportGroupWritable(IHYATransmitListener tmListener, Integer reportGroupID) 
		throws HYAException
	{
		boolean result = false;
		// A null group ID counts as writable.
		if (reportGroupID != null)
		{
			String[] instancePerms = getInstancePerms(tmListener, reportGroupID);
			if (instancePerms != null)
			{
				for (int z = 0; z < instancePerms.length; z++)
				{
					// Any one of these exact, case-sensitive permission names is enough. An empty
					// link list gives false.
					if ((instancePerms[z].equals("Delete") 
							|| instancePerms[z].equals("Creator")
							|| instancePerms[z].equals("Update")))
						
						return true;
				}
				return result;
			}
		}
		else
			return true;

		return result;
	}

	//*****************************************
	//Test a JDBC connection on the server
	//*****************************************
	public boolean testJDBCConnection(IHYATransmitListener tmListener, HYAJDBCConnectParams connectParams)
		throws HYAException
	{
		return getCSXUserSession().testJDBCConnection(tmListener, connectParams);
	}
	
	//*****************************************
	//Do a relational query
	//*****************************************
	public HYAOLAPDrillThrough doRelationalQuery(IHYATransmitListener tmListener, HYARelationalDTModel relationalModel, List memList, boolean labelModeAlias)
		throws HYAException
	{
		return getCSXUserSession().doRelationalQuery(tmListener, relationalModel, memList, labelModeAlias);
	}
	
	//*****************************************
	//Get the columns for a relational model (fully resolved with no substitution vars)
	//*****************************************
	public List getColumnsForSQLQuery(IHYATransmitListener tmListener, HYARelationalDTModel relationalModel)
		throws HYAException
	{
		return getCSXUserSession().getColumnsForSQLQuery(tmListener, relationalModel);
	}
	
	//*****************************************
	//Sets the server variables for the user session
	//*****************************************
	public Integer setServerVariables(String[] varList){

	    return new Integer(0);
	}	
	/**********************************************************
	 * Check if the HFM plug-in is supported by the server
	 * @return boolean
	 **********************************************************/
	public boolean isHFMPlugInSupported(IHYATransmitListener tmListener) throws HYAException
	{
		return getCSXUserSession().isHFMPlugInSupported(tmListener);
	}
	

}
