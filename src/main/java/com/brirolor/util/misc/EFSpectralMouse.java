package com.brirolor.util.misc;

import com.brirolor.plugins.scan.sm.CBSMSerialPortComm;

/**
 * The serial spectrometer "EFI Old Spectrometer 1000", through the port class of the spectral
 * mouse plug-in. Event type 1 means the device opened and the reading thread started, type 2 that
 * the open failed; the readings of the measurement data type follow as events of type 0.
 */
public class EFSpectralMouse extends EFMouseMeasDevice
{
    private CBSMSerialPortComm m_SMPort;
    private String  m_type = "INSTR_GEN_CIEXYZ";
    /**
     * Volatile because stop runs on a different thread from the loop in run.
     */
    private volatile boolean m_notStoped = true;

    public EFSpectralMouse()
    {
        m_SMPort = new CBSMSerialPortComm();
        m_sDescription = SpectralMouse;
    }

    public void setMeasurementDataType(String type)
    {
        m_type = type;
    }

    public void start(String sPort)
    {
        // After a successful stop the port is null, so a new start builds a fresh one.
        if ( m_SMPort == null )
            m_SMPort = new CBSMSerialPortComm();
        if ( m_SMPort.openConnection(sPort) )
        {
            notify( new EFMouseMeasEvent(m_sDescription, null, 1) );
            // Set before startThread, so after an earlier stop the new loop does not end at once.
            m_notStoped = true;
            super.startThread();
        }
        else
        {
            notify( new EFMouseMeasEvent(m_sDescription, null, 2) );
        }
    }

    public void run()
    {
        // Reads until stop; getPatchData waits for the next reading and gives a message when
        // reading ends otherwise.
        while ( m_notStoped )
        {
            // -1 in all three places marks that no reading arrived.
            double[] color = new double[] { -1, -1, -1 };
            // A local copy, because stop may set m_SMPort to null between the check and the call.
            CBSMSerialPortComm tPort = m_SMPort;
            if ( tPort == null || tPort.getPatchData(color, m_type) != null )
                return;

            // a stop while waiting leaves -1 in all three values
            if ( color[0] == -1 && color[1] == -1 && color[2] == -1 )
                continue;

            notify( new EFMouseMeasEvent(m_sDescription, color) );
        }
    }

    /**
     * Type 3 means the device closed, type 4 that closing failed. After a close a second stop
     * does nothing.
     */
    public void stop()
    {
        if ( m_SMPort == null )
            return;

        // stopReading comes first so that a waiting getPatchData returns; the cleared flag then
        // ends the loop.
        m_SMPort.stopReading();
        m_notStoped = false;
        if ( m_SMPort.closeConnection() )
        {
            // A later stop then returns early. When closing fails the port is kept, so stop can be
            // called again.
            m_SMPort = null;
            notify( new EFMouseMeasEvent(m_sDescription, null, 3) );
        }
        else
        {
            notify( new EFMouseMeasEvent(m_sDescription, null, 4) );
        }
    }
}
