package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeJOBM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyJOBM {

  /**
   * Worker thread that runs one getJobListWithAttributes call and reports its return code through
   * the ticket it was given. It is used both for nonblocking calls and, with a local ticket, for
   * blocking calls.
   */
  public static class trpc_nonblocking_JOBM_getJobListWithAttributes extends Thread 
  {
    HarmonySessionHandle session;
    int skip; 
    int max; 
    byte [] [] job_list;
    HarmonyAttributes [] [] attributes; 
    int [] num_jobs; 
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    private final HarmonyJOBM jobm;

    public trpc_nonblocking_JOBM_getJobListWithAttributes(HarmonyJOBM jobm, 
                                                          HarmonySessionHandle session,
                                                          int skip,
                                                          int max,
                                                          byte [][] job_list,
                                                          HarmonyAttributes [] [] attributes,
                                                          int [] num_jobs,
                                                          HarmonyNBTicket nbticket,
                                                          int trpc_use_backwards)
    {
      super ( "trpc_nonblocking_JOBM_getJobListWithAttributes_thread");
      this.jobm = jobm;
      this.session = session;
      this.skip = skip;
      this.max = max;
      this.job_list = job_list;
      this.attributes = attributes;
      this.num_jobs = num_jobs;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }//trpc_nonblocking_JOBM_getJobListWithAttributes    

    
    /**
     * Drops the references to the caller's arrays and ticket once the call is done, so that a
     * finished thread no longer holds them.
     */
    public void free ()
    {
      session = null;
      job_list = null;
      attributes = null;
      nbticket = null;
    }//free
  
  
    /**
     * The return code reaches the caller only through nbticket.finished, because Thread.run cannot
     * return a value.
     */
    public void run() 
    {
      int rpc_return_code = 0;
      
      // A value of 0 means the server is not in backwards mode, so the direct RPC path is used.
      // Any other value sends the call through the bridge.
      if (trpc_use_backwards==0)
        rpc_return_code = jobm.trpc_blocking_JOBM_getJobListWithAttributes(session,skip,max,job_list,attributes,num_jobs,nbticket);
      else
      {
        BridgeJOBM bridgeJOBM = new com.brirolor.harmony_bridge.BridgeJOBM();
        rpc_return_code = bridgeJOBM.getJobListWithAttributes(session,skip,max,job_list,attributes,num_jobs,nbticket);
      }
  
      // finished must run before free, because free sets nbticket to null.
      if (nbticket != null)
      {
        nbticket.finished(rpc_return_code);   
      }
      
      free();

    }//run
    

  }//class trpc_nonblocking_JOBM_getJobListWithAttributes     
    
    
  /**
   * Returns the RPC result when blocking. When nbticket is given, it returns 0 at once, and the
   * real result arrives later through nbticket.
   */
  public int
  getJobListWithAttributes (
    HarmonySessionHandle session,
    int skip,
    int max,
    byte [] [] job_list,
    HarmonyAttributes [] [] attributes,
    int [] num_jobs,
    HarmonyNBTicket nbticket
  )
  {
    int return_value = 0;

    int trpc_use_backwards = 0;
    // Always 0 here, so the multi-stream branch is never taken.
    int trpc_use_multi_streams = 0;
      
    // Backwards mode applies only when a server handle exists. A session without one falls through
    // to the RPC path, which then returns -12.
    if ((session.server_handle != null) && (session.server_handle.backwards))
    {
      trpc_use_backwards = 1;
    }
      

    if (trpc_use_multi_streams==0)
    {
      if (nbticket == null) // blocking 
      {
        if (trpc_use_backwards==1)
        {
          BridgeJOBM bridgeJOBM = new com.brirolor.harmony_bridge.BridgeJOBM();
          return_value = bridgeJOBM.getJobListWithAttributes(session,skip,max,job_list,attributes,num_jobs,nbticket);
          
        }
        else
        {
          // Even a blocking call runs on a worker thread. The caller waits on a private ticket,
          // and the worker hands back its return code through that ticket.
          HarmonyNBTicket localnbticket = new HarmonyNBTicket();
          
          trpc_nonblocking_JOBM_getJobListWithAttributes thread1 = new trpc_nonblocking_JOBM_getJobListWithAttributes (this,session,skip,max,job_list,attributes,num_jobs,localnbticket,trpc_use_backwards);
          thread1.start();
          // block here
          localnbticket.block();
          // The worker has already called finished before block returns. cancel only closes the
          // private ticket, and the result can still be read afterwards.
          localnbticket.cancel();
         
          // the worker thread reports its result through the ticket
          double [] inprogress = new double[1];
          int [] timeremaining = new int[1];
          int [] completed = new int[1];
          // completed[0] carries the code the worker passed to finished. inprogress and
          // timeremaining are not used.
          localnbticket.check_progress(inprogress,timeremaining,completed);
          localnbticket = null;
          return_value = completed[0];
        }
      }
      else // nonblocking
      {
        return_value = 0;
        // The ticket takes the session's server handle so that the queued work and its completion
        // are tied to that server.
        nbticket.server_handle = session.server_handle;
        
        trpc_nonblocking_JOBM_getJobListWithAttributes thread1 = new trpc_nonblocking_JOBM_getJobListWithAttributes (this,session,skip,max,job_list,attributes,num_jobs,nbticket,trpc_use_backwards);
        // The thread is handed to the server handle to run instead of being started here, so the
        // call order is left to that queue.
        nbticket.server_handle.addFunction(thread1);
        thread1 = null;
      }
    }//if (trpc_use_multi_streams==0)

    
    return return_value;
  }//getJobListWithAttributes
  
  
  
  
  
  /**
   * Encodes the request, makes one synchronous RPC and decodes the job count, the per-job
   * attributes and the job ids into the caller's one-slot arrays. The result is the server's
   * return code, or a negative local error code when the call or the decoding fails.
   */
  public int 
  trpc_blocking_JOBM_getJobListWithSelectedAttributes ( 
    HarmonySessionHandle session,
    int skip,
    int max,
    byte [] [] job_list,
    HarmonyAttributes selected_attributes,
    HarmonyAttributes [] [] attributes,
    int [] num_jobs,
    HarmonyNBTicket nbticket  
  ) 
  {
    int rpc_return_code = 0; 

    byte [] input = null;
    int input_length = 0;
    int input_index = 0; 
    byte [] output = null;
    int output_length = 0;
    int output_index = 0;
    byte [] var_len_bytes = new byte[1];
    int [] return_string_length = new int[1];
    int job_index;
    int i;
    HarmonyServerHandle server_handle;
    int trpc_version;
    int encrypt;
    boolean zero_terminate;

    int trpc_timeout = 0;

    /******* Inizializing **************/

    boolean trpc_is_cancelled = false;

    // Without a server handle there is no connection to call, so -12 is returned before any buffer
    // is built.
    if (session.server_handle == null)
      return (-12);

    server_handle = session.server_handle;
    
    // Encoding, the call and decoding all hold fish_state_mutex. This keeps the fish counter and
    // any per-byte encryption state unchanged for this one exchange.
    synchronized (server_handle.fish_state_mutex)
    {
      long fishCounter = EFRPCUtility.getFishCounter(server_handle);
  
      trpc_version = session.server_handle.trpc_version;
      encrypt = session.server_handle.encrypt; 
      
      // This flag and trpc_version, read under the lock, decide how every string and int is
      // decoded below.
      zero_terminate = session.server_handle.zero_terminator;  // defines how to handle strings and whether there is \x0 at the end of strings

      /******* Calculating size of input buffer **************/
      
      input_length += 4; //int32 (max)
      // The size counts every field before any byte is written. The write order below differs from
      // this tally, but the totals must still match.
      input_length += 4; //int32 (skip)
      input_length += 4; //int32 (secure handle)
      input_length++; //marker to check if the array is null or not
      input_length++; //marker on to check if HarmonyAttributes is null or not
  
      // Only a non-null struct adds its encoded size. A null struct is sent as its marker byte
      // alone.
      if (selected_attributes!=null) //optimizing if we pass a null marker    
      {
        // struct HarmonyAttributes
        input_length +=selected_attributes.trpc_CLIENT_tally_struct_HarmonyAttributes_size(selected_attributes,trpc_version);      
      }
  
      input_length++; //marker to check if the array is null or not
      input_length++; //marker on to check if int is null or not
      // Example: with num_jobs set and selected_attributes null, the size is 3*4 + 4 markers + 4 =
      // 20 bytes.
      if (num_jobs !=null) 
      {
        //int
        input_length +=4; 
      }
  
      /******* inputizing input buffer **************/
      input_index = 0;
  
      if (input_length>0)
        input = new byte[input_length]; // memory allocation
      
      // Each optional value starts with a marker byte: 0x00 for null and 0x10 for present. The
      // server reads them in this exact order.
      if (num_jobs == null) //optimizing if we pass a null marker    
        input[input_index++]=(byte)0x00;
      else
      {
        input[input_index++]=(byte)0x10;
        //int    
        EFRPCUtility.int32ToBuffer(input,input_index,num_jobs[0],trpc_version,server_handle,encrypt);
        input_index +=4;        
      }
 
      
      // Only presence is sent for attributes and job_list. Their contents are results and flow
      // back in the output.
      if (attributes == null) //optimizing if we pass a null marker    
        input[input_index++]=(byte)0x00;
      else
      {
        input[input_index++]=(byte)0x10;
        
      }      
  
      
      if (selected_attributes == null) //optimizing if we pass a null marker    
        input[input_index++]=(byte)0x00;
      else
      {  
        input[input_index++]=(byte)0x10;
        
        // The struct encoder returns the next write position, so input_index must be taken from
        // its result.
        input_index = 
        selected_attributes.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input(selected_attributes,trpc_version,input,input_index,server_handle,encrypt);
      }
      
      if (job_list == null) //optimizing if we pass a null marker    
        input[input_index++]=(byte)0x00;
      else
      {
        input[input_index++]=(byte)0x10;        
      }
      
      // int
      EFRPCUtility.int32ToBuffer(input,input_index,max,trpc_version,server_handle,encrypt);
      input_index +=4;
  
      // int
      EFRPCUtility.int32ToBuffer(input,input_index,skip,trpc_version,server_handle,encrypt);
      input_index +=4;

      // int
      EFRPCUtility.int32ToBuffer(input,input_index,session.secure_handle,trpc_version,server_handle,encrypt);
      input_index +=4;
         
      
      // A size mismatch is only logged, and the call still goes ahead.
      if (input_index!=input_length)
        System.err.println("JOBM_getJobListWithSelectedAttributes: ERROR: input_index "+input_index+" != input_length "+input_length);
  
      /******* Calling client RPC layer to send buffer to server and handle exceptions and returned status **************/    
      
      int [] status = new int[1];
  
      status[0] = 0;
  
      // trpc_is_cancelled is never set in this method, so only the missing-socket check can stop
      // the call here.
      if  (trpc_is_cancelled)
      {
        status[0] = -89;
        output = null;
      }
  
      if  (session.server_handle.m_socket==null)
      {
        status[0] = -88;
        output = null;
      }
        
      if  (status[0] == 0)
      {
        //Call
        //Returned Values: Return variable on the a byte buffer its size and a list (populated inside: RPC_Call___)
  
        trpc_timeout = session.server_handle.timeout;
        // The call fills status[0]. A null output with a non-negative status is then treated as
        // -1030.
        output = session.server_handle.m_socket.trpc_call("JOBM_getJobListWithSelectedAttributes",input,status,trpc_version,3,22,trpc_timeout,0,fishCounter,nbticket);
      } 
      
      /******* Defining status of the RPC_Call **************/   
  
        
      if (output!=null)
        output_length = output.length;
      else
      {
        if (status[0]>=0)
           status[0] = -1030;
      }  
      
      // map the client RPC status to the returned error code
      if (status[0]<0)
      {
        // A negative status is kept in output_length so that the decode block below is skipped.
        // Each known client status maps to a fixed return code, and any other negative status maps
        // to -100.
        output_length = status[0];
        
        if (output_length == -2)
          rpc_return_code = -2;
        else if (output_length == -4)
          rpc_return_code = -99;
        else if (output_length == -90)
          rpc_return_code = -102;
        else if (output_length == -1027)
          rpc_return_code = -103;
        else if (output_length == -1030)
          rpc_return_code = -10;
        else if (output_length == -1035)
          rpc_return_code = -60;
        else if  (output_length == -89)
        {  
          rpc_return_code = -41;      
        }
        else if  (output_length == -88)
          rpc_return_code = -12;   
        else if (output_length == -87)
          rpc_return_code = -24;
        else
          rpc_return_code = -100;    
      }
      
      // The first 4 output bytes are always the server's return code, and it replaces
      // rpc_return_code.
      if (output_length>=0)
      {
        output_index = 0;
        
        /********************** output non simple types (not string, int, bool, datetime) from output to corresponding java objects (Arrays and structures) **************/
  
        //returned int
        
        rpc_return_code = EFRPCUtility.bufferToint32 (output,output_index,trpc_version,server_handle,encrypt);
  
        output_index+=4;
        
        //Array of ints (returned array)
        if (num_jobs !=null) 
        {
          // A zero marker sets only the local num_jobs reference to null. The caller's array is
          // left unchanged.
          if (output[output_index++]==0) //if null pointer we are done (optimizing it)
          {  
            num_jobs = null;
          }
          else
          {
            //int (array)
            num_jobs[0] = EFRPCUtility.bufferToint32 (output,output_index,trpc_version,server_handle,encrypt);
      
            output_index+=4;

            // every job entry occupies at least one byte of the output and one slot of job_list
            if ((num_jobs[0] > output_length - output_index) || ((job_list != null) && (num_jobs[0] > job_list.length)))
            {
              System.err.println("JOBM_getJobListWithSelectedAttributes: ERROR: num_jobs "+num_jobs[0]+" does not fit output_length "+output_length);
              return (-3);
            }
        
          }
        }
        else
        {        
          if (output[output_index++]!=0) //if null pointer we are done (optimizing it)
          {  
            output_index+=4;
          }
        }
        
        //Array of structures (returned array)
        if (attributes != null) 
        {
          if (output[output_index++]!=0) //if null pointer we are done (optimizing it)
          {
            // Zero or negative counts leave attributes[0] null instead of allocating an empty
            // array.
            if (num_jobs[0]<=0)
              attributes[0] = null;
            else
              attributes[0] = new HarmonyAttributes[num_jobs[0]];
            
            for (i=0;i<num_jobs[0];i++) 
              attributes[0][i] = new HarmonyAttributes (); 
                   
            for (job_index=0;job_index<num_jobs[0];job_index++) 
            {
              // From version 2 on, each element carries its own null marker byte. Older servers
              // send none, so every element is treated as present.
              if (trpc_version>=2)    
              {
                var_len_bytes[0] = output[output_index++];
              }
              else 
                var_len_bytes[0] = (byte)0x10; // for compatibility with previous code
  
              if (var_len_bytes[0]!=0)            
              {
                attributes[0][job_index] = new HarmonyAttributes ();               
                
                // The decoder returns the next read position. The argument 0 here and 1 in the
                // other branch pass different modes to it.
                output_index = (attributes[0][job_index]).trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(attributes[0][job_index],zero_terminate,trpc_version,output,output_index,0,6,server_handle,encrypt);
                
              }
              else
              {
                attributes[0][job_index] = null;
              }
            }            
          }
          else
            attributes[0]=null;          
        } 
        else
        {
          if (output[output_index++]!=0) //if null pointer we are done (optimizing it)
          {
            for (job_index=0;job_index<num_jobs[0];job_index++) 
            {
              if (trpc_version>=2)    
              {
                var_len_bytes[0] = output[output_index++];
              }
              else 
                var_len_bytes[0] = (byte)0x10; // for compatibility with previous code
  
              if (var_len_bytes[0]!=0)            
              {
                output_index = (attributes[0][job_index]).trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(attributes[0][job_index],zero_terminate,trpc_version,output,output_index,1,6,server_handle,encrypt);
                      
              }
            }            
          }          
        }   

        //Array of strings (returned array)
        if (output[output_index++]!=0) //if null pointer we are done (optimizing it)
        {

          
          for (job_index=0;job_index<num_jobs[0];job_index++) 
          {
            if (trpc_version>=2)    
            {
              var_len_bytes[0] = output[output_index++];
            }
            else 
              var_len_bytes[0] = (byte)0x10; // for compatibility with previous code
            
            if (var_len_bytes[0]!=0)            
            {
              //zero_terminate
              job_list[job_index] = EFRPCUtility.bufferToString (output,output_index,zero_terminate,trpc_version,server_handle,return_string_length,encrypt);
  
              // bufferToString reports the bytes it consumed in return_string_length, and this
              // length includes any terminator.
              output_index+=return_string_length[0];
            }
            else
              job_list[job_index] =  null;
          }
        }
        else
          job_list =  null;
        
        // Leftover or overrun bytes mean the reply did not match the expected layout. This is
        // reported as -3 and overrides the server's code.
        if (output_index!=output_length)
        {
          System.err.println("JOBM_getJobListWithSelectedAttributes: ERROR: output_index "+output_index+" != output_length "+output_length);    
          rpc_return_code = -3;
        }
        /********************** end of output non simple types (not string, int, bool, datetime) from output to corresponding java objects (Arrays and structures) **************/
  
      }
      
      
    } /******* end of synchronized ************************/
    return (rpc_return_code);
  }//trpc_blocking_JOBM_getJobListWithSelectedAttributes

  /**
   * Worker thread for getJobListWithSelectedAttributes. It behaves the same way as the
   * getJobListWithAttributes worker, with selected_attributes passed through as well.
   */
  public static class trpc_nonblocking_JOBM_getJobListWithSelectedAttributes extends Thread 
  {
    HarmonySessionHandle session;
    int skip; 
    int max; 
    byte [] [] job_list;
    HarmonyAttributes selected_attributes;
    HarmonyAttributes [] [] attributes; 
    int [] num_jobs; 
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    private final HarmonyJOBM jobm;

    public trpc_nonblocking_JOBM_getJobListWithSelectedAttributes(HarmonyJOBM jobm, 
                                                                  HarmonySessionHandle session,
                                                                  int skip,
                                                                  int max,
                                                                  byte [][] job_list,
                                                                  HarmonyAttributes selected_attributes,
                                                                  HarmonyAttributes [] [] attributes,
                                                                  int [] num_jobs,
                                                                  HarmonyNBTicket nbticket,
                                                                  int trpc_use_backwards)
    {
      super ( "trpc_nonblocking_JOBM_getJobListWithSelectedAttributes_thread");
      this.jobm = jobm;
      this.session = session;
      this.skip = skip;
      this.max = max;
      this.job_list = job_list;
      this.selected_attributes = selected_attributes;
      this.attributes = attributes;
      this.num_jobs = num_jobs;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }//trpc_nonblocking_JOBM_getJobListWithSelectedAttributes    

    
    public void free ()
    {
      session = null;
      job_list = null;
      selected_attributes = null;
      attributes = null;
      nbticket = null;
    }//free
  
  
    /**
     * finished is called before free, because free sets nbticket to null.
     */
    public void run() 
    {
      int rpc_return_code = 0;
      
      if (trpc_use_backwards==0)
        rpc_return_code = jobm.trpc_blocking_JOBM_getJobListWithSelectedAttributes(session,skip,max,job_list,selected_attributes,attributes,num_jobs,nbticket);
      else
      {
        BridgeJOBM bridgeJOBM = new com.brirolor.harmony_bridge.BridgeJOBM();
        rpc_return_code = bridgeJOBM.getJobListWithSelectedAttributes(session,skip,max,job_list,selected_attributes,attributes,num_jobs,nbticket);
      }
  
      if (nbticket != null)
      {
        nbticket.finished(rpc_return_code);   
      }
      
      free();

    }//run
    

  }//class trpc_nonblocking_JOBM_getJobListWithSelectedAttributes    
  
  
  /**
   * Blocking when nbticket is null, and queued on the server handle otherwise. The threading rules
   * are the same as in getJobListWithAttributes.
   */
  public int
  getJobListWithSelectedAttributes (
    HarmonySessionHandle session,
    int skip,
    int max,
    byte [] [] job_list,
    HarmonyAttributes selected_attributes,
    HarmonyAttributes [] [] attributes,
    int [] num_jobs,
    HarmonyNBTicket nbticket
  )
  {
    int return_value = 0;

    int trpc_use_backwards = 0;
    int trpc_use_multi_streams = 0;
      
    if ((session.server_handle != null) && (session.server_handle.backwards))
    {
      trpc_use_backwards = 1;
    }
      

    if (trpc_use_multi_streams==0)
    {
      if (nbticket == null) // blocking 
      {
        if (trpc_use_backwards==1)
        {
          BridgeJOBM bridgeJOBM = new com.brirolor.harmony_bridge.BridgeJOBM();
          return_value = bridgeJOBM.getJobListWithSelectedAttributes(session,skip,max,job_list,selected_attributes,attributes,num_jobs,nbticket);
          
        }
        else
        {
          // A private ticket lets the blocking call wait on a worker thread and then read back its
          // return code.
          HarmonyNBTicket localnbticket = new HarmonyNBTicket();
          
          trpc_nonblocking_JOBM_getJobListWithSelectedAttributes thread1 = new trpc_nonblocking_JOBM_getJobListWithSelectedAttributes (this,session,skip,max,job_list,selected_attributes,attributes,num_jobs,localnbticket,trpc_use_backwards);
          thread1.start();
          // block here
          localnbticket.block();
          localnbticket.cancel();
         
          // the worker thread reports its result through the ticket
          double [] inprogress = new double[1];
          int [] timeremaining = new int[1];
          int [] completed = new int[1];
          localnbticket.check_progress(inprogress,timeremaining,completed);
          localnbticket = null;
          return_value = completed[0];
        }
      }
      else // nonblocking
      {
        return_value = 0;
        // The ticket must share the session's server handle before the work is queued there.
        nbticket.server_handle = session.server_handle;
        
        trpc_nonblocking_JOBM_getJobListWithSelectedAttributes thread1 = new trpc_nonblocking_JOBM_getJobListWithSelectedAttributes (this,session,skip,max,job_list,selected_attributes,attributes,num_jobs,nbticket,trpc_use_backwards);
        nbticket.server_handle.addFunction(thread1);
        thread1 = null;
      }
    }//if (trpc_use_multi_streams==0)

    
    return return_value;
  }//getJobListWithSelectedAttributes
  
  
  
  
  /**
   * Sends job_id and key as terminated strings and returns the value string in value[0]. A missing
   * server handle returns -12.
   */
  public int 
  trpc_blocking_JOBM_getJobAttribute ( 
    HarmonySessionHandle session,
    byte [] job_id,
    byte [] key,
    byte [] [] value,
    HarmonyNBTicket nbticket  
  ) 
  {
    int rpc_return_code = 0; 

    byte [] input = null;
    int input_length = 0;
    int input_index = 0; 
    byte [] output = null;
    int output_length = 0;
    int output_index = 0;
    int [] return_string_length = new int[1];
    HarmonyServerHandle server_handle;
    int trpc_version;
    int encrypt;
    boolean zero_terminate;

    int trpc_timeout = 0;

    /******* Inizializing **************/

    boolean trpc_is_cancelled = false;

    if (session.server_handle == null)
      return (-12);

    server_handle = session.server_handle;
    
    synchronized (server_handle.fish_state_mutex)
    {
      long fishCounter = EFRPCUtility.getFishCounter(server_handle);
  
      trpc_version = session.server_handle.trpc_version;
      encrypt = session.server_handle.encrypt; 
      
      zero_terminate = session.server_handle.zero_terminator;  // defines how to handle strings and whether there is \x0 at the end of strings

      /******* Calculating size of input buffer **************/
      
      input_length += 4; //int32 (secure handle)
      // Example: with key "ab" and job_id "x", the size is 4 + 1 + 3 + 1 + 2 + 1 = 12 bytes. Each
      // present string adds its bytes plus one terminator.
      input_length++; //marker to check if the array is null or not

      // byte [] 
      if (job_id!=null) //optimizing if we pass a null marker    
      {
        //string plus terminator
        input_length += EFRPCUtility.bytestrlen(job_id) + 1;      
      }
  
      input_length++; //marker to check if the array is null or not

      // byte [] 
      if (key!=null) //optimizing if we pass a null marker    
      {
        //string plus terminator
        input_length += EFRPCUtility.bytestrlen(key) + 1;      
      }
  
      // This marker is for value. It is written first, before the key and job_id markers.
      input_length++; //marker to check if the array is null or not

      /******* inputizing input buffer **************/
      input_index = 0;
  
      if (input_length>0)
        input = new byte[input_length]; // memory allocation
      
      if (value == null) //optimizing if we pass a null marker    
        input[input_index++]=(byte)0x00;
      else
      {
        input[input_index++]=(byte)0x10;
        
      }      
      
  
      if (key == null) //optimizing if we pass a null marker    
        input[input_index++]=(byte)0x00;
      else
      {
        input[input_index++]=(byte)0x10;
        //byte [] input
        int string_len1;
        string_len1 = EFRPCUtility.bytestrlen(key);
        // Only the bytestrlen bytes are copied, so anything after the first terminator in key is
        // not sent.
        System.arraycopy(key,0,input,input_index,string_len1);
        // From version 10 with encryption on, the terminator is encrypted along with the string
        // bytes. Otherwise the zero byte is written in plain form after the copy.
        if ((trpc_version>=10)&&(encrypt==1))//the terminator is encrypted together with the string
        {
          input[input_index+string_len1]=(byte)0x00;
          for (int zi=input_index;zi<input_index+string_len1+1;zi++)
            input[zi] = EFRPCUtility.encryptByte(input[zi],server_handle); //call to method to encript byte
          input_index+=string_len1+1;  

        }
        else
        {
          input_index+=string_len1;
          input[input_index++] = (byte)0x00;  
        }  
      }
  
      if (job_id == null) //optimizing if we pass a null marker    
        input[input_index++]=(byte)0x00;
      else
      {
        input[input_index++]=(byte)0x10;
        //byte [] input
        int string_len1;
        string_len1 = EFRPCUtility.bytestrlen(job_id);
        System.arraycopy(job_id,0,input,input_index,string_len1);
        if ((trpc_version>=10)&&(encrypt==1))//the terminator is encrypted together with the string
        {
          input[input_index+string_len1]=(byte)0x00;
          for (int zi=input_index;zi<input_index+string_len1+1;zi++)
            input[zi] = EFRPCUtility.encryptByte(input[zi],server_handle); //call to method to encript byte
          input_index+=string_len1+1;  
        }
        else
        {
          input_index+=string_len1;
          input[input_index++] = (byte)0x00;  
        }
      }
      // int
      EFRPCUtility.int32ToBuffer(input,input_index,session.secure_handle,trpc_version,server_handle,encrypt);
      input_index +=4;

      
      if (input_index!=input_length)
        System.err.println("JOBM_getJobAttribute: ERROR: input_index "+input_index+" != input_length "+input_length);
  
      /******* Calling client RPC layer to send buffer to server and handle exceptions and returned status **************/    
      
      int [] status = new int[1];
  
      status[0] = 0;
  
      if  (trpc_is_cancelled)
      {
        status[0] = -89;
        output = null;
      }
  
      // A missing socket gives status -88, which maps to return code -12, and no call is made.
      if  (session.server_handle.m_socket==null)
      {
        status[0] = -88;
        output = null;
      }
        
      if  (status[0] == 0)
      {
        //Call
        //Returned Values: Return variable on the a byte buffer its size and a list (populated inside: RPC_Call___)
  
        trpc_timeout = session.server_handle.timeout;
        output = session.server_handle.m_socket.trpc_call("JOBM_getJobAttribute",input,status,trpc_version,3,22,trpc_timeout,0,fishCounter,nbticket);
      } 
      
      /******* Defining status of the RPC_Call **************/   
  
        
      if (output!=null)
        output_length = output.length;
      else
      {
        if (status[0]>=0)
           status[0] = -1030;
      }  
      
      // map the client RPC status to the returned error code
      if (status[0]<0)
      {
        output_length = status[0];
        
        if (output_length == -2)
          rpc_return_code = -2;
        else if (output_length == -4)
          rpc_return_code = -99;
        else if (output_length == -90)
          rpc_return_code = -102;
        else if (output_length == -1027)
          rpc_return_code = -103;
        else if (output_length == -1030)
          rpc_return_code = -10;
        else if (output_length == -1035)
          rpc_return_code = -60;
        else if  (output_length == -89)
        {  
          rpc_return_code = -41;      
        }
        else if  (output_length == -88)
          rpc_return_code = -12;   
        else if (output_length == -87)
          rpc_return_code = -24;
        else
          rpc_return_code = -100;    
      }
      
      if (output_length>=0)
      {
        output_index = 0;
        
        /********************** output non simple types (not string, int, bool, datetime) from output to corresponding java objects (Arrays and structures) **************/
  
        //returned int
        
        rpc_return_code = EFRPCUtility.bufferToint32 (output,output_index,trpc_version,server_handle,encrypt);
  
        output_index+=4;
        
        //byte[]
        if (value != null) //if null pointer we are done (optimizing it)
        {         
          // A zero marker means the server returned no value, so value[0] becomes null.
          if (output[output_index++]==0)
          {
            value[0] = null;            
          }
          else
          {
            //byte * with zero after the string
            // output_index : place to read. return_string_length : lenfh of the string red       
            value[0] =  EFRPCUtility.bufferToString (output,output_index,zero_terminate,trpc_version,server_handle,return_string_length,encrypt);
            // return_string_length holds the bytes consumed, including any terminator, and the
            // read position moves past them.
            output_index+=return_string_length[0];
          }
        }
        else
        {        
          if (output[output_index++]!=0) //if null pointer we are done (optimizing it)
          {
            output_index+=return_string_length[0];
          }
        } 
        
        // Any byte count mismatch overrides the server's return code with -3.
        if (output_index!=output_length)
        {
          System.err.println("JOBM_getJobAttribute: ERROR: output_index "+output_index+" != output_length "+output_length);    
          rpc_return_code = -3;
        }
        /********************** end of output non simple types (not string, int, bool, datetime) from output to corresponding java objects (Arrays and structures) **************/
  
      }
      
      
    } /******* end of synchronized ************************/
    return (rpc_return_code);
  }//trpc_blocking_JOBM_getJobAttribute

  /**
   * Worker thread for getJobAttribute. It passes its result to nbticket and then drops its
   * references.
   */
  public static class trpc_nonblocking_JOBM_getJobAttribute extends Thread 
  {
    HarmonySessionHandle session;
    byte [] job_id;
    byte [] key;
    byte [] [] value;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    private final HarmonyJOBM jobm;

    public trpc_nonblocking_JOBM_getJobAttribute(HarmonyJOBM jobm, 
                                                 HarmonySessionHandle session,
                                                 byte [] job_id,
                                                 byte [] key,
                                                 byte [] [] value,
                                                 HarmonyNBTicket nbticket,
                                                 int trpc_use_backwards)
    {
      super ( "trpc_nonblocking_JOBM_getJobAttribute_thread");
      this.jobm = jobm;
      this.session = session;
      this.job_id = job_id;
      this.key = key;
      this.value = value;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }//trpc_nonblocking_JOBM_getJobAttribute    

    
    public void free ()
    {
      session = null;
      job_id = null;
      key = null;
      value = null;
      nbticket = null;
    }//free
  
  
    /**
     * The bridge is used only when the server handle was in backwards mode when the thread was
     * created.
     */
    public void run() 
    {
      int rpc_return_code = 0;
      
      if (trpc_use_backwards==0)
        rpc_return_code = jobm.trpc_blocking_JOBM_getJobAttribute(session,job_id,key,value,nbticket);
      else
      {
        BridgeJOBM bridgeJOBM = new com.brirolor.harmony_bridge.BridgeJOBM();
        rpc_return_code = bridgeJOBM.getJobAttribute(session,job_id,key,value,nbticket);
      }
  
      if (nbticket != null)
      {
        nbticket.finished(rpc_return_code);   
      }
      
      free();

    }//run
    

  }//class trpc_nonblocking_JOBM_getJobAttribute    
  
  

}
