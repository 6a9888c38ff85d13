/*
 * Holds a server's name, device and description, all fixed at construction except the device,
 * which setDevice can replace later. Two specs count as equal when name and device both match; the
 * description is ignored.
 */
package com.brirolor.util.datasrv;

public class EFServerSpec {

	private String m_sName;
	private String m_sDevice;
	private String m_sDescription;
	
	public EFServerSpec( String sName, String sDevice, String sDescription ) {
	
		m_sName = sName;
		m_sDevice = sDevice;
		m_sDescription = sDescription;
	
	}
	
	public String getName() { return m_sName; }
		
	public String getDevice() { return m_sDevice; }
	
	public String getDescription() { return m_sDescription; }
	
	public boolean equals( EFServerSpec tServerSpec ) {
	
		return ( ( m_sName.equals( tServerSpec.getName() ) ) && 
				 ( m_sDevice.equals( tServerSpec.getDevice() ) ) );
	
	}
	
	/**
	 * Joins name and device with an underscore, so name "A" and device "B" give "A_B".
	 */
	public String getSignatureString() {
	
		StringBuffer sb = new StringBuffer();
		
		sb.append( m_sName ).append( "_" ).append( m_sDevice );
		
		return sb.toString();
	
	}
	
	public void setDevice( String sDevice )
	{
		m_sDevice = sDevice;
	}

}
