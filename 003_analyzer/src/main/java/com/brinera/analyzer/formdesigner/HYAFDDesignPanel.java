package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;

import javax.swing.JPanel;
import javax.swing.JRootPane;

/**
 * Panel for designing forms
 * 
 * There are a number of wrapper panels that sit to intercept the mouse and other events so that the
 * design forms interaction is easier
 */
public class HYAFDDesignPanel extends JRootPane {

    /**
     * Flag indicating that it's in design mode - when true, the glass pane is shown
     */
    private boolean designMode = true;
    /** Content panel where the controls actually "live" */
    private HYAFDContentPanel myContentPane;
    /**
     * Glass pane to intercept mouse and other kinds of events even over top of embedded content
     * panels
     */
    private HYAFDGlassPanel myGlassPane;
    /** Report - this would only exist when opened from a report */
    HYAGUIReport report = null;
    /** Session - this would only exist when opened from a report */
    HYACSUserSession session = null;
    /** Content panel to be - either a JPanel or HYAGUIReport */
    JPanel panel = null;
    AnalyzerClient analyzerClient = null;

    public HYAFDDesignPanel(AnalyzerClient analyzerClient, HYACSUserSession session, HYAGUIReport report) {

        this.session = session;
        this.report = report;
        this.analyzerClient = analyzerClient;

        jbInit();

    }

    public HYAFDDesignPanel() {

        jbInit();
    }

    public HYAFDDesignPanel(AnalyzerClient analyzerClient, JPanel panel, HYACSUserSession session,
            HYAGUIReport report) {
        this.panel = panel;
        this.session = session;
        this.report = report;
        this.analyzerClient = analyzerClient;

        jbInit();

    }

    public void jbInit() {

        JPanel jp = panel;

        if (jp == null) {
            jp = report;
            if (jp == null) {
                jp = new JPanel();
            }
        }

        setBounds(jp.getBounds());
        setPreferredSize(jp.getPreferredSize());
        setMinimumSize(jp.getMinimumSize());
        setContentPane(jp);
        myGlassPane = new HYAFDGlassPanel(analyzerClient, (JPanel)getGlassPane(), session, report, this);
        myGlassPane.setLayout(new HYADelphiLayoutManager());
        myGlassPane.setOpaque(false);
        myGlassPane.setVisible(true);
        myGlassPane.setEnabled(true);

        myContentPane = new HYAFDContentPanel(analyzerClient, (JPanel)getContentPane(), myGlassPane, session, report, this);
        if (myContentPane.getLayout() != null) {
            myContentPane.getLayout().layoutContainer(myContentPane.getContentPanel());
        }
        myGlassPane.setContentPanelRef(myContentPane);
        if (jp.getLayout() == null) {
            myContentPane.setLayout(new HYADelphiLayoutManager());
        } else {
            if (!(jp.getLayout() instanceof HYADelphiLayoutManager)) {
                myContentPane.setLayout(new HYADelphiLayoutManager());
            }
        }
        
        setDesignMode(true);
    }

    public boolean getDesignMode() {
        return designMode;
    }

    public void setDesignMode(boolean newDesignMode) {
        designMode = newDesignMode;
        myGlassPane.setVisible(designMode);
        if(designMode)
        {	getMyContentPane().getContentPanel().requestDefaultFocus();
        	getMyContentPane().getContentPanel().requestFocus();
        }
    }

    public void setMyContentPane(HYAFDContentPanel newMyContentPane) {
        myContentPane = newMyContentPane;
    }

    public HYAFDContentPanel getMyContentPane() {
        return myContentPane;
    }

    public void setMyGlassPane(HYAFDGlassPanel newMyGlassPane) {
        myGlassPane = newMyGlassPane;
    }

    public HYAFDGlassPanel getMyGlassPane() {
        return myGlassPane;
    }

    /**
     * Returns the panel.
     * @return JPanel
     */
    public JPanel getPanel() {
        return panel;
    }

    /**
     * Sets the panel.
     * @param panel The panel to set
     */
    public void setPanel(JPanel panel) {
        this.panel = panel;
    }

}
