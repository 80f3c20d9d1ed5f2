/*
 * Lists the instance names of a report's data sources so the user can pick one. The list
 * preselects the given name, or the first entry when no name is given. A double click stores the
 * clicked name and accepts the dialog, while getResult reads the current selection.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.ClientDataSource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class DataSourceSelectPanel extends BaseDialogPanel {
  static ResourceCatalog resources= ResourceBundleLoader.getBundle(ResourceBundleLoader.sqlQueryBuilderBundle);
  JList dataSourceList;
  HYACSReport mCSReport;
  String mDataSourceName;
    public DataSourceSelectPanel(String aDataSourceName, HYACSReport aCSReport) {
     mDataSourceName = aDataSourceName;
     mCSReport = aCSReport;
	 buildLayout();
 } 

  public HYACSReport getReport() {
	  return mCSReport;
  }

  public void buildLayout() {
	 
	  // Without a report the array has length 0, so the list shows nothing.
	  String dataSourceNames[] = new String[getReport() != null ? getReport().getDataSources().length : 0];
	  
	  // Obtain a reference to the report class, then the class data sources.
	  if (getReport() != null) {

		  ClientDataSource[] dataSources = getReport().getDataSources();

		  for (int i = 0; i < dataSources.length; i++) {
			  dataSourceNames[i] = dataSources[i].getInstanceName();
		  }

	  }

	 dataSourceList = new JList(dataSourceNames);
     dataSourceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
     // The second argument scrolls the preselected name into view; setSelectedIndex(0) on an empty
     // list selects nothing.
     if (mDataSourceName != null)
      dataSourceList.setSelectedValue(mDataSourceName, true);
     else
       dataSourceList.setSelectedIndex(0);
     dataSourceList.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            // isMetaDown is true for a right-button click, so only a left double click accepts the
            // dialog.
            if (e.getClickCount() == 2 && !e.isMetaDown()) {
                JList list = (JList) e.getSource();
				mDataSourceName = (String)list.getSelectedValue();
                getGenericAppDialog().accept();
            }
        }
      });

     JScrollPane scrollPane = new JScrollPane(dataSourceList);
     setLayout(new BorderLayout());
     add(scrollPane, BorderLayout.CENTER);
     setPreferredSize(new Dimension(200,320));
 }


  public Object getResult() {
   // The stored name is replaced with the current selection, which is null when nothing is
   // selected.
   mDataSourceName = (String)dataSourceList.getSelectedValue();
   return mDataSourceName;
 }

 public boolean validateInput() {
	 // Always true, so input checks never block acceptance.
	 return true;
 }
}
