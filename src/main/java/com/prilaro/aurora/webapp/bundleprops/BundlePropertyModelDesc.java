package com.prilaro.aurora.webapp.bundleprops;

import java.beans.IntrospectionException;
import java.beans.PropertyVetoException;
import java.io.File;

import modelobjects.framework.model.JavaBeanModelDescriptor;
import modelobjects.framework.model.ModelAspectAdapter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelDescriptor;
import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.util.XmlWritable;

/**
 * A ModelDescriptor for generating a UI to edit a BundlePropertySpec.
 * The edit aspects of this model will be a function of the BundlePropertyTypeSpec.
 */
public class BundlePropertyModelDesc extends JavaBeanModelDescriptor {

    /**
     * Descriptor of the TypeSpec class whose aspects are wrapped; every WrapperModelAspectAdapter
     * builds its per-TypeSpec object adapter from it.
     */
    private ModelDescriptor typeSpecModelDesc;


    /**
     * Constructs a JavaBeanModelDescriptor for BundlePropertySpec, wrapping the aspects
     * of the given TypeSpec model descriptor.
     */

    public BundlePropertyModelDesc(ModelDescriptor typeSpecModelDesc)
        throws IntrospectionException {
        
        // The third argument is the TypeSpec class name, which forTypeSpecSubclass also uses as
        // the lookup key, so keep the two in step.
        super(BundlePropertySpec.class, XmlWritable.class, typeSpecModelDesc.getModelType().getName());

        // Get TypeSpecModelDesc, then wrap it.

        this.typeSpecModelDesc = typeSpecModelDesc;

        // Adds one wrapped aspect per TypeSpec aspect on top of the bean aspects the superclass
        // found on BundlePropertySpec.
        wrapTypeAspectAdapters(typeSpecModelDesc);
    }


    /**
     * Returns the model descriptor for the class of the given propSpec's TypeSpec.
     */

    public static ModelDescriptor forPropSpec(BundlePropertySpec propSpec)
        throws IntrospectionException {
        
        // Chosen by the runtime class of the TypeSpec, so specs whose TypeSpecs share a class get
        // the same kind of descriptor. A null TypeSpec throws NullPointerException here.
        return forTypeSpecSubclass(propSpec.getTypeSpec().getClass());
    }


    /**
     * Given a typeSpecSubclass, return a model descriptor for editing properties of that type.
     */

    public static ModelDescriptor forTypeSpecSubclass(Class typeSpecSubclass)
        throws IntrospectionException {
        
        // Look up an existing BundlePropertyModelDesc, using the TypeSpec class name as
        // the metaDataKey.  If none is found, build one around the TypeSpec's model descriptor.

        String metadataKey = typeSpecSubclass.getName();
        // Null means nothing is registered under this key yet.
        ModelDescriptor propSpecModelDesc = ModelDescriptor.forEditTypeKey(metadataKey);
        if (propSpecModelDesc == null) {

            ModelDescriptor typeSpecModelDesc = ModelDescriptor.forClass(typeSpecSubclass);           
            if (typeSpecModelDesc == null) {
                // Without a registered descriptor, the TypeSpec's bean properties are introspected
                // directly.
                typeSpecModelDesc = new JavaBeanModelDescriptor(typeSpecSubclass, XmlWritable.class);
            }
            propSpecModelDesc = new BundlePropertyModelDesc(typeSpecModelDesc);
        }
        return propSpecModelDesc;
    }


    /**
     * Wrap the typeSpec's modelAspectAdapters, so they work with the BundlePropertySpec.
     */

    void wrapTypeAspectAdapters(ModelDescriptor tsModelDesc) {
        ModelAspectAdapter[] tsAspectAdapters = tsModelDesc.getModelAspectAdapters();

        // Each wrapped aspect is named "typespec." plus the original id, so it cannot clash with
        // BundlePropertySpec's own aspect names.
        for (int i = 0, n = tsAspectAdapters.length; i < n; i++) {
            ModelAspectAdapter tsAspectAdapter = tsAspectAdapters[i];
            addModelAspectAdapter(new WrapperModelAspectAdapter(tsAspectAdapter));
        }
    }


    /**
     * Read a bundleProps file and generate a BundlePropertyModelDesc for each BundlePropertySpec.
     * Print the property-names and their aspect values.
     */

    public static void main(String[] args)
        throws Exception {

        BundlePropertiesSpecReader specReader = new BundlePropertiesSpecReader();
        // The spec file path must be the first argument; with no arguments this throws
        // ArrayIndexOutOfBoundsException.
        File specFile = new File(args[0]);
        
        BundlePropertiesSpec propertiesSpec = specReader.readBundlePropertiesSpec(specFile);

        BundlePropertySpec[] propSpecs = propertiesSpec.getPropertySpecs();
        for (int i = 0, n = propSpecs.length; i < n; i++) {
            System.out.println("-----------------------------------------------");
            BundlePropertySpec propSpec = propSpecs[i];
            // Values for wrapped "typespec." aspects come from the propSpec's TypeSpec, not from
            // propSpec itself.
            ModelDescriptor propSpecModelDesc = forPropSpec(propSpec);
            ModelObjectAdapter propSpecObjectAdapter = propSpecModelDesc.makeModelObjectAdapter(propSpec);
        
            // Iterate through the propSpecModelDesc's aspects.

            ModelAspectAdapter[] aspectAdapters = propSpecModelDesc.getModelAspectAdapters();
            for (int j = 0, m = aspectAdapters.length; j < m; j++) {
                ModelAspectAdapter aspectAdapter = aspectAdapters[j];
                ModelAspectId aspectId = aspectAdapter.getModelAspectId();
                System.out.println(aspectId.getName() + " = " + propSpecObjectAdapter.getAspectValue(aspectId));
            }
        }
    }


    /**
     * Annotation key under which the TypeSpec's ModelObjectAdapter is cached on the propSpec adapter.
     */

    private static final ModelAspectId TYPESPEC_ADAPTER_ASPECTID =
        ModelAspectId.forName("*TypeSpec ModelObjectAdapter*");

    /**
     * Wraps an aspectAdapter of the TypeSpecModelDesc, getting the aspectValue from the
     * propSpec's TypeSpec through a TypeSpec ObjectAdapter.
     */

    private class WrapperModelAspectAdapter
        extends ModelAspectAdapter {

        private ModelAspectId tsAspectId;

        WrapperModelAspectAdapter(ModelAspectAdapter tsAdapter) {
            // The prefix keeps TypeSpec aspects apart from the propSpec's own aspects in one
            // descriptor.
            super(ModelAspectId.forName("typespec." + tsAdapter.getModelAspectId()),
                  tsAdapter.getModelAspectType());
            // The unprefixed id is kept because the TypeSpec adapter knows the aspect only by that
            // name.
            this.tsAspectId = tsAdapter.getModelAspectId();
        }

        protected Object getAspectValue(Object propSpecObj, ModelObjectAdapter propSpecAdapter) {
            // Gets and sets both go through one TypeSpec adapter per propSpec adapter, created on
            // first use.
            ModelObjectAdapter typeSpecObjectAdapter = getTypeSpecObjectAdapter(propSpecObj, propSpecAdapter);
            return typeSpecObjectAdapter.getAspectValue(tsAspectId);
        }

        protected void setAspectValue(Object propSpecObj, Object newAspectValue, ModelObjectAdapter propSpecAdapter)
            throws PropertyVetoException {

            ModelObjectAdapter typeSpecObjectAdapter = getTypeSpecObjectAdapter(propSpecObj, propSpecAdapter);
            typeSpecObjectAdapter.setAspectValue(tsAspectId, newAspectValue);
        }

        private ModelObjectAdapter getTypeSpecObjectAdapter(Object propSpecObj, ModelObjectAdapter propSpecAdapter) {
            
            // Get TypeSpecAdapter from propSpecAdapter. If none, construct one. 

            BundlePropertySpec propSpec = (BundlePropertySpec) propSpecObj;
            BundlePropertyTypeSpec typeSpec = propSpec.getTypeSpec();
            ModelObjectAdapter typeSpecObjectAdapter = 
                (ModelObjectAdapter)
                propSpecAdapter.getAnnotationAspectValue(TYPESPEC_ADAPTER_ASPECTID);

            // The adapter is cached on the propSpec adapter the first time, bound to the TypeSpec
            // held then. Replacing the TypeSpec later does not rebind it.
            if (typeSpecObjectAdapter == null) {
                typeSpecObjectAdapter = typeSpecModelDesc.makeModelObjectAdapter(typeSpec);
                propSpecAdapter.setAnnotationAspectValue(TYPESPEC_ADAPTER_ASPECTID, typeSpecObjectAdapter); 
            }
            return typeSpecObjectAdapter;
        }
    }
}
