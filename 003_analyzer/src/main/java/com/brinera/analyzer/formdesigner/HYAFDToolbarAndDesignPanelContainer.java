/*
 * Builds the form designer screen. It holds a design panel, the designer's own component toolbar
 * that drives that panel, and a top toolbar with normal-view, tree-view, save, save-as, navigation
 * and help controls. Both constructors null every field, copy whatever collaborators they were
 * given, then call jbInit. jbInit creates the panel and component toolbar, wires the buttons and
 * lays everything out in a BorderLayout. Exceptions from jbInit are only logged, so a failure
 * there leaves the container partly built. The top toolbar and the component toolbar are kept in
 * fields so callers can fetch them through the getters.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.HYAComboButton;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.HYAUIToolbar;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

//Referenced classes of package com.brinera.analyzer.formdesigner:
//            HYAFDFormDesignerToolbar, HYAFDDesignPanel
//
public class HYAFDToolbarAndDesignPanelContainer extends JPanel
{

    /**
     * Localised tooltip and button texts, loaded in each constructor before jbInit reads it.
     */
    private ResourceBundle res;
    BorderLayout borderLayout1;
    HYAFDDesignPanel formDesignerMainPanel;
    /**
     * Component toolbar for the design panel; it is also the action listener of the tree-view
     * toggle and is stored as designComponentsToolBar.
     */
    HYAFDFormDesignerToolbar formDesignerToolBar;
    HYAGUIReport report;
    HYACSUserSession session;
    Hashtable actions;
    AnalyzerClient analyzerClient;
    /**
     * Menu item that the normal-view button clicks through doClick, so the button and the menu run
     * the same action.
     */
    JMenuItem actionNormal;
    /**
     * Top toolbar with the view, save and help controls, set in jbInit.
     */
    private HYAUIToolbar toolBar;
    private HYAUIToolbar designComponentsToolBar;
    /**
     * Class object of the component toolbar, looked up on first use in jbInit and then reused by
     * later instances; it only serves to resolve the toolbar background image.
     */
    static Class formDesignerToolbarClass; /* synthetic field */

    /**
     * The collaborators must be stored before jbInit runs, because jbInit passes analyzerClient,
     * session and report to the panel and toolbar and reads actions from analyzerClient.
     */
    public HYAFDToolbarAndDesignPanelContainer(JMenuItem actionNormal, AnalyzerClient analyzerClient, HYACSUserSession session, HYAGUIReport report)
    {
        res = HYAResourceFactory.getBundle("com.brinera.analyzer.formdesigner.HYAResFDToolbarAndDesignPanelContainer");
        borderLayout1 = new BorderLayout();
        formDesignerMainPanel = null;
        formDesignerToolBar = null;
        this.report = null;
        this.session = null;
        actions = null;
        this.analyzerClient = null;
        this.actionNormal = null;
        this.session = session;
        this.report = report;
        this.analyzerClient = analyzerClient;
        this.actionNormal = actionNormal;
        try
        {
            jbInit();
        }
        catch(Exception err)
        {
            HYAUtil.DebugExceptionOut(err);
        }
    }

    /**
     * Leaves session, report, analyzerClient and actionNormal null, and jbInit passes those nulls
     * on to the panel and toolbar it creates; any exception is logged and the container keeps
     * whatever jbInit had built by then.
     */
    public HYAFDToolbarAndDesignPanelContainer()
    {
        res = HYAResourceFactory.getBundle("com.brinera.analyzer.formdesigner.HYAResFDToolbarAndDesignPanelContainer");
        borderLayout1 = new BorderLayout();
        formDesignerMainPanel = null;
        formDesignerToolBar = null;
        report = null;
        session = null;
        actions = null;
        analyzerClient = null;
        actionNormal = null;
        try
        {
            jbInit();
        }
        catch(Exception err)
        {
            HYAUtil.DebugExceptionOut(err);
        }
    }

    /**
     * The order of steps matters: the design panel must exist before the component toolbar, which
     * receives it, and the buttons are added to tb only after their icons and listeners are set.
     */
    private void jbInit()
        throws Exception
    {
        formDesignerMainPanel = new HYAFDDesignPanel(analyzerClient, session, report);
        formDesignerToolBar = new HYAFDFormDesignerToolbar(analyzerClient, formDesignerMainPanel, session, report);
        JPanel designerToolbarAndDesignerMainPanel = new JPanel(new BorderLayout());
        // The background image is resolved relative to the component toolbar class, which is
        // looked up once through classForName and cached in formDesignerToolbarClass.
        HYAUIToolbar tb = new HYAUIToolbar(true, HYAUtil.loadImageFromJar(formDesignerToolbarClass == null ? (formDesignerToolbarClass = classForName("com.brinera.analyzer.formdesigner.HYAFDFormDesignerToolbar")) : formDesignerToolbarClass, "com/brinera/analyzer/images/analyzerclient/bg_toolbar.gif"));
        setToolBar(tb);
        setDesignComponentsToolBar(formDesignerToolBar);
        JButton normalViewJButton = new JButton();
        normalViewJButton.setToolTipText(res.getString("normalViewBtnToolTip"));
        normalViewJButton.setBorder(BorderFactory.createEtchedBorder());
        normalViewJButton.setActionCommand("NORMAL_VIEW");
        // The listener reads the actionNormal field at click time, so the field must be set by
        // then; the button reuses the menu item's handler.
        normalViewJButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae)
            {
                actionNormal.doClick();
            }
            
        });
        normalViewJButton.setOpaque(false);
        normalViewJButton.setBorderPainted(false);
        normalViewJButton.setFocusPainted(false);
        normalViewJButton.setContentAreaFilled(false);
        normalViewJButton.setText(res.getString("Normal_ViewBtnText"));
        normalViewJButton.setName("Normal View");
        // 3 and 0 are SwingConstants.BOTTOM and CENTER, so the text is drawn below the icon and
        // centred under it.
        normalViewJButton.setVerticalTextPosition(3);
        normalViewJButton.setHorizontalTextPosition(0);
        try
        {
            // Each icon is loaded in its own try block. A missing image skips only that icon, and
            // the button keeps its text.
            ClassLoader cl = getClass().getClassLoader();
            URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/cmd_back_to_normal.gif");
            if(url != null)
                normalViewJButton.setIcon(new ImageIcon(url));
        }
        catch(Exception err)
        {
            HYAUtil.DebugExceptionOut(err);
        }
        // The rollover, disabled and pressed icons follow the same pattern; a lookup that returns
        // null leaves that state without its own icon.
        try
        {
            ClassLoader cl = getClass().getClassLoader();
            URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/cmd_back_to_normal_over.gif");
            if(url != null)
                normalViewJButton.setRolloverIcon(new ImageIcon(url));
        }
        catch(Exception err)
        {
            HYAUtil.DebugExceptionOut(err);
        }
        try
        {
            ClassLoader cl = getClass().getClassLoader();
            URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/cmd_back_to_normal_off.gif");
            if(url != null)
                normalViewJButton.setDisabledIcon(new ImageIcon(url));
        }
        catch(Exception err)
        {
            HYAUtil.DebugExceptionOut(err);
        }
        try
        {
            ClassLoader cl = getClass().getClassLoader();
            URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/cmd_back_to_normal_pressed.gif");
            if(url != null)
                normalViewJButton.setPressedIcon(new ImageIcon(url));
        }
        catch(Exception err)
        {
            HYAUtil.DebugExceptionOut(err);
        }
        // A toggle button, unlike the normal-view button, keeps its selected state between clicks.
        JToggleButton showTreeViewJToggleButton = new JToggleButton();
        showTreeViewJToggleButton.setToolTipText(res.getString("Show_Tree_ViewToggleToolTip"));
        showTreeViewJToggleButton.setBorder(BorderFactory.createEtchedBorder());
        showTreeViewJToggleButton.setActionCommand("SHOW_TREE");
        // Clicks reach the component toolbar with the SHOW_TREE action command set just above.
        showTreeViewJToggleButton.addActionListener(formDesignerToolBar);
        showTreeViewJToggleButton.setOpaque(false);
        showTreeViewJToggleButton.setBorderPainted(false);
        showTreeViewJToggleButton.setFocusPainted(false);
        showTreeViewJToggleButton.setContentAreaFilled(false);
        showTreeViewJToggleButton.setText(res.getString("Show_Tree_ViewToggleText"));
        showTreeViewJToggleButton.setName("Show Tree View");
        showTreeViewJToggleButton.setVerticalTextPosition(3);
        showTreeViewJToggleButton.setHorizontalTextPosition(0);
        try
        {
            ClassLoader cl = getClass().getClassLoader();
            URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_tree.gif");
            if(url != null)
                showTreeViewJToggleButton.setIcon(new ImageIcon(url));
        }
        catch(Exception err)
        {
            HYAUtil.DebugExceptionOut(err);
        }
        try
        {
            ClassLoader cl = getClass().getClassLoader();
            URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_tree_rollover.gif");
            if(url != null)
                showTreeViewJToggleButton.setRolloverIcon(new ImageIcon(url));
        }
        catch(Exception err)
        {
            HYAUtil.DebugExceptionOut(err);
        }
        try
        {
            ClassLoader cl = getClass().getClassLoader();
            URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_tree_off.gif");
            if(url != null)
                showTreeViewJToggleButton.setDisabledIcon(new ImageIcon(url));
        }
        catch(Exception err)
        {
            HYAUtil.DebugExceptionOut(err);
        }
        try
        {
            ClassLoader cl = getClass().getClassLoader();
            URL url = cl.getResource("com/brinera/analyzer/images/analyzerclient/fd_tree_pressed.gif");
            if(url != null)
                showTreeViewJToggleButton.setPressedIcon(new ImageIcon(url));
        }
        catch(Exception err)
        {
            HYAUtil.DebugExceptionOut(err);
        }
        // Built around analyzerClient.actionHelp; its right component gets separate off, over and
        // pressed icons and the popup menu filled below.
        HYAComboButton helpComboButton = new HYAComboButton(false, analyzerClient.actionHelp, HYAUtil.loadImageFromJar(getClass(), "com/brinera/analyzer/images/analyzerclient/cmd_combobutton.gif"), res.getString("HelpCboText"), res.getString("HelpToolTip"));
        helpComboButton.setOpaque(false);
        helpComboButton.getLeftComponent().setOpaque(false);
        helpComboButton.getRightComponent().setOpaque(false);
        helpComboButton.setRightComponentIconOff(HYAUtil.loadImageFromJar(getClass(), "com/brinera/analyzer/images/analyzerclient/cmd_combobutton_off.gif"));
        helpComboButton.setRightComponentIconOver(HYAUtil.loadImageFromJar(getClass(), "com/brinera/analyzer/images/analyzerclient/cmd_combobutton_over.gif"));
        helpComboButton.setRightComponentIconPressed(HYAUtil.loadImageFromJar(getClass(), "com/brinera/analyzer/images/analyzerclient/cmd_combobutton_pressed.gif"));
        // The popup lists the about, contents and index, web and info-map help actions in that
        // order.
        HYAPopupMenu helpPopupMenu = new HYAPopupMenu();
        helpComboButton.setPopupMenu(helpPopupMenu);
        helpPopupMenu.add(analyzerClient.actionAbout);
        helpPopupMenu.add(analyzerClient.actionContentsIndexHelp);
        helpPopupMenu.add(analyzerClient.actionHelpWeb);
        helpPopupMenu.add(analyzerClient.actionInfoMapHelp);
        // The order of these adds fixes the order on the toolbar: normal view, tree view, save,
        // save as, navigation, help.
        tb.add(normalViewJButton, (java.lang.Object)null);
        tb.add(showTreeViewJToggleButton, (java.lang.Object)null);
        tb.addButton(analyzerClient.actionSave);
        tb.addButton(analyzerClient.actionSaveAs);
        tb.addButton(analyzerClient.actionNav);
        tb.add(helpComboButton, (java.lang.Object)null);
        // The component toolbar sits above the design panel inside the inner panel, and that panel
        // fills the centre under the top toolbar.
        designerToolbarAndDesignerMainPanel.add(formDesignerToolBar, "North");
        designerToolbarAndDesignerMainPanel.add(formDesignerMainPanel, "Center");
        tb.setShowText(true);
        setLayout(borderLayout1);
        add(tb, "North");
        add(designerToolbarAndDesignerMainPanel, "Center");
    }

    /**
     * Only records the reference; it neither adds nor replaces anything in the layout.
     */
    public void setToolBar(HYAUIToolbar newToolBar)
    {
        toolBar = newToolBar;
    }

    public HYAUIToolbar getToolBar()
    {
        return toolBar;
    }

    /**
     * Called from jbInit with the component toolbar; like setToolBar it does not touch the layout.
     */
    public void setDesignComponentsToolBar(HYAUIToolbar newDesignComponentsToolBar)
    {
        designComponentsToolBar = newDesignComponentsToolBar;
    }

    public HYAUIToolbar getDesignComponentsToolBar()
    {
        return designComponentsToolBar;
    }

    /**
     * Turns a missing class into NoClassDefFoundError and keeps the message. Because that is an
     * Error, the constructors' catch of Exception does not stop it, and it reaches whoever creates
     * the container.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
