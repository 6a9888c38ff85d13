package unnamed;

/**
 * Stand-in for the native interface library of the spectral mouse instrument. No instrument or
 * native driver is available, so no port opens (openSpectralMouse returns 0), no measurement is
 * taken and the status reports a good battery; the caller's own "device not found" paths run.
 */
public class SpectralMouse_API
{
	/** The instrument status, as the library keeps it. */
	public static class Status
	{
		/** 0 ok, 1 low, 2 dead */
		public int batteryCondition = 0;
	}

	public Status SpectralMouseStatus = new Status();

	/** Returns a value above 0 when the instrument on the port answers; here none does. */
	public int openSpectralMouse(int iPortIndex)
	{
		return 0;
	}

	/** Returns whether an open instrument was closed; none ever is open here. */
	public boolean closeSpectralMouse()
	{
		return false;
	}

	/** Fills the sample buffer with the next measurement; false when there is none. */
	public boolean getMeasurement(int iIlluminant, double[] sample)
	{
		return false;
	}

	/** Drops the samples the instrument stored while untethered; it holds none. */
	public static void clearSamples()
	{
	}
}
