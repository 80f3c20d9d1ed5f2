package com.brinera.analyzer.usersession_base.client.util;

import com.brinera.analyzer.gui.util.HYASecurity;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

public class FileUtil
{
   /**
    * Returns the whole file decoded with the platform default charset, or null when any step
    * but the final close throws; the exception is only passed to the debug output.
    */
   public static String xmlFromFile( File xmlFile )
   {
      String xmlString = null;
      DataInputStream dis = null;

      try
      {

         //Access the local file system
         HYASecurity.enable().invoke( null, HYASecurity.get( "UniversalFileAccess" ) );

         dis = new DataInputStream( new FileInputStream( xmlFile ) );

         byte[] xmlBytes = new byte[ (int)xmlFile.length()];
         dis.readFully( xmlBytes );

         xmlString = new String( xmlBytes );
                                
      } 
      catch ( Exception e )
      {
         HYAUtil.logException(e);
      }
      finally
      {
         if ( dis != null )
         {
            try
            {
               dis.close();
            }
            catch ( Exception e )
            {
               HYAUtil.logException(e);
            }
         }
      }

      return xmlString;

   }
}
