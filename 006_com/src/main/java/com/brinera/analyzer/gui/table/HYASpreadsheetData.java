/*
 * Holds the display settings of a spreadsheet view: gaps, gridlines, column sizing, alignments,
 * row and column banding, header and cell fonts, background colours, a background image and row
 * height. Callers change and read them through plain setters and getters. objectFromXML and
 * objectToXMLNode move them to and from an IHYAXMLNode tree, and each lets the HYAPropertyData
 * base handle its own part first. Field initializers and the constructor's UIManager colours give
 * a fresh object its values, and these act as fallbacks for most properties absent on load.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.gui.util.HYAPropertyData;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.awt.Color;
import java.awt.Font;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.UIManager;

/**
 * Both XML methods call the HYAPropertyData versions before handling the spreadsheet fields, so
 * the base part of the node is read and written first.
 */
public class HYASpreadsheetData
        extends HYAPropertyData
        implements IHYAXMLTranslator
{

    /**
     * Must stay declared above the alignment arrays, because static initializers run in textual
     * order and those arrays read their labels from this bundle.
     */
    static ResourceBundle res = HYAResourceFactory.getBundle(
            "com.brinera.analyzer.gui.table.HYAResSpreadsheetData");

    /**
     * Passed to the base class constructor as this object's name.
     */
    public static final String OBJECTNAME = "SPREADSHEETDATA";

    /**
     * The reader and the writer must use the same tag for each field, so renaming one stops saved
     * data from loading into that field.
     */
    protected static final String XMLTAG_SHOWGAPS = "showGaps";
    protected static final String XMLTAG_SHOWGRIDLINES = "showGridlines";
    protected static final String XMLTAG_AUTOSIZECOLUMNS = "autoSizeColumns";
    protected static final String XMLTAG_FIXEDWIDTH = "fixedColumnWidth";
    protected static final String XMLTAG_GROUPHEADERS = "groupHeaders";
    protected static final String XMLTAG_FREEZEHEADERS = "freezeHeaders";
    protected static final String XMLTAG_ROWTITLES = "rowTitles";
    protected static final String XMLTAG_INDENTROWS = "indentRows";
    protected static final String XMLTAG_INDENTAMT = "indentAmt";
    protected static final String XMLTAG_ALIGNTEXTTYPE = "alignTextType";
    protected static final String XMLTAG_ALIGNDATATYPE = "alignDataType";
    protected static final String XMLTAG_TRANSPARENT = "showTransparent";
    protected static final String XMLTAG_ROWBANDING = "banding";
    protected static final String XMLTAG_ROWBANDINGCOLOR = "bandingColor";
    protected static final String XMLTAG_COLBANDING = "columnBanding";
    protected static final String XMLTAG_COLBANDINGCOLOR = "columnBandingColor";
    protected static final String XMLTAG_HEADERBACKCOLOR = "headerBackColor";
    protected static final String XMLTAG_CELLBACKCOLOR = "cellBackColor";
    protected static final String XMLTAG_HEADERLABEL = "headerLabel";
    protected static final String XMLTAG_CELLLABEL = "cellLabel";
    protected static final String XMLTAG_BACKIMAGE = "backImage";
    protected static final String XMLTAG_SCREENBACKCOLOR = "screenBackgroundColor";
    protected static final String XMLTAG_IMAGE = "image";
    protected static final String XMLTAG_NATIVEENCODE = "encode";
    protected static final String XMLTAG_BACKIMAGESTYLE = "backImageStyle";
    protected static final String XMLTAG_ROWGROUPALIGNMENT = "rowGroupAlignment";
    protected static final String XMLTAG_ROWTITLEALIGNMENT = "rowTitleAlignment";
    protected static final String XMLTAG_ROWHEADERSALIGNMENT = "rowHeadersAlignment";
    protected static final String XMLTAG_COLUMNWIDTHS = "columnWidths";
    protected static final String XMLTAG_COLUMNWIDTH = "columnWidth";
    protected static final String XMLTAG_USESCUSTOMROWHEIGHT = "usesCustomRowHeight";
    protected static final String XMLTAG_CUSTOMROWHEIGHT = "rowHeight";

    /**
     * Column sizing modes held in mAutosizeColumns. MIN_FIXEDWIDTH and MAX_FIXEDWIDTH bound
     * mFixedWidth only when loading from XML, and the setter stores any value.
     */
    public static final int COL_AUTOSIZE = 0;
    public static final int COL_VARIABLEWIDTH = 1;
    public static final int COL_FIXEDWIDTH = 2;
    public static final int MIN_FIXEDWIDTH = 10;
    public static final int MAX_FIXEDWIDTH = 1024;

    /**
     * Their order matches rgAlign, so a code doubles as an index into that array: 0 is Center, 1
     * is Top and 2 is Bottom.
     */
    public static final int RG_ALIGN_CENTER = 0;
    public static final int RG_ALIGN_TOP = 1;
    public static final int RG_ALIGN_BOTTOM = 2;

    /**
     * Equals the index of the indent entry in rhAlign, after the three justify choices, and is the
     * default for mRowHeadersAlignment.
     */
    public static final int INDENT = 3;

    /**
     * Left, center and right labels, in the same order as the values of mAlignTextType and
     * mAlignDataType.
     */
    static final String[] aAlign = new String[] { res.getString("LeftAlignText"),
        res.getString("CenterAlignText"), res.getString("RightAlignText") };

    /**
     * Holds the same three labels as aAlign in a separate array, returned by getRTAlignTypes.
     */
    static final String[] rtAlign = new String[] { res.getString("LeftAlignText"),
        res.getString("CenterAlignText"), res.getString("RightAlignText") };

    static final String[] rgAlign = new String[] { res.getString("CenterAlignText"),
        res.getString("TopAlignText"), res.getString("BottomAlignText") };

    static final String[] rhAlign = new String[] { res.getString("LeftJustifyText"),
        res.getString("CenterJustifyText"), res.getString("RightJustifyText"), res.getString("IndentJustifyText") };

    /**
     * A new object starts with these values, and most XML reads fall back to a field's current
     * value when its property is absent.
     */
    protected boolean mShowGaps = false;
    protected boolean mShowGridlines = true;
    protected int mAutosizeColumns = COL_AUTOSIZE;
    /**
     * Null until set or loaded. Once loaded it holds one Integer per column, in column order.
     */
    protected Vector mColumnWidths = null;
    protected int mFixedWidth = 50;
    protected boolean mGroupHeaders = false;
    protected boolean mFreezeHeaders = false;
    protected boolean mRowTitles = false;
    protected int mRowTitlesAlignment = RG_ALIGN_CENTER;
    protected int mRowHeadersAlignment = INDENT;
    protected boolean mIndentRows = true;
    protected int mIndentAmt = 2;
    protected int mRowGroupAlignment = RG_ALIGN_CENTER;

    /**
     * In aAlign order, 0 is left and 2 is right, so text defaults to left and data to right.
     */
    protected int mAlignTextType = 0;
    protected int mAlignDataType = 2;

    protected boolean mShowTransparent = false;

    /**
     * Optional background image. While it is null, objectToXMLNode writes no backImage node.
     */
    protected HYApImage image = null;

    protected Color mScreenBackgroundColor = Color.lightGray;

    protected boolean mRowBanding = true;
    protected Color mRowBandingColor = Color.lightGray;
    protected boolean mColBanding = false;
    protected Color mColBandingColor = Color.lightGray;

    /**
     * Default header font. objectFromXML replaces both labels with new ones, so these defaults
     * last only until the first load.
     */
    HYALabel mHeaderLabel = new HYALabel(null, null, Color.black, "Dialog", Font.PLAIN, 12, 0);

    HYALabel mCellLabel = new HYALabel(null, null, Color.black, "Dialog", Font.PLAIN, 12, 0);

    /**
     * Filled from UIManager in the constructor.
     */
    protected Color mHeaderBackColor = null;
    protected Color mCellBackColor = null;

    protected boolean mUsesCustomRowHeight = false;

    /**
     * New objects start at 10, but a load with no rowHeight property sets 0.
     */
    protected int mCustomRowHeight = 10;

    /**
     * The two background colours come from the look and feel active at construction, so objects
     * built under different look and feels start with different colours.
     */
    public HYASpreadsheetData()
    {
        super(OBJECTNAME);

        mHeaderBackColor = UIManager.getColor("TableHeader.background");
        mCellBackColor = UIManager.getColor("Table.background");
    }

    public void setScreenBackgroundColor(final Color c)
    {
        mScreenBackgroundColor = c;
    }

    public Color getScreenBackgroundColor()
    {
        return mScreenBackgroundColor;
    }

    public void setImage(final HYApImage i)
    {
        image = i;
    }

    public HYApImage getImage()
    {
        return image;
    }

    public void setShowGaps(final boolean b)
    {
        mShowGaps = b;
    }

    public void setShowGridlines(final boolean b)
    {
        mShowGridlines = b;
    }

    public void setShowTransparent(final boolean b)
    {
        mShowTransparent = b;
    }

    public void setAutosizeColumns(final int c)
    {
        mAutosizeColumns = c;
    }

    /**
     * The Vector is stored as given, not copied, so later changes by the caller show here and in
     * the XML output.
     */
    public void setColumnWidths(final Vector widths)
    {
        mColumnWidths = widths;
    }

    /**
     * Any width is stored. The 10 to 1024 clamp applies only on load, so setting 5 keeps 5 until
     * it is saved and reloaded as 10.
     */
    public void setFixedColumnWidth(final int width)
    {
        mFixedWidth = width;
    }

    public void setGroupHeaders(final boolean b)
    {
        mGroupHeaders = b;
    }

    public void setFreezeHeaders(final boolean b)
    {
        mFreezeHeaders = b;
    }

    public void setRowTitles(final boolean b)
    {
        mRowTitles = b;
    }

    public void setRTAlignment(final int type)
    {
        mRowTitlesAlignment = type;
    }

    public void setRHAlignment(final int type)
    {
        mRowHeadersAlignment = type;
    }

    public void setIndentRows(final boolean b)
    {
        mIndentRows = b;
    }

    public void setIndentAmt(final int amt)
    {
        mIndentAmt = amt;
    }

    public void setAlignTextType(final int type)
    {
        mAlignTextType = type;
    }

    public void setAlignDataType(final int type)
    {
        mAlignDataType = type;
    }

    public void setAlignRowGroups(final int mode)
    {
        mRowGroupAlignment = mode;
    }

    public void setRowBanding(final boolean b)
    {
        mRowBanding = b;
    }

    public void setRowBandingColor(final Color c)
    {
        mRowBandingColor = c;
    }

    public void setColBanding(final boolean b)
    {
        mColBanding = b;
    }

    public void setColBandingColor(final Color c)
    {
        mColBandingColor = c;
    }

    public void setHeaderLabel(final HYALabel label)
    {
        mHeaderLabel = label;
    }

    public void setCellLabel(final HYALabel label)
    {
        mCellLabel = label;
    }

    public void setHeaderBackColor(final Color c)
    {
        mHeaderBackColor = c;
    }

    public void setCellBackColor(final Color c)
    {
        mCellBackColor = c;
    }

    public void setUsesCustomRowHeight(final boolean b)
    {
        mUsesCustomRowHeight = b;
    }

    public void setCustomRowHeight(final int newRowHeight)
    {
        mCustomRowHeight = newRowHeight;
    }

    /**
     * Returns the shared static array itself, so a caller that changes an entry changes it for
     * every other caller.
     */
    public static String[] getAlignTypes()
    {
        return aAlign;
    }

    public static String[] getRGAlignTypes()
    {
        return rgAlign;
    }

    public static String[] getRTAlignTypes()
    {
        return rtAlign;
    }

    public static String[] getRHAlignTypes()
    {
        return rhAlign;
    }

    public boolean getShowGaps()
    {
        return mShowGaps;
    }

    public boolean getShowGridlines()
    {
        return mShowGridlines;
    }

    public boolean getShowTransparent()
    {
        return mShowTransparent;
    }

    public int getAutosizeColumns()
    {
        return mAutosizeColumns;
    }

    /**
     * Returns the live Vector, or null when no widths were set or loaded.
     */
    public Vector getColumnWidths()
    {
        return mColumnWidths;
    }

    public int getColumnFixedWidth()
    {
        return mFixedWidth;
    }

    public boolean getGroupHeaders()
    {
        return mGroupHeaders;
    }

    public boolean getFreezeHeaders()
    {
        return mFreezeHeaders;
    }

    public boolean getRowTitles()
    {
        return mRowTitles;
    }

    public int getRTAlignment()
    {
        return mRowTitlesAlignment;
    }

    public boolean getIndentRows()
    {
        return mIndentRows;
    }

    public int getIndentAmt()
    {
        return mIndentAmt;
    }

    public int getRHAlignment()
    {
        return mRowHeadersAlignment;
    }

    public int getAlignTextType()
    {
        return mAlignTextType;
    }

    public int getAlignDataType()
    {
        return mAlignDataType;
    }

    public int getAlignRowGroups()
    {
        return mRowGroupAlignment;
    }

    public boolean getRowBanding()
    {
        return mRowBanding;
    }

    public Color getRowBandingColor()
    {
        return mRowBandingColor;
    }

    public boolean getColBanding()
    {
        return mColBanding;
    }

    public Color getColBandingColor()
    {
        return mColBandingColor;
    }

    /**
     * Each call rewrites a font name of dialog.plain, in any case, to Dialog on the stored label
     * itself. The caller gets that same label object, and a null font name would throw here.
     */
    public HYALabel getHeaderLabel()
    {
        if (mHeaderLabel.getFontName().equalsIgnoreCase("dialog.plain")) {
            mHeaderLabel.setFontName("Dialog");
        }
        return mHeaderLabel;
    }

    /**
     * Applies the same dialog.plain to Dialog rewrite to the stored cell label.
     */
    public HYALabel getCellLabel()
    {
        if (mCellLabel.getFontName().equalsIgnoreCase("dialog.plain")) {
            mCellLabel.setFontName("Dialog");
        }
        return mCellLabel;
    }

    public Color getHeaderBackColor()
    {
        return mHeaderBackColor;
    }

    public Color getCellBackColor()
    {
        return mCellBackColor;
    }

    public boolean isCustomRowHeight()
    {
        return mUsesCustomRowHeight;
    }

    public int getCustomRowHeight()
    {
        return mCustomRowHeight;
    }

    // ************************************************************
    // XML Translator Methods
    // ************************************************************

    @Override
    public Boolean objectFromXML(final IHYAXMLNodeGen node)
    {
        // When no matching node is found, or the base class fails to read it, no spreadsheet field
        // changes and FALSE is returned.
        IHYAXMLNodeGen nSpreadsheet = this.findXMLNode(node);

        if (nSpreadsheet != null && super.objectFromXML(nSpreadsheet)) {
            try {
                // These flags fall back to their current value, so a property missing from the XML
                // leaves the field as it was.
                mShowGaps = nSpreadsheet.getPropertyBool(XMLTAG_SHOWGAPS, mShowGaps);
                mShowGridlines = nSpreadsheet.getPropertyBool(XMLTAG_SHOWGRIDLINES, mShowGridlines);
                mGroupHeaders = nSpreadsheet.getPropertyBool(XMLTAG_GROUPHEADERS, mGroupHeaders);
                mFreezeHeaders = nSpreadsheet.getPropertyBool(XMLTAG_FREEZEHEADERS, mFreezeHeaders);
                mRowTitles = nSpreadsheet.getPropertyBool(XMLTAG_ROWTITLES, mRowTitles);
                mRowTitlesAlignment = nSpreadsheet.getPropertyInt(XMLTAG_ROWTITLEALIGNMENT, mRowTitlesAlignment);
                mRowHeadersAlignment = nSpreadsheet.getPropertyInt(XMLTAG_ROWHEADERSALIGNMENT, mRowHeadersAlignment);
                mIndentRows = nSpreadsheet.getPropertyBool(XMLTAG_INDENTROWS, mIndentRows);
                // A missing indentAmt resets to 2 instead of keeping the current value.
                mIndentAmt = nSpreadsheet.getPropertyInt(XMLTAG_INDENTAMT, 2);
                mRowBanding = nSpreadsheet.getPropertyBool(XMLTAG_ROWBANDING, mRowBanding);
                mColBanding = nSpreadsheet.getPropertyBool(XMLTAG_COLBANDING, mColBanding);
                mShowTransparent = nSpreadsheet.getPropertyBool(XMLTAG_TRANSPARENT, mShowTransparent);

                mAutosizeColumns = nSpreadsheet.getPropertyInt(XMLTAG_AUTOSIZECOLUMNS, mAutosizeColumns);
                // A stored 1, which equals COL_VARIABLEWIDTH, is read back as COL_AUTOSIZE, while
                // 0 and 2 pass through. A saved variable-width setting therefore loads as
                // autosize.
                mAutosizeColumns = mAutosizeColumns == 1 ? COL_AUTOSIZE : mAutosizeColumns;

                // Each columnWidths child holds one width, as objectToXMLNode writes them, and a
                // child without a columnWidth property adds 75. With no such children,
                // mColumnWidths keeps its earlier value, including null.
                LinkedList nColumnWidths = nSpreadsheet.getChildren(XMLTAG_COLUMNWIDTHS);
                if (nColumnWidths.size() > 0) {
                    mColumnWidths = new Vector();
                    for (Iterator i = nColumnWidths.iterator(); i.hasNext();) {
                        IHYAXMLNodeGen w = (IHYAXMLNodeGen) i.next();
                        Integer width = w.getPropertyInteger(XMLTAG_COLUMNWIDTH, new Integer(75));
                        mColumnWidths.add(width);
                    }
                }

                // The value is clamped into MIN_FIXEDWIDTH to MAX_FIXEDWIDTH: a stored 4 becomes
                // 10, 2000 becomes 1024, and 50 stays 50.
                mFixedWidth = nSpreadsheet.getPropertyInt(XMLTAG_FIXEDWIDTH, mFixedWidth);
                mFixedWidth = mFixedWidth < MIN_FIXEDWIDTH ? MIN_FIXEDWIDTH : mFixedWidth;
                mFixedWidth = mFixedWidth > MAX_FIXEDWIDTH ? MAX_FIXEDWIDTH : mFixedWidth;

                mAlignTextType = nSpreadsheet.getPropertyInt(XMLTAG_ALIGNTEXTTYPE, mAlignTextType);
                mAlignDataType = nSpreadsheet.getPropertyInt(XMLTAG_ALIGNDATATYPE, mAlignDataType);
                mRowGroupAlignment = nSpreadsheet.getPropertyInt(XMLTAG_ROWGROUPALIGNMENT, mRowGroupAlignment);

                // Colours are stored as the packed int from getRGB(). Color(int) ignores the alpha
                // bits, so every loaded colour is opaque. The current field is the fallback, so it
                // must be non-null; the background colours, which may be null, are read only when
                // present.
                mRowBandingColor = new Color(nSpreadsheet.getPropertyInt(XMLTAG_ROWBANDINGCOLOR,
                        mRowBandingColor.getRGB()));
                mColBandingColor = new Color(nSpreadsheet.getPropertyInt(XMLTAG_COLBANDINGCOLOR,
                        mColBandingColor.getRGB()));

                // A null fallback yields null when the property is absent, so the constructor's
                // UIManager colour is kept.
                Integer headerBackColor = nSpreadsheet.getPropertyInteger(XMLTAG_HEADERBACKCOLOR, null);
                if (headerBackColor != null)
                    mHeaderBackColor = new Color(headerBackColor.intValue());
                Integer cellBackColor = nSpreadsheet.getPropertyInteger(XMLTAG_CELLBACKCOLOR, null);
                if (cellBackColor != null)
                    mCellBackColor = new Color(cellBackColor.intValue());

                // The label is replaced before reading. If the XML has neither a non-empty
                // headerLabel string nor a headerLabel child, the result is this empty new label,
                // not the earlier one.
                mHeaderLabel = new HYALabel("");
                String nHeaderLabel = nSpreadsheet.getPropertyString(XMLTAG_HEADERLABEL, null);
                // A non-empty string property is used first and is parsed through the String
                // overload reached via HYAXMLBase. Otherwise the child-node form that
                // objectToXMLNode writes is read.
                if (nHeaderLabel != null && nHeaderLabel.length() > 0) {
                    ((HYAXMLBase) mHeaderLabel).objectFromXML(nHeaderLabel);
                } else {
                    IHYAXMLNodeGen labelNode = nSpreadsheet.getChild(XMLTAG_HEADERLABEL);
                    if (labelNode != null) {
                        mHeaderLabel.objectFromXML(labelNode);
                    }
                }

                // Read in the same two steps as the header label, and the label is likewise
                // replaced before reading.
                mCellLabel = new HYALabel("");
                String nCellLabel = nSpreadsheet.getPropertyString(XMLTAG_CELLLABEL, null);
                if (nCellLabel != null && nCellLabel.length() > 0) {
                    ((HYAXMLBase) mCellLabel).objectFromXML(nCellLabel);
                } else {
                    IHYAXMLNodeGen labelNode = nSpreadsheet.getChild(XMLTAG_CELLLABEL);
                    if (labelNode != null) {
                        mCellLabel.objectFromXML(labelNode);
                    }
                }

                // Stored as packed RGB like the banding colours, so it too loads opaque.
                mScreenBackgroundColor = new Color(nSpreadsheet.getPropertyInt(XMLTAG_SCREENBACKCOLOR,
                        mScreenBackgroundColor.getRGB()));

                // Unlike most fields, these two fall back to fixed values, false and 0, not to the
                // current fields.
                mUsesCustomRowHeight = nSpreadsheet.getPropertyBool(XMLTAG_USESCUSTOMROWHEIGHT, false);

                mCustomRowHeight = nSpreadsheet.getPropertyInt(XMLTAG_CUSTOMROWHEIGHT, 0);

                // A backImage child installs a new HYApImage in place of any earlier one.
                // Encoding, image string and background mode are applied, and updateImage called,
                // only when the image string is present. Otherwise the new image stays as
                // constructed.
                IHYAXMLNodeGen nImage = nSpreadsheet.getChild(XMLTAG_BACKIMAGE);
                if (nImage != null) {
                    setImage(new HYApImage());
                    boolean nativeEncoding = nImage.getPropertyBool(XMLTAG_NATIVEENCODE, false);
                    String imageData = nImage.getPropertyString(XMLTAG_IMAGE, null);
                    int s = nImage.getPropertyInt(XMLTAG_BACKIMAGESTYLE, 0);
                    if (imageData != null) {
                        getImage().setNativeEncoding(nativeEncoding);
                        getImage().setImageIconString(imageData);
                        getImage().setBackgroundMode(s);
                        getImage().updateImage();
                    }
                }

                // Reached only when every read above finished without an exception.
                return Boolean.TRUE;
            } catch (Exception e) {
                // Any exception is logged and FALSE is returned. Fields assigned before the
                // failing read keep their new values, so the object may end up partly loaded.
                HYAUtil.logException(e);
            }
        }
        return Boolean.FALSE;
    }

    @Override
    public IHYAXMLNodeGen objectToXMLNode(final IHYAXMLNodeGen tree)
    {
        // The base class creates the node and writes its own properties, and the spreadsheet
        // properties below are added to that node.
        IHYAXMLNodeGen nSpreadsheet = super.objectToXMLNode(tree);

        nSpreadsheet.createPropertyBool(XMLTAG_SHOWGAPS, mShowGaps);
        nSpreadsheet.createPropertyBool(XMLTAG_SHOWGRIDLINES, mShowGridlines);
        nSpreadsheet.createPropertyBool(XMLTAG_GROUPHEADERS, mGroupHeaders);
        nSpreadsheet.createPropertyBool(XMLTAG_FREEZEHEADERS, mFreezeHeaders);
        nSpreadsheet.createPropertyBool(XMLTAG_ROWTITLES, mRowTitles);
        nSpreadsheet.createPropertyInt(XMLTAG_ROWTITLEALIGNMENT, mRowTitlesAlignment);
        nSpreadsheet.createPropertyInt(XMLTAG_ROWHEADERSALIGNMENT, mRowHeadersAlignment);
        nSpreadsheet.createPropertyBool(XMLTAG_INDENTROWS, mIndentRows);
        nSpreadsheet.createPropertyInt(XMLTAG_INDENTAMT, mIndentAmt);
        nSpreadsheet.createPropertyBool(XMLTAG_ROWBANDING, mRowBanding);
        nSpreadsheet.createPropertyBool(XMLTAG_COLBANDING, mColBanding);
        nSpreadsheet.createPropertyBool(XMLTAG_TRANSPARENT, mShowTransparent);
        nSpreadsheet.createPropertyInt(XMLTAG_ALIGNTEXTTYPE, mAlignTextType);
        nSpreadsheet.createPropertyInt(XMLTAG_ALIGNDATATYPE, mAlignDataType);
        nSpreadsheet.createPropertyInt(XMLTAG_ROWGROUPALIGNMENT, mRowGroupAlignment);
        // The raw mode is written, so a 1 saved here reads back as 0.
        nSpreadsheet.createPropertyInt(XMLTAG_AUTOSIZECOLUMNS, mAutosizeColumns);

        // One columnWidths child is written per entry, in order. Each element must be an Integer
        // or the cast throws, and a null vector writes nothing.
        if (mColumnWidths != null) {
            Enumeration e = mColumnWidths.elements();
            while (e.hasMoreElements()) {
                IHYAXMLNodeGen w = nSpreadsheet.createChild(XMLTAG_COLUMNWIDTHS);
                w.createPropertyInteger(XMLTAG_COLUMNWIDTH, (Integer) e.nextElement());
            }
        }

        nSpreadsheet.createPropertyInt(XMLTAG_FIXEDWIDTH, mFixedWidth);

        // Written as packed ARGB from getRGB, so both banding colours must be non-null here.
        nSpreadsheet.createPropertyInt(XMLTAG_ROWBANDINGCOLOR, mRowBandingColor.getRGB());
        nSpreadsheet.createPropertyInt(XMLTAG_COLBANDINGCOLOR, mColBandingColor.getRGB());
        // The header and cell background colours come from UIManager in the constructor and may
        // be null; a null colour is not written.
        if (mHeaderBackColor != null)
            nSpreadsheet.createPropertyInt(XMLTAG_HEADERBACKCOLOR, mHeaderBackColor.getRGB());
        if (mCellBackColor != null)
            nSpreadsheet.createPropertyInt(XMLTAG_CELLBACKCOLOR, mCellBackColor.getRGB());

        // Labels are written as child nodes, the form the reader uses when no string property is
        // present.
        if (mHeaderLabel != null) {
            IHYAXMLNodeGen hl = nSpreadsheet.createChild(XMLTAG_HEADERLABEL);
            mHeaderLabel.objectToXMLNode(hl);
        }

        if (mCellLabel != null) {
            IHYAXMLNodeGen ll = nSpreadsheet.createChild(XMLTAG_CELLLABEL);
            mCellLabel.objectToXMLNode(ll);
        }

        // The screen colour must be non-null, or getRGB throws.
        nSpreadsheet.createPropertyInt(XMLTAG_SCREENBACKCOLOR, mScreenBackgroundColor.getRGB());
        nSpreadsheet.createPropertyBool(XMLTAG_USESCUSTOMROWHEIGHT, mUsesCustomRowHeight);
        nSpreadsheet.createPropertyInt(XMLTAG_CUSTOMROWHEIGHT, mCustomRowHeight);
        // Nothing is written when no image is set. Reloading such XML then leaves the loading
        // object's existing image untouched.
        if (getImage() != null) {
            IHYAXMLNodeGen nImage = nSpreadsheet.createChild(XMLTAG_BACKIMAGE);
            nImage.createPropertyBool(XMLTAG_NATIVEENCODE, getImage().isNativeEncoding());
            nImage.createPropertyString(XMLTAG_IMAGE, getImage().getImageIconString());
            nImage.createPropertyInt(XMLTAG_BACKIMAGESTYLE, getImage().getBackgroundMode());
        }

        // Returns the base class's node, now holding every property written above.
        return nSpreadsheet;
    }
}
