package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

/**
 * Renders the down section of the info pane.
 */
public class InfodownTag extends InfoTag
{
  /**
   * Returns the down section info pane HTML.
   * @return The html for the down section, or an empty string when there is no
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

      String[] items = getInfoItems(11045);
      // Rendered on its own, this section always passes false, so it never shows move links.
      html = getInfoDown(items, url, false, dataSource);
    }
    return html;
  }

}
