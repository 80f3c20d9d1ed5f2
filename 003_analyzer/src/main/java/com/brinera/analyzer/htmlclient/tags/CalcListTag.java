package com.brinera.analyzer.htmlclient.tags;

/**
 * Renders a SELECT list box of the user's file-based calculation scripts.
 */
public class CalcListTag extends HYAHTMLCustomTag
{
	
	/** @exclude */
	public static final String
	SELECT_CALC = "SELECT_CALC";	
		
	/** 
     * Renders a select list of commands that run calculation scripts.
     */
    public String getHTML()
    {
		
    	StringBuffer outHTML = new StringBuffer();
		outHTML.append("<SELECT NAME=").append(SELECT_CALC).append(">\n");
		
    	// build select list with file-based calcs
    	String calcs[] = super.htmlServer.getCalcScripts();
    	if( calcs != null )
    		for(int i=0; i < calcs.length; i++)
    		{
    			outHTML.append("\t<OPTION VALUE=\"").append("RunCalc");
    			outHTML.append("&").append("CALCNAME");
    			outHTML.append("=");
    			outHTML.append(calcs[i]).append("\">");
    			outHTML.append(calcs[i]).append("\n");
    		}
		outHTML.append("</SELECT>\n");
		
        return outHTML.toString();
    } // getHTML
	
} // CalcListTag
