package pelsazo;

/**
 * Callback for the resource-monitor item dialog: the implementer enables or disables its OK button
 * from the flag passed to notifyOKBtnState.
 */
public interface RmAddMonitorItemInferface {
	
	/**
	 * 通知资源监控配置界面 是否只可以点确定按钮
	 * @param isEnable
	 */
	public void notifyOKBtnState(boolean isEnable);

}
