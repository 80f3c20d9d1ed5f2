/*
 * A JRootPane that wraps a panel for design: the explicit panel if given, else the report, else a
 * new empty JPanel. Every constructor runs jbInit, which sizes the root pane from that panel, sets
 * it as the content pane, builds the glass and content wrappers, cross-links them, puts an
 * HYADelphiLayoutManager on the content wrapper unless the panel already has one, and turns design
 * mode on. setDesignMode shows or hides the glass pane. Of the IHYAComponent methods, only
 * getGUIManager returns a value, by delegating to an HYApContainer content pane.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.peers.HYApContainer;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;

import javax.swing.JPanel;
import javax.swing.JRootPane;

/**
 * <p>Title: HYAFDDesignPanel</p>
 * <p>Description: Contains a content pane and a glass pane to enable
 * panel design. The glass pane is visible only in design mode.</p>
 */

public class HYAFDDesignPanel extends JRootPane implements
	IHYAComponent, IHYAGUIPeer
{
	/**
	 * Starts true, and jbInit sets it to true again through setDesignMode.
	 */
	private boolean designMode = true;

	private HYAFDContentPanel myContentPane;
	private HYAFDGlassPanel myGlassPane;
	HYAGUIReport report = null;
	HYACSUserSession session = null;
	AnalyzerClient analyzerClient = null;
	JPanel panel = null;

	public HYAFDDesignPanel(AnalyzerClient analyzerClient, HYACSUserSession session,
		HYAGUIReport report)
	{
		this.session = session;
		this.report = report;
		this.analyzerClient = analyzerClient;
		jbInit();
	}

	public HYAFDDesignPanel()
	{
		jbInit();
	}

	public HYAFDDesignPanel(AnalyzerClient analyzerClient, JPanel panel, HYACSUserSession session,
		HYAGUIReport report)
	{
		this.panel = panel;
		this.session = session;
		this.report = report;
		this.analyzerClient = analyzerClient;
		jbInit();
	}

	public void jbInit()
	{
		// The fallback order is the explicit panel, then the report, then a new JPanel, so the
		// no-argument constructor wraps an empty panel.
		JPanel tempPanel = panel;
		if (tempPanel == null)
		{
			tempPanel = report;
		}

		if (tempPanel == null)
		{
			tempPanel = new JPanel();
		}

		// The size is copied before the panel becomes the content pane, so the root pane matches
		// the panel it wraps.
		setBounds(tempPanel.getBounds());
		setPreferredSize(tempPanel.getPreferredSize());
		setMinimumSize(tempPanel.getMinimumSize());

		// Use the panel as the content pane
		setContentPane(tempPanel);

		// Create the Glass Pane
		myGlassPane = new HYAFDGlassPanel(this.analyzerClient, (JPanel)getGlassPane(), this.session, this.report, this);
	    // The glass wrapper is built first because the content wrapper constructor takes it; it is
	    // non-opaque so the content shows through.
	    myGlassPane.setLayout(new HYADelphiLayoutManager());
		myGlassPane.setOpaque(false);
		myGlassPane.setVisible(true);
		myGlassPane.setEnabled(true);

		// Create the Content Pane
		myContentPane = new HYAFDContentPanel(this.analyzerClient, (JPanel)getContentPane(), myGlassPane,
			this.session, this.report, this);
		myContentPane.getContentPanel().repaint();
		myContentPane.getContentPanel().validate();

		// The back reference can be set only once both wrappers exist.
		myGlassPane.setContentPanelRef(myContentPane);

		// A null layout or any layout other than HYADelphiLayoutManager is replaced on the content
		// wrapper; an existing HYADelphiLayoutManager is kept.
		if (tempPanel.getLayout() == null)
		{
			myContentPane.setLayout(new HYADelphiLayoutManager());
	  }
	  else
	  {
		  if (!(tempPanel.getLayout() instanceof HYADelphiLayoutManager))
		  {
		      myContentPane.setLayout(new HYADelphiLayoutManager());
		  }
	  }

		// This must run last because setDesignMode uses both myGlassPane and myContentPane.
		setDesignMode(true);
	}

	public boolean getDesignMode()
	{
		return designMode;
	}

	public void setDesignMode(boolean mode)
	{
		designMode = mode;
		// The glass pane is visible only while design mode is on; turning design mode on also
		// moves focus to the content panel.
		myGlassPane.setVisible(mode);
		if (designMode)
		{ 
			getMyContentPane().getContentPanel().requestDefaultFocus();
			getMyContentPane().getContentPanel().requestFocus();
		}
	}

	public void setMyContentPane(HYAFDContentPanel myContentPane)
	{
		this.myContentPane = myContentPane;
	}

	public HYAFDContentPanel getMyContentPane()
	{
		return myContentPane;
	}

	public void setMyGlassPane(HYAFDGlassPanel myGlassPane)
	{
		this.myGlassPane = myGlassPane;
	}

	public HYAFDGlassPanel getMyGlassPane()
	{
		return myGlassPane;
	}

	public JPanel getPanel()
	{
		return panel;
	}

	public void setPanel(JPanel panel)
	{
		this.panel = panel;
	}

	//IHYAComponent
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

	public void setGUIManager(IHYAGUIManager guiManager)
	{
	}

	public IHYAGUIManager getGUIManager()
	{ 
		// Returns the content pane's manager only when the content pane is an HYApContainer, and
		// null for a plain JPanel.
		if(this.getContentPane() instanceof HYApContainer)
		  return ((HYApContainer)getContentPane()).getGUIManager();
		else
			return null;
	}

	public IHYAGUIManager createGUIManager()
	{
		return null;
	}

	public void beforeTransmit()
	{
		// beforeTransmit and afterTransmit set and clear the transmit cursor on this component,
		// keyed by its class.
		HYAGUIUtil.setTransmitCursor(getClass(), this);
	}

	public void afterTransmit()
	{
		HYAGUIUtil.clearTransmitCursor(getClass(), this);
	}

}
