package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

/**
 * Renders the across section of the info pane.
 */
public class InfoacrossTag extends InfoTag
{
  /**
   * Returns the across section info pane HTML.
   * @return The html for the across section, or an empty string when there is no
   * current report or view.
   */
  public String getHTML()
  {
    String html = "";

    // Returns "" unless there is both a current report and a current view.
    if (getHTMLServer().getCurrentReport() != null &&
        getHTMLServer().getCurrentReport().getCurrentView() != null) {
      String url = getHTMLServer().getContext().getViewURL();
      HYACSDataSource dataSource = getHTMLServer().getCurrentReport().getCurrentView().
          getDataSource();

      String[] items = getInfoItems(11044);
      // Rendered on its own, this section always passes false, so it never shows move links
      // whatever the edit mode.
      html = getInfoAcross(items, url, false, dataSource);
    }
    return html;
  }
}
