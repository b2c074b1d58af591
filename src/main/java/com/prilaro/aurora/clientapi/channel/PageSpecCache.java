package com.prilaro.aurora.clientapi.channel;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.PageSpecVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.storage.Location;
import com.prilaro.aurora.webapp.jspparams.JspPageSpec;
import com.prilaro.aurora.webapp.jspparams.JspPageSpecReader;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.cache.AbstractCache;
import com.prilaro.sdk.cache.CacheException;
import com.prilaro.sdk.cache.CacheUtil;
import com.prilaro.sdk.cache.SetupParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.Map;

/**
 *
 * The reason to use cache is to improve performance and lessen 
 * the demand on resources by reducing the need to repeatedly 
 * load the same objects and data into memory.
 *
 */
public class PageSpecCache extends AbstractCache {

	/**
	 * Key under which CacheUtil registers and finds this cache; getCache casts the result, so the
	 * instance registered under it must be a PageSpecCache.
	 */
	public static final String CACHE_ID = PageSpecCache.class.getName();

	// Services
	private IRepositoryServiceDelegate repositoryService;

	private Map<ResourceId,PageSpecVO> pageSpecByResourceId;

	public PageSpecCache() {
		super(CACHE_ID);
	}

	/**
	 * Both fields stay null until this runs, so any lookup before initialization fails.
	 */
	protected void initialize(SetupParams params) throws Exception {
		repositoryService = (IRepositoryServiceDelegate)params.getService(IRepositoryServiceDelegate.class.getName());
		pageSpecByResourceId = (Map<ResourceId,PageSpecVO>)getDefaultMap();	
	}

	/**
	 * Lazy lookup: a miss reads and parses the spec from the repository and stores it. A spec that
	 * cannot be loaded, including one no longer in the repository, raises CacheException rather
	 * than returning null.
	 */
	public static PageSpecVO getPagesSpec(ResourceId pageSpecResourceId){	
		PageSpecVO pageSpec = getCache().pageSpecByResourceId.get(pageSpecResourceId);
		if(pageSpec == null){
			getCache().loadPageSpec(pageSpecResourceId);
			pageSpec = getCache().pageSpecByResourceId.get(pageSpecResourceId);
		}
		return pageSpec;
	}

	/**
	 * Events only refresh specs already cached; an id never requested is loaded on its first
	 * lookup instead.
	 */
	protected void doAdd(Object eventDetails) throws Exception {
		ResourceId pageSpecResourceId = (ResourceId)eventDetails;
		if ( pageSpecByResourceId.containsKey(pageSpecResourceId) ) {
			loadPageSpec(pageSpecResourceId);
		}	
	}

	protected void doRemove(Object eventDetails) throws Exception {
		ResourceId pageSpecResourceId = (ResourceId)eventDetails;
		pageSpecByResourceId.remove(pageSpecResourceId);
	}

	/**
	 * An update is handled exactly like an add: reload only if already cached.
	 */
	protected void doUpdate(Object eventDetails) throws Exception {
		doAdd(eventDetails);
	}

	/**
	 * Reads the version named in the current summary, so a reload picks up the latest content. On
	 * a failure the old entry stays, except when the resource is gone; then it is evicted first so
	 * later lookups do not return it.
	 */
	private void loadPageSpec(ResourceId pageSpecResourceId) throws CacheException  {

		try {
			// Get a summary for pagespec resourceid to get the latest version id
			ResourceSummaryVO summary = null;
			try{
			 	summary = repositoryService.getSummary(pageSpecResourceId);
			 }catch (ResourceNotFoundException rnfe) {
			 	pageSpecByResourceId.remove(pageSpecResourceId);
				throw rnfe;
			 }

			// Read the content in, which we'll then parse

			// First, get a reader for the pagespec resource 
			Location loc = repositoryService.getLocation(summary.getResourceId(), summary.getVersionId());
			// And read it into a stream
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// The whole spec is held in memory, then copied again by toByteArray for the parser.
			loc.read(os);

			// Next, create a ByteArrayInputStream based on the OutputStream, so we can create a Reader on it.
			ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());
			JspPageSpecReader reader = new JspPageSpecReader();
	
			// Call reader.readJspPageSpec()
			JspPageSpec jspPageSpec = reader.readJspPageSpec(is);
	
			// Generate from it a PageSpecVO instance
			PageSpecVO pageSpecVO = new PageSpecVO();
			pageSpecVO.setJspPageSpec(jspPageSpec);
			pageSpecVO.setName(summary.getName());
			pageSpecVO.setSummary(summary);
			pageSpecByResourceId.put(pageSpecResourceId, pageSpecVO);
		} catch(Exception e) {
			// Every failure, including ResourceNotFoundException, reaches callers wrapped, with
			// the original as the cause.
			throw new CacheException(null, ErrorMessageCache.getMessage(-551), null, e);
		}

	}

	/**
	 * Reloads every cached id in turn; the first failure ends the loop and leaves later entries as
	 * they were. A vanished spec is removed just before that exception, so the iterator is never
	 * used after the removal.
	 */
	protected void loadCache() throws Exception {
		Iterator itKeys = pageSpecByResourceId.keySet().iterator();
		while (itKeys.hasNext()) {
			loadPageSpec((ResourceId)itKeys.next());
		}
	}

	public static PageSpecCache getCache() {
		return (PageSpecCache)CacheUtil.getCache(CACHE_ID);
	}
}
