package com.brirolor.harmony_bridge;

import com.brirolor.harmony_bridge.tool.SPFieryJob;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A JobListCache caches jobs in a Hashtable which maps job ids to job structures,
 * SPFieryJob objects.  All public access to and modification of the Hashtable
 * is protected with synchronized statements.
 */
public class BridgeJobListCache
{
	/**
	 * Keys are Integer job ids (or caller-supplied keys); values are SPFieryJob.
	 */
	private Hashtable m_JobTable;

	/**
	 * Initialize a new job cache with no jobs.
	 */
	public BridgeJobListCache()
	{
		m_JobTable = new Hashtable();
	}

	/**
	 * Initialize a new job cache with jobs contained in the hash table.  It is ok to call
	 * this constructor with an empty hash table.
	 *
	 * @param oJobTable, Hashtable the jobs to cache, each job represented by an SPFieryJob
	 * data structure
	 */
	public BridgeJobListCache(Hashtable oJobTable)
	{
		// The table is used as given, not copied, so changes made through the caller's reference
		// are seen here without the cache's lock.
		m_JobTable = oJobTable;
	}

	/**
	 * Add a job to the cache.  If the job already is in the cache, then it is replaced
	 * with the same job.  It is assumed that the job id fully represents the job in question.
	 */
	public synchronized void addJob (SPFieryJob j)
	{
		int nJobId = j.GetJobID ();

		// Removing first is redundant with put, which already replaces the mapping; the net effect
		// is one entry per id.
		Integer oIntJobId = new Integer (nJobId);
  		// remove the old job if there is one
		m_JobTable.remove (oIntJobId);
		// then add the new or updated job.
		m_JobTable.put (oIntJobId, j);
	}

	/**
	 * Like addJob but keyed by the caller's number, so the key need not equal the job's id and
	 * getJob(int) finds it only by that key.
	 */
	public synchronized void addJobWithKey(SPFieryJob j, int key)
	{
		Integer oIntJobId = new Integer (key);
		// remove the old job if there is one
		m_JobTable.remove (oIntJobId);
		// then add the new or updated job.
		m_JobTable.put (oIntJobId, j);
	}


	/**
	 * Remove the job represented by the given job id.
	 *
	 * @param nJobId, int the job id to be removed
	 */
	public synchronized void removeJob (int nJobId)
	{
		Integer oJobId = new Integer (nJobId);
		m_JobTable.remove (oJobId);
	}

	/**
	 * Get a job based on its JobId.  Returns null if the job id is not in the cache.
	 *
	 * @param nJobId, int the job id of the job desired
	 * @return SPFieryJob, the job object representing the job or null if not in cache
	 */
	public synchronized SPFieryJob getJob (int nJobId)
	{
		Integer oJobId = new Integer (nJobId);	
		return (SPFieryJob)m_JobTable.get (oJobId);
	}

	/**
	 * Get a job based on its the argument, going through all elements
	 * to compare and return the object. Returns null if it is not in cache.
	 *
	 * @return SPFieryJob, the job object representing the job or null if not in cache
	 */
	public synchronized SPFieryJob getJob (SPFieryJob o)
	{
		// Returns the first match in hash order, so when several jobs match, which one comes back
		// is not fixed.
		SPFieryJob out = null;
		for (Enumeration e = m_JobTable.elements() ; e.hasMoreElements() ;)
		{
			out = (SPFieryJob) e.nextElement();
			// Search based on PQMID
			if ((o.getPQMID() != -1) && (o.getPQMID() == out.getPQMID())) break;

			// Search based on User and Job Name
			if ((o.GetJobID() < 0) && 
			(o.GetUserName().equals(out.GetUserName())) &&
			(o.GetJobTitle().equals(out.GetJobTitle())))
			break;

			// Cached jobs with no PQMID also match on the temporary title, so a job can be found
			// before its final title is known.
			if ((out.getPQMID() == -1) &&
			(o.GetUserName().equals(out.GetUserName())) &&
			(o.GetJobTitle().equals(out.getTempTitle()))) 
			break;
			
			// Cleared so that a non-matching last element is not returned.
			out = null;
		}
		return out;
	}

	/**
	 * Get the number of jobs in this cache.
	 *
	 * @return int, the size
	 */
	public synchronized int size ()
	{
		return m_JobTable.size ();
	}

	/**
	 * Determine if the cache is empty.
	 *
	 * @return boolean, true if the cache is empty
	 */
	public synchronized boolean isEmpty ()
	{
		return m_JobTable.isEmpty ();
	}

	/**
	 * Get an enumeration of all job ids.  This does not give any guarantees that the jobs
	 * will still be in the cache when the caller attempts to retrieve them.
	 *
	 * @return Enumeration, the enumeration of all the job ids in the cache.
	 */
	public synchronized Enumeration getAllJobIds ()
	{
		// The enumeration reads the live table after the lock is released, so callers may see
		// later changes.
		return m_JobTable.keys ();
	}

	/**
	 * Get an enumeration of all jobs.  This does not give any guarantees that the jobs
	 * will still be in the cache when the caller attempts to retrieve them.
	 *
	 * @return Enumeration, the enumeration of all the jobs in the cache.
	 */
	public synchronized Enumeration getAllJobs ()
	{
		return m_JobTable.elements ();
	}

	/**
	 * Return a copy of this cache so that separate caches can be run with the same
	 * jobs originally or separate.  This makes a new hashtable, but the jobs themselves are the same.
	 */
	public BridgeJobListCache copy ()
	{
		// Shallow copy: the new table has its own mappings but shares the SPFieryJob objects.
		Hashtable oNewTable = (Hashtable)m_JobTable.clone ();
		return new BridgeJobListCache (oNewTable);
	}
}
