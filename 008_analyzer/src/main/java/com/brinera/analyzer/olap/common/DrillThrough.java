package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.gui.table.HYAReadOnlyTableModel;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * Simple representation for a drill-through table.
 **/
public class DrillThrough extends HYAOLAPBaseXML {

  //Data Members
  protected String m_strName; //Name of the report.
  protected String m_strReportID; //ID of the report.
  protected String m_strRowGovernor; //Row limit for this drill-through.
  protected String m_strTimeGovernor; //Time limit for this drill-through.
  protected Vector m_objData; //Holds the data for the drill-through.
  protected Vector m_objColumnNames; //Holds the column names.
  //Classes a serialized drill-through holds: its String fields and Vectors (an Object array
  //inside) of String column names and row Vectors; any other class in the bytes is refused.
  protected static final String SERIAL_CLASSES = "com.brinera.analyzer.olap.common.DrillThrough;"
    + "com.brinera.analyzer.olap.common.HYAOLAPBaseXML;com.brinera.analyzer.utils.xml.HYAXMLBase;"
    + "java.util.Vector;java.lang.Object;java.lang.String;!*";

  /**
   * Constructor
   */
  public DrillThrough(){

    super("HYAOLAPDrillThrough");

  }//..."DrillThrough()"...(1 of 2).

  /**
   * Constructor
   * @param p_strName The name of the report this drill-through is
   *        associated with on the back-end.
   * @param p_strReportID The ID of the report this drill-through is
   *        associated with on the back-end.
   * @param p_strRowGovernor The row limit for this drill-through.
   * @param p_strTimeGovernor The time limit for this drill-through.
   */
  public DrillThrough(String p_strName,
                      String p_strReportID,
                      String p_strRowGovernor,
                      String p_strTimeGovernor){

    this();
    m_strName = p_strName;
    m_strReportID = p_strReportID;
    m_strRowGovernor = p_strRowGovernor;
    m_strTimeGovernor = p_strTimeGovernor;

  }//..."DrillThrough(...)"...(2 of 2).

  /**
   * Gets the name of this drill-through.
   * @return The name of this drill-through.
   */
  public String getName(){

    return m_strName;

  }//..."getName()"...(1 of 1).

  /**
   * Sets the name of this drill-through.
   * @param p_strName The name of this drill-through.
   */
  public void setName(String p_strName){

    m_strName = p_strName;

  }//..."setName(...)"...(1 of 1).

  /**
   * Gets the ID of the report associated with this drill-through.
   * @return The ID of the report associated with this drill-through.
   */
  public String getReportID(){

    return m_strReportID;

  }//..."getReportID()"...(1 of 1).

  /**
   * Gets the row limit for this drill-through.
   * @return The row limit for this drill-through.
   */
  public String getRowGovernor(){

    return m_strRowGovernor;

  }//..."getRowGovernor()"...(1 of 1).

  /**
   * Gets the time limit for this drill-through.
   * @return The time limit for this drill-through.
   */
  public String getTimeGovernor(){

    return m_strTimeGovernor;

  }//..."getTimeGovernor()"...(1 of 1).

  /**
   * Gets the data for this drill-through.
   * @return The data for this drill-through.
   */
  public Vector getData(){

    return m_objData;

  }//..."getData()"...(1 of 1).

  /**
   * Sets the data for this drill-through.
   * @param p_objData The data for this drill-through.
   */
  public void setData(Vector p_objData){

    m_objData = p_objData;

  }//..."setData(...)"...(1 of 1).

  /**
   * Gets the column names for this drill-through's data.
   * @return The column names for this drill-through's data.
   */
  public Vector getColumnNames(){

    return m_objColumnNames;

  }//..."getColumnNames()"...(1 of 1).

  /**
   * Sets the column names for the data for this drill-through.
   * @param p_objColumnNames The column names for the data for this
   *        drill-through.
   */
  public void setColumnNames(Vector p_objColumnNames){

    m_objColumnNames = p_objColumnNames;

  }//..."setColumnNames(...)"...(1 of 1).

  /**
   * Copies this DrillThrough from the supplied XML node.
   *
   * @param p_objXMLNode The XML node that stores this object.
   * @return True if the XML was successfully loaded, false otherwise.
   */
  public Boolean objectFromXML(IHYAXMLNodeGen p_objXMLNode){

    boolean blnReturn = false;
    Object objDeserializedObject = null;

    //Make sure the node exisits.
    p_objXMLNode = findXMLNode(p_objXMLNode);
    if(p_objXMLNode==null)
      return(new Boolean(blnReturn));

    //Copy common properties.
    if(super.objectFromXML(p_objXMLNode)==true){

      //Copy the properties of this object.
      try{

        //Get the serialized object from the node.
        objDeserializedObject = HYAUtil.deserialize(p_objXMLNode.getPropertyBytes("DrillThrough",(byte[]) null),true,SERIAL_CLASSES);

        DrillThrough objDeserializedDrillThrough = (DrillThrough) objDeserializedObject;
        m_strName = objDeserializedDrillThrough.getName();
        m_strReportID = objDeserializedDrillThrough.getReportID();
        m_strRowGovernor = objDeserializedDrillThrough.getRowGovernor();
        m_strTimeGovernor = objDeserializedDrillThrough.getTimeGovernor();
        m_objData = objDeserializedDrillThrough.getData();
        m_objColumnNames = objDeserializedDrillThrough.getColumnNames();

        //Set the return value.
        blnReturn = true;

      }
      catch(Exception p_objException){
        HYAUtil.logException(p_objException);
      }

    }//..."if super.objectFromXML(...)"...

    //Set the return value.
    return(new Boolean(blnReturn));

  }//..."objectFromXML(...)"...(1 of 1).

  /**
   * Copies this DrillThrough to the supplied node.
   *
   * @param objXMLNode The node that this object will be copied to.
   * @return The node that stores this DrillThrough, null if an error occurs.
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen objXMLNode){

    byte[] byteDrillThroughAsByteArray = null;

    //Serialize this entire object and save it to the node.
    IHYAXMLNodeGen objNode = super.objectToXMLNode(objXMLNode);
    if(objNode!=null){
      try{
        byteDrillThroughAsByteArray = HYAUtil.serialize(this,true);
        objNode.createPropertyBytes("DrillThrough",byteDrillThroughAsByteArray);
      }
      catch(Exception p_objException){
        HYAUtil.logException(p_objException);
      }
    }//..."if(objNode!=null)"...

    return(objNode);

  }//..."objectToXMLNode(...)"...(1 of 1).

  /**
   * Represents this DrillThrough in delimited text.
   * @param p_strDelimiter The delimiter.
   * @param p_strEOLMarker The end-of-line marker.
   */
  public String toDelimitedText(String p_strDelimiter,
                                String p_strEOLMarker){

    TableModel tmDrillThroughModel = createTableModel();
    StringBuffer sbBuffer = new StringBuffer();
    int intColumns = tmDrillThroughModel.getColumnCount();
    int intRows = tmDrillThroughModel.getRowCount();
    int intColumn = 0, intRow = 0;

    //Print the column headings.
    for (intColumn = 0; intColumn < intColumns; intColumn++) {
      sbBuffer.append(tmDrillThroughModel.getColumnName(intColumn));
      if(intColumn<intColumns-1)
        sbBuffer.append(p_strDelimiter);
    }
    sbBuffer.append(p_strEOLMarker);
    //..."for (intColumn = 0..."...

    //Print all of the cell values.
    for (intRow = 0; intRow < intRows; intRow++) {
      for (intColumn = 0; intColumn < intColumns; intColumn++) {
        sbBuffer.append(tmDrillThroughModel.getValueAt(intRow, intColumn));
        if(intColumn<intColumns-1)
          sbBuffer.append(p_strDelimiter);
      }
      sbBuffer.append(p_strEOLMarker);
    }//..."for (intRow = 0..."...

    return(sbBuffer.toString());

  }//..."toDelimitedText(...)"...(1 of 1).

  /**
   * Creates a table model for this object.
   * @return The table model created for this object.
   */
  public TableModel createTableModel(){

    return(new HYAReadOnlyTableModel(m_objData,m_objColumnNames));

  }//..."createTableModel()"...(1 of 1).

  /**
   * Returns true if the given object equals this object.
   */
  public boolean equals(Object objDT0) {

    // must be of type DrillThrough
    if (!(objDT0 instanceof DrillThrough)) {
      return false;
    }

    // data must be same
    DrillThrough dt0 = (DrillThrough) objDT0;
    return (this.getData() == null) ? (dt0.getData() == null) : this.getData().equals(dt0.getData());
  }

  /**
   * Returns a hash code consistent with equals.
   */
  public int hashCode() {

    return (this.getData() == null) ? 0 : this.getData().hashCode();
  }

}//..."DrillThrough"...(1 of 1).
