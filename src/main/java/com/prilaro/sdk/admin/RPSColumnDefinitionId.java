package com.prilaro.sdk.admin;

import com.prilaro.sdk.common.ObjectId;

/**
 * An ID object used to identify a RPSColumnDefinition.
 */
public class RPSColumnDefinitionId extends ObjectId {

    private static final String COPYRIGHT = "\ufffd Copyright Acme Widgets 2009.";
    private static final long serialVersionUID = 2680536803042811364L;

    /**
     * Declared explicitly because the long constructor below removes the implicit no-arg
     * constructor.
     */
    public RPSColumnDefinitionId() {
        // default constructor for RPSColumnDefinitionId
    }

    /**
     * Constructs an ID using the specified ID value.
     * 
     * @param id
     *            The ID value.
     */
    public RPSColumnDefinitionId(long id) {
        super(id);
    }
}
