/*
 * Stand-in for com.brinera.interop.lib.FolderResource of the maker's shared repository library
 * (not served by any registry): a folder of resources held in memory. Written from the project's
 * callers.
 */
package com.brinera.interop.lib;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class FolderResource extends Resource {

    private final List children = new ArrayList();

    FolderResource(Repository repository, FolderResource parent, String name) {
        super(repository, parent, name);
    }

    public synchronized Resource[] getChildResources() {
        return (Resource[])children.toArray(new Resource[children.size()]);
    }

    public synchronized Resource getChild(String childName) {
        for (int i = 0; i < children.size(); i++) {
            Resource r = (Resource)children.get(i);
            if (r.getName().equals(childName)) return r;
        }
        return null;
    }

    /**
     * Returns the folder at the given path below this one ('/' separated; null or empty is this
     * folder), creating the missing folders on the way.
     */
    synchronized FolderResource folderAt(String relativePath) {
        FolderResource folder = this;
        if (relativePath == null) return folder;
        String[] parts = relativePath.split("[/\\\\]");
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].length() == 0) continue;
            Resource r = folder.getChild(parts[i]);
            if (r == null) {
                r = new FolderResource(repository, folder, parts[i]);
                folder.addChild(r);
            }
            else if (!(r instanceof FolderResource)) {
                throw new IllegalArgumentException(r.getRelativePath() + " is not a folder");
            }
            folder = (FolderResource)r;
        }
        return folder;
    }

    /**
     * Creates the folder subFolderName below the given path (null: below this folder). An existing
     * folder of that name is returned as it is.
     */
    public FolderResource createSubFolder(String relativePath, String subFolderName) {
        return folderAt(relativePath).folderAt(subFolderName);
    }

    /**
     * Stores the content under the given name in the folder at relativePath (null: this folder),
     * replacing the content of an existing resource of that name.
     */
    public ModelResource setContent(String relativePath, String resourceName, byte[] data) {
        FolderResource folder = folderAt(relativePath);
        synchronized (folder) {
            Resource r = folder.getChild(resourceName);
            if (r instanceof ModelResource) {
                ((ModelResource)r).setBytes(data);
                return (ModelResource)r;
            }
            if (r != null) {
                throw new IllegalArgumentException(r.getRelativePath() + " is a folder");
            }
            ModelResource m = new ModelResource(repository, folder, resourceName, data);
            folder.addChild(m);
            return m;
        }
    }

    public ModelResource setContent(String relativePath, String resourceName, String data) {
        try {
            return setContent(relativePath, resourceName, data == null ? null : data.getBytes("UTF8"));
        }
        catch (UnsupportedEncodingException e) {
            return setContent(relativePath, resourceName, data.getBytes());
        }
    }

    synchronized void addChild(Resource r) {
        children.add(r);
    }

    synchronized void removeChild(Resource r) throws ResourceNotFoundException {
        if (!children.remove(r)) {
            throw new ResourceNotFoundException(r.getRelativePath());
        }
    }
}
