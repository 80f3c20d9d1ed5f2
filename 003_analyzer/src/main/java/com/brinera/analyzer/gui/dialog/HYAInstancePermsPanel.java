/*
 * Lets the user pick exactly one permission from a fixed set of names shown as radio buttons under
 * a titled border. The buttons share one ButtonGroup, which setSelectedPerm and getSelectedPerm
 * both walk, and onOK refuses while nothing is selected.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class HYAInstancePermsPanel extends HYAAbstractDlgPanel {

    private ResourceBundle res=HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResInstancePermsPanel");

    TitledBorder mPanelBorder;

    //mPermBtnGrp contains the Radio buttons for the permissions associated to the instance
    ButtonGroup mPermBtnGrp=new ButtonGroup();

    /**
     * Buttons are added even if jbInit fails, one per name in array order. An empty array leaves
     * no buttons, so onOK can never succeed.
     */
    public HYAInstancePermsPanel(String [] availPerms) {
        try {
            jbInit();
        }
        catch(Exception e) {
            HYAUtil.DebugExceptionOut(e);
        }
        for(int i=0;i<availPerms.length;i++) {
            JRadioButton permBtn=new JRadioButton(availPerms[i]);
            this.add(permBtn);
            mPermBtnGrp.add(permBtn);
        }

    }


    private void jbInit() throws Exception {
        mPanelBorder=new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148,145,140)),res.getString("Granted_PermissionBorderTitle"));
        setBorder(mPanelBorder);

    }
    public Object getContent() {
        return null;
    }

    public boolean onOK() {
        if(mPermBtnGrp.getSelection()==null) {
            HYADialogFactory.showErrorDialog(null,this,res.getString("Apermission_must_be"),"");
            return false;
        }
        return true;
    }

    /**
     * Matches button text exactly, and with no match the current selection stays. Because the
     * group allows only one selection, a name present twice ends with the later button selected.
     */
    public void setSelectedPerm(String selectedPerm) {
        Enumeration elements=mPermBtnGrp.getElements();
        while(elements.hasMoreElements()) {
            AbstractButton btn=(AbstractButton)elements.nextElement();
            if(btn.getText().equals(selectedPerm))
                btn.setSelected(true);
        } 
    }

    /**
     * Scans every button and keeps the text of the selected one, or returns null when none is
     * selected.
     */
    public String getSelectedPerm() {
        String perm=null;
        Enumeration elements=mPermBtnGrp.getElements();
        while(elements.hasMoreElements()){
            AbstractButton btn=(AbstractButton)elements.nextElement();
            if(btn.isSelected()) {
                perm=btn.getText();
            }
        }
        return perm;
    }


}
