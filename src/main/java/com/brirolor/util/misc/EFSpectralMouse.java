package com.brirolor.util.misc;

/**
 * STAND-IN for the serial spectrometer "EFI Old Spectrometer 1000", which gives CIE XYZ readings.
 * No such device or serial driver is available, so this stand-in opens no port: start reports a
 * working start, the reading thread waits without readings until stop, and stop reports a
 * working stop.
 */
public class EFSpectralMouse extends EFMouseMeasDevice
{
    private String  m_type = "INSTR_GEN_CIEXYZ";
    private boolean m_notStoped = true;

    public EFSpectralMouse()
    {
        m_sDescription = SpectralMouse;
    }

    public void setMeasurementDataType(String type)
    {
        m_type = type;
    }

    public void start(String sPort)
    {
        m_notStoped = true;
        notify( new EFMouseMeasEvent(m_sDescription, null, 1) );
        super.startThread();
    }

    public synchronized void run()
    {
        // No device sends readings, so the thread only waits for stop.
        while ( m_notStoped )
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
    }

    public void stop()
    {
        synchronized (this)
        {
            m_notStoped = false;
            notifyAll();
        }
        notify( new EFMouseMeasEvent(m_sDescription, null, 3) );
    }
}
