/*
 * Moves a named dimension to a given axis and position through the server's moveDimension and
 * returns report.jsp in every case.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * Handles an HTML context "action" for the HTML client.
 * <br>
 */
class MovedimAction implements IHYAAction
{
    MovedimAction() { }

    public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)
    {
        String dimName = null;
        int axisTo, posTo;
        // Integer.parseInt throws on a null or non-numeric AXISTO or POSTO, such as "2a". The
        // catch then returns report.jsp without moving anything.
        try
        {
            axisTo = Integer.parseInt(reqParams.getParameter("AXISTO"));
            posTo = Integer.parseInt(reqParams.getParameter("POSTO"));
            dimName = reqParams.getParameter("DIMENSION");
        }
        catch (Exception e)
        {
            HTMLResource.getStr("action_MISSING_QUERY_ARGS");
            return "report.jsp";
        }

        htmlServer.moveDimension(dimName, axisTo, posTo);
        return "report.jsp";
    }
}
