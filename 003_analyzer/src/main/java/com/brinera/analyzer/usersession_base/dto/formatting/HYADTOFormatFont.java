/*
 * Carries one AWT Font with a property name and converts the pair to and from an XML node through
 * the inherited serializer. The font is stored as a serialized string under FONT and the name as
 * plain text under NAME. objectFromXML clears both fields before reading, so an absent FONT entry
 * leaves the font null instead of keeping an older value.
 */
package com.brinera.analyzer.usersession_base.dto.formatting;

import com.brinera.analyzer.utils.general.HYAUtilObjectSerializer;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Font;

public class HYADTOFormatFont extends HYAUtilObjectSerializer {

  //*****************************  PUBLIC  CONSTANTS  *****************************/

  public final static String M_STR_XML_NODE_NAME = "HYADTOFormatFont";

  //***************************  PROTECTED CONSTANTS  ****************************/

  protected final static String M_STR_XML_FONT_ID      = "FONT";
  protected final static String M_STR_XML_PROP_NAME_ID = "NAME";

  //*****************************  PROTECTED VARIABLES  *****************************/

  protected Font     m_Font    = null;
  protected String   m_strPropName = "";

  //*************************  PROEPRTY METHODS INTERFACE  ************************/
  
  public HYADTOFormatFont(String strXMLParserClass ) {
    super( HYADTOFormatFont.M_STR_XML_NODE_NAME, strXMLParserClass );
  }

  public void initialize() {
    m_Font    = null;
    m_strPropName = "";
  }

  public Font getFont() {
    return( m_Font );
  }

  public void setFont(Font objFont) {
    m_Font = objFont;
  }

  public String getPropertyName() {
    return( m_strPropName );
  }

  public void setPropertyName( String strPropName ) {
    m_strPropName = strPropName;
  }

  public Boolean objectFromXML( IHYAXMLNodeGen xmlNode ) {
    // Fails before touching state when there is no node or the base class rejects it, so the
    // fields keep their earlier values.
    if ( xmlNode == null || !super.objectFromXML(xmlNode) ){
      return( Boolean.FALSE );
    }

    // initialize current object
    this.initialize();

    try {
       // A missing NAME gives the empty string, the same value initialize sets.
       setPropertyName( xmlNode.getPropertyString(HYADTOFormatFont.M_STR_XML_PROP_NAME_ID, "")  );
      
       String strFontSer = xmlNode.getPropertyString(HYADTOFormatFont.M_STR_XML_FONT_ID, null );
       // A node without FONT still counts as success; the font stays null, matching what
       // objectToXMLNode leaves out.
       if ( strFontSer == null ) {
         return( Boolean.TRUE );
       }

       // A string that does not deserialize to a Font throws ClassCastException, which the catch
       // turns into FALSE after the name is already set.
       Font fnt = (Font)this.deserializeObject(strFontSer);
       setFont(fnt);

       return(Boolean.TRUE);
    }
    catch(Exception ex) {
       System.out.println( "XML: ERROR CONVERTING FONT FROM XML, MESSAGE -> " + ex.getMessage() );
    }

    return( Boolean.FALSE );
  }

  public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen xmlNode ) {
    xmlNode = super.objectToXMLNode(xmlNode);
    if ( xmlNode == null) {
      return( null );
    }

    try {
      // retrieve the object to serialize
      Font fnt = getFont();
      // With no font, neither NAME nor FONT is written, so reading this node back gives an empty
      // name and a null font.
      if ( fnt == null ) {
         // this is ok, just do not write anything
         return( xmlNode );
      }
       
      if ( !xmlNode.createPropertyString( HYADTOFormatFont.M_STR_XML_PROP_NAME_ID, getPropertyName() ) ) {
        return( null );
      }
       
      // serialize the data
      String strFontSer = serializeObject(fnt);
      if ( !xmlNode.createPropertyString(HYADTOFormatFont.M_STR_XML_FONT_ID, strFontSer) ) {
          return( null );
      }

      return(xmlNode);
    }
    catch(Exception ex) {
       System.out.println( "XML: ERROR CONVERTING FONT TO XML, MESSAGE -> " + ex.getMessage() );
    }

    return( null );
  }

}
