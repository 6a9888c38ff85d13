/*
 * Reads a USB measuring instrument as an EFMouseMeasDevice. start connects through CBEye1Process
 * and, on success, launches the inherited thread. The thread's run loop pulls readings from the
 * EyeOneUSB instance and forwards each one as an event until stop clears m_notStoped. Numbered
 * status events mark three points: a successful connect (1), a failed connect (2) and the end of
 * the loop (3).
 */
package com.brirolor.util.misc;

import com.brirolor.color.es1000.EyeOneUSB;
import com.brirolor.plugins.scan.es1000.CBEye1Process;
import com.brirolor.plugins.scan.es1000.SNChecker;

public class EyeOneES1000 extends EFMouseMeasDevice implements SNChecker
{
    private String m_type = "INSTR_GEN_DENS_T";
    ////////////////////////////////////////////////////////////////////////////
    public EyeOneES1000()
    {
        m_sDescription = "EFI Spectrometer ES-1000";
    }


    ////////////////////////////////////////////////////////////////////////////
    // any other type leaves the current one unchanged
    // default Density
    public void setMeasurementDataType(String type)
    {
        // Only these two values are accepted.
        if ( "INSTR_GEN_DENS_T".equals(type) ||
             "INSTR_GEN_CIEXYZ".equals(type) )
            m_type = type;
    }


    public boolean isValidSN(int sn)
    {
        // Both ranges are inclusive. For example, 829999 passes, while 830000 falls in the gap and
        // returns false.
        return ( sn >= 820000 && sn <= 829999 ||
                 sn >= 835000 && sn <= 864999 );
    }


    ////////////////////////////////////////////////////////////////////////////
    public void start(String strPort)
    {
        CBEye1Process eye = new CBEye1Process(null, this);
        eye.setCalibrationMode(1);
        if ( eye.connect() )
        {
            notify( new EFMousitometerEvent(null,1) );
            // The flag is set again before the thread starts, so a run after an earlier stop does
            // not exit at once.
            m_notStoped = true;
            super.startThread();
        }
        else
        {
            notify( new EFMousitometerEvent(null,2) );
        }
    }

    /**
     * Obtained when the object is constructed, before start runs.
     */
    private EyeOneUSB mDevice = EyeOneUSB.getInstance(false);

    public void run()
    {
        mDevice.balk(false);
        while ( m_notStoped )
        {
            try
            {
                // getData fills the single outer slot. Only the first row of that slot is
                // forwarded.
                double[][][] rawdata = new double[1][][];
                mDevice.getData(rawdata);

                notify( new EFMousitometerEvent(rawdata[0][0]) );
            }
            catch (Exception exp)
            {
                // A failed read does not end the loop; only the cleared flag does. The flag picks
                // which message is printed.
                if ( ! m_notStoped )
                    System.out.println("ES-1000 closed");
                else
                    System.out.println("Invalid data from ES-1000");
            }
        }
        notify( new EFMousitometerEvent(null,3) );
    }


    ////////////////////////////////////////////////////////////////////////////
    private volatile boolean m_notStoped = true;
    public void stop()
    {
        // Cleared before balk(true). If the pending read then fails, the catch reports a close
        // rather than invalid data.
        m_notStoped = false;
        mDevice.balk(true);
    }

}
