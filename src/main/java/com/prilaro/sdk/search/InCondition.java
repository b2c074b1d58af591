package com.prilaro.sdk.search;

/**
 * IN condition is just a derivative of Multivalue condition, so in short just
 * an alias the values are joined by the set operator for search purposes.
 */
public class InCondition extends MultiValueCondition {

}
