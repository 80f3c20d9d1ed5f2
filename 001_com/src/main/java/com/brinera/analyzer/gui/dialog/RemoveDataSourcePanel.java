package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAMultiLineLabel;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Shows a confirmation for removing a data source. A Boolean flag chooses which message appears
 * above a fixed confirmation prompt. getResult returns that same Boolean, and validateInput always
 * passes.
 */
public class RemoveDataSourcePanel extends BaseDialogPanel{

    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.confirmRemoveDataSourcePanelBundle);
    /**
     * These texts are read while the object is created. Field initialisers run in declaration
     * order, so res is already loaded here.
     */
    public final String safeText = res.getString("NotRegisteredErrorMsg");
    public final String unSafeText = res.getString("RegisteredMsg");
    public final String confirmText = res.getString("Delete_DataSource_");

    /**
     * Defaults to false. The no-argument constructor keeps this value and builds no layout.
     */
    Boolean safeToRemove = Boolean.FALSE;

    public RemoveDataSourcePanel(Boolean safe) {
        setInput(safe);
        try {
            initLayout();
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
    }

    public RemoveDataSourcePanel(){
    }

    void initLayout() throws Exception {
        JPanel pnlMain = new JPanel(new BorderLayout());
        pnlMain.setBorder(BorderFactory.createRaisedBevelBorder());
        pnlMain.setName("name_mainPanel");

        // True picks safeText and false picks unSafeText. A null flag makes booleanValue throw,
        // and the constructor catches and logs that.
        HYAMultiLineLabel text = new HYAMultiLineLabel((safeToRemove.booleanValue() ? safeText : unSafeText));
        HYAMultiLineLabel confirmMessage = new HYAMultiLineLabel(confirmText);

        text.setName("name_text");
        confirmMessage.setName("name_confirmMessage");

        pnlMain.add(text, BorderLayout.NORTH);
        pnlMain.add(confirmMessage, BorderLayout.CENTER);

        setLayout(new BorderLayout());
        add(pnlMain, BorderLayout.CENTER);

        setPreferredSize(new Dimension(260, 100));
    }

    public void setInput(Object b) {
        // A non-Boolean argument throws ClassCastException. The constructor calls this outside its
        // try block, so that exception reaches the caller.
        safeToRemove = (Boolean) b;
    }

    public Object getResult() {
        return safeToRemove;
    }

    public boolean validateInput() {
        return true;
    }

}
