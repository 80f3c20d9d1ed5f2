/*
 * Lets the user choose which of a report's data sources a view display shows, and whether it is
 * shown as a spreadsheet, a chart with a chart subtype, or a pinboard. The constructor fills a
 * list with the report's data source names followed by a "New" entry, and preselects the display's
 * current source, view type and subtype. In the list, Delete removes a source after a confirmation
 * dialog, and a double-click reloads that source's data. validateInput writes the choice back. A
 * named source is rebound to the display directly; the "New" entry or an empty selection opens a
 * browse dialog, then connects, configures and loads a new source. In both cases the designer
 * layout lock is released while the display is rebound, when the display sits inside a
 * DesignPanel.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.formdesigner.DesignPanel;
import com.brinera.analyzer.formdesigner.FormDesignerLayoutUtil;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.gui.FormEditorFrame;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.OlapConnection;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.usersettings.UserSettings;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.gui.util.DialogUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * This class creates the custom dialog used to configure data sources.
 * 
 */

public class ViewDisplaySourcePanel extends BaseDialogPanel implements IHYATransmitListener,
		MouseListener, KeyListener {

	/**
	 * Localized labels serve as list entries, combo entries and hashtable keys, so the "New" entry
	 * and the chart subtypes are recognized by comparing text rather than by index.
	 */
	private ResourceCatalog res = ResourceBundleLoader
			.getBundle(ResourceBundleLoader.viewDisplayEditorPanelBundle);

	/**
	 * Chart subtype chooser; its selected item is a localized label that
	 * subTypeMappingStringToInteger turns into a subtype code.
	 */
	JComboBox viewDisplayTypeComboBox = null;

	DefaultComboBoxModel viewDisplayTypeComboBoxModel = null;

	/**
	 * Holds data source instance names in report order, with the "New" label always appended last.
	 */
	JList dataSourceList = null;

	DefaultListModel dataSourceListModel = null;

	JRadioButton chartRadio = null;

	JRadioButton spreadRadio = null;

	JRadioButton pinboardRadio = null;

	/**
	 * The constructor calls this without a null check, so a display must be given when the panel
	 * is built.
	 */
	HYApViewDisplay viewDisplay = null;

	HYACSReport csReport = null;

	HYACSUserSession userSession = null;

	/**
	 * Supplies the list of all view displays for the in-use check on delete, and the root frame
	 * for the confirmation dialog.
	 */
	FormEditorFrame guiReport = null;

	/**
	 * Label-to-code table read by validateInput; it holds the same thirteen pairs as
	 * subTypeMappingIntegerToString in reverse.
	 */
	Hashtable subTypeMappingStringToInteger = new Hashtable();

	Hashtable subTypeMappingIntegerToString = new Hashtable();

	/**
	 * Builds the list, the type radio buttons and the subtype combo from the display's current
	 * state; the final fallback selection depends on running after the list has been filled.
	 */
	public ViewDisplaySourcePanel(HYApViewDisplay vd, HYACSUserSession us, HYACSReport report,
			FormEditorFrame guiReport) {
		this.viewDisplay = vd;
		this.csReport = report;
		this.userSession = us;
		this.guiReport = guiReport;
		this.setLayout(new BorderLayout());

		dataSourceListModel = new DefaultListModel();
		dataSourceList = new JList(dataSourceListModel);
		dataSourceList.addKeyListener(this);
		dataSourceList.requestDefaultFocus();
		dataSourceList.requestFocus();
		dataSourceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The model is still empty here, so JList ignores this index; the fallback at the end of
		// the constructor makes the initial selection.
		dataSourceList.setSelectedIndex(0);
		JScrollPane dataSourceScrollPane = new JScrollPane(dataSourceList);
		dataSourceScrollPane.setName("name_dataSourceListScrollPane");
		dataSourceList.addMouseListener(this);

		if (report != null) {
			ReportDataSource[] dataSourceArray = report.getDataSources();
			for (int i=0;i<dataSourceArray.length;i++) {
				ReportDataSource dataSource = dataSourceArray[i];
				dataSourceListModel.addElement(dataSource.getInstanceName());
				// Identity comparison: only the exact source object bound to the display is
				// preselected, not another source with the same name.
				if (this.viewDisplay.getDataSource() == dataSource) {
					dataSourceList.setSelectedIndex(i);
				}
			}
		}

		// Added after the report's sources so it is always last; the handlers compare the
		// selection with this label ignoring case.
		dataSourceListModel.addElement(res.getString("New_DataSourceListElement"));
		this.add(dataSourceScrollPane, BorderLayout.NORTH);

		ButtonGroup radioBtnGroup = new ButtonGroup();
		chartRadio = new JRadioButton(res.getString("ChartRBtnText"));
		spreadRadio = new JRadioButton(res.getString("SpreadsheetRBtnText"));
		pinboardRadio = new JRadioButton(res.getString("PinboardRBtnText"));
		chartRadio.setName("name_chartRadio");
		spreadRadio.setName("name_spreadRadio");
		pinboardRadio.setName("name_pinboardRadio");
		radioBtnGroup.add(chartRadio);
		radioBtnGroup.add(spreadRadio);
		radioBtnGroup.add(pinboardRadio);

		// select the radio button matching the current view type
		if (this.viewDisplay.getViewType() == 2) {
			// These are the same codes validateInput writes back (2 chart, 3 pinboard, 1
			// spreadsheet); any other type leaves no button selected, and validateInput would then
			// pass type 0.
			chartRadio.setSelected(true);
		} else if (this.viewDisplay.getViewType() == 3) {
			pinboardRadio.setSelected(true);
		} else if (this.viewDisplay.getViewType() == 1) {
			spreadRadio.setSelected(true);
		}

		JPanel viewDisplaySelectorBtnPanel = new JPanel();
		viewDisplaySelectorBtnPanel.setName("name_viewDisplaySelector");
		// Three rows: spreadsheet, the chart row with its combo, then pinboard.
		viewDisplaySelectorBtnPanel.setLayout(new GridLayout(3, 1));

		viewDisplayTypeComboBoxModel = new DefaultComboBoxModel();
		viewDisplayTypeComboBox = new JComboBox(viewDisplayTypeComboBoxModel);
		viewDisplayTypeComboBox.setName("name_viewDisplayTypeComboBox");
		viewDisplayTypeComboBoxModel.addElement(res.getString("AreaCboElement"));
		viewDisplayTypeComboBoxModel.addElement(res.getString("CurveAreaCboElement")); // curved
		// area
		// comes
		// right
		// after
		// Area
		viewDisplayTypeComboBoxModel.addElement(res.getString("BarCboElement"));

		viewDisplayTypeComboBoxModel.addElement(res.getString("DefaultCboElement"));
		// The first addElement (Area) was auto-selected by the model; this replaces it with
		// Default, which stays selected for non-chart views because later additions do not change
		// the selection.
		viewDisplayTypeComboBoxModel.setSelectedItem(viewDisplayTypeComboBoxModel
				.getElementAt(viewDisplayTypeComboBoxModel.getIndexOf(res.getString("DefaultCboElement"))));

		viewDisplayTypeComboBoxModel.addElement(res.getString("Horizontal_BarCboElement"));
		viewDisplayTypeComboBoxModel.addElement(res.getString("LineCboElement"));
		viewDisplayTypeComboBoxModel.addElement(res.getString("SplineCboElement")); // spline
		// comes
		// right
		// after
		// line
		viewDisplayTypeComboBoxModel.addElement(res.getString("BoxCboElement"));
		viewDisplayTypeComboBoxModel.addElement(res.getString("MarksCboElement"));

		viewDisplayTypeComboBoxModel.addElement(res.getString("ParetoCboElement"));
		viewDisplayTypeComboBoxModel.addElement(res.getString("PieCboElement"));

		viewDisplayTypeComboBoxModel.addElement(res.getString("QuadCboElement"));

		viewDisplayTypeComboBoxModel.addElement(res.getString("BubbleCboElement"));

		// Example: choosing the Line label makes validateInput pass subtype 2, and Pie passes 3.
		subTypeMappingStringToInteger.put(res.getString("AreaCboElement"), new Integer(5));
		subTypeMappingStringToInteger.put(res.getString("CurveAreaCboElement"), new Integer(13));
		subTypeMappingStringToInteger.put(res.getString("BarCboElement"), new Integer(1));

		subTypeMappingStringToInteger.put(res.getString("DefaultCboElement"), new Integer(21));
		subTypeMappingStringToInteger.put(res.getString("Horizontal_BarCboElement"), new Integer(20));
		subTypeMappingStringToInteger.put(res.getString("LineCboElement"), new Integer(2));
		subTypeMappingStringToInteger.put(res.getString("SplineCboElement"), new Integer(12));
		subTypeMappingStringToInteger.put(res.getString("BoxCboElement"), new Integer(23));
		subTypeMappingStringToInteger.put(res.getString("MarksCboElement"), new Integer(8));

		subTypeMappingStringToInteger.put(res.getString("ParetoCboElement"), new Integer(14));
		subTypeMappingStringToInteger.put(res.getString("PieCboElement"), new Integer(3));

		subTypeMappingStringToInteger.put(res.getString("QuadCboElement"), new Integer(4));

		subTypeMappingStringToInteger.put(res.getString("BubbleCboElement"), new Integer(17));

		// Used only to preselect the combo below from the display's stored subtype.
		subTypeMappingIntegerToString.put(new Integer(5), res
				.getString("AreaCboElement"));
		subTypeMappingIntegerToString.put(new Integer(13), res
				.getString("CurveAreaCboElement"));
		subTypeMappingIntegerToString.put(new Integer(1), res
				.getString("BarCboElement"));
		subTypeMappingIntegerToString.put(new Integer(21), res
				.getString("DefaultCboElement"));
		subTypeMappingIntegerToString.put(new Integer(20), res
				.getString("Horizontal_BarCboElement"));
		subTypeMappingIntegerToString
				.put(new Integer(2), res.getString("LineCboElement"));
		subTypeMappingIntegerToString.put(new Integer(12), res
				.getString("SplineCboElement"));
		subTypeMappingIntegerToString.put(new Integer(23), res
				.getString("BoxCboElement"));
		subTypeMappingIntegerToString.put(new Integer(8), res
				.getString("MarksCboElement"));
		subTypeMappingIntegerToString.put(new Integer(14),
				res.getString("ParetoCboElement"));
		subTypeMappingIntegerToString
				.put(new Integer(3), res.getString("PieCboElement"));
		subTypeMappingIntegerToString
				.put(new Integer(4), res.getString("QuadCboElement"));
		subTypeMappingIntegerToString.put(new Integer(17), res
				.getString("BubbleCboElement"));

		// For a chart with subtype 12 this selects the Spline label. A subtype missing from the
		// table yields null, which clears the combo selection, so validateInput then passes
		// subtype 0.
		if (vd.getViewType() == 2) {
			viewDisplayTypeComboBoxModel.setSelectedItem((String) subTypeMappingIntegerToString
					.get(new Integer(this.viewDisplay.getSubType())));
		}

		JPanel chartSelectorPanel = new JPanel();
		chartSelectorPanel.setName("name_viewDisplayChartType");
		chartSelectorPanel.setLayout(new BoxLayout(chartSelectorPanel, BoxLayout.X_AXIS));
		chartSelectorPanel.add(chartRadio);
		chartSelectorPanel.add(viewDisplayTypeComboBox);

		// Grid order: spreadsheet on top, the chart radio with its combo in the middle, pinboard
		// at the bottom.
		viewDisplaySelectorBtnPanel.add(spreadRadio);
		viewDisplaySelectorBtnPanel.add(chartSelectorPanel);
		viewDisplaySelectorBtnPanel.add(pinboardRadio);
		viewDisplaySelectorBtnPanel.setBorder(BorderFactory.createEtchedBorder());
		this.add(viewDisplaySelectorBtnPanel, BorderLayout.CENTER);
		// When the loop above selected nothing, index 0 is selected: the report's first data
		// source, or the "New" entry when the report has none.
		if (dataSourceList.getSelectedIndex() < 0) {
			dataSourceList.setSelectedIndex(0);
		}
	}

	/**
	 * Used by this (KeyListener).
	 * 
	 * @param e
	 *            KeyEvent.
	 */
	public void keyPressed(KeyEvent e) {
	}

	/**
	 * Used by this (KeyListener).
	 * 
	 * @param e
	 *            KeyEvent.
	 */
	public void keyReleased(KeyEvent e) {
		// Only the Delete key acts; all other keys are ignored.
		if (e.getKeyCode() != KeyEvent.VK_DELETE) {
			return;
		}

		// prevent deletion of "New" entry

		if (((String) dataSourceList.getSelectedValue()).equalsIgnoreCase(res
				.getString("New_DataSourceListElement"))) {
			return;
		}

		// The selected name is matched ignoring case against the report's sources, and only the
		// first match is handled.
		if (csReport != null) {
			ReportDataSource[] dataSourceArray = csReport.getDataSources();
			for (int i=0;i<dataSourceArray.length;i++) {
				ReportDataSource dataSource = dataSourceArray[i];
				if (((String) dataSourceList.getSelectedValue()).equalsIgnoreCase(dataSource
						.getInstanceName())) {

					// check whether this data source is still used by a view display
					boolean dsUsedByOtherVDs = false;
					// Checks every view display of the form, including the one being edited, for a
					// reference to the same source object.
					for(int j=0;j<this.guiReport.getViewDisplays().size();j++){
						HYApViewDisplay vd = (HYApViewDisplay)this.guiReport.getViewDisplays().get(j);
						if(vd.getDataSource() == dataSource) {
							dsUsedByOtherVDs = true;
							break;
						}
					}

					// The Boolean argument is TRUE only when no view display references the
					// source.
					HYAGenericAppDialog deleteDataSourceDlg = DialogFactory.createConfirmRemoveDataSourceDialog((Frame)SwingUtilities.getRoot(guiReport), dsUsedByOtherVDs ? Boolean.FALSE : Boolean.TRUE);
					deleteDataSourceDlg.show();
					if (deleteDataSourceDlg.wasSuccessful()) {
						// The source is removed from the report before its name is removed from
						// the list, so both stay in the same order.
						csReport.removeDataSource(dataSource);
						int selIndex = dataSourceList.getSelectedIndex();
						dataSourceListModel.removeElementAt(selIndex);
						// Example: with [A, B, New], deleting B at index 1 leaves [A, New] and
						// selects index 0 (A); deleting A at index 0 instead leaves [B, New] and
						// selects B.
						if (selIndex == 0) {
							dataSourceList.setSelectedIndex(0);
						} else if (selIndex >= dataSourceList.getModel().getSize()) {
							dataSourceList.setSelectedIndex(dataSourceList.getModel().getSize() - 1);
						} else {
							dataSourceList.setSelectedIndex(selIndex - 1);
						}
						dataSourceList.repaint();
					}
					// Disposed whether or not the removal was confirmed.
					deleteDataSourceDlg.dispose();
					// Stops after the first source whose name matched.
					break;
				}
			}
		}
	}

	/**
	 * Used by this (KeyListener).
	 * 
	 * @param e
	 *            KeyEvent.
	 */
	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Used by this (MouseListener).
	 * 
	 * @param e
	 *            MouseEvent.
	 */
	public void mouseEntered(MouseEvent e) {
	}

	/**
	 * Used by this (MouseListener).
	 * 
	 * @param e
	 *            MouseEvent.
	 */
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Used by this (MouseListener).
	 * 
	 * @param e
	 *            MouseEvent.
	 */
	public void mousePressed(MouseEvent e) {
	}

	/**
	 * Used by this (MouseListener).
	 * 
	 * @param e
	 *            MouseEvent.
	 */
	public void mouseReleased(MouseEvent e) {
	}

	
	/**
	 * Used by this (MouseListener).
	 * 
	 * @param e
	 *            MouseEvent.
	 */
	public void mouseClicked(final MouseEvent e) {

		// Only double-clicks reload a source.
		if (e.getClickCount() != 2) {
			return;
		}

		// Double-clicking the "New" entry does nothing; new sources are created only through
		// validateInput.
		if (((String) dataSourceList.getSelectedValue()).equalsIgnoreCase(res
				.getString("New_DataSourceListElement"))) {
			return;
		}

		if (csReport != null) {
			ReportDataSource[] dataSourceArray = csReport.getDataSources();
			for (int i=0;i<dataSourceArray.length;i++) {
				ReportDataSource dataSource = dataSourceArray[i];
				if (((String) dataSourceList.getSelectedValue()).equalsIgnoreCase(dataSource
						.getInstanceName())) {

					// With prompting on, data is loaded only if the load dialog is confirmed; with
					// it off, cached data is cleared and reloaded with no dialog.
					if (this.userSession.getSessionInfo().getProfile().getPreferences().isPromptEnabled()) {
						HYAGenericAppDialog loadDataSourceDlg = DialogFactory
								.createLoadDialog(null, dataSource);
						loadDataSourceDlg.show();
						if (loadDataSourceDlg.wasSuccessful()) {
							// load the data
							try {
								// This panel is passed as the transmit listener for the load.
								dataSource.loadData(ViewDisplaySourcePanel.this);
							} catch (HYAException e1) {
								HYADialogFactory
								.showErrorExceptionDialog(
										(IHYADialogOnShowListener) null,
										(Frame) null,
										res
												.getString("LoadingDataErrorMsg"), e1);
							}
						}
						loadDataSourceDlg.dispose();
						// This branch returns after the first match. The other branch does not, so
						// the loop continues and reloads any later source whose name also matches
						// ignoring case.
						return;

					} else {
						// Cleared first so the load below starts from empty data.
						dataSource.clearData();

						try {
							dataSource.loadData(ViewDisplaySourcePanel.this);
						} catch (HYAException e1) {
							HYADialogFactory
							.showErrorExceptionDialog(
									(IHYADialogOnShowListener) null,
									(Frame) null,
									res
											.getString("LoadingDataErrorMsg"), e1);
						}
					}

				}
			}
		}
	}

	/**
	 * This panel has no result value.
	 * 
	 * @return always null
	 */
	public Object getResult() {
		// The panel acts only through validateInput and exposes no value.
		return null;
	}

	/**
	 * Applies the selected data source and view type to the view display.
	 * 
	 * @return False if no new data source was chosen or loading it was
	 *         cancelled, true otherwise.
	 */
	public boolean validateInput() {

		// Stays 0 when no radio button is selected.
		int vtype = 0;
		if (chartRadio.isSelected()) {
			vtype = 2;
		} else if (spreadRadio.isSelected()) {
			vtype = 1;
		} else if (pinboardRadio.isSelected()) {
			vtype = 3;
		}
		int subType = 0;
		// The subtype is read only for charts; spreadsheet and pinboard pass 0. Example: Chart
		// with Pie gives type 2 and subtype 3.
		if (chartRadio.isSelected() && this.viewDisplayTypeComboBoxModel.getSelectedItem() != null) {
			subType = ((Integer) this.subTypeMappingStringToInteger.get(this.viewDisplayTypeComboBoxModel
					.getSelectedItem())).intValue();
		}

		// A null selection is treated like the "New" entry and opens the browse dialog.
		if (dataSourceList.getSelectedValue() != null
				&& !((String) dataSourceList.getSelectedValue()).equalsIgnoreCase(res
						.getString("New_DataSourceListElement"))) {
			// if a data source is selected, update the view display with it
			if (csReport != null) {
				ReportDataSource[] dataSourceArray = csReport.getDataSources();
				for (int i=0;i<dataSourceArray.length;i++) {
					ReportDataSource dataSource = dataSourceArray[i];
					// There is no break, so every source whose name matches ignoring case is bound
					// in turn, and the last match wins.
					if (((String) dataSourceList.getSelectedValue()).equalsIgnoreCase(dataSource.getInstanceName())) {
						if (this.viewDisplay != null) {
							// find the parent designer panel on this frame:
							Component designContainer = this.viewDisplay.getParent();
							// Walks up the parent chain until a DesignPanel is found or the top is
							// reached.
							while (!(designContainer instanceof DesignPanel) && designContainer != null) {
								designContainer = designContainer.getParent();
							}
							if (designContainer != null) {
								final DesignPanel designPanel = (DesignPanel) designContainer;
								// The layout is unlocked before rebinding and locked again
								// afterwards; with no DesignPanel ancestor, both steps are
								// skipped.
								FormDesignerLayoutUtil.unlockLayout(viewDisplay, designPanel
										.getDesignContext().mouseOnComponent);
							}
							// Existing content is cleared and refreshed before the new source is
							// set, then init and setViewOptions run in that order.
							this.viewDisplay.clearContent();
							this.viewDisplay.refresh();
							this.viewDisplay.setDataSource(dataSource);
							this.viewDisplay.setDataSourceName(dataSource.getInstanceName());
							this.viewDisplay.init(dataSource);
							this.viewDisplay.setViewOptions(vtype, subType, null);
							if (designContainer != null) {
								final DesignPanel designPanel = (DesignPanel) designContainer;
								FormDesignerLayoutUtil.lockLayout(viewDisplay, designPanel
										.getDesignContext().mouseOnComponent);
							}
							this.viewDisplay.validate();
						}
					}
				}
			}
		} else {
			// show browse dialog and use selected data source
			HYAGenericAppDialog chooseDataSourceDlg = DialogFactory
					.createLayoutSelectionDialog(null, userSession);
			chooseDataSourceDlg.show();
			if (!chooseDataSourceDlg.wasSuccessful()) {
				// no data source selected
				chooseDataSourceDlg.dispose();
				// Cancelling the browse dialog is one of only two paths that return false.
				return false;
			}
			DatabaseInfo dbi = (DatabaseInfo) chooseDataSourceDlg.getValue();
			// make sure data source is valid by creating a connection to it
			try {
				// The source is created in the report before the connection is tried; a cancelled
				// load dialog later removes it again.
				ReportDataSource dataSource = csReport.createDataSource(this, dbi);
				OlapConnection connection = dataSource.connect2(this);
				// For result code 2, or when cached data is in use,
				// DialogUtil.resolveConnectResult decides the code that replaces resultCode.
				if (connection.resultCode == 2
						|| connection.useCached) {
					connection.resultCode = DialogUtil.resolveConnectResult(
							this, dataSource,
							connection.useCached, true, null);
				}

				// Only result code 1 with a ready source goes on; anything else skips to disposing
				// the browse dialog and returns true.
				if ((connection.resultCode == 1) && dataSource.isReady()) {
					// initialize data source
					UserSettings settings = csReport.getSessionInfo().getProfile().getUserSettings();
					dataSource.removeDataListener(this);
					csReport.flush();
					
					dataSource.setOLAPSettings(settings.getOLAPSettings(), true);
					dataSource.resolveAllSubVars(this);
					dataSource.getOLAPState().setOptions(settings.getDataOptions().getOptions());
					// The three suppress flags are written one by one after the bulk setOptions
					// call.
					dataSource.getOLAPState().setOption("SuppressMissing", settings.getDataOptions().isSuppressMissing());
					dataSource.getOLAPState().setOption("SuppressSharedMbrs", settings.getDataOptions().isSuppressSharedMembers());
					dataSource.getOLAPState().setOption("SuppressZero", settings.getDataOptions().isSuppressZero());

					dataSource.setLabelMode2(1);
					// The load dialog is disposed before its result is checked. On cancel, the new
					// source is removed and both dialogs are closed before returning false.
					if (this.userSession.getSessionInfo().getProfile().getPreferences().isPromptEnabled()) {
						HYAGenericAppDialog loadDataSourceDlg = DialogFactory
								.createLoadDialog(null, dataSource);
						loadDataSourceDlg.show();
						boolean success = loadDataSourceDlg.wasSuccessful();
						loadDataSourceDlg.dispose();
						if (!success) {
							csReport.removeDataSource(dataSource);
							chooseDataSourceDlg.dispose();
							return false;
						}
					} else {

						// Without prompting, existing data is cleared and loading starts without
						// asking.
						dataSource.clearData();
					}

					if (this.viewDisplay != null) {
						// Data is loaded before the display is rebound. A failing load jumps to
						// the error dialog below and skips the rebinding.
						dataSource.loadData(this);

						// find the parent designer panel on this frame:
						Component designContainer = this.viewDisplay.getParent();
						while (!(designContainer instanceof DesignPanel) && designContainer != null) {
							designContainer = designContainer.getParent();
						}

						if (designContainer != null) {
							final DesignPanel designPanel = (DesignPanel) designContainer;
							FormDesignerLayoutUtil.unlockLayout(viewDisplay, designPanel
									.getDesignContext().mouseOnComponent);
						}

						// Unlike the existing-source branch, the display's content is not cleared
						// or refreshed before the new source is bound.
						this.viewDisplay.setDataSource(dataSource);
						this.viewDisplay.setDataSourceName(dataSource.getInstanceName());
						this.viewDisplay.init(dataSource);
						this.viewDisplay.setViewOptions(vtype, subType, null);

						if (designContainer != null) {
							final DesignPanel designPanel = (DesignPanel) designContainer;
							FormDesignerLayoutUtil.lockLayout(viewDisplay, designPanel
									.getDesignContext().mouseOnComponent);
						}

						this.viewDisplay.validate();
					}
				}
			} catch (HYAException e) {
				// Reports any creation, connection or load failure without a parent frame; the
				// method still returns true afterwards.
				HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null,
						res.getString("CreateOrLoadErrorMsg"), e);
			}
			// Reached on every path through the browse branch that does not return false early.
			chooseDataSourceDlg.dispose();
		}
		// True is also returned when an HYAException was only reported, when no list name
		// matched, or when the new connection did not end with result code 1 and a ready source.
		// Only the two cancelled dialogs return false.
		return true;
	}
}
