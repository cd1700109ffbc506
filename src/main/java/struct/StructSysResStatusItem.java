/*
 * Decodes one named resource entry with a numeric state and maps that state onto a three-level
 * severity enum carrying a display label and colour. compare on items delegates to the enum, which
 * is how StructSysResStatusInfo picks the most severe entry.
 */
package struct;

import java.awt.Color;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructSysResStatusItem implements SocketSerializable 
{
	public enum SysResState
	{		
		STATE_OK(0)
		{
			public String getDesc()
			{
				return "OK";
			}
			
			public Color getColor()
			{
				return Color.GREEN;
			}
		},
		STATE_WARN(1)
		{
			public String getDesc()
			{
				return "Warning";
			}
			
			public Color getColor()
			{
				return Color.ORANGE;
			}
		},
		STATE_ERROR(2)
		{
			public String getDesc()
			{
				return "Error";
			}
			
			public Color getColor()
			{
				return Color.RED;
			}
		};
		
		private int value;
		SysResState(int value)
		{
			this.value = value;
		}
		
		public int value()
		{
			return value;
		}
		
		public abstract String getDesc();
		public abstract Color getColor();
		
		/**
		 * Orders by the numeric value, so OK(0) < WARN(1) < ERROR(2), and returns -1, 0 or 1.
		 */
		public int compare(SysResState state)
		{
			if ( value > state.value )
			{
				return 1;
			}
			
			if ( value < state.value )
			{
				return -1;
			}
			
			return 0;
		}
	}
	
	private static final byte SKIP_BYTES = 6;

	private int state;
	private String name;
	
	@Override
	public void write_object(PRCCSocket socket, SocketOutput output, Object Tag) throws Exception
	{
		
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
	{	
		// The layout is a 1-byte name length, a 1-byte state and 6 reserved bytes, making an
		// 8-byte header, followed by the name.
		int nameLen = in.readUnsignedByte();
		state = in.readUnsignedByte();
		in.skipBytes(SKIP_BYTES);
		name = in.readANSIString(nameLen);
	}

	@Override
	public int sizeof(PRCCSocket sock)
	{
		return 0;
	}

	/**
	 * Any state other than 2 or 1 falls through to STATE_OK, so an unknown code such as 5 reads as
	 * OK.
	 */
	public SysResState getSysResState()
	{
		if ( SysResState.STATE_ERROR.value == state )
		{
			return SysResState.STATE_ERROR;
		}
		if ( SysResState.STATE_WARN.value == state )
		{
			return SysResState.STATE_WARN;
		}
		
		return SysResState.STATE_OK;
	}
	
	public String getSysResName()
	{
		return name;
	}
	
	public int compare(StructSysResStatusItem item)
	{
		return getSysResState().compare(item.getSysResState());
	}
}
