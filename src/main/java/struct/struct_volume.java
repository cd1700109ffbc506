/*
 * Receive-only volume record: read_object reads a fixed-length volume name, then a wide-string
 * label, and takes the OS type from the socket. write_object sends nothing, and toString picks the
 * display form.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;

public class struct_volume implements SocketSerializable
{
    private static final int VOLUME_LEN   = 8;
    private String           volume       = null;
    private String           volLabel     = null;
    /**
     * Keeps 3 until read_object replaces it with the socket's OS type.
     */
    private int              osType       = 3;

    public int sizeof(PRCCSocket sock)
    {
        // Counts 16 fixed bytes ahead of the label, plus the label's encoded size.
        return 16 + PRCCSocket.getUTFOutPutSize(volLabel, true);
    }

    public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception
    {

    }

    public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
    {
        volume = in.readUTFString(VOLUME_LEN);
        volLabel = in.readIOWCString();
        osType = sock.get_os_type();
    }

    public String getVolumeName()
    {
        return volume;
    }

    public void setVolumeName(String volume)
    {
        this.volume = volume;
    }

    public String getVolumeLabel()
    {
        return volLabel;
    }

    /**
     * 
     * return volume str: "label (volume)" for os type 0 with a label, otherwise the volume name
     */
    public String toString()
    {
        // With OS type 0, label "Data" and volume "V1", the result is "Data (V1)"; with any other
        // OS type, or no label, it is just "V1".
        if (0 == osType && !RoseString.isNull(volLabel))
        {
            return volLabel + " (" + volume + ")";
        }

        return volume;

    }

}
