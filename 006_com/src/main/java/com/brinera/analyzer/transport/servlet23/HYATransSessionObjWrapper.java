package com.brinera.analyzer.transport.servlet23;

import com.brinera.analyzer.session.IHYASessionResource;

import java.io.Serializable;
import java.util.Date;

import javax.servlet.http.HttpSessionActivationListener;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * This class is used in order to wrap a session resource object so that when an instance of it is set 
 * to the HttpSession Object, the HTTPServer calls the callback methods of this wrapper object,
 * which forward the lifecycle events to the wrapped resource.
 */
public class HYATransSessionObjWrapper implements HttpSessionActivationListener, HttpSessionBindingListener, HttpSessionListener, Serializable
{

protected IHYASessionResource m_objWrapped = null;
protected String m_strName = null; 

    public HYATransSessionObjWrapper()
    {
        super();
        reset();
    }

    public HYATransSessionObjWrapper(IHYASessionResource oObj, String strName)
    {
        super();
        reset();
        m_objWrapped = oObj;
        m_strName = strName;
    }
    
    protected void reset()
    {
        m_objWrapped = null;
        m_strName = null;
    }
    
    /**
     * Returns the wrapped resource object
     * @return IHYASessionResource
     */
    public IHYASessionResource getResource(){
        return m_objWrapped;
    }    

    /**
     * Returns the name under which the resource object is stored
     * @return String
     */
    public String getName(){
        return m_strName;
    }    


    /**
     * This callback method is executed when a new session is created
     */
    public void sessionCreated(HttpSessionEvent se){
        System.out.println(new Date().toString() + ": sessionCreated Fired for Session: "  + se.getSession().getId());
    }

    /**
     * This callback method is executed when a session is destroyed; the wrapped
     * resource is notified that it is being destroyed
     */
    public void sessionDestroyed(HttpSessionEvent se){
        System.out.println(new Date().toString() + ": sessionDestroyed Fired for Session: "  + se.getSession().getId());        
		IHYASessionResource oSessionResource = this.getResource();        

        if(oSessionResource == null)
            return;
            
        oSessionResource.notifyDestroying();
    }


    /**
     * This callback method is executed every time the container activates the session
     */
    public void sessionDidActivate(HttpSessionEvent se){
        System.out.println(new Date().toString() + ": sessionDidActivate Fired for Session: "  + se.getSession().getId());
        
		IHYASessionResource oSessionResource = this.getResource();        

        if(oSessionResource == null)
            return;
            
        try{
            oSessionResource.notifyDeserializing();
        }
        catch(Throwable t)
        {
            System.err.println(new Date().toString() + ": sessionDidActivate failed to restore resource " + m_strName + " for Session: " + se.getSession().getId() + ": " + t);
            t.printStackTrace();
        }
    }


    /**
     * This callback method is executed every time the container passivates the session
     */
    public void sessionWillPassivate(HttpSessionEvent se){
        System.out.println(new Date().toString() + ": sessionWillPassivate Fired for Session: "  + se.getSession().getId());        
        
		IHYASessionResource oSessionResource = this.getResource();        

        if(oSessionResource == null)
            return;
        
        try{
            oSessionResource.notifySerializing();
        }
        catch(Throwable t)
        {
            System.err.println(new Date().toString() + ": sessionWillPassivate failed to prepare resource " + m_strName + " for Session: " + se.getSession().getId() + ": " + t);
            t.printStackTrace();
            
        }
    }
    
    /**
     * This callback method is when the object is bound to the session [i.e. session.setAttribute]
     */
    public void valueBound(HttpSessionBindingEvent oEvent){
        String strValue = "";
        
        if(oEvent != null)
        {
            strValue = Integer.toString(oEvent.getValue().hashCode());
        }
        
        
        System.out.println(new Date().toString() + ": valueBound Fired for Session: "  + oEvent.getSession().getId() + " Name: " + oEvent.getName() + " Object Ref: " + strValue);        
    }    
    
    /**
     * This callback method is when the object is unbound from the session; the wrapped
     * resource is notified that it is being destroyed
     */
    public void valueUnbound(HttpSessionBindingEvent oEvent){
        String strValue = "";
        
        if(oEvent != null)
        {
            strValue = Integer.toString(oEvent.getValue().hashCode());
        }

        System.out.println(new Date().toString() + ": valueUnbound Fired for Session: "  + oEvent.getSession().getId() + " Name: " + oEvent.getName() + " Object Ref: " + strValue);                
        IHYASessionResource oSessionResource = this.getResource();
        if(oSessionResource == null)
            return;
            
        oSessionResource.notifyDestroying();
    }    
        
}
