package com.brinera.analyzer.utils.jdbc.independent;

import static org.junit.Assert.assertSame;

import java.sql.Connection;

import org.junit.Test;

/** The pool lends at most its maximum of connections; a borrower past it waits for one to come back. */
public class ConnectionPoolTest
{
	@Test
	public void aBorrowerPastTheMaximumGetsTheConnectionReleasedMeanwhile() throws Exception
	{
		final ConnectionPool pool = new ConnectionPool("test", "jdbc:h2:mem:", null, null, 1, 0, 0);
		final Connection first = pool.getConnection();
		Thread releaser = new Thread(() -> {
			try
			{
				Thread.sleep(300);
			}
			catch (InterruptedException e)
			{
			}
			pool.releaseConnection(first);
		});
		releaser.start();

		Connection second = pool.getConnection();
		releaser.join();
		assertSame(first, second);
		second.close();
	}
}
