/*
 * Holds tiling settings (a tile-range string, a guide-marks flag, x and y overlap, a tile count,
 * an array of tile rectangles and an auto/manual flag) and serializes them in the same style as
 * TileRectangle. The encoder writes tileRange, guideMarks, yOverLap, xOverlap, numTiles, the tile
 * array and autoManual in that order, the reverse of declaration; the tally computes exactly the
 * bytes it writes and the decoder reads the same order. numTiles drives every loop over r, so a
 * non-null r must hold at least numTiles entries; bit 4 of decode_flags chooses whether the
 * decoder fills a caller-supplied array or allocates its own.
 */
package com.brirolor.harmony_efi;

import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class TilingAttributes
{
    public boolean autoManual=false;
    /**
     * Only the first numTiles entries are sized, written or read.
     */
    public TileRectangle[] r=null;
    public long numTiles=0; 
    public int xOverlap=0;
    public int yOverLap=0;
    public boolean guideMarks=false;
    /**
     * Its length comes from EFRPCUtility.bytestrlen, and on the wire it is followed by one
     * terminator byte.
     */
    public byte[] tileRange=null;
    

/**
 * Sums one marker byte each for tileRange and r, counted even when they are null, 4 bytes each for
 * the five scalar fields, each rectangle's tally and the string length plus its terminator. For
 * example numTiles 2 with r present and a 3-byte tileRange gives 4+1+40+16+1+4 = 66, and the
 * encoder writes 1+4+16+1+40+4 = 66.
 */
public int
trpc_CLIENT_tally_struct_TilingAttributes_size(TilingAttributes   rpc_struct,
    int client_version)
{
int size = 0;

size += 4;

size += 1;

if(rpc_struct.r==null)
{
    size+=0;
}
else
{
    size += 0;
    for(int i=0;i<(int)rpc_struct.numTiles;i++)
    {
        // Each rectangle tallies a fixed 20, so this adds 20 per tile.
        size += rpc_struct.r[i].trpc_CLIENT_tally_struct_TileRectangle_size(rpc_struct.r[i], client_version);
    }
}

size += 4;
size += 4;
size += 4;
size += 4;
size += 1;

if(rpc_struct.tileRange==null)
    size+=0;
else
{
    size+=0;
    // The extra one covers the terminator the encoder appends after the string bytes.
    size+=EFRPCUtility.bytestrlen(rpc_struct.tileRange)+1;
}

return(size);
};


/**
 * Writes the fields at out_offset in the layout the tally counts and returns the offset past them,
 * so out_buf needs that many free bytes; each nested rectangle's encoder returns the next offset,
 * keeping one chained position through the buffer.
 */
public int
trpc_CLIENT_encode_struct_TilingAttributes_as_input(TilingAttributes in_struct,
    int client_version,
    byte out_buf[],
    int out_offset,
    HarmonyServerHandle client_server_handle ,int encrypt)
{
    int i;
    int bytes_in_this_string ;


    /* a leading 16 marks a present string, 0 a null one */
    if (null==in_struct.tileRange) {
            out_buf[out_offset] = (byte)0;
            out_offset++;
    } else {
            out_buf[out_offset] = (byte)16;
            out_offset++;
            bytes_in_this_string = EFRPCUtility.bytestrlen(in_struct.tileRange);
            System.arraycopy(in_struct.tileRange, 0, out_buf, out_offset, bytes_in_this_string);
            
            // With client_version 10 or higher and encrypt equal to 1, the terminator is placed
            // first, then the string bytes and terminator are each passed through encryptByte in
            // place; otherwise a plain zero follows the plain bytes. Either way the offset grows
            // by the string length plus one, as the tally assumes.
            if (client_version >= 10 && encrypt == 1){
                out_buf[out_offset+bytes_in_this_string] = (byte)0;
                for (i = out_offset; i < out_offset+bytes_in_this_string+1; i++){
                    out_buf[i] = EFRPCUtility.encryptByte(
                                                    out_buf[i],
                                                    client_server_handle);
                }
                out_offset += bytes_in_this_string+1;
            } else {
                out_offset += bytes_in_this_string;
                out_buf[out_offset] = (byte)0;
                out_offset++;
            }
    }

 
EFRPCUtility.booleanToBuffer( out_buf, out_offset,
                            in_struct.guideMarks,
                          client_version, client_server_handle, encrypt);
out_offset+=4;

EFRPCUtility.int32ToBuffer( out_buf, out_offset,
                            in_struct.yOverLap,
                          client_version, client_server_handle, encrypt);
out_offset+=4;

EFRPCUtility.int32ToBuffer( out_buf, out_offset,
                            in_struct.xOverlap,
                          client_version, client_server_handle, encrypt);
out_offset+=4;

// numTiles is written even when r is null, so the decoder always meets the count before the array
// marker.
EFRPCUtility.uint32ToBuffer( out_buf, out_offset,
                            in_struct.numTiles,
                          client_version, client_server_handle, encrypt);
out_offset+=4;



  // Same 16/0 presence marker as the string; when present, numTiles rectangles of 20 bytes follow
  // with no further length field.
  if (in_struct.r!=null) {

        out_buf[out_offset] = (byte)16;
        out_offset++; 
        
            for (i = 0; i < (int)in_struct.numTiles; i++)
            {
                out_offset = in_struct.r[i].trpc_CLIENT_encode_struct_TileRectangle_as_input(in_struct.r[i],
                        client_version, out_buf, out_offset, client_server_handle, encrypt);
                
            }
  }
 
  else {
       
      out_buf[out_offset] = (byte)0;
       
      out_offset++;
   }

  EFRPCUtility.booleanToBuffer( out_buf, out_offset,
                            in_struct.autoManual,
                          client_version, client_server_handle, encrypt);
  out_offset+=4;

return(out_offset);
}; 

  


/**
 * Reads the encoder's layout back into out_struct and returns the offset past it; a nonzero
 * skip_flag walks the same bytes without storing them. bytes_in_this_string is a one-element array
 * through which bufferToString reports how many bytes the string occupied.
 */
public int
trpc_CLIENT_decode_struct_TilingAttributes_from_output(TilingAttributes   out_struct,
    boolean zero_terminator,
    int client_version,
    byte in_buf[],
    int in_offset,
    int skip_flag,
    int decode_flags,
    HarmonyServerHandle client_server_handle , int encrypt)
{
    int[] bytes_in_this_string = new int[1];
    int i;


   /* with flag 4 set, the tile array is allocated before decoding */
   if (0 == (decode_flags & 4))
   {
   if (0==skip_flag)
   {

        
       if(in_buf[in_offset++] == 0)
       {      
                out_struct.tileRange = null;
       }
       else
       {
                out_struct.tileRange = EFRPCUtility.bufferToString( in_buf, in_offset,  zero_terminator,
                   client_version, client_server_handle, bytes_in_this_string,
                   encrypt);
            in_offset += bytes_in_this_string[0];
       }
       
       
                out_struct.guideMarks = EFRPCUtility.bufferToboolean(in_buf, in_offset,
                            client_version,
                            client_server_handle, encrypt);
       in_offset+=4;
       
                out_struct.yOverLap = EFRPCUtility.bufferToint32(in_buf, in_offset,
                            client_version,
                            client_server_handle, encrypt);            

        in_offset += 4;

                out_struct.xOverlap = EFRPCUtility.bufferToint32(in_buf, in_offset,
                            client_version,
                            client_server_handle, encrypt);            

        in_offset += 4;

                out_struct.numTiles = EFRPCUtility.bufferTouint32( in_buf, in_offset,
                            client_version,
                            client_server_handle, encrypt);            

        in_offset += 4;
       
       
         // With bit 4 clear the existing out_struct.r is filled in place, so it must already hold
         // numTiles non-null rectangles.
         if (in_buf[in_offset++] != 0)
       {
             for (i = 0; i < (int)out_struct.numTiles; i++)
             {
               in_offset = out_struct.r[i].trpc_CLIENT_decode_struct_TileRectangle_from_output(out_struct.r[i], 
                       zero_terminator,client_version, in_buf, in_offset, 0, 0 , client_server_handle, encrypt);
             }
       
       }
       else
       {
            out_struct.r = null;
       }    

            out_struct.autoManual = EFRPCUtility.bufferToboolean(in_buf, in_offset,
                            client_version,
                            client_server_handle, encrypt);
       
      in_offset+=4;
      return(in_offset);
   }
   
   else
   {
       // Skipping still decodes the string, since only bufferToString reports how far it extends;
       // the value is discarded.
       if(in_buf[in_offset++]!=0)
       {
           EFRPCUtility.bufferToString( in_buf, in_offset,  zero_terminator,
                   client_version, client_server_handle, bytes_in_this_string,
                   encrypt);
           in_offset += bytes_in_this_string[0];
       }
       
       in_offset+=4;
       in_offset+=4;
       in_offset+=4;
       // The count is read rather than stepped over because it sets how many 20-byte rectangles
       // follow the array marker.
       long skip_num_tiles = EFRPCUtility.bufferTouint32( in_buf, in_offset,
                   client_version, client_server_handle, encrypt);
       in_offset+=4;
       
       if (in_buf[in_offset++] != 0)
       {
               for (i = 0; i < (int)skip_num_tiles; i++)
               {
                  // A throwaway rectangle takes the call with skip_flag 1, which only advances the
                  // offset by 20.
                  TileRectangle skipped_tile = new TileRectangle();
                  in_offset = skipped_tile.trpc_CLIENT_decode_struct_TileRectangle_from_output(skipped_tile, 
                         zero_terminator,client_version, in_buf, in_offset, 1, 0 , client_server_handle, encrypt);      
               }
       }
      
       
       in_offset+=4;
       return(in_offset);
       
   }
   
   }

   // Bit 4 set: same layout as above, but r is allocated here and flag 4 is passed to each
   // rectangle.
   if (0==skip_flag)
   {
         if(in_buf[in_offset++]==0)
        {
                out_struct.tileRange =null;
        }
        else
        {
                out_struct.tileRange = EFRPCUtility.bufferToString( in_buf, in_offset,  zero_terminator,
                   client_version, client_server_handle, bytes_in_this_string,
                   encrypt);
            in_offset += bytes_in_this_string[0];
        }
       
                    out_struct.guideMarks = EFRPCUtility.bufferToboolean(in_buf, in_offset,
                            client_version,
                            client_server_handle, encrypt);
       in_offset+=4;
       
                out_struct.yOverLap = EFRPCUtility.bufferToint32(in_buf, in_offset,
                            client_version,
                            client_server_handle, encrypt);

        in_offset += 4;

                out_struct.xOverlap = EFRPCUtility.bufferToint32(in_buf, in_offset,
                            client_version,
                            client_server_handle, encrypt);

        in_offset += 4;

                out_struct.numTiles = EFRPCUtility.bufferTouint32( in_buf, in_offset,
                            client_version,
                            client_server_handle, encrypt);

        in_offset += 4;
       
       
         if (in_buf[in_offset++] != 0)
       {
                // A present marker with a count of zero leaves r null and both loops do nothing;
                // numTiles 3 gives three fresh rectangles, and decoding them moves the offset by
                // 60.
                if (out_struct.numTiles > 0)
                    out_struct.r= new TileRectangle[(int) out_struct.numTiles];
                else
                        out_struct.r = null;
                
                
                 for(int k=0;k<out_struct.numTiles;k++)
                         out_struct.r[k]= new TileRectangle();
  
                for (i = 0; i < (int)out_struct.numTiles; i++)  
                {
                  in_offset = out_struct.r[i].trpc_CLIENT_decode_struct_TileRectangle_from_output(out_struct.r[i], 
                         zero_terminator,client_version, in_buf, in_offset, 0, 4 , client_server_handle, encrypt); 
                }
       }
       else
       {
            out_struct.r = null;
       }    

           out_struct.autoManual = EFRPCUtility.bufferToboolean(in_buf, in_offset,
                            client_version,
                            client_server_handle, encrypt);
       
      in_offset+=4;
      return(in_offset);
   }
   else
   {
       // Same skip walk as above; passing flag 4 to each skipped rectangle does not change the 20
       // bytes it steps over.
       if(in_buf[in_offset++]!=0)
       {
           EFRPCUtility.bufferToString( in_buf, in_offset,  zero_terminator,
                   client_version, client_server_handle, bytes_in_this_string,
                   encrypt);
           in_offset += bytes_in_this_string[0];
       }
       
       in_offset+=4;
       in_offset+=4;
       in_offset+=4;
       long skip_num_tiles = EFRPCUtility.bufferTouint32( in_buf, in_offset,
                   client_version, client_server_handle, encrypt);
       in_offset+=4;
       
       if (in_buf[in_offset++] != 0)
       {
               for (i = 0; i < (int)skip_num_tiles; i++)
               {
                  TileRectangle skipped_tile = new TileRectangle();
                  in_offset = skipped_tile.trpc_CLIENT_decode_struct_TileRectangle_from_output(skipped_tile, 
                         zero_terminator,client_version, in_buf, in_offset, 1, 4 , client_server_handle, encrypt);      
               }
       }
       
       in_offset+=4;
       return(in_offset);
   }
}; 

     
    
    


}
