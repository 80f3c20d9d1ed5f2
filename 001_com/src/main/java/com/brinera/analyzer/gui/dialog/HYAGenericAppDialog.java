/*
 * A Swing dialog that places a BaseDialogPanel in the center and a row of buttons along the
 * bottom, then routes each button press to that panel. The constructors call initDialog, which
 * builds the listeners, attaches the key listener to the panel's direct children, lays out the
 * button panel and packs the window. Button actions are matched by comparing the action command
 * against the localized static labels, and they set lastBtnPressed and the success flag, which
 * callers read once the dialog hides. A help button appears only when the panel or the constructor
 * supplies a non-empty help context, and it opens admin or client help depending on isAdmin.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.util.DialogUtil;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.HelpLinks;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Defines a generic dialog for the application.
 *
 */
public class HYAGenericAppDialog extends JDialog implements IHYATransmitListener
{
    /**
     * The bundle is loaded once, when the class initializes, and every label below is read from it
     * at that time.
     */
    static ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.genericAppDialogBundle);

    /**
     * These labels also serve as action commands, so an entry in pButton is recognized by
     * createButton and btnListener only if it equals one of these strings exactly.
     */
    public static String okText = resources.getString("OKText");
    public static String cancelText = resources.getString("CancelText");
    public static String yesText = resources.getString("YesText");
    public static String noText = resources.getString("NoText");
    public static String applyText = resources.getString("ApplyText");
    public static String closeText = resources.getString("CloseText");
    public static String detailsText = resources.getString("DetailsText");
    public static String printText = resources.getString("PrintText");

    // My content which determines what kind of editor I show
    private BaseDialogPanel m_Content = null;
    private JButton okBtn = null;
    private JButton cancelBtn = null;
    private JButton printBtn = null;
    private JButton yesBtn = null;
    private JButton noBtn = null;
    private JButton applyBtn = null;
    private JButton closeBtn = null;
    private JButton detailsBtn = null;
    // icon member for help button
    private ImageIcon helpImageIcon = null;
    // help button
    private JButton helpBtn = null;

    // Last button pressed
    private String lastBtnPressed;
    // Remeber user input
    private boolean success = false;


    /**
     * Only the constructor that takes isAdmin changes this flag; every other constructor leaves it
     * false, so help opens as client help.
     */
    private boolean isAdmin = false;


    /**
     * Skips initDialog, so the content, listeners and buttons all stay null.
     */
    public HYAGenericAppDialog()
    {
    }

    public HYAGenericAppDialog(
        Frame pParent,
        BaseDialogPanel pContent,
        String pTitle,
        String[] pButton,
        String pLastButton,
        String helpContext,
        boolean pShowHelp,
        boolean pModal)
    {
        // The parent, title and modality must be handed to super first; initDialog then fills the
        // already-created dialog.
        super(pParent, pTitle, pModal);
        initDialog(pContent, pTitle, pButton, pLastButton, helpContext, pShowHelp);

    }

    public HYAGenericAppDialog(
            Frame pParent,
            BaseDialogPanel pContent,
            String pTitle,
            String[] pButton,
            String pLastButton,
            String helpContext,
            boolean pShowHelp,
            boolean pModal,
            boolean isAdmin)
    {
        super(pParent, pTitle, pModal);
        this.isAdmin = isAdmin;
        initDialog(pContent, pTitle, pButton, pLastButton, helpContext, pShowHelp);

    }
    public HYAGenericAppDialog(
        JDialog pParent,
        BaseDialogPanel pContent,
        String pTitle,
        String[] pButton,
        String pLastButton, 
        String helpContext,
        boolean pShowHelp)
    {
        // This overload always creates a non-modal dialog.
        super(pParent, pTitle, false);
        initDialog(pContent, pTitle, pButton, pLastButton, helpContext, pShowHelp);

    }

    public HYAGenericAppDialog(
        JDialog pParent,
        BaseDialogPanel pContent,
        String pTitle,
        String[] pButton,
        String pLastButton,
        String helpContext,
        boolean pShowHelp,
        boolean pModal)
    {
        super(pParent, pTitle, pModal);
        initDialog(pContent, pTitle, pButton, pLastButton, helpContext, pShowHelp);

    }

    private void initDialog(
        BaseDialogPanel pContent,
        String pTitle,
        String[] pButton,
        String pLastButton,
        String helpContext,
        boolean pShowHelp)
    {
        // The listeners are created before createButtonPanel runs, because createButton attaches
        // btnListener and keyListener to each button it builds.
        btnListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent pEvt)
            {
                String s = pEvt.getActionCommand();
                lastBtnPressed = s;


                // The command is compared against each label in turn, and the first match wins;
                // yesText and noText have no branch here, so those buttons only update
                // lastBtnPressed.
                if (s.equals(okText))
                {
                    onOk();
                }
                else if (s.equals(printText))
                {
                    onPrint();
                }
                else if (s.equals(cancelText))
                {
                    onCancel();
                }
                else if (s.equals(applyText))
                {
                    onApply();
                }
                else if (s.equals(closeText))
                {
                    onClose();
                }
                else if (s.equals(detailsText))
                {
                    onDetails();
                }
            }
        };

        // Enter behaves like OK and Escape like Cancel, even when no OK or Cancel button was
        // requested; they fire only on components that carry this listener.
        keyListener = new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    lastBtnPressed = okText;
                    onOk();
                }
                else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                {
                    lastBtnPressed = cancelText;
                    onCancel();
                }
            }
        };

        // This listener must exist before createButtonPanel, which asks it isHelpAvailable; that
        // call reads getContent(), so m_Content is assigned below before the panel is built.
        helpListener = new HELPListener(helpContext);

        m_Content = pContent;

        if (m_Content != null)
        {
            m_Content.addListener(this);
            // Only direct children receive the key listener; components nested inside child
            // containers do not.
            Component[] list = m_Content.getComponents();
            for (int i = 0; i < list.length; i++)
            {
                list[i].addKeyListener(keyListener);
            }
        }

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(pContent, BorderLayout.CENTER);

        JPanel panel = createButtonPanel(pButton);

        getContentPane().add(panel, BorderLayout.SOUTH);

        this.addKeyListener(keyListener);

        // pack sets the size to the preferred sizes, and show then uses that size to center the
        // dialog.
        this.pack();
    }

    public void show()
    {
        // The content gets onDeactivate before the dialog appears. For centering, a 1920x1080
        // screen and a 400x300 dialog give the location (760, 390).
        m_Content.onDeactivate();
        Dimension scrSize = getToolkit().getScreenSize();
        Dimension size = this.getSize();
        setLocation((scrSize.width - size.width) / 2, (scrSize.height - size.height) / 2);

        super.show();
    }

    public void onOk()
    {
        // When validation fails, the dialog stays open and success is false, so the user can
        // correct the input.
        boolean valid = m_Content.validateInput();

        if (valid)
        {
            success = true;
            hideDialog();
        }
        else
        {
            success = false;
        }
    }

    public void onPrint()
    {
        // Print hides the dialog with success true only while the content reports isWorking;
        // otherwise the press does nothing.
        if(m_Content.isWorking())
        {
            success = true;
            hideDialog();
        }
    }

    public void onApply()
    {
        m_Content.onOpen();
    }

    public void onCancel()
    {
        // Cancel always notifies the content, clears success and hides the dialog, whatever the
        // content's state.
        m_Content.onClose();
        success = false;
        hideDialog();
    }

    public void onClose()
    {
        // The content can veto closing; success is left as it was.
        if (m_Content.canClose())
        {
            hideDialog();
        }
    }
    
    public void onDetails()
    {
        m_Content.onActivate();
    }


    /**
     * Reached through processWindowEvent when the title-bar close is used, not through the Close
     * button.
     */
    public void onWindowClose()
    {
        m_Content.onReset();
    }
    
    public void dispose()
    {
        super.dispose();
    }


    /**
     * Hiding, rather than disposing, keeps the content available, so getValue and isSuccess can be
     * read after a modal show returns.
     */
    public void hideDialog()
    {
        this.setVisible(false);
    }

    public BaseDialogPanel getContent()
    {
        return m_Content;
    }

    public JButton getOkButton()
    {
        return okBtn;
    }

    public Object getValue()
    {
        Object obj = m_Content.getResult();
        return obj;
    }

    public boolean isSuccess()
    {
        return success;
    }

    protected JPanel createButtonPanel(String[] pButton)
    {
        JPanel p = new JPanel(new BorderLayout());

        // create the button panel in the right pane
        // create the panel and set the grid layout
        if (pButton != null)
        {
            // One row with one column per button gives the buttons equal widths; EAST keeps the
            // group on the right.
            Container btnPanel = new JPanel(new GridLayout(1, pButton.length));

            for (int i = 0; i < pButton.length; i++)
            {
                // Adding at index i keeps the buttons in the order of pButton.
                btnPanel.add(createButton(pButton[i]), i);
            }

            p.add(btnPanel, BorderLayout.EAST);
        }

        if (helpListener.isHelpAvailable())
        {
            // The field is reassigned to the rollover icon, so once this block finishes it holds
            // the rollover image, not the normal one.
            helpImageIcon = LocalizedResources.instance.getIcon("ga_HELP_IMG");
            helpBtn = new JButton(helpImageIcon);
            helpBtn.setName("name_helpButton");
            helpImageIcon = LocalizedResources.instance.getIcon("ga_HELPOVER_IMG");
            helpBtn.setRolloverIcon(helpImageIcon);
            helpBtn.addActionListener(helpListener);
            helpBtn.setBorder(null);
            p.add(helpBtn, BorderLayout.WEST);
        }

        return p;
    }


    protected JButton createButton(String pName)
    {
        JButton btn = new JButton(pName);

        // The checks are independent, so each field holds the last button created with its label;
        // setName gives each button a name that does not change with the localized text.
        if (pName.equals(okText))
        {
            okBtn = btn;
            okBtn.setName("name_btnOK");
        }
        if (pName.equals(printText))
        {
            printBtn = btn;
            printBtn.setName("name_btnPrint");
        }

        if (pName.equals(cancelText))
        {
            cancelBtn = btn;
            cancelBtn.setName("name_btnCancel");
        }
        if (pName.equals(yesText))
        {
            yesBtn = btn;
            yesBtn.setName("name_btnYes");
        }
        if (pName.equals(noText))
        {
            noBtn = btn;
            noBtn.setName("name_btnNo");
        }
        if (pName.equals(applyText))
        {
            applyBtn = btn;
            applyBtn.setName("name_btnApply");
        }
        if (pName.equals(closeText))
        {
            closeBtn = btn;
            closeBtn.setName("name_btnClose");
        }
        if (pName.equals(detailsText))
        {
            detailsBtn = btn;
            detailsBtn.setName("name_btnDetails");
        }

        btn.addActionListener(btnListener);
        btn.addKeyListener(keyListener);

        return btn;
    }

    protected ActionListener btnListener;


    protected KeyAdapter keyListener;

    protected class HELPListener implements ActionListener
    {
        /**
         * defaultContext comes from the constructor, while context is recomputed every time
         * isHelpAvailable is called.
         */
        String defaultContext = null;
        String context = null;

        public HELPListener(String helpContext)
        {
            this.defaultContext = helpContext;
            this.context = defaultContext;
        }

        String panelContext = null;

        public void actionPerformed(ActionEvent pEvent)
        {
            // Calling isHelpAvailable here refreshes context from the panel's current help context
            // at the moment of the click.
            if (isHelpAvailable())
            {
                try
                {
                    //Open help as admin or client.
                    if(!isAdmin)  
                    {
                        HelpLinks.openClientHelp(context);
                    }
                    else
                    {
                       HelpLinks.openAdminHelp(context);
                    }

                }
                catch (Exception ex)
                {
                    // Any exception thrown while opening help goes to HYAUtil instead of escaping
                    // the event handler.
                    HYAUtil.handleException(ex);
                }
            }
        }

        public boolean isHelpAvailable()
        {
            panelContext = getContent().getHelpContext();
            // The panel's context takes priority: a panel value of "" with a default of "x" gives
            // "x", and when both are null or empty, no help is offered.
            context = (panelContext == null || panelContext.length() <= 0) ? defaultContext : panelContext;

            return (context != null && context.length() > 0);

        }

    }

    protected HELPListener helpListener;


    public void processWindowEvent(WindowEvent e)
    {
        // The content is reset before super handles the event, so the reset happens before the
        // default close operation.
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            onWindowClose();
        }

        super.processWindowEvent(e);
    }

    public void setOkEnabled(boolean p)
    {
        // Precondition: okText was among the requested buttons; otherwise okBtn is null.
        // setApplyEnabled depends on applyText in the same way.
        okBtn.setEnabled(p);
    }

    public void setApplyEnabled(boolean p)
    {
        applyBtn.setEnabled(p);
    }

    /**
     * This method and the three below pass the whole dialog to DialogUtil for localizing,
     * relayout, refreshing and registration.
     */
    public void localizeComponents()
    {
        DialogUtil.localize(this);
    }

    public void updateLayout()
    {
        DialogUtil.updateLayout(this);
    }

    public void refreshUi()
    {
        DialogUtil.refresh(this);
    }

    public void registerComponent()
    {
        DialogUtil.register((Object) this);
    }
}
