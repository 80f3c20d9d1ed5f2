package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.ViewContainerPanel;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.peers.HYApContainer;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JRootPane;

/**
 * Analyzer component
 */
public class DesignRootPane extends JRootPane implements IHYAComponent, IHYAGUIPeer
{
	private boolean designMode = true;

	private DesignContentPane myContentPane;

	private DesignGlassPane myGlassPane;

	ViewContainerPanel report = null;

	HYACSUserSession session = null;
	
  AnalyzerClient analyzerClient = null;
	
  JPanel panel = null;

	/**
	 * @param acc
	 * @param session
	 * @param report
	 */
	public DesignRootPane(AnalyzerClient acc, HYACSUserSession session, ViewContainerPanel report)
	{
		this.session = session;
		this.report = report;
    this.analyzerClient = acc;
		
		// The three-argument form has no panel, so the report becomes the content pane.
		initPanes();
	}

	public DesignRootPane()
	{
		// Without a panel or report, an empty JPanel is used and session and report stay null.
		initPanes();
	}

	/**
	 * @param acc
	 * @param panel
   * @param session
   * @param report
	 */
	public DesignRootPane(AnalyzerClient acc, JPanel panel, HYACSUserSession session, ViewContainerPanel report)
	{
    this.panel = panel;
		this.session = session;
		this.report = report;
    this.analyzerClient = acc;
    
		initPanes();
	}

	/**
	 * Creates the glass and content panes, using the panel, the report or a
	 * new panel as content.
	 */
	public void initPanes()
	{
	  JPanel cp;
	  
    if (panel != null)
    {      
      cp = panel;
    } else if (report != null)
    {
      cp = report;
    } else
      cp = new JPanel();

		// The root pane copies the content's bounds and sizes so it takes the content's place at
		// the same size.
		setBounds(cp.getBounds());
		setPreferredSize(cp.getPreferredSize());
		setMinimumSize(cp.getMinimumSize());

		// The content pane must be installed before DesignContentPane wraps getContentPane()
		// below.
		setContentPane(cp);

		// The glass pane is built first because the content pane takes it as a constructor
		// argument; the link back is set afterward.
		myGlassPane = new DesignGlassPane(analyzerClient, (JPanel) getGlassPane(), session, report, this);

		myGlassPane.setLayoutManager(new HYADelphiLayoutManager());
		myGlassPane.setPaneOpaque(false);
		myGlassPane.setDesignMode(true);
		myGlassPane.setPaneVisible(true);

		/** Create content pane for design mode* */
		myContentPane = new DesignContentPane(analyzerClient, (JPanel)getContentPane(), myGlassPane, session, report, this);
		myContentPane.getPanel().repaint();
		myContentPane.getPanel().validate();
		
		myGlassPane.setContentPanel(myContentPane);

		/** Apply new layoutmanager for design time. * */
		if (cp.getLayout() == null)
		{
			myContentPane.setLayoutManager(new HYADelphiLayoutManager());
		} else if (!(cp.getLayout() instanceof HYADelphiLayoutManager))
		{
			myContentPane.setLayoutManager(new HYADelphiLayoutManager());
		}

		// This must run last, since setDesignMode calls methods on myContentPane and myGlassPane.
		setDesignMode(true);
	}

	/**
	 * Gets an indication of whether this view is being design edited.
	 * 
	 * @return designMode
	 */
	public boolean isDesignMode()
	{
		return designMode;
	}

	/**
	 * Sets an indication of whether this view is being design edited.
	 * 
	 * @param designmode
	 *            The designMode to set
	 */
	public void setDesignMode(boolean designmode)
	{
		designMode = designmode;
		myGlassPane.setDesignMode(designmode);

		// Focus requests happen only when entering design mode, never when leaving it.
		if (designMode)
		{
			getContentPanel().getPanel().requestDefaultFocus();
			getContentPanel().getPanel().requestFocus();
		}
	}

	/**
	 * Gets the content pane used in design mode.
	 * 
	 * @return myContentPane
	 */
	public DesignContentPane getContentPanel()
	{
		return myContentPane;
	}

	/**
	 * Gets the glass pane used in design mode.
	 * 
	 * @return myGlassPane
	 */
	public DesignGlassPane getGlassPanel()
	{
		return myGlassPane;
	}

	public IHYAContainer getMPParent()
	{
		return null;
	}

	public void setConstraints(Object constraints)
	{
	}

	public Object getConstraints()
	{
		return null;
	}

	public void setGUIManager(IHYAGUIManager guimanager)
	{
	}

	public IHYAGUIManager getGUIManager()
	{
		// A manager is available only when the content pane is an HYApContainer.
		if(this.getContentPane() instanceof HYApContainer)
		  {
		    return ((HYApContainer)this.getContentPane()).getGUIManager();
		  }
		else return null;
	}

	/**
	 * @see com.brinera.analyzer.gui.peers.IHYAGUIPeer#beforeTransmit()
	 */
	public void beforeTransmit()
	{
		GuiUtilities.applyTransmitCursor(this);
	}

	/**
	 * @see com.brinera.analyzer.gui.peers.IHYAGUIPeer#afterTransmit()
	 */
	public void afterTransmit()
	{
		GuiUtilities.resetCursor(this);
	}
	
    /**
     * @see com.brinera.analyzer.gui.peers.IHYAGUIPeer#syncView()
     */
    public void syncView()
    {
        GuiUtilities.setWaitCursor(this);
    }
	
	/**
	 * @see com.brinera.analyzer.gui.peers.IHYAGUIPeer#focusRoot()
	 */
	public void focusRoot()
	{
		GuiUtilities.clearCursor((Component) this);
	}

}
