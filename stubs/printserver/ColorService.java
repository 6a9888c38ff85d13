/*
 * Stand-in for the print server (not the product's server): COLR, colour sessions and the
 * server's properties.
 */
package printserver;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ColorService
{
	public ColorService(final PrintServer server)
	{
		final PropertyStore store = server.store();
		server.add("COLR_openSession", ">handle:i32* <password:str <username:str <locale:str <userlevel:str <application:str <devicename:str", call -> {
			if (!server.devices().contains(call.str("devicename"))) {
				return -1;
			}
			call.out("handle", server.openSession(call.str("application")));
			return 0;
		});
		server.add("COLR_closeSession", "=handle:i32*", call -> {
			server.closeSession(call.i32("handle"));
			call.out("handle", 0);
			return 0;
		});
		server.add("COLR_getProperty", ">value:str <classname:str <h:i32", call -> {
			String v = store.getFirst(call.str("classname"));
			call.out("value", v);
			return v == null ? -1 : 0;
		});
		server.add("COLR_setProperty", "<value:str <classname:str <h:i32", call -> {
			store.setFirst(call.str("classname"), call.str("value"));
			CalibrationService.postColorEvent(server, 0x10007, 6, Arrays.asList(call.str("classname") + "=" + call.str("value")));
			return 0;
		});
		server.add("COLR_getProperties", ">e_d:i32* >e:str[e_d] <classname:str <h:i32", call -> {
			List<String> v = store.get(call.str("classname"));
			call.out("e", v == null ? null : v.toArray(new String[0]));
			return v == null ? -1 : 0;
		});
		server.add("COLR_setProperties", "<e_d:i32 <e:str[e_d] <classname:str <h:i32", call -> {
			store.set(call.str("classname"), Arrays.asList((String[]) call.get("e")));
			CalibrationService.postColorEvent(server, 0x10007, 6, Arrays.stream((String[]) call.get("e")).map(v -> call.str("classname") + "=" + v).collect(Collectors.toList()));
			return 0;
		});
		server.add("COLR_getList", ">listsize:i32* >list:str[listsize] <listname:str <h:i32", call -> {
			List<String> v = store.get(call.str("listname"));
			call.out("list", v == null ? null : v.toArray(new String[0]));
			return v == null ? -1 : 0;
		});
	}
}
