package valteVik;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * The log settings of every log id range: the count as an unsigned short and two pad bytes, then
 * that many ValteVikEventDllMsgLogConf blocks.
 */
public class ValteVikEventDllMsgLogConfList extends RseAbstractStruct implements Cloneable
{
	private Vector<ValteVikEventDllMsgLogConf> logConfList = new Vector<ValteVikEventDllMsgLogConf>();

	public void readObject(RseInputStream in) throws IOException
	{
		int count = in.readUnsignedShort();
		in.skipBytes(2);

		logConfList.clear();
		for (int i = 0; i < count; i++)
		{
			ValteVikEventDllMsgLogConf conf = new ValteVikEventDllMsgLogConf();
			conf.readObject(in);
			logConfList.add(conf);
		}
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException
	{
		out.writeShort(logConfList.size());
		out.writePadBytes(2);

		for (int i = 0; i < logConfList.size(); i++)
			logConfList.get(i).writeObject(out);
	}

	public Vector<ValteVikEventDllMsgLogConf> getLogConfList()
	{
		return logConfList;
	}

	public void setLogConfList(Vector<ValteVikEventDllMsgLogConf> logConfList)
	{
		this.logConfList = logConfList;
	}

	/**
	 * Every block is cloned, so edits made through the copy leave this list unchanged.
	 */
	@Override
	public ValteVikEventDllMsgLogConfList clone()
	{
		ValteVikEventDllMsgLogConfList obj = new ValteVikEventDllMsgLogConfList();
		for (int i = 0; i < logConfList.size(); i++)
			obj.logConfList.add(logConfList.get(i).clone());
		return obj;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof ValteVikEventDllMsgLogConfList))
			return false;

		ValteVikEventDllMsgLogConfList list = (ValteVikEventDllMsgLogConfList) obj;
		if (logConfList.size() != list.logConfList.size())
			return false;

		for (int i = 0; i < logConfList.size(); i++)
		{
			if (!logConfList.get(i).equals(list.logConfList.get(i)))
				return false;
		}
		return true;
	}
}
