/*
 * Paints a filled two-pixel line along one side of a border area, while keeping the empty insets
 * of EmptyBorder for layout. Every constructor chains down to the full one, filling in the default
 * insets, light gray and the NORTH edge. paintBorder then picks a rectangle from the stored edge
 * constant and the superclass's inset fields.
 */
package com.prilaro.aurora.webapp.applet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * SingleLineBorder creates a two pixel line along the specified edge (direction)
 * of the container.
 */
public class SingleLineBorder extends EmptyBorder{

	/**
	* Standardized Edge Sizes
	*/
	private static final int DEFAULT_TOP_INSET = 10;
	private static final int DEFAULT_BOTTOM_INSET = 11;
	private static final int DEFAULT_LEFT_INSET = 12;
	private static final int DEFAULT_RIGHT_INSET = 11;

	private static final Color DEFAULT_COLOR = Color.lightGray;

	private static final int LINE_SIZE = 2;

	// The edge on which does the line appear.  Valid Values are NORTH, WEST, SOUTH, EAST
	private Color _lineColor;
	private int _lineEdge;

	public SingleLineBorder(){
		this(SwingConstants.NORTH);
	}

	/**
	* Creates a SingleLineBorder with the 
	* Line appearing on the edge specified
	*/
	public SingleLineBorder(int lineEdge){
		this(	DEFAULT_TOP_INSET, 
				DEFAULT_LEFT_INSET, 
				DEFAULT_BOTTOM_INSET, 
				DEFAULT_RIGHT_INSET, 
				lineEdge);
	}

	/**
	* Creates a SingleLineBorder with the 
	* Line appearing on the edge specified
	*/
	public SingleLineBorder(int top, int left, int bottom, int right, int lineEdge){
		this(	top,left,bottom,right,DEFAULT_COLOR,lineEdge);
	}

	/**
	* Creates a SingleLineBorder with the 
	* Line appearing on the edge specified and with the line color specified
	*/	
	public SingleLineBorder(int top, int left, int bottom, int right, Color lineColor, int lineEdge){

		// The insets go to EmptyBorder, whose top, left, bottom and right fields paintBorder reads
		// to keep the line inside them; the edge value is stored without any check.
		super(top, left, bottom, right);
	
		_lineEdge = lineEdge;
		_lineColor = lineColor;
	}

	/**
	*	The edge size for the line will always be 2.
	*/ 
	@Override
	public void paintBorder (Component c, Graphics g, int x, int y, int width, int height){
		
		// The caller's color is saved and restored in finally, so later painting with this
		// Graphics keeps its color even if fillRect throws.
		Color originalColor = g.getColor();
		try{
			g.setColor(_lineColor);
			switch (_lineEdge){
				case SwingConstants.EAST:
					g.fillRect ( x , y + this.top,  LINE_SIZE, height - this.top - this.bottom);
					break;
				case SwingConstants.SOUTH:
					g.fillRect ( x + this.left , height - LINE_SIZE,  width - this.left - this.right, LINE_SIZE);
					break;
				case SwingConstants.WEST:
					g.fillRect ( width - LINE_SIZE , y + this.top,  LINE_SIZE, height - this.top - this.bottom);
					break;
				// NORTH and any edge value not matched above land here and draw a line along the
				// top, inset by left and right; with the default insets and a width of 200 this is
				// fillRect(x + 12, y, 177, 2).
				default:
					g.fillRect ( x + this.left , y,  width - this.left - this.right, LINE_SIZE);
					break;
			}
		}
		finally{
			g.setColor(originalColor);	
		}
	}

}
