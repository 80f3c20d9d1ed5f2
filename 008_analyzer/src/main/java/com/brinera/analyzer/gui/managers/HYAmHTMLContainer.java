/*
 * Keeps the URL of an HTML container while no peer is attached; with a peer, URL changes go to the
 * peer and come back through "url" property-change events.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.IHYAGUIPeer;

import java.beans.PropertyChangeEvent;

public class HYAmHTMLContainer extends HYAmJComponent implements IHYAHTMLContainer
{
    private String url;

    public HYAmHTMLContainer()
    {
        super();
        
        peer = null;
    }
    
    
    public HYAmHTMLContainer(IHYAGUIPeer p)
    {
        this();
        
        setGUIPeer(p);
    }
    
    public void synchGUIPeer()
    {
        super.synchGUIPeer();
        // Pushes the stored URL to the peer, so a URL set before the peer existed still reaches
        // it.
        setURLString(this.url);
    }
    
    public void setURLString(String url)
    {
        // With a peer, the field changes only through a "url" event in propertyChange.
        if(peer != null)
            ((IHYAHTMLContainer)peer).setURLString(url);
        else
            this.url = url;
    }
    
    public String getURLString()
    {
        return(url);
    }
    
    public void propertyChange(PropertyChangeEvent evt)
    {
        if(evt.getPropertyName().equalsIgnoreCase("url"))
            this.url = (String)evt.getNewValue();
        else
            super.propertyChange(evt);
    }   
}
