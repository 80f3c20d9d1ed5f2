package com.brinera.analyzer.olap.hfm;

import static org.junit.Assert.assertEquals;

import com.brinera.ap.APException;
import com.brinera.ap.IAPAction;
import com.brinera.ap.IAPActionInstance;
import com.brinera.ap.IAPLeafObject;
import com.brinera.ap.IAPMdAdm;
import com.brinera.ap.IAPMdCube;
import com.brinera.ap.IAPNamedObject;
import com.brinera.ap.IAPPropertiedInstance;
import com.brinera.ap.IAPTransaction;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class HYAOLAPHFMCubeTest
{
    private static Object proxy(Class[] types, InvocationHandler handler)
    {
        return Proxy.newProxyInstance(HYAOLAPHFMCubeTest.class.getClassLoader(), types, handler);
    }

    @Test
    public void aFailedDependencyActionRollsItsTransactionBack() throws Exception
    {
        final List calls = new ArrayList();
        final IAPTransaction transaction = (IAPTransaction) proxy(new Class[] {IAPTransaction.class},
            new InvocationHandler() {
                public Object invoke(Object p, Method method, Object[] args) {
                    calls.add(method.getName());
                    return null;
                }
            });
        final IAPMdAdm adm = (IAPMdAdm) proxy(new Class[] {IAPMdAdm.class}, new InvocationHandler() {
            public Object invoke(Object p, Method method, Object[] args) {
                return transaction;
            }
        });
        final IAPActionInstance action = (IAPActionInstance) proxy(new Class[] {IAPActionInstance.class},
            new InvocationHandler() {
                public Object invoke(Object p, Method method, Object[] args) {
                    return null;
                }
            });
        // A cube organized by period whose dependency action fails on the server.
        IAPMdCube admCube = (IAPMdCube) proxy(new Class[] {IAPMdCube.class, IAPNamedObject.class,
            IAPLeafObject.class, IAPPropertiedInstance.class, IAPAction.class}, new InvocationHandler() {
                public Object invoke(Object p, Method method, Object[] args) throws Throwable {
                    String name = method.getName();
                    if (name.equals("getName"))
                        return "Plan";
                    if (name.equals("getParent"))
                        return adm;
                    if (name.equals("getPropertyValue"))
                        return "True";
                    if (name.equals("createActionInstance"))
                        return action;
                    if (name.equals("execute"))
                        throw new APException("Period dependency could not be set");
                    return null;
                }
            });
        HYAOLAPHFMCube cube = new HYAOLAPHFMCube();
        cube.setFrom(admCube);

        assertEquals(Boolean.FALSE, cube.setOrgByPeriod(Boolean.TRUE, "Actual", "2004", "January"));
        List expected = new ArrayList();
        expected.add("begin");
        expected.add("rollback");
        assertEquals(expected, calls);
    }
}
