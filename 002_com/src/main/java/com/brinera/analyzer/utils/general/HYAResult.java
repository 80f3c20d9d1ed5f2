package com.brinera.analyzer.utils.general;

/**  class is helper for methods that return ( value,description) pair.
*/
public class HYAResult
{
    /**
     * The default code 0 equals SUCCESS, so a no-argument HYAResult reports success.
     */
    private int mResultCode = 0;
    private String mTitle= null;
    private String mMessage= null;

/** Success code is 0, it can never be changed.
 **/
    public final static int SUCCESS = 0;
/** FAILED code is -99, it can never be changed.
 **/
    public final static int FAILED = -99;

    /** Default Result with no title or message, result code is SUCCESS
    */
    public HYAResult()
    {
    }

    /** Sets result with a title and message
    */
    public HYAResult(int resultCode, String sTitle, String sMessage)
    {
    	mResultCode = resultCode;
    	mTitle = sTitle;
    	mMessage= sMessage;
    }

    /** Returns true if result code is SUCCESS
    */
    public boolean succeeded()
    {
		// Codes other than 0 and -99 are neither: for example, code 5 makes both succeeded() and
		// failed() return false.
		return (mResultCode == SUCCESS);
    }
    /** Returns true if result code is FAILED
	*/
    public boolean failed()
    {
		return (mResultCode == FAILED);
    }
    /** Returns Titile of result
    */
    public String getTitle()
    {
    	return mTitle;
    }
    /** Returns Message of result
    */
    public String getMessage()
    {
    	return mMessage;
    }

	/** Static method to return result.
	* @param resultCode: failed = -99  success = 0.
	*SUCCESS =0; FAILED = -99.
	* @param sTitle: title of result, can be ""
	* @param sMessage: message to show, can be blank.
	*/
	public static HYAResult getResult( int resultCode, String sTitle, String sMessage)
	{

		return new HYAResult(resultCode,sTitle,sMessage);
	}
	/** Static method to return result.
	*  @param resultCode: failed = -99  success = 0
	*SUCCESS =0; FAILED = -99.
	 */
	public static HYAResult getResult( int resultCode)
	{
		// Title and message are both null here, not "".
		return new HYAResult(resultCode, null,null);
	}
	/** Static method to return result.
	* @param resultCode: failed = -99  success = 0.
	*SUCCESS =0; FAILED = -99.
	* @param sMessage: message to show, can be blank.	*/
	public static HYAResult getResult( int resultCode, String sMessage)
	{
		return new HYAResult(resultCode, null,sMessage);
	}

}
