/*
 * Holds the settings and state of one HTML report. The constructor copies the given QueryParams,
 * and init reads STATIC, FILE, DIR and BASEURL from that copy to set static-export mode, the file
 * extension, the output path and the base URL. getRequestUrl builds the report URL from baseUrl or
 * pageUrl, the session id and the template path. renderHeader and renderFooter add query
 * parameters to that URL and, when header or footer HTML is set, put the encoded URL in place of
 * $ORIGINAL_URL$. A cache of byte content is measured for debug logging, and an HTML log buffer
 * collects messages.
 */
package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.FileContent;
import com.brinera.analyzer.utils.general.UrlUtil;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import branorel.pro.util.c;

public class HtmlReport
{
    /**
     * title, pageUrl and outputDir start as empty strings, so their getters return "" until a
     * setter changes them.
     */
    private String title = "";
	private String pageUrl = "";
	private String outputDir = "";
    private String baseUrl;
    private String templateName;   
    private QueryParams config;
    private Locale locale;
    /**
     * When this is non-null, getRequestUrl adds a SID parameter and, if templatePath is set, a
     * TEMPLATEPATH parameter.
     */
    private String sid; // Session ID
    private List items = null;
    /**
     * Values here are byte arrays, c values or FileContent objects; getCacheSize sums their byte
     * lengths. A Hashtable rejects null keys and values on put.
     */
    private Map cache = new Hashtable();  // Internal cache for images and data packets
    /**
     * Created on the first getExporter call with the locale set at that moment; a later setLocale
     * does not replace it.
     */
    private CachingResourceBundle exporter = null;
    
    public boolean tracked = false;
    public String templatePath = null;
    public boolean skipCache = false;
    public Hashtable pendingFiles = new Hashtable();
    public boolean embedded = false;
    public QueryParams defaultConfig = null;
    public String headerText = "";
    public String footerText = "";
    public String bodyText = "";
    public String styleName = "";
    public String imageDir = "";
    public String scriptText = ""; 
    public boolean includeHeader = false; 
    public boolean useTemplate = false;
    public boolean exportAll = false;
    public boolean sortEnabled = false;
    public boolean showLegend = false;
    public boolean multiPage = false;
    public boolean dataOnly = false;
    public boolean printMode = false;
    public boolean staticMode = false;
    public boolean exportEnabled = false;
    public boolean temporary = false;
    public boolean compressed = false;
    public boolean appendMode = false;
    public boolean active = true;
    public boolean scaled = false;
    public boolean verboseLog = false;
    public boolean paged = false;
    public boolean linkAll = false;
    public int pageCount = 0;
    public int rowCount = 0;
    public int columnCount = 0;
    public int index = 0;
    public String outputPath = null;
    public String tempPath = null;
    public String fileExtension = null;
    public String pageFileName = null;
    public DecimalFormat numberFormat = null; // Formats as 00000
    public int width = 800;
    public int height = 600;
    public String drillDownLabel = "DrillDown";
    public String headerHtml = null;
    public String footerHtml = null;
    public String suffix = null;
    public boolean debugEnabled = false;
    
    private NumberFormat numberFormatter = NumberFormat.getNumberInstance();
    private DateFormat dateFormatter = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
    private Calendar calendar = Calendar.getInstance();
    private StringBuffer logBuffer = new StringBuffer();
    /**
     * getLog puts this in front of the log buffer, and clearLog leaves it as it is.
     */
    private StringBuffer headerBuffer = new StringBuffer();
    
    public HtmlReport() 
    {
        // Delegates with a null config, which the other constructor passes to the QueryParams copy
        // constructor.
        this(null);
    }
    
    public HtmlReport(QueryParams config) 
    {
        this.config = new QueryParams(config);
        // init must run after config is assigned, because it reads every setting from it.
        this.init();
    }
    
    private void init()
    {
        String val = config.getParamOr("STATIC", "");
        // Static mode is on only for "true" in any case or exactly "1"; a missing STATIC parameter
        // defaults to "" and leaves it off.
        staticMode = val.equalsIgnoreCase("true") || val.equals("1");
        String outputFile = config.getParam("FILE");
        String outputPath = config.getParam("DIR");
        String sep = File.separator;
            
        if (staticMode)
        {
            // Export stays enabled only when FILE is non-blank. The extension starts at the first
            // dot: "sales.htm" gives ".htm", "a.b.html" gives ".b.html", and "sales" falls back to
            // ".html".
            exportEnabled = true;
            if ((outputFile == null) || (outputFile.trim().length() == 0))
            {
                exportEnabled = false;
            }
            else
            {
                int pos = outputFile.indexOf(".");
                if (pos != -1)
                {
                    fileExtension = outputFile.substring(pos, outputFile.length());
                    String base = outputFile.substring(0, pos);
                }
                else
                {
                    fileExtension = ".html";
                }
            }
                
            // In static mode a blank DIR throws, even when FILE is blank and export is already
            // disabled.
            if ((outputPath == null) || (outputPath.trim().length() == 0))
            {
                throw new IllegalArgumentException("MISSING_EXPORT_PATH");
            }
            // For example, DIR "/tmp/out" on Unix gives outputPath "/tmp/out/".
            this.outputPath = new StringBuffer().append(outputPath).append(sep).toString();
        }
        else
        {
            // outputDir is still "" at construction, so outside static mode outputPath stays null
            // until setOutputDir is called.
            outputPath = this.outputDir;
            if ((outputPath != null) && (outputPath.length() > 0))
            {
                this.outputPath = new StringBuffer().append(outputPath).append(sep).toString();
            }
        }
    
        // Pads whole numbers to five digits without grouping, so 42 formats as "00042".
        numberFormat = new DecimalFormat("00000");
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setDecimalSeparatorAlwaysShown(false);
        numberFormat.setGroupingUsed(false);
            
        pageFileName = "report.jsp";
        // May be null; getRequestUrl then falls back to pageUrl.
        baseUrl = config.getParam("BASEURL");
    }
	
	public String getTitle()
	{
		return title;
	}
	
    public void setTitle(String title)
    {
        this.title = title;
    }
    
    public CachingResourceBundle getExporter()
    {
    	if (exporter == null) exporter = new CachingResourceBundle(this.locale);
		return exporter;
    }
	
	public String getPageUrl()
	{
		return pageUrl;
	}
	
    public String getRequestUrl()
    {
        // baseUrl wins over pageUrl. With base "/r/report.jsp" and sid "abc" the result is
        // "/r/report.jsp?SID=abc"; with base "/r?x=1" it is "/r?x=1&SID=abc".
        String result = this.baseUrl;
        if (result == null) result = this.pageUrl;
        if (this.sid != null)
        {
            String prefix = new StringBuffer().append(result).append(result.indexOf("?") > -1 ? "&" : "?").toString();
            result = new StringBuffer().append(prefix).append("SID=").append(this.sid).toString();
            // TEMPLATEPATH is only added together with a session id. Its first character is
            // dropped before encoding, so a path "/t1" is sent as "t1".
            if (this.templatePath != null)
            {
                result = new StringBuffer().append(result).append("&TEMPLATEPATH=")
                        .append(UrlUtil.encode(this.templatePath.substring(1))).toString();
            }
        }
        return result;
    }
    
	public void setPageUrl(String pageUrl)
	{
		this.pageUrl = pageUrl;
	}
	
	public String getOutputDir()
	{
		return outputDir;
	}
	
    public void setOutputDir(String outputDir)
    {
        // A null argument leaves every field unchanged.
        if (outputDir == null) return;
        
        this.outputDir = outputDir;
        String path = outputDir;
        // One trailing separator is removed and one added back, so "/out/" and "/out" both give
        // "/out/". In static mode the DIR-based outputPath is kept and only outputDir changes.
        if (path.endsWith(File.separator)) path = path.substring(0, path.lastIndexOf(File.separator));
        if (!this.staticMode) this.outputPath = new StringBuffer().append(path).append(File.separator).toString();
    }
	
    public void setTemplateName(String templateName)
    {
    	this.templateName = templateName;
    }
    
    public String getTemplateName()
    {
    	return this.templateName;
    }
    
    /**
     * Returns the request URL with the given parameters, embedded in the header HTML when one is set.
     */
    public String renderHeader(QueryParams config)
    {
        // A null config is treated as empty parameters.
        if (config == null) config = new QueryParams();
        if (this.headerHtml != null)
        {
            // The URL is encoded only when it goes into the header HTML; without a header it is
            // returned unencoded.
            String originalURL = UrlUtil.encode(config.appendParams(this.getRequestUrl()));
            return HYAGUIUtil.replaceStr(this.headerHtml, "$ORIGINAL_URL$", originalURL);
        }
        return config.appendParams(this.getRequestUrl());
    }
	
    /**
     * Returns the request URL with the given parameters, embedded in the footer HTML when one is set.
     */
    public String renderFooter(QueryParams config)
    {
        if (config == null) config = new QueryParams();
        if (this.footerHtml != null)
        {
            String originalURL = UrlUtil.encode(config.appendParams(this.getRequestUrl()));
            return HYAGUIUtil.replaceStr(this.footerHtml, "$ORIGINAL_URL$", originalURL);
        }
        return config.appendParams(this.getRequestUrl());
    }
    
    public String rewriteOriginalUrl(String url)
    {
        // Without footer HTML, the URL is returned unchanged and unencoded.
        if (this.footerHtml != null)
        {
            String originalURL = UrlUtil.encode(url);
            return HYAGUIUtil.replaceStr(this.footerHtml, "$ORIGINAL_URL$", originalURL);
        }
        return url;
    }
    
    public String resolveRelativeUrl(String relativeImageUrl)
    {
        if (this.footerHtml != null)
        {
            // Strip "../" and resolve the path against the template name
            relativeImageUrl = HYAGUIUtil.replaceStr(relativeImageUrl, "../", "");
            // replaceStr removes every "../", so template "t1" and "../images/a.gif" give
            // "t1/images/a.gif" before encoding.
            String path = new StringBuffer().append(this.getTemplateName()).append("/").append(relativeImageUrl).toString();
            String originalURL = UrlUtil.encode(path);
            return HYAGUIUtil.replaceStr(this.footerHtml, "$ORIGINAL_URL$", originalURL);
        }
        return relativeImageUrl;
    }
    
    /** 
     * Get the URL of a given image in the images directory.
     */
    public String getImageUrl(String imageName)
    {
        // Without footer HTML, the caller gets the raw "../images/<name>" path.
        return resolveRelativeUrl(new StringBuffer().append("../images/").append(imageName).toString());
    }
    
    // Append suffix (if any)
    public String suffixed(String base)
    {
        // For example, base "chart" with suffix "2" gives "chart_2".
        return (this.suffix == null) ? base : new StringBuffer().append(base).append("_").append(this.suffix).toString();
    }
    
    public String getSid()
    {
        return sid;
    }
    
    public void setSid(String sessionId)
    {
        this.sid = sessionId;
    }
    
    public List getItems()
    {
        return items;
    }
    
    public void setItems(List items)
    {
        this.items = items;
    }
    
    public Map getCache()
    {
        return cache;
    }
    
    public QueryParams getConfig()
    {
        return config;
    }
    
    public void setConfig(QueryParams config)
    {
        // A null argument is ignored. The given object is stored as is, not copied, and init does
        // not run again, so STATIC, FILE and DIR are not read again. BASEURL replaces baseUrl only
        // when it is present.
        if (config == null) return;
        this.config = config;
        String value = this.config.getParam("BASEURL");
        if (value != null) this.baseUrl = value;
    }
    
    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }
    
    public void appendLog(String s)
    {
    	if (s == null) return;
        
        // Newlines inside a message become <BR>, and each new entry is also separated from the
        // previous one by <BR>.
        String message = HYAGUIUtil.replaceStr(s, "\n", "<BR>");
        if (logBuffer.length() > 0) logBuffer.append("<BR>");
        logBuffer.append(message);
    }
    
    public String getLog()
    {
    	return new StringBuffer().append(headerBuffer.toString()).append(logBuffer.toString()).toString();
    }
    
    public void clearLog()
    {
        logBuffer.setLength(0);
    }
    
    /**
     * Only raw byte arrays, c values and FileContent objects add to the total; values of any other
     * type count as zero.
     */
    public long getCacheSize()
    {
        long size = 0;
        byte[] b = null;
        
        Iterator it = getCache().values().iterator();
        while (it.hasNext())
        {
        	Object next = it.next();
        	b = null;
        	
        	if (next instanceof byte[]) b = (byte[])next;
        	else if (next instanceof c) b = ((c)next).c();
        	else if (next instanceof FileContent) b = ((FileContent)next).getBytes();
        	if (b != null) size += b.length;
        }
        return size;
    }
    
    public void log(String message)
    {
        // Prints to standard output only in debug mode, in the form "timestamp HTML sid: message";
        // a null sid prints as "null".
        if (!this.debugEnabled || (message == null)) return;
            
        calendar.setTime(new Date());
        System.out.println(new StringBuffer().append(dateFormatter.format(calendar.getTime())).append(" HTML ").
        		append(sid).append(": ").append(message).toString());
    }
    
    public void logWithMemory(String message)
    {
        if (!this.debugEnabled) return;
        log(message);
        // Used heap is total memory minus free memory at the moment of the call.
        long memory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        log(new StringBuffer().append("--[ ").append(numberFormatter.format(memory)).append(" ]--").toString());
    }
    
    public void logCacheSize()
    {
        if (!this.debugEnabled) return;
        // Produces a line such as "ResourceCache 3 [ 10240 ]": the entry count, then the total
        // bytes.
        log(new StringBuffer().append("ResourceCache ").append(getCache().size()).append(" [ ").
        		append(getCacheSize()).append(" ]").toString());
    }
}
