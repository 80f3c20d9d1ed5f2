package com.brinera.analyzer.serversideclients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Test;

import com.brinera.analyzer.session.HYASessionMgr;
import com.brinera.analyzer.utils.general.HYAObjCache;

public class HYAHTMLServerTest
{
	/** A session manager with no repository, security or licence: no user is signed in. */
	static class SignedOutSessionMgr extends HYASessionMgr
	{
		SignedOutSessionMgr() throws Exception
		{
			super(new HYAObjCache(), Locale.ENGLISH);
		}

		protected synchronized boolean init(Locale locLocale)
		{
			return true;
		}

		public List getAuthenticationServers()
		{
			return new ArrayList();
		}
	}

	/** A stand-in for a servlet interface: the named answers, else null (0 or false for primitives). */
	static <T> T stub(Class<T> type, final List forwards, final Object... answers)
	{
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (proxy, method, args) -> {
			if (method.getName().equals("getRequestDispatcher"))
			{
				forwards.add(args[0]);
				return stub(RequestDispatcher.class, forwards);
			}
			if (method.getName().equals("encodeURL"))
				return args[0];
			for (int i = 0; i < answers.length; i += 2)
				if (method.getName().equals(answers[i]))
					return answers[i + 1] instanceof ParamAnswer ? ((ParamAnswer) answers[i + 1]).value((String) args[0]) : answers[i + 1];
			Class r = method.getReturnType();
			return r == int.class ? Integer.valueOf(0) : r == boolean.class ? Boolean.FALSE : null;
		}));
	}

	interface ParamAnswer
	{
		String value(String name);
	}

	@Test
	public void deleteImageWithoutLoginKeepsTheExportedFiles() throws Exception
	{
		File home = Files.createTempDirectory("htmlserver").toFile();
		File output = new File(home, "wp_output");
		output.mkdir();
		File page = new File(output, "SalesBudget.htm");
		page.createNewFile();

		List forwards = new ArrayList();
		HttpServletRequest request = stub(HttpServletRequest.class, forwards,
			"getParameterNames", Collections.enumeration(Arrays.asList("ACTION", "IMAGE")),
			"getParameter", (ParamAnswer) name -> name.equals("ACTION") ? "DeleteImage" : "S",
			"getLocales", Collections.enumeration(Collections.singletonList(Locale.ENGLISH)),
			"getScheme", "http", "getServerName", "localhost", "getServerPort", Integer.valueOf(8080),
			"getRequestURI", "/servlet/HTMLViewer");
		HYAHTMLServer server = new HYAHTMLServer(new SignedOutSessionMgr(), stub(IHYAServer.class, forwards));
		server.setHomePath(home.getPath());
		server.processRequest(stub(HttpSession.class, forwards), stub(ServletContext.class, forwards), request,
			stub(HttpServletResponse.class, forwards));

		assertTrue(page.exists());
		assertEquals(Collections.singletonList("/templates/login.jsp"), forwards);
	}
}
