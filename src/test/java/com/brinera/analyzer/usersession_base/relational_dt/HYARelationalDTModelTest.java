package com.brinera.analyzer.usersession_base.relational_dt;

import static org.junit.Assert.assertEquals;

import com.brinera.analyzer.olap.common.HYAOLAPMember;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;

import org.junit.Test;

/** The drill-through query of a relational model, run on a small table. */
public class HYARelationalDTModelTest
{
	@Test
	public void unmappedSelectionAndOrConditionKeepTheMemberFilter() throws Exception
	{
		HYARelationalDTModel model = new HYARelationalDTModel();
		model.setSQLQueryFrom("SALES");
		model.setSQLQueryWhere("STATUS='A' or STATUS='B'");
		model.addColumn(new HYARelationalDTColumn("REGION", "Market"));
		String sql = model.getQueryString(Arrays.asList(
			new HYAOLAPMember("East", "East", "Market", Integer.valueOf(1)),
			new HYAOLAPMember("Cola", "Cola", "Product", Integer.valueOf(1))));

		try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:reldt");
			Statement st = conn.createStatement())
		{
			st.execute("create table SALES (REGION varchar(10), STATUS varchar(1))");
			st.execute("insert into SALES values ('East','A'), ('West','B'), ('East','C')");
			ResultSet rs = st.executeQuery(sql);
			int rows = 0;
			while (rs.next())
			{
				assertEquals("East", rs.getString("REGION"));
				rows++;
			}
			assertEquals(1, rows);
		}
	}
}
