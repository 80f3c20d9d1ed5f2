package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmViewDisplay;

/**
 * Renders only the user section of the info panel.
 */
public class InfoUserTag extends InfoPanelTag
{
  public InfoUserTag()
  {
    super();
  }

  /**
   * Renders only the user section. It returns "" without a current view and does not check
   * incInfo.
   */
  public String getHTML()
  {
    HYAmViewDisplay vd = getCurrentView();
    if(vd == null)
      return "";

    return getInfoSection(getInfoItems(11046), 11046);
  } 
}
