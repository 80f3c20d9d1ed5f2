package com.brinera.analyzer.gui.interop;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import com.brinera.analyzer.interop.data.IConnection;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A connection node shows its connection's name up to the first dot. */
public class InteropContainerNodeTest
{
	private static IConnection connection(final String name)
	{
		return (IConnection)Proxy.newProxyInstance(IConnection.class.getClassLoader(),
			new Class[] {IConnection.class}, new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					return "getName".equals(method.getName()) ? name : null;
				}
			});
	}

	private static InteropNode parent()
	{
		return new InteropNode(null, null) {
			public String getDisplayName() { return ""; }
			public boolean getAllowsChildren() { return true; }
			public void loadChildren() {}
		};
	}

	@Test
	public void nameWithADotIsCutBeforeIt()
	{
		assertEquals("sales", new InteropContainerNode(parent(), connection("sales.db")).getDisplayName());
	}

	@Test
	public void nameWithoutADotIsShownWhole()
	{
		assertEquals("sales", new InteropContainerNode(parent(), connection("sales")).getDisplayName());
	}
}
