/*
 * Maps each page role to the bare JSP file name used to render it, as String constants that
 * implementing classes can use unqualified.
 */
package com.brinera.analyzer.htmlclient;

/**
 * Interface for page-template mappings
 */
public interface IHYATemplateConst
{
    public static final String TEMPLATE_ABOUT         = "about.jsp";
    public static final String TEMPLATE_FRAME         = "frame.jsp";
    public static final String TEMPLATE_CHANGEPWD     = "changepwd.jsp";
    public static final String TEMPLATE_DBLOGIN       = "dblogin.jsp";
    public static final String TEMPLATE_LOGGEDOUT     = "loggedout.jsp";
    /**
     * Field names do not always match the files: TEMPLATE_VIEWLIST is reportlist.jsp, and
     * TEMPLATE_VIEW is report.jsp.
     */
    public static final String TEMPLATE_VIEWLIST      = "reportlist.jsp";
    public static final String TEMPLATE_VIEW          = "report.jsp";
    public static final String TEMPLATE_ANALYZE       = "analyze.jsp";
    public static final String TEMPLATE_EDIT          = "edit.jsp";
    public static final String TEMPLATE_SAVEAS        = "saveas.jsp";
    public static final String TEMPLATE_DESKTOP       = "desktop.jsp";
    public static final String TEMPLATE_ERROR         = "error.jsp";
}
