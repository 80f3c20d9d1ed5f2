/*
 * Holds a sort order, name and description, set together by the three-argument constructor and
 * read back through getters, with no setters.
 */
package com.brinera.analyzer.usersession_base.client;

public class DescribedItem
 {
     protected int sortOrder;
     protected String name,
                      description;

     /**
      * Leaves sortOrder at 0 and both strings null.
      */
     public DescribedItem() {}

     public DescribedItem(int order, String name, String descript)
     {
         sortOrder = order;
         this.name = name;
         description = descript;
     }

     public int getSortOrder()
     {
         return sortOrder;
     }

     public String getName()
     {
         return name;
     }

     public String getDescription()
     {
         return description;
     }
 }
