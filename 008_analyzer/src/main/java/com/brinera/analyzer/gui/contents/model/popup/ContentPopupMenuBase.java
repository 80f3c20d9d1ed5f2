package com.brinera.analyzer.gui.contents.model.popup;

import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

/**
 * User interface for the Content Tree popup menu
 */

public class ContentPopupMenuBase extends JPopupMenu implements ActionListener {

  /** Resource catalog */
  ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerStringsBundle);


  /**
   * Maps each Integer id to its menu item, or to a submenu, since JMenu is a JMenuItem. The ids
   * are lookup keys, not positions in the menu.
   */
  HashMap mMenuItems = new HashMap();
  HashMap mSeparators = new HashMap();

  /**
   * Field initializers run in textual order, so res must stay above these lines or getString is
   * called on null.
   */
  protected JMenu mNewMenu = new JMenu(res.getString("New_Menu"));
  protected JMenu mNewLinkMenu = new JMenu(res.getString("Link_Menu"));

  protected JMenuItem mEssURLMenuItem = new JMenuItem(res.getString("URL_MenuItem"));
  protected JMenuItem mEssFileMenuItem = new JMenuItem(res.getString("File_MenuItem"));
  protected JMenuItem mEssNoteMenuItem = new JMenuItem(res.getString("Note_MenuItem"));

  protected JMenuItem mEditMenuItem = new JMenuItem(res.getString("Edit_MenuItem"));
  protected JMenuItem mExecuteMenuItem = new JMenuItem(res.getString("Execute_MenuItem"));
  protected JMenuItem mRemoveMenuItem = new JMenuItem(res.getString("Remove_MenuItem"));

  protected JMenuItem mContentPropertiesMenuItem = new JMenuItem(res.getString("Properties_MenuItem"));
  protected JMenuItem mExpandMenuItem = new JMenuItem(res.getString("Expand_MenuItem"));
  protected JMenuItem mCollapseMenuItem = new JMenuItem(res.getString("Collapse_MenuItem"));

  protected JMenuItem mRefreshMenuItem = new JMenuItem(res.getString("Refresh_MenuItem"));

  /**
   * Separators are kept in their own map, so indexOfMenuItem never reports a separator id.
   */
  protected JPopupMenu.Separator mNewSeparator = new JPopupMenu.Separator();
  protected JPopupMenu.Separator mEditLinkSeparator = new JPopupMenu.Separator();

  /** Identification for items to display in the popup menu */
  public static final int NEW_MENU = 1;
  /**
   * Ids have gaps and are compared only for equality. Any new id must not clash with an existing
   * key.
   */
  public static final int NEW_LINK_MENU = 2;

  public static final int ESSURL_MENUITEM = 3;
  public static final int ESSFILE_MENUITEM = 5;
  public static final int ESSNOTE_MENUITEM = 6;

  public static final int ESSCOLLAPSE_MENUITEM = 10;
  public static final int ESSEXPAND_MENUITEM = 11;

  public static final int ESSEDIT_MENUITEM = 30;
  public static final int ESSEXECUTE_MENUITEM = 31;
  public static final int ESSREMOVE_MENUITEM = 32;

  public static final int ESSCONTENTPROPERTIES_MENUITEM = 40;
  public static final int ESSREFRESH_MENUITEM = 41;

  /**
   * Separator ids resolve only through getSeparator. getMenuItem returns null for them.
   */
  public static final int NEW_SEPARATOR = 42;
  public static final int EDITLINK_SEPARATOR = 43;


  /**
   * Default constructor
   */
  ContentPopupMenuBase() {

    super();

    mMenuItems.put(new Integer(NEW_MENU), mNewMenu);
    mMenuItems.put(new Integer(NEW_LINK_MENU), mNewLinkMenu);

    mMenuItems.put(new Integer(ESSURL_MENUITEM), mEssURLMenuItem);
    mMenuItems.put(new Integer(ESSFILE_MENUITEM), mEssFileMenuItem);
    mMenuItems.put(new Integer(ESSNOTE_MENUITEM), mEssNoteMenuItem);

    mMenuItems.put(new Integer(ESSCOLLAPSE_MENUITEM), mCollapseMenuItem);
    mMenuItems.put(new Integer(ESSEXPAND_MENUITEM), mExpandMenuItem);

    mMenuItems.put(new Integer(ESSEXECUTE_MENUITEM), mExecuteMenuItem);
    mMenuItems.put(new Integer(ESSEDIT_MENUITEM), mEditMenuItem);
    mMenuItems.put(new Integer(ESSREMOVE_MENUITEM), mRemoveMenuItem);
    mMenuItems.put(new Integer(ESSCONTENTPROPERTIES_MENUITEM), mContentPropertiesMenuItem);
    mMenuItems.put(new Integer(ESSREFRESH_MENUITEM), mRefreshMenuItem);

    mSeparators.put(new Integer(NEW_SEPARATOR), mNewSeparator);
    mSeparators.put(new Integer(EDITLINK_SEPARATOR), mEditLinkSeparator);


    // Covers the two submenus as well, since they are stored in the same map.
    for(Iterator i = mMenuItems.values().iterator(); i.hasNext(); ) {
      ((JMenuItem)i.next()).addActionListener(this);
    }
  }


  /**
   * Adds the components in fixed display order. AWT removes a component from its current parent
   * before adding it, so repeated calls do not duplicate items.
   */
  public void arrangeItems() {
    add(mNewMenu);
    add(mNewSeparator);
    add(mExpandMenuItem);
    add(mCollapseMenuItem);
    add(mEditMenuItem);
    add(mExecuteMenuItem);
    add(mRemoveMenuItem);
    add(mEditLinkSeparator);
    add(mContentPropertiesMenuItem);
    add(mRefreshMenuItem);

    mNewMenu.add(mNewLinkMenu);

    mNewLinkMenu.add(mEssURLMenuItem);
    mNewLinkMenu.add(mEssFileMenuItem);
    mNewLinkMenu.add(mEssNoteMenuItem);
  }


  /**
   * Get a handle to the particular separator
   * @param componentID the identification for a particular separator
   * @return the separator or null if no separator was found
   */
  public JSeparator getSeparator(int componentID) {
    // Integer keys compare by value, so a new Integer finds the stored entry.
    return (JSeparator) mSeparators.get(new Integer(componentID));
  }



  /**
   * Get a handle to the particular menu item
   * @param componentID the identification for a particular menu item
   * @return the pointer to the menu item or null if no menu item was found
   */
  public JMenuItem getMenuItem(int componentID) {
    return (JMenuItem) mMenuItems.get(new Integer(componentID));
  }


  /**
   * Set the state of a particular menu item
   * @param componentID the identification for a particular menu item
   * @param iVis true or false to display or not display an item
   */
  public void setMenuItemVisible(int componentID, boolean iVis) {
    // Throws if componentID has no menu item. The separators are recomputed after every call, so
    // only the state after the last call counts.
    getMenuItem(componentID).setVisible(iVis);
    getSeparator(NEW_SEPARATOR).setVisible(getMenuItem(NEW_MENU).isVisible());
    getSeparator(EDITLINK_SEPARATOR).setVisible(getMenuItem(ESSEDIT_MENUITEM).isVisible() || getMenuItem(ESSEXECUTE_MENUITEM).isVisible());

    // Hide a separator that would be the last visible entry
    Component[] components = getComponents();
    // Scans from the end for the last visible component. For example, if Properties and Refresh
    // are both hidden, the edit/link separator would be last and is hidden here.
    for(int i = components.length -1; i >= 0; --i) {
      if(!components[i].isVisible())
        continue;
      else {
        if(components[i] instanceof JPopupMenu.Separator) {
          components[i].setVisible(false);
        }
        break;
      }
    }
  }


  /**
   * Find the identification of the given menu item
   * @param menuItem the menu item to look up
   * @return the identification or -1 if the item is not in the list
   */
  protected int indexOfMenuItem(JMenuItem menuItem) {
    // Compares by identity and scans linearly. Items not in the map give -1.
    Set keyset = mMenuItems.keySet();
    int pos = -1;
    for(Iterator i = keyset.iterator(); i.hasNext(); ) {
      Integer mKey = (Integer)i.next();
      if(mMenuItems.get(mKey) == menuItem) {
        pos = mKey.intValue();
        break;
      }
    }

    return pos;
  }


  /**
   * Perform the actions clicked on the menu item.
   */
  public void actionPerformed(ActionEvent e) {
    // Re-fires with the item id as the event id, or -1 for unknown sources, and keeps the original
    // command string.
    fireAction(new ActionEvent(this, indexOfMenuItem((JMenuItem)e.getSource()),
                               e.getActionCommand()));
  }


  /**
   * Generic event firing method to pass on events from
   * content_tree to registered listeners.
   */
  protected void fireAction(ActionEvent event) {
    // Only listeners registered under ActionListener.class are notified, in registration order.
    Object[] listeners = listenerList.getListeners(ActionListener.class);
    for (int i = 0; i < listeners.length; i++) {
      ((ActionListener) listeners[i]).actionPerformed(event);
    }
  }


}
