package branorel.util;

/**
 * An object held as a chart scale's user data that adds its own definition-language text to a
 * chart's configuration.
 */
public interface CDLProvider
{
    /** Returns the configuration with this object's definition-language text added. */
    public String addCDL(String config);
}
