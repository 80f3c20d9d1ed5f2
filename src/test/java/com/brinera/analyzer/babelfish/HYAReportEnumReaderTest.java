package com.brinera.analyzer.babelfish;

import static org.junit.Assert.assertEquals;

import com.brinera.analyzer.security.common.HYASecUser;

import org.junit.Test;

/** The user's credentials as they are filled into a related-content URL. */
public class HYAReportEnumReaderTest
{
	@Test
	public void credentialsAreUrlEncodedInTheQuery()
	{
		HYASecUser user = new HYASecUser();
		user.setLoginID("john doe");
		user.setLoginPwd("salt&pepper");
		String url = HYAReportEnumReader.doTagReplacments(
				"/DirectoryServlet?UserID=" + HYAReportEnumWriter.REPLACETAG_SSO_USERNAME
				+ "&Password=" + HYAReportEnumWriter.REPLACETAG_SSO_PASSWORD + "&path=x", user, null);
		assertEquals("/DirectoryServlet?UserID=john+doe&Password=salt%26pepper&path=x", url);
	}
}
