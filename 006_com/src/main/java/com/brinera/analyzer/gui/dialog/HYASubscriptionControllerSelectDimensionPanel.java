/*
 * Shows a single-selection list of dimensions from the subscription controller's current data
 * source and stores the chosen dimension's name on the controller. The list model and the JList
 * are kept on the controller, not in the panel, so onOK reads the selection through the
 * controller. A double click in the list runs the dialog's OK path. onOK marks the controller
 * initialized only when a dimension is selected.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.peers.HYApFDSubscriptionController;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class HYASubscriptionControllerSelectDimensionPanel
	extends HYAAbstractDlgPanel
{

	HYApFDSubscriptionController mSubscriptionController;
	HYACSReport mCSReport;

	public HYASubscriptionControllerSelectDimensionPanel(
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
		// The dimension list is only built once at least one data source has been chosen
		if (getSubscriptionController().getDataSourceList().size() > 0)
		{
			// Null when there is no report; it is only used inside the report check below.
			HYACSDataSource dataSource =
				getCSReport() == null ? null : getCSReport().getDataSource(
					getSubscriptionController().getDataSourceName());
			// Each init call replaces any earlier model on the controller with a fresh one.
			getSubscriptionController().setDimensionListModel(
				new DefaultListModel());
			if (getCSReport() != null)
			{
				List dimList =
					dataSource.getOLAPState().getDimSet().getDimSelections();
				// Dimensions are listed in the order of the OLAP state's dimension set.
				for (int f = 0; f < dimList.size(); f++)
				{
					getSubscriptionController()
						.getDimensionListModel()
						.addElement(dimList.get(f));
				}
			}
			getSubscriptionController().setDimensionJList(
				new JList(getSubscriptionController().getDimensionListModel()));
			getSubscriptionController().getDimensionJList().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
			getSubscriptionController().getDimensionJList().addMouseListener(
				new MouseAdapter()
				{
					public void mouseClicked(MouseEvent event)
					{
						// isMetaDown is true for a right-button click, so only a non-right double
						// click confirms.
						if (event.getClickCount() == 2 && !event.isMetaDown())
						{
							getGenericAppDialog().onOk();
						}
					}
				});
			if (getSubscriptionController().getDimensionJList().getModel()
				.getSize()
				> 0)
			{
				// Preselecting the first dimension lets OK succeed without a click.
				getSubscriptionController().getDimensionJList().setSelectedIndex(
					0);
			}
			JScrollPane scrollPane =
				new JScrollPane(getSubscriptionController().getDimensionJList());
			scrollPane.setName("name_dimensionListScrollPane");

			setLayout(new BorderLayout());
			add(scrollPane, BorderLayout.CENTER);
			setPreferredSize(new Dimension(200, 320));
		}
	}

	public Object getContent()
	{
		// The result is stored on the controller by onOK instead of being returned.
		return null;
	}

	public boolean onOK()
	{

		HYAOLAPDimSelection dimension =
			getSubscriptionController().getDimensionJList() == null ? null :
			(HYAOLAPDimSelection) getSubscriptionController()
								  .getDimensionJList()
								  .getSelectedValue();
		if (dimension == null)
		{
			return false;
		}
		// Stores only the dimension's name, then marks the controller initialized; this method
		// returns true once a dimension is selected.
		getSubscriptionController().setDimensionSelectionName(dimension.getName());
		getSubscriptionController().setInitialized(true);
		return true;
	}
}
