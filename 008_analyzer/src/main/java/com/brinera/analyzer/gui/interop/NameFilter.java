package com.brinera.analyzer.gui.interop;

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
     *@return  always false
     *
     */
    public boolean equals(Object o)
   {
      // bReturn never changes, so no NameFilter compares equal, not even to itself.
      boolean bReturn = false;
      if (o instanceof NameFilter)
      {
         NameFilter filter = (NameFilter)o;
      }
      return bReturn;
   }

}
