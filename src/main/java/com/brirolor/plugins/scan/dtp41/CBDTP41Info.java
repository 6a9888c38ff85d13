package com.brirolor.plugins.scan.dtp41;

//
// This class contains the model information for a DTP-41.
//

public class CBDTP41Info {

    //--------------- Class members ---------------------------------

    // Is the information valid?
    private boolean m_bValid = false;

    // Software version of the DTP-41, as text and, if it parses,
    // as a number.
    private String    m_sSoftwareVersion;
    /**
     * Keeps 0 until a numeric version string is parsed. It also keeps its last parsed value when a
     * later string is not numeric, so it can disagree with m_sSoftwareVersion.
     */
    private int        m_iSoftwareVersion;

    // Boot version of the DTP-41.
    private String    m_sBootVersion;

    // Unique ID for the DTP-41.
    private String    m_sInstrSerialNum;

    // Unique ID for the optics.
    private String    m_sOpticsSerialNum;

    // Unique ID for the wheel.
    private String    m_sWheelSerialNum;

    // Unique ID of the calibration strip.
    private String    m_sStripSerialNum;

    // OEM serial number.
    private String    m_sOEMSerialNum;

//--------------- Class methods ---------------------------------

    public CBDTP41Info() {}

    /**
     * Starts false. Only setValid changes it; the setters below never set it. Callers decide when
     * the other fields count as filled in.
     */
    public boolean isValid() { return m_bValid; }
    public void setValid( boolean bValid ) { m_bValid = bValid; }

    public int getSoftwareVersionInt() { return m_iSoftwareVersion; }
    public String getSoftwareVersion() { return m_sSoftwareVersion; }
    /**
     * The text is always stored, even when it is not numeric. The int is updated only when
     * Integer.parseInt accepts the whole string. For example, "254" sets 254, while "2.54" or a
     * null string throw NumberFormatException. In that case the previous int value is kept.
     */
    public void setSoftwareVersion( String sSoftwareVersion ) {
        m_sSoftwareVersion = sSoftwareVersion;
        try {
            m_iSoftwareVersion = Integer.parseInt( m_sSoftwareVersion );
        } catch ( NumberFormatException e ) {
            // Not every version string is numeric; keep the previous int value.
        }
    }

    /**
     * The remaining fields are plain text holders with no parsing or checks. They are null until
     * set.
     */
    public String getBootVersion() { return m_sBootVersion; }
    public void setBootVersion( String sBootVersion ) {
        m_sBootVersion = sBootVersion;
    }

    public String getInstrSerialNum() { return m_sInstrSerialNum; }
    public void setInstrSerialNum( String sInstrSerialNum ) {
        m_sInstrSerialNum = sInstrSerialNum;
    }

    public String getOpticsSerialNum() { return m_sOpticsSerialNum; }
    public void setOpticsSerialNum( String sOpticsSerialNum ) {
        m_sOpticsSerialNum = sOpticsSerialNum;
    }

    public String getWheelSerialNum() { return m_sWheelSerialNum; }
    public void setWheelSerialNum( String sWheelSerialNum ) {
        m_sWheelSerialNum = sWheelSerialNum;
    }

    public String getStripSerialNum() { return m_sStripSerialNum; }
    public void setStripSerialNum( String sStripSerialNum ) {
        m_sStripSerialNum = sStripSerialNum;
    }

    public String getOEMSerialNum() { return m_sOEMSerialNum; }
    public void setOEMSerialNum( String sOEMSerialNum ) {
        m_sOEMSerialNum = sOEMSerialNum;
    }

}
