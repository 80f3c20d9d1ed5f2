package branorel.util;

/**
 *
 * Checked exception used by the chart utilities.
 */

public class ChartException extends Exception {

    /**
     * The no-argument form leaves the message null, as Exception does.
     */
    public ChartException()
	{
		super();
	}
    public ChartException(String message) 
    {
      super(message);
    }
}
