/*
 * Abstract base for measuring devices that keeps a fixed list of device names, a set of listeners
 * and one worker thread. A subclass implements start, stop and run; its start can call
 * startThread, which runs the subclass's run at minimum priority. run hands each reading to
 * notify, which passes it to every registered listener.
 */
package com.brirolor.util.misc;

import java.util.Enumeration;
import java.util.Vector;

public abstract class EFMouseMeasDevice implements Runnable {
    public static final String Mousitometer = "EFI Densitometer 100";
    public static final String SpectralMouse = "EFI Old Spectrometer 1000";
    public static final String GretagEyeOne = "EFI Spectrometer ES-1000";

    /**
     * getDevices returns copies of these three names in this order.
     */
    private static String[] m_tDevices = { Mousitometer, SpectralMouse,
					   GretagEyeOne };

    protected String m_sDescription;
    private Vector m_tListeners = new Vector();
    private Thread m_tThread;

    public String getDescription() {
	return m_sDescription;
    }

    /**
     * True only while a thread made by startThread is still alive; each check of an existing
     * thread also prints its state to standard output.
     */
    protected boolean isRunning(){
	if(m_tThread != null){
	    if(m_tThread.isAlive()){
		System.out.println("true alive!");
		return true;
	    }
	    else{
	      System.out.println("sorry not alive!");
	      return false;
	    }
	}
	return false;
    }

    public abstract void start(String sPort);

    public abstract void stop();
    
    public static String[] getDevices() {
	String[] result = new String[m_tDevices.length];

	// The result is a new array, so callers that change its elements leave m_tDevices untouched.
	for(int ii = 0; ii < m_tDevices.length; ii++) {
	    result[ii] = new String(m_tDevices[ii]);
	}
	return result;
    }
    
    protected void startThread(){
	m_tThread = new Thread(this);
	m_tThread.setPriority(Thread.MIN_PRIORITY);
	m_tThread.start();
    }

    protected void stopThread(){
	m_tThread.stop();
    }

    public void addListener(EFMouseMeasListenerIntf tListener) {
	// A listener already in the list is skipped, so adding it twice still delivers each event to
	// it once.
	if(m_tListeners.indexOf(tListener) == -1) {
	    m_tListeners.addElement(tListener);
	}
    }
    
    public void removeListener(EFMouseMeasListenerIntf tListener) {
	m_tListeners.removeElement(tListener);
    }

    /**
     * Listeners are called on the caller's thread, in the order they were added.
     */
    public void notify(EFMouseMeasEvent event) {
	Enumeration e = m_tListeners.elements();
	while(e.hasMoreElements()) {
	    EFMouseMeasListenerIntf listener = 
		(EFMouseMeasListenerIntf)e.nextElement();
	    listener.update(event);
	}
    }

    public abstract void setMeasurementDataType(String sType);

    public abstract void run();
}
