package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.htmlclient.HTMLUtilities;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.general.HYAInfoPaneObject;
import com.brinera.analyzer.utils.general.HYAURLEncoder;

import java.text.MessageFormat;
import java.util.List;

/**
 * Renders the HTML of the info pane.
 */
public class InfoTag extends HYAHTMLCustomTag
{
  /**
   * Every pattern here goes through MessageFormat, so a single quote or literal brace added to one
   * must be escaped ('' or '{'). Otherwise the output is cut short or format throws.
   */
  private static final String HTML_INFO_TABLE =
      "<TABLE CELLPADDING=0 CELLSPACING=0 BORDER=0>{0}</TABLE>\n";
  private static final String HTML_INFO_ROW =
      "<TR><TD>{0}</TD></TR>";
  /**
   * IMAGE_URL is read once, when the class loads, and baked into these patterns. The image file
   * name is appended right after it.
   */
  private static final String HTML_INFO_IMAGE =
      "<IMG BORDER=0 SRC=\"" +
      getResourceString("IMAGE_URL") + "{0}\">";
  private static final String HTML_INFO_IMAGE_ALT =
      "<IMG BORDER=0 SRC=\"" +
      getResourceString("IMAGE_URL") + "{0}\" ALT=\"{1}\">";
  private static final String HTML_INFO_SEP =
      "<TR><TD COLSPAN=2><HR NOSHADE SIZE=1 COLOR=SILVER></TD></TR>\n";
  private static final String HTML_INFO_HEADER =
      "<TR VALIGN=MIDDLE><TD>{0}</TD><TD CLASS=infoHeader>{1}</TD></TR>\n";
  /**
   * Placeholders are view URL, dimension name, target axis (1 across, 2 down, 3 pages, 4 filters),
   * target position and image HTML. The parameters follow the view URL with & and no ? is added.
   */
  private static final String HTML_INFO_MOVEDIM = "<A HREF=\"{0}&ACTION=movedim&DIMENSION={1}&AXISTO={2}&POSTO={3}\">{4}</A>";
  private static final String HTML_INFO_DATA =
      "<TR><TD></TD><TD CLASS=infoData>{0}</TD></TR>\n";
  /**
   * {0} follows a literal #, so the color string goes in without its own #. {1} is the row text.
   */
  private static final String HTML_INFO_TRAFFIC =
      "<TR><TD></TD><TD><TABLE CELLSPACING=0 CELLPADDING=2 BORDER=0>" +
      "<TR><TD><TABLE BORDER=0 CELLPADDING=0 CELLSPACING=0 WIDTH=12 HEIGHT=8 BGCOLOR=#{0} STYLE=\"border: 1 solid #000000\">" +
      "<TR><TD><IMG SRC=\"" + getResourceString("IMAGE_URL") + "spacer.gif\" border=0></TD></TR></TABLE></TD>" +
      "<TD></TD><TD CLASS=infoData NOWRAP>{1}</TD></TR></TABLE></TD></TR>\n";

  // General images
  private static final String IMG_INFO_INTRO = "info_note.gif";
  private static final String IMG_INFO_INTROYES = "info_note_yes.gif";
  private static final String IMG_INFO_TRAFFIC = "info_traffic.gif";
  private static final String IMG_INFO_FILTER = "info_filter_lrg.gif";
  private static final String IMG_INFO_PAGES = "info_page_lrg.gif";
  private static final String IMG_INFO_ACROSS = "info_across_lrg.gif";
  private static final String IMG_INFO_DOWN = "info_down_lrg.gif";
  private static final String IMG_INFO_LINK = "info_link.gif";
  private static final String IMG_INFO_SHOW = "info_show.gif";
  private static final String IMG_INFO_DATABASE = "info_db.gif";
  private static final String IMG_INFO_RESTRICT = "info_restrict.gif";
  private static final String IMG_INFO_USER = "info_user.gif";
  private static final String IMG_INFO_SORT = "info_sort.gif";
  private static final String IMG_INFO_SHOWONLY = IMG_INFO_SORT;
  private static final String IMG_INFO_POV = IMG_INFO_SORT;

  // Small Images for move dimension
  private static final String IMG_INFO_FILTER_SM = "info_filter_sm.gif";
  private static final String IMG_INFO_PAGES_SM = "info_page_sm.gif";
  private static final String IMG_INFO_ACROSS_SM = "info_across_sm.gif";
  private static final String IMG_INFO_DOWN_SM = "info_down_sm.gif";

  // Small on/off images for move dimension position
  private static final String IMG_INFO_MV_DOWN_OFF = "info_mv_down_off.gif";
  private static final String IMG_INFO_MV_DOWN_ON = "info_mv_down_on.gif";
  private static final String IMG_INFO_MV_UP_OFF = "info_mv_up_off.gif";
  private static final String IMG_INFO_MV_UP_ON = "info_mv_up_on.gif";

  // moveDimension help/alt text
  private static final String HELP_INFO_FILTER_SM =  getResourceString("tag_MV_TO_FILTER");
  private static final String HELP_INFO_PAGES_SM = getResourceString("tag_MV_TO_PAGES");
  private static final String HELP_INFO_ACROSS_SM = getResourceString("tag_MV_TO_ACROSS");
  private static final String HELP_INFO_DOWN_SM = getResourceString("tag_MV_TO_DOWN");
  private static final String HELP_INFO_MV_DOWN_ON = getResourceString("tag_MV_DOWN");
  private static final String HELP_INFO_MV_UP_ON = getResourceString("tag_MV_UP");

  /**
   * Returns the info pane html based on the type of info items that are being requested.
   * @return The html for the info pane, an empty string when there is no current view or
   * data source, or null when the info pane is not shown.
   */
  public String getHTML()
  {
    StringBuffer outHTML = new StringBuffer();

    // Render Info Only If Show Info is checked
    if (!getContext().incInfo) {
      // null means the pane is switched off. An empty string means it is on but there is nothing
      // to show.
      return null;
    }

    String url = getContext().getViewURL();
    // Move links are offered only when the view is in neither edit nor static mode.
    boolean dimMovable = (!getContext().isEditMode && !getContext().isStaticMode);
    String sectionHTML = null;
    String[] items = null;

    HYAmViewDisplay currentView = getCurrentView();
    if (currentView == null) {
      return "";
    }

    HYACSDataSource dataSource = currentView.getDataSource();
    if (dataSource == null) {
      return "";
    }
    // Sections render in the order of these keys. Key 0 is a separator, not a section.
    List keys = HYAInfoPaneObject.getInfoItemKeys();
    for (int i = 0; i < keys.size(); i++) {
      sectionHTML = null;
      // For every section type, items[0] is the title and the remaining entries are its rows.
      items = getInfoItems(((Integer) keys.get(i)).intValue());
      switch (((Integer)keys.get(i)).intValue()) {
        case 0: // separator
          sectionHTML = HTML_INFO_SEP;
          break;

        case 11002: // traffic lights
          sectionHTML = getInfoTrafficLight(items);
          break;

        case 11003: // filters
          sectionHTML = getInfoFilters(items, url, dimMovable, dataSource);
          break;

        case 11016: // pages
          sectionHTML = getInfoPages(items, url, dimMovable, dataSource);
          break;

        case 11044: // across
          sectionHTML = getInfoAcross(items, url, dimMovable, dataSource);
          break;

        case 11045: // down
          sectionHTML = getInfoDown(items, url, dimMovable, dataSource);
          break;

        default:
          // Any other key renders as a title plus plain rows. Its icon comes from getSectionImage,
          // and an unknown key gets no icon.
          sectionHTML = getInfoSection(items, ((Integer)keys.get(i)).intValue());
          break;
      }

      // If we have some HTML for the section then add it to the return value.
      if (sectionHTML != null && sectionHTML.trim().length() > 0) {
        outHTML.append(
            MessageFormat.format(HTML_INFO_ROW, new String[] {sectionHTML}));
        outHTML.append(HTML_INFO_SEP);
      }
    }
    return MessageFormat.format(HTML_INFO_TABLE, new String[] {outHTML.toString()});
  }

  /**
   * Returns the HTML for the traffic light section of the info pane.
   * @return The HTML for the traffic light section of the info pane.
   */
  protected String getInfoTrafficLight(String[] items)
  {
    // Null or empty items give no section.
    if (items == null || items.length == 0) {
      return "";
    }

    StringBuffer outHTML = new StringBuffer();
    outHTML.append(getTitleHTML(items[0], 11002));
    String color = "";
    String str = "";
    int numItems = 1;
    // Each entry is a name, a count, then count pairs of color and text
    for (int i = 1; i < items.length; i += (numItems * 2)) {
      // Example: {title, "A", "2", c1, t1, c2, t2, "B", "0"} reads A with two colored rows and
      // moves i from 3 to 7. It then reads B with none and stops at 9. Each count must match the
      // pairs that follow, or the next group is misread.
      str = items[i++];
      outHTML.append(getItemHTML(str));
      // A count that is not a number is read as 0, so that name gets no colored rows.
      numItems = HTMLUtilities.intVal(items[i++], 0);
      for (int j = i; j < (i + (numItems * 2)); j += 2) {
        // Colors arrive as integers and a non-numeric one is read as 0.
        color = HTMLUtilities.getHTMLColor(HTMLUtilities.intVal(items[j], 0));
        str = items[j+1];
        outHTML.append(getItemHTML(str, color));
      }
    }
    return MessageFormat.format(HTML_INFO_TABLE, new String[] {outHTML.toString()});
  }

  /**
   * Returns the HTML for the filters section of the info pane.
   * @return The HTML for the filters section of the info pane.
   */
  protected String getInfoFilters(String[] items, String viewURL,
                                  boolean dimMovable,
                                  HYACSDataSource dataSource)
  {
    // items must be non-null here. Only an empty array is handled.
    if (items.length == 0) {
      return "";
    }

    StringBuffer outHTML = new StringBuffer();
    outHTML.append(getTitleHTML(items[0], 11003));
    StringBuffer dataItem = new StringBuffer();

    dataItem.append("<TABLE CELLPADDING=0 CELLSPACING=0 BORDER=0>");
    // Each row is one filter dimension. It can move to down, across or pages, each at position 0,
    // but never to filters.
    for (int j = 1; j < items.length; j++) {
      dataItem.append("<TR><TD CLASS=infoData WIDTH=100>").append(items[j]).append("</TD>");

      if (dimMovable) {
        // Move to first row image link
        dataItem.append("<TD>").append(getMoveDim(viewURL, items[j], 2, 0,
                                                  IMG_INFO_DOWN_SM, HELP_INFO_DOWN_SM)).append(
            "</TD>");

        // Move to first column image link
        dataItem.append("<TD>").append(getMoveDim(viewURL, items[j], 1, 0,
                                                  IMG_INFO_ACROSS_SM, HELP_INFO_ACROSS_SM)).append(
            "</TD>");

        // Move to pages image link
        dataItem.append("<TD>").append(getMoveDim(viewURL, items[j], 3, 0,
                                                  IMG_INFO_PAGES_SM, HELP_INFO_PAGES_SM)).append(
            "</TD>");
      }
      dataItem.append("</TR>");
    }
    dataItem.append("</TABLE>");

    // Add a single item to hold the table of data
    outHTML.append(getItemHTML(dataItem.toString()));
    return MessageFormat.format(HTML_INFO_TABLE, new String[] {outHTML.toString()});
  }

  /**
   * Returns the HTML for the pages section of the info pane.
   * @return The HTML for the pages section of the info pane.
   */
  protected String getInfoPages(String[] items, String viewURL,
                                  boolean dimMovable,
                                  HYACSDataSource dataSource)
  {
    if (items.length == 0) {
      return "";
    }

    StringBuffer outHTML = new StringBuffer();
    outHTML.append(getTitleHTML(items[0], 11016));
    StringBuffer dataItem = new StringBuffer();

    dataItem.append("<TABLE CELLPADDING=0 CELLSPACING=0 BORDER=0>");
    // Pages rows offer moves to down, across and filters, never to pages.
    for (int j = 1; j < items.length; j++) {
      dataItem.append("<TR><TD CLASS=infoData WIDTH=100>").append(items[j]).append("</TD>");

      if (dimMovable) {
        // Move to first row image link
        dataItem.append("<TD>").append(getMoveDim(viewURL, items[j], 2, 0,
                                                  IMG_INFO_DOWN_SM, HELP_INFO_DOWN_SM)).append(
            "</TD>");

        // Move to first column image link
        dataItem.append("<TD>").append(getMoveDim(viewURL, items[j], 1, 0,
                                                  IMG_INFO_ACROSS_SM, HELP_INFO_ACROSS_SM)).append(
            "</TD>");

        // Move to filters image link
        dataItem.append("<TD>").append(getMoveDim(viewURL, items[j], 4, 0,
                                                  IMG_INFO_FILTER_SM, HELP_INFO_FILTER_SM)).append(
            "</TD>");
      }
      dataItem.append("</TR>");
    }
    dataItem.append("</TABLE>");

    // Add a single item to hold the table of data
    outHTML.append(getItemHTML(dataItem.toString()));
    return MessageFormat.format(HTML_INFO_TABLE, new String[] {outHTML.toString()});
  }

  /**
   * Returns the HTML for the across section of the info pane.
   * @return The HTML for the across section of the info pane.
   */
  protected String getInfoAcross(String[] items, String viewURL,
                                  boolean dimMovable,
                                  HYACSDataSource dataSource)
  {
    if (items.length == 0) {
      return "";
    }

    StringBuffer outHTML = new StringBuffer();
    outHTML.append(getTitleHTML(items[0], 11044));
    // Up/down arrows appear only when this axis holds at least two dimensions. A single dimension
    // gets only the links to other axes.
    int countColumns = items.length - 1;
    String imgMoveUp = "";
    String imgMoveDown = "";
    StringBuffer dataItem = new StringBuffer();

    dataItem.append("<TABLE CELLPADDING=0 CELLSPACING=0 BORDER=0>");
    for (int j = 1; j < items.length; j++) {
      dataItem.append("<TR><TD CLASS=infoData WIDTH=100>").append(items[j]).append("</TD>");
      if (dimMovable && (countColumns > 1)) {
        // items[j] sits at axis position j-1. Up targets j-2 and down targets j+1, so items[2]
        // (position 1) links up to 0 and down to 3. The first entry gets a disabled up arrow and
        // the last a disabled down arrow.
        if (j > 1){
          imgMoveUp = getMoveDim(viewURL, items[j], 1,
                                 j - 2,
                                 IMG_INFO_MV_UP_ON, HELP_INFO_MV_UP_ON);
        } else {
          imgMoveUp = getImageHTML(IMG_INFO_MV_UP_OFF);
        }
        if (j < (items.length - 1)){
          imgMoveDown = getMoveDim(viewURL, items[j], 1,
                                   j + 1,
                                   IMG_INFO_MV_DOWN_ON, HELP_INFO_MV_DOWN_ON);
        } else {
          imgMoveDown = getImageHTML(IMG_INFO_MV_DOWN_OFF);
        }
        // Print Move Up/Down links within the across axis
        dataItem.append("<TD>").append(imgMoveUp).append("<BR>").append(imgMoveDown).append("</TD>");

        // Move to first row image link
        dataItem.append("<TD>").append(getMoveDim(viewURL, items[j], 2, 0,
                                                  IMG_INFO_DOWN_SM, HELP_INFO_DOWN_SM)).append(
            "</TD>");

        // Move to filters image link
        dataItem.append("<TD>").append(getMoveDim(viewURL, items[j], 4, 0,
                                                  IMG_INFO_FILTER_SM, HELP_INFO_FILTER_SM)).append(
            "</TD>");

        // Move to pages image link
        dataItem.append("<TD>").append(getMoveDim(viewURL, items[j], 3, 0,
                                                  IMG_INFO_PAGES_SM, HELP_INFO_PAGES_SM)).append(
            "</TD>");
      }
      dataItem.append("</TR>");
    }
    dataItem.append("</TABLE>");

    // Add a single item to hold the table of data
    outHTML.append(getItemHTML(dataItem.toString()));
    return MessageFormat.format(HTML_INFO_TABLE, new String[] {outHTML.toString()});
  }

  /**
   * Returns the HTML for the down section of the info pane.
   * @return The HTML for the down section of the info pane.
   */
  protected String getInfoDown(String[] items, String viewURL,
                                  boolean dimMovable,
                                  HYACSDataSource dataSource)
  {
    if (items.length == 0) {
      return "";
    }

    StringBuffer outHTML = new StringBuffer();
    outHTML.append(getTitleHTML(items[0], 11045));
    int countRows = items.length - 1;
    String imgMoveUp = "";
    String imgMoveDown = "";
    StringBuffer dataItem = new StringBuffer();

    dataItem.append("<TABLE CELLPADDING=0 CELLSPACING=0 BORDER=0>");
    for (int j = 1; j < items.length; j++) {
      dataItem.append("<TR><TD CLASS=infoData WIDTH=100>").append(items[j]).append("</TD>");
      if (dimMovable && (countRows > 1)) {
        // Same position arithmetic as the across section, applied to axis 2. For example, items[3]
        // links up to 1 and down to 4.
        if (j > 1){
          imgMoveUp = getMoveDim(viewURL, items[j], 2,
                                 j - 2,
                                 IMG_INFO_MV_UP_ON, HELP_INFO_MV_UP_ON);
        } else {
          imgMoveUp = getImageHTML(IMG_INFO_MV_UP_OFF);
        }
        if (j < (items.length - 1)){
          imgMoveDown = getMoveDim(viewURL, items[j], 2,
                                   j + 1,
                                   IMG_INFO_MV_DOWN_ON, HELP_INFO_MV_DOWN_ON);
        } else {
          imgMoveDown = getImageHTML(IMG_INFO_MV_DOWN_OFF);
        }
        // Print Move Up/Down links within the down axis
        dataItem.append("<TD>").append(imgMoveUp).append("<BR>").append(imgMoveDown).append("</TD>");

        // Move to first column image link
        dataItem.append("<TD>").append(getMoveDim(viewURL, items[j], 1, 0,
                                                  IMG_INFO_ACROSS_SM, HELP_INFO_ACROSS_SM)).append(
            "</TD>");

        // Move to filters image link
        dataItem.append("<TD>").append(getMoveDim(viewURL, items[j], 4, 0,
                                                  IMG_INFO_FILTER_SM, HELP_INFO_FILTER_SM)).append(
            "</TD>");

        // Move to pages image link
        dataItem.append("<TD>").append(getMoveDim(viewURL, items[j], 3, 0,
                                                  IMG_INFO_PAGES_SM, HELP_INFO_PAGES_SM)).append(
            "</TD>");
      }
      dataItem.append("</TR>");
    }
    dataItem.append("</TABLE>");

    // Add a single item to hold the table of data
    outHTML.append(getItemHTML(dataItem.toString()));
    return MessageFormat.format(HTML_INFO_TABLE, new String[] {outHTML.toString()});
  }

  /**
   * Returns the HTML for a general section of the info pane.
   * @return The HTML for the section of the info pane.
   */
  protected String getInfoSection(String[] items, int section)
  {
    // Null or empty items give no section.
    if (items == null || items.length == 0) {
      return "";
    }

    StringBuffer outHTML = new StringBuffer();
    outHTML.append(getTitleHTML(items[0], section));
    for (int j = 1; j < items.length; j++) {
      outHTML.append(getItemHTML(items[j]));
    }
    return MessageFormat.format(HTML_INFO_TABLE, new String[] {outHTML.toString()});
  }

  /**
   * Returns the HTML for the passed in title and section type.
   * @param title The title to use.
   * @param section The section is used to get the appropriate image.
   * @return The HTML for the passed in title and section type.
   */
  private String getTitleHTML(String title, int section)
  {
    // Sections without an icon get a null image, which renders as nothing.
    String image = getImageHTML(getSectionImage(section));
    return MessageFormat.format(HTML_INFO_HEADER, new String[] {image, title});
  }

  /**
   * Returns the item HTML for the passed in item.
   * @param item The item text to use.
   * @return The item HTML for the passed in item.
   */
  private String getItemHTML(String item)
  {
    return getItemHTML(item, null);
  }

  /**
   * Returns the item HTML for the passed in item.
   * @param item The item text to use.
   * @param color The color that should be used to display the item.
   * @return The item HTML for the passed in item.
   */
  private String getItemHTML(String item, String color)
  {

    // A null or empty color gives a plain data row. Any other color gives a row with a color
    // swatch.
    if (color == null || color.length() == 0) {
      return MessageFormat.format(HTML_INFO_DATA, new String[] {item});
    } else {
      return MessageFormat.format(HTML_INFO_TRAFFIC, new String[] {color, item});
    }
  }

  /**
   * Returns the HTML for allowing a client to move a given dimension in the app
   * @param dimension The name of dimension that should be moved.
   * @param axis The target axis (1 across, 2 down, 3 pages, 4 filters).
   * @param pos The position where the dimension should be moved.
   * @return The HTML for allowing a client to move a given dimension
   */
  private String getMoveDim(String viewURL, String dimension, int axis, int pos, String strImg, String strHelp)
  {
    // axis and pos are turned into strings first, so MessageFormat prints them as plain digits
    // with no locale grouping. A null dimension becomes the text "null".
    return MessageFormat.format(HTML_INFO_MOVEDIM,
                                new String[] {viewURL, HYAURLEncoder.encode(dimension + ""), axis + "", pos + "", getImageHTML(strImg, strHelp)});
  }

  /**
   * Returns the image HTML for said image.
   * @param image The image to use.
   * @return The image HTML for said image.
   */
  private String getImageHTML(String image)
  {
    return getImageHTML(image, null);
  }

  /**
   * Returns the image HTML for said image with alt tag text
   * @param image The image to use and alt tag text.
   * @return The image HTML for said image with alt tag text
   */
  private String getImageHTML(String image, String strHelp)
  {
    // A null image yields no markup at all, alt text included.
    if (image == null) {
      return "";
    }
    // Only move links pass alt text. Plain icons and the disabled arrows get none.
    if (strHelp == null) {
      return MessageFormat.format(HTML_INFO_IMAGE, new String[] {image});
    } else {
      return MessageFormat.format(HTML_INFO_IMAGE_ALT, new String[] {image, strHelp});
    }
  }

  /**
   * Returns a section specific image.
   * @param section The section type.
   * @return A section specific image.
   */
  private String getSectionImage(int section)
  {
    // Several sections share an icon. Any section not listed returns null and its title shows no
    // image.
    switch (section) {
      case 11001:
      case 11036:
      case 11046:
        return IMG_INFO_USER;
      case 11002:
        return IMG_INFO_TRAFFIC;
      case 11003:
        return IMG_INFO_FILTER;
      case 11004:
      case 11024:
        return IMG_INFO_SORT;
      case 11005:
        return IMG_INFO_SHOW;
      case 11016:
        return IMG_INFO_PAGES;
      case 11034:
        return IMG_INFO_RESTRICT;
      case 11035:
      case 11039:
        return IMG_INFO_LINK;
      case 11037:
        return IMG_INFO_SORT;
      case 11038:
        return IMG_INFO_SORT;
      case 11042:
        return IMG_INFO_DATABASE;
      case 11044:
        return IMG_INFO_ACROSS;
      case 11045:
        return IMG_INFO_DOWN;
      case 11047:
        return IMG_INFO_INTRO;
      case 11053:
        return IMG_INFO_INTROYES;
      default:
        return null;
    }
  }


}
