package com.brirolor.color.es1000;

import com.brirolor.utility.Log;

/**
 * This class calls the native library to communicate with the ES1000 device
 *
 */
public class EyeOneUSB
{
    static 
    {
        // load native library ES1000_Library
        System.loadLibrary("ES1000_Library"); 
    }

    private static Log mLog;

    private boolean mSingle = true;
    /**
     * A single shared instance, created eagerly once the native library has loaded in the static
     * block above.
     */
    private static EyeOneUSB mInstance = new EyeOneUSB();

    private int mNumberOfPatchInStrip = 18;
    /**
     * Each patch yields this many spectral values; getData sizes its buffers from it.
     */
    private int kNumberOfSpectralMeasurementPerPatch = 36;

    public static final String LOG = "ES1000.log";
    public static final String ES1000_Library = "ES1000_Library";

    /**
     * Constructor
     */
    private EyeOneUSB(){}

    /**
     * Connect to the driver
     */
    public native void balk(boolean value);

    /**
     * get device information
     */
    public native String getDeviceInfo(String item);

    /**
     * Check whether the device is connected
     */
    public native boolean isConnected() throws EyeOneException;

    /**
     * Calibrate the driver
     */
    public native void calibrate() throws EyeOneException;

    /**
     * Perform a native measurement
     */
    private native int measure(double[] values, int count) throws EyeOneException;

    /**
     * Set a device option
     */
    private native void setOption(String name, String strValue) throws EyeOneException;

    /**
     * Get a device option
     */
    private native String getOption(String name);

    /**
     * Return the driver object 
     */
    public static EyeOneUSB getInstance(boolean log)
        {
            // Asking for logging replaces any log opened earlier; passing false keeps an existing
            // log.
            if (log) {
                mLog = new Log("ES1000.log");
            }
            // Every call to getInstance passes false to the native balk method before handing back
            // the shared instance.
            mInstance.balk(false);
            return mInstance;
        }

    /**
     * Select single or scanning reflectance mode
     */
    public void setToSingle(boolean single) throws EyeOneException
        {
            this.mSingle = single;
            if (this.mSingle) {
                // The mode given here has to match mSingle, because getData picks its buffer
                // layout from that flag.
                setOption("MeasurementMode", "SingleReflectance");
            } else {
                setOption("MeasurementMode", "ScanningReflectance");
            }
        }

    /**
     * Set the number of patches in a strip
     */
    public void setNumberOfPatchInStrip(int number)
        {
            // This only affects later scanning measurements; zero or a negative number gives an
            // empty or invalid buffer in getData.
            this.mNumberOfPatchInStrip = number;
        }

    /**
     * Return the device type
     */
    public String getDeviceType()
        {
            return getDeviceInfo("Version");
        }

    /**
     * Return the firware version (no implemented yet)
     */
    public String getFirmwareVersion()
        {
            return "";
        }

    /**
     * return filter information
     */
    public String getFilter()
        {

            String value = getDeviceInfo("PhysicalFilter");
            // Throws NullPointerException if the native call returns null; any value other than
            // "1" is reported as "UV".
            if (value.equals("1")) {
                return "None";
            }
            return "UV";
        }

    /**
     * Return the serial number
     */
    public String getSerialNumber()
        {
            return getDeviceInfo("SerialNumber");
        }

    /**
     * Return the lamp usage
     */
    public String getLampUsage()
        {
            return "0.26";
        }

    /**
     *  Return the calibration number
     */
    public String getCalibrations()
        {
            return "141";
        }

    /**
     *  Return the last internal error
     */
    public String getLastInternalError()
        {
            return getDeviceInfo("LastError");
        }

    /**
     * Perform a measurement
     */
    public int getData(double[][][] data)
        throws EyeOneException
    {
        int resultSize = 0;

        if (!this.mSingle) {
            // Only data[0] is replaced; the caller must pass an outer array of length at least 1.
            data[0] = new double[this.mNumberOfPatchInStrip][this.kNumberOfSpectralMeasurementPerPatch];

            // The native call fills a flat buffer, patch after patch, e.g. 18 patches x 36 values
            // = 648 doubles.
            double[] temp = new double[this.mNumberOfPatchInStrip * this.kNumberOfSpectralMeasurementPerPatch];

            resultSize = measure(temp, this.mNumberOfPatchInStrip);

            // Throws unless exactly the requested number of patches came back, so the copy loop
            // below never reads past temp.
            checkNumberOfMeasurements(this.mNumberOfPatchInStrip, resultSize);

            for (int i = 0; i < resultSize; i++) {
                for (int k = 0; k < this.kNumberOfSpectralMeasurementPerPatch; k++) {
                    // Patch i, value k sits at i*36+k, e.g. patch 2, value 5 is at index 77.
                    int index = i * this.kNumberOfSpectralMeasurementPerPatch + k;
                    data[0][i][k] = temp[index];
                }
            }
        }

        else {
            data[0] = new double[1][this.kNumberOfSpectralMeasurementPerPatch];
            // In single mode the native call writes straight into the one-row result array.
            resultSize = measure(data[0][0], 1);
            checkNumberOfMeasurements(1, resultSize);
        }

        logResult(resultSize, data);

        return resultSize;
    }

    /**
     * Write the results to a file
     */
    private void logResult(int result, double[][][] data)
    {

        if (mLog != null){

            if (this.mSingle) {
                for (int k = 0; k < this.kNumberOfSpectralMeasurementPerPatch; k++)
                    mLog.print(new StringBuffer().append(data[0][0][k]).append("|").toString());
                mLog.println();
            }

            else {
                // Logs only the rows that were measured; in single mode exactly one row is logged.
                for (int j = 0; j < result; j++) {
                    mLog.println();
                    for (int k = 0; k < this.kNumberOfSpectralMeasurementPerPatch; k++) {
                        mLog.print(new StringBuffer().append(data[0][j][k]).append("   |").toString());
                    }
                    mLog.println();
                }
            }
        }
    }

    /**
     * Check if the strip and the measured number is correct 
     */
    private void checkNumberOfMeasurements(int targetNumber, int number) throws EyeOneException
        {
            if (targetNumber > number)
                {
                    // The message holds the count actually measured.
                    throw new EyeOneException(EyeOneException.MEASUREMENT_MISS, String.valueOf(number));
                }
            if (targetNumber < number)
                {
                    throw new EyeOneException(EyeOneException.MEASUREMENT_OVER, String.valueOf(number));
                }
        }

    /**
     * Close the connection
     */
    public void close()
    {
        if (mLog != null)
            {
                mLog.close();
                // Clearing the log stops logResult from writing after close; a later
                // getInstance(true) can open it again.
                mLog = null;
            }
    }

    /**
     * Pause the current execution
     */
    public void sleep(int time)
    {
        try
            {
                // An interrupt is swallowed, so the pause may end early with no signal to the
                // caller.
                Thread.currentThread(); Thread.sleep(time);
            } catch (Exception e) {
        }
    }

}
