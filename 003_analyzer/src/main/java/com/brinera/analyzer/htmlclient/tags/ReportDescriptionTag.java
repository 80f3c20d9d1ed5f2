package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.usersession_base.HYABaseReport;

/**
* This tag outputs the description of the report being displayed
*
*/

public class ReportDescriptionTag extends HYAHTMLCustomTag {
    
    public String getHTML() {

	HYAGUIReport report = getCurrentReport();
	
	if(report == null) {
	    return "";
	}
	
	return ((HYABaseReport) report.getReport()).getReportProps().getDesc();
	
    }
}
