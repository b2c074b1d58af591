/*
 * Parses an XML document of registry validation entries and registers validators with
 * RegistryValidationUtil. Each child of the root is one entry: its "validators" child lists
 * validators with a name, a type and name/value options, and its "paths" child lists registry
 * paths. Every validator of an entry is registered for every path of that same entry, as a value
 * validator when the type is "value" and as a name validator otherwise.
 */
package com.prilaro.aurora.common;

import com.prilaro.aurora.util.XmlParser;
import com.prilaro.sdk.admin.registry.RegistryValidationUtil;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RegistryValidatorLoader {

    /**
     * Opens the file at the given path and parses it through the stream overload.
     */
    public static void load(String filepath) throws Exception {
        load(new FileInputStream(filepath));
    }

    public static void load(InputStream inputStream) throws Exception {
        XmlParser parser = new XmlParser();
        parser.reInit(inputStream);

        Element root = parser.getRootElement();

        Node[] children = XmlParser.getChildElements(root);
        for (int i = 0; i < children.length; i++) {
            Node entry = children[i];
            Node mappings[] = XmlParser.getChildElements(entry);
            // Fresh lists for each entry, so validators and paths never carry over from one entry
            // to another.
            List valueValidatorList = new ArrayList();
            List nameValidatorList = new ArrayList();
            List pathList = new ArrayList();
            for (int l = 0; l < mappings.length; l++) {
                // Children named other than validators or paths are ignored.
                if (mappings[l].getNodeName().equals("validators")) {
                    Node[] validators = XmlParser.getChildElements(mappings[l]);
                    for (int j = 0; j < validators.length; j++) {
                        Node validator = validators[j];
                        
                        String name = ((Element)validator).getAttribute("name");
                        String type = ((Element)validator).getAttribute("type");
                        // Options become a name-to-value map; a repeated option name keeps the
                        // last value read.
                        Map optionProperties = new HashMap();
                        
                        Node[] options = XmlParser.getChildElements(validator);
                        if (options != null) {
                            for (int k=0; k<options.length; k++) {
                                Node option = options[k];
                                String optionName = 
                                    ((Element)option).getAttribute("name");
                                String optionValue = 
                                    ((Element)option).getAttribute("value");
                                optionProperties.put(optionName, optionValue);
                            }
                        }
                        
                        // Name and options are kept as a pair until every path of the entry is
                        // known.
                        Object[] validatorInfo = new Object[]{name, 
                                optionProperties};
                        // Any type other than exactly "value", including a missing type attribute,
                        // makes a name validator.
                        if (type.equals("value")) {
                            valueValidatorList.add(validatorInfo);
                        } else {
                            nameValidatorList.add(validatorInfo);
                        }
                    }
                } else if (mappings[l].getNodeName().equals("paths")) {
                    Node[] paths = XmlParser.getChildElements(mappings[l]);
                    for (int j=0; j<paths.length; j++) {
                        Node pathNode = paths[j];
                        String path = ((Element)pathNode).getAttribute("value");
                        pathList.add(path);
                    }
                }
            }
         
            // Runs once all children of the entry are read, so every pair is registered once,
            // whichever child comes first.
            for (int j=0; j<pathList.size(); j++) {
                // Example: an entry with paths A and B, one value validator V and one name
                // validator N registers V then N for A, then V then N for B, four calls in all.
                String path = (String) pathList.get(j);
                for (int k=0; k<valueValidatorList.size(); k++) {
                    Object[] info = (Object[])valueValidatorList.get(k);
                    RegistryValidationUtil.registerValueValidator(
                            path, (String) info[0], (Map) info[1]);
                }
                for (int k=0; k<nameValidatorList.size(); k++) {
                    Object[] info = (Object[])nameValidatorList.get(k);
                    RegistryValidationUtil.registerNameValidator(
                            path, (String) info[0], (Map) info[1]);
                }
            }
        }
    }
}
