package language;

/**
 * 表示支持的语种常量类
 */
public class LanguageType {
	/** 中文 */
	public static final int LANG_CHINESE = 1;
	/** 英文 */
	public static final int LANG_ENGLISH = 2;
	/** 日文 */
	public static final int LANG_JAPANESE = 3;
	/** 繁体中文 */
	public static final int LANG_TRADITIONAL_CHINESE = 4;
	/** 俄文 */
	public static final int LANG_RUSSIAN = 5;
	/** 德文 */
	public static final int LANG_GERMAN = 6;
	/** 意大利文 */
	public static final int LANG_ITALY = 7;
	/** 斯洛伐克文 */
	public static final int LANG_SLOVAKIA = 8;
	/** 法文 */
	public static final int LANG_FRANCE = 9;
	/** 葡萄牙语（葡萄牙） */
	public static final int LANG_PORTUGAL = 10;
	/** 西班牙 */
	public static final int LANG_SPAIN = 11;
	/** 越南 */
	public static final int LANG_VIETNAM = 12;
	/** 葡萄牙语（巴西） */
	public static final int LANG_BRA_PORTUGAL = 13;
	/** 韩文 */
	public static final int LANG_KOREAN = 14;
	/** 港澳台地区 */
	public static final int LANG_TRADITIONAL_CHINESE_HK = 15;
	
	/** 默认语种 */
	public static int LANG_DEFAULT = LANG_ENGLISH;
	
}
