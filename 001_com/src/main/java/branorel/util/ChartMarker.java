package branorel.util;

/**
 *
 * This class defines the interface to a marker object
 */
public interface ChartMarker {
}
