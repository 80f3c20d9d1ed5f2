package com.brinera.analyzer.htmlclient.tags;

/**
 * Renders the database section of the info pane.
 */
public class InfodatabaseTag extends InfoTag
{
  /**
   * Returns the database section info pane HTML.
   * @return The html for the database section, or an empty string when there is no
   * current report or view.
   */
  public String getHTML()
  {
    String html = "";

    // Returns "" unless there is both a current report and a current view.
    if (getHTMLServer().getCurrentReport() != null &&
        getHTMLServer().getCurrentReport().getCurrentView() != null) {
      getHTMLServer().getContext().getViewURL();
      getHTMLServer().getCurrentReport().getCurrentView().
          getDataSource();
      String[] items = getInfoItems(11042);
      // The database section has no special layout: a title, plain rows and the database icon.
      html = getInfoSection(items, 11042);
    }
    return html;
  }
}
