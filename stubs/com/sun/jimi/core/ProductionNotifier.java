// Stand-in for com.sun.jimi.core.ProductionNotifier (the Jimi image library's callback told when
// an image starts being produced), used by the parts' RasterBase.
package com.sun.jimi.core;

public interface ProductionNotifier
{
    public void productionStarted();
}
