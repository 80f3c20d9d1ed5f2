package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.util.StackedIcon;
import com.brinera.analyzer.olap.common.CellSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.PropertySet;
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
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer that wraps long text into lines drawn by a StackedIcon. The arguments of the
 * last render are kept so that resizing can re-render with them.
 */
public class WrappedTableCellRenderer extends JLabel implements TableCellRenderer {
    HYASpreadsheetData mySSProps=null;    
    JTableHeader           header=null;
    HYAOLAPTable                 myTable;
    
    //previous table rendering properties
    Object  myValue;
    /**
     * Arguments of the last getTableCellRendererComponent call, replayed by setBounds and
     * setPreferredSize.
     */
    boolean myIsSelected;
    boolean myHasFocus;
    int     myRow;
    int     myCol;

	/**
	 * header and myTable stay null until the first render. A render with a null table then uses a
	 * fresh JTableHeader and, unless set earlier, the default look-and-feel.
	 */
	public WrappedTableCellRenderer() {
		super();
	}

    /**
     * Constructor WrappedTableCellRenderer
     */
    public WrappedTableCellRenderer(JTable table) {
        super();
        header = table.getTableHeader();
        setOpaque(true);
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        setHorizontalAlignment(SwingConstants.CENTER);
        setForeground(header.getForeground());
        setBackground(header.getBackground());
        setFont(header.getFont());
    }

  
  /**
   * Trap resizing actions and recompute wrapping of text
   */
    public void setBounds( int a, int b, int c, int d ) {
        // Re-rendering after every resize recomputes the wrapping for the new width.
        super.setBounds(a,b,c,d);
        this.getTableCellRendererComponent(myTable,myValue,myIsSelected,myHasFocus,myRow,myCol); 
    }
    
    /**
     * Trap resizing actions and recompute wrapping of text
     */
    public void setBounds( Rectangle r ) {
        super.setBounds(r);
        this.getTableCellRendererComponent(myTable,myValue,myIsSelected,myHasFocus,myRow,myCol);
    }

    /**
     * Trap resizing actions and recompute wrapping of text
     */
    public void setPreferredSize(Dimension d) {
        super.setPreferredSize(d);
        this.getTableCellRendererComponent(myTable,myValue,myIsSelected,myHasFocus,myRow,myCol);
    }

    
    //Implementation of the TableCellRenderer interface.
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, 
                                                   int row, int column)  {
        
        
        //Register and extract spreadsheet lookup provider
        if (table!=null)
        {
            // The table must be an HYAOLAPTable; any other JTable fails this cast.
            myTable = (HYAOLAPTable)table;
            mySSProps = myTable.getScreen().getSpreadsheetLookAndFeel();
        }
        // With a null table the previous settings are kept; a default is created only when none
        // was ever set.
        if (mySSProps==null)
        {
            mySSProps = new HYASpreadsheetData();
        }

        //Ensure this class has a header
        if (table!=null && 
            table.getTableHeader()!=null){
            header = table.getTableHeader();
        } else {
            header = new JTableHeader();
        }
        
        //save rendering argument
        myValue = value;
        myIsSelected = isSelected;
        myHasFocus = hasFocus;
        myRow = row;
        myCol = column;

        //----------------------------------------
        // Spreadsheet Look and Feel setup
        //----------------------------------------
        setForeground( mySSProps.getHeaderStyle().getForeground()!=null?
                            mySSProps.getHeaderStyle().getForeground():header.getForeground());
        setBackground(mySSProps.getHeaderBackground()!=null?
                            mySSProps.getHeaderBackground():header.getBackground() );
        setFont(      mySSProps.getHeaderStyle().getFont()!=null?
                            mySSProps.getHeaderStyle().getFont():header.getFont());
        setBorder( mySSProps.isHeaderBorderVisible() ? 
                            UIManager.getBorder("TableHeader.cellBorder") : null);
        setOpaque(!mySSProps.isTransparent() );


        //----------------------------------------
        // Set tooltip text and adjust for fonts
        //----------------------------------------
        String txt = "";
        String tip = "";
        Object font = null;
        Object color = null;
        if (value!=null)
        {
            if (value instanceof Member)
            {
                Member m = (Member)value;
                txt = m.getDisplayName();        //display name first
                // Members of type 1 display their display name, but their tooltip uses the main
                // name.
                if (m.getMemberType()==1)       //use main name for tooltip for this member type
                {
                    tip = ((Member)value).getName();
                }
                else
                {
                    tip = m.getDisplayName();
                }
                
                //look for formatting in properties
                font = m.getProperty("FONT",null);
            }
            else if (value instanceof String)
            {
                txt = (String)value;
                tip = txt;
                // findCellByText returns a Member, searched by display name down this column of
                // the screen data.
                PropertySet pset = findCellByText(txt,column);
                if (pset!=null)
                {
                    //for crosstabs, use the tuple properties tooltip
                    CellSelection tup = (CellSelection)pset.getProperty("TUPLE_HEADER",null);
                    if (tup!=null)
                    {
                        tip = tup.getDescription();
                    }
                    else
                    {
                        tip = txt;
                    }
                    
                    font = pset.getProperty("FONT",null);
                }
            }
            //finally apply font changes above
            if (font!=null)
            {
                Font fnt = (Font)font;
                // The text colour comes from the font's FOREGROUND attribute. When that attribute
                // is absent, the foreground set above is kept.
                Color clr = (Color)fnt.getAttributes().get(TextAttribute.FOREGROUND);
                setFont(fnt);
                setForeground(clr!=null?clr:getForeground());
            }
        }

        //----------------------------------------
        // Compute text wrapping for long values
        //----------------------------------------
        if (column>=0)
        {
            //set text width
            int columnWidth=600;
            if (!(myTable==null || 
                  myTable.getColumnModel().getColumnCount()<=column))
            {
                columnWidth = myTable.getColumnModel().getColumn(column).getWidth();
            }
    
            // A scratch label with the same font measures candidate lines, so measuring never
            // changes this label's own text.
            JLabel l = new JLabel(); // used to compute Split string
            l.setFont(this.getFont());
            ArrayList alstr = wrapText(l,txt,columnWidth);
            String[] strs = new String[alstr.size()];
            for (int i=0;i<alstr.size();i++)
            {
                strs[i] = (String)alstr.get(i);
            }
            
           //----------------------------------------
           // Set Text and Icon and compute the icon
           //----------------------------------------
            setText(null); //reset text
            setIcon(new StackedIcon(strs,this.getFont(),getForeground(),mySSProps.getTextAlignment()));
        }
        else
        {
            setIcon(null);
            setText(txt);
        }

        //----------------------------------------
        // Vertical/Horizontal Alignment Properties
        //----------------------------------------
        setHorizontalAlignment(SwingConstants.CENTER);

        //----------------------------------------
        // Add tipText
        //----------------------------------------
        this.setToolTipText(tip);
        
        return this;
    }

    /** 
     * Check if text fits in the specified width
     */
    private boolean fitsWidth(JLabel l, String str, int width) {
        l.setText(str);
        // A line fits only when its preferred width plus a 10-pixel margin is strictly below the
        // width. With width 100, an 89-pixel line fits and a 90-pixel line does not.
        return (l.getPreferredSize().width+10) < width;
    }

    /**
     * Tries to split the string in two pieces. First finds a good split
     * position by looking for a separator character, then tries to split before
     * the end of the string and as last resort splits after each character.
     */
    private ArrayList splitTextWords( JLabel l, ArrayList parts, String str, int width) {
        // Scans from the second-to-last character down to index 1, so a separator at either end is
        // never used. The separator stays with the first part before trimming: "Net Sales" gives
        // "Net" and "Sales" if "Net " fits.
        if (str.length()>1) {
            for (int i=str.length()-2; i>0; i--) {
                char c = str.charAt(i);
           
                if (c==' ' || c=='-' || c=='.' || c=='/' || c=='\\' || 
                    c=='&' || c=='_') {
                    if (fitsWidth(l, str.substring(0, i+1), width)) {
                        parts = new ArrayList();
                        parts.add(str.substring(0, i+1).trim());
                        parts.add(str.substring(i+1).trim());
                        return parts;
                    }                    
                }
            }
            // Without a usable separator, the longest fitting prefix is taken, leaving at least
            // one character on each side.
            for (int i=str.length()-1; i>0; i--) {
                if (fitsWidth(l, str.substring(0, i), width)) {
                    parts = new ArrayList();
                    parts.add(str.substring(0, i));
                    parts.add(str.substring(i));
                    return parts;
                }
            }
        }    
        // Last resort: one character per line, so "AB" becomes "A" and "B". This is also reached
        // for empty and single-character strings.
        parts = new ArrayList();
        for (int i=0; i<str.length(); i++) {
            parts.add(str.substring(i,i+1));
        }    
        return parts;
    }
    
    /** 
     * Splits the text into lines that fit in the specified width
     */
    private ArrayList wrapText(JLabel l, String str, int width) {    
        ArrayList parts = null;
        // Text that fits becomes a single trimmed line.
        if (fitsWidth(l, str, width)) {
            parts = new ArrayList();
            parts.add(str.trim());    
        } else {
            parts = splitTextWords(l, parts, str.trim(), width);
            // Only a two-part split recurses on the remainder, and each remainder is shorter, so
            // the recursion ends. The per-character fallback is returned as it is.
            if (parts.size()==2) {
                ArrayList restParts = wrapText(l, (String)parts.get(1),width);
                parts.remove(1);    
                parts.addAll(restParts);
            }
        }    
        return parts;
    }

   protected Member findCellByText(String txt, int column)
   {
       if (myTable==null){
           return null;
       }
       Member m = null;
       try {
        Object[][] data = myTable.getScreen().getData();
        int r=0;
        boolean done=false;
        // The loop stops only on a match. Running past the last row throws
        // ArrayIndexOutOfBoundsException and yields null. Null or non-Member cells throw other
        // exceptions, which are logged and also yield null.
        while (!done)
        {
            Member candidate = (Member)data[r][column];
            if (candidate.getDisplayName().equals(txt))
            {
                m = candidate;
                done=true;
            }
            r++;
        }
        
       } catch (ArrayIndexOutOfBoundsException ex){
           //return null if cannot get OLAP cube info
           m = null;
       } catch (Exception ex) {
           HYAUtil.logException(ex);
       }
       return m;
   }
}
