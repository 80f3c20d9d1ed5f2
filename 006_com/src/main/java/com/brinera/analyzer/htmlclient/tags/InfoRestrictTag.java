package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmViewDisplay;

/**
 * Renders only the restrict section of the info panel.
 */
public class InfoRestrictTag extends InfoPanelTag
{
  public InfoRestrictTag()
  {
    super();
  }

  /**
   * Renders only the restrict section. It returns "" without a current view and does not check
   * incInfo.
   */
  public String getHTML()
  {
    HYAmViewDisplay vd = getCurrentView();
    if(vd == null)
      return "";

    return getInfoSection(getInfoItems(11034), 11034);
  } 
}
