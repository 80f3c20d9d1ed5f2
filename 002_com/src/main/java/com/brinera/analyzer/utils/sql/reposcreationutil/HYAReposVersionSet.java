package com.brinera.analyzer.utils.sql.reposcreationutil;

/**
 * Versions set containing the version string and version specific class.
 */
public class HYAReposVersionSet {

	/**
	 * Version string.
	 */
	protected String m_strVersion = null;

	/**
	 * Version specific class.
	 */
	protected IHYAReposScriptGen m_scriptGen = null;

	/**
	 * Default constructor.
	 */
	public HYAReposVersionSet() {
		// The no-argument form starts with an empty version and a null generator. The Oracle
		// "6.01" base entry is also built with a null generator.
		m_strVersion = "";
		m_scriptGen = null;
	}

	/**
	 * Constructor.
	 * @param strVersion version string
	 * @param versionGen version specific class
	 */
	public HYAReposVersionSet(String strVersion, IHYAReposScriptGen versionGen) {
		m_strVersion = strVersion;
		m_scriptGen = versionGen;
	}

	/**
	 * Gets the version.
	 * @return version
	 */
	public String getVersion() {
		return m_strVersion;
	}

	/**
	 * Sets the version.
	 * @param strVersion version
	 */
	public void setVersion(String strVersion) {
		m_strVersion = strVersion;
	}

	/**
	 * Gets the version specific class.
	 * @return version specific class
	 */
	public IHYAReposScriptGen getVersionClass() {
		return m_scriptGen;
	}

	/**
	 * Sets the version specific class.
	 * @param scriptGen version specific class
	 */
	public void setVersionClass(IHYAReposScriptGen scriptGen) {
		m_scriptGen = scriptGen;
	}
}
