/*
 * Lists the instance names of a report's SQL data sources and returns the chosen name from
 * getContent. init fills the list once from the report, preselecting the name passed to the
 * constructor. A double click stores the clicked name and calls onOk on the dialog. onOK looks up
 * the selected data source and, for vendor 7, refuses confirmation with an error dialog unless the
 * server properties enable QueryBuilderTeradataSupport.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSSQLDataSource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class HYASelectSQLDataSourcePanel extends HYAAbstractDlgPanel
{
	static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResSQLQueryBuilder");
	String mDataSourceName;
	HYACSReport mCSReport;
	JList dataSourceList;

	public HYASelectSQLDataSourcePanel(String aDataSourceName, HYACSReport aCSReport) {
		super();

		this.mDataSourceName = aDataSourceName;
		this.mCSReport = aCSReport;

		init();
	}

	public HYACSReport getCSReport() {
		return mCSReport;
	}

	public void init() {
		// The array is sized from the report's data sources, so each slot gets the instance name
		// of the source at the same index, in the same order.
		String[] columnsArray = new String[getCSReport().getSQLDataSources().length];
		if (getCSReport() != null) {
			HYACSSQLDataSource[] sqlDataSources = getCSReport().getSQLDataSources();
			for (int i = 0; i < sqlDataSources.length; i++) {
				columnsArray[i] = sqlDataSources[i].getInstanceName();
			}

		}
		
		dataSourceList = new JList(columnsArray);
		dataSourceList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		// setSelectedValue also scrolls the list to the given name. With no name given, the first
		// entry is selected.
		if (mDataSourceName != null)
			dataSourceList.setSelectedValue(mDataSourceName, true); //set initially selected (+ scroll to it)
		else
			dataSourceList.setSelectedIndex(0);
		dataSourceList.addMouseListener(new MouseAdapter() {
			
			public void mouseClicked(MouseEvent e) {
				if ((e.getClickCount() == 2) && !e.isMetaDown()) {
					JList list = (JList) e.getSource();
					mDataSourceName = (String) list.getSelectedValue();
					getGenericAppDialog().onOk();
				}
			}
		});

		JScrollPane listPanel = new JScrollPane( dataSourceList );

		setLayout(new BorderLayout());
		add(listPanel, BorderLayout.CENTER);

		setPreferredSize(new Dimension(200,320));
	}

	/* (non-Javadoc)
	 * @see com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel#getContent()
	 */
	public Object getContent() {
		// Reads the live selection on every call and stores it in mDataSourceName, so the field
		// reflects the last read. The result is null when nothing is selected.
		mDataSourceName = (String)dataSourceList.getSelectedValue();
		return mDataSourceName;
	}

	public boolean onOK()
	{
		// vendor 7 is Teradata, which needs the support subscription server property
		if (getCSReport().getSQLDataSource((String)getContent()).getQuery().getVendor() == 7)
		{
			// Confirmation is blocked when the property is absent or equals "false" in any letter
			// case. Any other value, such as "true", lets onOK return true.
			if (!getCSReport().getCSCache().getServerProps().containsKey("QueryBuilderTeradataSupport"))
            {
                HYADialogFactory.showErrorDialog(getCSReport().getCSCache().getDialogOnShowListener(), SwingUtilities.getRoot(this),
												res.getString("No_Teradata_Support_Subscriptions"), //Teradata database requires support subscription
                                                res.getString("Error"));
            	return false;
            }
            else if (getCSReport().getCSCache().getServerProps().containsKey("QueryBuilderTeradataSupport") && getCSReport().getCSCache().getServerProps().getProperty("QueryBuilderTeradataSupport").equalsIgnoreCase("false"))
            {
                HYADialogFactory.showErrorDialog(getCSReport().getCSCache().getDialogOnShowListener(), SwingUtilities.getRoot(this),
												res.getString("No_Teradata_Support_Subscriptions"), //Teradata database requires support subscription
                                                res.getString("Error"));
            	return false;
            }
			else
				return true;
		}
		// Data sources of any other vendor are accepted without checking server properties.
		return true;
	}
}
