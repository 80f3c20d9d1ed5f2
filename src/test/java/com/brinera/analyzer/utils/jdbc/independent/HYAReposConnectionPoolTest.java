package com.brinera.analyzer.utils.jdbc.independent;

import static org.junit.Assert.assertSame;

import java.sql.Connection;

import org.junit.Test;

/** The pool lends at most its maximum of connections; a borrower past it waits for one to come back. */
public class HYAReposConnectionPoolTest
{
	@Test
	public void aBorrowerPastTheMaximumGetsTheConnectionFreedMeanwhile() throws Exception
	{
		final HYAReposConnectionPool pool = new HYAReposConnectionPool("test", "jdbc:h2:mem:", null, null, 1, 0, 0);
		final Connection first = pool.getConnection();
		Thread freer = new Thread(() -> {
			try
			{
				Thread.sleep(300);
			}
			catch (InterruptedException e)
			{
			}
			pool.freeConnection(first);
		});
		freer.start();

		Connection second = pool.getConnection();
		freer.join();
		assertSame(first, second);
		second.close();
	}
}
