package com.brinera.analyzer.gui;

import java.util.List;

import javax.swing.Action;

/** Provides access to a list of <code>Action</code>s for creating interfaces
 * such as popup and drop down menus, and tool bars.
 */
public interface IHYAactionList {
	/** Returns the list of <code>Action</code>s.
	 * @return List of actions.
	 */
	public List getActionList();

	/** Returns the default <code>Action</code> which is to be overriden or
	 * modified with context specific features.
	 * @return Default <code>Action</code>
	 */
	public Action getDefaultAction();

	/** Adds an action to the list.
	 * @param action <code>Action</code> to be added.
	 */
	public void addAction(Action action);

	/** Removes an action the list.
	 * @param action <code>Action</code> to be removed.
	 */
	public void removeAction(Action action);

	/** Sets the default <code>Action</code>.
	 * @param action <code>Action</code> to be the default.
	 */
	public void setDefaultAction(Action action);

	/** Adds a breaker between two groups of <code>Action</code>s.
	 */
	public void addSeparator();
}
