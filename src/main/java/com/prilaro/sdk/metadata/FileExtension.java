package com.prilaro.sdk.metadata;

import com.prilaro.aurora.common.valueobject.FileExtensionVO;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.helper.ObjectIdMapper;

import java.util.Date;

/**
 *  This class represents a valid file extension.
 *
 */
public class FileExtension extends AbstractObject
{
    /** The name field for the  FileExtension object */
    public final static String NAME = "name";

    private String name;
    private FileExtensionVO fileExtensionVO = new FileExtensionVO();

    /**  Default constructor */
    public FileExtension()
    {
    }

    /**
     * Constructor.
     *
     * @param name the file extension name
     */
    public FileExtension(String name)
    {
        // Going through setName fires the change event and fills the default VO as well.
        setName(name);
    }

    /**
     * Constructor.
     *
     * @param fileExtensionId the file extension id
     * @param lastModifyDate the object last lastModifyDate
     * @param retrieveDate the retrieve date
     * @param name the file extension name
     */
    FileExtension(FileExtensionId fileExtensionId, Date lastModifyDate, Date retrieveDate, String name)
    {
        super(fileExtensionId, lastModifyDate, retrieveDate);
        this.name = name;
        // An instance built from stored data is read-only once its name is set.
        super.setIsObjectInstanceReadOnly(true);
    }


    FileExtension(FileExtensionVO vo)
    {
        this(
                ObjectIdMapper.getSDKFileExtensionId(vo.getFileExtensionId()),
                vo.getModifyDate(),
                vo.getRetrieveDate(),
                vo.getName()
            );
        // This replaces the default VO with the server's, so later setName calls write into it.
        this.fileExtensionVO = vo;
    }

    FileExtensionVO  getFileExtensionVO(){
        return fileExtensionVO;
    }

    /**
     * Return the id of this file extension object
     *
     * @return the id
     */
    public FileExtensionId getFileExtensionId()
    {
        return (FileExtensionId)objectId;
    }

    /**
     * Return the name of this file extension object
     *
     * @return the name of this file extension object
     */
    public String getName()
    {
        return name;
    }

    /**
     * Set the name of this file extension object
     *
     * @param name name of this file extension object
     */
    public void setName(String name)
    {
        propertyChanged (NAME, this.name, name);

        this.name = name;
        // The field and the VO name must stay in step, since callers read either one.
        fileExtensionVO.setName(name);
    }


    // *********************** //
    // general object methods  //
    // *********************** //

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object object)
    {
        return super.equals(object);
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        StringBuffer s = new StringBuffer();
        s.append(super.toString());
        // A null name prints as NULL, and no line break is added.
        s.append("Name : "  + (name!=null?name:"NULL"));
        return s.toString();
    }

    /** {@inheritDoc} */
    @Override
    public Object clone()
    {
        FileExtension clone = (FileExtension) super.clone();
        if(fileExtensionVO !=null)
        {
            // The VO is copied so that the clone's setName does not change the original's VO.
            clone.fileExtensionVO = (FileExtensionVO)fileExtensionVO.clone();
        }
        return clone;

    }

}
