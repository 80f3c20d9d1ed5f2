package com.brinera.analyzer.repository.reposmssql;

import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposDatabaseType;
import com.brinera.analyzer.repository.common.HYAReposObjectType;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.repository.common.HYAReposReportType;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.repository.reposmssql.reposmssqlimpl.IHYAReposMSSQL;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.repository.HYAReposAuthenException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.general.IHYAObjCache;

import java.util.LinkedList;

/**
 * HYAReposMSSQLStub is the stub for our actual repository implementation.  It
 *  forwards each call to the MSSQL repository implementation and turns an RMI
 *  RemoteException into a HYAReposException.
 */
public class HYAReposMSSQLStub
    extends HYAErrorLog
    implements IHYAReposGen, java.io.Serializable
{
    // MSSQLServer Repository 
    protected IHYAReposMSSQL    m_IRepos            = null;
// Parent object
    private IHYAObjCache		m_Parent			= null;

    
// Initialized
    protected boolean           m_bInitialized      = false;
    
// Error Result for remote exceptions
    protected static final int REMOTE_EXCEP_ERR     = 18002;



/**
 * setParent
 *   Set the parent for the Class
 *
 * @param   parent  IHYAObjCache - the parent object.
 *
 */
public void 
setParent( IHYAObjCache parent )
{
    // Must be called before init. Init reads this parent both to get the class factory and to hand
    // it to the implementation, and with no parent init returns false without creating anything.
    m_Parent = parent;
}

    /**
     * Init
     *
     * @return Boolean - True - If the server implementation was created and
     *  initialized, False all failures
     */
    public Boolean
    init()
    {
        // Stays false when no parent is set, so init reports failure and leaves m_IRepos as it
        // was.
        boolean retval = false;
        
        if(m_Parent != null)
        {
            // The factory decides which concrete class answers to the "IHYAReposMSSQL" name. This
            // stub relies only on the result implementing IHYAReposMSSQL.
            IHYAClassFactory cFact = m_Parent.getClassFactory();
            
            try
            {
                // A factory object of another type fails this cast with ClassCastException, which
                // the general handler below turns into a false result.
                m_IRepos = (IHYAReposMSSQL)cFact.createObject("IHYAReposMSSQL");
                // The implementation's own init result becomes this stub's result. A false here
                // comes back as false with m_bInitialized cleared, not as an exception.
                retval = m_IRepos.init(m_Parent);
            }
            
            catch( HYAClassCreateException cex)
            {
                // A class creation failure is reported only through the false return; no exception
                // leaves init.
                m_bInitialized  = false;
                return Boolean.FALSE;
            }
            
            catch( Exception ex)
            {
                // Every other Exception, unchecked ones included, is also folded into a false
                // result. Errors are not caught here.
                m_bInitialized  = false;
                return Boolean.FALSE;
            }
        }
        
        // m_bInitialized records only the last init outcome. None of the forwarding methods read
        // it; they depend on m_IRepos having been set.
        m_bInitialized  = retval;
        // A new Boolean is built on each call, so callers must compare with equals or
        // booleanValue. An identity test against Boolean.TRUE fails even on success.
        return new Boolean(retval);
    }
 


    /**
     * checkReportNameExist
     *   Function returns whether or not a report name already exists.
     * 
     * @param 	name  User name to join with the report name for uniqueness
     * @param   reportName  String - Incoming report name
     * 
     * @return  Boolean - True - if name exists
     *  
     */
    public Boolean
    checkReportNameExist( String name, String reportName ) throws 
        HYAReposException
    {
        // The forwarding methods below share one rule: m_IRepos must already have been set by
        // init. Otherwise the call throws NullPointerException, which none of the handlers
        // convert.
        Boolean             retval      = null;
        
        try
        {
            retval = m_IRepos.checkReportNameExist(name,reportName);
        }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            // Only remote failures reach this handler. A HYAReposException from the implementation
            // is caught first and rethrown unchanged, so it keeps its own codes. The
            // RemoteException is not passed to the new exception, so callers see only
            // REMOTE_EXCEP_ERR, not the remote cause.
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        // Reached only when the call returned normally. The value is exactly what the
        // implementation returned, null included.
        return retval;
    }


    /**
     * getReportID
     *  Function retrieves a report's ID from the Reposiotory.
     * 
     * @param 	name  User name to join with the report name for uniqueness
     * @param   reportToFindID - String - Incoming report name in question
     * 
     * @return HYAReposReportID - The report's ID 
     */
    public HYAReposReportID
    getReportID( String name, String reportToFindID ) throws 
        HYAReposException
    {
        // The ID object comes straight from the implementation. No lookup or check happens on this
        // side, so a name with no report gives whatever the implementation returns for it.
        HYAReposReportID     result = null;
        
        try
        {
            result = m_IRepos.getReportID( name, 
                reportToFindID );
        }   

        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        // Null is possible here if the implementation returned null for an unknown name.
        return result;
    }
    
    
    /**
    * getAllReports
    * 		Gets all accessible reports 
    * 
    * @param name  	Underlying user name
    * 
    * @return LinkedList - Returns all repository reports 
    */
    public LinkedList
    getAllReports( String name ) throws 
        HYAReposException
    {
        // The list is handed back as returned by the implementation. This stub neither copies it
        // nor filters it by user.
        LinkedList result = null;
        
        try
        { result = m_IRepos.getAllReports(name); }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
    * getNewReposReport
    * 		Creates a new repository RepositoryReport object 
    * 
    * @return HYAReposReport - New repository report object
    */
    public HYAReposReport
    getNewReposReport( ) throws
        HYAReposException
    {
        // Built locally without touching m_IRepos, so this works before init and never contacts
        // the repository.
        return new HYAReposReport();
    }
    
    
    /**
     * 
     * getReports
     * 	Gets summary information for all reports contained within this report 
     * 	group
     * 
     * @param userName  Underlying user name 
     * @param 	parentID  Report group key
     * @param   objType 	string with human understandable object type name
     * 
     * @return LinkedList - returns all repository reports for this report group
     */
    public LinkedList
    getReports( String userName, String parentID, String objType ) 
        throws HYAReposException
    {
        // An authentication failure is caught ahead of the general repository handler and rethrown
        // as its own type, so callers can still tell it apart from other repository errors.
        LinkedList result = null;
        
        try
        { result = m_IRepos.getReports(userName, parentID, 
            objType); }
        
        catch( HYAReposAuthenException ex )
        { throw ex; }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            // Unlike the other forwarders, this one also passes the RemoteException to the
            // constructor, along with the same codes the others use.
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR, rmi);
        }
        
        return result;
    }
    
    
    /**
     * 
     * getReport
     * 		Get the information for a report from the repository
     * 
     * @param 	name  User name
     * @param   reportID - The specific report's key
     * 
     * @return HYAReposReport - returns the requested report from the repository
     */
    public HYAReposReport
    getReport( String name, String reportID ) throws
        HYAReposException
    {
        // The report returned is the implementation's object. This stub adds no default when it is
        // null.
        HYAReposReport result = null;
        
        try
        { result = m_IRepos.getReport(name,reportID); }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * addReport
     * 		Adds the information for a report into the repository
     * 
     * @param   name - User name
     * @param   strParentID - report's parent key
     * @param   strObjectType - string with human understandable object name
     * @param   report - HYAReposReport - Report to add to the repository
     * 
     * @return string with the newly added object's key
     */
    public String
    addReport( String name, String strParentID, String strObjectType, 
        HYAReposReport report ) throws
        HYAReposException
    {
        String result = null;
        
        try
        { 
            // The new key is produced by the implementation and returned unchanged. The report
            // object is passed through as given.
            result = m_IRepos.addReport(name,strParentID,
                strObjectType,report); 
        }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * updateReport
     * 	Updates the information for a report from the HYAReposReport class to 
     * 	the repository database
     * 
     * @param   name- User name 
     * @param   report - HYAReposReport - Report to update in the repository
     * 
     * @return Boolean - True = report update succeeded, False = report update 
     * 	failed.
     */
    public Boolean
    updateReport( String name, HYAReposReport report ) throws
        HYAReposException
    {
        Boolean result = null;
        
        try
        { result = m_IRepos.updateReport(name,report); }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * deleteReport
     * 	Removes the specified report from the repository database
     * 
     * @param 	name  User name
     * @param   reportID - Report ID to Remove
     * 
     * @return  Boolean - True = report was removed successfully.  False = report
     * 	was not removed properly.
     */
    public Boolean
    deleteReport( String name, String reportID ) throws
        HYAReposException
    {
        // As with update, a failed delete may show up as false or as an exception, depending on
        // the implementation.
        Boolean result = null;
        
        try
        { result = m_IRepos.deleteReport(name,reportID); }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * getNewReposReportType
     *   Creates a new repository ReportType object 
     * 
     * @return HYAReposReportType - A new RepositoryReportType object
     */
    public HYAReposReportType
    getNewReposReportType() throws
        HYAReposException
    {
        // Local construction only; it needs no init and makes no repository call.
        return new HYAReposReportType();
    }
    
    
    /**
     * getReportTypes
     *   Returns the Report Types from the database
     * 
     * @param name  User name
     * 
     * @return LinkedList - Linked list of neutral class report types
     */
    public LinkedList
    getReportTypes( String name ) throws
        HYAReposException
    {
        // Types come back in whatever order the implementation builds the list.
        LinkedList result = null;
        
        try
        { result = m_IRepos.getReportTypes(name); }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * getReportType
     *  Returns a requested report type based on the report name passed in
     * 
     * @param 	name  User name
     * @param   reportName - Requested Report Type name
     * 
     * @return HYAReposReportType - The requested report type
     */
    public HYAReposReportType
    getReportType( String name, String reportName ) throws
        HYAReposException
    {
        // The lookup is by type name as given; no trimming or case change happens here.
        HYAReposReportType result = null;
        
        try
        { result = m_IRepos.getReportType(name,reportName);
        }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * addReportType
     *  Adds the provided report type to the repository database
     * 
     * @param 	name  User name
     * @param   type - Report Type to write to  the database
     * 
     * @return string with the report type's reposID
     */
    public String
    addReportType( String name, HYAReposReportType type ) throws
        HYAReposException
    {
        // The returned reposID comes from the implementation unchanged.
        String result = null;
        
        try
        { result = m_IRepos.addReportType(name,type); }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * updateReportType
     * 	Updates the specified report type into the repository database
     * 
     * @param 	name  User name
     * @param   type - HYAReposReportType type to update
     * 
     * @return Boolean - True = Report type updated properly, False = Report 
     * 	type did not update.
     */
    public Boolean
    updateReportType( String name, HYAReposReportType type ) throws
        HYAReposException
    {
        // Both a false result and a thrown HYAReposException can signal a failed update.
        Boolean result = null;
        
        try
        { result = m_IRepos.updateReportType(name,type); }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * checkReportGroupNameExist
     *   Function returns whether or not a report group name already exists.
     * 
     * @param 	userName  Incoming report group name to check
     * 
     * @return Boolean - True - if name exists
     */
    public Boolean
    checkReportGroupNameExist( String userName ) throws
        HYAReposException
    {
        // The single argument is forwarded unchanged as the only key for the existence check.
        Boolean         retVal	= null;
        
        try
        {
            retVal = m_IRepos.checkReportGroupNameExist(userName);
        }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return retVal;
    }


    /**
     * getNewReposReportGrp
     *   Creates a new repository RepositoryReportGrp object 
     * 
     * @return HYAReposReportGrp - A new Repository Report Group object
     */
    public HYAReposReportGrp
    getNewReposReportGrp() throws
        HYAReposException
    {
        // Local construction only; it needs no init and makes no repository call.
        return new HYAReposReportGrp();
    }
    
    
    /**
     * getAllReportGroups
     * 	Function returns all report groups from the database for admin view 
     * 
     * @param 	name  Underlying user name for report grp objects
     * 
     * @return LinkedList - Containing all of the basic report grp objects
     */
    public LinkedList
    getAllReportGroups( String name ) throws
        HYAReposException
    {
        // No filtering by user happens on this side; the implementation decides what the list
        // holds.
        LinkedList result = null;
        
        try
        { result = m_IRepos.getAllReportGroups(name); }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * getAllReportGroupsForUser
     * 	Function returns all report groups that the passed in user is allowed
     *  to access.
     * 
     * @param 	name  UserName to find the objects for
     * @param   objName - Name of the object type requested.
     * 
     * @return LinkedList - Containing all of the basic Report Grp Objects that
     * 	the user has access to.
     */
    public LinkedList
    getAllReportGroupsForUser( String name, String objName ) throws
        HYAReposException
    {
        // Both arguments are forwarded in order. Access filtering is left entirely to the
        // implementation.
        LinkedList result = null;
        
        try
        { result = m_IRepos.getAllReportGroupsForUser(name,
            objName); }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * getReportGroupsForUserOrGroup
     * 	Gets all the database repository report groups this specific user or 
     *  group has.
     * 
     * @param 	userName  User or Group Object name
     * @param   reportGroupType - Report types of requested report groups
     *
     * @return LinkedList - Containing all of the basic report grp objects for
     * this user or group
     */
    public LinkedList
    getReportGroupsForUserOrGroup( String userName, String reportGroupType ) 
        throws HYAReposException
    {
        // The single name may refer to a user or a group; this stub passes it through as given.
        LinkedList result = null;
        
        try
        { result=m_IRepos.getReportGroupsForUserOrGroup(userName,
            reportGroupType); }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * getReportGroupsForUsersGroups
     * 	Gets all the database repository report groups this specific user has
     *  either directly or indirectly through a user group.
     * 
     * @param 	userName  UserName to find the report grp objects for
     * @param   reportGroupType - Report types of requested report groups
     *
     * @return LinkedList - Containing all of the basic report grp objects that
     * 	this user has access to.
     */
    public LinkedList
    getReportGroupsForUsersGroups( String userName, String reportGroupType ) 
        throws HYAReposException
    {
    	// Unlike getReportGroupsForUserOrGroup, this asks for groups reached through the user's
    	// group membership as well as direct ones. Both forward their arguments the same way.
    	LinkedList result = null;
        
        try
        { result=m_IRepos.getReportGroupsForUsersGroups(userName,
            reportGroupType); }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * getReportGroup
     * 	Gets the database repository report group
     * 
     * @param 	userName  User name
     * @param   reportID - ID for the specific report group
     * 
     * @return HYAReposReportGrp - Returns the requested report group data
     */
    public HYAReposReportGrp
    getReportGroup( String userName, String reportID ) throws
        HYAReposException
    {
        // The group returned is the implementation's object, possibly null.
        HYAReposReportGrp result = null;
        
        try
        { result = m_IRepos.getReportGroup(userName,
            reportID); }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * addReportGroup
     * 	Adds the database repository report group.
     * 
     * @param 	userName  User name
     * @param   reportGroupType - Report group type
     * @param   reportGroup - HYAReposReportGrp - Report group data for addition
     * 		to the database
     * 
     * @return String - The key of the report Group added to the database.
     */
    public String
    addReportGroup( String userName, String reportGroupType, 
        HYAReposReportGrp reportGroup ) throws HYAReposException
    {
        String result = null;
        
        try
        { 
            // The key of the new group comes back from the implementation unchanged.
            result = 
                m_IRepos.addReportGroup(userName,reportGroupType,
                reportGroup); 
        }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * updateReportGroup 
     * 	Updates the database repository report group
     * 
     * @param 	userName  User name
     * @param   reportGroup - HYAReposReportGrp - Report grp data for update in
     * 		the database.
     * 
     * @return Boolean - True - Report Grp was updated successfully, False -
     * 	Report update was not successful.
     */
    public Boolean
    updateReportGroup( String userName, HYAReposReportGrp reportGroup ) throws
        HYAReposException
    {
        Boolean result = null;
        
        // Both a false result and a thrown HYAReposException can signal a failed update.
        try
        { result = m_IRepos.updateReportGroup(userName,reportGroup); }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * deleteReportGroup
     * 	Removes the database report group from the repository
     * 
     * @param 	userName  UserName
     * @param   currParentReportGroup - Current Report Group
     * @param   reportGroupKey - Report Group to Remove
     * 
     * @return Boolean - True - Removal occurred, False - Removal failed
     */
    public Boolean
    deleteReportGroup( String userName, String currParentReportGroup, 
        String reportGroupKey ) throws
        HYAReposException
    {
        Boolean result = null;
        
        try
        { 
            // All three keys are forwarded in order; the current parent group is passed as well as
            // the group to remove.
            result = 
                m_IRepos.deleteReportGroup(userName,
                currParentReportGroup,reportGroupKey);
        }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * moveReportToReportGroup
     * 	Moves the database report to the specified report group.
     * 
     * @param 	userName  UserName requesting the move
     * @param   reportGroup - Report Group containing the report
     * @param   strReportKey - Key for the report to move
     * 
     * @return Boolean - True - Report was moved successfully, False - Report was
     *  not moved.
     */
    public Boolean
    moveReportToReportGroup( String userName, String reportGroup, 
        String strReportKey ) throws HYAReposException
    {
        Boolean result = null;
        
        try
        { 
            // The target group comes before the report key in the forwarded call, matching this
            // method's parameter order.
            result = 
                m_IRepos.moveReportToReportGroup(userName,reportGroup,
                    strReportKey); 
        }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    

    /**
     * getNewReposDatabase
     *   Creates a new repository Database object 
     * 
     * @return HYAReposDatabase - A new report database object
     */
    public HYAReposDatabase
    getNewReposDatabase() throws
        HYAReposException
    {
        // Local construction only; it needs no init and makes no repository call.
        return new HYAReposDatabase();
    }
    
    
    /**
     * getAllDatabasesForUser
     * 	Function gets all database repository databases the passed in user is 
     * 	permitted to access.
     * 
     * @param 	userName  UserName to find the objects for
     * @param   objName - Object name requested.
     * 
     * @return LinkedList - The database for a requested user    
     */
    public LinkedList
    getAllDatabasesForUser( String userName, String objName ) throws
        HYAReposException
    {
        // Access filtering for the user is left entirely to the implementation.
        LinkedList result = null;
        
        try
        { result = m_IRepos.getAllDatabasesForUser(userName,
            objName); }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * getDatabasesForUserOrGroup
     * 	Gets all the database repository databases this specific user or 
     * 	group has.
     * 
     * @param 	userName  User or Group Object name
     * @param   databaseType - Report types of requested databases
     * 
     * @return LinkedList - The DatabaseObjects for a requested user or group
     */
    public LinkedList
    getDatabasesForUserOrGroup( String userName, String databaseType ) throws 
        HYAReposException
    {
        LinkedList result = null;
        
        try
        { 
            // The single name may refer to a user or a group; it is forwarded as given.
            result = 
                m_IRepos.getDatabasesForUserOrGroup(userName,
                    databaseType); 
        }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * getDatabasesForUsersGroups
     * 	Gets all the database repository databases this specific user has
     * 	either directly or indirectly through a user group.
     * 
     * @param 	userName  UserName to find the database objects for
     * @param   databaseType - Report types of requested databases
     * 
     * @return LinkedList - Containing all of the basic database objects that this user has access to.
     */
    public LinkedList
    getDatabasesForUsersGroups( String userName, String databaseType ) throws 
        HYAReposException
    {
        LinkedList result = null;
        
        try
        { 
            // Covers databases reached through the user's groups as well as direct ones. The
            // arguments are forwarded the same way as in getDatabasesForUserOrGroup.
            result = 
                m_IRepos.getDatabasesForUsersGroups(userName,
                    databaseType); 
        }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * getAllDatabases
     * 	Function returns all databases from the database repository for admin 
     * 	view
     * 
     * @param 	userName  Underlying user name
     * 
     * @return LinkedList - HYAReposDatabase - All of databases associated with 
     * 	an administrator.
     */
    public LinkedList
    getAllDatabases( String userName ) throws
        HYAReposException
    {
        // This one-argument overload forwards only the user name. The three-argument overload
        // below narrows the result by object type and product ID.
        LinkedList result = null;
        
        try
        { result = m_IRepos.getAllDatabases(userName); }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * getAllDatabases 
     * 	Function gets the databases from the database repository that 
     * 	match the passed object type and product ID
     * 
     * @param 	userName  User name
     * @param   objType - Product object type
     * @param   productID - Unique Product object ID requested
     * 
     * @return LinkedList - The matching databases
     */
    public LinkedList
    getAllDatabases( String userName, String objType, String productID ) throws
        HYAReposException
    {
        LinkedList        result    = null;
        
        try
        { 
            // Same name as the admin overload, but the implementation filters by objType and
            // productID.
            result = m_IRepos.getAllDatabases(userName,objType,
                productID); 
        }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * getDatabase
     * 	Function gets the specific database object from the database repository
     * 
     * @param 	userName  User name
     * @param   objType - Product object type
     * @param   productID - Unique Product object ID requested
     * 
     * @return HYAReposDatabase - The requested database
     * 
	 */
    public 
    HYAReposDatabase
    getDatabase( String userName, String objType, String productID ) throws
        HYAReposException
    {
        HYAReposDatabase        result    = null;
        
        try
        { 
            // Uses the same key pair as the filtered getAllDatabases, but returns a single object
            // rather than a list.
            result = m_IRepos.getDatabase(userName,objType,
                productID); 
        }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * addDatabase
     * 	Adds the database repository database.
     * 
     * @param 	userName  User name
     * @param   databaseType - Database type
     * @param   database - HYAReposDatabase to add to the database
     * 
     * @return String - The key of the Database added to the repository.
     */
    public 
    String
    addDatabase( String userName, String databaseType, 
        HYAReposDatabase database ) throws HYAReposException
    {
        String result = null;
        
        try
        { 
            // The returned key comes from the implementation unchanged.
            result = 
                m_IRepos.addDatabase(userName,databaseType,database); 
        }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * updateDatabase
     * 	Updates the database repository database for this database
     * 
     * @param 	userName  User name
     * @param   databaseType - Database type
     * @param   database - HYAReposDatabase to update in the database repository
     * 
     * @return Boolean - True - Database was updated successfully, False - 
     * 	Database was not updated.
     */
    public 
    Boolean
    updateDatabase( String userName, String databaseType, 
        HYAReposDatabase database ) throws
        HYAReposException
    {
        Boolean result = null;
        
        try
        { 
            // Both a false result and a thrown HYAReposException can signal a failed update.
            result = 
                m_IRepos.updateDatabase(userName,databaseType,
                    database); 
        }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * deleteDatabase
     *   Removes the database repository database from the repository
     *  
     * @param   userName- UserName
     * @param   currParentDatabaseGroup - Current Database Group
     * @param   databaseKey - Database to Remove
     * 
     * @return Boolean - True - Removal occurred, False - Removal failed.
     */
    public 
    Boolean
    deleteDatabase( String userName, String currParentDatabaseGroup, 
        String databaseKey ) throws HYAReposException
    {
        Boolean result = null;
        
        try
        { 
            // The current parent group key is forwarded along with the database key, in that
            // order.
            result = 
                m_IRepos.deleteDatabase(userName,
                    currParentDatabaseGroup,databaseKey);
        }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }


    /**
     * getNewReposDatabaseType
     *   Creates a new repository DatabaseType object 
     * 
     * @return HYAReposDatabaseType - New repository database type
     */
    public 
    HYAReposDatabaseType
    getNewReposDatabaseType() throws HYAReposException
    {
        // Local construction only; it needs no init and makes no repository call.
        return new HYAReposDatabaseType();
    }
    
    
    /**
     * getDBTypes
     * Returns the Database Types from the database repository
     * 
     * @param name  User name
     * 
     * @return LinkedList - Linked list of database types on the repository
     */
    public 
    LinkedList
    getDBTypes( String name ) throws HYAReposException
    {
        LinkedList result = null;
        
        // The list is returned exactly as the implementation built it.
        try
        { result = m_IRepos.getDBTypes(name); }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * getDBType
     * 	Returns a requested database type based on the database name passed in
     * 
     * @param 	name  User name
     * @param   typeName - Requested Database Type name
     * 
     * @return HYAReposDatabaseType - The requested database type
     */
    public 
    HYAReposDatabaseType
    getDBType( String name, String typeName ) throws HYAReposException
    {
        HYAReposDatabaseType result = null;
        
        // The lookup is by type name as given.
        try
        { result = m_IRepos.getDBType(name, typeName); }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * addDBType
     * 	Adds the provided database type to the repository
     * 
     * @param 	userName  User name
     * @param   type - Database Type to add to the repository database
     * 
     * @return String - The key of database type added to the database.
     */
    public 
    String
    addDBType( String userName, HYAReposDatabaseType type ) throws
        HYAReposException
    {
        String result = null;
        
        // The returned key comes from the implementation unchanged.
        try
        { result = m_IRepos.addDBType(userName,type); }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     * updateDBType
     * 	Updates the specified database type into the repository
     * 
     * @param 	userName  User name
     * @param   type - Database Type to update
     * @return Boolean - True - Database type updated properly, False - Database type did not update.
     */
    public 
    Boolean
    updateDBType( String userName, HYAReposDatabaseType type ) throws 
        HYAReposException
    {
        Boolean result = null;
        
        // Both a false result and a thrown HYAReposException can signal a failed update.
        try
        { result = m_IRepos.updateDBType(userName,type); }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }


    /**
     * getNewReposObjectType
     *   Creates a new repository ObjectType object  
     * 
     * @return HYAReposObjectType - A new object type returned
     */
    public 
    HYAReposObjectType
    getNewReposObjectType() throws HYAReposException
    {
        // Local construction only; it needs no init and makes no repository call.
        return new HYAReposObjectType();
    }


    /**
     * getObjTypes
     * 	Returns the Object Types from the database repository
     * 
     * @param 	userName User name
     * 
     * @return LinkedList - Linked list of neutral class object info
     */
    public 
    LinkedList
    getObjTypes( String userName ) throws
        HYAReposException
    {
        LinkedList result = null;
        
        // The list is returned exactly as the implementation built it.
        try
        { result = m_IRepos.getObjTypes(userName); }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }


    /**
     * 
     * getObjType
     * 	Returns a requested object type based on the reposId associated with
     * 	the object type.
     * 
     * @param 	userName  User name
     * @param   objTypeId - Repository system generated id for the object type.
     *
     * @return HYAReposObjectType - The requested object type
     */
    public 
    HYAReposObjectType
    getObjType( String userName, String objTypeId ) throws
        HYAReposException
    {
        HYAReposObjectType result = null;
        
        // The lookup is by the repository-generated ID, not by type name.
        try
        { result = m_IRepos.getObjType(userName,objTypeId);
        }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     *  addObjType
     * 		Adds the provided objectType to the repository database.
     * 
     * @param	userName- User name
     * @param   type - Object Type to add to the database
     * 
     * @return String - The key of the new ObjectType created and added to the database.
     */
    public 
    String
    addObjType( String userName, HYAReposObjectType type ) throws
        HYAReposException
    {
        String result = null;
        
        // The returned key comes from the implementation unchanged.
        try
        { result = m_IRepos.addObjType(userName,type); }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /** 
     * updateObjType
     * 		Updates the specified object type in the database to the values
     * 		provided in the passed in HYAReposObjectType object.
     * 
     * @param 	userName - User name
     * @param    type  HYAReposObjectType to be updated
     * @return Boolean - True = Object type updated properly, False = Object did not get updated
     */
    public 
    Boolean
    updateObjType( String userName, HYAReposObjectType type ) throws
        HYAReposException
    {
        Boolean result = null;
        
        // Both a false result and a thrown HYAReposException can signal a failed update.
        try
        { result = m_IRepos.updateObjType(userName,type); }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }


    /**
     * getNewReposSysProps
     *   Creates a new repository SystemProperty object 
     * 
     * @return HYAReposSysProps - A new system object.
     */
    public
    HYAReposSysProps
    getNewReposSysProps() throws HYAReposException
    {
        // Local construction only; it needs no init and makes no repository call.
        return new HYAReposSysProps();
    }


    /**
     * getSystemProps
     * 	Returns the System Properties from the database repository
     * 
     * @param 	userName User name
     *
     * @return LinkedList - Linked list of neutral class object info
     */
    public
    LinkedList
    getSystemProps( String userName ) throws HYAReposException
    {
        LinkedList results = null;
       
    // Get All System Properties 
        try
        { results = m_IRepos.getSystemProps(userName); }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            // Same mapping as the other forwarders; the remote cause is not attached.
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return results;
    }


    /**
     * getSystemProp
     * 	Returns a requested system property based on the reposId associated with
     * 	the system property.
     * 
     * @param 	userName  User name
     * @param   SystemID - Repository generated id for the system property.
     * 
     * @return HYAReposSysProps - The requested system object.
     */
    public HYAReposSysProps
    getSystemProp( String userName, String SystemID ) throws
        HYAReposException
    {
        HYAReposSysProps result = null;
        
        // The lookup is by the repository-generated ID. getSystemPropByName below looks up by name
        // instead.
        try
        { result = m_IRepos.getSystemProp(userName,SystemID);}
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
  

    /**
     * getSystemPropByName
     * 	Returns a requested system property based on the pre-defined system name.
     * 
     * @param 	userName  User name
     * @param   SysName - Name of the system property.
     * 
     * @return HYAReposSysProps - The requested system object.
     */
    public HYAReposSysProps
    getSystemPropByName( String userName, String SysName ) throws
        HYAReposException
    {
        HYAReposSysProps result = null;
        
        // The lookup is by property name as given; no trimming or case change happens here.
        try
        { result = m_IRepos.getSystemPropByName(userName,SysName);}
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /**
     *  addSystemProp
     * 		Adds the provided system property to the repository database.
     * 
     * @param	userName  User name
     * @param   props - System Properties Object type
     *
     * @return String - The key of the new SystemProperty created and added to the database.
     */
    public 
    String
    addSystemProp( String userName, HYAReposSysProps props ) throws
        HYAReposException
    {
        String result = null;
        
        // The returned key comes from the implementation unchanged.
        try
        { result = m_IRepos.addSystemProp(userName,props); }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /** 
     * updateSystemProp
     * 		Updates the specified system property in the database to the values provided in
     * 		the passed in HYAReposSysProps object.
     * 
     * @param 	userName User name
     * @param 	props  HYAReposSysProps to be updated
     *
     * @return Boolean - True = System property updated properly, False = System property did not get updated
     */
    public 
    Boolean
    updateSystemProp( String userName, HYAReposSysProps props ) throws
        HYAReposException
    {
        Boolean result = null;
        
        // Both a false result and a thrown HYAReposException can signal a failed update.
        try
        { result = m_IRepos.updateSystemProp(userName,props); }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
    
    
    /** 
     * deleteSystemProp
     * 		Removes the specified systemName from the System variable store.
     * 
     * @param 	userName  User name
     * @param	systemName - Name of the system property to remove from the 
     *  database
     *
     * @return Boolean - True - System variable removed properly
     */
    public
    Boolean
    deleteSystemProp( String userName, String systemName ) throws
        HYAReposException
    {
        Boolean result = null;
        
        // Removal is keyed by property name, not by the repository ID that getSystemProp uses.
        try
        { result = m_IRepos.deleteSystemProp(userName,systemName); }
        
        catch( HYAReposException rex )
        { throw rex; }
        
        catch( java.rmi.RemoteException rmi)
        {  
            throw new HYAReposException( 200, 
                2, false, REMOTE_EXCEP_ERR);
        }
        
        return result;
    }
}
