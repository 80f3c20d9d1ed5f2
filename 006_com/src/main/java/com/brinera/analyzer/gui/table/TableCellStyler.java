/*
 * Builds the CellRenderInfo for one OLAP grid data cell by running a fixed chain of static steps
 * on a new DefaultCellRenderInfo, where a later step may overwrite colors, font or opacity set by
 * an earlier one. Options and user settings give the base style, properties on the cell's CellEdit
 * refine it, and selection or focus colors are applied again near the end so they win over most
 * styling. Text, tooltip and the link flag are set last.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.util.GuiSettings;
import com.brinera.analyzer.gui.util.NumberFormatter;
import com.brinera.analyzer.olap.common.CellEdit;
import com.brinera.analyzer.olap.common.GridCell;
import com.brinera.analyzer.usersession_base.usersettings.UserSettings;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.UIManager;

public class TableCellStyler {

  public static CellRenderInfo createGridCell(GridCell gridCell,
                                              CellOptions options,
                                              UserSettings userSettings,
                                              int row,
                                              int col) {

    return createGridCellStyled(TableStyleSource.defaultSource,
                                gridCell,
                                options,
                                userSettings,
                                false,     // Not selected
                                false,     // Not focussed
                                row,
                                col);

  }

  public static CellRenderInfo createGridCellInTable(TableStyleSource styleSource,
                                                     GridCell gridCell,
                                                     CellOptions options,
                                                     UserSettings userSettings,
                                                     int row,
                                                     int col) {

    return createGridCellStyled(styleSource,
                                gridCell,
                                options,
                                userSettings,
                                false,
                                false,
                                row,
                                col);

  }

  /**
   * Returns null when styleSource or gridCell is null or row or col is negative; a null options
   * falls back to a default CellOptions. Later steps dereference userSettings, so it must be
   * non-null.
   */
  public static CellRenderInfo createGridCellStyled(TableStyleSource styleSource,
                                             GridCell gridCell,
                                             CellOptions options,
                                             UserSettings userSettings,
                                             boolean isSelected,
                                             boolean isFocussed,
                                             int row,
                                             int col) {

    // Check the context:

    if ( ( styleSource == null ) || (gridCell == null) ||
         ( row < 0 ) || ( col < 0 ) ) {
      return null;
    }

    if ( options == null ) {
      options = new CellOptions();
    }

    // Create the result
    DefaultCellRenderInfo cellRenderInfo = new DefaultCellRenderInfo();

    // Only the focus border from this first pass outlasts applyCellFormat, which replaces the
    // foreground and background next.
    applyBaseColors(cellRenderInfo,
                    styleSource,
                    isSelected,
                    isFocussed,
                    row,
                    col);

    applyCellFormat(cellRenderInfo,
                    options,
                    userSettings,
                    gridCell);

    applyFont(cellRenderInfo,
              userSettings,
              gridCell);

    applyBanding(cellRenderInfo,
                 options,
                 gridCell);

    applyBackground(cellRenderInfo,
                    gridCell);

    // Reapplying the base colors lets selection and focus colors override options, font, banding
    // and the bgCOLOR background; a negFORMAT fgCOLOR set in applyValueFormat can still replace
    // the foreground afterwards.
    if ( isSelected || isFocussed ) {
      applyBaseColors(cellRenderInfo,
                      styleSource,
                      isSelected,
                      isFocussed,
                      row,
                      col);
    }

    applyValueFormat(cellRenderInfo,
                     gridCell,
                     options.isShowUnformattedData());

    // Now the LRO/DTO link flag
    applyLinkFlag(cellRenderInfo,
                  gridCell);

    return cellRenderInfo;
  }

  protected static void applyBaseColors(CellRenderInfo cellRenderInfo,
                                        TableStyleSource styleSource,
                                        boolean isSelected,
                                        boolean isFocussed,
                                        int row,
                                        int col) {

    // Selection colors replace the source's normal colors; a focused, editable cell then takes the
    // UIManager focus colors, so there focus wins over selection.
    if (isSelected) {
      cellRenderInfo.setForeground(styleSource.getSelectionForeground());
      cellRenderInfo.setBackground(styleSource.getSelectionBackground());
    } else {
      cellRenderInfo.setForeground(styleSource.getForeground());
      cellRenderInfo.setBackground(styleSource.getBackground());
    }

    if ( isFocussed ) {
      // Set the standard border
      cellRenderInfo.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
      if ( styleSource.isCellEditable(row,col) ) {
        // Set the local cell colors
        cellRenderInfo.setForeground(UIManager.getColor("Table.focusCellForeground"));
        cellRenderInfo.setBackground(UIManager.getColor("Table.focusCellBackground"));
      }
    }

  }

  protected static void applyCellFormat(CellRenderInfo cellRenderInfo,
                                        CellOptions options,
                                        UserSettings userSettings,
                                        GridCell gridCell
                                        ) {

    cellRenderInfo.setOpaque(!options.isTransparent());
    cellRenderInfo.setForeground(options.getDataStyle().getForeground());
    cellRenderInfo.setBackground(options.getDataBackground());
    cellRenderInfo.setFont(options.getDataStyle().getFontName(),
                      options.getDataStyle().getFontStyle(),
                      options.getDataStyle().getFontSize());

    CellEdit cellEdit = gridCell.getCellEdit();

    // Negative values take this color only when it equals Color.red exactly and the value is below
    // zero; with any other setting this step leaves the foreground from the data style.
    Color color = userSettings.getNegativeColor();

    // Dynamic? Ahh, this may not be so elegant ...
    if ( color.equals(Color.red) && ( cellEdit.getValue() < 0.0d) ) {
      cellRenderInfo.setForeground(color);
    }

    // Pick right alignment.
    boolean dataDeterminedAlignment = cellEdit.hasDataAlignment() && userSettings.isDataAlignment();
    // The cell's own alignment is used only when the cell has one and the user turned data
    // alignment on. Option values map 0 to 2, 1 to 0 and 2 to 4; any other value maps to 2, as 0
    // does.
    int alignment = dataDeterminedAlignment ? options.getDataDeterminedAlignment() :
                                              options.getAlignment();
    // Map the option's alignment to the cell's alignment value.
    switch (alignment) {
      case 0:
        cellRenderInfo.setAlignment(2);
        break;
      case 1:
        cellRenderInfo.setAlignment(0);
        break;
      case 2:
        cellRenderInfo.setAlignment(4);
        break;
      default:
        cellRenderInfo.setAlignment(2);
    }
  }

  protected static void applyFont(CellRenderInfo cellRenderInfo,
                                  UserSettings userSettings,
                                  GridCell gridCell) {

    CellEdit cellEdit = gridCell.getCellEdit();

    // A FONT property on the cell overrides the data style font; without one this step changes
    // nothing.
    Font font = (Font)cellEdit.getProperty("FONT", (Object) null);

    if ( font != null ) {

      cellRenderInfo.setFont(font.getFontName(),
                        font.getStyle(),
                        font.getSize());

      // If the font has no FOREGROUND attribute this is null and is set as the foreground anyway.
      // It is skipped when the red negative rule holds, so the red set by applyCellFormat stays.
      Color color = (Color)font.getAttributes().get(TextAttribute.FOREGROUND);

      // Dynamic? Ahh, this may not be so elegant ...
      if ( userSettings.getNegativeColor().equals(Color.red) && ( cellEdit.getValue() < 0.0d) ) {
        // do nothing
      } else {
        cellRenderInfo.setForeground(color);
      }

    }

  }

  protected static void applyBanding(CellRenderInfo cellRenderInfo,
                                     CellOptions options,
                                     GridCell gridCell) {

    // Either band forces the cell opaque; when a cell is both column and row banded, the row band
    // color wins because it is set last.
    if ( options.isColumnBanding() && gridCell.getBooleanProperty("colBanded", false) ) {

      cellRenderInfo.setOpaque(true);
      cellRenderInfo.setBackground(options.getColumnBandColor());

    }

    if ( options.isRowBanding() && gridCell.getBooleanProperty("rowBanded", false) ) {

      cellRenderInfo.setOpaque(true);
      cellRenderInfo.setBackground(options.getRowBandColor());

    }

  }

  protected static void applyBackground(CellRenderInfo cellRenderInfo,
                                        GridCell gridCell) {

    // Without a current background there is nothing to compare with or fall back to, so bgCOLOR is
    // ignored.
    if ( cellRenderInfo.getBackground() == null )
      return;

    String colorDefault = Integer.toString(cellRenderInfo.getBackground().getRGB());
    // bgCOLOR holds a decimal int of ARGB bits; defaulting to the current color's value makes an
    // absent property compare equal and leave opacity alone.
    String backgroundColor = gridCell.getCellEdit().getStringProperty("bgCOLOR", colorDefault);
    if ( backgroundColor.compareTo(Integer.toString(cellRenderInfo.getBackground().getRGB())) != 0 ) {
      cellRenderInfo.setOpaque(true);
    }

    int color;
    try {
      // A value that is not a decimal int, such as an empty string, falls back to the current
      // background and is logged.
      color = (new Integer(backgroundColor)).intValue();
    } catch(Exception exc) {
      color = cellRenderInfo.getBackground().getRGB();

      HYAUtil.logException(exc);
    }

    // The true flag keeps the top byte as alpha. For example "-16776961" is 0xFF0000FF with alpha
    // 255, so it replaces the background; "255" has alpha 0 and keeps the current background,
    // though it has already made the cell opaque.
    Color bgColor = new Color(color, true);

    // Need to account for fact that we should be using
    // an ARGB background color (we are!)
    if ( bgColor.getAlpha() > 0 ) {

      cellRenderInfo.setBackground(bgColor);

    }
  }

  protected static void applyValueFormat(CellRenderInfo cellRenderInfo,
                                         GridCell gridCell,
                                         boolean showUnformattedData) {

    CellEdit cellEdit = gridCell.getCellEdit();

    // The FORMAT property, or the locale's default NumberFormat when absent, must be a
    // DecimalFormat for this cast to succeed.
    NumberFormatter nf = new NumberFormatter((DecimalFormat)cellEdit.getProperty("FORMAT",(DecimalFormat)NumberFormat.getInstance(GuiSettings.getLocale())));

    //Set foreground color if negative in report is checked
    boolean isNeg = cellEdit.getBooleanProperty("negFORMAT", false);
    // With negFORMAT set, the foreground becomes fgCOLOR, or stays as it is when that property is
    // absent; since this runs after the selection pass, it can replace selection colors.
    if (isNeg)
    {
        Color color = (Color)cellEdit.getProperty("fgCOLOR",cellRenderInfo.getForeground());
        cellRenderInfo.setForeground(color);
    }

      // String cells show their raw string as both text and tooltip, without the row and column
      // labels.
      if (cellEdit.isStringValue()){
          cellRenderInfo.setToolTipText(cellEdit.getStringValue());
          cellRenderInfo.setText(cellEdit.getStringValue());

      }
      else{
          double the_value = cellEdit.getValue();
          // The multiplier scales the value before formatting, e.g. 0.25 with multiplier "100" is
          // formatted as 25. A non-numeric multiplier throws NumberFormatException, which is not
          // caught here.
          double the_multiplier = Double.parseDouble(cellEdit.getStringProperty("multiplier", "1.0"));

          cellRenderInfo.setText(nf.format(the_value * the_multiplier));

          String tip = null;
          if ( showUnformattedData ) {
            tip = nf.format(the_value * the_multiplier);
          } else {
              tip = cellEdit.getFormattedValue();

      }

      // The tooltip is the row label, " || ", the column label, a newline, then either the same
      // scaled number or the CellEdit's own formatted value.
      cellRenderInfo.setToolTipText(gridCell.getRowHeader().getLabel()+ " || "+ gridCell.getColumnHeader().getLabel() + "\n" +tip);
  }
  }

  /**
   * Provide a means to add a flag to be used for highlighting links.
   */
  protected static void applyLinkFlag(CellRenderInfo cellRenderInfo,
                                      GridCell gridCell) {

    // A cell counts as linked when it has DTO links or the lro flag.
    cellRenderInfo.setLinked(hasDtoLinks(gridCell) || isLro(gridCell));

  }

  /**
   * Provide a means to determine if a dto link should be used.
   */
  public static boolean hasDtoLinks(GridCell gridCell) {

    // Any non-null DTOLinks value counts, whatever it holds.
    Object links = gridCell.getCellEdit().getProperty("DTOLinks", (Object) null);

    return (links != null);

  }

  public static boolean isLro(GridCell gridCell) {
    return gridCell.getCellEdit().getFlag("lro", "false");
  }

}
