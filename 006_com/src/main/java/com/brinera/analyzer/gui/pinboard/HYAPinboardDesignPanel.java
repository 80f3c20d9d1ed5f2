package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;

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
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
* This is an implementation of the abstract class <code>HYAPinboardPanel</code>.
*
*/
public class HYAPinboardDesignPanel extends HYAPinboardPanel implements
		ChangeListener, ActionListener, IHYATransmitListener {
	/**
	 * This field must stay above the menu item fields: field initializers run in textual order,
	 * and the menu items read their labels from this bundle.
	 */
	private ResourceBundle resource = HYAResourceFactory
			.getBundle("com.brinera.analyzer.gui.pinboard.HYAResPinboardDesignPanel");

	IHYAPinboardListener pbListener;
	PinMouseListener pinMouseListener;
	HYAPin selectedPin;
	JPopupMenu popupMenu = new HYAPopupMenu();
	JMenuItem nextBoardMenuItem = new JMenuItem(resource
			.getString("Next_PinboardMenuItem"));
	JMenuItem prevBoardMenuItem = new JMenuItem(resource
			.getString("Previous_PinboardMenuItem"));
	JMenuItem startBoardMenuItem = new JMenuItem((resource
			.getString("Starting_PinboardMenuItem")));
	JMenuItem deleteBoardMenuItem = new JMenuItem(resource
			.getString("Delete_PinboardMenuItem"));
	JMenuItem deletePinMenuItem = new JMenuItem(resource
			.getString("Delete_PinMenuItem"));

	public HYAPinboardDesignPanel(HYACSDataSource dataSource,
			HYAPinboardData pinboard, HYAPageManager pageMgr,
			IHYAPinboardListener pbListener) {
		super(dataSource, pinboard, pageMgr);

		this.pbListener = pbListener;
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

		// set up component names
		popupMenu.setName("name_popupMenu");
		nextBoardMenuItem.setName("name_nextBoardMenuItem");
		prevBoardMenuItem.setName("name_prevBoardMenuItem");
		startBoardMenuItem.setName("name_startBoardMenuItem");
		deleteBoardMenuItem.setName("name_deleteBoardMenuItem");
		deletePinMenuItem.setName("name_deletePinMenuItem");
	}

	/* The implementation specific to the Design Panel. */
	public void setPinboard(HYAPinboardData pinboard) {
		// remove change listener from old pinboard
		if (this.pinboard != null) {
			// Detach from the old pinboard first so the panel listens to exactly one pinboard.
			// This also matters when stateChanged passes in the same pinboard again.
			this.pinboard.removeChangeListener(this);
		}

		// add change listener to new pinboard
		if (pinboard != null) {
			pinboard.addChangeListener(this);
		}
		super.setPinboard(pinboard);
	}

	/*
	 * Design flavored make/add/remove pin methods.
	 */
	protected HYAPin makePin(HYAPinData pinData) {
		HYAPin pin = new HYAPin(pinboard.getPinImages(), pinData);

		pin.setText(pinData.getDisplayName());
		if (pinMouseListener == null) {
			// One listener instance is created lazily and shared by every pin. Its press point,
			// drag flag and scale therefore describe only the pin currently being dragged.
			pinMouseListener = new PinMouseListener(this);
		}
		pin.addMouseListener(pinMouseListener);
		pin.addMouseMotionListener(pinMouseListener);
		return pin;
	}

	protected void addPin(HYAPin pin) {
		if (pinboard == null) {
			return;
		}

		pinboard.addPin(pin.getPinData());
	}

	protected void removePin(HYAPin pin) {
		if (pinboard == null) {
			return;
		}

		pinboard.removePin(pin.getPinData());
		// Clear the selection so later popup actions never target a pin that has been removed.
		if (selectedPin == pin) {
			selectedPin = null;
		}
	}

	/**
	 * Select this pin.
	 * 
	 * @param pin
	 *            HYAPin the selected pin
	 */
	protected void selectPin(HYAPin pin) {
		if (selectedPin != null) {
			selectedPin.setSelected(false);
		}

		// pin must not be null.
		pin.setSelected(true);
		selectedPin = pin;
	}

	public void stateChanged(ChangeEvent e) {
		// Re-applies the current pinboard to rebuild the view after the data changes. Because
		// setPinboard removes the listener before adding it, this does not register the listener
		// twice.
		setPinboard(pinboard);
	}

	/**
	 * Process popup menu actions.
	 * 
	 * @param e
	 *            ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		// Every menu action works on selectedPin, which mousePressed sets before the popup is
		// shown.
		if (source == nextBoardMenuItem) {
			doNextBoard(selectedPin);
		} else if (source == prevBoardMenuItem) {
			doPrevBoard(selectedPin);
		} else if (source == startBoardMenuItem) {
			doStartBoard(selectedPin);
		} else if (source == deleteBoardMenuItem) {
			doDeleteBoard(selectedPin);
		} else if (source == deletePinMenuItem) {
			doDeletePin(selectedPin);
		}
	}

	/**
	 * Navigate to the next child pinboard for the position represented by the
	 * pin. If no pinboard exists, automatically generate a new pinboard for all
	 * children of the current position represented by pin.
	 * 
	 * @param pin
	 *            HYAPin the pin that was right-clicked on
	 */
	public void doNextBoard(HYAPin pin) {
		if (pinboard == null) {
			return;
		}

		HYAPinboardData nextboard = pin.getNextBoard();

		if (nextboard == null) {
			// automatically generate the next board for all children.
			List kids = null;
			try {
				// On failure an error dialog is shown and kids stays null, so the method returns
				// below without navigating.
				kids = dataSource.getChildren(this, pin.getMember());
			} catch (HYAException e) {
				HYADialogFactory.showErrorExceptionDialog(null, null, resource
						.getString("Error_Getting_Children"), e);
			}
			if (kids == null || kids.isEmpty()) {
				return;
			}
			Iterator it = kids.iterator();
			LinkedList pins = new LinkedList();
			while (it.hasNext()) {
				HYAOLAPMember mem = (HYAOLAPMember) it.next();
				// Each child pin copies the image list of the clicked pin.
				HYAPinData newPin = new HYAPinData(mem, null, pin.getPinData()
						.getPinImageList(), pinboard, null);
				pins.add(newPin);
			}

			// create a new pinboard
			nextboard = new HYAPinboardData();
			nextboard.name = pin.getMember().getName();
			nextboard.dimName = pinboard.dimName;
			nextboard.stretch = pinboard.stretch;
			nextboard.hideNulls = pinboard.hideNulls;
			// A null colour stays null. Otherwise the new board gets its own Color holding the
			// same RGB value.
			nextboard.nullPinColor = pinboard.nullPinColor == null ? null
					: new Color(pinboard.nullPinColor.getRGB());
			nextboard.pinImages = pinboard.pinImages;
			nextboard.pins = pins;
			// Cache the generated board on the pin, so later Next requests reuse it instead of
			// fetching the children again.
			pin.setNextBoard(nextboard);
		}

		pbListener.update(nextboard);
	}

	/**
	 * Navigate to the previous board for the position represented by the pin.
	 * 
	 * @param pin
	 *            HYAPin the pin that was right-clicked on
	 */
	public void doPrevBoard(HYAPin pin) {
		HYAPinboardData prevboard = pin.getPrevBoard();
		if (prevboard != null) {
			pbListener.update(prevboard);
		}
	}

	/**
	 * Navigate to the first pinboard of the chain of previous boards, following
	 * the first pin of each board.
	 * 
	 * @param pin
	 *            HYAPin the pin that was right-clicked on
	 */
	public void doStartBoard(HYAPin pin) {
		HYAPinboardData prev = null;
		HYAPinboardData cur = pin.getPrevBoard();

		// Walk backwards through each board's first pin. The last non-null board reached is the
		// starting board.
		while (cur != null) {
			prev = cur;
			HYAPinData curPin = (HYAPinData) cur.getPins().peek();
			if (curPin != null) {
				cur = curPin.getPrevBoard();
			} else {
				cur = null;
			}
		}

		if (prev != null) {
			pbListener.update(prev);
		}
	}

	/**
	 * In the previous board, find the pin that had navigated to this
	 * destination pinboard. Then delete the reference. Finally navigate to the
	 * previous board. Without a previous board, ask to delete the pinboard.
	 * 
	 * @param pin
	 *            HYAPin the pin that was right-clicked on
	 */
	public void doDeleteBoard(HYAPin pin) {
		HYAPinboardData prevboard = pin.getPrevBoard();

		if (prevboard != null) {
			LinkedList prevpins = prevboard.getPins();
			Iterator it = prevpins.iterator();
			while (it.hasNext()) {
				HYAPinData prevpin = (HYAPinData) it.next();
				// Compared by identity. Only the first pin linking to the current board is
				// unlinked.
				if (prevpin.getNextBoard() == pinboard) {
					prevpin.setNextBoard(null);
					break;
				}
			}
			pbListener.update(prevboard);
		} else {
			// Without a previous board this is the starting board, so deleting it needs
			// confirmation.
			int result = HYADialogFactory.showConfirmDialog(null,
					getTopLevelAncestor(), resource.getString("DeletingMsg"),
					resource.getString("DeleteDialog_Title"),
					JOptionPane.YES_NO_OPTION);
			if (result == JOptionPane.YES_OPTION) {
				pbListener.delete(pinboard);
			}
		}
	}

	/**
	 * Delete the pin.
	 * 
	 * @param pin
	 *            HYAPin the pin that was right-clicked on
	 */
	public void doDeletePin(HYAPin pin) {
		// removePin also clears the selection if this pin was selected.
		removePin(pin);
	}

	/*
	 * implements IHYATransmitListener
	 */
	public void beforeTransmit() {
		HYAGUIUtil.setTransmitCursor(this.getClass(), this);
	}

	/*
	 * implements IHYATransmitListener
	 */
	public void afterTransmit() {
		HYAGUIUtil.clearTransmitCursor(this.getClass(), this);
	}

	/**
	 * this class responds to mouse events on a pin in a pinboard, people can
	 * either select or drag the pin around this class registers itself as
	 * mouselisten and mousemotionlistener to the pins
	 */
	static class PinMouseListener extends MouseAdapter implements MouseMotionListener {
		Point press;
		boolean dragging;
		double xScale, yScale;
		private final HYAPinboardDesignPanel designPanel;

		PinMouseListener(HYAPinboardDesignPanel designPanel) {
			this.designPanel = designPanel;
			press = new Point();
			dragging = false;
			xScale = 0.0;
			yScale = 0.0;
		}

		/** called when user presses the mouse on pin */
		public void mousePressed(MouseEvent e) {
			// press is in pin coordinates. The scales are reset so each drag recomputes them
			// against the current panel size.
			press = e.getPoint();
			dragging = true;
			xScale = 0;
			yScale = 0;

			// being able to select the pin at popup
			designPanel.selectPin((HYAPin) e.getSource());
			// The pin is selected before showPopup, so menu actions target it. The popup check
			// runs on press, release and click because platforms raise the popup trigger on
			// different events.
			showPopup(e);
		}

		/** called when user releases pin after dragging */
		public void mouseReleased(MouseEvent e) {
			if (dragging) {
				// Lay the panel out again once the drag ends.
				designPanel.revalidate();
				dragging = false;
			}
			showPopup(e);
		}

		/** called when user clicks on pin */
		public void mouseClicked(MouseEvent e) {
			dragging = false;
			showPopup(e);
		}

		/** called when user moves the mouse over pin */
		public void mouseMoved(MouseEvent e) {
		}

		/** called when user drags pin */
		public void mouseDragged(MouseEvent e) {
			if (!dragging || designPanel.pinboard == null) {
				return;
			}

			HYAPin pin = (HYAPin) e.getSource();
			Point loc = pin.getLocation();
			int offsetX = pin.getPinLocationOffsetX();

			/*
			 * Compute the visual location based on the press location and the
			 * drag position.
			 */
			Point pInfo = e.getPoint();
			// loc plus the mouse delta gives the new location in panel coordinates. For example,
			// loc.x 100, press.x 10 and a drag point of 25 give 115. The lower x bound of -offsetX
			// lets the drawn part of the pin reach the left edge.
			pInfo.x = Math.max(0 - offsetX, loc.x + pInfo.x - press.x);
			pInfo.y = Math.max(0, loc.y + pInfo.y - press.y);
			/* Keep the pin inside of the designated space. */
			pInfo.x = Math.min(offsetX
					+ (int) (designPanel.getSize().getWidth() - pin
							.getPreferredSize().getWidth()), pInfo.x);
			pInfo.y = Math.min((int) (designPanel.getSize().getHeight() - pin
					.getPreferredSize().getHeight()), pInfo.y);

			/* Move the pin to its new visual location. */
			pin.setLocation(pInfo);

			calculateScale();
			Point hotSpot = designPanel.pinboard.getPinImage(
					pin.getPinImageIndex()).getHotSpot();
			Insets insets = pin.getInsets();
			Point pinPt = new Point();

			/*
			 * Calculate the relative position.
			 */
			pinPt.x = (int) Math.round((pInfo.x + hotSpot.x + insets.left + pin
					.getIconOffset())
					/ xScale);
			pinPt.y = (int) Math.round((pInfo.y + hotSpot.y + insets.top)
					/ yScale);
			pin.setPinLocation(pinPt);

			return;
		}

		private void calculateScale() {
			// check whether values are already set
			if ((xScale != 0) && (yScale != 0)) {
				return;
			}

			// A scaling of 1 is the fall through if the values don't make sense
			// or stretch isn't enabled.
			xScale = 1;
			yScale = 1;
			Image im = designPanel.pinboard.getAWTImage();
			if (im == null || designPanel.pinboard.isStretch() == false) {
				// the pinboard image or stretch is not set
				return;
			}
			// Guards against the -1 that Image returns while its width is unknown, and against
			// dividing by zero.
			int imWidth = Math.max(1, im.getWidth(null));
			int imHeight = Math.max(1, im.getHeight(null));
			Dimension panelDim = designPanel.getSize();
			Insets panelInsets = designPanel.getInsets();
			// Only the area inside the panel's insets is used for the stretched image.
			panelDim.width -= panelInsets.left + panelInsets.right;
			panelDim.height -= panelInsets.top + panelInsets.bottom;
			xScale = (double) panelDim.width / (double) imWidth;
			yScale = (double) panelDim.height / (double) imHeight;
			return;
		}

		private void showPopup(MouseEvent e) {
			if (e.isPopupTrigger()) {
				HYAPin pin = (HYAPin) e.getSource();
				// Previous is enabled only when a back link exists. Next is enabled when a board
				// is cached or the member has children, so the data source is queried on every
				// popup trigger.
				designPanel.prevBoardMenuItem.setEnabled(pin.getPrevBoard() != null);
				List kids = null;
				try {
					kids = designPanel.dataSource.getChildren(
							designPanel, pin.getMember());
				} catch (HYAException exception) {
					HYADialogFactory.showErrorExceptionDialog(null, null,
							designPanel.resource.getString("Error_Getting_Children"),
							exception);
				}

				designPanel.nextBoardMenuItem.setEnabled(pin.getNextBoard() != null
						|| (kids != null && kids.isEmpty() == false));
				designPanel.popupMenu.show(pin, e.getX(), e.getY());
			}
		}
	}
}
