package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.List;

/**
 * Helpers for reading and writing method parameters on an XML request node. Each parameter lives
 * in a child node named XMLTAG_PARAMPREFIX plus the parameter name, and its value is in the
 * PARAMTAG_VALUE property. A writer and its reader must therefore use the same paramName.
 */
public abstract class HYAX_Base {
    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Konstanten
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public final static String XMLTAG_REQUEST               = "request";
    public final static String XMLTAG_VERSION               = "version";
    public final static String XMLTAG_VERSION600            = "600";
    public final static String XMLTAG_RESULT                = "result";
    public final static String XMLTAG_METHOD                = "method";

    public final static String XMLTAG_METHODNAME            = "methodName";
    public final static String XMLTAG_VALUE                 = "version";
    public final static String XMLTAG_RESULTCODE            = "resultCode";
    public final static String XMLTAG_CHILDREQUEST          = "childRequest";
    public final static String XMLTAG_PROCESSREQUEST        = "processRequest";
    public final static String XMLTAG_OBJECTNAME            = "objectName";
    /**
     * Prepended to every parameter name with no separator. For example, paramName "strLoginName"
     * becomes the child node "paramstrLoginName".
     */
    public final static String XMLTAG_PARAMPREFIX           = "param";
    public final static String PARAMTAG_VALUE               = "value";
    public final static String XMLTAG_INSTANCENAME          = "instanceName";

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Methoden für allgemeine XML-Parameter
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /** 
     *  Fügt einen String-Parameter in den gegebenen XML-Knoten ein
     *  (wird ignoriert, wenn paramValue null ist).
     *
     * @param   reqNode
     *          der Knoten, in den der Parameter eingefügt wird
     * @param   paramName
     *          der Name des Parameters (ohne Prefix)
     * @param   paramValue
     *          der Inhalt des Parameters
     */
    public void setMethodParameterString(IHYAXMLNodeGen reqNode, String paramName, String paramValue){
        IHYAXMLNodeGen parNode;

        // A null value writes no child at all, so getParameterString later returns its defValue
        // rather than an empty string.
        if (paramValue!=null) {
            parNode=reqNode.createChild(new StringBuffer().append(XMLTAG_PARAMPREFIX).append(paramName).toString());
            parNode.createPropertyString(PARAMTAG_VALUE,paramValue);
        }
    }

    /**
     *  Setzt einen int-Parameter, s.a. setMethodParameterString.
     * 
     * @param   reqNode
     *          der Knoten, in den der Parameter eingefügt wird
     * @param   paramName
     *          der Name des Parameters (ohne Prefix)
     * @param   paramValue
     *          der Inhalt des Parameters
     */

    public void setMethodParameterInt(IHYAXMLNodeGen reqNode, String paramName, int paramValue){
        IHYAXMLNodeGen  parNode;

        // A primitive cannot be null, so the parameter node is always created here.
        parNode = reqNode.createChild(new StringBuffer().append(XMLTAG_PARAMPREFIX).append(paramName).toString());
        parNode.createPropertyInt(PARAMTAG_VALUE,paramValue);
    }

    /**
     * Because null leaves no node, getParameterInteger on the reading side returns its defValue
     * for that parameter.
     */
    public void setMethodParameterInteger(IHYAXMLNodeGen reqNode, String paramName, Integer paramValue){
        // null wird ignoriert, da intValue() sonst eine NPE wirft

        if (paramValue!=null) {
            this.setMethodParameterInt(reqNode,paramName,paramValue.intValue());
        }
    }



    /** 
     * Fuegt einen boolschen Parameter in den gegebenen XML-Knoten ein,
     * ansonsten wie setMethodParameterString!
     *
     * @param   reqNode, paramName, paramValue
     *          s.a. setMethodParameterString
     */
    public void setMethodParameterBoolean(IHYAXMLNodeGen reqNode, String paramName, boolean paramValue){
        IHYAXMLNodeGen parNode;

        // Always written, unlike the String and object variants, so false is sent as an explicit
        // value.
        parNode=reqNode.createChild(new StringBuffer().append(XMLTAG_PARAMPREFIX).append(paramName).toString());
        parNode.createPropertyBool(PARAMTAG_VALUE,paramValue);
    }

    /**
     *  Fügt ein in XML wandelbares Parameter-Objekt als Parameter in den gegebenen XML-Knoten ein.
     *
     *  @param  reqNode, der Knoten, in den der Parameter eingefügt wird
     *  @param  paramName, der Name des Parameters (ohne Prefix)
     *  @param  paramObj, das Objekt, das als Parameter angehängt werden soll
     *         (wird ignoriert, wenn null)
     */
    public void setMethodParameterObject(IHYAXMLNodeGen reqNode, String paramName, IHYAXMLTranslator paramObj){
        IHYAXMLNodeGen parNode;

        // Null writes nothing; otherwise the object fills the parameter node itself through
        // objectToXMLNode.
        if (paramObj!=null) {
            parNode=reqNode.createChild(new StringBuffer().append(XMLTAG_PARAMPREFIX).append(paramName).toString());
            paramObj.objectToXMLNode(parNode);
        }
    }



    /** 
     *  Konvertiert ein Exception-Objekt in XML und fügt dieses dem uebergebenen XML-NodeGen Objekt bei.
     *
     *  @param  reqNode, der Knoten, in den der Parameter eingefügt wird
     *  @param  paramName, der Name des Parameters (ohne Prefix)
     *  @param  paramObj, das Objekt, das als Parameter angehängt werden soll
     *  (wird ignoriert, wenn null)
     */

    public void setMethodParameterException(IHYAXMLNodeGen reqNode, String paramName, IHYAXMLTranslator paramObj) {
        IHYAXMLNodeGen parNode;

        // Writes exactly the same node layout as setMethodParameterObject.
        if (paramObj!=null) {
            parNode=reqNode.createChild(new StringBuffer().append(XMLTAG_PARAMPREFIX).append(paramName).toString());
            paramObj.objectToXMLNode(parNode);
        }
    }


    /** 
     *  Ruft einen Listen-Parameter aus dem gegebenen XML-Knoten ab.
     *
     * @param   reqNode
     *          der Knoten, aus dem der Parameter gelesen wird
     * @param   paramName
     *          der Name des Parameters (ohne Prefix)
     * @param   listName
     *          der Name der Einträge in der Liste
     *
     * @return  die Liste der Einträge oder null, wenn kein Parameter vorhanden
     */
     
    public List getListParameter(IHYAXMLNodeGen reqNode, String paramName, String listName) {
        IHYAXMLNodeGen  listNode;
        List            list;

        // Stays null when the parameter node is absent, so callers must check for null and not
        // only for an empty list.
        list=null;
        listNode = reqNode.getChild(new StringBuffer().append(XMLTAG_PARAMPREFIX).append(paramName).toString());
        if ( listNode != null )
            list=listNode.getChildren(listName);
        return  list;
    }


    /**
     * Legt einen Listen-Parameter an und gibt dessen Knoten zurück.
     */
    public IHYAXMLNodeGen setListParameter(IHYAXMLNodeGen reqNode, String paramName) {
        
        // The returned node is the parent to pass to setListItem. getListParameter reads the
        // entries back under the same paramName.
        IHYAXMLNodeGen chldNode = reqNode.createChild(new StringBuffer().append(XMLTAG_PARAMPREFIX).append(paramName).toString());
        
        return chldNode;
    }
    
    
    /**
     * Hängt einen Listeneintrag an den gegebenen Knoten an (ignoriert null).
     */
    public void setListItem(IHYAXMLNodeGen parentNode, IHYAXMLTranslator listItem) {
        // If either argument is null, this does nothing.
        if ((parentNode!=null) && (listItem!=null)) {
            listItem.objectToXMLNode(parentNode);
        }
    }


    
    /**
     *  Ruft einen String-Parameter ab.
     * 
     * @param   reqNode
     *          der Knoten, aus dem der Parameter gelesen wird
     * @param   paramName
     *          der Name des Parameters (ohne Prefix)
     * @param   defValue
     *          Wert, der zurückgegeben wird, wenn kein Parameter vorhanden
     *
     * @return  der Inhalt des Parameters
     */
    public String getParameterString(IHYAXMLNodeGen reqNode, String paramName, String defValue){
        IHYAXMLNodeGen parNode;

        parNode=reqNode.getChild(new StringBuffer().append(XMLTAG_PARAMPREFIX).append(paramName).toString());
        // defValue is returned when the parameter node is absent, and it is also the fallback
        // given to getPropertyString for a node without a value.
        if (parNode!=null)
            return parNode.getPropertyString(PARAMTAG_VALUE,defValue);
        return defValue;
    }

    
    /**
     * Ruft einen int-Parameter ab.
     */
    public int getParameterInt(IHYAXMLNodeGen reqNode, String paramName, int defValue){
        IHYAXMLNodeGen  parNode;
        int             parVal;

        parNode = reqNode.getChild(new StringBuffer().append(XMLTAG_PARAMPREFIX).append(paramName).toString());
        
        if (parNode != null) {
        	parVal = parNode.getPropertyInt(PARAMTAG_VALUE,defValue);
        } else {
        	parVal = defValue;
        }

        return parVal;
    }
    
    public Integer getParameterInteger(IHYAXMLNodeGen reqNode, String paramName,Integer defValue){
        IHYAXMLNodeGen  parNode;
        Integer             parVal;

        parNode = reqNode.getChild(new StringBuffer().append(XMLTAG_PARAMPREFIX).append(paramName).toString());
        
        if (parNode != null) {
        	// defValue may be null, in which case an absent parameter yields null.
        	parVal = parNode.getPropertyInteger(PARAMTAG_VALUE,defValue);
        } else {
        	parVal = defValue;
        }

        return parVal;
    }

    
    /**
     * Ruft einen boolschen Parameter ab. 
     */
    public boolean getParameterBoolean(IHYAXMLNodeGen reqNode, String paramName, boolean defValue){
        IHYAXMLNodeGen  parNode;
        boolean         parVal;
        parNode=reqNode.getChild(new StringBuffer().append(XMLTAG_PARAMPREFIX).append(paramName).toString());
        if (parNode!=null)
            parVal = parNode.getPropertyBool(PARAMTAG_VALUE,defValue);
        else
            parVal = defValue;

        return parVal;
    }


    /**
     * Fills paramObj in place and returns true only when both the parameter node and a node named
     * paramObj.objectGetXMLNodeName() are found. On false, paramObj is left untouched. A null
     * paramObj always gives false.
     */
    public boolean getParameterObject(IHYAXMLNodeGen reqNode, String paramName, IHYAXMLTranslator paramObj){
        IHYAXMLNodeGen parNode;
        boolean        retVal;

        retVal=false;
        parNode=reqNode.getChild(new StringBuffer().append(XMLTAG_PARAMPREFIX).append(paramName).toString());
        if ((parNode!=null)&&(paramObj!=null)) {
            // The object node may be the parameter node itself or one of its direct children;
            // findXMLNode accepts either.
            parNode=findXMLNode(parNode,paramObj.objectGetXMLNodeName());
            if (parNode!=null) {
                paramObj.objectFromXML(parNode);
                retVal=true;
            }
        }
        return retVal;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Implementation
    ///////////////////////////////////////////////////////////////////////////////////////////////

    protected IHYAXMLNodeGen findXMLNode(IHYAXMLNodeGen xmlNode,String nodeName) {
        // Returns xmlNode when its own name matches, otherwise its child of that name, looking one
        // level down only. Null input or no match yields null.
        IHYAXMLNodeGen resNode = null;

        if (xmlNode!=null) {
            if (xmlNode.getName().equals(nodeName))
                resNode=xmlNode;
            else {
                xmlNode=xmlNode.getChild(nodeName);
                // The name is checked again after getChild, so a child with a different name is
                // never returned.
                if ((xmlNode!=null)&&(xmlNode.getName().equals(nodeName)))
                    resNode=xmlNode;
            }
        }
        return resNode;
    }



} // end class
