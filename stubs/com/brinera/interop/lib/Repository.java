/*
 * Stand-in for com.brinera.interop.lib.Repository of the maker's shared repository library (not
 * served by any registry). Keeps the products and projects of each host and port in memory for
 * the life of the process; connections to the same host and port see the same content. Written
 * from the project's callers.
 */
package com.brinera.interop.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Repository {

    private static final Map stores = new HashMap();

    /** The content shared by all connections to one host and port. */
    private static class Store {
        final List products = new ArrayList();
        final List projects = new ArrayList();
    }

    private final Store store;
    private final String user;

    private Repository(Store store, String user) {
        this.store = store;
        this.user = user;
    }

    public static Repository connect(String host, Integer port, String user, String password) {
        if (host == null || host.length() == 0) {
            throw new IllegalArgumentException("No repository host given");
        }
        if (user == null || user.length() == 0) {
            throw new SecurityException("No user given for repository " + host);
        }
        String key = host.toLowerCase() + ":" + port;
        synchronized (stores) {
            Store s = (Store)stores.get(key);
            if (s == null) {
                s = new Store();
                stores.put(key, s);
            }
            return new Repository(s, user);
        }
    }

    String getUser() {
        return user;
    }

    public ProductResource[] getProducts() {
        synchronized (store) {
            return (ProductResource[])store.products.toArray(new ProductResource[store.products.size()]);
        }
    }

    public ProductResource getProduct(String productCode, String productVersion) throws ResourceNotFoundException {
        synchronized (store) {
            for (int i = 0; i < store.products.size(); i++) {
                ProductResource p = (ProductResource)store.products.get(i);
                if (p.getProductCode().equals(productCode)
                        && (productVersion == null || productVersion.equals(p.getProductVersion()))) {
                    return p;
                }
            }
        }
        throw new ResourceNotFoundException("Product " + productCode + " " + productVersion);
    }

    public ProductResource createProduct(String productCode, String productVersion) {
        synchronized (store) {
            try {
                return getProduct(productCode, productVersion);
            }
            catch (ResourceNotFoundException e) {
                ProductResource p = new ProductResource(this, productCode, productVersion);
                store.products.add(p);
                return p;
            }
        }
    }

    public ProjectResource getProject(String projectName, String productCode) throws ResourceNotFoundException {
        synchronized (store) {
            for (int i = 0; i < store.projects.size(); i++) {
                ProjectResource p = (ProjectResource)store.projects.get(i);
                if (p.getName().equals(projectName) && p.getProductCode().equals(productCode)) {
                    return p;
                }
            }
        }
        throw new ResourceNotFoundException("Project " + projectName + " of " + productCode);
    }

    public ProjectResource createProject(String projectName, String productCode) {
        synchronized (store) {
            try {
                return getProject(projectName, productCode);
            }
            catch (ResourceNotFoundException e) {
                ProjectResource p = new ProjectResource(this, projectName, productCode);
                store.projects.add(p);
                return p;
            }
        }
    }

    ProjectResource[] getProjects(String productCode) {
        synchronized (store) {
            List result = new ArrayList();
            for (int i = 0; i < store.projects.size(); i++) {
                ProjectResource p = (ProjectResource)store.projects.get(i);
                if (p.getProductCode().equals(productCode)) result.add(p);
            }
            return (ProjectResource[])result.toArray(new ProjectResource[result.size()]);
        }
    }

    void removeRoot(Resource r) throws ResourceNotFoundException {
        synchronized (store) {
            if (!store.products.remove(r) && !store.projects.remove(r)) {
                throw new ResourceNotFoundException(r.getName());
            }
        }
    }
}
