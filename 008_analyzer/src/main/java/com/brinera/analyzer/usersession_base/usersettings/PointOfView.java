/*
 * Describes a saved point of view: a name, a database ID, a definition string, an active flag and
 * a list of personal variable strings. objectFromXML and objectToXMLNode use the pov-prefixed
 * properties, and each personal variable becomes a povPersonalVar child with a value property.
 */
package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.LinkedList;
import java.util.List;

public class PointOfView extends HYAXMLBase implements IHYAXMLTranslator
{
    protected String mName   = "";
    protected String mDatabaseID   =  "";
    protected String mXMLDefinition   =  "";
    /**
     * Holds one String per povPersonalVar child. getPersonalVars returns this live list, so
     * callers can edit it in place.
     */
    protected List mPersonalVars = new LinkedList();
    protected boolean mIsActive = false;

    public  PointOfView()
    {
        super("PointOfView");
    }


    public void setName(String name)
    {
        mName = name;
    }

    public String getName()
    {
        return mName;
    }


    public void setActive(boolean active)
    {
        mIsActive = active;
    }

    public boolean isActive()
    {
        return mIsActive;
    }


    public void setDatabaseID(String databaseID)
    {
        mDatabaseID = databaseID;
    }

    public String getDatabaseID()
    {
        return mDatabaseID;
    }

    public void setXMLDefinition(String XMLDefinition)
    {
        mXMLDefinition = XMLDefinition;
    }

    public String getXMLDefinition()
    {
        return mXMLDefinition;
    }

    public List getPersonalVars()
    {
        return mPersonalVars;
    }

    public  Boolean   objectFromXML(IHYAXMLNodeGen parent)
    {

        IHYAXMLNodeGen node, curNode;
        List   curList;
        Boolean result = Boolean.FALSE;
        // Cleared before the node lookup, so even a failed read empties the list, while name,
        // database, definition and active flag keep their prior values.
        mPersonalVars.clear();
        node = findXMLNode(parent);
        if (node != null)
        {
        if (super.objectFromXML(node))
        {
            result = Boolean.TRUE;
        // Missing properties become empty strings and false, not the previous values.
        mName = node.getPropertyString("povName", "");
        mDatabaseID = node.getPropertyString("povDatabase",   "");
        mXMLDefinition = node.getPropertyString("povDefinition",  "");

        mIsActive = node.getPropertyBool("povIsActive",false);

        curList = node.getChildren("povPersonalVar");
        if ( curList !=null )
        {
           for (int loop=0;loop<curList.size();loop++)
           {
              curNode = (IHYAXMLNodeGen) curList.get(loop);
              // A child without a value adds an empty string, so the entry count always matches
              // the child count; three children give three entries.
              mPersonalVars.add(curNode.getPropertyString("value",""));
           }

         }

        }
        }
        return result;

    }

 public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parentNode)
        {
           IHYAXMLNodeGen newNode = super.objectToXMLNode(parentNode);
            IHYAXMLNodeGen curChild=null;
           newNode.createPropertyString("povName",    mName );
           newNode.createPropertyString("povDatabase",   mDatabaseID );
           newNode.createPropertyString("povDefinition",  mXMLDefinition );
           newNode.createPropertyBool("povIsActive", mIsActive);

           // Each entry is cast to String, so a non-String added through getPersonalVars throws
           // ClassCastException here.
           for (int loop=0;loop< getPersonalVars().size();loop++)
            {
               curChild = newNode.createChild("povPersonalVar");
               curChild.createPropertyString("value", (String) mPersonalVars.get(loop));
           }

          return newNode;
      }

}
