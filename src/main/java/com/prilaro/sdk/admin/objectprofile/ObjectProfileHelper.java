package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.admin.ViewTypeId;
import com.prilaro.sdk.admin.displaytype.IDisplayType;
import com.prilaro.sdk.client.objectprofile.homepage.HomePageConfigurationUtil;
import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.metadata.BundleTypeId;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 Helper class for constructing business objects used in the object profile model.
 Business objects are typically composed of live views and implementation-specific
 implementations, which cannot be provided at compile-time.
 */
public class ObjectProfileHelper
{
    private static final String COPYRIGHT = "\ufffd Copyright Example Vendor Co. 2005, 2013.";

    // No constructor defined; default constructor will be given public visibility.

    /**
     Constructs an object profile representing an object profile for use with
     addObjectProfile and updateObjectProfile.
     
     @param profileId      The object's ID; null for new objects.
     @param lastModified   The last mod time of the profile in the repository;
     EPOCH for new objects.
     @param name           The user-defined name of the profile.
     @param description    The user-defined description of the profile; may be empty.
     @param isNotDefault   Indicates if this is not the default profile.
     @param isNotFallback  Indicates if this is not the fallback default profile.
     @param isSuppliedByVendor true if the profile is supplied by vendor (not
     editable by user)
     @param isDeleted      true if the profile is deleted (no longer available)
     @param isDisabled     true if the profile is disabled (not active)
     @param types          A list of ProfileObjectType objects contained in this profile.
     @return   An object profile.
     */
    public static final ObjectProfile constructObjectProfile(
            ObjectProfileId profileId,
            Date lastModified,
            String name,
            String description,
            boolean isNotDefault,
            boolean isNotFallback,
            boolean isSuppliedByVendor,
            boolean isDeleted,
            boolean isDisabled,
            List types)
    {
        // The flags arrive negated. Passing isNotDefault=false gives a profile whose default flag
        // is TRUE, and the same holds for fallback. The vendor-supplied, disabled and deleted
        // flags pass through as given. Nothing is checked here, so a null types list reaches the
        // constructor as null.
        return new ObjectProfile(
                profileId,
                lastModified,
                name,
                description,
                new Boolean(!isNotDefault),
                new Boolean(!isNotFallback),
                new Boolean(isSuppliedByVendor),
                new Boolean(isDisabled),
                new Boolean(isDeleted),
                types);
    }

    /**
     Adds an object type to an object profile.
     
     @param profile   A ObjectProfile object.
     @param type      A ProfileObjectType object.
     */
    public static final void addObjectType2Profile(
            ObjectProfile profile,
            ProfileObjectType type)
    {
        // The profile must be non-null, or this throws NullPointerException. The type is added as
        // given, with no duplicate check here.
        profile.addType(type);
    }

    /**
     Gets the object profile object types that have been marked for deletion from a profile.
     To help navigate operations with deleted attributes.
     
     @return   The previously marked object types; null for a null profile.
     */
    public static final List getDeletedObjectTypes(
            ObjectProfile profile)
    {
        // A null profile yields null, not an empty list, so callers must test for null before
        // iterating.
        if (profile == null)
            return null;
        return profile.getDeletedObjectTypes();
    }

    /**
     Constructs an ActorObjectProfile object.
     
     @param actorObjectProfileId  The object's ID; null for new objects.
     @param actorId   The id of the actor.
     @param objectProfileId   The  id of the object profile associated with the actor.
     @param isNotPreferred    true if the ActorObjectProfileAssociation is not preferred.
     @return   The ActorObjectProfileAssociation object.
     */
    public static final ActorObjectProfileAssociation constructActorObjectProfileAssociation(
            ActorObjectProfileId actorObjectProfileId,
            ActorId actorId,
            ObjectProfileId objectProfileId,
            boolean isNotPreferred)
    {
        // Preference is stored positively. isNotPreferred=true becomes Boolean FALSE, and false
        // becomes TRUE.
        return new ActorObjectProfileAssociation(
                actorObjectProfileId,
                actorId,
                objectProfileId,
                new Boolean(!isNotPreferred));
    }

    /**
     Constructs an object type for addition to an object profile.
     
     @param typeId         The object's ID; null for new objects.
     @param lastModified   The last mod time of the object type in the repository;
     EPOCH for new objects.
     @param contentTypeId  The id of content type associated with the object.
     @param name           The user-defined name of the object.
     @param order          The order (position) of this object in its profile.
     @param fields         A list of PropertyTypeField objects defined for this
     profile object.
     @param views          A list of profile views defined for this profile object.
     @return   A ProfileObjectType object.
     */
    public static final ProfileObjectType constructObjectType(
            ProfileObjectTypeId typeId,
            Date lastModified,
            ContentTypeId contentTypeId,
            String name,
            int order,
            List fields,
            List views)
    {
        // The order value is passed through unchecked. Negative or repeated positions within a
        // profile are not rejected here.
        return new ProfileObjectType(
                typeId,
                lastModified,
                contentTypeId,
                name,
                order,
                fields,
                views);
    }

    /**
     Adds a customized field to an object type.
     
     @param type      A ProfileObjectType object.
     @param field     A PropertyTypeField object.
     */
    public static final void addField2Type(
            ProfileObjectType type,
            AbstractField field)
    {
        // Any AbstractField is accepted, not only PropertyTypeField. The type must be non-null.
        type.addField(field);
    }

    /**
     Adds a view to an object type.
     
     @param type      A ProfileObjectType object.
     @param view      An IProfileView object.
     */
    public static final void addView2Type(
            ProfileObjectType type,
            IProfileView view)
    {
        type.addView(view);
    }

    /**
     Gets the object type fields that have been marked for deletion from a profile.
     To help navigate operations with deleted attributes.
     
     @return   The previously marked fields; null for a null object type.
     */
    public static final List getDeletedFields(
            ProfileObjectType objectType)
    {
        // This keeps the same null contract as getDeletedObjectTypes: null in, null out.
        if (objectType == null)
            return null;
        return objectType.getDeletedFields();
    }

    /**
     Gets the object type views that have been marked for deletion from a profile.
     
     @return   The previously marked views; null for a null object type.
     */
    public static final List getDeletedViews(
            ProfileObjectType objectType)
    {
        if (objectType == null)
            return null;
        return objectType.getDeletedViews();
    }

    /**
     Constructs a field using a PropertyType field.
     
     @param fieldId          The field's ID; null for new fields.
     @param lastModified     The last modified time in the repository; EPOCH for
     new fields.
     @param bundleTypeId     The ID of the bundle type represented by the PropertyType.
     @param bundleName       The name of the bundle type represented by the PropertyType.
     @param propertyTypeId   The ID of the PropertyType.
     @param name             The name of the field (and PropertyType).
     @param readOnly         Indicates if the field is read-only.
     @param required         Indicates if the field is required.
     @param displayType      The display type of the field.
     @return                 The field object.
     */
    public static final AbstractField constructPropertyTypeField(
            ProfileFieldId fieldId,
            Date lastModified,
            BundleTypeId bundleTypeId,
            String bundleName,
            PropertyTypeId propertyTypeId,
            String name,
            boolean readOnly,
            boolean required,
            IDisplayType displayType)
    {
        // The result is typed as AbstractField, so it can go straight to addField2Type without a
        // cast.
        return new PropertyTypeField(fieldId,
                lastModified,
                bundleTypeId,
                bundleName,
                propertyTypeId,
                name,
                readOnly,
                required,
                displayType);
    }

    /**
     Constructs a field order object.
     
     @param fieldId                The field's ID; null for new orders.
     @param propertyTypeId         The associated PropertyType.
     @param profileViewSectionId   The (profile) view section this field is in.
     @param isReadOnly             Indicates if the field is read-only.
     @param order                  The order (position) of the field in the section.
     @return                       The field order object.
     */
    public static final ProfileFieldOrder constructFieldOrder(
            ProfileFieldId fieldId,
            PropertyTypeId propertyTypeId,
            ProfileSectionId profileViewSectionId,
            boolean isReadOnly,
            int order)
    {
        // Visibility, compact mode and column width are not passed here. The shorter
        // ProfileFieldOrder constructor decides them.
        return new ProfileFieldOrder(
                fieldId,
                propertyTypeId,
                profileViewSectionId,
                isReadOnly,
                order);
    }

    /**
     Constructs a field order object.
     
     @param fieldId                The field's ID; null for new orders.
     @param propertyTypeId         The associated PropertyType.
     @param profileViewSectionId   The (profile) view section this field is in.
     @param isReadOnly             Indicates if the field is read-only.
     @param order                  The order (position) of the field in the section.
     @param isVisible              Indicates if the filed is visible.
     @param isCompactMode          Indicates if the field is displayed in compact mode.
     @param columnWidth            The width of the PropertyType when used in desktop/map view
     @return                       The field order object.
     */
    public static final ProfileFieldOrder constructFieldOrder(
            ProfileFieldId fieldId,
            PropertyTypeId propertyTypeId,
            ProfileSectionId profileViewSectionId,
            boolean isReadOnly,
            int order,
            boolean isVisible,
            boolean isCompactMode,
            int columnWidth)
    {
        return new ProfileFieldOrder(
                fieldId,
                propertyTypeId,
                profileViewSectionId,
                isReadOnly,
                order,
                isVisible,
                isCompactMode,
                columnWidth);
    }

    /**
     Constructs a field view object.
     
     @param viewId               The field view's ID; null for new views.
     @param rootId               The root view's ID.
     @param parentId             The parent view's ID if not the root or null.
     @param lastModified         The last modified time in the repository; EPOCH for
     new views.
     @param typeId               The type of the view (basic, full, detail).
     @param className            Not used.
     @param typeName             The type name of the view (basic, full, detail).
     @param name                 The name of the view.
     @param description          The description of the view.
     @param objectTypeId         The ID of the associated profile object. For the
     corresponding toc entry view, this is null.
     @param showDescription      Indicates if the description should be displayed in
     the top of the view.
     @param isDisabled           Indicates if this view is disabled.
     @param isDefault            Indicates if this view is the default view.
     @param isViewSelector       Indicates if this view is displayed in the view selector.
     @param sections             A list of ProfileSection objects.
     @param children             A list of the child view ID's; may be EMPTY.
     @param fields               A list of ProfileFieldOrder objects.
     @param attMap               The extended attribute map
     @return                     A FieldView object.
     */
    public static final FieldView constructFieldView(
            ProfileViewId viewId,
            ProfileViewId rootId,
            ProfileViewId parentId,
            Date lastModified,
            ViewTypeId typeId,
            String className,
            String typeName,
            String name,
            String description,
            ProfileObjectTypeId objectTypeId,
            boolean showDescription,
            boolean isDisabled,
            boolean isDefault,
            boolean isViewSelector,
            List<ProfileSection> sections,
            List<ProfileViewId> children,
            List<ProfileFieldOrder> fields,
            Map<IProfileView.AttributeType, String> attMap)
    {
        // className is accepted but never forwarded. Only typeName reaches FieldView.
        return new FieldView(
                viewId,
                rootId,
                parentId,
                lastModified,
                typeId,
                typeName,
                name,
                description,
                objectTypeId,
                showDescription,
                isDisabled,
                isDefault,
                isViewSelector,
                sections,
                children,
                fields,
                attMap);
    }

    /**
     Constructs a field view object.
     
     @param viewId               The field view's ID; null for new views.
     @param rootId               The root view's ID.
     @param parentId             The parent view's ID if not the root or null.
     @param lastModified         The last modified time in the repository; EPOCH for
     new views.
     @param typeId               The type of the view (basic, full, detail).
     @param className            Not used.
     @param typeName             The type name of the view (basic, full, detail).
     @param name                 The name of the view.
     @param description          The description of the view.
     @param guidance             The guidance about the view.
     @param objectOrder          The object order of the view.
     @param objectTypeId         The ID of the associated profile object. For the
     corresponding toc entry view, this is null.
     @param showDescription      Indicates if the description should be displayed in
     the top of the view.
     @param isDisabled           Indicates if this view is disabled.
     @param isDefault            Indicates if this view is the default view.
     @param isViewSelector       Indicates if this view is displayed in the view selector.
     @param sections             A list of ProfileSection objects.
     @param children             A list of the child view ID's; may be EMPTY.
     @param fields               A list of ProfileFieldOrder objects.
     @param attMap               The extended attribute map
     @return                     A FieldView object.
     */
    public static final FieldView constructFieldView(
            ProfileViewId viewId,
            ProfileViewId rootId,
            ProfileViewId parentId,
            Date lastModified,
            ViewTypeId typeId,
            String className,
            String typeName,
            String name,
            String description,
            java.lang.String guidance,
            int objectOrder,
            ProfileObjectTypeId objectTypeId,
            boolean showDescription,
            boolean isDisabled,
            boolean isDefault,
            boolean isViewSelector,
            List<ProfileSection> sections,
            List<ProfileViewId> children,
            List<ProfileFieldOrder> fields,
            Map<IProfileView.AttributeType, String> attMap)
    {
        // As in the shorter overload, className is dropped. This overload also forwards guidance
        // and objectOrder, which sit between description and objectTypeId.
        return new FieldView(
                viewId,
                rootId,
                parentId,
                lastModified,
                typeId,
                typeName,
                name,
                description,
                guidance,
                objectOrder,
                objectTypeId,
                showDescription,
                isDisabled,
                isDefault,
                isViewSelector,
                sections,
                children,
                fields,
                attMap);
    }

    /**
     Constructs a section object.
     
     @param sectionId          The section ID; null for new sections.
     @param profileViewId      The ID of the view the section is related to.
     @param name               The name of the section.
     @param fields             A list of PropertyTypeIds representing the fields in the section.
     Can be null for new sections.
     @param lastModifiedDate   The time the section was last modified. Can be null
     for new sections.
     @return                   The section object.
     */
    public static final ProfileSection constructSection(
            ProfileSectionId sectionId,
            ProfileViewId profileViewId,
            String name,
            List<PropertyTypeId> fields,
            Date lastModifiedDate)
    {
        // fields and lastModifiedDate may be null for a new section and are passed on as null.
        return new ProfileSection(
                sectionId,
                profileViewId,
                name,
                fields,
                lastModifiedDate);
    }

    /**
     Constructs a hierarchy view object.
     
     @param viewId               The view's ID; null for new views.
     @param lastModified         The last modified time in the repository; EPOCH for
     new views.
     @param typeId               The type of the view (basic, full, detail).
     @param className            Not used.
     @param typeName             The name of the view type (basic, full, detail).
     @param name                 The user-defined name of the view.
     @param objectTypeId         The ID of the associated profile object.
     @param showDescription      Indicates if the description should be displayed in
     the top of the view.
     @param isDisabled           Indicates if this view is disabled.
     @param isDefault            Indicates if this view is the default view.
     @param isViewSelector       Indicates if this view is displayed in the view selector.
     @param elements             A list of ProfileObjectType objects.
     @param attMap               The extended attribute map
     @return                     A HierarchyView object.
     */
    public static final AbstractView constructHierarchyView(
            ProfileViewId viewId,
            Date lastModified,
            ViewTypeId typeId,
            String className,
            String typeName,
            String name,
            ProfileObjectTypeId objectTypeId,
            boolean showDescription,
            boolean isDisabled,
            boolean isDefault,
            boolean isViewSelector,
            List elements,
            Map<IProfileView.AttributeType, String> attMap)
    {
        // className is dropped here too. elements is an untyped List, and nothing here checks that
        // it holds ProfileObjectType entries. The result is returned as AbstractView.
        return new HierarchyView(
                viewId,
                lastModified,
                typeId,
                typeName,
                name,
                objectTypeId,
                showDescription,
                isDisabled,
                isDefault,
                isViewSelector,
                elements,
                attMap);
    }

    /**
     Gets the fields or content types that have been marked for removal from an
     object profile type. To help navigate operations with deleted fields and
     content types.
     
     @param view   An IProfileView object; may be null.
     @return   The fields or content types marked for removal; null for a null view.
     @throws   InvalidArgumentException if the type of view is neither a
     FieldView nor a HierarchyView.
     */
    public static final List getDeletedElements(
            IProfileView view)
    {
        // A null view yields null, matching the other deleted-item getters.
        if (view == null)
            return null;

        // What comes back depends on the view kind: deleted fields for a FieldView, deleted
        // content types for a HierarchyView.
        if (view instanceof FieldView)
        {
            return ((FieldView) view).getDeletedFields();
        } else if (view instanceof HierarchyView)
        {
            return ((HierarchyView) view).getDeletedContentTypes();
        }
        // Any other IProfileView implementation is rejected here instead of producing an empty
        // list.
        throw new InvalidArgumentException(
                -138);
    }

    /**
     For a field view, removes a ProfileFieldId from the list of deleted fields.
     
     @param view      The FieldView.
     @param fieldId   The field ID.
     */
    public static final void removeFromDeletedElements(
            FieldView view,
            ProfileFieldId fieldId)
    {
        // A null view is silently ignored. Removing an ID that is not in the list leaves the list
        // unchanged, because List.remove(Object) just returns false.
        if (view == null)
            return;
        view.getDeletedFields().remove(fieldId);
    }

    /**
     Gets the deleted section ID's of a field view.
     
     @param view   The FieldView.
     @return  The deleted section ID's.
     */
    public static final List<ProfileSectionId> getDeletedSections(
            FieldView view)
    {
        // There is no null check here, unlike getDeletedElements(IProfileView). A null view throws
        // NullPointerException.
        return view.getDeletedSections();
    }

    /**
     Gets the PropertyTypeIds of the removed elements in a section.
     
     @param section   The ProfileSection.
     @return  The removed PropertyTypeIds of the section.
     */
    public static final List<PropertyTypeId> getDeletedElements(
            ProfileSection section)
    {
        // The overload is chosen by static type. A ProfileSection argument lands here, and an
        // IProfileView argument lands in the other getDeletedElements. The section must be
        // non-null.
        return section.getRemovedPropertyTypeIds();
    }

    /**
     Gets the ProfileViewId's of the previously marked child views to be deleted.
     
     @param view   The AbstractView object.
     @return  The ProfileViewId's.
     */
    public static final List<ProfileViewId> getDeletedChildViews(
            AbstractView view)
    {
        // The view must be non-null. This getter and those after it only forward to the view.
        return view.getDeletedChildViews();
    }

    /**
     Gets the child views to be added to the AbstractView.
     
     @param view   The AbstractView object.
     @return  The child IProfileView's.
     */
    public static final List<IProfileView> getAddedChildViews(
            AbstractView view)
    {
        return view.getAddedChildViews();
    }

    /**
     Gets the localized guidance of the AbstractView.
     
     @param view   The AbstractView object.
     @return  The map of LocaledId - String pairs.
     */
    public static final Map<LocaleId, String> getUpdatedLocalizedGuidances(
            AbstractView view)
    {
        return view.getUpdatedLocalizedGuidances();
    }

    /**
     Gets the map of the extended attributes of the AbstractView.
     
     @param view   The AbstractView object.
     @return  The map of attribute type - String pairs.
     */
    public static final Map<IProfileView.AttributeType, String> getExtendedAttributes(
            AbstractView view)
    {
        return view.getExtendedAttributes();
    }

    /**
     Gets the localized names of the section.
     
     @param section  The ProfileSection object.
     @return         The map of names.
     */
    public static final Map<LocaleId, String> getUpdatedLocalizedNames(
            ProfileSection section)
    {
        // This is picked over the AbstractView overload below by static type, so the argument must
        // be declared as a ProfileSection.
        return section.getUpdatedLocalizedNames();
    }

    /**
     Gets the localized names of the AbstractView.
     
     @param view   The AbstractView object.
     @return  The map of LocaledId - String pairs.
     */
    public static final Map<LocaleId, String> getUpdatedLocalizedNames(
            AbstractView view)
    {
        return view.getUpdatedLocalizedNames();
    }

    /**
     * Constructs an object profile resource association representing a
     * resource to be associated to an object profile.
     *
     * @param associationId the id of the association
     * @param objectProfileId the id of the object profile
     * @param resourceId the id of the resource
     * @param confJSON the JSON value of the home page panels configuration
     * @param type the type of association
     * @param tabOrder the order of the tab
     * @param isDisabled indicates if the tab is disabled
     * @param createdDate the created date of the association
     * @param createdBy the user who created the association
     * @return an object profile resource association
     * @throws Exception if the home page panels configuration cannot be deserialized
     */
    public static final ObjectProfileResourceAssociation constructResourceAssociation(
            ObjectProfileResourceAssociationId associationId,
            ObjectProfileId objectProfileId,
            ResourceId resourceId,
            String confJSON,
            int type,
            int tabOrder,
            boolean isDisabled,
            Date createdDate,
            ActorId createdBy) throws Exception
    {
        // confJSON is deserialized before the association is created. A parse failure propagates
        // as an exception and nothing is built. isDisabled is inverted into the enabled flag, so
        // isDisabled=false gives an enabled tab.
        return new ObjectProfileResourceAssociation(associationId,
                objectProfileId,
                resourceId,
                HomePageConfigurationUtil
                .deserializeToHomePagePanelsConfiguration(confJSON),
                type,
                tabOrder,
                !isDisabled,
                createdDate,
                createdBy);
    }

    /**
     * Attaches the association to the profile, which must be non-null. Unlike
     * constructResourceAssociation, this declares no checked exceptions.
     */
    public static void addResourceToProfile(final ObjectProfile profile,
            final ObjectProfileResourceAssociation association)
    {
        profile.addResourceAssociation(association);
    }
}
