/*
 * Checks that a CBServerChannel routes each request by its data class to the handler registered
 * for that class. NameListHandler serves class 301. It takes the object returned by getCommandAPI,
 * which here is the channel's API vector, and puts it as the OUTPUTDATA attachment into a
 * container built on a new spec made from the request. A data request of an unregistered class
 * must fail with its own error code. So must a list request to a handler that does not list.
 */
package com.brirolor.plugins.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;

import java.util.Vector;

import org.junit.Test;

public class CBServerChannelTest
{
	/** Answers class 301 from the API object of its channel: a list of the API's names */
	private static class NameListHandler extends CBServerDataHandler
	{
		NameListHandler(CBServerChannel tChannel)
		{
			// Registers for data class 301 on the given channel.
			super(301, tChannel);
		}

		public EFDataContainer getData(EFDataSpec tSpec) throws EFDataServerException
		{
			return makeDataContainer(tSpec, (Vector)getCommandAPI("getData"));
		}

		public EFDataContainer makeDataContainer(EFDataSpec tSpec, Vector tDataList)
		{
			EFDataSpec tOut = new EFDataSpec(tSpec);
			tOut.addAttachment("OUTPUTDATA", tDataList);
			return new EFDataContainer(tOut);
		}

		public Vector makeDataList(EFDataContainer tData)
		{
			return null;
		}
	}

	@Test
	public void requestsGoToTheHandlerOfTheirDataClass() throws Exception
	{
		Vector tAPI = new Vector();
		tAPI.addElement("INSTR_XR_DTP32");
		// The vector passed as the second argument is the object the handler hands back;
		// assertSame checks it by identity.
		CBServerChannel tChannel = new CBServerChannel(null, tAPI, null);
		tChannel.registerDataHandler(new NameListHandler(tChannel));

		// The server key does not select the handler: the request below differs only in its class
		// and fails.
		EFDataContainer tData = tChannel.getData(new EFDataSpec("????", 301));
		assertSame(tAPI, tData.getDataSpec().getAttachment("OUTPUTDATA"));

		try {
			tChannel.getData(new EFDataSpec("????", 303));
			fail("no handler serves class 303");
		} catch (EFDataServerException e) {
			assertEquals(11000, e.getErrorCode());
		}
		try {
			tChannel.getList(new EFDataSpec("????", 301));
			fail("the handler does not list");
		} catch (EFDataServerException e) {
			assertEquals(11011, e.getErrorCode());
		}
	}
}
