package com.brirolor.harmony_core;

/**
 * Keystream state for one direction, filled by Twofish_Algorithm.harmony_fish_init.
 */
public class FishState {

  public int k_len;
  public int   l_key[] = new int[40]; /* Generated key schedule */
  /* Set of sboxes,  */
  public int   s_key[] = new int[4];

  /* Set of precalculated sboxes. */
  public int mk_tab[][] = new int[4][256];

  /* Array used to set the key schedule from the key bytes. */ 
  public byte bitkey[] = new byte[32];

  public Object key = new Object();
  public int[] seed = new int[1];
  public int crypt_ptr;

  public byte[] crypt_buf = new byte[4096];

  public long counter;
}
