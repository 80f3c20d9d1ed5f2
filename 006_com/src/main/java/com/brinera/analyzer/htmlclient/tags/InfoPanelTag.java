/*
 * Builds the HTML for a view's information panel. getHTML walks the ordered section keys from
 * HYAInfoPaneObject, fetches each section's strings through the inherited getInfoItems, and hands
 * them to a renderer chosen by key. Every renderer treats element 0 as the section title, drawn
 * with the icon from getSectionImage, and the remaining elements as items. The filter, page,
 * across and down renderers also emit MoveDim and DimBrowser links built on the context's view
 * URL. All output is produced by filling the static MessageFormat templates below, and the
 * subclasses reuse the protected renderers to draw a single section.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.htmlclient.HTMLUtilities;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.general.HYAInfoPaneObject;
import com.brinera.analyzer.utils.general.HYAURLEncoder;

import java.text.MessageFormat;
import java.util.List;

/**
 * Renders the information panel of the current view as HTML.
 */
public class InfoPanelTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag
{
  /**
   * Help texts are read once, at class initialization, through the inherited getResourceString;
   * the four _SM texts become the ALT text of the small axis icons on move links.
   */
  private final static String HELP_INFO_FILTER_SM = getResourceString("tag_MV_TO_FILTER");
  private final static String HELP_INFO_PAGES_SM = getResourceString("tag_MV_TO_PAGES");
  private final static String HELP_INFO_ACROSS_SM = getResourceString("tag_MV_TO_ACROSS");
  private final static String HELP_INFO_DOWN_SM = getResourceString("tag_MV_TO_DOWN");
  
  private final static String HELP_INFO_MV_DOWN_ON = getResourceString("tag_MV_DOWN"); 
  private final static String HELP_INFO_MV_UP_ON = getResourceString("tag_MV_UP");   
  private final static String HELP_INFO_DIMBROWSE = getResourceString("tag_BROWSE");  
  
  /**
   * MessageFormat templates: each {n} is replaced by the n-th element of the argument array,
   * inserted as given, so any escaping has to happen before the call.
   */
  private final static String HTML_INFO_TABLE = "<TABLE CELLPADDING=0 CELLSPACING=0 BORDER=0>{0}</TABLE>\n";
  private final static String HTML_INFO_ROW = "<TR><TD>{0}</TD></TR>";  
  private final static String HTML_INFO_IMAGE = "<IMG BORDER=0 SRC=\"../images/{0}\">";
  private final static String HTML_INFO_IMAGE_ALT = "<IMG BORDER=0 SRC=\"../images/{0}\" ALT=\"{1}\">";
  
  private final static String HTML_INFO_SEP = "<TR><TD COLSPAN=2><HR NOSHADE SIZE=1 COLOR=SILVER></TD></TR>\n";
  private final static String HTML_INFO_HEADER = "<TR VALIGN=MIDDLE><TD>{0}</TD><TD CLASS=infoHeader>{1}</TD></TR>\n";
  private final static String HTML_INFO_MOVEDIM = "<A HREF=\"{0}&ACTION=MoveDim&DIMENSION={1}&AXISTO={2}&POSTO={3}\">{4}</A>"; 
  /**
   * The help text is concatenated into the pattern before any formatting, so MessageFormat parses
   * it as pattern text, not as an argument.
   */
  private final static String HTML_INFO_DIMBROWSE = "<A HREF=\"{0}&ACTION=DimBrowser&DIMENSION={1}\" title=\"" + HELP_INFO_DIMBROWSE + "\" target=\"dimbrowser\">{2}</A>";
  
  private final static String HTML_INFO_DATA = "<TR><TD></TD><TD CLASS=infoData>{0}</TD></TR>\n";
  /**
   * Traffic-light item: {0} is placed after '#' as the background of a 12x8 bordered swatch, and
   * {1} is the text shown beside it.
   */
  private final static String HTML_INFO_TRAFFIC = "<TR><TD></TD><TD><TABLE CELLSPACING=0 CELLPADDING=2 BORDER=0><TR><TD><TABLE BORDER=0 CELLPADDING=0 CELLSPACING=0 WIDTH=12 HEIGHT=8 BGCOLOR=#{0} STYLE=\"border: 1 solid #000000\"><TR><TD><IMG SRC=\"../images/spacer.gif\" border=0></TD></TR></TABLE></TD><TD></TD><TD CLASS=infoData NOWRAP>{1}</TD></TR></TABLE></TD></TR>\n";

  private final static String IMG_INFO_INTRO = "info_note.gif";  
  private final static String IMG_INFO_INTROYES = "info_note_yes.gif"; 
  private final static String IMG_INFO_TRAFFIC = "info_traffic.gif";    
  private final static String IMG_INFO_FILTER = "info_filter_lrg.gif";  
  private final static String IMG_INFO_PAGES = "info_page_lrg.gif";    
  private final static String IMG_INFO_ACROSS = "info_across_lrg.gif";  
  private final static String IMG_INFO_DOWN = "info_down_lrg.gif";  
  private final static String IMG_INFO_LINK = "info_link.gif";   
  private final static String IMG_INFO_SHOW = "info_show.gif"; 
  private final static String IMG_INFO_DATABASE = "info_db.gif";   
  private final static String IMG_INFO_RESTRICT = "info_restrict.gif";  
  private final static String IMG_INFO_USER = "info_user.gif";   
  private final static String IMG_INFO_SORT = "info_sort.gif"; 
  /**
   * IMG_INFO_SORT, IMG_INFO_SHOWONLY and IMG_INFO_POV name the same file, so those sections show
   * the same icon.
   */
  private final static String IMG_INFO_SHOWONLY = "info_sort.gif";   
  private final static String IMG_INFO_POV = "info_sort.gif";   
  
  private final static String IMG_INFO_FILTER_SM = "info_filter_sm.gif";  
  private final static String IMG_INFO_PAGES_SM = "info_page_sm.gif";    
  private final static String IMG_INFO_ACROSS_SM = "info_across_sm.gif";  
  private final static String IMG_INFO_DOWN_SM = "info_down_sm.gif";  
  
  private final static String IMG_INFO_MV_DOWN_OFF = "info_mv_down_off.gif";
  private final static String IMG_INFO_MV_DOWN_ON = "info_mv_down_on.gif";
  private final static String IMG_INFO_MV_UP_OFF = "info_mv_up_off.gif";
  private final static String IMG_INFO_MV_UP_ON = "info_mv_up_on.gif"; 

  public InfoPanelTag()
  {
    super();
  }

  /**
   * Returns null when the context excludes the info panel, and an empty string when there is no
   * current view or data source; otherwise returns one table holding a row per non-blank section,
   * each followed by a separator.
   */
  public String getHTML()
  {
    StringBuffer sbInfo = new StringBuffer();
    
    if(!getContext().incInfo)
      return null;
 
    String viewURL = getContext().getViewURL();
    // Move links are drawn only outside edit and static mode; dimension browse links are drawn in
    // every mode.
    boolean linkEnabled = !getContext().isEditMode && !getContext().isStaticMode;
    String row = null;
    String[] dims = null;
    
    HYAmViewDisplay vd = getCurrentView();
    if(vd == null)
      return "";
    
    HYACSDataSource cdatasrc = vd.getDataSource();
    if(cdatasrc == null)
      return "";
  
    List sectionKeys = HYAInfoPaneObject.getInfoItemKeys();
    for(int i=0; i < sectionKeys.size(); i++)
    {
      row = null;    
      // Items are fetched before the switch for every key, including separator key 0.
      dims = getInfoItems(((Integer)sectionKeys.get(i)).intValue());
      switch(((Integer)sectionKeys.get(i)).intValue())
      {
        case 11002:
        {
          row = getInfoTrafficLight(dims);
          break;
        }
        
        case 11003:
        {     
          row = getInfoFilters(dims, viewURL, linkEnabled, cdatasrc);
          break;
        }
        
        case 11044:
        {     
          row = getInfoAcross(dims, viewURL, linkEnabled, cdatasrc);
          break;
        }
        
        case 11045:
        {     
          row = getInfoDown(dims, viewURL, linkEnabled, cdatasrc);
          break;
        }
        
        case 11016:
        {     
          row = getInfoPages(dims, viewURL, linkEnabled, cdatasrc);
          break;
        }
        
        // Key 0 yields a bare separator, which the check below then wraps in a row cell and
        // follows with another separator; any other unlisted key is rendered as a plain list by
        // getInfoSection.
        case 0:
        default:
        {
            // key 0 stands for a separator line
            if(((Integer)sectionKeys.get(i)).intValue() == 0)
              row = HTML_INFO_SEP; 
            else
              row = getInfoSection(dims, ((Integer)sectionKeys.get(i)).intValue());      
          
          break;
        }
      }
          
      // Sections that render empty or whitespace-only are dropped together with their separator,
      // so absent sections leave no blank rows.
      if(row != null && row.trim().length() > 0)
      {
        sbInfo.append(MessageFormat.format(HTML_INFO_ROW, new String[]{row}));
        sbInfo.append(HTML_INFO_SEP); 
      }
    }
  
    return MessageFormat.format(HTML_INFO_TABLE, new String[]{sbInfo.toString()});
  }
  
  /**
   * Expects the title first, then for each entry a name, a condition count, and that many (color,
   * result) pairs; null or empty input gives an empty string.
   */
  protected String getInfoTrafficLight(String[] info)
  {
      if(info == null || info.length == 0)
        return "";

      StringBuffer traf = new StringBuffer();
      
      if(info.length > 0)
        traf.append(getTitleHTML(info[0], 11002));
      
      int numConditions = 0;
      String color = "";
      String result = "";

      // each entry: name, number of conditions, then (color, result) pairs
      for(int i=1; i < info.length; )
      {
        color = ""; result = "";
        traf.append(getItemHTML(encodeHTML(info[i++])));
        numConditions = HTMLUtilities.intVal(info[i++], 0);
        // n starts at the first pair and covers numConditions*2 strings, reading a color code and
        // then a result for each pair.
        for(int n=i; n < i + (numConditions * 2); )
        {
          // The color string goes through HTMLUtilities.intVal with 0 as the fallback argument,
          // and the result through getHTMLColor.
          color = HTMLUtilities.getHTMLColor(HTMLUtilities.intVal(info[n++], 0));
          result = encodeHTML(info[n++]);

          traf.append(getItemHTML(result, color));
        }
        // Jumps past the pairs just read so that i lands on the next entry's name. Example:
        // {"Lights","Sales","2","1","High","2","Low","Cost","0"} gives title Lights, then Sales
        // with two colored rows, leaving i at 7; then Cost with count 0 moves i to 9 and the loop
        // ends.
        i += (numConditions * 2);
      }  
      
      return MessageFormat.format(HTML_INFO_TABLE, new String[]{traf.toString()});
  }
  
  /**
   * Each filter dimension becomes a browse link and, when links are enabled, three move icons
   * targeting axes 2, 1 and 3 (paired with the down, across and page icons), all at position 0. An
   * array holding only a title yields the title above an empty inner table.
   */
  protected String getInfoFilters(String[] info, String viewURL, boolean linkEnabled, HYACSDataSource cdatasrc)
  {
    if(info.length == 0)
      return "";
    
    StringBuffer filters = new StringBuffer();
    
    if(info.length > 0)
      filters.append(getTitleHTML(info[0], 11003));
    
    String oneFilter = null;
    StringBuffer fils = new StringBuffer();
    fils.append("<TABLE CELLPADDING=0 CELLSPACING=0 BORDER=0>"); 
    
    for(int i=1; i < info.length; i++)
    {
      oneFilter = getDimBrowse(viewURL, info[i]);
      fils.append("<TR><TD CLASS=infoData WIDTH=100>" + oneFilter + "</TD>"); 
      
      if(linkEnabled)
      {
        fils.append("<TD>" + 
                    getMoveDim(viewURL, info[i], 2, 0, IMG_INFO_DOWN_SM, HELP_INFO_DOWN_SM) + "</TD>");
        fils.append("<TD>" + 
                    getMoveDim(viewURL, info[i], 1, 0, IMG_INFO_ACROSS_SM, HELP_INFO_ACROSS_SM) + "</TD>");
        fils.append("<TD>" +       
                    getMoveDim(viewURL, info[i], 3, 0, IMG_INFO_PAGES_SM, HELP_INFO_PAGES_SM) + "</TD>");
      }
      
      fils.append("</TR>");
    }
    
    fils.append("</TABLE>"); 
    
    filters.append(getItemHTML(fils.toString()));
    
    return MessageFormat.format(HTML_INFO_TABLE, new String[]{filters.toString()}); 
  }
  
  /**
   * Same layout as getInfoFilters, but the move icons target axes 2, 1 and 4, with the filter icon
   * in place of the page icon.
   */
  protected String getInfoPages(String[] info, String viewURL, boolean linkEnabled, HYACSDataSource cdatasrc)
  {
    if(info.length == 0)
      return "";

    StringBuffer pages = new StringBuffer();
    
    if(info.length > 0)
      pages.append(getTitleHTML(info[0], 11016));
    
    String oneFilter = null;
    StringBuffer fils = new StringBuffer();
    fils.append("<TABLE CELLPADDING=0 CELLSPACING=0 BORDER=0>"); 
    
    for(int i=1; i < info.length; i++)
    {
      oneFilter = getDimBrowse(viewURL, info[i]);
      fils.append("<TR><TD CLASS=infoData WIDTH=100>" + oneFilter + "</TD>"); 
      
      if(linkEnabled)
      {
        fils.append("<TD>" + 
                    getMoveDim(viewURL, info[i], 2, 0, IMG_INFO_DOWN_SM, HELP_INFO_DOWN_SM) + "</TD>");
        fils.append("<TD>" + 
                    getMoveDim(viewURL, info[i], 1, 0, IMG_INFO_ACROSS_SM, HELP_INFO_ACROSS_SM) + "</TD>");
        fils.append("<TD>" +     
                    getMoveDim(viewURL, info[i], 4, 0, IMG_INFO_FILTER_SM, HELP_INFO_FILTER_SM) + "</TD>");
      }
      
      fils.append("</TR>");
    }
    
    fils.append("</TABLE>"); 
    
    pages.append(getItemHTML(fils.toString()));
    
    return MessageFormat.format(HTML_INFO_TABLE, new String[]{pages.toString()}); 
  }
  
  protected String getInfoAcross(String[] info, String viewURL, boolean linkEnabled, HYACSDataSource cdatasrc)
  {
    if(info.length == 0)
      return "";

    StringBuffer across = new StringBuffer();
    
    if(info.length > 0)
      across.append(getTitleHTML(info[0], 11044));

    // Counts the dimensions without the title.
    int acrossLen = info.length - 1;

    String oneDim = "";
    String acrossData = "";
    StringBuffer cols = new StringBuffer();
    cols.append("<TABLE CELLPADDING=0 CELLSPACING=0 BORDER=0>"); 
    
    for(int i=1; i < info.length; i++)
    {
      oneDim = getDimBrowse(viewURL, info[i]); 
      cols.append("<TR><TD CLASS=infoData WIDTH=100>" + oneDim + "</TD>");
      // Reorder arrows and other-axis moves only appear when links are enabled and at least two
      // dimensions are listed; a single across dimension gets just its browse link.
      if(linkEnabled && acrossLen > 1)
      {                   
        // Item i sits at zero-based position i-1. Its up link targets position i-2 and its down
        // link i+1, while the first item gets a disabled up image and the last a disabled down
        // image. With three dimensions: i=1 shows up-off and down to 2, i=2 up to 0 and down to 3,
        // i=3 up to 1 and down-off.
        if(i > 1)
          acrossData = getMoveDim(viewURL, info[i], 1, i-2, IMG_INFO_MV_UP_ON, HELP_INFO_MV_UP_ON);
        else
          acrossData = getImageHTML(IMG_INFO_MV_UP_OFF); 
          
        if(i < info.length-1)
          acrossData += "<BR>" + getMoveDim(viewURL, info[i], 1, i+1, IMG_INFO_MV_DOWN_ON, HELP_INFO_MV_DOWN_ON); 
        else
          acrossData += "<BR>" + getImageHTML(IMG_INFO_MV_DOWN_OFF);   
        
        cols.append("<TD>" + acrossData + "</TD>");
         
        cols.append("<TD>" + 
                      getMoveDim(viewURL, info[i], 2, 0, IMG_INFO_DOWN_SM, HELP_INFO_DOWN_SM) + "</TD>");
        
        cols.append("<TD>" + 
                    getMoveDim(viewURL, info[i], 4, 0, IMG_INFO_FILTER_SM, HELP_INFO_FILTER_SM) + "</TD>");
        
        cols.append("<TD>" +         
                  getMoveDim(viewURL, info[i], 3, 0, IMG_INFO_PAGES_SM, HELP_INFO_PAGES_SM) + "</TD>");
      }
      
      cols.append("</TR>");
    }
    
    cols.append("</TABLE>"); 
    
    across.append(getItemHTML(cols.toString()));

    return MessageFormat.format(HTML_INFO_TABLE, new String[]{across.toString()}); 
  }
  
  /**
   * Mirrors getInfoAcross on axis 2: the up and down targets are computed the same way, and the
   * other-axis moves go to axes 1, 4 and 3.
   */
  protected String getInfoDown(String[] info, String viewURL, boolean linkEnabled, HYACSDataSource cdatasrc)
  {
    if(info.length == 0)
      return "";

    StringBuffer down = new StringBuffer();
    
    if(info.length > 0)
      down.append(getTitleHTML(info[0], 11045));
   
    int downLen = info.length - 1;

    String oneDim = "";
    String downData = "";
    StringBuffer rows = new StringBuffer();
    rows.append("<TABLE CELLPADDING=0 CELLSPACING=0 BORDER=0>"); 
    
    for(int i=1; i < info.length; i++)
    {
      oneDim = getDimBrowse(viewURL, info[i]); 
      rows.append("<TR><TD CLASS=infoData WIDTH=100>" + oneDim + "</TD>");
      if(linkEnabled && downLen > 1)
      {                   
        if(i > 1)
          downData = getMoveDim(viewURL, info[i], 2, i-2, IMG_INFO_MV_UP_ON, HELP_INFO_MV_UP_ON);
        else
          downData = getImageHTML(IMG_INFO_MV_UP_OFF); 
          
        if(i < info.length-1)
          downData += "<BR>" + getMoveDim(viewURL, info[i], 2, i+1, IMG_INFO_MV_DOWN_ON, HELP_INFO_MV_DOWN_ON); 
        else
          downData += "<BR>" + getImageHTML(IMG_INFO_MV_DOWN_OFF);   
        
        rows.append("<TD>" + downData + "</TD>");
         
        rows.append("<TD>" + 
                      getMoveDim(viewURL, info[i], 1, 0, IMG_INFO_ACROSS_SM, HELP_INFO_ACROSS_SM) + "</TD>");
        
        rows.append("<TD>" +         
                      getMoveDim(viewURL, info[i], 4, 0, IMG_INFO_FILTER_SM, HELP_INFO_FILTER_SM) + "</TD>");

        rows.append("<TD>" + 
                    getMoveDim(viewURL, info[i], 3, 0, IMG_INFO_PAGES_SM, HELP_INFO_PAGES_SM) + "</TD>");
      }
      
      rows.append("</TR>");
    }
    
    rows.append("</TABLE>");  
    
    down.append(getItemHTML(rows.toString()));

    return MessageFormat.format(HTML_INFO_TABLE, new String[]{down.toString()}); 
  }

  /**
   * Generic section renderer: a title row with the key's icon, then each remaining string
   * HTML-encoded as a plain data row. Null or empty input gives an empty string, which getHTML
   * then skips.
   */
  protected String getInfoSection(String[] info, int sectionKey)
  {
    if(info == null || info.length == 0)
      return "";

    StringBuffer sect = new StringBuffer();
    if(info.length > 0)
      sect.append(getTitleHTML(info[0], sectionKey)); 

    for(int i=1; i < info.length; i++)
    {
        sect.append(getItemHTML(encodeHTML(info[i])));
    }
    
    return MessageFormat.format(HTML_INFO_TABLE, new String[]{sect.toString()}); 
  }
  
  /**
   * The icon cell is empty when getSectionImage returns null for the key.
   */
  private String getTitleHTML(String title, int section)
  {    
    String icon = getImageHTML(getSectionImage(section));   
 
    return MessageFormat.format(HTML_INFO_HEADER, new String[]{icon, encodeHTML(title)});
  }
    
  private String getItemHTML(String item)
  {
    return getItemHTML(item, null);
  }
  
  /**
   * A null or empty color gives a plain data row; any other value selects the traffic-light row
   * with a color swatch.
   */
  private String getItemHTML(String item, String color)
  {
    if(color == null || color.length() == 0)
      return MessageFormat.format(HTML_INFO_DATA, new String[]{item});  
    else
      return MessageFormat.format(HTML_INFO_TRAFFIC, new String[]{color, item});  
  }
  
  /**
   * The dimension name is Base64-URL-encoded for the DIMENSION parameter. Axis and position are
   * turned into strings by concatenation, so MessageFormat applies no number formatting such as
   * grouping separators to them.
   */
  private String getMoveDim(String viewURL, String dim, int axisTo, int posTo, String img, String alt)
  {
    return MessageFormat.format(HTML_INFO_MOVEDIM, new String[]{viewURL, HYAURLEncoder.encodeWithBase64(dim), axisTo + "", posTo + "", getImageHTML(img, alt)});
  }
  
  /**
   * The same name goes into the URL encoded with Base64 and into the link text encoded for HTML.
   */
  private String getDimBrowse(String viewURL, String dim)
  {
    return MessageFormat.format(HTML_INFO_DIMBROWSE, new String[]{viewURL, HYAURLEncoder.encodeWithBase64(dim), encodeHTML(dim)});
  }
  
  private String getImageHTML(String img)
  {  
    return getImageHTML(img, null);
  }
  
  /**
   * A null image name yields an empty string, which is how sections without an icon render; the
   * ALT attribute is added only when alt text is given.
   */
  private String getImageHTML(String img, String alt)
  {  
    if(img == null)
      return "";
    else if(alt == null)
      return MessageFormat.format(HTML_INFO_IMAGE, new String[]{img});
    else
      return MessageFormat.format(HTML_INFO_IMAGE_ALT, new String[]{img, alt});
  }

  /**
   * Maps section keys to icon file names. Several keys share an icon, and unknown keys return
   * null, so no image is drawn for them.
   */
  private String getSectionImage(int section)
  {
    switch(section)
    {
      case 11001:
      case 11036:
      case 11046:
      {
        return IMG_INFO_USER;
      }

      case 11002:
      {
        return IMG_INFO_TRAFFIC;
      }

      case 11003:
      {
        return IMG_INFO_FILTER;
      }

      case 11004:
      case 11024:
      {
        return IMG_INFO_SORT;
      }

      case 11005:
      {
        return IMG_INFO_SHOW;
      }

      case 11016:
      {
        return IMG_INFO_PAGES;
      }

      case 11034:
      {
        return IMG_INFO_RESTRICT;
      }

      case 11035:
      case 11039:
      {
        return IMG_INFO_LINK;
      }

      case 11037:
      {
        return IMG_INFO_SHOWONLY;
      }

      case 11038:
      {
        return IMG_INFO_POV;
      }

      case 11042:
      {
        return IMG_INFO_DATABASE;
      }

      case 11044:
      {
        return IMG_INFO_ACROSS;
      }

      case 11045:
      {
        return IMG_INFO_DOWN;
      }

      case 11047:
      {
        return IMG_INFO_INTRO;
      }

      case 11053:
      {
        return IMG_INFO_INTROYES;
      }
      
      default:
      {
        return null;
      }
    }
  }
  
}
