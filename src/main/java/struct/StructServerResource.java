package struct;

import util.RoseString;

/**
 * 服务器资源结构扩展
 */
public class StructServerResource {
	private String path = "";
	private String param = "";

	private int flag;
	private int timeOut;
	private String specifiedAccount = "";

	public StructServerResource() {
	}

	public StructServerResource(int timeOut) {
		this.timeOut = timeOut;
	}

	public StructServerResource(String combinationString, int flag, int timeOut) {
		parseToPathAndParam(combinationString);
		this.flag = flag;
		this.timeOut = timeOut;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getSpecifiedAccount() {
		return specifiedAccount;
	}

	public void setSpecifiedAccount(String specifiedAccount) {
		this.specifiedAccount = specifiedAccount;
	}

	public boolean isAccountSpecified() {
		return !RoseString.isNull(specifiedAccount);
	}

	// bit 2: execute in background
	public boolean isExecuteInBackground() {
		// Bit value 2 marks execute-in-background.
		return !(0 == (flag & 2));
	}

	public void setExecuteInBackground(boolean isExecuteInBackground) {
		// A false argument does not clear the bit; only clearing flag itself removes it.
		if (isExecuteInBackground) {
			flag |= 2;
		}
	}

	// bit 4: restart NT service while monitor failure
	public boolean isRestartNTWhileMonitorFailure() {
		// Bit value 4 marks restart of the NT service on monitor failure.
		return !(0 == (flag & 4));
	}

	public void setRestartNTWhileMonitorFailure(
			boolean isRestartNTWhileMonitorFailure) {
		if (isRestartNTWhileMonitorFailure) {
			flag |= 4;
		}

	}

	public void setCombinationString(String combinationString) {
		// A null-like string leaves the current path and param unchanged.
		if (!RoseString.isNull(combinationString)) {
			parseToPathAndParam(combinationString);
		}
	}

	public String getCombinationString() {
		return RoseString.mergePathAndParam(path, param);
	}

	/**
	 * The specified account is not compared.
	 */
	public boolean isEqual(StructServerResource serverResource) {
		if (null == serverResource) {
			return false;
		}
		if (this.flag != serverResource.getFlag()) {
			return false;
		}
		if (this.timeOut != serverResource.getTimeOut()) {
			return false;
		}
		if (!RoseString.isEqual(this.path, serverResource.getPath())) {
			return false;
		}
		if (!RoseString.isEqual(this.param, serverResource.getParam())) {
			return false;
		}
		return true;
	}

	/**
	 * 将组合字符串拆分为path和param
	 * 
	 * @param combinationString
	 *            组合资源字符串
	 */
	private void parseToPathAndParam(String combinationString) {
		if (null == combinationString) {
			return;
		}
		String[] stringArray = RoseString
				.parseStr2PathAndParam(combinationString);
		if (null != stringArray && 0 != stringArray.length) {
			path = stringArray[0];
			// Without a second part, param keeps its earlier value.
			if (stringArray.length > 1) {
				param = stringArray[1];
			}
		}
	}
}
