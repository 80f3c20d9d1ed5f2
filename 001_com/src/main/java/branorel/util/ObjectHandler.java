package branorel.util;

/**
 * Interface for receiving object notifications.
 * While the class is termed "handler" it is really a sink for objects
 * of any type to a source object.
 */
public interface ObjectHandler {

	/**
	 * Neither method returns anything; objects are only handed to the sink.
	 */
	public void handleObject(Object obj);

	public void handleNamedObject(Object obj, String name);

}
