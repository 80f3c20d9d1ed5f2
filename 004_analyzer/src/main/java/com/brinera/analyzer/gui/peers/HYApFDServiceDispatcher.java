/*
 * Runs a form-designer button that, depending on its action command string, is either bound to one
 * of the AnalyzerClient applet's shared Action objects or handled here in actionPerformed. Its
 * settings, from command and caption to font, alignments, drill target, data source and dimension
 * names, live on an HYAmFDServiceDispatcher manager made in the constructor. Most accessors here
 * just forward to that manager through a cast to IHYAFDServiceDispatcher. loadService copies the
 * manager's settings onto the button and rebinds it through updateAction. editComponent runs the
 * designer dialog, writes the button's state back to the manager and then calls loadService.
 * Clicks outside design mode pass a busy flag, so a dispatch that is still running is not entered
 * again.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.formdesigner.DesignerPeer;
import com.brinera.analyzer.gui.ComponentEditor;
import com.brinera.analyzer.gui.ViewContainerPanel;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.managers.HYAmComponent;
import com.brinera.analyzer.gui.managers.HYAmFDServiceDispatcher;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.IHYAFDServiceDispatcher;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.DrillLinkValue;
import com.brinera.analyzer.usersession_base.ReportDescriptor;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.SelectableListModel;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class HYApFDServiceDispatcher extends HYApImagePanel implements IHYAGUIPeer, IHYAFDServiceDispatcher, DesignerPeer, ComponentEditor, IHYATransmitListener, ActionListener, MouseListener
{
	//include a resource bundle
	private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.fdServiceDispatcherBundle);

	/**
	 * The panel's single child, filling the centre of the BorderLayout; its action command decides
	 * both which Action updateAction binds and which branch actionPerformed takes.
	 */
	private JButton serviceButton = new JButton();
	/**
	 * Receives a copy of the display name in setServiceDisplayName; the button's own caption is
	 * set separately in loadService.
	 */
	private transient JTextArea displayNameArea = new JTextArea(2,80);

	// guards against re-entrant dispatching of button actions
	private transient boolean busy = false;

	/**
	 * Builds and registers the default manager first, so the forwarding accessors work as soon as
	 * construction ends. The button gets no border and no filled content area, so the panel's own
	 * painting shows around and behind it; the mouse listener on the button drives the hand
	 * cursor.
	 */
	public HYApFDServiceDispatcher()
	{
		super();
		createGUIManager();
		this.setLayout(new BorderLayout());
		this.add(serviceButton, BorderLayout.CENTER);
		serviceButton.setBorder(null);
		this.getServiceButton().addMouseListener(this);
		this.getServiceButton().setContentAreaFilled(false);
	}

	/**
	 * The cursor is set on the panel, not the button; a button with no cursor of its own shows its
	 * parent's, so the hand appears while the pointer is over it.
	 */
	public void mouseEntered(MouseEvent e) {
		this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	public void mouseExited(MouseEvent e) {
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Press, click and release need no handling; clicks reach the dispatcher through the button's
	 * ActionListener or its bound Action instead.
	 */
	public void mousePressed(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * this() has already created and registered a default manager; setGUIManager then swaps in the
	 * given one and detaches the default from property change events.
	 */
	public HYApFDServiceDispatcher( IHYAGUIManager manager )
	{
		this();
		setGUIManager( manager );
	}
	/**
	 * Moves the property change hook from the old manager to the new one and registers this peer
	 * with it. The new manager must not be null, since PeerRegister is called on it; removing a
	 * null listener is a no-op in Swing, so an unset old manager does no harm.
	 */
	public void setGUIManager( IHYAGUIManager mGUIManager )
	{
		this.removePropertyChangeListener( this.mGUIManager );
		this.mGUIManager = mGUIManager;
		mGUIManager.PeerRegister(this);
		this.addPropertyChangeListener( this.mGUIManager );
	}
	public IHYAGUIManager getGUIManager()
	{
		return this.mGUIManager;
	}

	/**
	 * Makes a fresh manager bound to this peer and, when the panel already sits inside an
	 * HYApJComponent that has a manager, adds it as that manager's child before installing it.
	 * Called from the constructor, getParent() is still null, so the child link is made only if
	 * this runs again after the panel has been added to such a container.
	 */
	public IHYAGUIManager createGUIManager()
	{
		HYAmFDServiceDispatcher manager = new HYAmFDServiceDispatcher( this );
		Container parent = getParent();
		if (parent != null && parent instanceof HYApJComponent)
		{
			IHYAGUIManager peerManager = ((HYApJComponent)parent).getGUIManager();
			if (peerManager != null)
			{
				((HYAmJComponent)peerManager).addChildManager((HYAmComponent)manager);
			}
		}
		setGUIManager( manager );

		return manager;
	}
	/**
	 * Returns true and marks the peer busy only when it was idle; a second call before release
	 * returns false. Every true result must be matched by release, as actionPerformed does in its
	 * early return and in its finally block.
	 */
	public boolean tryEnter()
	{
		if (busy)
			return false;
		busy = true;
		return true;
	}
	public void release()
	{
		busy = false;
	}
	/**
	 * Walks up the parent chain starting at the direct parent and returns the first
	 * ViewContainerPanel ancestor; the dimension browser and calc script branches read the session
	 * from it.
	 */
	public ViewContainerPanel getParentScreen()
	{
		Component comp = this.getParent();
		while(!(comp instanceof ViewContainerPanel) && !(comp instanceof ViewContainerPanel))
		{
			comp = comp.getParent();
		}
		return (ViewContainerPanel) comp;
	}
	/**
	 * The drill link value is held by the manager and is changed in place when editComponent and
	 * actionPerformed resolve group and report ids.
	 */
	public com.brinera.analyzer.usersession_base.DrillLinkValue getReportInfo()
	{
		return ((IHYAFDServiceDispatcher)mGUIManager).getReportInfo();
	}

	/**
	 * Sets the drill information of this dispatcher
	 *
	 * @param value
	 */
	public void setProperty(DrillLinkValue value)
	{
		((IHYAFDServiceDispatcher)mGUIManager).setProperty(value);
	}

	/**
	 * Sets the session for this client
	 *
	 * @param report
	 */
	public void setSession(HYACSReport report)
	{
		((IHYAFDServiceDispatcher)mGUIManager).setSession(report);
	}

	/**
	 * Returns the current session
	 */
	public HYACSReport getSession()
	{
		return ((IHYAFDServiceDispatcher)mGUIManager).getSession();
	}

	/**
	 * Holds a SwingConstants value such as LEFT, CENTER or RIGHT on the manager; the button picks
	 * it up in loadService, or straight away when chosen from the design menu.
	 */
	public void setServiceButtonHorizontalAlignment(int horizontalAlignment)
	{
		((IHYAFDServiceDispatcher)mGUIManager).setServiceButtonHorizontalAlignment(horizontalAlignment);
	}

	public int getServiceButtonHorizontalAlignment()
	{
		return ((IHYAFDServiceDispatcher)mGUIManager).getServiceButtonHorizontalAlignment();
	}
	/**
	 * Same as the horizontal setting, with TOP, CENTER or BOTTOM as values.
	 */
	public void setServiceButtonVerticalAlignment(int verticalAlignment)
	{
		((IHYAFDServiceDispatcher)mGUIManager).setServiceButtonVerticalAlignment(verticalAlignment);
	}

	public int getServiceButtonVerticalAlignment()
	{
		return ((IHYAFDServiceDispatcher)mGUIManager).getServiceButtonVerticalAlignment();
	}

	/**
	 * true means the text sits on the leading side of the icon; loadService turns it into
	 * SwingConstants.LEADING, and false into TRAILING.
	 */
	public void setServiceButtonTextLeading(boolean textPosition)
	{
		((IHYAFDServiceDispatcher)mGUIManager).setServiceButtonTextLeading(textPosition);
	}

	public boolean isServiceButtonTextLeading()
	{
		return ((IHYAFDServiceDispatcher)mGUIManager).isServiceButtonTextLeading();
	}

	/**
	 * Returns the analyzerClient for the current session
	 *
	 * @return the client applet if it is an AnalyzerClient, otherwise null
	 */
	public AnalyzerClient getAnalyzerClient()
	{
		try
		{
			// The chain from session to context to applet can fail at any step; any exception is
			// logged and null is returned, as it also is when the applet is not an AnalyzerClient.
			JApplet applet = this.getSession().getSessionContext().getApplet();
			if (applet instanceof AnalyzerClient)
			{
				return (AnalyzerClient)applet;
			}
		}
		catch(Exception e)
		{
			HYAUtil.logException(e);
		}
		return null;
	}

	/**
	 * Returns the live button; changes made through it show at once but reach the manager only
	 * when editComponent copies them back.
	 */
	public JButton getServiceButton()
	{
		return serviceButton;
	}

	public String getServiceDisplayName()
	{
		return ((IHYAFDServiceDispatcher)mGUIManager).getServiceDisplayName();
	}

	/**
	 * Stores the name on the manager and mirrors it into displayNameArea; the button's caption
	 * changes only when loadService next sets it.
	 */
	public void setServiceDisplayName(String name)
	{
		((IHYAFDServiceDispatcher)mGUIManager).setServiceDisplayName(name);
		displayNameArea.setText(name);
	}
	/**
	 * Overriding paintComponent
	 */
	public void paintComponent(Graphics g)
	{
		// Painting is handed to the superclass's paintContent with false as its second argument
		// rather than to the usual paintComponent chain.
		super.paintContent(g, false); // not editing...
	}

	/**
	 * Besides the panel font, a non-null font is written to the manager and applied to the button.
	 * The manager check keeps calls made before one is attached from reaching the cast in
	 * setServiceButtonFont.
	 */
	public void setFont(java.awt.Font font)
	{
		super.setFont(font);
		if (font != null && this.getGUIManager() != null)
		{
			setServiceButtonFont(font);
			this.getServiceButton().setFont(this.getServiceButtonFont());
		}
	}

	/**
	 * Mirrors setFont for the foreground colour with the same checks; a null colour changes only
	 * the panel.
	 */
	public void setForeground(java.awt.Color fg)
	{
		super.setForeground(fg);
		if (fg != null && this.getGUIManager() != null)
		{
			setServiceButtonForeground(fg);
			this.getServiceButton().setForeground(this.getServiceButtonForeground());
		}
	}

	/**
	 * Pushes every stored setting onto the button. The action command is set before updateAction
	 * because that method chooses the Action from it, and the caption is set after it because
	 * setAction replaces the button text with the Action's name. updateAction also clears the
	 * icon, so the image icon is applied only afterwards.
	 */
	public void loadService()
	{
		// The button copies the panel's opacity, so a transparent panel keeps a transparent
		// button.
		this.getServiceButton().setOpaque(this.isOpaque());
		this.getServiceButton().setActionCommand(this.getServiceButtonActionCommand());
		this.getServiceButton().setFont(this.getServiceButtonFont());
		this.getServiceButton().setForeground(this.getServiceButtonForeground());
		//set the font and fg for this to keep the getServiceButton in sync
		this.setFont(this.getServiceButtonFont());
		this.setForeground(this.getServiceButtonForeground());
		this.updateAction();
		this.getServiceButton().setText(this.getServiceDisplayName());
		// tooltip for jump to view, open report group and calc script
		if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doJumpToView") ||
			this.getServiceButton().getActionCommand().equalsIgnoreCase("doOpenReportGroup")||
			this.getServiceButton().getActionCommand().equalsIgnoreCase("doRunCalcScript"))
		{
			// Tooltip priority: group and report names as Group:Report, else the group name alone,
			// else a non-empty description, else none. With group Sales and report Q1 the tooltip
			// reads Sales:Q1; with only the group it reads Sales. Any other command gets no
			// tooltip.
			if (this.getServiceButton() != null && this.getReportInfo() != null && this.getReportInfo().getGroupName() != null && this.getReportInfo().getReportName() != null)
				this.getServiceButton().setToolTipText(this.getReportInfo().getGroupName() + ":" + this.getReportInfo().getReportName());
			else if (this.getServiceButton() != null && this.getReportInfo() != null  && this.getReportInfo().getGroupName() != null)
				this.getServiceButton().setToolTipText(this.getReportInfo().getGroupName());
			else if (this.getServiceButton() != null && this.getDescription() != null && !this.getDescription().equalsIgnoreCase(""))
				this.getServiceButton().setToolTipText(this.getDescription());
			else this.getServiceButton().setToolTipText(null);
		}
		else this.getServiceButton().setToolTipText(null);
		// An image without a loaded icon gets one loaded first; if loading still leaves no icon,
		// the button keeps the null icon set by updateAction.
		if (this.getImage() != null && this.getImage().getIcon() == null)
			this.getImage().loadIcon();
		if (this.getImage() != null && this.getImage().getIcon() != null)
			this.getServiceButton().setIcon(this.getImage().getIcon());

		// Alignment and text position come from the manager; validate then lays the panel out
		// again with the new button settings.
		this.getServiceButton().setHorizontalAlignment(this.getServiceButtonHorizontalAlignment());
		this.getServiceButton().setHorizontalTextPosition(this.isServiceButtonTextLeading() ? SwingConstants.LEADING : SwingConstants.TRAILING);
		this.getServiceButton().setVerticalAlignment(this.getServiceButtonVerticalAlignment());
		this.validate();
	}

	/**
	 * Unhooks both ways the button can dispatch, this panel as a listener and the bound Action; a
	 * failure is logged and does not propagate.
	 */
	public void detachAction()
	{
		try{
			this.getServiceButton().removeActionListener(this);
			GuiUtilities.removeAction(this.getServiceButton(), this.getServiceButton().getAction() );
		}catch(Exception e){
			HYAUtil.logError(e.getMessage(),e);
		}
	}

	/**
	 * If a superclass constructor calls setBackground, it runs before field initialisers, while
	 * serviceButton is still null; the check covers that case. Once the field is set, the button
	 * gets the same background as the panel.
	 */
	public void setBackground(Color bg){
		super.setBackground(bg);
		if (this.getServiceButton() != null)
		{
			this.getServiceButton().setBackground(bg);
		}
	}

	/**
	 * Builds a Custom Settings menu with three submenus, icon location, horizontal alignment and
	 * vertical alignment, each backed by its own ButtonGroup of radio items. An item starts
	 * selected when it matches the button's current state, and its listener both stores the new
	 * value on the manager and applies it to the button, so the design view changes at once
	 * without a loadService.
	 */
	public JMenu getDesignMenu(){
		JMenu settingsMenu = new JMenu(res.getString("Custom_Settings"));
		JMenu locMenu = new JMenu(res.getString("Icon_Location"));
		ButtonGroup group = new ButtonGroup();
		// The initial selection reads the button rather than the manager, so the checked item
		// reflects what is on screen.
		JRadioButtonMenuItem left = new JRadioButtonMenuItem(res.getString("Leading"), (this.getServiceButton().getHorizontalTextPosition() == SwingConstants.LEADING));
		left.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent e)
									{
										setServiceButtonTextLeading(true);
										getServiceButton().setHorizontalTextPosition(SwingConstants.LEADING);
									}
								});
		JRadioButtonMenuItem right = new JRadioButtonMenuItem(res.getString("Trailing"), (this.getServiceButton().getHorizontalTextPosition() == SwingConstants.TRAILING));
		right.addActionListener(new ActionListener(){
								public void actionPerformed(ActionEvent e)
								{
									setServiceButtonTextLeading(false);
									getServiceButton().setHorizontalTextPosition(SwingConstants.TRAILING);
								}
								});
		group.add(left);
		group.add(right);
		locMenu.add(left);
		locMenu.add(right);

		JMenu hMenu = new JMenu(res.getString("Horizontal_Text_Alignment"));
		ButtonGroup hGroup = new ButtonGroup();
		JRadioButtonMenuItem leftHoriz = new JRadioButtonMenuItem(res.getString("Left"), (this.getServiceButton().getHorizontalAlignment() == SwingConstants.LEFT));
		leftHoriz.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent e)
									{
										setServiceButtonHorizontalAlignment(SwingConstants.LEFT );
										getServiceButton().setHorizontalAlignment(SwingConstants.LEFT);
									}
								});
		JRadioButtonMenuItem centerHoriz = new JRadioButtonMenuItem(res.getString("Center"), (this.getServiceButton().getHorizontalAlignment() == SwingConstants.CENTER));
		centerHoriz.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent e)
									{
										setServiceButtonHorizontalAlignment(SwingConstants.CENTER );
										getServiceButton().setHorizontalAlignment(SwingConstants.CENTER);
									}
								});
		JRadioButtonMenuItem rightHoriz = new JRadioButtonMenuItem(res.getString("Right"), (this.getServiceButton().getHorizontalAlignment() == SwingConstants.RIGHT));
		rightHoriz.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent e)
									{
										setServiceButtonHorizontalAlignment(SwingConstants.RIGHT);
										getServiceButton().setHorizontalAlignment(SwingConstants.RIGHT);
									}
								});
		hGroup.add(leftHoriz);
		hGroup.add(centerHoriz);
		hGroup.add(rightHoriz);
		hMenu.add(leftHoriz);
		hMenu.add(centerHoriz);
		hMenu.add(rightHoriz);

		JMenu vMenu = new JMenu(res.getString("Vertical_Text_Alignment"));
		ButtonGroup vGroup = new ButtonGroup();
		JRadioButtonMenuItem topVert = new JRadioButtonMenuItem(res.getString("Top"), (this.getServiceButton().getVerticalAlignment() == SwingConstants.TOP) );
		topVert.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent e)
									{
										setServiceButtonVerticalAlignment(SwingConstants.TOP);
										getServiceButton().setVerticalAlignment(SwingConstants.TOP);
									}
								});
		JRadioButtonMenuItem centerVert = new JRadioButtonMenuItem(res.getString("Center"), (this.getServiceButton().getVerticalAlignment() == SwingConstants.CENTER) );
		centerVert.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent e)
									{
										setServiceButtonVerticalAlignment(SwingConstants.CENTER);
										getServiceButton().setVerticalAlignment(SwingConstants.CENTER);
									}
								});
		JRadioButtonMenuItem bottomVert = new JRadioButtonMenuItem(res.getString("Bottom"), (this.getServiceButton().getVerticalAlignment() == SwingConstants.BOTTOM) );
		bottomVert.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent e)
									{
										setServiceButtonVerticalAlignment(SwingConstants.BOTTOM);
										getServiceButton().setVerticalAlignment(SwingConstants.BOTTOM);
									}
								});
		vGroup.add(topVert);
		vGroup.add(centerVert);
		vGroup.add(bottomVert);
		vMenu.add(topVert);
		vMenu.add(centerVert);
		vMenu.add(bottomVert);

		settingsMenu.add(locMenu);
		settingsMenu.add(hMenu);
		settingsMenu.add(vMenu);
		return settingsMenu;
	}

	/**
	 * Before opening the editor, a jump-to-view button has its group and report ids looked up by
	 * name, either when both ids are missing and both names are set, or when both ids are already
	 * present, in which case they are refreshed. An open-report-group button with a group id has
	 * it looked up again from the group name. A mix such as a group id without a report id is left
	 * as it is.
	 */
	public void editComponent(Hashtable components){

		try{
			if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doJumpToView")){
				if (this.getReportInfo() != null && this.getReportInfo().getGroupId() == null && this.getReportInfo().getReportId() == null && this.getReportInfo().getReportName() != null && this.getReportInfo().getGroupName() != null){
					HYACSReport currentSession = this.getSession();
					ReportDescriptor r = HYACSReport.findReport(this,currentSession.getSessionId(),this.getReportInfo().getReportName(),this.getReportInfo().getGroupName());
					this.getReportInfo().setGroupId(r.getGroupId());
					this.getReportInfo().setReportId(r.getReportId());
				}else if (this.getReportInfo() != null && this.getReportInfo().getGroupId() != null && this.getReportInfo().getReportId() != null){
					HYACSReport currentSession = this.getSession();
					ReportDescriptor r = HYACSReport.findReport(this,currentSession.getSessionId(),this.getReportInfo().getReportName(),this.getReportInfo().getGroupName());
					this.getReportInfo().setGroupId(r.getGroupId());
					this.getReportInfo().setReportId(r.getReportId());
				}
			}else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doOpenReportGroup")){
				if (this.getReportInfo() != null && this.getReportInfo().getGroupId() != null){
					HYAReportGroup rg = this.getAnalyzerClient().getRepository().findReportGroup(this,this.getReportInfo().getGroupName());
					this.getReportInfo().setGroupId(rg.getGroupId());
				}
			}
		} catch (Exception e) {
		}

		//do image config
		if (components != null && components.get("loadImage") != null){
			// When the caller asks for image loading, colour use is switched off and the
			// superclass image editor runs instead; the service dialog and loadService are skipped
			// on this path.
			components.put("useColor",Boolean.FALSE);
			super.editComponent(components);
			return;
		}
		// Without that key the service dialog is shown; components must then be non-null, because
		// the outcome is written to it under wasSuccessful.
		HYAGenericAppDialog dlg= DialogFactory.createServiceDispatcherDialog(SwingUtilities.windowForComponent(this),this);
		dlg.show();
		components.put("wasSuccessful",(dlg.isSuccess() ? Boolean.TRUE : Boolean.FALSE));
		// On success the button's current command, caption, font and colour become the stored
		// settings, so whatever the dialog left on the button is saved; updateAction runs first so
		// the new command is bound.
		if (dlg.isSuccess() ){
			this.updateAction();
			this.setServiceButtonActionCommand(this.getServiceButton().getActionCommand() );
			this.setServiceDisplayName(this.getServiceButton().getText());
			this.setServiceButtonFont(this.getServiceButton().getFont());
			this.setServiceButtonForeground(this.getServiceButton().getForeground());
		}
		// tooltip for jump to view
		if (this.getServiceButton() != null && this.getReportInfo() != null && this.getReportInfo().getGroupName() != null && this.getReportInfo().getReportName() != null){
			this.getServiceButton().setToolTipText(this.getReportInfo().getGroupName() +":"+this.getReportInfo().getReportName());
		}

		// Rebuilds the button from the manager whether or not the dialog succeeded, so after a
		// cancelled edit the button shows the stored settings again.
		this.loadService();
	}

	/**
	 * Clears any earlier binding first, removing this panel as listener and dropping the current
	 * Action, so repeated calls never stack handlers. In design mode the button stays unbound. At
	 * run time a recognised command, matched ignoring case, binds the matching shared Action of
	 * the AnalyzerClient; any other command, including those handled in actionPerformed, makes
	 * this panel the listener.
	 */
	public void updateAction(){

		if (this.getAnalyzerClient().isDesignMode()){
			this.getServiceButton().removeActionListener(this);

			if (this.getServiceButton().getAction() != null)
				GuiUtilities.removeAction(this.getServiceButton(),this.getServiceButton().getAction());
			this.getServiceButton().setEnabled(true);

		}else{
			this.getServiceButton().removeActionListener(this);
			if (this.getServiceButton().getAction() != null)
				GuiUtilities.removeAction(this.getServiceButton(),this.getServiceButton().getAction());
			this.getServiceButton().setEnabled(true);
			//add action...

			if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doLogOut")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionLogout);
			}else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doNextTab")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionNext);
			}else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doPrevTab")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionPrev);
			}else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doHome")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionHome);
			}else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doAnalyzerDesktop")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionDesktop);
			}else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doUserSettings")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionUserSettings);
			}else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doOpen")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionOpen);
			}else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doReload")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionReloadReport);
			}else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doPrint")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionPrint);
			}else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeSpreadSheet")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionDispSpreadSheet);
			}else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeChart")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionDispChart);
			}else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeBar")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionDispChtBar);
			}
			else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeDefault")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionDispChtDefault);
			}
			else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeHorzBar")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionDispChtHorzBar);
			}
			else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeArea")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionDispChtArea);
			}
			else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeLast")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionDispChtLast);
			}
			else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeLine")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionDispChtLine);
			}
			else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeMarks")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionDispChtMarks);
			}
			else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypePareto")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionDispChtPareto);
			}
			else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypePie")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionDispChtPie);
			}
			else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypePinboard")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionDispPinboard);
			}
			else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doChartTypeQuad")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionDispChtQuad);
			}
			else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doCloseReport")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionClose);
			}
			else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doCubeNavigator")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionNav);
			}
			else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doSave")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionSave);
			}
			else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doSaveAs")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionSaveAs);
			}
			else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doToggleToolbar")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionToggleToolbar);
			}
			else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doToggleInfoPanel")){
				this.getServiceButton().setAction(this.getAnalyzerClient().actionToggleInfoPanel);
			}else{
				// Removing before adding keeps a single registration of this panel even if it was
				// already listening.
				this.getServiceButton().removeActionListener(this);
				this.getServiceButton().addActionListener(this);
			}
		}
		// setAction can install the Action's icon; clearing it leaves loadService to set the
		// configured image icon, or no icon when none is configured.
		this.getServiceButton().setIcon(null);
	}

	/**
	 * Ids are resolved from names exactly as in editComponent before the busy check, with failures
	 * logged; resolution reads the button's command while dispatch reads the event's. The body
	 * runs only when the peer is idle, an AnalyzerClient exists and design mode is off, and the
	 * finally block clears the busy flag on every path after that.
	 */
	public void actionPerformed(ActionEvent e)
	{
		// resolve the ids of the jump target before dispatching
		try{
			if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doJumpToView")){
				if (this.getReportInfo() != null && this.getReportInfo().getGroupId() == null && this.getReportInfo().getReportId() == null && this.getReportInfo().getReportName() != null && this.getReportInfo().getGroupName() != null){
					HYACSReport currentSession = this.getSession();
					ReportDescriptor r = HYACSReport.findReport(this,currentSession.getSessionId(),this.getReportInfo().getReportName(),this.getReportInfo().getGroupName());
					this.getReportInfo().setGroupId(r.getGroupId());
					this.getReportInfo().setReportId(r.getReportId());
				}else if (this.getReportInfo() != null && this.getReportInfo().getGroupId() != null && this.getReportInfo().getReportId() != null){
					HYACSReport currentSession = this.getSession();
					ReportDescriptor r = HYACSReport.findReport(this,currentSession.getSessionId(),this.getReportInfo().getReportName(),this.getReportInfo().getGroupName());
					this.getReportInfo().setGroupId(r.getGroupId());
					this.getReportInfo().setReportId(r.getReportId());
				}
			}else if (this.getServiceButton().getActionCommand().equalsIgnoreCase("doOpenReportGroup")){
				if (this.getReportInfo() != null && this.getReportInfo().getGroupId() != null){
					HYAReportGroup rg = this.getAnalyzerClient().getRepository().findReportGroup(this,this.getReportInfo().getGroupName());
					this.getReportInfo().setGroupId(rg.getGroupId());
				}
			}
		} catch (Exception ex) {
			HYAUtil.logException(ex);
		}

		// A click arriving while an earlier dispatch still runs is dropped here without releasing,
		// because the earlier call holds the flag.
		if (!this.tryEnter())
			return;
		// This exit comes before the try, so it must release the flag itself.
		if (this.getAnalyzerClient() == null || this.getAnalyzerClient().isDesignMode() ){
			this.release();
			return;
		}

		try{
		// Runs the stored command with the stored arguments joined by one space; with command app
		// and arguments -x the string passed is app -x. Failures are logged only.
		if (e.getActionCommand().equalsIgnoreCase("doExecuteCommand")){
			try{
				Runtime.getRuntime().exec(this.getCommand()+" "+this.getCommandArguments());
			}catch(Exception ex){
				HYAUtil.logException(ex);
			}

		}else if (e.getActionCommand().equalsIgnoreCase("doEditDataSpecificDataSource")){
			// Shows the desktop view found by the data specific name, then starts data editing on
			// the active report's spreadsheet screen only when its view mode is 1 and its cube
			// storage type is neither 2 nor 3; any other case, including no active report or data
			// source, shows the Bad_Edit error.
			this.getAnalyzerClient().getDesktop().showView(this.getAnalyzerClient().getDesktop().findView(this.getDataSpecificName()));
		if (this.getAnalyzerClient().getActiveReport() != null && this.getAnalyzerClient().getActiveReport().getDataSource() != null && this.getAnalyzerClient().getActiveReport().getViewMode() == 1 && (this.getAnalyzerClient().getActiveReport().getDataSource().getCubeInfo().getStorageType().intValue() != 3 && this.getAnalyzerClient().getActiveReport().getDataSource().getCubeInfo().getStorageType().intValue() != 2 ))
				((HYApSpreadSheetScreen)this.getAnalyzerClient().getActiveReport().getScreen()).editData();
			else
				JOptionPane.showMessageDialog(this.getAnalyzerClient().getDesktop(), this.res.getString("Bad_Edit"),
					this.res.getString("Error"), JOptionPane.ERROR_MESSAGE);
		}else if (e.getActionCommand().equalsIgnoreCase("doEditData")){
		// Same test as above without switching view first; with no active report nothing happens.
		if (this.getAnalyzerClient().getActiveReport() != null){
			if (this.getAnalyzerClient().getActiveReport().getViewMode() == 1 && (this.getAnalyzerClient().getActiveReport().getDataSource().getCubeInfo().getStorageType().intValue() != 3 && this.getAnalyzerClient().getActiveReport().getDataSource().getCubeInfo().getStorageType().intValue() != 2 ))
				((HYApSpreadSheetScreen)this.getAnalyzerClient().getActiveReport().getScreen()).editData();
			else
				JOptionPane.showMessageDialog(this.getAnalyzerClient().getDesktop(), this.res.getString("Bad_Edit"),
					this.res.getString("Error"), JOptionPane.ERROR_MESSAGE);
		}
		}else if (e.getActionCommand().equalsIgnoreCase("doJumpToView")){
			// Looks for the target among already open reports by report id; a hit is selected to
			// bring it forward, a miss opens a new report from the group and report ids. With no
			// report id the lookup is skipped and a new report is opened, which is also why
			// selListModel is used only once est has been found.
			DrillLinkValue report = this.getReportInfo();
			if (report != null){
				HYAUtil.debug("ServiceButton JumpToView - HYACSReport Name: " + report.getReportName());
				HYAUtil.debug("ServiceButton JumpToView - Group Name: " + report.getGroupName());
				HYAUtil.debug("ServiceButton JumpToView - HYACSReport ID: " + report.getReportId());
				HYAUtil.debug("ServiceButton JumpToView - Group ID: "+ report.getGroupId());

				HYAmGUIReport est = null;
				Object openedReport = null;
				SelectableListModel selListModel = null;
				HYACSUserSession manager = ((HYACSUserSession)this.getAnalyzerClient().getSessionManager());
					if (report.getReportId() != null) {
						selListModel = manager.getReportListModel();
						est = selListModel.findReport(report.getReportId().intValue());
					}
					if (est == null)
					{
						// Open new report
						try{
							ReportDescriptor r = new ReportDescriptor();
							r.setGroupId(report.getGroupId());
							r.setReportId(report.getReportId());
							// The transmit cursor is shown for the open call and restored on both
							// the normal and the failing path.
							beforeTransmit();
							manager.openReport(this,true,r);
							afterTransmit();
						}catch(Exception ex){
							afterTransmit();
							JOptionPane.showMessageDialog(this.getAnalyzerClient().getDesktop(), this.res.getString("ErrorReport"),
				this.res.getString("Error"), JOptionPane.ERROR_MESSAGE);
        				}
					}
					else
					{
						// Bring HYACSReport to the front
						selListModel.setSelected(est);
					}
			}else{
					// No drill info at all means there is nothing to jump to, so only the
					// ErrorReport message appears.
					JOptionPane.showMessageDialog(this.getAnalyzerClient().getDesktop(), this.res.getString("ErrorReport"),
						this.res.getString("Error"), JOptionPane.ERROR_MESSAGE);
			}
		}else if (e.getActionCommand().equalsIgnoreCase("doOpenReportGroup")){

			// The group is found by name and opened by id; a failure in either step is reported as
			// missing or not permitted.
			if (this.getReportInfo() != null){
				try{
					HYAReportGroup rg = this.getAnalyzerClient().getRepository().findReportGroup(this,this.getReportInfo().getGroupName());
					this.getAnalyzerClient().openReportGroup(rg.getGroupId());
				}catch(Exception ex){
					JOptionPane.showMessageDialog(this.getAnalyzerClient().getDesktop(), this.res.getString("NoGroupPermissionOrDoesNotExist"),
					this.res.getString("Error"), JOptionPane.ERROR_MESSAGE);
				}
			}else{
				JOptionPane.showMessageDialog(this.getAnalyzerClient().getDesktop(), this.res.getString("ErrorReportGroup"),
					this.res.getString("Error"), JOptionPane.ERROR_MESSAGE);
			}
		}else if (e.getActionCommand().equalsIgnoreCase("doToggleSubToolbar")){
				// Each toggle flips the current visibility, so two clicks restore the original
				// state.
				this.getAnalyzerClient().setSubToolbarVisible(! this.getAnalyzerClient().isSubToolbarVisible());
		}else if (e.getActionCommand().equalsIgnoreCase("doToggleStatusBar")){
				this.getAnalyzerClient().setStatusBarVisible(! this.getAnalyzerClient().isStatusBarVisible());
		}else if (e.getActionCommand().equalsIgnoreCase("doToggleMenu")){
				this.getAnalyzerClient().setMenuVisible(! this.getAnalyzerClient().isMenuVisible());
		}else if (e.getActionCommand().equalsIgnoreCase("doSendToExcel")){
				// Export and clipboard copy need an active report with a screen; otherwise the
				// click does nothing.
				if (this.getAnalyzerClient().getActiveReport() != null && this.getAnalyzerClient().getActiveReport().getScreen() != null)
					this.getAnalyzerClient().getActiveReport().getScreen().sendToExcel();
		}else if (e.getActionCommand().equalsIgnoreCase("doSendToClipboard")){
				if (this.getAnalyzerClient().getActiveReport() != null && this.getAnalyzerClient().getActiveReport().getScreen() != null)
					this.getAnalyzerClient().getActiveReport().getScreen().copyToClipboard();
		}else if (e.getActionCommand().equalsIgnoreCase("doDimBrowser")){
			// Needs a non-empty data source name; a missing or not ready source ends the branch
			// with no message, while an empty or null name shows ErrorDimBrowser.
			if( this.getDataSourceName() != null && !this.getDataSourceName().equalsIgnoreCase("") ){
				HYACSDataSource dataSource = this.getParentScreen().getSession().getDataSource(
					this.getDataSourceName());
				if( dataSource != null && dataSource.isReady() ){
					HYAXMLBase root = dataSource.getMemberByName(this.getDimensionName());
					// The dialog edits the member tree rooted at root, taken from the source by
					// dimension name; nothing is reloaded if the dialog does not succeed.
					HYAGenericAppDialog dialog = DialogFactory.createDimensionBrowserDialog((Frame)SwingUtilities.windowForComponent(this), root, dataSource);
					dialog.show();
					if (dialog.isSuccess()){
						try{
							// Each entry of getDimensionNames is used as a data source name. For
							// each, the member with the same dimension name takes over root's
							// state through an XML round trip and that source reloads. With
							// entries A and B, sources A and B both receive the edit; with no
							// entries, only the original source reloads.
							if(this.getDimensionNames() != null && this.getDimensionNames().length != 0){
								for (int i=0;i < this.getDimensionNames().length;i++){
									HYACSDataSource ds = this.getParentScreen().getSession().getDataSource(this.getDimensionNames()[i]);
									// The id is saved before objectFromXML and put back after it,
									// so copying root's XML keeps this member's own object id.
									Integer cu = ds.getMemberByName(this.getDimensionName()).getObjectId();
									ds.getMemberByName(this.getDimensionName()).objectFromXML(root.objectToXMLString());
									ds.getMemberByName(this.getDimensionName()).setObjectId(cu);
									ds.loadData(this);
								}
							}else
								dataSource.loadData(this);
							// Views are refreshed after the reload and also after a failure, so
							// the displays follow whatever state the sources reached.
							this.refreshViews();
						}catch(Exception ope2){
							HYAUtil.logException(ope2);
							this.refreshViews();
							// String.valueOf turns a null exception message into the text null
							// instead of failing.
							JOptionPane.showMessageDialog(this.getAnalyzerClient().getDesktop(), String.valueOf(ope2.getMessage()),
								this.res.getString("Error"), JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			}else
				JOptionPane.showMessageDialog(this.getAnalyzerClient().getDesktop(), this.res.getString("ErrorDimBrowser"),
						this.res.getString("Error"), JOptionPane.ERROR_MESSAGE);
		}else if (e.getActionCommand().equalsIgnoreCase("doRunCalcScript")){
            // The description doubles as the script text: when it is non-empty it is run on the
            // named data source, and the source is reloaded afterwards either way.
            try{
                HYACSDataSource dataSource = this.getParentScreen().getSession().getDataSource(
					this.getDataSourceName());
                if( this.getDescription() != null && !this.getDescription().equalsIgnoreCase("") ){
                	this.beforeTransmit();
                    // The wait cursor covers the script run; the finally block ends the transmit
                    // state and sets the hand cursor again even when the call throws.
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    boolean success;
                    try{
                        success = dataSource.runCalcScript2(this, this.getDescription());
                    }finally{
                        this.afterTransmit();
                        this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    }
                    // A true result shows ScriptFinished and false shows ScriptFailed; an
                    // exception skips both and ends in the catch below.
                    if(success){
						DialogFactory.showWarningDialog(this.getParentScreen().getSession().getSessionContext().getClientSettings(),
							SwingUtilities.windowForComponent(this),
							this.res.getString("ScriptFinished"), "");
                    }else{
						DialogFactory.showQuestionDialog(this.getParentScreen().getSession().getSessionContext().getClientSettings(),
							SwingUtilities.windowForComponent(this),
							this.res.getString("ScriptFailed"), this.res.getString("ErrorTitle"));
                    }
                }
                dataSource.loadData(this);
			}catch(Exception ope){
				HYAUtil.logException(ope);
				JOptionPane.showMessageDialog(this.getAnalyzerClient().getDesktop(), this.res.getString("ScriptFailed"),
					this.res.getString("ErrorTitle"), JOptionPane.ERROR_MESSAGE);
			}
		}
		}finally{
			this.release();
		}
	}

	/**
	 * Sets each view display's OLAP panel visibility to the value it already has, for every
	 * display of the parent screen; each list entry is cast to HYApViewDisplay.
	 */
	public void refreshViews(){

		if (this.getParentScreen() != null){
				List viewList = this.getParentScreen().getViewDisplays();
				for (int i = 0; i < viewList.size(); i++){
					HYApViewDisplay disp = (HYApViewDisplay)viewList.get(i);
					disp.setOlapPanelVisible(disp.isOlapPanelVisible());
				}
		}
	}

	/**
	 * Depth-first: sets the flag on comp, then on every JComponent child and its subtree; plain
	 * AWT children and anything below them keep their state.
	 */
	public void setOpaqueRecursive(JComponent comp, boolean flag)
 	{
  	comp.setOpaque(flag);
  	for(int x=0; x<comp.getComponents().length; x++)
  	{
   	if(comp.getComponent(x) instanceof JComponent)
   	{
    	setOpaqueRecursive((JComponent)comp.getComponent(x), flag);
   	}

  	}
 	}
 	/**
 	 * Overridden so opacity set on the panel also reaches the button and any other JComponent
 	 * inside it, at every depth.
 	 */
 	public void setOpaque(boolean flag)
 	{
  	super.setOpaque(flag);
  	for(int x=0; x<getComponents().length; x++)
  	{
   	if(getComponent(x) instanceof JComponent)
   	{
    	setOpaqueRecursive((JComponent)this.getComponent(x), flag);
   	}
  	}
 	}
	/**
	 * Reports only the panel's own flag, which loadService copies onto the button.
	 */
	public boolean isOpaque()
	{
		return super.isOpaque();
	}

	/**
	 * Transmit hooks: the cursor changes while a request is out; the callers in this class pair
	 * each before with an after, including on failure.
	 */
	public void beforeTransmit(){
		GuiUtilities.applyTransmitCursor(this);
	}
	public void afterTransmit(){
		GuiUtilities.resetCursor(this);
	}

	/**
	 * Like the other accessors below, this changes only the manager's stored value; the button
	 * follows at the next loadService.
	 */
	public void setServiceButtonActionCommand(String command)
	{
		((IHYAFDServiceDispatcher)mGUIManager).setServiceButtonActionCommand(command);
	}

	public String getServiceButtonActionCommand()
	{
		return ((IHYAFDServiceDispatcher)mGUIManager).getServiceButtonActionCommand();
	}

	public void setServiceButtonFont(Font font)
	{
		((IHYAFDServiceDispatcher)mGUIManager).setServiceButtonFont(font);
	}

	public Font getServiceButtonFont()
	{
		return ((IHYAFDServiceDispatcher)mGUIManager).getServiceButtonFont();
	}

	public void setServiceButtonForeground(Color fg)
	{
		((IHYAFDServiceDispatcher)mGUIManager).setServiceButtonForeground(fg);
	}

	public Color getServiceButtonForeground()
	{
		return ((IHYAFDServiceDispatcher)mGUIManager).getServiceButtonForeground();
	}

	public void setDataSourceName(String name)
	{
		((IHYAFDServiceDispatcher)mGUIManager).setDataSourceName(name);
	}

	public String getDataSourceName()
	{
		return ((IHYAFDServiceDispatcher)mGUIManager).getDataSourceName();
	}

	/**
	 * Entries are read as data source names by the dimension browser branch of actionPerformed.
	 */
	public String[] getDimensionNames()
	{
		return ((IHYAFDServiceDispatcher)mGUIManager).getDimensionNames();
	}

	public void setDimensionNames(String[] dimNames)
	{
		((IHYAFDServiceDispatcher)mGUIManager).setDimensionNames(dimNames);
	}

	public void setDimensionName(String name)
	{
		((IHYAFDServiceDispatcher)mGUIManager).setDimensionName(name);
	}

	public String getDimensionName()
	{
		return ((IHYAFDServiceDispatcher)mGUIManager).getDimensionName();
	}

	public void setObjectName(String name){
		((IHYAFDServiceDispatcher)mGUIManager).setObjectName(name);
	}
	/**
	 * The command and its arguments are joined with one space when doExecuteCommand runs.
	 */
	public String getCommand(){
		return ((IHYAFDServiceDispatcher)mGUIManager).getCommand();
	}
	public void setCommand(String command){
		((IHYAFDServiceDispatcher)mGUIManager).setCommand(command);
	}
	public String getCommandArguments()
	{
		return ((IHYAFDServiceDispatcher)mGUIManager).getCommandArguments();
	}
	/**
	 * Besides serving as a fallback tooltip, the description is the script text for
	 * doRunCalcScript.
	 */
	public String getDescription(){
		return ((IHYAFDServiceDispatcher)mGUIManager).getDescription();
	}
	public void setDescription(String description){
		((IHYAFDServiceDispatcher)mGUIManager).setDescription(description);
	}

	/**
	 * Names the desktop view shown by doEditDataSpecificDataSource.
	 */
	public String getDataSpecificName()
	{
		return ((IHYAFDServiceDispatcher)mGUIManager).getDataSpecificName();
	}

	public void setDataSpecificName(String dataSpecificName)
	{
		((IHYAFDServiceDispatcher)mGUIManager).setDataSpecificName(dataSpecificName);
	}

	public void setStatusVisible(boolean flag)
	{
		((IHYAFDServiceDispatcher)mGUIManager).setStatusVisible(flag);
	}

	public boolean isActive(){
		return ((IHYAFDServiceDispatcher)mGUIManager).isActive();
	}
}
