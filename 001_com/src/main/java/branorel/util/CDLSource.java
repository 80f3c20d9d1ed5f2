package branorel.util;

import java.util.Vector;

/**
 * An object held as a chart value's user data that writes its own definition-language
 * assignments in place of the value's items.
 */
public interface CDLSource
{
    /** The name the assignments are written under. */
    public void setPrefix(String prefix);

    /** Adds this object's assignments, as NameValuePair items, to the vector and returns it. */
    public Vector collect(Vector pairs);
}
