/*
 * Produces one request-related string, chosen by the name attribute. getHTML compares name,
 * ignoring case, against a fixed list of special names and hands each match to its own
 * HYAURLParamHandler method. Any other name falls back to a case-insensitive read of the request
 * parameter with that name. Only ResourceJarName uses prefix.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.utils.general.HYAURLParamHandler;

public class ReqParamTag extends HYAHTMLCustomTag {

  /**
   * Must be set before getHTML runs, because a null name throws NullPointerException at the first
   * comparison.
   */
  private String name;
  /**
   * Defaults to an empty string, so ResourceJarName gets "" rather than null when no prefix is
   * given.
   */
  private String prefix = "";

  public void setName(String name) {
    this.name = name;
  }

  public void setPrefix(String prefix) {
    this.prefix = prefix;
  }

  protected boolean usesServer() {
    return false;
  }

  /**
   * The first matching name wins, and the generic parameter lookup is reached only when no special
   * name matches. For example, "pov" returns getPOVParam's value and never a plain read of a
   * parameter called pov.
   */
  public String getHTML() {

    // special cases first --
    if (name.equalsIgnoreCase("POV"))
      return HYAURLParamHandler.getPOVParam(getRequest(),getServletContext());

    if (name.equalsIgnoreCase("UserCredential"))
      return HYAURLParamHandler.getUserCredentialParam(getRequest(),getServletContext());

    if (name.equalsIgnoreCase("ReportState"))
      return HYAURLParamHandler.getReportStateParam(getRequest(),getServletContext());

    if (name.equalsIgnoreCase("SSOToken"))
      return HYAURLParamHandler.getSSOTokenParam(getRequest(),getServletContext());

    // This name and SiteMinderSession are the only lookups that also receive the response object.
    if (name.equalsIgnoreCase("SecurityAgentToken"))
      return HYAURLParamHandler.getSecurityAgentTokenParam(getRequest(),getServletContext(),getResponse());

    if (name.equalsIgnoreCase("SiteMinderSession"))
      return HYAURLParamHandler.getSiteMinderSession(getRequest(),getResponse());

    if (name.equalsIgnoreCase("UserID"))
      return HYAURLParamHandler.getUserIDParam(getRequest(),getServletContext());

    if (name.equalsIgnoreCase("Password"))
      return HYAURLParamHandler.getPasswordParam(getRequest(),getServletContext());

    if (name.equalsIgnoreCase("UserID"))
      return HYAURLParamHandler.getUserIDParam(getRequest(),getServletContext());

    if (name.equalsIgnoreCase("AnalyzerBaseURL"))
      return HYAURLParamHandler.getAnalyzerBaseURL(getRequest(),getServletContext());

    if (name.equalsIgnoreCase("AnalyzerVersion"))
      return HYAURLParamHandler.getAnalyzerVersion();

    if (name.equalsIgnoreCase("AuthServers"))
      return HYAURLParamHandler.getAuthServers(getRequest(),getServletContext());

    if (name.equalsIgnoreCase("BrowserCountry"))
      return HYAURLParamHandler.getBrowserCountry(getRequest());

    if (name.equalsIgnoreCase("BrowserLanguage"))
      return HYAURLParamHandler.getBrowserLanguage(getRequest());

    if (name.equalsIgnoreCase("JREClassID"))
      return HYAURLParamHandler.getJREClassID(getRequest(),getServletContext());

    if (name.equalsIgnoreCase("JRECodeBaseValue"))
      return HYAURLParamHandler.getJRECodeBaseValue(getRequest(),getServletContext());

    if (name.equalsIgnoreCase("JREVersion"))
      return HYAURLParamHandler.getJREVersion(getRequest(),getServletContext());

    if (name.equalsIgnoreCase("ResourceJarName"))
      return HYAURLParamHandler.getResourceJarName(getRequest(),prefix);

    // general case --
    return HYAURLParamHandler.getParamIgnoreCase(getRequest(),name,getServletContext());
  }
}
