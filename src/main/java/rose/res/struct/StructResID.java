/*
 * Wraps one resource ID carried as a single 4-byte int for every osType.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructResID extends ResAbstractStruct{
	private int resId;
	
	public StructResID(){}

        /**
         * Fixed size that matches the single readInt and writeInt below.
         */
        public int sizeof(int osType) {
                return 4;
        }

        public StructResID(int resId) {
	    this.resId = resId;
        }
	
	public void setResourceId(int val)
	{
		resId = val;
	}
	
	public int getResourceId()
	{
		return resId;
	}


    @Override
    public void readObject(RseInputStream in, int osType) throws IOException {
        resId = in.readInt();
    }

    @Override
    public void writeObject(RseOutputStream out, int osType) throws IOException {
        out.writeInt(resId);
    }
}
