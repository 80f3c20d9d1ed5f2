/*
 * Creates or edits one sort definition in the data source's DTO manager. The user picks a header
 * tuple and a direction for it. When editing, the constructor saves the sort as XML, notes its
 * list position and removes it from the manager. updateSort writes the choices back, re-inserts
 * the sort at that position and re-applies all DTOs. The update button previews the sort by
 * applying it and then removing it again. onCancel restores the saved XML and puts the original
 * back.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.sorting.HYADTOSort;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

public class HYASortDlgPanel
	extends HYAAbstractDlgPanel
	implements IHYATransmitListener
{
	private ResourceBundle res
		= HYAResourceFactory.getBundle(
			"com.brinera.analyzer.gui.dialog.HYAResSortDlgPanel");
	private HYACSDataSource mDataSource = null;
	/**
	 * Axis the sort applies to; updateGUI fills the value list from axis 2 when this is 1 and from
	 * axis 1 otherwise.
	 */
	private int mAxis = 0;
	/**
	 * The sort being built or edited; getContent hands this same object back.
	 */
	private HYADTOSort mySort = null;
	/**
	 * XML form of the sort taken before editing, used by onCancel to undo any changes the panel
	 * made to mySort.
	 */
	private String saveSort = null;
	/**
	 * Never changed from true in this panel, so getCouldCreate always returns true.
	 */
	private boolean couldCreate = true;
	/**
	 * True when the constructor got an existing sort; decides whether cancel re-inserts it and
	 * whether the GUI preselects its saved values.
	 */
	private boolean isEditing = false;
	/**
	 * Index the edited sort had in the manager's DTO list, or -1 for a new sort; every addDTO call
	 * passes it so an edited sort returns to its old place.
	 */
	private int mInsertLoc;
	
	ButtonGroup methodGroup = new ButtonGroup();
	TitledBorder directionTitledBorder;
	JPanel criteriaPanel = new JPanel();
	DefaultListModel sortValueListModel = new DefaultListModel();
	JRadioButton ascendingRB = new JRadioButton();
	JRadioButton descendingRB = new JRadioButton();
	JPanel methodPanel = new JPanel();
	GridLayout sortDirectionGridLayout = new GridLayout();
	JButton updateBtn = new JButton();
	BorderLayout borderLayout1 = new BorderLayout();
	JScrollPane valueScrollPane = new JScrollPane();
	JPanel valuePanel = new JPanel();
	JList valueList = new JList();
	BorderLayout valuePanelLayout = new BorderLayout();
	TitledBorder sortValueTitledBorder;
	BorderLayout mainBorderLayout = new BorderLayout();
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * Constructor
	 */
	public HYASortDlgPanel()
	{
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			HYAUtil.logException(e);
		}
	}

	public HYASortDlgPanel(
		HYACSDataSource aDataSource,
		HYADTOSort aSort,
		Integer axis)
	{
		// The widgets are built first so that updateGUI below can fill and select them.
		this();
		mDataSource = aDataSource;
		isEditing = aSort != null;
		if (isEditing)
		{
			mySort = aSort;
			saveSort = ((HYAXMLBase) mySort).objectToXMLString();
			// The position is read before removal, because indexOf can no longer find the sort
			// once it is removed.
			mInsertLoc = mDataSource.getDTOManager().getDTOs().indexOf(mySort);
			// While the dialog is open, the sort is only applied by the update button or by OK.
			mDataSource.getDTOManager().removeDTO(mySort.getDTOName());
			mAxis = mySort.getApplyToAxis();
		}
		else
		{
			mySort = new HYADTOSort(
				mDataSource.getDTOManager(),
				mDataSource.getDTOManager().createUniqueDTOName());
			mInsertLoc = -1;
			mAxis = axis.intValue();
			// The passed axis is swapped: 1 becomes 2, anything else becomes 1. For axis 1, mAxis
			// becomes 2, and updateGUI then lists axis-1 tuples, which are the headers of the axis
			// the caller passed.
			mAxis = mAxis == 1 ? 2 : 1;
		}
		updateGUI();
	}

	/**
	 * Method to initialize gui components
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception
	{
		criteriaPanel.setName("name_criteriaPanel");
		ascendingRB.setName("name_ascendingRB");
		descendingRB.setName("name_descendingRB ");
		methodPanel.setName("name_methodPanel");
		updateBtn.setName("name_updateBtn");
		valueScrollPane.setName("name_valueScrollPane");
		valuePanel.setName("name_valuePanel");
		valueList.setName("name_valueList");

		directionTitledBorder =
			new TitledBorder(
				BorderFactory.createEtchedBorder(
					Color.white,
					new Color(148, 145, 140)),
				res.getString("Sort_DirectionBorderTitle"));
		sortValueTitledBorder =
			new TitledBorder(
				BorderFactory.createEtchedBorder(
					Color.white,
					new Color(148, 145, 140)),
				res.getString("Sort_ValueBorderTitle"));
		this.setLayout(mainBorderLayout);
		criteriaPanel.setLayout(gridBagLayout1);
		// Ascending is the default for a new sort; updateGUI overrides it for an edited one.
		ascendingRB.setSelected(true);
		ascendingRB.setText(res.getString("AscendingRBText"));
		descendingRB.setText(res.getString("DescendingRBText"));
		methodPanel.setBorder(directionTitledBorder);
		methodPanel.setLayout(sortDirectionGridLayout);
		this.setMinimumSize(new Dimension(610, 410));
		this.setPreferredSize(new Dimension(610, 410));
		sortDirectionGridLayout.setRows(2);
		sortDirectionGridLayout.setColumns(1);
		sortDirectionGridLayout.setHgap(10);
		updateBtn.setText(res.getString("UpdateBtnText"));
		updateBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				updateBtn_actionPerformed(e);
			}
		});
		valueScrollPane.setMinimumSize(new Dimension(260, 132));
		valuePanel.setBorder(sortValueTitledBorder);
		valuePanel.setMaximumSize(new Dimension(272, 160));
		valuePanel.setMinimumSize(new Dimension(272, 160));
		valuePanel.setLayout(valuePanelLayout);
		valueList.setModel(sortValueListModel);
		valueList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		/* Add top level components */
		this.add(criteriaPanel, BorderLayout.CENTER);

		// The value list spans four columns of the top row; the direction group and the update
		// button share the second row below it.
		criteriaPanel.add(
			valuePanel,
			new GridBagConstraints(
				0,
				0,
				4,
				1,
				1.0,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(10, 17, 0, 17),
				277,
				-34));
		valuePanel.add(valueScrollPane, BorderLayout.CENTER);
		criteriaPanel.add(
			methodPanel,
			new GridBagConstraints(
				0,
				1,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 17, 0, 0),
				25,
				48));
		methodPanel.add(ascendingRB, null);
		methodPanel.add(descendingRB, null);

		JPanel buttontest = new JPanel(new GridBagLayout());
		buttontest.add(updateBtn);
		criteriaPanel.add(
			buttontest,
			new GridBagConstraints(
				1,
				1,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 17, 0, 0),
				25,
				48));

		valueScrollPane.getViewport().add(valueList, null);

	}

	/**
	 * True only when the sort was added and all DTOs were applied without an exception.
	 */
	public boolean onOK()
	{
		return updateSort();
	}

	public void onCancel()
	{
		// Restoring the XML reverts changes made by a preview or a failed OK, and then the
		// original goes back at its old index. A new sort is simply left out of the manager.
		if (isEditing)
		{
			((HYAXMLBase) mySort).objectFromXML(saveSort);
			try
			{
				mDataSource.getDTOManager().addDTO(mySort, mInsertLoc);
			}
			catch (Exception e)
			{
				HYAUtil.logException(e);
			}
		}
		try
		{
			// Re-applies whatever the manager now holds, so a previewed sort is no longer in
			// effect.
			mDataSource.getDTOManager().applyAllDTOs(null);
		}
		catch (Exception e)
		{
			HYAUtil.logException(e);
		}
	}

	public void onWindowClosing()
	{
		// Closing the window counts as a cancel, so an edited sort is restored rather than dropped
		// from the manager.
		onCancel();
		super.onWindowClosing();
	}

	public Object getContent()
	{
		return mySort;
	}

	public boolean getCouldCreate()
	{
		return couldCreate;
	}

	protected boolean updateSort()
	{
		boolean added = false;
		try
		{
			// Stores the selected tuple, which is null when nothing is selected, along with the
			// direction and the axis.
			mySort.setSortByTupple(
				(HYAOLAPTupleHeader) valueList.getSelectedValue());
			mySort.setSortDirection(ascendingRB.isSelected());
			mySort.setApplyToAxis(mAxis);
			mDataSource.getDTOManager().addDTO(mySort, mInsertLoc);
			added = true;
			mDataSource.getDTOManager().applyAllDTOs(null);
			return true;
		}
		catch (Exception e)
		{
			HYAUtil.logException(e);
			// Keeps the sort out of the manager while the panel stays open.
			if (added)
				mDataSource.getDTOManager().removeDTO(mySort.getDTOName());
			return false;
		}
	}

	void updateBtn_actionPerformed(ActionEvent event)
	{
		// The sort is applied and then taken out of the manager, so only OK keeps it; no re-apply
		// follows the removal.
		updateSort();
		mDataSource.getDTOManager().removeDTO(mySort.getDTOName());
	}
	/**
	 * Method updateGUI
	 */
	private void updateGUI()
	{
		// The group makes the two radio buttons exclusive, so the doClick below deselects the
		// other one.
		methodGroup.add(ascendingRB);
		methodGroup.add(descendingRB);

		try
		{
			// The panel passes itself to getDataPage; it implements the transmit listener
			// callbacks below.
			appendToList(
				(DefaultListModel) valueList.getModel(),
				mDataSource.getDTOManager().getAxisHeaderTuples(
					mAxis == 1
						? 2
						: 1,
					mDataSource.getDataPage(this)));
		}
		catch (Exception e)
		{
			HYAUtil.logException(e);
		}
		if (isEditing)
		{
			// Passing true scrolls the saved tuple into view.
			valueList.setSelectedValue(mySort.getSortByTupple(), true);
			if (mySort.getSortDirection())
				ascendingRB.doClick();
			else
				descendingRB.doClick();
		}
		else
			valueList.setSelectedIndex(0);
	}
	/**
	 * Method appendToList
	 * 
	 * @param aList
	 * @param aTupleList
	 */
	private void appendToList(DefaultListModel aList, LinkedList aTupleList)
	{
		// Tuples are appended in the order the list returns them, after any existing entries.
		for (Iterator i = aTupleList.iterator(); i.hasNext();)
			aList.addElement(i.next());
	}
	/**
	 * @see com.brinera.analyzer.analyzer_base.IHYATransmitListener#beforeTransmit()
	 */
	public void beforeTransmit()
	{
		HYAGUIUtil.setTransmitCursor(getClass(), this);
	}

	/**
	 * @see com.brinera.analyzer.analyzer_base.IHYATransmitListener#afterTransmit()
	 */
	public void afterTransmit()
	{
		HYAGUIUtil.clearTransmitCursor(getClass(), this);
	}

}
