/*
 * Lets the user choose one of six fill patterns, each shown as a preview button painted in the
 * current two fill colors. jbInit builds one preview per style, puts them in a button group so
 * only one can be selected, and selects the one matching the given fill's style. refreshColors
 * repaints the previews when the colors change, and getFillStyle reads the chosen style back; onOK
 * and getContent carry no data.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAFill;
import com.brinera.analyzer.gui.util.HYAFillRectangle;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

public class HYAPatternPanel extends HYAAbstractDlgPanel implements IHYAFillPanel
{
    private ResourceBundle res =
              HYAResourceFactory.getBundle( "com.brinera.analyzer.gui.chart.HYAResChartData" );

    ButtonGroup rdGroup = new ButtonGroup();
    Insets      buttonInsets = new Insets( 10, 10, 10, 10 );
    HYAFillRectangle btnFSlash = null;
    HYAFillRectangle btnBSlash = null;
    HYAFillRectangle btnDGrid  = null;
    HYAFillRectangle btnHorizontal = null;
    HYAFillRectangle btnVertical = null;
    HYAFillRectangle btnGrid  = null;
    /**
     * The fill passed to the constructor, not a copy, so refreshColors also changes the caller's
     * colors; its style is read only once, in jbInit.
     */
    HYAFill          mFill = null;
    
    public HYAPatternPanel( HYAFill fill )
    {
        try
        {
            mFill = fill;
            jbInit();
        }
        catch( Exception ex )
        {
        	HYAUtil.logException( ex );
        }
    }

    void jbInit() throws Exception
    {
        // Two rows of three: the add order below, not the creation order, puts horizontal,
        // vertical and grid on top and the slash and diagonal-grid styles beneath.
        setLayout( new GridLayout( 2, 3, 5, 5 ) );
        setBorder( BorderFactory.createTitledBorder( res.getString( "Patterns" ) ) );
        // fill styles: 1 forward slash, 2 back slash, 3 diagonal grid, 4 horizontal, 5 vertical, 6 grid
        btnFSlash = new HYAFillRectangle( new HYAFill(1, mFill.getColor1(), mFill.getColor2() ) );
        // Like the line above, each preview gets its own HYAFill with the current colors, so
        // previews never share state with mFill.
        btnBSlash = new HYAFillRectangle( new HYAFill(2, mFill.getColor1(), mFill.getColor2() ) );
        btnDGrid  = new HYAFillRectangle( new HYAFill(3, mFill.getColor1(), mFill.getColor2() ) );
        btnHorizontal = new HYAFillRectangle( new HYAFill(4, mFill.getColor1(), mFill.getColor2() ) );
        btnVertical  = new HYAFillRectangle( new HYAFill(5, mFill.getColor1(), mFill.getColor2() ) );
        btnGrid  = new HYAFillRectangle( new HYAFill(6, mFill.getColor1(), mFill.getColor2() ) );

        add( btnHorizontal );
        add( btnVertical );
        
        add( btnGrid );
        add( btnFSlash );
        add( btnBSlash );
        add( btnDGrid );
        
        // Only HYAFillRectangle children are styled and grouped, which here means all six; joining
        // the ButtonGroup makes selecting one deselect the rest.
        for( int i = 0; i < getComponentCount(); i++ )
        {
            Component c = getComponent( i );
            if( c instanceof HYAFillRectangle )
            {
                HYAFillRectangle b = (HYAFillRectangle)c;
                b.setVerticalTextPosition( AbstractButton.BOTTOM );
                b.setVerticalAlignment( AbstractButton.BOTTOM );
                b.setHorizontalTextPosition( AbstractButton.CENTER );
                b.setMargin( buttonInsets );
                rdGroup.add( b );
            }
        }
        
        // Must follow the loop, since setSelected deselects the others only once the buttons are
        // in the group.
        setFillStyle( mFill.getStyle() );
    }
    
    /**
     * Updates mFill and every preview, then repaints each so the new colors show at once; the
     * selected style is left as it is.
     */
    public void  refreshColors( Color color1, Color color2 )
    {
        mFill.setColor1( color1 );
        mFill.setColor2( color2 ); 
        for( int i = 0; i < getComponentCount(); i++ )
        {
            Component c = getComponent( i );
            if( c instanceof HYAFillRectangle )
            {
                HYAFillRectangle b = (HYAFillRectangle)c;
                b.setColor1( color1 );
                b.setColor2( color2 );
                b.repaint();
            }
       }
    }
    
    private void  setFillStyle( int fillStyle )
    {
        switch( fillStyle )
        {
            case 1:
                btnFSlash.setSelected( true );
                break;
            case 2:
                btnBSlash.setSelected( true );
                break;
            case 3:
                btnDGrid.setSelected( true );
                break;
            case 4:
                btnHorizontal.setSelected( true );
                break;
            case 5:
                btnVertical.setSelected( true );
                break;
            case 6:
                btnGrid.setSelected( true );
                break;
            // Unknown styles, such as 0 or 7, fall back to horizontal, matching getFillStyle's
            // default.
            default:
                btnHorizontal.setSelected( true );
                break;

        }
    }
    
    public int  getFillStyle()
    {
        // The button group allows at most one selection, so the order of these checks does not
        // change the answer; with none selected it returns 4.
        if( btnBSlash.isSelected() )
            return 2;
        if( btnFSlash.isSelected() )            
            return 1;
        if( btnDGrid.isSelected() )         
            return 3;
        if( btnHorizontal.isSelected() )        
            return 4;
        if( btnVertical.isSelected() )          
            return 5;
        if( btnGrid.isSelected() )              
            return 6;
        return 4; 
    }
    
    /**
     * OK needs no checks; the chosen style is read through getFillStyle, and getContent returns a
     * new empty Object.
     */
    public boolean  onOK()
    {
        return true;
    }

    public Object  getContent()            
    {
        return new Object();
    }
    
    public void  setContent( Object dataValue ) 
    {
    };
}
