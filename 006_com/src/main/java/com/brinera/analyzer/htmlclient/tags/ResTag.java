package com.brinera.analyzer.htmlclient.tags;

/**
 * Returns the customer's resource string given its resource ID.
 */
public class ResTag extends HYAHTMLCustomTag
{
  /**
   * Stays null until setId is called and is passed as is to the resource lookup.
   */
  private String id ;

  /**
   * Passes the resource ID to be used to retrieve the customized 
   * resource string value.
   * @param id Resource ID.
   */
  public void setId(String id) { this.id = id ; }

  /**
   * Returns the customer's resource string given its resource ID.
   * @return Customized resource string corresponding to resource id.
   */
  public String getHTML()
    { return super.htmlContext.getTemplateResource().getString(this.id) ; }

  /**
   * The string comes from the template resources, so no server is needed.
   */
  protected boolean isServerRequired() { return false ; }
}
