/*
 * Leaf node wrapping one catalog data object, reached through getContent. It takes its parent's
 * filter, and it names itself from the report name when the object is an IReport.
 */
package com.brinera.analyzer.gui.interop;

import com.brinera.analyzer.interop.data.IDataObject;
import com.brinera.analyzer.interop.data.IReport;

public class ContentNode
   extends InteropNode
{
   protected String mName = null;
   protected String mDescription = null;
   protected String mURL = null;

   protected IDataObject mContent = null;

   // named constructor
   public ContentNode(InteropNode parentNode,IDataObject content)
   {
      // super
      super(parentNode,parentNode.mFilter);
      mContent = content;
   }

   public boolean getAllowsChildren()
   {
      // Always a leaf: the model asks allowsChildren, so no expand handle appears.
      return false;
   }

   //get item
   public IDataObject getContent()
   {
      return mContent;
   }

   public String toString()
   {
      return getContent().toString();
   }

   public String getDisplayName()
   {
      if(getContent() instanceof IReport)
         return ((IReport)getContent()).getRptName();
      return ("UnImplemented Type Name");
   }

   public void loadChildren()
   {
      // Adds nothing and leaves the loaded flag false.
      setChildrenLoaded(false);
   }
}   // End of ContentNode
