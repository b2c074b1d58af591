package com.prilaro.sdk.repository.archive;

import com.prilaro.sdk.repository.LabelId;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;

/**
 * ArchiveHelper Helper class to construct ArchiveSession object
 */
public class ArchiveHelper {

    /**
     * Returns a new Archive Session
     * @param id
     * @param name
     * @param description
     * @param selectionSource
     * @param archiveFile
     * @param status
     * @param sessionType
     * @param startedDate
     * @param completedDate
     * @param startedBy
     * @param labelId
     */
    public static ArchiveSession constructArchiveSession(ArchiveSessionId id, String name, String description, String selectionSource, String archiveFile, String status, String sessionType, Date startedDate, Date completedDate, ActorId startedBy, LabelId labelId) {
        // Public entry point because the ArchiveSession constructor is package-private. The
        // strings are stored as given, so a value matching no enum constant reads back as null
        // from its getter.
        return new ArchiveSession(id, name, description, selectionSource, archiveFile, status, sessionType, startedDate, completedDate, startedBy, labelId);
    }
}
