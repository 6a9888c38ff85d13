/*
 * Stand-in for the print server (not the product's server): L10N, the server's display names of
 * its keys.
 */
package printserver;

/**
 * getString gives the display name that the store holds for a key (PropertyStore.displayName),
 * else the key itself.
 */
public class L10nService
{
	public L10nService(final PrintServer server)
	{
		server.add("L10N_openSession", ">handle:i32* <encoding:str <locale:str <devicename:str", call -> {
			call.out("handle", server.openSession(call.str("locale")));
			return 0;
		});
		server.add("L10N_getString", ">value:str <key:str <h:i32", call -> {
			if (server.session(call.i32("h")) == null) {
				return -1;
			}
			String key = call.str("key");
			String name = server.store().displayName(key);
			call.out("value", name != null ? name : key);
			return 0;
		});
		server.add("L10N_closeSession", "=handle:i32*", call -> {
			server.closeSession(call.i32("handle"));
			call.out("handle", 0);
			return 0;
		});
	}
}
