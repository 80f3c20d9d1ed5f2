/*
 * Returns the server's about text as HTML, with a <BR> tag placed before each newline.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.util.HYAGUIUtil;

public class AboutTag extends HYAHTMLCustomTag 
{
    public String getHTML()
    {
        String html = htmlServer.getAbout();
        html = HYAGUIUtil.replaceStr(html, "\n", "<BR>\n");
        
        return html;
    } 
}
