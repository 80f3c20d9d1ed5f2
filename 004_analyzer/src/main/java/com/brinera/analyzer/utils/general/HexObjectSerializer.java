/*
 * Turns an object into a string of uppercase hex digit pairs and back, using Java object
 * serialization for the bytes. serialize and deserialize call toHex and fromHex once per byte, so
 * the string is twice as long as the serialized form. Both wrap any failure in an HYAException
 * that carries the exception message.
 */
package com.brinera.analyzer.utils.general;

import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class HexObjectSerializer extends HYAXMLBase
{
	public HexObjectSerializer(String rootNode)
	{
		super(rootNode);
	}
	
	public String serialize(Object o) throws HYAException
	{
		try {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(o);
		oos.flush();
		oos.close();
		byte []array = baos.toByteArray();
		int len = array.length;
		StringBuffer sBuffer = new StringBuffer();
		for(int i=0;i < len;i++)
			sBuffer.append(toHex(array[i]));
		return sBuffer.toString();
		}
		catch(Exception e) {
			System.out.println("SERIALIZER: EXCEPTION DURING OBJECT SERIALIZATION, MESSAGE -> " + e.getMessage());
			Object[] params = {e.getMessage()};
			throw new HYAException(100,
					1,
					false,
					10030,
					params);
		}
	}

	public Object deserialize(String hexBytes) throws HYAException
	{
		try {
		if(hexBytes==null)
			return null;
		
		// The length is halved with integer division, so an odd trailing character is ignored.
		byte []array = new byte[hexBytes.length()/2];
		int len = hexBytes.length()/2;
		for(int i=0;i < len;i++)
		{
			String hex = hexBytes.substring(i*2,i*2+2);
			array[i] = fromHex(hex);
		}

		ByteArrayInputStream bais = new ByteArrayInputStream(array);
		ObjectInputStream ois = new ObjectInputStream(bais);
		Object o = ois.readObject();
		ois.close();
		return o;
	    }
		catch(Exception e) {
			System.out.println("SERIALIZER: EXCEPTION DURING OBJECT DE-SERIALIZATION, MESSAGE -> " + e.getMessage());
			Object[] params = {e.getMessage()};
			throw new HYAException(100,
					1,
					false,
					10030,
					params);
		}
	}
	
	public String toHex(byte b)
	{
		String nibbles = "0123456789ABCDEF";
		StringBuffer hex = new StringBuffer();
		for(int i=0;i < 2;i++)
			hex.append(nibbles.charAt((b & 0xf<<i*4)>>>(i*4)));

		return hex.reverse().toString();
	}
	
	public byte fromHex(String hex)
	{
		int n = 0;
		
		// Each recognized digit shifts n left by one hex place; characters other than 0-9 and
		// uppercase A-F are skipped without shifting, so "a5" gives 5.
		for(int i=0;i < 2;i++)
		{
			if(hex.charAt(i)=='0')
			{
				n*=16;
				n+=0;
			}	
			else if(hex.charAt(i)=='1')
			{
				n*=16;
				n+=1;
			}	
			else if(hex.charAt(i)=='2')
			{
				n*=16;
				n+=2;
			}	
			else if(hex.charAt(i)=='3')
			{
				n*=16;
				n+=3;
			}	
			else if(hex.charAt(i)=='4')
			{
				n*=16;
				n+=4;
			}	
			else if(hex.charAt(i)=='5')
			{
				n*=16;
				n+=5;
			}	
			else if(hex.charAt(i)=='6')
			{
				n*=16;
				n+=6;
			}	
			else if(hex.charAt(i)=='7')
			{
				n*=16;
				n+=7;
			}	
			else if(hex.charAt(i)=='8')
			{
				n*=16;
				n+=8;
			}	
			else if(hex.charAt(i)=='9')
			{
				n*=16;
				n+=9;
			}	
			else if(hex.charAt(i)=='A')
			{
				n*=16;
				n+=10;
			}	
			else if(hex.charAt(i)=='B')
			{
				n*=16;
				n+=11;
			}	
			else if(hex.charAt(i)=='C')
			{
				n*=16;
				n+=12;
			}	
			else if(hex.charAt(i)=='D')
			{
				n*=16;
				n+=13;
			}	
			else if(hex.charAt(i)=='E')
			{
				n*=16;
				n+=14;
			}	
			else if(hex.charAt(i)=='F')
			{
				n*=16;
				n+=15;
			}	
		}
		
		// The cast wraps values above 127, so "FF" gives 255 and returns -1, the same byte that
		// toHex started from.
		return (byte)n;

	}

}
