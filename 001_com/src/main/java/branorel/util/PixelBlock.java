package branorel.util;

/**
 * One block of pixel indices delivered to an image filter: its position (x, y), its size (w, h)
 * and the indices, stored [x][y].
 */
public class PixelBlock
{
    protected int x;
    protected int y;
    protected int w;
    protected int h;
    protected int[][] indices;

    public PixelBlock(int x, int y, int w, int h, int[][] indices)
    {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.indices = indices;
    }

    /** the block's height */
    public int getHeight()
    {
        return h;
    }

    /** the block's width */
    public int getWidth()
    {
        return w;
    }

    /** the pixel indices, [x][y] */
    public int[][] getIndices()
    {
        return indices;
    }

    /** the block's top row */
    public int getY()
    {
        return y;
    }

    /** the block's left column */
    public int getX()
    {
        return x;
    }
}
