/*
 * Shows an editable pinboard. Its pins are rebuilt from the board data each time that data reports
 * a change, and they can be dragged with the mouse. A popup menu lets the user move to a child,
 * parent or starting board, or delete the board or a pin. setPinboard registers the panel as a
 * change listener so that stateChanged rebuilds the components. makePin gives every pin one shared
 * PinMouseListener, which selects the pin on press, moves it on drag and turns its screen position
 * into image coordinates. Menu actions work on selectedPin, which mousePressed sets before the
 * popup is shown, and every board switch is handed to the IHYAPinboardListener.
 */
package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.HYAPinboardScreen;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class HYAPinboardDesignPanel
extends HYAPinboardPanel
implements ChangeListener, ActionListener
{
    /**
     * Supplies the menu labels and the error and confirmation texts; PinMouseListener also reads
     * it through its panel reference.
     */
    private ResourceBundle resource 
    = HYAResourceFactory.getBundle(
                "com.brinera.analyzer.gui.pinboard.HYAResPinboardDesignPanel");
    
	/**
	 * Receives the board to show next (update) or the request to delete a board that has no
	 * previous board (delete); the navigation methods never swap boards themselves.
	 */
	IHYAPinboardListener    pbListener;
	
	/**
	 * Created by the first makePin call and shared by every pin; its drag state belongs to
	 * whichever pin was pressed last.
	 */
	PinMouseListener 		pinMouseListener;
	/**
	 * Target of all popup menu actions; set by selectPin and cleared by removePin when that pin is
	 * removed.
	 */
	HYAPin					selectedPin;
	/**
	 * One menu is shared by all pins; showPopup recomputes the enabled state of the previous and
	 * next items before each show.
	 */
	JPopupMenu				popupMenu = new HYAPopupMenu();
	JMenuItem				nextBoardMenuItem = new JMenuItem(
	                                            resource.getString("Next_PinboardMenuItem"));
	JMenuItem				prevBoardMenuItem = new JMenuItem(
	                                            resource.getString("Previous_PinboardMenuItem"));
	JMenuItem				startBoardMenuItem = new JMenuItem(
	                                            resource.getString("Starting_PinboardMenuItem"));
	JMenuItem				deleteBoardMenuItem = new JMenuItem(
	                                            resource.getString("Delete_PinboardMenuItem"));
	JMenuItem				deletePinMenuItem = new JMenuItem(
	                                            resource.getString("Delete_PinMenuItem"));

	public HYAPinboardDesignPanel(HYACSDataSource dataSource, HYAPinboardData pinboard,
					  HYAPinboardScreen pinboardScreen,
					  IHYAPinboardListener pbListener)
	{
		super(dataSource, pinboard, pinboardScreen);
		this.pbListener = pbListener;

		// Initialize Popup Menu
		nextBoardMenuItem.addActionListener(this);
	    prevBoardMenuItem.addActionListener(this);
	    startBoardMenuItem.addActionListener(this);
	    deleteBoardMenuItem.addActionListener(this);
	    deletePinMenuItem.addActionListener(this);
	    popupMenu.add(nextBoardMenuItem);
	    popupMenu.add(prevBoardMenuItem);
	    popupMenu.add(startBoardMenuItem);
	    popupMenu.add(deleteBoardMenuItem);
	    popupMenu.add(deletePinMenuItem);
	}
	
	/**
	 *	Set the Pinboard
	 */
	public void setPinboard(HYAPinboardData pbData)
	{
		// Registering means later changes to this board's data rebuild the pins through
		// stateChanged; a null board is still passed on to the superclass.
		if (pbData != null)
		{
			pbData.addChangeListener(this);
		}
		super.setPinboard(pbData);
	}

	/**
	 *	Create an HYAPin and add mouse listeners
	 *	@param pinData the pin data
	 *	@return the new pin
	 */
	protected HYAPin makePin(HYAPinData pinData)
	{
		HYAPin pin = super.makePin(pinData);
		// Any non-zero label mode of the data source passes true to getDisplayName.
		pin.setText(pinData.getDisplayName((dataSource.getLabelMode() != 0)));
		// A single listener instance can serve every pin because it reads the pin from each
		// event's source.
		if (pinMouseListener == null)
		{
			pinMouseListener = new PinMouseListener(this);
		}
		pin.addMouseListener(pinMouseListener);
		pin.addMouseMotionListener(pinMouseListener);

		return pin;
	}


	/**
	 *	Add a pin
	 *	@param pin the pin
	 */
	protected void addPin(HYAPin pin)
	{
		if (pinboard == null)
			return;
       // Only the board data is changed here; no component is added to the panel directly.
       pinboard.addPin(pin.getPinData());
	}

	/**
	 *	Remove a pin
	 *	@param pin the pin
	 */
	protected void removePin(HYAPin pin)
	{
	    if (pinboard == null)
	        return;
	    pinboard.removePin(pin.getPinData());
	    // Clearing the selection keeps later menu actions from targeting a pin whose data has been
	    // removed.
	    if (selectedPin == pin)
	    {
	        selectedPin = null;
	    }
	}

	/**
	 *	Select a pin
	 *	@param pin the pin
	 */
	protected void selectPin(HYAPin pin)
	{
		// At most one pin is selected at a time, because the previous one is unselected first; pin
		// must not be null.
		if (selectedPin != null)
			selectedPin.setSelected(false);
		pin.setSelected(true);
		selectedPin = pin;
	}

	/**
	 *	Change listener
	 */
	public void stateChanged(ChangeEvent e)
	{
		// Every pin component is discarded and made again from the current board data, and a null
		// result from makePin is skipped.
		removeAll();
		if (pinboard != null)
		{
				Enumeration enumeration = pinboard.getPins().elements();
				while (enumeration.hasMoreElements())
					{
					HYAPinData pinData = (HYAPinData) enumeration.nextElement();
					HYAPin pin = makePin(pinData);
					if (pin != null)
					{
						add(pin);
					}
				}
	    }
		// Revalidate is needed so that the layout picks up the components added after removeAll.
		revalidate();
		repaint();
	}

	/**
	 *	Handle action event
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object obj = e.getSource();
		if (obj == nextBoardMenuItem)
		{
			doNextBoard(selectedPin);
		}
		else if (obj == prevBoardMenuItem)
		{
			doPrevBoard(selectedPin);
		}
		else if (obj == startBoardMenuItem)
		{
			doStartBoard(selectedPin);
		}
		else if (obj == deleteBoardMenuItem)
		{
			doDeleteBoard(selectedPin);
		}
		else if (obj == deletePinMenuItem)
		{
			doDeletePin(selectedPin);
		}
	}

	/**
	 *	Go to next Pinboard
	 *	@param pin the pin
	 */
	public void doNextBoard(HYAPin pin)
	{
		if (pinboard == null)
			return;

		// A next board cached on the pin is reused. Otherwise one is built from the children of
		// the pin's member, and each child gets a pin that shares the clicked pin's image list.
		// For example, a member with three children gives a new board with three pins, named after
		// that member.
		HYAPinboardData nextBoard = pin.getNextBoard();
		if (nextBoard == null)
		{
			List children = null;
			try
			{
			    children = dataSource.getChildren(pinboardScreen, pin.getMember());
			}
			catch (HYAException ex)
			{
                // After the error dialog, children stays null, so the method returns without
                // changing boards.
                HYADialogFactory.showErrorExceptionDialog(
                        null, null,
                        resource.getString("Error_Getting_Children"), ex);
			}
			
			// A member without children leaves the display as it is.
			if (children == null || children.isEmpty())
			{
			    return;
			}
			
			Iterator iter = children.iterator();
			Vector childPins = new Vector();
			while (iter.hasNext())
			{
			    HYAOLAPMember child = (HYAOLAPMember) iter.next();
			    HYAPinData pinData = new HYAPinData(child, null, 
			                                pin.getPinData().getPinImageList(), 
			                                pinboard, null);
			    childPins.add(pinData);
			}
			
			// The new board copies the current board's display settings; the null-pin colour is a
			// new Color with the same RGB value, and the pin image list is the same object.
			nextBoard = new HYAPinboardData(
								((HYAXMLBase)pinboard).getXMLParserClass());
			nextBoard.name = pin.getMember().getName();
			nextBoard.dimName = pinboard.dimName;
			nextBoard.stretch = pinboard.stretch;
			nextBoard.hideNulls = pinboard.hideNulls;
			nextBoard.nullPinColor = pinboard.nullPinColor == null ?
									 null :
									 new Color(pinboard.nullPinColor.getRGB());
			nextBoard.pinImages = pinboard.pinImages;
			nextBoard.pins = childPins;
			// Caching the board on the pin lets repeated navigation return to the same board,
			// along with any edits made to it.
			pin.setNextBoard(nextBoard);
		}
		pbListener.update(nextBoard);
	}

	/**
	 *	Go to previous Pinboard
	 *	@param pin the pin
	 */
	public void doPrevBoard(HYAPin pin)
	{
		HYAPinboardData prevBoard = pin.getPrevBoard();
		if (prevBoard != null)
		{
			pbListener.update(prevBoard);
		}
	}

	/**
	 *	Go to home Pinboard
	 *	@param pin the pin
	 */
	public void doStartBoard(HYAPin pin)
	{
		// Walks back through the previous board of each board's first pin until none is left, and
		// shows the last board found. For example, if pin is on C with previous board B, and B's
		// first pin leads back to A, whose first pin has no previous board, then A is shown.
		// firstElement throws if a board on the way has no pins, and nothing happens when pin has
		// no previous board.
		HYAPinboardData startBoard = null;
		HYAPinboardData prevBoard = pin.getPrevBoard();
		while (prevBoard != null)
		{
			startBoard = prevBoard;
			HYAPinData p = (HYAPinData) prevBoard.getPins().firstElement();
			prevBoard = p.getPrevBoard();
		}
		if (startBoard != null)
		{
			pbListener.update(startBoard);
		}
	}

	/**
	 *	Delete the current Pinboard
	 *	@param pin the pin
	 */
	public void doDeleteBoard(HYAPin pin)
	{
		HYAPinboardData prevBoard = pin.getPrevBoard();
		if (prevBoard != null)
		{
			Iterator iter = prevBoard.getPins().iterator();
			while (iter.hasNext())
			{
				HYAPinData pinData = (HYAPinData) iter.next();
				// Matching is by identity, and only the first pin in the parent that leads to this
				// board is unlinked before the parent is shown.
				if (pinData.getNextBoard() == pinboard)
				{
					pinData.setNextBoard(null);
					break;
				}
			}
			pbListener.update(prevBoard);
		}
		else
		{
		    // Any answer other than YES, including closing the dialog, leaves the board in place.
		    int res 
		        = HYADialogFactory.showConfirmDialog(null,
		                                             this.getTopLevelAncestor(),
		                                             resource.getString("DeletingMsg"),
		                                             resource.getString("DeleteDialog_Title"),
		                                             JOptionPane.YES_NO_OPTION);
		    if (res == JOptionPane.YES_OPTION)
		    {
		        pbListener.delete(pinboard);
		    }}
	}

	/**
	 *	Delete pin
	 *	@param pin the pin
	 */
	public void doDeletePin(HYAPin pin)
	{
	    removePin(pin);
	}


	/**
	 *	Mouse listener class to move pins
	 */
	static class PinMouseListener extends MouseAdapter implements MouseMotionListener
	{

		/**
		 * Owning panel, whose board, data source, menu and menu items this listener uses; the drag
		 * state fields are declared at the end of the class.
		 */
		private final HYAPinboardDesignPanel designPanel;
        PinMouseListener(HYAPinboardDesignPanel designPanel)
		{
			this.designPanel = designPanel;
            press = new Point();
			dragging = false;
			xScale = 0;
			yScale = 0;
		}

		public void mousePressed(MouseEvent evt)
		{
			// The press point is in the pin's own coordinates, and drag offsets are measured from
			// it. Resetting the scales to 0 makes calculateScale recompute them on the next drag,
			// so the panel's current size is used.
			press = evt.getPoint();
			dragging = true;
			xScale = 0;
			yScale = 0;
			// Selection happens on every press, including a popup trigger, so the menu acts on the
			// pin that was pressed.
			designPanel.selectPin((HYAPin) evt.getSource());
			// showPopup is also called on release and click because, in Swing, the press or the
			// release can be the popup trigger depending on the platform.
			showPopup(evt);
		}

		public boolean isDragging()
		{
			return dragging;
		}

		public void mouseReleased(MouseEvent evt)
		{
			if (dragging)
			{
				designPanel.revalidate();
				dragging = false;
			}
			showPopup(evt);
		}

		public void mouseClicked(MouseEvent evt)
		{
			dragging = false;
			showPopup(evt);
		}

		public void mouseMoved(MouseEvent e)
		{
		}

		public void mouseDragged(MouseEvent e)
		{
			if (!dragging || designPanel.pinboard == null)
				return;

			HYAPin pin = (HYAPin) e.getSource();
			Point loc = pin.getLocation();
			Point pt = e.getPoint();
			// The new location is the current location plus the pointer's movement since the
			// press, with a floor of zero. For example, a pin at (100,50) pressed at (5,5) and
			// dragged to (15,2) moves to (110,47).
			pt.x = Math.max(0, loc.x + pt.x - press.x);
			pt.y = Math.max(0, loc.y + pt.y - press.y);
			// keep within the right and bottom edges
			pt.x = Math.min((int)(designPanel.getSize().getWidth() - 
			                      pin.getPreferredSize().getWidth()),
			                pt.x);
			pt.y = Math.min((int)(designPanel.getSize().getHeight() - 
			                      pin.getPreferredSize().getHeight()),
			                pt.y);
			pin.setLocation(pt);
			calculateScale();
			// The stored pin location is the image hot spot in board image coordinates: the screen
			// point plus the hot spot, insets and, for x only, the icon offset, divided by the
			// scale. For example, x 110, hot spot 8, inset 2, offset 0 and scale 2.0 give
			// (110+8+2+0)/2 = 60.
			Point hotSpot = designPanel.pinboard.getPinImage(
									pin.getPinImageIndex()).getHotSpot();
			Insets insets = pin.getInsets();
			Point pinLoc = new Point();
			pinLoc.x = (int) Math.round((pt.x + hotSpot.x + insets.left + pin.getIconOffset()) / xScale);
			pinLoc.y = (int) Math.round((pt.y + hotSpot.y + insets.top) / yScale);
			pin.setPinLocation(pinLoc);
		}

		public void calculateScale()
		{
	    	// Scales stay cached until the next press. They are 1.0 when the board has no image or
	    	// is not stretched. Otherwise they are the panel's inner size divided by the image
	    	// size; the floor of 1 covers getWidth returning -1 for an image not yet loaded. For
	    	// example, a 810x610 panel with 5-pixel insets gives 800x600, so a 400x300 image gives
	    	// scales of 2.0.
	    	if (xScale != 0 && yScale != 0)
				{
				return;
			}
	    	xScale = 1.0;
	    	yScale = 1.0;
	    	Image img = designPanel.pinboard.getImage();
			if (img != null && designPanel.pinboard.isStretch())
			{
				int imgWidth = Math.max(1, img.getWidth(null));
				int imgHeight = Math.max(1, img.getHeight(null));
				Dimension dim = designPanel.getSize();
				Insets ins = designPanel.getInsets();
				dim.width -= ins.left + ins.right;
				dim.height -= ins.top + ins.bottom;
				xScale = (double) dim.width / (double) imgWidth;
				yScale = (double) dim.height / (double) imgHeight;
			}
		}
		public void showPopup(MouseEvent evt)
		{
			if (evt.isPopupTrigger())
			{
				HYAPin pin = (HYAPin) evt.getSource();
				// The data source is asked for the member's children each time the menu opens, so
				// the next item is enabled when a cached next board exists or children are found;
				// the delete and start items are never disabled here.
				designPanel.prevBoardMenuItem.setEnabled(
						pin.getPrevBoard() != null);
				List children = null;
                try
                {
                    children = designPanel.dataSource.getChildren(
                                designPanel.pinboardScreen, pin.getMember());
                }
                catch (HYAException ex)
                {
                    // After a failed query the menu still opens, with the next item enabled only
                    // if a cached next board exists.
                    HYADialogFactory.showErrorExceptionDialog(
                            null, null,
                            designPanel.resource.getString("Error_Getting_Children"), ex);
                }
                
				designPanel.nextBoardMenuItem.setEnabled(
						pin.getNextBoard() != null || 
                        (children != null && !children.isEmpty()));
				designPanel.popupMenu.show(pin, evt.getX(), evt.getY());
			}
		}
		Point press;
		boolean dragging;
		double xScale;
		double yScale;
	}
}
