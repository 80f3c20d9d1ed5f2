package com.brinera.analyzer.gui.dialog.reportmanager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brinera.analyzer.resource.ResourceBundleLoader;

/**
 * Menu action whose label comes from the report manager bundle; the constructor flag sets the
 * initial enabled state.
 */
class ImportAction extends AbstractAction {

    private final HYAUIReportManager owner;

    public ImportAction(HYAUIReportManager reportManager, boolean enabled) {
        super(ResourceBundleLoader.getBundle(ResourceBundleLoader.uiReportManagerBundle).getString("ImportText"));
        owner = reportManager;
        setEnabled(enabled);
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        // Without a listener, or without its confirmation, nothing is reloaded.
        boolean imported = false;
        if (owner.mReportMgrListener != null)
        {
            imported = owner.mReportMgrListener.doImportReportGroup();
        }
        if (imported)
        {
            // Reports reload from the dialog's own session and user, then the dialog picks its group again.
            owner.init(owner.mUserSession, owner.mUserID);
            owner.init();
        }
    }
}
