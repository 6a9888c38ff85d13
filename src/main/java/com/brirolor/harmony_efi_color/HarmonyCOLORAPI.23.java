package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_bridge.BridgeCOLORAPI;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

/**
 * Public interface to the color API functions.
 */

public class HarmonyCOLORAPI {

/**
 * Runs one SPOT_getSubsetPatchVariation call on its own thread, either directly or through the
 * bridge, and reports the result to the ticket when done.
 */
public static class trpc_nonblocking_SPOT_getSubsetPatchVariation extends Thread {
    HarmonySessionHandle spot_handle;
    s_color_swatch orig_swatch;
    byte [ ] outprofileID;
    long gradation_level;
    int printStyle;
    byte [ ] pageName;
    short [ ][ ] variations;
    long [ ] varSize;
    long [ ][ ] varIds;
    long [ ] idSize;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyCOLORAPI owner;
    public trpc_nonblocking_SPOT_getSubsetPatchVariation (HarmonyCOLORAPI owner, HarmonySessionHandle spot_handle, s_color_swatch orig_swatch, byte [ ] outprofileID, long gradation_level, int printStyle, byte [ ] pageName, short [ ][ ] variations, long [ ] varSize, long [ ][ ] varIds, long [ ] idSize, HarmonyNBTicket nbticket, int trpc_use_backwards) {
	super("trpc_nonblocking_SPOT_getSubsetPatchVariation_thread");
	this.owner = owner;
	this.spot_handle = spot_handle;
	this.orig_swatch = orig_swatch;
	this.outprofileID = outprofileID;
	this.gradation_level = gradation_level;
	this.printStyle = printStyle;
	this.pageName = pageName;
	this.variations = variations;
	this.varSize = varSize;
	this.varIds = varIds;
	this.idSize = idSize;
	this.nbticket = nbticket;
	this.trpc_use_backwards = trpc_use_backwards;
	}
    public void free () {
	spot_handle = null;
	orig_swatch = null;
	outprofileID = null;
	pageName = null;
	nbticket = null;
        }
    /**
     * The ticket is told the result before the references are dropped; a caller waiting in block()
     * then reads it from the ticket.
     */
    public void run () {
	int trpc_blocking_SPOT_getSubsetPatchVariation_result = 0;
	if (trpc_use_backwards == 0) {
		trpc_blocking_SPOT_getSubsetPatchVariation_result = owner.trpc_blocking_SPOT_getSubsetPatchVariation(spot_handle, orig_swatch, outprofileID, gradation_level, printStyle, pageName, variations, varSize, varIds, idSize, nbticket);
		} 
	else {
		BridgeCOLORAPI colorapi = new BridgeCOLORAPI();
		trpc_blocking_SPOT_getSubsetPatchVariation_result = colorapi.SPOT_getSubsetPatchVariation(spot_handle, orig_swatch, outprofileID, gradation_level, printStyle, pageName, variations, varSize, varIds, idSize, nbticket);
		}
	if (nbticket != null) {
	    nbticket.finished (trpc_blocking_SPOT_getSubsetPatchVariation_result);
		}
	// References are cleared after the call so the finished thread does not keep the caller's
	// arrays and handles alive.
	free ();
	}
    }
/**
 * With a null ticket the call blocks the caller, running on a worker thread unless the server
 * handle is in backwards mode, which goes straight to the bridge. With a ticket the work is queued
 * on the server handle and 0 is returned at once; the real result arrives through the ticket.
 */
public int
SPOT_getSubsetPatchVariation (HarmonySessionHandle spot_handle, s_color_swatch orig_swatch, byte [ ] outprofileID, long gradation_level, int printStyle, byte [ ] pageName, short [ ][ ] variations, long [ ] varSize, long [ ][ ] varIds, long [ ] idSize, HarmonyNBTicket nbticket) {
    int ret = 0;
	int trpc_use_backwards = 0;
	int trpc_use_blocking_call = 0;
    // The session's server handle is read here, so a null session handle fails here before any
    // call is made.
    if ((spot_handle.server_handle != null) && spot_handle.server_handle.backwards) {
	trpc_use_backwards = 1;
	}
    if (trpc_use_blocking_call == 0) {
	if (nbticket == null) { /* blocking on server */
	    if (trpc_use_backwards != 0) {
		/* Using the bridge */
		BridgeCOLORAPI bridge = new BridgeCOLORAPI();
		ret = bridge.SPOT_getSubsetPatchVariation(spot_handle, orig_swatch, outprofileID, gradation_level, printStyle, pageName, variations, varSize, varIds, idSize, nbticket);
		} 
	    else {
		/* Blocking on client and server */
		HarmonyNBTicket ticket = new HarmonyNBTicket ();
		ret = 0;

		/* Run the NB function */
		trpc_nonblocking_SPOT_getSubsetPatchVariation trpc_nonblocking_SPOT_getSubsetPatchVariation_thread = new trpc_nonblocking_SPOT_getSubsetPatchVariation (this, spot_handle, orig_swatch, outprofileID, gradation_level, printStyle, pageName, variations, varSize, varIds, idSize, ticket, trpc_use_backwards);
		trpc_nonblocking_SPOT_getSubsetPatchVariation_thread.start ();
		// block() waits for the worker to call finished(); the result is then read from the ticket
		// with check_progress.
		ticket.block ();
		ticket.cancel ();

		/* actual return status is stored in the nbticket */
		double [] percent_complete = new double [1];
		int [] status = new int [1];
		int [] function_return_value = new int [1];
		ticket.check_progress (percent_complete, status, function_return_value);
		ticket = null;

		ret = function_return_value [0];
		}
	    } 
	else {
	    /* Non blocking on client, blocking on server */
	    ret = 0;
	    // The caller's ticket is tied to the same server handle the work is queued on.
	    nbticket.server_handle = spot_handle.server_handle;

	    /* This is not the bridge, Run the NB function */
	    trpc_nonblocking_SPOT_getSubsetPatchVariation trpc_nonblocking_SPOT_getSubsetPatchVariation_thread = new trpc_nonblocking_SPOT_getSubsetPatchVariation (this, spot_handle, orig_swatch, outprofileID, gradation_level, printStyle, pageName, variations, varSize, varIds, idSize, nbticket, trpc_use_backwards);

	    // This path needs a server handle; a null one fails here, unlike the blocking path, which
	    // returns 0 for it.
	    spot_handle.server_handle.addFunction (trpc_nonblocking_SPOT_getSubsetPatchVariation_thread);
	    trpc_nonblocking_SPOT_getSubsetPatchVariation_thread = null;
	    }
	}

    return ret;
    }
/**
 * SPOT_setCIELABEncodingFormat : Set CIELAB encoding format.
 *
 * @param spot_handle :  session handle for calls to SPOT.
 * @param encoding :  string representing encoding format.
 * @param nbticket :  NULL for blocking IO, or a valid pointer to a NBTicket.
 * @return int : result from the server, or a negative error code.
 */
public int
trpc_blocking_SPOT_setCIELABEncodingFormat (HarmonySessionHandle spot_handle, byte [ ] encoding, HarmonyNBTicket nbticket) {

    byte [ ] buffer_input = null;
    byte [ ] buffer_output = null;
    int input_index = 0;    
    int input_length = 0;
    int output_index = 0;
    int output_length = 0;
    int result = 0;
    
    int buffer_size;
    
    int encrypt;
    int fake_error_mode = 0;
    
    // With no server handle the call returns 0 without sending anything, so callers cannot tell
    // this case from a server result of 0.
    HarmonyServerHandle server_handle = spot_handle.server_handle;
    if (spot_handle.server_handle == null) {
	/* No server to call */
	return result;
	}
	
    /* Block while generating encryption seed.  The fish_counter is used by the receiver. */
    synchronized (server_handle.fish_state_mutex) {
	/* Generate a 64 bit seed for our encryption stream */
	long fish_counter = EFRPCUtility.getFishCounter (server_handle);
	
	/* Get version number of the protocol to use */
	int version_number = spot_handle.server_handle.trpc_version;
	
	/* Decide if we want to encrypt our data */
	encrypt = spot_handle.server_handle.encrypt;
	
	/* Calculate the size of the input arguments */
	buffer_size = 0;
	/* secure handle */
	buffer_size += 4;
	/* string marker */
	buffer_size += 1;
	// A null string costs only its one marker byte; a non-null one adds its length plus one
	// terminator. For example, a 3-byte encoding gives 4 + 1 + 3 + 1 = 9 bytes in all.
	if (encoding != null) {
	    /* String bytes plus the terminating zero */
	    buffer_size += EFRPCUtility.bytestrlen (encoding) + 1;
	    }
	
	/* Allocate message buffers */
	input_length = buffer_size;
	if (input_length > 0) {
	    buffer_input = new byte [input_length];
	    }
	
	/* Pack strings */
	if (encoding == null) {
	    buffer_input [input_index++] = 0;
	    }
	else {
	    /* Set string type tag */
	    buffer_input [input_index++] = (byte) 0x10;
	    
	    /* Set string */
	    int length_here = EFRPCUtility.bytestrlen (encoding);
	    // Only the bytes up to bytestrlen are copied, so anything after the first zero in the
	    // caller's array is not sent.
	    System.arraycopy (encoding, 0, buffer_input, input_index, length_here);
	    
	    // Under protocol version 10 or later with encryption on, the terminating zero is written
	    // first and then encrypted together with the string bytes, so the receiver sees
	    // length_here + 1 encrypted bytes.
	    if ((version_number >= 10) && (encrypt == 1)) {
		/* Zero terminate */
		buffer_input [input_index + length_here] = 0;
		for (int i = input_index; i < input_index + length_here + 1; ++i) {
		    buffer_input [i] = EFRPCUtility.encryptByte (buffer_input [i], server_handle);
		    }
		
		/* Forward the pointer */
		input_index += length_here + 1;
		}
	    else {
		// Otherwise the string goes out in plain form followed by a plain zero byte; both branches
		// advance input_index by length_here + 1, which matches the size counted above.
		input_index += length_here;
		buffer_input [input_index++] = 0;
		}
	    }
	
	/* Pack integer variables */
	EFRPCUtility.int32ToBuffer (buffer_input, input_index, spot_handle.secure_handle , version_number, server_handle, encrypt);
	input_index += 4;
	
	// The size check only logs; the buffer is still sent even when the packed length and the
	// counted length differ.
	if (input_index != input_length) {
	    System.err.println ("SPOT_setCIELABEncodingFormat: ERROR: input_index " + input_index + " != input_length " + input_length);
	    }
	
	int [] tr_result = new int [1];
	tr_result [0] = 0;
	
	if (fake_error_mode != 0) {
	    tr_result [0] = -89;
	    buffer_output = null;
	    }
		
    	// A missing socket leaves tr_result at -88 and skips the call, so the error reaches the
    	// caller through output_length below.
    	if (spot_handle.server_handle.m_socket == null) {
	    tr_result [0] = -88;
	    buffer_output = null;

	    }

	if (tr_result [0] == 0) {
	    // The call runs while fish_state_mutex is still held, so the seed taken above and this
	    // message stay paired and no other call on this server handle can take a seed in between.
	    buffer_output = spot_handle.server_handle.m_socket.trpc_call ("SPOT_setCIELABEncodingFormat", buffer_input, tr_result, version_number, 1, 10, spot_handle.server_handle.timeout, 0, fish_counter, nbticket);
	    }
	
	if (buffer_output != null) {
	    output_length = buffer_output.length;
	    }
	else {
	    /* Internal error - catch-all */
	    if (tr_result [0] >= 0) {
		tr_result [0] = -1030;
		}
	    }
	
	// A negative transport status is carried in output_length, which keeps the unpacking step from
	// running and leaves result at 0.
	if (tr_result [0] < 0) {
	    output_length = tr_result [0];
	    }
	
	if (output_length >= 0) {
	    /* Unpack integer variables */
	    result = EFRPCUtility.bufferToint32 (buffer_output , output_index, version_number, server_handle, encrypt);
	    output_index += 4;
	    
	    /* Check that the whole reply was read */
	    if (output_index != output_length) {
		System.err.println ("SPOT_setCIELABEncodingFormat: ERROR: output_index " + output_index + " != output_length " + output_length);
		result = -3;
		}
	    }
	}
    
    return result;
    }

/**
 * Worker thread for SPOT_setCIELABEncodingFormat; it follows the same rules as the
 * SPOT_getSubsetPatchVariation worker.
 */
public static class trpc_nonblocking_SPOT_setCIELABEncodingFormat extends Thread {
    HarmonySessionHandle spot_handle;
    byte [ ] encoding;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyCOLORAPI owner;
    public trpc_nonblocking_SPOT_setCIELABEncodingFormat (HarmonyCOLORAPI owner, HarmonySessionHandle spot_handle, byte [ ] encoding, HarmonyNBTicket nbticket, int trpc_use_backwards) {
	super("trpc_nonblocking_SPOT_setCIELABEncodingFormat_thread");
	this.owner = owner;
	this.spot_handle = spot_handle;
	this.encoding = encoding;
	this.nbticket = nbticket;
	this.trpc_use_backwards = trpc_use_backwards;
	}
    public void free () {
	spot_handle = null;
	encoding = null;
	nbticket = null;
        }
    public void run () {
	int trpc_blocking_SPOT_setCIELABEncodingFormat_result = 0;
	if (trpc_use_backwards == 0) {
		trpc_blocking_SPOT_setCIELABEncodingFormat_result = owner.trpc_blocking_SPOT_setCIELABEncodingFormat(spot_handle, encoding, nbticket);
		} 
	else {
		BridgeCOLORAPI colorapi = new BridgeCOLORAPI();
		trpc_blocking_SPOT_setCIELABEncodingFormat_result = colorapi.SPOT_setCIELABEncodingFormat(spot_handle, encoding, nbticket);
		}
	if (nbticket != null) {
	    nbticket.finished (trpc_blocking_SPOT_setCIELABEncodingFormat_result);
		}
	free ();
	}
    }
/**
 * Same dispatch rules as SPOT_getSubsetPatchVariation: a null ticket blocks the caller, and a
 * non-null ticket queues the work and returns 0.
 */
public int
SPOT_setCIELABEncodingFormat (HarmonySessionHandle spot_handle, byte [ ] encoding, HarmonyNBTicket nbticket) {
    int ret = 0;
	int trpc_use_backwards = 0;
	int trpc_use_blocking_call = 0;
    if ((spot_handle.server_handle != null) && spot_handle.server_handle.backwards) {
	trpc_use_backwards = 1;
	}
    if (trpc_use_blocking_call == 0) {
	if (nbticket == null) { /* blocking on server */
	    if (trpc_use_backwards != 0) {
		/* Using the bridge */
		BridgeCOLORAPI bridge = new BridgeCOLORAPI();
		ret = bridge.SPOT_setCIELABEncodingFormat(spot_handle, encoding, nbticket);
		} 
	    else {
		/* Blocking on client and server */
		HarmonyNBTicket ticket = new HarmonyNBTicket ();
		ret = 0;

		/* Run the NB function */
		trpc_nonblocking_SPOT_setCIELABEncodingFormat trpc_nonblocking_SPOT_setCIELABEncodingFormat_thread = new trpc_nonblocking_SPOT_setCIELABEncodingFormat (this, spot_handle, encoding, ticket, trpc_use_backwards);
		trpc_nonblocking_SPOT_setCIELABEncodingFormat_thread.start ();
		// The caller waits here until the worker has reported its result through the ticket.
		ticket.block ();
		ticket.cancel ();

		/* actual return status is stored in the nbticket */
		double [] percent_complete = new double [1];
		int [] status = new int [1];
		int [] function_return_value = new int [1];
		ticket.check_progress (percent_complete, status, function_return_value);
		ticket = null;

		ret = function_return_value [0];
		}
	    } 
	else {
	    /* Non blocking on client, blocking on server */
	    ret = 0;
	    nbticket.server_handle = spot_handle.server_handle;

	    /* This is not the bridge, Run the NB function */
	    trpc_nonblocking_SPOT_setCIELABEncodingFormat trpc_nonblocking_SPOT_setCIELABEncodingFormat_thread = new trpc_nonblocking_SPOT_setCIELABEncodingFormat (this, spot_handle, encoding, nbticket, trpc_use_backwards);

	    // The caller's ticket must already carry server_handle, set just above, before the work is
	    // queued.
	    spot_handle.server_handle.addFunction (trpc_nonblocking_SPOT_setCIELABEncodingFormat_thread);
	    trpc_nonblocking_SPOT_setCIELABEncodingFormat_thread = null;
	    }
	}

    return ret;
    }
/**
 * SPOT_findProfileWithSpotColor : Find the profile which defines a spot color.
 *
 * @param colr_handle :  session handle for calls to SPOT.
 * @param full_color_name :  color name to find.
 * @param profile_id :  return ptr - profile ID.
 * @param prefix :  return ptr - prefix.
 * @param root :  return ptr - root
 * @param suffix :  return ptr - suffix
 * @param nbticket :  NULL for blocking IO, or a valid pointer to a NBTicket.
 * @return int : result from the server, or a negative error code.
 */
public int
trpc_blocking_SPOT_findProfileWithSpotColor (HarmonySessionHandle colr_handle, byte [ ] full_color_name, byte [ ][ ] profile_id, byte [ ][ ] prefix, byte [ ][ ] root, byte [ ][ ] suffix, HarmonyNBTicket nbticket) {

    byte [ ] buffer_input = null;
    byte [ ] buffer_output = null;
    int input_index = 0;    
    int input_length = 0;
    int output_index = 0;
    int output_length = 0;
    int result = 0;
    
    int buffer_size;
    
    int encrypt;
    int fake_error_mode = 0;
    
    HarmonyServerHandle server_handle = colr_handle.server_handle;
    if (colr_handle.server_handle == null) {
	/* No server to call */
	return result;
	}
	
    /* Block while generating encryption seed.  The fish_counter is used by the receiver. */
    synchronized (server_handle.fish_state_mutex) {
	/* Generate a 64 bit seed for our encryption stream */
	long fish_counter = EFRPCUtility.getFishCounter (server_handle);
	
	/* Get version number of the protocol to use */
	int version_number = colr_handle.server_handle.trpc_version;
	
	/* Decide if we want to encrypt our data */
	encrypt = colr_handle.server_handle.encrypt;
	
	/* Decide if we want to zero terminate our strings */
	boolean zero_terminator = colr_handle.server_handle.zero_terminator;
	
	/* Calculate the size of the input arguments */
	buffer_size = 0;
	/* secure handle */
	buffer_size += 4;
	/* string marker */
	buffer_size += 1;
	if (full_color_name != null) {
	    /* String bytes plus the terminating zero */
	    buffer_size += EFRPCUtility.bytestrlen (full_color_name) + 1;
	    }
	
	/* Add data size for the return string markers */
	buffer_size += 4;
	
	/* Allocate message buffers */
	input_length = buffer_size;
	if (input_length > 0) {
	    buffer_input = new byte [input_length];
	    }
	
	/* Pack the string markers */
	if (suffix == null) {
	    // A zero marker asks for no string in that position; 0x10 asks the server to return one.
	    buffer_input [input_index++] = 0;
	    }
	else {
	    /* Set string type tag */
	    buffer_input [input_index++] = (byte) 0x10;
	    
	    }
	
	if (root == null) {
	    buffer_input [input_index++] = 0;
	    }
	else {
	    /* Set string type tag */
	    buffer_input [input_index++] = (byte) 0x10;
	    
	    }
	
	if (prefix == null) {
	    buffer_input [input_index++] = 0;
	    }
	else {
	    /* Set string type tag */
	    buffer_input [input_index++] = (byte) 0x10;
	    
	    }
	
	if (profile_id == null) {
	    buffer_input [input_index++] = 0;
	    }
	else {
	    /* Set string type tag */
	    buffer_input [input_index++] = (byte) 0x10;
	    
	    }
	
	/* Pack string */
	if (full_color_name == null) {
	    buffer_input [input_index++] = 0;
	    }
	else {
	    /* Set string type byte */
	    buffer_input [input_index++] = (byte) 0x10;
	    
	    /* Set the string */
	    int length_here = EFRPCUtility.bytestrlen (full_color_name);
	    System.arraycopy (full_color_name, 0, buffer_input, input_index, length_here);
	    
	    // Same string packing rule as in SPOT_setCIELABEncodingFormat: in either branch the string
	    // uses length_here + 1 bytes after its type byte.
	    if ((version_number >= 10) && (encrypt == 1)) {
		/* Zero terminate */
		buffer_input [input_index + length_here] = 0;
		for (int i = input_index; i < input_index + length_here + 1; ++i) {
		    buffer_input [i] = EFRPCUtility.encryptByte (buffer_input [i], server_handle);
		    }
		
		/* Forward the pointer */
		input_index += length_here + 1;
		}
	    else {
		input_index += length_here;
		buffer_input [input_index++] = 0;
		}
	    }
	
	/* Pack integer variables */
	EFRPCUtility.int32ToBuffer (buffer_input, input_index, colr_handle.secure_handle , version_number, server_handle, encrypt);
	input_index += 4;
	
	if (input_index != input_length) {
	    System.err.println ("SPOT_findProfileWithSpotColor: ERROR: input_index " + input_index + " != input_length " + input_length);
	    }
	
	int [] tr_result = new int [1];
	tr_result [0] = 0;
	
	if (fake_error_mode != 0) {
	    tr_result [0] = -89;
	    buffer_output = null;
	    }
		
    	if (colr_handle.server_handle.m_socket == null) {
	    tr_result [0] = -88;
	    buffer_output = null;

	    }

	if (tr_result [0] == 0) {
	    buffer_output = colr_handle.server_handle.m_socket.trpc_call ("SPOT_findProfileWithSpotColor", buffer_input, tr_result, version_number, 1, 10, colr_handle.server_handle.timeout, 0, fish_counter, nbticket);
	    }
	
	if (buffer_output != null) {
	    output_length = buffer_output.length;
	    }
	else {
	    /* Internal error - catch-all */
	    if (tr_result [0] >= 0) {
		tr_result [0] = -1030;
		}
	    }
	
	if (tr_result [0] < 0) {
	    output_length = tr_result [0];
	    }
	
	// The reply holds the 4-byte result first, then the four tagged strings.
	if (output_length >= 0) {
	    /* Unpack integer variables */
	    result = EFRPCUtility.bufferToint32 (buffer_output , output_index, version_number, server_handle, encrypt);
	    output_index += 4;
	    
	    /* Unpack strings */
	    if (suffix != null) {
		// Each return string in the reply starts with a one-byte tag; zero means no string and
		// leaves only that tag byte to skip.
		int unpack_string_tag = buffer_output [output_index++];
		if (unpack_string_tag == 0) {
		    /* NULL string */
		    suffix [0] = null;
		    }
		else {
		    /* Actual string */
		    int [] string_length = new int [1];
		    // bufferToString reports how many bytes it used through string_length, and that count
		    // moves output_index on to the next tag.
		    suffix [0] = EFRPCUtility.bufferToString (buffer_output, output_index, zero_terminator, version_number, server_handle, string_length, encrypt);
		    output_index += string_length [0];
		    }
		}
	    else {
		// The caller did not ask for this string, but its tag byte is still read so that the later
		// fields stay aligned.
		int unpack_string_tag = buffer_output [output_index++];
		if (unpack_string_tag != 0) {
		    int [] string_length = new int [1];
		    output_index += string_length [0];
		    }
		}
	    
	    if (root != null) {
		int unpack_string_tag = buffer_output [output_index++];
		if (unpack_string_tag == 0) {
		    /* NULL string */
		    root [0] = null;
		    }
		else {
		    /* Actual string */
		    int [] string_length = new int [1];
		    root [0] = EFRPCUtility.bufferToString (buffer_output, output_index, zero_terminator, version_number, server_handle, string_length, encrypt);
		    output_index += string_length [0];
		    }
		}
	    else {
		int unpack_string_tag = buffer_output [output_index++];
		if (unpack_string_tag != 0) {
		    int [] string_length = new int [1];
		    output_index += string_length [0];
		    }
		}
	    
	    if (prefix != null) {
		int unpack_string_tag = buffer_output [output_index++];
		if (unpack_string_tag == 0) {
		    /* NULL string */
		    prefix [0] = null;
		    }
		else {
		    /* Actual string */
		    int [] string_length = new int [1];
		    prefix [0] = EFRPCUtility.bufferToString (buffer_output, output_index, zero_terminator, version_number, server_handle, string_length, encrypt);
		    output_index += string_length [0];
		    }
		}
	    else {
		int unpack_string_tag = buffer_output [output_index++];
		if (unpack_string_tag != 0) {
		    int [] string_length = new int [1];
		    output_index += string_length [0];
		    }
		}
	    
	    if (profile_id != null) {
		int unpack_string_tag = buffer_output [output_index++];
		if (unpack_string_tag == 0) {
		    /* NULL string */
		    profile_id [0] = null;
		    }
		else {
		    /* Actual string */
		    int [] string_length = new int [1];
		    profile_id [0] = EFRPCUtility.bufferToString (buffer_output, output_index, zero_terminator, version_number, server_handle, string_length, encrypt);
		    output_index += string_length [0];
		    }
		}
	    else {
		int unpack_string_tag = buffer_output [output_index++];
		if (unpack_string_tag != 0) {
		    int [] string_length = new int [1];
		    output_index += string_length [0];
		    }
		}
	    
	    /* Check that the whole reply was read */
	    if (output_index != output_length) {
		System.err.println ("SPOT_findProfileWithSpotColor: ERROR: output_index " + output_index + " != output_length " + output_length);
		result = -3;
		}
	    }
	}
    
    return result;
    }

/**
 * Worker thread for SPOT_findProfileWithSpotColor; the output arrays are filled in on this thread
 * before the ticket is marked finished.
 */
public static class trpc_nonblocking_SPOT_findProfileWithSpotColor extends Thread {
    HarmonySessionHandle colr_handle;
    byte [ ] full_color_name;
    byte [ ][ ] profile_id;
    byte [ ][ ] prefix;
    byte [ ][ ] root;
    byte [ ][ ] suffix;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyCOLORAPI owner;
    public trpc_nonblocking_SPOT_findProfileWithSpotColor (HarmonyCOLORAPI owner, HarmonySessionHandle colr_handle, byte [ ] full_color_name, byte [ ][ ] profile_id, byte [ ][ ] prefix, byte [ ][ ] root, byte [ ][ ] suffix, HarmonyNBTicket nbticket, int trpc_use_backwards) {
	super("trpc_nonblocking_SPOT_findProfileWithSpotColor_thread");
	this.owner = owner;
	this.colr_handle = colr_handle;
	this.full_color_name = full_color_name;
	this.profile_id = profile_id;
	this.prefix = prefix;
	this.root = root;
	this.suffix = suffix;
	this.nbticket = nbticket;
	this.trpc_use_backwards = trpc_use_backwards;
	}
    public void free () {
	colr_handle = null;
	full_color_name = null;
	profile_id = null;
	prefix = null;
	root = null;
	suffix = null;
	nbticket = null;
        }
    public void run () {
	int trpc_blocking_SPOT_findProfileWithSpotColor_result = 0;
	if (trpc_use_backwards == 0) {
		trpc_blocking_SPOT_findProfileWithSpotColor_result = owner.trpc_blocking_SPOT_findProfileWithSpotColor(colr_handle, full_color_name, profile_id, prefix, root, suffix, nbticket);
		} 
	else {
		BridgeCOLORAPI colorapi = new BridgeCOLORAPI();
		trpc_blocking_SPOT_findProfileWithSpotColor_result = colorapi.SPOT_findProfileWithSpotColor(colr_handle, full_color_name, profile_id, prefix, root, suffix, nbticket);
		}
	if (nbticket != null) {
	    nbticket.finished (trpc_blocking_SPOT_findProfileWithSpotColor_result);
		}
	free ();
	}
    }
/**
 * The output arrays are written only once the call has run, so with a ticket they stay unfilled
 * until the ticket reports completion.
 */
public int
SPOT_findProfileWithSpotColor (HarmonySessionHandle colr_handle, byte [ ] full_color_name, byte [ ][ ] profile_id, byte [ ][ ] prefix, byte [ ][ ] root, byte [ ][ ] suffix, HarmonyNBTicket nbticket) {
    int ret = 0;
	int trpc_use_backwards = 0;
	int trpc_use_blocking_call = 0;
    if ((colr_handle.server_handle != null) && colr_handle.server_handle.backwards) {
	trpc_use_backwards = 1;
	}
    if (trpc_use_blocking_call == 0) {
	if (nbticket == null) { /* blocking on server */
	    if (trpc_use_backwards != 0) {
		/* Using the bridge */
		BridgeCOLORAPI bridge = new BridgeCOLORAPI();
		ret = bridge.SPOT_findProfileWithSpotColor(colr_handle, full_color_name, profile_id, prefix, root, suffix, nbticket);
		} 
	    else {
		/* Blocking on client and server */
		HarmonyNBTicket ticket = new HarmonyNBTicket ();
		ret = 0;

		/* Run the NB function */
		trpc_nonblocking_SPOT_findProfileWithSpotColor trpc_nonblocking_SPOT_findProfileWithSpotColor_thread = new trpc_nonblocking_SPOT_findProfileWithSpotColor (this, colr_handle, full_color_name, profile_id, prefix, root, suffix, ticket, trpc_use_backwards);
		trpc_nonblocking_SPOT_findProfileWithSpotColor_thread.start ();
		// Once block() returns, the output arrays have been filled, because the worker calls
		// finished() only after the call returns.
		ticket.block ();
		ticket.cancel ();

		/* actual return status is stored in the nbticket */
		double [] percent_complete = new double [1];
		int [] status = new int [1];
		int [] function_return_value = new int [1];
		ticket.check_progress (percent_complete, status, function_return_value);
		ticket = null;

		ret = function_return_value [0];
		}
	    } 
	else {
	    /* Non blocking on client, blocking on server */
	    ret = 0;
	    nbticket.server_handle = colr_handle.server_handle;

	    /* This is not the bridge, Run the NB function */
	    trpc_nonblocking_SPOT_findProfileWithSpotColor trpc_nonblocking_SPOT_findProfileWithSpotColor_thread = new trpc_nonblocking_SPOT_findProfileWithSpotColor (this, colr_handle, full_color_name, profile_id, prefix, root, suffix, nbticket, trpc_use_backwards);

	    colr_handle.server_handle.addFunction (trpc_nonblocking_SPOT_findProfileWithSpotColor_thread);
	    trpc_nonblocking_SPOT_findProfileWithSpotColor_thread = null;
	    }
	}

    return ret;
    }
}
