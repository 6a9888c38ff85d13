/*
 * Polls a server's job log on its own thread and turns newly seen log lines into accounting events
 * for one session. The constructor first loads the current log into the session's record list
 * without publishing anything. Each later pass fetches the whole log again and matches every line
 * against the stored records by exact text. Lines with a match keep their existing record. Lines
 * without one get a new record and a NEW_ENTRY event on the session's publisher. The rebuilt list
 * and the fetch status are then handed back to the session together.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_bridge.netlayer.FieryServerException;
import com.brirolor.harmony_bridge.rqmquery.SPRQMQuery;
import com.brirolor.harmony_bridge.tool.SPJobLog;
import com.brirolor.harmony_bridge.tool.SPJobLogHeader;
import com.brirolor.harmony_bridge.tool.SPJobLogRecord;
import com.brirolor.harmony_core.HarmonyAccountingEvent;
import com.brirolor.harmony_core.HarmonyAccountingEventType;
import com.brirolor.harmony_core.HarmonyAttributes;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The accounting event thread for a session.
 *
 */
public class BridgeAcctEventDispatch extends Thread
{
  /**
   * The session that supplies the query, publisher, job-log columns, record list and loop counters
   * for this thread.
   */
  BridgeSession m_Session = null;
  
  BridgeAcctEventDispatch(BridgeSession session)
  {
    m_Session = session; 
    // Runs on the creating thread, before start(), so the record list is seeded before the first
    // poll compares against it.
    initialJobLog();
  }

  public void run()
  {
    // The loop ends when the session's accounting counter reaches zero or its result turns
    // nonzero; both are re-read on every pass.
    while (m_Session.getAcctCounter()>0 && m_Session.getResult()==0)
    {
      if (m_Session.doAcctEvent() && m_Session.getResult()==0) 
      {
        updateJobRecordList();
      }

      try
      {
        // Any exception from sleep, including an interrupt, is ignored, so the thread keeps
        // polling until the loop condition fails.
        Thread.sleep(m_Session.getAcctTimeSlice());
      }
      catch (Exception e)
      {
      }
    }
  }
  
  /**
   * Fetch the job log from the server, publish an accounting event for
   * each record and update the record list of the session.
   */
 protected void updateJobRecordList()
  {
    SPRQMQuery query = m_Session.m_RQMQuery;
    int iStatus = 0;
    Vector names = new Vector();
    Vector newall = null;
    
    BridgePublisher publisher = m_Session.getEventPublisher();
    int[] joblogcols = m_Session.getJobLogCols();
    String device_name = m_Session.getServerInfo().name;
    
    try
    {
      iStatus = query.GetJobLogAll(names);

    
      // On a failed or empty fetch, newall stays null and is stored as the session's list along
      // with the status.
      if (iStatus==0 && names.size()>0)
      {
        SPJobLogHeader header = new SPJobLogHeader(names);
        
        if (names.size()==0)
        {
          if (m_Session.doAcctEvent())
          {
            HarmonyAccountingEvent e = new HarmonyAccountingEvent();
            e.event_type = HarmonyAccountingEventType.HARMONY_ACCTEVENTTYPE_JOBLOG_CLEARED;
            e.new_record = null;  
            
            publisher.update(new BridgeEvent(1, e));
          }
        }
        else
        {
          newall = new Vector();
          
          for (Enumeration etr = names.elements();etr.hasMoreElements();)
          {
            String rec = (String)etr.nextElement();
            int compare_idx = 0;
            
            // Keep the existing records that match this record.
            Vector tmpVector = m_Session.getJobLogRecordList();
            
            // Finds the first stored record whose text equals this line. If there is none,
            // compare_idx ends at the list size.
            while (tmpVector !=null && compare_idx < tmpVector.size())
            {
              SPJobLogRecord jobrecord = (SPJobLogRecord)tmpVector.elementAt(compare_idx); 
              
              if (jobrecord.job_record.equals(rec))
                break;
              compare_idx++;
            }

            int kept = newall.size();
            // Copies the run of consecutive equal records starting at the match. With stored [A,
            // A, B] and line A, both A records are kept.
            for ( ;tmpVector !=null && compare_idx < tmpVector.size(); compare_idx++)
            {
              SPJobLogRecord jobrecord = (SPJobLogRecord)tmpVector.elementAt(compare_idx); 
              
              if (!jobrecord.job_record.equals(rec))
                break;
                
              newall.addElement(jobrecord);
            }
            
            // A line matched by any stored record produces no event.
            if (newall.size() > kept)
              continue;
            
            // A line with no matching existing record is stored as a new record and published.
            SPJobLogRecord newrecord = new SPJobLogRecord();
            
            newrecord.index = m_Session.getJobLogIndex();
            newrecord.job_record = rec;
            newall.addElement(newrecord);

            if (m_Session.doAcctEvent())
            {
              HarmonyAccountingEvent e = new HarmonyAccountingEvent();
              e.event_type = HarmonyAccountingEventType.HARMONY_ACCTEVENTTYPE_NEW_ENTRY;
              e.new_record = new HarmonyAttributes();
              
              // Built from the device name, the raw line, the session's column list and the
              // event's empty attribute set.
              SPJobLog log = new SPJobLog(device_name,
                                          rec,
                                          joblogcols,
                                          e.new_record);
              
              publisher.update(new BridgeEvent(1, e));
            }
          }
        }
      }
    }
    catch (FieryServerException e)
    {
      // An exception thrown partway through leaves newall holding only the lines handled so far,
      // and it is stored with the error status.
      iStatus = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(e.GetErrorCode());          
    }
    catch (NullPointerException e)
    {
      e.printStackTrace();
      iStatus =-1;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      iStatus =-1;
    }
    
    // Always runs, so the session gets a list (possibly null or partial) together with the status
    // of this pass.
    m_Session.setJobLogRecordList(newall, iStatus);
  }
  
  protected void initialJobLog()
  {
    SPRQMQuery query = m_Session.m_RQMQuery;
    int iStatus = 0;
    Vector names = new Vector();
    Vector jobrecords = null;
    
    try
    {
      iStatus = query.GetJobLogAll(names);

      if (iStatus==0)
      {
        SPJobLogHeader header = new SPJobLogHeader(names);
     
        jobrecords = parseJobLogRecordList(names);
      }
    }
    catch (FieryServerException e)
    {
      iStatus = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(e.GetErrorCode());    
    }
    catch (Exception e)
    {
      // Any other failure stores a null list with status -1, without printing the exception.
      iStatus =-1;
    }
    
    m_Session.setJobLogRecordList(jobrecords, iStatus);
  }
  
  protected Vector parseJobLogRecordList(Vector names)
  {
    Vector jobrecords =null;
    
    jobrecords = new Vector();
    
    for (Enumeration etr = names.elements();etr.hasMoreElements();)
    {
      SPJobLogRecord newrecord = new SPJobLogRecord();
      
      // The session's counter supplies each index, so records are numbered in the order the log
      // lines were returned.
      newrecord.index = m_Session.getJobLogIndex();
      
      String rec = (String)etr.nextElement();
      
      newrecord.job_record = rec;
       
      jobrecords.addElement(newrecord);
    }
    
    return jobrecords;
  }


}
