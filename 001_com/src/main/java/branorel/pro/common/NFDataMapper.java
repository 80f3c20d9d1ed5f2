package branorel.pro.common;

/**
 * Custom mapping of data to an axis, used by an axis map.
 *
 * @see branorel.pro.common.NFAxisMap
 */
public interface NFDataMapper {

    /** 
     * Gets the name used in the axis map formula. It is written in
     * upper case as the map type.
     *
     * @return the name of the mapper
     */
    public String getSide();

    /** 
     * Gets the axis index appended to the name in the axis map
     * formula; it is only written when greater than zero.
     *
     * @return the offset of the axis
     */
    public int getOffset();
}
