package com.prilaro.aurora.common.filter;

/**
 * Repository filter.
 */
public interface RepositoryFilter extends Filter
{
}
