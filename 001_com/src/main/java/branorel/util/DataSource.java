package branorel.util;

import java.net.URL;

/**
 * Where a graph's drawing objects (active labels, arrows, lines, regions, symbols) read their
 * settings from: the parameter values by name, links resolved against the chart's document, and
 * the scale the chart is drawn at.
 */
public interface DataSource
{
    /** The value of the named parameter, or null when it is not set. */
    public Object getValue(String tag);

    /** The link written in the string, resolved against the chart's document; null for none. */
    public URL getUrl(String url);

    /** The factor the chart's sizes are drawn at (1 for none). */
    public double getScale();
}
