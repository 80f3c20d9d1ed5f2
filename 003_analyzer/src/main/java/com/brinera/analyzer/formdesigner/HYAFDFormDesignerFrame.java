/*
 * Builds a Swing panel that hosts the form designer, with a menu bar on top, a HYAFDMainPanel in
 * the centre and a status line at the bottom. Each menu item sends its action command back to
 * actionPerformed on this panel. Grid commands change the designer's image panel. Clipboard
 * commands go to whichever design panel is in design mode. The analyzerClientMode command takes
 * down the designer's listeners, tree view and floating toolbars and hands the report back to the
 * analyzer client. The constructor fields analyzerClient, session and report are read both by
 * jbInit when it builds the main panel and later by the action handler.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.HYAImagePanel;
import com.brinera.analyzer.gui.util.HYAToolBarUI;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class HYAFDFormDesignerFrame extends JPanel
        implements ActionListener, ChangeListener {

    /**
     * Every label, tooltip and status text comes from this bundle. A missing key makes getString
     * throw MissingResourceException, either here during field setup or inside jbInit.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle(
            "com.brinera.analyzer.formdesigner.HYAResFDFormDesignerFrame");
    String applicationName = res.getString("ApplicationName");
    String fileName = null;
    JPanel MenuPanel = new JPanel();
    /**
     * Stays null until jbInit builds it. Every command in actionPerformed reaches the designer
     * through this panel.
     */
    HYAFDMainPanel formDesignerContentPanel = null;
    JPanel StatusPanel = new JPanel();
    JMenuBar jMenuBar1 = new JMenuBar();
    JMenu jMenu1 = new JMenu();
    JMenu jMenu2 = new JMenu();
    JMenuItem jMenuItem6 = new JMenuItem();
    JMenuItem jMenuItem7 = new JMenuItem();
    JMenuItem jMenuItem8 = new JMenuItem();
    JMenuItem jMenuItem9 = new JMenuItem();
    JMenuItem jMenuItem10 = new JMenuItem();
    JMenuItem jMenuItem11 = new JMenuItem();
    JMenuItem jMenuItem12 = new JMenuItem();
    JMenu jMenu3 = new JMenu();
    JMenuItem HelpAboutMenuItem = new JMenuItem();
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel StatusTextLabel = new JLabel();
    JLabel StatusLabel = new JLabel();
    BorderLayout borderLayout2 = new BorderLayout();
    JMenu OptionsMenu = new JMenu();
    JMenu LookAndFeelMenu = new JMenu();
    JCheckBoxMenuItem DefaultLookAndFeelMenuItem = new JCheckBoxMenuItem();
    JMenuItem FileExitMenuItem = new JMenuItem();
    /**
     * Set by the three-argument constructor. If it is null when analyzerClientMode runs, the
     * handler fills it from the designer's content pane.
     */
    HYAGUIReport report = null;
    HYACSUserSession session = null;
    AnalyzerClient analyzerClient = null;

    /**
     * Static, so one count is shared by all instances. Only the no-argument constructor increments
     * it in the code shown; decrements are left to callers of decreaseOpenFrameCount.
     */
    private static int openFrameCount = 0;


    public static int getOpenFrameCount() {
        return openFrameCount;
    }

    public static void increaseOpenFrameCount() {
        openFrameCount++;
    }

    public static void decreaseOpenFrameCount() {
        openFrameCount--;
    }


    /**
     * report is dereferenced at once, so it must be non-null; the help menu is built only when
     * analyzerClient is non-null. Services are loaded and report mouse events unhooked here; the
     * analyzerClientMode command undoes both in reverse order.
     */
    public HYAFDFormDesignerFrame(AnalyzerClient analyzerClient, HYACSUserSession session, HYAGUIReport report) {
        this.analyzerClient = analyzerClient;
        this.session = session;
        this.report = report;
        report.loadServices();
        MouseOnComponent.unhookMouseEvents(report);

        // If jbInit fails, the exception is only logged and construction completes, leaving a
        // partly built panel.
        try {
            jbInit();
        } catch (Exception e) {
            HYAUtil.DebugExceptionOut(e);
        }
    }

    /**
     * Leaves analyzerClient, session and report null, so HYAFDMainPanel receives nulls and no help
     * menu is added. This is the constructor that counts toward openFrameCount.
     */
    public HYAFDFormDesignerFrame() {

        increaseOpenFrameCount();

        try {
            jbInit();
        } catch (Exception e) {
            HYAUtil.DebugExceptionOut(e);
        }
    }

    //Component initialization
    private void jbInit() throws Exception  {
        // This panel's own BorderLayout holds the menu row in NORTH, the designer in CENTER and
        // the status row in SOUTH.
        setLayout(new BorderLayout());
        MenuPanel.setLayout(borderLayout1);
        StatusPanel.setLayout(borderLayout2);
        jMenu1.setText(res.getString("FileMenuText"));
        jMenu1.setActionCommand("file");
        jMenu2.setText(res.getString("EditMenuText"));
        jMenu2.setActionCommand("edit");

        jMenuItem6.setText(res.getString("UndoMenuText"));
        jMenuItem6.setActionCommand("undo");

        jMenuItem7.setText(res.getString("RedoMenuText"));
        jMenuItem7.setActionCommand("redo");

        jMenuItem8.setText(res.getString("CutMenuText"));
        jMenuItem8.setActionCommand("cut");

        jMenuItem9.setText(res.getString("CopyMenuText"));
        jMenuItem9.setActionCommand("copy");

        jMenuItem10.setText(res.getString("PasteMenuText"));
        jMenuItem10.setActionCommand("paste");

        jMenuItem11.setText(res.getString("DeleteMenuText"));
        jMenuItem11.setActionCommand("delete");

        jMenuItem12.setText(res.getString("Select_AllMenuText"));
        // Kept local rather than as a field. It is handed to HYAFDMainPanel and also placed in the
        // Options menu, and its command does nothing unless analyzerClient is non-null.
        JMenuItem analyzerClientMode = new JMenuItem(res.getString("Normal_ViewMenuText"));
        analyzerClientMode.setActionCommand("analyzerClientMode");
        analyzerClientMode.addActionListener(this);
        jMenu3.setToolTipText(res.getString("HelpTooltipText"));
        jMenu3.setText(res.getString("HelpMenuText"));
        HelpAboutMenuItem.setToolTipText(res.getString("HelpAboutTooltipText"));
        HelpAboutMenuItem.setText(res.getString("AboutMenuText"));
        HelpAboutMenuItem.setActionCommand("about");
        HelpAboutMenuItem.addActionListener(this);
        String StatusText = res.getString("WelcomeText");
        Object[] args = {applicationName};
        // WelcomeText is a MessageFormat pattern, and {0} is replaced by applicationName. For
        // example, a pattern "Welcome to {0}" with the name "Designer" shows "Welcome to
        // Designer".
        StatusTextLabel.setText(MessageFormat.format(StatusText, args));
        String statusText = res.getString("Status_Label");
        StatusLabel.setText(statusText);
        OptionsMenu.setToolTipText(res.getString("OptionsMenuToolTip"));
        OptionsMenu.setText(res.getString("OptionsMenuText"));
        LookAndFeelMenu.setToolTipText(res.getString(
                "LookAndFeelMenuToolTipText"));
        LookAndFeelMenu.setText(res.getString("Look_And_FeelMenuText"));
        DefaultLookAndFeelMenuItem.setText(res.getString("DefaultMenuText"));
        DefaultLookAndFeelMenuItem.setActionCommand("default");
        DefaultLookAndFeelMenuItem.setToolTipText(res.getString(
                "DefaultLookAndFeelMenuTooltipText"));
        DefaultLookAndFeelMenuItem.addActionListener(this);
        jMenuBar1.setBorderPainted(false);
        // Must come after analyzerClientMode is created, because the main panel receives that menu
        // item along with the client, session and report.
        formDesignerContentPanel = new HYAFDMainPanel(analyzerClientMode, analyzerClient, session, report);

        // The panel can shrink to 320 by 200 and asks for 640 by 400 by default.
        this.setMinimumSize(new Dimension(320, 200));
        this.setPreferredSize(new Dimension(640, 400));

        formDesignerContentPanel.setBorder(BorderFactory.createEtchedBorder());


        add(MenuPanel, BorderLayout.NORTH);
        add(formDesignerContentPanel, BorderLayout.CENTER);
        add(StatusPanel, BorderLayout.SOUTH);
        StatusPanel.add(StatusLabel, BorderLayout.WEST);
        StatusPanel.add(StatusTextLabel, BorderLayout.CENTER);

        // In the SOUTH slot of a BorderLayout the width is stretched to fit, so only the 40-pixel
        // height of this preferred size takes effect.
        StatusPanel.setPreferredSize(new Dimension(0, 40));

        // Only Edit and Options go on the bar here; Help is added further down when a client
        // exists. The Edit menu starts with a separator, followed by cut, copy, paste and delete,
        // each wired to actionPerformed.
        jMenuBar1.add(jMenu2);
        jMenuBar1.add(OptionsMenu);
        jMenu2.addSeparator();
        jMenu2.add(jMenuItem8);
        jMenuItem8.addActionListener(this);
        jMenu2.add(jMenuItem9);
        jMenuItem9.addActionListener(this);
        jMenu2.add(jMenuItem10);
        jMenuItem10.addActionListener(this);
        jMenu2.add(jMenuItem11);
        jMenuItem11.addActionListener(this);
        jMenu3.add(HelpAboutMenuItem);


        // Placed WEST so the bar keeps its preferred width instead of stretching across the whole
        // menu row.
        MenuPanel.add(jMenuBar1, BorderLayout.WEST);

        JMenuItem loadBackground = new JMenuItem();

        loadBackground.setActionCommand("LOAD_BG");
        loadBackground.addActionListener(this);
        loadBackground.setText(res.getString("LoadBackgroundText"));

        JMenuItem gridColorJMenuItem = new JMenuItem();

        gridColorJMenuItem.setActionCommand("CHANGE_GRID_COLOR");
        gridColorJMenuItem.addActionListener(this);
        gridColorJMenuItem.setText(res.getString("Grid_ColorBtnText"));

        JMenuItem gridModeJMenuItem = new JMenuItem();

        gridModeJMenuItem.setActionCommand("GRID_MODE_TOGGLE");
        gridModeJMenuItem.addActionListener(this);
        gridModeJMenuItem.setText(res.getString("gridModeToggleText"));

        OptionsMenu.add(analyzerClientMode);
        OptionsMenu.add(new JSeparator());
        // Load background, grid colour and grid toggle all route to actionPerformed through their
        // upper-case commands.
        OptionsMenu.add(loadBackground);
        OptionsMenu.add(gridColorJMenuItem);
        OptionsMenu.add(gridModeJMenuItem); 
        
        // Uses the client's shared actions, so it is built only when an analyzerClient is present.
        if (analyzerClient != null) {
            JMenu helpMenu = new JMenu(res.getString("HelpMenuText"));
            this.jMenuBar1.add(helpMenu);
            helpMenu.add(analyzerClient.actionAbout);
            helpMenu.add(analyzerClient.actionContentsIndexHelp);
            helpMenu.add(analyzerClient.actionHelpWeb);
            helpMenu.add(analyzerClient.actionInfoMapHelp);
        }

        
    }


    /**
     * Only prints the event's string form to standard output.
     */
    public void stateChanged(ChangeEvent e) {
        System.out.println(e.toString());
    }

    /**
     * Depth-first search that returns the first HYAFDDesignPanel whose getDesignMode() is true, or
     * null if none is found. The root is tested before its children, and children are searched in
     * order. For example, if the root is not in design mode but its second child holds one that
     * is, that panel is returned and later siblings are never visited.
     */
    public HYAFDDesignPanel getDesignPanelInDesignMode(Container rootWindow) {
        Component[] components = rootWindow.getComponents();
        if (rootWindow instanceof HYAFDDesignPanel) {
            if (((HYAFDDesignPanel) rootWindow).getDesignMode()) {
                return (HYAFDDesignPanel) rootWindow;
            }
        }
        // Every Swing component is a Container, so in practice the search descends into nearly
        // every child.
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof Container) {
                HYAFDDesignPanel dp;
                if ((dp = getDesignPanelInDesignMode((Container) components[i])) != null) {
                    return dp;
                }
            }
        }
        return null;
    }


    /**
     * Commands are compared ignoring case. A command that matches no branch, such as "default" or
     * "about", falls through and does nothing.
     */
    public void actionPerformed(ActionEvent e) {

        // Delegates to the report with a null component.
        if (e.getActionCommand().equalsIgnoreCase("LOAD_BG")) {
            report.editComponent(null);
        } else if (e.getActionCommand().equalsIgnoreCase("CHANGE_GRID_COLOR")) {
            JColorChooser gridColorChooser = new JColorChooser();
            // The chooser opens on the grid's current colour. The content pane is cast to
            // HYAImagePanel, so that cast must hold for any grid command.
            Color newColor = JColorChooser.showDialog(this, res.getString("Choose_Grid_ColorDialog_Title"), ((HYAImagePanel)formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.getContentPane()).getGridColor());
            // A null result means the dialog was cancelled, so the old colour is kept. The repaint
            // that follows runs either way.
            if (newColor != null) {
                ((HYAImagePanel)formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.getContentPane()).setGridColor(newColor);
            }
           ((HYAImagePanel)formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.getContentPane()).repaint(); 
        } else if (e.getActionCommand().equalsIgnoreCase("GRID_MODE_TOGGLE")) {
            ((HYAImagePanel)formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.getContentPane()).setPaintGrid(!((HYAImagePanel)formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.getContentPane()).isPaintGrid());
            ((HYAImagePanel)formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.getContentPane()).repaint();
        } else if (e.getActionCommand().equalsIgnoreCase("cut")) {
            // Cut, copy, paste and delete act only on the design panel found in design mode. If
            // none is in design mode, the command is silently ignored.
            HYAFDDesignPanel designPanel = getDesignPanelInDesignMode(formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel);
            if (designPanel != null) {
                designPanel.getMyContentPane().doCut();
            }
        } else if (e.getActionCommand().equalsIgnoreCase("copy")) {
            HYAFDDesignPanel designPanel = getDesignPanelInDesignMode(formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel);
            if (designPanel != null) {
                designPanel.getMyContentPane().doCopy();
            }
        } else if (e.getActionCommand().equalsIgnoreCase("paste")) {
            HYAFDDesignPanel designPanel = getDesignPanelInDesignMode(formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel);
            if (designPanel != null) {   
                    designPanel.getMyContentPane().doPaste();
            }
        } else if (e.getActionCommand().equalsIgnoreCase("delete")) {
            HYAFDDesignPanel designPanel = getDesignPanelInDesignMode(formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel);
            if (designPanel != null) {
                designPanel.getMyContentPane().doDelete();
            }
        } else if (e.getActionCommand().equalsIgnoreCase("analyzerClientMode") && analyzerClient != null) {
            // Clears the toolbar-and-design container before anything else. The main panel is
            // still reached through its field, so the teardown below can go on after it is
            // detached.
            formDesignerContentPanel.formDesignerDesignPaneContainer.removeAll();
            // Without a content pane there is nothing to tear down, so the whole mode switch is
            // skipped.
            if (formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.getContentPane() != null) {
                if (report == null) {
                    // Fallback for instances built without a report. It casts the current content
                    // pane, so that pane must be a HYAGUIReport.
                    report = (HYAGUIReport)formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.getContentPane();
                }
                HYAFDContentPanel cp = formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.getMyContentPane();
                // The content and glass panels are their own listeners. Removing them stops
                // design-time mouse, drag and key handling on the report surface.
                cp.getContentPanel().removeMouseListener(cp);
                cp.getContentPanel().removeMouseMotionListener(cp);
                cp.getContentPanel().removeKeyListener(cp);
                HYAFDGlassPanel gp = formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.getMyGlassPane();
                gp.getGlassPanel().removeMouseListener(gp);
                gp.getGlassPanel().removeMouseMotionListener(gp);

                // The grid is turned off only when the content surface is an image panel; other
                // surfaces are left as they are.
                if (cp.getContentPanel() instanceof HYAImagePanel) {
                    ((HYAImagePanel)cp.getContentPanel()).setPaintGrid(false);
                }
                // Reverses the constructor's unhookMouseEvents so the report gets its normal mouse
                // handling back.
                MouseOnComponent.removeDesignMouseListeners();
                MouseOnComponent.restoreMouseEvents();
                boolean designMode = false;
                // Design mode is switched off before recurseUnwrapPanels walks the main panel.
                formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.setDesignMode(designMode);
                HYAFDGlassPanel.recurseUnwrapPanels(formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel);
                //grab treeView reference
                HYAFDComponentTreeViewFrame treeView = formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerToolBar.treeView;
                // The tree view exists only if the toolbar opened one. Its listeners on the main
                // panel are removed before the window is disposed.
                if (treeView != null) {
                    treeView.removeListeners(formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel, treeView);
                    treeView.dispose();
                    treeView.setVisible(false);
                    treeView = null;
                }
                // Swaps in an empty content pane. The report reference was captured beforehand, so
                // it survives the swap.
                formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.setContentPane(new JPanel());

                // Gives the report back to the client and leaves design mode. It then reloads the
                // report's services, matching the loadServices call in the constructor.
                analyzerClient.newReport = report;
                analyzerClient.setDesignMode(false);
                report.loadServices();
                // Runs last and searches from this panel, closing any toolbars that were floated
                // out into their own windows.
                removeToolBars(this);
            }
        }
    }

    // Disposes the windows of any floating form designer toolbars below the given container.
    public void removeToolBars(Container rootWindow) {
        // The root is checked first. Among children, a toolbar container is handled directly and
        // not descended into, while every other child is searched recursively.
        if (rootWindow instanceof HYAFDToolbarAndDesignPanelContainer) {
            if (((HYAToolBarUI)((HYAFDToolbarAndDesignPanelContainer)rootWindow).getToolBar().getUI()).isFloating()) {
                // The window holding a floating toolbar is cast to JFrame, so HYAToolBarUI must
                // float toolbars in JFrames or this throws ClassCastException.
                JFrame f = (JFrame)SwingUtilities.windowForComponent(((HYAFDToolbarAndDesignPanelContainer)rootWindow).getToolBar());
                f.dispose();
            }
            if (((HYAToolBarUI)((HYAFDToolbarAndDesignPanelContainer)rootWindow).getDesignComponentsToolBar().getUI()).isFloating()) {
                JFrame f = (JFrame)SwingUtilities.windowForComponent(((HYAFDToolbarAndDesignPanelContainer)rootWindow).getDesignComponentsToolBar());
                f.dispose();
            }
        }
        Component[] components = rootWindow.getComponents();
        for (int i = 0; i < components.length; i++) {
            // Repeats the root check for each child so that containers nested one level down are
            // handled without an extra recursive call.
            if (components[i] instanceof HYAFDToolbarAndDesignPanelContainer) {
                if (((HYAToolBarUI)((HYAFDToolbarAndDesignPanelContainer)components[i]).getToolBar().getUI()).isFloating()) {
                    JFrame f = (JFrame)SwingUtilities.windowForComponent(((HYAFDToolbarAndDesignPanelContainer)components[i]).getToolBar());
                    f.dispose();
                }
                if (((HYAToolBarUI)((HYAFDToolbarAndDesignPanelContainer)components[i]).getDesignComponentsToolBar().getUI()).isFloating()) {
                    JFrame f = (JFrame)SwingUtilities.windowForComponent(((HYAFDToolbarAndDesignPanelContainer)components[i]).getDesignComponentsToolBar());
                    f.dispose();
                }
            } else {
                if (components[i] instanceof Container) {
                    removeToolBars((Container)components[i]);
                }
            }
        }
    }
}
