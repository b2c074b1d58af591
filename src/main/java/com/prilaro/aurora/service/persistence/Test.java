/*
 * Stand-alone program that sets up RSEnv, opens a pooled connection and calls a database function
 * through JDBC escape syntax.
 */
package com.prilaro.aurora.service.persistence;

import com.prilaro.aurora.service.repository.RSEnv;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;

public class Test
{
	public static void main(String args[])
	{
		try
		{
			RSEnv.setup();
			Connection con = ConnectionManager.getConnection(1);
			
			// Position 1 is the function's return value, registered as NUMERIC, and positions 2 to
			// 5 are the inputs bound below.
			CallableStatement stmt = con.prepareCall("{? = call utl_resources.resource_copy(?,?,?,?)}");
			stmt.setBigDecimal(2, new BigDecimal(1));
			stmt.setBigDecimal(3, new BigDecimal(9));
			stmt.setString(4, "this");
			stmt.setBigDecimal(5, new BigDecimal(1));
			stmt.registerOutParameter(1,Types.NUMERIC);
			
			stmt.execute();
			
			System.out.println(stmt.getBigDecimal(1));
			
			stmt.close();
			con.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
