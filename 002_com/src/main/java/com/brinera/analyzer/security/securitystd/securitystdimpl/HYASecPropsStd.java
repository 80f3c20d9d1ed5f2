/*
 * Translates permission names into numeric ID strings, matching names without regard to case. The
 * constructor runs init, which builds two sorted maps keyed by upper-cased names: one for
 * object-type permissions and one for object-instance permissions. The two lookup methods
 * upper-case their argument the same way, read the matching map and return the stored ID, or null
 * when the name is unknown or the lookup fails. Calling init again rebuilds both maps from the
 * constants, and because the maps are fields of a Serializable class, a serialized instance
 * carries its tables with it.
 */
package com.brinera.analyzer.security.securitystd.securitystdimpl;

import com.brinera.analyzer.security.IHYASecProps;

import java.io.Serializable;
import java.util.TreeMap;

/**
 * Lookups never write to the maps, so after construction an instance only changes when init is
 * called again, which swaps in freshly built maps.
 */
public class HYASecPropsStd implements IHYASecProps, Serializable {
  /**
   * Object-type permission table from upper-cased name to ID string; it is null until init runs,
   * and as a raw TreeMap its values must be cast to String when read.
   */
  protected TreeMap m_treeMapSecObjTypePerm = null;
  /**
   * Object-instance permission table, kept apart from the type table so that a short name such as
   * "Read" here never collides with a type key such as "ReportRead".
   */
  protected TreeMap m_treeMapSecObjInstPerm = null;

  /**
   * Each permission is a name constant paired with a _VALUE constant; init stores the name
   * upper-cased as the key and the value unchanged. Within a group the IDs run consecutively in
   * the order Read, Update, Delete, Add, Super, so here "ReportRead" maps to "10" and
   * "ReportSuper" to "14".
   */
  protected final static String M_STR_OBJTYPEPERM_REPORT_READ = "ReportRead";
  protected final static String M_STR_OBJTYPEPERM_REPORT_READ_VALUE = "10";
  protected final static String M_STR_OBJTYPEPERM_REPORT_UPDATE = "ReportUpdate";
  protected final static String M_STR_OBJTYPEPERM_REPORT_UPDATE_VALUE = "11";
  protected final static String M_STR_OBJTYPEPERM_REPORT_DELETE = "ReportDelete";
  protected final static String M_STR_OBJTYPEPERM_REPORT_DELETE_VALUE = "12";
  protected final static String M_STR_OBJTYPEPERM_REPORT_ADD = "ReportAdd";
  protected final static String M_STR_OBJTYPEPERM_REPORT_ADD_VALUE = "13";
  protected final static String M_STR_OBJTYPEPERM_REPORT_SUPER = "ReportSuper";
  protected final static String M_STR_OBJTYPEPERM_REPORT_SUPER_VALUE = "14";

  /**
   * The report group block follows the same five-step pattern, one decade higher, so
   * "ReportGroupDelete" resolves to "22".
   */
  protected final static String M_STR_OBJTYPEPERM_REPORTGROUP_READ = "ReportGroupRead";
  protected final static String M_STR_OBJTYPEPERM_REPORTGROUP_READ_VALUE = "20";
  protected final static String M_STR_OBJTYPEPERM_REPORTGROUP_UPDATE = "ReportGroupUpdate";
  protected final static String M_STR_OBJTYPEPERM_REPORTGROUP_UPDATE_VALUE = "21";
  protected final static String M_STR_OBJTYPEPERM_REPORTGROUP_DELETE = "ReportGroupDelete";
  protected final static String M_STR_OBJTYPEPERM_REPORTGROUP_DELETE_VALUE = "22";
  protected final static String M_STR_OBJTYPEPERM_REPORTGROUP_ADD = "ReportGroupAdd";
  protected final static String M_STR_OBJTYPEPERM_REPORTGROUP_ADD_VALUE = "23";
  protected final static String M_STR_OBJTYPEPERM_REPORTGROUP_SUPER = "ReportGroupSuper";
  protected final static String M_STR_OBJTYPEPERM_REPORTGROUP_SUPER_VALUE = "24";

  /**
   * Database IDs continue in the 30s; the next block jumps to the 1000 range, so the IDs are not
   * one continuous sequence.
   */
  protected final static String M_STR_OBJTYPEPERM_DATABASE_READ = "DatabaseRead";
  protected final static String M_STR_OBJTYPEPERM_DATABASE_READ_VALUE = "30";
  protected final static String M_STR_OBJTYPEPERM_DATABASE_UPDATE = "DatabaseUpdate";
  protected final static String M_STR_OBJTYPEPERM_DATABASE_UPDATE_VALUE = "31";
  protected final static String M_STR_OBJTYPEPERM_DATABASE_DELETE = "DatabaseDelete";
  protected final static String M_STR_OBJTYPEPERM_DATABASE_DELETE_VALUE = "32";
  protected final static String M_STR_OBJTYPEPERM_DATABASE_ADD = "DatabaseAdd";
  protected final static String M_STR_OBJTYPEPERM_DATABASE_ADD_VALUE = "33";
  protected final static String M_STR_OBJTYPEPERM_DATABASE_SUPER = "DatabaseSuper";
  protected final static String M_STR_OBJTYPEPERM_DATABASE_SUPER_VALUE = "34";

  /**
   * From here on each group starts ten above the previous one (1000, 1010, 1020 and so on) and
   * keeps the Read through Super order, e.g. "UserAdd" is "1003".
   */
  protected final static String M_STR_OBJTYPEPERM_USER_READ = "UserRead";
  protected final static String M_STR_OBJTYPEPERM_USER_READ_VALUE = "1000";
  protected final static String M_STR_OBJTYPEPERM_USER_UPDATE = "UserUpdate";
  protected final static String M_STR_OBJTYPEPERM_USER_UPDATE_VALUE = "1001";
  protected final static String M_STR_OBJTYPEPERM_USER_DELETE = "UserDelete";
  protected final static String M_STR_OBJTYPEPERM_USER_DELETE_VALUE = "1002";
  protected final static String M_STR_OBJTYPEPERM_USER_ADD = "UserAdd";
  protected final static String M_STR_OBJTYPEPERM_USER_ADD_VALUE = "1003";
  protected final static String M_STR_OBJTYPEPERM_USER_SUPER = "UserSuper";
  protected final static String M_STR_OBJTYPEPERM_USER_SUPER_VALUE = "1004";

  protected final static String M_STR_OBJTYPEPERM_USERGROUP_READ = "UserGroupRead";
  protected final static String M_STR_OBJTYPEPERM_USERGROUP_READ_VALUE = "1010";
  protected final static String M_STR_OBJTYPEPERM_USERGROUP_UPDATE = "UserGroupUpdate";
  protected final static String M_STR_OBJTYPEPERM_USERGROUP_UPDATE_VALUE = "1011";
  protected final static String M_STR_OBJTYPEPERM_USERGROUP_DELETE = "UserGroupDelete";
  protected final static String M_STR_OBJTYPEPERM_USERGROUP_DELETE_VALUE = "1012";
  protected final static String M_STR_OBJTYPEPERM_USERGROUP_ADD = "UserGroupAdd";
  protected final static String M_STR_OBJTYPEPERM_USERGROUP_ADD_VALUE = "1013";
  protected final static String M_STR_OBJTYPEPERM_USERGROUP_SUPER = "UserGroupSuper";
  protected final static String M_STR_OBJTYPEPERM_USERGROUP_SUPER_VALUE = "1014";

  protected final static String M_STR_OBJTYPEPERM_ROLE_READ = "RoleRead";
  protected final static String M_STR_OBJTYPEPERM_ROLE_READ_VALUE = "1020";
  protected final static String M_STR_OBJTYPEPERM_ROLE_UPDATE = "RoleUpdate";
  protected final static String M_STR_OBJTYPEPERM_ROLE_UPDATE_VALUE = "1021";
  protected final static String M_STR_OBJTYPEPERM_ROLE_DELETE = "RoleDelete";
  protected final static String M_STR_OBJTYPEPERM_ROLE_DELETE_VALUE = "1022";
  protected final static String M_STR_OBJTYPEPERM_ROLE_ADD = "RoleAdd";
  protected final static String M_STR_OBJTYPEPERM_ROLE_ADD_VALUE = "1023";
  protected final static String M_STR_OBJTYPEPERM_ROLE_SUPER = "RoleSuper";
  protected final static String M_STR_OBJTYPEPERM_ROLE_SUPER_VALUE = "1024";

  /**
   * These names contain "ObjectTypePermission" and "ObjectInstancePermission", but they are still
   * keys of the type table; the instance table holds only the four short names further down.
   */
  protected final static String M_STR_OBJTYPEPERM_OBJTYPEPERM_READ = "ObjectTypePermissionRead";
  protected final static String M_STR_OBJTYPEPERM_OBJTYPEPERM_READ_VALUE = "1030";
  protected final static String M_STR_OBJTYPEPERM_OBJTYPEPERM_UPDATE = "ObjectTypePermissionUpdate";
  protected final static String M_STR_OBJTYPEPERM_OBJTYPEPERM_UPDATE_VALUE = "1031";
  protected final static String M_STR_OBJTYPEPERM_OBJTYPEPERM_DELETE = "ObjectTypePermissionDelete";
  protected final static String M_STR_OBJTYPEPERM_OBJTYPEPERM_DELETE_VALUE = "1032";
  protected final static String M_STR_OBJTYPEPERM_OBJTYPEPERM_ADD = "ObjectTypePermissionAdd";
  protected final static String M_STR_OBJTYPEPERM_OBJTYPEPERM_ADD_VALUE = "1033";
  protected final static String M_STR_OBJTYPEPERM_OBJTYPEPERM_SUPER = "ObjectTypePermissionSuper";
  protected final static String M_STR_OBJTYPEPERM_OBJTYPEPERM_SUPER_VALUE = "1034";

  protected final static String M_STR_OBJTYPEPERM_OBJINSTPERM_READ = "ObjectInstancePermissionRead";
  protected final static String M_STR_OBJTYPEPERM_OBJINSTPERM_READ_VALUE = "1040";
  protected final static String M_STR_OBJTYPEPERM_OBJINSTPERM_UPDATE = "ObjectInstancePermissionUpdate";
  protected final static String M_STR_OBJTYPEPERM_OBJINSTPERM_UPDATE_VALUE = "1041";
  protected final static String M_STR_OBJTYPEPERM_OBJINSTPERM_DELETE = "ObjectInstancePermissionDelete";
  protected final static String M_STR_OBJTYPEPERM_OBJINSTPERM_DELETE_VALUE = "1042";
  protected final static String M_STR_OBJTYPEPERM_OBJINSTPERM_ADD = "ObjectInstancePermissionAdd";
  protected final static String M_STR_OBJTYPEPERM_OBJINSTPERM_ADD_VALUE = "1043";
  protected final static String M_STR_OBJTYPEPERM_OBJINSTPERM_SUPER = "ObjectInstancePermissionSuper";
  protected final static String M_STR_OBJTYPEPERM_OBJINSTPERM_SUPER_VALUE = "1044";

  protected final static String M_STR_OBJTYPEPERM_OBJLINK_READ = "ObjectLinkRead";
  protected final static String M_STR_OBJTYPEPERM_OBJLINK_READ_VALUE = "1050";
  protected final static String M_STR_OBJTYPEPERM_OBJLINK_UPDATE = "ObjectLinkUpdate";
  protected final static String M_STR_OBJTYPEPERM_OBJLINK_UPDATE_VALUE = "1051";
  protected final static String M_STR_OBJTYPEPERM_OBJLINK_DELETE = "ObjectLinkDelete";
  protected final static String M_STR_OBJTYPEPERM_OBJLINK_DELETE_VALUE = "1052";
  protected final static String M_STR_OBJTYPEPERM_OBJLINK_ADD = "ObjectLinkAdd";
  protected final static String M_STR_OBJTYPEPERM_OBJLINK_ADD_VALUE = "1053";
  protected final static String M_STR_OBJTYPEPERM_OBJLINK_SUPER = "ObjectLinkSuper";
  protected final static String M_STR_OBJTYPEPERM_OBJLINK_SUPER_VALUE = "1054";

  protected final static String M_STR_OBJTYPEPERM_OBJLINKPROP_READ = "ObjectLinkPropRead";
  protected final static String M_STR_OBJTYPEPERM_OBJLINKPROP_READ_VALUE = "1060";
  protected final static String M_STR_OBJTYPEPERM_OBJLINKPROP_UPDATE = "ObjectLinkPropUpdate";
  protected final static String M_STR_OBJTYPEPERM_OBJLINKPROP_UPDATE_VALUE = "1061";
  protected final static String M_STR_OBJTYPEPERM_OBJLINKPROP_DELETE = "ObjectLinkPropDelete";
  protected final static String M_STR_OBJTYPEPERM_OBJLINKPROP_DELETE_VALUE = "1062";
  protected final static String M_STR_OBJTYPEPERM_OBJLINKPROP_ADD = "ObjectLinkPropAdd";
  protected final static String M_STR_OBJTYPEPERM_OBJLINKPROP_ADD_VALUE = "1063";
  protected final static String M_STR_OBJTYPEPERM_OBJLINKPROP_SUPER = "ObjectLinkPropSuper";
  protected final static String M_STR_OBJTYPEPERM_OBJLINKPROP_SUPER_VALUE = "1064";

  /**
   * Designer is a single entry with no Read/Update/Delete/Add/Super variants, so only the exact
   * name "Designer", in any case, resolves to "1070".
   */
  protected final static String M_STR_OBJTYPEPERM_DESIGNER = "Designer";
  protected final static String M_STR_OBJTYPEPERM_DESIGNER_VALUE = "1070";

  /**
   * Instance permissions use a separate 100-range and include Creator in place of Add and Super;
   * these four names go only into the instance table.
   */
  protected final static String M_STR_OBJINSTPERM_READ = "Read";
  protected final static String M_STR_OBJINSTPERM_READ_VALUE = "100";
  protected final static String M_STR_OBJINSTPERM_UPDATE = "Update";
  protected final static String M_STR_OBJINSTPERM_UPDATE_VALUE = "101";
  protected final static String M_STR_OBJINSTPERM_DELETE = "Delete";
  protected final static String M_STR_OBJINSTPERM_DELETE_VALUE = "102";
  protected final static String M_STR_OBJINSTPERM_CREATOR = "Creator";
  protected final static String M_STR_OBJINSTPERM_CREATOR_VALUE = "103";


  /**
   * Running init here guarantees both maps exist before any lookup, so a freshly built object
   * answers known names immediately.
   */
  public HYASecPropsStd() {
    init();
  }

  /**
   * Builds both maps from scratch on every call: the fields are pointed at new TreeMaps before any
   * put, so whatever the old maps held is dropped rather than merged. Anyone holding a reference
   * to an old map keeps the old contents.
   */
  public void init() {
    /*****************************************************/
    /*** INSTANTIATE CONTAINER FOR SECURITY OBJ TYPE, INSTANCE & PROPERTIES */
    /*****************************************************/
    m_treeMapSecObjTypePerm = new TreeMap();
    // Both maps must be assigned before the puts below, or the first put would dereference a null
    // field.
    m_treeMapSecObjInstPerm = new TreeMap();

    /*****************************************************/
    /*** POPULATE CONTAINER FOR SECURITY OBJ TYPE PROPERTIES */
    /*****************************************************/

    // Report Permissions
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_REPORT_READ.toUpperCase(), M_STR_OBJTYPEPERM_REPORT_READ_VALUE);
    // Keys are stored upper-cased so that the lookups, which upper-case their argument too, match
    // regardless of the caller's casing; both sides use the default-locale toUpperCase, so they
    // agree within one run. All names in this file are distinct, so every put adds a new key and
    // none overwrites another.
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_REPORT_UPDATE.toUpperCase(), M_STR_OBJTYPEPERM_REPORT_UPDATE_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_REPORT_DELETE.toUpperCase(), M_STR_OBJTYPEPERM_REPORT_DELETE_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_REPORT_ADD.toUpperCase(), M_STR_OBJTYPEPERM_REPORT_ADD_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_REPORT_SUPER.toUpperCase(), M_STR_OBJTYPEPERM_REPORT_SUPER_VALUE);

    // ReportGroup Permissions
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_REPORTGROUP_READ.toUpperCase(), M_STR_OBJTYPEPERM_REPORTGROUP_READ_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_REPORTGROUP_UPDATE.toUpperCase(), M_STR_OBJTYPEPERM_REPORTGROUP_UPDATE_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_REPORTGROUP_DELETE.toUpperCase(), M_STR_OBJTYPEPERM_REPORTGROUP_DELETE_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_REPORTGROUP_ADD.toUpperCase(), M_STR_OBJTYPEPERM_REPORTGROUP_ADD_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_REPORTGROUP_SUPER.toUpperCase(), M_STR_OBJTYPEPERM_REPORTGROUP_SUPER_VALUE);

    // Database Permissions
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_DATABASE_READ.toUpperCase(), M_STR_OBJTYPEPERM_DATABASE_READ_VALUE);
    // Same put pattern, split over two lines only for length.
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_DATABASE_UPDATE.toUpperCase(),
                                M_STR_OBJTYPEPERM_DATABASE_UPDATE_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_DATABASE_DELETE.toUpperCase(),
                                M_STR_OBJTYPEPERM_DATABASE_DELETE_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_DATABASE_ADD.toUpperCase(), M_STR_OBJTYPEPERM_DATABASE_ADD_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_DATABASE_SUPER.toUpperCase(), M_STR_OBJTYPEPERM_DATABASE_SUPER_VALUE);

    // User Permissions
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_USER_READ.toUpperCase(), M_STR_OBJTYPEPERM_USER_READ_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_USER_UPDATE.toUpperCase(), M_STR_OBJTYPEPERM_USER_UPDATE_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_USER_DELETE.toUpperCase(), M_STR_OBJTYPEPERM_USER_DELETE_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_USER_ADD.toUpperCase(), M_STR_OBJTYPEPERM_USER_ADD_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_USER_SUPER.toUpperCase(), M_STR_OBJTYPEPERM_USER_SUPER_VALUE);

    // UserGroup Permissions
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_USERGROUP_READ.toUpperCase(), M_STR_OBJTYPEPERM_USERGROUP_READ_VALUE);
    // The UserGroup block fills 1010 to 1014 under keys such as "USERGROUPUPDATE".
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_USERGROUP_UPDATE.toUpperCase(),
                                M_STR_OBJTYPEPERM_USERGROUP_UPDATE_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_USERGROUP_DELETE.toUpperCase(),
                                M_STR_OBJTYPEPERM_USERGROUP_DELETE_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_USERGROUP_ADD.toUpperCase(), M_STR_OBJTYPEPERM_USERGROUP_ADD_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_USERGROUP_SUPER.toUpperCase(),
                                M_STR_OBJTYPEPERM_USERGROUP_SUPER_VALUE);

    // Role Permissions
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_ROLE_READ.toUpperCase(), M_STR_OBJTYPEPERM_ROLE_READ_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_ROLE_UPDATE.toUpperCase(), M_STR_OBJTYPEPERM_ROLE_UPDATE_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_ROLE_DELETE.toUpperCase(), M_STR_OBJTYPEPERM_ROLE_DELETE_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_ROLE_ADD.toUpperCase(), M_STR_OBJTYPEPERM_ROLE_ADD_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_ROLE_SUPER.toUpperCase(), M_STR_OBJTYPEPERM_ROLE_SUPER_VALUE);

    // ObjectTypePermission Permissions
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_OBJTYPEPERM_READ.toUpperCase(),
                                M_STR_OBJTYPEPERM_OBJTYPEPERM_READ_VALUE);
    // ObjectTypePermission entries go into the type table like every other group here, with IDs
    // 1030 to 1034.
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_OBJTYPEPERM_UPDATE.toUpperCase(),
                                M_STR_OBJTYPEPERM_OBJTYPEPERM_UPDATE_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_OBJTYPEPERM_DELETE.toUpperCase(),
                                M_STR_OBJTYPEPERM_OBJTYPEPERM_DELETE_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_OBJTYPEPERM_ADD.toUpperCase(),
                                M_STR_OBJTYPEPERM_OBJTYPEPERM_ADD_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_OBJTYPEPERM_SUPER.toUpperCase(),
                                M_STR_OBJTYPEPERM_OBJTYPEPERM_SUPER_VALUE);

    // ObjectInstancePermission Permissions
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_OBJINSTPERM_READ.toUpperCase(),
                                M_STR_OBJTYPEPERM_OBJINSTPERM_READ_VALUE);
    // ObjectInstancePermission entries are also type-table keys, with IDs 1040 to 1044; they are
    // not the four instance entries at the end of init.
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_OBJINSTPERM_UPDATE.toUpperCase(),
                                M_STR_OBJTYPEPERM_OBJINSTPERM_UPDATE_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_OBJINSTPERM_DELETE.toUpperCase(),
                                M_STR_OBJTYPEPERM_OBJINSTPERM_DELETE_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_OBJINSTPERM_ADD.toUpperCase(),
                                M_STR_OBJTYPEPERM_OBJINSTPERM_ADD_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_OBJINSTPERM_SUPER.toUpperCase(),
                                M_STR_OBJTYPEPERM_OBJINSTPERM_SUPER_VALUE);

    // ObjectLink Permissions
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_OBJLINK_READ.toUpperCase(), M_STR_OBJTYPEPERM_OBJLINK_READ_VALUE);
    // ObjectLink IDs fill 1050 to 1054.
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_OBJLINK_UPDATE.toUpperCase(),
                                M_STR_OBJTYPEPERM_OBJLINK_UPDATE_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_OBJLINK_DELETE.toUpperCase(),
                                M_STR_OBJTYPEPERM_OBJLINK_DELETE_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_OBJLINK_ADD.toUpperCase(), M_STR_OBJTYPEPERM_OBJLINK_ADD_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_OBJLINK_SUPER.toUpperCase(), M_STR_OBJTYPEPERM_OBJLINK_SUPER_VALUE);

    // The ObjectLinkProp block has no heading comment but follows the same pattern, with IDs 1060
    // to 1064; a name like "ObjectLinkRead" does not match "OBJECTLINKPROPREAD" because TreeMap
    // lookups compare whole keys, never prefixes.
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_OBJLINKPROP_READ.toUpperCase(),
                                M_STR_OBJTYPEPERM_OBJLINKPROP_READ_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_OBJLINKPROP_UPDATE.toUpperCase(),
                                M_STR_OBJTYPEPERM_OBJLINKPROP_UPDATE_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_OBJLINKPROP_DELETE.toUpperCase(),
                                M_STR_OBJTYPEPERM_OBJLINKPROP_DELETE_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_OBJLINKPROP_ADD.toUpperCase(),
                                M_STR_OBJTYPEPERM_OBJLINKPROP_ADD_VALUE);
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_OBJLINKPROP_SUPER.toUpperCase(),
                                M_STR_OBJTYPEPERM_OBJLINKPROP_SUPER_VALUE);

    // After this put the type table holds 51 entries: ten groups of five plus Designer.
    m_treeMapSecObjTypePerm.put(M_STR_OBJTYPEPERM_DESIGNER.toUpperCase(), M_STR_OBJTYPEPERM_DESIGNER_VALUE);

    /*****************************************************/
    /*** POPULATE CONTAINER FOR SECURITY OBJ INSTANCE PROPERTIES */
    /*****************************************************/

    m_treeMapSecObjInstPerm.put(M_STR_OBJINSTPERM_READ.toUpperCase(), M_STR_OBJINSTPERM_READ_VALUE);
    // The instance table ends with four entries, READ, UPDATE, DELETE and CREATOR, mapped to "100"
    // through "103".
    m_treeMapSecObjInstPerm.put(M_STR_OBJINSTPERM_UPDATE.toUpperCase(), M_STR_OBJINSTPERM_UPDATE_VALUE);
    m_treeMapSecObjInstPerm.put(M_STR_OBJINSTPERM_DELETE.toUpperCase(), M_STR_OBJINSTPERM_DELETE_VALUE);
    m_treeMapSecObjInstPerm.put(M_STR_OBJINSTPERM_CREATOR.toUpperCase(), M_STR_OBJINSTPERM_CREATOR_VALUE);

  }

  /**
   * Resolves an object-type permission name to its ID string by upper-casing the argument and
   * reading the type table. For example "reportSuper" becomes "REPORTSUPER" and yields "14", while
   * an unknown name yields null. A null argument or a null map throws inside the try block, so the
   * catch turns it into null, and callers cannot tell an unknown name from a failed lookup.
   */
  public String getSecObjTypePermPropertyID(String _strCuboidUserSecObjTypePermName) {
    TreeMap treeMapCurrent = null;
    String retval = null;

    // The upper-casing sits inside the try so that a null name is reported as a null result rather
    // than propagated as an exception.
    try {
      treeMapCurrent = m_treeMapSecObjTypePerm;
      // The cast to String holds because init only ever stores String values in this map.
      retval = (String) treeMapCurrent.get(_strCuboidUserSecObjTypePermName.toUpperCase());
    }
    catch (Exception e) {
      // Every exception, including a ClassCastException from a non-String value, ends in the same
      // null result.
      retval = null;
    }
    finally {
      // Clearing the local variable drops only the method's alias; the field and its contents are
      // untouched.
      treeMapCurrent = null;
    }
    return retval;
  }

  /**
   * Resolves an object-instance permission name the same way but against the instance table:
   * "creator" gives "103", while a type name such as "ReportRead" gives null because it is only a
   * key of the other map.
   */
  public String getSecObjInstPermPropertyID(String _strCuboidUserSecObjInstPermName) {
    TreeMap treeMapCurrent = null;
    String retval = null;

    try {
      treeMapCurrent = m_treeMapSecObjInstPerm;
      // The lookup must use the same upper-casing as init, or mixed-case names such as "Read"
      // would never match the stored "READ".
      retval = (String) treeMapCurrent.get(_strCuboidUserSecObjInstPermName.toUpperCase());
    }
    catch (Exception e) {
      // As in the type lookup, a null argument or a missing map yields null here instead of an
      // exception.
      retval = null;
    }
    finally {
      // Only the local reference is cleared; the instance table remains available for later calls.
      treeMapCurrent = null;
    }
    // The caller receives either one of the four stored instance IDs or null.
    return retval;
  }

}
