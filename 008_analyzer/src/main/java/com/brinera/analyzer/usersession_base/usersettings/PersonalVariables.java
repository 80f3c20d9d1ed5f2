/*
 * Binds a named member selection, held in a Pov, to a database ID and a dimension. The name and
 * members live in the Pov, so the name accessors and the member methods delegate to it. On read,
 * members come both from the Pov's own XML and from an optional pvDefinition string. The object
 * counts as loaded only when both database and dimension are present.
 */
package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.olap.OlapNamed;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.Pov;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.List;

public class PersonalVariables extends HYAXMLBase  implements IHYAXMLTranslator, OlapNamed
{
    protected   String mDatabaseID = null;
    protected String mDimension = null ;
    protected Pov mOLAPPV  = new Pov();

    public PersonalVariables()
    {
        super("PersonalVariables");
    }

    public void setName(String name)
    {

         mOLAPPV.setName(name);
    }

    public String getName()
    {
        return mOLAPPV.getName();
    }


    public void setDatabaseID(String databaseID)
    {
        mDatabaseID = databaseID;
    }

    public String getDatabaseID()
    {
        return mDatabaseID;
    }


    /**
     * Appends in list order without clearing existing members; an element that is not a Member
     * throws ClassCastException.
     */
    public void addMembers( List members)
    {
        for (int loop=0;loop<members.size();loop++)
        {
            mOLAPPV.addMember((Member) members.get(loop));
        }
    }

    public List getMembers()
    {
       return   mOLAPPV.getMembers();
    }

     public List copyMembers()
    {
        return    mOLAPPV.copyMembers();
    }


    public void setDimension(String dimension)
    {
        mDimension = dimension;
    }

    public String getDimension()
    {
        return mDimension;
    }

     public Pov getOLAPPV()
    {
        return mOLAPPV;
    }

    public  Boolean   objectFromXML(IHYAXMLNodeGen parent)
    {

        IHYAXMLNodeGen node;
        Boolean result = Boolean.FALSE;
        node = findXMLNode(parent);
         if (node != null)
         {
        if (super.objectFromXML(node))
        {
          // The Pov reads from the same node that carries this object's own properties.
          mOLAPPV.objectFromXML(node);
           if ((mOLAPPV.getName().trim().length()==0)||(mOLAPPV.getName()==null))
           {
              // Falls back to the pvName string when the Pov left the name blank.
              mOLAPPV.setName(node.getString("pvName", mOLAPPV.getName()));
           }
          
           String mdx = node.getPropertyString("pvDefinition", "");

           // A blank definition is skipped. Members parsed from it are appended after those the
           // Pov has already loaded.
           if (mdx.trim().length()>0)
           {
           DimensionSelection curDim = new DimensionSelection();
           curDim.objectFromXML(mdx) ;
           addMembers(curDim.getSelectedMembers());
           }
           mDatabaseID =   node.getPropertyString("pvDatabase",  (String) null);
           mDimension = node.getPropertyString("pvDimension",  (String) null);
           // A FALSE result still leaves the values read above in place;
           // UserSettings.readPersonalVars drops such entries.
           if (( mDatabaseID!= null) && (mDimension != null))
           {
           result = Boolean.TRUE;
           }
        }
        }
        return result;

    }

 /**
  * Writes database, dimension and the Pov only; pvDefinition and pvName are never written, so the
  * Pov's own XML must carry the members back.
  */
 public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parentNode)
        {
           IHYAXMLNodeGen newNode = super.objectToXMLNode(parentNode);
          newNode.createPropertyString("pvDatabase",   mDatabaseID );
          newNode.createPropertyString("pvDimension",  mDimension );
          mOLAPPV.objectToXMLNode(newNode);
          return newNode;
      }

}
