/*
 * Defines the string identifiers for security permissions and declares two lookups that turn an
 * identifier into a property ID. Instance identifiers name actions on a single object. Type
 * identifiers pair an object kind (report, report group, database, user, user group or role) with
 * Read, Update, Delete, Add or Super. Callers pass one of these exact strings to the matching
 * lookup, and the implementer returns the property ID mapped to it.
 */
package com.brinera.analyzer.security;

//---------------------------- class IHYASecProps -----------------------------
// Purpose: This interface contains the AnalyzerSecurity information.
//-----------------------------------------------------------------------------

public interface IHYASecProps
{
  //Security Object Permission Identifiers
  public static final String M_STR_OBJINSTPERM_READ                 = "Read";
  /**
   * Instance identifiers are bare verbs, while the type identifiers below prefix the verb with the
   * object kind, so "Update" here and "ReportUpdate" are separate keys.
   */
  public static final String M_STR_OBJINSTPERM_UPDATE               = "Update";
  public static final String M_STR_OBJINSTPERM_DELETE               = "Delete";
  public static final String M_STR_OBJINSTPERM_CREATOR              = "Creator";

  /**
   * Each of the six object kinds gets the same five suffixes, which gives the thirty type
   * identifiers that follow.
   */
  public static final String M_STR_OBJTYPEPERM_REPORT_READ           = "ReportRead";
  public static final String M_STR_OBJTYPEPERM_REPORT_UPDATE         = "ReportUpdate";
  public static final String M_STR_OBJTYPEPERM_REPORT_DELETE         = "ReportDelete";
  public static final String M_STR_OBJTYPEPERM_REPORT_ADD            = "ReportAdd";
  public static final String M_STR_OBJTYPEPERM_REPORT_SUPER          = "ReportSuper";
  public static final String M_STR_OBJTYPEPERM_REPORTGROUP_READ      = "ReportGroupRead";
  public static final String M_STR_OBJTYPEPERM_REPORTGROUP_UPDATE    = "ReportGroupUpdate";
  public static final String M_STR_OBJTYPEPERM_REPORTGROUP_DELETE    = "ReportGroupDelete";
  public static final String M_STR_OBJTYPEPERM_REPORTGROUP_ADD       = "ReportGroupAdd";
  public static final String M_STR_OBJTYPEPERM_REPORTGROUP_SUPER     = "ReportGroupSuper";
  public static final String M_STR_OBJTYPEPERM_DATABASE_READ         = "DatabaseRead";
  public static final String M_STR_OBJTYPEPERM_DATABASE_UPDATE       = "DatabaseUpdate";
  public static final String M_STR_OBJTYPEPERM_DATABASE_DELETE       = "DatabaseDelete";
  public static final String M_STR_OBJTYPEPERM_DATABASE_ADD          = "DatabaseAdd";
  public static final String M_STR_OBJTYPEPERM_DATABASE_SUPER        = "DatabaseSuper";
  public static final String M_STR_OBJTYPEPERM_USER_READ             = "UserRead";
  public static final String M_STR_OBJTYPEPERM_USER_UPDATE           = "UserUpdate";
  public static final String M_STR_OBJTYPEPERM_USER_DELETE           = "UserDelete";
  public static final String M_STR_OBJTYPEPERM_USER_ADD              = "UserAdd";
  public static final String M_STR_OBJTYPEPERM_USER_SUPER            = "UserSuper";
  public static final String M_STR_OBJTYPEPERM_USERGROUP_READ        = "UserGroupRead";
  public static final String M_STR_OBJTYPEPERM_USERGROUP_UPDATE      = "UserGroupUpdate";
  public static final String M_STR_OBJTYPEPERM_USERGROUP_DELETE      = "UserGroupDelete";
  public static final String M_STR_OBJTYPEPERM_USERGROUP_ADD         = "UserGroupAdd";
  public static final String M_STR_OBJTYPEPERM_USERGROUP_SUPER       = "UserGroupSuper";
  public static final String M_STR_OBJTYPEPERM_ROLE_READ             = "RoleRead";
  public static final String M_STR_OBJTYPEPERM_ROLE_UPDATE           = "RoleUpdate";
  public static final String M_STR_OBJTYPEPERM_ROLE_DELETE           = "RoleDelete";
  public static final String M_STR_OBJTYPEPERM_ROLE_ADD              = "RoleAdd";
  public static final String M_STR_OBJTYPEPERM_ROLE_SUPER            = "RoleSuper";
  /**
   * Designer is the only type identifier with no object kind and no verb suffix.
   */
  public static final String M_STR_OBJTYPEPERM_DESIGNER              = "Designer";

  /**
   * Takes a type-level identifier such as "RoleAdd" and returns its property ID; the mapping and
   * the result for an unknown ID are up to the implementer.
   */
  public String getSecObjTypePermPropertyID(String strObjTypePermID);
  /**
   * Does the same lookup for the instance-level identifiers Read, Update, Delete and Creator.
   */
  public String getSecObjInstPermPropertyID(String strObjInstPermID);
}
