/*
 * A transparent click panel placed over a view display that adds or removes data source links
 * between that display's data source and the data source of another display. In add mode, a left
 * click over a different display with a different data source opens the link dialog, then creates
 * a link or replaces the dimension list of the existing link with the rows checked in the dialog.
 * In remove mode, the same click deletes any existing link. After every left click the panel
 * removes itself, and the display's design panel takes its place in the grandparent container.
 * paintComponent frames every display in red, black or green to show whether a link is not
 * possible, already exists, or can be added.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.dialog.HYADatasourceLinkTableModel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.usersession_base.HYADataSourceLink;
import com.brinera.analyzer.usersession_base.client.HYACSReport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 *  Title: HYADataSourceLinkFeedbackPanel
 *  Description: This panel is used to define the datasource links.
 */

public class HYADataSourceLinkFeedbackPanel extends JPanel
	implements MouseListener, MouseMotionListener
{
	HYAGUIReport guiReport;
	HYApViewDisplay viewDisplay;
	/**
	 * Holds ADD_DATASOURCE_LINKS or REMOVE_DATASOURCE_LINKS; with any other value a left click
	 * only runs the teardown at the end of mouseClicked.
	 */
	private int mode;
	public static final int ADD_DATASOURCE_LINKS = 0;
	public static final int REMOVE_DATASOURCE_LINKS = 1;

	public HYADataSourceLinkFeedbackPanel(HYApViewDisplay vDisplay,
		HYAGUIReport report, int mode)
	{
		guiReport = report;
		viewDisplay = vDisplay;
		this.mode = mode;
	}

	public HYApViewDisplay getViewDisplay()
	{
		return viewDisplay;
	}

	public void mouseMoved(MouseEvent e)
	{

	}

	public void mouseDragged(MouseEvent e)
	{

	}


	public void mouseEntered(MouseEvent e)
	{	}

	public void mouseExited(MouseEvent e)
	{ }

	public void mousePressed(MouseEvent e)
	{	}

	public void mouseClicked(MouseEvent e)
	{
		// Only left-button clicks are handled; other buttons leave the panel in place.
		if (getMode() == this.ADD_DATASOURCE_LINKS
			&& (e.getModifiers() & InputEvent.BUTTON1_MASK) ==
			InputEvent.BUTTON1_MASK)
		{
			for (int i = 0; i < guiReport.getViewDisplays().size();i++)
			{
				// The point is cloned for each display because the SwingUtilities conversions
				// change it in place; going through screen coordinates maps the click from the
				// source component into that display's coordinates, so contains() can test it.
				Point mousePt = (Point)e.getPoint().clone();
				SwingUtilities.convertPointToScreen(mousePt, (Component)e
					.getSource());

				HYApViewDisplay displayToCheck = (HYApViewDisplay)guiReport
					.getViewDisplays().get(i);
				SwingUtilities.convertPointFromScreen(mousePt, displayToCheck);

				// A hit counts only on another display whose data source is a different object
				// from this display's, which is the case painted green or black.
				if (displayToCheck.contains(mousePt) &&
					displayToCheck != getViewDisplay()
					&&
					displayToCheck.getDataSource() != getViewDisplay().getDataSource())
				{
					HYACSReport report = guiReport.getReport();
					HYADataSourceLink dsLink = report
						.getDataSourceLink(getViewDisplay().getDataSource(),
							displayToCheck.getDataSource());

					// No link exists yet for this source and target pair, so a successful dialog
					// creates one.
					if (dsLink == null)
					{
						//Bring up dialog with datasource link dimensions.
						HYAGenericAppDialog dlg =
							HYADialogFactory.MakeDatasourceLinkDialog
							(SwingUtilities
							.windowForComponent(this),
							getViewDisplay(),
							displayToCheck
							);

						dlg.show();

						if (dlg.wasSuccessful())
						{
							// Keeps the dimension name in column 1 of each row whose Boolean in
							// column 0 is true; for example, rows {true,"Year"}, {false,"Region"}
							// give ["Year"].
							ArrayList dimNames = new ArrayList();
							//Construct a DataSourceLink Object & add to Report;
							JTable dimTable = (JTable)dlg.getContentPanel()
								.getContent();

							HYADatasourceLinkTableModel dlinkModel = (
								HYADatasourceLinkTableModel)dimTable.getModel();

							for (int j = 0; j <
								dlinkModel.data.length; j++)
							{
								Boolean bool = (Boolean)dlinkModel.data[j][0];
								if (bool.booleanValue())
								{
									String dimName =
										(String)dlinkModel.data[j][1];
									dimNames.add(dimName);
								}
							}

							HYADataSourceLink dataSourceLink =
								new HYADataSourceLink();
							dataSourceLink
								.setSourceDataSource(getViewDisplay()
								.getDataSource());
							dataSourceLink.setTargetDataSource(
								displayToCheck.getDataSource());
							dataSourceLink.getLinkedDimNames().
								addAll(dimNames);
							// The new link points from this panel's display to the clicked
							// display, matching the argument order passed to getDataSourceLink.
							report.addDataSourceLink(dataSourceLink);
						}
					}
					else
					{
						//Bring up dialog with datasource link dimensions, then update linked
						//dimensions list.
						HYAGenericAppDialog dlg =
							HYADialogFactory.MakeDatasourceLinkDialog
							(
							SwingUtilities.windowForComponent(this),
							getViewDisplay(),
							displayToCheck
							);

						dlg.show();

						if (dlg.wasSuccessful())
						{
							ArrayList dimNames = new ArrayList();
							JTable dimTable = (JTable)dlg.getContentPanel()
								.getContent();

							HYADatasourceLinkTableModel dlinkModel = (
								HYADatasourceLinkTableModel)dimTable.getModel();

							for (int j = 0; j <
								dlinkModel.data.length; j++)
							{
								Boolean bool = (Boolean)dlinkModel.data[j][0];
								if (bool.booleanValue())
								{
									String dimName =
										(String)dlinkModel.data[j][1];
									dimNames.add(dimName);
								}
							}

							// Clearing before addAll replaces the selection, so dimensions
							// unchecked in the dialog are dropped from the existing link.
							dsLink.getLinkedDimNames().clear();
							dsLink.getLinkedDimNames().addAll(dimNames);
						}
					}
					// Stops at the first display that qualifies, so overlapping displays are never
					// linked in one click.
					break;
				}
			}
		}
		else
		if (getMode() == this.REMOVE_DATASOURCE_LINKS &&
			(e.getModifiers() & InputEvent.BUTTON1_MASK) ==
			InputEvent.BUTTON1_MASK)
		{
			for (int i = 0; i < guiReport.getViewDisplays().size();
				i++)
			{
				Point mousePt = (Point)e.getPoint().clone();
				SwingUtilities.convertPointToScreen(mousePt, (Component)e
					.getSource());
				HYApViewDisplay displayToCheck = (HYApViewDisplay)guiReport
					.getViewDisplays().get(i);
				SwingUtilities.convertPointFromScreen(mousePt, displayToCheck);

				if (displayToCheck.contains(mousePt) &&
					displayToCheck != getViewDisplay()
					&&
					displayToCheck.getDataSource() != getViewDisplay().getDataSource())
				{
					HYACSReport report = guiReport.getReport();
					HYADataSourceLink dsLink = report
						.getDataSourceLink(getViewDisplay().getDataSource(),
							displayToCheck.getDataSource());

					// When no link exists for the pair, the click removes nothing.
					if (dsLink != null)
					{
						//Remove link.
						report.removeDataSourceLink(dsLink);
					}
					break;
				}
			}
		}

		// Runs after either mode and whether or not a display was hit, so every left click ends
		// the link session.
		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK)
		{
			HYApViewDisplay display = getViewDisplay();
			Component contentPanel;
			Container parent;
			contentPanel = display.getDesignPanel(display.getGUIReport());
			// The design panel is first detached from its current parent and then placed in the
			// CENTER of this panel's grandparent, replacing this panel's parent.
			contentPanel.getParent().remove(contentPanel);
			parent = getParent().getParent();
			parent.remove(getParent());
			parent.add(contentPanel, BorderLayout.CENTER);
			parent.invalidate();
			parent.repaint();
			parent.validate();
			parent.repaint();
		}
	}

	public void mouseReleased(MouseEvent e)
	{ }

	public void drawFeedbackBox(Graphics g, Color color, Point p, HYApViewDisplay dis)
	{
		g.setColor(Color.black);
		g.drawRect((int)p.getX(), (int)p.getY(), dis.getWidth(), dis.getHeight());
		g.setColor(color);

		// Draws eight rectangles inset by 1 to 8 pixels inside the black outline: with i = -1 the
		// box starts at p+1 and is 2 pixels smaller, and with i = -8 it starts at p+8 and is 16
		// pixels smaller, which gives an 8-pixel coloured band.
		for (int i = -1; i >= -8; i--)
		{
			g.drawRect((int)(p.getX() - i), (int)(p.getY() - i), dis.getWidth() +
				i * 2, dis.getHeight() + i * 2);
		}
	}

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		for (int i = 0; i < guiReport.getViewDisplays().size(); i++)
		{
			HYApViewDisplay displayToCheck = (HYApViewDisplay)guiReport
				.getViewDisplays().get(i);
			HYACSReport report = guiReport.getReport();

			// getLocationOnScreen needs the display to be showing; the point is then converted
			// into this panel's coordinates so each box lines up with its display.
			Point disPos = (Point)displayToCheck.getLocationOnScreen().clone();
			SwingUtilities.convertPointFromScreen(disPos, this);

			// Red marks this panel's own display or a display with the same data source, where no
			// link is possible; black marks an existing link and green a link that can be added.
			if (displayToCheck != this.getViewDisplay()
				&& displayToCheck.getDataSource() != getViewDisplay()
				.getDataSource())
			{
				if (report.getDataSourceLink(this.getViewDisplay()
					.getDataSource(), displayToCheck.getDataSource()) != null)
				{
					drawFeedbackBox(g, Color.black, disPos, displayToCheck);
				}
				else
				{
					drawFeedbackBox(g, Color.green, disPos, displayToCheck);
				}
			}
			else
			{
				drawFeedbackBox(g, Color.red, disPos, displayToCheck);
			}

		}
	}

	/**
	 * @param mode The mode to set.
	 */
	public void setMode(int mode)
	{
		this.mode = mode;
	}

	/**
	 * @return Returns the mode.
	 */
	public int getMode()
	{
		return mode;
	}
}
