/*
 * Carries a resource's aliases as one ";"-separated string on the wire and as a Vector of trimmed
 * names in memory. The wire layout is a short length, 6 pad bytes, then the ANSI string.
 * read_object and setAliasName both rebuild the Vector from the string, while getAliasName goes
 * the other way and rebuilds the string and nameLen from the Vector.
 */
package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;

public class StructResAlias implements SocketSerializable{
	public static final String DIVIDE_FLAG=";";
   /**
    * One more than the alias string's byte length in the platform default charset, or 0 when
    * RoseString.isNull reports the string as null.
    */
   private short nameLen;
	private String AliasName = "";//存放别名
	private Vector<String> AliasVec = new Vector<String>();//存放别名的容器
    
    @Override
    public int sizeof(PRCCSocket sock) {
        // 8 covers the short length and the 6 pad bytes written before the string.
        return 8 + PRCCSocket.getANSIOutPutSize(this.AliasName, true);
    }

    @Override
    public void write_object(PRCCSocket sock, SocketOutput out, Object tag) throws Exception {
        out.writeShort( this.nameLen );
        out.writePadBytes( 6 ); //填充字节
        out.writeANSIString( this.AliasName );
    }

    @Override
    public void read_object(PRCCSocket sock, SocketInput in, Object tag) throws Exception {
        this.nameLen = in.readShort();
        in.skipBytes( 6 );
        // The stored length decides how many bytes are read for the name.
        this.AliasName = in.readANSIString( this.nameLen );
        this.adjustAliasName();
    }
    
    public void setAliasName(String v){
        this.AliasName=v;
        this.nameLen=(short) (RoseString.isNull( this.AliasName )?0:this.AliasName.getBytes().length+1);
		this.adjustAliasName();
    }
    public Vector<String> getAliasNameVec(){
    	// A copy is returned, so callers cannot change the stored aliases through it.
    	return new Vector<String>( this.AliasVec );
    }
    
    private void adjustAliasName(){
    	this.AliasVec.clear();
        if (AliasVec == null) {
            AliasVec = new Vector<String>(0, 1);
        }
        // The extra ";" makes the last alias end in a divider too, so every pass finds an index;
        // "web; db" yields "web" and then " db", trimmed to "db".
        String aName = this.AliasName + DIVIDE_FLAG;
        int index;
        while(!RoseString.isNull( aName )){
        	index = aName.indexOf( DIVIDE_FLAG );
        	String temp = aName.substring( 0, index );
        	if(!RoseString.isNull( temp )){
        		temp = temp.trim();
        		this.AliasVec.add( temp );
        	}
        	aName = aName.substring( index + 1);
        }
    }
    
    public String getAliasName(){
    	// Rebuilds and overwrites AliasName from the vector with a trailing ";" after each entry.
    	// It yields null when the vector is empty, and nameLen is recomputed to match.
    	this.AliasName = null;
        for (int i = 0; i < this.AliasVec.size(); i++)
            {
              if (this.AliasName == null)
                {
                  this.AliasName = (this.AliasVec.get(i) + DIVIDE_FLAG);
                }
              else {
            	  this.AliasName = this.AliasName + this.AliasVec.get(i) + DIVIDE_FLAG;
              }
            }
        this.nameLen=(short) (RoseString.isNull( this.AliasName )?0:this.AliasName.getBytes().length+1);
        return this.AliasName;
    }
    /**
	 * 比较别名是否相等
	 * @return 是返回true,否返回false
	 */
	@Override
	public boolean equals(Object obj) {
		if (null != obj && obj instanceof StructResAlias){
			StructResAlias alias = (StructResAlias) obj;
			// Only the alias strings are compared, not the Vector or nameLen.
			return RoseString.isEqual(this.AliasName, alias.AliasName, true);
		}
		return false;
	}
}
