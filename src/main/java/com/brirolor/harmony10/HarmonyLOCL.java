package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeLOCL;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_core.RedBlackTree;

import java.util.Hashtable;

/**
 * One instance holds the two cache tables declared further down; all other state lives in the
 * handles and tickets passed in, so one instance can serve many sessions and servers at once. The
 * worker classes are static and reach this instance through their final locl field, which is how a
 * thread started by a public entry gets to the instance methods.
 */
public class HarmonyLOCL
{
    /**
     * Worker-side body of openSession's non-bridge path. It does not pass its ticket on; it calls
     * trpc_physical_LOCL_openSession with null, which selects that method's blocking branch: the
     * packing method is handed to the server handle and this thread waits for its result. The
     * initial -1 is always overwritten by that call's code.
     */
    int trpc_blocking_LOCL_openSession(
        HarmonyServerHandle handle,
        int device_index,
        byte[] locale,
        byte[] encoding,
        HarmonySessionHandle session,
        HarmonyNBTicket ticket)
    {
        int rc = -1;

        rc = trpc_physical_LOCL_openSession(handle, device_index, locale, encoding, session, null);

        return rc;
    }

    /**
     * Closes the session on the server first and drops its cached trees only afterwards, so a
     * lookup running at the same time can still be answered from the cache until the server call
     * returns. The trees are removed whatever rc the server or transport reports, so after any
     * close attempt every lookup on this handle goes to the server.
     */
    int trpc_blocking_LOCL_closeSession(
        HarmonySessionHandle session,
        HarmonyNBTicket ticket)
    {
        int rc = -1;

        rc = trpc_physical_LOCL_closeSession(session, null);
        // Removing a session that never called cacheStrings is a no-op for Hashtable. Hashtable's
        // own methods synchronize on the table, the same monitor the explicit synchronized blocks
        // in the cache lookups take.
        caches.remove(session);
        l10caches.remove(session);

        return rc;
    }

    /**
     * Cache first: with a null context, locl_getCachedStringWithContext looks the bare key up in
     * the context tree and then in the plain tree. Any nonzero result, whether the session has no
     * trees or the key is in neither, sends the request to the server through the queued blocking
     * call.
     */
    int trpc_blocking_LOCL_getString(
        HarmonySessionHandle session,
        byte[] key,
        byte[][] value,
        HarmonyNBTicket ticket)
    {
        int rc = -1;

        rc = locl_getCachedStringWithContext(session, null, key, value);
        if(rc != 0)
        {
            // not cached locally, ask the server
            rc = trpc_physical_LOCL_getString(session, key, value, null);
        }

        return rc;
    }

    /**
     * num_keys[0] is read before anything else, so num_keys must be non-null with at least one
     * element. Unlike the single-string case, the cached lookup returns 0 as soon as the session
     * has both trees, even if some keys were found in neither; those slots stay null and the
     * server is not asked. Only a session without trees reaches the server call.
     */
    int trpc_blocking_LOCL_getStrings(
        HarmonySessionHandle session,
        byte[][] key,
        byte[][][] value,
        int[] num_keys,
        HarmonyNBTicket ticket)
    {
        int rc = -1;

        rc = locl_getCachedStringsWithContext(session, null, key, value, num_keys[0]);
        if(rc != 0)
        {
            // not cached locally, ask the server
            rc = trpc_physical_LOCL_getStrings(session, key, value, num_keys, null);
        }

        return rc;
    }

    /**
     * Three steps in order: the local trees with the joined context key, then the server's
     * context-aware lookup, then, only when the server step yields -100, the public getString with
     * the bare key.
     */
    int trpc_blocking_LOCL_getStringWithContext(
        HarmonySessionHandle session,
        byte[] context,
        byte[] key,
        byte[][] value,
        HarmonyNBTicket ticket)
    {
        int rc = -1;

        rc = locl_getCachedStringWithContext(session, context, key, value);
        if(rc == 0)
        {
            return rc;
        }
        // not cached locally, ask the server
        rc = trpc_physical_LOCL_getStringWithContext(session, context, key, value, null);
        // -100 is what the server may return, but it is also what the transport error table gives
        // any code it does not list, so an unlisted transport failure falls back to the bare-key
        // lookup too. Every other nonzero code is returned unchanged.
        if(rc == -100)
        {
            // fall back to the lookup without context
            rc = getString(session, key, value,null);
        }
        return rc;
    }

    /**
     * Same order as the single-string version, with num_keys[0] read first. Because the cached
     * step succeeds whenever the session has trees, the server and the -100 fallback are reached
     * only for sessions without trees. The fallback drops every context and fetches all keys bare
     * through the public getStrings.
     */
    int trpc_blocking_LOCL_getStringsWithContext(
        HarmonySessionHandle session,
        byte[][] context,
        byte[][] key,
        byte[][][] value,
        int[] num_keys,
        HarmonyNBTicket ticket)
    {
        int rc = -1;

        rc = locl_getCachedStringsWithContext(session, context, key, value, num_keys[0]);
        if(rc == 0)
        {
            return rc;
        }
        // not cached locally, ask the server
        rc = trpc_physical_LOCL_getStringsWithContext(session, context, key, value, num_keys, null);

        if(rc == -100)
        {
            // fall back to the lookup without context
            rc = getStrings(session, key, value, num_keys,null);
        }

        return rc;
    }

    /**
     * Per-session tree of the entries that getTree returns before the marker pair, keyed by the
     * session handle object. Written only by trpc_blocking_LOCL_cacheStrings and emptied by
     * trpc_blocking_LOCL_closeSession; lookups search it first, with the joined context_key form
     * when a context is given.
     */
    Hashtable caches = new Hashtable();
    /**
     * Companion tree of the entries after the marker pair, searched with the bare key when the
     * first tree misses. A session counts as cached only when both tables hold a tree for it.
     */
    Hashtable l10caches = new Hashtable();

    /**
     * Batch cache lookup. Returns -1 and leaves value untouched when session is null or either
     * tree is missing; otherwise it replaces value[0] with a fresh array of num_keys slots and
     * returns 0. Slots whose key is in neither tree stay null, so a zero result does not mean
     * every key was found. value needs at least one element and key at least num_keys entries.
     */
    int locl_getCachedStringsWithContext(
        HarmonySessionHandle session,
        byte[][] context,
        byte[][] key,
        byte[][][] value,
        int num_keys)
    {
        int rc = -1;
        String lookup_key= null;
        String localizedString = null;
        String context_t= null;
        RedBlackTree cache = null;
        RedBlackTree l10cache = null;

        // A null session is a miss rather than an error, which sends the caller on to the server
        // path.
        if(session !=null)
        {
            // Each table is read under its own monitor, so the two reads are separate steps;
            // trpc_blocking_LOCL_cacheStrings installs its trees in the same order, context tree
            // first.
            synchronized(caches)
            {
                cache = (RedBlackTree)caches.get(session);
            }
            synchronized(l10caches)
            {
                l10cache = (RedBlackTree)l10caches.get(session);
            }

            // A session whose context tree is present without the plain tree is treated as
            // uncached and goes to the server.
            if(cache != null && l10cache != null)
            {
                // num_keys of 0 gives an empty array here, and the method still returns 0.
                value[0]= new byte[num_keys][];

                for(int i = 0; i < num_keys;i++)
                {
                    // context may be null as a whole or per entry; either way the first tree is
                    // searched with the bare key, the same string the plain tree is searched with
                    // on a miss.
                    if(context == null || context[i] == null)
                    {
                        lookup_key = new String(key[i]);
                    }
                    else
                    {
                        // Example: context "menu" and key "open" give the lookup key "menu_open".
                        // Both byte arrays become strings with the platform default charset.
                        context_t = (new StringBuffer()).append( new String(context[i])).append("_").append(new String(key[i])).toString();
                        lookup_key =  context_t;
                    }

                    // A null result from find is what triggers the second search below.
                    localizedString = cache.find(lookup_key);
                    if(localizedString == null)
                    {
                        // not found with context, try the plain localization strings
                        String localizedMsgID = null;
                        localizedMsgID = new String(key[i]);
                        // The fallback uses the bare key and drops the context, so a miss on
                        // "menu_open" is followed by a search for "open" in the plain tree.
                        localizedString = l10cache.find(localizedMsgID);
                    }
                    if(localizedString != null)
                    {
                        // getBytes uses the platform default charset, matching the new String
                        // calls that built the lookup keys.
                        value[0][i] = localizedString.getBytes();
                    }
                }
                // Set after the loop whatever the number of hits, so a batch that found nothing
                // still returns 0.
                rc = 0;//success
            }
        }
        return rc;
    }

    /**
     * Single-string cache lookup. Returns 0 and sets value[0] only when the key is found in one of
     * the two trees; otherwise it returns -1 and leaves value as it was, including when the
     * session is null or not fully cached. value must have at least one element, and key must be
     * non-null whenever the session has trees, since both branches convert it to a string.
     */
    int locl_getCachedStringWithContext(
        HarmonySessionHandle session,
        byte[] context,
        byte[] key,
        byte[][] value)
    {
        int rc = -1; /* assume failure */
        String lookup_key=null;
        String localizedString= null;
        String context_t = null;
        RedBlackTree cache= null;
        RedBlackTree l10cache = null;

        if(session !=null)
        {
            synchronized(caches)
            {
                cache = (RedBlackTree)caches.get(session);
            }
            synchronized(l10caches)
            {
                l10cache = (RedBlackTree)l10caches.get(session);
            }
            if(cache != null && l10cache != null)
            {
                // With a context the first tree is searched with context_key, for example "dlg"
                // and "ok" give "dlg_ok"; without one it is searched with the key alone.
                if(context != null)
                {
                    context_t = (new StringBuffer()).append(new String(context)).append("_").append(new String(key)).toString();
                    lookup_key =  context_t;
                }
                else
                {
                    lookup_key = new String(key);
                }
                localizedString = cache.find(lookup_key);
                // The plain tree is searched with the bare key only after the first tree misses,
                // so an entry in the first tree wins over a plain-tree entry with the same lookup
                // string.
                if(localizedString == null)
                {
                    // not found with context, try the plain localization strings
                    String localizedMsgID = new String(key);
                    localizedString = l10cache.find(localizedMsgID);
                }
                if(localizedString != null)
                {
                    // String.getBytes never returns null, so this test passes whenever a string
                    // was found; rc stays -1 only for a miss.
                    if((value[0] = localizedString.getBytes()) != null)
                    {
                        rc = 0;//success
                    }
                }
            }
        }
        return rc;
    }

    /**
     * Downloads every loaded string through the queued blocking getTree call and rebuilds both
     * trees for the session. Nothing is installed when that call fails or reports no entries, so
     * trees cached earlier stay in place, and in the empty case the method still returns 0. On
     * success both tables get new trees, replacing the previous ones whole rather than merging
     * into them.
     */
    int trpc_blocking_LOCL_cacheStrings(
        HarmonySessionHandle session,
        HarmonyNBTicket ticket)
    {

        int rc = 0;
        // One-element holders that trpc_physical_trpc_blocking_LOCL_getTree fills with the count
        // and the two parallel arrays; keys[0][i] pairs with values[0][i].
        int outCount[] = new int[1];
        byte[][][] keys = new byte[1][][];
        byte[][][] values = new byte[1][][];

        String entry_key=null;String entry_value=null;
        RedBlackTree cache=null;
        RedBlackTree l10cache=null;

        // Starts at 0 so a reply that leaves the count untouched skips the rebuild.
        outCount[0] = 0;
        // A null ticket makes trpc_physical_LOCL_getTree hand the packing method to the server
        // handle and wait until it reports.
        rc = trpc_physical_LOCL_getTree(session, keys, values, outCount, null);
        if(rc == 0 && outCount[0] > 0)
        {
            int i = 0;
            // Fresh trees on every call, so entries the server no longer returns do not survive a
            // second cacheStrings.
            cache = new RedBlackTree("","");
            l10cache =  new RedBlackTree("","");

            // entries before the marker pair are context-specific strings
            for(i = 0; i < outCount[0];i++)
            {
                entry_key = new String(keys[0][i]);
                entry_value = new String(values[0][i]);
                // The separator is matched on both strings: a key equal to the first phrase with
                // any other value is stored as an ordinary entry. Example with five entries a, b,
                // marker, c, d: the first loop stores a and b and breaks at index 2, and the
                // second loop starts at 3 and stores c and d in the plain tree.
                if(entry_key.equals(new String("the rain in spain falls mainly on the plain")))
                {
                    if(entry_value.equals(new String("by george, i think she's got it")))
                        break;
                }
                (cache).insert(entry_key,entry_value);
            }
            // entries after the marker pair are the plain localization strings
            for(i++; i < outCount[0];i++)
            {
                // With no marker pair the first loop ends with i equal to the count, the increment
                // moves past it and this loop stores nothing. Every entry then lands in the
                // context tree and the plain tree stays empty but non-null, so the session still
                // counts as cached.
                entry_key = new String(keys[0][i]);
                entry_value = new String(values[0][i]);
                (l10cache).insert(entry_key,entry_value);
            }
            // The context tree is published first and the plain tree second, each under its own
            // table's monitor; lookups treat the session as cached only once both are present.
            synchronized(caches)
            {
                caches.put(session, cache);
            }
            synchronized(l10caches)
            {
                l10caches.put(session, l10cache);
            }
        }

        return rc;
    }

    /**
     * Worker thread for openSession's non-bridge and non-blocking paths. It captures the arguments
     * at construction, and run() makes the call, reports the code to the ticket and then releases
     * its references; as a Thread it can be started only once, so one instance serves one call.
     */
    public static class trpc_nonblocking_LOCL_openSession extends Thread
    {
        // server session handle
        HarmonyServerHandle server_handle;

        // Input arguments
        int device_index;
        byte[] locale;
        byte[] encoding;

        // Output arguments
        HarmonySessionHandle handle;
        HarmonyNBTicket nbticket;
        /**
         * 0 runs this instance's trpc_blocking_LOCL_openSession; any other value creates a
         * BridgeLOCL and calls its openSession. openSession passes 1 only on its non-blocking
         * path, because its blocking backwards path calls the bridge directly.
         */
        int trpc_use_backwards;
        /**
         * Stub instance whose blocking method run() calls; set once in the constructor and used
         * for the whole life of the thread.
         */
        private final HarmonyLOCL locl;

        public trpc_nonblocking_LOCL_openSession(
            HarmonyLOCL p_locl,
            HarmonyServerHandle p_server_handle,
            int p_device_index,
            byte[] p_locale,
            byte[] p_encoding,
            HarmonySessionHandle p_handle,
            HarmonyNBTicket p_nbticket,
            int p_use_backwards)
        {
            super("trpc_nonblocking_LOCL_openSession_thread");

            this.locl = p_locl;
            this.server_handle = p_server_handle;
            this.device_index = p_device_index;
            this.locale = p_locale;
            this.encoding = p_encoding ;
            this.handle = p_handle;
            this.nbticket = p_nbticket;
            this.trpc_use_backwards = p_use_backwards;
        }

        /**
         * Clears the reference fields after the call so the finished thread no longer keeps the
         * caller's arrays, handles and ticket reachable; device_index and the flag are primitives
         * and stay.
         */
        public void free()
        {
            this.server_handle = null;
            this.locale = null;
            this.encoding = null;
            this.handle = null;
            this.nbticket = null;
        }

        public void run()
        {
            int res = 0;

            // Runs on this worker thread, never the caller's; the ticket here is either the
            // caller's own or the private one openSession waits on.
            if (this.trpc_use_backwards == 0)
            {
                res = locl.trpc_blocking_LOCL_openSession(this.server_handle, this.device_index, this.locale, this.encoding, this.handle, this.nbticket);
            }
            else
            {
                BridgeLOCL backwards = new BridgeLOCL();
                res = backwards.openSession(this.server_handle, this.device_index, this.locale, this.encoding, this.handle, this.nbticket);
            }

            // The code goes to the ticket before free(), which nulls nbticket; swapping the two
            // would drop the report.
            if (nbticket != null)
            {
                nbticket.finished(res);
            }
            this.free();
        }
    }

    /**
     * LOCL_openSession: opens a localization session. Blocks unless a ticket is given.
     */
    public int openSession(
        HarmonyServerHandle server_handle,
        int device_index,
        byte[] locale,
        byte[] encoding,
        HarmonySessionHandle handle,
        HarmonyNBTicket nbticket)
    {
        // Chooses one of three paths. Blocking with a backwards server: BridgeLOCL runs on the
        // caller's thread. Blocking otherwise: a worker thread makes the call while this thread
        // waits on a private ticket and then takes the code from it. Non-blocking: the worker is
        // started with the caller's ticket and 0 is returned at once, the real code arriving later
        // through that ticket.
        int res = 0;
        int trpc_use_backwards = 0;
        boolean trpc_need_to_exec_function = true;

        // A null server handle is simply not backwards; the call goes down the worker path.
        if (server_handle != null)
        {
            if ((server_handle.backwards == true))
            {
                trpc_use_backwards = 1;
            }
        }
        // trpc_need_to_exec_function is set true above and never changed, so this block always
        // runs.
        if (trpc_need_to_exec_function)
        {
            if (nbticket == null)
            {
                // call was blocking
                if (trpc_use_backwards == 1)
                {
                    BridgeLOCL backwards = new BridgeLOCL();
                    res = backwards.openSession(server_handle, device_index, locale, encoding, handle, nbticket);
                }
                else
                {
                    // A private ticket lets the same worker class serve blocking calls: the worker
                    // reports to it exactly as it would to a caller's ticket.
                    HarmonyNBTicket nbticket_local = new HarmonyNBTicket();

                    new trpc_nonblocking_LOCL_openSession(this, server_handle, device_index, locale, encoding, handle, nbticket_local, trpc_use_backwards).start();

                    // Block on local ticket
                    nbticket_local.block();
                    // Cancel calling thread
                    nbticket_local.cancel();

                    // check progress
                    double[] percentage = null;
                    // check_progress is used here only for its third output; the percentage and
                    // time estimate it also fills are dropped right away.
                    int[] estimated_time_remaining = null;
                    int[] error = new int[1];
                    percentage = new double[1];
                    estimated_time_remaining = new int[1];
                    nbticket_local.check_progress(percentage, estimated_time_remaining, error);
                    percentage = null;
                    estimated_time_remaining = null;

                    // The error slot read from the private ticket becomes the return value of the
                    // blocking call.
                    res = error[0];
                    error = null;
                    nbticket_local = null;
                }
            }
            else
            {
                // call was non-blocking
                res = 0;

                // Stored on the caller's ticket before the worker starts, so it is already set by
                // the time the worker can call finished().
                nbticket.server_handle = server_handle;
                // Unlike getLocales and the other server-level calls, this non-blocking path
                // starts the thread itself instead of handing it to addFunction.
                new trpc_nonblocking_LOCL_openSession(this, server_handle, device_index, locale, encoding, handle, nbticket, trpc_use_backwards).start();
            }
        }

        return res;
    }

    /**
     * LOCL_openSession: sends the request to the server and decodes the reply.
     */
    public int trpc_physical_trpc_blocking_LOCL_openSession(
        HarmonyServerHandle server_handle,
        int device_index,
        byte[] locale,
        byte[] encoding,
        HarmonySessionHandle handle,
        HarmonyNBTicket nbticket)
    {
    // Performs the round trip for LOCL_openSession. Returns -12 for a null server handle without
    // touching anything; otherwise it builds the request, calls the socket, maps transport errors,
    // and on a reply decodes the server's code and the new secure_handle into the session handle.
    // A reply of the wrong length turns into -3 even when the server reported success.
    int retCode = 0;

    byte[] tx_data_buffer = null;
    int buffer_index = 0;

    byte[] rx_data_buffer = null;
    int rx_data_length = 0;
    int rx_data_index = 0;

    // Data buffer size required for inputs
    int tx_buffer_size = 0;

    int tx_found_null_pointer = 0;

    // Handle
    HarmonyServerHandle h = server_handle;
    // -12 is also what the error table produces for a missing socket, so both cases look the same
    // to the caller.
    if(h == null)
    {
        retCode = -12;
        return(retCode);
    }

    // Everything from reading the fish counter to finishing the decode happens under the server
    // handle's fish_state_mutex, so two calls on the same server handle never overlap in that
    // span.
    synchronized(h.fish_state_mutex)
    {
        // Read inside the lock and passed to trpc_call together with this request.
        long fish_key = EFRPCUtility.getFishCounter(h);

        int trpc_native_version = 0;
        int trpc_encryption = 0;
        boolean trpc_zero_terminator = false;
        // Version, encryption and terminator settings are copied once, so encoding the request and
        // decoding the reply in this call use the same values.
        trpc_native_version = h.trpc_version;
        trpc_encryption = h.encrypt;
        trpc_zero_terminator = h.zero_terminator;

        // Calculate required data buffer size
        tx_buffer_size += 4; // device_index
        // Sizes are summed in a different order from the writes below, but the totals must agree.
        // Example: locale "en_US" and encoding "UTF-8", five bytes each: 4 + 1 + (1 + 6) + (1 + 6)
        // = 19; the writes are handle flag 1, encoding 7, locale 7 and device_index 4, also 19.
        tx_buffer_size += 1; // handle flag
        tx_buffer_size += 1; // locale flag
        if (locale != null)
        {
            tx_buffer_size += EFRPCUtility.bytestrlen(locale) + 1;
        }
        tx_buffer_size += 1; // encoding flag
        if (encoding != null)
        {
            tx_buffer_size += EFRPCUtility.bytestrlen(encoding) + 1;
        }

        // Allocate the transmit buffer
        if(tx_buffer_size > 0)
        {
            // tx_buffer_size is at least 7 here, so the buffer is always allocated.
            tx_data_buffer = new byte[tx_buffer_size];
        }

        // Convert input variables to a byte array
        // handle
        if (handle == null)
        {
            // handle is an output, so only its presence is sent; a null handle marks the call as
            // unsendable, which later becomes -89 and then -41 without any traffic.
            tx_found_null_pointer = 1;
            tx_data_buffer[buffer_index++] = 0;
        }
        else
        {
            // Present arguments get the flag byte 16 and null ones 0, the convention every request
            // in this class follows.
            tx_data_buffer[buffer_index++] = 16;
        }
        // encoding
        if (encoding == null)
        {
            tx_data_buffer[buffer_index++] = 0;
        }
        else
        {
            int tmpstr_len = 0;
            tx_data_buffer[buffer_index++] = 16;
            tmpstr_len = EFRPCUtility.bytestrlen(encoding);
            // Only the string bytes are copied here; each branch below writes the terminator
            // itself.
            System.arraycopy(encoding, 0, tx_data_buffer,
                         buffer_index, tmpstr_len);
            // String encryption
            if (trpc_native_version>=10)
            {
                // With version 10 or later and encryption on, the terminator is written first and
                // then encrypted together with the string, len + 1 bytes in all; in every other
                // case the plain bytes are followed by a clear 0. Both branches advance the index
                // by len + 1, which is what the size count assumed.
                if (trpc_encryption==1)
                {
                    tx_data_buffer[buffer_index+tmpstr_len] = 0;
                    for (int dummy=buffer_index;
                     dummy<(buffer_index+tmpstr_len+1); dummy++)
                    {
                        tx_data_buffer[dummy] = EFRPCUtility.encryptByte(
                            tx_data_buffer[dummy],h);
                    }
                    buffer_index +=  tmpstr_len+1;
                } else {
                    buffer_index += tmpstr_len;
                    tx_data_buffer[buffer_index++] = 0;
                }
            } else {
                buffer_index += tmpstr_len;
                tx_data_buffer[buffer_index++] = 0;
            }
        }
        // locale
        if (locale == null)
        {
            tx_data_buffer[buffer_index++] = 0;
        }
        else
        {
            int tmpstr_len = 0;
            // Same layout as the encoding above: flag, string bytes, terminator, encrypted
            // together only under version 10 or later with encryption on.
            tx_data_buffer[buffer_index++] = 16;
            tmpstr_len = EFRPCUtility.bytestrlen(locale);
            System.arraycopy(locale, 0, tx_data_buffer,
                         buffer_index, tmpstr_len);
            // String encryption
            if (trpc_native_version>=10)
            {
                if (trpc_encryption==1)
                {
                    tx_data_buffer[buffer_index+tmpstr_len] = 0;
                    for (int dummy=buffer_index;
                     dummy<(buffer_index+tmpstr_len+1); dummy++)
                    {
                        tx_data_buffer[dummy] = EFRPCUtility.encryptByte(
                            tx_data_buffer[dummy],h);
                    }
                    buffer_index +=  tmpstr_len+1;
                }
                else
                {
                    buffer_index += tmpstr_len;
                    tx_data_buffer[buffer_index++] = 0;
                }
            }
            else
            {
                buffer_index += tmpstr_len;
                tx_data_buffer[buffer_index++] = 0;
            }
        }
        // device_index
        {
            int tmpint = device_index;
            // device_index goes last, written by int32ToBuffer, which is also given the version,
            // the server handle and the encryption setting.
            EFRPCUtility.int32ToBuffer(tx_data_buffer, buffer_index, tmpint,
                                 trpc_native_version,h,
                                 trpc_encryption);
            buffer_index += 4;
        }

        // A mismatch is only logged; the buffer is still sent.
        if (buffer_index!=tx_buffer_size)
        {
            System.err.println(
            "LOCL_openSession: ERROR: input_index "+buffer_index+" != input_length "+tx_buffer_size);
        }

        // Send data to the server
        int[] error_code = new int[1];
        error_code[0] = 0;
        // The two checks run one after the other, so a null handle with no socket ends with -88,
        // which maps to -12; a null handle alone gives -89, which maps to -41.
        if(tx_found_null_pointer != 0)
        {
            error_code[0] = -89;
            rx_data_buffer = null;
        }
        if (h.m_socket == null)
        {
            error_code[0] = -88;
            rx_data_buffer = null;
        }

        if(error_code[0] == 0)
        {
            // Sent only when both checks passed. trpc_call returns the reply bytes and writes its
            // status into error_code; the function name string selects the remote operation.
            rx_data_buffer = h.m_socket.trpc_call("LOCL_openSession",
                                           tx_data_buffer,
                                           error_code,
                                           trpc_native_version,
                                           (int)1,
                                           (int)4,
                                           h.timeout, (int)0,
                                           fish_key,
                                           nbticket);
        }
        // Calculate return data length
        if(rx_data_buffer != null)
        {
            rx_data_length = rx_data_buffer.length;
        }
        else
        {
            // A null reply without a negative status is forced to -1030, which the table below
            // maps to -10, so a missing reply can never be decoded as success.
            if(error_code[0] >= 0)
                error_code[0] = -1030;
        }

        if(error_code[0] < 0) // error on function call
        {
            // Making the length negative is what skips the decode block below; retCode then
            // carries the mapped code instead of a server result.
            rx_data_length = error_code[0];
            // Map the network error code to a Harmony error
            switch (error_code[0])
            {
            case -1030:
                error_code[0] = -10;
                break;
            case -1027:
                error_code[0] = -103;
                break;
            case -1035:
                error_code[0] = -60;
                break;
            case -90:
                error_code[0] = -102;
                break;
            case -89:
                error_code[0] = -41;
                break;
            case -88:
                error_code[0] = -12;
                break;
            case -87:
                error_code[0] = -24;
                break;
            case -4:
                error_code[0] = -99;
                break;
            case -2:
                error_code[0] = -2;
                break;
            // -2 passes through unchanged, and every code not listed above becomes -100, the value
            // getStringWithContext treats as the cue to retry without context.
            default:
                error_code[0] = -100;
                break;
            }
            retCode = error_code[0];
        }
        error_code = null;

        // Links the session handle to this server before decoding and whatever the outcome, so
        // even a failed open leaves handle.server_handle set for later calls on the handle.
        if(handle != null)
        {
            handle.server_handle = h;
        }
        // Reply layout: int32 return code, a flag byte, then the int32 secure_handle when the flag
        // is nonzero; a well-formed reply is therefore 9 bytes, or 5 without a handle.
        if(rx_data_length >= 0) // success
        {
            int rx_data_index_tmp = 0;

            // Decode return data
            // retCode
            rx_data_index_tmp = EFRPCUtility.bufferToint32(rx_data_buffer, rx_data_index, trpc_native_version,h,
                                          trpc_encryption);
            // The server's own code becomes the result, replacing the 0 retCode held on the
            // transport-success path.
            retCode = rx_data_index_tmp;
            rx_data_index = rx_data_index + 4;

            // handle
            if(rx_data_buffer[rx_data_index++] != 0)
            {
                rx_data_index_tmp = EFRPCUtility.bufferToint32(rx_data_buffer, rx_data_index, trpc_native_version,h,
                                              trpc_encryption);

                // handle cannot be null here: a null handle sets the -89 status, so no reply gets
                // decoded.
                handle.secure_handle = rx_data_index_tmp;
                rx_data_index = rx_data_index + 4;
            }
            // Extra trailing bytes make the call fail with -3, overriding the server's code; a
            // 10-byte reply with the handle flag set leaves the index at 9 and returns -3.
            if(rx_data_index != rx_data_length)
            {
                System.err.println("LOCL_openSession: ERROR: output_index "+rx_data_index+" != output_length "+rx_data_length);
                retCode= -3;
            }
        }
    }

    return(retCode);
    }

    /**
     * LOCL_openSession: runs the call through the server handle's function queue.
     */
    public int trpc_physical_LOCL_openSession(
        HarmonyServerHandle server_handle,
        int device_index,
        byte[] locale,
        byte[] encoding,
        HarmonySessionHandle handle,
        HarmonyNBTicket nbticket)
    {
        // Wraps the packing method in a worker and gives it to server_handle.addFunction instead
        // of starting it here. With no ticket the caller waits on a private one and returns the
        // code taken from it; with a ticket it returns 0 at once. trpc_use_backwards is fixed at 0
        // and trpc_need_to_exec_function at true, so both outer conditions hold on every call.
        int res = 0;
        int trpc_use_backwards = 0;
        boolean trpc_need_to_exec_function = true;

        if (trpc_use_backwards == 0)
        {
            if (trpc_need_to_exec_function)
            {
                if (nbticket == null)
                {
                    // call was blocking
                    HarmonyNBTicket nbticket_local = new HarmonyNBTicket();

                    trpc_physical_trpc_nonblocking_LOCL_openSession tmt = new trpc_physical_trpc_nonblocking_LOCL_openSession(this, server_handle, device_index, locale, encoding, handle, nbticket_local, trpc_use_backwards);
                    // addFunction receives the thread unstarted; only that worker's run() reports
                    // to nbticket_local.
                    server_handle.addFunction(tmt);

                    // Block on local ticket
                    nbticket_local.block();
                    // Cancel calling thread
                    nbticket_local.cancel();

                    // check progress
                    double[] percentage = null;
                    int[] estimated_time_remaining = null;
                    int[] error = new int[1];
                    percentage = new double[1];
                    estimated_time_remaining = new int[1];
                    nbticket_local.check_progress(percentage, estimated_time_remaining, error);
                    percentage = null;
                    estimated_time_remaining = null;

                    res = error[0];
                    error = null;
                    nbticket_local = null;
                }
                else
                {
                    // call was non-blocking
                    res = 0;

                    // Set before the worker is handed over, as in the public entry.
                    nbticket.server_handle = server_handle;

                    trpc_physical_trpc_nonblocking_LOCL_openSession tmt = new trpc_physical_trpc_nonblocking_LOCL_openSession(this, server_handle, device_index, locale, encoding, handle, nbticket, trpc_use_backwards);
                    server_handle.addFunction(tmt); // start the non-blocking call
                    tmt = null;
                }
            }
        }

        return res;
    }

    /**
     * Worker that performs the packed openSession on whatever thread runs it after addFunction.
     * trpc_physical_LOCL_openSession constructs it only with 0 for the backwards flag; with any
     * other value run() would skip the call and report 0.
     */
    public static class trpc_physical_trpc_nonblocking_LOCL_openSession extends Thread
    {
        // server session handle
        HarmonyServerHandle server_handle;

        // Input arguments
        int device_index;
        byte[] locale;
        byte[] encoding;

        // Output arguments
        HarmonySessionHandle handle;
        HarmonyNBTicket nbticket;

        // backwards communication
        int trpc_use_backwards;
        private final HarmonyLOCL locl;

        public trpc_physical_trpc_nonblocking_LOCL_openSession(
                                HarmonyLOCL p_locl,
                                HarmonyServerHandle p_server_handle,
                                int p_device_index,
                                byte[] p_locale,
                                byte[] p_encoding,
                                HarmonySessionHandle p_handle,
                                HarmonyNBTicket p_nbticket,
                                int p_use_backwards)
        {
        super("trpc_physical_trpc_nonblocking_LOCL_openSession_thread");

        this.locl = p_locl;
        this.server_handle = p_server_handle;
        this.device_index = p_device_index;
        this.locale = p_locale;
        this.encoding = p_encoding ;
        this.handle = p_handle;
        this.nbticket = p_nbticket;
        this.trpc_use_backwards = p_use_backwards;
        }

        /**
         * Same release as the outer worker, done after the result has been reported.
         */
        public void free()
        {
        this.server_handle = null;
        this.locale = null;
        this.encoding = null;
        this.handle = null;
        this.nbticket = null;
        }

        public void run()
        {
        int res = 0;

        if (this.trpc_use_backwards == 0)
        {
            res =
            locl.trpc_physical_trpc_blocking_LOCL_openSession(this.server_handle, this.device_index, this.locale, this.encoding, this.handle, this.nbticket);
        }

        // The ticket is the one trpc_physical_LOCL_openSession created or received; finished(res)
        // hands the code to whoever holds it.
        if (nbticket != null)
        {
            nbticket.finished(res);
        }
        this.free();
        }
    }

    /**
     * Worker for closeSession. 0 runs trpc_blocking_LOCL_closeSession, which closes on the server
     * and then drops the cached trees; any other value goes through BridgeLOCL.closeSession, and
     * the cache removal in trpc_blocking_LOCL_closeSession does not run on that path.
     */
    public static class trpc_nonblocking_LOCL_closeSession extends Thread
    {
        // Input arguments
        HarmonySessionHandle handle;
        HarmonyNBTicket nbticket;

        // backwards communication
        int trpc_use_backwards;
        private final HarmonyLOCL locl;

        public trpc_nonblocking_LOCL_closeSession(
                                HarmonyLOCL p_locl,
                                HarmonySessionHandle p_handle,
                                HarmonyNBTicket p_nbticket,
                                int p_use_backwards)
        {
        super("trpc_nonblocking_LOCL_closeSession_thread");

        this.locl = p_locl;
        this.handle = p_handle;
        this.nbticket = p_nbticket;
        this.trpc_use_backwards = p_use_backwards;
        }

        public void free()
        {
        this.handle = null;
        this.nbticket = null;
        }

        /**
         * As in every worker here, the call, the report to the ticket and the release happen in
         * that order on this thread.
         */
        public void run()
        {
        int res = 0;

        if (this.trpc_use_backwards == 0)
        {
            res = locl.trpc_blocking_LOCL_closeSession(this.handle, this.nbticket);
        }
        else
        {
            BridgeLOCL backwards = new BridgeLOCL();
            res = backwards.closeSession(this.handle, this.nbticket);
        }

        if (nbticket != null)
        {
            nbticket.finished(res);
        }
        this.free();
        }
    }

    /**
     * LOCL_closeSession: closes a localization session. Blocks unless a ticket is given.
     */
    public int closeSession(
        HarmonySessionHandle handle,
        HarmonyNBTicket nbticket)
    {
        // handle is dereferenced before any check, so it must be non-null; a null
        // handle.server_handle only means not backwards. The paths match openSession: bridge on
        // the caller's thread, worker plus private ticket, or worker on the caller's ticket with 0
        // returned at once.
        int res = 0;
        int trpc_use_backwards = 0;
        boolean trpc_need_to_exec_function = true;

        if (handle.server_handle != null)
        {
            if (handle.server_handle.backwards == true)
            {
                trpc_use_backwards = 1;
            }
        }

        if (trpc_need_to_exec_function)
        {
            if (nbticket == null)
            {
                // call was blocking
                if (trpc_use_backwards == 1)
                {
                    BridgeLOCL backwards = new BridgeLOCL();
                    res = backwards.closeSession(handle, nbticket);
                }
                else
                {
                    HarmonyNBTicket nbticket_local = new HarmonyNBTicket();

                    new trpc_nonblocking_LOCL_closeSession(this, handle, nbticket_local, trpc_use_backwards).start();

                    // Block on local ticket
                    nbticket_local.block();
                    // Cancel calling thread
                    nbticket_local.cancel();

                    // check progress
                    double[] percentage = null;
                    int[] estimated_time_remaining = null;
                    int[] error = new int[1];
                    percentage = new double[1];
                    estimated_time_remaining = new int[1];
                    nbticket_local.check_progress(percentage, estimated_time_remaining, error);
                    percentage = null;
                    estimated_time_remaining = null;

                    res = error[0];
                    error = null;
                    nbticket_local = null;
                }
            }
            else
            {
                // call was non-blocking
                res = 0;

                // Copies the session's server handle onto the caller's ticket before the worker
                // exists.
                nbticket.server_handle = handle.server_handle;
                new trpc_nonblocking_LOCL_closeSession(this, handle, nbticket, trpc_use_backwards).start();
            }
        }

        return res;
    }

    /**
     * LOCL_closeSession: sends the request to the server and decodes the reply.
     */
    public int trpc_physical_trpc_blocking_LOCL_closeSession(
        HarmonySessionHandle handle,
        HarmonyNBTicket nbticket)
    {
    // Round trip for LOCL_closeSession. The request is only the 4-byte secure_handle and the reply
    // only a 4-byte code, so any reply other than exactly 4 bytes returns -3.
    int retCode = 0;

    byte[] tx_data_buffer = null;
    int buffer_index = 0;

    byte[] rx_data_buffer = null;
    int rx_data_length = 0;
    int rx_data_index = 0;

    // Data buffer size required for inputs
    int tx_buffer_size = 0;

    int tx_found_null_pointer = 0;

    // Handle
    HarmonyServerHandle h = handle.server_handle;
    // handle itself must be non-null, since handle.server_handle is read first; a missing server
    // gives -12 without taking the lock.
    if(handle.server_handle == null)
    {
        retCode = -12;
        return(retCode);
    }

    // Lock, counter and settings follow the same pattern as the open call, so a close cannot
    // overlap another call on the same server handle.
    synchronized(h.fish_state_mutex)
    {
        long fish_key = EFRPCUtility.getFishCounter(h);

        int trpc_native_version = 0;
        int trpc_encryption = 0;
        boolean trpc_zero_terminator = false;
        trpc_native_version = h.trpc_version;
        trpc_encryption = h.encrypt;
        trpc_zero_terminator = h.zero_terminator;

        // Calculate required data buffer size
        tx_buffer_size += 4; // for secure_handle

        // Allocate the transmit buffer
        if(tx_buffer_size > 0)
        {
            // The buffer is always 4 bytes for this fixed layout.
            tx_data_buffer = new byte[tx_buffer_size];
        }

        // Convert input variables to a byte array
        // secure_handle
        {
            // secure_handle is the value an earlier openSession reply stored in this handle.
            int tmpint = handle.secure_handle;
            EFRPCUtility.int32ToBuffer(tx_data_buffer, buffer_index, tmpint,
                                 trpc_native_version,h,
                                 trpc_encryption);
            buffer_index += 4;
        }

        if (buffer_index!=tx_buffer_size)
        {
            System.err.println(
            "LOCL_closeSession: ERROR: input_index "+buffer_index+" != input_length "+tx_buffer_size);
        }

        // Send data to the server
        int[] error_code = new int[1];
        error_code[0] = 0;
        if(tx_found_null_pointer != 0)
        {
            error_code[0] = -89;
            rx_data_buffer = null;
        }
        // The socket is reached through handle.server_handle, the same object as h.
        if (handle.server_handle.m_socket == null)
        {
            error_code[0] = -88;
            rx_data_buffer = null;
        }

        if(error_code[0] == 0)
        {
            rx_data_buffer = handle.server_handle.m_socket.trpc_call("LOCL_closeSession",
                                           tx_data_buffer,
                                           error_code,
                                           trpc_native_version,
                                           (int)1,
                                           (int)4,
                                           handle.server_handle.timeout, (int)0,
                                           fish_key,
                                           nbticket);
        }
        // Calculate return data length
        if(rx_data_buffer != null)
        {
            rx_data_length = rx_data_buffer.length;
        }
        else
        {
            if(error_code[0] >= 0)
                error_code[0] = -1030;
        }

        if(error_code[0] < 0) // error on function call
        {
            // As in the open call, the negative length keeps the decode below from running.
            rx_data_length = error_code[0];
            // Map the network error code to a Harmony error
            switch (error_code[0])
            {
            case -1030:
                error_code[0] = -10;
                break;
            case -1027:
                error_code[0] = -103;
                break;
            case -1035:
                error_code[0] = -60;
                break;
            case -90:
                error_code[0] = -102;
                break;
            case -89:
                error_code[0] = -41;
                break;
            case -88:
                error_code[0] = -12;
                break;
            case -87:
                error_code[0] = -24;
                break;
            case -4:
                error_code[0] = -99;
                break;
            case -2:
                error_code[0] = -2;
                break;
            default:
                error_code[0] = -100;
                break;
            }
            retCode = error_code[0];
        }
        error_code = null;

        if(rx_data_length >= 0) // success
        {
            int rx_data_index_tmp = 0;

            // Decode return data
            // retCode
            rx_data_index_tmp = EFRPCUtility.bufferToint32(rx_data_buffer, rx_data_index, trpc_native_version,h,
                                          trpc_encryption);
            // A reply of exactly 4 bytes holds nothing but this code.
            retCode = rx_data_index_tmp;
            rx_data_index = rx_data_index + 4;

            if(rx_data_index != rx_data_length)
            {
                System.err.println("LOCL_closeSession: ERROR: output_index "+rx_data_index+" != output_length "+rx_data_length);
                retCode= -3;
            }
        }
    }

    return(retCode);
    }

    /**
     * LOCL_closeSession: runs the call through the server handle's function queue.
     */
    public int trpc_physical_LOCL_closeSession(
        HarmonySessionHandle handle,
        HarmonyNBTicket nbticket)
    {
        // Same queuing scheme as trpc_physical_LOCL_openSession, but the server handle comes from
        // the session, so handle and handle.server_handle must both be non-null on either branch,
        // because addFunction is called on it.
        int res = 0;
        int trpc_use_backwards = 0;
        boolean trpc_need_to_exec_function = true;

        if (trpc_use_backwards == 0)
        {
            if (trpc_need_to_exec_function)
            {
                if (nbticket == null)
                {
                    // call was blocking
                    HarmonyNBTicket nbticket_local = new HarmonyNBTicket();

                    trpc_physical_trpc_nonblocking_LOCL_closeSession tmt = new trpc_physical_trpc_nonblocking_LOCL_closeSession(this, handle, nbticket_local, trpc_use_backwards);
                    handle.server_handle.addFunction(tmt);

                    // Block on local ticket
                    nbticket_local.block();
                    // Cancel calling thread
                    nbticket_local.cancel();

                    // check progress
                    double[] percentage = null;
                    int[] estimated_time_remaining = null;
                    int[] error = new int[1];
                    percentage = new double[1];
                    estimated_time_remaining = new int[1];
                    nbticket_local.check_progress(percentage, estimated_time_remaining, error);
                    percentage = null;
                    estimated_time_remaining = null;

                    res = error[0];
                    error = null;
                    nbticket_local = null;
                }
                else
                {
                    // call was non-blocking
                    res = 0;

                    nbticket.server_handle = handle.server_handle;

                    trpc_physical_trpc_nonblocking_LOCL_closeSession tmt = new trpc_physical_trpc_nonblocking_LOCL_closeSession(this, handle, nbticket, trpc_use_backwards);
                    handle.server_handle.addFunction(tmt); // start the non-blocking call
                    tmt = null;
                }
            }
        }

        return res;
    }

    /**
     * Worker that addFunction runs for a server-side close; it runs only the packing method, so
     * the cache removal stays in trpc_blocking_LOCL_closeSession, which does it once this worker's
     * result is back.
     */
    public static class trpc_physical_trpc_nonblocking_LOCL_closeSession extends Thread
    {
        // Input arguments
        HarmonySessionHandle handle;
        HarmonyNBTicket nbticket;

        // backwards communication
        int trpc_use_backwards;
        private final HarmonyLOCL locl;

        public trpc_physical_trpc_nonblocking_LOCL_closeSession(
                                HarmonyLOCL p_locl,
                                HarmonySessionHandle p_handle,
                                HarmonyNBTicket p_nbticket,
                                int p_use_backwards)
        {
        super("trpc_physical_trpc_nonblocking_LOCL_closeSession_thread");

        this.locl = p_locl;
        this.handle = p_handle;
        this.nbticket = p_nbticket;
        this.trpc_use_backwards = p_use_backwards;
        }

        public void free()
        {
        this.handle = null;
        this.nbticket = null;
        }

        public void run()
        {
        int res = 0;

        if (this.trpc_use_backwards == 0)
        {
            res =
            locl.trpc_physical_trpc_blocking_LOCL_closeSession(this.handle, this.nbticket);
        }

        if (nbticket != null)
        {
            nbticket.finished(res);
        }
        this.free();
        }
    }

    /**
     * Worker for getString. value is an output array the caller keeps; run() writes into it
     * through the blocking lookup, and free() drops only this object's reference, not the caller's
     * result.
     */
    public static class trpc_nonblocking_LOCL_getString extends Thread
    {
        // Input arguments
        HarmonySessionHandle handle;
        byte[] key;

        // Output arguments
        byte[][] value;
        HarmonyNBTicket nbticket;

        // backwards communication
        int trpc_use_backwards;
        private final HarmonyLOCL locl;

        public trpc_nonblocking_LOCL_getString(
                                HarmonyLOCL p_locl,
                                HarmonySessionHandle p_handle,
                                byte[] p_key,
                                byte[][] p_value,
                                HarmonyNBTicket p_nbticket,
                                int p_use_backwards)
        {
        super("trpc_nonblocking_LOCL_getString_thread");

        this.locl = p_locl;
        this.handle = p_handle;
        this.key = p_key;
        this.value = p_value;
        this.nbticket = p_nbticket;
        this.trpc_use_backwards = p_use_backwards;
        }

        public void free()
        {
        this.handle = null;
        this.key = null;
        this.value = null;
        this.nbticket = null;
        }

        public void run()
        {
        int res = 0;

        if (this.trpc_use_backwards == 0)
        {
            // Non-bridge path: cache lookup, then the queued server call, both on this thread.
            res = locl.trpc_blocking_LOCL_getString(this.handle, this.key, this.value, this.nbticket);
        }
        else
        {
            BridgeLOCL backwards = new BridgeLOCL();
            res = backwards.getString(this.handle, this.key, this.value, this.nbticket);
        }

        if (nbticket != null)
        {
            nbticket.finished(res);
        }
        this.free();
        }
    }

    /**
     * LOCL_getString: retrieves the value of the string identified by key.
     * Blocks unless a ticket is given.
     */
    public int getString(
        HarmonySessionHandle handle,
        byte[] key,
        byte[][] value,
        HarmonyNBTicket nbticket)
    {
        // Public single-string lookup; handle must be non-null. The non-bridge paths go through
        // trpc_blocking_LOCL_getString and so consult the session's cached trees before the
        // server; the bridge paths do not call this class's cache lookup.
        int res = 0;
        int trpc_use_backwards = 0;
        boolean trpc_need_to_exec_function = true;

        if (handle.server_handle != null)
        {
            if (handle.server_handle.backwards == true)
            {
                trpc_use_backwards = 1;
            }
        }

        if (trpc_need_to_exec_function)
        {
            if (nbticket == null)
            {
                // call was blocking
                if (trpc_use_backwards == 1)
                {
                    BridgeLOCL backwards = new BridgeLOCL();
                    res = backwards.getString(handle, key, value, nbticket);
                }
                else
                {
                    HarmonyNBTicket nbticket_local = new HarmonyNBTicket();

                    // The worker fills value[0] before it finishes the ticket, so once the private
                    // ticket has been read the caller's array already holds the result.
                    new trpc_nonblocking_LOCL_getString(this, handle, key, value, nbticket_local, trpc_use_backwards).start();

                    // Block on local ticket
                    nbticket_local.block();
                    // Cancel calling thread
                    nbticket_local.cancel();

                    // check progress
                    double[] percentage = null;
                    int[] estimated_time_remaining = null;
                    int[] error = new int[1];
                    percentage = new double[1];
                    estimated_time_remaining = new int[1];
                    nbticket_local.check_progress(percentage, estimated_time_remaining, error);
                    percentage = null;
                    estimated_time_remaining = null;

                    res = error[0];
                    error = null;
                    nbticket_local = null;
                }
            }
            else
            {
                // call was non-blocking
                res = 0;

                nbticket.server_handle = handle.server_handle;
                // The caller's value array is written later by the worker thread, so its contents
                // are not settled until the ticket reports completion.
                new trpc_nonblocking_LOCL_getString(this, handle, key, value, nbticket, trpc_use_backwards).start();
            }
        }

        return res;
    }

    /**
     * LOCL_getString: sends the request to the server and decodes the reply.
     */
    public int trpc_physical_trpc_blocking_LOCL_getString(
        HarmonySessionHandle handle,
        byte[] key,
        byte[][] value,
        HarmonyNBTicket nbticket)
    {
    // Round trip for LOCL_getString. Request: value flag, key flag with key bytes and terminator,
    // then secure_handle. Reply: code, a flag, and the string when that flag is nonzero.
    int retCode = 0;

    byte[] tx_data_buffer = null;
    int buffer_index = 0;

    byte[] rx_data_buffer = null;
    int rx_data_length = 0;
    int rx_data_index = 0;

    // Data buffer size required for inputs
    int tx_buffer_size = 0;

    int tx_found_null_pointer = 0;

    // Handle
    HarmonyServerHandle h = handle.server_handle;
    if(handle.server_handle == null)
    {
        retCode = -12;
        return(retCode);
    }

    // As with the other session calls, the whole exchange is serialized per server handle.
    synchronized(h.fish_state_mutex)
    {
        long fish_key = EFRPCUtility.getFishCounter(h);

        int trpc_native_version = 0;
        int trpc_encryption = 0;
        boolean trpc_zero_terminator = false;
        trpc_native_version = h.trpc_version;
        trpc_encryption = h.encrypt;
        trpc_zero_terminator = h.zero_terminator;

        // Calculate required data buffer size
        tx_buffer_size += 4; // for secure_handle
        // Example: key "title", five bytes: 4 + 1 + (5 + 1) + 1 = 12 bytes.
        tx_buffer_size += 1; // key flag
        if (key != null)
        {
            tx_buffer_size += EFRPCUtility.bytestrlen(key) + 1;
        }
        tx_buffer_size += 1; // value flag

        // Allocate the transmit buffer
        if(tx_buffer_size > 0)
        {
            tx_data_buffer = new byte[tx_buffer_size];
        }

        // Convert input variables to a byte array
        // value
        if (value == null)
        {
            // value is an output; a null array stops the send with -89, mapped to -41.
            tx_found_null_pointer = 1;
            tx_data_buffer[buffer_index++] = 0;
        }
        else
        {
            tx_data_buffer[buffer_index++] = 16;
        }
        // key
        if (key == null)
        {
            // A null key is sent as a lone 0 flag and is not an error here; only the server can
            // reject it.
            tx_data_buffer[buffer_index++] = 0;
        }
        else
        {
            int tmpstr_len = 0;
            tx_data_buffer[buffer_index++] = 16;
            tmpstr_len = EFRPCUtility.bytestrlen(key);
            System.arraycopy(key, 0, tx_data_buffer,
                         buffer_index, tmpstr_len);
            // String encryption
            if (trpc_native_version>=10)
            {
                // Encryption covers the key bytes and its terminator together, and only under
                // version 10 or later with encryption on.
                if (trpc_encryption==1)
                {
                    tx_data_buffer[buffer_index+tmpstr_len] = 0;
                    for (int dummy=buffer_index;
                     dummy<(buffer_index+tmpstr_len+1); dummy++)
                    {
                        tx_data_buffer[dummy] = EFRPCUtility.encryptByte(
                            tx_data_buffer[dummy],h);
                    }
                    buffer_index +=  tmpstr_len+1;
                }
                else
                {
                    buffer_index += tmpstr_len;
                    tx_data_buffer[buffer_index++] = 0;
                }
            }
            else
            {
                buffer_index += tmpstr_len;
                tx_data_buffer[buffer_index++] = 0;
            }
        }
        // secure_handle
        {
            int tmpint = handle.secure_handle;
            EFRPCUtility.int32ToBuffer(tx_data_buffer, buffer_index, tmpint,
                                 trpc_native_version,h,
                                 trpc_encryption);
            buffer_index += 4;
        }

        if (buffer_index!=tx_buffer_size)
        {
            System.err.println(
            "LOCL_getString: ERROR: input_index "+buffer_index+" != input_length "+tx_buffer_size);
        }

        // Send data to the server
        int[] error_code = new int[1];
        error_code[0] = 0;
        // Same pre-send checks as the other calls: the socket check runs second, so a missing
        // socket wins over a null value array.
        if(tx_found_null_pointer != 0)
        {
            error_code[0] = -89;
            rx_data_buffer = null;
        }
        if (handle.server_handle.m_socket == null)
        {
            error_code[0] = -88;
            rx_data_buffer = null;
        }

        if(error_code[0] == 0)
        {
            rx_data_buffer = handle.server_handle.m_socket.trpc_call("LOCL_getString",
                                           tx_data_buffer,
                                           error_code,
                                           trpc_native_version,
                                           (int)1,
                                           (int)4,
                                           handle.server_handle.timeout, (int)0,
                                           fish_key,
                                           nbticket);
        }
        // Calculate return data length
        if(rx_data_buffer != null)
        {
            rx_data_length = rx_data_buffer.length;
        }
        else
        {
            if(error_code[0] >= 0)
                error_code[0] = -1030;
        }

        if(error_code[0] < 0) // error on function call
        {
            // Once mapped, the returned code cannot be told apart from a server-returned code of
            // the same value.
            rx_data_length = error_code[0];
            // Map the network error code to a Harmony error
            switch (error_code[0])
            {
            case -1030:
                error_code[0] = -10;
                break;
            case -1027:
                error_code[0] = -103;
                break;
            case -1035:
                error_code[0] = -60;
                break;
            case -90:
                error_code[0] = -102;
                break;
            case -89:
                error_code[0] = -41;
                break;
            case -88:
                error_code[0] = -12;
                break;
            case -87:
                error_code[0] = -24;
                break;
            case -4:
                error_code[0] = -99;
                break;
            case -2:
                error_code[0] = -2;
                break;
            default:
                error_code[0] = -100;
                break;
            }
            retCode = error_code[0];
        }
        error_code = null;

        if(rx_data_length >= 0) // success
        {
            int rx_data_index_tmp = 0;

            // Decode return data
            // retCode
            rx_data_index_tmp = EFRPCUtility.bufferToint32(rx_data_buffer, rx_data_index, trpc_native_version,h,
                                          trpc_encryption);
            retCode = rx_data_index_tmp;
            rx_data_index = rx_data_index + 4;

            // value
            if (value != null)
            {
                if (rx_data_buffer[rx_data_index++] == 0)
                {
                    value[0] = null;
                }
                else
                {
                    int str_len[] = new int[1];
                    // bufferToString decodes the string that starts after the flag and reports the
                    // bytes it consumed in str_len[0]; adding that count moves the index to where
                    // the length check expects the end.
                    value[0] = EFRPCUtility.bufferToString(
                                    rx_data_buffer,
                                    rx_data_index,
                                    trpc_zero_terminator,
                                    trpc_native_version,h,
                                    str_len,trpc_encryption);
                    rx_data_index += str_len[0];
                }
            }
            else
            {
                if (rx_data_buffer[rx_data_index++] != 0)
                {
                    int dummy_len []=  new int[1];
                    rx_data_index += dummy_len[0];
                }
            }
            // A reply holding anything beyond the one string fails with -3, overriding the
            // server's code.
            if(rx_data_index != rx_data_length)
            {
                System.err.println("LOCL_getString: ERROR: output_index "+rx_data_index+" != output_length "+rx_data_length);
                retCode= -3;
            }
        }
    }

    return(retCode);
    }

    /**
     * LOCL_getString: runs the call through the server handle's function queue.
     */
    public int trpc_physical_LOCL_getString(
        HarmonySessionHandle handle,
        byte[] key,
        byte[][] value,
        HarmonyNBTicket nbticket)
    {
        // Queued variant that trpc_blocking_LOCL_getString uses after a cache miss. The worker
        // goes to handle.server_handle.addFunction; with a null ticket the calling thread waits on
        // a private one and returns its code.
        int res = 0;
        int trpc_use_backwards = 0;
        boolean trpc_need_to_exec_function = true;

        if (trpc_use_backwards == 0)
        {
            if (trpc_need_to_exec_function)
            {
                if (nbticket == null)
                {
                    // call was blocking
                    HarmonyNBTicket nbticket_local = new HarmonyNBTicket();

                    trpc_physical_trpc_nonblocking_LOCL_getString tmt = new trpc_physical_trpc_nonblocking_LOCL_getString(this, handle, key, value, nbticket_local, trpc_use_backwards);
                    handle.server_handle.addFunction(tmt);

                    // Block on local ticket
                    nbticket_local.block();
                    // Cancel calling thread
                    nbticket_local.cancel();

                    // check progress
                    double[] percentage = null;
                    int[] estimated_time_remaining = null;
                    int[] error = new int[1];
                    percentage = new double[1];
                    estimated_time_remaining = new int[1];
                    nbticket_local.check_progress(percentage, estimated_time_remaining, error);
                    percentage = null;
                    estimated_time_remaining = null;

                    res = error[0];
                    error = null;
                    nbticket_local = null;
                }
                else
                {
                    // call was non-blocking
                    res = 0;

                    // The server handle is recorded on the ticket before the worker is queued.
                    nbticket.server_handle = handle.server_handle;

                    trpc_physical_trpc_nonblocking_LOCL_getString tmt = new trpc_physical_trpc_nonblocking_LOCL_getString(this, handle, key, value, nbticket, trpc_use_backwards);
                    handle.server_handle.addFunction(tmt); // start the non-blocking call
                    tmt = null;
                }
            }
        }

        return res;
    }

    /**
     * Worker that addFunction runs for a server-side getString; it writes value[0] through the
     * packing method before reporting to the ticket.
     */
    public static class trpc_physical_trpc_nonblocking_LOCL_getString extends Thread
    {
        // Input arguments
        HarmonySessionHandle handle;
        byte[] key;

        // Output arguments
        byte[][] value;
        HarmonyNBTicket nbticket;

        // backwards communication
        int trpc_use_backwards;
        private final HarmonyLOCL locl;

        public trpc_physical_trpc_nonblocking_LOCL_getString(
                                HarmonyLOCL p_locl,
                                HarmonySessionHandle p_handle,
                                byte[] p_key,
                                byte[][] p_value,
                                HarmonyNBTicket p_nbticket,
                                int p_use_backwards)
        {
        super("trpc_physical_trpc_nonblocking_LOCL_getString_thread");

        this.locl = p_locl;
        this.handle = p_handle;
        this.key = p_key;
        this.value = p_value;
        this.nbticket = p_nbticket;
        this.trpc_use_backwards = p_use_backwards;
        }

        public void free()
        {
        this.handle = null;
        this.key = null;
        this.value = null;
        this.nbticket = null;
        }

        public void run()
        {
        int res = 0;

        if (this.trpc_use_backwards == 0)
        {
            res =
            locl.trpc_physical_trpc_blocking_LOCL_getString(this.handle, this.key, this.value, this.nbticket);
        }

        if (nbticket != null)
        {
            nbticket.finished(res);
        }
        this.free();
        }
    }

    /**
     * Worker for getStrings. num_keys is read by the cache lookup as the batch size and may be
     * rewritten by the server reply, which is why it sits among the outputs; free() leaves it set.
     */
    public static class trpc_nonblocking_LOCL_getStrings extends Thread
    {
        // Input arguments
        HarmonySessionHandle handle;
        byte[][] keys;
        byte[][][] values;

        // Output arguments
        int[] num_keys;
        HarmonyNBTicket nbticket;

        // backwards communication
        int trpc_use_backwards;
        private final HarmonyLOCL locl;

        public trpc_nonblocking_LOCL_getStrings(
                                HarmonyLOCL p_locl,
                                HarmonySessionHandle p_handle,
                                byte[][] p_keys,
                                byte[][][] p_values,
                                int[] p_num_keys,
                                HarmonyNBTicket p_nbticket,
                                int p_use_backwards)
        {
        super("trpc_nonblocking_LOCL_getStrings_thread");

        this.locl = p_locl;
        this.handle = p_handle;
        this.keys = p_keys;
        this.values = p_values;
        this.num_keys = p_num_keys;
        this.nbticket = p_nbticket;
        this.trpc_use_backwards = p_use_backwards;
        }

        public void free()
        {
        this.handle = null;
        this.keys = null;
        this.values = null;
        this.nbticket = null;
        }

        public void run()
        {
        int res = 0;

        if (this.trpc_use_backwards == 0)
        {
            res = locl.trpc_blocking_LOCL_getStrings(this.handle, this.keys, this.values, this.num_keys, this.nbticket);
        }
        else
        {
            BridgeLOCL backwards = new BridgeLOCL();
            res = backwards.getStrings(this.handle, this.keys, this.values, this.num_keys, this.nbticket);
        }

        if (nbticket != null)
        {
            nbticket.finished(res);
        }
        this.free();
        }
    }

    /**
     * LOCL_getStrings: retrieves the values of the strings identified by keys.
     * Blocks unless a ticket is given.
     */
    public int getStrings(
        HarmonySessionHandle handle,
        byte[][] keys,
        byte[][][] values,
        int[] num_keys,
        HarmonyNBTicket nbticket)
    {
        // Public batch lookup; handle must be non-null. On the non-bridge path keys, values and
        // num_keys are shared with the worker thread, which fills values[0] and may rewrite
        // num_keys[0] before finishing the ticket.
        int res = 0;
        int trpc_use_backwards = 0;
        boolean trpc_need_to_exec_function = true;

        if (handle.server_handle != null)
        {
            if (handle.server_handle.backwards == true)
            {
                trpc_use_backwards = 1;
            }
        }

        if (trpc_need_to_exec_function)
        {
            if (nbticket == null)
            {
                // call was blocking
                if (trpc_use_backwards == 1)
                {
                    BridgeLOCL backwards = new BridgeLOCL();
                    res = backwards.getStrings(handle, keys, values, num_keys, nbticket);
                }
                else
                {
                    HarmonyNBTicket nbticket_local = new HarmonyNBTicket();

                    new trpc_nonblocking_LOCL_getStrings(this, handle, keys, values, num_keys, nbticket_local, trpc_use_backwards).start();

                    // Block on local ticket
                    nbticket_local.block();
                    // Cancel calling thread
                    nbticket_local.cancel();

                    // check progress
                    double[] percentage = null;
                    int[] estimated_time_remaining = null;
                    int[] error = new int[1];
                    percentage = new double[1];
                    estimated_time_remaining = new int[1];
                    nbticket_local.check_progress(percentage, estimated_time_remaining, error);
                    percentage = null;
                    estimated_time_remaining = null;

                    res = error[0];
                    error = null;
                    nbticket_local = null;
                }
            }
            else
            {
                // call was non-blocking
                res = 0;

                nbticket.server_handle = handle.server_handle;
                new trpc_nonblocking_LOCL_getStrings(this, handle, keys, values, num_keys, nbticket, trpc_use_backwards).start();
            }
        }

        return res;
    }

    /**
     * LOCL_getStrings: sends the request to the server and decodes the reply.
     */
    public int trpc_physical_trpc_blocking_LOCL_getStrings(
        HarmonySessionHandle handle,
        byte[][] keys,
        byte[][][] values,
        int[] num_keys,
        HarmonyNBTicket nbticket)
    {
    // Round trip for LOCL_getStrings. num_keys[0] drives both the size count and the key loop
    // whenever keys is non-null, so num_keys must then be non-null as well. The reply carries its
    // own count, which replaces num_keys[0] and sizes values[0].
    int retCode = 0;

    byte[] tx_data_buffer = null;
    int buffer_index = 0;

    byte[] rx_data_buffer = null;
    int rx_data_length = 0;
    int rx_data_index = 0;

    // per-string flag of the received arrays
    byte _shrt_m_array = 16;

    // Data buffer size required for inputs
    int tx_buffer_size = 0;

    int tx_found_null_pointer = 0;

    // Handle
    HarmonyServerHandle h = handle.server_handle;
    if(handle.server_handle == null)
    {
        retCode = -12;
        return(retCode);
    }

    synchronized(h.fish_state_mutex)
    {
        long fish_key = EFRPCUtility.getFishCounter(h);

        int trpc_native_version = 0;
        int trpc_encryption = 0;
        boolean trpc_zero_terminator = false;
        trpc_native_version = h.trpc_version;
        trpc_encryption = h.encrypt;
        trpc_zero_terminator = h.zero_terminator;

        // Calculate required data buffer size
        tx_buffer_size += 4; // for secure_handle
        tx_buffer_size += 1; // keys flag

        if (keys != null)
        {
            int arg_len = 0;
            // From version 2 on every entry adds one flag byte, and a present key adds its bytes
            // plus a terminator. Example with version 2 and keys "a", "bc": (1 + 2) + (1 + 3) = 7
            // bytes, and the whole request is 4 + 1 + 7 + 1 + 1 + 4 = 18.
            for (int untype = 0;untype<num_keys[0];untype++)
            {
                if (trpc_native_version>=2)
                {
                    arg_len += 1;
                }

                if (keys[untype]!=null)
                {
                    arg_len += EFRPCUtility.bytestrlen(keys[untype])+1;
                }

                tx_buffer_size+= arg_len;
                arg_len = 0;
            }
        }
        tx_buffer_size += 1; // values flag
        tx_buffer_size += 1; // num_keys flag

        // The 4-byte count is added only when num_keys is present, matching the write below.
        if (num_keys != null)
        {
            tx_buffer_size+= 4;
        }

        // Allocate the transmit buffer
        if(tx_buffer_size > 0)
        {
            tx_data_buffer = new byte[tx_buffer_size];
        }

        // Convert input variables to a byte array
        // num_keys
        if (num_keys == null)
        {
            tx_data_buffer[buffer_index++] = 0;
        }
        else
        {
            // Written first, so the server receives the count ahead of the arrays it describes.
            tx_data_buffer[buffer_index++] = 16;
            EFRPCUtility.int32ToBuffer(tx_data_buffer, buffer_index,
                                 num_keys[0],
                                 trpc_native_version,h,
                                 trpc_encryption);
            buffer_index += 4;
        }
        // values
        if (values == null)
        {
            tx_found_null_pointer = 1;
            tx_data_buffer[buffer_index++] = 0;
        }
        else
        {
            tx_data_buffer[buffer_index++] = 16;
        }
        // keys
        if (keys != null)
        {
            tx_data_buffer[buffer_index++] = 16;
            int arg_len = 0;
            for (int untype = 0;untype<num_keys[0];untype++)
            {
                if (keys[untype] == null)
                {
                    // A null entry is a single 0 byte, the same one byte the version-2 size count
                    // reserved for its flag.
                    tx_data_buffer[buffer_index++] = 0;
                }
                else
                {
                    // from version 2 on, each string carries its own flag byte
                    if (trpc_native_version>=2)
                    {
                        tx_data_buffer[buffer_index++] = 16;
                    }
                    arg_len = EFRPCUtility.bytestrlen(keys[untype]);
                    System.arraycopy(keys[untype], 0, tx_data_buffer,buffer_index, arg_len);
                    // String encryption
                    if (trpc_native_version>=10 && trpc_encryption==1)
                    {
                        tx_data_buffer[buffer_index+arg_len] = 0;
                        for (int dummy=buffer_index;
                         dummy<(buffer_index+arg_len+1); dummy++)
                        {
                            tx_data_buffer[dummy] =
                            EFRPCUtility.encryptByte(tx_data_buffer[dummy],h);
                        }
                        buffer_index +=  arg_len+1;
                        // The encrypted branch has already written and encrypted the terminator,
                        // so continue skips the plain terminator below.
                        continue;
                    }
                    buffer_index += arg_len;
                    tx_data_buffer[buffer_index++] = 0;
                }
            }
        }
        else
        {
            tx_data_buffer[buffer_index++] = 0;
        }
        // secure_handle
        {
            int tmpint = handle.secure_handle;
            EFRPCUtility.int32ToBuffer(tx_data_buffer, buffer_index, tmpint,
                                 trpc_native_version,h,
                                 trpc_encryption);
            buffer_index += 4;
        }

        if (buffer_index!=tx_buffer_size)
        {
            System.err.println(
            "LOCL_getStrings: ERROR: input_index "+buffer_index+" != input_length "+tx_buffer_size);
        }

        // Send data to the server
        int[] error_code = new int[1];
        error_code[0] = 0;
        // A null values holder is the only input that blocks the send here; a null keys array goes
        // out as a 0 flag.
        if(tx_found_null_pointer != 0)
        {
            error_code[0] = -89;
            rx_data_buffer = null;
        }
        if (handle.server_handle.m_socket == null)
        {
            error_code[0] = -88;
            rx_data_buffer = null;
        }

        if(error_code[0] == 0)
        {
            rx_data_buffer = handle.server_handle.m_socket.trpc_call("LOCL_getStrings",
                                           tx_data_buffer,
                                           error_code,
                                           trpc_native_version,
                                           (int)1,
                                           (int)4,
                                           handle.server_handle.timeout, (int)0,
                                           fish_key,
                                           nbticket);
        }
        // Calculate return data length
        if(rx_data_buffer != null)
        {
            rx_data_length = rx_data_buffer.length;
        }
        else
        {
            if(error_code[0] >= 0)
                error_code[0] = -1030;
        }

        if(error_code[0] < 0) // error on function call
        {
            rx_data_length = error_code[0];
            // Map the network error code to a Harmony error
            switch (error_code[0])
            {
            case -1030:
                error_code[0] = -10;
                break;
            case -1027:
                error_code[0] = -103;
                break;
            case -1035:
                error_code[0] = -60;
                break;
            case -90:
                error_code[0] = -102;
                break;
            case -89:
                error_code[0] = -41;
                break;
            case -88:
                error_code[0] = -12;
                break;
            case -87:
                error_code[0] = -24;
                break;
            case -4:
                error_code[0] = -99;
                break;
            case -2:
                error_code[0] = -2;
                break;
            default:
                error_code[0] = -100;
                break;
            }
            retCode = error_code[0];
        }
        error_code = null;

        if(rx_data_length >= 0) // success
        {
            int rx_data_index_tmp = 0;

            // Decode return data
            // retCode
            rx_data_index_tmp = EFRPCUtility.bufferToint32(rx_data_buffer, rx_data_index, trpc_native_version,h,
                                          trpc_encryption);
            // Reply layout: code, count flag with an int32 count, values flag, then per entry a
            // flag byte from version 2 on and the string when that flag is nonzero.
            retCode = rx_data_index_tmp;
            rx_data_index = rx_data_index + 4;

            // num_keys
            if (num_keys == null)
            {
                // a local holder, so the count can still size the array below
                num_keys = new int[1];
            }
            if (num_keys != null)
            {
                if (rx_data_buffer[rx_data_index++] == 0)
                {
                    num_keys = new int[1]; // server sent no count: a local zero count
                }
                else
                {
                    num_keys[0] = EFRPCUtility.bufferToint32(rx_data_buffer,
                                          rx_data_index,
                                          trpc_native_version,h,
                                          trpc_encryption);
                    rx_data_index = rx_data_index + 4;
                    // every entry takes at least one byte of the reply
                    if (num_keys[0] > rx_data_length - rx_data_index)
                    {
                        // Example: after code, flag and count the index is 9; with a 20-byte reply
                        // 11 bytes remain, so a count of 12 is rejected, set to 0 and the call
                        // returns -3. Decoding then goes on with the zero count.
                        System.err.println("LOCL_getStrings: ERROR: num_keys "+num_keys[0]+" exceeds output_length "+rx_data_length);
                        num_keys[0] = 0;
                        retCode= -3;
                    }
                }
            }
            else
            {
                if (rx_data_buffer[rx_data_index++] != 0)
                {
                    rx_data_index = rx_data_index + 4;
                }
            }
            // values
            if (values != null)
            {
                if (rx_data_buffer[rx_data_index++] != 0)
                {
                    // A count of zero or less leaves values[0] null, and the loop body below never
                    // runs.
                    if (num_keys[0] <= 0)
                    {
                        values[0] = null;
                    }
                    else
                    {
                        values[0] = new byte[num_keys[0]][];
                    }
                    for (int iVar = 0;iVar< num_keys[0];iVar++)
                    {
                        // Before version 2 no per-entry flag is sent and _shrt_m_array keeps its
                        // initial 16, so every entry is decoded as a present string.
                        if (trpc_native_version>=2)
                        {
                            _shrt_m_array = rx_data_buffer[rx_data_index++];
                        }

                        if (_shrt_m_array == 0)
                        {
                            values[0][iVar] = null;
                        }
                        else
                        {
                            int str_len[] = new int[1];
                            values[0][iVar] = EFRPCUtility.bufferToString(
                                    rx_data_buffer,
                                    rx_data_index,
                                    trpc_zero_terminator,
                                    trpc_native_version,h,
                                    str_len,trpc_encryption);
                            // Each entry's consumed length moves the index to the next entry's
                            // flag byte.
                            rx_data_index += str_len[0];
                        }
                    }
                }
                else
                {
                    values[0] = null;
                }
            }
            else
            {
                if (rx_data_buffer[rx_data_index++] != 0)
                {
                    for (int iVar = 0;iVar< num_keys[0];iVar++)
                    {
                        if(trpc_native_version>=2)
                        {
                            _shrt_m_array = rx_data_buffer[rx_data_index++];
                        }

                        if (_shrt_m_array != 0)
                        {
                            int dummy_len []=  new int[1];
                            rx_data_index += dummy_len[0];
                        }
                    }
                }
            }
            // The final check also catches string bytes left unread after a count was set to 0
            // above.
            if(rx_data_index != rx_data_length)
            {
                System.err.println("LOCL_getStrings: ERROR: output_index "+rx_data_index+" != output_length "+rx_data_length);
                retCode= -3;
            }
        }
    }

    return(retCode);
    }

    /**
     * LOCL_getStrings: runs the call through the server handle's function queue.
     */
    public int trpc_physical_LOCL_getStrings(
        HarmonySessionHandle handle,
        byte[][] keys,
        byte[][][] values,
        int[] num_keys,
        HarmonyNBTicket nbticket)
    {
        // Queued variant used once the cache has reported no trees. handle.server_handle must be
        // non-null, since addFunction is called on it on both branches.
        int res = 0;
        int trpc_use_backwards = 0;
        boolean trpc_need_to_exec_function = true;

        if (trpc_use_backwards == 0)
        {
            if (trpc_need_to_exec_function)
            {
                if (nbticket == null)
                {
                    // call was blocking
                    HarmonyNBTicket nbticket_local = new HarmonyNBTicket();

                    trpc_physical_trpc_nonblocking_LOCL_getStrings tmt = new trpc_physical_trpc_nonblocking_LOCL_getStrings(this, handle, keys, values, num_keys, nbticket_local, trpc_use_backwards);
                    handle.server_handle.addFunction(tmt);

                    // Block on local ticket
                    nbticket_local.block();
                    // Cancel calling thread
                    nbticket_local.cancel();

                    // check progress
                    double[] percentage = null;
                    int[] estimated_time_remaining = null;
                    int[] error = new int[1];
                    percentage = new double[1];
                    estimated_time_remaining = new int[1];
                    nbticket_local.check_progress(percentage, estimated_time_remaining, error);
                    percentage = null;
                    estimated_time_remaining = null;

                    res = error[0];
                    error = null;
                    nbticket_local = null;
                }
                else
                {
                    // call was non-blocking
                    res = 0;

                    nbticket.server_handle = handle.server_handle;

                    trpc_physical_trpc_nonblocking_LOCL_getStrings tmt = new trpc_physical_trpc_nonblocking_LOCL_getStrings(this, handle, keys, values, num_keys, nbticket, trpc_use_backwards);
                    handle.server_handle.addFunction(tmt); // start the non-blocking call
                    tmt = null;
                }
            }
        }

        return res;
    }

    /**
     * Worker that addFunction runs for a server-side getStrings; it fills values[0] and may
     * rewrite num_keys[0] before reporting.
     */
    public static class trpc_physical_trpc_nonblocking_LOCL_getStrings extends Thread
    {
        // Input arguments
        HarmonySessionHandle handle;
        byte[][] keys;
        byte[][][] values;

        // Output arguments
        int[] num_keys;
        HarmonyNBTicket nbticket;

        // backwards communication
        int trpc_use_backwards;
        private final HarmonyLOCL locl;

        public trpc_physical_trpc_nonblocking_LOCL_getStrings(
                                HarmonyLOCL p_locl,
                                HarmonySessionHandle p_handle,
                                byte[][] p_keys,
                                byte[][][] p_values,
                                int[] p_num_keys,
                                HarmonyNBTicket p_nbticket,
                                int p_use_backwards)
        {
        super("trpc_physical_trpc_nonblocking_LOCL_getStrings_thread");

        this.locl = p_locl;
        this.handle = p_handle;
        this.keys = p_keys;
        this.values = p_values;
        this.num_keys = p_num_keys;
        this.nbticket = p_nbticket;
        this.trpc_use_backwards = p_use_backwards;
        }

        public void free()
        {
        this.handle = null;
        this.keys = null;
        this.values = null;
        this.nbticket = null;
        }

        public void run()
        {
        int res = 0;

        if (this.trpc_use_backwards == 0)
        {
            res =
            locl.trpc_physical_trpc_blocking_LOCL_getStrings(this.handle, this.keys, this.values, this.num_keys, this.nbticket);
        }

        if (nbticket != null)
        {
            nbticket.finished(res);
        }
        this.free();
        }
    }

    /**
     * Worker for getStringWithContext. Non-bridge runs go through
     * trpc_blocking_LOCL_getStringWithContext, which can itself wait on a further public
     * getString; this thread is the one doing that waiting.
     */
    public static class trpc_nonblocking_LOCL_getStringWithContext extends Thread
    {
        // Input arguments
        HarmonySessionHandle handle;
        byte[] context;
        byte[] key;

        // Output arguments
        byte[][] value;
        HarmonyNBTicket nbticket;

        // backwards communication
        int trpc_use_backwards;
        private final HarmonyLOCL locl;

        public trpc_nonblocking_LOCL_getStringWithContext(
                                HarmonyLOCL p_locl,
                                HarmonySessionHandle p_handle,
                                byte[] p_context,
                                byte[] p_key,
                                byte[][] p_value,
                                HarmonyNBTicket p_nbticket,
                                int p_use_backwards)
        {
        super("trpc_nonblocking_LOCL_getStringWithContext_thread");

        this.locl = p_locl;
        this.handle = p_handle;
        this.context = p_context;
        this.key = p_key;
        this.value = p_value;
        this.nbticket = p_nbticket;
        this.trpc_use_backwards = p_use_backwards;
        }

        public void free()
        {
        this.handle = null;
        this.context = null;
        this.key = null;
        this.value = null;
        this.nbticket = null;
        }

        public void run()
        {
        int res = 0;

        if (this.trpc_use_backwards == 0)
        {
            res = locl.trpc_blocking_LOCL_getStringWithContext(this.handle, this.context, this.key, this.value, this.nbticket);
        }
        else
        {
            BridgeLOCL backwards = new BridgeLOCL();
            res = backwards.getStringWithContext(this.handle, this.context, this.key, this.value, this.nbticket);
        }

        if (nbticket != null)
        {
            nbticket.finished(res);
        }
        this.free();
        }
    }

    /**
     * LOCL_getStringWithContext: retrieves the value of the string identified by
     * key and context, falling back to the key alone. Blocks unless a ticket is given.
     */
    public int getStringWithContext(
        HarmonySessionHandle handle,
        byte[] context,
        byte[] key,
        byte[][] value,
        HarmonyNBTicket nbticket)
    {
        // Public context lookup; handle must be non-null. The result lands in value[0], which on
        // the non-bridge path the worker may write up to three times (cache, server, bare-key
        // fallback) before reporting.
        int res = 0;
        int trpc_use_backwards = 0;
        boolean trpc_need_to_exec_function = true;

        if (handle.server_handle != null)
        {
            if (handle.server_handle.backwards == true)
            {
                trpc_use_backwards = 1;
            }
        }

        if (trpc_need_to_exec_function)
        {
            if (nbticket == null)
            {
                // call was blocking
                if (trpc_use_backwards == 1)
                {
                    BridgeLOCL backwards = new BridgeLOCL();
                    res = backwards.getStringWithContext(handle, context, key, value, nbticket);
                }
                else
                {
                    HarmonyNBTicket nbticket_local = new HarmonyNBTicket();

                    new trpc_nonblocking_LOCL_getStringWithContext(this, handle, context, key, value, nbticket_local, trpc_use_backwards).start();

                    // Block on local ticket
                    nbticket_local.block();
                    // Cancel calling thread
                    nbticket_local.cancel();

                    // check progress
                    double[] percentage = null;
                    int[] estimated_time_remaining = null;
                    int[] error = new int[1];
                    percentage = new double[1];
                    estimated_time_remaining = new int[1];
                    nbticket_local.check_progress(percentage, estimated_time_remaining, error);
                    percentage = null;
                    estimated_time_remaining = null;

                    res = error[0];
                    error = null;
                    nbticket_local = null;
                }
            }
            else
            {
                // call was non-blocking
                res = 0;

                nbticket.server_handle = handle.server_handle;
                new trpc_nonblocking_LOCL_getStringWithContext(this, handle, context, key, value, nbticket, trpc_use_backwards).start();
            }
        }

        return res;
    }

    /**
     * LOCL_getStringWithContext: sends the request to the server and decodes the reply.
     */
    public int trpc_physical_trpc_blocking_LOCL_getStringWithContext(
        HarmonySessionHandle handle,
        byte[] context,
        byte[] key,
        byte[][] value,
        HarmonyNBTicket nbticket)
    {
    // Round trip for LOCL_getStringWithContext. Request: value flag, key, context, secure_handle,
    // each string as flag, bytes and terminator; reply: code and one optional string. A null
    // context is sent as a 0 flag and is not an error; only a null value array is.
    int retCode = 0;

    byte[] tx_data_buffer = null;
    int buffer_index = 0;

    byte[] rx_data_buffer = null;
    int rx_data_length = 0;
    int rx_data_index = 0;

    // Data buffer size required for inputs
    int tx_buffer_size = 0;

    int tx_found_null_pointer = 0;

    // Handle
    HarmonyServerHandle h = handle.server_handle;
    if(handle.server_handle == null)
    {
        retCode = -12;
        return(retCode);
    }

    synchronized(h.fish_state_mutex)
    {
        long fish_key = EFRPCUtility.getFishCounter(h);

        int trpc_native_version = 0;
        int trpc_encryption = 0;
        boolean trpc_zero_terminator = false;
        trpc_native_version = h.trpc_version;
        trpc_encryption = h.encrypt;
        trpc_zero_terminator = h.zero_terminator;

        // Calculate required data buffer size
        tx_buffer_size += 4; // for secure_handle
        tx_buffer_size += 1; // context flag
        if (context != null)
        {
            tx_buffer_size += EFRPCUtility.bytestrlen(context) + 1;
        }
        // Example: context "dlg" and key "ok": 4 + 1 + (3 + 1) + 1 + (2 + 1) + 1 = 14 bytes.
        tx_buffer_size += 1; // key flag
        if (key != null)
        {
            tx_buffer_size += EFRPCUtility.bytestrlen(key) + 1;
        }
        tx_buffer_size += 1; // value flag

        // Allocate the transmit buffer
        if(tx_buffer_size > 0)
        {
            tx_data_buffer = new byte[tx_buffer_size];
        }

        // Convert input variables to a byte array
        // value
        if (value == null)
        {
            tx_found_null_pointer = 1;
            tx_data_buffer[buffer_index++] = 0;
        }
        else
        {
            tx_data_buffer[buffer_index++] = 16;
        }
        // key
        if (key == null)
        {
            tx_data_buffer[buffer_index++] = 0;
        }
        else
        {
            int tmpstr_len = 0;
            tx_data_buffer[buffer_index++] = 16;
            tmpstr_len = EFRPCUtility.bytestrlen(key);
            System.arraycopy(key, 0, tx_data_buffer,
                         buffer_index, tmpstr_len);
            // String encryption
            if (trpc_native_version>=10)
            {
                if (trpc_encryption==1)
                {
                    tx_data_buffer[buffer_index+tmpstr_len] = 0;
                    for (int dummy=buffer_index;
                     dummy<(buffer_index+tmpstr_len+1); dummy++)
                    {
                        tx_data_buffer[dummy] = EFRPCUtility.encryptByte(
                            tx_data_buffer[dummy],h);
                    }
                    buffer_index +=  tmpstr_len+1;
                }
                else
                {
                    buffer_index += tmpstr_len;
                    tx_data_buffer[buffer_index++] = 0;
                }
            }
            else
            {
                buffer_index += tmpstr_len;
                tx_data_buffer[buffer_index++] = 0;
            }
        }
        // context
        if (context == null)
        {
            tx_data_buffer[buffer_index++] = 0;
        }
        else
        {
            int tmpstr_len = 0;
            // Context is written after the key, the reverse of the parameter order.
            tx_data_buffer[buffer_index++] = 16;
            tmpstr_len = EFRPCUtility.bytestrlen(context);
            System.arraycopy(context, 0, tx_data_buffer,
                         buffer_index, tmpstr_len);
            // String encryption
            if (trpc_native_version>=10)
            {
                if (trpc_encryption==1)
                {
                    tx_data_buffer[buffer_index+tmpstr_len] = 0;
                    for (int dummy=buffer_index;
                     dummy<(buffer_index+tmpstr_len+1); dummy++)
                    {
                        tx_data_buffer[dummy] = EFRPCUtility.encryptByte(
                            tx_data_buffer[dummy],h);
                    }
                    buffer_index +=  tmpstr_len+1;
                }
                else
                {
                    buffer_index += tmpstr_len;
                    tx_data_buffer[buffer_index++] = 0;
                }
            }
            else
            {
                buffer_index += tmpstr_len;
                tx_data_buffer[buffer_index++] = 0;
            }
        }
        // secure_handle
        {
            int tmpint = handle.secure_handle;
            EFRPCUtility.int32ToBuffer(tx_data_buffer, buffer_index, tmpint,
                                 trpc_native_version,h,
                                 trpc_encryption);
            buffer_index += 4;
        }

        if (buffer_index!=tx_buffer_size)
        {
            System.err.println(
            "LOCL_getStringWithContext: ERROR: input_index "+buffer_index+" != input_length "+tx_buffer_size);
        }

        // Send data to the server
        int[] error_code = new int[1];
        error_code[0] = 0;
        // Same checks and order as the other calls: a missing socket overrides a null value array.
        if(tx_found_null_pointer != 0)
        {
            error_code[0] = -89;
            rx_data_buffer = null;
        }
        if (handle.server_handle.m_socket == null)
        {
            error_code[0] = -88;
            rx_data_buffer = null;
        }

        if(error_code[0] == 0)
        {
            rx_data_buffer = handle.server_handle.m_socket.trpc_call("LOCL_getStringWithContext",
                                           tx_data_buffer,
                                           error_code,
                                           trpc_native_version,
                                           (int)1,
                                           (int)4,
                                           handle.server_handle.timeout, (int)0,
                                           fish_key,
                                           nbticket);
        }
        // Calculate return data length
        if(rx_data_buffer != null)
        {
            rx_data_length = rx_data_buffer.length;
        }
        else
        {
            if(error_code[0] >= 0)
                error_code[0] = -1030;
        }

        if(error_code[0] < 0) // error on function call
        {
            rx_data_length = error_code[0];
            // Map the network error code to a Harmony error
            switch (error_code[0])
            {
            case -1030:
                error_code[0] = -10;
                break;
            case -1027:
                error_code[0] = -103;
                break;
            case -1035:
                error_code[0] = -60;
                break;
            case -90:
                error_code[0] = -102;
                break;
            case -89:
                error_code[0] = -41;
                break;
            case -88:
                error_code[0] = -12;
                break;
            case -87:
                error_code[0] = -24;
                break;
            case -4:
                error_code[0] = -99;
                break;
            case -2:
                error_code[0] = -2;
                break;
            default:
                error_code[0] = -100;
                break;
            }
            retCode = error_code[0];
        }
        error_code = null;

        if(rx_data_length >= 0) // success
        {
            int rx_data_index_tmp = 0;

            // Decode return data
            // retCode
            rx_data_index_tmp = EFRPCUtility.bufferToint32(rx_data_buffer, rx_data_index, trpc_native_version,h,
                                          trpc_encryption);
            // This code is what trpc_blocking_LOCL_getStringWithContext compares with -100 to
            // decide on the bare-key retry.
            retCode = rx_data_index_tmp;
            rx_data_index = rx_data_index + 4;

            // value
            if (value != null)
            {
                if (rx_data_buffer[rx_data_index++] == 0)
                {
                    value[0] = null;
                }
                else
                {
                    int str_len[] = new int[1];
                    value[0] = EFRPCUtility.bufferToString(
                                    rx_data_buffer,
                                    rx_data_index,
                                    trpc_zero_terminator,
                                    trpc_native_version,h,
                                    str_len,trpc_encryption);
                    rx_data_index += str_len[0];
                }
            }
            else
            {
                if (rx_data_buffer[rx_data_index++] != 0)
                {
                    int dummy_len []=  new int[1];
                    rx_data_index += dummy_len[0];
                }
            }
            // Any bytes beyond the optional string fail with -3, which is not -100 and so does not
            // trigger the retry.
            if(rx_data_index != rx_data_length)
            {
                System.err.println("LOCL_getStringWithContext: ERROR: output_index "+rx_data_index+" != output_length "+rx_data_length);
                retCode= -3;
            }
        }
    }

    return(retCode);
    }

    /**
     * LOCL_getStringWithContext: runs the call through the server handle's function queue.
     */
    public int trpc_physical_LOCL_getStringWithContext(
        HarmonySessionHandle handle,
        byte[] context,
        byte[] key,
        byte[][] value,
        HarmonyNBTicket nbticket)
    {
        // Queued variant used by trpc_blocking_LOCL_getStringWithContext after a cache miss;
        // handle.server_handle must be non-null for addFunction.
        int res = 0;
        int trpc_use_backwards = 0;
        boolean trpc_need_to_exec_function = true;

        if (trpc_use_backwards == 0)
        {
            if (trpc_need_to_exec_function)
            {
                if (nbticket == null)
                {
                    // call was blocking
                    HarmonyNBTicket nbticket_local = new HarmonyNBTicket();

                    trpc_physical_trpc_nonblocking_LOCL_getStringWithContext tmt = new trpc_physical_trpc_nonblocking_LOCL_getStringWithContext(this, handle, context, key, value, nbticket_local, trpc_use_backwards);
                    handle.server_handle.addFunction(tmt);

                    // Block on local ticket
                    nbticket_local.block();
                    // Cancel calling thread
                    nbticket_local.cancel();

                    // check progress
                    double[] percentage = null;
                    int[] estimated_time_remaining = null;
                    int[] error = new int[1];
                    percentage = new double[1];
                    estimated_time_remaining = new int[1];
                    nbticket_local.check_progress(percentage, estimated_time_remaining, error);
                    percentage = null;
                    estimated_time_remaining = null;

                    res = error[0];
                    error = null;
                    nbticket_local = null;
                }
                else
                {
                    // call was non-blocking
                    res = 0;

                    nbticket.server_handle = handle.server_handle;

                    trpc_physical_trpc_nonblocking_LOCL_getStringWithContext tmt = new trpc_physical_trpc_nonblocking_LOCL_getStringWithContext(this, handle, context, key, value, nbticket, trpc_use_backwards);
                    handle.server_handle.addFunction(tmt); // start the non-blocking call
                    tmt = null;
                }
            }
        }

        return res;
    }

    /**
     * Worker that addFunction runs for a server-side context lookup; it writes value[0] before
     * reporting.
     */
    public static class trpc_physical_trpc_nonblocking_LOCL_getStringWithContext extends Thread
    {
        // Input arguments
        HarmonySessionHandle handle;
        byte[] context;
        byte[] key;

        // Output arguments
        byte[][] value;
        HarmonyNBTicket nbticket;

        // backwards communication
        int trpc_use_backwards;
        private final HarmonyLOCL locl;

        public trpc_physical_trpc_nonblocking_LOCL_getStringWithContext(
                                HarmonyLOCL p_locl,
                                HarmonySessionHandle p_handle,
                                byte[] p_context,
                                byte[] p_key,
                                byte[][] p_value,
                                HarmonyNBTicket p_nbticket,
                                int p_use_backwards)
        {
        super("trpc_physical_trpc_nonblocking_LOCL_getStringWithContext_thread");

        this.locl = p_locl;
        this.handle = p_handle;
        this.context = p_context;
        this.key = p_key;
        this.value = p_value;
        this.nbticket = p_nbticket;
        this.trpc_use_backwards = p_use_backwards;
        }

        public void free()
        {
        this.handle = null;
        this.context = null;
        this.key = null;
        this.value = null;
        this.nbticket = null;
        }

        public void run()
        {
        int res = 0;

        if (this.trpc_use_backwards == 0)
        {
            res =
            locl.trpc_physical_trpc_blocking_LOCL_getStringWithContext(this.handle, this.context, this.key, this.value, this.nbticket);
        }

        if (nbticket != null)
        {
            nbticket.finished(res);
        }
        this.free();
        }
    }

    /**
     * Worker for getStringsWithContext. contexts may be null as a whole or per entry; both the
     * cache step and the request treat a null entry as having no context.
     */
    public static class trpc_nonblocking_LOCL_getStringsWithContext extends Thread
    {
        // Input arguments
        HarmonySessionHandle handle;
        byte[][] contexts;
        byte[][] keys;
        byte[][][] values;

        // Output arguments
        int[] num_keys;
        HarmonyNBTicket nbticket;

        // backwards communication
        int trpc_use_backwards;
        private final HarmonyLOCL locl;

        public trpc_nonblocking_LOCL_getStringsWithContext(
                                HarmonyLOCL p_locl,
                                HarmonySessionHandle p_handle,
                                byte[][] p_contexts,
                                byte[][] p_keys,
                                byte[][][] p_values,
                                int[] p_num_keys,
                                HarmonyNBTicket p_nbticket,
                                int p_use_backwards)
        {
        super("trpc_nonblocking_LOCL_getStringsWithContext_thread");

        this.locl = p_locl;
        this.handle = p_handle;
        this.contexts = p_contexts;
        this.keys = p_keys;
        this.values = p_values;
        this.num_keys = p_num_keys;
        this.nbticket = p_nbticket;
        this.trpc_use_backwards = p_use_backwards;
        }

        public void free()
        {
        this.handle = null;
        this.contexts = null;
        this.keys = null;
        this.values = null;
        this.nbticket = null;
        }

        public void run()
        {
        int res = 0;

        if (this.trpc_use_backwards == 0)
        {
            res = locl.trpc_blocking_LOCL_getStringsWithContext(this.handle, this.contexts, this.keys, this.values, this.num_keys, this.nbticket);
        }
        else
        {
            BridgeLOCL backwards = new BridgeLOCL();
            res = backwards.getStringsWithContext(this.handle, this.contexts, this.keys, this.values, this.num_keys, this.nbticket);
        }

        if (nbticket != null)
        {
            nbticket.finished(res);
        }
        this.free();
        }
    }

    /**
     * LOCL_getStringsWithContext: retrieves the values of the strings identified by
     * keys and optional contexts. Blocks unless a ticket is given.
     */
    public int getStringsWithContext(
        HarmonySessionHandle handle,
        byte[][] contexts,
        byte[][] keys,
        byte[][][] values,
        int[] num_keys,
        HarmonyNBTicket nbticket)
    {
        // Public batch context lookup; handle must be non-null, and num_keys must hold the batch
        // size, because the non-bridge path reads num_keys[0] before any other step.
        int res = 0;
        int trpc_use_backwards = 0;
        boolean trpc_need_to_exec_function = true;

        if (handle.server_handle != null)
        {
            if (handle.server_handle.backwards == true)
            {
                trpc_use_backwards = 1;
            }
        }

        if (trpc_need_to_exec_function)
        {
            if (nbticket == null)
            {
                // call was blocking
                if (trpc_use_backwards == 1)
                {
                    BridgeLOCL backwards = new BridgeLOCL();
                    res = backwards.getStringsWithContext(handle, contexts, keys, values, num_keys, nbticket);
                }
                else
                {
                    HarmonyNBTicket nbticket_local = new HarmonyNBTicket();

                    new trpc_nonblocking_LOCL_getStringsWithContext(this, handle, contexts, keys, values, num_keys, nbticket_local, trpc_use_backwards).start();

                    // Block on local ticket
                    nbticket_local.block();
                    // Cancel calling thread
                    nbticket_local.cancel();

                    // check progress
                    double[] percentage = null;
                    int[] estimated_time_remaining = null;
                    int[] error = new int[1];
                    percentage = new double[1];
                    estimated_time_remaining = new int[1];
                    nbticket_local.check_progress(percentage, estimated_time_remaining, error);
                    percentage = null;
                    estimated_time_remaining = null;

                    res = error[0];
                    error = null;
                    nbticket_local = null;
                }
            }
            else
            {
                // call was non-blocking
                res = 0;

                nbticket.server_handle = handle.server_handle;
                new trpc_nonblocking_LOCL_getStringsWithContext(this, handle, contexts, keys, values, num_keys, nbticket, trpc_use_backwards).start();
            }
        }

        return res;
    }

    /**
     * LOCL_getStringsWithContext: sends the request to the server and decodes the reply.
     */
    public int trpc_physical_trpc_blocking_LOCL_getStringsWithContext(
        HarmonySessionHandle handle,
        byte[][] contexts,
        byte[][] keys,
        byte[][][] values,
        int[] num_keys,
        HarmonyNBTicket nbticket)
    {
    // Round trip for LOCL_getStringsWithContext. The request carries two parallel arrays of
    // num_keys[0] entries, keys then contexts, after the count and the values flag; the reply has
    // the same shape as the getStrings reply. Either array may be null, but if either is present
    // num_keys must be too.
    int retCode = 0;

    byte[] tx_data_buffer = null;
    int buffer_index = 0;

    byte[] rx_data_buffer = null;
    int rx_data_length = 0;
    int rx_data_index = 0;

    // per-string flag of the received arrays
    byte _shrt_m_array = 16;

    // Data buffer size required for inputs
    int tx_buffer_size = 0;

    int tx_found_null_pointer = 0;

    // Handle
    HarmonyServerHandle h = handle.server_handle;
    if(handle.server_handle == null)
    {
        retCode = -12;
        return(retCode);
    }

    synchronized(h.fish_state_mutex)
    {
        long fish_key = EFRPCUtility.getFishCounter(h);

        int trpc_native_version = 0;
        int trpc_encryption = 0;
        boolean trpc_zero_terminator = false;
        trpc_native_version = h.trpc_version;
        trpc_encryption = h.encrypt;
        trpc_zero_terminator = h.zero_terminator;

        // Calculate required data buffer size
        tx_buffer_size += 4; // for secure_handle
        tx_buffer_size += 1; // contexts flag

        // Contexts and keys are sized by the same rule: one flag byte per entry from version 2,
        // plus bytes and terminator for a present string. Example, version 2, contexts {"m", null}
        // and keys {"a", "b"}: contexts 3 + 1 = 4, keys 3 + 3 = 6, total 4 + 1 + 4 + 1 + 6 + 1 + 1
        // + 4 = 22.
        if (contexts != null)
        {
            int arg_len = 0;
            for (int untype = 0;untype<num_keys[0];untype++)
            {
                if (trpc_native_version>=2)
                {
                    arg_len += 1;
                }

                if (contexts[untype]!=null)
                {
                    arg_len += EFRPCUtility.bytestrlen(contexts[untype])+1;
                }

                tx_buffer_size+= arg_len;
                arg_len = 0;
            }
        }
        tx_buffer_size += 1; // keys flag

        if (keys != null)
        {
            int arg_len = 0;
            for (int untype = 0;untype<num_keys[0];untype++)
            {
                if (trpc_native_version>=2)
                {
                    arg_len += 1;
                }

                if (keys[untype]!=null)
                {
                    arg_len += EFRPCUtility.bytestrlen(keys[untype])+1;
                }

                tx_buffer_size+= arg_len;
                arg_len = 0;
            }
        }
        tx_buffer_size += 1; // values flag
        tx_buffer_size += 1; // num_keys flag

        if (num_keys != null)
        {
            tx_buffer_size+= 4;
        }

        // Allocate the transmit buffer
        if(tx_buffer_size > 0)
        {
            tx_data_buffer = new byte[tx_buffer_size];
        }

        // Convert input variables to a byte array
        // num_keys
        if (num_keys == null)
        {
            tx_data_buffer[buffer_index++] = 0;
        }
        else
        {
            tx_data_buffer[buffer_index++] = 16;
            EFRPCUtility.int32ToBuffer(tx_data_buffer, buffer_index,
                                 num_keys[0],
                                 trpc_native_version,h,
                                 trpc_encryption);
            buffer_index += 4;
        }
        // values
        if (values == null)
        {
            tx_found_null_pointer = 1;
            tx_data_buffer[buffer_index++] = 0;
        }
        else
        {
            tx_data_buffer[buffer_index++] = 16;
        }
        // keys
        if (keys != null)
        {
            tx_data_buffer[buffer_index++] = 16;
            int arg_len = 0;
            for (int untype = 0;untype<num_keys[0];untype++)
            {
                if (keys[untype] == null)
                {
                    tx_data_buffer[buffer_index++] = 0;
                }
                else
                {
                    // from version 2 on, each string carries its own flag byte
                    if (trpc_native_version>=2)
                    {
                        tx_data_buffer[buffer_index++] = 16;
                    }
                    arg_len = EFRPCUtility.bytestrlen(keys[untype]);
                    System.arraycopy(keys[untype], 0, tx_data_buffer,buffer_index, arg_len);
                    // String encryption
                    if (trpc_native_version>=10 && trpc_encryption==1)
                    {
                        tx_data_buffer[buffer_index+arg_len] = 0;
                        for (int dummy=buffer_index;
                         dummy<(buffer_index+arg_len+1); dummy++)
                        {
                            tx_data_buffer[dummy] =
                            EFRPCUtility.encryptByte(tx_data_buffer[dummy],h);
                        }
                        buffer_index +=  arg_len+1;
                        continue;
                    }
                    buffer_index += arg_len;
                    tx_data_buffer[buffer_index++] = 0;
                }
            }
        }
        else
        {
            tx_data_buffer[buffer_index++] = 0;
        }
        // contexts
        if (contexts != null)
        {
            // Written after the keys, entry by entry in the same index order.
            tx_data_buffer[buffer_index++] = 16;
            int arg_len = 0;
            for (int untype = 0;untype<num_keys[0];untype++)
            {
                if (contexts[untype] == null)
                {
                    tx_data_buffer[buffer_index++] = 0;
                }
                else
                {
                    // from version 2 on, each string carries its own flag byte
                    if (trpc_native_version>=2)
                    {
                        tx_data_buffer[buffer_index++] = 16;
                    }
                    arg_len = EFRPCUtility.bytestrlen(contexts[untype]);
                    System.arraycopy(contexts[untype], 0, tx_data_buffer,buffer_index, arg_len);
                    // String encryption
                    if (trpc_native_version>=10 && trpc_encryption==1)
                    {
                        tx_data_buffer[buffer_index+arg_len] = 0;
                        for (int dummy=buffer_index;
                         dummy<(buffer_index+arg_len+1); dummy++)
                        {
                            tx_data_buffer[dummy] =
                            EFRPCUtility.encryptByte(tx_data_buffer[dummy],h);
                        }
                        buffer_index +=  arg_len+1;
                        continue;
                    }
                    buffer_index += arg_len;
                    tx_data_buffer[buffer_index++] = 0;
                }
            }
        }
        else
        {
            tx_data_buffer[buffer_index++] = 0;
        }
        // secure_handle
        {
            int tmpint = handle.secure_handle;
            EFRPCUtility.int32ToBuffer(tx_data_buffer, buffer_index, tmpint,
                                 trpc_native_version,h,
                                 trpc_encryption);
            buffer_index += 4;
        }

        if (buffer_index!=tx_buffer_size)
        {
            System.err.println(
            "LOCL_getStringsWithContext: ERROR: input_index "+buffer_index+" != input_length "+tx_buffer_size);
        }

        // Send data to the server
        int[] error_code = new int[1];
        error_code[0] = 0;
        // A null values holder blocks the send with -89; null contexts or keys are sent as 0
        // flags.
        if(tx_found_null_pointer != 0)
        {
            error_code[0] = -89;
            rx_data_buffer = null;
        }
        if (handle.server_handle.m_socket == null)
        {
            error_code[0] = -88;
            rx_data_buffer = null;
        }

        if(error_code[0] == 0)
        {
            rx_data_buffer = handle.server_handle.m_socket.trpc_call("LOCL_getStringsWithContext",
                                           tx_data_buffer,
                                           error_code,
                                           trpc_native_version,
                                           (int)1,
                                           (int)4,
                                           handle.server_handle.timeout, (int)0,
                                           fish_key,
                                           nbticket);
        }
        // Calculate return data length
        if(rx_data_buffer != null)
        {
            rx_data_length = rx_data_buffer.length;
        }
        else
        {
            if(error_code[0] >= 0)
                error_code[0] = -1030;
        }

        if(error_code[0] < 0) // error on function call
        {
            rx_data_length = error_code[0];
            // Map the network error code to a Harmony error
            switch (error_code[0])
            {
            case -1030:
                error_code[0] = -10;
                break;
            case -1027:
                error_code[0] = -103;
                break;
            case -1035:
                error_code[0] = -60;
                break;
            case -90:
                error_code[0] = -102;
                break;
            case -89:
                error_code[0] = -41;
                break;
            case -88:
                error_code[0] = -12;
                break;
            case -87:
                error_code[0] = -24;
                break;
            case -4:
                error_code[0] = -99;
                break;
            case -2:
                error_code[0] = -2;
                break;
            default:
                error_code[0] = -100;
                break;
            }
            retCode = error_code[0];
        }
        error_code = null;

        if(rx_data_length >= 0) // success
        {
            int rx_data_index_tmp = 0;

            // Decode return data
            // retCode
            rx_data_index_tmp = EFRPCUtility.bufferToint32(rx_data_buffer, rx_data_index, trpc_native_version,h,
                                          trpc_encryption);
            // Decoding follows getStrings: code, a count checked against the remaining bytes, then
            // values; contexts and keys are inputs and are not sent back.
            retCode = rx_data_index_tmp;
            rx_data_index = rx_data_index + 4;

            // num_keys
            if (num_keys == null)
            {
                // a local holder, so the count can still size the array below
                num_keys = new int[1];
            }
            if (num_keys != null)
            {
                if (rx_data_buffer[rx_data_index++] == 0)
                {
                    num_keys = new int[1]; // server sent no count: a local zero count
                }
                else
                {
                    num_keys[0] = EFRPCUtility.bufferToint32(rx_data_buffer,
                                          rx_data_index,
                                          trpc_native_version,h,
                                          trpc_encryption);
                    rx_data_index = rx_data_index + 4;
                    // every entry takes at least one byte of the reply
                    if (num_keys[0] > rx_data_length - rx_data_index)
                    {
                        System.err.println("LOCL_getStringsWithContext: ERROR: num_keys "+num_keys[0]+" exceeds output_length "+rx_data_length);
                        num_keys[0] = 0;
                        retCode= -3;
                    }
                }
            }
            else
            {
                if (rx_data_buffer[rx_data_index++] != 0)
                {
                    rx_data_index = rx_data_index + 4;
                }
            }
            // values
            if (values != null)
            {
                if (rx_data_buffer[rx_data_index++] != 0)
                {
                    // A zero or rejected count leaves values[0] null here.
                    if (num_keys[0] <= 0)
                    {
                        values[0] = null;
                    }
                    else
                    {
                        values[0] = new byte[num_keys[0]][];
                    }
                    for (int iVar = 0;iVar< num_keys[0];iVar++)
                    {
                        if (trpc_native_version>=2)
                        {
                            _shrt_m_array = rx_data_buffer[rx_data_index++];
                        }

                        if (_shrt_m_array == 0)
                        {
                            values[0][iVar] = null;
                        }
                        else
                        {
                            int str_len[] = new int[1];
                            values[0][iVar] = EFRPCUtility.bufferToString(
                                    rx_data_buffer,
                                    rx_data_index,
                                    trpc_zero_terminator,
                                    trpc_native_version,h,
                                    str_len,trpc_encryption);
                            rx_data_index += str_len[0];
                        }
                    }
                }
                else
                {
                    values[0] = null;
                }
            }
            else
            {
                if (rx_data_buffer[rx_data_index++] != 0)
                {
                    for (int iVar = 0;iVar< num_keys[0];iVar++)
                    {
                        if(trpc_native_version>=2)
                        {
                            _shrt_m_array = rx_data_buffer[rx_data_index++];
                        }

                        if (_shrt_m_array != 0)
                        {
                            int dummy_len []=  new int[1];
                            rx_data_index += dummy_len[0];
                        }
                    }
                }
            }
            if(rx_data_index != rx_data_length)
            {
                System.err.println("LOCL_getStringsWithContext: ERROR: output_index "+rx_data_index+" != output_length "+rx_data_length);
                retCode= -3;
            }
        }
    }

    return(retCode);
    }

    /**
     * LOCL_getStringsWithContext: runs the call through the server handle's function queue.
     */
    public int trpc_physical_LOCL_getStringsWithContext(
        HarmonySessionHandle handle,
        byte[][] contexts,
        byte[][] keys,
        byte[][][] values,
        int[] num_keys,
        HarmonyNBTicket nbticket)
    {
        // Queued variant used when the session has no trees; handle.server_handle must be non-null
        // for addFunction.
        int res = 0;
        int trpc_use_backwards = 0;
        boolean trpc_need_to_exec_function = true;

        if (trpc_use_backwards == 0)
        {
            if (trpc_need_to_exec_function)
            {
                if (nbticket == null)
                {
                    // call was blocking
                    HarmonyNBTicket nbticket_local = new HarmonyNBTicket();

                    trpc_physical_trpc_nonblocking_LOCL_getStringsWithContext tmt = new trpc_physical_trpc_nonblocking_LOCL_getStringsWithContext(this, handle, contexts, keys, values, num_keys, nbticket_local, trpc_use_backwards);
                    handle.server_handle.addFunction(tmt);

                    // Block on local ticket
                    nbticket_local.block();
                    // Cancel calling thread
                    nbticket_local.cancel();

                    // check progress
                    double[] percentage = null;
                    int[] estimated_time_remaining = null;
                    int[] error = new int[1];
                    percentage = new double[1];
                    estimated_time_remaining = new int[1];
                    nbticket_local.check_progress(percentage, estimated_time_remaining, error);
                    percentage = null;
                    estimated_time_remaining = null;

                    res = error[0];
                    error = null;
                    nbticket_local = null;
                }
                else
                {
                    // call was non-blocking
                    res = 0;

                    nbticket.server_handle = handle.server_handle;

                    trpc_physical_trpc_nonblocking_LOCL_getStringsWithContext tmt = new trpc_physical_trpc_nonblocking_LOCL_getStringsWithContext(this, handle, contexts, keys, values, num_keys, nbticket, trpc_use_backwards);
                    handle.server_handle.addFunction(tmt); // start the non-blocking call
                    tmt = null;
                }
            }
        }

        return res;
    }

    /**
     * Worker that addFunction runs for a server-side batch context lookup.
     */
    public static class trpc_physical_trpc_nonblocking_LOCL_getStringsWithContext extends Thread
    {
        // Input arguments
        HarmonySessionHandle handle;
        byte[][] contexts;
        byte[][] keys;
        byte[][][] values;

        // Output arguments
        int[] num_keys;
        HarmonyNBTicket nbticket;

        // backwards communication
        int trpc_use_backwards;
        private final HarmonyLOCL locl;

        public trpc_physical_trpc_nonblocking_LOCL_getStringsWithContext(
                                HarmonyLOCL p_locl,
                                HarmonySessionHandle p_handle,
                                byte[][] p_contexts,
                                byte[][] p_keys,
                                byte[][][] p_values,
                                int[] p_num_keys,
                                HarmonyNBTicket p_nbticket,
                                int p_use_backwards)
        {
        super("trpc_physical_trpc_nonblocking_LOCL_getStringsWithContext_thread");

        this.locl = p_locl;
        this.handle = p_handle;
        this.contexts = p_contexts;
        this.keys = p_keys;
        this.values = p_values;
        this.num_keys = p_num_keys;
        this.nbticket = p_nbticket;
        this.trpc_use_backwards = p_use_backwards;
        }

        public void free()
        {
        this.handle = null;
        this.contexts = null;
        this.keys = null;
        this.values = null;
        this.nbticket = null;
        }

        public void run()
        {
        int res = 0;

        if (this.trpc_use_backwards == 0)
        {
            res =
            locl.trpc_physical_trpc_blocking_LOCL_getStringsWithContext(this.handle, this.contexts, this.keys, this.values, this.num_keys, this.nbticket);
        }

        if (nbticket != null)
        {
            nbticket.finished(res);
        }
        this.free();
        }
    }

    /**
     * LOCL_getLocales: sends the request to the server and decodes the reply.
     */
    public int trpc_blocking_LOCL_getLocales(
        HarmonyServerHandle handle,
        byte[][][] locales,
        int[] num_locales,
        HarmonyNBTicket nbticket)
    {
    // Round trip for LOCL_getLocales against a server handle, with no session or secure_handle.
    // The request is only two flag bytes; a null locales holder stops the send with -89, while a
    // null num_locales is just reported as absent. The reply gives a code, a count and that many
    // optional strings in locales[0].
    int retCode = 0;

    byte[] tx_data_buffer = null;
    int buffer_index = 0;

    byte[] rx_data_buffer = null;
    int rx_data_length = 0;
    int rx_data_index = 0;

    // per-string flag of the received array
    byte _shrt_m_array = 16;

    // Data buffer size required for inputs
    int tx_buffer_size = 0;

    int tx_found_null_pointer = 0;

    // Handle
    HarmonyServerHandle h = handle;
    if(handle == null)
    {
        retCode = -12;
        return(retCode);
    }

    synchronized(h.fish_state_mutex)
    {
        long fish_key = EFRPCUtility.getFishCounter(h);

        int trpc_native_version = 0;
        int trpc_encryption = 0;
        boolean trpc_zero_terminator = false;
        trpc_native_version = h.trpc_version;
        trpc_encryption = h.encrypt;
        trpc_zero_terminator = h.zero_terminator;

        // Calculate required data buffer size
        tx_buffer_size += 1; // num_locales flag
        tx_buffer_size += 1; // locales flag

        // Allocate the transmit buffer
        if(tx_buffer_size > 0)
        {
            // The buffer is always 2 bytes: the two presence flags.
            tx_data_buffer = new byte[tx_buffer_size];
        }

        // Convert input variables to a byte array
        // num_locales
        if (num_locales == null)
        {
            tx_data_buffer[buffer_index++] = 0;
        }
        else
        {
            tx_data_buffer[buffer_index++] = 16;
        }
        // locales
        if (locales == null)
        {
            tx_found_null_pointer = 1;
            tx_data_buffer[buffer_index++] = 0;
        }
        else
        {
            tx_data_buffer[buffer_index++] = 16;
        }

        if (buffer_index!=tx_buffer_size)
        {
            System.err.println(
            "LOCL_getLocales: ERROR: input_index "+buffer_index+" != input_length "+tx_buffer_size);
        }

        // Send data to the server
        int[] error_code = new int[1];
        error_code[0] = 0;
        // Socket check second, as elsewhere, so a missing socket wins over a null locales holder.
        if(tx_found_null_pointer != 0)
        {
            error_code[0] = -89;
            rx_data_buffer = null;
        }
        if (handle.m_socket == null)
        {
            error_code[0] = -88;
            rx_data_buffer = null;
        }

        if(error_code[0] == 0)
        {
            rx_data_buffer = handle.m_socket.trpc_call("LOCL_getLocales",
                                           tx_data_buffer,
                                           error_code,
                                           trpc_native_version,
                                           (int)1,
                                           (int)4,
                                           handle.timeout, (int)0,
                                           fish_key,
                                           nbticket);
        }
        // Calculate return data length
        if(rx_data_buffer != null)
        {
            rx_data_length = rx_data_buffer.length;
        }
        else
        {
            if(error_code[0] >= 0)
                error_code[0] = -1030;
        }

        if(error_code[0] < 0) // error on function call
        {
            rx_data_length = error_code[0];
            // Map the network error code to a Harmony error
            switch (error_code[0])
            {
            case -1030:
                error_code[0] = -10;
                break;
            case -1027:
                error_code[0] = -103;
                break;
            case -1035:
                error_code[0] = -60;
                break;
            case -90:
                error_code[0] = -102;
                break;
            case -89:
                error_code[0] = -41;
                break;
            case -88:
                error_code[0] = -12;
                break;
            case -87:
                error_code[0] = -24;
                break;
            case -4:
                error_code[0] = -99;
                break;
            case -2:
                error_code[0] = -2;
                break;
            default:
                error_code[0] = -100;
                break;
            }
            retCode = error_code[0];
        }
        error_code = null;

        if(rx_data_length >= 0) // success
        {
            // Decode return data
            // retCode
            retCode = EFRPCUtility.bufferToint32(rx_data_buffer, rx_data_index, trpc_native_version,h,
                                          trpc_encryption);
            // Decoding mirrors getStrings: the count must fit in the bytes left after it, and from
            // version 2 each locale is a flag byte followed by its string when present.
            rx_data_index = rx_data_index + 4;

            // num_locales
            if (num_locales == null)
            {
                // a local holder, so the count can still size the array below
                num_locales = new int[1];
            }
            if (num_locales != null)
            {
                if (rx_data_buffer[rx_data_index++] == 0)
                {
                    num_locales = new int[1]; // server sent no count: a local zero count
                }
                else
                {
                    num_locales[0] = EFRPCUtility.bufferToint32(rx_data_buffer,
                                          rx_data_index,
                                          trpc_native_version,h,
                                          trpc_encryption);
                    rx_data_index = rx_data_index + 4;
                    // every entry takes at least one byte of the reply
                    if (num_locales[0] > rx_data_length - rx_data_index)
                    {
                        System.err.println("LOCL_getLocales: ERROR: num_locales "+num_locales[0]+" exceeds output_length "+rx_data_length);
                        num_locales[0] = 0;
                        retCode= -3;
                    }
                }
            }
            else
            {
                if (rx_data_buffer[rx_data_index++] != 0)
                {
                    rx_data_index = rx_data_index + 4;
                }
            }
            // locales
            if (locales != null)
            {
                if (rx_data_buffer[rx_data_index++] != 0)
                {
                    // A zero or rejected count leaves locales[0] null.
                    if (num_locales[0] <= 0)
                    {
                        locales[0] = null;
                    }
                    else
                    {
                        locales[0] = new byte[num_locales[0]][];
                    }
                    for (int iVar = 0;iVar< num_locales[0];iVar++)
                    {
                        if (trpc_native_version>=2)
                        {
                            _shrt_m_array = rx_data_buffer[rx_data_index++];
                        }

                        if (_shrt_m_array == 0)
                        {
                            locales[0][iVar] = null;
                        }
                        else
                        {
                            int str_len[] = new int[1];
                            locales[0][iVar] = EFRPCUtility.bufferToString(
                                    rx_data_buffer,
                                    rx_data_index,
                                    trpc_zero_terminator,
                                    trpc_native_version,h,
                                    str_len,trpc_encryption);
                            rx_data_index += str_len[0];
                        }
                    }
                }
                else
                {
                    locales[0] = null;
                }
            }
            else
            {
                if (rx_data_buffer[rx_data_index++] != 0)
                {
                    for (int iVar = 0;iVar< num_locales[0];iVar++)
                    {
                        if(trpc_native_version>=2)
                        {
                            _shrt_m_array = rx_data_buffer[rx_data_index++];
                        }

                        if (_shrt_m_array != 0)
                        {
                            int dummy_len []=  new int[1];
                            rx_data_index += dummy_len[0];
                        }
                    }
                }
            }
            // Bytes left after the last locale fail the call with -3.
            if(rx_data_index != rx_data_length)
            {
                System.err.println("LOCL_getLocales: ERROR: output_index "+rx_data_index+" != output_length "+rx_data_length);
                retCode= -3;
            }
        }
    }

    return(retCode);
    }

    /**
     * Worker for getLocales, tied to a server handle rather than a session. free() drops locales
     * and the handle but keeps num_locales.
     */
    public static class trpc_nonblocking_LOCL_getLocales extends Thread
    {
        HarmonyServerHandle server_handle;

        // Output arguments
        byte[][][] locales;
        int[] num_locales;
        HarmonyNBTicket nbticket;

        // backwards communication
        int trpc_use_backwards;
        private final HarmonyLOCL locl;

        public trpc_nonblocking_LOCL_getLocales(
                                HarmonyLOCL p_locl,
                                HarmonyServerHandle p_handle,
                                byte[][][] p_locales,
                                int[] p_num_locales,
                                HarmonyNBTicket p_nbticket,
                                int p_use_backwards)
        {
        super("trpc_nonblocking_LOCL_getLocales_thread");

        this.locl = p_locl;
        this.server_handle = p_handle;
        this.locales = p_locales;
        this.num_locales = p_num_locales;
        this.nbticket = p_nbticket;
        this.trpc_use_backwards = p_use_backwards;
        }

        public void free()
        {
        this.server_handle = null;
        this.locales = null;
        this.nbticket = null;
        }

        public void run()
        {
        int res = 0;

        if (this.trpc_use_backwards == 0)
        {
            res = locl.trpc_blocking_LOCL_getLocales(this.server_handle, this.locales, this.num_locales, this.nbticket);
        }
        else
        {
            BridgeLOCL backwards = new BridgeLOCL();
            res = backwards.getLocales(this.server_handle, this.locales, this.num_locales, this.nbticket);
        }

        if (nbticket != null)
        {
            nbticket.finished(res);
        }
        this.free();
        }
    }

    /**
     * LOCL_getLocales: retrieves the list of locales. Blocks unless a ticket is given.
     */
    public int getLocales(
        HarmonyServerHandle server_handle,
        byte[][][] locales,
        int[] num_locales,
        HarmonyNBTicket nbticket)
    {
        // Public locale list. Blocking calls start a worker or use the bridge as the other entries
        // do; the non-blocking path instead hands the unstarted worker to
        // server_handle.addFunction, so server_handle must be non-null there.
        int res = 0;
        int trpc_use_backwards = 0;
        boolean trpc_need_to_exec_function = true;

        if (server_handle != null)
        {
            if (server_handle.backwards == true)
            {
                trpc_use_backwards = 1;
            }
        }

        if (trpc_need_to_exec_function)
        {
            if (nbticket == null)
            {
                // call was blocking
                if (trpc_use_backwards == 1)
                {
                    BridgeLOCL backwards = new BridgeLOCL();
                    res = backwards.getLocales(server_handle, locales, num_locales, nbticket);
                }
                else
                {
                    HarmonyNBTicket nbticket_local = new HarmonyNBTicket();

                    new trpc_nonblocking_LOCL_getLocales(this, server_handle, locales, num_locales, nbticket_local, trpc_use_backwards).start();

                    // Block on local ticket
                    nbticket_local.block();
                    // Cancel calling thread
                    nbticket_local.cancel();

                    // check progress
                    double[] percentage = null;
                    int[] estimated_time_remaining = null;
                    int[] error = new int[1];
                    percentage = new double[1];
                    estimated_time_remaining = new int[1];
                    nbticket_local.check_progress(percentage, estimated_time_remaining, error);
                    percentage = null;
                    estimated_time_remaining = null;

                    res = error[0];
                    error = null;
                    nbticket_local = null;
                }
            }
            else
            {
                // call was non-blocking
                res = 0;

                nbticket.server_handle = server_handle;
                // The worker is queued rather than started, unlike the non-blocking paths of
                // openSession and the string lookups.
                server_handle.addFunction(new trpc_nonblocking_LOCL_getLocales(this, server_handle, locales, num_locales, nbticket, trpc_use_backwards));
            }
        }

        return res;
    }

    /**
     * LOCL_getDefaultLocale: sends the request to the server and decodes the reply.
     */
    public int trpc_blocking_LOCL_getDefaultLocale(
        HarmonyServerHandle handle,
        byte[][] locale,
        HarmonyNBTicket nbticket)
    {
    // Round trip for LOCL_getDefaultLocale. One flag byte goes out; the reply is a code, a flag
    // and an optional string in locale[0]. A null locale holder gives -89, mapped to -41, without
    // any traffic.
    int retCode = 0;

    byte[] tx_data_buffer = null;
    int buffer_index = 0;

    byte[] rx_data_buffer = null;
    int rx_data_length = 0;
    int rx_data_index = 0;

    // Data buffer size required for inputs
    int tx_buffer_size = 0;

    int tx_found_null_pointer = 0;

    // Handle
    HarmonyServerHandle h = handle;
    if(handle == null)
    {
        retCode = -12;
        return(retCode);
    }

    synchronized(h.fish_state_mutex)
    {
        long fish_key = EFRPCUtility.getFishCounter(h);

        int trpc_native_version = 0;
        int trpc_encryption = 0;
        boolean trpc_zero_terminator = false;
        trpc_native_version = h.trpc_version;
        trpc_encryption = h.encrypt;
        trpc_zero_terminator = h.zero_terminator;

        // Calculate required data buffer size
        tx_buffer_size += 1; // locale flag

        // Allocate the transmit buffer
        if(tx_buffer_size > 0)
        {
            // The buffer is always one byte, the locale presence flag.
            tx_data_buffer = new byte[tx_buffer_size];
        }

        // Convert input variables to a byte array
        // locale
        if (locale == null)
        {
            tx_found_null_pointer = 1;
            tx_data_buffer[buffer_index++] = 0;
        }
        else
        {
            tx_data_buffer[buffer_index++] = 16;
        }

        if (buffer_index!=tx_buffer_size)
        {
            System.err.println(
            "LOCL_getDefaultLocale: ERROR: input_index "+buffer_index+" != input_length "+tx_buffer_size);
        }

        // Send data to the server
        int[] error_code = new int[1];
        error_code[0] = 0;
        // Same check order as elsewhere: a missing socket overrides a null locale holder.
        if(tx_found_null_pointer != 0)
        {
            error_code[0] = -89;
            rx_data_buffer = null;
        }
        if (handle.m_socket == null)
        {
            error_code[0] = -88;
            rx_data_buffer = null;
        }

        if(error_code[0] == 0)
        {
            rx_data_buffer = handle.m_socket.trpc_call("LOCL_getDefaultLocale",
                                           tx_data_buffer,
                                           error_code,
                                           trpc_native_version,
                                           (int)1,
                                           (int)4,
                                           handle.timeout, (int)0,
                                           fish_key,
                                           nbticket);
        }
        // Calculate return data length
        if(rx_data_buffer != null)
        {
            rx_data_length = rx_data_buffer.length;
        }
        else
        {
            if(error_code[0] >= 0)
                error_code[0] = -1030;
        }

        if(error_code[0] < 0) // error on function call
        {
            rx_data_length = error_code[0];
            // Map the network error code to a Harmony error
            switch (error_code[0])
            {
            case -1030:
                error_code[0] = -10;
                break;
            case -1027:
                error_code[0] = -103;
                break;
            case -1035:
                error_code[0] = -60;
                break;
            case -90:
                error_code[0] = -102;
                break;
            case -89:
                error_code[0] = -41;
                break;
            case -88:
                error_code[0] = -12;
                break;
            case -87:
                error_code[0] = -24;
                break;
            case -4:
                error_code[0] = -99;
                break;
            case -2:
                error_code[0] = -2;
                break;
            default:
                error_code[0] = -100;
                break;
            }
            retCode = error_code[0];
        }
        error_code = null;

        if(rx_data_length >= 0) // success
        {
            // Decode return data
            // retCode
            retCode = EFRPCUtility.bufferToint32(rx_data_buffer, rx_data_index, trpc_native_version,h,
                                          trpc_encryption);
            rx_data_index = rx_data_index + 4;

            // locale
            if (locale != null)
            {
                if (rx_data_buffer[rx_data_index++] == 0)
                {
                    locale[0] = null;
                }
                else
                {
                    int str_len[] = new int[1];
                    // The consumed length from str_len moves the index to the expected end of the
                    // reply.
                    locale[0] = EFRPCUtility.bufferToString(
                                    rx_data_buffer,
                                    rx_data_index,
                                    trpc_zero_terminator,
                                    trpc_native_version,h,
                                    str_len,trpc_encryption);
                    rx_data_index += str_len[0];
                }
            }
            else
            {
                if (rx_data_buffer[rx_data_index++] != 0)
                {
                    int dummy_len []=  new int[1];
                    rx_data_index += dummy_len[0];
                }
            }
            // A 5-byte reply with a zero flag passes this check; bytes after the string fail with
            // -3.
            if(rx_data_index != rx_data_length)
            {
                System.err.println("LOCL_getDefaultLocale: ERROR: output_index "+rx_data_index+" != output_length "+rx_data_length);
                retCode= -3;
            }
        }
    }

    return(retCode);
    }

    /**
     * Worker for getDefaultLocale; releases the holder and handle after reporting.
     */
    public static class trpc_nonblocking_LOCL_getDefaultLocale extends Thread
    {
        HarmonyServerHandle server_handle;

        // Output arguments
        byte[][] locale;
        HarmonyNBTicket nbticket;

        // backwards communication
        int trpc_use_backwards;
        private final HarmonyLOCL locl;

        public trpc_nonblocking_LOCL_getDefaultLocale(
                                HarmonyLOCL p_locl,
                                HarmonyServerHandle p_handle,
                                byte[][] p_locale,
                                HarmonyNBTicket p_nbticket,
                                int p_use_backwards)
        {
        super("trpc_nonblocking_LOCL_getDefaultLocale_thread");

        this.locl = p_locl;
        this.server_handle = p_handle;
        this.locale = p_locale;
        this.nbticket = p_nbticket;
        this.trpc_use_backwards = p_use_backwards;
        }

        public void free()
        {
        this.server_handle = null;
        this.locale = null;
        this.nbticket = null;
        }

        public void run()
        {
        int res = 0;

        if (this.trpc_use_backwards == 0)
        {
            res = locl.trpc_blocking_LOCL_getDefaultLocale(this.server_handle, this.locale, this.nbticket);
        }
        else
        {
            BridgeLOCL backwards = new BridgeLOCL();
            res = backwards.getDefaultLocale(this.server_handle, this.locale, this.nbticket);
        }

        if (nbticket != null)
        {
            nbticket.finished(res);
        }
        this.free();
        }
    }

    /**
     * LOCL_getDefaultLocale: queries the default locale. Blocks unless a ticket is given.
     */
    public int getDefaultLocale(
        HarmonyServerHandle server_handle,
        byte[][] locale,
        HarmonyNBTicket nbticket)
    {
        // Same dispatch as getLocales: a blocking call with a null server handle goes down the
        // worker path, while the non-blocking path queues through addFunction and needs a non-null
        // server_handle.
        int res = 0;
        int trpc_use_backwards = 0;
        boolean trpc_need_to_exec_function = true;

        if (server_handle != null)
        {
            if (server_handle.backwards == true)
            {
                trpc_use_backwards = 1;
            }
        }

        if (trpc_need_to_exec_function)
        {
            if (nbticket == null)
            {
                // call was blocking
                if (trpc_use_backwards == 1)
                {
                    BridgeLOCL backwards = new BridgeLOCL();
                    res = backwards.getDefaultLocale(server_handle, locale, nbticket);
                }
                else
                {
                    HarmonyNBTicket nbticket_local = new HarmonyNBTicket();

                    new trpc_nonblocking_LOCL_getDefaultLocale(this, server_handle, locale, nbticket_local, trpc_use_backwards).start();

                    // Block on local ticket
                    nbticket_local.block();
                    // Cancel calling thread
                    nbticket_local.cancel();

                    // check progress
                    double[] percentage = null;
                    int[] estimated_time_remaining = null;
                    int[] error = new int[1];
                    percentage = new double[1];
                    estimated_time_remaining = new int[1];
                    nbticket_local.check_progress(percentage, estimated_time_remaining, error);
                    percentage = null;
                    estimated_time_remaining = null;

                    res = error[0];
                    error = null;
                    nbticket_local = null;
                }
            }
            else
            {
                // call was non-blocking
                res = 0;

                nbticket.server_handle = server_handle;
                server_handle.addFunction(new trpc_nonblocking_LOCL_getDefaultLocale(this, server_handle, locale, nbticket, trpc_use_backwards));
            }
        }

        return res;
    }

    /**
     * LOCL_setDefaultLocale: sends the request to the server and decodes the reply.
     */
    public int trpc_blocking_LOCL_setDefaultLocale(
        HarmonySessionHandle handle,
        byte[] locale,
        HarmonyNBTicket nbticket)
    {
    // Round trip for LOCL_setDefaultLocale, scoped to a session: locale is sent as flag, bytes and
    // terminator, then the secure_handle, and the reply is a 4-byte code. A null locale marks the
    // call unsendable and is written as a 0 flag, ending as -41 without traffic.
    int retCode = 0;

    byte[] tx_data_buffer = null;
    int buffer_index = 0;

    byte[] rx_data_buffer = null;
    int rx_data_length = 0;
    int rx_data_index = 0;

    // Data buffer size required for inputs
    int tx_buffer_size = 0;

    int tx_found_null_pointer = 0;

    // Handle
    HarmonyServerHandle h = handle.server_handle;
    if(handle.server_handle == null)
    {
        retCode = -12;
        return(retCode);
    }

    synchronized(h.fish_state_mutex)
    {
        long fish_key = EFRPCUtility.getFishCounter(h);

        int trpc_native_version = 0;
        int trpc_encryption = 0;
        boolean trpc_zero_terminator = false;
        trpc_native_version = h.trpc_version;
        trpc_encryption = h.encrypt;
        trpc_zero_terminator = h.zero_terminator;

        // Calculate required data buffer size
        tx_buffer_size += 4; // for secure_handle
        tx_buffer_size += 1; // locale flag
        // Example: locale "de_DE", five bytes: 4 + 1 + 6 = 11 bytes.
        if (locale != null)
        {
            tx_buffer_size += EFRPCUtility.bytestrlen(locale) + 1;
        }

        // Allocate the transmit buffer
        if(tx_buffer_size > 0)
        {
            tx_data_buffer = new byte[tx_buffer_size];
        }

        // Convert input variables to a byte array
        if (locale == null)
        {
            tx_found_null_pointer = 1;
        }
        // locale
        if (locale == null)
        {
            tx_data_buffer[buffer_index++] = 0;
        }
        else
        {
            int tmpstr_len = 0;
            tx_data_buffer[buffer_index++] = 16;
            tmpstr_len = EFRPCUtility.bytestrlen(locale);
            System.arraycopy(locale, 0, tx_data_buffer,
                         buffer_index, tmpstr_len);
            // String encryption
            if (trpc_native_version>=10)
            {
                // Encryption covers the locale and its terminator together, only under version 10
                // or later with encryption on.
                if (trpc_encryption==1)
                {
                    tx_data_buffer[buffer_index+tmpstr_len] = 0;
                    for (int dummy=buffer_index;
                     dummy<(buffer_index+tmpstr_len+1); dummy++)
                    {
                        tx_data_buffer[dummy] = EFRPCUtility.encryptByte(
                            tx_data_buffer[dummy],h);
                    }
                    buffer_index +=  tmpstr_len+1;
                }
                else
                {
                    buffer_index += tmpstr_len;
                    tx_data_buffer[buffer_index++] = 0;
                }
            }
            else
            {
                buffer_index += tmpstr_len;
                tx_data_buffer[buffer_index++] = 0;
            }
        }
        // secure_handle
        {
            int tmpint = handle.secure_handle;
            EFRPCUtility.int32ToBuffer(tx_data_buffer, buffer_index, tmpint,
                                 trpc_native_version,h,
                                 trpc_encryption);
            buffer_index += 4;
        }

        if (buffer_index!=tx_buffer_size)
        {
            System.err.println(
            "LOCL_setDefaultLocale: ERROR: input_index "+buffer_index+" != input_length "+tx_buffer_size);
        }

        // Send data to the server
        int[] error_code = new int[1];
        error_code[0] = 0;
        // A missing socket overrides the null-locale status, as in the other calls.
        if(tx_found_null_pointer != 0)
        {
            error_code[0] = -89;
            rx_data_buffer = null;
        }
        if (handle.server_handle.m_socket == null)
        {
            error_code[0] = -88;
            rx_data_buffer = null;
        }

        if(error_code[0] == 0)
        {
            rx_data_buffer = handle.server_handle.m_socket.trpc_call("LOCL_setDefaultLocale",
                                           tx_data_buffer,
                                           error_code,
                                           trpc_native_version,
                                           (int)1,
                                           (int)4,
                                           handle.server_handle.timeout, (int)0,
                                           fish_key,
                                           nbticket);
        }
        // Calculate return data length
        if(rx_data_buffer != null)
        {
            rx_data_length = rx_data_buffer.length;
        }
        else
        {
            if(error_code[0] >= 0)
                error_code[0] = -1030;
        }

        if(error_code[0] < 0) // error on function call
        {
            rx_data_length = error_code[0];
            // Map the network error code to a Harmony error
            switch (error_code[0])
            {
            case -1030:
                error_code[0] = -10;
                break;
            case -1027:
                error_code[0] = -103;
                break;
            case -1035:
                error_code[0] = -60;
                break;
            case -90:
                error_code[0] = -102;
                break;
            case -89:
                error_code[0] = -41;
                break;
            case -88:
                error_code[0] = -12;
                break;
            case -87:
                error_code[0] = -24;
                break;
            case -4:
                error_code[0] = -99;
                break;
            case -2:
                error_code[0] = -2;
                break;
            default:
                error_code[0] = -100;
                break;
            }
            retCode = error_code[0];
        }
        error_code = null;

        if(rx_data_length >= 0) // success
        {
            // Decode return data
            // retCode
            retCode = EFRPCUtility.bufferToint32(rx_data_buffer, rx_data_index, trpc_native_version,h,
                                          trpc_encryption);
            rx_data_index = rx_data_index + 4;

            // Only the code comes back: exactly 4 bytes, or -3.
            if(rx_data_index != rx_data_length)
            {
                System.err.println("LOCL_setDefaultLocale: ERROR: output_index "+rx_data_index+" != output_length "+rx_data_length);
                retCode= -3;
            }
        }
    }

    return(retCode);
    }

    /**
     * Worker for setDefaultLocale; with 0 it runs the packing method directly, with no extra
     * queuing step.
     */
    public static class trpc_nonblocking_LOCL_setDefaultLocale extends Thread
    {
        // Input arguments
        HarmonySessionHandle handle;
        byte[] locale;
        HarmonyNBTicket nbticket;

        // backwards communication
        int trpc_use_backwards;
        private final HarmonyLOCL locl;

        public trpc_nonblocking_LOCL_setDefaultLocale(
                                HarmonyLOCL p_locl,
                                HarmonySessionHandle p_handle,
                                byte[] p_locale,
                                HarmonyNBTicket p_nbticket,
                                int p_use_backwards)
        {
        super("trpc_nonblocking_LOCL_setDefaultLocale_thread");

        this.locl = p_locl;
        this.handle = p_handle;
        this.locale = p_locale;
        this.nbticket = p_nbticket;
        this.trpc_use_backwards = p_use_backwards;
        }

        public void free()
        {
        this.handle = null;
        this.locale = null;
        this.nbticket = null;
        }

        public void run()
        {
        int res = 0;

        if (this.trpc_use_backwards == 0)
        {
            res = locl.trpc_blocking_LOCL_setDefaultLocale(this.handle, this.locale, this.nbticket);
        }
        else
        {
            BridgeLOCL backwards = new BridgeLOCL();
            res = backwards.setDefaultLocale(this.handle, this.locale, this.nbticket);
        }

        if (nbticket != null)
        {
            nbticket.finished(res);
        }
        this.free();
        }
    }

    /**
     * LOCL_setDefaultLocale: sets the default locale. Blocks unless a ticket is given.
     */
    public int setDefaultLocale(
        HarmonySessionHandle handle,
        byte[] locale,
        HarmonyNBTicket nbticket)
    {
        // handle must be non-null. The non-blocking path gives the worker to
        // handle.server_handle.addFunction, so that must be non-null too; blocking calls start the
        // worker or use the bridge directly.
        int res = 0;
        int trpc_use_backwards = 0;
        boolean trpc_need_to_exec_function = true;

        if (handle.server_handle != null)
        {
            if (handle.server_handle.backwards == true)
            {
                trpc_use_backwards = 1;
            }
        }

        if (trpc_need_to_exec_function)
        {
            if (nbticket == null)
            {
                // call was blocking
                if (trpc_use_backwards == 1)
                {
                    BridgeLOCL backwards = new BridgeLOCL();
                    res = backwards.setDefaultLocale(handle, locale, nbticket);
                }
                else
                {
                    HarmonyNBTicket nbticket_local = new HarmonyNBTicket();

                    new trpc_nonblocking_LOCL_setDefaultLocale(this, handle, locale, nbticket_local, trpc_use_backwards).start();

                    // Block on local ticket
                    nbticket_local.block();
                    // Cancel calling thread
                    nbticket_local.cancel();

                    // check progress
                    double[] percentage = null;
                    int[] estimated_time_remaining = null;
                    int[] error = new int[1];
                    percentage = new double[1];
                    estimated_time_remaining = new int[1];
                    nbticket_local.check_progress(percentage, estimated_time_remaining, error);
                    percentage = null;
                    estimated_time_remaining = null;

                    res = error[0];
                    error = null;
                    nbticket_local = null;
                }
            }
            else
            {
                // call was non-blocking
                res = 0;

                nbticket.server_handle = handle.server_handle;
                trpc_nonblocking_LOCL_setDefaultLocale tmt = new trpc_nonblocking_LOCL_setDefaultLocale(this, handle, locale, nbticket, trpc_use_backwards);
                handle.server_handle.addFunction(tmt);
            }
        }

        return res;
    }

    /**
     * LOCL_getEncodings: sends the request to the server and decodes the reply.
     */
    public int trpc_blocking_LOCL_getEncodings(
        HarmonyServerHandle handle,
        byte[][][] encodings,
        int[] num_encodings,
        HarmonyNBTicket nbticket)
    {
    // Same shape as getLocales: two presence flags out, and a code, a count and optional strings
    // back into encodings[0]. A null encodings holder stops the send; a null num_encodings is sent
    // as absent.
    int retCode = 0;

    byte[] tx_data_buffer = null;
    int buffer_index = 0;

    byte[] rx_data_buffer = null;
    int rx_data_length = 0;
    int rx_data_index = 0;

    // per-string flag of the received array
    byte _shrt_m_array = 16;

    // Data buffer size required for inputs
    int tx_buffer_size = 0;

    int tx_found_null_pointer = 0;

    // Handle
    HarmonyServerHandle h = handle;
    if(handle == null)
    {
        retCode = -12;
        return(retCode);
    }

    synchronized(h.fish_state_mutex)
    {
        long fish_key = EFRPCUtility.getFishCounter(h);

        int trpc_native_version = 0;
        int trpc_encryption = 0;
        boolean trpc_zero_terminator = false;
        trpc_native_version = h.trpc_version;
        trpc_encryption = h.encrypt;
        trpc_zero_terminator = h.zero_terminator;

        // Calculate required data buffer size
        tx_buffer_size += 1; // num_encodings flag
        tx_buffer_size += 1; // encodings flag

        // Allocate the transmit buffer
        if(tx_buffer_size > 0)
        {
            // The buffer is always 2 bytes, the two presence flags.
            tx_data_buffer = new byte[tx_buffer_size];
        }

        // Convert input variables to a byte array
        // num_encodings
        if (num_encodings == null)
        {
            tx_data_buffer[buffer_index++] = 0;
        }
        else
        {
            tx_data_buffer[buffer_index++] = 16;
        }
        // encodings
        if (encodings == null)
        {
            tx_found_null_pointer = 1;
            tx_data_buffer[buffer_index++] = 0;
        }
        else
        {
            tx_data_buffer[buffer_index++] = 16;
        }

        if (buffer_index!=tx_buffer_size)
        {
            System.err.println(
            "LOCL_getEncodings: ERROR: input_index "+buffer_index+" != input_length "+tx_buffer_size);
        }

        // Send data to the server
        int[] error_code = new int[1];
        error_code[0] = 0;
        // As elsewhere, the socket check runs second and overrides the null-holder status.
        if(tx_found_null_pointer != 0)
        {
            error_code[0] = -89;
            rx_data_buffer = null;
        }
        if (handle.m_socket == null)
        {
            error_code[0] = -88;
            rx_data_buffer = null;
        }

        if(error_code[0] == 0)
        {
            rx_data_buffer = handle.m_socket.trpc_call("LOCL_getEncodings",
                                           tx_data_buffer,
                                           error_code,
                                           trpc_native_version,
                                           (int)1,
                                           (int)4,
                                           handle.timeout, (int)0,
                                           fish_key,
                                           nbticket);
        }
        // Calculate return data length
        if(rx_data_buffer != null)
        {
            rx_data_length = rx_data_buffer.length;
        }
        else
        {
            if(error_code[0] >= 0)
                error_code[0] = -1030;
        }

        if(error_code[0] < 0) // error on function call
        {
            rx_data_length = error_code[0];
            // Map the network error code to a Harmony error
            switch (error_code[0])
            {
            case -1030:
                error_code[0] = -10;
                break;
            case -1027:
                error_code[0] = -103;
                break;
            case -1035:
                error_code[0] = -60;
                break;
            case -90:
                error_code[0] = -102;
                break;
            case -89:
                error_code[0] = -41;
                break;
            case -88:
                error_code[0] = -12;
                break;
            case -87:
                error_code[0] = -24;
                break;
            case -4:
                error_code[0] = -99;
                break;
            case -2:
                error_code[0] = -2;
                break;
            default:
                error_code[0] = -100;
                break;
            }
            retCode = error_code[0];
        }
        error_code = null;

        if(rx_data_length >= 0) // success
        {
            // Decode return data
            // retCode
            retCode = EFRPCUtility.bufferToint32(rx_data_buffer, rx_data_index, trpc_native_version,h,
                                          trpc_encryption);
            // From here decoding matches getLocales: count check against the remaining bytes, then
            // one optional string per entry.
            rx_data_index = rx_data_index + 4;

            // num_encodings
            if (num_encodings == null)
            {
                // a local holder, so the count can still size the array below
                num_encodings = new int[1];
            }
            if (num_encodings != null)
            {
                if (rx_data_buffer[rx_data_index++] == 0)
                {
                    num_encodings = new int[1]; // server sent no count: a local zero count
                }
                else
                {
                    num_encodings[0] = EFRPCUtility.bufferToint32(rx_data_buffer,
                                          rx_data_index,
                                          trpc_native_version,h,
                                          trpc_encryption);
                    rx_data_index = rx_data_index + 4;
                    // every entry takes at least one byte of the reply
                    if (num_encodings[0] > rx_data_length - rx_data_index)
                    {
                        System.err.println("LOCL_getEncodings: ERROR: num_encodings "+num_encodings[0]+" exceeds output_length "+rx_data_length);
                        num_encodings[0] = 0;
                        retCode= -3;
                    }
                }
            }
            else
            {
                if (rx_data_buffer[rx_data_index++] != 0)
                {
                    rx_data_index = rx_data_index + 4;
                }
            }
            // encodings
            if (encodings != null)
            {
                if (rx_data_buffer[rx_data_index++] != 0)
                {
                    // A zero or rejected count leaves encodings[0] null.
                    if (num_encodings[0] <= 0)
                    {
                        encodings[0] = null;
                    }
                    else
                    {
                        encodings[0] = new byte[num_encodings[0]][];
                    }
                    for (int iVar = 0;iVar< num_encodings[0];iVar++)
                    {
                        if (trpc_native_version>=2)
                        {
                            _shrt_m_array = rx_data_buffer[rx_data_index++];
                        }

                        if (_shrt_m_array == 0)
                        {
                            encodings[0][iVar] = null;
                        }
                        else
                        {
                            int str_len[] = new int[1];
                            encodings[0][iVar] = EFRPCUtility.bufferToString(
                                    rx_data_buffer,
                                    rx_data_index,
                                    trpc_zero_terminator,
                                    trpc_native_version,h,
                                    str_len,trpc_encryption);
                            rx_data_index += str_len[0];
                        }
                    }
                }
                else
                {
                    encodings[0] = null;
                }
            }
            else
            {
                if (rx_data_buffer[rx_data_index++] != 0)
                {
                    for (int iVar = 0;iVar< num_encodings[0];iVar++)
                    {
                        if(trpc_native_version>=2)
                        {
                            _shrt_m_array = rx_data_buffer[rx_data_index++];
                        }

                        if (_shrt_m_array != 0)
                        {
                            int dummy_len []=  new int[1];
                            rx_data_index += dummy_len[0];
                        }
                    }
                }
            }
            if(rx_data_index != rx_data_length)
            {
                System.err.println("LOCL_getEncodings: ERROR: output_index "+rx_data_index+" != output_length "+rx_data_length);
                retCode= -3;
            }
        }
    }

    return(retCode);
    }

    /**
     * Worker for getEncodings, tied to a server handle; free() keeps num_encodings.
     */
    public static class trpc_nonblocking_LOCL_getEncodings extends Thread
    {
        HarmonyServerHandle server_handle;

        // Output arguments
        byte[][][] encodings;
        int[] num_encodings;
        HarmonyNBTicket nbticket;

        // backwards communication
        int trpc_use_backwards;
        private final HarmonyLOCL locl;

        public trpc_nonblocking_LOCL_getEncodings(
                                HarmonyLOCL p_locl,
                                HarmonyServerHandle p_handle,
                                byte[][][] p_encodings,
                                int[] p_num_encodings,
                                HarmonyNBTicket p_nbticket,
                                int p_use_backwards)
        {
        super("trpc_nonblocking_LOCL_getEncodings_thread");

        this.locl = p_locl;
        this.server_handle = p_handle;
        this.encodings = p_encodings;
        this.num_encodings = p_num_encodings;
        this.nbticket = p_nbticket;
        this.trpc_use_backwards = p_use_backwards;
        }

        public void free()
        {
        this.server_handle = null;
        this.encodings = null;
        this.nbticket = null;
        }

        public void run()
        {
        int res = 0;

        if (this.trpc_use_backwards == 0)
        {
            res = locl.trpc_blocking_LOCL_getEncodings(this.server_handle, this.encodings, this.num_encodings, this.nbticket);
        }
        else
        {
            BridgeLOCL backwards = new BridgeLOCL();
            res = backwards.getEncodings(this.server_handle, this.encodings, this.num_encodings, this.nbticket);
        }

        if (nbticket != null)
        {
            nbticket.finished(res);
        }
        this.free();
        }
    }

    /**
     * LOCL_getEncodings: retrieves the list of encodings. Blocks unless a ticket is given.
     */
    public int getEncodings(
        HarmonyServerHandle server_handle,
        byte[][][] encodings,
        int[] num_encodings,
        HarmonyNBTicket nbticket)
    {
        // Public encoding list with the same dispatch as getLocales; non-blocking calls queue
        // through addFunction and need a non-null server_handle.
        int res = 0;
        int trpc_use_backwards = 0;
        boolean trpc_need_to_exec_function = true;

        if (server_handle != null)
        {
            if (server_handle.backwards == true)
            {
                trpc_use_backwards = 1;
            }
        }

        if (trpc_need_to_exec_function)
        {
            if (nbticket == null)
            {
                // call was blocking
                if (trpc_use_backwards == 1)
                {
                    BridgeLOCL backwards = new BridgeLOCL();
                    res = backwards.getEncodings(server_handle, encodings, num_encodings, nbticket);
                }
                else
                {
                    HarmonyNBTicket nbticket_local = new HarmonyNBTicket();

                    new trpc_nonblocking_LOCL_getEncodings(this, server_handle, encodings, num_encodings, nbticket_local, trpc_use_backwards).start();

                    // Block on local ticket
                    nbticket_local.block();
                    // Cancel calling thread
                    nbticket_local.cancel();

                    // check progress
                    double[] percentage = null;
                    int[] estimated_time_remaining = null;
                    int[] error = new int[1];
                    percentage = new double[1];
                    estimated_time_remaining = new int[1];
                    nbticket_local.check_progress(percentage, estimated_time_remaining, error);
                    percentage = null;
                    estimated_time_remaining = null;

                    res = error[0];
                    error = null;
                    nbticket_local = null;
                }
            }
            else
            {
                // call was non-blocking
                res = 0;

                nbticket.server_handle = server_handle;
                server_handle.addFunction(new trpc_nonblocking_LOCL_getEncodings(this, server_handle, encodings, num_encodings, nbticket, trpc_use_backwards));
            }
        }

        return res;
    }

    /**
     * LOCL_getDefaultEncoding: sends the request to the server and decodes the reply.
     */
    public int trpc_blocking_LOCL_getDefaultEncoding(
        HarmonyServerHandle handle,
        byte[][] encoding,
        HarmonyNBTicket nbticket)
    {
    // Round trip for LOCL_getDefaultEncoding: one presence flag out, and a code plus an optional
    // string into encoding[0] back. A null holder stops the send with -89.
    int retCode = 0;

    byte[] tx_data_buffer = null;
    int buffer_index = 0;

    byte[] rx_data_buffer = null;
    int rx_data_length = 0;
    int rx_data_index = 0;

    // Data buffer size required for inputs
    int tx_buffer_size = 0;

    int tx_found_null_pointer = 0;

    // Handle
    HarmonyServerHandle h = handle;
    if(handle == null)
    {
        retCode = -12;
        return(retCode);
    }

    synchronized(h.fish_state_mutex)
    {
        long fish_key = EFRPCUtility.getFishCounter(h);

        int trpc_native_version = 0;
        int trpc_encryption = 0;
        boolean trpc_zero_terminator = false;
        trpc_native_version = h.trpc_version;
        trpc_encryption = h.encrypt;
        trpc_zero_terminator = h.zero_terminator;

        // Calculate required data buffer size
        tx_buffer_size += 1; // encoding flag

        // Allocate the transmit buffer
        if(tx_buffer_size > 0)
        {
            tx_data_buffer = new byte[tx_buffer_size];
        }

        // Convert input variables to a byte array
        // encoding
        if (encoding == null)
        {
            tx_found_null_pointer = 1;
            tx_data_buffer[buffer_index++] = 0;
        }
        else
        {
            tx_data_buffer[buffer_index++] = 16;
        }

        if (buffer_index!=tx_buffer_size)
        {
            System.err.println(
            "LOCL_getDefaultEncoding: ERROR: input_index "+buffer_index+" != input_length "+tx_buffer_size);
        }

        // Send data to the server
        int[] error_code = new int[1];
        error_code[0] = 0;
        // A missing socket overrides the null-holder status.
        if(tx_found_null_pointer != 0)
        {
            error_code[0] = -89;
            rx_data_buffer = null;
        }
        if (handle.m_socket == null)
        {
            error_code[0] = -88;
            rx_data_buffer = null;
        }

        if(error_code[0] == 0)
        {
            rx_data_buffer = handle.m_socket.trpc_call("LOCL_getDefaultEncoding",
                                           tx_data_buffer,
                                           error_code,
                                           trpc_native_version,
                                           (int)1,
                                           (int)4,
                                           handle.timeout, (int)0,
                                           fish_key,
                                           nbticket);
        }
        // Calculate return data length
        if(rx_data_buffer != null)
        {
            rx_data_length = rx_data_buffer.length;
        }
        else
        {
            if(error_code[0] >= 0)
                error_code[0] = -1030;
        }

        if(error_code[0] < 0) // error on function call
        {
            rx_data_length = error_code[0];
            // Map the network error code to a Harmony error
            switch (error_code[0])
            {
            case -1030:
                error_code[0] = -10;
                break;
            case -1027:
                error_code[0] = -103;
                break;
            case -1035:
                error_code[0] = -60;
                break;
            case -90:
                error_code[0] = -102;
                break;
            case -89:
                error_code[0] = -41;
                break;
            case -88:
                error_code[0] = -12;
                break;
            case -87:
                error_code[0] = -24;
                break;
            case -4:
                error_code[0] = -99;
                break;
            case -2:
                error_code[0] = -2;
                break;
            default:
                error_code[0] = -100;
                break;
            }
            retCode = error_code[0];
        }
        error_code = null;

        if(rx_data_length >= 0) // success
        {
            // Decode return data
            // retCode
            retCode = EFRPCUtility.bufferToint32(rx_data_buffer, rx_data_index, trpc_native_version,h,
                                          trpc_encryption);
            rx_data_index = rx_data_index + 4;

            // encoding
            if (encoding != null)
            {
                if (rx_data_buffer[rx_data_index++] == 0)
                {
                    encoding[0] = null;
                }
                else
                {
                    int str_len[] = new int[1];
                    encoding[0] = EFRPCUtility.bufferToString(
                                    rx_data_buffer,
                                    rx_data_index,
                                    trpc_zero_terminator,
                                    trpc_native_version,h,
                                    str_len,trpc_encryption);
                    rx_data_index += str_len[0];
                }
            }
            else
            {
                if (rx_data_buffer[rx_data_index++] != 0)
                {
                    int dummy_len []=  new int[1];
                    rx_data_index += dummy_len[0];
                }
            }
            // Bytes beyond the optional string fail the call with -3.
            if(rx_data_index != rx_data_length)
            {
                System.err.println("LOCL_getDefaultEncoding: ERROR: output_index "+rx_data_index+" != output_length "+rx_data_length);
                retCode= -3;
            }
        }
    }

    return(retCode);
    }

    /**
     * Worker for getDefaultEncoding; releases the holder and handle after reporting.
     */
    public static class trpc_nonblocking_LOCL_getDefaultEncoding extends Thread
    {
        HarmonyServerHandle server_handle;

        // Output arguments
        byte[][] encoding;
        HarmonyNBTicket nbticket;

        // backwards communication
        int trpc_use_backwards;
        private final HarmonyLOCL locl;

        public trpc_nonblocking_LOCL_getDefaultEncoding(
                                HarmonyLOCL p_locl,
                                HarmonyServerHandle p_handle,
                                byte[][] p_encoding,
                                HarmonyNBTicket p_nbticket,
                                int p_use_backwards)
        {
        super("trpc_nonblocking_LOCL_getDefaultEncoding_thread");

        this.locl = p_locl;
        this.server_handle = p_handle;
        this.encoding = p_encoding;
        this.nbticket = p_nbticket;
        this.trpc_use_backwards = p_use_backwards;
        }

        public void free()
        {
        this.server_handle = null;
        this.encoding = null;
        this.nbticket = null;
        }

        public void run()
        {
        int res = 0;

        if (this.trpc_use_backwards == 0)
        {
            res = locl.trpc_blocking_LOCL_getDefaultEncoding(this.server_handle, this.encoding, this.nbticket);
        }
        else
        {
            BridgeLOCL backwards = new BridgeLOCL();
            res = backwards.getDefaultEncoding(this.server_handle, this.encoding, this.nbticket);
        }

        if (nbticket != null)
        {
            nbticket.finished(res);
        }
        this.free();
        }
    }

    /**
     * LOCL_getDefaultEncoding: queries the default encoding. Blocks unless a ticket is given.
     */
    public int getDefaultEncoding(
        HarmonyServerHandle server_handle,
        byte[][] encoding,
        HarmonyNBTicket nbticket)
    {
        // Same dispatch as getDefaultLocale; non-blocking calls queue through addFunction and need
        // a non-null server_handle.
        int res = 0;
        int trpc_use_backwards = 0;
        boolean trpc_need_to_exec_function = true;

        if (server_handle != null)
        {
            if (server_handle.backwards == true)
            {
                trpc_use_backwards = 1;
            }
        }

        if (trpc_need_to_exec_function)
        {
            if (nbticket == null)
            {
                // call was blocking
                if (trpc_use_backwards == 1)
                {
                    BridgeLOCL backwards = new BridgeLOCL();
                    res = backwards.getDefaultEncoding(server_handle, encoding, nbticket);
                }
                else
                {
                    HarmonyNBTicket nbticket_local = new HarmonyNBTicket();

                    new trpc_nonblocking_LOCL_getDefaultEncoding(this, server_handle, encoding, nbticket_local, trpc_use_backwards).start();

                    // Block on local ticket
                    nbticket_local.block();
                    // Cancel calling thread
                    nbticket_local.cancel();

                    // check progress
                    double[] percentage = null;
                    int[] estimated_time_remaining = null;
                    int[] error = new int[1];
                    percentage = new double[1];
                    estimated_time_remaining = new int[1];
                    nbticket_local.check_progress(percentage, estimated_time_remaining, error);
                    percentage = null;
                    estimated_time_remaining = null;

                    res = error[0];
                    error = null;
                    nbticket_local = null;
                }
            }
            else
            {
                // call was non-blocking
                res = 0;

                nbticket.server_handle = server_handle;
                server_handle.addFunction(new trpc_nonblocking_LOCL_getDefaultEncoding(this, server_handle, encoding, nbticket, trpc_use_backwards));
            }
        }

        return res;
    }

    /**
     * LOCL_setDefaultEncoding: sends the request to the server and decodes the reply.
     */
    public int trpc_blocking_LOCL_setDefaultEncoding(
        HarmonySessionHandle handle,
        byte[] encoding,
        HarmonyNBTicket nbticket)
    {
    // Round trip for LOCL_setDefaultEncoding, scoped to a session: the encoding string, then the
    // secure_handle; the reply is a 4-byte code. A null encoding stops the send with -89.
    int retCode = 0;

    byte[] tx_data_buffer = null;
    int buffer_index = 0;

    byte[] rx_data_buffer = null;
    int rx_data_length = 0;
    int rx_data_index = 0;

    // Data buffer size required for inputs
    int tx_buffer_size = 0;

    int tx_found_null_pointer = 0;

    // Handle
    HarmonyServerHandle h = handle.server_handle;
    if(handle.server_handle == null)
    {
        retCode = -12;
        return(retCode);
    }

    synchronized(h.fish_state_mutex)
    {
        long fish_key = EFRPCUtility.getFishCounter(h);

        int trpc_native_version = 0;
        int trpc_encryption = 0;
        boolean trpc_zero_terminator = false;
        trpc_native_version = h.trpc_version;
        trpc_encryption = h.encrypt;
        trpc_zero_terminator = h.zero_terminator;

        // Calculate required data buffer size
        tx_buffer_size += 4; // for secure_handle
        tx_buffer_size += 1; // encoding flag
        if (encoding != null)
        {
            // Example: "UTF-8" gives 4 + 1 + 6 = 11 bytes.
            tx_buffer_size += EFRPCUtility.bytestrlen(encoding) + 1;
        }

        // Allocate the transmit buffer
        if(tx_buffer_size > 0)
        {
            tx_data_buffer = new byte[tx_buffer_size];
        }

        // Convert input variables to a byte array
        if (encoding == null)
        {
            tx_found_null_pointer = 1;
        }
        // encoding
        if (encoding == null)
        {
            tx_data_buffer[buffer_index++] = 0;
        }
        else
        {
            int tmpstr_len = 0;
            tx_data_buffer[buffer_index++] = 16;
            tmpstr_len = EFRPCUtility.bytestrlen(encoding);
            System.arraycopy(encoding, 0, tx_data_buffer,
                         buffer_index, tmpstr_len);
            // String encryption
            if (trpc_native_version>=10)
            {
                // Encryption covers the string and its terminator together, only under version 10
                // or later with encryption on.
                if (trpc_encryption==1)
                {
                    tx_data_buffer[buffer_index+tmpstr_len] = 0;
                    for (int dummy=buffer_index;
                     dummy<(buffer_index+tmpstr_len+1); dummy++)
                    {
                        tx_data_buffer[dummy] = EFRPCUtility.encryptByte(
                            tx_data_buffer[dummy],h);
                    }
                    buffer_index +=  tmpstr_len+1;
                }
                else
                {
                    buffer_index += tmpstr_len;
                    tx_data_buffer[buffer_index++] = 0;
                }
            }
            else
            {
                buffer_index += tmpstr_len;
                tx_data_buffer[buffer_index++] = 0;
            }
        }
        // secure_handle
        {
            int tmpint = handle.secure_handle;
            EFRPCUtility.int32ToBuffer(tx_data_buffer, buffer_index, tmpint,
                                 trpc_native_version,h,
                                 trpc_encryption);
            buffer_index += 4;
        }

        if (buffer_index!=tx_buffer_size)
        {
            System.err.println(
            "LOCL_setDefaultEncoding: ERROR: input_index "+buffer_index+" != input_length "+tx_buffer_size);
        }

        // Send data to the server
        int[] error_code = new int[1];
        error_code[0] = 0;
        if(tx_found_null_pointer != 0)
        {
            error_code[0] = -89;
            rx_data_buffer = null;
        }
        if (handle.server_handle.m_socket == null)
        {
            error_code[0] = -88;
            rx_data_buffer = null;
        }

        if(error_code[0] == 0)
        {
            rx_data_buffer = handle.server_handle.m_socket.trpc_call("LOCL_setDefaultEncoding",
                                           tx_data_buffer,
                                           error_code,
                                           trpc_native_version,
                                           (int)1,
                                           (int)4,
                                           handle.server_handle.timeout, (int)0,
                                           fish_key,
                                           nbticket);
        }
        // Calculate return data length
        if(rx_data_buffer != null)
        {
            rx_data_length = rx_data_buffer.length;
        }
        else
        {
            if(error_code[0] >= 0)
                error_code[0] = -1030;
        }

        if(error_code[0] < 0) // error on function call
        {
            rx_data_length = error_code[0];
            // Map the network error code to a Harmony error
            switch (error_code[0])
            {
            case -1030:
                error_code[0] = -10;
                break;
            case -1027:
                error_code[0] = -103;
                break;
            case -1035:
                error_code[0] = -60;
                break;
            case -90:
                error_code[0] = -102;
                break;
            case -89:
                error_code[0] = -41;
                break;
            case -88:
                error_code[0] = -12;
                break;
            case -87:
                error_code[0] = -24;
                break;
            case -4:
                error_code[0] = -99;
                break;
            case -2:
                error_code[0] = -2;
                break;
            default:
                error_code[0] = -100;
                break;
            }
            retCode = error_code[0];
        }
        error_code = null;

        if(rx_data_length >= 0) // success
        {
            // Decode return data
            // retCode
            retCode = EFRPCUtility.bufferToint32(rx_data_buffer, rx_data_index, trpc_native_version,h,
                                          trpc_encryption);
            rx_data_index = rx_data_index + 4;

            // Exactly 4 bytes are expected back; anything else returns -3.
            if(rx_data_index != rx_data_length)
            {
                System.err.println("LOCL_setDefaultEncoding: ERROR: output_index "+rx_data_index+" != output_length "+rx_data_length);
                retCode= -3;
            }
        }
    }

    return(retCode);
    }

    /**
     * Worker for setDefaultEncoding; with 0 it runs the packing method directly.
     */
    public static class trpc_nonblocking_LOCL_setDefaultEncoding extends Thread
    {
        // Input arguments
        HarmonySessionHandle handle;
        byte[] encoding;
        HarmonyNBTicket nbticket;

        // backwards communication
        int trpc_use_backwards;
        private final HarmonyLOCL locl;

        public trpc_nonblocking_LOCL_setDefaultEncoding(
                                HarmonyLOCL p_locl,
                                HarmonySessionHandle p_handle,
                                byte[] p_encoding,
                                HarmonyNBTicket p_nbticket,
                                int p_use_backwards)
        {
        super("trpc_nonblocking_LOCL_setDefaultEncoding_thread");

        this.locl = p_locl;
        this.handle = p_handle;
        this.encoding = p_encoding;
        this.nbticket = p_nbticket;
        this.trpc_use_backwards = p_use_backwards;
        }

        public void free()
        {
        this.handle = null;
        this.encoding = null;
        this.nbticket = null;
        }

        public void run()
        {
        int res = 0;

        if (this.trpc_use_backwards == 0)
        {
            res = locl.trpc_blocking_LOCL_setDefaultEncoding(this.handle, this.encoding, this.nbticket);
        }
        else
        {
            BridgeLOCL backwards = new BridgeLOCL();
            res = backwards.setDefaultEncoding(this.handle, this.encoding, this.nbticket);
        }

        if (nbticket != null)
        {
            nbticket.finished(res);
        }
        this.free();
        }
    }

    /**
     * LOCL_setDefaultEncoding: sets the default encoding. Blocks unless a ticket is given.
     */
    public int setDefaultEncoding(
        HarmonySessionHandle handle,
        byte[] encoding,
        HarmonyNBTicket nbticket)
    {
        // handle must be non-null; the non-blocking path queues through
        // handle.server_handle.addFunction, so that must be non-null too.
        int res = 0;
        int trpc_use_backwards = 0;
        boolean trpc_need_to_exec_function = true;

        if (handle.server_handle != null)
        {
            if (handle.server_handle.backwards == true)
            {
                trpc_use_backwards = 1;
            }
        }

        if (trpc_need_to_exec_function)
        {
            if (nbticket == null)
            {
                // call was blocking
                if (trpc_use_backwards == 1)
                {
                    BridgeLOCL backwards = new BridgeLOCL();
                    res = backwards.setDefaultEncoding(handle, encoding, nbticket);
                }
                else
                {
                    HarmonyNBTicket nbticket_local = new HarmonyNBTicket();

                    new trpc_nonblocking_LOCL_setDefaultEncoding(this, handle, encoding, nbticket_local, trpc_use_backwards).start();

                    // Block on local ticket
                    nbticket_local.block();
                    // Cancel calling thread
                    nbticket_local.cancel();

                    // check progress
                    double[] percentage = null;
                    int[] estimated_time_remaining = null;
                    int[] error = new int[1];
                    percentage = new double[1];
                    estimated_time_remaining = new int[1];
                    nbticket_local.check_progress(percentage, estimated_time_remaining, error);
                    percentage = null;
                    estimated_time_remaining = null;

                    res = error[0];
                    error = null;
                    nbticket_local = null;
                }
            }
            else
            {
                // call was non-blocking
                res = 0;

                nbticket.server_handle = handle.server_handle;
                trpc_nonblocking_LOCL_setDefaultEncoding tmt = new trpc_nonblocking_LOCL_setDefaultEncoding(this, handle, encoding, nbticket, trpc_use_backwards);
                handle.server_handle.addFunction(tmt);
            }
        }

        return res;
    }

    /**
     * LOCL_getTree: retrieves all loaded localization strings with their values
     * from the server.
     */
    public int trpc_physical_trpc_blocking_LOCL_getTree(
        HarmonySessionHandle handle,
        byte[][][] keys,
        byte[][][] values,
        int[] num_keys,
        HarmonyNBTicket nbticket)
    {
    // Round trip for LOCL_getTree, the bulk download trpc_blocking_LOCL_cacheStrings uses. The
    // request is three presence flags and the secure_handle, 7 bytes; all three output holders are
    // required, and any null one stops the send with -89. The reply gives a code, a count and then
    // two arrays of that length, values first and keys second, paired by index.
    int retCode = 0;

    byte[] tx_data_buffer = null;
    int buffer_index = 0;

    byte[] rx_data_buffer = null;
    int rx_data_length = 0;
    int rx_data_index = 0;

    // per-string flag of the received arrays
    byte _shrt_m_array = 16;

    // Data buffer size required for inputs
    int tx_buffer_size = 0;

    int tx_found_null_pointer = 0;

    // Handle
    HarmonyServerHandle h = handle.server_handle;
    if(handle.server_handle == null)
    {
        retCode = -12;
        return(retCode);
    }

    synchronized(h.fish_state_mutex)
    {
        long fish_key = EFRPCUtility.getFishCounter(h);

        int trpc_native_version = 0;
        int trpc_encryption = 0;
        boolean trpc_zero_terminator = false;
        trpc_native_version = h.trpc_version;
        trpc_encryption = h.encrypt;
        trpc_zero_terminator = h.zero_terminator;

        // Calculate required data buffer size
        tx_buffer_size += 4; // for secure_handle
        tx_buffer_size += 1; // num_keys flag
        tx_buffer_size += 1; // values flag
        tx_buffer_size += 1; // keys flag

        // Allocate the transmit buffer
        if(tx_buffer_size > 0)
        {
            // The buffer is always 7 bytes for this fixed layout.
            tx_data_buffer = new byte[tx_buffer_size];
        }

        // Convert input variables to a byte array
        // num_keys
        if (num_keys == null)
        {
            tx_found_null_pointer = 1;
            tx_data_buffer[buffer_index++] = 0;
        }
        else
        {
            tx_data_buffer[buffer_index++] = 16;
        }
        // values
        if (values == null)
        {
            tx_found_null_pointer = 1;
            tx_data_buffer[buffer_index++] = 0;
        }
        else
        {
            tx_data_buffer[buffer_index++] = 16;
        }
        // keys
        if (keys == null)
        {
            tx_found_null_pointer = 1;
            tx_data_buffer[buffer_index++] = 0;
        }
        else
        {
            tx_data_buffer[buffer_index++] = 16;
        }
        // secure_handle
        {
            int tmpint = handle.secure_handle;
            EFRPCUtility.int32ToBuffer(tx_data_buffer, buffer_index, tmpint,
                                 trpc_native_version,h,
                                 trpc_encryption);
            buffer_index += 4;
        }

        if (buffer_index!=tx_buffer_size)
        {
            System.err.println(
            "LOCL_getTree: ERROR: input_index "+buffer_index+" != input_length "+tx_buffer_size);
        }

        // Send data to the server
        int[] error_code = new int[1];
        error_code[0] = 0;
        // A missing socket overrides the null-holder status, as in the other calls.
        if(tx_found_null_pointer != 0)
        {
            error_code[0] = -89;
            rx_data_buffer = null;
        }
        if (handle.server_handle.m_socket == null)
        {
            error_code[0] = -88;
            rx_data_buffer = null;
        }

        if(error_code[0] == 0)
        {
            rx_data_buffer = handle.server_handle.m_socket.trpc_call("LOCL_getTree",
                                           tx_data_buffer,
                                           error_code,
                                           trpc_native_version,
                                           (int)1,
                                           (int)4,
                                           handle.server_handle.timeout, (int)0,
                                           fish_key,
                                           nbticket);
        }
        // Calculate return data length
        if(rx_data_buffer != null)
        {
            rx_data_length = rx_data_buffer.length;
        }
        else
        {
            if(error_code[0] >= 0)
                error_code[0] = -1030;
        }

        if(error_code[0] < 0) // error on function call
        {
            rx_data_length = error_code[0];
            // Map the network error code to a Harmony error
            switch (error_code[0])
            {
            case -1030:
                error_code[0] = -10;
                break;
            case -1027:
                error_code[0] = -103;
                break;
            case -1035:
                error_code[0] = -60;
                break;
            case -90:
                error_code[0] = -102;
                break;
            case -89:
                error_code[0] = -41;
                break;
            case -88:
                error_code[0] = -12;
                break;
            case -87:
                error_code[0] = -24;
                break;
            case -4:
                error_code[0] = -99;
                break;
            case -2:
                error_code[0] = -2;
                break;
            default:
                error_code[0] = -100;
                break;
            }
            retCode = error_code[0];
        }
        error_code = null;

        if(rx_data_length >= 0) // success
        {
            int rx_data_index_tmp = 0;

            // Decode return data
            // retCode
            rx_data_index_tmp = EFRPCUtility.bufferToint32(rx_data_buffer, rx_data_index, trpc_native_version,h,
                                          trpc_encryption);
            retCode = rx_data_index_tmp;
            rx_data_index = rx_data_index + 4;

            // num_keys
            if (num_keys != null)
            {
                // When the count flag is zero the caller's num_keys keeps whatever it held;
                // trpc_blocking_LOCL_cacheStrings pre-sets 0, so it then installs nothing.
                if (rx_data_buffer[rx_data_index++] == 0)
                {
                    num_keys = new int[1]; // server sent no count: a local zero count
                }
                else
                {
                    num_keys[0] = EFRPCUtility.bufferToint32(rx_data_buffer,
                                          rx_data_index,
                                          trpc_native_version,h,
                                          trpc_encryption);
                    rx_data_index = rx_data_index + 4;
                    // every entry takes at least one byte of the reply
                    if (num_keys[0] > rx_data_length - rx_data_index)
                    {
                        // A count larger than the remaining bytes is set to 0 with -3, which also
                        // makes cacheStrings skip its rebuild because rc is nonzero.
                        System.err.println("LOCL_getTree: ERROR: num_keys "+num_keys[0]+" exceeds output_length "+rx_data_length);
                        num_keys[0] = 0;
                        retCode= -3;
                    }
                }
            }
            else
            {
                if (rx_data_buffer[rx_data_index++] != 0)
                {
                    rx_data_index = rx_data_index + 4;
                }
            }
            // values
            if (values != null)
            {
                if (rx_data_buffer[rx_data_index++] != 0)
                {
                    if (num_keys[0] <= 0)
                    {
                        values[0] = null;
                    }
                    else
                    {
                        values[0] = new byte[num_keys[0]][];
                    }
                    // Values are read before keys, and both loops use the same count, which is
                    // what lets cacheStrings pair values[0][i] with keys[0][i].
                    for (int iVar = 0;iVar< num_keys[0];iVar++)
                    {
                        if (trpc_native_version>=2)
                        {
                            _shrt_m_array = rx_data_buffer[rx_data_index++];
                        }

                        if (_shrt_m_array == 0)
                        {
                            values[0][iVar] = null;
                        }
                        else
                        {
                            int str_len[] = new int[1];
                            values[0][iVar] = EFRPCUtility.bufferToString(
                                    rx_data_buffer,
                                    rx_data_index,
                                    trpc_zero_terminator,
                                    trpc_native_version,h,
                                    str_len,trpc_encryption);
                            rx_data_index += str_len[0];
                        }
                    }
                }
                else
                {
                    values[0] = null;
                }
            }
            else
            {
                if (rx_data_buffer[rx_data_index++] != 0)
                {
                    for (int iVar = 0;iVar< num_keys[0];iVar++)
                    {
                        if(trpc_native_version>=2)
                        {
                            _shrt_m_array = rx_data_buffer[rx_data_index++];
                        }

                        if (_shrt_m_array != 0)
                        {
                            int dummy_len []=  new int[1];
                            rx_data_index += dummy_len[0];
                        }
                    }
                }
            }
            // keys
            if (keys != null)
            {
                if (rx_data_buffer[rx_data_index++] != 0)
                {
                    if (num_keys[0] <= 0)
                    {
                        keys[0] = null;
                    }
                    else
                    {
                        keys[0] = new byte[num_keys[0]][];
                    }
                    // Keys use the same per-entry flag scheme, so a key whose flag is 0 comes back
                    // as a null slot.
                    for (int iVar = 0;iVar< num_keys[0];iVar++)
                    {
                        if (trpc_native_version>=2)
                        {
                            _shrt_m_array = rx_data_buffer[rx_data_index++];
                        }

                        if (_shrt_m_array == 0)
                        {
                            keys[0][iVar] = null;
                        }
                        else
                        {
                            int str_len[] = new int[1];
                            keys[0][iVar] = EFRPCUtility.bufferToString(
                                    rx_data_buffer,
                                    rx_data_index,
                                    trpc_zero_terminator,
                                    trpc_native_version,h,
                                    str_len,trpc_encryption);
                            rx_data_index += str_len[0];
                        }
                    }
                }
                else
                {
                    keys[0] = null;
                }
            }
            else
            {
                if (rx_data_buffer[rx_data_index++] != 0)
                {
                    for (int iVar = 0;iVar< num_keys[0];iVar++)
                    {
                        if(trpc_native_version>=2)
                        {
                            _shrt_m_array = rx_data_buffer[rx_data_index++];
                        }

                        if (_shrt_m_array != 0)
                        {
                            int dummy_len []=  new int[1];
                            rx_data_index += dummy_len[0];
                        }
                    }
                }
            }
            // Bytes left after the key array fail the call with -3.
            if(rx_data_index != rx_data_length)
            {
                System.err.println("LOCL_getTree: ERROR: output_index "+rx_data_index+" != output_length "+rx_data_length);
                retCode= -3;
            }
        }
    }

    return(retCode);
    }

    /**
     * LOCL_getTree: runs the call through the server handle's function queue.
     */
    public int trpc_physical_LOCL_getTree(
        HarmonySessionHandle handle,
        byte[][][] keys,
        byte[][][] values,
        int[] num_keys,
        HarmonyNBTicket nbticket)
    {
        // Queued variant called by trpc_blocking_LOCL_cacheStrings with a null ticket, so the
        // cacheStrings worker thread waits here until the queued packing method reports.
        int res = 0;
        int trpc_use_backwards = 0;
        boolean trpc_need_to_exec_function = true;

        if (trpc_use_backwards == 0)
        {
            if (trpc_need_to_exec_function)
            {
                if (nbticket == null)
                {
                    // call was blocking
                    HarmonyNBTicket nbticket_local = new HarmonyNBTicket();

                    trpc_physical_trpc_nonblocking_LOCL_getTree tmt = new trpc_physical_trpc_nonblocking_LOCL_getTree(this, handle, keys, values, num_keys, nbticket_local, trpc_use_backwards);
                    handle.server_handle.addFunction(tmt);

                    // Block on local ticket
                    nbticket_local.block();
                    // Cancel calling thread
                    nbticket_local.cancel();

                    // check progress
                    double[] percentage = null;
                    int[] estimated_time_remaining = null;
                    int[] error = new int[1];
                    percentage = new double[1];
                    estimated_time_remaining = new int[1];
                    nbticket_local.check_progress(percentage, estimated_time_remaining, error);
                    percentage = null;
                    estimated_time_remaining = null;

                    res = error[0];
                    error = null;
                    nbticket_local = null;
                }
                else
                {
                    // call was non-blocking
                    res = 0;

                    nbticket.server_handle = handle.server_handle;

                    trpc_physical_trpc_nonblocking_LOCL_getTree tmt = new trpc_physical_trpc_nonblocking_LOCL_getTree(this, handle, keys, values, num_keys, nbticket, trpc_use_backwards);
                    handle.server_handle.addFunction(tmt); // start the non-blocking call
                    tmt = null;
                }
            }
        }

        return res;
    }

    /**
     * Worker that addFunction runs for getTree; it fills all three holders before reporting.
     */
    public static class trpc_physical_trpc_nonblocking_LOCL_getTree extends Thread
    {
        // Input arguments
        HarmonySessionHandle handle;

        // Output arguments
        byte[][][] keys;
        byte[][][] values;
        int[] num_keys;
        HarmonyNBTicket nbticket;

        // backwards communication
        int trpc_use_backwards;
        private final HarmonyLOCL locl;

        public trpc_physical_trpc_nonblocking_LOCL_getTree(
                                HarmonyLOCL p_locl,
                                HarmonySessionHandle p_handle,
                                byte[][][] p_keys,
                                byte[][][] p_values,
                                int[] p_num_keys,
                                HarmonyNBTicket p_nbticket,
                                int p_use_backwards)
        {
        super("trpc_physical_trpc_nonblocking_LOCL_getTree_thread");

        this.locl = p_locl;
        this.handle = p_handle;
        this.keys = p_keys;
        this.values = p_values;
        this.num_keys = p_num_keys;
        this.nbticket = p_nbticket;
        this.trpc_use_backwards = p_use_backwards;
        }

        public void free()
        {
        this.handle = null;
        this.keys = null;
        this.values = null;
        this.nbticket = null;
        }

        public void run()
        {
        int res = 0;

        if (this.trpc_use_backwards == 0)
        {
            res =
            locl.trpc_physical_trpc_blocking_LOCL_getTree(this.handle, this.keys, this.values, this.num_keys, this.nbticket);
        }

        if (nbticket != null)
        {
            nbticket.finished(res);
        }
        this.free();
        }
    }

    /**
     * Worker for cacheStrings; non-bridge runs rebuild the session's trees through
     * trpc_blocking_LOCL_cacheStrings on this thread, which itself waits for the queued getTree.
     */
    public static class trpc_nonblocking_LOCL_cacheStrings extends Thread
    {
        // Input arguments
        HarmonySessionHandle handle;
        HarmonyNBTicket nbticket;

        // backwards communication
        int trpc_use_backwards;
        private final HarmonyLOCL locl;

        public trpc_nonblocking_LOCL_cacheStrings(
                                HarmonyLOCL p_locl,
                                HarmonySessionHandle p_handle,
                                HarmonyNBTicket p_nbticket,
                                int p_use_backwards)
        {
        super("trpc_nonblocking_LOCL_cacheStrings_thread");

        this.locl = p_locl;
        this.handle = p_handle;
        this.nbticket = p_nbticket;
        this.trpc_use_backwards = p_use_backwards;
        }

        public void free()
        {
        this.handle = null;
        this.nbticket = null;
        }

        public void run()
        {
        int res = 0;

        if (this.trpc_use_backwards == 0)
        {
            res = locl.trpc_blocking_LOCL_cacheStrings(this.handle, this.nbticket);
        }
        else
        {
            BridgeLOCL backwards = new BridgeLOCL();
            res = backwards.cacheStrings(this.handle, this.nbticket);
        }

        if (nbticket != null)
        {
            nbticket.finished(res);
        }
        this.free();
        }
    }

    /**
     * LOCL_cacheStrings: caches all loaded localization strings on the client.
     * Blocks unless a ticket is given.
     */
    public int cacheStrings(
        HarmonySessionHandle handle,
        HarmonyNBTicket nbticket)
    {
        // Public entry for filling the cache; handle must be non-null. Only the non-bridge path
        // rebuilds this instance's trees; cached lookups on the session start hitting once the
        // worker has installed both.
        int res = 0;
        int trpc_use_backwards = 0;
        boolean trpc_need_to_exec_function = true;

        if (handle.server_handle != null)
        {
            if (handle.server_handle.backwards == true)
            {
                trpc_use_backwards = 1;
            }
        }

        if (trpc_need_to_exec_function)
        {
            if (nbticket == null)
            {
                // call was blocking
                if (trpc_use_backwards == 1)
                {
                    BridgeLOCL backwards = new BridgeLOCL();
                    res = backwards.cacheStrings(handle, nbticket);
                }
                else
                {
                    HarmonyNBTicket nbticket_local = new HarmonyNBTicket();

                    new trpc_nonblocking_LOCL_cacheStrings(this, handle, nbticket_local, trpc_use_backwards).start();

                    // Block on local ticket
                    nbticket_local.block();
                    // Cancel calling thread
                    nbticket_local.cancel();

                    // check progress
                    double[] percentage = null;
                    int[] estimated_time_remaining = null;
                    int[] error = new int[1];
                    percentage = new double[1];
                    estimated_time_remaining = new int[1];
                    nbticket_local.check_progress(percentage, estimated_time_remaining, error);
                    percentage = null;
                    estimated_time_remaining = null;

                    res = error[0];
                    error = null;
                    nbticket_local = null;
                }
            }
            else
            {
                // call was non-blocking
                res = 0;

                nbticket.server_handle = handle.server_handle;
                new trpc_nonblocking_LOCL_cacheStrings(this, handle, nbticket, trpc_use_backwards).start();
            }
        }

        return res;
    }

    /**
     * LOCL_query_api_version: asks the server for the API version it implements.
     */
    public void trpc_blocking_LOCL_query_api_version(
        HarmonyServerHandle handle,
        int[] major_version,
        int[] minor_version,
        HarmonyNBTicket nbticket)
    {
    // Round trip for LOCL_query_api_version. It returns nothing: a null handle, a missing socket
    // or a failed call leave both version holders unchanged, and transport codes are not mapped.
    // Request and reply list minor before major, and the reply has no leading code, only a flag
    // and an int32 per version, so a full reply is 10 bytes.
    byte[] tx_data_buffer = null;
    int buffer_index = 0;

    byte[] rx_data_buffer = null;
    int rx_data_length = 0;
    int rx_data_index = 0;

    // Data buffer size required for inputs
    int tx_buffer_size = 0;

    int tx_found_null_pointer = 0;

    // Handle
    HarmonyServerHandle h = handle;
    if(handle == null)
    {
        return;
    }

    // Serialized on the server handle like every other call, although it needs no session.
    synchronized(h.fish_state_mutex)
    {
        long fish_key = EFRPCUtility.getFishCounter(h);

        int trpc_native_version = 0;
        int trpc_encryption = 0;
        boolean trpc_zero_terminator = false;
        trpc_native_version = h.trpc_version;
        trpc_encryption = h.encrypt;
        trpc_zero_terminator = h.zero_terminator;

        // Calculate required data buffer size
        tx_buffer_size += 1; // minor_version flag
        tx_buffer_size += 1; // major_version flag

        // Allocate the transmit buffer
        if(tx_buffer_size > 0)
        {
            // The buffer is always 2 bytes, the two presence flags.
            tx_data_buffer = new byte[tx_buffer_size];
        }

        // Convert input variables to a byte array
        // minor_version
        if (minor_version == null)
        {
            tx_data_buffer[buffer_index++] = 0;
        }
        else
        {
            tx_data_buffer[buffer_index++] = 16;
        }
        // major_version
        if (major_version == null)
        {
            tx_data_buffer[buffer_index++] = 0;
        }
        else
        {
            tx_data_buffer[buffer_index++] = 16;
        }

        if (buffer_index!=tx_buffer_size)
        {
            System.err.println(
            "LOCL_query_api_version: ERROR: input_index "+buffer_index+" != input_length "+tx_buffer_size);
        }

        // Send data to the server
        int[] error_code = new int[1];
        error_code[0] = 0;
        if(tx_found_null_pointer != 0)
        {
            error_code[0] = -89;
            rx_data_buffer = null;
        }
        if (handle.m_socket == null)
        {
            error_code[0] = -88;
            rx_data_buffer = null;
        }

        if(error_code[0] == 0)
        {
            rx_data_buffer = handle.m_socket.trpc_call("LOCL_query_api_version",
                                           tx_data_buffer,
                                           error_code,
                                           trpc_native_version,
                                           (int)1,
                                           (int)4,
                                           handle.timeout, (int)0,
                                           fish_key,
                                           nbticket);
        }
        // Calculate return data length
        if(rx_data_buffer != null)
        {
            rx_data_length = rx_data_buffer.length;
        }
        else
        {
            if(error_code[0] >= 0)
                error_code[0] = -1030;
        }

        if(error_code[0] < 0) // error on function call
        {
            // A negative length only skips the decode; the failure is reported nowhere, since the
            // method returns void.
            rx_data_length = error_code[0];
        }

        if(rx_data_length >= 0) // success
        {
            // minor_version
            if (minor_version != null)
            {
                // A zero flag leaves minor_version[0] as it was instead of clearing it.
                if (rx_data_buffer[rx_data_index++] != 0)
                {
                    minor_version[0] = EFRPCUtility.bufferToint32(rx_data_buffer, rx_data_index,
                                          trpc_native_version,h,
                                          trpc_encryption);
                    rx_data_index = rx_data_index + 4;
                }
            }
            else
            {
                if (rx_data_buffer[rx_data_index++] != 0)
                {
                    rx_data_index = rx_data_index + 4;
                }
            }
            // major_version
            if (major_version != null)
            {
                if (rx_data_buffer[rx_data_index++] != 0)
                {
                    major_version[0] = EFRPCUtility.bufferToint32(rx_data_buffer, rx_data_index,
                                          trpc_native_version,h,
                                          trpc_encryption);
                    rx_data_index = rx_data_index + 4;
                }
            }
            else
            {
                if (rx_data_buffer[rx_data_index++] != 0)
                {
                    rx_data_index = rx_data_index + 4;
                }
            }
            // A mismatch is only logged, since there is no code to set.
            if(rx_data_index != rx_data_length)
            {
                System.err.println("LOCL_query_api_version: ERROR: output_index "+rx_data_index+" != output_length "+rx_data_length);
            }
        }
    }
    }

    /**
     * Worker for query_api_version. run() calls finished() without a code, since the call has
     * none; free() leaves the two version holders, which belong to the caller.
     */
    public static class trpc_nonblocking_LOCL_query_api_version extends Thread
    {
        // server session handle
        HarmonyServerHandle server_handle;

        // Output arguments
        int[] major_version;
        int[] minor_version;
        HarmonyNBTicket nbticket;

        // backwards communication
        int trpc_use_backwards;
        private final HarmonyLOCL locl;

        public trpc_nonblocking_LOCL_query_api_version(
                                HarmonyLOCL p_locl,
                                HarmonyServerHandle p_handle,
                                int[] p_major_version,
                                int[] p_minor_version,
                                HarmonyNBTicket p_nbticket,
                                int p_use_backwards)
        {
        super("trpc_nonblocking_LOCL_query_api_version_thread");

        this.locl = p_locl;
        this.server_handle = p_handle;
        this.major_version = p_major_version;
        this.minor_version = p_minor_version;
        this.nbticket = p_nbticket;
        this.trpc_use_backwards = p_use_backwards;
        }

        public void free()
        {
        this.server_handle = null;
        this.nbticket = null;
        }

        public void run()
        {
        if (this.trpc_use_backwards == 0)
        {
            locl.trpc_blocking_LOCL_query_api_version(this.server_handle, this.major_version, this.minor_version, this.nbticket);
        }
        else
        {
            BridgeLOCL backwards = new BridgeLOCL();
            backwards.query_api_version(this.server_handle, this.major_version, this.minor_version, this.nbticket);
        }

        if (nbticket != null)
        {
            nbticket.finished();
        }
        this.free();
        }
    }

    /**
     * LOCL_query_api_version: obtains the API version implemented by the server.
     * Blocks unless a ticket is given.
     */
    public void query_api_version(
        HarmonyServerHandle server_handle,
        int[] major_version,
        int[] minor_version,
        HarmonyNBTicket nbticket)
    {
        // Public version query. A blocking call waits on its private ticket and then drops the
        // error slot, so the only sign of failure is that the caller's holders were not written.
        // The non-blocking path uses addFunction and needs a non-null server_handle.
        int trpc_use_backwards = 0;
        boolean trpc_need_to_exec_function = true;

        if (server_handle != null)
        {
            if (server_handle.backwards == true)
            {
                trpc_use_backwards = 1;
            }
        }

        if (trpc_need_to_exec_function)
        {
            if (nbticket == null)
            {
                // call was blocking
                if (trpc_use_backwards == 1)
                {
                    BridgeLOCL backwards = new BridgeLOCL();
                    backwards.query_api_version(server_handle, major_version, minor_version, nbticket);
                }
                else
                {
                    HarmonyNBTicket nbticket_local = new HarmonyNBTicket();

                    new trpc_nonblocking_LOCL_query_api_version(this, server_handle, major_version, minor_version, nbticket_local, trpc_use_backwards).start();

                    // Block on local ticket
                    nbticket_local.block();
                    // Cancel calling thread
                    nbticket_local.cancel();

                    // check progress
                    double[] percentage = null;
                    int[] estimated_time_remaining = null;
                    int[] error = new int[1];
                    percentage = new double[1];
                    estimated_time_remaining = new int[1];
                    nbticket_local.check_progress(percentage, estimated_time_remaining, error);
                    percentage = null;
                    estimated_time_remaining = null;

                    error = null;
                    nbticket_local = null;
                }
            }
            else
            {
                // call was non-blocking
                nbticket.server_handle = server_handle;
                server_handle.addFunction(new trpc_nonblocking_LOCL_query_api_version(this, server_handle, major_version, minor_version, nbticket, trpc_use_backwards));
            }
        }

    }

    /**
     * Worker for client_api_version; the work is local and involves no server, so the public entry
     * gives its ticket a null server handle.
     */
    public static class trpc_nonblocking_LOCL_client_api_version extends Thread
    {
        // Output arguments
        int[] major_version;
        int[] minor_version;
        HarmonyNBTicket nbticket;

        // backwards communication
        int trpc_use_backwards;
        private final HarmonyLOCL locl;

        public trpc_nonblocking_LOCL_client_api_version(
                                HarmonyLOCL p_locl,
                                int[] p_major_version,
                                int[] p_minor_version,
                                HarmonyNBTicket p_nbticket,
                                int p_use_backwards)
        {
        super("trpc_nonblocking_LOCL_client_api_version_thread");

        this.locl = p_locl;
        this.major_version = p_major_version;
        this.minor_version = p_minor_version;
        this.nbticket = p_nbticket;
        this.trpc_use_backwards = p_use_backwards;
        }

        public void free()
        {
        this.nbticket = null;
        }

        public void run()
        {
        if (this.trpc_use_backwards == 0)
        {
            locl.trpc_blocking_LOCL_client_api_version(this.major_version, this.minor_version, this.nbticket);
        }
        else
        {
            BridgeLOCL backwards = new BridgeLOCL();
            backwards.client_api_version(this.major_version, this.minor_version, this.nbticket);
        }

        if (nbticket != null)
        {
            nbticket.finished();
        }
        this.free();
        }
    }

    /**
     * LOCL_client_api_version: obtains the API version implemented by these client stubs.
     * Blocks unless a ticket is given.
     */
    public void client_api_version(
        int[] major_version,
        int[] minor_version,
        HarmonyNBTicket nbticket)
    {
        // No backwards check: trpc_use_backwards is fixed at 0, so the worker's bridge branch is
        // never chosen from here. Even this local constant answer goes through a thread and a
        // private ticket when blocking.
        int trpc_use_backwards = 0;
        boolean trpc_need_to_exec_function = true;

        if (trpc_use_backwards == 0)
        {
            if (trpc_need_to_exec_function)
            {
                if (nbticket == null)
                {
                    // call was blocking
                    HarmonyNBTicket nbticket_local = new HarmonyNBTicket();

                    new trpc_nonblocking_LOCL_client_api_version(this, major_version, minor_version, nbticket_local, trpc_use_backwards).start();

                    // Block on local ticket
                    nbticket_local.block();
                    // Cancel calling thread
                    nbticket_local.cancel();

                    // check progress
                    double[] percentage = null;
                    int[] estimated_time_remaining = null;
                    int[] error = new int[1];
                    percentage = new double[1];
                    estimated_time_remaining = new int[1];
                    nbticket_local.check_progress(percentage, estimated_time_remaining, error);
                    percentage = null;
                    estimated_time_remaining = null;

                    error = null;
                    nbticket_local = null;
                }
                else
                {
                    // call was non-blocking
                    nbticket.server_handle = null;
                    // Non-blocking calls start the worker directly; nothing is queued because
                    // there is no server handle.
                    new trpc_nonblocking_LOCL_client_api_version(this, major_version, minor_version, nbticket, trpc_use_backwards).start();
                }
            }
        }

    }

    // The client stubs implement API version 1.4
    void trpc_blocking_LOCL_client_api_version(int[]major_version,int[]minor_version,HarmonyNBTicket ticket)
    {
        // Both holders must be non-null with at least one element; the values are constants and
        // need no server.
        major_version[0] = 1;
        minor_version[0] = 4;
    }
}
