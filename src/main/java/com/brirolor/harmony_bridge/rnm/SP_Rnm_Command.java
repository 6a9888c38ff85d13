/*
 * Describes one command: a code chosen from the twelve constants, plus page id, job id and ignore,
 * archive and flag settings set through setters. Only the code and the ignore flag can be read
 * back.
 */
package com.brirolor.harmony_bridge.rnm;

import java.util.Vector;

public class SP_Rnm_Command 
{	
	 /**
	  * Codes run from 0 to 11; they are passed to the constructor and returned by getCmdCode.
	  */
	 public static final int COMMAND_HOLDJOB = 0;  
	 public static final int COMMAND_RIPHOLDJOB = 1; 
	 public static final int COMMAND_REMOVERASTER = 2;  
	 public static final int COMMAND_PRINTJOB = 3;  
	 public static final int COMMAND_PRINTHOLDJOB = 4;  
	 public static final int COMMAND_ARCHIVEJOB = 5;  
	 public static final int COMMAND_DELETEJOB = 6;  
	 public static final int COMMAND_DUPLICATEJOB = 7; 
	 public static final int COMMAND_RENAMEJOB = 8;  
	 public static final int COMMAND_PROCESSJOBNEXT = 9; 
	 public static final int COMMAND_GETFSPAGE = 10;   
	 public static final int COMMAND_GETFSINFO = 11;  
	 
	 protected int m_cmdCode;
	 protected int m_currentCmd;
	 protected int m_pageId;
	 protected int m_jobId;
	 protected boolean m_fPrint;
	 protected boolean m_setArchive;
	 protected boolean m_setFlag;
	 protected boolean m_fIgnore;
	 protected Vector m_jobIdList;
   	 
   	 
   	/**
   	 * Stores the code without checking its range. The other fields keep Java defaults of 0, false
   	 * and null until a setter runs.
   	 */
   	public SP_Rnm_Command(int command){ 
   		m_cmdCode = command;
   	}
   	
   	public void setPageId(int id){	
   		m_pageId = id;
   	}
   	
   	public void setJobId(int id){
   		m_jobId = id;
   	}
   	
   	public void setIgnore(boolean fIgnore){
   		m_fIgnore = fIgnore;
   	}
   	
   	public void setArchive(boolean setArchive){
   		m_setArchive = setArchive;
   	}
   	
   	public void setFlag(boolean setFlag){
   		m_setFlag = setFlag;
   	}
   	
   	public int getCmdCode(){
   		return m_cmdCode;
   	}
   	
   	public boolean getIgnore(){
   		return m_fIgnore;
   	}
}
