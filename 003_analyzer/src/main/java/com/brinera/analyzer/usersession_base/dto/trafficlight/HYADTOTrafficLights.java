package com.brinera.analyzer.usersession_base.dto.trafficlight;

import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.usersession_base.dto.common.HYADTOManagedBase;
import com.brinera.analyzer.usersession_base.dto.common.IHYADTOManagedObject;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * This is the container for a set of conditional coloring for OLAP views
 *
 *
 */
public class HYADTOTrafficLights extends HYADTOManagedBase implements IHYADTOManagedObject {

	public static final String OBJECTNAME = "HYADTOTrafficLights";

	/** Constant for adding to the end of the list */
	public static final int ADD_DT0_TO_END = -1;

	/** Constant for adding to the beginning */
	public static final int ADD_DT0_TO_BEGIN = 0;

	protected static final int M_INT_APPLY_ORDER = 40;

	// DATA MEMBERS
	protected String m_strUniqueName;
	protected LinkedList m_lstTrafficLts;

	/**
	 * @param xmlParserClassName the XML class name
	 */
	public HYADTOTrafficLights(String xmlParserClassName) {
		super(xmlParserClassName);
		initialize();
	}

	/**
	 * Constructor.
	 */
		public HYADTOTrafficLights() {
		super("");
		initialize();
	}

    /**
	 * Initialize the default state as an empty list.
	 */
	protected boolean initialize() {
		m_lstTrafficLts = new LinkedList();
		m_strUniqueName = null;
		m_olapData = null;

		return true;
	}

    /**
	 * @param xmlParserClassName the XML class name
	 */
    public boolean initialize(String xmlParserClassName) {
        setXMLParserClass(xmlParserClassName);
        return initialize();
    }

    /**
	 * Get the list of traffic lights.
	 *
	 * @return a linked list of object HYADTOTrafficLight
	 * @see HYADTOTrafficLight
	 */
	public LinkedList getTrafficLights() {
		// Returns the live list, so changes made through it skip the checks in addTrafficLight.
		return m_lstTrafficLts;
	}

	/**
	 * Acquire a single traffic light definition based on it's unique name.
	 *
	 * @param strTrafficLightID the name of the traffic light desired
	 * @return the traffic light. null if it does not exist.
	 * @see HYADTOTrafficLight
	 */
	public HYADTOTrafficLight getTrafficLight(String strTrafficLightID) {
		Iterator iter = m_lstTrafficLts.iterator();
		HYADTOTrafficLight dtoLt = null;
		String strName = null;

		while ( iter.hasNext() ) {
			dtoLt = (HYADTOTrafficLight)iter.next();
			strName = dtoLt.getDTOName();
			if ( strName != null ) {
				if ( strName.compareTo( strTrafficLightID ) == 0 ) {
					return dtoLt;
				}
			}
			// Cleared on each pass so that, when no name matches, the loop ends with null rather
			// than the last element. Names match exactly and case-sensitively.
			dtoLt = null;
		}
		return dtoLt;
	}

	/**
	 * Create a single traffic light definition with a unique name {@code strTrafficLightID}.
	 * The traffic light is not added to the list.
	 *
	 * @param strTrafficLightID the name of the traffic light desired
	 * @return the new traffic light.
	 * @throws HYADTOValidationException if the unique name exists.
	 * @see HYADTOTrafficLight
	 */
	public HYADTOTrafficLight createTrafficLight(String strTrafficLightID) throws HYADTOValidationException {
		// Duplicate names are refused here, but the new light is not added. addTrafficLight checks
		// uniqueness again when it is added.
		HYADTOTrafficLight dtoLt = getTrafficLight( strTrafficLightID );
		if ( dtoLt != null ) {
			throw new HYADTOValidationException(
								100,
								1,
								false,
								12069 );
		}
		dtoLt = new HYADTOTrafficLight(this );
		dtoLt.setDTOName( strTrafficLightID );

		return dtoLt;
	}

	/**
	 * Add a traffic light to the list
	 *
	 * @param trafficLt the traffic light to add
	 * @param iPosition the position in the list to add at, used constants.
	 * @return true if allowed, false if the position will not work
	 * @throws HYADTOValidationException if {@code trafficLt} is invalid.
	 * @see HYADTOTrafficLight
	 * @see HYADTOTrafficLights#ADD_DT0_TO_BEGIN
	 * @see HYADTOTrafficLights#ADD_DT0_TO_END
	 */
	public boolean addTrafficLight( HYADTOTrafficLight trafficLt, int iPosition ) throws HYADTOValidationException {
		if ( trafficLt == null ) {
			return false;
		}

		String strName = trafficLt.getDTOName();
		if ( strName == null ) {
			throw new HYADTOValidationException(
								100,
								1,
								false,
								12070 );
		}

		// Checked against every other entry before insertion, so a rejected light leaves the list
		// unchanged.
		if ( validate(trafficLt, true ) == false ) {
			throw new HYADTOValidationException(
								100,
								1,
								false,
								12071 );
		}

		// ADD_DT0_TO_END (-1) always passes this check. An index equal to the size inserts at the
		// end: with size 3, position 3 appends, while position 4 returns false.
		if ( m_lstTrafficLts.size() < iPosition ) {
			return false;
		}

		if ( iPosition == ADD_DT0_TO_END ) {
			m_lstTrafficLts.addLast( trafficLt );
		} else if ( iPosition == ADD_DT0_TO_BEGIN ) {
			m_lstTrafficLts.addFirst( trafficLt );
		} else {
			m_lstTrafficLts.add( iPosition, trafficLt );
		}
		return true;
	}

	/**
	 * Remove a traffic light from the linked list.
	 *
	 * @param strTrafficLightID the name of the traffic light to remove
	 * @return true if the object is removed.
	 * @throws HYADTOValidationException if an error occurred elsewhere
	 * @throws HYADTOException if {@code strTrafficLightID} cannot be found.
	 */
	public boolean removeTrafficLight( String strTrafficLightID ) throws HYADTOValidationException, HYADTOException {
		Iterator iter = m_lstTrafficLts.iterator();
		HYADTOTrafficLight dtoLt = null;
		String strName = null;
		while ( iter.hasNext() ) {
			dtoLt = (HYADTOTrafficLight)iter.next();
			strName = dtoLt.getDTOName();
			if ( strName != null ) {
				if ( strName.compareTo( strTrafficLightID ) == 0 ) {
					// Returns at once, so the list is not changed while the iterator is still in
					// use.
					return m_lstTrafficLts.remove( dtoLt );
				}
			}
		}
		// A name that matches nothing is an error, not a false return.
		throw new HYADTOException(
							100,
							1,
							false,
							12072 );
	}

	/**
	 * Remove all the traffic lights
	 *
	 * @return true.
	 */
	public boolean removeAllTrafficLights() throws HYADTOValidationException, HYADTOException {
		HYADTOTrafficLight dtoLt = null;
		// Empties the list. Calling it on an empty list still returns true.
		while ( m_lstTrafficLts.isEmpty() == false ) {
			dtoLt = (HYADTOTrafficLight)m_lstTrafficLts.removeFirst();
		}
		return true;
	}

    /**
	 * Retrieves the DTO class name I.D. from static data member
	 * @return DTO class name I.D
	 */
	public String getDTOClassFactoryID() {
		return OBJECTNAME;
	}

	/**
	 * Get the unique name.
	 *
	 * @return the name.
	 */
	public String getDTOName() {
		return m_strUniqueName;
	}

	/**
	 * Return a meaningful string.
	 *
	 * @return the name of the object. As its data is populated, this will change.
	 */
	public String toString() {
		return getDTOName();
	}

    /**
	 * Get the respective DTO "apply" order number
	 *
	 * @return DTO "apply" order number
	 *
	 */

	public int getDTOApplyOrder() {
		return M_INT_APPLY_ORDER;
	}

	/**
	 * Set the unique name.
	 *
	 * @param strUniqueName the name.
	 */
	public void setDTOName( String strUniqueName ) {

		m_strUniqueName = strUniqueName;
	}

    /**
	 * This holds the user preference object, gotten from session user pref obj.
	 *
	 * @param userPrefs
	 */
	public void setUserPrefs( Object userPrefs ) {
		// do nothing
	}

	/**
	 * This holds the olap object for upstream traversal. It may be needed to gather information
	 * on the cubes.
	 *
	 * @param olapData the holder for the connection information
	 * @throws HYADTOException only for the generalization
	 */
	public void setOLAPDataset( HYAOLAPData olapData )  throws HYADTOException {
		m_olapData = olapData;
	}

	/**
	 * Apply the traffic light settings.
	 *
	 * @return true
	 * @throws HYADTOException if this command truly fails, we may catch this.
	 *
	 */
	public boolean applyDTO() throws HYADTOException {
		if ( m_lstTrafficLts == null ) {
			throw new HYADTOException(
								100,
								1,
								false,
								12073 );
		}
		Iterator iter = m_lstTrafficLts.iterator();
		HYADTOTrafficLight dtoLt = null;
		boolean tlError = false;

		// Every light is applied even after one fails. A failure is reported only after the loop.
		while ( iter.hasNext() ) {
			dtoLt = (HYADTOTrafficLight)iter.next();
			if ( dtoLt.applyDTO() == false ) {
				tlError = true;
			}
		}

		if ( tlError == true ) {
			Object objStr[] = { dtoLt.getDTOName() };
			throw new HYADTOException(
								100,
								1,
								false,
								12074 );
		}

		return true;
	}

	/**
	 * This method validates a DTO object and all of its constituents.
	 *
	 * @return true if the validation was successful
	 * @throws HYADTOValidationException if this object is invalid.
	 *
	 */
	public boolean validate() throws HYADTOValidationException {
		if ( m_lstTrafficLts == null ) {
			throw new HYADTOValidationException(
								100,
								1,
								false,
								12073 );
		}
		// An empty list is valid.
		if ( m_lstTrafficLts.size() == 0 ) {
			return true;
		}
		HYADTOTrafficLight dtoLt = null;

		Iterator iter = m_lstTrafficLts.iterator();
		while ( iter.hasNext() ) {
			dtoLt = (HYADTOTrafficLight)iter.next();
			if ( validate( dtoLt, true ) == false ) {
				Object objStr[] = { dtoLt.getDTOName() };
				throw new HYADTOValidationException(
									100,
									1,
									false,
									12076 );
			}
		}
		return true;
	}

	/**
	 * This validation checks the name, axis and apply-to member against the other
	 * traffic lights in the list.
	 *
	 * @param trafficLt the traffic light to validate.
	 * @param bAdding not used; the object itself is always skipped if it is a member of the list.
	 * @return true if the traffic light is valid.
	 * @throws HYADTOValidationException if this object is invalid. Contains a reason for the error
	 *
	 */
	protected boolean validate( HYADTOTrafficLight trafficLt, boolean bAdding ) throws HYADTOValidationException {
		// check the traffic light's properties for integrity
		if ( trafficLt == null ) {
			throw new HYADTOValidationException(
								100,
								1,
								false,
								12077 );
		}

		HYAOLAPTupleHeader spMbrApplyTo = trafficLt.getApplyToMember();
		// The sizes of the two apply-to tuples decide which side calls subMatch below.
		int iNewNameLength = spMbrApplyTo.getTupleMembers().size();
		int iAxisNew = trafficLt.getTrafficLightAxis();
		String strNewName = trafficLt.getDTOName();

		Iterator iter = m_lstTrafficLts.iterator();
		HYADTOTrafficLight dtoLt = null;
		String strName = null;
		boolean bSubset = false;
		while ( iter.hasNext() ) {
			bSubset = false;
			dtoLt = (HYADTOTrafficLight)iter.next();
			// skip the object being validated.
			if ( dtoLt == trafficLt ) {
				// Compared by identity, not name, so a light already in the list is not compared
				// with itself when the whole list is revalidated.
				continue;
			}

			strName = dtoLt.getDTOName();
			if ( strName != null && strName.compareTo( strNewName ) == 0 ) {
				Object objStr[] = { trafficLt.getDTOName() };
				throw new HYADTOValidationException(
									100,
									1,
									false,
									12078,
									objStr );
			}
			// All lights in the list must share one axis. The first mismatch ends validation.
			if ( iAxisNew != dtoLt.getTrafficLightAxis() ) {
				Object objStr[] = { trafficLt.getDTOName(), dtoLt.getDTOName() };
				throw new HYADTOValidationException(
									100,
									1,
									false,
									12079,
									objStr );
			}
			// The longer tuple's subMatch is called with the shorter one. At equal sizes the
			// existing entry's tuple is the receiver. Any match rejects the light.
			if ( iNewNameLength > dtoLt.getApplyToMember().getTupleMembers().size() ) {
				bSubset = spMbrApplyTo.subMatch( dtoLt.getApplyToMember() );
			} else {
				bSubset = dtoLt.getApplyToMember().subMatch( spMbrApplyTo );
			}
			if ( bSubset == true ) {
				Object objStr[] = { trafficLt.getDTOName(), dtoLt.getDTOName() };
				throw new HYADTOValidationException(
									100,
									1,
									false,
									12080,
									objStr );
			}
			dtoLt = null;
		}

        // The cross-entry checks run first. The light's own validate() decides the result last.
        return trafficLt.validate();
	}

	/**
	 * Read from XML interface
	 *
	 * @param xmlNode the xml parser object
	 */
	public Boolean objectFromXML( IHYAXMLNodeGen xmlNode ) {
		if ( xmlNode == null ) {
			return Boolean.FALSE;
		}
		// Lights already in the list are kept. Each light read here must pass the checks against
		// them and against earlier children.
		if ( super.objectFromXML( xmlNode ) ) {
			IHYAXMLNodeGen xmlChild = null;

			LinkedList xmlList = xmlNode.getChildren( "DTOTrafficLightDefinition" );
			Iterator iter = xmlList.iterator();
			HYADTOTrafficLight dtoTL = null;

			try {
				while ( iter.hasNext() ) {
					xmlChild = (IHYAXMLNodeGen)iter.next();
					dtoTL = new HYADTOTrafficLight(this );

					// Reading stops at the first bad child. Children read before it stay in the
					// list.
					if ( dtoTL.objectFromXML( xmlChild ) == false ) {
						return Boolean.FALSE;
					}

					// Appended in document order, so after reading, the list order matches the XML
					// order.
					if ( addTrafficLight(dtoTL, ADD_DT0_TO_END ) == false ) {
						return Boolean.FALSE;
					}
					xmlChild = null;
					dtoTL = null;
				}
			} catch( Exception ex ) {
                // Exceptions from validation are logged to standard output and turned into FALSE.
                System.out.println("DTO TRAFFIC-LIGHT XML CONVERSION. UNEXPECTED EXCEPTION: " + ex.getMessage());
                return Boolean.FALSE;
			}
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	/**
	 * Render the object to XML.
	 *
	 * @param xmlNode the parent node to add to
	 * @return xmlNode; null if an error occurred.
	 */
	public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen xmlNode ) {
	    xmlNode = super.objectToXMLNode( xmlNode );

		if ( xmlNode == null ) {
			return null;
		}

		if ( m_lstTrafficLts == null ) {
			return null;
		}

		HYADTOTrafficLight dtoTL = null;
		Iterator iter = m_lstTrafficLts.iterator();
		while ( iter.hasNext() ) {
			dtoTL = (HYADTOTrafficLight)iter.next();
			// Null entries are skipped. Each light adds its content to the node returned by the
			// base class, and one failure makes the whole result null.
			if ( ( dtoTL != null ) && ( dtoTL.objectToXMLNode( xmlNode ) == null ) ) {
				return null;
			}
		}

		return xmlNode;
	}

}
