package com.brirolor.utility.general;

import com.brirolor.utility.PreferenceManager;
import com.brirolor.utility.VariousOSUtils;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;

public class GeneralComponent
	{
	public static boolean kWindowsResizeHack = true;
	
	public static void savePreferences (GeneralComponentIntf gci,Point inLocation,PreferenceManager inPreferenceManager)
		{
		Point location;
		
		// Save the location values to the Custom Preference File
		if (inLocation == null)
			{
			location = gci.getLocation();
			inPreferenceManager.setPref(gci.getPreferredLocationID(),location);
			Dimension dimension = gci.getSize();
			
			// Save off the client area rather than the full frame size.
			if (!VariousOSUtils.isMacOS())
				{
				// Only valid when the component is a Frame; any other implementation fails with
				// ClassCastException here.
				Frame frame = (Frame) gci;
				Insets insets = frame.getInsets();
				dimension.width -= (insets.left + insets.right);
				// Subtracts the side and top/bottom insets plus 18 more pixels, so a 400x300 frame
				// with insets 4,4,23,4 saves 392x255.
				dimension.height -= (insets.top + insets.bottom + 2*9);
				}
			
			// Save off the dimensions to the Custom Preference File
			inPreferenceManager.setPref(gci.getPreferredDimensionID(),dimension);
			}
		else
			{
			// A location was passed in, just save off the location.
			inPreferenceManager.setPref(gci.getPreferredLocationID(),inLocation);
			}
		// Writes the file on every call, whichever branch ran.
		inPreferenceManager.savePrefFile();
		}


	public static void setAreaPreferences (GeneralComponentIntf gci,PreferenceManager inPreferenceManager)
		{
		// Restore the location values from the Custom Preference File
		String id = gci.getPreferredLocationID();
		Point location = inPreferenceManager.getPointPref(id);
		
		// Restore the size values from the Custom Preference File
		id = gci.getPreferredDimensionID();
		Dimension dimension = inPreferenceManager.getDimensionPref(id);
		// A stored 0x0 size is treated as no saved preference and replaced by the component's
		// default size.
		if (dimension.width == 0 && dimension.height == 0)
			{
			// No preferences values were found.  Set the defaults.
			dimension = gci.getDefaultComponentSize();
			}
		// Set the location and the size of the component.
		gci.setLocation(location);
		// Grows the size by one pixel off the Mac; setAreaPreferencesCleanup must later shrink it
		// back by the same amount.
		if ( !VariousOSUtils.isMacOS() && kWindowsResizeHack)
			{
			dimension.width += 1;
			dimension.height += 1;
			}
		gci.setSize(dimension);
		}
	
	
	/**
	 * Call only after setAreaPreferences, and only while kWindowsResizeHack and the platform are
	 * unchanged, or the size drifts by a pixel.
	 */
	public static void setAreaPreferencesCleanup (GeneralComponentIntf gci)
		{
		Dimension dimension = gci.getSize();
		if (!VariousOSUtils.isMacOS() && kWindowsResizeHack)
			{
			// Undo the size adjustment made in setAreaPreferences
			dimension.width -= 1;
			dimension.height -= 1;
			}
		gci.setSize(dimension);
		}
	}
