package com.oblenia.config;

/**
 * Error codes returned by ConfigFileObject.readObject and
 * ConfigFileStreamFactory.readConfigFileObject.
 */
public final class ConfigFileErrorNo {
	public static final int ERR_SUCCESS = 0;

	// ConfigFileInput & ConfigFileOutput 中的错误常数从 500 开始

	// 配置文件格式有误
	public static final int ERR_FILE_FORMAT = 500;

	// 试图读取的对象在文件中不存在
	public static final int ERR_OBJ_NOT_EXIST = 501;
}
