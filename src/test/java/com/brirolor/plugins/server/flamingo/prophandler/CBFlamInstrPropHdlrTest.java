/*
 * Checks that the autocal switch P_INSTR_ACAL2 reads as "V_ENB" when the server holds "YES", and
 * that it is written back as "NO" and "YES" rather than as the handler's own values. A dynamic
 * proxy of the Flamingo API answers every getProperty with "YES", records each setProperty as
 * key=value, and returns null for every other call.
 */
package com.brirolor.plugins.server.flamingo.prophandler;

import static org.junit.Assert.assertEquals;

import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.util.datasrv.EFServerProperty;

import java.lang.reflect.Proxy;
import java.util.Vector;

import org.junit.Test;

public class CBFlamInstrPropHdlrTest
{
	@Test
	public void autocalSwitchIsSetBackAsTheServerHoldsIt() throws Exception
	{
		final Vector tSent = new Vector();
		Object tAPI = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { CBFlamingoAPIIntf.class },
			(tProxy, tMethod, tArgs) -> {
				if (tMethod.getName().equals("setProperty"))
					tSent.addElement(tArgs[0] + "=" + tArgs[1]);
				return tMethod.getName().equals("getProperty") ? "YES" : null;
			});
		// The proxy is passed to the handler as the channel's API.
		CBFlamInstrPropHdlr tHandler = new CBFlamInstrPropHdlr(new CBServerChannel(null, tAPI, null));

		EFServerProperty tSwitch = tHandler.getProperty(new EFServerProperty("P_INSTR_ACAL2"));
		assertEquals("V_ENB", tSwitch.getValue());
		tSwitch.setValue("V_DSB");
		tHandler.setProperty(tSwitch);
		tSwitch.setValue("V_ENB");
		tHandler.setProperty(tSwitch);
		// Both writes reach the server key mapped for P_INSTR_ACAL2, in call order: "V_DSB"
		// becomes "NO", then "V_ENB" becomes "YES".
		assertEquals("[SYSTEM.ARCH.APP.FCAL.AUTOCAL2=NO, SYSTEM.ARCH.APP.FCAL.AUTOCAL2=YES]", tSent.toString());
	}
}
