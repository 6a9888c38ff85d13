package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeDEV;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonyTrayInfo;

public class HarmonyDEV  {

public class trpc_nonblocking_DEV_setAlignmentValuesWithPageSize
    extends Thread
{
    HarmonyServerHandle server_handle;
    int device_index;
    int tray_num;
    int valA;
    int valB;
    int valC;
    byte[] pageSize;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_DEV_setAlignmentValuesWithPageSize(HarmonyServerHandle server_handle,
    int device_index, int tray_num, int valA, int valB, int valC, byte[] pageSize,
    HarmonyNBTicket nbticket, int trpc_use_backwards)
    {
        super("trpc_nonblocking_DEV_setAlignmentValuesWithPageSize_thread");
        this.server_handle = server_handle;
        this.device_index = device_index;
        this.tray_num = tray_num;
        this.valA = valA;
        this.valB = valB;
        this.valC = valC;
        this.pageSize = pageSize;
        this.nbticket = nbticket;
        this.trpc_use_backwards = trpc_use_backwards;
    }

    public void free()
    {
        this.server_handle= null;
        this.pageSize = null;

        this.nbticket = null;
    }

    public void run()
    {
        int rc=0;

        if (this.trpc_use_backwards == 0)
            rc = trpc_blocking_DEV_setAlignmentValuesWithPageSize(this.server_handle,this.device_index, this.tray_num, this.valA,
        this.valB, this.valC, this.pageSize, this.nbticket);
        else
        {
            BridgeDEV  tmp = new BridgeDEV();
        rc = tmp.setAlignmentValuesWithPageSize(this.server_handle,this.device_index, this.tray_num, this.valA,
        this.valB, this.valC, this.pageSize, this.nbticket);
        }

        if (this.nbticket != null)
            this.nbticket.finished(rc);

        free();
    }
}

public int setAlignmentValuesWithPageSize(HarmonyServerHandle server_handle, 
            int device_index, int tray_num, int valA, int valB, int valC, byte[] pageSize, HarmonyNBTicket ticket)
{
    int rc=0;
    int trpc_use_backwards = 0;
    int skip = 0;

    if (server_handle != null && server_handle.backwards)
       trpc_use_backwards = 1;

    if (skip == 0)
    {
        if (ticket == null)
        {
            if (trpc_use_backwards != 0)
            {
                BridgeDEV tmp = new BridgeDEV();
        rc = tmp.setAlignmentValuesWithPageSize(server_handle,device_index, tray_num, valA, valB, valC,
        pageSize, ticket);
                tmp = null;

            }
            else
            {
        HarmonyNBTicket tmp = new HarmonyNBTicket();
        trpc_nonblocking_DEV_setAlignmentValuesWithPageSize t = new trpc_nonblocking_DEV_setAlignmentValuesWithPageSize(
        server_handle, device_index, tray_num, valA, valB, valC, pageSize, tmp, trpc_use_backwards);
        t.start();
        tmp.block();
        tmp.cancel();
        t = null;
        double[] progress = new double[1];
        int status[] = new int[1];
        int[] ret_rc = new int[1];
        tmp.check_progress( progress, status, ret_rc);
        t= null;
        rc = ret_rc[0];
            }
        }
        else
        {
            rc = 0;
            ticket.server_handle = server_handle;

            trpc_nonblocking_DEV_setAlignmentValuesWithPageSize m = new trpc_nonblocking_DEV_setAlignmentValuesWithPageSize( server_handle,
            device_index, tray_num, valA , valB, valC, pageSize, ticket, trpc_use_backwards);
            server_handle.addFunction(m);

            m = null;
        }
    }
    return rc;
} // end of setAlignmentValuesWithPageSize()

////////////////////////////////////////////////////////////////////////////////

public int trpc_blocking_DEV_setDuplexAlignmentValuesWithPageSize(HarmonyServerHandle server_handle, 
            int device_index, int tray_num, int valA, int valB, int valC, int duplex_valA, int duplex_valB,
            int duplex_valC, byte[] pageSize, HarmonyNBTicket nb_ticket)
{
    int rc=0;
    byte[] input_buffer = null;
    int input_index = 0;
    int input_length = 0;
    byte[] output_buffer = null;
    int output_index = 0;
    int output_length = 0;
    boolean dont_decode=false;

    if (server_handle == null)
        return -12; // no server handle

    // lock the fish state mutex
    synchronized (server_handle.fish_state_mutex)
    {
        long fish_counter = EFRPCUtility.getFishCounter(server_handle);

    int trpc_version = server_handle.trpc_version;
    int encrypt = server_handle.encrypt;
    boolean zero_terminator = server_handle.zero_terminator;
    int len=0;

        //
        // input structure allocation
        //
        len += 0;
    len += 1;  // string present flag
    if (pageSize != null)
        len += EFRPCUtility.bytestrlen(pageSize) + 1;
    len +=  4;
    len +=  4;
    len +=  4;
    len +=  4;
    len +=  4;
    len +=  4;
    len +=  4;
    len += 4;

    input_length = len;

    // allocate input packet
    if (input_length > 0)
        input_buffer = new byte[input_length];

    input_index = 0;
        if (pageSize == null)
    input_buffer[input_index++] = 0;  // don't have the string
        else
    {
    input_buffer[input_index++] = 0x10;  // have the string
    int len_of_string = EFRPCUtility.bytestrlen(pageSize);
    System.arraycopy(pageSize, 0, input_buffer, input_index, len_of_string);
        if (trpc_version >= 10 && encrypt == 1)
        {
           input_buffer[input_index + len_of_string] = 0;
               for (int encryptloop =input_index; encryptloop <  (input_index + len_of_string + 1); encryptloop++)
             input_buffer[encryptloop] = EFRPCUtility.encryptByte(input_buffer[encryptloop], server_handle );
               input_index += (len_of_string + 1);
        }
        else
       {
        input_index += len_of_string;
    input_buffer[input_index++] = 0;
       }
    }

    EFRPCUtility.int32ToBuffer(input_buffer, input_index, duplex_valC, trpc_version, server_handle, encrypt);
    input_index += 4;

    EFRPCUtility.int32ToBuffer(input_buffer, input_index, duplex_valB, trpc_version, server_handle, encrypt);
    input_index += 4;

    EFRPCUtility.int32ToBuffer(input_buffer, input_index, duplex_valA, trpc_version, server_handle, encrypt);
    input_index += 4;

    EFRPCUtility.int32ToBuffer(input_buffer, input_index, valC, trpc_version, server_handle, encrypt);
    input_index += 4;

    EFRPCUtility.int32ToBuffer(input_buffer, input_index, valB, trpc_version, server_handle, encrypt);
    input_index += 4;

    EFRPCUtility.int32ToBuffer(input_buffer, input_index, valA, trpc_version, server_handle, encrypt);
    input_index += 4;

    EFRPCUtility.int32ToBuffer(input_buffer, input_index, tray_num, trpc_version, server_handle, encrypt);
    input_index += 4;

    EFRPCUtility.int32ToBuffer(input_buffer, input_index, device_index, trpc_version, server_handle, encrypt);
    input_index += 4;

    if (input_index != input_length)
{
    // this should never happen, unless unmarshalling code
    // is bad
    System.err.println("DEV_setDuplexAlignmentValuesWithPageSize: ERROR: input_index "+input_index+
        " != input_length "+input_length);
}

    int[] status_local = new int[1];
    status_local[0] = 0;

        // the call is rejected before it is sent
        if (dont_decode)
    {
        status_local[0] = -89;
        output_buffer = null;
    }

    // have a socket?  if not, no go
        if (server_handle.m_socket == null)
    {
        status_local[0] = -88;
        output_buffer = null;
    }

    if (status_local[0] == 0)
    {
        // call the socket-specific function
        output_buffer= server_handle.m_socket.trpc_call("DEV_setDuplexAlignmentValuesWithPageSize", input_buffer,
                status_local, trpc_version, 1, 18, server_handle.timeout,
                0, fish_counter, nb_ticket);
    }

    if (output_buffer != null)
    {
        // trpc_call returned an output packet of output_length bytes
        output_length = output_buffer.length;
    }
    else if (status_local[0] >= 0)
    {
        // no reply and no error: treat as a bad output packet
        status_local[0] = -1030;
    }

    if (status_local[0] < 0)
    {
        output_length = status_local[0];
        // map the transport status to the return code
        if (status_local[0] == -2)
            rc =  -2; 
        else if (status_local[0] == -4)
            rc =  -99; 
        else  if (status_local[0] == -90)
            rc = -102;
        else  if (status_local[0] == -1027)
            rc =  -103;
        else if (status_local[0] == -1030)
            rc =  -10;   // no output packet
        else if (status_local[0] == -1035)
            rc =  -60;
        else if (status_local[0] == -89)
            rc =  -41;   // call rejected before sending
        else if (status_local[0] == -88)
            rc =  -12;   // no socket
        else if (status_local[0] == -87)
            rc =  -24; 
        else
            rc = -100;
    }

    if (output_length >= 0)
    {
            //
            // output structure unmarshalling
            //

            // read rc first
            rc = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
            output_index += 4;
            if (output_index != output_length)
            {
                // this should never happen, unless unmarshalling code
                // is bad, server is bad, or communication path is bad
                System.err.println("DEV_setDuplexAlignmentValuesWithPageSize: ERROR: output_index "+output_index+
                    " != output_length "+output_length);
                rc = -3;
            }
    }
    } // end of server_handle.fish_state_mutex lock

    return rc;
}

public class trpc_nonblocking_DEV_setDuplexAlignmentValuesWithPageSize
    extends Thread
{
    HarmonyServerHandle server_handle;
    int device_index;
    int tray_num;
    int valA;
    int valB;
    int valC;
    int duplex_valA;
    int duplex_valB;
    int duplex_valC;
    byte[] pageSize;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_DEV_setDuplexAlignmentValuesWithPageSize(HarmonyServerHandle server_handle,
    int device_index, int tray_num, int valA, int valB, int valC, int duplex_valA, int duplex_valB,
            int duplex_valC, byte[] pageSize,
    HarmonyNBTicket nbticket, int trpc_use_backwards)
    {
        super("trpc_nonblocking_DEV_setDuplexAlignmentValuesWithPageSize_thread");
        this.server_handle = server_handle;
        this.device_index = device_index;
        this.tray_num = tray_num;
        this.valA = valA;
        this.valB = valB;
        this.valC = valC;
        this.duplex_valA = duplex_valA;
        this.duplex_valB = duplex_valB;
        this.duplex_valC = duplex_valC;
        this.pageSize = pageSize;
        this.nbticket = nbticket;
        this.trpc_use_backwards = trpc_use_backwards;
    }

    public void free()
    {
        this.server_handle= null;
        this.pageSize = null;

        this.nbticket = null;
    }

    public void run()
    {
        int rc=0;

        if (this.trpc_use_backwards == 0)
            rc = trpc_blocking_DEV_setDuplexAlignmentValuesWithPageSize(this.server_handle,this.device_index, this.tray_num, this.valA,
                this.valB, this.valC, this.duplex_valA, this.duplex_valB, this.duplex_valC, this.pageSize, this.nbticket);
        else
        {
            BridgeDEV  tmp = new BridgeDEV();
        rc = tmp.setDuplexAlignmentValuesWithPageSize(this.server_handle,this.device_index, this.tray_num, this.valA,
        this.valB, this.valC, this.duplex_valA, this.duplex_valB, this.duplex_valC,this.pageSize, this.nbticket);
        }

        if (this.nbticket != null)
            this.nbticket.finished(rc);

        free();
    }
}

public int setDuplexAlignmentValuesWithPageSize(HarmonyServerHandle server_handle, 
            int device_index, int tray_num, int valA, int valB, int valC, int duplex_valA, int duplex_valB,
            int duplex_valC, byte[] pageSize, HarmonyNBTicket ticket)
{
    int rc=0;
    int trpc_use_backwards = 0;
    int skip = 0;

    if (server_handle != null && server_handle.backwards)
       trpc_use_backwards = 1;

    if (skip == 0)
    {
        if (ticket == null)
        {
            if (trpc_use_backwards != 0)
            {
                BridgeDEV tmp = new BridgeDEV();
                rc = tmp.setDuplexAlignmentValuesWithPageSize(server_handle,device_index, tray_num, valA, valB, valC,
                        duplex_valA, duplex_valB, duplex_valC,pageSize, ticket);
                tmp = null;

            }
            else
            {
        HarmonyNBTicket tmp = new HarmonyNBTicket();
        trpc_nonblocking_DEV_setDuplexAlignmentValuesWithPageSize t = new trpc_nonblocking_DEV_setDuplexAlignmentValuesWithPageSize(
                server_handle, device_index, tray_num, valA, valB, valC, duplex_valA, duplex_valB, duplex_valC,
                pageSize, tmp, trpc_use_backwards);
        t.start();
        tmp.block();
        tmp.cancel();
        t = null;
        double[] progress = new double[1];
        int status[] = new int[1];
        int[] ret_rc = new int[1];
        tmp.check_progress( progress, status, ret_rc);
        t= null;
        rc = ret_rc[0];
            }
        }
        else
        {
            rc = 0;
            ticket.server_handle = server_handle;

            trpc_nonblocking_DEV_setDuplexAlignmentValuesWithPageSize m = new trpc_nonblocking_DEV_setDuplexAlignmentValuesWithPageSize( server_handle, device_index, tray_num, valA , valB, valC, duplex_valA, duplex_valB, duplex_valC,pageSize, ticket, trpc_use_backwards);
            server_handle.addFunction(m);

            m = null;
        }
    }
    return rc;

} // end of setDuplexAlignmentValuesWithPageSize()

public int trpc_blocking_DEV_getTrayInfo(
HarmonyServerHandle server_handle,
int device_index,
HarmonyTrayInfo[][] tray_info,
int[] num_trays,
HarmonyNBTicket nb_ticket)
{
    int rc=0;
    byte[] input_buffer = null;
    int input_index = 0;
    int input_length = 0;
    byte[] output_buffer = null;
    int output_index = 0;
    int output_length = 0;
    boolean dont_decode=false;
    boolean has_data = false;
    boolean bad_count = false;

    if (server_handle == null)
        return -12; // no server handle

    // lock the fish state mutex
    synchronized (server_handle.fish_state_mutex)
    {
        long fish_counter = EFRPCUtility.getFishCounter(server_handle);

    int trpc_version = server_handle.trpc_version;
    int encrypt = server_handle.encrypt;
    boolean zero_terminator = server_handle.zero_terminator;
    int len=0;

        //
        // input structure allocation
        //
        len += 0;
    len +=  4;
    len += 1;  // tray_info
    len += 1;  // num_trays

    input_length = len;

    // allocate input packet
    if (input_length > 0)
        input_buffer = new byte[input_length];

    input_index = 0;
        if (num_trays != null)
        {
            input_buffer[input_index++] = 0x10;  // not NULL
        }
        else
        {
            dont_decode = true;
            input_buffer[input_index++] = 0;
        }

        if (tray_info != null)
        {
            input_buffer[input_index++] = 0x10;  // not NULL
        }
        else
        {
            dont_decode = true;
            input_buffer[input_index++] = 0;
        }

    EFRPCUtility.int32ToBuffer(input_buffer, input_index, device_index, trpc_version, server_handle, encrypt);
    input_index += 4;

    if (input_index != input_length)
{
    // this should never happen, unless unmarshalling code
    // is bad
    System.err.println("DEV_getTrayInfo: ERROR: input_index "+input_index+
        " != input_length "+input_length);
}

    int[] status_local = new int[1];
    status_local[0] = 0;

        // a required output argument is null: reject the call
        if (dont_decode)
    {
        status_local[0] = -89;
        output_buffer = null;
    }

    // have a socket?  if not, no go
        if (server_handle.m_socket == null)
    {
        status_local[0] = -88;
        output_buffer = null;
    }

    if (status_local[0] == 0)
    {
        // call the socket-specific function
        output_buffer= server_handle.m_socket.trpc_call("DEV_getTrayInfo", input_buffer,
                status_local, trpc_version, 1, 18, server_handle.timeout,
                0, fish_counter, nb_ticket);
    }

    if (output_buffer != null)
    {
        // trpc_call returned an output packet of output_length bytes
        output_length = output_buffer.length;
    }
    else if (status_local[0] >= 0)
    {
        // no reply and no error: treat as a bad output packet
        status_local[0] = -1030;
    }

    if (status_local[0] < 0)
    {
        output_length = status_local[0];
        // map the transport status to the return code
        if (status_local[0] == -2)
            rc =  -2; 
        else if (status_local[0] == -4)
            rc =  -99; 
        else  if (status_local[0] == -90)
            rc = -102;
        else  if (status_local[0] == -1027)
            rc =  -103;
        else if (status_local[0] == -1030)
            rc =  -10;   // no output packet
        else if (status_local[0] == -1035)
            rc =  -60;
        else if (status_local[0] == -89)
            rc =  -41;   // call rejected before sending
        else if (status_local[0] == -88)
            rc =  -12;   // no socket
        else if (status_local[0] == -87)
            rc =  -24; 
        else
            rc = -100;
    }

    if (output_length >= 0)
    {
            //
            // output structure unmarshalling
            //

            try
            {
            // read rc first
            rc = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
            output_index += 4;
        if (num_trays != null) {
            has_data = (output_buffer[output_index++] != 0);
            if (!has_data)
            {
                // server returned no value
                num_trays = null;
            }
            else
            {
                // read the value returned by the server
            num_trays[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
            output_index += 4;
            }
        } else {
            // skip over a value the server sent anyway
            has_data = (output_buffer[output_index++] != 0);
   
            if (has_data) {
                output_index += 4;
            }
        }

        if (tray_info != null) {
            has_data = (output_buffer[output_index++] != 0x0);  // not a NULL pointer
            if (!has_data)
            {
                // server returned no array
                tray_info[0] = null;
            }
            else
            {
                int i;

                // allocate the array for the entries sent by the server
                if (num_trays[0] <= 0)
                    tray_info[0] = null;
                else if (num_trays[0] > output_length - output_index)
                {
                    // more entries than bytes left in the reply
                    tray_info[0] = null;
                    bad_count = true;
                }
                else
                    tray_info[0] = new HarmonyTrayInfo[num_trays[0]];
                if (tray_info[0] != null)
                {
                    // now, allocate an object at each spot in the buffer
                    for (i=0; i< num_trays[0]; i++) 
                        tray_info[0][i] = new HarmonyTrayInfo();
                }

                // decode each entry the server returned
                if (tray_info[0] != null)
                {
                    for (i=0; i< num_trays[0]; i++) 
                    {
                        byte has_ref=0x10;
                    if (trpc_version >= 2)
                        has_ref = output_buffer[output_index++];
                        if (has_ref==0)
                        {
                            tray_info[0][i]=null;
                        }
                        else
                        {
            // allocate the struct before decoding
            tray_info[0][i] = new HarmonyTrayInfo();
                        // decode the struct
                            output_index = tray_info[0][i].trpc_CLIENT_decode_struct_HarmonyTrayInfo_from_output(
                            tray_info[0][i], zero_terminator, trpc_version, output_buffer, output_index,
                            0, 6, server_handle, encrypt);

        }
                    }
                }
            }
        } else {
            // the server may still have sent struct data
            has_data = (output_buffer[output_index++] != 0);
   
            if (has_data) {
                // decode each object
        for (int i = 0; i< num_trays[0]; i++) 
        {
                byte has_ref=0x10;
            if (trpc_version >= 2)
                has_ref = output_buffer[output_index++];
            if (has_ref==0)
                continue;             // null passed
            output_index = tray_info[0][i].trpc_CLIENT_decode_struct_HarmonyTrayInfo_from_output(
                        tray_info[0][i], zero_terminator, trpc_version,
                        output_buffer, output_index, 1, 6, server_handle, encrypt);
        }
        }
        }

            // return the RPC function call result
            if (output_index != output_length)
            {
                // this should never happen, unless unmarshalling code
                // is bad, server is bad, or communication path is bad
                System.err.println("DEV_getTrayInfo: ERROR: output_index "+output_index+
                    " != output_length "+output_length);
                rc = -3;
            }
            if (bad_count)
            {
                System.err.println("DEV_getTrayInfo: ERROR: num_trays "+num_trays[0]+
                    " exceeds output_length "+output_length);
                rc = -3;
            }
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
                // output packet is shorter than its contents claim
                System.err.println("DEV_getTrayInfo: ERROR: output packet too short, output_length "+output_length);
                rc = -3;
            }
    }
    } // end of server_handle.fish_state_mutex lock

    return rc;
}

 ///////////////////////////////////////////////////////////////

public class trpc_nonblocking_DEV_getTrayInfo
    extends Thread
{
    HarmonyServerHandle server_handle;
    int device_index;
    HarmonyTrayInfo[][] tray_info;
            int[] num_trays;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_DEV_getTrayInfo(HarmonyServerHandle server_handle,
    int device_index, HarmonyTrayInfo[][] tray_info,
            int[] num_trays, HarmonyNBTicket nbticket, int trpc_use_backwards)
    {
        super("trpc_nonblocking_DEV_getTrayInfo_thread");
        this.server_handle = server_handle;
        this.device_index = device_index;
        this.tray_info = tray_info;
        this.num_trays = num_trays;
        this.nbticket = nbticket;
        this.trpc_use_backwards = trpc_use_backwards;
    }

    public void free()
    {
        this.server_handle= null;
        this.tray_info = null;
        this.nbticket = null;
    }

    public void run()
    {
        int rc=0;

        if (this.trpc_use_backwards == 0)
            rc = trpc_blocking_DEV_getTrayInfo(this.server_handle,this.device_index, this.tray_info, this.num_trays, this.nbticket);
        else
        {
            BridgeDEV  tmp = new BridgeDEV();
        rc = tmp.getTrayInfo(this.server_handle,this.device_index, this.tray_info, this.num_trays, this.nbticket);
        }

        if (this.nbticket != null)
            this.nbticket.finished(rc);

        free();
    }
}

}
