package com.prilaro.aurora.service.repository;

import com.prilaro.aurora.cache.ContentTypeCache;
import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.VisibilityTypeId;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
* Contains environment constants for Repository Service.
*/
public class RSEnv extends AuroraEnv {
 	private static boolean eventNotifierStarted = false;
   /**
    ** Default constructor
    ** Static variables initialization done in static block 
    **/
    private RSEnv() {
    }

	/**
	 * Calling this loads the class, which runs the static block and AuroraEnv.setup() once.
	 */
	public static void setup() {
		// no-op; initialization happens in the static block
	}

	static {
		AuroraEnv.setup();
	}

    // by default the default content handling information is Unknown:Unknown
    
	public static final String DEFAULT_CONTENT_TYPE = "Unknown (Unknown)";

    public static AssetTypeId DEFAULT_ASSET_TYPE_ID;

    public static final int DEFAULT_SUB_RESOURCE_TYPE = 1;
    
    /**
     * A failed Unknown/Unknown lookup returns null instead of throwing, so callers must check for
     * null.
     */
    public static ContentTypeId getDefaultContentTypeId() throws Exception {
		try {
			String type_name = "Unknown";
			String subtype_name = "Unknown";
			return ContentTypeCache.getContentType(type_name,
					subtype_name).getContentTypeId();
		} catch (Exception e) {
			// no default content type available
		}
		return null;
	}

    public static AssetTypeId getDefaultAssetTypeId() {
    	//returns default Object Type ID
    	return new AssetTypeId(1L);
    }
    

	public static ArrayList getAssetTypeExcludedFromContentHandling() {

		ArrayList excludedAssetTypes = new ArrayList();

		String ctex = AuroraEnv
				.getProperty(
						"/OpenPages/Platform/Repository/Resource/Content Handling/Exclude Types",
						"");

		// Tokens are trimmed and matched case-insensitively, and unrecognised tokens are dropped.
		// For example, " upload,JSPBased,x" gives [1, 3], and an unset property gives an empty
		// list.
		StringTokenizer st = new StringTokenizer(ctex, ",");

		while (st.hasMoreTokens()) {

			String s = st.nextToken().trim();

			if (s.equalsIgnoreCase("Upload"))
				excludedAssetTypes.add(new Integer(1));
			else if (s.equalsIgnoreCase("FormBased"))
				excludedAssetTypes.add(new Integer(2));
			else if (s.equalsIgnoreCase("JSPBased"))
				excludedAssetTypes.add(new Integer(3));

		}

		return excludedAssetTypes;

	}

    public static VisibilityTypeId getDefaultVisibilityTypeId() {
    	return new VisibilityTypeId(1L);
    }
	
    /**
	 * Method: startNotifier
	 * <p>
	 * Allows the Repository Event Notifier to be started anywhere in the
	 * application.
	 * </p>
	 */
	public static synchronized void startNotifier() {
		// Synchronized with the flag, so the notifier is started at most once. The flag is set
		// only after start(), so if start() throws, a later call tries again.
		if (!eventNotifierStarted) {
			RepositoryEventNotifier eventNotifier = new RepositoryEventNotifier();
			eventNotifier.start();
			eventNotifierStarted = true;
		}
	}
}
