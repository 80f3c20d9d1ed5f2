/*
 * Presents a repository folder as a read-only list of user items. getChildren parses the XML of
 * each model resource inside with a ContentParser, given the owning product's version, and keeps
 * only results that are UserItem instances. The setter, refresh and saveAs do nothing.
 */
package com.brinera.analyzer.interop.content;

import com.brinera.analyzer.interop.eie.util.ContentParser;
import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.interop.lib.FolderResource;
import com.brinera.interop.lib.ModelResource;
import com.brinera.interop.lib.Resource;

import java.util.LinkedList;

public class UserFolder extends AbstractFolder implements ReportFolder {

	protected LinkedList items = null;
	
	public UserFolder() throws InteropException {
		reset();
	}
	
	public UserFolder(DatasourceProvider parent, FolderResource folderRef) throws InteropException {
		super(parent, folderRef);
		
		reset();
	}
	
	protected void reset() {
		items = new LinkedList();
	}
	
	/**
	 * Resources with no content, with XML the parser rejects, or parsing to another item type are
	 * skipped silently; any thrown error, including a null child array, becomes one
	 * InteropException naming the folder.
	 */
	public LinkedList getChildren() throws InteropException {
		LinkedList cList = new LinkedList();
		
		try {
			Resource[] children = getResource().getChildResources();
			
			Resource r = null;
			
			for (int i = 0; i < children.length; i++)
			{
				r = children[i];
				
				if (r instanceof ModelResource) {
					ModelResource mRef = (ModelResource)r;
					
					if (mRef !=null)
					{
						//What type of item is this
						String itemXML = mRef.getContentAsString();
						
						if (itemXML!=null)
						{
							ContentParser parser = new ContentParser(this, mRef, 
								                    this.getProduct().getProtocol());
							if (parser.objectFromXML(itemXML))
							{								
								InteropItem item = (InteropItem)parser.getContent();
								
								if (item instanceof UserItem)
								{
									//Add to list
									cList.add((UserItem)item);
								}
							}
						}
					}
				}
			}
		} catch (Throwable t) {
			StringBuffer strbuf = new StringBuffer();
			strbuf.append("Interoperability Error: Unable to List Content of Users Folder: ");
			strbuf.append(this.getName2());
			strbuf.append(" : ");
			strbuf.append(t.getMessage());
			throw new InteropException(200, 2, false, strbuf.toString());			
		}
				
		return cList;
	}
	
	/**
	 * Ignores the given list; children come only from the repository, read anew on each
	 * getChildren call.
	 */
	public void setChildren(LinkedList node) throws InteropException {
		//Read Only Folder
		//No-Op does NOT affect children
	}
	
	public void refresh() throws InteropException
	{
		//Read Only Folder
		//No-Op 
	}
	
	public void saveAs(String name) throws InteropException {
		//No-Op
	}
	
}
