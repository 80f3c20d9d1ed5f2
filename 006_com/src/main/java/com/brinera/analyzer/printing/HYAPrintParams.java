/*
 * Holds the settings for one print run: page grid, page format, selected virtual pages, header and
 * footer text, fonts, colours and two flags. It writes most of them to an XML node, and reads them
 * back, through the inherited HYAXMLBase methods. The page format is created lazily from the
 * default printer job the first time any path asks for it, including equals and both XML methods.
 * objectFromXML and objectToXMLNode use the same property keys, so a node written by one can be
 * read back by the other; the page format beyond its orientation and the virtual page list are not
 * written. The copy constructor gives each copy its own mutable Dimension, PageFormat and page
 * array.
 */
package com.brinera.analyzer.printing;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

public class HYAPrintParams extends HYAXMLBase implements Cloneable
{
    public final static String OBJECTNAME = "PrintParams";

    /*
     * Xml Configuration node names.
     */
    protected final static String XMLTAG_LAYOUTWIDTH = "layoutWidth";
    protected final static String XMLTAG_LAYOUTHEIGHT = "layoutHeight";
    protected final static String XMLTAG_ORIENTATION = "orientation";
    protected final static String XMLTAG_HEADERTEXT = "headerText";
    protected final static String XMLTAG_FOOTERTEXT = "footerText";
    protected final static String XMLTAG_HEADERFONTNAME = "headerFontName";
    protected final static String XMLTAG_HEADERFONTSTYLE = "headerFontStyle";
    protected final static String XMLTAG_HEADERFONTSIZE = "headerFontSize";
    protected final static String XMLTAG_FOOTERFONTNAME = "footerFontName";
    protected final static String XMLTAG_FOOTERFONTSTYLE = "footerFontStyle";
    protected final static String XMLTAG_FOOTERFONTSIZE = "footerFontSize";
    protected final static String XMLTAG_HEADERCOLOR = "headerColor";
    protected final static String XMLTAG_FOOTERCOLOR = "footerColor";
    protected final static String XMLTAG_INCLUDESUMMARY = "includeSummary";
    protected final static String XMLTAG_REPEATTABLEHDRS = "repeatTableHeaders";
    
    /**
     * These defaults set the initial header and footer fonts and fill in any font property missing
     * from a node read by objectFromXML.
     */
    public final static String DEFAULT_FONT_NAME = "Serif";
    public final static int DEFAULT_FONT_STYLE  = Font.PLAIN;
    public final static int DEFAULT_FONT_SIZE = 12;
    
    /**
     * Pages across (width) and down (height) that the printout should span;
     * HYAPrintableSpreadSheet.getScale shrinks the content until its page grid fits within this.
     * It starts at one page by one page.
     */
    private Dimension layout = new Dimension(1,1);
    /**
     * Null until getPageFormat or setPageFormat supplies one; read it through getPageFormat so the
     * lazy default applies.
     */
    private PageFormat pageFormat;
    /**
     * Selected virtual page numbers; only set, returned and copied here, not compared in equals
     * and not written to XML.
     */
    private int[] pages;
    private String headerText;
    private String footerText;
    private Font headerFont = new Font(DEFAULT_FONT_NAME, DEFAULT_FONT_STYLE, DEFAULT_FONT_SIZE);
    private Font footerFont = new Font(DEFAULT_FONT_NAME, DEFAULT_FONT_STYLE, DEFAULT_FONT_SIZE);
    private Color headerForegroundColor = Color.black;
    private Color footerForegroundColor = Color.black;
    
    private boolean includeSummaryPage = false;
    private boolean repeatRowColumnHeaders = false;

    public HYAPrintParams()
    {
        super(HYAPrintParams.OBJECTNAME);
    }

    /**
     * Copies layout, page format and page array into new objects, so changing the copy's page
     * setup leaves the source alone; texts, fonts and colours are shared references. A null in the
     * source stays null, which for the page format means the copy later creates its own default.
     */
    public HYAPrintParams(HYAPrintParams aParams)
    {
        super(HYAPrintParams.OBJECTNAME);
        layout = (aParams.layout == null ? null : new Dimension(aParams.layout));
        pageFormat = (aParams.pageFormat == null ? null : (PageFormat) aParams.pageFormat.clone());
        pages = (aParams.pages == null ? null : aParams.pages.clone());
        headerText = aParams.headerText;
        footerText = aParams.footerText;
        headerFont = aParams.headerFont;
        footerFont = aParams.footerFont;
        headerForegroundColor = aParams.headerForegroundColor;
        footerForegroundColor = aParams.footerForegroundColor;
        includeSummaryPage = aParams.includeSummaryPage;
        repeatRowColumnHeaders = aParams.repeatRowColumnHeaders;
    }

    public String getHeaderText()
    {
        return headerText;
    }

    public void setHeaderText(String aValue)
    {
        this.headerText = aValue;
    }

    public String getFooterText()
    {
        return footerText;
    }

    public void setFooterText(String aValue)
    {
        this.footerText = aValue;
    }

    public boolean includeSummaryPage()
    {
        return includeSummaryPage;
    }

    public void setIncludeSummaryPage(boolean aValue)
    {
        this.includeSummaryPage = aValue;
    }

    /**
     * Caches the platform's default page on first use, so later calls and the setOrientation in
     * objectFromXML act on the same object. After setPageFormat(null) the next call creates a
     * fresh default.
     */
    public PageFormat getPageFormat()
    {
        if (pageFormat == null)
        {
            pageFormat = PrinterJob.getPrinterJob().defaultPage();
        }
        return pageFormat;
    }

    public void setPageFormat(PageFormat aValue)
    {
        this.pageFormat = aValue;
    }
    
    public Font getHeaderFont()
    {
        return headerFont;
    }

    public void setHeaderFont(Font aValue)
    {
        this.headerFont = aValue;
    }

    public Color getHeaderForegroundColor()
    {
        return headerForegroundColor;
    }

    public void setHeaderForegroundColor(Color aValue)
    {
        this.headerForegroundColor = aValue;
    }

    public Color getFooterForegroundColor()
    {
        return footerForegroundColor;
    }

    public void setFooterForegroundColor(Color aValue)
    {
        this.footerForegroundColor = aValue;
    }

    public Font getFooterFont()
    {
        return footerFont;
    }

    public void setFooterFont(Font aValue)
    {
        this.footerFont = aValue;
    }

    public int[] getVirtualPagesToPrint()
    {
        return pages;
    }

    public void setVirtualPagesToPrint(int[] aValue)
    {
        this.pages = aValue;
    }

    public Dimension getPageLayout()
    {
        return layout;
    }

    public void setPageLayout(Dimension aValue)
    {
        this.layout = aValue;
    }

    public boolean repeatRowColumnHeaders()
    {
        return repeatRowColumnHeaders;
    }

    public void setRepeatRowColumnHeaders(boolean aValue)
    {
        this.repeatRowColumnHeaders = aValue;
    }

    /**
     * Compares layout and texts with null-safe checks, the page format by orientation alone, fonts
     * by name, style and size, and colours by packed RGB value; the virtual page list and other
     * page format details are ignored. Calling it may create default page formats on either object
     * through getPageFormat.
     */
    @Override
    public boolean equals(Object other)
    {
        boolean equal = false;
        if (other != null && other instanceof HYAPrintParams)
        {
            equal = true;
            HYAPrintParams pp = (HYAPrintParams) other;
            equal &= (layout != null ? layout.equals(pp.layout) : pp.layout == null);
            equal &= (headerText != null ? headerText.equals(pp.headerText) : pp.headerText == null);
            equal &= (footerText != null ? footerText.equals(pp.footerText) : pp.footerText == null);
            equal &= getPageFormat().getOrientation() == pp.getPageFormat().getOrientation();
            equal &= headerFont.getName().equals(pp.headerFont.getName());
            equal &= headerFont.getStyle() == pp.headerFont.getStyle();
            equal &= headerFont.getSize() == pp.headerFont.getSize();
            equal &= footerFont.getName().equals(pp.footerFont.getName());
            equal &= footerFont.getStyle() == pp.footerFont.getStyle();
            equal &= footerFont.getSize() == pp.footerFont.getSize();
            equal &= headerForegroundColor.getRGB() == pp.headerForegroundColor.getRGB();
            equal &= footerForegroundColor.getRGB() == pp.footerForegroundColor.getRGB();
            equal &= includeSummaryPage == pp.includeSummaryPage;
            equal &= repeatRowColumnHeaders == pp.repeatRowColumnHeaders;
        }
        return equal;
    }

    /**
     * Uses only layout, both texts and both flags, all of which equals also compares, so equal
     * objects still get equal hashes although fonts, colours and orientation are left out.
     */
    @Override
    public int hashCode()
    {
        int result = layout != null ? layout.hashCode() : 0;
        result = 31 * result + (headerText != null ? headerText.hashCode() : 0);
        result = 31 * result + (footerText != null ? footerText.hashCode() : 0);
        result = 31 * result + (includeSummaryPage ? 1 : 0);
        result = 31 * result + (repeatRowColumnHeaders ? 1 : 0);
        return result;
    }

    /**
     * Returns FALSE with no field changed when the node is null or the base class rejects it;
     * otherwise it overwrites every persisted field, using the class defaults for missing
     * properties, and returns TRUE.
     */
    @Override
    public Boolean objectFromXML(IHYAXMLNodeGen aNode)
    {
        if (aNode == null
                || super.objectFromXML(aNode) == false) { return Boolean.FALSE; }
        // A node lacking both size properties yields a 1 by 1 page grid.
        int width = aNode.getPropertyInt(XMLTAG_LAYOUTWIDTH, 1);
        int height = aNode.getPropertyInt(XMLTAG_LAYOUTHEIGHT, 1);
        layout = new Dimension(width, height);
        // The default of 1 is PageFormat.PORTRAIT; it is applied to the cached page format, which
        // is created first if none was set.
        getPageFormat().setOrientation(aNode.getPropertyInt(XMLTAG_ORIENTATION, 1));
        // Missing header or footer text becomes an empty string, not null.
        headerText = aNode.getPropertyString(XMLTAG_HEADERTEXT, "");
        footerText = aNode.getPropertyString(XMLTAG_FOOTERTEXT, "");
        String fontName = aNode.getPropertyString(XMLTAG_HEADERFONTNAME, DEFAULT_FONT_NAME);
        int fontStyle = aNode.getPropertyInt(XMLTAG_HEADERFONTSTYLE, DEFAULT_FONT_STYLE);
        int fontSize = aNode.getPropertyInt(XMLTAG_HEADERFONTSIZE, DEFAULT_FONT_SIZE);
        headerFont = new Font(fontName, fontStyle, fontSize);
        fontName = aNode.getPropertyString(XMLTAG_FOOTERFONTNAME, DEFAULT_FONT_NAME);
        fontStyle = aNode.getPropertyInt(XMLTAG_FOOTERFONTSTYLE, DEFAULT_FONT_STYLE);
        fontSize = aNode.getPropertyInt(XMLTAG_FOOTERFONTSIZE, DEFAULT_FONT_SIZE);
        footerFont = new Font(fontName, fontStyle, fontSize);
        // Colours are stored as packed ARGB ints; alpha is kept from the top byte.
        headerForegroundColor = new Color(aNode.getPropertyInt(XMLTAG_HEADERCOLOR, Color.black.getRGB()), true);
        footerForegroundColor = new Color(aNode.getPropertyInt(XMLTAG_FOOTERCOLOR, Color.black.getRGB()), true);
        // The Boolean returned for each flag is unboxed into the primitive field.
        includeSummaryPage = (boolean) aNode.getPropertyBoolean(XMLTAG_INCLUDESUMMARY, Boolean.FALSE);
        repeatRowColumnHeaders = (boolean) aNode.getPropertyBoolean(XMLTAG_REPEATTABLEHDRS, Boolean.FALSE);
        return Boolean.TRUE;
    }

    /**
     * Writes every key objectFromXML reads, with colours as packed ARGB ints from getRGB; reading
     * the orientation through getPageFormat may create the default page format here too.
     */
    @Override
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen aParentNode)
    {
        IHYAXMLNodeGen node = super.objectToXMLNode(aParentNode);
        node.createPropertyInt(XMLTAG_LAYOUTWIDTH, layout.width);
        node.createPropertyInt(XMLTAG_LAYOUTHEIGHT, layout.height);
        node.createPropertyInt(XMLTAG_ORIENTATION, getPageFormat().getOrientation());
        node.createPropertyString(XMLTAG_HEADERTEXT, headerText);
        node.createPropertyString(XMLTAG_FOOTERTEXT, footerText);
        node.createPropertyString(XMLTAG_HEADERFONTNAME, headerFont.getName());
        node.createPropertyInt(XMLTAG_HEADERFONTSTYLE, headerFont.getStyle());
        node.createPropertyInt(XMLTAG_HEADERFONTSIZE, headerFont.getSize());
        node.createPropertyString(XMLTAG_FOOTERFONTNAME, footerFont.getName());
        node.createPropertyInt(XMLTAG_FOOTERFONTSTYLE, footerFont.getStyle());
        node.createPropertyInt(XMLTAG_FOOTERFONTSIZE, footerFont.getSize());
        node.createPropertyInt(XMLTAG_HEADERCOLOR, headerForegroundColor.getRGB());
        node.createPropertyInt(XMLTAG_FOOTERCOLOR, footerForegroundColor.getRGB());
        node.createPropertyBool(XMLTAG_INCLUDESUMMARY, includeSummaryPage);
        node.createPropertyBool(XMLTAG_REPEATTABLEHDRS, repeatRowColumnHeaders);
        return node;
    }
}
