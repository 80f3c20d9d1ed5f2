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

/**
 * Print settings for one job: tile layout, page format, page list, header and footer text, fonts
 * and colors, and flags. They are saved to and read from an XML node named "PrintParams" through
 * HYAXMLBase.
 */
public class PrintParameters extends HYAXMLBase implements Cloneable {
	private Dimension layout = new Dimension(1, 1);
	/**
	 * Stays null until getPageFormat builds one from the default printer page. Once it exists, its
	 * orientation takes precedence over the orientation field.
	 */
	private PageFormat pageFormat;
	private int pages[];
	private String headerText = "";
	private String footerText = "";
	private Font headerFont = new Font("Serif", Font.PLAIN, 12);
	private Font footerFont = new Font("Serif", Font.PLAIN, 12);
	private Color headerForegroundColor = Color.black;
	private Color footerForegroundColor = Color.black;
	private boolean includeSummaryPage = false;
	private boolean repeatRowColumnHeaders = false;
	/**
	 * Used only while pageFormat is null. It seeds the page format when that format is created
	 * lazily.
	 */
	private int orientation = PageFormat.PORTRAIT;
	/**
	 * The copy constructor, equals and the XML methods do not carry this flag, so it lives only in
	 * memory.
	 */
	private boolean ignoreOpacity = true;

	// Constructor
	public PrintParameters() {
		super("PrintParams");
	}

	/**
	 * Copy constructor. The layout, page format and pages array get their own copies. Strings,
	 * fonts and colors are shared, and those types are immutable.
	 */
	public PrintParameters(PrintParameters instance) throws CloneNotSupportedException {
		super("PrintParams");
		layout = (instance.layout == null) ? null : new Dimension(instance.layout);
		// Reading through getPageFormat builds a default page format on the source when it has
		// none, so copying can change the source.
		pageFormat = (PageFormat) instance.getPageFormat().clone();
		// The source now always has a page format, so this takes that format's orientation rather
		// than the source's field.
		orientation = instance.getOrientation();
		pages = (instance.pages == null) ? null : instance.pages.clone();
		headerText = instance.headerText;
		footerText = instance.footerText;
		headerFont = instance.headerFont;
		footerFont = instance.footerFont;
		headerForegroundColor = instance.headerForegroundColor;
		footerForegroundColor = instance.footerForegroundColor;
		includeSummaryPage = instance.includeSummaryPage;
		repeatRowColumnHeaders = instance.repeatRowColumnHeaders;
	}

	// Read accessor for the orientation
	protected int getOrientation() {
		int retVal = orientation;
		if (pageFormat != null)
			retVal = pageFormat.getOrientation();
		return retVal;
	}

	/**
	 * Get the Header Text
	 * 
	 * @return the headerText
	 */
	public String getHeaderText() {
		return headerText;
	}

	/**
	 * Set the Header Text
	 * 
	 * @param headerText
	 *            the headerText to set
	 */
	public void setHeaderText(String headerText) {
		this.headerText = headerText;
	}

	/**
	 * Get the Footer Text
	 * 
	 * @return the footerText
	 */
	public String getFooterText() {
		return footerText;
	}

	/**
	 * Set the Footer Text
	 * 
	 * @param footerText
	 *            the footerText to set
	 */
	public void setFooterText(String footerText) {
		this.footerText = footerText;
	}

	/**
	 * Get the setting for whether to include a summary page or not
	 * 
	 * @return the includeSummaryPage
	 */
	public boolean isIncludeSummaryPage() {
		return includeSummaryPage;
	}

	/**
	 * Set the setting for whether to include a summary page or not
	 * 
	 * @param includeSummaryPage
	 *            the includeSummaryPage to set
	 */
	public void setIncludeSummaryPage(boolean includeSummaryPage) {
		this.includeSummaryPage = includeSummaryPage;
	}

	/**
	 * Get the Page Format
	 * 
	 * @return the pageFormat
	 */
	public PageFormat getPageFormat() {
		if (pageFormat == null) {
			// Asks the default printer job for its default page. The stored orientation is then
			// applied so a value read from XML survives lazy creation.
			pageFormat = PrinterJob.getPrinterJob().defaultPage();
			pageFormat.setOrientation(orientation);
		}
		return pageFormat;
	}

	/**
	 * Set the Page Format
	 * 
	 * @param pageFormat
	 *            the pageFormat to set
	 */
	public void setPageFormat(PageFormat pageFormat) {
		// Null is accepted. The next getPageFormat then rebuilds a default page using the
		// orientation field, not the orientation of the format being dropped.
		this.pageFormat = pageFormat;
	}

	/**
	 * Get the Header Font
	 * 
	 * @return the headerFont
	 */
	public Font getHeaderFont() {
		return headerFont;
	}

	/**
	 * Set the Header Font
	 * 
	 * @param headerFont
	 *            the headerFont to set
	 */
	public void setHeaderFont(Font headerFont) {
		this.headerFont = headerFont;
	}

	/**
	 * Get the Header Foreground Color
	 * 
	 * @return the headerForegroundColor
	 */
	public Color getHeaderForegroundColor() {
		return headerForegroundColor;
	}

	/**
	 * Set the Header Foreground Color
	 * 
	 * @param headerForegroundColor
	 *            the headerForegroundColor to set
	 */
	public void setHeaderForegroundColor(Color headerForegroundColor) {
		this.headerForegroundColor = headerForegroundColor;
	}

	/**
	 * Get the footer Foreground Color
	 * 
	 * @return the footerForegroundColor
	 */
	public Color getFooterForegroundColor() {
		return footerForegroundColor;
	}

	/**
	 * Set the footer Foreground Color
	 * 
	 * @param footerForegroundColor
	 *            the footerForegroundColor to set
	 */
	public void setFooterForegroundColor(Color footerForegroundColor) {
		this.footerForegroundColor = footerForegroundColor;
	}

	/**
	 * Get the Footer Font
	 * 
	 * @return the footerFont
	 */
	public Font getFooterFont() {
		return footerFont;
	}

	/**
	 * Set the Footer Font
	 * 
	 * @param footerFont
	 *            the footerFont to set
	 */
	public void setFooterFont(Font footerFont) {
		this.footerFont = footerFont;
	}

	/**
	 * @return the pages
	 */
	public int[] getPages() {
		// Returns the stored array itself, so changes made by the caller show up here.
		return pages;
	}

	/**
	 * @param pages
	 *            the pages to set
	 */
	public void setPages(int[] pages) {
		this.pages = pages;
	}

	/**
	 * @return the layout
	 */
	public Dimension getLayout() {
		// Returns the stored Dimension itself. Changing its width or height changes these
		// settings.
		return layout;
	}

	/**
	 * @param layout
	 *            the layout to set
	 */
	public void setLayout(Dimension layout) {
		this.layout = layout;
	}

	/**
	 * Get the setting for repeating row/column headers
	 * 
	 * @return the repeatRowColumnHeaders
	 */
	public boolean isRepeatRowColumnHeaders() {
		return repeatRowColumnHeaders;
	}

	/**
	 * Set the setting for repeating row/column headers
	 * 
	 * @param repeatHeaders
	 *            the repeatHeaders to set
	 */
	public void setRepeatRowColumnHeaders(boolean repeatHeaders) {
		this.repeatRowColumnHeaders = repeatHeaders;
	}

	public boolean isIgnoreOpacity() {
		return ignoreOpacity;
	}

	public void setIgnoreOpacity(boolean ignoreOpacity) {
		this.ignoreOpacity = ignoreOpacity;
	}

	/**
	 * Compares layout, texts, orientation, font name, style and size, color RGB and the two flags.
	 * The page format (apart from orientation), pages and ignoreOpacity are not compared. Both
	 * objects' fonts and colors must be non-null.
	 */
	public boolean equals(Object obj) {
		boolean areEqual = false;
		if (obj != null && obj instanceof PrintParameters) {
			boolean result = true;
			PrintParameters instance = (PrintParameters) obj;
			// Layout and texts are compared so that null matches only null.
			result &= (layout != null) ? layout.equals(instance.layout) : instance.layout == null;
			result &= (headerText != null) ? headerText.equals(instance.headerText) : instance.headerText == null;
			result &= (footerText != null) ? footerText.equals(instance.footerText) : instance.footerText == null;
			result &= (getOrientation() == instance.getOrientation());
			// Fonts count as equal by logical name, style and size alone. Any other font
			// attributes are ignored.
			result &= headerFont.getName().equals(instance.headerFont.getName());
			result &= headerFont.getStyle() == instance.headerFont.getStyle();
			result &= headerFont.getSize() == instance.headerFont.getSize();
			result &= footerFont.getName().equals(instance.footerFont.getName());
			result &= footerFont.getStyle() == instance.footerFont.getStyle();
			result &= footerFont.getSize() == instance.footerFont.getSize();
			// getRGB packs alpha with red, green and blue, so two colors differing only in alpha
			// are not equal.
			result &= headerForegroundColor.getRGB() == instance.headerForegroundColor.getRGB();
			result &= footerForegroundColor.getRGB() == instance.footerForegroundColor.getRGB();
			result &= includeSummaryPage == instance.includeSummaryPage;
			result &= repeatRowColumnHeaders == instance.repeatRowColumnHeaders;
			areEqual = result;
		}
		return areEqual;
	}

    /**
     * Returns FALSE and leaves every field unchanged if the node is null or the superclass read
     * fails. Each missing attribute falls back to the constructor default. The page format is not
     * touched, so an existing one still decides getOrientation.
     */
    public Boolean objectFromXML (IHYAXMLNodeGen pXML)
    {
        int xLayout, yLayout;

        // Make sure we have a node
        if (pXML == null)
            return Boolean.FALSE;

        // Call our superclass first
        if (super.objectFromXML(pXML) == false)
            return Boolean.FALSE;

        // get the layout dimension
        xLayout = pXML.getPropertyInt ("layoutWidth", 1);
        yLayout = pXML.getPropertyInt ("layoutHeight", 1);
        // Values are taken as stored. Zero or negative sizes are not rejected.
        layout = new Dimension(xLayout, yLayout);

        // get the orientation
        orientation = pXML.getPropertyInt ("orientation", PageFormat.PORTRAIT);

        // the header and footer
        // Check to see if we have an encoded element available
        headerText = pXML.getPropertyString("encodedHeaderText", "");
        // The encoded attribute wins. The plain one is read only when the encoded one is missing
        // or empty. For example, "Hi" is stored as encodedHeaderText "SGk=".
        footerText = pXML.getPropertyString("encodedFooterText", "");
        if (headerText.length() > 0) {
			try {
				// The text is decoded from Base64 to bytes, then read as UTF-8, a charset every
				// Java platform must support.
				headerText = new String(Base64.decodeBase64(headerText), "UTF8");
			} catch (UnsupportedEncodingException uee) {
				headerText = "";
			}
		} else {
			headerText = pXML.getPropertyString("headerText", "");
		}
        if (footerText.length() > 0) {
			try {
				footerText = new String(Base64.decodeBase64(footerText), "UTF8");
			} catch (UnsupportedEncodingException uee) {
				footerText = "";
			}
		} else {
			footerText = pXML.getPropertyString("footerText", "");
		}

        // get the header fonts
        String fontName = pXML.getPropertyString ("headerFontName", "Serif");
        // Style is the Font bit mask of PLAIN, BOLD and ITALIC.
        int fontStyle = pXML.getPropertyInt ("headerFontStyle", Font.PLAIN);
        int size = pXML.getPropertyInt ("headerFontSize", 12);
        headerFont = new Font(fontName, fontStyle, size);

        // get the footer fonts
        fontName = pXML.getPropertyString ("footerFontName", "Serif");
        fontStyle = pXML.getPropertyInt ("footerFontStyle", Font.PLAIN);
        size = pXML.getPropertyInt ("footerFontSize", 12);
        footerFont = new Font(fontName, fontStyle, size);

        // get the colors
        headerForegroundColor = new Color(pXML.getPropertyInt ("headerColor", Color.black.getRGB()));
        footerForegroundColor = new Color(pXML.getPropertyInt ("footerColor", Color.black.getRGB()));

        // get the settings
        includeSummaryPage = pXML.getPropertyBoolean ("includeSummary", Boolean.FALSE);
        repeatRowColumnHeaders = pXML.getPropertyBoolean ("repeatTableHeaders", Boolean.FALSE);

        return Boolean.TRUE;
    }

    /**
     * Writes this object under pParent through the superclass node. Layout, fonts and colors are
     * dereferenced, so they must be non-null. Pages, ignoreOpacity and any page format detail
     * beyond orientation are not written.
     */
    public IHYAXMLNodeGen objectToXMLNode (IHYAXMLNodeGen pParent)
    {
        IHYAXMLNodeGen pThis;

        // call our superclass first
        pThis = super.objectToXMLNode(pParent);

        // Write out our component parts
        // Start with the print layout
        pThis.createPropertyInt("layoutWidth", layout.width);
        pThis.createPropertyInt("layoutHeight", layout.height);

        // The orientation
        pThis.createPropertyInt("orientation", getOrientation());

        // the header text
        if (headerText != null && headerText.length() > 0) {
			try {
				pThis.createPropertyString("encodedHeaderText", Base64.encodeBase64(headerText.getBytes("UTF8")));
			} catch (UnsupportedEncodingException uee) {
				// The plain attribute name is the one objectFromXML reads when no encoded text is
				// present.
				pThis.createPropertyString("headerText", headerText);
			}
		} else {
			pThis.createPropertyString("headerText", headerText);
		}
        if (footerText != null && footerText.length() > 0) {
			try {
				pThis.createPropertyString("encodedFooterText", Base64.encodeBase64(footerText.getBytes("UTF8")));
			} catch (UnsupportedEncodingException uee) {
				pThis.createPropertyString("footerText", footerText);
			}
		} else {
			pThis.createPropertyString("footerText", footerText);
		}

        // the header and footer fonts
        pThis.createPropertyString("headerFontName", headerFont.getName());
        pThis.createPropertyInt("headerFontStyle", headerFont.getStyle());
        pThis.createPropertyInt("headerFontSize", headerFont.getSize());
        pThis.createPropertyString("footerFontName", footerFont.getName());
        pThis.createPropertyInt("footerFontStyle", footerFont.getStyle());
        pThis.createPropertyInt("footerFontSize", footerFont.getSize());

        // the header and footer colors
        pThis.createPropertyInt("headerColor", headerForegroundColor.getRGB());
        pThis.createPropertyInt("footerColor", footerForegroundColor.getRGB());

        // include summary and table headers
        pThis.createPropertyBool("includeSummary", includeSummaryPage);
        pThis.createPropertyBool("repeatTableHeaders", repeatRowColumnHeaders);

        return pThis;
    }
}
