package com.brirolor.harmony_efi;

import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * One job of a nest, as the NESTING calls carry it.
 * <p>
 * No code of the client sets or reads a field of it: the callers only hand it on between the
 * application and the server. So it carries no fields here, and its wire form is empty: the
 * calls send and read just its presence flag.
 */
public class HARMONY_NESTED_JOB_INFO {

  public HARMONY_NESTED_JOB_INFO() {
  }

  /**
   * Zero because the struct has no fields; the caller counts the presence flag byte itself.
   */
  public int trpc_CLIENT_tally_struct_HARMONY_NESTED_JOB_INFO_size(HARMONY_NESTED_JOB_INFO ptr, int protocolVer) {
    return 0;
  }

  /**
   * Writes nothing and returns index unchanged, so the next field starts where this one would.
   */
  public int trpc_CLIENT_encode_struct_HARMONY_NESTED_JOB_INFO_as_input(HARMONY_NESTED_JOB_INFO ptr, int protocolVer, byte[] buffer, int index,
      HarmonyServerHandle conn, int encrypt) {
    return index;
  }

  /**
   * Consumes no bytes, even with skip_flag set; the result must equal index to stay in step with
   * the encoder.
   */
  public int trpc_CLIENT_decode_struct_HARMONY_NESTED_JOB_INFO_from_output(HARMONY_NESTED_JOB_INFO ptr, boolean nulltieFlag, int protocolVer,
      byte[] buffer, int index, int skip_flag, int structID, HarmonyServerHandle conn, int encrypt) {
    return index;
  }
}
