package com.brinera.analyzer.interop.server;

import com.brinera.analyzer.interop.delegate.ApplicationDelegate;

/**
 * Describes the server side methods provided by an interoperability service. 
 */

public interface ServerInterop extends ApplicationDelegate, ServerRequestHandler 
	    {
}
