/*
 * Edits the session's look-and-feel settings through nine checkboxes, a wallpaper button and an
 * image preview. The constructor builds the components, copies the stored values into them, then
 * saves an XML snapshot of the settings in mPreservedLNF. Every checkbox change and every accepted
 * wallpaper change marks the panel dirty. onOpen, which validateInput also calls, writes the
 * checkbox states into the settings and refreshes the snapshot. onClose on a dirty panel rebuilds
 * the settings from that snapshot and reloads the controls, which discards edits that were never
 * saved.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.gui.dialog.BackgroundImageDialog;
import com.brinera.analyzer.gui.dialog.BaseDialogPanel;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.UserProperties;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.usersettings.LookAndFeelSettings;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class UserSettingsPanel extends BaseDialogPanel implements ItemListener {

	private ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.uiLookNFeelBundle);

	JPanel newReportsPanel = new JPanel();
	JPanel showHidePanel = new JPanel();
	JPanel desktopPanel = new JPanel();

	JCheckBox infoPanelCbx = new JCheckBox();
	JCheckBox filterPanelCbx = new JCheckBox();
	JCheckBox mainToolbarTxtCbx = new JCheckBox();
	JCheckBox mainToolbarCbx = new JCheckBox();
	JCheckBox mainMenuCbx = new JCheckBox();
	JCheckBox repTabsCbx = new JCheckBox();
	JCheckBox useCubeNavCbx = new JCheckBox();
	JCheckBox mulitPageCbx = new JCheckBox();
	JCheckBox statusBarCbx = new JCheckBox();

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout5 = new GridBagLayout();

	HYApImagePanel pnlImage = new HYApImagePanel();
	JButton wallpaperBtn = new JButton();

	HYACSUserSession mUserSession;
	/**
	 * XML form of the look-and-feel settings, taken after the first load and after each save.
	 * onClose parses it back to undo unsaved edits, so it must be refreshed whenever settings are
	 * committed.
	 */
	String mPreservedLNF = null;
	UserProperties mProperties = null;
	/**
	 * These static flags are shared by every instance. When one is false, loadSettings shows its
	 * checkbox unchecked and disabled, and saveSettings leaves the matching stored setting
	 * unchanged.
	 */
	public static boolean mainToolbarEnabled = true;
	public static boolean mainMenuEnabled = true;
	public static boolean repTabsEnabled = true;
	public static boolean statusBarEnabled = true;
	public static boolean infoPanelEnabled = true;

	/**
	 * Constructor
	 */
	public UserSettingsPanel(Object session, UserProperties props) {
		super();
		setUserSession(session);
		mProperties = props;
		// The order matters: loadSettings needs the built components, and the snapshot should
		// match what was loaded. Any exception is only logged, so a failure can leave the panel
		// half built and mPreservedLNF null.
		try {
			initComponents();
			loadSettings();
			mPreservedLNF = mProperties.getSettings().getLookAndFeel().objectToXMLString();

		} catch (Exception e) {
			HYAUtil.logException(e);
		}
	}

	void initComponents() throws Exception {

		// Layout: the wallpaper area fills the centre, the display checkboxes sit at the bottom
		// and the new-report option sits at the top.
		this.setLayout(new BorderLayout());
		this.setBorder(BorderFactory.createTitledBorder(resources
					   .getString("Look_and_FeelBorderTitle")));

		newReportsPanel.setBorder(BorderFactory.createTitledBorder(resources
				   			.getString("New_ReportsBorderTitle")));
		newReportsPanel.setLayout(gridBagLayout3);

		showHidePanel.setBorder(BorderFactory.createTitledBorder(resources
								.getString("DisplayBorderTitle")));
		showHidePanel.setLayout(gridBagLayout5);
		desktopPanel.setBorder(BorderFactory.createTitledBorder(resources
							   .getString("DesktopBorderTitle")));
		desktopPanel.setLayout(gridBagLayout1);

		useCubeNavCbx.setText(resources.getString("UseCubeNavCbxText"));
		useCubeNavCbx.addItemListener(this);
		mulitPageCbx.setText(resources.getString("MultiPageCbxText"));
		mulitPageCbx.addItemListener(this);
		statusBarCbx.setText(resources.getString("StatusBarCbxText"));
		statusBarCbx.addItemListener(this);
		infoPanelCbx.setText(resources.getString("InfoPanelCbxText"));
		infoPanelCbx.addItemListener(this);
		filterPanelCbx.setText(resources.getString("FilterPanelCbxText"));
		filterPanelCbx.addItemListener(this);
		mainToolbarTxtCbx.setText(resources.getString("MainToolbarTxtCbxText"));
		mainToolbarTxtCbx.addItemListener(this);
		mainToolbarCbx.setText(resources.getString("MainToolbarCbxText"));
		mainToolbarCbx.addItemListener(this);
		mainMenuCbx.setText(resources.getString("MainMenuCbxText"));
		mainMenuCbx.addItemListener(this);
		repTabsCbx.setText(resources.getString("RepTabsCbxText"));
		repTabsCbx.addItemListener(this);

		pnlImage.setBorder(BorderFactory.createTitledBorder(""));

		wallpaperBtn.setAction(new AbstractAction(ResourceBundleLoader
				.getBundle(ResourceBundleLoader.uiLookNFeelBundle)
				.getString("Select_Wallpaper_")) {
			public void actionPerformed(ActionEvent ae) {
				// The button changes the live settings object straight away rather than waiting
				// for saveSettings. The snapshot restore in onClose is therefore what undoes a
				// wallpaper change the user does not keep.
				LookAndFeelSettings laf = mProperties.getSettings().getLookAndFeel();

				// With no wallpaper set, the dialog opens with no icon and mode 0.
				int backgroundMode = 0;
				ImageIcon icon = null;
				if (laf.getImage() != null) {
					icon = laf.getImage().getImageIcon();
					backgroundMode = laf.getImage().getBackgroundMode();
				}

				HYAGenericAppDialog dlg = DialogFactory.createBackgroundImageDialog(null, icon, backgroundMode);
				dlg.show();
				if (dlg.isSuccess()) {
					// Style 0 removes the wallpaper. Any other style with no file chosen only
					// changes the mode of the current image. A chosen file creates a new image
					// with that style and also shows it in the preview.
					if (((BackgroundImageDialog)dlg.getContent()).getSelectedStyle() != 0) {
						if (((BackgroundImageDialog)dlg.getContent()).getFile() == null) {
							laf.setImageMode(((BackgroundImageDialog)dlg.getContent()).getSelectedStyle());
							pnlImage.setBackgroundMode(laf.getImage().getBackgroundMode());
						} else {
							HYApImage image = new HYApImage();
							image.setFile(((BackgroundImageDialog)dlg.getContent()).getFile());
							image.setBackgroundMode(((BackgroundImageDialog)dlg.getContent()).getSelectedStyle());
							laf.setImage(image);
							pnlImage.setFile(((BackgroundImageDialog)dlg.getContent()).getFile());
							pnlImage.setBackgroundMode(laf.getImage().getBackgroundMode());
						}
					}	else {
						laf.setImage(null);
						pnlImage.setBackgroundMode(0);
					}
					// Only an accepted dialog marks the panel dirty. The dialog is disposed in
					// either case.
					setDirty(true);
				}
				dlg.dispose();
			}
		});

		this.add(desktopPanel, BorderLayout.CENTER);
		desktopPanel.add(wallpaperBtn, new GridBagConstraints(
				0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.NONE, new Insets(5, 5, 100, 40), 0, 0));
		// This panel has weight 1.0 in both directions, so it takes the spare space. Its internal
		// padding of 250 by 170 keeps the preview at a usable size.
		desktopPanel.add(pnlImage, new GridBagConstraints(
				1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 20, 5, 5), 250, 170));

		this.add(showHidePanel, BorderLayout.SOUTH);
		// Each checkbox has its own ipadx, which widens it so the column lines up; the values
		// differ because the label texts differ in length.
		showHidePanel.add(repTabsCbx, new GridBagConstraints(0, 0,
				1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 271, 0));
		showHidePanel.add(mainMenuCbx, new GridBagConstraints(0, 1, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 280, 0));
		showHidePanel.add(mainToolbarCbx, new GridBagConstraints(0, 2,
				1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 268, 0));
		showHidePanel.add(mainToolbarTxtCbx, new GridBagConstraints(0,
				3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 205, 0));
		showHidePanel.add(filterPanelCbx, new GridBagConstraints(0, 4,
				1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 277, 0));
		showHidePanel.add(infoPanelCbx, new GridBagConstraints(0, 5, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 284, 0));
		showHidePanel.add(statusBarCbx, new GridBagConstraints(0, 6, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 282, 0));
		showHidePanel.add(mulitPageCbx, new GridBagConstraints(0, 7, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 13, 5), 217, 0));

		this.add(newReportsPanel, BorderLayout.NORTH);
		newReportsPanel.add(useCubeNavCbx, new GridBagConstraints(0, 0,
				1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(9, 0, 4, 23), 200, 0));

		// component names

		newReportsPanel.setName("name_newReportsPanel");
		showHidePanel.setName("name_showHidePanel");
		desktopPanel.setName("name_desktopPanel");
		infoPanelCbx.setName("name_infoPanelCbx");
		filterPanelCbx.setName("name_filterPanelCbx");
		mainToolbarTxtCbx.setName("name_mainToolbarTxtCbx");
		mainToolbarCbx.setName("name_mainToolbarCbx");
		mainMenuCbx.setName("name_mainMenuCbx");
		repTabsCbx.setName("name_repTabsCbx");
		useCubeNavCbx.setName("name_useCubeNavCbx");
		mulitPageCbx.setName("name_mulitPageCbx");
		statusBarCbx.setName("name_statusBarCbx");
		pnlImage.setName("name_pnlImage");
		wallpaperBtn.setName("name_wallpaperBtn");

	}

	/**
	 * Associate properties to the dialog
	 */	
	public void loadSettings() {
		LookAndFeelSettings laf = mProperties.getSettings().getLookAndFeel();
		useCubeNavCbx.setSelected(laf.getUseCubeNavOnNew());

		if (laf.hasWallpaper()) {
			pnlImage.setImage(laf.getImage().getImageIcon());
			pnlImage.setBackgroundMode(laf.getImage().getBackgroundMode());
		}	else {
			pnlImage.setBackgroundMode(0);
		}

		// A box is checked only if the setting and its static flag are both true. For example,
		// report tabs stored as true with repTabsEnabled false gives an unchecked, disabled box.
		// The last three options have no flag and always follow the stored value.
		repTabsCbx.setSelected(laf.getReportTabs() && repTabsEnabled);
		repTabsCbx.setEnabled(repTabsEnabled);
		mainMenuCbx.setSelected(laf.getMainMenu() && mainMenuEnabled);
		mainMenuCbx.setEnabled(mainMenuEnabled);
		mainToolbarCbx.setSelected(laf.getMainToolbar() && mainToolbarEnabled);
		mainToolbarCbx.setEnabled(mainToolbarEnabled);
		statusBarCbx.setSelected(laf.getStatusBar() && statusBarEnabled);
		statusBarCbx.setEnabled(statusBarEnabled);
		infoPanelCbx.setSelected(laf.getInfoPanel() && infoPanelEnabled);
		infoPanelCbx.setEnabled(infoPanelEnabled);
		mainToolbarTxtCbx.setSelected(laf.getMainToolbarTextLabels());
		filterPanelCbx.setSelected(laf.getFilterPanel());
		mulitPageCbx.setSelected(laf.getMultiPageDropDown());

		// This must come last: each setSelected that changes a checkbox fires itemStateChanged,
		// which would otherwise leave a freshly loaded panel marked dirty.
		setDirty(false);
	}

	/**
	 * Writes the checkbox states back to the look and feel settings
	 */
	public void saveSettings() {
		LookAndFeelSettings laf = mProperties.getSettings().getLookAndFeel();
		laf.setUseCubeNavOnNew(useCubeNavCbx.isSelected());

		// Disabled boxes are skipped, so a locked option keeps its stored value instead of being
		// overwritten by the forced unchecked state.
		if (repTabsCbx.isEnabled()) {
			laf.setReportTabs(repTabsCbx.isSelected());
		}
		if (mainMenuCbx.isEnabled()) {
			laf.setMainMenu(mainMenuCbx.isSelected());
		}
		if (mainToolbarCbx.isEnabled()) {
			laf.setMainToolbar(mainToolbarCbx.isSelected());
		}
		laf.setFilterPanel(filterPanelCbx.isSelected());
		if (infoPanelCbx.isEnabled()) {
			laf.setInfoPanel(infoPanelCbx.isSelected());
		}
		if (statusBarCbx.isEnabled()) {
			laf.setStatusBar(statusBarCbx.isSelected());
		}
		laf.setMultiPageDropDown(mulitPageCbx.isSelected());

		laf.setMainToolbarTextLabels(mainToolbarTxtCbx.isSelected());
		// Once the checkbox states have been written into the settings object, the panel is no
		// longer dirty.
		setDirty(false);
	}

	/**
	 * Returns the HYACSUserSession that was being used
	 */
	public Object getResult() {
		// The result is the session passed in at construction, not the edited settings; the
		// settings are changed in place on mProperties.
		return mUserSession;
	}

	/**
	 * Provide the session this dialog should use
	 */
	public void setUserSession(Object session) {
		// Any non-HYACSUserSession argument throws ClassCastException. Null is accepted.
		mUserSession = (HYACSUserSession) session;
	}

	/**
	 * Marks dialog as dirty
	 */
	public void itemStateChanged(ItemEvent e) {
		setDirty(true);
	}

	/**
	 * Call the onOpen method
	 */
	public boolean validateInput() {
		// A dirty panel is saved through onOpen, and saveSettings clears the dirty flag. So after
		// a save this returns true, and a clean panel also returns true.
		if (isDirty()) {
			onOpen();
		}
		return !isDirty();
	}

	/**
	 * Saves the current settings
	 */
	public void onOpen() {
		// Despite its name, this commits the edits. Refreshing the snapshot makes the saved state
		// the one onClose would roll back to.
		if (isDirty()) {
			saveSettings();
			mPreservedLNF = mProperties.getSettings().getLookAndFeel().objectToXMLString();
		}
	}

	/**
	 * Restores the preserved settings
	 */
	public void onClose() {
		if (isDirty()) {
			// The snapshot is parsed into a new object, which replaces the session's settings only
			// if parsing succeeds. loadSettings runs either way, resetting the checkboxes to the
			// current settings and clearing the dirty flag.
			LookAndFeelSettings laf = new LookAndFeelSettings();
			boolean b = laf.objectFromXML(mPreservedLNF);
			if (b) {
				mProperties.getSettings().setLookAndFeel(laf);
			}
			loadSettings();
		}
	}
}
