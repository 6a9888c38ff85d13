package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeNB;
import com.brirolor.harmony_core.HarmonyNBCallback;
import com.brirolor.harmony_core.HarmonyNBTicket;

/**
 * Operations on non-blocking tickets. They return 0 on success and a negative result code
 * otherwise, as named in HarmonyMISC.getResultName.
 */
public class HarmonyNB {
    
    //internal Non Blocking   
    public int trpc_blocking_NB_cancel(HarmonyNBTicket nbTicket) {
        int retval = -1;
        if (nbTicket.server_handle != null) {
            if (nbTicket.server_handle.dedicated_thread) {
                // -6 is the BUSY code. A ticket owned by a dedicated server thread is never
                // canceled.
                retval = -6;
            }
        }

        // Cancel is attempted only when not busy. A failed cancel keeps -1.
        if ( (retval != -6) && 
        nbTicket.cancel() == 0) {
            retval = 0;
        }
 
        return retval;
    }
    
    public int trpc_blocking_NB_block(HarmonyNBTicket ticket) {
        int retval = -1;
        if(ticket != null) {
            if (ticket.block() == 0) {
              retval = 0;
            }
        }
        return retval;
    }
    
    public int trpc_blocking_NB_checkTicket(HarmonyNBTicket ticket, 
        float[] progress,int[] isFinished, int[] canceled ) {
      // Defaults to -3, the SYSTEM_ERROR code. A null ticket throws rather than returning it.
      // Progress is read as a double and narrowed to float. A null progress array is allowed, but
      // isFinished and canceled are passed to the ticket as given.
      int retval = -3;
      double tmp[] = new double[1];
      if(ticket.check_progress(tmp, isFinished, canceled) == 0){
        retval = 0;
        if (progress != null) {
             progress[0] = (float) tmp[0]; 
        }
      }

      return retval;
    }
    
    public int trpc_blocking_NB_registerCallback (HarmonyNBTicket ticket, 
        Object context, HarmonyNBCallback callback) {
        int retval = -1;
        
        if(ticket != null) {
            if (ticket.register_callback(callback, context) == 0) {
              retval = 0;
            }
        }
        return retval;
    }
    
    public int trpc_blocking_NB_registerProgressCallback(
        HarmonyNBTicket ticket, float minpct, int interval, Object context, HarmonyNBCallback callback) {
        int retval = -1;
        
        if(ticket != null) {
            if (ticket.register_progress_callback(callback, context, 
                minpct,interval) == 0) {
              retval = 0;
            }
        }
        return retval;
    }
    
    public int trpc_blocking_NB_destroy(HarmonyNBTicket ticket) {
        int retval = -1;        
        if(ticket != null) {   
            if (ticket.destroy() == 0) {
              retval = 0;
            }
        }
        return retval;
    }
    
    // NB functions
   //--------------------------------------------
   /**
    * <pre>
    * Equivalent API(s):
    *      nbticket.cancel
    * 
    * Description:
    *      Cancel this ticket's request.
    *
    * Parameters:
    *      ticket  - The ticket that was passed in to the blocking function.
    *
    * Return Values:
    *      error   - if no error then error = 0. A ticket on a dedicated
    *              - server thread is not canceled and gives -6.
    * </pre>
    */    
    public int cancel(HarmonyNBTicket _thisTicket) {
        int retval = 0;
        
        boolean trpc_use_rest     = false;
        boolean trpc_use_backwards = false;
        
       if (trpc_use_rest && trpc_use_backwards) {
       } else {
          retval = trpc_blocking_NB_cancel(_thisTicket);         
       }
       
       return retval;
    }
    
   /**
    * <pre>
    * Equivalent API(s):
    *      ticket.block
    * 
    * Description:
    *      Blocks the caller until the ticket has finished.
    *
    * Parameters:
    *      ticket  - The ticket that was passed in to the blocking function.
    *
    * Return Values:
    *      error   - if no error then error = 0.
    * </pre>
    */     
    public int block(HarmonyNBTicket ticket) {
        int retval = 0;
        
        boolean trpc_use_rest     = false;
        boolean trpc_use_backwards = false;
        
        if (trpc_use_rest && trpc_use_backwards) {
        } else {
          retval = trpc_blocking_NB_block(ticket);         
        }
        
        return retval;
    }   
    
   /**
    * <pre>
    * Equivalent API(s):
    *      ticket.check_progress
    * 
    * Description:
    *      Checks the progress of the ticket's request.
    *
    * Parameters:
    *      ticket       - The ticket that was passed in to the blocking function.
    *      percent      - buffer to return the percent completed, may be null.
    *      isFinished   - used to return if the job has finished.
    *      canceled     - used to return if the job has been canceled.
    * 
    * Return Values:
    *      error   - if no error then error = 0.
    * </pre>
    */  
    public int checkTicket(HarmonyNBTicket ticket,float[] percent, 
        int[] isFinished, int[] canceled ){
        
        int retval = 0;
        
        boolean trpc_use_rest     = false;
        boolean trpc_use_backwards = false;
        
        if (trpc_use_rest && trpc_use_backwards) {
        } else {
          retval = trpc_blocking_NB_checkTicket(ticket,percent,isFinished,canceled);         
        }
        
        return retval;
    }

   /**
    * <pre>
    * Equivalent API(s):
    *      ticket.register_callback
    * 
    * Description:
    *      Register a callback on the ticket.
    *
    * Parameters:
    *      ticket   - The ticket to register the callback on.
    *      context  - Application specific object handed to the ticket along
    *               - with the callback.
    *      callback - The callback.
    *
    * Return Values:
    *      error   - if no error then error = 0.
    * </pre>
    */   
    public int registerCallback(HarmonyNBTicket ticket, Object context, HarmonyNBCallback callback) {
        int retval = 0;
        
        boolean trpc_use_rest     = false;
        boolean trpc_use_backwards = false;
        
        if (trpc_use_rest && trpc_use_backwards) {
        } else {
          retval = trpc_blocking_NB_registerCallback(ticket, context, callback);         
        }
        
        return retval;
    }
    
   /**
    * <pre>
    * Equivalent API(s):
    *      ticket.register_progress_callback
    * 
    * Description:
    *      Register a progress callback on the ticket.
    *
    * Parameters: 
    *      ticket           - The ticket to register the callback on.
    *      minpercent       - Minimum progress step in percent.
    *      minseconds       - Minimum period in seconds.
    *      clientContext    - Application specific object handed to the ticket
    *                       - along with the callback.
    *      callbackFunction - The callback.
    *
    * Return Values:
    *      error   - if no error then error = 0.
    * </pre>
    */       
    public int registerProgressCallback(HarmonyNBTicket ticket, float minpercent, int minseconds, 
       Object clientContext, HarmonyNBCallback callbackFunction) {
        
        int retval = 0;

        boolean trpc_use_rest     = false;
        boolean trpc_use_backwards = false;
        
       if (trpc_use_rest && trpc_use_backwards) {
       } else {
          retval = trpc_blocking_NB_registerProgressCallback(ticket, minpercent, minseconds, clientContext,callbackFunction);         
       }
       
       return retval;
    }
    
   /**
    * <pre>
    * Equivalent API(s):
    *      ticket.destroy
    *                 
    * Description:
    *      Use this to destroy/free ticket resources.
    *
    * Parameters:
    *      ticket - The ticket that was passed in to the blocking function.
    *
    * Return Values:
    *      error - if no error then error = 0.
    * </pre>
    */    
    public int destroy(HarmonyNBTicket _thisTicket) {
        int retval = 0;
        
        boolean trpc_use_rest     = false;
        boolean trpc_use_backwards = false;
        
       if (trpc_use_rest && trpc_use_backwards) {
       } else {
          retval = trpc_blocking_NB_destroy(_thisTicket);         
       }
       
       return retval;
    }
    
    //  client_api_version:
    //    Parameters:
    //        major_version
    //        minor_version
    //    Returns: 
    //        major_version
    //        minor_version
    public static class trpc_nonblocking_NB_client_api_version extends Thread{
        /**
         * 0 runs locally and anything else goes through BridgeNB. Callers in this file always pass
         * 0.
         */
        int trpc_use_backwards;
        HarmonyNBTicket nbticket;
        int[] major_version;
        int[] minor_version;
        private final HarmonyNB outer;
        
        public trpc_nonblocking_NB_client_api_version( 
          HarmonyNB nb,
          int[] major_version, 
          int[] minor_version,
          HarmonyNBTicket nbticket, 
          int trpc_use_backwards){
    
          super("trpc_nonblocking_NB_client_api_version_thread");
          this.outer = nb;
          this.major_version = major_version;
          this.minor_version = minor_version;
    
          this.nbticket = nbticket;
          this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free() {
            this.nbticket = null;
        }
        
        public void run() {
    
            // 0 runs the call locally, anything else goes through the bridge
            if (trpc_use_backwards == 0){
                outer.trpc_blocking_NB_client_api_version(
                    major_version, minor_version, nbticket);
            } else {
                BridgeNB bridge = new BridgeNB();
                bridge.client_api_version(major_version, minor_version, nbticket);
            }
            
            // Signals completion only after the arrays are written, so that block() waiters see
            // the results.
            if (nbticket != null) nbticket.finished();
            free();
        }
    }


    /**
     * Same flow as HarmonyMISC.client_api_version. Passing a ticket makes the call asynchronous,
     * and passing null makes it wait on a temporary ticket.
     */
    public void client_api_version(
          int[] major_version, 
          int[] minor_version,
          HarmonyNBTicket nbticket){


        boolean trpc_use_rest = false;
        boolean trpc_use_backwards = false;

        if (trpc_use_rest) {
        } else {
       
          if (nbticket == null) {
            HarmonyNBTicket tempTicket;
    
            if(trpc_use_backwards) {
                   
            } else{
                // no ticket given: run on a temporary ticket and wait for it
                tempTicket = new HarmonyNBTicket();
                trpc_nonblocking_NB_client_api_version thread =
                new trpc_nonblocking_NB_client_api_version(
                  this,
                  major_version, 
                  minor_version,
                  tempTicket, 
                  0);
                thread.start();
    
                // Waits for the worker to finish. The cancel and progress calls that follow have
                // results that are ignored.
                tempTicket.block();
                tempTicket.cancel();
                tempTicket.check_progress(new double[1], new int[1], new int[1]);
                tempTicket = null;
            }
          } else {
            // Clearing server_handle keeps a later cancel from being refused with -6.
            nbticket.server_handle = null;
            trpc_nonblocking_NB_client_api_version thread =
                new trpc_nonblocking_NB_client_api_version(
                  this,
                  major_version, 
                  minor_version,
                  nbticket, 
                  0);
            thread.start();
            nbticket = null;
    
          }
       }
    }

    // trpc_blocking functions
    //---------------------------------------
    
    void trpc_blocking_NB_client_api_version(
        int[] major_version, 
        int[] minor_version,
        HarmonyNBTicket nbticket){

        // Fixed version 1.1 of the NB API. This differs from the 1.3 reported by HarmonyMISC.
        major_version[0] = 1;
        minor_version[0] = 1;
    }


         
}
