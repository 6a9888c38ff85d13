package com.brirolor.color.icc;

import java.io.IOException;

/**
 * <P>The <TT>CWICC_Profile</TT> class represents a color profile (usually 
 * ICC standard).
 *
 * <P>A profile object contains data describing a device color space 
 * relative to a device-independent color space. These values are used to
 * convert between the device color space and the device independent space.
 *
 * Instances of this class are created using one of the static
 * <TT>getInstance</TT> functions. Once an instance is created the data
 * contained in the profile is available for processing.
 *
 * See the ICC specification for more details about the use of ICC profiles.
*/
public class CWICC_Profile 
{
	/**
	 * Used to obtain the native platform filename so that the data may be passed
	 * to the native methods. Attempts to get the byte representation of the
	 * String using the charset named by the "file.encoding" property, falling
	 * back to the platform default charset.
	 *
	 * @param filename The platform String specifying a native filename.
	 * @return Byte array containing the native representation of the String.
	 */ 
	private static byte[] getNativePath(String filename)
	{
		// A null filename throws NullPointerException in the try and again in the catch, so the
		// caller gets that exception instead of a null result.
		byte[] path = null;
		try
		{
			// System.getProperty may return null or name an unknown charset; either case throws
			// and drops to the default charset below.
			path = filename.getBytes(System.getProperty("file.encoding"));
		}
		catch(Exception e)
		{
			// Reached only when the named charset cannot be used; an empty filename still yields
			// an empty array, never null.
			path = filename.getBytes(); // default charset
		}
		
		// The array carries no terminating zero byte; any termination is left to the native side.
		return path;
	}

	static
	{
		System.loadLibrary("cwicc");
		// init() runs right after loadLibrary in the same static block, so every native method is
		// callable once the class is initialized; a failed load throws UnsatisfiedLinkError and
		// leaves the class unusable.
		init();
	}

	private static native void init();
	/**
	 * Frees the native profile behind ID; called only from finalize, so calling it elsewhere as
	 * well would release the same handle twice.
	 */
	private native void CWICC_Profile_releaseInstance();
	
	/**
	 * Create an instance from a profile file.
	 *
	 * @param filename File containing the profile data.
	 * @return A new profile object.
	 * @exception IOException If an error occurs reading the profile data.
	*/
	public static native CWICC_Profile getInstance(String filename) throws IOException;
		
	/**
	 * Create an instance from the raw byte data of a profile.
	 *
	 * @param data raw profile data.
	 * @return A new profile object.
	 * @exception IllegalArgumentException If the raw data does not match an ICC 
	 * profile.
	*/ 
	public static native CWICC_Profile getInstance(byte[] data) 
		throws IllegalArgumentException;
		
	/**
	 * Create an instance using the system default profile for the given type.
	 *
	 * @param type CWICC static profile type value see CWICC_CS_xxx constants.
	 * @return A new profile object.
	 * @exception IllegalArgumentException If the given type of system default 
	 * profile is not supported.
	*/
	public static native CWICC_Profile getInstance(int type) 
		throws IllegalArgumentException;
		
    /**
     * Rendering intent values 0 to 3 are passed as the renderingIntent argument of fromCIEXYZ and
     * toCIEXYZ.
     */
    public final static int icPerceptual            = 0;
    
    /** Colorimetrically matched to original intent */
    public final static int icRelativeColorimetric  = 1;
    
    /** Saturation */
    public final static int icSaturation            = 2;
    
    /** Wasteful but accurate */   
    public final static int icAbsoluteColorimetric  = 3;
    /**
     * Color space signatures pack four ASCII characters big-endian, e.g. 'X'=0x58, 'Y'=0x59,
     * 'Z'=0x5A, ' '=0x20 give 0x58595A20; compare them with getColorSpaceType and getPCSType.
     */
    public final static int icSigXYZData            = 0x58595A20; /* 'XYZ ' */
    public final static int icSigLabData            = 0x4C616220; /* 'Lab ' */
    public final static int icSigLuvData            = 0x4C757620; /* 'Luv ' */
    public final static int icSigYCbCrData          = 0x59436272; /* 'YCbr' */
    public final static int icSigYxyData            = 0x59787920; /* 'Yxy ' */
    public final static int icSigRgbData            = 0x52474220; /* 'RGB ' */
    public final static int icSigGrayData           = 0x47524159; /* 'GRAY' */
    public final static int icSigHsvData            = 0x48535620; /* 'HSV ' */
    public final static int icSigHlsData            = 0x484C5320; /* 'HLS ' */
    public final static int icSigCmykData           = 0x434D594B; /* 'CMYK' */
    public final static int icSigCmyData            = 0x434D5920; /* 'CMY ' */
    /**
     * The multi-colour signatures keep the low three bytes 0x434c52 and vary only the top byte:
     * '2' (0x32) to '9' (0x39), then 'A' (0x41) for ten through 'F' (0x46) for fifteen.
     */
    public final static int icSig2colorData         = 0x32434c52; /* two color */
    public final static int icSig3colorData         = 0x33434c52; /* three color */
    public final static int icSig4colorData         = 0x34434c52; /* four color */
    public final static int icSig5colorData         = 0x35434c52; /* five color */
    public final static int icSig6colorData         = 0x36434c52; /* six color */
    public final static int icSig7colorData         = 0x37434c52; /* seven color */
    public final static int icSig8colorData         = 0x38434c52; /* eight color */
    public final static int icSig9colorData         = 0x39434c52; /* nine color */
    public final static int icSig10colorData        = 0x41434c52; /* ten color */
    public final static int icSig11colorData        = 0x42434c52; /* eleven color */
    public final static int icSig12colorData        = 0x43434c52; /* twelve color */
    public final static int icSig13colorData        = 0x44434c52; /* thirteen clr */
    public final static int icSig14colorData        = 0x45434c52; /* fourteen clr */
    public final static int icSig15colorData        = 0x46434c52; /* fifteen color*/
    
    /** ICC Profile Class */
    public final static int icSigInputClass         = 0x73636e72; /* 'scnr' */
    /**
     * Profile class signatures use the same four-character packing and are compared with
     * getProfileClass.
     */
    public final static int icSigDisplayClass       = 0x6d6e7472; /* 'mntr' */
    public final static int icSigOutputClass        = 0x70727472; /* 'prtr' */
    public final static int icSigLinkClass          = 0x6c696e6b; /* 'link' */
    public final static int icSigAbstractClass      = 0x61627374; /* 'abst' */
    public final static int icSigColorSpaceClass    = 0x73706163; /* 'spac' */
    public final static int icSigNamedColorClass    = 0x6e6d636c; /* 'nmcl' */
    
    /**
     * These two values are for getInstance(int); other types throw IllegalArgumentException when
     * no system default exists for them.
     */
    public final static int CWICC_CS_EFIRGB            = 0x44f;
    public final static int CWICC_CS_SRGB              = 0x450;
    
    /* Handle of the native profile instance */
    private long ID;

	/**
	 * Get the type of color space that the profile is designed to operate on.
	 *
	 * @return The color space type.
	*/
	public native int getColorSpaceType();

	/**
	 * Get the number of components in the color space that the profile
	 * represents.
	 *
	 * @return Number of components in the color space.
	*/
	public native int getNumComponents();
	
	/**
	 * Get the PCS type.
	 *
	 * @return The PCS type.
	*/
	public native int getPCSType();

	/**
	 * Get the class of the profile.
	 *
	 * @return The profile class.
	*/
	public native int getProfileClass();
	
	/**
	 * Convert from an XYZ value to device color.
	 *
	 * @param c CIE-XYZ values.
	 * @param renderingIntent One of the rendering intent constants.
	 * @return Color as device components.
	*/
	public native float[] fromCIEXYZ(float[] c, int renderingIntent);
	
	/**
	 * Convert from the device color to an XYZ value.
	 *
	 * @param c Device color components.
	 * @param renderingIntent One of the rendering intent constants.
	 * @return Color as CIE-XYZ values.
	*/
	public native float[] toCIEXYZ(float[] c, int renderingIntent);
		
	/**
	 * Convert from an XYZ to CIE-LAB (no profile info needed for this).
	 *
	 * @param c CIE-XYZ values.
	 * @return Color as CIE-LAB values.
	*/
	public native static float[] fromCIEXYZToCIELAB(float[] c);
	
	/**
	 * Convert from a CIE-LAB value to an XYZ value.
	 *
	 * @param c CIE-LAB values.
	 * @return Color as CIE-XYZ values.
	*/
	public native static float[] fromCIELABToCIEXYZ(float[] c);
	
	/**
	 * Convert from spectral data to density values.
	 *
	 * @param spectral Spectral data.
	 * @param minWavelength The minimum wavelength of the spectral data.
	 * @param maxWavelength The maximum wavelength of the spectral data.
	 * @param interval The spacing between values (e.g. 1 for values of 380,
	 *	381, 382...).
	 * @return Density values.
	*/
	public native static float[] fromSpectralToDensity(
			float[] spectral,
			int minWavelength, int maxWavelength, int interval);

	/**
	 * Convert from spectral data to a CIE-XYZ value.
	 *
	 * @param spectral Spectral data.
	 * @param minWavelength The minimum wavelength of the spectral data.
	 * @param maxWavelength The maximum wavelength of the spectral data.
	 * @return Color as CIE-XYZ values.
	*/
	public native static float[] fromSpectralToCIEXYZ(float[] spectral,
			int minWavelength, int maxWavelength);
		
	/* Destroys the implementing native ICC helper */
	protected void finalize() throws Throwable
	{
		super.finalize();
		// The native instance is released after super.finalize() returns, so it runs even when the
		// superclass step completes normally; the handle in ID must not be used after this call.
		CWICC_Profile_releaseInstance();
	}

	/**
	 * The private constructor leaves creation to the native getInstance methods, which are
	 * expected to construct the object and set ID to the native handle.
	 */
	private CWICC_Profile()
	{
	}
}
