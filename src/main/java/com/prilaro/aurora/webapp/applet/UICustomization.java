/*
 * Holds static UI settings for the applets: a one-time install of Swing look-and-feel defaults, a
 * lookup of page background colors, a fixed error text color and a helper that makes a component's
 * font bold. The class cannot be instantiated. customizeUIDefaults writes to the global UIManager
 * table, so it affects every Swing component in the process that reads those keys. Background
 * colors come from a fixed table, indexed by color style for the row and color type for the
 * column.
 */
package com.prilaro.aurora.webapp.applet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * A class to encapsulate customizations on Aurora server-provided applets.
 */
public class UICustomization{

	// color styles
	public final static int COLOR_STYLE_HOME = 0;
	/**
	 * Style codes double as row indexes into _BACKGROUND_COLOR_ARRAY, so they must stay 0 through
	 * 4 in the same order as its rows.
	 */
	public final static int COLOR_STYLE_ADMIN = 1;
	public final static int COLOR_STYLE_COLLABORATION = 2;
	public final static int COLOR_STYLE_FILES = 3;
	public final static int COLOR_STYLE_PUBLISHING = 4;
	// background color names
	//   line that appears around table headers
	public final static int COLOR_BACKGROUND_HEADER_LINE = 0;
	//   light grey
	public final static int COLOR_BACKGROUND_TABLE_HIGHLIGHT = 1;
	//   background color of pages.  They have a dark color and then a faded color
	public final static int COLOR_BACKGROUND_PAGE_COLOR = 2;
	/**
	 * Color type codes 0 to 3 are column indexes into _BACKGROUND_COLOR_ARRAY;
	 * COLOR_BACKGROUND_BREADCRUMB, which is 4, has no column and is answered separately by
	 * getBackgroundColor.
	 */
	public final static int COLOR_BACKGROUND_PAGE_COLOR_FADED = 3;
	//   color of the breadcrumb
	public final static int COLOR_BACKGROUND_BREADCRUMB = 4;
	// named colors - palette of background and text colors
	private final static Color _BG_HEADER_LINE = new Color( 0x99, 0x99, 0x99 );
	/**
	 * The header line and table highlight colors are the same in every style row; only the two
	 * page colors differ between styles.
	 */
	private final static Color _BG_TABLE_HIGHLIGHT = new Color( 0xEF, 0xEF, 0xEF );
	private final static Color _BG_BREADCRUMB = new Color( 0xB4, 0xCC, 0xE4 );

	// background color array - rows = style, col = background color
	private final static Color[][] _BACKGROUND_COLOR_ARRAY = 
		{
			{ _BG_HEADER_LINE, _BG_TABLE_HIGHLIGHT, new Color( 0xDD, 0xCC, 0x44 ), new Color( 0xEE, 0xE5, 0xA1 ), },
			{ _BG_HEADER_LINE, _BG_TABLE_HIGHLIGHT, new Color( 0x66, 0x33, 0x66 ), new Color( 0xAF, 0x9F, 0xB9 ), },
			{ _BG_HEADER_LINE, _BG_TABLE_HIGHLIGHT, new Color( 0x33, 0x66, 0x99 ), new Color( 0xC9, 0xD3, 0xDD ), },
			{ _BG_HEADER_LINE, _BG_TABLE_HIGHLIGHT, new Color( 0x33, 0x66, 0x00 ), new Color( 0x99, 0xB3, 0x7F ), },
			{ _BG_HEADER_LINE, _BG_TABLE_HIGHLIGHT, new Color( 0xCC, 0x66, 0x33 ), new Color( 0xF2, 0xB1, 0x89 ), },			
		};

	private final static Color _ERROR_TEXT_COLOR = new Color( 0xC2, 0x02, 0x00 );

	/**
	 * Prevent construction.
	 */
	private UICustomization(){
		//just here to prevent construction
	}

	/**
	 * Customize the default components in the system.
	 */
	public static void customizeUIDefaults (){

		final Color WHITE      = new Color( 0xFF, 0xFF, 0xFF );
		final Color BLACK      = new Color( 0x00, 0x00, 0x00 );
		final Color GREY       = new Color( 0xCC, 0xCC, 0xCC );

		Font mostCustomHeaderFont = new Font( "Dialog", Font.BOLD, 12 );
		Font mostCustomFont       = new Font( "Dialog", Font.PLAIN, 12 );
		Font smallerCustomFont       = new Font( "Dialog", Font.PLAIN, 11 );

		Border standardEtchedBorder = new LineBorder( new Color( 0xCC, 0xCC, 0xCC ) );
		Insets standardInsets = new Insets( 0, 5, 0, 5 );

		// The system look and feel is installed first; any failure to load it is swallowed,
		// leaving whatever look and feel was active, and the puts below still run.
		try{
			// use the platform's look and feel
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {}

		// Swing components read these keys when they install their UI, so components created
		// before this call keep their old look until their UI is updated.
		UIManager.put ("scrollbar", GREY );

		// set colors

		// make all panel backgrounds white
		UIManager.put ("Panel.background", WHITE);  
		UIManager.put ("Viewport.background", WHITE);  
		// Scroll panes and lists get the same one-pixel LineBorder instance.
		UIManager.put ("ScrollPane.border", standardEtchedBorder );  
		UIManager.put ("ScrollPane.background",  WHITE);  
		UIManager.put ("OptionPane.background", WHITE);  
		UIManager.put ("Table.background", WHITE);  
		UIManager.put ("Table.selectionBackground", _BG_BREADCRUMB);  
		UIManager.put ("Table.selectionForeground", BLACK);  
		UIManager.put ("TableHeader.foreground",  BLACK);  
		UIManager.put ("TableHeader.font",  mostCustomHeaderFont );
		UIManager.put ("List.background", WHITE);
		UIManager.put ("List.selectionBackground", _BG_BREADCRUMB );  
		UIManager.put ("List.selectionForeground", BLACK);  
		UIManager.put ("List.foreground", BLACK);
		UIManager.put ("List.border", standardEtchedBorder);
		
		UIManager.put ("ComboBox.disabledBackground", WHITE);  
		UIManager.put ("ComboBox.background", WHITE);  
		UIManager.put ("ComboBox.selectionBackground", _BG_BREADCRUMB );  
		UIManager.put ("ComboBox.selectionForeground", BLACK);  
		UIManager.put ("ComboBox.foreground",  BLACK);  

		UIManager.put ("Button.background",  GREY);  
		UIManager.put ("Button.foreground",  BLACK);  
		// Buttons use the 11-point font with margins of 0 at top and bottom and 5 at left and
		// right around their content.
		UIManager.put ("Button.font",  smallerCustomFont );         
		UIManager.put ("Button.margin",  standardInsets );         
		
		UIManager.put ("ScrollBar.background", GREY);  
		UIManager.put ("ScrollBar.foreground", GREY);  
		UIManager.put ("CheckBox.background",  WHITE);  
		UIManager.put ("CheckBox.foreground",   BLACK);  

		UIManager.put ("Label.foreground", BLACK );  
		UIManager.put ("Label.font", mostCustomFont );
		UIManager.put ("TextArea.font", mostCustomFont );  
	}

	/**
	 * Returns the custom background color for a component.
	 * @param colorStyle one of COLOR_STYLE_HOME, COLOR_STYLE_ADMIN,
	 *   COLOR_STYLE_COLLABORATION, COLOR_STYLE_FILES, or COLOR_STYLE_PUBLISHING
	 * @param backgroundColorType one of the COLOR_BACKGROUND_* values.
	 */
	public static Color getBackgroundColor( int colorStyle, int backgroundColorType ){

		// Breadcrumb is checked before the style because the table has no column for it (index 4
		// would be out of bounds) and the same color serves every style; for example (99,
		// COLOR_BACKGROUND_BREADCRUMB) returns it even though 99 is not a style.
		if ( backgroundColorType == COLOR_BACKGROUND_BREADCRUMB ) {
			return _BG_BREADCRUMB;
		}

		// Both codes are checked before indexing, so out-of-range values raise
		// IllegalArgumentException rather than ArrayIndexOutOfBoundsException; for example
		// (COLOR_STYLE_ADMIN, COLOR_BACKGROUND_PAGE_COLOR) reads row 1, column 2.
		switch ( colorStyle ){

			case COLOR_STYLE_HOME:
			case COLOR_STYLE_ADMIN:
			case COLOR_STYLE_COLLABORATION:
			case COLOR_STYLE_FILES:
			case COLOR_STYLE_PUBLISHING:
				switch ( backgroundColorType ){
					case COLOR_BACKGROUND_HEADER_LINE:
					case COLOR_BACKGROUND_TABLE_HIGHLIGHT:
					case COLOR_BACKGROUND_PAGE_COLOR:
					case COLOR_BACKGROUND_PAGE_COLOR_FADED:
						return _BACKGROUND_COLOR_ARRAY[ colorStyle ][ backgroundColorType ];
					default:
						throw new IllegalArgumentException ("Illegal backgroundColorType argument: " + backgroundColorType );
				}

			default:
				throw new IllegalArgumentException ("Illegal colorStyle argument: " + colorStyle );
		}
	}

	/**
	 * Gets the error text color.
	 */
	public static Color getErrorTextColor(){
		return _ERROR_TEXT_COLOR;
	}

	/**
	 * deriveFont with only a style keeps the current font's family and size and swaps in a bold
	 * style.
	 */
	public static void makeComponentBold( Component c){
		Font f = c.getFont();
		c.setFont( f.deriveFont( Font.BOLD ));
	}
}
