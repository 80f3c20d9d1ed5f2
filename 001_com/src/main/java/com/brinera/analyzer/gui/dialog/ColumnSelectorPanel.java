/*
 * Lists the available columns of one data source from an HYACSReport as single-selection
 * "table.column" strings. It preselects the current column and splits the chosen entry back into a
 * table name and a column name. The constructor stores its arguments and then builds the list. A
 * double-click records the entry and confirms the enclosing dialog through clickOk. When the
 * report is null, no list, scroll pane or layout is created.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.usersession_base.client.HYACSReport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Lists all columns in the column manager session and allows user to pick one column.
 */

public class ColumnSelectorPanel extends BaseDialogPanel {
	String mDataSourceName;
	String mTableName;
	String mColumnName;
	HYACSReport mCSReport;
  JList columnList;

	public ColumnSelectorPanel(String tableName, String columnName, String dsName, HYACSReport csreport) {
		mDataSourceName = dsName;
		mTableName = tableName;
		mColumnName = columnName;
		mCSReport = csreport;
		buildColumnList();
	}

	public HYACSReport getSession() {
		return mCSReport;
	}

	// use the meta data information in the column manager session
	// and build a list of available columns
	public void buildColumnList() {
		JScrollPane sp;
		HYACSReport session = getSession();

		if (session != null) {
			java.util.List r = new ArrayList();

			try {
				// If the lookup throws, the trace is printed and r stays the empty list, so an
				// empty list is shown.
				r = session.getDataSource(mDataSourceName).getAvailableColumns(null);
			}
			catch(Exception e) {
				e.printStackTrace(System.err);
			}
			String list[] = new String[r.size()];
			for (int i = 0; i < r.size(); i++) {
				// Every entry returned must be a String, or this cast throws ClassCastException.
				list[i] = (String)r.get(i);
			}
		  columnList = new JList(list);
      columnList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Without both a table and a column the first entry is selected; otherwise the entry
			// "table.column" is selected and scrolled into view, e.g. table SALES and column
			// AMOUNT select "SALES.AMOUNT".
			if (mTableName == null || mColumnName == null) {
			  columnList.setSelectedIndex(0);
			} else {
				StringBuffer selected = new StringBuffer();
				selected.append(mTableName);
				selected.append(".");
				selected.append(mColumnName);
			  columnList.setSelectedValue(selected.toString(), true);
			}
			columnList.addMouseListener(new MouseAdapter() {
          public void mouseClicked(MouseEvent e) {
					  // double click
            if (e.getClickCount() == 2 && !e.isMetaDown()) {
              JList source = (JList)e.getSource();
							
							
							String sel = (String)source.getSelectedValue();
							// Splits at the first dot: "ORDERS.DATE" gives table "ORDERS" and
							// column "DATE"; "a.b.c" gives table "a" and column "b.c".
							mTableName = sel.substring(0,sel.indexOf("."));
							mColumnName = sel.substring(sel.indexOf(".") + 1, sel.length());
							
							// click Ok
							getGenericAppDialog().clickOk();
            }
          }
      });
			
    sp = new JScrollPane(columnList);
	  setLayout(new BorderLayout());
    add(sp, BorderLayout.CENTER);
    setPreferredSize(new Dimension(200,320));
		}
	}

  public String getTableName() {
	  // Reads the current selection each time and also updates mTableName; a selected entry must
	  // exist and must contain a dot.
	  String sel = (String)columnList.getSelectedValue();
		int dotPos = sel.indexOf(".");
		mTableName = sel.substring(0, dotPos);
	  return mTableName;
  }

  public String getColumnName() {
	  String sel = (String)columnList.getSelectedValue();
	  mColumnName = sel.substring(sel.indexOf(".") + 1, sel.length());
	  return mColumnName;
  }

  public Object getResult() {
	  return null;
  }

  public boolean validateInput() {
	  return true;
  }
}
