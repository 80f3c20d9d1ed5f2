/*
 * Models a URL link attached to one data cell as a leaf node with no children, which cannot be
 * moved, edited, expanded or searched. The add flow shows a dialog, copies its text and
 * description into the HYAOLAPLRO user object, and checks them with validateFields. It then sends
 * them to the data source with addURLLRO2 and, if the OLAP state reports an LRO update, flags the
 * cell. Removal deletes the entry by name, and validateItem checks the stored URL against the data
 * source context.
 */
package com.brinera.analyzer.gui.contents.model.content;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.util.DialogUtil;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Frame;

import javax.swing.Icon;

public class UrlLroContent extends ContentItem {

    /**
     * Disallowing children keeps this node a leaf, which matches the empty loadChildren below.
     */
    public UrlLroContent(HYAOLAPLRO lro, ReportDataSource nsds, DataCell searchCell) {
        super(lro, nsds, searchCell);
        super.setAllowsChildren(false);
   }

    @Override
    public boolean isCollapsible() {
        return false;
    }

    @Override
    public void loadChildren() { }

    @Override
    public boolean isModifiable() {
        return false;
    }

    /**
     * All three conditions must hold, so a connected server-type-one source whose data is flagged
     * still returns false; canDelete and canCopy use the same test.
     */
    @Override
    public boolean canOpen() {
        return super.isConnected() && getDataSource().isServerTypeOne() && !getDataSource().isDataFlagged();
    }

    @Override
    public boolean canDelete() {
        return super.isConnected() && getDataSource().isServerTypeOne() && !getDataSource().isDataFlagged();
    }

    @Override
    public boolean canCopy() {
        return super.isConnected() && getDataSource().isServerTypeOne() && !getDataSource().isDataFlagged();
    }

    /**
     * Returns true only when the dialog succeeds, the fields pass validateFields and addURLLRO2
     * does not throw. Cancelling returns false, and an HYAException is logged and also yields
     * false. After invalid input, the result of the repeated call is returned.
     */
    @Override
    public boolean addItem() {
        boolean result = false;
        HYAGenericAppDialog dialog = null;

        try {
            // The finally block disposes this dialog on every path, including after a retry and
            // when an HYAException is thrown.
            dialog = DialogFactory.createAddLroUrlDialog(null);
            dialog.show();
            if (dialog.wasSuccessful()) {
                // Must run before validateFields, which reads the description and the URL back
                // from the user object.
                setUrl(dialog.getContent().getText());
                ((HYAOLAPLRO)getUserObject()).setDescription(((HYAOLAPLRO)dialog.getContent().getResult()).getDescription());
                if (validateFields()) {
                    getDataSource().addURLLRO2(null, getDataCell(), ((HYAOLAPLRO)getUserObject()).getUrl(), ((HYAOLAPLRO)getUserObject()).getDescription());
                    // The cell gets both the "urlLRO" and "lro" flags, and only when the OLAP
                    // state reports that the LRO was updated by the add.
                    if (getDataSource().getOLAPState().isLroUpdated()) {
                        getDataCell().setFlag("urlLRO", true, true);
                        getDataCell().setFlag("lro", true, true);
                    }
                    result = true;
                } else {
                    dialog.dispose();
                    // ask again until both the description and the URL are given
                    result = addItem();
                }
            }
        } catch (HYAException ex) {
            HYAUtil.logException(ex);
        } finally {
            if (dialog != null) {
                dialog.dispose();
            }
        }

        return result;
    }

    @Override
    public boolean removeItem() {
        boolean result = true;
        try {
            // Deletes by the LRO's name. Any HYAException becomes a false result.
            getDataSource().deleteLRO2(null, getDataCell(), ((HYAOLAPLRO)getUserObject()).getName());
        } catch (HYAException ex) {
            result = false;
            HYAUtil.logException(ex);
        }
        return result;
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public boolean isSearchable() {
        return false;
    }

    @Override
    public boolean validateItem() {
        try {
            // checkUrl signals a rejected URL by throwing HYAException; its message is shown in an
            // error dialog and the item is reported invalid.
            DialogUtil.checkUrl(((HYAOLAPLRO)getUserObject()).getUrl(), mDataSource.getContext().getName());
            return true;
        } catch (HYAException ex) {
            HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null, ex.getMessage(), (Exception) ex);
            return false;
        }
    }

    @Override
    public boolean isMovable() {
        return false;
    }

    /**
     * Checks the description before the URL and tests the URL only when the description passed, so
     * at most one warning appears. For example, a description of "   " trims to length 0, shows
     * MissingURLDescription and returns false without looking at the URL. A null user object
     * returns false with no warning.
     */
    public boolean validateFields() {
        boolean result = true;

        if (getUserObject() == null) {
            return false;
        }

        String temp = ((HYAOLAPLRO)getUserObject()).getDescription();
        if (temp.trim().length() <= 0) {
            result = false;
            DialogFactory.showWarning(null, null, res.getString("MissingURLDescription"), res.getString("IncompleteLRO"));
        }
        temp = ((HYAOLAPLRO)getUserObject()).getUrl();
        if (result && temp.trim().length() <= 0) {
            result = false;
            DialogFactory.showWarning(null, null, res.getString("MissingURL"), res.getString("IncompleteLRO"));
        }

        return result;
    }

    @Override
    public Icon getIcon() {
        return LocalizedResources.instance.getIcon("ANN_URL_ICON");
    }

    @Override
    public String getActionLabel() {
        return res.getString("AddURL");
    }

    @Override
    public String getDescription() {
        // Builds the text from the localized "URLName" label, then ": ", then the LRO's own
        // description.
        return res.getString("URLName") + ": " + ((HYAOLAPLRO)getUserObject()).getDescription();
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public int getSortOrder() {
        return 10;
    }
}
