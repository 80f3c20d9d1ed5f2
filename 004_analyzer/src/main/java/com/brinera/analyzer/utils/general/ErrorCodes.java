/*
 * Loads the info panel message catalog once, when the class is initialized, and supplies a fixed
 * list of fourteen numeric error codes.
 */
package com.brinera.analyzer.utils.general;

import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;

import java.util.List;
import java.util.Vector;

public class ErrorCodes {
     public final static ResourceCatalog MESSAGES = ResourceBundleLoader.getBundle(ResourceBundleLoader.infoPanelBundle);

    /**
     * Builds a new Vector on every call, so a caller may change its copy without affecting others.
     * The codes keep the order in which they are added and are not sorted.
     */
    public static List getErrorCodes() {
        List output = new Vector();
        output.add(new Integer(11002));
        output.add(new Integer(11038));
        output.add(new Integer(11024));
        output.add(new Integer(11034));
        output.add(new Integer(11004));
        output.add(new Integer(11037));
        output.add(new Integer(11003));
        output.add(new Integer(11016));
        output.add(new Integer(11045));
        output.add(new Integer(11044));
        output.add(new Integer(11039));
        output.add(new Integer(11042));
        output.add(new Integer(11036));
        output.add(new Integer(11046));
        return output;
    }

}
