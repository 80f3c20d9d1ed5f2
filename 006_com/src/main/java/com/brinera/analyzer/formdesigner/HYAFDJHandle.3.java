package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

public class HYAFDJHandle extends javax.swing.JComponent implements java.awt.event.MouseListener, java.awt.event.MouseMotionListener, java.awt.event.ActionListener, java.io.Serializable
{
	/**
	 * Localized labels used as the names of undo entries.
	 */
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.formdesigner.HYAResFDJHandle");

/**
 * Records an undoable bring-to-front. Undo returns the handle and its bound component to index
 * with constraint con and bounds rectArea; redo returns them to their position at the time of this
 * call.
 */
public void doBringToFrontUndoSequence(Rectangle rectArea, Object con, int index)
{
	HYAUndoSequence mainSeq = new HYAUndoSequence(res.getString("Bring_to_frontMenuItemText"));

	// Undo takes out the handle and its bound component, gives both rectArea, then re-inserts them
	// at index with constraint con. Removing first makes index count positions in a list that no
	// longer holds the component.
	mainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "remove", new Class[] {java.awt.Component.class}, new Object[] {this} );
	mainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "remove", new Class[] {java.awt.Component.class}, new Object[] {getBoundComponent()} );

	mainSeq.addMethod(false, this, "setBounds", new Class[] {java.awt.Rectangle.class}, new Object[] {rectArea} );
	mainSeq.addMethod(false, getBoundComponent(), "setBounds", new Class[] {java.awt.Rectangle.class}, new Object[] {rectArea} );

	mainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "add", new Class[] {java.awt.Component.class, Object.class, int.class}, new Object[] {this, con, new Integer(index)} );
	mainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "add", new Class[] {java.awt.Component.class, Object.class, int.class}, new Object[] {getBoundComponent(), con, new Integer(index)} );

	// Both containers are laid out again after the removes and adds invalidated them.
	mainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "validate", new Class[0], new Object[0] );
	mainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "validate", new Class[0], new Object[0] );

	HYAUndoSequence redoMainSeq = new HYAUndoSequence(res.getString("Bring_to_frontMenuItemText"));
	mainSeq.setCurrentState(redoMainSeq);

	// Measured now, while the bound component is still in the content panel. The redo steps remove
	// it before re-adding it, so inserting at this index puts it back where it is now. For
	// example, at index 2 of 5 it is removed and re-added at 2. If it is not found, -1 is used,
	// which AWT's add treats as appending at the end.
	int correctIndex = -1;
	//find the current index of the bound component, -1 if it is not in the content panel
	java.awt.Component[] comps = getContentPanelRef().getContentPanel().getComponents();
	for (int i = 0; i<comps.length; ++i)
	{
		if (comps[i] == getBoundComponent())
		{
			correctIndex = i;
			break;
		}
	}
	
	redoMainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "remove", new Class[] {java.awt.Component.class}, new Object[] {this} );
	redoMainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "remove", new Class[] {java.awt.Component.class}, new Object[] {getBoundComponent()} );

	redoMainSeq.addMethod(false, this, "setBounds", new Class[] {java.awt.Rectangle.class}, new Object[] {rectArea} );
	redoMainSeq.addMethod(false, getBoundComponent(), "setBounds", new Class[] {java.awt.Rectangle.class}, new Object[] {rectArea} );

	// The handle goes back into the glass panel at the bound component's content-panel index, so
	// this relies on both containers keeping each handle and its component in the same order.
	redoMainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "add", new Class[] {java.awt.Component.class, Object.class, int.class}, new Object[] {this, con, new Integer(correctIndex)} );
	redoMainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "add", new Class[] {java.awt.Component.class, Object.class, int.class}, new Object[] {getBoundComponent(), con, new Integer(correctIndex)} );
	
	redoMainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "validate", new Class[0], new Object[0] );
	redoMainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "validate", new Class[0], new Object[0] );
	
	// The entry is recorded only when the report and its undo manager exist; otherwise the built
	// sequences are dropped.
	if (getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null)
	{
		getGUIReport().getReport().getUndoManager().addUndo(mainSeq);
	}

}

/**
 * Records an undoable send-to-back, built the same way as bring-to-front.
 */
public void doSendToBackUndoSequence(Rectangle rectArea, Object con, int index)
{
	HYAUndoSequence mainSeq = new HYAUndoSequence(res.getString("Bring_to_frontMenuItemText"));

	mainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "remove", new Class[] {java.awt.Component.class}, new Object[] {this} );
	mainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "remove", new Class[] {java.awt.Component.class}, new Object[] {getBoundComponent()} );

	mainSeq.addMethod(false, this, "setBounds", new Class[] {java.awt.Rectangle.class}, new Object[] {rectArea} );
	mainSeq.addMethod(false, getBoundComponent(), "setBounds", new Class[] {java.awt.Rectangle.class}, new Object[] {rectArea} );

	mainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "add", new Class[] {java.awt.Component.class, Object.class, int.class}, new Object[] {this, con, new Integer(index)} );
	mainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "add", new Class[] {java.awt.Component.class, Object.class, int.class}, new Object[] {getBoundComponent(), con, new Integer(index)} );
	
	mainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "validate", new Class[0], new Object[0] );
	mainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "validate", new Class[0], new Object[0] );

	HYAUndoSequence redoMainSeq = new HYAUndoSequence(res.getString("Bring_to_frontMenuItemText"));
	mainSeq.setCurrentState(redoMainSeq);
	// Registered here, before the redo steps below are added to redoMainSeq.
	if (getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null)
	{
		getGUIReport().getReport().getUndoManager().addUndo(mainSeq);
	}
	
	int correctIndex = -1;
	//find the current index of the bound component, -1 if it is not in the content panel
	java.awt.Component[] comps = getContentPanelRef().getContentPanel().getComponents();
	for (int i = 0; i<comps.length; ++i)
	{
		if (comps[i] == getBoundComponent())
		{
			correctIndex = i;
			break;
		}
	}
	
	redoMainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "remove", new Class[] {java.awt.Component.class}, new Object[] {this} );
	redoMainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "remove", new Class[] {java.awt.Component.class}, new Object[] {getBoundComponent()} );

	redoMainSeq.addMethod(false, this, "setBounds", new Class[] {java.awt.Rectangle.class}, new Object[] {rectArea} );
	redoMainSeq.addMethod(false, getBoundComponent(), "setBounds", new Class[] {java.awt.Rectangle.class}, new Object[] {rectArea} );

	redoMainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "add", new Class[] {java.awt.Component.class, Object.class, int.class}, new Object[] {this, con, new Integer(correctIndex)} );
	redoMainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "add", new Class[] {java.awt.Component.class, Object.class, int.class}, new Object[] {getBoundComponent(), con, new Integer(correctIndex)} );
	
	redoMainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "validate", new Class[0], new Object[0] );
	redoMainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "validate", new Class[0], new Object[0] );

}
/**
 * Records an undoable constraints change for every selected handle. The three tables hold each
 * handle's earlier constraint, bounds and index, keyed by the handle.
 */
public void doConstraintsUndoSequence(List selectedComps, Hashtable constraintsTable, Hashtable boundsTable, Hashtable indexesTable)
{
	HYAUndoSequence mainSeq = new HYAUndoSequence(res.getString("ConstraintsMenu"));
	HYAUndoSequence redoMainSeq = new HYAUndoSequence(res.getString("ConstraintsMenu"));
	// Undo and redo steps for each handle are added together in the same loop, so both sequences
	// visit the handles in selection order.
	mainSeq.setCurrentState(redoMainSeq);
	
	for (int i = 0; i<selectedComps.size(); ++i)
	{
		// Every element must be an HYAFDJHandle, and each table should have an entry for it; a
		// missing key yields null for that constraint, bounds or index.
		HYAFDJHandle selectedHandle = (HYAFDJHandle)selectedComps.get(i);
		String constr1 = (String)constraintsTable.get(selectedHandle);
		Rectangle rect1 = (Rectangle)boundsTable.get(selectedHandle);
		Integer index1 = (Integer)indexesTable.get(selectedHandle);

		// Read now, so this method is meant to run after the new constraints and bounds are
		// applied; these are the values redo restores. The layout must be a HYADelphiLayoutManager
		// or the cast throws ClassCastException.
		String constr2 = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getConstraintsFor(selectedHandle.getBoundComponent());
		Rectangle rect2 = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getBoundsFor(selectedHandle.getBoundComponent());
		
		mainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "remove", new Class[] {java.awt.Component.class}, new Object[] {selectedHandle} );
		mainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "remove", new Class[] {java.awt.Component.class}, new Object[] {selectedHandle.getBoundComponent()} );

		mainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "add", new Class[] {java.awt.Component.class, Object.class, int.class}, new Object[] {selectedHandle, constr1, index1} );
		mainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "add", new Class[] {java.awt.Component.class, Object.class, int.class}, new Object[] {selectedHandle.getBoundComponent(), constr1, index1} );
		
		// Bounds are set after the re-add, so they apply once the component is back in its
		// container.
		mainSeq.addMethod(false, selectedHandle, "setBounds", new Class[] {java.awt.Rectangle.class}, new Object[] {rect1} );
		mainSeq.addMethod(false, selectedHandle.getBoundComponent(), "setBounds", new Class[] {java.awt.Rectangle.class}, new Object[] {rect1} );

		mainSeq.addMethod(false, selectedHandle, "invalidate", new Class[0], new Object[0] );
		mainSeq.addMethod(false, selectedHandle.getBoundComponent(), "invalidate", new Class[0], new Object[0] );
		mainSeq.addMethod(false, selectedHandle, "repaint", new Class[0], new Object[0] );
		mainSeq.addMethod(false, selectedHandle.getBoundComponent(), "repaint", new Class[0], new Object[0] );
		mainSeq.addMethod(false, selectedHandle, "validate", new Class[0], new Object[0] );
		mainSeq.addMethod(false, selectedHandle.getBoundComponent(), "validate", new Class[0], new Object[0] );

		redoMainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "remove", new Class[] {java.awt.Component.class}, new Object[] {selectedHandle} );
		redoMainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "remove", new Class[] {java.awt.Component.class}, new Object[] {selectedHandle.getBoundComponent()} );
		
		// Redo adds without an index, so each pair is appended at the end of its container rather
		// than put back at index1.
		redoMainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "add", new Class[] {java.awt.Component.class, Object.class}, new Object[] {selectedHandle, constr2} );
		redoMainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "add", new Class[] {java.awt.Component.class, Object.class}, new Object[] {selectedHandle.getBoundComponent(), constr2} );
		
		redoMainSeq.addMethod(false, selectedHandle, "setBounds", new Class[] {java.awt.Rectangle.class}, new Object[] {rect2} );
		redoMainSeq.addMethod(false, selectedHandle.getBoundComponent(), "setBounds", new Class[] {java.awt.Rectangle.class}, new Object[] {rect2} );

		redoMainSeq.addMethod(false, selectedHandle, "invalidate", new Class[0], new Object[0] );
		redoMainSeq.addMethod(false, selectedHandle.getBoundComponent(), "invalidate", new Class[0], new Object[0] );
		redoMainSeq.addMethod(false, selectedHandle, "repaint", new Class[0], new Object[0] );
		redoMainSeq.addMethod(false, selectedHandle.getBoundComponent(), "repaint", new Class[0], new Object[0] );
		redoMainSeq.addMethod(false, selectedHandle, "validate", new Class[0], new Object[0] );
		redoMainSeq.addMethod(false, selectedHandle.getBoundComponent(), "validate", new Class[0], new Object[0] );
	}

	// Whole-container refresh after all handles. With an empty selection these are the only steps,
	// and the entry is still recorded.
	redoMainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "invalidate", new Class[0], new Object[0] );
	redoMainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "invalidate", new Class[0], new Object[0] );
	redoMainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "repaint", new Class[0], new Object[0] );
	redoMainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "repaint", new Class[0], new Object[0] );
	redoMainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "validate", new Class[0], new Object[0] );
	redoMainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "validate", new Class[0], new Object[0] );
	
	mainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "invalidate", new Class[0], new Object[0] );
	mainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "invalidate", new Class[0], new Object[0] );
	mainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "repaint", new Class[0], new Object[0] );
	mainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "repaint", new Class[0], new Object[0] );
	mainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "validate", new Class[0], new Object[0] );
	mainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "validate", new Class[0], new Object[0] );

	if (getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null)
	{
		getGUIReport().getReport().getUndoManager().addUndo(mainSeq);
	}


}

}
