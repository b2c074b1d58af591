/*
 * Static lookup layer over the asset type and content type caches used by the site generator. init
 * loads both caches once from the repository delegate, and reinit forces them to load again. The
 * getters turn an asset type name, a MIME type plus file extension, or a content type id into
 * cached values. A lookup that finds nothing logs through SGLogger and throws
 * SiteGeneratorException, and cache failures are wrapped in the same exception type.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.cache.AssetTypeCache;
import com.prilaro.aurora.cache.CacheException;
import com.prilaro.aurora.cache.ContentTypeCache;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;

public class SGTypeInfo
{
    private static EventLogger logger = EventLogger.getInstance(SGTypeInfo.class.getName(),
            "Site Generator Service");
    /**
     * The flag is set only after both caches load, so a failed init is attempted again on the next
     * call.
     */
    private static boolean initialize = false;

    private SGTypeInfo()
    {
    }

    public static void init(IRepositoryServiceDelegate rsa) throws SiteGeneratorException
    {
        if (!initialize)
        {
            String rsurl = SGEnv.getProperty("url.service.repository");
            // Asset types load before content types. If the first load throws, the second is never
            // attempted and the flag stays false.
            initContentTypes(rsa, rsurl);
            initFileTypes(rsa, rsurl);
            initialize = true;
        }
    }

    /**
     * Clearing the flag first makes init call both cache initializers again.
     */
    public static void reinit(IRepositoryServiceDelegate rsa) throws SiteGeneratorException
    {
        initialize = false;
        init(rsa);
    }

    private static void initContentTypes(IRepositoryServiceDelegate rsa, String rsurl)
            throws SiteGeneratorException
    {
        try
        {
            // Any exception from loading, checked or unchecked, is logged and wrapped.
            AssetTypeCache.initialize(rsa);
        }
        catch (Exception e)
        {
            logger.error(e);
            throw new SiteGeneratorException(e);
        }
    }

    private static void initFileTypes(IRepositoryServiceDelegate rsa, String rsurl)
            throws SiteGeneratorException
    {
        try
        {
            ContentTypeCache.initialize(rsa);
        }
        catch (Exception e)
        {
            logger.error(e);
            throw new SiteGeneratorException(e);
        }
    }

    /**
     * Resolves an asset type name to its AssetTypeId through AssetTypeCache. An unknown name is
     * logged under the shared one-argument message key and thrown with the same text.
     */
    public static AssetTypeId getContentTypeId(String name) throws SiteGeneratorException
    {
        try
        {
            SGLogger.debug(new StringBuilder("Asset Name : [").append(name).append("]").toString());

            AssetTypeVO assetTypeVO = null;
            if ((assetTypeVO = AssetTypeCache.getAssetType(name)) == null)
            {
                String key = "SITEGENERATOR.oneArgMsg";
                String msg = new StringBuilder("Asset Type is invalid : [").append(name).append(
                        "]").toString();
                Object[] args = new Object[] { msg };
                SGLogger.error(key, args);
                throw new SiteGeneratorException(msg);
            }

            return assetTypeVO.getAssetTypeId();
        }
        catch (CacheException e)
        {
            // CacheException is wrapped here without logging, unlike the not-found case above.
            throw new SiteGeneratorException(e);
        }
    }

    public static ContentTypeId getFileTypeId(String fileExtension, String mimeType)
            throws SiteGeneratorException
    {
        try
        {
            SGLogger.debug(new StringBuilder("File Extension : [").append(fileExtension)
                    .append("] ").append("MimeType : [").append(mimeType).append("]").toString());

            ContentTypeVO contentTypeVO = null;
            // The cache is queried with the MIME type first and the extension second, the reverse
            // of this method's parameter order.
            if ((contentTypeVO = ContentTypeCache.getContentType(mimeType, fileExtension)) == null)
            {
                String key = "SITEGENERATOR.oneArgMsg";
                String msg = new StringBuilder("Content Type is invalid : MimeType [").append(
                        mimeType).append("], Extension [").append(fileExtension).append("]")
                        .toString();
                Object[] args = new Object[] { msg };
                SGLogger.error(key, args);
                throw new SiteGeneratorException(msg);
            }
            return contentTypeVO.getContentTypeId();
        }
        catch (CacheException e)
        {
            throw new SiteGeneratorException(e);
        }
    }

    /**
     * Works the other way from getFileTypeId, going from a content type id back to its MIME type,
     * with the same not-found handling.
     */
    public static String getMimeType(ContentTypeId contentTypeId) throws SiteGeneratorException
    {
        try
        {
            SGLogger.debug(new StringBuilder("ContentTypeId : [").append(contentTypeId).append("]")
                    .toString());

            ContentTypeVO contentTypeVO = null;
            if ((contentTypeVO = ContentTypeCache.getContentType(contentTypeId)) == null)
            {
                String key = "SITEGENERATOR.oneArgMsg";
                String msg = new StringBuilder("Content Type is invalid : ContentTypeId : [").append(
                        contentTypeId.getId()).append("]").toString();
                Object[] args = new Object[] { msg };
                SGLogger.error(key, args);
                throw new SiteGeneratorException(msg);
            }

            return contentTypeVO.getMimeType();
        }
        catch (CacheException e)
        {
            throw new SiteGeneratorException(e);
        }
    }
}
