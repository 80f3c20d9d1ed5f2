/*
 * Swing action, shown with an icon and tooltip but no text, that removes the node selected in the
 * owning dialog's viewer. It then flags that dialog as modified and calls its updateState.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.contents.model.ContentNode;
import com.brinera.analyzer.gui.util.LocalizedResources;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AnnotationEditorDialog$8 extends AbstractAction {
	public AnnotationEditorDialog$8(AnnotationEditorDialog annotationeditordialog) {
		super(null, LocalizedResources.instance.getIcon("ANN_REMOVE"));
		this$0 = annotationeditordialog;
		putValue("ShortDescription", AnnotationEditorDialog.strings.getString("Remove"));
	}

	public void actionPerformed(ActionEvent actionevent) {
		ContentNode contentnode = null;
		contentnode = this$0.viewer.getSelectedNode();
		// Does nothing when no node is selected or the node is not removable, so mModified and the
		// dialog state stay unchanged.
		if (contentnode != null && contentnode.isRemovable()) {
			this$0.viewer.removeNode(contentnode);
			this$0.mModified = true;
			AnnotationEditorDialog.updateState(this$0);
		}
	}

    private final AnnotationEditorDialog this$0;
}
