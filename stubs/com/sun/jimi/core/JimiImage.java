// Stand-in for com.sun.jimi.core.JimiImage (the Jimi image library's image type), which the parts'
// Raster interface extends.
package com.sun.jimi.core;

public interface JimiImage
{
    /** Marks the image complete once all its pixels have been written. */
    public void finish();
}
