package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_bridge.BridgeCOLORAPI;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

/**
 * Client-side stubs for the COLR remote calls. Each call has a blocking method that does the
 * marshalling and the round trip, a Thread subclass that runs that method for a ticket, and a
 * public entry point that picks between the bridge, a private blocking thread and a queued
 * non-blocking thread.
 */
public class HarmonyCOLORAPI {
   /**
   * Retrieve the value of a color property.
   * @param handle The server handle and optional secure handle to use.
   * @param classname The name of the color class.
   * @param value Returned The property value.
   * @param ticket A Ticket for a non-blocking call.
   * @return zero if successful otherwise a negative value or positive warning code.
   */
  public int trpc_blocking_COLR_getProperty( HarmonySessionHandle  handle
      ,byte[]  classname
      ,byte[][]  value
      ,HarmonyNBTicket  ticket
      )
  {
    int             haveError /* true if error has occurred */
                    ,ret /* return code */
                    ,output_length /* output buffer length */
                    ,output_index /* Current output buffer position */
                    ,input_index /* Current input buffer position */
                    ,input_length /* input buffer length */
                    ;
    byte[]          title_inbuf
                    ,title_outbuf; /* input/output buffers */
    boolean         zeroTerminator;
    long            fishCounter;
    int             trpc_version = 0 /* T/RPC version to use */
                    ,encrypt /* if 1, then encrypt */
                    ,temp_int
                    ,enc_index;
    int[]           status_p = new int[1],
                    temp_array_size = new int[1];
    HarmonyServerHandle handle_p = null;
    handle_p = handle.server_handle;

    // The handle is tested only after handle_p has been read from it. A null server handle returns
    // 0, which callers cannot tell apart from success.
    if( handle.server_handle == null )
        return 0;

    // The counter read and the whole round trip stay under this lock. Calls on the same server
    // handle therefore run one at a time, and each call gets the counter value that goes with its
    // own request.
    synchronized( handle_p.fish_state_mutex )
    {
      fishCounter = EFRPCUtility.getFishCounter (handle_p);

      trpc_version = handle.server_handle.trpc_version;

      encrypt = handle.server_handle.encrypt;
      zeroTerminator = handle.server_handle.zero_terminator;
      output_length = 0;
      output_index = 0;
      title_outbuf = null;
      input_index = 0;
      title_inbuf = null;
      input_length = 0;
      ret = 0;
      haveError=0; /* initialize error status indicator */
      // Four bytes are reserved for the secure handle written at the end of the buffer.
      input_length += 4;
      /* find length of classname */
      temp_int = 0;
      // A tag byte for classname is always present. The string bytes and their terminator are
      // added only when it is non-null. For example, "abc" gives 4 + 1 + 4 + 1 = 10 bytes in all.
      input_length++;
      if( classname != null )
        {
          temp_int += EFRPCUtility.bytestrlen(classname)+1;

        }
      input_length += temp_int;
      temp_int = 0;
      /* tag of value */
      input_length++;
      /* marshall the data items into the input buffer: */
      input_length += 0;
      if( input_length > 0 ) title_inbuf = new byte[input_length];
      input_index= 0;

      // A tag of 16 asks the server to return the value and 0 declines it. No bytes for value
      // itself are sent, because it is output only.
      if( value == null)
        title_inbuf[input_index++] = 0;
      else
        title_inbuf[input_index++] = 16;

      if( classname == null )
        title_inbuf[input_index++] = 0;
      else
        {
          title_inbuf[input_index++] = 16;
          temp_int  = EFRPCUtility.bytestrlen(classname);
          System.arraycopy(classname,0,title_inbuf,input_index,temp_int);
        // From T/RPC version 10 on, with encryption set, the terminator is written before
        // encrypting. The loop covers temp_int + 1 bytes, so the zero byte is encrypted along with
        // the text. Both branches advance input_index by the same amount.
        if (trpc_version >= 10 && encrypt == 1)
        {title_inbuf[input_index + temp_int] = (byte)0;
         for( enc_index = input_index ;  enc_index < input_index + temp_int + 1;
            enc_index++)
           title_inbuf[enc_index] = EFRPCUtility.encryptByte(title_inbuf[enc_index], handle_p);
         input_index += temp_int + 1;
         temp_int = 0;
        }
        else
        {
          input_index += temp_int;
          title_inbuf[input_index++]  = 0;
          }
        }
      // The secure handle goes last and passes through the same version and encryption rules as
      // the other integers.
      EFRPCUtility.int32ToBuffer( title_inbuf,input_index,handle.secure_handle,trpc_version,handle_p,encrypt );
      input_index += 4;
      /* do the input buffer lengths match? */
      if (input_index != input_length)
        {
          System.err.println("COLR_getProperty: ERROR: input_index "+input_index+" != input_length "+input_length);
        }

      /***** Remote procedure call ****/
      status_p[0] = 0;

      title_outbuf = null;

      // Local failures are mapped to -89 for a marshalling error and -88 for no socket, and the
      // remote call is skipped.
      if( haveError != 0)
        {
          status_p[0] = -89;
          title_outbuf = null;
        }
      if (handle.server_handle.m_socket == null)
        {
          status_p[0] = -88;
          title_outbuf = null;
        }
      if (status_p[0] == 0)
        {

          title_outbuf = handle.server_handle.m_socket.trpc_call("COLR_getProperty",title_inbuf,status_p,trpc_version,
                                                                 1,10,handle.server_handle.timeout,0,
                                                                 fishCounter,ticket);

        }

      /* if error, then set return value and terminate
         otherwise get data from the output buffer */
      if( title_outbuf != null)
        {
          output_length = title_outbuf.length;
        }
      else if (status_p[0]>=0)
        {
          status_p[0] = -1030;
        }
      // A negative status is stored in output_length, which makes the unmarshalling block below
      // skip itself.
      if( status_p[0] < 0)
        {
          /* an error, get out */
          output_length =status_p[0];
        }
      if( output_length >=0)
        {
          output_index= 0;
          /** unmarshall output parameters **/
          /* no conversion needed for primitive types */
          ret =EFRPCUtility.bufferToint32( title_outbuf,output_index,trpc_version,handle_p,encrypt);
          output_index += 4;
          if( value != null)
            {
              // A zero tag gives a null result. Otherwise the string is read and temp_array_size
              // reports how many bytes it used.
              if( title_outbuf[output_index++] == 0 )
                value[0] = null;
              else
                {
                  value[0] = EFRPCUtility.bufferToString( title_outbuf,output_index,zeroTerminator,trpc_version,handle_p,temp_array_size,encrypt );
                  output_index += temp_array_size[0];
                }
            }
          else
            if( title_outbuf[output_index++] != 0)
              {
                /* a returned string is skipped without its size */
                int[] skipped_size = new int[1];
                output_index += skipped_size[0];
              }
          /* does the output buffer have the right length? */
          if (output_index != output_length)
            {
              System.err.println("COLR_getProperty: ERROR: output_index "+output_index+" != output_length "+output_length);
              ret =  -3;
            }
        }
      return ret;
    }
    }
  /**
   * Runs one getProperty call on its own thread. It sends the call either through the T/RPC stub
   * or through BridgeCOLORAPI, depending on trpc_use_backwards, and then reports the result
   * through the ticket.
   */
  public static class trpc_nonblocking_COLR_getProperty extends Thread
  {private final HarmonyCOLORAPI       owner_p;

    HarmonySessionHandle  handle;
    byte[]                classname;
    byte[][]              value;
    HarmonyNBTicket    nbticket;
    int                trpc_use_backwards;

    public
    trpc_nonblocking_COLR_getProperty( HarmonyCOLORAPI owner,

    HarmonySessionHandle  handle,
    byte []  classname,
    byte [][]  value,
    HarmonyNBTicket    nbticket,
    int trpc_use_backwards)
    {
      super("trpc_nonblocking_COLR_getProperty_thread");
      owner_p = owner;

      this.handle = handle;
      this.classname = classname;
      this.value = value;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }

    /**
     * Drops the argument references once the call has finished, so the thread object no longer
     * keeps the caller's arrays alive.
     */
    public void free()
    { handle = null;
      classname = null;
      value = null;
      nbticket = null;
      }

    public void run ()
    {
     int  ret_val = 0 /* return value of thread */;

      if (trpc_use_backwards == 0)
      { ret_val = owner_p.trpc_blocking_COLR_getProperty
      (handle,

      classname,
      value,
      nbticket);
      }
      else
      {
        BridgeCOLORAPI bridge = new BridgeCOLORAPI();
        ret_val = bridge.COLR_getProperty
            (handle,

            classname,
            value,
            nbticket);

      }
    // The ticket is told the result before free() clears nbticket. Reversing these two steps would
    // lose the notification.
    if (nbticket !=null) nbticket.finished(ret_val);
    free();
   }
  }




  /**
   * Retrieve the value of a color property.
   * @param handle The server handle or session handle to use.
   * @param classname The name of the color class.
   * @param value Returned The property value.
   * @param ticket A Ticket for a non-blocking call.
   * @return zero if successful otherwise a negative value or positive warning code.
   */
  public int COLR_getProperty( HarmonySessionHandle  handle
      ,byte[]  classname
      ,byte[][]  value
      ,HarmonyNBTicket  ticket
      )
  {
    int ret_val = 0 /* results returned by function */;
    int         do_backwards = 0 /* Flag to do backwards compatibility */
                , work_in_mt_app = 0;

    if (null != handle.server_handle)
    {
      if ( handle.server_handle.backwards )
      do_backwards = 1;
    }

    /* execute the function: */
    if (work_in_mt_app == 0)
    { if( ticket == null )
    {
      if ( do_backwards != 0 )
      {   BridgeCOLORAPI bridge = new BridgeCOLORAPI();
        ret_val = bridge.COLR_getProperty(handle,classname,value,ticket);
      }
      else
      { HarmonyNBTicket nbt = new HarmonyNBTicket();
        /* execute function in blocking mode
      (but a separate thread is still used!) */
        trpc_nonblocking_COLR_getProperty q = new trpc_nonblocking_COLR_getProperty
            (this,handle,classname,value,nbt,do_backwards);
        // The private ticket is started, waited on, cancelled and then queried. The worker's
        // return code is read back from progress_info.
        q.start();
        nbt.block();
        nbt.cancel();
        q = null;
        double[] progress_fraction = new double[1];
        int[] progress_status = new int[1];
        int[] progress_info = new int[1];
        nbt.check_progress(progress_fraction,progress_status,progress_info);
        nbt = null;
        ret_val = progress_info[0];
      }
    }
    else
    {   /* execute the function in non-blocking mode: */
      ret_val = 0;
      // The ticket is tied to the server handle before the worker is queued, so the ticket can be
      // followed through that handle.
      ticket.server_handle = handle.server_handle;
      trpc_nonblocking_COLR_getProperty p = new trpc_nonblocking_COLR_getProperty
          (this,handle,classname,value,ticket,do_backwards);
      handle.server_handle.addFunction(p);
      p = null;
    }
  }

    return ret_val;
  }

  /**
   * Set the value of a color property.
   * @param handle The server handle and optional secure handle to use.
   * @param classname The name of the color class.
   * @param value The property value.
   * @param ticket A Ticket for a non-blocking call.
   * @return zero if successful otherwise a negative value or positive warning code.
   */
  public int trpc_blocking_COLR_setProperty( HarmonySessionHandle  handle
      ,byte[]  classname
      ,byte[]  value
      ,HarmonyNBTicket  ticket
      )
  {
    int             haveError /* true if error has occurred */
                    ,ret /* return code */
                    ,output_length /* output buffer length */
                    ,output_index /* Current output buffer position */
                    ,input_index /* Current input buffer position */
                    ,input_length /* input buffer length */
                    ;
    byte[]          title_inbuf
                    ,title_outbuf; /* input/output buffers */
    long            fishCounter;
    int             trpc_version = 0 /* T/RPC version to use */
                    ,encrypt /* if 1, then encrypt */
                    ,temp_int
                    ,enc_index;
    int[]           status_p = new int[1];
    HarmonyServerHandle handle_p = null;
    handle_p = handle.server_handle;

    if( handle.server_handle == null )
        return 0;

    synchronized( handle_p.fish_state_mutex )
    {
      fishCounter = EFRPCUtility.getFishCounter (handle_p);

      trpc_version = handle.server_handle.trpc_version;

      encrypt = handle.server_handle.encrypt;
      output_length = 0;
      output_index = 0;
      title_outbuf = null;
      input_index = 0;
      title_inbuf = null;
      input_length = 0;
      ret = 0;
      haveError=0; /* initialize error status indicator */
      input_length += 4;
      /* find length of value */
      temp_int = 0;
      // For example, a value of "1" and a classname of "ab" give 4 + (1 + 2) + (1 + 3) = 11 bytes.
      input_length++;
      if( value != null )
        {temp_int += EFRPCUtility.bytestrlen(value)+1;

        }
      input_length += temp_int;
      temp_int = 0;
      /* find length of classname */
      input_length++;
      if( classname != null )
        {temp_int += EFRPCUtility.bytestrlen(classname)+1;

        }
      input_length += temp_int;
      temp_int = 0;
      /* marshall the data items into the input buffer: */
      input_length += 0;
      if( input_length > 0 ) title_inbuf = new byte[input_length];
      input_index= 0;

      if( value == null)
        title_inbuf[input_index++] = 0;
      else
        {title_inbuf[input_index++] = 16;
         temp_int  = EFRPCUtility.bytestrlen(value);
         System.arraycopy(value, 0, title_inbuf,input_index,temp_int);
        if (trpc_version >= 10 && encrypt == 1)
        {title_inbuf[input_index + temp_int] = (byte)0;
         for( enc_index = input_index ;  enc_index < input_index + temp_int + 1;
            enc_index++)
           title_inbuf[enc_index] = EFRPCUtility.encryptByte(title_inbuf[enc_index], handle_p);
         input_index += temp_int + 1;
         temp_int = 0;
        }
        else
          {
          input_index += temp_int;
          title_inbuf[input_index++]  = 0;
          }
        }

      if( classname == null )
        title_inbuf[input_index++] = 0;
      else
        {
          title_inbuf[input_index++] = 16;
          temp_int  = EFRPCUtility.bytestrlen(classname);
          System.arraycopy(classname,0,title_inbuf,input_index,temp_int);
        if (trpc_version >= 10 && encrypt == 1)
        {title_inbuf[input_index + temp_int] = (byte)0;
         for( enc_index = input_index ;  enc_index < input_index + temp_int + 1;
            enc_index++)
           title_inbuf[enc_index] = EFRPCUtility.encryptByte(title_inbuf[enc_index], handle_p);
         input_index += temp_int + 1;
         temp_int = 0;
        }
        else
        {
          input_index += temp_int;
          title_inbuf[input_index++]  = 0;
          }
        }
      EFRPCUtility.int32ToBuffer( title_inbuf,input_index,handle.secure_handle,trpc_version,handle_p,encrypt );
      input_index += 4;
      /* do the input buffer lengths match? */
      if (input_index != input_length)
        {
          System.err.println("COLR_setProperty: ERROR: input_index "+input_index+" != input_length "+input_length);
        }
      /***** Remote procedure call ****/
      status_p[0] = 0;

      title_outbuf = null;

      if( haveError != 0)
        {
          status_p[0] = -89;
          title_outbuf = null;
        }
      if (handle.server_handle.m_socket == null)
        {
          status_p[0] = -88;
          title_outbuf = null;
        }
      if (status_p[0] == 0)
        {

          title_outbuf = handle.server_handle.m_socket.trpc_call("COLR_setProperty",title_inbuf,status_p,trpc_version,
                                                                 1,10,handle.server_handle.timeout,0,
                                                                 fishCounter,ticket);

        }

      /* if error, then set return value and terminate
         otherwise get data from the output buffer */
      if( title_outbuf != null)
        {
          output_length = title_outbuf.length;
        }
      else if (status_p[0]>=0)
        {
          status_p[0] = -1030;
        }
      if( status_p[0] < 0)
        {
          /* an error, get out */
          output_length =status_p[0];
        }
      if( output_length >=0)
        {
          // The reply is expected to hold exactly the four-byte return code, and anything longer
          // yields -3.
          output_index= 0;
          /** unmarshall output parameters **/
          ret =EFRPCUtility.bufferToint32( title_outbuf,output_index,trpc_version,handle_p,encrypt);
          output_index += 4;
          /* does the output buffer have the right length? */
          if (output_index != output_length)
            {
              System.err.println("COLR_setProperty: ERROR: output_index "+output_index+" != output_length "+output_length);
              ret =  -3;
            }
        }
      return ret;
    }
  }
  /**
   * Worker thread for setProperty, with the same dispatch and ticket handling as the getProperty
   * worker.
   */
  public static class trpc_nonblocking_COLR_setProperty extends Thread
  {private final HarmonyCOLORAPI       owner_p;

    HarmonySessionHandle  handle;
    byte[]                classname;
    byte[]                value;
    HarmonyNBTicket    nbticket;
    int                trpc_use_backwards;

    public
    trpc_nonblocking_COLR_setProperty( HarmonyCOLORAPI owner,

    HarmonySessionHandle  handle,
    byte []  classname,
    byte []  value,
    HarmonyNBTicket    nbticket,
    int trpc_use_backwards)
    {
      super("trpc_nonblocking_COLR_setProperty_thread");
      owner_p = owner;

      this.handle = handle;
      this.classname = classname;
      this.value = value;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }

    public void free()
    { handle = null;
      classname = null;
      value = null;
      nbticket = null;
      }

    public void run ()
    {
    int  ret_val = 0 /* return value of thread */;

      if (trpc_use_backwards == 0)
      { ret_val = owner_p.trpc_blocking_COLR_setProperty
      (handle,

      classname,
      value,
      nbticket);
      }
      else
      {
        BridgeCOLORAPI bridge = new BridgeCOLORAPI();
        ret_val = bridge.COLR_setProperty
            (handle,

            classname,
            value,
            nbticket);

      }
    if (nbticket !=null) nbticket.finished(ret_val);
    free();
   }
  }




  /**
   * Set the value of a color property.
   * @param handle The server handle or session handle to use.
   * @param classname The name of the color class.
   * @param value The property value.
   * @param ticket A Ticket for a non-blocking call.
   * @return zero if successful otherwise a negative value or positive warning code.
   */
  public int COLR_setProperty( HarmonySessionHandle  handle
      ,byte[]  classname
      ,byte[]  value
      ,HarmonyNBTicket  ticket
      )
  {
    int ret_val = 0 /* results returned by function */;
    int         do_backwards = 0 /* Flag to do backwards compatibility */
                , work_in_mt_app = 0;

    if (null != handle.server_handle)
    {
      if ( handle.server_handle.backwards )
      do_backwards = 1;
    }

    /* execute the function: */
    if (work_in_mt_app == 0)
    { if( ticket == null )
    {
      if ( do_backwards != 0 )
      {   BridgeCOLORAPI bridge = new BridgeCOLORAPI();
        ret_val = bridge.COLR_setProperty(handle,classname,value,ticket);
      }
      else
      { HarmonyNBTicket nbt = new HarmonyNBTicket();
        /* execute function in blocking mode
      (but a separate thread is still used!) */
        trpc_nonblocking_COLR_setProperty q = new trpc_nonblocking_COLR_setProperty
            (this,handle,classname,value,nbt,do_backwards);
        q.start();
        nbt.block();
        nbt.cancel();
        q = null;
        double[] progress_fraction = new double[1];
        int[] progress_status = new int[1];
        int[] progress_info = new int[1];
        nbt.check_progress(progress_fraction,progress_status,progress_info);
        nbt = null;
        ret_val = progress_info[0];
      }
    }
    else
    {   /* execute the function in non-blocking mode: */
      ret_val = 0;
      ticket.server_handle = handle.server_handle;
      trpc_nonblocking_COLR_setProperty p = new trpc_nonblocking_COLR_setProperty
          (this,handle,classname,value,ticket,do_backwards);
      handle.server_handle.addFunction(p);
      p = null;
    }
  }

    return ret_val;
  }

  /**
   * Retrieve a bundle result.
   * @param handle The server handle and optional secure handle to use.
   * @param source_class The source class name.
   * @param return_class The return class name.
   * @param entries The entries to send.
   * @param entries_dimension_1_size The number of entries.
   * @param id Returned The result id.
   * @param ticket A Ticket for a non-blocking call.
   * @return zero if successful otherwise a negative value or positive warning code.
   */
  public int trpc_blocking_COLR_getBundleResult( HarmonySessionHandle  handle
      ,byte[]  source_class
      ,byte[]  return_class
      ,byte[][]  entries,int entries_dimension_1_size
      ,byte[][]  id
      ,HarmonyNBTicket  ticket
      )
  {
    int             haveError /* true if error has occurred */
                    ,ret /* return code */
                    ,output_length /* output buffer length */
                    ,output_index /* Current output buffer position */
                    ,input_index /* Current input buffer position */
                    ,input_length /* input buffer length */
                    ;
    byte[]          title_inbuf
                    ,title_outbuf; /* input/output buffers */
    boolean         zeroTerminator;
    long            fishCounter;
    int             trpc_version = 0 /* T/RPC version to use */
                    ,encrypt /* if 1, then encrypt */
                    ,temp_int
                    ,enc_index;
    int[]           status_p = new int[1],
                    temp_array_size = new int[1];
    HarmonyServerHandle handle_p = null;
    handle_p = handle.server_handle;

    if( handle.server_handle == null )
        return 0;

    synchronized( handle_p.fish_state_mutex )
    {
      fishCounter = EFRPCUtility.getFishCounter (handle_p);

      trpc_version = handle.server_handle.trpc_version;

      encrypt = handle.server_handle.encrypt;
      zeroTerminator = handle.server_handle.zero_terminator;
      output_length = 0;
      output_index = 0;
      title_outbuf = null;
      input_index = 0;
      title_inbuf = null;
      input_length = 0;
      ret = 0;
      haveError=0; /* initialize error status indicator */
      input_length += 4;
      /* find length of source_class */
      temp_int = 0;
      input_length++;
      if( source_class != null )
        {temp_int += EFRPCUtility.bytestrlen(source_class)+1;

        }
      input_length += temp_int;
      temp_int = 0;
      /* find length of return_class */
      input_length++;
      if( return_class != null )
        {temp_int += EFRPCUtility.bytestrlen(return_class)+1;

        }
      input_length += temp_int;
      temp_int = 0;
      /* find length of entries */
      input_length++;
      if( entries != null)
        {
          int j;
          for (j = 0; j < entries_dimension_1_size; j++ )
            {
              /* string tag for each entry from T/RPC version 2 on */
              if (trpc_version >= 2) temp_int += 1;
              if( entries[j] != null)
                {
                  temp_int += EFRPCUtility.bytestrlen(entries[j]) + 1;
                }
              // Each entry's size is added and temp_int is reset, so the entries are summed one at
              // a time. For example, with source "ab", return "c", one entry "x" and version 2,
              // the total is 4 + 3 + 3 + 1 + 2 + 4 + 1 = 20.
              input_length += temp_int;
              temp_int = 0;
            }
        }
      temp_int = 0;
      /* number of entries */
      input_length += 4;
      /* tag of id */
      input_length++;
      /* marshall the data items into the input buffer: */
      input_length += 0;
      if( input_length > 0 ) title_inbuf = new byte[input_length];
      input_index= 0;

      if( id == null)
        title_inbuf[input_index++] = 0;
      else
        title_inbuf[input_index++] = 16;
      // The count is written even when entries is null, so the server always receives a number
      // before the entries tag.
      EFRPCUtility.int32ToBuffer( title_inbuf,input_index,entries_dimension_1_size,trpc_version,handle_p,encrypt );
      input_index = input_index + 4;
      if( entries != null) {
       title_inbuf[input_index++] = 16;
        int i;
        for (i = 0; i < entries_dimension_1_size; i++) {
          // A null entry is sent as a single zero byte with no string tag.
          if( entries[i] == null )
            title_inbuf[input_index++] = 0;
          else
          {
            /* string tag for each entry from T/RPC version 2 on */
            if (trpc_version >= 2) title_inbuf[input_index++] = 16;
            temp_int  = EFRPCUtility.bytestrlen(entries[i]);
            System.arraycopy(entries[i],0,title_inbuf,input_index,temp_int);
            // Each entry is encrypted together with its terminator, in the same way as the single
            // strings.
            if (trpc_version >= 10 && encrypt == 1)
          {title_inbuf[input_index + temp_int] = (byte)0;
           for( enc_index = input_index ;  enc_index < input_index + temp_int + 1;
              enc_index++)
             title_inbuf[enc_index] = EFRPCUtility.encryptByte(title_inbuf[enc_index], handle_p);
           input_index += temp_int + 1;
           temp_int = 0;
          }
          else
          { input_index += temp_int;
            title_inbuf[input_index++]  = 0;
            }
          }
        }
      } else title_inbuf[input_index++] = 0;

      // return_class is sent before source_class, which is the reverse of the parameter order.
      if( return_class == null)
        title_inbuf[input_index++] = 0;
      else
        {
          title_inbuf[input_index++] = 16;
          temp_int  = EFRPCUtility.bytestrlen(return_class);
          System.arraycopy(return_class,0,title_inbuf,input_index,temp_int);
        if (trpc_version >= 10 && encrypt == 1)
        {title_inbuf[input_index + temp_int] = (byte)0;
         for( enc_index = input_index ;  enc_index < input_index + temp_int + 1;
            enc_index++)
           title_inbuf[enc_index] = EFRPCUtility.encryptByte(title_inbuf[enc_index], handle_p);
         input_index += temp_int + 1;
         temp_int = 0;
        }
        else
        {
          input_index += temp_int;
          title_inbuf[input_index++]  = 0;
          }
        }

      if( source_class == null)
        title_inbuf[input_index++] = 0;
      else
        {
          title_inbuf[input_index++] = 16;
          temp_int  = EFRPCUtility.bytestrlen(source_class);
          System.arraycopy(source_class,0,title_inbuf,input_index,temp_int);
        if (trpc_version >= 10 && encrypt == 1)
        {title_inbuf[input_index + temp_int] = (byte)0;
         for( enc_index = input_index ;  enc_index < input_index + temp_int + 1;
            enc_index++)
           title_inbuf[enc_index] = EFRPCUtility.encryptByte(title_inbuf[enc_index], handle_p);
         input_index += temp_int + 1;
         temp_int = 0;
        }
        else
        {
          input_index += temp_int;
          title_inbuf[input_index++]  = 0;
          }
        }
      EFRPCUtility.int32ToBuffer( title_inbuf,input_index,handle.secure_handle,trpc_version,handle_p,encrypt );
      input_index += 4;
      /* do the input buffer lengths match? */
      if (input_index != input_length)
        {
          System.err.println("COLR_getBundleResult: ERROR: input_index "+input_index+" != input_length "+input_length);
        }
      /***** Remote procedure call ****/
      status_p[0] = 0;

      title_outbuf = null;

      if( haveError != 0)
        {
          status_p[0] = -89;
          title_outbuf = null;
        }
      if (handle.server_handle.m_socket == null)
        {
          status_p[0] = -88;
          title_outbuf = null;
        }
      if (status_p[0] == 0)
        {

          title_outbuf = handle.server_handle.m_socket.trpc_call("COLR_getBundleResult",title_inbuf,status_p,trpc_version,
                                                                 1,10,handle.server_handle.timeout,0,
                                                                 fishCounter,ticket);

        }

      /* if error, then set return value and terminate
         otherwise get data from the output buffer */
      if( title_outbuf != null)
        {
          output_length = title_outbuf.length;
        }
      else if (status_p[0]>=0)
        {
          status_p[0] = -1030;
        }
      if( status_p[0] < 0)
        {
          /* an error, get out */
          output_length =status_p[0];
        }
      if( output_length >=0)
        {
          output_index= 0;
          /** unmarshall output parameters **/
          /* no conversion needed for primitive types */
          ret =EFRPCUtility.bufferToint32( title_outbuf,output_index,trpc_version,handle_p,encrypt);
          output_index = output_index + 4;
          // The id is handled just like value in getProperty: a zero tag gives null, and otherwise
          // the string is read and its size advances the index.
          if( id != null)
            {
              if( title_outbuf[output_index++] == 0 )
                id[0] = null;
              else
                {
                  id[0] = EFRPCUtility.bufferToString( title_outbuf,output_index,zeroTerminator,trpc_version,handle_p,temp_array_size,encrypt );
                  output_index += temp_array_size[0];
                }
            }
          else
            if( title_outbuf[output_index++] != 0)
              {
                /* a returned string is skipped without its size */
                int[] skipped_size = new int[1];
                output_index += skipped_size[0];
              }
          /* does the output buffer have the right length? */
          if (output_index != output_length)
            {
              System.err.println("COLR_getBundleResult: ERROR: output_index "+output_index+" != output_length "+output_length);
              ret =  -3;
            }
        }
      return ret;
    }
  }
  /**
   * Worker thread for getBundleResult. It keeps the entry count alongside the array so the worker
   * marshals the same number of entries as the caller gave.
   */
  public static class trpc_nonblocking_COLR_getBundleResult extends Thread
  {private final HarmonyCOLORAPI       owner_p;

    HarmonySessionHandle  handle;
    byte[]                source_class;
    byte[]                return_class;
    byte[][]              entries;
    int                   entries_dimension_1_size;
    byte[][]              id;
    HarmonyNBTicket    nbticket;
    int                trpc_use_backwards;

    public
    trpc_nonblocking_COLR_getBundleResult( HarmonyCOLORAPI owner,

    HarmonySessionHandle  handle,
    byte []  source_class,
    byte []  return_class,
    byte [][]  entries, int entries_dimension_1_size,
    byte [][]  id,
    HarmonyNBTicket    nbticket,
    int trpc_use_backwards)
    {
      super("trpc_nonblocking_COLR_getBundleResult_thread");
      owner_p = owner;

      this.handle = handle;
      this.source_class = source_class;
      this.return_class = return_class;
      this.entries = entries;
      this.entries_dimension_1_size = entries_dimension_1_size;
      this.id = id;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }

    public void free()
    { handle = null;
      source_class = null;
      return_class = null;
      entries = null;
      id = null;
      nbticket = null;
      }

    public void run ()
    {
     int  ret_val = 0 /* return value of thread */;

      if (trpc_use_backwards == 0)
      { ret_val = owner_p.trpc_blocking_COLR_getBundleResult
      (handle,

      source_class,
      return_class,
      entries,
        entries_dimension_1_size,
      id,
      nbticket);
      }
      else
      {
        BridgeCOLORAPI bridge = new BridgeCOLORAPI();
        ret_val = bridge.COLR_getBundleResult
            (handle,

            source_class,
            return_class,
            entries,
              entries_dimension_1_size,
            id,
            nbticket);

      }
    // The result is reported through the ticket before the fields are cleared.
    if (nbticket !=null) nbticket.finished(ret_val);
    free();
   }
  }

}
