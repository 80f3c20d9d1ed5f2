/*
 * Stand-in for com.brinera.interop.lib.Resource of the maker's shared repository library (not
 * served by any registry). A named item held in memory in a folder of a Repository, with its
 * content bytes and permissions. Written from the project's callers.
 */
package com.brinera.interop.lib;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public abstract class Resource {

    protected final Repository repository;
    protected FolderResource parent;
    protected String name;
    protected byte[] content;
    private List permissions = new ArrayList();

    protected Resource(Repository repository, FolderResource parent, String name) {
        this.repository = repository;
        this.parent = parent;
        this.name = name;
        if (repository != null && repository.getUser() != null) {
            // the creator gets full access; inherited grants come from the parent folder
            if (parent != null) {
                Permission[] inherited = parent.getPermissions();
                for (int i = 0; i < inherited.length; i++) permissions.add(inherited[i].copy());
            }
            else {
                permissions.add(new Permission(repository.getUser(), Permission.FULL, true));
            }
        }
    }

    public String getName() {
        return name;
    }

    public FolderResource getParentFolder() {
        return parent;
    }

    /** The path from the product (or project) root, folders separated by '/'. */
    public String getRelativePath() {
        StringBuffer path = new StringBuffer(name);
        for (FolderResource f = parent; f != null && f.parent != null; f = f.parent) {
            path.insert(0, f.getName() + "/");
        }
        return path.toString();
    }

    public byte[] getContent() {
        return content;
    }

    public String getContentAsString() {
        if (content == null) return null;
        try {
            return new String(content, "UTF8");
        }
        catch (UnsupportedEncodingException e) {
            return new String(content);
        }
    }

    public synchronized Permission[] getPermissions() {
        Permission[] result = new Permission[permissions.size()];
        for (int i = 0; i < result.length; i++) result[i] = ((Permission)permissions.get(i)).copy();
        return result;
    }

    public synchronized void setPermissions(Permission[] perms) {
        permissions.clear();
        if (perms != null) {
            for (int i = 0; i < perms.length; i++) permissions.add(perms[i].copy());
        }
    }

    /** Removes this resource (and, for a folder, everything below it) from its folder. */
    public void delete() throws ResourceNotFoundException {
        if (parent == null) {
            repository.removeRoot(this);
        }
        else {
            parent.removeChild(this);
        }
    }

    public String toString() {
        return getRelativePath();
    }
}
