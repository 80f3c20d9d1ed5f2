package com.brinera.analyzer.utils.general;

import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * This class serializes and de-serializes objects to and from strings of hex values.
 * 
 */
public abstract class HYAUtilObjectSerializer extends HYAXMLBase {
    
	/**
	 * The standard constructor for this class.
	 * 
	 * 
	 * @param pModule The module name passed to the base class.
	 */
    public HYAUtilObjectSerializer(String pModule) {
        super(pModule);
    }

    /**
     * This method serializes the passed in object to a byte array.  The byte array is then
     * converted to a string of hex representations of each byte in the array.
     * 
     * @param pObjectToSerialize The object to serialize into a stirng.
     * 
     * @return The string of hext values representing the serialized byte array for the object.
     * 
     * @exception HYAException Thrown when there is a problem during serialization.
     */
    public String serializeObject(Object pObjectToSerialize) throws HYAException {
        
        try {
            ByteArrayOutputStream writBAOS = new ByteArrayOutputStream();
            ObjectOutputStream writOOS = new ObjectOutputStream(writBAOS);
            writOOS.writeObject(pObjectToSerialize);
            writOOS.flush();
            writOOS.close();
            
            byte[] bObjectBytes = writBAOS.toByteArray();
            
            // loop through the byte array and convert the bytes to a lexical string that can be
            // converted back to a byte array
            int iMaxCount = bObjectBytes.length;
            
            StringBuffer sObjectBuf = new StringBuffer();
            for(int i = 0;i < iMaxCount ;i++) {
                String sLexicalByte = binToHex(bObjectBytes[i]);
                
                sObjectBuf.append(sLexicalByte);
            }
            
            return(sObjectBuf.toString());
        } catch (Exception p_exc) {
            System.out.println("SERIALIZER: EXCEPTION DURING OBJECT SERIALIZATION, MESSAGE -> " + p_exc.getMessage());
            throw (new HYAException(100, 1, false, 10030, new Object [] {p_exc.getMessage()}));
        }
    }
    
    /**
     * This method is used to take a string of hex representations of bytes that define an object
     * and de-serialize then back into that object.
     * 
     * @param pSerialString The string of hext values representing the serialized byte array for the object.
     * 
     * @return The de-serialized object as defined by the bytes in the string.
     * 
     * @exception HYAException Thrown when there is a problem during de-serialization.
     */
    public Object deserializeObject(String pSerialString) throws HYAException {
        try {
            if(pSerialString == null) {
                return(null);
            }
            
            byte[] byBytes=new byte[pSerialString.length() / 2];
            
            for(int j=0;j < (pSerialString.length() / 2);j++) {
                byBytes[j] = hexToBin(pSerialString.substring(j * 2, (j * 2) + 2));
            }
            
            ByteArrayInputStream oBBIS=new ByteArrayInputStream(byBytes);
            ObjectInputStream readOIS=new ObjectInputStream(oBBIS);
            Object oReturn=readOIS.readObject();
            readOIS.close();
            return(oReturn);
        } catch (Exception p_exc) {
            System.out.println("SERIALIZER: EXCEPTION DURING OBJECT DE-SERIALIZATION, MESSAGE -> " + p_exc.getMessage());
            throw (new HYAException(100, 1, false, 10030, new Object [] {p_exc.getMessage()}));
        }
    }
    
    /**
     * This method takes a byte value and uses an logical shift to convert it into
     * a hex representation of its value.
     * 
     * @param pValue The value to represent in hex.
     * 
     * @return The string representation of the hext value
     */
    public String binToHex(byte pValue){
        String sHexValues="0123456789ABCDEF";
        StringBuffer buf = new StringBuffer();
        
        for(int i=0;i<2;i++) {
            int iIndex = (pValue & (0x0f << (i * 4))) >>> (i * 4);
            
            buf.append(sHexValues.charAt(iIndex));
        }
        
        return(buf.reverse().toString());
    }
    
    /** 
     * This method takes is used to take a hex representation of a byte and convert it back
     * into a byte.
     * 
     * @param pHexEquiv The hex representation of a byte to convert.
     * 
     * @return The byte represented by the hex.
     */
    public byte hexToBin(String pHexEquiv){
        int iBinVal = 0;
        
        for(int i=0;i<2;i++) {
            if(pHexEquiv.charAt(i)=='0') {
                iBinVal *= 0x10;
                iBinVal += 0x0;
            } else if(pHexEquiv.charAt(i)=='1') {
                iBinVal *= 0x10;
                iBinVal += 0x1;
            } else if(pHexEquiv.charAt(i)=='2') {
                iBinVal *= 0x10;
                iBinVal += 0x2;
            } else if(pHexEquiv.charAt(i)=='3') {
                iBinVal *= 0x10;
                iBinVal += 0x3;
            } else if(pHexEquiv.charAt(i)=='4') {
                iBinVal *= 0x10;
                iBinVal += 0x4;
            } else if(pHexEquiv.charAt(i)=='5') {
                iBinVal *= 0x10;
                iBinVal += 0x5;
            } else if(pHexEquiv.charAt(i)=='6') {
                iBinVal *= 0x10;
                iBinVal += 0x6;
            } else if(pHexEquiv.charAt(i)=='7') {
                iBinVal *= 0x10;
                iBinVal += 0x7;
            } else if(pHexEquiv.charAt(i)=='8') {
                iBinVal *= 0x10;
                iBinVal += 0x8;
            } else if(pHexEquiv.charAt(i)=='9') {
                iBinVal *= 0x10;
                iBinVal += 0x9;
            } else if(pHexEquiv.charAt(i)=='A') {
                iBinVal *= 0x10;
                iBinVal += 0xA;
            } else if(pHexEquiv.charAt(i)=='B') {
                iBinVal *= 0x10;
                iBinVal += 0xB;
            } else if(pHexEquiv.charAt(i)=='C') {
                iBinVal *= 0x10;
                iBinVal += 0xC;
            } else if(pHexEquiv.charAt(i)=='D') {
                iBinVal *= 0x10;
                iBinVal += 0xD;
            } else if(pHexEquiv.charAt(i)=='E') {
                iBinVal *= 0x10;
                iBinVal += 0xE;
            } else if(pHexEquiv.charAt(i)=='F') {
                iBinVal *= 0x10;
                iBinVal += 0xF;
            }
        }
        
        return((byte)iBinVal);
    }
}
