package com.brinera.analyzer.api;

import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.usersettings.HYAUIUserSettings;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.SystemFontTheme;
import com.brinera.analyzer.olap.common.HYAOLAPADMConnectInfo;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.usersession_base.AdminClient;
import com.brinera.analyzer.usersession_base.HYAAdminObject;
import com.brinera.analyzer.usersession_base.HYAOLAPDatabase;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportGrp;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.HYARole;
import com.brinera.analyzer.usersession_base.HYAUser;
import com.brinera.analyzer.usersession_base.HYAUserGroup;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.usersettings.HYAUserSettings;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Title:        APIAdminClient
 * Description:  API Admin Client
 */

public class APIAdminClient extends AdminClient {

    // Flag to denote if Continous-Update is required
    boolean continousUpdate = true;

    // Global return value variable
    boolean retval = false;

    // Global error message list
    ArrayList errorList = new ArrayList(5);


    /**
     * Public constructor for Analyzer API Admin client
     */
    public APIAdminClient() {
        HYAUtil.log("API Admin constructor");
        
        // API client must log in by itself
        loginOnStart = false;
    }

    
    /**
     * Calls the superclass init() and logs the call
     */
    public void init() {
        super.init();
        HYAUtil.log("API Admin init");
    }

 
    /**
     * Calls the superclass start() and logs the call
     */
    public void start() {
        super.start();
        HYAUtil.log("API Admin start");
    }

    
    /**
     * Login with an external token or a serialized credential
     */
    public Integer doLoginNonStandard(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.FAIL;
        String theToken = args[0],
               theType = args[1];

        if (theType.equalsIgnoreCase("Token")) { // Import HYAusertoken
            HYASecAuthenticationCredential cred = new HYASecAuthenticationCredential();

            try {
                cred.setExternalToken(theToken);
                retval = doLogin(cred);
            } catch (Exception ex) {
                APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
            }

            APIUtil.assertValid(retval, APIException.E_INVALID_USER, cred.getFullyQualifiedLoginID());

        } else if (theType.equalsIgnoreCase("Credential")) { // Import an HYASecurityCredential
            HYASecAuthenticationCredential cred = new HYASecAuthenticationCredential();

            try {
                cred = HYASecAuthenticationCredential.fromString(theToken);
                retval = doLogin(cred);
            } catch (Exception ex) {
                APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
            }

            APIUtil.assertValid(retval, APIException.E_INVALID_USER, cred.getFullyQualifiedLoginID());
        } else {
            APIUtil.throwError(APIException.E_INVALID_INDEX, theType);
        }

        return APIUtil.SUCCEED;
    }


    /**
     * Override for "Login" command. All parameter must be String type
     */
    public Integer doLogin(String[] args) {
        
        // No altenative login credentials, use default
        if (args.length < 1) {
            // Use login credentials from configuration
            retval = doLogin((HYASecAuthenticationCredential)null);
            APIUtil.assertValid(retval, APIException.E_INVALID_USER);
        } else {
            // Check incoming arguments
            if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.FAIL;
            
            // Pass on login credentials
            HYASecAuthenticationCredential cred = new HYASecAuthenticationCredential();
            try {
                cred.setLoginID(args[0], (String) null);
                cred.setLoginPwd(args[1]);
                retval = doLogin(cred);
            } catch (Exception ex) {
                APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
            }
            
            APIUtil.assertValid(retval, APIException.E_INVALID_USER, cred.getFullyQualifiedLoginID());
        }
        
        return APIUtil.SUCCEED;
    }


    /**
     * Override for "Logout" command. All parameter must be String type
     */
    public Integer doLogout(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 0, 0)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        retval = doLogout();
        APIUtil.assertValid(retval, APIException.E_INVALID_USER);
        return APIUtil.SUCCEED;
    }


    /**
     * Override for "Import" command. All parameter must be String type
     */
    public Integer doImport(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 0, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;

        doImport((args.length > 0 ? args[0] : null));
        return APIUtil.SUCCEED;
    }


    /**
     * Override for "Export" command. All parameter must be String type
     */
    public Integer doExport(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 0, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;

        doExport((args.length > 0 ? args[0] : null));
        return APIUtil.SUCCEED;
    }


    /**
     * Override for "AuthorizationServers" command. All parameter must be String type
     */
    public Integer doAuthorizationServers(String[] args) {
        return doSystemSettings(args);
    }


    /**
     * Override for "SystemSettings" command. All parameter must be String type
     */
    public Integer doSystemSettings(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 0, 0)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        doSystemSettings();
        return APIUtil.SUCCEED;
    }


    /**
     * Override for "NewConnection" command. All parameter must be String type
     * Syntax: NewConnection <DBConnection> <DBusername> <DBPassword>
     * where DBConnection is of the form "Severname:AppName:CubeName"
     */
    public Integer doNewConnection(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 3, 3)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;

        String dbname = args[0],
               username = args[1],
               password = args[2];

        StringTokenizer st = new StringTokenizer(dbname, APIUtil.delimiterColon);
        APIUtil.assertValid((st.countTokens() == 3), APIException.E_INVALID_DATABASE, dbname);

        String server = st.nextToken(),
               app = st.nextToken(),
               cube = st.nextToken();

        HYAOLAPDBConnection dbconn = null;
        try {
            dbconn = mAdminSession.getDatabaseByName(this, dbname);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }

        APIUtil.assertValid((dbconn == null), APIException.E_INVALID_DATABASE, dbname);

        dbconn = new HYAOLAPDBConnection();
        HYAOLAPADMConnectInfo connectinfo = new HYAOLAPADMConnectInfo();
        HYAOLAPUserInfo userinfo = new HYAOLAPUserInfo();

        connectinfo.setServerName(server);
        connectinfo.setAppName(app);
        connectinfo.setCubeName(cube);
        userinfo.setOption(3);
        userinfo.setUserName(username);
        userinfo.setPassword(password);

        dbconn.setGlobalID(new Integer("1"));
        dbconn.setConnectInfo(connectinfo.objectToXMLString());
        dbconn.setUserInfo(userinfo.objectToXMLString());
        dbconn.setType(new Integer(1));
        dbconn.setName(dbname);

        try {
            mAdminSession.saveDatabase(this,
                mAdminSession.getCurrentUser().getUserID(), 
                mAdminSession.getCurrentUser().getUserID(),
                true,
                dbconn);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }

        // Update UI by necessity
        updateTreeByAction("AddDb");

        return APIUtil.SUCCEED;
    }


    /**
     * Override for "Refresh" command. All parameter must be String type
     * Syntax: Refresh <Type>
     * where Type is a String describing one of the following:
     * Database, ReportGroup, UserGroup, Role, or User. Performs
     * complete refresh of the whole tree by the given type
     */
    public Integer doRefresh(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        updateTreeByType(args[0]);
        return APIUtil.SUCCEED;
    }


    /**
     * Override for "NewReportGroup" command. All parameter must be String type
     * Syntax: NewReportGroup <ReportGroup>
     * Create a new report group with a given name
     */
    public Integer doNewReportGroup(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String repgroup = args[0];
        
        try {
            HYAReportGrp.create(repgroup, true, null, mAdminSession, this);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }

        // Update UI by necessity
        updateTreeByAction("AddRG");

        return APIUtil.SUCCEED;
    }


    /**
     * Override for "NewUserGroup" command. All parameter must be String type
     * Syntax: NewUserGroup <UserGroup>
     * Create a new user group with a given name
     */
    public Integer doNewUserGroup(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String usergroup = args[0];
        
        try {
            HYAUserGroup.create(usergroup, usergroup, mAdminSession, this);
        } catch (Exception ex) {            
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        // Update UI by necessity
        updateTreeByAction("AddUG");
        
        return APIUtil.SUCCEED;
    }


    /**
     * Override for "NewUser" command. All parameter must be String type
     * Syntax: NewUser <User> <Password>
     * Create a new user with a given login and password
     */
    public Integer doNewUser(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;

        String user = args[0],
               passwd = args[1];
        
        try {
            HYAUser.create(user, passwd, user, false, mAdminSession, this);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        // Update UI by necessity
        updateTreeByAction("AddUser");

        return APIUtil.SUCCEED;
    }


    /**
     * Override for "MailServer" command. All parameter must be String type
     * Syntax: MailServer [<Server>]
     * Set the mail server property.
     */
    public Integer doMailServer(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 0, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        doMailServer((args.length > 0 ? args[0] : null));
        return APIUtil.SUCCEED;
    }


    /**
     * Override for "SetAlias" command. All parameter must be String type
     * Syntax: SetAlias <DBConnection> <UserName> <AliasName>
     * where DBConnection is string of the form "Servername:AppName:CubeName"
     */
    public Integer doSetAlias(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 3, 3)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;

        String dbname = args[0],
               username = args[1],
               aliasName = args[2];
        
        try {
            HYAOLAPDBConnection dbconn = mAdminSession.getDatabaseByName(this, dbname);
            APIUtil.assertValid(dbconn, APIException.E_INVALID_DATABASE, dbname);
            // is it an alias database, and, if yes, does it have that alias?
            List aliasNames = mAdminSession.getAliasTableNames(this, dbconn);
            APIUtil.assertValid(aliasNames, APIException.E_INVALID_ALIAS, aliasName);
            boolean found = false;
            for( int i=0; i < aliasNames.size(); i++){
                if( ( (String) aliasNames.get(i) ).equalsIgnoreCase(aliasName)){
                    found = true;                    
                    break;
                }
            }
            APIUtil.assertValid(found, APIException.E_INVALID_ALIAS, aliasName);

            HYAUser usr = (HYAUser) HYAAdminObject.findObject(HYAUser.listAll(false, 
                mAdminSession, 
                this),
                username);
            APIUtil.assertValid(usr, APIException.E_INVALID_USER, username);
            HYAOLAPDatabase[] databases = usr.getDatabases( true );
            //let's find the db management connection with given name
            int i=0;
            for( ; i < databases.length; i++ ){
                if( dbname.equalsIgnoreCase(databases[i] .getName()) )
                    break;
            }
            if( i < databases.length ){
                HYAOLAPDatabase database = databases[i];
                //let's get user info for this OLAPDatabase               
                HYAOLAPUserInfo usrInfo = database.getLoginInfo( usr );
                APIUtil.assertValid(usrInfo, APIException.E_INVALID_USER, username);

                //now set aliasTable name 
                usrInfo.setAliasTable( aliasName );
                
                usr.setLoginInfo( database, usrInfo );
                usr.commit();

                return APIUtil.SUCCEED;   
            } else {
                String message = dbname + " is not assigned to " + username;
                APIUtil.throwError(APIException.E_INVALID_UNKNOWN, message);
                return APIUtil.FAIL;   
            }
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
            return APIUtil.FAIL;
        }
    }

    
    /**
     * Override for "DeleteConnection" command. All parameter must be String type
     * Syntax: DeleteConnection <DBConnection>
     * where DBConnection is string of the form "Servername:AppName:CubeName"
     * If DBConnection does not exist, it will fail.
     */
    public Integer doDeleteConnection(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String dbname = args[0];
        HYAAdminObject dbase = null;
        
        try {
            dbase = HYAAdminObject.findObject(HYAOLAPDatabase.listAll(false, 
                2, 
                mAdminSession, 
                this), 
                dbname);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(dbase, APIException.E_INVALID_DATABASE, dbname);

        try {
            dbase.delete();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        // Update UI by necessity
        updateTreeByAction("DeleteDb");

        return APIUtil.SUCCEED;
    }


    /**
     * Override for "DeleteReportGroup" command. All parameter must be String type
     * Syntax: DeleteReportGroup <ReportGroup>
     * If ReportGroup does not exist, it will fail.
     */
    public Integer doDeleteReportGroup(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String repgroup = args[0];
        HYAAdminObject repgroupobj = null;
        
        try {
            repgroupobj = HYAAdminObject.findObject(HYAReportGrp.listAll(false, 
                mAdminSession, 
                this), 
                repgroup);        
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(repgroupobj, APIException.E_INVALID_REPORTGROUP, repgroup);

        try {
            repgroupobj.delete();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }

        // Update UI by necessity
        updateTreeByAction("DeleteRG");

        return APIUtil.SUCCEED;
    }


    /**
     * Override for "DeleteUserGroup" command. All parameter must be String type
     * Syntax: DeleteUserGroup <UserGroup>
     * If UserGroup does not exist, it will fail.
     */
    public Integer doDeleteUserGroup(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String usergroup = args[0];
        HYAAdminObject usergroupobj = null;

        try {
            usergroupobj = HYAAdminObject.findObject(HYAUserGroup.listAll(false, 
                mAdminSession, 
                this), 
                usergroup);      
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usergroupobj, APIException.E_INVALID_USERGROUP, usergroup);
        
        try {
            usergroupobj.delete();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }

        // Update UI by necessity
        updateTreeByAction("DeleteUG");

        return APIUtil.SUCCEED;
    }


    /**
     * Override for "DeleteUser" command. All parameter must be String type
     * Syntax: DeleteUser <User>
     * If User does not exist, it will fail.
     */
    public Integer doDeleteUser(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String user = args[0];
        HYAAdminObject userobj = null;

        try {
            userobj = HYAAdminObject.findObject(HYAUser.listAll(false, 
                mAdminSession, 
                this), 
                user);         
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(userobj, APIException.E_INVALID_USER, user);

        try {
            userobj.delete();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());        
        }
        
        // Update UI by necessity
        updateTreeByAction("DeleteUser");

        return APIUtil.SUCCEED;
    }


    /**
     * Override for "UserPreferences" command. All parameter must be String type
     * Syntax: UserPreferences <User>
     * If User does not exist, it will fail.
     */
    public Integer doUserPreferences(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String user = args[0];
        HYAUser usr = null;
        
        try {
            usr = (HYAUser) HYAAdminObject.findObject(HYAUser.listAll(false, 
                mAdminSession, 
                this),
                user);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usr, APIException.E_INVALID_USER, user);
    
        try {
        
            HYAGenericAppDialog dlg =
                 HYADialogFactory.MakeUserSettings(null, mAdminSession, usr.getSecurityUser(), usr.getProperties(), null);
            try {
            dlg.show();

            // Is there an updated user settings?
            if (((HYAUIUserSettings)dlg.getContentPanel()).settingsChanged()) {
                // set autorefresh flag to allow updated user settings (DB Connections)
                // get file content
                int autoRefreshValue = usr.getAutoRefresh();
                usr.setAutoRefresh(autoRefreshValue | 0x10);
                usr.getProperties();
                usr.setAutoRefresh(autoRefreshValue);
            }
            // has the list of DB connections changed? then update cache
            if (((HYAUIUserSettings)dlg.getContentPanel()).dbConnectionsChanged()) usr.rollback(8);
            } finally {
            dlg.dispose();
            }
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }

        return APIUtil.SUCCEED;
    }


    /**
     * Override for "LinkDatabaseandUser" command. All parameter must be String type
     * Syntax: LinkDatabaseandUser <DBConnection> <User> <DBUsername> <DBPassword>
     * where DBConnection is String of the form "Servername:AppName:CubeName"
     * If DBConnection does not exist, it will fail.
     */
    public Integer doLinkDatabaseandUser(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 4, 4)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String dbname = args[0],
               usrname = args[1],
               dbusrname = args[2],
               dbpwd = args[3];
        HYAOLAPDatabase dbobj = null;
        HYAUser usrobj = null;

        try {
            dbobj = (HYAOLAPDatabase) HYAAdminObject.findObject(HYAOLAPDatabase.listAll(false, 
                2, 
                mAdminSession, 
                this), 
                dbname);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(dbobj, APIException.E_INVALID_DATABASE, dbname);

        try {
            usrobj = (HYAUser) HYAAdminObject.findObject(HYAUser.listAll(false, 
                mAdminSession, 
                this), 
                usrname);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usrobj, APIException.E_INVALID_USER, usrname);

        // Database login info for the user
        HYAOLAPUserInfo dbuserInfo = new HYAOLAPUserInfo();
        dbuserInfo.setOption(3);
        dbuserInfo.setUserName(dbusrname);
        dbuserInfo.setPassword(dbpwd);
        
        try {
            usrobj.addDB(dbobj, dbuserInfo);
            dbobj.addUser(usrobj, dbuserInfo);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }

        // Update UI by necessity
        updateAssign(dbobj, usrobj);
        
        return APIUtil.SUCCEED;
    }

    
    /**
     * Override for "LinkDatabaseandUserGroup" command. All parameter must be String type
     * Syntax: LinkDatabaseandUserGroup <DBConnection> <UserGroup>
     * where DBConnection is String of the form "Servername:AppName:CubeName"
     * If Dabase Connection does not exist, it will fail.
     */
    public Integer doLinkDatabaseandUserGroup(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String dbname = args[0],
               actName = args[1];
        HYAOLAPDatabase dbobj = null;
        HYAUserGroup actgrp = null;

        try {
            dbobj = (HYAOLAPDatabase)HYAAdminObject.findObject(HYAOLAPDatabase.listAll(false, 
                2, 
                mAdminSession, 
                this), 
                dbname);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(dbobj, APIException.E_INVALID_DATABASE, dbname);
        
        try {
            actgrp = (HYAUserGroup)HYAAdminObject.findObject(HYAUserGroup.listAll(false,
                mAdminSession,
                this),
                actName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(actgrp, APIException.E_INVALID_USERGROUP, actName);

        try {
            HYAUtil.log("Cannot update User Group Tree Item with Database Tab");
            dbobj.addUserGroup(actgrp);

        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        // Update UI by necessity
        updateAssign(dbobj, actgrp);
        
        return APIUtil.SUCCEED;
    }

    
    /**
     * Override for "LinkReportGroupandUser" command. All parameter must be String type
     * Syntax: LinkReportGroupandUser <ReportGroup> <User> <UserID>
     * If either ReportGroup or User does not exist, function will fail.
     */
    public Integer doLinkReportGroupandUser(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 3, 3)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;

        String repgroup = args[0],
               usrname = args[1],
               usrID = args[2];
        HYAReportGrp reportobj = null;
        HYAUser usr = null;

        try {
            reportobj = (HYAReportGrp) HYAAdminObject.findObject(HYAReportGrp.listAll(false,
                mAdminSession,
                this),
                repgroup);

        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(reportobj, APIException.E_INVALID_REPORTGROUP, repgroup);

        try {
            usr = (HYAUser) HYAAdminObject.findObject(HYAUser.listAll(false,
                mAdminSession,
                this),
                usrname);

        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usr, APIException.E_INVALID_USER, usrname);

        try {
            usr.addReportGroup(reportobj, usrID);
            reportobj.addUser(usr, usrID);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }

        // Update UI by necessity
        updateAssign(usr, reportobj);
        
        return APIUtil.SUCCEED;
    }

    
    /**
     * Override for "LinkReportGroupandUserGroup" command. All parameter must be String type
     * Syntax: LinkReportGroupandUserGroup <ReportGroup> <UserGroup> <GroupID>
     * If either ReportGroup or UserGroup does not exist, function will fail.
     */
    public Integer doLinkReportGroupandUserGroup(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 3, 3)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String repgroup = args[0],
               usrGrpName = args[1],
               usrGrpID = args[2];
        HYAReportGrp reportobj = null;
        HYAUserGroup actgrp = null;

        try {
            reportobj = (HYAReportGrp) HYAAdminObject.findObject(HYAReportGrp.listAll(false, 
                mAdminSession, 
                this), 
                repgroup);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(reportobj, APIException.E_INVALID_REPORTGROUP, repgroup);
        
        try {
            actgrp = (HYAUserGroup) HYAAdminObject.findObject(HYAUserGroup.listAll(false,
                mAdminSession,
                this),
                usrGrpName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(actgrp, APIException.E_INVALID_USERGROUP, usrGrpName);

        try {
            actgrp.addReportGroup(reportobj, usrGrpID);
            reportobj.addUserGroup(actgrp, usrGrpID);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }

        // Update UI by necessity
        updateAssign(actgrp, reportobj);
        
        return APIUtil.SUCCEED;
    }

    
    /**
     * Override for "LinkUserGroupandUser" command. All parameter must be String type
     * Syntax: LinkUserGroupandUser <UserGroup> <User>
     * If either UserGroup or User does not exist, function will fail.
     */
    public Integer doLinkUserGroupandUser(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String usrGrpName = args[0],
               usrName = args[1];
        HYAUserGroup actgrp = null;
        HYAUser usr = null;

        try {
            actgrp = (HYAUserGroup) HYAAdminObject.findObject(
                HYAUserGroup.listAll(false, 
                mAdminSession, 
                this), 
                usrGrpName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(actgrp, APIException.E_INVALID_USERGROUP, usrGrpName);

        try {
            usr = (HYAUser) HYAAdminObject.findObject( HYAUser.listAll( false,
                mAdminSession, 
                this),
                usrName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usr, APIException.E_INVALID_USER, usrName);

        try {
            usr.addUserGroup(actgrp);
            actgrp.addUser(usr);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }

        // Update UI by necessity
        updateAssign(usr, actgrp);
        
        return APIUtil.SUCCEED;
    }
    
    
    /**
     * Override for "LinkUserGroupandRole" command. All parameter must be String type
     * Syntax: LinkUserGroupandRole <UserGroup> <Role>
     * If either UserGroup or Role does not exist, function will fail.
     */
    public Integer doLinkUserGroupandRole(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String usrGrpName = args[0],
               roleName = args[1];
        HYAUserGroup actgrp = null;
        HYARole actrole = null;

        try {
            actgrp = (HYAUserGroup) HYAAdminObject.findObject( HYAUserGroup.listAll( false,
                mAdminSession,
                this),
                usrGrpName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(actgrp, APIException.E_INVALID_USERGROUP, usrGrpName);
        
        try {
            actrole = (HYARole) HYAAdminObject.findObject( HYARole.listAll( false,
                mAdminSession,
                this),
                roleName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }

        APIUtil.assertValid(actrole, APIException.E_INVALID_ROLE, roleName);

        try {
            actrole.addUserGroup(actgrp);
            actgrp.addRole(actrole);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }

        // Update UI by necessity
        updateAssign(actrole, actgrp);
        
        return APIUtil.SUCCEED;
    }


    /**
     * Override for "LinkUserandRole" command. All parameter must be String type
     * Syntax: LinkUserandRole <User> <Role>
     * If either User or Role does not exist, function will fail.
     */
    public Integer doLinkUserandRole(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;

        String usrName = args[0],
               roleName = args[1];
        HYAUser usr = null;
        HYARole actrole = null;

        try {
            usr = (HYAUser) HYAAdminObject.findObject(HYAUser.listAll(false, 
                mAdminSession, 
                this), 
                usrName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usr, APIException.E_INVALID_USER, usrName);
        
        try {
            actrole = (HYARole) HYAAdminObject.findObject( HYARole.listAll( false,
                mAdminSession,
                this),
                roleName);
            
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(actrole, APIException.E_INVALID_ROLE, roleName);

        try {
            actrole.addUser(usr);
            usr.addRole(actrole);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }

        // Update UI by necessity
        updateAssign(actrole, usr);
        
        return APIUtil.SUCCEED;
    }


    /**
     * Override for "UnlinkDatabaseandUser" command. All parameter must be String type
     * Syntax: UnlinkDatabaseandUser <Database> <User>
     * where Database is String of the form "Servername:AppName:CubeName"
     * If either Database or User does not exist, function will fail.
     */
    public Integer doUnlinkDatabaseandUser(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String dbname = args[0],
               usrname = args[1];
        HYAOLAPDatabase dbobj = null;
        HYAUser usr = null;

        try {
            usr = (HYAUser) HYAAdminObject.findObject( HYAUser.listAll( false,
                mAdminSession,
                this),
                usrname);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usr, APIException.E_INVALID_USER, usrname);

        try {
            HYAOLAPDatabase[] dbobjlist = usr.getDatabases();
            for (int i = 0; i < dbobjlist.length; i++) {                
                if (dbobjlist[i].getName().equalsIgnoreCase(dbname)) {
                    dbobj = dbobjlist[i];
                    break;
                }
            }
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(dbobj, APIException.E_INVALID_DATABASE, dbname);

        try {
            usr.removeDB(dbobj);
            dbobj.removeUser(usr);
            
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }

        // Update UI by necessity
        updateAssign(dbobj, usr);
        
        return APIUtil.SUCCEED;
    }

    
    /**
     * Override for "UnlinkDatabaseandUserGroup" command. All parameter must be String type
     * Syntax: UnlinkDatabaseandUserGroup <Database> <UserGroup>
     * where Database is String of the form "Servername:AppName:CubeName"
     * If either UserGroup or Database does not exist, function will fail.
     */
    public Integer doUnlinkDatabaseandUserGroup(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String dbName = args[0],
               userGrpName = args[1];
        HYAOLAPDatabase dbase = null;
        HYAUserGroup usrGrp = null;

        try {
            dbase = (HYAOLAPDatabase)HYAAdminObject.findObject(HYAOLAPDatabase.listAll(false, 
                2,
                mAdminSession, 
                this), 
                dbName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        APIUtil.assertValid(dbase, APIException.E_INVALID_DATABASE, dbName);
        
        try {
            usrGrp = (HYAUserGroup)HYAAdminObject.findObject(HYAUserGroup.listAll(false,
                mAdminSession,
                this),
                userGrpName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        APIUtil.assertValid(usrGrp, APIException.E_INVALID_USERGROUP, userGrpName);

        try {
            usrGrp.removeDB(dbase);
            dbase.removeUserGroup(usrGrp);
            
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }

        // Update UI by necessity
        updateAssign(dbase, usrGrp);
        
        return APIUtil.SUCCEED;
    }

    
    /**
     * Override for "UnlinkReportGroupandUser" command. All parameter must be String type
     * Syntax: UnlinkReportGroupandUser <ReportGroup> <User>
     * If either ReportGroup or User does not exist, function will fail.
     */
    public Integer doUnlinkReportGroupandUser(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String repGrpName = args[0],
               userName = args[1];
        HYAReportGrp repGrp = null;
        HYAUser usr = null;

        try {
            repGrp = (HYAReportGrp) HYAAdminObject.findObject(HYAReportGrp.listAll(false,
                mAdminSession,
                this),
                repGrpName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(repGrp, APIException.E_INVALID_REPORTGROUP, repGrpName);

        try {
            usr = (HYAUser) HYAAdminObject.findObject(HYAUser.listAll(false, 
                mAdminSession, 
                this),
                userName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usr, APIException.E_INVALID_USER, userName);
        
        try {
            usr.removeReportGroup(repGrp);
            repGrp.removeUser(usr);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }

        // Update UI by necessity
        updateAssign(repGrp, usr);
        
        return APIUtil.SUCCEED;
    }
    
    
    /**
     * Override for "UnlinkReportGroupandUserGroup" command. All parameter must be String type
     * Syntax: UnlinkReportGroupandUserGroup <ReportGroup> <UserGroup>
     * If either ReportGroup or UserGroup does not exist, function will fail.
     */
    public Integer doUnlinkReportGroupandUserGroup(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String repGrpName = args[0],
               usrGrpName = args[1];
        HYAReportGrp repGrp = null;
        HYAUserGroup usrGrp = null;

        try {
            repGrp = (HYAReportGrp) HYAAdminObject.findObject(HYAReportGrp.listAll(false,
                mAdminSession,
                this),
                repGrpName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(repGrp, APIException.E_INVALID_REPORTGROUP, repGrpName);

        try {
            usrGrp = (HYAUserGroup) HYAAdminObject.findObject(HYAUserGroup.listAll(false, 
                mAdminSession, 
                this),
                usrGrpName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usrGrp, APIException.E_INVALID_USERGROUP, usrGrpName);
        
        try {
            usrGrp.removeReportGroup(repGrp);
            repGrp.removeUserGroup(usrGrp);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }

        // Update UI by necessity
        updateAssign(repGrp, usrGrp);
        
        return APIUtil.SUCCEED;
    }


    /**
     * Override for "UnlinkUserGroupandUser" command. All parameter must be String type
     * Syntax: UnlinkUserGroupandUser <UserGroup> <User>
     * If either UserGroup or User does not exist, function will fail.
     */
    public Integer doUnlinkUserGroupandUser(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String usrGrpName = args[0],
               userName = args[1];
        HYAUserGroup usrGrp = null;
        HYAUser usr = null;

        try {
            usrGrp = (HYAUserGroup) HYAAdminObject.findObject(HYAUserGroup.listAll(false,
                mAdminSession,
                this),
                usrGrpName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usrGrp, APIException.E_INVALID_USERGROUP, usrGrpName);

        try {
            usr = (HYAUser) HYAAdminObject.findObject(HYAUser.listAll(false, 
                mAdminSession, 
                this),
                userName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        APIUtil.assertValid(usr, APIException.E_INVALID_USER, userName);
        
        try {
            usr.removeUserGroup(usrGrp);
            usrGrp.removeUser(usr);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }

        // Update UI by necessity
        updateAssign(usrGrp, usr);
        
        return APIUtil.SUCCEED;
    }
    
    
    /**
     * Override for "UnlinkUserGroupandRole" command. All parameter must be String type
     * Syntax: UnlinkUserGroupandRole <UserGroup> <Role>
     * If either UserGroup or Role does not exist, function will fail.
     */
    public Integer doUnlinkUserGroupandRole(String[] args) {           
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String usrGrpName = args[0],
               roleName = args[1];
        HYAUserGroup usrGrp = null;
        HYARole role = null;

        try {
            usrGrp = (HYAUserGroup) HYAAdminObject.findObject(HYAUserGroup.listAll(false,
                mAdminSession,
                this),
                usrGrpName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usrGrp, APIException.E_INVALID_USERGROUP, usrGrpName);

        try {
            role = (HYARole) HYAAdminObject.findObject(HYARole.listAll(false, 
                mAdminSession, 
                this),
                roleName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(role, APIException.E_INVALID_ROLE, roleName);
        
        try {
            role.removeUserGroup(usrGrp);
            usrGrp.removeRole(role);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }

        // Update UI by necessity
        updateAssign(usrGrp, role);
        
        return APIUtil.SUCCEED;
    }


    /**
     * Override for "UnlinkUserandRole" command. All parameter must be String type
     * Syntax: UnlinkUserandRole <User> <Role>
     * If either User or Role does not exist, function will fail.
     */
    public Integer doUnlinkUserandRole(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String usrName = args[0],
               roleName = args[1];
        HYAUser usr = null;
        HYARole role = null;

        try {
            usr = (HYAUser) HYAAdminObject.findObject(HYAUser.listAll(false, 
                mAdminSession, 
                this),
                usrName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usr, APIException.E_INVALID_USER, usrName);

        try {
            role = (HYARole) HYAAdminObject.findObject(HYARole.listAll(false, 
                mAdminSession, 
                this),
                roleName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(role, APIException.E_INVALID_ROLE, roleName);

        try {
            role.removeUser(usr);
            usr.removeRole(role);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }

        // Update UI by necessity
        updateAssign(usr, role);
        
        return APIUtil.SUCCEED;
    }


    /**
     * Override for "SetUserSetting" command. All parameter must be String type
     * Syntax: SetUserSetting <UserName> <PropertyName> <Value>
     * If User does not exist, it will fail. If Value is not valid, it will fail.
     */
    public Integer setUserSetting(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 3, 3)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;

        String userName = args[0],
               setting = args[1],
               value = args[2];
        HYAUserSettings userSetting = null;
        HYAUserProps userProps = null;
        HYAUser usr = null;

        try {
            usr = (HYAUser) HYAAdminObject.findObject(HYAUser.listAll(false, 
                mAdminSession, 
                this), 
                userName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usr, APIException.E_INVALID_USER, userName);

        try {
            userProps = usr.getProperties();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(userProps, APIException.E_INVALID_USER, userName);

        try {
            userSetting = userProps.getUserSettings();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(userSetting, APIException.E_INVALID_USER, userName);

        // Set appropriate property's value
        // For now, support "Homepage", "StartUpOption"
        if (setting.equalsIgnoreCase("Homepage")) {
            // Check if value is "Desktop"
            if (value.equalsIgnoreCase("Desktop")) {
                userSetting.getGeneralUserSettings().setUseDesktop(true);
            } else {
                // Value must be of format "ReportName:UserName"
                StringTokenizer st = new StringTokenizer(value, APIUtil.delimiterColon);
                APIUtil.assertValid((st.countTokens() == 2), APIException.E_INVALID_REPORT, value);
                String repName = st.nextToken(),
                       usrName = st.nextToken();
                HYAReportID repID = null;
                
                // Need to exist for it to be valid
                try {
                    repID = HYACSReport.exists(this, mAdminSession, usrName, repName);
                } catch (Exception ex) {
                    APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
                }
                
                APIUtil.assertValid(repID, APIException.E_INVALID_REPORT, repName + ":" + usrName);
                
                // Save the HYAReportID for the now validated report
                userSetting.getGeneralUserSettings().setHomePageReportID(repID);
                userSetting.getGeneralUserSettings().setUseDesktop(false);
            }
        } else if (setting.equalsIgnoreCase("StartUpOption")) {
            // Check if value is "None" or "Home"
            if (value.equalsIgnoreCase("None")) {
                userSetting.getGeneralUserSettings().setStartUpOption(0);
            } else if (value.equalsIgnoreCase("Home")) {
                userSetting.getGeneralUserSettings().setStartUpOption(1);
            } else {
                // Value must be of format "ReportGroup" or "ReportName:UserName"
                StringTokenizer st = new StringTokenizer(value, APIUtil.delimiterColon);
                APIUtil.assertValid((st.countTokens() < 3), APIException.E_INVALID_REPORT, value);
                String repName = st.nextToken();

                if (st.countTokens() == 0) {
                    // Report Group provided
                    HYAReportGroup rgrp = null;

                    try {
                        rgrp = mAdminSession.getReportGroupByName(this, repName);
                    } catch (Exception ex) {
                        APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
                    }
                    
                    APIUtil.assertValid(rgrp, APIException.E_INVALID_REPORTGROUP, repName);
                    List reportList = null;

                    try {
                        reportList = mAdminSession.listReports(this,
                            mAdminSession.getCurrentUser().getUserID(), 
                            rgrp.getID());
                    } catch (Exception ex) {
                        APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
                    }
                    
                    APIUtil.assertValid(reportList, APIException.E_INVALID_REPORTGROUP, repName);
                    APIUtil.assertValid((reportList.size() > 0), APIException.E_INVALID_REPORTGROUP, repName);
                    HYAReportProps rprops = (HYAReportProps) reportList.get(0);

                    // Save the HYAReportID of the first report in the group
                    userSetting.getGeneralUserSettings().setStartupReportID(rprops.getReportID());
                    userSetting.getGeneralUserSettings().setStartUpOption(2);
                } else {
                                
                    String usrName = st.nextToken();
                    HYAReportID repID = null;

                    // Need to exist for it to be valid
                    try {
                        repID = HYACSReport.exists(this, mAdminSession, usrName, repName);
                    } catch (Exception ex) {
                        APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
                    }
                    
                    APIUtil.assertValid(repID, APIException.E_INVALID_REPORT, repName + ":" + usrName);
                
                    // Save the HYAReportID for the now validated report
                    userSetting.getGeneralUserSettings().setStartupReportID(repID);
                    userSetting.getGeneralUserSettings().setStartUpOption(3);
                }
            }
        } 
        else {
            APIUtil.throwError(APIException.E_INVALID_SETTING, setting);
        }

        // Save updated settings into XML user prop
        try {
            retval = mAdminSession.saveUserProps(this, 
                usr.getSecurityUser(), 
                userProps.objectToXMLString());

            // Then, rollback the modified HYAUser so that it does not save properties
            // back to the server if admin proceeds to save its other changes later
            usr.rollback();

        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(retval, APIException.E_INVALID_USER, userName);

        return APIUtil.SUCCEED;
    }    


    /**
     * Override for "SetDatabaseProperties" command. All parameter must be String type
     * Syntax: SetDatabaseProperties <DatabaseConnection> <PropertyName> <Value>
     * where DatabaseConnection is String model of the form "Servername:AppName:CubeName"
     * If Database Connection does not exist, it will fail. If PropertyName is not 
     * valid, it will fail.
     */
    public Integer setDatabaseProperties(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 3, 3)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String dbName = args[0],
               property = args[1],
               value = args[2];
        HYAOLAPDatabase database = null;
        
        try {
            database = (HYAOLAPDatabase) HYAAdminObject.findObject(HYAOLAPDatabase.listAll(false, 
                2,
                mAdminSession, 
                this), 
                dbName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(database, APIException.E_INVALID_DATABASE, dbName);
        
        try {
            // Check for supported values
            if (property.equalsIgnoreCase("Connection")) {
                if (database.getDBType() != 1) {
                    APIUtil.throwError(APIException.E_INVALID_DATABASE, dbName);
                }
                StringTokenizer st = new StringTokenizer(value, APIUtil.delimiterColon);
                APIUtil.assertValid((st.countTokens() == 3), APIException.E_INVALID_DATABASE, value);                
                database.setServerName(st.nextToken());
                database.setApplicationName(st.nextToken());
                database.setCubeName(st.nextToken());
            } else {
                APIUtil.throwError(APIException.E_INVALID_PROPERTY, property);
            }
            
            // Commit the change
            database.commit();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        // Update UI by necessity
        handleUIUpdate(database);
        
        return APIUtil.SUCCEED;
    }    

    
    /**
     * Override for "SetUserProperties" command. All parameter must be String type
     * Syntax: SetUserProperties <UserName> <PropertyName> <Value>
     * If User does not exist, it will fail. If PropertyName is not valid, it
     * will fail.
     */
    public Integer setUserProperties(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 3, 3)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String userName = args[0],
               property = args[1];
        HYAUser usr = null;

        try {
            usr = (HYAUser) HYAAdminObject.findObject(HYAUser.listAll(false, 
                mAdminSession, 
                this), 
                userName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usr, APIException.E_INVALID_USER, userName);

        try {
            // Check for supported values
            if (property.equalsIgnoreCase("Password")) {
                usr.setPassword(args[2]);
            } else if (property.equalsIgnoreCase("ChangePassword")) {
                usr.setChangePassword(APIUtil.getBoolean(args[2]));
            } else {
                APIUtil.throwError(APIException.E_INVALID_PROPERTY, property);
            }
            
            // Commit the Change
            usr.commit();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        // Update UI by necessity
        handleUIUpdate(usr);
        
        return APIUtil.SUCCEED;
    }    

    
    /**
     * Override for "SetReportGroupProperties" command. All parameter must be String type
     * Syntax: SetReportGroupProperties <ReportGroupName> <PropertyName> <Value>
     * If ReportGroup does not exist, it will fail.
     */
    public Integer setReportGroupProperties(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 3, 3)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String repGrpName = args[0],
               property = args[1];
        HYAReportGrp grp = null;
        
        // Need to exist for it to be provide modifiable properties
        try {
            grp = (HYAReportGrp) HYAAdminObject.findObject( HYAReportGrp.listAll( false, 
                mAdminSession,
                this),
                repGrpName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(grp, APIException.E_INVALID_REPORTGROUP, repGrpName);
        
        try {
            // Check for supported values
            if (property.equalsIgnoreCase("showonDesktop")) {
                grp.setShowOnDesktop(APIUtil.getBoolean(args[2]));
            } else if (property.equalsIgnoreCase("image")) {
                // Check for image removal or a new image
                if (args[2].equalsIgnoreCase("null")) {
                    // Reset image from Report Group
                    HYAReportGroup actrpg = new HYAReportGroup();
                    actrpg.objectFromXML(grp.getProperties());
                    actrpg.setImage(null);
                    actrpg.setImageString(null);
                    grp.setProperties(actrpg.objectToXMLString());
                } else {
                    // Set new image to Report Group
                    File theFile = new File(args[2]);
                    APIUtil.assertValid(theFile.isFile(), APIException.E_INVALID_FILE, args[2]);
                    HYAReportGroup actrpg = new HYAReportGroup();
                    actrpg.objectFromXML(grp.getProperties());
                    actrpg.setImage(new HYApImage());
                    actrpg.getImage().setImageIcon(theFile);
                    actrpg.getImage().setBackgroundMode(HYAImage.BACKGROUND_CENTER);
                    actrpg.setImageString(actrpg.getImage().getImageIconString());
                    grp.setProperties(actrpg.objectToXMLString());
                }                
            } else {
                APIUtil.throwError(APIException.E_INVALID_PROPERTY, property);
            }
            
            // Commit the Change
            grp.commit();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        // Update UI by necessity
        handleUIUpdate(grp);
        
        return APIUtil.SUCCEED;
    }
    
    
    /**
     * Override for "setParameter" command. All parameter must be String type
     * Syntax: setParameter <Parameter> <Value>
     * Set a variable with the given parameter name. The Debug, DirectConnectXML,
     * DirectConnect, TraceOutput and ContinousUpdate parameters also change
     * the client's behaviour.
     */
    public Integer setParameter(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.FAIL;        

        // Store entry in Parameter by Name table
        String parametername = args[0],
               parametervalue = args[1];
        setParameter(parametername, parametervalue);

        // Call Analyzer utility method for Debugging, if Debug was set
        if (parametername.equalsIgnoreCase("Debug")) {
            HYAUtil.setDebug(APIUtil.getBoolean(parametervalue), true);
        } else {
            if (parametername.equalsIgnoreCase("DirectConnectXML")) mConnectionType = 1;
            else
                if (parametername.equalsIgnoreCase("DirectConnect")) mConnectionType = 2;
                else
                    if (parametername.equalsIgnoreCase("TraceOutput")) mTraceOutput = true;
                    else
                        if (parametername.equalsIgnoreCase("ContinousUpdate")) continousUpdate = APIUtil.getBoolean(parametervalue);
        }

        return APIUtil.SUCCEED;
    }


    /**
     * Override for "getBuildVersion" command. All parameter must be String type
     * Syntax: BuildVersion
     * Get Build version and number information.
     */
    public String getBuildVersion(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 0, 0)) return APIUtil.sFAIL;        
        return "6.5.0.1.00713";
    }


    /**
     * Override for "LoggedIn" command. All parameter must be String type
     * Syntax: LoggedIn
     * Returns TRUE if Admin is currently logged in
     * Return FALSE if Admin is not loggged in
     */    
    public Integer getLoggedIn(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 0, 0)) return APIUtil.FAIL;
        
        if (mAdminSession != null && 
            mAdminSession.isLoggedIn()) {
            return APIUtil.TRUE;
        } else {
            return APIUtil.FALSE;
        }
    }

    
    /**
     * Override for "LoginName" command. All parameter must be String type
     * Syntax: LoginName
     * Get the currently logged in Logon Name.
     */
    public String getLoginName(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 0, 0)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;
        
        return mAdminSession.getCurrentUser().getLoginID();
    }


    /**
     * Override for "ErrorText" command. All parameter must be String type
     * Syntax: ErrorText [<Index>]
     * Returns the error message of the first error encountered, or of
     * the error index passed. 
     * If no error is currently indicated, "succeed" message is returned.
     */
    public String getErrorText(String[] args) {
        if (args.length < 1) {
            if (errorList.isEmpty()) {
                return APIUtil.sSUCCEED;
            } else {
                // Return first error message
                return ((APIException) errorList.get(0)).getAPIMessage();
            }
        } else {
            // Return error message by given index value
            int errorID = APIUtil.getInt(args[0], 0, 30);
            return APIException.getAPIMessage(errorID);
        }
    }


    /**
     * Override for "Parameter" command. All parameter must be String type
     * Syntax: Parameter <ParameterName> <Format>
     * Get a variable with the given parameter name.
     */
    public String getParameter(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.sFAIL;

        return getParameter(args[0], args[1]);
    }
    

    /**
     * Override for "UserCount" command. All parameter must be String type
     * Syntax: UserCount
     * Returns the total number of users
     */
    public Integer getUserCount(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 0, 0)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;

        HYAUser[] usersList = null;
                
        try {
            usersList = HYAUser.listAll(false, mAdminSession, this);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usersList, APIException.E_INVALID_USER);
        
        return new Integer(usersList.length);
    }


    /**
     * Override for "ReportGroupProperties" command. All parameter must be String type
     * Syntax: ReportGroupProperties <ReportGroup> <PropertyName>
     * Gets ReportGroup property based on PropertyName.
     */
    public String getReportGroupProperties(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;
        
        String repGrpName = args[0],
               property = args[1];
        HYAReportGrp grp = null;
        
        // Need to exist for it to be provide modifiable properties
        try {
            grp = (HYAReportGrp) HYAAdminObject.findObject( HYAReportGrp.listAll( false, 
                mAdminSession,
                this),
                repGrpName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(grp, APIException.E_INVALID_REPORTGROUP, repGrpName);
        
        try {
            // Check for supported values
            if (property.equalsIgnoreCase("showonDesktop")) {
                return APIUtil.getBooleanAsString(grp.getShowOnDesktop());
            } else if (property.equalsIgnoreCase("desktopImage")) {
                return "Not Supported Yet";
            }
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        return APIUtil.sSUCCEED;
    }
    

    /**
     * Override for "UserProperties" command. All parameter must be String type
     * Syntax: UserProperties <UserName> <PropertyName>
     * Gets User property based on PropertyName.
     */
    public String getUserProperties(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;
        
        String userName = args[0],
               property = args[1];
        HYAUser usr = null;

        try {
            usr = (HYAUser) HYAAdminObject.findObject(HYAUser.listAll(false, 
                mAdminSession, 
                this), 
                userName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usr, APIException.E_INVALID_USER, userName);

        try {
            // Check for supported values
            if (property.equalsIgnoreCase("Password")) {                
                return usr.getPassword();
            } else if (property.equalsIgnoreCase("ChangePassword")) {
                return APIUtil.getBooleanAsString(usr.getChangePassword());
            }
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        return APIUtil.sSUCCEED;
    }

    
    /**
     * Override for "User" command. All parameter must be String type
     * Syntax: User <Index>
     * where Index is an integer value between 0 and UserCount
     * If Index is out of bound, an error will be added.
     */
    public String getUser(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 1, 1)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;

        HYAUser[] usersList = null;
                
        try {
            usersList = HYAUser.listAll(false, mAdminSession, this);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usersList, APIException.E_INVALID_USER);

        int userIndex = APIUtil.getInt(args[0], 0, usersList.length);
        String userName = null;

        try {
            userName = usersList[userIndex].getName();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        return userName;
    }


    /**
     * Override for "UserGroupCount" command. All parameter must be String type
     * Syntax: UserGroupCount
     * Returns the total number of users groups
     */
    public Integer getUserGroupCount(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 0, 0)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        HYAUserGroup[] usergrpList = null;
    
        try {
            usergrpList = HYAUserGroup.listAll(false, mAdminSession, this);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usergrpList, APIException.E_INVALID_USERGROUP);
        
        return new Integer(usergrpList.length);
    }


    /**
     * Override for "UserGroup" command. All parameter must be String type
     * Syntax: UserGroup <Index>
     * where Index is an integer value between 0 and UserGroupCount
     * If Index is out of bound, an error will be added.
     */
    public String getUserGroup(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 1, 1)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;

        HYAUserGroup[] usergrpList = null;
    
        try {
            usergrpList = HYAUserGroup.listAll(false, mAdminSession, this);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usergrpList, APIException.E_INVALID_USERGROUP);

        int usergroupIndex = APIUtil.getInt(args[0], 0, usergrpList.length);
        String usergrpName = null;

        try {
            usergrpName = usergrpList[usergroupIndex].getName();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        return usergrpName;
    }


    /**
     * Override for "RoleCount" command. All parameter must be String type
     * Syntax: RoleCount
     * Returns the total number of roles
     */
    public Integer getRoleCount(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 0, 0)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;

        HYARole[] roleList = null;
                
        try {
            roleList = HYARole.listAll(false, mAdminSession, this);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(roleList, APIException.E_INVALID_ROLE);
        
        return new Integer(roleList.length);
    }


    /**
     * Override for "Role" command. All parameter must be String type
     * Syntax: Role <Index>
     * where Index is an integer value between 0 and RoleCount
     * If Index is out of bound, an error will be added.
     */
    public String getRole(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 1, 1)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;

        HYARole[] roleList = null;
                
        try {
            roleList = HYARole.listAll(false, mAdminSession, this);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(roleList, APIException.E_INVALID_ROLE);
        
        int roleIndex = APIUtil.getInt(args[0], 0, roleList.length);        
        String roleName = null;

        try {
            roleName = roleList[roleIndex].getName();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        return roleName;
    }


    /**
     * Override for "DatabaseCount" command. All parameter must be String type
     * Syntax: DatabaseCount
     * Returns the total number of database connections
     */
    public Integer getDatabaseCount(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 0, 0)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;

        HYAOLAPDatabase[] dbList = null;
    
        try {
            dbList = HYAOLAPDatabase.listAll(false,
                2,
                mAdminSession,
                this);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(dbList, APIException.E_INVALID_DATABASE);

        return new Integer(dbList.length);
    }


    /**
     * Override for "Database" command. All parameter must be String type
     * Syntax: Database <Index>
     * where Index is an integer value between 0 and DatabaseCount
     * If Index is out of bound, an error will be added.
     */
    public String getDatabase(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 1, 1)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;

        HYAOLAPDatabase[] dbList = null;
    
        try {
            dbList = HYAOLAPDatabase.listAll(false,
                2,
                mAdminSession,
                this);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(dbList, APIException.E_INVALID_DATABASE);
        
        int dbIndex = APIUtil.getInt(args[0], 0, dbList.length);
        String dbName = null;
        
        try {
            dbName = dbList[dbIndex].getName();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        return dbName;
    }


    /**
     * Override for "ReportGroupCount" command. All parameter must be String type
     * Syntax: ReportGroupCount
     * Returns the total number of report groups
     */
    public Integer getReportGroupCount(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 0, 0)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        HYAReportGrp[] grpList = null;
    
        try {
            grpList = HYAReportGrp.listAll(false,
                mAdminSession,
                this);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(grpList, APIException.E_INVALID_REPORTGROUP);

        return new Integer(grpList.length);
    }


    /**
     * Override for "ReportGroup" command. All parameter must be String type
     * Syntax: ReportGroup <Index>
     * where Index is an integer value between 0 and ReportGroupCount
     * If Index is out of bound, an error will be added.
     */
    public String getReportGroup(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 1, 1)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;

        HYAReportGrp[] grpList = null;
    
        try {
            grpList = HYAReportGrp.listAll(false,
                mAdminSession,
                this);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }

        APIUtil.assertValid(grpList, APIException.E_INVALID_REPORTGROUP);
        
        int reportGroupIndex = APIUtil.getInt(args[0], 0, grpList.length);
        String reportGroupName = null;
        
        try {
            reportGroupName = grpList[reportGroupIndex].getName();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        return reportGroupName;
    }

    
    /**
     * Override for "LinkReportGroupandUserCount" command. All parameter must be String type
     * Syntax: LinkReportGroupandUserCount <Report Group>
     * If the report group does not exist, function will fail.
     */
    public Integer getLinkReportGroupandUserCount(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;

        String repgroup = args[0];
        HYAReportGrp reportobj = null;
        
        try {
            reportobj = (HYAReportGrp) HYAAdminObject.findObject(HYAReportGrp.listAll(false, 
                mAdminSession, 
                this), 
                repgroup);
            
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(reportobj, APIException.E_INVALID_REPORTGROUP, repgroup);
        HYAUser[] userList = null;

        try {
            userList = reportobj.getUsers();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(userList, APIException.E_INVALID_REPORTGROUP, repgroup);
        
        return new Integer( userList.length );
    }
    

    /**
     * Override for "LinkReportGroupandUserGroupCount" command. All parameter must be String type
     * Syntax: LinkReportGroupandUserGroupCount <ReportGroup>
     * If the ReportGroup does not exist, function will fail.
     */
    public Integer getLinkReportGroupandUserGroupCount(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String repgroup = args[0];
        HYAReportGrp reportobj = null;
        
        try {
            reportobj = (HYAReportGrp)HYAAdminObject.findObject(HYAReportGrp.listAll(false, 
                mAdminSession, 
                this), 
                repgroup);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(reportobj, APIException.E_INVALID_REPORTGROUP, repgroup);
        HYAUserGroup[] usergrpList = null;
         
        try {
            usergrpList = reportobj.getUserGroups();
        } catch(Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }

        APIUtil.assertValid(usergrpList, APIException.E_INVALID_REPORTGROUP, repgroup);

        return new Integer( usergrpList.length );
    }

    /**
     * Override for "LinkReportGroupandUser" command. All parameter must be String type
     * Syntax: LinkReportGroupandUser <Report Group> <Index>
     * If the report group does not exist, function will fail.
     */
    public String getLinkReportGroupandUser(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;
        
        String repgroup = args[0];
        HYAReportGrp reportobj = null;
        
        try {
            reportobj = (HYAReportGrp) HYAAdminObject.findObject(HYAReportGrp.listAll(false, 
                mAdminSession, 
                this), 
                repgroup);
            
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(reportobj, APIException.E_INVALID_REPORTGROUP, repgroup);
        HYAUser[] userList = null;

        try {
            userList = reportobj.getUsers();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(userList, APIException.E_INVALID_REPORTGROUP, repgroup);

        int userIndex = APIUtil.getInt(args[1], 0, userList.length);
        String userName = null;

        try {
            userName = userList[userIndex].getName();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        return userName;
    }
    

    /**
     * Override for "LinkReportGroupandUserGroup" command. All parameter must be String type
     * Syntax: LinkReportGroupandUserGroup <ReportGroup> <Index>
     * If the ReportGroup does not exist, function will fail.
     */
    public String getLinkReportGroupandUserGroup(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;

        String repgroup = args[0];
        HYAReportGrp reportobj = null;
        
        try {
            reportobj = (HYAReportGrp)HYAAdminObject.findObject(HYAReportGrp.listAll(false, 
                mAdminSession, 
                this), 
                repgroup);
            
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(reportobj, APIException.E_INVALID_REPORTGROUP, repgroup);
        HYAUserGroup[] usergrpList = null;
        
        try {
            usergrpList = reportobj.getUserGroups();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usergrpList, APIException.E_INVALID_REPORTGROUP, repgroup);

        int userIndex = APIUtil.getInt(args[1], 0, usergrpList.length);
        String userName = null;

        try {
            userName = usergrpList[userIndex].getName();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        return userName;
    }
    
            
    /**
     * Override for "LinkUserGroupandUserCount" command. All parameter must be String type
     * Syntax: LinkUserGroupandUserCount <UserGroup>
     * If the user group does not exist, function will fail.
     */
    public Integer getLinkUserGroupandUserCount(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String usrRoleName = args[0];
        HYAUserGroup usrgrp = null;
        
        try {
            usrgrp = (HYAUserGroup)HYAAdminObject.findObject(HYAUserGroup.listAll(false, 
                mAdminSession,  
                this), 
                usrRoleName);
            
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usrgrp, APIException.E_INVALID_USERGROUP, usrRoleName);
        HYAUser[] userList = null;

        try {
            userList = usrgrp.getUsers();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(userList, APIException.E_INVALID_USERGROUP, usrRoleName);
        
        return new Integer( userList.length );
    }


    /**
     * Override for "LinkUserGroupandUser" command. All parameter must be String type
     * Syntax: LinkUserGroupandUser <UserGroup> <Index>
     * If the user group does not exist, function will fail.
     */
    public String getLinkUserGroupandUser(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;
        
        String usrGrpName = args[0];
        HYAUserGroup usrgrp = null;
        
        try {
            usrgrp = (HYAUserGroup) HYAAdminObject.findObject(HYAUserGroup.listAll(false, 
                mAdminSession,  
                this), 
                usrGrpName);
            
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usrgrp, APIException.E_INVALID_USERGROUP, usrGrpName);
        HYAUser[] userList = null;

        try {
            userList = usrgrp.getUsers();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(userList, APIException.E_INVALID_USERGROUP, usrGrpName);

        int userIndex = APIUtil.getInt(args[1], 0, userList.length);
        String userName = null;

        try {
            userName = userList[userIndex].getName();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        return userName;
    }


    /**
     * Override for "LinkUserGroupandReportGroupCount" command. All parameter must be String type
     * Syntax: LinkUserGroupandReportGroupCount <User Group>
     * If the user group does not exist, function will fail.
     */
    public Integer getLinkUserGroupandReportGroupCount(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;

        String usrGrpName = args[0];
        HYAUserGroup usrgrp = null;
        
        try {
            usrgrp = (HYAUserGroup) HYAAdminObject.findObject(HYAUserGroup.listAll(false, 
                mAdminSession,  
                this), 
                usrGrpName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usrgrp, APIException.E_INVALID_USERGROUP, usrGrpName);
        HYAReportGrp[] repgrpList = null;

        try {
            repgrpList = usrgrp.getReportGroups();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(repgrpList, APIException.E_INVALID_USERGROUP, usrGrpName);

        return new Integer(repgrpList.length);
    }
    
    
    /**
     * Override for "LinkUserGroupandReportGroup" command. All parameter must be String type
     * Syntax: LinkUserGroupandReportGroup <User Group> <Index>
     * If the user group does not exist, function will fail.
     */
    public String getLinkUserGroupandReportGroup(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;

        String usrGrpName = args[0];
        HYAUserGroup usrgrp = null;
        
        try {
            usrgrp = (HYAUserGroup) HYAAdminObject.findObject(HYAUserGroup.listAll(false, 
                mAdminSession,  
                this), 
                usrGrpName);
            
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usrgrp, APIException.E_INVALID_USERGROUP, usrGrpName);
        
        HYAReportGrp[] repgrpList = null;

        try {
            repgrpList = usrgrp.getReportGroups();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }

        APIUtil.assertValid(repgrpList, APIException.E_INVALID_USERGROUP, usrGrpName);

        int reportGrpIndex = APIUtil.getInt(args[1], 0, repgrpList.length);
        String repGrpName = null;

        try {
            repGrpName = repgrpList[reportGrpIndex].getName();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }        
        return repGrpName;
    }


    /**
     * Override for "LinkUserGroupandDatabaseCount" command. All parameter must be String type
     * Syntax: LinkUserGroupandDatabaseCount <User Group>
     * If the user group does not exist, function will fail.
     */
    public Integer getLinkUserGroupandDatabaseCount(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String usrGrpName = args[0];
        HYAUserGroup usrgrp = null;
        
        // User Group should exist
        try {
            usrgrp = (HYAUserGroup) HYAAdminObject.findObject(HYAUserGroup.listAll(false, 
                mAdminSession,  
                this), 
                usrGrpName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usrgrp, APIException.E_INVALID_USERGROUP, usrGrpName);
        HYAOLAPDatabase[] dbList = null;

        try {
            dbList = usrgrp.getDatabases();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(dbList, APIException.E_INVALID_USERGROUP, usrGrpName);

        return new Integer(dbList.length);
    }


    /**
     * Override for "LinkUserGroupandDatabase" command. All parameter must be String type
     * Syntax: LinkUserGroupandDatabase <User Group> <Index>
     * If the user group does not exist, function will fail.
     */
    public String getLinkUserGroupandDatabase(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;
        
        String usrGrpName = args[0];
        HYAUserGroup usrgrp = null;
        
        try {
            usrgrp = (HYAUserGroup) HYAAdminObject.findObject(HYAUserGroup.listAll(false, 
                mAdminSession,  
                this), 
                usrGrpName);
            
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usrgrp, APIException.E_INVALID_USERGROUP, usrGrpName);
        
        HYAOLAPDatabase[] dbList = null;

        try {
            dbList = usrgrp.getDatabases();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }

        APIUtil.assertValid(dbList, APIException.E_INVALID_USERGROUP, usrGrpName);

        int dbIndex = APIUtil.getInt(args[1], 0, dbList.length);
        String dbName = null;
        
        try {
            dbName = dbList[dbIndex].getName();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }

        return dbName;    
    }  
    
    
    /**
     * Override for "LinkUserGroupandRoleCount" command. All parameter must be String type
     * Syntax: LinkUserGroupandRoleCount <User Group>
     * If the user group does not exist, function will fail.
     */
    public Integer getLinkUserGroupandRoleCount(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String usrRoleName = args[0];
        HYAUserGroup usrgrp = null;
        
        try {
            usrgrp = (HYAUserGroup) HYAAdminObject.findObject(HYAUserGroup.listAll(false, 
                mAdminSession,  
                this), 
                usrRoleName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usrgrp, APIException.E_INVALID_USERGROUP, usrRoleName);
        HYARole[] roleList = null;    

        try {
            roleList = usrgrp.getRoles();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(roleList, APIException.E_INVALID_USERGROUP, usrRoleName);
        
        return new Integer( roleList.length );
    }


    /**
     * Override for "LinkUserGroupandRole" command. All parameter must be String type
     * Syntax: LinkUserGroupandRole <User Group> <Index>
     * If the user group does not exist, function will fail.
     */
    public String getLinkUserGroupandRole(String[] args) { 
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;

        String usrRoleName = args[0];
        HYAUserGroup usrgrp = null;
        
        try {
            usrgrp = (HYAUserGroup) HYAAdminObject.findObject(HYAUserGroup.listAll(false, 
                mAdminSession,  
                this), 
                usrRoleName);
            
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usrgrp, APIException.E_INVALID_USERGROUP, usrRoleName);
        HYARole[] roleList = null;

        try {
            roleList = usrgrp.getRoles();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(roleList, APIException.E_INVALID_USERGROUP, usrRoleName);

        int roleIndex = APIUtil.getInt(args[1], 0, roleList.length);
        String roleName = null;

        try {
            roleName = roleList[roleIndex].getName();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        return roleName;
    }


    /**
     * Override for "LinkUserandRoleCount" command. All parameter must be String type
     * Syntax: LinkUserandRoleCount <User Name>
     * If the user does not exist, function will fail.
     */
    public Integer getLinkUserandRoleCount(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;

        String usrRoleName = args[0];
        HYAUser usr = null;
                
        try {
            usr = (HYAUser) HYAAdminObject.findObject(HYAUser.listAll(false, 
                mAdminSession, 
                this), 
                usrRoleName);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usr, APIException.E_INVALID_USER, usrRoleName);
        HYARole[] roleList = null;

        try {
            roleList = usr.getRoles();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(roleList, APIException.E_INVALID_USER, usrRoleName);

        return new Integer(roleList.length);
    }


    /**
     * Override for "LinkUserandRole" command. All parameter must be String type
     * Syntax: LinkUserandRole <User Name> <Index>
     * If the user does not exist, function will fail.
     */
    public String getLinkUserandRole(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;        
        
        String usrRoleName = args[0];
        HYAUser usr = null;
        
        try {
            usr = (HYAUser) HYAAdminObject.findObject(HYAUser.listAll(false, 
                mAdminSession, 
                this),
                usrRoleName);
            
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usr, APIException.E_INVALID_USER, usrRoleName);
        HYARole[] roleList = null;

        try {
            roleList = usr.getRoles();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(roleList, APIException.E_INVALID_USER, usrRoleName);

        int roleIndex = APIUtil.getInt(args[1], 0, roleList.length);
        String roleName = null;

        try {
            roleName = roleList[roleIndex].getName();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        return roleName;
    }


    /**
     * Override for "LinkUserandUserGroupCount" command. All parameter must be String type
     * Syntax: LinkUserandUserGroupCount <User Name>
     * If the user does not exist, function will fail.
     */
    public Integer getLinkUserandUserGroupCount(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String usr  = args[0];
        HYAUser usro = null;
        
        try {
            usro = (HYAUser)  HYAAdminObject.findObject(HYAUser.listAll(false, 
                mAdminSession,
                this),
                usr);
            
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usro, APIException.E_INVALID_USER, usr);
        HYAUserGroup[] usergrp = null;
        
        try {
            usergrp = usro.getUserGroups();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usergrp, APIException.E_INVALID_USER, usr);
        
        return new Integer( usergrp.length );
    }


    /**
     * Override for "LinkUserandUserGroup" command. All parameter must be String type
     * Syntax: LinkUserandUserGroup <User Name> <Index>
     * If the user does not exist, function will fail.
     */
    public String getLinkUserandUserGroup(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;
        
        String usr  = args[0];
        HYAUser usro = null;

        try {
            usro = (HYAUser) HYAAdminObject.findObject(HYAUser.listAll(false, 
                mAdminSession,
                this),
                usr);
            
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usro, APIException.E_INVALID_USER, usr);
        HYAUserGroup[] usergrp = null;
        
        try {
            usergrp = usro.getUserGroups();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usergrp, APIException.E_INVALID_USER, usr);

        int usrGrpIndex = APIUtil.getInt(args[1], 0, usergrp.length);
        String usrGrpName = null;
        
        try {
            usrGrpName = usergrp[usrGrpIndex].getName();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        return usrGrpName;
    }


    /**
     * Override for "LinkUserandReportGroupCount" command. All parameter must be String type
     * Syntax: LinkUserandReportGroupCount <User Name>
     * If the user does not exist, function will fail.
     */
    public Integer getLinkUserandReportGroupCount(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String usr  = args[0];
        HYAUser usro = null;

        try {
            usro = (HYAUser) HYAAdminObject.findObject(HYAUser.listAll(false, 
                mAdminSession,
                this),
                usr);
            
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usro, APIException.E_INVALID_USER, usr);
        HYAReportGrp[] repgrplist = null;
        
        try {
            repgrplist = usro.getReportGroups();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(repgrplist, APIException.E_INVALID_USER, usr);
        
        return new Integer( repgrplist.length );
    }


    /**
     * Override for "LinkUserandReportGroup" command. All parameter must be String type
     * Syntax: LinkUserandReportGroup <User Name> <Index>
     * If the user does not exist, function will fail.
     */
    public String getLinkUserandReportGroup(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;
        
        String usr  = args[0];
        HYAUser usro = null;

        try {
            usro = (HYAUser) HYAAdminObject.findObject(HYAUser.listAll(false, 
                mAdminSession,
                this),
                usr);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usro, APIException.E_INVALID_USER, usr);
        HYAReportGrp[] repgrplist = null;
        
        try {
            repgrplist = usro.getReportGroups();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(repgrplist, APIException.E_INVALID_USER, usr);
        
        int repGrpIndex = APIUtil.getInt(args[1], 0, repgrplist.length);
        String repGrpName = null;
        
        try {
            repGrpName = repgrplist[repGrpIndex].getName();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        return repGrpName;
    }
    
    
    /**
     * Override for "LinkUserandDatabaseCount" command. All parameter must be String type
     * Syntax: LinkUserandDatabaseCount <User Name>
     * If the user does not exist, function will fail.
     */
    public Integer getLinkUserandDatabaseCount(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        
        String usr  = args[0];
        HYAUser usro = null;

        try {
            usro = (HYAUser) HYAAdminObject.findObject(HYAUser.listAll(false, 
                mAdminSession,
                this),
                usr);
            
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usro, APIException.E_INVALID_USER, usr);
        HYAOLAPDatabase[] dblist = null;
        
        try {
            dblist = usro.getDatabases();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(dblist, APIException.E_INVALID_USER, usr);
        
        return new Integer( dblist.length );
    }


    /**
     * Override for "LinkUserandDatabase" command. All parameter must be String type
     * Syntax: LinkUserandDatabase <User Name> <Index>
     * If the user does not exist, function will fail.
     */
    public String getLinkUserandDatabase(String[] args) {
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.sFAIL;        
        if (!isLoggedIn()) return APIUtil.sFAIL;
        
        String usr  = args[0];
        HYAUser usro = null;

        try {
            usro = (HYAUser) HYAAdminObject.findObject(HYAUser.listAll(false, 
                mAdminSession,
                this),
                usr);
            
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usro, APIException.E_INVALID_USER, usr);
        HYAOLAPDatabase[] dblist = null;
        
        try {
            dblist = usro.getDatabases();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(dblist, APIException.E_INVALID_USER, usr);
        
        int dbIndex = APIUtil.getInt(args[1], 0, dblist.length);
        String dbName = null;
        
        try {
            dbName = dblist[dbIndex].getName();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        return dbName;
    }
    

    /**
     * Override for "LinkRoleandUserCount" command. All parameter must be String type
     * Syntax: LinkRoleandUserCount <Role Name>
     * If the role does not exist, function will fail.
     */
    public Integer getLinkRoleandUserCount(String[] args){
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;

        String rolename = args[0];
        HYARole actrole = null;
            
        try {
            actrole = (HYARole) HYAAdminObject.findObject(HYARole.listAll(false, 
                mAdminSession, 
                this), 
                rolename);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(actrole, APIException.E_INVALID_ROLE, rolename);
        HYAUser[] usrList = null;
        
        try {
            usrList = actrole.getUsers();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usrList, APIException.E_INVALID_ROLE, rolename);
        
        return new Integer( usrList.length );
    }


    /**
     * Override for "LinkRoleandUser" command. All parameter must be String type
     * Syntax: LinkRoleandUser <Role Name> <Index>
     * If the role does not exist, function will fail.
     */
    public String getLinkRoleandUser(String[] args){
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;

        String rolename = args[0];
        HYARole actrole = null;
            
        try {
            actrole = (HYARole) HYAAdminObject.findObject(HYARole.listAll(false, 
                mAdminSession, 
                this),
                rolename);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(actrole, APIException.E_INVALID_ROLE, rolename);
        HYAUser[] usrList = null;

        try {
            usrList = actrole.getUsers();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usrList, APIException.E_INVALID_ROLE, rolename);
        
        int usrIndex = APIUtil.getInt(args[1], 0, usrList.length);
        String usrName = null;
        
        try {
            usrName = usrList[usrIndex].getName();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        return usrName;
    }
    

    /**
     * Override for "LinkRoleandUserGroupCount" command. All parameter must be String type
     * Syntax: LinkRoleandUserGroupCount <Role Name>
     * If the role does not exist, function will fail.
     */
    public Integer getLinkRoleandUserGroupCount(String[] args){
        
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;

        String rolename = args[0];
        HYARole actrole = null;
            
        try {
            actrole = (HYARole) HYAAdminObject.findObject(HYARole.listAll(false, 
                mAdminSession, 
                this), 
                rolename);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(actrole, APIException.E_INVALID_ROLE, rolename);
        HYAUserGroup[] usrList = null;
        
        try {
            usrList = actrole.getUserGroups();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usrList, APIException.E_INVALID_ROLE, rolename);

        return new Integer( usrList.length );    
    }


    /**
     * Override for "LinkRoleandUserGroup" command. All parameter must be String type
     * Syntax: LinkRoleandUserGroup <Role Name> <Index>
     * If the role does not exist, function will fail.
     */
    public String getLinkRoleandUserGroup(String[] args){
        // Check incoming arguments
        if (!APIUtil.checkArraySize(args, 2, 2)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;

        String rolename = args[0];
        HYARole actrole = null;
            
        try {
            actrole = (HYARole) HYAAdminObject.findObject(HYARole.listAll(false, 
                mAdminSession, 
                this),
                rolename);
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(actrole, APIException.E_INVALID_ROLE, rolename);
        HYAUserGroup[] usrList = null;

        try {
            usrList = actrole.getUserGroups();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        APIUtil.assertValid(usrList, APIException.E_INVALID_ROLE, rolename);

        int usrIndex = APIUtil.getInt(args[1], 0, usrList.length);
        String usrName = null;

        try {
            usrName = usrList[usrIndex].getName();
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
        
        return usrName;
    }
    

    /**
     * Continous update after an assignment change.
     */
    private void updateAssign(HYAAdminObject o1, HYAAdminObject o2) {
        if (!continousUpdate) return;
        
        updateUIafterAssignment();
    }


    /**
     * Continous update method by action.
     */
    private void updateTreeByAction(String action) {
        if (!continousUpdate) return;
        
        try {
            if (action.equals("AddDb") ||
                action.equals("DeleteDb")) {                
                refreshChildren(mTreeRoot.getDBsFolder());
            } else if (action.equals("AddRG") ||
                action.equals("DeleteRG")) {
                refreshChildren(mTreeRoot.getReportGroupsFolder());
            } else if (action.equals("AddUG") ||
                action.equals("DeleteUG")) {
                refreshChildren(mTreeRoot.getUserGroupsFolder());
            } else if (action.equals("AddRole") ||
                action.equals("DeleteRole")) {
                refreshChildren(mTreeRoot.getRolesFolder());
            } else if (action.equals("AddUser") ||
                action.equals("DeleteUser")) {
                refreshChildren(mTreeRoot.getUsersFolder());
            }
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
    }


    /**
     * Continous update method by type.
     */
    private void updateTreeByType(String type) {
        if (!continousUpdate) return;
        
        try {
            if (type.equals("Database")) {
                refreshChildren(mTreeRoot.getDBsFolder());
            } else if (type.equals("ReportGroup")) {
                refreshChildren(mTreeRoot.getReportGroupsFolder());
            } else if (type.equals("UserGroup")) {
                refreshChildren(mTreeRoot.getUserGroupsFolder());
            } else if (type.equals("Role")) {
                refreshChildren(mTreeRoot.getRolesFolder());
            } else if (type.equals("User")) {
                refreshChildren(mTreeRoot.getUsersFolder());
            } else {
                APIUtil.throwError(APIException.E_INVALID_INDEX, type);
            }
        } catch (Exception ex) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, ex.getMessage());
        }
    }
    

    /**
     * Check if the admin client is logged in. If not, error
     * is added and appropriate error message is returned.
     */
    private boolean isLoggedIn() {
        if (mAdminSession != null && 
            mAdminSession.isLoggedIn()) {
            return true;
        } else {
            APIUtil.throwError(APIException.E_INVALID_CURRUSER);
            return false;
        }
    }


    /**
     * Main entry point method for running a function within this agent. The 
     * function is looked up by name with a "do" prefix.
     */
    public int run(String function, String arg1, String arg2, String arg3, 
        String arg4) {
        // Call the main dispatch method, it will invoke the appropriate function
        return doRun(function, createArgs(arg1, arg2, arg3, arg4));
    }
    

    /**
     * Main entry point method for setting a function within this agent. The
     * function is looked up by name with a "set" prefix.
     */
    public int setProperty(String function, String arg1, String arg2, String arg3, 
        String arg4) {
        // Call the main dispatch method, it will invoke the appropriate function
        return doSetProperty(function, createArgs(arg1, arg2, arg3, arg4));
    }


    /**
     * Main entry point method for getting a function within this agent. The
     * function is looked up by name with a "get" prefix.
     */
    public int getPropertyAsInt(String function, String arg1, String arg2) {
        // Call the main dispatch method, it will invoke the appropriate function
        return doGetPropertyAsInt(function, createArgs(arg1, arg2, null, null));
    }
    
    
    /**
     * Main entry point method for getting a function within this agent. The
     * function is looked up by name with a "get" prefix.
     */
    public String getProperty(String function, String arg1, String arg2) {
        // Call the main dispatch method, it will invoke the appropriate function
        return doGetPropertyAsString(function, createArgs(arg1, arg2, null, null));
    }
    
    
    /**
     * Create a string array from number of arguments passed in. 
     * Empty arguments are not stored in the array. Minimum 0 argument. 
     * Maximum of 4 arguments.
     * All arguments are Strings by default.
     */
    private String[] createArgs(String a1, String a2, String a3, 
        String a4) {
        // Count total number of arguments first
        int argcount = 0;
        
        if (a1 != null && 
            !a1.equals("")) argcount++;
        if (a2 != null && 
            !a2.equals("")) argcount++;
        if (a3 != null && 
            !a3.equals("")) argcount++;
        if (a4 != null && 
            !a4.equals("")) argcount++;  
        
        // Create a String array and store the argument in the String array
        String[] args = new String[argcount];        
        int i = 0;
        
        if (a1 != null && 
            !a1.equals("")) args[i++] = a1;
        if (a2 != null && 
            !a2.equals("")) args[i++] = a2;
        if (a3 != null && 
            !a3.equals("")) args[i++] = a3;
        if (a4 != null && 
            !a4.equals("")) args[i++] = a4;        

        return args;
    }
    

    /**
     * Dispatch the function with the arguments 
     * also log the call
     */
    private int doRun(String func, String[] args) {
        // Clearout the earlier error messages
        clearErrors();
        // Verbose, trace output
        APIUtil.LogCall("run", func, args);
        // Fix for API fonts being trashed
        handleAPIFontIssue();
        // Call the method by prefixing the name with "do"
        Object ret = APIUtil.runFunction(this, 
            ("do" + func), 
            args, 
            errorList);

        // Return the result integer or FAIL
        if (ret instanceof Integer) return ((Integer) ret).intValue();
        else return APIUtil.iFAIL; 
    }  


    /**
     * Dispatch the property with the arguments 
     * also log the call
     * Properties return Strings
     */
    private String doGetPropertyAsString(String func, String[] args) {
        // Clear out error messages, except for some exceptional functions
        if (!APIUtil.isErrorFunction(func)) clearErrors();
        
        // Verbose, trace output
        APIUtil.LogCall("getstring", func, args);

        // Call the method by prefixing the name with "get"
        Object ret = APIUtil.runFunction(this, 
            ("get" + func), 
            args, 
            errorList);

        if (ret instanceof String) return (String) ret;
        // Change the result to string if the function returns an integer.
        else if (ret instanceof Integer) return String.valueOf(ret);
        else return APIUtil.sFAIL;
    }
    
    
    /**
     * Dispatch the property with the arguments 
     * also log the call
     * Properties return Int
     */
    private int doGetPropertyAsInt(String func, String[] args) {
        // Clear out error messages, except for some exceptional functions
        if (!APIUtil.isErrorFunction(func)) clearErrors();
        
        // Verbose, trace output
        APIUtil.LogCall("getint", func, args);

        // Call the method by prefixing the name with "get"
        Object ret = APIUtil.runFunction(this, 
            ("get" + func), 
            args, 
            errorList);

        if (ret instanceof Integer) return ((Integer) ret).intValue();
        else if (ret instanceof String) return APIUtil.getInt((String) ret);
        else return APIUtil.iFAIL;
    }
    
    
    /**
     * Dispatch the property with the arguments 
     * also log the call
     */
    private int doSetProperty(String func, String[] args) {
        // Clear out error messages
        clearErrors();
        
        // Verbose, trace output
        APIUtil.LogCall("set", func, args);
        
        // Call the method by prefixing the name with "set"
        Object ret = APIUtil.runFunction(this,
            ("set" + func),
            args,
            errorList);
        
        if (ret instanceof Integer) return ((Integer) ret).intValue();
        else if (ret instanceof String) return APIUtil.getInt((String) ret);
        else return APIUtil.iFAIL;
    }
    
    
    /**
     * One handle to the major API flaws in Admin side
     */
    private void handleAPIFontIssue() {
        // Set Tree Icons
        UIManager.put("Tree.expandedIcon", AnalyzerResource.res.getIcon("EXPAND_TREE"));
        UIManager.put("Tree.collapsedIcon", AnalyzerResource.res.getIcon("COLLAPSE_TREE"));
                
        try {
            UIManager.setLookAndFeel(UIManager.getLookAndFeel());
            if (UIManager.getLookAndFeel() instanceof MetalLookAndFeel) {
                MetalLookAndFeel metal = (MetalLookAndFeel) UIManager.getLookAndFeel();
                MetalLookAndFeel.setCurrentTheme(new SystemFontTheme());
            }
        } catch (Exception ex) {
            HYAUtil.logException(ex);
        }
    }

    
    /**
     * Clear all accumulated errors
     */
    private void clearErrors() {
        errorList.clear();
    }    
}
