package com.prilaro.aurora.service.framework;

import java.io.Serializable;
import java.util.Date;

/**
 * A captured log message.
 *
 */
public class LogRecord implements Serializable {

		/**
		 * Every accessor here returns null or 0. Callers must cope with an absent text, date and
		 * level.
		 */
		public String getRecord() {
			return null;
		}
		
		/**
		 * Get date on which log is generated. 
		 * 
		 * @return Date
		 */
		public Date getDate() {
			return null;
		}
		
		/**
		 * Get log level.
		 */
		public int getLevel() {
			return 0;
		}
	
}
