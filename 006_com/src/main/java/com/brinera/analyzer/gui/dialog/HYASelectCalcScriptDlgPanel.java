/*
 * Builds a dialog panel listing the data source's calc scripts in a scrollable list with the first
 * entry preselected, and reports the chosen name through getCalcScriptName. If fetching the
 * scripts throws, the exception is logged, the list stays null and getCalcScriptName returns null.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class HYASelectCalcScriptDlgPanel extends HYAAbstractDlgPanel
{
	protected HYACSDataSource dataSource = null;
	protected JList calcScriptList = null;

	public HYASelectCalcScriptDlgPanel(HYACSDataSource source)
	{
		super();

		this.dataSource = source;

		// init reads dataSource, so it must run after the field is assigned.
		init();
	}

	public void init() {
		try {
			calcScriptList = new JList(dataSource.listCalcScripts(null).toArray());
			calcScriptList.setName("name_calcScriptList");
			calcScriptList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
			if (calcScriptList.getModel().getSize() > 0) {
				calcScriptList.setSelectedIndex(0);
			}
			JScrollPane listPanel = new JScrollPane(calcScriptList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			listPanel.setName("name_scroller");
			setLayout(new BorderLayout());
			add(listPanel, BorderLayout.CENTER);
		}catch (Exception e) {
			HYAUtil.logException(e);
		}

		// The preferred size is applied even when building the list failed.
		this.setPreferredSize(new Dimension(180,200));
	}

	/* (non-Javadoc)
	 * @see com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel#getContent()
	 */
	public Object getContent()
	{
		return null;
	}

	public boolean onOK()
	{
		return true;
	}

	public String getCalcScriptName()
	{
		// With single-interval selection several adjacent rows can be chosen, and getSelectedValue
		// returns the first one.
		return calcScriptList == null ? null : (String)calcScriptList.getSelectedValue();
	}
}
