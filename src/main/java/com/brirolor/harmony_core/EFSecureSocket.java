/*
 * Wraps a TCP socket with a byte-wise XOR mask for an RPC protocol. After open, handShake reads
 * three '/'-terminated hex numbers from the peer. It raises the first and third to a random 31-bit
 * prime exponent modulo the second, sends the first result back, and keeps the second as the seed
 * of both XOR streams. Masks come from a shifting integer generator or, once initializeFishStates
 * runs, from Twofish_Algorithm states; each stream advances one step per byte, so both peers must
 * process the same bytes in the same order.
 */
package com.brirolor.harmony_core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.math.BigInteger;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.SecureRandom;

class EFSecureSocket {

    private String m_host;
    private int m_port;
    private Socket m_socket;
    private DataInputStream m_in;
    private DataOutputStream m_out;
    private boolean m_encrypt;

    private boolean fish_encrypt; // use Twofish instead of the simple XOR stream

    private int m_timeout;
    public boolean persist_in_spite_of_timeout;

    /**
     * Protocol version; at 10 and above read and write pass bytes through unmasked, while field
     * codecs such as HarmonyAttrEvent mask each field themselves.
     */
    private int trpc_version;
    private Twofish_Algorithm twofish;
    /**
     * fish_in and fish_out mirror the simple input and output seeds; fish_proto is a separate
     * state that only write_proto uses.
     */
    private FishState fish_in, fish_out, fish_proto;

    EFSecureSocket(final String host, final int port) {
        // Defaults to masking on and a timeout of 0, which Socket treats as waiting forever.
        this(host, port, true, 0);
    }

    EFSecureSocket(final String host, final int port,
                          final boolean encrypt, final int timeout) {
        m_host = host;
        m_port = port;
        m_encrypt = encrypt;
        m_timeout = timeout;
        persist_in_spite_of_timeout = false;

        fish_encrypt = false;
    }

    public void setVersion( final int ver ) {
        trpc_version = ver;
    }

    /**
     * Uses twofish, which only initializeFishStates creates, so that must run first; the state is
     * seeded from the current input seed, which handShake sets.
     */
    public void initializeProtoFishState() {
        fish_proto = new FishState();
        twofish.harmony_fish_init(fish_proto, trux_simple_rand_input_seed);
    }

    /**
     * Switches every masking path to Twofish from now on; each direction gets its own state, so
     * reads and writes advance independently.
     */
    public synchronized void initializeFishStates(final int in_seed,
                                                  final int out_seed) {
        twofish = new Twofish_Algorithm();
        fish_encrypt = true;

        fish_in = new FishState();
        fish_out = new FishState();
        twofish.harmony_fish_init(fish_in, in_seed);
        twofish.harmony_fish_init(fish_out, out_seed);
    }

    public synchronized void initializeFishStates( final int seed ) {
        initializeFishStates( seed, seed );
    }

    /**
     * Takes the simple-generator seeds, so calling it after handShake keys Twofish with the
     * exchanged value.
     */
    public synchronized void initializeFishStates() {
        initializeFishStates(trux_simple_rand_input_seed,
                             trux_simple_rand_output_seed);
    }

    public synchronized void open() throws IOException,
                                           UnknownHostException {
	m_socket = new Socket(m_host, m_port);
	try {
	    // Failures to set these options are only logged, and the socket stays in use with its
	    // default settings.
	    m_socket.setSoTimeout(m_timeout);
	    m_socket.setTcpNoDelay(true);
	} catch (SocketException se) {
	    System.err.println("EFSecureSocket: open: " + se);
	}
	m_in = new DataInputStream(m_socket.getInputStream());
	m_out = new DataOutputStream(m_socket.getOutputStream());
    }

    /**
     * True from open until close, whether or not the peer is still connected.
     */
    public boolean isOpen() {
	return m_socket != null;
    }

    public synchronized void close() {
	try {
	    if (m_in != null) {
		m_in.close();
		m_in = null;
	    }
	    if (m_out != null) {
		m_out.close();
		m_out = null;
	    }
	    if (m_socket != null) {
		m_socket.close();
		m_socket = null;
	    }
	} catch (java.io.IOException ioe) {
	    System.err.println("SecureSocket: close: IOException (1) " + ioe);
	}
    }

    public void setEncrypt(final boolean encrypt) {
	m_encrypt = encrypt;
    }

    /**
     * Stored so a later open applies it, and applied at once to a socket that is already open.
     */
    public void setTimeout(final int timeout) throws SocketException {
	m_timeout = timeout;
	if (m_socket != null) {
	    m_socket.setSoTimeout(m_timeout);
	}
    }

    /**
     * Reads the live socket, so call only after open.
     */
    public int getTimeout() throws SocketException {
	return m_socket.getSoTimeout();
    }

    // If a read times out, no data is read.  Set
    // persist_in_spite_of_timeout to keep looping on the read until
    // the requested number of bytes has arrived.
    private boolean my_readFully( byte b[], int off, int len )
    {
	int count, remaining, pos;
        boolean ok = true;

	remaining=len;
	pos=off;

	// A negative len means the whole array and a negative off means start at 0; read(byte[])
	// passes -1 for both.
	if(remaining<0)
	    remaining=b.length;
	if(pos<0)
	    pos=0;
	while(remaining>0)
        {
            try
            {
		count=m_in.read(b, pos, remaining);
            }
            catch( InterruptedIOException e ) // Timeout
            {
                // With persistence a timeout counts as zero bytes and the loop retries; otherwise
                // it fails the same way as end of stream.
                if( persist_in_spite_of_timeout )
                    count = 0;
                else
                    count = -1;
            }
            catch( IOException e )
            {
                count = -1;
            }

	    // Stream read returns -1 at end of stream, so a closed peer also yields false.
	    if(count<0)
	    {
		remaining=0;
		ok = false;
                break;
	    }
	    else
	    {
		remaining-=count;
		pos+=count;
	    }
        }
        return ok;
    }

    public int read(final byte b[]) {
	int retval = 0;

        // Blocks until the whole array is filled or the read fails; bytes are unmasked only after
        // success, so a failure leaves the mask streams untouched.
        if( !my_readFully( b, -1, -1 ) )
	{
	    return -1;
	}
        else
            retval = b.length;

	if (m_encrypt && trpc_version < 10) {
	    for (int i = 0; i < b.length; i++) {
		if( fish_encrypt )
                    b[i] ^= twofish.harmony_fish_get_next_xor(fish_in);
		else
		    b[i] ^= trux_simple_rand_input();
	    }
	}

	return retval;
    }

    public int read(final byte b[], final int off, final int len) {
	int retval = 0;

        if( !my_readFully( b, off, len ) )
	{
	    return -1;
	}
        else
            retval = len;

	if (m_encrypt && trpc_version < 10) {
	    for (int i = 0; i < len; i++) {
		if( fish_encrypt )
                    b[i + off] ^= twofish.harmony_fish_get_next_xor(fish_in);
		else
		    b[i + off] ^= trux_simple_rand_input();
	    }
	}
	return retval;
    }

    public int read() throws IOException {
	int retval = -1;

	try {
	    retval = m_in.read();
	    // End of stream (-1) returns without consuming a mask step; an IOException is logged and
	    // also gives -1.
	    if (retval >= 0 && m_encrypt && trpc_version < 10) {
		if( fish_encrypt )
                    retval = (retval ^ twofish.harmony_fish_get_next_xor(fish_in)) & 0xff;
		else
		    retval ^= trux_simple_rand_input();
	    }
	} catch (java.io.IOException ioe) {
	    System.err.println("SecureSocket: read: IOException (3) " + ioe);
	}

	return retval;
    }

    public void write(final byte b[]) throws IOException {

	// Masks the caller's array in place, so it no longer holds the plain bytes afterwards; mask
	// steps are consumed even when m_out is null.
	if (m_encrypt && trpc_version < 10) {
	    for (int i = 0; i < b.length; i++) {
		if( fish_encrypt )
                    b[i] ^= twofish.harmony_fish_get_next_xor(fish_out);
		else
		    b[i] ^= trux_simple_rand_output();
	    }
	}
	if(m_out != null)
	    m_out.write(b);
    }

    public void write_proto(final byte b[]) throws IOException {

	// Unlike write, masks regardless of trpc_version; without Twofish it draws from the same
	// output generator as write, so mixing the two calls shifts the output stream.
	if (m_encrypt) {
	    for (int i = 0; i < b.length; i++) {
		if( fish_encrypt )
                    b[i] ^= twofish.harmony_fish_get_next_xor(fish_proto);
		else
		    b[i] ^= trux_simple_rand_output();
	    }
	}
	if(m_out != null)
	    m_out.write(b);
    }

    public void flush() throws IOException {
	m_out.flush();
    }

    public void handShake() throws IOException {
	if (m_encrypt) {
	    byte first_buf[], second_buf[], first_out[];
	    byte third_buf[], second_out[];
	    byte line_buf[];
	    String first_str, second_str;
	    String third_str;

            byte single_byte[];
	    int bytes_read = 0;
	    boolean done = false;
	    int offset;

	    first_buf = new byte[128];
	    second_buf = new byte[128];
	    first_out = new byte[128];
	    third_buf = new byte[128];
	    second_out = new byte[128];
	    line_buf = new byte[2048];

	    first_str = second_str = null;
	    third_str = null;

            single_byte = new byte[1];
            bytes_read = 0;

	    // Exchange data.
	    for (int i = 0; i < 3; i++) {
		done = false;
		offset = 0;
		while( !done ) {
		    bytes_read = this.read( single_byte );
		    line_buf[offset] = single_byte[0];

		    if( bytes_read < 1 ) {
			throw new IOException( "handShake: out of patience (2)" );
		    }

		    if( line_buf[offset] == '/' )
			done = true;
		    offset += 1;
		}
		offset -= 1;
		line_buf[offset] = 0;
		if (i == 0) {
		    System.arraycopy(line_buf, 0, first_buf, 0, offset);
		    first_str = new String(first_buf, 0, offset);
		}
		if (i == 1) {
		    System.arraycopy(line_buf, 0, second_buf, 0, offset);
		    second_str = new String(second_buf, 0, offset);
		}
		if (i == 2) {
		    System.arraycopy(line_buf, 0, third_buf, 0, offset);
		    third_str = new String(third_buf, 0, offset);
		}
	    }

	    // The same secret exponent p applies to both peer values: the reply is first^p mod second,
	    // and the seed is third^p mod second.
	    String p_str = dhcrypt_choose_large_prime();

	    byte intermediate_use[];
	    intermediate_use = (dhcrypt_compute(first_str,
                p_str, second_str)).getBytes();

	    System.arraycopy(intermediate_use, 0, first_out, 0,
			     intermediate_use.length);

	    byte second_intermediate_use[];
	    second_intermediate_use = dhcrypt_compute(third_str,
                p_str, second_str).getBytes();

	    System.arraycopy(second_intermediate_use, 0, second_out, 0,
			     second_intermediate_use.length);

	    intermediate_use = null;

	    String out = new String(first_out);
	    out += "/";

	    // Goes through write, so below version 10 the reply is masked with the output stream still
	    // at its preset seed.
	    this.write(out.getBytes());
	    this.flush();

	    try {
		// The shared value must parse as a hex int, so anything above 7fffffff rejects the
		// handshake; both streams restart from this one seed.
		trux_simple_rand_input_seed = Integer.parseInt(new String(second_intermediate_use), 16);
		trux_simple_rand_output_seed = trux_simple_rand_input_seed;
	    } catch(NumberFormatException nfe) {
		throw new IOException("Error in Diffie-Hellman key exchange algorithm.");
	    }
	}
    }

    //
    // Simple XOR stream used when Twofish is not enabled.
    //

    private int trux_simple_rand_input_seed = 0x10281971;
    private int trux_simple_rand_output_seed = 0x10281971;

    /**
     * Steps the seed as (s ^ (s << 1)) + (s >> 1) with int wraparound and an arithmetic shift,
     * then returns its low 8 bits. For s = 1 this gives (1 ^ 2) + 0 = 3, so the mask byte is 3.
     * The % 0x10000 changes s only by a multiple of 65536, so & 0xFF still yields 0..255 for
     * negative s.
     */
    private short trux_simple_rand_output()  {
        trux_simple_rand_output_seed = ( trux_simple_rand_output_seed ^
					 ( trux_simple_rand_output_seed << 1 ) )
	    + ( trux_simple_rand_output_seed >> 1 );
        return (short)((trux_simple_rand_output_seed % 0x00010000) & 0x000000FF);
    }

    /**
     * Same generator on the input seed; it must stay in step with the peer's output generator.
     */
    private short trux_simple_rand_input()  {
        trux_simple_rand_input_seed = ( trux_simple_rand_input_seed ^
					( trux_simple_rand_input_seed << 1 ) )
	    + ( trux_simple_rand_input_seed >> 1 );
        return (short)((trux_simple_rand_input_seed % 0x00010000) & 0x000000FF);
    }

    /**
     * Returns the current seed, which changes after every byte masked through the simple
     * generator.
     */
    public int getSimpleRandInput() {
        return trux_simple_rand_input_seed;
    }

    public int getSimpleRandOutput() {
        return trux_simple_rand_output_seed;
    }

    //
    // Diffie-Hellman key exchange algorithm code
    //

    private String dhcrypt_choose_large_prime( )
    {
        SecureRandom rnd = new SecureRandom();
	BigInteger prime = new BigInteger(31, 24, rnd); // 31-bit probable prime
        return prime.toString(16);
    }

    /**
     * Parses all three as hex and returns base^exponent mod modulus in lowercase hex: base "2",
     * exponent "5", modulus "d" gives 32 mod 13 = 6, so "6". Non-hex input throws
     * NumberFormatException, and a modulus of zero or less throws ArithmeticException.
     */
    private String dhcrypt_compute(String base_hex, String exponent_hex, String modulus_hex)
    {
	BigInteger base = new BigInteger(base_hex, 16);
	BigInteger exponent = new BigInteger(exponent_hex, 16);
	BigInteger modulus = new BigInteger(modulus_hex, 16);

	BigInteger result = base.modPow( exponent, modulus ); 

	return result.toString(16);
    }

}
