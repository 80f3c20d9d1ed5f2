/*
 * Holds a tool mode, set directly or from toolbar events, and keeps the cursor in step with it:
 * default arrow in select mode, crosshair otherwise. Mouse clicks are routed through a switch on
 * the current mode.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

public class HYAFormPanel extends JPanel implements HYAToolbarListener
{
    public static final int SELECTMODE = 0;
    public static final int TEXTMODE = 1;
    public static final int GRIDMODE = 2;

    int m_mode;

public HYAFormPanel()
{
    // Assigned directly rather than through setMode, so the cursor is not set here and the panel
    // keeps its default cursor.
    m_mode = SELECTMODE;

    // Initialise the rest of the visual components.
    try
    {
        jbInit();
    }
    catch (Exception e)
    {
        HYAUtil.logException(e);
    }
}
/**
 * Does the visual initialisation for the panel.
 */
private void jbInit() throws Exception
{
    addMouseListener( new MouseAdapter()
    {
        public void mouseClicked(MouseEvent e)
        {
            this_mouseClicked( e );
        }
    } );
}

public int getMode()
{
    return m_mode;
}

public void setMode( int newMode )
{
    m_mode = newMode;
    updateCursor();
}

protected void updateCursor()
{
    switch( m_mode )
    {
        case SELECTMODE:
            setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
            break;
        // Any mode other than SELECTMODE, including values outside the three constants, gets the
        // crosshair.
        default:
            setCursor( new Cursor( Cursor.CROSSHAIR_CURSOR ) );
            break;
    }
}

public void toolSelected( HYAToolbarEvent e )
{
    // The toolbar's selection is stored unchecked, so its values must match these mode constants.
    setMode( e.getToolSelection() );
}

void this_mouseClicked( MouseEvent e )
{
    switch( m_mode )
    {
        case SELECTMODE:
            break;
        case TEXTMODE:
            break;
        case GRIDMODE:
            break;
    }
}

}
