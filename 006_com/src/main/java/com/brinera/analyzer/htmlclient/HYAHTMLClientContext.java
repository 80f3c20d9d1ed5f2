package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.gui.util.HYAGUIUtil;

import java.awt.Point;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A class which encapsulates all OLAP browsing context.
 * 
 */

public class HYAHTMLClientContext implements IHYAParamConst
{       
    private String baseURL = ""; // Webapp URL
    private String basePath = ""; // Path to the webapp installation
    private String overideBaseURL; // Override URL
    private String webAppURL;
    private HYARequestParams reqParams;
    private Locale locale;
    private String sessionID;
    private String sid;
    private List authServers = null;
    private HashMap resourceCache = new HashMap();
    private HYATemplateResource templateRes = null;
    
    public boolean isOverRideTemplate = false;	
    public String templatePath = null;
	public boolean portal = false;
	public String portletId = null;
	public Hashtable dbLoginDataTable = new Hashtable();
	public boolean isDBLoginRequired = false;
	public HYARequestParams requestOnDBLogin = null;
    
    public String headtd = "";
    public String datatd = "";
    public String datapre = "";
    public String datapost = "";
    public String headpre = "";
    public String headpost = "";
    public boolean allowActions = false;
    public boolean isNetscape = false;
    public boolean isEditMode = false;
    public boolean isSingleView = false;
    public boolean isSingleViewOnly = false;
    public boolean isSingleGridOnly = false;
    public boolean isSaveOnClientMode = false;
    public boolean isStaticMode = false;
    public boolean isStaticModeOk = false;
    public boolean incInfo = false;
    public boolean incFilters = false;
    public boolean incFonts = true;
    public boolean printMode = false;
    public boolean multiPage = false;
    public boolean isPinboardMultiTL = false;
    public boolean isLightweight = false;
    public boolean isFillTLColor = false;
    public int currentPageNum = 0;
    public int pageCount = 0;
    public int tlIndex = 0;
    public int tlCount = 0;
    public String fileDir = null;// for static files
    public String fileName = null;// for static files
    public String fileExt = null;// for static files
    public String currentTemplateType = null;
    public DecimalFormat df = null;

    public boolean celllinks = false;
    public Point selectedCellPos = new Point();
    
    public int reportWidth  = 800;
    public int reportHeight = 600;

    public String drillOption = "DrillDown";
    
    private StringBuffer lastMessage = new StringBuffer();
    private StringBuffer parseMessage = new StringBuffer();
    
    /******************************************************************
	 * Constructor 
     * @param inParams 
	 */
    
   	public HYAHTMLClientContext()
   	{
   	    this(null);
   	}
    	    
   	public HYAHTMLClientContext(HYARequestParams inParams)
   	{
   	    reqParams = new HYARequestParams(inParams);
   	    init();	    
   	}
    /******************************************************************
	 * Reads the static mode settings and the override base URL from the request
	 */
    private void init()
    {
        String staticParam = reqParams.getParameter("STATIC");
        isStaticMode = (staticParam != null) && (staticParam.equals("1"));
        
        String fileParam = reqParams.getParameter("FILE");
        String dirParam = reqParams.getParameter("DIR");

        String sep = java.io.File.separator;

        //Check to see if in static mode
        if (isStaticMode)
        {
            isStaticModeOk = true;

            if ((fileParam == null) || (fileParam.trim().length() == 0))
            {
                isStaticModeOk = false;
            } else
            {
                //Split out ext from file and set ext
                int periodIndex = fileParam.indexOf(".");
                if (periodIndex != -1)
                {
                    fileExt = fileParam.substring(periodIndex, fileParam.length());
                    fileName = fileParam.substring(0, periodIndex);
                } else
                {
                    //If not ext, add default
                    fileName = fileParam;
                    fileExt = ".html";
                }
            }

            //Verify that dir is set
            if ((dirParam == null) || (dirParam.trim().length() == 0))
            {
                throw new IllegalArgumentException ("MISSING_EXPORT_PATH");
            } else
            {
                //make sure there is a file separator at the end
                fileDir = dirParam + sep;
            }
        } else 
        {
            //if in dynamic mode and there is a base path then keep it
            String pathOfWebapp = getBasePath();
            if ((pathOfWebapp != null)&&(pathOfWebapp.length()> 0)) 
            {
                //make sure there is a file separator at the end
                fileDir = pathOfWebapp + sep;
            }
        }
        
        df = new DecimalFormat("00000");
        df.setMaximumFractionDigits(0);
        df.setDecimalSeparatorAlwaysShown(false);
        df.setGroupingUsed(false);
        
        currentTemplateType = "report.jsp";
        
        overideBaseURL = reqParams.getParameter("BASEURL");
    }
    
	/******************************************************************
	 * Returns the template resource base for the HYA HTML client
	 */	

    public HYATemplateResource getTemplateResource()
    {
        if (templateRes == null)
            templateRes = new HYATemplateResource(locale);
        return templateRes;

    }            
	/******************************************************************
	 * Returns the HTML base context 
	 */	
    public String getDefaultBaseURL(){
        return baseURL;
    }
	/******************************************************************
	 * Returns the HTML base context 
	 */	
    public String getBaseURL()
    {
        String retVal = ( overideBaseURL != null ? overideBaseURL : baseURL) ;
        if ( sid != null )
        {
            String join = ( retVal.indexOf("?") > -1 ? "&" : "?" );
            retVal = retVal + join + "SID=" + sid;
        }
        return retVal;
    }

	/******************************************************************
	 * Sets the HTML base context 
	 */	
    public void setBaseURL(String inVal)
    {
        baseURL = inVal;
    }
   	    

	/******************************************************************
	 * Returns the HTML base file path context 
	 */	
    public String getBasePath()
    {
        return basePath;
    }

	/******************************************************************
	 * Sets the HTML base file path context 
	 */	
    public void setBasePath(String inVal)
    {
        if ( inVal == null )
            return;
        basePath = inVal;
        //remove file sep at end if it exists
        if (inVal.endsWith(java.io.File.separator))
            inVal = inVal.substring(0, inVal.lastIndexOf(java.io.File.separator));

        if (isStaticMode == false)
            fileDir = inVal + java.io.File.separator;        
    }
    
	/******************************************************************
	 * Returns the server machine URL 
	 */
    public String getMachine ()
    {
        String webAppUrl = getWebAppURL();
        int beginIndex = webAppUrl.indexOf("//");
        int endIndex   = webAppUrl.indexOf("/",beginIndex + 2);
        if (beginIndex != -1 && endIndex != -1)
        {
            return webAppUrl.substring(beginIndex+2, endIndex);
        }
        return "Unknown Machine Format";
    }
    
	/******************************************************************
	 * Returns the webapp URL 
	 */
    public String getWebAppURL ()
    {
        return baseURL.substring(0, baseURL.lastIndexOf("/",
                       baseURL.lastIndexOf("/") - 1 ));        
    }

	/******************************************************************
	 * Gets the session ID
	 */
    public String getSessionID ()
    {
        return sessionID;
    }

	/******************************************************************
	 * Sets the session ID
	 */
    public void setSessionID (String inSessionID)
    {
        sessionID = inSessionID;
    }

	/******************************************************************
	 * Gets the SID
	 */
    public String getSID ()
    {
        return sid;
    }

	/******************************************************************
	 * Sets the SID
	 */
    public void setSID (String inSID)
    {
        sid = inSID;
    }
    
	/******************************************************************
	 * Gets the list of authservers
	 */
    public List getAuthServers()
    {
        return authServers;
    }

	/******************************************************************
	 * sets the list of authservers
	 */
    public void setAuthServers(List inServers)
    {
        authServers = inServers;
    }
	/******************************************************************
	 * the cache of resources
	 */
    public Map getResourceCache( )
    {
        return resourceCache;
    }
    
	/******************************************************************
	 * The request params from the URL
	 */
    public HYARequestParams getRequestParams()
    {
        return reqParams;
    }

	/******************************************************************
	 * Sets the request params
	 */
    public void setRequestParams(HYARequestParams inParams)
    {
        if ( inParams != null )
            reqParams = inParams;
    }
	/******************************************************************
	 * Returns the locale
	 */
    public Locale getLocale()
    {
        return locale;
    }

	/******************************************************************
	 * Sets the locale
	 */
    public void setLocale(Locale inLocale)
    {
        locale = inLocale;
    }    
	/******************************************************************
	 * Get report url based on the context request params
	 */
    public String getReportURL()
    {
        String groupName = reqParams.getParameter("GROUP");
        String appName = reqParams.getParameter("NAME");
        return getReportURL(groupName,appName);

    }        
	/******************************************************************
	 * Get report URL based on the inputs
	 */
    public String getReportURL(String inGroup, String inName)
    {
        // Remove view for reports - set to null
        return getViewURL( inGroup, inName, null);
    }
	/******************************************************************
	 * Get view URL based on context request params
	 */
    public String getViewURL()
    {
        String groupName = reqParams.getParameter("GROUP");
        String appName = reqParams.getParameter("NAME");
        String viewName = reqParams.getParameter("VIEW");
        return getViewURL( groupName, appName, viewName);
    }
    /**
     * Get view URL without group, name or view
     */
    public String getViewURLShort()
    {
        return getViewURL( null, null, null);
    }
	/******************************************************************
	 * Get view URL based on input group, application and view
	 */
    public String getViewURL(String inGroup, String inName, String inView)
    {
        HYARequestParams parms = new HYARequestParams();
        parms.setParameter("GROUP", inGroup);
        parms.setParameter("NAME", inName);
        parms.setParameter("VIEW", inView);
        if (multiPage)
            parms.setParameter("MULTIPAGE", 1);
            
        
        // add date time to prevent the browser from
        // serving a cached page
        parms.setParameter("DT", System.currentTimeMillis());    
                    
        return parms.getURLString(getBaseURL());
    }
        
	/******************************************************************
	 * Adds a message for status feedback
	 */
    public void addMessage(String inMessage)
    {
        if ( inMessage == null )
            return;
        String msg = HYAGUIUtil.replaceStr(inMessage,"\n","<BR>");
        if (lastMessage.length() >  0)
           lastMessage.append("<BR>");
        lastMessage.append(msg);        
    }

	/******************************************************************
	 * Adds a message for status feedback
	 */
    public void addParseMessage(String inMessage)
    {
        if ( inMessage == null )
            return;
        String msg = HYAGUIUtil.replaceStr(inMessage,"\n","<BR>");
        if (parseMessage.length() >  0)
           parseMessage.append("<BR>");
        parseMessage.append(msg);        
    }
	/******************************************************************
	 * get the last message
	 */
    
    public String getMessage()
    {
        return parseMessage.toString() + lastMessage.toString();
    }
	/******************************************************************
	 * Clears the last message
	 */
    public void resetMessage()
    {
    	lastMessage.setLength(0);	        
    }

	/******************************************************************
	 * Clears the parse message
	 */
    public void resetParseMessage()
    {
        parseMessage.setLength(0);	        
    }
}
