/*
 * Builds properties file names from a base name; the localized form puts the suffix before the
 * extension, so base "msg" with suffix "_fr" gives "msg_fr.properties".
 */
package com.brinera.analyzer.resource;

public class PropertiesFileName
{
  String baseName = null;
  String suffix = "";

  public PropertiesFileName(String baseName) {
    this.baseName = baseName;
  }

  public void setSuffix(String newSuffix) {
    suffix = newSuffix;
  }

  public String getLocalizedFileName() {
    return baseName + suffix + ".properties";
  }

  public String getBaseFileName() {
    return baseName + ".properties";
  }
}
