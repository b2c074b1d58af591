/*
 * Maps a constant to an OP data type by returning it unchanged.
 */
package com.prilaro.sdk.helper;

/**
 * @hidden
 *
 */
public class OPConstantsMapper {

	public static int getOPDataType(int auroraConstant) {
		return auroraConstant;
	}

}
