// Stand-in for com.sun.jimi.core.ImageAccessException (the Jimi image library's error for a failed
// read or write of pixel storage), used by the parts' com.sun.jimi raster code.
package com.sun.jimi.core;

public class ImageAccessException extends JimiException
{
    public ImageAccessException()
    {
    }

    public ImageAccessException(String message)
    {
        super(message);
    }
}
