package com.brinera.analyzer.gui;

/** Provides a mechanism for <code>HYAActionGroup</code>s or its subclasses to
 * gain information about the global situation for checking/unchecking, enabling/disabling
 * the actions in the <code>HYAActionGroup</code>.
 */
public interface IHYAActionGroupQuery {
	/** Determines whether the action can be enabled or not based on global
	 * situtation.
	 * @param group Group of actions.
	 * @return TRUE if the actions can be enabled.
	 */
	boolean canEnable(HYAActionGroup group);
}
