/*
 * Builds a Swing panel for defining traffic lights that compare one OLAP axis header against
 * another header or a fixed value; the lights live in a shared HYADTOTrafficLights DTO held by the
 * data source's DTO manager. The constructors find or create that DTO, then fill three lists: the
 * lights already applied, the headers a light can be applied to, and the headers plus a
 * fixed-value entry it can be compared to. mCurrentTL is the light being worked on: choosing an
 * applied light makes it current, while choosing an apply-to and a compare-to entry with no
 * applied light selected builds a new pending light for Add. Add, Update and the removals each
 * edit the DTO and call applyChanges, which reapplies all DTOs and fires data events, and
 * setUpControls rebuilds the lists and button states from mCurrentTL after most of these actions.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAMemberListRenderer;
import com.brinera.analyzer.gui.HYATrafficLightControl;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.common.HYADTOManagedBase;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHides;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLights;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;

/**
 * Besides the dialog hooks onOK, getContent and onWindowClosing, it exposes getCouldCreate so a
 * caller can tell whether the user refused to clear lights on another axis.
 */
public class HYATrafficLightingDlgPanel extends HYAAbstractDlgPanel {

    /**
     * Localised labels and messages; it also supplies the separator used in light names and the
     * fixed-value list entry.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResTrafficLightingDlgPanel");
    TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    TitledBorder titledBorder3;
    TitledBorder titledBorder4;
    /**
     * Backing models for the three lists; the populate methods cast each list's model back to
     * DefaultListModel, so these must stay installed on the lists.
     */
    DefaultListModel applyToListModel = new DefaultListModel();
    DefaultListModel compareToListModel = new DefaultListModel();
    DefaultListModel appliedListModel = new DefaultListModel();

    private HYACSDataSource mDataSource = null;
    /**
     * Shared DTO holding every traffic light; it is registered with the data source's DTO manager,
     * so changes made here reach the data once applyAllDTOs runs.
     */
    private HYADTOTrafficLights mDtoTLs = null;
    /**
     * Either the applied light selected in appliedList, edited in place, or a new light built by
     * updateAddBtn that waits for Add; null when neither exists.
     */
    private HYADTOTrafficLight mCurrentTL = null;
    private HYADTOShowHides mDtoSHs = null;
    /**
     * Axis whose header tuples fill the apply-to and compare-to lists; new lights are stamped with
     * it.
     */
    private int mAxis = 0;

    /**
     * Dimension selection name passed to getAxisHeaderTupleCombinations when the simple
     * (non-advanced) lists are built.
     */
    private String mDimSelName = null;

    /**
     * Set false only when the user declines to clear lights that sit on a different axis.
     */
    private boolean couldCreate = true;
    /**
     * True when the data source's label mode is non-zero; passed to the member list renderers.
     */
    private boolean mLabelMode;

 JPanel tlPanel = new JPanel();
    JColorChooser mColorChooser = new JColorChooser();
    BorderLayout borderLayout1 = new BorderLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    Border border1;
    TitledBorder titledBorder5;
    JPanel applyToPanel = new JPanel();
    BorderLayout applyPanelLayout = new BorderLayout();
    JList applyToList = new JList();
    JScrollPane applyToScroller = new JScrollPane();
    JScrollPane compareToScroller = new JScrollPane();
    BorderLayout compareToLayout = new BorderLayout();
    JPanel compareToPanel = new JPanel();
    JList compareToList = new JList();
    BorderLayout appliedLayout = new BorderLayout();
    JScrollPane appliedScroller = new JScrollPane();
    JList appliedList = new JList();
    JPanel appliedPanel = new JPanel();
    JPanel assignLimitsPanel = new JPanel();
    JCheckBox pctDiffsCB = new JCheckBox();
    /**
     * Limits editor; setUpControls hands it mCurrentTL so it always shows the current light.
     */
    HYATrafficLightControl hYATrafficLightControl1 = new HYATrafficLightControl();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JButton showAvailableBtn = new JButton();
    JCheckBox advancedCB = new JCheckBox();
    JButton removeAllBtn = new JButton();
    JButton removeBtn = new JButton();
    JPanel btnsPanel = new JPanel();
    JButton addBtn = new JButton();
    JButton updateBtn = new JButton();
    //Construct the dialog
    public HYATrafficLightingDlgPanel() {
        // jbInit builds the widgets before any data is known; mLabelMode is still false at this
        // point, so the renderers it installs are replaced once a data source is given.
        try {
            jbInit();
            myInit();
        }
        catch(Exception e) {
            HYAUtil.logException(e);
        }
    }

    //for edit
    public HYATrafficLightingDlgPanel(
        Window w,
        HYACSDataSource dataSource,
        HYADTOTrafficLight trafficLight,
        Object dimSelectionName,
        Integer axis)
    {
        // Runs the full setup in edit mode, which skips the axis-mismatch prompt, before adapting
        // the controls to the given light.
        this(w, dataSource, dimSelectionName, axis, true);
        if (trafficLight != null) {
            try {
                // An apply-to tuple of more than one member switches the lists to advanced mode;
                // if the light has no tuple the failure is caught and the checkbox stays
                // unchanged.
                if(trafficLight.getApplyToTuple().getTupleMembers().size()>1)
                advancedCB.setSelected(true);
            } catch(Exception e) {

            }
            // The light's own axis replaces the one passed in, so the lists rebuilt below are for
            // that axis.
            mAxis = trafficLight.getTrafficLightAxis();
          try {
                      // When the light carries no dimension name it is derived: the first
                      // dimension name of its apply-to member, or, without a member, the dimension
                      // of the first member of its apply-to tuple.
                      if(trafficLight.getDimName() == null || trafficLight.getDimName().equals("")) {
                        if(trafficLight.getApplyToMember() != null) {
                          Vector vect = trafficLight.getApplyToMember().getDimNames();
                          if(vect != null && vect.size() > 0) {
                            trafficLight.setDimName((String)vect.get(0));
                          }
                        } else if(trafficLight.getApplyToTuple() != null) {
                          Vector vect = trafficLight.getApplyToTuple().getTupleMembers();
                          if(vect != null && vect.size() > 0) {
                            HYAOLAPMember olapMember = (HYAOLAPMember)vect.get(0);
                            if(olapMember != null) {
                              trafficLight.setDimName(olapMember.getDimName());
                            }
                          }
                        }
                      }
            } catch (Throwable ex) {
              //ignore, these items may not be present so the dimension name is not set
            }
            // Overrides the passed selection name so the simple lists use the light's dimension.
            mDimSelName = trafficLight.getDimName();

            // The delegated constructor already filled the lists for the passed axis and name;
            // they are rebuilt here for the values taken from the light.
            populateAppliedList();
            setUpControls();
        }

        //select the traffic light being edited
        try {
          // Entries are matched by their XML text, ignoring case, so an equal light counts even
          // when it is a different object; selecting it fires appliedList_valueChanged, which
          // makes it current. The loop does not stop, so the last match ends up selected.
          for (int i = 0; i<appliedList.getModel().getSize();i++) {
            if(((HYADTOTrafficLight)appliedList.getModel().getElementAt(i)).objectToXMLString().equalsIgnoreCase(((HYAXMLBase)trafficLight).objectToXMLString())) {

              appliedList.setSelectedIndex(i);
            }
          }
        } catch (Exception e) {
          e.printStackTrace(System.err);
        }
    }

    //for add
    public HYATrafficLightingDlgPanel(Window w,
                                      HYACSDataSource dataSource,
                                      Object dimSelectionName,
                                      Integer axis)
    {
        // Add mode: the user is asked before lights on another axis are dropped.
        this(w, dataSource, dimSelectionName, axis, false);
    }

    /**
     * Shared setup: wires the data source, finds or creates the traffic-light DTO, then fills the
     * lists; both the add and edit constructors run through here.
     */
    public HYATrafficLightingDlgPanel(Window w,
                                       HYACSDataSource dataSource,
                                       Object dimSelectionName,
                                       Integer axis,
                                       boolean editMode)
    {
        this();
        mDataSource = dataSource;
        // mLabelMode is known only now, after jbInit, so both renderers are built again with the
        // real mode.
        mLabelMode = (mDataSource.getLabelMode() != 0);
        applyToList.setCellRenderer(new HYAMemberListRenderer(mLabelMode));
        compareToList.setCellRenderer(new HYAMemberListRenderer(mLabelMode));
        mAxis = axis.intValue();
        mDimSelName = (String)dimSelectionName;

        try {
            // The DTO is looked up by name, so every panel on this data source works on one set of
            // lights.
            mDtoTLs = (HYADTOTrafficLights) mDataSource.getDTOManager().getDTO("HYADTOTrafficLights");

            if (mDtoTLs == null)
            {
                // First use: a new DTO is created with the data source's XML parser class, named
                // so the lookup above finds it next time, bound to the current dataset and
                // registered with the manager.
                mDtoTLs = new HYADTOTrafficLights(
                    ((HYAXMLBase)mDataSource).getXMLParserClass());

                mDtoTLs.setDTOName("HYADTOTrafficLights");

                //set the dataset here
                mDtoTLs.setOLAPDataset(mDataSource.getData());

                mDataSource.getDTOManager().addDTO(mDtoTLs, 0);
            }
            else
            {
                // Only the first stored light's axis is compared with the requested axis.
                LinkedList tls = mDtoTLs.getTrafficLights();

                if (tls != null) {
                    Iterator tlsIter = tls.iterator();
                    HYADTOTrafficLight firstLight = null;

                    if (tlsIter.hasNext()) {
                        firstLight = (HYADTOTrafficLight) tlsIter.next();

                        // In add mode with that light on a different axis, the user is asked to
                        // confirm removing every light. Yes clears the DTO, reapplies all DTOs and
                        // fires the change and load events so views drop the old lights; any other
                        // answer sets couldCreate false and leaves the lights as they are.
                        if (!editMode && firstLight.getTrafficLightAxis() != axis.intValue()) {
                            int result = HYADialogFactory.showConfirmDialog(null,
                                w,
                                res.getString("confirmRemoveTLMsg"),
                                res.getString("Traffic_LightingErrorDialog_Title"),
                                2);
                            if (result == JOptionPane.YES_OPTION) {
                                mDtoTLs.removeAllTrafficLights();
                                mDataSource.getDTOManager().applyAllDTOs(null);
                                mDataSource.fireDataChanged();
                                mDataSource.fireDataLoaded();
                            } else
                                couldCreate = false;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            HYAUtil.logException(ex);
        }

        // mCurrentTL is still null here, so the lists show what is available for a new light and
        // nothing is preselected.
        populateAppliedList();
        setUpControls();
    }


        //get Content
    public Object getContent() {
        // Returns the light current at close: the edited or pending light after onOK, or null
        // after Add, Remove or Remove All cleared it.
        return mCurrentTL;
    }

    /**
     * Both lists need a selection, otherwise a message is shown and false is returned; with a
     * current light, its name, apply-to and compare-to are rewritten from the selections.
     */
    public boolean onOK() {

        if(applyToList.getSelectedValue() == null) {
            JOptionPane.showMessageDialog(this, res.getString("NoApplySelected"));
            return false;
        }

        if(compareToList.getSelectedValue() == null) {
            JOptionPane.showMessageDialog(this, res.getString("NoCompareSelected"));
            return false;
        }

        if(mCurrentTL != null) {
            // The name is the apply-to text, the localised separator and the compare-to text, e.g.
            // "Sales", then the separator, then "Budget".
            mCurrentTL.setDTOName(applyToList.getSelectedValue().toString()+res.getString("vsText")+compareToList.getSelectedValue().toString());
            mCurrentTL.setApplyToMember((HYAOLAPTupleHeader)applyToList.getSelectedValue());
            Object compareToMbr = compareToList.getSelectedValue();
            // Anything that is not a header is the fixed-value entry, which is stored as a null
            // compare member.
            if(compareToMbr instanceof HYAOLAPTupleHeader)
                mCurrentTL.setCompareToMember((HYAOLAPTupleHeader)compareToList.getSelectedValue());
            else
                mCurrentTL.setCompareToMember(null);
        }

        return true;
    }
    /**
    * Handle a WindowClosing event (window-manager-close or alt-F4)
    */
    public void onWindowClosing() {
    }

    //Component initialization
    private void jbInit() throws Exception  {
        // Etched border colours shared by the criteria frame and the limits frame.
        border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));

         titledBorder5 = new TitledBorder(border1,res.getString("Create_Criteria"));
        Border emptyBorder = BorderFactory.createEmptyBorder();
        titledBorder1 = BorderFactory.createTitledBorder(emptyBorder,res.getString("Apply_TrafficBorderTitle"));
        titledBorder2 = BorderFactory.createTitledBorder(emptyBorder,res.getString("ComparingBorderTitle"));
        titledBorder3 = BorderFactory.createTitledBorder(emptyBorder,res.getString("AppliedBorderTitle"));
        titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("Assign_LimitsBorderTitle"));
        this.setLayout(borderLayout1);
        tlPanel.setLayout(gridBagLayout2);
        tlPanel.setBorder(titledBorder5);
        tlPanel.setPreferredSize(new Dimension(660, 400));
        applyToPanel.setLayout(applyPanelLayout);
        applyToPanel.setBorder(titledBorder1);
        applyToPanel.setPreferredSize(new Dimension(200, 0));
        applyToList.setModel(applyToListModel);
        applyToList.setCellRenderer(new HYAMemberListRenderer(mLabelMode));
        applyToList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Each selection listener routes to a handler below, and every handler skips events that
        // are still adjusting.
        applyToList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                applyToList_valueChanged(e);
            }
        });
        compareToPanel.setBorder(titledBorder2);
        compareToPanel.setLayout(compareToLayout);
        compareToPanel.setPreferredSize(new Dimension(200, 0));
        compareToList.setModel(compareToListModel);
        compareToList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         compareToList.setCellRenderer(new HYAMemberListRenderer(mLabelMode));
        compareToList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                compareToList_valueChanged(e);
            }
        });
        appliedPanel.setBorder(titledBorder3);
        appliedPanel.setLayout(appliedLayout);
        appliedPanel.setPreferredSize(new Dimension(200, 0));
         appliedList.setModel(appliedListModel);
        appliedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        appliedList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                appliedList_valueChanged(e);
            }
        });
        assignLimitsPanel.setBorder(titledBorder4);
        assignLimitsPanel.setLayout(gridBagLayout1);
        pctDiffsCB.setOpaque(false);
        // Starts disabled; updateDiffsBtnGroup enables it only while the current light has a
        // compare member.
        pctDiffsCB.setEnabled(false);
        pctDiffsCB.setText(res.getString("_DifferencesRBText"));
        pctDiffsCB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pctDiffsCB_actionPerformed(e);
            }
        });
        showAvailableBtn.setText(res.getString("ShowAvailableBtnText"));
        showAvailableBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showAvailableBtn_actionPerformed(e);
            }
        });
        advancedCB.setText(res.getString("AdvancedCBText"));
        advancedCB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                advancedCB_actionPerformed(e);
            }
        });
        removeAllBtn.setText(res.getString("Remove_AllBtnText"));
        removeAllBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeAllBtn_actionPerformed(e);
            }
        });
        // Remove and Add start disabled; updateRemoveBtn and updateAddBtn enable them once the
        // needed selections exist.
        removeBtn.setEnabled(false);
        removeBtn.setText(res.getString("RemoveBtnText"));
        removeBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeBtn_actionPerformed(e);
            }
        });
        addBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addBtn_actionPerformed(e);
            }
        });
        addBtn.setEnabled(false);
        addBtn.setText(res.getString("AddBtnText"));
        updateBtn.setToolTipText("");
        updateBtn.setText(res.getString("UpdateBtnText"));
        updateBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateBtn_actionPerformed(e);
            }
        });
        applyToPanel.add(applyToScroller, BorderLayout.CENTER);
        applyToScroller.getViewport().add(applyToList, null);
        compareToPanel.add(compareToScroller, BorderLayout.CENTER);
        compareToScroller.getViewport().add(compareToList, null);
        appliedPanel.add(appliedScroller, BorderLayout.CENTER);
        appliedScroller.getViewport().add(appliedList, null);
        // The limits control fills its cell and takes all spare space; the percentage checkbox
        // sits below it in row 2.
        assignLimitsPanel.add(hYATrafficLightControl1,   new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 8), 0, 0));
        assignLimitsPanel.add(pctDiffsCB,   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 8), 0, 0));
         JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.add(advancedCB);
        panel.add(updateBtn);
        // tlPanel grid: apply-to in column 0 and compare-to in column 1 of row 0, the limits panel
        // in column 3 across rows 0 and 1, the advanced checkbox and Update button in row 1 under
        // the two lists, and btnsPanel across row 2.
        tlPanel.add(applyToPanel,  new GridBagConstraints(0, 0, 1, 1, 1.2, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        tlPanel.add(compareToPanel,  new GridBagConstraints(1, 0, 1, 1, 1.2, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        tlPanel.add(assignLimitsPanel,  new GridBagConstraints(3, 0, 1, 2, 2.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        tlPanel.add(panel,      new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        tlPanel.add(btnsPanel,      new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));

        this.add(tlPanel, BorderLayout.CENTER);
    }

    private void myInit() {
         }

    /**
     * The box is enabled only when the current light compares to a member; with the fixed-value
     * entry it has none. Its tick mirrors the light's percent flag, and with no current light it
     * is disabled.
     */
    private void updateDiffsBtnGroup() {
        if (mCurrentTL != null) {
             pctDiffsCB.setEnabled(mCurrentTL.getCompareToMember() != null);
            pctDiffsCB.setSelected(mCurrentTL.getPercentBased());

        } else
        {
            pctDiffsCB.setEnabled(false);
        }
    }

    /**
     * Order matters: compare-to is filled first because populateApplyToList ends by removing the
     * selected apply-to entry from the compare-to list, and the button states are derived
     * afterwards from the refreshed selections.
     */
    private void setUpControls()
    {
        hYATrafficLightControl1.setTrafficLight(mCurrentTL);

        populateCompareToList();
        populateApplyToList();

        updateDiffsBtnGroup();
        updateAddBtn();
        updateUpdateBtn();
        updateRemoveBtn();
        updateRemoveAllBtn();
        updateNewBtn();
    }

    /**
     * Appends each element of src in order, without clearing dest or checking for duplicates.
     */
    private void appendToList(DefaultListModel dest, LinkedList src) {
        Iterator srcIt = src.iterator();
        while (srcIt.hasNext()) {
            dest.addElement(srcIt.next());
        }
    }


    /**
     * Show Available is enabled only while an applied light is selected, since its only effect is
     * to clear that selection.
     */
    private void updateNewBtn() {
        showAvailableBtn.setEnabled(appliedList.getSelectedValue() != null);
    }


    /**
     * Runs on each apply-to or compare-to change. With both chosen and no applied light selected,
     * a fresh pending light replaces mCurrentTL, named the same way onOK names it, stamped with
     * the panel's axis and dimension name; when an applied light is selected, that light stays
     * current and Add is disabled.
     */
    private void updateAddBtn() {
        if (applyToList.getSelectedValue() != null
            && compareToList.getSelectedValue() != null
            && appliedList.getSelectedValue() == null)
        {
            try {
                // The fixed-value entry is a String, so it becomes a null compare member instead
                // of failing the header cast.
                Object compareToVal =
                    (compareToList.getSelectedValue() instanceof HYAOLAPTupleHeader? compareToList.getSelectedValue():null) ;

                mCurrentTL = new HYADTOTrafficLight(mDtoTLs,
                    applyToList.getSelectedValue().toString()+res.getString("vsText")+compareToList.getSelectedValue().toString(),
                    mDimSelName,
                    (HYAOLAPTupleHeader)applyToList.getSelectedValue(),
                    (HYAOLAPTupleHeader)compareToVal,
                    true);

                mCurrentTL.setTrafficLightAxis(mAxis);

                // Example: comparing to a header starts percent-based, comparing to the fixed
                // value starts not percent-based.
                mCurrentTL.setPercentBased(compareToVal != null);
                hYATrafficLightControl1.setTrafficLight(mCurrentTL);
            }
            catch (Exception ex) {
                HYAUtil.logException(ex);
            }

            // Refreshes the percent box so it follows the light just built.
            updateDiffsBtnGroup();
            addBtn.setEnabled(true);
        }
        else {
            addBtn.setEnabled(false);
        }
    }


    private void updateRemoveBtn() {
        removeBtn.setEnabled(appliedList.getSelectedValue() != null);
    }

    private void updateRemoveAllBtn() {
        // Enabled whenever at least one light is applied, regardless of selection.
        removeAllBtn.setEnabled(appliedList.getModel().getSize() > 0);
    }

    private void updateUpdateBtn() {
        updateBtn.setEnabled(appliedList.getSelectedValue() != null);
    }

    /**
     * Rebuilt straight from the DTO, so the list mirrors the stored lights in their stored order.
     */
    private void populateAppliedList() {
        ((DefaultListModel)appliedList.getModel()).clear();
        appendToList(((DefaultListModel)appliedList.getModel()),mDtoTLs.getTrafficLights());
    }

    /**
     * Fills the apply-to list with entries not yet used by another light, keeping the current
     * light's own target so it can stay selected, then selects that target and removes it from the
     * compare-to list. Advanced mode works on whole axis header tuples; simple mode works on the
     * combinations for mDimSelName.
     */
    private void populateApplyToList() {
        ((DefaultListModel)applyToList.getModel()).clear();

        //advanced is selected, so list the axis header tuples that are not
        //already used by another traffic light
        if(advancedCB.isSelected()) {
            try {
                HYAOLAPTupleHeader header;

                LinkedList tuples = ((HYADTOManagedBase)mDtoTLs).getAxisHeaderTuples(mAxis);
                LinkedList tls = mDtoTLs.getTrafficLights();
                HYADTOTrafficLight myTrafficLight;
                Object cmp;
                String targetStr;
                String cmpStr;

                // A header is kept unless some stored light already targets it; lights are checked
                // one by one until one excludes the header.
                for (ListIterator tuplesLi = tuples.listIterator();tuplesLi.hasNext();) {
                    header = (HYAOLAPTupleHeader)tuplesLi.next();

                    boolean include = true;

                    for (ListIterator tlsLi = tls.listIterator();tlsLi.hasNext() && include;) {
                        myTrafficLight = (HYADTOTrafficLight)tlsLi.next();

                        cmp = myTrafficLight.getApplyToMember();

                        targetStr = header.toString();
                        cmpStr = cmp.toString();

                        // Different text: the header is still dropped when one of its members is
                        // named like that light's apply-to member, e.g. a light on "Q1" hides a
                        // tuple whose members include "Q1"; a member named like the current
                        // light's apply tuple puts the header back.
                        if (!cmpStr.equalsIgnoreCase(targetStr)) {

                            for (int i = 0; i<header.getTupleMembers().size() && include; i++) {
                                if(((HYAOLAPMember)header.getTupleMembers().get(i)).getName().equalsIgnoreCase(myTrafficLight.getApplyToMember().toString()))
                                    include = false;
                                if( mCurrentTL != null && mCurrentTL.getApplyToTuple()!= null) //make sure there is a mCurrentTl and it will have applyTuple
                                    if(((HYAOLAPMember)header.getTupleMembers().get(i)).getName().equalsIgnoreCase(mCurrentTL.getApplyToTuple().toString()))
                                    include = true;
                            }
                        }
                        else {
                            // Same text: the header is already taken, unless it is the current
                            // light's own apply tuple.
                            include = false;

                            if (mCurrentTL != null
                                && mCurrentTL.getApplyToTuple() != null)
                            {
                                if (targetStr.equalsIgnoreCase(mCurrentTL.getApplyToTuple().toString())) {
                                    include = true;
                                }
                            }
                        }
                    }

                    if (include)
                    {
                        ((DefaultListModel)applyToList.getModel()).addElement(header);
                    }
                }


                // Reselects the current light's tuple; this selection fires
                // applyToList_valueChanged.
                if (mCurrentTL != null && mCurrentTL.getApplyToTuple() != null) {
                    for (int i = 0; i < applyToList.getModel().getSize(); i++)
                    {
                        if (applyToList.getModel().getElementAt(i).toString().equalsIgnoreCase(mCurrentTL.getApplyToTuple().toString()))
                        {
                            applyToList.setSelectedValue(applyToList.getModel().getElementAt(i), true);
                            break;
                        }
                    }
                }
            }
            catch (Exception ex) {
                HYAUtil.logException(ex);
            }
        }
        else { //advanced not selected, so just display normal "simple" list model
          try {
                LinkedList tuples =
                    ((HYADTOManagedBase)mDtoTLs).getAxisHeaderTuples(mAxis);
                LinkedList tls = mDtoTLs.getTrafficLights();
                HYADTOTrafficLight tl;

                Iterator trafficLights = tls.iterator();
                Iterator tuplesIt = tuples.listIterator();

                // Single-entry selection list, so only combinations for this panel's dimension are
                // offered.
                LinkedList myDimSelections = new LinkedList();
                myDimSelections.add(mDimSelName);

                appendToList(((DefaultListModel)applyToList.getModel()),
                    ((HYADTOManagedBase)mDtoTLs).getAxisHeaderTupleCombinations(mAxis, myDimSelections));

                // For each stored light, entries equal to its apply-to member are removed, except
                // the current light's own target.
                while (trafficLights.hasNext())
                {
                    tl = (HYADTOTrafficLight)trafficLights.next();

                    for (int i = 0; i < applyToList.getModel().getSize(); i++) {
                            if (applyToList.getModel().getElementAt(i).
                                toString().equalsIgnoreCase(tl.getApplyToMember().toString()))
                            {
                                boolean remove = true;

                                if( mCurrentTL!=null //make sure there is a mCurrentTl and it will have applyTuple
                                   && mCurrentTL.getApplyToMember() != null) {

                                       if (applyToList.getModel().getElementAt(i).toString().equalsIgnoreCase(mCurrentTL.getApplyToMember().toString())) {
                                          remove = false;
                                       }
                                    }

                                if (remove) {
                                    ((DefaultListModel)applyToList.getModel()).removeElementAt(i);
                                }
                            }
                    }

                    // Then entries named like any member of the light's apply tuple are removed,
                    // unless that member is named like the current light's apply-to member; i is
                    // stepped back so the entry shifted into slot i is checked too.
                    for (int i = 0; i < applyToList.getModel().getSize(); i++) {
                        if (tl.getApplyToTuple() != null) { //check if has applyTuple
                          for (int j = 0; j<(tl.getApplyToTuple().getTupleMembers().size());j++) {
                            if((mCurrentTL==null || mCurrentTL.getApplyToMember() == null ||
                                 !((HYAOLAPMember)tl.getApplyToTuple().getTupleMembers().get(j)).getName().equalsIgnoreCase(mCurrentTL.getApplyToMember().toString())))
                                 if (applyToList.getModel().getElementAt(i).
                                     toString().equalsIgnoreCase(((HYAOLAPMember)tl.getApplyToTuple().getTupleMembers().get(j)).getName()))
                                 {
                                    ((DefaultListModel)applyToList.getModel()).removeElementAt(i);
                                    i--;
                                    break;
                                 }
                          }
                        }
                    }

                }
            }
            catch (Exception ex) {
            }
        }


        // Runs for both modes: selects the current light's apply-to member and takes that same
        // text out of the compare-to list, so a light does not compare a member against itself.
        if (mCurrentTL != null
            && mCurrentTL.getApplyToMember() != null)
        {
            for (int i = 0; i < applyToList.getModel().getSize(); i++) {
                if (applyToList.getModel().getElementAt(i).
                    toString().equalsIgnoreCase(mCurrentTL.getApplyToMember().toString()))
                {
                    applyToList.setSelectedValue(applyToList.getModel().getElementAt(i), true);
                    break;
                }
            }
//cannot compare to the same member as apply to
            if (applyToList.getSelectedValue() != null) {
                for (int i = 0; i < compareToList.getModel().getSize(); i++) {
                    if (compareToList.getModel().getElementAt(i).
                    toString().equalsIgnoreCase(applyToList.getSelectedValue().toString())) {
                  ((DefaultListModel)compareToList.getModel()).remove(i);
                  }
                }
            }
        }


    }

    /**
     * Compare-to choices come from the same source as the apply-to candidates for the mode,
     * without filtering out used entries, and the localised fixed-value entry is appended last.
     */
    private void populateCompareToList()
    {
         Object fixedValStr = res.getString("Fixed_ValueListElement");

        ((DefaultListModel)compareToList.getModel()).clear();

        if (advancedCB.isSelected()) {
            try {
                appendToList((DefaultListModel)compareToList.getModel(),
                    ((HYADTOManagedBase)mDtoTLs).getAxisHeaderTuples(mAxis));
                ((DefaultListModel)compareToList.getModel()).addElement(fixedValStr);
            } catch (Exception ex) {
                HYAUtil.logException(ex);
            }

        } else { //advanced not selected, so just display normal "simple" list model
            try {
               LinkedList myDimSelections = new LinkedList();
               myDimSelections.add(mDimSelName);

                appendToList((DefaultListModel)compareToList.getModel(),
                    ((HYADTOManagedBase)mDtoTLs).getAxisHeaderTupleCombinations(mAxis, myDimSelections));

                ((DefaultListModel)compareToList.getModel()).addElement(fixedValStr);

            } catch (Exception ex) {
            }
        }

        // Restores the current light's choice: its compare member, matched by text ignoring case,
        // or the fixed-value entry when it has no compare member.
        if (mCurrentTL != null) {
            if (mCurrentTL.getCompareToMember() != null) {
                for (int i = 0; i < compareToList.getModel().getSize(); i++)
                {
                    if (compareToList.getModel().getElementAt(i).toString().equalsIgnoreCase(mCurrentTL.getCompareToMember().toString()))
                    {
                        compareToList.setSelectedValue(compareToList.getModel().getElementAt(i), true);
                        break;
                    }
                }
            }
            else {
                 compareToList.setSelectedValue(fixedValStr, true);
           }
        }
    }

    //this method can be called to see if this one was created or not
    public boolean getCouldCreate() {
        // False only after the user declined, in add mode, to clear lights on another axis.
        return couldCreate;
    }

    /**
     * Pushes the DTO state to the data: all DTOs are reapplied, then the change and load events
     * are fired even if applying failed and was logged.
     */
    public void applyChanges() {

        try {
            mDataSource.getDTOManager().applyAllDTOs(null);
         }
        catch(Exception ex) {
            HYAUtil.logException(ex);
        }
        mDataSource.fireDataChanged();
        mDataSource.fireDataLoaded();
    }

    /**
     * Commits the pending light built by updateAddBtn to the DTO and the applied list, then clears
     * mCurrentTL and refreshes so the lists offer what is left. A failure shows an error dialog
     * instead; applyChanges runs either way.
     */
    void addBtn_actionPerformed(ActionEvent e) {
        try {
            mDtoTLs.addTrafficLight(mCurrentTL, -1);
            ((DefaultListModel)appliedList.getModel()).addElement(mCurrentTL);
            mCurrentTL = null;
            setUpControls();
            addBtn.setEnabled(false);
        }
        catch (Exception ex) {
            HYAGenericAppDialog myDlg = HYADialogFactory.MakeErrorExceptionDlg((JFrame)SwingUtilities.windowForComponent(this),
                res.getString("Traffic_Light_Error"), res.getString("Validation_Error"),ex,
                300, 100);
            myDlg.show();
        }
        applyChanges();
    }

    /**
     * Selecting an applied light makes it current for editing, and clearing the selection sets
     * mCurrentTL to null; either way the lists and buttons are rebuilt around it.
     */
    void appliedList_valueChanged(ListSelectionEvent e) {
        if(!e.getValueIsAdjusting()){
            mCurrentTL = (HYADTOTrafficLight)appliedList.getSelectedValue();
            setUpControls();
        }
    }

    /**
     * Removes the current light from the DTO by its string form and from the list, then reapplies
     * and refreshes; a failure is logged and the refresh still runs.
     */
    void removeBtn_actionPerformed(ActionEvent e) {
        try {
            mDtoTLs.removeTrafficLight(mCurrentTL.toString());
            ((DefaultListModel)appliedList.getModel()).removeElement(mCurrentTL);
            mCurrentTL = null;
        } catch(Exception ex) {
            HYAUtil.logException(ex);
        }
        applyChanges();
        setUpControls();
    }

    /**
     * Switching mode rebuilds both candidate lists from a different source.
     */
    void advancedCB_actionPerformed(ActionEvent e) {
        setUpControls();
    }

    /**
     * Lets the user pick a new background for the source button; cancelling the chooser returns
     * null and the old colour is kept.
     */
    void colorBtn_actionPerformed(ActionEvent e) {
        Color oldColor = ((JButton)e.getSource()).getBackground();
        Color newColor = JColorChooser.showDialog((Component)e.getSource(), ((JButton)e.getSource()).getText(), oldColor);
        ((JButton)e.getSource()).setBackground(newColor == null ? oldColor : newColor);
    }

    /**
     * Refills the compare-to list, then drops the first entry whose text exactly matches the new
     * apply-to choice, case-sensitive unlike the other matches here. The loop stops at that
     * removal because the model has changed under the enumeration; finally the Add state and
     * pending light are recomputed.
     */
    void applyToList_valueChanged(ListSelectionEvent e) {
        if(!e.getValueIsAdjusting()){
            HYAOLAPTupleHeader myApplyToMember = (HYAOLAPTupleHeader)applyToList.getSelectedValue();

            //populate the list in case it hasn't been.
            populateCompareToList();
            //remove myApplyToMember from compareToList
            if (myApplyToMember != null) {
            for (Enumeration elements =
                ((DefaultListModel)compareToList.getModel()).elements();
                elements.hasMoreElements();)
            {
                Object targetObj = elements.nextElement();

                if (myApplyToMember.toString().compareTo(targetObj.toString()) == 0) {
                    ((DefaultListModel)compareToList.getModel()).
                    removeElement(targetObj);
                    break;
                    }
                }
            }
                /*
                 * update the add button
                 */
                updateAddBtn();
            }
        }

    /**
     * Only the Add state and the pending light depend on the compare choice.
     */
    void compareToList_valueChanged(ListSelectionEvent e) {
        if(!e.getValueIsAdjusting()){
            /*
             * update the add button
             */
            updateAddBtn();
        }
    }
    /**
     * Clears every light from the DTO and the list, then reapplies and refreshes as Remove does.
     */
    void removeAllBtn_actionPerformed(ActionEvent e) {
        try {
            mDtoTLs.removeAllTrafficLights();
            ((DefaultListModel)appliedList.getModel()).clear();
            mCurrentTL = null;
        } catch(Exception ex) {
            HYAUtil.logException(ex);
        }
        applyChanges();
        setUpControls();
    }

    /**
     * Clearing the applied selection fires appliedList_valueChanged with nothing selected, so
     * mCurrentTL becomes null and the lists show what a new light can use.
     */
    void showAvailableBtn_actionPerformed(ActionEvent e) {
        appliedList.clearSelection();
    }

    /**
     * Fixed and percent are opposites here: selecting the fixed option turns percent mode off.
     */
    void fixedDiffsRB_actionPerformed(ActionEvent e) {
        boolean isSelected = ((JRadioButton)e.getSource()).isSelected();
        mCurrentTL.setPercentBased(!isSelected);
    }

    /**
     * Writes straight into the current light; the box is enabled only while that light has a
     * compare member, so mCurrentTL is set when this runs.
     */
    void pctDiffsCB_actionPerformed(ActionEvent e) {
        boolean isSelected = ((JCheckBox)e.getSource()).isSelected();
        mCurrentTL.setPercentBased(isSelected);
    }

    /**
     * Same checks and rewrite as onOK, applied to the selected light in place and pushed to the
     * data without adding a new entry; the lists are not rebuilt here.
     */
    void updateBtn_actionPerformed(ActionEvent e) {

        if(applyToList.getSelectedValue() == null) {
            JOptionPane.showMessageDialog(this, res.getString("NoApplySelected"));
            return;
        }

        if(compareToList.getSelectedValue() == null) {
            JOptionPane.showMessageDialog(this, res.getString("NoCompareSelected"));
            return;
        }

        if(mCurrentTL != null) {
            mCurrentTL.setDTOName(applyToList.getSelectedValue().toString()+res.getString("vsText")+compareToList.getSelectedValue().toString());
            mCurrentTL.setApplyToMember((HYAOLAPTupleHeader)applyToList.getSelectedValue());
            Object compareToMbr = compareToList.getSelectedValue();
            if(compareToMbr instanceof HYAOLAPTupleHeader)
                mCurrentTL.setCompareToMember((HYAOLAPTupleHeader)compareToList.getSelectedValue());
            else
                mCurrentTL.setCompareToMember(null);
        }
        applyChanges();
    }
}
