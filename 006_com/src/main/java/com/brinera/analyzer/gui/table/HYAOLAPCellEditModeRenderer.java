/*
 * Renders an OLAP data cell as one reused link label and keeps the table, spreadsheet settings and
 * display data from the last call in fields. getTableCellRendererComponent sets colors and border
 * from selection and focus, then applies user settings (opacity, background, font, color,
 * alignment, banding), then the cell's bgCOLOR, re-applies selection colors, and finally sets text
 * and tooltip. setTextDefaults stores the chosen font and color in mFont and mColor, and
 * doFontOptions reads them back, so it must run first. The same label is returned for every cell,
 * so it keeps anything a later step does not overwrite.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYADecimalFormat;
import com.brinera.analyzer.gui.util.HYALinkLabel;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.usersession_base.usersettings.HYADisplayData;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class HYAOLAPCellEditModeRenderer extends DefaultTableCellRenderer {

  /**
   * Spreadsheet user settings, taken from the table's owner on each call with a non-null table; a
   * default object is used when none is available.
   */
  private HYASpreadsheetData	mSSProps = null;
  private HYAOLAPTable		mTable = null;
  /**
   * The single label returned for every rendered cell; attributes left by one cell stay until a
   * later call overwrites them.
   */
  private HYALinkLabel		mLabel = new HYALinkLabel();
  /**
   * Font and color chosen by setTextDefaults, read back by doFontOptions in the same render pass.
   */
  private Font			mFont = null;
  private Color			mColor = null;
  /**
   * Display settings: negative color, replace-with-text flag. Refreshed with mSSProps from the
   * table's owner.
   */
  private HYADisplayData    dispData = null;

  /**
   * <overloads>
   *  <p>Retrieves and calls appropriate cell setValue methods.
   *  <p>
   *  @param dispData
   *  @param cell
   *  <p>
   * </overloads>
   */

  protected void setValue(	HYADisplayData dispData,
      HYAOLAPDataCell cell) {

    // The wrapped value cell; the data cell itself only carries the row and column tuples used for
    // the tooltip.
    HYAOLAPCell dataCell = cell != null ? cell.getCell() : null;

    // Locale number format used when the cell has no FORMAT property.
    DecimalFormat uf = (DecimalFormat)NumberFormat.getInstance(AnalyzerResource.getLocale());

    HYADecimalFormat df =
        new HYADecimalFormat( (DecimalFormat) ( (HYAOLAPPropertiedObject)dataCell).getPropertyObject("FORMAT", uf));

    // With negFORMAT set, the foreground comes from fgCOLOR. If there is no fgCOLOR, the label
    // foreground is kept.
    if (((HYAOLAPPropertiedObject)dataCell).getProperty("negFORMAT", false)) {
      mLabel.setForeground((Color) ( (HYAOLAPPropertiedObject)dataCell).getPropertyObject(
          "fgCOLOR", mLabel.getForeground()));
    }
    // No value
    if (dataCell == null)
      mLabel.setText("");
    // Text value cell
    else if ( dataCell.getIsTextCell())
    {
      mLabel.setToolTipText( dataCell.getDisplayString());
      mLabel.setText( dataCell.getDisplayString());
    }
    // Numeric value cell

    else {
      // The raw value is scaled by the cell's multiplier property, read as a string; e.g. 0.25
      // with multiplier "100" shows as 25 in the cell's format, and the default "1.0" leaves it as
      // is.
      double cVal = dataCell.getValueAsDouble()
          * Double.parseDouble( ( (HYAOLAPPropertiedObject)dataCell).getProperty(
              "multiplier", "1.0"));

      mLabel.setText(df.format(cVal));

      // Tooltip is "row header || column header", a newline, then the same formatted value as the
      // cell text.
      mLabel.setToolTipText(new StringBuffer().append(cell.getRowTuple().getUniqueHeader()).append(
          " || ").append(cell.getColTuple().getUniqueHeader()).append("\n").append(
              df.format(cVal)).toString());
    }
  }

  /**
   * <overloads>
   *  <p>Changes cell background color based on user settings.
   *  <p>
   *  @param cell
   *  <p>
   * </overloads>
   */

  protected void doBanding(HYAOLAPDataCell cell) {
    // Column banding is applied before row banding, so a cell flagged for both ends up with the
    // row banding color.
    if (mSSProps.getColBanding()) {
      if ( ((HYAOLAPPropertiedObject)cell).getProperty("colBanded",
          false)) {
        mLabel.setOpaque(true);
        mLabel.setBackground(mSSProps.getColBandingColor());
      }
    }
    if (mSSProps.getRowBanding()) {
      if ( ((HYAOLAPPropertiedObject)cell).getProperty("rowBanded",
          false)) {
        mLabel.setOpaque(true);
        mLabel.setBackground(mSSProps.getRowBandingColor());
      }
    }
  }

  protected void setTextFont(Font textFont) {
    mFont = textFont;
  }

  protected void setTextColor(Color textColor) {
    mColor = textColor;
  }

  protected Font getTextFont() {
    return mFont;
  }

  protected Color getTextColor() {
    return mColor;
  }

  /**
   * Builds the text font from the sheet's cell label font (or "Dialog") with the label color, or
   * this renderer's own foreground, as its FOREGROUND attribute; a FONT property on the cell
   * replaces that font entirely.
   */
  protected void setTextDefaults(HYAOLAPDataCell cell) {
    Font defaultFont;
    Font temp = mSSProps.getCellLabel().getFont();
    if (temp != null) {
      defaultFont = temp;
    }
    else {
      defaultFont = Font.decode("Dialog");
    }

    Map attrs = defaultFont.getAttributes();

    Color tcolor =  mSSProps.getCellLabel().getColor();
    if (tcolor != null)
      attrs.put(TextAttribute.FOREGROUND, tcolor);
    else {
      // this.getForeground() is the renderer component's foreground, not mLabel's.
      attrs.put(TextAttribute.FOREGROUND, this.getForeground());
    }

    temp = (Font) ( (HYAOLAPPropertiedObject)cell.getCell()).getPropertyObject("FONT", null);
    if (temp != null) {
      setTextFont(temp);
    }
    else {
      temp = new Font(attrs);
      setTextFont(temp);
    }
    Color tempcolor = null;
    Color neg = dispData.getNegFormatColor();

    // The negative color is used only when it is exactly red by RGB and the value is below zero,
    // e.g. -3.5 with a red setting; any other negative color is ignored here.
    if ((neg.getRGB() == Color.red.getRGB()) &&
        (cell.getCell().getValueAsDouble() < 0)) {
      tempcolor = neg;
    }
    else {
      // Otherwise the color is read from the chosen font's FOREGROUND attribute, which for a font
      // built from attrs is the color put above.
      tempcolor = (Color)temp.getAttributes().get(TextAttribute.FOREGROUND);
    }
    setTextColor(tempcolor);
  }

  protected void doFontOptions(HYAOLAPDataCell cell) {

    // Keeps the background from setDefaults (selection or table color) when the sheet has no cell
    // back color.
    mLabel.setBackground(mSSProps.getCellBackColor() != null ?
        mSSProps.getCellBackColor() : mLabel.getBackground());

    setTextDefaults(cell);

    Font font = this.getTextFont();
    Color color = this.getTextColor();

    mLabel.setForeground(color);
    mLabel.setFont(font);

    HYAOLAPCell daCell = cell != null ? cell.getCell() : null;
    // Missing cells shown with replacement text use the text alignment; every other cell uses the
    // data alignment.
    int align = (daCell == null || (daCell.getMissing() && dispData.getReplaceWithText())) ?
        mSSProps.getAlignTextType() :
        mSSProps.getAlignDataType();

    // 0 = left, 1 = center, 2 = right
    switch (align) {
    case 0:
      mLabel.setHorizontalAlignment(mLabel.LEFT);
      break;
    case 1:
      mLabel.setHorizontalAlignment(mLabel.CENTER);
      break;
    case 2:
      mLabel.setHorizontalAlignment(mLabel.RIGHT);
      break;
    default:
      mLabel.setHorizontalAlignment(mLabel.LEFT);
    }
  }

  protected void doUserSettings(HYAOLAPDataCell cell, int row, int col) {

    if (mSSProps != null) {

      // Opacity follows the transparency setting; banding and bgCOLOR can make the label opaque
      // again.
      mLabel.setOpaque(!mSSProps.getShowTransparent());

      doFontOptions(cell);
      doBanding(cell);
    }
  }

  protected void doTrafficLighting(HYAOLAPDataCell cell) {
    if ( (mLabel.getBackground() == null)) {
      return;
    }

    HYAOLAPPropertiedObject obj = (HYAOLAPPropertiedObject)
        (cell != null ? cell.getCell() : null);

    // bgCOLOR holds a color as a decimal int string; the default is the current background's RGB,
    // so an absent property changes nothing.
    String str = obj.getProperty("bgCOLOR",
        Integer.toString(mLabel.getBackground().getRGB()));

    // Any bgCOLOR differing from the current background forces opacity so the new color is
    // painted.
    if (str.compareTo(Integer.toString(mLabel.getBackground().getRGB())) != 0) {
      mLabel.setOpaque(true);
    }

    int iColor = 0;
    try {
      iColor = new Integer(str).intValue();
    }
    catch (Exception e) {
      // Text that is not an integer keeps the current background and is logged.
      iColor = mLabel.getBackground().getRGB();
      HYAUtil.logException(e);
    }

    // The high byte is alpha: "-65536" (0xFFFF0000) is applied, while "16711680" (0x00FF0000) has
    // alpha 0 and is skipped.
    Color newColor = new Color(iColor, true);
    if (newColor.getAlpha() > 0) {
      mLabel.setBackground(new Color(iColor, true));
    }
  }

  protected boolean babelFishLinkExists(HYAOLAPDataCell cell) {
    boolean exists = false;

    HYAOLAPCell dataCell = cell != null ? cell.getCell() : null;
    // True when the inner cell has a DTOCellBabelFishList property object.
    exists = dataCell.getPropertyObject("DTOCellBabelFishList", null) != null;

    return exists;
  }

  protected void setDefaults(boolean isSelected, boolean hasFocus, int row, int column) {
    // Font.getFont reads a font from the system property named Dialog, and returns null when none
    // is set.
    mLabel.setFont(Font.getFont("Dialog"));

    // Perform default color flagging...
    if (isSelected) {
      mLabel.setForeground(mTable.getSelectionForeground());
      mLabel.setBackground(mTable.getSelectionBackground());
    }
    else {
      mLabel.setForeground(mTable.getForeground());
      mLabel.setBackground(mTable.getBackground());
    }

    if (hasFocus) {
      mLabel.setBorder(UIManager.getBorder(
          "Table.focusCellHighlightBorder"));

      // Focus colors replace the selection or table colors only on editable cells.
      if (mTable.isCellEditable(row, column)) {
        mLabel.setForeground(UIManager.getColor(
            "Table.focusCellForeground"));
        mLabel.setBackground(UIManager.getColor(
            "Table.focusCellBackground"));
      }
    }
    else {
      mLabel.setBorder(noFocusBorder);
    }

    // Opaque by default so the background is painted; doUserSettings may turn this off.
    mLabel.setOpaque(true);
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected,
      boolean hasFocus, int row, int column) {

    // With a null table, mSSProps and dispData keep whatever an earlier call set.
    if (table != null) {
      mTable = (HYAOLAPTable)table;
      mSSProps = mTable.getOwner().getUserSettings();
      dispData = mTable.getOwner().getDataSource().getCSCache().
          getUserProps().getUserSettings().getDisplayData();
    }
    else {
      mTable = new HYAOLAPTable();
    }
    if (mSSProps == null) {
      mSSProps = new HYASpreadsheetData();
    }
    if (dispData == null) {
      dispData = new HYADisplayData();
    }
    setDefaults(isSelected, hasFocus, row, column);

    HYAOLAPDataCell cell = (HYAOLAPDataCell)value;
    // A missing cell, or one without an inner cell, is shown blank.
    if (cell == null || cell.getCell() == null) {
      mLabel.setText("");
      return mLabel;
    }

    // User settings run before the bgCOLOR override, so it wins over banding and the cell back
    // color.
    doUserSettings(cell, row, column);
    doTrafficLighting(cell);

    // Selection colors are re-applied after user settings so selected cells stand out; setValue
    // may still change the foreground through negFORMAT.
    if (isSelected) {
      mLabel.setForeground(mTable.getSelectionForeground());
      mLabel.setBackground(mTable.getSelectionBackground());
    }

    setValue(dispData, cell);

    return mLabel;
  }
}
