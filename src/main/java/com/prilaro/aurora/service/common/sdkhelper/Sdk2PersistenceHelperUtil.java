/*
 * Translates between integer operator codes and the SQL operator strings used by persistence,
 * using two if/else chains over the same ten pairs, codes 2 through 11. Code 1 and "=" are each
 * method's fallback, so they round-trip as well. For example, 9 gives "in" and "in" gives back 9,
 * while 0 or 12 gives "=", which maps back to 1.
 */
package com.prilaro.aurora.service.common.sdkhelper;

public class Sdk2PersistenceHelperUtil {
	
	// Maps an SDK operator code to its SQL operator; unknown codes map to "="
	public static String mapToPersistenceObjectOperator(int sdkOperator){
		String poOperator = "=";
		if(sdkOperator == 6){
			poOperator = ">=";
		}else if(sdkOperator == 5){
			poOperator = ">";	
		}else if(sdkOperator == 4){
			poOperator = "<=";
		}else if(sdkOperator == 3){
			poOperator = "<";
		}else if(sdkOperator == 9){
			poOperator = "in";			
		} else if(sdkOperator == 10){
			poOperator = "not in";
		}
		else if(sdkOperator == 7){
			poOperator = "like";
		}else if(sdkOperator == 2){
			poOperator = "<>";
		}else if(sdkOperator == 8){
			poOperator = "between";
		} else if (sdkOperator == 11) {
			poOperator = "not like";			
		}
		return poOperator;
	}
	
	// Maps an SQL operator back to its SDK operator code; unknown operators map to 1 (equals)
	public static int mapFromPersistenceObjectOperator(String persistenceOperator){
		int sdkOperator = 1;
		// Matching uses equals, so it is exact and case-sensitive: "IN" or " in" falls back to 1,
		// and a null argument throws NullPointerException here.
		if(persistenceOperator.equals(">=")){
			sdkOperator = 6;
		}else if(persistenceOperator.equals(">")){
			sdkOperator = 5;	
		}else if(persistenceOperator.equals("<=")){
			sdkOperator = 4;
		}else if(persistenceOperator.equals("<")){
			sdkOperator = 3;
		}else if(persistenceOperator.equals("in")){
			sdkOperator = 9;			
		}else if(persistenceOperator.equals("not in")){
			sdkOperator = 10;			
		}
		else if(persistenceOperator.equals("like")){
			sdkOperator = 7;
		}else if(persistenceOperator.equals("<>")){
			sdkOperator = 2;
		}else if(persistenceOperator.equals("between")){
			// "between" is the bare keyword, with no operands, so callers supply both bounds
			// themselves.
			sdkOperator = 8;
		} else if (persistenceOperator.equals("not like")) {
			sdkOperator = 11;			
		}
		return sdkOperator;
	}

}
