package com.brirolor.util.datasrv;

import com.brirolor.util.misc.EFCloneable;
import com.brirolor.util.misc.EFPropertySet;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

////////////////////////////////////////////////////////////////////////////////
/////////////////////////////   public definition   ////////////////////////////
/*!
	Specification of data to be retrieved by a Server.
	<p>
	Class can be thought of as a Dictionary. 	
*/
//============================================================================
//===========================  class definition  =============================
//============================================================================
public class EFDataSpec extends EFPropertySet implements EFCloneable, Serializable
{
	/////////////////////////////////////////////////////////////////////////////
	//////////////////////   private member variables ///////////////////////////

	/*! Name of data to be acquired from server. */
	private String m_sName;
	
	/*! Class of data to be acquired from server. */
	private int m_iDataClass;
	
	/*! Server Key */
	private String m_sServerKey;
	
	/*! Whether or not data retrieved is to be localized. */
	private boolean m_bLocalize;
	
	/*! Storage for attachments to spec. */
	Hashtable m_tAttachments;

	
	/////////////////////////////////////////////////////////////////////////////
	///////////////////////////////   constants   ////////////////////////////////

	/*! Convenience constant indicating all names are acceptable. */
	public static final String ANY_NAME = "????";

	/*! Convenience constant indicating all classes are acceptable. */
	public static final int ANY_CLASS = -1;

	/*! Convenience constant indicating all server keys are acceptable. */
	public static final String ANY_SERVERKEY = "????";
	
	/*! Default hashtable size for attachments. */
	private static final int INIT_HASH_SIZE = 10;
	

	/////////////////////////////////////////////////////////////////////////////
	///////////////////////////    public methods    ////////////////////////////
	
	/*! 
		Construct a datum specifier with properties set to their defaults.  Default properties
		indicate that all data items are accepted (name = ANY_NAME
		and class = ANY_CLASS).
	*/
	public EFDataSpec()
	{
		// Every field is left open: ANY_NAME, ANY_CLASS, no server key and no properties.
		// m_bLocalize keeps its default of false.
		setSpec(ANY_NAME, ANY_CLASS, null, null);
	}

	/*! 
		Copy constructor.  Instance of EFDataSpec to be constructed will have identical
		properties as those of tSpec.  Safe to pass null, in which case equivalent
		to calling empty constructor.
	*/
	public EFDataSpec(EFDataSpec tSpec)
	{
		// A null argument gives the same spec as the no-argument constructor, so callers need no
		// null check of their own.
		if(tSpec != null)
			setSpec(tSpec);
		else
			setSpec(ANY_NAME, ANY_CLASS, null, null);
	}

	/*! 
		Construct a datum specifier with the indicated properties. 
		@param sName String name spec.
		@param iClass Data class spec.
	*/
	public EFDataSpec(String sName, int iClass)
	{
		setSpec(sName, iClass, null, null);
	}
	
	/*! 
		Construct a datum specifier with the indicated properties. 
		@param sName String name spec.
		@param iClass Data class spec.
		@param sServerKey String server key spec.
		@param tProperties Vector of spec properties. 
	*/
	public EFDataSpec(String sName, int iClass, String sServerKey, Vector tProperties)
	{
		setSpec(sName, iClass, sServerKey, tProperties);
	}

	/*! I encapsulate my essential logic for casting a copy of tSpec's properties onto me.
		@param tSpec EFDataSpec reference from which to initialize properties.
	*/
	public void setSpec(EFDataSpec tSpec)
	{
		// This copies each field through its setter, so a subclass that overrides a setter also
		// sees copied values.
		setName(tSpec.getName());
		setDataClass(tSpec.getDataClass());
		setServerKey(tSpec.getServerKey());
		// This passes the whole spec, so its property set is copied as well as the four fields.
		setProperties(tSpec);
		
		// never localize data from spec template
		m_bLocalize = false;
		
		// Hashtable.clone is shallow. The copy gets its own table, so adding or replacing keys
		// here leaves tSpec alone, but both tables point at the same attachment objects. A source
		// with no table gives no table here too.
		if(tSpec.m_tAttachments != null)
			m_tAttachments = (Hashtable) tSpec.m_tAttachments.clone();
		else
			m_tAttachments = null;
	}
	
	/*! I encapsulate my essential logic for setting useful values for my properties.
		@param sName String name spec.
		@param iClass Data class spec.
		@param sServerKey String server key spec.
		@param tProperties Vector of spec properties. 
	*/
	public void setSpec(String sName, int iClass, String sServerKey, Vector tProperties)
	{
		// Unlike the copy form, this leaves m_bLocalize as it was.
		setName(sName);
		setDataClass(iClass);
		setServerKey(sServerKey);
		setProperties(tProperties);

		// Attachments are always dropped, so reusing a spec never keeps attachments from its
		// earlier contents.
		m_tAttachments = null;
	}

	/*! I set the name spec.  May consist of a fully-qualified, or a
		partially qualified (wild-carded) name.  I may also simply be ANY_NAME.
		@param sName Name to be set.
	*/
	public void setName(String sName)
	{
		m_sName = sName;
	}

	/*! 
		I set the server key spec.  
		@param sServerKey Server key to be set.
	*/
	public void setServerKey(String sServerKey)
	{
		m_sServerKey = sServerKey;
	}

	/*! I set the data class spec.  Must be class of data item to be retrieved,
	    or ANY_CLASS.
	    @param iClass Class of data.
	*/
	public void setDataClass(int iClass)
	{
		m_iDataClass = iClass;
	}

	/*! I return my name spec.  Returned string may consist of a fully-qualified name,
		a partially qualified (wild-carded) name, or it may be ANY_NAME.
		@return String reference to name spec.
	*/
	public String getName()
	{
		return m_sName;
	}

	/*! I return my data class spec.  Returned value should be the class of data to 
		be retrieved or ANY_CLASS. 
		@return int data class spec.
	*/
	public int getDataClass()
	{
		return m_iDataClass;
	}

	/*! 
		I return my serverKey.  
		@return String reference to server key spec.
	*/
	public String getServerKey()
	{
		return m_sServerKey;
	}

	/*! I return localize indicator.
		@return boolean state of the localize indicator. 
	*/
	public boolean getLocalize()
	{
		return m_bLocalize;
	}
	
	/*! 
		I set the localize indicator.
		@param bLocalize State of the localize indicator.
	*/
	public void setLocalize(boolean bLocalize)
	{
		m_bLocalize = bLocalize;
	}
	
	/*! I return the number of attachments this instance has.
	 * @return int Number of attachments.
	 */
	public int getNumAttachments()
	{
		// Passing false stops a table being created just to count it. A spec with no attachments
		// reports 0.
		Hashtable tTable = getAttachments(false);
		
		if(tTable != null)
			return tTable.size();
		else
			return 0;
	}
	
	/*! I add an attachment to this instance with the specified key.  If an attachment for key
	 *  already exists, it is replaced by this new version.
	 * @param sKey Text key indicating attachment.
	 * @param tObject Object to be attached.
	 */
	public void addAttachment(String sKey, Object tObject)
	{
		// Passing true creates the table on first use, so it is never null here. Hashtable.put
		// throws NullPointerException on a null key or value. An existing key is overwritten.
		Hashtable tTable = getAttachments(true);
		
		if(tTable != null)
			tTable.put(sKey, tObject);
	}
	
	/*! I retrieve the attachment associated with the indicated key or NULL if the key is
	 *  not found.
	 * @param sKey Text key indicating attachment.
	 * @return Object Attachment for specified key or NULL if not found.
	 */
	public Object getAttachment(String sKey)
	{
		// Passing false means reading never creates a table. A missing table or a missing key both
		// return null.
		Hashtable tTable = getAttachments(false);
		
		if(tTable != null)
			return tTable.get(sKey);
		else
			return null;
	}
	

	/*! 
		I override parent's equivalence method to make use of local equivalence logic.
		@param tObj Reference to object to compare to this instance.
	*/
	public boolean equals(Object tObj)
	{
		// Any non-EFDataSpec, including null, is unequal. Otherwise the typed overload below
		// decides.
		if(tObj instanceof EFDataSpec)
			return equals((EFDataSpec) tObj);
		else
			return false;
	}

	/*! 
		I encapsulate my essential logic for equivalence between this spec and tSpec.
		@param tSpec Reference to EFDataSpec to compare to this instance.
	*/
	public boolean equals(EFDataSpec tSpec)
	{
		// Only the server key is compared. Name, class, properties, localize and attachments do
		// not take part, so specs for different data on the same server key compare equal.
		String sKey = getServerKey();
		return (sKey == null) ? (tSpec.getServerKey() == null) : sKey.equals(tSpec.getServerKey());
	}

	/*! 
		Standard cloning method.
	*/
	public Object clone()
	{
		// This goes through the copy constructor, so a clone always has localize false and a
		// shallow copy of the attachment table.
		return new EFDataSpec(this);
	}

	/////////////////////////////////////////////////////////////////////////////
	///////////////////////////   private methods   /////////////////////////////

	/*! I create a hashtable if one doesn't already exist and the create flag is set.
	 *  I return the hashtable if it exists or null if none has been created. 
	 * @param bCreate boolean indicator that I should create a hashtable if one does
	 *                  not already exist. 
	 * @return Hashtable Lazily created attachment storage.
	 */
	private Hashtable getAttachments(boolean bCreate)
	{
		// The table is created lazily, so most specs never allocate one.
		if(m_tAttachments == null && bCreate)
			m_tAttachments = new Hashtable(INIT_HASH_SIZE);
		
		return m_tAttachments;
	}
	
}
