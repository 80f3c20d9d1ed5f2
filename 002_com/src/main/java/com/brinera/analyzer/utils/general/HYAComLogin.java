package com.brinera.analyzer.utils.general;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;

/**
 * XML-backed login record with the root node LOGIN. The attribute names below are constants only;
 * neither method here reads or writes them.
 */
public class HYAComLogin extends HYAXMLBase implements Serializable  {
    
    ///////////////////////////////////////
    // CONSTANTS/DECLARATIONS            //
    ///////////////////////////////////////
    
    /**
     * XML node name
     */
    protected static final String M_STR_NODE_NAME = "LOGIN";
    
    // Attributes
    /**
     * Logon User ID
     */
    protected static final String M_STR_USER_ID  = "USERID";
    
    /**
     * User Name
     */
    protected static final String M_STR_USER_NAME = "USERNAME";
    
    /**
     * Password
     */
    protected static final String M_STR_USER_PWD = "USERPWD";
    
    /**
     * Permissions
     */
    protected static final String M_STR_PERMS = "PERMS";

    protected static final String M_STR_CHG_REQD = "CHANGEREQD";
    
    protected static final String M_STR_PWD_DATE = "LASTPWDDATE";
    
  
    ///////////////////////////////////////
    // Constructor(s)                    //
    ///////////////////////////////////////        
    
    /**
     * Constructor
     */
    public HYAComLogin() {
        // The node name is fixed at LOGIN, which objectFromXML checks against.
        super(M_STR_NODE_NAME);
    }
        
    
    /////////////////////////////////////
    //  Public Methods                //
    ////////////////////////////////////
    
    /*-------------------------------------------------------------------------
     Method:     objectFromXML
   
     Description: Load this object instance from the passed XML Node.
   
     Parameters:  IHYAXMLNodeGen, the XML node to load from.
   
  
    ---------------------------------------------------------------------------*/
    public Boolean objectFromXML(IHYAXMLNodeGen root) {
          // Now read this instance data
        try {
            // Pass to Superclass
            if (!super.objectFromXML(root))
                return Boolean.FALSE;

            // Check node name
            String strNodeName = root.getName();
            // The base class is loaded first; the node is rejected afterwards if its name is not
            // exactly LOGIN (the match is case-sensitive).
            if (strNodeName.compareTo(M_STR_NODE_NAME) != 0)
                return Boolean.FALSE;

        } catch(Exception e) {
            // Any exception, including a null name from root, is reported and turned into FALSE
            // instead of being thrown.
            HYAUtil.logException(e);
            return Boolean.FALSE;
        }
        // Ok
        return Boolean.TRUE;
    }
    
    
    /*-------------------------------------------------------------------------
    Method:     objectToXMLNode
  
    Description: Write this object instance to the passed XML Node.
  
    Parameters:  IHYAXMLNodeGen, the XML root for this node.
  
    Return: New writtten object.

   --------------------------------------------------------------------------*/
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen root) {
        // Writes only what the base class writes. A null from super is passed on as null.
        IHYAXMLNodeGen __rootNode = super.objectToXMLNode(root);
        if (__rootNode == null) {
            return null;
        }
        
            // All done
        return __rootNode;
    }

}
