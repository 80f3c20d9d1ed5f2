/*
 * A Swing panel that keeps a drawing mode, set directly or from toolbar tool selections, and shows
 * a default cursor in select mode and a crosshair otherwise; mouse clicks go to a handler that
 * branches on the current mode.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

public class HYAFormPanel extends JPanel implements HYAToolbarListener
{
	public static final int SELECTMODE=0;
	public static final int TEXTMODE=1;
	public static final int GRIDMODE=2;

	int m_mode=SELECTMODE;

	public HYAFormPanel()
	{
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			// Setup failures are logged, not rethrown, so the panel is still built but may lack
			// click handling.
			HYAUtil.logException(e);
		}
	}
	private void jbInit() throws Exception
	{
		addMouseListener(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					this_mouseClicked(e);
				}
			});
	}

	public int getMode()
	{
		return m_mode;
	}

	public void setMode(int mode)
	{
		m_mode=mode;
		updateCursor();
	}

	protected void updateCursor()
	{
		switch(m_mode)
		{
			case SELECTMODE:
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				break;
			default:
				// Any mode other than SELECTMODE gets the crosshair, including values outside 0 to
				// 2.
				setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
		}
	}

	public void toolSelected(HYAToolbarEvent ev)
	{
		// The toolbar's selection number becomes the mode unchecked, so tool indices must line up
		// with the mode constants.
		setMode(ev.getToolSelection());
	}

	void this_mouseClicked(MouseEvent e)
	{
		switch(m_mode)
		{
			case TEXTMODE:
			{
				return;
			}
		}
	}
}
