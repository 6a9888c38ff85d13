/*
 * Stand-in for the print server (not the product's server): COLR, colour sessions and the
 * server's properties.
 */
package printserver;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * A session is opened for a device of the server with the password of its user level (ADMIN,
 * OPERATOR, GUEST; the user name is the client's own, and it and the password come as UTF-8 with
 * a byte-order mark). The session keeps its user, the user level as the user AUTH knows (admin,
 * operator, guest), whom a scan's measurement names. The property procedures read and write
 * the shared PropertyStore: getProperty gives a key's first value, getProperties its values,
 * getList the names of its children, else its values. getBundleResult gives the id of the
 * bundle with the given entries, getBundleSourceEntries the entries of a bundle. A key the store
 * lacks gives -9, the server's "invalid class".
 */
public class ColorService
{
	static final int NO_KEY = -9;

	public ColorService(final PrintServer server)
	{
		final PropertyStore store = server.store();
		server.add("COLR_openSession", ">handle:i32* <password:str <username:str <locale:str <userlevel:str <application:str <devicename:str", call -> {
			if (!server.devices().contains(call.str("devicename"))) {
				return -2;
			}
			if (server.auth().verify(call.str("userlevel"), plain(call.str("password"))) != 0) {
				return -8;
			}
			call.out("handle", server.openSession(call.str("userlevel").toLowerCase(Locale.ROOT)));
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
			return v == null ? NO_KEY : 0;
		});
		server.add("COLR_setProperty", "<value:str <classname:str <h:i32", call -> {
			store.setFirst(call.str("classname"), call.str("value"));
			CalibrationService.postColorEvent(server, 0x10007, 6, Arrays.asList(call.str("classname") + "=" + call.str("value")));
			return 0;
		});
		server.add("COLR_getProperties", ">e_d:i32* >e:str[e_d] <classname:str <h:i32", call -> {
			List<String> v = store.get(call.str("classname"));
			call.out("e", v == null ? null : v.toArray(new String[0]));
			return v == null ? NO_KEY : 0;
		});
		server.add("COLR_setProperties", "<e_d:i32 <e:str[e_d] <classname:str <h:i32", call -> {
			store.set(call.str("classname"), Arrays.asList((String[]) call.get("e")));
			CalibrationService.postColorEvent(server, 0x10007, 6, Arrays.stream((String[]) call.get("e")).map(v -> call.str("classname") + "=" + v).collect(Collectors.toList()));
			return 0;
		});
		server.add("COLR_getList", ">listsize:i32* >list:str[listsize] <listname:str <h:i32", call -> {
			List<String> v = store.children(call.str("listname"));
			if (v.isEmpty()) {
				v = store.get(call.str("listname"));
			}
			call.out("list", v == null ? null : v.toArray(new String[0]));
			return v == null ? NO_KEY : 0;
		});
		server.add("COLR_getBundleResult", ">id:str <n:i32 <entries:str[n] <return_class:str <source_class:str <h:i32", call -> {
			String id = store.bundleId(call.str("source_class"), call.str("return_class"), Arrays.asList((String[]) call.get("entries")));
			call.out("id", id);
			return id == null ? NO_KEY : 0;
		});
		server.add("COLR_getBundleSourceEntries", ">n:i32* >entries:str[n] <id:str <return_class:str <source_class:str <h:i32", call -> {
			List<String> v = store.bundleEntries(call.str("source_class"), call.str("return_class"), call.str("id"));
			call.out("entries", v == null ? null : v.toArray(new String[0]));
			return v == null ? NO_KEY : 0;
		});
	}

	private static String plain(String utf8)
	{
		return utf8 == null ? null : utf8.replace("\uFEFF", "");
	}
}
