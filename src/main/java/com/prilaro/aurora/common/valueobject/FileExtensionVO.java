/*
 * Stores a file extension's id as the inherited object id and its name in the inherited name
 * field. Both dates given to the superclass are the construction time. The no-argument constructor
 * leaves everything unset.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.FileExtensionId;

import java.util.Date;

/**
 * Value Object of a file extension: its id and name.
 */
public class FileExtensionVO extends AbstractMetadataValueObject
{
    public FileExtensionVO()
    {
        super();
    }

    public FileExtensionVO(FileExtensionId fileExtensionId, String name)
    {
        super(fileExtensionId, new Date(), new Date());
        this.name = name;
    }

    public FileExtensionId getFileExtensionId()
    {
        return (FileExtensionId) this.objectId;
    }
}
