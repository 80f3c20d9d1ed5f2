/*
 * Stores a set of service settings as plain fields with getters and setters, on top of an image
 * panel. The settings cover identifiers, captions, data source and dimension names, parameter
 * names, button color, font and action command, a ReportIDwithNames property, a ClientSession2,
 * paging numbers and two flags. The only behavior beyond storage is loadService, which forwards to
 * the attached GUI peer, so that peer must implement IHYAFDServiceDispatcher.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.usersession_base.client.ClientSession2;
import com.brinera.analyzer.usersession_base.ReportIDwithNames;

import java.awt.Color;
import java.awt.Font;

public class HYAmFDServiceDispatcher extends HYAmImagePanel implements IHYAFDServiceDispatcher {

    private String serviceName;
    private String serviceGroup;
    private String serviceId;
    private String serviceCaption;
    private String dataSourceName;
    private String[] parameterNames;
    private String dimensionName;
    /**
     * Starts as an empty string, so getServiceDisplayName returns null only after null has been
     * set explicitly.
     */
    private String serviceDisplayName = "";
    private Color serviceButtonForeground;
    private Font serviceButtonFont;
    private ReportIDwithNames property;
    private String serviceButtonActionCommand;
    private ClientSession2 dataService = null;
    /**
     * A new dispatcher starts hidden and enabled, with pageIndex and maxRows at 0.
     */
    private boolean serviceVisible = false;
    private boolean serviceEnabled = true;
    private int pageIndex = 0;
    private int maxRows = 0;

    /**
     * Starts with no peer and an opaque gray background. The peer constructor chains here, so
     * these defaults are set before any peer is attached.
     */
    public HYAmFDServiceDispatcher() {
	super();
	this.guiPeer = null;
	setOpaque(true);
	setBackground(new Color(204, 204, 204));
    }

    /**
     * @param peer com.brinera.analyzer.gui.peers.IHYAGUIPeer
     */
    public HYAmFDServiceDispatcher(IHYAGUIPeer peer) {
	this();
	setGUIPeer(peer);
    }

public String getServiceId()  {
    return this.serviceId;
}

public String getServiceCaption()  {
    return this.serviceCaption;
}

  public String[] getParameterNames() {
        return this.parameterNames;
  }
  
  /**
   * Keeps the caller's array itself, so later changes to that array show through
   * getParameterNames.
   */
  public void setParameterNames(String[] s) {
        this.parameterNames = s;
  }
     

  public String getDataSourceName() {
        return this.dataSourceName;
  }

  public String getDimensionName() {
        return this.dimensionName;
  }

public Color getServiceButtonForeground()  {
    return this.serviceButtonForeground;
}

public Font getServiceButtonFont()  {
    return this.serviceButtonFont;
}

public ReportIDwithNames getProperty() {
    return this.property;
}

public String getServiceButtonActionCommand()  {
    return this.serviceButtonActionCommand;
}

  public String getServiceDisplayName()  {
      return serviceDisplayName;
  }

  
  public void setDataService(ClientSession2 dataService) {
    this.dataService = dataService;
  }
  
  public ClientSession2 getDataService() {
    return this.dataService;
  }

  public void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
  }
  
  public int getPageIndex() {
    return this.pageIndex;
  }

  public void setMaxRows(int maxRows) {
    this.maxRows = maxRows;
  }
  
  public int getMaxRows() {
    return this.maxRows;
  }

  public void setServiceEnabled(boolean b) {
    this.serviceEnabled = b;
  }
  
  public boolean isServiceEnabled() {
    return this.serviceEnabled;
  }
  
public void setServiceId(String s)  {
    serviceId = s;
}

public void setServiceCaption(String s)  {
    serviceCaption = s;
}

  public void setDataSourceName(String s) {
  	 dataSourceName = s;
  }
  
  public void setDimensionName(String s) {
  	 dimensionName = s;  	
  } 

public void setServiceButtonForeground(Color s) {
  	 serviceButtonForeground = s;    
}
  
public void setServiceButtonFont(Font s) {
  	 serviceButtonFont = s;
}
  
public void setProperty(ReportIDwithNames s) {
  	 property = s;
}

public void setServiceName(String s) {
  	 serviceName = s;  	
}

public String getServiceName() {
  	 return serviceName;  	
}

public void setServiceGroup(String s) {
  	 serviceGroup = s;  	
}

public String getServiceGroup() {
  	 return serviceGroup;  	
}

public void setServiceButtonActionCommand(String s) {
  	 serviceButtonActionCommand = s;  	
}

public void setServiceDisplayName(String s) {
  	 serviceDisplayName = s;
}

public void setServiceVisible(boolean b) {
  	 serviceVisible = b;
}

public boolean isServiceVisible() {
  	 return serviceVisible;
}

/**
 * Delegates loading of the service to the GUI peer, if there is one.
 */
public void loadService() {
    // Does nothing while no peer is attached. A peer that does not implement
    // IHYAFDServiceDispatcher causes a ClassCastException.
    if (getGUIPeer() != null) {
        ((IHYAFDServiceDispatcher)getGUIPeer()).loadService();
    }        
}
}
