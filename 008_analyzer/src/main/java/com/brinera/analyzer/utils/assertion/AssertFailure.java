/*
 * Assertion error that records the source file, method and line number of its caller, parsed from
 * a freshly printed stack trace during construction; toString formats these with the message.
 */
package com.brinera.analyzer.utils.assertion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

public class AssertFailure extends Error {

  private String method;
  private String sourceName;
  /**
   * Stays -1 when the frame has no parsable line number.
   */
  private int line =-1;

  public AssertFailure( String message ) {
    super(message);
    String callerTrace = readCallerFrame();
    if (callerTrace == null) {
      return;
    }
    callerTrace = callerTrace.trim();
    int spaceIndex = callerTrace.indexOf(' ');
    int openParen =  callerTrace.indexOf('(');  
    int colon = callerTrace.indexOf(':');
    // For a trimmed frame like "at pkg.C.m(C.java:12)", method becomes "pkg.C.m" and sourceName
    // "C.java".
    method = callerTrace.substring(spaceIndex+1, openParen);
    sourceName = callerTrace.substring(openParen+1,
                                       colon < 0 ? callerTrace.indexOf(')') : colon);
    try {
      line = Integer.parseInt( 
                callerTrace.substring( (colon+1), callerTrace.indexOf(')') ));
    }
    catch (NumberFormatException nfe) {
      System.out.println("Bad format: " + callerTrace );
    }
  }

  public String getMethod() {
    return (method);
  }

  public String getSourceName() {
    return (sourceName);
  }
    
  public int  getLine() {
    return (line);
  }
    
  public String  toString(){
    StringBuffer buf = new  StringBuffer();
    buf.append("Assert fail: " + getMessage());
    buf.append("\n source: " + getSourceName() + "    line #: "
                             + getLine());
    buf.append("\n method: " + getMethod() + "\n");
    return(buf.toString());
  }

  /*
    Look at the TOS (Top of Stack) to read the caller method info.
    uses extra line to read to get the full line and file name.
  */
  private String  readCallerFrame() {
    String returnStr  = null;
    try {
      StringWriter sw = new  StringWriter();
      PrintWriter pw = new  PrintWriter(sw);
      new  Exception().printStackTrace(pw);
      StringReader sr = new  StringReader(sw.getBuffer().toString());
      BufferedReader br = new  BufferedReader(sr);
      // Skips the exception header plus the readCallerFrame, constructor and constructing-method
      // frames, so the next line is one level above whatever created this error.
      for  (int  i =0; i < 4 ; i++) {
        br.readLine(); // unwind up to the caller's ref;
      }
      returnStr  = br.readLine();
    }
    catch  (IOException ioe) {
      ioe.printStackTrace(); 
    }
    // Null when the trace is too short, leaving the fields unset.
    return(returnStr);
  }

}
