/*
 * Renders OLAP table column headers as JLabels styled from the owning spreadsheet's user settings,
 * falling back to the table header's colors and a Dialog font. Each render stores its arguments so
 * the overridden setBounds and setPreferredSize can replay it when the label's size changes. Text
 * and tooltip come from a member object directly, or, for a plain string, from a member found by
 * display name in the owner's down-members grid for that column. Text wider than its column is
 * broken into lines and drawn as a MultiLineIcon, which is cached class-wide by text, font and
 * width.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.util.MultiLineIcon;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.font.TextAttribute;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * This class is intended to provide a rich Hyperion specific alternative renderer to the default
 * renderer used for column headers.  
 */
public class HYAColHeaderRenderer extends JLabel implements TableCellRenderer {

  /**
   * Shared by every instance: maps text plus font string plus column width to the wrapped icon
   * built for it, so repeated renders of the same header skip the line-breaking loop; entries are
   * only added, never removed.
   */
  private static Hashtable widthBasedRendererHash = new Hashtable();

  HYASpreadsheetData mySSProps = null;
  JTableHeader header = null;
  HYAOLAPTable myTable;
  Object myValue;
  boolean myIsSelected;
  boolean myHasFocus;
  int myRow, myCol;

  public HYAColHeaderRenderer() {
  }

  /**
   * The table must already have a header, because its colors and font are read from it here.
   */
  public HYAColHeaderRenderer(JTable table) {
    header = table.getTableHeader();
    setOpaque(true);
    setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    setHorizontalAlignment(SwingConstants.CENTER);
    setForeground(header.getForeground());
    setBackground(header.getBackground());
    setFont(header.getFont());
  }

  /**
   * Replays the last render with the stored arguments, so the wrap decision, which depends on
   * getBounds, is redone for the new size.
   */
  public void setBounds(int x, int y, int w, int h) {
    super.setBounds(x, y, w, h);
    this.getTableCellRendererComponent(myTable, myValue, myIsSelected, 
                                       myHasFocus, myRow, myCol);
  }

  /**
   * Same replay as the four-argument form.
   */
  public void setBounds(Rectangle rectangle) {
    super.setBounds(rectangle);
    this.getTableCellRendererComponent(myTable, myValue, myIsSelected, 
                                       myHasFocus, myRow, myCol);
  }

  /**
   * Replaying re-measures the text, because the wrap test reads getPreferredSize.
   */
  public void setPreferredSize(Dimension d) {
    super.setPreferredSize (d);
    this.getTableCellRendererComponent(myTable, myValue, myIsSelected, 
                                       myHasFocus, myRow, myCol);
  }

  public Component getTableCellRendererComponent(JTable tableComp, 
                                                 Object objectValue,
                                                 boolean isSelected, 
                                                 boolean hasFocus, int row, 
                                                 int col) {
    // A non-null table must be an HYAOLAPTable, or the cast fails; with a null table, as from
    // getRenderedLabel, the previous table and settings are kept.
    if (tableComp != null) {
      myTable = (HYAOLAPTable)tableComp;
      mySSProps = myTable.getOwner().getUserSettings();
    }

    // Default settings are used when the owner has none or no table was ever given.
    if (mySSProps == null) {
      mySSProps = new HYASpreadsheetData();
    }

    if (tableComp != null && tableComp.getTableHeader() != null) {
      header = tableComp.getTableHeader();
    } else {
      // A fresh header supplies default colors when there is no table header to copy from.
      header = new JTableHeader();
    }

    // set the instance vars for the paint call
    myValue = objectValue;
    myIsSelected = isSelected;
    myHasFocus = hasFocus;
    myRow = row;
    myCol = col;

    // Set background, etc colors
    setForeground(mySSProps.getHeaderLabel().getColor() != null ? 
                    mySSProps.getHeaderLabel().getColor() : 
                    header.getForeground());
    setBackground(mySSProps.getHeaderBackColor() != null ? 
                    mySSProps.getHeaderBackColor() : header.getBackground());
    setFont(mySSProps.getHeaderLabel().getFont() != null ? 
                    mySSProps.getHeaderLabel().getFont() :  Font.decode("Dialog") );
                    
    // Make border adjustments to deal with gridlines setting
    setBorder (mySSProps.getShowGridlines() ? 
                    UIManager.getBorder("TableHeader.cellBorder") : null);

    // Set opaque status
    setOpaque(mySSProps.getShowTransparent() ? false : true);

    // setup value, tooltip and color, font
    String myToolTip = "";
    String myText = "";
    Font myFont = null;
    Color myColor = null;
    if (objectValue != null) {
      if (objectValue instanceof HYAOLAPMember) {
        myText = ((HYAOLAPMember)objectValue).getDisplayName();
        // Display code 1 puts the member's name in the tooltip; any other code uses the display
        // name.
        if (((HYAOLAPMember)objectValue).getDisplayCode() == 1) {
          myToolTip = ((HYAOLAPMember)objectValue).getName();
        } else {
          myToolTip = ((HYAOLAPMember)objectValue).getDisplayName();  
        }
        // A FONT property on the member overrides the settings font applied above.
        myFont = (Font)((HYAOLAPPropertiedObject)objectValue).
                           getPropertyObject("FONT", null);
      } else if (objectValue instanceof String) {
        myText = (String)objectValue;
        myToolTip = (String)objectValue;
        // Looks up the member under this column whose display name equals the string, to get its
        // full header and its font.
        HYAOLAPMember mbr = this.findMbrbyValue((String)objectValue, col);
        // A member that cannot be found is tolerated; the text is already known
        if (mbr != null){
          HYAOLAPTupleHeader tupHead = (HYAOLAPTupleHeader)
                            mbr.getPropertyObject("TUPLE_HEADER", 
                                    null);
          if (tupHead != null){
            // The unique header of the member's tuple replaces the plain text as tooltip.
            myToolTip = tupHead.getUniqueHeader();
          } else {
            myToolTip = myText;  
          }
          //-- set the font and the color (if needed) --
          myFont = (Font)mbr.getPropertyObject("FONT", null);
        }
      }
      if (myFont != null) {
        // The text color is taken from the font's FOREGROUND attribute, replacing the header-label
        // color set earlier.
        myColor = (Color)myFont.getAttributes().get(TextAttribute.FOREGROUND);
        setFont(myFont);
        setForeground(myColor);
      }
    }
    setText(myText);
    
    // wrap text that is too wide for the column into a multi-line icon
    if (col >= 0) {
      int wid = 0;
      // Column width assumed when there is no table or no matching column.
      int maxWid = 75;
      // Needed width is the preferred text width plus 10 pixels of padding, or the current bounds
      // width when that is larger.
      wid = (int)this.getPreferredSize().getWidth() + 10;

      if ((int)this.getBounds().getWidth() > wid) {
        wid = (int)this.getBounds().getWidth();
      }

      // The real column width replaces the default only when the stored column index is within the
      // column model.
      if ((myTable != null)
          && (myTable.getColumnModel().getColumnCount() > myCol)) {
        // need to handle where col is > table.getColum data
        maxWid = myTable.getColumnModel().getColumn(myCol).getWidth();
      }

      // Too wide text in column header
      if ((wid > maxWid) && ((int)this.getBounds().getWidth() <= maxWid)) {
        // check hash in case before starting wrap
        if (widthBasedRendererHash.get(myText + this.getFont().toString() + 
                                       maxWid) != null) {
          // Wrapping happens only when the text needs more than the column width while the label
          // itself is no wider than the column; on a cache hit the stored icon replaces the text
          // and the method returns early.
          this.setIcon((Icon)widthBasedRendererHash.get(myText + 
                                                        this.getFont().
                                                          toString() + 
                                                        maxWid));
          this.setText(null);
          setToolTipText(myToolTip);
          return this;
        }
        int start = 0;
        int end = 0;
        int lastSpace = -1;
        JLabel l;
        ArrayList out = new ArrayList();

        // Grows a prefix one character at a time, measuring it with a scratch label in the current
        // font plus 10 pixels; when it no longer fits, it breaks at the last space in the prefix
        // or, failing that, one character before the end. Example: if "Net Sales T" is too wide,
        // lastSpace is 9, "Net Sales" becomes a line and start moves to 9.
        for (int i = 0; i < myText.length(); i++) {
          end = i;
          String substr = myText.substring(start, end);
          l = new JLabel(substr);
          l.setFont(getFont());
          wid = (int)l.getPreferredSize().getWidth() + 10;
          l.setText(null);
          l = null;
          if (wid > maxWid) {
            lastSpace = substr.lastIndexOf(" ");

            if (lastSpace > 0) {
              // At least one space in string and not at beginning
              String strB = myText.substring(start, start + lastSpace);
              out.add(strB.trim());
              start = start + strB.length();
              // The loop's increment then moves i one past the new start, so the next prefix
              // begins at the break.
              i = start;
            } else {
              // One string for too wide length
              String strB = myText.substring(start, end - 1);
              out.add(strB.trim());
              start = start + strB.length();
              // When a forced break falls on the last character, the remainder is added here,
              // since the loop ends next.
              if (i == myText.length() - 1) {
                out.add(myText.substring(start).trim());
              }
            }

          } // end of not matching case
          else {
            // Last character reached while the prefix still fits: the rest of the text becomes the
            // final line.
            if (i == (myText.length() - 1)) {
              out.add(myText.substring(start).trim());
            }
          }
        }

        String[] sa = new String[out.size()];
        for (int j = 0; j < out.size(); j++) {
          sa[j] = (String)out.get(j);
        }

        this.setText(null);
        // Lines are drawn in the label's font and color with the settings' alignment in place of
        // the text, and the icon is cached under the same key the lookup above uses.
        this.setIcon(new MultiLineIcon(sa, getFont(), this.getForeground(),
                                       mySSProps.getAlignTextType()));
        widthBasedRendererHash.put(myText + 
                                   this.getFont().
                                     toString() + 
                                   maxWid, this.getIcon());
      } else {
        // Text fits, so any icon left from an earlier, narrower render is dropped.
        this.setIcon(null);
      }
    } else {
      // A negative column, as passed by HYAColumnGroup.getSize, never wraps, so any icon left from
      // an earlier render is cleared.
      this.setIcon(null);
    }

    setToolTipText(myToolTip);

    return this;
  }

  /**
   * Returns the rendered cell component (a JLabel).  This is intended to be used in a program
   * to set the properties of the label such the autosizing will work correctly.
   */
  public JLabel getRenderedLabel(Object objectValue,
                                 HYASpreadsheetData mySSProps,
                                 boolean isSelected, 
                                 boolean hasFocus, 
                                 int row, int col) {
    // A null value or negative indices yield null instead of a label.
    if (objectValue == null || row < 0 || col < 0) {
      return null;
    } else {
      // These settings survive the render because the null table skips reading them from an owner;
      // a null argument makes the render fall back to defaults.
      this.mySSProps = mySSProps;
      return (JLabel)getTableCellRendererComponent(null, objectValue, 
                                                   isSelected, 
                                                   hasFocus, row, col);
    }
  }

  /**
   * Finds by value.
   */
  protected HYAOLAPMember findMbrbyValue(String myValue, int col) {
    // Without a table there is no owner whose grid could be searched.
    if (myTable == null) {
      return null;
    }
    HYAOLAPMember retMbr = null;
    try {
      // Scans the given column of the owner's down-members grid from the top and stops at the
      // first display-name match. Running past the last row throws ArrayIndexOutOfBoundsException,
      // which returns null; other exceptions, such as a null or non-member cell, are logged and
      // also give null.
      Object[][] downMembers = myTable.getOwner().getDownMembers();
      int row = 0;
      boolean found = false;
      while (found == false) {
        HYAOLAPMember mbr = (HYAOLAPMember)downMembers[row][col];
        if (mbr.getDisplayName().equals(myValue)) {
          found = true;
          retMbr = mbr;
        }
        row++;
      }
    } catch (ArrayIndexOutOfBoundsException iobE) {
      return null;
    } catch (Exception e) {
      HYAUtil.logException(e);
    }
    return retMbr;
  }

} // end of class HYAColHeaderRenderer
