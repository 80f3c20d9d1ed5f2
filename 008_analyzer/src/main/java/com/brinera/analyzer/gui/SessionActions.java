package com.brinera.analyzer.gui;

import com.brinera.analyzer.usersession_base.ActionSequence;
import com.brinera.analyzer.usersession_base.UndoRedoHistory;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

// A history-based implementation of Action Registry
// It uses classes in com.brinera.analyzer.usersession_base package to realize this
public class SessionActions implements ActionRegistry {

  // Registry is built against a History of actions
  private UndoRedoHistory session;

  // This implementation of Action Registry is immutable (read-only)
  // That means, these operations do nothing
  // (You cannot add or remove an action to or from this registry)
  public void clearActions() {}
  /**
   * The actions come from the undo history, so adding or setting actions has no effect.
   */
  public void addAction(Action a) {}
  public void setDefaultAction(Action a) {}

  // Default action for Undoing is undoing the last action
  public Action getDefaultAction() {
    // Returns null when there is nothing to undo. Otherwise a new action is built on each call,
    // labelled with the current undo description under "displayName".
    if (getSession().canUndo()) {
      AbstractAction undo = new AbstractAction() {
        public void actionPerformed(ActionEvent event) {
          getSession().undo(); //Simply do an undo
        }
      };
      undo.putValue("displayName",getSession().getUndoDescription());
      return undo;
    } else return null; //Nothing to do
  }

  // This implementation generates a list of actions with history as its source
  public List getActions() {  
  	// Returns null rather than an empty list when nothing can be undone.
  	if (getSession().canUndo()) {
  		List list = new ArrayList();
  		  		
  		// The entry for history index i undoes k steps. With current position 3, indexes 3, 2, 1
  		// and 0 get counts 1, 2, 3 and 4.
  		int k = 1;
  		//Now go through history backward and populate the list of actions
  		for (int i = getSession().getCurrentPosition(); i >= 0; i--) {  		  		
	  		AbstractAction undo = new AbstractAction(((ActionSequence)getSession().get(i)).getDisplayName()) {
	  			public void actionPerformed(ActionEvent event) {
	  			  int nCount = ((Integer)getValue("count")).intValue();
	  			  // Stops early if the history runs out of undoable steps.
	  			  for (int x = 0; x < nCount; x++) if (getSession().canUndo()) getSession().undo(); 	//Undo as much as needed	  			  
	  			}
	  		};
	  		undo.putValue("count",new Integer(k++));	//Store count value
	  		
	  		//And add this to the list
	  		list.add(undo);
  		}
  				
  		return list;
  	} else return null;
  }
  
  // Getters and Setters
  // Set/Get sesion associated with this registry
  public void setSession(UndoRedoHistory session) { this.session = session; }
  /**
   * setSession must be called before getDefaultAction or getActions.
   */
  public UndoRedoHistory getSession() { return session; }

}
