/*
 * Reflects over the public fields of IHYASecProps and checks that each permission name constant
 * resolves in HYASecPropsStd. The field-name prefix picks the object-type or the instance lookup.
 * It then pins two codes and checks that each table does not answer for the other's names.
 */
package com.brinera.analyzer.security.securitystd.securitystdimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.brinera.analyzer.security.IHYASecProps;

import java.lang.reflect.Field;

import org.junit.Test;

/** The permission names the repository and sessions check, resolved to their stored codes. */
public class HYASecPropsStdTest
{
	@Test
	public void everyPermissionNameResolvesToItsCode() throws Exception
	{
		IHYASecProps props = new HYASecPropsStd();
		for (Field f : IHYASecProps.class.getFields())
		{
			// Reads the static constant's value. Fields with neither prefix are read but not
			// checked.
			String name = (String) f.get(null);
			if (f.getName().startsWith("M_STR_OBJTYPEPERM_"))
				assertNotNull(name, props.getSecObjTypePermPropertyID(name));
			else if (f.getName().startsWith("M_STR_OBJINSTPERM_"))
				assertNotNull(name, props.getSecObjInstPermPropertyID(name));
		}
		// Pins one name from each table to its stored code, so a changed code fails here.
		assertEquals("1022", props.getSecObjTypePermPropertyID("roledelete"));
		assertEquals("103", props.getSecObjInstPermPropertyID("Creator"));
		// the two tables stay apart
		assertNull(props.getSecObjInstPermPropertyID("ReportRead"));
		// A name from the instance table returns null from the object-type lookup, just as
		// ReportRead does the other way round.
		assertNull(props.getSecObjTypePermPropertyID("Creator"));
	}
}
