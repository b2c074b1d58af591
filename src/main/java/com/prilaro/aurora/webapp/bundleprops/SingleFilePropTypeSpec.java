/*
 * Describes a property whose value is a single repository file, chosen through a browse dialog.
 * generateUIComponents reads the session id from the applet and asks makeFileChooser for a chooser
 * built on the repository's root directory. It wraps that chooser in a property editor that stores
 * the chosen file in the model as a string. All instances share one repository helper in a static
 * field, which is rebuilt under the class lock whenever the requested session id differs from the
 * cached one.
 */
package com.prilaro.aurora.webapp.bundleprops;

import com.prilaro.aurora.webapp.applet.RepositoryFileAdapterFactory;
import com.prilaro.aurora.webapp.applet.RepositoryFileHelper;
import com.prilaro.aurora.webapp.applet.RepositoryFileHelperImpl;

import java.applet.Applet;
import java.awt.Component;
import java.io.IOException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.PropertyEditorViewAspectAdapter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.util.FileAdapter;
import modelobjects.util.FileAdapterChooser;
import modelobjects.util.FileAdapterPropertyEditor;
import modelobjects.util.WrapperRuntimeException;
import modelobjects.util.swing.FormLabel;
import modelobjects.util.swing.FullFileAdapterChooser;

/**
 * <p>Describes single file property data.
 */
public class SingleFilePropTypeSpec extends BundlePropertyTypeSpec
{
    public SingleFilePropTypeSpec()
    {
        super( getMessage( "typename.singleFile" ) );
        setElementName( "SingleFileTypeSpec" );
    }

    @Override
    public int getBaseTypeCode( )
    {
        return 8;
    }

    @Override
    public boolean isValidStringValue( String stringValue )
    {
        // Any non-null string is valid, including the empty string; whether the file exists is not
        // checked.
        if ( stringValue != null ) {
            return true;
        }

        return false;
    }

    /**
     * Synchronized on the class so that concurrent callers see one consistent cached helper, and
     * never replace it halfway through a check.
     */
    protected static synchronized RepositoryFileHelper getRepositoryFileHelper( URL webappContextURL, String sessionId )
    {
        if ( sharedRepositoryFileHelper != null ) {
            String oldId = sharedRepositoryFileHelper.getSessionId();
            // Compares the ids with null in mind: a cached null id matches only a null request,
            // and a cached "A" is discarded when the request is "B" or null.
            if ( ( oldId == null && sessionId != null ) || ( oldId != null && !oldId.equals( sessionId ) ) ) {
                sharedRepositoryFileHelper = null; // session changed, the cached helper is stale
            }
        }
        if ( sharedRepositoryFileHelper == null ) {
            sharedRepositoryFileHelper = new RepositoryFileHelperImpl( webappContextURL, sessionId );
        }
        return sharedRepositoryFileHelper;
    }

    protected FileAdapterChooser makeFileChooser( URL webappContextURL, String sessionId )
    {
        try {
            RepositoryFileHelper repositoryHelper = getRepositoryFileHelper( webappContextURL, sessionId );
            RepositoryFileAdapterFactory fileAdapterFactory = new RepositoryFileAdapterFactory( repositoryHelper,
                false );
            FileAdapter rootDir = fileAdapterFactory.getRootDirectory();
            FullFileAdapterChooser chooser = new FullFileAdapterChooser( rootDir, rootDir, fileAdapterFactory, null,
                false );
            chooser.setMultiSelectionEnabled( false );
            chooser.setNavigationAllowed( true );
            chooser.setTableColumns( "File Name", "Type", "Owner", null, "Modified" );
            chooser.setBorder( BorderFactory.createEmptyBorder( 8, 8, 8, 8 ) );
            return chooser;
        } catch ( IOException ioe ) {
            // An IOException from building the helper, the factory or the root directory is
            // wrapped in an unchecked exception, so neither this method nor generateUIComponents
            // has to declare it.
            throw new WrapperRuntimeException( ioe );
        }
    }

    @Override
    public Component[] generateUIComponents( BundlePropertySpec propSpec, Applet applet, URL webappContextURL,
        ModelEditMediator modelEditMediator )
    {
        //make a label for the field
        final JLabel fieldLabel = new FormLabel( propSpec.getPropertyName(), JLabel.RIGHT, propSpec.isRequired() );

        // Without an applet the session id is null, and getRepositoryFileHelper treats null as a
        // session value of its own.
        String sessionId = ( applet == null ) ? null : applet.getParameter( "JSESSIONID" );
        FileAdapterChooser fileAdapterChooser = makeFileChooser( webappContextURL, sessionId );
        // These settings are applied again through the chooser interface, so the editor allows one
        // file and no directories even if makeFileChooser is overridden to return another chooser.
        fileAdapterChooser.setMultiSelectionEnabled( false );
        fileAdapterChooser.setFileSelectionEnabled( true );
        fileAdapterChooser.setDirectorySelectionEnabled( false );
        FileAdapterPropertyEditor propEd = new FileAdapterPropertyEditor( fileAdapterChooser,
            getMessage( "singlefile.button.clear" ), getMessage( "singlefile.button.browse" ) );
        // set up to use strings
        propEd.setReturnValueAsString( true );
        Component editorComp = propEd.getCustomEditor();

        // Binds the editor to the model aspect named after the property, with edits always
        // allowed.
        PropertyEditorViewAspectAdapter.makeViewAspectAdapter( ModelAspectId.forName( propSpec.getPropertyName() ),
            EditRule.ALWAYS, propEd, true, modelEditMediator );

        return new Component[] { fieldLabel, editorComp };
    }

    /**
     * Static, so one helper is shared by every instance and is replaced only through
     * getRepositoryFileHelper.
     */
    private static RepositoryFileHelperImpl sharedRepositoryFileHelper;
}
