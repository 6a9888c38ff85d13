/*
 * Talks to a serial-attached measuring instrument. It wakes the device with a break, then reads
 * numbered memory banks with "RD <hex>" commands whose replies are checked hex fields, and stores
 * the calibration points and status it finds in an RD200STUFF instance. Sample replies are parsed
 * into three color counts, which are turned into densities by interpolating against that
 * calibration. Every reply lands in the single reused m_scanBuf, port reads are serialized on
 * lockObject, and clearing m_notDone cuts any wait short. openConnection must succeed first,
 * because RD200CalcDensity refuses to compute while CalDate is still zero.
 */
package com.brirolor.plugins.scan.mt;

import Serialio.SerialConfig;
import Serialio.SerialPortLocal;

import java.io.IOException;

public class CBMTSerialPortComm
{
    /**
     * Null until openConnection builds it and again after closeConnection; DensGetPatch checks for
     * null, but the send and read helpers do not.
     */
    protected SerialPortLocal m_serialPort ;
    protected int m_errorCode ;

    /**
    * To save the Buffer
    */
    protected byte[] m_scanBuf;

    /**
    * Constants used
    */
    public static final char CR = '\r';
    public static final char LF = '\n';
    
   /**
    * Calibration and status data read from the instrument
    */
    class RD200STUFF {
        public RD200STUFF()
        {
        }
        int HostSeen;
        /**
         * Twenty calibration points with three color counts each; RD200CalcDensity requires every
         * column to strictly increase from row to row.
         */
        int[][] Raw = new int[20][3];

        /**
         * Cumulative densities for the same twenty points, filled in 0.005 steps by RD200ReadAll
         * and also required to strictly increase.
         */
        double[] KnownDen = new double[20];
        int CalDate;
        int Serial;
        int MfgDate;
        int BatCount;
        int CurCount;
        int BatStatus;
        int CurMod100;
    };
    

	/**
	 * Localized messages; methods return entries 2, 3 and 5 to 10 as error results, and null means
	 * success.
	 */
	private String[] errorString = null;
    private RD200STUFF m_RD200Stuff;
    /**
     * Once endWaitingForData clears this, the polling loops stop; nothing in this class sets it
     * back to true.
     */
    private boolean m_notDone = true;
    /**
     * Zero-length array used only as a monitor so that getData calls and the ready-count wait
     * never overlap.
     */
    private int[] lockObject = new int[0];
    private boolean isMac = false;

    private int timeout;
    private int breakTime;
    private int delayAfterBreak;

    
  /**
  * constructor
  */
    public CBMTSerialPortComm()
    {
        // initialize the error array
        errorString = CBMTResMgr.getLocalizedStrings( CBMTString.GROUP_STR_ERR );

        m_serialPort = null ;
        m_errorCode = 0;
        m_scanBuf = new byte[1024];

        m_RD200Stuff = new RD200STUFF();

        // On Mac the receive timeout is set to zero and the break and post-break delay are made
        // longer.
        if( System.getProperty("os.name").indexOf("Mac") != -1){
            System.out.println("it's a mac");
            isMac=true;

            timeout=0;
            breakTime=80;
            delayAfterBreak=10;
        }
        else{
            timeout=2;
            breakTime=10;
            delayAfterBreak=5;
        }
    }

   /**
    * Opens the port and reads the calibration data of the instrument
    */
    public boolean openConnection( String devName)
    {
        boolean reply;

        reply = true;
        try {
            SerialConfig serCfg = new SerialConfig(devName);

            serCfg.setBitRate(7);
            serCfg.setDataBits(3);
            serCfg.setStopBits(0);
            serCfg.setParity(0);
            
            m_serialPort = new SerialPortLocal(serCfg);
            // The receive timeout is set before any command is sent, so RD200Wakeup and
            // RD200ReadAll already run with it.
            m_serialPort.setTimeoutRx(timeout);

            //Wake up the instrument and read all banks, retrying a few times.
            String errorMsg=null;
            int count=0;
            // At most six wake-and-read attempts are made, since count++<5 is still true for
            // counts 0 to 4. An IOException, such as an empty reply, leaves the loop for the catch
            // below without retrying.
            do{
                RD200Wakeup();
                errorMsg=RD200ReadAll();
            }while(errorMsg!=null&&count++<5);
            
            if(errorMsg!=null){
                reply=false;
                // The port is closed but the field is not nulled, so a later DensGetPatch will not
                // see null.
                m_serialPort.close();
            }

            return reply ;
        }catch( IOException ioe ) {
            ioe.printStackTrace() ; 
            reply = false;
            try {
                if(m_serialPort!=null)
                    m_serialPort.close();
            }catch( IOException e ) {
            }
        }

        return reply ;
    }


    public boolean closeConnection()
    {
        try {
            System.out.println("enter c.s. CloseConnec ");
            if(m_serialPort!=null){
				m_serialPort.close();
				// Nulling the field makes DensGetPatch return "m_serialPort=null" instead of
				// touching a closed port.
				m_serialPort=null;
			}
            System.out.println("exit c.s. CloseConnec ");

            return true ;
        }catch( IOException e ) {
            e.printStackTrace() ; 
            return false;
        }
    }


    /**
    * Returns the scan buffer
    */
    public byte[] getScanBuf()
    {
        return m_scanBuf;
    }

   /**
    * Sends a command terminated by CR LF
    */
    protected void sendDTPString(String dataStr)
    {
        dataStr += CR;
        dataStr += LF;
        try {
            // Pending input is flushed first so that stale bytes are not read as the reply to this
            // command. IOExceptions are swallowed, and a failed send only shows up as an empty or
            // wrong reply.
            m_serialPort.rxFlush();
            m_serialPort.putString(dataStr);
        }catch( IOException e ){  };
    }

    /**
     * Returns the byte count from the first non-empty getData, or 0 when about 101 polls 50 ms
     * apart (roughly 5 s) or a cleared m_notDone end the wait.
     */
    protected int readDTPString( byte buf[] )
    {
        int length = 0;
        int count = 0;
        //giving it a timeout of 5 seconds for intervals of 50 millisecs
        while( m_notDone ) {
            try {
                synchronized( lockObject ){
                    // The lock keeps this read from running while DensGetPatch is in its
                    // ready-count wait.
                    length = m_serialPort.getData( buf );
                }
            }catch( IOException e ) {
            }
            if( length != 0 ) { break ; }
            try { 
                Thread.sleep(50); 
            }catch( InterruptedException e ) { 
            }
            if( ( ++count ) > (100) ){
                break ;
            }
        }
        return length;
    }


    /**
    * Parses a sample reading and converts it to densities
    */
    public String RD200GetSample( String Buf, double []color ) throws IOException
    {
        int [] colorCnt = new int[3];
        if(Buf==null){
            return null;
        }
        else if( Buf.indexOf("BATTERY")!= -1 ) {
            RD200ReadStatus( );
            return errorString[ 2 ];
        }
        colorCnt[ 2 ] = 0;
        colorCnt[ 1 ] = 0;
        colorCnt[ 0 ] = 0;
        // The reply holds three six-digit hex counts at fixed offsets 19, 26 and 33. For example,
        // "00A3F0" parses to 41968.
        String str = Buf.substring( 19, 25 );
        try {
          colorCnt[ 0 ] = Integer.parseInt( str, 16 );
          str = Buf.substring( 26, 32 );
          colorCnt[ 1 ] = Integer.parseInt( str, 16 );
          str = Buf.substring( 33, 39 );
          colorCnt[ 2 ] = Integer.parseInt( str, 16 );
        }
        catch( NumberFormatException e ) {
            System.out.println( "exception occured" );
        }
        // A parse failure leaves the remaining counts at 0, so malformed replies also end here
        // with message 3.
        if ( ( colorCnt[ 0 ] == 0 ) || ( colorCnt[ 1 ] == 0 ) || ( colorCnt[ 2 ] == 0 )) {
            return errorString[ 3 ];
        }

        return RD200CalcDensity(colorCnt, color);
    }

    /**
    * Reads the status banks of the instrument
    */
    public String RD200ReadStatus() throws IOException
    {
        
        int [] D = new int[8];
        String T = RD200RD(100, D);
        
        if (T != null)
            return T;
        // Bank 100 bytes 0 to 2 form a 24-bit value, most significant first; for example, 1, 2, 3
        // gives 0x010203 = 66051.
        m_RD200Stuff.HostSeen = (D[0] << 16) + (D[1] << 8) + D[2];
        T = RD200RD(124, D);
        if (T != null)
                return T;
        m_RD200Stuff.CalDate = (D[0] << 24) + (D[1] << 16) + (D[2] << 8) + D[3];
        T = RD200RD(125, D);
        if (T != null)
            return T;
        m_RD200Stuff.Serial = (D[0] << 24) + (D[1] << 16) + (D[2] << 8)+ D[3];
        m_RD200Stuff.MfgDate = (D[4] << 24) + (D[5] << 16) + (D[6] << 8)+ D[7];
        T = RD200RD(126, D);
        if (T != null)
            return T;
        m_RD200Stuff.BatCount = (D[0] << 16) + (D[1] << 8) + D[2];
        T = RD200RD(127, D);
        if (T != null)
            return T;
        m_RD200Stuff.CurCount = (D[0] << 16) + (D[1] << 8) + D[2];
        m_RD200Stuff.BatStatus = D[6];
        m_RD200Stuff.CurMod100 = D[7];

        return null;

    }




    /**
    * Read a bank
    */
    public String RD200RD(int Bank, int []D) throws IOException
    {
        String InBuf = null;
        // The bank number goes out as lowercase hex, so bank 100 is sent as "RD 64".
        String Command = new String("RD " + Integer.toHexString(Bank));
        sendDTPString(Command);
        int lengthRead=readDTPString(m_scanBuf);        
        // Control and NUL bytes are stripped in place except on Mac. The String below still spans
        // all 1024 bytes, but parsing uses fixed offsets from the start.
        if(!isMac) trimNull(m_scanBuf,lengthRead);

        if( lengthRead > 0 ) {
            InBuf = new String( m_scanBuf );
        }
        
        // An empty reply is reported as an exception, not as a message string, so callers' catch
        // blocks handle a silent device.
        if ( InBuf == null ) {
            throw new java.io.IOException();
        }

        if (InBuf.indexOf("ERR") != -1) 
            return errorString[ 5 ];
        else if  (InBuf.indexOf("MGI") != -1) 
            return errorString[ 6 ];
        // Reply layout: two hex digits for the bank at offset 0, eight data bytes at offsets 3, 6
        // up to 24, and a checksum at 27, each followed by one separator character.
        String str = InBuf.substring( 0, 2 );
        try {
          int RBank = Integer.parseInt(str, 16);
          
          int i;
          
          for ( i = 0; i < 8; i++)
          {
            // After the loop, i is 8, so the checksum is read from offsets 27 to 29.
            str = InBuf.substring( 3 + ( i * 3 ), 5 + ( i * 3 ) );
            D[i] = Integer.parseInt( str, 16 );
          }
          str = InBuf.substring( 3 + ( i * 3 ), 5 + ( i * 3 ) );
          int RCsum = Integer.parseInt( str, 16 );
          
          if (RBank != Bank)
              return errorString[ 7 ];
          // The low byte of the bank, the eight data bytes and the checksum must sum to zero. For
          // example, bank 0x64 with all-zero data needs checksum 0x9C, since 100 + 156 = 256.
          if (((RBank + D[0] + D[1] + D[2] + D[3] + D[4] + D[5] + D[6] + D[7] + RCsum) & 0xFF) != 0) 
              return errorString[ 8 ];
          return null;
        }
        catch( NumberFormatException e ) {
            throw new java.io.IOException();
        }
        
    }

    public String DensGetPatch( double[] color )
    {
        String InBuf = null;
        try {
            synchronized( lockObject ){
                if(m_serialPort!=null){
                    try{
                        // Waits under the lock until more than 40 bytes are buffered or the wait
                        // is cancelled, so the full sample line is normally present before
                        // reading.
                        while( (m_notDone)
                             && ( m_serialPort.rxReadyCount() <= 40 )){
                            Thread.sleep(50); 
                        }
                    }catch(java.lang.NullPointerException npe){
                        System.out.println("m_serialPort=null");
                    }
                    
                }else{
                    return new String("m_serialPort=null");
                }
            }
        }catch ( java.io.IOException ioe ) {
        }catch( InterruptedException ie ) {
        }

        // Presetting -1 makes each channel nonzero, so RD200CalcDensity's interpolation step runs
        // for all three.
        color[ 2 ] = -1;
        color[ 1 ] = -1;
        color[ 0 ] = -1;
        int dwLenRead = readDTPString( m_scanBuf );
        if( dwLenRead != 0 ) {
            if(!isMac) trimNull(m_scanBuf,dwLenRead);
            InBuf = new String( m_scanBuf );
            String errorMsg = null;
            try {
                errorMsg = RD200GetSample( InBuf, color );
            }catch (IOException e) {
                errorMsg = e.toString();
            }
            return errorMsg;
        }else{
            // No data within the read window, or a cancelled wait, is reported as "Abort".
            return new String("Abort");
        }
    }
    
    /**
    * Converts raw color counts to densities using the calibration data
    */

    public String RD200CalcDensity(int [] colorCnt, double []colorDen)
    {
        double []colorLt = new double[3];
        double []Trans = new double[20];
        double [][]CalLt = new double[3][20];
        // A zero CalDate means no calibration has been read, so all densities are zeroed and
        // message 9 is returned.
        if (m_RD200Stuff.CalDate == 0)
        {
            colorDen[2] = 0;
            colorDen[1] = 0;
            colorDen[0] = 0;

            return errorString[ 9 ];
        }

        for (int j = 1; j < 20; j++)
        {
            if ( (m_RD200Stuff.KnownDen[j] <= m_RD200Stuff.KnownDen[j - 1]) 
               || (m_RD200Stuff.Raw[j][0] <= m_RD200Stuff.Raw[j - 1][0]) 
               || (m_RD200Stuff.Raw[j][1] <= m_RD200Stuff.Raw[j - 1][1]) 
               || (m_RD200Stuff.Raw[j][2] <= m_RD200Stuff.Raw[j - 1][2]) ) 
            {
                colorDen[2] = 0;
                colorDen[1] = 0;
                colorDen[0] = 0;
                return errorString[ 10 ];
            }
        }

        /* calibration data is OK do the calculations*/
        int i;
        // Known densities become transmittances as 10^-density; for example, density 1.0 gives
        // 0.1.
        for (int j = 0; j < 20; j++)
            Trans[j] = 1.0 / ( Math.pow( 10, m_RD200Stuff.KnownDen[j] ) );
        
        for ( i = 0; i < 3; i++ ){
            // Counts become light levels as reciprocals, so higher counts mean less light and the
            // calibration curve decreases along its x axis.
            if( colorCnt[ i ] != 0 )
                colorLt[i] = 1.0 / ( (double)(colorCnt[i]));
            else
                colorLt[i] = 1.0;
        }

        for (int j = 0; j < 20; j++)
        {
            for ( i = 0; i < 3; i++ ){
                if( m_RD200Stuff.Raw[ j ][ i ] != 0 )
                   CalLt[ i ][ j ] = 1.0 / (m_RD200Stuff.Raw[ j ][i]);
                else
                   CalLt[ i ][ j ] = 1.0;
            }
        }

        /* for each density get an interpolated percent light */
        for ( i = 0; i < 3; i++ ){
            // A channel entered as zero skips interpolation, stays 0, and is then set to density 4
            // by the next loop.
            if (Math.abs(colorDen[ i ]) > 1e-06){
                colorDen[ i ] = InterpAB(20, CalLt[ i ], Trans, colorLt[ i ]);
            }
        }
        for ( i = 0; i < 3; i++ ) {
            // Transmittance T becomes density -log10(T); for example, 0.28 gives about 0.553.
            // Values at or below 1e-05 are capped at density 4.
            if (colorDen[ i ] > 1e-05) {
                colorDen[i] = -Math.log(colorDen[i])/Math.log(10) ;
            }
            else
                colorDen[i] = 4;
        }
        return null;
    }

    /**
     * Linear interpolation of B over A.
     *
     *@params n the size of arrays A and B
     *@params A contains monotonic decreasing values
     *@params B contains values corresponding to each element in A
     *@params In is the X value for which a Y is desired
     *
     *@return a Y from a linear interpolation between the points where A is the x axis
     *              and B is the y axis
     */
    public static double InterpAB( int n, double []  A,  double []B, double In )
    {
        int j;
        // Advances j while In is still below the next A value, never past segment n-2. Example: A
        // = 0.5, 0.25, 0.1, B = 1, 0.1, 0.01, In = 0.3. This stops at j = 0 and returns 1 +
        // (-0.9)(-0.2)/(-0.25) = 0.28.
        for ( j = 0; ( j < n - 2 ) && ( In < A[j + 1] ); j++) ;//find the segment
        // The two adjustment loops move j off a segment whose end points are equal, which would
        // otherwise divide by zero.
        for ( ;( A[j + 1] == A[j])&&( j > 1); j--) ;//adjust j
        for ( ;( A[j + 1] == A[j])&&( j < n - 2); j++) ;//adjust j
        return B[j] + (B[j + 1] - B[j])*(In - A[j])/(A[j + 1] - A[j]);
        // linear interpolation
    }

    /**
    * Read All the Banks
    */

    public String RD200ReadAll() throws IOException
    {
        int [] D1 = new int[8];
        String T = RD200RD(100, D1);
        if (T != null)
            return T;
        m_RD200Stuff.HostSeen = (D1[0] << 16) + (D1[1] << 8) + D1[2];
        
        for (int  j = 0; j < 20; j++) 
        {
            // Banks 101 to 120 each hold one calibration point, unpacked into three counts by
            // RD200GetSaved.
            T = RD200GetSaved( 101 + j, m_RD200Stuff.Raw[ j ] );
            if (T != null)
                return T;
        }

        T = RD200RD(121, D1);
        if (T != null)
            return T;
        // Each byte from banks 121 to 123 is a density step of 0.005 added to the previous point.
        // For example, bytes 10 and 20 give 0.05 and 0.15. Only the first four bytes of bank 123
        // are used.
        m_RD200Stuff.KnownDen[0] = .005 * D1[0] ;
        m_RD200Stuff.KnownDen[1] = m_RD200Stuff.KnownDen[0] + .005 * D1[1];
        m_RD200Stuff.KnownDen[2] = m_RD200Stuff.KnownDen[1] + .005 * D1[2];
        m_RD200Stuff.KnownDen[3] = m_RD200Stuff.KnownDen[2] + .005 * D1[3];
        m_RD200Stuff.KnownDen[4] = m_RD200Stuff.KnownDen[3] + .005 * D1[4];
        m_RD200Stuff.KnownDen[5] = m_RD200Stuff.KnownDen[4] + .005 * D1[5];
        m_RD200Stuff.KnownDen[6] = m_RD200Stuff.KnownDen[5] + .005 * D1[6];
        m_RD200Stuff.KnownDen[7] = m_RD200Stuff.KnownDen[6] + .005 * D1[7];
        T = RD200RD(122, D1);
        if (T != null)
            return T;
        m_RD200Stuff.KnownDen[8] = m_RD200Stuff.KnownDen[7] + .005 * D1[0] ;
        m_RD200Stuff.KnownDen[9] = m_RD200Stuff.KnownDen[8] + .005 * D1[1];
        m_RD200Stuff.KnownDen[10] = m_RD200Stuff.KnownDen[9] + .005 * D1[2];
        m_RD200Stuff.KnownDen[11] = m_RD200Stuff.KnownDen[10] + .005 * D1[3];
        m_RD200Stuff.KnownDen[12] = m_RD200Stuff.KnownDen[11] + .005 * D1[4];
        m_RD200Stuff.KnownDen[13] = m_RD200Stuff.KnownDen[12] + .005 * D1[5];
        m_RD200Stuff.KnownDen[14] = m_RD200Stuff.KnownDen[13] + .005 * D1[6];
        m_RD200Stuff.KnownDen[15] = m_RD200Stuff.KnownDen[14] + .005 * D1[7];
        T = RD200RD(123, D1);
        if (T != null)
            return T;
        
        m_RD200Stuff.KnownDen[16] = m_RD200Stuff.KnownDen[15] + .005 * D1[0] ;
        m_RD200Stuff.KnownDen[17] = m_RD200Stuff.KnownDen[16] + .005 * D1[1];
        m_RD200Stuff.KnownDen[18] = m_RD200Stuff.KnownDen[17] + .005 * D1[2];
        m_RD200Stuff.KnownDen[19] = m_RD200Stuff.KnownDen[18] + .005 * D1[3];

        T = RD200RD(124, D1);
        if (T != null)
            return T;
        // Banks 124 to 127 are decoded exactly as in RD200ReadStatus, so both methods leave the
        // status fields identical.
        m_RD200Stuff.CalDate = (D1[0] << 24) + (D1[1] << 16) + (D1[2] << 8) + D1[3];
        T = RD200RD(125, D1);
        if (T != null)
            return T;
        m_RD200Stuff.Serial = (D1[0] << 24) + (D1[1] << 16) + (D1[2] << 8) + D1[3];
        m_RD200Stuff.MfgDate = (D1[4] << 24) + (D1[5] << 16) + (D1[6] << 8) + D1[7];
        
        T = RD200RD(126, D1);
        if (T != null)
            return T;
        
        m_RD200Stuff.BatCount = (D1[0] << 16) + (D1[1] << 8) + D1[2];
        T = RD200RD(127, D1);
        if (T != null)
            return T;
        m_RD200Stuff.CurCount = (D1[0] << 16) + (D1[1] << 8) + D1[2];
        m_RD200Stuff.BatStatus = D1[6];
        m_RD200Stuff.CurMod100 = D1[7];
        
        return null;

    }
   
    public String RD200GetSaved( int Bank, int [] D ) throws IOException
    {
        int [] B = new int[8];
        String T;
        
        T = RD200RD(Bank, B);
        if (T != null)
            return T;
        
        // The first two counts take bits 16 to 20 from the low five bits of bytes 0 and 3, with
        // bits 0 to 15 from the following two bytes.
        D[ 0 ] = ((B[ 0 ] & 0x1F) << 16) | ( B[ 1 ] << 8) | B[ 2 ];
        D[ 1 ] = ((B[ 3 ] & 0x1F) << 16) | ( B[ 4 ] << 8) | B[ 5 ];
        
        // The third count gathers its high bits from the leftovers. Byte 0 masked with 0x60 shifts
        // to bits 19 and 20 (0x60 becomes 0x180000), byte 3 masked with 0xE0 gives bits 16 to 18,
        // and bytes 6 and 7 supply the low 16 bits.
        D[ 2 ] = ((B[ 0 ] & 0x60) << 14) | ((B[ 3 ] & 0xE0) << 11) | (B[ 6 ] << 8) | B[7];

        return null;
    }
    
    /**
    * Stops waiting for data from the instrument
    */
    public void endWaitingForData()
    {
        m_notDone = false ;
    }
    
    public void RD200Wakeup()
    {
        try {
            // send a break to wake up the instrument
            Thread.sleep(20);
            // Waits 20 ms, sends a break of breakTime, then waits delayAfterBreak before the first
            // command. IO failures are only logged, so a bad wake-up surfaces later as a failed
            // bank read.
            m_serialPort.sendBreak(breakTime);
            Thread.sleep(delayAfterBreak);
        }catch( InterruptedException e ) {
        }catch( IOException e ) {
            System.out.println( " Failed in wakening up the mousitometer" );
        }
    }

    /**
    * Removes NUL and control characters and terminates the data with a NUL
    */
    public void trimNull(byte[] buf, int len)
    {
        int i,j=0;
        for(i=0;i<len;i++){
            // Bytes are signed, so this keeps only values 32 to 127 and shifts them left over the
            // removed bytes.
            if(buf[i]!=0&&buf[i]>=32){
                buf[j]=buf[i];
                j++;
            }
        }
    // A NUL is written after the kept bytes to mark where this reply's text ends.
    buf[j]=0;
	}
}
