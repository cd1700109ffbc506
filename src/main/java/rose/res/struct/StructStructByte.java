/*
 * Wraps a raw byte buffer whose length is fixed by the constructor and written or read with no
 * length prefix.
 */
package rose.res.struct;

import java.io.EOFException;
import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructStructByte extends ResAbstractStruct
{
		private int bufLen = 0;
		private byte[] buf = null;
		
		/**
		 * A length of zero or less leaves buf null, and later reads and writes then do nothing.
		 */
		public StructStructByte(int bufLen)
		{
			this.bufLen = bufLen;
			if (bufLen > 0)
			{
				buf = new byte[bufLen];
			}
		}	
		
		/**
		 * Keeps a reference to the caller's array rather than a copy.
		 */
		public StructStructByte(byte[] buf)
		{
			this.buf = buf;
			this.bufLen = (buf == null ? 0 : buf.length);
		}
		
		public byte[] getBytes()
		{
			return buf;
		}
		
		/**
		 * Reports the array actually held, which can differ from bufLen after the int constructor
		 * with a non-positive length.
		 */
		public int sizeof()
		{
			return buf == null ? 0 : buf.length;
		}
		
		public static boolean isNull(StructStructByte buffer)
		{
			return buffer == null ? true : buffer.getBytes() == null;
		}

		@Override
		public void writeObject(RseOutputStream out, int osType) throws IOException
		{
			if (this.bufLen > 0)
			{
				out.write(buf);
			}
		}

		@Override
		public void readObject(RseInputStream in, int osType) throws IOException
		{
			// A read replaces buf with a fresh array of bufLen bytes, dropping any array passed to
			// the constructor.
			if (this.bufLen == 0)
			{
				return;
			}
			
			buf = new byte[bufLen];
			// A single read may return fewer than bufLen bytes, so keep reading until buf is full.
			int off = 0;
			while (off < bufLen)
			{
				int n = in.read(buf, off, bufLen - off);
				if (n < 0)
				{
					throw new EOFException();
				}
				off += n;
			}
		}
}
