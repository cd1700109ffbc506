/*
 * Creates and reads a script template file at etc/script.conf under the working directory. A fixed
 * list holds six comment header lines followed by template lines. writeScriptFile writes that list
 * to the file only if the file is missing. Each template line is prefixed with a type code,
 * counting up from one above the largest public static int ResConst field whose name contains
 * APP_TYPE. load parses each non-comment line into the caller's list. It then uses reflection to
 * overwrite the matching *_STR field in ResConst with the template name. The list is filled once
 * by the static initializer.
 */
package rose.res.custom.hikrobot.wizard.application;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.sys.ResConst;
import rose.res.util.ResComponentFactory;
import rose.res.util.UnicodeReader;

public class ResUserDefTypeForHikRobot {
	
	public static final String RES_SCRIPTS_CONFIG_FILENAME = "script.conf";

	/**
	 * (Windows) <add>配置文件存放路径</add>.
	 */
	private static final String RES_CONFIG_FILE_DIR_WIN = "etc";
	/**
	 * (UNIX) <add>配置文件存放路径</add>.
	 */
	private static final String RES_CONFIG_FILE_DIR_UNIX = "etc";
	
    /**
     * Indices 0 to 5 hold header lines and the rest hold templates. WRITE_SCRIPT_APPTYPE_JUMP_STEP
     * must stay equal to the header count.
     */
    private static final List<String> DEFAULT_SCRIPT_STR_LIST = new ArrayList<String>();
	
	/**
	 * 前几行为注释头，从此下标开始的行需加上类型编号
	 */
	private static final int WRITE_SCRIPT_APPTYPE_JUMP_STEP = 6;
	
    static {       
		initScriptList();
	}

	
	/**
	 * Each call appends to the list. The static initializer already calls it once, so a further
	 * call adds every line again and the numbering extends over the copies.
	 */
	public static void initScriptList() {
		    // 类型标识 和  脚本名 的对应关系
		    DEFAULT_SCRIPT_STR_LIST.add("## 脚本模板 配置 格式");
		    DEFAULT_SCRIPT_STR_LIST.add("## 脚本类型编码  模板名  启动脚本 停止脚本 监控脚本 服务名 ");
		    DEFAULT_SCRIPT_STR_LIST.add("#    '#' 开头为注释  只支持行注释");
		    
		    DEFAULT_SCRIPT_STR_LIST.add("## Script template configuration format");
		    DEFAULT_SCRIPT_STR_LIST.add("## Script-Type-num Template-Name Start-Script Stop-Script Monitoring-Script Service-Name ");
		    DEFAULT_SCRIPT_STR_LIST.add("#    '#' Only line comments are supported when starting with comments");
		    
		    DEFAULT_SCRIPT_STR_LIST.add("Postgres robot_start.sh robot_stop.sh ag_robot.sh hik.rbs.postgresql.1");
		    DEFAULT_SCRIPT_STR_LIST.add("Redis robot_start.sh robot_stop.sh ag_robot.sh hik.rbs.redis.1");
		    DEFAULT_SCRIPT_STR_LIST.add("RabbitMQ robot_start.sh robot_stop.sh ag_robot.sh hik.rbs.rabbitmq.1");
		    DEFAULT_SCRIPT_STR_LIST.add("Zookeeper robot_start.sh robot_stop.sh ag_robot.sh hik.rbs.zookeeper.1");
		    DEFAULT_SCRIPT_STR_LIST.add("Nginx robot_start.sh robot_stop.sh ag_robot.sh hik.rbs.nginx.1");
		    DEFAULT_SCRIPT_STR_LIST.add("Wcs robot_start.sh robot_stop.sh ag_robot.sh hik.wcs.wcs.1");
		    DEFAULT_SCRIPT_STR_LIST.add("Ams robot_start.sh robot_stop.sh ag_robot.sh hik.rams.ams.1");
		    DEFAULT_SCRIPT_STR_LIST.add("Rcs robot_start.sh robot_stop.sh ag_robot.sh hik.rcs.rcs.1");
		    DEFAULT_SCRIPT_STR_LIST.add("Rcms robot_start.sh robot_stop.sh ag_robot.sh hik.tomcat85linux64.javaweb.1");
		    DEFAULT_SCRIPT_STR_LIST.add("Rcs-ctu robot_start.sh robot_stop.sh ag_robot.sh hik.rcs.rcs-ctu.1");
		    // This template has no service-name column, unlike the others.
		    DEFAULT_SCRIPT_STR_LIST.add("Robot_Expand robot_start.sh robot_stop.sh ag_robot.sh");
		    DEFAULT_SCRIPT_STR_LIST.add("iwms robot_start.sh robot_stop.sh ag_robot.sh hik.tomcat85linux64.javaweb.2");
		    DEFAULT_SCRIPT_STR_LIST.add("emqx robot_start.sh robot_stop.sh ag_robot.sh hik.rbs.emqx.1");
		    DEFAULT_SCRIPT_STR_LIST.add("minio robot_start.sh robot_stop.sh ag_robot.sh hik.rbs.minio.1");
		    DEFAULT_SCRIPT_STR_LIST.add("mcs robot_start.sh robot_stop.sh ag_robot.sh hik.tomcat85linux64.javaweb.3");
		    DEFAULT_SCRIPT_STR_LIST.add("datameta robot_start.sh robot_stop.sh ag_robot.sh hik.datameta.pipelinedb.1");
		    
	}
	
	/**
	 * Builds the path as user.dir, then separator, "etc", separator, "script.conf". The result is
	 * independent of the OS.
	 */
	public static String getScriptTemplatesFilePath(){
		StringBuilder abPath = new StringBuilder(System.getProperty("user.dir"));
		abPath.append(File.separator);
        
        abPath.append(RES_CONFIG_FILE_DIR_WIN);
		abPath.append(File.separator);
		
        abPath.append(RES_SCRIPTS_CONFIG_FILENAME);
        return abPath.toString();
        
	}
	
	
	/**
	 * Returns 0 when the file already exists or was written, and -1 when any exception occurs
	 * while opening or writing. An existing file is never replaced.
	 */
	public static int writeScriptFile(){
		
		File file = new File(getScriptTemplatesFilePath());
		if (file.exists()) {
			return 0;// 存在不写
		}
		
		OutputStream out = null;
		BufferedWriter writer = null;
		
		//写入脚本模板之前需要获取当前最大的APP_TYPE值。
		//通过ResConst 获取最大的APP_TYPE值
        int max_App_Type = getAPPType_MAX_Value();
		
		try {
			out = new FileOutputStream(file);
			if (null != out) {
				writer = new BufferedWriter( new OutputStreamWriter(out, Charset.defaultCharset().name()));
				int start_App_Type_index=WRITE_SCRIPT_APPTYPE_JUMP_STEP ;
				for (int i = 0; i < DEFAULT_SCRIPT_STR_LIST.size(); i++) {
					// 注释头原样写入，其余行加上从 max_App_Type+1 开始的类型编号
					if (i>=start_App_Type_index) {
						// With the 16 templates and a maximum code of 30, index 6 (Postgres) gets
						// 31 and index 21 (datameta) gets 46.
						writer.write((max_App_Type+(i-start_App_Type_index)+1)+" "+DEFAULT_SCRIPT_STR_LIST.get(i));
					}else {
						writer.write(DEFAULT_SCRIPT_STR_LIST.get(i));
					}   
				 writer.newLine();
				 // Each line is flushed as it is written, so a failure partway through leaves the
				 // lines already written in the file.
				 writer.flush();
				
				}
				
			}
		
		} catch (Exception e) {
			// The finally block still closes both streams before this value is returned.
			return -1;
		} finally {
			if (null != writer) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
			if (null != out) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		
		return 0;
		
	}
	
	
	/**
	 * 生成脚本配置内容
	 */
	private static String generateContent(){
		// Numbers the lines in the same way as writeScriptFile, but ends each line with CRLF and
		// returns the text instead of writing a file.
		StringBuilder sb = new StringBuilder();
		
		//写入脚本模板之前需要获取当前最大的APP_TYPE值。
		//通过ResConst 获取最大的APP_TYPE值
		int max_App_Type = getAPPType_MAX_Value();

		int start_App_Type_index = WRITE_SCRIPT_APPTYPE_JUMP_STEP;

		for (int i = 0; i < DEFAULT_SCRIPT_STR_LIST.size(); i++) {
			// 注释头原样写入，其余行加上从 max_App_Type+1 开始的类型编号
			if (i >= start_App_Type_index) {
				sb.append((max_App_Type + (i - start_App_Type_index) + 1) + " "
						+ DEFAULT_SCRIPT_STR_LIST.get(i));
			} else {
				sb.append(DEFAULT_SCRIPT_STR_LIST.get(i));
			}
			sb.append("\r\n");
		}
		return sb.toString();
	}
	
	/**
	 * 通过反射获取ResConst中名称包含APP_TYPE的public static int字段的最大值
	 */
	public static int getAPPType_MAX_Value() {
		// The maximum starts at 0. If no field qualifies, or all qualifying values are negative,
		// the result is 0.
		int max_APp_Type = 0;
	
		try {
			// 获取ResConst版本的变量值
			Class<?> clazz = Class.forName("rose.res.sys.ResConst");
			// getFields returns only public fields, including inherited ones. The public check
			// below therefore always passes for these fields.
			Field[] fields = clazz.getFields();
			Field[] fields2 = (ResConst.class).getFields();

			for (Field field : fields) {
				field.setAccessible(true);
				// 获取修饰符
				int modifiers = field.getModifiers();
				boolean flag = Modifier.isPublic(modifiers)&&Modifier.isStatic(modifiers);
				// 判断字段的type为Int
				boolean isInt = field.getGenericType()==Integer.TYPE;
				// 判断字段名包含APP_TYPE
				boolean isApp_Type = field.getName().contains("APP_TYPE");
				
				if (flag&&isInt&&isApp_Type) {					
					// getInt(null) reads the static value. The larger of it and the running
					// maximum is kept.
					max_APp_Type = max_APp_Type<field.getInt(null)?field.getInt(null):max_APp_Type;
				}
			}

		} catch (Exception e) {
			// If reflection fails, the maximum found so far is returned.
			e.printStackTrace();
		}

		return max_APp_Type;
	}

		
	/**
	 * 读取脚本模板配置文件，并按其中的类型编号更新ResConst中对应的 *_STR 名称
	 * @return 0 -> success; -2 -> load error
	 */
	public static int load(List<UserDefTypeForHikRobot> userDefScriptList){                                     
		BufferedReader reader = null;
		
		// A missing file makes the FileInputStream constructor throw. The outer catch then shows
		// an error dialog and returns -2.
		File file = new File(getScriptTemplatesFilePath());
		
		try {
			InputStream in = new FileInputStream(file);
			if (null != in) {
				reader = new BufferedReader(new UnicodeReader(in, Charset.defaultCharset().name()));
				try {
					String line;
					while ((line = reader.readLine()) != null) {
						// Only lines whose first character is '#' are skipped. Blank lines and
						// indented comments are passed to the entry constructor.
						if(line.startsWith("#")){
							//注释 忽略
							continue;
						}
						UserDefTypeForHikRobot tmpScript = new UserDefTypeForHikRobot(line);
						userDefScriptList.add(tmpScript);
						
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					//提示加载文件出错
					ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("ERR_LOAD_NT_SERVICE_FILE_FMT")
							+ "\r\n" + ResLanguageTools.getResource("PANEL_RES_SCRIPT_LB_PATH") 
							+ getScriptTemplatesFilePath());
					
					// Entries parsed before the failure stay in the caller's list. The finally
					// block still closes the reader.
					return -2;
				}
				
				// 动态修改APP_TYPE _STR 字符串
				try {
					// From here on, errors are printed rather than returned, so load returns 0
					// even if no name was updated.
					Class<?> clazz = Class.forName("rose.res.sys.ResConst");
					Field[] fields = clazz.getFields();

					for (Field field : fields) {
						field.setAccessible(true);
						//只支持存在的字段值修改，不支持动态添加新值
						// 获取修饰符
						int modifiers = field.getModifiers();
						boolean flag = Modifier.isPublic(modifiers)&&Modifier.isStatic(modifiers);
						// 判断字段的type为Int
						boolean isInt = field.getGenericType()==Integer.TYPE;
						// 判断字段名包含APP_TYPE
						boolean isApp_Type = field.getName().contains("APP_TYPE");
						
						// For example, a field holding 31 matches a list entry whose
						// getScriptType() is 31. The field named the same plus "_STR" then
						// receives that entry's template name.
						if (flag&&isInt&&isApp_Type) {		
							int TypeValue = field.getInt(null);
							//1.判断在用的type类型
							//2.修改 _STR
							if(typeValueUsed(userDefScriptList,TypeValue)){
								//存在TypeValue 在此list中，对其_STR 进行赋值
								
								//关联对应的 APP_TYPE_xxx_STR
								String usedAppTypeFieldName = field.getName();
								String usedAppTypeNameFieldName = usedAppTypeFieldName+"_STR";
								// getField throws if no such field exists. That exception reaches
								// the catch at the end of the loop, so later APP_TYPE fields are
								// not processed.
								Field usedAppTypeNameField = clazz.getField(usedAppTypeNameFieldName);
								
								// If several entries share the type code, the first one in the
								// list supplies the name.
								UserDefTypeForHikRobot userDefType = getUsedTypeValue(userDefScriptList,TypeValue);
								if(null!=usedAppTypeNameField&&null!=userDefType) {
									// 利用反射将 *_STR 的内容修改为模板名
									System.out.println("acme "+userDefType.getScriptType()+" update str "+userDefType.getScriptTmplateName());

								    
								    try {
								    	// Clearing FINAL through Field's internal modifiers field
								    	// is what lets set below write to a static final field.
								    	// Any failure here is printed, and the loop moves on to
								    	// the next field.
								    	if(Modifier.isFinal(modifiers)){
										    //去掉final修饰符
											Field modifiersField = Field.class.getDeclaredField("modifiers");
									    	modifiersField.setAccessible(true);
										    modifiersField.setInt(usedAppTypeNameField,usedAppTypeNameField.getModifiers() & ~Modifier.FINAL);
									    }
						                // The receiver is null because the target is a static
						                // field.
						                usedAppTypeNameField.set(null,userDefType.getScriptTmplateName());
						            } catch (Exception e) { 
						                e.printStackTrace(); 
						            } 
									
								}
							}

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			//提示加载文件出错
			ResComponentFactory.showErrorDialog(ResLanguage.msgbox_load_script_tmplate_error.tag_s+ "\r\n" 
					+ ResLanguageTools.getResource("PANEL_RES_SCRIPT_LB_PATH") 
					+ getScriptTemplatesFilePath());
			
			// This branch handles open failures and any runtime error outside the inner try
			// blocks. It uses a different message from the read-error dialog.
			return -2;
		}finally {
			if(null != reader){
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return 0;
	}

	
	/**
	 * 判断TypeValue 在此 list中是否存在
	 */
	private static boolean typeValueUsed(List<UserDefTypeForHikRobot> userDefScriptList,int TypeValue){
		// A linear scan that stops at the first match. A null or empty list gives false.
		if (null!=userDefScriptList && !userDefScriptList.isEmpty()) {
			for(UserDefTypeForHikRobot userDefType : userDefScriptList){
				if (userDefType.getScriptType()==TypeValue) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	
	/**
	 * Follows the same scan as typeValueUsed but returns the first matching entry. A null or empty
	 * list, or no match, gives null.
	 */
	private static UserDefTypeForHikRobot getUsedTypeValue(List<UserDefTypeForHikRobot> userDefScriptList,int TypeValue){
		if (null!=userDefScriptList && !userDefScriptList.isEmpty()) {
			for(UserDefTypeForHikRobot userDefType : userDefScriptList){
				if (userDefType.getScriptType()==TypeValue) {
					return userDefType;
				}
			}
		}
		
		return null;
	}

}
