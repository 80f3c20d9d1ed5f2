package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.common.HYADTOManagedBase;
import com.brinera.analyzer.usersession_base.dto.sorting.HYADTOSort;
import com.brinera.analyzer.usersession_base.dto.sorting.HYADTOSorting;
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
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;

/**
 * Dialog panel for the sorts kept in the data source's HYADTOSorting DTO: lists the applied sorts,
 * and adds, updates or removes them against a header tuple and a direction.
 */
public class HYASortDlgPanel extends HYAAbstractDlgPanel implements IHYATransmitListener {

    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResSortDlgPanel");

    // our own data source
    private HYACSDataSource mDataSource = null;

    //axis the sorts are applied to
    private int mAxis = 0;

    //list of all the sorts for the current data source
    private HYADTOSorting mDtoSorts = null;

    //sort we currently work on
    private HYADTOSort mySort = null;

    //did we have a chance to create row data
    private boolean couldCreate = true;

    //did we update data inside this dialog, so on closing we have to reload the data source
    private boolean shouldReloadData = false;

    ButtonGroup methodGroup = new ButtonGroup();
    TitledBorder directionTitledBorder;
    JPanel criteriaPanel = new JPanel();
    TitledBorder dimTitledBorder;
    TitledBorder conditionTitledBorder;
    JButton addBtn = new JButton();
    JButton removeBtn = new JButton();
    JButton removeAllBtn = new JButton();
    DefaultListModel appliedListModel = new DefaultListModel();
    DefaultListModel dimListModel = new DefaultListModel();
    DefaultListModel sortValueListModel = new DefaultListModel();
    JRadioButton ascendingRB = new JRadioButton();
    JRadioButton descendingRB = new JRadioButton();
    JPanel methodPanel = new JPanel();
    GridLayout sortDirectionGridLayout = new GridLayout();
    JButton updateBtn = new JButton();
    JPanel appliedPanel = new JPanel();
    TitledBorder appledSortsTitledBorder;
    BorderLayout borderLayout1 = new BorderLayout();
    JScrollPane appliedListScrollPane = new JScrollPane();
    JList appliedList = new JList();
    JScrollPane valueScrollPane = new JScrollPane();
    JPanel valuePanel = new JPanel();
    JList valueList = new JList();
    BorderLayout valuePanelLayout = new BorderLayout();
    TitledBorder sortValueTitledBorder;
    BorderLayout mainBorderLayout = new BorderLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * constructor
     */
    public HYASortDlgPanel() {
        try {
            jbInit();
        } catch (Exception ex) {
            HYAUtil.logException(ex);
        }
    }

    /**
     * use in edit mode to update choice of dlg
     * @param dataSource
     * @param sort
     */
    public HYASortDlgPanel(HYACSDataSource dataSource, HYADTOSort sort, Integer axis) {
        // Preselects every applied sort whose XML form matches the given sort, ignoring case. Each
        // match replaces the previous selection, so with duplicates the last one stays selected.
        this(dataSource, axis);
        try {
            int i = 0;
            for (; i < appliedList.getModel().getSize(); i++) {
                if (((HYADTOSort) appliedList.getModel().getElementAt(i)).objectToXMLString().equalsIgnoreCase(((HYAXMLBase) sort).objectToXMLString())) {
                    appliedList.setSelectedIndex(i);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace(System.err);
        }
    }

    /**
     * constructor
     * @param dataSource reference to our encapsulating table
     */
    public HYASortDlgPanel(HYACSDataSource dataSource, Integer axis) {
        this();

        //save dataSource reference for the later use
        mDataSource = dataSource;
        mAxis = axis.intValue();
        // The sort axis is the other axis. A passed axis of 1 becomes 2, and every other value,
        // including 0 or 2, becomes 1.
        mAxis = (mAxis == 1) ? 2 : 1;

        //retrieve sorts from the data source
        try {
            // Looked up by DTO name. If it is absent, it is created and registered under the same
            // name, so later dialogs on this data source share one sorting DTO.
            mDtoSorts = (HYADTOSorting) mDataSource.getDTOManager().getDTO("HYADTOSorting");

            // if not already existing create it now and add to the DTOManager
            if (mDtoSorts == null) {
                mDtoSorts = new HYADTOSorting(((HYAXMLBase) mDataSource).getXMLParserClass());
                mDtoSorts.setDTOName("HYADTOSorting");
                mDtoSorts.setOLAPDataset(mDataSource.getData());
                mDataSource.getDTOManager().addDTO(mDtoSorts, -1);
            }

        } catch (Exception e) {
            HYAUtil.logException(e);
        }

        //radio button architecture
        methodGroup.add(ascendingRB);
        methodGroup.add(descendingRB);

        // populate value list with content
        try {
            // Flips mAxis back, so the offered tuples come from the passed axis when it is 1 or 2
            // (axis 1 gives mAxis 2 and tuples from 1). If the sorting DTO could not be obtained,
            // the failure is logged here.
            appendToList((DefaultListModel) valueList.getModel(), ((HYADTOManagedBase) mDtoSorts).getAxisHeaderTuples((mAxis == 1) ? 2 : 1));
        } catch (Exception e) {
            HYAUtil.logException(e);
        }

        // control connections
        populateAppliedList();
        setupControls();
    }

    /**
     * build up dialog
     * @throws Exception
     */
    private void jbInit() throws Exception {

        //init Borders
        directionTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("Sort_DirectionBorderTitle"));
        dimTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("Sort_MemberBorderTitle"));
        conditionTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("Set_ConditionBorderTitle"));
        appledSortsTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("Applied_SortsBorderTitle"));
        sortValueTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("Sort_ValueBorderTitle"));

        //global layout of the component
        this.setLayout(mainBorderLayout);
        criteriaPanel.setLayout(gridBagLayout1);

        //the add button with actionlistener
        addBtn.setText(res.getString("AddBtnText"));
        addBtn.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                addBtn_actionPerformed(e);
            }
        });

        //the remove button
        removeBtn.setText(res.getString("RemoveBtnText"));
        removeBtn.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                removeBtn_actionPerformed(e);
            }
        });

        //the remove all button
        removeAllBtn.setText(res.getString("Remove_AllBtnText"));
        removeAllBtn.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                removeAllBtn_actionPerformed(e);
            }
        });

        //the method radio buttons
        ascendingRB.setSelected(true);
        ascendingRB.setText(res.getString("AscendingRBText"));
        descendingRB.setText(res.getString("DescendingRBText"));
        methodPanel.setBorder(directionTitledBorder);
        methodPanel.setLayout(sortDirectionGridLayout);
        dimTitledBorder.setTitle(res.getString("Dimensions_AttributesBorderTitle"));

        //size of the component
        this.setMinimumSize(new Dimension(610, 410));
        this.setPreferredSize(new Dimension(610, 410));

        //propeties of the layout of the method radio buttons
        sortDirectionGridLayout.setRows(2);
        sortDirectionGridLayout.setColumns(1);
        sortDirectionGridLayout.setHgap(10);

        //the update button with actionlistener
        updateBtn.setText(res.getString("UpdateBtnText"));
        updateBtn.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                updateBtn_actionPerformed(e);
            }
        });
        appliedPanel.setBorder(appledSortsTitledBorder);
        appliedPanel.setLayout(borderLayout1);
        appliedListScrollPane.setBorder(BorderFactory.createEtchedBorder());
        appliedListScrollPane.setMaximumSize(new Dimension(200, 48));
        appliedListScrollPane.setMinimumSize(new Dimension(200, 48));
        appliedListScrollPane.setPreferredSize(new Dimension(200, 48));
        appliedList.setModel(appliedListModel);
        appliedList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                appliedList_valueChanged(e);
            }
        });
        valueScrollPane.setMinimumSize(new Dimension(260, 132));
        valuePanel.setBorder(sortValueTitledBorder);
        valuePanel.setMaximumSize(new Dimension(272, 160));
        valuePanel.setMinimumSize(new Dimension(272, 160));
        valuePanel.setLayout(valuePanelLayout);
        valueList.setModel(sortValueListModel);
        valueList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                valueList_valueChanged(e);
            }
        });

        //add Panels into the Center of the component
        this.add(criteriaPanel, BorderLayout.CENTER);

        //add Panels in the criteriaPanel with special GridbagConstraints
        criteriaPanel.add(valuePanel, new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 17, 0, 17), 277, -34));

        valuePanel.add(valueScrollPane, BorderLayout.CENTER);

        //add Panel in the criteriaPanel with special GridbagConstraints
        criteriaPanel.add(methodPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 17, 0, 0), 25, 48));

        // add buttons to the panel with special methodPanel
        methodPanel.add(ascendingRB, null);
        methodPanel.add(descendingRB, null);

        //wrap the update button so it keeps its own size inside the grid cell
        JPanel updateBtnPanel = new JPanel(new GridBagLayout());
        updateBtnPanel.add(updateBtn);

        //add updateBtn to the criteriaPanel
        criteriaPanel.add(updateBtnPanel, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 17, 0, 0), 25, 48));

        //connect all the lists with their related scrollpanes
        valueScrollPane.getViewport().add(valueList, null);
    }

    /**
     * populates appliedList with all sort defs of sort DTO
     */
    private void populateAppliedList() {
        ((DefaultListModel) appliedList.getModel()).clear();
        // Rebuilt from the DTO each time, so the list always mirrors the DTO's current sort
        // definitions.
        appendToList((DefaultListModel) appliedList.getModel(), mDtoSorts.getSortDefns());

        try {
            int i = 0;
            for (; i < appliedList.getModel().getSize(); i++) {
                // Restores the selection of mySort by XML comparison. While mySort is null this
                // throws, and the empty catch leaves nothing selected but still lets updateBtns
                // run.
                if (((HYADTOSort) appliedList.getModel().getElementAt(i)).objectToXMLString().equalsIgnoreCase(((HYAXMLBase) mySort).objectToXMLString())) {
                    appliedList.setSelectedIndex(i);
                }
            }
        } catch (Exception ex) {
        }

        updateBtns();
    }

    /**
     * enable update buttons
     */
    private void updateBtns() {
        updateAddBtn();
        updateUpdateBtn();
        updateRemoveBtn();
        updateRemoveAllBtn();
    }

    private void updateAddBtn() {
        addBtn.setEnabled(valueList.getSelectedValue() != null);
    }

    private void updateUpdateBtn() {
        // Update rewrites a single sort, so it is enabled only for exactly one selected entry.
        updateBtn.setEnabled(appliedList.getSelectedIndices().length == 1);
    }

    private void updateRemoveBtn() {
        // Remove handles any number of selected entries.
        removeBtn.setEnabled(appliedList.getSelectedValue() != null);
    }

    private void updateRemoveAllBtn() {
        removeAllBtn.setEnabled(appliedList.getModel().getSize() > 0);
    }

    /**
     * controls balancing
     */
    private void setupControls() {
        // The value list and radio buttons are synced to the selected sort first, because the
        // button states read those selections.
        populateCompareToList();
        populateDirectionRBs();
        updateBtns();
    }

    /**
     * populate compareToList with selected sort
     */
    private void populateCompareToList() {
        HYADTOSort selected = (HYADTOSort) appliedList.getSelectedValue();
        if (selected != null) {
            for (int i = 0; i < valueList.getModel().getSize(); i++) {
                Object comapreObj = valueList.getModel().getElementAt(i);
                // Tuples are matched by their string form. If several match, the last one stays
                // selected.
                if (selected.getSortByTupple().toString().compareTo(comapreObj.toString()) == 0) {
                    valueList.setSelectedIndex(i);
                }
            }
        }
    }

    /**
     * update radio buttons
     */
    private void populateDirectionRBs() {
        HYADTOSort selected = (HYADTOSort) appliedList.getSelectedValue();
        if (selected != null) {
            // A direction of true means ascending.
            ascendingRB.setSelected(selected.getSortDirection());
            descendingRB.setSelected(!(selected.getSortDirection()));
        }
    }

    /**
     * if "OK" pressed
     * @return boolean
     */
    public boolean onOK() {
        //if we have chosen a value
        if (valueList.getSelectedIndex() != -1) {
            // OK always creates a new sort from the current choices, even in edit mode. It is
            // refused when no value is selected.
            createNewSort();
            return true;
        } else {
            HYADialogFactory.showErrorDialog(null, this, res.getString("Nothing_Selected"), res.getString("Sorting_Error"));
            return false;
        }
    }

    /**
     * if "CLOSE" pressed
     */
    public void onWindowClosing() {
        // Only remove and remove-all set this flag. updateSort fires the same events immediately
        // instead.
        if (shouldReloadData) {
            mDataSource.fireDataChanged();
            mDataSource.fireDataLoaded();
        }
        super.onWindowClosing();
    }

    /**
     * @return the sort currently worked on
     * @see HYAAbstractDlgPanel
     */
    public Object getContent() {
        // Null until createNewSort or updateSort has run.
        return mySort;
    }

    /**
     * @see HYAAbstractDlgPanel
     */
    public boolean getCouldCreate() {
        // Nothing in this class changes couldCreate, so this returns true.
        return couldCreate;
    }

    /**
     * @param dest : default list model the src gets added to
     * @param src : linked list
     */
    private void appendToList(DefaultListModel dest, LinkedList src) {
        // Appends in the source's iteration order without clearing dest first. Callers clear it
        // themselves when they want a fresh list.
        Iterator srcIt = src.iterator();
        while (srcIt.hasNext()) {
            dest.addElement(srcIt.next());
        }
    }

    /**
     * Create a sortname which does not already exist in the sortList.
     * @param sorting: sorting DTO whose sort names are already used
     * @return String: one more than the highest numeric sort name
     */
    public String createUniqueSHName(HYADTOSorting sorting) {
        // Names that do not parse as integers are skipped, and the floor is 0. Names "1", "3" and
        // "abc" give "4"; no sorts give "1".
        int value = 0;
        Iterator i = sorting.getSortDefns().iterator();

        while (i.hasNext()) {
            String itsName = ((HYADTOSort)i.next()).getDTOName();
            try {
                Integer intName = new Integer(itsName);
                int newVal = intName.intValue();
                if (newVal > value)
                    value = newVal;
            } catch (Exception ex) {
            }
        }
        value++;
        return Integer.toString(value);
    }

    /**
     * Create a sortname which does not already exist in the sortList.
     * @param sortlist: sorting DTO whose sort names are already used
     * @return String: one more than the highest numeric sort name
     */
    public String createUniqueSortName(HYADTOSorting sortlist) {
        // Names that do not parse as integers are skipped, and the floor is 0. Names "2" and "7"
        // give "8"; no sorts give "1".
        int value = 0;
        Iterator i = sortlist.getSortDefns().iterator();

        while (i.hasNext()) {
            String itsName = ((HYADTOSort)i.next()).getDTOName();
            try {
                Integer intName = new Integer(itsName);
                int newVal = intName.intValue();
            if (newVal > value)
                value = newVal;
            } catch (Exception ex) {
            }
        }
        // we want a value bigger than the max
        value++;
        return Integer.toString(value);
    }

    /**
     * manages dialog when invoked in create mode
     */
    public void createNewSort() {
        try {
            // The name is computed from the existing definitions before the new one is created, so
            // it is one above the current numeric maximum.
            mySort = mDtoSorts.createSortDefn(createUniqueSortName(mDtoSorts));
            mySort.setApplyToAxis(mAxis);
            mySort.setSortDirection(ascendingRB.isSelected());
            mySort.setSortByTupple((HYAOLAPTupleHeader) valueList.getSelectedValue());
        } catch (Exception ex) {
            HYAUtil.logException(ex);
        }
    }

    /**
     * manages dialog when invoked in edit mode
     * @param aSort
     */
    protected void updateSort(HYADTOSort aSort) {
        try {
            // The sort is changed in place, then all DTOs are reapplied and both events fired so
            // the view reflects the change at once.
            aSort.setSortByTupple((HYAOLAPTupleHeader) valueList.getSelectedValue());
            aSort.setSortDirection(ascendingRB.isSelected());
            mDataSource.getDTOManager().applyAllDTOs(null);
            mDataSource.fireDataChanged();
            mDataSource.fireDataLoaded();
        } catch (Exception ex) {
            HYAUtil.logException(ex);
        }
        // Set even if applying failed, so the list refresh below reselects the edited sort.
        mySort = aSort;

        populateAppliedList();
    }

    /**
     * Action Methods
     */

    //if the "ADD" button is pressed
    void addBtn_actionPerformed(ActionEvent e) {
        createNewSort();
    }

    //if the "UPDATE" button is pressed
    void updateBtn_actionPerformed(ActionEvent e) {
        updateSort((HYADTOSort) appliedList.getSelectedValue());
    }

    //if the "Remove" button is pressed
    void removeBtn_actionPerformed(ActionEvent e) {
        try {
            // All definitions are removed by DTO name first, then the DTOs are applied once for
            // the whole batch.
            Object[] selected = appliedList.getSelectedValues();
            for (int i = 0; i < selected.length; i++) {
                mDtoSorts.removeSortDefn(((HYADTOSort) selected[i]).getDTOName());
            }
            mDataSource.getDTOManager().applyAllDTOs(null);
            // Marks that closing the dialog must fire the data events again.
            shouldReloadData = true;
            mDataSource.fireDataChanged();
            mDataSource.fireDataLoaded();
        } catch (Exception ex) {
            HYAUtil.logException(ex);
        }
        // Runs even when removal failed, so the list always shows the DTO's actual state.
        populateAppliedList();

        setupControls();
    }

    //if the "Remove All" button is pressed
    void removeAllBtn_actionPerformed(ActionEvent e) {
        try {
            mDtoSorts.removeAllSortDefns();
            mDataSource.getDTOManager().applyAllDTOs(null);
            shouldReloadData = true;
            mDataSource.fireDataChanged();
            mDataSource.fireDataLoaded();
        } catch (Exception ex) {
            HYAUtil.logException(ex);
        }
        populateAppliedList();
        setupControls();
    }

    //if the AppliedList is selected
    void appliedList_valueChanged(ListSelectionEvent e) {
        // Intermediate events during a drag are ignored, so controls resync once per final
        // selection.
        if (!e.getValueIsAdjusting()) {
            setupControls();
        }
    }

    void dimList_valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
            updateBtns();
        }
    }

    // value list selection handling
    void valueList_valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
            updateBtns();
        }
    }

    /**
     * Interface methods
     */

    //defaults from gui components handled by methods in GUIUtil
    public void beforeTransmit() {
        // set wait cursor
        HYAGUIUtil.setTransmitCursor(this.getClass(), this);
    }

    public void afterTransmit() {
        // clear wait cursor
        HYAGUIUtil.clearTransmitCursor(this.getClass(), this);
    }
}
