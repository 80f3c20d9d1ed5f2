package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmViewDisplay;

/**
 * Renders only the top/bottom section of the info panel.
 */
public class InfoTopBottomTag extends InfoPanelTag
{
  public InfoTopBottomTag()
  {
    super();
  }

  /**
   * Renders only the top/bottom section. It returns "" without a current view and does not check
   * incInfo.
   */
  public String getHTML()
  {
    HYAmViewDisplay vd = getCurrentView();
    if(vd == null)
      return "";

    return getInfoSection(getInfoItems(11024), 11024);
  }
    
}
