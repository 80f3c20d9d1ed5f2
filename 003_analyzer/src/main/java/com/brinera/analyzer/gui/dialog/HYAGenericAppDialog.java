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

/**
 * HYAGenericAppDialog is the base dialog used for all dialogs in the
 * Hyperion Analyzer application.
 * <p>
 * This dialog has a common way to layout the content panel and
 * buttons.  It also handles the logic of error checking between the
 * buttons like not allowing OK click unless content validation is
 * true.
 * <p>
 */
public class HYAGenericAppDialog extends JDialog implements IHYATransmitListener {

  /**
   * Button labels come from this bundle and double as action commands. makeButton and
   * GenericDialogBtnListener recognise a button only by comparing its text to these strings, so
   * btnText entries must use these exact values.
   */
  static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResGenericAppDialog");
  public static String OKTEXT = res.getString("OKText");
  public static String CANCELTEXT = res.getString("CancelText");
  public static String YESTEXT = res.getString("YesText");
  public static String NOTEXT = res.getString("NoText");
  public static String APPLYTEXT = res.getString("ApplyText");
  public static String CLOSETEXT = res.getString("CloseText");
  public static String DETAILSTEXT = res.getString("DetailsText");

  public final static String DEF_HELPIMG = "ga_HELP_IMG";
  public final static String DEF_HELPOVERIMG = "ga_HELPOVER_IMG";
  
  private HYAAbstractDlgPanel m_Content = null;
  private JButton okBtn = null;
  private JButton cancelBtn = null;
  private JButton yesBtn = null;
  private JButton noBtn = null;
  private JButton applyBtn = null;
  private JButton closeBtn = null;
  private JButton detailsBtn = null;
  private ImageIcon helpImageIcon = null;
  private JButton helpBtn = null;
  private boolean success = false;
  protected GenericKeyListener keyListener;
  protected GenericDialogBtnListener btnListener;
  protected GenericDialogHelpListener helpListener;
  private String lastBtnPressed;


  /**
   * Creates a basic empty dialog.
   */
  public HYAGenericAppDialog() {
  }

  /**
   * Creates a generic dialog from the standard buttons.
   *
   * @param fr the parent frame
   * @param contentPanel the panel in which data is checked on accept via onOK()
   * @param title the title of the dialog
   * @param btnText the text of the buttons to add to the button panel
   * @param helpText the help context or url of the dialog
   * @param helpBtnUrl the url to use for help button help anchor
   * @param showBevel Show dialog shadow bevel
   * @param modality the modality of the dialog
   */
  public HYAGenericAppDialog(Frame fr, HYAAbstractDlgPanel contentPanel, String title, String[] btnText, String helpText, String helpBtnUrl, boolean showBevel,  boolean modality) {
    // The parent frame and modality go to JDialog first, so init can build the content pane and
    // pack.
    super(fr, title, modality);
    init(contentPanel, title, btnText, helpText, helpBtnUrl, showBevel);
  }

  /**
   * Creates a non-modal generic dialog from the standard buttons.
   *
   * @param fr the parent frame
   * @param contentPanel the panel in which data is checked on accept via onOK()
   * @param title the title of the dialog
   * @param btnText the text of the buttons to add to the button panel
   * @param helpText the help context or url of the dialog
   * @param helpBtnUrl the url to use for help button help anchor
   * @param showBevel Show dialog shadow bevel
   */
  public HYAGenericAppDialog(JDialog fr, HYAAbstractDlgPanel contentPanel, String title, String[] btnText, String helpText, String helpBtnUrl, boolean showBevel) {
    // This constructor always makes the dialog non-modal.
    super(fr, title, false);
    init(contentPanel, title, btnText, helpText, helpBtnUrl, showBevel);
  }

  public HYAGenericAppDialog(JDialog fr, HYAAbstractDlgPanel contentPanel, String title, String[] btnText, String helpText, String helpBtnUrl, boolean showBevel,  boolean modality) {
    super(fr, title, modality);
    init(contentPanel, title, btnText, helpText, helpBtnUrl, showBevel);
  }

  /**
   * Order matters here. m_Content is set before CreateButtons because helpListener.hasHelp() reads
   * the content panel's help context. Both listeners exist before any button is made because
   * makeButton attaches them.
   */
  private void init(HYAAbstractDlgPanel contentPanel, String title, String[] btnText, String helpText, String helpBtnUrl, boolean showBevel) {
    btnListener = new GenericDialogBtnListener();
    keyListener = new GenericKeyListener(this);
    helpListener = new GenericDialogHelpListener(helpBtnUrl);
    m_Content = contentPanel;
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(contentPanel, BorderLayout.CENTER);
    JPanel btnPanel = CreateButtons(btnText);
    getContentPane().add(btnPanel, BorderLayout.SOUTH);
    // The same key listener is also put on every button, so Enter and Escape still work while a
    // button has focus.
    addKeyListener(keyListener);
    // pack gives the dialog its size, which show() uses to centre it.
    pack();
  }

  /**
   * Show the dialog centered to the screen.
   */
  public void show() {
    // The panel's onShow runs before the size is read. Centring example: on a 1280x1024 screen a
    // 400x300 dialog goes to (440, 362).
    if (m_Content != null) {
      m_Content.onShow();
    }
    Dimension SS = getToolkit().getScreenSize();
    Dimension CS = getSize();
    this.setLocation((SS.width - CS.width) / 2, (SS.height - CS.height) / 2);
    super.show();
  }

  /**
   * The dialog closes and success becomes true only when the panel's onOK accepts. On false the
   * dialog stays open.
   */
  public void onOk() {
    if (m_Content.onOK()) {
      success = true;
      Close();
    }
  }

  public void onApply() {
    m_Content.onApply();
  }

  /**
   * Cancel always closes the dialog and clears success, whatever the panel's onCancel does.
   */
  public void onCancel() {
    m_Content.onCancel();
    success = false;
    Close();
  }
  
  /**
   * Close closes only when the panel's onClose agrees.
   */
  public void onClose() {
    if (m_Content.onClose()) {
      Close();
    }
  }

  public void onDetails() {
    m_Content.onDetails();
  }

	public void onWindowClosing() {
    if (m_Content != null) {
      m_Content.onWindowClosing();
    }
  }

  public void Close() {
    dispose();
  }

  /**
   * Gets the content panel of this dialog.
   *
   * @return the content panel which gets put in the dialog.
   */
  public HYAAbstractDlgPanel getContentPanel() {
    return m_Content;
  }

  /**
   * Get the OK Button.
   *
   * @return the ok button object
   */
  public JButton getOKBtn() {
    return okBtn;
  }

  /**
   * Get the Cancel button
   *
   * @return the cancel button object
   */
  public JButton getCancelBtn() {
    return cancelBtn;
  }
  
  /**
   * Get the Yes button
   *
   * @return the yes button object
   */
  public JButton getYesBtn() {
    return yesBtn;
  }

  /**
   * Get the No button
   *
   * @return the no button object
   */
  public JButton getNoBtn() {
    return noBtn;
  }
  
  /**
   * Get the Apply button
   *
   * @return the apply button object
   */
  public JButton getApplyBtn() {
    return applyBtn;
  }

  /**
   * Get the Close button
   *
   * @return the close button object
   */
  public JButton getCloseBtn() {
    return closeBtn;
  }

  /**
   * Get the Details button
   *
   * @return the details button object
   */
  public JButton getDetailsBtn() {
    return detailsBtn;
  }

  /**
   * Get the data of the content panel
   *
   * @return the object returned from getContent()
   */
  public Object getDialogData() {
    return m_Content.getContent();
  }

  /**
   * Was the OK button hit and did the content panel
   * data check return true?
   *
   * @return the success of the dialog in accepting data.
   */
  public boolean wasSuccessful() {
    return success;
  }

  /**
   * A null btnText gives a bar with at most the help button. GridLayout(1, n) gives every button
   * the same width, in array order, on the right.
   */
  protected JPanel CreateButtons(String[] btnText) {
    JPanel bottomPanel = new JPanel(new BorderLayout());
    if(btnText != null) {
      JPanel btnPanel = new JPanel(new GridLayout(1, btnText.length));
      for(int i = 0; i < btnText.length; i++) {
        JButton aBtn = makeButton(btnText[i]);
        btnPanel.add(aBtn, i);
      }
      bottomPanel.add(btnPanel, BorderLayout.EAST);
    }
    // A help button is added only when the panel or the dialog has a non-empty help context.
    if (helpListener.hasHelp()) {
      helpImageIcon = AnalyzerResource.res.getIcon(DEF_HELPIMG);
      helpBtn = new JButton(helpImageIcon);
      // The field ends up holding the rollover icon, not the normal one.
      helpImageIcon = AnalyzerResource.res.getIcon(DEF_HELPOVERIMG);
      /* Set the Rollover icon. */
      helpBtn.setRolloverIcon(helpImageIcon);
      helpBtn.addActionListener(helpListener);
      helpBtn.setBorder(null);
      bottomPanel.add(helpBtn, BorderLayout.WEST);
    }
    return bottomPanel;
  }

  /**
   * Text matching none of the constants still yields a working button, but it is kept in no field.
   * Yes and No are stored, but the button listener has no branch for them, so they call none of
   * the onX methods here.
   */
  protected JButton makeButton(String sCmd) {
    JButton myButton = new JButton(sCmd);
    // Save a reference to these buttons so content
    // panel can enable/disable based on location/
    // type of each.
    if(sCmd.equals(OKTEXT)) {
      okBtn = myButton;
    }
    if(sCmd.equals(CANCELTEXT)) {
      cancelBtn = myButton;
    }
    if(sCmd.equals(YESTEXT)) {
      yesBtn = myButton;
    }
    if(sCmd.equals(NOTEXT)) {
      noBtn = myButton;
    }
    if(sCmd.equals(APPLYTEXT)) {
      applyBtn = myButton;
    }
    if(sCmd.equals(CLOSETEXT)) {
      closeBtn = myButton;
    }
    if(sCmd.equals(DETAILSTEXT)) {
      detailsBtn = myButton;
    }
    myButton.addActionListener(btnListener);
    myButton.addKeyListener(keyListener);
    return myButton;
  }
  
  /**
   * Override this method to create a help panel with a help button to the
   * left of the bottom dialog button panel.
   *
   * @param helpBtnUrl the URL map to use for help anchor of the help button
   * @return the help panel, must have a help button inside it!
   */
  public JPanel createHelpPanel(String helpBtnUrl) {
    JPanel helpPanel = new JPanel(new BorderLayout());
    String panelHelp = getContentPanel().getHelpContext();
    if(panelHelp != null && panelHelp.length() > 0) {
      helpBtnUrl = panelHelp;
    }
    if(helpBtnUrl != null && helpBtnUrl.length() > 0) {
      helpImageIcon = AnalyzerResource.res.getIcon(DEF_HELPIMG);
      helpBtn = new JButton(helpImageIcon);
      helpBtn.setBorder(null);
      helpPanel.add(helpBtn, BorderLayout.WEST);
    }
    return helpPanel;
  }

  /**
   * The content panel is told of WINDOW_CLOSING before JDialog applies its default close
   * operation.
   */
  public void processWindowEvent(WindowEvent e) {
    if(e.getID() == WindowEvent.WINDOW_CLOSING) {
      onWindowClosing();
    }
    super.processWindowEvent(e);
  }

  /*
  * Generic button press listener for all dialogs.
  */
  public class GenericDialogBtnListener implements ActionListener {
    /**
     * This relies on JButton's default action command, which is the button's text. lastBtnPressed
     * is recorded even for commands that match no branch.
     */
    public void actionPerformed(ActionEvent e) {
      String myCmd = e.getActionCommand();
      lastBtnPressed = myCmd;
      if(myCmd.equals(OKTEXT)) {
        onOk();
      }
      else if(myCmd.equals(CANCELTEXT)) {
        onCancel();
      }
      else if(myCmd.equals(APPLYTEXT)) {
        onApply();
      }
      else if(myCmd.equals(CLOSETEXT)) {
        onClose();
      }
      else if(myCmd.equals(DETAILSTEXT)) {
        onDetails();
      }
    }
  }

  public static class GenericKeyListener extends KeyAdapter {
    private final HYAGenericAppDialog dialog;

    public GenericKeyListener(HYAGenericAppDialog dialog) {
      this.dialog = dialog;
    }
    /**
     * Enter and Escape go through onOk and onCancel, so the panel's onOK check still decides
     * whether Enter closes the dialog.
     */
    public void keyPressed(KeyEvent e) {
      if(e.getKeyCode() == KeyEvent.VK_ENTER) {
        dialog.lastBtnPressed = OKTEXT;
        dialog.onOk();
      }
      else if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
        dialog.lastBtnPressed = CANCELTEXT;
        dialog.onCancel();
      }
    }
  }

  /*
  * Generic button help listener for all dialogs and content panels.
  * <p>
  * If a help context is set for both the dialog and the panel, the
  * panel if defined overrides the dialog context.
  * <p>
  */
  public class GenericDialogHelpListener implements ActionListener {
    
    String unQualifiedDlgHelp = null;
    String unQualifiedPanelHelp = null;
    String unQualifiedURLString = null;

    public GenericDialogHelpListener(String helpBtnUrl) {
      // Read the dialog help context.
      unQualifiedDlgHelp = helpBtnUrl;
      // Set the displayed help to be the dialog help
      unQualifiedURLString = unQualifiedDlgHelp;
    }

    /**
     * hasHelp is called again so the panel's current context is used. Failures while showing help
     * are logged and not rethrown.
     */
    public void actionPerformed(ActionEvent e) {
      if(hasHelp()) {
        try {
          HYAHelpManager.showHelp(unQualifiedURLString);
        } catch(Exception ex) {
          HYAUtil.DebugExceptionOut(ex);
        }
      }
    }

    /**
     * Besides answering, this updates unQualifiedURLString. A null or empty string counts as no
     * help.
     */
    public boolean hasHelp() {
      // Read the panel help context each time, so content panel
      // can change the help.
      unQualifiedPanelHelp = getContentPanel().getHelpContext();
      // Set the displayed help to be the panel help if it exists.
      unQualifiedURLString = (unQualifiedPanelHelp != null && unQualifiedPanelHelp.length() > 0) ? unQualifiedPanelHelp : unQualifiedDlgHelp;
      // so return true of panel help or dialog help found.
      return (unQualifiedURLString != null && unQualifiedURLString.length() > 0);
    }
  }

  //
  // Implementation of the transmit listener interface.
  //
  public void beforeTransmit() {
       // The cursor is keyed by the runtime class, so subclasses get their own entry.
       HYAGUIUtil.setTransmitCursor(this.getClass(), this);

  }

  public void afterTransmit() {
       HYAGUIUtil.clearTransmitCursor(this.getClass(), this);
  }

}
