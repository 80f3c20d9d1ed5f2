/*
 * Builds a Swing dialog panel in which the user picks tuple headers, each a group of dimension
 * members, and gathers them in a selection list that getSelections returns. Three list models
 * share state. Checking dimensions in the dimension list combines their members into candidate
 * headers in the relationship list. Checking a candidate adds a clone of it to the selection list,
 * and unchecking it or using the remove buttons takes entries out again by matching header text.
 * Basic mode is used when a tuple header is given: the dimension list is hidden and candidates
 * come from that header's members, while advanced mode loads dimensions from the data source's
 * axis headers.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.olap.common.TupleHeader;
import com.brinera.analyzer.olap.common.TupleMember;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.resource.Resources;
import com.brinera.analyzer.usersession_base.client.DataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog panel for choosing dimensions, their member relationships and the
 * resulting selections.
 */
public class DimensionSelectorDialog extends BaseDialog {

    // =========================================================================

    /**
     * field for resource bundle interface
     */
    private Resources res = ResourceManager.getResources(com.brinera.analyzer.resource.ResourceManager.DIMENSION_SELECTOR);

    // =========================================================================

    /**
     * titled border for dimension panel.
     */
    TitledBorder dimensionTB;

    /**
     * titled border for relationship panel.
     */
    TitledBorder relationshipTB;

    /**
     * titled border for selection panel.
     */
    TitledBorder selectionsTB;

    /**
     * name_splitPane1Pnl
     */
    JPanel splitPane1Pnl = new JPanel();

    /**
     * layout manager for splitPane1Pnl.
     */
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * name_splitPane1
     */
    JSplitPane splitPane1 = new JSplitPane();

    /**
     * name_dimensionPnl
     */
    JPanel dimensionPnl = new JPanel();

    /**
     * name_relationshipPnl
     */
    JPanel relationshipPnl = new JPanel();

    /**
     * name_splitPane2Pnl
     */
    JPanel splitPane2Pnl = new JPanel();

    /**
     * name_splitPane2
     */
    JSplitPane splitPane2 = new JSplitPane();

    /**
     * name_selectionsPnl
     */
    JPanel selectionsPnl = new JPanel();

    /**
     * panel holding the buttons.
     */
    JPanel buttonsPnl = new JPanel();

    /**
     * name_dimensionSP
     */
    JScrollPane dimensionSP = new JScrollPane();

    /**
     * name_relationshipSP
     */
    JScrollPane relationshipSP = new JScrollPane();

    /**
     * name_selectionsSP
     */
    JScrollPane selectionsSP = new JScrollPane();

    /**
     * layout manager for selectionsPnl.
     */
    GridBagLayout gridBagLayout2 = new GridBagLayout();

    /**
     * name_removeBtn
     */
    JButton removeBtn = new JButton();

    /**
     * name_removeAllBtn
     */
    JButton removeAllBtn = new JButton();

    /**
     * name_advancedBtn
     */
    JButton advancedBtn = new JButton();

    /**
     * layout manager for dimensionPnl.
     */
    GridBagLayout gridBagLayout3 = new GridBagLayout();

    /**
     * layout manager for splitPane2Pnl.
     */
    GridBagLayout gridBagLayout4 = new GridBagLayout();

    /**
     * layout manager for relationshipPnl.
     */
    GridBagLayout gridBagLayout5 = new GridBagLayout();

    /**
     * list model for dimList
     */
    DefaultListModel dimListModel = new DefaultListModel();

    /**
     * Shows one DimensionItem per dimension name. The mouse listener added in initComponents
     * toggles an item's checked flag and rebuilds the relationship list from all checked items.
     */
    JList dimList = new JList(dimListModel);

    /**
     * list model for relationshipList
     */
    DefaultListModel relationshipListModel = new DefaultListModel();

    /**
     * Holds the candidate headers, built either from the basic-mode header's members or by
     * combining checked dimensions. Each row shows a check box that follows the header's own
     * selected flag.
     */
    JList relationshipList = new JList(relationshipListModel);

    /**
     * list model for selectionList
     */
    DefaultListModel selectionListModel = new DefaultListModel();

    /**
     * Holds the chosen headers that getSelections returns. Its entries are matched to candidates
     * by header text, never by object identity.
     */
    JList selectionList = new JList(selectionListModel);
    
    // =========================================================================

    // instance variables
    // =========================================================================

    /**
     * to hold a list of dimensions within the DTO.
     */
    protected LinkedList m_listDim = null;

    /**
     * to hold axis as a member field
     */
    protected Integer m_iAxis;

    /**
     * to hold references to DataSource object.
     */
    protected DataSource m_dataSource;

    /**
     * True while the dimension list is in use (advanced mode); onAdvancedClicked reads it to
     * decide which mode to switch to.
     */
    protected boolean m_bAdvanced;

    /**
     * to hold references to TupleHeader used for basic mode
     */
    protected TupleHeader m_tupleHdr;

    /**
     * to hold references to TupleMember used for basic mode
     */
    protected TupleMember m_tupleMbr;
    
    // =========================================================================

    // instance method section
    // =========================================================================
    
    public DimensionSelectorDialog() {
        // Builds the widgets only. No data source, header or axis is set, so all three lists stay
        // empty.
        super();
        try {       
           initComponents();
        }
        catch (Exception e) {
            // Failures are logged and not rethrown, so the caller still gets a dialog, possibly
            // only partly built.
            HYAUtil.logException(e);
        }
    }

    /**
     * @param ds data source
     * @param selection initial selections
     * @param tupleHeader header used for basic mode
     * @param tupleMember member used for basic mode
     * @param axis axis the dimensions are taken from
     */
    public DimensionSelectorDialog(DataSource ds, LinkedList selection, TupleHeader tupleHeader, 
            TupleMember tupleMember, Integer axis) {
        super();
        try {       
           // The components must exist first, since every later step fills their list models.
           initComponents();
           setDataSource(ds);
           setTupleHeader(tupleHeader);
           setTupleMember(tupleMember);
           setAxis(axis);
           // Initial selections go in before the mode is set up, so the relationship steps below
           // can check candidates whose header text already appears there.
           addSelections(selection);        
           // A non-null tuple header means basic mode: candidates come from that header alone and
           // the dimension panel is hidden.
           if (getTupleHeader() != null) {
               setDimensionVisible(false);
               setAdvanced(false);
               // initRelationships fills the candidate list, and selectMatchingRelationships must
               // follow it because it only checks candidates already in the list.
               initRelationships();    
               selectMatchingRelationships();
           }
           else {
               // Without a header there is no basic mode to return to, so the mode button is
               // disabled and the dialog stays in advanced mode.
               setAdvanced(true);                          
               advancedBtn.setEnabled(false);              
               loadDimensions();                              
           }
           // Enables Remove All only if the initial selections hold more than one entry.
           updateRemoveAllButton();
        }
        catch (Exception e) {
            HYAUtil.logException(e);
        }
    }
    
    /**
     * Builds the layout once and wires the listeners. The layout is a horizontal split with the
     * dimension list on one side and, on the other, a vertical split of relationships above
     * selections with the buttons beneath. The renderers and listeners attached here move data
     * between the three list models. Border titles and button labels are looked up in the resource
     * bundle by fixed keys.
     */
    public void initComponents() {
        splitPane1Pnl.setName("name_splitPane1Pnl");
        splitPane1Pnl.setLayout(gridBagLayout1);

        // All three borders share the same etched colours; only the title key differs.
        dimensionTB = new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white, new Color(148, 145, 140)), res
                .lookupString("Dimension_BorderTitle"));
        
        relationshipTB = new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white, new Color(148, 145, 140)), res
                .lookupString("Relationship_BorderTitle"));
        
        selectionsTB = new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white, new Color(148, 145, 140)), res
                .lookupString("SelectionsBorderTitle"));

        dimensionPnl.setBorder(dimensionTB);
        // The minimum size of 130 by 100 pixels keeps the split divider from squeezing the
        // dimension panel smaller than that.
        dimensionPnl.setMinimumSize(new Dimension(130, 100));
        dimensionPnl.setLayout(gridBagLayout3);
       
        relationshipPnl.setBorder(relationshipTB);
        relationshipPnl.setToolTipText("");
        relationshipPnl.setLayout(gridBagLayout5);
        
        selectionsPnl.setBorder(selectionsTB);

        // The vertical split stacks relationships over selections, and the horizontal outer split
        // places that stack beside the dimension panel.
        splitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        splitPane1.setName("name_splitPane1");
        splitPane1.setPreferredSize(new Dimension(607, 502));
        dimensionPnl.setName("name_dimensionPnl");
        relationshipPnl.setName("name_relationshipPnl");
        splitPane2Pnl.setName("name_splitPane2Pnl");
        splitPane2Pnl.setPreferredSize(new Dimension(400, 400));
        splitPane2Pnl.setLayout(gridBagLayout4);
        splitPane2.setName("name_splitPane2");
        selectionsPnl.setName("name_selectionsPnl");
        selectionsPnl.setLayout(gridBagLayout2);
        dimensionSP.setName("name_dimensionSP");
        relationshipSP.setName("name_relationshipSP");
        selectionsSP.setName("name_selectionsSP");
        advancedBtn.setName("name_advancedBtn");
        advancedBtn.setText(res.lookupString("AdvancedBtnTitle"));
        removeBtn.setName("name_removeBtn");
        removeBtn.setText(res.lookupString("RemoveBtnTitle"));
        // Remove starts disabled; the selection listener enables it once at least one selection
        // row is highlighted.
        removeBtn.setEnabled(false);
        removeAllBtn.setName("name_removeAllBtn");
        removeAllBtn.setText(res.lookupString("RemoveAllBtnTitle"));

        // The outer split sits in grid row 1 and fills its cell on both axes, with five-pixel
        // margins left and right.
        splitPane1Pnl.add(splitPane1,new GridBagConstraints(0, 1, 1, 1, 0.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 5, 0, 5), 0, 0));

        // In a horizontal split the TOP constraint sets the left component, so the dimension panel
        // appears on the left.
        splitPane1.add(dimensionPnl, JSplitPane.TOP);

        // Each row is drawn by one shared panel holding a check box and a label, refilled for
        // every row. The check box shows the item's own selected flag rather than the list's
        // highlight.
        dimList.setCellRenderer(new DefaultListCellRenderer() {
            protected JCheckBox cb = new JCheckBox();

            protected JLabel label = new JLabel();

            protected JPanel panel = new JPanel();

            {
                panel.setOpaque(true);
                panel.setLayout(new BorderLayout());
                panel.add(cb, BorderLayout.WEST);
                panel.add(label, BorderLayout.CENTER);
            }

            public Component getListCellRendererComponent(JList list,
                    Object value, int index, boolean isSelected,
                    boolean hasFocus) {

                // The super call still updates this renderer's own label state, but the panel is
                // what gets returned and drawn.
                super.getListCellRendererComponent(list, value, index,
                        isSelected, hasFocus);

                setEnabled(list.isEnabled());

                // Row colours come from the list's normal background and foreground, never its
                // selection colours. A highlighted row therefore looks like any other, and the
                // check box carries the visible state.
                if (value instanceof DimensionItem) {

                    panel.setBackground(list.getBackground());

                    panel.setForeground(list.getForeground());

                    cb.setBackground(list.getBackground());

                    cb.setForeground(list.getForeground());

                    this.cb.setVisible(true);

                    DimensionItem item = (DimensionItem) value;

                    cb.setSelected(item.isSelected());

                    label.setText(item.toString());

                }

                // Header rows are drawn the same way, with the check box bound to the header's
                // selected flag. A value of any other type gets the panel exactly as the previous
                // row left it.
                if (value instanceof SelectableHeader) {

                    panel.setBackground(list.getBackground());

                    panel.setForeground(list.getForeground());

                    cb.setBackground(list.getBackground());

                    cb.setForeground(list.getForeground());

                    this.cb.setVisible(true);

                    TupleHeader item = (SelectableHeader) value;

                    cb.setSelected(item.isSelected());

                    label.setText(item.toString());

                }

                return panel;

            }

        });

        // The list goes into the scroll pane's viewport so it scrolls inside the bordered
        // dimension panel.
        dimensionSP.getViewport().add(dimList);

        dimensionPnl.add(dimensionSP, new GridBagConstraints(0, 0, 1, 1, 1.0,
                1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 5, 5, 5), 0, 0));

        //---
        
        splitPane1.add(splitPane2Pnl, JSplitPane.BOTTOM);

        // The inner split fills the right side, with a five-pixel margin on top and ten pixels on
        // the other sides.
        splitPane2Pnl.add(splitPane2,new GridBagConstraints(0, 0, 1, 1, 1.0,
                1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 10, 10, 10), 0, 0));

        //---
        
        relationshipList.setCellRenderer(new DefaultListCellRenderer() {
            protected JCheckBox cb = new JCheckBox();

            protected JLabel label = new JLabel();

            protected JPanel panel = new JPanel();

            {
                panel.setOpaque(true);
                panel.setLayout(new BorderLayout());
                panel.add(cb, BorderLayout.WEST);
                panel.add(label, BorderLayout.CENTER);
            }

            // Draws exactly as the dimension renderer does, so each candidate row shows a check
            // box that follows that header's selected flag.
            public Component getListCellRendererComponent(JList list,
                    Object value, int index, boolean isSelected,
                    boolean hasFocus) {

                super.getListCellRendererComponent(list, value, index,
                        isSelected, hasFocus);

                setEnabled(list.isEnabled());

                if (value instanceof DimensionItem) {

                    panel.setBackground(list.getBackground());

                    panel.setForeground(list.getForeground());

                    cb.setBackground(list.getBackground());

                    cb.setForeground(list.getForeground());

                    this.cb.setVisible(true);

                    DimensionItem item = (DimensionItem) value;

                    cb.setSelected(item.isSelected());

                    label.setText(item.toString());

                }

                if (value instanceof SelectableHeader) {

                    panel.setBackground(list.getBackground());

                    panel.setForeground(list.getForeground());

                    cb.setBackground(list.getBackground());

                    cb.setForeground(list.getForeground());

                    this.cb.setVisible(true);

                    TupleHeader item = (SelectableHeader) value;

                    cb.setSelected(item.isSelected());

                    label.setText(item.toString());

                }

                return panel;

            }

        });

        relationshipSP.getViewport().add(relationshipList);

        //---

        splitPane2.add(relationshipPnl, JSplitPane.TOP);

        relationshipPnl.add(relationshipSP, new GridBagConstraints(0, 0, 1, 1,
                1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 5, 5, 5), 0, 0));

        // Remove is enabled only while at least one selection row is highlighted. Events that are
        // still adjusting are ignored, so the button is updated once per finished change.
        selectionList.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {

                if (!e.getValueIsAdjusting()) {

                    if (selectionList.getSelectedValues().length >= 1) {

                        removeBtn.setEnabled(true);

                    } 

                    else {

                        removeBtn.setEnabled(false);

                    }

                }

            }

        });

        // The selection list scrolls inside the bordered selections panel.
        selectionsSP.getViewport().add(selectionList);

        //---

        splitPane2.add(selectionsPnl, JSplitPane.BOTTOM);

        // The buttons are added in the order advanced, remove, remove all, so they appear left to
        // right in the panel's default flow layout.
        buttonsPnl.add(advancedBtn);
        buttonsPnl.add(removeBtn);
        buttonsPnl.add(removeAllBtn, null);
        // The selection list spans six columns and three rows. Its 40-pixel bottom inset leaves a
        // strip where the buttons panel, anchored south-east at its natural size, sits.
        selectionsPnl.add(selectionsSP, new GridBagConstraints(0, 0, 6, 3, 1.0,
                1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 40, 5), 0, 0));
        selectionsPnl.add(buttonsPnl, new GridBagConstraints(5, 1, 1, 1, 0.0,
                0.1, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));

        // The whole split layout is added to this dialog with no layout constraint.
        add(splitPane1Pnl, null);

        // A single click over a highlighted item flips that item's check, gathers every checked
        // item in list order and replaces the candidate list with their combinations. For example,
        // with X and Y listed in that order and X checked, clicking Y makes the checked list X, Y,
        // and the candidates become every X member paired with every Y member.
        dimList.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {

                DimensionItem item = (DimensionItem) dimList
                        .getSelectedValue();

                // getClickCount is 1 only for the first click of a sequence, so a double click
                // toggles once, not twice; later clicks only repaint.
                if (e.getClickCount() == 1 && item != null) {
                    LinkedList selected = new LinkedList();
                    for (int i = 0; i < dimList.getModel().getSize(); i++) {
                        DimensionItem listItem = (DimensionItem) dimList
                                .getModel().getElementAt(i);
                        // The toggle is applied before the checked test below, so the clicked item
                        // is counted in its new state.
                        if (listItem.equals(item)) {
                            listItem.setSelected(!item.isSelected());
                        }
                        if (listItem.isSelected()) {
                            selected.add(listItem);
                        }
                    }
                    
                    // combine ALL selected dimensions into a LinkedList
                    LinkedList relationships = combineRelations(selected);

                    // combineRelations returns null when nothing is checked, so unchecking the
                    // last dimension empties the candidate list.
                    if (relationships != null) {
                        relationshipListModel.clear();
                        for (int i = 0; i < relationships.size(); i++) {
                            // New combinations start unchecked. markSelected checks those whose
                            // header text already appears among the selections, so existing
                            // choices stay visible after the rebuild.
                            TupleHeader header = markSelected((SelectableHeader) relationships.get(i));
                            relationshipListModel.add(i, header);
                        }
                    }

                    else {
                        relationshipListModel.clear();
                    }
                }

                // Only the items' own flags changed and the model fires no event for that, so the
                // list is repainted by hand.
                dimList.repaint();
                
            }
            
        });

        // A single click on a highlighted candidate toggles it. Unchecking removes selection
        // entries with the same header text. Checking adds a clone of the candidate unless an
        // entry with that text is already selected.
        relationshipList.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {

                TupleHeader item = (SelectableHeader) relationshipList
                        .getSelectedValue();

                if (e.getClickCount() == 1 && item != null) {

                    // The candidate's check box flag decides the action, not the contents of the
                    // selection list.
                    if (item.isSelected()) {

                        item.setSelected(false);

                        for (int i = 0; i < selectionListModel.size(); i++) {

                            TupleHeader selected = (TupleHeader) selectionListModel
                                    .getElementAt(i);

                            // Entries are matched by header text, not identity, since the
                            // selection list holds clones or headers the caller passed in.
                            if (selected.getHeaderText().equals(
                                    item.getHeaderText())) {

                                selectionListModel.removeElementAt(i);

                            }

                        }

                        // Repaints so the check box shows the cleared flag; the model itself did
                        // not change for the candidate.
                        relationshipList.repaint();

                    } 

                    else {

                        item.setSelected(true);

                        TupleHeader selection = (TupleHeader) item.clone();

                        // The text check keeps a header from being listed twice, for example when
                        // it was already passed in as an initial selection.
                        if (!isRelationshipSelected(selection)) {

                            selectionListModel.addElement(selection);

                        }

                        relationshipList.repaint();
                    }

                    // The selection count may have crossed the two-entry threshold, so Remove All
                    // is re-evaluated.
                    updateRemoveAllButton();

                }
                
            }
            
        });

        // Each button action is forwarded to a protected handler, which subclasses may override.
        advancedBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onAdvancedClicked(e);
            }
        });

        removeAllBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onRemoveAllClicked(e);
            }
        });

        removeBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onRemoveClicked(e);
            }
        });

    }
    
    /**
     * Switches mode and rebuilds the lists each time. The selection list is never cleared here, so
     * choices carry across modes. From basic mode it loads dimensions, shows the panel and
     * relabels the button with the basic title. From advanced mode with a tuple header it returns
     * to basic candidates and rechecks them. With no header it only reloads the dimensions.
     */
    protected void onAdvancedClicked(ActionEvent e) {
        try {
            if (!isAdvanced()) {
                // clearLists sets m_listDim to null and empties both models, so loadDimensions
                // starts a fresh list instead of adding to the old one.
                clearLists();    
                loadDimensions();  
                setAdvanced(true);                          
                setDimensionVisible(true);     
                // Resets the divider so the newly shown dimension panel gets its preferred width.
                splitPane1.resetToPreferredSizes();
                if (getTupleHeader() != null) {
                    advancedBtn.setText(res.lookupString("BasicBtnTitle"));
                }
            }
            else {
                if (getTupleHeader() != null) {
                    clearLists();  
                    // Rebuilds the basic-mode candidates from the stored tuple header.
                    initRelationships();   
                    // Rechecks rebuilt candidates whose header text is already selected; it must
                    // run after initRelationships, which fills the list.
                    selectMatchingRelationships();         
                    setAdvanced(false);
                    setDimensionVisible(false);
                    // Resets the divider after the dimension panel is hidden again.
                    splitPane1.resetToPreferredSizes();
                    advancedBtn.setText(res.lookupString("AdvancedBtnTitle"));
                }
                else {
                    // With no tuple header the dialog can only be in advanced mode, so this branch
                    // just reloads the dimension list.
                    clearLists();  
                    loadDimensions();  
                    setAdvanced(true);                          
                    setDimensionVisible(true);     
                    splitPane1.resetToPreferredSizes();
                    advancedBtn.setText(res.lookupString("AdvancedBtnTitle"));
                }
            }
            updateRemoveAllButton();            
        }
        catch (Exception ex) {
            HYAUtil.logException(ex);
        }
    }
    
    /**
     * Empties the selection list and unchecks every candidate so the two lists stay in step.
     */
    protected void onRemoveAllClicked(ActionEvent e) {
        try {  
            ((DefaultListModel)selectionList.getModel()).clear();          
            deselectAllRelationships();            
            updateRemoveAllButton();                
        }
        catch (Exception ex) {
            HYAUtil.logException(ex);
        }        
    }

    /**
     * For each highlighted selection, unchecks candidates with the same header text and removes
     * selection entries with that text, then re-evaluates Remove All.
     */
    protected void onRemoveClicked(ActionEvent e) {
        try {  
            // The highlighted values are copied into an array first, so removing rows from the
            // model below does not change which values get processed.
            Object[] removals = selectionList.getSelectedValues();           
            for (int cnt = 0; cnt < removals.length; cnt++) {              
                deselectRelationship((TupleHeader)removals[cnt]);                      
                for (int cnt2 = 0; cnt2 < selectionListModel.size(); cnt2++) {
                    if (((TupleHeader)selectionListModel.getElementAt(cnt2)).getHeaderText()
                        .equals(((TupleHeader)removals[cnt]).getHeaderText())) {
                        selectionListModel.removeElementAt(cnt2);
                    }
                }    
            }
            updateRemoveAllButton();      
        }
        catch (Exception ex) {
            HYAUtil.logException(ex);
        }        
    }

    // =========================================================================

    /**
     * @return true: let user exit the dialog, false: do not let them exit
     */
    public boolean validateInput() {      
        /**
         * a dirty dialog runs the onOpen event first
         */
        if (isDirty()) {
            // onOpen in this class clears the dirty flag, so a dirty dialog is reset before the
            // check below.
            onOpen();
        }
        /**
         * if can get through the onOpen event then we let the user exit
         * by returning true.
         */
        return !isDirty();  
    }
    
    // =========================================================================
    
    public void onOpen() {
        /**
         * turn off the dirty flag so the dialog can be validated.
         */
       setDirty(false);
    }
    
    // =========================================================================

    public void onClose() {
        /**
         * clear the dirty flag when the dialog is closed.
         */
        setDirty(false);
    }
    
    // =========================================================================
      
    public Object getResult() {
        // Returns a new empty Object on every call; the chosen headers are read through
        // getSelections.
        return new Object();
    }
    
    // =========================================================================

    /**
     * @return the headers in the selection list
     */
    public LinkedList getSelections() {
        // Builds a new list on each call, so changing it does not touch the list model. The
        // headers inside are the model's own objects.
        LinkedList temp = new LinkedList();   
        for (int cnt = 0; cnt < selectionList.getModel().getSize(); cnt++) {
            temp.add((TupleHeader)selectionList.getModel().getElementAt(cnt));
        }
        return temp;
    }
    
    // =========================================================================

    @SuppressWarnings("unchecked")
    protected void addSelections(LinkedList selections) {
        // Null means no initial selections. Entries are appended in iteration order with no
        // duplicate check.
        if (selections != null) {
            Iterator it = selections.iterator();      
            while (it.hasNext()) {
                ((DefaultListModel)selectionList.getModel()).addElement(it.next());
            }
        }
    }

// =========================================================================

    protected void updateRemoveAllButton() {
        // Remove All is enabled only for two or more entries; with zero or one entry it is
        // disabled.
        if (((DefaultListModel)selectionList.getModel()).getSize() > 1) {
            removeAllBtn.setEnabled(true);
        }
        else {
            removeAllBtn.setEnabled(false);
        }        
    }

// =========================================================================

    protected void clearLists() {
        // clear fields
        m_listDim = null;
        // clear lists
        ((DefaultListModel)relationshipList.getModel()).clear();
        ((DefaultListModel)dimList.getModel()).clear();
    }

    // =========================================================================

    protected void setDimensionVisible(boolean val) {
        // Only visibility changes here; the dimension list's contents are left as they are.
        dimensionPnl.setVisible(val);
    }
    
    // =========================================================================
    
    protected void deselectRelationship(TupleHeader selection) {
        try {
            // Unchecks every candidate whose header text matches the given selection. A failure,
            // such as a candidate that is not a SelectableHeader, is logged rather than thrown.
            for (int i = 0; i < relationshipList.getModel().getSize(); i++) {
                SelectableHeader relation = (SelectableHeader) relationshipList
                        .getModel().getElementAt(i);
                if (relation.getHeaderText().equals(selection.getHeaderText())) {
                    relation.setSelected(false);  
                    // Repaints after each match, since the model fires no event for a flag change.
                    relationshipList.repaint();
                }
            }
        }
        catch (Exception ex) {
            HYAUtil.logException(ex);
        }
    }
    
    //=========================================================================
    
    protected void deselectAllRelationships() {
        try {
            // Clears the flag on every candidate and repaints once after the loop.
            for (int i = 0; i < relationshipList.getModel().getSize(); i++) {
                SelectableHeader relation = (SelectableHeader) relationshipList
                        .getModel().getElementAt(i);
                relation.setSelected(false);  
            }
            relationshipList.repaint();
        }
        catch (Exception ex) {
            HYAUtil.logException(ex);
        }
    }
    
    // =========================================================================

    protected void selectMatchingRelationships() {
        try {
            // Compares every selection with every candidate by header text and checks the matches.
            // It only sets flags and never clears them, so the result mirrors the selection only
            // when the candidates start unchecked, as freshly built ones do.
            if (selectionList.getModel().getSize()>=1) {
                for (int cnt = 0; cnt < selectionList.getModel().getSize(); cnt++) {
                    TupleHeader selection = (TupleHeader) selectionList.getModel()
                            .getElementAt(cnt);
                    if (relationshipList.getModel().getSize()>=1) {
                        for (int cnt2 = 0; cnt2 < relationshipList.getModel().getSize(); cnt2++) {
                            SelectableHeader relationship = (SelectableHeader) relationshipList
                                    .getModel().getElementAt(cnt2);
                            if (selection.getHeaderText().equals(
                                    relationship.getHeaderText())) {
                                relationship.setSelected(true);                        
                            }
                        }
                    }                    
                }
            }
            // Refreshes Remove All, since this also runs right after initial selections are
            // loaded.
            updateRemoveAllButton();
        }
        catch (Exception ex) {
            HYAUtil.logException(ex);          
        }
        
    }

    // =========================================================================

    /**
     * marks the header as selected when it is already in the selection list.
     * @param headerIn header to check
     * @return the same header
     */
    protected SelectableHeader markSelected(SelectableHeader headerIn) {
        // Sets the flag when any selection has the same header text. It never clears the flag and
        // always returns the same object it was given, even after a logged failure.
        try {
            if (selectionList.getModel().getSize()>=1) {
                for (int i = 0; i < selectionList.getModel().getSize(); i++) {
                    TupleHeader selected = (TupleHeader) selectionList
                            .getModel().getElementAt(i);
                    if (selected.getHeaderText().equals(
                            headerIn.getHeaderText())) {
                        headerIn.setSelected(true);
                    }
                }
                return headerIn;                
            }
            else {
                return headerIn;
            }
        }
        catch (Exception ex) {
            HYAUtil.logException(ex);
            return headerIn;
        }
    }

    // =========================================================================

    /**
     * @param dimension dimension to look up by name
     * @return the matching entry of m_listDim, or null
     */
    protected DimensionItem findDimension(DimensionItem dimension) {

        // Returns null when either the probe or m_listDim is null, which makes the caller treat
        // the name as new.
        if (dimension != null && m_listDim != null) {
            Iterator list = m_listDim.iterator();
            while (list.hasNext()) {
                DimensionItem dimInfo = (DimensionItem) list
                        .next();
                // Dimensions are identified by name alone, and the first stored item with that
                // name is returned.
                if (dimInfo.getName().equals(dimension.getName())) {
                    return dimInfo;
                }
            }
        } 
        return null;
        
    }

    // =========================================================================

    /**
     * @param header header to look for
     * @return true if a header with the same text is in the selection list
     */
    protected boolean isRelationshipSelected(TupleHeader header) {

        // A null header or an empty selection list yields false.
        if (header != null && selectionList.getModel().getSize()>=1) {

            for (int i = 0; i < selectionList.getModel().getSize(); i++) {

                TupleHeader selected = (TupleHeader) selectionList.getModel()
                        .getElementAt(i);

                if (header.getHeaderText().equals(selected.getHeaderText())) {

                    return true;

                }

            }

        } 
        
        return false;

    }

    // =========================================================================
      
    protected void initRelationships() {
        try {
            // Both the stored header and the tuple member are needed; without either, no
            // candidates or selections are added.
            if (getTupleHeader() != null && getTupleMember() != null) {
                // The header's data headers are treated as its members, each cast to TupleMember.
                Vector members = getTupleHeader().getDataHeaders();
                TupleHeader stored = getTupleHeader();
                // A header with a single member has no combinations to offer. It goes straight
                // into the selection list instead, provided its member's data headers equal those
                // of the given tuple member and it is not already selected.
                if (members.size() == 1) { 
                    /**
                     * single member: add the header itself when it matches
                     * the tuple member and is not selected yet.
                     */
                    if (((TupleMember)members.get(0)).getDataHeaders().equals(
                            getTupleMember().getDataHeaders()) 
                            && !isRelationshipSelected(getTupleHeader())) {
                        ((DefaultListModel)selectionList.getModel())
                            .addElement(getTupleHeader());
                    }
                }
                else { // several members: build the relationship list
                    // buildRelationships calls setTupleHeader for every header it adds, so the
                    // header saved beforehand is put back afterwards. It is assigned directly and
                    // not passed through setTupleHeader again.
                    buildRelationships(members);                    
                    m_tupleHdr = stored;
                }
            }
        }
        catch (Exception ex) {
            HYAUtil.logException(ex);          
        }
    }

    /**
     * Fills the candidate list from the members in order. Each member gets a single-member header,
     * and every member after the first also gets a header built from the accumulated header's data
     * headers with that member added. For members A, B and C the list receives, in order: A, then
     * the header built from A with B added, then B, then the header built from A and B with C
     * added, then C.
     */
    protected void buildRelationships(Vector members) {
        TupleHeader header = null;
        /**
         * iterate through the tupleMembers
         */
        Iterator it = members.iterator();
        while (it.hasNext()) {
            TupleMember member = (TupleMember) it.next();
            /**
             * later members: add the accumulated relationship plus this member
             */
            if (header != null) {
                // The anonymous subclass adds a selected flag that starts false. Its other
                // overrides only call TupleHeader's own methods.
                TupleHeader relation = new TupleHeader(header.getDataHeaders()) {
                    boolean m_bisSelected = false;
                    {
                        resetSelection();
                    }
                    protected void resetSelection() {
                        m_bisSelected = false;
                    }
                    public void setSelected(boolean value) {
                        m_bisSelected = value;
                    }
                    public boolean isSelected() {
                        return m_bisSelected;
                    }
                    public Vector getHeaders() {
                        return super.getDataHeaders();
                    }
                    public String getHeaderText() {
                        return super.getHeaderText();
                    }
                    public Object clone() {
                        return super.clone();
                    }
                    public void addHeader(TupleMember member) {
                        super.addHeader(member);
                    }
                };
                // The member goes into the new combined header first and then into the accumulated
                // header below, so the accumulated header includes this member on the next pass.
                relation.addHeader(member);
                ((DefaultListModel)relationshipList.getModel())
                    .addElement(relation);
                // Each added header is passed to setTupleHeader, so m_tupleHdr keeps changing
                // until initRelationships restores the saved header.
                setTupleHeader(relation);
                header.addHeader(member);                
                /**
                 * always add member as seperate item to relation list
                 */
                TupleHeader single = new TupleHeader() {
                    boolean m_bisSelected = false;
                    {
                        resetSelection();
                    }
                    protected void resetSelection() {
                        m_bisSelected = false;
                    }
                    public void setSelected(boolean value) {
                        m_bisSelected = value;
                    }
                    public boolean isSelected() {
                        return m_bisSelected;
                    }
                    public Vector getHeaders() {
                        return super.getDataHeaders();
                    }
                    public String getHeaderText() {
                        return super.getHeaderText();
                    }
                    public Object clone() {
                        return super.clone();
                    }
                    public void addHeader(TupleMember member) {
                        super.addHeader(member);
                    }
                };
                single.addHeader(member);
                ((DefaultListModel)relationshipList.getModel())
                    .addElement(single);
                setTupleHeader(single);
            }
            /**
             * first member: start the accumulated header
             */
            else {
                // The first member starts the accumulated header. No combined candidate is listed
                // for it, only the single one below.
                header = new TupleHeader() {
                    boolean m_bisSelected = false;
                    {
                        resetSelection();
                    }
                    protected void resetSelection() {
                        m_bisSelected = false;
                    }
                    public void setSelected(boolean value) {
                        m_bisSelected = value;
                    }
                    public boolean isSelected() {
                        return m_bisSelected;
                    }
                    public Vector getHeaders() {
                        return super.getDataHeaders();
                    }
                    public String getHeaderText() {
                        return super.getHeaderText();
                    }
                    public Object clone() {
                        return super.clone();
                    }
                    public void addHeader(TupleMember member) {
                        super.addHeader(member);
                    }
                };
                header.addHeader(member);
                TupleHeader single = new TupleHeader() {
                    boolean m_bisSelected = false;
                    {
                        resetSelection();
                    }
                    protected void resetSelection() {
                        m_bisSelected = false;
                    }
                    public void setSelected(boolean value) {
                        m_bisSelected = value;
                    }
                    public boolean isSelected() {
                        return m_bisSelected;
                    }
                    public Vector getHeaders() {
                        return super.getDataHeaders();
                    }
                    public String getHeaderText() {
                        return super.getHeaderText();
                    }
                    public Object clone() {
                        return super.clone();
                    }
                    public void addHeader(TupleMember member) {
                        super.addHeader(member);
                    }
                };
                single.addHeader(member);
                ((DefaultListModel)relationshipList.getModel())
                    .addElement(single);
                // The first single candidate also goes through setTupleHeader, like every
                // candidate added in this method.
                setTupleHeader(single);
            }
        }        
    }

    // =========================================================================

    /**
     * marks the relation as selected when it is in the selection list.
     * @param relation relation to check
     */
    protected void refreshSelection(SelectableHeader relation) {
        // The check compares header text only, so a clone of the relation works as well as the
        // relation itself. A match sets the flag and repaints, while no match leaves the flag as
        // it was.
        if (isRelationshipSelected((TupleHeader)relation.clone())) {
            relation.setSelected(true);
            relationshipList.repaint();
        }
    }

    // =========================================================================
    
    protected void loadDimensions() {
        // get dimensions from DTO
        if (m_listDim == null) {
            // An existing list is kept and added to. The callers shown either start with it null
            // or run clearLists first.
            m_listDim = new LinkedList();
        }
        /**
         * if a basic selection dialog
         */
        if (getTupleHeader() != null) {
            // Both branches read the axis headers for the current axis and group their members by
            // dimension name in the same way.
            try {
                Iterator dims = getDataSource().getDTOManager().getAxisHeaders(getAxis()
                        .intValue()).iterator();
                while (dims.hasNext()) {
                    TupleHeader dim = (TupleHeader) dims.next();
                    Vector header = dim.getDataHeaders();
                    Iterator it = header.iterator(); 
                    while (it.hasNext()) {
                        TupleMember member = (TupleMember) it.next();
                        DimensionItem dimension = new DimensionItem(this, 
                                member.getDimName());
                        // Grouping keeps one item per dimension name. A new name is appended; a
                        // repeated name is taken out, given the member and appended again, so
                        // items end up ordered by the last occurrence of each name. For example,
                        // members named X, Y, X give [X], then [X, Y], then [Y, X], with X holding
                        // two members.
                        DimensionItem duplicate = findDimension(dimension);
                        // accumulate members in list        
                        if (duplicate == null) {
                            dimension.addMember(member);
                            m_listDim.add(dimension);
                        }
                        else {
                            m_listDim.remove(duplicate);
                            duplicate.addMember(member);
                            m_listDim.add(duplicate);                        
                        }
                    }
                }
            }
            catch (Exception ex) {
                HYAUtil.logException(ex);
                // Any failure, such as a missing data source or axis, empties the list, so the
                // dimension list stays empty rather than partly filled.
                m_listDim.clear();
            }        
        }
        /**
         * if not basic selection set list dimensions
         */
        else {
            // Same reading and grouping as the branch above.
            try {
                Iterator dims = getDataSource().getDTOManager().getAxisHeaders(getAxis()
                .intValue()).iterator();
                while (dims.hasNext()) {
                    TupleHeader dim = (TupleHeader) dims.next();
                    Vector header = dim.getDataHeaders();
                    Iterator it = header.iterator(); 
                    while (it.hasNext()) {
                        TupleMember member = (TupleMember) it.next();
                        DimensionItem dimension = new DimensionItem(this, 
                                member.getDimName());
                        // A repeated dimension name is moved to the end with the member added, as
                        // in the branch above.
                        DimensionItem duplicate = findDimension(dimension);
                        // accumulate members in list        
                        if (duplicate == null) {
                            dimension.addMember(member);
                            m_listDim.add(dimension);
                        }
                        else {
                            m_listDim.remove(duplicate);
                            duplicate.addMember(member);
                            m_listDim.add(duplicate);                        
                        }
                    }
                }
            }
            catch (Exception ex) {
                HYAUtil.logException(ex);
                // On failure the list is emptied here too.
                m_listDim.clear();
            }
        }
        /**
         * populate UI component from m_listDim;
         */
        if (m_listDim.size()>=1) {
            // Items are inserted into the model in list order. The model is not cleared here;
            // clearLists does that before the reloads in onAdvancedClicked.
            for (int cnt = 0; cnt < m_listDim.size(); cnt++) {
                dimListModel.add(cnt, m_listDim.get(cnt));
            }
        }
    }

    // =========================================================================

    /**
     * @param selected the selected dimensions
     * @return every combination of their members, or null if none selected
     */
    protected LinkedList combineRelations(LinkedList selected) {
        // accumlate relationships
        LinkedList relationships = null;
        // iterate over selected dimensions
        Iterator selections = selected.iterator();
        // Builds the cross product of the checked dimensions' members. The first dimension gives
        // one single-member header per member, and each later dimension replaces the list with
        // every existing header extended by each of its members. For example, members a1, a2 and
        // then b1, b2, b3 give 2 × 3 = 6 headers, created grouped by b member: a1 with b1, a2 with
        // b1, a1 with b2, and so on. An empty input returns null, and a dimension with no members
        // leaves an empty list that stays empty.
        while (selections.hasNext()) {
            // get next selected dimension
            DimensionItem dim = (DimensionItem) selections.next();
            // get its members
            LinkedList temp = getDimensionMembers(dim);
            // repeated selection
            if (relationships != null) {
                // temp3 collects the extended headers of this pass and replaces relationships once
                // every member has been combined.
                LinkedList temp3 = new LinkedList();
                // iterate over new selection
                Iterator it = temp.iterator();
                while (it.hasNext()) {
                    // The new dimension's members form the outer loop, so the output is grouped by
                    // member.
                    TupleMember member = (TupleMember) it.next();
                    // iterate over existing relationships
                    Iterator it2 = relationships.iterator();
                    while (it2.hasNext()) {
                        // add selected member + existing members
                        Vector stuff = ((SelectableHeader) it2.next())
                                .getDataHeaders();
                        // local anon inner class
                        TupleHeader header = new TupleHeader(stuff) {
                            boolean m_bisSelected = false;
                            {
                                resetSelection();
                            }
                            protected void resetSelection() {
                                m_bisSelected = false;
                            }
                            public void setSelected(boolean value) {
                                m_bisSelected = value;
                            }
                            public boolean isSelected() {
                                return m_bisSelected;
                            }
                            public Vector getHeaders() {
                                return super.getDataHeaders();
                            }
                            public String getHeaderText() {
                                return super.getHeaderText();
                            }
                            public Object clone() {
                                return super.clone();
                            }
                            public void addHeader(TupleMember member) {
                                super.addHeader(member);
                            }
                        };
                        // add new member to header
                        header.addHeader(member);
                        // add to accumulator
                        temp3.add(header);
                    }
                }                
                // Only headers that include the current dimension survive, so each header in the
                // final list holds one member from every checked dimension.
                relationships = temp3;                
            }           
            /**
             * very first selection
             */
            else {
                // The first checked dimension seeds the list with one header per member.
                relationships = new LinkedList();
                // add members as headers
                Iterator it = temp.iterator();
                while (it.hasNext()) {
                    // local inner class for extracting headers from dimensions
                    TupleHeader item = new TupleHeader() {
                        boolean m_bisSelected = false;
                        {
                            resetSelection();
                        }
                        protected void resetSelection() {
                            m_bisSelected = false;
                        }
                        public void setSelected(boolean value) {
                            m_bisSelected = value;
                        }
                        public boolean isSelected() {
                            return m_bisSelected;
                        }
                        public Vector getHeaders() {
                            return super.getDataHeaders();
                        }
                        public String getHeaderText() {
                            return super.getHeaderText();
                        }
                        public Object clone() {
                            return super.clone();
                        }
                        public void addHeader(TupleMember member) {
                            super.addHeader(member);
                        }
                    };
                    // adds selected dimension member to header
                    item.addHeader((TupleMember) it.next());
                    relationships.add(item);
                }
            }
        }
        // Null only when nothing was checked; otherwise a list, possibly empty.
        return relationships;
    }

    // =========================================================================

    /**
     * @param dim dimension
     * @return its members, or null if they cannot be read
     */
    protected LinkedList getDimensionMembers(DimensionItem dim) {
        // declare return type
        LinkedList members = null;
        // Any exception from getMembers yields null instead of propagating.
        try {
            // get members from dimension LinkedList
            members = dim.getMembers();
        }
        catch (Exception ex) {
            members = null;
        }
        return members;
    }

    // =========================================================================

    /**
     * @return Returns the dataSource.
     */
    protected DataSource getDataSource() {
        return m_dataSource;
    }

    /**
     * @param dataSource The dataSource to set.
     */
    protected void setDataSource(DataSource dataSource) {
        this.m_dataSource = dataSource;
    }

    /**
     * @param axis The axis to set.
     */
    protected void setAxis(Integer axis) {
        this.m_iAxis = axis;
    }

    /**
     * @return Returns the axis.
     */
    protected Integer getAxis() {
        return m_iAxis;
    }

    /**
     * @param tupleMember The tupleMember to set.
     */
    protected void setTupleMember(TupleMember tupleMember) {
        this.m_tupleMbr = tupleMember;
    }

    /**
     * @return Returns the tupleMember.
     */
    protected TupleMember getTupleMember() {
        return m_tupleMbr;
    }

    /**
     * @param tupleHeader The tupleHeader to set.
     */
    protected void setTupleHeader(TupleHeader tupleHeader) {
        // Stores what copyDataHeaders returns rather than the argument itself; null is stored as
        // null.
        if (tupleHeader != null) {
            tupleHeader = tupleHeader.copyDataHeaders();
        }
        this.m_tupleHdr = tupleHeader;
    }

    /**
     * @return Returns the tupleHeader.
     */
    protected TupleHeader getTupleHeader() {
        // A non-null value marks basic mode: the constructor and onAdvancedClicked branch on it.
        return m_tupleHdr;
    }

    /**
     * @param advanced The advanced to set.
     */
    protected void setAdvanced(boolean advanced) {
        this.m_bAdvanced = advanced;
    }

    /**
     * @return Returns the advanced.
     */
    protected boolean isAdvanced() {
        // Read by onAdvancedClicked to choose the direction of the switch.
        return m_bAdvanced;
    }
    
    // =========================================================================
    
} // end of class
