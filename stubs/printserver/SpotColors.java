package printserver;

import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;

/**
 * Stand-in print server: the colour work of the SPOT procedures. Lab (16-bit ICC v2
 * encoding, see SpotTable) to CMYK (0..255) and back through a CMYK output profile with the JDK's
 * ICC classes (D50 Lab against the profile's CIE XYZ), and the variations around a colour that
 * Color Search shows.
 */
class SpotColors
{
	private static final double XN = 0.9642, YN = 1.0, ZN = 0.8249;  // D50

	private final ICC_ColorSpace space;

	SpotColors(byte[] profile)
	{
		space = new ICC_ColorSpace(ICC_Profile.getInstance(profile));
		if (space.getNumComponents() != 4)
			throw new IllegalArgumentException("not a CMYK profile");
	}

	int[] toCMYK(int[] lab)
	{
		double[] l = SpotTable.decodeLab(lab);
		double fy = (l[0] + 16) / 116, fx = fy + l[1] / 500, fz = fy - l[2] / 200;
		float[] c = space.fromCIEXYZ(new float[] { (float)(XN * finv(fx)), (float)(YN * finv(fy)), (float)(ZN * finv(fz)) });
		int[] cmyk = new int[4];
		for (int i = 0; i < 4; i++)
			cmyk[i] = SpotTable.clamp(c[i] * 255, 255);
		return cmyk;
	}

	int[] toLab(int[] cmyk)
	{
		float[] c = new float[4];
		for (int i = 0; i < 4; i++)
			c[i] = cmyk[i] / 255f;
		float[] x = space.toCIEXYZ(c);
		double fx = f(x[0] / XN), fy = f(x[1] / YN), fz = f(x[2] / ZN);
		return SpotTable.encodeLab(116 * fy - 16, 500 * (fx - fy), 200 * (fy - fz));
	}

	private static double f(double t)
	{
		return t > 216.0 / 24389 ? Math.cbrt(t) : (24389.0 / 27 * t + 16) / 116;
	}

	private static double finv(double t)
	{
		return t * t * t > 216.0 / 24389 ? t * t * t : (116 * t - 16) / (24389.0 / 27);
	}

	/** Patch ids of the three pinwheels: centre 0, 10, 20, the six around it 1-6, 11-16, 21-26. */
	static final int[] PATCH_IDS = { 0, 1, 2, 3, 4, 5, 6, 10, 11, 12, 13, 14, 15, 16, 20, 21, 22, 23, 24, 25, 26 };

	/** The six hue directions around a pinwheel's centre in C, M, Y: cyan, blue, magenta, red, yellow, green. */
	private static final double[][] HUES = {
		{ 1, -.5, -.5 }, { .5, .5, -1 }, { -.5, 1, -.5 }, { -1, .5, .5 }, { -.5, -.5, 1 }, { .5, -1, .5 } };

	/**
	 * The 21 CMYK variations of a colour in the order of PATCH_IDS, four values each. The middle
	 * pinwheel is centred on the colour itself; with style 1 (lightness) the left one is darker
	 * and the right one lighter, with style 0 (saturation) the left one is duller and the right
	 * one more saturated. The step grows with the gradation level: 4 of 255 a level.
	 */
	static int[][] variations(int[] cmyk, int level, int style)
	{
		double step = 4 * Math.max(1, level);
		int[][] out = new int[21][];
		for (int w = 0; w < 3; w++)
		{
			double[] centre = new double[4];
			double mean = (cmyk[0] + cmyk[1] + cmyk[2]) / 3.0;
			for (int i = 0; i < 4; i++)
			{
				centre[i] = cmyk[i];
				if (w == 1)
					continue;
				double sign = w == 0 ? -1 : 1;
				if (style == 1)
					centre[i] = i == 3 ? cmyk[3] - sign * step : cmyk[i] - sign * step * (cmyk[i] > 0 ? 1 : 0) / 2;
				else if (i < 3 && mean > 0)
					centre[i] = cmyk[i] + sign * step * (cmyk[i] - mean) / Math.max(mean, step);
			}
			out[7 * w] = round(centre);
			for (int h = 0; h < 6; h++)
			{
				double[] v = centre.clone();
				for (int i = 0; i < 3; i++)
					v[i] += HUES[h][i] * step;
				out[7 * w + 1 + h] = round(v);
			}
		}
		return out;
	}

	private static int[] round(double[] v)
	{
		int[] r = new int[4];
		for (int i = 0; i < 4; i++)
			r[i] = SpotTable.clamp(v[i], 255);
		return r;
	}
}
