/*
 * Stand-in for the print server (not the product's server): DEV, the devices named on the
 * stand-in's command line, all of them colour devices.
 */
package printserver;

import java.nio.charset.StandardCharsets;

import com.brirolor.harmony_core.HarmonyAttributes;

public class DevService
{
	public DevService(final PrintServer server)
	{
		server.add("DEV_getPrettyDeviceNameList", ">num_names:i32* >names:str[num_names]", call -> {
			call.out("names", server.devices().toArray(new String[0]));
			return 0;
		});
		server.add("DEV_getDeviceAttributes", ">attrs:attrs <device_index:i32", call -> {
			int index = call.i32("device_index");
			if (index < 0 || index >= server.devices().size()) {
				return -1;
			}
			HarmonyAttributes attrs = new HarmonyAttributes();
			attrs.num_attributes = 2;
			attrs.keys = new byte[][] { bytes("device name"), bytes("is color device?") };
			attrs.values = new byte[][] { bytes(server.devices().get(index)), bytes("yes") };
			attrs.locked = new boolean[] { true, true };
			call.out("attrs", attrs);
			return 0;
		});
	}

	private static byte[] bytes(String s)
	{
		return s.getBytes(StandardCharsets.UTF_8);
	}
}
