package com.brirolor.harmony_core;

/**
 * Event notification for device.
 */
public class HarmonyDeviceEvent {
	

	/**
	 * Local server instance handle.
	 */
    public HarmonyServerHandle	server_handle;
	/**
	 * Device that generated the event.
	 */
    public HarmonyDeviceInfo	device_info;
	/**
	 * Event identifier, one of HARMONY_EVENT_DEVICE_xxx.
	 */
    public int ID = 0;
	/**
	 * Human-readable message (optional).
	 */
    public byte[] 			message = null;




	public int trpc_CLIENT_tally_struct_HarmonyDeviceEvent_size(HarmonyDeviceEvent Message, int RPCVersion) {
		int BufferLen = 0;
		
		/* "server_handle" */
		BufferLen += 1;
		if ( Message.server_handle != null ) {
			BufferLen += 0;
		}
		
		/* "device_info" */
		BufferLen += 1;
		if ( Message.device_info != null ) {
				BufferLen += 0;
				BufferLen += Message.device_info.trpc_CLIENT_tally_struct_HarmonyDeviceInfo_size(Message.device_info, RPCVersion);
		}
		
		/* "message" */
		BufferLen += 1;
		if ( Message.message != null ) {
			BufferLen += 0;
			BufferLen += EFRPCUtility.bytestrlen(Message.message) + 1;
		}
		
		/* "ID" */
			
			/* base value */
			int value = 4;
			BufferLen += value;
		
		return BufferLen;
	}
	

/********************************
 *     Encode structure         *
 ********************************/
public int
trpc_CLIENT_encode_struct_HarmonyDeviceEvent_as_input (
  HarmonyDeviceEvent  Message, 
  int RPCVersion, 
  byte Buffer[], 
  int BufStart,
  HarmonyServerHandle serverHandle, int doEncryption
)
{
int Loop;
int BufIndex = BufStart;


	/********************************
	 *   NULL flag and value        *
	 *   for each pointer           *
	 ********************************/


	/* "server_handle" */
	if ( Message.server_handle == null ) {
		Buffer[BufIndex++] = (byte)0;
	}
	else {
		Buffer[BufIndex++] = (byte)'\u0010';
	}


	/* "device_info" */
	if ( Message.device_info == null ) {
		Buffer[BufIndex++] = (byte)0;
	}
	else {
		Buffer[BufIndex++] = (byte)'\u0010';
		BufIndex = Message.device_info.trpc_CLIENT_encode_struct_HarmonyDeviceInfo_as_input(Message.device_info, RPCVersion, Buffer, BufIndex, serverHandle, doEncryption);
	}
	/* "message" */
	if ( Message.message == null ) {
		Buffer[BufIndex++] = (byte)0;
	}
	else {
		Buffer[BufIndex++] = (byte)'\u0010';
		int StrLen = EFRPCUtility.bytestrlen(Message.message );
		System.arraycopy( Message.message, 0, Buffer, BufIndex,  StrLen);
		if (RPCVersion >= 10 && doEncryption==1) {
			Buffer[BufIndex + StrLen] = (byte)'\u0000';
        	for (Loop = BufIndex; Loop < BufIndex + StrLen + 1; Loop++)
        		Buffer[Loop] = EFRPCUtility.encryptByte(Buffer[Loop],serverHandle);
        	BufIndex += StrLen + 1;
        } else {
        	BufIndex += StrLen;		
        	Buffer[BufIndex++] = (byte)'\u0000';
        }
	}
	/* "ID" */
	EFRPCUtility.int32ToBuffer(Buffer, BufIndex, Message.ID, RPCVersion, serverHandle, doEncryption);
BufIndex += 4;

	return BufIndex;
}

/********************************
 *     Decode structure         *
 ********************************/
public int
trpc_CLIENT_decode_struct_HarmonyDeviceEvent_from_output (
  HarmonyDeviceEvent  Message,
  boolean	zero_terminator,
  int RPCVersion, 
  byte Buffer[], 
  int BufStart, 
  int skip_flag,
  int output,
  HarmonyServerHandle serverHandle, int doEncryption
)
{
int BufIndex = BufStart;

	if((output & 0x00000004)==0){
	  if (skip_flag == 0) {
		/* "server_handle" */
		if(Buffer[BufIndex++]==0) Message.server_handle=null;

		/* "device_info" */
		if(Buffer[BufIndex++]==0) Message.device_info=null;
		else{
		   BufIndex = Message.device_info.trpc_CLIENT_decode_struct_HarmonyDeviceInfo_from_output(Message.device_info, zero_terminator, RPCVersion, Buffer, BufIndex, 0, 0, serverHandle, doEncryption);
		}

		/* "message" */
		if(Buffer[BufIndex++]==0){
			Message.message=null;
		}
		else{
		int[] lengthPtr=new int[1];
		Message.message=EFRPCUtility.bufferToString(Buffer, BufIndex,zero_terminator, RPCVersion, serverHandle, lengthPtr, doEncryption);
		BufIndex+=lengthPtr[0];
		}

	/* "ID" */
	Message.ID = EFRPCUtility.bufferToint32(Buffer, BufIndex, RPCVersion, serverHandle, doEncryption);
	BufIndex += 4;
	  } else {
		/* "server_handle" */
		BufIndex++;

	/* "device_info" */
	if ( Buffer[BufIndex++] != 0 ) {
	   BufIndex = Message.device_info.trpc_CLIENT_decode_struct_HarmonyDeviceInfo_from_output(Message.device_info, zero_terminator, RPCVersion, Buffer, BufIndex, 1, 0, serverHandle, doEncryption);
	}
		/* "message" */
		if ( Buffer[BufIndex++] != 0 ) {
			int[] lengthPtr=new int[1];
			EFRPCUtility.bufferToString(Buffer, BufIndex,zero_terminator, RPCVersion, serverHandle, lengthPtr, doEncryption);
			BufIndex+=lengthPtr[0];
		}

	/* "ID" */
	BufIndex += 4;
	  }
	} else {
	if (skip_flag == 0) {
		/* "server_handle" */
		if(Buffer[BufIndex++]==0) Message.server_handle=null;
		else Message.server_handle=new HarmonyServerHandle();

		/* "device_info" */
		if(Buffer[BufIndex++]==0) Message.device_info=null;
		else{
			Message.device_info=new HarmonyDeviceInfo();
		   BufIndex = Message.device_info.trpc_CLIENT_decode_struct_HarmonyDeviceInfo_from_output(Message.device_info, zero_terminator, RPCVersion, Buffer, BufIndex, 0, 4, serverHandle, doEncryption);
		}

		/* "message" */
		if(Buffer[BufIndex++]==0){
			Message.message=null;
		}
		else{
		int[] lengthPtr=new int[1];
		Message.message=EFRPCUtility.bufferToString(Buffer, BufIndex,zero_terminator, RPCVersion, serverHandle, lengthPtr, doEncryption);
		BufIndex+=lengthPtr[0];
		}

	/* "ID" */
	Message.ID = EFRPCUtility.bufferToint32(Buffer, BufIndex, RPCVersion, serverHandle, doEncryption);
	BufIndex += 4;

} else {
		/* "server_handle" */
		BufIndex++;

	/* "device_info" */
	if ( Buffer[BufIndex++] != 0 ) {
	   BufIndex = Message.device_info.trpc_CLIENT_decode_struct_HarmonyDeviceInfo_from_output(Message.device_info, zero_terminator, RPCVersion, Buffer, BufIndex, 1, 4, serverHandle, doEncryption);
	}
		/* "message" */
		if ( Buffer[BufIndex++] != 0 ) {
			int[] lengthPtr=new int[1];
			EFRPCUtility.bufferToString(Buffer, BufIndex,zero_terminator, RPCVersion, serverHandle, lengthPtr, doEncryption);
			BufIndex+=lengthPtr[0];
		}

	/* "ID" */
	BufIndex += 4;
}
	}
	return BufIndex;
}

}
