/*
 * Renders OLAP data cells with static methods that take the label, spreadsheet settings and
 * display data as arguments, so getRenderedLabel can render a cell outside any table. Each call
 * builds a new link label, then applies selection and focus defaults, user settings (opacity,
 * background, font, color, alignment, banding), the cell's bgCOLOR, and then sets text and tooltip
 * and the link indicator. Text font and color are written to the label and read back from it, not
 * kept in fields, and selection colors are not re-applied after user settings.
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

public class HYAOLAPCellRenderer
    extends DefaultTableCellRenderer {

  /**
   * <overloads>
   *  <p>Retrieves and calls appropriate cell setValue methods.
   *  <p>
   *  @param label
   *  @param dispData
   *  @param cell
   *  <p>
   * </overloads>
   */

  protected static void setValue(HYALinkLabel label, HYADisplayData dispData,
                                 HYAOLAPDataCell cell) {

    // The wrapped value cell; the data cell itself supplies the row and column tuples for the
    // tooltip.
    HYAOLAPCell dataCell = cell != null ? (HYAOLAPCell) cell.getCell() : null;

    DecimalFormat uf = (DecimalFormat) NumberFormat.getInstance(AnalyzerResource.getLocale());

    // Uses the cell's FORMAT property, falling back to the locale number format; no formatter is
    // built when there is no inner cell.
    HYADecimalFormat df = dataCell == null ? null :
            new HYADecimalFormat( (DecimalFormat)
                                 ( (HYAOLAPPropertiedObject) dataCell).getPropertyObject("FORMAT", uf));

    // With negFORMAT set, the foreground comes from fgCOLOR, falling back to the label foreground.
    if (dataCell != null && ((HYAOLAPPropertiedObject) dataCell).getProperty("negFORMAT", false)) {
      label.setForeground( (Color) ( (HYAOLAPPropertiedObject) dataCell).getPropertyObject(
          "fgCOLOR", label.getForeground()));
    }
    // No value
    if (dataCell == null)
      label.setText("");
    // Text value cell
    else if ( ( (HYAOLAPCell) dataCell).getIsTextCell()) {
      label.setToolTipText( ( (HYAOLAPCell) dataCell).getDisplayString());
      label.setText( ( (HYAOLAPCell) dataCell).getDisplayString());
    }
    // Numeric value cell
    else {
      // The raw value is scaled by the multiplier property string, e.g. 0.25 with "100" displays
      // as 25; the default "1.0" keeps the value.
      double cVal = ( (HYAOLAPCell) dataCell).getValueAsDouble()
                    * Double.parseDouble( ( (HYAOLAPPropertiedObject) dataCell).getProperty(
                        "multiplier", "1.0"));

      label.setText(df.format(cVal));

      // Tooltip is "row header || column header", a newline, then the same formatted value as the
      // cell text.
      label.setToolTipText(new StringBuffer().append(cell.getRowTuple().getUniqueHeader()).append(
          " || ").append(cell.getColTuple().getUniqueHeader()).append("\n").append(
              df.format(cVal)).toString());
    }
  }

  /**
   * <overloads>
   *  <p>Changes cell background color based on user settings.
   *  <p>
   *  @param label
   *  @param sheetData
   *  @param cell
   *  <p>
   * </overloads>
   */

  protected static void doBanding(HYALinkLabel label, HYASpreadsheetData sheetData,
                                  HYAOLAPDataCell cell) {
    // Column banding is applied before row banding, so a cell flagged for both ends up with the
    // row banding color.
    if (sheetData.getColBanding()) {
      if ( ( (HYAOLAPPropertiedObject) cell).getProperty("colBanded",
          false)) {
        label.setOpaque(true);
        label.setBackground(sheetData.getColBandingColor());
      }
    }
    if (sheetData.getRowBanding()) {
      if ( ( (HYAOLAPPropertiedObject) cell).getProperty("rowBanded",
          false)) {
        label.setOpaque(true);
        label.setBackground(sheetData.getRowBandingColor());
      }
    }
  }

  /**
   * The getters and setters work directly on the label, so getTextFont returns whatever
   * setTextFont last set on it.
   */
  protected static void setTextFont(HYALinkLabel label, Font textFont) {
    label.setFont(textFont);
  }

  protected static void setTextColor(HYALinkLabel label,Color textColor) {
    label.setForeground(textColor);
  }

  protected static Font getTextFont(HYALinkLabel label) {
    return label.getFont();
  }

  protected static Color getTextColor(HYALinkLabel label) {
    return label.getForeground();
  }


  /**
   * Chooses the text font and color. The base is the sheet's cell label font, or "Dialog", with
   * the label color or the label's current foreground as FOREGROUND. A FONT property on the cell
   * replaces that font.
   */
  protected static void setTextDefaults(HYALinkLabel label,
                                        HYASpreadsheetData sheetData,
                                        HYADisplayData dispData,
                                        HYAOLAPDataCell cell) {
    Font defaultFont;
    Font temp = sheetData.getCellLabel().getFont();
    if (temp != null) {
      defaultFont = temp;
    }
    else {
      defaultFont = Font.decode("Dialog");
    }

    Map attrs = defaultFont.getAttributes();

    Color tcolor =  sheetData.getCellLabel().getColor();
    if (tcolor != null)
      attrs.put(TextAttribute.FOREGROUND, tcolor);
    else {
      // This is the foreground left by setDefaults: selection or table color when a table is
      // given.
      attrs.put(TextAttribute.FOREGROUND, label.getForeground() );
    }

    temp = (Font) ( (HYAOLAPPropertiedObject) cell.getCell()).getPropertyObject("FONT", null);
    if (temp != null) {
      setTextFont(label,temp);
    }
    else {
      temp = new Font(attrs);
      setTextFont(label,temp);
    }
    Color tempcolor = null;
    Color neg = dispData.getNegFormatColor();

    // The font's FOREGROUND is used unless the negative color is exactly red and the value is
    // negative; e.g. -5 with a red setting is drawn red.
    if ((neg.getRGB() != Color.red.getRGB()) || !(cell.getCell().getValueAsDouble() < 0)) {
      tempcolor = (Color)temp.getAttributes().get(TextAttribute.FOREGROUND);
    }
    else {
      tempcolor = neg;
    }
    setTextColor(label,tempcolor);
  }

  protected static void doFontOptions(HYALinkLabel label, HYASpreadsheetData sheetData, HYADisplayData dispData,
                                      HYAOLAPDataCell cell) {

    // Keeps the current background when the sheet defines no cell back color.
    label.setBackground(sheetData.getCellBackColor() != null ?
                        sheetData.getCellBackColor() : label.getBackground());

    setTextDefaults(label,sheetData,dispData,cell);

    // These read back what setTextDefaults just put on the label, so setting them again leaves
    // them unchanged.
    Font f = getTextFont(label);
    Color	color = getTextColor(label);

    label.setForeground(color);
    label.setFont(f);

    HYAOLAPCell daCell = cell != null ? (HYAOLAPCell) cell.getCell() : null;
    // Missing cells shown with replacement text use the text alignment; every other cell uses the
    // data alignment.
    int align = (daCell == null || (daCell.getMissing() && dispData.getReplaceWithText())) ?
                sheetData.getAlignTextType() :
                sheetData.getAlignDataType();

    // 0 = left, 1 = center, 2 = right
    switch (align) {
      case 0:
        label.setHorizontalAlignment(label.LEFT);
        break;
      case 1:
        label.setHorizontalAlignment(label.CENTER);
        break;
      case 2:
        label.setHorizontalAlignment(label.RIGHT);
        break;
      // Any value other than 0, 1 or 2 falls back to left alignment.
      default:
        label.setHorizontalAlignment(label.LEFT);
    }
  }

  /**
   * <overloads>
   *  <p>User settings with regards to visuals with
   *     regards to format and banding.
   *  <p>
   *  @param label
   *  @param sheetData
   *  @param displayData
   *  @param cell
   *  @param row
   *  @param col
   *  <p>
   * </overloads>
   */
  protected static void doUserSettings(HYALinkLabel label, HYASpreadsheetData sheetData,
                                       HYADisplayData displayData, HYAOLAPDataCell cell,
                                       int row, int col) {

    // sGetTableCellRendererComponent substitutes default settings before calling, so this check
    // only matters for other callers.
    if (sheetData != null) {

      // Opacity follows the transparency setting; banding and bgCOLOR can make the label opaque
      // again.
      label.setOpaque(!sheetData.getShowTransparent());

      doFontOptions(label, sheetData, displayData, cell);
      doBanding(label, sheetData, cell);
    }
  }

  /**
   * <overloads>
   *  <p>Changes cell to background user defined
   *     traffic lighting color.
   *  <p>
   *  @param label
   *  @param cell
   *  <p>
   * </overloads>
   */
  protected static void doTrafficLighting(HYALinkLabel label, HYAOLAPDataCell cell) {
    if ( (label.getBackground() == null)) {
      return;
    }

    HYAOLAPPropertiedObject obj = (HYAOLAPPropertiedObject)
                                  (cell != null ? cell.getCell() : null);

    // bgCOLOR holds a color as a decimal int string; the default is the current background's RGB,
    // so an absent property changes nothing.
    String str = obj.getProperty("bgCOLOR",
                                 Integer.toString(label.getBackground().getRGB()));

    // A bgCOLOR different from the current background forces opacity so it is painted.
    if (str.compareTo(Integer.toString(label.getBackground().getRGB())) != 0) {
      label.setOpaque(true);
    }

    int iColor = 0;
    try {
      iColor = new Integer(str).intValue();
    }
    catch (Exception e) {
      // Text that is not an integer keeps the current background and is logged.
      iColor = label.getBackground().getRGB();
      HYAUtil.logException(e);
    }

    // The high byte is alpha: "-65536" (0xFFFF0000) is applied, while "16711680" (0x00FF0000) has
    // alpha 0 and is skipped.
    Color newColor = new Color(iColor, true);
    if (newColor.getAlpha() > 0) {
      label.setBackground(new Color(iColor, true));
    }
  }

  /**
   * <overloads>
   *  <p>Returns true if link exists in specific cell.
   *  <p>
   *  @param cell
   *  @return boolean variable flagging a link
   *  <p>
   * </overloads>
   */
  protected static boolean babelFishLinkExists(HYAOLAPDataCell cell) {
    boolean exists = false;

    HYAOLAPCell dataCell = cell != null ? (HYAOLAPCell) cell.getCell() : null;
    // True when the inner cell has a DTOCellBabelFishList property object.
    exists = dataCell.getPropertyObject("DTOCellBabelFishList", null) != null;

    return exists;
  }

  protected static void setDefaults(HYALinkLabel label,
                                    HYAOLAPTable table,
                                    boolean isSelected,
                                    boolean hasFocus,
                                    int row,
                                    int column) {
    // Font.getFont reads a font from the system property named Dialog, and returns null when none
    // is set.
    label.setFont(Font.getFont("Dialog"));

    // Perform default color flagging...
    if (table != null) {
      if (isSelected) {
        label.setForeground(table.getSelectionForeground());
        label.setBackground(table.getSelectionBackground());
      }
      else {
        label.setForeground(table.getForeground());
        label.setBackground(table.getBackground());
      }
    }

    if (hasFocus) {
      label.setBorder(UIManager.getBorder(
          "Table.focusCellHighlightBorder"));

      // Focus colors replace selection or table colors only on editable cells of a given table.
      if (table != null && table.isCellEditable(row, column)) {
        label.setForeground(UIManager.getColor(
            "Table.focusCellForeground"));
        label.setBackground(UIManager.getColor(
            "Table.focusCellBackground"));
      }
    }
    else {
      label.setBorder(noFocusBorder);
    }

    // Opaque by default so the background is painted; doUserSettings may turn this off.
    label.setOpaque(true);
  }

  /**
   * <overloads>
   *  <p>Creation of static interface to acquire
   *     HYALinkLabel.
   *  <p>
   *  @param props
   *  @param disp
   *  @param table
   *  @param value
   *  @param isSelected
   *  @param hasFocus
   *  @param row
   *  @param column
   *  @return HYALinkLabel
   *  <p>
   * </overloads>
   */
  public static HYALinkLabel sGetTableCellRendererComponent(HYASpreadsheetData props,
      HYADisplayData disp,
      HYAOLAPTable table,
      Object value, boolean isSelected,
      boolean hasFocus, int row, int column) {

    // Missing settings are replaced by default objects so later steps can read them.
    if(props == null) {
      props = new HYASpreadsheetData();
    }
    if(disp == null) {
      disp = new HYADisplayData();
    }
    // A new label per call, so no attribute carries over from one cell to the next.
    HYALinkLabel label = new HYALinkLabel();

    setDefaults(label,table,isSelected,hasFocus,row,column);

    HYAOLAPDataCell cell = (HYAOLAPDataCell) value;

    doUserSettings(label, props, disp, cell, row, column);
    doTrafficLighting(label, cell);

    setValue(label, disp, cell);
    // Sets the link indicator after the text: on when the cell has a babel fish list or its lro
    // property is true.
    label.setIndicator(doLinkIndicator(cell));

    return label;
  }

  /**
   * <overloads>
   *  <p>Implementatio of interface to acquire HYALinkLabel.
   *  <p>
   *  @param table
   *  @param value
   *  @param isSelected
   *  @param hasFocus
   *  @param row
   *  @param column
   *  @return HYALinkLabel
   *  <p>
   * </overloads>
   */
  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected, boolean hasFocus,
                                                 int row, int column) {
    // The table must be an HYAOLAPTable; both settings objects come from its owner on every call.
    HYAOLAPTable m_table = (HYAOLAPTable) table;

    return sGetTableCellRendererComponent(m_table.getOwner().getUserSettings(),
                                          m_table.getOwner().getDataSource().getCSCache().getUserProps().getUserSettings().getDisplayData(),
                                          m_table, value, isSelected, hasFocus, row, column);
  }

  /**
   * <overloads>
   *  <p>API For acquiring the rendered cell and its
   *     visual properties.
   *  <p>
   *  @param cell
   *  @param props
   *  @param disp
   *  @param isSelected
   *  @param hasFocus
   *  @param row
   *  @param column
   *  @return HYALinkLabel
   *  <p>
   * </overloads>
   */
  public static HYALinkLabel getRenderedLabel(HYAOLAPDataCell cell,
                                              HYASpreadsheetData props,
                                              HYADisplayData disp,
                                              boolean isSelected,
                                              boolean hasFocus,
                                              int row,
                                              int column) {

    HYALinkLabel label = null;

    // A null cell or a negative row or column gives null; otherwise the cell is rendered without a
    // table, so no selection colors are applied.
    if (cell != null && (row >= 0 && column >= 0))
      label = sGetTableCellRendererComponent(props, disp, null,
                                             cell, isSelected, hasFocus, row, column);

    return label;
  }

  /**
   * <overloads>
   *  <p>Checks for either babel fish and/or linked reporting object property.
   *  @param cell
   *  @return boolean indicating existence of link
   *  <p>
   * </overloads>
   */
  public static boolean doLinkIndicator(HYAOLAPDataCell cell) {
    boolean retEnabled = babelFishLinkExists(cell);

    if(retEnabled) return retEnabled;

    // The lro property is read as a boolean with "false" as its default.
    return ((HYAOLAPPropertiedObject)cell.getCell()).getPropertyAsBoolean("lro","false");
  }
}
