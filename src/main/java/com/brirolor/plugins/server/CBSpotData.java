package com.brirolor.plugins.server;

import com.brirolor.color.icc.CWICC_Profile;
import com.brirolor.harmony_efi_color.s_color_swatch;
import com.brirolor.util.misc.EFByteUtil;

import java.awt.Color;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Vector;

public class CBSpotData extends CBDataPart {

	public	static	boolean	kRoundToNearestHalfDecimal	= true;

	public	static 	final	int	kCyan		= 0;
	public	static 	final	int	kMagenta	= 1;
	public	static 	final	int	kYellow		= 2;
	public	static 	final	int	kBlack		= 3;

	public	static	final	int	kTextAsValue		= 0;
	public	static	final	int	kTextAsPercentage	= 1;

	private s_color_swatch m_tData;
	private	static	int		mUntitledCounter	= 0;
	private static DecimalFormat mDecimalFormat = null;
	private String mOldSwatchName;

	public CBSpotData() {
		super( "SPOT" );
		m_tData = new s_color_swatch();
		int length = m_tData.swatchName.length;
		// The counter is static, so every default-built swatch gets a new number, e.g. "Untitled
		// 0", then "Untitled 1".
		m_tData.swatchName = EFByteUtil.StringToBytes( new StringBuffer( "Untitled " ).append( mUntitledCounter++ ).toString(), length );
		mOldSwatchName = EFByteUtil.BytesToString( m_tData.swatchName );
	}

	public CBSpotData(s_color_swatch swatch) {
		super( "SPOT" );
		m_tData = swatch;
		mOldSwatchName = EFByteUtil.BytesToString( m_tData.swatchName );
	}

	public CBSpotData(String name, int cyan, int magenta, int yellow, int black) {
		super( "SPOT" );
		m_tData = new s_color_swatch();
		int length = m_tData.swatchName.length;
		m_tData.swatchName = EFByteUtil.StringToBytes( name, length );
		mOldSwatchName = EFByteUtil.BytesToString( m_tData.swatchName );
		m_tData.tint = 100;
		m_tData.cmyk[0] = (short)cyan;
		m_tData.cmyk[1] = (short)magenta;
		m_tData.cmyk[2] = (short)yellow;
		m_tData.cmyk[3] = (short)black;
	}

	public Object clone() {
		// Only the name and CMYK are copied. The new object gets tint 100 from that constructor.
		return new CBSpotData(new String(m_tData.swatchName), m_tData.cmyk[0], m_tData.cmyk[1],
			m_tData.cmyk[2], m_tData.cmyk[3]);
	}

	public void setTint(int tint) {
		m_tData.tint = (short)tint;
	}

	public void setCMYK(short[] value) {
		for (int i = 0; i < 4; i++)
			m_tData.cmyk[i] = value[i];
	}

	public void setCMYK(int[] value) {
		for (int i = 0; i < 4; i++)
			m_tData.cmyk[i] = (short)value[i];
	}

	public void setLab(int[] value) {
		for (int i = 0; i < 3; i++)
			m_tData.Lab[i] = value[i];
	}

	public void setSwatchName(String newName) {
		// This keeps the name one shorter than the byte buffer, e.g. a 32-byte buffer holds at
		// most 31 characters.
		if (newName.length() > m_tData.swatchName.length -1)
			newName = newName.substring(0,m_tData.swatchName.length -1);
		m_tData.swatchName = EFByteUtil.StringToBytes( newName, m_tData.swatchName.length);
	}

	public s_color_swatch getData() {
		return m_tData;
	}

	public String getOldSwatchName() { return mOldSwatchName; }
	public void setOldSwatchName( String name ) { mOldSwatchName = name; }

	public String getSwatchName() {
		return EFByteUtil.BytesToString( m_tData.swatchName );
	}

	public short[] getCMYK() {
		return m_tData.cmyk;
	}

	public int[] getLab() {
		return m_tData.Lab;
	}

	public int getColorant( int i ) {
		// The short is read as an unsigned byte: -1 becomes 255 and 100 stays 100.
		return ( m_tData.cmyk[i] >= 0 ) ? m_tData.cmyk[i] : 256 + m_tData.cmyk[i];
	}

	public float getColorantAsFloat( int i ) {
		return getColorantAsFloat( m_tData.cmyk, i );
	}

	public String getColorantText( int i, int formatAs ) {

		// The format is built once and shared by all instances. With "###.#" at most one decimal
		// is shown.
		if ( mDecimalFormat == null ) {
			NumberFormat	nf = NumberFormat.getInstance();
			if ( nf instanceof DecimalFormat ) {
				mDecimalFormat = (DecimalFormat)nf;
				mDecimalFormat.applyPattern( "###.#" );
				}
			}

		String	s = null;
		float	f  = 0.0f;

		if ( formatAs == kTextAsPercentage )
			f = getColorantAsFloat(i);
		else
			f = getColorant(i);

		s = mDecimalFormat.format(f);

		return s;
		}

	public void saveElements(Vector data) {}

	private static boolean mPoorMan = false;

	public static boolean getPoorMan() {
		return mPoorMan;
	}

	public static void setPoorMan( boolean poorMan ) {
		mPoorMan = poorMan;
	}

	// The full path name of the monitor and printer profiles as stored on Windows or Unix.
	// i.e. "c:\profiles\monitor.pf" or "/home/user/profiles/printer.pf"
	private static CWICC_Profile prtr_profile;
	private static CWICC_Profile mntr_profile;
	private static String mMonitorProfile;
	private static String mPrinterProfile;

	public static void setProfiles(String monitor, String printer) {
		if (System.getProperty("os.name").indexOf("Mac OS") != -1) {
			mMonitorProfile = getMacFileName(monitor);
			mPrinterProfile = getMacFileName(printer);
		} else {
			mMonitorProfile = monitor;
			mPrinterProfile = printer;
		}
		// Clearing the cached profiles makes iccTransform load the new paths on its next call.
		prtr_profile = null;
		mntr_profile = null;
	}

	// Convert a full path name of a file stored on Wintel or Unix
	// into a Mac full path name (used only on Macs).
	public static String getMacFileName(String oldName) {
		int length = oldName.length();
		StringBuffer newName = new StringBuffer(length);
		// Turn every forward slash into a colon, except for a leading one (if on Unix)
		for (int i = 0; i < length; i++) {
			// Every character is kept except a '/' at index 0, and later slashes become colons,
			// e.g. "/home/a/b.pf" becomes "home:a:b.pf".
			if (oldName.charAt(i) != '/' | i != 0) {
				if (oldName.charAt(i) == '/') {
					newName.append(':');
				} else {
					newName.append(oldName.charAt(i));
				}
			}
		}
		return newName.toString();
	}

	public static String getPrinterProfile() {
		return mPrinterProfile;
	}

	public static String getMonitorProfile() {
		return mMonitorProfile;
	}

	/**
	 * This probes the profile transform with a mid grey of 127 on all four channels. It returns
	 * true only if the transform did not fall back to poor man's mode.
	 */
	public static boolean checkCMYKToRGBTransform(boolean resetPoorMan) {
		if (resetPoorMan)
			mPoorMan = false;
		if (mPoorMan)
			return false;
		short[] grey = new short[4];
		for (int i = 0; i < 4; i++)
			grey[i] = 127;
		mPoorMan = false;	// test the transformation of a grey if not already in poor man's mode
		cmyktorgb(grey, false);
		return !mPoorMan;
	}

	// Use ICC profile to convert a CMYK value into a monitor-correct RGB value.
	// The forcePoorMan param will force the use of the primitive color transform (true), or to try the
	// transform with the profile (false).
	public static Color cmyktorgb(short[] cmyk, boolean forcePoorMan) {
		Color color = null;
		// Fallback formula: channel = (255 - colour) * (255 - black) / 255. For example C=0, K=0
		// gives 255, and any colour with K=255 gives 0.
		if (mPoorMan | forcePoorMan) {
			color = new Color(
				(255-(cmyk[0] & 0xFF))*(255-(cmyk[3] & 0xFF))/255,
				(255-(cmyk[1] & 0xFF))*(255-(cmyk[3] & 0xFF))/255,
				(255-(cmyk[2] & 0xFF))*(255-(cmyk[3] & 0xFF))/255);
		} else {
			color = iccTransform(cmyk);
			// On failure iccTransform sets mPoorMan and returns null. Recomputing here with force
			// on means callers never get a null colour.
			if (mPoorMan)
				color = cmyktorgb(cmyk, true);
		}
		return color;
	}

	private static Color iccTransform(short[] cmyk) {
		// Open and store ICC profiles
		float[] CMYK = new float[4];
		// Both profiles are loaded while either profile is unset. Any load failure
		// switches to poor man's mode, and that mode stays in effect for later calls until it is
		// reset.
		if (prtr_profile == null || mntr_profile == null) {
			try {
				prtr_profile = CWICC_Profile.getInstance(mPrinterProfile);
				mntr_profile = CWICC_Profile.getInstance(mMonitorProfile);
			} catch (IOException e) {
				e.printStackTrace();
				System.err.println("iccTransform Error opening an ICC profile for: " +
					mPrinterProfile + " " + mMonitorProfile);
				mPoorMan = true;
				return null;
			} catch (UnsatisfiedLinkError e) {
				e.printStackTrace();
				System.out.println(e.getMessage());
				System.out.println("UnsatifiedLinkError");
				mPoorMan = true;
				return null;
			} catch (NoClassDefFoundError e) {
				e.printStackTrace();
				System.out.println("NoClassDefFoundError");
				mPoorMan = true;
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Some other problem with CWICC");
				mPoorMan = true;
				return null;
			}
		}

		// At this point the profiles have been loaded
		// The printer profile must be CMYK ('CMYK') and the monitor profile RGB ('RGB ').
		if (prtr_profile.getColorSpaceType() != 1129142603 ||
		    mntr_profile.getColorSpaceType() != 1380401696) {
			mPoorMan = true;
			return null;
		}

		// Convert the CMYK value to an XYZ value
		for (int i = 0; i < 4; i++) {
			// This scales each 0..255 channel to the 0..1 range the profile expects, e.g. 127
			// becomes about 0.498.
			CMYK[i] = cmyk[i] & 0xFF;
			CMYK[i] = (float)(CMYK[i] / 255.0);
		}
		float[] XYZ = prtr_profile.toCIEXYZ(CMYK, 1);

		// Convert the XYZ value into an RGB value
		float[] RGB = mntr_profile.fromCIEXYZ(XYZ, 1);

		// Create and return a color object with that RGB value
		int red = (int)(RGB[0]*255.0f);
		int green = (int)(RGB[1]*255.0f);
		int blue = (int)(RGB[2]*255.0f);
		return new Color(red, green, blue);
	}

	public static float getColorantAsFloat( short[] cmyk, int i ) {
		float	colorant	= cmyk[i];
					// A negative short is treated as an unsigned byte value, as in getColorant.
					colorant = ( colorant >= 0 ) ? colorant : 256 + colorant;

		// The percentage is snapped to the nearest half. For example 128 gives 50.196, which
		// becomes 50.0, and 129 gives 50.588, which becomes 50.5. A fraction of 0.75 or more
		// rounds up to the next whole number.
		if ( kRoundToNearestHalfDecimal ) {
			colorant = (float)((colorant * 100.0) / 255.0);
			float whole = (float)Math.floor(colorant);
			float decimal = colorant - whole;
			if ( decimal < 0.25f )
				colorant = whole;
			else if ( decimal < 0.75f )
				colorant = (float)( whole + 0.5 );
			else
				colorant = (float)( whole + 1.0 );
			}
		else
			colorant = (float)((colorant * 100.0) / 255.0);

		return colorant;
		}

}
