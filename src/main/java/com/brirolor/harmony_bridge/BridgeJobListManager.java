package com.brirolor.harmony_bridge;

import com.brirolor.harmony_bridge.tool.SPFieryJob;

import java.util.Enumeration;

/**
 * This is a job list manager that allows multiple views of the same job list using
 * individual protective job list cache objects.
 */
public class BridgeJobListManager
{
	private BridgeJobListCache m_cache;

	/**
	 * Initialize a manager to have no jobs in the beginning.
	 */
	public BridgeJobListManager()
	{
		m_cache = new BridgeJobListCache();
	}

	/**
	 * Initialize a manager to have a known cache of jobs.
	 */
	public BridgeJobListManager(BridgeJobListCache oCache)
	{
		// The cache is shared, not copied; use copy() to get an independent set of mappings.
		m_cache = oCache;
	}

	/**
	 * Add a job to the cache.
	 *
	 * @param j, SPFieryJob a fiery job to add to the cache
	 */
	public void addJob (SPFieryJob j)
	{
		m_cache.addJob(j);
	}

	/**
	 * Add a job to the cache under the given key.
	 *
	 * @param j, SPFieryJob a fiery job to add to the cache
	 */
	public void addJobWithKey (SPFieryJob j, int key)
	{
		m_cache.addJobWithKey(j, key);
	}

	/**
	 * Remove a job from the cache.
	 *
	 * @param nJobId, int the job id for the job to remove
	 */
	public void removeJob (int nJobId)
	{
		m_cache.removeJob(nJobId);
	}

	/**
	 * Get a job from the cache that matches the given job.
	 *
	 * @return SPFieryJob, the fiery job data structure or null if it is not there
	 */
	public SPFieryJob getJob (SPFieryJob spFieryJob)
	{
		return m_cache.getJob(spFieryJob);
	}
	
	/**
	 * Get a job from the cache based on its job id.
	 *
	 * @param nJobId, int the job id of the job desired
	 * @return SPFieryJob, the fiery job data structure or null if it is not there
	 */
	public SPFieryJob getJob (int nJobId)
	{
		return m_cache.getJob(nJobId);
	}

	/**
	 * Get the number of jobs in the cache.
     *
	 * @return int, the size as an int
	 */
	public int size ()
	{
		return m_cache.size();
	}

	/**
	 * Determine if the cache is empty.
	 *
	 * @return boolean, true if the cache is empty, false otherwise
	 */
	public boolean isEmpty ()
	{
		return m_cache.isEmpty();
	}

	/**
	 * Get all the job ids that are currently in the cache.
	 *
	 * @return Enumeration, the enumeration of all job ids currently in the cache
	 */
	public Enumeration getAllJobIds ()
	{
		return m_cache.getAllJobIds();
	}

	/**
	 * Get all the jobs that are currently in the cache.
	 *
	 * @return Enumeration, the enumeration of all jobs currently in the cache
	 */
	public Enumeration getAllJobs ()
	{
		return m_cache.getAllJobs();
	}

	/**
	 * Make a copy of this manager.  The cache is copied immediately.
	 */
    public BridgeJobListManager copy ()
	{
		// The jobs themselves stay shared between the two managers.
		BridgeJobListCache oCache = m_cache.copy();
		return new BridgeJobListManager (oCache);
	}
}
