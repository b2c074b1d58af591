/*
 * Stand-in for the reporting server SDK: the output of a report run, kept in the content store.
 */
package com.cognos.developer.schemas.bibus._3;

import java.math.BigInteger;

public class Output extends BaseClass {
	Prop<BigInteger> dataSize;
	Prop<byte[]> data;

	public Prop<BigInteger> getDataSize() {
		return dataSize;
	}

	public Prop<byte[]> getData() {
		return data;
	}
}
