package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

/**
 * Holds the OLAP report flags (suppress missing rows, shared members and zero rows, and use of the
 * grid API) and reads and writes them as XML.
 */
public class HYAOLAPServerSettings extends HYAXMLBase implements IHYAXMLTranslator {
   /**
    * Holds the object's name.
    */
   public static final String OBJECTNAME = "OLAPServerSettings";
   /**
    * XML supress missing rows tag.
    */
   public static final String XMLTAG_SUPPRESSMISSINGROWS = "suppressMissingRows",
                 /**
                  * XML supress shared members tag.
                  */
                 XMLTAG_SUPPRESSSHAREDMEMBERS = "suppressSharedMembers",
                 /**
                  * XML supress zero rows tag.
                  */
                 XMLTAG_SUPPRESSZEROROWS = "suppressZeroRows",
                 /**
                  * Tag to signal using the grid API.
                  */
                 XMLTAG_USEGRIDAPI = "useGridAPI";
   /**
    * Use suppress missing rows.
    */
   protected boolean suppressMissingRows = Boolean.valueOf("false"),
                 /**
                  * Use suppress shared members.
                  */
                 suppressSharedMembers = Boolean.valueOf("true"),
                 /**
                  * Use suppressed zero rows.
                  */
                 suppressZeroRows = Boolean.valueOf("false");
   /**
    * Use grid API when reporting from OLAP?
    */
   protected boolean mUseGridAPI = Boolean.valueOf("false");

   /**
    * Constructor.
    * @param xmlClassName XML parser.
    */
   public HYAOLAPServerSettings(String xmlClassName) {
      // Registers this object under the "OLAPServerSettings" name with the given parser class.
      super(HYAOLAPServerSettings.OBJECTNAME, xmlClassName);
   }

   /**
    * Sets to supress missing rows when reporting.
    * @param suppressMissingRows Supress missing rows.
    */
   public void setSuppressMissingRows(boolean suppressMissingRows) {
      this.suppressMissingRows = suppressMissingRows;
   }

   /**
    * Sets to suppress shared members when reporting.
    * @param suppressSharedMembers Supress shared members.
    */
   public void setSuppressSharedMembers(boolean suppressSharedMembers) {
      this.suppressSharedMembers = suppressSharedMembers;
   }

   /**
    * Sets to suppress zero rows when reporting.
    * @param suppressZeroRows Supress zero rows.
    */
   public void setSuppressZeroRows(boolean suppressZeroRows) {
      this.suppressZeroRows = suppressZeroRows;
   }

   /**
    * Setter.
    * @param value Use grid API.
    */
   public void setUseGridAPI(boolean value) {
      this.mUseGridAPI = value;
   }

   /**
    * Returns the suppress missing rows status.
    * @return Supress missing rows.
    */
   public boolean getSuppressMissingRows() {
      return this.suppressMissingRows;
   }

   /**
    * Returns the suppress shared rows status.
    * @return Supress shared rows.
    */
   public boolean getSuppressSharedMembers() {
      return this.suppressSharedMembers;
   }

   /**
    * Returns the suppress zero rows status.
    * @return Supress zero rows.
    */
   public boolean getSuppressZeroRows() {
      return this.suppressZeroRows;
   }

   /**
    * Getter.
    * @return Use grid API?
    */
   public boolean getUseGridAPI() {
      return this.mUseGridAPI;
   }

   /**
    * {@inheritDoc IHYAXMLTranslator.objectFromXML}
    */
   public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
      // If no matching node is found, this returns false and every flag keeps its value.
      xmlNode = this.findXMLNode(xmlNode);
      if (xmlNode != null) {
         Boolean bln = super.objectFromXML(xmlNode);
         if (bln) {
            // Missing tags reset to fixed defaults that match the field initializers: false, true,
            // false, false. Earlier values are not kept.
            this.setSuppressMissingRows(xmlNode.getPropertyBool(HYAOLAPServerSettings.XMLTAG_SUPPRESSMISSINGROWS, Boolean.valueOf("false")));
            this.setSuppressSharedMembers(xmlNode.getPropertyBool(HYAOLAPServerSettings.XMLTAG_SUPPRESSSHAREDMEMBERS, Boolean.valueOf("true")));
            this.setSuppressZeroRows(xmlNode.getPropertyBool(HYAOLAPServerSettings.XMLTAG_SUPPRESSZEROROWS, Boolean.valueOf("false")));
            this.setUseGridAPI(xmlNode.getPropertyBool(HYAOLAPServerSettings.XMLTAG_USEGRIDAPI, Boolean.valueOf("false")));
            return Boolean.TRUE;
         }
      }
      return Boolean.FALSE;
   }

   /**
    * {@inheritDoc IHYAXMLTranslator.objectToXMLNode}
    */
   public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
      xmlNode = super.objectToXMLNode(xmlNode);
      // All four flags are always written, so a reload never falls back to the defaults.
      xmlNode.createPropertyBool(HYAOLAPServerSettings.XMLTAG_SUPPRESSMISSINGROWS, this.suppressMissingRows);
      xmlNode.createPropertyBool(HYAOLAPServerSettings.XMLTAG_SUPPRESSSHAREDMEMBERS, this.suppressSharedMembers);
      xmlNode.createPropertyBool(HYAOLAPServerSettings.XMLTAG_SUPPRESSZEROROWS, this.suppressZeroRows);
      xmlNode.createPropertyBool(HYAOLAPServerSettings.XMLTAG_USEGRIDAPI, this.mUseGridAPI);
      return xmlNode;
   }
}
