/*
 * Holds the settings for one print job (page format and orientation, header and footer text, fonts
 * and colours, a page selection, a layout grid and several flags) and stores most of them as
 * properties of an XML node through HYAXMLBase. The no-argument constructor sets 1x1 layout, empty
 * texts, plain 12-point Serif fonts, black colours and portrait orientation. The page format is
 * built lazily from the default printer page, and once it exists its orientation takes over from
 * the int field. objectToXMLNode writes the properties that objectFromXML reads back under the
 * same keys, with non-empty texts held as Base64 of their UTF-8 bytes.
 */
package com.brinera.analyzer.printing;

import com.brinera.analyzer.utils.general.Base64;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.UnsupportedEncodingException;

public class PrintParams extends HYAXMLBase implements Cloneable {

    /**
     * Stays null until getPageFormat or setPageFormat fills it; getOrientation reads orientation
     * from it once it is set.
     */
    private PageFormat pageFormat;
    /**
     * Only seeds a lazily built page format and answers getOrientation while no page format
     * exists.
     */
    private int orientation;
    private String headerText;
    private String footerText;
    private Font footerFont;
    private Font headerFont;
    private Color headerForegroundColor;
    private Color footerForegroundColor;
    private boolean includeSummaryPage;
    private boolean repeatRowColumnHeaders;
    /**
     * May be null; the copy constructor clones the array, but the setter keeps the caller's array
     * as given.
     */
    private int[] pages;
    /**
     * objectToXMLNode reads width and height directly, so this must be non-null whenever the
     * object is written out.
     */
    private Dimension layout;
    /**
     * The copy constructor does not copy this, so a copy starts at true whatever the source holds;
     * equals and the XML methods do not use it.
     */
    private boolean ignoreOpacity = true;

    public PrintParams() {
        super("PrintParams");
        layout = new Dimension(1, 1);
        headerText = "";
        footerText = "";
        headerFont = new Font("Serif", Font.PLAIN, 12);
        footerFont = new Font("Serif", Font.PLAIN, 12);
        headerForegroundColor = Color.black;
        footerForegroundColor = Color.black;
        includeSummaryPage = false;
        repeatRowColumnHeaders = false;
        orientation = PageFormat.PORTRAIT;
        
    }

    /**
     * Calls other.getPageFormat(), so a source with no page format gets a default one built before
     * it is cloned. Fonts and colours are shared, which is harmless because AWT Font and Color
     * objects are immutable.
     */
    public PrintParams(PrintParams other) throws CloneNotSupportedException {
        super("PrintParams");
        layout = (other.layout == null) ? null : new Dimension(other.layout);
        pageFormat = (PageFormat)other.getPageFormat().clone();
        orientation = other.getOrientation();
        pages = (other.pages == null) ? null : other.pages.clone();
        headerText = other.headerText;
        footerText = other.footerText;
        headerFont = other.headerFont;
        footerFont = other.footerFont;
        headerForegroundColor = other.headerForegroundColor;
        footerForegroundColor = other.footerForegroundColor;
        includeSummaryPage = other.includeSummaryPage;
        repeatRowColumnHeaders = other.repeatRowColumnHeaders;
    }

    /**
     * For example, with the field at PORTRAIT and a landscape PageFormat passed to setPageFormat,
     * this returns LANDSCAPE. It never builds a page format, so callers such as equals do not
     * trigger a printer lookup.
     */
    protected int getOrientation() {
        int orient = orientation;
        if (pageFormat != null) {
            orient = pageFormat.getOrientation();
        }
        return orient;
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

    public boolean isIncludeSummaryPage() {
        return includeSummaryPage;
    }

    public void setIncludeSummaryPage(boolean includeSummaryPage) {
        this.includeSummaryPage = includeSummaryPage;
    }

    public PageFormat getPageFormat() {
        if (pageFormat == null) {
            // The stored orientation is applied only at creation time; a later change to the field
            // does not reach an existing page format.
            pageFormat = PrinterJob.getPrinterJob().defaultPage();
            pageFormat.setOrientation(orientation);
        }
        return pageFormat;
    }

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

    public int[] getPages() {
        return pages;
    }

    /**
     * Keeps the caller's array, so later changes to it show through here.
     */
    public void setPages(int[] pages) {
        this.pages = pages;
    }

    public Dimension getLayout() {
        return layout;
    }

    public void setLayout(Dimension layout) {
        this.layout = layout;
    }

    public boolean isRepeatRowColumnHeaders() {
        return repeatRowColumnHeaders;
    }

    public void setRepeatRowColumnHeaders(boolean repeatRowColumnHeaders) {
        this.repeatRowColumnHeaders = repeatRowColumnHeaders;
    }
    
    public boolean isIgnoreOpacity() {
        return ignoreOpacity;
    }

    public void setIgnoreOpacity(boolean ignoreOpacity) {
        this.ignoreOpacity = ignoreOpacity;
    }

    @Override
    public boolean equals(Object target) {
        boolean result = false;
        if ((target != null) && (target instanceof PrintParams)) {
            result = true;
            PrintParams other = (PrintParams) target;
            result &= (layout != null) ? layout.equals(other.layout) : (other.layout == null);
            result &= (headerText != null) ? headerText.equals(other.headerText) : (other.headerText == null);
            result &= (footerText != null) ? footerText.equals(other.footerText) : (other.footerText == null);
            result &= getOrientation() == other.getOrientation();
            result &= headerFont.getName().equals(other.headerFont.getName());
            result &= headerFont.getStyle() == other.headerFont.getStyle();
            result &= headerFont.getSize() == other.headerFont.getSize();
            result &= footerFont.getName().equals(other.footerFont.getName());
            result &= footerFont.getStyle() == other.footerFont.getStyle();
            result &= footerFont.getSize() == other.footerFont.getSize();
            // getRGB includes alpha, so colours that differ only in transparency compare unequal.
            result &= headerForegroundColor.getRGB() == other.headerForegroundColor.getRGB();
            result &= footerForegroundColor.getRGB() == other.footerForegroundColor.getRGB();
            result &= includeSummaryPage == other.includeSummaryPage;
            result &= repeatRowColumnHeaders == other.repeatRowColumnHeaders;
        }
        return result;
    }

    @Override
    public Boolean objectFromXML(IHYAXMLNodeGen root) {
        Boolean ret = Boolean.FALSE;
        // With a null root, or if the base class rejects the node, this returns FALSE and leaves
        // every field as it was.
        if ((root != null) && (super.objectFromXML(root))) {
            
            // Missing layout keys fall back to 1, giving the same 1x1 grid as the default
            // constructor.
            int width = root.getPropertyInt("layoutWidth", 1);
            int height = root.getPropertyInt("layoutHeight", 1);
            layout = new Dimension(width, height);
            // Only the field is updated; if a page format already exists, getOrientation keeps
            // reporting that format's orientation instead.
            orientation = root.getPropertyInt("orientation", PageFormat.PORTRAIT);
            headerText = root.getPropertyString("encodedHeaderText", "");
            footerText = root.getPropertyString("encodedFooterText","");
            // A non-empty encoded value wins and the plain key is then not read; the plain key is
            // consulted only when the encoded one is missing or empty.
            if(headerText.length()>0){
                try {
                    // The decoded bytes are read as UTF-8, the reverse of objectToXMLNode. An
                    // unsupported-encoding failure leaves the text empty rather than falling back
                    // to the plain key.
                    headerText = new String(Base64.decodeBase64(headerText),"UTF8");
                } catch (UnsupportedEncodingException ex) {
                    headerText="";
                }
            }else{
                headerText = root.getPropertyString("headerText", "");
            }
            if(footerText.length()>0){
                try {
                    footerText = new String(Base64.decodeBase64(footerText),"UTF8");
                } catch (UnsupportedEncodingException ex) {
                    footerText="";
                }
            }else{
                footerText = root.getPropertyString("footerText", "");
            }
            // The defaults match the no-argument constructor, so a node with no font keys yields
            // plain 12-point Serif.
            String fontName = root.getPropertyString("headerFontName", "Serif");
            int fontStyle = root.getPropertyInt("headerFontStyle", Font.PLAIN);
            int fontSize = root.getPropertyInt("headerFontSize", 12);
            headerFont = new Font(fontName, fontStyle, fontSize);
            fontName = root.getPropertyString("footerFontName", "Serif");
            fontStyle = root.getPropertyInt("footerFontStyle", Font.PLAIN);
            fontSize = root.getPropertyInt("footerFontSize", 12);
            footerFont = new Font(fontName, fontStyle, fontSize);
            // Color(int) treats the value as opaque RGB, so any alpha that objectToXMLNode wrote
            // through getRGB is dropped when read back.
            headerForegroundColor = new Color(root.getPropertyInt("headerColor", Color.black.getRGB()));
            footerForegroundColor = new Color(root.getPropertyInt("footerColor", Color.black.getRGB()));
            includeSummaryPage = root.getPropertyBoolean("includeSummary", Boolean.FALSE);
            repeatRowColumnHeaders = root.getPropertyBoolean("repeatTableHeaders", Boolean.FALSE);
            ret = Boolean.TRUE;
        }
        return ret;
    }

    @Override
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent) {
        // The base class supplies the node, and every property below is attached to it under the
        // keys objectFromXML expects.
        IHYAXMLNodeGen root = super.objectToXMLNode(parent);
        root.createPropertyInt("layoutWidth", layout.width);
        root.createPropertyInt("layoutHeight", layout.height);
        root.createPropertyInt("orientation", getOrientation());
        // Non-empty text is stored Base64-encoded so that any characters survive as a property
        // value. Null or empty text goes under the plain key, which objectFromXML reads when the
        // encoded key is absent.
        if(headerText != null && headerText.length() > 0){
            try {
                root.createPropertyString("encodedHeaderText", Base64.encodeBase64(headerText.getBytes("UTF8")));
            } catch (UnsupportedEncodingException ex) {                
                // If UTF-8 encoding is refused, the raw text is written under the plain key, which
                // objectFromXML still accepts.
                root.createPropertyString("headerText", headerText);
            }
        }else{
            root.createPropertyString("headerText", headerText);
        }
        if(footerText != null && footerText.length() > 0){
            try {
                root.createPropertyString("encodedFooterText", Base64.encodeBase64(footerText.getBytes("UTF8")));
            } catch (UnsupportedEncodingException ex) {                
                root.createPropertyString("footerText", footerText);
            }
        }else{
            root.createPropertyString("footerText", footerText);
        }
        
        root.createPropertyString("headerFontName", headerFont.getName());
        root.createPropertyInt("headerFontStyle", headerFont.getStyle());
        root.createPropertyInt("headerFontSize", headerFont.getSize());
        
        root.createPropertyString("footerFontName", footerFont.getName());
        root.createPropertyInt("footerFontStyle", footerFont.getStyle());
        root.createPropertyInt("footerFontSize", footerFont.getSize());
        
        // getRGB packs alpha into the high byte, but objectFromXML rebuilds an opaque colour from
        // it.
        root.createPropertyInt("headerColor", headerForegroundColor.getRGB());
        root.createPropertyInt("footerColor", footerForegroundColor.getRGB());
        root.createPropertyBool("includeSummary", includeSummaryPage);
        root.createPropertyBool("repeatTableHeaders", repeatRowColumnHeaders);
        return root;
    }
}
