/*
 * Pairs the fixed part and the parameter part of one server log entry, keeping the references
 * passed to its constructor.
 */
package struct;

public class struct_log_server
{
	    struct_serverlog_fixed_part  logFixed;
	    struct_serverlog_param  logParam;
	    
	    public  struct_log_server(struct_serverlog_fixed_part logFixed,struct_serverlog_param logParam)
	    {
	    		this.logFixed 				= logFixed;
	    		this.logParam 				= logParam;
	    }
	    
	    public struct_serverlog_param getLogParamPart()
	    {
		    return logParam; 
	    }
	    
		public struct_serverlog_fixed_part getLogFixed() 
	    {
			return logFixed;
		}
};
