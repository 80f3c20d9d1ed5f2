package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmViewDisplay;

/**
 * Renders only the traffic light section of the info panel.
 */
public class InfoTrafficLightTag extends InfoPanelTag
{
  public InfoTrafficLightTag()
  {
    super();
  }

  /**
   * Uses the traffic-light parser because these entries come as grouped (color, result) pairs, not
   * a flat list.
   */
  public String getHTML()
  {
    HYAmViewDisplay vd = getCurrentView();
    if(vd == null)
      return "";

    return getInfoTrafficLight(getInfoItems(11002));
  } 
}
