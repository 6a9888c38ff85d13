/*
 * Manages one connection to a server. It opens an EFRPCSocket and records the protocol version the
 * socket reports. When that version is accepted, it starts a notification manager and an
 * event-dispatch thread. A Packager thread takes submitted Threads from a queue and runs them one
 * at a time. do_disconnect stops the Packager, closes the manager and socket, and resets the
 * per-connection fields to their constructor defaults.
 */
package com.brirolor.harmony_core;

import java.io.IOException;
import java.util.Vector;

public class HarmonyServerHandle
{

  public EFRPCSocket m_socket;
  public int trpc_version;

  public String hostname;

  public NotMgr con;

  public Object RQMQueryHandle;
  public boolean zero_terminator;
  public boolean backwards;

  public event_dispatcher do_dispatch_events;

  public byte[] username;
  public byte[] password;
  public int port;
  public int timeout;
  public Packager packager;
  /**
   * Starts at 1. do_connect sets it to 0 for version 12 or above and on every failed connect, and
   * do_disconnect puts it back to 1.
   */
  public int encrypt;
  public boolean dedicated_thread; 
  public Boolean fish_state_mutex;

  /**
   * Connects at once on port 8021 with polling required. The no-argument constructor below leaves
   * the handle unconnected.
   */
  public HarmonyServerHandle(String the_hostname)
  {
      this.hostname = the_hostname;
      zero_terminator = false;
      backwards = false;
      encrypt = 1;
      dedicated_thread = false;
      fish_state_mutex = new Boolean(true) ;
      do_connect(true) ;
  }

    public HarmonyServerHandle(  )
    {
        zero_terminator = false;
        backwards = false;
        encrypt = 1;
              dedicated_thread = false;
            fish_state_mutex = new Boolean(true) ;
    }

  /**
   * The Packager starts before the socket opens, so even a failed connect leaves a running
   * Packager thread, which do_disconnect then stops.
   */
  public void do_connect(int a_port, boolean need_to_poll)
  {
    port = a_port;
    try
    {

        packager = new Packager(this);
        packager.start();

        m_socket = new EFRPCSocket(hostname,a_port,true,0x3E80,this);

        if(m_socket != null)
        {
            trpc_version = m_socket.trpc_version;


            // && binds tighter than ||, so any positive version is accepted when polling is not
            // needed, but only 11 or above when it is. For example, version 10 with polling takes
            // the else branch and disconnects.
            if(trpc_version>0&&!need_to_poll||trpc_version>=11&&need_to_poll)
            {
            if(trpc_version>=12)
                {
                encrypt = 0;
                }

            con = new NotMgr();
            con.NOTE_initialize( this.hostname, this);
            do_dispatch_events = new event_dispatcher(this);
            do_dispatch_events.start();
            }
            else
            {
                // encrypt is zeroed after do_disconnect because do_disconnect sets it back to 1.
                do_disconnect();
                encrypt = 0;
            }
        }
        else
        {
            do_disconnect();
            encrypt = 0;
        }
    }
    catch(IOException e)
    {
       System.err.println("connect to "+hostname+" failed : "+e.toString());
       do_disconnect();
        encrypt = 0;
        m_socket=null;
    }
    catch(Exception e)
    {
       System.err.println("connect to "+hostname+" failed : "+e.toString());
       do_disconnect();
        encrypt = 0;
        m_socket=null;
    }

  }


  public void do_connect(boolean need_to_poll)
  {
    port = 8021;
    do_connect(port,need_to_poll);
  }


  /**
   * join returns only after every Thread still queued has run, because getFunction keeps handing
   * out elements after done until the queue is empty.
   */
  public void do_disconnect()
  {
    if( packager != null)
    {
      packager.done();
      try {
	      packager.join();
      } catch (InterruptedException e) {
      }
      packager = null;
    }
    if( con != null)
    {
      con.NOTE_close();
    }
    try {
        if( m_socket != null ) {
	        m_socket.close();
        }
    } catch( IOException io_e ) {
        System.err.println("disconnect from "+hostname+" failed : "+io_e.toString());
    }
    m_socket=null;
    con = null;
    do_dispatch_events = null;
    packager = null;

    RQMQueryHandle = null;

    zero_terminator = false;
    backwards = false;
    encrypt = 1;
    dedicated_thread = false;

  }

  public void want_zero_terminator(boolean wants)
  {
      zero_terminator = wants;
  }
  /**
   * Does nothing when there is no Packager, as before connecting or after disconnecting.
   */
  public void addFunction( Thread t )
  {
    if( packager != null)
    {
      packager.addFunction(t);
    }
  }

  class Queue
  {
    private Vector v = new Vector();
    private boolean done = false;

    public Queue() { }

    public synchronized void addFunction(Thread r)
    {
      v.addElement(r);
      notify();
    }
    /**
     * Waits at most once when the queue is empty. It returns null when the queue is still empty
     * after that wait, whether done was called or not, and a null return ends the Packager loop.
     */
    public synchronized Thread getFunction()
    {
      if (v.isEmpty() && !done)
      {
        try { wait(); } catch (InterruptedException e) { }
      }
      if (v.isEmpty())
        return null;
      Thread r = (Thread)v.elementAt(0);
      v.removeElementAt(0);
      return r;
    }
    public synchronized void done()
    {
      this.done = true;
      notify();
    }
  };

  static class Packager extends Thread
  {
    private Queue queue;
    private final HarmonyServerHandle owner;

    public Packager(HarmonyServerHandle h )
    {
        owner = h;
        queue = h.new Queue();
    }

    /**
     * Each queued thread is started and joined before the next is taken, so threads run strictly
     * in arrival order. Exceptions from the join are ignored.
     */
    public void run()
    {
      while(true)
      {
        Thread t = queue.getFunction();
        if (t == null) break;
        t.start();
        try {
          t.join();
        }
        catch (InterruptedException e)
        {
        }    
        catch (Exception e)
        {
        }    
      }
    }
    public void addFunction(Thread r)
    {
      queue.addFunction(r);
    }
    public void done()
    {
      queue.done();
    }
  };


}


// end of HarmonyServerHandle.java
