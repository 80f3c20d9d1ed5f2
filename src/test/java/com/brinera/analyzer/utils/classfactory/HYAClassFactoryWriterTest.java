package com.brinera.analyzer.utils.classfactory;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The writer reads the repository and security types of a class list. */
public class HYAClassFactoryWriterTest
{
	static final String CONF = "src/main/webapp/WEB-INF/conf/";

	@Test
	public void securityStubAfterAnotherSecurityEntryIsFound() throws Exception
	{
		// the shipped class list with an Essbase implementation entry, which sorts before the stub
		String classes = new String(Files.readAllBytes(new File(CONF + "classes.xml").toPath()), "UTF-8")
			.replaceFirst("(<CLASSOBJECT CLASSID=\"IHYASecGen\")",
				"<CLASSOBJECT CLASSID=\"IHYASecEssbase\" INTERFACEID=\"IHYASecEssbase\" CLASSCATEGORY=\"SECURITY\" NAME=\"HYASecEssbase\""
				+ " CLASS=\"com.brinera.analyzer.security.securityessbase.securityessbaseimpl.HYASecEssbase\" LOCATION=\"LOCAL\""
				+ " JNDICTXTFACTORY=\"\" JNDISERVER=\"\" JNDINAME=\"\"/>\n    $1");
		File classList = File.createTempFile("classes", ".xml");
		classList.deleteOnExit();
		Files.write(classList.toPath(), classes.getBytes("UTF-8"));

		HYAClassFactoryWriter writer = new HYAClassFactoryWriter(CONF + "xml.properties", classList.getPath());
		assertEquals(HYAClassFactoryWriter.M_STR_MSSQL_DATABASE, writer.getReposType());
		assertEquals("NO JNDI", writer.getJdbcType());
	}
}
