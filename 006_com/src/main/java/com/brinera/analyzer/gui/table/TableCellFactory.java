package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.olap.common.MemberSpec;
import com.brinera.analyzer.olap.common.OlapAttributeHolder;
import com.brinera.analyzer.olap.common.TupleHeader;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;

import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Permits you to create CellRenderInfo representations of Strings
 * and Dimension Headers.
 */
public class TableCellFactory {

  /**
   * Creates a data cell, whose actual contents are not known
   * until later.
   *
   * @param memberSpec the memberSpec from which to create the data cell
   * @param options the CellOptions for this cell
   *
   * @return the CellRenderInfo for this Data Cell
   */
  public static CellRenderInfo createDataCell(MemberSpec memberSpec,
                                              CellOptions options,
                                              int row,
                                              int col) {

    return createCell(TableStyleSource.defaultSource, memberSpec,options,null,row,col);

  }

  /**
   * Creates a data cell in a TableStyleSource, whose actual contents are not known until later.
   *
   * @param styleSource the TableStyleSource, providing style information
   * @param memberSpec the memberSpec from which to create the data cell
   * @param options the CellOptions for this cell
   *
   * @return the CellRenderInfo for this Data Cell
   */
  public static CellRenderInfo createDataCellInTable(TableStyleSource styleSource,
                                                     MemberSpec memberSpec,
                                                     CellOptions options,
                                                     int row,
                                                     int col) {

    return createCell(styleSource, memberSpec,options,null,row,col);

  }

  /**
   * Creates a Dimension Cell from an object.
   *
   * @param tableStyle the tablestyle to apply
   * @param cellContent the holder of the information
   * @param options the CellOptions for this cell
   * @param dims the array of dimension headers
   * @param row row
   * @param col column
   *
   * @return the CellRenderInfo for this Dimension Cell
   */
  public static CellRenderInfo createCell(TableStyleSource tableStyle, Object cellContent, CellOptions options, Object[][] dims, int row, int col) {

    if ( ( tableStyle == null ) || (cellContent == null) ||
         ( row < 0 ) || ( col < 0 ) ) {
      return null;
    }

    if ( options == null ) {
      options = new CellOptions();
    }

    CellRenderInfo cellRenderInfo = new DefaultCellRenderInfo();

    cellRenderInfo.setAlignment(0);
    cellRenderInfo.setForeground(options.getHeaderStyle().getForeground());
    cellRenderInfo.setBackground(options.getHeaderBackground());
    cellRenderInfo.setFont(options.getHeaderStyle().getFontName(),
                      options.getHeaderStyle().getFontStyle(),
                      options.getHeaderStyle().getFontSize());

    boolean Hdr = options.hasHeaderBorder();
    Border border = Hdr ? UIManager.getBorder("TableHeader.cellBorder") : null;

    cellRenderInfo.setBorder(border);
    cellRenderInfo.setOpaque(!options.isTransparent());

    String dataSortString = "";
    String stringValue = "";
    Object data = null;

    if ( cellContent instanceof MemberSpec ) {

      MemberSpec memberSpec = (MemberSpec)cellContent;

      dataSortString = memberSpec.getName();

      if ( (memberSpec.getGeneration() == 1) ) {
        stringValue = (( MemberSpec )cellContent).getDisplayName();
          } else {
        stringValue = memberSpec.getName();
      }

      data = memberSpec.getProperty("FONT", (Object) null);

    } else if ( cellContent instanceof String ) {

      dataSortString = (String)cellContent;
      stringValue = dataSortString;

      OlapAttributeHolder matchingMember = findMatchingCell( dims, dataSortString, col);

      if ( matchingMember != null ) {

        TupleHeader tupleHeader = (TupleHeader)matchingMember.getProperty("TUPLE_HEADER", (Object) null);

        if ( tupleHeader != null ) {
          stringValue = tupleHeader.getCaption();
        } else {
          stringValue = dataSortString;
        }

        // Styling for the header cells, if any.
        data = matchingMember.getProperty("FONT", (Object) null);

      } else {
        stringValue = dataSortString;
      }

    }

    if ( data != null ) {
      Font font = (Font)data;
      String fontName = font.getName();
      int fontStyle = font.getStyle();
      int fontSize = font.getSize();
      cellRenderInfo.setFont(fontName, fontStyle, fontSize);
      cellRenderInfo.setForeground((Color)font.getAttributes().get(TextAttribute.FOREGROUND));
    }

    cellRenderInfo.setText(stringValue);
    cellRenderInfo.setToolTipText(stringValue);

    return cellRenderInfo;
  }

  /**
   * Returns the MemberSpec in the 2D Array that you pass in that matches the data sort string.
   *
   */
  protected static MemberSpec findMatchingCell(Object[][] dims, String dataSortString, int col) {

    if ( dims == null )
      return null;

    MemberSpec memberSpec = null;

    try {

      int dataHdrIndex = 0;
      boolean foundIt = false;

      while (foundIt == false) {

        MemberSpec candidate = (MemberSpec)dims[dataHdrIndex][col];

        if ( candidate.getName().equals(dataSortString) ) {
          memberSpec = candidate;
          foundIt = true;
        }

        ++dataHdrIndex;
      }

    } catch (ArrayIndexOutOfBoundsException e) {
      // Ran past the last row without a match.
      memberSpec = null;
    } catch (Exception e) {
      HYAUtil.logException(e);
    }

    return memberSpec;
  }

}
