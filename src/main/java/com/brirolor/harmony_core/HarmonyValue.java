/*
 * Encodes a value record (an optional name, optional attributes and an array of HarmonyKey
 * subkeys) into a byte buffer and decodes it back, for an RPC client. The tally method gives the
 * number of bytes to reserve, the encode method writes the subkey count, subkeys, attributes and
 * name in that order, and the decode method reads them back in the same order. Subkeys and
 * attributes are handled by their own classes' methods. Each method passes a running buffer
 * position through and returns the position after what it handled.
 */
package com.brirolor.harmony_core;

public class HarmonyValue
{
	/**
	 * Name bytes go out up to bytestrlen followed by one zero terminator; null is sent as just a 0
	 * marker.
	 */
	public byte name[]						   = null;
	public HarmonyAttributes attributes;
	/**
	 * Only indices below num_subkeys are encoded or decoded, and individual entries may be null.
	 */
	public HarmonyKey subkeys[]	  = null;
	/**
	 * Always encoded as 4 bytes ahead of the subkeys marker, even when subkeys is null.
	 */
	public int num_subkeys = 0;

    /**
     * Sums the marker bytes, the 4-byte count, the name bytes and the recursive sizes of the
     * attributes and subkeys. Example for protocol 2: name "key", no attributes, and two null
     * subkeys with num_subkeys 2 gives (1+4) + 1 + (1 + 1 + 1) + 4 = 13.
     */
    public int trpc_CLIENT_tally_struct_HarmonyValue_size( HarmonyValue parm_value, int protocol_version )
    {
     int size = 0;
     size += 1; /* present / not present indicator */
     if( parm_value.name  != null )
     {
      
      size += EFRPCUtility.bytestrlen( parm_value.name ) + 1;
  
     }
     
     // The attributes marker is counted whether or not the attributes are present; their own size
     // is added only when they are not null.
     size += 1; /* present / not present indicator */
     if( parm_value.attributes  != null )
     {
      
      size += parm_value.attributes.trpc_CLIENT_tally_struct_HarmonyAttributes_size( parm_value.attributes, protocol_version );
  
     }
     
     size += 1; /* present / not present indicator */
     if( parm_value.subkeys  != null )
     {
      
      int j = 0, plus_for_deref = 0;
      
      // From version 2 each subkey slot adds a marker byte, and a non-null subkey adds its full
      // size.
      for(j = 0; j < parm_value.num_subkeys; j++)
      {
       plus_for_deref = 0;	  
      if( protocol_version >= 2 )
      {
    	plus_for_deref += 1; /* present not present indicator*/
      }
      if( parm_value.subkeys[ j ] != null )
      {
       plus_for_deref += parm_value.subkeys[ j ].trpc_CLIENT_tally_struct_HarmonyKey_size( parm_value.subkeys[ j ], protocol_version );
      }
     
      size += plus_for_deref;
     }
  
     }
     
     size += 0; /* other args */
     // The 4-byte count is added last here, though the encoder writes it first; only the total
     // matters.
     size += 4; /* num_subkeys */
     return size;
    }
    
    /**
     * Write order is num_subkeys, subkeys, attributes, name, matching the decoder. buf needs the
     * tallied number of free bytes from buf_position. The return value is the position after the
     * final byte.
     */
    public int trpc_CLIENT_encode_struct_HarmonyValue_as_input( HarmonyValue parm_value, int protocol_version, byte[] buf, int buf_position, HarmonyServerHandle phandle, int protect_need )
    {
     // Writing the count before the marker lets the decoder know how many slot markers to read.
     EFRPCUtility.int32ToBuffer(buf, buf_position, parm_value.num_subkeys, protocol_version, phandle, protect_need);
     buf_position += 4;
     if( parm_value.subkeys  != null )
     {
      int j=0;
      buf[buf_position ++] = 16; /* present / not present indicator */
      for(j = 0; j < parm_value.num_subkeys; j ++)
      {
    	if( parm_value.subkeys[ j ] == null )
        {
         // A null subkey contributes only a 0 byte.
         buf[buf_position ++] = 0;
  
        }
        else
        {
         // Below version 2 a present subkey gets no marker byte and goes straight to its body.
         if( protocol_version >= 2 )
         {
          buf[buf_position ++] = 16; /* present/not present indicator */
         }
      
         // The subkey encodes itself and returns the position for the next slot.
         buf_position = parm_value.subkeys[ j ].trpc_CLIENT_encode_struct_HarmonyKey_as_input( parm_value.subkeys[ j ], protocol_version, buf, buf_position, phandle, protect_need );
        }
       }
      }
      else
      {
       buf[buf_position ++] = 0;
  
      }
      if( parm_value.attributes  == null )
      {
       buf[buf_position ++] = 0;
  
      }
      else
      {
       buf[buf_position ++] = 16; /* present / not present indicator */
       buf_position = parm_value.attributes.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input( parm_value.attributes, protocol_version, buf, buf_position, phandle, protect_need );
      }
      if( parm_value.name  == null )
      {
       buf[buf_position ++] = 0;
  
      }
      else
      {
       buf[buf_position ++] = 16; /* present / not present indicator */
       int strlen = EFRPCUtility.bytestrlen( parm_value.name );
  
       // Copies exactly bytestrlen(name) bytes, so the terminator has to be added in each branch
       // below.
       System.arraycopy(parm_value.name, 0, buf, buf_position, strlen);
  
       // Only version 10 or later with protect_need equal to 1 passes the name and its zero
       // terminator through encryptByte. Otherwise the terminator is appended in plain form. Both
       // ways advance the position by strlen+1.
       if( protocol_version >= 10 )
       {
        if(protect_need==1)
        {
         /* encrypt the string together with its terminating null */
         buf[ buf_position + strlen] = '\0';
         int i=0;
         for(i= buf_position;i< buf_position + strlen+1;i+=1) {
          buf[ i ] = EFRPCUtility.encryptByte(buf[ i ], phandle);
         }
         buf_position = buf_position + strlen + 1;
        }
        else
        {
         buf_position += strlen;
         buf[ buf_position ++]= '\0';
        }
       }
       else
       {
        buf_position += strlen;
        buf[ buf_position ++]= '\0';
  
       }
      }
     
     return buf_position;
    }
    
    /**
     * Reads back what encode wrote. Bit 0x4 of has_already_been_decoded chooses between filling
     * existing objects and allocating new ones. A nonzero speculative value only advances past the
     * data. The return value is the position after the name.
     */
    public int trpc_CLIENT_decode_struct_HarmonyValue_from_output( HarmonyValue parm_value, boolean zero_terminator, int protocol_version, byte[] in_buf, 
    		int buf_position, int speculative, int has_already_been_decoded, HarmonyServerHandle phandle, int protect_need )
    {
     int plus_for_deref;
     int[] trpc_len = new int[1];
     int[] dummy_len = new int[1];
     // Bit 0x4 clear: this branch writes into the subkeys array and attributes object the value
     // already holds, and creates neither.
     if(( has_already_been_decoded & 0x4 ) == 0 )
     {
      if( speculative == 0 ) /* non-speculative call */
      {
       // The decoded count replaces num_subkeys and bounds the slot loop below.
       parm_value.num_subkeys = EFRPCUtility.bufferToint32(in_buf, buf_position, protocol_version, phandle, protect_need);
       buf_position += 4;
       if( in_buf[buf_position++] == 0 )
       {
        parm_value.subkeys = null;
  
       }
       else
       {
        int j = 0;
        for(j = 0; j < parm_value.num_subkeys; j += 1)
        {
         plus_for_deref = 0;
         if( protocol_version >= 2 )
         {
          // The signed marker byte is tested only against zero, so 16 or any other nonzero value
          // means a subkey follows.
          plus_for_deref = in_buf[buf_position++];
         }
         else
         {
          plus_for_deref = 1;
         }
         if( plus_for_deref == 0 )
         {
          parm_value.subkeys[ j ] = null;
         }
         else
         {
          // Passes 0 for speculative and for the decode flag, so the subkey is filled in place as
          // well.
          buf_position = parm_value.subkeys[ j ].trpc_CLIENT_decode_struct_HarmonyKey_from_output( parm_value.subkeys[ j ], zero_terminator, protocol_version, 
           in_buf, buf_position, 0, 0, phandle, protect_need );
         }
        }
       }
       if( in_buf[buf_position++] == 0 )
       {
        parm_value.attributes = null;
  
       }
       else
       {
        buf_position = parm_value.attributes.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output( parm_value.attributes, zero_terminator, protocol_version, 
         in_buf, buf_position, 0, 0, phandle, protect_need );
       }
       if( in_buf[buf_position++] == 0 )
       {
    	   parm_value.name = null;
        }
       else
       {
    	   // The name comes back from bufferToString, and dummy_len[0] receives the byte count it
    	   // consumed.
    	   parm_value.name = EFRPCUtility.bufferToString(in_buf, buf_position, zero_terminator, protocol_version, phandle, dummy_len, protect_need);
        buf_position += dummy_len[0];
  
        }
      }
      else
      {
       // Skip path: the count and markers are read only to walk over the bytes; the value's own
       // fields are not touched.
       int skip_num_subkeys = EFRPCUtility.bufferToint32(in_buf, buf_position, protocol_version, phandle, protect_need);
       buf_position += 4;
       if( in_buf[buf_position++] == 0 )
       {
        /* Do nothing since subkeys is null */
  
       }
       else
       {
        int j = 0;
        for(j = 0; j < skip_num_subkeys; j+=1 )
        {
         plus_for_deref = 0;
         if( protocol_version >= 2 )
         {
          plus_for_deref = in_buf[buf_position++];
         }
         else
         {
          plus_for_deref = 1;
         }
         if( plus_for_deref == 0 )
         {
          /* Do nothing since subkey is null */
         }
         else
         {
          // A temporary HarmonyKey absorbs the skipped subkey so that its length is consumed.
          HarmonyKey skipped_subkey = new HarmonyKey();
          buf_position = skipped_subkey.trpc_CLIENT_decode_struct_HarmonyKey_from_output( skipped_subkey, zero_terminator, protocol_version, 
           in_buf, buf_position, 1, 0, phandle, protect_need );
         }
        }
       }
       if( in_buf[buf_position++] == 0 )
       {
        /* Do nothing since it is null */
  
       }
       else
       {
        HarmonyAttributes skipped_attributes = new HarmonyAttributes();
        buf_position = skipped_attributes.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output( skipped_attributes, zero_terminator, protocol_version, 
         in_buf, buf_position, 1, 0, phandle, protect_need );
       }
       if( in_buf[buf_position++] == 0 )
       {
        /* Do nothing since it is null */
  
       }
       else
       {
        EFRPCUtility.bufferToString(in_buf, buf_position, zero_terminator, protocol_version, phandle, trpc_len, protect_need);
        buf_position += trpc_len[0];
  
        }
      }
     }
     else /* has_already_been_decoded is true */
     {
      // Bit 0x4 set: new subkeys and attributes objects are allocated for each present field.
      if( speculative == 0 ) /* non-speculative call */
      {
       parm_value.num_subkeys = EFRPCUtility.bufferToint32(in_buf, buf_position, protocol_version, phandle, protect_need);
       buf_position += 4;
       if( in_buf[buf_position++] == 0 )
       {
    	   parm_value.subkeys = null;
  
       }
       else
       {
        // A nonpositive count yields a null array, and the following loops do not run.
        if( parm_value.num_subkeys <= 0 )
         {
    	   parm_value.subkeys = null;
  
         }
        else
         {
    	   parm_value.subkeys = new HarmonyKey[parm_value.num_subkeys];
  
          }
          // Every slot is given a new HarmonyKey first; the read loop then replaces it with null
          // or another new, decoded key, depending on its marker.
          int j = 0;
          for(j = 0; j < parm_value.num_subkeys; j += 1)
         {
          parm_value.subkeys[ j ] = new HarmonyKey();
  
          }
          for(j = 0; j < parm_value.num_subkeys; j += 1)
         {
          plus_for_deref = 0;
          if( protocol_version >= 2 )
          {
           plus_for_deref = in_buf[buf_position++];
          } 
          else
          {
           plus_for_deref = 1;
          }
          if( plus_for_deref == 0 )
          {
        	  parm_value.subkeys[ j ] = null;
  
          }
          else
          {
        	  parm_value.subkeys[ j ] = new HarmonyKey();
           // Passing 4 keeps the nested subkey in allocating mode.
           buf_position = parm_value.subkeys[ j ].trpc_CLIENT_decode_struct_HarmonyKey_from_output( parm_value.subkeys[ j ], zero_terminator, protocol_version, 
                                                                                                 in_buf, buf_position, 0, 4, phandle, protect_need );
          }
         }
        }
        if( in_buf[buf_position++] == 0 )
        {
        	parm_value.attributes = null;
  
        }
        else
        {
        	// A new HarmonyAttributes is built before decoding, since this mode does not reuse the
        	// old one.
        	parm_value.attributes = new HarmonyAttributes();
        	buf_position = parm_value.attributes.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output( parm_value.attributes, zero_terminator, protocol_version, 
                                                                                             in_buf, buf_position, 0, 4, phandle, protect_need );
        }
        if( in_buf[buf_position++] == 0 )
        {
        	parm_value.name = null;
         }
        else
        {
        	parm_value.name = EFRPCUtility.bufferToString(in_buf, buf_position, zero_terminator, protocol_version, phandle, trpc_len, protect_need);
         buf_position += trpc_len[0];
  
         }
        }
        else /* speculative call */
        {
         // Skip path in allocating mode; it mirrors the skip above but passes 4 to nested skips.
         int skip_num_subkeys = EFRPCUtility.bufferToint32(in_buf, buf_position, protocol_version, phandle, protect_need);
         buf_position += 4;
         if( in_buf[buf_position++] == 0 )
         {
          /* Do nothing since "it" == NULL */
  
         }
         else
         {
          int j = 0;
          for(j = 0; j < skip_num_subkeys; j += 1)
          {
           plus_for_deref = 0;
           if( protocol_version >= 2 )
           {
            plus_for_deref = in_buf[buf_position++];
           }
           else
           {
            plus_for_deref = 1;
           }
           if( plus_for_deref == 0 )
           {
            /* Do nothing since subkey is null */
           }
           else
           {
            HarmonyKey skipped_subkey = new HarmonyKey();
            buf_position = skipped_subkey.trpc_CLIENT_decode_struct_HarmonyKey_from_output( skipped_subkey, zero_terminator, protocol_version, 
             in_buf, buf_position, 1, 4, phandle, protect_need );
           }
          }
         }
         if( in_buf[buf_position++] == 0 )
         {
          /* Do nothing since "attribute" == NULL */
  
         }
         else
         {
        	 HarmonyAttributes skipped_attributes = new HarmonyAttributes();
        	 buf_position = skipped_attributes.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output( skipped_attributes, zero_terminator, protocol_version, 
           in_buf, buf_position, 1, 4, phandle, protect_need );
         }
         if( in_buf[buf_position++] == 0 )
         {
          /* Do nothing since "name" == NULL */
  
         }
         else
         {
          // The returned string is discarded; only trpc_len[0] matters, to step past the encoded
          // name.
          EFRPCUtility.bufferToString(in_buf, buf_position, zero_terminator, protocol_version, phandle, trpc_len, protect_need);
          buf_position += trpc_len[0];
  
          }
         }
     }
    
    // Returns the position where the caller's next field begins.
    return buf_position;
   }
}
