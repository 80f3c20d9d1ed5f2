package branorel.util;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.util.Vector;

/**
 * Small helpers of the chart library: rounding, the running Java version, fonts, the frame of a
 * component and painting a component into an off-screen image.
 */
public class MathUtil
{
    private static double version = -1;

    private MathUtil()
    {
    }

    /** Rounds half up to the nearest integer. */
    public static int round(double value)
    {
        return (int) Math.floor(value + 0.5);
    }

    /** The running Java version as a number, e.g. 1.8 or 17.0. */
    public static double javaVersion()
    {
        if (version < 0)
        {
            String s = System.getProperty("java.specification.version", "1.1");
            try
            {
                version = Double.parseDouble(s);
            }
            catch (NumberFormatException e)
            {
                version = 1.1;
            }
        }
        return version;
    }

    public static double getJavaVersion()
    {
        return javaVersion();
    }

    public static Font createFont(String family, int style, int size)
    {
        return new Font(family, style, size);
    }

    /** The frame that holds the component, or null if it is in none. */
    public static Frame frameOf(Component c)
    {
        while (c != null && !(c instanceof Frame))
            c = c.getParent();
        return (Frame) c;
    }

    /** The element at the index as a string, or the default when it is missing or null. */
    public static String getString(Vector v, int index, String defaultValue)
    {
        if (v == null || index < 0 || index >= v.size() || v.elementAt(index) == null)
            return defaultValue;
        return v.elementAt(index).toString();
    }

    /** Paints the component and its children into the graphics. */
    public static void paintComponent(Graphics g, Component c)
    {
        if (g != null && c != null)
            c.paintAll(g);
    }
}
