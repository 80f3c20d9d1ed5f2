/*
 * A Swing panel offering six fill-pattern toggle buttons in a 2 by 3 grid. Each button previews
 * its own copy of the given fill with a fixed style code from 1 to 6 and the fill's two colors.
 * The buttons share one ButtonGroup, so at most one is selected, and the constructor selects the
 * button that matches the fill's current style. refreshColors pushes new colors into the shared
 * fill and into every preview. getFillStyle maps the selected button back to its code.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAFill;
import com.brinera.analyzer.gui.util.HYAFillRectangle;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

public class HYAPatternPanel extends HYAAbstractDlgPanel implements IHYAFillPanel {
    
    //resource bundle for static strings
    private ResourceBundle res =
            HYAResourceFactory.getBundle("com.brinera.analyzer.gui.chart.HYAResChartData");
    
    ButtonGroup rdGroup = new ButtonGroup();
    /**
     * One Insets object is shared as the margin of all six buttons.
     */
    Insets buttonInsets = new Insets(10,10,10,10);

    //various fill buttons
    HYAFillRectangle btnFSlash = null;
    HYAFillRectangle btnBSlash = null;
    HYAFillRectangle btnDGrid = null;
    HYAFillRectangle btnHorizontal = null;
    HYAFillRectangle btnVertical = null;
    HYAFillRectangle btnGrid = null;
    
    /**
     * The caller's fill object itself; refreshColors changes its colors in place.
     */
    HYAFill mFill = null;
    
    public HYAPatternPanel(HYAFill fill) {
        try {
            
            mFill = fill;
            jbInit();
        }
        catch (Exception ex) {
            // Setup exceptions are printed through the debug helper and swallowed; if setup fails
            // before the buttons are built, they stay null.
            HYAUtil.DebugExceptionOut(ex);
        }
    }
    
    
    void jbInit() throws Exception {
        
        // Two rows by three columns with 5-pixel gaps; GridLayout fills the cells row by row in
        // add order, so the top row is Horizontal, Vertical, Grid and the bottom row is FSlash,
        // BSlash, DGrid.
        this.setLayout(new GridLayout(2, 3, 5, 5));     
        this.setBorder(BorderFactory.createTitledBorder(res.getString("Patterns")));
        
        //shows buttons as Horizontal, Vertical, Grid, FSlash, BSlash, DGrid
        //pattern styles: 1 FSlash, 2 BSlash, 3 DGrid, 4 Horizontal, 5 Vertical, 6 Grid
        btnFSlash = new HYAFillRectangle(new HYAFill(mFill.getXMLParserClass(),
                1, mFill.getColor1(), mFill.getColor2()));
        
        // Each button gets a new HYAFill with the same parser class and colors but its own style
        // code, so selecting a button never changes the style of mFill.
        btnBSlash = new HYAFillRectangle(new HYAFill(mFill.getXMLParserClass(),
                2, mFill.getColor1(), mFill.getColor2()));
        
        btnDGrid = new HYAFillRectangle(new HYAFill(mFill.getXMLParserClass(),
                3, mFill.getColor1(), mFill.getColor2()));
        
        btnHorizontal = new HYAFillRectangle(new HYAFill(mFill.getXMLParserClass(),
                4, mFill.getColor1(), mFill.getColor2()));
        
        btnVertical = new HYAFillRectangle(new HYAFill(mFill.getXMLParserClass(),
                5, mFill.getColor1(), mFill.getColor2()));
        
        btnGrid = new HYAFillRectangle(new HYAFill(mFill.getXMLParserClass(),
                6, mFill.getColor1(), mFill.getColor2()));
        
        add(btnHorizontal);
        add(btnVertical);
        add(btnGrid);
        
        add(btnFSlash);
        add(btnBSlash);
        add(btnDGrid);
        
        
        //set up the fill buttons
        //and add the buttons to the button group.
        for (int i = 0; i < getComponentCount(); i++) {
            
            // The instanceof guard limits setup to fill buttons. Putting them all in one
            // ButtonGroup makes selecting one clear the others.
            Component component = getComponent(i);
            
            if (component instanceof HYAFillRectangle) {
                HYAFillRectangle button = (HYAFillRectangle) component;
                button.setVerticalTextPosition(SwingConstants.BOTTOM);
                button.setVerticalAlignment(SwingConstants.BOTTOM);
                button.setHorizontalTextPosition(SwingConstants.CENTER);
                button.setMargin(buttonInsets);
                rdGroup.add(button);
            }
        }
        
        // Runs after grouping, so the initial selection is already exclusive.
        setFillStyle(mFill.getStyle());
    }
    
    /**
     * Both mFill and each button get the new colors; repaint is needed for the previews to show
     * the change right away.
     */
    public void refreshColors (Color color1, Color color2) {
        
        mFill.setColor1(color1);
        mFill.setColor2(color2);
        //update the colors of the fill buttons
        for (int i = 0; i < getComponentCount(); i++) {
            
            Component component = getComponent(i);
            
            if (component instanceof HYAFillRectangle) {
                HYAFillRectangle button = (HYAFillRectangle) component;
                button.setColor1(color1);
                button.setColor2(color2);
                button.repaint();
            }
        }
        
    }
    
    /**
     *Selects the button matching the given fill style.
     */
    private void setFillStyle(int fillStyle) {
        
        // The codes match those given to the buttons in jbInit. Any other value, such as 0 or 7,
        // selects Horizontal (4), the same fallback that getFillStyle returns.
        switch (fillStyle) {
            case 1:
                
                btnFSlash.setSelected(true);
                
                break;
                
            case 2:
                
                btnBSlash.setSelected(true);
                
                break;
                
            case 3:
                
                btnDGrid.setSelected(true);
                
                break;
                
            case 4:
                
                btnHorizontal.setSelected(true);
                
                break;
                
            case 5:
                
                btnVertical.setSelected(true);
                
                break;
                
            case 6:
                
                btnGrid.setSelected(true);
                
                break;
            default:
                btnHorizontal.setSelected(true);
        }
    }
    
    /**
     *Returns the fill style selected.
     */
    public int getFillStyle() {
                  
        // The ButtonGroup allows at most one selected button, so the checking order only matters
        // when none is selected; in that case the method returns 4.
        if (btnBSlash.isSelected()) {
            return 2;
        }
        else
            if (btnFSlash.isSelected()) {
            return 1;
        }
        else
            if (btnDGrid.isSelected()) {
            return 3;
        }
        else
            if (btnHorizontal.isSelected()) {
            return 4;
        }
        else
            if (btnVertical.isSelected()) {
            return 5;
        }
        else
            if (btnGrid.isSelected()) {
            return 6;
        }
        else
            return 4;
        
    }
    
    /**
     * Always accepts; the panel does no validation.
     */
    public boolean onOK() {
        return true;
    }
    
    /**
     * Returns a new placeholder Object; the chosen pattern is available through getFillStyle.
     */
    public Object getContent() {
        return new Object();
    }
    public void setContent(Object dataValue) {
        //not used
    }
}
