/*
 * Exposes the administrative operations of HYASSAdminSession to XML requests. Most public handlers
 * take an IHYAXMLNodeGen, read named parameters from it with the inherited getParameter helpers,
 * call a matching method on the host object returned by getAdminSession, and return a
 * Serializable. Boolean and int answers are boxed, and object answers are cast to Serializable.
 * Throwables raised inside the try blocks are replaced by the result of the inherited
 * handleException. The class keeps no fields of its own: the host comes from getHostObj and the
 * license data from getSSCache. A block near the end only forwards to the superclass handlers.
 */
package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.analyzer_base.server.IHYASSBaseXML;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The serverside cross host for the HYASSAdminSession
 */

public class HYASSXAdminSession extends HYASSXUserSession
{
    /**
     * Constructor
     */
    public HYASSXAdminSession(IHYASSBaseXML xml, HYASSCache cache)
    {
        // The XML helper and cache go straight to HYASSXUserSession, which owns them; this
        // subclass adds handlers and no state.
        super(xml, cache);
    }

    /**
     * Returns the host by casting a base host
     * to the host class
     */
    private HYASSAdminSession getAdminSession()
    {
        // Every handler reaches the session through this cast. The host object must therefore be a
        // HYASSAdminSession, or any handler fails with a ClassCastException before its try block
        // can route the error.
        return (HYASSAdminSession)this.getHostObj();
    }


    /**
     * Answers a ping with the session's boolean result boxed as a Boolean. The request node is
     * ignored, and because there is no try/catch here, any Throwable from the session propagates
     * to the caller instead of going through handleException.
     */
    public Serializable pingRequest(IHYAXMLNodeGen xmlIn)
    {
    	// Like every session call in this class, the first argument passed is null.
    	Boolean success = new Boolean(getAdminSession().pingRequest(null));
    	return success;
    }
    
    /**
     * Reports whether the user described by the "Credential" parameter is unique, as a Boolean, or
     * returns the handleException result on failure.
     */
    public Serializable isUniqueUser(IHYAXMLNodeGen xmlIn)
    {
        Object retObj = null;
        HYASecAuthenticationCredential cred
            = new HYASecAuthenticationCredential();
        // The empty credential is handed to getParameterObject to be populated from the node, and
        // that same instance is then sent to the session. Its boolean return is not checked, so a
        // missing parameter still sends the blank credential.
        getParameterObject(xmlIn, "Credential",cred);
        getParameterString(xmlIn,"iAuthSvrID",null);
        try
        {
            // The session's primitive boolean is boxed here so that it can travel back as a
            // Serializable.
            retObj = new Boolean(getAdminSession().isUniqueUser(null, cred));
        }
        catch(Throwable thr)
        {       
          	//This is the way we handle exceptions
            return handleException(thr);
        }
        return (Serializable)retObj;
    }
    /**
     * Checks the name in "strReportGroupName" for uniqueness among report groups. If the parameter
     * is absent, null is passed on, since null is the fallback given to getParameterString.
     */
    public Serializable isUniqueReportGroupName(IHYAXMLNodeGen xmlIn)
    {
        Object retObj = null;
        String strReportGroupName = this.getParameterString(xmlIn, "strReportGroupName", null);
        try
        {
            retObj = new Boolean(getAdminSession().isUniqueReportGroupName(null, strReportGroupName));
        }
        catch(Throwable thr)
        {       
           	return handleException(thr);
        }
        return (Serializable)retObj;
    }
	/**
	 * Same pattern as isUniqueReportGroupName, but reads "strUserGroupID"-style naming under the
	 * key "strUserGroupName" and asks the session about user group names.
	 */
	public Serializable isUniqueUserGroupName(IHYAXMLNodeGen xmlIn)
    {
        Object retObj = null;
        String strUserGroupName = this.getParameterString(xmlIn, "strUserGroupName", null);
        try
        {
            retObj = new Boolean(getAdminSession().isUniqueUserGroupName(null, strUserGroupName));
        }
        catch(Throwable thr)
        {       
           	return handleException(thr);
        }
        return (Serializable)retObj;
    }
    /**
     * Uniqueness check for the role name read from "strRoleName". The Boolean result is cast back
     * to Serializable at the end, and a failure returns the handleException result instead.
     */
    public Serializable isUniqueRoleName(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        String strRoleName = this.getParameterString(xmlIn, "strRoleName", null);
        try
        {
            retObj = new Boolean(getAdminSession().isUniqueRoleName(null, strRoleName));
        }
        catch(Throwable thr)
        {       
           	return handleException(thr);
        }
        return (Serializable)retObj;
    }   
    /**
     * Adds a role built from the "SecRole" parameter. The session's return value is passed back
     * unchanged, not boxed, so it must itself be Serializable or the final cast fails outside the
     * try.
     */
    public Serializable addRole(IHYAXMLNodeGen xmlIn)
    {      
   		Object retObj = null;
        HYASecRole secRole=new HYASecRole();
        // The boolean result of getParameterObject is ignored here. A missing "SecRole" still
        // sends a freshly constructed HYASecRole to the session.
        getParameterObject(xmlIn, "SecRole",secRole);
        try {
            retObj = getAdminSession().addRole(null,secRole);
        }
        catch(Throwable thr)
        {
           	return handleException(thr); 
        }
        return (Serializable)retObj;
    }

    /**
     * Removes one object-type permission from a role. Both ids are strings read from the node and
     * are passed as role id first, then permission id.
     */
    public Serializable deleteObjTypePermForRole(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        String strRoleID = this.getParameterString(xmlIn, "strRoleID", null);
        String strPermID = this.getParameterString(xmlIn, "strPermID", null);
        try
        {
            retObj = new Boolean(getAdminSession().deleteObjTypePermForRole(null, strRoleID, strPermID));
        }
        catch(Throwable thr)
        {       
           	return handleException(thr);
        }
        return (Serializable)retObj;
    }    

    /**
     * Mirror of deleteObjTypePermForRole: the same two keys, passed in the same order, to the add
     * call.
     */
    public Serializable addObjTypePermToRole(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        String strRoleID = this.getParameterString(xmlIn, "strRoleID", null);
        String strPermID = this.getParameterString(xmlIn, "strPermID", null);
        try
        {
            retObj = new Boolean(getAdminSession().addObjTypePermToRole(null, strRoleID, strPermID));
        }
        catch(Throwable thr)
        {       
        	return handleException(thr);
        }
        return (Serializable)retObj;
    }    

	/**
	 * Adds a user to a user group. The ids are read from "strUserGroupID" and "strUserID".
	 */
	public Serializable addUserToUserGrp(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        String strUserGroupID = this.getParameterString(xmlIn, "strUserGroupID", null);
        String strUserID = this.getParameterString(xmlIn, "strUserID", null);
        try
        {
            // The session receives the group id before the user id. deleteUserFromUserGrp passes
            // them the other way round, so the two calls are not interchangeable.
            retObj = new Boolean(getAdminSession().addUserToUserGrp(null, strUserGroupID, strUserID));
        }
        catch(Throwable thr)
        {       
           	return handleException(thr);
        }
        return (Serializable)retObj;
    } 
    
    
    /**
     * Adds an external group mapping read from "CssGroupMapping" and returns the session's result
     * unchanged.
     */
    public Serializable addCssGroupMapping(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        HYASecExternUserGroupMap cssGroupMapping = new HYASecExternUserGroupMap();
        // The session is called only when getParameterObject reports success. Otherwise retObj
        // stays null and the handler returns null rather than an error.
        if (getParameterObject(xmlIn,"CssGroupMapping",cssGroupMapping)){
	        try
	        {
	            retObj = getAdminSession().addCssGroupMapping(null, cssGroupMapping);
	        }
	        catch(Throwable thr)
	        {       
	        	return handleException(thr);
	        }
        }
        return (Serializable)retObj;
    }
        
    /**
     * Removes the mapping read from "CssGroupMapping" and returns the session's boolean as a
     * Boolean.
     */
    public Serializable removeCssGroupMapping(IHYAXMLNodeGen xmlIn)
    {
    	boolean bRC = false;
        HYASecExternUserGroupMap cssGroupMapping = new HYASecExternUserGroupMap();
        // When the parameter cannot be read, bRC keeps its initial false. The caller gets Boolean
        // false without the session being contacted.
        if (getParameterObject(xmlIn,"CssGroupMapping",cssGroupMapping)){
	        try
	        {
	            bRC = getAdminSession().removeCssGroupMapping(null, cssGroupMapping);
	        }
	        catch(Throwable thr)
	        {       
	        	return handleException(thr);
	        }
        }
        return new Boolean(bRC);
    } 
    
    /**
     * Same guarded flow as removeCssGroupMapping, calling modifyCssGroupMapping. The result is
     * Boolean false if the parameter is absent, or the session's answer otherwise.
     */
    public Serializable modifyCssGroupMapping(IHYAXMLNodeGen xmlIn)
    {
    	boolean bRC = false;
        HYASecExternUserGroupMap cssGroupMapping = new HYASecExternUserGroupMap();
        if (getParameterObject(xmlIn,"CssGroupMapping",cssGroupMapping)){
	        try
	        {
	            bRC = getAdminSession().modifyCssGroupMapping(null, cssGroupMapping);
	        }
	        catch(Throwable thr)
	        {       
	        	return handleException(thr);
	        }
        }
        return new Boolean(bRC);
    } 
       
    
    /**
     * Creates a user group from the "SecUserGrp" parameter. The session's result object is
     * returned as is; the parameter-read result is not checked.
     */
    public Serializable addUserGrp(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        HYASecUserGrp secUserGrp=new HYASecUserGrp();
        getParameterObject(xmlIn, "SecUserGrp",secUserGrp);
        try {
            retObj = getAdminSession().addUserGrp(null,secUserGrp);
        }
        catch(Throwable thr)
        {
           	return handleException(thr);
        }
        return (Serializable)retObj;
    }

    
    
    /**
     * Creates a report group from the "ReposReportGrp" parameter. The session's return value is
     * handed back unchanged through the Serializable cast.
     */
    public Serializable addReportGrp(IHYAXMLNodeGen xmlIn)
    {   	
    	Object retObj = null;
        HYAReposReportGrp secReposReportGrp=new HYAReposReportGrp();
        getParameterObject(xmlIn, "ReposReportGrp",secReposReportGrp);
        try {
            retObj = getAdminSession().addReportGrp(null,secReposReportGrp);
        }
        catch(Throwable thr)
        {
            return handleException(thr);
        }
        return (Serializable)retObj;
    }   
    
    /**
     * Grants a role to a user. The keys are read role first, then user.
     */
    public Serializable addRoleToUser(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        String strRoleID = this.getParameterString(xmlIn, "strRoleID", null);
        String strUserID = this.getParameterString(xmlIn, "strUserID", null);
        try
        {
            // The session takes the user id first and the role id second, the reverse of the order
            // in which the parameters were read.
            retObj = new Boolean(getAdminSession().addRoleToUser(null, strUserID, strRoleID));
        }
        catch(Throwable thr)
        {       
           	return handleException(thr);
        }
        return (Serializable)retObj;
    }  
    
	/**
	 * Grants a role to a user group. As in addRoleToUser, the group id goes to the session before
	 * the role id.
	 */
	public Serializable addRoleToUserGrp(IHYAXMLNodeGen xmlIn)
    { 	
    	Object retObj = null;
        String strRoleID = this.getParameterString(xmlIn, "strRoleID", null);
        String strUserGroupID = this.getParameterString(xmlIn, "strUserGroupID", null);
        try
        {   
            retObj = new Boolean(getAdminSession().addRoleToUserGrp(null, strUserGroupID, strRoleID));
        }
        catch(Throwable thr)
        {       
           	return handleException(thr);
        }
        return (Serializable)retObj;
    }
	  
    /**
     * Links a database to a user group. Unlike most add handlers here, the session's result is
     * returned without boxing, so its type depends on addDBToUserGrp.
     */
    public Serializable addDBToUserGrp(IHYAXMLNodeGen xmlIn)
    {
       	Object retObj = null;
        String strDBID = this.getParameterString(xmlIn, "strDBID", null);
        String strUserGroupID = this.getParameterString(xmlIn, "strUserGroupID", null);
        try
        {
            // The argument order is group id, then database id. deleteDBFromUserGrp passes these
            // two in the opposite order.
            retObj = getAdminSession().addDBToUserGrp(null, strUserGroupID, strDBID);
        }
        catch(Throwable thr)
        {
            return handleException(thr);
        }
        return (Serializable)retObj;
    } 
    
    /**
     * Adds a user described by a HYASecCssUser rather than a plain HYASecUser. It still reaches
     * the session through the same addUser method that addUser below uses, under the same
     * "SecUser" key.
     */
    public Serializable addUserCss(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        HYASecCssUser secUser=new HYASecCssUser();
        getParameterObject(xmlIn, "SecUser",secUser);
        try {
            retObj = getAdminSession().addUser(null,secUser);
        }
        catch(Throwable thr)
        {
           	return handleException(thr);
        }
        return (Serializable)retObj;
    }       
    
    /**
     * Adds a user built from "SecUser" as a HYASecUser. The XML key matches addUserCss; only the
     * object type that getParameterObject fills differs.
     */
    public Serializable addUser(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        HYASecUser secUser=new HYASecUser();
        getParameterObject(xmlIn, "SecUser",secUser);
        try {
            retObj = getAdminSession().addUser(null,secUser);
        }
        catch(Throwable thr)
        {
        	return handleException(thr);
        }
        return (Serializable)retObj;
    }  
    
    /**
     * Removes a role from a user group. The group id is passed to the session before the role id.
     */
    public Serializable deleteRoleFromUserGrp(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        String strRoleID = this.getParameterString(xmlIn, "strRoleID", null);
        String strUserGroupID = this.getParameterString(xmlIn, "strUserGroupID", null);
        try
        {
            retObj = new Boolean(getAdminSession().deleteRoleFromUserGrp(null, strUserGroupID, strRoleID));
        }
        catch(Throwable thr)
        {       
         	return handleException(thr);
        }
        return (Serializable)retObj;
    }    
    
    /**
     * Moves a report into a report group. Both ids are Integers read with getParameterInteger
     * under the keys "ReportGroupID" and "reportID"; the case differs between the two keys.
     */
    public Serializable moveReportToReportGrp(IHYAXMLNodeGen xmlIn)
    { 	
    	Object retObj = null;
        Integer iReportGrpID = this.getParameterInteger(xmlIn, "ReportGroupID", null);
        Integer iReportID = this.getParameterInteger(xmlIn, "reportID", null);
        try
        {
            // The session receives the report id first and the group id second, the reverse of the
            // read order.
            retObj = new Boolean(getAdminSession().moveReportToReportGrp(null, iReportID, iReportGrpID));
        }
        catch(Throwable thr)
        {       
         	return handleException(thr);
        }
        return (Serializable)retObj;
    }     
      
    /**
     * Adds a user to a report group. The integer group id comes first and the string user id
     * second.
     */
    public Serializable addUserToReportGrp(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        Integer reportGrpID = this.getParameterInteger(xmlIn, "ReportGroupID", null);
        String strUserID = this.getParameterString(xmlIn, "strUserID", null);
        try
        {
            retObj = new Boolean(getAdminSession().addUserToReportGrp(null, reportGrpID, strUserID));
        }
        catch(Throwable thr)
        {       
           	return handleException(thr);
        }
        return (Serializable)retObj;
    }    
    
    /**
     * Counterpart of addUserToReportGrp, with the same keys and argument order. The session's
     * boolean is boxed on success.
     */
    public Serializable deleteUserFromReportGrp(IHYAXMLNodeGen xmlIn)
    { 	
    	Object retObj = null;
        Integer reportGrpID = this.getParameterInteger(xmlIn, "ReportGroupID", null);
        String strUserID = this.getParameterString(xmlIn, "strUserID", null);
        try
        {
            retObj = new Boolean(getAdminSession().deleteUserFromReportGrp(null, reportGrpID, strUserID));
        }
        catch(Throwable thr)
        {       
           	return handleException(thr);
        }
        return (Serializable)retObj;
    }    
    
    /**
     * Removes a role from a user. The session takes the user id before the role id, as in
     * addRoleToUser.
     */
    public Serializable deleteRoleFromUser(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        String strRoleID = this.getParameterString(xmlIn, "strRoleID", null);
        String strUserID = this.getParameterString(xmlIn, "strUserID", null);
        try
        {
            retObj = new Boolean(getAdminSession().deleteRoleFromUser(null, strUserID, strRoleID));
        }
        catch(Throwable thr)
        {       
        	return handleException(thr);
        }
        return (Serializable)retObj;
    }    
    
    /**
     * Unlinks a database from a user group and boxes the session's boolean.
     */
    public Serializable deleteDBFromUserGrp(IHYAXMLNodeGen xmlIn)
    {
       	Object retObj = null;
        String strDBID = this.getParameterString(xmlIn, "strDBID", null);
        String strUserGroupID = this.getParameterString(xmlIn, "strUserGroupID", null);
        try
        {
            // Here the database id is passed before the group id.
            retObj = new Boolean(getAdminSession().deleteDBFromUserGrp(null, strDBID, strUserGroupID));
        }
        catch(Throwable thr)
        {
           	return handleException(thr);
        }
        return (Serializable)retObj;
    } 
    
    /**
     * Removes a user from a user group. The user id is passed first and the group id second.
     */
    public Serializable deleteUserFromUserGrp(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        String strUserID = this.getParameterString(xmlIn, "strUserID", null);
        String strUserGroupID = this.getParameterString(xmlIn, "strUserGroupID", null);
        try
        {
            retObj = new Boolean(getAdminSession().deleteUserFromUserGrp(null, strUserID, strUserGroupID));
        }
        catch(Throwable thr)
        {       
        	return handleException(thr);
        }
        return (Serializable)retObj;
    }
    
    /**
     * Deletes the user whose id is read from "strUserID". The boolean outcome is boxed.
     */
    public Serializable deleteUser(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        String strUserID = this.getParameterString(xmlIn, "strUserID", null);
        try
        {
            retObj = new Boolean(getAdminSession().deleteUser(null, strUserID));
        }
        catch(Throwable thr)
        {       
           	return handleException(thr);
        }
        return (Serializable)retObj;
    }     
    
    /**
     * Deletes a report group by the Integer under "ReportGroupID". A missing key yields null,
     * which is passed on to the session.
     */
    public Serializable deleteReportGrp(IHYAXMLNodeGen xmlIn)
    { 	
    	Object retObj = null;
        Integer ReportGrpID = this.getParameterInteger(xmlIn, "ReportGroupID", null);
        try
        {
            retObj = new Boolean(getAdminSession().deleteReportGrp(null, ReportGrpID));
        }
        catch(Throwable thr)
        {       
           	return handleException(thr);
        }
        return (Serializable)retObj;
    } 
    
    /**
     * Deletes one report by the Integer under "reportID", using the same key spelling as
     * moveReportToReportGrp.
     */
    public Serializable deleteReport(IHYAXMLNodeGen xmlIn)
    { 	
    	Object retObj = null;
        Integer reportID = this.getParameterInteger(xmlIn, "reportID", null);
        try
        {
            retObj = new Boolean(getAdminSession().deleteReport(null, reportID));
        }
        catch(Throwable thr)
        {       
           	return handleException(thr);
        }
        return (Serializable)retObj;
    } 
    
    /**
     * Deletes the role named by "strRoleID" and returns the session's boolean as a Boolean.
     */
    public Serializable deleteRole(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        String strRoleID = this.getParameterString(xmlIn, "strRoleID", null);
        try
        {
            retObj = new Boolean(getAdminSession().deleteRole(null, strRoleID));
        }
        catch(Throwable thr)
        {       
           	return handleException(thr);
        }
        return (Serializable)retObj;
    }    
    
    /**
     * Deletes the user group named by "strUserGroupID", with the same boxing and error routing as
     * the other delete handlers.
     */
    public Serializable deleteUserGrp(IHYAXMLNodeGen xmlIn)
    {
       	Object retObj = null;
        String strUserGroupID = this.getParameterString(xmlIn, "strUserGroupID", null);
        try
        {
            retObj = new Boolean(getAdminSession().deleteUserGrp(null, strUserGroupID));
        }
        catch(Throwable thr)
        {
           	return handleException(thr);
        }
        return (Serializable)retObj;
    } 
    
    /**
     * Updates a role from the "SecRole" parameter. This is the same read as addRole, but here the
     * session's result is a boolean that gets boxed.
     */
    public Serializable updateRole(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        HYASecRole secRole=new HYASecRole();
        getParameterObject(xmlIn, "SecRole",secRole);
        try
        {
            retObj = new Boolean(getAdminSession().updateRole(null, secRole));
        }
        catch(Throwable thr)
        {       
        	return handleException(thr);
        }
        return (Serializable)retObj;
    }
    
    /**
     * Reads four strings (group id, database id, instance permission id and object link
     * properties) and passes them to the session in that order. Any missing key becomes null.
     */
    public Serializable updateDBForUserGrp(IHYAXMLNodeGen xmlIn)
    {
       	Object retObj = null;
       	String userGrpID = this.getParameterString(xmlIn, "strUserGroupID", null);
        String dbID = this.getParameterString(xmlIn, "strDBID", null);
        String instancePermID = this.getParameterString(xmlIn, "strInstancePermID", null);
        String objLinkProps = this.getParameterString(xmlIn, "strObjLinkProps", null);

        try
        {
            retObj = new Boolean(getAdminSession().updateDBForUserGrp(null, userGrpID, dbID, instancePermID, objLinkProps));
        }
        catch(Throwable thr)
        {
        	return handleException(thr);
        }
        return (Serializable)retObj;
    } 
    /**
     * Sets a user's permission on a report group. The group id is an Integer, while the user id
     * and the permission id are strings.
     */
    public Serializable updateReportGrpPermForUser(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        String strUserID = this.getParameterString(xmlIn, "strUserID", null);
        Integer reportGrpID = this.getParameterInteger(xmlIn, "ReportGroupID", null);
        String instancePermID = this.getParameterString(xmlIn, "strInstancePermID", null);
        try{
            // The argument order is user id, group id, then permission id. This matches the read
            // order.
            retObj = new Boolean(getAdminSession().updateReportGrpPermForUser(null, strUserID, reportGrpID, instancePermID));
        }
        catch(Throwable thr){ return handleException(thr);}
        return (Serializable)retObj;
    }     	
    
    /**
     * Updates a report group from "ReposReportGrp" and boxes the boolean outcome.
     */
    public Serializable updateReportGrp(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        HYAReposReportGrp secReposReportGrp=new HYAReposReportGrp();
        getParameterObject(xmlIn, "ReposReportGrp",secReposReportGrp);
        try
        {
            retObj = new Boolean(getAdminSession().updateReportGrp(null, secReposReportGrp));
        }
        catch(Throwable thr)
        {       
           	return handleException(thr);
        }
        return (Serializable)retObj;
    }
    
    /**
     * Updates a user group from "SecUserGrp". The session's boolean is boxed as in the other
     * update handlers.
     */
    public Serializable updateUserGrp(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        HYASecUserGrp userGrp=new HYASecUserGrp();
        getParameterObject(xmlIn, "SecUserGrp",userGrp);
        try
        {
            retObj = new Boolean(getAdminSession().updateUserGrp(null,userGrp));
        }
        catch(Throwable thr)
        {
        	return handleException(thr);
        }
        return (Serializable)retObj;
    }
    
    /**
     * Returns the session's user collection. The request node is not read at all.
     */
    public Serializable getUsers(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        try
        {
            // The Object cast only widens the type. Whether the value is Serializable is checked
            // by the cast at the return, which sits outside the try.
            retObj = (Object)getAdminSession().getUsers(null);
        }
        catch(Throwable thr)
        {
           	return handleException(thr);
        }
        return (Serializable)retObj;
    }
    
    /**
     * Lists the object-type permissions of the role in "strRoleID". The key is read before retObj
     * is declared, but the effect is the same as in the other handlers.
     */
    public Serializable getObjTypePermsForRole(IHYAXMLNodeGen xmlIn)
    {
       	String strRoleID = this.getParameterString(xmlIn, "strRoleID", null);
       	Object retObj = null;
        try
        {
            retObj = (Object)getAdminSession().getObjTypePermsForRole(null, strRoleID);
        }
        catch(Throwable thr)
        {
           return handleException(thr);
        }
        return (Serializable)retObj;
    } 
    
    /**
     * Fetches all object-instance permissions without reading any parameter, and returns the
     * session's value as is.
     */
    public Serializable getObjInstancePerms(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        try
        {
            retObj = (Object)getAdminSession().getObjInstancePerms(null);
        }
        catch(Throwable thr)
        {
           	return handleException(thr);
        }
        return (Serializable)retObj;
    } 
    
    /**
     * Fetches all object-type permissions. No parameters are read, and the result goes back
     * unchanged.
     */
    public Serializable getObjTypePerms(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        try
        {
            retObj = (Object)getAdminSession().getObjTypePerms(null);
        }
        catch(Throwable thr)
        {
           	return handleException(thr);
        }
        return (Serializable)retObj;
    }
    
    /**
     * Returns every role. Any Throwable from the session becomes the handleException result.
     */
    public Serializable getRoles(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        try
        {
            retObj = (Object)getAdminSession().getRoles(null);
        }
        catch(Throwable thr)
        {
           	return handleException(thr);
        }
        return (Serializable)retObj;
    }
    
    /**
     * Roles assigned directly to the user in "strUserID". getRolesForUsersGrps below asks for
     * roles that reach that user through groups.
     */
    public Serializable getRolesForUser(IHYAXMLNodeGen xmlIn)
    {
       	String strUserID = this.getParameterString(xmlIn, "strUserID", null);
       	Object retObj = null;
        try
        {
            retObj = (Object)getAdminSession().getRolesForUser(null, strUserID);
        }
        catch(Throwable thr)
        {
           	return handleException(thr);
        }
        return (Serializable)retObj;
    }    
    
    /**
     * Roles assigned to the user group in "strUserGroupID", returned as the session produced them.
     */
    public Serializable getRolesForUserGroup(IHYAXMLNodeGen xmlIn)
    {
       	String userGrpID = this.getParameterString(xmlIn, "strUserGroupID", null);
       	Object retObj = null;
        try
        {
            retObj = (Object)getAdminSession().getRolesForUserGroup(null, userGrpID);
        }
        catch(Throwable thr)
        {
           	return handleException(thr);
        }
        return (Serializable)retObj;
    }    
    
    /**
     * Returns all user groups without reading the request node.
     */
    public Serializable getUserGroups(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        try
        {
            retObj = (Object)getAdminSession().getUserGroups(null);
        }
        catch(Throwable thr)
        {
        	return handleException(thr);
        }
        return (Serializable)retObj;
    }  
    
    /**
     * Looks up a user from the credential in "Credential". The populated credential object is the
     * only argument besides the leading null.
     */
    public Serializable getCssUser(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        HYASecAuthenticationCredential cred
            = new HYASecAuthenticationCredential();
        getParameterObject(xmlIn, "Credential",cred);
        try
        {
            retObj = (Object)getAdminSession().getCssUser(null, cred);
        }
        catch(Throwable thr)
        {
           	return handleException(thr);
        }
        return (Serializable)retObj;
    }   
    
    /**
     * Lists the users known to the authentication server described by "AuthServer", using
     * "connectInfo". That string falls back to "" rather than null when absent.
     */
    public Serializable getUsersForAuthSrvr(IHYAXMLNodeGen xmlIn)
    {
       	// The empty list is only the starting value. It is overwritten by the session's answer, so
       	// a null answer from the session is returned as null.
       	List retObj = Collections.EMPTY_LIST;
        HYASecAuthSrvr authSrvr
            = new HYASecAuthSrvr();
        // The read result is ignored here, unlike getUserGroupsForAuthSrvr. A blank HYASecAuthSrvr
        // is sent when "AuthServer" is missing.
        getParameterObject(xmlIn, "AuthServer",authSrvr);
        String connectInfo= this.getParameterString(xmlIn, "connectInfo","");
        try
        {
            // A failing session call goes through handleException. The Serializable cast below
            // is outside the try.
            retObj = getAdminSession().getUsersForAuthSrvr(null, authSrvr, connectInfo);
        }
        catch(Throwable thr)
        {
            return handleException(thr);
        }
        return (Serializable)retObj;
    }
    
    /**
     * Lists the groups of the authentication server described by "AuthServer".
     */
    public Serializable getUserGroupsForAuthSrvr(IHYAXMLNodeGen xmlIn)
    {
    	List retObj = Collections.EMPTY_LIST;
        HYASecAuthSrvr authSrvr
            = new HYASecAuthSrvr();
        // If the server description cannot be read, the session is skipped and the shared empty
        // list is returned. An absent parameter therefore looks like a server with no groups.
        if (getParameterObject(xmlIn, "AuthServer",authSrvr)){
	        try
	        {
	            retObj = getAdminSession().getUserGroupsForAuthSrvr(null, authSrvr);
	        }
	        catch(Throwable thr)
	        {
	            return handleException(thr);
	        }
        }
        return (Serializable)retObj;
    }

    
    /**
     * Returns all external group mappings, the collection that the Css mapping handlers above add
     * to, change and remove.
     */
    public Serializable getAllExternGroupMappings(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        try
        {
            retObj = (Object)getAdminSession().getAllExternGroupMappings(null);
        }
        catch(Throwable thr)
        {
        	return handleException(thr);
        }
        return (Serializable)retObj;
    } 
    
    /**
     * User groups holding the role in "strRoleID". It is the reverse lookup of
     * getRolesForUserGroup.
     */
    public Serializable getUserGroupsForRole(IHYAXMLNodeGen xmlIn)
    {
		String roleID = this.getParameterString(xmlIn, "strRoleID", null);       	
		Object retObj = null;
        try
        {
            retObj = (Object)getAdminSession().getUserGroupsForRole(null, roleID);
        }
        catch(Throwable thr)
        {
           	return handleException(thr);
        }
        return (Serializable)retObj;
    }    
    
	/**
	 * Users holding the role in "strRoleID". It is the reverse lookup of getRolesForUser.
	 */
	public Serializable getUsersForRole(IHYAXMLNodeGen xmlIn)
    {
		String roleID = this.getParameterString(xmlIn, "strRoleID", null);       	
		Object retObj = null;
        try
        {
            retObj = (Object)getAdminSession().getUsersForRole(null, roleID);
        }
        catch(Throwable thr)
        {
           	return handleException(thr);
        }
        return (Serializable)retObj;
    } 
		
    /**
     * Members of the user group in "strUserGroupID", returned as the session built them.
     */
    public Serializable getUsersForUserGrp(IHYAXMLNodeGen xmlIn)
    {
    	String userGrpID = this.getParameterString(xmlIn, "strUserGroupID", null);
       	Object retObj = null;
        try
        {
            retObj = (Object)getAdminSession().getUsersForUserGrp(null, userGrpID);
        }
        catch(Throwable thr)
        {
           	return handleException(thr);
        }
        return (Serializable)retObj;
    } 
    
    /**
     * Returns every report group without reading the request node.
     */
    public Serializable getAllReportGroups(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        try
        {
            retObj = (Object)getAdminSession().getAllReportGroups(null);
        }
        catch(Throwable thr)
        {
           	return handleException(thr);
        }
        return (Serializable)retObj;
    }
    
	/**
	 * Report groups the user in "strUserID" belongs to directly. getReportGrpsForUsersGrps covers
	 * those reached through the user's groups.
	 */
	public Serializable getReportGroupsForUser(IHYAXMLNodeGen xmlIn)
    {
		String userID = this.getParameterString(xmlIn, "strUserID", null);       	
		Object retObj = null;
        try
        {
            retObj = (Object)getAdminSession().getReportGroupsForUser(null, userID);
        }
        catch(Throwable thr)
        {
        	return handleException(thr);
        }
        return (Serializable)retObj;
    }    
    
    /**
     * Report groups linked to the user group in "strUserGroupID".
     */
    public Serializable getReportGroupsForUserGrp(IHYAXMLNodeGen xmlIn)
    {
		String userGrp = this.getParameterString(xmlIn, "strUserGroupID", null);       	
		Object retObj = null;
        try
        {
            retObj = (Object)getAdminSession().getReportGroupsForUserGrp(null, userGrp);
        }
        catch(Throwable thr)
        {
           	return handleException(thr);
        }
        return (Serializable)retObj;
    } 
    
    /**
     * Reports in the group given by the Integer "ReportGroupID". A missing key passes null to the
     * session.
     */
    public Serializable getReports(IHYAXMLNodeGen xmlIn)
    {
		Integer reportGrpID = this.getParameterInteger(xmlIn, "ReportGroupID", null);       	
		Object retObj = null;
        try
        {
            retObj = (Object)getAdminSession().getReports(null, reportGrpID);
        }
        catch(Throwable thr)
        {
           	return handleException(thr);
        }
        return (Serializable)retObj;
    }
    
    /**
     * Databases linked to the user group in "strUserGroupID". addDBToUserGrp and
     * deleteDBFromUserGrp change this set.
     */
    public Serializable getDatabasesForUserGrp(IHYAXMLNodeGen xmlIn)
    {
		String userGrpID = this.getParameterString(xmlIn, "strUserGroupID", null); 
		Object retObj = null;
        try
        {
            retObj = (Object)getAdminSession().getDatabasesForUserGrp(null, userGrpID);
        }
        catch(Throwable thr)
        {
           	return handleException(thr);
        }
        return (Serializable)retObj;
    }     

	/**
	 * Fetches a single user group by the id in "strUserGroupID".
	 */
	public Serializable getUserGrp(IHYAXMLNodeGen xmlIn)
    {
		String userGrpID = this.getParameterString(xmlIn, "strUserGroupID", null);
	    Object retObj = null;
        try
        {
            retObj = (Object)getAdminSession().getUserGrp(null, userGrpID);
        }
        catch(Throwable thr)
        {
        	return handleException(thr);
        }
        return (Serializable)retObj;
    }  
		
	 /**
	  * Fetches a single user by the id in "strUserID".
	  */
	 public Serializable getUser(IHYAXMLNodeGen xmlIn)
    {
		String userID = this.getParameterString(xmlIn, "strUserID", null);
	    Object retObj = null;
        try
        {
            retObj = (Object)getAdminSession().getUser(null, userID);
        }
        catch(Throwable thr)
        {
        	return handleException(thr);
        }
        return (Serializable)retObj;
    }  
    
    /**
     * Object links for the object whose id is read from "strObjectID", a key no other handler here
     * uses.
     */
    public Serializable getObjectLinksForObject(IHYAXMLNodeGen xmlIn)
    {
    	String objID = this.getParameterString(xmlIn, "strObjectID", null);
		Object retObj = null;
        try
        {
            retObj = (Object)getAdminSession().getObjectLinksForObject(null, objID);
        }
        catch(Throwable thr)
        {
        	return handleException(thr);
        }
        return (Serializable)retObj;
    }  
    
    /**
     * Databases linked directly to the user in "strUserID".
     */
    public Serializable getDatabasesForUser(IHYAXMLNodeGen xmlIn)
    {
		String userID = this.getParameterString(xmlIn, "strUserID", null);       	
		Object retObj = null;
        try
        {
            retObj = (Object)getAdminSession().getDatabasesForUser(null, userID);
        }
        catch(Throwable thr)
        {
        	return handleException(thr);
        }
        return (Serializable)retObj;
    }     
    
    /**
     * Unlike getDatabasesForUser, this passes the user id to a session call that resolves
     * databases through that user's groups; the key is still "strUserID".
     */
    public Serializable getDatabasesForUsersGrps(IHYAXMLNodeGen xmlIn)
    {
		String userID = this.getParameterString(xmlIn, "strUserID", null);       	
		Object retObj = null;
        try
        {
            retObj = (Object)getAdminSession().getDatabasesForUsersGrps(null, userID);
        }
        catch(Throwable thr)
        {
        	return handleException(thr);
        }
        return (Serializable)retObj;
    }  
    
    /**
     * Report groups reached through the groups of the user in "strUserID".
     */
    public Serializable getReportGrpsForUsersGrps(IHYAXMLNodeGen xmlIn)
    {
		String userID = this.getParameterString(xmlIn, "strUserID", null);       	
		Object retObj = null;
        try
        {
            retObj = (Object)getAdminSession().getReportGrpsForUsersGrps(null, userID);
        }
        catch(Throwable thr)
        {
        	return handleException(thr);
        }
        return (Serializable)retObj;
    }    
    
    /**
     * Roles reached through the groups of the user in "strUserID". Compare getRolesForUser, which
     * takes the same key.
     */
    public Serializable getRolesForUsersGrps(IHYAXMLNodeGen xmlIn)
    {
		String userID = this.getParameterString(xmlIn, "strUserID", null);       	
		Object retObj = null;
        try
        {
            retObj = (Object)getAdminSession().getRolesForUsersGrps(null, userID);
        }
        catch(Throwable thr)
        {
        	return handleException(thr);
        }
        return (Serializable)retObj;
    }  
    
    /**
     * Asks whether the user in "strUserID" has admin rights and boxes the answer. Failures go
     * through handleException rather than yielding false.
     */
    public Serializable verifyAdminRights(IHYAXMLNodeGen xmlIn)
    {
    	String userID = this.getParameterString(xmlIn, "strUserID", null);
    	Object retObj = null;
        try
        {
            retObj = new Boolean(getAdminSession().verifyAdminRights(null,userID));
        }
        catch(Throwable thr)
        {
            return handleException(thr);
        }
        return (Serializable)retObj;
    } 

    /**
     * Returns the session's default authentication server object, or the handleException result if
     * the call throws.
     */
    public Serializable getDefaultAuthSrvr(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        try
        {
            retObj = (Object)getAdminSession().getDefaultAuthSrvr(null);
        }
        catch(Throwable thr)
        {
         	return handleException(thr);
        }
        return (Serializable)retObj;
    } 
    
    /**
     * Passes the "boolCssEnabled" flag, which is false when absent, to the session.
     */
    public Serializable setCssEnabled(IHYAXMLNodeGen xmlIn)
    {
    	boolean bCssEnabled = this.getParameterBoolean(xmlIn, "boolCssEnabled", false);
    	try
        {
            getAdminSession().setCssEnabled(null, bCssEnabled);
            // The variable is reused as the success flag, so any call that returns normally
            // answers true. For example, a request with boolCssEnabled=false disables the setting
            // and still returns Boolean true.
            bCssEnabled = true;
        }
        catch(Throwable thr)
        {
         	return handleException(thr);
        }
        return new Boolean(bCssEnabled);
    } 
    
    /**
     * Sets the default authentication server from "AuthServer" and returns true once the session
     * call completes.
     */
    public Serializable setDefaultAuthSrvr(IHYAXMLNodeGen xmlIn)
    { 
    	boolean bRC = false;
        HYASecAuthSrvr secAuthSrvr = new HYASecAuthSrvr();
    	// When the parameter cannot be read, null is sent to the session instead of a blank
    	// object. This is the only handler here that converts a failed read into a null argument.
    	if (!getParameterObject(xmlIn, "AuthServer",secAuthSrvr))
    		secAuthSrvr = null;
    	try
        {
            getAdminSession().setDefaultAuthSrvr(null, secAuthSrvr);
            bRC = true;
        }
        catch(Throwable thr)
        {
          	return handleException(thr);
        }
        return new Boolean(bRC);
    } 
    
    /**
     * Returns the session's configuration file value with no parameters read.
     */
    public Serializable getCssConfigFile(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
        try
        {
            retObj = (Object)getAdminSession().getCssConfigFile(null);
        }
        catch(Throwable thr)
        {
         	return handleException(thr);
        }
        return (Serializable)retObj;
    } 
    
    /**
     * Stores the configuration file name and answers true if no Throwable occurs. The session
     * call's own return value is not used.
     */
    public Serializable setCssConfigFile(IHYAXMLNodeGen xmlIn)
    {
    	boolean bRC = false;
        // A missing "FileName" key yields "" rather than null, so the session always receives a
        // non-null string from this read.
        String strFile = this.getParameterString(xmlIn, "FileName", "");
        try
        {
            getAdminSession().setCssConfigFile(null, strFile);
            bRC = true;
        }
        catch(Throwable thr)
        {
          	return handleException(thr);
        }
        return new Boolean(bRC);
    } 
    
    /**
     * Creates an authentication server from "AuthServer" and answers whether the call ran.
     */
    public Serializable createAuthSrvr(IHYAXMLNodeGen xmlIn)
    {
    	boolean bRC = false;
        HYASecAuthSrvr secAuthSrvr=new HYASecAuthSrvr();
        // If the server description is absent, nothing is created and Boolean false is returned
        // without any error routing.
        if (getParameterObject(xmlIn, "AuthServer",secAuthSrvr)){
	        try
	        {
	            getAdminSession().createAuthSrvr(null, secAuthSrvr);
	            bRC = true;
	        }
	        catch(Throwable thr)
	        {
	           	return handleException(thr);
	        }
        }
        return new Boolean(bRC);
    } 
    
    /**
     * Same guarded flow as createAuthSrvr for updates. The answer is false when "AuthServer" is
     * missing, true after a normal return, or the handleException result on a throw.
     */
    public Serializable updateAuthSrvr(IHYAXMLNodeGen xmlIn)
    {
    	boolean bRC = false;
        HYASecAuthSrvr secAuthSrvr = new HYASecAuthSrvr();
        if (getParameterObject(xmlIn, "AuthServer",secAuthSrvr)){
	        try
	        {
	            getAdminSession().updateAuthSrvr(null, secAuthSrvr);
	            bRC = true;
	        }
	        catch(Throwable thr)
	        {
	          	return handleException(thr);
	        }
        }
        return new Boolean(bRC);
    } 
    
    /**
     * Reads the password expiration interval as a primitive int from the session.
     */
    public Serializable getPwdExpirationInterval(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
    	try
        {
            int iPwdExpInterval = getAdminSession().getPwdExpirationInterval(null);
            // Boxing into Integer happens inside the try, so retObj stays null only if the session
            // throws, and that path returns early.
            retObj = new Integer(iPwdExpInterval);
        }
        catch(Throwable thr)
        {
           	return handleException(thr);
        }
        return (Serializable)retObj;
    }
    
    
    /**
     * Sets the password expiration interval from "PwdExpireInterval" and boxes the session's
     * boolean.
     */
    public Serializable setPwdExpirationInterval(IHYAXMLNodeGen xmlIn)
    {  
    	Object retObj = null;
        // The default here is Integer 0, so a request without the key sends 0 rather than null.
        Integer iPwdExpireInterval = this.getParameterInteger(xmlIn,"PwdExpireInterval",new Integer(0));
        try
        {
            retObj = new Boolean(getAdminSession().setPwdExpirationInterval(null, iPwdExpireInterval));
        }
        catch(Throwable thr)
        {
            return handleException(thr);
        }
        return (Serializable)retObj;
    }
    
    
    /**
     * Returns the mail server string from the session. A null string comes back as null, because
     * the cast does not reject it.
     */
    public Serializable getMailServer(IHYAXMLNodeGen xmlIn)
    {
    	Object retObj = null;
    	try
        {
            String mailServer = getAdminSession().getMailServer(null);
            retObj = (Object) mailServer;
        }
        catch(Throwable thr)
        {
          	return handleException(thr);
        }
        return (Serializable)retObj;
    }

    
    /**
     * Sets the mail server from "MailServer" and returns the session's boolean as a Boolean.
     */
    public Serializable setMailServer(IHYAXMLNodeGen xmlIn)
    {  
    	Object retObj = null;
        // A missing key gives "", so the session receives an empty string rather than null.
        String strMailServer = this.getParameterString(xmlIn,"MailServer", "");  
        try
        {
            retObj = new Boolean(getAdminSession().setMailServer(null, strMailServer));
        }
        catch(Throwable thr)
        {
            return handleException(thr);
        }
        return (Serializable)retObj;
    }  
    
    //
	// All superclass methods implemented below
	//  
 
    public Serializable getReportGroupByName(IHYAXMLNodeGen nodeIn)
    {
    	// This method and the overrides that follow call super with the same node and return its
    	// result unchanged. They add no parameter handling or exception routing of their own.
    	return super.getReportGroupByName(nodeIn);
    }
    public Serializable getNewDatabasesFromServer(IHYAXMLNodeGen nodeIn)
    {
    	return super.getNewDatabasesFromServer(nodeIn);
    }
    public Serializable getHFMApplicationsFromServer(IHYAXMLNodeGen nodeIn)
    {
    	return super.getHFMApplicationsFromServer(nodeIn);
    }
    public Serializable saveDatabases(IHYAXMLNodeGen nodeIn)
    {
    	return super.saveDatabases(nodeIn);
    }
    public Serializable updateUser(IHYAXMLNodeGen nodeIn)
    {
    	return super.updateUser(nodeIn);
    }
    public Serializable updatePasswordForUser(IHYAXMLNodeGen nodeIn)
    {
    	return super.updatePasswordForUser(nodeIn);
    }
    public Serializable updateDBForUser(IHYAXMLNodeGen nodeIn)
    {
    	return super.updateDBForUser(nodeIn);
    }
    public Serializable addDBToUser(IHYAXMLNodeGen nodeIn)
    {
    	return super.addDBToUser(nodeIn);
    }
    public Serializable deleteDBFromUser(IHYAXMLNodeGen nodeIn)
    {
    	return super.deleteDBFromUser(nodeIn);
    }
    public Serializable updateReportGrpPermForUserGrp(IHYAXMLNodeGen nodeIn)
    {
    	return super.updateReportGrpPermForUserGrp(nodeIn);
    }
    public Serializable updateReportGroupProps(IHYAXMLNodeGen nodeIn)
    {
    	return super.updateReportGroupProps(nodeIn);
    }
    public Serializable deleteUserGrpFromReportGrp(IHYAXMLNodeGen nodeIn)
    {
    	return super.deleteUserGrpFromReportGrp(nodeIn);
    }
    public Serializable getDatabases(IHYAXMLNodeGen nodeIn)
    {
    	return super.getDatabases(nodeIn);
    }
    public Serializable getAliasTableNames(IHYAXMLNodeGen nodeIn)
    {
    	return super.getAliasTableNames(nodeIn);
    }
    public Serializable getDatabaseByName(IHYAXMLNodeGen nodeIn)
    {
    	return super.getDatabaseByName(nodeIn);
    }
    public Serializable getAllDatabases(IHYAXMLNodeGen nodeIn)
    {
    	return super.getAllDatabases(nodeIn);
    }
    public Serializable addUserGrpToReportGrp(IHYAXMLNodeGen nodeIn)
    {
    	return super.addUserGrpToReportGrp(nodeIn);
    }
    public Serializable getDatabase(IHYAXMLNodeGen nodeIn)
    {
    	return super.getDatabase(nodeIn);
    }
    public Serializable getUserGroupsForUser(IHYAXMLNodeGen nodeIn)
    {
    	return super.getUserGroupsForUser(nodeIn);
    }
    public Serializable getReposReportGrp(IHYAXMLNodeGen nodeIn)
    {
    	return super.getReposReportGrp(nodeIn);
    }
    /**
     * The SSOLAP open and close handlers are forwarded the same way, so they behave exactly as in
     * HYASSXUserSession.
     */
    public Serializable closeSSOLAP(IHYAXMLNodeGen nodeIn)
    {
    	return super.closeSSOLAP(nodeIn);
    }
    public Serializable createSSOLAP(IHYAXMLNodeGen nodeIn)
    {
    	return super.createSSOLAP(nodeIn);
    }
    public Serializable deleteDatabaseConnection(IHYAXMLNodeGen nodeIn)
    {
    	return super.deleteDatabaseConnection(nodeIn);
    }
    public Serializable saveUserProps(IHYAXMLNodeGen nodeIn)
    {
    	return super.saveUserProps(nodeIn);
    }
    public Serializable reportNameExists(IHYAXMLNodeGen nodeIn)
    {
    	return super.reportNameExists(nodeIn);
    }
    public Serializable updateReportProps(IHYAXMLNodeGen nodeIn)
    {
    	return super.updateReportProps(nodeIn);
    }
    public Serializable listReportGroups(IHYAXMLNodeGen nodeIn)
    {
    	return super.listReportGroups(nodeIn);
    }
    public Serializable listReports(IHYAXMLNodeGen nodeIn)
    {
    	return super.listReports(nodeIn);
    }
    public Serializable getReportGroupByID(IHYAXMLNodeGen nodeIn)
    {
    	return super.getReportGroupByID(nodeIn);
    }
    public Serializable getReportByName(IHYAXMLNodeGen nodeIn)
    {
    	return super.getReportByName(nodeIn);
    }
    public Serializable getServerProps(IHYAXMLNodeGen nodeIn)
    {
    	return super.getServerProps(nodeIn);
    }
    public Serializable getAuthServers(IHYAXMLNodeGen nodeIn)
    {
    	return super.getAuthServers(nodeIn);
    }
    public Serializable loadReport(IHYAXMLNodeGen nodeIn)
    {
    	return super.loadReport(nodeIn);
    }
    public Serializable saveReport(IHYAXMLNodeGen nodeIn)
    {
    	return super.saveReport(nodeIn);
    }
    public Serializable saveReportAs(IHYAXMLNodeGen nodeIn)
    {
    	return super.saveReportAs(nodeIn);
    }
    public Serializable deleteReports(IHYAXMLNodeGen nodeIn)
    {
    	return super.deleteReports(nodeIn);
    }
    public Serializable deleteReportGroup(IHYAXMLNodeGen nodeIn)
    {
    	return super.deleteReportGroup(nodeIn);
    }
    public Serializable getUserRolePerms(IHYAXMLNodeGen nodeIn)
    {
    	return super.getUserRolePerms(nodeIn);
    }
    public Serializable getColumnsForSQLQuery(IHYAXMLNodeGen nodeIn)
    {
    	return super.getColumnsForSQLQuery(nodeIn);
    }
	
    //
    // License utilities
    //
    public Serializable getSessionInfo(IHYAXMLNodeGen nodeIn) {
		// Builds a four-line license summary from the cache's license manager. There is no
		// try/catch, so a failure in any getter propagates to the caller.
		List<String> lst = new ArrayList<String>();
		// Each entry starts with a newline so that the entries can be concatenated as separate
		// lines. A licensed user count of 25, for example, becomes "\nNumber of Licensed Users:
		// 25".
		lst.add("\nLicense: "+getSSCache().getLicenseManager().getGlobalProp("LicenseKey"));
		lst.add("\nNumber of Licensed Users: " + getSSCache().getLicenseManager().getLicensedUsers());
		lst.add("\nEvaluation License: " + getSSCache().getLicenseManager().isDatedEvaluationLicense());
		lst.add("\nLicense Date Expiration: " + getSSCache().getLicenseManager().getEvalutionDate());
		// The cast succeeds because the list is an ArrayList, which implements Serializable; a
		// List-typed variable alone would not guarantee that.
		return (Serializable)lst;
	}
    
    //
    //	JDBC Connection Info
    //   
    public Serializable testJDBCConnection(IHYAXMLNodeGen xmlIn)
    {
    	// The JDBC connection test is left entirely to the superclass, which receives the same
    	// node.
    	return super.testJDBCConnection(xmlIn);
    }
    
    public Serializable getServerInfo(IHYAXMLNodeGen xmlIn)
    {
    	return super.getServerInfo(xmlIn);
    }
    
    //
    //HFM utilities
    //
    public Serializable isHFMPlugInSupported(IHYAXMLNodeGen xmlIn){
    	// The HFM plug-in check is also forwarded unchanged to HYASSXUserSession.
    	return super.isHFMPlugInSupported(xmlIn);
    }
}//end of HYASSXAdminSession class
