package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_bridge.BridgeCOLORAPI;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyCOLORAPI {
  
  public int trpc_blocking_DSET_load( HarmonySessionHandle handle, byte/*RPID*/[] classname, s_color_dataset[] pdataset, HarmonyNBTicket ticket)
  {
    int line_number=0;
    int input_index=0, input_length=0; byte[] input_buffer=null;
    int output_length=0, output_index=0; byte[] output_buffer=null;
    int return_code=0;
    final int flag_yes=16;
    int we_want_to_simulate_an_error=0;

    HarmonyServerHandle server_handle=handle.server_handle;
    if ( handle.server_handle==null ) return return_code;
    // All encoding, sending and decoding runs under the server's fish_state_mutex, so the fish
    // counter read next and the call that carries it stay paired across threads sharing this
    // server handle.
    synchronized (server_handle.fish_state_mutex)
    {
    long fishCounter=EFRPCUtility.getFishCounter(server_handle);
    int trpc_version=handle.server_handle.trpc_version;
    int encrypt=handle.server_handle.encrypt;
    boolean zero_terminator=handle.server_handle.zero_terminator;


    // The buffer is sized before writing and must match the bytes written exactly. Here it is 4
    // bytes for the trailing secure_handle int, plus one flag for pdataset, plus one flag and the
    // string with its terminator for classname. For a 3-byte classname the total is 4+1+(3+1)+1 =
    // 10.
    input_length+=4; // the message length

    ++input_length; // length of the flag, which is used before a pointer, to indicate its is null or not
    if (classname!=null)
    {
      input_length+=EFRPCUtility.bytestrlen(classname) + 1;
    }
    ++input_length; // length of the flag, which is used before a pointer, to indicate it is null or not
    
    // The length is at least 6 here, so the buffer is always allocated before the writes below.
    if (input_length>0)
    {
      input_buffer=new byte[input_length];
    }
    
    /* next to write is the struct */
    if (  pdataset==null )
    {
      // it is NULL
      input_buffer[input_index++]=0;
    }
    else
    {
      // it is a pointer, but only one item, not an array
      input_buffer[input_index++]=flag_yes;
    }
    
    if ( classname==null )
    {
      // it is NULL
      input_buffer[input_index++]=0;
    }
    else
    {
      input_buffer[input_index++]=flag_yes;
      int bytestrlenOfclassname=EFRPCUtility.bytestrlen(classname);
      System.arraycopy(classname, 0, input_buffer, input_index, bytestrlenOfclassname );
      // With protocol version 10 or later and encryption on, the terminator is written before the
      // loop so that it is encrypted along with the text, bytestrlen+1 bytes in all. On the other
      // path the zero goes out in the clear.
      if (trpc_version>=10&&encrypt==1)
      {
        input_buffer[input_index+bytestrlenOfclassname]=0; // set the terminator to zero, before the encrypt!
        int ii;
        for (ii=input_index;ii<input_index+bytestrlenOfclassname+1;++ii)
        {
          input_buffer[ii]=EFRPCUtility.encryptByte(input_buffer[ii],server_handle);
        } /* encode the string */
        input_index+=bytestrlenOfclassname+1;
      }
      else
      {
        input_index+=bytestrlenOfclassname;
        input_buffer[input_index++]=0;
      }
    }
    


    // The secure handle always goes last, after every parameter, and takes the 4 bytes counted as
    // the message length.
    EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt); 
    input_index+=4;

    // A mismatch is only logged and the message is still sent. Any new parameter must be added
    // both to the sizing and to the writes.
    if (input_index!=input_length)
    {
      System.err.println("DSET_load: ERROR: input_index "+input_index+" != input_length "+input_length);
    }
    
    /*
     * now send it and get the returned value.
     * handle any and all possible errors.
     */
    
    int[] oc=new int[1];
    oc[0]=0;
    
    if (we_want_to_simulate_an_error!=0)
    {
      /*
       * Creates fault in client: DSET_load
       */
      oc[0]=-89;
      output_buffer=null;
    }
    // A missing socket overrides the simulated error code with -88, and in either case no call is
    // made.
    if (handle.server_handle.m_socket==null)
    {
      oc[0]=-88; // no connection
      output_buffer=null; // assume this anyway
    }
    if (oc[0]==0)
    {
      output_buffer=handle.server_handle.m_socket.trpc_call("DSET_load", input_buffer, oc, 
            trpc_version, 1, 10, 
            handle.server_handle.timeout, 0,
            fishCounter,
            ticket); 
    }
    // A null reply with no error code is turned into -1030, so the decode below never sees a null
    // buffer on a non-negative length.
    if (output_buffer!=null)
    {
      output_length=output_buffer.length;
    }
    else if (oc[0]>=0)
    {
      // there was no error and no returned value!
      oc[0]=-1030;
    }
    // A negative code becomes output_length, which skips decoding. That negative value is not
    // copied into return_code, which stays 0.
    if (oc[0]<0) // error in the comms layer or secure
    {
      output_length=oc[0];
    }
    if (output_length>=0)
    {
      // The reply always starts with the server's 4-byte return code, followed by one presence
      // byte for each output pointer.
      return_code=EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt); 
      output_index+=4;  
      
      /* this is an output declared to be a pointer to a struct */
      if ( pdataset!=null)
      {
        // A zero flag means the server returned no struct. Any other value means a struct follows,
        // and it is decoded into a fresh object.
        if( output_buffer[output_index++]==0 )
        {
          /* it is NULL */
          pdataset[0]=null;
        }
        else
        {
          pdataset[0]=new s_color_dataset();
          // The decoder returns the index just past the struct. The argument 0 here differs from
          // the 1 used in the other branch.
          output_index=pdataset[0].trpc_CLIENT_decode_struct_s_color_dataset_from_output(pdataset[0], zero_terminator, trpc_version, output_buffer, output_index, 0, 6, server_handle, encrypt);
        }
      }
      else
      {
        if( output_buffer[output_index++]!=0 )
        {
          /* it is not NULL */
          output_index=pdataset[0].trpc_CLIENT_decode_struct_s_color_dataset_from_output(pdataset[0], zero_terminator, trpc_version, output_buffer, output_index, 1, 6, server_handle, encrypt);
        }
      }
      
      // Every reply byte must be consumed. Leftover or missing bytes turn the result into -3 even
      // if the server reported success.
      if (output_index!=output_length)
      {
        System.err.println("DSET_load: ERROR: output_index "+output_index+" != output_length "+output_length);
        return_code=-3;
      }
    }
    } // synchronized

    return return_code;
  }

  /**
   * This thread carries one DSET_load call. It runs either the direct call or the bridge version,
   * then reports the result on the ticket.
   */
  public static class trpc_nonblocking_DSET_load extends Thread
  {
    private final HarmonyCOLORAPI colorapi;

    HarmonySessionHandle handle;
    byte/*RPID*/[] classname;
    s_color_dataset[] pdataset;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_DSET_load(HarmonyCOLORAPI colorapi, HarmonySessionHandle handle, byte/*RPID*/[] classname, s_color_dataset[] pdataset, HarmonyNBTicket nbticket, int trpc_use_backwards)
    {
      super("trpc_nonblocking_DSET_load_thread");
      this.colorapi = colorapi;
      this.handle=handle;
      this.classname=classname;
      this.pdataset=pdataset;
      this.nbticket=nbticket;
      this.trpc_use_backwards=trpc_use_backwards;
    }
    /**
     * Drops the references once the call is done, so the thread does not hold onto caller data.
     */
    public void free()
    {
      handle=null;
      classname=null;
      pdataset=null;
      nbticket=null;
    }
    public void run()
    {
      int return_code=0;
      if (trpc_use_backwards==0)
      {
        return_code=colorapi.trpc_blocking_DSET_load( handle,  classname, pdataset, nbticket);

      }
      else // run the bridge version
      {
        return_code=(new BridgeCOLORAPI()).DSET_load( handle, classname, pdataset, nbticket);
      }
      // finished() is what releases a caller waiting in block(), so it must run after the result
      // is known.
      if (nbticket!=null)
      {
        nbticket.finished(return_code);
      }
      free();
    }
  }  // end internal class

  /**
   * With no ticket the call blocks until it completes. With a ticket, the work is queued on the
   * server handle and 0 is returned at once. A "backwards" server routes the blocking case
   * straight to the bridge.
   */
  public int DSET_load(HarmonySessionHandle handle, byte/*RPID*/[] classname, s_color_dataset[] pdataset, HarmonyNBTicket ticket)
  {
    int line_number=0;
    int our_return_code=0;
    int trpc_use_backwards=0;

    if ((( handle.server_handle!=null ) && ( handle.server_handle.backwards ))==true)
    {
       trpc_use_backwards=1;
    }

    if (line_number==0)
    {
      if (ticket==null)
      {
        // blocking call
        if (trpc_use_backwards!=0)
        {
          our_return_code=(new BridgeCOLORAPI()).DSET_load( handle, classname, pdataset, ticket);

        }
        else
        {
          // The direct blocking path still runs on its own thread, with an internal ticket that is
          // waited on, then cancelled.
          HarmonyNBTicket inner_ticket=new HarmonyNBTicket();
          trpc_nonblocking_DSET_load implementation_thread=new trpc_nonblocking_DSET_load(this, handle, classname, pdataset, inner_ticket, trpc_use_backwards);
          implementation_thread.start();
          inner_ticket.block();
          inner_ticket.cancel();
          implementation_thread=null;

          double[] percent_done=new double[1];
          int[] return_data_length=new int[1];
          int[] nbtrpc_return_code=new int[1];
          // The value returned to the caller is the third output of check_progress, not
          // nbtrpc_return_code.
          inner_ticket.check_progress(percent_done, nbtrpc_return_code, return_data_length);
          inner_ticket=null;
          our_return_code=return_data_length[0];
        }
      }
      else
      {
        // The result of a queued call arrives later through the caller's ticket, not through this
        // return value.
        our_return_code=0;
        // non-blocking call
        ticket.server_handle=handle.server_handle;
        // create the special trpc_nonblocking_DSET_load object. Collect up parameters
        trpc_nonblocking_DSET_load implementation_thread=new trpc_nonblocking_DSET_load(this, handle, classname, pdataset, ticket, trpc_use_backwards);
        // hand it to the server handle, which runs it later
        handle.server_handle.addFunction(implementation_thread);
        implementation_thread=null;
      }
    } 
    return our_return_code;
  } // end external routine

  /**
   * Works like DSET_load, but sends the dataset to the server and receives an identifier string in
   * dataset_id[0].
   */
  public int trpc_blocking_DSET_save( HarmonySessionHandle handle, byte/*RPID*/[] classname, s_color_dataset pdataset, byte/*RPID*/[][] dataset_id, HarmonyNBTicket ticket)
  {
    int line_number=0;
    int input_index=0, input_length=0; byte[] input_buffer=null;
    int output_length=0, output_index=0; byte[] output_buffer=null;
    int return_code=0;
    final int flag_yes=16;
    int we_want_to_simulate_an_error=0;

    HarmonyServerHandle server_handle=handle.server_handle;
    if ( handle.server_handle==null ) return return_code;
    synchronized (server_handle.fish_state_mutex)
    {
    long fishCounter=EFRPCUtility.getFishCounter(server_handle);
    int trpc_version=handle.server_handle.trpc_version;
    int encrypt=handle.server_handle.encrypt;
    boolean zero_terminator=handle.server_handle.zero_terminator;


    // Sizing is 4 bytes of secure handle, a flag and the string for classname, a flag and the
    // encoded struct size for pdataset, and one flag for dataset_id. The writes below must produce
    // exactly this count.
    input_length+=4; // the message length

    ++input_length; // length of the flag, which is used before a pointer, to indicate its is null or not
    if (classname!=null)
    {
      input_length+=EFRPCUtility.bytestrlen(classname) + 1;
    }
    ++input_length; // length of the flag, which is used before a (decorated) struct, to indicate it is null or not
    if (pdataset!=null)
    {
        input_length+=pdataset.trpc_CLIENT_tally_struct_s_color_dataset_size(pdataset, trpc_version);
    }
    ++input_length; // length of the flag, which is used before a pointer, to indicate it is null or not
    
    if (input_length>0) // This is always true, as the message length (4 bytes) must be non-zero
    {
      input_buffer=new byte[input_length];
    }
    
    // The write order is the dataset_id flag, then pdataset, then classname, then the secure
    // handle. The server reads the fields in this order.
    if (  dataset_id==null )
    {
      // it is NULL
      input_buffer[input_index++]=0;
    }
    else
    {
      // it is a pointer, but only one item, not an array
      input_buffer[input_index++]=flag_yes;
    }
    
    if (pdataset==null)
    {
      /*  it is NULL */
      input_buffer[input_index++]=0;
    }
    else
    {
      input_buffer[input_index++]=flag_yes;
      // The struct encoder returns the next free index. Its byte count must equal what the tally
      // above reported.
      input_index=pdataset.trpc_CLIENT_encode_struct_s_color_dataset_as_input(pdataset, trpc_version, input_buffer, input_index, server_handle, encrypt);
    }
    
    
    if ( classname==null )
    {
      // it is NULL
      input_buffer[input_index++]=0;
    }
    else
    {
      input_buffer[input_index++]=flag_yes;
      int bytestrlenOfclassname=EFRPCUtility.bytestrlen(classname);
      System.arraycopy(classname, 0, input_buffer, input_index, bytestrlenOfclassname );
      if (trpc_version>=10&&encrypt==1)
      {
        input_buffer[input_index+bytestrlenOfclassname]=0; // set the terminator to zero, before the encrypt!
        int ii;
        for (ii=input_index;ii<input_index+bytestrlenOfclassname+1;++ii)
        {
          input_buffer[ii]=EFRPCUtility.encryptByte(input_buffer[ii],server_handle);
        } /* encode the string */
        input_index+=bytestrlenOfclassname+1;
      }
      else
      {
        input_index+=bytestrlenOfclassname;
        input_buffer[input_index++]=0;
      }
    }
    


    EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt); 
    input_index+=4;

    if (input_index!=input_length)
    {
      System.err.println("DSET_save: ERROR: input_index "+input_index+" != input_length "+input_length);
    }
    
    /*
     * now send it and get the returned value.
     * handle any and all possible errors.
     */
    
    int[] oc=new int[1];
    oc[0]=0;
    
    if (we_want_to_simulate_an_error!=0)
    {
      /*
       * Creates fault in client: DSET_save
       */
      oc[0]=-89;
      output_buffer=null;
    }
    if (handle.server_handle.m_socket==null)
    {
      oc[0]=-88; // no connection
      output_buffer=null; // assume this anyway
    }
    if (oc[0]==0)
    {
      output_buffer=handle.server_handle.m_socket.trpc_call("DSET_save", input_buffer, oc, 
            trpc_version, 1, 10, 
            handle.server_handle.timeout, 0,
            fishCounter,
            ticket); 
    }
    // The same error mapping as in DSET_load applies: no reply with no error becomes -1030, and a
    // negative code skips decoding.
    if (output_buffer!=null)
    {
      output_length=output_buffer.length;
    }
    else if (oc[0]>=0)
    {
      // there was no error and no returned value!
      oc[0]=-1030;
    }
    if (oc[0]<0) // error in the comms layer or secure
    {
      output_length=oc[0];
    }
    if (output_length>=0)
    {
      return_code=EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt); 
      output_index+=4;  
      
      /* this is an output declared to be a pointer to a byte[] */
      if ( dataset_id!=null)
      {
        if( output_buffer[output_index++]==0 )
        {
          /* it is NULL */
          dataset_id[0]=null;
        }
        else
        {
          int[] ii=new int[1];
          // ii receives the number of bytes the string took in the reply, including any
          // terminator, so the index can move past it.
          byte[] dstring=EFRPCUtility.bufferToString(output_buffer, output_index, zero_terminator, trpc_version, server_handle, ii, encrypt);
          output_index+=ii[0]; // the length of the string RPID was returned
          ii=null;
          dataset_id[0]=dstring;
          dstring=null;
        }
      }
      else
      {
        /* it is a pointer, but only one item, not an array */
        if( output_buffer[output_index++]!=0 )
        {
          int[] ii=new int[1];
          output_index+=ii[0]; // the string is not read, the index moves by zero
          ii=null;
        }
      }
      
      if (output_index!=output_length)
      {
        System.err.println("DSET_save: ERROR: output_index "+output_index+" != output_length "+output_length);
        return_code=-3;
      }
    }
    } // synchronized

    return return_code;
  }

  /**
   * This thread carries one DSET_save call and has the same life cycle as the DSET_load thread.
   */
  public static class trpc_nonblocking_DSET_save extends Thread
  {
    private final HarmonyCOLORAPI colorapi;

    HarmonySessionHandle handle;
    byte/*RPID*/[] classname;
    s_color_dataset pdataset;
    byte/*RPID*/[][] dataset_id;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_DSET_save(HarmonyCOLORAPI colorapi, HarmonySessionHandle handle, byte/*RPID*/[] classname, s_color_dataset pdataset, byte/*RPID*/[][] dataset_id, HarmonyNBTicket nbticket, int trpc_use_backwards)
    {
      super("trpc_nonblocking_DSET_save_thread");
      this.colorapi = colorapi;
      this.handle=handle;
      this.classname=classname;
      this.pdataset=pdataset;
      this.dataset_id=dataset_id;
      this.nbticket=nbticket;
      this.trpc_use_backwards=trpc_use_backwards;
    }
    public void free()
    {
      handle=null;
      classname=null;
      pdataset=null;
      dataset_id=null;
      nbticket=null;
    }
    public void run()
    {
      int return_code=0;
      if (trpc_use_backwards==0)
      {
        return_code=colorapi.trpc_blocking_DSET_save( handle,  classname, pdataset, dataset_id, nbticket);

      }
      else // run the bridge version
      {
        return_code=(new BridgeCOLORAPI()).DSET_save( handle, classname, pdataset, dataset_id, nbticket);
      }
      if (nbticket!=null)
      {
        nbticket.finished(return_code);
      }
      free();
    }
  }  // end internal class

  /**
   * The same blocking and non-blocking split as DSET_load. dataset_id must be a one-element holder
   * if the caller wants the identifier back.
   */
  public int DSET_save(HarmonySessionHandle handle, byte/*RPID*/[] classname, s_color_dataset pdataset, byte/*RPID*/[][] dataset_id, HarmonyNBTicket ticket)
  {
    int line_number=0;
    int our_return_code=0;
    int trpc_use_backwards=0;

    if ((( handle.server_handle!=null ) && ( handle.server_handle.backwards ))==true)
    {
       trpc_use_backwards=1;
    }

    if (line_number==0)
    {
      if (ticket==null)
      {
        // blocking call
        if (trpc_use_backwards!=0)
        {
          our_return_code=(new BridgeCOLORAPI()).DSET_save( handle, classname, pdataset, dataset_id, ticket);

        }
        else
        {
          HarmonyNBTicket inner_ticket=new HarmonyNBTicket();
          trpc_nonblocking_DSET_save implementation_thread=new trpc_nonblocking_DSET_save(this, handle, classname, pdataset, dataset_id, inner_ticket, trpc_use_backwards);
          implementation_thread.start();
          inner_ticket.block();
          inner_ticket.cancel();
          implementation_thread=null;

          double[] percent_done=new double[1];
          int[] return_data_length=new int[1];
          int[] nbtrpc_return_code=new int[1];
          inner_ticket.check_progress(percent_done, nbtrpc_return_code, return_data_length);
          inner_ticket=null;
          our_return_code=return_data_length[0];
        }
      }
      else
      {
        our_return_code=0;
        // non-blocking call
        ticket.server_handle=handle.server_handle;
        // create the special trpc_nonblocking_DSET_save object. Collect up parameters
        trpc_nonblocking_DSET_save implementation_thread=new trpc_nonblocking_DSET_save(this, handle, classname, pdataset, dataset_id, ticket, trpc_use_backwards);
        // hand it to the server handle, which runs it later
        handle.server_handle.addFunction(implementation_thread);
        implementation_thread=null;
      }
    } 
    return our_return_code;
  } // end external routine

  /**
   * The simplest call: it sends only classname and the secure handle, and expects nothing back but
   * the return code.
   */
  public int trpc_blocking_DSET_apply( HarmonySessionHandle handle, byte/*RPID*/[] classname, HarmonyNBTicket ticket)
  {
    int line_number=0;
    int input_index=0, input_length=0; byte[] input_buffer=null;
    int output_length=0, output_index=0; byte[] output_buffer=null;
    int return_code=0;
    final int flag_yes=16;
    int we_want_to_simulate_an_error=0;

    HarmonyServerHandle server_handle=handle.server_handle;
    if ( handle.server_handle==null ) return return_code;
    synchronized (server_handle.fish_state_mutex)
    {
    long fishCounter=EFRPCUtility.getFishCounter(server_handle);
    int trpc_version=handle.server_handle.trpc_version;
    int encrypt=handle.server_handle.encrypt;
    boolean zero_terminator=handle.server_handle.zero_terminator;


    // With a 3-byte classname the size is 4+1+(3+1) = 9. With a null classname it is 4+1 = 5.
    input_length+=4; // the message length

    ++input_length; // length of the flag, which is used before a pointer, to indicate its is null or not
    if (classname!=null)
    {
      input_length+=EFRPCUtility.bytestrlen(classname) + 1;
    }
    
    if (input_length>0) // This is always true, as the message length (4 bytes) must be non-zero
    {
      input_buffer=new byte[input_length];
    }
    
    if ( classname==null )
    {
      // it is NULL
      input_buffer[input_index++]=0;
    }
    else
    {
      input_buffer[input_index++]=flag_yes;
      int bytestrlenOfclassname=EFRPCUtility.bytestrlen(classname);
      System.arraycopy(classname, 0, input_buffer, input_index, bytestrlenOfclassname );
      if (trpc_version>=10&&encrypt==1)
      {
        input_buffer[input_index+bytestrlenOfclassname]=0; // set the terminator to zero, before the encrypt!
        int ii;
        for (ii=input_index;ii<input_index+bytestrlenOfclassname+1;++ii)
        {
          input_buffer[ii]=EFRPCUtility.encryptByte(input_buffer[ii],server_handle);
        } /* encode the string */
        input_index+=bytestrlenOfclassname+1;
      }
      else
      {
        input_index+=bytestrlenOfclassname;
        input_buffer[input_index++]=0;
      }
    }
    


    EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt); 
    input_index+=4;

    if (input_index!=input_length)
    {
      System.err.println("DSET_apply: ERROR: input_index "+input_index+" != input_length "+input_length);
    }
    
    /*
     * now send it and get the returned value.
     * handle any and all possible errors.
     */
    
    int[] oc=new int[1];
    oc[0]=0;
    
    if (we_want_to_simulate_an_error!=0)
    {
      /*
       * Creates fault in client: DSET_apply
       */
      oc[0]=-89;
      output_buffer=null;
    }
    if (handle.server_handle.m_socket==null)
    {
      oc[0]=-88; // no connection
      output_buffer=null; // assume this anyway
    }
    if (oc[0]==0)
    {
      output_buffer=handle.server_handle.m_socket.trpc_call("DSET_apply", input_buffer, oc, 
            trpc_version, 1, 10, 
            handle.server_handle.timeout, 0,
            fishCounter,
            ticket); 
    }
    if (output_buffer!=null)
    {
      output_length=output_buffer.length;
    }
    else if (oc[0]>=0)
    {
      // there was no error and no returned value!
      oc[0]=-1030;
    }
    if (oc[0]<0) // error in the comms layer or secure
    {
      output_length=oc[0];
    }
    if (output_length>=0)
    {
      return_code=EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt); 
      output_index+=4;  
      
      
      // The reply must be exactly the 4-byte return code. Anything longer gives -3.
      if (output_index!=output_length)
      {
        System.err.println("DSET_apply: ERROR: output_index "+output_index+" != output_length "+output_length);
        return_code=-3;
      }
    }
    } // synchronized

    return return_code;
  }

  /**
   * This thread carries one DSET_apply call, run directly or through the bridge, and then signals
   * its ticket.
   */
  public static class trpc_nonblocking_DSET_apply extends Thread
  {
    private final HarmonyCOLORAPI colorapi;

    HarmonySessionHandle handle;
    byte/*RPID*/[] classname;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_DSET_apply(HarmonyCOLORAPI colorapi, HarmonySessionHandle handle, byte/*RPID*/[] classname, HarmonyNBTicket nbticket, int trpc_use_backwards)
    {
      super("trpc_nonblocking_DSET_apply_thread");
      this.colorapi = colorapi;
      this.handle=handle;
      this.classname=classname;
      this.nbticket=nbticket;
      this.trpc_use_backwards=trpc_use_backwards;
    }
    public void free()
    {
      handle=null;
      classname=null;
      nbticket=null;
    }
    public void run()
    {
      int return_code=0;
      if (trpc_use_backwards==0)
      {
        return_code=colorapi.trpc_blocking_DSET_apply( handle,  classname, nbticket);

      }
      else // run the bridge version
      {
        return_code=(new BridgeCOLORAPI()).DSET_apply( handle, classname, nbticket);
      }
      if (nbticket!=null)
      {
        nbticket.finished(return_code);
      }
      free();
    }
  }  // end internal class

  /**
   * The same dispatch as DSET_load and DSET_save: blocking without a ticket, queued on the server
   * handle with one.
   */
  public int DSET_apply(HarmonySessionHandle handle, byte/*RPID*/[] classname, HarmonyNBTicket ticket)
  {
    int line_number=0;
    int our_return_code=0;
    int trpc_use_backwards=0;

    if ((( handle.server_handle!=null ) && ( handle.server_handle.backwards ))==true)
    {
       trpc_use_backwards=1;
    }

    if (line_number==0)
    {
      if (ticket==null)
      {
        // blocking call
        if (trpc_use_backwards!=0)
        {
          our_return_code=(new BridgeCOLORAPI()).DSET_apply( handle, classname, ticket);

        }
        else
        {
          HarmonyNBTicket inner_ticket=new HarmonyNBTicket();
          trpc_nonblocking_DSET_apply implementation_thread=new trpc_nonblocking_DSET_apply(this, handle, classname, inner_ticket, trpc_use_backwards);
          implementation_thread.start();
          inner_ticket.block();
          inner_ticket.cancel();
          implementation_thread=null;

          double[] percent_done=new double[1];
          int[] return_data_length=new int[1];
          int[] nbtrpc_return_code=new int[1];
          inner_ticket.check_progress(percent_done, nbtrpc_return_code, return_data_length);
          inner_ticket=null;
          our_return_code=return_data_length[0];
        }
      }
      else
      {
        our_return_code=0;
        // non-blocking call
        ticket.server_handle=handle.server_handle;
        // create the special trpc_nonblocking_DSET_apply object. Collect up parameters
        trpc_nonblocking_DSET_apply implementation_thread=new trpc_nonblocking_DSET_apply(this, handle, classname, ticket, trpc_use_backwards);
        // hand it to the server handle, which runs it later
        handle.server_handle.addFunction(implementation_thread);
        implementation_thread=null;
      }
    } 
    return our_return_code;
  } // end external routine

} // end class
