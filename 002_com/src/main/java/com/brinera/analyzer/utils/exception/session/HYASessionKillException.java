package com.brinera.analyzer.utils.exception.session;

import com.brinera.analyzer.utils.exception.HYAException;

/**
 * Carries who ended a session and the message given for it. These two fields are set only by the
 * constructors that take them; the others leave both as empty strings.
 */
public class HYASessionKillException extends HYAException{
    
     ////////////////////////////    
    //  Member Attributes      //
    ///////////////////////////
    
    // User ID Killing
    protected String m_strUserIDKilling = "";
    
    // Kill Message
    protected String m_strKillMsg = "";
    
    
    ////////////////////////////    
    //  Constructors          //
    ///////////////////////////
    
    
    public HYASessionKillException(int pMajorCode, int pMinorCode, boolean pUTILSExCode, int pCode, String pUserIDKilling, String pKillMsg) {
        // Codes go to the base class first; the kill details are stored only after it has been
        // built.
        super(pMajorCode, pMinorCode, pUTILSExCode, pCode);
        m_strUserIDKilling = pUserIDKilling;
        m_strKillMsg = pKillMsg;
    }
    
    /**
     * Same as the coded form, but with a free-text description in place of an integer code.
     */
    public HYASessionKillException(int pMajorCode, int pMinorCode, boolean pUTILSExCode, String pAddDescs, String pUserIDKilling, String pKillMsg) {
        super(pMajorCode, pMinorCode, pUTILSExCode, pAddDescs);
        m_strUserIDKilling = pUserIDKilling;
        m_strKillMsg = pKillMsg;
    }
    
    /**
     * The Object[] details go to HYAException along with the code; this class does not read them.
     */
    public HYASessionKillException(int pMajorCode, int pMinorCode, boolean pUTILSExCode, int pCode, Object[] pAddDescs, String pUserIDKilling, String pKillMsg) {
        super(pMajorCode, pMinorCode, pUTILSExCode, pCode, pAddDescs);
        m_strUserIDKilling = pUserIDKilling;
        m_strKillMsg = pKillMsg;
    }

    /*-------------------------------------------------------------------------
     Exception:      HYASessionKillException

     Description:   Constructor.

     Parameters:    int pMajorCode     Major Code
                    int pMinorCode     Minor Code
                    boolean pUTILSExCode   UTILS Ex Code
                    int pCode        Integer Code

     Return:        Standard return.
     Scope:         Public

    -------------------------------------------------------------------------*/
    public HYASessionKillException(int pMajorCode, int pMinorCode, boolean pUTILSExCode, int pCode) {
        // Without kill details, getUserKilledBy() and getKillMessage() return "" rather than null.
        super(pMajorCode, pMinorCode, pUTILSExCode, pCode);
    }
    
    /*-------------------------------------------------------------------------
     Exception:      HYASessionKillException

     Description:   Constructor.

     Parameters:    int pMajorCode     Major Code
                   int pMinorCode      Minor Code
                   boolean pUTILSExCode   UTILS Ex Code
                   String pAddDescs    Additional Descs

     Return:        Standard return.
     Scope:         Public

    -------------------------------------------------------------------------*/
    public HYASessionKillException(int pMajorCode, int pMinorCode, boolean pUTILSExCode, String pAddDescs) {
        super(pMajorCode, pMinorCode, pUTILSExCode, pAddDescs);
    }
    
    /*-------------------------------------------------------------------------
     Exception:      HYASessionKillException

     Description:   Constructor.

     Parameters:    int pMajorCode     Major Code
                   int pMinorCode      Minor Code
                   boolean pUTILSExCode   UTILS Ex Code
                   int pCode          Integer Code
                   Throwable pTWrap   Wrapped Throwable


     Return:        Standard return.
     Scope:         Public

    -------------------------------------------------------------------------*/
    public HYASessionKillException(int pMajorCode, int pMinorCode, boolean pUTILSExCode, int pCode, Throwable pTWrap) {
        // The kill details stay empty here as well; only the wrapped cause is kept.
        super(pMajorCode, pMinorCode, pUTILSExCode, pCode, pTWrap);
    }
    
    /*-------------------------------------------------------------------------
     Exception:      HYASessionKillException

     Description:   Constructor.

     Parameters:    int pMajorCode     Major Code
                   int pMinorCode      Minor Code
                   boolean pUTILSExCode   UTILS Ex Code
                   int pCode          Integer Code
                   Exception pExWrap  Wrapped Exception


     Return:        Standard return.
     Scope:         Public

    -------------------------------------------------------------------------*/
    public HYASessionKillException(int pMajorCode, int pMinorCode, boolean pUTILSExCode, int pCode, Exception pExWrap) {
        // The Exception overload is chosen over the Throwable one when the argument's static type
        // is Exception.
        super(pMajorCode, pMinorCode, pUTILSExCode, pCode, pExWrap);
    }

    
    ////////////////////////////    
    //  Getters/Setters       //
    ///////////////////////////
    
    /*-------------------------------------------------------------------------
        HYASessionKillException

            Description: Get the user who killed the session

            Parameters:

            Returns:   String     User Killing
            Scope:     Public

    --------------------------------------------------------------------------*/
    public String getUserKilledBy() {
        // Returns "" unless a constructor that takes the user was used. It can be null only if
        // null was passed in.
        return(m_strUserIDKilling);
    }

    /*-------------------------------------------------------------------------
        HYASessionKillException

            Description: Get the kill message

            Parameters:

            Returns:   String Kill Message
            Scope:     Public

    --------------------------------------------------------------------------*/
    public String getKillMessage() {
        // Like getUserKilledBy(), this is "" by default and never changes after construction.
        return (m_strKillMsg);
    }
}
