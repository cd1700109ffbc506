package rseStruct;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * A struct that reads and writes itself on the bean streams, and turns into and out of bytes.
 */
public abstract class RseAbstractStruct
{
	public abstract void readObject(RseInputStream in) throws IOException;

	public abstract void writeObject(RseOutputStream out) throws IOException;

	/**
	 * Returns null when writing fails.
	 */
	public RseStructByte toByteArray()
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			writeObject(new RseOutputStream(baos));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return new RseStructByte(baos.toByteArray());
	}

	/**
	 * Read errors are printed; the fields read up to the error keep their values.
	 */
	public void toObject(RseStructByte buffer)
	{
		try {
			readObject(new RseInputStream(new ByteArrayInputStream(buffer.getByteArray())));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
