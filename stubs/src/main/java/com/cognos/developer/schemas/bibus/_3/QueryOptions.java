/*
 * Stand-in for the reporting server SDK: the options of a query: which part of the data of an output to return.
 */
package com.cognos.developer.schemas.bibus._3;

import java.math.BigInteger;

public class QueryOptions {
	private BigInteger maxDataBytes;
	private BigInteger skipDataBytes;
	private EncodingEnum dataEncoding;

	public BigInteger getMaxDataBytes() {
		return maxDataBytes;
	}

	public void setMaxDataBytes(BigInteger maxDataBytes) {
		this.maxDataBytes = maxDataBytes;
	}

	public BigInteger getSkipDataBytes() {
		return skipDataBytes;
	}

	public void setSkipDataBytes(BigInteger skipDataBytes) {
		this.skipDataBytes = skipDataBytes;
	}

	public void setDataEncoding(EncodingEnum dataEncoding) {
		this.dataEncoding = dataEncoding;
	}
}
