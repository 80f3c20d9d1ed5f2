package com.brinera.analyzer.htmlclient;

import branorel.pro.util.c;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.brinera.analyzer.gui.util.TextUtil;
import com.brinera.analyzer.olap.common.FileLro;
import com.brinera.analyzer.utils.general.UrlEncoder;

/**
 * Encapsulates all per-session configuration and state.
 */
public class HtmlContext
{
  //-- Core Parameters.

  private String pathPrefix = "";

  /**
   * Used only when baseUrl is null.
   */
  private String serverUrl = "";

  private String outputDir = "";

  private String baseUrl;

  private String templateId;

  private QueryParams params;

  private Locale locale;

  private String sessionId;

  private List imageList = null;

  /**
   * A Hashtable rejects null keys and values.
   */
  private Map resourceCache = new Hashtable();

  private HtmlExporter exporter = null;

  //-- Custom Parameters.

  public boolean exportEnabled = false;

  public String templatePath = null;

  public boolean ignoreErrors = false;

  public Hashtable properties = new Hashtable();

  public boolean singleFile = false;

  public QueryParams sourceParams = null;

  public String titleText = "";

  public String subtitleText = "";

  public String headerText = "";

  public String footerText = "";

  public String pageTitle = "";

  public String styleSheet = "";

  public boolean showLegend = false;

  public boolean showToolbar = false;

  public boolean showHeader = false;

  public boolean showFooter = false;

  public boolean compactMode = false;

  public boolean printMode = false;

  public boolean autoScale = false;

  public boolean allowSort = false;

  public boolean staticExport = false;

  public boolean exportPaged = false;

  public boolean useFrames = false;

  public boolean hideEmpty = false;

  public boolean showGrid = false;

  public boolean enableCache = true;

  public boolean forceReload = false;

  public boolean useBabelfish = false;

  public boolean inlineImages = false;

  public boolean verboseLog = false;

  public int pageWidth = 0;

  public int pageHeight = 0;

  public int rowCount = 0;

  public int colCount = 0;

  public String contentType = null;

  public String encodingName = null;

  public String exportExt = null;

  public String reportPage = null;

  public DecimalFormat indexFormat = null;

  public int chartWidth = 800;

  public int chartHeight = 600;

  public String defaultAction = "DrillDown";

  public String headerTemplate = null;

  public String footerTemplate = null;

  public String pageSuffix = null;

  public boolean debugEnabled = false;

  //-- Internal Parameters.

  private NumberFormat numberFormat = NumberFormat.getNumberInstance();

  private DateFormat timeFormat = new SimpleDateFormat("MM/dd/yy HH:mm:ss");

  private Calendar clock = Calendar.getInstance();

  private StringBuffer logBuffer = new StringBuffer();

  private StringBuffer headerBuffer = new StringBuffer();


  /**
   * Default constuctor with default values.
   */
  public HtmlContext()
  {
    // A null query yields an empty parameter table.
    this(null);
  }


  /**
   * Creates a new HTML context from the given query.
   */
  public HtmlContext(QueryParams params)
  {
    // Copy query params and parse settings.
    this.params = new QueryParams(params);

    // Must run after the copy, because initSettings reads params.
    initSettings();
  }


  // Initialize default and required settings.
  private void initSettings()
  {
    String staticValue = params.getParamOr("STATIC", "");
    staticExport = staticValue.equalsIgnoreCase("true") || (staticValue.equals("1"));

    String pathValue = params.getParam("FILE");
    String dirValue = params.getParam("DIR");
    String sep = File.separator;

    if (staticExport)
    {
      // Paged export is kept only when a FILE name is given.
      exportPaged = true;

      // Validate Export Path from optional file spec.
      if (pathValue == null || pathValue.trim().length() == 0)
      {
        exportPaged = false;
      }
      else
      {
        // Determine export extension from chosen report file name.
        int dot = pathValue.indexOf(".");

        // Without a dot in the name, the extension defaults to ".html".
        if (dot != -1)
        {
          // The extension starts at the first dot and includes it. For example, "report.v2.htm"
          // gives ".v2.htm".
          exportExt = pathValue.substring(dot, pathValue.length());
          pathValue.substring(0, dot);
        }
        else
          exportExt = ".html";
      }

      // Validate Export Path from output directory.
      if (dirValue == null || dirValue.trim().length() == 0)
      {
        // A static export without DIR makes the constructor throw.
        throw new IllegalArgumentException("MISSING_EXPORT_PATH");
      }
      else
        contentType = dirValue + sep;
    }
    else
    {
      // During construction outputDir is still "", so contentType stays null until setOutputDir is
      // called.
      String path = outputDir;

      if (path != null && path.length() > 0)
        contentType = path + sep;
    }

    // Five-digit zero padding: 42 becomes "00042", and values above 99999 keep all their digits.
    indexFormat = new DecimalFormat("00000");
    indexFormat.setMaximumFractionDigits(0);
    indexFormat.setDecimalSeparatorAlwaysShown(false);
    indexFormat.setGroupingUsed(false); // disable 12,000 style grouping

    reportPage = "report.jsp";

    // May be null, in which case buildSessionUrl falls back to serverUrl.
    baseUrl = params.getParam("BASEURL");
  }


  /**
   * Returns the path prefix.
   */
  public String getPathPrefix()
  {
    return pathPrefix;
  }


  /**
   * Assigns the path prefix.
   */
  public void setPathPrefix(String value)
  {
    pathPrefix = value;
  }


  /**
   * Returns a reference to the exporter, creating it on first use.
   */
  public HtmlExporter getExporter()
  {
    // The exporter takes the locale current at its first use. A later setLocale does not change
    // it.
    if (exporter == null) exporter = new HtmlExporter(locale);

    return exporter;
  }


  /**
   * Returns the server URL used when no base URL is set.
   */
  public String getServerUrl()
  {
    return serverUrl;
  }


  /**
   * Assigns the server URL used when no base URL is set.
   */
  public void setServerUrl(String value)
  {
    serverUrl = value;
  }


  // Returns the base URL with current session ID if possible.
  public String buildSessionUrl()
  {
    // For example, "report.jsp?x=1" with session ID "abc" becomes "report.jsp?x=1&SID=abc".
    // Without a session ID the URL is returned unchanged.
    String linkUrl = (baseUrl != null) ? baseUrl : serverUrl;

    if (sessionId != null)
    {
      // Append parameter marker, if necessary.
      linkUrl += (linkUrl.indexOf("?") > -1) ? "&" : "?";
      linkUrl += "SID=" + sessionId;

      // Append path to the template.
      if (templatePath != null)
      {
        // The first character of templatePath is dropped, so templatePath must not be empty here.
        linkUrl += "&TEMPLATEPATH=" + UrlEncoder.encode(templatePath.substring(1));
      }
    }

    return linkUrl;
  }


  /**
   * Returns the current location for export or report content.
   */
  public String getOutputDir()
  {
    return outputDir;
  }


  /**
   * Assigns the current location for export or report content.
   */
  public void setOutputDir(String path)
  {
    // Exit no path available.
    if (path == null) return;

    // Assign output directory name.
    outputDir = path;

    // Normalize path to not include trailing separator.
    if (path.endsWith(File.separator))
    {
      // "out/" becomes "out", and contentType becomes "out/". outputDir keeps the value as passed.
      path = path.substring(0, path.lastIndexOf(File.separator));
    }

    // Assign path based on export mode.
    if (!staticExport) contentType = path + File.separator;
  }


  /**
   * Assigns a template ID for this report.
   */
  public void setTemplateId(String value)
  {
    templateId = value;
  }


  /**
   * Returns the template ID for this report.
   */
  public String getTemplateId()
  {
    return templateId;
  }


  /**
   * Builds a URL from the given parameters and the session URL.
   */
  public String buildUrl(QueryParams params)
  {
    if (params == null)
    {
      params = new QueryParams();
    }

    // If a Header Template has been specified,
    // then wrap the URL in the Header Template.
    if (headerTemplate != null)
    {
      // The whole URL is encoded before it goes into the template, so it ends up as a single value
      // inside the template URL.
      String result = UrlEncoder.encode(params.appendParams(buildSessionUrl()));
      result = TextUtil.replaceAll(headerTemplate, "$ORIGINAL_URL$", result);
      return result;
    }

    return params.appendParams(buildSessionUrl());
  }


  /**
   * Builds a URL from the given parameters and the session URL.
   * This version wraps the URL in the Footer Template.
   */
  public String buildCachedUrl(QueryParams params)
  {
    if (params == null)
    {
      params = new QueryParams();
    }

    // If a Footer Template has been specified,
    // then wrap the URL in the Footer Template.
    if (footerTemplate != null)
    {
      String result = UrlEncoder.encode(params.appendParams(buildSessionUrl()));
      result = TextUtil.replaceAll(footerTemplate, "$ORIGINAL_URL$", result);
      return result;
    }

    return params.appendParams(buildSessionUrl());
  }


  /**
   * Encodes the given URL using footer information.
   */
  public String encodeUrl(String url)
  {
    // If a Footer Template has been specified,
    // then wrap the URL in the Footer Template.
    if (footerTemplate != null)
    {
      String result = UrlEncoder.encode(url);
      result = TextUtil.replaceAll(footerTemplate, "$ORIGINAL_URL$", result);
      return result;
    }

    return url;
  }


  /**
   * Converts a relative URL to a fully qualified URL using the template ID as prefix.
   */
  public String toFullUrl(String relativeUrl)
  {
    // If a Footer Template has been specified, convert relative URLs to fully qualified using prefix.
    if (footerTemplate != null)
    {
      // Always remove existing changes to location.
      String encodedUrl = TextUtil.replaceAll(relativeUrl, "../", "");

      // Assemble fully qualified URL with prefix.
      encodedUrl = UrlEncoder.encode(getTemplateId() + "/" + encodedUrl);

      // Apply fully qualified URL to Footer.
      encodedUrl = TextUtil.replaceAll(footerTemplate, "$ORIGINAL_URL$", encodedUrl);

      return encodedUrl;
    }

    return relativeUrl;
  }


  /**
   * Returns an imageUrl based on the full behavior of toFullUrl().
   */
  public String toImageUrl(String imageName)
  {
    // Without a footer template, "a.gif" gives "../images/a.gif". With one and template ID "T",
    // the encoded "T/images/a.gif" goes into the footer.
    return toFullUrl("../images/" + imageName);
  }


  /**
   * Returns the pageName with optional suffix, if available.
   */
  public String withSuffix(String pageName)
  {
    // For example, "page" with suffix "2" gives "page_2".
    return (pageSuffix == null) ? pageName : pageName + "_" + pageSuffix;
  }


  /**
   * Returns the session ID.
   */
  public String getSessionId()
  {
    return sessionId;
  }


  /**
   * Assigns the session ID.
   */
  public void setSessionId(String value)
  {
    sessionId = value;
  }


  /**
   * Returns a reference to the image list.
   */
  public List getImageList()
  {
    return imageList;
  }


  /**
   * Assigns the image list.
   */
  public void setImageList(List value)
  {
    imageList = value;
  }


  /**
   * Returns a reference to resources currently in the cache.
   */
  public Map getResourceCache()
  {
    return resourceCache;
  }


  /**
   * Returns the query parameters of this context.
   */
  public QueryParams getParams()
  {
    return params;
  }


  /**
   * Updates the query parameters associated with this context.
   */
  public void setParams(QueryParams params)
  {
    if (params == null) return;

    // The table is kept by reference, not copied, and initSettings is not rerun. baseUrl changes
    // only when BASEURL is present.
    this.params = params;

    String tmpValue = this.params.getParam("BASEURL");
    if (tmpValue != null) baseUrl = tmpValue;
  }


  /**
   * Assigns the localization for this context.
   */
  public void setLocale(Locale newLocale)
  {
    locale = newLocale;
  }


  // ==[ Logging ]=======================================================================================================


  /**
   * Append a line of text to the log.
   */
  public void appendLog(String text)
  {
    if (text == null) return;

    // Replace newline characters in message with breaks for HTML log viewer.
    text = TextUtil.replaceAll(text, "\n", "<BR>");

    // Assemble message with line breaks between each line.
    if (logBuffer.length() > 0) logBuffer.append("<BR>");
    // For example, "a\nb" followed by "c" gives "a<BR>b<BR>c".
    logBuffer.append(text);
  }


  /**
   * Returns the current log.
   */
  public String getLog()
  {
    // The header part is not emptied by clearLog.
    return headerBuffer.toString() + logBuffer.toString();
  }


  /**
   * Clear the log to reduce memory use.
   */
  public void clearLog()
  {
    // Clear all text from the log.
    logBuffer.setLength(0);
  }


  /**
   * Returns an estimate of total memory used in resourceCache.
   */
  public long estimateCacheSize()
  {
    // Only byte arrays and the data of the listed types are counted. Other cached values add 0.
    long total = 0;
    byte[] data = null;

    Collection items = getResourceCache().values();

    Iterator enumeration = items.iterator();
    while (enumeration.hasNext())
    {
      data = null;
      Object item = enumeration.next();

      // Load data if the Object is a relevant type.
      if (item instanceof byte[])
      {
        data = (byte[])item;
      }
      else if (item instanceof c)
      {
        data = ((c)item).c();
      }
      else if (item instanceof FileLro)
      {
        data = ((FileLro)item).getData();
      }

      // Update Total is data is available.
      if (data != null) total += data.length;
    }

    return total;
  }


  /**
   * Logs the given line of text.
   */
  public void logLine(String line)
  {
    // Nothing is printed unless debugEnabled is set.
    if (!debugEnabled)
      return;

    if (line != null)
    {
      clock.setTime(new Date());
      System.out.println(timeFormat.format(clock.getTime()) + " HTML " + sessionId + ": " + line);
    }
  }


  /**
   * Logs the current memory statistics.
   */
  public void logMemory(String message)
  {
    if (!debugEnabled)
      return;

    logLine(message);
    // Used heap in bytes, taken as total minus free memory.
    logLine("--[ " + numberFormat.format(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) + " ]--");
  }


  /**
   * Logs the current content of the Resource Cache.
   */
  public void logCacheStats()
  {
    if (!debugEnabled)
      return;

    logLine("ResourceCache " + getResourceCache().size() + " [ " + estimateCacheSize() + " ]");
  }

}
