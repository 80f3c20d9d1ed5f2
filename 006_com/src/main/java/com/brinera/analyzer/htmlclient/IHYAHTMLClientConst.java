package com.brinera.analyzer.htmlclient;

/**
 *     IHYAHTMLClientConst declaring the constants used within the package
 *     
 */
public interface IHYAHTMLClientConst {
  /**
   * URL constants use forward slashes. USER_DEFINED_OUTPUT_PATH_NOSLASH must stay the same folder
   * as USER_DEFINED_OUTPUT_PATH minus its leading slash.
   */
  public static final String  TEMP_URL = "/temp/";
  public static final String  TEMP_PATH = "temp"; // relative tempimages dir always under app root
  public static final String  IMAGE_URL = "../images/"; // url for images/bullets etc
  public static final String  TEMPLATE_PATH = "/templates";
  public static final String  USER_DEFINED_TEMPLATE_PATH = "/wp_templates"; // relative to app root
  public static final String  USER_DEFINED_OUTPUT_PATH = "/wp_output/"; // relative to app root
  public static final String  USER_DEFINED_OUTPUT_PATH_NOSLASH = "wp_output/"; // no leading slash, relative to app root
}
