/*
 * Connects the generic repository interface to the MSSQL implementation. setParent supplies the
 * context, initialize builds the delegate through the class factory, and every data call except
 * createDatabase goes straight to that delegate. The calls must come in that order, because the
 * delegate field stays null until initialize reaches the factory. Several generic methods forward
 * to a delegate method with a different name, so the pairing in each body decides what runs. The
 * stub holds no data of its own beyond the delegate, the context and the init flag.
 */
package com.brinera.analyzer.repository.reposmssql;

import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.repository.reposmssql.reposmssqlimpl.IHYAReposMSSQL;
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
 * Adapter that exposes IHYAReposGen over an IHYAReposMSSQL obtained from the application's class
 * factory. Each call forwards its arguments in order and lets HYAReposException through
 * unchanged. Any other RemoteException becomes a HYAReposException with the fixed codes 200, 2,
 * false, 18002, so callers only ever handle HYAReposException.
 */
public class HYAReposMSSQLStub extends ErrorLog implements IHYAReposGen, Serializable {

    /**
     * Delegate created by initialize and null until then, so a forwarding method called before
     * initialize has created it fails with a NullPointerException instead of a HYAReposException.
     */
    protected IHYAReposMSSQL m_IRepos = null;
    /**
     * Context that supplies the class factory and is passed on to the delegate's initialize; it is
     * set only through setParent.
     */
    private AppContext m_Parent       = null;
    /**
     * Holds the value initialize last returned: true only when the delegate was created and its
     * own initialize reported true.
     */
    protected boolean m_bInitialized  = false;
    
    /**
     * Must run before initialize, which otherwise finds no context and returns false without
     * creating a delegate.
     */
    public void setParent(AppContext oParent) { m_Parent = oParent; }
    
    @Override
    public Boolean initialize() {
        // Stays false when no parent is set, so the method reports failure without touching the
        // factory.
        boolean bAns = false;
        
        if (m_Parent != null) {
            ClassFactory cOBJFactory = m_Parent.getClassFactory();
            try {
                // The factory resolves the delegate by this string key; if the created object does
                // not implement IHYAReposMSSQL, the ClassCastException is caught by the generic
                // clause below.
                m_IRepos = (IHYAReposMSSQL)cOBJFactory.createInstance("IHYAReposMSSQL");
                // The delegate gets the same context, and its Boolean result is unboxed into bAns,
                // so a null return would throw and land in the generic catch.
                bAns = m_IRepos.initialize(m_Parent);
            }
            catch (HYAException e)
            {
                // m_IRepos may still hold a delegate whose own initialize threw, so the flag, not
                // the field, carries the failure.
                m_bInitialized = false;
                return Boolean.FALSE;
            }
            catch (Exception e){
                m_bInitialized = false;
                return Boolean.FALSE;
            }
        }
        // Reached either with no parent, giving false, or after the delegate answered: if the
        // delegate returns true, the flag and the result are both true.
        m_bInitialized = bAns;
        return new Boolean(bAns);
    }

    @Override
    public Boolean checkCredentials(String sLogin, String sPwd) throws HYAReposException {
        try {
            // The login and password go to the delegate's hasReport as its first and second
            // arguments, and its Boolean is returned unchanged.
            return m_IRepos.hasReport(sLogin, sPwd);
        }
        catch (HYAReposException e){
            // Rethrown as is, so the delegate's own error codes reach the caller instead of the
            // generic 18002 wrapper.
            throw e;
        }
        catch (RemoteException e){
            // No cause is passed here, so callers see only the fixed codes; listReportsByGroup is
            // the one method that chains the RemoteException.
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public HYAReposReportID getReportId(String sLogin, String sPwd) throws HYAReposException {
        try {
            return m_IRepos.getReportId(sLogin, sPwd);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public LinkedList listReportsByGroup(String sLogin, String sReportID, String sReportGroupID) throws HYAReposException {
        try {
            // Forwards to the delegate's three-argument listReports, passing the report id and the
            // group id in that order.
            return m_IRepos.listReports(sLogin, sReportID, sReportGroupID);
        }
        catch (HYAReposAuthenException e) {
            throw e;
        }
        catch (HYAReposException e) {
            throw e;
        }
        catch (RemoteException e){
            // The only wrapper in this class that keeps the RemoteException as its cause.
            throw new HYAReposException(200, 2, false, 18002, e);
        }
    }

    @Override
    public HYAReposReport getReport(String sLogin, String sReportID) throws HYAReposException {
        try {
            return m_IRepos.getReport(sLogin, sReportID);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public String saveReport(String sLogin, String sReportID, String sReportGroupID, HYAReposReport hR) throws HYAReposException {
        try {
            return m_IRepos.saveReport(sLogin, sReportID, sReportGroupID, hR);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public Boolean updateReport(String sLogin, HYAReposReport hR) throws HYAReposException {
        try {
            // Runs the delegate's addReport with the whole report object; no report id is passed
            // separately.
            return m_IRepos.addReport(sLogin, hR);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public Boolean deleteReport(String sLogin, String sReportID) throws HYAReposException {
        try {
            return m_IRepos.deleteReport(sLogin, sReportID);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public Boolean checkGroupExists(String sLogin) throws HYAReposException {
        try {
            // Passes only the login to the delegate's removeReportGroup, whose single parameter is
            // named ReportGroup, and returns its Boolean.
            return m_IRepos.removeReportGroup(sLogin);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public LinkedList listReportGroups(String sLogin) throws HYAReposException {
        try {
            return m_IRepos.listGroups(sLogin);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public LinkedList listReports(String sLogin, String sReportID) throws HYAReposException {
        try {
            // Goes to the delegate's listReportsByGroup with the second argument as its group id,
            // while listReportsByGroup above goes to listReports.
            return m_IRepos.listReportsByGroup(sLogin, sReportID);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public LinkedList listUsers(String sLogin, String sReportID) throws HYAReposException {
        try {
            // Answered by the delegate's listReportGroups for the given report id.
            return m_IRepos.listReportGroups(sLogin, sReportID);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public LinkedList listFolders(String sLogin, String sReportID) throws HYAReposException {
        try {
            // Answered by the delegate's listDatabases for the given report id.
            return m_IRepos.listDatabases(sLogin, sReportID);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public HYAReposReportGrp getReportGroup(String sLogin, String sReportGroupID) throws HYAReposException {
        try {
            return m_IRepos.getReportGroup(sLogin, sReportGroupID);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public String saveReportGroup(String sLogin, String sReportGroupID, HYAReposReportGrp hRG) throws HYAReposException {
        try {
            return m_IRepos.saveReportGroup(sLogin, sReportGroupID, hRG);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public Boolean updateReportGroup(String sLogin, HYAReposReportGrp hRG) throws HYAReposException {
        try {
            // Forwards to addReportGroup, just as updateReport forwards to addReport.
            return m_IRepos.addReportGroup(sLogin, hRG);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public Boolean removeReportFromGroup(String sLogin, String sReportID, String sReportGroupID) throws HYAReposException {
        try {
            // Forwards to the delegate's updateReport with the report id and group id in order.
            return m_IRepos.updateReport(sLogin, sReportID, sReportGroupID);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public Boolean addReportToGroup(String sLogin, String sReportID, String sReportGroupID) throws HYAReposException {
        try {
            // Forwards to the delegate's copyReport, using the same argument order as
            // removeReportFromGroup.
            return m_IRepos.copyReport(sLogin, sReportID, sReportGroupID);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public HYAReposDatabase createDatabase() throws HYAReposException {
        // Builds an empty value locally with no delegate call, so it works even before initialize.
        return new HYAReposDatabase();
    }
    @Override
    public LinkedList listAllReports(String sLogin, String sReportID) throws HYAReposException {
        try {
            // Answered by the delegate's listSubgroups, which takes the second argument as its
            // group id.
            return m_IRepos.listSubgroups(sLogin, sReportID);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public LinkedList listGroupMembers(String sLogin, String sReportGroupID) throws HYAReposException {
        try {
            // Answered by the delegate's listReportDetails for the given group.
            return m_IRepos.listReportDetails(sLogin, sReportGroupID);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public LinkedList listReportVersions(String sLogin, String sReportID) throws HYAReposException {
        try {
            // Answered by the delegate's listDatabaseReports for the given report id.
            return m_IRepos.listDatabaseReports(sLogin, sReportID);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public LinkedList listAllGroups(String sLogin) throws HYAReposException {
        try {
            // Answered by the delegate's listAllReports; only the login is passed.
            return m_IRepos.listAllReports(sLogin);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public HYAReposDatabase getDatabase(String sLogin, String sDatabaseID, String sDatabaseName) throws HYAReposException {
        try {
            // The third argument fills the delegate's parameter named rViewType.
            return m_IRepos.getDatabase(sLogin, sDatabaseID, sDatabaseName);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public String saveDatabase(String sLogin, String sDatabaseID, HYAReposDatabase hRD) throws HYAReposException {
        try {
            return m_IRepos.saveDatabase(sLogin, sDatabaseID,hRD);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public Boolean updateDatabase(String sLogin, String sDatabaseName, HYAReposDatabase hRD) throws HYAReposException {
        try {
            return m_IRepos.updateDatabase(sLogin, sDatabaseName,hRD);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public Boolean assignDatabaseUser(String sLogin, String sReportID, String sDatabaseID) throws HYAReposException {
        try {
            // Forwards to renameDatabase with the report id and database id as its second and
            // third arguments.
            return m_IRepos.renameDatabase(sLogin,sReportID,sDatabaseID);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public HYAReposSysProps getSysProps(String sLogin, String sSysPropID) throws HYAReposException {
        try {
            return m_IRepos.getSysProps(sLogin,sSysPropID);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public String saveSysProps(String sLogin, HYAReposSysProps hRS) throws HYAReposException {
        try {
            return m_IRepos.saveSysProps(sLogin,hRS);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public Boolean updateSysProps(String sLogin, HYAReposSysProps hRS) throws HYAReposException {
        try {
            return m_IRepos.updateSysProps(sLogin,hRS);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

    @Override
    public Boolean removeUser(String sLogin, String sToDeleteLogin) throws HYAReposException {
        try {
            // Forwards to deleteDatabase, with the login to remove as its second argument.
            return m_IRepos.deleteDatabase(sLogin,sToDeleteLogin);
        }
        catch (HYAReposException e){
            throw e;
        }
        catch (RemoteException e){
            throw new HYAReposException(200, 2, false, 18002);
        }
    }

}
