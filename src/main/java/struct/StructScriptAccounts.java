package struct;

import java.util.ArrayList;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * 脚本使用账户列表
 */
public class StructScriptAccounts implements SocketSerializable {
	private final String ACCOUNT_SPLITER = ";";
	/**
	 * 名字长度,其中包括;字符
	 */
	private short nameLength;
	private ArrayList<String> accounts;

	/**
	 * Instances come only from getInstance.
	 */
	private StructScriptAccounts() {
		nameLength = 0;
		accounts = null;
	}

	/**
	 * getInstance
	 * 
	 * @return StructScriptAccounts
	 */
	public static StructScriptAccounts getInstance() {
		return new StructScriptAccounts();
	}

	/**
	 * 是否为空
	 * 
	 * @return boolean
	 */
	public boolean isEmpty() {
		return 0 == nameLength;
	}

	/**
	 * 获取脚本使用账户的列表
	 * 
	 * @return ArrayList<String>
	 */
	public ArrayList<String> getAccounts() {
		return accounts;
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object tag)
			throws Exception {
		/**
		 * read string length;
		 */
		nameLength = in.readShort();
		/**
		 * skip 6 bytes
		 */
		in.skipBytes(6);
		// A zero or negative length reads nothing, so accounts stays null.
		if (nameLength > 0) {
			String accountString = in.readANSIString(nameLength);
			parseString2List(accountString);
		}
	}

	/**
	 * 分析字符串成list形式
	 * 
	 * @param accountString
	 *            脚本使用账户的字符列表(用;分隔)
	 */
	private void parseString2List(String accountString) {
		/**
		 * 以;为分隔符进行拆分
		 */
		String[] accountArray = accountString.split(ACCOUNT_SPLITER);
		accounts = new ArrayList<String>(accountArray.length);
		for (int accountIndex = 0; accountIndex < accountArray.length; accountIndex++) {
			accounts.add(accountArray[accountIndex]);
		}

	}

	/**
	 * This struct is read-only on the wire; it writes nothing and reports size 0.
	 */
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object tag)
			throws Exception {

	}

	@Override
	public int sizeof(PRCCSocket sock) {
		return 0;
	}

}
