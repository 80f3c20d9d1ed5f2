/*
 * Builds a split button: a left image panel, a right image panel beside it and an optional text
 * label below, all sized from the icons. Mouse events on both panels swap each panel's icon among
 * plain, over, pressed and off variants, driven by the pressing, popped-up and enabled flags kept
 * here. In default-actions mode, a left click runs the action list's default action, and a press
 * on the right panel rebuilds a popup menu from the action list. Otherwise, a press on either
 * panel shows a popup menu that was set beforehand through setPopupMenu. When the popup hides, the
 * menu listener clears the flags, restores the plain icons and revalidates the ancestors.
 */
package com.brinera.analyzer.gui;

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

public class HYAComboButton
  extends JPanel
  implements Action, MouseListener, PopupMenuListener
{
  /**
   * In default-actions mode the left panel runs the default action and the right panel opens the
   * menu; this object listens to the mouse on both.
   */
  HYAImagePanel leftComponent;
  HYAImagePanel rightComponent;
  /**
   * Set by a left-button press on the matching panel and cleared on any left-button release;
   * mouseEntered reads them to bring back the pressed look when the pointer returns while the
   * button is still held.
   */
  private boolean leftPressing = false;
  private boolean rightPressing = false;
  private JPopupMenu popupMenu;
  /**
   * True from the press that shows the popup until the popup hides. While it is true, mouseEntered
   * and mouseExited leave the icons alone, and in default mode further right-panel presses are
   * ignored.
   */
  private boolean poppedUp = false;
  /**
   * Each panel has four icons: plain, over (hover), pressed and off (disabled). The constructors
   * start every variant at the plain icon.
   */
  private ImageIcon rightComponentIcon;
  private ImageIcon leftComponentIcon;
  private ImageIcon leftComponentIconOver;
  private ImageIcon rightComponentIconOver;
  private ImageIcon leftComponentIconPressed;
  private ImageIcon rightComponentIconPressed;
  private ImageIcon rightComponentIconOff;
  private ImageIcon leftComponentIconOff;
  /**
   * Supplies the default action and the popup entries in default-actions mode.
   */
  private IHYAactionList actionList;
  /**
   * Read through the overridden isEnabled; every mouse handler does nothing while it is false.
   */
  private boolean enabled = true;
  private JLabel label;
  /**
   * Tip without the default action's name; the shown tip may be this, a space and that name.
   */
  private String defaultToolTipText;
  private boolean showingLabel;
  /**
   * When true the two panels act separately (default action plus a built menu); when false both
   * panels act as one button that shows a preset popup.
   */
  private boolean usingDefaultActions;
  
  /**
   * The left icon and its over, off and pressed variants come from the action's "icon",
   * "iconOver", "iconOff" and "iconPressed" values. A missing "icon" fails in the other
   * constructor when sizes are computed. A missing variant keeps the plain icon.
   */
  public HYAComboButton(boolean useDefaultActions, Action action, ImageIcon right, String label, String toolTipText)
  {
    this(useDefaultActions, (ImageIcon)action.getValue("icon"), right, label, toolTipText);
    
    // These run after the delegated constructor has set every variant to the plain icon, so they
    // replace those defaults; sizes were already computed from the plain icon.
    if (action.getValue("iconOver") != null)
      setLeftComponentIconOver((ImageIcon)action.getValue("iconOver"));
    if (action.getValue("iconOff") != null)
      setLeftComponentIconOff((ImageIcon)action.getValue("iconOff"));
    if (action.getValue("iconPressed") != null)
      setLeftComponentIconPressed((ImageIcon)action.getValue("iconPressed"));
  }
  
  public HYAComboButton(boolean useDefaultActions, ImageIcon left, ImageIcon right, String label, String toolTipText)
  {
    setUsingDefaultActions(useDefaultActions);
    
    // The panels must exist before setToolTipText, which forwards the tip to the left panel.
    setLeftComponent(new HYAImagePanel());
    setRightComponent(new HYAImagePanel());
    
    setDefaultToolTipText(toolTipText);
    setToolTipText(toolTipText);
    
    getLeftComponent().setImageIcon(left);
    getRightComponent().setImageIcon(right);
    
    setLeftComponentIcon(left);
    setRightComponentIcon(right);
    
    // Every variant starts as the plain icon, so a state whose icon is never set keeps the plain
    // look.
    setLeftComponentIconOver(left);
    setRightComponentIconOver(right);
    
    setLeftComponentIconOff(left);
    setRightComponentIconOff(right);
    
    setLeftComponentIconPressed(left);
    setRightComponentIconPressed(right);
    
    getLeftComponent().setBackgroundMode(1);
    getRightComponent().setBackgroundMode(1);
    
    // Each panel's minimum and preferred size is its icon's pixel size.
    getLeftComponent().setMinimumSize(new Dimension(getLeftComponent().getImageIcon().getIconWidth(), getLeftComponent().getImageIcon().getIconHeight()));
    
    getLeftComponent().setPreferredSize(new Dimension(getLeftComponent().getImageIcon().getIconWidth(), getLeftComponent().getImageIcon().getIconHeight()));
    
    getRightComponent().setMinimumSize(new Dimension(getRightComponent().getImageIcon().getIconWidth(), getRightComponent().getImageIcon().getIconHeight()));
    
    getRightComponent().setPreferredSize(new Dimension(getRightComponent().getImageIcon().getIconWidth(), getRightComponent().getImageIcon().getIconHeight()));
    
    getLeftComponent().addMouseListener(this);
    getRightComponent().addMouseListener(this);
    setLayout(new BorderLayout());
    
    add(getLeftComponent(), "Center");
    add(getRightComponent(), "East");
    // Layout: left panel in the centre, right panel to the east, label (if given) to the south.
    if (label != null)
    {
      // Per SwingConstants, 0 centres the text horizontally and 3 aligns it to the bottom.
      setLabel(new JLabel(label, 0));
      getLabel().setVerticalAlignment(3);
      getLabel().setForeground(Color.black);
      getLabel().setBorder(null);
      getLabel().setOpaque(false);
      add(getLabel(), "South");
      
      setShowingLabel(true);
      // Width is the two panel widths added; height is the left panel's height plus 21 for the
      // label. Minimum and maximum both come from the minimum sizes, which fixes the size in
      // layouts that respect them. Example: a 24x24 left icon and a 10x24 right icon give 34x45.
      setMinimumSize(new Dimension((int)(getLeftComponent().getMinimumSize().getWidth() + getRightComponent().getMinimumSize().getWidth()), (int)getLeftComponent().getMinimumSize().getHeight() + 21));
      
      setMaximumSize(new Dimension((int)(getLeftComponent().getMinimumSize().getWidth() + getRightComponent().getMinimumSize().getWidth()), (int)getLeftComponent().getMinimumSize().getHeight() + 21));
      
      setPreferredSize(new Dimension((int)(getLeftComponent().getPreferredSize().getWidth() + getRightComponent().getPreferredSize().getWidth()), (int)getLeftComponent().getPreferredSize().getHeight() + 21));
    }
    else
    {
      // Without a label the height is only the left panel's, so the icons above give 34x24; the
      // right panel's height never counts.
      setMinimumSize(new Dimension((int)(getLeftComponent().getMinimumSize().getWidth() + getRightComponent().getMinimumSize().getWidth()), (int)getLeftComponent().getMinimumSize().getHeight()));
      
      setMaximumSize(new Dimension((int)(getLeftComponent().getMinimumSize().getWidth() + getRightComponent().getMinimumSize().getWidth()), (int)getLeftComponent().getMinimumSize().getHeight()));
      
      setPreferredSize(new Dimension((int)(getLeftComponent().getPreferredSize().getWidth() + getRightComponent().getPreferredSize().getWidth()), (int)getLeftComponent().getPreferredSize().getHeight()));
    }
  }
  
  /**
   * Adds or removes the label and recomputes the three sizes with the same rule as the
   * constructor.
   */
  public void showLabel(boolean showLabel)
  {
    if (showLabel)
    {
      // Skipped when already shown so the label is not added twice; without a label only the flag
      // changes.
      if (!isShowingLabel())
      {
        setShowingLabel(true);
        if (getLabel() != null)
        {
          add(getLabel(), "South");
          setMinimumSize(new Dimension((int)(getLeftComponent().getMinimumSize().getWidth() + getRightComponent().getMinimumSize().getWidth()), (int)getLeftComponent().getMinimumSize().getHeight() + 21));
          
          setMaximumSize(new Dimension((int)(getLeftComponent().getMinimumSize().getWidth() + getRightComponent().getMinimumSize().getWidth()), (int)getLeftComponent().getMinimumSize().getHeight() + 21));
          
          setPreferredSize(new Dimension((int)(getLeftComponent().getPreferredSize().getWidth() + getRightComponent().getPreferredSize().getWidth()), (int)getLeftComponent().getPreferredSize().getHeight() + 21));
        }
      }
    }
    else
    {
      // Hiding always clears the flag and removes the label, even if it was not showing.
      setShowingLabel(false);
      if (getLabel() != null)
      {
        remove(getLabel());
        setMinimumSize(new Dimension((int)(getLeftComponent().getMinimumSize().getWidth() + getRightComponent().getMinimumSize().getWidth()), (int)getLeftComponent().getMinimumSize().getHeight()));
        
        setMaximumSize(new Dimension((int)(getLeftComponent().getMinimumSize().getWidth() + getRightComponent().getMinimumSize().getWidth()), (int)getLeftComponent().getMinimumSize().getHeight()));
        
        setPreferredSize(new Dimension((int)(getLeftComponent().getPreferredSize().getWidth() + getRightComponent().getPreferredSize().getWidth()), (int)getLeftComponent().getPreferredSize().getHeight()));
      }
    }
  }
  
  /**
   * The tip goes to the left panel, not to this panel, so only the left part shows it; the null
   * check covers calls made before the left panel exists.
   */
  public void setToolTipText(String toolTipText)
  {
    if (getLeftComponent() != null) {
      getLeftComponent().setToolTipText(toolTipText);
    }
  }
  
  public void mouseEntered(MouseEvent e)
  {
    if ((enabled) && (!isPoppedUp()))
    {
      // Non-default mode treats both panels as one button. If either was held, it replays a
      // MOUSE_PRESSED (501) event on each panel; the replays keep the original modifiers, so
      // mousePressed acts only if the left button is still down.
      if ((!isUsingDefaultActions()) && ((isLeftPressing()) || (isRightPressing())))
      {
        mousePressed(new MouseEvent(getLeftComponent(), 501, e.getWhen(), e.getModifiers(), e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger()));
        
        mousePressed(new MouseEvent(getRightComponent(), 501, e.getWhen(), e.getModifiers(), e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger()));
      }
      else if (!isUsingDefaultActions())
      {
        getRightComponent().setImageIcon(getRightComponentIconOver());
        getLeftComponent().setImageIcon(getLeftComponentIconOver());
        getRightComponent().repaint();
        getLeftComponent().repaint();
      }
      else if (isLeftPressing())
      {
        mousePressed(new MouseEvent(getLeftComponent(), 501, e.getWhen(), e.getModifiers(), e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger()));
      }
      else if (isRightPressing())
      {
        mousePressed(new MouseEvent(getRightComponent(), 501, e.getWhen(), e.getModifiers(), e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger()));
      }
      else if (e.getSource() == getRightComponent())
      {
        getRightComponent().setImageIcon(getRightComponentIconOver());
        getRightComponent().repaint();
      }
      else if (e.getSource() == getLeftComponent())
      {
        // This needs an action list. If it has a default action with a display name, the
        // name is appended to the default tip.
        if (getActionList().getDefaultAction() != null && ((String)getActionList().getDefaultAction().getValue("displayName")) != null) {
          setToolTipText(getDefaultToolTipText() + " " + (String)getActionList().getDefaultAction().getValue("displayName"));
        }
        getLeftComponent().setImageIcon(getLeftComponentIconOver());
        getLeftComponent().repaint();
      }
    }
  }
  
  /**
   * Restores the plain icons. It is skipped while disabled so the off icons stay, and while the
   * popup is open so the pressed look stays.
   */
  public void mouseExited(MouseEvent e)
  {
    if ((enabled) && (!isPoppedUp()))
    {
      getRightComponent().setImageIcon(getRightComponentIcon());
      getRightComponent().repaint();
      getLeftComponent().setImageIcon(getLeftComponentIcon());
      getLeftComponent().repaint();
    }
  }
  
  public void mousePressed(MouseEvent e)
  {
    // 0x10 is InputEvent.BUTTON1_MASK, so only left-button presses count.
    if ((enabled) && ((e.getModifiers() & 0x10) == 16))
    {
      // In default mode a left-panel press only shows the pressed icon; the default action runs
      // later, from mouseClicked.
      if (((e.getSource() == getLeftComponent()) || (isLeftPressing())) && (isUsingDefaultActions()))
      {
        setLeftPressing(true);
        getLeftComponent().setImageIcon(getLeftComponentIconPressed());
      }
      else if (((e.getSource() == getRightComponent()) || (isRightPressing())) && (!isPoppedUp()) && (isUsingDefaultActions()))
      {
        setRightPressing(true);
        setPoppedUp(true);
        getRightComponent().setImageIcon(getRightComponentIconPressed());
        // A fresh menu is built on each press from the current action list. Action entries become
        // items, JPopupMenu.Separator entries become separators, and other entries are skipped.
        setPopupMenu(new HYAPopupMenu());
        for (int i = 0; i < getActionList().getActionList().size(); i++) {
          if ((getActionList().getActionList().get(i) instanceof Action)) {
            getPopupMenu().add((Action)getActionList().getActionList().get(i));
          } else if ((getActionList().getActionList().get(i) instanceof JPopupMenu.Separator)) {
            getPopupMenu().addSeparator();
          }
        }
        // The menu opens at x 0, one pixel below this combo's bottom edge, so it sits under both
        // parts.
        getPopupMenu().show(this, 0, getHeight() + 1);
        getPopupMenu().addPopupMenuListener(this);
      }
      else if (!isUsingDefaultActions())
      {
        setLeftPressing(true);
        getLeftComponent().setImageIcon(getLeftComponentIconPressed());
        setRightPressing(true);
        setPoppedUp(true);
        getRightComponent().setImageIcon(getRightComponentIconPressed());
        getPopupMenu().show(this, 0, getHeight() + 1);
        getPopupMenu().addPopupMenuListener(this);
      }
      // Both panels are repainted because each branch may change either panel's icon.
      getLeftComponent().repaint();
      getRightComponent().repaint();
    }
  }
  
  /**
   * Clears both pressing flags on any left-button release. Only a left-panel release in default
   * mode restores plain icons; after a right-panel press the pressed look stays until the popup
   * hides.
   */
  public void mouseReleased(MouseEvent e)
  {
    if ((enabled) && ((e.getModifiers() & 0x10) == 16))
    {
      setLeftPressing(false);
      setRightPressing(false);
      if ((e.getSource() == getLeftComponent()) && (isUsingDefaultActions()))
      {
        getLeftComponent().setImageIcon(getLeftComponentIcon());
        getRightComponent().setImageIcon(getRightComponentIcon());
        getRightComponent().repaint();
        getLeftComponent().repaint();
      }
    }
  }
  
  /**
   * A left-button click on the left panel in default mode runs the default action. The event has
   * id ACTION_PERFORMED (1001), this combo as source and an empty command.
   */
  public void mouseClicked(MouseEvent e)
  {
    if ((enabled) && ((e.getModifiers() & 0x10) == 16)) {
      if ((isUsingDefaultActions()) && (e.getSource() == getLeftComponent())) {
        getActionList().getDefaultAction().actionPerformed(new ActionEvent(this, 1001, ""));
      }
    }
  }
  
  public void popupMenuCanceled(PopupMenuEvent e) {}
  
  /**
   * Resets the combo when the menu hides, whether an item was chosen or it was cancelled.
   */
  public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
  {
    setPoppedUp(false);
    setRightPressing(false);
    // poppedUp is cleared first so this MOUSE_EXITED (505) event passes mouseExited's check and
    // restores the plain icons.
    mouseExited(new MouseEvent(this, 505, System.currentTimeMillis(), 16, 0, 0, 1, false));
    // mousePressed adds the listener on every showing, so it is removed here to avoid duplicate
    // callbacks next time.
    getPopupMenu().removePopupMenuListener(this);
    
    // Walks up through every ancestor, validating and repainting each one that is not a JToolBar.
    // After passing the top, it refreshes this combo's UI.
    Container p = getParent();
    for (;;) {
      if (p != null)
      {
        if (!(p instanceof JToolBar))
        {
          p.validate();
          p.repaint();
        }
        p = p.getParent();
      }
      else
      {
        updateUI();
        return;
      }
    }
  }
  
  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}
  
  public void setLeftComponent(HYAImagePanel newLeftComponent)
  {
    this.leftComponent = newLeftComponent;
  }
  
  public HYAImagePanel getLeftComponent()
  {
    return this.leftComponent;
  }
  
  public void setRightComponent(HYAImagePanel newRightComponent)
  {
    this.rightComponent = newRightComponent;
  }
  
  public HYAImagePanel getRightComponent()
  {
    return this.rightComponent;
  }
  
  public void setLeftPressing(boolean newLeftPressing)
  {
    this.leftPressing = newLeftPressing;
  }
  
  public boolean isLeftPressing()
  {
    return this.leftPressing;
  }
  
  public void setRightPressing(boolean newRightPressing)
  {
    this.rightPressing = newRightPressing;
  }
  
  public boolean isRightPressing()
  {
    return this.rightPressing;
  }
  
  public void setPopupMenu(JPopupMenu newPopupMenu)
  {
    this.popupMenu = newPopupMenu;
  }
  
  public JPopupMenu getPopupMenu()
  {
    return this.popupMenu;
  }
  
  public void setPoppedUp(boolean newPoppedUp)
  {
    this.poppedUp = newPoppedUp;
  }
  
  public boolean isPoppedUp()
  {
    return this.poppedUp;
  }
  
  public void setRightComponentIcon(ImageIcon newRightComponentIcon)
  {
    this.rightComponentIcon = newRightComponentIcon;
  }
  
  public ImageIcon getRightComponentIcon()
  {
    return this.rightComponentIcon;
  }
  
  public void setLeftComponentIcon(ImageIcon newLeftComponentIcon)
  {
    this.leftComponentIcon = newLeftComponentIcon;
  }
  
  public ImageIcon getLeftComponentIcon()
  {
    return this.leftComponentIcon;
  }
  
  public void setLeftComponentIconOver(ImageIcon newLeftComponentIconOver)
  {
    this.leftComponentIconOver = newLeftComponentIconOver;
  }
  
  public ImageIcon getLeftComponentIconOver()
  {
    return this.leftComponentIconOver;
  }
  
  public void setRightComponentIconOver(ImageIcon newRightComponentIconOver)
  {
    this.rightComponentIconOver = newRightComponentIconOver;
  }
  
  public ImageIcon getRightComponentIconOver()
  {
    return this.rightComponentIconOver;
  }
  
  public void setLeftComponentIconPressed(ImageIcon newLeftComponentIconPressed)
  {
    this.leftComponentIconPressed = newLeftComponentIconPressed;
  }
  
  public ImageIcon getLeftComponentIconPressed()
  {
    return this.leftComponentIconPressed;
  }
  
  public void setRightComponentIconPressed(ImageIcon newRightComponentIconPressed)
  {
    this.rightComponentIconPressed = newRightComponentIconPressed;
  }
  
  public ImageIcon getRightComponentIconPressed()
  {
    return this.rightComponentIconPressed;
  }
  
  /**
   * Needed before a default-mode left hover, left click, right press or enable.
   */
  public void setActionList(IHYAactionList newActionList)
  {
    this.actionList = newActionList;
  }
  
  public IHYAactionList getActionList()
  {
    return this.actionList;
  }
  
  /**
   * Swaps both panels to the plain or off icons, enables or disables the label and resets the tip,
   * then repaints this panel and its children. Enabling in default mode with a named default
   * action shows the default tip, a space and that name.
   */
  public void setEnabled(boolean isEnabled)
  {
    this.enabled = isEnabled;
    if (enabled)
    {
      getRightComponent().setImageIcon(getRightComponentIcon());
      getLeftComponent().setImageIcon(getLeftComponentIcon());
      if (getLabel() != null) {
        getLabel().setEnabled(true);
      }
      if ((isUsingDefaultActions()) && (getActionList().getDefaultAction() != null) && (getActionList().getDefaultAction().getValue("displayName") != null)) {
        setToolTipText(getDefaultToolTipText() + " " + (String)getActionList().getDefaultAction().getValue("displayName"));
      }
    }
    else
    {
      getRightComponent().setImageIcon(getRightComponentIconOff());
      getLeftComponent().setImageIcon(getLeftComponentIconOff());
      if (getLabel() != null) {
        getLabel().setEnabled(false);
      }
      setToolTipText(getDefaultToolTipText());
    }
    repaint();
  }
  
  public boolean isEnabled()
  {
    return this.enabled;
  }
  
  /**
   * Action values are stored as client properties of this panel, so getValue reads the same map;
   * the Action listener methods come from the component.
   */
  public void putValue(String key, Object value)
  {
    putClientProperty(key, value);
  }
  
  public Object getValue(String key)
  {
    return getClientProperty(key);
  }
  
  /**
   * Does nothing; clicks run the action list's actions instead.
   */
  public void actionPerformed(ActionEvent e) {}
  
  public void setRightComponentIconOff(ImageIcon newRightComponentIconOff)
  {
    this.rightComponentIconOff = newRightComponentIconOff;
  }
  
  public ImageIcon getRightComponentIconOff()
  {
    return this.rightComponentIconOff;
  }
  
  public void setLeftComponentIconOff(ImageIcon newLeftComponentIconOff)
  {
    this.leftComponentIconOff = newLeftComponentIconOff;
  }
  
  public ImageIcon getLeftComponentIconOff()
  {
    return this.leftComponentIconOff;
  }
  
  public void setLabel(JLabel newLabel)
  {
    this.label = newLabel;
  }
  
  public JLabel getLabel()
  {
    return this.label;
  }
  
  public void setDefaultToolTipText(String newDefaultToolTipText)
  {
    this.defaultToolTipText = newDefaultToolTipText;
  }
  
  public String getDefaultToolTipText()
  {
    return this.defaultToolTipText;
  }
  
  public void setShowingLabel(boolean newShowingLabel)
  {
    this.showingLabel = newShowingLabel;
  }
  
  public boolean isShowingLabel()
  {
    return this.showingLabel;
  }
  
  public void setUsingDefaultActions(boolean newUsingDefaultActions)
  {
    this.usingDefaultActions = newUsingDefaultActions;
  }
  
  public boolean isUsingDefaultActions()
  {
    return this.usingDefaultActions;
  }
}
