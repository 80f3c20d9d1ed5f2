/*
 * Stands in for dialogs during API use: no show method displays anything. Each one returns a
 * DialogResult built from settable flags, and the first message and exception passed in are kept
 * for the caller to read. Option dialogs answer with allowed and style, message and error dialogs
 * with enabled, and info, prompt and details return fixed results.
 */
package com.brinera.analyzer.api;

import com.brinera.analyzer.analyzer_base.client.DialogResult;
import com.brinera.analyzer.gui.dialog.HeadlessDialogHandler;

import java.awt.Component;
import java.awt.Frame;

public class ApiDialog extends HeadlessDialogHandler {
	
	protected boolean enabled = true;
	protected boolean allowed = true;
	protected Exception exception = null;
	protected String message = null;
	protected int style = 1;

	public ApiDialog() {
		
	}
	
	public String getMessage() {
		
		return this.message;
	}

	public Exception getException() {
		
		return this.exception;
	}

	public boolean isEnabled() {
		
		return this.enabled;
	}

	public boolean isAllowed() {
		
		return this.allowed;
	}

	public void setEnabled( boolean enabled ) {

		this.enabled = enabled;
	}

	public void setStyle( int style ) {

		this.style = style;
	}

	public void setException( Exception exception ) {
		
		this.exception = exception;
	}
	
	public void setMessage( String message ) {
		
		this.message = message;
	}

	public void setAllowed( boolean allowed ) {
		
		this.allowed = allowed;
	}

	public DialogResult showOptionDialog( Component owner, Object message, String title, int messageType ) {
		
		return new DialogResult( this.allowed, this.style );
	}

	public DialogResult showInfo( Component owner, Object message, String title ) {
		
		return new DialogResult( true, 1 );
	}

	public DialogResult showPrompt( Component owner, Object message, String title ) {
		
		return new DialogResult( true, 1 );
	}
	
	public DialogResult showMessageText( Component owner, Object message, String title ) {
		
		// Keeps only the first message until setMessage replaces it; the message argument must be
		// a String, or the cast throws.
		if ( this.message == null ) {
			
			this.message = ( String ) message;
		}
		return new DialogResult( this.enabled, 1 );
	}
	
	public DialogResult showError( java.awt.Frame owner, String title, java.lang.Exception re) {
		
		// Keeps the first exception likewise until setException replaces it.
		if (this.exception == null ) {
			
			this.exception = re;
		}
		return new DialogResult( this.enabled, 1 );

	}

	public DialogResult showDetails( java.awt.Frame owner, String title, String hint, boolean isDetailed, 
						boolean readOnly, String detailText, Integer dT ) {
	
		return new DialogResult( true, 1, null );
	
	}
}
