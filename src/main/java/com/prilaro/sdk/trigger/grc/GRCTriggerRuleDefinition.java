package com.prilaro.sdk.trigger.grc;

/**
 * The rule of a GRC trigger definition, which decides whether the trigger applies to an event.
 * The rule is evaluated by the GRC trigger manager; this class only carries it.
 */
public class GRCTriggerRuleDefinition  {

}
