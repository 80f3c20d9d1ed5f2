/*
 * Dialog that hosts one HYAAbstractDlgPanel in the center and a row of labelled action buttons,
 * plus an optional help button, along the bottom. Clicks are routed by comparing each button's
 * action command with the localized texts, and Enter and Escape map to OK and Cancel. Each onX
 * method delegates to the content panel and hides the dialog when the content agrees. success
 * records whether OK or Print was accepted, for callers to read through wasSuccessful after show
 * returns. dispose defers teardown to the event thread, and help opens through HYAHelpManager,
 * preferring the content panel's help context over the dialog's.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAHelpManager;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Generic Application Dialog Box which provides the basics:
 * <li>AbstractDialogPanel - a single panel holder
 * <li>Standard action buttons (OK/CANCEL/APPLY)
 * <li>Sensible behavior...
 * <p>
 */
public class HYAGenericAppDialog extends JDialog implements IHYATransmitListener
{
  /** Resources */
  static ResourceBundle res = HYAResourceFactory.getBundle( "com.brinera.analyzer.gui.dialog.HYAResGenericAppDialog" );
  /**
   * Loaded once at class initialization. makeButton and the button listener match labels against
   * these strings exactly, so a button whose label differs from all of them routes nowhere. The
   * fields are not final, so reassigning one changes later matching.
   */
  public static String OKTEXT = res.getString( "OKText" );
  public static String CANCELTEXT = res.getString( "CancelText" );
  public static String YESTEXT = res.getString( "YesText" );
  public static String NOTEXT = res.getString( "NoText" );
  public static String APPLYTEXT = res.getString( "ApplyText" );
  public static String CLOSETEXT = res.getString( "CloseText" );
  public static String DETAILSTEXT = res.getString( "DetailsText" );
  public static String PRINTTEXT = res.getString( "PrintText" );

  /**
   * Resource keys passed to AnalyzerResource.res.getIcon for the help button's normal and rollover
   * images.
   */
  public final static String DEF_HELPIMG      = "ga_HELP_IMG";
  public final static String DEF_HELPOVERIMG  = "ga_HELPOVER_IMG";
  /**
   * show and every button handler dereference this without a null check, so it must be set before
   * the dialog is shown or used.
   */
  private  HYAAbstractDlgPanel   m_Content = null;
  private  JButton               okBtn = null,
                                 cancelBtn = null,
                                 printBtn = null,
                                 yesBtn = null,
                                 noBtn = null,
                                 applyBtn = null,
                                 closeBtn =null,
                                 detailsBtn = null;
  private ImageIcon helpImageIcon = null;
  private JButton helpBtn = null;
  /**
   * Set true only when onOk or onPrint is accepted, and false by onCancel. show and onClose leave
   * it alone, so a value from an earlier closing persists.
   */
  private  boolean               success = false;
  private boolean isAdmin = false;
  protected GenericKeyListener keyListener;
  protected GenericDialogBtnListener     btnListener;
  protected GenericDialogHelpListener    helpListener;
  /**
   * Holds the text of the last clicked button, or the OK or Cancel text when Enter or Escape was
   * pressed.
   */
  private String lastBtnPressed;

  /**
   * Does not run init: no content, listeners or buttons are created.
   */
  public HYAGenericAppDialog() {}

  public HYAGenericAppDialog( Frame parentFrame,
                              HYAAbstractDlgPanel content,
                              String title,
                              String[] buttons,
                              String btnContext,
                              String helpContext,
                              boolean relativePlacement,
                              boolean modal) {
    super( parentFrame, title, modal );
    init(content, title, buttons, btnContext, helpContext, relativePlacement);
  }

  public HYAGenericAppDialog( Frame parentFrame,
                              HYAAbstractDlgPanel content,
                              String title,
                              String[] buttons,
                              String btnContext,
                              String helpContext,
                              boolean relativePlacement,
                              boolean modal,
                              boolean isAdmin) {
    super( parentFrame, title, modal );
    this.isAdmin = isAdmin;
    init(content, title, buttons, btnContext, helpContext, relativePlacement);
  }

  public HYAGenericAppDialog( JDialog modelessDlg,
                              HYAAbstractDlgPanel content,
                              String title,
                              String[] buttons,
                              String btnContext,
                              String helpContext,
                              boolean relativePlacement ) {
    // A dialog with a dialog owner built this way is always non-modal.
    super( modelessDlg, title, false);
    init(content, title, buttons, btnContext, helpContext, relativePlacement);
  }

  public HYAGenericAppDialog( JDialog modelessDlg,
                              HYAAbstractDlgPanel content,
                              String title,
                              String[] buttons,
                              String btnContext,
                              String helpContext,
                              boolean relativePlacement,
                              boolean modal ) {
    super( modelessDlg, title, modal);
    init(content, title, buttons, btnContext, helpContext, relativePlacement);
  }

  private void init(HYAAbstractDlgPanel content,
                    String title,
                    String[] buttons,
                    String btnContext,
                    String helpContext,
                    boolean relativePlacement) {
    // The listeners must exist before CreateButtons runs. makeButton attaches btnListener and
    // keyListener to each button, and CreateButtons calls helpListener.hasHelp.
    this.btnListener = new GenericDialogBtnListener();
    this.keyListener = new GenericKeyListener( this );
    this.helpListener = new GenericDialogHelpListener( helpContext );
    // Assigned before CreateButtons because hasHelp reads the content panel's help context.
    m_Content = content;
    // establish link back to me!
    if ( m_Content != null )
        m_Content.setGenericAppDialog( this );
    getContentPane().setLayout( new BorderLayout() );
    getContentPane().add( content, BorderLayout.CENTER );
    JPanel btnPanel = CreateButtons( buttons );
    getContentPane().add( btnPanel, BorderLayout.SOUTH );
    addKeyListener(keyListener);
    // Sizes the dialog to its preferred size, which show then uses to center it.
    pack();
  }

  // ===========================================================================
  // show
  //
  /**
   * Show the dialog.
   */
  public void show() {
    // The content initializes itself before the dialog is positioned. Centering example: on a
    // 1920x1080 screen a 400x300 dialog is placed at (760, 390).
    m_Content.onShow(); // Content can init itself
    Dimension d = getToolkit().getScreenSize();
    Dimension e = this.getSize();
    setLocation( (d.width - e.width) / 2, (d.height - e.height) / 2);
    super.show();
  }
  //===========================
  // BUTTONS
  //
  // Addresses the standard button responses
  //
  public void onOk()
  {
    // If the content rejects OK, the dialog stays open and success keeps its previous value.
    if (m_Content.onOK()) {
      success = true;
      Close();
    }
  }

  public void onPrint()
  {
    if (m_Content.onPrint()) {
      success = true;
      Close();
    }
  }

  //
  // Can be overriden by subclass
  public void onApply()
  {
      // Apply neither closes the dialog nor changes success.
      m_Content.onApply();
  }

  public void onCancel()
  {
    // Cancel always closes, whatever the content does in onCancel.
    m_Content.onCancel();
    success = false;
    Close();
  }
  public void onClose() {
    // The content decides whether to close, and success is left untouched.
    if ( m_Content.onClose() ) {
      Close();
    }
  }
  public void onDetails()
  {
    m_Content.onDetails();
  }
  public void onWindowClosing()
  {
  // Only notifies the content. The window itself is then handled by JDialog's default close
  // operation inside super.processWindowEvent.
  m_Content.onWindowClosing();
  }

  public void dispose() {
    // Teardown is queued on the event thread and dispose returns at once. The button getters
    // return null afterwards, and exceptions from the real dispose are swallowed.
    SwingUtilities.invokeLater( new Runnable() {
      public void run() {

        removeKeyListener(keyListener);
        HYAGenericAppDialog.this.helpListener= null;
        HYAGenericAppDialog.this.btnListener= null;
        HYAGenericAppDialog.this.keyListener = null;

        HYAGenericAppDialog.this.okBtn = null;
        HYAGenericAppDialog.this.yesBtn = null;
        HYAGenericAppDialog.this.noBtn = null;
        HYAGenericAppDialog.this.cancelBtn = null;
        HYAGenericAppDialog.this.closeBtn = null;
        HYAGenericAppDialog.this.helpBtn = null;
        HYAGenericAppDialog.this.applyBtn = null;
        HYAGenericAppDialog.this.detailsBtn = null;
        HYAGenericAppDialog.this.printBtn = null;
        if (HYAGenericAppDialog.this.getContentPanel() != null)
            HYAGenericAppDialog.this.getContentPanel().dispose();

        try {
          HYAGenericAppDialog.super.dispose();
        } catch (Exception e) {
        }
      }
    });
 }

  public void Close()
  {
    // Only hides the window; its resources stay until dispose.
    setVisible( false );
  }

  //
  // Access it's content panel
  //
  public void setContentPanel(HYAAbstractDlgPanel source) {
    // Changes only which panel the handlers delegate to. It neither adds the panel to the content
    // pane nor calls setGenericAppDialog.
    m_Content = source;
  }
  public HYAAbstractDlgPanel getContentPanel() {
    return m_Content;
  }
  //
  // Allow explicity buttons access.
  //
  public JButton getOKBtn() {return okBtn;}
  public JButton getPrintBtn() {return printBtn;}
  public JButton getCancelBtn() {return cancelBtn;}
  public JButton getYesBtn() {return yesBtn;}
  public JButton getNoBtn() {return noBtn;}
  public JButton getApplyBtn() {return applyBtn;}
  public JButton getCloseBtn() {return closeBtn;}
  public JButton getDetailsBtn() {return detailsBtn;}
  //
  // Returns the results of this panel
  //
  public Object getDialogData() {
    return m_Content.getContent();
  }

  /**
   * Returns true if user pressed OK
   */
  public boolean wasSuccessful()
  {
    return success;
  }
  //
  // Create the OK CANCEL buttons for us - incl. Help
  //
  protected JPanel CreateButtons(String[] buttons) {
    // GridLayout(1, n) gives the n buttons equal-width cells in one row, right-aligned in the EAST
    // region, with help in the WEST. For example, {OKTEXT, CANCELTEXT} gives two equal cells. A
    // null array yields at most the help button.
    JPanel btnsPnl = new JPanel(new BorderLayout());
    if ( buttons != null ) {
      JPanel panel = new JPanel(new GridLayout(1,buttons.length));
      for (int i=0; i<buttons.length; i++)
        panel.add(makeButton(buttons[i]), i);

      btnsPnl.add(panel, BorderLayout.EAST);
    }

    if(helpListener.hasHelp()) {
      helpImageIcon = AnalyzerResource.res.getIcon(DEF_HELPIMG);
      helpBtn = new JButton(helpImageIcon);
      this.helpBtn.setName("name_helpButton");
      // helpImageIcon ends up holding the rollover image, not the normal one.
      helpImageIcon = AnalyzerResource.res.getIcon(DEF_HELPOVERIMG);
      helpBtn.setRolloverIcon(helpImageIcon);
      helpBtn.addActionListener( helpListener );
      helpBtn.setBorder(null);
      btnsPnl.add(helpBtn, BorderLayout.WEST);
    }
    return btnsPnl;
  }

  /**
   * The checks are independent, so a button whose label matches a known text overwrites any
   * earlier button stored for that text. A label that matches none still gets both listeners.
   */
  protected JButton makeButton(String buttonLabel) {
    JButton button = new JButton(buttonLabel);
    if(buttonLabel.equals(OKTEXT)) {
      okBtn = button;
      this.okBtn.setName("name_btnOK");

    }
    if(buttonLabel.equals(PRINTTEXT)) {
      this.printBtn = button;
      this.printBtn.setName("name_btnPrint");
    }
    if(buttonLabel.equals(CANCELTEXT)) {
      cancelBtn = button;
      this.cancelBtn.setName("name_btnCancel");
    }
     if(buttonLabel.equals(YESTEXT)) {
      yesBtn = button;
      this.yesBtn.setName("name_btnYes");
    }
    if(buttonLabel.equals(NOTEXT)) {
      noBtn = button;
      this.noBtn.setName("name_btnNo");

    }
    if(buttonLabel.equals(APPLYTEXT)) {
      applyBtn = button;
      this.applyBtn.setName("name_btnApply");

    }
    if(buttonLabel.equals(CLOSETEXT)) {
      closeBtn = button;
      this.closeBtn.setName("name_btnClose");

    }
    if(buttonLabel.equals(DETAILSTEXT)) {
      detailsBtn = button;
      this.detailsBtn.setName("name_btnDetails");

    }
    button.addActionListener( btnListener );
    // A KeyListener only receives events from the focused component, so each button needs one for
    // Enter and Escape to work while it has focus.
    button.addKeyListener( keyListener );
    return button;
  }

  /** creates a button for the help topic specified */
  public JPanel createHelpPanel(String helpURL) {
    JPanel helpPanel = new JPanel( new BorderLayout());

    // A non-empty help context on the content panel overrides the helpURL argument.
    String helpContext = getContentPanel().getHelpContext();

    if (helpContext != null && helpContext.length() > 0) {
      helpURL = helpContext;
    }
    if (helpURL != null && helpURL.length() > 0) {
      helpImageIcon = AnalyzerResource.res.getIcon(DEF_HELPIMG);
      // Replaces the helpBtn field. No action listener or rollover icon is attached here, so this
      // button opens no help by itself.
      helpBtn = new JButton(helpImageIcon);
      helpBtn.setName("name_helpBtn");
      helpBtn.setBorder(null);
      helpPanel.add(helpBtn, BorderLayout.WEST);
    }

    return helpPanel;
  }

  //
  // Need to over-ride where private member ACCESS is here!!!
  //
  public void processWindowEvent( WindowEvent we )
  {
    // The content is notified before JDialog applies its default close handling.
    if ( we.getID() == WindowEvent.WINDOW_CLOSING )
      onWindowClosing();
    super.processWindowEvent( we );
  }
  /**
  * Called to override the OK button
  * allow us to enable/disable button.
  */
  public void enableOkBtn(boolean enable) {
  // Throws NullPointerException unless an OK button was created, or if dispose has already cleared
  // it.
  okBtn.setEnabled(enable);
  }

  //inner class to listen for button clicks for help button...
  public class GenericDialogHelpListener implements ActionListener {
    String unQualifiedDlgHelp = null;
    String unQualifiedPanelHelp = null;
    String unQualifiedURLString = null;

    /**
     * The initial URL is the dialog's help; hasHelp recomputes it on every call.
     */
    public GenericDialogHelpListener(String helpURL) {
      this.unQualifiedDlgHelp = helpURL;
      unQualifiedURLString = unQualifiedDlgHelp;
    }

    public void actionPerformed(ActionEvent e) {
      // hasHelp refreshes unQualifiedURLString, so the panel's help context at click time is what
      // opens.
      if (hasHelp()) {
        try {
          if (!isAdmin)
            HYAHelpManager.showHelp(unQualifiedURLString);
          else
            HYAHelpManager.showAdminHelp(unQualifiedURLString);
        }
        catch (Exception ex) {
          HYAUtil.logException(ex);
        }
      }
    }

    public boolean hasHelp() {
      unQualifiedPanelHelp = getContentPanel().getHelpContext();
      // An empty or null panel context falls back to the dialog's help. If both are null or empty,
      // there is no help and no help button is created.
      unQualifiedURLString = (unQualifiedPanelHelp != null && unQualifiedPanelHelp.length() > 0)?unQualifiedPanelHelp:unQualifiedDlgHelp;
      return (unQualifiedURLString!=null && unQualifiedURLString.length()>0);
    }
  }

   /**
   *  listener for all button clicks, routes to proper button
   * by name
   */
  public class GenericDialogBtnListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      // No action command is set on the buttons, so the command is the button's label. The first
      // matching branch wins; Yes and No labels are only recorded.
      String button = e.getActionCommand();
      HYAGenericAppDialog.this.lastBtnPressed = button;
      if( button.equals(OKTEXT)) {
        onOk();
      }
      else if(button.equals(PRINTTEXT)) {
        onPrint();
      }
      else if(button.equals(CANCELTEXT)) {
        onCancel();
      }
      else if(button.equals(APPLYTEXT)) {
        onApply();
      }
      else if(button.equals(CLOSETEXT)) {
        onClose();
      }
      else if (button.equals(DETAILSTEXT))
        onDetails();
    }
  }// end listener inner class

  /**
   *  listener for all keys presses, routes specific keypress
   * by name
   */
  public static class GenericKeyListener extends KeyAdapter {
    private final HYAGenericAppDialog dialog;

    public GenericKeyListener( HYAGenericAppDialog dialog ) {
      this.dialog = dialog;
    }

    public void keyPressed( KeyEvent e ) {
      // Enter means OK whichever button has focus, so pressing Enter while Cancel is focused still
      // runs onOk.
      if ( e.getKeyCode() == KeyEvent.VK_ENTER ){
        dialog.lastBtnPressed = OKTEXT;
        dialog.onOk();
      }
      else if (e.getKeyCode() == KeyEvent.VK_ESCAPE){
        dialog.lastBtnPressed = CANCELTEXT;
        dialog.onCancel();
      }
    }
  } // end GenericKeyListener inner class

  // These methods set/clear the TRANSMIT cursor on this dialog.
  public void beforeTransmit() {
    // Passes the runtime class, so subclasses are tagged under their own class when the transmit
    // cursor is set and cleared.
    HYAGUIUtil.setTransmitCursor(this.getClass(), this);
  }

  public void afterTransmit() {
    HYAGUIUtil.clearTransmitCursor(this.getClass(), this);
  }



}
