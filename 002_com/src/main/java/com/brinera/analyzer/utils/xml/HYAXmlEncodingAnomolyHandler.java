/*
 * Detects and rewrites an XML-style encoding attribute near the start of a byte stream without
 * consuming the stream. setInputStream must come first: it wraps the source in a
 * PushbackInputStream, and the check and correction methods use that wrapper. Each check or
 * correction reads up to the compare size of leading bytes as one-byte-per-char text. It matches
 * them against a case-independent pattern for encoding="<anomaly>" and unreads the bytes, either
 * unchanged or with the first match replaced. After a correction, the handler gives up the stream,
 * so setInputStream is needed again.
 */
package com.brinera.analyzer.utils.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.io.UnsupportedEncodingException;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

public class HYAXmlEncodingAnomolyHandler {
	
	private final static int DEFAULT_PUSHBACK_SIZE = 128;
	private final static int DEFAULT_CHARACTER_MARGIN = 16;
	private final static String DEFAULT_ENCODING_ANOMOLY = "UTF8";
	private final static String DEFAULT_ENCODING_CORRECTION = "UTF-8";

	private String csEncodingAnomoly = null;
	private String csEncodingCorrection = null;
	
	private PushbackInputStream cStream = null;
	private String csOriginal = null;
	private int ciNumberOfBytesToCompare = 0;
	
	public HYAXmlEncodingAnomolyHandler(){
		this(DEFAULT_ENCODING_ANOMOLY, DEFAULT_ENCODING_CORRECTION);
	}

	public HYAXmlEncodingAnomolyHandler(String encodingAnomoly){
		this(encodingAnomoly, DEFAULT_ENCODING_CORRECTION);
	}

	public HYAXmlEncodingAnomolyHandler(String encodingAnomoly, String encodingCorrection){
		csEncodingCorrection = encodingCorrection;
		csEncodingAnomoly = encodingAnomoly;
	}

	public void setInputStream(InputStream stream, int numberOfBytesToCompare){
		if(cStream != null) clear();
		// Capacity is the compare size plus a margin, so a correction may make the text up to 16
		// bytes longer than what was read. For example, encoding="UTF8" becomes encoding="UTF-8",
		// which is one byte more.
		cStream = new PushbackInputStream(stream, numberOfBytesToCompare+DEFAULT_CHARACTER_MARGIN);
		ciNumberOfBytesToCompare = numberOfBytesToCompare;
	}
	
	public void setInputStream(InputStream stream){
		setInputStream(stream, DEFAULT_PUSHBACK_SIZE);
	}

	public InputStream getInputStream(){
		return cStream;
	}
	
	public void clear(){
		if(cStream != null){
			// A close failure is only printed, and the fields are still reset below.
			try{ cStream.close(); } catch(IOException e){ e.printStackTrace(); }
		}
		cStream = null;
		csOriginal = null;
	}
	
	public boolean hasAnomoly() throws IOException {
		return hasAnomoly(csEncodingAnomoly);
	}
	
	public boolean hasAnomoly(String encodingAnomoly) throws IOException{
		RE e = null;
		
		try{ e = buildExpression(encodingAnomoly); } 
		catch(RESyntaxException s){ 
			s.printStackTrace(); 
			throw new IllegalArgumentException("Could not build expression from Encoding: "+encodingAnomoly);
		}
	
		// The stream is read here and restored by pushback below, so a check leaves the bytes for
		// a later correctAnomoly or reader.
		generatePushback();

		boolean isMatch = e.match(csOriginal);
		
		pushback(csOriginal);
		
		return isMatch;
	}
	
	
	public InputStream correctAnomoly() throws IOException {
		return correctAnomoly(csEncodingAnomoly, csEncodingCorrection);
	}

	public InputStream correctAnomoly(String encodingCorrection) throws IOException {
		return correctAnomoly(csEncodingAnomoly, encodingCorrection);
	}
	
	public InputStream correctAnomoly(String encodingAnomoly, String encodingCorrection) throws IOException {
		String correction = "encoding=\""+encodingCorrection+"\"";
		
		RE e = null;
		
		try{ e = buildExpression(encodingAnomoly); } 
		catch(RESyntaxException s){ 
			s.printStackTrace(); 
			throw new IllegalArgumentException("Could not build expression from Encoding: "+encodingAnomoly);
		}

		generatePushback();
		
		System.out.println("Substituting ("+correction+") for (encoding=\""+
								encodingAnomoly+"\") in ("+csOriginal+").");
		
		// Flag 1 replaces only the first match; the whole match, including any spaces inside the
		// quotes, becomes the correction text.
		pushback(e.subst(csOriginal, correction, 1));

		PushbackInputStream stream = cStream;
		
		// Nulling the field hands ownership to the caller, so a later clear or setInputStream will
		// not close the returned stream.
		cStream = null;
		csOriginal = null;

		return stream;
	}

	private void pushback(String original) throws IOException {
		byte[] bytes = null;

		// ISO-8859-1 maps each char back to exactly the byte it was decoded from, so untouched
		// bytes are restored unchanged.
		try{ bytes = original.getBytes("ISO-8859-1"); }
		catch(UnsupportedEncodingException e){ bytes = original.getBytes(); }
		
		cStream.unread(bytes);

		csOriginal = null;
	}
	
	private void generatePushback() throws IOException {
		// One read may fill less than the buffer. For example, 40 of 128 bytes leaves 88 zero
		// bytes, so only the bytes read are decoded, one character per byte.
		byte[] bytes = new byte[ciNumberOfBytesToCompare];

		int read = cStream.read(bytes);
		csOriginal = "";
		
		if(read != -1)
		{
			try{ csOriginal = new String(bytes, 0, read, "ISO-8859-1"); }
			catch(UnsupportedEncodingException e){ csOriginal = new String(bytes, 0, read);}
		}
	}

	private RE buildExpression(String encoding) throws RESyntaxException {
		// The encoding text is inserted as pattern syntax, not as a literal. Whitespace is allowed
		// around = and inside the quotes.
		RE expression = new RE("encoding([:space:]*)=([:space:]*)\"([:space:]*)"+encoding+"([:space:]*)\"");
	
		expression.setMatchFlags(RE.MATCH_CASEINDEPENDENT | RE.MATCH_MULTILINE);

		return expression;
	}
	
}

// END OF HYAXMLENCODINGANOMOLYHANDLER.JAVA
