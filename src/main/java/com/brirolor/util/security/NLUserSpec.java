package com.brirolor.util.security;

/**
 * Container for properties of a registered user used in
 * user authentication.
 */

public class NLUserSpec
{
    /**
     * Construct a new default user specification
     * for a user with administrator access level and a
     * blank username and password.
     */
    public NLUserSpec()
    {
        // Blank name makes isValid() false, so a default spec cannot be added until a name is set,
        // even though it carries the highest access level.
        this( "", ACCESS_ADMIN, "" );
    }

    /**
     * Construct a new user specification with the supplied
     * values for name, access level, and password.
     */
    public NLUserSpec( String sName, int iAccessLevel, String sPass )
    {
        // Values are stored as given; no range check on the access level and no null check on name
        // or password happen here.
        m_sName = sName;
        m_iAccessLevel = iAccessLevel;
        m_sPassword = sPass;
    }

    /**
     * Get the new user's name.
     */
    public String getName()
    { return m_sName; }

    /**
     * Set the new user's name.
     */
    public void setName( String aName )
    { m_sName = aName; }

    /**
     * Get the new user's access level.
     */
    public int getAccessLevel()
    { return m_iAccessLevel; }

    /**
     * Set the new user's access level.
     */
    public void setAccessLevel( int aLevel )
    { m_iAccessLevel = aLevel; }

    /**
     * Get the new user's password.
     */
    public String getPassword()
    { return m_sPassword; }

    /**
     * Set the new user's password.
     */
    public void setPassword( String aPass )
    { m_sPassword = aPass; }

    /**
     * Test to make sure that this user specification contains
     * the minimum needed to add a user.
     *
     * @return True if this user is valid according to the simple
     * criteria for valid users. False otherwise.
     */
    public boolean isValid()
    { return m_sName != null && m_sName.length() > 0; }

    /**
     * Access levels:
     */
    public static final int ACCESS_UNKNOWN  = 0;
    /**
     * Levels ascend with privilege, so a numeric comparison orders them; ACCESS_UNKNOWN (0) sits
     * below every real level.
     */
    public static final int ACCESS_GUEST    = 1;
    public static final int ACCESS_OPERATOR = 2;
    public static final int ACCESS_ADMIN    = 3;

    private String m_sName;
    private int m_iAccessLevel;
    private String m_sPassword;
}
