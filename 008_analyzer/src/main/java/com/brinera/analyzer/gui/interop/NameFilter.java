package com.brinera.analyzer.gui.interop;

import java.util.Arrays;

/**
 *  A convenience implementation of NodeFilter.
 */

public class NameFilter
   implements NodeFilter
{

   /**
    * Array of names to show
    */
   protected String[] names = null;
    /**
    * Constructor
    */
    public NameFilter()
    {}

    /**
     *  Constructor with name
     *
     *@param  name                         name to show
     */
    public NameFilter(String name)
    {
       // A null name is stored as a one-element array holding null.
       names = new String[] {name};
    }

    /**
     * equality check
     *@param   o  object to compare
     *@return  true if o is a NameFilter with the same names
     *
     */
    public boolean equals(Object o)
   {
      // bReturn is true only for a NameFilter holding the same names.
      boolean bReturn = false;
      if (o instanceof NameFilter)
      {
         NameFilter filter = (NameFilter)o;
         bReturn = Arrays.equals(names, filter.names);
      }
      return bReturn;
   }

   /**
    * hash code consistent with equals
    *@return  hash of the names
    */
   public int hashCode()
   {
      return Arrays.hashCode(names);
   }

}
