package com.brinera.analyzer.security.external.css;

import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.external.IHYASecProvider;
import com.brinera.analyzer.utils.exception.security.SecurityException;
import com.brinera.css.CSSAPIIF;
import com.brinera.css.CSSException;
import com.brinera.css.CSSNoProviderException;
import com.brinera.css.CSSSystem;
import com.brinera.css.application.CSSApplicationIF;
import com.brinera.css.common.CSSGroupIF;
import com.brinera.css.common.CSSUserIF;
import com.sun.crypto.provider.SunJCE;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.Security;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Security provider backed by Hyperion CSS; also serves as the
 * CSSApplicationIF passed to CSS on initialization.
 */
public class HYASecCssProvider implements CSSApplicationIF, IHYASecProvider {
    /**
     * initialize replaces this value. getConfigFile parses it with java.net.URL, so it must carry
     * a known protocol (for example file:) to yield a non-null URL.
     */
    protected String configPath = "C:\\sample.xml";

    //Security provider
    protected CSSSystem cssSystem = null;
    /**
     * Assigned only in initialize and dereferenced by every CSS call below. A failed
     * initialization throws out of the constructor, so no instance exists with this left null.
     */
    protected CSSAPIIF cssApi = null;

    //get resources
    protected ResourceCatalog messages = null;


    /** Stores the config file location and initializes CSS.
     */
    public HYASecCssProvider(String inConfigFile) throws SecurityException {
        // Throws CssSecurityException if CSS initialization fails.
        initialize(inConfigFile);
    }

    /**
     * messages is loaded first because the catch block needs it to build the error text.
     * configPath is set before cssApi.initialize because this object is passed to CSS as its
     * application callback, and getConfigFile reads that field.
     */
    protected void initialize(String inConfigFile) throws SecurityException {
        // get resources
        messages = ResourceManager.getCatalog(ResourceManager.DEFAULT_CATALOG);

        configPath = inConfigFile;

        // set up security provider (ie: css)
        try {
            // Security.addProvider does nothing and returns -1 when a provider of the same name is
            // already installed. Repeating this call before each CSS request below therefore never
            // stacks providers.
            Security.addProvider(new SunJCE());
            cssSystem = CSSSystem.getInstance();
            cssApi = cssSystem.getCSSAPI();
            HashMap cssInfo = new HashMap();
            cssApi.initialize(cssInfo, this);
        }
        catch (CSSException cssException) {
            log("HYASecProvider INITIALIZATION EXCEPTION: " + cssException);
            if (cssException.getRootCause() != null)
                log("HYASecProvider INITIALIZATION EXCEPTION, ROOT CAUSE: " + cssException.getRootCause().getMessage());

            // The CSS error code is narrowed to int with intValue. A value outside the int range
            // would wrap.
            Long nativeErrorCode = new Long(cssException.getErrorCode());
            throw new com.brinera.analyzer.utils.exception.security.external.css.CssSecurityException(nativeErrorCode.intValue(),
                                                                                                      messages.getString("CSS_INIT_FAIL") + " " + cssException.getMessage(),
                                                                                                      cssException);
        }
    }

    /**
     * Returns the URL of the config file
     */
    public URL getConfigFile() {

        try {
            // Returns null when configPath is not a valid URL. The exception is printed, not
            // thrown.
            return (new URL(configPath));
        }
        catch (MalformedURLException mue) {
            System.out.println("Exception while creating Config File URL: " + mue);
        }

        return null;
    }




    public void log(String msg) {
        System.out.println(new Date().toString() + " External Authentication: " + msg);
    }

    /**
     * No user identities are reported for reassignment.
     */
    public String[] getUserIdentities() {
        // Returns null, not an empty array.
        return null;
    }

    /**
     * Identity reassignment is not supported; does nothing.
     * @param oldIdentity The user reported to be no longer valid.
     * @param newIdentity The user reported to be valid in lieu of oldIdentity.
     */
    public void reAssignIdentity(String oldIdentity, String newIdentity) {
        return;
    }


    /* (non-Javadoc)
     * @see com.brinera.analyzer.security.external.IHYASecProvider#listDirectoryServers()
     */
    public List listDirectoryServers() throws SecurityException {

        try {
            HashMap cssInfo = new HashMap();
            Security.addProvider(new SunJCE());
            // A null result from CSS becomes an empty list, so callers never receive null.
            String[] directories = cssApi.getProviderNames(cssInfo);

            int nLen = 0;
            LinkedList lstDirectories = new LinkedList();

            if (directories != null) nLen = directories.length;
            for (int i = 0; i < nLen; i++) {
                lstDirectories.add(directories[i]);
            }
            return lstDirectories;
        } catch (CSSException cssException) {
            log("HYASecCssProvider LIST DIRECTORY SERVERS ERROR: " + cssException);
            Long nativeErrorCode = new Long(cssException.getErrorCode());
            throw new com.brinera.analyzer.utils.exception.security.external.css.CssSecurityException(nativeErrorCode.intValue(),
                                                                                                      messages.getString("CSS_LIST_SVR_FAIL") + " " + cssException.getMessage(),
                                                                                                      cssException);
        }
    }

    /**
     * Authenticates a login id or a token.
     *
     * @param  inID         login id or token to authenticate
     * @param  inIsLoginID  true if inID is a login id, false if it is a token
     * @return              The authenticated HYASecUser object
     */
    public HYASecUser authenticateByLoginOrToken(String inID, boolean inIsLoginID)  throws SecurityException {
        HashMap cssInfo = new HashMap();

        // A token is passed under "hyperion.token" and a login id under "securityAgent.loginName".
        // Both paths share authenticate.
        if (inIsLoginID ==false) {
            //token has been supplied for validation
            cssInfo.put("hyperion.token", inID);
        }
        else {
            //loginid has been supplied for validation
            cssInfo.put("securityAgent.loginName", inID);
        }

        return authenticate(cssInfo);
    }


    /**
     * Authenticate with a password.
     *
     * @param  inLogin     login id
     * @param  inPassword  password for given login
     * @return             The authenticated HYASecUser object
     */
    public HYASecUser authenticateWithPassword(String inLogin, String inPassword)  throws SecurityException {
        HashMap cssInfo = new HashMap();

        //provide username and password
        cssInfo.put("hyperion.loginName", inLogin);
        cssInfo.put("hyperion.password", inPassword);

        return authenticate(cssInfo);
    }


    /**
     * Authenticate with a login in a given domain and a password.
     * The login name is sent to CSS as login@domain.
     *
     * @param  inLogin     login id
     * @param  inPassword  password for given login
     * @param  inDomain    domain of the login
     * @return             The authenticated HYASecUser object
     */
    public HYASecUser authenticateWithLoginAndDomain(String inLogin, String inPassword, String inDomain)  throws SecurityException {
        HashMap cssInfo = new HashMap();

        //provide username and password
        String strLoginName = inLogin + "@" + inDomain;
        cssInfo.put("hyperion.loginName", strLoginName);
        cssInfo.put("hyperion.password", inPassword);

        return authenticate(cssInfo);
    }


    /**
     * Only CSSException is wrapped with its error code. convertUser may throw its own
     * CssSecurityException. A null user from CSS results in a null return.
     */
    protected HYASecUser authenticate(Map inCssInfo) throws SecurityException {
        try {
            //attempt authentication
            Security.addProvider(new SunJCE());

            CSSUserIF CSSUser = cssApi.authenticate(inCssInfo);

            // wrap CSS user object in HYA user object and return it
            HYASecUser secUser = convertUser(CSSUser);
            return secUser;
        }
        catch (CSSException cssException) {
            log("HYASecCssProvider AUTHENTICATION ERROR: " + cssException);
            Long nativeErrorCode = new Long(cssException.getErrorCode());
            throw new com.brinera.analyzer.utils.exception.security.external.css.CssSecurityException(nativeErrorCode.intValue(),
                                                                                                          messages.getString("CSS_AUTH_FAIL") + " " + cssException.getMessage(),
                                                                                                          cssException);
        }
    }


    /* (non-Javadoc)
     * @see com.brinera.analyzer.security.external.IHYASecProvider#listUsers(java.lang.String, java.lang.String)
     */
    public List listUsers(String inDirectory, String inUserNamePrefix) throws SecurityException {
        // Filter passed to CSS: ("ab","dir") becomes "ab@dir", (null,"dir") becomes "*@dir",
        // ("ab",null) becomes "ab", and (null,null) passes null. The CSSNoProviderException
        // handler must stay ahead of the CSSException handler. With it, a missing provider returns
        // an empty list instead of throwing.
        String loginName = null;
        LinkedList lstUsers = new LinkedList();

        try {
            HashMap cssInfo = new HashMap();
            String strDomain = "";

            if (inDirectory != null) strDomain = "@" + inDirectory;
            if (inUserNamePrefix != null) loginName = inUserNamePrefix + strDomain;
            else if (inDirectory != null) loginName = "*" + strDomain;

            // list all users from external directory
            Security.addProvider(new SunJCE());
            CSSUserIF[] cssGroups = cssApi.getUsers(cssInfo, loginName);
            String[] activeUsers = null;

            int nLen = 0;
            // A null array from CSS gives an empty result list.
            if (cssGroups != null) nLen = cssGroups.length;
            for (int i = 0; i < nLen; i++) {
                CSSUserIF cssUser = cssGroups[i];
                HYASecUser secUser = convertUser(cssUser);
                lstUsers.add(secUser);
            }
        }
        catch (CSSNoProviderException e) {
            // no provider: return the (empty) list

        }
        catch (CSSException cssException) {
            log("HYASecCssProvider ERROR READING USERS: " + cssException);
            Long nativeErrorCode = new Long(cssException.getErrorCode());
            throw new com.brinera.analyzer.utils.exception.security.external.css.CssSecurityException(nativeErrorCode.intValue(),
                                                                                                          messages.getString("CSS_USER_READ_FAIL") + " " + cssException.getMessage(),
                                                                                                          cssException);
        }

        // return the list
        return lstUsers;
    }

    /**
     * lists all groups that match the inDomain filter
     *
     * @param  inDomain     domain in which to search.  If null, all domains.
     * @return             The List of groups that match the domain filter
     */
    public List listGroups(String inDomain) throws SecurityException {
        return queryGroups(null, inDomain);
    }

    public List queryGroups(String inGroupName, String inDomain) throws SecurityException {
        try {
            HashMap cssInfo = new HashMap();
            if (inDomain == null) inDomain = inGroupName;
            else {
                if (inGroupName == null) inGroupName = "*";
                inDomain = inGroupName + "@" + inDomain;
            }
            LinkedList lstGroups = null;
            // list all groups from external directory
            Security.addProvider(new SunJCE());
            CSSGroupIF[] cssGroups = cssApi.getGroups(cssInfo, inDomain);
            Object info = null;
            lstGroups = new LinkedList();
            int nLen = 0;
            if (cssGroups != null) nLen = cssGroups.length;
            for (int i = 0; i < nLen; i++) {
                CSSGroupIF cssUserGrp = cssGroups[i];
                HYASecCssUserGroup secUserGrp = convertGroup(cssUserGrp);
                lstGroups.add(secUserGrp);
            }

            // return the list
            return lstGroups;
        }
        catch (CSSException cssException) {
            log("HYASecCssProvider ERROR READING USER GROUPS: " + cssException);
            Long nativeErrorCode = new Long(cssException.getErrorCode());
            throw new com.brinera.analyzer.utils.exception.security.external.css.CssSecurityException(nativeErrorCode.intValue(),
                                                                                                      messages.getString("CSS_GRP_READ_FAIL") + " " + cssException.getMessage(),
                                                                                                      cssException);
        }
    }


    /**
     * Retrieves the cleartext credentials (loginid and password) from an encrypted
     * token.
     *
     * @param  inToken                   encrypted token produced by succesful login.
     * @return                           array containing login id & password
     */
    public String[] decodeToken(String inToken, String inApplicationName ) throws SecurityException {
        // isValidCSSToken fills cssInfo, and the login name and password are read back from it.
        // Either value is null if CSS does not supply it. Failures other than CSSException are
        // wrapped without an error code.
        try {
            String loginName;
            String password;

            HashMap cssInfo = new HashMap();
            cssInfo.put("CSS", "css");

            Security.addProvider(new SunJCE());
            cssApi.isValidCSSToken(cssInfo, inToken);

            loginName = (String)cssInfo.get("hyperion.loginName");
            password = (String)cssInfo.get("hyperion.password");

            return new String[] {loginName, password};
        }
        catch (CSSException cssException) {
            log("HYASecCssProvider ERROR READING USER GROUPS: " + cssException);
            Long nativeErrorCode = new Long(cssException.getErrorCode());
            throw new com.brinera.analyzer.utils.exception.security.external.css.CssSecurityException(nativeErrorCode.intValue(),
                                                                                                      messages.getString("CSS_TOKEN_CRACK_FAIL") + " " + cssException.getMessage(),
                                                                                                      cssException);
        }
        catch (Throwable e) {
            log("HYASecCssProvider ERROR READING CSS TOKEN: " + e);
            throw new com.brinera.analyzer.utils.exception.security.external.css.CssSecurityException(messages.getString("CSS_TOKEN_CRACK_FAIL") + " " + e.getMessage(),
                                                                                                          e);
        }
    }


    /**
     * Copies values out of the CSS user into a new HYASecCssUser. A null input gives null. Any
     * failure while copying becomes CssSecurityException.
     */
    protected HYASecCssUser convertUser(CSSUserIF cssUser) throws SecurityException {
        //takes a CSSUserIF object and converts it into HYASecCssUser
        //by copying the values from it
        if (cssUser == null)
            return null;

        try {
            HYASecCssUser secCssUser = new HYASecCssUser();

            secCssUser.setExternIdentity(cssUser.getIdentity());
            secCssUser.setToken(cssUser.getToken());
            secCssUser.setNameFirst(cssUser.getFirstName());
            secCssUser.setNameLast(cssUser.getLastName());
            secCssUser.setExternalLoginId(cssUser.getEmailAddress());
            secCssUser.setGroupIdents(cssUser.getGroupsList());
            secCssUser.setUserInfo(cssUser.getUserInfo());

            // The external login ID ends up as the "hyperion.loginName" entry of the copied user
            // info, or null when that entry is absent.
            String strLoginName = null;
            if(secCssUser.getUserInfo() != null) {
                strLoginName = (String)secCssUser.getUserInfo().get("hyperion.loginName");
            }
            secCssUser.setExternalLoginId(strLoginName);

            return secCssUser;
        }
        catch(Throwable e) {
            System.out.println("ERROR WHILE COPYING CSS USER OBJECT: " + e);
            throw new com.brinera.analyzer.utils.exception.security.external.css.CssSecurityException(messages.getString("CSS_USER_READ_FAIL") + e.getMessage(),
                                                                                                          e);
        }
    }


    /**
     * Copies identity, name and properties out of the CSS group. A null input gives null. Any
     * failure becomes CssSecurityException.
     */
    protected HYASecCssUserGroup convertGroup(CSSGroupIF cssUserGrp) throws SecurityException {
        //takes a CSSGroupIF object and converts it into HYASecCssUserGroup
        //by copying the values from it
        if (cssUserGrp == null)
            return null;

        try {
            HYASecCssUserGroup secCssUserGrp = new HYASecCssUserGroup();

            secCssUserGrp.setExternIdentity(cssUserGrp.getIdentity());
            secCssUserGrp.setExternGrpName(cssUserGrp.getName());
            secCssUserGrp.setExternGrpProps(cssUserGrp.getGroupInfo());

            return secCssUserGrp;
        }
        catch(Throwable e) {
            System.out.println("ERROR WHILE COPYING CSS USER GROUP OBJECT: " + e);
            throw new com.brinera.analyzer.utils.exception.security.external.css.CssSecurityException(messages.getString("CSS_GRP_READ_FAIL") + e.getMessage(),
                                                                                                          e);
        }
    }


    /* (non-Javadoc)
     * @see com.brinera.analyzer.security.external.IHYASecProvider#getSecurityAgentHeaderNames()
     */
    public String[] getSecurityAgentHeaderNames() throws SecurityException {
        // Stays an empty array, with no CSS header call, when no security agent is configured.
        String cssUserHeaders[] = new String[0];

        // A failure inside isSecurityAgentProtected propagates as its own CssSecurityException.
        if (isSecurityAgentProtected() == true) {
            try {
                // obtain user header names from CSS
                HashMap cssInfo = new HashMap();

                Security.addProvider(new SunJCE());
                cssUserHeaders = cssApi.getHeaderNamesFromSecurityAgent(cssInfo);
            }
            catch (CSSException cssException) {
                Long nativeErrorCode = new Long(cssException.getErrorCode());
                throw new com.brinera.analyzer.utils.exception.security.external.css.CssSecurityException(nativeErrorCode.intValue(),
                                                                                                          messages.getString("CSS_USER_READ_FAIL") + " " + cssException.getMessage(),
                                                                                                          cssException);
            }
        }

        return cssUserHeaders;
    }


    /**
     * Identifies whether a web server plug-in security agent is configured.
     * @return Boolean true if protected, false if not.
     *
     * @exception SecurityException if security agent verification fails.
     */
    public Boolean isSecurityAgentProtected() throws SecurityException {
        // On normal exit the result is never null. Failures throw instead.
        Boolean blnIsPolicyAgentProtected = null;

        try {
            // get from css
            Security.addProvider(new SunJCE());
            blnIsPolicyAgentProtected = new Boolean(cssApi.isSecurityAgentProtected(new HashMap()));
        }
        catch (CSSException cssException) {
            Long nativeErrorCode = new Long(cssException.getErrorCode());
            throw new com.brinera.analyzer.utils.exception.security.external.css.CssSecurityException(nativeErrorCode.intValue(),
                                                                                                      messages.getString("CSS_USER_READ_FAIL") + " " + cssException.getMessage(),
                                                                                                      cssException);
        }

        return blnIsPolicyAgentProtected;
    }

}
