/*
 * Carries only the RuleVO behind an assignment and reports no changes: setRule stores the value as
 * given, and the no-argument constructor leaves it null.
 */
package com.prilaro.aurora.common.valueobject;

/**
 * Value Object of a content assignment: a file of the repository assigned to a channel folder by
 * a publishing rule, which is stored as an ".xra" file.
 */
public class ContentAssignmentVO extends AbstractValueObject
{
    private RuleVO rule;

    public ContentAssignmentVO()
    {
        super();
    }

    public RuleVO getRule()
    {
        return rule;
    }

    public void setRule(RuleVO rule)
    {
        this.rule = rule;
    }
}
