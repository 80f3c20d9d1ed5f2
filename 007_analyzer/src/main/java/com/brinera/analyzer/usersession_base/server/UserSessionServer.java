package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.AnalyzerContext;
import com.brinera.analyzer.analyzer_base.server.ServerComponent;
import com.brinera.analyzer.olap.common.CellGrid;
import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.repository.common.HYAReposReportState;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.resource.ResourceMessages;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.securitystd.securitystdimpl.HYASecPropsStd;
import com.brinera.analyzer.usersession_base.ReportContent;
import com.brinera.analyzer.usersession_base.ReportDetail;
import com.brinera.analyzer.usersession_base.ReportGroup;
import com.brinera.analyzer.usersession_base.ReportLocator;
import com.brinera.analyzer.usersession_base.ReportLocator2;
import com.brinera.analyzer.usersession_base.UserRolePerms;
import com.brinera.analyzer.usersession_base.UserSessionApi;
import com.brinera.analyzer.usersession_base.relational_dt.JdbcConnectionInfo;
import com.brinera.analyzer.usersession_base.relational_dt.RelationalQuery;
import com.brinera.analyzer.usersession_base.relational_dt.RelationalQueryRunner;
import com.brinera.analyzer.interop.HubConnection;
import com.brinera.analyzer.utils.exception.GeneralException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.exception.security.SecurityException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.ServerInfo;

import java.util.AbstractSequentialList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * This User Session object resides on the server.
 * 
 */
public class UserSessionServer extends UserSessionServer2 implements UserSessionApi, ServerComponent {

	/**
	 * SUPER:
	 * This is the object that is used by the Transport object to get back/forth
	 * to the "Client End" for the Server.
	 * 
	 */
	protected UserSessionState mSSXUserSession = null;

	/**
	 * CONSTRUCTOR:
	 * 
	 */
	public UserSessionServer() {
		super("UserSession", new com.brinera.analyzer.analyzer_base.server.DelegatingAnalyzerContext(null));
		mSSXUserSession = new UserSessionState(this, getSessionCache());
	}

	/**
	 * Returns the TRANSPORT object.
	 * 
	 * @return
	 */
	public com.brinera.analyzer.analyzer_base.server.BaseServerHandler getTransport() {
		return mSSXUserSession;
	}

	/**
	 * Initializes the session.
	 * 
	 * @return
	 */
	public Boolean init() {
		return Boolean.TRUE;
	}

	public void setObjCache(com.brinera.analyzer.utils.general.AnalyzerContext aaObjCache) {
		super.setObjCache(aaObjCache);
		//Max Data Cell Limit init.
		try {
			String lsLimit = ssCache.getGlobalProperty("MaxDataCellLimit");
			if (lsLimit != null) {
				OlapSessionServer.maxCellCount = new Integer(lsLimit);
			}
		} catch (Exception ignore) {
			//nothing to do except leave default value of maxCellCount in place...
		}
	}

	/**
	 * This Method saves the User's User Properties to Disk.
	 * 
	 * @param aaModule is the Method Context from the Analyzer Base Layer.
	 * @param aaUser is the current user information.
	 * @param asProps is the user's serialized user properties.
	 * @return true=successful load, false otherwise.
	 * @throws SecurityException for error cases.
	 */
	public boolean saveUserProps(AnalyzerContext aaModule, HYASecUser aaUser, String asProps) throws SecurityException {
		HYASecUser loUser = aaUser;
		boolean ldResult = false;
		if (loUser != null) {
			loUser.setUserProps(asProps);
			ssCache.getSecurity().updateUser(loUser.getUserId(), loUser);
			ldResult = true;
		}
		return ldResult;
	}

	/**
	 * Determines if the Report Name Exists per the Current User.
	 * 
	 * @param aaModule is the Method Context from the Analyzer Base Layer.
	 * @param aNewReportName is the Name of the Report.
	 * @param asGroupID is the Identifier for the Group.
	 * @throws RepositoryException for error cases.
	 */
	public boolean reportNameExists(AnalyzerContext aaModule, String aNewReportName, Integer asGroupID) throws RepositoryException {
		boolean ldExists = false;
		IHYAReposGen lpRepos = getRepository();
		if (aNewReportName != null && asGroupID != null) {
			// DB Call
			ldExists = lpRepos.reportNameExists(aNewReportName, asGroupID.toString());
		}
		return ldExists;
	}

	/**
	 * Determines if the Report Group Name Exists per the Current User.
	 * 
	 * @param aaModule is the Method Context from the Analyzer Base Layer.
	 * @param asReportName is the Name of the Report.
	 * @param asGroupName is the Name of the Group to check.
	 * @throws RepositoryException for error cases.
	 */
	public boolean reportGroupNameExists(AnalyzerContext aaModule, String asReportName, String asGroupName) throws RepositoryException {
		boolean ldExists = false;
		IHYAReposGen lpRepos = getRepository();
		if (asGroupName != null) {
			// DB Call
			ldExists = lpRepos.reportGroupNameExists(asGroupName);
		}
		return ldExists;
	}

	/**
	 * Performs an examinination of the ReportLocator to ensure that it has the
	 * REPORTID and REPORTGRPID that is is corresponds to in the persistent
	 * store (via calls that only pass the Group/Report Names and not
	 * the *_ID's).
	 * 
	 * @param aaModule is the Method Context from the Analyzer Base Layer.
	 * @param asCurrUser is the unique identifier for the current user.
	 * @param aaLocator is the current Report Locator unique information.
	 * @return ReportLocator, else null for error cases.
	 * @throws RepositoryException for error cases.
	 */
	public ReportLocator validateID(AnalyzerContext aaModule, String asCurrUser, ReportLocator aaLocator) throws RepositoryException {
		ReportLocator loNewLoc = new ReportLocator();
		HYAReposReport loReport = null;
		ReportLocator2 ldRepLoc = null;
		ReportGroup loRepGrp = null;
		int liRepID = 0;
		int liGrpID = 0;
		IHYAReposGen lpRepos = getRepository();
		if (aaLocator != null) {
			if (aaLocator.getReportId() != null) {
				loReport = lpRepos.getReport(asCurrUser, aaLocator.getReportId().toString());
			}
			if (loReport == null && aaLocator.getReportName() != null) {
				//if not found by ID, find Name:
				ldRepLoc = getReportByName(aaModule, aaLocator.getReportName(), aaLocator.getGroupName());
			}
			if (aaLocator.getGroupId() != null) {
				try {
					//start by trying to find by ID:
					loRepGrp = getReportGroupByID(aaModule, aaLocator.getGroupId());
				} catch (Exception e) {
					loRepGrp = null;
				}
			}
			if (loRepGrp == null && aaLocator.getGroupName() != null) {
				//if not found by ID, then try by Name:
				loRepGrp = getReportGroupByName(aaModule, aaLocator.getGroupName());
			}
			if (loRepGrp == null) {
				//can be no report without a group to hold it:
				return null;
			}
			loNewLoc.setGroupName(loRepGrp.getName());
			loNewLoc.setGroupId(loRepGrp.getId());
			if (aaLocator.getReportId() != null || aaLocator.getReportName() != null) {
				if (loReport != null) {
					loNewLoc.setReportName(loReport.getName());
					loNewLoc.setReportId(loReport.getId());
				} else if (ldRepLoc != null) {
					//for that case where the ID passed in Locator did not find one,
					// but doing by Name did find one:
					loNewLoc.setReportName(aaLocator.getReportName());
					loNewLoc.setReportId(ldRepLoc.getReportId());
				}
			}
		}
		return loNewLoc;
	}

	/**
	 * Updates the Report Details for this Report.
	 * 
	 * @param aaModule is the Method Context from the Analyzer Base Layer.
	 * @param aaReportNewLocator is the current Report Locator unique 
	 * 			information that help find the report.
	 * @param aaDetail is the new Report Details Object in its entirety.
	 * @return true means successful, false means failure.
	 * @throws RepositoryException for error cases.
	 */
	public boolean updateReportProps(AnalyzerContext aaModule, ReportLocator2 aaReportNewLocator, ReportDetail aaDetail) throws RepositoryException {
		boolean ldResult;
		ldResult = false;
		if (aaReportNewLocator != null && aaDetail != null) {
			IHYAReposGen lpRepos = getRepository();
			if (lpRepos != null) {
				String lsRepRecord = null;
				HYAReposReport lpReportRec = lpRepos.getReport(ssCache.getCurrentUser().getUserId(), aaReportNewLocator
						.getReportId().toString());
				if (lpReportRec != null) {
					// Set the Params
					lpReportRec.setName(aaDetail.getName());
					// Internal Flags
					lsRepRecord = aaDetail.objectToXMLString();
					lpReportRec.setReportXml(lsRepRecord);
					lpReportRec.setState((HYAReposReportState) null);
					Integer lsGrpID = aaReportNewLocator.getGroupId();
					if (lsGrpID == null) {
						// no longer support detached reports:
						return false;
					}
					// The Report Data (BLOB) is left untouched.
					// Do the Save
					ldResult = lpRepos.updateReport(ssCache.getCurrentUser().getUserId(), lpReportRec);
					//However, in this case, could still have reference to old grp ID
					// Put the Report in the Group
					lpRepos.moveReportToGroup(ssCache.getCurrentUser().getUserId(), aaReportNewLocator.getReportId().toString(), lsGrpID.toString());
				}
			}
		}
		return ldResult;
	}

	/**
	 * Lists off the Report Groups for the Current User.
	 * 
	 * @param aaModule is the Method Context from the Analyzer Base Layer.
	 * @param asReportName is the name of the report to look for.
	 * @return List of ReportGroup Objects, else null if no name is given.
	 * @throws RepositoryException for error cases.
	 */
	public List listReportGroups(AnalyzerContext aaModule, String asReportName) throws RepositoryException {
		List ioLinkList = null;
		TreeSet<ReportGroup> ioOrder =
				new TreeSet<ReportGroup>(new ReportGroupComparator());
		if (asReportName != null) {
			AbstractSequentialList ldList =
					getRepository().listReportGroups(asReportName, asReportName);
			HYAReposReport lpReportRec = null;
			HYAReposReportState lpRepState = null;
			HYAReposReportGrp lpGroupRecs = null;
			Iterator ldItr = ldList.iterator();
			while (ldItr.hasNext()) {
				ReportGroup loRepGrp = new ReportGroup();
				lpGroupRecs = (HYAReposReportGrp) ldItr.next();
				//the group record needs to be added to the TreeSet (for auto-sorting):
				String lpGroupStr = lpGroupRecs.getGroupXml();
				if (lpGroupStr != null) {
					if (!loRepGrp.objectFromXML(lpGroupStr).booleanValue()) {
						//what can go wrong here?  Not sure...
					}
				}
				loRepGrp.setEnabled(lpGroupRecs.getEnabled().booleanValue());
				loRepGrp.setId(lpGroupRecs.getId().intValue());
				loRepGrp.setName(lpGroupRecs.getName());
				ioOrder.add(loRepGrp);
			}
			//The group record need to be moved to a LinkList so we can return them:
			ioLinkList = new LinkedList<ReportGroup>();
			for (ReportGroup group : ioOrder) {
				ioLinkList.add(group);
			}
		}
		return ioLinkList;
	}

	/**
	 * Lists off the Reports for the Current Group.
	 * 
	 * @param aaModule is the Method Context from the Analyzer Base Layer.
	 * @param asCurrUser is the unique identifier for the current user.
	 * @param asCurrGId is the Group ID to list off from.
	 * @return List of ReportDetail Objects.
	 * @throws RepositoryException for error cases.
	 */
	public List listReports(AnalyzerContext aaModule, String asCurrUser, Integer asCurrGId) throws RepositoryException {
		List ldList = null;
		TreeSet<ReportDetail> ioOrder =
				new TreeSet<ReportDetail>(new ReportDetailComparator());
		// Repository
		ldList =
				(LinkedList<HYAReposReport>) getRepository()
						.listReports(asCurrUser, asCurrGId.toString(), "0");
		HYAReposReport lpReportRec = null;
		String lpReportStr = null;
		Iterator ldItr = ldList.iterator();
		while (ldItr.hasNext()) {
			lpReportRec = (HYAReposReport) ldItr.next();
			lpReportStr = lpReportRec.getReportXml();
			ReportDetail loDetail = new ReportDetail();
			if (loDetail.objectFromXML(lpReportStr)) {
				// Fold back ReportGroupID from the group for Client
				// Locators
				ReportLocator2 loLoc = new ReportLocator2();
				loLoc.setReportId(lpReportRec.getId());
				loLoc.setGroupId(asCurrGId);
				loDetail.setLocator(loLoc);
				//the report record (as a detail object at least) needs to be added to the TreeSet
				// (for auto-sorting):
				ioOrder.add(loDetail);
			}
		}
		//The report record need to be moved to a LinkList so we can return them:
		ldList = new LinkedList<ReportDetail>();
		for (ReportDetail rep : ioOrder) {
			ldList.add(rep);
		}
		return ldList;
	}

	/**
	 * Get ReportGroup using Primary Key.
	 * 
	 * @param aaModule is the Method Context from the Analyzer Base Layer.
	 * @param asCurrGId is the Group ID to list off from.
	 * @return ReportGroup Object, else null if no ID is given.
	 * @throws RepositoryException for error cases.
	 */
	public ReportGroup getReportGroupByID(AnalyzerContext aaModule, Integer asCurrGId) throws RepositoryException {
		ReportGroup loRepGrpSrv = null;
		if (asCurrGId != null) {
			HYAReposReportGrp lpGroupRc =
					getRepository().getReportGroup(
							ssCache.getCurrentUser()
									.getUserId(), asCurrGId.toString());
			loRepGrpSrv = new ReportGroup();
			String lpGroupStr = lpGroupRc.getGroupXml();
			if (lpGroupStr != null) {
				if (!loRepGrpSrv.objectFromXML(lpGroupStr).booleanValue()) {
					//what can go wrong here?  Not sure...
				}
			}
			// Build the Server Side Object
			loRepGrpSrv.setEnabled(lpGroupRc.getEnabled().booleanValue());
			loRepGrpSrv.setId(lpGroupRc.getId().intValue());
			loRepGrpSrv.setName(lpGroupRc.getName());
		}
		return loRepGrpSrv;
	}

	/**
	 * Get ReportLocator2 using the Report and Group Names.
	 * 
	 * @param aaModule is the Method Context from the Analyzer Base Layer.
	 * @param asReportName is the Name of the Report.
	 * @param asGroupName is the Name you want to use for your Group.
	 * @return ReportLocator2 Object, else null if none found.
	 * @throws RepositoryException for error cases.
	 */
	public ReportLocator2 getReportByName(AnalyzerContext aaModule, String asReportName, String asGroupName) throws RepositoryException {
		ReportLocator2 ldLoc = null;
		HYAReposReportID loRepID = null;
		IHYAReposGen lpRepos = getRepository();
		// Does the Report Exist
		loRepID = lpRepos.findReportByName(asReportName, asGroupName);
		if (loRepID != null) {
			ldLoc = new ReportLocator2();
			ldLoc.setReportId(loRepID.getReportId());
			ldLoc.setGroupId(loRepID.getGroupId());
		}
		return ldLoc;
	}

	/**
	 * Loads the Report Data as specified in the Report Locator.
	 * 
	 * @param aaModule is the Method Context from the Analyzer Base Layer.
	 * @param aaLocator is the unique Report Locator information that are 
	 * 					unique to the Report being loaded.
	 * @return ReportContent Object that contains the Report Details and Data.
	 * @throws RepositoryException for error cases.
	 */
	public ReportContent loadReport(AnalyzerContext aaModule, ReportLocator2 aaLocator) throws RepositoryException {
		ReportContent loReportPayload = null;
		if (aaLocator != null) {
			HYAReposReport lpReportRec = null;
			lpReportRec =
					getRepository().getReport(
							ssCache.getCurrentUser().getUserId(), aaLocator.getReportId()
									.toString());
			if (lpReportRec == null) {
				ResourceMessages loRes = ResourceManager.getMessages(ResourceManager.REPOSITORY_MESSAGES);
				throw new RepositoryException(
						1, 
						10034, 
						false, 
						loRes.getMessage(Integer.toString(10034)));
			}
			// build up the return payload
			if (lpReportRec.getName() != null) {
				loReportPayload = new ReportContent();
				// Copy in the serialized report and Var Data
				loReportPayload.setReportXml(lpReportRec.getReportXml());
				loReportPayload.setVarData(lpReportRec.getVarData().getValue());
			}
		}
		return loReportPayload;
	}

	/**
	 * 
	 * Saves the Report to Disk (as XML).
	 * 
	 * @param aaModule is the Method Context from the Analyzer Base Layer.
	 * @param asRepName is the name of the report.
	 * @param asGrpID is the ReportGroup ID used to save Report to.
	 * @param asRepRecord is the XML Serialized Report Object.
	 * @param asVarRecord is the XML Serialized VarRecord Object.
	 * @return boolean true for success, false for failure.
	 * @throws RepositoryException for error cases.
	 */
	public boolean saveReport(AnalyzerContext aaModule, String asRepName, Integer asGrpID, String asRepRecord, String asVarRecord) throws RepositoryException {
		IHYAReposGen lpRepos = null;
		boolean ldResult = false;
		// quick return on key data and the like
		if (asRepName == null || asGrpID == null || asRepRecord == null || asVarRecord == null) {
			return ldResult;
		}
		lpRepos = getRepository();
		// return on fail cases
		if (lpRepos == null) {
			return ldResult;
		}
		HYAReposReport lpReportRec = new HYAReposReport();
		lpReportRec.setGroupId(asGrpID.intValue());
		lpReportRec.setName(asRepName);
		lpReportRec.setReportXml(asRepRecord);
		lpReportRec.setStatus(3);
		// Report Data (BLOB DATA!)
		lpReportRec.getVarData().setValue(asVarRecord);
		ldResult = lpRepos.updateReport(ssCache.getCurrentUser().getUserId(), lpReportRec);
		return ldResult;
	}

	/**
	 * Save Report As ... by specification of Group Name (exists or not) or
	 * GroupID.
	 * 
	 * @param aaModule is the Method Context from the Analyzer Base Layer.
	 * @param asRepName is the name of the report.
	 * @param asGrpID is the ReportGroup ID used to save Report to.
	 * @param asGroupName is the name of the group to save to.
	 * @param asRepRecord is the XML Serialized Report Object.
	 * @param asVarRecord is the XML Serialized VarRecord Object.
	 * @return ReportLocator2 of the saved Report, else null for failure.
	 * @throws RepositoryException for error cases.
	 */
	public ReportLocator2 saveReportAs(AnalyzerContext aaModule, String asRepName, Integer asGrpID, String asGroupName, String asRepRecord, String asVarRecord)
			throws RepositoryException {
		IHYAReposGen lpRepos = null;
		HYAReposReport lpReportRec = null;
		HYAReposReportGrp lpRepGrpRec = null;
		Integer liReportID = new Integer(0);
		Integer liGroupID = asGrpID;
		ReportLocator2 loRetLocator = null;
		String lsGrpResult = null;
		// quick return on key data and the like
		if (asRepName == null || asRepRecord == null || asVarRecord == null) {
			return loRetLocator;
		}
		// Vet Input Params and the like returning nulls on fail cases only.
		lpRepos = getRepository();
		if (lpRepos == null) {
			return loRetLocator;
		}
		lpReportRec = new HYAReposReport();
		lpReportRec.setName(asRepName);
		lpReportRec.setReportXml(asRepRecord);
		lpReportRec.setStatus(3);
		// Report Data (BLOB DATA!)
		lpReportRec.getVarData().setValue(asVarRecord);
		// If we don't have a group ID, create a Group with the given Name.
		if (liGroupID == null) {
			lpRepGrpRec = new HYAReposReportGrp();
			lpRepGrpRec.setName(asGroupName);
			lpRepGrpRec.setEnabled(Boolean.TRUE);
			lpRepGrpRec.setGroupXml((String) null);
			// Add Group to System
			lsGrpResult =
					lpRepos.addReportGroup(
							ssCache.getCurrentUser().getUserId(),
							ssCache.getCurrentUser().getUserId(), lpRepGrpRec);
			liGroupID = null;
			// check for valid Integer in fail cases when we require ID types
			// for lookup
			if (HYAUtil.isInteger(lsGrpResult)) {
				liGroupID = new Integer(lsGrpResult);
			}
		}
		// Now we have a Group, lets play with the Report
		if (liGroupID != null) {
			liReportID =
					new Integer(lpRepos.addReport(
							ssCache.getCurrentUser().getUserId(),
							ssCache.getCurrentUser().getUserId(),
							liGroupID.toString(), lpReportRec));
			// build up some return params for client
			loRetLocator = new ReportLocator2();
			loRetLocator.setReportId(liReportID);
			loRetLocator.setGroupId(liGroupID);
		}
		return loRetLocator;
	}

	/**
	 * Deletes the specified Report from the Report Store.
	 * 
	 * @param aaModule is the Method Context from the Analyzer Base Layer.
	 * @param aaLocator is the unique Report Locator information that is 
	 * 			required to delete a specific report.
	 * @return boolean true for success, false for failure.
	 * @throws RepositoryException for error cases.
	 */
	public boolean deleteReport(AnalyzerContext aaModule, ReportLocator2 aaLocator) throws RepositoryException {
		boolean ldSuccess = getRepository().deleteReport(ssCache.getCurrentUser().getUserId(), aaLocator.getReportId().toString());
		return ldSuccess;
	}

	/**
	 * 
	 * Deletes a list of Reports from the Report Store.
	 * 
	 * @param aaModule is the Method Context from the Analyzer Base Layer.
	 * @param aaLocators is the unique Report Locator list of information that are
	 * 			unique to the Reports to be deleted.
	 * @return boolean true for success, false for failure.
	 * @throws GeneralException
	 */
	public boolean deleteReports(AnalyzerContext aaModule, List aaLocators) throws GeneralException {
		boolean ldSuccess = true;
		ReportLocator2 loLoc = null;
		Iterator ldItr = aaLocators.iterator();
		while (ldItr.hasNext()) {
			loLoc = (ReportLocator2) ldItr.next();
			ldSuccess &= deleteReport(null, loLoc);
		}
		return ldSuccess;
	}

	/**
	 * Deletes the Report Group from the persistent store.
	 * 
	 * @param aaModule is the Method Context from the Analyzer Base Layer.
	 * @param asGroupID is the ID of the ReportGroup to delete.
	 * @return boolean true for success, false for failure.
	 * @throws RepositoryException
	 */
	public boolean deleteReportGroup(AnalyzerContext aaModule, Integer asGroupID) throws RepositoryException {
		boolean ldSuccess = getRepository().deleteReportGroup(ssCache.getCurrentUser().getUserId(), asGroupID.toString(), new String("0"));
		return ldSuccess;
	}

	/**
	 * Method used to retrieve the User's Role Permissions Object.  This
	 * contains all of the information that the Client needs about all of the
	 * various Role Permissions for all of the code sensitive areas of the
	 * system.
	 * 
	 * @param aaModule is the calling context for this context.
	 * @throws SecurityException for error cases.
	 */
	public UserRolePerms getUserRolePerms(AnalyzerContext aaModule) throws SecurityException {
		UserRolePerms ldPerms = new UserRolePerms();
		String lsCurUser = ssCache.getCurrentUser().getUserId();
		IHYASecProps lpProps = new HYASecPropsStd();
		IHYASecGen lpSecurityGen = ssCache.getSecurity();
		String lsType = lpProps.getFunction("Designer");
		ldPerms.setDesigner(lpSecurityGen.checkFunctionAccess(lsCurUser, // dest. user id
				lsCurUser, // source user id
				lsType, // func type of usage
				lsType).booleanValue()); // func type super
		// Report
		lsType = lpProps.getFunction("ReportUpdate");
		ldPerms.setReportUpdate(lpSecurityGen.checkFunctionAccess(lsCurUser, // dest. user id
				lsCurUser, // source user id
				lsType, // func type of usage
				lpProps.getFunction("ReportSuper")).booleanValue()); // func type
																			// super
		lsType = lpProps.getFunction("DatabaseAdd");
		ldPerms.setDatabaseAdd(lpSecurityGen.checkFunctionAccess(lsCurUser, // dest. user id
				lsCurUser, // source user id
				lsType, // func type of usage
				lpProps.getFunction("DatabaseSuper")).booleanValue()); // func type
																		// super
		// disable for Security
		ldPerms.setSecurityAccess(ldPerms.isSuperUser());
		return ldPerms;
	}

	/**
	 * Returns a Properties Collection object that contains the current Server Side properties
	 * as rebuilt from the Security Module.
	 * 
	 * @param aaModule is the Method Context from the Analyzer Base Layer.
	 * @return Properties, else null for error cases.
	 * @throws SecurityException for error cases.
	 */
	public Properties getServerProps(AnalyzerContext aaModule) throws SecurityException {
		Properties ldProps = null;
		if (ssCache != null) {
			if (ssCache.getGlobalProps() != null) {
				ldProps = ssCache.getGlobalProps().toProperties();
			}
		}
		return ldProps;
	}

	/**
	 * Sends an email.
	 * 
	 * @param aaModule is the Method Context from the Analyzer Base Layer.
	 * @param aaParams is the "list" of email properties from the UI.
	 * @return boolean true for success, false for failure.
	 * @throws RepositoryException for error cases.
	 */
	public boolean sendEmail(AnalyzerContext aaModule, List aaParams)
			throws RepositoryException {
		//get the list items:
		String sMailServer = getMailServer(null);
		String sFrom = (String) aaParams.get(0);
		aaParams.remove(0);
		String sSubject = (String) aaParams.get(0);
		aaParams.remove(0);
		String sBody = (String) aaParams.get(0);
		aaParams.remove(0);
		//aaParams is left with only recipients:
		InternetAddress[] addressTo = new InternetAddress[aaParams.size()];
		try {
			// load the list with the addresses:
			for (int i = 0; i < aaParams.size(); i++) {
				addressTo[i] = new InternetAddress((String) aaParams.get(i));
			}
			// get environmental variables:
			Properties props = System.getProperties();
			// set the mail server property:
			props.put("mail.smtp.host", sMailServer);
			// get a default session:
			Session session = Session.getDefaultInstance(props, null);
			// create a new mail message:
			Message msg = new MimeMessage(session);
			// set the from field
			msg.setFrom(new InternetAddress(sFrom));
			// set the to fields in the message:
			msg.setRecipients(Message.RecipientType.TO, addressTo);
			// set the subject of the message:
			msg.setSubject(sSubject);
			//set the date for the message:
			msg.setSentDate(new Date());
			//set the body of the message:
			msg.setText(sBody);
			//send the message:
			Transport.send(msg);
			//for DEBUGGING:
			HYAUtil.logInfo("Sent EMail from " + sFrom + " to " + addressTo[0]);
		} catch (Exception e) {
			HYAUtil.logException(e);
			return false;
		}
		return Boolean.TRUE;
	}

	/**
	 * Indicates the name of the current mail server.
	 * 
	 * @param aaModule is the Method Context from the Analyzer Base Layer.
	 * @return String indicating the SMTP Server, else an empty String for failure.
	 * @throws RepositoryException
	 */
	public String getMailServer(AnalyzerContext aaModule) throws RepositoryException {
		IHYAReposGen lpRepos = getRepository();
		HYAReposSysProps lpSysPropsRec = null;
		if (lpRepos == null) {
			return "";
		}
		// DB
		lpSysPropsRec = lpRepos.getSysProps(ssCache.getCurrentUser().getUserId(), "MailServer");
		if (lpSysPropsRec == null) {
			return "";
		}
		if (lpSysPropsRec.getValue() == null) {
			return "";
		}
		return lpSysPropsRec.getValue();
	}

	/**
	 * Sets the current mail server name.
	 * 
	 * @param aaModule is the Method Context from the Analyzer Base Layer.
	 * @param asServerName is the name of the server you wish to use.
	 * @return boolean true for success, false for failure.
	 * @throws RepositoryException for error cases.
	 */
	public boolean setMailServer(AnalyzerContext aaModule, String asServerName) throws RepositoryException {
		boolean ldRes = Boolean.FALSE;
		IHYAReposGen lpRepos = getRepository();
		HYAReposSysProps lpSysPropsRec = null;
		if (lpRepos == null) {
			return ldRes;
		}
		// DB
		lpSysPropsRec = lpRepos.getSysProps(ssCache.getCurrentUser().getUserId(), "MailServer");
		if (lpSysPropsRec.getValue() == null) {
			// insert Case
			lpSysPropsRec.setName("MailServer");
			lpSysPropsRec.setValue(asServerName);
			// Do Save to Repository
			lpRepos.addSysProps(ssCache.getCurrentUser().getUserId(), lpSysPropsRec);
			ldRes = Boolean.TRUE;
		} else {
			lpSysPropsRec.setValue(asServerName);
			ldRes = lpRepos.updateSysProps(ssCache.getCurrentUser().getUserId(), lpSysPropsRec);
		}
		return ldRes;
	}

	/**
	 * Returns the ServerInfo object.
	 * 
	 * @param aaModule is the Method Context from the Analyzer Base Layer.
	 * @return ServerInfo object.
	 */
	public ServerInfo getServerInfo(AnalyzerContext aaModule) {
		return ServerInfo.getInstance();
	}

	/**
	 * For DataManager support, we want to be able to test connections to the
	 * relational database.
	 * 
	 * @param aaModule is the Method Context from the Analyzer Base Layer.
	 * @param aConnectionInfo is the connection parameters.
	 * @return boolean true for success, false for failure.
	 * @throws GeneralException
	 */
	public boolean testJDBCConnection(AnalyzerContext aaModule, JdbcConnectionInfo aConnectionInfo) throws GeneralException {
		RelationalQueryRunner runner = new RelationalQueryRunner();
		boolean success = runner.testConnection(aConnectionInfo);
		return success;
	}

	/**
	 * Perform a query against a relational data source.
	 * 
	 * @param aaModule is the Method Context from the Analyzer Base Layer.
	 * @param aRelationalQuery is the query information.
	 * @param aParameters are relational parameters.
	 * @return CellGrid of the results.
	 * @throws GeneralException
	 */
	public CellGrid doRelationalQuery(AnalyzerContext aaModule, RelationalQuery aRelationalQuery, List aParameters) throws GeneralException {
		CellGrid result = null;
		RelationalQueryRunner runner = new RelationalQueryRunner();
		result = runner.runQuery(aRelationalQuery, aParameters);
		return result;
	}

	/**
	 * Get the names of columns that would be returned by a SQL Query
	 * (before actually running the query).
	 * 
	 * @param aaModule is the Method Context from the Analyzer Base Layer.
	 * @param aRelationalQuery is the SQL information.
	 * @return List of Strings containing names of columns.
	 * @throws GeneralException
	 */
	public List getColumnsForSQLQuery(AnalyzerContext aaModule, RelationalQuery aRelationalQuery) throws GeneralException {
		List result = null;
		RelationalQueryRunner runner = new RelationalQueryRunner();
		result = runner.getColumns(aRelationalQuery);
		return result;
	}

	/**
	 * this method checks the analyzer properties to see if the Hfm plug-in is supported
	 * @param aaModule is the Method Context from the Analyzer Base Layer.  Make sure you pass in the
	 *          user session that corresponds to the userId you want to execute the query against!
	 * @return true for supported, false for not supported, or throws an exception on error.  
	 * @throws GeneralException
	 */
	public boolean isHFMPlugInSupported(AnalyzerContext aaModule) throws GeneralException {
		boolean lbResult = false;
		lbResult = ssCache.isOlapDbHfm();
		return lbResult;
	}

	/**
	 * this method checks the analyzer properties to see if the MsOlap plug-ins are supported
	 * @param aaModule is the Method Context from the Analyzer Base Layer.  Make sure you pass in the
	 *          user session that corresponds to the userId you want to execute the query against!
	 * @return true for supported, false for not supported, or throws an exception on error.  
	 * @throws GeneralException
	 */
	public boolean isMsOlapPlugInSupported(AnalyzerContext aaModule) throws GeneralException {
		boolean lbResult = false;
		lbResult = ssCache.isOlapMsas();
		return lbResult;
	}

	/**
	 * For session timeout:  Closes all the olap connections for the user.
	 * The idea is that, try and do this rather than wait for the connections
	 * to timeout on the data source (or elsewhere) and leave connections 
	 * hanging around...
	 * 
	 */
	public void freeResources() {
		ssCache.closeOlapConnections();
	}

	/**
	 * Retrieves the current Hub Connection Properties that the system knows about.
	 * 
	 * @param aaModule is the Method Context from the Analyzer Base Layer.
	 * @return properties that contain the current Hub connection props.
	 * @throws GeneralException
	 */
	public HubConnection getHubConnection(AnalyzerContext aaModule)
			throws GeneralException {
		HubConnection result = new HubConnection();
		// DB
		IHYAReposGen lpRepos = getRepository();
		HYAReposSysProps lpSysProps = null;
		lpSysProps = lpRepos.getSysProps(ssCache.getCurrentUser().getUserId(),
				"HubConnection");
		if (lpSysProps != null) {
			if (lpSysProps.getValue() != null) {
				result.objectFromXML(lpSysProps
						.getValue());
			}
		}
		return result;
	}

	/**
	 * Sets the current HubConnection properties.
	 * 
	 * @param aaModule is the Method Context from the Analyzer Base Layer.
	 * @param aaProperties is the Hub connection properties themselves.
	 * @return boolean true for success, false for failure.
	 * @throws GeneralException
	 */
	public boolean setHubConnection(AnalyzerContext aaModule, HubConnection aaProperties) throws GeneralException {
		boolean lbResult = false;
		HYAReposSysProps lpResult = null;
		// DB
		IHYAReposGen lpRepos = getRepository();
		HYAReposSysProps lpSysProps = null;
		// check for already-existing properties
		lpSysProps =
				lpRepos.getSysProps(ssCache.getCurrentUser().getUserId(),
						"HubConnection");
		if (lpSysProps == null) {
			lpResult = new HYAReposSysProps();
			lpResult.setName("HubConnection");
			lpResult.setValue(aaProperties.objectToXMLString());
			lpRepos.addSysProps(ssCache.getCurrentUser().getUserId(), lpResult);
			lbResult = true;
		} else {
			lpSysProps.setValue(aaProperties.objectToXMLString());
			lbResult = lpRepos.updateSysProps(ssCache.getCurrentUser().getUserId(), lpSysProps);
		}
		return lbResult;
	}
}
