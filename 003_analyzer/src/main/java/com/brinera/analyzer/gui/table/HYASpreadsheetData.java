/*
 * Holds the display settings of a spreadsheet view, such as gaps, gridlines, column sizing,
 * alignments, banding, colours, fonts and a background image, and saves and restores them as XML.
 * Renderers read these values through the getters, as HYARowHeaderRenderer does for every cell,
 * and the setters change them. Static arrays supply localized labels for the alignment choices.
 * objectFromXML reads each property with the current value as default, so a partial document
 * changes only the properties it names, and objectToXMLNode writes them back under the same tags.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.gui.util.HYAPropertyData;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.UIManager;

public class HYASpreadsheetData extends HYAPropertyData implements IHYAXMLTranslator {
    /**
     * Loaded once at class initialization; the alignment label arrays below are built from it, so
     * a missing key makes getString throw and class loading fail.
     */
    static ResourceBundle res = 
    		HYAResourceFactory.getBundle("com.brinera.analyzer.gui.table.HYAResSpreadsheetData");
    
    /**
     * Handed to HYAPropertyData as the object name, together with the XML class name given to the
     * constructor.
     */
    public static final String OBJECTNAME = "SPREADSHEETDATA";

    /************************************************************************
     * 	IHYAXMLTranslator
     ************************************************************************/    
    protected static final String XMLTAG_SHOWGAPS = "showGaps";
    /**
     * Tag names are the keys in saved XML; objectFromXML and objectToXMLNode must use the same
     * constant for a field, and renaming one leaves previously saved values unread, so the field
     * keeps its current value.
     */
    protected static final String XMLTAG_SHOWGRIDLINES = "showGridlines";
    protected static final String XMLTAG_AUTOSIZECOLUMNS = "autoSizeColumns";
    protected static final String XMLTAG_FIXEDWIDTH = "fixedColumnWidth";
    protected static final String XMLTAG_GROUPHEADERS = "groupHeaders";
    protected static final String XMLTAG_FREEZEHEADERS = "freezeHeaders";
    protected static final String XMLTAG_ROWTITLES = "rowTitles";
    protected static final String XMLTAG_INDENTROWS = "indentRows";
    protected static final String XMLTAG_ALIGNTEXTTYPE = "alignTextType";
    protected static final String XMLTAG_ALIGNDATATYPE = "alignDataType";
    protected static final String XMLTAG_TRANSPARENT = "showTransparent";
    protected static final String XMLTAG_BANDING = "banding";
    protected static final String XMLTAG_BANDINGCOLOR = "bandingColor";
    
    protected static final String XMLTAG_HEADERBACKCOLOR = "headerBackColor";
    protected static final String XMLTAG_CELLBACKCOLOR = "cellBackColor";
    protected static final String XMLTAG_HEADERLABEL = "headerLabel";
    protected static final String XMLTAG_CELLLABEL = "cellLabel";
    protected static final String XMLTAG_BACKIMAGE = "backImage";
    protected static final String XMLTAG_IMAGE = "image";
    protected static final String XMLTAG_NATIVEENCODE = "encode";
    protected static final String XMLTAG_BACKIMAGESTYLE = "backImageStyle";
    protected static final String XMLTAG_ROWGROUPALIGNMENT = "rowGroupAlignment";
    protected static final String XMLTAG_ROWTITLEALIGNMENT = "rowTitleAlignment";
    protected static final String XMLTAG_ROWHEADERSALIGNMENT = "rowHeadersAlignment";
    
    /**
     * Codes for mAutosizeColumns, saved under autoSizeColumns.
     */
    public static final int COL_AUTOSIZE = 0;
    public static final int COL_VARIABLEWIDTH = 1;
    public static final int COL_FIXEDWIDTH = 2;
    
    /**
     * Codes for mRowGroupAlignment; HYARowHeaderRenderer maps TOP and BOTTOM to the label's
     * vertical alignment and every other value, RG_ALIGN_CENTER included, to centre. Each value
     * equals the position of its label in rgAlign.
     */
    public static final int RG_ALIGN_CENTER = 0;
    public static final int RG_ALIGN_TOP = 1;
    public static final int RG_ALIGN_BOTTOM = 2;
    
    /**
     * Row header alignment code for indenting; it is the fourth entry of rhAlign and the default
     * of mRowHeadersAlignment, and the renderer indents member rows by their level when it is set.
     */
    public static final int INDENT = 3;
    
    /**
     * Built once per class; the getters return these shared arrays themselves, so a caller that
     * writes into one changes it for every other caller.
     */
    static final String[] aAlign = {res.getString("LeftAlignText"),
    							res.getString("CenterAlignText"),
    							res.getString("RightAlignText")
    							};
    static final String[] rtAlign = {res.getString("LeftAlignText"),
    							res.getString("CenterAlignText"),
    							res.getString("RightAlignText")
    							};
    static final String[] rgAlign = {res.getString("CenterAlignText"),
    							res.getString("TopAlignText"),
    							res.getString("BottomAlignText")
    							};
    static final String[] rhAlign = {res.getString("LeftJustifyText"),
    							res.getString("CenterJustifyText"),
    							res.getString("RightJustifyText"),
    							res.getString("IndentJustifyText")
    							};
    
    /**
     * Defaults used until setters or objectFromXML replace them; objectFromXML also passes the
     * current values as fallbacks for missing tags.
     */
    protected boolean mShowGaps = false;
    protected boolean mShowGridlines = true;    
    protected int mAutosizeColumns = COL_AUTOSIZE;
    protected int mFixedWidth = 50;
    protected boolean mGroupHeaders = false;
    protected boolean mFreezeHeaders = false;
    protected boolean mRowTitles = false;
    protected int mRowTitlesAlignment = 0;
    protected int mRowHeadersAlignment = INDENT;
    protected boolean mIndentRows = true;
    protected int mRowGroupAlignment = RG_ALIGN_CENTER;
    protected int mAlignTextType = 0;
    protected int mAlignDataType = 2;
    protected boolean mShowTransparent = false;
    protected HYAImage image = null;
    protected boolean mBanding = true;
    
    /**
     * Saved as an RGB int and rebuilt with new Color(int), which ignores alpha, so a translucent
     * banding colour comes back opaque.
     */
    protected Color mBandingColor = Color.lightGray;

    /**
     * Instance initializers run after the superclass constructor has returned, so this
     * getXMLParserClass call happens after super(OBJECTNAME, xmlClassName). Both labels start with
     * black text in the Dialog font.
     */
    HYALabel mHeaderLabel = 
    	new HYALabel(this.getXMLParserClass(), null, null, Color.black, "Dialog", 0, 12, 0);
    HYALabel mCellLabel = 
    	new HYALabel(this.getXMLParserClass(), null, null, Color.black, "Dialog", 0, 12, 0);
    /**
     * Null means no colour is set: the row header renderer then falls back to the table header
     * colour, objectToXMLNode omits the tag and readBackColor accepts only a stored value.
     */
    protected Color mHeaderBackColor = null;
    protected Color mCellBackColor = null;


    /**
     * UIManager.getColor returns null when the look and feel has no entry for the key, which
     * leaves that colour unset.
     */
    public HYASpreadsheetData(String xmlClassName) {
    	super(OBJECTNAME, xmlClassName);

    	// Assign default values
    	mHeaderBackColor = UIManager.getColor("TableHeader.background");
    	mCellBackColor = UIManager.getColor("Table.background");
    }
    
    public void setImage(HYAImage newImage) {
    	image = newImage;
    }

    public HYAImage getImage() {
    	return image;
    }
    
    public void setShowGaps(boolean showGaps) {
    	mShowGaps = showGaps;
    }

    public void setShowGridlines(boolean showGridlines) {
    	mShowGridlines = showGridlines;    
    }
    
    public void setShowTransparent(boolean showTransparent) {
    	mShowTransparent = showTransparent;
    }
    
    /**
     * Expects one of the COL_ codes; the value is stored as given, without a check.
     */
    public void setAutosizeColumns(int autosizeColumns) {
    	mAutosizeColumns = autosizeColumns;
    }

    public void setFixedColumnWidth(int width) {
    	mFixedWidth = width;
    }

    public void setGroupHeaders(boolean groupHeaders) {
    	mGroupHeaders = groupHeaders;
    }

    public void setFreezeHeaders(boolean freezeHeaders) {
    	mFreezeHeaders = freezeHeaders;
    }

    public void setRowTitles(boolean rowTitles) {
    	mRowTitles = rowTitles;
    }

    public void setRTAlignment(int alignment) {
    	mRowTitlesAlignment = alignment;
    }

    /**
     * Expects a code the row header renderer handles: the JLabel LEFT, CENTER or RIGHT constants
     * or INDENT; anything else is rendered centred.
     */
    public void setRHAlignment(int alignment) {
    	mRowHeadersAlignment = alignment;
    }

    public void setIndentRows(boolean indentRows) {
    	mIndentRows = indentRows;
    }

    public void setAlignTextType(int alignTextType) {
        mAlignTextType = alignTextType;
    }

    public void setAlignDataType(int alignDataType) {
        mAlignDataType = alignDataType;
    }

    /**
     * Expects an RG_ALIGN_ code; stored without a check.
     */
    public void setAlignRowGroups(int alignRowGroupType) {
        mRowGroupAlignment = alignRowGroupType;
    }

    public void setBanding(boolean banding) {
        mBanding = banding;
    }

    public void setBandingColor(Color bandingColor) {
        mBandingColor = bandingColor;
    }

    public void setHeaderLabel(HYALabel label) {
    	mHeaderLabel = label;
    }

    public void setCellLabel(HYALabel label) {
    	mCellLabel = label;
    }

    public void setHeaderBackColor(Color color) {
    	mHeaderBackColor = color;
    }

    public void setCellBackColor(Color color) {
    	mCellBackColor = color;
    }

    // GETTERS 
    static public String[] getAlignTypes() {
        return aAlign;
    }

    static public String[] getRGAlignTypes() {
        return rgAlign;
    }

    static public String[] getRTAlignTypes() {
        return rtAlign;
    }

    static public String[] getRHAlignTypes() {
        return rhAlign;
    }

    public boolean getShowGaps() {
    	return mShowGaps;
    }

    public boolean getShowGridlines() {
    	return mShowGridlines;    
    }
    
    public boolean getShowTransparent() {
    	return mShowTransparent;
    }

    public int getAutosizeColumns() {
    	return mAutosizeColumns;
    }

    public int getColumnFixedWidth() {
    	return mFixedWidth;
    }

    public boolean getGroupHeaders() {
    	return mGroupHeaders;
    }

    public boolean getFreezeHeaders() {
    	return mFreezeHeaders;
    }

    public boolean getRowTitles() {
    	return mRowTitles;
    }

    public int getRTAlignment() {
    	return mRowTitlesAlignment;
    }

    public boolean getIndentRows() {
    	return mIndentRows;
    }

    public int getRHAlignment() {
    	return mRowHeadersAlignment;
    }

    public int getAlignTextType() {
        return mAlignTextType;
    }

    public int getAlignDataType() {
        return mAlignDataType;
    }

    public int getAlignRowGroups() {
        return mRowGroupAlignment;
    }

    public boolean getBanding() {
        return mBanding;
    }

    public Color getBandingColor() {
        return mBandingColor;
    }
    
    /**
     * A font name of dialog.plain in any letter case is rewritten to Dialog on the stored label
     * itself, not on a copy, so the change persists and the next objectToXMLNode writes Dialog.
     */
    public HYALabel getHeaderLabel() {
    	if ((mHeaderLabel.getFontName().equalsIgnoreCase("dialog.plain"))) {
    		mHeaderLabel.setFontName("Dialog");
    	}
    	
    	return mHeaderLabel;
    }
    
    /**
     * Same font name rewrite as getHeaderLabel, applied to the cell label.
     */
    public HYALabel getCellLabel() {
    	if ((mCellLabel.getFontName().equalsIgnoreCase("dialog.plain"))) {
    		mCellLabel.setFontName("Dialog");
    	}
    	
    	return mCellLabel;
    }

    public Color getHeaderBackColor() {
    	return mHeaderBackColor;
    }

    public Color getCellBackColor() {
    	return mCellBackColor;
    }
    /**********************************************************************
     IHYAXMLTranslator
     ***********************************************************************/
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
    	// The node is replaced by what findXMLNode returns; if that is null, or the superclass
    	// read returns false, the method returns FALSE before any field of this class is touched.
    	xmlNode = findXMLNode(xmlNode);
    	
        if (xmlNode != null && super.objectFromXML(xmlNode)) {
            // parse the fields into instance variables
            try {
            	// Each read uses the field's current value as default. If a read throws partway,
            	// the fields assigned before it keep their new values even though the method
            	// returns FALSE.
            	mShowGaps = (xmlNode.getPropertyBool(XMLTAG_SHOWGAPS, mShowGaps));
            	mShowGridlines = 
                		(xmlNode.getPropertyBool(XMLTAG_SHOWGRIDLINES, mShowGridlines));
            	mGroupHeaders = (xmlNode.getPropertyBool(XMLTAG_GROUPHEADERS, mGroupHeaders));
            	mFreezeHeaders = (xmlNode.getPropertyBool(XMLTAG_FREEZEHEADERS, mFreezeHeaders));
            	mRowTitles = (xmlNode.getPropertyBool(XMLTAG_ROWTITLES, mRowTitles));
            	mRowTitlesAlignment = (xmlNode.getPropertyInt(XMLTAG_ROWTITLEALIGNMENT, 
            			mRowTitlesAlignment));
            	mRowHeadersAlignment = (xmlNode.getPropertyInt(XMLTAG_ROWHEADERSALIGNMENT, 
            			mRowHeadersAlignment));
            	mIndentRows = (xmlNode.getPropertyBool(XMLTAG_INDENTROWS, mIndentRows));
            	mBanding = (xmlNode.getPropertyBool(XMLTAG_BANDING, mBanding));
            	mShowTransparent = (xmlNode.getPropertyBool(XMLTAG_TRANSPARENT, mShowTransparent));
            	mAutosizeColumns = (xmlNode.getPropertyInt(XMLTAG_AUTOSIZECOLUMNS, mAutosizeColumns));
            	mFixedWidth = (xmlNode.getPropertyInt(XMLTAG_FIXEDWIDTH, mFixedWidth));
            	mAlignTextType = (xmlNode.getPropertyInt(XMLTAG_ALIGNTEXTTYPE, mAlignTextType));
            	mAlignDataType = (xmlNode.getPropertyInt(XMLTAG_ALIGNDATATYPE, mAlignDataType));
            	mRowGroupAlignment = (xmlNode.getPropertyInt(XMLTAG_ROWGROUPALIGNMENT, 
            			mRowGroupAlignment));
            	// Read as an int with the current RGB as default; for example a stored -16777216
            	// gives opaque black.
            	mBandingColor = 
            		new Color(xmlNode.getPropertyInt(XMLTAG_BANDINGCOLOR, mBandingColor.getRGB()));
            	// Background colours go through readBackColor because either may be null after the
            	// constructor.
            	mHeaderBackColor = readBackColor(xmlNode, XMLTAG_HEADERBACKCOLOR, mHeaderBackColor);
            	mCellBackColor = readBackColor(xmlNode, XMLTAG_CELLBACKCOLOR, mCellBackColor);
            	// Both labels are replaced by fresh ones and filled from the stored string, with
            	// null passed when the tag is absent; unlike the fields above, the previous label
            	// is not kept as a fallback.
            	mHeaderLabel = new HYALabel(this.getXMLParserClass(), "");
            	mHeaderLabel.objectFromXML(xmlNode.getPropertyString(XMLTAG_HEADERLABEL, null));
            	mCellLabel = new HYALabel(this.getXMLParserClass(), "");
            	mCellLabel.objectFromXML(xmlNode.getPropertyString(XMLTAG_CELLLABEL, null));

              	// Without a backImage child the current image stays; with one, a new HYAImage
              	// replaces it even if no image string is stored, and in that case the new image is
              	// left unconfigured.
              	IHYAXMLNodeGen imageNode = xmlNode.getChild(XMLTAG_BACKIMAGE);
                if (imageNode != null) {
                	setImage(new HYAImage());
    				boolean nativeEncode = imageNode.getPropertyBool(XMLTAG_NATIVEENCODE, false);
    				String strImage = imageNode.getPropertyString(XMLTAG_IMAGE, null);
    				int mode = imageNode.getPropertyInt(XMLTAG_BACKIMAGESTYLE, 0);
    				
    				if (strImage != null) {
    					this.getImage().setNativeEncoding(nativeEncode);
    					this.getImage().setImageIconString(strImage);
    					this.getImage().setBackgroundMode(mode);
    					// Called last, after encoding, string and background mode are all set on
    					// the image.
    					this.getImage().updateImage();
    				}
                }
            	
            	return Boolean.TRUE;
            } catch (Exception e) {
                // Any exception is logged and falls through to return FALSE.
                HYAUtil.DebugExceptionOut(e);
            }
        }
        
        return Boolean.FALSE;
    }    
    
    /**
     * Reads a background color as objectFromXML does for the banding color, with the current color
     * as default. A null current color has no default, so it is replaced only when the property is
     * present and holds an int.
     */
    private static Color readBackColor(IHYAXMLNodeGen xmlNode, String tag, Color current) {
    	if (current != null) {
    		return new Color(xmlNode.getPropertyInt(tag, current.getRGB()));
    	}
    	Integer rgb = xmlNode.getPropertyInteger(tag, null);
    	return (rgb == null) ? null : new Color(rgb.intValue());
    }
    
    /**
     * Writes every field on each save, except a null background color. Tag names and value types must stay in step with
     * objectFromXML.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
    	// The superclass writes its own properties first and returns the node to fill; its return
    	// value, not the argument, is used from here on.
    	xmlNode = super.objectToXMLNode(xmlNode);
    	
    	// Every boolean and int field is written on each save, so a reload restores all of them
    	// rather than falling back to defaults.
    	xmlNode.createPropertyBool(XMLTAG_SHOWGAPS, mShowGaps);
    	xmlNode.createPropertyBool(XMLTAG_SHOWGRIDLINES, mShowGridlines);
    	xmlNode.createPropertyBool(XMLTAG_GROUPHEADERS, mGroupHeaders);
    	xmlNode.createPropertyBool(XMLTAG_FREEZEHEADERS, mFreezeHeaders);
    	xmlNode.createPropertyBool(XMLTAG_ROWTITLES, mRowTitles);
    	xmlNode.createPropertyInt(XMLTAG_ROWTITLEALIGNMENT, mRowTitlesAlignment);
    	xmlNode.createPropertyInt(XMLTAG_ROWHEADERSALIGNMENT, mRowHeadersAlignment);
    	xmlNode.createPropertyBool(XMLTAG_INDENTROWS, mIndentRows);

    	xmlNode.createPropertyBool(XMLTAG_BANDING, mBanding);
    	xmlNode.createPropertyBool(XMLTAG_TRANSPARENT, mShowTransparent);
    	xmlNode.createPropertyInt(XMLTAG_ALIGNTEXTTYPE, mAlignTextType);
    	xmlNode.createPropertyInt(XMLTAG_ALIGNDATATYPE, mAlignDataType);
    	xmlNode.createPropertyInt(XMLTAG_ROWGROUPALIGNMENT, mRowGroupAlignment);
        xmlNode.createPropertyInt(XMLTAG_AUTOSIZECOLUMNS, mAutosizeColumns);
        xmlNode.createPropertyInt(XMLTAG_FIXEDWIDTH, mFixedWidth);
        
        // Colours are stored as getRGB ints, alpha included, which objectFromXML turns back into
        // opaque colours.
        xmlNode.createPropertyInt(XMLTAG_BANDINGCOLOR, mBandingColor.getRGB());
        if (mHeaderBackColor != null) {
        	xmlNode.createPropertyInt(XMLTAG_HEADERBACKCOLOR, mHeaderBackColor.getRGB());
        }
        if (mCellBackColor != null) {
        	xmlNode.createPropertyInt(XMLTAG_CELLBACKCOLOR, mCellBackColor.getRGB());
        }
        // Labels are stored as an XML string inside a property, matching the string that
        // objectFromXML reads back.
        xmlNode.createPropertyString(XMLTAG_HEADERLABEL, mHeaderLabel.objectToXMLString());
        xmlNode.createPropertyString(XMLTAG_CELLLABEL, mCellLabel.objectToXMLString());

        // The image child is written only when an image is set; a null image writes nothing, so a
        // reload into an instance that already has an image keeps it.
        if (this.getImage() != null) {
        	IHYAXMLNodeGen imageNode = xmlNode.createChild(XMLTAG_BACKIMAGE);
        	imageNode.createPropertyBool(XMLTAG_NATIVEENCODE, this.getImage().isNativeEncoding());
        	imageNode.createPropertyString(XMLTAG_IMAGE, this.getImage().getImageIconString());
            imageNode.createPropertyInt(XMLTAG_BACKIMAGESTYLE, this.getImage().getBackgroundMode());
        }
    	
    	return xmlNode;
    }    

}
