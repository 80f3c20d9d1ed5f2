/*
 * One step of setting up a subscription controller: it lists the instance names of a report's data
 * sources and records which ones the user picks. init creates a new list model and JList and hands
 * both to the subscription controller, so the selection is read back through the controller. onOK
 * rebuilds the controller's data source list from the selected rows and sets the controller's
 * single data source name to the first match. The dimension panel later uses that name to find its
 * data source.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.peers.HYApFDSubscriptionController;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class HYASubscriptionControllerSelectDataSourcePanel
	extends HYAAbstractDlgPanel
{

	HYApFDSubscriptionController mSubscriptionController;
	HYACSReport mCSReport;

	public HYASubscriptionControllerSelectDataSourcePanel(
		HYApFDSubscriptionController aSubscriptionController,
		HYACSReport aCSReport)
	{
		super();
		mSubscriptionController = aSubscriptionController;
		mCSReport = aCSReport;
		init();
	}

	public HYApFDSubscriptionController getSubscriptionController()
	{
		return mSubscriptionController;
	}

	public HYACSReport getCSReport()
	{
		return mCSReport;
	}

	public void init()
	{
		// The model and the list belong to the controller; this panel reaches them only through
		// its getters.
		getSubscriptionController()
			.setDataSourceListModel(new DefaultListModel());

		getSubscriptionController().setDataSourceJList(
			new JList(getSubscriptionController().getDataSourceListModel()));

		getSubscriptionController().getDataSourceJList().setSelectionMode(
			ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		getSubscriptionController().getDataSourceJList().setSelectedIndex(0);
		getSubscriptionController().getDataSourceJList().addMouseListener(
			new MouseAdapter()
			{
				public void mouseClicked(MouseEvent event)
				{
					// A double-click confirms the dialog; isMetaDown is true for a right-button
					// click, so right double-clicks are ignored.
					if (event.getClickCount() == 2 && !event.isMetaDown())
					{
						getGenericAppDialog().onOk();
					}
				}
			});

		JScrollPane scrollPane =
			new JScrollPane(getSubscriptionController().getDataSourceJList());
		scrollPane.setName("name_dataSourceListScrollPane");

		// With no report the list stays empty.
		if (getCSReport() != null)
		{
			HYACSDataSource[] dataSources = getCSReport().getDataSources();
			for (int f = 0; f < dataSources.length; f++)
			{
				HYACSDataSource dataSource = dataSources[f];
				getSubscriptionController().getDataSourceListModel().addElement(
					dataSource.getInstanceName());
			}
		}

		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
		setPreferredSize(new Dimension(200, 320));
	}

	public Object getContent()
	{
		return null;
	}

	/**
	 * Goes through the data sources in report order and compares each name, ignoring case, with
	 * every selected row. For example, with sources A, B and C and rows C and A selected, the list
	 * becomes [A, C] and the data source name becomes A.
	 */
	public boolean onOK()
	{
		if (getCSReport() != null)
		{
			// Cleared first so that repeated OK presses do not pile up entries.
			getSubscriptionController().getDataSourceList().clear();
			HYACSDataSource[] dataSources = getCSReport().getDataSources();
			boolean firstSrc = false;
			for (int f = 0; f < dataSources.length; f++)
			{
				HYACSDataSource dataSource = dataSources[f];
				for (int g = 0;
					g
						< getSubscriptionController()
							.getDataSourceJList()
							.getSelectedIndices()
							.length;
					g++)
				{
					if ((
						(String) getSubscriptionController()
							.getDataSourceListModel()
							.getElementAt(
							getSubscriptionController()
								.getDataSourceJList()
								.getSelectedIndices()[g])).equalsIgnoreCase(
						dataSource.getInstanceName()))
					{
						getSubscriptionController().getDataSourceList().add(
							dataSource.getInstanceName());
						if (!firstSrc)
						{
							firstSrc = true;
							getSubscriptionController().setDataSourceName(
								dataSource.getInstanceName());
						}
					}
				}
			}
			return true;
		}
		else
		{
			// With no report, OK still succeeds and leaves the controller's list and name
			// unchanged.
			return true;
		}
	}
}
