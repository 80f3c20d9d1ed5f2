/*
 * Evaluates one named boolean flag, chosen by a name matched ignoring case, and renders either the
 * configured whenTrue or whenFalse text or the literal "true" or "false". Display flags are read
 * from the HTML server's context. The others read the current view's report properties or data
 * source, or the current report object. A null or unrecognized name evaluates to false.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmViewDisplay;

/**
 * Tag that queries boolean properties
 */

public class GetPropertyTag extends HYAHTMLCustomTag {

	/**
	 * whenTrue and whenFalse are optional replacement outputs; while they are null, the boolean's
	 * own string is returned.
	 */
	private String name, whenTrue = null, whenFalse = null ;
	
	public void setName(String s) {
		name = s ;
	}

	public void setWhenTrue(String s) {
		whenTrue = s ;
	}

	public void setWhenFalse(String s) {
		whenFalse = s ;
	}

	public String getHTML() {
		boolean b = false ;
		if ( name != null ) {
			if ( name.equalsIgnoreCase("showInfo") ) {
				b = ((HYAHTMLCustomTag)this).getHTMLServer().getContext().incInfo ;
			} else
			if ( name.equalsIgnoreCase("showFilters") ) {
				b = ((HYAHTMLCustomTag)this).getHTMLServer().getContext().incFilters ;
			} else
			if ( name.equalsIgnoreCase("showFonts") ) {
				b = ((HYAHTMLCustomTag)this).getHTMLServer().getContext().incFonts ;
			} else
			if ( name.equalsIgnoreCase("showMultiPage") ) {
				b = ((HYAHTMLCustomTag)this).getHTMLServer().getContext().multiPage ;
			} else 
			if ( name.equalsIgnoreCase("isEditAllowed") ) {
				HYAmViewDisplay amViewDisplay = ((HYAHTMLCustomTag)this).getCurrentView();
				// Editing needs a view, right-click permission in the report properties and a data
				// source that is not HFM. The null check comes first, so the other calls are
				// skipped when no view exists.
				b = amViewDisplay != null && amViewDisplay.getReport().getReportProps().isRightClickAllowed() &&
						!amViewDisplay.getDataSource().isHFM() ;
			} else
			if ( name.equalsIgnoreCase("isSaveAllowed") ) {
                HYAmViewDisplay amViewDisplay = ((HYAHTMLCustomTag)this).getCurrentView();
                b = amViewDisplay != null && !amViewDisplay.getReport().getReportProps().getReadOnly();
            } else
			if ( name.equalsIgnoreCase("isReportLoaded") ) {
                // Tests the current report object itself rather than the current view.
                b = ((HYAHTMLCustomTag)this).getCurrentReportObject() != null;
            } else
            if ( name.equalsIgnoreCase("isEssbase") ) {
                HYAmViewDisplay amViewDisplay = ((HYAHTMLCustomTag)this).getCurrentView();
                b = (amViewDisplay != null) && amViewDisplay.getDataSource().isEssbase();
            } else
            if ( name.equalsIgnoreCase("isRelational") ) {
                HYAmViewDisplay amViewDisplay = ((HYAHTMLCustomTag)this).getCurrentView();
                b = (amViewDisplay != null) && amViewDisplay.getDataSource().isRelational();
            } else
            if ( name.equalsIgnoreCase("isHFM") ) {
                HYAmViewDisplay amViewDisplay = ((HYAHTMLCustomTag)this).getCurrentView();
                b = (amViewDisplay != null) && amViewDisplay.getDataSource().isHFM();
            }
		}
		// If only one replacement is set, the other outcome falls back to the plain string. For
		// example, whenTrue="checked" with b false yields "false".
		if ( b && whenTrue != null )
			return whenTrue ;
		if ( !b && whenFalse != null )
			return whenFalse ;
		return String.valueOf(b);
	}
}
