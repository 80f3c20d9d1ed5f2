/*
 * Shows a Swing panel that lets the user pick one value from a SQL column, either from a combo box
 * or from a group of radio buttons. The panel keeps no state of its own: data source, table,
 * column, GUI type, sort, report and selected item all go to the manager made in createGUIManager.
 * updateDisplay rebuilds the children from the manager's available values, and each user choice
 * returns through actionPerformed into selectItem. editComponent runs a data-source dialog and
 * then a table/column dialog, and rebuilds the display only when both succeed.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.formdesigner.HYADesignMenuCreator;
import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.gui.IHYACustomEditor;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYASelectSQLColumnPanel;
import com.brinera.analyzer.gui.dialog.HYASelectSQLDataSourcePanel;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.HYAmSQLSubscriptionController;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYASQLSubscriptionController;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSReport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;

/**
 * Controller which lets the user subscribe to a value of a column in a SQL data source.
 * The available values are shown in a combo box or as radio buttons. If no item is
 * selected yet, the first value is shown and "*" is selected.
 */
public class HYApSQLSubscriptionController extends HYApJPanel implements HYADesignMenuCreator,IHYACustomEditor,IHYASQLSubscriptionController,IHYATransmitListener,IHYAGUIPeer,ActionListener{
    
    /**
     * Static and shared by all instances; it supplies the dialog and menu texts, looked up by key
     * such as No_Available_Columns or Custom_Settings.
     */
    static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.formdesigner.HYAResFDSubscriptionController");

    public HYApSQLSubscriptionController(){
         super();
    }
    
    /**
     * Attaches the given manager directly; unlike createGUIManager, it does not register the
     * manager with a parent's manager.
     */
    public HYApSQLSubscriptionController(IHYAGUIManager gman) {
        this();
        setGUIManager(gman);
    }
    
    /**
     * Creates the manager that every getter and setter below casts and delegates to, so it must
     * run before those calls are made.
     */
    public IHYAGUIManager createGUIManager() {
        HYAmSQLSubscriptionController ret = new HYAmSQLSubscriptionController(this);
        Container parent = getParent();
        if ((parent != null) && (parent instanceof HYApJComponent)) {
            IHYAGUIManager pmgr = ((HYApJComponent) parent).getGUIManager();
            // The new manager joins the parent's manager as a child only when the parent is a
            // HYApJComponent that already has a manager; otherwise it stays standalone.
            if (pmgr != null) {
                ((HYAmJComponent) pmgr).add(ret);
            }
        }
        setGUIManager(ret);
        return ret;
    }

    public void selectItem(String item){
        ((IHYASQLSubscriptionController)super.mGUIManager).selectItem(item);
    }
    
    /* (non-Javadoc)
     * @see com.brinera.analyzer.gui.managers.IHYASQLSubscriptionController#setSelectedItem(java.lang.String)
     */
    public void setSelectedItem(String item) {
        ((IHYASQLSubscriptionController)super.mGUIManager).setSelectedItem(item);
    }
    
    /* (non-Javadoc)
     * @see com.brinera.analyzer.gui.managers.IHYASQLSubscriptionController#getSelectedItem()
     */
    public String getSelectedItem(){
        // Each delegating accessor casts mGUIManager to IHYASQLSubscriptionController, so the
        // installed manager must implement that interface.
        return ((IHYASQLSubscriptionController)super.mGUIManager).getSelectedItem();
    }
    
    public void setTableName(String _tableName){
        ((IHYASQLSubscriptionController)super.mGUIManager).setTableName(_tableName);
    }
    
    public String getTableName(){
        return ((IHYASQLSubscriptionController)super.mGUIManager).getTableName();
    }
    
    public String[] getAvailableValues(){
        return ((IHYASQLSubscriptionController)super.mGUIManager).getAvailableValues();
    }

    public void setColumnName(String _columnName){
        ((IHYASQLSubscriptionController)super.mGUIManager).setColumnName(_columnName);
    }
    
    public String getColumnName(){
        return ((IHYASQLSubscriptionController)super.mGUIManager).getColumnName();
    }
    
    public void setGUIType(String guiType){
        ((IHYASQLSubscriptionController)super.mGUIManager).setGUIType(guiType);
    }
    
    public String getGUIType(){
        return ((IHYASQLSubscriptionController)super.mGUIManager).getGUIType();
    }
    
    public void setSort(String sort){
        ((IHYASQLSubscriptionController)super.mGUIManager).setSort(sort);
    }
    
    public String getSort(){
        return ((IHYASQLSubscriptionController)super.mGUIManager).getSort();
    }
    
    public void setDataSourceName(String _dataSourceName){
        ((IHYASQLSubscriptionController)super.mGUIManager).setDataSourceName(_dataSourceName);
    }
    
    public String getDataSourceName(){
        return ((IHYASQLSubscriptionController)super.mGUIManager).getDataSourceName();
    }
        
    public void setCSReport(HYACSReport csReport){
        ((IHYASQLSubscriptionController)super.mGUIManager).setCSReport(csReport);
    }
    
    public HYACSReport getCSReport(){
        return ((IHYASQLSubscriptionController)super.mGUIManager).getCSReport();
    }
    
    /**
     * Collects only direct children that are combo boxes. The result is an Object array, so
     * callers cast each entry, and it is empty when no combo box is present.
     */
    public Object[] getComboBoxList(){
        ArrayList tempList = new ArrayList();
        Component[] components = getComponents();
        for (int i=0;i<components.length;i++){
            if(components[i] instanceof JComboBox){
                tempList.add((JComboBox)components[i]);
            }
        }
        return tempList.toArray();
    }
    
    public void updateDisplay(){
        Object[] components = getComboBoxList();
        for (int i=0;i<components.length;i++){
            // Old combo boxes are removed and unhooked before removeAll, so a discarded combo can
            // no longer call actionPerformed.
            this.remove((JComboBox)components[i]);
            ((JComboBox)components[i]).removeActionListener(this);
        }
        removeAll();
        // Only COMBOBOX and RADIO build children, compared without regard to case; for any other
        // type the panel is left empty after removeAll.
        if(getGUIType().equalsIgnoreCase("COMBOBOX")){
            setLayout(new HYADelphiLayoutManager());
            try {
                String[] values = getAvailableValues();
                if (values != null && values.length != 0) {

                    JComboBox combo = new JComboBox(values);
                    // A stored selection is shown as is. When nothing is stored yet, the first
                    // value is displayed but "*" is what the manager gets as the selection.
                    if (getSelectedItem() != null) {
                        combo.setSelectedItem(getSelectedItem());
                    } else {
                        combo.setSelectedIndex(0);
                        selectItem("*");
                    }
                    // The listener is added after the initial selection is set, so setting that
                    // selection does not call selectItem.
                    combo.addActionListener(this);
                    add(combo, HYADelphiLayoutManager.CLIENT);
                } else {
                    // With no values, the panel stays empty and the user sees an error dialog.
                    HYADialogFactory.showErrorDialog(null, SwingUtilities.getRoot(this), res.getString("No_Available_Columns"), res.getString("Error"));
                }
            } catch (Exception jex) {
                // Any exception thrown while fetching values or building the combo is shown in a
                // dialog whose owner is this panel's root, cast to Frame.
                HYADialogFactory.showErrorExceptionDialog(null, (Frame) SwingUtilities.getRoot(this), jex.getMessage(), jex);
            }
            
        }else if(getGUIType().equalsIgnoreCase("RADIO")){
            // Creates one button per value, in the order the manager returns them. Sharing one
            // ButtonGroup lets only one button be on at a time. A button starts selected when its
            // text matches the stored selection, ignoring case: with selection "east" and values
            // {"East","West"}, East is checked. A null or "*" selection leaves every button off.
            setLayout(new HYAVerticalFlowLayout());
            String[] values = getAvailableValues();
            ButtonGroup group=new ButtonGroup();
            for (int i=0;i<values.length;i++){
                JRadioButton radButton = new JRadioButton(values[i]);
                if(getSelectedItem() != null && getSelectedItem().equalsIgnoreCase(values[i])){
                    radButton.setSelected(true);
                }
                group.add(radButton);
                radButton.addActionListener(this);
                add(radButton);
            }
        }
        // The child list changed, so the layout is validated and the panel repainted to show the
        // new controls.
        repaint();
        validate();
    }
    
    /**
     * Builds a new menu on every call, with no item preselected. Each item stores its GUI type and
     * then rebuilds the panel at once.
     */
    public JMenu getDesignMenu() {
        JMenu menu = new JMenu(res.getString("Custom_Settings"));
        JMenu typeMenu = new JMenu(res.getString("Subscription_Type"));
        JRadioButtonMenuItem cbItem = new JRadioButtonMenuItem(res.getString("Combo_Box"));
        cbItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                setGUIType("COMBOBOX");
                updateDisplay();                    
            }
        });
        JRadioButtonMenuItem rbItem = new JRadioButtonMenuItem(res.getString("Radio_Buttons"));
        rbItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                setGUIType("RADIO");
                updateDisplay();
            }            
        });
        JRadioButtonMenuItem sliderItem = new JRadioButtonMenuItem(res.getString("Slider"));
        sliderItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                setGUIType("SLIDER");
                updateDisplay();
            }            
        });
        JRadioButtonMenuItem tabItem = new JRadioButtonMenuItem(res.getString("Tab_Group"));
        tabItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                setGUIType("TABGROUP");
                updateDisplay();
            }            
        });
        
        // Keeps the four menu items mutually exclusive, like the radio buttons in the panel.
        ButtonGroup bg = new ButtonGroup();
        bg.add(cbItem);
        bg.add(rbItem);
        bg.add(sliderItem);
        bg.add(tabItem);
        
        typeMenu.add(cbItem);
        typeMenu.add(rbItem);
        typeMenu.add(sliderItem);
        typeMenu.add(tabItem);
        menu.add(typeMenu);
        return menu;
    }
    
    /**
     * This method implements the ActionListener interface.  It is used
     * in the case where the component is a combo box or radio buttons, and one of its items
     * are selected.  In this case, a non-empty selected item is passed
     * to selectItem.
     *
     * @param e The ActionEvent
     */
     public void actionPerformed(ActionEvent e) {
        // The combo box and the radio buttons added above both select their item.
        if (e.getSource() instanceof JComboBox){
           // The String casts hold because the combo is built from a String array. A null or empty
           // selection is ignored, so it never replaces the stored item.
           JComboBox comboBox = (JComboBox)e.getSource();
           if ((String)comboBox.getSelectedItem() != null && !((String)comboBox.getSelectedItem()).equalsIgnoreCase(""))
              selectItem((String)comboBox.getSelectedItem());
        }
        else if (e.getSource() instanceof JRadioButton)
           selectItem(((JRadioButton)e.getSource()).getText());
    }
    
    /**
     * Reads "csReport" from args only when no report is set yet. It writes "wasSuccessful" = FALSE
     * when either dialog is cancelled and never writes TRUE.
     */
    public void editComponent(Hashtable args){
        if(getCSReport() == null)
            setCSReport((HYACSReport)args.get("csReport"));
        
        // The type is forced to COMBOBOX before any dialog opens, so it stays COMBOBOX even if the
        // user cancels.
        setGUIType("COMBOBOX");
        
        HYAGenericAppDialog genericdialog =
                           HYADialogFactory.MakeSelectSQLDataSourceDialog(
                                   (Frame)SwingUtilities.getRoot(this), getDataSourceName(), getCSReport());

        String selDataSourceName;
        // wasSuccessful is read after show returns, and each dialog is disposed on both the
        // success path and the cancel path.
        genericdialog.show();
        if (genericdialog.wasSuccessful()) {
            HYASelectSQLDataSourcePanel panel =
                    (HYASelectSQLDataSourcePanel)genericdialog.getContentPanel();
            selDataSourceName = (String)panel.getContent();
            setDataSourceName(selDataSourceName);
        } else {
            args.put("wasSuccessful", Boolean.FALSE);
            genericdialog.dispose();
            return;
        }
        genericdialog.dispose();
        
        // An empty or null data-source choice ends the edit without the column dialog, without a
        // rebuild and without setting "wasSuccessful".
        if (selDataSourceName == null || selDataSourceName.equalsIgnoreCase("")) {
            return;
        }
        
        // The column dialog opens with the current table and column and the data source just
        // chosen, so earlier settings appear as defaults.
        genericdialog =
                HYADialogFactory.MakeSelectSQLColumnDialog((Frame)SwingUtilities.getRoot(this), getTableName(), getColumnName(), getDataSourceName(),
                        getCSReport());

        genericdialog.show();
        if (genericdialog.wasSuccessful()) {
            HYASelectSQLColumnPanel panel =
                    (HYASelectSQLColumnPanel)genericdialog.getContentPanel();
            setTableName(panel.getTableName());
            setColumnName(panel.getColumnName());
        } else {
            args.put("wasSuccessful", Boolean.FALSE);
            genericdialog.dispose();
            return;
        }
        genericdialog.dispose();
        // The panel is rebuilt only after both dialogs succeed, which fetches the values for the
        // new table and column.
        updateDisplay();
    }
    
}
