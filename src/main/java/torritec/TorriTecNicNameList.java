package torritec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import bridaza.RmString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * Names of all NICs of a host: a count, then for each name its length (with the end, 4-byte
 * aligned), two pad bytes and the ANSI text.
 */
public class TorriTecNicNameList extends RseAbstractStruct
{
    private List<String> nicNameList = new ArrayList<String>();

    @Override
    public void readObject(RseInputStream in) throws IOException
    {
        int nicCnt = in.readInt();
        nicNameList = new ArrayList<String>();
        for (int i = 0; i < nicCnt; i++)
        {
            short len = in.readShort();
            in.skipBytes(2);
            nicNameList.add(in.readAnsiString(len));
        }
    }

    @Override
    public void writeObject(RseOutputStream out) throws IOException
    {
        out.writeInt(nicNameList.size());
        for (String name : nicNameList)
        {
            int len = RmString.strLenIncludeEnd(name);
            out.writeShort(len);
            out.writePadBytes(2);
            out.writeANSIStringByPad(name, len);
        }
    }

    public List<String> getList()
    {
        return nicNameList;
    }

}
