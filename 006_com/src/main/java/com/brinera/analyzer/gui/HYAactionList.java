package com.brinera.analyzer.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPopupMenu;

/** A list of <code>Action</code>s, can be used with menus or tool bars to
 * render a list of <code>Action</code>s
 */
public class HYAactionList implements IHYAactionList {
	public HYAactionList() {
		list = new ArrayList();
	}

	/** Adds an action to the menu.
	 * @param action Action to be added
	 */
	public void addAction(Action action) {
		list.add(action);
	}

	/** Adds a separator between groups of <code>Action</code>s.
	 */
	public void addSeparator() {
		// Separators are stored as JPopupMenu.Separator objects, so not every element of the list
		// is an Action.
		list.add(new JPopupMenu.Separator());
	}

	/** Returns the list of <code>Action</code>s along with any separators.
	 * @return List of <code>Action</code>s
	 */
	public List getActionList() {
		// Returns the live list, so changes made by the caller change this object.
		return list;
	}

	/** Removes an action from the list.
	 * @param action Action to be removed.
	 */
	public void removeAction(Action action) {
		for(int i = 0; i < list.size(); i++) {
			// Matches by identity and removes only the first occurrence.
			if(action == list.get(i)) {
				list.remove(i);
				break;
			}
		}
	}

	/** Sets an Action to be the default.
	 * @param action Action to be default
	 */
	public void setDefaultAction(Action action) {
		defaultAction = action;
	}

	/** Gets the default action of the menu
	 * @return Default action of the menu. 
	 */
	public Action getDefaultAction() {
		// With no default set, the first Action entry is returned, or null when there is none.
		if(defaultAction == null) {
			for(int i = 0; i < list.size(); i++)
				if(list.get(i) instanceof Action)
					return (Action)list.get(i);
			return null;
		}
		else
			return defaultAction;
	}

	/** The list which maintains order for the menu*/
	private ArrayList list;
	/** Default action returned by the menu*/
	private Action defaultAction;
}
