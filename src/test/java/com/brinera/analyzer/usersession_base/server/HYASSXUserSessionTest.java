package com.brinera.analyzer.usersession_base.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYABase64Encoder;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.xmlsun.HYAXMLSunAdapter;

import java.awt.Font;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

public class HYASSXUserSessionTest
{
    /** Answers a relational query with the first member's name and the number of members. */
    private static class UserSession extends HYASSUserSession
    {
        public HYAOLAPDrillThrough doRelationalQuery(IHYATransmitListener listener,
                HYARelationalDTModel model, List members)
        {
            return new HYAOLAPDrillThrough(((HYAOLAPMember) members.get(0)).getName(),
                    String.valueOf(members.size()), "", "");
        }
    }

    private static Serializable doRelationalQuery(List members) throws Exception
    {
        HYASSXUserSession transport = (HYASSXUserSession) new UserSession().getTransport();
        HYAXMLSunAdapter doc = new HYAXMLSunAdapter();
        doc.createFromString("<method methodName=\"doRelationalQuery\"/>");
        IHYAXMLNodeGen method = doc.getRoot();
        transport.setMethodParameterObject(method, "RelationalModel", new HYARelationalDTModel());
        transport.setMethodParameterString(method, "memberList",
                HYABase64Encoder.encode(HYAUtil.serialize(members, true)));
        return transport.doRelationalQuery(method);
    }

    @Test
    public void memberListReadsButAnUnlistedClassInItIsRefused() throws Exception
    {
        HYAOLAPMember east = new HYAOLAPMember("East", "East", "Market", new Integer(0));
        east.setProperty("FONT", new Font("Dialog", Font.BOLD, 10));

        Serializable out = doRelationalQuery(new LinkedList(Arrays.asList(east)));
        assertEquals("East", ((HYAOLAPDrillThrough) out).getName());

        out = doRelationalQuery(new LinkedList(Arrays.asList(east, new Date(0))));
        assertTrue(String.valueOf(out), out instanceof HYAException);
    }
}
