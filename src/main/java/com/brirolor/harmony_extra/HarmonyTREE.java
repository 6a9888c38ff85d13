/*
 * Client-side calls for a remote TREE service. getTree and query_api_version encode their
 * arguments into a byte buffer, send it over the handle's socket with trpc_call, and decode the
 * reply into the caller's one-element arrays. client_api_version is answered locally without any
 * network call. Each public entry point picks one of three paths: run the blocking stub on a
 * worker thread and wait on a private ticket, queue the worker when the caller supplies a ticket,
 * or hand off to BridgeTREE when the handle's backwards flag is set. Worker threads run the stub
 * or the bridge, report to the ticket, then drop their references.
 */
package com.brirolor.harmony_extra;

import com.brirolor.harmony_bridge.BridgeTREE;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonyTreeNode;

public class HarmonyTREE  {
	
/**
 * Returns a status code and, on success, stores the decoded tree in root[0]. The request is a
 * 4-byte boolean, a presence byte for root, and a presence byte for path followed by its bytes and
 * a zero terminator. The reply is a 4-byte result, a presence byte, and then the encoded node.
 */
public int trpc_blocking_TREE_getTree(HarmonyServerHandle _h, byte path[], HarmonyTreeNode root[], boolean force_read, HarmonyNBTicket _ticket)
 {
  int trpc_result;
  start:
  {
   int trpc_offset;
   int trpc_outvarbufsize;
   int trpc_outoffset;
   byte trpc_invarbuf[];
   byte trpc_outvarbuf[];
   boolean trpc_fakeit;

   trpc_offset=0;
   trpc_outvarbufsize=0;
   trpc_outoffset=0;
   trpc_invarbuf=null;
   trpc_outvarbuf=null;
   trpc_fakeit=false;
   trpc_result=0;
   // A null handle fails with -12 before any lock is taken or any buffer is built.
   if(_h==null) { trpc_result=-12; break start; }
// The lock covers reading the counter, encoding, the socket call and decoding, so calls that share
// a handle run one at a time.
synchronized(_h.fish_state_mutex) {// begin st
   long trpc_xid=EFRPCUtility.getFishCounter(_h);
   
		int trpc_runtime_version	= _h.trpc_version;
		int trpc_runtime_encryption	= _h.encrypt;
		boolean trpc_runtime_nullterminators = _h.zero_terminator;
	   
   // This first pass only sizes the buffer. With path "abc" (bytestrlen 3), the size is 1+4, then
   // +1, then +4, giving 10.
   trpc_offset+=1;
   if(path!=null) {
    int trpc_savestrlen=EFRPCUtility.bytestrlen(path);
    trpc_offset+=trpc_savestrlen+1;
   }

   trpc_offset+=1;

   trpc_offset+=4;
   
   int trpc_in_len=trpc_outoffset+trpc_offset+0;
   {
    trpc_outoffset=0;

    // The offsets are reset so that the second pass writes from index 0 of the new buffer.
    trpc_offset=0;

    if(trpc_in_len>0) trpc_invarbuf=new byte[trpc_in_len];
   }

   // force_read goes out as 4 bytes, encoded according to the runtime version and encryption
   // setting.
   EFRPCUtility.booleanToBuffer(trpc_invarbuf,trpc_outoffset+trpc_offset,force_read,trpc_runtime_version,_h,trpc_runtime_encryption); trpc_offset+=4;

   // A null root marks the call as fake, so no request is sent; this leads to status -89 and then
   // result -41. Non-null arguments are flagged with 16.
   if(root==null) { trpc_fakeit=true; trpc_invarbuf[trpc_outoffset+trpc_offset++]=0; } else { trpc_invarbuf[trpc_outoffset+trpc_offset++]=16; }

   if(path==null) { trpc_invarbuf[trpc_outoffset+trpc_offset++]=0; } else { trpc_invarbuf[trpc_outoffset+trpc_offset++]=16;
    int trpc_bslen=EFRPCUtility.bytestrlen(path);
    System.arraycopy(path,0,trpc_invarbuf,trpc_outoffset+trpc_offset,trpc_bslen);
    // With version 10 or higher and encryption 1, the terminator is written first and then
    // encrypted together with the text (bslen+1 bytes). Otherwise the terminator is appended
    // unencrypted.
    if((trpc_runtime_version>=10) && (trpc_runtime_encryption==1)) {
     trpc_invarbuf[trpc_bslen+trpc_outoffset+trpc_offset]=0;
     for(int i=trpc_outoffset+trpc_offset;i<trpc_outoffset+trpc_offset+(trpc_bslen+1);i++) {
      trpc_invarbuf[i]=EFRPCUtility.encryptByte(trpc_invarbuf[i],_h);
     }
     trpc_offset+=(trpc_bslen+1);
    } else {
     trpc_offset+=trpc_bslen;
     trpc_invarbuf[trpc_outoffset+trpc_offset++]=0;
    }
   }

   // A size mismatch is only printed, and the call still goes ahead.
   if((trpc_outoffset+0+trpc_offset)!=trpc_in_len) { System.err.println("TREE_getTree: ERROR: input_index "+(trpc_outoffset+0+trpc_offset)+" != input_length "+trpc_in_len); }
   
   int[] trpc_rstatus=new int[1];
   trpc_rstatus[0]=0;

   if(trpc_fakeit) { trpc_rstatus[0]=-89; trpc_outvarbuf=null; }
   // This check comes after the fake check, so a missing socket replaces -89 with -88, which maps
   // to result -12.
   if(_h.m_socket==null) { trpc_rstatus[0]=-88; trpc_outvarbuf=null; }

   if(trpc_rstatus[0]==0) { trpc_outvarbuf=_h.m_socket.trpc_call("TREE_getTree",trpc_invarbuf,trpc_rstatus,trpc_runtime_version,1,0,_h.timeout,0,trpc_xid,_ticket); }

   // A null reply with a non-negative status becomes -1030, which maps to result -10.
   if(trpc_outvarbuf!=null) { trpc_outvarbufsize=trpc_outvarbuf.length; } else { if(trpc_rstatus[0]>=0) trpc_rstatus[0]=-1030; }

   // map the transport status to the call result
   if(trpc_rstatus[0]<0) {
    // Copying the negative status into trpc_outvarbufsize also makes the decode block below skip.
    // For example, -1027 maps to -103, and any unlisted code such as -5 maps to -100.
    trpc_outvarbufsize=trpc_rstatus[0];
    if(trpc_outvarbufsize==-2) trpc_result=-2;
    else if(trpc_outvarbufsize==-4) trpc_result=-99;
    else if(trpc_outvarbufsize==-90) trpc_result=-102;
    else if(trpc_outvarbufsize==-1027) trpc_result=-103;
    else if(trpc_outvarbufsize==-1030) trpc_result=-10;
    else if(trpc_outvarbufsize==-1035) trpc_result=-60;
    else if(trpc_outvarbufsize==-89) trpc_result=-41;
    else if(trpc_outvarbufsize==-88) trpc_result=-12;
    else if(trpc_outvarbufsize==-87) trpc_result=-24;
    else trpc_result=-100;
   }

   if(trpc_outvarbufsize>=0) {

    trpc_offset=0;
    trpc_outoffset=0;

    // The first 4 reply bytes hold the server's return value, which replaces the transport result.
    trpc_result=EFRPCUtility.bufferToint32(trpc_outvarbuf,trpc_outoffset+trpc_offset,trpc_runtime_version,_h,trpc_runtime_encryption); trpc_offset+=4;

    if(root!=null) {
     {
      // A nonzero presence byte means a node follows. The decoder returns the offset just past the
      // node, and that offset becomes trpc_offset.
      if(trpc_outvarbuf[trpc_outoffset+trpc_offset++]!=0) {
       root[0]=new HarmonyTreeNode();
       trpc_offset=root[0].trpc_CLIENT_decode_struct_HarmonyTreeNode_from_output(root[0],trpc_runtime_nullterminators,trpc_runtime_version,trpc_outvarbuf,trpc_outoffset+trpc_offset,0, 6,_h,trpc_runtime_encryption);
      } else root[0]=null;
     }
    } else {
     if(trpc_outvarbuf[trpc_outoffset+trpc_offset++]!=0) {
      trpc_offset=root[0].trpc_CLIENT_decode_struct_HarmonyTreeNode_from_output(root[0],trpc_runtime_nullterminators,trpc_runtime_version,trpc_outvarbuf,trpc_outoffset+trpc_offset,1, 6,_h,trpc_runtime_encryption);
     }
    }
    // Any bytes left unread, or a read past the end, turn a successful call into -3.
    if((trpc_outoffset+trpc_offset)!=trpc_outvarbufsize){ System.err.println("TREE_getTree: ERROR: output_index "+(trpc_outoffset+trpc_offset)+" != output_length "+trpc_outvarbufsize); trpc_result=-3; break start; }
   }
  }// end st
 }
 return trpc_result;
}


  /**
   * Worker thread for getTree. It keeps the arguments until run finishes and passes the status to
   * the ticket.
   */
  public static class trpc_nonblocking_TREE_getTree extends Thread {
    HarmonyServerHandle server_handle;
    byte[] path;
    HarmonyTreeNode[] root;
    boolean force_read;
    HarmonyNBTicket nbticket;
    /**
     * Zero selects this class's blocking stub; any other value selects BridgeTREE.
     */
    int trpc_use_backwards;

		@SuppressWarnings("synthetic-access")
		public trpc_nonblocking_TREE_getTree		(	HarmonyTREE thr_obj,
														HarmonyServerHandle _h,
														byte path[],
														HarmonyTreeNode root[],
														boolean force_read,
														HarmonyNBTicket _ticket, 
														int trpc_use_backwards)
													    {
      super("trpc_nonblocking_TREE_getTree_thread");
      this.outer = thr_obj;
      this.server_handle = _h;
      this.path = path;
      this.root = root;
      this.force_read = force_read;
      this.nbticket = _ticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }

    /**
     * Clears the references so the finished thread no longer holds the handle, buffers or ticket.
     */
    public void free() {
      this.server_handle = null;
      this.path = null;
      this.root = null;
      this.nbticket = null;
    }

    /**
     * Both branches produce the same status, which is handed to finished(result) when a ticket is
     * present.
     */
    public void run() {
      int result = 0;

      if(0 == trpc_use_backwards) {
        result = outer.trpc_blocking_TREE_getTree(this.server_handle, this.path, this.root, this.force_read, this.nbticket);
      }
      else {
    	BridgeTREE thr_obj = new BridgeTREE();
        result = thr_obj.getTree(this.server_handle, this.path, this.root, this.force_read, this.nbticket);
      }

      if( null != this.nbticket )  {
		this.nbticket.finished(result);
      }
      free();
    }
    private final HarmonyTREE outer;
  }

/**
 * Dispatches getTree. With no ticket it returns the status directly. With a ticket it returns 0 at
 * once and delivers the status through the ticket.
 */
public int getTree	(
						HarmonyServerHandle _h, 
						byte path[], 
						HarmonyTreeNode root[], 
						boolean force_read, 
						HarmonyNBTicket _ticket
					)
{

	boolean nb_operation 	= true;
	int result				= 0;
	int trpc_use_backwards	= 0;

	// The backwards flag is read only from a non-null handle. A null handle keeps the value 0 and
	// reaches the blocking stub, which reports -12.
	if ((null != _h) && (_h.backwards)) {
      trpc_use_backwards = 0x1;
	}

	if (nb_operation) {
      if(null == _ticket) {
        if(0 != trpc_use_backwards) {
        	BridgeTREE thr_obj = new BridgeTREE();
          result = thr_obj.getTree(_h, path, root, force_read, _ticket);
        }
        else {
          // Without a caller ticket, a private ticket is created and the worker is started. The
          // caller then waits on block() and reads the outcome back through check_progress.
          HarmonyNBTicket nb_ticket = new HarmonyNBTicket();
          trpc_nonblocking_TREE_getTree th1_tf = new trpc_nonblocking_TREE_getTree(this, _h, path, root, force_read, nb_ticket, trpc_use_backwards);

          th1_tf.start();
          nb_ticket.block();
          nb_ticket.cancel();

          double[] progress = new double[1];
          int[] max_steps = new int[1];
          int[] steps = new int[1];
          nb_ticket.check_progress(progress, max_steps, steps);
          progress = null;
          // The status the worker reported is read from steps[0], not from a direct return.
          result = steps[0];
        }
      }
      else {
        // With a caller ticket, the ticket is given the handle and the worker is queued on the
        // handle through addFunction rather than started here.
        result = 0;
        if(null != _ticket) {
        	_ticket.server_handle = _h;
        }
        trpc_nonblocking_TREE_getTree th1_tf = new trpc_nonblocking_TREE_getTree(this, _h, path, root, force_read, _ticket, trpc_use_backwards);
        _h.addFunction(th1_tf);
        th1_tf = null;
      }
	}

	return result;
}


/**
 * Writes the server's major and minor version into element 0 of the given arrays. Each array is
 * requested with its own presence byte, minor first. Failures are not reported: the outputs are
 * simply left unchanged.
 */
public void trpc_blocking_TREE_query_api_version(HarmonyServerHandle _h, int major_version[], int minor_version[], HarmonyNBTicket _ticket)
 {
  start:
  {
   int trpc_offset;
   int trpc_outvarbufsize;
   int trpc_outoffset;
   byte trpc_invarbuf[];
   byte trpc_outvarbuf[];
   boolean trpc_fakeit;

   trpc_offset=0;
   trpc_outvarbufsize=0;
   trpc_outoffset=0;
   trpc_invarbuf=null;
   trpc_outvarbuf=null;
   trpc_fakeit=false;
   // A null handle returns without touching the output arrays.
   if(_h==null) { break start; }
synchronized(_h.fish_state_mutex) {// begin st
   long trpc_xid=EFRPCUtility.getFishCounter(_h);
   
		int trpc_runtime_version	= _h.trpc_version;
		int trpc_runtime_encryption	= _h.encrypt;
	   
   // The request is only two presence bytes, so trpc_in_len is 2.
   trpc_offset+=1;
   trpc_offset+=1;

   int trpc_in_len=trpc_outoffset+trpc_offset+0;
   {
    trpc_outoffset=0;

    trpc_offset=0;

    if(trpc_in_len>0) trpc_invarbuf=new byte[trpc_in_len];
   }

   // Minor is encoded before major, and decoding below reads the reply in the same order.
   if(minor_version==null) { trpc_invarbuf[trpc_outoffset+trpc_offset++]=0; } else { trpc_invarbuf[trpc_outoffset+trpc_offset++]=16; }
   if(major_version==null) { trpc_invarbuf[trpc_outoffset+trpc_offset++]=0; } else { trpc_invarbuf[trpc_outoffset+trpc_offset++]=16; }

   if((trpc_outoffset+0+trpc_offset)!=trpc_in_len) { System.err.println("TREE_query_api_version: ERROR: input_index "+(trpc_outoffset+0+trpc_offset)+" != input_length "+trpc_in_len); }
   
   int[] trpc_rstatus=new int[1];
   trpc_rstatus[0]=0;

   if(trpc_fakeit) { trpc_rstatus[0]=-89; trpc_outvarbuf=null; }
   if(_h.m_socket==null) { trpc_rstatus[0]=-88; trpc_outvarbuf=null; }

   if(trpc_rstatus[0]==0) { trpc_outvarbuf=_h.m_socket.trpc_call("TREE_query_api_version",trpc_invarbuf,trpc_rstatus,trpc_runtime_version,1,0,_h.timeout,0,trpc_xid,_ticket); }

   if(trpc_outvarbuf!=null) { trpc_outvarbufsize=trpc_outvarbuf.length; } else { if(trpc_rstatus[0]>=0) trpc_rstatus[0]=-1030; }

   // A negative status only stops decoding, because this method returns nothing.
   if(trpc_rstatus[0]<0) {
    trpc_outvarbufsize=trpc_rstatus[0];
   }

   if(trpc_outvarbufsize>=0) {

    trpc_offset=0;
    trpc_outoffset=0;

    if(minor_version!=null) {
     {
      if(trpc_outvarbuf[trpc_outoffset+trpc_offset++]!=0) {
       minor_version[0]=EFRPCUtility.bufferToint32(trpc_outvarbuf,trpc_outoffset+trpc_offset,trpc_runtime_version,_h,trpc_runtime_encryption); trpc_offset+=4;
      }
     }
    } else {
     // If the caller passed null but the server still flags a value, its 4 bytes are skipped so
     // the major-version fields are read from the right offset.
     if(trpc_outvarbuf[trpc_outoffset+trpc_offset++]!=0) {
      trpc_offset+=4;
     }
    }
    if(major_version!=null) {
     {
      if(trpc_outvarbuf[trpc_outoffset+trpc_offset++]!=0) {
       major_version[0]=EFRPCUtility.bufferToint32(trpc_outvarbuf,trpc_outoffset+trpc_offset,trpc_runtime_version,_h,trpc_runtime_encryption); trpc_offset+=4;
      }
     }
    } else {
     if(trpc_outvarbuf[trpc_outoffset+trpc_offset++]!=0) {
      trpc_offset+=4;
     }
    }
    // Unlike getTree, a length mismatch here is only logged.
    if((trpc_outoffset+trpc_offset)!=trpc_outvarbufsize){ System.err.println("TREE_query_api_version: ERROR: output_index "+(trpc_outoffset+trpc_offset)+" != output_length "+trpc_outvarbufsize); }
   }
  }// end st
 }
 return;
}


  /**
   * Worker thread for query_api_version. It has no status to pass on, so the ticket gets
   * finished() with no argument.
   */
  public static class trpc_nonblocking_TREE_query_api_version extends Thread {
    HarmonyServerHandle server_handle;
    int[] major_version;
    int[] minor_version;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

		@SuppressWarnings("synthetic-access")
		public trpc_nonblocking_TREE_query_api_version		(	HarmonyTREE thr_obj,
																HarmonyServerHandle _h,
																int major_version[],
																int minor_version[],
																HarmonyNBTicket _ticket, 
																int trpc_use_backwards)
															    {
      super("trpc_nonblocking_TREE_query_api_version_thread");
      this.outer = thr_obj;
      this.server_handle = _h;
      this.major_version = major_version;
      this.minor_version = minor_version;
      this.nbticket = _ticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }

    public void free() {
      this.server_handle = null;
      this.nbticket = null;
    }

    public void run() {
      if (0 == trpc_use_backwards) {
        outer.trpc_blocking_TREE_query_api_version(this.server_handle, this.major_version, this.minor_version, this.nbticket);
      }
      else {
    	BridgeTREE thr_obj = new BridgeTREE();
        thr_obj.query_api_version(this.server_handle, this.major_version, this.minor_version, this.nbticket);
      }

      if( null != this.nbticket )  {
		this.nbticket.finished();
      }

      free();
    }
    private final HarmonyTREE outer;
  }



/**
 * Dispatches query_api_version along the same three paths as getTree, but returns nothing.
 */
public void query_api_version	(
									HarmonyServerHandle _h, 
									int major_version[], 
									int minor_version[], 
									HarmonyNBTicket _ticket
								)
{

	boolean nb_operation 	= true;
	int trpc_use_backwards	= 0;

	if ((null != _h) && (_h.backwards)) {
		trpc_use_backwards = 0x1;
	}

	if (nb_operation) {
		if (null == _ticket) {
			if (0 != trpc_use_backwards) {{
			BridgeTREE thr_obj = new BridgeTREE();
			thr_obj.query_api_version(_h, major_version, minor_version, _ticket);}
			} else {
					HarmonyNBTicket nb_ticket = new HarmonyNBTicket();
					trpc_nonblocking_TREE_query_api_version th1_tf = new trpc_nonblocking_TREE_query_api_version(
						this,
						_h,
						major_version,
						minor_version,
						nb_ticket, 
						trpc_use_backwards
						);

					th1_tf.start();
					nb_ticket.block();
					nb_ticket.cancel();

					double[] progress	= new double[1];
					int[] max_steps		= new int[1];
					int[] steps			= new int[1];
					// The progress values are fetched and then discarded, since this call has no
					// status to return.
					nb_ticket.check_progress(progress, max_steps, steps);
					progress = null;
			}
		} else {
			if (null != _ticket) {
				_ticket.server_handle = _h;
			}
			trpc_nonblocking_TREE_query_api_version th1_tf = new trpc_nonblocking_TREE_query_api_version(
				this,
				_h,
				major_version,
				minor_version,
				_ticket, 
				trpc_use_backwards
			);

			_h.addFunction(th1_tf);
			th1_tf = null;
		}
	}

	return ;
}


  /**
   * Worker thread for client_api_version. It carries no server handle because the answer is
   * computed locally.
   */
  public static class trpc_nonblocking_TREE_client_api_version extends Thread {
    int[] major_version;
    int[] minor_version;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

		@SuppressWarnings("synthetic-access")
		public trpc_nonblocking_TREE_client_api_version		(	HarmonyTREE thr_obj,
																	int major_version[],
																	int minor_version[],
																	HarmonyNBTicket _ticket, 
																	int trpc_use_backwards) {
      super("trpc_nonblocking_TREE_client_api_version_thread");
      this.outer = thr_obj;
      this.major_version = major_version;
      this.minor_version = minor_version;
      this.nbticket = _ticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }

    public void free() {
      this.nbticket = null;
    }

    public void run() {
      if( 0 == trpc_use_backwards )  {
        outer.trpc_blocking_TREE_client_api_version(this.major_version, this.minor_version, this.nbticket);
      }
      else {
    	BridgeTREE thr_obj = new BridgeTREE();
		thr_obj.client_api_version(this.major_version, this.minor_version, this.nbticket);
      }

      if( null != this.nbticket ) {
		this.nbticket.finished();
      }

      free();
    }
    private final HarmonyTREE outer;
  }

/**
 * Returns the local client version, using the same ticket pattern. The bridge flag is never set
 * here.
 */
public void client_api_version	(
									int major_version[], 
									int minor_version[], 
									HarmonyNBTicket _ticket
								)
{
	boolean nb_operation 	= true;
	int trpc_use_backwards	= 0;

	if (nb_operation) {
		if (null == _ticket) {
			if (0 != trpc_use_backwards) {
			} else {
					HarmonyNBTicket nb_ticket = new HarmonyNBTicket();
					trpc_nonblocking_TREE_client_api_version th1_tf = new trpc_nonblocking_TREE_client_api_version	(
						this,
						major_version,
						minor_version,
						nb_ticket, 
						trpc_use_backwards
						);

					th1_tf.start();
					nb_ticket.block();
					nb_ticket.cancel();

					double[] progress	= new double[1];
					int[] max_steps		= new int[1];
					int[] steps			= new int[1];
					nb_ticket.check_progress(progress, max_steps, steps);
					progress = null;
			}
		} else {
			if (null != _ticket) {
				// There is no handle to queue on, so the ticket's handle is cleared and the worker
				// is started directly.
				_ticket.server_handle = null;
			}
			trpc_nonblocking_TREE_client_api_version th1_tf = new trpc_nonblocking_TREE_client_api_version (
				this,
				major_version,
				minor_version,
				_ticket, 
				trpc_use_backwards
			);
			th1_tf.start();
			th1_tf = null;
		}
	}

	return ;
}


/**
 * Writes version 1.0 into index 0 of both arrays, so both must be non-null and hold at least one
 * element.
 */
void trpc_blocking_TREE_client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket _ticket)
{
major_version[0] = 1;
minor_version[0] = 0;
return;
}
}
