/*
 * Server-side user session that keeps the reports a user has open in memory and passes report,
 * report-group, user-property and permission requests to the repository and security services
 * reached through the session cache. newReport and loadReport build HYASSReport objects and
 * register them in m_reportList; getObjInst finds them by instance name, and removeReport or
 * removeAllReports drops them. The listing methods turn repository records into HYAReportGroup or
 * HYAReportProps objects, sort them by name in a TreeSet and copy the result into a LinkedList.
 * The cache created for the base class is also handed to the transport, so both work on the same
 * session state.
 */
package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.HYAObjInstList;
import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.analyzer_base.server.HYASSX_Base;
import com.brinera.analyzer.analyzer_base.server.IHYASSBaseXML;
import com.brinera.analyzer.analyzer_base.server.IHYAServerSession;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.securitystd.securitystdimpl.HYASecPropsStd;
import com.brinera.analyzer.usersession_base.HYABaseReport;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.HYAReportStrings;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.usersession_base.HYAUserRolePerms;
import com.brinera.analyzer.usersession_base.IHYAXUserSession;
import com.brinera.analyzer.usersession_base.relational_dt.HYAJDBCConnectParams;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTQuery;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.general.HYAInfo;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.IHYAObjCache;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

public class HYASSUserSession extends HYASSBaseSession implements IHYAXUserSession, IHYAServerSession {
	/**
	 * Passed to the base constructor as this session's object name.
	 */
	public final static String OBJECTNAME = "UserSession";

	// Server side reports
	protected HYAObjInstList m_reportList;
	
	// Buddy for sending the user session object
	protected HYASSXUserSession		mSSXUserSession = null;

	/**
	 * The base constructor must run first because it creates the cache that the transport below is
	 * built with; the report list starts empty.
	 */
	public HYASSUserSession() {
		super(OBJECTNAME, new HYASSCache(null));
		m_reportList = new HYAObjInstList();
		// create the session sender
		// the listener will be this user session instance and the
		// cache will be the ssCache that is constructed above in 
		// the parent (HYASSBaseSession)
		mSSXUserSession = new HYASSXUserSession(this, super.getCache());
	}	
   
	/**
	 * Returns the same transport instance made in the constructor on every call.
	 */
	public HYASSX_Base getTransport() {
		return mSSXUserSession;
	}
	
	/**
	 * objectName is ignored and the lookup uses only the instance name; the cast holds because
	 * newReport and loadReport add only HYASSReport objects to the list.
	 */
	public IHYASSBaseXML getObjInst(String objectName, String instanceName) {
		HYASSReport ssReport = (HYASSReport) m_reportList.getInstance(instanceName);
		return ssReport;
	}

	/**
	 * Needs no setup and always reports success.
	 */
	public Boolean init() {
		return Boolean.TRUE;
	}

	/**
	 * After the base class stores the cache, reads the global MaxDataCellLimit property into the
	 * static HYASSOLAP.MAXCELLS, which every session shares. If the property is absent the limit
	 * is left alone; a non-numeric value throws NumberFormatException, which is swallowed, so the
	 * earlier limit also stays.
	 */
	public void setObjCache(IHYAObjCache objCache) {
		super.setObjCache(objCache);
		try {
			// set the global max cell count for server side cell validation
			String strMaxCells = super.ssCache.getGlobalPropValue("MaxDataCellLimit");
			if (strMaxCells != null)
				HYASSOLAP.MAXCELLS = new Integer(strMaxCells);
		} catch (Exception ex) {
		}
	}

	/**
	 * Orders report props by name ignoring case, then case-sensitively to break ties. For "sales"
	 * against "Sales", the ignore-case result is 0, and then 'S' (83) sorts before 's' (115), so
	 * "Sales" comes first. Names that match exactly compare as 0, so the TreeSet in listReports
	 * keeps only the first of them.
	 */
	private class ReportComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			HYAReportProps props1 = (HYAReportProps) o1;
			HYAReportProps props2 = (HYAReportProps) o2;
			int result = props1.getName().compareToIgnoreCase(props2.getName());
			if (result == 0)
				result = props1.getName().compareTo(props2.getName());
			return result;
		}
	}

	/**
	 * Uses the same name ordering as ReportComparator, with the group ID as a last tie-break, so
	 * groups that share a name but have different IDs all stay in the sorted set.
	 */
	private class ReportGroupComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			int result = 0;
			HYAReportGroup grp1 = (HYAReportGroup) o1;
			HYAReportGroup grp2 = (HYAReportGroup) o2;
			result = grp1.getName().compareToIgnoreCase(grp2.getName());
			if (result == 0)
				result = grp1.getName().compareTo(grp2.getName());
			if (result == 0)
				result = grp1.getID().compareTo(grp2.getID());
			return result;
		}
	}

	// User Session implementation
	public boolean saveUserProps(IHYATransmitListener tmListener, HYASecUser user, HYAUserProps userProps) throws HYASecException {
		// Returns false and leaves the security store alone when user is null. Otherwise it writes
		// userProps as XML into the user's property string and saves the whole user under its own
		// ID.
		boolean result = false;

		HYASecUser currentUser = user;

		if (currentUser != null) {
			// Save the user props as a string
			currentUser.setUserProperties(((HYAXMLBase) userProps).objectToXMLString());

			// Use security interface to save user props as part of user
			IHYASecGen sec = super.ssCache.getSecurity();
			sec.updateUser(currentUser.getUserID(), currentUser);

			result = true;
		}

		return result;
	}

	public boolean reportNameExists(IHYATransmitListener tmListener, String reportName, Integer reportGrpID) throws HYAReposException {
		// Returns false without asking the repository when either argument is null; the group ID
		// is sent as its decimal string.
		boolean result = false;
		IHYAReposGen repository = super.getRepos();
		if ((reportName != null) && (reportGrpID != null))
			result = repository.checkReportNameExist(reportName, reportGrpID.toString());

		return result;
	}

	/**
	 * Loads the stored report as the current user, then replaces its name and props XML and clears
	 * its state before the update. A null group ID returns false before anything is written. The
	 * return value comes from updateReport only.
	 */
	public boolean updateReportProps(IHYATransmitListener tmListener, HYAReportID reportID, HYAReportProps reportProps) throws HYAReposException {
		boolean result = false;
		if ((reportID != null) && (reportProps != null)) {
			IHYAReposGen repository = super.getRepos();
			if (repository != null) {
				HYAReposReport reposReport = null;

				reposReport = repository.getReport(super.ssCache.getCurrentUser().getUserID(), reportID.getReposReportID().toString());
				if (reposReport != null) {
					reposReport.setName(reportProps.getName());
					reposReport.setReportProps(((HYAXMLBase) reportProps).objectToXMLString());
					reposReport.setState(null);

					Integer reportGroupID = reportID.getReposGroupID();
					if (reportGroupID == null) // we must have the report group id for the move
						return false;

					// Update and reassign group id to the report
					result = repository.updateReport(super.ssCache.getCurrentUser().getUserID(), reposReport);
					// The move runs after the update even when the update returned false, and its
					// own result is not checked.
					repository.moveReportToReportGroup(super.ssCache.getCurrentUser().getUserID(), reportID.getReposReportID().toString(), reportGroupID.toString());
				}
			}
		}
		return result;
	}

	// reports and report groups
	public List listReportGroups(IHYATransmitListener tmListener, String userID) throws HYAReposException {
		// Build up a sorted list of the report groups and load into a linked list (resulting list)
		List resultList = null;
		// The comparator sorts the groups and also merges any entries it finds equal.
		TreeSet sortList = new TreeSet(new ReportGroupComparator());

		// A null userID returns null, not an empty list.
		if (userID != null) {
			IHYAReposGen repository = super.getRepos();

			LinkedList groups = repository.getAllReportGroupsForUser(userID, userID);
			HYAReportGroup group = null;
			HYAReposReportGrp reposGroup = null;
			Iterator itr = groups.iterator();

			while (itr.hasNext()) {
				// The XML props are applied first, so the ID, name and showOnDesktop set from the
				// repository record below replace any values the XML carried.
				group = new HYAReportGroup(super.ssCache.getClassFactory().getXMLClassName());
				reposGroup = (HYAReposReportGrp) itr.next();

				// Get the group props
				String strReportGroup = reposGroup.getProps();
				if (strReportGroup != null) {
					((HYAXMLBase) group).objectFromXML(strReportGroup);
				}
				// The repository's corporate flag becomes the group's showOnDesktop flag.
				group.setShowOnDesktop(reposGroup.getCorporate());
				group.setID(reposGroup.getReportGroupID());
				group.setName(reposGroup.getName());
				sortList.add(group);
			}

			// finalize sorted list
			resultList = new LinkedList();
			itr = sortList.iterator();
			while (itr.hasNext())
				resultList.add(itr.next());
		}

		return resultList;
	}

	public List listReports(IHYATransmitListener tmListener, String userID, Integer reportGrpID) throws HYAReposException {
		// Build up a sorted list of the reports and load into a linked list (resulting list)
		List resultList = null;
		TreeSet sortList = new TreeSet(new ReportComparator());

		IHYAReposGen repository = super.getRepos();
		// reportGrpID must not be null, because toString is called on it here.
		List reports = repository.getReports(userID, reportGrpID.toString(), "0");

		Iterator itr = reports.iterator();
		while (itr.hasNext()) {
			HYAReposReport reposReport = (HYAReposReport) itr.next();
			HYAReportProps reportProps = new HYAReportProps(super.ssCache.getClassFactory().getXMLClassName());

			// Reports whose props XML does not parse are left out of the result.
			if (((HYAXMLBase) reportProps).objectFromXML(reposReport.getReportProps())) {
				HYAReportID reportID = new HYAReportID(super.ssCache.getClassFactory().getXMLClassName());

				// Each report ID joins the repository report ID with the group the caller asked
				// for.
				reportID.setReposReportID(reposReport.getReportID());
				reportID.setReposGroupID(reportGrpID);
				reportProps.setReportID(reportID);
				sortList.add(reportProps);
			}
		}

		// finalize sorted list
		resultList = new LinkedList();
		itr = sortList.iterator();
		while (itr.hasNext())
			resultList.add(itr.next());

		return resultList;
	}

	public String newReport(IHYATransmitListener tmListener, String strReportState) {
		HYASSReport ssReport = new HYASSReport(super.ssCache, null);

		// The state XML is optional, and the result of parsing it is not checked.
		if (strReportState != null)
			((HYAXMLBase) ssReport).objectFromXML(strReportState);

		// The instance name is cleared before the add and read only after it, so the caller gets
		// whatever name the report holds once it is in m_reportList.
		ssReport.setInstanceName(null);
		m_reportList.add(ssReport);
		return ssReport.getInstanceName();
	}

	public HYAReportGroup getReportGroupByID(IHYATransmitListener tmListener, Integer groupID) throws HYAReposException {
		HYAReportGroup resultGroup = null;

		// A null ID returns null. Unlike listReportGroups, no props XML is loaded, so only the ID,
		// name and showOnDesktop are filled in.
		if (groupID != null) {
			HYAReposReportGrp reposGroup = super.getRepos().getReportGroup(super.ssCache.getCurrentUser().getUserID(), groupID.toString());
			resultGroup = new HYAReportGroup(super.ssCache.getClassFactory().getXMLClassName());
			resultGroup.setShowOnDesktop(reposGroup.getCorporate());
			resultGroup.setID(reposGroup.getReportGroupID());
			resultGroup.setName(reposGroup.getName());
		}

		return resultGroup;
	}

	public HYAReportID getReportByName(IHYATransmitListener tmListener, String strReportName, String strReportGroupName) throws HYAReposException {
		HYAReportID resultReportID = null;

		HYAReposReportID reposReportID = super.getRepos().getReportID(strReportName, strReportGroupName);
		// Returns null when the repository finds no report with that name in that group.
		if (reposReportID != null) {
			resultReportID = new HYAReportID(super.ssCache.getClassFactory().getXMLClassName());
			resultReportID.setReposReportID(reposReportID.getReposReportID());
			resultReportID.setReposGroupID(reposReportID.getReposGroupID());
		}

		return resultReportID;
	}

	public HYAReportStrings loadReport(IHYATransmitListener tmListener, HYAReportID reportID) throws HYAReposException {
		HYAReportStrings result = null;
		IHYAReposGen repository = super.getRepos();
		HYAReposReport reposReport = repository.getReport(super.ssCache.getCurrentUser().getUserID(), reportID.getReposReportID().toString());

		if (reposReport != null) {
			String strReportProps = reposReport.getReportProps();
			// getState() is called without a null check, so a stored report is expected to carry a
			// state object.
			String strReportState = reposReport.getState().getReportState();
		
			HYASSReport ssReport = new HYASSReport(super.ssCache,null);
			
			// The state XML is parsed first. Because && stops early, the props XML is parsed only
			// if the state XML succeeds. If either parse fails, nothing is registered and the
			// method returns null.
			if (((HYAXMLBase)ssReport).objectFromXML(strReportState) && ( ((HYAXMLBase)((HYABaseReport)ssReport).getReportProps()).objectFromXML(strReportProps))) {
				(((HYABaseReport)ssReport).getReportProps()).setReportID(reportID);
				((HYABaseReport)ssReport).setInstanceName(null);
				m_reportList.add(ssReport);
				// The result returns both stored XML strings together with the new instance's
				// name.
				result = new HYAReportStrings(strReportState, strReportProps, ((HYABaseReport)ssReport).getInstanceName());
			}
		}
		return result;
	}

	/**
	 * Returns the stored XML strings without creating or registering a session instance. A null
	 * reportID yields null.
	 */
	public HYAReportStrings getReport(IHYATransmitListener tmListener, HYAReportID reportID) throws HYAReposException {
		HYAReportStrings result = null;

		if (reportID != null) {
			HYAReposReport reposReport = null;
			IHYAReposGen repository = super.getRepos();
			reposReport = repository.getReport(super.ssCache.getCurrentUser().getUserID(), reportID.getReposReportID().toString());

			if (reposReport != null) {
				result = new HYAReportStrings();
				result.setStrReportProps(reposReport.getReportProps());
				result.setStrReportState(reposReport.getState().getReportState());
			}
		}
		return result;
	}

	public boolean saveReport(IHYATransmitListener tmListener, String strReportName, Integer reportID, String strReportProps, String strReportState) throws HYAReposException {
		boolean result = false;

		// All four arguments are required; if any is null the method returns false and writes
		// nothing.
		if ((strReportName != null) && (reportID != null) && (strReportProps != null) && (strReportState != null)) {
			IHYAReposGen repository = super.getRepos();

			if (repository != null) {
				// Save report to repository
				HYAReposReport reposReport = new HYAReposReport();
				reposReport.setReportID(reportID);
				reposReport.setName(strReportName);
				reposReport.setReportProps(strReportProps);
				reposReport.setReportTypeID(new Integer(3));
				reposReport.getState().setReportState(strReportState);

				result = repository.updateReport(super.ssCache.getCurrentUser().getUserID(), reposReport);
			}
		}
		return result;
	}

	public HYAReportID saveReportAs(IHYATransmitListener tmListener, String strReportName, Integer reportGroupID, String strReportGroupName, String strReportProps, String strReportState) throws HYAReposException {
		HYAReportID result = null;

		// A null name, props or state returns null and writes nothing.
		if ((strReportName != null) && (strReportProps != null) && (strReportState != null)) {
			IHYAReposGen repository = super.getRepos();

			if (repository != null) {
				// Save report to repository
				HYAReposReport reposReport = new HYAReposReport();
				reposReport.setName(strReportName);
				reposReport.setReportProps(strReportProps);
				reposReport.setReportTypeID(new Integer(3));
				reposReport.getState().setReportState(strReportState);

				// Make sure report group is available FIRST
				if (reportGroupID == null) {
					HYAReposReportGrp reposReportGroup = new HYAReposReportGrp();
					reposReportGroup.setName(strReportGroupName);
					// Create a public group for all users
					reposReportGroup.setCorporate(true);
					reposReportGroup.setProps(null);
					String strReportGroupID = repository.addReportGroup(super.ssCache.getCurrentUser().getUserID(), super.ssCache.getCurrentUser().getUserID(), reposReportGroup);
					reportGroupID = null;
					
					if (HYAUtil.isNumeric(strReportGroupID))
						reportGroupID = new Integer(strReportGroupID); 
				}

				if (reportGroupID != null) {
					// addReport returns the new ID as a string; a non-numeric value would throw
					// NumberFormatException here, after the report was already added.
					Integer iReportID = new Integer(repository.addReport(super.ssCache.getCurrentUser().getUserID(), super.ssCache.getCurrentUser().getUserID(), reportGroupID.toString(), reposReport));

					// The returned ID pairs the new report ID with the group used, which may be
					// the group just created.
					HYAReportID reportID = new HYAReportID(super.ssCache.getClassFactory().getXMLClassName());
					reportID.setReposReportID(iReportID);
					reportID.setReposGroupID(reportGroupID);
					result = reportID;
				}
			}
		}
		return result;
	}

	public boolean deleteReport(IHYATransmitListener tmListener, HYAReportID reportID) throws HYAReposException {
		// reportID must not be null; only the repository copy is deleted, and any open instance in
		// m_reportList stays.
		IHYAReposGen repository = super.getRepos();
		boolean result = repository.deleteReport(super.ssCache.getCurrentUser().getUserID(), reportID.getReposReportID().toString());

		return result;
	}

	public boolean deleteReports(IHYATransmitListener tmListener, List reportIDs) throws HYAException {
		// Starts as true so an empty list succeeds. &= keeps deleting after a failure but records
		// it; for example true, false, true ends as false. An exception stops the loop, and any
		// earlier deletions stay.
		boolean result = true;
		Iterator itr = reportIDs.iterator();
		while (itr.hasNext()) {
			HYAReportID reportID = (HYAReportID) itr.next();
			result &= deleteReport(null, reportID);
		}

		return result;
	}

	public boolean deleteReportGroup(IHYATransmitListener tmListener, Integer reportGroupID) throws HYAReposException {
		IHYAReposGen repository = super.getRepos();
		// The group is deleted as the current user; a null reportGroupID throws
		// NullPointerException.
		boolean result = repository.deleteReportGroup(super.ssCache.getCurrentUser().getUserID(), reportGroupID.toString(), new String("0"));

		return result;
	}

	/**
	 * Affects only the in-memory instance list and never the repository. A null name returns
	 * false.
	 */
	public boolean removeReport(IHYATransmitListener tmListener, String instanceName) {
		boolean result = false;

		if (instanceName != null) {
			@SuppressWarnings("unused")
			HYASSReport ssReport = (HYASSReport) m_reportList.getInstance(instanceName);
			result = m_reportList.removeInstance(instanceName);
		}

		return result;
	}

	/**
	 * Drops every open instance without touching the repository, and always reports success.
	 */
	public boolean removeAllReports(IHYATransmitListener tmListener) {
		m_reportList.clear();
		return true;
	}

	public HYAUserRolePerms getUserRolePerms(IHYATransmitListener tmListener) throws HYASecException {
		// Each permission is checked with the current user ID as both user arguments.
		HYAUserRolePerms userRolePerms = new HYAUserRolePerms(super.ssCache.getClassFactory().getXMLClassName());
		String strUserID = super.ssCache.getCurrentUser().getUserID();
		
		IHYASecProps m_ISecProps = new HYASecPropsStd();

		IHYASecGen sec = super.ssCache.getSecurity();
		
		String strObjTypeID = m_ISecProps.getSecObjTypePermPropertyID("Designer");
		// The designer check passes the same ID as both the type and the super-type.
		userRolePerms.setPermDesigner(sec.authenticateObjectTypePermForUser(strUserID, strUserID, strObjTypeID, strObjTypeID));

		strObjTypeID = m_ISecProps.getSecObjTypePermPropertyID("ReportUpdate");
		String strObjSuperTypeID = m_ISecProps.getSecObjTypePermPropertyID("ReportSuper");
		// Create-report permission checks ReportUpdate against ReportSuper.
		userRolePerms.setPermCreateReports(sec.authenticateObjectTypePermForUser(strUserID, strUserID, strObjTypeID, strObjSuperTypeID));

		strObjTypeID = m_ISecProps.getSecObjTypePermPropertyID("DatabaseAdd");
		strObjSuperTypeID = m_ISecProps.getSecObjTypePermPropertyID("DatabaseSuper");
		userRolePerms.setPermCreateDatabases(sec.authenticateObjectTypePermForUser(strUserID, strUserID, strObjTypeID, strObjSuperTypeID));
		
		// Save permission is not checked on its own; it copies the create-report result.
		userRolePerms.setPermSaveReports(userRolePerms.getPermCreateReports());

		return userRolePerms;
	}

	public HYAInfo getServerInfo(IHYATransmitListener tmListener) {
		// Builds the server info with the class factory's XML class name.
		return HYAInfo.getInfo(super.ssCache.getClassFactory().getXMLClassName());
	}

	public boolean testJDBCConnection(IHYATransmitListener tmListener, HYAJDBCConnectParams connectParams) throws HYAException {
		// A new query object is made on each call and nothing is kept between calls.
		HYARelationalDTQuery relationalQuery = new HYARelationalDTQuery(this.getXMLParserClass());

		return relationalQuery.testJDBCConnection(connectParams);
	}

	public HYAOLAPDrillThrough doRelationalQuery(IHYATransmitListener tmListener, HYARelationalDTModel relationalModel, List memList, boolean labelModeAlias) throws HYAException {
		HYAOLAPDrillThrough result = null;
		// Runs the drill-through through a query object made just for this call.
		HYARelationalDTQuery relationalQuery = new HYARelationalDTQuery(this.getXMLParserClass());

		result = relationalQuery.processQuery(relationalModel, memList, labelModeAlias);
		return result;
	}

	public List getColumnsForSQLQuery(IHYATransmitListener tmListener, HYARelationalDTModel relationalModel) throws HYAException {
		// Returns the column list worked out for the model's SQL by a query object made just for
		// this call.
		HYARelationalDTQuery relationalQuery = new HYARelationalDTQuery(this.getXMLParserClass());

		List result = relationalQuery.getColumnsForQuery(relationalModel);

		return result;
	}

	public boolean isHFMPlugInSupported(IHYATransmitListener tmListener) throws HYAException {
		// Answered directly by the session cache.
		return super.ssCache.isHFMPlugInSupported();
	}

	public void freeResources() {
		// Closes the OLAP connections held in the shared cache; open report instances in
		// m_reportList are not cleared.
		super.ssCache.closeAllOlapConnections();
	}
}
