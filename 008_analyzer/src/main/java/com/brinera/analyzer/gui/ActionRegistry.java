package com.brinera.analyzer.gui;

import java.util.List;

import javax.swing.Action;

/**
 * Implementations keep a list of actions and one separate default action.
 */
public interface ActionRegistry {
	// the list of actions
	List getActions();
	// the default action
	Action getDefaultAction();
	// change the default action
	void setDefaultAction(Action def);
	// add a new action
	void addAction(Action newAction);
	// clear the list of child actions
	void clearActions();
}
