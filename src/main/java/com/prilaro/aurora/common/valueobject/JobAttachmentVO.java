/*
 * Holds one job attachment record: the job, resource and version ids it links and a display name,
 * with the attachment's own identifier kept as the base object id. Each setter reports the old and
 * new value through propertyChanged before storing, and cloneObject builds on the copy from
 * cloneHelper by cloning the non-null ids.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.JobAttachmentId;
import com.prilaro.aurora.common.objectid.JobId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;

import java.util.Date;

public class JobAttachmentVO extends AbstractValueObject 
{
	public static final String JOB_ID      = "jobId";
	public static final String RESOURCE_ID = "resourceId";
	public static final String VERSION_ID  = "versionId";
	public static final String NAME        = "name";
    
	private JobId      _jobId;
	private ResourceId _resourceId;
	private VersionId  _versionId;
	private String     _name;

	public JobAttachmentVO()
	{
	}
    
	public JobAttachmentVO(
        JobAttachmentId jobAttachmentId, 
        JobId           jobId, 
        ResourceId      resourceId,
		VersionId       versionId, 
        String          name, 
        Date            lastModifyDate, 
        Date            retrieveDate
        )
	{
		// The attachment id becomes the base object id, which getId reads back with a cast; the
		// two dates go to the base class unchanged.
		super(jobAttachmentId, lastModifyDate, retrieveDate);
		_jobId      = jobId;                        
		_resourceId = resourceId;
		_versionId  = versionId;
		_name       = name;
	}

	public JobAttachmentId getId()
	{
		return (JobAttachmentId)getObjectId();
	}
        
        public JobId getJobId()
        {
            return _jobId;
        }

        public ResourceId getResourceId()
        {
            return _resourceId;
        }
        
        public VersionId getVersionId()
        {
            return _versionId;
        }

        public String getName()
        {
            return _name;
        }
        
	public void setJobId(JobId jobId)
	{
		// The old value is passed before the field is overwritten; swapping the two lines would
		// pass the new value as both old and new.
		propertyChanged(JOB_ID, _jobId, jobId);
		_jobId = jobId;
	}
        
        public void setResourceId(ResourceId resourceId)
        {
            propertyChanged(RESOURCE_ID, _resourceId, resourceId);
            _resourceId = resourceId;
        }
        
        public void setVersionId(VersionId versionId)
        {
            propertyChanged(VERSION_ID, _versionId, versionId);
            _versionId = versionId;
        }
        
        public void setName(String name)
        {
            propertyChanged(NAME, _name, name);
            _name = name;
        }

	public String toString()
	{
        StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(super.toString());
        // Each null field prints as the word null, and every line ends in a newline, added after
        // the base text.
        sBuffer.append("JobId : " + (_jobId != null ? _jobId.toString() : "null") + "\n");
        sBuffer.append("ResourceId : " + (_resourceId != null ? _resourceId.toString() : "null") + "\n");
        sBuffer.append("VersionId : " + (_versionId != null ? _versionId.toString() : "null") + "\n");
        sBuffer.append("Name : " + (_name != null ? _name : "null") + "\n");
		return sBuffer.toString();
	}    
    
    public JobAttachmentVO cloneObject()
    {
      JobAttachmentVO clone = null;

        // Ids that are null here stay as cloneHelper returned them, and _name is not replaced.
        // Non-null ids get their own cloneObject results, assigned straight to the fields, so no
        // property change is reported on the clone.
        clone = (JobAttachmentVO )super.cloneHelper();
            
        if (_jobId != null)
        {
            clone._jobId = (JobId)_jobId.cloneObject();
        }
        
        if (_resourceId != null)
        {
            clone._resourceId = (ResourceId)_resourceId.cloneObject();
        }
        
        if (_versionId != null)
        {
            clone._versionId = (VersionId)_versionId.cloneObject();
        }

        return clone;
    }
}
