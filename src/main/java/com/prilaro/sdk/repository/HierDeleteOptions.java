package com.prilaro.sdk.repository;

/**
 * Options for a delete in the repository services: with a set id the delete is hierarchical
 * (the resources with their trees in that set), and the content types to include or exclude
 * narrow it.
 *
 * @see DeleteOptions
 */
public class HierDeleteOptions extends DeleteOptions
{
}
