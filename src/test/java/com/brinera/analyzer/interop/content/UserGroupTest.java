package com.brinera.analyzer.interop.content;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import com.brinera.interop.lib.FolderResource;
import com.brinera.interop.lib.ProjectResource;
import com.brinera.interop.lib.Repository;
import com.brinera.interop.lib.Resource;

import org.junit.Test;

public class UserGroupTest
{
    private static Server server()
    {
        return (Server)Proxy.newProxyInstance(Server.class.getClassLoader(),
            new Class[] {Server.class}, new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) {
                    return "getProtocol".equals(method.getName()) ? "1.0" : null;
                }
            });
    }

    @Test
    public void renamingASavedGroupLeavesOnlyTheNewName() throws Exception
    {
        ProjectResource projectRes = Repository.connect("usergrouptest", new Integer(1), "admin", "password")
            .createProject("Project", "Product");
        FolderResource res = projectRes.createSubFolder(null, "Groups");
        ContentFolder folder = new ContentFolder(new Project(server(), projectRes), res);

        UserGroup group = new UserGroup(folder, null);
        group.setName("Sales");
        group.save();

        group.rename("Marketing");

        Resource[] children = res.getChildResources();
        assertEquals(1, children.length);
        assertEquals("Marketing", children[0].getName());
    }
}
