/*
 * Serves as the tree's root, holding the product catalog and building one container node per
 * connection when loadChildren is called. It allows children only while a product is set and shows
 * the product's qualified name, with a fixed text as fallback. When the product lists no
 * connections, it adds the connection found under a localized default project name.
 */
package com.brinera.analyzer.gui.interop;

import com.brinera.analyzer.interop.data.IConnection;
import com.brinera.analyzer.interop.data.IProductCatalog;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;

import java.util.Iterator;
import java.util.List;

public class ProductNode
   extends InteropNode
{
   // resource catalog
   private ResourceCatalog res;

   // product
   protected IProductCatalog mProduct = null;

   final protected String strDefaultProjectName;

   {
      res = ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerStringsBundle);
      // Set in the initializer so the final field has a value under both constructors.
      strDefaultProjectName = res.getString("DefaultAnalyzerProjectName");
   }

   public ProductNode()
   {
      super();
   }

   public ProductNode(IProductCatalog product,NodeFilter filter)
   {
      super(null,filter);
      setProduct(product);
   }

   public boolean getAllowsChildren()
   {
      if (getProduct() == null)
         return false;
      return true;
   }

   public void setProduct (IProductCatalog product)
   {
      mProduct = product;
   }

   public IProductCatalog getProduct()
   {
      return mProduct;
   }

   public String getDisplayName()
   {
      // Any failure while reading the name, a null product included, leaves this fallback in
      // place.
      String name = "Example Product";       // default name if the product name can't be read
      try
      {
         name = getProduct().getQualifiedName();
      }
      catch (Throwable th)
      {
      }
      return name;
   }

   public void loadChildren()
   {
      if (getProduct() != null)
      {
         try
         {
            List connections = getProduct().listEntries();      // get connections list

            if (connections != null && !connections.isEmpty())
            {
               for (Iterator it = connections.iterator(); it.hasNext(); )
               {
                  IConnection connection = (IConnection)it.next();
                  // The entry named Common.Shared is skipped, and the loaded flag is set only when
                  // a child is added. A list holding only that entry therefore leaves the node
                  // unloaded and returns without adding the default project.
                  if ( connection.getName().compareTo("Common.Shared") != 0) {
                   InteropContainerNode cnode = new InteropContainerNode(this, connection);
                   add(cnode);
                   setChildrenLoaded(true);
                  }
               }
               return;
            }

            // no connections: fall back to the default project

            IConnection connection = getProduct().findConnection(strDefaultProjectName);
            // The connection found for the default name is added without a null check; any failure
            // is printed to the error stream.
            InteropContainerNode cnode = new InteropContainerNode(this, connection);
            // Marking the node loaded keeps the expansion listener from loading it again.
            add(cnode);
            setChildrenLoaded(true);
         }
         catch(Throwable th)
         {
            th.printStackTrace();
         }
      }

   }
}   // End of ProductNode
