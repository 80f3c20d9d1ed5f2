package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.HelpLauncher;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Dialog containing Ok, Cancel and any predefined other buttons.
 * Actual contents is provided by the DialogContentPanel passed to the
 * constructor.
 */
public class HYAGenericAppDialog extends JDialog implements IHYATransmitListener {
	static ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.genericAppDialogBundle);
	
	/**
	 * Buttons are identified by comparing these localized labels. If two keys translate to the
	 * same text, the button matches the earlier branch in the dispatch and naming code.
	 */
	public static String okText = resources.getString("OKText"); //$NON-NLS-1$
	public static String cancelText = resources.getString("CancelText"); //$NON-NLS-1$
	public static String yesText = resources.getString("YesText"); //$NON-NLS-1$
	public static String noText = resources.getString("NoText"); //$NON-NLS-1$
	public static String applyText = resources.getString("ApplyText"); //$NON-NLS-1$
	public static String closeText = resources.getString("CloseText"); //$NON-NLS-1$
	public static String detailsText = resources.getString("DetailsText"); //$NON-NLS-1$
	public static String printText = resources.getString("PrintText"); //$NON-NLS-1$

	private DialogContentPanel m_Content = null;
	
	private JButton okBtn = null;
	private JButton cancelBtn = null;
	private JButton printBtn = null;
	private JButton yesBtn = null;
	private JButton noBtn = null;
	private JButton applyBtn = null;
	private JButton closeBtn = null;
	private JButton detailsBtn = null;
	
	private javax.swing.ImageIcon helpImageIcon = null;
	private javax.swing.JButton helpBtn = null;
	
	
	private boolean success = false;
	private boolean isAdmin = false;
	protected KeyAdapter keyListener;
	protected ActionListener btnListener;
	protected HelpListener helpListener;
	private String lastBtnPressed;
	
	/**
	 * Skips init, so m_Content stays null and no buttons or listeners exist. show and the button
	 * handlers dereference m_Content.
	 */
	public HYAGenericAppDialog() {
	}
	
	public HYAGenericAppDialog(Frame owner, DialogContentPanel contentPanel, String title, String[] buttons, String dialogContext, String helpContext, boolean linkIsSimpleStr, boolean modal ) {
		super(owner, title, modal);
		init(contentPanel, title, buttons,  dialogContext, helpContext, linkIsSimpleStr);
	}
	
	public HYAGenericAppDialog(Frame owner, DialogContentPanel contentPanel, String title, String[] buttons, String dialogContext, String helpContext, boolean linkIsSimpleStr, boolean modal, boolean isAdmin ) {
		super(owner, title, modal);
		this.isAdmin = isAdmin;
		init(contentPanel, title, buttons,  dialogContext, helpContext, linkIsSimpleStr);
	}
	
	/**
	 * Dialogs owned by another dialog through this constructor are always non-modal.
	 */
	public HYAGenericAppDialog(JDialog owner, DialogContentPanel contentPanel, String title, String[] buttons, String dialogContext, String helpContext, boolean linkIsSimpleStr ) {
		super( owner, title,false );
		init(contentPanel, title, buttons,  dialogContext, helpContext, linkIsSimpleStr);
	}
	
	public HYAGenericAppDialog(JDialog owner, DialogContentPanel contentPanel, String title, String[] buttons, String dialogContext, String helpContext, boolean linkIsSimpleStr, boolean modal ) {
		super(owner, title, modal);
		init(contentPanel, title, buttons,  dialogContext, helpContext, linkIsSimpleStr);
	}
	
	private void init(DialogContentPanel contentPanel, String title, String[] buttons, String dialogContext, String helpContext, boolean isAdmin )   {

		// A JButton's action command defaults to its label, so dispatch is by label text. Yes and
		// No have no branch here; they only record lastBtnPressed.
		btnListener = new ActionListener() {
				        public void actionPerformed(ActionEvent actionEvent) {
				            String actionCmd = actionEvent.getActionCommand();
				            lastBtnPressed = actionCmd;
				            if (actionCmd.equals(okText)) {
				                onOk();
				            } else if (actionCmd.equals(printText)) {
				                onPrint();
				            } else if (actionCmd.equals(cancelText)) {
				            	onCancel();
				            } else if (actionCmd.equals(applyText)) {
				            	onApply();
				            } else if (actionCmd.equals(closeText)) {
				            	onClose();
				            }  else if (actionCmd.equals(detailsText)) {
				                onDetails();
				            }
				        }
				};

		keyListener = new KeyAdapter() {
			public void keyPressed(KeyEvent keyEvent) {
				if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
				    /* An ENTER keystroke acts as the OK button */
					lastBtnPressed = okText;
					onOk();
				} else if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
					lastBtnPressed = cancelText;
					onCancel();  
				} 
			}
		};
		
		helpListener = new HelpListener(helpContext);
		m_Content = contentPanel;
		if (m_Content != null) {
			// Only the direct children of the content panel get the key listener. Components
			// nested deeper do not.
			m_Content.setDialog(this);
			/*
			 * Add the key listener to each component of the content panel
			 * so ENTER and ESCAPE keystrokes reach the 'OK' and 'CANCEL'
			 * handling.
			 */
			Component[] components = m_Content.getComponents();
			for (int i = 0; i < components.length; i++) {
				components[i].addKeyListener(keyListener);
			}
		}
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// helpListener and m_Content must both be set before this call, because building the panel
		// asks the content panel for a help context.
		JPanel buttonPanel = createButtonPanel(buttons);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		addKeyListener(keyListener);
		
		// pack sets the size that show uses to center the dialog.
		pack();
	}
	
	/**
	 * The help context is picked at each click. A non-empty context from the content panel
	 * overrides the constructor's default, and isAdmin selects admin help.
	 */
	private class HelpListener implements ActionListener {
		
		String defaultContext = null;
		String contentContext = null;
		String context = null;
		
		HelpListener(String helpContext) {
			defaultContext = helpContext;
			context = defaultContext;
		}
		
		public void actionPerformed(ActionEvent e) {
			
			if (hasHelpContext()) {
				try {
					if (!isAdmin) {
						HelpLauncher.showHelp(context);
					} else {
						HelpLauncher.showAdminHelp(context);
					}
				} catch (Exception he) {
					HYAUtil.logException(he);
				}
			}
		}
		
		/*
		 * Picks the content panel's help context, falling back to the default one,
		 * and tells whether any context is available.
		 */
		public boolean hasHelpContext() {
			// This also updates context, which is why actionPerformed calls it before showing
			// help.
			contentContext = getContent().getHelpContext();
			context = ((contentContext != null && contentContext.length() > 0) ? contentContext : defaultContext);
		
			return (context != null && context.length() > 0); 
		}
	}

	/**
	 * Refreshes the content and recenters the dialog on every show. Example: a 400x300 dialog on a
	 * 1280x1024 screen is placed at (440, 362).
	 */
	public void show() {
		// Make sure to refresh the contents of the content panel
		// every time!
		m_Content.refresh();

		// center on screen
		Dimension dlgSize   = this.getSize();
		Dimension screenSize = this.getToolkit().getScreenSize();
		setLocation((screenSize.width - dlgSize.width) / 2,
				(screenSize.height - dlgSize.height) / 2);
		
		super.show();
	}
	
	
	/*
	 * Ok button was clicked. If the user input was valid
	 * close the dialog.
	 */
	public void onOk() {
		if ( m_Content.isValid2()) {
			success = true;
			hideDialog();
		} else {   
			// On invalid input, success is reset and the dialog stays open.
			success = false;
		}
	}
	
	/*
	 * Print button was clicked. If the content panel allows it,
	 * close the dialog.
	 */
	public void onPrint() {
		// When canComplete is false, success keeps its previous value.
		if ( m_Content.canComplete() ) {
			success = true;
			hideDialog();
		}
	}
	
	/*
	 * Apply button was clicked. Ask the content panel to apply 
	 * the changes.
	 */
	public void onApply() {
		// Apply never closes the dialog and never changes success.
		m_Content.applyChanges();
	}
	
	
	/*
	 * Cancel button was clicked. Discard the changes and close the dialog.
	 */
	public void onCancel() {
		m_Content.discardChanges();
		success = false;
		// Automatically hide the dialog
		hideDialog();
	}
	
	/*
	 * Close button was clicked.
	 */
	public void onClose() {
		// Close leaves success unchanged, so a value set by an earlier OK remains.
		if ( m_Content.canClose() ) {
			hideDialog();
		}
	}
	
	
	/*
	 * Details button was clicked.
	 */
	public void onDetails() {
		m_Content.showDetails();
	}
	
	/*
	 * Window is being closed, let the content panel clean up
	 */
	public void onWindowClosing() {
		// Runs only when the window itself is closed. OK, Cancel and Close hide the dialog without
		// calling the panel's onClose.
		m_Content.onClose();
	}
	
	/*
	 * Releases the window's resources
	 */
	public void dispose(){
		super.dispose();
	}
	
	/*
	 * Hide the dialog
	 */
	public void hideDialog() {
		// Hiding keeps the dialog and its state, so the same instance can be shown again.
		this.setVisible(false);
	}
	
	/*
	 * Get the DialogContentPanel that was used to create this dialog
	 */
	public DialogContentPanel getContent() {
		return m_Content; 
	}
	
	public JButton getOkButton() {
		return okBtn;
	}
	
	/*
	 * Get the result associated with this dialog
	 */
	public Object getResult() {
		return m_Content.getResult();
	}
	
	/*
	 * Was the dialog closed via the OK (or Print) button, or some other way (cancelled)?
	 */
	public boolean isSuccess() {
		return success;
	}
	
	/*
	 * Create a panel to hold the standard buttons suitable for the type of
	 * the dialog.
	 */
	protected JPanel createButtonPanel( String[] buttons ) {
		JPanel buttonPanel = new JPanel( new BorderLayout() );
		
		if (buttons != null) {
			// Standard buttons sit on the right in one row of equal widths, in the order given.
			JPanel stdBtns = new JPanel(new GridLayout(1, buttons.length));
			for ( int i = 0; i < buttons.length; i++ ) {				
				stdBtns.add( ( JButton ) createButton( buttons[i] ), i );
			}
			
			buttonPanel.add( stdBtns, BorderLayout.EAST );
		} 
		
		// Whether a help button exists is decided once, here. A help context set on the content
		// panel later changes the topic shown but never adds the button.
		if (helpListener.hasHelpContext()) {
			
			helpImageIcon = LocalizedResources.instance.getImageIcon("ga_HELP_IMG");
			helpBtn = new javax.swing.JButton(helpImageIcon);
			helpBtn.setName("name_helpButton");
			helpImageIcon = LocalizedResources.instance.getImageIcon("ga_HELPOVER_IMG");
			helpBtn.setRolloverIcon(helpImageIcon);
			helpBtn.addActionListener(helpListener);
			helpBtn.setBorder(null);
			buttonPanel.add(helpBtn, BorderLayout.WEST);
		}
		return buttonPanel;
	}
	
	/*
	 * Create a button with the given name
	 */
	protected JButton createButton( String name ) {
		JButton btn = new JButton( name );
		if ( name.equals( okText )) {
			okBtn = btn;
			// Fixed component names do not depend on the locale, so components can be found by
			// name in any language. A label that matches no standard text gets no name.
			okBtn.setName("name_btnOK");
		}
		if ( name.equals( printText )) {
			printBtn = btn;
			printBtn.setName("name_btnPrint");
		}
		if ( name.equals( cancelText ) ) {
			cancelBtn = btn;
			cancelBtn.setName("name_btnCancel");
		}
		if ( name.equals( yesText ) ) {
			yesBtn = btn;
			yesBtn.setName("name_btnYes");
		}
		if ( name.equals( noText ) ) {
			noBtn = btn;
			noBtn.setName("name_btnNo");
		}
		if ( name.equals( applyText ) ) {
			applyBtn = btn;
			applyBtn.setName("name_btnApply");
		}
		if ( name.equals( closeText ) ) {
			closeBtn = btn;
			closeBtn.setName("name_btnClose");
		}
		if ( name.equals( detailsText ) ) {
			detailsBtn = btn;
			detailsBtn.setName("name_btnDetails");
		}
		btn.addActionListener( btnListener );
		btn.addKeyListener( keyListener );
		return btn;
	}
	
	/*
	 * Overridden to receive closing events
	 */
	public void processWindowEvent( WindowEvent e ) {
		
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// The content panel cleans up before the default closing handling runs. success is not
			// touched.
			onWindowClosing();
		}
		super.processWindowEvent( e );
	}
	
	public void setOkEnabled(boolean state) {
		// Requires the dialog to have been built with an OK button; okBtn is null otherwise.
		okBtn.setEnabled(state);
	}
	
	public void setApplyEnabled(boolean state) {
		// Requires the dialog to have been built with an Apply button; applyBtn is null otherwise.
		applyBtn.setEnabled(state);
	}
	/* (non-Javadoc)
	 * @see com.brinera.analyzer.analyzer_base.IHYATransmitListener#beforeTransmit()
	 */
	public void beforeTransmit() {
		GuiUtilities.applyTransmitCursor(this);
	}

	/* (non-Javadoc)
	 * @see com.brinera.analyzer.analyzer_base.IHYATransmitListener#afterTransmit()
	 */
	public void afterTransmit() {
		GuiUtilities.resetCursor(this);
	}

	/* (non-Javadoc)
	 * @see com.brinera.analyzer.analyzer_base.IHYATransmitListener#maximizeWindow()
	 */
	public void maximizeWindow() {
		GuiUtilities.setWaitCursor(this);
	}

	/* (non-Javadoc)
	 * @see com.brinera.analyzer.analyzer_base.IHYATransmitListener#centerWindow()
	 */
	public void centerWindow() {
		GuiUtilities.clearCursor((Component) this);
	}
	
}
