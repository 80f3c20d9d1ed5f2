/*
 * Supplies the HTML client's fixed English texts as one ListResourceBundle. The texts are error
 * and status messages, labels for view types, actions, tags, export and drill options, about-box
 * and hint texts, image file names, relative URLs and paths, and the element names read from a
 * batch export XML file. Callers fetch each value by its string key through the ResourceBundle
 * API. The bundle turns the key/value table into its lookup map on first use. Texts that hold {0}
 * or {1} are written as patterns in the java.text.MessageFormat style, with positional
 * placeholders for values supplied at lookup time.
 */
package com.brinera.analyzer.htmlclient;

import java.io.File;
import java.util.ListResourceBundle;

/**
 * The class name has no locale suffix, so ResourceBundle.getBundle treats it as the base bundle
 * for the name com.brinera.analyzer.htmlclient.HYAResHTMLStrings. A subclass named with a suffix
 * such as _de, if it is on the classpath, is searched first for that locale, and this class
 * answers any key it lacks. A key found nowhere in that chain makes getString throw
 * MissingResourceException, so renaming a key here means renaming it at every lookup. Keys are
 * case sensitive, which keeps the IP_ image file names apart from the ip_ hint texts.
 */
public class HYAResHTMLStrings extends ListResourceBundle {
    
    /**
     * Each row is a two-element pair, key first and value second. Neither may be null, because
     * ListResourceBundle throws NullPointerException for a null in either place when it builds its
     * map. If a key appeared twice, the later row would replace the earlier one in that map. The
     * array is built once, when the class is initialized, so IMAGE_PATH takes the separator of the
     * running platform: "temp/" on Unix-like systems and "temp\" on Windows. Under MessageFormat,
     * a doubled apostrophe, as in tag_NO_PROPERTY_RETURN, prints as one. PAGES_MSG formatted with
     * 12 and "out" reads "12 pages have been written to out."
     */
    private static final Object[][] contents = {
             { "APPLICATION_NAME", "Northwind Insight" },
            {"OPEN_TAG_DELIM", "!["},
			{"CLOSE_TAG_DELIM", "]!"},
            {"TEMP_URL", "../temp/"},
            {"IMAGE_URL", "../images/"},
			{"TEMPLATE_PATH", "/templates"},
            {"IMAGE_PATH", "temp" + File.separator},
            {"MISSING_TAG_PARAM", "Missing custom tag parameter."},
            {"MISSING_URL_PROPS", "Missing URL Properties input parameter."},
            {"MISSING_WIRED", "Missing reference to the Web Components API."},
            {"QUERY_PARSE_ERROR", "Error parsing the query string.  Exception message: {0}"},
            {"EC_CREATE_ERROR", "Error creating the Execution Context.  Exception message: {0}"},
            {"CONNECT_FAILED", "Unable to establish connection to server."},
            {"LOGIN_FAILED", "Your login was not accepted."}, 
			{"TEMPLATE_NOT_FOUND", "No template could be found for this report."},
			{"PAGES_MSG", "{0} pages have been written to {1}."},
			{"SERVER_PATH_NOT_FOUND", "No file name or server directory was specfied."},
            {"UNEXPECTED_EXCEPTION", "Unexpected program exception.  Exception:  {0}  Exception message:  {1}"},
            {"STATIC_WRITE_ERROR", "Static HTML writing error: {0}" },
			{"LOG_ERROR", "Error reading/writing to the log file specified: {0}"},
			{"STATIC_ERROR", "Errors were found and have been reported in the log file: {0}"},  
			{"DYN_PAGE_TITLE", "Northwind Insight - HTML Web Client"}, 

            {"MISSING_SEG_LIST_ARG", "Missing segment list parameter."},
            {"MISSING_TEMPLATE_ARG", "Missing template argument."},
            {"MISSING_EC_ARG", "Missing execution context argument."},
            {"MISSING_PARSE_ARG", "Missing/Invalid parse string."},
            {"MISSING_HTML_ARG", "Missing Html parameter."},
            {"MISSING_STRING_ARG", "Missing input string parameter."},
            {"MISSING_DELIM_ARG", "Missing delimiter parameter."},
            {"NO_MORE_TOKENS", "No additional tokens exist."},

			{"MISSING_EXPORT_PATH", "No export file name or directory was specfied."},
			{"MISSING_TEMPL_STORE", "Missing template store argument passed to the TemplateCache."},
			{"MISSING_USER_ID", "Missing user ID parameter."},
			{"INVALID_SESSION", "You are no longer logged into the server.  Your session login has either expired or been killed."},
            {"INVALID_HTMLSERVER", "HTML server not found in user's session object."},

            // View types
            {"viewtype_SPREADSHEET", "Spreadsheet"},
            {"viewtype_DEFAULT", "Default Chart"},
            {"viewtype_BAR_CHART", "Bar Chart"},
            {"viewtype_LINE_CHART", "Line Chart"},
            {"viewtype_PIE_CHART", "Pie Chart"},
            {"viewtype_AREA_CHART", "Area Chart"},
            {"viewtype_HORZBAR_CHART", "Horizontal Bar Chart"},
            {"viewtype_MARKS_CHART", "Marks Chart"},
            {"viewtype_PARETO_CHART", "Pareto Chart"},
            {"viewtype_MULTI_CHART", "Multi Chart"},
            {"viewtype_CUBE_CHART", "Cube Chart"},
            {"viewtype_DOUGHNUT_CHART", "Doughnut Chart"},
            {"viewtype_PYRAMID_CHART", "Pyramid Chart"},
            {"viewtype_SPLINE_CHART", "Spline Chart"},
            {"viewtype_CURVEAREA_CHART", "Curve Area Chart"},
            {"viewtype_SURFACE_CHART", "Surface Chart"},
            {"viewtype_STEP_CHART", "Step Chart"},
            {"viewtype_BUBBLE_CHART", "Bubble Chart"},
            {"viewtype_CONTOUR_CHART", "Contour Chart"},
            {"viewtype_POLAR_CHART", "Polar Chart"},
            {"viewtype_QUADRANT_CHART", "Quadrant Chart"},
            {"viewtype_GANTT_CHART", "Gantt Chart"},
            {"viewtype_PINBOARD", "Pinboard"},


            {"action_MISSING_QUERY_ARGS", "The action ({0}) could not be performed because there are missing query string parameters."},
            {"action_EXCEPTION","Unexpected exception caught for the {0} action.  Exception message: {1}"},
            {"action_ACTION_NOT_SUPPORTED", "The following action was specified, but is not supported:  {0}"},
            {"action_VIEW_SAVED", "This report has been saved."},
            {"action_VIEW_NOT_SAVED", "This report could not be saved."},
            {"action_DATA_NOT_SENT", "Your data updates were not successfully posted to the database."},
            {"action_DATA_SENT", "Your data updates were successfully posted to the database."},
            {"action_DATA_NOT_CHANGED", "Cannot apply changes because no data values have been changed."},
            {"action_NO_ACTION_ARG", "Missing action string argument."},
            {"action_DISP_TYPE_ERROR", "The display type ({0}) in the query string is not recognized."},
            {"action_VIEW_LOCKED_EDIT", "Unable to edit the data because the view is locked for editing."},
            {"action_VIEW_LOCKED_DRILL", "Unable to drill the data because the view is locked for drilling."},
            {"action_VIEW_LOCKED_CHANGE", "Unable to change the display type because the view is locked."},
			{"action_RESULT_NO_DATA", "The requested analysis resulted in no data."},
            {"tag_ERROR", ""},
            {"tag_NO_TAG_NAME", "Missing tag name parameter."},  
            {"tag_NO_TAG_ARGS", "Missing tag arguments vector."},   
            {"tag_NO_CONTEXT", "Missing context argument."},   
        	{"tag_INVALID_TAG", "Invalid tag string passed."}, 
			{"tag_TAG_NOT_SUPPORTED","The following tag was specified in the template, but is not supported:  {0}"},
            {"tag_FIRST_PG_MSG", "This is the first page."},                   
            {"tag_LAST_PG_MSG", "This is the last page."},                   
            {"tag_NO_PG_BEFORE", "There is no page before this one."},            
            {"tag_NO_PG_AFTER", "There is no page after this one."},                       
            {"tag_NO_RPT_BEFORE", "There is no report before this one."},                   
            {"tag_NO_RPT_AFTER", "There is no report after this one."},                  
            {"tag_AT_FIRST_RPT", "The current report is the first in the group."},                 
            {"tag_AT_LAST_RPT", "The current report is the last in the group."},
			{"tag_NAV_INVALID_LIVE", "This navigation does not work against live reports."},
			{"tag_NO_SERVER_DIR", "The server directory for chart images has not been registered."},
			{"tag_NO_GROUP", "No Group Available"},
            {"tag_NO_VIEW", "No Report in Group"},
			{"tag_NO_VIEW_DATA", "No Data Available"},
			{"tag_EXCEPTION", "Unexpected exception caught for the {0} tag.  Exception message: {1}"},   
			{"tag_INVALID_TAG_PARAMS", "Invalid Tag Parameters supplied for the {0} tag."},
			{"tag_MISSING_TAG_PARAMS", "Missing Tag Parameters supplied for the {0} tag."},
			{"tag_UNIMPLEMENTED_TAG", "The {0} tag is unimplemented at this time."},
			{"tag_NO_PROPERTY_RETURN","The {0} property returned no data for the {1} tag''s processing."},
			{"tag_IMAGEPATH_NOT_FOUND", "Image path does not exist."},
			{"tag_IMAGEFILE_NOT_FOUND", "Unable to generate or write chart image."},
			{"tag_VM_GROUPS_TITLE", "Groups"},
			{"tag_VM_VIEWS_TITLE", "Reports"},
			{"tag_VM_NEXT", "Next"},
			{"tag_VM_PREV", "Prev"},
			{"tag_QUAD_CHART_ERROR", "Unable to change to quadrant chart, two dimensions must be in down axis."},
            {"tag_NO_CALC_SUPPORT", "No Server-side Calculation Support"},
			{"tag_MV_TO_FILTER", "Move to Filters"},
			{"tag_MV_TO_PAGES", "Move to Pages"},
			{"tag_MV_TO_ACROSS", "Move to Columns axis"},
			{"tag_MV_TO_DOWN", "Move to Rows axis"},
			{"tag_MV_DOWN", "Move down"},
			{"tag_MV_UP", "Move up"},
            {"tag_SET_CURRENT_VIEW", "Select as Current View"},

			{"export_TOC", "Table of Contents"},
			{"export_MISSING_PROP_FILE","You must specify a input properties file."},  
			{"export_INPUT_NULL", "Input arguments object is null."},
			{"export_INPUT_EMPTY", "The properties file specified is empty."}, 
			{"export_LOGIN_FAILED", "Login failed with the supplied user name and password."},  
			{"export_NO_GROUP_ACCESS", "The group specified is not available for this user."},   
			{"export_NO_VIEW_ACCESS", "The report specified is not available for this user/group."},
			{"export_EXPORT_STARTED","Owner({0}) Group({1})  View({2}) export started..."},
			{"export_EXPORT_COMPLETE","Owner({0}) Group({1})  View({2}) export complete..."},
			{"export_MISSING_ARG", "The following required argument is missing from the config file: {0}"},  
			{"export_INVALID_ARGS", "Invalid arguments"},

			{"drilloptions_DRILLDOWN", "Drill Down"},
			{"drilloptions_DRILLUP", "Drill Up"},
            {"drilloptions_DRILLTOP", "Drill To Top"},
			
			{"label_FILTER", "Filters: "},
			{"ab_VERSION_FMT", "Northwind Insight - HTML Web Client\nVersion: {0}"},
			{"ab_COPYRIGHT", "Copyright 1995-2000 Northwind Systems Inc.\nPatents pending for certain user interface and software technologies. Third-party components used under license."},
			{"ab_WARNING", "Warning: this computer program is protected by copyright law and internetional treaties.  Unauthorized reproduction or distribution of this program, or any portion of it, may result in severe civil and criminal penalties, and will be prosecuted to the maximum extent possible under the law."},
			{"ab_NOCONN", "\nNot connected to server\n"},

			{"ip_DIMENHINT", "Right-click to browse, Drag/Drop"},
			{"ip_PAGESHINT", "Double-click to drill, right-click to browse, Drag/Drop"},
			{"ip_WH_DIMENHINT", "Drag/Drop to put in play"},
			{"ip_FILTERSHINT", "Right-click to browse, Drag/Drop"},
			{"ip_VIEWNOTEHINT", "Right-click to view notes"},
			{"ip_DBNOTEHINT", "Right-click to view database notes"},
			{"ip_VIEWLOCKED", "View is Locked"},
			{"ip_MOVE_TEXT", "Move {0} to {1}"},
			{"ip_SWAP_TEXT", "Swap {0} with {1}"},

			// Image file names
        {"IP_USR","ip_user.gif"},
        {"IP_DB","ip_database.gif"},
        {"IP_WH","ip_warehouse.gif"},
        
        {"IP_AC","ip_across.gif"},    
        {"IP_DN","ip_down.gif"},    
        {"IP_PG","ip_pages.gif"},
        {"IP_FI","ip_filter.gif"},
        {"IP_TL","ip_traffic.gif"},
        {"IP_SR","ip_sort.gif"},
		{"IP_LN","ip_link.gif"},
        {"IP_SH","ip_show.gif"},    

		{"IP_INF_NO","ip_info.gif"},
		{"IP_INF_YES","ip_info1.gif"}, 
		{"IP_EBREST","ip_ebrestrict.gif"},

		// Batch export (BatchExportHtml): the parameter naming the export file, its XML tags and messages
		{"exportParamName", "exportParamName"},
		{"XMLTAG_BATCHEXPORT", "AnalyzerExport"},
		{"XMLTAG_EXPORTITEM", "ExportItem"},
		{"XMLTAG_URL", "URL"},
		{"XMLTAG_USERNAME", "UserName"},
		{"XMLTAG_PASSWORD", "Password"},
		{"XMLTAG_GROUPNAME", "GroupName"},
		{"XMLTAG_REPORTNAME", "ReportName"},
		{"XMLTAG_OVERRIDEOVERWRITE", "Overwrite"},
		{"XMLTAG_OVERRIDETEMPLATE", "Template"},
		{"XMLTAG_OVERRIDESAVETO", "SaveTo"},
		{"BATCHEXPORT_NOARG", "No export file given (exportParamName=FILE)."},
		{"BATCHEXPORT_NOFILE", "The export file {0} does not exist or cannot be read."},
		{"BATCHEXPORT_NOXMLNESS", "The export file {0} is not an AnalyzerExport XML file."},
		{"BATCHEXPORT_NOITEMS", "The export file {0} holds no ExportItem."},
		{"BATCHEXPORT_NOPROPERTY", "An ExportItem of the export file has no {0}."},
		{"BATCHEXPORT_NOEXPORT", "Report {1} of group {0} was not exported."},
		{"INVALIDURL", "The URL {0} does not name the Dispatcher."},
		{"INVALIDCONN", "No connection to {0}."},
		{"INALIDEXPORT", "The server gave no answer to the export."},

    };
		    /**
		     * Implements the one abstract method of ListResourceBundle. The bundle class calls it,
		     * rather than client code, the first time an instance needs a key or its key set. The
		     * bundle then copies every pair into its own lookup map, so later lookups go through
		     * that map instead of scanning this array. ResourceBundle.getBundle normally hands
		     * back a cached instance for the same name and locale, so this loading normally
		     * happens once per cached bundle rather than once per lookup.
		     */
		    public Object[][] getContents() {
      	 	// Returns the one static array itself, shared by every instance of this bundle. Row
      	 	// order has no effect on lookups, since the map is keyed by name; it matters only when
      	 	// a key repeats, and then the last row wins.
      	 	return contents;
		   	}
		
}
