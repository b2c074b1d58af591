/*
 * Declares no methods beyond Filter and serves as a type tag for the filters of this package that
 * implement it.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;

public interface InternalFilter extends Filter {
}
