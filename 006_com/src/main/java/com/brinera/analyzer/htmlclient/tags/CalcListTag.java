/*
 * Builds an HTML SELECT named SELECT_CALC that lists the calc script names returned by htmlServer.
 * Each option's value is "RunCalc&CALCNAME=" followed by the name, and its label is the name
 * itself. A null list yields an empty SELECT.
 */
package com.brinera.analyzer.htmlclient.tags;

public class CalcListTag extends HYAHTMLCustomTag {
	public static final String SELECT_CALC = "SELECT_CALC";
	
    public String getHTML() {
		StringBuffer buffer = new StringBuffer();
		
		// Selection drop down menu
		buffer.append("<SELECT NAME=").append(SELECT_CALC).append(">\n");
		
		String[] calcs = super.htmlServer.getCalcScripts();
		
        if(calcs != null) {
			for(int i = 0; i < calcs.length; i++) {
				buffer.append("\t<OPTION VALUE=\"")
					  .append("RunCalc")
					  .append("&").append("CALCNAME").append("=")
					  .append(calcs[i]).append("\">");
				buffer.append(calcs[i]).append("\n");
			}
		}	
		buffer.append("</SELECT>\n");
		return buffer.toString();
	}
	
}
