package com.brinera.analyzer.htmlclient;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HYAHTMLClientContextTest
{
    @Test
    public void staticExportKeepsTheFileName()
    {
        HYARequestParams params = new HYARequestParams()
            .setParameter("STATIC", "1").setParameter("FILE", "sales.htm").setParameter("DIR", "out");
        HYAHTMLClientContext context = new HYAHTMLClientContext(params);
        assertEquals("sales", context.fileName);
        assertEquals(".htm", context.fileExt);
    }

    @Test
    public void encodedTextKeepsItsAmpersands()
    {
        assertEquals("R&amp;D &amp;lt;b&amp;gt; &lt;i&gt;", HTMLUtilities.encodeHTML("R&D &lt;b&gt; <i>"));
    }
}
