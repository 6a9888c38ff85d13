/*
 * Sends text or bytes to a server queue through the inherited SPNetWorkManager. Each payload is
 * wrapped in a buffer and passed to Write along with a network flag, and the two-argument
 * overloads always pass false for that flag. Replies are read back through GetResponseBuffer.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_bridge.netlayer.FieryBuffer;
import com.brirolor.harmony_bridge.netlayer.FieryServerException;
import com.brirolor.harmony_bridge.netlayer.FierySocket;
import com.brirolor.harmony_bridge.netlayer.NLBridge;
import com.brirolor.harmony_bridge.netlayer.SPNetWorkManager;

/** 
    BridgeRQMWrite class extends the SPNetWorkManager class to provide an interface to Harmony
**/
public class BridgeRQMWrite extends SPNetWorkManager 
{
	NLBridge 	bridgeHandler;
    
    	
	public BridgeRQMWrite(NLBridge b,FierySocket s,String queueType) throws FieryServerException
	{	
		super (b,s,"NONE",queueType);
		
		if ( b != null )
			b.getLanguageString();
	
		// Only this constructor records b, so only objects built here return a handler from
		// getEventHandler.
		bridgeHandler = b;
	}
	
	/**
	 * This constructor leaves bridgeHandler unset, so getEventHandler returns null for objects
	 * built this way.
	 */
	public BridgeRQMWrite(NLBridge b, String doIP, String queueName, String queueType) throws FieryServerException
	{
		super (b,doIP,queueName,"NONE",queueType);
	} 
	
			public void WriteNetwork(String str,boolean bUseLocalBuffers) throws FieryServerException
			{
				WriteNetwork(str,false,bUseLocalBuffers);
			}
			
			public void WriteNetwork(byte buff[], int len,boolean bUseLocalBuffers) throws FieryServerException
			{
				WriteNetwork(buff,len,false,bUseLocalBuffers);
			}

	public NLBridge getEventHandler()
	{
		return bridgeHandler;
	}
				
	// We are using String, convert it to a byte array...
	public void WriteNetwork (String s, boolean network, boolean bUseLocalBuffers) throws FieryServerException
	{
		byte[] bytArray2=null;
		bytArray2 = new byte[s.length()];
		// getBytes encodes with the platform default charset, so the buffer length is the encoded
		// byte count, which for non-ASCII text can exceed s.length().
		bytArray2 = s.getBytes();
		FieryBuffer fb = new FieryBuffer ( bytArray2, bytArray2.length, bUseLocalBuffers);
		super.Write (fb, network);
	}
	
	private void WriteNetwork (byte buff[], int len, boolean network,boolean bUseLocalBuffers) throws FieryServerException
	{
		FieryBuffer fb = new FieryBuffer (buff, len, bUseLocalBuffers);
		super.Write(fb, network);
	}	
	
	public FieryBuffer GetResponseBuffer(boolean bUseLocalBuffers) throws FieryServerException
	{
		return super.GetResponseBuffer(bUseLocalBuffers);
	}
}
