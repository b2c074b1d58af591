package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.FilesQueueId;
import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 *
 * @DBComment
 * Stores the source and destination locations for files content download and upload.
 */
public class FilesQueue_ extends PersistentObject {

    /**
     * The logger is shared by all instances and is used only when cloning fails.
     */
    static EventLogger logger = EventLogger.getInstance(FilesQueue_.class.getName(),componentName);

    /**
     *
    @DBComment
    It indentifies the row in the database.
     */
    public static final String FILES_QUEUE_ID = "filesQueueId";

    /**
     *
    @DBComment
    The task this entry belongs to.
     */
    public static final String TASK_ID = "taskId";

    /**
     *
    @DBComment
    This is the relative path to the content.
    example: fullPath = /14/219/7341/184541/213.jpg
     */
    public static final String FULLPATH = "fullPath";

    /**
     *
    @DBComment
    This is used for relative content location resolution.
     */
    public static final String ASSET_TYPE_ID = "assetTypeId";

    /**
     *
    @DBComment
    This is the relative uri to give as a parameter to the source content handler
    Example:
    /14/219/7341/184541/213.jpg
     */
    public static final String SRC_RELATIVE_URI = "srcRelativeUri";

    /**
     *
    @DBComment
    The machine from which the content will be downloaded.
     */
    public static final String SRC_HOST = "srcHost";

    /**
     *
    @DBComment
    User name for the source handler.
     */
    public static final String SRC_USERNAME = "srcUsername";

    /**
     *
    @DBComment
    Password for the source handler.
     */
    public static final String SRC_PASSWORD = "srcPassword";

    /**
     *
    @DBComment
    OP content upload location.
     */
    public static final String SRC_ROOT_PATH = "srcRootPath";

    /**
     *
    @DBComment
    This is the class name of the source handler that will be used to download the file.
    example: LocalContentHandler
     */
    public static final String SRC_HANDLER_CLASS = "srcHandlerClass";

    /**
     *
    @DBComment
    This is the relative uri to give as a parameter to the destination content handler
    Example:
    /14/219/7341/184541/213.jpg
     */
    public static final String DST_RELATIVE_URI = "dstRelativeUri";

    /**
     *
    @DBComment
    The machine to which the file should be uploaded.
     */
    public static final String DST_HOST = "dstHost";

    /**
     *
    @DBComment
    User name for the destination handler.
     */
    public static final String DST_USERNAME = "dstUsername";

    /**
     *
    @DBComment
    Password for the destination handler.
     */
    public static final String DST_PASSWORD = "dstPassword";

    /**
     *
    @DBComment
    OP content upload location.
     */
    public static final String DST_ROOT_PATH = "dstRootPath";

    /**
     *
    @DBComment
    This is the class name of the destination handler that will be used to upload the file.
    example: LocalContentHandler
     */
    public static final String DST_HANDLER_CLASS = "dstHandlerClass";

    /**
     *
    @DBComment
    Timestamp
     */
    public static final String TIMESTAMP = "timestamp";

    /**
     *
    @DBComment
    This is the sort order parameter.
     */
    public static final String SORT_MASK = "sortMask";

    /**
     *
    @DBComment
    It indentifies the row in the database.
     */
    private FilesQueueId filesQueueId = null;

    /**
     *
    @DBComment
    The task this entry belongs to.
     */
    private TaskId taskId = null;

    /**
     *
    @DBComment
    This is the relative path to the content.
    example: fullPath = /14/219/7341/184541/213.jpg
     */
    private String fullPath;

    /**
     *
    @DBComment
    This is used for relative content location resolution.
     */
    private AssetTypeId assetTypeId;

    /**
     *
    @DBComment
    This is the relative uri to give as a parameter to the source content handler
    Example:
    /14/219/7341/184541/213.jpg
     */
    private String srcRelativeUri;

    /**
     *
    @DBComment
    The machine from which the content will be downloaded.
     */
    private String srcHost;

    /**
     *
    @DBComment
    User name for the source handler.
     */
    private String srcUsername;

    /**
     *
    @DBComment
    Password for the source handler.
     */
    private String srcPassword;

    /**
     *
    @DBComment
    OP content upload location.
     */
    private String srcRootPath;

    /**
     *
    @DBComment
    This is the class name of the source handler that will be used to download the file.
    example: LocalContentHandler
     */
    private String srcHandlerClass;

    /**
     *
    @DBComment
    This is the relative uri to give as a parameter to the destination content handler
    Example:
    /14/219/7341/184541/213.jpg
     */
    private String dstRelativeUri;

    /**
     *
    @DBComment
    The machine to which the file should be uploaded.
     */
    private String dstHost;

    /**
     *
    @DBComment
    User name for the destination handler.
     */
    private String dstUsername;

    /**
     *
    @DBComment
    Password for the destination handler.
     */
    private String dstPassword;

    /**
     *
    @DBComment
    OP content upload location.
     */
    private String dstRootPath;

    /**
     *
    @DBComment
    This is the class name of the destination handler that will be used to upload the file.
    example: LocalContentHandler
     */
    private String dstHandlerClass;

    /**
     *
    @DBComment
    This is the sort order parameter.
     */
    private int sortMask;

    /**
     *
    @DBComment
    Timestamp
     */
    private Date timestamp;

    public FilesQueue_() {
    }


    /**
     * Getter method for filesQueueId
     *
     * @return the value of filesQueueId
     */
    public FilesQueueId getFilesQueueId() {
        return filesQueueId;
    }

    /**
     * Setter method for filesQueueId
     *
     * @param newFilesQueueId new value for filesQueueId
     */
    public void setFilesQueueId(FilesQueueId newFilesQueueId) {
        this.filesQueueId = newFilesQueueId;
    }

    /**
     * Getter method for taskId
     *
     * @return the value of taskId
     */
    public TaskId getTaskId() {
        return taskId;
    }

    /**
     * Setter method for taskId
     *
     * @param newTaskId new value for taskId
     */
    public void setTaskId(TaskId newTaskId) {
        this.taskId = newTaskId;
    }

    /**
     * Getter method for fullPath
     *
     * @return the value of fullPath
     */
    public String getFullPath() {
        return fullPath;
    }

    /**
     * Setter method for fullPath
     *
     * @param fullPath new value for fullPath
     */
    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    /**
     * Getter method for assetTypeId
     *
     * @return the value of assetTypeId
     */
    public AssetTypeId getAssetTypeId() {
        return assetTypeId;
    }

    /**
     * Setter method for assetTypeId
     *
     * @param newAssetTypeId new value for assetTypeId
     */
    public void setAssetTypeId(AssetTypeId newAssetTypeId) {
        this.assetTypeId = newAssetTypeId;
    }

    /**
     * Getter method for srcRelativeUri
     *
     * @return the value of srcRelativeUri
     */
    public String getSrcRelativeUri() {
        return srcRelativeUri;
    }

    /**
     * Setter method for srcRelativeUri
     *
     * @param newSrcRelativeUri new value for srcRelativeUri
     */
    public void setSrcRelativeUri(String newSrcRelativeUri) {
        this.srcRelativeUri = newSrcRelativeUri;
    }

    /**
     * Getter method for srcHost
     *
     * @return the value of srcHost
     */
    public String getSrcHost() {
        return srcHost;
    }

    /**
     * Setter method for srcHost
     *
     * @param newSrcHost new value for srcHost
     */
    public void setSrcHost(String newSrcHost) {
        this.srcHost = newSrcHost;
    }

    /**
     * Getter method for srcUsername
     *
     * @return the value of srcUsername
     */
    public String getSrcUsername() {
        return srcUsername;
    }

    /**
     * Setter method for srcUsername
     *
     * @param newSrcUsername new value for srcUsername
     */
    public void setSrcUsername(String newSrcUsername) {
        this.srcUsername = newSrcUsername;
    }

    /**
     * Getter method for srcPassword
     *
     * @return the value of srcPassword
     */
    public String getSrcPassword() {
        return srcPassword;
    }

    /**
     * Setter method for srcPassword
     *
     * @param newSrcPassword new value for srcPassword
     */
    public void setSrcPassword(String newSrcPassword) {
        this.srcPassword = newSrcPassword;
    }

    /**
     * Getter method for srcRootPath
     *
     * @return the value of srcRootPath
     */
    public String getSrcRootPath() {
        return srcRootPath;
    }

    /**
     * Setter method for srcRootPath
     *
     * @param newSrcRootPath new value for srcRootPath
     */
    public void setSrcRootPath(String newSrcRootPath) {
        this.srcRootPath = newSrcRootPath;
    }

    /**
     * Getter method for srcHandlerClass
     *
     * @return the value of srcHandlerClass
     */
    public String getSrcHandlerClass() {
        return srcHandlerClass;
    }

    /**
     * Setter method for srcHandlerClass
     *
     * @param newSrcHandlerClass new value for srcHandlerClass
     */
    public void setSrcHandlerClass(String newSrcHandlerClass) {
        this.srcHandlerClass = newSrcHandlerClass;
    }

    /**
     * Getter method for dstRelativeUri
     *
     * @return the value of dstRelativeUri
     */
    public String getDstRelativeUri() {
        return dstRelativeUri;
    }

    /**
     * Setter method for dstRelativeUri
     *
     * @param newDstRelativeUri new value for dstRelativeUri
     */
    public void setDstRelativeUri(String newDstRelativeUri) {
        this.dstRelativeUri = newDstRelativeUri;
    }

    /**
     * Getter method for dstHost
     *
     * @return the value of dstHost
     */
    public String getDstHost() {
        return dstHost;
    }

    /**
     * Setter method for dstHost
     *
     * @param newDstHost new value for dstHost
     */
    public void setDstHost(String newDstHost) {
        this.dstHost = newDstHost;
    }

    /**
     * Getter method for dstUsername
     *
     * @return the value of dstUsername
     */
    public String getDstUsername() {
        return dstUsername;
    }

    /**
     * Setter method for dstUsername
     *
     * @param newDstUsername new value for dstUsername
     */
    public void setDstUsername(String newDstUsername) {
        this.dstUsername = newDstUsername;
    }

    /**
     * Getter method for dstPassword
     *
     * @return the value of dstPassword
     */
    public String getDstPassword() {
        return dstPassword;
    }

    /**
     * Setter method for dstPassword
     *
     * @param newDstPassword new value for dstPassword
     */
    public void setDstPassword(String newDstPassword) {
        this.dstPassword = newDstPassword;
    }

    /**
     * Getter method for dstRootPath
     *
     * @return the value of dstRootPath
     */
    public String getDstRootPath() {
        return dstRootPath;
    }

    /**
     * Setter method for dstRootPath
     *
     * @param newDstRootPath new value for dstRootPath
     */
    public void setDstRootPath(String newDstRootPath) {
        this.dstRootPath = newDstRootPath;
    }

    /**
     * Getter method for dstHandlerClass
     *
     * @return the value of dstHandlerClass
     */
    public String getDstHandlerClass() {
        return dstHandlerClass;
    }

    /**
     * Setter method for dstHandlerClass
     *
     * @param newDstHandlerClass new value for dstHandlerClass
     */
    public void setDstHandlerClass(String newDstHandlerClass) {
        this.dstHandlerClass = newDstHandlerClass;
    }

    /**
     * Getter method for timestamp
     *
     * @return the value of timestamp
     */
    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * Setter method for timestamp
     *
     * @param newTimestamp new value for timestamp
     */
    public void setTimestamp(Date newTimestamp) {
        this.timestamp = newTimestamp;
    }

    /**
     * Getter method for sortMask
     *
     * @return the value of sortMask
     */
    public int getSortMask() {
        return sortMask;
    }

    /**
     * Setter method for sortMask
     *
     * @param newSortMask new value for sortMask
     */
    public void setSortMask(int newSortMask) {
        this.sortMask = newSortMask;
    }


    /**
     * Initialize object properties from hashMap
     *
     * @param props A hashMap of object properties
     */
    @Override
    public void initializeProps(java.util.HashMap props) {
        // Nothing to initialize from an empty map.
        if (props.isEmpty()) {
            return;
        }
        // Create FilesQueueId and populate with properties
        if (props.get(FILES_QUEUE_ID)!= null) {
            // Id columns arrive as BigDecimal and are narrowed to long before being wrapped; a
            // value of any other type fails the cast with ClassCastException.
            this.filesQueueId = new FilesQueueId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(FILES_QUEUE_ID)));
        }
        // Create TaskId and populate with properties
        if (props.get(TASK_ID)!= null) {
            this.taskId = new TaskId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(TASK_ID)));
        }
        // A key that is missing or mapped to null leaves its field as it was, so calling this on a
        // populated object merges the map into it rather than resetting it.
        if (props.get(FULLPATH)!= null) {
            this.fullPath = (String)props.get(FULLPATH);
        }
        // Create AssetTypeId and populate with properties
        if (props.get(ASSET_TYPE_ID)!= null) {
            this.assetTypeId = new AssetTypeId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ASSET_TYPE_ID)));
        }
        if (props.get(SRC_RELATIVE_URI)!= null) {
            this.srcRelativeUri = (String)props.get(SRC_RELATIVE_URI);
        }
        if (props.get(SRC_HOST)!= null) {
            this.srcHost = (String)props.get(SRC_HOST);
        }
        if (props.get(SRC_USERNAME)!= null) {
            this.srcUsername = (String)props.get(SRC_USERNAME);
        }
        if (props.get(SRC_PASSWORD)!= null) {
            this.srcPassword = (String)props.get(SRC_PASSWORD);
        }
        if (props.get(SRC_ROOT_PATH)!= null) {
            this.srcRootPath = (String)props.get(SRC_ROOT_PATH);
        }
        if (props.get(SRC_HANDLER_CLASS)!= null) {
            this.srcHandlerClass = (String)props.get(SRC_HANDLER_CLASS);
        }
        if (props.get(DST_RELATIVE_URI)!= null) {
            this.dstRelativeUri = (String)props.get(DST_RELATIVE_URI);
        }
        if (props.get(DST_HOST)!= null) {
            this.dstHost = (String)props.get(DST_HOST);
        }
        if (props.get(DST_USERNAME)!= null) {
            this.dstUsername = (String)props.get(DST_USERNAME);
        }
        if (props.get(DST_PASSWORD)!= null) {
            this.dstPassword = (String)props.get(DST_PASSWORD);
        }
        if (props.get(DST_ROOT_PATH)!= null) {
            this.dstRootPath = (String)props.get(DST_ROOT_PATH);
        }
        if (props.get(DST_HANDLER_CLASS)!= null) {
            this.dstHandlerClass = (String)props.get(DST_HANDLER_CLASS);
        }
        if (props.get(TIMESTAMP)!= null) {
            // The value must already be a java.util.Date; a java.sql.Timestamp also passes this
            // cast because it is a subclass.
            this.timestamp = (Date)props.get(TIMESTAMP);
        }
        if (props.get(SORT_MASK)!= null) {
            // sortMask must arrive as an Integer; a Long or BigDecimal here throws
            // ClassCastException before unboxing.
            this.sortMask = (Integer)props.get(SORT_MASK);
        }
    }

    /**
     * Serialize object properties into java.util.HashMap object
     *
     * @return A hashMap of object properties
     */
    @Override
    public java.util.HashMap serializeProps() {
        // Each call builds a new map, so callers may change the result without affecting this
        // object.
        HashMap props = new HashMap();
        // Id keys are left out when the id is null, unlike the other fields below.
        if (filesQueueId != null) {
            props.put(FILES_QUEUE_ID, TypeConverter.idToBigDecimal(filesQueueId));
        }
        if (taskId != null) {
            props.put(TASK_ID, TypeConverter.idToBigDecimal(taskId));
        }
        // String fields, the timestamp and sortMask are always put, even with null values, so the
        // result always holds these keys. initializeProps skips those nulls when reading back, so
        // a round trip keeps them null.
        props.put(FULLPATH, fullPath);
        if (assetTypeId != null) {
            props.put(ASSET_TYPE_ID, TypeConverter.idToBigDecimal(assetTypeId));
        }
        props.put(SRC_RELATIVE_URI, srcRelativeUri);
        props.put(SRC_HOST, srcHost);
        props.put(SRC_USERNAME, srcUsername);
        props.put(SRC_PASSWORD, srcPassword);
        props.put(SRC_ROOT_PATH, srcRootPath);
        props.put(SRC_HANDLER_CLASS, srcHandlerClass);
        props.put(DST_RELATIVE_URI, dstRelativeUri);
        props.put(DST_HOST, dstHost);
        props.put(DST_USERNAME, dstUsername);
        props.put(DST_PASSWORD, dstPassword);
        props.put(DST_ROOT_PATH, dstRootPath);
        props.put(DST_HANDLER_CLASS, dstHandlerClass);
        props.put(TIMESTAMP, timestamp);
        // sortMask is a primitive, so an unset value serializes as 0, never null.
        props.put(SORT_MASK, new Integer(sortMask));
        return props;
    }


    /**
     * Translate object properties into java.util.HashMap object
     *
     * @return A hashMap of object properties
     */
    public static HashMap translateProps(HashMap source) {
        // Converts caller-side values into the stored form. Typed ids become BigDecimal through
        // TypeConverter, and everything else is copied unchanged. Only keys present in source
        // appear in dest, so a partial map stays partial.
        HashMap dest = new HashMap();
        // This tests containsKey rather than null, so a key mapped to null is still carried over;
        // for ids that null is handed to idToBigDecimal.
        if (source.containsKey(FILES_QUEUE_ID)) {
            dest.put(FILES_QUEUE_ID, TypeConverter.idToBigDecimal((FilesQueueId)source.get(FILES_QUEUE_ID)));
        }
        if (source.containsKey(TASK_ID)) {
            dest.put(TASK_ID, TypeConverter.idToBigDecimal((TaskId)source.get(TASK_ID)));
        }
        if (source.containsKey(FULLPATH)) {
            dest.put(FULLPATH, source.get(FULLPATH));
        }
        if (source.containsKey(ASSET_TYPE_ID)) {
            dest.put(ASSET_TYPE_ID, TypeConverter.idToBigDecimal((AssetTypeId)source.get(ASSET_TYPE_ID)));
        }
        if (source.containsKey(SRC_RELATIVE_URI)) {
            dest.put(SRC_RELATIVE_URI, source.get(SRC_RELATIVE_URI));
        }
        if (source.containsKey(SRC_HOST)) {
            dest.put(SRC_HOST, source.get(SRC_HOST));
        }
        if (source.containsKey(SRC_USERNAME)) {
            dest.put(SRC_USERNAME, source.get(SRC_USERNAME));
        }
        if (source.containsKey(SRC_PASSWORD)) {
            dest.put(SRC_PASSWORD, source.get(SRC_PASSWORD));
        }
        if (source.containsKey(SRC_ROOT_PATH)) {
            dest.put(SRC_ROOT_PATH, source.get(SRC_ROOT_PATH));
        }
        if (source.containsKey(SRC_HANDLER_CLASS)) {
            dest.put(SRC_HANDLER_CLASS, source.get(SRC_HANDLER_CLASS));
        }
        if (source.containsKey(DST_RELATIVE_URI)) {
            dest.put(DST_RELATIVE_URI, source.get(DST_RELATIVE_URI));
        }
        if (source.containsKey(DST_HOST)) {
            dest.put(DST_HOST, source.get(DST_HOST));
        }
        if (source.containsKey(DST_USERNAME)) {
            dest.put(DST_USERNAME, source.get(DST_USERNAME));
        }
        if (source.containsKey(DST_PASSWORD)) {
            dest.put(DST_PASSWORD, source.get(DST_PASSWORD));
        }
        if (source.containsKey(DST_ROOT_PATH)) {
            dest.put(DST_ROOT_PATH, source.get(DST_ROOT_PATH));
        }
        if (source.containsKey(DST_HANDLER_CLASS)) {
            dest.put(DST_HANDLER_CLASS, source.get(DST_HANDLER_CLASS));
        }
        if (source.containsKey(TIMESTAMP)) {
            dest.put(TIMESTAMP, (Date)source.get(TIMESTAMP));
        }
        if (source.containsKey(SORT_MASK)) {
            // sortMask is copied without conversion, but initializeProps later requires it to be
            // an Integer.
            dest.put(SORT_MASK, source.get(SORT_MASK));
        }
        return dest;
    }


    /**
     * Returns name of the ID property for FilesQueue objects
     */
    public static String getId() {
        // FILES_QUEUE_ID names the id property; getIdClass and getIdObject must stay in step with
        // it.
        return FILES_QUEUE_ID;
    }

    /**
     * Returns the type of the ID property for FilesQueue objects
     */
    public static String getIdClass() {
        // This must equal the simple name of the class that getIdObject returns.
        return "FilesQueueId";
    }

    /**
     * Returns an instance of the ID class for FilesQueue objects
     */
    @Override
    public ObjectId getIdObject() {
        // This is a new, unpopulated id that only carries the id type.
        return new FilesQueueId();
    }

    /**
     * Compare two objects according their properties
     */
    @Override
    public boolean equals(Object other) {
        // Null and objects of other types are not equal. Object fields are compared null-safely, so
        // two null values count as equal.
        if (!(other instanceof FilesQueue_)) {
            return false;
        }
        FilesQueue_ otherObj = (FilesQueue_)other;
        if (!MiscUtil.safeEquals(this.filesQueueId, otherObj.filesQueueId)) {
            return false;
        }
        if (!MiscUtil.safeEquals(this.taskId, otherObj.taskId)) {
            return false;
        }
        if (!MiscUtil.safeEquals(this.fullPath, otherObj.fullPath)) {
            return false;
        }
        if (!MiscUtil.safeEquals(this.assetTypeId, otherObj.assetTypeId)) {
            return false;
        }
        if (!MiscUtil.safeEquals(this.srcRelativeUri, otherObj.srcRelativeUri)) {
            return false;
        }
        if (!MiscUtil.safeEquals(this.srcHost, otherObj.srcHost)) {
            return false;
        }
        if (!MiscUtil.safeEquals(this.srcUsername, otherObj.srcUsername)) {
            return false;
        }
        if (!MiscUtil.safeEquals(this.srcPassword, otherObj.srcPassword)) {
            return false;
        }
        if (!MiscUtil.safeEquals(this.srcRootPath, otherObj.srcRootPath)) {
            return false;
        }
        if (!MiscUtil.safeEquals(this.srcHandlerClass, otherObj.srcHandlerClass)) {
            return false;
        }
        if (!MiscUtil.safeEquals(this.dstRelativeUri, otherObj.dstRelativeUri)) {
            return false;
        }
        if (!MiscUtil.safeEquals(this.dstHost, otherObj.dstHost)) {
            return false;
        }
        if (!MiscUtil.safeEquals(this.dstUsername, otherObj.dstUsername)) {
            return false;
        }
        if (!MiscUtil.safeEquals(this.dstPassword, otherObj.dstPassword)) {
            return false;
        }
        if (!MiscUtil.safeEquals(this.dstRootPath, otherObj.dstRootPath)) {
            return false;
        }
        if (!MiscUtil.safeEquals(this.dstHandlerClass, otherObj.dstHandlerClass)) {
            return false;
        }
        if (!MiscUtil.safeEquals(this.timestamp, otherObj.timestamp)) {
            return false;
        }
        // sortMask is a primitive, so it is compared by value.
        if (!(this.sortMask == otherObj.sortMask)) {
            return false;
        }
        return true;
    }

    /**
     * Clone this object
     */
    public FilesQueue_ cloneObject() {
        // super.clone copies every field shallowly. The two ids and the timestamp are then
        // replaced by copies, while the strings and assetTypeId stay shared with this object.
        FilesQueue_ result = null;
        try {
            result = (FilesQueue_)super.clone();
            // filesQueueId, taskId and timestamp are copied only when set; null values stay null.
            if (this.filesQueueId != null) {
                result.filesQueueId = (FilesQueueId)this.filesQueueId.cloneObject();
            }
            if (this.taskId != null) {
                result.taskId = (TaskId)this.taskId.cloneObject();
            }
            if (this.timestamp != null) {
                result.timestamp = (Date)this.timestamp.clone();
            }
        } catch (CloneNotSupportedException e) {
            // On CloneNotSupportedException the error is only logged and null is returned, so
            // callers must handle a null result.
            logger.error("COMMON.notLocalizedOneArg", new Object [] {"The following exception occurred: "}, e);
        }
        return result;
    }

    /**
     * Get hash code value of this object.
     */
    @Override
    public int hashCode() {
        // Hash codes follow toString. Equal objects hash alike only while toString prints no field
        // that equals ignores, so add or remove a field in both places together. Changing the text
        // format changes every hash code.
        return toString().hashCode();
    }

    /**
     * Get string representation of the object.
     */
    @Override
    public String toString() {
        String result = "FilesQueueId : { ";
        // Null ids and a null timestamp print as "null", so toString also works on a partly filled
        // object.
        result += (this.filesQueueId != null) ? this.filesQueueId.toString() : "null";
        result += " } ";
        result += "\nTaskId : { ";
        result += (this.taskId != null) ? this.taskId.toString() : "null";
        result += " } ";
        result += "\nFull Path : " + this.fullPath;
        result += "\nAssetTypeId : { ";
        result += (this.assetTypeId != null) ? this.assetTypeId.toString() : "null";
        result += " } ";
        result += "\nSrcRelativeUri : " + this.srcRelativeUri;
        result += "\nSrcHost : " + this.srcHost;
        result += "\nSrcUsername : " + this.srcUsername;
        result += "\nSrcPassword : " + ((this.srcPassword != null) ? "****" : "null");
        result += "\nSrcRootPath : " + this.srcRootPath;
        result += "\nSrcHandlerClass : " + this.srcHandlerClass;
        result += "\nDstRelativeUri : " + this.dstRelativeUri;
        result += "\nDstHost : " + this.dstHost;
        result += "\nDstUsername : " + this.dstUsername;
        result += "\nDstPassword : " + ((this.dstPassword != null) ? "****" : "null");
        result += "\nDstRootPath : " + this.dstRootPath;
        result += "\nDstHandlerClass : " + this.dstHandlerClass;
        result += "\nTimestamp : ";
        // The timestamp goes through DateUtil.dateToString, so its part of the hash depends on
        // that format.
        result += (this.timestamp != null) ? DateUtil.dateToString(this.timestamp) : "null";
        result += "\nSortMask : " + this.sortMask;
        return result;
    }
}
