package branorel.util;

/**
 *
 * This class defines the interface to a handler invoked
 * with a target object along with two additional objects.
 */

public interface TripleCallback
{
	/**
	 * Declared to throw Exception, so every caller must handle checked failures.
	 */
	public void invoke( Object targetObj, Object arg1, Object arg2 ) throws Exception;
}
