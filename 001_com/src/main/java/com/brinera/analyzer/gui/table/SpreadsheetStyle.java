package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.util.BaseStyle;
import com.brinera.analyzer.gui.util.CellFormat;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.awt.Color;
import java.awt.Font;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * This class holds data for styling a regular spreadsheet.
 */
public class SpreadsheetStyle extends BaseStyle implements IHYAXMLTranslator {
  /**
   * Declared before the name arrays below because static fields initialize in textual order; if it
   * were moved below them, it would still be null when they are built.
   */
  static ResourceCatalog resourceStrings =
        ResourceBundleLoader.getBundle(ResourceBundleLoader
        .spreadsheetDataBundle);
  
  /**
   * Order left, center, right matches the values 0, 1 and 2 of setAlignTextType and
   * setAlignDataType. The getters hand out this shared array itself, so a caller writing into it
   * changes it for every style.
   */
  final static String []horizontalAlignNames =
{ resourceStrings.getString("LeftAlignText"), resourceStrings.getString("CenterAlignText"), resourceStrings.getString("RightAlignText")};
  final static String [] horizontalAlignLabels =
{ resourceStrings.getString("LeftAlignText"), resourceStrings.getString("CenterAlignText"), resourceStrings.getString("RightAlignText")};
  /**
   * Order here is center, top, bottom, unlike the horizontal lists.
   */
  final static String [] verticalAlignNames =
{ resourceStrings.getString("CenterAlignText"), resourceStrings.getString("TopAlignText"), resourceStrings.getString("BottomAlignText")};
  final static String [] justifyNames =
{ resourceStrings.getString("LeftJustifyText"), resourceStrings.getString("CenterJustifyText"), resourceStrings.getString("RightJustifyText"), resourceStrings.getString("IndentJustifyText") };

  protected boolean mShowGaps = false;
  protected boolean mShowGridlines = true;
  protected int mAutosizeColumns = 0;
  protected Vector mColumnWidths = null;
  protected Vector mRowHeaderColumnWidths = null;
  /**
   * Default column width; objectFromXML keeps it within 10 to 1024, but the setter does not.
   */
  protected int mFixedWidth = 50;
  protected boolean mGroupHeaders = false;
  protected boolean mFreezeHeaders = true;
  protected boolean mRowTitles = false;
  protected int mRowTitlesAlignment = 0;
  protected int mRowHeadersAlignment = 3;
  protected boolean mIndentRows = true;
  protected int mIndentAmt = 2;
  protected int mRowGroupAlignment = 0;
  protected int mAlignTextType = 0;    // Values 0,1, or 2
  protected int mAlignDataType = 2;    // Values 0,1, or 2
  protected boolean mShowTransparent = false;
  protected HYApImage image = null;
  protected Color mScreenBackgroundColor = Color.lightGray;

  // Row / Column Banding
  protected boolean mRowBanding = true;
  protected Color mRowBandingColor = Color.lightGray;
  protected boolean mColBanding = false;
  protected Color mColBandingColor = Color.lightGray;
  // Cell Labels
  CellFormat mHeaderLabel = new CellFormat(null, null, Color.black, "Dialog", Font.PLAIN,12,JLabel.CENTER);
  CellFormat mCellLabel = new CellFormat(null, null, Color.black, "Dialog", Font.PLAIN,12,JLabel.CENTER);
  protected Color mHeaderBackColor=null;
  protected Color mCellBackColor=null;
  protected boolean mUsesCustomRowHeight=false;
  /**
   * objectFromXML raises values below 15 to 15; the setter does not.
   */
  protected int mCustomRowHeight=15;
  
  protected boolean m_bToolTips = true;

  /**
   * Initialize the class with default values.
   */
  public SpreadsheetStyle()
  {
    super("SPREADSHEETDATA");
    // Header and cell backgrounds come from the look and feel active when the style is built, not
    // when it is drawn.
    mHeaderBackColor = UIManager.getColor("TableHeader.background");
    mCellBackColor = UIManager.getColor("Table.background");
  }

  /**
   * Set the background color of the screen.
   * @param screenBackgroundColor Color
   */
  public void setScreenBackgroundColor(Color screenBackgroundColor)
  {
    mScreenBackgroundColor = screenBackgroundColor;
  }

  /**
   * Get the background color of the screen.
   * @return Color
   */
  public Color getScreenBackgroundColor()
  {
    return mScreenBackgroundColor;
  }

  /**
   * Set the background image.
   * @param image HYApImage
   */
  public void setImage(final HYApImage image)
  {
    this.image=image;
  }

  /**
   * Get the background image.
   * @return HYApImage
   */
  public HYApImage getImage()
  {
    return image;
  }

  /**
   * Should lines be shown between cells.
   * @param showGridlines boolean
   */
  public void setShowGridlines(boolean showGridlines)
  {
    mShowGridlines=showGridlines;
  }

  /**
   * Should the background be transparent.
   * @param showTransparent boolean
   */
  public void setShowTransparent(boolean showTransparent)
  {
    mShowTransparent=showTransparent;
  }

  /**
   * Auto size the columns.
   * @param autosizeColumns int
   */
  public void setAutosizeColumns(int autosizeColumns)
  {
    mAutosizeColumns=autosizeColumns;
  }

  /**
   * Set the width of the row header columns.
   * @param rowHeaderColumnWidths Vector
   */
  public void setRowHeaderColumnWidths(Vector rowHeaderColumnWidths)
  {
    // The vector is kept by reference, not copied, so later changes by the caller show here.
    // objectToXMLNode expects every element to be an Integer.
    mRowHeaderColumnWidths=rowHeaderColumnWidths;
  }

  /**
   * Set the width of the data columns.
   * @param columnWidths Vector
   */
  public void setColumnWidths(Vector columnWidths)
  {
    // Kept by reference like the row header widths; elements must be Integer.
    mColumnWidths=columnWidths;
  }

  /**
   * Set the width of the default columns.
   * @param fixedWidth int
   */
  public void setFixedWidth(int fixedWidth)
  {
    mFixedWidth=fixedWidth;
  }

  /**
   * Set if the header is frozen.
   * @param freezeHeaders boolean
   */
  public void setFreezeHeaders(boolean freezeHeaders)
  {
    mFreezeHeaders=freezeHeaders;
  }

  /**
   * Does each row start with a member.
   * @param rowTitles boolean
   */
  public void setRowTitles(boolean rowTitles)
  {
    mRowTitles=rowTitles;
  }

  /**
   * Set the row title alignment.
   * @param rowTitlesAlignment int
   */
  public void setRowTitlesAlignment(int rowTitlesAlignment)
  {
    mRowTitlesAlignment=rowTitlesAlignment;
  }

  /**
   * Set the alignment of the row headers.
   * @param rowHeadersAlignment int
   */
  public void setRowHeadersAlignment(int rowHeadersAlignment)
  {
    mRowHeadersAlignment=rowHeadersAlignment;
  }

  /**
   * Select if the row titles should be indented.
   * @param indentRows boolean
   */
  public void setIndentRows(boolean indentRows)
  {
    mIndentRows=indentRows;
  }

  /**
   * Set the number of spaces to indent each row.
   * @param indentAmt int
   */
  public void setIndentAmt(int indentAmt)
  {
    mIndentAmt=indentAmt;
  }

  /**
   * Set the alignment of the text fields: 0=left, 1=center, 2=right
   * @param alignTextType int
   */
  public void setAlignTextType(int alignTextType)
  {
    mAlignTextType=alignTextType;
  }

  /**
   * Set the alignment of the numeric fields: 0=left, 1=center, 2=right
   * @param alignDataType int
   */
  public void setAlignDataType(int alignDataType)
  {
    mAlignDataType=alignDataType;
  }

  /**
   * Set the alignment of the row group fields.
   * @param rowGroupAlignment int
   */
  public void setRowGroupAlignment(int rowGroupAlignment)
  {
    mRowGroupAlignment=rowGroupAlignment;
  }

  /**
   * Set whether the rows are banded.
   * @param rowBanding boolean
   */
  public void setRowBanding(boolean rowBanding)
  {
    mRowBanding=rowBanding;
  }

  /**
   * Set the row banding background color
   * @param rowBandingColor Color
   */
  public void setRowBandingColor(Color rowBandingColor)
  {
    mRowBandingColor=rowBandingColor;
  }

  /**
   * Set the column banding.
   * @param colBanding boolean
   */
  public void setColBanding(boolean colBanding)
  {
    mColBanding=colBanding;
  }

  /**
   * Set the column banding background color
   * @param colBandingColor Color
   */
  public void setColBandingColor(Color colBandingColor)
  {
    mColBandingColor=colBandingColor;
  }

  /**
   * Set a new header format.
   * @param headerLabel CellFormat
   */
  public void setHeaderLabel(CellFormat headerLabel)
  {
    mHeaderLabel=headerLabel;
  }

  /**
   * Set a new cell format.
   * @param cellLabel CellFormat
   */
  public void setCellLabel(CellFormat cellLabel)
  {
    mCellLabel=cellLabel;
  }

  /**
   * Set the background color for the header.
   * @param headerBackColor Color
   */
  public void setHeaderBackColor(Color headerBackColor)
  {
    mHeaderBackColor=headerBackColor;
  }

  /**
   * Set the background color for the cells.
   * @param cellBackColor Color
   */
  public void setCellBackColor(Color cellBackColor)
  {
    mCellBackColor=cellBackColor;
  }

  /**
   * Should a custom row height be used.
   * @param usesCustomRowHeight boolean
   */
  public void setUsesCustomRowHeight(boolean usesCustomRowHeight)
  {
    mUsesCustomRowHeight=usesCustomRowHeight;
  }

  /**
   * Set the custom row height.
   * @param customRowHeight int
   */
  public void setCustomRowHeight(int customRowHeight)
  {
    mCustomRowHeight=customRowHeight;
  }

  /**
   * Return a list of the honrizontal alignment names.
   * @return String[]
   */
  public static String[] getHorizontalAlignNames()
  {
    return horizontalAlignNames;
  }

  /**
   * Return the vertical alignment names.
   * @return String[]
   */
  public static String [] getVerticalAlignNames() {
    return verticalAlignNames;
  }
  /**
   * Return a list of the justification style names.
   * @return String[]
   */
  public static String [] getJustifyNames() {
    return justifyNames;
  }
  /**
   * Get the gridline visibility.
   * @return boolean
   */
  public boolean isShowGridlines() {
    return mShowGridlines;
  }
  /**
   * Is the back ground transparent
   * @return boolean
   */
  public boolean isShowTransparent() {
    return mShowTransparent;
  }
  /**
   * Get the auto size columns type
   * @return int
   */
  public int getAutosizeColumns() {
    return mAutosizeColumns;
  }
  /**
   * Get the width of the row header columns
   * @return Vector
   */
  public Vector getRowHeaderColumnWidths() {
    return mRowHeaderColumnWidths;
  }
  /**
   * Get the width of the data columns
   * @return Vector
   */
  public Vector getColumnWidths() {
    return mColumnWidths;
  }
  /**
   * Gets the default column width
   * @return int
   */
  public int getFixedWidth() {
    return mFixedWidth;
  }
  /**
   * Are the headers frozen
   * @return boolean
   */
  public boolean isFreezeHeaders() {
    return mFreezeHeaders;
  }
  /**
   * Do we show the row header
   * @return boolean
   */
  public boolean isRowTitles() {
    return mRowTitles;
  }
  /**
   * Get the alignment for the row titles
   * @return int
   */
  public int getRowTitlesAlignment() {
    return mRowTitlesAlignment;
  }
  /**
   * Do we indent the row lables
   * @return boolean
   */
  public boolean isIndentRows() {
    return mIndentRows;
  }
  /**
   * Get the amount to indent the row lables
   * @return int
   */
  public int getIndentAmt() {
    return mIndentAmt;
  }
  /**
   * Get the alignment for the row labels.
   * @return int
   */
  public int getRowHeadersAlignment() {
    return mRowHeadersAlignment;
  }
  /**
   * Get the text alignment.
   * @return int
   */
  public int getAlignTextType() {
    return mAlignTextType;
  }
  /**
   * Get the data alignment.
   * @return int
   */
  public int getAlignDataType() {
    return mAlignDataType;
  }
  /**
   * Get the header group alignment.
   * @return int
   */
  public int getRowGroupAlignment() {
    return mRowGroupAlignment;
  }
  /**
   * Is there banding.
   * @return boolean
   */
  public boolean isRowBanding() {
    return mRowBanding;
  }
  /**
   * Get the row banding color.
   * @return Color
   */
  public Color getRowBandingColor() {
    return mRowBandingColor;
  }
  /**
   * Is there column banding.
   * @return boolean
   */
  public boolean isColBanding() {
    return mColBanding;
  }
  /**
   * Get the color for the column.
   * @return Color
   */
  public Color getColBandingColor() {
    return mColBandingColor;
  }
  
  /**
   * Get the header format.
   * @return CellFormat
   */
  public CellFormat getHeaderLabel()
  {
    // A font named "dialog.plain", in any case, is renamed to "Dialog" in the stored format
    // itself, so the change lasts and is written out by objectToXMLNode.
    if (mHeaderLabel.getFontName().equalsIgnoreCase("dialog.plain"))
    {
      mHeaderLabel.setFontName("Dialog");
    }
    return mHeaderLabel;
  }
  
  /**
   * Get the cell format.
   * @return CellFormat
   */
  public CellFormat getCellLabel()
  {
    // Same renaming as getHeaderLabel.
    if (mCellLabel.getFontName().equalsIgnoreCase("dialog.plain"))
    {
      mCellLabel.setFontName("Dialog");
    }
    return mCellLabel;
  }
  /**
   * Get the background color for the header.
   * @return Color
   */
  public Color getHeaderBackColor() {
    return mHeaderBackColor;
  }
  /**
   * Get the background color for the cells.
   * @return Color
   */
  public Color getCellBackColor() {
    return mCellBackColor;
  }
  /**
   * Should a user custom row height be used.
   * @return boolean
   */
  public boolean isUsesCustomRowHeight() {
    return mUsesCustomRowHeight;
  }
  /**
   * Get the user defined row height.
   * @return int
   */
  public int getCustomRowHeight() {
    return mCustomRowHeight;
  }
  
  public boolean isToolTips()
  {
    return m_bToolTips;
  }
  
  public void setToolTips(final boolean bSet)
  {
    m_bToolTips = bSet;
  }
  /**
   * Read the style from an XML node.
   * @param node IHYAXMLNodeGen
   * @return Boolean TRUE if the style was read, FALSE otherwise.
   */
  public Boolean objectFromXML(IHYAXMLNodeGen node)
  {
    // If findNode yields null or the base class read fails, FALSE is returned before any field
    // here changes.
    node = findXMLNode(node);
    if (node == null || !super.objectFromXML(node))
        return Boolean.FALSE;

    // Any exception is logged and gives FALSE, but fields read before it keep their new values;
    // nothing is rolled back.
    try
    {
      // Each attribute defaults to the current value, so a missing one leaves the field unchanged,
      // except where a constant default is given.
      mShowGaps = node.getPropertyBool("showGaps", mShowGaps);
      mShowGridlines = node.getPropertyBool("showGridlines", mShowGridlines);
      mGroupHeaders = node.getPropertyBool("groupHeaders", mGroupHeaders);
      mFreezeHeaders = node.getPropertyBool("freezeHeaders", mFreezeHeaders);
      mRowTitles = node.getPropertyBool("rowTitles", mRowTitles);
      mRowTitlesAlignment = node.getPropertyInt("rowTitleAlignment", mRowTitlesAlignment);
      mRowHeadersAlignment = node.getPropertyInt("rowHeadersAlignment", mRowHeadersAlignment);
      mIndentRows = node.getPropertyBool("indentRows", mIndentRows);
      // A missing indentAmt resets to 2 rather than keeping the current value.
      mIndentAmt = node.getPropertyInt("indentAmt", 2);
      mRowBanding = node.getPropertyBool("banding", mRowBanding);
      mColBanding = node.getPropertyBool("columnBanding", mColBanding);
      mShowTransparent = node.getPropertyBool("showTransparent", mShowTransparent);

      mAutosizeColumns = node.getPropertyInt("autoSizeColumns", mAutosizeColumns);
      // A stored value of 1 is read as 0
      mAutosizeColumns = mAutosizeColumns == 1 ? 0 : mAutosizeColumns;

      // One child node per width, in column order. With no such nodes the previous vector is kept,
      // not cleared; a node lacking columnWidth contributes 75.
      LinkedList nodes = node.getChildren("columnWidths");
      if (nodes.size() > 0)
      {
        mColumnWidths = new Vector();
        Iterator nodeIter = nodes.iterator();
        while(nodeIter.hasNext())
        {
          Integer width;
          IHYAXMLNodeGen columnWidthNode = (IHYAXMLNodeGen)nodeIter.next();
          width = columnWidthNode.getPropertyInteger("columnWidth", new Integer(75));
          mColumnWidths.add(width);
        }
      }
      mFixedWidth = node.getPropertyInt("fixedColumnWidth", mFixedWidth);

      // Same rules as columnWidths: the old vector stays when no nodes are present, and a missing
      // width gives 75.
      nodes = node.getChildren("rowheadercolumnWidths");
      if (nodes.size() > 0)
      {
        mRowHeaderColumnWidths = new Vector();
        Iterator nodeIter = nodes.iterator();
        while(nodeIter.hasNext())
        {
          Integer width;
          IHYAXMLNodeGen columnWidthNode = (IHYAXMLNodeGen)nodeIter.next();
          width = columnWidthNode.getPropertyInteger("columnWidth", new Integer(75));
          mRowHeaderColumnWidths.add(width);
        }
      }
      // Clamp the fixed width to 10..1024, e.g. 5 becomes 10 and 2000 becomes 1024. The individual
      // column widths are not clamped.
      mFixedWidth = mFixedWidth < 10 ? 10 : mFixedWidth;
      mFixedWidth = mFixedWidth > 1024 ? 1024 : mFixedWidth;

      mAlignTextType = node.getPropertyInt("alignTextType", mAlignTextType);
      mAlignDataType = node.getPropertyInt("alignDataType", mAlignDataType);
      mRowGroupAlignment = node.getPropertyInt("rowGroupAlignment", mRowGroupAlignment);
      // new Color(int) ignores the alpha byte, so colors read back are always opaque even if
      // getRGB stored a translucent one.
      mRowBandingColor = new Color(node.getPropertyInt("bandingColor", mRowBandingColor.getRGB()));
      mColBandingColor = new Color(node.getPropertyInt("columnBandingColor", mColBandingColor.getRGB()));
      mHeaderBackColor = new Color(node.getPropertyInt("headerBackColor", mHeaderBackColor.getRGB()));
      mCellBackColor = new Color(node.getPropertyInt("cellBackColor", mCellBackColor.getRGB()));

      // First try to get the value as an attribute, then as a node.
      mHeaderLabel = new CellFormat("");
      // An empty attribute counts as absent. If neither form is present the label stays a new
      // CellFormat("") and the former format is dropped.
      String headerLabel = node.getPropertyString("headerLabel", (String)null);
      if (headerLabel != null && headerLabel.length() > 0)
        mHeaderLabel.objectFromXML(headerLabel);
      else
      {
        IHYAXMLNodeGen labelNode = node.getChild("headerLabel");
        if (labelNode != null)
          mHeaderLabel.objectFromXML(labelNode);
      }

      // First try to get the value as an attribute, then as a node.
      mCellLabel = new CellFormat("");
      // Same lookup order and fallback as headerLabel.
      String cellLabel = node.getPropertyString("cellLabel", (String)null);
      if (cellLabel != null && cellLabel.length() > 0)
        mCellLabel.objectFromXML(cellLabel);
      else
      {
        IHYAXMLNodeGen labelNode = node.getChild("cellLabel");
        if (labelNode != null)
          mCellLabel.objectFromXML(labelNode);
      }

      mScreenBackgroundColor = new Color(node.getPropertyInt("screenBackgroundColor", mScreenBackgroundColor.getRGB()));
      // A missing attribute gives false here and 15 below, not the current values.
      mUsesCustomRowHeight=node.getPropertyBool("usesCustomRowHeight", false);

      mCustomRowHeight = node.getPropertyInt("rowHeight",  15);
      // The row height is at least 15
      mCustomRowHeight = mCustomRowHeight < 15 ? 15 : mCustomRowHeight;

      // A backImage node always replaces the image with a new HYApImage, even one without an image
      // string; without the node the current image is kept.
      IHYAXMLNodeGen backImageNode = node.getChild("backImage");
      if (backImageNode != null)
      {
        setImage(new HYApImage());

        // Process the image.
        boolean encode = backImageNode.getPropertyBool("encode", false);
        String imageStr = backImageNode.getPropertyString("image", (String)null);
        int backImageStyle = backImageNode.getPropertyInt("backImageStyle",  0);
        if (imageStr != null)
        {
          // The encoding flag, string and mode are all set before loadImage is called.
          getImage().setEncoded(encode);
          getImage().setImageIconString(imageStr);
          getImage().setBackgroundMode(backImageStyle);
          getImage().loadImage();
        }
      }

      return Boolean.TRUE;
    }
    catch (Exception ex)
    {
      HYAUtil.logException(ex);
    }

    return Boolean.FALSE;
  }

  /**
   * Write this object to an XML node.
   * @param parent IHYAXMLNodeGen
   * @return IHYAXMLNodeGen The style node
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent)
  {
    // Attribute names must match those read in objectFromXML; the row title alignment is stored as
    // rowTitleAlignment.
    IHYAXMLNodeGen styleNode = super.objectToXMLNode(parent);
    styleNode.createPropertyBool("showGaps", mShowGaps);
    styleNode.createPropertyBool("showGridlines", mShowGridlines);
    styleNode.createPropertyBool("groupHeaders", mGroupHeaders);
    styleNode.createPropertyBool("freezeHeaders", mFreezeHeaders);
    styleNode.createPropertyBool("rowTitles", mRowTitles);
    styleNode.createPropertyInt("rowTitleAlignment", mRowTitlesAlignment);
    styleNode.createPropertyInt("rowHeadersAlignment", mRowHeadersAlignment);
    styleNode.createPropertyBool("indentRows", mIndentRows);
    styleNode.createPropertyInt("indentAmt", mIndentAmt);
    styleNode.createPropertyBool("banding", mRowBanding);
    styleNode.createPropertyBool("columnBanding", mColBanding);
    styleNode.createPropertyBool("showTransparent", mShowTransparent);
    styleNode.createPropertyInt("alignTextType", mAlignTextType);
    styleNode.createPropertyInt("alignDataType", mAlignDataType);
    styleNode.createPropertyInt("rowGroupAlignment", mRowGroupAlignment);

    // Written as is; a stored 1 reads back as 0.
    styleNode.createPropertyInt("autoSizeColumns", mAutosizeColumns);
    if (mColumnWidths != null)
    {
      // One child node per width, in order, so the reader rebuilds the same vector. Each element
      // must be an Integer or the cast fails.
      for (Enumeration e = mColumnWidths.elements(); e.hasMoreElements() ;)
      {
        IHYAXMLNodeGen node = styleNode.createChild("columnWidths");
        node.setIntegerAttribute("columnWidth", (Integer)e.nextElement());
      }
    }
    if (mRowHeaderColumnWidths != null)
    {
      for (Enumeration e = mRowHeaderColumnWidths.elements(); e.hasMoreElements() ;)
      {
        IHYAXMLNodeGen node = styleNode.createChild("rowheadercolumnWidths");
        node.setIntegerAttribute("columnWidth", (Integer)e.nextElement());
      }
    }
    // Written unclamped; the reader limits it to 10..1024.
    styleNode.createPropertyInt("fixedColumnWidth", mFixedWidth);

    styleNode.createPropertyInt("bandingColor", mRowBandingColor.getRGB());
    styleNode.createPropertyInt("columnBandingColor", mColBandingColor.getRGB());
    styleNode.createPropertyInt("headerBackColor", mHeaderBackColor.getRGB());
    styleNode.createPropertyInt("cellBackColor", mCellBackColor.getRGB());

    // Labels are always written as child nodes, never as the attribute form the reader also
    // accepts.
    if (mHeaderLabel != null)
    {
      IHYAXMLNodeGen node = styleNode.createChild("headerLabel");
      mHeaderLabel.objectToXMLNode(node);
    }

    if (mCellLabel != null)
    {
      IHYAXMLNodeGen node = styleNode.createChild("cellLabel");
      mCellLabel.objectToXMLNode(node);
    }

    styleNode.createPropertyInt("screenBackgroundColor", mScreenBackgroundColor.getRGB());

    styleNode.createPropertyBool("usesCustomRowHeight", mUsesCustomRowHeight);
    styleNode.createPropertyInt("rowHeight", mCustomRowHeight);

    // Without an image no backImage node is written, so reading keeps whatever image the target
    // style already has.
    if (getImage() != null)
    {
      IHYAXMLNodeGen backImageNode = styleNode.createChild("backImage");
      backImageNode.setBooleanAttribute("encode", getImage().isEncoded());
      backImageNode.createPropertyString("image", getImage().getImageIconString());
      backImageNode.createPropertyInt("backImageStyle", getImage().getBackgroundMode());
    }

    return styleNode;
  }


}
