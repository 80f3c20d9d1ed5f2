package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.resource.ResourceBundleLoader;

import java.util.Locale;

/**
 * <p>This class provides localized resources for all messages.</p>
 *
 *
 */
public class LocalizedResources extends ResourceBundleLoader {

   /**
    * The current locale, initially the default one
    */
   protected static Locale currentLocale = Locale.getDefault();

   /**
    * Instance of this class
    */
   public static LocalizedResources instance = new LocalizedResources();

   /**
    * Built during class initialization with the locale in effect then; setCurrentLocale only
    * updates the static field. currentLocale must stay declared above instance, or this
    * constructor would receive null.
    */
   private LocalizedResources() {
      super(analyzerStringsBundle,
            currentLocale);
   }

   /**
    * Global method to set the locale to something other than the default.
    * @param locale the current locale
    */
   public final static void setCurrentLocale(Locale locale) {
      // No null check is made here.
      currentLocale = locale;
   }

   /**
    * Get the current locale
    * @return the current locale
    */
   public final static Locale getCurrentLocale() {
      return currentLocale;
   }

}
