package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.gui.util.HYAPopupMenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Composite button with a left panel that triggers a default action and a
 * right panel that pops up a drop down menu.
 * 
 */
public class HYAComboButton extends JPanel
		implements
			Action,
			MouseListener,
			PopupMenuListener {

	HYApImagePanel leftComponent;
	HYApImagePanel rightComponent;

	private boolean leftPressing = false;
	private boolean rightPressing = false;

	private JPopupMenu popupMenu;
	private boolean poppedUp = false;

	private ImageIcon rightComponentIcon;
	private ImageIcon leftComponentIcon;

	private ImageIcon leftComponentIconOver;
	private ImageIcon rightComponentIconOver;

	private ImageIcon leftComponentIconPressed;
	private ImageIcon rightComponentIconPressed;

	private ImageIcon rightComponentIconOff;
	private ImageIcon leftComponentIconOff;

	private IHYAactionList actionList;
	private boolean enabled = true;

	private JLabel label;
	private String defaultToolTipText;
	private boolean showingLabel;
	private boolean usingDefaultActions;

	/**
	 * Creates a new HYAComboButton whose left panel icons are taken from the
	 * given Action object.
	 */
	public HYAComboButton(boolean usingDefaultActions, Action defaultAction,
			ImageIcon rightComponentIcon, String labelString,
			String tooltipString) {
		// The left icons come from the action's "icon", "iconOver", "iconOff" and "iconPressed"
		// values. Only "icon" drives the sizes set by the delegated constructor.
		this(usingDefaultActions, (ImageIcon) defaultAction.getValue("icon"),
				rightComponentIcon, labelString, tooltipString);
		if (defaultAction.getValue("iconOver") != null)
			setLeftComponentIconOver((ImageIcon) defaultAction.getValue("iconOver"));
		if (defaultAction.getValue("iconOff") != null)
			setLeftComponentIconOff((ImageIcon) defaultAction.getValue("iconOff"));
		if (defaultAction.getValue("iconPressed") != null)
			setLeftComponentIconPressed((ImageIcon) defaultAction
					.getValue("iconPressed"));
	}

	/**
	 * Creates a new HYAComboButton for use as a tool bar button.
	 *
	 * @param leftComponentIcon    ImageIcon used for the left panel that
	 *                             triggers the default action
	 * @param rightComponentIcon   ImageIcon used for the right panel that
	 *                             activates the drop down menu
	 * @param labelString          String to be displayed as the label below
	 *                             the button
	 * @param tooltipString        String to use as the tooltip text for the
	 *                             component
	 */
	public HYAComboButton(boolean usingDefaultActions,
			ImageIcon leftComponentIcon, ImageIcon rightComponentIcon,
			String labelString, String tooltipString) {
		super();
		setUsingDefaultActions(usingDefaultActions);
		setLeftComponent(new HYApImagePanel());
		setRightComponent(new HYApImagePanel());

		setDefaultToolTipText(tooltipString);
		setToolTipText(getDefaultToolTipText());
		getLeftComponent().setImageIcon(leftComponentIcon);
		getRightComponent().setImageIcon(rightComponentIcon);

		// Every state starts out as the base icon, so a state without its own image looks
		// unchanged. The Action-based constructor then replaces the left over, off and pressed
		// icons that its action supplies.
		setLeftComponentIcon(leftComponentIcon);
		setRightComponentIcon(rightComponentIcon);
		setLeftComponentIconOver(leftComponentIcon);
		setRightComponentIconOver(rightComponentIcon);
		setLeftComponentIconOff(leftComponentIcon);
		setRightComponentIconOff(rightComponentIcon);
		setLeftComponentIconPressed(leftComponentIcon);
		setRightComponentIconPressed(rightComponentIcon);

		getLeftComponent().setBackgroundMode(HYAImage.BACKGROUND_CENTER);
		getRightComponent().setBackgroundMode(HYAImage.BACKGROUND_CENTER);

		// Each panel's minimum and preferred size equals its icon's width and height, so both
		// icons must be non-null here.
		getLeftComponent()
				.setMinimumSize(new Dimension(
						getLeftComponent().getImageIcon().getIconWidth(),
						getLeftComponent().getImageIcon().getIconHeight()));
		getLeftComponent().setPreferredSize(
				new Dimension(getLeftComponent().getImageIcon()
						.getIconWidth(), getLeftComponent().getImageIcon()
						.getIconHeight()));
		getRightComponent()
				.setMinimumSize(new Dimension(
						getRightComponent().getImageIcon().getIconWidth(),
						getRightComponent().getImageIcon().getIconHeight()));
		getRightComponent().setPreferredSize(
				new Dimension(getRightComponent().getImageIcon()
						.getIconWidth(), getRightComponent().getImageIcon()
						.getIconHeight()));
		getLeftComponent().addMouseListener(this);
		getRightComponent().addMouseListener(this);
		// Left panel in CENTER, right panel in EAST, optional label in SOUTH.
		setLayout(new BorderLayout());
		add(getLeftComponent(), BorderLayout.CENTER);
		add(getRightComponent(), BorderLayout.EAST);

		// create a JLabel and add it to the JPanel
		if (labelString != null) {
			setLabel(new JLabel(labelString, JLabel.CENTER));
			getLabel().setVerticalAlignment(JLabel.BOTTOM);
			getLabel().setForeground(Color.black);
			getLabel().setBorder(null);
			getLabel().setOpaque(false);
			this.add(getLabel(), BorderLayout.SOUTH);
			setShowingLabel(true);

			// Width is the sum of both panels; height is the left panel's plus 21 for the label.
			// Example: a 24x24 left and a 12x24 right give 36x45. Minimum and maximum are equal,
			// so layouts that honour them keep the size fixed.
			setMinimumSize(new Dimension((int) (getLeftComponent()
					.getMinimumSize().getWidth() + getRightComponent()
					.getMinimumSize().getWidth()), (int) (getLeftComponent()
					.getMinimumSize().getHeight() + 21)));
			setMaximumSize(new Dimension((int) (getLeftComponent()
					.getMinimumSize().getWidth() + getRightComponent()
					.getMinimumSize().getWidth()), (int) (getLeftComponent()
					.getMinimumSize().getHeight() + 21)));
			setPreferredSize(new Dimension((int) (getLeftComponent()
					.getPreferredSize().getWidth() + getRightComponent()
					.getPreferredSize().getWidth()), (int) (getLeftComponent()
					.getPreferredSize().getHeight() + 21)));
		} else {
			// Without a label: the same width and the left panel's height only, e.g. 36x24.
			setMinimumSize(new Dimension((int) (getLeftComponent()
					.getMinimumSize().getWidth() + getRightComponent()
					.getMinimumSize().getWidth()), (int) getLeftComponent()
					.getMinimumSize().getHeight()));
			setMaximumSize(new Dimension((int) (getLeftComponent()
					.getMinimumSize().getWidth() + getRightComponent()
					.getMinimumSize().getWidth()), (int) getLeftComponent()
					.getMinimumSize().getHeight()));
			setPreferredSize(new Dimension((int) (getLeftComponent()
					.getPreferredSize().getWidth() + getRightComponent()
					.getPreferredSize().getWidth()), (int) getLeftComponent()
					.getPreferredSize().getHeight()));
		}
	}

	/**
	 * Shows or hides the component's label.
	 *
	 * @param show  <code>true</code> to show the label, <code>false</code>
	 *              to hide it.
	 */
	public void showLabel(boolean show) {
		// Repeated show calls do nothing. showingLabel is still set when no label exists, and the
		// sizes then stay unchanged.
		if (show) {
			if (!isShowingLabel()) {
				setShowingLabel(true);
				if (getLabel() != null) {
					this.add(getLabel(), BorderLayout.SOUTH);

					setMinimumSize(new Dimension(
							(int) (getLeftComponent().getMinimumSize()
									.getWidth() + getRightComponent()
									.getMinimumSize().getWidth()),
							(int) (getLeftComponent().getMinimumSize()
									.getHeight() + 21)));
					setMaximumSize(new Dimension(
							(int) (getLeftComponent().getMinimumSize()
									.getWidth() + getRightComponent()
									.getMinimumSize().getWidth()),
							(int) (getLeftComponent().getMinimumSize()
									.getHeight() + 21)));
					setPreferredSize(new Dimension(
							(int) (getLeftComponent().getPreferredSize()
									.getWidth() + getRightComponent()
									.getPreferredSize().getWidth()),
							(int) (getLeftComponent().getPreferredSize()
									.getHeight() + 21)));
				}
			}
		} else {
			// Hiding always clears the flag. Sizes shrink back by 21 only when a label exists.
			setShowingLabel(false);
			if (getLabel() != null) {
				remove(getLabel());

				setMinimumSize(new Dimension((int) (getLeftComponent()
						.getMinimumSize().getWidth() + getRightComponent()
						.getMinimumSize().getWidth()), (int) getLeftComponent()
						.getMinimumSize().getHeight()));
				setMaximumSize(new Dimension((int) (getLeftComponent()
						.getMinimumSize().getWidth() + getRightComponent()
						.getMinimumSize().getWidth()), (int) getLeftComponent()
						.getMinimumSize().getHeight()));
				setPreferredSize(new Dimension((int) (getLeftComponent()
						.getPreferredSize().getWidth() + getRightComponent()
						.getPreferredSize().getWidth()), (int) getLeftComponent()
						.getPreferredSize().getHeight()));
			}
		}
	}

	public void setToolTipText(String tooltipString) {
		// Guards calls made before the left panel exists. The tooltip goes only on the left panel;
		// the right panel and the label get none.
		if (getLeftComponent() != null) {
			getLeftComponent().setToolTipText(tooltipString);
		}
	}

	/* MouseListener methods */
	public void mouseEntered(MouseEvent me) {
		if (enabled) {
			if (!isPoppedUp()) {
				// If button 1 is still held (a pressing flag is set) when the pointer comes back,
				// a press is replayed so the pressed icons return. mousePressed ignores the copy
				// unless its modifiers carry BUTTON1_MASK.
				if (!isUsingDefaultActions()
						&& (isLeftPressing() || isRightPressing())) {
					// When not using default actions, both panels are pressed together.
					mousePressed(new MouseEvent(getLeftComponent(),
							MouseEvent.MOUSE_PRESSED, me.getWhen(), me
									.getModifiers(), me.getX(), me.getY(), me
									.getClickCount(), me.isPopupTrigger()));
					mousePressed(new MouseEvent(getRightComponent(),
							MouseEvent.MOUSE_PRESSED, me.getWhen(), me
									.getModifiers(), me.getX(), me.getY(), me
									.getClickCount(), me.isPopupTrigger()));
				} else if (!isUsingDefaultActions()) {
					getRightComponent()
							.setImageIcon(getRightComponentIconOver());
					getLeftComponent().setImageIcon(getLeftComponentIconOver());
					getRightComponent().repaint();
					getLeftComponent().repaint();
				} else if (isLeftPressing()) {
					mousePressed(new MouseEvent(getLeftComponent(),
							MouseEvent.MOUSE_PRESSED, me.getWhen(), me
									.getModifiers(), me.getX(), me.getY(), me
									.getClickCount(), me.isPopupTrigger()));
				} else if (isRightPressing()) {
					mousePressed(new MouseEvent(getRightComponent(),
							MouseEvent.MOUSE_PRESSED, me.getWhen(), me
									.getModifiers(), me.getX(), me.getY(), me
									.getClickCount(), me.isPopupTrigger()));
				} else if (me.getSource() == getRightComponent()) {
					getRightComponent().setImageIcon(getRightComponentIconOver());
					getRightComponent().repaint();
				} else if (me.getSource() == getLeftComponent()) {
					// In default-action mode the action list must already be set; without a default
					// action the tooltip is left as it is. Otherwise the tooltip becomes the default text, a space, and the display name,
					// e.g. "Open" + " " + "Report" gives "Open Report". Leaving does not reset it.
					if (getActionList().getDefaultAction() != null
							&& (String) getActionList().getDefaultAction()
							.getValue("displayName") != null) {
						setToolTipText(getDefaultToolTipText()
								+ " "
								+ (String) getActionList().getDefaultAction()
										.getValue("displayName"));
					}
					getLeftComponent().setImageIcon(getLeftComponentIconOver());
					getLeftComponent().repaint();
				}
			}
		}
	}

	public void mouseExited(MouseEvent me) {
		if (enabled) {
			// While the menu is showing, the pressed icons stay in place;
			// popupMenuWillBecomeInvisible restores them.
			if (!isPoppedUp()) {
				getRightComponent().setImageIcon(getRightComponentIcon());
				getRightComponent().repaint();
				getLeftComponent().setImageIcon(getLeftComponentIcon());
				getLeftComponent().repaint();
			}
		}
	}

	public void mousePressed(MouseEvent me) {
		if (enabled) {
			if ((me.getModifiers() & MouseEvent.BUTTON1_MASK) == MouseEvent.BUTTON1_MASK) {
				// isLeftPressing() lets the copy of a press that mouseEntered creates restore the
				// pressed icon when the button is still held on re-entry.
				if ((me.getSource() == getLeftComponent() || isLeftPressing())
						&& isUsingDefaultActions()) {
					setLeftPressing(true);
					getLeftComponent().setImageIcon(getLeftComponentIconPressed());
				} else if ((me.getSource() == getRightComponent() || isRightPressing())
						&& !isPoppedUp() && isUsingDefaultActions()) {
					setRightPressing(true);
					setPoppedUp(true);
					getRightComponent().setImageIcon(getRightComponentIconPressed());
					// A new menu is built from the action list on every press, so changes to the
					// list show up the next time it opens. Action entries become items,
					// JPopupMenu.Separator entries become separators, and any other entry type is
					// skipped.
					setPopupMenu(new HYAPopupMenu());
					for (int i = 0; i < getActionList().getActionList().size(); i++) {
						if (getActionList().getActionList().get(i) instanceof Action) {
							getPopupMenu().add(
									(Action) getActionList().getActionList().get(i));
						} else if (getActionList().getActionList().get(i) instanceof JPopupMenu.Separator) {
							getPopupMenu().addSeparator();
						}
					}
					// Shown with its left edge at the button's left edge, one pixel below the
					// bottom (y = height + 1).
					getPopupMenu().show(this, 0, getHeight() + 1);
					// Removed again in popupMenuWillBecomeInvisible when the menu closes.
					getPopupMenu().addPopupMenuListener(this);
				} else if (!isUsingDefaultActions()) {
					// When not using default actions, a press on either panel presses both and
					// shows the preset menu. setPopupMenu must have been called first.
					setLeftPressing(true);
					getLeftComponent().setImageIcon(getLeftComponentIconPressed());
					setRightPressing(true);
					setPoppedUp(true);
					getRightComponent()
							.setImageIcon(getRightComponentIconPressed());
					getPopupMenu().show(this, 0, getHeight() + 1);
					getPopupMenu().addPopupMenuListener(this);
				}
				getLeftComponent().repaint();
				getRightComponent().repaint();
			}
		}
	}

	public void mouseReleased(MouseEvent me) {
		if (enabled) {
			if ((me.getModifiers() & MouseEvent.BUTTON1_MASK) == MouseEvent.BUTTON1_MASK) {
				// Any button-1 release clears both flags, so mouseEntered will not replay a press
				// afterwards.
				setLeftPressing(false);
				setRightPressing(false);
				// Only a left release in default mode restores icons; after a right press the
				// icons stay pressed until the menu closes.
				if (me.getSource() == getLeftComponent() && isUsingDefaultActions()) {
					getLeftComponent().setImageIcon(getLeftComponentIcon());
					getRightComponent().setImageIcon(getRightComponentIcon());

					getRightComponent().repaint();
					getLeftComponent().repaint();
				}
			}
		}
	}

	public void mouseClicked(MouseEvent me) {
		if (enabled) {
			if ((me.getModifiers() & MouseEvent.BUTTON1_MASK) == MouseEvent.BUTTON1_MASK) {
				// The default action runs only on a left-panel click in default mode. The event's
				// source is this button and its command is empty.
				if (isUsingDefaultActions() && me.getSource() == getLeftComponent()) {
					getActionList().getDefaultAction().actionPerformed(
							new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
									""));
				}
			}
		}
	}

	/* PopupMenuListener methods */

	public void popupMenuCanceled(PopupMenuEvent me) {
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent me) {
		setPoppedUp(false);
		setRightPressing(false);
		// poppedUp and rightPressing must be cleared first, because mouseExited does nothing while
		// isPoppedUp() is true; only then are both panels restored to their base icons.
		mouseExited(new MouseEvent(this, MouseEvent.MOUSE_EXITED, System
				.currentTimeMillis(), MouseEvent.BUTTON1_MASK, 0, 0, 1, false));
		// Unregisters this button so a reused menu (the preset one when not using default actions)
		// never holds more than one listener per showing.
		getPopupMenu().removePopupMenuListener(this);
		// Walks every ancestor up to the top-level window, skipping JToolBar instances, so the
		// area under the closed menu is laid out and repainted again.
		Container parent = getParent();
		while (parent != null) {
			if (!(parent instanceof JToolBar)) {
				parent.validate();
				parent.repaint();
			}
			parent = parent.getParent();
		}
		validate();
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent me) {
	}

	/**
	 * Sets the left component with the triggers and implements the default
	 * action.
	 *
	 * @param leftComponent  panel with the default action to trigger
	 */
	public void setLeftComponent(HYApImagePanel leftComponent) {
		this.leftComponent = leftComponent;
	}

	/**
	 * Gets the left component that implements the default action.
	 *
	 * @return panel with default action
	 */
	public HYApImagePanel getLeftComponent() {
		return leftComponent;
	}

	/**
	 * Sets the right component with the triggers and implements the drop down
	 * menu.
	 *
	 * @param rightComponent  panel with the drop down menu
	 */
	public void setRightComponent(HYApImagePanel rightComponent) {
		this.rightComponent = rightComponent;
	}

	/**
	 * Gets the right component that implements the drop down menu.
	 *
	 * @return panel with drop down menu
	 */
	public HYApImagePanel getRightComponent() {
		return rightComponent;
	}

	/**
	 * Sets whether or not the left component is pressed.
	 *
	 * @param leftPressing  <code>true</code> if the left panel is pressed,
	 *   otherwise <code>false</code>
	 */
	public void setLeftPressing(boolean leftPressing) {
		this.leftPressing = leftPressing;
	}

	/**
	 * Gets whether or not the left component is pressed.
	 *
	 * @return <code>true</code> if the left panel is pressed,
	 *   otherwise <code>false</code>
	 */
	public boolean isLeftPressing() {
		return leftPressing;
	}

	/**
	 * Sets whether or not the right component is pressed.
	 *
	 * @param rightPressing  <code>true</code> if the right panel is pressed,
	 *   otherwise <code>false</code>
	 */
	public void setRightPressing(boolean rightPressing) {
		this.rightPressing = rightPressing;
	}

	/**
	 * Gets whether or not the right component is pressed.
	 *
	 * @return <code>true</code> if the right panel is pressed,
	 *   otherwise <code>false</code>
	 */
	public boolean isRightPressing() {
		return rightPressing;
	}

	/**
	 * Sets the drop down menu to be popped up from pressing the right
	 * component.
	 *
	 * @param menu  menu to pop up
	 */
	public void setPopupMenu(JPopupMenu menu) {
		popupMenu = menu;
	}

	/**
	 * Gets the popup menu that will be popped up.
	 *
	 * @return menu to be popped up
	 */
	public JPopupMenu getPopupMenu() {
		return popupMenu;
	}

	/**
	 * Sets whether or not the popup menu is poppedUp.
	 *
	 * @param poppedUp  <code>true</code> if the menu popped up, otherwise
	 *   <code>false</code>
	 */
	public void setPoppedUp(boolean poppedUp) {
		this.poppedUp = poppedUp;
	}

	/**
	 * Gets whether or not the popup menu is poppedUp.
	 *
	 * @return <code>true</code> if the menu popped up, otherwise
	 *   <code>false</code>
	 */
	public boolean isPoppedUp() {
		return poppedUp;
	}

	/**
	 * Sets the image icon used for the right component in its unpressed state.
	 *
	 * @param rightComponentIcon  ImageIcon to use in the unpressed state
	 */
	public void setRightComponentIcon(ImageIcon rightComponentIcon) {
		this.rightComponentIcon = rightComponentIcon;
	}

	/**
	 * Gets the image icon that is used for the right component in its
	 * unpressed state.
	 *
	 * @return ImageIcon in its unpressed state
	 */
	public ImageIcon getRightComponentIcon() {
		return rightComponentIcon;
	}

	/**
	 * Sets the image icon used for the left component in its unpressed state.
	 *
	 * @param leftComponentIcon  ImageIcon to use in the unpressed state
	 */
	public void setLeftComponentIcon(ImageIcon leftComponentIcon) {
		this.leftComponentIcon = leftComponentIcon;
	}

	/**
	 * Gets the image icon that is used for the left component in its
	 * unpressed state.
	 *
	 * @return ImageIcon in its unpressed state
	 */
	public ImageIcon getLeftComponentIcon() {
		return leftComponentIcon;
	}

	/**
	 * Sets the image icon used for the left component when it is moused over.
	 *
	 * @param leftComponentIconOver  ImageIcon to use when it is moused over.
	 */
	public void setLeftComponentIconOver(ImageIcon leftComponentIconOver) {
		this.leftComponentIconOver = leftComponentIconOver;
	}

	/**
	 * Gets the image icon that is used for the left component when it is
	 * moused over.
	 *
	 * @return ImageIcon when it is moused over
	 */
	public ImageIcon getLeftComponentIconOver() {
		return leftComponentIconOver;
	}

	/**
	 * Sets the image icon used for the right component when it is moused over.
	 *
	 * @param rightComponentIconOver  ImageIcon to use when it is moused over.
	 */
	public void setRightComponentIconOver(ImageIcon rightComponentIconOver) {
		this.rightComponentIconOver = rightComponentIconOver;
	}

	/**
	 * Gets the image icon that is used for the right component when it is
	 * moused over.
	 *
	 * @return ImageIcon when it is moused over
	 */
	public ImageIcon getRightComponentIconOver() {
		return rightComponentIconOver;
	}

	/**
	 * Sets the image icon used for the left component when it is pressed.
	 *
	 * @param leftComponentIconPressed  ImageIcon to use when it is pressed.
	 */
	public void setLeftComponentIconPressed(ImageIcon leftComponentIconPressed) {
		this.leftComponentIconPressed = leftComponentIconPressed;
	}

	/**
	 * Gets the image icon that is used for the left component when it is
	 * pressed.
	 *
	 * @return ImageIcon when it is pressed
	 */
	public ImageIcon getLeftComponentIconPressed() {
		return leftComponentIconPressed;
	}

	/**
	 * Sets the image icon used for the right component when it is pressed.
	 *
	 * @param rightComponentIconPressed  ImageIcon to use when it is pressed.
	 */
	public void setRightComponentIconPressed(ImageIcon rightComponentIconPressed) {
		this.rightComponentIconPressed = rightComponentIconPressed;
	}

	/**
	 * Gets the image icon that is used for the right component when it is
	 * pressed.
	 *
	 * @return ImageIcon when it is pressed
	 */
	public ImageIcon getRightComponentIconPressed() {
		return rightComponentIconPressed;
	}

	/**
	 * Sets the list used for actions and display names for this composite
	 * button.
	 *
	 * @param actionList  Action list object defining the default action,
	 *   display name and list of drop down menu components
	 */
	public void setActionList(IHYAactionList actionList) {
		this.actionList = actionList;
	}

	/**
	 * Gets the list used for actions and display names for this composite
	 * button.
	 *
	 * @return Action list object defining the default action, display name
	 *   and list of drop down menu components
	 */
	public IHYAactionList getActionList() {
		return actionList;
	}

	/**
	 * Overrides the enabling of the component, switching its icons, label
	 * and tooltip to the enabled or disabled state.
	 *
	 * @param b   <CODE>true</CODE> to show the enabled state,
	 *            <CODE>false</CODE> to show the disabled state
	 */
	public void setEnabled(boolean b) {
		// Only this class's flag changes; the mouse handlers test it, and isEnabled returns it.
		enabled = b;
		if (enabled) {
			getRightComponent().setImageIcon(getRightComponentIcon());
			getLeftComponent().setImageIcon(getLeftComponentIcon());
			if (getLabel() != null)
				getLabel().setEnabled(true);
			// The display name is added only in default mode with a default action that has a
			// displayName. Otherwise the previous tooltip stays.
			if (isUsingDefaultActions()
					&& !(getActionList().getDefaultAction() == null)) {
				if ((String) getActionList().getDefaultAction().getValue(
						"displayName") != null) {
					setToolTipText(getDefaultToolTipText()
							+ " "
							+ (String) getActionList().getDefaultAction()
									.getValue("displayName"));
				}
			}
		} else {
			getRightComponent().setImageIcon(getRightComponentIconOff());
			getLeftComponent().setImageIcon(getLeftComponentIconOff());
			if (getLabel() != null)
				getLabel().setEnabled(false);
			// A disabled button shows just the default text, dropping any display name added
			// earlier.
			setToolTipText(getDefaultToolTipText());
		}
		repaint();
	}

	/**
	 * Gets whether or not the object is set as being enabled.
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Implements putValue method of the Action interface to carry
	 * all the attributes of the left component action.
	 */
	public void putValue(String key, Object value) {
		// Values live in the client properties, so they share keys with any other client property.
		// putClientProperty notifies property change listeners, as the Action contract expects.
		this.putClientProperty(key, value);
	}

	/**
	 * Implements getValue method of the Action interface to return
	 * the attributes of the left component action.
	 */
	public Object getValue(String key) {
		return this.getClientProperty(key);
	}

	/**
	 * Empty implementation of the Action interface.
	 */
	public void actionPerformed(ActionEvent ae) {
	}

	/**
	 * Sets the image icon used for the right component when it is disabled.
	 *
	 * @param rightComponentIconOff  ImageIcon to use when it is disabled.
	 */

	public void setRightComponentIconOff(ImageIcon rightComponentIconOff) {
		this.rightComponentIconOff = rightComponentIconOff;
	}

	/**
	 * Gets the image icon that is used for the right component when it is
	 * disabled.
	 *
	 * @return ImageIcon when it is disabled
	 */
	public ImageIcon getRightComponentIconOff() {
		return rightComponentIconOff;
	}

	/**
	 * Sets the image icon used for the left component when it is disabled.
	 *
	 * @param leftComponentIconOff  ImageIcon to use when it is disabled.
	 */
	public void setLeftComponentIconOff(ImageIcon leftComponentIconOff) {
		this.leftComponentIconOff = leftComponentIconOff;
	}

	/**
	 * Gets the image icon that is used for the left component when it is
	 * disabled.
	 *
	 * @return ImageIcon when it is disabled
	 */
	public ImageIcon getLeftComponentIconOff() {
		return leftComponentIconOff;
	}

	/**
	 * Sets the displayed label.
	 *
	 * @param label  JLabel with the text to be displayed in the component
	 */
	public void setLabel(JLabel label) {
		this.label = label;
	}

	/**
	 * Gets the displayed label.
	 *
	 * @return JLabel with the text displayed in the component
	 */
	public JLabel getLabel() {
		return label;
	}

	/**
	 * Sets the default tip text to be displayed by the component.
	 *
	 * @param defaultToolTipText  String with the default tip text
	 */
	public void setDefaultToolTipText(String defaultToolTipText) {
		this.defaultToolTipText = defaultToolTipText;
	}

	/**
	 * Gets the default tip text to be displayed by the component.
	 *
	 * @return String with the default tip text
	 */
	public String getDefaultToolTipText() {
		return defaultToolTipText;
	}

	/**
	 * Sets if the component is actually displaying the label.
	 * @param b  boolean to set the switch to the component display
	 */
	public void setShowingLabel(boolean b) {
		showingLabel = b;
	}

	/**
	 * Gets whether or not the component is actually displaying the label.
	 * @return <code>true</code> if the label is displayed
	 */
	public boolean isShowingLabel() {
		return showingLabel;
	}

	/**
	 * Sets whether or not the component is using the left and right actions
	 * as the default and drop down elements. If this is false, pressing
	 * either component presses both and pops up the preset popup menu.
	 *
	 * @param usingDefaultActions  boolean
	 */
	public void setUsingDefaultActions(boolean usingDefaultActions) {
		this.usingDefaultActions = usingDefaultActions;
	}

	/**
	 * Gets whether or not the component is using the left component as a
	 * default action and the right component as a trigger to pop up the
	 * drop down list. Otherwise, both panels act together to pop up the
	 * preset popup menu.
	 *
	 * @return usingDefaultActions boolean
	 */
	public boolean isUsingDefaultActions() {
		return usingDefaultActions;
	}

}
