/*
 * Stand-in for the reporting server SDK: the encoding asked for the data of an output.
 */
package com.cognos.developer.schemas.bibus._3;

public enum EncodingEnum {
	base64
}
