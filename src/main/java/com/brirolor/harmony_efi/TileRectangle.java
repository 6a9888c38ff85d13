/*
 * Holds one tile rectangle (upper-left corner, width, height, selected flag) and converts it to
 * and from the byte layout used by the EFRPCUtility helpers. The tally, the encoder and the
 * decoder agree on five 4-byte slots, 20 bytes in all, so a caller can size a buffer with the
 * tally, fill it with the encoder and read it back with the decoder. Encoder and decoder both
 * handle the fields as selected, height, width, yUpperLeft, xUpperLeft, the reverse of their
 * declaration order, and each returns the offset just past its bytes so calls can be chained.
 */
package com.brirolor.harmony_efi;

import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class TileRectangle
{

   /**
    * Coordinates and sizes are held as long but go on the wire through the uint32 helpers in
    * 4-byte slots.
    */
   public long xUpperLeft=0;
   public long yUpperLeft=0;
   public long width=0;
   public long height=0;
   public boolean selected=false;


/**
 * Returns a fixed 20 whatever the struct holds: one 4-byte slot for each of the five fields, the
 * boolean included; neither argument affects the result.
 */
public int
trpc_CLIENT_tally_struct_TileRectangle_size(TileRectangle   rpc_struct,
    int client_version)
{
int size = 0;


size+=4;
size+=4;
size+=4;
size+=4;
size+=4;


return(size);
};

/**
 * Writes the five fields starting at out_offset and returns out_offset plus 20, so out_buf needs
 * 20 free bytes there; the offset is advanced by 4 after each helper call, not by anything the
 * helper returns, and version, handle and encrypt are passed unchanged to every helper.
 */
public int
trpc_CLIENT_encode_struct_TileRectangle_as_input(TileRectangle in_struct,
    int client_version,
    byte out_buf[], int out_offset,
    HarmonyServerHandle client_server_handle , int encrypt)

{


  /* encode all the component fields of this structure */
    EFRPCUtility.booleanToBuffer(out_buf, out_offset, 
                               in_struct.selected,
                               client_version,
                               client_server_handle, encrypt);
    // The boolean takes a full 4-byte slot, matching the tally.
    out_offset+=4;

    EFRPCUtility.uint32ToBuffer(out_buf, out_offset, 
                               in_struct.height,
                               client_version,
                               client_server_handle, encrypt);
    out_offset+=4;



    EFRPCUtility.uint32ToBuffer(out_buf, out_offset, 
                               in_struct.width,
                               client_version,
                               client_server_handle, encrypt);
    out_offset+=4;

    EFRPCUtility.uint32ToBuffer(out_buf, out_offset, 
                               in_struct.yUpperLeft,
                               client_version,
                               client_server_handle, encrypt);
    out_offset+=4;


    EFRPCUtility.uint32ToBuffer(out_buf, out_offset, 
                               in_struct.xUpperLeft,
                               client_version,
                               client_server_handle, encrypt);
    out_offset+=4;












return(out_offset);


}; 

/**
 * Reads the five fields into out_struct in the encoder's order and returns in_offset plus 20.
 * Whether bit 4 of decode_flags is set or not, the same slots are read in the same order; a
 * nonzero skip_flag leaves out_struct untouched and only steps over the 20 bytes, which lets an
 * enclosing decoder pass over a rectangle it does not keep.
 */
public int
trpc_CLIENT_decode_struct_TileRectangle_from_output(TileRectangle   out_struct,
    boolean zero_terminator,
    int client_version,
    byte in_buf[],
    int in_offset,
    int skip_flag,
    int decode_flags,
    HarmonyServerHandle client_server_handle , int encrypt)
{


   if (0 == (decode_flags & 4))
   {
   if (0==skip_flag)
   {
                        out_struct.selected=EFRPCUtility.bufferToboolean(in_buf, in_offset,
                            client_version,
                            client_server_handle, encrypt);
       in_offset+=4;

                        out_struct.height=EFRPCUtility.bufferTouint32( in_buf, in_offset,
                            client_version,
                            client_server_handle, encrypt);
       in_offset+=4;

                        out_struct.width=EFRPCUtility.bufferTouint32( in_buf, in_offset,
                            client_version,
                            client_server_handle, encrypt);
       in_offset+=4;



                        out_struct.yUpperLeft=EFRPCUtility.bufferTouint32( in_buf, in_offset,
                            client_version,
                            client_server_handle, encrypt);

       in_offset+=4;

                        out_struct.xUpperLeft=EFRPCUtility.bufferTouint32(in_buf, in_offset,
                            client_version,
                            client_server_handle, encrypt);

       in_offset+=4;
                return(in_offset);
   }
   else
   {
       // Skipping still moves five slots so the enclosing decoder stays aligned with the next
       // field.
       in_offset+=4;
       in_offset+=4;
       in_offset+=4;
       in_offset+=4;
       in_offset+=4;
       return(in_offset);
   }
   }

   if (0==skip_flag)
   {
                     out_struct.selected=EFRPCUtility.bufferToboolean(in_buf, in_offset,
                            client_version,
                            client_server_handle, encrypt);
   in_offset+=4;

                    out_struct.height=EFRPCUtility.bufferTouint32( in_buf, in_offset,
                            client_version,
                            client_server_handle, encrypt);
   in_offset+=4;

                    out_struct.width=EFRPCUtility.bufferTouint32( in_buf, in_offset,
                            client_version,
                            client_server_handle, encrypt);
   in_offset+=4;

                    out_struct.yUpperLeft=EFRPCUtility.bufferTouint32( in_buf, in_offset,
                            client_version,
                            client_server_handle, encrypt);
   in_offset+=4;

                    out_struct.xUpperLeft=EFRPCUtility.bufferTouint32( in_buf, in_offset,
                            client_version,
                            client_server_handle, encrypt);
   in_offset+=4;
   return(in_offset);
   }


   else
   {
                in_offset+=4;
	   in_offset+=4;
	   in_offset+=4;
	   in_offset+=4;
	   in_offset+=4;
	   return(in_offset);
   }
}; 

}
