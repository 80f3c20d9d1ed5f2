package com.brinera.analyzer.utils.classfactory;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The encryption window's run hands the editor's connection settings to the writer's pool entry. */
public class HYAClassesDotXMLEditorTest
{
	@Test
	public void editorSettingsReachTheWritersPoolEntry()
	{
		HYAClassesDotXMLEditor editor = new HYAClassesDotXMLEditor();
		editor.getJDBCConnectProps().setProperty("DbURL", "jdbc:h2:mem:typed");
		HYAClassFactoryWriter writer = editor.getClassFactoryWriter();
		writer.setReposUserID("sa");
		writer.setReposUserPwd("password");
		writer.setJdbcType(editor.getJDBCType());
		writer.setJdbcConnectProps(editor.getJDBCConnectProps());

		HYAClassObject pool = (HYAClassObject) writer.getClassFactory().getObjectsListByCategory("JDBC").getFirst();
		assertEquals("jdbc:h2:mem:typed", pool.getProperties().getProperty("DbURL"));
	}
}
