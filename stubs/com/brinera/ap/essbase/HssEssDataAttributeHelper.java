/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.essbase;

import com.brinera.ap.HssDataAttributeHelper;

/** Reads the linked reporting object bits of a cell attribute. */
public class HssEssDataAttributeHelper
{
    public static final int FILE_LRO      = 0x0010;
    public static final int URL_LRO       = 0x0020;
    public static final int CELL_NOTE_LRO = 0x0040;
    public static final int LINKED_PARTITION_LRO = 0x0080;

    public static boolean hasLRO(int attributes)
    {
        return (attributes & HssDataAttributeHelper.LRO) != 0;
    }

    public static boolean hasFileLRO(int attributes)
    {
        return (attributes & FILE_LRO) != 0;
    }

    public static boolean hasURLLRO(int attributes)
    {
        return (attributes & URL_LRO) != 0;
    }

    public static boolean hasCellNoteLRO(int attributes)
    {
        return (attributes & CELL_NOTE_LRO) != 0;
    }

    public static boolean hasLinkedPartitionLRO(int attributes)
    {
        return (attributes & LINKED_PARTITION_LRO) != 0;
    }
}
