/*
 * Builds a Swing panel that either picks report data sources for a subscription controller or,
 * when the "make dependent" box is checked, picks another controller for it to depend on. The
 * constructor stores the controller, the report and three option flags, then buildUI creates the
 * list model and JList on the controller and shows one of two lists in the centre of a bordered
 * content panel. The checkbox listener swaps between those two lists at run time. validateInput
 * writes the user's choice back: either the selected data-source names or new master/slave links.
 * slaveNameMap is shared between buildSlaveNameList, which fills it, and validateInput, which
 * reads it back.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.FormEditorFrame;
import com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController;
import com.brinera.analyzer.gui.managers.IHYAGUIReport;
import com.brinera.analyzer.gui.peers.HYApFDSubscriptionController;
import com.brinera.analyzer.gui.peers.HYApGUIReport;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Panel for choosing the data sources of a subscription controller or, when
 * the controller is made dependent, the subscription it depends on. It can be
 * used inside of a dialog wrapper.
 */
public class DataSourceSubscriptionPanel
        extends BaseDialogPanel {
    /**
     * Localized strings for the checkbox label and the combo box type label all come from this
     * bundle.
     */
    private ResourceCatalog res = ResourceBundleLoader
            .getBundle(ResourceBundleLoader.subscriptionControllerSelectMemberPanelBundle);
    /**
     * Checked means the controller is dependent (not master); the listener in buildUI rebuilds the
     * list shown whenever the user toggles it.
     */
    JCheckBox slaveCheckBox = new JCheckBox(res.getString("Make_Dependent"));

    JPanel contentPanel;
    JScrollPane listScrollPane;
    JList subJList;

    HYApFDSubscriptionController mSubscriptionController;
    HYACSReport                     mCSReport;

    /**
     * These flags are overwritten by the constructor before buildUI reads them, so the inline
     * defaults only matter if that order changes.
     */
    boolean allowMultiSelect       = true;     /*defaults to the case where we
                                                 should allow multi-selection*/
    boolean showMasterSlave        = true;     /*defaults to the case where we
                                                 should show the master/slave
                                                 check box*/
    boolean showRelational         = true;     /*defaults to the case where we
                                                 will allow Relational Data
                                                 Sources to be selected*/
    Hashtable slaveNameMap         = new Hashtable();

    /**
     * Construct the panel
     */
    public DataSourceSubscriptionPanel(
            HYApFDSubscriptionController sc,
            HYACSReport sourceList,
            boolean allowMultiSelect,
            boolean showMasterSlave,
            boolean showRelational) {
        // All fields must be set before buildUI runs, because it reads the controller, the report
        // and the flags straight away.
        this.mSubscriptionController = sc;
        this.mCSReport               = sourceList;
        this.showMasterSlave         = showMasterSlave;
        this.allowMultiSelect        = allowMultiSelect;
        this.showRelational          = showRelational;
        buildUI();
    }

    public HYApFDSubscriptionController getSubscriptionController() {
        return mSubscriptionController;
    }

    public HYACSReport getCSReport() {
        return mCSReport;
    }

    /**
     * Builds display keys for the other controllers on the same report and records each key
     * against its full name in slaveNameMap. The list is walked from the end, so keys come out in
     * reverse of the order found. The current controller is skipped by a case-insensitive name
     * match, and so are checkbox-type controllers. Controllers that already depend on the current
     * one, directly or through a chain, are left out of the returned list but are still put in the
     * map.
     */
    public List buildSlaveNameList(List subList) {
        List slaveList = new ArrayList();
        IHYAFDSubscriptionController sub;
        String name, guiType, key;
        String dimension;

        for (int i = subList.size() - 1; i >= 0; i--) {
            if (getSubscriptionController().getName().equalsIgnoreCase(
                    ((JComponent) subList.get(i)).getName())) {
                continue;
            }
            sub = (IHYAFDSubscriptionController) subList.get(i);
            name = sub.getName();
            // Keeps only the text after the last dot; a name with no dot is kept whole, since
            // lastIndexOf gives -1 and substring(0) is the full name.
            key = name.substring(name.lastIndexOf(".") + 1);
            guiType = sub.getGUIType();
            dimension = sub.getDimensionSelectionName();
            if (!guiType.equalsIgnoreCase("CHECKBOX")) {
                if (guiType.equals("COMBOBOX")) {
                    guiType = res.getString("ComboRadioButtonText");
                }
                // For example, a controller named "form.sub1" with GUI type "LISTBOX" and
                // dimension "Region" gets the key "LISTBOX:Region:sub1". A "COMBOBOX" type is
                // shown with its localized label instead.
                key = guiType + ":" + dimension + ":" + key;
                // An equal key from a later controller replaces the earlier entry, so it would
                // then resolve to that controller's name.
                slaveNameMap.put(key, name);
                //check if this is a slave of that Sub
                if (!hasSlaveChain(
                        (HYApFDSubscriptionController) subList.get(i),
                        getSubscriptionController())) {
                    slaveList.add(key);
                }
            }
        }
        return slaveList;
    }

    /**
     * Turns a display key chosen in subJList back into a full controller name. It returns null for
     * a key that buildSlaveNameList never stored.
     */
    public String resolveSlaveName(String key) {
        return (String) slaveNameMap.get(key);
    }

    /**
     * Construct the local UI
     */
    public void buildUI() {
        // The checkbox is enabled only when the report holds more than one subscription
        // controller, meaning there is another one to depend on. It is never enabled when
        // showMasterSlave is false.
        if (showMasterSlave) {
            HYApGUIReport peer = (HYApGUIReport) getSubscriptionController().getGUIReportPeer();
            List subList = new ArrayList();
            FormEditorFrame.findComponentsOfType(peer, loadClass("com.brinera.analyzer.gui.peers.HYApFDSubscriptionController"), subList);
            //checks to see if we should enable the check box
            if (subList.size() > 1) {
                slaveCheckBox.setEnabled(true);
            } else {
                slaveCheckBox.setEnabled(false);
            }

        } else {
            slaveCheckBox.setEnabled(false);
        }
        // Runs only on user clicks, after buildUI has finished, so contentPanel and listScrollPane
        // already exist. Unchecking makes the controller master again and refills its data-source
        // list from the report. Checking makes it dependent and shows the list of candidate
        // controllers instead.
        ActionListener slaveActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent eArg) {
                if (!(slaveCheckBox.isSelected())) {
                    getSubscriptionController().setMaster(true);
                    // The old scroll pane has to be removed before a new one goes into the CENTER
                    // slot, or both panes would stay attached to contentPanel.
                    contentPanel.remove(listScrollPane);
                    listScrollPane.removeAll();
                    listScrollPane =
                        new JScrollPane(getSubscriptionController().getDataSourceJList());
                    if (getCSReport() != null) {
                        getSubscriptionController().getDataSourceListModel().clear();
                        ReportDataSource[] list = getCSReport().getDataSources();
                        for (int i = 0; i < list.length; i++) {
                            ReportDataSource m = list[i];
                            // Server type 2 is the relational case; those data sources appear only
                            // when showRelational is true, and all others are always listed.
                            if (m.getConnection().getServerType().intValue() != 2) {
                                getSubscriptionController().getDataSourceListModel().addElement(m.getInstanceName());
                            } else {
                                /*Relational Data Source*/
                                if (showRelational) {
                                    getSubscriptionController().getDataSourceListModel().addElement(m.getInstanceName());
                                }
                            }
                        }
                    }
                    contentPanel.add(listScrollPane, BorderLayout.CENTER);
                    // The new child is added after layout has already run, so the panel must be
                    // repainted and validated before it shows.
                    repaint();
                    validate();
                } else {
                    getSubscriptionController().setMaster(false);
                    contentPanel.remove(listScrollPane);
                    listScrollPane.removeAll();
                    HYApGUIReport peer = (HYApGUIReport) getSubscriptionController().getGUIReportPeer();
                    List subList = new ArrayList();
                    FormEditorFrame.findComponentsOfType(peer, loadClass("com.brinera.analyzer.gui.peers.HYApFDSubscriptionController"), subList);
                    List nameList = buildSlaveNameList(subList);
                    subJList = new JList(nameList.toArray());
                    if (nameList.size() > 0) {
                        // Preselects the first candidate so that validateInput has a selection
                        // even if the user picks nothing.
                        subJList.setSelectedIndex(0);
                    }
                    listScrollPane = new JScrollPane(subJList);
                    contentPanel.add(listScrollPane, BorderLayout.CENTER);
                    repaint();
                    validate();
                }
            }
        };
        // The listener is attached before setSelected below, but a programmatic setSelected fires
        // no ActionEvent, so the initial list is built by the code further down, not by the
        // listener.
        slaveCheckBox.addActionListener(slaveActionListener);
        if (getSubscriptionController().isMaster()) {
            slaveCheckBox.setSelected(false);
        } else {
            slaveCheckBox.setSelected(true);
        }
        // Each build gives the controller a fresh model and JList. Whatever it held before is
        // replaced, and both the listener and validateInput use these new objects.
        getSubscriptionController().setDataSourceListModel(new DefaultListModel());
        getSubscriptionController().setDataSourceJList(new JList(getSubscriptionController().getDataSourceListModel()));
        if (allowMultiSelect) {
            /*multi-select*/
            getSubscriptionController().getDataSourceJList().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        } else {
            /*single-select*/
            getSubscriptionController().getDataSourceJList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
        // A double click selects and confirms in one step by calling performOk on the dialog
        // wrapper. Clicks that report isMetaDown are ignored.
        this.getSubscriptionController().getDataSourceJList().addMouseListener(
                new MouseAdapter() {
                    public void mouseClicked(MouseEvent me) {
                        if (me.getClickCount() == 2 && !me.isMetaDown()) {
                            getDialogWrapper().performOk();
                        }
                    }
                });
        // For a master, the data sources are listed and its saved selections are restored. For a
        // dependent controller on an HYApGUIReport peer, the candidate controllers are listed
        // instead.
        if (getSubscriptionController().isMaster()) {
            listScrollPane = new JScrollPane(getSubscriptionController().getDataSourceJList());
            //add all the Data Sources to the list
            if (getCSReport() != null) {
                getSubscriptionController().getDataSourceListModel().clear();
                ReportDataSource[] list = getCSReport().getDataSources();
                for (int i = 0; i < list.length; i++) {
                    ReportDataSource m = list[i];
                    if (m.getConnection().getServerType().intValue() != 2) {
                        getSubscriptionController().getDataSourceListModel().addElement(m.getInstanceName());
                    } else {
                        //this means its a relational data source
                        if (showRelational) {
                            getSubscriptionController().getDataSourceListModel().addElement(m.getInstanceName());
                        }
                    }
                }
            }

            //now go through the JList and determine which ones were selected in
            // the DataSource list
            int[] selectedIndex =
                    new int[getSubscriptionController().getDataSourceList().size()];
            Arrays.fill(selectedIndex, -1);
            for (int i = 0; i < getSubscriptionController().getDataSourceList().size(); i++) {
                for (int j = 0; j < getSubscriptionController().getDataSourceListModel().size(); j++) {
                    if ((getSubscriptionController().getDataSourceList().get(i)).equals(
                            getSubscriptionController().getDataSourceListModel().get(j))) {
                        selectedIndex[i] = j;

                        break;
                    }
                }
            }
                    //check to see if we found any
            if (selectedIndex.length > 0) {
                getSubscriptionController().getDataSourceJList().setSelectedIndices(
                        selectedIndex);
            } else {
                getSubscriptionController().getDataSourceJList().setSelectedIndex(
                        0);
            }
        }
        else if (getSubscriptionController().getGUIReportPeer() instanceof HYApGUIReport) {
            HYApGUIReport peer = (HYApGUIReport) getSubscriptionController().getGUIReportPeer();
            List subList = new ArrayList();
            FormEditorFrame.findComponentsOfType(peer, loadClass("com.brinera.analyzer.gui.peers.HYApFDSubscriptionController"), subList);
            List nameList = buildSlaveNameList(subList);
            subJList = new JList(nameList.toArray());
            if (nameList.size() > 0) {
                subJList.setSelectedIndex(0);
            }
            listScrollPane = new JScrollPane(subJList);
            // Only this path names its scroll pane; scroll panes made by the checkbox listener
            // keep no name.
            listScrollPane.setName("name_listScrollPane");
        }

        // The checkbox always sits in SOUTH and the chosen list in CENTER of the etched content
        // panel.
        this.setLayout(new BorderLayout());
        contentPanel = new JPanel(new BorderLayout());
        contentPanel.setBorder(BorderFactory.createEtchedBorder());
        Container cont = new JPanel();
        cont.add(slaveCheckBox);
        contentPanel.add(cont, BorderLayout.SOUTH);
        contentPanel.add(listScrollPane, BorderLayout.CENTER);
        this.add(contentPanel, BorderLayout.CENTER);
        this.setPreferredSize(new Dimension(280, 240));
    } /*End buildUI***********************************************************/

    /**
     * This method will return the selected result from the panel.
     */
    public Object getResult() {
        // Returns null; the choice is applied to the controller itself in validateInput, not
        // returned through this method.
        return null;
    } /*End getResult()*******************************************************/

    /**
     * This method will verify the dialog's input prior to any processing.
     */
    public boolean validateInput() {
        //if its a slave go through the list and for each one of the
        //selections determine which one it is and its resolved name and add itself
        //as a slave to that sub
        if (!(this.getSubscriptionController().isMaster())) {
            // For each selected key, the full name is resolved and every controller on the report
            // is scanned.
            for (int j = 0; j < this.subJList.getSelectedIndices().length; j++) {
                String resolvedName = this.resolveSlaveName((String) this.subJList.getSelectedValues()[j]);
                IHYAGUIReport peer = getSubscriptionController().getGUIReportPeer();
                if (peer instanceof HYApGUIReport) {
                    List subList = new ArrayList();
                    FormEditorFrame.findComponentsOfType((HYApGUIReport) peer, loadClass("com.brinera.analyzer.gui.peers.HYApFDSubscriptionController"), subList);
                    for (int i = 0; i < subList.size(); i++) {
                        HYApFDSubscriptionController sub = (HYApFDSubscriptionController) subList.get(i);
                        // Only on the first selection is this controller's name removed from every
                        // controller's slave list, so old links are dropped once. Links added for
                        // later selections in the same call are kept.
                        if (j == 0 && sub.getSlaveSubscriptions().contains(getSubscriptionController().getName())) {
                            sub.getSlaveSubscriptions().remove(getSubscriptionController().getName());
                        }
                        if (sub.getName().equalsIgnoreCase(resolvedName)) {
                            if (!sub.getSlaveSubscriptions().contains(getSubscriptionController())) {
                                sub.getSlaveSubscriptions().add(getSubscriptionController().getName());
                                // The dependent controller takes the dimension selection name of
                                // the master it was added to. With several selections, the last
                                // one processed wins.
                                getSubscriptionController().setDimensionSelectionName(
                                        sub.getDimensionSelectionName());
                            }
                        }
                    }
                }
            }
        } else if (getCSReport() != null) {
            // Rebuilds the saved list from scratch in report order, not selection order. Selected
            // entries are matched case-insensitively against each data source's instance name.
            getSubscriptionController().getDataSourceList().clear();
            ReportDataSource[] list = getCSReport().getDataSources();
            boolean firstTimeThrough = true;
            for (int i = 0; i < list.length; i++) {
                ReportDataSource m = list[i];
                for (int j = 0; j < getSubscriptionController().getDataSourceJList().getSelectedIndices().length; j++) {
                    // Reached only when something is selected; an empty model then fails
                    // validation.
                    if (getSubscriptionController().getDataSourceListModel().size() == 0) {
                        return false;
                    }
                    if (((String) getSubscriptionController().getDataSourceListModel().getElementAt(
                            getSubscriptionController().getDataSourceJList().getSelectedIndices()[j])).equalsIgnoreCase(
                                    m.getInstanceName())) {
                        getSubscriptionController().getDataSourceList().add(
                                m.getInstanceName());
                        // The first matching data source in report order becomes the controller's
                        // main data source name.
                        if (firstTimeThrough) {
                            getSubscriptionController().setDataSourceName(
                                    m.getInstanceName());
                            firstTimeThrough = false;
                        }
                    }
                }

            }
        }
        // Also returns true for a master with no report, in which case nothing is changed.
        return true;
    } /*End validateInput()**************************************************/

    //walks down the slave chain of currentSub and looks to see if master is
    // already part of it
    public boolean hasSlaveChain(HYApFDSubscriptionController master,
            HYApFDSubscriptionController currentSub) {
        //break out of this recursive function when we know that we've found a
        // sub-- in our current slave list OR
        //when we've iterated all the way down a chain and haven't found the
        // master
        if (currentSub.getSlaveSubscriptions().contains(master.getName())) {
            return true;
        } else {
            for (int i = 0; i < currentSub.getSlaveSubscriptions().size(); i++) {
                String slaveName =
                        (String) currentSub.getSlaveSubscriptions().get(i);
                IHYAGUIReport peer = getSubscriptionController().getGUIReportPeer();
                if (peer instanceof HYApGUIReport) {
                    List subList = new ArrayList();
                    FormEditorFrame.findComponentsOfType((HYApGUIReport) peer, loadClass("com.brinera.analyzer.gui.peers.HYApFDSubscriptionController"), subList);
                    for (int j = 0; j < subList.size(); j++) {
                        HYApFDSubscriptionController sc = (HYApFDSubscriptionController) subList.get(j);
                        if (sc.getName().equalsIgnoreCase(slaveName)) {
                            // Catches a direct match one level down before recursing; the
                            // recursive call repeats the same check on sc itself.
                            if (sc.getSlaveSubscriptions() != null
                                    && sc.getSlaveSubscriptions().contains(
                                        master.getName())) {
                                return true;
                            }
                            if (hasSlaveChain(master, sc)) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Class.forName's checked exception is rethrown as NoClassDefFoundError, so callers need no
     * try block, and a missing class fails as an Error.
     */
    static Class loadClass(String sClass) {
        try {
            return Class.forName(sClass);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
