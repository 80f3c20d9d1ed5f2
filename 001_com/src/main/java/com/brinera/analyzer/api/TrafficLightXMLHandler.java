/*
 * Converts traffic-light definitions between an APITrafficLights XML node and HYADTOTrafficLight
 * objects held in a DTOManager. objectFromXML resolves each member's dimension through the
 * ReportDataSource and checks that all members lie on one axis and do not outnumber its members.
 * It then builds each DTO with its default colour and numbered points and adds it to the manager.
 * objectToXMLNode writes the manager's DTOTrafficLightDefinition objects back in the same element
 * structure, splitting stored RGB integers into red, green and blue values. setDataSource and
 * setDtoObject must be called before reading.
 */
package com.brinera.analyzer.api;

import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.DTOManager;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.dto.trafficlight.TrafficLightItem;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;
import java.util.Iterator;
import java.util.Vector;

public class TrafficLightXMLHandler extends HYAXMLBase {

	/**
	 * Resolves dimension names to selections and axes, and supplies axis member counts and the
	 * server type.
	 */
	ReportDataSource dataSource;
	/**
	 * Receives the parsed DTOs and is the source of the ones written out.
	 */
	DTOManager dtoObject;

	public TrafficLightXMLHandler() {

		super( "APITrafficLights" );
	}

	public void setDataSource( ReportDataSource dataSource ) {
		
		this.dataSource = dataSource;
	}
	
	public void setDtoObject( DTOManager dtoObject ) {

		this.dtoObject = dtoObject;
	}

	/**
	 * 
	 * @param dataNode the IHYAXMLNodeGen
	 * @return true if the object had been updated
	 */
	public Boolean objectFromXML( IHYAXMLNodeGen dataNode ) {
		
		// A root with another name returns FALSE and adds nothing. Each APITrafficLight child
		// yields one DTO that is added as soon as it is built, so an error partway through leaves
		// the earlier ones in the manager.
		Iterator dataObjectIterator;
		Iterator applyIterator;
		Iterator compareIterator;
		Iterator pointIterator;
		IHYAXMLNodeGen dataNodePart;
		IHYAXMLNodeGen applyNodePart;
		IHYAXMLNodeGen compareNodePart;
		IHYAXMLNodeGen pointNodePart;
		IHYAXMLNodeGen pointDefaultPart;
		String uniqueName;
		String dimUniqueName;
		boolean isPercentBased;
		int axis;
		TupleHeaders applyToMbrs;
		TupleHeaders compareToMbrs;
		HYADTOTrafficLight dtoObj;
		TrafficLightItem dtoTrfcLtItm;
		int level, comparison;
		double point;
		String itemID, colorVal;
		int red, green, blue;

		int dTI ;
		int count;

		try {
			if ( !dataNode.getName().equals( "APITrafficLights" ) ) {

				return Boolean.FALSE;
			}

			// the axis is shared by the apply and compare members of all traffic lights
			axis = -1;
			dtoObj = null;


			for ( dataObjectIterator = dataNode.getChildren( "APITrafficLight" ).iterator();
				dataObjectIterator.hasNext(); ) {

				dataNodePart = ( IHYAXMLNodeGen ) dataObjectIterator.next();

				uniqueName = dataNodePart.getPropertyString( "NAME", "" );
				isPercentBased = dataNodePart.getPropertyBool( "PERCENTBASED", false );

				applyToMbrs = new TupleHeaders();
				// Reset for each light, then overwritten by the compare loop: the DTO gets the
				// dimension of the last compare member, of the last apply member when there are no
				// compare members, or null when both lists are empty.
				dimUniqueName = null;
				for ( applyIterator = dataNodePart.getChildren( "APITrafficLightApplyMember" ).iterator();
					applyIterator.hasNext(); ) {

					applyNodePart = ( IHYAXMLNodeGen ) applyIterator.next();
					String memberName = applyNodePart.getPropertyString( "NAME" , "" );
					dimUniqueName = applyNodePart.getPropertyString( "DIMENSION" , "" ) ;

					dTI = getDimensionIndex( dimUniqueName );

					// The first member seen fixes the axis, and any later member on a different
					// axis raises DIMENSION_MISMATCH.
					if ( axis == -1 ) {

						axis = dTI;
					} else if ( axis != dTI ) {

						ApiHelper.throwError( ErrorCodes.DIMENSION_MISMATCH, dimUniqueName );
					}


					DimensionSelection targetDimSelection = this.dataSource.getMemberByName( dimUniqueName );	
					Member member = new Member( memberName, "", targetDimSelection, new Integer( 0 ));
					// The member's isVirtCube flag is true only when the session's server type
					// equals 2.
					member.setBooleanProperty( "isVirtCube", this.dataSource.getServerSession().getServerType().intValue() == 2 );

					applyToMbrs.addMember( member );
				}
				// A light whose header names outnumber the shared axis's members is rejected; for
				// example, three apply members against a two-member axis raises TOO_MANY_MEMBERS.
				count = this.dataSource.getMemberSelection().getAxisMembers( axis ).size();
				if ( applyToMbrs.getDataHeaderNames().size() > count ) {

					ApiHelper.throwErrorCode( ErrorCodes.TOO_MANY_MEMBERS );
				}

				
				compareToMbrs = new TupleHeaders();
				for ( compareIterator = dataNodePart.getChildren( "APITrafficLightCompareMember" ).iterator();
					compareIterator.hasNext(); ) {

					compareNodePart = ( IHYAXMLNodeGen ) compareIterator.next();
					String memberName = compareNodePart.getPropertyString( "NAME" , "" );
					dimUniqueName = compareNodePart.getPropertyString( "DIMENSION" , "" ) ;

					dTI = getDimensionIndex( dimUniqueName );

					if ( axis == -1 ) {

						axis = dTI;
					} else if ( axis != dTI ) {

						ApiHelper.throwError( ErrorCodes.DIMENSION_MISMATCH, dimUniqueName );
					}

					DimensionSelection	targetDimSelection = this.dataSource.getMemberByName( dimUniqueName );					
					Member member = new Member( memberName, "", targetDimSelection, new Integer( 0 ) );
					member.setBooleanProperty( "isVirtCube", this.dataSource.getServerSession().getServerType().intValue() == 2 );
					compareToMbrs.addMember( member );
				}
				count = this.dataSource.getMemberSelection().getAxisMembers( axis ).size();
				if ( compareToMbrs.getDataHeaderNames().size() > count ) {

					ApiHelper.throwErrorCode( ErrorCodes.TOO_MANY_MEMBERS );
				}

				dtoObj = new HYADTOTrafficLight( this.dtoObject, uniqueName, dimUniqueName, applyToMbrs, compareToMbrs, isPercentBased );
				dtoObj.setAxis( axis );

				// Set the color of the "DEFAULT" point
				pointDefaultPart=dataNodePart.getChild( "APITrafficLightDefaultPoint" );
				// getRGB packs the three values with a full alpha byte, so red 255, green 0, blue
				// 0 is stored as "-65536".
				red = ApiHelper.parseIntInRange( pointDefaultPart.getPropertyString( "REDCOLOR", "" ), 0, 256 );
				green = ApiHelper.parseIntInRange( pointDefaultPart.getPropertyString( "GREENCOLOR", "" ), 0, 256 );
				blue = ApiHelper.parseIntInRange( pointDefaultPart.getPropertyString( "BLUECOLOR", "" ), 0, 256 );
				Color color = new Color(red,green,blue);
				colorVal = new Integer( color.getRGB() ).toString();
				// The DEFAULT point is looked up on the new DTO rather than added, so only its
				// colour is set here.
				dtoTrfcLtItm = dtoObj.findPointByName( "DEFAULT" );
				dtoTrfcLtItm.setColor( colorVal );

				level = 0;
				for ( pointIterator = dataNodePart.getChildren( "APITrafficLightPoint" ).iterator();
					pointIterator.hasNext(); ) {

					pointNodePart = ( IHYAXMLNodeGen ) pointIterator.next();

					// Ids count up from "0" in document order; for example, three points get "0",
					// "1" and "2".
					itemID = String.valueOf( level++ );
					point = pointNodePart.getPropertyDouble( "POINT", 0.0 );
					// A missing POINT defaults to 0.0, and the comparison is parsed with the range
					// 0 to 3.
					comparison  = ApiHelper.parseIntInRange( pointNodePart.getPropertyString( "COMPARISON", "" ), 0, 3 );
					red = ApiHelper.parseIntInRange( pointNodePart.getPropertyString( "REDCOLOR", "" ), 0, 256 );
					green = ApiHelper.parseIntInRange( pointNodePart.getPropertyString( "GREENCOLOR", "" ), 0, 256 );
					blue = ApiHelper.parseIntInRange( pointNodePart.getPropertyString( "BLUECOLOR", "" ), 0, 256 );
					Color color1 = new Color(red,green,blue);
					colorVal = new Integer( color1.getRGB() ).toString();
					dtoObj.addPoint( new TrafficLightItem( itemID, point, comparison, colorVal ) );
				}
				
				dtoObject.addDTO( dtoObj, -1 );
			}
		} catch ( Exception exception ) {

			// Any exception raised during the whole parse, including one thrown by the checks
			// above, is reported again as RUNTIME_FAILURE with only its message.
			ApiHelper.throwError( ErrorCodes.RUNTIME_FAILURE, exception.getMessage() );
		}
		
		return Boolean.TRUE;
	}

	/**
	 * 
	 * @param dataNode the IHYAXMLNodeGen
	 * @return the node with the traffic light definitions appended
	 */
	public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen dataNode ) {

		// The base class content is written first; each stored traffic light then becomes an
		// APITrafficLight child named after its unique name.
		Vector tarra;
		HYADTOTrafficLight trafficLightObject;
		IHYAXMLNodeGen xmlObj, pointObj, defaultObj;
		Iterator u;
		Member member;
		int red, green, blue;
		Iterator<TrafficLightItem> itr;
		TrafficLightItem pointObject;


		dataNode = super.objectToXMLNode( dataNode );
		
		if ( this.dtoObject == null ) {
			
			return dataNode;
		}
		
		// With no manager or no definitions, only the base node is returned.
		if ( this.dtoObject.getDTOsByType( "DTOTrafficLightDefinition" ) == null ) {

			return dataNode;
		}

		for ( Iterator<HYADTOTrafficLight> d = this.dtoObject.getDTOsByType( "DTOTrafficLightDefinition" ).iterator(); d.hasNext();  ) {

			trafficLightObject = d.next();

			xmlObj = dataNode.createChild( "APITrafficLight" );
			xmlObj.setAttribute( "NAME", trafficLightObject.getUniqueName() );
			xmlObj.setBooleanAttribute( "PERCENTBASED", trafficLightObject.isPercentBased() );

			tarra = trafficLightObject.getApplyToMbr().getHeaders();
			for ( u = tarra.iterator(); u.hasNext(); ) {

				member = ( Member ) u.next();
				pointObj = xmlObj.createChild( "APITrafficLightApplyMember" );
				pointObj.createPropertyString( "NAME", member.getName() );
				pointObj.createPropertyString( "DIMENSION", member.getDimName() );
			}

			tarra = trafficLightObject.getCompareToMbr().getHeaders();
			for ( u = tarra.iterator(); u.hasNext(); ) {

				member = ( Member ) u.next();
				pointObj = xmlObj.createChild( "APITrafficLightCompareMember" );
				pointObj.createPropertyString( "NAME", member.getName() );
				pointObj.createPropertyString( "DIMENSION", member.getDimName() );
			}

			try {

				TrafficLightItem tempTrfcItm = trafficLightObject.findPointByName( "DEFAULT" );
				defaultObj = xmlObj.createChild( "APITrafficLightDefaultPoint" );
				// The stored colour string is parsed back to an int, and new Color(int) ignores
				// the alpha byte, so "-65536" yields red 255, green 0, blue 0.
				int iColorValue = Integer.parseInt( tempTrfcItm.getColor() );
				Color col = new Color( iColorValue );
				red = col.getRed();
				green = col.getGreen();
				blue = col.getBlue();
				defaultObj.createPropertyInt( "REDCOLOR", red );
				defaultObj.createPropertyInt( "GREENCOLOR", green );
				defaultObj.createPropertyInt( "BLUECOLOR", blue );
			} catch ( Exception exception ) {

				ApiHelper.throwError( ErrorCodes.RUNTIME_FAILURE, exception.getMessage() );
			}

			for ( itr = trafficLightObject.getTrafficSetPoints().iterator(); itr.hasNext(); ) {

				pointObject = ( TrafficLightItem ) itr.next();
				// DEFAULT was written separately above, so it is skipped here, matched without
				// regard to case.
				if ( !pointObject.getItemId().equalsIgnoreCase( "DEFAULT" ) ) {

					pointObj = xmlObj.createChild( "APITrafficLightPoint" );
					pointObj.setIntAttribute( "COMPARISON", pointObject.getComparison() );
					pointObj.setDoubleAttribute( "POINT", pointObject.getPoint() );
					red = Integer.parseInt( pointObject.getColor() );
					Color color = new Color( red );
					red = color.getRed();
					green = color.getGreen();
					blue = color.getBlue();
					pointObj.createPropertyInt( "REDCOLOR", red );
					pointObj.createPropertyInt( "GREENCOLOR", green );
					pointObj.createPropertyInt( "BLUECOLOR", blue );
				}
			}
		}
		return dataNode;
	}

	/**
	 * The looked-up selection is passed to checkNotNullWithMessage with DIMENSION_MISMATCH before
	 * its axis is read, and that axis drives the shared-axis check in objectFromXML.
	 */
	private int getDimensionIndex( String dimName ) {

		DimensionSelection targetDimSelection = this.dataSource.getMemberByName( dimName );
		ApiHelper.checkNotNullWithMessage( targetDimSelection, ErrorCodes.DIMENSION_MISMATCH, dimName );

		return targetDimSelection.getAxis();
	}
}
