package com.brinera.analyzer.utils.jdbc.independent;

/**
 * Plain holder filled by PoolRegistry; no setter checks its value.
 */
public class PoolSettings {
	private String url;
	/**
	 * ConnectionPool treats 0 as no limit on connections.
	 */
	private int maxConnections;
	private int initConnections;
	private String user;
	/**
	 * Passed through HYAUtil.resolvePassword together with the user before it reaches
	 * DriverManager.
	 */
	private String password;
	private String driverClassName;
	/**
	 * ConnectionPool raises values below 5000 to 5000.
	 */
	private int timeoutMillis;
	/**
	 * Used as the key in PoolRegistry's pool table, so a repeated name replaces the earlier pool.
	 */
	private String poolName;

	/**
	 * @return Returns the poolName.
	 */
	public String getPoolName() {
		return poolName;
	}

	/**
	 * @param poolName
	 *            The poolName to set.
	 */
	public void setPoolName(String poolName) {
		this.poolName = poolName;
	}

	/**
	 * @return Returns the timeoutMillis.
	 */
	public int getTimeoutMillis() {
		return timeoutMillis;
	}

	/**
	 * @param timeoutMillis
	 *            The timeoutMillis to set.
	 */
	public void setTimeoutMillis(int timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
	}

	/**
	 * @return Returns the driverClassName.
	 */
	public String getDriverClassName() {
		return driverClassName;
	}

	/**
	 * @param driverClassName
	 *            The driverClassName to set.
	 */
	public void setDriverClassName(String driverClassName) {
		this.driverClassName = driverClassName;
	}

	/**
	 * @return Returns the url.
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url
	 *            The url to set.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return Returns the user.
	 */
	public String getUser() {
		return user;
	}

	/**
	 * @param user
	 *            The user to set.
	 */
	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * @return Returns the password.
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password
	 *            The password to set.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return Returns the initConnections.
	 */
	public int getInitConnections() {
		return initConnections;
	}

	/**
	 * @param initConnections
	 *            The initConnections to set.
	 */
	public void setInitConnections(int initConnections) {
		this.initConnections = initConnections;
	}

	/**
	 * @return Returns the maxConnections.
	 */
	public int getMaxConnections() {
		return maxConnections;
	}

	/**
	 * @param maxConnections
	 *            The maxConnections to set.
	 */
	public void setMaxConnections(int maxConnections) {
		this.maxConnections = maxConnections;
	}

}
