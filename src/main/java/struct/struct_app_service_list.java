/*
 * Holds a list of application service job objects and serializes them over a socket as a total
 * length, a job count, then each job in order. The count field is kept apart from the vector: it
 * drives the write loop and the replace and remove searches. For that reason add_a_job,
 * remove_a_job and removeHAJobs update it together with the vector, while setJobCount sets it
 * alone. Jobs can be looked up by name, by GUID or by owning group.
 */
package struct;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;

public class struct_app_service_list
implements SocketSerializable
{
	private int dwDataLen;					//数据结构的总字节
	private int dwJobCount;					//系统设定的作业个数
	private  Vector<struct_app_service_object> JobList = new Vector<struct_app_service_object>(0,1);
	
	public struct_app_service_list()
	{
		dwJobCount = 0;
	}

	@Override
	public int sizeof(PRCCSocket sock)
	{
		// The 8 bytes are the two int header fields, length and count. For example, two jobs of 20
		// bytes each give 48.
		int sum = 8;
		struct_app_service_object job;
		for(int k = 0;k<dwJobCount;k++)
		{
			job = JobList.elementAt(k);
			sum = sum+job.sizeof(sock); 
		}
		return sum;
	}
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object tag)
	throws Exception 
	{
		// The length written counts its own 4 bytes and the count field as well.
		dwDataLen = sizeof(sock);
		out.writeInt(dwDataLen);
		out.writeInt(dwJobCount);
		struct_app_service_object job;
		for(int k = 0;k<dwJobCount;k++)
		{
			job = JobList.elementAt(k);
			job.write_object(sock, out, tag);
		}

	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object tag)
	throws Exception 
	{
		dwDataLen = in.readInt();
		dwJobCount = in.readInt();
		// Clearing first makes a repeated read replace the contents instead of appending to them.
		JobList.removeAllElements();
		for(int k= 0;k<dwJobCount;k++)
		{
			struct_app_service_object job = new struct_app_service_object();
			try
			{
				job.read_object(sock, in, tag);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				// Before rethrowing, the count is cut to the jobs read so far. For example, a
				// count of 5 with the third job failing leaves 2.
				dwJobCount = JobList.size();
				throw e;
			}
			this.JobList.add(job);
		}
	}
	
	public void setJobCount( int jobCount )
	{
		dwJobCount = jobCount;
	}
	
	public int getJobCount() {
		return dwJobCount;
	}
	
	public struct_app_service_object findJobByName(String name){
		struct_app_service_object job=null; 
		for(int i=0;i<JobList.size();i++){
			job=JobList.get(i);
			if(RoseString.isEqual(job.getName(),name))
				return job;
		}
		return null;
	}
	
	public struct_app_service_object findJobByGuid(StructRsbGUID guid) {
		struct_app_service_object job=null; 
		for(int i=0;i<JobList.size();i++){
			job=JobList.get(i);
			if(job.getBase().getResGuid().isEqual(guid))
				return job;
		}
		return null;
	}
	
	public Vector<struct_app_service_object> getJobsOfGroup(StructHAGroupInfo haGroupInfo)
	{
		Vector<struct_app_service_object> jobsGroup = new Vector<struct_app_service_object>();
		struct_app_service_object item = null;
		for( int i=0; i<JobList.size(); i++ ) {
			item = JobList.get(i);
			// Null entries are skipped, and a job matches when its owner equals the group's GUID.
			if( null != item && item.getJobGroupOwner().isEqual(haGroupInfo.getGuid()) )
				jobsGroup.add(item);
		}
		
		return jobsGroup;
	}
	
	public Vector<struct_app_service_object> getJobList(){
		// Callers get a new vector, so changing it leaves this list alone, but the job objects are
		// shared.
		return new Vector<struct_app_service_object>(JobList);
	}
	
	public struct_app_service_list Clone(){
		struct_app_service_list newone = new struct_app_service_list();
		newone.dwDataLen = this.dwDataLen;
		newone.dwJobCount = this.dwJobCount;
		// The copy has its own vector but holds the same job objects.
		newone.JobList = new Vector<struct_app_service_object>(this.JobList);
		return newone;
	}
	
	public void add_a_job( struct_app_service_object job )
	{
		if( job == null )
			return;
		this.JobList.add( job );
		this.dwJobCount = this.dwJobCount+1;
	}
	
	public void change_a_app_service( struct_app_service_object new_job )
	{
		if( new_job == null )
			return;
		
		String job_name;
		job_name = new_job.getBase().getName();
		if( job_name == null )
			return;
		job_name = job_name.trim();
		struct_app_service_object job;
		for(int k=0;k<this.dwJobCount;k++)
		{
			job = JobList.elementAt(k);
			// Only the first match is replaced, and the name was trimmed before matching.
			if( job.isThis( job_name ) ){
				this.JobList.setElementAt(new_job,k);
				break;
			}
		}
	}
	
	public void remove_a_job( String job_name )
	{
		if( job_name == null )
			return;
		job_name = job_name.trim();
		
		struct_app_service_object job;
		for(int k=0;k<this.dwJobCount;k++)
		{
			job = JobList.elementAt(k);
			if( job.isThis( job_name )){
				this.JobList.remove(k);
				this.dwJobCount--;
				break;
			}
		}
	}
	
	public List<String> removeHAJobs(StructHAGroupInfo delGrp) {
		// A null group gives null, not an empty list.
		if (null == delGrp)
			return null;
		
		List<String> nameList = new ArrayList<String>();
		
		// Walking backward means each removal shifts only elements already visited.
		for (int index = dwJobCount - 1; index >= 0; index--)
		{
			struct_app_service_object job = JobList.get(index);
			if (job.getJobGroupOwner().isEqual(delGrp.getGuid())) 
			{
				nameList.add(job.getName());
				JobList.remove(index);
			}
		}
		// The count is set from the vector once the removals are done.
		dwJobCount = JobList.size();
		return nameList;
	}
}
