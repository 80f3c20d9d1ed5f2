package com.brinera.analyzer.usersession_base.dto.trafficlight;

import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.utils.exception.dto.ExtendedDtoException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;

/**
 * Represents the set point of a Traffic Light DTO.
 * <p>
 * Extends the <code>HYAXMLBase</code> class so it can be persisted (i.e. XML
 * serialization/de-serialization).
 */
public class TrafficLightSetPoint extends HYAXMLBase {
    public static final String GREEN_RGB = Integer.toString(Color.green.getRGB());

    /**
     * A unique name of the set-point representing this set point.
     */
    protected String m_strUniqueName;

    /**
     * The comparison operator of the set-point. Viable values are <code>1</code>
     * and <code>2</code>.
     */
    protected int m_iComparisonOperator = 1;

    /**
     * The value of the set-point.
     */
    protected double m_dSetPointValue = 0.0;

    /**
     * A Java-Color integer, representing the color to be applied to the table cell.
     */
    protected String m_strCellProperty = "";

    /**
     * The owner of this set point.
     */
    protected transient HYADTOManager owner;

    //
    // Construction
    //

    /**
     * Construct an empty set point.
     */
    public TrafficLightSetPoint() {
        super("TrafficLightSetPoint");

        reset();
    }

    /**
     * Constructs a new set point object with the specified value, comparison
     * operator and cell property.
     *
     * @param p_strUniqueName       A unique name of the set-point representing this set point.
     * @param p_dValue              The value of the set-point.
     * @param p_iComparisonOperator The comparison operator of the set-point.
     * @param p_strCellProperty     The property of the cell if it this set-point state evaluates
     *                              to TRUE.
     * @throws ExtendedDtoException Thrown if the specified comparison operator is not valid.
     */
    public TrafficLightSetPoint(String p_strUniqueName, double p_dValue, int p_iComparisonOperator,
                                String p_strCellProperty) throws ExtendedDtoException {
        super("TrafficLightSetPoint");

        reset();

        setUniqueName(p_strUniqueName);
        setSetPointValue(p_dValue);
        setComparisonOperator(p_iComparisonOperator);
        setCellProperty(p_strCellProperty);
    }

    /**
     * Reset object to its default state.
     *
     * @return boolean Returns true if operation succeeded.
     */
    protected boolean reset() {
        m_strUniqueName = null;
        m_iComparisonOperator = 1;
        m_dSetPointValue = 0.0;
        m_strCellProperty = "";

        return true;
    }

    //
    // Data Access
    //

    /**
     * Set the value of the set-point.
     *
     * @param p_dValue Value as double.
     */
    public void setSetPointValue(double p_dValue) {
        this.m_dSetPointValue = p_dValue;
    }

    /**
     * Get the value of the set-point.
     *
     * @return double Returns the value of the set-point.
     */
    public double getSetPointValue() {
        return m_dSetPointValue;
    }

    /**
     * Set the comparison operator of the set-point.
     *
     * @param p_iComparisonOperator Comparison operator. Can be either
     *                              <code>1</code> or <code>2</code>.
     * @throws ExtendedDtoException Thrown if either the specified comparison operator is invalid.
     */
    public void setComparisonOperator(int p_iComparisonOperator) throws
            ExtendedDtoException {
        // Validate input parameters and set.
        switch (p_iComparisonOperator) {
            case 2:
            case 1:
                this.m_iComparisonOperator = p_iComparisonOperator;
                break;

            default:
                throw new ExtendedDtoException(100,
                        1,
                        false, 12067);
        }
    }

    /**
     * Get the comparison operator of the set-point.
     *
     * @return int Returns the comparison operator of the set-point.
     */
    public int getComparisonOperator() {
        return m_iComparisonOperator;
    }

    /**
     * Set the cell property of the set-point.
     *
     * @param p_strCellbackground Background color of the cell.
     */
    public void setCellProperty(String p_strCellbackground) {
        this.m_strCellProperty = p_strCellbackground;
    }

    /**
     * Get the cell background value of this set point.
     *
     * @return The string representation of the cell background value.
     */
    public String getCellProperty() {
        return m_strCellProperty;
    }

    /**
     * Returns the unique name of this set point.
     *
     * @return The unique name of this set point.
     */
    public String getUniqueName() {
        return m_strUniqueName;
    }

    /**
     * Sets the unique name for this set point.
     */
    public void setUniqueName(String p_strUniqueName) {
        this.m_strUniqueName = p_strUniqueName;
    }

    //
    // Validation
    //

    /**
     * Validate the object.
     *
     * @return boolean Returns true if the object is not empty and valid.
     */
    public boolean validate() throws ExtendedDtoException {
        // Validate Comparison operator.
        if ((m_iComparisonOperator != 2)
                && (m_iComparisonOperator != 1)) {
            throw new ExtendedDtoException(100,
                    1,
                    false, 12067);
        }

        // Validate cell background property.
        if (m_strCellProperty == null) {
            throw new ExtendedDtoException(100,
                    1,
                    false, 12068);
        }

        return true;
    }

    //
    // XML Serialization
    //

    /**
     * Load the object from its XML representation.
     *
     * @param p_Source Node to load object from.
     * @return Boolean Returns true if the object was loaded successfully.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen p_Source) {
        if (p_Source == null) return Boolean.FALSE;

        if (super.objectFromXML(p_Source)) {
            // Reset object to initial state.
            reset();

            // Load properties.
            setUniqueName(p_Source.getPropertyString("NAME", ""));
            String s = p_Source.getPropertyString("PROPERTY", "");
            int i = s.length() > 0 ? new Integer(s).intValue() : 0;
            Color color1 = new Color(i, true);

            if (s.length() > 0 && (!owner.getVersion().equals("8.0") || color1.getAlpha() == 0))
                s = String.valueOf((new Color(color1.getRed(), color1.getGreen(), color1.getBlue(), 255)).getRGB());
            setCellProperty(s);
            setSetPointValue(p_Source.getPropertyDouble("VALUE", Double.NaN));
            m_iComparisonOperator = p_Source.getPropertyInt("COMPARISON", 1);

            // Validate object that was loaded.
            try {
                if (validate() == true) {
                    return Boolean.TRUE;
                }
            } catch (Exception p_Exc) {
                System.out.println("DTO TRAFFIC-LIGHT SETPOINT XML CONVERSION, UNEXPECTED EXCEPTION: " +
                        p_Exc.getMessage());
            }
        }

        return Boolean.FALSE;
    }

    public void setOwner(HYADTOManager owner) {
        this.owner = owner;
    }

    /**
     * Save the object to its XML representation.
     *
     * @param p_Parent Node where this object is saved as child.
     * @return IHYAXMLNodeGen The XML representation of the TrafficLightSetPoint object.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen p_Parent) {
        IHYAXMLNodeGen xmlNode = super.objectToXMLNode(p_Parent);

        if (xmlNode == null) return null;

        // Save properties.
        xmlNode.createPropertyString("NAME", getUniqueName());
        if (xmlNode.createPropertyString("PROPERTY", getCellProperty()) == false) return null;
        if (xmlNode.createPropertyDouble("VALUE", getSetPointValue()) == false) return null;
        if (xmlNode.createPropertyInt("COMPARISON", getComparisonOperator()) == false) return null;

        return xmlNode;
    }
}
