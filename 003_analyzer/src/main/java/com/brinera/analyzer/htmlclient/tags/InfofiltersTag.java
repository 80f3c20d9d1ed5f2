package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

/**
 * Renders the filters section of the info pane.
 */
public class InfofiltersTag extends InfoTag
{
  /**
   * Returns the filters section info pane HTML.
   * @return The html for the filters section, or an empty string when there is no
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

      String[] items = getInfoItems(11003);
      // Rendered on its own, this section always passes false, so it never shows move links.
      html = getInfoFilters(items, url, false, dataSource);
    }
    return html;
  }
}
