package com.brinera.analyzer.security.external;

import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.exception.security.SecurityException;

import java.util.List;

/**
 * Hyperion Security Provider<BR>
 *
 * Interfaces with the user authentication system.  Can load user information.
 */
public interface IHYASecProvider {


    /**
     * Returns a list of available directory servers.
     *
     * @return      a list of domain names
     */
    public List listDirectoryServers() throws SecurityException;


    /**
     * Authenticates a login id or a token.
     *
     * @param  inID         login id or token to authenticate
     * @param  inIsLoginID  true if inID is a login id, false if it is a token
     * @return              The authenticated HYASecUser object.
     */
    public HYASecUser authenticateByLoginOrToken(String inID, boolean inIsLoginID)  throws SecurityException;

    /**
     * Authenticate with a password.
     *
     * @param  inLogin     login id
     * @param  inPassword  password for given login
     * @return             The authenticated HYASecUser object.
     */
    public HYASecUser authenticateWithPassword(String inLogin, String inPassword)  throws SecurityException;


    /**
     * Authenticate with a login in a given domain and a password.
     *
     * @param  inLogin     login id
     * @param  inPassword  password for given login
     * @param  inDomain    domain of the login
     * @return             The authenticated HYASecUser object.
     */
    public HYASecUser authenticateWithLoginAndDomain(String inLogin, String inPassword, String inDomain)  throws SecurityException;


    /**
     * lists all users that match the inDomain/inGroup filters.
     *
     * @param  inDomain     domain in which to search.  If null, all domains.
     * @param  inGroup      login name filter
     * @return             The List of users that match the (domain, name) filters
     */
    public List listUsers(String inDomain, String inGroup) throws SecurityException;


    /**
     * lists all groups that match the inDomain filter
     *
     * @param  inDomain     domain in which to search.  If null, all domains.
     * @return             The List of groups that match the domain filter
     */
    public List listGroups(String inDomain) throws SecurityException;


    /**
     * Returns the header names reported by a web server security agent. The CSS implementation
     * returns an empty array when no agent is configured. That implementation also uses the second
     * listUsers argument as a login name prefix.
     */
    public String[] getSecurityAgentHeaderNames() throws SecurityException;
}
