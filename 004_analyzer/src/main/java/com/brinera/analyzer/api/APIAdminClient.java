/*
 * Exposes the administration features of AdminClient through a string-based API. The methods run,
 * setProperty, getPropertyAsInt and getProperty drop null or empty arguments, then call by
 * reflection a method named "do", "set" or "get" followed by the command text. Most target methods
 * check the argument count and that an admin session is active, find users, user groups, roles,
 * report groups or databases by name in lists from mAdminSession, and record failures through
 * ApiParamUtils with ApiError codes. They then save changes and update the admin tree. The shared
 * errorList is cleared when a call is dispatched, so getErrorText reports what the latest call
 * recorded.
 */
package com.brinera.analyzer.api;

import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.usersettings.UserSettingsPanel;
import com.brinera.analyzer.gui.util.AppMetalTheme;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.Axis;
import com.brinera.analyzer.olap.common.ConnectionSettings;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.usersession_base.AdminClient;
import com.brinera.analyzer.usersession_base.HYAUser;
import com.brinera.analyzer.usersession_base.UserProperties;
import com.brinera.analyzer.usersession_base.HYARole;
import com.brinera.analyzer.usersession_base.HYAUserGroup;
import com.brinera.analyzer.usersession_base.client.ReportLookup;
import com.brinera.analyzer.usersession_base.DrillLinkValue;
import com.brinera.analyzer.usersession_base.Report;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAOLAPDatabase;
import com.brinera.analyzer.usersession_base.HYAAdminObject;
import com.brinera.analyzer.usersession_base.ReportGroupItem;
import com.brinera.analyzer.usersession_base.usersettings.UserSettings;
import com.brinera.analyzer.utils.exception.SecurityObjectException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.Version;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Uses mAdminSession, mTreeRoot, mConnectionType and mTraceOutput, which are not declared here and
 * so come from AdminClient or its supertypes. Each public do, set and get method takes the
 * String[] built by nonEmptyArgs and returns an Integer or a String, which the private dispatchers
 * turn into the caller's int or String.
 */
public class
    APIAdminClient
        extends AdminClient
{

    /**
     * Access rights accepted when a report group is linked to a single user. "Creator" appears
     * only in this list, so it is allowed for users but not for user groups.
     */
    static final String[] ALL_PERMISSION_NAMES = {"Read", "Update", "Delete", "Creator" };
    /**
     * Access rights accepted when a report group is linked to a user group. The same names without
     * "Creator", so that right is refused there with INVALID_ACCESS_RIGHT.
     */
    static final String[] PERMISSION_NAMES = {"Read", "Update", "Delete"};
    /**
     * Gates the tree reloads in refreshTreeAfterLink, refreshTreeForAction and refreshTreeForType.
     * setParameter("ContinousUpdate", ...) changes it. When false, stored changes still happen but
     * the admin tree is not reloaded after them.
     */
    boolean continousUpdate = true;
    /**
     * Instance field, not a local, so it keeps the last result of authenticate, logout or
     * saveUserProps between calls. Each method that uses it assigns it and reads it straight
     * afterwards through ApiParamUtils.assertTrue.
     */
    boolean retval = false;
    /**
     * Handed to ApiParamUtils.invokeReflective on every dispatch, so the called method's recorded
     * errors end up here. runCommand and setPropertyInternal clear it first. The get dispatchers
     * clear it unless isErrorMessage accepts the property name. getErrorText with no argument
     * returns the text of entry 0.
     */
    ArrayList errorList = new ArrayList(5);
    /**
     * Separator for multi-part values: the alias of doNewConnection, the Connection value of
     * setDatabaseProperties and the report identifiers of setUserSetting. StringTokenizer treats a
     * run of ":" as one separator and drops empty parts, so "a::b" gives two tokens, "a" and "b".
     */
    String minorDelimiter = ":";
    String majorDelimiter = ";";


    public
        APIAdminClient()
    {
        super();
        HYAUtil.log("API Admin constructor");
        // Clears the inherited loginOnStart flag. Sessions for this client are opened by an
        // explicit doLogin or doLoginNonStandard call.
        loginOnStart = false;
    }

    /**
     * Adds only a log line to the inherited init; start below does the same for the inherited
     * start.
     */
    public void
        init()
    {
        super.init();
        HYAUtil.log("API Admin init");
    }

    public void
        start()
    {
        super.start();
        HYAUtil.log("API Admin start");
    }


    /**
     * Logs in from a single string whose meaning is chosen by the second argument. It needs
     * exactly two arguments, token and type; any other count returns invalidInteger before
     * anything is authenticated.
     */
    public Integer
        doLoginNonStandard(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.invalidInteger;
        String token = a_args[0];
        String type = a_args[1];
        // The type is compared ignoring case, so "token", "TOKEN" and "Token" all take this
        // branch.
        if (type.equalsIgnoreCase("Token"))
        {
            HYASecAuthenticationCredential cr = new HYASecAuthenticationCredential();
            try
            {
                // The whole first argument is stored unparsed as the external token, and
                // authenticate decides whether it is valid.
                cr.setExternalToken(token);
                retval = authenticate(cr);
            }
            catch (Exception e)
            {
                ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
            }
            // A false authenticate result is reported as INVALID_USER, naming the credential's
            // fully qualified login ID.
            ApiParamUtils.assertTrue(retval, ApiError.INVALID_USER, cr.getFullyQualifiedLoginID());
        }
        else if (type.equalsIgnoreCase("Credential"))
        {
            HYASecAuthenticationCredential cr = new HYASecAuthenticationCredential();
            try
            {
                // Here the first argument is a serialised credential. fromString replaces the
                // empty instance created on the line above.
                cr = HYASecAuthenticationCredential.fromString(token);
                retval = authenticate(cr);
            }
            catch (Exception e)
            {
                ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
            }
            // Same failure report as the Token branch: INVALID_USER with the login ID taken from
            // the parsed credential.
            ApiParamUtils.assertTrue(retval, ApiError.INVALID_USER, cr.getFullyQualifiedLoginID());
        }
        else
        {
            // Any type other than Token or Credential is reported as INVALID_TYPE, with the given
            // type text.
            ApiParamUtils.throwError(ApiError.INVALID_TYPE, type);
        }
        // Returned after every branch; a failure shows up through the errors recorded above, not
        // through this value.
        return ApiParamUtils.zeroInteger;
    }


    /**
     * Logs in with no arguments or with a user ID and password. One argument, or three or more,
     * falls to the invalidInteger branch.
     */
    public Integer
        doLogin(String[] a_args)
    {
        // With no arguments the credential passed is null. The authenticate result is not stored
        // or checked, so this path returns zeroInteger whatever the outcome.
        if (a_args.length < 1)
        {
            /**
             * CASE 1: no arguments at all
             */
            authenticate((HYASecAuthenticationCredential) null);
        }
        else if (ApiParamUtils.checkArgCount(a_args, 2, 2))
        {
            /**
             * CASE 2: two arguments for user id and password
             */

            HYASecAuthenticationCredential cr = new HYASecAuthenticationCredential();
            try
            {
                // The second argument of setLoginID is passed as null; only the first API
                // argument, the user ID, is set here.
                cr.setLoginID(a_args[0], (String) null);
                cr.setLoginPwd( a_args[1]);
                retval = authenticate(cr);
            }
            catch (Exception e)
            {
                ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
            }
            // A false result from authenticate is reported as INVALID_USER with the fully
            // qualified login ID, for example a wrong password for a known ID.
            ApiParamUtils.assertTrue(retval, ApiError.INVALID_USER, cr.getFullyQualifiedLoginID());
        }
        else
        {
            // Reached for exactly one or for more than two arguments, since checkArgCount(a_args,
            // 2, 2) accepts only two.
            return ApiParamUtils.invalidInteger;
        }
        return ApiParamUtils.zeroInteger;
    }

    /**
     * Ends the admin session. It takes no arguments and requires a logged-in session first.
     */
    public Integer
        doLogout(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 0, 0))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        // A false result from logout is reported as INVALID_USER with no extra text.
        retval = logout();
        ApiParamUtils.assertTrue(retval, ApiError.INVALID_USER);
        return ApiParamUtils.zeroInteger;
    }


    /**
     * Imports security data, from the single optional argument or, when it is missing, with null
     * passed on to importSecurity.
     */
    public Integer
        doImport(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 0, 1))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        // Because nonEmptyArgs drops empty strings, an empty path from the caller arrives here as
        // no argument, and importSecurity gets null.
        importSecurity( (a_args.length > 0) ? a_args[0] : null );
        return ApiParamUtils.zeroInteger;
    }

    /**
     * Mirror of doImport: an optional single argument is passed to exportSecurity, or null when
     * absent.
     */
    public Integer
        doExport(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 0, 1))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        exportSecurity( (a_args.length > 0) ? a_args[0] : null );
        return ApiParamUtils.zeroInteger;
    }


    public Integer
        doAuthorizationServers(String[] a_args)
    {
        // Same command under a second name; the same zero-argument and session checks apply.
        return doSystemSettings(a_args);
    }
    public Integer
        doSystemSettings(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 0, 0))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        // Hands over to the inherited showSystemSettings once the argument count and session
        // checks pass.
        showSystemSettings();
        return ApiParamUtils.zeroInteger;
    }



    /**
     * Creates a database entry from three arguments: a three-part alias, a connect URL and a
     * connect user name. It refuses when a database with the same alias already exists.
     */
    public Integer
        doNewConnection(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 3, 3))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;

            /**
             * unpack arguments
             */
        String alias = (a_args[0]);
        String url = (a_args[1]);
        String username = (a_args[2]);

		/*
		 * the alias parameter holds three minorDelimiter separated parts
		 */

        StringTokenizer st = new StringTokenizer(alias, minorDelimiter);

        // The alias must split into exactly three parts. For example "Sales:SalesAll:TypeA" gives
        // aliasName "Sales", aliasAllUsersUrl "SalesAll" and olapType "TypeA". A part that itself
        // holds ":" adds tokens and fails this check with INVALID_DATABASE.
        ApiParamUtils.assertTrue((st.countTokens() == 3), ApiError.INVALID_DATABASE, alias);

        String aliasName = st.nextToken();
        String aliasAllUsersUrl = st.nextToken();
        String olapType = st.nextToken();

            /**
             * HYAOLAPDatabase must not already exist.
             */

        DatabaseInfo db_old = null;

        try
        {
            // The lookup uses the whole three-part alias string, matching the name stored below by
            // setName(alias).
            db_old = mAdminSession.findDatabase(this, alias);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        // Any existing match, such as one created by an earlier doNewConnection with the same
        // alias, is reported as DATABASE_EXISTS.
        ApiParamUtils.assertTrue( (db_old == null), ApiError.DATABASE_EXISTS, alias);



        /**
         * Create database
         */
        DatabaseInfo db = new DatabaseInfo();

        Axis anAxis = new Axis();
        ConnectionSettings cs = new ConnectionSettings();


        // The three alias parts go into an Axis, which is then stored on the database as XML by
        // setAliasXml.
        anAxis.setAliasName(aliasName);
        anAxis.setAllUsersUrl(aliasAllUsersUrl);
        anAxis.setOlapType(olapType);


		// Connection mode is fixed at 3. The URL and user name come straight from the arguments;
		// no password is set on these connection settings.
		cs.setConnectionMode(3);
		cs.setConnectString(url);

		cs.setUserId(username);

        // Type and status are fixed at 1 for every database created here.
        db.setType(new Integer("1"));

        db.setAliasXml(anAxis.objectToXMLString());

        db.setConnectionXml(cs.objectToXMLString());

        db.setStatus(new Integer(1));

        // The stored name is the full colon-joined alias, not only its first part, so later
        // lookups by name must use the full text.
        db.setName(alias);

        // The session user's ID is passed as both user arguments of saveDatabase.
        try
        {
            /**
             * Save the new database to admin session.
             */
            mAdminSession.saveDatabase(this, mAdminSession.getSessionUser().getUserId(),
                                     mAdminSession.getSessionUser().getUserId(), true, db);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        // "AddDb" makes refreshTreeForAction reload the databases node, when continousUpdate
        // allows it.
        refreshTreeForAction("AddDb");
        return ApiParamUtils.zeroInteger;
    }



    /**
     * Takes one type name and only reloads the matching tree node; nothing is read from or written
     * to the stored security data.
     */
    public Integer
        doRefresh(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 1, 1))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        refreshTreeForType(a_args[0]);
        return ApiParamUtils.zeroInteger;
    }



    /**
     * Creates a report group named by the single argument, then reloads the report groups node.
     */
    public Integer
        doNewReportGroup(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 1, 1))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        /**
         * unpack arguments
         */
        String reportGroupName = (a_args[0]);

        try
        {
            /**
             * Save the new HYAReportGroup to admin session.
             */
            ReportGroupItem.create(reportGroupName, true, null, mAdminSession, this);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        // "AddRG" maps to the report groups node in refreshTreeForAction.
        refreshTreeForAction("AddRG");
        return ApiParamUtils.zeroInteger;

    }

    /**
     * Creates a user group. Its one argument is passed to create twice, as both of its first two
     * text parameters.
     */
    public Integer
        doNewUserGroup(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 1, 1))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        /**
         * unpack arguments
         */
        String userGroupName = (a_args[0]);



        try
        {
            /**
             * Save the new user group to admin session.
             */
            HYAUserGroup.create(userGroupName, userGroupName, mAdminSession,
                                             this);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        // "AddUG" maps to the user groups node in refreshTreeForAction.
        refreshTreeForAction("AddUG");
        return ApiParamUtils.zeroInteger;
    }



    /**
     * Creates a user from a user name and an initial password. The user name is also passed as the
     * third text argument of create.
     */
    public Integer
        doNewUser(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        /**
         * unpack arguments
         */
        String userName = (a_args[0]);
        String initialPass = (a_args[1]);


        try
        {
            /**
             * Save the new user to admin session.
             */
            HYAUser.create(userName, initialPass,
                                              userName,
                                              false, mAdminSession, this);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        // "AddUser" maps to the users node in refreshTreeForAction.
        refreshTreeForAction("AddUser");
        return ApiParamUtils.zeroInteger;
    }


    /**
     * Configures the mail server. The optional argument is passed to configureMailServer, or null
     * when absent or empty.
     */
    public Integer
        doMailServer(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 0, 1))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        configureMailServer( (a_args.length > 0) ? a_args[0] : null );
        return ApiParamUtils.zeroInteger;
    }



    /**
     * Sets the alias a user's connection to a database uses. The arguments are the database name,
     * the user name and the new alias, which must be one of the database's known aliases.
     */
    public Integer doSetAlias(String[] a_args)
    {

        if ( ! ApiParamUtils.checkArgCount(a_args, 3, 3))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        /**
         * unpack arguments
         */
        String databaseName = (a_args[0]);
        String userAlias = (a_args[1]);
        String newAlias = (a_args[2]);




        try
        {
            /**
             * Get the database.
             */
            DatabaseInfo db = mAdminSession.findDatabase(this, databaseName);

            ApiParamUtils.assertNotNull(db, ApiError.INVALID_DATABASE, databaseName);

            // A null alias list is reported as INVALID_ALIAS naming the new alias, so an
            // unreadable list and an unknown alias produce the same error code.
            List aliasList = mAdminSession.listAliases(this, db);

            ApiParamUtils.assertNotNull(aliasList, ApiError.INVALID_ALIAS, newAlias);

            boolean foundDBAlias = false;
            // Comparison ignores case. With aliases "Main" and "Backup", a newAlias of "main"
            // matches and the loop stops at index 0.
            for (int i = 0; i < aliasList.size(); i++)
            {
                if (((String)aliasList.get(i)).equalsIgnoreCase(newAlias))
                {
                    foundDBAlias = true;
                    break;
                }
            }
            ApiParamUtils.assertTrue(foundDBAlias, ApiError.INVALID_ALIAS, newAlias);

            /**
             * Get user.
             */
            HYAUser userIT = null;
            // The user is found by name among all users from HYAUser.list(false, ...). A missing
            // user is reported as INVALID_USER with the name the caller gave.
            userIT = (HYAUser) HYAAdminObject.findByName(
                HYAUser.list(false, mAdminSession, this), userAlias);


             ApiParamUtils.assertNotNull(userIT, ApiError.INVALID_USER, userAlias);
             // The database must also be among the databases assigned to this user, matched by
             // name ignoring case. dbIndex keeps the position of the first match.
             HYAOLAPDatabase[] allDbs = userIT.getAssignedDatabases(true);

             //get the index which matches database
             int dbIndex=0;
             boolean DBconnFound = false;
             for(int i=0; i<allDbs.length;i++){
                 HYAOLAPDatabase oneDb = allDbs[i];
                 if(databaseName.equalsIgnoreCase(oneDb.getName())){
                     DBconnFound = true;
                     dbIndex = i;
                     break;
                 }
             }
             // A database that exists but is not assigned to the user is reported as EXCEPTION,
             // with a message naming both, and invalidInteger is returned.
             if(!DBconnFound){
                 ApiParamUtils.throwError(ApiError.EXCEPTION,databaseName+" is not assigned to "+ userAlias);
                 return ApiParamUtils.invalidInteger;
             }

            HYAOLAPDatabase d = allDbs[dbIndex];
            // Reads the user's own connection settings for that database; a null result is
            // reported as INVALID_USER.
            ConnectionSettings userDbConn = d.getConnection(userIT);

            /**
            * Setting new alias
            */
            ApiParamUtils.assertNotNull(userDbConn, ApiError.INVALID_USER, userAlias);

            // The changed settings are handed back to the user through setConnection before save,
            // so the saved user carries the new alias.
            userDbConn.setAlias(newAlias);
            userIT.setConnection(d, userDbConn);


            /**
             * Save the new user data.
             */
             userIT.save();
             // The only success return; every reported exception falls through to the
             // invalidInteger return below.
             return ApiParamUtils.zeroInteger;

        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        // Reached after the catch block has reported an exception from any step of the lookup or
        // save.
        return ApiParamUtils.invalidInteger;
    }

    /**
     * Deletes the database named by the single argument. It is found in HYAOLAPDatabase.list(false, 2,
     * ...), the list every database lookup in this class uses. A name not in that list is reported
     * as INVALID_DATABASE.
     */
    public Integer
        doDeleteConnection(String[] a_args)
    {

        if ( ! ApiParamUtils.checkArgCount(a_args, 1, 1))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        /**
         * unpack arguments
         */
        String databaseName = (a_args[0]);



        HYAAdminObject d = null;

        try
        {
            /**
             * Get the connection (database).
             */
             d = HYAAdminObject.findByName(
                 HYAOLAPDatabase.list(false, 2, mAdminSession, this), databaseName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        // Runs after the try block, so a failed list call and an unknown name both end in this
        // check when findByName left d null.
        ApiParamUtils.assertNotNull(d, ApiError.INVALID_DATABASE, databaseName);

        try
        {
            /**
             * Delete the connection (database).
             */
            d.delete();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        // "DeleteDb" reloads the databases node, the same node "AddDb" reloads.
        refreshTreeForAction("DeleteDb");
        return ApiParamUtils.zeroInteger;
    }

    /**
     * Deletes the report group named by the single argument, looked up in
     * ReportGroupItem.list(false, ...).
     */
    public Integer
        doDeleteReportGroup(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 1, 1))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        /**
         * unpack arguments
         */
        String reportGroupName = (a_args[0]);



        HYAAdminObject rg = null;

        try
        {
            /**
             * Get the report group.
             */
             rg = HYAAdminObject.findByName(
                 ReportGroupItem.list(false, mAdminSession, this), reportGroupName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        // An unknown name is reported as INVALID_REPORT_GROUP before any delete is tried.
        ApiParamUtils.assertNotNull(rg, ApiError.INVALID_REPORT_GROUP, reportGroupName);


        try
        {
            /**
             * Delete the report group.
             */
            rg.delete();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        // "DeleteRG" reloads the report groups node.
        refreshTreeForAction("DeleteRG");
        return ApiParamUtils.zeroInteger;
    }

    /**
     * Deletes the user group named by the single argument, looked up in HYAUserGroup.list(false,
     * ...).
     */
    public Integer
        doDeleteUserGroup(String[] a_args)
    {

        if ( ! ApiParamUtils.checkArgCount(a_args, 1, 1))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        /**
         * unpack arguments
         */
        String userGroupName = (a_args[0]);



        HYAAdminObject userGroup = null;

        try
        {
            /**
             * Get the user group
             */
            userGroup = HYAAdminObject.findByName(
                HYAUserGroup.list(false, mAdminSession, this), userGroupName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        // An unknown name is reported as INVALID_USER_GROUP before any delete is tried.
        ApiParamUtils.assertNotNull(userGroup, ApiError.INVALID_USER_GROUP, userGroupName);

        try
        {
            /**
             * Delete the user group.
             */
            userGroup.delete();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        // "DeleteUG" reloads the user groups node.
        refreshTreeForAction("DeleteUG");
        return ApiParamUtils.zeroInteger;
    }

    /**
     * Deletes the user named by the single argument, looked up among all users by name.
     */
    public Integer
        doDeleteUser(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 1, 1))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        /**
         * unpack arguments
         */
        String userName = (a_args[0]);


        HYAAdminObject userIT = null;

        try
        {
            /**
             * Get user.
             */
            userIT = HYAAdminObject.findByName(
                HYAUser.list(false, mAdminSession, this), userName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        // An unknown name is reported as INVALID_USER before any delete is tried.
        ApiParamUtils.assertNotNull(userIT, ApiError.INVALID_USER, userName);


        try
        {
            userIT.delete();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        // "DeleteUser" reloads the users node.
        refreshTreeForAction("DeleteUser");
        return ApiParamUtils.zeroInteger;
    }


    /**
     * Opens the user settings dialog for the named user and, once show returns, reacts to what the
     * panel reports as changed. It returns zeroInteger whether or not anything changed.
     */
    public Integer
        doUserPreferences(String[] a_args)
    {

        if ( ! ApiParamUtils.checkArgCount(a_args, 1, 1))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        /**
         * unpack arguments
         */
        String userName = (a_args[0]);


        HYAUser userIT = null;

        try
        {
            /**
             * Get user.
             */
            userIT = (HYAUser) HYAAdminObject.findByName(
                HYAUser.list(false, mAdminSession, this), userName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(userIT, ApiError.INVALID_USER, userName);


        try
        {
            // The dialog is built from the user's security user and current properties. The first
            // and last arguments are null.
            HYAGenericAppDialog aDialog = DialogFactory.
                                         createUserSettingsDialog(
                                             null,
                                             mAdminSession,
                                             userIT.getSecUser(),
                                             userIT.getProperties(), null);
            try
            {
            aDialog.show();
            UserSettingsPanel userPrefPanel = (UserSettingsPanel)
                                              aDialog.getContent();
            if (userPrefPanel.isSettingsChanged())
            {
                // Bit 0x10 is set only around the getProperties call and the old status is put
                // back straight after. For example, status 0x03 becomes 0x13 for that call and
                // returns to 0x03.
                int userStatus = userIT.getStatus();
                int newUserStatus = userStatus | 0x10;
                userIT.setStatus(newUserStatus);
                userIT.getProperties();
                userIT.setStatus(userStatus);
            }
            // Only when the panel reports a change to the databases is invalidate called, with the
            // fixed value 8.
            if (userPrefPanel.isDBsChanged())
                userIT.invalidate(8);
            }
            finally
            {
            // On the normal path, the dialog is disposed only after both panel flags have been read.
            aDialog.dispose();
            }

        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        // Success is returned after the dialog has been disposed, with or without changes.
        return ApiParamUtils.zeroInteger;
    }


    /**
     * Links a database to a user with the user's own connection. The four arguments are database
     * name, user name, connect string and connect user ID.
     */
    public Integer
        doLinkDatabaseandUser(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 4, 4))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        /**
         * unpack arguments
         */
        String databaseName = (a_args[0]);
        String userName = (a_args[1]);

        String connectString = (a_args[2]);
        String connectUserId = (a_args[3]);

        boolean already = false;
        HYAOLAPDatabase d = null;
        HYAUser userIT = null;

        try
        {
            /**
             * Get database.
             */
             d = (HYAOLAPDatabase) HYAAdminObject.findByName(
                 HYAOLAPDatabase.list(false, 2, mAdminSession, this), databaseName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        // The database is found in HYAOLAPDatabase.list(false, 2, ...). A missing one is reported
        // before the user is even looked up.
        ApiParamUtils.assertNotNull(d, ApiError.INVALID_DATABASE, databaseName);

        try
        {
            /**
             * Get user.
             */
            userIT = (HYAUser) HYAAdminObject.findByName(
                HYAUser.list(false, mAdminSession, this), userName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(userIT, ApiError.INVALID_USER, userName);


        try
        {
            // An existing link is reported as ALREADY_LINKED, naming "user and database", so
            // linking the same pair twice does not add a second entry.
            already = userIT.hasDatabase(d);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertTrue(!already, ApiError.ALREADY_LINKED, userName + " and " + databaseName);


        ConnectionSettings cs = new ConnectionSettings();

		 // Connection mode 3, as in doNewConnection. The connect string and user ID come from the
		 // third and fourth arguments.
		 cs.setConnectionMode(3);
		 cs.setConnectString(connectString);

		 cs.setUserId(connectUserId);


        try
        {
            // The link is stored on the user side and saved. The database is reloaded afterwards
            // so it reflects the new link.
            userIT.addDatabase(d, cs);
            userIT.save();
               d.reload();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        // Refreshes the whole tree when continousUpdate is on.
        refreshTreeAfterLink(d, userIT);
        return ApiParamUtils.zeroInteger;
    }

    /**
     * Links a database to a user group. Unlike the user case, no connection settings are given,
     * and the link is stored from the database side.
     */
    public Integer
        doLinkDatabaseandUserGroup(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        /**
         * unpack arguments
         */
        String databaseName = (a_args[0]);
        String userGroupName = (a_args[1]);


        boolean already = false;
        HYAOLAPDatabase d = null;
        HYAUserGroup userGroup = null;

        try
        {
            /**
             * Get database.
             */
            d = (HYAOLAPDatabase) HYAAdminObject.findByName(
                HYAOLAPDatabase.list(false, 2, mAdminSession, this), databaseName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(d, ApiError.INVALID_DATABASE, databaseName);


        try
        {
            /**
             * Get the user group.
             */
            userGroup = (HYAUserGroup) HYAAdminObject.findByName(
                HYAUserGroup.list(false, mAdminSession, this), userGroupName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(userGroup, ApiError.INVALID_USER_GROUP, userGroupName);


        try
        {
            // An existing link between this group and database is reported as ALREADY_LINKED.
            already = userGroup.hasDatabase(d);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertTrue(!already, ApiError.ALREADY_LINKED, userGroupName + " and " + databaseName);



        try
        {
            HYAUtil.log("Cannot update User Group Tree Item with HYAOLAPDatabase Tab");
            // The group is added to the database and the database is saved; the user group object
            // is not reloaded here.
            d.addUserGroup(userGroup);
            d.save();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        refreshTreeAfterLink(d, userGroup);
        return ApiParamUtils.zeroInteger;
    }

    /**
     * Links a report group to a user with an access right, given as report group name, user name
     * and right.
     */
    public Integer
        doLinkReportGroupandUser(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 3, 3))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        /**
         * unpack arguments
         */
        String reportGroupName = (a_args[0]);
        String userName = (a_args[1]);
        String accessRight = (a_args[2]);

        boolean already = false;
        ReportGroupItem rg = null;

        HYAUser userIT = null;

        // The right is checked against ALL_PERMISSION_NAMES before any lookup, so a wrong right is
        // reported even when the names are also wrong.
        ApiParamUtils.assertTrue(ApiParamUtils.containsIgnoreCase(ALL_PERMISSION_NAMES, accessRight),
            ApiError.INVALID_ACCESS_RIGHT, accessRight);

        try
        {
            /**
             * Get report group.
             */
             rg = (ReportGroupItem) HYAAdminObject.findByName(
                 ReportGroupItem.list(false, mAdminSession, this), reportGroupName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }


        ApiParamUtils.assertNotNull(rg, ApiError.INVALID_REPORT_GROUP, reportGroupName);


        try
        {
            /**
             * Get user.
             */
            userIT = (HYAUser) HYAAdminObject.findByName(
                HYAUser.list(false, mAdminSession, this), userName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(userIT, ApiError.INVALID_USER, userName);

        try
        {
            // An existing link is reported as ALREADY_LINKED; changing the right of an existing
            // link is not done here.
            already = userIT.hasReportGroup(rg);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertTrue(!already, ApiError.ALREADY_LINKED, userName + " and " + reportGroupName);


        try
        {
            // The right text is passed on exactly as the caller typed it. The user side is saved
            // and the report group is reloaded to match.
            userIT.addReportGroup(rg, accessRight);
            userIT.save();
            rg.reload();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        refreshTreeAfterLink(userIT, rg);
        return ApiParamUtils.zeroInteger;

    }

    /**
     * Same as the user variant but for a user group, with the access right checked against
     * PERMISSION_NAMES, so "Creator" is refused.
     */
    public Integer
        doLinkReportGroupandUserGroup(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 3, 3))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        /**
         * unpack arguments
         */
        String reportGroupName = (a_args[0]);
        String userGroupName = (a_args[1]);
        String accessRight = (a_args[2]);

        boolean already = false;
        ReportGroupItem rg = null;

        HYAUserGroup userGroup = null;

        ApiParamUtils.assertTrue(ApiParamUtils.containsIgnoreCase(PERMISSION_NAMES, accessRight),
            ApiError.INVALID_ACCESS_RIGHT, accessRight);

        try
        {
            /**
             * Get report group.
             */
            rg = (ReportGroupItem) HYAAdminObject.findByName(
                ReportGroupItem.list(false, mAdminSession, this), reportGroupName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }


        ApiParamUtils.assertNotNull(rg, ApiError.INVALID_REPORT_GROUP, reportGroupName);


        try
        {
            /**
             * Get user group.
             */
            userGroup = (HYAUserGroup) HYAAdminObject.findByName(
                HYAUserGroup.list(false, mAdminSession, this), userGroupName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(userGroup, ApiError.INVALID_USER_GROUP, userGroupName);


        try
        {
            // An existing link is reported as ALREADY_LINKED.
            already = userGroup.hasReportGroup(rg);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertTrue(!already, ApiError.ALREADY_LINKED, userGroupName + " and " + reportGroupName);


        try
        {
            // The link is stored on the user group side and saved. The report group is reloaded
            // afterwards.
            userGroup.addReportGroup(rg, accessRight);
            userGroup.save();
            rg.reload();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        refreshTreeAfterLink(userGroup, rg);
        return ApiParamUtils.zeroInteger;

    }

    /**
     * Adds a user to a user group. The arguments are the group name first, then the user name.
     */
    public Integer
        doLinkUserGroupandUser(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        /**
         * unpack arguments
         */
        String userGroupName = (a_args[0]);
        String userName = (a_args[1]);


        boolean already = false;
        HYAUserGroup userGroup = null;

        HYAUser userIT = null;

        try
        {
            /**
             * Get user group.
             */
            userGroup = (HYAUserGroup) HYAAdminObject.findByName(
                HYAUserGroup.list(false, mAdminSession, this), userGroupName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(userGroup, ApiError.INVALID_USER_GROUP, userGroupName);


        try
        {
            /**
             * Get user.
             */
            userIT = (HYAUser) HYAAdminObject.findByName(
                HYAUser.list(false, mAdminSession, this), userName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(userIT, ApiError.INVALID_USER, userName);


        try
        {
            // Membership is checked from the user's side with hasUserGroup; an existing membership
            // is reported as ALREADY_LINKED.
            already = userIT.hasUserGroup(userGroup);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertTrue(!already, ApiError.ALREADY_LINKED, userName + " and " + userGroupName);

        try
        {
            // The user is changed and saved, then the group is reloaded so its member list
            // reflects the addition.
            userIT.addUserGroup(userGroup);
            userIT.save();
            userGroup.reload();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        refreshTreeAfterLink(userIT, userGroup);
        return ApiParamUtils.zeroInteger;
    }

    /**
     * Adds a user group to a role, with the group name first and the role name second.
     */
    public Integer
        doLinkUserGroupandRole(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        /**
         * unpack arguments
         */
        String userGroupName = (a_args[0]);
        String roleName = (a_args[1]);

        boolean already = false;

        HYAUserGroup userGroup = null;
        HYARole role = null;


        try
        {
            /**
             * Get user group.
             */
            userGroup = (HYAUserGroup) HYAAdminObject.findByName(
                HYAUserGroup.list(false, mAdminSession, this), userGroupName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }


        ApiParamUtils.assertNotNull(userGroup, ApiError.INVALID_USER_GROUP, userGroupName);



        try
        {
            /**
             * Get role.
             */
            role = (HYARole) HYAAdminObject.findByName(
                HYARole.list(false, mAdminSession, this), roleName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(role, ApiError.INVALID_ROLE, roleName);

        try
        {
            // The test runs from the group's side with hasRole; a match is reported as
            // ALREADY_LINKED.
            already = userGroup.hasRole(role);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertTrue(!already, ApiError.ALREADY_LINKED, userGroupName + " and " + roleName);


        try
        {
            // The link is stored on the role, which is saved; the group is reloaded to pick it up.
            role.addUserGroup(userGroup);
            role.save();
            userGroup.reload();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        refreshTreeAfterLink(role, userGroup);
        return ApiParamUtils.zeroInteger;
    }

    /**
     * Adds a user to a role, with the user name first and the role name second.
     */
    public Integer
        doLinkUserandRole(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        /**
         * unpack arguments
         */
        String userName = (a_args[0]);
        String roleName = (a_args[1]);


        boolean already = false;
        HYAUser userIT = null;

        HYARole role = null;

        try
        {
            /**
             * Get user.
             */
            userIT = (HYAUser) HYAAdminObject.findByName(
                HYAUser.list(false, mAdminSession, this), userName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(userIT, ApiError.INVALID_USER, userName);


        try
        {
            /**
             * Get role.
             */
            role = (HYARole) HYAAdminObject.findByName(
                HYARole.list(false, mAdminSession, this), roleName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(role, ApiError.INVALID_ROLE, roleName);


        try
        {
            // An existing role membership is reported as ALREADY_LINKED.
            already = userIT.hasRole(role);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertTrue(!already, ApiError.ALREADY_LINKED, userName + " and " + roleName);


        try
        {
            // As for user groups, the role owns the change and is saved, then the user is
            // reloaded.
            role.addUser(userIT);
            role.save();
            userIT.reload();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }


        refreshTreeAfterLink(role, userIT);
        return ApiParamUtils.zeroInteger;
    }


    /**
     * Removes a database from a user. The database is searched only among the user's own
     * databases, not in the global list.
     */
    public Integer
        doUnlinkDatabaseandUser(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        /**
         * unpack arguments
         */
        String databaseName = (a_args[0]);
        String userName = (a_args[1]);

        HYAOLAPDatabase d = null;
        HYAUser userIT = null;
        try
        {
            /**
             * Get user.
             */
            userIT = (HYAUser) HYAAdminObject.findByName(
                HYAUser.list(false, mAdminSession, this), userName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(userIT, ApiError.INVALID_USER, userName);


        try
        {
            //Find database linked to the user and then unlink.
            HYAOLAPDatabase[] allDbs = userIT.getDatabases();
            for(int i=0; i<allDbs.length;i++){
                HYAOLAPDatabase oneDb = allDbs[i];
                if(oneDb.getName().equalsIgnoreCase(databaseName)){
                    d = oneDb;
                    break;
                }
            }
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        // A database that exists but is not linked to this user is also reported here as
        // INVALID_DATABASE, since it was not found in the user's list.
        ApiParamUtils.assertNotNull(d, ApiError.INVALID_DATABASE, databaseName);


        try
        {
            // Removed and saved on the user side, then the database is reloaded, mirroring
            // doLinkDatabaseandUser.
            userIT.removeDatabase(d);
            userIT.save();
            d.reload();

        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        refreshTreeAfterLink(d, userIT);
        return ApiParamUtils.zeroInteger;
    }

    /**
     * Removes a database from a user group. Both objects come from their global lists and the link
     * must already exist.
     */
    public Integer
        doUnlinkDatabaseandUserGroup(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        /**
         * unpack arguments
         */
        String databaseName = (a_args[0]);
        String userGroupName = (a_args[1]);


        boolean already = false;
        HYAOLAPDatabase d = null;
        HYAUserGroup userGroup = null;

        try
        {
            /**
             * Get database.
             */
            d = (HYAOLAPDatabase) HYAAdminObject.findByName(
                HYAOLAPDatabase.list(false, 2, mAdminSession, this), databaseName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(d, ApiError.INVALID_DATABASE, databaseName);


        try
        {
            /**
             * Get the user group.
             */
            userGroup = (HYAUserGroup) HYAAdminObject.findByName(
                HYAUserGroup.list(false, mAdminSession, this), userGroupName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(userGroup, ApiError.INVALID_USER_GROUP, userGroupName);

        try
        {
            already = userGroup.hasDatabase(d);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        // A missing link is reported as NOT_LINKED. The text joins the group name with the
        // database object's string form.
        ApiParamUtils.assertTrue(already, ApiError.NOT_LINKED, userGroupName + " and " + d);



        try
        {
            // The removal is saved on the user group side, although doLinkDatabaseandUserGroup
            // saved the link from the database side.
            userGroup.removeDatabase(d);
            userGroup.save();
            d.reload();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        refreshTreeAfterLink(d, userGroup);
        return ApiParamUtils.zeroInteger;
    }

    /**
     * Removes a report group from a user; only two arguments are taken, since no access right is
     * involved.
     */
    public Integer
        doUnlinkReportGroupandUser(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        /**
         * unpack arguments
         */
        String reportGroupName = (a_args[0]);
        String userName = (a_args[1]);

        boolean already = false;
        ReportGroupItem rg = null;
        HYAUser userIT = null;

        try
        {
            /**
             * Get report group.
             */
             rg = (ReportGroupItem) HYAAdminObject.findByName(
                 ReportGroupItem.list(false, mAdminSession, this), reportGroupName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }


        ApiParamUtils.assertNotNull(rg, ApiError.INVALID_REPORT_GROUP, reportGroupName);


        try
        {
            /**
             * Get user.
             */
            userIT = (HYAUser) HYAAdminObject.findByName(
                HYAUser.list(false, mAdminSession, this), userName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(userIT, ApiError.INVALID_USER, userName);


        try
        {
            already = userIT.hasReportGroup(rg);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        // NOT_LINKED is reported when the user has no such report group.
        ApiParamUtils.assertTrue(already, ApiError.NOT_LINKED, reportGroupName + " and " + userName);


        try
        {
            // Removed and saved on the user side, then the report group is reloaded.
            userIT.removeReportGroup(rg);
            userIT.save();
            rg.reload();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        refreshTreeAfterLink(rg, userIT);
        return ApiParamUtils.zeroInteger;
    }

    /**
     * Removes a report group from a user group, with the report group name first and the user
     * group name second.
     */
    public Integer
        doUnlinkReportGroupandUserGroup(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        /**
         * unpack arguments
         */
        String reportGroupName = (a_args[0]);
        String userGroupName = (a_args[1]);

        boolean already = false;
        ReportGroupItem rg = null;

        HYAUserGroup userGroup = null;


        try
        {
            /**
             * Get report group.
             */
            rg = (ReportGroupItem) HYAAdminObject.findByName(
                ReportGroupItem.list(false, mAdminSession, this), reportGroupName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }


        ApiParamUtils.assertNotNull(rg, ApiError.INVALID_REPORT_GROUP, reportGroupName);


        try
        {
            /**
             * Get user group.
             */
            userGroup = (HYAUserGroup) HYAAdminObject.findByName(
                HYAUserGroup.list(false, mAdminSession, this), userGroupName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(userGroup, ApiError.INVALID_USER_GROUP, userGroupName);

        try
        {
            already = userGroup.hasReportGroup(rg);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        // NOT_LINKED is reported when the group has no such report group.
        ApiParamUtils.assertTrue(already, ApiError.NOT_LINKED, reportGroupName + " and " + userGroupName);


        try
        {
            // Removed and saved on the user group side, then the report group is reloaded.
            userGroup.removeReportGroup(rg);
            userGroup.save();
            rg.reload();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        refreshTreeAfterLink(rg, userGroup);
        return ApiParamUtils.zeroInteger;

    }

    /**
     * Removes a user from a user group, with the group name first and the user name second.
     */
    public Integer
        doUnlinkUserGroupandUser(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        /**
         * unpack arguments
         */
        String userGroupName = (a_args[0]);
        String userName = (a_args[1]);


        boolean already = false;
        HYAUserGroup userGroup = null;

        HYAUser userIT = null;


        try
        {
            /**
             * Get user group.
             */
            userGroup = (HYAUserGroup) HYAAdminObject.findByName(
                HYAUserGroup.list(false, mAdminSession, this), userGroupName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(userGroup, ApiError.INVALID_USER_GROUP, userGroupName);


        try
        {
            /**
             * Get user.
             */
            userIT = (HYAUser) HYAAdminObject.findByName(
                HYAUser.list(false, mAdminSession, this), userName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(userIT, ApiError.INVALID_USER, userName);


        try
        {
            // Membership is checked from the group's side with hasUser, although the link was
            // added from the user's side.
            already = userGroup.hasUser(userIT);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertTrue(already, ApiError.NOT_LINKED, userName + " and " + userGroupName);

        try
        {
            // Removed and saved on the user side, then the group is reloaded.
            userIT.removeUserGroup(userGroup);
            userIT.save();
            userGroup.reload();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        refreshTreeAfterLink(userGroup, userIT);
        return ApiParamUtils.zeroInteger;
    }

    /**
     * Removes a user group from a role, with the group name first and the role name second.
     */
    public Integer
        doUnlinkUserGroupandRole(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        /**
         * unpack arguments
         */
        String userGroupName = (a_args[0]);
        String roleName = (a_args[1]);

        boolean already = false;

        HYAUserGroup userGroup = null;
        HYARole role = null;


        try
        {
            /**
             * Get user group.
             */
            userGroup = (HYAUserGroup) HYAAdminObject.findByName(
                HYAUserGroup.list(false, mAdminSession, this), userGroupName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }


        ApiParamUtils.assertNotNull(userGroup, ApiError.INVALID_USER_GROUP, userGroupName);



        try
        {
            /**
             * Get role.
             */
            role = (HYARole) HYAAdminObject.findByName(
                HYARole.list(false, mAdminSession, this), roleName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(role, ApiError.INVALID_ROLE, roleName);

        try
        {
            already = userGroup.hasRole(role);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertTrue(already, ApiError.NOT_LINKED, roleName + " and " + userGroupName);


        try
        {
            // Removed and saved on the role side, matching doLinkUserGroupandRole, then the group
            // is reloaded.
            role.removeUserGroup(userGroup);
            role.save();
            userGroup.reload();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        refreshTreeAfterLink(userGroup, role);
        return ApiParamUtils.zeroInteger;
    }

    /**
     * Removes a user from a role, with the user name first and the role name second.
     */
    public Integer
        doUnlinkUserandRole(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        /**
         * unpack arguments
         */
        String userName = (a_args[0]);
        String roleName = (a_args[1]);


        boolean already = false;
        HYAUser userIT = null;

        HYARole role = null;

        try
        {
            /**
             * Get user.
             */
            userIT = (HYAUser) HYAAdminObject.findByName(
                HYAUser.list(false, mAdminSession, this), userName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(userIT, ApiError.INVALID_USER, userName);


        try
        {
            /**
             * Get role.
             */
            role = (HYARole) HYAAdminObject.findByName(
                HYARole.list(false, mAdminSession, this), roleName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(role, ApiError.INVALID_ROLE, roleName);


        try
        {
            already = userIT.hasRole(role);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertTrue(already, ApiError.NOT_LINKED, roleName + " and " + userName);


        try
        {
            // Removed and saved on the role side, then the user is reloaded.
            role.removeUser(userIT);
            role.save();
            userIT.reload();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        refreshTreeAfterLink(userIT, role);
        return ApiParamUtils.zeroInteger;
    }


    /**
     * Changes a startup setting in a user's stored properties. The arguments are user name,
     * setting name ("Homepage" or "StartUpOption") and value. The changed properties are saved as
     * XML at the end.
     */
    public Integer
        setUserSetting(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 3, 3))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;

        /**
         * unpack arguments
         */
        String userName = (a_args[0]);
        String settingName  = (a_args[1]);

		String value = (a_args[2]);

        UserSettings us = null;
        UserProperties higherProp = null;
        HYAUser userIT = null;
        try
        {
            /**
             * Get user.
             */
            userIT = (HYAUser) HYAAdminObject.findByName(
                HYAUser.list(false, mAdminSession, this), userName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(userIT, ApiError.INVALID_USER, userName);

        try
        {
            //Get user properties.
            higherProp = userIT.getProperties();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(higherProp, ApiError.INVALID_USER, userName);

        try
        {
            //Get user settings.
            us = higherProp.getUserSettings();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(us, ApiError.INVALID_USER, userName);


        // For Homepage, the value "Desktop" (any case) sets the desktop homepage flag. Any other
        // value must be a report given as "title:description".
        if (settingName.equalsIgnoreCase("Homepage"))
        {
            /**
             * Desktop case.
             */
            if (value.equalsIgnoreCase("Desktop"))
            {
                /*
                 * Ensure that the value is true when startup is the Desktop.
                 */
                us.getStartupSettings().setDesktopHomepage(true);
            }
            else
            {
                /*
                 * the Report Case of
                 * reportTitle + ":" + fullDescription delimited report identifiers.
                 */

                StringTokenizer st = new StringTokenizer(value, minorDelimiter);

                // Exactly two parts are needed. For example, "Budget:Quarterly view" gives title
                // "Budget" and description "Quarterly view", while "Budget" alone is
                // INVALID_REPORT.
                ApiParamUtils.assertTrue( (st.countTokens() == 2), ApiError.INVALID_REPORT, value);


                String title = st.nextToken();
                String description = st.nextToken();

                Report report = null;

                try{
                        // ReportLookup.find takes the description before the title, the reverse of
                        // the order in the value string.
                        report = ReportLookup.find(this,
                            mAdminSession, description, title);
                }
                    catch (Exception ex)
                    {
                        ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
                    }

                // A report that is not found is reported as INVALID_REPORT with the value rebuilt
                // as "title:description".
                ApiParamUtils.assertNotNull(report, ApiError.INVALID_REPORT,
                                                          title + ":" + description);


               // The link holds the report's ID and group ID plus the texts given. The desktop
               // flag is then set to false, so a report homepage replaces a desktop homepage.
               DrillLinkValue dlv = new DrillLinkValue(report.getReportId(),
                    report.getGroupId(), description, title);
                /**
                 * Linked Report.
                 */
                 us.getStartupSettings().setHomepageReport(dlv);
                 //Also in order to make sure the selection is a report.
                 us.getStartupSettings().setDesktopHomepage(false);
            }
        }
        else if (settingName.equalsIgnoreCase("StartUpOption"))
        {
            /**
             * Major case.
             */
            if (value.equalsIgnoreCase("None"))
            {
                /**
                 * No startup option selected.
                 */
                us.getStartupSettings().setStartupOption(0);
            }
            else if (value.equalsIgnoreCase("Home"))
            {
                /**
                 * The home option is selected as startup as a major option .
                 */
                us.getStartupSettings().setStartupOption(1);
            }
            else if (value.equalsIgnoreCase("ReportManager"))
            {
                /**
                 * The report manager option is selected as startup as a major option .
                 */
                us.getStartupSettings().setStartupOption(4);
            }
            else
            {
            /**
             * Two cases.
             * If singleton then reportGroupTitle.
             * If report, then reportTitle + ":" + fullDescription delimited report identifiers.
             */

	          StringTokenizer st = new StringTokenizer(value, minorDelimiter);

	          // Reached for StartUpOption values other than None, Home or ReportManager, which set
	          // options 0, 1 and 4. One part names a report group and two parts name a report;
	          // three or more are INVALID_REPORT.
	          ApiParamUtils.assertTrue( (st.countTokens() < 3), ApiError.INVALID_REPORT, value);

	          // After this first nextToken, countTokens gives the number of remaining parts, so 0
	          // here means the value had one part.
	          String title = st.nextToken();

	          if(st.countTokens() == 0){
	              //REPORT GROUP CASE
	              HYAReportGroup reportGroup = null;
	              List reportDgroups = null;
	              try
	              {
	                  // The report group is found by its title through the session; a missing one
	                  // is reported as INVALID_REPORT_GROUP.
	                  reportGroup = mAdminSession.
	                      findReportGroup(this, title);
	              }
	              catch (Exception ex)
	              {
	                  ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
	              }

	              ApiParamUtils.
	                  assertNotNull(reportGroup, ApiError.INVALID_REPORT_GROUP, title);

	              try
	              {
	                  // Reports of that group are listed for the session user. A null or empty
	                  // list is reported as INVALID_REPORT_GROUP, because the first report is
	                  // needed below.
	                  reportDgroups = mAdminSession.
	                      listReports(this,
	                             mAdminSession.getSessionUser().getUserId(),
	                             reportGroup.getID());
	              }
	              catch (Exception ex)
	              {
	                  ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
	              }
	              ApiParamUtils.
	                  assertNotNull(reportDgroups, ApiError.INVALID_REPORT_GROUP, title);
	              ApiParamUtils.assertTrue( (
	                  reportDgroups.size() > 0), ApiError.INVALID_REPORT_GROUP, title);


	              HYAReportProps rd = (HYAReportProps)
	                  reportDgroups.get(0);

	              // The startup link is built from the group's first listed report, and startup
	              // option 2 is selected.
	              DrillLinkValue dlv = mAdminSession.
	                  buildReportIDwithNames(this,
	                                         (HYAReportProps)reportDgroups.get(0));
	              us.getStartupSettings().setStartupReport(dlv);
	              us.getStartupSettings().setStartupOption(2);
	          }
	          else{
		          //REPORT Case
	              String description = st.nextToken();
	             Report report = null;
	             try{
	                   // Two-part value: the same report lookup as the Homepage case, with
	                   // description before title.
	                   report = ReportLookup.find(this,
	                           mAdminSession, description, title);
	             }
	                 catch (Exception ex)
	                 {
	                     ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());

	                 }

	             ApiParamUtils.assertNotNull(report, ApiError.INVALID_REPORT,
	                                                          title + ":" + description);

	              // The linked report is stored as the startup linked report, and startup option 3
	              // is selected.
	              DrillLinkValue dlv = new DrillLinkValue(report.getReportId(),
	                   report.getGroupId(), description, title);
	              /**
	               * Linked report.
	               */
	              us.getStartupSettings().setStartupLinkedReport(dlv);
	              us.getStartupSettings().setStartupOption(3);
	          }
            }
        }
        else{
            // Any other setting name is reported as INVALID_SETTING.
            ApiParamUtils.throwError(ApiError.INVALID_SETTING, settingName);
        }


        // The whole properties object is serialised with objectToXMLString and saved for the
        // user's security user.
        try
        {
            //Save user properties.
            retval = mAdminSession.saveUserProps(this, userIT.getSecUser(),
                higherProp.objectToXMLString());
            // The user object is reloaded after the save.
            userIT.reload();

        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        // A false result from saveUserProps is reported as INVALID_USER.
        ApiParamUtils.assertTrue(retval, ApiError.INVALID_USER, userName);
        return ApiParamUtils.zeroInteger;
    }



    /**
     * Changes a database property, with the database name, property name and value as arguments.
     * Only the "Connection" property is handled, and the database is saved afterwards.
     */
    public Integer setDatabaseProperties(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 3, 3))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;

        /**
         * unpack arguments
         */
        String databaseName = (a_args[0]);
        String settingName = (a_args[1]);
        String valueStr = (a_args[2]);




        HYAOLAPDatabase db = null;

        try
        {
            db = (HYAOLAPDatabase) HYAAdminObject.findByName(
                HYAOLAPDatabase.list(false, 2, mAdminSession, this), databaseName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }


        ApiParamUtils.assertNotNull(db, ApiError.INVALID_DATABASE, databaseName);

        try
        {
            /**
             * Process more arguments (depends on the setting).
             */

            if (settingName.equalsIgnoreCase("Connection"))
            {
				 // A database whose getDatabaseType is not 1 is reported as INVALID_DATABASE.
				 if (db.getDatabaseType() != 1)
					 ApiParamUtils.throwError(ApiError.INVALID_DATABASE, databaseName);

                // Same three-part format as the doNewConnection alias. For example,
                // "Sales:SalesAll:TypeB" sets alias name, all-users URL and OLAP type in that
                // order.
                StringTokenizer st = new StringTokenizer(valueStr, minorDelimiter);

                ApiParamUtils.assertTrue( (st.countTokens() == 3),
                    ApiError.INVALID_DATABASE, valueStr);
                db.setAliasName(st.nextToken());
                db.setAllUsersUrl(st.nextToken());
                db.setOlapType(st.nextToken());
            }
            else{
                // Any other property name is reported as INVALID_PROPERTY.
                ApiParamUtils.throwError(ApiError.INVALID_PROPERTY, settingName);
            }

            // Called after the branch, inside the same try, so any failure in the parsing or
            // setters is reported as EXCEPTION.
            db.save();

        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        // updateTreeItem is called directly here, without the continousUpdate check that the
        // refreshTree helpers make.
        updateTreeItem(db);
        return ApiParamUtils.zeroInteger;
    }



    /**
     * Changes a user's password or its change-password flag. The arguments are user name, property
     * name and value.
     */
    public Integer setUserProperties(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 3, 3))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;

        /**
         * unpack arguments
         */
        String userName = (a_args[0]);
        String settingName = (a_args[1]);
        String valueStr = (a_args[2]);




        HYAUser userIT = null;

        try
        {
            /**
             * Get user.
             */
            userIT = (HYAUser) HYAAdminObject.findByName(
                HYAUser.list(false, mAdminSession, this), userName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(userIT, ApiError.INVALID_USER, userName);



        try
        {
            /**
             * Process more arguments (depends on the setting).
             */
            if (settingName.equalsIgnoreCase("Password"))
            {
                // A user counts as native when getPassword returns a non-null value. Others are
                // reported as NOT_NATIVE_USER for both properties.
                boolean nativeUser = userIT.getPassword() == null ? false : true;
                if (!nativeUser)
                     ApiParamUtils.throwError(ApiError.NOT_NATIVE_USER, "Password");
                // The new password is set from the value text as given.
                userIT.setPassword(valueStr);

            }
            else if (settingName.equalsIgnoreCase("ChangePassword"))
            {
                boolean nativeUser = userIT.getPassword() == null ? false : true;
                if (!nativeUser)
                     ApiParamUtils.throwError(ApiError.NOT_NATIVE_USER, "ChangePassword");
                // The value goes through ApiParamUtils.parseBoolean before it is stored as the
                // change-password flag.
                boolean changePassword = ApiParamUtils.parseBoolean(
                    valueStr);
                userIT.setChangePassword(changePassword);
            }
            else{
                // Any other property name is reported as INVALID_PROPERTY.
                ApiParamUtils.throwError(ApiError.INVALID_PROPERTY, settingName);
            }


            // Saved after either branch, inside the same try; SecurityObjectException from any
            // step is reported as EXCEPTION.
            userIT.save();
        }
        catch (SecurityObjectException ex)
        {
                  ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        // Updates the user's tree item directly, not through the continousUpdate check.
        updateTreeItem(userIT);
        return ApiParamUtils.zeroInteger;
    }


    /**
     * Changes a report group's showonDesktop flag or its image. The arguments are report group
     * name, property name and value.
     */
    public Integer setReportGroupProperties(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 3, 3))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;

        /**
         * unpack arguments
         */
        String reportGroupName = (a_args[0]);
        String settingName = (a_args[1]);



        ReportGroupItem reportGroup = null;

        try
        {
            reportGroup = (ReportGroupItem) HYAAdminObject.findByName(
                ReportGroupItem.list(false, mAdminSession, this), reportGroupName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }


        ApiParamUtils.assertNotNull(reportGroup, ApiError.INVALID_REPORT_GROUP, reportGroupName);

        try
        {
            /**
             * Process more arguments (depends on the setting).
             */
            if (settingName.equalsIgnoreCase("showonDesktop"))
            {
                // The third argument is read through parseBoolean and stored as the
                // shown-on-desktop flag.
                boolean desktop = ApiParamUtils.parseBoolean(a_args[2]);
                reportGroup.setShownOnDesktop(desktop);
            }
            else if (settingName.equalsIgnoreCase("image"))
            {
                // The literal text "null", in any case, clears the image; any other value is taken
                // as the path of an image file.
                if(a_args[2].equalsIgnoreCase("null")){
                    // The descriptor XML is loaded into a throwaway HYAReportGroup, changed there,
                    // and written back whole. Other descriptor fields survive only as far as that
                    // XML round trip keeps them.
                    HYAReportGroup temporaryVariableRG = new HYAReportGroup();
                    temporaryVariableRG.objectFromXML(reportGroup.getDescriptorXml());
                    temporaryVariableRG.setImage( (HYApImage) null);
                    temporaryVariableRG.setImageData(null);
                    reportGroup.setDescriptorXml(temporaryVariableRG.objectToXMLString());
                }
                else
                {
                    // The path must name an existing file; a directory or a missing path is
                    // reported as INVALID_FILE.
                    File iFile = new File(a_args[2]);
                    ApiParamUtils.assertTrue( (iFile.isFile()), ApiError.INVALID_FILE,
                        a_args[2]);

                    //Transform image.
                    HYAReportGroup temporaryVariableRG = new HYAReportGroup();
                    temporaryVariableRG.objectFromXML(reportGroup.getDescriptorXml());
                    // A new image is loaded from the file with background mode 1. Its icon string
                    // becomes the image data, and the whole descriptor XML is written back.
                    temporaryVariableRG.setImage(new HYApImage());
                    temporaryVariableRG.getImage().loadImage(iFile);
                    temporaryVariableRG.getImage().setBackgroundMode(1);
                    temporaryVariableRG.setImageData(temporaryVariableRG.getImage().getImageIconString());
                    reportGroup.setDescriptorXml(temporaryVariableRG.objectToXMLString());

                }
            }
            else{
                ApiParamUtils.throwError(ApiError.INVALID_PROPERTY, settingName);
            }

            // Saved after the branch; any failure in between is reported as EXCEPTION.
            reportGroup.save();

        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        // Updates the report group's tree item directly.
        updateTreeItem(reportGroup);
        return ApiParamUtils.zeroInteger;
    }

    /**
     * Sets a client parameter. It has no session check, so it works before login.
     */
    public Integer setParameter(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.invalidInteger;

        String parameterName = (a_args[0]);
        String valueStr = (a_args[1]);
        // Stored before the name is matched, so an unrecognised name is still stored and the call
        // returns zeroInteger.
        storeParameter(parameterName,valueStr );

        // Debug passes the parsed value to HYAUtil.setDebug. DirectConnectXML and DirectConnect
        // set mConnectionType to 1 and 2. TraceOutput sets mTraceOutput to true whatever the
        // value. ContinousUpdate sets the field that gates tree reloads. Names are matched
        // ignoring case.
        if (parameterName.equalsIgnoreCase("Debug")){
                //Set info output.
                HYAUtil.setDebug(ApiParamUtils.parseBoolean(valueStr), true);
        }
        else if (parameterName.equalsIgnoreCase("DirectConnectXML")) {
            //Set the Connection type from now on to be XML DIRECT CONNECT.
            mConnectionType = 1;
        }
        else if(parameterName.equalsIgnoreCase("DirectConnect")){
            //Set the Connection type from now on to be DIRECT CONNECT.
            mConnectionType = 2;
        }
        else if(parameterName.equalsIgnoreCase("TraceOutput")){
            //Turn on trace output.
            mTraceOutput = true;
        }
        else if (parameterName.equalsIgnoreCase("ContinousUpdate")) {
            //Show or not the updates on the Security Tree in real time.
          continousUpdate = ApiParamUtils.parseBoolean(valueStr);
        }
        // Returned for every name, recognised or not.
        return ApiParamUtils.zeroInteger;

    }

    /**
     * Needs no session; any argument makes it return negativeOneText instead of the version.
     */
    public String  getBuildVersion(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 0, 0))
            return ApiParamUtils.negativeOneText;

        String buildVersion = Version.getFullVersion();
        return buildVersion;
    }

    /**
     * Needs no session and records no NOT_LOGGED_IN error. It returns oneInteger when logged in
     * and defaultInteger otherwise, including when mAdminSession is null.
     */
    public Integer  getLoggedIn(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 0, 0))
            return ApiParamUtils.invalidInteger;

        Integer loggedIn = ApiParamUtils.defaultInteger;
        if(mAdminSession != null && mAdminSession.isLoggedIn()){
            loggedIn = ApiParamUtils.oneInteger;
        }
        return loggedIn;
    }

    /**
     * Returns the login name of the session user, or negativeOneText when arguments are given or
     * no session is active.
     */
    public String  getLoginName(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 0, 0))
            return ApiParamUtils.negativeOneText;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.negativeOneText;

        return mAdminSession.getSessionUser().getLoginName();
    }

    /**
     * With no argument, returns the text of the first error recorded by the previous dispatch, or
     * zeroText when none was recorded. With an argument, the text is parsed as an error index
     * within 0 and 30 and its text comes from ApiError.textFor.
     */
    public String  getErrorText(String[] a_args)
    {
        if (a_args.length < 1){
            if(errorList.isEmpty()){
                return ApiParamUtils.zeroText;
            }
            ApiError aE = (ApiError) errorList.get(0);
            return aE.getText();
        }

        int index = ApiParamUtils.parseIntInRange(a_args[0], 0,30);
        return ApiError.textFor(index);

    }

    /**
     * Needs exactly two arguments, both handed to lookupParameter. It has no session check.
     */
    public String getParameter(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.negativeOneText;

        String param = lookupParameter(a_args[0], a_args[1]      );
        return param;
    }

    /**
     * Counts the users in HYAUser.list(false, ...), the same list getUser indexes.
     */
    public Integer getUserCount(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 0, 0))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        HYAAdminObject[] secObj = null;
        try{
            secObj = HYAUser.list(false, mAdminSession, this);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.assertNotNull(secObj, ApiError.INVALID_USER);
        // For example, with 12 users this returns 12, and getUser accepts indexes checked against
        // that length.
        return new Integer(secObj.length);
    }



    /**
     * Reads a report group property. "showonDesktop" gives the flag as text through
     * booleanToIntString, and an unknown property name returns zeroText without recording an
     * error.
     */
    public String  getReportGroupProperties(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.negativeOneText;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.negativeOneText;



        /**
         * unpack arguments
         */
        String reportGroupName = (a_args[0]);
        String settingName = (a_args[1]);


        ReportGroupItem reportGroup = null;
        try
        {
            reportGroup = (ReportGroupItem) HYAAdminObject.findByName(
                ReportGroupItem.list(false, mAdminSession, this), reportGroupName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(reportGroup, ApiError.INVALID_REPORT_GROUP,
                                                  reportGroupName);
        try
        {
            if (settingName.equalsIgnoreCase("showonDesktop"))
                return ApiParamUtils.booleanToIntString(reportGroup.isShownOnDesktop());

            /**
             * Getting the image of a report group is not supported.
             */

            else if(settingName.equalsIgnoreCase("desktopImage"))
                return "Not Supported Yet";
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        return ApiParamUtils.zeroText;
    }

    /**
     * Reads a user property, with the user name and property name as arguments. Only native users,
     * those with a non-null getPassword, give a value.
     */
    public String  getUserProperties(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.negativeOneText;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.negativeOneText;

        /**
         * unpack arguments
         */
        String userName = (a_args[0]);
        String settingName = (a_args[1]);


        HYAUser userIT = null;
        try
        {
            userIT = (HYAUser) HYAAdminObject.findByName(
                HYAUser.list(false, mAdminSession, this), userName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(userIT, ApiError.INVALID_USER, userName);


        try{
            // For a native user the stored password text is returned as is; otherwise
            // NOT_NATIVE_USER is recorded and zeroText is returned below.
            if (settingName.equalsIgnoreCase("Password")){
                String pass = userIT.getPassword();
                if (pass != null)
                    return pass;
                ApiParamUtils.throwError(ApiError.NOT_NATIVE_USER, "Password");
            }
            else if (settingName.equalsIgnoreCase("ChangePassword")){
                // The change-password flag is returned as text through booleanToIntString.
                if (userIT.getPassword() != null)
                    return ApiParamUtils.booleanToIntString(userIT.isChangePassword());
                ApiParamUtils.throwError(ApiError.NOT_NATIVE_USER, "ChangePassword");
            }
        }
        catch (SecurityObjectException ex)
        {
                  ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        // Returned for an unknown property name and after a recorded error.
        return ApiParamUtils.zeroText;
    }

    /**
     * Returns the name of the user at the given index in HYAUser.list(false, ...), the list
     * counted by getUserCount.
     */
    public String  getUser(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 1, 1))
            return ApiParamUtils.negativeOneText;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.negativeOneText;

        HYAAdminObject[] userIT = null;
        try
        {
            userIT = HYAUser.list(false,
                                                                 mAdminSession, this);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(userIT, ApiError.INVALID_USER);
        // The index is checked by parseIntInRange against 0 and the list length. Reading the name
        // sits in a try, so an exception from the access is reported as EXCEPTION.
        int index = ApiParamUtils.parseIntInRange(a_args[0], 0,
            userIT.length);
        String name = null;
        try{
            name = userIT[index].getName();}
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        return name;
    }

    /**
     * Counts the user groups in HYAUserGroup.list(false, ...), the list getUserGroup indexes.
     */
    public Integer getUserGroupCount(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 0, 0))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;

        HYAAdminObject[] secObj = null;
        try
        {
            secObj = HYAUserGroup.list(false,
                                                               mAdminSession, this);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.assertNotNull(secObj, ApiError.INVALID_USER_GROUP);

        return new Integer(secObj.length);
    }



    /**
     * The same index rule as getUser, applied to HYAUserGroup.list.
     */
    public String  getUserGroup(String[] a_args)
    {
        // Needs exactly one argument, the index.
        if ( ! ApiParamUtils.checkArgCount(a_args, 1, 1))
            return ApiParamUtils.negativeOneText;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.negativeOneText;
        HYAAdminObject[] secObj = null;
        try
        {
            secObj = HYAUserGroup.list(false,
                                                               mAdminSession, this);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.
            assertNotNull(secObj, ApiError.INVALID_USER_GROUP);
        int index = ApiParamUtils.parseIntInRange(a_args[0], 0,
            secObj.length);
        String name = null;
        try{
            name =secObj[index].getName();}
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        return name;

    }

    /**
     * Counts the roles in HYARole.list(false, ...), the list getRole indexes.
     */
    public Integer getRoleCount(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 0, 0))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;

        HYARole[] secObj = null;
        try
        {
            secObj = HYARole.list(false,
                                                               mAdminSession, this);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(secObj, ApiError.INVALID_ROLE);
        return new Integer(secObj.length);
    }


    /**
     * Returns the name of the role at the given index, with the same index rule as getUser.
     */
    public String  getRole(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 1, 1))
            return ApiParamUtils.negativeOneText;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.negativeOneText;

        HYARole[] secObj = null;
        try
        {
            secObj = HYARole.list(false,
                                                               mAdminSession, this);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(secObj, ApiError.INVALID_ROLE);
        int index = ApiParamUtils.parseIntInRange(a_args[0], 0,
            secObj.length);
        String name = null;
        try{
            name =secObj[index].getName();}
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        return name;
    }


    /**
     * Counts databases in HYAOLAPDatabase.list(false, 2, ...), the list getDatabase indexes.
     */
    public Integer getDatabaseCount(String[] a_args)
    {
        // Returns invalidInteger for any argument or without an active session.
        if ( ! ApiParamUtils.checkArgCount(a_args, 0, 0))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;


        HYAAdminObject[] secObj = null;
        try
        {
            secObj = HYAOLAPDatabase.list(false, 2,
                                                               mAdminSession, this);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.assertNotNull(secObj, ApiError.INVALID_DATABASE);
        return new Integer(secObj.length);
    }

    /**
     * Returns the name of the database at the given index in the same list getDatabaseCount
     * counts.
     */
    public String  getDatabase(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 1, 1))
            return ApiParamUtils.negativeOneText;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.negativeOneText;

        HYAAdminObject[] secObj = null;
        try
        {
            secObj = HYAOLAPDatabase.list(false, 2,
                                                               mAdminSession, this);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.assertNotNull(secObj, ApiError.INVALID_DATABASE);
        int index = ApiParamUtils.parseIntInRange(a_args[0], 0,
            secObj.length);
        String name = null;
        try{
            name = secObj[index].getName();
        }catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        return name;
    }

    /**
     * Counts the report groups in ReportGroupItem.list(false, ...), the list getReportGroup
     * indexes.
     */
    public Integer getReportGroupCount(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 0, 0))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;

        HYAAdminObject[] secObj = null;
        try
        {
            secObj = ReportGroupItem.list(false,
                                                               mAdminSession, this);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.assertNotNull(secObj, ApiError.INVALID_REPORT_GROUP);
        return new Integer(secObj.length);
    }

    /**
     * Returns the name of the report group at the given index, with the same index rule as
     * getUser.
     */
    public String  getReportGroup(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 1, 1))
            return ApiParamUtils.negativeOneText;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.negativeOneText;

        HYAAdminObject[] secObj = null;
        try
        {
            secObj = ReportGroupItem.list(false,
                                                               mAdminSession, this);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.
            assertNotNull(secObj, ApiError.INVALID_REPORT_GROUP);
        int index = ApiParamUtils.parseIntInRange(a_args[0], 0,
            secObj.length);
        String name = null;
        try{
            name = secObj[index].getName();
        }catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        return name;
    }


    /**
     * Counts the users linked to the named report group, as returned by its getUsers.
     * getLinkReportGroupandUser indexes that same array.
     */
    public Integer  getLinkReportGroupandUserCount(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 1, 1))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;

        String name = (a_args[0]);
        ReportGroupItem secObj = null;
        try
        {
            secObj = (ReportGroupItem) HYAAdminObject.
                findByName(ReportGroupItem.list(false, mAdminSession,
                                              this),
                                       name);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.assertNotNull(secObj, ApiError.INVALID_REPORT_GROUP, name);


        HYAUser[] theUsers = null;
        try
        {
            theUsers = secObj.getUsers();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.assertNotNull(theUsers, ApiError.INVALID_REPORT_GROUP, name);

        return new Integer(theUsers.length);
    }



    /**
     * Returns the access right stored for a report group and user group pair. The pair must
     * already be linked, or NOT_LINKED is recorded.
     */
    public String  getLinkReportGroupandUserGroupProperty(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.negativeOneText;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.negativeOneText;

        /**
         * unpack arguments
         */
        String reportGroupName = (a_args[0]);
        String userGroupName = (a_args[1]);



        ReportGroupItem secObj = null;
        HYAUserGroup secObj2 = null;
        boolean already = false;
        try
        {
            secObj = (ReportGroupItem) HYAAdminObject.
                findByName(ReportGroupItem.list(false, mAdminSession,
                                              this),
                                       reportGroupName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.assertNotNull(secObj, ApiError.INVALID_REPORT_GROUP, reportGroupName);

        try
        {
            secObj2 = (HYAUserGroup) HYAAdminObject.
                findByName(HYAUserGroup.list(false, mAdminSession,
                                                            this), userGroupName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.assertNotNull(secObj2, ApiError.INVALID_USER_GROUP, userGroupName);

        try
        {
            already = secObj2.hasReportGroup(secObj);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertTrue(already, ApiError.NOT_LINKED, reportGroupName + " and " + userGroupName);

        try
        {
            // The right comes from the user group side with getAccessRight, as stored by
            // doLinkReportGroupandUserGroup.
            return secObj2.getAccessRight(secObj);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        return ApiParamUtils.negativeOneText;
    }

    /**
     * Returns the access right stored for a report group and user pair; the same steps as the user
     * group variant, from the user side.
     */
    public String  getLinkReportGroupandUserProperty(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.negativeOneText;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.negativeOneText;

        String reportGroupName = (a_args[0]);
        String userName = (a_args[1]);



        ReportGroupItem secObj = null;
        HYAUser theUser = null;
        boolean already = false;
        try
        {
            secObj = (ReportGroupItem) HYAAdminObject.
                findByName(ReportGroupItem.list(false, mAdminSession,
                                              this),
                                       reportGroupName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.assertNotNull(secObj, ApiError.INVALID_REPORT_GROUP, reportGroupName);

        try
        {
            theUser = (HYAUser) HYAAdminObject.
                findByName(HYAUser.list(false, mAdminSession,
                                                              this), userName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(theUser, ApiError.INVALID_USER, userName);
        try
        {
            already =  theUser.hasReportGroup(secObj);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }


        // NOT_LINKED names the user first, then the report group.
        ApiParamUtils.assertTrue(already, ApiError.NOT_LINKED,
                                                  userName + " and " + reportGroupName);

        try{
        String property = theUser.getAccessRight(secObj);
        return property;
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        return ApiParamUtils.negativeOneText;
    }


    /**
     * Returns a user's connection to a database as connect string, user ID and alias joined by
     * ":". For example "cs1:uid1:Main".
     */
    public String  getLinkDatabaseandUserProperty(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.negativeOneText;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.negativeOneText;

        /**
         * unpack arguments
         */
        String databaseName = (a_args[0]);
        String userName = (a_args[1]);



        HYAOLAPDatabase secObj = null;
        HYAUser theUser = null;
        ConnectionSettings secObj2 = null;
        boolean already = false;
        try
        {
            secObj = (HYAOLAPDatabase) HYAAdminObject.
                findByName(HYAOLAPDatabase.list(false, 2,
                                              mAdminSession, this),
                                       databaseName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(secObj, ApiError.INVALID_DATABASE, databaseName);
        try
        {
            theUser = (HYAUser) HYAAdminObject.
                findByName(HYAUser.list(false, mAdminSession,
                                                              this),
                                       userName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(theUser, ApiError.INVALID_USER, userName);

        try
        {
            already = theUser.hasDatabase(secObj);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }


        // The pair must be linked, as checked by hasDatabase on the user, or NOT_LINKED is
        // recorded.
        ApiParamUtils.assertTrue(already, ApiError.NOT_LINKED, userName + " and " + databaseName);

          try
          {
              // The connection is read from the user for that database; its three fields form the
              // result below.
              secObj2 = theUser.getConnection(secObj);
          }

          catch (Exception ex)
          {
              ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
          }

          return secObj2.getConnectString() +
              ":" + secObj2.getUserId() +
              ":" + secObj2.getAlias();
    }


    /**
     * The first argument names the report group and the second is an index into its getUsers
     * array, the array counted by getLinkReportGroupandUserCount.
     */
    public String  getLinkReportGroupandUser(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.negativeOneText;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.negativeOneText;

        /**
         * unpack arguments
         */
        String reportGroupName = (a_args[0]);

        ReportGroupItem secObj = null;
        try
        {
            secObj = (ReportGroupItem) HYAAdminObject.
                findByName(ReportGroupItem.list(false, mAdminSession,
                                              this),
                                       reportGroupName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(secObj, ApiError.INVALID_REPORT_GROUP, reportGroupName);

        HYAUser[] theUsers = null;
        try
        {
            theUsers = secObj.getUsers();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(theUsers, ApiError.INVALID_REPORT_GROUP, reportGroupName);
        // The index is read from the second argument and checked against the number of linked
        // users.
        int index = ApiParamUtils.parseIntInRange(a_args[1], 0,
            theUsers.length);
        String name = null;
        try{
            name = theUsers[index].getName();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        return name;
    }


    /**
     * Counts the user groups linked to the named report group, as returned by its getUserGroups.
     */
    public Integer  getLinkReportGroupandUserGroupCount(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 1, 1))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;

        /**
         * unpack arguments
         */
        String reportGroupName = (a_args[0]);

        ReportGroupItem secObj = null;
        try
        {
            secObj = (ReportGroupItem) HYAAdminObject.
                findByName(ReportGroupItem.list(false, mAdminSession,
                                              this),
                                       reportGroupName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.assertNotNull(secObj, ApiError.INVALID_REPORT_GROUP, reportGroupName);


        HYAUserGroup[] theUserGroups = null;
        try
        {
            theUserGroups = secObj.getUserGroups();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(theUserGroups, ApiError.INVALID_REPORT_GROUP, reportGroupName);

        return new Integer(theUserGroups.length);
    }

    /**
     * Takes a report group name and an index into its getUserGroups array, and returns that user
     * group's name.
     */
    public String  getLinkReportGroupandUserGroup(String[] a_args)
    {

        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.negativeOneText;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.negativeOneText;
        /**
         * unpack arguments
         */
        String reportGroupName = (a_args[0]);

        ReportGroupItem secObj = null;
        try
        {
            secObj = (ReportGroupItem) HYAAdminObject.
                findByName(ReportGroupItem.list(false, mAdminSession,
                                              this),
                                       reportGroupName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.assertNotNull(secObj, ApiError.INVALID_REPORT_GROUP, reportGroupName);


        HYAUserGroup[] theUserGroups = null;
        try
        {
            theUserGroups = secObj.getUserGroups();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.assertNotNull(theUserGroups, ApiError.INVALID_REPORT_GROUP,
                                                  reportGroupName);

        // The index is checked against the number of linked user groups.
        int index = ApiParamUtils.parseIntInRange(a_args[1], 0,
            theUserGroups.length);
        String name = null;
        try{
            name = theUserGroups[index].getName();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        return name;

    }

    /**
     * Counts the users in the named user group, as returned by its getUsers.
     */
    public Integer  getLinkUserGroupandUserCount(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 1, 1))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;
        /**
         * unpack arguments
         */
        String userGroupName = (a_args[0]);


        HYAUserGroup secObj2 = null;
        try
        {
            secObj2 = (HYAUserGroup) HYAAdminObject.
                findByName(HYAUserGroup.list(false, mAdminSession,
                                                            this), userGroupName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.assertNotNull(secObj2, ApiError.INVALID_USER_GROUP, userGroupName);

        HYAUser[] theUsers = null;
        try
        {
            theUsers = secObj2.getUsers();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.assertNotNull(theUsers, ApiError.INVALID_USER_GROUP, userGroupName);

        return new Integer(theUsers.length);
    }

    /**
     * Takes a user group name and an index into its getUsers array, and returns that user's name.
     */
    public String  getLinkUserGroupandUser(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.negativeOneText;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.negativeOneText;

        /**
         * unpack arguments
         */
        String userGroupName = (a_args[0]);


        HYAUserGroup secObj2 = null;
        try
        {
            secObj2 = (HYAUserGroup) HYAAdminObject.
                findByName(HYAUserGroup.list(false, mAdminSession,
                                                            this), userGroupName);

        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.assertNotNull(secObj2, ApiError.INVALID_USER_GROUP, userGroupName);

        HYAUser[] theUsers = null;
        try
        {
            theUsers = secObj2.getUsers();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.assertNotNull(theUsers, ApiError.INVALID_USER_GROUP, userGroupName);

        // Checked against the member count, so index 0 of an empty group is handled by the range
        // check or the catch below.
        int index = ApiParamUtils.parseIntInRange(a_args[1], 0,theUsers.length);
        String name = null;
        try{
            name = theUsers[index].getName();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        return name;
    }

    /**
     * Counts the report groups linked to the named user group, as returned by its getReportGroups.
     */
    public Integer  getLinkUserGroupandReportGroupCount(String[] a_args)
    {
         if ( ! ApiParamUtils.checkArgCount(a_args, 1, 1))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;

        /**
         * unpack arguments
         */
        String userGroupName = (a_args[0]);


        HYAUserGroup secObj2 = null;
        try
        {
            secObj2 = (HYAUserGroup) HYAAdminObject.
                findByName(HYAUserGroup.list(false, mAdminSession,
                                                            this), userGroupName);

        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(secObj2, ApiError.INVALID_USER_GROUP, userGroupName);

        ReportGroupItem[] theReportGroups = null;
        try
        {
            theReportGroups = secObj2.getReportGroups();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(theReportGroups, ApiError.INVALID_USER_GROUP, userGroupName);

        return new Integer(theReportGroups.length);
    }



    /**
     * Takes a user group name and an index into its getReportGroups array.
     */
    public String  getLinkUserGroupandReportGroup(String[] a_args)
    {
       if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.negativeOneText;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.negativeOneText;

        /**
         * unpack arguments
         */
        String userGroupName = (a_args[0]);


        HYAUserGroup secObj2 = null;
        try
        {
            secObj2 = (HYAUserGroup) HYAAdminObject.
                findByName(HYAUserGroup.list(false, mAdminSession,
                                                            this), userGroupName);

        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(secObj2, ApiError.INVALID_USER_GROUP, userGroupName);

        ReportGroupItem[] theReportGroups = null;
        try
        {
            theReportGroups = secObj2.getReportGroups();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(theReportGroups, ApiError.INVALID_USER_GROUP,
                                                  userGroupName);

        // The index is checked against the number of linked report groups.
        int index = ApiParamUtils.parseIntInRange(a_args[1], 0,
            theReportGroups.length);

        String name = null;
        try{
            name = theReportGroups[index].getName();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        return name;
    }


    /**
     * Counts the databases linked to the named user group, as returned by its getDatabases.
     */
    public Integer  getLinkUserGroupandDatabaseCount(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 1, 1))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;

        /**
         * unpack arguments
         */
        String userGroupName = (a_args[0]);


        HYAUserGroup secObj2 = null;
        try
        {
            secObj2 = (HYAUserGroup) HYAAdminObject.
                findByName(HYAUserGroup.list(false, mAdminSession,
                                                            this), userGroupName);

        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.assertNotNull(secObj2, ApiError.INVALID_USER_GROUP, userGroupName);

        HYAOLAPDatabase[] theDatabases = null;
        try
        {
            theDatabases = secObj2.getDatabases();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(theDatabases, ApiError.INVALID_USER_GROUP, userGroupName);

        return new Integer(theDatabases.length);
    }


    /**
     * Takes a user group name and an index into its getDatabases array, and returns that
     * database's name.
     */
    public String  getLinkUserGroupandDatabase(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.negativeOneText;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.negativeOneText;

        /**
         * unpack arguments
         */
        String userGroupName = (a_args[0]);


        HYAUserGroup secObj2 = null;
        try
        {
            secObj2 = (HYAUserGroup) HYAAdminObject.
                findByName(HYAUserGroup.list(false, mAdminSession,
                                                            this), userGroupName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(secObj2, ApiError.INVALID_USER_GROUP, userGroupName);

        HYAOLAPDatabase[] theDatabases = null;
        try
        {
            theDatabases = secObj2.getDatabases();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.assertNotNull(theDatabases, ApiError.INVALID_USER_GROUP,
                                                  userGroupName);

        // The index is checked against the number of linked databases.
        int index = ApiParamUtils.parseIntInRange(a_args[1], 0,
            theDatabases.length);

        String name = null;
        try{
            name = theDatabases[index].getName();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        return name;
    }

    /**
     * Counts the roles of the named user group, as returned by its getRoles.
     */
    public Integer  getLinkUserGroupandRoleCount(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 1, 1))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;

        /**
         * unpack arguments
         */
        String userGroupName = (a_args[0]);


        HYAUserGroup secObj2 = null;
        try
        {
            secObj2 = (HYAUserGroup) HYAAdminObject.
                findByName(HYAUserGroup.list(false, mAdminSession,
                                                            this), userGroupName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(secObj2, ApiError.INVALID_USER_GROUP, userGroupName);


        HYARole[] theRoles = null;
        try
        {
            theRoles = secObj2.getRoles();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(theRoles, ApiError.INVALID_USER_GROUP,
                                                  userGroupName);
        return new Integer(theRoles.length);
    }


    /**
     * Takes a user group name and an index into its getRoles array, and returns that role's name.
     */
    public String  getLinkUserGroupandRole(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.negativeOneText;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.negativeOneText;

        /**
         * unpack arguments
         */
        String userGroupName = (a_args[0]);


        HYAUserGroup secObj2 = null;
        try
        {
            secObj2 = (HYAUserGroup) HYAAdminObject.
                findByName(HYAUserGroup.list(false, mAdminSession,
                                                            this), userGroupName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(secObj2, ApiError.INVALID_USER_GROUP, userGroupName);

        HYARole[] theRoles = null;
        try
        {
            theRoles = secObj2.getRoles();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.assertNotNull(theRoles, ApiError.INVALID_USER_GROUP,
                                                  userGroupName);

        int index = ApiParamUtils.parseIntInRange(a_args[1], 0,
            theRoles.length);
        String name = null;
        try{
            name = theRoles[index].getName();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        return name;
    }


    //Link between User and HYARole

    public Integer  getLinkUserandRoleCount(String[] a_args)
    {
        // Counts the roles of the named user, as returned by its getRoles; getLinkUserandRole
        // indexes that same array.
        if ( ! ApiParamUtils.checkArgCount(a_args, 1, 1))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;

        /**
         * unpack arguments
         */
        String userName = (a_args[0]);


        HYAUser secObj2 = null;
        try
        {
            secObj2 = (HYAUser) HYAAdminObject.
                findByName(HYAUser.list(false, mAdminSession,
                                                              this), userName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(secObj2, ApiError.INVALID_USER, userName);

        HYARole[] theRoles = null;
        try
        {
            theRoles = secObj2.getRoles();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(theRoles, ApiError.INVALID_USER, userName);

        return new Integer(theRoles.length);
    }




    /**
     * Takes a user name and an index into the user's getRoles array.
     */
    public String  getLinkUserandRole(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.negativeOneText;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.negativeOneText;

        /**
         * unpack arguments
         */
        String userName = (a_args[0]);


        HYAUser theUser = null;
        try
        {
            theUser = (HYAUser) HYAAdminObject.
                findByName(HYAUser.list(false, mAdminSession,
                                                              this), userName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(theUser, ApiError.INVALID_USER, userName);

        HYARole[] theRoles = null;
        try
        {
            theRoles = theUser.getRoles();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.assertNotNull(theRoles, ApiError.INVALID_USER,
                                                  userName);

        // The index is checked against the user's role count.
        int index = ApiParamUtils.parseIntInRange(a_args[1], 0,
            theRoles.length);
        String name = null;
        try{
            name = theRoles[index].getName();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        return name;
    }

    //Link between User and User Group

    public Integer  getLinkUserandUserGroupCount(String[] a_args)
    {
        // Counts the user groups the named user belongs to, as returned by its getUserGroups.
        if ( ! ApiParamUtils.checkArgCount(a_args, 1, 1))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;

        /**
         * unpack arguments
         */
        String userName = (a_args[0]);


        HYAUser userIT = null;
        try
        {
            /**
             * Get the user.
             */
            userIT = (HYAUser)
                     HYAAdminObject.
                     findByName(HYAUser.list(false, mAdminSession, this),
                       userName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(userIT, ApiError.INVALID_USER, userName);

        HYAUserGroup[] theUGroups = null;
        try
        {
            theUGroups =  userIT.getUserGroups();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(theUGroups, ApiError.INVALID_USER, userName);

        return new Integer(theUGroups.length);
    }

    /**
     * Takes a user name and an index into the user's getUserGroups array, and returns that group's
     * name.
     */
    public String  getLinkUserandUserGroup(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.negativeOneText;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.negativeOneText;

        /**
         * unpack arguments
         */
        String userName = (a_args[0]);


        HYAUser theUser = null;
        try
        {
            theUser = (HYAUser) HYAAdminObject.
                findByName(HYAUser.list(false, mAdminSession,
                                                              this), userName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.assertNotNull(theUser, ApiError.INVALID_USER, userName);


        HYAUserGroup[] theUGroups = null;
        try
        {
            theUGroups = theUser.getUserGroups();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.assertNotNull(theUGroups, ApiError.INVALID_USER,
                                                  userName);

        // The index is checked against the number of groups the user belongs to.
        int index = ApiParamUtils.parseIntInRange(a_args[1], 0,
            theUGroups.length);
        String name = null;
        try{
            name = theUGroups[index].getName();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        return name;
    }




    //Link between User and Report Group

    public Integer  getLinkUserandReportGroupCount(String[] a_args)
    {
        // Counts the report groups linked to the named user, as returned by its getReportGroups.
        if ( ! ApiParamUtils.checkArgCount(a_args, 1, 1))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;

        /**
         * unpack arguments
         */
        String userName = (a_args[0]);

        HYAUser theUser = null;
        try
        {
            /**
             * Get the user.
             */
            theUser = (HYAUser) HYAAdminObject.
                findByName(HYAUser.list(false, mAdminSession,
                                                              this), userName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(theUser, ApiError.INVALID_USER, userName);

        ReportGroupItem[] theRGroups = null;
        try
        {
            theRGroups = theUser.getReportGroups();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(theRGroups, ApiError.INVALID_USER, userName);


        return new Integer(theRGroups.length);
    }


    /**
     * Takes a user name and an index into the user's getReportGroups array.
     */
    public String  getLinkUserandReportGroup(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.negativeOneText;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.negativeOneText;


        String userName = (a_args[0]);

        HYAUser theUser = null;
        try
        {
            theUser = (HYAUser) HYAAdminObject.
                findByName(HYAUser.list(false, mAdminSession,
                                                              this), userName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(theUser, ApiError.INVALID_USER, userName);


        ReportGroupItem[] theRGroups = null;
        try
        {
            theRGroups = theUser.getReportGroups();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(theRGroups, ApiError.INVALID_USER,
                                                  userName);
        // The index is checked against the number of report groups linked to the user.
        int index = ApiParamUtils.parseIntInRange(a_args[1], 0,
            theRGroups.length);

        String name = null;
        try{
            name = theRGroups[index].getName();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        return name;
    }


    //Link between User and HYAOLAPDatabase

    public Integer  getLinkUserandDatabaseCount(String[] a_args)
    {
        // Counts the databases linked to the named user, as returned by its getDatabases, the same
        // array doUnlinkDatabaseandUser searches.
        if ( ! ApiParamUtils.checkArgCount(a_args, 1, 1))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;

        /**
         * unpack arguments
         */
        String userName = (a_args[0]);


        HYAUser theUser = null;
        try
        {
            /**
             * Get the user.
             */
            theUser = (HYAUser) HYAAdminObject.
                findByName(HYAUser.list(false, mAdminSession,
                                                              this), userName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(theUser, ApiError.INVALID_USER, userName);


        HYAOLAPDatabase[] theDatabases = null;
        try
        {
            theDatabases = theUser.getDatabases();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(theDatabases, ApiError.INVALID_USER, userName);


        return new Integer(theDatabases.length);
    }

    /**
     * Takes a user name and an index into the user's getDatabases array, and returns that
     * database's name.
     */
    public String  getLinkUserandDatabase(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.negativeOneText;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.negativeOneText;


        String userName = (a_args[0]);

        HYAUser theUser = null;
        try
        {
            theUser = (HYAUser) HYAAdminObject.
                findByName(HYAUser.list(false, mAdminSession,
                                                              this), userName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.assertNotNull(theUser, ApiError.INVALID_USER, userName);


        HYAOLAPDatabase[] theDatabases = null;
        try
        {
            theDatabases = theUser.getDatabases();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.assertNotNull(theDatabases, ApiError.INVALID_USER, userName);

        // The index is checked against the number of databases linked to the user.
        int index = ApiParamUtils.parseIntInRange(a_args[1], 0,
            theDatabases.length);

        String name = null;
        try{
            name = theDatabases[index].getName();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        return name;
    }


    //Link between HYARole and User

    public Integer  getLinkRoleandUserCount(String[] a_args)
    {
        // Counts the users of the named role, as returned by its getUsers.
        if ( ! ApiParamUtils.checkArgCount(a_args, 1, 1))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;

        /**
         * unpack arguments
         */
        String roleName = (a_args[0]);


        HYARole theRole = null;
        try
        {
            /**
             * Get the role.
             */
            theRole = (HYARole) HYAAdminObject.
                findByName(HYARole.list(false, mAdminSession,
                                                   this), roleName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(theRole, ApiError.INVALID_ROLE, roleName);

        HYAUser[] users = null;
        try
        {
            users = theRole.getUsers();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(users, ApiError.INVALID_ROLE, roleName);

        return new Integer(users.length);
    }


    /**
     * Takes a role name and an index into the role's getUsers array.
     */
    public String  getLinkRoleandUser(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.negativeOneText;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.negativeOneText;

        /**
         * unpack arguments
         */
        String roleName = (a_args[0]);


        HYARole theRole = null;
        try
        {
            /**
             * Get HYARole.
             */
            theRole = (HYARole) HYAAdminObject.
                findByName(HYARole.list(false, mAdminSession,
                                                   this), roleName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(theRole, ApiError.INVALID_ROLE, roleName);


        HYAUser[] users = null;
        try
        {
            users = theRole.getUsers();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(users, ApiError.INVALID_ROLE, roleName);

        // The index is checked against the role's user count.
        int index = ApiParamUtils.parseIntInRange(a_args[1], 0,
            users.length);
        String name = null;

        try{name = users[index].getName();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        return name;
    }

    //Link between HYARole and User Group

    public Integer  getLinkRoleandUserGroupCount(String[] a_args)
    {
        // Counts the user groups of the named role, as returned by its getUserGroups.
        if ( ! ApiParamUtils.checkArgCount(a_args, 1, 1))
            return ApiParamUtils.invalidInteger;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.invalidInteger;

        /**
         * unpack arguments
         */
        String roleName = (a_args[0]);


        HYARole theRole = null;
        try
        {
            /**
             * Get role.
             */
            theRole = (HYARole) HYAAdminObject.
                findByName(HYARole.list(false, mAdminSession,
                                                   this), roleName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(theRole, ApiError.INVALID_ROLE, roleName);

        HYAUserGroup[] userGroups = null;
        try
        {
            userGroups = theRole.getUserGroups();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(userGroups, ApiError.INVALID_ROLE,
                                                  roleName);

        return new Integer(userGroups.length);
    }

    /**
     * Takes a role name and an index into the role's getUserGroups array, and returns that group's
     * name.
     */
    public String  getLinkRoleandUserGroup(String[] a_args)
    {
        if ( ! ApiParamUtils.checkArgCount(a_args, 2, 2))
            return ApiParamUtils.negativeOneText;

        if ( ! isAdminSessionActive())
            return ApiParamUtils.negativeOneText;

        /**
         * unpack arguments
         */
        String roleName = (a_args[0]);


        HYARole theRole = null;
        try
        {
            /**
             * Get the role.
             */
            theRole = (HYARole) HYAAdminObject.
                findByName(HYARole.list(false, mAdminSession,
                                                   this), roleName);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

        ApiParamUtils.assertNotNull(theRole, ApiError.INVALID_ROLE, roleName);


        HYAUserGroup[] userGroups = null;
        try
        {
            userGroups = theRole.getUserGroups();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        ApiParamUtils.assertNotNull(userGroups, ApiError.INVALID_ROLE, roleName);

        // The index is checked against the number of user groups in the role.
        int index = ApiParamUtils.parseIntInRange(a_args[1], 0,
            userGroups.length);

        String name = null;
        try{
            name = userGroups[index].getName();
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
        return name;
    }



    /**
     * Called after every link and unlink. When continousUpdate is on it refreshes the whole tree
     * with refreshTree, not just the nodes of the two objects passed in.
     */
    private void
        refreshTreeAfterLink(HYAAdminObject p_aS1,
                                          HYAAdminObject p_aS2)
    {
        if ( ! continousUpdate)
            return;
        refreshTree();
    }



    /**
     * Maps an action name to one top-level tree node and reloads it. The names are compared
     * exactly with equals, and an action that matches no branch reloads nothing and records no
     * error.
     */
    private void
        refreshTreeForAction(String p_action)
    {
        if ( ! continousUpdate)
            return;

        try
        {
            // "AddDb" and "DeleteDb" share the databases node, since both change the list under
            // it; each Add/Delete pair below works the same way for its node.
            if (p_action.equals("AddDb") || p_action.equals(
                "DeleteDb"))
            {
                reloadTreeNode(mTreeRoot.getDatabasesNode());
            }
            else if (p_action.equals("AddRG") || p_action.equals(
                "DeleteRG"))
            {
                reloadTreeNode(mTreeRoot.getReportGroupsNode());
            }
            else if (p_action.equals("AddUG") || p_action.equals("DeleteUG"))
            {
                reloadTreeNode(mTreeRoot.getUserGroupsNode());
            }
            else if (p_action.equals("AddRole") || p_action.equals(
                "DeleteRole"))
            {
                reloadTreeNode(mTreeRoot.getRolesNode());
            }
            else if (p_action.equals("AddUser") || p_action.equals(
                "DeleteUser"))
            {
                reloadTreeNode(mTreeRoot.getUsersNode());
            }
        }
        catch (Exception ex)
        {
            // A failure while reloading is recorded as EXCEPTION, but the calling do method has
            // already saved its change and still returns zeroInteger.
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }

    }

    /**
     * Reached from doRefresh with the caller's text, which is compared with equals. Only
     * "HYAOLAPDatabase", "HYAReportGroup", "HYAUserGroup", "HYARole" and "User" in exactly that case are accepted;
     * anything else is INVALID_TYPE. With continousUpdate off, the method returns before the name
     * is checked, so even a bad type lets doRefresh return zeroInteger.
     */
    private void
        refreshTreeForType(String p_action)
    {
        // Checked before the type name, so with continousUpdate off an unknown type records no
        // error.
        if ( ! continousUpdate)
            return;

        try
        {
            if (p_action.equals("HYAOLAPDatabase"))
            {
                reloadTreeNode(mTreeRoot.getDatabasesNode());
            }
            else if (p_action.equals("HYAReportGroup"))
            {
                reloadTreeNode(mTreeRoot.getReportGroupsNode());
            }
            else if (p_action.equals("HYAUserGroup"))
            {
                reloadTreeNode(mTreeRoot.getUserGroupsNode());
            }
            else if (p_action.equals("HYARole"))
            {
                reloadTreeNode(mTreeRoot.getRolesNode());
            }
            else if (p_action.equals("User"))
            {
                reloadTreeNode(mTreeRoot.getUsersNode());
            }
            else
                ApiParamUtils.throwError(ApiError.INVALID_TYPE, p_action);
        }
        catch (Exception ex)
        {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
        }
    }

    /**
     * True only with a non-null, logged-in session. Otherwise NOT_LOGGED_IN is recorded with no
     * detail text and false is returned, and callers then return invalidInteger or
     * negativeOneText.
     */
    private boolean isAdminSessionActive()
    {
        if (mAdminSession != null && mAdminSession.isLoggedIn())
            return true;
        ApiParamUtils.throwEmptyError(ApiError.NOT_LOGGED_IN);
        return false;
    }

    /**
     * @param p_command String the command to run; it is dispatched to the
     * method "do" + p_command.
     * @param p_arg0 String the first argument of the command.
     * @param p_arg1 String optional argument; null or empty ones are skipped.
     * @param p_arg2 String optional argument; null or empty ones are skipped.
     * @param p_arg3 String optional argument; null or empty ones are skipped.
     * @return int the Integer result of the command, or an error value.
     */
    public int run(String p_command, String p_arg0, String p_arg1,
                   String p_arg2, String p_arg3)
    {
        // The -1 start value is overwritten on the next line, so the result is always what
        // runCommand returns.
        int retArg = -1;
        // Empty arguments are removed, so later ones move forward. For example, run("Import", "",
        // "path", null, null) passes ["path"] and doImport sees the path as its first argument.
        retArg = runCommand(p_command, nonEmptyArgs(p_arg0, p_arg1, p_arg2, p_arg3));
        return retArg;
    }

    /**
     *
     * @param p_setting String the setting; it is dispatched to the
     * method "set" + p_setting.
     * @param p_arg0 String the first argument of the setter.
     * @param p_arg1 String optional argument; null or empty ones are skipped.
     * @param p_arg2 String optional argument; null or empty ones are skipped.
     * @param p_arg3 String optional argument; null or empty ones are skipped.
     * @return int the result of the setter, or an error value.
     */
    public int setProperty(String p_setting, String p_arg0, String p_arg1,
                           String p_arg2, String p_arg3)
    {
        int retArg = -1;
        // Same argument packing as run. For example, setProperty("UserProperties", "u1",
        // "Password", "p1", null) calls setUserProperties with ["u1", "Password", "p1"].
        retArg = setPropertyInternal(p_setting, nonEmptyArgs(p_arg0, p_arg1, p_arg2, p_arg3));
        return retArg;
    }

    /**
     *
     * @param p_getting String the property; it is dispatched to the
     * method "get" + p_getting.
     * @param p_arg0 String optional argument; null or empty ones are skipped.
     * @param p_arg1 String optional argument; null or empty ones are skipped.
     * @return int it is the int value of the called function.
     */
    public int getPropertyAsInt(String p_getting, String p_arg0, String p_arg1)
    {
        int retArg = -1;
        // Only two optional arguments are taken; the two null slots are always dropped by
        // nonEmptyArgs.
        retArg = getPropertyInt(p_getting, nonEmptyArgs(p_arg0, p_arg1, null, null));
        return retArg;
    }

    /**
     *
     * @param p_getting String the property; it is dispatched to the
     * method "get" + p_getting.
     * @param p_arg0 String optional argument; null or empty ones are skipped.
     * @param p_arg1 String optional argument; null or empty ones are skipped.
     * @return String it is the String value of the called function.
     */
    public String getProperty(String p_getting, String p_arg0, String p_arg1)
    {
        String retArg = "-1";
        // The "-1" start value is overwritten by getPropertyString's result, which itself falls
        // back to negativeOneText.
        retArg = getPropertyString(p_getting, nonEmptyArgs(p_arg0, p_arg1, null, null));
        return retArg;
    }

    // Collects the arguments that are neither null nor empty, in order.
    private String[] nonEmptyArgs(String a0, String a1, String a2, String a3) {
        // Two passes over the same four tests, the first to size the array and the second to fill
        // it. With ("a", "", null, "b"), n is 2 and the result is ["a", "b"].
        int n = 0;
        if (a0 != null && !a0.equals("")) n++;
        if (a1 != null && !a1.equals("")) n++;
        if (a2 != null && !a2.equals("")) n++;
        if (a3 != null && !a3.equals("")) n++;
        String[] args = new String[n];
        n = 0;
        if (a0 != null && !a0.equals(""))
          args[n++] = a0;
        if (a1 != null && !a1.equals(""))
          args[n++] = a1;
        if (a2 != null && !a2.equals(""))
          args[n++] = a2;
        if (a3 != null && !a3.equals(""))
          args[n++] = a3;
        return args;
    }

    /**
     * Clears errors, logs the call, sets up the dialog look and feel, then calls "do" + command.
     * For example, command "NewUser" reaches doNewUser.
     */
    private int runCommand(String command, String args[]) {
        clearErrorList();
        ApiParamUtils.logCommand("run", command, args);

        // configure look and feel objects used by the dialogs
        configureLookAndFeel();

        //Retrieving the right job to do.
        Object obj = null;
        obj = ApiParamUtils.invokeReflective(this, "do" + command, args, errorList);

        // An Integer result is unwrapped; anything else, including no result, becomes
        // invalidIndex.
        if (obj instanceof Integer)
        {
            return ((Integer) obj).intValue();
        }
        else
            return ApiParamUtils.invalidIndex;
    }

    private String getPropertyString(String getting, String[] args) {

        // Errors are kept when ApiParamUtils.isErrorMessage accepts the property name, so reading
        // error text does not wipe the errors it is reporting.
        if (!ApiParamUtils.isErrorMessage(getting))
            clearErrorList();
        ApiParamUtils.logCommand("getstring", getting, args);
        //Retrieving the right job to do.
        Object obj = null;
        obj = ApiParamUtils.invokeReflective(this, "get" + getting, args, errorList);
        // String results pass through unchanged and Integer results are turned into text, so
        // getProperty can call count getters too. For example, 12 users from getUserCount give
        // "12".
        if (obj instanceof String)
        {
            return (String) obj;
        }
        else if (obj instanceof Integer)
        {
            return String.valueOf(obj);
        }
        else
            return ApiParamUtils.negativeOneText;
    }

    private int getPropertyInt(String getting, String[] args) {
        // Same error-list rule as getPropertyString, so an error read through getPropertyAsInt
        // also keeps the list.
        if (!ApiParamUtils.isErrorMessage(getting))
            clearErrorList();
        ApiParamUtils.logCommand("getint", getting, args);
        //Retrieving the right job to do.
        Object obj = null;
        obj = ApiParamUtils.invokeReflective(this, "get" + getting, args, errorList);
        // Integer results are unwrapped. String results go through ApiParamUtils.parseInt, so
        // index getters returning names can also be reached here.
        if (obj instanceof Integer)
        {
            return ((Integer) obj).intValue();
        }
        else if (obj instanceof String)
        {
            return ApiParamUtils.parseInt( (String) obj);
        }
        else
            return ApiParamUtils.invalidIndex;
    }

    /**
     * Clears errors and calls "set" + setting. For example, "UserSetting" reaches setUserSetting;
     * its private counterpart setPropertyInternal is not reachable, since the name is built as
     * "set" + setting.
     */
    private int setPropertyInternal(String setting, String[] args) {
        clearErrorList();
        ApiParamUtils.logCommand("set", setting, args);
        //Retrieving the right job to do.
        Object obj = null;
        obj = ApiParamUtils.invokeReflective(this, "set" + setting, args, errorList);
        // Like getPropertyInt, an Integer or a parseable String is accepted; any other result
        // becomes invalidIndex.
        if (obj instanceof Integer)
        {
            return ( (Integer) obj).intValue();
        }
        else if (obj instanceof String)
        {
             return ApiParamUtils.parseInt( (String) obj);
        }
        else
            return ApiParamUtils.invalidIndex;
    }

    private void configureLookAndFeel() {
        // The tree expand and collapse icons come from LocalizedResources and are put into
        // UIManager before the look and feel is set again.
        UIManager.put("Tree.expandedIcon", LocalizedResources.instance.getIcon(
            "EXPAND_TREE"));
        UIManager.put("Tree.collapsedIcon", LocalizedResources.instance.getIcon(
            "COLLAPSE_TREE"));

        try
        {
                // Sets the current look and feel again, so the UIManager entries put above are
                // picked up.
                UIManager.setLookAndFeel(UIManager.getLookAndFeel());

                // The AppMetalTheme is applied only while the current look and feel is Metal; any
                // exception in this block is only logged and the command still runs.
                if (UIManager.getLookAndFeel() instanceof MetalLookAndFeel)
                {
                    MetalLookAndFeel feel = (MetalLookAndFeel) UIManager.getLookAndFeel();
                    MetalLookAndFeel.setCurrentTheme(new AppMetalTheme());
                }
        }
        catch (Exception ex)
        {
            HYAUtil.logException(ex);
        }
    }

    private void clearErrorList() {
        // Empties the shared list that getErrorText reads.
        errorList.clear();
    }
}
