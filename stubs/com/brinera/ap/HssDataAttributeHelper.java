/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap;

/**
 * Reads the flag bits of a cell attribute as returned by
 * IAPQryCubeView.getDataCellAttributesViaCoordinates.
 */
public class HssDataAttributeHelper
{
    public static final int READ_ONLY     = 0x0001;
    public static final int DRILL_THROUGH = 0x0002;
    public static final int LRO           = 0x0004;

    public static boolean isReadOnly(int attributes)
    {
        return (attributes & READ_ONLY) != 0;
    }

    public static boolean hasDrillThrough(int attributes)
    {
        return (attributes & DRILL_THROUGH) != 0;
    }
}
