/*
 * Carries the drill link item and the OLAP dimension set for a drill link selection, alongside the
 * source that EventObject keeps. Both fields start null and are filled only through setters after
 * construction, so a listener reads null for any part that was not set.
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.usersession_base.HYADrillLinkItem;

import java.util.EventObject;

/**
 * Holds event data for OLAP drill link selection.
 */
public class HYADrillLinkEvent extends EventObject {

  HYAOLAPDimSet           mDrillLinkDimSet = null;
  HYADrillLinkItem        mDrillLinkItem = null;

  /**
   * Constructor.
   */  
  public HYADrillLinkEvent(Object source) {
    super(source);
  }  
  
  public void setDimSet(HYAOLAPDimSet dimSet) {
    mDrillLinkDimSet = dimSet;
  } 
   
  public HYAOLAPDimSet getDimSet() {
    return mDrillLinkDimSet;
  }  
  
  public void setDrillLinkItem(HYADrillLinkItem drillLink) {
    mDrillLinkItem = drillLink;
  }
  
  public HYADrillLinkItem getDrillLinkItem() {
    return mDrillLinkItem;
  }  

}
