/*
 * Wraps a panel in a JRootPane for the form designer: the panel becomes the content pane, the root
 * pane's glass pane is driven by a DesignGlassPane, and a DesignContentPanel joins the two. Design
 * mode shows or hides that glass overlay. The IHYAComponent methods hand off to ComponentUtil,
 * return null or do nothing.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.DesignReport;
import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.peers.HYApContainer;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.gui.util.ComponentUtil;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.ClientSession;

import javax.swing.JPanel;

public class DesignRootPane extends javax.swing.JRootPane implements IHYAComponent, IHYAGUIPeer {
    
    /**
     * Starts true; initialize sets it again through setDesignMode so the glass pane and the focus
     * match it.
     */
    private boolean designMode = true;
    private DesignContentPanel myContentPane;
    private DesignGlassPane myGlassPane;
    
    DesignReport report = null;
    ClientSession session = null;
    AnalyzerClient analyzerClient = null;
    JPanel panel = null;
    
    public DesignRootPane(AnalyzerClient client, ClientSession session, DesignReport report) {
        super();
        this.session = session;
        this.report = report;
        analyzerClient = client;
        initialize();
    }
    
    public DesignRootPane() {
        super();
        initialize();
    }
    
    public DesignRootPane(AnalyzerClient client, JPanel panel, ClientSession session, DesignReport report) {
        super();
        this.panel = panel;
        this.session = session;
        this.report = report;
        analyzerClient = client;
        initialize();
    }
    
    /**
     * The content comes from the given panel, else the report, else a fresh JPanel. Sizes are
     * copied first so the root pane takes the panel's place. The glass pane wrapper is built
     * before DesignContentPanel, which takes it, and attachContentPanel runs only once both exist.
     */
    public void initialize() {
        
        JPanel panelComp =  panel;
        
        if (panelComp == null) {
            panelComp = report;
            if (panelComp == null)
                panelComp = new JPanel();
        }
        
        setBounds(panelComp.getBounds());
        setPreferredSize(panelComp.getPreferredSize());
        setMinimumSize(panelComp.getMinimumSize());
        
        setContentPane(panelComp);
        
        myGlassPane = new DesignGlassPane(analyzerClient, (JPanel)getGlassPane(),session, report, this);
        myGlassPane.setGlassLayout(new HYADelphiLayoutManager());
        myGlassPane.setGlassPaneOpaque(false);
        myGlassPane.setGlassVisible(true);
        myGlassPane.setGlassEnabled(true);
        
        myContentPane = new DesignContentPanel(analyzerClient,( JPanel) getContentPane(), myGlassPane,session, report, this);
        
        myContentPane.getPanel().repaint();
        myContentPane.getPanel().validate();
        myGlassPane.attachContentPanel(myContentPane);
        
        // Any layout other than HYADelphiLayoutManager, or none at all, is replaced; this runs
        // after attachContentPanel, so the handles were made under the panel's earlier layout.
        if (panelComp.getLayout() == null){
            myContentPane.setPanelLayout(new HYADelphiLayoutManager());
        }else if (!(panelComp.getLayout() instanceof HYADelphiLayoutManager)){
            myContentPane.setPanelLayout(new HYADelphiLayoutManager());
        }
        
        
        
        setDesignMode(true);
    }
    
    
    public boolean isDesignMode(){
        return designMode;
    }
    
    /**
     * Hides the glass overlay outside design mode so clicks reach the content; in design mode the
     * content panel asks for focus.
     */
    public void setDesignMode(boolean isDesignModeValue){
        designMode = isDesignModeValue;
        myGlassPane.setGlassVisible(designMode);
        if (designMode){
            getDesignContentPanel().getPanel().requestDefaultFocus();
            getDesignContentPanel().getPanel().requestFocus();
        }
    }
    
    public DesignContentPanel getDesignContentPanel(){
        return myContentPane;
    }
    
    public DesignGlassPane getDesignGlassPane(){
        return myGlassPane;
    }
    
    public IHYAContainer getMPParent() {
        return null;
    }
    
    public void setConstraints(Object con) {
        
    }
    
    public Object getConstraints() {
        return null;
    }
    
    public void setGUIManager(IHYAGUIManager guiMgr) {
        
    }
    
    /**
     * Only a HYApContainer content pane has a GUI manager to pass on.
     */
    public IHYAGUIManager getGUIManager() {
        if (getContentPane() instanceof HYApContainer)
            return ((HYApContainer) getContentPane()).getGUIManager();
        else
            return null;
    }
    
    public void dispose() {
        ComponentUtil.dispose(this);
    }
    
    public void activate() {
        ComponentUtil.activate(this);
    }
    
    public void deactivate() {
        ComponentUtil.deactivate(this);
    }
    
    public void refresh() {
        ComponentUtil.refresh((Object) this);
    }
    
}
