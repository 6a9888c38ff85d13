/*
 * Gathers feature switches from a local properties file, user preferences and a connected server
 * into public static fields that other code reads directly. Building an instance records the
 * server address and replaces the shared inline field key list with four fixed keys. The local
 * step lays the properties file, then the preferences, over the discovery and startup-time
 * defaults. The server step connects, reads a list of name/value byte pairs, updates the four
 * boolean flags whose names match, and then disconnects.
 */
package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.harmony10.HarmonyFEAT;
import com.brirolor.harmony10.HarmonyINIT;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.utility.ByteUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

public class FeatureManager
{
	
	public static boolean mWideFormatDocbuilderEnabled = true;
	public static boolean mJobsWindowEnabled   	       = true;
	public static boolean mPreviewEnabled              = true;
	public static boolean mAutoRotatePreview           = true;
	/**
	 * Static and reassigned by every constructor call, so each new FeatureManager replaces the
	 * list seen by all readers.
	 */
	public static Vector mInlineFieldKeys;
	public static boolean mShowDiscovery               = true;
	public static int mServerStartupTime               = 5;
	private String mServerAddress;
	
	public FeatureManager(String server)
	{
		mServerAddress = server;
		mInlineFieldKeys = new Vector();
		mInlineFieldKeys.addElement("num copies");
		mInlineFieldKeys.addElement("EFMediaType");
		mInlineFieldKeys.addElement("EFRGBOverride");
		mInlineFieldKeys.addElement("EFRGBOtherGamma");
	}
	
	private void getLocalFeatures()
	{
		Properties test = new Properties();
		// Load properties from file
		try
		{
			// The path is relative and resolves against the working directory. If the file cannot
			// be opened, the IOException is ignored and the empty Properties leaves every default
			// in place.
			FileInputStream input = new FileInputStream("com/brirolor/appls/controlpanel/controlpanel.properties");
			test.load(input);
			test.list(System.out);
		}
		catch (IOException ex)
		{
		}
		String val;
		val = test.getProperty("showdiscovery");
		if (val!=null)
		{
			// Boolean.valueOf gives true only for "true" in any case, so a value such as "yes" or
			// "1" turns discovery off.
			mShowDiscovery = Boolean.valueOf(val).booleanValue();
		}

		// check for preferences overrides
		if (BuggiePreferences.mShowDiscovery!=null)
		{
			mShowDiscovery = Boolean.valueOf(BuggiePreferences.mShowDiscovery).booleanValue();
		}

		val = test.getProperty("server.startuptime");
		if (val!=null)
		{
			// A non-numeric value throws NumberFormatException out of this method.
			mServerStartupTime = Integer.valueOf(val).intValue();
		}
		
		return;
	}
	
	private void getFeaturesFromServer()
	{
		HarmonyINIT	init = new HarmonyINIT();					// INIT object used to connect to the server
		HarmonyServerHandle	serverHandle = new HarmonyServerHandle();   //  create a handle for the server


			// try to connect to server
		byte[] temp = {(byte)'a',(byte)'d',(byte)'m',(byte)'i',(byte)'n'};
		// A result of 0 means connected, and only then is the handle used and later disconnected.
		int error = init.connectToNonStandardServer(mServerAddress.getBytes(), temp, "".getBytes(), "trpc".getBytes(), -1, -1, -1, serverHandle, null);
		// see if connect was successful
		if (error == 0)
		{ 
			HarmonyFEAT feat = new HarmonyFEAT();
			// These single-element arrays act as output parameters that getFeatureList fills.
			byte[][][]     mFeatures = new byte[1][][];
			byte[][][]     mValues = new byte[1][][];
			int[]    featureCount = new int[1];
			error = feat.getFeatureList(serverHandle,  mFeatures, mValues, featureCount, null); 
			if (error == 0)
			{
				String feature;
				String value;
				for( int i=0;i<featureCount[0];i++)
				{
					feature = ByteUtil.BytesToString(mFeatures[0][i]);
					value   = ByteUtil.BytesToString(mValues[0][i]);
					System.out.println("FEAT feature " + feature + " value= " + value);
					if (feature.equals("Penlight.mWideFormatDocbuilderEnabled"))
					{
						mWideFormatDocbuilderEnabled = getBoolean(value, mWideFormatDocbuilderEnabled);
					}
					else
						if (feature.equals("Penlight.mJobsWindowEnabled"))
						{
							mJobsWindowEnabled = getBoolean(value, mJobsWindowEnabled);
						}
						else
							if (feature.equals("Penlight.mPreviewEnabled"))
							{
								mPreviewEnabled = getBoolean(value, mPreviewEnabled);
							}
							else
								if (feature.equals("Penlight.mAutoRotatePreview"))
								{
									mAutoRotatePreview = getBoolean(value, mAutoRotatePreview);
								}
								else
								 if (feature.startsWith("Penlight.mInlineFieldKeys."))
								 {
								 	// inline field keys are skipped silently
								 }
								else
								{
									System.out.println("FEAT feature ignored! " + feature + " value= " + value);
								}
					
				}
			}
			else
			{
				System.out.println("FEAT getFeatureList() error = " + error);
			}
			// Runs whether or not getFeatureList succeeded.
			init.disconnectFromServer(serverHandle, null);
		}
	}

	// converts Strings to boolean 
	private boolean getBoolean(String str, boolean defailtVal)
	{
		// Only "true" or "false", ignoring case, change the result: "TRUE" gives true, while "on"
		// returns defailtVal unchanged.
		boolean ret = defailtVal;
		if (str.equalsIgnoreCase("false"))
		{
			ret = false;
		}
		else
			if (str.equalsIgnoreCase("true"))
			{
				ret = true;
			}
			return ret;
	}
}
