package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.gui.util.HYAGUIUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Locale;

/**
 * The HYAHTMLClientContext is the HTML Client version of the report context. In addition to high level application parameters
 * (eg. base URL, database context), it holds common high and low level reporting parameters
 * (eg. active report name/group, current view displayType, select PDs in a report table).
 */
public class HYAHTMLClientContext implements IHYAParamConst
{
    // Application container::
    private String baseURL = "";
    private String basePath = "";
    private String overideBaseURL;
    private String webAppURL;
    private HYARequestParams reqParams;
    private Locale locale;
    private String sessionID;
    private String sid;

    
	 public String templatePath = null ;

    public boolean portal = false ;    
    public Hashtable dbLoginDataTable = new Hashtable();
    public boolean isDBLoginRequired = false ;

	 public String headtd = "";
	 public String datatd = "";
    public String datapre = "";
    public String datapost = "";
    public String headpre = "";
    public String headpost = "";
	 public boolean allowActions = false;
    public boolean isEditMode = false;
	 public boolean isSingleView = false ;	 
    public boolean isStaticMode = false;
    public boolean isStaticModeOk = false;
    public boolean incInfo = false;
    public boolean incFonts = false;
    public boolean multiPage = false;
    public boolean isPinboardMultiTL = false;
	 public boolean isLightweight = false ;

	 // Fill TL color
	 public boolean isFillTLColor = false ;    

    /** page number for multi-page output report*/
    public int currentPageNum = 0;
    /** page count for multi-page output report*/
    public int pageCount = 0;
	  /** page index for pinboard output report*/
    public int tlIndex = 0;
	  /** page count for pinboard output report*/    
    public int tlCount = 0;

    // File Export data
    public String fileDir = null;
    public String fileName = null;
    public String fileExt = null;        
    public String currentTemplateType = null;
	 public DecimalFormat df = null;
    
	 public boolean celllinks = false ;

	public int reportWidth = 0 ;
	public int reportHeight = 0 ;

    private StringBuffer lastMessage = new StringBuffer();
    private StringBuffer parseMessage = new StringBuffer();    

    
    /**
     * Create HYAHTMLClientContext with no report or DB context.
     */
    public HYAHTMLClientContext()
    {
        this(null);
    }

    /**
     * Create HYAHTMLClientContext with the application container params
     *
     * @param params The HYARequestParams with the application container params.
     */
    public HYAHTMLClientContext(HYARequestParams params)
    {
		reqParams = new HYARequestParams(params);

		init();
    }

    /**
     * Initialize the HYAHTMLClientContext
     */
    private void init()
    {
        String staticModeStr = reqParams.getParameter("STATIC");
		isStaticMode = staticModeStr != null && staticModeStr.equals("1");

		fileName = reqParams.getParameter("FILE") ;
		String dir = reqParams.getParameter("DIR") ;
		String separator = File.separator ;

		String targetDir;

	    // File processing

		if (isStaticMode)
		{
			// Static Mode
			isStaticModeOk = true;

			if (fileName == null || fileName.trim().length() == 0)
			{
				isStaticModeOk = false;
			}
			else
			{
				int dot = fileName.indexOf(".");
				if (dot != -1)
				{
					fileExt = fileName.substring(dot,fileName.length());
					fileName = fileName.substring(0,dot);
				}
				else
				{
					fileExt = ".html";
				}
			}
 		
			if (dir != null && dir.trim().length() != 0)
			{
				fileDir = dir+separator;
			}
			else
			{
				throw new IllegalArgumentException("MISSING_EXPORT_PATH");
			}
		}
		else
		{
			 // Interactive mode (applet, etc)
			 targetDir= basePath;
    		if (targetDir != null && targetDir.length() > 0)
			{
				fileDir = targetDir+separator;
			}
		}
    
	    // Page display formatting and templates

        df = new DecimalFormat( "00000");
        df.setMaximumFractionDigits(0);
        df.setDecimalSeparatorAlwaysShown(false);
        df.setGroupingUsed(false);

        currentTemplateType = "report.jsp";

        overideBaseURL = reqParams.getParameter("BASEURL");		                
     }
     
    /**
     * Get the server host and port as a base URL, eg, http://host.example:9009
     *
     * @return The servlet server host an port HTTP base URL value
     */

    public String getDefaultBaseURL()
    {
        return this.baseURL;
    }

    /**
     * Get the OVERIDE servlet server host and port as a base URL. This is normall the
     * server:port string that would be shown on a report view print screen in the title line.
     * If an OVERIDE base URL is provided ... that value is returned. 
     *
     * @return The servlet server host an port HTTP base URL value
     */

    public String getBaseURL()
    {
        String url = (this.overideBaseURL != null) ? this.overideBaseURL : this.baseURL ;

	    if (this.sid != null) 
	    {
			url = url + "?SID=" + this.sid ;
	    }

        return url;
    }

    public void setBaseURL(String baseURL)
	{
	    this.baseURL = baseURL;
	}

    /**
     * Get the server file system path
     */
    public String getBasePath()
	{
	    return this.basePath;
	}

    /**
     * Set the server file system path, eg, C:\App\Server\Path
     *
     * @param path The server file system path ... returned as base path
     */
    public void setBasePath(String path)
	    {
			this.basePath = path;
			
			String targetDir = path;
			if (!isStaticMode)
			{
				this.fileDir = targetDir+File.separator;
			}
		}

        /* 
         *  Calculate URL relative to servlet container context
         */
        public String getWebAppURL()
        {
             return this.baseURL+"/../.." ;
        }


    /* 
     * Session
     */
    public String getSessionID()
    {
        return this.sessionID;
    }
    public void setSessionID(String sessionID)
    {
        this.sessionID = sessionID;
    }
	 
    /* 
     * SID
     */
    public String getSID()
    {
        return this.sid;
    }

    public void setSID(String sid)
    {
        this.sid = sid;
    }
    
    /**
     * Provide access to the set of HTTP request parameters 
     * held by this context.
     *
     * @return The HYARequestParams of this object.
     */

    public HYARequestParams getRequestParams()
    {
        return reqParams;
    }
    public void setRequestParams(HYARequestParams reqParams)
    {
        if(reqParams != null)
        {
            this.reqParams = reqParams;
        }
    }


    /* 
     * Locale
     */
    public Locale getLocale()
    {
        return this.locale;
    }
    public void setLocale(Locale l)
    {
        this.locale = l;
    }

    /**
     * Get the active reports URL ... eg, http://host.example:9009/dba/HYAServlet.d2k?GROUP=sales&NAME=regional
     *
     * @return the servlet URL invoking the active report.
     */

    public String getReportURL()
    {
        return getReportURL(reqParams.getParameter("GROUP"), reqParams.getParameter("NAME"));
    }

    /**
     * Get the explicit report URL ... eg, http://host.example:9009/dba/HYAServlet.d2k?GROUP=sales&NAME=regional
     *
     * @param reportGroupName		The name of the explicit report group
     * @param reportName				The name of the explicity report
     *
     * @return the servlet URL invoking the explicit report.
     */

    public String getReportURL(String reportGroupName, String reportName)
    {
        return getViewURL(reportGroupName, reportName, null);
    }

    /**
     * Get the active view URL ... eg, http://host.example:9009/dba/HYAServlet.d2k?GROUP=sales&NAME=regional&VIEW=north
     *
     * @return the servlet URL invoking the explicit report/view.
     */

    public String getViewURL()
    {
        return getViewURL(reqParams.getParameter("GROUP"), reqParams.getParameter("NAME"), reqParams.getParameter("VIEW"));
    }

    /**
     * Get the servlet URL to invoke the active report. The returned URL does not contain any GROUP, NAME
     * or VIEW parameter names or values.
     *
     * @return the servlet URL invoking the active report/view.
     */

    public String getViewURLShort()
    {
        return getViewURL(null, null, null);
    }

    /**
     * Get the explicit view URL ... eg, http://host.example:9009/dba/HYAServlet.d2k?GROUP=sales&NAME=regional&VIEW=north
     *
     * @return the servlet URL invoking the explicit report/view.
     */

    public String getViewURL(String reportGroupName, String reportName, String viewDisplayName)
    {
    	HYARequestParams params = new HYARequestParams();

        // Base URL parms

        params.setParameter("GROUP", reportGroupName);
        params.setParameter("NAME", reportName);
        params.setParameter("VIEW", viewDisplayName);

        if (multiPage)
        {
			 params.setParameter("MULTIPAGE", 1);
        }

		  // time stamp so the URL is not cached
 		  params.setParameter("DT", System.currentTimeMillis());
		  
        return(params.getURLString(getBaseURL()));
    }


    /**
     * Add message to HTML message area.
     *
     */

    public void addMessage(String msg)
    {
		 if (msg != null)
		 {
			 msg = HYAGUIUtil.replaceStr(msg, "\n", "<BR>\n");		 			

	 	    this.lastMessage.append(msg);
	 	    this.lastMessage.append("<BR>\n");
		 }
    }

    
    /**
     * Add parser message to HTML message area.
     *
     */

    public void addParseMessage(String msg)
    {
		 if (msg != null)
		 {
			 msg = HYAGUIUtil.replaceStr(msg, "\n", "<BR>\n");		 			
	 	    this.parseMessage.append(msg);
	 	    this.parseMessage.append("<BR>\n");
		 }
    }


    /**
     * Format all messages
     *
     */

    public String getMessage()
    {
        return(this.parseMessage.toString()+this.lastMessage.toString());
    }

	 /*
	  * Clear message area
	  *
	  */

    public void resetMessage()
    {
        this.lastMessage.setLength(0);
    }
    public void resetParseMessage()
    {
        this.parseMessage.setLength(0);
    }
    

   }
