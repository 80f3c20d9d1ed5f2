/*
 * Holds one show/hide member combination as a page flagged as a hide or show-only rule; the page
 * model drops matching pages for hide rules and keeps only matching pages for show-only ones.
 */
package com.brinera.analyzer.gui.paging;

import java.util.List;

public class HYAShowHidePage extends HYAPage  {
    boolean mIsHideDefinition = false;
   
    /**
     * Leaves the hide flag false, so isShowOnly reports true for this page.
     */
    public HYAShowHidePage(List pList, int MemberCount) {
      super(pList, MemberCount);
  }
	
	public HYAShowHidePage(List pList, int MemberCount, boolean pIsHide) {
      super(pList, MemberCount);
      mIsHideDefinition=pIsHide;
	}
    
    public boolean isShowOnly(){
    
  	    return !this.mIsHideDefinition;
    }
    
    public boolean isHide(){
    
  	    return this.mIsHideDefinition;
    }
	
}
