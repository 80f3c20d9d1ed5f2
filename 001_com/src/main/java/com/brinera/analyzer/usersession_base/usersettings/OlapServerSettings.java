/*
 * Holds four OLAP query flags and saves them as one "OLAPServerSettings" XML element. The flags
 * are suppress missing rows, suppress shared members, suppress zero rows and use the grid API.
 * Each flag has a plain setter and getter, and the same defaults apply to a new instance and to
 * properties missing from the XML.
 */
package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public class OlapServerSettings extends HYAXMLBase implements IHYAXMLTranslator 
{
	// default
	protected boolean suppressMissingRows = Boolean.valueOf("false").booleanValue();
	/**
	 * Boolean.valueOf on the literal gives its plain value, so this flag starts true and the other
	 * three start false.
	 */
	protected boolean suppressSharedMembers = Boolean.valueOf("true").booleanValue();
	protected boolean suppressZeroRows = Boolean.valueOf("false").booleanValue();
	protected boolean mUseGridAPI = Boolean.valueOf("false").booleanValue();
	
	public OlapServerSettings()
	{
		super( "OLAPServerSettings" );
	}
	
	// ***********************************************************************
	// Setters
	// ***********************************************************************
	public void setSuppressMissingRows( boolean b ) 	{  suppressMissingRows = b;  }
	public void setSuppressSharedMembers( boolean b )   {  suppressSharedMembers = b; }
	public void setSuppressZeroRows( boolean b )		{  suppressZeroRows = b; 	}
	public void setUseGridAPI( boolean b )		{  mUseGridAPI = b; 	}
	
    ////////////////////////////////////////////////////////////////////////////////////
    // Getters
    ////////////////////////////////////////////////////////////////////////////////////
	public boolean getSuppressMissingRows()	{ return( suppressMissingRows 	);  }
	public boolean getSuppressSharedMembers(){ return( suppressSharedMembers 	);  }
	public boolean getSuppressZeroRows()	{  return( suppressZeroRows   	);  }
	public boolean getUseGridAPI()	{  return( mUseGridAPI   	);  }
    
	public Boolean objectFromXML( IHYAXMLNodeGen parentNode )
    {
        // Returns FALSE and leaves all four flags unchanged when no matching node exists or the
        // base class rejects it.
        IHYAXMLNodeGen node = findXMLNode( parentNode );
        if( node != null )
        {
            if( super.objectFromXML( node ).booleanValue() )
            {
            	// The read defaults equal the field initializers, so a missing property gives the
            	// same value a new instance has.
            	setSuppressMissingRows( node.getPropertyBool("suppressMissingRows", Boolean.valueOf("false").booleanValue() ));
            	setSuppressSharedMembers( node.getPropertyBool("suppressSharedMembers", Boolean.valueOf("true").booleanValue() ));
            	setSuppressZeroRows( node.getPropertyBool("suppressZeroRows", Boolean.valueOf("false").booleanValue() ));
            	setUseGridAPI( node.getPropertyBool("useGridAPI", Boolean.valueOf("false").booleanValue() ));
            	return( Boolean.TRUE );
            }
        }
        return( Boolean.FALSE );
    }
            
    public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen parentNode )
	{
		IHYAXMLNodeGen node = super.objectToXMLNode( parentNode );
        
     	// All four flags are written on every save, so saving and then loading reproduces them
     	// exactly.
     	node.createPropertyBool( "suppressMissingRows", suppressMissingRows );
     	node.createPropertyBool( "suppressSharedMembers", suppressSharedMembers );
     	node.createPropertyBool( "suppressZeroRows", suppressZeroRows );
     	node.createPropertyBool( "useGridAPI", mUseGridAPI );
     	
        return( node );
    }         
}
