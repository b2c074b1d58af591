/*
 * Builds model descriptors that expose a JspInputParamSpec's type-spec properties as aspects of
 * the param spec itself. forTypeSpecSubclass looks up a descriptor by the type-spec class name. If
 * none is found, it builds one from the descriptor registered for that class, or from bean
 * introspection. The constructor turns each type-spec aspect adapter into a
 * WrapperModelAspectAdapter named "typespec." plus the original id. When such an aspect is read or
 * written, the wrapper gets an object adapter for the param's type spec and delegates to it. That
 * adapter is created on first use and stored as an annotation on the param spec's object adapter.
 * main prints these values for the specs in a file.
 */
package com.prilaro.aurora.webapp.jspparams;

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
 * Returns a ModelDescriptor subclass that is appropriate for a
 * particular JspParamSpec. The ModelDescriptor uses aspect names
 * that are derived from its associated TypeSpec.
 */
public class ParamSpecModelDesc extends JavaBeanModelDescriptor
{
    /**
     * Descriptor of the type spec; the wrappers use it to make the type spec's object adapter on
     * first access.
     */
    private ModelDescriptor typeSpecModelDesc;

    /**
     * Create a ModelDescriptor that is based on a ModelDescriptor
     * for a JspInputParamTypeSpec.
     * @param typeSpecModelDesc a ModelDescriptor describing the type of
     * a JspInputParamSpec (as returned by JspInputParamSpec.getTypeSpec()).
     */
    public ParamSpecModelDesc(ModelDescriptor typeSpecModelDesc)
        throws IntrospectionException
    {
        // The edit type key passed here is the type-spec class name, the same key that
        // forTypeSpecSubclass looks up.
        super(JspInputParamSpec.class, XmlWritable.class,
                typeSpecModelDesc.getModelType().getName());
        this.typeSpecModelDesc = typeSpecModelDesc;
        // This runs after the field is set; the wrappers only read typeSpecModelDesc later, when
        // an aspect value is read or written.
        wrapTypeAspectAdapters(typeSpecModelDesc);
    }

    /**
     * Return a ModelDescriptor that is appropriate for a particular
     * JspInputParamSpec. The ModelDescriptor uses aspect names that
     * are derived from its associated TypeSpec.
     */
    public static ModelDescriptor forParamSpec(JspInputParamSpec paramSpec)
        throws IntrospectionException
    {
        // The lookup uses the runtime class of the type spec, so a MultiFileParamTypeSpec and a
        // SimpleStringParamTypeSpec get different descriptors.
        return forTypeSpecSubclass( paramSpec.getTypeSpec().getClass() );
    }

    /**
     * Return a ModelDescriptor that is appropriate for a particular
     * subclass of JspInputParamTypeSpec. The ModelDescriptor uses aspect names that
     * are derived from its associated TypeSpec.
     */
    public static ModelDescriptor forTypeSpecSubclass(Class typeSpecSubclass)
        throws IntrospectionException
    {
        String metadataKey = typeSpecSubclass.getName();
        // A null result means no descriptor exists yet under this key.
        ModelDescriptor paramSpecModelDesc = ModelDescriptor.forEditTypeKey(metadataKey);

        if (paramSpecModelDesc == null)
        {
            ModelDescriptor typeSpecModelDesc = ModelDescriptor.forClass(typeSpecSubclass);

            if (typeSpecModelDesc == null)
            {
                /*
                 * No registered descriptor: fall back to introspection.
                 */
                typeSpecModelDesc = new JavaBeanModelDescriptor(typeSpecSubclass, XmlWritable.class);
            }
            paramSpecModelDesc = new ParamSpecModelDesc(typeSpecModelDesc);
        }
        
        return paramSpecModelDesc;
    }

    /**
     * Wrap all ModelAspectAdapters from the TypeSpecModelDescriptor.
     */
    void wrapTypeAspectAdapters(ModelDescriptor tsModelDesc)
    {
        ModelAspectAdapter[] tsAspectAdapters = tsModelDesc.getModelAspectAdapters();
        // Each type-spec aspect becomes one param-spec aspect whose name is "typespec." followed
        // by the original aspect id's string form.
        int n = tsAspectAdapters.length;
        for (int i = 0; i < n; ++i)
        {
            ModelAspectAdapter tsAspectAdapter = tsAspectAdapters[i];
            addModelAspectAdapter( new WrapperModelAspectAdapter(tsAspectAdapter) );
        }
    }

    public static void main(String[] args) throws Exception
    {
        JspParametersSpecReader specReader = new JspParametersSpecReader();
        // args[0] is the path of a spec file; running with no argument throws
        // ArrayIndexOutOfBoundsException.
        File specFile = new File(args[0]);
        JspParametersSpec jspInputSpec = specReader.readJspParametersSpec(specFile);
        JspInputParamSpec[] paramSpecs = jspInputSpec.getInputParamSpecs();
        int n = paramSpecs.length;
        for (int i = 0; i < n; ++i)
        {
            System.out.println("-----------------------------------------------");
            JspInputParamSpec paramSpec = paramSpecs[i];
            ModelDescriptor paramSpecModelDesc = forParamSpec(paramSpec);
            // One object adapter is made per param spec, so its cached type-spec adapter is
            // created once and shared by all the aspects printed below.
            ModelObjectAdapter paramSpecObjectAdapter =
                paramSpecModelDesc.makeModelObjectAdapter(paramSpec);
            ModelAspectAdapter[] aspectAdapters = paramSpecModelDesc.getModelAspectAdapters();
            int m = aspectAdapters.length;
            for (int j = 0; j < m; ++j)
            {
                ModelAspectAdapter aspectAdapter = aspectAdapters[j];
                ModelAspectId aspectId = aspectAdapter.getModelAspectId();
                // For wrapped aspects, reading the value creates and caches the type-spec adapter
                // on first use.
                System.out.println(aspectId.getName() + " = " + paramSpecObjectAdapter.getAspectValue(aspectId));
            }
        }
    }

    /**
     * ModelAspectAdapter that wraps the ModelAspectAdapter from the TypeSpec Model.
     * The ModelObjectAdapter wrapping the TypeSpec is cached as an
     * annotation on the ParamSpec's ModelObjectAdapter.
     */
    private class WrapperModelAspectAdapter extends ModelAspectAdapter
    {
        private ModelAspectId tsAspectId;

        WrapperModelAspectAdapter(ModelAspectAdapter tsAdapter)
        {
            // The prefix keeps type-spec aspect names apart from the param spec's own bean
            // property aspects.
            super(ModelAspectId.forName("typespec." + tsAdapter.getModelAspectId()),
                    tsAdapter.getModelAspectType());
            // The original id is kept so reads and writes can be passed to the type spec's
            // adapter.
            tsAspectId = tsAdapter.getModelAspectId();
        }

        protected Object getAspectValue(Object paramSpecObj,
                ModelObjectAdapter paramSpecAdapter)
        {
            ModelObjectAdapter typeSpecObjectAdapter = 
                getTypeSpecObjectAdapter(paramSpecObj, paramSpecAdapter);
            return typeSpecObjectAdapter.getAspectValue(tsAspectId);
        }

        protected void setAspectValue(Object paramSpecObj,
                Object newAspectValue, ModelObjectAdapter paramSpecAdapter)
                throws PropertyVetoException
        {
            ModelObjectAdapter typeSpecObjectAdapter = 
                getTypeSpecObjectAdapter(paramSpecObj, paramSpecAdapter);
            typeSpecObjectAdapter.setAspectValue(tsAspectId, newAspectValue);
        }

        private ModelObjectAdapter getTypeSpecObjectAdapter(Object paramSpecObj, ModelObjectAdapter paramSpecAdapter)
        {
            JspInputParamSpec paramSpec = (JspInputParamSpec) paramSpecObj;
            JspInputParamTypeSpec typeSpec = paramSpec.getTypeSpec();
            // The annotation is keyed by the param spec's adapter, so every wrapped aspect of one
            // param spec shares a single type-spec adapter.
            ModelObjectAdapter typeSpecObjectAdapter = (ModelObjectAdapter) 
                paramSpecAdapter.getAnnotationAspectValue(
                        TYPESPEC_ADAPTER_ASPECTID);
            if (typeSpecObjectAdapter == null)
            {
                typeSpecObjectAdapter = typeSpecModelDesc.makeModelObjectAdapter(typeSpec);
                paramSpecAdapter.setAnnotationAspectValue(
                        TYPESPEC_ADAPTER_ASPECTID, typeSpecObjectAdapter);
            }
            return typeSpecObjectAdapter;
        }
    }

    /**
     * Static key shared by all wrappers for the cached type-spec adapter annotation.
     */
    private static final ModelAspectId TYPESPEC_ADAPTER_ASPECTID = 
        ModelAspectId.forName("*TypeSpec ModelObjectAdapter*");
}
