// Stand-in for com.sun.jimi.core.JimiException (the Jimi image library's checked error), which the
// parts' com.sun.jimi raster and options code throws and does not hold.
package com.sun.jimi.core;

public class JimiException extends Exception
{
    public JimiException()
    {
    }

    public JimiException(String message)
    {
        super(message);
    }
}
