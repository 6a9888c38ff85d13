/*
 * Stand-in for the print server (not the product's server): AUTH, the users and their passwords.
 */
package printserver;

/**
 * The users are admin, operator and guest. Only admin has a password, the one on the stand-in's
 * command line; with none given, nobody needs one. A user without a password passes with any.
 * Names are compared without case (the server plug-in logs on as "ADMIN").
 */
public class AuthService
{
	static final String[] USERS = { "admin", "operator", "guest" };

	private final PrintServer server;

	public AuthService(PrintServer server)
	{
		this.server = server;
		server.add("AUTH_verifyPassword", "<password:estr <username:estr",
				call -> verify(call.str("username"), call.str("password")));
		server.add("AUTH_needPassword", "=num_users:i32* >needs_password:bool[num_users] <usernames:estr[num_users]",
				call -> {
					String[] names = (String[]) call.get("usernames");
					Boolean[] need = new Boolean[names.length];
					for (int i = 0; i < names.length; i++) {
						need[i] = needsPassword(names[i]);
					}
					call.out("needs_password", need);
					return 0;
				});
	}

	boolean needsPassword(String user)
	{
		return "admin".equalsIgnoreCase(user) && server.password().length() > 0;
	}

	/** 0 if the user exists and the password is right (or the user needs none), else -2, denied. */
	public int verify(String user, String password)
	{
		for (String u : USERS) {
			if (u.equalsIgnoreCase(user)) {
				return !needsPassword(user) || server.password().equals(password) ? 0 : -2;
			}
		}
		return -2;
	}
}
