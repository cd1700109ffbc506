package rose.res.custom;

/**
 * Holds string keys for app types and parameter names; TYPE_START and TYPE_STOP carry distinct
 * values, so a comparison can tell them apart.
 */
public class AppTypeDefaultData {
    public static final String TYPE_START    	= "start" ;
    public static final String TYPE_STOP     	= "stop" ;
    public static final String TYPE_AGENT  = "ag";

    public static final String PARAM_PRIORITY 	= "priority";
    public static final String PARAM_VALUE 		= "value" ;
}
