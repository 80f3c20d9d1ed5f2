package com.brinera.analyzer.htmlclient;

/**
 * Miscellaneous Utilties for HTML Client
 */

public class HTMLUtilities
{
    
	/**
	 * Convert X/Java point size to HTML font size value (eg, <FONT SIZE=n> ...)
	 * @return int HTML font size value
	 * @param fontSize X/Java point size
	 */

    public static int getHTMLFontSize(int fontSize)
    {
    	if(fontSize <= 11)
    	{
    		return(1);
    	}
    	else if(fontSize <= 12)
    	{
    		return(2);
    	}
    	else if(fontSize <= 14)
    	{
    		return(3);
    	}
    	else if(fontSize <= 16)
    	{
    		return(4);
    	}
    	else if(fontSize <= 20)
    	{
    		return(5);
    	}
        else if(fontSize <= 26)
        {
            return(6);
        }
    	else
    	{
    		return(7);
    	}
    }

	/**
	 * Convert integer value to HTML hex color specification
	 * @return String HTML color specification without #
	 * @param color Integer color value
	 */

	public static String getHTMLColor(int color)
	{
	    String res = "" ;
		String aByte;
		
		aByte = Integer.toHexString((color>>16)&0xFF);
		res+= aByte.length() < 2 ? "0" + aByte : aByte;
		aByte = Integer.toHexString((color>>8)&0xFF);
		res+= aByte.length() < 2 ? "0" + aByte : aByte;
		aByte = Integer.toHexString(color&0xFF);
		res+= aByte.length() < 2 ? "0" + aByte : aByte;

		return res;
	}


    /**
     * Helper method to reduce code clutter of code to handle NULL or
     * NumberFormatExceptions for Integer conversions
     *
     * eg, intVal("10", 0) returns 10
     *     intVal(null, 0) returns 0
     *     intVal("testValue", 0) returns 0
     *     intVal("testValue", -2) returns -2
     *
     * @param value String to parse as an Integer value
     * @param defValue Default value if null or invalid string
     * @return int parsed value or default value
     */
     public static int intVal(String value, int defValue)
     {
	 int res = defValue ;

	 if (value != null)
	 {
		 try
		 {
			 res =(Integer.parseInt(value));
		 }
		 catch (Exception e)
		 {
		 	// keep the default value
		 }
	 }

     return res;
     }

}
