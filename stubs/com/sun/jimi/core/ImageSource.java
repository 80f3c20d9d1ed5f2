// Stand-in for com.sun.jimi.core.ImageSource (the Jimi image library's source of image data), which
// the parts' RasterSource interface extends. No member of it is called through this type.
package com.sun.jimi.core;

public interface ImageSource
{
}
