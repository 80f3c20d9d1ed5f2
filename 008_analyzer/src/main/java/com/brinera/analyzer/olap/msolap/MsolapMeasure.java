package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.olap.OlapObjectInfo;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
* Provides a wrapper class to marshall MSOLAP Measure
* data from an ITS object into an XML stream and vice-versa.
*
* <p>Typical use cases include:</p>
* <ul>
*  <li>Storing the information in a client request</li>
*  <li>Building the metadata directly through its API</li>
*  <li>Passing through to a data fetcher to fill the object from actual OLAP data</li>
*  <li>Storing the information in server response</li>
* </ul>
*
* <p>In any case, after creating and (optionally) filling the object,
* the object's data can be marshalled either into an IHYAXMLNodeGen
* XML node interface pointer or directly into an XML string.</p>
*
*/
public class MsolapMeasure extends HYAXMLBase implements OlapObjectInfo
{
	/**
	* This member is only valid when the structure was filled
	* by receiving XML data. Only provide getter member function
	* It contains the schema version level applicable to this object instance
	* as reported by the unmarshalled data.
	* Defaults to the ITS local schema version.
	*/
	protected String m_strVersionRecvd;
	/**
	* Provides the name of the measure
	*/
	protected String m_strName;
	/**
	* Provides the caption of the attribute or member
	*/
	protected String m_strCaption;
	/**
	* Provides the description of the attribute or member
	*/
	protected String m_strDescrip;
	/**
	* Provides the folder in which the measure should be displayed
	*/
	protected String m_strDispFolder;
	/**
	* Provides the expression for the Calculated Measure
	*/
	protected String m_strExpress;
	/**
	* Provides the full path of the element
	*/
	protected String m_strUniqName;
	/**
	* Provides the units of measure (bytes, K, M, etc)
	*/
	protected String m_strUnits;
	/**
	* Provides the aggregation function
	*/
	protected int m_iAgg;
	/**
	* Provides the data type of the data cell
	*/
	protected int m_iType;
	/**
	* Provides the precision of the data cell value
	*/
	protected int m_iPrecise;
	/**
	* Provides the scale of the data cell value
	*/
	protected int m_iScale;
   /**
    * Provides access to the parent measures dimension
    */
	protected MsolapMeasuresDimension m_olapDim;

   /**
   * Constructor for the class.
   *
   * Takes no parameters
   * No mandatory tasks.
   */
	public MsolapMeasure() {
		// The tag name passed here must stay "Measure", because objectFromXML rejects any node
		// whose name differs.
		super("Measure");
		// All string fields start as "", so getters return non-null text until a setter is given
		// null.
		initDefaults();
	}
   /**
   * Initialize all the protected fields to default values
   */
	protected void initDefaults() {
		m_strName = "";
		m_strVersionRecvd = "1.0.0";
		m_strCaption = "";
		m_strDescrip = "";
		m_strDispFolder = "";
		m_strExpress = "";
		m_strUniqName = "";
		m_strUnits = "";
		m_iAgg = -1;
		m_iType = -1;
		m_iPrecise = 0;
		m_iScale = 0;
      // Reset the parent node pointer
      m_olapDim = null;
	}
	/**
	* Retrieves the m_strVersionRecvd property.
	* @return the version of the object
	*/
	public String getVersion() {
		return m_strVersionRecvd;
	}
	/**
	* Sets the members version.
	* @param strVal	current version string
	*/
	public void setVersion(String strVal) {
		m_strVersionRecvd = strVal;
	}
   /**
   * Gets the members name
   * @return		members name
   * no side-effects 
   */
	public String getName() {	// @value: The name of this member
		return m_strName;
	}
   /**
   * Sets the members name
   * @param strVal	members name
   */
	public void setName(String strVal) {
		m_strName = strVal;
	}

	/**
	 * The full name is the plain measure name, not the unique name.
	 */
	public String getFullName() {
		return getName();
	}

   /**
   * Gets the members aggregation type
   * @return		aggregation type
   * no side-effects 
   */
	public int getAggregation() {
		return m_iAgg;
	}
   /**
   * Sets the members aggregation type
   * @param iVal	aggregation type
   */
	public void setAggregation(int iVal) {
		m_iAgg = iVal;
	}
   /**
   * Gets the members precision value
   * @return		precision value
   * no side-effects 
   */
	public int getPrecision() {
		return m_iPrecise;
	}
   /**
   * Sets the members precision value
   * @param iVal	precision value
   */
	public void setPrecision(int iVal) {
		m_iPrecise = iVal;
	}
   /**
   * Gets the members type
   * @return		type value
   * no side-effects 
   */
	public int getType() {
		return m_iType;
	}
   /**
   * Sets the members type
   * @param iVal	type value
   */
	public void setType(int iVal) {
		m_iType = iVal;
	}
   /**
   * Gets the members scale value
   * @return		scale value
   * no side-effects 
   */
	public int getScale() {
		return m_iScale;
	}
   /**
   * Sets the members scale value
   * @param iVal	scale value
   */
	public void setScale(int iVal) {
		m_iScale = iVal;
	}

	public String getCaption() {
		return m_strCaption;		}
	public void   setCaption(String strVal) {
		m_strCaption = strVal;		}
	public String getDescription() {
		return m_strDescrip;		}
	public void   setDescription(String strVal) {
		m_strDescrip = strVal;		}
	public String getDisplayFolder() {
		return m_strDispFolder;		}
	public void   setDisplayFolder(String strVal) {
		m_strDispFolder = strVal;		}
	public String getExpression() {
		return m_strExpress;		}
	public void   setExpression(String strVal) {
		m_strExpress = strVal;		}
	public String getUniqueName() {
		return m_strUniqName;		}
	public void   setUniqueName(String strVal) {
		m_strUniqName = strVal;		}
	public String getUnits() {
		return m_strUnits;		}
	public void   setUnits(String strVal) {
		m_strUnits = strVal;		}

	/**
	 * This measure carries no handle, code, ordinal or position, so these always return null and
	 * callers of OlapObjectInfo must allow for that.
	 */
	public String getHandle() { return null; }
	public String getCode() { return null; }
	public Integer  getOrdinal() { return null; }
	public Integer  getPosition() { return null; }



/*
* Methods inherited/overriden from HYAXMLBase class.
*/
	/**
	* Creates and fills the object based on supplied xml node.
	*
	* <p>Note: The function assumes the IHYAXMLNodeGen pointer points
	* DIRECTLY to the "Measure" node, to which all the rest of the node's
	* tree is attached underneath.</p>
	*
	* @param pnodeIn	pointer to the "Measure" xml node
	* @return TRUE if loading is successful, FALSE otherwise
	*/
	public Boolean objectFromXML(IHYAXMLNodeGen pnodeIn)
	{
		// Resetting first means a field missing from the node, or a load that fails part way,
		// leaves defaults rather than values from an earlier load.
		initDefaults();
		if (!super.objectFromXML(pnodeIn))
			return Boolean.FALSE;
		// If the node has another name, FALSE is returned with every field already reset to its
		// default.
		if (!"Measure".equals(pnodeIn.getName()))
			return Boolean.FALSE;
	
		// The version falls back to "1.0.0", the same value initDefaults sets.
		setVersion(pnodeIn.getPropertyString("Version", "1.0.0"));
		setName(pnodeIn.getPropertyString("Name", ""));
		setCaption(pnodeIn.getPropertyString("Caption", ""));
		setDescription(pnodeIn.getPropertyString("Description", ""));
		setDisplayFolder(pnodeIn.getPropertyString("DisplayFolder", ""));
		setExpression(pnodeIn.getPropertyString("Expression", ""));
		setUniqueName(pnodeIn.getPropertyString("UniqueName", ""));
		setUnits(pnodeIn.getPropertyString("Units", ""));
		// When an integer attribute is absent it reads as 0.
		setAggregation(pnodeIn.getPropertyInt("Aggregation", 0));
		setType(pnodeIn.getPropertyInt("Type", 0));
		setPrecision(pnodeIn.getPropertyInt("Precision", 0));
		setScale(pnodeIn.getPropertyInt("Scale", 0));

		return Boolean.TRUE;
	}

	/**
	 * Writes the same twelve attribute names that objectFromXML reads, so a round trip keeps every
	 * field; keep both lists in step. Returns null when the base class produces no node.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen pnodeIn)
	{
		IHYAXMLNodeGen pnode = super.objectToXMLNode(pnodeIn);
		if (pnode == null) return null;
		pnode.createPropertyString("Version", getVersion());
		pnode.createPropertyString("Name", getName());
		pnode.createPropertyString("Caption", getCaption());
		pnode.createPropertyString("Description", getDescription());
		pnode.createPropertyString("DisplayFolder", getDisplayFolder());
		pnode.createPropertyString("Expression", getExpression());
		pnode.createPropertyString("UniqueName", getUniqueName());
		pnode.createPropertyString("Units", getUnits());
		pnode.createPropertyInt("Aggregation", getAggregation());
		pnode.createPropertyInt("Type", getType());
		pnode.createPropertyInt("Precision", getPrecision());
		pnode.createPropertyInt("Scale", getScale());
		return pnode;
	}
}
