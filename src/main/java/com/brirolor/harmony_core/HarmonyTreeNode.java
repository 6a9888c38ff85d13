/*
 * Encodes a tree node (an optional name, optional attributes and an array of child nodes) into a
 * byte buffer and decodes it back, for an RPC client. The tally method gives the number of bytes
 * to reserve, the encode method writes the count, children, attributes and name at a running
 * buffer position, and the decode method reads that same order back. Each method recurses into
 * child nodes and delegates attributes to HarmonyAttributes. Every method passes the buffer
 * position through and returns the position just past what it handled. That lets a caller chain
 * calls for nested or sibling structures.
 */
package com.brirolor.harmony_core;

/**
 * A tree node with a name, attributes and child nodes.
 */
public class HarmonyTreeNode
{
	/**
	 * Byte string sent as bytestrlen(name) bytes plus one zero terminator; null is sent as a
	 * single 0 marker with no string bytes.
	 */
	public byte name[]								 = null;
	public HarmonyAttributes attributes;
	/**
	 * Only the first num_children entries are visited by every method here, and any of those
	 * entries may be null.
	 */
	public HarmonyTreeNode children[]	 = null;
	/**
	 * Written as a 4-byte integer whether or not children is null, so the decoder always reads
	 * these 4 bytes before the children marker.
	 */
	public int num_children = 0;
	    
    /**
     * Adds up the bytes this node takes on the wire, summing the same pieces the encoder writes
     * but in a different order. Example for protocol 2: a leaf with no name, attributes or
     * children gives 1+1+1+4 = 7. A parent holding one such leaf and nothing else gives 1 (name
     * marker) + 1 (attributes marker) + 1 (children marker) + 1 (child marker) + 7 + 4 = 15.
     */
    public int trpc_CLIENT_tally_struct_HarmonyTreeNode_size( HarmonyTreeNode parm_tree_node, int protocol_version )
    {
     int size = 0;
     // The marker byte is counted even when the name is null; a present name adds its length plus
     // one for the terminator, so "ab" adds 3.
     size += 1; /* present / not present indicator */
     if( parm_tree_node.name  != null )
     {
      
      size += EFRPCUtility.bytestrlen( parm_tree_node.name ) + 1;
  
     }
     
     size += 1; /* present / not present indicator */
     if( parm_tree_node.attributes  != null )
     {
      
      size += parm_tree_node.attributes.trpc_CLIENT_tally_struct_HarmonyAttributes_size( parm_tree_node.attributes, protocol_version );
  
     }
     
     size += 1; /* present / not present indicator */
     if( parm_tree_node.children  != null )
     {
      
      int j = 0, plus_for_deref = 0;
      
      // Each child slot costs one marker byte from protocol version 2 on, plus the child's own
      // recursive size when the slot is not null.
      for(j = 0; j < parm_tree_node.num_children; j++)
      {
       plus_for_deref = 0;	  
      if( protocol_version >= 2 )
      {
    	plus_for_deref += 1; /* present not present indicator*/
      }
      if( parm_tree_node.children[ j ] != null )
      {
       // Recursion follows the tree depth, so a deep tree needs a matching stack depth here and in
       // encode and decode.
       plus_for_deref += parm_tree_node.children[ j ].trpc_CLIENT_tally_struct_HarmonyTreeNode_size( parm_tree_node.children[ j ], protocol_version );
      }
     
      size += plus_for_deref;
     }
  
     }
     
     size += 0; /* other args */
     size += 4; /* num_children */
     return size;
    }
    
    /**
     * Writes in the order num_children, children, attributes, name, which is the order decode
     * reads. buf must have room from buf_position for the tallied size. The return value is the
     * position after the last byte written.
     */
    public int trpc_CLIENT_encode_struct_HarmonyTreeNode_as_input( HarmonyTreeNode parm_tree_node, int protocol_version, byte[] buf, int buf_position, HarmonyServerHandle phandle, int protect_need )
    {
     EFRPCUtility.int32ToBuffer(buf, buf_position, parm_tree_node.num_children, protocol_version, phandle, protect_need);
     buf_position += 4;
     if( parm_tree_node.children  != null )
     {
      int j=0;
      // 16 marks a present field or slot; the decoder only tests the marker against zero, so any
      // nonzero value would read as present.
      buf[buf_position ++] = 16; /* present / not present indicator */
      for(j = 0; j < parm_tree_node.num_children; j ++)
      {
    	if( parm_tree_node.children[ j ] == null )
        {
         // A null child is written as a single 0 byte with no body.
         buf[buf_position ++] = 0;
  
        }
        else
        {
         // Before protocol version 2 a present child has no marker byte, and the decoder then
         // assumes every slot is present.
         if( protocol_version >= 2 )
         {
          buf[buf_position ++] = 16; /* present/not present indicator */
         }
      
         // The child writes its whole subtree at the current position and hands back the position
         // where the next sibling starts.
         buf_position = parm_tree_node.children[ j ].trpc_CLIENT_encode_struct_HarmonyTreeNode_as_input( parm_tree_node.children[ j ], protocol_version, buf, buf_position, phandle, protect_need );
        }
       }
      }
      else
      {
       buf[buf_position ++] = 0;
  
      }
      if( parm_tree_node.attributes  == null )
      {
       buf[buf_position ++] = 0;
  
      }
      else
      {
       buf[buf_position ++] = 16; /* present / not present indicator */
       buf_position = parm_tree_node.attributes.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input( parm_tree_node.attributes, protocol_version, buf, buf_position, phandle, protect_need );
      }
      if( parm_tree_node.name  == null )
      {
       buf[buf_position ++] = 0;
  
      }
      else
      {
       buf[buf_position ++] = 16; /* present / not present indicator */
       int strlen = EFRPCUtility.bytestrlen( parm_tree_node.name );
  
       // Copies only bytestrlen(name) bytes; the terminator is written separately in each branch
       // below.
       System.arraycopy(parm_tree_node.name, 0, buf, buf_position, strlen);
  
       // From protocol version 10 with protect_need equal to 1, the terminator is placed first so
       // that the loop passes strlen+1 bytes through encryptByte. Every branch advances the
       // position by strlen+1.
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
     * Reads the layout that encode writes and returns the position after this node. Bit 0x4 of
     * has_already_been_decoded picks between filling objects the node already holds and allocating
     * new ones. A nonzero speculative value only skips over the bytes.
     */
    public int 
    trpc_CLIENT_decode_struct_HarmonyTreeNode_from_output( HarmonyTreeNode parm_tree_node, boolean zero_terminator, int protocol_version, byte[] in_buf, 
    		int buf_position, int speculative, int has_already_been_decoded, HarmonyServerHandle phandle, int protect_need )
    {
     int plus_for_deref;
     int[] trpc_len = new int[1];
     int[] dummy_len = new int[1];
     // With bit 0x4 clear, this branch allocates no children array, child nodes or attributes; it
     // decodes into those the node already references.
     if(( has_already_been_decoded & 0x4 ) == 0 )
     {
      if( speculative == 0 ) /* non-speculative call */
      {
       // num_children is replaced from the stream and sets how many child slots are read next.
       parm_tree_node.num_children = EFRPCUtility.bufferToint32(in_buf, buf_position, protocol_version, phandle, protect_need);
       buf_position += 4;
       if( in_buf[buf_position++] == 0 )
       {
        parm_tree_node.children = null;
  
       }
       else
       {
        int j = 0;
        for(j = 0; j < parm_tree_node.num_children; j += 1)
        {
         plus_for_deref = 0;
         if( protocol_version >= 2 )
         {
          // The marker is read as a signed byte, and any nonzero value means a child body follows.
          plus_for_deref = in_buf[buf_position++];
         }
         else
         {
          plus_for_deref = 1;
         }
         if( plus_for_deref == 0 )
         {
          parm_tree_node.children[ j ] = null;
         }
         else
         {
          // Passing 0 and 0 keeps nested levels in the same fill-in mode.
          buf_position = parm_tree_node.children[ j ].trpc_CLIENT_decode_struct_HarmonyTreeNode_from_output( parm_tree_node.children[ j ], zero_terminator, protocol_version, 
           in_buf, buf_position, 0, 0, phandle, protect_need );
         }
        }
       }
       if( in_buf[buf_position++] == 0 )
       {
        parm_tree_node.attributes = null;
  
       }
       else
       {
        buf_position = parm_tree_node.attributes.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output( parm_tree_node.attributes, zero_terminator, protocol_version, 
         in_buf, buf_position, 0, 0, phandle, protect_need );
       }
       if( in_buf[buf_position++] == 0 )
       {
        parm_tree_node.name = null;
        }
       else
       {
        // bufferToString returns the name and stores the number of bytes it consumed in
        // dummy_len[0], which moves the position past the string.
        parm_tree_node.name = EFRPCUtility.bufferToString(in_buf, buf_position, zero_terminator, protocol_version, phandle, dummy_len, protect_need);
        buf_position += dummy_len[0];
  
        }
      }
      else
      {
       // Speculative path: the same fields are read only to find where this node ends, and the
       // node passed in is left unchanged.
       int skip_num_children = EFRPCUtility.bufferToint32(in_buf, buf_position, protocol_version, phandle, protect_need);
       buf_position += 4;
       if( in_buf[buf_position++] == 0 )
       {
        /* Do nothing since child is null */
  
       }
       else
       {
        int j = 0;
        for(j = 0; j < skip_num_children; j+=1 )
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
          /* Do nothing since child is null */
         }
         else
         {
          // A scratch node takes the skipped child; speculative=1 keeps every nested level
          // skipping as well.
          HarmonyTreeNode skipped_child = new HarmonyTreeNode();
          buf_position = skipped_child.trpc_CLIENT_decode_struct_HarmonyTreeNode_from_output( skipped_child, zero_terminator, protocol_version, 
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
        // Skipped attributes are also parsed into a throwaway object so that their length is
        // consumed.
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
      // With bit 0x4 set, new arrays and objects are created for every present field, replacing
      // what the node held.
      if( speculative == 0 ) /* non-speculative call */
      {
       parm_tree_node.num_children = EFRPCUtility.bufferToint32(in_buf, buf_position, protocol_version, phandle, protect_need);
       buf_position += 4;
       if( in_buf[buf_position++] == 0 )
       {
        parm_tree_node.children = null;
  
       }
       else
       {
        // A count of zero or less leaves children null, and the loops below then run no
        // iterations.
        if( parm_tree_node.num_children <= 0 )
         {
          parm_tree_node.children = null;
  
         }
        else
         {
          parm_tree_node.children = new HarmonyTreeNode[ parm_tree_node.num_children ];
  
          }
          // Every slot first gets a new node; the read loop then sets each slot to null or to a
          // freshly decoded node, depending on its marker.
          int j = 0;
          for(j = 0; j < parm_tree_node.num_children; j += 1)
         {
          parm_tree_node.children[ j ] = new HarmonyTreeNode();
  
          }
          for(j = 0; j < parm_tree_node.num_children; j += 1)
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
           parm_tree_node.children[ j ] = null;
  
          }
          else
          {
           parm_tree_node.children[ j ] = new HarmonyTreeNode();
           // Passing 4 makes nested levels allocate their own children and attributes too.
           buf_position = parm_tree_node.children[ j ].trpc_CLIENT_decode_struct_HarmonyTreeNode_from_output( parm_tree_node.children[ j ], zero_terminator, protocol_version, 
                                                                                                 in_buf, buf_position, 0, 4, phandle, protect_need );
          }
         }
        }
        if( in_buf[buf_position++] == 0 )
        {
         parm_tree_node.attributes = null;
  
        }
        else
        {
         // Fresh attributes are created before decoding, because this mode does not reuse the old
         // object.
         parm_tree_node.attributes = new HarmonyAttributes();
         buf_position = parm_tree_node.attributes.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output( parm_tree_node.attributes, zero_terminator, protocol_version, 
                                                                                             in_buf, buf_position, 0, 4, phandle, protect_need );
        }
        if( in_buf[buf_position++] == 0 )
        {
         parm_tree_node.name = null;
         }
        else
        {
         parm_tree_node.name = EFRPCUtility.bufferToString(in_buf, buf_position, zero_terminator, protocol_version, phandle, trpc_len, protect_need);
         buf_position += trpc_len[0];
  
         }
        }
        else /* speculative call */
        {
         // Speculative skip in allocating mode; it mirrors the skip above but passes 4 down to
         // nested levels.
         int skip_num_children = EFRPCUtility.bufferToint32(in_buf, buf_position, protocol_version, phandle, protect_need);
         buf_position += 4;
         if( in_buf[buf_position++] == 0 )
         {
          /* Do nothing since "it" == NULL */
  
         }
         else
         {
          int j = 0;
          for(j = 0; j < skip_num_children; j += 1)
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
            /* Do nothing since child is null */
           }
           else
           {
            HarmonyTreeNode skipped_child = new HarmonyTreeNode();
            buf_position = skipped_child.trpc_CLIENT_decode_struct_HarmonyTreeNode_from_output( skipped_child, zero_terminator, protocol_version, 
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
          EFRPCUtility.bufferToString(in_buf, buf_position, zero_terminator, protocol_version, phandle, trpc_len, protect_need);
          buf_position += trpc_len[0];
  
          }
         }
     }
    
    // The position returned is just past this node's name, ready for whatever the caller reads
    // next.
    return buf_position;
   }
    
}
