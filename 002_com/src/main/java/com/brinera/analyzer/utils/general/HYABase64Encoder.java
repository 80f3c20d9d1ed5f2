package com.brinera.analyzer.utils.general;

/**
 * General Base64 Encoding
 */
public class HYABase64Encoder
{
	// Encode Table
	static final String ENC_TABLE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    //Padding character
    static final char PAD_CHAR = '=';	    

	/*-------------------------------------------------------------------------
		Private Constructor

		Description:   Prevent an instance of this class being constructed.

		Parameters:

		Scope:         Private

	--------------------------------------------------------------------------*/
	private HYABase64Encoder() {
	}	
	
    /*-------------------------------------------------------------------------
        HYABase64Encoder.encode()

            Description: Encode the input data in Base64 encoding

            Parameters:  byte[] pInput  Input Data

            Returns:   String encoded in Base64 form
            Scope:     Public
			Static

    --------------------------------------------------------------------------*/	
	public static final String encode (byte[] pInput) {
		
			// Null input?
		if (pInput == null) {
			// A null input gives null, not an empty string. An empty array gives "".
			return(null);
		}
		
			// Output buffer
		char[] data = new char [((pInput.length + 2) / 3) * 4];

        	// Local working variables.
        int iInput = 0;
        // The output length is each started 3-byte group times 4 chars. For example, 4 bytes give
        // ((4+2)/3)*4 = 8 chars, padding included.
        int iOutput = 0;

        	// We proceed 3 bytes at a time
        while (iInput < pInput.length - 2) {
			// Get the 3 incoming bytes (for bit shifting)
			int byte0 = pInput[iInput++];
			// Bytes are signed, so the values may be negative. The masks below remove the
			// sign-extended bits.
			int byte1 = pInput[iInput++];
			int byte2 = pInput[iInput++];

			// Shift bits into the 4 output characters
			data[iOutput++] = ENC_TABLE.charAt((byte0 >>> 2) & 0x3F);
			// Low 2 bits of byte0 and high 4 bits of byte1. For byte1, ">>>" on a negative int
			// still needs the 0xF mask.
			data[iOutput++] = ENC_TABLE.charAt(((byte0 << 4) & 0x30) | ((byte1 >>> 4) & 0xF));
			// The ">>" sign extension on byte2 is harmless because only the low 2 bits are kept.
			data[iOutput++] = ENC_TABLE.charAt(((byte1 << 2) & 0x3C) | ((byte2 >> 6) & 0x03));
			data[iOutput++] = ENC_TABLE.charAt(byte2 & 0x3F);
		}

        // Processing remaining bytes
		if (iInput < pInput.length) {
			// Get the first byte
			int byte0 = pInput[iInput];

			// Shift bits into the first output character
			data[iOutput++] = ENC_TABLE.charAt((byte0 >>> 2) & 0x3F);
			// 2 leftover bytes produce 3 chars and one '='. 1 leftover byte produces 2 chars and
			// "==".
			if (iInput < pInput.length - 1) {
				int byte1 = pInput[iInput + 1];

				// Shift the bits and add padding
				data[iOutput++] = ENC_TABLE.charAt(((byte0 << 4) & 0x30) | ((byte1 >>> 4) & 0xF));
				// The low 2 bits of byte1 become zero filler bits in this last data char.
				data[iOutput++] = ENC_TABLE.charAt(((byte1 << 2) & 0x3C));
			} else {
				// 1 extra byte, shift the bits, and add 2 byte padding
				data[iOutput++] = ENC_TABLE.charAt(((byte0 << 4) & 0x30));
				// This is the first '=' of the two used for a single leftover byte.
				data[iOutput++] = PAD_CHAR;
			}
			// Both tail cases end with a '=', which fills the 4-char group.
			data[iOutput++] = PAD_CHAR;
		}

			// Return the data
		return (new String (data));
	}

    /*-------------------------------------------------------------------------
        HYABase64Encoder.decode()

            Description: Decode the input data in Base64 encoding

            Parameters:  String pInput  Input Data in Base64

            Returns:   byte[] Decoded Output
            Scope:     Public
			Static

    --------------------------------------------------------------------------*/	
	public static final byte[] decode (String pInput) {
	
			// Null input?
		if (pInput == null) {
			// A null input gives null; an empty string gives an empty array.
			return(null);
		}
		
			// Output buffer
		byte[] data = new byte [(pInput.length() / 4) * 3];

			// Local working variables.
        int iInput = 0;
        // The buffer assumes full 4-char groups. For example, 8 chars give 6 bytes, and chars
        // beyond the last multiple of 4 are ignored.
        int iOutput = 0;
		
			// We proceed 4 characters at a time
        while (iInput < pInput.length() - 3) {
			// Get the 4 input characters
			int char2, char3, char4;
			// Each char is looked up by its position in ENC_TABLE. A char not in the table gives
			// -1.
			int char1 = ENC_TABLE.indexOf (pInput.charAt (iInput++));
			char2 = ENC_TABLE.indexOf (pInput.charAt (iInput++));
			char3 = ENC_TABLE.indexOf (pInput.charAt (iInput++));
			char4 = ENC_TABLE.indexOf (pInput.charAt (iInput++));

			// Shift bits into the 3 output bytes
			data[iOutput++] = (byte) ((char1 << 2) | ((char2 >>> 4) & 0x3));
			// The (byte) cast keeps only the low 8 bits, which drops the bits shifted above them.
			data[iOutput++] = (byte) ((char2 << 4) | ((char3 >>> 2) & 0xF));
			data[iOutput++] = (byte) ((char3 << 6) | char4);
		}

			// How many padding bytes?
		int padBytes = 0;
		// Padding is counted from the last complete group. For example, 8 chars ending "==" give 6
		// bytes, trimmed to 4.
		if ((iInput > 0) && (pInput.charAt (iInput - 1) == PAD_CHAR)) {
			padBytes = ((pInput.charAt (iInput - 2) == PAD_CHAR) ? 2 : 1);
		}

			// Remove padding bytes
		if ((padBytes > 0) && (data.length >= padBytes)) {
			byte[] temp = new byte [data.length - padBytes];
			System.arraycopy (data, 0, temp, 0, temp.length);
			data = temp;
		}

			// Return the data
		return (data);
	}
}
