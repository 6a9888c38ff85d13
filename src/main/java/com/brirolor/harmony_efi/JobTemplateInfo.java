/*
 * Describes a job template record (a 64-byte name and a 64-bit modified time) and converts it to
 * and from an RPC byte buffer. The size method always reports 72 bytes. Encode writes the time and
 * then the name, and returns the offset just past them. Decode reads fields in that same order, or
 * only advances the offset when skipping. Name bytes go through the handle's byte cipher when both
 * version and encrypt flag match.
 */
package com.brirolor.harmony_efi;

import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class JobTemplateInfo
{
    static final public int JOB_TEMPLATE_NAME_LEN=64;
    /**
     * Encode and decode index the first 64 entries, so this array must hold at least
     * JOB_TEMPLATE_NAME_LEN bytes.
     */
    public byte name[]= new byte[JOB_TEMPLATE_NAME_LEN];
    public long modifiedTime=0; 


public int
trpc_CLIENT_tally_struct_JobTemplateInfo_size(JobTemplateInfo   rpc_struct,
    int client_version)
{
int size = 0;

size += JOB_TEMPLATE_NAME_LEN * 1;
// These are the 8 bytes of modifiedTime, giving 64 + 8 = 72 no matter which arguments are passed.
size+=8;


return(size);
};


public int
trpc_CLIENT_encode_struct_JobTemplateInfo_as_input(JobTemplateInfo in_struct,
    int client_version,
    byte out_buf[],
    int out_offset,
    HarmonyServerHandle client_server_handle ,int encrypt)
{



  /* encode all the component fields of this structure */
    EFRPCUtility.uint64ToBuffer(  out_buf, out_offset, 
                               in_struct.modifiedTime,
                               client_version,
                               client_server_handle, encrypt);
    // The time goes ahead of the name, and decode relies on that order.
    out_offset+=8;



/* this struct uses a fixed length char array for name */
 
  for (int j = 0; j < JOB_TEMPLATE_NAME_LEN; j++) {
        
        
            // The offset has already advanced, so encryption rewrites the byte at out_offset-1 in
            // place.
            out_buf[out_offset] = in_struct.name[j]; out_offset += 1;
            
        /* bytes are encrypted from client version 10 on, on interface 1 */
        if (client_version >= 10 && encrypt == 1)
            out_buf[out_offset-1] = EFRPCUtility.encryptByte( out_buf[out_offset-1], client_server_handle);
  }
 


return(out_offset);
};


public int
trpc_CLIENT_decode_struct_JobTemplateInfo_from_output(JobTemplateInfo   out_struct,
    boolean zero_terminator,
    int client_version,
    byte in_buf[],
    int in_offset,
    int skip_flag,
    int decode_flags,
    HarmonyServerHandle client_server_handle , int encrypt)
{



   /* with flag 4 set, the name array is allocated before decoding */
   if (0 == (decode_flags & 4))
   {
   // A nonzero skip_flag leaves out_struct untouched but still moves past all 72 bytes, so the
   // next field lines up.
   if (0==skip_flag)
   {
                out_struct.modifiedTime=EFRPCUtility.bufferTouint64(   in_buf, in_offset,
                            client_version,
                            client_server_handle, encrypt);
       in_offset+=8;
       



    for (int j = 0; j < JOB_TEMPLATE_NAME_LEN; j++) {
            if (client_version >= 10 && encrypt == 1) {
                out_struct.name[j] = EFRPCUtility.decryptByte(
                                            in_buf[in_offset], client_server_handle);
            }
            else
                out_struct.name[j] = in_buf[in_offset];
            in_offset +=1;
       }

            return(in_offset);
   }
   else
   {
       in_offset+=8;
       for(int j=0;j<JOB_TEMPLATE_NAME_LEN;j++)
       {
           in_offset+=1;
       }
       return(in_offset);
   }
   }

   if (0==skip_flag)
   {
   
                out_struct.modifiedTime=EFRPCUtility.bufferTouint64( in_buf, in_offset,
                            client_version,
                            client_server_handle, encrypt);
       
   in_offset+=8;



      // A fresh array is used, so a name array held elsewhere keeps its old contents.
      out_struct.name = new byte[JOB_TEMPLATE_NAME_LEN];


    for (int j = 0; j < JOB_TEMPLATE_NAME_LEN; j++) {
            if (client_version >= 10 && encrypt == 1) {
                out_struct.name[j] = EFRPCUtility.decryptByte(
                                            in_buf[in_offset], client_server_handle);
            } else
                out_struct.name[j] = in_buf[in_offset];
            in_offset += 1 ;
       }

   return(in_offset);
   }


   else
   {
          in_offset+=8;

	   // This loop only adds 64 to the offset.
	   for(int j=0;j<JOB_TEMPLATE_NAME_LEN;j++)
	   {
	       in_offset+=1;
	   }

   return(in_offset);
   }
}; 

}
