package com.brinera.analyzer.repository.reposdb2;

import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.repository.reposdb2.reposdb2impl.IHYAReposDB2;
import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.repository.HYAReposAuthenException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.general.AppContext;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.LinkedList;

/**
 * Client-side adapter. Each IHYAReposGen call is passed to an IHYAReposDB2 obtained from the
 * parent's class factory. A HYAReposException from the target is rethrown unchanged. A
 * RemoteException becomes HYAReposException(200, 2, false, 18002). Target method names often
 * differ from the interface names; for example, updateReport calls addReport. Each call is
 * forwarded by argument position.
 */
public class HYAReposDB2Stub extends ErrorLog implements IHYAReposGen, Serializable {

	/**
	 * Instance data
	 */
	protected IHYAReposDB2 m_IRepos = null;
	/**
	 * Set through setParent. When it is null, initialize fails without contacting the class
	 * factory.
	 */
	private AppContext m_Parent = null;
	/**
	 * Only initialize writes this flag. The forwarding methods do not check it. They dereference
	 * m_IRepos, which stays null until initialize obtains it.
	 */
	protected boolean m_bInitialized = false;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brinera.analyzer.repository.IHYAReposGen#setParent(com.brinera.analyzer.utils.general.AppContext)
	 */
	public void setParent(AppContext parent) {
		m_Parent = parent;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brinera.analyzer.repository.IHYAReposGen#initialize()
	 */
	public Boolean initialize() {

		// Stays false when no parent is set, so initialize then returns FALSE.
		boolean me2 = false;

		if (m_Parent != null) {

			// Get the proxy to the server
			ClassFactory factory = m_Parent.getClassFactory();
			try {
				// Looks up the implementation by the key "IHYAReposDB2". A wrong type fails the
				// cast and is caught by the general handler below.
				m_IRepos = (IHYAReposDB2) factory.getInstance("IHYAReposDB2");
				// On success the target has been initialized with this application context.
				me2 = m_IRepos.initialize(m_Parent);
			} catch (HYAException ex) {
				// Any failure, in the lookup or in the target's initialize, is reported only as
				// FALSE and the exception is discarded. m_IRepos may already be set when the
				// target's initialize threw.
				m_bInitialized = false;
				return Boolean.FALSE;
			} catch (Exception e) {
				m_bInitialized = false;
				return Boolean.FALSE;
			}
		}

		// Set our internal variable
		m_bInitialized = me2;

		// return the pass/fail
		return new Boolean(me2);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brinera.analyzer.repository.IHYAReposGen#checkCredentials(java.lang.String, java.lang.String)
	 */
	public Boolean checkCredentials(String username, String password)
			throws HYAReposException {
		// Check the credentials
		try {
			// Only the RemoteException is mapped. Its cause is not attached here, unlike in
			// listReportsByGroup.
			return m_IRepos.hasReport(username, password);
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brinera.analyzer.repository.IHYAReposGen#getReportId(java.lang.String, java.lang.String)
	 */
	public HYAReposReportID getReportId(String username, String reportName)
			throws HYAReposException {

		// Get a report id to return
		try {
			HYAReposReportID reposID = m_IRepos.getReportId(username, reportName);
			return reposID;
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brinera.analyzer.repository.IHYAReposGen#listReportsByGroup(java.lang.String, java.lang.String,
	 * java.lang.String)
	 */
	public LinkedList listReportsByGroup(String adminName, String username,
			String groupName) throws HYAReposException {

		// Get a list of the reports available to this user/group
		try {
			LinkedList reportList = m_IRepos.listReports(adminName, username, groupName);
			return reportList;
		} catch (HYAReposAuthenException pe) {
			// HYAReposAuthenException is rethrown as is so callers can tell it apart.
			throw pe;
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			// This mapping keeps the RemoteException as the cause.
			throw new HYAReposException(200, 2, false, 18002, re);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brinera.analyzer.repository.IHYAReposGen#getReport(java.lang.String, java.lang.String)
	 */
	public HYAReposReport getReport(String adminName, String reportName)
			throws HYAReposException {

		// Get a report to return
		try {
			HYAReposReport repReport = m_IRepos.getReport(adminName, reportName);
			return repReport;
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brinera.analyzer.repository.IHYAReposGen#saveReport(java.lang.String, java.lang.String,
	 * java.lang.String, com.brinera.analyzer.repository.common.HYAReposReport)
	 */
	public String saveReport(String adminName, String userName,
			String categoryName, HYAReposReport pReport)
			throws HYAReposException {

		// Save this report to the database
		try {
			// Arguments keep the interface order. The third, named reportName in the interface, is
			// passed on as categoryName.
			return m_IRepos.saveReport(adminName, userName, categoryName, pReport);
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brinera.analyzer.repository.IHYAReposGen#updateReport(java.lang.String,
	 * com.brinera.analyzer.repository.common.HYAReposReport)
	 */
	public Boolean updateReport(String adminName, HYAReposReport pReport)
			throws HYAReposException {
		// Save this report to the database
		try {
			return m_IRepos.addReport(adminName, pReport);
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brinera.analyzer.repository.IHYAReposGen#deleteReport(java.lang.String, java.lang.String)
	 */
	public Boolean deleteReport(String username, String reportName)
			throws HYAReposException {
		// Delete a report from the database
		try {
			return m_IRepos.deleteReport(username, reportName);
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brinera.analyzer.repository.IHYAReposGen#checkGroupExists(java.lang.String)
	 */
	public Boolean checkGroupExists(String groupName) throws HYAReposException {
		// Check if this group already exists
		try {
			return m_IRepos.removeReportGroup(groupName);
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brinera.analyzer.repository.IHYAReposGen#listReportGroups(java.lang.String)
	 */
	public LinkedList listReportGroups(String adminName) throws HYAReposException {
		// Get a list of the report groups in the database
		try {
			return m_IRepos.listGroups(adminName);
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brinera.analyzer.repository.IHYAReposGen#listReports(java.lang.String, java.lang.String)
	 */
	public LinkedList listReports(String username, String reportName)
			throws HYAReposException {
		// Get a list of the reports held by this user
		try {
			return m_IRepos.listReportsByGroup(username, reportName);
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brinera.analyzer.repository.IHYAReposGen#listUsers(java.lang.String, java.lang.String)
	 */
	public LinkedList listUsers(String adminName, String userName)
			throws HYAReposException {
		// Get a list of the reports held by this user
		try {
			// The interface declares (username, adminName). Because arguments pass by position,
			// the caller's first argument arrives here as adminName.
			return m_IRepos.listReportGroups(adminName, userName);
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brinera.analyzer.repository.IHYAReposGen#listFolders(java.lang.String, java.lang.String)
	 */
	public LinkedList listFolders(String adminName, String category)
			throws HYAReposException {
		// Get a list of the folders held by this category
		try {
			return m_IRepos.listDatabases(adminName, category);
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brinera.analyzer.repository.IHYAReposGen#getReportGroup(java.lang.String, java.lang.String)
	 */
	public HYAReposReportGrp getReportGroup(String adminName, String reportGrpName)
			throws HYAReposException {
		// Get a report group from the database
		try {
			return m_IRepos.getReportGroup(adminName, reportGrpName);
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brinera.analyzer.repository.IHYAReposGen#saveReportGroup(java.lang.String, java.lang.String,
	 * com.brinera.analyzer.repository.common.HYAReposReportGrp)
	 */
	public String saveReportGroup(String userName, String categoryName,
			HYAReposReportGrp pReportG) throws HYAReposException {
		// Add a report group to our repository
		try {
			return m_IRepos.saveReportGroup(userName, categoryName, pReportG);
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brinera.analyzer.repository.IHYAReposGen#updateReportGroup(java.lang.String,
	 * com.brinera.analyzer.repository.common.HYAReposReportGrp)
	 */
	public Boolean updateReportGroup(String userName, HYAReposReportGrp pReportG)
			throws HYAReposException {
		// Add a report group to our repository
		try {
			return m_IRepos.addReportGroup(userName, pReportG);
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brinera.analyzer.repository.IHYAReposGen#removeReportFromGroup(java.lang.String, java.lang.String,
	 * java.lang.String)
	 */
	public Boolean removeReportFromGroup(String userName, String groupName,
			String reportName) throws HYAReposException {
		// Remove a report from a group in our repository
		try {
			return m_IRepos.updateReport(userName, groupName, reportName);
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brinera.analyzer.repository.IHYAReposGen#addReportToGroup(java.lang.String, java.lang.String,
	 * java.lang.String)
	 */
	public Boolean addReportToGroup(String userName, String groupName,
			String reportName) throws HYAReposException {
		// Add a report to a group in our repository
		try {
			return m_IRepos.copyReport(userName, groupName, reportName);
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.brinera.analyzer.repository.IHYAReposGen#createDatabase()
	 */
	public HYAReposDatabase createDatabase() throws HYAReposException {
		// Built locally without any remote call, so it works even before initialize.
		return new HYAReposDatabase();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.brinera.analyzer.repository.IHYAReposGen#listAllReports(java.lang
	 * .String, java.lang.String)
	 */
	public LinkedList listAllReports(String adminName, String groupName)
			throws HYAReposException {
		// Get a list of the report groups in the database
		try {
			return m_IRepos.listSubgroups(adminName, groupName);
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.brinera.analyzer.repository.IHYAReposGen#listGroupMembers(java.lang
	 * .String, java.lang.String)
	 */
	public LinkedList listGroupMembers(String category, String groupName)
			throws HYAReposException {
		// Get a list of the group members in the database
		try {
			return m_IRepos.listReportDetails(category, groupName);
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.brinera.analyzer.repository.IHYAReposGen#listReportVersions(java
	 * .lang.String, java.lang.String)
	 */
	public LinkedList listReportVersions(String adminName, String groupName)
			throws HYAReposException {
		// Get a list of the report versions in the database
		try {
			return m_IRepos.listDatabaseReports(adminName, groupName);
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.brinera.analyzer.repository.IHYAReposGen#listAllGroups(java.lang
	 * .String)
	 */
	public LinkedList listAllGroups(String userName)
			throws HYAReposException {
		// Get a list all of the group members in the database
		try {
			return m_IRepos.listAllReports(userName);
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.brinera.analyzer.repository.IHYAReposGen#getDatabase(java.lang.String
	 * , java.lang.String, java.lang.String)
	 */
	public HYAReposDatabase getDatabase(String username, String category,
			String userName) throws HYAReposException {
		// Get a database group from the database
		try {
			// The interface order is (adminName, userName, groupName). The three values pass
			// through in that positional order under the names used here.
			return m_IRepos.getDatabase(username, category, userName);
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.brinera.analyzer.repository.IHYAReposGen#saveDatabase(java.lang.String
	 * , java.lang.String,
	 * com.brinera.analyzer.repository.common.HYAReposDatabase)
	 */
	public String saveDatabase(String username, String categoryName,
			HYAReposDatabase dBase) throws HYAReposException {
		// Add the database entry to our repository
		try {
			return m_IRepos.saveDatabase(username, categoryName, dBase);
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.brinera.analyzer.repository.IHYAReposGen#updateDatabase(java.lang
	 * .String, java.lang.String,
	 * com.brinera.analyzer.repository.common.HYAReposDatabase)
	 */
	public Boolean updateDatabase(String userName, String categoryName, HYAReposDatabase dBase)
			throws HYAReposException {
		// Add the database entry to our repository
		try {
			return m_IRepos.updateDatabase(userName, categoryName, dBase);
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.brinera.analyzer.repository.IHYAReposGen#assignDatabaseUser(java
	 * .lang.String, java.lang.String, java.lang.String)
	 */
	public Boolean assignDatabaseUser(String category, String userNameFrom, String userNameTo) throws HYAReposException {
		// Reassign a user to a different user
		try {
			// The two user names pass in order: the current owner first, then the new one.
			return m_IRepos.renameDatabase(category, userNameFrom, userNameTo);
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brinera.analyzer.repository.IHYAReposGen#getSysProps(java.lang.String, java.lang.String)
	 */
	public HYAReposSysProps getSysProps(String username, String category) throws HYAReposException {
		// Get the properties group from the database
		try {
			return m_IRepos.getSysProps(username, category);
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brinera.analyzer.repository.IHYAReposGen#saveSysProps(java.lang.String,
	 * com.brinera.analyzer.repository.common.HYAReposSysProps)
	 */
	public String saveSysProps(String username, HYAReposSysProps sysProps) throws HYAReposException {
		// Add a properties group to our repository
		try {
			return m_IRepos.saveSysProps(username, sysProps);
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brinera.analyzer.repository.IHYAReposGen#updateSysProps(java.lang.String,
	 * com.brinera.analyzer.repository.common.HYAReposSysProps)
	 */
	public Boolean updateSysProps(String username, HYAReposSysProps sysProps) throws HYAReposException {
		// Add a sys Prop to our repository
		try {
			return m_IRepos.updateSysProps(username, sysProps);
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.brinera.analyzer.repository.IHYAReposGen#removeUser(java.lang
	 * .String, java.lang.String)
	 */
	public Boolean removeUser(String category, String userName) throws HYAReposException {
		// Remove the selected user from our repository
		try {
			return m_IRepos.deleteDatabase(category, userName);
		} catch (HYAReposException e) {
			throw e;
		} catch (RemoteException re) {
			throw new HYAReposException(200, 2, false, 18002);
		}
	}

}
