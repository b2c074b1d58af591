/*
 * Chooses the SQL dialect helper on every call: a new DB2Util when AuroraEnv reports DB2,
 * otherwise a new OracleUtil.
 */
package com.prilaro.aurora.service.persistence;

import com.prilaro.aurora.common.AuroraEnv;

public class PersistenceUtil {
	
	public static DataTypeUtil getDataTypeUtil() {
		if (AuroraEnv.isDB2()) {
			return new DB2Util();
		}
		else {
			return new OracleUtil();
		}
	}
}
