/*
 * Offers six fill patterns as mutually exclusive buttons, each previewing its pattern in the
 * colours of the fill passed in. Style numbers 1 to 6 map to the six buttons: setFillStyle picks
 * the button matching the fill's style at construction, and getFillStyle reads the choice back as
 * a number. refreshColors pushes new colours into both the shared fill and every preview.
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

public class HYAPatternPanel extends HYAAbstractDlgPanel implements IHYAFillPanel
{
	private ResourceBundle res=HYAResourceFactory.getBundle("com.brinera.analyzer.gui.chart.HYAResChartData");
	ButtonGroup rdGroup = new ButtonGroup();

    Insets buttonInsets = new Insets(10, 10, 10, 10);

    HYAFillRectangle btnFSlash = null;
    HYAFillRectangle btnBSlash = null;
    HYAFillRectangle btnDGrid = null;
    HYAFillRectangle btnHorizontal = null;
    HYAFillRectangle btnVertical = null;
    HYAFillRectangle btnGrid = null;
    HYAFill mFill = null;


    public HYAPatternPanel(HYAFill pFill)
    {
        try
        {
            mFill=pFill;

            jbInit();
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
        }
    }


    void jbInit() throws Exception
    {
        // Two rows of three with 5-pixel gaps; the add order puts horizontal, vertical and grid in
        // the top row and the two slashes and the diagonal grid below.
        this.setLayout( new GridLayout(2,3,5,5));
        this.setBorder( BorderFactory.createTitledBorder(res.getString("Patterns")));
        // Each button gets its own new HYAFill with a fixed style and the current colours, so the
        // previews share colours with mFill but not the object; a null mFill throws here and the
        // constructor only logs it.
        btnFSlash = new HYAFillRectangle(  new HYAFill(1, mFill.getColor1(), mFill.getColor2()));
        btnBSlash = new HYAFillRectangle(  new HYAFill(2, mFill.getColor1(), mFill.getColor2()));
        btnDGrid = new HYAFillRectangle(  new HYAFill(3, mFill.getColor1(), mFill.getColor2()));
        btnHorizontal = new HYAFillRectangle(  new HYAFill(4, mFill.getColor1(), mFill.getColor2()));
        btnVertical = new HYAFillRectangle(  new HYAFill(5, mFill.getColor1(), mFill.getColor2()));
        btnGrid = new HYAFillRectangle(  new HYAFill(6, mFill.getColor1(), mFill.getColor2()));
        this.add( btnHorizontal);
        this.add( btnVertical);
        this.add( btnGrid);
        this.add( btnFSlash);
        this.add( btnBSlash);
        this.add( btnDGrid);
        //Set all pattern button options
        for( int i = 0; i < this.getComponentCount(); i++)
        {
            Component child = this.getComponent( i);
            if( child instanceof HYAFillRectangle)
            {
                HYAFillRectangle btnRect = (HYAFillRectangle) child;
                btnRect.setVerticalTextPosition( SwingConstants.BOTTOM);
                btnRect.setVerticalAlignment(SwingConstants.BOTTOM);
                btnRect.setHorizontalTextPosition( SwingConstants.CENTER);
                btnRect.setMargin( buttonInsets);
                // Joining one ButtonGroup keeps at most one pattern selected at a time.
                rdGroup.add( btnRect);
            }
        }
        //Set initial state
        this.setFillStyle( mFill.getStyle());
	}


    public void refreshColors(Color pFillColor, Color pPatternColor)
    {
        // mFill is updated as well as the previews, so it holds the latest colours although each
        // button keeps its own fill.
        mFill.setColor1( pFillColor);
        mFill.setColor2( pPatternColor);
        //Refresh all color on buttons
        for( int i = 0; i < this.getComponentCount(); i++)
        {
            Component child = this.getComponent( i);
            if( child instanceof HYAFillRectangle)
            {
                HYAFillRectangle btnRect = (HYAFillRectangle) child;
                btnRect.setColor1( pFillColor);
                btnRect.setColor2( pPatternColor);
                // Each preview is repainted so the new colours show at once.
                btnRect.repaint();
            }
        }
    }


    private void setFillStyle( int pStyle)
    {
    	// Unknown styles fall back to the horizontal button, so a style of 0 or 7 selects
    	// horizontal, the same value getFillStyle reports.
    	switch( pStyle)
        {
            case 1:
                this.btnFSlash.setSelected(true);
                break;
            case 2:
                this.btnBSlash.setSelected(true);
                break;
            case 3:
                this.btnDGrid.setSelected(true);
                break;
            case 5:
                this.btnVertical.setSelected(true);
                break;
            case 4:
                this.btnHorizontal.setSelected(true);
                break;
            case 6:
                this.btnGrid.setSelected(true);
                break;
            default:
                 this.btnHorizontal.setSelected(true);
                break;
        }
    }


    public int getFillStyle()
    {
		// The group allows a single selection, so the test order matters only when none is
		// selected, in which case 4 is returned to match setFillStyle's fallback.
		if( btnBSlash.isSelected())
            return 2;
        if( btnFSlash.isSelected())
            return 1;
        if( btnDGrid.isSelected())
            return 3;
        if( btnHorizontal.isSelected())
            return 4;
        if( btnVertical.isSelected())
            return 5;
        if( btnGrid.isSelected())
            return 6;
        //Default
        return 4;
    }


    /**
     * Accepts without checks; the chosen style is read through getFillStyle.
     */
    public boolean onOK()
    {
        return true;
    }


    public Object getContent()
    {
       return new Object();
    }


    public void setContent(Object content)
    {
    }

}
