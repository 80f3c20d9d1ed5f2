/*
 * Keeps string resources in one Properties map, filled from a properties stream or from a
 * ListResourceBundle. Lookups check the map first; a non-strict catalog then asks
 * ResourceBundleLoader, passing itself.
 */
package com.brinera.analyzer.resource;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;

public class ResourceCatalog
{
  private Properties properties = new Properties();
  private Locale locale;
  private PropertiesFileName fileName;
  private boolean strict;

  public ResourceCatalog(InputStream stream, boolean strict)
    throws IOException
  {
    locale = null; fileName = null;

    // Reads key/value pairs from the stream as Properties text; an IOException propagates and no
    // catalog is built.
    properties.load(stream);
    this.strict = strict;
  }

  /**
   * A catalog of the string entries of a bundle that stands as a ListResourceBundle class.
   */
  public ResourceCatalog(ListResourceBundle bundle, boolean strict)
  {
    for (Enumeration keys = bundle.getKeys(); keys.hasMoreElements(); ) {
      String key = (String)keys.nextElement();
      // Only String values are copied, so keys holding other objects are absent and read as misses
      // in getString.
      if (bundle.getObject(key) instanceof String)
        properties.setProperty(key, bundle.getString(key));
    }
    this.strict = strict;
  }

  public final String getString(String key) throws MissingResourceException {
      String returnString = properties.getProperty(key);
      // a non-strict catalog falls back to the resource manager's lookup
      if ((returnString == null) && (!strict)) {
          returnString = ResourceBundleLoader.lookupString(this, key);
      }
      // A key missing from the map, and from the fallback when non-strict, is logged and returned
      // as null rather than thrown.
      if (returnString == null) {
          HYAUtil.logWithTimestamp("Resource Missing: " + key, true);
      }
      return returnString;
  }

  public void setFileName(PropertiesFileName newFileName) {
    fileName = newFileName; }

  public PropertiesFileName getFileName() {
    return fileName;
  }
}
