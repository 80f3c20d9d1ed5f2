package branorel.util;

import java.awt.Color;

/**
 * Reads and writes the colors of the chart definition language: a color name (white, black,
 * red ...) or a hexadecimal value written "xRRGGBB" (also read as "#RRGGBB" or "0xRRGGBB"),
 * and makes the lighter and darker shades used for the faces of 3D shapes.
 */
public class ColorFormat
{
    private static final String[] NAMES = { "black", "blue", "cyan", "darkGray", "gray", "green",
        "lightGray", "magenta", "orange", "pink", "red", "white", "yellow" };
    private static final Color[] COLORS = { Color.black, Color.blue, Color.cyan, Color.darkGray,
        Color.gray, Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink,
        Color.red, Color.white, Color.yellow };

    private ColorFormat()
    {
    }

    /** The color written in the string, or null for null, "null", an empty or unknown value. */
    public static Color parse(String value)
    {
        if (value == null)
            return null;
        String s = value.trim();
        if (s.length() == 0 || s.equalsIgnoreCase("null"))
            return null;
        for (int i = 0; i < NAMES.length; i++)
            if (NAMES[i].equalsIgnoreCase(s))
                return COLORS[i];
        try
        {
            if (s.startsWith("0x") || s.startsWith("0X"))
                return new Color(Integer.parseInt(s.substring(2), 16));
            if (s.startsWith("x") || s.startsWith("X") || s.startsWith("#"))
                return new Color(Integer.parseInt(s.substring(1), 16));
            return new Color(Integer.parseInt(s));
        }
        catch (NumberFormatException e)
        {
            ErrorLog.log("Color " + value + " failed ", e);
            return null;
        }
    }

    public static Color parseColor(String value)
    {
        return parse(value);
    }

    /** The color as the definition language writes it: "xRRGGBB", or "null". */
    public static String format(Color color)
    {
        if (color == null)
            return "null";
        String hex = Integer.toHexString(color.getRGB() & 0xFFFFFF);
        while (hex.length() < 6)
            hex = "0" + hex;
        return "x" + hex.toUpperCase();
    }

    public static String formatColor(Color color)
    {
        return format(color);
    }

    public static Color darker(Color color)
    {
        return color == null ? null : color.darker();
    }

    public static Color brighter(Color color)
    {
        return color == null ? null : color.brighter();
    }

    /** The shade of the side faces of a 3D shape. */
    public static Color sideShade(Color color)
    {
        return darker(color);
    }

    /** The shade of the bottom faces of a 3D shape, darker than the sides. */
    public static Color bottomShade(Color color)
    {
        return darker(darker(color));
    }
}
