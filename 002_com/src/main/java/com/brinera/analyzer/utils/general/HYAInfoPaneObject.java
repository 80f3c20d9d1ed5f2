/*
 * Holds one row of an info panel: an optional image, its measured width and the strings to show.
 * It also defines integer keys for kinds of info item and a static list of those keys in a fixed
 * order. The resource bundle is fetched once, when the class is initialized. The layout gaps,
 * hints, dragging value and line width are only stored here, for other code to read or set.
 */
package com.brinera.analyzer.utils.general;

import com.brinera.analyzer.resource.HYAResourceFactory;

import java.awt.Image;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Info Panel Object
 * 
 */
public class HYAInfoPaneObject {
    
    // Helpers
    public static final ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.olapgui.components.HYAResInfoPanel");    
    
    // Layout
    protected static final int GLYPH_GAP     = 4;
    protected static final int BORDER_GAP = 4;

    // Info Items
    public static final int RUSER    = 11001;
    public static final int TRAFFIC_LIGHT  = 11002;
    public static final int FILTER  = 11003;
    public static final int SORT    = 11004;
    public static final int RANGE   = 11005;
    public static final int DATABASE = 11042;
    public static final int WAREHOUSE = 11043;
    public static final int ACROSS = 11044;
    public static final int DOWN = 11045;
    public static final int USER = 11046;
    public static final int INTRO = 11047;
    public static final int INTROYES = 11053;
    public static final int PAGES = 11016;
    public static final int DIR_LINK = 11035;
    public static final int ROLAP_TOP_BOT = 11024;
    public static final int ROLAP_RESTRICT = 11034;
    public static final int DATABASE_USER = 11036;
    public static final int POV = 11037;
    public static final int SHOW_ONLY = 11038;
    public static final int LINKS = 11039;

    /**
     * SEPARATOR is 0, outside the 11000s range of the item keys, and getInfoItemKeys does not
     * include it.
     */
    public static final int SEPARATOR = 0;

    /**
     * All info string keys
     * @return List of Ints representing info item keys
     */
    public static List getInfoItemKeys() {
    	// A new Vector is built on each call, so callers may change the result. The add order is
    	// the returned order, and RUSER, WAREHOUSE, INTRO, INTROYES, DIR_LINK and SEPARATOR are
    	// left out.
    	Vector aVector = new Vector();
    	aVector.add(new Integer(TRAFFIC_LIGHT));
    	aVector.add(new Integer(SHOW_ONLY));
    	aVector.add(new Integer(ROLAP_TOP_BOT));
    	aVector.add(new Integer(ROLAP_RESTRICT));
    	aVector.add(new Integer(SORT));
    	aVector.add(new Integer(POV));
    	aVector.add(new Integer(FILTER));
    	aVector.add(new Integer(PAGES));
    	aVector.add(new Integer(DOWN));
    	aVector.add(new Integer(ACROSS));
    	aVector.add(new Integer(LINKS));
    	aVector.add(new Integer(DATABASE));
    	aVector.add(new Integer(DATABASE_USER));
    	aVector.add(new Integer(USER));    
    	return aVector;
    }

    // Attributes
    protected Image glyph;
    protected int glyphWidth;
    protected String titleHint;
    protected String itemHint;

    // if the dataset is dragging (i.e. the user is separating the title
    // from the datalines) then this is that value
    protected int dragging = -1;

    // Width of the line
    public int lineWidth;

    /**
     * The items to display
     */
    public String[] items;

    /**
     * Constructor
     * @param pGlyph
     * @param pItems
     */
    public HYAInfoPaneObject(Image pGlyph, String[] pItems) {
        this.glyph = pGlyph;
        this.items = pItems;
        // A null image gives width 0. With a null observer, getWidth returns -1 while the image's
        // width is not yet known, and that -1 is stored as is.
        this.glyphWidth = (this.glyph==null) ? 0 : this.glyph.getWidth(null);
        this.titleHint = null;
        this.itemHint = null;
    }
    
}
