/*
 * Holds one shared string resource factory for the analyzer strings bundle, plus a static locale
 * that callers can read and replace.
 */
package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.resource.HYAResourceFactory;

import java.util.Locale;

public class AnalyzerResource extends HYAResourceFactory {

  protected static Locale mLocale = Locale.getDefault();
  
  private AnalyzerResource(){
    super("com.brinera.analyzer.usersession_base.AnalyzerStrings", mLocale);
  }
 
  /**
   * Static fields initialize in declaration order, so mLocale is already set when this constructor
   * runs.
   */
  public static AnalyzerResource res = new AnalyzerResource();

  
  /**
   * Static method to set the locale globally for the user session.
   */
  public static final void setLocale(Locale locale) {
    mLocale = locale;
  }
  
  public static final Locale getLocale() {
    return mLocale;
  }

  
}
