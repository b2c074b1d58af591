/*
 * Manual command-line check. It builds a sale from the account number in the first argument with a
 * fixed expiry and amount, sends it with settings from AuroraEnv, and prints the result.
 */
package com.prilaro.aurora.util.verisign;

import com.prilaro.aurora.common.AuroraEnv;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VeriSignUtilTest
{
	public static void main(String args[])
	{
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat("MMyy");
			// Parsed with the same MMyy pattern that getExpDateAsString formats with, so the
			// expiry comes back as the same four characters.
			Date expdt = sdf.parse("1209");

			// Set up sale params
			CCSaleParams csp = new CCSaleParams();
			// A missing argument throws ArrayIndexOutOfBoundsException, which the catch below
			// prints.
			csp.setAccountNumber(args[0]);
			csp.setExpiryDate(expdt);
			csp.setAmount(14.42);

			// Invoke VeriSign util
			AuroraEnv.setup();
			VeriSignUtil vsu = new VeriSignUtil(AuroraEnv.getProperties());
			System.out.println(vsu.sendRequest(csp).toString());
			System.out.println("\n=============================================================\n");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
