package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.resource.HYAResourceFactory;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * An HTMLResource is a class designed to load HTML client resources
 * from a specific resource bundle named HYAResHTMLStrings.
 * 
 * @see HYAResourceFactory
 */
public class HTMLResource extends HYAResourceFactory {
    /**
     * res reads mLocale during class initialization, so mLocale must stay declared above it.
     * setLocale changes mLocale and rebuilds res.
     */
    protected static Locale mLocale = Locale.getDefault();
    public static HTMLResource res = new HTMLResource();

    /** Private constructor, initializes to the default resource bundle. */
    private HTMLResource() {
        super("com.brinera.analyzer.htmlclient.HYAResHTMLStrings", mLocale);
    }

    /** Set the locale */
    public static final void setLocale(Locale loc) {
        mLocale = loc;
        res = new HTMLResource();
    }

    /** Get the locale */
    public static final Locale getLocale() {
        return mLocale;
    }

    /** The static mechanism to invoke loadString */
    public static String getStr(String key) {
        return res.loadString(key);
    }

    /** The static mechanism to invoke loadString and pass in parameters */
    public static String getStr(String key, String[] values) {
        // values fill {0}, {1}, and so on in the mask. MessageFormat treats single quotes in the
        // mask as quoting.
        String mask = getStr(key);
        return MessageFormat.format(mask, values);
    }
}
