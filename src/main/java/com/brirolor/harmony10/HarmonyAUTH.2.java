package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeAUTH;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyAUTH
{
  /** blocking trpc_AUTH_verifyPassword */
  public int trpc_blocking_AUTH_verifyPassword(HarmonyServerHandle server_handle,
     byte[] username,
     byte[] password,
     HarmonyNBTicket nbticket)
    {
    int retval = 0;
    int i = 0;
    int input_index = 0;
    int input_length = 0;
    int output_index = 0;
    int output_length = 0;
    byte[] input = null;
    byte[] output = null;
    int local_error = 0;


    if(server_handle == null)
      {return(-12);}

    // All wire encoding happens under the handle's fish_state_mutex. The counter read here and the
    // per-byte encryption below both use shared handle state, so concurrent calls on one handle
    // are serialized.
    synchronized(server_handle.fish_state_mutex)
      {
      long fish_counter = EFRPCUtility.getFishCounter(server_handle);
      int trpc_version = server_handle.trpc_version;
      int encrypt = server_handle.encrypt;
      boolean zero_terminator = server_handle.zero_terminator;


      /* calculate input length */

      /* AUTH_verifyPassword_PASSWORD */
      input_length++;
      if(password != null)
        {
        // Each non-null string takes one tag byte, its bytestrlen bytes and one terminator, and i
        // is still 0 here. For example, a 5-byte username adds 1 + 5 + 1 = 7, while a null one
        // adds only its tag byte.
        input_length = input_length + i + (EFRPCUtility.bytestrlen(password) + 1);
        }


      /* AUTH_verifyPassword_USERNAME */
      input_length++;
      if(username != null)
        {
        input_length = input_length + i + (EFRPCUtility.bytestrlen(username) + 1);
        }


      /* create buffer */
      if(input_length > 0)
        {
        input = new byte[input_length];
        }

      /* AUTH_verifyPassword_PASSWORD */
      if(password == null)
	{
	// A null password is sent as a single zero tag byte with no payload, matching the one byte
	// counted for it above.
	input[input_index++] = 0;  /* NULL string */
	}
      else
        {
	input[input_index++] = (byte)16;  /* string tag */
	i = EFRPCUtility.bytestrlen(password);
	System.arraycopy(password,0,input,input_index,i);
	// Strings are encrypted only from protocol version 10. Versions 10 and 11 follow the handle's
	// encrypt flag, and 12 or later always encrypt. For example, version 11 with encrypt 0 sends
	// plain text, and version 12 with encrypt 0 still encrypts.
	if(trpc_version >= (int)(10) && (trpc_version < (int)(12) ? encrypt : (byte)(1)) == 1)  /* strings are encrypted */
	  {
	  /* string terminator gets encrypted too */
	  input[input_index + i] = 0;
	    
	  /* encrypt string */
	  for(int j = input_index; j < (input_index + i + 1); j++)
	    {
	    // encryptByte is applied byte by byte in wire order, terminator included, so the bytes
	    // must be emitted in exactly this sequence.
	    input[j] = EFRPCUtility.encryptByte(input[j],server_handle);
	    }

	  /* adjust index */
	  input_index += i + 1;
	  }
	else  /* non-encrypted strings need string terminator added by client */
	  {
	  // The plain branch appends the terminator itself, because only bytestrlen bytes were copied
	  // from the caller's array.
	  input_index += i;
	  input[input_index++] = 0;
	  }
        }


      /* AUTH_verifyPassword_USERNAME */
      if(username == null)
	{
	input[input_index++] = 0;  /* NULL string */
	}
      else
        {
	// The username is written after the password, so the field order on the wire is password, then
	// username.
	input[input_index++] = (byte)16;  /* string tag */
	i = EFRPCUtility.bytestrlen(username);
	System.arraycopy(username,0,input,input_index,i);
	if(trpc_version >= (int)(10) && (trpc_version < (int)(12) ? encrypt : (byte)(1)) == 1)  /* strings are encrypted */
	  {
	  /* string terminator gets encrypted too */
	  input[input_index + i] = 0;
	    
	  /* encrypt string */
	  for(int j = input_index; j < (input_index + i + 1); j++)
	    {
	    input[j] = EFRPCUtility.encryptByte(input[j],server_handle);
	    }

	  /* adjust index */
	  input_index += i + 1;
	  }
	else  /* non-encrypted strings need string terminator added by client */
	  {
	  input_index += i;
	  input[input_index++] = 0;
	  }
        }


      /* check input_index */
      if(input_index != input_length)
        {
        // A mismatch between the counted and written lengths is only logged, and the request is
        // still sent.
        System.err.println("AUTH_verifyPassword: ERROR: input_index " + input_index + " != input_length " + input_length);
        }

      int[] tcpipcode = new int[1];
      tcpipcode[0] = 0;

      if(local_error != 0)
        {
        tcpipcode[0] = -89;
        output = null;
        }

      // A missing socket is reported as -88, which the mapping below turns into return code -12.
      if(server_handle.m_socket == null)
        {
        tcpipcode[0] = -88;
        output = null;
        }

      if(tcpipcode[0] == 0)
        {
        output = server_handle.m_socket.trpc_call("AUTH_verifyPassword",input,tcpipcode,trpc_version,1,2,
            server_handle.timeout,0,
            fish_counter,nbticket);
        }

      if(output != null)
        {
        output_length = output.length;
        }
      else
        {
        // A null reply with no negative transport code is treated as -1030, which maps to return
        // code -10.
        if(tcpipcode[0] >= 0)
          {
          tcpipcode[0] = -1030;
          }
        }

      /* AUTH_verifyPassword_SERVER_ERROR_SETS: map transport errors to return codes */
      if(tcpipcode[0] < 0)
        {
        // From here on, a negative output_length marks a failed call, so the reply decoding below
        // is skipped.
        output_length = tcpipcode[0];
        int poovprc_error_id = output_length;
        if(poovprc_error_id == -2)
          {
          retval = -2;
          }
        else if(poovprc_error_id == -4)
          {
          retval = -99;
          }
        else if(poovprc_error_id == -90)
          {
          retval = -102;
          }
        else if(poovprc_error_id == -1027)
          {
          retval = -103;
          }
        else if(poovprc_error_id == -1030)
          {
          retval = -10;
          }
        else if(poovprc_error_id == -1035)
          {
          retval = -60;
          }
        else if(poovprc_error_id == -89)
          {
          retval = -41;
          }
        else if(poovprc_error_id == -88)
          {
          retval = -12;
          }
        else if(poovprc_error_id == -87)
          {
          retval = -24;
          }
        else
          {
          // Any transport code not listed here becomes -100.
          retval = -100;
          }

        }  /* tcpipcode */


      // A successful reply carries only a 4-byte status, which becomes the return value.
      if(output_length >= 0)
        {
        /* return value */
        retval = EFRPCUtility.bufferToint32(output,output_index,trpc_version,server_handle,encrypt);
        output_index += 4;

	/* check output_index */
	if(output_index != output_length)
	  {
	  System.err.println("AUTH_verifyPassword: ERROR: output_index " + output_index + " != output_length " + output_length);
	  // A reply longer or shorter than 4 bytes overrides the decoded status with -3.
	  retval = -3;
	  }

        }  /* retval */

      }  /* fish_state_mutex */

    return(retval);
    }  /* trpc_blocking_AUTH_verifyPassword */

  /** non-blocking trpc_AUTH_verifyPassword */
  static public class trpc_nonblocking_AUTH_verifyPassword extends Thread
    {
    HarmonyServerHandle server_handle;
    byte[] username;
    byte[] password;
    HarmonyNBTicket nbticket;
    /**
     * A nonzero value routes the call through BridgeAUTH instead of the direct RPC.
     */
    int trpc_use_backwards = 0;
    private final HarmonyAUTH owner;
  
    public trpc_nonblocking_AUTH_verifyPassword(
        HarmonyAUTH owner,
	HarmonyServerHandle server_handle,
	byte[] username,byte[] password,
	HarmonyNBTicket nbticket,
        int trpc_use_backwards)
      {
      super("trpc_nonblocking_AUTH_verifyPassword_thread");
      this.owner = owner;
      this.server_handle = server_handle;
      this.username = username;
      this.password = password;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
      }

    /**
     * Drops the references to the handle, the credential arrays and the ticket once the call has
     * finished.
     */
    public void free()
      {
      server_handle = null;
      username = null;
      password = null;
      nbticket = null;
      }

    public void run()
      {
      int retval = 0;
      if(trpc_use_backwards == 0)
        {
        retval = owner.trpc_blocking_AUTH_verifyPassword(
		    server_handle, 
		    username,
		    password, 
		    nbticket);
	}
	else
	  {
	  retval = new BridgeAUTH().verifyPassword(server_handle, username, password, nbticket);
	  }
	// The result is delivered only through the ticket. A thread started without one discards its
	// return value.
	if(nbticket != null)
	  {
	  nbticket.finished(retval);
	  }
      this.free();
      }
    }

  /**
   * verifyPassword
   * <BR>
   * This function checks the password of the current user.
   * <BR>
   * @param   server_handle  (input) -  server handle
   * @param   username  (input) -  user
   * @param   password  (input) -  password of current user
   * @param   nbticket  (input) -  nonblocking ticket, or null to wait for the result
   * @return  result code of the call
   */
  public int verifyPassword(HarmonyServerHandle server_handle,
byte[] username,
byte[] password,
HarmonyNBTicket nbticket)
    {
    int retval = 0;
    boolean doit = true;
    boolean usingBackwards = false;
    if(server_handle != null)
      {
	// A handle flagged as backwards sends every path through BridgeAUTH.
	if (server_handle.backwards)
	{
		usingBackwards = true;
	}
      }
    if(doit)
      {
      if(nbticket != null)
        {
          // The ticket is bound to the handle before the worker is queued on that handle.
          nbticket.server_handle = server_handle;

		trpc_nonblocking_AUTH_verifyPassword thread = new trpc_nonblocking_AUTH_verifyPassword(this,
			    server_handle, username, password, nbticket,
			    (usingBackwards == true ? 1 : 0));
          server_handle.addFunction(thread);
          }
        else
          {
		if (usingBackwards)
		{
			retval = new BridgeAUTH().verifyPassword(server_handle, username, password, nbticket);
		}
		else
		{
          		// With no ticket supplied, a private ticket is created so the call can run on a
          		// worker thread while this thread waits.
          		nbticket = new HarmonyNBTicket();

			(new trpc_nonblocking_AUTH_verifyPassword(this,
			    server_handle, username, password, nbticket,
			    (usingBackwards == true ? 1 : 0))).start();

          		// The caller blocks until the worker reports the result. The status then comes
          		// back through check_progress as eStatus[0].
          		nbticket.block();
          		nbticket.cancel();
			double[] jProgress = new double[1];
			int[] jNPages = new int[1];
			int[] eStatus = new int[1];
			nbticket.check_progress(jProgress, jNPages, eStatus);
			nbticket = null;
			retval = eStatus[0];
		}
        }
      }
    return retval;
    }  /* verifyPassword */

  /** blocking trpc_AUTH_setPassword */
  public int trpc_blocking_AUTH_setPassword(HarmonySessionHandle secure_handle,
     byte[] username,
     byte[] password,
     HarmonyNBTicket nbticket)
    {
    int retval = 0;
    int i = 0;
    int input_index = 0;
    int input_length = 0;
    int output_index = 0;
    int output_length = 0;
    byte[] input = null;
    byte[] output = null;
    int local_error = 0;


    HarmonyServerHandle server_handle;
    server_handle = secure_handle.server_handle;
    if(secure_handle.server_handle == null)
      {return(-12);}

    synchronized(server_handle.fish_state_mutex)
      {
      long fish_counter = EFRPCUtility.getFishCounter(server_handle);
      int trpc_version = secure_handle.server_handle.trpc_version;
      int encrypt = secure_handle.server_handle.encrypt;
      boolean zero_terminator = secure_handle.server_handle.zero_terminator;


      /* calculate input length */

      /* session's secure handle */
      input_length = input_length + 4;  /* integer */


      /* AUTH_setPassword_PASSWORD */
      input_length++;
      if(password != null)
        {
        input_length = input_length + i + (EFRPCUtility.bytestrlen(password) + 1);
        }


      /* AUTH_setPassword_USERNAME */
      input_length++;
      if(username != null)
        {
        input_length = input_length + i + (EFRPCUtility.bytestrlen(username) + 1);
        }


      /* create buffer */
      if(input_length > 0)
        {
        input = new byte[input_length];
        }

      /* AUTH_setPassword_PASSWORD */
      if(password == null)
	{
	input[input_index++] = 0;  /* NULL string */
	}
      else
        {
	input[input_index++] = (byte)16;  /* string tag */
	i = EFRPCUtility.bytestrlen(password);
	System.arraycopy(password,0,input,input_index,i);
	if(trpc_version >= (int)(10) && (trpc_version < (int)(12) ? encrypt : (byte)(1)) == 1)  /* strings are encrypted */
	  {
	  /* string terminator gets encrypted too */
	  input[input_index + i] = 0;
	    
	  /* encrypt string */
	  for(int j = input_index; j < (input_index + i + 1); j++)
	    {
	    input[j] = EFRPCUtility.encryptByte(input[j],server_handle);
	    }

	  /* adjust index */
	  input_index += i + 1;
	  }
	else  /* non-encrypted strings need string terminator added by client */
	  {
	  input_index += i;
	  input[input_index++] = 0;
	  }
        }


      /* AUTH_setPassword_USERNAME */
      if(username == null)
	{
	input[input_index++] = 0;  /* NULL string */
	}
      else
        {
	input[input_index++] = (byte)16;  /* string tag */
	i = EFRPCUtility.bytestrlen(username);
	System.arraycopy(username,0,input,input_index,i);
	if(trpc_version >= (int)(10) && (trpc_version < (int)(12) ? encrypt : (byte)(1)) == 1)  /* strings are encrypted */
	  {
	  /* string terminator gets encrypted too */
	  input[input_index + i] = 0;
	    
	  /* encrypt string */
	  for(int j = input_index; j < (input_index + i + 1); j++)
	    {
	    input[j] = EFRPCUtility.encryptByte(input[j],server_handle);
	    }

	  /* adjust index */
	  input_index += i + 1;
	  }
	else  /* non-encrypted strings need string terminator added by client */
	  {
	  input_index += i;
	  input[input_index++] = 0;
	  }
        }


      /* session's secure handle */
      EFRPCUtility.int32ToBuffer(input,input_index,secure_handle.secure_handle,trpc_version,server_handle,encrypt);
      input_index += 4;


      /* check input_index */
      if(input_index != input_length)
        {
        System.err.println("AUTH_setPassword: ERROR: input_index " + input_index + " != input_length " + input_length);
        }

      int[] tcpipcode = new int[1];
      tcpipcode[0] = 0;

      if(local_error != 0)
        {
        tcpipcode[0] = -89;
        output = null;
        }

      if(secure_handle.server_handle.m_socket == null)
        {
        tcpipcode[0] = -88;
        output = null;
        }

      if(tcpipcode[0] == 0)
        {
        output = secure_handle.server_handle.m_socket.trpc_call("AUTH_setPassword",input,tcpipcode,trpc_version,1,2,
            secure_handle.server_handle.timeout,0,
            fish_counter,nbticket);
        }

      if(output != null)
        {
        output_length = output.length;
        }
      else
        {
        if(tcpipcode[0] >= 0)
          {
          tcpipcode[0] = -1030;
          }
        }

      /* AUTH_setPassword_SERVER_ERROR_SETS: map transport errors to return codes */
      if(tcpipcode[0] < 0)
        {
        output_length = tcpipcode[0];
        int poovprc_error_id = output_length;
        if(poovprc_error_id == -2)
          {
          retval = -2;
          }
        else if(poovprc_error_id == -4)
          {
          retval = -99;
          }
        else if(poovprc_error_id == -90)
          {
          retval = -102;
          }
        else if(poovprc_error_id == -1027)
          {
          retval = -103;
          }
        else if(poovprc_error_id == -1030)
          {
          retval = -10;
          }
        else if(poovprc_error_id == -1035)
          {
          retval = -60;
          }
        else if(poovprc_error_id == -89)
          {
          retval = -41;
          }
        else if(poovprc_error_id == -88)
          {
          retval = -12;
          }
        else if(poovprc_error_id == -87)
          {
          retval = -24;
          }
        else
          {
          retval = -100;
          }

        }  /* tcpipcode */


      if(output_length >= 0)
        {
        /* return value */
        retval = EFRPCUtility.bufferToint32(output,output_index,trpc_version,server_handle,encrypt);
        output_index += 4;

	/* check output_index */
	if(output_index != output_length)
	  {
	  System.err.println("AUTH_setPassword: ERROR: output_index " + output_index + " != output_length " + output_length);
	  retval = -3;
	  }

        }  /* retval */

      }  /* fish_state_mutex */

    return(retval);
    }  /* trpc_blocking_AUTH_setPassword */

  /** non-blocking trpc_AUTH_setPassword */
  static public class trpc_nonblocking_AUTH_setPassword extends Thread
    {
    HarmonySessionHandle handle;
    byte[] username;
    byte[] password;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards = 0;
    private final HarmonyAUTH owner;
  
    public trpc_nonblocking_AUTH_setPassword(
        HarmonyAUTH owner,
	HarmonySessionHandle handle,
	byte[] username,byte[] password,
	HarmonyNBTicket nbticket,
        int trpc_use_backwards)
      {
      super("trpc_nonblocking_AUTH_setPassword_thread");
      this.owner = owner;
      this.handle = handle;
      this.username = username;
      this.password = password;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
      }

    public void free()
      {
      handle = null;
      username = null;
      password = null;
      nbticket = null;
      }

    public void run()
      {
      int retval = 0;
      if(trpc_use_backwards == 0)
        {
        retval = owner.trpc_blocking_AUTH_setPassword(
		    handle,
		    username,
		    password, 
		    nbticket);
	}
	else
	  {
	  retval = new BridgeAUTH().setPassword(handle, username, password, nbticket);
	  }
	if(nbticket != null)
	  {
	  nbticket.finished(retval);
	  }
      this.free();
      }
    }

  /**
   * setPassword
   * <BR>
   * This function changes the password of the current user.
   * <BR>
   * @param   handle  (input) -  session handle
   * @param   username  (input) -  user
   * @param   password  (input) -  new password for current user
   * @param   nbticket  (input) -  nonblocking ticket, or null to wait for the result
   * @return  result code of the call
   */
  public int setPassword(HarmonySessionHandle handle,
byte[] username,
byte[] password,
HarmonyNBTicket nbticket)
    {
    int retval = 0;
    boolean doit = true;
    boolean usingBackwards = false;
    // The handle's server_handle is read here without a null check on the handle itself.
    if(handle.server_handle != null)
      {
	if (handle.server_handle.backwards)
	{
		usingBackwards = true;
	}
      }
    if(doit)
      {
      if(nbticket != null)
        {
          nbticket.server_handle = handle.server_handle;

		trpc_nonblocking_AUTH_setPassword thread = new trpc_nonblocking_AUTH_setPassword(this,
			    handle, username, password, nbticket,
			    (usingBackwards == true ? 1 : 0));
		handle.server_handle.addFunction(thread);
          }
        else
          {
		if (usingBackwards)
		{
			retval = new BridgeAUTH().setPassword(handle, username, password, nbticket);
		}
		else
		{
          		nbticket = new HarmonyNBTicket();

			(new trpc_nonblocking_AUTH_setPassword(this,
			    handle, username, password, nbticket,
			    (usingBackwards == true ? 1 : 0))).start();

          		nbticket.block();
          		nbticket.cancel();
			double[] jProgress = new double[1];
			int[] jNPages = new int[1];
			int[] eStatus = new int[1];
			nbticket.check_progress(jProgress, jNPages, eStatus);
			nbticket = null;
			retval = eStatus[0];
		}
        }
      }
    return retval;
    }  /* setPassword */

  /** blocking trpc_AUTH_getPassword */
  public int trpc_blocking_AUTH_getPassword(HarmonyServerHandle server_handle,
     byte[] username,
     byte[][] password,
     HarmonyNBTicket nbticket)
    {
    int retval = 0;
    int i = 0;
    int input_index = 0;
    int input_length = 0;
    int output_index = 0;
    int output_length = 0;
    byte[] input = null;
    byte[] output = null;
    int local_error = 0;


    if(server_handle == null)
      {return(-12);}

    synchronized(server_handle.fish_state_mutex)
      {
      long fish_counter = EFRPCUtility.getFishCounter(server_handle);
      int trpc_version = server_handle.trpc_version;
      int encrypt = server_handle.encrypt;
      boolean zero_terminator = server_handle.zero_terminator;


      /* calculate input length */

      /* AUTH_getPassword_PASSWORD: only the tag is sent */
      input_length++;


      /* AUTH_getPassword_USERNAME */
      input_length++;
      if(username != null)
        {
        input_length = input_length + i + (EFRPCUtility.bytestrlen(username) + 1);
        }


      /* create buffer */
      if(input_length > 0)
        {
        input = new byte[input_length];
        }

      /* AUTH_getPassword_PASSWORD */
      if(password == null)
	{
	input[input_index++] = 0;  /* NULL string */
	}
      else
        {
	input[input_index++] = (byte)16;  /* string tag */
        }


      /* AUTH_getPassword_USERNAME */
      if(username == null)
	{
	input[input_index++] = 0;  /* NULL string */
	}
      else
        {
	input[input_index++] = (byte)16;  /* string tag */
	i = EFRPCUtility.bytestrlen(username);
	System.arraycopy(username,0,input,input_index,i);
	if(trpc_version >= (int)(10) && (trpc_version < (int)(12) ? encrypt : (byte)(1)) == 1)  /* strings are encrypted */
	  {
	  /* string terminator gets encrypted too */
	  input[input_index + i] = 0;
	    
	  /* encrypt string */
	  for(int j = input_index; j < (input_index + i + 1); j++)
	    {
	    input[j] = EFRPCUtility.encryptByte(input[j],server_handle);
	    }

	  /* adjust index */
	  input_index += i + 1;
	  }
	else  /* non-encrypted strings need string terminator added by client */
	  {
	  input_index += i;
	  input[input_index++] = 0;
	  }
        }


      /* check input_index */
      if(input_index != input_length)
        {
        System.err.println("AUTH_getPassword: ERROR: input_index " + input_index + " != input_length " + input_length);
        }

      int[] tcpipcode = new int[1];
      tcpipcode[0] = 0;

      if(local_error != 0)
        {
        tcpipcode[0] = -89;
        output = null;
        }

      if(server_handle.m_socket == null)
        {
        tcpipcode[0] = -88;
        output = null;
        }

      if(tcpipcode[0] == 0)
        {
        output = server_handle.m_socket.trpc_call("AUTH_getPassword",input,tcpipcode,trpc_version,1,2,
            server_handle.timeout,0,
            fish_counter,nbticket);
        }

      if(output != null)
        {
        output_length = output.length;
        }
      else
        {
        if(tcpipcode[0] >= 0)
          {
          tcpipcode[0] = -1030;
          }
        }

      /* AUTH_getPassword_SERVER_ERROR_SETS: map transport errors to return codes */
      if(tcpipcode[0] < 0)
        {
        output_length = tcpipcode[0];
        int poovprc_error_id = output_length;
        if(poovprc_error_id == -2)
          {
          retval = -2;
          }
        else if(poovprc_error_id == -4)
          {
          retval = -99;
          }
        else if(poovprc_error_id == -90)
          {
          retval = -102;
          }
        else if(poovprc_error_id == -1027)
          {
          retval = -103;
          }
        else if(poovprc_error_id == -1030)
          {
          retval = -10;
          }
        else if(poovprc_error_id == -1035)
          {
          retval = -60;
          }
        else if(poovprc_error_id == -89)
          {
          retval = -41;
          }
        else if(poovprc_error_id == -88)
          {
          retval = -12;
          }
        else if(poovprc_error_id == -87)
          {
          retval = -24;
          }
        else
          {
          retval = -100;
          }

        }  /* tcpipcode */


      if(output_length >= 0)
        {
        /* return value */
        retval = EFRPCUtility.bufferToint32(output,output_index,trpc_version,server_handle,encrypt);
        output_index += 4;


	/* AUTH_getPassword_PASSWORD */
        if(password != null)
	  {
	  // A zero tag in the reply means the server returned a null password.
	  if(output[output_index++] == 0)
	    {
	    password[0] = null;  /* NULL string */
	    }
	  else
	    {
	    int[] strsize = new int[1];
	    password[0] = EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,strsize,
                                                 trpc_version < (int)(12) ? encrypt : (byte)(1));
	    // strsize reports how many bytes the decoded string occupied, so the index moves past it.
	    output_index += strsize[0];
	    }
	  }
        else
          {
          // When the caller passed no output array, the password tag is still read so the index
          // stays aligned.
          if(output[output_index++] != 0)
            {
            int[] strsize = new int[1];
            output_index += strsize[0];
            }
          }


	/* check output_index */
	if(output_index != output_length)
	  {
	  System.err.println("AUTH_getPassword: ERROR: output_index " + output_index + " != output_length " + output_length);
	  retval = -3;
	  }

        }  /* retval */

      }  /* fish_state_mutex */

    return(retval);
    }  /* trpc_blocking_AUTH_getPassword */

  /** non-blocking trpc_AUTH_getPassword */
  static public class trpc_nonblocking_AUTH_getPassword extends Thread
    {
    HarmonyServerHandle server_handle;
    byte[] username;
    byte[][] password;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards = 0;
    private final HarmonyAUTH owner;
  
    public trpc_nonblocking_AUTH_getPassword(
        HarmonyAUTH owner,
	HarmonyServerHandle server_handle,
	byte[] username,byte[][] password,
	HarmonyNBTicket nbticket,
        int trpc_use_backwards)
      {
      super("trpc_nonblocking_AUTH_getPassword_thread");
      this.owner = owner;
      this.server_handle = server_handle;
      this.username = username;
      this.password = password;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
      }

    public void free()
      {
      server_handle = null;
      username = null;
      password = null;
      nbticket = null;
      }

    public void run()
      {
      int retval = 0;
      if(trpc_use_backwards == 0)
        {
        retval = owner.trpc_blocking_AUTH_getPassword(
		    server_handle, 
		    username,
		    password, 
		    nbticket);
	}
	else
	  {
	  retval = new BridgeAUTH().getPassword(server_handle, username, password, nbticket);
	  }
	if(nbticket != null)
	  {
	  nbticket.finished(retval);
	  }
      this.free();
      }
    }

  /**
   * getPassword
   * <BR>
   * This function returns the password of the current user.
   * <BR>
   * @param   server_handle  (input) -  server handle
   * @param   username  (input) -  user
   * @param   password  (output) -  current password of current user
   * @param   nbticket  (input) -  nonblocking ticket, or null to wait for the result
   * @return  result code of the call
   */
  public int getPassword(HarmonyServerHandle server_handle,
byte[] username,
byte[][] password,
HarmonyNBTicket nbticket)
    {
    int retval = 0;
    boolean doit = true;
    boolean usingBackwards = false;
    if(server_handle != null)
      {
	if (server_handle.backwards)
	{
		usingBackwards = true;
	}
      }
    if(doit)
      {
      if(nbticket != null)
        {
          // The ticket is tied to this handle before the worker is queued.
          nbticket.server_handle = server_handle;

		trpc_nonblocking_AUTH_getPassword thread = new trpc_nonblocking_AUTH_getPassword(this,
			    server_handle, username, password, nbticket,
			    (usingBackwards == true ? 1 : 0));
		server_handle.addFunction(thread);
          }
        else
          {
		if (usingBackwards)
		{
			retval = new BridgeAUTH().getPassword(server_handle, username, password, nbticket);
		}
		else
		{
          		// Blocking mode borrows the ticket machinery and waits on a private ticket.
          		nbticket = new HarmonyNBTicket();

			(new trpc_nonblocking_AUTH_getPassword(this,
			    server_handle, username, password, nbticket,
			    (usingBackwards == true ? 1 : 0))).start();

          		nbticket.block();
          		nbticket.cancel();
			double[] jProgress = new double[1];
			int[] jNPages = new int[1];
			int[] eStatus = new int[1];
			nbticket.check_progress(jProgress, jNPages, eStatus);
			nbticket = null;
			retval = eStatus[0];
		}
        }
      }
    return retval;
    }  /* getPassword */

}  /* end of class HarmonyAUTH */
