/*
 * Converts locale records between the persistence object I18NLocale_ and the SDK OpenpagesLocale.
 * translate2SDK builds a new SDK locale from the first element of a PO array. translate2POMap and
 * updatePO carry only the properties the SDK object reports as changed: the first puts them in a
 * map keyed by PO attribute name, the second writes them straight onto an existing PO. The static
 * block registers the property-name pairs that mapPOAttribute draws on when building those maps.
 */
package com.prilaro.aurora.service.common.sdkhelper;

import com.prilaro.aurora.service.persistence.store.I18NLocale_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.i18n.I18NHelper;
import com.prilaro.sdk.i18n.OpenpagesLocale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This translates between I18NLocale OP obj and OpenpagesLocale SDK obj.
 * 
 */
public class LocaleTranslator extends AbstractSDKTranslator {

    /**
     * Add all attribute mapping.
     */
    static {
        // Each pair is the SDK property name, then the PO attribute name. Here every name maps to
        // itself, so the map keys equal the SDK names. localeId is registered, but neither
        // translate2POMap nor updatePO copies it.
        addAttributeMapping(LocaleTranslator.class, "localeId", "localeId");
        addAttributeMapping(LocaleTranslator.class, "name", "name");
        addAttributeMapping(LocaleTranslator.class, "description", "description");
        addAttributeMapping(LocaleTranslator.class, "isEnabled", "isEnabled");
        addAttributeMapping(LocaleTranslator.class, "isoLanguageCode", "isoLanguageCode");
        addAttributeMapping(LocaleTranslator.class, "isoTerritoryCode", "isoTerritoryCode");
        addAttributeMapping(LocaleTranslator.class, "nlsSort", "nlsSort");
        addAttributeMapping(LocaleTranslator.class, "nlsLanguage", "nlsLanguage");
        addAttributeMapping(LocaleTranslator.class, "nlsTerritory", "nlsTerritory");
    }

    @Override
    public AbstractObject translate2SDK(Object[] objects) {
        if (objects == null || objects.length == 0) {
            return null;
        }

        // Only the first element is read and any further elements are ignored. An element that is
        // not an I18NLocale_ fails the cast with ClassCastException.
        I18NLocale_ po = (I18NLocale_) objects[0];
        return I18NHelper.getLocale(po.getLocaleId(), po.getModifyDate(), po.getName(),
                po.getDescription(), po.getIsoLanguageCode(), po.getIsoTerritoryCode(), po.getNlsSort(),
                po.getNlsLanguage(), po.getNlsTerritory(), po.getIsEnabled(),
                po.getModifiedBy());
    }

    @Override
    public ArrayList translate2POMap(AbstractObject sdkObj) {
        if (sdkObj == null) {
            return null;
        }

        OpenpagesLocale op = (OpenpagesLocale) sdkObj;
        ArrayList poList = new ArrayList();
        Map m = new HashMap();

        // Only the eight editable properties tested below are recognised, and any other changed
        // name, localeId included, is skipped. With no changes the returned list still holds one
        // empty map.
        String[] names = op.getChangedPropertyNames();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals("name")) {
                m.put(mapPOAttribute(names[i]), op.getName());
            } else if (names[i].equals("description")) {
                m.put(mapPOAttribute(names[i]), op.getDescription());
            } else if (names[i].equals("isoLanguageCode")) {
                m.put(mapPOAttribute(names[i]), op.getIsoLanguageCode());
            } else if (names[i].equals("isoTerritoryCode")) {
                m.put(mapPOAttribute(names[i]), op.getIsoTerritoryCode());
            } else if (names[i].equals("nlsSort")) {
                m.put(mapPOAttribute(names[i]), op.getNlsSort());
            } else if (names[i].equals("nlsLanguage")) {
                m.put(mapPOAttribute(names[i]), op.getNlsLanguage());
            } else if (names[i].equals("nlsTerritory")) {
                m.put(mapPOAttribute(names[i]), op.getNlsTerritory());
            } else if (names[i].equals("isEnabled")) {
                // The primitive flag is boxed so it can be stored as a map value.
                m.put(mapPOAttribute(names[i]), new Boolean(op.getIsEnabled()));
            }
        }
        // For a non-null SDK object the list holds exactly one map, for the single locale record.
        poList.add(m);
        return poList;
    }

    @Override
    public void updatePO(PersistentObject po, AbstractObject sdkObj) {
        if (po == null || sdkObj == null) {
            return;
        }
        OpenpagesLocale op = (OpenpagesLocale) sdkObj;
        I18NLocale_ opPO = (I18NLocale_) po;

        // Uses the same name checks as translate2POMap. A property added to one method needs the
        // matching branch in the other, or maps and in-place updates will differ.
        String[] names = op.getChangedPropertyNames();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals("name")) {
                opPO.setName(op.getName());
            } else if (names[i].equals("description")) {
                opPO.setDescription(op.getDescription());
            } else if (names[i].equals("isoLanguageCode")) {
                opPO.setIsoLanguageCode(op.getIsoLanguageCode());
            } else if (names[i].equals("isoTerritoryCode")) {
                opPO.setIsoTerritoryCode(op.getIsoTerritoryCode());
            } else if (names[i].equals("nlsSort")) {
                opPO.setNlsSort(op.getNlsSort());
            } else if (names[i].equals("nlsLanguage")) {
                opPO.setNlsLanguage(op.getNlsLanguage());
            } else if (names[i].equals("nlsTerritory")) {
                opPO.setNlsTerritory(op.getNlsTerritory());
            } else if (names[i].equals("isEnabled")) {
                opPO.setIsEnabled(op.getIsEnabled());
            }
        }
        return;
    }
}
