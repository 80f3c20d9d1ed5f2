/*
 * Wraps an IHYAReposOracle delegate behind the IHYAReposGen interface so callers get one exception
 * type for both repository errors and remote-call failures. A caller first passes an IHYAObjCache
 * to setParent, then calls init. init asks that parent's class factory for an "IHYAReposOracle"
 * object and initialises it with the same parent. Each delegated method then calls the same-named
 * delegate method with its arguments in the same order and returns the delegate's result
 * unchanged. HYAReposException is rethrown as is, while RemoteException becomes a new
 * HYAReposException carrying REMOTE_EXCEP_ERR; the getNew* factory methods build empty value
 * objects locally without touching the delegate.
 */
package com.brinera.analyzer.repository.reposoracle;

import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposDatabaseType;
import com.brinera.analyzer.repository.common.HYAReposObjectType;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.repository.common.HYAReposReportType;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.repository.reposoracle.reposoracleimpl.IHYAReposOracle;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.repository.HYAReposAuthenException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.general.IHYAObjCache;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.LinkedList;

/**
 * Holds no repository logic itself: the delegated methods add only exception translation around
 * the delegate call, so their results, null handling and side effects are whatever the delegate
 * provides.
 */
public class HYAReposOracleStub extends HYAErrorLog implements IHYAReposGen,
        Serializable {

    /**
     * Delegate that receives every repository call; it stays null until init obtains it from the
     * class factory, so delegated methods need a prior init that reached the factory call.
     */
    protected IHYAReposOracle m_IRepos = null;
    /**
     * Source of the class factory used by init, and the argument handed to the delegate's own
     * init; set only through setParent.
     */
    private IHYAObjCache m_Parent = null;

    /**
     * Outcome of the most recent init call: true only when the delegate was created and its init
     * returned true.
     */
    protected boolean m_bInitialized = false;

    /**
     * Error code placed last in every HYAReposException built from a RemoteException, so callers
     * can tell remote failures apart from errors the delegate raised itself.
     */
    protected static final int REMOTE_EXCEP_ERR = 18002;
  
    /**
     * Leaves both references null; the object cannot serve delegated calls until setParent and
     * then init have run.
     */
    public HYAReposOracleStub() {
    }

    /**
     * Must be called before init, because init reads m_Parent once; changing the parent later has
     * no effect on an existing delegate until init runs again.
     */
    public void setParent(IHYAObjCache pParent) {
        m_Parent = pParent;
    }

    /**
     * Returns FALSE when there is no parent, when creating or casting the delegate fails, or when
     * the delegate's init fails or throws; otherwise it returns the delegate's own init result,
     * and m_bInitialized is set to match in every case.
     */
    public Boolean init() {
        // Starts false so that a null parent falls straight through to recording and returning
        // false.
        boolean bStatus = false;
        // With no parent the factory is never consulted and m_IRepos keeps whatever value it had
        // before.
        if (m_Parent != null) {
            IHYAClassFactory pCF = m_Parent.getClassFactory();
            try {
                // The name string selects the implementation inside the factory; an object of
                // another type fails the cast with ClassCastException, which the generic catch
                // below turns into FALSE.
                m_IRepos = (IHYAReposOracle)pCF
                        .createObject("IHYAReposOracle");
                // The delegate is initialised with the same parent; if it returns a null Boolean,
                // unboxing throws NullPointerException, which also ends in FALSE.
                bStatus = m_IRepos.init(m_Parent).booleanValue();
            } catch (HYAClassCreateException e) {
                // Factory failure: the flag is cleared and FALSE returned without rethrowing, so
                // the caller learns only that init failed, not why.
                m_bInitialized = false;
                return Boolean.FALSE;
            } catch (Exception e) {
                // Any other failure, including one from the delegate's init; m_IRepos may already
                // hold the newly created delegate even though the result is FALSE.
                m_bInitialized = false;
                return Boolean.FALSE;
            }
        }
        // Reached on the normal path, so the flag mirrors exactly what is returned.
        m_bInitialized = bStatus;
        // Boxes the result into a new Boolean object rather than returning a shared constant.
        return new Boolean(bStatus);
    }

    /**
     * Takes the report name first and the user second, the reverse of getReport and deleteReport.
     * The delegate's Boolean is returned as is, so null is possible if the delegate returns it.
     */
    public Boolean checkReportNameExist(String sReportName, String sUser)
            throws HYAReposException {
        // Same translation pattern as every delegated method below: repository exceptions pass
        // through untouched, and only RemoteException is wrapped.
        try {
            return m_IRepos.checkReportNameExist(sReportName, sUser);
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Name then user, like checkReportNameExist; the ID object comes straight from the delegate.
     */
    public HYAReposReportID getReportID(String sReportName, String sUser) throws HYAReposException {
        try {
            return m_IRepos.getReportID(sReportName, sUser);
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Returns a raw LinkedList whose element type is decided by the delegate; callers must cast
     * elements themselves.
     */
    public LinkedList getAllReports(String sUserName) throws HYAReposException {
        try {
            return m_IRepos.getAllReports(sUserName);
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Built locally, so it works before init and never actually throws despite the declared
     * exception.
     */
    public HYAReposReport getNewReposReport() throws HYAReposException {
        return new HYAReposReport();
    }

    /**
     * Three string filters are forwarded in the order user, group, report group.
     */
    public LinkedList getReports(String sUserName, String sGroupName,
            String sReportGrpName) throws HYAReposException {
        try {
            return m_IRepos.getReports(sUserName, sGroupName, sReportGrpName);
        }
        catch(HYAReposAuthenException reposAuthExcep){
            throw reposAuthExcep;
        }
        catch (HYAReposException reposExcep) {
            throw reposExcep;
        } catch (RemoteException remoteExcep) {
            // Unlike the other delegated methods, this one passes the RemoteException into the new
            // exception, so its cause is kept.
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR, remoteExcep);
        }
    }

    /**
     * User first, then report name, matching deleteReport but not getReportID.
     */
    public HYAReposReport getReport(String sUser, String sReportName)
            throws HYAReposException {
        try {
            return m_IRepos.getReport(sUser, sReportName);
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * The returned String is whatever the delegate produces for the new report; the stub does not
     * inspect it.
     */
    public String addReport(String sUser, String sDataBase, String sTableName,
            HYAReposReport fData) throws HYAReposException {
        try {
            String retRepos = m_IRepos.addReport(sUser, sDataBase, sTableName,
                    fData);
            return retRepos;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * The updated report is identified by its own fields, since no name or ID is passed
     * separately.
     */
    public Boolean updateReport(String sUser, HYAReposReport fData)
            throws HYAReposException {
        try {
            return m_IRepos.updateReport(sUser, fData);
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * The Boolean result comes from the delegate; this layer adds no existence check before
     * deleting.
     */
    public Boolean deleteReport(String sUser, String sReportName)
            throws HYAReposException {
        try {
            return m_IRepos.deleteReport(sUser, sReportName);
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Empty report-type object created locally, needing no delegate.
     */
    public HYAReposReportType getNewReposReportType() throws HYAReposException {
        return new HYAReposReportType();
    }

    /**
     * The temporary starts null but is always overwritten by the delegate's result before it is
     * returned.
     */
    public LinkedList getReportTypes(String sUser) throws HYAReposException {
        try {
            LinkedList getReportTypes = null;
            getReportTypes = m_IRepos.getReportTypes(sUser);
            return getReportTypes;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * User first, then type name; the delegate decides what happens for an unknown name.
     */
    public HYAReposReportType getReportType(String sUser,
            String sReportTypeName) throws HYAReposException {
        try {
            HYAReposReportType getReportType = null;
            getReportType = m_IRepos.getReportType(sUser, sReportTypeName);
            return getReportType;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Returns the delegate's String result for the new type unchanged.
     */
    public String addReportType(String sUser, HYAReposReportType data)
            throws HYAReposException {
        try {
            return m_IRepos.addReportType(sUser, data);
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Forwards the whole type object; which fields identify the record is up to the delegate.
     */
    public Boolean updateReportType(String sUser, HYAReposReportType data)
            throws HYAReposException {
        try {
            return m_IRepos.updateReportType(sUser, data);
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * The only report-group lookup here that takes no user argument.
     */
    public Boolean checkReportGroupNameExist(String sGroupName)
            throws HYAReposException {
        try {
            return m_IRepos.checkReportGroupNameExist(sGroupName);
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Empty report-group object built locally, independent of init.
     */
    public HYAReposReportGrp getNewReposReportGrp() throws HYAReposException {
        return new HYAReposReportGrp();
    }

    /**
     * All groups visible to one user, as the delegate determines.
     */
    public LinkedList getAllReportGroups(String sUser) throws HYAReposException {
        try {
            LinkedList getAllReportGroups = null;
            getAllReportGroups = m_IRepos.getAllReportGroups(sUser);
            return getAllReportGroups;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Group name first, user second, the same order as the two group queries that follow.
     */
    public LinkedList getAllReportGroupsForUser(String sGroupName, String user)
            throws HYAReposException {
        try {
            LinkedList getAllReportGroupsForUser = null;
            getAllReportGroupsForUser = m_IRepos.getAllReportGroupsForUser(
                    sGroupName, user);
                return getAllReportGroupsForUser;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * return LinkedList of all Report Groups for the User or Group
     */
    public LinkedList getReportGroupsForUserOrGroup(String sGroupName,
            String user) throws HYAReposException {
        // Forwards both filters unchanged; how they combine is decided by the delegate.
        try {
            LinkedList getReportGroupsForUserOrGroup = null;
            getReportGroupsForUserOrGroup = m_IRepos
                    .getReportGroupsForUserOrGroup(sGroupName, user);
            return getReportGroupsForUserOrGroup;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * return LinkedList of all Report Groups for the Users Groups
     */
    public LinkedList getReportGroupsForUsersGroups(String sGroupName,
            String user) throws HYAReposException {
        // Same argument order as getReportGroupsForUserOrGroup; only the delegate method differs.
        try {
            LinkedList getReportGroupsForUsersGroups = null;
            getReportGroupsForUsersGroups = m_IRepos
                    .getReportGroupsForUsersGroups(sGroupName, user);
            return getReportGroupsForUsersGroups;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * The result variable is declared outside the try but still only returned from inside it; any
     * exception leaves the method without a value.
     */
    public HYAReposReportGrp getReportGroup(String sUser, String sName)
            throws HYAReposException {
        HYAReposReportGrp getReportGroup = null;
        try {
            getReportGroup = m_IRepos.getReportGroup(sUser, sName);
            return getReportGroup;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * The group name is passed separately from the group object, in the order user, name, data.
     */
    public String addReportGroup(String sUser, String sName,
            HYAReposReportGrp data) throws HYAReposException {
        try {
            return m_IRepos.addReportGroup(sUser, sName, data);
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Identifies the group through the data object itself, like updateReport.
     */
    public Boolean updateReportGroup(String sUser, HYAReposReportGrp data)
            throws HYAReposException {
        try {
            return m_IRepos.updateReportGroup(sUser, data);
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Passes two user-style strings and an ID in the order sUserName, sId, user; keep that order
     * when changing the call.
     */
    public Boolean deleteReportGroup(String sUserName, String sId, String user)
            throws HYAReposException {
        try {
            return m_IRepos.deleteReportGroup(sUserName, sId, user);
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Report ID first, target group name second, user last; the Boolean comes from the delegate.
     */
    public Boolean moveReportToReportGroup(String sReportId,
            String sNewReportGroupName, String user) throws HYAReposException {
        try {
            Boolean bRetFlag = m_IRepos.moveReportToReportGroup(sReportId,
                    sNewReportGroupName, user);
            return bRetFlag;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Empty database descriptor built locally.
     */
    public HYAReposDatabase getNewReposDatabase() throws HYAReposException {
        return new HYAReposDatabase();
    }

    /**
     * Identifier first, then user, the order shared by the database queries and updates below.
     */
    public LinkedList getAllDatabasesForUser(String sIdentifier, String user)
            throws HYAReposException {
        try {
            LinkedList getAllDatabasesForUser = null;
            getAllDatabasesForUser = m_IRepos.getAllDatabasesForUser(
                    sIdentifier, user);
            return getAllDatabasesForUser;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * return LinkedList of all databases for the User or Group
     */
    public LinkedList getDatabasesForUserOrGroup(String sIdentifier, String user)
            throws HYAReposException {
        // Identifier and user are forwarded unchanged to the user-or-group variant.
        try {
            LinkedList getDatabasesForUserOrGroup = null;
            getDatabasesForUserOrGroup = m_IRepos.getDatabasesForUserOrGroup(
                    sIdentifier, user);
            return getDatabasesForUserOrGroup;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * return LinkedList of all databases for the Users Groups
     */
    public LinkedList getDatabasesForUsersGroups(String sIdentifier, String user)
            throws HYAReposException {
        // Only the delegate method differs from getDatabasesForUserOrGroup; the arguments are
        // identical.
        try {
            LinkedList getDatabasesForUsersGroups = null;
            getDatabasesForUsersGroups = m_IRepos.getDatabasesForUsersGroups(
                    sIdentifier, user);
            return getDatabasesForUsersGroups;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * One-argument overload: lists databases for a user with no server or database filter.
     */
    public LinkedList getAllDatabases(String user) throws HYAReposException {
        try {
            LinkedList getAllDatabases = null;
            getAllDatabases = m_IRepos.getAllDatabases(user);
            return getAllDatabases;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Three-argument overload, forwarding server name, database name and user in that order.
     */
    public LinkedList getAllDatabases(String sServerName, String sDBName,
            String user) throws HYAReposException {
        try {
            LinkedList getAllDatabases = null;
            getAllDatabases = m_IRepos.getAllDatabases(sServerName, sDBName,
                    user);
            return getAllDatabases;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Single-database lookup with the same argument order as the filtered getAllDatabases
     * overload.
     */
    public HYAReposDatabase getDatabase(String sServerName, String sDBName,
            String user) throws HYAReposException {
        try {
            HYAReposDatabase getDatabase = null;
            getDatabase = m_IRepos.getDatabase(sServerName, sDBName, user);
            return getDatabase;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Identifier, user, then data; the String returned is the delegate's result for the insert.
     */
    public String addDatabase(String sIdentifier, String user,
            HYAReposDatabase data) throws HYAReposException {
        try {
            String addDatabase = null;
            addDatabase = m_IRepos.addDatabase(sIdentifier, user, data);
            return addDatabase;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Same argument order as addDatabase, returning the delegate's Boolean.
     */
    public Boolean updateDatabase(String sIdentifier, String user,
            HYAReposDatabase data) throws HYAReposException {
        try {
            return m_IRepos.updateDatabase(sIdentifier, user, data);
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Takes the identifier and the database name, not a server name, before the user.
     */
    public Boolean deleteDatabase(String sIdentifier, String sDBName,
            String user) throws HYAReposException {
        try {
            Boolean bRetFlag = m_IRepos.deleteDatabase(sIdentifier, sDBName,
                    user);
            return bRetFlag;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Empty database-type object built locally.
     */
    public HYAReposDatabaseType getNewReposDatabaseType() throws HYAReposException {
        return new HYAReposDatabaseType();
    }

    /**
     * Lists database types for the given user through the delegate.
     */
    public LinkedList getDBTypes(String user) throws HYAReposException {
        try {
            LinkedList getDBTypes = null;
            getDBTypes = m_IRepos.getDBTypes(user);
            return getDBTypes;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Type ID first, then user.
     */
    public HYAReposDatabaseType getDBType(String sId, String user)
            throws HYAReposException {
        try {
            HYAReposDatabaseType getDBType = null;
            getDBType = m_IRepos.getDBType(sId, user);
            return getDBType;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Here the identifier comes first and no user is passed, the same shape as the other type and
     * property add methods.
     */
    public String addDBType(String sIdentifier, HYAReposDatabaseType data)
            throws HYAReposException {
        try {
            String addDBType = null;
            addDBType = m_IRepos.addDBType(sIdentifier, data);
            return addDBType;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Same shape as addDBType, returning the delegate's Boolean.
     */
    public Boolean updateDBType(String sIdentifier, HYAReposDatabaseType data)
            throws HYAReposException {
        try {
            return m_IRepos.updateDBType(sIdentifier, data);
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Empty object-type instance built locally.
     */
    public HYAReposObjectType getNewReposObjectType() throws HYAReposException {
        return new HYAReposObjectType();
    }

    /**
     * Object types visible to the user, as returned by the delegate.
     */
    public LinkedList getObjTypes(String user) throws HYAReposException {
        try {
            LinkedList getObjTypes = null;
            getObjTypes = m_IRepos.getObjTypes(user);
            return getObjTypes;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * The ID argument is forwarded unchanged as the lookup key for the object type.
     */
    public HYAReposObjectType getObjType(String sDbID, String user)
            throws HYAReposException {
        try {
            HYAReposObjectType getObjType = null;
            getObjType = m_IRepos.getObjType(sDbID, user);
            return getObjType;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Identifier then data, returning the delegate's String.
     */
    public String addObjType(String sIdentifier, HYAReposObjectType data)
            throws HYAReposException {
        try {
            String addObjType = null;
            addObjType = m_IRepos.addObjType(sIdentifier, data);
            return addObjType;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Mirrors addObjType's arguments, returning the delegate's Boolean.
     */
    public Boolean updateObjType(String sIdentifier, HYAReposObjectType data)
            throws HYAReposException {
        try {
            return m_IRepos.updateObjType(sIdentifier, data);
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Empty system-properties object built locally.
     */
    public HYAReposSysProps getNewReposSysProps() throws HYAReposException {
        return new HYAReposSysProps();
    }

    /**
     * All system properties for the user, as a raw LinkedList.
     */
    public LinkedList getSystemProps(String user) throws HYAReposException {
        try {
            LinkedList getSystemProps = null;
            getSystemProps = m_IRepos.getSystemProps(user);
            return getSystemProps;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Looks up one property by its ID; getSystemPropByName below looks it up by its description
     * string.
     */
    public HYAReposSysProps getSystemProp(String sSysPropsID, String user)
            throws HYAReposException {
        try {
            HYAReposSysProps getSystemProp = null;
            getSystemProp = m_IRepos.getSystemProp(sSysPropsID, user);
            return getSystemProp;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Description first, then user, passed unchanged to the delegate.
     */
    public HYAReposSysProps getSystemPropByName(String sSysPropDesc,
            String user) throws HYAReposException {
        try {
            HYAReposSysProps getSystemPropByName = null;
            getSystemPropByName = m_IRepos.getSystemPropByName(sSysPropDesc,
                    user);
            return getSystemPropByName;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Identifier then data; the String returned is whatever the delegate reports for the new
     * property.
     */
    public String addSystemProp(String sIdentifier, HYAReposSysProps data)
            throws HYAReposException {
        try {
            String addSystemProp = null;
            addSystemProp = m_IRepos.addSystemProp(sIdentifier, data);
            return addSystemProp;
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Same argument order as addSystemProp.
     */
    public Boolean updateSystemProp(String sIdentifier, HYAReposSysProps data)
            throws HYAReposException {
        try {
            return m_IRepos.updateSystemProp(sIdentifier, data);
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

    /**
     * Property ID then user; as with every delegated method here, a RemoteException surfaces as
     * HYAReposException with REMOTE_EXCEP_ERR.
     */
    public Boolean deleteSystemProp(String sSysPropsID, String user)
            throws HYAReposException {
        try {
            return m_IRepos.deleteSystemProp(sSysPropsID, user);
        } catch (HYAReposException e) {
            throw e;
        } catch (RemoteException e) {
            throw new HYAReposException(
                    200,
                    2, false,
                            REMOTE_EXCEP_ERR);
        }
    }

}
