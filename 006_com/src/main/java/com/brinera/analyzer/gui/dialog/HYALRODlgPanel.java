package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import javax.swing.SwingUtilities;
import com.brinera.analyzer.gui.HYAWrapLabel;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.olap.common.HYAOLAPFileLRO;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A panel that lists the linked reporting objects (LROs) and drill-through
 * reports of a cell and lets the user open, add and remove them
 */
public class HYALRODlgPanel extends HYAAbstractDlgPanel implements
		ListSelectionListener {

	/*
	 * Variables
	 */
	private ResourceBundle res = HYAResourceFactory
			.getBundle("com.brinera.analyzer.gui.HYAResCellContentStrings");

	private IHYATransmitListener tmListener = null;

	JPanel pnlLinkedObjects = new JPanel(new BorderLayout());

	JButton btnOpen = new JButton();
	JButton btnAdd = new JButton();
	JButton btnRemove = new JButton();
	JButton btnRemoveAll = new JButton();

	HYAWrapLabel txtDescription = new HYAWrapLabel();

	JList lstLROs = new JList();
	HYACSDataSource mSource = null;
	HYAOLAPCell mCell = null;
	List mReports = null;
	boolean mLROsChanged = false;

	OpenAction mOpenAction = null;

	/**
	 * Builds the list from the server: LRO catalog entries first, then drill-through report names,
	 * which are plain Strings. If either fetch throws, the list shows whatever was gathered before
	 * the failure.
	 */
	public HYALRODlgPanel(HYACSDataSource source, HYAOLAPCell cell) {
		mReports = new LinkedList();
		List contents = new LinkedList();

		mSource = source;
		mCell = cell;

		try {
			jbInit();

			contents = mSource.getLROCatalog(this, mCell);
			mReports = mSource.getDrillThroughReportNames(this, mCell);

			// Add drill through reports to this dialog box
			contents.addAll(mReports);

		} catch (Exception e) {
			HYAUtil.logException(e);
		}

		// setContent copies the entries into a new list model, so the list does not share the
		// returned List.
		setContent(contents);
		lstLROs.setCellRenderer(new MyCellRenderer(this));
		lstLROs.addListSelectionListener(this);
		lstLROs.addMouseListener(new MyMouseListener(this));
		pnlLinkedObjects.add(new JScrollPane(lstLROs), BorderLayout.CENTER);

		setActions();
		enableButtons();

		// Later server calls pass this panel as the transmit listener through this field. Calls
		// made earlier in the constructor pass this directly because the field is still null until
		// here.
		tmListener = this;
	}

	void jbInit() throws Exception {
		this.setLayout(new GridBagLayout());

		pnlLinkedObjects.setBorder(BorderFactory.createTitledBorder(res
				.getString("LinkedObjects")));
		txtDescription.setOpaque(false);
		txtDescription.setText(res.getString("DialogDesc"));

		// The list spans rows 1 to 5 of column 0, the buttons stack in rows 1 to 4 of column 1,
		// and the description spans both columns in row 0.
		add(pnlLinkedObjects, new GridBagConstraints(0, 1, 1, 5, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,
						13, 16, 0), 0, 0));
		add(btnOpen, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 10), 0, 0));
		add(txtDescription, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						5, 10, 0, 10), 0, 0));
		add(btnAdd, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 10, 0, 10), 0, 0));
		add(btnRemove, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 10, 0, 10), 0, 0));
		add(btnRemoveAll, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 10, 0, 10), 0, 0));
		
        this.setMinimumSize(new Dimension(400,300));
        
        pnlLinkedObjects.setName("name_pnlLinkedObjects");
		btnOpen.setName("name_btnOpen");
		btnAdd.setName("name_btnAdd");
		btnRemove.setName("name_btnRemove");
		btnRemoveAll.setName("name_btnRemoveAll");
		txtDescription.setName("name_txtDescription");
	}

	public Object getDialogData() {
		return new Object();
	}

	/**
	 * Attaches the Actions to the proper buttons
	 */
	private void setActions() {
		btnAdd.setAction(new AddAction(this));
		mOpenAction = new OpenAction(this);
		btnOpen.setAction(mOpenAction);
		btnRemove.setAction(new RemoveAction(this));
		btnRemoveAll.setAction(new RemoveAllAction(this));
	}
	
	/**
	 * Delete an LRO.  
	 * @param lroName is the lro name
	 * @return false when the server refused the delete
	 */
	private boolean deleteLRO(String lroName) {
		try {
			mSource.deleteLRO(tmListener, mCell, lroName);
			setLROsChanged();
			return true;
		} catch (HYAException hyae) {
			HYAUtil.logException(hyae);
			HYADialogFactory.showErrorExceptionDialog(null, null, hyae
					.getMessage(), hyae);
			return false;
		}
	}

	/**
	 * Add an LRO to the cell
	 * 
	 * @param lroObj is the input object that is added
	 */
	private void addLRO(HYAOLAPLRO lroObj) {
		try {

			// 0 = cell note, 1 = file, 2 = URL
			switch (lroObj.getLROType()) {
			case 0:
				mSource.addCellNoteLRO(tmListener, mCell, lroObj.getContents());
				break;

			case 1:
				mSource.addFileLRO(tmListener, mCell, lroObj.getContents(),
						lroObj.getDescription(), lroObj.getFileExt());
				break;

			case 2:
				mSource.addURLLRO(tmListener, mCell, lroObj.getContents(),
						lroObj.getDescription());
				break;
			}

			// Reloads the list from the server before firing the change event, so listeners see
			// the new entry. A type other than 0, 1 or 2 makes no server call but still refreshes
			// and marks the LROs changed.
			refreshContent();
			setLROsChanged();
		} catch (HYAException hyae) {
			HYAUtil.logException(hyae);
			HYADialogFactory.showErrorExceptionDialog(null, null, hyae
					.getMessage(), hyae);
		}
	}

	/**
	 * Counts the LRO types and drill through reports in the list and stores
	 * the result as properties of the cell.
	 * 
	 * @param lroCell
	 *            The cell whose properties are set
	 */
	private void setCellLROProperties(HYAOLAPCell lroCell) {
		// Rebuilds every flag from the list as it stands, removing each flag whose count is zero
		// so no stale flag stays on the cell. For example, one note and two report names set lro,
		// noteLRO and drillThru and remove fileLRO and urlLRO.
		int note = 0;
		int url = 0;
		int file = 0;
		int drill = 0;

		// Iterate through both types and set properties accordingly
		DefaultListModel listModel = (DefaultListModel) lstLROs.getModel();

		for (int i = 0; i < listModel.getSize(); i++) {

			// It's a drill through
			if (listModel.get(i) instanceof String) {
				drill++;
			}

			if (listModel.get(i) instanceof HYAOLAPLRO) {
				switch (((HYAOLAPLRO) listModel.get(i)).getLROType()) {
				case 0:
					note++;
					break;

				case 1:
					file++;
					break;

				case 2:
					url++;
					break;
				}
			}
		}

		// A cell that has only drill-through reports still gets the lro flag.
		if ((note + url + file + drill) > 0)
			((HYAOLAPPropertiedObject) lroCell).setProperty(
					"lro", true, true);
		else
			((HYAOLAPPropertiedObject) lroCell)
					.removeProperty("lro");

		if (note > 0)
			((HYAOLAPPropertiedObject) lroCell).setProperty(
					"noteLRO", true, true);
		else
			((HYAOLAPPropertiedObject) lroCell)
					.removeProperty("noteLRO");

		if (file > 0)
			((HYAOLAPPropertiedObject) lroCell).setProperty(
					"fileLRO", true, true);
		else
			((HYAOLAPPropertiedObject) lroCell)
					.removeProperty("fileLRO");

		if (url > 0)
			((HYAOLAPPropertiedObject) lroCell).setProperty(
					"urlLRO", true, true);
		else
			((HYAOLAPPropertiedObject) lroCell)
					.removeProperty("urlLRO");

		if (drill > 0)
			((HYAOLAPPropertiedObject) lroCell).setProperty(
					"drillThru", true, true);
		else
			((HYAOLAPPropertiedObject) lroCell)
					.removeProperty("drillThru");
	}

	/**
	 * Lets external classes figure out if there are any changes to the LROs
	 * 
	 * @return TRUE if there were changes and FALSE otherwise
	 */
	public boolean LROsChanged() {
		return mLROsChanged;
	}

	/**
	 * Sets the lro changed flag and fires a data-changed event to let other
	 * classes know and change accordingly
	 */
	private void setLROsChanged() {
		// Fires once per call. RemoveAll on three LROs fires three data-changed events.
		mLROsChanged = true;
		mSource.fireDataChanged();
	}

	/**
	 * Opens an LRO
	 * 
	 * @param lroObj is the LRO to open in a memo dialog, a file viewer or a web browser
	 */
	private void openLRO(HYAOLAPLRO lroObj) {

		switch (lroObj.getLROType()) {

		case 0:
			List values = new ArrayList(2);
			values.add(0, res.getString("CellNote"));
			values.add(1, lroObj.getContents());
			HYAGenericAppDialog memoDlg = HYADialogFactory.MakeMemoDlg(null,
					res.getString("CellNote"), values, 400, 300, true);
			memoDlg.show();
			memoDlg.dispose();
			break;

		case 1:
			try {
				HYAOLAPFileLRO fileLro = mSource
						.getFileLRO(tmListener, mCell, lroObj.getName());
				// A null file LRO opens nothing and shows no message.
				if (fileLro != null) {
					// Requires the stream to be a ByteArrayOutputStream. Only HYAException is
					// caught here, so a different stream type throws ClassCastException to the
					// caller.
					byte[] content = ((ByteArrayOutputStream) fileLro
							.getStream()).toByteArray();
					try {
						HYAGUIUtil
								.displayFile(fileLro.getFileExt(), content, this);
					} catch (Exception e) {
						HYAUtil.logException(e);
					}
				}
			} catch (HYAException e) {
				HYADialogFactory.showErrorExceptionDialog(null, null, e
						.getMessage(), e);
			}

			break;

		case 2:
			try {
				HYAGUIUtil.displayURL(lroObj.getContents());
			} catch (HYAException e) {
				HYADialogFactory.showErrorExceptionDialog(null, null, e
						.getMessage(), e);
			}

			break;
		}
	}

	/**
	 * Refreshes the content of the list by slamming a new list in the model
	 */
	public void refreshContent() {
		// Drill-through names are not fetched again; the ones loaded in the constructor are
		// appended after the refreshed catalog. If the catalog fetch fails, only those names
		// remain.
		lstLROs.removeAll();

		List lroContent = null;
		try {
			lroContent = mSource.getLROCatalog(tmListener, mCell);
		} catch (HYAException hyae) {
			HYAUtil.logException(hyae);
		}

		if (lroContent == null) {
			lroContent = new LinkedList();
		}

		lroContent.addAll(mReports);
		setContent(lroContent);

	}

	/**
	 * Enables the correct buttons depending on the status of the list model
	 */
	public void enableButtons() {
		Object singleValue = lstLROs.getSelectedValue();

		// Only LROs can be removed; drill-through names and HFM sources keep Remove disabled.
		if (singleValue != null && singleValue instanceof HYAOLAPLRO
				&& mSource.isHFM() == false)
			btnRemove.setEnabled(true);
		else {
			btnRemove.setEnabled(false);
		}

		// Reports come after the LROs in the list, so a size above the report count means at least
		// one LRO remains. For example, 3 entries with 2 reports enables Remove All, but 2 entries
		// with 2 reports does not.
		if (lstLROs.getModel().getSize() > 0
				&& lstLROs.getModel().getSize() > mReports.size()
				&& mSource.isHFM() == false)
			btnRemoveAll.setEnabled(true);
		else
			btnRemoveAll.setEnabled(false);

		// Open works for both LROs and drill-through names.
		if (lstLROs.getSelectedValue() != null)
			btnOpen.setEnabled(true);
		else
			btnOpen.setEnabled(false);

		if (mSource.isHFM()) {
			btnAdd.setEnabled(false);
		} else {
			btnAdd.setEnabled(true);
		}
	}

	/**
	 * A custom mouse listener that listens for double clicks
	 * 
	 */
	static class MyMouseListener extends MouseAdapter {

		private final HYALRODlgPanel panel;

		/**
		 * Constructor 
		 * @param panel the panel whose selected entry is opened on a double click
		 */
		MyMouseListener(HYALRODlgPanel panel) {
			super();
			this.panel = panel;
		}

		public void mousePressed(MouseEvent e) {
			// isMetaDown is true for the right mouse button in Swing, so only non-right double
			// clicks open. The first press of the pair has already selected the entry that gets
			// opened.
			if (e.getClickCount() == 2 && !SwingUtilities.isRightMouseButton(e)) {
				panel.mOpenAction.actionPerformed(new ActionEvent(new Object(),
						ActionEvent.ACTION_PERFORMED, ""));
			}
		}
	}

	/*
	 * Event handlers
	 */
	public void valueChanged(ListSelectionEvent e) {
		enableButtons();
	}

	public boolean onOK() {
		return true;
	}

	public void onCancel() {
	}

	/**
	 * Returns the content of the panel
	 * 
	 * @return a new empty Object
	 */
	public Object getContent() {
		return new Object();

	}

	/**
	 * Fills the list model with the given content
	 * 
	 * @param content is a List of LROs and drill through report names; any
	 *         other value leaves the list empty
	 */
	public void setContent(Object content) {
		// Any value other than a List, including null, leaves the list empty. Replacing the model
		// clears the current selection.
		DefaultListModel listModel = new DefaultListModel();

		if (content != null && content instanceof List) {
			List contentList = (List) content;

			for (int i = 0; i < contentList.size(); i++) {
				listModel.addElement(contentList.get(i));
			}

			lstLROs.setModel(listModel);

		} else {
			lstLROs.setModel(new DefaultListModel());
		}
	}

	/**
	 * A custom render for this class
	 * 
	 */
	static class MyCellRenderer extends JLabel implements ListCellRenderer {

		private final HYALRODlgPanel panel;

		/**
		 * Constructor
		 * @param panel the owning panel
		 */
		public MyCellRenderer(HYALRODlgPanel panel) {
			this.panel = panel;
			setOpaque(true);
		}

		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {

			// One label is reused for every row, so text, icon and colours are set on each call.
			// Cell notes show the localized CellNote label instead of their description.
			if (value instanceof HYAOLAPLRO) {
				HYAOLAPLRO lro = (HYAOLAPLRO) value;
				setText(lro.getLROType().intValue() == 0 ? panel.res
						.getString("CellNote") : lro.getDescription());

				switch (lro.getLROType()) {
				case 0:
					setIcon(AnalyzerResource.res.getIcon("LRO_NOTE"));
					break;

				case 1:
					setIcon(AnalyzerResource.res.getIcon("LRO_FILE"));
					break;

				case 2:
					setIcon(AnalyzerResource.res.getIcon("LRO_URL"));
					break;
				}
			} else {
				// It's a drillthrough
				setText((String) value);
				setIcon(AnalyzerResource.res.getIcon("LRO_DRILL"));
			}

			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			return this;
		}
	}

	/**
	 * An action that removes LROs
	 * 
	 */
	static class RemoveAction extends AbstractAction {

		private final HYALRODlgPanel panel;

		/**
		 * Constructor 
		 * @param panel the owning panel
		 */
		public RemoveAction(HYALRODlgPanel panel) {
			super(HYAResourceFactory.getBundle(
					"com.brinera.analyzer.gui.HYAResCellContentStrings")
					.getString("Remove"));
			this.panel = panel;
		}

		public void actionPerformed(ActionEvent e) {
			Object[] lros = panel.lstLROs.getSelectedValues();
			// Remove them from the end in case the user chooses a
			// contiguous selection range
			for (int i = lros.length - 1; i >= 0; i--) {
				if (lros[i] instanceof HYAOLAPLRO) {
					HYAOLAPLRO lro = (HYAOLAPLRO) lros[i];
					if (!panel.deleteLRO(lro.getName()))
						continue;
					((DefaultListModel) panel.lstLROs.getModel())
							.removeElement(lro);
					panel.setCellLROProperties(panel.mCell);
				}
			}

			panel.enableButtons();
		}
	}

	/**
	 * An action that removes all LROs
	 * 
	 */
	static class RemoveAllAction extends AbstractAction {

		private final HYALRODlgPanel panel;

		/**
		 * Constructor
		 * @param panel the owning panel
		 */
		public RemoveAllAction(HYALRODlgPanel panel) {
			super(HYAResourceFactory.getBundle(
					"com.brinera.analyzer.gui.HYAResCellContentStrings")
					.getString("RemoveAll"));
			this.panel = panel;
		}

		public void actionPerformed(ActionEvent e) {
			// Walks backwards so removing an entry does not shift the indices still to be visited.
			for (int i = panel.lstLROs.getModel().getSize() - 1; i >= 0; i--) {
				Object listItem = panel.lstLROs.getModel().getElementAt(i);
				if (listItem instanceof HYAOLAPLRO) {
					HYAOLAPLRO lro = (HYAOLAPLRO) listItem;
					if (!panel.deleteLRO(lro.getName()))
						continue;
					((DefaultListModel) panel.lstLROs.getModel())
							.removeElement(lro);
					panel.setCellLROProperties(panel.mCell);
				}
			}
			panel.enableButtons();
		}
	}

	/**
	 * An action that opens an LRO
	 * 
	 */
	static class OpenAction extends AbstractAction {

		private final HYALRODlgPanel panel;

		/**
		 * Constructor
		 * @param panel the owning panel
		 */
		public OpenAction(HYALRODlgPanel panel) {
			super(HYAResourceFactory.getBundle(
					"com.brinera.analyzer.gui.HYAResCellContentStrings")
					.getString("Open"));
			this.panel = panel;
		}

		public void actionPerformed(ActionEvent e) {

			Object singleValue = panel.lstLROs.getSelectedValue();

			if (singleValue instanceof HYAOLAPLRO) {
				HYAOLAPLRO lroObj = (HYAOLAPLRO) singleValue;
				panel.openLRO(lroObj);
			} else if (singleValue instanceof String) {
				try {
					HYAOLAPDrillThrough drill = panel.mSource
							.getDrillThroughReport(panel.tmListener,
									panel.mCell, (String) singleValue);

					// HFM sources show the drill-through data in a table dialog. Other sources
					// open it as a report, then confirm the enclosing dialog.
					if (panel.mSource.isHFM()) {
						HYAGenericAppDialog dlg = HYADialogFactory
								.MakeTableDlg(null,
										(String) singleValue, drill.getModel(),
										300, 300);
						dlg.show();
						dlg.dispose();
					} else {
						panel.mSource
								.getReport()
								.getUserSession()
								.openReport(drill);
						panel.getGenericAppDialog().onOk();
					}

				} catch (HYAException hyae) {
					HYAUtil.logException(hyae);
				}
			}

			panel.enableButtons();
		}
	}

	/**
	 * An action that adds LROs
	 * 
	 */
	static class AddAction extends AbstractAction {

		private final HYALRODlgPanel panel;

		/**
		 * Constructor
		 * @param panel the owning panel
		 */
		public AddAction(HYALRODlgPanel panel) {
			super(HYAResourceFactory.getBundle(
					"com.brinera.analyzer.gui.HYAResCellContentStrings")
					.getString("Add"));
			this.panel = panel;
		}

		public void actionPerformed(ActionEvent e) {
			HYAGenericAppDialog dlg = HYADialogFactory.MakeAddLRO(null);
			dlg.show();
			if (dlg.wasSuccessful()) {
				// The content is read before dispose, and the cast requires the add dialog's
				// content panel to be an HYAAddLROPanel.
				HYAAddLROPanel panel2 = (HYAAddLROPanel) dlg.getContentPanel();
				Object newLRO = panel2.getContent();

				if (newLRO != null)
					panel.addLRO((HYAOLAPLRO) newLRO);

				// Flags are recomputed even when no LRO came back.
				panel.setCellLROProperties(panel.mCell);
			}

			dlg.dispose();
			panel.enableButtons();

		}
	}
}
