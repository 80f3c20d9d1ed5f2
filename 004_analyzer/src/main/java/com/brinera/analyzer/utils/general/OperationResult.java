/*
 * Holds an operation's numeric code with an optional message and detail text. Code 0, which is
 * also the default, counts as success and -99 as aborted, while other codes are neither.
 * createCodeOnly leaves message and detail null.
 */
package com.brinera.analyzer.utils.general;

public class OperationResult
{
	private int code = 0;
	private String message = null;
	private String detail = null;
	
	public OperationResult() { }

	public OperationResult(int code, String message, String detail)
	{
		this.code = code;
		this.message = message;
		this.detail = detail;
	}

	
	public boolean isSuccess()
	{
		return code == 0;
	}
	
	public boolean isAborted()
	{
		return code == -99;
	}
	
	
	public String getMessage() { return message; }
	
	public String getDetail() { return detail; }
	
	public static OperationResult create(int code, String message, String detail)
	{
		return new OperationResult(code, message, detail);
	}
	
	public static OperationResult createCodeOnly(int code)
	{
		return new OperationResult(code, null, null);
	}
	
}
