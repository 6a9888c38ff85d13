/*
 * Lets GeneralComponent save and restore a component's location and size under preference IDs,
 * falling back to a default size.
 */
package com.brirolor.utility.general;

import java.awt.Dimension;
import java.awt.Point;

public interface GeneralComponentIntf
	{
	public Point		getLocation();
	public Dimension	getSize();
	public Dimension	getDefaultComponentSize();
	public String		getPreferredLocationID();
	public String		getPreferredDimensionID();
	public void			setLocation(Point inPoint);
	public void			setSize(Dimension inDimension);
	}
