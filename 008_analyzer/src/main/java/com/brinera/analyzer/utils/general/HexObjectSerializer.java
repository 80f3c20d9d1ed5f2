package com.brinera.analyzer.utils.general;

import com.brinera.analyzer.utils.exception.HyperionException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The Class HexObjectSerializer, a base class that serializes objects
 * into hex strings and back.
 */
public abstract class HexObjectSerializer extends HYAXMLBase {

    /**
     * Instantiates a new hex object serializer.
     *
     * @param someTagName the tag name passed to the XML base
     */
    public HexObjectSerializer (String someTagName) {
        super(someTagName);
    }

    /**
     * Serializes a serializable object into a hex string.
     *
     * @param theObject An object to serialize
     *
     * @return String containing the serialized object as hex digits
     *
     * @throws HyperionException If serialization fails.
     */
    public String serialize(Object theObject) throws HyperionException {

        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            
            oos.writeObject(theObject);
            oos.flush();
            oos.close();
            
            byte[] byteArray = baos.toByteArray();
            int byteArrayLength = byteArray.length;
    
            StringBuffer hexBuf = new StringBuffer();
    
            for (int loop = 0; loop < byteArrayLength; loop++) {
    
                byte oneByte = byteArray[loop];
                hexBuf.append(toHex(oneByte));
    
            }

            return hexBuf.toString();

        }
        catch (Exception error) {
            
            System.out.println("SERIALIZER: EXCEPTION DURING OBJECT SERIALIZATION, MESSAGE -> " + error.getMessage());
            Object[] objArray = { error.getMessage() };
            
            throw new HyperionException(100,
                                        1,
                                        false,
                                        10030, objArray);

        }

    } // public String serialize (Object theObject)

    /**
     * De-Serializes an object from a hex string and returns a hydrated Object.
     *
     * @param someHexBuffer A string containing the serialized
     *                      object as hex digits
     *
     * @return the object, or null if the buffer is null
     *
     * @exception HyperionException If deserialization fails.
     */
    public Object deserialize(String someHexBuffer) throws HyperionException{
        try {
            if (someHexBuffer == null) {
                return null;
            }
    
            byte[] byteArray = new byte[someHexBuffer.length() / 2];
    
            for (int loop = 0; loop < someHexBuffer.length() / 2; loop++) {
                byteArray[loop] = fromHex(someHexBuffer.substring(loop * 2, (loop * 2) + 2));
            }
    
            ByteArrayInputStream baos = new ByteArrayInputStream(byteArray);
            ObjectInputStream oos = new ObjectInputStream(baos);
    
            Object tmpObj = oos.readObject();
    
            oos.close();

            return tmpObj;
       
        }
        catch (Exception error) {
            
            System.out.println("SERIALIZER: EXCEPTION DURING OBJECT DE-SERIALIZATION, MESSAGE -> " + error.getMessage());
            Object[] objArray = { error.getMessage() };
            
            throw new HyperionException(100,
                                        1,
                                        false,
                                        10030, objArray);

        }
    } // public Object deserialize(String someHexBuffer) 

    /* Helper function converting 1 byte to Hex code */
    public String toHex(byte someByteValue) {

        String digits = "0123456789ABCDEF";
        StringBuffer hex = new StringBuffer();

        final int LENGTH_OF_BYTE   = 2; // a byte is two hex digits.
        final int BITS_IN_NIBBLE   = 4;

        for (int loop = 0; loop < LENGTH_OF_BYTE; loop++) {

            // mask and shift the bits
            int digit = (someByteValue & (0x0F << (loop * BITS_IN_NIBBLE))) >>> (loop * BITS_IN_NIBBLE);
            hex.append(digits.charAt(digit));
        }

        return hex.reverse().toString();

    } // public String toHex(byte someByteValue)

    /* Helper function converting 1 byte from Hex code */
    public byte fromHex(String someHexNumber) {

        byte myByte = 0;
        final int LENGTH_OF_BYTE   = 2; // a byte is two hex digits.

        for (int loop = 0; loop < LENGTH_OF_BYTE; loop++) {

            if ( someHexNumber.charAt(loop) == '0' ) {
                myByte *= 16;
                myByte = (byte)(myByte + 0x00);
            } else if ( someHexNumber.charAt(loop) == '1' ) {
                myByte *= 16;
                myByte = (byte)(myByte + 0x01);
            } else if ( someHexNumber.charAt(loop) == '2' ) {
                myByte *= 16;
                myByte = (byte)(myByte + 0x02);
            } else if ( someHexNumber.charAt(loop) == '3' ) {
                myByte *= 16;
                myByte = (byte)(myByte + 0x03);
            } else if ( someHexNumber.charAt(loop) == '4' ) {
                myByte *= 16;
                myByte = (byte)(myByte + 0x04);
            } else if ( someHexNumber.charAt(loop) == '5' ) {
                myByte *= 16;
                myByte = (byte)(myByte + 0x05);
            } else if ( someHexNumber.charAt(loop) == '6' ) {
                myByte *= 16;
                myByte = (byte)(myByte + 0x06);
            } else if ( someHexNumber.charAt(loop) == '7' ) {
                myByte *= 16;
                myByte = (byte)(myByte + 0x07);
            } else if ( someHexNumber.charAt(loop) == '8' ) {
                myByte *= 16;
                myByte = (byte)(myByte + 0x08);
            } else if ( someHexNumber.charAt(loop) == '9' ) {
                myByte *= 16;
                myByte = (byte)(myByte + 0x09);
            } else if ( someHexNumber.charAt(loop) == 'A' ) {
               myByte *= 16;
                myByte = (byte)(myByte + 0x0A);
            } else if ( someHexNumber.charAt(loop) == 'B' ) {
                myByte *= 16;
                myByte = (byte)(myByte + 0x0B);
            } else if ( someHexNumber.charAt(loop) == 'C' ) {
                myByte *= 16;
                myByte = (byte)(myByte + 0x0C);
            } else if ( someHexNumber.charAt(loop) == 'D' ) {
                myByte *= 16;
                myByte = (byte)(myByte + 0x0D);
            } else if ( someHexNumber.charAt(loop) == 'E' ) {
                myByte *= 16;
                myByte = (byte)(myByte + 0x0E);
            } else if ( someHexNumber.charAt(loop) == 'F' ) {
                myByte *= 16;
                myByte = (byte)(myByte + 0x0F);
            }

        }

        return myByte;

    } // public byte fromHex(String someHexNumber)

}
