/*
 * Combo box of colors drawn by a ColorListCellRenderer: a 64-color palette followed by one text
 * entry that opens a color chooser. chooseColor reads the current selection and records it as the
 * current color; on the text entry it lets the user pick any color, which is appended if new and
 * then selected.
 */
package com.brinera.analyzer.gui;

import java.awt.Color;

import javax.swing.JComboBox;

/**
 * Subclass of JComboBox to display a list of colors. Basically a combo box
 * with an item renderer to view various colors.
 *
 */
public class ColorComboBox extends JComboBox {
    int[] iRGBs = null;
    Color m_currentColor = null;
    
    public ColorComboBox() {
        super();
        initialize();
    }
    
    public void initialize() {
        // Four levels per channel give 4 x 4 x 4 = 64 colors; red is the outer loop, so the first
        // item is (0,0,0), the second (0,0,128) and the last (255,255,255).
        iRGBs = new int[]{0,128,192,255};
	m_currentColor = Color.black;
        setRenderer(new ColorListCellRenderer());
        populateColors();
	// Added after the palette, so the text entry follows the 64 colors and custom colors picked
	// later are appended after it.
	addCustomEntry();
    }
    
    protected Color createColor(int r, int g, int b) { 
	return new Color(r,g,b);
    }
    
    protected void populateColors() { 
	   try { 
		for (int i=0;i<iRGBs.length;i++) { 
		    for (int j=0;j<iRGBs.length;j++) { 
			for (int k=0;k<iRGBs.length;k++) { 
			    Color tempColor = createColor(iRGBs[i],iRGBs[j],iRGBs[k]);
			    addItem(tempColor);
			}
		    }
		}
	    } catch (Exception ex) { 
		System.out.println(ex);
	    }
    }
    
    protected void addCustomEntry() { 
	addItem("Select Advanced Color ");
    }

    public Object chooseColor() { 
	Object retObject = super.getSelectedItem();
	Color newColor = null;
	// The only String item is the custom entry; the chooser opens seeded with the last chosen
	// color, and on Cancel that same color comes back and is selected again.
	if (retObject instanceof String) { 
	    ColorChooserDialog ccd = new ColorChooserDialog(getCurrentColor(), this);
	    newColor = ccd.getSelectedColor();
	    m_currentColor = newColor;
	    if (!this.containsColor(newColor)) { 
		addItem(newColor);
		super.setSelectedItem(newColor);
	    } else { 
		super.setSelectedItem(newColor);
	    }
	}
	if (retObject instanceof Color) { 
	    newColor = (Color)retObject;
	    m_currentColor = newColor;
	}
	// Null when the selected item is neither a Color nor a String, for example when nothing is
	// selected.
	return newColor;
    }
    
    protected Color getCurrentColor() { 
        return m_currentColor;
    }
    
    protected boolean containsColor(Color aColor) {
	for (int i=0;i<super.getItemCount();i++) { 
	    Object theItem = super.getItemAt(i);
	    if (theItem instanceof Color) { 
		// Color.equals compares the packed ARGB value, so a match also needs the same alpha.
		if (((Color)theItem).equals(aColor))
		    return true;
	    }
	}
	return false;
    }

}
