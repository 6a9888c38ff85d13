package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_bridge.BridgeCOLORAPI;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyCOLORAPI {

////////////////////////////////////////////////////////////////////////////////////////////////////////
// COLR_getList
////////////////////////////////////////////////////////////////////////////////////////////////////////

 public static class trpc_nonblocking_COLR_getList extends Thread 
  {
 
    HarmonySessionHandle handle;
    byte[] classname;
    byte[][][] entries;
    int[] entries_dimension_1_size;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyCOLORAPI outer;
 
    public trpc_nonblocking_COLR_getList(HarmonyCOLORAPI outerclass,
        HarmonySessionHandle h_trpc_nb,
        byte[] classname,
        byte[][][] e_trpc_nb,
        int[] e_d_trpc_nb,
        HarmonyNBTicket ticket_trpc_nb,
        int use_backwards)
    {
      super("trpc_nonblocking_COLR_getList_thread");
      outer = outerclass;
      handle = h_trpc_nb;
      this.classname = classname;
      entries = e_trpc_nb;
      entries_dimension_1_size = e_d_trpc_nb;
      nbticket = ticket_trpc_nb;
      trpc_use_backwards = use_backwards;
    }
 
    /**
     * Clears the references once the call has finished so a thread object held by the server queue
     * does not keep the caller's arrays alive.
     */
    public void free()
    {
      handle = null;
      classname = null;
      entries = null;
      nbticket = null;
    }
 
    public void run()
    {
      int trpcstatus = 0;

      if (trpc_use_backwards == 0) 
      {
        trpcstatus = outer.trpc_blocking_COLR_getList(handle, classname, entries, entries_dimension_1_size, nbticket);
      }
      else
      {
        trpcstatus = ((new BridgeCOLORAPI()).COLR_getList(handle, classname, entries, entries_dimension_1_size, nbticket));
      }

      // The ticket is told the status before free clears the fields, since free drops the
      // reference to it.
      if (nbticket != null)
        nbticket.finished(trpcstatus);
      
      free();
    }
  }


  public int COLR_getList(
    HarmonySessionHandle h,
    byte[] classname,
    byte[][][] e,
    int[] e_d,
    HarmonyNBTicket t)
  {
    int retval = 0, rc = 0;
    int should_use_backwards = 0 ;

    // Servers flagged as backwards are served through BridgeCOLORAPI instead of the trpc wire
    // calls.
    if((h.server_handle != null) && (h.server_handle.backwards))
      should_use_backwards = 1;

    if (rc == 0)
    {
      // Without a ticket the call is synchronous: a worker thread runs the request while this
      // thread blocks on a private ticket, then reads the status back from its third progress
      // slot.
      if(t==null)
	  {
        if (should_use_backwards != 0) 
        {
          retval = (new BridgeCOLORAPI()).COLR_getList(h, classname, e, e_d, t);
        }
        else
        {
          HarmonyNBTicket ticket = new HarmonyNBTicket();
          trpc_nonblocking_COLR_getList n = new trpc_nonblocking_COLR_getList(this, h,classname,e,e_d,ticket,should_use_backwards);
          n.start();
          ticket.block();
          // The ticket has already finished by this point; cancel is called before the result is
          // read.
          ticket.cancel();

          double[] p1=null;
          int[] p2=null, p3 = new int[1];
          p1 = new double[1];
          p2 = new int[1];
          ticket.check_progress(p1,p2,p3);
          p1=null;
          p2=null;
          retval = p3[0];
        }
      }
    else
    {
      retval = 0;
      // With a caller ticket the work is queued on the server handle and 0 is returned at once;
      // the real status reaches the ticket through finished. This branch needs h.server_handle to
      // be non-null.
      t.server_handle = h.server_handle;
      trpc_nonblocking_COLR_getList n = new trpc_nonblocking_COLR_getList(this, h,classname,e,e_d,t,should_use_backwards);
       
      h.server_handle.addFunction(n);
      n = null;
    }
  }

  return retval;
 }


 public static class trpc_nonblocking_COLR_getProperties extends Thread 
  {
 
    HarmonySessionHandle handle;
    byte[] classname;
    byte[][][] entries;
    int[] entries_dimension_1_size;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyCOLORAPI outer;
 
    public trpc_nonblocking_COLR_getProperties(HarmonyCOLORAPI outerclass,
        HarmonySessionHandle h_trpc_nb,
        byte[] classname,
        byte[][][] e_trpc_nb,
        int[] e_d_trpc_nb,
        HarmonyNBTicket ticket_trpc_nb,
        int use_backwards)
    {
      super("trpc_nonblocking_COLR_getProperties_thread");
      outer = outerclass;
      handle = h_trpc_nb;
      this.classname = classname;
      entries = e_trpc_nb;
      entries_dimension_1_size = e_d_trpc_nb;
      nbticket = ticket_trpc_nb;
      trpc_use_backwards = use_backwards;
    }
 
    public void free()
    {
      handle = null;
      classname = null;
      entries = null;
      nbticket = null;
    }

    public void run()
    {
      int trpcstatus = 0;
      if (trpc_use_backwards == 0)
      {
        trpcstatus = outer.trpc_blocking_COLR_getProperties(handle, classname, entries, entries_dimension_1_size, nbticket);
      }
      else
      {
        trpcstatus = ((new BridgeCOLORAPI()).COLR_getProperties(handle, classname, entries, entries_dimension_1_size, nbticket));
      }
      if (nbticket != null)
        nbticket.finished(trpcstatus);
      free();
    }
  }


  public int COLR_getProperties(
    HarmonySessionHandle h,
    byte[] classname,
    byte[][][] e,
    int[] e_d,
    HarmonyNBTicket t)
  {
    int retval = 0, rc = 0;
    int should_use_backwards = 0 ;

    if((h.server_handle != null) && (h.server_handle.backwards))
      should_use_backwards = 1;

    if (rc == 0)
    {
      if(t==null)
	  {
        if (should_use_backwards != 0) 
        {
          retval = (new BridgeCOLORAPI()).COLR_getProperties(h, classname, e, e_d, t);
        }
        else
        {
          HarmonyNBTicket ticket = new HarmonyNBTicket();
          trpc_nonblocking_COLR_getProperties n = new trpc_nonblocking_COLR_getProperties(this, h,classname,e,e_d,ticket,should_use_backwards);
          n.start();
          ticket.block();
          ticket.cancel();

          double[] p1=null;
          int[] p2=null, p3 = new int[1];
          p1 = new double[1];
          p2 = new int[1];
          ticket.check_progress(p1,p2,p3);
          p1=null;
          p2=null;
          retval = p3[0];
        }
      }
    else
    {
      retval = 0;
      t.server_handle = h.server_handle;
      trpc_nonblocking_COLR_getProperties n = new trpc_nonblocking_COLR_getProperties(this, h,classname,e,e_d,t,should_use_backwards);
       
      h.server_handle.addFunction(n);
      n = null;
    }
  }
  return retval;
 }


 ////////////////////////////////////////////////////////////////////////////////////////////////////////
 // trpc_blocking_COLR_getProperties
 ////////////////////////////////////////////////////////////////////////////////////////////////////////

  public int trpc_blocking_COLR_getProperties(
     HarmonySessionHandle h,
     byte[] classname,
     byte[][][] e,
     int[] e_d,
     HarmonyNBTicket t)
  {
     int c,d,i=0,j,k,l,o=0,p=0,trpc_common_i=0,trpc_common_o=0,trpc_common_status=0,trpc_common_pass=0;
     byte[] trpc_common_b=null, trpc_common_a=null;
     int retval = 0;
     byte q = 0x10;
     boolean trpc_common_abort = false;
     com.brirolor.harmony_core.HarmonyServerHandle trpc_common_server_handle = h.server_handle;
     
     if (h.server_handle == null)
       return retval;
     
   // The whole encode, call and decode runs under the server handle's mutex, so the fish counter
   // and the encryption state read below stay matched to this one request.
   synchronized (trpc_common_server_handle.fish_state_mutex)
   {
     long trpc_common_fishCounter = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(trpc_common_server_handle);
     int trpc_common_version = h.server_handle.trpc_version;
     int trpc_common_encrypt = h.server_handle.encrypt;
     boolean trpc_common_term = h.server_handle.zero_terminator;
     int[] trpc_common_retval = new int[1];
     
     // The input size is worked out first so the buffer can be allocated once; each field adds its
     // presence byte plus payload, and the four bytes here are for secure_handle at the end. For
     // example, a classname of 5 bytes gives 4 + 1 + 6 + 1 + 1 = 13 bytes.
     i += 4;

     if (classname != null)
     {i += 1;
       l = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(classname);
       i += (l + 1);
     } else i += 1; 

     // The out parameters only send a presence byte, one byte either way, telling the server which
     // results to return.
     if (e_d != null)
     i += 1;
     else
     i += 1;

     if (e != null)
     i += 1;
     else
     i += 1;

    j = i + 0;  i = 0;

    if (j > 0) trpc_common_b = new byte[j];
    // Buffer order is e_d flag, e flag, classname, secure_handle; the server reads by position, so
    // it must match the sizing above.
    if (e_d == null) trpc_common_b[i++] = 0; else trpc_common_b[i++] = q;
    if (e == null) trpc_common_b[i++] = 0; else trpc_common_b[i++] = q;
    if (classname == null) trpc_common_b[i++] = 0; else    {
      trpc_common_b[i++] = q; 
      l = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(classname);
      System.arraycopy(classname, 0, trpc_common_b, i, l); 
      // From version 10 with encryption on, the terminator is written first and then encrypted
      // together with the string, so l + 1 bytes are sent in both cases.
      if ((trpc_common_version >= 10) && (trpc_common_encrypt == 1)) 
      {
        trpc_common_b[i+l]=0; for (int trpc_common_x=i; trpc_common_x < i+l+1; trpc_common_x++)
          trpc_common_b[trpc_common_x] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(trpc_common_b[trpc_common_x],trpc_common_server_handle);
        i += (l+1); 
      }
      else {i += l; trpc_common_b[i++] = 0; } 
    }
   com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(trpc_common_b, i, h.secure_handle, trpc_common_version, trpc_common_server_handle, trpc_common_encrypt); i += 4;
    
    // A mismatch here means the sizing pass and the writing pass no longer agree; it is only
    // logged and the call still goes ahead.
    if (i != j)
      System.err.println("COLR_getProperties: ERROR: input_index " + i + " != input_length " + j); 


   for(c = 0; c < 1; c++)
   trpc_common_status = 0;
   if (trpc_common_abort)   { trpc_common_status = -89;  trpc_common_a = null; }
   // A missing socket turns the call into -88 without sending anything.
   if (h.server_handle.m_socket == null)
   {trpc_common_status = -88;trpc_common_a = null; }
   if (trpc_common_status == 0)
     trpc_common_a = h.server_handle.m_socket.trpc_call("COLR_getProperties",trpc_common_b,trpc_common_retval,trpc_common_version,1,10,h.server_handle.timeout,trpc_common_status,trpc_common_fishCounter, t);

    // no reply: keep an error already reported, otherwise flag bad results
    if (trpc_common_a != null) 
    { 
      o = trpc_common_a.length;  
    }
    else 
    {
      // With no reply and no error already reported, -1030 is used so the caller never sees a
      // success code without data.
      if (trpc_common_retval[0] >= 0)
        trpc_common_retval[0] = -1030;
    }

    // a negative status stands in for the reply length
    if (trpc_common_retval[0] < 0) o = trpc_common_retval[0];

      // This single-pass loop turns a negative length into the status, which skips the decode loop
      // below.
      for(k = 0; ((trpc_common_status == 0) && (k < 1)); k++)
      if (o < 0) trpc_common_status = o;
      // The decode sits inside a one-pass loop so that break can leave it early on a bad entry
      // count without leaving the method.
      for(c = 0; ((trpc_common_status == 0) && (c < 1)); c++)
      if (o >= 0) 
      {
        // The first four bytes of every reply are the remote return value; the out parameters
        // follow in the order they were sent.
        retval = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(trpc_common_a, p, trpc_common_version, trpc_common_server_handle, trpc_common_encrypt);p += 4;
        
        if (e_d != null)
        {d = trpc_common_a[p++]; 
          if (d == 0) 
          e_d = null; 
          else 
          {
          e_d[0] = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(trpc_common_a, p, trpc_common_version, trpc_common_server_handle, trpc_common_encrypt);p += 4;
          }
        }
        else if (trpc_common_a[p++] != 0) p += 4;
        
        if (e != null)
        {d = trpc_common_a[p++];
         if (d != 0)
         {
         int trpc_interp_i=0,trpc_interp_j=0;
         // The count read from the reply is checked against the bytes still unread before any
         // array is sized from it, so a reply claiming more entries than it can hold ends the
         // decode with -3 instead of allocating a huge array.
         if ((e_d == null) || (e_d[0] > o - p))
         {
           System.err.println("COLR_getProperties: ERROR: entry count exceeds output_length " + o);
           e[0] = null;
           retval = -3;
           break;
         }
         // A count of zero or less leaves the caller's slot null rather than an empty array.
         if (e_d[0] <= 0)e[0]=null;else e[0]=new byte[e_d[0]][];
        // The loop stops when either the announced count is reached or the reply runs out,
        // whichever comes first; the check below reports the second case.
        for(trpc_interp_i=0;(trpc_interp_i<e_d[0]) && (p<o);trpc_interp_i++)
       for(trpc_interp_j=0;trpc_interp_j<(1);trpc_interp_j++)    {  if (trpc_common_version >= 2) q=trpc_common_a[p++];else q=0x10;    if (q == 0) e[trpc_interp_j][trpc_interp_i] = null; else  {  
          // bufferToString reports in res[0] how many reply bytes the string used, terminator
          // included, so p moves to the next entry.
          int res[]=new int[1];e[trpc_interp_j][trpc_interp_i] = com.brirolor.harmony_core.EFRPCUtility.bufferToString(trpc_common_a, p, trpc_common_term, trpc_common_version, trpc_common_server_handle, res, trpc_common_encrypt);     p += res[0];    }   }
         // Stopping early means the reply held fewer entries than announced; the partly filled
         // array stays with the caller and the call returns -3.
         if (trpc_interp_i < e_d[0])
         {
           System.err.println("COLR_getProperties: ERROR: output_length " + o + " too short for entries");
           retval = -3;
         }
         }
         else e[0] = null;
        }

        else
        {
        d = trpc_common_a[p++]; if (d != 0) {
        for(k = 0; (k < e_d[0]) && ((trpc_common_version < 2) || (p < o)); k++)
        {
        if (trpc_common_version >= 2) q = trpc_common_a[p++];else q=0x10;
          if (q != 0) {
          int[] trpc_interp_l = new int[1];
          l = trpc_interp_l[0];p += trpc_interp_l[0];}
        }
        } }
      // Every reply byte must be consumed exactly; any mismatch marks the result as -3 even if the
      // remote value was a success.
      if (p != o)
      {
      System.err.println("COLR_getProperties: ERROR: output_index " + p + " != output_length " + o);
      retval = -3;
      }
      }}
    return retval;
  }


 public static class trpc_nonblocking_COLR_setProperties extends Thread 
  {
 
    HarmonySessionHandle handle;
    byte[] classname;
    byte[][] entries;
    int entries_dimension_1_size;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyCOLORAPI outer;
 
    public trpc_nonblocking_COLR_setProperties(HarmonyCOLORAPI outerclass,
        HarmonySessionHandle h_trpc_nb,
        byte[] classname,
        byte[][] e_trpc_nb,
        int e_d_trpc_nb,
        HarmonyNBTicket ticket_trpc_nb,
        int use_backwards)
    {
      super("trpc_nonblocking_COLR_setProperties_thread");
      outer = outerclass;
      handle = h_trpc_nb;
      this.classname = classname;
      entries = e_trpc_nb;
      entries_dimension_1_size = e_d_trpc_nb;
      nbticket = ticket_trpc_nb;
      trpc_use_backwards = use_backwards;
    }
 
    public void free()
    {
      handle = null;
      classname = null;
      entries = null;
      nbticket = null;
    }

    public void run()
    {
      int trpcstatus = 0;
      if (trpc_use_backwards == 0) 
      {
        trpcstatus = outer.trpc_blocking_COLR_setProperties(handle, classname, entries, entries_dimension_1_size, nbticket);
      }
      else
      {
        trpcstatus = ((new BridgeCOLORAPI()).COLR_setProperties(handle, classname, entries, entries_dimension_1_size, nbticket));
      }
      if (nbticket != null)
        nbticket.finished(trpcstatus);
      free();
    }
  }


  public int COLR_setProperties(
    HarmonySessionHandle h,
    byte[] classname,
    byte[][] e,
    int e_d,
    HarmonyNBTicket t)
  {
    int retval = 0, rc = 0;
    int should_use_backwards = 0 ;

    if((h.server_handle != null) && (h.server_handle.backwards))
      should_use_backwards = 1;

    if (rc == 0)
    {
      if(t==null)
	  {
        if (should_use_backwards != 0) 
        {
          retval = (new BridgeCOLORAPI()).COLR_setProperties(h, classname, e, e_d, t);
        }
        else
        {
          HarmonyNBTicket ticket = new HarmonyNBTicket();
          trpc_nonblocking_COLR_setProperties n = new trpc_nonblocking_COLR_setProperties(this, h,classname,e,e_d,ticket,should_use_backwards);
          n.start();
          ticket.block();
          ticket.cancel();

          double[] p1=null;
          int[] p2=null, p3 = new int[1];
          p1 = new double[1];
          p2 = new int[1];
          ticket.check_progress(p1,p2,p3);
          p1=null;
          p2=null;
          retval = p3[0];
        }
      }
    else
    {
      retval = 0;
      t.server_handle = h.server_handle;
      trpc_nonblocking_COLR_setProperties n = new trpc_nonblocking_COLR_setProperties(this, h,classname,e,e_d,t,should_use_backwards);
       
      h.server_handle.addFunction(n);
      n = null;
    }
  }
  return retval;
 }


 ////////////////////////////////////////////////////////////////////////////////////////////////////////
 // trpc_blocking_COLR_setProperties
 ////////////////////////////////////////////////////////////////////////////////////////////////////////

  public int trpc_blocking_COLR_setProperties(
     HarmonySessionHandle h,
     byte[] classname,
     byte[][] e,
     int e_d,
     HarmonyNBTicket t)
  {
     int c,i=0,j,k,l,o=0,p=0,trpc_common_i=0,trpc_common_o=0,trpc_common_status=0,trpc_common_pass=0;
     byte[] trpc_common_b=null, trpc_common_a=null;
     int retval = 0;
     int q = 0x10;
     boolean trpc_common_abort = false;
     com.brirolor.harmony_core.HarmonyServerHandle trpc_common_server_handle = h.server_handle;
     
     if (h.server_handle == null)
       return retval;
     
   synchronized (trpc_common_server_handle.fish_state_mutex)
   {
     long trpc_common_fishCounter = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(trpc_common_server_handle);
     int trpc_common_version = h.server_handle.trpc_version;
     int trpc_common_encrypt = h.server_handle.encrypt;
     boolean trpc_common_term = h.server_handle.zero_terminator;
     int[] trpc_common_retval = new int[1];
     
     i += 4;

     if (classname != null)
     {i += 1;
       l = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(classname);
       i += (l + 1);
     } else i += 1; 

     i += 1;

     if (e != null)
     {

      // Only e_d entries are sized and sent, so e must hold at least e_d elements; an entry that
      // is null costs a single byte.
      for(k = 0; k < e_d; k++)
      {
      // From version 2 each entry has its own presence byte, but a null entry still writes one 0
      // byte in all versions; this matches the writing pass below.
      if (trpc_common_version >= 2) i += 1;
      if (e[k] != null)
        i += (com.brirolor.harmony_core.EFRPCUtility.bytestrlen(e[k]) + 1);
      }
     }


    // The four bytes here are for secure_handle; the leading four counted at the start are for
    // e_d.
    i += 4;

    j = i + 0;  i = 0;

    if (j > 0) trpc_common_b = new byte[j];
   // setProperties sends e_d, then the entries, then classname, then secure_handle; this order
   // differs from getProperties and must match what the server expects.
   com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(trpc_common_b, i, e_d, trpc_common_version, trpc_common_server_handle, trpc_common_encrypt); i += 4;    if (e != null) { trpc_common_b[i++] = 0x10; for(k = 0; k < e_d; k++) { if (e[k] == null) trpc_common_b[i++] = 0; else { if (trpc_common_version >= 2) trpc_common_b[i++] = 0x10; l = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(e[k]);System.arraycopy(e[k], 0, trpc_common_b, i, l); if ((trpc_common_version >= 10) && (trpc_common_encrypt == 1)) { trpc_common_b[i+l]=0; for (int trpc_common_x=i; trpc_common_x < i+l+1; trpc_common_x++) trpc_common_b[trpc_common_x]= com.brirolor.harmony_core.EFRPCUtility.encryptByte(trpc_common_b[trpc_common_x],trpc_common_server_handle); i += (l+1); } else { i += l; trpc_common_b[i++] = 0; } } } } else trpc_common_b[i++] = 0;
    if (classname == null) trpc_common_b[i++] = 0; else    {
      trpc_common_b[i++] = 0x10; 
      l = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(classname);
      System.arraycopy(classname, 0, trpc_common_b, i, l); 
      if ((trpc_common_version >= 10) && (trpc_common_encrypt == 1)) 
      {
        trpc_common_b[i+l]=0; for (int trpc_common_x=i; trpc_common_x < i+l+1; trpc_common_x++)
          trpc_common_b[trpc_common_x] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(trpc_common_b[trpc_common_x],trpc_common_server_handle);
        i += (l+1); 
      }
      else {i += l; trpc_common_b[i++] = 0; } 
    }
   com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(trpc_common_b, i, h.secure_handle, trpc_common_version, trpc_common_server_handle, trpc_common_encrypt); i += 4;
    
    if (i != j)
      System.err.println("COLR_setProperties: ERROR: input_index " + i + " != input_length " + j); 


   for(c = 0; c < 1; c++)
   trpc_common_status = 0;
   if (trpc_common_abort)   { trpc_common_status = -89;  trpc_common_a = null; }
   if (h.server_handle.m_socket == null)
   {trpc_common_status = -88;trpc_common_a = null; }
   if (trpc_common_status == 0)
     trpc_common_a = h.server_handle.m_socket.trpc_call("COLR_setProperties",trpc_common_b,trpc_common_retval,trpc_common_version,1,10,h.server_handle.timeout,trpc_common_status,trpc_common_fishCounter, t);

    // no reply: keep an error already reported, otherwise flag bad results
    if (trpc_common_a != null) 
    { 
      o = trpc_common_a.length;  
    }
    else 
    {
      if (trpc_common_retval[0] >= 0)
        trpc_common_retval[0] = -1030;
    }

    // a negative status stands in for the reply length
    if (trpc_common_retval[0] < 0) o = trpc_common_retval[0];

      for(k = 0; ((trpc_common_status == 0) && (k < 1)); k++)
      if (o < 0) trpc_common_status = o;
      for(c = 0; ((trpc_common_status == 0) && (c < 1)); c++)
      if (o >= 0) 
      {
        // The reply for setProperties holds only the four-byte return value, so any extra bytes
        // trip the check below.
        retval = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(trpc_common_a, p, trpc_common_version, trpc_common_server_handle, trpc_common_encrypt);p += 4;
        
      if (p != o)
      {
      System.err.println("COLR_setProperties: ERROR: output_index " + p + " != output_length " + o);
      retval = -3;
      }
      }}
    return retval;
  }


}
