// Stand-in for com.sun.jimi.util.VirtualMemory (the Jimi image library's store that lets large
// images spill out of memory). Here the virtual buffers keep their tiles in memory, so it only
// counts the bytes they hold.
package com.sun.jimi.util;

public class VirtualMemory
{
    private long allocated;

    public synchronized void allocate(long bytes)
    {
        allocated += bytes;
    }

    public synchronized long getAllocated()
    {
        return allocated;
    }
}
