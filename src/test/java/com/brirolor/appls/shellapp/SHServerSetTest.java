package com.brirolor.appls.shellapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.brirolor.plugins.network.NLServerSpec;

import org.junit.Test;

public class SHServerSetTest
{
	@Test
	public void slots()
	{
		SHServerSet set = new SHServerSet();
		assertEquals(-1, set.getCurServerIdx());
		assertNull(set.getCurServerSpec());
		for (int ii = 0; ii < set.getNumOfServers(); ii++)
		{
			assertFalse(set.getServer(ii).isValid());
			assertFalse(set.getUser(ii).isValid());
		}

		NLServerSpec spec = new NLServerSpec("printer1", "dev1");
		set.setServer(2, spec);
		set.setCurServerIdx(2);
		assertSame(spec, set.getCurServerSpec());
		// found by name and device
		assertEquals(2, set.getServerIdx(new NLServerSpec("printer1", "dev1")));
		assertEquals(-1, set.getServerIdx(new NLServerSpec("printer1", "dev2")));
		assertNull(set.getServer(set.getNumOfServers()));
	}
}
