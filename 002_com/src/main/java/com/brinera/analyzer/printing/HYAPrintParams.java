/*
 * Holds the settings for one print run and saves most of them to XML nodes and loads them back
 * through the HYAXMLBase hooks. The settings are page format, header and footer text, fonts and
 * colors, the chosen virtual pages, a page layout size, and two flags. getPageFormat fills in a
 * default page format the first time it is needed. equals, objectFromXML and objectToXMLNode all
 * go through it, so each of them can create that default. Only the orientation of the page format
 * goes to XML. The virtual page array is never written, read, compared or hashed.
 */
package com.brinera.analyzer.printing;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

public class HYAPrintParams extends HYAXMLBase implements Cloneable {
	
	/**
	 * Object name that both constructors pass to the base class.
	 */
	public static final String OBJECTNAME = "PrintParams";
	
		 
	/**
	 * Property keys used by both objectFromXML and objectToXMLNode, so a value round-trips only
	 * while both sides use the same key.
	 */
	protected static final String			XMLTAG_LAYOUTWIDTH					= "layoutWidth";
	protected static final String			XMLTAG_LAYOUTHEIGHT					= "layoutHeight";
	protected static final String			XMLTAG_ORIENTATION					= "orientation";
	protected static final String			XMLTAG_HEADERTEXT					= "headerText";
	protected static final String			XMLTAG_FOOTERTEXT					= "footerText";
	protected static final String			XMLTAG_HEADERFONTNAME					= "headerFontName";
	protected static final String			XMLTAG_HEADERFONTSTYLE					= "headerFontStyle";
	protected static final String			XMLTAG_HEADERFONTSIZE					= "headerFontSize";
	protected static final String			XMLTAG_FOOTERFONTNAME					= "footerFontName";
	protected static final String			XMLTAG_FOOTERFONTSTYLE					= "footerFontStyle";
	protected static final String			XMLTAG_FOOTERFONTSIZE					= "footerFontSize";
	protected static final String			XMLTAG_HEADERCOLOR					= "headerColor";
	protected static final String			XMLTAG_FOOTERCOLOR					= "footerColor";
	protected static final String			XMLTAG_INCLUDESUMMARY					= "includeSummary";
	protected static final String			XMLTAG_REPEATTABLEHDRS					= "repeatTableHeaders";

	/**
	 * These serve as the starting fonts for a new instance and as the fallback values that
	 * objectFromXML passes when reading font properties.
	 */
	public static final String			DEFAULT_FONT_NAME					= "Serif"; 
	public static final int			DEFAULT_FONT_STYLE					= Font.PLAIN; 
	public static final int			DEFAULT_FONT_SIZE					= 12; 


	
	/**
	 * Stays null until setPageFormat or the first getPageFormat call.
	 */
	private PageFormat pageFormat;
	private String headerText;
	private String footerText;
	private Font headerFont		= new Font(DEFAULT_FONT_NAME, DEFAULT_FONT_STYLE, DEFAULT_FONT_SIZE);
	private Font footerFont		= new Font(DEFAULT_FONT_NAME, DEFAULT_FONT_STYLE, DEFAULT_FONT_SIZE);
	private Color headerForegroundColor	= Color.black;
	private Color footerForegroundColor	= Color.black;
	
	/**
	 * Null by default, and stored by reference with no copy.
	 */
	private int[] pages;
	/**
	 * objectToXMLNode reads width and height from this directly, so it must be non-null when
	 * saving; objectFromXML always replaces it with a new Dimension.
	 */
	private Dimension layout = new Dimension(1, 1);
    private boolean includeSummaryPage = false;
    private boolean repeatRowColumnHeaders = false;



	public HYAPrintParams() {
		super(OBJECTNAME);
	}
	
    /**
     * Gives the copy its own layout, page format and page array, so changing them does not reach
     * the source. Strings, fonts and colors are shared because Java makes them immutable. A null
     * page format in the source stays null, so the copy later makes its own default.
     */
    public HYAPrintParams(HYAPrintParams source) throws CloneNotSupportedException {
    	super(OBJECTNAME);
        layout = source.layout == null? null : new Dimension(source.layout);
        pageFormat = source.pageFormat == null? null : (PageFormat)source.pageFormat.clone();
        pages = source.pages == null? null : source.pages.clone();
        headerText = source.headerText;
        footerText = source.footerText;
        headerFont = source.headerFont;
        footerFont = source.footerFont;
        headerForegroundColor = source.headerForegroundColor;
        footerForegroundColor = source.footerForegroundColor;
        includeSummaryPage = source.includeSummaryPage;
        repeatRowColumnHeaders = source.repeatRowColumnHeaders;
        
    }
    
	public String getHeaderText() {
		return headerText;
	}

	public void setHeaderText(String headerText) {
		this.headerText = headerText;
	}

	public String getFooterText() {
		return footerText;
	}

	public void setFooterText(String footerText) {
		this.footerText = footerText;
	}


	public boolean includeSummaryPage() {
		return includeSummaryPage;
	}

	public void setIncludeSummaryPage(boolean includeSummaryPage) {
		this.includeSummaryPage = includeSummaryPage;
	}

	/**
	 * Fetches the default page once and caches it, so later calls return the same object. A format
	 * passed to setPageFormat is kept by reference, so objectFromXML changes the caller's object
	 * when it sets the orientation.
	 */
	public PageFormat getPageFormat() {
		if (pageFormat == null) {
			pageFormat = PrinterJob.getPrinterJob().defaultPage();
		}
		return pageFormat;
	}

	/**
	 * Passing null here makes the next getPageFormat call create a default again.
	 */
	public void setPageFormat(PageFormat pageFormat) {
		this.pageFormat = pageFormat;
	}

	public Font getHeaderFont() {
		return headerFont;
	}

	public void setHeaderFont(Font headerFont) {
		this.headerFont = headerFont;
	}

	public Color getHeaderForegroundColor() {
		return headerForegroundColor;
	}

	public void setHeaderForegroundColor(Color headerForegroundColor) {
		this.headerForegroundColor = headerForegroundColor;
	}

	public Color getFooterForegroundColor() {
		return footerForegroundColor;
	}

	public void setFooterForegroundColor(Color footerForegroundColor) {
		this.footerForegroundColor = footerForegroundColor;
	}

	public Font getFooterFont() {
		return footerFont;
	}

	public void setFooterFont(Font footerFont) {
		this.footerFont = footerFont;
	}

	/**
	 * Returns the stored array itself, so changes made by the caller show up here too.
	 */
	public int[] getVirtualPagesToPrint() {
		return pages;
	}

	public void setVirtualPagesToPrint(int[] pages) {
		this.pages = pages;
	}

	public Dimension getPageLayout() {
		return layout;
	}

	public void setPageLayout(Dimension layout) {
		this.layout = layout;
	}

	public boolean repeatRowColumnHeaders() {
		return repeatRowColumnHeaders;
	}

	public void setRepeatRowColumnHeaders(boolean repeatRowColumnHeaders) {
		this.repeatRowColumnHeaders = repeatRowColumnHeaders;
	}
	
    /**
     * Fonts count as equal when their name, style and size match, and colors when their packed RGB
     * values match. The page format counts as equal when only its orientation matches, so paper
     * size and margins are ignored. The virtual pages are not compared at all.
     */
    public boolean equals(Object obj) {
        boolean result = false;
        if ((obj != null) && (obj instanceof HYAPrintParams)) {
        	
        	// Some quick checks to see if these objects are equal
        	
        	result = true;
        	 
        	HYAPrintParams objToCompare = (HYAPrintParams)obj;
        	
        	result = result & (layout != null? layout.equals(objToCompare.layout) : objToCompare.layout == null);
        	result = result & (headerText != null? headerText.equals(objToCompare.headerText) : objToCompare.headerText == null);
        	result = result & (footerText != null? footerText.equals(objToCompare.footerText) : objToCompare.footerText == null);
        	
        	// getPageFormat is used on both objects, so comparing can create and cache a default
        	// page format in either of them.
        	result = result & (getPageFormat().getOrientation() == objToCompare.getPageFormat().getOrientation());
        	result = result & (headerFont.getName().equals(objToCompare.headerFont.getName()));
        	result = result & (headerFont.getStyle() == objToCompare.headerFont.getStyle());
        	result = result & (headerFont.getSize() == objToCompare.headerFont.getSize());
        	
        	result = result & (footerFont.getName().equals(objToCompare.footerFont.getName()));
        	result = result & (footerFont.getStyle() == objToCompare.footerFont.getStyle());
        	result = result & (footerFont.getSize() == objToCompare.footerFont.getSize());
        	
        	// getRGB packs the alpha into the top byte, so two colors with the same red, green and
        	// blue but different alpha compare unequal.
        	result = result & (headerForegroundColor.getRGB() == objToCompare.headerForegroundColor.getRGB());
        	result = result & (footerForegroundColor.getRGB() == objToCompare.footerForegroundColor.getRGB());
        	
        	result = result & (includeSummaryPage == objToCompare.includeSummaryPage);
        	result = result & (repeatRowColumnHeaders == objToCompare.repeatRowColumnHeaders);
        	
            	
        	
        }
        return result;
    }
    
    /**
     * Uses only layout, the two texts and the two flags. equals compares all of them, so objects
     * that are equal always hash the same. Objects that differ only in fonts, colors or
     * orientation still collide.
     */
    public int hashCode() {
        int result = layout != null ? layout.hashCode() : 0;
        result = 31 * result + (headerText != null ? headerText.hashCode() : 0);
        result = 31 * result + (footerText != null ? footerText.hashCode() : 0);
        // Example: with null layout and texts, the summary flag on and the repeat flag off, the
        // steps give 0, 0, 0, 1 and then 31.
        result = 31 * result + (includeSummaryPage ? 1 : 0);
        result = 31 * result + (repeatRowColumnHeaders ? 1 : 0);
        return result;
    }
    
	/**
	 * Returns FALSE and changes nothing when the node is null or the base read fails. Otherwise it
	 * overwrites every field it reads, passing the defaults as fallbacks, and leaves the virtual
	 * pages as they are.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNodeGen) {
		// First call the base class version of this method
		if ((xmlNodeGen != null) && super.objectFromXML(xmlNodeGen)) {
			
			int width	= xmlNodeGen.getPropertyInt(XMLTAG_LAYOUTWIDTH, 1);
			int height	= xmlNodeGen.getPropertyInt(XMLTAG_LAYOUTHEIGHT, 1);
			
			// Builds a fresh Dimension, so any layout object a caller holds from getPageLayout is
			// not changed.
			layout	= new Dimension(width, height);
			
			// Creates the default page format first if none is set, then changes its orientation
			// in place.
			getPageFormat().setOrientation(xmlNodeGen.getPropertyInt(XMLTAG_ORIENTATION, PageFormat.PORTRAIT));
			
			// An empty string is passed as the fallback here, while a new instance starts with
			// null text.
			headerText							= xmlNodeGen.getPropertyString(XMLTAG_HEADERTEXT, "");
			footerText							= xmlNodeGen.getPropertyString(XMLTAG_FOOTERTEXT, "");
			
			String headerFontName					= xmlNodeGen.getPropertyString(XMLTAG_HEADERFONTNAME,  DEFAULT_FONT_NAME);
			int headerFontStyle					= xmlNodeGen.getPropertyInt(XMLTAG_HEADERFONTSTYLE,  DEFAULT_FONT_STYLE);
			int headerFontSize					= xmlNodeGen.getPropertyInt(XMLTAG_HEADERFONTSIZE,  DEFAULT_FONT_SIZE);
			
			// Font name, style and size are stored as three separate properties and recombined
			// here into a new Font.
			headerFont							= new Font(headerFontName, headerFontStyle, headerFontSize);
			
			String footerFontName					= xmlNodeGen.getPropertyString(XMLTAG_FOOTERFONTNAME,  DEFAULT_FONT_NAME);
			int footerFontStyle					= xmlNodeGen.getPropertyInt(XMLTAG_FOOTERFONTSTYLE,  DEFAULT_FONT_STYLE);
			int footerFontSize					= xmlNodeGen.getPropertyInt(XMLTAG_FOOTERFONTSIZE,  DEFAULT_FONT_SIZE);
			
			footerFont							= new Font(footerFontName, footerFontStyle, footerFontSize);

			// new Color(int, true) keeps alpha from the top byte. For example, the
			// default Color.black.getRGB() is 0xFF000000 and reads back as opaque black.
			headerForegroundColor				= new Color(xmlNodeGen.getPropertyInt(XMLTAG_HEADERCOLOR, Color.black.getRGB()), true);
			footerForegroundColor				= new Color(xmlNodeGen.getPropertyInt(XMLTAG_FOOTERCOLOR, Color.black.getRGB()), true);
			
			// Boolean.FALSE is passed as the fallback, and the result is stored in a primitive
			// field.
			includeSummaryPage					= xmlNodeGen.getPropertyBoolean(XMLTAG_INCLUDESUMMARY, Boolean.FALSE);
			repeatRowColumnHeaders				= xmlNodeGen.getPropertyBoolean(XMLTAG_REPEATTABLEHDRS, Boolean.FALSE);
			 

			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}
	
	/**
	 * Reads the page format through getPageFormat, so a default one is created if none is set.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNodeGen) {
		IHYAXMLNodeGen resultNode = null;
		
		// The base class makes the node, and the properties below are added to it.
		resultNode = super.objectToXMLNode(xmlNodeGen);
		
	    resultNode.createPropertyInt(XMLTAG_LAYOUTWIDTH, layout.width);
	    resultNode.createPropertyInt(XMLTAG_LAYOUTHEIGHT, layout.height);
	    // Only the orientation is written; the paper size and the virtual page array are not
	    // saved.
	    resultNode.createPropertyInt(XMLTAG_ORIENTATION, getPageFormat().getOrientation());
	    resultNode.createPropertyString(XMLTAG_HEADERTEXT, headerText);
	    resultNode.createPropertyString(XMLTAG_FOOTERTEXT, footerText);
	    
	    resultNode.createPropertyString(XMLTAG_HEADERFONTNAME, headerFont.getName());
	    resultNode.createPropertyInt(XMLTAG_HEADERFONTSTYLE, headerFont.getStyle());
	    resultNode.createPropertyInt(XMLTAG_HEADERFONTSIZE, headerFont.getSize());
	    
	    resultNode.createPropertyString(XMLTAG_FOOTERFONTNAME, footerFont.getName());
	    resultNode.createPropertyInt(XMLTAG_FOOTERFONTSTYLE, footerFont.getStyle());
	    resultNode.createPropertyInt(XMLTAG_FOOTERFONTSIZE, footerFont.getSize());
	    
	    // Written with alpha in the top byte. objectFromXML restores it on read.
	    resultNode.createPropertyInt(XMLTAG_HEADERCOLOR, headerForegroundColor.getRGB());
	    resultNode.createPropertyInt(XMLTAG_FOOTERCOLOR, footerForegroundColor.getRGB());
	    
	    // The flags are written with the same keys that objectFromXML reads with
	    // getPropertyBoolean.
	    resultNode.createPropertyBool(XMLTAG_INCLUDESUMMARY, includeSummaryPage);
	    resultNode.createPropertyBool(XMLTAG_REPEATTABLEHDRS, repeatRowColumnHeaders);

		
		return resultNode;
	}
}
