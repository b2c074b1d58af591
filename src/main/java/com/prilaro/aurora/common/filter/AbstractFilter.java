package com.prilaro.aurora.common.filter;

import java.util.ArrayList;
import java.util.List;

	/**
	 * AbstractFilter abstract class, implementing Filter, provides default
	 * getDynParams and identity equals
	 *
	 */
	public abstract class AbstractFilter implements Filter {
		private static final long serialVersionUID = -6782429735783381970L;

		/**
		 * Returns a new empty list on every call. Subclasses with dynamic parameters override
		 * this.
		 */
		public List<String> getDynParams() {
			return new ArrayList<String>();
		}
		
		/**
		 * Default equality is identity only.
		 */
		public boolean equals(Filter other) {
			if (this == other)
				return true;
			else
				return false;
		}

	}
