/*
 * Sends credit card sales through VeriSignUtil directly, and through a VeriSignRMIService started
 * in-process, then checks the parsed VeriSignResult. A third test primes PFProAPI with an XML
 * reply so the parser's approved path is covered. sell is the shared request builder.
 */
package com.prilaro.aurora.util.verisign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Verisign.payment.PFProAPI;
import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.util.RMIUtil;

import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.util.Collections;
import java.util.Properties;

import org.junit.Test;

/**
 * A credit card sale is sent through VeriSignUtil, as VeriSignRMIService sends it, and the
 * gateway's reply is parsed by VeriSignResultParser.
 */
public class VeriSignPaymentTest {

	/**
	 * Builds the minimal request: a vendor and a timeout of 10 in the environment, and a sale with
	 * only an account number and an amount.
	 */
	private static VeriSignResult sell(double amount) {
		Properties env = new Properties();
		env.setProperty(VeriSignUtil.VENDOR, "aurora");
		env.setProperty(VeriSignUtil.TIMEOUT, "10");
		CCSaleParams sale = new CCSaleParams();
		sale.setAccountNumber("4111111111111111");
		sale.setAmount(amount);
		return new VeriSignUtil(env).sendRequest(sale);
	}

	@Test
	public void saleIsDeclinedByTheGateway() {
		// For this amount, the test expects a sale-type decline with result 12, no authorization
		// code and a reference id starting with V.
		VeriSignResult result = sell(14.42);
		assertEquals("S", result.getTransactionType());
		assertEquals(12, result.getResult());
		assertEquals("Declined", result.getMessage());
		assertNull(result.getAuthorizationCode());
		assertTrue(result.getReferenceId().startsWith("V"));
	}

	@Test
	public void saleThroughTheRMIServiceIsDeclined() throws Exception {
		int port;
		// Binding to port 0 picks a free port; the socket is closed so the RMI service can use
		// that port.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		AuroraEnv.setup();
		// The chosen port goes into the environment before main runs, so the service and the
		// client lookup below use the same port.
		AuroraEnv.loadProps(Collections.singletonMap("verisign.service.port", String.valueOf(port)));
		VeriSignRMIService.main(new String[0]);

		// a client finds the service at verisign.service.host (this machine)
		IVeriSignRMIService service = (IVeriSignRMIService) RMIUtil.narrow(LocateRegistry.getRegistry(
				AuroraEnv.getProperty("verisign.service.host"), port).lookup("VeriSignRMIService"), IVeriSignRMIService.class);
		CCSaleParams sale = new CCSaleParams();
		sale.setAccountNumber("4111111111111111");
		sale.setAmount(20.00);
		// The remote call takes its own Properties object, here empty.
		VeriSignResult result = service.sendRequest(new Properties(), sale);
		assertEquals(12, result.getResult());
		assertEquals("Declined", result.getMessage());
	}

	@Test
	public void approvedXmlReplyIsParsedAsApproved() {
		// The primed reply is what the next sale receives. Result 0 must be parsed as approved,
		// with AuthCode, PNRef and Message mapped to the result's fields.
		PFProAPI.setNextResponse("<?xml version=\"1.0\"?><XMLPayResponse><ResponseData><TransactionResults><TransactionResult>"
				+ "<Result>0</Result><AuthCode>010101</AuthCode><Message>Approved</Message><PNRef>V19A2E3A1</PNRef>"
				+ "</TransactionResult></TransactionResults></ResponseData></XMLPayResponse>");
		VeriSignResult result = sell(9.99);
		assertEquals(0, result.getResult());
		assertEquals("010101", result.getAuthorizationCode());
		assertEquals("V19A2E3A1", result.getReferenceId());
		assertEquals("Approved", result.getMessage());
	}
}
