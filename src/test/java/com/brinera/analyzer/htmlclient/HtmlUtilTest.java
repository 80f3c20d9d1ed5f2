package com.brinera.analyzer.htmlclient;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HtmlUtilTest
{
    @Test
    public void scriptTextKeepsABackslashBeforeAQuote()
    {
        // a\'b must stay inside a single-quoted script string: the backslash is doubled, then
        // the quote is escaped.
        assertEquals("a\\\\\\'b", HtmlUtil.escapeJavaScript("a\\'b"));
    }
}
