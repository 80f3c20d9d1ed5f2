/*
 * Presents a FolderResource as a content folder whose children are sub-folders and items parsed
 * from the folder's model resources. Each model resource is read as a string and parsed by
 * ContentParser, and only ContentItem or ReportGroup results are kept. Lookup and removal rebuild
 * these lists from the resources on every call and match names exactly with compareTo. Copying
 * runs from copyTo through getChildren into the destination's setChildren, which recreates
 * sub-folders and report items recursively. Every failure is rethrown as an InteropException built
 * with 200, 2, false and a message naming the operation.
 */
package com.brinera.analyzer.interop.content;

import com.brinera.analyzer.interop.eie.util.ContentParser;
import com.brinera.analyzer.interop.data.DatabaseGroup;
import com.brinera.analyzer.interop.data.IDatabaseGroup;
import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.interop.lib.FolderResource;
import com.brinera.interop.lib.ModelResource;
import com.brinera.interop.lib.Resource;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 
 * Content folder implementation
 * 
 */
public class ContentFolder2 extends AbstractFolder implements Folder {

/**
 * Default folder constructor
 *
 */
public ContentFolder2() throws InteropException {
	super();
	// reset() is protected and empty here, so a subclass that overrides it gets its version run
	// after the base constructor.
	reset();
}

/**
 * Folder constructor as child of parent object
 *
 */
public ContentFolder2(ProductNode parent, FolderResource res) throws InteropException {
	super(parent, res);
	reset();
}

/**
 * Reset class instance
 */
protected void reset() {
}

/**
 * Return the data object representation of object state
 *
 */
public IDatabaseGroup toDataObject() {
    // The resource's relative path becomes the identifier of the DatabaseGroup, and the folder
    // name is set separately.
    String relativePath = ((Resource) this.resource).getRelativePath();
    
    DatabaseGroup dbFolder = new DatabaseGroup(null,relativePath);
    dbFolder.setName(getName2());
    
    return dbFolder;
}

/**
 * Return a new report item with the given name in this folder
 */
public ContentItem getItem(String name) throws InteropException {
	// A new AnalyzerReport is built on every call without checking for an existing item of that
	// name; setChildren calls save() on it after copying data in.
	ContentItem item = new AnalyzerReport(this, name);
	return item;
}

/**
 * Return named item in folder
 */
public ContentItem findItem(String name) throws InteropException {
	try {
            // listReports parses every model resource in the folder on each call, so lookup cost
            // grows with the number of children.
            LinkedList list = this.listReports();
            if(list==null)
                return null;
            
            Iterator iter = list.iterator();
            
            while(iter.hasNext()) {
                InteropItem interopItem = (InteropItem) iter.next();
                // ReportGroup entries are skipped, so only ContentItem names can match; the first
                // case-sensitive match is returned.
                if(!(interopItem instanceof ContentItem))
                    continue;
                if(interopItem.getName().compareTo(name)==0)
                    return (ContentItem)interopItem;
            
            }
                
	} catch(Throwable t) {
		String description =
		    "Interoperability Error: Unable to Open Report: " + name + " : " + t.getMessage();
		throw new InteropException(200,2,false,description);
	}
	// Reached when no ContentItem has the given name.
	return null;
}

/**
 * Remove named item in folder
 *
 */
public void removeItem(String name) throws InteropException {
	try {
            LinkedList list = this.listReports();
            Iterator iter = list.iterator();
            
            while(iter.hasNext()) {
                InteropItem interopItem = (InteropItem) iter.next();
                if(!(interopItem instanceof ContentItem))
                    continue;
                if(interopItem.getName().compareTo(name)==0) {
                    // Only the first matching item is deleted; when nothing matches, the method
                    // returns without error.
                    interopItem.delete();
                    return;
                }
            
            }
	} catch(Throwable t) {
		String description =
		    "Interoperability Error: Unable to Delete Report: " + name + " : " + t.getMessage();
		throw new InteropException(200,2,false,description);
	}
}

/**
 * Create sub folder object
 *
 */
public Folder getSubFolder(String name) throws InteropException {
	try {
		FolderResource parent = getResource();
		// Despite the getter name, a sub-folder is created on the resource on each call; saveAs
		// and setChildren rely on this to produce destination folders.
		FolderResource folder = parent.createSubFolder(null, name);
		return new ContentFolder2(this, folder);
	} catch(Throwable t) {
		String description =
		    "Interoperability Error: Unable to Create Folder: " + name + " : " + t.getMessage();
		throw new InteropException(200,2,false,description);
	}
}

/**
 * Return named sub folder object
 *
 */
public Folder createSubFolder2(String name) throws InteropException {
	try {
                // Only existing folders are searched here; nothing is created, and null is
                // returned when no name matches.
                LinkedList list = this.listFolders();
                Iterator iter = list.iterator();

                while(iter.hasNext()) {
                    // Folders from listFolders are built with getProject() as parent, unlike those
                    // from getChildren, which use this folder.
                    Folder folder = (Folder) iter.next();
                    if(folder.getName2().compareTo(name)==0)
                        return folder;

                }
	} catch(Throwable t) {
		String description =
		    "Interoperability Error: Unable to Open Folder: " + name + " : " + t.getMessage();
		throw new InteropException(200,2,false,description);
	}
	return null;
}
/**
 * Return children of this folder
 *
 */
public LinkedList getChildren() throws InteropException {
	LinkedList children = new LinkedList();
	try {
		FolderResource parent = getResource();
		Resource [] list = parent.getChildResources();
                
		// Children keep the order of getChildResources, and the folder and model checks are
		// independent tests.
		for (int i = 0; i < list.length; i++) {
		    if ((list[i] instanceof FolderResource)) {
			children.add(new ContentFolder2(this, (FolderResource) list[i]));
		    }
		    
                    if ((list[i] instanceof ModelResource)) {
                        
                        com.brinera.interop.lib.ModelResource res = (com.brinera.interop.lib.ModelResource) list[i];
                        
                        if (res != null) {
                            String content = res.getContentAsString();
                            
                            // Resources with null content, or whose XML fails to parse, are
                            // skipped silently instead of failing the listing.
                            if(content != null) {
                                // The parser gets this folder as owner, the resource, and the
                                // owning product's protocol.
                                ContentParser parser = new ContentParser(this,res,getProduct().getProtocol());
                                if(parser.objectFromXML(content)) {
                                    InteropItem interopItem = (InteropItem) parser.getContent();
                                    if( interopItem instanceof ContentItem) {
                                        children.add( (ContentItem) interopItem);
                                    }
                                    
                                    if( interopItem instanceof ReportGroup) {
                                        children.add( (ReportGroup) interopItem);
                                    }
                                }
                            }
                                
                        }
                    }
		}
	} catch(Throwable t) {
		String description =
		    "Interoperability Error: Unable to List All Content of Content Folder: " + getName2() + " : " + t.getMessage();
		throw new InteropException(200,2,false,description);
	}
	return children;
}

/**
 * Return list of reports in this folder
 *
 */
protected LinkedList listReports() throws InteropException {
	LinkedList children = new LinkedList();
	try {
		FolderResource parent = getResource();
		Resource [] list = parent.getChildResources();
		for (int i = 0; i < list.length; i++) {
		    if ((list[i] instanceof ModelResource)) {

                        com.brinera.interop.lib.ModelResource res = (com.brinera.interop.lib.ModelResource) list[i];

                        if (res != null) {
                            String content = res.getContentAsString();

                            if(content != null) {
                                ContentParser parser = new ContentParser(this,res,getProduct().getProtocol());
                                if(parser.objectFromXML(content)) {
                                    InteropItem interopItem = (InteropItem) parser.getContent();
                                    if( (interopItem instanceof ContentItem) ||
                                        (interopItem instanceof ReportGroup))
                                        children.add( interopItem);
                                }
                            }

                        }
                    }
		}
	} catch(Throwable t) {
		String description =
		    "Interoperability Error: Unable to List Content of Content Folder: " + getName2() + " : " + t.getMessage();
		throw new InteropException(200,2,false,description);
	}
	return children;
}
/**
 * Return list of folders in this folder
 *
 */
protected LinkedList listFolders() throws InteropException {
	LinkedList children = new LinkedList();
	try {
		FolderResource parent = getResource();
		Resource [] list = parent.getChildResources();
		for (int i = 0; i < list.length; i++) {

		    if ((list[i] instanceof FolderResource)) {
			// Sub-folders in this list get the project, not this folder, as parent.
			children.add(new ContentFolder2(getProject(), (FolderResource) list[i]));
		    }
		}
	} catch(Throwable t) {
		String description =
		    "Interoperability Error: Unable to List Folders for Content Folder: " + getName2() + " : " + t.getMessage();
		throw new InteropException(200,2,false,description);
	}
	return children;
}

/**
 * Set children of this folder
 *
 */
public void setChildren(LinkedList list) throws InteropException {
	try {
            // Each Folder in the list becomes a sub-folder of the same name here and is filled by
            // a recursive setChildren, so copying is depth-first.
            for(int i = 0; i < list.size(); ++i) {
                if(list.get(i) instanceof Folder) {
                    Folder folder = (Folder) list.get(i);
                    getSubFolder(folder.getName2()).setChildren(folder.getChildren());
                    }

                if(list.get(i) instanceof ContentItem) {
                    InteropItem oItem = (ContentItem) list.get(i);
                    // A fresh item with the source's name is created here, filled by copyFrom and
                    // saved; a ContentItem that is not an AnalyzerReport fails the cast and the
                    // whole copy is aborted with an InteropException.
                    InteropItem nItem = this.getItem(oItem.getName());
                    ((AnalyzerReport)nItem).copyFrom((AnalyzerReport)oItem);
                    nItem.save();
                  }

                // report groups are not copied
                if(list.get(i) instanceof ReportGroup) {
                   }

		}
                
	} catch(Throwable t) {
		String description =
		    "Interoperability Error: Unable to List All Content of Content Folder: " + getName2() + " : " + t.getMessage();
		throw new InteropException(200,2,false,description);
	}
}

/**
 * Refresh children of this folder
 *
 */
public void refresh() throws InteropException {
	// Nothing is cached, because every listing call rebuilds its result from the resources.
	return;
}

/**
 * Save as of this folder
 *
 */
public void saveAs(String newName) throws InteropException {
	// An unavailable folder raises an exception naming it, and nothing is copied.
	if (isAvailable()) {
	    try {
		// The copy is made as a new sibling under the parent; the original folder is left in
		// place.
		Folder parent = (Folder)getParent();
		Folder newFolder = parent.getSubFolder(newName);
		copyTo(newFolder);
	    } catch(Throwable t) {
		String description =
		    "Interoperability Error: Unable to Save As Folder: " + t.getMessage();
		throw new InteropException(200,2,false,description);
	    }
	} else {
	    String description =
		"Interoperability Error: Folder:" + getName2() + " Not Found";
	    throw new InteropException(200,2,false,description);
	}
}

/**
 * Clone Folder into destination folder
 *
 */
public void copyTo(Folder destination) throws InteropException {
	try {
        // Errors already wrapped by getChildren or setChildren are wrapped again, so the message
        // carries both prefixes.
        destination.setChildren(this.getChildren());
	} catch(Throwable t) {
		String description =
		    "Interoperability Error: Unable to Clone Folder: " + t.getMessage();
		throw new InteropException(200,2,false,description);
	}
}
}
