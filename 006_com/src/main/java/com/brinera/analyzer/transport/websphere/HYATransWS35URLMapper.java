package com.brinera.analyzer.transport.websphere;

/**
 * Maps URL used in HTTP transport for Websphere servlet base.<br>
 *
 * Maps the servlet ids to the servlet names used under Websphere 3.5.
 */
public class HYATransWS35URLMapper
{
    /** This is a static class, you can't instanciate. */
    protected HYATransWS35URLMapper()
    {
    }

    /**
     * Maps servlet ids to servlet names.
     * @param pName servlet id
     * @return servlet name, or null for an unknown id
     */
    public static String mapLegacyName(final String pName)
    {
        // Comparing from the literal side lets a null id fall through every test and return null
        // instead of throwing.
        if ( "ADMINISTRATOR".equals(pName) )
            return "AdminClient";

        if ( "ANALYZER".equals(pName) )
            return "StdClient";

        if ( "LOGIN".equals(pName) )
            return "Login";

        return null;
    }
}
