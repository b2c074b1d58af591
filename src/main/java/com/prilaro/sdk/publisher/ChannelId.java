package com.prilaro.sdk.publisher;

import com.prilaro.sdk.common.ObjectId;

/**
 * Object id which uniquely identifies a 'Channel'.
 * */
public class ChannelId extends ObjectId {

    /**
     * Constructor.
     */
    public ChannelId() {}

    /**
     * Constructor.
     *
     * Create a ChannelId from a long.
     *
     */

    public ChannelId(long newId) {
        // Wraps a long id; the no-argument constructor leaves the value to ObjectId.
        super(newId);
    }
}
