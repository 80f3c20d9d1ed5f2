package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.olap.IHYAOLAPNamedObject;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.List;

/**
 * A personal variable: a named selection of members of a dimension
 * in a database, persisted as part of the user settings.
 */
public class HYAPersonalVar
    extends HYAXMLBase
    implements IHYAXMLTranslator, IHYAOLAPNamedObject
{
  public static final String OBJECTNAME            = "PersonalVariables";
  public static final String XMLTAG_PVNAME         = "pvName";
  public static final String XMLTAG_PVDATABASE     = "pvDatabase";
  public static final String XMLTAG_PVDIMENSION    = "pvDimension";
  public static final String XMLTAG_PVDEFINITION   = "pvDefinition";

  /**
   * Kept so objectFromXML can build its HYAOLAPDimSelection with the same XML parser class this
   * object was created with.
   */
  private String             mXMLParserClass       = "";
  protected String           mDatabaseID           = null;
  protected String           mDimension            = null;
  protected HYAOLAPPersonalVar mOLAPPV;

  public HYAPersonalVar (String xmlClassName)
  {
    super(OBJECTNAME);
    // Name and members live in the OLAP personal variable; database and dimension are kept only in
    // this class.
    mOLAPPV = new HYAOLAPPersonalVar (xmlClassName);
    mXMLParserClass = xmlClassName;
  }

  /*****************************************************************
   * set the name of this PV
   * 
   * @param strPVName
   *          name to set to the PV
   */
  public void setName (String strPVName)
  {
    mOLAPPV.setName (strPVName);
  }

  /*****************************************************************
   * return the PV's name
   * 
   * @return the PV's name
   */
  public String getName ()
  {
    return mOLAPPV.getName ();
  }

  /*****************************************************************
   * set the name of the database, where the PV belongs to
   * 
   * @param strPVDatabase
   */
  public void setDatabase (String strPVDatabase)
  {
    mDatabaseID = strPVDatabase;
  }

  /*****************************************************************
   * return the name of the database the P.V. belongs to.
   * 
   * @return the database's name
   */
  public String getDatabase ()
  {
    return mDatabaseID;
  }

  /*****************************************************************
   * add the given members to the members selected for this PV
   * 
   * @param mems
   *          the list of selected members
   */

  public void setMembers (List mems)
  {
    // Appends to the members already held, so calling it twice adds both lists. Every element must
    // be an HYAOLAPMember or the cast throws, and a null list throws on size().
    for (int i = 0; i < mems.size (); i++)
    {
      mOLAPPV.addMember ((HYAOLAPMember)mems.get(i));
    }
  }

  /*****************************************************************
   * return the list selected members/functions of the PV
   * 
   * @return List of members/functions
   */
  public List getMembers ()
  {
    return mOLAPPV.getMembers ();
  }
  
  public List cloneMemberList()
  {
    return mOLAPPV.cloneMemberList();
  }

  /*****************************************************************
   * set PVs dimension
   * 
   * @param strPVDimension
   *          name of the dimension the PV belongs to
   */
  public void setDimension (String strPVDimension)
  {
    mDimension = strPVDimension;
  }

  /*****************************************************************
   * return the name of the dimension the PV belongs to
   * 
   * @return name of the dimension as a string
   */
  public String getDimension ()
  {
    return mDimension;
  }
  
  /*****************************************************************
   * @return the underlying OLAP personal variable
   */
  public HYAOLAPPersonalVar getOLAPPV()
  {
    return mOLAPPV;
  }

  /**
   * Returns TRUE only when both database and dimension are present. Name and members may already
   * be loaded when FALSE is returned, and the caller then drops the whole variable.
   */
  public Boolean objectFromXML (IHYAXMLNodeGen xmlNode)
  {
    xmlNode = findXMLNode (xmlNode);
    if (xmlNode != null)
    {
      if (super.objectFromXML (xmlNode))
      {
        mOLAPPV.objectFromXML (xmlNode);
        // Falls back to the pvName property when the OLAP read left no name or only blanks. The
        // current name is the default, so a missing property leaves it as it was.
        if (mOLAPPV.getName() == null || mOLAPPV.getName ().trim ().length() == 0)
        {
          mOLAPPV.setName (xmlNode.getPropertyString (XMLTAG_PVNAME, mOLAPPV.getName ()));
        }
        
        // pvDefinition holds a serialized dimension selection. Its members are appended to any
        // already read by mOLAPPV.objectFromXML above.
        String xmlDefinition = xmlNode.getPropertyString (XMLTAG_PVDEFINITION, "");
        if (xmlDefinition.trim ().length () > 0)
        {
          HYAOLAPDimSelection dim = new HYAOLAPDimSelection (mXMLParserClass);
          dim.objectFromXML (xmlDefinition);
          setMembers (dim.getMembers ());
        }
        
        // The null defaults make a missing property fail the check below.
        mDatabaseID = xmlNode.getPropertyString (XMLTAG_PVDATABASE, null);
        mDimension = xmlNode.getPropertyString (XMLTAG_PVDIMENSION, null);
        if (mDatabaseID != null && mDimension != null)
        {
          return Boolean.TRUE;
        }
      }
    }
    return Boolean.FALSE;
  }

  /**
   * Database and dimension are written here. Name and members are written by the OLAP personal
   * variable into the same node.
   */
  public IHYAXMLNodeGen objectToXMLNode (IHYAXMLNodeGen xmlNode)
  {
    xmlNode = super.objectToXMLNode (xmlNode);
    xmlNode.createPropertyString (XMLTAG_PVDATABASE, mDatabaseID);
    xmlNode.createPropertyString (XMLTAG_PVDIMENSION, mDimension);
    mOLAPPV.objectToXMLNode (xmlNode);
    return xmlNode;
  }
}
