package com.brinera.analyzer.transport.websphere;

/**
 * Maps URL used in HTTP transport for WSAD Notes : the
 * urls describe here map the mapping between servlet
 * ids and servlet push names.
 */
public class HYATransWS401URLMapper
{
    /** This is a static class, you can't instanciate. */
    protected HYATransWS401URLMapper()
    {
        super();
    }

    /**
     * Resolves servlet using the servlet id.
     * @param pID servlet id
     * @return mapping to WSAD servlet push point
     */
    public static String mapPath(final String pID)
    {
        // Stays null unless a branch matches, so unknown or null ids return null. Unlike the WS35
        // names, these paths start with a slash.
        String url = null;
        if ( "ANALYZER".equals(pID) )
        {
            url = "/StdClient";
        }
        else if ( "ADMINISTRATOR".equals(pID) )
        {
            url = "/AdminClient";
        }
        else if ( "LOGIN".equals(pID) )
        {
            url = "/Login";
        }
        return url;
    }
}
