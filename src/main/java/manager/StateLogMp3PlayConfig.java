/*
 * Sound settings for status log alarms: a sound file and a loop count for each of three levels,
 * information, warning and error. The fields carry @Expose so a Gson instance that requires the
 * annotation serializes them. Defaults are empty file names and 1, 2 and 3 loops.
 */
package manager;

import com.google.gson.annotations.Expose;

import wizard.config.xml.model.XmlModelBase;

//声音播放配置
public class StateLogMp3PlayConfig extends XmlModelBase{
	//信息声音文件
	@Expose
	private String successedSoundFile = "";
	//警告声音文件
	@Expose
	private String warnningSoundFile = "";
	//错误声音文件
	@Expose
	private String errorSoundFile = "";
	//信息声音循环次数
	@Expose
	private int successedSoundLoopTimes = 1;
	//警告声音循环次数
	@Expose
	private int warnningSoundLoopTimes = 2;
	//错误声音循环次数
	@Expose
	private int errorSoundLoopTimes = 3;
	
	public String getSuccessedSoundFile() {
		return this.successedSoundFile;
	}
	
	public void setSuccessedSoundFile(String successedSoundFile) {
		this.successedSoundFile = successedSoundFile;
	}
	
	public String getWarnningSoundFile() {
		return this.warnningSoundFile;
	}
	
	public void setWarnningSoundFile(String warnningSoundFile) {
		this.warnningSoundFile = warnningSoundFile;
	}
	
	public String getErrorSoundFile() {
		return this.errorSoundFile;
	}
	
	public void setErrorSoundFile(String errorSoundFile) {
		this.errorSoundFile = errorSoundFile;
	}
	
	public int getSuccessedSoundLoopTimes() {
		return this.successedSoundLoopTimes;
	}
	
	public void setSuccessedSoundLoopTimes(int times) {
		this.successedSoundLoopTimes = times;
	}
	
	public int getWarnningSoundLoopTimes() {
		return this.warnningSoundLoopTimes;
	}
	
	public void setWarnningSoundLoopTimes(int times) {
		this.warnningSoundLoopTimes = times;
	}
	
	public int getErrorSoundLoopTimes() {
		return this.errorSoundLoopTimes;
	}
	
	public void setErrorSoundLoopTimes(int times) {
		this.errorSoundLoopTimes = times;
	}
	
	/**
	 * The defaults 1, 2 and 3 make this false; only setting all three counts to 0 turns priority
	 * mode on.
	 */
	public boolean isPriorityMode() {
		//所有级别的循环次数都为0时为优先级模式
		return (0 == successedSoundLoopTimes
				&& 0 == warnningSoundLoopTimes
				&& 0 == errorSoundLoopTimes);
	}
	
}
