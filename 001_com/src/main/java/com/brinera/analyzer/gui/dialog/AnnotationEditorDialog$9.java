/*
 * Swing action, shown with an icon and tooltip but no text, that opens the node selected in the
 * owning dialog's viewer for editing and marks that dialog as modified.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.contents.model.ContentNode;
import com.brinera.analyzer.gui.util.LocalizedResources;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AnnotationEditorDialog$9 extends AbstractAction {
	public AnnotationEditorDialog$9(AnnotationEditorDialog annotationeditordialog) {
		super(null, LocalizedResources.instance.getIcon("ANN_EDIT"));
		this$0 = annotationeditordialog;
		putValue("ShortDescription", AnnotationEditorDialog.strings.getString("Edit"));
	}

	public void actionPerformed(ActionEvent actionevent) {
		ContentNode contentnode = null;
		contentnode = this$0.viewer.getSelectedNode();
		if (contentnode != null && contentnode.isEditable() && contentnode.isWritable()) {
			// Sets mModified before editNode runs, whatever the edit then changes. Unlike the
			// remove action, this does not call updateState.
			this$0.mModified = true;
			this$0.viewer.editNode(contentnode);
		}
	}

    private final AnnotationEditorDialog this$0;
}
