/*
 * Exception type whose two constructors pass a code or description and a wrapped throwable
 * unchanged to the HYASecException superclass.
 */
package com.brinera.analyzer.utils.exception.security.external.css;

import com.brinera.analyzer.utils.exception.security.HYASecException;

public class HYASecCssException extends HYASecException {
    public HYASecCssException(int pCode, String pAddDescs, Throwable pTWrap){
        super(pCode, pAddDescs, pTWrap);
    }
    
  
    public HYASecCssException (String pAddDescs, Throwable pTWrap) { 
        super(pAddDescs, pTWrap);
    }
    
   

}
