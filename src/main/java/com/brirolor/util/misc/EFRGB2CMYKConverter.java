package com.brirolor.util.misc;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;
import java.io.IOException;

/**
 * Converts device RGB and CIE XYZ (PCS values, white Y = 1) to CMYK of an output profile, with the
 * colour management of the Java runtime. CMYK comes back in 0..1.
 * <p>
 * The RGB profile is found by file name (working directory, java.iccprofile.path or class path);
 * without it sRGB is used. Without a CMYK output profile, CMYK is made from sRGB by
 * K = 1 - max(R,G,B) and C = (1 - R - K) / (1 - K), and so on.
 */
public class EFRGB2CMYKConverter
{
    private ColorSpace m_tRGBSpace;
    private ColorSpace m_tCMYKSpace;

    public EFRGB2CMYKConverter( String sRGBProfile, byte[] tOutProfile )
    {
        try
        {
            // An unreadable file gives IOException and a non-profile gives
            // IllegalArgumentException; both fall back to sRGB.
            m_tRGBSpace = new ICC_ColorSpace( ICC_Profile.getInstance(sRGBProfile) );
        }
        catch (IOException e)
        {
            m_tRGBSpace = ColorSpace.getInstance( ColorSpace.CS_sRGB );
        }
        catch (IllegalArgumentException e)
        {
            m_tRGBSpace = ColorSpace.getInstance( ColorSpace.CS_sRGB );
        }

        if( tOutProfile!=null )
        {
            try
            {
                ICC_Profile tProfile = ICC_Profile.getInstance( tOutProfile );
                // A valid profile of any other colour space is ignored, and the formula below is
                // used.
                if( tProfile.getColorSpaceType()==ColorSpace.TYPE_CMYK )
                    m_tCMYKSpace = new ICC_ColorSpace( tProfile );
            }
            catch (IllegalArgumentException e)
            {
                // not a profile: keep the conversion without one
            }
        }
    }

    public float[] rgb2cmyk( float[] tRGB )
    {
        // tRGB holds three components in 0..1 of the RGB space chosen in the constructor.
        return XYZ2cmyk( m_tRGBSpace.toCIEXYZ(tRGB) );
    }

    public float[] XYZ2cmyk( float[] tXYZ )
    {
        if( m_tCMYKSpace!=null )
            return m_tCMYKSpace.fromCIEXYZ( tXYZ );

        float[] tRGB = ColorSpace.getInstance( ColorSpace.CS_sRGB ).fromCIEXYZ( tXYZ );
        // Example: sRGB (0.2, 0.6, 0.4) gives K = 0.4, C = 0.4/0.6 = 0.667, M = 0, Y = 0.2/0.6 =
        // 0.333.
        float fK = 1 - Math.max( tRGB[0], Math.max(tRGB[1], tRGB[2]) );
        float[] tCMYK = new float[] { 0, 0, 0, fK };
        // Pure black gives K = 1 and would divide by zero, so C, M and Y stay 0.
        if( fK<1 )
        {
            for( int i=0; i<3; i++ )
                tCMYK[i] = (1 - tRGB[i] - fK) / (1 - fK);
        }
        return tCMYK;
    }
}
