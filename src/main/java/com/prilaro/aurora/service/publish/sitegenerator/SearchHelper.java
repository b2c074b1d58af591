/*
 * Turns a SearchCondition into a repository query and runs it, returning the matching resource
 * versions as an ArrayList. A static FilterManager reduces the condition to five on/off flags:
 * renditions, resource id, name, content types and file types. It packs them into a bit-mask key
 * and picks one of its prebuilt AbstractFilter strategies, which then builds the concrete
 * RepositoryFilter from the condition's fields. Strategy objects are shared across calls, so
 * FilterManager writes their status pair and builds the filter inside one synchronized method.
 * searchFiles is the common path that searchFile and printFiles build on, while
 * getExpiredResources queries with its own filter; repository failures are logged and rethrown as
 * SearchException.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.filter.ExpiredResourcesFilter;
import com.prilaro.aurora.common.filter.PublishableVersionAssetFileFilter;
import com.prilaro.aurora.common.filter.PublishableVersionAssetFilter;
import com.prilaro.aurora.common.filter.PublishableVersionFileFilter;
import com.prilaro.aurora.common.filter.PublishableVersionModifyDateNameFilter;
import com.prilaro.aurora.common.filter.PublishableVersionNameAssetFileFilter;
import com.prilaro.aurora.common.filter.PublishableVersionNameAssetFilter;
import com.prilaro.aurora.common.filter.PublishableVersionNameFileFilter;
import com.prilaro.aurora.common.filter.PublishableVersionRenditionAssetFileFilter;
import com.prilaro.aurora.common.filter.PublishableVersionRenditionAssetFilter;
import com.prilaro.aurora.common.filter.PublishableVersionRenditionFileFilter;
import com.prilaro.aurora.common.filter.PublishableVersionRenditionFilter;
import com.prilaro.aurora.common.filter.PublishableVersionResourceIdAssetFileFilter;
import com.prilaro.aurora.common.filter.PublishableVersionResourceIdAssetFilter;
import com.prilaro.aurora.common.filter.PublishableVersionResourceIdFileFilter;
import com.prilaro.aurora.common.filter.PublishableVersionResourceIdFilter;
import com.prilaro.aurora.common.filter.RepositoryFilter;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.common.FilteredQueryException;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The constructor exists, but every operation here is static and goes through the single shared
 * filterManager.
 */
public class SearchHelper {

    private static EventLogger logger = EventLogger.getInstance(SearchHelper.class.getName(), "SiteGenerator Suite");

    /**
     * One instance serves all callers and holds the strategy table; its strategies carry per-call
     * status values, which is why its getFilter is synchronized.
     */
    private static FilterManager filterManager = new FilterManager();

    public SearchHelper() {}

    /**
     * Debug aid: runs the search, then fetches each version's detail only to log its full path, so
     * it costs one extra repository lookup per result. Only ResourceException from those detail
     * lookups is wrapped here; a SearchException from searchFiles passes through unchanged.
     */
    public static void printFiles(SGHelper helper, String msg, SearchCondition sc) throws SearchException {

        ArrayList files;

        try {
            SGLogger.debug(msg);
            files = searchFiles(helper, sc);
            SGLogger.debug("SearchCondition: [" + sc.toString() + "]");

            int n = files.size();

            for (int i = 0; i < n; i++) {
                ResourceVersionVO rvvo = (ResourceVersionVO) files.get(i);
                ResourceDetailVO rdvo = ResourceReader.getDetail(helper.getRepositoryDelegate(), rvvo);
                SGLogger.debug("File: [" + rdvo.getSummary().getFullPath() + "]");
            }
        }
        catch (ResourceException e) {
            throw new SearchException(e);
        }
    }

    /**
     * Resolves one path to the detail of its version as of asOfDate. The path's summary supplies
     * the parent folder and name, which become the scope and name of a fresh condition, and the
     * search must then return exactly one version.
     */
    public static ResourceDetailVO searchFile(SGHelper helper, ActorId actorId, String path, Timestamp asOfDate) throws SearchException {

        try {
            ResourceSummaryVO rsvo = ResourceReader.getSummary(helper.getRepositoryDelegate(), path);
            SearchCondition sc = new SearchCondition(actorId);
            sc.setSearchScopeDir(rsvo.getParentFolderId());
            sc.setName(rsvo.getName());
            sc.setAsOfDate(asOfDate);

            ArrayList results = searchFiles(helper, sc);
            SGLogger.debug("searchFile : Results : [" + results.size() + "]");

            // Zero matches and two or more matches both end here; only a single result is accepted
            // and turned into a detail object.
            if (results.size() != 1) {
                StringBuilder buf = new StringBuilder("Version of [");
                buf.append(path);
                buf.append("] is not found");
                String msg = buf.toString();
                logger.error(msg);
                throw new SearchException(msg);
            }
            else {
                ResourceVersionVO rvvo = (ResourceVersionVO) results.get(0);
                return ResourceReader.getDetail(helper.getRepositoryDelegate(), rvvo);
            }
        }
        catch (ResourceNotFoundException e) {
            logger.error(e);
            throw new SearchException(e);
        }
        catch (ResourceException e) {
            logger.error(e);
            throw new SearchException(e);
        }
    }

    /**
     * Core query path: FilterManager picks and fills a filter for the condition, and the
     * repository delegate runs it against ResourceVersionVO records. The returned list goes back
     * to the caller as-is, and printFiles and searchFile cast its elements to ResourceVersionVO.
     */
    public static ArrayList searchFiles(SGHelper helper, SearchCondition sc) throws SearchException {
        ArrayList al;
        int code = 61;

        try {
            SGLogger.debug("searchFiles : getting filter: begin");
            SGLogger.debug("searchFiles : SearchCondition: [" + sc + "]");
            RepositoryFilter filter = filterManager.getFilter(sc);

            SGLogger.debug("searchFiles : getting filter: end");

            SGLogger.debug("searchFiles : querying filter: begin");
            SGLogger.debug("searchFiles : dumping filter: [" + filter.toString() + "]");

            al = helper.getRepositoryDelegate().executeFilteredQuery("ResourceVersionVO", filter);

            SGLogger.debug("searchFiles : querying filter: end");
        }
        catch (FilteredQueryException e) {
            logger.error(e);
            throw new SearchException(61, e);
        }
        catch (RepositoryServiceException e) {
            logger.error(e);
            throw new SearchException(61, e);
        }
        catch (RemoteException e) {
            logger.error(e);
            throw new SearchException(61, e);
        }

        return al;
    }

    /**
     * Bypasses FilterManager: the expired-resources filter takes only the condition's scope folder
     * and as-of date. Name, resource id, type lists, renditions and status in sc therefore have no
     * effect on this query.
     */
    public static ArrayList getExpiredResources(SGHelper helper, SearchCondition sc) throws SearchException {
        ArrayList al;
        int code = 61;

        try {
            ExpiredResourcesFilter filter = new ExpiredResourcesFilter(sc.getSearchScopeDir(), sc.getAsOfDate());
            al = helper.getRepositoryDelegate().executeFilteredQuery("ResourceVersionVO", filter);
        }
        catch (FilteredQueryException e) {
            logger.error(e);
            throw new SearchException(61, e);
        }
        catch (RepositoryServiceException e) {
            logger.error(e);
            throw new SearchException(61, e);
        }
        catch (RemoteException e) {
            logger.error(e);
            throw new SearchException(61, e);
        }

        return al;
    }

    // Packs the five 0/1 search flags into a bit mask used as the filter lookup key.
    private static Integer getState(int rendition, int resourceId, int name, int contentTypes, int fileTypes) {
        // Bit 0 holds fileTypes, bit 1 contentTypes, bit 2 name, bit 3 resourceId and bit 4
        // rendition. For example, rendition=1 and fileTypes=1 give 16 | 1 = 17, and name=1 with
        // contentTypes=1 gives 4 | 2 = 6. getFilter passes only 0 or 1, so every key stays within
        // 0..31.
        return new Integer(fileTypes | (contentTypes << 1) | (name << 2) | (resourceId << 3) | (rendition << 4));
    }

    /**
     * Both '*' and '?' become '%', so "img?.*" becomes "img%.%". Only strategies whose key has the
     * name flag set call this with sc's name, and that flag is 0 for a null or empty name; the one
     * other caller passes the literal "*.*".
     */
    private static String processWildchar(String text) {
        String text1 = text.replace('*', '%');
        return text1.replace('?', '%');
    }

    /**
     * Table of strategies keyed by getState. Each strategy is created once and reused for every
     * search with the same flag combination.
     */
    private static class FilterManager {

        private HashMap filters = new HashMap();

        public FilterManager() {

            // Sixteen keys are registered here. These are all eight mixes of name, contentTypes
            // and fileTypes with rendition and resourceId both 0, plus resourceId alone or
            // rendition alone, each with any mix of the two type lists. Other flag combinations
            // have no entry in the map.
            filters.put(getState(0, 0, 0, 0, 0), new ModifyDateAllFilesFilter());
            filters.put(getState(0, 0, 0, 0, 1), new FileFilter());
            filters.put(getState(0, 0, 0, 1, 0), new AssetFilter());
            filters.put(getState(0, 0, 0, 1, 1), new AssetFileFilter());
            filters.put(getState(0, 0, 1, 0, 0), new ModifyDateNameFilter());
            filters.put(getState(0, 0, 1, 0, 1), new NameFileFilter());
            filters.put(getState(0, 0, 1, 1, 0), new NameAssetFilter());
            filters.put(getState(0, 0, 1, 1, 1), new NameAssetFileFilter());
            filters.put(getState(0, 1, 0, 0, 0), new ModifyDateResourceIdFilter());
            filters.put(getState(0, 1, 0, 0, 1), new ResourceIdFileFilter());
            filters.put(getState(0, 1, 0, 1, 0), new ResourceIdAssetFilter());
            filters.put(getState(0, 1, 0, 1, 1), new ResourceIdAssetFileFilter());
            filters.put(getState(1, 0, 0, 0, 0), new ModifyDateRenditionFilter());
            filters.put(getState(1, 0, 0, 0, 1), new RenditionFileFilter());
            filters.put(getState(1, 0, 0, 1, 0), new RenditionAssetFilter());
            filters.put(getState(1, 0, 0, 1, 1), new RenditionAssetFileFilter());
        }

        /**
         * Derives each flag from sc, looks up the strategy, writes the status pair into it and
         * asks it for a RepositoryFilter. Synchronization is needed because the status values live
         * on the shared strategy object; without it, another thread could overwrite them between
         * the set and the read inside filter.getFilter.
         */
        public synchronized RepositoryFilter getFilter(SearchCondition sc) {
            ResourceId resourceId = sc.getResourceId();
            String name = sc.getName();
            ArrayList contentTypes = sc.getContentTypes();
            ArrayList fileTypes = sc.getFileTypes();
            boolean renditions = sc.isGetRenditions();

            int renditionFlag = (renditions == true) ? 1 : 0;
            // A ResourceId equal to ResourceId(0L) counts as no id, the same as null.
            int resourceIdFlag = ((resourceId == null) || resourceId.equals(new ResourceId(0L))) ? 0 : 1;
            // An empty string, or an empty list in the next two lines, counts as unset, the same
            // as null.
            int nameFlag = ((name == null) || (name.length() == 0)) ? 0 : 1;
            int contentTypesFlag = ((contentTypes == null) || (contentTypes.size() == 0)) ? 0 : 1;
            int fileTypesFlag = ((fileTypes == null) || (fileTypes.size() == 0)) ? 0 : 1;

            // Example: a condition with a name and file types but no id, renditions or content
            // types gives key 4 | 1 = 5, which selects NameFileFilter.
            AbstractFilter filter = (AbstractFilter) filters.get(getState(renditionFlag, resourceIdFlag, nameFlag, contentTypesFlag,
                    fileTypesFlag));

            // Status 3 queries both status 1 and status 2
            if (sc.getStatus().intValue() == 3) {
                filter.setStatus1(String.valueOf(1));
                filter.setStatus2(String.valueOf(2));
            }
            else {
                // Any status other than 3 goes into both slots unchanged, so the two values are
                // equal.
                filter.setStatus1(sc.getStatus().toString());
                filter.setStatus2(sc.getStatus().toString());
            }


            // The status pair must already be set at this point. Strategies that take status read
            // it back through getStatus1 and getStatus2 while building the filter.
            return filter.getFilter(sc);
        }
    }

    /**
     * Strategy base: subclasses fix a debug name in their constructor and build one kind of
     * RepositoryFilter from a SearchCondition plus the status pair held here. The instances are
     * shared, so the status fields hold whatever the latest getFilter call wrote.
     */
    private static abstract class AbstractFilter {

        private String name = null;
        private String status1 = null;
        private String status2 = null;

        protected String getName() {
            return name;
        }

        public void setStatus1(String v) {
            this.status1 = v;
        }

        public String getStatus1() {
            return status1;
        }

        public void setStatus2(String v) {
            this.status2 = v;
        }

        public String getStatus2() {
            return status2;
        }

        protected void setName(String v) {
            this.name = v;
        }

        /**
         * Logs only the strategy's name; the status values are not included.
         */
        public void print() {
            SGLogger.debug("Name: [" + getName() + "]");
        }

        public abstract RepositoryFilter getFilter(SearchCondition sc);
    }

    private static class NameAssetFileFilter extends AbstractFilter {

        public NameAssetFileFilter() {
            super();
            setName("NameAssetFileFilter");
        }

        /**
         * Used for key 7, with name, content types and file types all set. It passes the scope
         * folder, the as-of date in three date slots, the status pair, the wildcard-converted name
         * and both type lists.
         */
        public RepositoryFilter getFilter(SearchCondition sc) {
            SGLogger.debug("FILTER NAME : [" + getName() + "]");

            RepositoryFilter f = new PublishableVersionNameAssetFileFilter(sc.getActorId(), sc.getSearchScopeDir(), sc.getAsOfDate(),
                    sc.getAsOfDate(), getStatus1(), getStatus2(), sc.getAsOfDate(), processWildchar(sc.getName()), sc.getContentTypes(),
                    sc.getFileTypes());

            return f;
        }
    }

    /**
     * Resource-id strategies pass the resource id but not the condition's scope folder; this one
     * is key 11, with content and file types also set.
     */
    private static class ResourceIdAssetFileFilter extends AbstractFilter {

        public ResourceIdAssetFileFilter() {
            super();
            setName("ResourceIdAssetFileFilter");
        }

        public RepositoryFilter getFilter(SearchCondition sc) {
            SGLogger.debug("FILTER NAME : [" + getName() + "]");

            RepositoryFilter f = new PublishableVersionResourceIdAssetFileFilter(sc.getActorId(), sc.getAsOfDate(), sc.getAsOfDate(),
                    getStatus1(), getStatus2(), sc.getAsOfDate(), sc.getResourceId(), sc.getContentTypes(), sc.getFileTypes());

            return f;
        }
    }

    /**
     * Key 19: rendition strategies pass the scope folder, dates, status and any type lists, but no
     * name or resource id, since those flags are 0 in every rendition key.
     */
    private static class RenditionAssetFileFilter extends AbstractFilter {

        public RenditionAssetFileFilter() {
            super();
            setName("RenditionAssetFileFilter");
        }

        public RepositoryFilter getFilter(SearchCondition sc) {
            SGLogger.debug("FILTER NAME : [" + getName() + "]");

            RepositoryFilter f = new PublishableVersionRenditionAssetFileFilter(sc.getActorId(), sc.getSearchScopeDir(), sc.getAsOfDate(),
                    sc.getAsOfDate(), getStatus1(), getStatus2(), sc.getAsOfDate(), sc.getContentTypes(), sc.getFileTypes());

            return f;
        }
    }

    /**
     * Key 3: content types and file types set, nothing else.
     */
    private static class AssetFileFilter extends AbstractFilter {

        public AssetFileFilter() {
            super();
            setName("AssetFileFilter");
        }

        public RepositoryFilter getFilter(SearchCondition sc) {
            SGLogger.debug("FILTER NAME : [" + getName() + "]");

            RepositoryFilter f = new PublishableVersionAssetFileFilter(sc.getActorId(), sc.getSearchScopeDir(), sc.getAsOfDate(),
                    sc.getAsOfDate(), getStatus1(), getStatus2(), sc.getAsOfDate(), sc.getContentTypes(), sc.getFileTypes());

            return f;
        }
    }

    /**
     * Key 1: file types only, so no name and no content types are passed.
     */
    private static class FileFilter extends AbstractFilter {

        public FileFilter() {
            super();
            setName("FileFilter");
        }

        public RepositoryFilter getFilter(SearchCondition sc) {
            SGLogger.debug("FILTER NAME : [" + getName() + "]");

            RepositoryFilter f = new PublishableVersionFileFilter(sc.getActorId(), sc.getSearchScopeDir(), sc.getAsOfDate(),
                    sc.getAsOfDate(), getStatus1(), getStatus2(), sc.getAsOfDate(), sc.getFileTypes());

            return f;
        }
    }

    /**
     * Key 6: name and content types set, so the file-type list is not passed.
     */
    private static class NameAssetFilter extends AbstractFilter {

        public NameAssetFilter() {
            super();
            setName("NameAssetFilter");
        }

        public RepositoryFilter getFilter(SearchCondition sc) {
            SGLogger.debug("FILTER NAME : [" + getName() + "]");

            RepositoryFilter f = new PublishableVersionNameAssetFilter(sc.getActorId(), sc.getSearchScopeDir(), sc.getAsOfDate(),
                    sc.getAsOfDate(), getStatus1(), getStatus2(), sc.getAsOfDate(), processWildchar(sc.getName()), sc.getContentTypes());

            return f;
        }
    }

    /**
     * Key 5: name and file types set, with the name converted by processWildchar.
     */
    private static class NameFileFilter extends AbstractFilter {

        public NameFileFilter() {
            super();
            setName("NameFileFilter");
        }

        public RepositoryFilter getFilter(SearchCondition sc) {
            SGLogger.debug("FILTER NAME : [" + getName() + "]");

            RepositoryFilter f = new PublishableVersionNameFileFilter(sc.getActorId(), sc.getSearchScopeDir(), sc.getAsOfDate(),
                    sc.getAsOfDate(), getStatus1(), getStatus2(), sc.getAsOfDate(), processWildchar(sc.getName()), sc.getFileTypes());

            return f;
        }
    }

    /**
     * Key 10 (8 | 2): resource id plus content types, without a scope folder.
     */
    private static class ResourceIdAssetFilter extends AbstractFilter {

        public ResourceIdAssetFilter() {
            super();
            setName("ResourceIdAssetFilter");
        }

        public RepositoryFilter getFilter(SearchCondition sc) {
            SGLogger.debug("FILTER NAME : [" + getName() + "]");

            RepositoryFilter f = new PublishableVersionResourceIdAssetFilter(sc.getActorId(), sc.getAsOfDate(), sc.getAsOfDate(),
                    getStatus1(), getStatus2(), sc.getAsOfDate(), sc.getResourceId(), sc.getContentTypes());

            return f;
        }
    }

    /**
     * Key 9 (8 | 1): resource id plus file types, without a scope folder.
     */
    private static class ResourceIdFileFilter extends AbstractFilter {

        public ResourceIdFileFilter() {
            super();
            setName("ResourceIdFileFilter");
        }

        public RepositoryFilter getFilter(SearchCondition sc) {
            SGLogger.debug("FILTER NAME : [" + getName() + "]");

            RepositoryFilter f = new PublishableVersionResourceIdFileFilter(sc.getActorId(), sc.getAsOfDate(), sc.getAsOfDate(),
                    getStatus1(), getStatus2(), sc.getAsOfDate(), sc.getResourceId(), sc.getFileTypes());

            return f;
        }
    }

    /**
     * Key 18 (16 | 2): renditions plus content types.
     */
    private static class RenditionAssetFilter extends AbstractFilter {

        public RenditionAssetFilter() {
            super();
            setName("RenditionAssetFilter");
        }

        public RepositoryFilter getFilter(SearchCondition sc) {
            SGLogger.debug("FILTER NAME : [" + getName() + "]");

            RepositoryFilter f = new PublishableVersionRenditionAssetFilter(sc.getActorId(), sc.getSearchScopeDir(), sc.getAsOfDate(),
                    sc.getAsOfDate(), getStatus1(), getStatus2(), sc.getAsOfDate(), sc.getContentTypes());

            return f;
        }
    }

    /**
     * Key 17 (16 | 1): renditions plus file types.
     */
    private static class RenditionFileFilter extends AbstractFilter {

        public RenditionFileFilter() {
            super();
            setName("RenditionFileFilter");
        }

        public RepositoryFilter getFilter(SearchCondition sc) {
            SGLogger.debug("FILTER NAME : [" + getName() + "]");

            RepositoryFilter f = new PublishableVersionRenditionFileFilter(sc.getActorId(), sc.getSearchScopeDir(), sc.getAsOfDate(),
                    sc.getAsOfDate(), getStatus1(), getStatus2(), sc.getAsOfDate(), sc.getFileTypes());

            return f;
        }
    }

    /**
     * Key 2: content types only.
     */
    private static class AssetFilter extends AbstractFilter {

        public AssetFilter() {
            super();
            setName("AssetFilter");
        }

        public RepositoryFilter getFilter(SearchCondition sc) {
            SGLogger.debug("FILTER NAME : [" + getName() + "]");

            RepositoryFilter f = new PublishableVersionAssetFilter(sc.getActorId(), sc.getSearchScopeDir(), sc.getAsOfDate(),
                    sc.getAsOfDate(), getStatus1(), getStatus2(), sc.getAsOfDate(), sc.getContentTypes());

            return f;
        }
    }

    /**
     * Key 4, name only: passes the actor, scope, one as-of date and the converted name. It passes
     * no status pair, so the values FilterManager wrote are not used for this key.
     */
    private static class ModifyDateNameFilter extends AbstractFilter {

        public ModifyDateNameFilter() {
            super();
            setName("ModifyDateNameFilter");
        }

        public RepositoryFilter getFilter(SearchCondition sc) {
            SGLogger.debug("FILTER NAME : [" + getName() + "]");

            RepositoryFilter f = new PublishableVersionModifyDateNameFilter(sc.getActorId(), sc.getSearchScopeDir(), sc.getAsOfDate(),
                    processWildchar(sc.getName()));

            return f;
        }
    }

    /**
     * Key 8, resource id only: passes the status pair and id to
     * PublishableVersionResourceIdFilter, with no scope folder.
     */
    private static class ModifyDateResourceIdFilter extends AbstractFilter {

        public ModifyDateResourceIdFilter() {
            super();
            setName("ModifyDateResourceIdFilter");
        }

        public RepositoryFilter getFilter(SearchCondition sc) {
            SGLogger.debug("FILTER NAME : [" + getName() + "]");

            RepositoryFilter f = new PublishableVersionResourceIdFilter(sc.getActorId(), sc.getAsOfDate(), sc.getAsOfDate(),
                    getStatus1(), getStatus2(), sc.getAsOfDate(), sc.getResourceId());

            return f;
        }
    }

    /**
     * Key 16, renditions only: passes the scope, dates and status pair, with no type lists.
     */
    private static class ModifyDateRenditionFilter extends AbstractFilter {

        public ModifyDateRenditionFilter() {
            super();
            setName("ModifyDateRenditionFilter");
        }

        public RepositoryFilter getFilter(SearchCondition sc) {
            SGLogger.debug("FILTER NAME : [" + getName() + "]");

            RepositoryFilter f = new PublishableVersionRenditionFilter(sc.getActorId(), sc.getSearchScopeDir(), sc.getAsOfDate(),
                    sc.getAsOfDate(), getStatus1(), getStatus2(), sc.getAsOfDate());

            return f;
        }
    }

    /**
     * Key 0, no flags set: reuses the modify-date name filter with "*.*", which processWildchar
     * turns into "%.%". As with ModifyDateNameFilter, no status pair is passed.
     */
    private static class ModifyDateAllFilesFilter extends AbstractFilter {

        public ModifyDateAllFilesFilter() {
            super();
            setName("ModifyDateAllFilesFilter");
        }

        public RepositoryFilter getFilter(SearchCondition sc) {
            SGLogger.debug("FILTER NAME : [" + getName() + "]");

            RepositoryFilter f = new PublishableVersionModifyDateNameFilter(sc.getActorId(), sc.getSearchScopeDir(), sc.getAsOfDate(),
                    processWildchar("*.*"));

            return f;
        }
    }
}
