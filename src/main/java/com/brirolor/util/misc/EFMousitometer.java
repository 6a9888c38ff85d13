package com.brirolor.util.misc;

import com.brirolor.plugins.scan.mt.CBMTSerialPortComm;

public class EFMousitometer extends EFMouseMeasDevice {
    private CBMTSerialPortComm m_MTPort;
    private String m_portName;
    private volatile boolean m_notStoped = true;

    public EFMousitometer() {
	m_MTPort = new CBMTSerialPortComm();
	m_sDescription = Mousitometer;
    }

    private boolean openConnection(String sPortName) {
	if(m_MTPort == null) {
	    m_MTPort = new CBMTSerialPortComm();
	}
	return m_MTPort.openConnection(sPortName);
    }

    private boolean closeConnection() {	
	if(m_MTPort.closeConnection()) {
	    m_MTPort = null;
	    return true;
	}
	return false;
    }


  /**
   * Event type 1 means the port opened and the thread started; type 2 means the open failed.
   */
  public void start(String port){
    // in this case, port is a String of the portName
    m_portName = port;
    if(openConnection(m_portName)){
      notify(new EFMousitometerEvent(null,1));
      m_notStoped = true;
      super.startThread();
    }
    else{
      notify(new EFMousitometerEvent(null,2));
    }
  }

  public void run() {
    // run thru this loop until the device is stopped.
    String pc = null;
    // initialize the measurement triplet
    double[] color = new double[]{-1, -1, -1};


    // Keeps polling until stop clears m_notStoped. The -1 values work as a "no reading" marker,
    // compared with a tolerance because they are doubles.
    while (m_notStoped) {


      // get the patch data from the densitometer
      CBMTSerialPortComm port = m_MTPort;
      if (port == null)
        break;
      pc = port.DensGetPatch(color);



      // is there data?
      if ((Math.abs(color[0] + 1) < 1.0E-8) &&
          (Math.abs(color[1] + 1) < 1.0E-8) &&
          (Math.abs(color[2] + 1) < 1.0E-8))
        continue;

      // notify about the measured values
      notify(new EFMousitometerEvent(color));
    }

  }

    public void stop(){

	if(m_MTPort == null){
	    return;
	}

	// Clears the loop flag, then releases a blocked DensGetPatch, so the thread can exit.
	m_notStoped = false;
	m_MTPort.endWaitingForData();
	// On success the port is set to null, so a second stop returns early. Type 3 means it closed
	// and type 4 means closing failed.
	if(closeConnection()) {
	    notify(new EFMousitometerEvent(null, 3));
	}
	else {
	    notify(new EFMousitometerEvent(null, 4));
	}
    }

  public void setMeasurementDataType(String type){

  }

};
