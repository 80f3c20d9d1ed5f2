/*
 * Names the JSP template files, one constant per page, grouped as common, desktop and view-mode
 * templates. The values are bare file names with no directory part.
 */
package com.brinera.analyzer.htmlclient;

public interface IHYATemplateConst 
{
  // common templates
  public final static String TEMPLATE_FRAME = "frame.jsp";
  public final static String TEMPLATE_ERROR = "error.jsp";
  public final static String TEMPLATE_ABOUT = "about.jsp";
  public final static String TEMPLATE_LOGIN = "login.jsp";
  public final static String TEMPLATE_DBLOGIN = "dblogin.jsp";
  public final static String TEMPLATE_CHANGEPWD = "changepwd.jsp";
  public final static String TEMPLATE_RELATEDCONTENT = "relatedcontent.jsp";
  /**
   * This value is template.jsp, a name not built from the constant's own name.
   */
  public final static String TEMPLATE_EXPORTHTML = "template.jsp";
  // Desktop Templates
  public final static String TEMPLATE_DESKTOP = "desktop.jsp";
  public final static String TEMPLATE_EDIT = "edit.jsp";
  public final static String TEMPLATE_DIMBROWSER = "dimbrowser.jsp";
  public final static String TEMPLATE_SAVEAS = "saveas.jsp";
  public final static String TEMPLATE_ANALYZE = "analyze.jsp";
  /**
   * The report-list and report pages use reportlist.jsp and report.jsp, not names derived from
   * VIEW.
   */
  public final static String TEMPLATE_VIEWLIST = "reportlist.jsp";
  public final static String TEMPLATE_VIEW = "report.jsp";
  public final static String TEMPLATE_NEWREPORT = "newreport.jsp";
  public final static String TEMPLATE_LOGGEDOUT = "loggedout.jsp";
  // view mode templates
  public final static String TEMPLATE_VIEW_PUBLISH = "report_publish.jsp";
}
