package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeAUTH;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class HarmonyAUTH
 {
  public void trpc_blocking_AUTH_query_api_version(HarmonyServerHandle server_handle, int[] major_version, int[] minor_version,
                                                   HarmonyNBTicket nbticket)
   {
    byte[] trpc_input = null;
    byte[] trpc_output = null;
    int[]  trpc_error = new int[1];
    int    trpc_outsize = 0;
    int    trpc_halrpc_version = 0;
    long   trpc_fish = 0;
    int    trpc_encrypt = 0;
    int    trpc_function = 2;
    boolean trpc_zeroterm = false;
    int    trpc_socket = 0;
    HarmonyServerHandle this_handle = server_handle;
    int    i = 0;

    if (server_handle == null)
     {
      return;
     }

    // Reading the fish counter, version and encrypt setting under fish_state_mutex keeps them
    // consistent for this call; the whole exchange runs while the lock is held.
    synchronized (this_handle.fish_state_mutex)
    {
     trpc_fish = EFRPCUtility.getFishCounter(this_handle);
     trpc_halrpc_version = server_handle.trpc_version;
     trpc_encrypt = server_handle.encrypt;

    trpc_zeroterm = server_handle.zero_terminator;

    // one presence flag byte per output argument
    int trpc_inpsize = 0;
    trpc_inpsize++;
    trpc_inpsize++;

    if (trpc_inpsize > 0)
    {
     trpc_input = new byte[trpc_inpsize];
     i = 0;
    }

    // 16 asks the server to return the value; 0 marks it as not wanted.
    if (  minor_version == null) {trpc_input[i]=0; i++;}
    else {trpc_input[i]=16; i++;}

    if (  major_version == null) {trpc_input[i]=0; i++;}
    else {trpc_input[i]=16; i++;}

    if (i != trpc_inpsize)
     System.err.println("AUTH_query_api_version: ERROR: input_index "+i+" != input_length "+trpc_inpsize);

     i = 0;

     trpc_error[0] = 0;
     // trpc_socket is always 0 here, so only the missing-socket check (-88) can fail before the
     // call.
     if (trpc_socket != 0) {trpc_error[0] = -89; trpc_output = null;}
     if (server_handle.m_socket  == null) {trpc_error[0] = -88; trpc_output = null;}
     if (trpc_error[0] == 0)
      trpc_output = server_handle.m_socket.trpc_call("AUTH_query_api_version",trpc_input,trpc_error,
                                         trpc_halrpc_version,1,trpc_function,server_handle.timeout,trpc_socket,trpc_fish,nbticket);

     // A null reply with no error from trpc_call is turned into -1030 so the caller always sees a
     // negative code.
     if (trpc_output != null) trpc_outsize = trpc_output.length;
     else
      if (trpc_error[0] >= 0) trpc_error[0] = -1030;

    // A negative trpc_outsize skips the decode, so the output arrays keep their old values on any
    // error.
    if (trpc_error[0] < 0)
     trpc_outsize = trpc_error[0];

    if (trpc_outsize >= 0)
    {

    // Each reply slot is a flag byte followed by 4 value bytes when the flag is nonzero. A slot is
    // skipped even when the caller passed null, so the next slot's offset stays right; both values
    // present gives 10 bytes.
    if (minor_version != null)
    {
     if (trpc_output[i] == 0) {i++;}
     else
     {
      i++;
      minor_version[0] = EFRPCUtility.bufferToint32(trpc_output, i, trpc_halrpc_version, this_handle, trpc_encrypt);
      i += 4;
     }
    }
    else
    {
     if (trpc_output[i] == 0) {i++;}
     else
     {
      i++;
      i += 4;
     }
    }

    if (major_version != null)
    {
     if (trpc_output[i] == 0) {i++;}
     else
     {
      i++;
      major_version[0] = EFRPCUtility.bufferToint32(trpc_output, i, trpc_halrpc_version, this_handle, trpc_encrypt);
      i += 4;
     }
    }
    else
    {
     if (trpc_output[i] == 0) {i++;}
     else
     {
      i++;
      i += 4;
     }
    }

    // A mismatch is only logged, and values already decoded are kept.
    if (i != trpc_outsize)
     System.err.println("AUTH_query_api_version: ERROR: output_index "+i+" != output_length "+trpc_outsize);

    }
   }

   return;
  }

  /**
   * Worker thread that runs one call either through the RPC path or through BridgeAUTH. It signals
   * the ticket when done and then drops its references.
   */
  public static class trpc_nonblocking_AUTH_query_api_version extends Thread
  {
   HarmonyServerHandle server_handle;
   int[]  major_version;
   int[]  minor_version;
   HarmonyNBTicket nbticket;
   private final HarmonyAUTH tmodule;
   int trpc_use_backwards = 0;

  public trpc_nonblocking_AUTH_query_api_version(HarmonyAUTH parent, HarmonyServerHandle li_server_handle, int[] li_major_version, int[] li_minor_version,
                                                 HarmonyNBTicket li_nbticket, int use_backwards)
   {
    super("trpc_nonblocking_AUTH_query_api_version_thread");
    tmodule = parent;
    server_handle = li_server_handle;
    major_version = li_major_version;
    minor_version = li_minor_version;
    nbticket = li_nbticket;
    trpc_use_backwards = use_backwards;
   }

  public void free()
   {
    server_handle = null;
    nbticket = null;
   }

  public void run()
  {

  if (trpc_use_backwards == 0)
   tmodule.trpc_blocking_AUTH_query_api_version(server_handle, major_version, minor_version, nbticket);
  else
  {
   BridgeAUTH bridge = new BridgeAUTH();
   bridge.query_api_version(server_handle, major_version, minor_version, nbticket);
   bridge = null;
  }

  // finished() must run after the call returns, since a blocked caller waits on it.
  if (nbticket != null) nbticket.finished();
  free();
  return;
 }
}

/**
 * With no ticket, the call blocks until done: backwards handles call BridgeAUTH inline, and other
 * handles run a worker and wait on a private ticket. With a ticket, the work is queued on
 * server_handle and this method returns at once.
 */
public void query_api_version(HarmonyServerHandle server_handle, int[] major_version, int[] minor_version,
                              HarmonyNBTicket nbticket)
{

 int trpc_block = 1;
 int trpc_use_backwards = 0;

     if ( (server_handle != null) && (server_handle.backwards == true) )
       trpc_use_backwards = 1;

 if (trpc_block != 0)
 {

 if (nbticket == null)
 {
  if (trpc_use_backwards != 0)
  {
   BridgeAUTH bridge = new BridgeAUTH();
   bridge.query_api_version(server_handle, major_version, minor_version, nbticket);
   bridge = null;
  }
  else
  {
  nbticket = new HarmonyNBTicket();
  new trpc_nonblocking_AUTH_query_api_version(this, server_handle, major_version, minor_version, nbticket, trpc_use_backwards).start();
  nbticket.block();
  // After block() returns, the private ticket is cancelled and its progress drained, so it holds
  // no state when dropped.
  nbticket.cancel();
  { double[] oarg0 = new double[1]; int[] oarg1 = new int[1]; int[] oarg2 = new int[1];
  nbticket.check_progress(oarg0, oarg1, oarg2);
  nbticket = null; }

  nbticket = null;
  }
 }
 else
 {
 // A caller-supplied ticket needs a non-null server_handle here, or this line throws.
 nbticket.server_handle = server_handle;
 server_handle.addFunction( new trpc_nonblocking_AUTH_query_api_version(this, server_handle, major_version, minor_version, nbticket, trpc_use_backwards) );
 nbticket = null;
 }

 }
}

  public static class trpc_nonblocking_AUTH_client_api_version extends Thread
  {
   int[]  major_version;
   int[]  minor_version;
   HarmonyNBTicket nbticket;
   private final HarmonyAUTH tmodule;
   int trpc_use_backwards = 0;

  public trpc_nonblocking_AUTH_client_api_version(HarmonyAUTH parent, int[] li_major_version, int[] li_minor_version,
                                                 HarmonyNBTicket li_nbticket, int use_backwards)
   {
    super("trpc_nonblocking_AUTH_client_api_version_thread");
    tmodule = parent;
    major_version = li_major_version;
    minor_version = li_minor_version;
    nbticket = li_nbticket;
    trpc_use_backwards = use_backwards;
   }

  public void free()
   {
    nbticket = null;
   }

  public void run()
  {

  if (trpc_use_backwards == 0)
   tmodule.trpc_blocking_AUTH_client_api_version(major_version, minor_version, nbticket);
  else
  {
   BridgeAUTH bridge = new BridgeAUTH();
   bridge.client_api_version(major_version, minor_version, nbticket);
   bridge = null;
  }

  if (nbticket != null) nbticket.finished();
  free();
  return;
 }
}

/**
 * Needs no server. trpc_use_backwards is always 0, so the bridge branch is empty and is never
 * taken.
 */
public void client_api_version(int[] major_version, int[] minor_version,
                              HarmonyNBTicket nbticket)
{

 int trpc_block = 1;
 int trpc_use_backwards = 0;

 if (trpc_block != 0)
 {

 if (nbticket == null)
 {
  if (trpc_use_backwards != 0)
  {
  }
  else
  {
  nbticket = new HarmonyNBTicket();
  new trpc_nonblocking_AUTH_client_api_version(this, major_version, minor_version, nbticket, trpc_use_backwards).start();
  nbticket.block();
  nbticket.cancel();
  { double[] oarg0 = new double[1]; int[] oarg1 = new int[1]; int[] oarg2 = new int[1];
  nbticket.check_progress(oarg0, oarg1, oarg2);
  nbticket = null; }

  nbticket = null;
  }
 }
 else
 {
 nbticket.server_handle = null;
 // Unlike query_api_version, the worker starts on its own thread instead of being queued on a
 // handle.
 new trpc_nonblocking_AUTH_client_api_version(this, major_version, minor_version, nbticket, trpc_use_backwards).start();
 nbticket = null;
 }

 }
}

/**
 * Both arrays must be non-null and at least length 1.
 */
void trpc_blocking_AUTH_client_api_version(int[] major_version, int[] minor_version,
                              HarmonyNBTicket nbticket)
   {
    major_version[0] = 1;
    minor_version[0] = 2;
  }
}
