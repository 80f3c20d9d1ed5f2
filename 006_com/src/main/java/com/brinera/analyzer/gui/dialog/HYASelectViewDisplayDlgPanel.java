/*
 * Shows the report's view display names in a scrollable list with the first one preselected. The
 * choice is exposed through getViewDisplayName, because getContent returns null. The list is built
 * once from the constructor's report. If any exception occurs while building it, the error is
 * logged and the panel gets no list, though its preferred size is still set.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class HYASelectViewDisplayDlgPanel extends HYAAbstractDlgPanel
{
	protected HYAGUIReport report = null;
	protected JList viewDisplayList = null;

	public HYASelectViewDisplayDlgPanel(HYAGUIReport report)
	{
		super();

		this.report = report;

		init();
	}

	public void init() {
		try {
			viewDisplayList = new JList(report.getViewDisplayNames());
			viewDisplayList.setName("name_viewDisplayList");
			viewDisplayList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
			if (viewDisplayList.getModel().getSize() > 0) {
				viewDisplayList.setSelectedIndex(0);
			}
			JScrollPane listPanel = new JScrollPane(viewDisplayList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			listPanel.setName("name_scroller");
			setLayout(new BorderLayout());
			add(listPanel, BorderLayout.CENTER);
		}catch (Exception e) {
			HYAUtil.logException(e);
		}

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

	public String getViewDisplayName()
	{
		// Returns null when nothing is selected. SINGLE_INTERVAL_SELECTION allows a range to be
		// selected, and in that case the name at the lowest index is returned.
		return (String)viewDisplayList.getSelectedValue();
	}

}
