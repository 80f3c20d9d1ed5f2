/*
 * Edits the properties of one report group in an administrator panel with four tabs: general
 * settings (name, show-on-desktop flag and desktop image), users, user groups and the reports in
 * the group. Tabs are filled lazily: setTarget clears the per-tab populated flags and fills only
 * the selected tab, and populateTab and isTabPopulated route each tab index to its own loader or
 * to a HYAMultiListPanel. The Select and Clear image actions record image edits in mImageDirty and
 * mNewImageFile. isGeneralInfoDirty and updateTarget read those fields to write the name, flag and
 * image-bearing XML properties back to the target. A right-click menu on the reports list removes
 * the selected reports from the target directly.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAAdminObject;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportGrp;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 *<b>Summary:</b> This panel is used to display the properties of a report group.
 */
public class HYAReportGroupPropsPanel extends HYAAdminPropertiesPanel
{
	/**
	 * Bundle supplying every visible text in this panel, including the tab titles and the error
	 * and menu texts.
	 */
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.administrator.HYAResReportGroupPropsPanel");
	//..Tab indexes.
	public static final int GENERAL					= 0;
	/**
	 * These indexes follow the order in which jbInit adds the tabs, so
	 * mTabbedPane.getSelectedIndex() can be passed straight to populateTab.
	 */
	public static final int USERS					= 1;
	public static final int USER_GROUPS 			= 2;
	public static final int REPORTS					= 3;

	JPanel mGeneralPanel			= new JPanel();
	JPanel mReportsPanel			= new JPanel();
	JScrollPane mReportsScrollPane	= new JScrollPane();
	/**
	 * Holds the HYAReposReport objects taken from the target, and ActionDeleteReport casts the
	 * selected values back to that type.
	 */
	DefaultListModel mReportsListModel 	= new DefaultListModel();
	JList mReportsList 				= new JList(mReportsListModel);

	/**
	 * Class.forName runs only while the static cache is null, so later panels reuse the loaded
	 * class; loadClass turns a missing class into NoClassDefFoundError.
	 */
	HYAMultiListPanel mUsersPanel	 = new HYAMultiListPanel(null, userClass == null ? (userClass = loadClass("com.brinera.analyzer.usersession_base.HYAUser")) : userClass);		
	HYAMultiListPanel mUserGroupsPanel = new HYAMultiListPanel(null, userGroupClass == null ? (userGroupClass = loadClass("com.brinera.analyzer.usersession_base.HYAUserGroup")) : userGroupClass);		

	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	/**
	 * The code uses background mode 0 with no image, 1 for an image read from the stored
	 * properties and 4 for a newly picked file.
	 */
	HYApImagePanel mImagePanel			= new HYApImagePanel();
	JCheckBox mDesktopChkBox		= new JCheckBox();
	JLabel mNameLbl					= new JLabel();
	JTextField mNameTxtFld			= new HYATextField(80);
	JPanel mDesktopPanel			= new JPanel();
	JButton mSelectBtn				= new JButton();
	JButton mClearBtn				= new JButton();
	TitledBorder titledBorder1;

	/**
	 * Becomes true once Select or Clear is used, and is reset by setTarget, clearTabs and apply
	 * once the target is clean.
	 */
	boolean mImageDirty;
	boolean mGeneralInfoPopulated;
	boolean mReportsPopulated;

	/**
	 * The picked image file; null together with mImageDirty true means the image was cleared.
	 */
	File mNewImageFile;

	/**
	 *Loads a class given its name.
	 *@param className String class name
	 *@return the class
	 *@exception NoClassDefFoundError  if the class can not be located
	 */
	static Class loadClass(String className)
	{ 
		// A class that cannot be found is reported as NoClassDefFoundError, so the field
		// initializers that call this need no checked-exception handling.
		try { return Class.forName(className); }
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


	static Class userClass;
	static Class userGroupClass;

	/**
	 *Default Constructor.
	 */
	public HYAReportGroupPropsPanel()
	{
		this(null);
	}



	/**
	 *Constructor.
	 */
	public HYAReportGroupPropsPanel(HYAReportGrp target)
	{
		this(target, GENERAL);
	}



	/**
	 *Constructor.  Initializes and places the panel on the tab specified 
	 * by the startPanel parameter.
	 *@param target HYAReportGrp
	 *@param startPanel int
	 */
	public HYAReportGroupPropsPanel(HYAReportGrp target, int startPanel)
	{
		init(target, startPanel);
		// The popup appears only on a right-button press while at least one report is selected.
		mReportsList.addMouseListener(new MouseAdapter()
	                  {
					            public void mousePressed(MouseEvent me)
					            {
						               if (mReportsList.getSelectedValues() != null)
						               {
							                  Object[] items = mReportsList.getSelectedValues();
							                  // AWT reports the right mouse button through
							                  // isMetaDown.
							                  if (items.length > 0 && me.isMetaDown())
							                  {
								                     HYAPopupMenu menu =  new HYAPopupMenu();
								                     menu.setName("name_popupMenu");
								                     menu.add(new ActionDeleteReport(HYAReportGroupPropsPanel.this));
								                     menu.show((Component)me.getSource(), me.getX(), me.getY());
							                  }
						               }
					            }
	                  });
	}



	/**
	 * Checks whether a tab is populated.  The following possible
	 * input values are:
	 * <li> GENERAL = General Information
	 * <li> USERS = Users
	 * <li> USER_GROUPS = User Groups
	 * <li> REPORTS = Reports
	 *
	 * @param whichOne Which panel to check
	 * @return boolean
	 */
	protected boolean isTabPopulated(int whichOne)
	{
		// whichOne must be one of the four tab indexes, because the default branch calls into the
		// panel that getMultiListPanel returns.
		boolean populated = false;
		switch (whichOne)
		{
			case GENERAL:
				populated = mGeneralInfoPopulated;
				break;
			case REPORTS:
				populated = mReportsPopulated; 
				break;
			default:
				populated = getMultiListPanel(whichOne).isPopulated();
		}
		return(populated);
	}



	/**
	 *Populates the general information panel.
	 */
	protected void populateGeneralInfo() throws HYAException
	{
		// With no target the fields are blanked, and the tab still counts as populated.
		if (mTarget != null)
		{
			HYAReportGrp target = ((HYAReportGrp)mTarget);
			mNameTxtFld.setText(target.getName());
			mDesktopChkBox.setSelected(target.getShowOnDesktop());
			HYAReportGroup rptGroup = new HYAReportGroup();
			// If the properties XML fails to parse, the exception is ignored and rptGroup stays as
			// constructed.
			try
			{
				String xml = target.getProperties();
				if (xml != null)
					rptGroup.objectFromXML(xml);
			}
			catch (Exception e) { }
			ImageIcon imageIcon = rptGroup.getDesktopImage();
			// Images taller than 125 or wider than 150 are scaled to width 125, and the -1 height
			// keeps the aspect ratio; a 300x200 icon becomes 125 wide and about 83 tall.
			if (imageIcon != null && 
				(imageIcon.getIconHeight() > 125 || imageIcon.getIconWidth() > 150))
			{
				//..Shrink image.
				java.awt.Image image = imageIcon.getImage().getScaledInstance(125, -1, Image.SCALE_SMOOTH);
				imageIcon = new ImageIcon(image);
			}
			if (imageIcon != null)
			{
				mImagePanel.setBackgroundMode(1);
				mImagePanel.setImageIcon(imageIcon);
			}
			else
				mImagePanel.setBackgroundMode(0);
		}
		else
		{
			mNameTxtFld.setText("");
			mDesktopChkBox.setSelected(false);
			mImagePanel.setBackgroundMode(0);
		}
		mGeneralInfoPopulated = true;
	}



	/**
	 * Populates the reports panel.
	 * @throws HYAException
	 */
	protected void populateReports() throws HYAException
	{
		// Clearing first keeps repeated calls from duplicating entries; with a null target the tab
		// stays marked unpopulated.
		mReportsListModel.clear();
		if (mTarget != null)
		{
			HYAReposReport [] reports = ((HYAReportGrp)mTarget).getReports();
			for (int i = 0; i < reports.length; i++)
				mReportsListModel.addElement(reports[i]);
			mReportsPopulated = true;
		}
	}



	/**
	 * Initializes components.
	 * @exception Exception
	 */
	protected void jbInit() throws Exception
	{
		// mTabbedPane, used at the end of this method, is inherited from the superclass.
		super.jbInit();
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("DesktopImage"));

		mImagePanel.setBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)));
		mImagePanel.setMaximumSize(new Dimension(130, 125));
		mImagePanel.setMinimumSize(new Dimension(130, 125));
		mImagePanel.setPreferredSize(new Dimension(130, 125));
		mDesktopPanel.setLayout(gridBagLayout2);
		mDesktopPanel.setBorder(titledBorder1);
		mSelectBtn.setText(res.getString("Select"));
		// setAction replaces the button text with the action's name, which comes from the same
		// bundle key as the text set just above.
		mSelectBtn.setAction(new SelectImageAction(this));
		mClearBtn.setText(res.getString("Clear"));
		mClearBtn.setAction(new ClearImageAction(this));
		// The image takes two rows in column 0, with Select in row 0 and Clear in row 1 beside it.
		mDesktopPanel.add(mImagePanel,  
			new GridBagConstraints(0, 0, 1, 2, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		mDesktopPanel.add(mSelectBtn,  
			new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 15, 5, 0), 0, 5));
		mDesktopPanel.add(mClearBtn, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
			,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 15, 0, 0), 0, 5));
		mNameLbl.setText(res.getString("Name"));
		mNameTxtFld.setMinimumSize(new Dimension(250, 21));
		mNameTxtFld.setPreferredSize(new Dimension(250, 21));
		mGeneralPanel.setLayout(gridBagLayout1);
		mDesktopChkBox.setText(res.getString("ShowOnDesktop"));
		mGeneralPanel.add(mNameLbl,  
			new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		mGeneralPanel.add(mNameTxtFld,  
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
		mGeneralPanel.add(mDesktopChkBox,  
			new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		mGeneralPanel.add(mDesktopPanel,  
			new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		mReportsPanel.setLayout(gridBagLayout3);
		mReportsScrollPane.setViewportView(mReportsList);
		mReportsPanel.add(new JLabel(res.getString("ReportsInGroup"))
			, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST
			, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		// Empty panels in columns 0 and 2 have the same weights as the scroll pane, so the list
		// sits centred at about a third of the width.
		mReportsPanel.add(new JPanel()
			, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER
			, GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 5));
		mReportsPanel.add(mReportsScrollPane
			, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER
			, GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 5));
		mReportsPanel.add(new JPanel()
			, new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER
			, GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 5));
		// Moves keyboard focus from the Clear button back to the name field.
		mClearBtn.setNextFocusableComponent(mNameTxtFld);
		// The order of these adds fixes the GENERAL, USERS, USER_GROUPS and REPORTS indexes.
		mTabbedPane.add(mGeneralPanel, res.getString("General"));
		mTabbedPane.add(mUsersPanel, res.getString("Users"));
		mTabbedPane.add(mUserGroupsPanel, res.getString("UserGroups"));
		mTabbedPane.add(mReportsPanel, res.getString("Reports"));

		mGeneralPanel.setName("name_mGeneralPanel");
		mReportsPanel.setName("name_mReportsPanel");
		mReportsScrollPane.setName("name_mReportsScrollPane");
		mUsersPanel.setName("name_mUsersPanel");
		mUserGroupsPanel.setName("name_mUserGroupsPanel");
		mImagePanel.setName("name_mImagePanel");
		mDesktopChkBox.setName("name_mDesktopChkBox");
		mNameLbl.setName("name_mNameLbl");
		mNameTxtFld.setName("name_mNameTxtFld");
		mDesktopPanel.setName("name_mDesktopPanel");
		mSelectBtn.setName("name_mSelectBtn");
		mClearBtn.setName("name_mClearBtn");
	}



	/**
	 *Returns a HYAMultiListPanel based on a tab index.
	 */
	protected HYAMultiListPanel getMultiListPanel(int which)
	{
		// Returns null for GENERAL and REPORTS, which have no multi-list panel.
		HYAMultiListPanel panel = null;
		switch(which)
		{
			case USERS:			panel = mUsersPanel;			break;
			case USER_GROUPS:	panel = mUserGroupsPanel;	break;
			default:				panel = null;					break;
		}
		return(panel);
	}



	/**
	 *Populates a panel.
	 *@param index int
	 * <li>GENERAL = General Information
	 * <li>USERS = Users
	 * <li>USER_GROUPS = User Groups
	 * <li>REPORTS = Reports
	 */
	public void populateTab(int index) throws HYAException
	{
		if (index == GENERAL)
			populateGeneralInfo();
		else if (index == REPORTS)
			populateReports();
		else
		{
			HYAMultiListPanel multiListPanel = getMultiListPanel(index);
			multiListPanel.populateChildren();
		}
	}



	/**
	 *Sets the target item of the panel.
	 *@param target HYAAdminObject
	 */
	public void setTarget(HYAAdminObject target) throws HYAException
	{
		// Only a HYAReportGrp or null is accepted; any other admin object raises
		// ClassCastException before any state changes.
		if (target != null && !(target instanceof HYAReportGrp))
			throw(new ClassCastException());
		super.setTarget(target);
		// Undo is offered only for a target that already exists.
		mUndoBtn.setVisible(target != null && target.exists());
		mUsersPanel.setTarget(target);
		mUserGroupsPanel.setTarget(target);
		//..Tabs are populated upon request.
		mGeneralInfoPopulated = false;
		// Clearing these flags makes each tab reload from the new target the next time it is
		// requested.
		mReportsPopulated = false;
		mImageDirty = false;
		mNewImageFile = null;
		// Only the tab now on screen is loaded; the rest wait for populateTab.
		if (target != null)
			populateTab(mTabbedPane.getSelectedIndex());
	}



	/**
	 *Check to see if General Information in the GUI differ from that in the
	 * repository.
	 */
	protected boolean isGeneralInfoDirty() throws HYAException
	{
		boolean dirty = false;
		HYAReportGrp target = ((HYAReportGrp)mTarget);
		if (target != null)
		{
			boolean nameChanged = false;
			// A stored name that starts with whitespace is compared with the raw field text, and
			// any other name with the trimmed text. With a stored name of "Sales", a field holding
			// "Sales  " counts as unchanged; with " Sales" stored, an untouched field stays
			// unchanged, whereas trimming would report a change.
			if (target.getName().length() > 0 && Character.isWhitespace(target.getName().charAt(0)))
				nameChanged = !mNameTxtFld.getText().equals(target.getName());
			else
				nameChanged = !mNameTxtFld.getText().trim().equals(target.getName());
					
			// Nothing counts as dirty until the general tab has been populated, and a target that
			// does not exist yet is always dirty.
			dirty = mGeneralInfoPopulated && (!mTarget.exists() ||
				nameChanged ||	mDesktopChkBox.isSelected() != target.getShowOnDesktop()
				|| mImageDirty);
		}
		return(dirty);
	}



	/**
	 *Updates the target.
	 */
	protected boolean updateTarget()
	{

		boolean success = true;
		try
		{
			if (isGeneralInfoDirty())
			{
				// A blank or whitespace-only name shows an error and returns false without
				// touching the target.
				if (mNameTxtFld.getText().trim().length() == 0)
				{
					HYADialogFactory.showErrorDialog(null, this,
						res.getString("SpecifyNameErrorMsg"), "");
					success = false;
				}
				else
				{
					boolean nameChanged = false;
					HYAReportGrp target = ((HYAReportGrp)mTarget);
					if (target.getName().length() > 0 &&
						 Character.isWhitespace(target.getName().charAt(0)))
						nameChanged = !mNameTxtFld.getText().equals(target.getName());
					else
						nameChanged = !mNameTxtFld.getText().trim().equals(target.getName());
					// The name is stored trimmed, even though the comparison above may have used
					// the raw text.
					if (nameChanged)
						target.setName(mNameTxtFld.getText().trim());
					target.setShowOnDesktop(mDesktopChkBox.isSelected());
					// The stored XML is parsed again so that its other settings survive; then the
					// flag and name are overwritten and the ID is set to 0 before it is written
					// back.
					HYAReportGroup rptGroup = new HYAReportGroup();
					try
					{
						String xml = target.getProperties();
						if (xml != null)
							rptGroup.objectFromXML(xml);
					}
					catch (Exception e) { }
					rptGroup.setShowOnDesktop(mDesktopChkBox.isSelected());
					rptGroup.setName(mNameTxtFld.getText());
					rptGroup.setID(0);
					ImageIcon imageIcon = rptGroup.getDesktopImage();

					// With the image unchanged but present, the XML is rewritten for the new name
					// and flag. A changed image is rebuilt from the picked file, or removed when
					// the file is null. With the image unchanged and absent, the properties are
					// left as they were.
					if (mImageDirty == false &&
						 imageIcon != null) //..Only desktop flag and name changed in object
					{
						target.setProperties(rptGroup.objectToXMLString());
					 }
					else if (mImageDirty)
					{
						if (mNewImageFile != null)
						{
							rptGroup.setImage(new HYApImage());
							rptGroup.getImage().setImageIcon(mNewImageFile);
							rptGroup.getImage().setBackgroundMode(1);
							rptGroup.setImageString(rptGroup.getImage().getImageIconString());
						}
						else
						{
							rptGroup.setImage(null);
							rptGroup.setImageString(null);
						}
						target.setProperties(rptGroup.objectToXMLString());
					}
				}
			}
		}
		catch (HYAException e)
		{
			success = false;
		}
		return(success);
	}


	/**
	 * Applies any changes made in the GUI.
	 */
	public void apply()
	{
		// Resets mImageDirty only when the target reports itself clean after the superclass apply.
		super.apply();

		/*
			If no error occurred in super.apply(), then the target of the panel
			might possibly be marked clean. If it is marked clean then there is
			no need for the panel to mark itself dirty since it does not have
			data to save since the last apply operation. If the target is dirty
			then there are still panel changes to save.
		*/
		if (!mTarget.isDirty())
		{
			mImageDirty = false;
		}
	}



	/**
	 * Clears all the containers in the list.
	 */
	public void clearTabs()
	{
		// Resets every tab and field and drops any pending image edit, so the next populate starts
		// fresh.
		mGeneralInfoPopulated = false;
		mUsersPanel.clear();
		mUserGroupsPanel.clear();
		mReportsListModel.clear();
		mNameTxtFld.setText("");
		mDesktopChkBox.setSelected(false);
		mImagePanel.setBackgroundMode(0);
		mNewImageFile = null;
		mImageDirty = false;
		mReportsPopulated = false;
	}



	////////////////////////////////////////////////////////////////////////////
	//	ACTION CLASSES
	////////////////////////////////////////////////////////////////////////////

	/**
	 *<b>Summary:</b> Action for selecting an image file for the desktop of the report group.
	 */
	public static class SelectImageAction extends AbstractAction
	{
		private final HYAReportGroupPropsPanel panel;

		public SelectImageAction(HYAReportGroupPropsPanel panel)
		{
			super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.administrator.HYAResReportGroupPropsPanel").getString("Select"));
			this.panel = panel;
		}

		public void actionPerformed(ActionEvent e)
		{
			JFileChooser fileChooser = new JFileChooser();
			// Opens the dialog one directory up from the chooser's default directory.
			fileChooser.changeToParentDirectory();
			boolean imageSelected = fileChooser.showOpenDialog(panel) == JFileChooser.APPROVE_OPTION;
			if (imageSelected)
			{
				try
				{
					// mImageDirty and mNewImageFile are set only after the image loads, so a
					// failed load is logged and leaves the pending image state unchanged.
					panel.mImagePanel.setImageIcon(fileChooser.getSelectedFile(), true);
					panel.mImagePanel.setBackgroundMode(4);
					panel.mImageDirty = true;
					panel.mNewImageFile = fileChooser.getSelectedFile();
				}
				catch (Exception ie)
				{
					HYAUtil.logException(ie);
				}
			}
		}
	}



	/**
	 *<b>Summary:</b> Action for clearing the image of the desktop of the report group.
	 */
	public static class ClearImageAction extends AbstractAction
	{
		private final HYAReportGroupPropsPanel panel;

		public ClearImageAction(HYAReportGroupPropsPanel panel)
		{
			super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.administrator.HYAResReportGroupPropsPanel").getString("Clear"));
			this.panel = panel;
		}

		public void actionPerformed(ActionEvent e)
		{
			// Marking the panel dirty with a null file makes updateTarget remove the image from
			// the properties.
			panel.mImagePanel.setBackgroundMode(0);
			panel.mNewImageFile = null;
			panel.mImageDirty = true;
		}
	}



	/**
	 *<b>Summary:</b> Action for removing the selected reports from a report group.
	 */
	public static class ActionDeleteReport extends AbstractAction
	{
		private final HYAReportGroupPropsPanel panel;

		public ActionDeleteReport(HYAReportGroupPropsPanel panel)
		{
			super();
			this.panel = panel;
			// The menu text comes from the panel's bundle under the key Delete_ReportsText.
			putValue(AbstractAction.NAME, panel.res.getString("Delete_ReportsText"));
		}

		public void actionPerformed(ActionEvent e)
		{
			try
			{
				// Each report is removed from the target and then from the list. If removeReport
				// throws, the loop stops, earlier removals stay in effect, and the message is
				// logged and shown.
				Object [] reports = panel.mReportsList.getSelectedValues();
				HYAReportGrp target = ((HYAReportGrp)panel.mTarget);
				for (int i = 0; i < reports.length; i++)
				{
					HYAReposReport report = (HYAReposReport)reports[i];
					target.removeReport(report);
					panel.mReportsListModel.removeElement(report);
				}
			}
			catch (HYAException e1)
			{
				HYAUtil.logException(e1);
				HYADialogFactory.showErrorDialog(null, panel, e1.getMessage(), "");
			}
		}
	}

}
