/*
 * The parent is fully qualified because it shares this class's simple name.
 */
package com.prilaro.aurora.common.objectid;

public class FileExtensionId extends com.prilaro.sdk.metadata.FileExtensionId {

    public FileExtensionId() {
        super();
    }

    public FileExtensionId(long newId) {
        super(newId);
    }
}
