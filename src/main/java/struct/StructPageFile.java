/*
 * Holds virtual-memory and page-file options for a source and a target machine. They are sent as
 * ten ints, then two wide strings: the page-file path and the target page-file directory.
 * setBitmap records which options were set locally and is written first. read_object drops the
 * incoming value, so reading never marks anything as set. Bits are only ORed in and never cleared.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

// 虚拟内存设置信息结构
public class StructPageFile implements SocketSerializable {
	// setBitmap 标志位
	private static final int BIT_SET_TARGET_MEMORY = 1;
	/**
	 * Bits run from value 1 up to 64; for example, setTargetMemorySize then setVerifyAtOnce leaves
	 * 1 | 16 = 17.
	 */
	private static final int BIT_SET_SOURCE_MEMORY = 1 << 1;
	private static final int BIT_SET_PAGEFILE_PATH = 1 << 2;
	private static final int BIT_SET_ALWAYS_WAIT = 1 << 3;
	private static final int BIT_SET_DISCONNECT_PROC = 1 << 4;
	private static final int BIT_SET_TARGET_PAGEFILE_MAXSIZE = 1 << 5;
	private static final int BIT_SET_SOURCE_PAGEFILE_MAXSIZE = 1 << 6;

	// 已设置项的标志位
	private int setBitmap = 0;
	// 目标机选项
	private int targetMemSize = 0;
	// 源机选项
	private int sourceMemSize = 0;
	private int isUsedFile = 0; // 是否使用页面文件
	private int isWaitUntilTimeout = 0;
	private int isVerifyAtOnce = 0;
	private int timeslice = 0;
	private int ioFlux = 0;
	private int targetPagefilesMaxSize = 0;
	/**
	 * Defaults to 1024 and is written as is, even when its bit is clear.
	 */
	private int sourcePagefilesMaxSize = 1024;
	private String pagefilePath = "";
	
	private String targetPagefileDir = "";

	public StructPageFile() {
		setBitmap = 0;
	}

	@Override
	public int sizeof(PRCCSocket sock) {
		// Ten 4-byte ints give 40 bytes, plus the encoded size of each string.
		return 10 * 4 + PRCCSocket.getIOWCStringOutputSize(pagefilePath, true) + PRCCSocket.getIOWCStringOutputSize(targetPagefileDir, true);
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
		out.writeInt(setBitmap);
		out.writeInt(targetMemSize);
		out.writeInt(sourceMemSize);
		out.writeInt(isUsedFile);
		out.writeInt(isWaitUntilTimeout);
		out.writeInt(isVerifyAtOnce);
		out.writeInt(timeslice);
		out.writeInt(ioFlux);
		out.writeInt(targetPagefilesMaxSize);
		out.writeInt(sourcePagefilesMaxSize);
		out.writeIOWCString(pagefilePath);
		out.writeIOWCString(targetPagefileDir);
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
		// 标志位不读入，只记录本地设置过的项
		in.readInt();
		// The bitmap int above is read only to keep the stream aligned for these fields.
		targetMemSize = in.readInt();
		sourceMemSize = in.readInt();
		isUsedFile = in.readInt();
		isWaitUntilTimeout = in.readInt();
		isVerifyAtOnce = in.readInt();
		timeslice = in.readInt();
		ioFlux = in.readInt();
		targetPagefilesMaxSize = in.readInt();
		sourcePagefilesMaxSize = in.readInt();
		pagefilePath = in.readIOWCString();
		targetPagefileDir = in.readIOWCString();
	}

	public void setPagefilePath(String path) {
		// A null path is ignored and the earlier value stays ("" by default), so writeIOWCString
		// never gets null through this setter.
		if (path != null)
			this.pagefilePath = path;
	}

	public String getPagefilePath() {
		return pagefilePath;
	}
	
	public String getTargetPagefilePath() {
		return targetPagefileDir;
	}
	
	public int getTargetPagefileMaxsize() {
		return targetPagefilesMaxSize;
	}
	

	public int getSourceMemorySize() {
		return sourceMemSize;
	}

	public int getTargetMemorySize() {
		return targetMemSize;
	}

	public boolean isWithPagefile() {
		// Any positive stored value counts as true; the setters only store 0 or 1.
		return isUsedFile > 0;
	}

	public boolean isWaitUntilTimeout() {
		return isWaitUntilTimeout > 0;
	}

	public boolean isVerifyAtOnce() {
		return isVerifyAtOnce > 0;
	}

	public int getTimeslice() {
		return timeslice;
	}

	public int getIOthroughput() {
		return ioFlux;
	}

	public void setSourceMemorySize(int size) {
		this.sourceMemSize = size;
		setBitmap |= BIT_SET_SOURCE_MEMORY;
	}

	public void setTargetMemorySize(int size) {
		this.targetMemSize = size;
		setBitmap |= BIT_SET_TARGET_MEMORY;
	}

	public void setWithPagefile(boolean flag) {
		this.isUsedFile = flag ? 1 : 0;
		// Sets bit value 4.
		setBitmap |= BIT_SET_PAGEFILE_PATH;
	}

	public void setWaitUntilTimeout(boolean flag) {
		this.isWaitUntilTimeout = flag ? 1 : 0;
		setBitmap |= BIT_SET_ALWAYS_WAIT;
	}

	public void setVerifyAtOnce(boolean flag) {
		this.isVerifyAtOnce = flag ? 1 : 0;
		setBitmap |= BIT_SET_DISCONNECT_PROC;
	}

	/**
	 * The timeslice, I/O throughput and both path setters change no bit, so those values are sent
	 * without being flagged as set.
	 */
	public void setTimeslice(int time) {
		this.timeslice = time;
	}

	public void setIOthroughput(int flux) {
		this.ioFlux = flux;
	}

	public void setTargetPagefilePath(String path) {
		if (path != null)
			this.targetPagefileDir = path;
	}
	
	public void setTargetPagefileMaxsize(int size) {
		this.targetPagefilesMaxSize = size;
		setBitmap |= BIT_SET_TARGET_PAGEFILE_MAXSIZE;
	}

	public int getSourcePagefilesMaxSize() {
		return sourcePagefilesMaxSize;
	}

	public void setSourcePagefilesMaxSize(int sourcePagefilesMaxSize) {
		this.sourcePagefilesMaxSize = sourcePagefilesMaxSize;
		setBitmap |= BIT_SET_SOURCE_PAGEFILE_MAXSIZE;
	}
}
