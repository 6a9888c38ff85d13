package com.brirolor.harmony_core;

import com.brirolor.harmony_bridge.BridgeNB;

/**
* Keeps the info for non-blocking function cancellation, progress status and callback etc.
*
*/
public class HarmonyNBTicket{

	/**
	* call back function give notification on async operation completion.
	*/
	public HarmonyNBCallback callback;

	public Object local_state;

	/**
	* Server handle this ticket is associated with.
	*/
	public HarmonyServerHandle server_handle = null;

	/**
	* percentage of work completed.
	*/
	public double percent_complete;

	/**
	* Count of piece of work completed.
	*/
	public int count_complete;

	/**
	* Set once the operation has been cancelled.
	*/
	public boolean cancel_flag;

	/**
	 * Created busy, so block() waits until finished() releases it.
	 */
	public mutex_type exit_mutex;

	/**
	 * Created busy, so block_until_canceled() waits until cancel() releases it.
	 */
	public mutex_type cancel_mutex;

	/**
	* Result of asynchronous operation.
	*/
	public int result;

	/**
	* progress report call back function give notification on progress.
	*/
	public HarmonyNBCallback progress_callback;

	public Object progress_local_state;

	/**
	* Percentage increment after which the progress call back function is notified.
	*/
	public double progress_percent_increment;

	/**
	* Count increment after which the progress call back function is notified.
	*/
	public int progress_count_increment;

	/**
	* Percentage of work completed at the last progress report.
	*/
	public double last_progress_percent;

	/**
	* Count of piece of work completed at the last progress report.
	*/
	public int last_progress_count;


	public HarmonyNBTicket() 
	{
		progress_callback = null;
		progress_percent_increment = 0.0;
		progress_count_increment = 0;
		last_progress_percent = 0.0;
		last_progress_count = 0;
		progress_local_state = null;
		callback = null;
		local_state = null;
		percent_complete =0.0;
		count_complete = 0;
		cancel_flag = false;
		// -101 means the operation has no result yet. wait_on_nbt_or_cancel_or_timeout polls until
		// the result changes.
		result = -101;
		exit_mutex = new mutex_type(true);
		cancel_mutex = new mutex_type(true);
	}
	
	void yield()
	{
		Thread.yield();
	}
	
	int mutex_give(mutex_type mutex)
	{
		synchronized(mutex)
		{
			mutex.busy = false;
			mutex.notifyAll();
		}
		return 0;
	}
	
	void mutex_destroy(mutex_type mutex)
	{
		return;
	}
	
	mutex_type mutex_create(String name)
	{
		return new mutex_type();
	}
	
	/**
	 * Polls with a 1-second wait, so a missed notifyAll delays the caller by at most a second.
	 * Interrupts are swallowed and the wait goes on.
	 */
	int mutex_take(mutex_type mutex)
	{
		boolean busy = true;
		while(busy)
		{
			synchronized(mutex)
			{
				busy = mutex.busy;
				
				if (!busy)
				{
					mutex.busy = true;
				}
			}
			if (busy)
			{
				try
				{
					synchronized(mutex)
					{
						mutex.wait(1000);
					}
				} catch (InterruptedException e)
				{
					// do nothing
				}
			}
		}
		return 0;
	}
	
	/**
	 * The percentage is replaced, but count_complete is added to the total. The callback runs
	 * while the ticket's lock is held. For example, with an increment of 10, a last report at 20,
	 * and a new value of 30, the callback fires and the last report becomes 30. Returns 1 after
	 * cancel, without calling the callback.
	 */
	public int update_progress(double percent_complete, int count_complete)
	{
		boolean need_to_release = false;
		int result = 0;

		synchronized(this)
		{
			this.percent_complete = percent_complete;
			this.count_complete += count_complete;

			if (cancel_flag == true)
			{
				need_to_release = true;
			}

			if (need_to_release == false)
			{
				// Must update if they have passed in something to update
				if (percent_complete > 0.0 || count_complete > 0)
				{
					// Test to see if anything qualifies us to go down the update chain
					if  (   (this.percent_complete >= last_progress_percent + progress_percent_increment && progress_percent_increment > 0.0)
						 || (this.count_complete >= last_progress_count + progress_count_increment && progress_count_increment > 0)
						 || (this.percent_complete == 100.0 && this.percent_complete > last_progress_percent && this.result != -101))
					{
						last_progress_percent = this.percent_complete;
						last_progress_count = this.count_complete;

						if (progress_callback != null)
						{
							progress_callback.notify (progress_local_state);
						}
					}
				}
			}
			else
			{
				result = 1;
			}
		}
		return result;
	}
	
	/**
	 * When the handle is backwards, the bridge cancel runs first and outside the lock. Then the
	 * flag is set and any block_until_canceled waiters are released.
	 */
	public int cancel()
	{
		if (server_handle != null && server_handle.backwards == true)
		{
			BridgeNB bridge_nb = new BridgeNB();
			bridge_nb.cancel (this);
		}
		synchronized(this)
		{
			// set the cancel flag and set the cancel mutex so that any
			// call that is waiting to cancel can be released to take
			// that responsibility
			cancel_flag = true;
			mutex_give (cancel_mutex);
		}
		return 0;
	}
	
	public int destroy()
	{
		// Returns every field to its constructor value, with fresh busy mutexes, and also clears
		// server_handle.
		server_handle = null;
		progress_callback = null;
		progress_percent_increment = 0.0;
		progress_count_increment = 0;
		last_progress_percent = 0.0;
		last_progress_count = 0;
		progress_local_state = null;
		callback = null;
		local_state = null;
		percent_complete = 0.0;
		count_complete = 0;
		cancel_flag = false;
		result = -101;
		exit_mutex = new mutex_type(true);
		cancel_mutex = new mutex_type(true);
		return 0;
	}
	
	public int block()
	{
		mutex_take (exit_mutex);
		// invertable mutexes not supported - so we need to give back the mutex
		mutex_give (exit_mutex);
		return 0;
	}
	
	public int finished()
	{
		synchronized(this)
		{
			percent_complete = 100.0;
		}
		// The exit mutex is released before the callback runs, so waiters in block() may resume
		// while the callback is still running. This overload leaves result at -101.
		mutex_give (exit_mutex);
		if (callback != null)
		{
			callback.notify (local_state);
		}
		return 0;
	}
	
	public int finished(int result)
	{
		synchronized(this)
		{
			percent_complete = 100.0;
			this.result = result;
		}
		// Result is stored under the lock before waiters are released, so a woken caller sees it.
		mutex_give (exit_mutex);
		if (callback != null)
		{
			callback.notify (local_state);
		}
		return 0;
	}
	
	public int register_callback(HarmonyNBCallback callback, Object local_state)
	{
		this.callback =  callback;
		this.local_state = local_state;
		return 0;
	}
	
	public int register_progress_callback(HarmonyNBCallback progress_callback, Object local_state, double progress_percentage_increment, int progress_count_increment)
	{
		synchronized(this)
		{
			this.progress_callback = progress_callback;
			progress_local_state = local_state;
			progress_percent_increment = progress_percentage_increment;
			this.progress_count_increment = progress_count_increment;
		}
		return 0;
	}
	
	public int check_progress(double[] percent_complete, int[] count_complete, int[] result)
	{
		synchronized(this)
		{
			if (percent_complete != null)
			{
				percent_complete[0] = this.percent_complete;
			}
			if (count_complete != null)
			{
				count_complete[0] = this.count_complete;
			}
			if (result != null)
			{
				result[0] = this.result;
			}
		}
		return 0;
	}
	
	public int block_until_canceled()
	{
		mutex_take (cancel_mutex);
		// invertable mutexes not supported - so we need to give back the mutex
		mutex_give (cancel_mutex);
		return 0;
	}
	
	/**
	 * Polls nbt once per second. It returns nbt's result as soon as that is not -101, -102 on
	 * timeout, -103 once this ticket, not nbt, is cancelled, and -11 if check_progress fails. A
	 * timeout_seconds of zero or less waits with no limit.
	 */
	public int wait_on_nbt_or_cancel_or_timeout(HarmonyNBTicket nbt, int timeout_seconds)
	{
		int result = 0;
		long timeout_milliseconds =  timeout_seconds * 1000L;
		long start_milliseconds=0;
		
		int [] res = new int[1];
		// set up to detect timeout
		start_milliseconds = System.currentTimeMillis();
		result = -101;
		while (result==-101)
		{
			if(timeout_milliseconds>0)
			{
				if((System.currentTimeMillis()- start_milliseconds)>timeout_milliseconds)
				{
					result =-102;
				}
			}
			if(result == -101 )
			{
				if(nbt.check_progress(null,null,res)!=0)
				{
					result = -11;
				}
				else
				{
					result=res[0];
				}
			}
			if(result == -101)
			{
				if(cancel_flag)
				{
					result = -103;
				}
			}
			
			if(result==-101)
			{
				try
				{
					Thread.sleep(1000);
				}
				catch(InterruptedException e)
				{
				}
			}
		}
		return result;
	}

}
