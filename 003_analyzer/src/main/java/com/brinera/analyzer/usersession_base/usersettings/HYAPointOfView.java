/*
 * Holds one saved point of view (a name, database, definition text, active flag and a list of
 * personal variable names) and converts it to and from XML properties. objectFromXML and
 * objectToXMLNode use the same tag names, so a node written by one can be read back by the other.
 * The name list is written as repeated povPersonalVar children, each carrying its entry under the
 * property "value".
 */
package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.LinkedList;
import java.util.List;

public class HYAPointOfView
    extends HYAXMLBase
    implements IHYAXMLTranslator
{
  public static final String OBJECTNAME       = "PointOfView";
  public static final String XMLTAG_POVNAME       = "povName";
  public static final String XMLTAG_POVDATABASE   = "povDatabase";
  public static final String XMLTAG_POVDEFINITION = "povDefinition";
  public static final String XMLTAG_POVISACTIVE   = "povIsActive";

  /**
   * Child node name used once per entry of mPersonalVars; those entries are plain strings, not
   * HYAPersonalVar objects.
   */
  public static final String PARAMTAG_PERSONALVAR = "povPersonalVar";

  protected String mName             = "";
  protected String mDatabaseID       = "";
  protected String mXMLDefinition    = "";
  /**
   * Holds the names as Strings; objectToXMLNode casts every element to String.
   */
  protected List   mPersonalVars     = new LinkedList();
  protected boolean mIsActive        = false;

  public HYAPointOfView (String xmlClassName)
  {
    super (OBJECTNAME, xmlClassName);
  }

  public void setName (String strPOVName)
  {
    mName = strPOVName;
  }

  public String getName ()
  {
    return mName;
  }
  
  public void setActive(boolean isActive)
  {
    mIsActive = isActive;
  }
  
  public boolean isActive()
  {
    return mIsActive;
  }

  public void setDatabase (String strPOVDatabase)
  {
    mDatabaseID = strPOVDatabase;
  }

  public String getDatabase ()
  {
    return mDatabaseID;
  }

  public void setDefinition (String strPOVDefinition)
  {
    mXMLDefinition = strPOVDefinition;
  }

  public String getDefinition ()
  {
    return mXMLDefinition;
  }
  
  public List getPersonalVars()
  {
    return mPersonalVars;
  }
  
  /**
   * Stores the given list itself, so a later objectFromXML clears and refills the caller's list.
   */
  public void setPersonalVars(List pvList)
  {
    mPersonalVars = pvList;
  }

  public Boolean objectFromXML (IHYAXMLNodeGen xmlNode)
  {
    // Runs before the node lookup, so the list is emptied even when the method returns FALSE.
    mPersonalVars.clear();
    xmlNode = findXMLNode (xmlNode);
    if (xmlNode != null)
    {
      if (super.objectFromXML (xmlNode))
      {
        // Missing properties fall back to empty strings and false, so a partial node still loads
        // and returns TRUE.
        mName          = xmlNode.getPropertyString (XMLTAG_POVNAME, "");
        mDatabaseID    = xmlNode.getPropertyString (XMLTAG_POVDATABASE, "");
        mXMLDefinition = xmlNode.getPropertyString (XMLTAG_POVDEFINITION, "");
        mIsActive      = xmlNode.getPropertyBool(XMLTAG_POVISACTIVE, false);
        
        List vNodes = xmlNode.getChildren(PARAMTAG_PERSONALVAR);
        if(vNodes != null)
        {
          for(int i=0; i < vNodes.size(); i++)
          {
            IHYAXMLNodeGen vNode = (IHYAXMLNodeGen)vNodes.get(i);
            // An entry without a value property is kept as an empty string, so the list length
            // always equals the child count.
            mPersonalVars.add(vNode.getPropertyString("value", ""));
          }
        }

        return Boolean.TRUE;
      }
    }
    return Boolean.FALSE;
  }

  public IHYAXMLNodeGen objectToXMLNode (IHYAXMLNodeGen xmlNode)
  {
    xmlNode = super.objectToXMLNode (xmlNode);
    xmlNode.createPropertyString (XMLTAG_POVNAME,       mName);
    xmlNode.createPropertyString (XMLTAG_POVDATABASE,   mDatabaseID);
    xmlNode.createPropertyString (XMLTAG_POVDEFINITION, mXMLDefinition);
    xmlNode.createPropertyBool(XMLTAG_POVISACTIVE, mIsActive);

    // One child per list entry, in list order; an empty list writes no children.
    for(int i = 0; i < getPersonalVars().size();i++)
    {
      IHYAXMLNodeGen pvNode = xmlNode.createChild(PARAMTAG_PERSONALVAR);
      pvNode.createPropertyString("value", (String)mPersonalVars.get(i));
    }
    return xmlNode;
  }
}
