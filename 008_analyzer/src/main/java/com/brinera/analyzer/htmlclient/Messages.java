/*
 * Looks up localized HTML client strings from a single ResourceBundleLoader created with the JVM
 * default locale when the class loads.
 */
package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.resource.ResourceBundleLoader;

import java.text.MessageFormat;
import java.util.Locale;

public class Messages
{
    protected static Locale defaultLocale = Locale.getDefault();

    public static ResourceBundleLoader instance = new ResourceBundleLoader(ResourceBundleLoader.htmlStringsBundle, defaultLocale);

    private Messages()
    {
    }

    public static String getString(String key)
    {
        return instance.getString(key);
    }
    
    /**
     * Fills numbered placeholders: "Rows: {0}" with {"12"} gives "Rows: 12".
     */
    public static String getFormattedString(String resKey, String[] params)
    {
        return MessageFormat.format(getString(resKey), params);
    }
}
