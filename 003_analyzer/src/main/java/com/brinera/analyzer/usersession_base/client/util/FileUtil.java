package com.brinera.analyzer.usersession_base.client.util;

import com.brinera.analyzer.gui.util.HYASecurity;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;

/**
 *  FileUtil - Utility class for file-related functionality.
 *
 */
public class FileUtil
{
    /**
    * Reads an XML file from disk.
    * @param inputFile - the XML file to read in.
    * @returns String - the file as a String.
    */
    public static String xmlFromFile(File inputFile)
    {
        String xml= null;
        DataInputStream fIn= null;

        try
        {
            //Test the capability.
            //This will throw security exception if not granted.
            //Testing here because do not want a security exception to be
            //thrown in the gui ensurring the gui will look/be consistent
            //throughout a users application.
            Method enablePrivilege= HYASecurity.enable();
            enablePrivilege.invoke(null, new Object[] {HYASecurity.get("UniversalFileAccess") });
            fIn= new DataInputStream(new FileInputStream(inputFile));

            //read the entire file into a byte array
            int len=(int) inputFile.length();
            // The buffer is sized from the file length, so an empty file gives a zero-length
            // buffer and an empty string rather than null.
            byte[] buff= new byte[len];
            fIn.readFully(buff);

            //turn the byte buffer into a string
            xml= new String(buff);
        } catch (Exception e)
        {
            // Any failure, such as a denied capability or an unreadable file, is only logged, so
            // callers must treat a null return as the error signal.
            HYAUtil.logException(e);
        }
        finally
        {
            if (fIn != null)
            {
                try
                {
                    fIn.close();
                }
                catch (Exception e)
                {
                    HYAUtil.logException(e);
                }
            }
        }
        return xml;
    }
}
