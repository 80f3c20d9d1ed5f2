package com.brinera.analyzer.analyzer_base.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.xmlsun.HYAXMLSunAdapter;

import java.io.Serializable;

import org.junit.Test;

/** A server-side transport running the methods of one request. */
public class HYASSX_BaseTest
{
	public static class Transport extends HYASSX_Base
	{
		public Transport()
		{
			super(null, null);
		}

		protected Serializable childRequest(IHYAXMLNodeGen request) throws HYAException
		{
			throw new HYAException(0, 0, false, "no such child");
		}

		public Serializable ok(IHYAXMLNodeGen method)
		{
			return "done";
		}

		public Serializable fails(IHYAXMLNodeGen method) throws HYAException
		{
			throw new HYAException(0, 0, false, "report not found");
		}
	}

	private static IHYAXMLNodeGen request(String methods)
	{
		HYAXMLSunAdapter doc = new HYAXMLSunAdapter();
		doc.createFromString("<request>" + methods + "</request>");
		return doc.getRoot();
	}

	@Test
	public void failedChildRequestIsNotOverwrittenByLaterMethod()
	{
		Serializable out = new Transport().processRequest(
				request("<method methodName=\"childRequest\"/><method methodName=\"ok\"/>"));
		assertTrue(String.valueOf(out), out instanceof HYAException);
	}

	@Test
	public void failingMethodReportsItsMessage()
	{
		Serializable out = new Transport().processRequest(request("<method methodName=\"fails\"/>"));
		assertEquals("report not found", ((HYAException) out).getMessage());
	}
}
