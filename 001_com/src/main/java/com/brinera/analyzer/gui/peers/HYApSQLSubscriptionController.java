/*
 * Lets a report filter pick one value from a table column, shown either as a combo box or as a
 * group of radio buttons. The value, column, filter name, control type and report live in the GUI
 * manager, and almost every accessor casts mGUIManager and delegates to it. editComponent drives
 * setup: pick a table, check that it has columns, pick a column, then rebuildControl replaces the
 * panel's children with the new control. The panel listens to every control it creates, and
 * actionPerformed writes the chosen text back as the value.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.ComponentEditor;
import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.ColumnSelectorPanel;
import com.brinera.analyzer.gui.dialog.DataSourceSelectPanel;
import com.brinera.analyzer.gui.managers.HYAmComponent;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.HYAmSQLSubscriptionController;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYASQLSubscriptionController;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.HYACSReport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class HYApSQLSubscriptionController extends HYApJPanel 
			implements ComponentEditor, 
						IHYASQLSubscriptionController,
						IHYATransmitListener,
				        IHYAGUIPeer,
				        ActionListener {
	
    /**
     * Static, so one bundle is shared by all instances.
     */
    static ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.sqlSubscriptionBundle);
    
	public HYApSQLSubscriptionController() {
	}
	
	public HYApSQLSubscriptionController(IHYAGUIManager guiManager) {
		setGUIManager(guiManager);
	}

	/**
	 * Same registration scheme as other peers: the new manager becomes a child of the parent's
	 * manager when the parent is an HYApJComponent that has one.
	 */
	public IHYAGUIManager createGUIManager(){
		
    	HYAmSQLSubscriptionController guiManager = new HYAmSQLSubscriptionController(this);

		Container c = getParent();
		if(c != null && c instanceof HYApJComponent){
			IHYAGUIManager parent = ((HYApJComponent) c).getGUIManager();
			if (parent != null){
				HYAmJComponent jparent = (HYAmJComponent) parent;
				jparent.add((HYAmComponent) guiManager);
			}//if
		}
		setGUIManager(guiManager);
    	
    	return guiManager;
	}//method createGUIManager

	public void setValue(String value){
		((IHYASQLSubscriptionController) this.mGUIManager).setValue(value);
	}

	public void setColumnName(String columnName){
		((IHYASQLSubscriptionController) this.mGUIManager).setColumnName(columnName);
	}

	public String getValue(){
		return ((IHYASQLSubscriptionController) this.mGUIManager).getValue();
	}

	public void setFilterName(String filterName){
		((IHYASQLSubscriptionController) this.mGUIManager).setFilterName(filterName);
	}

	public String getColumnName(){
		return ((IHYASQLSubscriptionController) this.mGUIManager).getColumnName();
	}

	public String[] getAvailableColumnNames(){
		return ((IHYASQLSubscriptionController) this.mGUIManager).getAvailableColumnNames();
	}

	public void setColumnLabel(String columnLabel){
		((IHYASQLSubscriptionController) this.mGUIManager).setColumnLabel(columnLabel);
	}

	public String getFilterName(){
		return ((IHYASQLSubscriptionController) this.mGUIManager).getFilterName();
	}

	public void setControlType(String t){
		((IHYASQLSubscriptionController) this.mGUIManager).setControlType(t);
	}

	public String getControlType(){
		return ((IHYASQLSubscriptionController) this.mGUIManager).getControlType();
	}

	public void setSortOrder(String sortOrder){
		((IHYASQLSubscriptionController) this.mGUIManager).setSortOrder(sortOrder);
	}

	public String getLabel(){
		return ((IHYASQLSubscriptionController) this.mGUIManager).getLabel();
	}

	public void setLabel(String htmlLabel){
		((IHYASQLSubscriptionController) this.mGUIManager).setLabel(htmlLabel);
	}

	public String getDialogTitle(){
		return ((IHYASQLSubscriptionController) this.mGUIManager).getDialogTitle();
	}

	public void setReport(HYACSReport aReport){
		((IHYASQLSubscriptionController) this.mGUIManager).setReport(aReport);
	}

	public HYACSReport getReport(){
		return ((IHYASQLSubscriptionController) this.mGUIManager).getReport();
	}

	public void setGuiReport(HYAmGUIReport guiReport){
		((IHYASQLSubscriptionController) this.mGUIManager).setGuiReport(guiReport);
	}

	/**
	 * Looks only at direct children, so combo boxes nested inside other containers are not
	 * returned; with none, the array is empty.
	 */
	public Object[] getComboBoxes(){
		
		ArrayList list = new ArrayList();

		Component[] c = getComponents();
		
		for(int i = 0; i < c.length; i++){
			if (c[i] instanceof JComboBox){
				list.add((JComboBox) c[i]);
			}//if
		}//for
		
		return list.toArray();
	}//method getComboBoxes
	/**
	 * Old combo boxes are detached from this listener so they stop writing the value, and then all
	 * children are removed. The control type is compared ignoring case; any type other than
	 * COMBOBOX or RADIO leaves the panel empty.
	 */
	public void rebuildControl(){
		
		Object[] jca = getComboBoxes();
		for(int i = 0; i < jca.length; i++){
			remove((JComboBox) jca[i]);
	        ((JComboBox)jca[i]).removeActionListener(this);
		}//for
	    removeAll();
	    
	    if (getControlType().equalsIgnoreCase("COMBOBOX")){
	    	setLayout(new HYADelphiLayoutManager());
	    	try{
				String[] columns = getAvailableColumnNames();
				// A null or empty column list shows a message and adds no combo box.
				if (columns == null || columns.length == 0){
					
					DialogFactory.showMessage(
							null, 
							SwingUtilities.getRoot(this), 
							resources.getString("No_Available_Columns"), 
							resources.getString("Error"));
				}else{
					JComboBox filterCombo = new JComboBox(columns);
					filterCombo.setFont(getFont());
					filterCombo.setForeground(getForeground());
		
					// An existing value is reselected. Otherwise the first column is shown
					// selected but the stored value becomes "*". Example: columns ["A","B"] with
					// no value show "A" but store "*".
					if (getValue() != null){
						filterCombo.setSelectedItem(getValue());
					}else{
						filterCombo.setSelectedIndex(0);
						setValue("*");
					}//if
					// The listener is added only after the initial selection, so setting that
					// selection does not call setValue.
					filterCombo.addActionListener(this);
					
					add(filterCombo, HYADelphiLayoutManager.ALIGN_CLIENT);
				}//if
	    	}catch(Exception ex){
				DialogFactory.showError(
						(IHYADialogOnShowListener) null,
						(Frame) SwingUtilities.getRoot(this),
						ex.getMessage(),
						ex);
			}//try
	    }else
		if (getControlType().equalsIgnoreCase("RADIO")){
	    	setLayout(new HYAVerticalFlowLayout());
			// The radio branch has no empty-list message. A button is preselected when its text
			// equals the value ignoring case; if none matches, no button starts selected.
			String[] columns = getAvailableColumnNames();
			ButtonGroup bg = new ButtonGroup();
			for(int i = 0; i < columns.length; i++){
				AbstractButton rb = new JRadioButton(columns[i]);
				if (columns[i].equalsIgnoreCase(getValue())){
					rb.setSelected(true);
				}//if
				bg.add(rb);
				rb.addActionListener(this);
				add(rb);
			}//for
	    }
		
        repaint();
        validate();
	}//method rebuildControl
	
    /**
     * A combo selection that is null or empty is ignored and leaves the value unchanged; the
     * selected item is cast to String.
     */
    public void actionPerformed(ActionEvent e) {
        // Radio buttons share this listener and set the value to their column name.
        if (!(e.getSource() instanceof JComboBox)) {
            if (e.getSource() instanceof AbstractButton) {
                setValue(((AbstractButton) e.getSource()).getText());
            } // if
            return;
        } // if
        JComboBox jcb = (JComboBox) e.getSource();
        if (jcb.getSelectedItem() == null || 
        		((String)jcb.getSelectedItem()).equalsIgnoreCase(""))
        	return;
        setValue((String)jcb.getSelectedItem());
    }//method actionPerformed

	/**
	 * The report comes from the "csReport" entry only when none is set yet. Every failure path
	 * puts Boolean.FALSE under "wasSuccessful"; success never writes the key, and an empty table
	 * name returns without writing it.
	 */
	public void editComponent(Hashtable anInfo) {
		
		if (getReport() == null){
			setReport((HYACSReport) anInfo.get("csReport"));
		}
		
		// Setup through this method always yields a combo box control.
		setControlType("COMBOBOX");
	    HYAGenericAppDialog ad = null;
		ad = DialogFactory.createTableDialog(
				(Frame) SwingUtilities.getRoot(this), 
				getDialogTitle(), 
				getReport());
		ad.show();

		if (ad.isSuccess()) {
			DataSourceSelectPanel panel = (DataSourceSelectPanel) ad.getContent();
			String tableName = (String) panel.getResult();
			
			// The label is set to the table name before the empty check, so even an empty name is
			// stored.
			setLabel(tableName);

			ad.dispose();
			
			if ((tableName == null) || (tableName.equalsIgnoreCase(""))) {
				return;
			}
			
			//allow the user to pick if there are available columns
			try {
				// The column list only confirms that the table has columns; the column itself is
				// picked in the next dialog.
				List columns = getReport().getTable(tableName).getAvailableColumns(null);
				if (columns == null || columns.size() == 0){
					
					DialogFactory.showMessage(
							null, 
							SwingUtilities.getRoot(this), 
							resources.getString("No_Available_Columns"), 
							resources.getString("Error"));
					anInfo.put("wasSuccessful", Boolean.FALSE);
					return;
				}//if
			} catch (Exception ex) {
				DialogFactory.showError(
						(IHYADialogOnShowListener) null,
						(Frame) SwingUtilities.getRoot(this),
						resources.getString("No_Available_Columns"),
						ex);
				anInfo.put("wasSuccessful", Boolean.FALSE);
				return;
			}//try

			//allow the user to pick an available column
			ad = DialogFactory.createColumnDialog((Frame) SwingUtilities.getRoot(this),
						getColumnName(),
						getFilterName(), 
						getDialogTitle(), 
						getReport());
			ad.show();
			
			if (ad.isSuccess()) {
				// The filter name takes the selector's table name and the column label takes its
				// column name, and then the control is rebuilt from them.
				setFilterName(((ColumnSelectorPanel) ad.getContent()).getTableName());
				setColumnLabel(((ColumnSelectorPanel) ad.getContent()).getColumnName());
				ad.dispose();
				rebuildControl();
			}//if
			else{			
				anInfo.put("wasSuccessful", Boolean.FALSE);
			}//if
		}//if
		else {
			anInfo.put("wasSuccessful", Boolean.FALSE);
		}//if

		// Runs on every path that reaches here, including after the dispose calls above, for
		// whichever dialog was opened last.
		ad.dispose();
	}//method editComponent
}
