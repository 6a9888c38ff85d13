package com.brirolor.plugins.clrmgr;

/**
 * Compares a client and server version given as "major.minor". A client major older than the
 * server's hides the service and raises a warning.
 */
public class CBVersionInfo {
    public final static int 
        UPDATECLIENTMAJOR = 0;

    private String 
	m_service,
	m_clientVersion,
	m_serverVersion;

    private boolean
	show = true,
	warn = false;

    private int
	code;

    public CBVersionInfo(String service, 
			 String clientVersion, 
			 String serverVersion){
	String
	    sMajor,
	    sMinor,
	    cMajor,
	    cMinor;

	m_service = service;
	m_clientVersion = clientVersion;
	m_serverVersion = serverVersion;

	// Separate the server and client versions into major and minor pieces
	sMajor = m_serverVersion.substring(0, serverVersion.indexOf("."));
	sMinor = m_serverVersion.substring(serverVersion.indexOf(".")+1);

	cMajor = m_clientVersion.substring(0, clientVersion.indexOf("."));
	cMinor = m_clientVersion.substring(clientVersion.indexOf(".")+1);

	// if the client major version is less than the server major 
	//  version then we mandate that the required component is updated.
	if( cMajor.length() < sMajor.length() ||
	    ( cMajor.length() == sMajor.length() && cMajor.compareTo( sMajor ) < 0 ) ){
	    show = false;
	    warn = true;
	    code = UPDATECLIENTMAJOR;
	}
    }

    // access methods...
    public String getServiceName(){ return( m_service );}
    public int getCode(){ return(code);}
    public boolean shouldShow(){ return(show);} 
    public boolean shouldWarn(){ return(warn);}
}
