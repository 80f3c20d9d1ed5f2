/*
 * Builds a fixed popup menu of file commands and relays each click to the popup's own
 * ActionListeners, using the clicked item's numeric command id as the event id. Items and
 * separators sit in two maps keyed by integer ids, which getMenuItem, getSeparator and
 * setItemVisible use to find them. setItemVisible also recomputes which separators show, so groups
 * stay divided and no separator is left dangling at the bottom. The popup listens to its own
 * items, and actionPerformed turns the source item into its id before fireActionPerformed walks
 * the listener list.
 */
package com.brinera.analyzer.gui.interop;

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

public class InteropContextMenu extends JPopupMenu implements ActionListener {

    private ResourceCatalog res = ResourceBundleLoader
            .getBundle(ResourceBundleLoader.analyzerStringsBundle);

    /**
     * Command id to item: 15 Open, 16 the New submenu, 1 and 2 its Folder and Project entries, 3
     * Save, 4 Copy As, 5 Delete, 13 Properties, 14 Refresh.
     */
    HashMap mMenuItems;
    /**
     * Separator id to separator: 24 follows Open, 20 follows New, 21 follows the save and delete
     * group, and 25 is tied to Properties and Refresh.
     */
    HashMap mSeparators;
    protected JMenu mNewMenu;
    protected JMenuItem mOpenMenuItem;
    protected JMenuItem mNewProjectMenuItem;
    protected JMenuItem mNewFolderMenuItem;
    protected JMenuItem mSaveMenuItem;
    protected JMenuItem mSaveAsMenuItem;
    protected JMenuItem mDeleteMenuItem;
    protected JMenuItem mContentPropertiesMenuItem;
    protected JMenuItem mRefreshMenuItem;
    protected javax.swing.JPopupMenu.Separator mOpenSeparator;
    protected javax.swing.JPopupMenu.Separator mNewSeparator;
    protected javax.swing.JPopupMenu.Separator mSaveDeleteSeparator;
    protected javax.swing.JPopupMenu.Separator mAdvancedSeparator;

    InteropContextMenu() {
        mMenuItems = new HashMap();
        mSeparators = new HashMap();
        mNewMenu = new JMenu(res.getString("New"));
        mOpenMenuItem = new JMenuItem(res.getString("Open"));
        mNewProjectMenuItem = new JMenuItem(res.getString("Project"));
        mNewFolderMenuItem = new JMenuItem(res.getString("Folder"));
        mSaveMenuItem = new JMenuItem(res.getString("Save"));
        mSaveAsMenuItem = new JMenuItem(res.getString("Copy_As"));
        mDeleteMenuItem = new JMenuItem(res.getString("Delete"));
        mContentPropertiesMenuItem = new JMenuItem(res
                .getString("Properties"));
        mRefreshMenuItem = new JMenuItem(res.getString("Refresh"));
        mOpenSeparator = new javax.swing.JPopupMenu.Separator();
        mNewSeparator = new javax.swing.JPopupMenu.Separator();
        mSaveDeleteSeparator = new javax.swing.JPopupMenu.Separator();
        mAdvancedSeparator = new javax.swing.JPopupMenu.Separator();

        mMenuItems.put(new Integer(15), mOpenMenuItem);
        mMenuItems.put(new Integer(3), mSaveMenuItem);
        mMenuItems.put(new Integer(4), mSaveAsMenuItem);
        mMenuItems.put(new Integer(5), mDeleteMenuItem);
        mMenuItems.put(new Integer(13), mContentPropertiesMenuItem);
        mMenuItems.put(new Integer(14), mRefreshMenuItem);
        mMenuItems.put(new Integer(16), mNewMenu);
        mMenuItems.put(new Integer(1), mNewFolderMenuItem);
        mMenuItems.put(new Integer(2), mNewProjectMenuItem);
        mSeparators.put(new Integer(20), mNewSeparator);
        mSeparators.put(new Integer(24), mOpenSeparator);
        mSeparators.put(new Integer(21), mSaveDeleteSeparator);
        mSeparators.put(new Integer(25), mAdvancedSeparator);

        // The order of these calls fixes the on-screen order, which the trailing-separator walk in
        // setItemVisible reads from the end.
        add(mOpenMenuItem);
        add(mOpenSeparator);
        add(mNewMenu);
        add(mNewSeparator);
        add(mSaveMenuItem);
        add(mSaveAsMenuItem);
        add(mDeleteMenuItem);
        add(mSaveDeleteSeparator);
        add(mContentPropertiesMenuItem);
        add(mRefreshMenuItem);
        mNewMenu.add(mNewFolderMenuItem);
        mNewMenu.add(mNewProjectMenuItem);

        mNewMenu.addActionListener(this);
        // Each entry of mMenuItems, including the New submenu and its two entries, reports its
        // clicks to this popup.
        for (Iterator iterator = mMenuItems.values().iterator(); iterator
                .hasNext(); ((JMenuItem) iterator.next())
                .addActionListener(this)
                )
            ;
    }

    public JSeparator getSeparator(int i) {
        return (JSeparator) mSeparators.get(new Integer(i));
    }

    public JMenuItem getMenuItem(int i) {
        return (JMenuItem) mMenuItems.get(new Integer(i));
    }

    /**
     * i must be a key of mMenuItems; an unknown id makes getMenuItem return null and this call
     * throw.
     */
    public void setItemVisible(int i, boolean flag) {
        getMenuItem(i).setVisible(flag);
        getSeparator(20).setVisible(
                getMenuItem(16).isVisible());
        getSeparator(24).setVisible(getMenuItem(15)
                .isVisible());
        // Example: Save shown, Copy As hidden and Delete hidden gives false, so separator 21
        // hides; showing Delete alone is enough to show it.
        getSeparator(21).setVisible(
                (getMenuItem(3).isVisible() && getMenuItem(
                        4).isVisible())
                        || getMenuItem(5).isVisible());
        getSeparator(25).setVisible(
                getMenuItem(14).isVisible()
                        || getMenuItem(13).isVisible());
        // hide a separator left as the last visible entry of the menu
        Component components[] = getComponents();
        // Example: with Properties and Refresh hidden, the walk skips both and meets separator 21
        // as the last visible entry, so it is hidden even if the rule above showed it. At most one
        // separator is hidden per call.
        int j = components.length - 1;
        do {
            if (j < 0)
                break;
            if (!components[j].isVisible())
                j--;
            else {
                if (components[j] instanceof javax.swing.JPopupMenu.Separator)
                    components[j].setVisible(false);
                break;
            }
        } while (true);
    }

    /**
     * Compares by identity across all entries and returns -1 for an item not in mMenuItems.
     */
    protected int getCommandId(JMenuItem jmenuitem) {
        Set set = mMenuItems.keySet();
        int i = -1;
        for (Iterator iterator = set.iterator(); iterator.hasNext();) {
            Integer integer = (Integer) iterator.next();
            if (mMenuItems.get(integer) == jmenuitem) {
                i = integer.intValue();
                break;
            }
        }

        return i;
    }

    /**
     * Re-sends the click with this popup as source and the command id in place of the original id,
     * keeping the action command string; the source must be a JMenuItem.
     */
    public void actionPerformed(ActionEvent actionevent) {
        fireActionPerformed(new java.awt.event.ActionEvent(
                this, getCommandId((JMenuItem) actionevent.getSource()),
                actionevent.getActionCommand()));
    }

    protected void fireActionPerformed(
            java.awt.event.ActionEvent actionevent) {
        // Reads the ActionListener entries of the inherited listenerList; the Class object is
        // looked up once and cached in listenerClass.
        Object listeners[] = listenerList
                .getListeners(listenerClass == null ? (listenerClass = loadClass("java.awt.event.ActionListener"))
                        : listenerClass);
        for (int i = 0; i < listeners.length; i++)
            ((ActionListener) listeners[i]).actionPerformed(actionevent);

    }

    /**
     * A missing class becomes a NoClassDefFoundError, which is unchecked, so callers need no
     * catch.
     */
    static Class loadClass(String className) {
        Class loadedClass;
        try {
            loadedClass = Class.forName(className);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
        return loadedClass;
    }

    static Class listenerClass;

}
