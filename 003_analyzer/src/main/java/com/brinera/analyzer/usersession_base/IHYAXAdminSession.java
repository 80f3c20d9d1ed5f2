package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.List;

/**
 * Administration calls for users, user groups, roles, permissions, report groups, databases and
 * the authentication server. Every method takes the calling transmit listener first and declares
 * HYAException. Returned lists are untyped, so callers cast each element to the class named in
 * that method's description.
 */
public interface IHYAXAdminSession extends IHYAXBaseSession {
    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Konstanten
    ///////////////////////////////////////////////////////////////////////////////////////////////

	public final static String	XMLTAG_ISUNIQUELOGINNAME				="isUniqueLoginName"; 
    /**
     * Each XMLTAG value is spelled exactly like the method of the same name declared below. The
     * spelling mixes Grp and Group, as in getUsersForUserGrp versus getRolesForUserGroup, so copy
     * values rather than rebuild them from the constant names.
     */
    public final static String  XMLTAG_ISUNIQUEUSERGROUPNAME            ="isUniqueUserGroupName";
    public final static String  XMLTAG_ISUNIQUEROLENAME                 ="isUniqueRoleName";
    public final static String  XMLTAG_ADDUSER                          ="addUser";
    /**
     * Report-group tags use "Grp" here, while the report-group getters further down use "Groups",
     * e.g. getAllReportGroups.
     */
    public final static String  XMLTAG_ADDREPORTGROUP                   ="addReportGrp";
    public final static String  XMLTAG_ADDUSERGROUP                     ="addUserGrp";
	public final static String  XMLTAG_ADDDBTOUSERGROUP                 ="addDBToUserGrp";
    public final static String  XMLTAG_ADDUSERTOUSERGROUP               ="addUserToUserGrp";
	public final static String  XMLTAG_ADDOBJTYPEPERMTOROLE             ="addObjTypePermToRole";
    public final static String  XMLTAG_ADDROLE                          ="addRole";
    public final static String  XMLTAG_ADDROLETOUSER                    ="addRoleToUser";
	public final static String  XMLTAG_ADDROLETOUSERGROUP               ="addRoleToUserGrp";
    public final static String  XMLTAG_ADDUSERTOREPORTGROUP             ="addUserToReportGrp";
    public final static String  XMLTAG_MOVEREPORTTOREPORTGROUP          ="moveReportToReportGrp";
    public final static String  XMLTAG_UPDATEUSERGROUP                  ="updateUserGrp";
    public final static String  XMLTAG_UPDATEREPORTGROUPPERMFORUSER     ="updateReportGrpPermForUser";
    public final static String  XMLTAG_UPDATEDBFORUSERGROUP             ="updateDBForUserGrp";                  
    public final static String  XMLTAG_UPDATEROLE                       ="updateRole";                  
	public final static String  XMLTAG_UPDATEREPORTGRP                  ="updateReportGrp";
	public final static String  XMLTAG_DELETEUSER                       ="deleteUser";
    public final static String  XMLTAG_DELETEROLEFROMUSER               ="deleteRoleFromUser";
    public final static String  XMLTAG_DELETEROLEFROMUSERGROUP          ="deleteRoleFromUserGrp";
    public final static String  XMLTAG_DELETEUSERFROMUSERGROUP          ="deleteUserFromUserGrp";
    public final static String  XMLTAG_DELETEUSERFROMREPORTGROUP        ="deleteUserFromReportGrp";
    public final static String  XMLTAG_DELETEDBFROMUSERGROUP            ="deleteDBFromUserGrp";
    public final static String  XMLTAG_DELETEUSERGROUP                  ="deleteUserGrp";
    public final static String  XMLTAG_DELETEROLE                       ="deleteRole";
    public final static String  XMLTAG_DELETEOBJTYPEPERMFORROLE        ="deleteObjTypePermForRole";
	public final static String	XMLTAG_GETUSER                          ="getUser";
	public final static String	XMLTAG_GETUSERS                         ="getUsers";
	public final static String	XMLTAG_GETOBJINSTANCEPERMS              ="getObjInstancePerms";
	public final static String	XMLTAG_GETOBJTYPEPERMS                  ="getObjTypePerms";
	public final static String	XMLTAG_GETOBJTYPEPERMSFORROLE           ="getObjTypePermsForRole";
	public final static String	XMLTAG_GETROLESFORUSER                  ="getRolesForUser";
    public final static String	XMLTAG_GETUSERGROUPS                    ="getUserGroups";
    /**
     * The value is "getUserGrp", although the constant name ends in USERGROUP.
     */
    public final static String	XMLTAG_GETUSERGROUP							="getUserGrp";
    public final static String	XMLTAG_GETUSERSFORROLE	                ="getUsersForRole";
    public final static String	XMLTAG_GETUSERGROUPSFORROLE             ="getUserGroupsForRole";
    public final static String	XMLTAG_GETROLESFORUSERGROUP             ="getRolesForUserGroup";
    public final static String	XMLTAG_GETROLES                         ="getRoles";
    public final static String  XMLTAG_GETALLDATABASES                  ="getAllDatabases";
    public final static String	XMLTAG_GETDATABASES                     ="getDatabases";
    public final static String	XMLTAG_GETDATABASESFORUSER              ="getDatabasesForUser";
    public final static String	XMLTAG_GETDATABASESFORUSERGROUP         ="getDatabasesForUserGrp";
    /**
     * getDatabasesForUsersGrps and getDatabasesForUserGrp on the line above are different calls
     * that differ only by the letter s.
     */
    public final static String	XMLTAG_GETDATABASESFORUSERSGROUPS       ="getDatabasesForUsersGrps";
    public final static String	XMLTAG_GETREPORTGRPSFORUSERSGROUPS      ="getReportGrpsForUsersGrps";
    public final static String	XMLTAG_GETROLESFORUSERSGROUPS           ="getRolesForUsersGrps";
    public final static String	XMLTAG_GETALLREPORTGROUPS               ="getAllReportGroups";
    public final static String	XMLTAG_GETREPORTGROUPSFORUSER           ="getReportGroupsForUser";
    public final static String	XMLTAG_GETREPORTGROUPSFORUSERGRP        ="getReportGroupsForUserGrp";
    public final static String	XMLTAG_GETUSERSFORUSERGROUP             ="getUsersForUserGrp";
    public final static String	XMLTAG_GETREPORTS                       ="getReports";
	public final static String  XMLTAG_GETNEWDATABASESFROMSERVER        ="getNewDatabasesFromServer";
	
	public final static String  XMLTAG_SAVEDATABASECONNECTIONS	        ="saveDatabaseConnections";
	
    public final static String	XMLTAG_VERIFYADMINRIGHTS				="verifyAdminRights";
	public final static String	XMLTAG_GETOBJECTLINKSFOROBJECT			="getObjectLinksForObject";
    /**
     * The values spell out Authentication and PwdExpiration, while the constant names abbreviate
     * them.
     */
    public final static String	XMLTAG_GETAUTHSERVER                    ="getAuthenticationServer";
	public final static String	XMLTAG_SETAUTHSERVER                    ="setAuthenticationServer";
	public final static String	XMLTAG_GETPWDEXPINTERVAL                ="getPwdExpirationInterval";
	public final static String	XMLTAG_SETPWDEXPINTERVAL                ="setPwdExpirationInterval";

	// Parameter-Namen

	public final static String  PARAMTAG_STRLOGINNAME                   ="strLoginName";
    /**
     * When used as paramName with the HYAX_Base helpers, a name gets the "param" prefix, so this
     * one becomes the node "paramstrUserGroupName".
     */
    public final static String  PARAMTAG_STRUSERGROUPNAME               ="strUserGroupName";
    public final static String  PARAMTAG_STRROLENAME                    ="strRoleName";
    /**
     * Object parameters start with an upper-case letter and have no str prefix, unlike the string
     * parameters around them.
     */
    public final static String  PARAMTAG_SECROLE                        ="SecRole";
    public final static String	PARAMTAG_STRROLEID                      ="strRoleID";
    public final static String	PARAMTAG_STRPERMID                      ="strPermID";
	public final static String	PARAMTAG_STROBJECTID                    ="strObjectID";
	public final static String  PARAMTAG_SECUSERGROUP                   ="SecUserGrp"; 

	public final static String  PARAMTAG_AUTHSERVER                     ="AuthServer"; 
	public final static String  PARAMTAG_PWDEXPIREINTERVAL              ="PwdExpireInterval"; 
	public final static String  PARAMTAG_REPOSREPORTGROUP               ="ReposReportGrp";

   	/** 
	 *  Ermittelt, ob ein Benutzer noch nicht vergeben ist. 
	 *
	 */	
	public boolean isUniqueLoginName(IHYATransmitListener srcTransmit, String strLoginName) throws HYAException;
	
	
    /**
     * Ermittle, ob Usergroup mit dem Namen schon vorhanden ist.
     *
     * @param strUsergroupName Name der Usergroup
     * @return true: Usergroup nicht vorhanden; false: Usergroup schon vergeben
     */
	public boolean isUniqueUserGroupName(IHYATransmitListener srcTransmit, String strUsergroupName) throws HYAException;
	

    /**
     * Ermittle, ob Rolle mit dem Namen schon vorhanden ist.
     *
     * @param strRoleName neuer Rollenname
     * @return boolean: true wenn Rolle nicht vorhanden; false wenn bereits vergeben
     */
	public boolean isUniqueRoleName(IHYATransmitListener srcTransmit, String strRoleName) throws HYAException;
	

   /** 
     *  Erzeugt ein neues SecRole-Objekt
     *
     * @param role HYASecRole-Objekt mit Rolen-Eigenschaften
     * @return das geaenderte Rollen-Objekt (nicht null)
     */

    public HYASecRole addRole(IHYATransmitListener srcTransmit, HYASecRole role) throws HYAException;

    /** 
     *  Informiert, dass Recht entfernt werden soll.
     *
     * @param strRoleID Id der Rolle
     * @param strPermID Id der zu entfernenden Berechtigung
     *
     * @return boolean: true wenn erfolgreich, false wenn nicht
     */
	public boolean deleteObjTypePermForRole(IHYATransmitListener srcTransmit, String strRoleID, String strPermID) throws HYAException;

    /** 
     *  Fuegt einer Rolle ein Recht hinzu.
     *
     * @param strRoleID Id der Rolle
     * @param strPermID Id der hinzuzufuegenden Berechtigung
     *
     * @return boolean: true wenn erfolgreich, false wenn nicht
     */
	public boolean addObjTypePermToRole(IHYATransmitListener srcTransmit, String strRoleID, String strPermID) throws HYAException;


    /**
     *  Fuegt einen User einer Gruppe hinzu
     * 
     * @param strLoginName Login-Name des Benutzers
     * @param strUserGroupName Name der Usergroup, der der User hinzugefuegt werden soll
     *
     * @return boolean: true wenn erfolgreich, false wenn nicht
     */
	public boolean addUserToUserGrp(IHYATransmitListener srcTransmit, String strLoginName, String strUserGroupName) throws HYAException;


    /** 
     *  Erzeugt eine neue Usergruppe
     *
     * @param usergrp SecUserGroup-Objekt mit Usergruppen-Eigenschaften
     * @return das neue Usergruppen-Objekt
     */

    public HYASecUserGrp addUserGrp(IHYATransmitListener srcTransmit, HYASecUserGrp usergrp) throws HYAException;

    
    /**
     * Erzeugt einen neuen Bericht(ordner)
     *
     * @param rrg Repository-Berichtsgruppe
     * @return Repository-Berichtsgruppe
     */
    public HYAReposReportGrp addReportGrp (IHYATransmitListener srcTransmit, HYAReposReportGrp rrg) throws HYAException;
    

    /**
     * Fügt einem User eine Rolle mit gegebenem Namen hinzu.
     *
     * @param strRoleName Name der hinzuzufuegenden Rolle
     * @param strLoginName Login-Name des Benutzers
     *
     * @return boolean: true wenn erfolgreich, false wenn nicht
     */
	public boolean addRoleToUser(IHYATransmitListener srcTransmit, String strRoleName, String strLoginName) throws HYAException;

    /** 
     *  Fuegt einer Usergruppe eine Rolle mit gegebenem Namen hinzu
     *
     * @param strRoleName Name der Rolle, die hinzugefuegt werden soll
     * @param strUserGroupName Name der Usergruppe, deren Rollenliste erweitert werden soll
     *
     * @return boolean: true wenn erfolgreich, false wenn nicht
     */
	public boolean addRoleToUserGrp(IHYATransmitListener srcTransmit, String strRoleName, String strUserGroupName) throws HYAException;
    
	/**
	 * Unlike the other add methods this returns a String, not a boolean. It takes the user group
	 * first and the database second, the same order as deleteDBFromUserGrp and updateDBForUserGrp.
	 */
	public String addDBToUserGrp(IHYATransmitListener srcTransmit, String strUserGroupName, String strDBName) throws HYAException;


    /** 
     *  Fuegt einen User hinzu.
     *
     * @param user SecUser-Objekt mit User-eigenschaften
     * @return die veraenderten User-Prefs.-Werte
     */
    public HYASecUser addUser(IHYATransmitListener srcTransmit, HYASecUser user) throws HYAException;
	
	
    /** 
     *  Löscht die Zuordnung eines Usergruppen-Rollenpaars.
     *
     * @param strRoleName Name der Rolle
     * @param strUserGroupName Name der Usergruppe
     * @return boolean true wenn erfolgreich, false wenn nicht
     */
    
	public boolean deleteRoleFromUserGrp(IHYATransmitListener srcTransmit, String strRoleName, String strUserGroupName) throws HYAException;

	
	/**
	 * Report and report-group ids are Integer, not int, so null can be passed.
	 * HYAX_Base.setMethodParameterInteger writes no parameter for a null value.
	 */
	public boolean moveReportToReportGrp(IHYATransmitListener srcTransmit, Integer reportID, Integer reportGrpID) throws HYAException;
    
	
	/**
	 * Report-group id comes first and login name second. This is the reverse of addUserToUserGrp,
	 * which takes the login name first. deleteUserFromReportGrp uses the same order as this
	 * method.
	 */
	public boolean addUserToReportGrp(IHYATransmitListener srcTransmit, Integer reportGrpID, String strLoginName) throws HYAException;
    
	
	public boolean deleteUserFromReportGrp(IHYATransmitListener srcTransmit, Integer reportGrpID, String strLoginName) throws HYAException;
    
	
	/**
	 * Role name first, login name second, as in addRoleToUser. Both are Strings, so swapped
	 * arguments still compile.
	 */
	public boolean deleteRoleFromUser(IHYATransmitListener srcTransmit, String strRoleName, String strLoginName) throws HYAException;

    
	/**
	 * Same argument order as addDBToUserGrp, but it returns a boolean instead of that method's
	 * String.
	 */
	public boolean deleteDBFromUserGrp(IHYATransmitListener srcTransmit, String strUserGroupName, String strDBName) throws HYAException;

    /** 
     *  Entfernt einen User aus einer Gruppe
     *
     * @param strLoginName Login-Name des zu loeschenden Benutzers
     * @param strUserGroupName Name der Usergruppe, von der der User geloescht werden soll
     *
     * @return boolean: true wenn erfolgreich, false wenn nicht
     */

	public boolean deleteUserFromUserGrp(IHYATransmitListener srcTransmit, String strLoginName, String strUserGroupName) throws HYAException;
	
    /** 
     *  Löscht einen User
     *
     * @param strLoginName String Name des Users.
     */
	public boolean deleteUser(IHYATransmitListener srcTransmit, String strLoginName) throws HYAException;
    
	
    /**
     * Identifies the group by its Integer id only, while updateReportGrp takes the whole
     * HYAReposReportGrp.
     */
    public boolean deleteReportGrp(IHYATransmitListener srcTransmit, Integer reportGrpID) throws HYAException;
    
    
	/**
	 * Takes the same kind of Integer report id that moveReportToReportGrp takes as its first
	 * argument.
	 */
	public boolean deleteReport(IHYATransmitListener srcTransmit, Integer reportID) throws HYAException;
    
    
    /** 
     *  Löscht eine Rolle.
     *
     * @param strRoleName Rolle.
     */
	public boolean deleteRole(IHYATransmitListener srcTransmit, String strRoleName) throws HYAException;

    /** 
     *  Löscht eine existierende Usergruppe.
     *
     * @param strUserGroupName Name der Usergruppe.
     */    
	public boolean deleteUserGrp(IHYATransmitListener srcTransmit, String strUserGroupName) throws HYAException;
    
	
    /**
     *  Update Role.
     * 
     *  @param roleObj SecRole-Object
     */
	public boolean updateRole(IHYATransmitListener srcTransmit, HYASecRole roleObj) throws HYAException;


    /**
     *  Update Datenbank für Usergruppe.
     */
	public boolean updateDBForUserGrp(IHYATransmitListener srcTransmit, String strUserGroupName, String strDBName, String strDBLoginName, String strDBPassword) throws HYAException;

	
	/**
	 * Login name, then report-group id, then the permission as a String. addUserToReportGrp takes
	 * the same two keys in the opposite order.
	 */
	public boolean updateReportGrpPermForUser(IHYATransmitListener srcTransmit, String strLoginName, Integer reportGrpID, String reportGrpPerm) throws HYAException;


	/**
	 * Takes the full HYASecUserGrp, while the delete and membership methods identify a group by
	 * its name only.
	 */
	public boolean updateUserGrp(IHYATransmitListener srcTransmit, HYASecUserGrp usergrp) throws HYAException;
    
	
	/**
	 * Takes the full HYAReposReportGrp, while deleteReportGrp takes only its Integer id.
	 */
	public boolean updateReportGrp(IHYATransmitListener srcTransmit, HYAReposReportGrp reportGrp) throws HYAException;
    

    /** 
     * Ermittelt eine Liste von User-eigenschaften
     *
     * @return Liste von  SecUser-Objecten
     */

    public List getUsers(IHYATransmitListener srcTransmit) throws HYAException;
	

    /** 
     * Ermittelt eine Liste von Rechten einer bestimmten Rolle
     *
     * @param strRolename String mit Rollenname
     * @return Liste von  SecObjTypePerm-Objecten
     */

    public List getObjTypePermsForRole(IHYATransmitListener srcTransmit, String strRolename) throws HYAException;
	

    /** 
     * Ermittelt eine Liste von konkreten Objektrechten
     *
     * @return Liste von  SecObjInstPerm-Objecten
     */

    public List getObjInstancePerms(IHYATransmitListener srcTransmit) throws HYAException;
	

    /** 
     * Ermittelt eine Liste von Objekttyp-RECHTE-Defs
     *
     * @return Liste von  ObjTypePermDef-Objecten
     */

    public List getObjTypePerms(IHYATransmitListener srcTransmit) throws HYAException;
	

    /** 
     * Ermittelt eine Liste von Rollen
     *
     * @return Liste von  HYASecRole-Objecten
     */

    public List getRoles(IHYATransmitListener srcTransmit) throws HYAException;
	

    /** 
     * Ermittelt die Liste der Rollen-Objekte eines bestimmten Users
     *
     * @param strLoginName Login-Name des Benutzers
     * @return Liste von  HYASecRole-Objecten
     */

    public List getRolesForUser(IHYATransmitListener srcTransmit, String strLoginName) throws HYAException;

    
    /**
     * Ermittelt Liste von Rollen einer Usergruppe.
     * 
     * @param strUserGroupName Name der Usergruppe
     * @return Liste von HYASecRole-Objekten
     */
    public List getRolesForUserGroup(IHYATransmitListener srcTransmit, String strUserGroupName) throws HYAException;
	

    /** 
     * Ermittelt eine Liste von Usergroup-eigenschaften
     *
     * @return Liste von  SecUserGroup-Objecten
     */

    public List getUserGroups(IHYATransmitListener srcTransmit) throws HYAException;
	

    /** 
     * Ermittelt eine Liste von Usergroups, in denen eine Rolle vergeben worden ist
     *
     * @param strRolename String mit Rollenname
     * @return Liste von  SecUserGroup-Objecten
     */

    public List getUserGroupsForRole(IHYATransmitListener srcTransmit, String strRolename) throws HYAException;

    /**
     * Ermittle alle User, in denen eine Rolle vergeben worden ist
     *
     * @param strRolename Rolle
     * @return Liste von SecUser-Objekten, die die Rolle besitzen.
     */
    public List getUsersForRole(IHYATransmitListener srcTransmit, String strRolename) throws HYAException;

    
    /**
     * Ermittelt eine Liste von User-Eigenschaften einer bestimmten Usergruppe.
     *
     * @param strUserGroupName Name der Usergruppe
     * @return Liste von HYASecUser-Objekten
     */
    public List getUsersForUserGrp (IHYATransmitListener srcTransmit, String strUserGroupName) throws HYAException;


    /**
     * Liste von allen Berichtsgruppen
     *
     * @return: Liste aller Berichtsgruppen
     */
    public List getAllReportGroups(IHYATransmitListener srcTransmit) throws HYAException;

    
    /**
     * Ermittelt Liste von Berichtsgruppen fuer user
     *
     * @param loginName, der Name des Users
     */
    public List getReportGroupsForUser (IHYATransmitListener srcTransmit, String loginName) throws HYAException;

    /**
     * Ermittelt Liste von Berichtsgruppen fuer Usergrp
     *
     * @param usrgrpName, der Name der Usergrp
     */
    public List getReportGroupsForUserGrp (IHYATransmitListener srcTransmit, String usrgrpName) throws HYAException;
	
    
	/**
	 * Ermittelt die Berichte einer Berichtsgruppe.
	 * 
	 * @param srcTransmit
	 * @param reportGroupID Id der Berichtsgruppe
	 * @return Liste der Berichte
	 * @throws HYAException
	 */
	public List getReports(IHYATransmitListener srcTransmit, Integer reportGroupID) throws HYAException;

    /** 
     *  Ermittelt eine Liste von Datenbanken, auf die alle Benutzer einer bestimmten Usergruppe Zugriff haben.
     *
     * @param userGroupName Name der Usergruppe.
     * 
     * @return Liste von HYASecDataSrc-Objekten
     */
	public List getDatabasesForUserGrp(IHYATransmitListener srcTransmit, String  userGroupName) throws HYAException;
	
	
	  /** 
     *  Ermittelt eine Liste von Datenbanken zu Usergruppen.
     *
	 * @param userGroupName
     * @return Liste von HYASecDataSrc-Objekten
     */
	public List getDatabasesForUsersGrps(IHYATransmitListener srcTransmit, String userGroupName) throws HYAException;
	  
  
	
	/**
     * Ermittelt eine Liste von Berichts-Gruppen zu Usergruppen.
	 *
	 * @param userGroupName
     * @return Liste von HYAReposReportGrp-Objekten
     */
	public List getReportGrpsForUsersGrps(IHYATransmitListener srcTransmit, String userGroupName) throws HYAException;

	    
	/** 
     *  Ermittelt Rollen zu Usergruppen.
     *
     * @param userGroupName Name der Usergruppe
     * @return Liste von Rollen
     */
	public List getRolesForUsersGrps (IHYATransmitListener srcTransmit, String userGroupName) throws HYAException;
	
	 
     /** 
     *  Ermittelt die Objekt-Links eines Objekts.
     *
     * @param strObjectID Id des Objekts
     * @return Liste von Objekt-Links
     */
	public List getObjectLinksForObject(IHYATransmitListener srcTransmit, String strObjectID) throws HYAException;
	
	
       
    /** 
     *  Ermittelt eine Usergruppe
     *
     * @param strUserGroupName Name der gesuchten Usergroup
     * @return SecUserGroup Objekt oder null wenn Usergruppe nicht bekannt
     */

    public HYASecUserGrp getUserGrp(IHYATransmitListener srcTransmit, String strUserGroupName) throws HYAException;

    /** 
     *  Ermittelt Benutzerprefs
     *
     * @param strLoginName Name des Benutzers 
     * @return SecUser Objekt oder null wenn Benutzer nicht bekannt
     */

    public HYASecUser   getUser(IHYATransmitListener srcTransmit, String strLoginName) throws HYAException;


    /** 
     *  Ermittelt eine Liste von Datenbanken, auf die ein bestimmter Benutzer Zugriff hat
     *
     * @param strLoginName Login-Name des Benutzers
     * @return Liste von HYASecDataSrc-Objekten
     */
	public List getDatabasesForUser(IHYATransmitListener srcTransmit, String strLoginName) throws HYAException;
	

    /** 
     *  Verifiziere Adminrechte.  Ermittelt, ob der Benutzer fuer Administratoraufgaben durch die Userverwaltung berechtigt ist.
     *
     * @return boolean: true wenn ja; false wenn nein
     */

    public boolean verifyAdminRights(IHYATransmitListener srcTransmit, String strLoginName) throws HYAException;
    
    
    /**
     * Ruft derzeit eingestellten Authentifizierungsserver ab.
     *
     * @return HYASecAuthSrvr-Objekt mit gesetzten Attributen
     */
    public HYASecAuthSrvr getAuthenticationServer(IHYATransmitListener srcTransmit) throws HYAException;

    /**
     * Setzt den Authentifizierungsserver.
     *
     * @param srvr HYASecAuthSrvr-Objekt mit entsprechenden Serverdaten
     */
    public boolean setAuthenticationServer(IHYATransmitListener srcTransmit, HYASecAuthSrvr srvr) throws HYAException;
    

    /**
     * Erfragt das in der Datenbank gespeicherte Verfallintervall fuer Passwoerter.
     *
     * @return int: Wert des Intervalls in Tagen; <=0: kein Intervall eingestellt
     */
    public int getPwdExpirationInterval(IHYATransmitListener srcTransmit) throws HYAException;

    
    /**
     * Setzt Verfallsintervall fuer Passwoerter.
     *
     * @param intervalDays Intervall in Tagen: <=0: kein Intervall.
     */
    public boolean setPwdExpirationInterval(IHYATransmitListener srcTransmit, int intervalDays) throws HYAException;

     
} // end of interface IHYAXAdminSession
