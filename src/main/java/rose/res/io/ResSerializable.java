/*
 * Contract for turning an object into an RseStructByte and back, and for reading and writing it on
 * Rse streams. Every method takes a class id, and the stream methods may throw IOException.
 */
package rose.res.io;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseStructByte;

public interface ResSerializable
{
	/*
	 * 返回ResSerializable对象装配之后的字节形式 
	 * setExternal() _class GLOBAL 设置全局的itmTypeId 
	 * LOCAL 设置局部的itmTypeId
	 */
	public RseStructByte toByteArray(int _classId);

	/*
	 * Serial Management
	 */
	public void toObject(RseStructByte buffer, int _classId);

	public void readObject(RseInputStream input, int _classId)
			throws IOException;

	public void writeObject(RseOutputStream ouput, int _classId)
			throws IOException;
}
