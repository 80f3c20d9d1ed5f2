package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmViewDisplay;

/**
 * Renders only the sort section of the info panel.
 */
public class InfoSortTag extends InfoPanelTag
{
  public InfoSortTag()
  {
    super();
  }

  /**
   * Renders only the sort section. It returns "" without a current view and does not check
   * incInfo.
   */
  public String getHTML()
  {
    HYAmViewDisplay vd = getCurrentView();
    if(vd == null)
      return "";

    return getInfoSection(getInfoItems(11004), 11004);
  }
    
}
