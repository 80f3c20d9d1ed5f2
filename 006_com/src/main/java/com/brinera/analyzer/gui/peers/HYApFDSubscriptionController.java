/*
 * Shows a list of OLAP member selections as radio buttons, check boxes, a combo box, tabs, a
 * slider or a single button, and pushes the user's choice into the report's data sources. Nearly
 * all state (GUI type, selections, chosen index, data source names, report) lives in a GUI
 * manager, and this panel forwards its accessors to it. updateDisplay rebuilds the child widgets
 * from the broken-down selection list and registers this panel as their listener. The event
 * handlers map a widget position back to a wrapper in that list and call selectMember or
 * selectPersonalVariable. Each user change is bracketed by a matching pair of undo builders: the
 * Before call runs before the selection changes and the After call runs after it.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.formdesigner.HYADesignMenuCreator;
import com.brinera.analyzer.gui.HYAOLAPMemberWrapper;
import com.brinera.analyzer.gui.IHYACustomEditor;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYASubscriptionExtendedModePanel;
import com.brinera.analyzer.gui.managers.HYAmFDSubscriptionController;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYAGUIReport;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYADataSourceLink;
import com.brinera.analyzer.usersession_base.HYAUndoManager;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Acts as its own listener for the widgets it creates, and as the peer half of a peer/manager
 * pair, so most interface methods here are thin forwards to mGUIManager.
 */
public class HYApFDSubscriptionController extends HYApJPanel implements
		IHYACustomEditor, HYADesignMenuCreator, ActionListener, ChangeListener,
		MouseListener, IHYATransmitListener, IHYAGUIPeer,
		IHYAFDSubscriptionController {

	/**
	 * Localized labels for the design-time menu built in getDesignMenu.
	 */
	private ResourceBundle res = HYAResourceFactory
			.getBundle("com.brinera.analyzer.formdesigner.HYAResFDSubscriptionController");

	JList dataSourceJList = null;

	DefaultListModel dataSourceListModel = null;

	DefaultListModel dimensionListModel = null;

	JTable memberJTable = null;

	JList dimensionJList = null;

	/**
	 * Holds the subscription state. The casts below to IHYAFDSubscriptionController, IHYAContainer
	 * and IHYAComponent require the manager to implement all three, or they throw
	 * ClassCastException.
	 */
	IHYAGUIManager mGUIManager = null;

	/**
	 * While true, every undo Before builder returns an empty sequence and every After builder
	 * returns without registering anything. loadSubscription sets it for the length of a rebuild.
	 */
	boolean ignoreUndo = false;

	boolean loadData = true;

	/**
	 * getParent() is still null while the constructor runs, so the manager made here is never
	 * attached to a parent manager at this point.
	 */
	public HYApFDSubscriptionController() {
		createGUIManager();
	}

	/**
	 * this() has already created and installed a default manager, and setGUIManager then swaps it
	 * for the supplied one.
	 */
	public HYApFDSubscriptionController(IHYAGUIManager guiManager) {
		this();
		setGUIManager(guiManager);
	}

	/**
	 * guiManager must be non-null, because setGUIPeer is called on it. On the first call
	 * mGUIManager is null, and removePropertyChangeListener(null) does nothing on an AWT
	 * component. Registering the manager as a property change listener is how it receives the
	 * sliderOrientation and tabOrientation events fired below.
	 */
	public void setGUIManager(IHYAGUIManager guiManager) {
		removePropertyChangeListener(mGUIManager);
		mGUIManager = guiManager;
		mGUIManager.setGUIPeer(this);
		addPropertyChangeListener(mGUIManager);
	}

	public IHYAGUIManager getGUIManager() {
		return mGUIManager;
	}

	/**
	 * The new manager is nested under the parent's manager only when this panel already sits
	 * inside an HYApJComponent that has a manager; in every case it becomes the active manager
	 * through setGUIManager.
	 */
	public IHYAGUIManager createGUIManager() {
		IHYAGUIManager guiManager = null;
		guiManager = new HYAmFDSubscriptionController(this);
		Container parent = getParent();
		if (parent != null) {
			if (parent instanceof HYApJComponent) {
				HYAmJComponent parentGUIManager = (HYAmJComponent) ((HYApJComponent) parent)
						.getGUIManager();
				if (parentGUIManager != null) {
					parentGUIManager.add((HYAmJComponent) guiManager);
				}
			}
		}
		setGUIManager(guiManager);
		return guiManager;
	}

	/**
	 * GUI peers join the Swing hierarchy with their own constraints. Any other component is handed
	 * to the manager's container model instead. A null component is ignored and returned
	 * unchanged.
	 */
	public IHYAComponent add(IHYAComponent component) {
		if (component != null) {
			if (component instanceof IHYAGUIPeer) {
				add((Component) component, component.getConstraints());
			} else {
				((IHYAContainer) mGUIManager).add(component);
			}
		}
		return component;
	}

	public void setLayoutName(String layoutName) {
		((IHYAContainer) mGUIManager).setLayoutName(layoutName);
	}

	public String getLayoutName() {
		return ((IHYAContainer) mGUIManager).getLayoutName();
	}

	public void setConstraints(Object constraints) {
		((IHYAComponent) mGUIManager).setConstraints(constraints);
	}

	public Object getConstraints() {
		return ((IHYAComponent) mGUIManager).getConstraints();
	}

	public IHYAContainer getMPParent() {
		return ((IHYAContainer) this.getParent());
	}

	/**
	 * Only direct children are scanned; nested descendants are not included.
	 */
	public IHYAComponent[] getMPComponents() {
		java.awt.Component[] comps = getComponents();
		java.util.List mpList = new java.util.ArrayList();
		for (int i = 0; i < comps.length; i++)
			if (comps[i] instanceof IHYAComponent)
				mpList.add(comps[i]);
		return (IHYAComponent[]) mpList.toArray(new IHYAComponent[mpList.size()]);
	}

	/**
	 * From here on, the listed getters and setters read and write the manager; the peer keeps no
	 * copy of these values.
	 */
	public HYAOLAPMember getMemberByIDorAlias(String memberID) {
		return ((IHYAFDSubscriptionController) mGUIManager)
				.getMemberByIDorAlias(memberID);
	}

	public void setGUIType(String GUIType) {
		((IHYAFDSubscriptionController) mGUIManager).setGUIType(GUIType);
	}

	public String getGUIType() {
		return ((IHYAFDSubscriptionController) mGUIManager).getGUIType();
	}

	public void setInitialized(boolean initialized) {
		((IHYAFDSubscriptionController) mGUIManager)
				.setInitialized(initialized);
	}

	public boolean isInitialized() {
		return ((IHYAFDSubscriptionController) mGUIManager).isInitialized();
	}

	public void setMemberSelections(List memberSelections) {
		((IHYAFDSubscriptionController) mGUIManager)
				.setMemberSelections(memberSelections);
	}

	public List getMemberSelections() {
		return ((IHYAFDSubscriptionController) mGUIManager)
				.getMemberSelections();
	}

	public void setBrokenDownMemberSelections(List brokenDownMemberSelections) {
		((IHYAFDSubscriptionController) mGUIManager)
				.setBrokenDownMemberSelections(brokenDownMemberSelections);
	}

	public List getBrokenDownMemberSelections() {
		return ((IHYAFDSubscriptionController) mGUIManager)
				.getBrokenDownMemberSelections();
	}

	public void setDataSourceList(List dataSourceList) {
		((IHYAFDSubscriptionController) mGUIManager)
				.setDataSourceList(dataSourceList);
	}

	public List getDataSourceList() {
		return ((IHYAFDSubscriptionController) mGUIManager).getDataSourceList();
	}

	public void setDimensionSelectionName(String dimensionSelectionName) {
		((IHYAFDSubscriptionController) mGUIManager)
				.setDimensionSelectionName(dimensionSelectionName);
	}

	public String getDimensionSelectionName() {
		return ((IHYAFDSubscriptionController) mGUIManager)
				.getDimensionSelectionName();
	}

	public void setDataSourceName(String dataSourceName) {
		((IHYAFDSubscriptionController) mGUIManager)
				.setDataSourceName(dataSourceName);
	}

	public String getDataSourceName() {
		return ((IHYAFDSubscriptionController) mGUIManager).getDataSourceName();
	}

	public void setCSReport(HYACSReport csReport) {
		((IHYAFDSubscriptionController) mGUIManager).setCSReport(csReport);
	}

	public HYACSReport getCSReport() {
		return ((IHYAFDSubscriptionController) mGUIManager).getCSReport();
	}

	public void setWasSuccessful(Boolean wasSuccessful) {
		((IHYAFDSubscriptionController) mGUIManager)
				.setWasSuccessful(wasSuccessful);
	}

	public Boolean getWasSuccessful() {
		return ((IHYAFDSubscriptionController) mGUIManager).getWasSuccessful();
	}

	/**
	 * The stored index is the widget position last applied. The undo builders read it, so it must
	 * be updated only after their Before call.
	 */
	public void setSelectedIndex(int index) {
		((IHYAFDSubscriptionController) mGUIManager).setSelectedIndex(index);
	}

	public int getSelectedIndex() {
		return ((IHYAFDSubscriptionController) mGUIManager).getSelectedIndex();
	}

	/**
	 * Rebuilds the broken-down wrapper list that updateDisplay and the event handlers index by
	 * widget position.
	 */
	public void generateBrokenDownMemberSelections() {
		((IHYAFDSubscriptionController) mGUIManager)
				.generateBrokenDownMemberSelections();
	}

	public boolean doesMemberHaveAdvancedSelectionMode(
			HYAOLAPMemberWrapper memberWrapper) {
		return ((IHYAFDSubscriptionController) mGUIManager)
				.doesMemberHaveAdvancedSelectionMode(memberWrapper);
	}

	/**
	 * Left empty; the layout managers installed in updateDisplay place the children.
	 */
	public void layoutContainer() {
	};

	/**
	 * Reaches the applet through the report's cache. Any exception on the way, for example when no
	 * report is set yet, is logged and yields null. Callers treat null as "not in design mode".
	 */
	public AnalyzerClient getAnalyzerClient() {
		AnalyzerClient returnValue = null;
		try {
			JApplet applet = getCSReport().getCSCache().getApplet();
			if (applet instanceof AnalyzerClient) {
				returnValue = (AnalyzerClient) applet;
			}
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
		return returnValue;
	}

	/**
	 * Only mouseClicked does any work; updateDisplay registers this panel as mouse listener on the
	 * tabbed pane only.
	 */
	public void mouseEntered(MouseEvent me) {
	};

	public void mouseExited(MouseEvent me) {
	};

	public void mousePressed(MouseEvent me) {
	};

	public void mouseReleased(MouseEvent me) {
	};

	/**
	 * Tab selection is handled on a mouse click rather than a change event, so choosing a tab from
	 * code, as loadSubscription does, applies no member selection.
	 */
	public void mouseClicked(MouseEvent me) {
		// Selections apply only at run time: with no client, or with the client outside design
		// mode.
		if (getAnalyzerClient() == null || !getAnalyzerClient().getDesignMode()) {
			if (me.getSource() instanceof JTabbedPane) {
				// Builds the wrapper list on demand if it is null or empty, so the lookup below
				// has entries to match.
				if (getBrokenDownMemberSelections() == null
						|| getBrokenDownMemberSelections().size() == 0) {
					generateBrokenDownMemberSelections();
				}
				// The clicked tab is matched to its wrapper by title, ignoring case. The tab
				// titles are the un-indented display names that updateDisplay added in list order.
				for (int i = 0; i < getBrokenDownMemberSelections().size(); i++) {
					if (((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
							.get(i)).getDisplayName()
							.equalsIgnoreCase(
									((JTabbedPane) me.getSource())
											.getTitleAt(((JTabbedPane) me
													.getSource())
													.getSelectedIndex()))) {
						// The Before snapshot must be taken before selectPersonalVariable or
						// selectMember changes the data sources and before setSelectedIndex, so
						// that it records the old state.
						HYAUndoSequence undoSeq = doTabSubscriptionSelectionUndoSequenceBefore((JTabbedPane) me
								.getSource());
						// Here a personal variable wins over a member, unlike the combo and radio
						// branches, which check the member first. clear=true replaces the current
						// selection, and the single-argument form loads data.
						if (((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
								.get(i)).getPersonalVariable() != null) {
							selectPersonalVariable(
									((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
											.get(i)).getPersonalVariable(),
									true);
						} else {
							selectMember(
									((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
											.get(i)).getMember(), true);
						}
						// The index is stored before the After call, so the redo entry restores
						// the new tab.
						setSelectedIndex(((JTabbedPane) me.getSource())
								.getSelectedIndex());
						doTabSubscriptionSelectionUndoSequenceAfter(undoSeq,
								(JTabbedPane) me.getSource());
						break;
					}
				}
			}
		}
	}

	/**
	 * Only slider events are handled. The slider's range is built in updateDisplay as 0 to size-1,
	 * so its value is used directly as an index into the wrapper list.
	 */
	public void stateChanged(ChangeEvent ce) {
		if (ce.getSource() instanceof JSlider) {
			if (getBrokenDownMemberSelections() == null
					|| getBrokenDownMemberSelections().size() == 0) {
				generateBrokenDownMemberSelections();
			}
			// Events fired while the knob is dragged are skipped, so the selection and undo entry
			// happen once, when the drag ends.
			if (!((JSlider) ce.getSource()).getValueIsAdjusting()) {
				HYAUndoSequence undoSeq = doSliderSubscriptionSelectionUndoSequenceBefore((JSlider) ce
						.getSource());
				// Example: with three wrappers the slider spans 0..2, and a final value of 2
				// selects the third wrapper's personal variable, or its member when it has no
				// personal variable.
				if (((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
						.get(((JSlider) ce.getSource()).getValue()))
						.getPersonalVariable() != null) {
					selectPersonalVariable(
							((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
									.get(((JSlider) ce.getSource()).getValue()))
									.getPersonalVariable(), true);
				} else {
					selectMember(
							((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
									.get(((JSlider) ce.getSource()).getValue()))
									.getMember(), true);
				}
				setSelectedIndex(((JSlider) ce.getSource()).getValue());
				doSliderSubscriptionSelectionUndoSequenceAfter(undoSeq,
						(JSlider) ce.getSource());
			}
		}
	}

	/**
	 * Dispatches on the source widget type. Every branch except the check box branch replaces the
	 * selection with one wrapper; the check box branch rebuilds it from every ticked box.
	 */
	public void actionPerformed(ActionEvent ae) {
		// Builds the wrapper list lazily for all branches before any of them indexes into it.
		if (getBrokenDownMemberSelections() == null
				|| getBrokenDownMemberSelections().size() == 0) {
			generateBrokenDownMemberSelections();
		}
		if (ae.getSource() instanceof JComboBox) {
			if (getAnalyzerClient() == null
					|| !getAnalyzerClient().getDesignMode()) {
				for (int i = 0; i < getBrokenDownMemberSelections().size(); i++) {
					// Combo items carry four spaces per indent level in front of the name. trim()
					// removes that prefix so the item matches the bare display name.
					if (((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
							.get(i))
							.getDisplayName()
							.equalsIgnoreCase(
									((JComboBox) ae.getSource())
											.getSelectedItem().toString()
											.trim())) {
						// Captures the combo's stored index and the data source states before they
						// change.
						HYAUndoSequence undoSeq = doComboSubscriptionSelectionUndoSequenceBefore((JComboBox) ae
								.getSource());
						// A member takes precedence here. A personal variable is used only when
						// the member is null, and a wrapper with neither changes nothing but is
						// still recorded.
						if (((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
								.get(i)).getMember() != null) {
							selectMember(
									((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
											.get(i)).getMember(), true);
						} else if (((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
								.get(i)).getPersonalVariable() != null) {
							selectPersonalVariable(
									((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
											.get(i)).getPersonalVariable(), true);
						}
						setSelectedIndex(((JComboBox) ae.getSource())
								.getSelectedIndex());
						doComboSubscriptionSelectionUndoSequenceAfter(undoSeq,
								(JComboBox) ae.getSource());
						break;
					}
				}
			}
		} else if (ae.getSource() instanceof JRadioButton) {
			if (getAnalyzerClient() == null
					|| !getAnalyzerClient().getDesignMode()) {
				for (int i = 0; i < getBrokenDownMemberSelections().size(); i++) {
					// The action command holds the un-indented display name set in updateDisplay,
					// so indentation does not affect the match.
					if (((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
							.get(i)).getDisplayName().equalsIgnoreCase(
							ae.getActionCommand())) {
						HYAUndoSequence undoSeq = doRadioSubscriptionSelectionUndoSequenceBefore();
						if (((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
								.get(i)).getMember() != null) {
							selectMember(
									((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
											.get(i)).getMember(), true);
						} else if (((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
								.get(i)).getPersonalVariable() != null) {
							selectPersonalVariable(
									((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
											.get(i)).getPersonalVariable(), true);
						}
						// Finds the clicked button's position among the panel's radio buttons by
						// identity. It stays 0 if the source is not found.
						int selectedIndex = 0;
						for (int j = 0; j < getRadioButtonList().size(); j++) {
							if (getRadioButtonList().get(j) == ae.getSource()) {
								selectedIndex = j;
								break;
							}
						}
						setSelectedIndex(selectedIndex);
						doRadioSubscriptionSelectionUndoSequenceAfter(undoSeq);
						break;
					}
				}
			}
		} else if (ae.getSource() instanceof JCheckBox) {
			if (getAnalyzerClient() == null
					|| !getAnalyzerClient().getDesignMode()) {
				// The check box has already toggled when the action fires, so the Before builder
				// records the opposite of its current state.
				HYAUndoSequence undoSeq = doCheckboxSubscriptionSelectionUndoSequenceBefore((JCheckBox) ae
						.getSource());
				boolean selectedAMember = false;
				// Every wrapper ticked last time is removed first, with loadData=false, so no
				// query runs yet. The stored indices are positions in the wrapper list.
				List currSelectedIndices = getSelectedIndices();
				if (currSelectedIndices != null) {
					for (int i = 0; i < currSelectedIndices.size(); i++) {
						int value = ((Integer) currSelectedIndices.get(i))
								.intValue();
						if (((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
								.get(value)).getMember() != null) {
							removeMember(
									((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
											.get(value)).getMember(), false);
						} else {
							removePersonalVariable(
									((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
											.get(value)).getPersonalVariable(),
									false);
						}
					}
				}
				// Clears the list the manager returned and then refills it in tick order, so the
				// set of indices always equals the boxes ticked now.
				getSelectedIndices().clear();
				// Check box i matches wrapper i, because updateDisplay adds one box per wrapper in
				// list order.
				for (int i = 0; i < getCheckBoxList().size(); i++) {
					if (((JCheckBox) getCheckBoxList().get(i)).isSelected()) {
						getSelectedIndices().add(new Integer(i));
						if (((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
								.get(i)).getMember() != null) {
							// Only the first ticked entry clears the selection; later ones add to
							// it. Example: with boxes 0 and 2 ticked, wrapper 0 is selected with
							// clear=true and wrapper 2 with clear=false. Neither loads data.
							selectMember(
									((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
											.get(i)).getMember(),
									!selectedAMember, false);
							selectedAMember = true;
						} else {
							selectPersonalVariable(
									((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
											.get(i)).getPersonalVariable(),
									!selectedAMember, false);
							selectedAMember = true;
						}
					}
				}
				// One load after all the adds replaces a query per box.
				loadData(this);
				doCheckboxSubscriptionSelectionUndoSequenceAfter(undoSeq,
						(JCheckBox) ae.getSource());
			}
		} else if (ae.getSource() instanceof JButton) {
			if (getAnalyzerClient() == null
					|| !getAnalyzerClient().getDesignMode()) {
				// An empty wrapper list makes the button do nothing and leaves no undo entry.
				if (getBrokenDownMemberSelections().size() > 0) {
					if (!isExtendedMode()) {
						HYAUndoSequence undoSeq = doButtonSubscriptionSelectionUndoSequenceBefore();
						// Applies the whole list as one selection: clear only on the first item
						// and load only on the last. Example: with three wrappers the calls are
						// (clear, no load), (keep, no load), (keep, load).
						for (int i = 0; i < getBrokenDownMemberSelections()
								.size(); i++) {
							if (((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
									.get(i)).getPersonalVariable() != null) {
								selectPersonalVariable(
										((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
												.get(i))
												.getPersonalVariable(),
										(i == 0),
										(i == (getBrokenDownMemberSelections()
												.size() - 1)));
							} else {
								selectMember(
										((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
												.get(i)).getMember(), (i == 0),
										(i == (getBrokenDownMemberSelections()
												.size() - 1)));
							}
						}
						doButtonSubscriptionSelectionUndoSequenceAfter(undoSeq);
					} else {
						// Extended mode lets the user choose from the current member selections,
						// within the dimension selection of the named data source, in a dialog.
						HYAUndoSequence undoSeq = doButtonSubscriptionSelectionUndoSequenceBefore();
						HYAGenericAppDialog subscriptionDialog = HYADialogFactory
								.MakeSubscriptionExtendedModeDialog(
										SwingUtilities.windowForComponent(this),
										getMemberSelections(),
										getCSReport()
												.getDataSource(
														getDataSourceName())
												.getDimSelection(
														getDimensionSelectionName()));
						subscriptionDialog.show();
						// The undo entry is registered only when the dialog reports success. A
						// cancel leaves the Before sequence unused and the selection unchanged.
						if (subscriptionDialog.wasSuccessful()) {
							List selectedMembers = ((HYASubscriptionExtendedModePanel) subscriptionDialog
									.getContentPanel()).getSelectedMemberMap();
							// The chosen list is applied with the same rule as above: the first
							// item clears, the last loads.
							for (int i = 0; i < selectedMembers.size(); i++) {
								if (((HYAOLAPMemberWrapper) selectedMembers
										.get(i)).getPersonalVariable() != null) {
									selectPersonalVariable(
											((HYAOLAPMemberWrapper) selectedMembers
													.get(i))
													.getPersonalVariable(),
											(i == 0),
											(i == (selectedMembers.size() - 1)));
								} else {
									selectMember(
											((HYAOLAPMemberWrapper) selectedMembers
													.get(i)).getMember(),
											(i == 0),
											(i == (selectedMembers.size() - 1)));
								}
							}
							doButtonSubscriptionSelectionUndoSequenceAfter(undoSeq);
						}
						// The dialog is disposed whether or not it succeeded.
						subscriptionDialog.dispose();
					}
				}
			}
		}
	}

	/**
	 * Forwards to the manager, passing the listener that will receive the beforeTransmit and
	 * afterTransmit callbacks.
	 */
	public boolean loadData(IHYATransmitListener txListener) {
		return ((IHYAFDSubscriptionController) mGUIManager)
				.loadData(txListener);
	}

	/**
	 * Builds a design-time settings menu only for the SLIDER and TABGROUP types; any other GUI
	 * type returns null.
	 */
	public JMenu getDesignMenu() {
		JMenu customMenu = null;
		if (getGUIType().equalsIgnoreCase("SLIDER")) {
			customMenu = new JMenu(res.getString("Custom Settings"));
			JMenu orientationMenu = new JMenu(res.getString("Orientation"));
			customMenu.add(orientationMenu);
			ButtonGroup orientationBG = new ButtonGroup();
			JRadioButtonMenuItem horizontalMI = new JRadioButtonMenuItem(
					res.getString("Horizontal"));
			JRadioButtonMenuItem verticalMI = new JRadioButtonMenuItem(res
					.getString("Vertical"));
			orientationBG.add(horizontalMI);
			orientationBG.add(verticalMI);
			// Preselects the radio item that matches the live slider, so the menu opens showing
			// the current state.
			if (getSlider().getOrientation() == JSlider.HORIZONTAL) {
				horizontalMI.setSelected(true);
			} else {
				verticalMI.setSelected(true);
			}
			// The orientation items go through setOrientation, which also fires a property change
			// the manager listens to.
			horizontalMI.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					setOrientation(JSlider.HORIZONTAL);
				}
			});
			verticalMI.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					setOrientation(JSlider.VERTICAL);
				}
			});
			orientationMenu.add(horizontalMI);
			orientationMenu.add(verticalMI);
			JMenu sortingMenu = new JMenu(res.getString("Sorting"));
			customMenu.add(sortingMenu);
			ButtonGroup sortingBG = new ButtonGroup();
			JRadioButtonMenuItem ascendingMI = new JRadioButtonMenuItem(res
					.getString("Ascending"));
			// The sorting items only flip the live slider's inverted flag and fire no property
			// change.
			ascendingMI.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					getSlider().setInverted(false);
				}
			});
			JRadioButtonMenuItem descendingMI = new JRadioButtonMenuItem(res
					.getString("Descending"));
			descendingMI.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					getSlider().setInverted(true);
				}
			});
			sortingBG.add(ascendingMI);
			sortingBG.add(descendingMI);
			// In all four branches the result depends only on the inverted flag: inverted selects
			// Descending and not inverted selects Ascending, whatever the orientation.
			if (getSlider().getOrientation() == JSlider.HORIZONTAL
					&& getSlider().getInverted()) {
				descendingMI.setSelected(true);
			} else if (getSlider().getOrientation() == JSlider.HORIZONTAL
					&& !getSlider().getInverted()) {
				ascendingMI.setSelected(true);
			} else if (getSlider().getOrientation() == JSlider.VERTICAL
					&& getSlider().getInverted()) {
				descendingMI.setSelected(true);
			} else if (getSlider().getOrientation() == JSlider.VERTICAL
					&& !getSlider().getInverted()) {
				ascendingMI.setSelected(true);
			}
			sortingMenu.add(descendingMI);
			sortingMenu.add(ascendingMI);
			JCheckBoxMenuItem showTicksMI = new JCheckBoxMenuItem(res
					.getString("Show Ticks"), getSlider().getPaintTicks());
			// Each toggle negates the slider's current flag rather than reading the menu item's
			// own state, so the two stay in step only while nothing else changes the slider.
			showTicksMI.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					getSlider().setPaintTicks(!getSlider().getPaintTicks());
				}
			});
			JCheckBoxMenuItem showTrackMI = new JCheckBoxMenuItem(res
					.getString("Show Track"), getSlider().getPaintTrack());
			showTrackMI.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					getSlider().setPaintTrack(!getSlider().getPaintTrack());
				}
			});
			JCheckBoxMenuItem showLabelsMI = new JCheckBoxMenuItem(res
					.getString("Show Labels"), getSlider().getPaintLabels());
			showLabelsMI.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					getSlider().setPaintLabels(!getSlider().getPaintLabels());
				}
			});
			JCheckBoxMenuItem snapToTicksMI = new JCheckBoxMenuItem(res
					.getString("Snap to Ticks"), getSlider().getSnapToTicks());
			snapToTicksMI.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					getSlider().setSnapToTicks(!getSlider().getSnapToTicks());
				}
			});
			customMenu.add(showTicksMI);
			customMenu.add(showTrackMI);
			customMenu.add(showLabelsMI);
			customMenu.add(snapToTicksMI);
		} else if (getGUIType().equalsIgnoreCase("TABGROUP")) {
			customMenu = new JMenu(res.getString("Custom Settings"));
			JMenu orientationMenu = new JMenu(res.getString("Orientation"));
			customMenu.add(orientationMenu);
			ButtonGroup orientationBG = new ButtonGroup();
			JRadioButtonMenuItem topMI = new JRadioButtonMenuItem(res
					.getString("Top"));
			JRadioButtonMenuItem bottomMI = new JRadioButtonMenuItem(res
					.getString("Bottom"));
			JRadioButtonMenuItem leftMI = new JRadioButtonMenuItem(res
					.getString("Left"));
			JRadioButtonMenuItem rightMI = new JRadioButtonMenuItem(res
					.getString("Right"));
			// Marks the current placement of the live tabbed pane; getTabbedPane must not be null
			// here.
			if (getTabbedPane().getTabPlacement() == JTabbedPane.TOP) {
				topMI.setSelected(true);
			} else if (getTabbedPane().getTabPlacement() == JTabbedPane.BOTTOM) {
				bottomMI.setSelected(true);
			} else if (getTabbedPane().getTabPlacement() == JTabbedPane.LEFT) {
				leftMI.setSelected(true);
			} else if (getTabbedPane().getTabPlacement() == JTabbedPane.RIGHT) {
				rightMI.setSelected(true);
			}
			topMI.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					getTabbedPane().setTabPlacement(JTabbedPane.TOP);
					setTabOrientation(JTabbedPane.TOP);
				}
			});
			bottomMI.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					getTabbedPane().setTabPlacement(JTabbedPane.BOTTOM);
					setTabOrientation(JTabbedPane.BOTTOM);
				}
			});
			leftMI.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					getTabbedPane().setTabPlacement(JTabbedPane.LEFT);
					setTabOrientation(JTabbedPane.LEFT);
				}
			});
			rightMI.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					getTabbedPane().setTabPlacement(JTabbedPane.RIGHT);
					setTabOrientation(JTabbedPane.RIGHT);
				}
			});
			orientationBG.add(topMI);
			orientationBG.add(bottomMI);
			orientationBG.add(leftMI);
			orientationBG.add(rightMI);
			orientationMenu.add(topMI);
			orientationMenu.add(bottomMI);
			orientationMenu.add(leftMI);
			orientationMenu.add(rightMI);
		}
		return customMenu;
	}

	/**
	 * Runs the setup dialogs and stores the outcome as Boolean.TRUE or FALSE under "wasSuccessful"
	 * in the parameters table, then rebuilds the display. An uninitialized controller walks data
	 * source, then dimension, then member; an initialized one shows only the member dialog.
	 */
	public void editComponent(Hashtable parameters) {
		// The report from the parameters is used only when none is set yet.
		if (getCSReport() == null) {
			setCSReport((HYACSReport) parameters.get("csReport"));
		}
		// With "relinkOnly" true, the member step is skipped and only the data source and
		// dimension are rechosen. A missing key means false.
		boolean relinkOnly = false;
		if (parameters == null || parameters.get("relinkOnly") == null) {
			relinkOnly = false;
		} else {
			relinkOnly = ((Boolean) parameters.get("relinkOnly"))
					.booleanValue();
		}
		HYAGenericAppDialog subscriptionDialog = null;
		if (!isInitialized()) {
			subscriptionDialog = HYADialogFactory
					.MakeSubscriptionControllerSelectDataSourceDialog(
							(Frame) SwingUtilities
									.getRoot(this), this, getCSReport());
			subscriptionDialog.show();
			if (subscriptionDialog.wasSuccessful()) {
				subscriptionDialog.dispose();
				// The dimension name is recorded before the dialog so a change can be detected
				// afterwards.
				String oldDimensionSelectionName = getDimensionSelectionName();
				subscriptionDialog = HYADialogFactory
						.MakeSubscriptionControllerSelectDimensionDialog(
								(Frame) SwingUtilities
										.getRoot(this), this, getCSReport());
				subscriptionDialog.show();
				// During a relink the existing member selections are cleared when the dimension
				// changed or none was set before. This is checked even if the dimension dialog was
				// cancelled.
				if (relinkOnly) {
					if (oldDimensionSelectionName == null
							|| !oldDimensionSelectionName
									.equalsIgnoreCase(getDimensionSelectionName())) {
						getMemberSelections().clear();
					}
				}
				// The member dialog follows only when the dimension dialog succeeded and this is
				// not a relink. Otherwise the result is the dimension dialog's own.
				if (subscriptionDialog.wasSuccessful() && !relinkOnly) {
					subscriptionDialog.dispose();
					subscriptionDialog = HYADialogFactory
							.MakeSubscriptionControllerSelectMemberDialog(
									(Frame) SwingUtilities
											.getRoot(this), this, getCSReport());
					subscriptionDialog.show();
					parameters
							.put(
									"wasSuccessful",
									(subscriptionDialog.wasSuccessful()) ? Boolean.TRUE
											: Boolean.FALSE);
				} else {
					parameters
							.put(
									"wasSuccessful",
									(subscriptionDialog.wasSuccessful()) ? Boolean.TRUE
											: Boolean.FALSE);
				}
				subscriptionDialog.dispose();
			} else {
				subscriptionDialog.dispose();
				parameters
						.put(
								"wasSuccessful",
								(subscriptionDialog.wasSuccessful()) ? Boolean.TRUE
										: Boolean.FALSE);
			}
		} else {
			// An initialized controller goes straight to member selection.
			subscriptionDialog = HYADialogFactory
					.MakeSubscriptionControllerSelectMemberDialog(
							(Frame) SwingUtilities.getRoot(this),
							this, getCSReport());
			subscriptionDialog.show();
			parameters.put("wasSuccessful",
					(subscriptionDialog.wasSuccessful()) ? Boolean.TRUE
							: Boolean.FALSE);
		}
		if (subscriptionDialog != null) {
			subscriptionDialog.dispose();
		}
		// Always rebuilds the widgets so they reflect whatever the dialogs changed.
		updateDisplay();
	}

	/**
	 * Returns the first direct child of this type, or null. The getSlider and getTabbedPane
	 * lookups below work the same way.
	 */
	public JComboBox getComboBox() {
		JComboBox comboBox = null;
		for (int i = 0; i < getComponents().length; i++) {
			if (getComponents()[i] instanceof JComboBox) {
				return (JComboBox) getComponents()[i];
			}
		}
		return comboBox;
	}

	/**
	 * Radio buttons are collected in child order, which is the wrapper list order from
	 * updateDisplay.
	 */
	public ArrayList getRadioButtonList() {
		ArrayList rbs = new ArrayList();
		Component[] comp = this.getComponents();
		for (int i = 0; i < comp.length; i++) {
			if (comp[i] instanceof JRadioButton) {
				rbs.add((JRadioButton) comp[i]);
			}
		}
		return rbs;
	}

	public ArrayList getCheckBoxList() {
		ArrayList cbs = new ArrayList();
		for (int i = 0; i < getComponents().length; i++) {
			if (getComponents()[i] instanceof JCheckBox) {
				cbs.add((JCheckBox) getComponents()[i]);
			}
		}
		return cbs;
	}

	public JSlider getSlider() {
		JSlider slider = null;
		for (int i = 0; i < getComponents().length; i++) {
			if (getComponents()[i] instanceof JSlider) {
				return (JSlider) getComponents()[i];
			}
		}
		return slider;
	}

	public JTabbedPane getTabbedPane() {
		JTabbedPane tabbedPane = null;
		for (int i = 0; i < getComponents().length; i++) {
			if (getComponents()[i] instanceof JTabbedPane) {
				return (JTabbedPane) getComponents()[i];
			}
		}
		return tabbedPane;
	}

	/**
	 * The radio undo entry re-ticks the button at the stored index, so that index must be a valid
	 * position in the radio list.
	 */
	public HYAUndoSequence doRadioSubscriptionSelectionUndoSequenceBefore() {
		HYAUndoSequence seq = new HYAUndoSequence(
				HYAUndoManager.res.getString("Subscription Selection"));
		if (ignoreUndo) {
			return seq;
		}
		seq.addMethod(false, getRadioButtonList().get(getSelectedIndex()),
				"setSelected", new Class[] { Boolean.TYPE },
				new Object[] { Boolean.TRUE });
		// For each own data source, three calls are recorded: getOLAPState, objectFromXML carrying
		// the state's XML as serialized at this moment, and loadData with this panel as listener.
		// The XML is captured when the builder runs, which is why it must run before the change.
		for (int i = 0; i < getDataSourceList().size(); i++) {
			HYACSDataSource ds = getCSReport().getDataSource(
					(String) getDataSourceList().get(i));
			seq.addMethod(true, ds, "getOLAPState", new Class[] {},
					new Object[] {});
			seq.addMethod(false, true, "objectFromXML",
					new Class[] { String.class }, new Object[] { ((HYAXMLBase) ds
							.getOLAPState()).objectToXMLString() });
			seq.addMethod(false, ds, "loadData",
					new Class[] { IHYATransmitListener.class },
					new Object[] { this });
		}
		// Data sources reached through dimension links are snapshotted the same way, so undo also
		// restores the views that the subscription affects.
		List linkedDataSources = getLinkedDataSources();
		for (int i = 0; i < linkedDataSources.size(); i++) {
			HYACSDataSource ds = getCSReport().getDataSource(
					(String) linkedDataSources.get(i));
			seq.addMethod(true, ds, "getOLAPState", new Class[] {},
					new Object[] {});
			seq.addMethod(false, true, "objectFromXML",
					new Class[] { String.class }, new Object[] { ((HYAXMLBase) ds
							.getOLAPState()).objectToXMLString() });
			seq.addMethod(false, ds, "loadData",
					new Class[] { IHYATransmitListener.class },
					new Object[] { this });
		}
		return seq;
	}

	/**
	 * The matching redo snapshot, taken after the change. It re-ticks the button at the new stored
	 * index.
	 */
	public void doRadioSubscriptionSelectionUndoSequenceAfter(
			HYAUndoSequence seq) {
		if (ignoreUndo) {
			return;
		}
		HYAUndoSequence redoSeq = new HYAUndoSequence(
				HYAUndoManager.res.getString("Subscription Selection"));
		redoSeq.addMethod(false, getRadioButtonList().get(getSelectedIndex()),
				"setSelected", new Class[] { Boolean.TYPE },
				new Object[] { Boolean.TRUE });
		for (int i = 0; i < getDataSourceList().size(); i++) {
			HYACSDataSource ds = getCSReport().getDataSource(
					(String) getDataSourceList().get(i));
			redoSeq.addMethod(true, ds, "getOLAPState", new Class[] {},
					new Object[] {});
			redoSeq.addMethod(false, true, "objectFromXML",
					new Class[] { String.class }, new Object[] { ((HYAXMLBase) ds
							.getOLAPState()).objectToXMLString() });
			redoSeq.addMethod(false, ds, "loadData",
					new Class[] { IHYATransmitListener.class },
					new Object[] { this });
		}
		List linkedDataSources = getLinkedDataSources();
		for (int i = 0; i < linkedDataSources.size(); i++) {
			HYACSDataSource ds = getCSReport().getDataSource(
					(String) linkedDataSources.get(i));
			redoSeq.addMethod(true, ds, "getOLAPState", new Class[] {},
					new Object[] {});
			redoSeq.addMethod(false, true, "objectFromXML",
					new Class[] { String.class }, new Object[] { ((HYAXMLBase) ds
							.getOLAPState()).objectToXMLString() });
			redoSeq.addMethod(false, ds, "loadData",
					new Class[] { IHYATransmitListener.class },
					new Object[] { this });
		}
		// The redo snapshot is attached to the undo sequence, and the pair is registered only when
		// a report and an undo manager exist.
		seq.setCurrentState(redoSeq);
		if (getCSReport()!=null && getCSReport().getUndoManager()!=null) {
			getCSReport().getUndoManager().addUndo(seq);
		}
	}

	/**
	 * Check box undo differs from the others: it records the box's own toggle rather than a stored
	 * index.
	 */
	public HYAUndoSequence doCheckboxSubscriptionSelectionUndoSequenceBefore(
			JCheckBox checkBox) {
		HYAUndoSequence seq = new HYAUndoSequence(
				HYAUndoManager.res.getString("Subscription Selection"));
		if (ignoreUndo) {
			return seq;
		}
		// Example: a box ticked by the click reads selected=true here, so the undo entry sets it
		// to false.
		seq.addMethod(false, checkBox, "setSelected",
				new Class[] { Boolean.TYPE }, new Object[] { (checkBox
						.isSelected()) ? Boolean.FALSE : Boolean.TRUE });
		for (int i = 0; i < getDataSourceList().size(); i++) {
			HYACSDataSource ds = getCSReport().getDataSource(
					(String) getDataSourceList().get(i));
			seq.addMethod(true, ds, "getOLAPState", new Class[] {},
					new Object[] {});
			seq.addMethod(false, true, "objectFromXML",
					new Class[] { String.class }, new Object[] { ((HYAXMLBase) ds
							.getOLAPState()).objectToXMLString() });
			seq.addMethod(false, ds, "loadData",
					new Class[] { IHYATransmitListener.class },
					new Object[] { this });
		}
		List linkedDataSources = getLinkedDataSources();
		for (int i = 0; i < linkedDataSources.size(); i++) {
			HYACSDataSource ds = getCSReport().getDataSource(
					(String) linkedDataSources.get(i));
			seq.addMethod(true, ds, "getOLAPState", new Class[] {},
					new Object[] {});
			seq.addMethod(false, true, "objectFromXML",
					new Class[] { String.class }, new Object[] { ((HYAXMLBase) ds
							.getOLAPState()).objectToXMLString() });
			seq.addMethod(false, ds, "loadData",
					new Class[] { IHYATransmitListener.class },
					new Object[] { this });
		}
		return seq;
	}

	public void doCheckboxSubscriptionSelectionUndoSequenceAfter(
			HYAUndoSequence seq, JCheckBox checkBox) {
		if (ignoreUndo) {
			return;
		}
		HYAUndoSequence redoSeq = new HYAUndoSequence(
				HYAUndoManager.res.getString("Subscription Selection"));
		// After the change the box's current state is the redo value.
		redoSeq.addMethod(false, checkBox, "setSelected",
				new Class[] { Boolean.TYPE }, new Object[] { (checkBox
						.isSelected()) ? Boolean.TRUE : Boolean.FALSE });
		for (int i = 0; i < getDataSourceList().size(); i++) {
			HYACSDataSource ds = getCSReport().getDataSource(
					(String) getDataSourceList().get(i));
			redoSeq.addMethod(true, ds, "getOLAPState", new Class[] {},
					new Object[] {});
			redoSeq.addMethod(false, true, "objectFromXML",
					new Class[] { String.class }, new Object[] { ((HYAXMLBase) ds
							.getOLAPState()).objectToXMLString() });
			redoSeq.addMethod(false, ds, "loadData",
					new Class[] { IHYATransmitListener.class },
					new Object[] { this });
		}
		List linkedDataSources = getLinkedDataSources();
		for (int i = 0; i < linkedDataSources.size(); i++) {
			HYACSDataSource ds = getCSReport().getDataSource(
					(String) linkedDataSources.get(i));
			redoSeq.addMethod(true, ds, "getOLAPState", new Class[] {},
					new Object[] {});
			redoSeq.addMethod(false, true, "objectFromXML",
					new Class[] { String.class }, new Object[] { ((HYAXMLBase) ds
							.getOLAPState()).objectToXMLString() });
			redoSeq.addMethod(false, ds, "loadData",
					new Class[] { IHYATransmitListener.class },
					new Object[] { this });
		}
		seq.setCurrentState(redoSeq);
		if (getCSReport()!=null && getCSReport().getUndoManager()!=null) {
			getCSReport().getUndoManager().addUndo(seq);
		}
	}

	/**
	 * The combo undo restores the stored index. That index has not yet been updated when this runs
	 * from actionPerformed.
	 */
	public HYAUndoSequence doComboSubscriptionSelectionUndoSequenceBefore(
			JComboBox comboBox) {
		HYAUndoSequence seq = new HYAUndoSequence(
				HYAUndoManager.res.getString("Subscription Selection"));
		if (ignoreUndo) {
			return seq;
		}
		seq.addMethod(false, comboBox, "setSelectedIndex",
				new Class[] { Integer.TYPE },
				new Object[] { new Integer(getSelectedIndex()) });
		for (int i = 0; i < getDataSourceList().size(); i++) {
			HYACSDataSource ds = getCSReport().getDataSource(
					(String) getDataSourceList().get(i));
			seq.addMethod(true, ds, "getOLAPState", new Class[] {},
					new Object[] {});
			seq.addMethod(false, true, "objectFromXML",
					new Class[] { String.class }, new Object[] { ((HYAXMLBase) ds
							.getOLAPState()).objectToXMLString() });
			seq.addMethod(false, ds, "loadData",
					new Class[] { IHYATransmitListener.class },
					new Object[] { this });
		}
		List linkedDataSources = getLinkedDataSources();
		for (int i = 0; i < linkedDataSources.size(); i++) {
			HYACSDataSource ds = getCSReport().getDataSource(
					(String) linkedDataSources.get(i));
			seq.addMethod(true, ds, "getOLAPState", new Class[] {},
					new Object[] {});
			seq.addMethod(false, true, "objectFromXML",
					new Class[] { String.class }, new Object[] { ((HYAXMLBase) ds
							.getOLAPState()).objectToXMLString() });
			seq.addMethod(false, ds, "loadData",
					new Class[] { IHYATransmitListener.class },
					new Object[] { this });
		}
		return seq;
	}

	public void doComboSubscriptionSelectionUndoSequenceAfter(
			HYAUndoSequence seq, JComboBox comboBox) {
		if (ignoreUndo) {
			return;
		}
		HYAUndoSequence redoSeq = new HYAUndoSequence(
				HYAUndoManager.res.getString("Subscription Selection"));
		// Runs after setSelectedIndex, so the stored index now holds the new combo position.
		redoSeq.addMethod(false, comboBox, "setSelectedIndex",
				new Class[] { Integer.TYPE },
				new Object[] { new Integer(getSelectedIndex()) });
		for (int i = 0; i < getDataSourceList().size(); i++) {
			HYACSDataSource ds = getCSReport().getDataSource(
					(String) getDataSourceList().get(i));
			redoSeq.addMethod(true, ds, "getOLAPState", new Class[] {},
					new Object[] {});
			redoSeq.addMethod(false, true, "objectFromXML",
					new Class[] { String.class }, new Object[] { ((HYAXMLBase) ds
							.getOLAPState()).objectToXMLString() });
			redoSeq.addMethod(false, ds, "loadData",
					new Class[] { IHYATransmitListener.class },
					new Object[] { this });
		}
		List linkedDataSources = getLinkedDataSources();
		for (int i = 0; i < linkedDataSources.size(); i++) {
			HYACSDataSource ds = getCSReport().getDataSource(
					(String) linkedDataSources.get(i));
			redoSeq.addMethod(true, ds, "getOLAPState", new Class[] {},
					new Object[] {});
			redoSeq.addMethod(false, true, "objectFromXML",
					new Class[] { String.class }, new Object[] { ((HYAXMLBase) ds
							.getOLAPState()).objectToXMLString() });
			redoSeq.addMethod(false, ds, "loadData",
					new Class[] { IHYATransmitListener.class },
					new Object[] { this });
		}
		seq.setCurrentState(redoSeq);
		if (getCSReport()!=null && getCSReport().getUndoManager()!=null) {
			getCSReport().getUndoManager().addUndo(seq);
		}
	}

	/**
	 * The slider undo sets the knob back to the stored index, which still holds the previous
	 * value.
	 */
	public HYAUndoSequence doSliderSubscriptionSelectionUndoSequenceBefore(
			JSlider slider) {
		HYAUndoSequence seq = new HYAUndoSequence(
				HYAUndoManager.res.getString("Subscription Selection"));
		if (ignoreUndo) {
			return seq;
		}
		seq.addMethod(false, slider, "setValue",
				new Class[] { Integer.TYPE },
				new Object[] { new Integer(getSelectedIndex()) });
		for (int i = 0; i < getDataSourceList().size(); i++) {
			HYACSDataSource ds = getCSReport().getDataSource(
					(String) getDataSourceList().get(i));
			seq.addMethod(true, ds, "getOLAPState", new Class[] {},
					new Object[] {});
			seq.addMethod(false, true, "objectFromXML",
					new Class[] { String.class }, new Object[] { ((HYAXMLBase) ds
							.getOLAPState()).objectToXMLString() });
			seq.addMethod(false, ds, "loadData",
					new Class[] { IHYATransmitListener.class },
					new Object[] { this });
		}
		List linkedDataSources = getLinkedDataSources();
		for (int i = 0; i < linkedDataSources.size(); i++) {
			HYACSDataSource ds = getCSReport().getDataSource(
					(String) linkedDataSources.get(i));
			seq.addMethod(true, ds, "getOLAPState", new Class[] {},
					new Object[] {});
			seq.addMethod(false, true, "objectFromXML",
					new Class[] { String.class }, new Object[] { ((HYAXMLBase) ds
							.getOLAPState()).objectToXMLString() });
			seq.addMethod(false, ds, "loadData",
					new Class[] { IHYATransmitListener.class },
					new Object[] { this });
		}
		return seq;
	}

	public void doSliderSubscriptionSelectionUndoSequenceAfter(
			HYAUndoSequence seq, JSlider slider) {
		if (ignoreUndo) {
			return;
		}
		HYAUndoSequence redoSeq = new HYAUndoSequence(
				HYAUndoManager.res.getString("Subscription Selection"));
		// Records the new stored index as the knob position to redo.
		redoSeq.addMethod(false, slider, "setValue",
				new Class[] { Integer.TYPE },
				new Object[] { new Integer(getSelectedIndex()) });
		for (int i = 0; i < getDataSourceList().size(); i++) {
			HYACSDataSource ds = getCSReport().getDataSource(
					(String) getDataSourceList().get(i));
			redoSeq.addMethod(true, ds, "getOLAPState", new Class[] {},
					new Object[] {});
			redoSeq.addMethod(false, true, "objectFromXML",
					new Class[] { String.class }, new Object[] { ((HYAXMLBase) ds
							.getOLAPState()).objectToXMLString() });
			redoSeq.addMethod(false, ds, "loadData",
					new Class[] { IHYATransmitListener.class },
					new Object[] { this });
		}
		List linkedDataSources = getLinkedDataSources();
		for (int i = 0; i < linkedDataSources.size(); i++) {
			HYACSDataSource ds = getCSReport().getDataSource(
					(String) linkedDataSources.get(i));
			redoSeq.addMethod(true, ds, "getOLAPState", new Class[] {},
					new Object[] {});
			redoSeq.addMethod(false, true, "objectFromXML",
					new Class[] { String.class }, new Object[] { ((HYAXMLBase) ds
							.getOLAPState()).objectToXMLString() });
			redoSeq.addMethod(false, ds, "loadData",
					new Class[] { IHYATransmitListener.class },
					new Object[] { this });
		}
		seq.setCurrentState(redoSeq);
		if (getCSReport()!=null && getCSReport().getUndoManager()!=null) {
			getCSReport().getUndoManager().addUndo(seq);
		}
	}

	/**
	 * A button has no selectable state, so its undo entry holds only the data source snapshots.
	 */
	public HYAUndoSequence doButtonSubscriptionSelectionUndoSequenceBefore() {
		HYAUndoSequence seq = new HYAUndoSequence(
				HYAUndoManager.res.getString("Subscription Selection"));
		if (ignoreUndo) {
			return seq;
		}
		for (int i = 0; i < getDataSourceList().size(); i++) {
			HYACSDataSource ds = getCSReport().getDataSource(
					(String) getDataSourceList().get(i));
			seq.addMethod(true, ds, "getOLAPState", new Class[] {},
					new Object[] {});
			seq.addMethod(false, true, "objectFromXML",
					new Class[] { String.class }, new Object[] { ((HYAXMLBase) ds
							.getOLAPState()).objectToXMLString() });
			seq.addMethod(false, ds, "loadData",
					new Class[] { IHYATransmitListener.class },
					new Object[] { this });
		}
		List linkedDataSources = getLinkedDataSources();
		for (int i = 0; i < linkedDataSources.size(); i++) {
			HYACSDataSource ds = getCSReport().getDataSource(
					(String) linkedDataSources.get(i));
			seq.addMethod(true, ds, "getOLAPState", new Class[] {},
					new Object[] {});
			seq.addMethod(false, true, "objectFromXML",
					new Class[] { String.class }, new Object[] { ((HYAXMLBase) ds
							.getOLAPState()).objectToXMLString() });
			seq.addMethod(false, ds, "loadData",
					new Class[] { IHYATransmitListener.class },
					new Object[] { this });
		}
		return seq;
	}

	/**
	 * The redo holds only data source snapshots, matching the Before builder.
	 */
	public void doButtonSubscriptionSelectionUndoSequenceAfter(
			HYAUndoSequence seq) {
		if (ignoreUndo) {
			return;
		}
		HYAUndoSequence redoSeq = new HYAUndoSequence(
				HYAUndoManager.res.getString("Subscription Selection"));
		for (int i = 0; i < getDataSourceList().size(); i++) {
			HYACSDataSource ds = getCSReport().getDataSource(
					(String) getDataSourceList().get(i));
			redoSeq.addMethod(true, ds, "getOLAPState", new Class[] {},
					new Object[] {});
			redoSeq.addMethod(false, true, "objectFromXML",
					new Class[] { String.class }, new Object[] { ((HYAXMLBase) ds
							.getOLAPState()).objectToXMLString() });
			redoSeq.addMethod(false, ds, "loadData",
					new Class[] { IHYATransmitListener.class },
					new Object[] { this });
		}
		List linkedDataSources = getLinkedDataSources();
		for (int i = 0; i < linkedDataSources.size(); i++) {
			HYACSDataSource ds = getCSReport().getDataSource(
					(String) linkedDataSources.get(i));
			redoSeq.addMethod(true, ds, "getOLAPState", new Class[] {},
					new Object[] {});
			redoSeq.addMethod(false, true, "objectFromXML",
					new Class[] { String.class }, new Object[] { ((HYAXMLBase) ds
							.getOLAPState()).objectToXMLString() });
			redoSeq.addMethod(false, ds, "loadData",
					new Class[] { IHYATransmitListener.class },
					new Object[] { this });
		}
		seq.setCurrentState(redoSeq);
		if (getCSReport()!=null && getCSReport().getUndoManager()!=null) {
			getCSReport().getUndoManager().addUndo(seq);
		}
	}

	/**
	 * The tab undo reselects the stored tab index from before the click.
	 */
	public HYAUndoSequence doTabSubscriptionSelectionUndoSequenceBefore(
			JTabbedPane tabbedPane) {
		HYAUndoSequence seq = new HYAUndoSequence(
				HYAUndoManager.res.getString("Subscription Selection"));
		if (ignoreUndo) {
			return seq;
		}
		seq.addMethod(false, tabbedPane, "setSelectedIndex",
				new Class[] { Integer.TYPE },
				new Object[] { new Integer(getSelectedIndex()) });
		for (int i = 0; i < getDataSourceList().size(); i++) {
			HYACSDataSource ds = getCSReport().getDataSource(
					(String) getDataSourceList().get(i));
			seq.addMethod(true, ds, "getOLAPState", new Class[] {},
					new Object[] {});
			seq.addMethod(false, true, "objectFromXML",
					new Class[] { String.class }, new Object[] { ((HYAXMLBase) ds
							.getOLAPState()).objectToXMLString() });
			seq.addMethod(false, ds, "loadData",
					new Class[] { IHYATransmitListener.class },
					new Object[] { this });
		}
		List linkedDataSources = getLinkedDataSources();
		for (int i = 0; i < linkedDataSources.size(); i++) {
			HYACSDataSource ds = getCSReport().getDataSource(
					(String) linkedDataSources.get(i));
			seq.addMethod(true, ds, "getOLAPState", new Class[] {},
					new Object[] {});
			seq.addMethod(false, true, "objectFromXML",
					new Class[] { String.class }, new Object[] { ((HYAXMLBase) ds
							.getOLAPState()).objectToXMLString() });
			seq.addMethod(false, ds, "loadData",
					new Class[] { IHYATransmitListener.class },
					new Object[] { this });
		}
		return seq;
	}

	public void doTabSubscriptionSelectionUndoSequenceAfter(
			HYAUndoSequence seq, JTabbedPane tabbedPane) {
		if (ignoreUndo) {
			return;
		}
		HYAUndoSequence redoSeq = new HYAUndoSequence(
				HYAUndoManager.res.getString("Subscription Selection"));
		// Records the newly stored tab index for redo.
		redoSeq.addMethod(false, tabbedPane, "setSelectedIndex",
				new Class[] { Integer.TYPE },
				new Object[] { new Integer(getSelectedIndex()) });
		for (int i = 0; i < getDataSourceList().size(); i++) {
			HYACSDataSource ds = getCSReport().getDataSource(
					(String) getDataSourceList().get(i));
			redoSeq.addMethod(true, ds, "getOLAPState", new Class[] {},
					new Object[] {});
			redoSeq.addMethod(false, true, "objectFromXML",
					new Class[] { String.class }, new Object[] { ((HYAXMLBase) ds
							.getOLAPState()).objectToXMLString() });
			redoSeq.addMethod(false, ds, "loadData",
					new Class[] { IHYATransmitListener.class },
					new Object[] { this });
		}
		List linkedDataSources = getLinkedDataSources();
		for (int i = 0; i < linkedDataSources.size(); i++) {
			HYACSDataSource ds = getCSReport().getDataSource(
					(String) linkedDataSources.get(i));
			redoSeq.addMethod(true, ds, "getOLAPState", new Class[] {},
					new Object[] {});
			redoSeq.addMethod(false, true, "objectFromXML",
					new Class[] { String.class }, new Object[] { ((HYAXMLBase) ds
							.getOLAPState()).objectToXMLString() });
			redoSeq.addMethod(false, ds, "loadData",
					new Class[] { IHYATransmitListener.class },
					new Object[] { this });
		}
		seq.setCurrentState(redoSeq);
		if (getCSReport()!=null && getCSReport().getUndoManager()!=null) {
			getCSReport().getUndoManager().addUndo(seq);
		}
	}

	/**
	 * The two-argument form always loads data after selecting.
	 */
	public void selectPersonalVariable(String personalVariable, boolean clear) {
		selectPersonalVariable(personalVariable, clear, true);
	}

	/**
	 * After the manager applies the choice, the filter panels of all view displays are refreshed
	 * to show it. The member and remove variants below follow the same pattern.
	 */
	public void selectPersonalVariable(String personalVariable, boolean clear,
			boolean loadData) {
		((IHYAFDSubscriptionController) mGUIManager).selectPersonalVariable(
				personalVariable, clear, loadData);
		updateFilterPanel();
	}

	/**
	 * Simply rebuilds the widgets, which also resets the stored index to 0.
	 */
	public void clearSubscriptionSelection() {
		updateDisplay();
	}

	public void selectMember(HYAOLAPMember member, boolean clear) {
		selectMember(member, clear, true);
	}

	public void selectMember(HYAOLAPMember member, boolean clear,
			boolean loadData) {
		((IHYAFDSubscriptionController) mGUIManager).selectMember(member,
				clear, loadData);
		updateFilterPanel();
	}

	public void removePersonalVariable(String personalVariable) {
		removePersonalVariable(personalVariable, true);
	}

	public void removePersonalVariable(String personalVariable, boolean loadData) {
		((IHYAFDSubscriptionController) mGUIManager).removePersonalVariable(
				personalVariable, loadData);
		updateFilterPanel();
	}

	public void removeMember(HYAOLAPMember member) {
		removeMember(member, true);
	}

	public void removeMember(HYAOLAPMember member, boolean loadData) {
		((IHYAFDSubscriptionController) mGUIManager).removeMember(member,
				loadData);
		updateFilterPanel();
	}

	/**
	 * Calls showFilterPanel with each view display's current visibility, so the shown or hidden
	 * state does not change. Does nothing when no GUI report is set.
	 */
	public void updateFilterPanel() {
		if (getGUIReport() != null) {
			java.util.List viewDisplays = getGUIReport().getViewDisplays();
			for (int i = 0; i < viewDisplays.size(); i++) {
				HYApViewDisplay viewDisplay = (HYApViewDisplay) ((HYAmViewDisplay) viewDisplays
						.get(i)).getGUIPeer();
				viewDisplay.showFilterPanel(viewDisplay.isFilterPanelShowing());
			}
		}
	}

	/**
	 * Collects the names of data sources outside this controller's list that are linked, by this
	 * controller's dimension, from a data source this controller drives. Each name appears once.
	 */
	public java.util.List getLinkedDataSources() {
		ArrayList linkedDataSources = new ArrayList();
		for (int i = 0; i < getGUIReportPeer().getViewDisplays().size(); i++) {
			HYApViewDisplay viewDisplay = (HYApViewDisplay) getGUIReportPeer()
					.getViewDisplays().get(i);
			// Only views whose data source belongs to this controller are followed.
			// getGUIReportPeer must find a report ancestor, or this loop throws.
			if (getDataSourceList().contains(viewDisplay.getDataSourceName())) {
				HYADataSourceLink dsLinks[] = getCSReport()
						.getDataSourceLinksFrom(viewDisplay.getDataSource());
				for (int j = 0; j < dsLinks.length; j++) {
					// Example: the controller drives "Sales" on dimension "Time"; "Sales" links to
					// "Budget" by ["Time"] and to "HR" by ["Region"]. The result is ["Budget"]. A
					// second view on "Sales" adds nothing new.
					if (!getDataSourceList()
							.contains(
									dsLinks[j].getTargetDataSource()
											.getInstanceName())
							&& dsLinks[j].getLinkedDimNames().contains(
									getDimensionSelectionName())
							&& !linkedDataSources.contains(dsLinks[j]
									.getTargetDataSource().getInstanceName())) {
						linkedDataSources.add(dsLinks[j].getTargetDataSource()
								.getInstanceName());
					}
				}
			}
		}
		return linkedDataSources;
	}

	public void setSelectedIndices(List selectedIndices) {
		((IHYAFDSubscriptionController) mGUIManager)
				.setSelectedIndices(selectedIndices);
	}

	public List getSelectedIndices() {
		return ((IHYAFDSubscriptionController) mGUIManager)
				.getSelectedIndices();
	}

	public void loadSubscription() {
		loadSubscription(true);
	}

	/**
	 * Rebuilds the widgets and restores the previous choice without recording undo entries. Undo
	 * is muted by ignoreUndo and the manager's undo-in-progress flag, and both are restored at the
	 * end.
	 */
	public void loadSubscription(boolean loadData) {
		this.loadData = loadData;
		// Set first, so that any listener callbacks fired during the rebuild produce no undo
		// entries.
		this.ignoreUndo = true;
		boolean oldUndoInProgress = false;
		// The prior undo-in-progress flag is kept so that a nested call does not switch it off for
		// an outer undo.
		if (getCSReport()!=null && getCSReport().getUndoManager()!=null) {
			oldUndoInProgress = getCSReport().getUndoManager()
					.isUndoInProgress();
			getCSReport().getUndoManager().setUndoInProgress(true);
		}
		if (getGUIType().equalsIgnoreCase("BUTTON")) {
			updateDisplay();
		} else if (getGUIType().equalsIgnoreCase("COMBOBOX")) {
			// updateDisplay resets the stored index to 0, so the old value is read first.
			int oldIndex = getSelectedIndex();
			updateDisplay();
			JComboBox comboBox = getComboBox();
			if (comboBox.getItemCount() > 0) {
				if (oldIndex >= 0 && oldIndex < comboBox.getItemCount()) {
					// The listener is detached while the index is set, so setSelectedIndex does
					// not re-run actionPerformed and reapply the member.
					comboBox.removeActionListener(this);
					comboBox.setSelectedIndex(oldIndex);
					setSelectedIndex(oldIndex);
					comboBox.addActionListener(this);
				}
			}
		} else if (getGUIType().equalsIgnoreCase("CHECKBOX")) {
			updateDisplay();
			List crboxes = getCheckBoxList();
			for (int i = 0; i < getSelectedIndices().size(); i++) {
				int index = ((Integer) getSelectedIndices().get(i)).intValue();
				// Stored indices beyond the rebuilt box count are skipped. setSelected does not
				// fire ActionEvents, so no selection is reapplied.
				if (index < crboxes.size()) {
					((JCheckBox) crboxes.get(index)).setSelected(true);
				}
			}
		} else if (getGUIType().equalsIgnoreCase("RADIO")) {
			int oldIndex = getSelectedIndex();
			updateDisplay();
			List rbuttons = getRadioButtonList();
			if (rbuttons.size() > 0) {
				// Restored only when the old index still fits the rebuilt buttons. Otherwise the
				// first position (0) set by updateDisplay remains.
				if (oldIndex >= 0 && oldIndex < rbuttons.size()) {
					((JRadioButton) rbuttons.get(oldIndex))
							.removeActionListener(this);
					((JRadioButton) rbuttons.get(oldIndex)).setSelected(true);
					setSelectedIndex(oldIndex);
					((JRadioButton) rbuttons.get(oldIndex))
							.addActionListener(this);
				}
			}
		} else if (getGUIType().equalsIgnoreCase("TABGROUP")) {
			int oldIndex = getSelectedIndex();
			updateDisplay();
			JTabbedPane tabbedPane = getTabbedPane();
			// Tab selection uses a mouse listener, so choosing the tab from code triggers no
			// member change.
			if (tabbedPane != null && oldIndex >= 0
					&& oldIndex < tabbedPane.getTabCount()) {
				tabbedPane.setSelectedIndex(oldIndex);
				setSelectedIndex(oldIndex);
			}
		} else if (getGUIType().equalsIgnoreCase("SLIDER")) {
			// For the slider, the label under the knob is read before the rebuild so the same
			// member can be found even if its position moved.
			JSlider slider = getSlider();
			String oldMemberId = null;
			if (slider != null) {
				// Label table keys are Integer positions and the values are JLabels holding
				// display names, as built in updateDisplay.
				Hashtable labelTable = (Hashtable) slider.getLabelTable();
				Enumeration keys = labelTable.keys();
				while (keys.hasMoreElements()) {
					Object currValue = keys.nextElement();
					if (slider.getValue() == ((Integer) currValue).intValue()) {
						oldMemberId = ((JLabel) labelTable.get(currValue))
								.getText();
						break;
					}
				}
			}
			int oldIndex = getSelectedIndex();
			updateDisplay();
			slider = getSlider();
			if (slider != null) {
				if (oldMemberId != null) {
					// Scans positions 0 to max. A position matches when its display name equals
					// the member's alias or name, ignoring case; the member is resolved from the
					// old label text.
					for (int i = 0; i < slider.getMaximum() + 1; i++) {
						String currMemberLabel = ((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
								.get(i)).getDisplayName();
						HYAOLAPMember member = getMemberByIDorAlias(oldMemberId);
						if (member.getAlias()
								.equalsIgnoreCase(currMemberLabel)
								|| member.getName().equalsIgnoreCase(
										currMemberLabel)) {
							// Setting a new value fires stateChanged, which reapplies that member
							// with undo muted. An unchanged value fires nothing.
							slider.setValue(i);
							break;
						}
					}
				} else {
					// Without an old label, the stored index is used as the position.
					slider.setValue(oldIndex);
				}
				slider.setVisible(true);
				slider.setEnabled(true);
				slider.validate();
			}
		}
		// Both flags return to their defaults, regardless of what they held before the call.
		this.loadData = true;
		this.ignoreUndo = false;
		if (getCSReport()!=null && getCSReport().getUndoManager()!=null) {
			getCSReport().getUndoManager().setUndoInProgress(oldUndoInProgress);
		}
	}

	/**
	 * Removes all children and rebuilds them for the current GUI type from a freshly generated
	 * wrapper list. It resets the stored index to 0, and new widgets get this panel as their
	 * listener.
	 */
	public void updateDisplay() {
		Component[] comps = getComponents();
		// Detaches from old buttons, combos and sliders first, so that discarded widgets no longer
		// call back into this panel.
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof JButton) {
				((JButton) comps[i]).removeActionListener(this);
			} else if (comps[i] instanceof JComboBox) {
				((JComboBox) comps[i]).removeActionListener(this);
			} else if (comps[i] instanceof JSlider) {
				((JSlider) comps[i]).removeChangeListener(this);
			}
		}
		setSelectedIndex(0);
		// A border is added only if none is set, so a border configured by the user is kept.
		if (getGUIType().equalsIgnoreCase("RADIO")) {
			this.removeAll();
			if (getBorder() == null) {
				this.setBorder(BorderFactory.createEtchedBorder());
			}
			ButtonGroup bg = new ButtonGroup();
			this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			generateBrokenDownMemberSelections();
			for (int i = 0; i < getBrokenDownMemberSelections().size(); i++) {
				HYAOLAPMemberWrapper member = (HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
						.get(i);
				String displayText = member.getDisplayName();
				String prefix = "";
				// Indentation is four spaces per indent level; an indent of 2 gives an 8-space
				// prefix. It needs a non-null member on every wrapper.
				if (getShowIndent()) {
					for (int j = 0; j < (member.getMember().getIndent())
							.intValue(); j++) {
						prefix = "    " + prefix;
					}
				}
				displayText = prefix + displayText;
				JRadioButton radioBtn = new JRadioButton(displayText);
				radioBtn.setFont(this.getFont());
				radioBtn.setForeground(this.getForeground());
				bg.add(radioBtn);
				this.add(radioBtn);
				// The action command holds the bare name that actionPerformed matches against.
				radioBtn.setActionCommand(member.getDisplayName());
				radioBtn.addActionListener(this);
			}
		} else if (getGUIType().equalsIgnoreCase("COMBOBOX")) {
			// Combo items carry the indented text, which is why actionPerformed trims before
			// matching.
			this.removeAll();
			this.setLayout(new BorderLayout());
			if (getBorder() == null) {
				this.setBorder(BorderFactory.createEmptyBorder());
			}
			generateBrokenDownMemberSelections();
			List displayValues = new ArrayList(getBrokenDownMemberSelections()
					.size());
			for (int i = 0; i < getBrokenDownMemberSelections().size(); i++) {
				HYAOLAPMemberWrapper member = (HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
						.get(i);
				String displayText = member.getDisplayName();
				String prefix = "";
				if (getShowIndent()) {
					for (int j = 0; j < (member.getMember().getIndent())
							.intValue(); j++) {
						prefix = "    " + prefix;
					}
				}
				displayText = prefix + displayText;
				displayValues.add(displayText);
			}
			JComboBox comboBox = new JComboBox(displayValues.toArray());
			comboBox.setFont(this.getFont());
			comboBox.setForeground(this.getForeground());
			comboBox.addActionListener(this);
			this.add(comboBox, BorderLayout.CENTER);
		} else if (getGUIType().equalsIgnoreCase("TABGROUP")) {
			// The placement is read from the old tabbed pane before removeAll discards it. When
			// there is none, the manager's tab orientation is used.
			JTabbedPane tabbedPane = new JTabbedPane(
					(getTabbedPane() == null) ? getTabOrientation()
							: getTabbedPane().getTabPlacement());
			tabbedPane.setFont(this.getFont());
			tabbedPane.setForeground(this.getForeground());
			this.removeAll();
			if (this.getBorder() == null) {
				this.setBorder(BorderFactory.createEtchedBorder());
			}
			this.setLayout(new BorderLayout());
			generateBrokenDownMemberSelections();
			for (int i = 0; i < getBrokenDownMemberSelections().size(); i++) {
				tabbedPane.addTab(
						((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
								.get(i)).getDisplayName(), null);
			}
			// Tabs report through the mouse listener, not a change listener; see mouseClicked.
			tabbedPane.addMouseListener(this);
			this.add(tabbedPane, BorderLayout.CENTER);
		} else if (getGUIType().equalsIgnoreCase("BUTTON")) {
			this.removeAll();
			if (this.getBorder() == null) {
				this.setBorder(BorderFactory.createEtchedBorder());
			}
			this.setLayout(new BorderLayout());
			generateBrokenDownMemberSelections();
			if (getBrokenDownMemberSelections().size() > 0) {
				// The label is the first wrapper's name unless a non-empty button name is
				// configured. No button is created for an empty list.
				JButton button = new JButton(
						((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
								.get(0)).getDisplayName());
				if (getButtonName() != null
						&& !getButtonName().equalsIgnoreCase("")) {
					button = new JButton(getButtonName());
				}
				button.setFont(this.getFont());
				button.setForeground(this.getForeground());
				button.setBorder(null);
				button.addActionListener(this);
				this.add(button, BorderLayout.CENTER);
			}
		} else if (getGUIType().equalsIgnoreCase("SLIDER")) {
			generateBrokenDownMemberSelections();
			if (getBrokenDownMemberSelections().size() > 0) {
				// Orientation, labels, ticks and snapping are copied from the previous slider
				// before removeAll, or default to the manager's orientation and true.
				JSlider slider = new JSlider(
						(getSlider() == null) ? getOrientation() : getSlider()
								.getOrientation(), 0,
						getBrokenDownMemberSelections().size() - 1, 0);
				slider.setFont(this.getFont());
				slider.setForeground(this.getForeground());
				slider
						.setPaintLabels((getSlider() == null) ? true
								: getSlider().getPaintLabels());
				// A major tick every 1 puts one tick and one label on each wrapper position.
				slider.setMajorTickSpacing(1);
				slider
						.setPaintTicks((getSlider() == null) ? true : getSlider()
								.getPaintTicks());
				slider
						.setSnapToTicks((getSlider() == null) ? true
								: getSlider().getSnapToTicks());
				this.removeAll();
				// Maps each position i to a label with wrapper i's display name. loadSubscription
				// reads these labels back.
				Hashtable labelTable = new Hashtable();
				for (int i = 0; i < getBrokenDownMemberSelections().size(); i++) {
					JComponent jc = new JLabel(
							((HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
									.get(i)).getDisplayName());
					jc.setFont(this.getFont());
					jc.setForeground(this.getForeground());
					labelTable.put(new Integer(i), jc);
				}
				slider.setLabelTable(labelTable);
				slider.addChangeListener(this);
				this.setLayout(new BorderLayout());
				this.add(slider, BorderLayout.CENTER);
			} else {
				// With no wrappers the slider panel is left empty.
				this.removeAll();
			}
			if (this.getBorder() == null) {
				this.setBorder(BorderFactory.createEtchedBorder());
			}
		} else if (getGUIType().equalsIgnoreCase("CHECKBOX")) {
			this.removeAll();
			if (this.getBorder() == null) {
				this.setBorder(BorderFactory.createEtchedBorder());
			}
			this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			generateBrokenDownMemberSelections();
			for (int i = 0; i < getBrokenDownMemberSelections().size(); i++) {
				HYAOLAPMemberWrapper member = (HYAOLAPMemberWrapper) getBrokenDownMemberSelections()
						.get(i);
				String displayText = member.getDisplayName();
				String prefix = "";
				if (getShowIndent()) {
					for (int j = 0; j < (member.getMember().getIndent())
							.intValue(); j++) {
						prefix = "    " + prefix;
					}
				}
				displayText = prefix + displayText;
				// One check box per wrapper, in order, so box i matches wrapper i and stored index
				// i.
				JCheckBox chkBox = new JCheckBox(displayText);
				chkBox.setFont(this.getFont());
				chkBox.setForeground(this.getForeground());
				this.add(chkBox);
				chkBox.setActionCommand(member.getDisplayName());
				chkBox.addActionListener(this);
			}
		}
		// Reapplies the background so the new children inherit it through the recursive
		// setBackground below.
		if (isOpaque()) {
			setBackground(getBackground());
		}
		// Compared case-sensitively here, unlike the other type checks. For combo boxes, opacity
		// and repaint are applied later, after 150 ms and then another 250 ms, on the event
		// thread.
		if (getGUIType().equals("COMBOBOX")) {
			javax.swing.SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					(new Thread(new Runnable() {
						public void run() {
							try {
								// The sleeps run on a separate thread so the event thread is not
								// blocked; each UI step is posted back with invokeLater.
								Thread.sleep(150);
							} catch (Exception e) {
							}
							javax.swing.SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									setOpaque(isOpaque());
									invalidate();
								}
							});
							try {
								Thread.sleep(250);
							} catch (Exception e) {
							}
							javax.swing.SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									invalidate();
									repaint();
								}
							});
						}
					})).start();
				}
			});
		} else {
			// Other types get opacity applied to the new children at once.
			setOpaque(isOpaque());
		}
		invalidate();
		validate();
	}

	/**
	 * The live slider changes only for the SLIDER type with a slider present, but the property
	 * change always fires. Because the old value is null, listeners are always notified.
	 */
	public void setOrientation(int orientation) {
		if (getGUIType().equalsIgnoreCase("SLIDER") && getSlider() != null) {
			getSlider().setOrientation(orientation);
		}
		this.firePropertyChange("sliderOrientation", null, new Integer(
				orientation));
	}

	public int getOrientation() {
		return ((IHYAFDSubscriptionController) mGUIManager).getOrientation();
	}

	/**
	 * Same pattern as setOrientation: the live tabs change when present, and tabOrientation always
	 * fires to the manager.
	 */
	public void setTabOrientation(int orientation) {
		if (getGUIType().equalsIgnoreCase("TABGROUP") && getTabbedPane() != null) {
			getTabbedPane().setTabPlacement(orientation);
		}
		this.firePropertyChange("tabOrientation", null, new Integer(orientation));
	}

	public int getTabOrientation() {
		return ((IHYAFDSubscriptionController) mGUIManager).getTabOrientation();
	}

	public boolean getShowIndent() {
		return ((IHYAFDSubscriptionController) mGUIManager).getShowIndent();
	}

	public void setShowIndent(boolean showIndent) {
		((IHYAFDSubscriptionController) mGUIManager)
				.setShowIndent(showIndent);
	}

	/**
	 * Recurses depth-first through all descendants. Buttons also get content-area filling
	 * switched, because an opaque flag alone does not stop a button from painting its area.
	 */
	public void setOpaque(Container container, boolean value) {
		Component[] comps = container.getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof Container) {
				setOpaque((Container) comps[i], value);
			}
			if (comps[i] instanceof JComponent) {
				((JComponent) comps[i]).setOpaque(value);
			}
			if (comps[i] instanceof AbstractButton) {
				((AbstractButton) comps[i]).setContentAreaFilled(value);
			}
		}
	}

	/**
	 * Overridden so that one call reaches the panel and every descendant it holds at that moment.
	 */
	public void setOpaque(boolean value) {
		super.setOpaque(value);
		setOpaque(this, value);
	}

	public void setBackground(Container container, Color color) {
		Component[] comps = container.getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof Container) {
				setBackground((Container) comps[i], color);
			}
			if (comps[i] instanceof JComponent) {
				((JComponent) comps[i]).setBackground(color);
			}
		}
	}

	/**
	 * The color goes to the panel and to all current descendants. Widgets added later get it again
	 * when updateDisplay calls setBackground.
	 */
	public void setBackground(Color color) {
		super.setBackground(color);
		setBackground(this, color);
	}

	public boolean isOpaque() {
		return super.isOpaque();
	}

	/**
	 * Walks up the ancestors to the first IHYAGUIReport. If none exists, getParent eventually
	 * returns null, the resulting NullPointerException is caught and logged, and null is returned.
	 */
	public IHYAGUIReport getGUIReportPeer() {
		try {
			Component parent = getParent();
			while (true) {
				if (parent instanceof IHYAGUIReport) {
					if (parent instanceof IHYAGUIReport) {
						return (IHYAGUIReport) parent;
					} else {
						return null;
					}
				} else {
					// Steps one level up and returns at once if that ancestor is the report,
					// otherwise the loop continues from there.
					parent = parent.getParent();
					if (parent instanceof IHYAGUIReport) {
						return (IHYAGUIReport) parent;
					}
				}
			}
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
		return null;
	}

	public void setDataSourceJList(JList dataSourceJList) {
		this.dataSourceJList = dataSourceJList;
	}

	public JList getDataSourceJList() {
		return dataSourceJList;
	}

	public void setDataSourceListModel(DefaultListModel dataSourceListModel) {
		this.dataSourceListModel = dataSourceListModel;
	}

	public DefaultListModel getDataSourceListModel() {
		return dataSourceListModel;
	}

	public void setMemberJTable(JTable memberJTable) {
		this.memberJTable = memberJTable;
	}

	public JTable getMemberJTable() {
		return memberJTable;
	}

	public void setDimensionJList(JList dimensionJList) {
		this.dimensionJList = dimensionJList;
	}

	public JList getDimensionJList() {
		return dimensionJList;
	}

	public void setDimensionListModel(DefaultListModel dimensionListModel) {
		this.dimensionListModel = dimensionListModel;
	}

	public DefaultListModel getDimensionListModel() {
		return dimensionListModel;
	}

	/**
	 * When true, the button branch of actionPerformed opens the selection dialog instead of
	 * applying every wrapper.
	 */
	public boolean isExtendedMode() {
		return ((IHYAFDSubscriptionController) mGUIManager).isExtendedMode();
	}

	public void setExtendedMode(boolean isExtendedMode) {
		((IHYAFDSubscriptionController) mGUIManager)
				.setExtendedMode(isExtendedMode);
	}

	/**
	 * A non-empty button name overrides the first wrapper's name as the button label in
	 * updateDisplay.
	 */
	public String getButtonName() {
		return ((IHYAFDSubscriptionController) mGUIManager).getButtonName();
	}

	public void setButtonName(String buttonName) {
		((IHYAFDSubscriptionController) mGUIManager)
				.setButtonName(buttonName);
	}

	public void setGUIReport(HYAmGUIReport guiReport) {
		((IHYAFDSubscriptionController) mGUIManager).setGUIReport(guiReport);
	}

	public HYAmGUIReport getGUIReport() {
		return ((IHYAFDSubscriptionController) mGUIManager).getGUIReport();
	}

	/**
	 * Called around data transmission by loadData's listener argument. It shows the transmit
	 * cursor on this panel; afterTransmit clears it.
	 */
	public void beforeTransmit() {
		HYAGUIUtil.setTransmitCursor(getClass(), this);
	}

	public void afterTransmit() {
		HYAGUIUtil.clearTransmitCursor(getClass(), this);
	}

}
