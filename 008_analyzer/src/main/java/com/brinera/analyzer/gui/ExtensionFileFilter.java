package com.brinera.analyzer.gui;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts directories and any file whose extension matches a registered one, ignoring case.
 */
public class ExtensionFileFilter extends FileFilter {

	/* Member variables */
	private static String typeUnknownDescription = "Type Unknown";
	private static String hiddenFileDescription = "Hidden File";

	private Hashtable extensions = null;
	private String description = null;
	private String fullDescription = null;
	private boolean includeExtensions = true;

	/**
	 * ExtensionFileFilter
	 */
	public ExtensionFileFilter() {
		// The table exists from the start, so every constructor can add extensions at once.
		this.extensions = new Hashtable();
	}

	/**
	 * ExtensionFileFilter
	 * @param extension	File extension
	 * @param description	File type description
	 */
	public ExtensionFileFilter(String extension, String description) {
		this();
		if (extension != null)
			addExtension(extension);
		if (description != null)
			setDescription(description);
	}

	/**
	 * ExtensionFileFilter
	 * @param filters	String array of extensions
	 */
	public ExtensionFileFilter(String[] filters) { this(filters, null); }

	/**
	 * ExtensionFileFilter
	 * @param filters	String array of extensions
	 * @param description	File type description
	 */
	public ExtensionFileFilter(String[] filters, String description) {
		this();
		// The array and each element must be non-null.
		for (int i = 0; i < filters.length; i++)
			addExtension(filters[i]); //Add them one by one
		if (description != null)
			setDescription(description);
	}

	/**
	 * accept
	 * @param file	File to be tested
	 * @return boolean	true if acceptable; false otherwise
	 */
	public boolean accept(File file) {
		if (file != null) {
			// Directories always pass, so a file chooser can still browse into them.
			if (file.isDirectory())
				return true; //Always true a directory

			String extension = getExtension(file);
			// Only the presence of the key matters. The stored value is this filter.
			if ((extension != null) && (extensions.get(extension) != null))
				return true;
		}

		return false;
	}

	public String getExtension(File file) {
		if (file != null) {
			String filename = file.getName();
			// "Data.XML" gives "xml", "a.b.c" gives "c", while ".profile" and "name." give null.
			int dotIndex = filename.lastIndexOf('.');			
			if ((dotIndex > 0) && (dotIndex < filename.length() - 1)) //must have something before . and exstnsn
				return filename.substring(dotIndex + 1).toLowerCase();
		}

		return null;
	}

	/**
	 * addExtension
	 * @param extension	Extension to be added
	 */
	public void addExtension(String extension) {

		if (extensions == null)
			extensions = new Hashtable(5);

		// Lowercased so that lookups ignore case. Adding a duplicate only replaces the entry. The
		// cached description is dropped.
		extensions.put(extension.toLowerCase(), this);
		fullDescription = null;
	}

	/**
	 * getDescription
	 * @return String	Type description
	 */
	public String getDescription() {

		// Built once and cached until an extension or the description changes.
		if (fullDescription == null) {
			if ((description == null) || isIncludeExtensions()) {
				// Description "Reports" with extension xml gives "Reports (.xml)". Further
				// extensions follow ", " with no dot, in Hashtable order.
				fullDescription = (description == null) ? "(" : description + " (";

				//Add each matching extension to description
				Enumeration e = extensions.keys();
				if ((e != null) && e.hasMoreElements()) {
					fullDescription += "." + ((String) e.nextElement());
					while (e.hasMoreElements())
						fullDescription += ", " + ((String) e.nextElement());
				}
				fullDescription += ")";

			} else
				fullDescription = description;
		}

		return fullDescription;
	}

	/**
	 * setDescription
	 * @param description	Description of type
	 */
	public void setDescription(String description) {
		this.description = description;
		// Clears the cache so the next getDescription rebuilds the text.
		fullDescription = null;
	}

	/**
	 * isIncludeExtensions
	 * @return boolean	True if extensions are included in description; false otherwise
	 */
	public boolean isIncludeExtensions() { return includeExtensions; }

}
