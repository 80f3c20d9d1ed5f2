/*
 * Describes a named personal variable. The name, selected members and filters live in an embedded
 * FilterValue; the database ID and dimension name are kept here. objectFromXML first lets the
 * FilterValue read the same node. It then adds members from an optional "pvDefinition" string and
 * reads the database and dimension properties.
 */
package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.olap.NamedOlapObject;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.FilterValue;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.List;

public class PersonalVariablesSettings extends HYAXMLBase implements IHYAXMLTranslator, NamedOlapObject
{
	protected String mDatabaseID = null;
	protected String mDimension = null;
	/**
	 * Created with the object and never reassigned, so getOLAPPV always returns the same
	 * FilterValue that the name and selection methods act on.
	 */
	protected FilterValue mOLAPPV = new FilterValue();
	
	public PersonalVariablesSettings()
	{
		super( "PersonalVariables" );
	}
    ////////////////////////////////////////////////////////////////////////////////////
    // Setters
    ////////////////////////////////////////////////////////////////////////////////////
    public void setName( String strName )     				{   mOLAPPV.setName(strName);   }
    public void setDatabaseID( String id )                  {   mDatabaseID = id;                       }
    /**
     * Appends to the existing selections. Each element must be a Member, or the cast throws
     * ClassCastException.
     */
    public void addSelections( List idList )                {  for(int i=0; i<idList.size();i++) mOLAPPV.addSelection((Member)idList.get(i));  }
    public void setDimension( String dimension )               {   mDimension = dimension;                       }
    
    ////////////////////////////////////////////////////////////////////////////////////
    // Getters
    ////////////////////////////////////////////////////////////////////////////////////
    public String getName()              					{   return( mOLAPPV.getName());   }
    public String getDatabaseID()                           {   return( mDatabaseID );                  }
    public List getSelections() 						{   return mOLAPPV.getSelections();	 	}
    public List getFilters() 							{   return mOLAPPV.getFilters(); 	}
    public String getDimension()							{	return mDimension; 		}
    
    public FilterValue getOLAPPV()                            {   return( mOLAPPV );             }
        
    ///////////////////////////////////////////////////////////////////////////////////
    // XML
    ///////////////////////////////////////////////////////////////////////////////////
    
    public Boolean objectFromXML( IHYAXMLNodeGen parentNode )
    {
        IHYAXMLNodeGen node = findXMLNode( parentNode );
        if( node != null )
        {
            if( super.objectFromXML( node ).booleanValue() )
            {
            	mOLAPPV.objectFromXML(node);
            	// A blank name left by the FilterValue read is replaced by the "pvName" string. If
            	// that is also missing, the blank value stays.
            	if ((mOLAPPV.getName() == null) || (mOLAPPV.getName().trim().length() == 0)) {
                	mOLAPPV.setName(node.readString("pvName", mOLAPPV.getName()));
                }
    	    	// The definition is XML text held in a property. Its selected members are added on
    	    	// top of any the FilterValue already loaded.
    	    	String def = node.getPropertyString( "pvDefinition", "" );
    		    if( def.trim().length() > 0 )
    		    {
					DimensionSelection selections = new DimensionSelection();
					selections.objectFromXML( def );
    			    addSelections( selections.getSelectedMembers() );
    		    }
    		    
                mDatabaseID = node.getPropertyString( "pvDatabase", (String)null );
                mDimension = node.getPropertyString( "pvDimension", (String)null );
                // Both properties are stored before this check, so a FALSE result can still leave
                // them, the name and the selections changed.
                if( mDatabaseID != null && mDimension != null )                
                {
                    return( Boolean.TRUE );
                }
            }
        }
        return( Boolean.FALSE );
    }
    
    public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen parentNode )
	{
        IHYAXMLNodeGen node = super.objectToXMLNode( parentNode );
        // Only the database, the dimension and the FilterValue's own output are written; pvName
        // and pvDefinition are read on load but not written here.
        node.createPropertyString( "pvDatabase", mDatabaseID );
        node.createPropertyString( "pvDimension", mDimension );
        mOLAPPV.objectToXMLNode(node);
        return( node );
    }    
    
}
