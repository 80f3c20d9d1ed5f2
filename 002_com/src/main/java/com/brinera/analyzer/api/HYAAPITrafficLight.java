/*
 * Reads traffic light definitions (colour thresholds) from an XML node into DTOs that are
 * registered with a DTO manager, and writes the manager's traffic light DTOs back out as XML.
 * setDataSource and setDTOManager must be called before objectFromXML, because it resolves every
 * member's dimension through the data source and adds each finished definition to the manager.
 * objectToXMLNode needs only the manager, and it emits just the root node when no manager is set.
 * Colours travel in XML as separate red, green and blue properties, but on set points they are
 * stored as the decimal string of a packed RGB int.
 */
package com.brinera.analyzer.api;

import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLightSetPoint;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;
import java.util.Iterator;
import java.util.LinkedList;

public class HYAAPITrafficLight extends HYAXMLBase
{

    /**
     * Name of the root node, and objectFromXML rejects any other name. Each definition sits in its
     * own TRAFFICLIGHT child, which holds apply, compare, default-point and point children.
     */
    public static final String OBJECTNAME     = "APITrafficLights";
    public static final String TRAFFICLIGHT   = "APITrafficLight";
    public static final String TRAFFICLIGHTPOINT = "APITrafficLightPoint";
    public static final String TRAFFICLIGHTDEFAULTPOINT = "APITrafficLightDefaultPoint";
    public static final String TRAFFICLIGHTAPPLY = "APITrafficLightApplyMember";
    public static final String TRAFFICLIGHTCOMPARE = "APITrafficLightCompareMember";
    public static final String DIMENSION      = "DIMENSION";
    public static final String NAME           = "NAME";
    public static final String PERCENT        = "PERCENTBASED";
    public static final String REDCOLOR       = "REDCOLOR";
    public static final String GREENCOLOR     = "GREENCOLOR";
    public static final String BLUECOLOR      = "BLUECOLOR";
    public static final String POINT          = "POINT";
    public static final String COMPARE        = "COMPARISON";
    /**
     * Name of the set point that holds the fallback colour; when writing, any set point with this
     * name (ignoring case) is skipped.
     */
    public static final String DEFAULT        = "DEFAULT";

    /**
     * Resolves dimension names to selections and axes. It is used only while reading, so it must
     * be set before objectFromXML.
     */
    HYACSDataSource dataSource;
    /**
     * Receives each definition built from XML and supplies the ones written out, which are looked
     * up as DTOs of type DTOTrafficLightDefinition.
     */
    HYADTOManager dtoObject;

    public HYAAPITrafficLight()
    {
        super(OBJECTNAME);
    }

    public void setDataSource(HYACSDataSource dataSource)
    {
        this.dataSource = dataSource;
    }

    public void setDTOManager(HYADTOManager dtoObject)
    {
        this.dtoObject = dtoObject;
    }

    /**
     * Returns false for a node with another name and otherwise TRUE. Any exception met while
     * building a definition, such as Color rejecting a component outside 0..255, is passed to
     * APIUtil.throwError with E_INVALID_UNKNOWN and its message.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen node)
    {
        try
        {
        	if (!node.getName().equals(OBJECTNAME))
        		return false;


            // Loop through and find all traffic light points.
            String name;
            String memberName;
            boolean percentBased;
            String dimension;
            IHYAXMLNodeGen trafficLightNode;
            IHYAXMLNodeGen subnode;
            int setPointCount = 0;
            Iterator trafficLightIter;
            // Declared outside the loop and reset for each traffic light in the node.
            // The first apply or compare member of a light fixes it, and every later member of that
            // light must lie on that same axis.
            int axis = -1;
            
            // Each TRAFFICLIGHT child becomes one HYADTOTrafficLight, and these are added to the
            // manager in document order.
            LinkedList trafficLightLL = node.getChildren( TRAFFICLIGHT );
            trafficLightIter = trafficLightLL.iterator();
            while( trafficLightIter.hasNext() )
            {
                // Get the Name/Percentage based from the traffic light node
                trafficLightNode = (IHYAXMLNodeGen) trafficLightIter.next();
                name              = trafficLightNode.getPropertyString(NAME, "");
                percentBased      = trafficLightNode.getPropertyBool(PERCENT, false);
                HYAOLAPTupleHeader selDefnPOVMembers  = new HYAOLAPTupleHeader();
                HYAOLAPDimSelection selDefnPOVSelection;
                int axisCompare;
                // Every apply and compare member overwrites dimension. The DTO therefore gets the
                // last compare member's dimension, or the last apply member's when there are no
                // compare members, or null when the light has neither.
                dimension = null;
                axis = -1;
                
                // Get the POV members items.
                Iterator iterMemberList = trafficLightNode.getChildren(TRAFFICLIGHTAPPLY).iterator();
                while( iterMemberList.hasNext() )
                {
                    subnode = (IHYAXMLNodeGen) iterMemberList.next();
                    memberName = subnode.getPropertyString(NAME, "");
                    dimension = subnode.getPropertyString(DIMENSION, "");
                    // check axis
                    axisCompare =  findAxis(dimension);
                    if( axis == -1 )
                    	axis = axisCompare;
                    else if( axis != axisCompare )
                    	APIUtil.throwError(APIException.E_INVALID_DIMENSION, dimension);
                    	
                    // check dimension
                    selDefnPOVSelection = dataSource.getDimSelection(dimension);
                    // Only the member name and its dimension selection come from XML; the other
                    // constructor arguments are always an empty string and Integer 0.
                    selDefnPOVMembers.addMember( new HYAOLAPMember( memberName, "", selDefnPOVSelection, new Integer(0)));
                }
                // Counts the dimension selections on the axis fixed by the apply members. If no
                // apply member was given, the axis is still -1 at this point.
                int dimensionCount = dataSource.getDimensionSet().getDimSelectionsOnAxis(axis).size();
                // The apply members may not name more non-page dimensions than the light's axis
                // holds. The compare members are checked the same way below.
                if(selDefnPOVMembers.getDimNamesWithoutPages().size() > dimensionCount )
                	APIUtil.throwError(APIException.E_INVALID_TLDIMCOUNT);
                	
                	
                // Now get the comparative dimension
                HYAOLAPTupleHeader selDefnCompareMembers  = new HYAOLAPTupleHeader();
                // Compare members continue with the same axis value, so a compare member can fix
                // the axis only when the light has no apply members.
                iterMemberList = trafficLightNode.getChildren(TRAFFICLIGHTCOMPARE).iterator();
                while( iterMemberList.hasNext() )
                {
                    subnode = (IHYAXMLNodeGen) iterMemberList.next();
                    memberName = subnode.getPropertyString(NAME, "");
                    dimension = subnode.getPropertyString(DIMENSION, "");
                	// check axis
                    axisCompare =  findAxis(dimension);
                    if( axis == -1 )
                    	axis = axisCompare;
                    else if( axis != axisCompare )
                    	APIUtil.throwError(APIException.E_INVALID_DIMENSION, dimension);
                    
                    // check dimension
                    selDefnPOVSelection = dataSource.getDimSelection(dimension);
                    selDefnCompareMembers.addMember( new HYAOLAPMember( memberName, "", selDefnPOVSelection, new Integer(0)));
                }
                // Recounted because the compare loop may have fixed the axis when the apply loop
                // did not.
                dimensionCount = dataSource.getDimensionSet().getDimSelectionsOnAxis(axis).size();
                if( selDefnCompareMembers.getDimNamesWithoutPages().size() > dimensionCount )
                	APIUtil.throwError(APIException.E_INVALID_TLDIMCOUNT);
                	
                // We have a complete set of information to
                // start creating our traffic light definition
                HYADTOTrafficLight dto = new HYADTOTrafficLight( dtoObject, name, dimension, selDefnPOVMembers, selDefnCompareMembers, percentBased );
                // Also stores the axis fixed by this light's members.
                dto.setTrafficLightAxis( axis );
                
                // Get the default color setting
                subnode = trafficLightNode.getChild( TRAFFICLIGHTDEFAULTPOINT );
                // The default colour comes from the single TRAFFICLIGHTDEFAULTPOINT child. Its
                // components are read as strings and pass through APIUtil.getInt with the
                // arguments 0 and 256.
                String redStr = subnode.getPropertyString(REDCOLOR, "");
                String greenStr = subnode.getPropertyString(GREENCOLOR, "");
                String blueStr = subnode.getPropertyString(BLUECOLOR, "");
                int redColor   = APIUtil.getInt( redStr, 0, 256 );
                int greenColor = APIUtil.getInt( greenStr, 0, 256 );
                int blueColor  = APIUtil.getInt( blueStr, 0, 256 );

                // Now we calculate the numeric color code
                Color color = new Color( redColor, greenColor, blueColor );
                // getRGB packs an alpha of 255 above the components. For example, red 255, green
                // 0, blue 0 gives 0xFFFF0000, stored as "-65536"; objectToXMLNode parses that
                // back, and new Color(int) drops the alpha.
                String defaultColor = new Integer(color.getRGB()).toString();
                
                // Set our default point
                HYADTOTrafficLightSetPoint setPoint;
                // The default set point is fetched from the new DTO and updated here, not created.
                setPoint = dto.getSetPoint(DEFAULT);
                setPoint.setCellProperty(defaultColor);

                // Now get the set points
                Iterator trafficLightSetPointsLL = trafficLightNode.getChildren( TRAFFICLIGHTPOINT ).iterator();
                // Set point names restart at "0" for each light and count up in document order
                // ("0", "1", "2"), so they never clash with DEFAULT.
                setPointCount = 0;
                while( trafficLightSetPointsLL.hasNext())
                {
                    subnode = ( IHYAXMLNodeGen ) trafficLightSetPointsLL.next();
                    String dtoName = String.valueOf( setPointCount++ );
                    double valueSetPoint = subnode.getPropertyDouble(POINT, 0.0);
                    // The comparison operator is read as a string and passed through
                    // APIUtil.getInt with the arguments 0 and 3; a missing POINT reads as 0.0.
                    int compareOperator = APIUtil.getInt( subnode.getPropertyString(COMPARE, ""), 0, 3);
                    redStr = subnode.getPropertyString(REDCOLOR, "");
                    greenStr = subnode.getPropertyString(GREENCOLOR, "");
                    blueStr = subnode.getPropertyString(BLUECOLOR, "");
                    
                    // Translate colors into proper values
                    redColor   = APIUtil.getInt( redStr, 0, 256 );
                    greenColor = APIUtil.getInt( greenStr, 0, 256 );
                    blueColor  = APIUtil.getInt( blueStr, 0, 256 );
                    
                    color = new Color( redColor, greenColor, blueColor );
			    	// Packed the same way as the default colour, so pure green (0,255,0) becomes
			    	// "-16711936".
			    	String cellProperties = new Integer(color.getRGB()).toString();

                    // Create our set point
                    dto.addSetPoint( new HYADTOTrafficLightSetPoint( dtoName, valueSetPoint, compareOperator, cellProperties ));
                }
                
                // Now add our template to the list
                dtoObject.addDTO(dto, -1);
            }
        }
        catch (Exception e)
        {
        	APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
        }
        return Boolean.TRUE;
    }

    /**
     * Writes one TRAFFICLIGHT child per stored definition under the root built by the base class,
     * in the manager's iteration order. Apply and compare members keep their tuple order. Returns
     * the bare root when there is no manager or no definition list.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen doc)
    {
    	Iterator iterList = null;
    	IHYAXMLNodeGen subnode, elem;
    	IHYAXMLNodeGen root = super.objectToXMLNode(doc);

        if( dtoObject == null )
	    	return root;
    	
    	if( dtoObject.getDTOs("DTOTrafficLightDefinition") == null )
    		return root;
    	
    	int redColor, greenColor, blueColor;
        Iterator it = dtoObject.getDTOs("DTOTrafficLightDefinition").iterator();
        while (it.hasNext())
        {
            HYADTOTrafficLight dto = (HYADTOTrafficLight) it.next();

            elem = root.createChild(TRAFFICLIGHT);
            // NAME is written from the DTO name, which objectFromXML passes to the constructor, so
            // the name survives a round trip.
            elem.createPropertyString(NAME, dto.getDTOName());
            elem.createPropertyBool(PERCENT, dto.getPercentBased());

            // dump the POV
            HYAOLAPTupleHeader povMembers = dto.getApplyToMember();
            // Each apply member becomes a TRAFFICLIGHTAPPLY child with the same NAME and DIMENSION
            // properties that objectFromXML reads.
            iterList = povMembers.getTupleMembers().iterator();
            while( iterList.hasNext() )
            {
            	HYAOLAPMember povMember = (HYAOLAPMember) iterList.next();
            	subnode = elem.createChild( TRAFFICLIGHTAPPLY );
            	subnode.createPropertyString( NAME, povMember.getName() );
            	subnode.createPropertyString( DIMENSION,  povMember.getDimName() );
            }

            // dump the Compare to
            HYAOLAPTupleHeader compareMembers = dto.getCompareToMember();
            iterList = compareMembers.getTupleMembers().iterator();
            while( iterList.hasNext() )
            {
            	HYAOLAPMember compareMember = (HYAOLAPMember) iterList.next();
            	subnode = elem.createChild( TRAFFICLIGHTCOMPARE );
            	subnode.createPropertyString( NAME, compareMember.getName() );
            	subnode.createPropertyString( DIMENSION,  compareMember.getDimName() );
            }
            
            // Extract and translate the default color to this
            // node.
	        try 
	        {	        	
		        // The default set point is handled separately from the loop below so that it gets
		        // its own TRAFFICLIGHTDEFAULTPOINT element.
		        HYADTOTrafficLightSetPoint setPoint = dto.getSetPoint(DEFAULT);

	            IHYAXMLNodeGen colorNode = elem.createChild( TRAFFICLIGHTDEFAULTPOINT );
		        // The cell property must parse as an int, and a parse failure goes to
		        // APIUtil.throwError with E_INVALID_UNKNOWN. The colour child is created before
		        // parsing, so it exists even when parsing fails.
		        int rplusgplusb        = Integer.parseInt(setPoint.getCellProperty()); 
		        Color color = new Color( rplusgplusb );
		        redColor   = color.getRed();
		        greenColor = color.getGreen();
		        blueColor  = color.getBlue();           
            
		        colorNode.createPropertyInt( REDCOLOR,   redColor   );
	            colorNode.createPropertyInt( GREENCOLOR, greenColor );
	            colorNode.createPropertyInt( BLUECOLOR,  blueColor  );
	            
	            
	        }	        
	        catch (Exception e)	
	        {
	        	APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
	        }            

            // This list also contains the default set point, which is already written above, hence
            // the skip.
            LinkedList setPointsLL = dto.getTrafficLightSetPoints();
            Iterator iterSetPoint = setPointsLL.iterator();
            while( iterSetPoint.hasNext() )
            {
            	HYADTOTrafficLightSetPoint setPoint = (HYADTOTrafficLightSetPoint) iterSetPoint.next();
                // Skip the default
                if( setPoint.getDTOName().equalsIgnoreCase( DEFAULT ))
                		continue;

                IHYAXMLNodeGen colorNode = elem.createChild( TRAFFICLIGHTPOINT );
                // COMPARE is written as an int and POINT as a double. objectFromXML reads COMPARE
                // back as a string through APIUtil.getInt, so the integer text round-trips.
                colorNode.createPropertyInt( COMPARE, setPoint.getComparisonOperator() );
                colorNode.createPropertyDouble( POINT, setPoint.getValueSetPoint() );
                
	            // Unlike the default colour, this parse is not inside a try, so a non-numeric cell
	            // property leaves objectToXMLNode as a NumberFormatException.
	            int rplusgplusb        = Integer.parseInt(setPoint.getCellProperty()); 
	            Color color = new Color( rplusgplusb );
	            redColor   = color.getRed();
	            greenColor = color.getGreen();
	            blueColor  = color.getBlue();
                
                colorNode.createPropertyInt( REDCOLOR, redColor );
                colorNode.createPropertyInt( GREENCOLOR, greenColor );
                colorNode.createPropertyInt( BLUECOLOR, blueColor );
            }
        }
        
        return root;
    }

    /**
     * The selection is checked through APIUtil.assertValid with E_INVALID_DIMENSION before its axis
     * is read.
     */
    private int findAxis( String dimension )
    {
    	HYAOLAPDimSelection selection = dataSource.getDimSelection( dimension );
    	APIUtil.assertValid( selection, APIException.E_INVALID_DIMENSION, dimension );
    	// Returns the axis on which the data source currently places the dimension; callers
    	// compare it across all of a light's apply and compare members.
    	return selection.getAxis();
    }

}
