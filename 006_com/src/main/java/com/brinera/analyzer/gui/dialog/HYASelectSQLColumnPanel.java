/*
 * Lets the user pick one column of a report's SQL data source from entries of the form
 * "table.column", preselecting a given table and column, and splits the chosen entry back into its
 * table and column names. The constructor stores the names and the report, then calls init, which
 * builds the list only when a report is present. A double-click stores the split names and
 * triggers the dialog's OK. The getters re-parse the current selection on every call.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.usersession_base.client.HYACSReport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class HYASelectSQLColumnPanel extends HYAAbstractDlgPanel
{
	String mDataSourceName;
	String mTableName;
	String mColumnName;
	HYACSReport mCSReport;
	JList columnList;

	public HYASelectSQLColumnPanel(String mTableName, String mColumnName, String mDataSourceName, HYACSReport mCSReport)	{
		super();

		this.mDataSourceName = mDataSourceName;
		this.mTableName = mTableName;
		this.mColumnName = mColumnName;
		this.mCSReport = mCSReport;

		init();
	}

	public HYACSReport getCSReport() {
		return mCSReport;
	}

	public void init() {
		if (getCSReport() != null) {
			// An empty list is the fallback, so a failed column fetch still builds an empty JList.
			List columns = new ArrayList();
			try {
				columns = getCSReport().getSQLDataSource(mDataSourceName).getAvailableColumns(null);
			}
			catch (Exception e)
			{
				e.printStackTrace(System.err);
			}
			// Each column entry must be a String, or the cast below fails.
			String[] columnsArray = new String[columns.size()];
			for (int i = 0; i < columns.size(); i++) {
				columnsArray[i] = (String)columns.get(i);
			}
			columnList = new JList(columnsArray);
			columnList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
			// The two names are joined for matching, so table ORDERS and column ID look for the
			// entry "ORDERS.ID".
			if (mTableName != null && mColumnName != null)
				columnList.setSelectedValue(mTableName+"."+mColumnName, true); //set initially selected (+ scroll to it)
			else
				columnList.setSelectedIndex(0);
			columnList.addMouseListener(new MouseAdapter() {
				
				public void mouseClicked(MouseEvent e) {
					// Requiring isMetaDown to be false skips clicks with the meta modifier, which
					// Swing also sets for the right mouse button.
					if ((e.getClickCount() == 2) && !e.isMetaDown() && columnList.getSelectedValue() != null) {
						JList list = (JList) e.getSource();
						String tableName = (String) list.getSelectedValue();
						// The entry is split at its first dot: "SALES.AMOUNT" gives table "SALES"
						// and column "AMOUNT", and any later dots stay in the column part.
						mTableName = tableName.substring(0, tableName.indexOf("."));
						mColumnName = tableName.substring(tableName.indexOf(".") + 1, tableName.length());
						getGenericAppDialog().onOk();
					}
				}
			});
	
			JScrollPane listPanel = new JScrollPane( columnList );
	
			setLayout(new BorderLayout());
			add(listPanel, BorderLayout.CENTER);
	
			setPreferredSize(new Dimension(200,320));
		}
	}

	/**
	 * Each call derives the name from the current selection and overwrites mTableName, so the last
	 * highlighted entry wins over the constructor value.
	 */
	public String getTableName() {
		String tableName = (String)columnList.getSelectedValue();
		mTableName = tableName.substring(0, tableName.indexOf("."));
		return mTableName;
	}
	
	public String getColumnName() {
		String columnName = (String)columnList.getSelectedValue();
		mColumnName = columnName.substring(columnName.indexOf(".") + 1, columnName.length());
		return mColumnName;
	}

	/* (non-Javadoc)
	 * @see com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel#getContent()
	 */
	public Object getContent() {
		return null;
	}

	public boolean onOK() {
		// When there is no list because no report was given, OK is allowed; otherwise a row must
		// be selected.
		return columnList == null || !columnList.isSelectionEmpty();
	}
}
