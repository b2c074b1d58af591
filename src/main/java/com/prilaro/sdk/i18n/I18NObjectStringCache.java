/*
 * Caches translated object strings from the admin service. retrieveStrings fetches either the
 * strings of the objects listed in the options or, failing that, one batch per locale known to
 * I18NLocaleCache, so that cache must be loaded first. The new-object event loads the strings of
 * one object only; other events go to the superclass.
 */
package com.prilaro.sdk.i18n;

import com.prilaro.sdk.cache.CacheUtil;
import com.prilaro.sdk.common.ObjectId;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class I18NObjectStringCache extends AbstractI18NStringCache {
    public static final String CACHE_ID = I18NObjectStringCache.class
            .getName();

    /*
     * --------------------------------------------------------------
     * Constants
     * --------------------------------------------------------------
     */
    public static final int EVENT_CATEGORY_NEW_OBJECT = 201;

    public I18NObjectStringCache() {
        super(CACHE_ID);
    }

    /*
     * --------------------------------------------------------------
     * Overridden methods
     * --------------------------------------------------------------
     */

    protected String getKey(Object obj) {
        ObjectId ownerId = (ObjectId) obj;

        // The key joins the id object's hashCode and its getId value, e.g. hashCode 42 and id 7
        // give "42.7".
        return new StringBuilder(String.valueOf(String.valueOf(obj.hashCode())))
                .append(".").append(ownerId.getId()).toString();
    }

    protected List retrieveStrings(I18NOptions opts) throws Exception {
        List objectStrings = new ArrayList();

        // if updateStrings is set, fetch only those strings
        if (opts.getUpdateStrings() != null && opts.getUpdateStrings().size() > 0) {
            // One call using the options as passed, including whatever locale id the caller set.
            objectStrings.addAll(adminService.getI18NObjectStrings(opts));
        }
        // otherwise fetch the strings for every locale
        else {
            List l = I18NLocaleCache.getLocales();
            Iterator it = l.iterator();
            while (it.hasNext()) {
                OpenpagesLocale locale = (OpenpagesLocale) it.next();
                
                // Overwrites the caller's options each pass; afterwards they keep the last
                // locale's id. Disabled locales are included, as the locale cache holds them.
                opts.setLocaleId(locale.getLocaleId());
                objectStrings.addAll( adminService.getI18NObjectStrings(opts) );
            }
        }
        
        return objectStrings;
    }

    protected void doCustomUpdate(int eventCategory, Object obj)
            throws Exception {
        I18NObjectOptions opts = new I18NObjectOptions();
        
        if (eventCategory == EVENT_CATEGORY_NEW_OBJECT)
        {
            List objIds = new ArrayList();
            objIds.add((ObjectId)obj);
            
            // A one-item list makes retrieveStrings take the update path instead of fetching every
            // locale.
            opts.setUpdateStrings(objIds);
            
            retrieveAndPutInCache(opts);
        }
        else
            super.doCustomUpdate(eventCategory, obj);
    }
    
    public static I18NObjectStringCache getCache() {
        return (I18NObjectStringCache) CacheUtil.getCache(CACHE_ID);
    }
}
