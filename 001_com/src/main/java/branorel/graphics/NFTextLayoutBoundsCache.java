package branorel.graphics;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Static state for caching text layout bounds.
 */
public class NFTextLayoutBoundsCache {
	private static Hashtable boundsMap = new Hashtable();
	private static Vector boundsList = new Vector();
	private static int cacheSize = 0;
	/**
	 * All fields are static, so every caller shares one cache.
	 */
	private static Object lock = new Object();
}
