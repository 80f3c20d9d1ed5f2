package branorel.pro.common.rectangular;

import branorel.pro.common.NFDataMapper;

import branorel.pro.common.NFAxisMap;
import branorel.pro.common.NFSet;

/***********************************************************************

 * AxisSet provides the ability to collect a set of axis
 * for use as an axis map.
 *
 ************************************************************************/


public abstract class AxisSet extends NFSet {

  /**************************************************************
   * Insert an axis into the AxisMap
   *
   * @param axis A RectangularAxis or NFAxis
   **************************************************************/

  public void insertAxis ( NFDataMapper axis ) {
    // insertAxis sets the map's X mapper and addAxis sets its Y mapper. The map is created on
    // first use.
    NFAxisMap axismap = getAxisMap ();
    if ( axismap == null )
      axismap = new NFAxisMap ();
    axismap.setXDataMapper ( axis );
    // The map is set back on every call so that a newly created map gets stored.
    setAxisMap ( axismap );
   }




  /**************************************************************
   * Add an axis into the AxisMap
   *
   * @param axis A RectangularAxis or NFAxis
   **************************************************************/

  public void addAxis ( NFDataMapper axis ) {
    NFAxisMap axismap = getAxisMap ();
    if ( axismap == null )
      axismap = new NFAxisMap ();
    axismap.setYDataMapper ( axis );
    setAxisMap ( axismap );
  }



}
