package com.brirolor.harmony_efi;

import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * The address book that ADDRESS_sGetAddrBook returns.
 * <p>
 * No code of the client sets or reads a field of it: the callers only hand it on between the
 * application and the server. So it carries no fields here, and its wire form is empty: the
 * calls send and read just its presence flag.
 */
public class sAddressBook {

  public sAddressBook() {
  }

  /**
   * Zero because the struct has no fields; the caller counts the presence flag byte itself.
   */
  public int trpc_CLIENT_tally_struct_sAddressBook_size(sAddressBook ptr, int protocolVer) {
    return 0;
  }

  /**
   * Writes nothing and returns index unchanged, so the next field starts where this one would.
   */
  public int trpc_CLIENT_encode_struct_sAddressBook_as_input(sAddressBook ptr, int protocolVer, byte[] buffer, int index,
      HarmonyServerHandle conn, int encrypt) {
    return index;
  }

  /**
   * Consumes no bytes, even with skip_flag set; the result must equal index to match the encoder.
   */
  public int trpc_CLIENT_decode_struct_sAddressBook_from_output(sAddressBook ptr, boolean nulltieFlag, int protocolVer,
      byte[] buffer, int index, int skip_flag, int structID, HarmonyServerHandle conn, int encrypt) {
    return index;
  }
}
