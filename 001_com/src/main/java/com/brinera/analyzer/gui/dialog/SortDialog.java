package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.sorting.HYADTOSort;
import com.brinera.analyzer.utils.general.HYAUtil;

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

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.border.TitledBorder;

/**
 * A dialog panel for defining sorting preferences
 *
 */
public class SortDialog extends BaseDialogPanel implements IHYATransmitListener {

	//Resources
	private ResourceCatalog res = ResourceBundleLoader
			.getBundle(ResourceBundleLoader.sortDlgPanelBundle);

	//Attributes    
	private ReportDataSource mDataSource = null;
	/**
	 * Stays 0 only when the no-argument constructor is used; the other constructor always replaces
	 * it.
	 */
	private int mAxis = 0; //the default axis
	private HYADTOSort mySort = null;
	private String saveSort = null;
	private String mMemSelName = null;
	private boolean couldCreate = true;

	private boolean isEditing = false;

	private int mInsertLoc;

	/**
	 * Default constructor
	 */
	public SortDialog() {
		// Failures while building the components are logged, so construction still completes.
		try {
			this.initUI();
		}
		catch (Exception e) {
			HYAUtil.logException(e);
		}
	}

	/**
	 * Convenient constructor for initializing the window
	 * 
	 * @param _ds the datasource to limit selections to
	 * @param _sort the sorting configuration object to define data on
	 * @param _memsel if no config object is defined, the member to select
	 * @param _axis if no config is defined, the axis id to compare values against
	 */
	public SortDialog(ReportDataSource _ds, HYADTOSort _sort, Object _memsel,
			Integer _axis) {
		// Builds the components first; the fields below are then filled in, and initSelection
		// reads them.
		this();
		mDataSource = _ds;

		//see if we've got an selected value
		isEditing = _sort != null;

		//if editing - set the selected value to the sort selection and use the same axis
		if (isEditing) {
			mySort = _sort;
			// XML snapshot of the sort taken before any edit, so onClose can restore the original
			// state.
			saveSort = mySort.objectToXMLString();
			// Position is recorded before removal so commitSort and onClose can re-insert the sort
			// in the same slot.
			mInsertLoc = mDataSource.getQuery().getSorts().indexOf(mySort);
			// The edited sort stays out of the query while the dialog is open.
			mDataSource.getQuery().removeSort(mySort.getUniqueName());
			mAxis = mySort.getAxisAppliedTo();
		}
		else {
			mySort = new HYADTOSort(mDataSource.getQuery(), mDataSource.getQuery().getMetadata());
			// A new sort has no slot, so -1 is passed to addSort.
			mInsertLoc = -1;
			mAxis = _axis.intValue();
			// The opposite axis is stored: 1 becomes 2, anything else becomes 1. With _axis 1,
			// mAxis is 2.
			mAxis = mAxis == 1 ? 2 : 1;
			mMemSelName = (String)_memsel;
		}
		// Runs last because it needs mDataSource, mAxis, mySort and mMemSelName set.
		initSelection();
	}	

	/**
	 * Initialize the form
	 */
	private void initUI() throws Exception {

		//component names
		this.criteriaPanel.setName("name_criteriaPanel");
		this.ascendingRB.setName("name_ascendingRB");
		this.descendingRB.setName("name_descendingRB ");
		this.methodPanel.setName("name_methodPanel");
		this.updateBtn.setName("name_updateBtn");
		this.valueScrollPane.setName("name_valueScrollPane");
		this.valuePanel.setName("name_valuePanel");
		this.valueList.setName("name_valueList");

		//initialize borders
		this.directionTitledBorder = 
			new TitledBorder(BorderFactory.createEtchedBorder(
					Color.white,
					new Color(148, 145, 140)),
					res.getString("Sort_DirectionBorderTitle"));		

		this.sortValueTitledBorder = 
			new TitledBorder(BorderFactory.createEtchedBorder(
					Color.white,
					new Color(148, 145, 140)),
					res.getString("Sort_ValueBorderTitle"));	

		//set layouts
		this.setLayout(mainBorderLayout);
		this.criteriaPanel.setLayout(gridBagLayout1);
		this.ascendingRB.setSelected(true);
		this.ascendingRB.setText(res.getString("AscendingRBText"));
		this.descendingRB.setText(res.getString("DescendingRBText"));
		this.methodPanel.setBorder(directionTitledBorder);
		this.methodPanel.setLayout(sortDirectionGridLayout);
		// Fixed size of 610 by 410 pixels.
		this.setMinimumSize(new Dimension(610, 410));
		this.setPreferredSize(new Dimension(610, 410));
		this.sortDirectionGridLayout.setRows(2);
		this.sortDirectionGridLayout.setColumns(1);
		this.sortDirectionGridLayout.setHgap(10);
		this.updateBtn.setText(res.getString("UpdateBtnText"));
		this.updateBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onUpdate(e);
			}
		});
		this.valueScrollPane.setMinimumSize(new Dimension(260, 132));
		this.valuePanel.setBorder(sortValueTitledBorder);
		this.valuePanel.setMaximumSize(new Dimension(272, 160));
		this.valuePanel.setMinimumSize(new Dimension(272, 160));
		this.valuePanel.setLayout(valuePanelLayout);
		this.valueList.setModel(sortValueListModel);
		this.valueList.setSelectionMode(
				javax.swing.ListSelectionModel.SINGLE_SELECTION);

		// Connect the panel to the input
		this.add(criteriaPanel, BorderLayout.CENTER);
		// The value list spans four columns of row 0; the direction panel and the update button
		// share row 1.
		criteriaPanel.add(valuePanel, new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 17, 0, 17), 277, -34));
		valuePanel.add(valueScrollPane, BorderLayout.CENTER);
		criteriaPanel.add(methodPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 17, 0, 0), 25, 48));
		methodPanel.add(ascendingRB, null);
		methodPanel.add(descendingRB, null);
		JPanel p = new JPanel(new GridBagLayout());
		p.add(updateBtn);
		criteriaPanel.add(p, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 17, 0, 0), 25, 48));
		valueScrollPane.getViewport().add(valueList, null);

	}

	/**
	 * Apply data from selection to sort et al
	 */
	public boolean validateInput() {
		try {
			// Copies the selection into the sort, resolves the tuple, then commits. Stops at the
			// first step that returns false; any exception also returns false.
			if (applySelection() == false)
				return false;
			if (resolveValue() == false)
				return false;
			if (commitSort() == false)
				return false;
			return true;
		} catch (Exception e) {
			HYAUtil.logException(e);
			return false;
		}
	}
	
	/**
	 * Restore original sorting structures from XML
	 */
	public void onClose() {
		try {
			if (isEditing == true) {
				// Only an edited sort is restored: the current version is removed, its state
				// reloaded from saveSort, reapplied, put back at its old index and the report
				// refreshed.
				mDataSource.getQuery().removeSort(mySort.getUniqueName()); //remove from report		
				mySort.objectFromXML(saveSort); //restore	
				mySort.applyToQuery(mDataSource); //re-apply	
				mDataSource.getQuery().addSort(mySort, mInsertLoc);
				mDataSource.getQuery().refresh((IHYADialogOnShowListener )null);		
			}
		}
		catch (Exception e) {
			HYAUtil.logException(e);
		}
	}

	/**
	 * Restore the original sort, then reset
	 */
	public void onReset() {
		// Restores the original sort in the query before the base reset runs.
		this.onClose();
		super.onReset();
	}
	
	/**
	 * Return the configured sort
	 */
	public Object getResult() {		
		// The same sort object that commitSort adds to the query.
		return (mySort);
	}

	/**
	 * Is the component ready to be used?
	 */
	public boolean canCreate() {
		// Always true; nothing in this class changes it.
		return (couldCreate);
	}

	/*
	 * Protected methods are for internal use
	 */

	/**
	 * Update model based on GUI selection
	 */
	protected boolean applySelection() {
		boolean d = false;
		try {
			// With no row selected, the tuple set here is null.
			mySort.setSortByTpl((TupleHeaders) valueList.getSelectedValue());
			mySort.setAscending(ascendingRB.isSelected());
			mySort.setAxisAppliedTo(mAxis);		
			d = true;
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
		return (d);
	}

	/**
	 * Apply sort to query
	 */
	protected boolean commitSort() {
		try {
			// An existing entry is removed by unique name first so the sort is not added twice.
			if (isEditing == true)
				mDataSource.getQuery().removeSort(mySort.getUniqueName()); 
			mDataSource.getQuery().addSort(mySort, mInsertLoc);	
			mDataSource.getQuery().refresh((IHYADialogOnShowListener )null);
			return true;
		}
		catch (Exception e) {
			HYAUtil.logException(e);
			return false;
		}
	}

	/**
	 * Resolve the sort value to a tuple
	 */
	protected boolean resolveValue() {
		boolean d = false;

		try {
			if (mySort.getSortByTpl() != null) {
				LinkedList v = new LinkedList();
				v.add(mySort.getSortByTpl());

				// Exactly one resolved tuple is required; any other result returns false and
				// leaves the sort's tuple unchanged.
				v = mDataSource.getQuery().resolveTuples(v);
				if (v != null && v.size() == 1) {
					mySort.setSortByTpl((TupleHeaders)v.get(0));
					d = true;
				}
			}
		} catch (Exception e) {
			HYAUtil.logException(e);
		}

		return (d);
	}

	/**
	 * Update report and reset caches
	 * @param e the button event
	 */
	void onUpdate(ActionEvent e) {
		applySelection();
		resolveValue();
		commitSort();
		// A new sort gets its snapshot on its first update, so onClose has a state to restore.
		if (saveSort == null)
			saveSort = mySort.objectToXMLString();
		// Later commits and onClose now treat the sort as one already in the query.
		isEditing = true;
	}

	/**
	 * Initialize UI based on model
	 */
	private void initSelection() {
		// The group makes the two radio buttons mutually exclusive.
		methodGroup.add(ascendingRB);
		methodGroup.add(descendingRB);

		try {
			// Lists headers of the axis opposite mAxis: with mAxis 1 the headers of axis 2 are
			// shown.
			populateModel( (DefaultListModel) valueList.getModel(),
				mDataSource.getQuery().getTupleHeaders(mAxis == 1 ?
						2 : 1, mDataSource.getData(this)));
		} catch (Exception e) {
			HYAUtil.logException(e);
		}

		if (isEditing) {
			ListModel model = valueList.getModel();
			int io = -1;

			// Matches by toString and stops at the first hit; io stays -1 when nothing matches.
			for (int i = 0; i < model.getSize() && io == -1; i++)
				if (model.getElementAt(i).toString().equals(
						mySort.getSortByTpl().toString()))
					io = i;
			
			valueList.setSelectedIndex(io);
			valueList.ensureIndexIsVisible(io);
			
			// doClick selects through the button group, so the other button is cleared.
			if (mySort.isAscending())
				ascendingRB.doClick();
			else
				descendingRB.doClick();
		}
		else {
			if (mMemSelName != null) {				
				// Matches by toString without stopping, so with duplicate names the last match
				// stays selected.
				for (int i = 0; i < valueList.getModel().getSize() && mMemSelName != null; i++) {			
					if (mMemSelName.compareTo(valueList.getModel().getElementAt(i).toString()) == 0)
						valueList.setSelectedIndex(i);
				}
			}
			else
				valueList.setSelectedIndex(0);
		}
	}

	/**
	 * Populate an input model
	 */
	private void populateModel(DefaultListModel _mdl, LinkedList _seed) {
		// Appends in list order after any entries already in the model.
		Iterator it = _seed.iterator();

		while (it.hasNext())
			_mdl.addElement(it.next());
	}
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
}
