package com.prilaro.aurora.webapp.loader;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.actionform.asset.AssetSummaryActionForm;
import com.prilaro.aurora.webapp.common.session.AuroraLocale;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.DateFormatter;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

/**
 * HelperBean Class for Loaders supporting AssetSummary resources
 */
public class LoaderHelper {

    /**
     * Creates an array of AssetSummaryActionForm objects.
     * 
     * @param auroraLocale
     * @param pageContext
     * @param resources
     *            An array of ResourceSummaryVO objects where the creatorName
     *            and resourceType name has not yet been translated to a string.
     * @return An array of AssetSummaryActionForm objects where the creatorName
     *         and resourceType name has been added as a string.
     * @throws JspException
     */
    public static AssetSummaryActionForm[] createAssetSummaryActionForms(
            AuroraLocale auroraLocale, PageContext pageContext,
            ResourceSummaryVO[] resources) throws JspException {

        AssetSummaryActionForm[] assetSummaryActionForms = null;

        // If there are resources to process ...
        if (resources != null && resources.length > 0) {
            assetSummaryActionForms = new AssetSummaryActionForm[resources.length];

            // For each resource ...
            for (int i = 0; i < resources.length; i++) {
                // Forms are built without server lookups, and owner and asset type are resolved
                // afterwards in one pass. This overload takes the resource before pageContext,
                // unlike the public one.
                assetSummaryActionForms[i] = LoaderHelper.createActionForm(
                        auroraLocale, resources[i], pageContext,
                        false /* do not update the actor */, false /*
                                                                  * do not
                                                                  * update the
                                                                  * asset type
                                                                  */);

            }

            // Once all the forms are completed, make another pass through them
            // to resolve the owner and asset type names.
            updateAssetSummaryActionForms(auroraLocale, pageContext,
                    assetSummaryActionForms);
        } else {
            assetSummaryActionForms = new AssetSummaryActionForm[0];
        }

        return assetSummaryActionForms;
    }

    /**
     * Creates and returns an AssetSummaryActionForm object based on the
     * information from a ResourceSummaryVO argument. The creatorName and
     * resourceType name is translated to a string.
     * 
     * @param pageContext
     * @param resourceSummaryVO
     * 
     * @return An AssetSummaryActionForm object where the creatorName and
     *         resourceType name has been added as a string.
     * @throws JspException
     */
    public static AssetSummaryActionForm createActionForm(
            AuroraLocale auroraLocale, PageContext pageContext,
            ResourceSummaryVO resourceSummaryVO) throws JspException {

        // Resolves both the actor and the asset type immediately, with one server call each.
        return createActionForm(auroraLocale, resourceSummaryVO, pageContext,
                true, true);
    }

    /**
     * Creates and returns an AssetSummaryActionForm object based on the
     * information from a ResourceSummaryVO argument. The creatorName and
     * resourceType name is translated to a string.
     * 
     * @param auroraLocale
     * @param resourceSummaryVO
     * @param pageContext
     * @param updateActor
     *            Determines whether or not to attempt a server fetch to resolve
     *            the actor.
     * @param updateAsset
     *            Determines whether or not to attempt a server fetch to resolve
     *            the asset type.
     * 
     * @return An AssetSummaryActionForm object where the creatorName and
     *         resourceType name has been added as a string.
     * @throws JspException
     */
    private static AssetSummaryActionForm createActionForm(
            AuroraLocale auroraLocale, ResourceSummaryVO resourceSummaryVO,
            PageContext pageContext, boolean updateActor, boolean updateAsset)
            throws JspException {

        // resourceSummaryVO and its resource id must be non-null.
        AssetSummaryActionForm actionForm = new AssetSummaryActionForm();

        actionForm.setResourceSummaryVO(resourceSummaryVO);

        actionForm.setAssetId(Long.toString(resourceSummaryVO.getResourceId()
                .getId()));

        // Both dates use the short format of the given locale.
        actionForm.setCreateDate(DateFormatter.shortDate(resourceSummaryVO
                .getCreationDate(), auroraLocale));

        actionForm.setModifiedDate(DateFormatter.shortDate(resourceSummaryVO
                .getModifiedDate(), auroraLocale));

        if (updateActor) {
            // Translate the actor id into a string(name)
            ActorVO actorVO = findActor(pageContext, resourceSummaryVO
                    .getCreator());
            // A missing actor, or a failed lookup, shows "unknown".
            if (actorVO == null) {
                actionForm.setOwner("unknown");
            } else {
                actionForm.setOwner(actorVO.getName());
            }
        }

        if (updateAsset) {
            // Translate the asset type id into a string(name) - some resources
            // do not
            // have an asset type id
            if (resourceSummaryVO.getAssetTypeId() != null) {
                AssetTypeVO assetTypeVO = findAsset(pageContext,
                        resourceSummaryVO.getAssetTypeId());
                actionForm.setAssetType(assetTypeVO.getName());
            }
        }

        return actionForm;
    }

    /**
     * Second pass that fills owner and asset type names from the server. Each form must already
     * carry its ResourceSummaryVO. When the actor is not found the owner is left unchanged, not
     * set to "unknown". The asset type id is looked up even when it is null. A failing asset type
     * lookup throws JspException, which stops the pass and leaves later forms unresolved.
     */
    public static void updateAssetSummaryActionForms(AuroraLocale auroraLocale,
            PageContext pageContext, AssetSummaryActionForm[] actionForms)
            throws JspException {

        if (actionForms != null && actionForms.length > 0) {

            // For each resource ...
            for (int i = 0; i < actionForms.length; i++) {
                ResourceSummaryVO resourceSummaryVO = actionForms[i]
                        .getResourceSummaryVO();

                ActorVO actorVO = findActor(pageContext, resourceSummaryVO
                        .getCreator());
                if (actorVO != null) {
                    actionForms[i].setOwner(actorVO.getName());
                }

                AssetTypeVO assetTypeVO = findAsset(pageContext,
                        resourceSummaryVO.getAssetTypeId());

                if (assetTypeVO != null) {
                    actionForms[i].setAssetType(assetTypeVO.getName());
                }
            }
        }
    }

    /**
     * Attempts to find the actor with the corresponding actorId. If the actor
     * cannot be found, then null is returned.
     * 
     * Despite AdminClient exceptions, this method never throws exceptions;
     * instead it returns null.
     * 
     * @param pageContext
     * @param actorId
     * @return The ActorVO object corresponding to the ID, else null.
     * @throws JspException
     */
    public static ActorVO findActor(PageContext pageContext, ActorId actorId)
            throws JspException {

        ActorVO actorVO = null;

        // Every exception is swallowed, including a missing session, so the declared JspException
        // is never thrown and callers get null.
        try {
            HttpSession session = pageContext.getSession();
            AuroraSession auroraSession = AuroraHttpContext
                    .getAuroraSession(session);
            AdminClient adminClient = auroraSession.getAdminClientInstance();

            actorVO = adminClient.getActor(actorId);

        } catch (Exception ex) {

            // In case of problems fetching the actor VO do not
            // throw an exception here, rather return null.
        }

        return actorVO;
    }

    /**
     * Attempts to find the asset type with the corresponding assetTypeId. If
     * the assetType cannot be found, an exception is thrown.
     * 
     * @param pageContext
     * @param assetTypeId
     * @return the AssetTypeVO object
     * @throws JspException
     */
    public static AssetTypeVO findAsset(PageContext pageContext,
            AssetTypeId assetTypeId) throws JspException {

        AssetTypeVO assetTypeVO = null;

        try {
            HttpSession session = pageContext.getSession();
            AuroraSession auroraSession = AuroraHttpContext
                    .getAuroraSession(session);
            MetadataClient metadataClient = auroraSession
                    .getMetadataClientInstance();

            assetTypeVO = metadataClient.getAssetType(assetTypeId);

        } catch (Exception ex) {

            // Only the message is carried into the JspException, and the original exception is not
            // attached as its cause.
            throw new JspException(ex.getMessage());
        }

        return assetTypeVO;
    }

}
