/*
 * Emits an HTML select named "layout" with four options valued 1 to 4, whose labels are looked up
 * in a resource bundle that each tag instance loads in its constructor.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.resource.HYAResourceFactory;

import java.util.ResourceBundle;

/**
 * Contains layout drop list options for Layout Tag.  
 */
public class LayoutListTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag
{ 
  private ResourceBundle res = null;
  
  public LayoutListTag()
  {
    super();
 
    // getHTML reads its four labels from this bundle through getString.
    res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResNewTemplatePanel");
  }

  public String getHTML()
  {
    StringBuffer sbHTML = new StringBuffer();
    // Lower-casing the constant produces the field name "layout" that the form submits.
    sbHTML.append("<select name=\"").append("LAYOUT".toLowerCase()).append("\">\n");
    sbHTML.append("<option value=\"").append(1).append("\">").append(res.getString("SpreadsheetTempName")).append("\n");
    sbHTML.append("<option value=\"").append(2).append("\">").append(res.getString("ChartTempName")).append("\n");
    sbHTML.append("<option value=\"").append(3).append("\">").append(res.getString("VerticalComboTempName")).append("\n");
    sbHTML.append("<option value=\"").append(4).append("\">").append(res.getString("HorizontalComboTempName")).append("\n");
    sbHTML.append("</select>\n");
    
    return sbHTML.toString();
  }

}
