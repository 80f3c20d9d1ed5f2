package com.brinera.analyzer.babelfish.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Content servers read from their XML form. */
public class ContentServerTest
{
	@Test
	public void connectionWithoutHostNameIsNotLoaded()
	{
		String xml = new ContentServer("Reports", new UrlConnection("reports.local")).objectToXMLString();
		ContentServer loaded = new ContentServer();
		assertEquals(Boolean.TRUE, loaded.objectFromXML(xml));
		String noHost = xml.replaceAll("HostName=\"[^\"]*\"", "");
		assertEquals(Boolean.FALSE, new ContentServer().objectFromXML(noHost));
	}

	@Test
	public void versionedServerWithoutVersionGivesAnEmptyUrl()
	{
		VersionedContentServer server = new VersionedContentServer("Reports", "Reports", "/reports", null, new UrlConnection("reports.local"));
		assertEquals("", server.getUrlString());
		assertEquals("", server.toString());
	}
}
