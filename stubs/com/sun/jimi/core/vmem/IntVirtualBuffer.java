// Stand-in for com.sun.jimi.core.vmem.IntVirtualBuffer (the Jimi image library's pixel buffer of
// one int per pixel, kept in bands of rows). The bands are held in memory.
package com.sun.jimi.core.vmem;

import java.awt.Dimension;
import java.io.IOException;

import com.sun.jimi.util.VirtualMemory;

public class IntVirtualBuffer
{
    private final Dimension size;
    private final Dimension tile;
    private final int[][] bands;

    /**
     * @param vmem     the store the buffer is counted against
     * @param size     the image size in pixels
     * @param tileSize the number of rows in each band
     */
    public IntVirtualBuffer(VirtualMemory vmem, Dimension size, int tileSize)
    {
        this.size = new Dimension(size);
        int rows = Math.max(1, Math.min(tileSize, Math.max(1, size.height)));
        this.tile = new Dimension(size.width, rows);
        int count = (size.height + rows - 1) / rows;
        bands = new int[count][];
        if (vmem != null)
            vmem.allocate((long) size.width * size.height * (Integer.SIZE / 8));
    }

    /** The size of one band: the image width by the rows of a band. */
    public Dimension getTileDimensions()
    {
        return new Dimension(tile);
    }

    private int[] band(int y)
    {
        int index = y / tile.height;
        if (bands[index] == null)
            bands[index] = new int[size.width * tile.height];
        return bands[index];
    }

    private void check(int x, int y, int width, int height) throws IOException
    {
        if (x < 0 || y < 0 || width < 0 || height < 0 || x + width > size.width || y + height > size.height)
            throw new IOException("Region " + x + "," + y + " " + width + "x" + height + " outside the buffer");
    }

    /** Copies the region into pixels, rows stride apart from offset. */
    public void readPixels(int x, int y, int width, int height, int[] pixels, int offset, int stride) throws IOException
    {
        check(x, y, width, height);
        for (int line = 0; line < height; line++)
        {
            int row = y + line;
            System.arraycopy(band(row), (row % tile.height) * size.width + x, pixels, offset + line * stride, width);
        }
    }

    /** Copies pixels, rows stride apart from offset, into the region. */
    public void writePixels(int x, int y, int width, int height, int[] pixels, int offset, int stride) throws IOException
    {
        check(x, y, width, height);
        for (int line = 0; line < height; line++)
        {
            int row = y + line;
            System.arraycopy(pixels, offset + line * stride, band(row), (row % tile.height) * size.width + x, width);
        }
    }
}
