package branorel.util;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/**
 * Starts the chart library once per virtual machine, before the first chart checks its license and
 * makes its graph: the AWT toolkit is loaded (unless headless, where charts only render to
 * images) and the start is logged with the product name.
 */
public final class Startup
{
    private static boolean started = false;

    private Startup()
    {
    }

    public static synchronized void init()
    {
        if (started)
            return;
        started = true;
        if (!GraphicsEnvironment.isHeadless())
            Toolkit.getDefaultToolkit();
        ErrorLog.debug(0, AppletStubImpl.getProductName() + " started");
    }
}
