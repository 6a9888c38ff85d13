/*
 * Static helpers that pack and unpack integers, booleans, floats and NUL-terminated strings in
 * byte arrays, optionally passing the bytes through a per-server XOR cipher. initializeFishStates
 * creates an outbound and an inbound FishState for a handle and stores them in two static tables;
 * encryptByte and decryptByte look those up, so they must not run for a handle before it is
 * initialized. The fixed-width encoders and decoders and the string reader use the cipher only
 * when the version is at least 10 and the flag is 1. Integers are big-endian; the float32/float64
 * helpers carry decimal text, while the trpc_ pair carries raw IEEE-754 bits.
 */
package com.brirolor.harmony_core;

import java.util.Hashtable;

public class EFRPCUtility {

    /**
     * One algorithm instance shared by every handle, created on the first initializeFishStates
     * call; each handle's position lives in its FishState objects.
     */
    private static Twofish_Algorithm twofish = null;

    /**
     * Both tables stay null until initializeFishStates runs, so an earlier encryptByte or
     * decryptByte throws NullPointerException.
     */
    private static Hashtable fishOut = null;
    private static Hashtable fishIn = null;

    private static int trux_simple_rand_output_seed = 271063409;
    private static int trux_simple_rand_input_seed = 271063409;

    /**
     * The null checks cover the case where no handle was ever initialized; removing an unknown
     * handle leaves the tables unchanged.
     */
    public static void unitializeFishStates(HarmonyServerHandle hsh)
    {
	// 
	// Clean up the codecs associated with this server...
	//
	if (fishOut != null) {
	    // Dispose of the outbound codec for this server
	    fishOut.remove(hsh);
	}
	if (fishIn != null) {
	    // Dispose of the inbound codec for this server
	    fishIn.remove(hsh);
	}
    }

    /**
     * Calling again for a handle replaces both entries, restarting each direction from its own
     * counter value.
     */
    public static void initializeFishStates(HarmonyServerHandle hsh,
					    int initialInDataCounter,
					    int initialOutDataCounter)
    {
        if (twofish == null) {
	    twofish = new Twofish_Algorithm();
	}

	if (fishOut == null) {
	    fishOut = new Hashtable();
	}

	if (fishIn == null) {
	    fishIn = new Hashtable();
	}

	FishState fsOut = new FishState();
	FishState fsIn = new FishState();

	twofish.harmony_fish_init(fsOut, initialOutDataCounter);
	twofish.harmony_fish_init(fsIn, initialInDataCounter);

	fishOut.put(hsh, fsOut);
	fishIn.put(hsh, fsIn);
    }

    /**
     * Reports the outbound state's counter plus crypt_ptr, or 0 when the table or the handle's
     * entry is absent.
     */
    public static long getFishCounter(HarmonyServerHandle hsh) {
	if (fishOut == null) {
	    return 0;
	}
	Object tmp_obj = fishOut.get(hsh);
	if (tmp_obj == null) {
	    return 0;
	} else {
	    FishState fsOut = (FishState) tmp_obj;
	    return fsOut.counter + fsOut.crypt_ptr;
	}
    }

    /**
     * Each call draws one value from harmony_fish_get_next_xor on the handle's outbound state; the
     * byte cast keeps the low eight bits of the XOR.
     */
    public static byte encryptByte(byte in, HarmonyServerHandle hsh) {
	FishState fsOut = (FishState) fishOut.get(hsh);

	byte out = 0;
	out = (byte) (in ^ twofish.harmony_fish_get_next_xor(fsOut));
	return(out);
    }

    /**
     * Same XOR as encryptByte but on the inbound state, so the two directions never share a state
     * object.
     */
    public static byte decryptByte(byte in, HarmonyServerHandle hsh) {
	FishState fsIn = (FishState) fishIn.get(hsh);

	byte out = 0;
	out = (byte) (in ^ twofish.harmony_fish_get_next_xor(fsIn));

	return(out);
    }

    public static long bufferToint64(byte inBuf[],int offset, int trpc_version, 
				    HarmonyServerHandle hsh, int decrypt_flag) {
	long x = 0;
	int c;
	int i;
	long int_value;
	int length = 8;

	// Deciphers in place: afterwards inBuf holds plaintext, so the same bytes must not be decoded
	// again with decrypt_flag 1. Any other flag or an older version reads the bytes as they are.
	if ((trpc_version >= 10) && (decrypt_flag == 1)) {
	    for (i = 0; i < 8;i++) {		
		inBuf[i + offset] = decryptByte(inBuf[i + offset], hsh);
	    }
	}

	i = offset;
	while (length > 0) {
	    // Masking turns the signed byte into 0..255; without it a byte such as 0x80 would
	    // sign-extend and corrupt the total.
	    c = (0x00FF & (int) inBuf[i]);
	    // Big-endian accumulation: bytes 00 00 00 00 00 00 01 02 give (1 << 8) + 2 = 258.
	    int_value = ( (x << 8) + c);
	    x = int_value;
	    length --;
	    i++;
	}
	return x;
    }

    public static long bufferTouint64(byte inBuf[],int offset, int trpc_version, 
				      HarmonyServerHandle hsh, int decrypt_flag
				      ) {
	long x = 0;
	long c;
	int i;
	long long_value;
	int length = 8;

	if ((trpc_version >= 10) && (decrypt_flag == 1)) {


	    for (i = 0; i < 8;i++) {		
		inBuf[i + offset] = decryptByte(inBuf[i + offset], hsh);
	    }
	}

	i = offset;
	while (length > 0) {
	    // Same as bufferToint64; a first byte of 0x80 or more sets the sign bit, so eight 0xFF
	    // bytes give -1.
	    c = (0x00FF & (long) inBuf[i]);
	    long_value = ((x << 8) + c);
	    x = long_value;
	    length --;
	    i++;
	}
	return x;
    }

    public static void int64ToBuffer(byte outBuf[], int offset,long value, int trpc_version,
				     HarmonyServerHandle hsh,int encrypt_flag) 
    {
	int i;

	// Big-endian byte order
	outBuf[offset + 7] = (byte) ((value & 0x00000000000000FF) );
	outBuf[offset + 6] = (byte) ((value & 0x000000000000FF00) >> 8);
	outBuf[offset + 5] = (byte) ((value & 0x0000000000FF0000) >> 16);
	outBuf[offset + 4] = (byte) ((value & 0x00000000FF000000) >> 24);
	outBuf[offset + 3] = (byte) ((value & 0x000000FF00000000L) >> 32);
	outBuf[offset + 2] = (byte) ((value & 0x0000FF0000000000L) >> 40);
	outBuf[offset + 1] = (byte) ((value & 0x00FF000000000000L) >> 48);
	// The arithmetic shift copies the sign bit down, but the byte cast keeps only the low eight
	// bits, so a top byte of 0x81 is still written as 0x81.
	outBuf[offset + 0] = (byte) ((value & 0xFF00000000000000L) >> 56);

	// Enciphering runs after all eight bytes are placed, in ascending order, one encryptByte call
	// each.
	if (encrypt_flag == 1) // flag to decide to encrpt or Not.
	{
	    if(trpc_version >= 10){		
		for (i = offset; i < offset + 8; i++) {
		    outBuf[i] = encryptByte(outBuf[i], hsh);
		}
		return;
	    }
	}

    }

    public static void uint64ToBuffer(byte outBuf[], int offset,long value, int trpc_version,
				      HarmonyServerHandle hsh,int encrypt_flag)
    {
	int i;

	// Big-endian byte order
	outBuf[offset + 7] = (byte) ((value & 0x00000000000000FF) );
	outBuf[offset + 6] = (byte) ((value & 0x000000000000FF00) >> 8);
	outBuf[offset + 5] = (byte) ((value & 0x0000000000FF0000) >> 16);
	outBuf[offset + 4] = (byte) ((value & 0x00000000FF000000) >> 24);
	outBuf[offset + 3] = (byte) ((value & 0x000000FF00000000L) >> 32);
	outBuf[offset + 2] = (byte) ((value & 0x0000FF0000000000L) >> 40);
	outBuf[offset + 1] = (byte) ((value & 0x00FF000000000000L) >> 48);
	outBuf[offset + 0] = (byte) ((value & 0xFF00000000000000L) >> 56);

	if (encrypt_flag == 1) // flag to decide to encrpt or Not.
	{
	    if(trpc_version >= 10){
		for (i = offset; i < offset + 8; i++) {
		    outBuf[i] = encryptByte(outBuf[i], hsh);		    
		}
		return;
	    }
	}
    }

    /**
     * Any nonzero four-byte value counts as true, so 00 00 01 00 is true as well as 00 00 00 01.
     */
    public static boolean bufferToboolean(byte inBuf[], int offset,int trpc_version,
					  HarmonyServerHandle hsh, int decrypt_flag
					  ) {
	int x = 0;
	int c;
	int i;
	int int_value;
	int length = 4;

	if ((trpc_version >= 10) && (decrypt_flag == 1)) {
	    for (i = 0; i < 4;i++) {
		inBuf[i + offset] = decryptByte(inBuf[i + offset], hsh);
	    }
	}

	i = offset;
	while (length > 0) {
	    c = (0x00FF & (int) inBuf[i]);
	    int_value = ( (x << 8) + c);
	    x = int_value;
	    length --;
	    i++;
	}
	return (x != 0 ? true : false);
    }

    public static void booleanToBuffer(byte outBuf[], int offset,boolean value, int trpc_version,
				       HarmonyServerHandle hsh,int encrypt_flag)
    {
	int i;

	int intValue = 0;

	// Only 0 or 1 is sent, giving 00 00 00 00 or 00 00 00 01 before enciphering.
	if (value)
	    intValue = 1;
	else
	    intValue = 0;

	// Big-endian byte order
	outBuf[offset + 3] = (byte) ((intValue & 0x000000FF) );
	outBuf[offset + 2] = (byte) ((intValue & 0x0000FF00) >> 8);
	outBuf[offset + 1] = (byte) ((intValue & 0x00FF0000) >> 16);
	outBuf[offset + 0] = (byte) ((intValue & 0xFF000000) >> 24);

	if (encrypt_flag == 1) // flag to decide to encrpt or Not.
	{
	    if(trpc_version >= 10){
		for (i = offset; i < offset + 4; i++) {
		    outBuf[i] = encryptByte(outBuf[i], hsh);
		}
		return;
	    }
	}
    }


    /**
     * The sign comes from the last shift overflowing: FF FF FF FE gives -2 and 80 00 00 00 gives
     * Integer.MIN_VALUE.
     */
    public static int  bufferToint32(byte[] inBuf, int offset, int trpc_version,
				     HarmonyServerHandle hsh, int decrypt_flag
				     ) {
	int x = 0;
	int c;
	int i;
	int int_value;
	int length = 4;

	if ((trpc_version >= 10) && (decrypt_flag == 1)) {
	    for (i = 0; i < 4;i++) {
		inBuf[i + offset] = decryptByte(inBuf[i + offset], hsh);
	    }
	}

	i = offset;
	while (length > 0) {
	    c = (0x00FF & (int) inBuf[i]);
	    int_value = ( (x << 8) + c);
	    x = int_value;
	    length --;
	    i++;
	}
	return x;
    }

    /**
     * Widening to long keeps the range unsigned: FF FF FF FF gives 4294967295 rather than -1.
     */
    public static long  bufferTouint32(byte[] inBuf, int offset,int trpc_version,
				       HarmonyServerHandle hsh, int decrypt_flag) {
	long x = 0;
	long c;
	int i;
	long long_value;
	int length = 4;
    
	if ((trpc_version >= 10) && (decrypt_flag == 1)) {
	    for (i = 0; i < 4;i++) {
		inBuf[i + offset] = decryptByte(inBuf[i + offset], hsh);
	    }
	}

	i = offset;
	while (length > 0) {
	    c = (0x00FF & (long) inBuf[i]);
	    long_value = ( (x << 8) + c);
	    x = long_value;
	    length --;
	    i++;
	}
	return x;
    }


    /**
     * Example: 0x12345678 is written as 12 34 56 78 starting at offset.
     */
    public static void int32ToBuffer(byte outBuf[], int offset,int value, int trpc_version, 
				     HarmonyServerHandle hsh,int encrypt_flag) 
    {
	int i;

	// Big-endian byte order
	outBuf[offset + 3] = (byte) ((value & 0x000000FF) );
	outBuf[offset + 2] = (byte) ((value & 0x0000FF00) >> 8);
	outBuf[offset + 1] = (byte) ((value & 0x00FF0000) >> 16);
	outBuf[offset + 0] = (byte) ((value & 0xFF000000) >> 24);

	if (encrypt_flag == 1) // flag to decide to encrpt or Not.
	{
	    if(trpc_version >= 10){
		for (i = offset; i < offset + 4; i++) {
		    outBuf[i] = encryptByte(outBuf[i], hsh);    
		}
		return;
	    }
	}
    }

    /**
     * Only the low 32 bits of value are written; 4294967295 becomes FF FF FF FF and higher bits
     * are dropped.
     */
    public static void uint32ToBuffer(byte outBuf[], int offset,long value, int trpc_version, 
				      HarmonyServerHandle hsh,int encrypt_flag)
    {
	int i;

	// Big-endian byte order
	outBuf[offset + 3] = (byte) ((value & 0x000000FF) );
	outBuf[offset + 2] = (byte) ((value & 0x0000FF00) >> 8);
	outBuf[offset + 1] = (byte) ((value & 0x00FF0000) >> 16);
	outBuf[offset + 0] = (byte) ((value & 0xFF000000) >> 24);

	if (encrypt_flag == 1) // flag to decide to encrpt or Not.
	{
	    if(trpc_version >= 10){
		for (i = offset; i < offset + 4; i++) {
		    outBuf[i] = encryptByte(outBuf[i], hsh);
		}
		return;
	    }
	}
    }

    /**
     * The int is never narrowed, so the result stays in 0..65535; FF FE gives 65534.
     */
    public static int  bufferTouint16(byte[] inBuf, int offset, int trpc_version, 
				      HarmonyServerHandle hsh, int decrypt_flag
				      )
    {
	int x = 0;
	int c;
	int i;
	int int_value;
	int length = 2;
    
	if ((trpc_version >= 10) && (decrypt_flag == 1)) {
	    for (i = 0; i < 2;i++) {
		inBuf[i + offset] = decryptByte(inBuf[i + offset], hsh);
	    }
	}
	i = offset;
	while (length > 0) {
	    c = (0x00FF & (int) inBuf[i]);
	    int_value = ( (x << 8) + c);
	    x = int_value;
	    length --;
	    i++;
	}
	return x;
    }

    public static short bufferToint16(byte[] inBuf, int offset,
			  int trpc_version, HarmonyServerHandle hsh, int decrypt_flag) {
	int x = 0;
	int c;
	int i;
	int int_value;
	int length = 2;
    
	if ((trpc_version >= 10) && (decrypt_flag == 1)) {
	    for (i = 0; i < 2;i++) {
		inBuf[i + offset] = decryptByte(inBuf[i + offset], hsh);
	    }
	}

	i = offset;
	while (length > 0) {
	    c = ( (short) inBuf[i]);    
	    if (c<0) {
		// Adding 256 to a negative byte has the same effect as masking with 0xFF.
		c += 256;
	    }
	    int_value = ( (x << 8) + c);
	    x = int_value;
	    length --;
	    i++;
	}
	// The narrowing cast restores the sign: FF FE accumulates to 65534 and becomes -2.
	return (short)x;
    }

    /**
     * The high byte goes to offset and the low byte to offset + 1, and enciphering follows that
     * same order.
     */
    public static void uint16ToBuffer(byte[] outBuf, int offset, int value, int trpc_version,
				      HarmonyServerHandle hsh,
				      int encrypt_flag) {

	// Big-endian byte order
	outBuf[offset + 1] = (byte) ((value & 0x00FF) );
	outBuf[offset + 0] = (byte) ((value & 0xFF00) >> 8);

	if (encrypt_flag == 1) // flag to decide to encrpt or Not.
	{
	    if(trpc_version >= 10){
		outBuf[offset + 0] = encryptByte(outBuf[offset + 0],hsh);    
		outBuf[offset + 1] = encryptByte(outBuf[offset + 1],hsh);
	    }
	}
    }

    public static void int16ToBuffer(byte[] outBuf, int offset,short value, int trpc_version,
				     HarmonyServerHandle hsh,
				     int encrypt_flag)
    {
	// Big-endian byte order
	outBuf[offset + 1] = (byte) ((value & 0x00FF) );  //short is 16 bit
	// The short is sign-extended before masking, but only bits 8..15 survive, so -2 writes FF FE.
	outBuf[offset + 0] = (byte) ((value & 0xFF00) >> 8);

	if (encrypt_flag == 1) // flag to decide to encrpt or Not.
	{
	    if(trpc_version >= 10){
		outBuf[offset + 0] = encryptByte(outBuf[offset + 0],hsh);    
		outBuf[offset + 1] = encryptByte(outBuf[offset + 1],hsh);
	    }
	}
    }
    
    /**
     * Reads decimal text, not binary: scans from inBufPos to the first NUL or the array end,
     * rewriting each ',' to '.' in place, so "3,5" then NUL gives 3.5f. Unparsable text is logged
     * to standard error and yields 0; no deciphering is applied.
     */
    public static float bufferTofloat32(byte[] inBuf, int inBufPos) {

	int i;

	for (i = inBufPos; i < inBuf.length; i++) {
	    if (inBuf[i] == ',') {
		inBuf[i] = '.';
	    }
	    if ((char) inBuf[i] == '\0') {
		break;
	    }
	}

	String con = new String(inBuf, inBufPos, i - inBufPos);
	float toReturn = 0.f;

	try {
	    toReturn = Float.valueOf(con).floatValue();
	} catch (NumberFormatException e) {
	    System.err.println("Harmony float32 format error ["+con+"] : " + e);
	    toReturn = 0.f;
	}

	return toReturn;
    }

    /**
     * Writes Float.toString text, e.g. "1.5" for 1.5f, and returns its length; no NUL is written,
     * so the caller must add one if needed and must leave room for the text.
     */
    public static int float32ToBuffer(byte[] outBuf, int outBufPos,
				      float inVal)
    {
	String temp = Float.toString(inVal);
	int temp_len = temp.length();

	for(int i = 0; i < temp_len; i++){
	    outBuf[outBufPos + i] = (byte) temp.charAt(i);

	    if(outBuf[outBufPos + i] == ',') outBuf[outBufPos + i] = '.'; 
	}

	return temp_len;
    }
    
    /**
     * Double counterpart of bufferTofloat32, with the same comma rewrite, NUL scan and 0 fallback.
     */
    public static double bufferTofloat64(byte[] inBuf, int inBufPos)  {

    	int i;

    	for (i = inBufPos; i < inBuf.length; i++) {
    	    if (inBuf[i] == ',') {
    		inBuf[i] = '.';
    	    }
    	    if ((char) inBuf[i] == '\0') {
    		break;
    	    }
    	}

    	String con = new String(inBuf, inBufPos, i - inBufPos);
    	double toReturn = 0.00;

    	try {
    	    toReturn = Double.valueOf(con).doubleValue();
    	} catch (NumberFormatException e) {
    	    System.err.println("Harmony float64 format error ["+con+"] : " + e);
    	    toReturn = 0.00;
    	}

    	return toReturn;
    }
        
    /**
     * Double counterpart of float32ToBuffer; 0.1 writes "0.1" and returns 3.
     */
    public static int float64ToBuffer(byte[] outBuf, int outBufPos,
    				      double inVal) {
    	String temp = Double.toString(inVal);
    	int temp_len = temp.length();
    
    	for(int i = 0; i < temp_len; i++){
    	    outBuf[outBufPos + i] = (byte) temp.charAt(i);
    	    if(outBuf[outBufPos + i] == ',') outBuf[outBufPos + i] = '.'; 
    	}
    
    	return temp_len;
    }

    public static int bytestrlen(byte[] bytestring)
    {
	int retval = 0;
	int i;

	if(bytestring != null)
	{
	    retval = bytestring.length;
	    // Scanning backward leaves retval at the lowest index holding zero, the length before the
	    // first NUL: {'a','b',0,'c',0} gives 2, no zero gives the full length, null gives 0.
	    for(i = retval - 1; i >= 0; i--)
		if(bytestring[i] == 0)
		    retval = i;
	}

	return retval;
    }


    public static byte[] bufferToString(byte[] inBuf, int inBufPos, boolean append_null,int trpc_version, HarmonyServerHandle hsh,int strlen[], int decrypt_flag) {

	// Returns the null-terminated string found at the passed in position.
	// A boolean is provided to indicate if the returned string should
	// include the null character.
	int i=0,c;
	 
	byte[] dest_buf;

	// Find Null Position
	int nullPos = 0;
	// The end is found only after deciphering, so bytes are deciphered in place up to and
	// including the terminator, using nullPos + 1 decryptByte calls; the terminator must lie
	// inside inBuf or indexing throws ArrayIndexOutOfBoundsException.
	if ((trpc_version >= 10) && (decrypt_flag == 1)) {
	    int pos = inBufPos;
	    c = inBuf[pos];
	    c =  decryptByte((byte)c,hsh);
	    inBuf[pos] = (byte)c;
	    while(c != '\0') {
		pos++;
		nullPos++;
		c = inBuf[pos];
		c =  decryptByte((byte)c,hsh);
		inBuf[pos] = (byte)c;
	    }
	} else {
	    int inbufOffset = inBufPos; 
	    for (i = inbufOffset; i < inBuf.length; i++) {
		if ((char) inBuf[i] == '\0') {
		    break;
		}

	    }
	    
	    // nullPos is the distance to the first NUL, or to the array end when there is none.
	    nullPos = i - inbufOffset;
	}

	//------------------------------------
	// Allocate Buffer dynamically Based on Append Zero Request..
	// The returned size always counts the null character.
	//------------------------------------
	if (append_null == true) {
	    dest_buf = new byte[nullPos+1];
	    strlen[0] = nullPos+1;
	} else {
	    dest_buf = new byte[nullPos]; 
 	    // strlen[0] counts bytes consumed from inBuf including the terminator: "hi" then NUL gives
 	    // a three-byte result with append_null true, two bytes otherwise, and strlen[0] = 3 either
 	    // way.
 	    strlen[0] = nullPos+1;
	}
	// Copies from inBuf after any in-place deciphering, so the result is plaintext.
	System.arraycopy(inBuf, inBufPos, dest_buf, 0, dest_buf.length);
  
	return(dest_buf);
    }
    
    
    //----------------------------
    // Harmony Internal Function.
    //----------------------------
    public static int trpc_encode_float32(byte[] buf, int offset, double d)
    {

	int i;
	// The double is narrowed to float first, losing precision beyond float; 1.0 becomes bits
	// 0x3F800000, written 3F 80 00 00. The return value is always 0.
	i = Float.floatToIntBits((float)d); 

	buf[0 + offset] = (byte)((i & 0xFF000000) >> 24);
	buf[1 + offset] = (byte)((i & 0x00FF0000) >> 16);
	buf[2 + offset] = (byte)((i & 0x0000FF00) >> 8);
	buf[3 + offset] = (byte)((i & 0x000000FF));

	return 0;
    }

    // Low 32 bits are written first, then the high 32 bits, each big-endian
    public static int trpc_encode_float64(byte[] buf, int offset, double d)
    {
	long l;
	l = 0;
	l = Double.doubleToLongBits(d);

	// Example: 1.0 has bits 0x3FF0000000000000 and is written 00 00 00 00 3F F0 00 00.
	buf[0 + offset] = (byte)((l & 0x00000000FF000000L) >> 24);
	buf[1 + offset] = (byte)((l & 0x0000000000FF0000L) >> 16);
	buf[2 + offset] = (byte)((l & 0x000000000000FF00L) >> 8);
	buf[3 + offset] = (byte)((l & 0x00000000000000FFL));
	buf[4 + offset] = (byte)((l & 0xFF00000000000000L) >> 56);
	buf[5 + offset] = (byte)((l & 0x00FF000000000000L) >> 48);
	buf[6 + offset] = (byte)((l & 0x0000FF0000000000L) >> 40);
	buf[7 + offset] = (byte)((l & 0x000000FF00000000L) >> 32);

	return 0;   
    }


    //----------------------------
    // Harmony Internal Function.
    //----------------------------
    public static float trpc_decode_float32(byte[] buf, int offset)
    {
	int i;
	float f;

	i = 0;
	// Shift binds tighter than &, so each byte is shifted first and the mask removes the sign
	// extension from the cast; this reverses trpc_encode_float32.
	i = (int)buf[0 + offset]<<24 & 0xFF000000;
	i |= (int)buf[1 + offset]<<16 & 0x00FF0000;
	i |= (int)buf[2 + offset]<<8  & 0x0000FF00;
	i |= (int)buf[3 + offset]<<0  & 0x000000FF;
	f = Float.intBitsToFloat(i);
	return f;
    }

    /**
     * Reverses trpc_encode_float64: bytes 0..3 rebuild the low 32 bits and bytes 4..7 the high 32,
     * so 00 00 00 00 3F F0 00 00 decodes to 1.0.
     */
    public static double trpc_decode_float64(byte[] buf, int offset)
    {
	long  l,l1,l2;
	long l3,l4,l5,l6,l7,l8;
	double d;

	l = 0;
	l1 = l2 = 0;
	l3 = l4 = l5 = l6 = l7 = l8 = 0;

	// Cast to long so shifts beyond 32 bits work; masks drop the sign extension
	l1 = (long)buf[0 + offset]<<24 & 0xFF000000L;
	l2 = (long)buf[1 + offset]<<16 & 0x00FF0000L;
	l3 = (long)buf[2 + offset]<<8  & 0x0000FF00L;
	l4 = (long)buf[3 + offset]<<0  & 0x000000FFL;
	l5 = (long)buf[4 + offset]<<56 & 0xFF00000000000000L;
	l6 = (long)buf[5 + offset]<<48 & 0x00FF000000000000L;
	l7 = (long)buf[6 + offset]<<40 & 0x0000FF0000000000L;
	l8 = (long)buf[7 + offset]<<32 & 0x000000FF00000000L;

	l = l1 | l2 | l3 | l4 | l5 | l6 | l7 | l8;      
  
	d = 0;
	d = Double.longBitsToDouble(l);
	return d;
    }



}


//--------------
//  End of File
//--------------
