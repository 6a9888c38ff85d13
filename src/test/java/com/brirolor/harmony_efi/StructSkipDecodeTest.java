/*
 * Checks that decoding a struct in skip mode (the boolean argument true) returns the same end
 * offset that encoding produced. It does this for a sub-struct with a size, a byte array and a
 * null-terminated string, and for a default JobTemplateInfo.
 */
package com.brirolor.harmony_efi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StructSkipDecodeTest
{
	/** Skipping a struct steps over all of its encoded bytes, fixed arrays, arrays and strings too. */
	@Test
	public void skipModeStepsOverTheWholeEncodedStruct()
	{
		byte[] buf = new byte[256];
		EfimSubStruct sub = new EfimSubStruct();
		// sz is kept equal to the length of ac, 3.
		sub.sz = 3;
		sub.ac = new byte[] {1, 2, 3};
		sub.s = "name\0".getBytes();
		int end = sub.trpc_CLIENT_encode_struct_EfimSubStruct_as_input(sub, 10, buf, 0, null, 0);
		// With encoding started at offset 0, the tallied size must equal the end offset.
		assertEquals(sub.trpc_CLIENT_tally_struct_EfimSubStruct_size(sub, 10), end);
		EfimSubStruct skipped = new EfimSubStruct();
		assertEquals(end, skipped.trpc_CLIENT_decode_struct_EfimSubStruct_from_output(skipped, true, 10, buf, 0, 1, 4, null, 0));

		JobTemplateInfo info = new JobTemplateInfo();
		end = info.trpc_CLIENT_encode_struct_JobTemplateInfo_as_input(info, 10, buf, 0, null, 0);
		// A default JobTemplateInfo encodes to 72 bytes.
		assertEquals(72, end);
		assertEquals(end, info.trpc_CLIENT_decode_struct_JobTemplateInfo_from_output(info, true, 10, buf, 0, 1, 6, null, 0));
		// The skip result is the same whether that argument is 6 or 0.
		assertEquals(end, info.trpc_CLIENT_decode_struct_JobTemplateInfo_from_output(info, true, 10, buf, 0, 1, 0, null, 0));
	}
}
