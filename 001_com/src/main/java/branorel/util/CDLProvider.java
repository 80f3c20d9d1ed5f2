package branorel.util;

/**
 * An object held as a chart scale's user data that adds its own definition-language text to a
 * chart's configuration.
 */
public interface CDLProvider
{
    /** Returns the configuration (a vector of name/value pairs) with this object's pairs added. */
    public java.util.Vector addCDL(java.util.Vector config);
}
