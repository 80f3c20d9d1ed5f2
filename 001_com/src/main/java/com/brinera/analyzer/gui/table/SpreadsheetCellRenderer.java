package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.FontPreviewLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Table Header Cell Renderer. This is built on <code>FontPreviewLabel</code> and takes its
 * colors, font style and border from a <code>SpreadsheetStyle</code>.
 * @see javax.swing.table.JTableHeader
 */
public class SpreadsheetCellRenderer extends FontPreviewLabel implements
        TableCellRenderer, Serializable {

	protected SpreadsheetStyle spreadsheetLookAndFeel;
	protected static Border emptyBorder;
  private Color unselectedForeground;		// Foreground when not selected
  private Color unselectedBackground;		// Background when not selected
  
  static {
    // One 1-pixel empty border is shared by all instances.
    emptyBorder = new EmptyBorder(1, 1, 1, 1);
  }

  /**
	 * Constructor. Creates an opaque renderer with an empty border.
	 */
	public SpreadsheetCellRenderer() {
		super();
		setOpaque(true);
		setBorder(emptyBorder);
	}

	/**
	 * Constructor. Uses the given <code>SpreadsheetStyle</code>
	 */
	public SpreadsheetCellRenderer(SpreadsheetStyle spreadsheetLookAndFeel) {
		// Opacity is not set here; getTableCellRendererComponent sets it on each call from the
		// style.
		super();
		setBorder(emptyBorder);
		setSpreadsheetLookAndFeel(spreadsheetLookAndFeel);
	}

	/**
	 * @param spreadsheetLookAndFeel
	 *            The spreadsheetLookAndFeel (<code>SpreadsheetStyle</code>) to set.
	 */
	public void setSpreadsheetLookAndFeel(SpreadsheetStyle spreadsheetLookAndFeel) {
		this.spreadsheetLookAndFeel = spreadsheetLookAndFeel;
	}

  /**
   * Sets the foreground and remembers it as the unselected foreground.
   */
  public void setForeground(Color c) {
    super.setForeground(c);
    // The remembered unselected colors change only through these setters; per-cell colors go
    // through the super setters so they do not overwrite them.
    unselectedForeground = c;
  }

  /**
   * Sets the background and remembers it as the unselected background.
   */
  public void setBackground(Color c) {
    super.setBackground(c);
    unselectedBackground = c;
  }

  /**
   * Resets the colors after the look and feel changes.
   */
  public void updateUI() {
    super.updateUI();
    // Null clears both the shown and the remembered colors after a look and feel change.
    setForeground(null);
    setBackground(null);
  }

  /* The following methods are overridden as no-ops. */

  /**
   * Does nothing.
   */
  public void validate() {}

  /**
   * Does nothing.
   */
  public void revalidate() {}

  /**
   * Does nothing.
   */
  public void repaint(long tm, int x, int y, int width, int height) {}

  /**
   * Does nothing.
   */
  public void repaint(Rectangle r) { }

  /**
   * Only fires changes of the "text" property.
   */
  protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    // Strings get interned...
    if (propertyName == "text") {
       super.firePropertyChange(propertyName, oldValue, newValue);
    }
  }

  /**
   * Does nothing.
   */
  public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {}

  /**
   * Sets the <code>String</code> object for the cell being rendered to <code>value</code>.
   * @param value the string value for this cell; if value is <code>null</code> it assigns the text
   * the empty string ""
   * @see javax.swing.JLabel#setText
   */
  protected void setCellText(Object value) {
  	setText((value == null) ? "" : value.toString());
  }

  /** 
   * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent
   */
    
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
          boolean hasFocus, int row, int column) {

    if (isSelected) {
      // Super setters are called so selection and style colors do not replace the remembered
      // unselected colors.
      super.setForeground(table.getSelectionForeground());
      super.setBackground(table.getSelectionBackground());
    } else {
      super.setForeground(spreadsheetLookAndFeel.getHeaderStyle().getColor());
      super.setBackground(spreadsheetLookAndFeel.getHeaderBackground());
    }

    // The font comes from the table header, so the table must have one.
    setFont(table.getTableHeader().getFont());
    
    setCellText(value);
    
    if (spreadsheetLookAndFeel.getHeaderStyle().isBold()) {
    	super.setFontStyle(Font.BOLD);
    }
    else {
    	super.setFontStyle(Font.PLAIN);
    }
    // The header style's text replaces the value text set above; a null style text gives an empty
    // string.
    setCellText(spreadsheetLookAndFeel.getHeaderStyle().getText());
    // A transparent style makes the label non-opaque, so the table background shows through.
    setOpaque(!spreadsheetLookAndFeel.isTransparent());
    if (spreadsheetLookAndFeel.isShowBorders()) {
    	setBorder(UIManager.getBorder("TableHeader.cellBorder"));
  	}
  	else {
  		setBorder(emptyBorder);
  	}
    setHorizontalAlignment(JLabel.CENTER);

    // The same instance is returned for every cell.
    return this;
  }
  
}
