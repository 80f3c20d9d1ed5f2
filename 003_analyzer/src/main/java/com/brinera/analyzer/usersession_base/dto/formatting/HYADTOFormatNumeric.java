/*
 * Carries one DecimalFormat with a property name and converts the pair to and from an XML node
 * through the inherited serializer, storing the format as a serialized string under NUM_FORMAT and
 * the name under NAME. On reading, a format whose decimal or grouping separator differs from the
 * default locale's is rebuilt on a locale-default DecimalFormat that keeps its digit counts,
 * grouping, multiplier and affixes, so parsing follows the current locale. objectFromXML resets
 * both fields first; objectToXMLNode writes nothing when the format is null.
 */
package com.brinera.analyzer.usersession_base.dto.formatting;

import com.brinera.analyzer.utils.general.HYAUtilObjectSerializer;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class HYADTOFormatNumeric extends HYAUtilObjectSerializer {

  //*****************************  PUBLIC  CONSTANTS  *****************************/

  public final static String M_STR_XML_NODE_NAME = "HYADTOFormatNumeric";

  //***************************  PROTECTED CONSTANTS  ****************************/

  protected final static String M_STR_XML_NUM_FMT_ID = "NUM_FORMAT";
  protected final static String M_STR_XML_PROP_NAME_ID = "NAME";

  //*****************************  PROTECTED VARIABLES  *****************************/

  protected DecimalFormat     m_DecimalFmt    = null;
  protected String            m_strPropName = "";

  //*************************  PROEPRTY METHODS INTERFACE  ************************/
  
  public HYADTOFormatNumeric(String strXMLParserClass ) {
    super( HYADTOFormatNumeric.M_STR_XML_NODE_NAME, strXMLParserClass );
  }

  public void initialize() {
    m_DecimalFmt    = null;
    m_strPropName = "";
  }

  public DecimalFormat getNumericFormat() {
    return( m_DecimalFmt );
  }

  public void setNumericFormat(DecimalFormat objNumFormat) {
    m_DecimalFmt = objNumFormat;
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

       setPropertyName( xmlNode.getPropertyString(HYADTOFormatNumeric.M_STR_XML_PROP_NAME_ID, "")  );
      
       String strFormat = xmlNode.getPropertyString(HYADTOFormatNumeric.M_STR_XML_NUM_FMT_ID, null );
       // Unlike the font reader, an empty string also counts as no format; the format stays null
       // and the call succeeds.
       if ( strFormat == null || strFormat.length() < 1 ) {
         // this is ok, there is just no format to read
         return( Boolean.TRUE );
       }

       DecimalFormat decFmt = (DecimalFormat)this.deserializeObject(strFormat);
       if ( decFmt != null ) {
         // in order for the number to be parsed correctly, we have to ensure that the decimal and thousands separators correspond to the current locale
         DecimalFormatSymbols currentLocaleDFS = ((DecimalFormat) NumberFormat.getInstance(Locale.getDefault())).getDecimalFormatSymbols();
         DecimalFormatSymbols serializedDFS = decFmt.getDecimalFormatSymbols();
         // Example: a format stored with '.' as decimal and ',' as grouping, read where the
         // default locale uses ',' and '.', fails this test and is rebuilt; if both separators
         // match, the deserialized object is kept as is.
         if (currentLocaleDFS.getDecimalSeparator() != serializedDFS.getDecimalSeparator()
             || currentLocaleDFS.getGroupingSeparator() != serializedDFS.getGroupingSeparator()) {
           
           //the separators conflict - so we create a new format that adheres the the rules of this logged in locale
           DecimalFormat d  =(DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
           d.setDecimalSeparatorAlwaysShown(decFmt.isDecimalSeparatorAlwaysShown());
           d.setGroupingSize(decFmt.getGroupingSize());
           d.setGroupingUsed(decFmt.isGroupingUsed());
           d.setMaximumFractionDigits(decFmt.getMaximumFractionDigits());
           d.setMaximumIntegerDigits(decFmt.getMaximumIntegerDigits());
           d.setMinimumFractionDigits(decFmt.getMinimumFractionDigits());
           d.setMinimumIntegerDigits(decFmt.getMinimumIntegerDigits());
           // Copying the multiplier keeps a percent-style format scaling values, e.g. a multiplier
           // of 100 shows 0.25 as 25.
           d.setMultiplier(decFmt.getMultiplier());
           // Prefixes and suffixes are copied as literal strings, so sign or currency text from
           // the stored format survives while the separators change.
           d.setNegativePrefix(decFmt.getNegativePrefix());
           d.setNegativeSuffix(decFmt.getNegativeSuffix());
           d.setPositivePrefix(decFmt.getPositivePrefix());
           d.setPositiveSuffix(decFmt.getPositiveSuffix());
           decFmt = d;
         }
         
         setNumericFormat(decFmt);
       }

       return(Boolean.TRUE);
    }
    catch(Exception ex) {
       System.out.println( "XML: ERROR CONVERTING DECIMAL-FORMAT FROM XML, MESSAGE -> " + ex.getMessage() );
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
      DecimalFormat decFmt = getNumericFormat();
      // With no format, neither NAME nor NUM_FORMAT is written, so reading the node back gives an
      // empty name and a null format.
      if ( decFmt == null ) {
         // this is ok, just do not write anything
         return( xmlNode );
      }
       
      // A failed write of either property returns null rather than the partly filled node.
      if ( !xmlNode.createPropertyString( HYADTOFormatNumeric.M_STR_XML_PROP_NAME_ID, getPropertyName() ) ) {
        return( null );
      }
       
      // serialize the data
      String strFormat = this.serializeObject(decFmt);
      if ( !xmlNode.createPropertyString(HYADTOFormatNumeric.M_STR_XML_NUM_FMT_ID, strFormat) ) {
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
