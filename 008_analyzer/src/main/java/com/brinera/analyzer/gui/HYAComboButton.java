/*
 * A two-part image button: the left panel triggers a default action and the right panel opens a
 * popup menu of actions, with an optional text label underneath. Both panels report their mouse
 * events to this object, which swaps each panel between normal, over, pressed and off icons and
 * tracks press and popup state in shared flags. In default-action mode, each right-side press
 * builds a fresh popup from the ActionList. Otherwise, the menu given to setPopupMenu is shown and
 * both halves act as one. When the popup closes, popupMenuWillBecomeInvisible clears the flags,
 * restores the icons and revalidates the enclosing containers.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.gui.util.ScreenAwarePopupMenu;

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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * The Action interface is met only by storing keys as client properties; actionPerformed does
 * nothing, so using this object as an action has no effect.
 */
public class HYAComboButton extends JPanel implements Action, MouseListener, PopupMenuListener {

    HYApImagePanel leftComponent;
    HYApImagePanel rightComponent;
    /**
     * The two pressing flags stay true while the left button is held, so mouseEntered can replay
     * the press when the pointer leaves and comes back.
     */
    private boolean leftPressing = false;
    private boolean rightPressing = false;
    private JPopupMenu popupMenu;
    /**
     * True from the press that shows the popup until popupMenuWillBecomeInvisible; while it is
     * set, hover and exit icon changes are ignored so the pressed look stays.
     */
    private boolean poppedUp = false;
    /**
     * Each half has four icon states: normal, over (hover), pressed and off (disabled). The
     * constructor sets all four to the same image, so there is no visible change until a setter
     * replaces a variant.
     */
    private ImageIcon rightComponentIcon;
    private ImageIcon leftComponentIcon;
    private ImageIcon leftComponentIconOver;
    private ImageIcon rightComponentIconOver;
    private ImageIcon leftComponentIconPressed;
    private ImageIcon rightComponentIconPressed;
    private ImageIcon rightComponentIconOff;
    private ImageIcon leftComponentIconOff;
    private ActionList actionList;
    private boolean enabled = true;
    private JLabel label;
    private String defaultToolTipText;
    private boolean showingLabel;
    /**
     * Selects between the two interaction modes described above; it is read on every mouse event.
     */
    private boolean usingDefaultActions;

    private boolean usePopupFix = false;
    
    /**
     * Takes the left images from the action's "icon", "iconOver", "iconOff" and "iconPressed"
     * values. Only the left half gets the variants, and the action itself is neither stored nor
     * invoked. "icon" must hold an ImageIcon, or the cast fails.
     */
    public HYAComboButton (boolean useDefaultActions, Action action, ImageIcon rightIcon, String label, String tooltip) {
        this (useDefaultActions, (ImageIcon)action.getValue("icon"), rightIcon, label, tooltip);
        if (action.getValue ("iconOver") != null)
            setLeftComponentIconOver ((ImageIcon)action.getValue("iconOver"));
        if (action.getValue ("iconOff") != null)
            setLeftComponentIconOff ((ImageIcon)action.getValue("iconOff"));
        if (action.getValue ("iconPressed") != null)
            setLeftComponentIconPressed ((ImageIcon)action.getValue("iconPressed"));
    }
    
    public HYAComboButton (boolean useDefaultActions, ImageIcon leftIcon, ImageIcon rightIcon, String label, String tooltip, boolean usePopupFix) {
        // Delegates to the five-argument constructor, so the flag is stored only after the panels
        // are built.
        this (useDefaultActions, leftIcon, rightIcon, label, tooltip);
        this.usePopupFix = usePopupFix;
    }
      
    /**
     * Builds both panels, seeds every icon state and sizes the whole button from the icon sizes
     * plus an optional label. rightIcon must not be null, because its width and height are read
     * without a check.
     */
    public HYAComboButton (boolean useDefaultActions, ImageIcon leftIcon, ImageIcon rightIcon, String label, String tooltip) {

        setUsingDefaultActions (useDefaultActions);
        setLeftComponent (new HYApImagePanel ());
        setRightComponent (new HYApImagePanel ());
        setDefaultToolTipText (tooltip);
        // Goes through the override below, so the tooltip lands on the left panel only.
        setToolTipText (getDefaultToolTipText());
        getLeftComponent().setImageIcon (leftIcon);
        getRightComponent().setImageIcon (rightIcon);
        setLeftComponentIcon (leftIcon);
        setRightComponentIcon (rightIcon);
        setLeftComponentIconOver (leftIcon);
        setRightComponentIconOver (rightIcon);
        setLeftComponentIconOff (leftIcon);
        setRightComponentIconOff (rightIcon);
        setLeftComponentIconPressed (leftIcon);
        setRightComponentIconPressed (rightIcon);
        getLeftComponent().setBackgroundMode (1);
        getRightComponent().setBackgroundMode (1);
     
        // A null left icon is allowed; the left panel then keeps its default sizes.
        if (getLeftComponent().getImageIcon() != null) {
            getLeftComponent().setMinimumSize (new Dimension (getLeftComponent().getImageIcon().getIconWidth(), getLeftComponent().getImageIcon().getIconHeight()));
            getLeftComponent().setPreferredSize (new Dimension (getLeftComponent().getImageIcon().getIconWidth(), getLeftComponent().getImageIcon().getIconHeight()));
        }

        getRightComponent().setMinimumSize (new Dimension (getRightComponent().getImageIcon().getIconWidth(), getRightComponent().getImageIcon().getIconHeight()));
        getRightComponent().setPreferredSize (new Dimension (getRightComponent().getImageIcon().getIconWidth(), getRightComponent().getImageIcon().getIconHeight()));

        // Both panels feed this same listener; the handlers tell the halves apart by comparing
        // evt.getSource() to each panel.
        getLeftComponent().addMouseListener (this);
        getRightComponent().addMouseListener (this);
        // BorderLayout puts the left panel in CENTER, so it takes any spare width; the right panel
        // sits EAST and the label SOUTH.
        setLayout (new BorderLayout());
        add (getLeftComponent(), BorderLayout.CENTER);
        add (getRightComponent(), BorderLayout.EAST);

        if (label != null) {
            setLabel (new JLabel (label, SwingConstants.CENTER));
            getLabel().setVerticalAlignment (SwingConstants.BOTTOM);
            getLabel().setForeground (Color.black);
            getLabel().setBorder (null);
            getLabel().setOpaque (false);
            add (getLabel(), BorderLayout.SOUTH);
            setShowingLabel (true);
            // The label's pixel width comes from its font metrics, so a long label can widen the
            // button past the left icon.
            int lblWidth = SwingUtilities.computeStringWidth (getLabel().getFontMetrics (getLabel().getFont()), label);

            // Width is max(label width, left min width) plus the right min width; height is the
            // left min height plus 21 for the label row. Example: a 24x24 left icon, a 10x24 right
            // icon and a 40 px label give 50x45. Minimum and maximum are equal, which fixes the
            // size.
            setMinimumSize (new Dimension ((int)(Math.max ((double)lblWidth, getLeftComponent().getMinimumSize().getWidth()) + getRightComponent().getMinimumSize().getWidth()), ((int)getLeftComponent().getMinimumSize().getHeight() + 21)));
            setMaximumSize (new Dimension ((int)(Math.max ((double)lblWidth, getLeftComponent().getMinimumSize().getWidth()) + getRightComponent().getMinimumSize().getWidth()), ((int)getLeftComponent().getMinimumSize().getHeight() + 21)));
            setPreferredSize (new Dimension ((int)(Math.max ((double)lblWidth, getLeftComponent().getMinimumSize().getWidth()) + getRightComponent().getPreferredSize().getWidth()), ((int)getLeftComponent().getPreferredSize().getHeight() + 21)));
        } else {
            // Without a label the button is exactly the two icons side by side, at the left icon's
            // height.
            setMinimumSize (new Dimension ((int)(getLeftComponent().getMinimumSize().getWidth() + getRightComponent().getMinimumSize().getWidth()), (int)getLeftComponent().getMinimumSize().getHeight() + 0));
            setMaximumSize (new Dimension ((int)(getLeftComponent().getMinimumSize().getWidth() + getRightComponent().getMinimumSize().getWidth()), (int)getLeftComponent().getMinimumSize().getHeight() + 0));
            setPreferredSize (new Dimension ((int)(getLeftComponent().getPreferredSize().getWidth() + getRightComponent().getPreferredSize().getWidth()), (int)getLeftComponent().getPreferredSize().getHeight() + 0));
        }

    } // constructor
    
    /**
     * Turning the label on acts only if it is not already shown, so the label is never added
     * twice. Turning it off always clears the flag. With no label object, only the flag changes.
     */
    public void showLabel (boolean on) {
        if (on) { // Set the label up
            if (!isShowingLabel()) {
                setShowingLabel (true);
                if (getLabel() != null) {
                    add (getLabel(), BorderLayout.SOUTH);
                    // Unlike the constructor, these sizes add only the panel widths and leave out
                    // the label text width.
                    setMinimumSize (new Dimension ((int)(getLeftComponent().getMinimumSize().getWidth() + getRightComponent().getMinimumSize().getWidth()), ((int)getLeftComponent().getMinimumSize().getHeight() + 21)));
                    setMaximumSize (new Dimension ((int)(getLeftComponent().getMinimumSize().getWidth() + getRightComponent().getMinimumSize().getWidth()), ((int)getLeftComponent().getMinimumSize().getHeight() + 21)));
                    setPreferredSize (new Dimension ((int)(getLeftComponent().getPreferredSize().getWidth() + getRightComponent().getPreferredSize().getWidth()), (int)getLeftComponent().getPreferredSize().getHeight() + 21));
                }
            }
        } else { // Otherwise turn it off
            setShowingLabel (false);
            if (getLabel() != null) {
                remove (getLabel());
                setMinimumSize (new Dimension ((int)(getLeftComponent().getMinimumSize().getWidth() + getRightComponent().getMinimumSize().getWidth()), (int)getLeftComponent().getMinimumSize().getHeight() + 0));
                setMaximumSize (new Dimension ((int)(getLeftComponent().getMinimumSize().getWidth() + getRightComponent().getMinimumSize().getWidth()), (int)getLeftComponent().getMinimumSize().getHeight() + 0));
                setPreferredSize (new Dimension ((int)(getLeftComponent().getPreferredSize().getWidth() + getRightComponent().getPreferredSize().getWidth()), (int)getLeftComponent().getPreferredSize().getHeight() + 0));
            }
        }
    } // public void showLabel (boolean on)
    
    /**
     * Overrides the component tooltip so that text goes to the left panel only. The null check
     * covers calls made before the left panel is assigned.
     */
    public void setToolTipText (String tooltip) {
        if (getLeftComponent() != null)
            getLeftComponent().setToolTipText (tooltip);
    }

    /**
     * Ignored while disabled or while the popup is open.
     */
    public void mouseEntered (MouseEvent evt) {
        if (enabled && !isPoppedUp()) {
            if (!isUsingDefaultActions()) {
                // In combined mode, a press still in progress is replayed on both halves.
                // mousePressed acts on the synthetic events only if the carried modifiers still
                // include BUTTON1_MASK, that is, if the button is still held.
                if (isLeftPressing() || isRightPressing()) {
                    mousePressed (new MouseEvent (getLeftComponent(), MouseEvent.MOUSE_PRESSED, evt.getWhen(), evt.getModifiers(), evt.getX(), evt.getY(), evt.getClickCount(), evt.isPopupTrigger()));
                    mousePressed (new MouseEvent (getRightComponent(), MouseEvent.MOUSE_PRESSED, evt.getWhen(), evt.getModifiers(), evt.getX(), evt.getY(), evt.getClickCount(), evt.isPopupTrigger()));
                } else {
                    getRightComponent().setImageIcon (getRightComponentIconOver());
                    getLeftComponent().setImageIcon (getLeftComponentIconOver());
                    getRightComponent().repaint();
                    getLeftComponent().repaint();
                }
            } else if (isLeftPressing()) {
                mousePressed (new MouseEvent (getLeftComponent(), MouseEvent.MOUSE_PRESSED, evt.getWhen(), evt.getModifiers(), evt.getX(), evt.getY(), evt.getClickCount(), evt.isPopupTrigger()));
            } else if (isRightPressing()) {
                mousePressed (new MouseEvent (getRightComponent(), MouseEvent.MOUSE_PRESSED, evt.getWhen(), evt.getModifiers(), evt.getX(), evt.getY(), evt.getClickCount(), evt.isPopupTrigger()));
            } else if (evt.getSource() == getRightComponent()) {
                getRightComponent().setImageIcon (getRightComponentIconOver());
                getRightComponent().repaint();
            } else if (evt.getSource() == getLeftComponent()) {
                // Entering the left half appends the default action's "displayName" to the base
                // tooltip, for example "Run" plus "Report" gives "Run Report". This needs an
                // ActionList to be set.
                if (getActionList().getDefaultAction() != null && (String)getActionList().getDefaultAction().getValue ("displayName") != null)
                    setToolTipText (getDefaultToolTipText() + " " + (String)getActionList().getDefaultAction().getValue ("displayName"));
                getLeftComponent().setImageIcon (getLeftComponentIconOver());
                getLeftComponent().repaint();
            }
        } // (enabled && !isPoppedUp())
    } // mouseEntered

    /**
     * Exiting either half resets both halves to normal icons, unless disabled or the popup is
     * open.
     */
    public void mouseExited (MouseEvent evt) {
        if (enabled && !isPoppedUp()) {
            getRightComponent().setImageIcon (getRightComponentIcon());
            getRightComponent().repaint();
            getLeftComponent().setImageIcon (getLeftComponentIcon());
            getLeftComponent().repaint();
        }

    } // mouseExited

    /**
     * Only left-button presses are handled, and the three branches are checked in order.
     */
    public void mousePressed (MouseEvent evt) {
        if (enabled && ((evt.getModifiers() & evt.BUTTON1_MASK) == evt.BUTTON1_MASK)) {
            // Default mode, left half: shows the pressed look only. The default action runs later,
            // in mouseClicked.
            if ((evt.getSource() == getLeftComponent() || isLeftPressing()) && isUsingDefaultActions()) {
                setLeftPressing (true);
                getLeftComponent().setImageIcon (getLeftComponentIconPressed());
            } else if (((evt.getSource() == getRightComponent()) || isRightPressing()) && !isPoppedUp() && isUsingDefaultActions()) {
                setRightPressing (true);
                setPoppedUp (true);
                getRightComponent().setImageIcon (getRightComponentIconPressed());
                // A new menu is built on every press from the current ActionList entries. Action
                // entries become items, JPopupMenu.Separator entries become separators, and any
                // other entry is skipped.
                setPopupMenu (new ScreenAwarePopupMenu());
                for (int cc = 0; cc < getActionList().getActions().size(); cc++) {
                    if (getActionList().getActions().get(cc) instanceof Action) {
                        getPopupMenu().add ((Action)getActionList().getActions().get(cc));
                    } else if (getActionList().getActions().get(cc) instanceof JPopupMenu.Separator) {
                        getPopupMenu().addSeparator();
                    }
                }
                // The menu opens one pixel below the button's bottom edge, aligned with its left
                // side.
                getPopupMenu().show (HYAComboButton.this, 0, (int)(HYAComboButton.this.getHeight() + 1));
                // The listener added here is removed again in popupMenuWillBecomeInvisible, so it
                // does not pile up across presses.
                getPopupMenu().addPopupMenuListener (this);
            } else if (!isUsingDefaultActions()) {
                setLeftPressing (true);
                getLeftComponent().setImageIcon (getLeftComponentIconPressed());
                setRightPressing (true);
                setPoppedUp (true);
                getRightComponent().setImageIcon (getRightComponentIconPressed());
                getPopupMenu().show (HYAComboButton.this, 0, (int)(HYAComboButton.this.getHeight() + 1));
                getPopupMenu().addPopupMenuListener (this);
            }
            getLeftComponent().repaint();
            getRightComponent().repaint();
        }
    } // mousePressed

    /**
     * Both press flags clear on any left-button release. Icons are restored here only for a
     * left-half release in default mode; the right half reverts when the popup closes.
     */
    public void mouseReleased (MouseEvent evt) {
        if (enabled && ((evt.getModifiers() & evt.BUTTON1_MASK) == evt.BUTTON1_MASK)) {
            setLeftPressing (false);
            setRightPressing (false);
            if (evt.getSource() == getLeftComponent() && isUsingDefaultActions()) {
                getLeftComponent().setImageIcon (getLeftComponentIcon());
                getRightComponent().setImageIcon (getRightComponentIcon());
                getRightComponent().repaint();
                getLeftComponent().repaint();
            }
        }
    } // mouseReleased

    /**
     * Runs the default action with this button as source and an empty command string. Default mode
     * needs a non-null default action in the ActionList.
     */
    public void mouseClicked (MouseEvent evt) {
        if (enabled) {
            if ((evt.getModifiers() & evt.BUTTON1_MASK) == evt.BUTTON1_MASK) {
                if (isUsingDefaultActions() && evt.getSource() == getLeftComponent()) {
                    getActionList().getDefaultAction().actionPerformed (new ActionEvent (this, ActionEvent.ACTION_PERFORMED, ""));
                }
            }
        }
    } // mouseClicked

  public void popupMenuCanceled (PopupMenuEvent pme) {
  	} // popupMenuCanceled (PopupMenuEvent pme)

  /**
   * The flags are cleared before mouseExited is called, because mouseExited does nothing while
   * isPoppedUp() is true; this order is what restores the normal icons.
   */
  public void popupMenuWillBecomeInvisible (PopupMenuEvent pme) {
        setPoppedUp (false);
        setRightPressing (false);
        mouseExited (new MouseEvent (HYAComboButton.this, MouseEvent.MOUSE_EXITED, System.currentTimeMillis(), MouseEvent.BUTTON1_MASK, 0,0,1,false));
        getPopupMenu().removePopupMenuListener (this);
        Container tempParent = getParent();
        // Walks every ancestor up to the root and validates and repaints each one that is not a
        // JToolBar.
        while (tempParent != null) {
            if (!(tempParent instanceof JToolBar)) {
                tempParent.validate();
                tempParent.repaint();
            }
            tempParent = tempParent.getParent();
        }
        validate();
	} // popupMenuWillBecomeInvisible

  public void popupMenuWillBecomeVisible (PopupMenuEvent pme) {
	} // popupMenuWillBecomeVisible (PopupMenuEvent pme) 
	
    public void setLeftComponent (HYApImagePanel leftComponent) {
        this.leftComponent = leftComponent;
    }

    public HYApImagePanel getLeftComponent() {
        return leftComponent;
    }

    public void setRightComponent (HYApImagePanel rightComponent) {
        this.rightComponent = rightComponent;
    }

    public HYApImagePanel getRightComponent() {
        return rightComponent;
    }

    public void setLeftPressing (boolean leftPressing) {
        this.leftPressing = leftPressing;
    }

    public boolean isLeftPressing() {
        return leftPressing;
    }

    public void setRightPressing (boolean rightPressing) {
        this.rightPressing = rightPressing;
    }

    public boolean isRightPressing() {
        return rightPressing;
    }

    public void setPopupMenu (JPopupMenu menu) {
        this.popupMenu = menu;
    }

    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }

    public void setPoppedUp (boolean status) {
        this.poppedUp = status;
    }

    public boolean isPoppedUp() {
        return poppedUp;
    }

    public void setRightComponentIcon (ImageIcon icon) {
        this.rightComponentIcon = icon;
    }

    public ImageIcon getRightComponentIcon() {
        return rightComponentIcon;
    }

    public void setLeftComponentIcon (ImageIcon icon) {
        this.leftComponentIcon = icon;
    }

    public ImageIcon getLeftComponentIcon() {
        return leftComponentIcon;
    }

    public void setLeftComponentIconOver (ImageIcon icon) {
        this.leftComponentIconOver = icon;
    }

    public ImageIcon getLeftComponentIconOver() {
        return leftComponentIconOver;
    }

    public void setRightComponentIconOver (ImageIcon icon) {
        this.rightComponentIconOver = icon;
    }

    public ImageIcon getRightComponentIconOver() {
        return rightComponentIconOver;
    }

    public void setLeftComponentIconPressed (ImageIcon icon) {
        this.leftComponentIconPressed = icon;
    }

    public ImageIcon getLeftComponentIconPressed () {
        return leftComponentIconPressed;
    }

    public void setRightComponentIconPressed (ImageIcon icon) {
        this.rightComponentIconPressed = icon;
    }

    public ImageIcon getRightComponentIconPressed() {
        return rightComponentIconPressed;
    }

    public void setActionList (ActionList list) {
        this.actionList = list;
    }

    public ActionList getActionList() {
        return actionList;
    }

    /**
     * Keeps its own enabled flag, which the mouse handlers read, and swaps both halves between
     * normal and off icons.
     */
    public void setEnabled (boolean enabled) {
        this.enabled = enabled;
        if (this.enabled) {
            getRightComponent().setImageIcon (getRightComponentIcon());
            getLeftComponent().setImageIcon (getLeftComponentIcon());
            if (getLabel() != null)
                getLabel().setEnabled (true);
            // On enabling, the tooltip with the default action's name is restored in default mode
            // only. This dereferences the ActionList, so one must be set.
            if (isUsingDefaultActions() && getActionList().getDefaultAction() != null && getActionList().getDefaultAction().getValue ("displayName") != null)
                setToolTipText (getDefaultToolTipText() + " " + (String)getActionList().getDefaultAction().getValue ("displayName"));
        } else {
            getRightComponent().setImageIcon (getRightComponentIconOff());
            getLeftComponent().setImageIcon (getLeftComponentIconOff());
            if (getLabel() != null)
                getLabel().setEnabled (false);
            // When disabled, the tooltip falls back to the base text without an action name.
            setToolTipText (getDefaultToolTipText());
        }
        repaint();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Action values are kept as client properties on this panel, so getValue returns whatever
     * putValue or putClientProperty stored.
     */
    public void putValue (String key, Object val) {
        putClientProperty (key, val);
    }

    public Object getValue (String key) {
        return getClientProperty (key);
    }

    public void actionPerformed (ActionEvent evt) {
    }

    public void setRightComponentIconOff (ImageIcon icon) {
        rightComponentIconOff = icon;
    }

    public ImageIcon getRightComponentIconOff() { // The 'off' icon...
        return rightComponentIconOff;
    }

    public void setLeftComponentIconOff (ImageIcon icon) {
        leftComponentIconOff = icon;
    } // public void setLeftComponentIconOff (ImageIcon icon)

    public ImageIcon getLeftComponentIconOff() {
        return leftComponentIconOff;
    } // public ImageIcon getLeftComponentIconOff()
	
    public void setLabel (JLabel label) {
        this.label = label;
	} // public void setLabel (JLabel label)
	
    public JLabel getLabel() {
        return label;
	} // public JLabel getLabel()
	
  public void setDefaultToolTipText (String tooltip) {
        defaultToolTipText = tooltip;
	} // public void setDefaultToolTipText (String tooltip)
	
  public String getDefaultToolTipText() {
        return defaultToolTipText;
	} // public String getDefaultToolTipText()
	
  public void setShowingLabel (boolean on) {
        showingLabel = on;
	} // public void setShowingLabel (boolean on) 
	
  public boolean isShowingLabel() {
        return showingLabel;
	} // public boolean isShowingLabel () 
	
  public void setUsingDefaultActions (boolean use) {
        usingDefaultActions = use;
	} // public void setUsingDefaultActions (boolean use) 
	
  public boolean isUsingDefaultActions() {
        return usingDefaultActions;
	} // public boolean isUsingDefaultActions()
	
} // public class HYAComboButton extends JPanel implements Action, MouseListener, PopupMenuListener
