package com.brinera.analyzer.htmlclient.tags;

/**
 * Renders the checked state of the show info control.
 */
public class InfocheckedTag extends HYAHTMLCustomTag
{
  /**
   * Returns CHECKED when the info pane is shown.
   * @return "CHECKED" when the info pane is shown, otherwise an empty string.
   */
  public String getHTML()
  {
    // Reads the same incInfo flag that InfoTag.getHTML checks before rendering the pane at all.
    return getHTMLServer().getContext().incInfo
           ? "CHECKED"
           : "";
  }
}
