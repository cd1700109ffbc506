package torritec;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * Carries one version number, read and written as a single four-byte int with no padding.
 */
public class TorriTecMonitorCheckVersion extends RseAbstractStruct
{
    /**
     * Package-private, so classes in this package can read or set it directly.
     */
    int nVersion;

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

    public int getVersion()
    {
        return nVersion;
    }

}
