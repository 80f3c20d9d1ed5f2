/*
 * Holds the settings for a service button drawn on an image panel: the command and arguments to
 * run, data source and dimension names, button font and colour, report identity, action command
 * and display text. The setters and getters only store and return these values, and nothing here
 * acts on them. The one behaviour is loadService, which passes the work to the attached GUI peer.
 * A peer must therefore be set, through the second constructor or setGUIPeer, before that call
 * does anything.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.usersession_base.HYAReportIDwithNames;
import com.brinera.analyzer.usersession_base.client.HYACSReport;

import java.awt.Color;
import java.awt.Font;

public class HYAmFDServiceDispatcher extends HYAmImagePanel implements IHYAFDServiceDispatcher
{
	// inner members
	private String calcScriptName;
	private String viewDisplayName;
	private String execCommand;
	private String execArgs;
	private String dataSourceName;
	private String[] dataSourceNames;
	private String dimensionName;
	private Color serviceButtonForeground;
	private Font serviceButtonFont;
	private HYAReportIDwithNames property;
	private String serviceButtonActionCommand;
	/**
	 * Starts as an empty string rather than null, unlike the other text fields, so
	 * getServiceDisplayName returns non-null until a caller passes null to the setter.
	 */
	private String serviceDisplayName = "";
	private HYACSReport csReport = null;
	private boolean userDefinedDisplayName = false;
	// icon component
	private boolean isIconLeading = true;
	private int horizontalAlignment = 0;
	private int verticalAlignment = 0;

	/**
	 * Leaves the panel opaque with a fixed grey background of RGB 204, 204, 204, so it paints its
	 * own fill.
	 */
	public HYAmFDServiceDispatcher()
	{
		super();
        // Leaves the instance with no peer after super(), so loadService does nothing until a peer
        // is attached.
        peer = null;
		setOpaque(true);
		setBackground(new Color(204, 204, 204));
	}

	public HYAmFDServiceDispatcher(IHYAGUIPeer layoutPeer) 
	{
		// Runs the default setup first, so its null peer assignment happens before the given peer
		// is attached and cannot overwrite it.
		this();
		setGUIPeer(layoutPeer);
	}

	public String getExecCommand() 
	{
		return execCommand;
	}
	
	public String getExecArgs() 
	{
		return execArgs;
	}
	
	public String[] getDataSourceNames() 
	{
		return dataSourceNames;
	}
	
	/**
	 * Stores the caller's array itself, not a copy, so later changes to its elements also show
	 * through getDataSourceNames.
	 */
	public void setDataSourceNames(String[] dataSourceNames) 
	{
		this.dataSourceNames = dataSourceNames;
	}
	
	public String getDataSourceName() 
	{
		return dataSourceName;
	}
	
	public String getDimensionName() 
	{
		return dimensionName;
	}
	
	public Color getServiceButtonForeground() 
	{
		return serviceButtonForeground;
	}
	
	public Font getServiceButtonFont() 
	{
		return serviceButtonFont;
	}
	
	public HYAReportIDwithNames getProperty() 
	{
		return property;
	}
	
	public String getServiceButtonActionCommand() 
	{
		return serviceButtonActionCommand;
	}
	
	public String getServiceDisplayName() 
	{
		return serviceDisplayName;
	}
	
	/**
	 * Accepts null, which puts getCSReport back to its initial null result.
	 */
	public void setCSReport(HYACSReport csReport) 
	{
		this.csReport = csReport;
	}
	
	public HYACSReport getCSReport() 
	{
		return csReport;
	}
	
	public void setHorizontalAlignment(int horizontalAlignment) 
	{
		this.horizontalAlignment = horizontalAlignment;
	}
	
	public int getHorizontalAlignment() 
	{
		return horizontalAlignment;
	}
	
	public void setVerticalAlignment(int verticalAlignment) 
	{
		this.verticalAlignment = verticalAlignment;
	}
	
	public int getVerticalAlignment() 
	{
		return verticalAlignment;
	}
	
	public void setIconLeading(boolean isIconLeading)
	{
		this.isIconLeading = isIconLeading;
	}
	
	public boolean isIconLeading()
	{
		return isIconLeading;
	}		
	
	public void setExecCommand(String execCommand) 
	{
		this.execCommand = execCommand;
	}
	
	public void setExecArgs(String execArgs) 
	{
		this.execArgs = execArgs;
	}
	
	public void setDataSourceName(String dataSourceName) 
	{
		this.dataSourceName = dataSourceName;
	}
	
	public void setDimensionName(String dimensionName) 
	{
		this.dimensionName = dimensionName;
	}
	
	public void setServiceButtonForeground(Color serviceButtonForeground) 
	{
		this.serviceButtonForeground = serviceButtonForeground;
	}
	
	public void setServiceButtonFont(Font serviceButtonFont) 
	{
		this.serviceButtonFont = serviceButtonFont;
	}
	
	public void setProperty(HYAReportIDwithNames property) 
	{
		this.property = property;
	}
	
	public void setCalcScriptName(String calcScriptName) 
	{
		this.calcScriptName = calcScriptName;
	}
	
	public String getCalcScriptName() 
	{
		return this.calcScriptName;
	}
	
	public void setViewDisplayName(String viewDisplayName) 
	{
		this.viewDisplayName = viewDisplayName;
	}
	
	public String getViewDisplayName() 
	{
		return this.viewDisplayName;
	}
			
	public void setServiceButtonActionCommand(String serviceButtonActionCommand) 
	{
		this.serviceButtonActionCommand = serviceButtonActionCommand;
	}
			
	public void setServiceDisplayName(String serviceDisplayName) 
	{
		this.serviceDisplayName = serviceDisplayName;
	}
			
	public void setUserDefinedDisplayName(boolean userDefinedDisplayName) 
	{
		this.userDefinedDisplayName = userDefinedDisplayName;
	}
			
	public boolean isUserDefinedDisplayName()
	{
		return this.userDefinedDisplayName;
	}
			
	/**
	 * Does nothing when no peer is attached. Otherwise the peer must also implement
	 * IHYAFDServiceDispatcher, or the cast throws ClassCastException before the peer's loadService
	 * runs.
	 */
	public void loadService()
	{
		if (getGUIPeer() != null)
		{
			((IHYAFDServiceDispatcher)getGUIPeer()).loadService();
		}
	}
	
}
