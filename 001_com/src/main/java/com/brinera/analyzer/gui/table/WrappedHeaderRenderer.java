/*
 * Renders table header cells as a label whose text is wrapped to the column width and drawn as a
 * MultiLineIcon. Colors, font, border and opacity come from the owning table's SpreadsheetStyle,
 * falling back to the Swing header's values, and a font stored on the header member can override
 * them. The arguments of the last render are cached in fields so setBounds and setPreferredSize
 * can rerun the render and rewrap the text after a size change. For String values the matching
 * Member is looked up in the owner's cell data for its font and tuple header tooltip.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.util.MultiLineIcon;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.font.TextAttribute;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class WrappedHeaderRenderer extends JLabel
	implements TableCellRenderer{

	/**
	 * Style of the last rendered table; a default is created only when no table has supplied one.
	 */
	SpreadsheetStyle mySSProps = null;
        JTableHeader header = null;
        
        /**
         * Last render arguments, replayed by the sizing overrides; before any render they are
         * null, false and zero.
         */
        HYAOLAPTable myTable;
        Object myValue;
        boolean myIsSelected;
        boolean myHasFocus;
        int myRow;
        int myCol;
        
	public WrappedHeaderRenderer() {
		super();
	}

    /**
     * Colors, font and border come from the table's Swing header until the first render applies
     * the spreadsheet style.
     */
    public WrappedHeaderRenderer(JTable p_table)
    {
        super();
        
        header = p_table.getTableHeader();
        
        setOpaque(true);
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        setHorizontalAlignment(CENTER);
        setForeground(header.getForeground());
        setBackground(header.getBackground());
        setFont(header.getFont());        
    }
 
    
    /**
     * Rerenders with the cached arguments so the wrapped lines follow the new size.
     */
    public void setBounds(int x, int y, int width, int height)
    {
        super.setBounds(x,y,width, height); 
            
       getTableCellRendererComponent(myTable, myValue, myIsSelected, myHasFocus, myRow, myCol);
       
    }

    public void setBounds(Rectangle rect)
    {
        super.setBounds(rect); 
        getTableCellRendererComponent(myTable, myValue, myIsSelected, myHasFocus, myRow, myCol);

    }    
    
    public void setPreferredSize(Dimension p_size)
    {
        super.setPreferredSize(p_size);
        getTableCellRendererComponent(myTable, myValue, myIsSelected, myHasFocus, myRow, myCol);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
													   boolean hasFocus, int row, int col) {
        
          if(table != null)
          {
              // The table must be an HYAOLAPTable, whose owner supplies the style and cell data; a
              // null table keeps the cached table and style but falls back to a fresh
              // JTableHeader.
              myTable = (HYAOLAPTable)table;
              mySSProps = myTable.getOwner().getSpreadsheetStyle();
          }
              
          if(mySSProps == null)
          {
              mySSProps = new SpreadsheetStyle();
          }

          if(table != null && table.getTableHeader() != null)
              header = table.getTableHeader();
          else
              header = new JTableHeader();
          
          myValue = value;
          myIsSelected = isSelected;
          myHasFocus = hasFocus;
          myRow = row;
          myCol = col;
          
          setForeground(mySSProps.getHeaderLabel().getFontColor() != null ? mySSProps.getHeaderLabel().getFontColor() : header.getForeground());
	  setBackground(mySSProps.getHeaderBackColor() != null ? mySSProps.getHeaderBackColor() : header.getBackground());
	  setFont(mySSProps.getHeaderLabel().getFont() != null ? mySSProps.getHeaderLabel().getFont() : Font.decode("Dialog"));
          setBorder(mySSProps.isShowGridlines() ? UIManager.getBorder("TableHeader.cellBorder") : null);
          setOpaque(!mySSProps.isShowTransparent());
          
          String displayName = "";
          String displayToolTip="";
          Object cellFont=null;
          Object cellForeColor=null;
              if(value != null) 
              {
                  
                  // The tooltip is the raw member name when the display code is 1, otherwise the
                  // formatted name.
                  if(value instanceof com.brinera.analyzer.olap.common.Member)
                  {
                    com.brinera.analyzer.olap.common.Member cell = 
                      (com.brinera.analyzer.olap.common.Member)value;
                    displayName = cell.getFormattedName();

                    if(cell.getDisplayCode() == 1)
                        displayToolTip = ((com.brinera.analyzer.olap.common.Member)value).getName();
                    else
                        displayToolTip =  cell.getFormattedName();
                      
                    cellFont = cell.getProperty("FONT", (Object)null);
                }
                else if(value instanceof String)
                {
                      displayName = (String)value;
                      displayToolTip = displayName;
                      // A String is matched to the Member in this column with the same formatted
                      // name, whose tuple header text becomes the tooltip and whose FONT may
                      // restyle the header.
                      com.brinera.analyzer.olap.common.PropertySet cell = findCell(displayName, myCol);
                      if(cell != null)
                      {
                          TupleHeaders value1 = (TupleHeaders)cell.getProperty("TUPLE_HEADER", (TupleHeaders)null);
                          if(value1 != null)
                              displayToolTip = value1.getHeaderText();
                          else
                              displayToolTip = displayName;
                          cellFont = cell.getProperty("FONT", (Object)null);
                      }
                }
                // A cell font overrides the style font. Its FOREGROUND attribute becomes the text
                // color; when the font carries none, the current color is kept.
                if(cellFont != null)
                {
                    Font cellfont = (Font)cellFont;
                    Color forecolor = (Color)(cellfont.getAttributes().get(TextAttribute.FOREGROUND));
                    
                    setFont((Font)cellFont);
                    if(forecolor != null)
                        setForeground(forecolor);
                    
                }

            }
            
            
          // Column headers wrap to the column's current width, or 600 pixels when the column is
          // outside the model, measured with a scratch label using this font; a negative column
          // shows plain text.
          if(col >= 0)
          {
              int width = 600;
              if(myTable != null && myTable.getColumnModel().getColumnCount() > col)
                  width = (int)myTable.getColumnModel().getColumn(col).getWidth();
              
              JLabel jl = new javax.swing.JLabel();
              jl.setFont(this.getFont());
              ArrayList a_list = wrapText(jl, displayName, width);
              String strings[] = new String[a_list.size()];
              for(int i=0; i < a_list.size(); i++)
                  strings[i] = (String)a_list.get(i);
              this.setText(null);
              this.setIcon(new MultiLineIcon(strings, getFont(), getForeground(), mySSProps.getAlignTextType()));
          }
          else
          {
              setIcon(null);
              setText(displayName);
          }
          
          setHorizontalAlignment(CENTER);      
          setToolTipText(displayToolTip);
          
          return this;
          
    }
    
    /**
     * Requires 10 pixels of slack: at a width of 100, text measuring 90 does not fit because 100
     * is not less than 100.
     */
    private boolean fitsInWidth(JLabel label, String text, int maxWidth)
    {
        label.setText(text);
        int length = label.getPreferredSize().width;

        if( (length +10) < maxWidth)
            return true;
        else
            return false;
    }
            
    /**
     * Returns two pieces when a split is found, otherwise one entry per character; the passed list
     * is ignored.
     */
    private java.util.ArrayList splitAtWordBoundary(JLabel label, java.util.ArrayList a_list, String p_text, int maxWidth)
    {
        //start from the end and take out characters until you find a good separator or a fit
        if(p_text.length() > 1)
        {
            // Scans from the second-to-last character back to index 1 and takes the rightmost
            // separator whose prefix, separator included, fits; "Net Sales" becomes "Net" and
            // "Sales" when "Net " fits.
            for(int i=p_text.length()-2; i > 0; i--)
            {
                char c = p_text.charAt(i);
                if (c == ' ' || c== '-' || c== '.' || c== '/' || c== '\\' || c== '&' || c== '_')
                {
                    if(fitsInWidth(label, p_text.substring(0, i+1), maxWidth)) 
                    {
                        a_list = new java.util.ArrayList();
                        a_list.add(p_text.substring(0, (i+1)).trim());
                        a_list.add(p_text.substring(i+1).trim());
                        return a_list;
                    } 
                }
            }
            
            // With no usable separator, the longest prefix that fits is cut at any character.
            for(int i=p_text.length()-1; i > 0; i--)
            {
                if(fitsInWidth(label, p_text.substring(0, i), maxWidth) ) 
                {
                        a_list = new java.util.ArrayList();
                        a_list.add(p_text.substring(0, i));
                        a_list.add(p_text.substring(i));
                        return a_list;
                } 
                
            }
        }
        
        // Run out of options, simply split into characters
        a_list = new java.util.ArrayList();
        // Reached for one-character text or when not even the first character fits.
        for(int i=0; i < p_text.length(); i++)
            a_list.add(p_text.substring(i,i+1));
        
        return a_list;

    }

    private java.util.ArrayList wrapText(JLabel jl, String p_text, int maxWidth)
    {
        java.util.ArrayList a_list=null;
        if(fitsInWidth(jl, p_text, maxWidth)) 
        {
            a_list = new java.util.ArrayList();
            a_list.add(p_text.trim());
        }
        else
        {
        
            a_list = splitAtWordBoundary(jl, a_list, p_text.trim(), maxWidth);
            // Only a two-piece result recurses; the remainder is always shorter than the input, so
            // the recursion ends, and a two-character fallback such as ["a","b"] recurses
            // harmlessly on its last character.
            if(a_list.size() == 2)
            {
                // Wrap the remainder recursively
                java.util.ArrayList a_list2 = wrapText(jl, (String)a_list.get(1), maxWidth);
                a_list.remove(1);
                a_list.addAll(a_list2);
            }
        }  
        
        return a_list;
        
        
    }
    
        protected com.brinera.analyzer.olap.common.Member findCell(String value, int col) {
             
            if(myTable == null)
                return null;
            
            com.brinera.analyzer.olap.common.Member cell = null;
            try
            {
                // The loop has no bound of its own: it stops at the first match, or when the row
                // index runs past the array, which returns null.
                Object cells[][] = myTable.getOwner().getCellData();
                int row = 0;
                boolean found = false;
                while(!found) 
                {
                        com.brinera.analyzer.olap.common.Member candidate = (com.brinera.analyzer.olap.common.Member)cells[row][col];
                        if(candidate.getFormattedName().equals(value))
                        {
                            cell = candidate;
                            found = true;
                        }
                        row++;
                }
                return cell;
            }
            catch(ArrayIndexOutOfBoundsException ar)
            {
                return null;
            }
            catch(Exception e)
            {
                // Other failures, such as a cell that is not a Member, are logged and yield null,
                // since cell is set only on a match.
                HYAUtil.logException(e);
            }
            return cell;
        }

}
