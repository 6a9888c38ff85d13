/*
 * Adapts accounting calls made on Harmony session handles to the bridge session registered for
 * each server's query handle. openSession stores the server handle on the session handle, and most
 * later calls follow handle.server_handle.RQMQueryHandle to BridgeSessionManager.findSession, so
 * openSession must come first. The job log readers take the session's cached log, a Vector of
 * SPJobLogRecord, plus its stored result code, turn each record into HarmonyAttributes through
 * SPJobLog using the session's column list and server name, and return data through one-element
 * out arrays. Results are int codes: 0 for success, negative for errors, with FieryServerException
 * codes mapped by BridgeMapErrorCode.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_bridge.netlayer.FieryServerException;
import com.brirolor.harmony_bridge.rqmquery.SPRQMQuery;
import com.brirolor.harmony_bridge.tool.SPJobLog;
import com.brirolor.harmony_bridge.tool.SPJobLogHeader;
import com.brirolor.harmony_bridge.tool.SPJobLogRecord;
import com.brirolor.harmony_core.HarmonyAccountingCallback;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

import java.util.Enumeration;
import java.util.Vector;

public class BridgeACCT {
	public BridgeACCT() {
	}

	/**
	 * Always returns 0; the ticket is not used, and the accounting counter of the matching bridge
	 * session goes up by one.
	 */
	public int openSession(HarmonyServerHandle _server_handle, HarmonySessionHandle handle, HarmonyNBTicket ticket) {
		int _val = 0;

		// Later calls on this handle reach the query handle only through this field, so it must be
		// set before any of them run.
		handle.server_handle = _server_handle;
		BridgeSessionManager
				.findSession(((SPRQMQuery) _server_handle.RQMQueryHandle)).increaseAcctCounter();

		return _val;
	}


	/**
	 * Reverses openSession: stops the accounting events that getEvents started, lowers the
	 * counter, and detaches the handle, which must be reopened before it is used again.
	 */
	public int closeSession(HarmonySessionHandle handle, HarmonyNBTicket ticket) {
		int _val = 0;

		BridgeSession _session = BridgeSessionManager
				.findSession(((SPRQMQuery) handle.server_handle.RQMQueryHandle));
		_session.stopAcctEvent();
		
		// Decrease the counter.
		_session.decreaseAcctCounter();

		// With both fields null, this handle no longer leads to a bridge session.
		handle.server_handle = null;
		handle.otherInfo = null;

		return _val;
	}


	/**
	 * Returns the whole job log (start index and count of zero).
	 */
	public int getJobLog(HarmonySessionHandle _session_handle, HarmonyAttributes[][] _attribute_list,
		int[] _moved_job_count, HarmonyNBTicket ticket) {
		
		// Zero for both index and count makes getJobLogPortionEx replace the count with the cached
		// log size, so a 12-record log asks for 12 records.
		return getJobLogPortion( _session_handle, _attribute_list, _moved_job_count, 0, 0, ticket );
	}


	/**
	 * Writes the cached record count to _length[0] only when the session's stored result is 0;
	 * otherwise _length is left alone and that error is returned.
	 */
	public int getJobLogLength(HarmonySessionHandle _session_handle, int[] _length, HarmonyNBTicket ticket) {
		int _val = 0;  
		Vector _rawJobLogs = null;

		if ( _session_handle == null )
		{
			return -1;
		}

		BridgeSession _session = BridgeSessionManager
				.findSession(((SPRQMQuery) _session_handle.server_handle.RQMQueryHandle));

		_rawJobLogs =
			_session.getJobLog();
		_val = _session.getResult();

		// A null cached log counts as empty, giving a length of 0 rather than an error.
		if (_val == 0) {
			if ( _rawJobLogs != null )
				_length[0] = _rawJobLogs.size();
			else
				_length[0] = 0;
		}

		return _val;
	}


	/**
	 * Goes straight to the query handle without a session lookup; a server exception becomes a
	 * Harmony result code instead of propagating.
	 */
	public int clearJobLog(HarmonySessionHandle _session_handle, HarmonyNBTicket ticket) {
		int _val = 0;

		if ( _session_handle == null )
		{
			return -1;
		}

		SPRQMQuery _queryHandle = (SPRQMQuery)_session_handle.server_handle.RQMQueryHandle;

		try
		{
			_val = _queryHandle.DeleteJobLog();
		}
		catch ( FieryServerException e )
		{
			_val = BridgeMapErrorCode.mapErrorCodeToHarmonyResult( e.GetErrorCode() );
		}

		return _val;
	}


	/**
	 * Reads the whole log from the server, not the session cache, and keeps a record only if every
	 * requested key is present, compared ignoring case, and any non-null requested value also
	 * matches ignoring case. A kept record holds only the requested pairs, in request order. A
	 * _requested_job_count of 0 means no limit. Returns -1 for a null handle or output list and
	 * -20 for a missing filter.
	 */
	public int getJobLogWithSelectedAttributes(HarmonySessionHandle _session_handle, int _first_queye_index,
		int _requested_job_count, HarmonyAttributes _job_attribute,
		HarmonyAttributes[][] _attribute_list, int[] _moved_job_count, HarmonyNBTicket ticket) {
		HarmonyAttributes temp;
		String cmpKey, cmpVal, jobLogKey, jobLogVal;
		Enumeration queue;
		int i, j;
		int _retCode = 0;

		if ( _session_handle == null || _attribute_list == null )
		{
			return -1;
		}
		if ( _job_attribute == null || _job_attribute.keys == null )
		{
			return -20;
		}

		try
		{
			SPRQMQuery _queryHandle = (SPRQMQuery)_session_handle.server_handle.RQMQueryHandle;
			BridgeSession _session = BridgeSessionManager.findSession(_queryHandle);
			String _serverName = _session.getServerInfo().name;
			int _jobLogCols[] = _session.getJobLogCols();
			Vector _rawJobLogs = new Vector();

			// The vector is filled with String lines; the cast further down relies on that. A
			// nonzero code leaves both output arrays untouched.
			_retCode = _queryHandle.GetJobLogAll( _rawJobLogs );
			if ( _retCode == 0 ) 
			{
				//Get the header first
				new SPJobLogHeader( _rawJobLogs );

				int index = 0;
				Vector _verifiedJobLogs = new Vector();
				for ( queue = _rawJobLogs.elements(); queue.hasMoreElements(); ) 
				{
					// index counts positions in the raw vector, not record indexes as in the Ex
					// variant; a value of 2 skips elements 0 and 1.
					if ( index >= _first_queye_index )   //It is specified by user from where to start
					{
						temp = new HarmonyAttributes();
						new SPJobLog( _serverName, (String) queue.nextElement(), 
							_jobLogCols, temp );

						//Check if the record is verified or not
						{
							boolean matched = false;

							HarmonyAttributes result = new HarmonyAttributes();
							Vector _resultKey = new Vector();
							Vector _resultValue = new Vector();
							// The limit is checked when the next in-range line is reached, after
							// it has been parsed. With a count of 3, the loop stops at the fourth
							// candidate once 3 records are kept.
							if ( _requested_job_count != 0	)
							{
								if ( _verifiedJobLogs.size() >= _requested_job_count)
									break;
							}
							// If the filter has zero attributes, matched keeps its initial false
							// and no record is kept.
							for (i = 0; i < _job_attribute.num_attributes; i++)	//go through each required attribute
							{
								cmpKey = new String( _job_attribute.keys[i] );
								cmpVal = null;
								if (_job_attribute.values[i] != null)
								{
									cmpVal = new String( _job_attribute.values[i] );
									cmpVal.trim();
								}

								matched = false;
								for (j = 0; j < temp.num_attributes; j++) //through joblog attrs
								{
									jobLogKey = new String( temp.keys[j] );
									jobLogVal = new String( temp.values[j] );
									if (jobLogKey.equalsIgnoreCase(cmpKey)) //found key
									{
										matched = true;
										// A null requested value matches on key presence alone.
										if (cmpVal != null && !cmpVal.equalsIgnoreCase(jobLogVal) )
										{
											matched = false;	//didn't match the value
										}
										if ( matched )	//put into result list
										{
											_resultKey.addElement(jobLogKey);
											_resultValue.addElement(jobLogVal);
										}
										// Only the first log attribute with the requested key is
										// compared; a later duplicate key is never examined.
										break;	//move onto next requested attribute
									}
								} //through joblog attrs
								if (matched == false)   //this job log
								{
									break;	//move onto next joblog record
								}
							}	//go through each required attribute
							//if everything checked put into result
							if (matched == true)
							{
								// The parallel arrays are sized to the matched pairs; getBytes
								// encodes them with the platform default charset.
								result.keys = new byte[_resultKey.size()][];
								result.values = new byte[_resultValue.size()][];
								result.locked = new boolean[_resultValue.size()];
								result.subattrs = new HarmonyAttributes[_resultValue.size()];
								result.num_attributes = _resultKey.size();

								for ( i = 0; i < result.num_attributes; i++ )
								{
									result.keys[i] = ((String)_resultKey.elementAt(i)).getBytes();
									result.values[i] = ((String)_resultValue.elementAt(i)).getBytes();
									result.locked[i] = false;
									result.subattrs[i] = null;
								}

								_verifiedJobLogs.addElement( result );
							}
						}
					}
					else
						queue.nextElement();	//skip

					index++;
				}
				// The count always equals the length of the returned array.
				_moved_job_count[0] = _verifiedJobLogs.size();
				_attribute_list[0] = new HarmonyAttributes[ _moved_job_count[0] ];
				for ( int k = 0; k < _verifiedJobLogs.size(); k++ )
				{
					_attribute_list[0][k] = (HarmonyAttributes)_verifiedJobLogs.elementAt(k);
				}
			}
		}
		catch ( FieryServerException e )
		{
			_retCode = BridgeMapErrorCode.mapErrorCodeToHarmonyResult( e.GetErrorCode() );
		}

		return _retCode;
	}


	public int setLimit(HarmonySessionHandle _session_handle, int _new_limit, HarmonyNBTicket ticket) {

		int _retCode;
		// _limit in getLimit is never written either, so callers must not read it after -100.
		_retCode = -100;		// unsupported operation

		return _retCode;
	}


	public int getLimit(HarmonySessionHandle _session_handle, int[] _limit, HarmonyNBTicket ticket) {

		int _retCode;
		_retCode = -100;		// unsupported operation

		return _retCode;
	}


	/**
	 * Requires a session opened with openSession.
	 */
	public int getEvents(HarmonySessionHandle handle, HarmonyAccountingCallback callback, HarmonyNBTicket ticket) {

		// Starts accounting events and subscribes the callback to the session's publisher. With a
		// ticket, the call returns 0 at once and the subscriber stays registered. Without one, it
		// blocks until m_connectionStatus is nonzero, returns that value, and unsubscribes.
		int _val = 0;

		if ( handle == null || callback == null )
		{
			return -1;
		}

		// server_handle is set only between openSession and closeSession.
		SPRQMQuery _queryHandle = (SPRQMQuery)handle.server_handle.RQMQueryHandle;
		BridgeSession session = BridgeSessionManager.findSession( _queryHandle );
		
		session.startAcctEvent();
		BridgePublisher publisher = session.getEventPublisher();

		BridgeSubscriber callBackSub =
			new BridgeSubscriber( 1, callback );
		publisher.add( callBackSub );
		
		if ( ticket != null )
		{
			ticket.server_handle = handle.server_handle;
			callBackSub.addTicket( ticket );
		}
		else		// if 'ticket' is 'null', wait until the connection is built.
		{
			// The loop body is empty, so only another thread setting a nonzero status ends the
			// wait, and that status becomes the return code.
			while ( session.m_connectionStatus == 0 )
			{
				// Spin here.
			}
			_val = session.m_connectionStatus;
			
			// In blocking mode the callback receives only events published during the wait.
			publisher.remove( callBackSub );
		}
		
		return _val;
	}


	/**
	 * Writes 0 when the cached log is null or empty, otherwise the index field of the first cached
	 * record. _index[0] is written even when the returned session result is an error.
	 */
	public int getFirstIndex(HarmonySessionHandle _session_handle, long[] _index, HarmonyNBTicket ticket) {
		
		Vector _jobLogs = null;
		int _retCode = 0;

		BridgeSession _session = BridgeSessionManager
			.findSession(((SPRQMQuery) _session_handle.server_handle.RQMQueryHandle));
		_jobLogs = _session.getJobLog();
		_index[0] = 0;

		if ( _jobLogs != null )
		{
			int _cmp = _jobLogs.size();
			if ( _cmp > 0 )
				_index[0] = ( (SPJobLogRecord) _jobLogs.elementAt(0) ).index;
		}

		_retCode = _session.getResult();
		
		return _retCode;
	}


	/**
	 * Returns up to _requested_job_count records whose record index is at least
	 * _first_queue_index. A negative argument gives -38 without touching the session. A null or
	 * empty log returns the session's result with a count of 0 and leaves _attribute_list alone.
	 */
	public int getJobLogPortionEx(HarmonySessionHandle _session_handle, HarmonyAttributes[][] _attribute_list,
			int[] _moved_job_count, long _first_queue_index, int _requested_job_count, HarmonyNBTicket ticket) {

		Vector _jobLogs = null;
		int[] _jobLogCols = null;
		int _result = 0, _count = 0;

		String _serverName = "";

		BridgeSession _session = BridgeSessionManager
			.findSession(((SPRQMQuery) _session_handle.server_handle.RQMQueryHandle));

		if ( _requested_job_count < 0 || _first_queue_index < 0 )
		{
			_result = -38;	//SP_INVALID_INDEX;
		}
		else
		{
			_jobLogs = _session.getJobLog();
			_jobLogCols = _session.getJobLogCols();
			_serverName = _session.getServerInfo().name;

			if ( _jobLogs == null || _jobLogs.size() == 0 )
			{
				_result = _session.getResult();
				_moved_job_count[0] = 0;
			}
			else
			{
				// _result is still 0 here, so the session's stored result decides.
				if ( _result == 0 )
					_result = _session.getResult();   //check for previous error
				if ( _result == 0 ) 
				{
					int to_store_into = 0;
					// Only the pair 0,0 means the whole log; a start of 3 with a count of 0 keeps
					// the count at 0 and returns an empty array.
					if ( _first_queue_index == 0 && _requested_job_count == 0 )
					{
						_requested_job_count = _jobLogs.size();
					}
					// With currentJobLogIndex at 10, a start of 10 or more is rejected with -38.
					if ( _first_queue_index >= _session.currentJobLogIndex() )
					{
						_result = -38;	//SP_INVALID_INDEX;
					}
					else
					{
						// The span runs from the first cached record's index to
						// currentJobLogIndex. Records 5..9 with a current index of 10 give 5,
						// capped by the request. With start 8 and a request of 10, the array has 5
						// slots but only records 8 and 9 are stored, so slots 2..4 stay null while
						// _moved_job_count[0] is 2.
						int _queued_job_count =
							_jobLogs.size() > 0 ? (int)( _session.currentJobLogIndex() - ( (SPJobLogRecord) _jobLogs.elementAt( 0 ) ).index ) : 0;

						if ( _requested_job_count < _queued_job_count ) 
						{    //which one is smaller?
							_queued_job_count = _requested_job_count;    //requested
						}

						_attribute_list[0] = new HarmonyAttributes [_queued_job_count];

						for ( Enumeration _queue = _jobLogs.elements(); _queue.hasMoreElements() && to_store_into < _queued_job_count; ) 
						{
							SPJobLogRecord _job_record = (SPJobLogRecord) _queue.nextElement();
							if ( _job_record.index >= _first_queue_index )
							{
								_attribute_list[0][to_store_into] = new HarmonyAttributes();
								new SPJobLog( _serverName, _job_record.job_record, _jobLogCols, 
								_attribute_list[0][to_store_into] );
								to_store_into++;
							}
						}
						_count = to_store_into;
						_moved_job_count[0] = _count;
					}
				}
			}
		}

		return _result;
	}


	/**
	 * Widens the int index to long and delegates.
	 */
	public int getJobLogPortion(HarmonySessionHandle _session_handle, HarmonyAttributes[][] _attribute_list,
		int[] _moved_job_count, int _first_queue_index, int _requested_job_count, HarmonyNBTicket ticket) {
		
		return getJobLogPortionEx( _session_handle, _attribute_list, _moved_job_count, _first_queue_index, 
			_requested_job_count, ticket );
	}


	/**
	 * Same validation and index range as getJobLogPortionEx, with the key/value filter of
	 * getJobLogWithSelectedAttributes. A null filter falls back to the unfiltered portion. Records
	 * are selected by their index field, the cap counts only matching records, and the output
	 * array is sized exactly to the matches.
	 */
	public int getJobLogWithSelectedAttributesEx(HarmonySessionHandle _session_handle, long _first_queue_index,
		int _requested_job_count, HarmonyAttributes _job_attribute,
		HarmonyAttributes[][] _attribute_list, int[] _moved_job_count, HarmonyNBTicket ticket) {
		
		String cmpKey, cmpVal, jobLogKey, jobLogVal;
		Vector _jobLogs = null;
		int[] _jobLogCols = null;
		String _serverName = null;
		int _result = 0, _count = 0;

		if ( _job_attribute == null )	//so we have missed job_attribute
			return getJobLogPortionEx( _session_handle, _attribute_list, _moved_job_count, _first_queue_index, 
			_requested_job_count, ticket );

		BridgeSession _session = BridgeSessionManager
			.findSession(((SPRQMQuery) _session_handle.server_handle.RQMQueryHandle));

		if ( _requested_job_count < 0 || _first_queue_index < 0 )
		{
			_result = -38;	//SP_INVALID_INDEX;
		}
		else
		{
			_jobLogs = _session.getJobLog();
			_jobLogCols = _session.getJobLogCols();
			_serverName = _session.getServerInfo().name;

			if ( _jobLogs == null || _jobLogs.size() == 0 )
			{
				_result = _session.getResult();
				_moved_job_count[0] = 0;
			}
			else
			{
				// an invalid index takes precedence over a previous session error
				if ( _first_queue_index == 0 && _requested_job_count == 0 )
				{
					_requested_job_count = _jobLogs.size();
				}
				if ( _first_queue_index >= _session.currentJobLogIndex() )
				{
					_result = -38;	//SP_INVALID_INDEX;
				}
				if ( _result == 0 )
					_result = _session.getResult();   //check for previous error
				if ( _result == 0 ) 
				{
					int _queued_job_count = 0;
					if ( _jobLogs.size() == 0 )
						_queued_job_count = 0;
					else
						_queued_job_count = (int)( _session.currentJobLogIndex() - ( (SPJobLogRecord) _jobLogs.elementAt( 0 ) ).index );

					if ( _requested_job_count < _queued_job_count ) 
						_queued_job_count = _requested_job_count;    //requested

					int to_store_into = 0;	//how many records stored into output
					Vector _resultList = new Vector();

					for ( Enumeration _queue = _jobLogs.elements(); _queue.hasMoreElements() && to_store_into < _queued_job_count; ) 
					{
						SPJobLogRecord _job_record = (SPJobLogRecord) _queue.nextElement();
						// Selection uses the record's own index field, not its position in the
						// vector.
						if ( _job_record.index < _first_queue_index )
							continue;

						HarmonyAttributes temp = new HarmonyAttributes();
						new SPJobLog( _serverName, _job_record.job_record, _jobLogCols, temp );

						//Check if the record is verified or not
						{
							boolean matched = false;
							HarmonyAttributes result = new HarmonyAttributes();
							int i, j;
							Vector _resultKey = new Vector();
							Vector _resultValue = new Vector();

							for ( i = 0; i < _job_attribute.num_attributes; i++)	//go through each required attribute
							{
								cmpKey = new String( _job_attribute.keys[i] );
								cmpVal = null;
								if (_job_attribute.values[i] != null)
								{
									cmpVal = new String( _job_attribute.values[i] );
									cmpVal.trim();
								}

								matched = false;
								for ( j = 0; j < temp.num_attributes; j++ ) //through joblog attrs
								{
									jobLogKey = new String( temp.keys[j] );
									jobLogVal = new String( temp.values[j] );
									if (jobLogKey.equalsIgnoreCase(cmpKey)) //found key
									{
										matched = true;
										if (cmpVal != null && !cmpVal.equalsIgnoreCase(jobLogVal) )
										{
											matched = false;    //didn't match the value
										}

										if ( matched )  //put into result list
										{
											_resultKey.addElement( jobLogKey );
											_resultValue.addElement( jobLogVal );
										}
										break;  //move onto next requested attribute
									}
								} //through joblog attrs
								if (matched == false)   //this job record
								{
									break;  //move onto next joblog record
								}
							} //go through each required attribute
							//if everything checked put into result

							if (matched == true)
							{
								// Only matches count toward the cap, so non-matching records in
								// range do not use up the requested count.
								to_store_into++;

								result.keys = new byte[_resultKey.size()][];
								result.values = new byte[_resultValue.size()][];
								result.locked = new boolean[_resultValue.size()];
								result.subattrs = new HarmonyAttributes[_resultValue.size()];
								result.num_attributes = _resultKey.size();

								for (i = 0; i < result.num_attributes; i++)
								{
									result.keys[i] = ((String)_resultKey.elementAt(i)).getBytes();
									result.values[i] = ((String)_resultValue.elementAt(i)).getBytes();
									result.locked[i] = false;
									result.subattrs[i] = null;
								}

								_resultList.addElement( result );
							}
						}
					}

					_count = _resultList.size();
					_moved_job_count[0] = _resultList.size();
					_attribute_list[0] = new HarmonyAttributes[ _count ];
					for ( int k = 0; k < _resultList.size(); k++ )
					{
						_attribute_list[0][k] = (HarmonyAttributes)_resultList.elementAt(k);
					}
				}
			}
		}

		return _result;
	}
	

	/**
	 * Does nothing; _major and _minor are not written, here or in query_api_version.
	 */
	public void client_api_version(int[] _major, int[] _minor, HarmonyNBTicket ticket) {
		
	}


	public void query_api_version(HarmonyServerHandle _server_handle, int[] _major, int[] _minor, HarmonyNBTicket ticket) {
		
	}
}
