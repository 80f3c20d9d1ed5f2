/*
 * Looks up strings in the HTML strings bundle for one locale and keeps every value it finds in a
 * per-instance Hashtable, so repeat requests for a key skip the bundle.
 */
package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.resource.ResourceBundleLoader;

import java.util.Hashtable;
import java.util.Locale;

/** ResourceBundle reader that caches results already looked up. */

public class CachingResourceBundle extends ResourceBundleLoader {
  private Hashtable cache = new Hashtable();

  public CachingResourceBundle(Locale l){
    super (ResourceBundleLoader.htmlStringsBundle, l);
  }

  public String getString(String key){
    return lookup(key);
  }
  public String lookup(String key){
    // Hashtable rejects null keys and null values, so a null key, or a key the loader answers with
    // null, makes get or put throw NullPointerException.
    Object var = cache.get(key);
    if(var==null){
      var = super.getString(key);
      cache.put(key,var);
    }
    return (String)var;
  }

}
