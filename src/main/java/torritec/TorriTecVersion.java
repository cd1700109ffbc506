package torritec;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * Interface version of the UI or of the host, one int on the wire.
 */
public class TorriTecVersion extends RseAbstractStruct
{
    private int nVersion;

    @Override
    public void readObject(RseInputStream in) throws IOException
    {
        nVersion = in.readInt();
    }

    @Override
    public void writeObject(RseOutputStream out) throws IOException
    {
        out.writeInt(nVersion);
    }

    public void setVersion(int nVersion)
    {
        this.nVersion = nVersion;
    }

}
