/*
 * Public-field holder grouping a name with an optional image, URL, file and data. All fields start
 * as null.
 */
package branorel.util;

import java.awt.Image;
import java.io.File;
import java.net.URL;

/**
 * Holder class for object properties.
 */

public class ResourceSlot
{

	public String name = null;
	public Image image = null;
	public URL url = null;
	public File file = null;
	public Object data = null;

}
