/*
 * Keeps the settings of one tool bar service button: its identity (name, title, id, key, display
 * name), data source, dimension, arguments, font, colour, property value, action command,
 * visibility, position, read-only flag and dispatch session. Each setting is a plain field that a
 * setter stores and a getter returns unchanged, with no checks or side effects. The only behaviour
 * is loadService, which hands the work to the GUI peer. The settings are therefore only read by
 * whatever code queries this object, and a peer must be attached before loadService can do
 * anything.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.usersession_base.CellValue;
import com.brinera.analyzer.usersession_base.client.HYACSReport;

import java.awt.Color;
import java.awt.Font;

/**
 * <p>The HYAmFDServiceDispatcher holds the settings of a service button and
 * delegates loading the service to its peer.</p>
 */

public class HYAmFDServiceDispatcher extends HYAmImagePanel implements
    IHYAFDServiceDispatcher
{
    private String serviceName;
    private String serviceTitle;
    private String serviceId;
    private String serviceKey;
    private String dataSourceName;
    private String[] arguments;
    private String dimensionName;
    private Color serviceButtonForeground;
    private Font serviceButtonFont;
    private CellValue property;
    private String serviceActionCommand;

    /**
     * Starts as an empty string, so getServiceDisplayName returns a non-null value until a setter
     * passes null.
     */
    private String serviceDisplayName = "";

    /**
     * Stays null until setDispatchSession is called.
     */
    private HYACSReport dispatchSession = null;
    private boolean readOnly = false;
    /**
     * A new button is visible, editable and at index and order 0 until the setters below change
     * these values.
     */
    private boolean serviceVisible = true;
    private int buttonIndex = 0;
    private int buttonOrder = 0;

    public HYAmFDServiceDispatcher()
    {
        // Clears any peer so a plain dispatcher starts detached, then fills the panel with an
        // opaque gray background (RGB 204, 204, 204).
        peer = null;
        setOpaque(true);
        setBackground(new Color(204,204,204));
    }

    public HYAmFDServiceDispatcher(IHYAGUIPeer peer)
    {
        // The call to this() comes first so the default setup runs before setPeer, which keeps the
        // given peer from being reset to null.
        this();
        setPeer(peer);
    }

    public String getServiceId()
    {
        return serviceId;
    }

    public String getServiceKey()
    {
        return this.serviceKey;
    }

    public String[] getArguments()
    {
        return this.arguments;
    }

    public void setArguments(String[] args)
    {
        // Stores the caller's array reference as is, so later changes to its elements show up
        // through getArguments.
        this.arguments = args;
    }

    public String getDataSourceName()
    {
        return this.dataSourceName;
    }

    public String getDimensionName()
    {
        return this.dimensionName;
    }

    public Color getServiceButtonForeground()
    {
        return this.serviceButtonForeground;
    }

    public Font getServiceButtonFont()
    {
        return this.serviceButtonFont;
    }

    public CellValue getProperty()
    {
        return this.property;
    }

    public String getServiceActionCommand()
    {
        return this.serviceActionCommand;
    }

    public String getServiceDisplayName()
    {
        return this.serviceDisplayName;
    }

    public void setDispatchSession(HYACSReport dispatchSession)
    {
        this.dispatchSession = dispatchSession;
    }

    public HYACSReport getDispatchSession()
    {
        return this.dispatchSession;
    }

    /**
 * The zero-based visual index of the button on the
 * tool bar.
 */
    public void setButtonIndex(int buttonIndex)
    {
        // Any int is stored as given, with no check that it is zero or above.
        this.buttonIndex = buttonIndex;

    }

    public int getButtonIndex()
    {
        return this.buttonIndex;

    }

    /**
     * The zero-based order by which the button is added
     * to the tool bar.
     */
    public void setButtonOrder(int buttonOrder)
    {
       this.buttonOrder = buttonOrder;
    }

    public int getButtonOrder()
    {
        return this.buttonOrder;

    }

    /**
     * If this service should be visible on the
     *  tool bar.
     */
    public void setServiceVisible(boolean visible)
    {
        this.serviceVisible = visible;
    }

    public boolean isServiceVisible()
    {
         return this.serviceVisible;
    }

    public void setServiceId(String id)
    {
        this.serviceId = id;

    }

    public void setServiceKey(String serviceKey)
    {
        this.serviceKey = serviceKey;
    }

    public void setDataSourceName(String dataSourceName)
    {
        this.dataSourceName = dataSourceName;
    }

    public void setDimensionName(String dimensionName)
    {
        this.dimensionName = dimensionName;
    }

    public void setServiceButtonForeground(Color fgColor)
    {
        this.serviceButtonForeground = fgColor;
    }

    public void setServiceButtonFont(Font font)
    {
        this.serviceButtonFont = font;
    }

    public void setProperty(CellValue property)
    {
        this.property = property;
    }

    public void setServiceName(String serviceName)
    {
        this.serviceName = serviceName;
    }

    public String getServiceName()
    {
        return this.serviceName;
    }

    public void setServiceTitle(String serviceTitle)
    {
        this.serviceTitle = serviceTitle;
    }

    public String getServiceTitle()
    {
        return this.serviceTitle;
    }

    public void setServiceButtonActionCommand(String actionCommand)
    {
        // This value is read back through getServiceActionCommand, whose name differs from this
        // setter's.
        this.serviceActionCommand = actionCommand;

    }

    public void setServiceDisplayName(String displayName)
    {
        this.serviceDisplayName = displayName;
    }

    public void setReadOnly(boolean isReadOnly)
    {
        this.readOnly = isReadOnly;
    }

    public boolean isReadOnly()
    {
        return this.readOnly;
    }

    public void loadService()
    {
        // With no peer this call does nothing. Otherwise the peer is cast to
        // IHYAFDServiceDispatcher, so a peer that does not implement that interface throws
        // ClassCastException here.
        if (getPeer() != null)
        {
            ((IHYAFDServiceDispatcher)getPeer()).loadService();
        }

    }

}
