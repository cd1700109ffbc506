/*
 * Keeps one XML settings file as a shared DOM tree and lets the program read, set, add and delete
 * values addressed by a path of tag names. The first path element stands for the root tag; each
 * later element selects a direct child of the previous one. Every level except the last must match
 * exactly one element, or the call fails with a "parent not unique" result. The constructor parses
 * the file, or creates and saves an empty root document when parsing fails. Registered
 * ConfigInterface objects are asked to read or write their settings, and writeConfig() then
 * serialises the document back to the same file.
 */
package com.oblenia.util;

import com.oblenia.Interface.ConfigInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Vector;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class GuiConfig {
	/**
	 * Read once when the class loads, so changing IS_GUI_DEBUG later has no effect; only the exact
	 * value "yes" turns on printf and showException output.
	 */
	private static boolean isGuiDebug = "yes".equals(System.getenv("IS_GUI_DEBUG")) ? true : false;	//debug开关
	/**
	 * Set only by the constructor's fallback path, which runs when the file is missing or does not
	 * parse.
	 */
	private boolean isFirstLoad = false;	//是否是第一次加载，或者配置文件不存在
	private static final String codingScheme = "UTF-8";
	/**
	 * Registration list used by both readConfig overloads and by writeConfig(); regist keeps out
	 * entries that are equal to one already held.
	 */
	private Vector<ConfigInterface> configs = new Vector<ConfigInterface>();
	/**
	 * Status codes carried by NodeListAndErrorNo and ElementAndErrorNo; callers compare against
	 * these values.
	 */
	public static final int ERROR_NUMBER_SUCCESS = 0;	//成功，没有错误
	public static final int ERROR_NUMBER_NOT_FIND = 1;	//未找到该节点
	public static final int ERROR_NUMBER_PARENT_NOT_UNIQUE = 2;	//上一层标签不唯一
	public static final int ERROR_NUMBER_NOT_CHILD = 3;	//无子标签
	public static final String CONFIG_FILE_DIR_UNIX = "/../etc//";
	public static final String CONFIG_FILE_DIR_WIN = "\\..\\etc\\";
	/**
	 * Static, so each new GuiConfig replaces the file name that writeConfig() uses for every
	 * instance.
	 */
	public static String etcFileName = "guiConfig.xml";
	public static final String LABEL_START = "GuiConfig";	//顶级标签

	/**
	 * The factory, builder and document are static, so every GuiConfig instance works on the same
	 * tree, and the last one constructed decides which file that tree came from.
	 */
	public static DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	public static DocumentBuilder builder = null;
	public static Document document;	//xml文档
	private static final String BOOLEAN_VALUE_TRUE = "true";	//xml中的true的内容
	
	/**
	 * 构造函数，用于初始化document变量
	 */
	public GuiConfig(String fileName) {
		try {
			// Stored before parsing so the fallback writeConfig() call below saves to this file
			// name.
			etcFileName = fileName;
			initDocument(fileName);
		} catch(Exception e) {
			// getFileAbsolutelyPath creates an empty file when none exists, so a first run reaches
			// this point because an empty file does not parse.
			isFirstLoad = true;
			document = builder.newDocument();	
			Element elem = createElement(LABEL_START);
			elem.setTextContent("\n");
			document.appendChild(elem);
			// At this point configs is still empty, so this only writes the bare root element to
			// disk before it is parsed again.
			writeConfig();
			try {
				initDocument(fileName);
			} catch(Exception ee) {
				showException(ee);
			}
		}
	}

	/**
	 * 向config注册配置类接口
	 * @param config 实现了读写配置功能的类
	 */
	public void regist(ConfigInterface config) {
		if(!configs.contains(config))
			configs.add(config);
	}
	
	/**
	 * 初始化document变量
	 * @param fileName 配置文件名称
	 * @throws Exception
	 */
	private void initDocument(String fileName) throws Exception {
		// 禁止解析外部实体
		factory.setExpandEntityReferences(false);
		// XML parsers that do not support these attributes throw IllegalArgumentException; this is
		// only reported when debugging, and parsing continues.
		try {
			factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
		} catch (IllegalArgumentException e) {
			showException(e);
		}
		builder = factory.newDocumentBuilder();
		// The file is decoded explicitly as UTF-8 rather than in the platform charset, matching
		// the encoding that writeConfig sets.
		document = builder.parse(new InputSource(new BufferedReader(new InputStreamReader(new FileInputStream(new File(getFileAbsolutelyPath(fileName))), codingScheme))));
		// Merges adjacent text nodes, so getElementValue's first-child read sees a tag's whole
		// text in one node.
		document.normalize();
		
	}
	
	/**
	 * 合并两个数组
	 * @param ori1 数组1
	 * @param ori2 数组2，拼接到数组1的尾部
	 * @return 合并后的数组
	 */
	public static String[] mergeStringArray(String[] ori1, String[] ori2) {
		// A null side returns the other array itself, not a copy; both null gives null. Example:
		// {"a","b"} and {"c"} give {"a","b","c"}.
		if(ori1 == null) return ori2;
		if(ori2 == null) return ori1;
		int cnt1 = ori1.length;
		int cnt2 = ori2.length;
		String[] dst = new String[cnt1 + cnt2];
		for(int i = 0; i < cnt1; i++) {
			dst[i] = ori1[i];
		}
		for(int i = cnt1; i < cnt1 + cnt2; i++) {
			dst[i] = ori2[i - cnt1];
		}
		return dst;
	}
	
	/**
	 * 去除字符串中的“\n”和首尾空格
	 * @param str 字符串
	 * @return 去除”\n“和首尾空格之后的字符串
	 */
	private static String trimEnterAndSpace(String str) {
		if(str != null && str != "") {
			// Line breaks are removed and the ends are trimmed, but spaces inside the text stay.
			// Example: "\n  800\n" splits into "" and "  800", joins to "  800", and trims to
			// "800".
			String[] valueList = str.split("\n");
			str = "";
			for(int i = 0; i < valueList.length; i++) {
				str += valueList[i];
			}
			str = str.trim();
		}
		return str;
	}
	
	/**
	 * 获得xml文件的绝对路径
	 * @return xml文件的绝对路径
	 */
	private String getFileAbsolutelyPath(String fileName) {
		String dir = System.getProperty("user.dir");
		String etcDir = dir;
		// The configuration directory is the fixed relative suffix appended to the working
		// directory, with a separator style that depends on the OS name.
		if(System.getProperty("os.name").startsWith("Windows")) {
			etcDir += CONFIG_FILE_DIR_WIN;
		} else {
			etcDir += CONFIG_FILE_DIR_UNIX;
		}
		File dirFile = new File(etcDir);
		// mkdir creates only the last directory level, and its result is not checked.
		if(!dirFile.exists()) {
            dirFile.mkdir();
		}
		String filePath = etcDir + fileName;
		File file = new File (filePath);
		// An empty file is created here for both reads and writes; an IOException is only printed,
		// and the path is still returned.
		if(!file.exists()) {	//未找到文件，则创建
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return filePath;
	}

	/**
	 * 判断是否是第一次加载，或者配置文件不存在
	 * @return 是第一次或者配置文件不存在，则返回true，否则返回false
	 */
	public boolean isFirstLoadConfig() {
		return isFirstLoad;
	}
	
	/**
	 * 创建一个element对象，理解DOM树模型，在xml中，每一个标签就是一个element
	 * @param label 标签
	 * @return 标签所封装的element
	 */
	public Element createElement(String label) {
		return document.createElement(label);
	}

	/**
	 * 获取一个节点组(Vector)
	 * @param labels 标签列表，比如根结点是我们配置软件的图标id为LABEL_START，发现我们需要知道主窗口的大小主窗口的“程序总配置”标签->“width”那么获取width大小所需的参数labels就是{LABEL_START,"程序总配置","width"}
	 * @return 获取的节点组
	 */
	public NodeListAndErrorNo getNodeVector(String[] labels) {
		if(labels == null) return new NodeListAndErrorNo(null, ERROR_NUMBER_NOT_FIND);	//传入的参数为null，则找不到该节点
		int cnt = labels.length;
		// labels[0] is never compared; the walk always starts from the document root and uses
		// labels[1] onward.
		if(cnt <= 1) return new NodeListAndErrorNo(null, ERROR_NUMBER_NOT_FIND);	//顶层标签不可获取
		
		NodeList nodeList = document.getElementsByTagName(labels[1]);
		Element element;
		// getElementsByTagName returns matches at every depth, so this filter keeps only the
		// root's direct children.
		Vector<Node> nodeVector = getParentDirectlyChildNodes(document.getDocumentElement(), nodeList);//获取根结点节点下一级标签的节点
		if(nodeVector == null) {
			element = null;
		} else {
			element = (Element)nodeVector.get(0);
		}
		for(int i = 2; i < cnt; i++) {
			if(element == null) return new NodeListAndErrorNo(null, ERROR_NUMBER_NOT_FIND);
			// Every level before the last must be unique. Only the final level may return several
			// nodes.
			if (nodeVector != null && nodeVector.size() > 1) return new NodeListAndErrorNo(null, ERROR_NUMBER_PARENT_NOT_UNIQUE);
			nodeList = element.getElementsByTagName(labels[i]);
			nodeVector = getParentDirectlyChildNodes(element, nodeList);
			
			if(nodeVector == null) {
				return new NodeListAndErrorNo(null, ERROR_NUMBER_NOT_FIND); //未找到配置项
			}
			element = (Element)nodeVector.get(0);
		}
		// Reached when the path is only two long and the first lookup found no direct child.
		if (nodeVector == null) {
			return new NodeListAndErrorNo(null, ERROR_NUMBER_NOT_FIND);	//未找到该标签
		}
		if (nodeVector.size() <= 0) {
			return new NodeListAndErrorNo(null, ERROR_NUMBER_NOT_CHILD);	//未找到子标签，但标签存在
		}
		return new NodeListAndErrorNo(nodeVector, ERROR_NUMBER_SUCCESS);
	}

	/**
	 * 获得父标签的直接子标签列表
	 * @param parent 父标签
	 * @param nodeList node列表（list是行为，vector是结果），如果不为空则一定是parent的子标签
	 * @return 父标签的直接子标签列表
	 */
	public static Vector<Node> getParentDirectlyChildNodes(Element parent, NodeList nodeList) {
		// Returns null instead of an empty vector, both for bad input and when nothing matches;
		// callers treat null as "not found".
		if(parent == null || nodeList == null)
			return null;
		Vector<Node> retNode = new Vector<Node>();
		// A node counts as a direct child when its parent's hashCode equals that of the given
		// parent.
		int parentHashCode = parent.hashCode();
		int cnt = nodeList.getLength();
		for(int i = 0; i < cnt; i++) {
			Node node = nodeList.item(i);
			if (parentHashCode == node.getParentNode().hashCode()) {
				retNode.add(node);
			}
		}
		if(retNode.size() == 0)
			return null;
		return retNode;
	}

	/**
	 * 获取一个element
	 * @param labels 标签列表，比如根结点是我们配置软件的图标id为LABEL_START，发现我们需要知道主窗口的大小主窗口的“程序总配置”标签->“width”那么获取width大小所需的参数labels就是{LABEL_START,"程序总配置","width"}
	 * @return 获取的element，如果未找到，则返回null
	 */
	public ElementAndErrorNo getElement(String[] labels) {
		if(labels == null) return new ElementAndErrorNo(null, ERROR_NUMBER_NOT_FIND);	//传入的参数为null，则找不到该节点
		int cnt = labels.length;
		// A lone root label returns the root element itself, which is how setKeyValue can reach
		// the root.
		if(cnt == 1 && labels[0].equals(LABEL_START))
			return new ElementAndErrorNo(document.getDocumentElement(), ERROR_NUMBER_SUCCESS);
		if(cnt < 1) return new ElementAndErrorNo(null, ERROR_NUMBER_NOT_FIND);	//顶层标签不可获取
		
		NodeList nodeList = document.getElementsByTagName(labels[1]);
		Vector<Node> nodeVector = getParentDirectlyChildNodes(document.getDocumentElement(), nodeList);//获取根结点节点下一级标签的节点
		if(nodeVector == null) return new ElementAndErrorNo(null, ERROR_NUMBER_NOT_FIND);	//未找到该标签
		// The first match is taken. The uniqueness check runs only when the loop goes one level
		// deeper, so the last level is never checked for duplicates.
		Element element = (Element)nodeVector.get(0);
		for(int i = 2; i < cnt; i++) {
			if(element == null) return new ElementAndErrorNo(null, ERROR_NUMBER_NOT_FIND);	//should not run here
			if (nodeVector != null && nodeVector.size() > 1) return new ElementAndErrorNo(null, ERROR_NUMBER_PARENT_NOT_UNIQUE);
			
			nodeList = element.getElementsByTagName(labels[i]);
			nodeVector = getParentDirectlyChildNodes(element, nodeList);
			if(nodeVector == null) {
				return new ElementAndErrorNo(null, ERROR_NUMBER_NOT_FIND); //未找到配置项
			}
			element = (Element)nodeVector.get(0);
		}
		return new ElementAndErrorNo(element, ERROR_NUMBER_SUCCESS);
	}
	
	/**
	 * 获得最后一个存在的element对象
	 * @param labels 与getElement入参一致
	 * @return 第一个数值为Element对象，如果为null也要获取其位置，即第二个数值（代表第几个标签，从0开始）
	 */
	private Object[] getLastNotNullElement(String[] labels) {
		if(labels == null) return new Object[]{null, -1};
		int cnt = labels.length;
		int position = 0;
		// Result pairs the deepest existing element with the index of the first label that must be
		// created. Example: for {root,"A","B","C"}, with a single A and no B, the loop reaches
		// i=2, finds no B, and returns {A, 2}.
		if(cnt == 1 && labels[0].equals(LABEL_START)) {
			position = 1;
			return new Object[]{document.getDocumentElement(), position};
		}
		if(cnt < 1) return new Object[]{null, -1};	//顶层标签不可获取
		
		NodeList nodeList = document.getElementsByTagName(labels[1]);
		Vector<Node> nodeVector = getParentDirectlyChildNodes(document.getDocumentElement(), nodeList);//获取根结点节点下一级标签的节点
		Element element;
		if(nodeVector == null) {
			element = null;
		} else {
			element = (Element)nodeVector.get(0);
		}
		Element tempElement = element;
		// When labels[1] itself is missing and the path starts with the root label (case ignored),
		// everything from index 1 on is built under the root. With any other first label, the loop
		// returns {null, 1} and addKeyValue fails.
		if(element == null && labels[0].equalsIgnoreCase(LABEL_START)) {
			position = 1;
			return new Object[]{document.getDocumentElement(), position};
		}
		for(int i = 2; i < cnt; i++) {
			if(tempElement == null) {	//未找到该标签
				position = i - 1;
				return new Object[]{element, position};	//获取该标签之前的标签中已存在的最后一个数值
			}
			element = tempElement;
			// More than one match at an intermediate level gives {null, -1}, so addKeyValue cannot
			// choose a parent.
			if (nodeVector != null && nodeVector.size() > 1) return new Object[]{null, -1};
			nodeList = element.getElementsByTagName(labels[i]);
			nodeVector = getParentDirectlyChildNodes(element, nodeList);
			if(nodeVector == null) {	//未找到该标签
				return new Object[]{element, i};	//返回该子标签
			}
			tempElement = (Element)nodeVector.get(0);
		}
		// Reached only when every label exists; then the position is the last index.
		position = cnt - 1;
		return new Object[]{element, position};
	}
	
	/**
	 * 获得最后一个存在的element的父节点
	 * @param labels 与getElement入参一致
	 * @return 最后一个存在的element的父节点
	 */
	private ElementAndErrorNo getTheEndSecondElement(String[] labels) {
		if(labels == null) return new ElementAndErrorNo(null, ERROR_NUMBER_NOT_FIND);	//传入的参数为null，则找不到该节点
		int cnt = labels.length;
		if(cnt == 1 && labels[0].equals(LABEL_START))
			return new ElementAndErrorNo(null, ERROR_NUMBER_NOT_FIND);
		if(cnt < 1) return new ElementAndErrorNo(null, ERROR_NUMBER_NOT_FIND);	//顶层标签不可获取
		
		NodeList nodeList = document.getElementsByTagName(labels[1]);
		Vector<Node> nodeVector = getParentDirectlyChildNodes(document.getDocumentElement(), nodeList);//获取根结点节点下一级标签的节点
		Element element;
		if(nodeVector == null) {
			element = null;
		} else {
			element = (Element)nodeVector.get(0);
		}
		// Result is the element at labels[cnt-2], which is the root for a two-label path. delKey
		// and delKeys call removeChild on it.
		Element preElement = document.getDocumentElement();
		for(int i = 2; i < cnt; i++) {
			if(element == null) return new ElementAndErrorNo(null, ERROR_NUMBER_NOT_FIND);
			if (nodeVector != null && nodeVector.size() > 1) return new ElementAndErrorNo(null, ERROR_NUMBER_PARENT_NOT_UNIQUE);
			
			nodeList = element.getElementsByTagName(labels[i]);
			nodeVector = getParentDirectlyChildNodes(element, nodeList);
			if(nodeVector == null && i < cnt - 1)
				return new ElementAndErrorNo(null, ERROR_NUMBER_NOT_FIND); //未找到配置项
			// Assigned before the next lookup, so after the final pass it holds the direct parent
			// of the last label.
			preElement = element;	//该变量是为了获取element的父标签，当一个标签不存在，其父标签一定是存在的，这并非一定是上一个标签存在，因此preElement不是循环中前一个存在的element，它本身就是循环过程中存在的，那么它就是父标签
			element = (Element)nodeVector.get(0);
		}
		return new ElementAndErrorNo(preElement, ERROR_NUMBER_SUCCESS);
	}

	// 获取label列表label所对应的字符串，字符串为空字符串是合法的，
	// 其可以是当前存在的，也可以是默认值。
	// 这时用 null 和 "" 作为判定条件才是合理的。
	
	/**
	 * 获取label列表labels所指定的节点值
	 * @param labels 标签列表，比如根结点是我们配置软件的图标id为LABEL_START，发现我们需要主窗口的窗口大小，即width标签，其所需的参数labels就是{LABEL_START,"程序总配置","width"}
	 * @return 标签值
	 */
	public String getKeyValue(String[] labels) {
		if(labels == null) return null;
		int cnt = labels.length;
		if(cnt <= 1) return null;	//顶层标签不可获取
		
		// Walks the path in the same way as getElement; an ambiguous intermediate level, a missing
		// tag or a null path all give null.
		NodeList nodeList = document.getElementsByTagName(labels[1]);
		Vector<Node> nodeVector = getParentDirectlyChildNodes(document.getDocumentElement(), nodeList);//获取根结点节点下一级标签的节点
		Element element;
		if(nodeVector == null) {
			element = null;
		} else {
			element = (Element)nodeVector.get(0);
		}
		for(int i = 2; i < cnt; i++) {
			if(element == null) return null;
			if (nodeVector != null && nodeVector.size() > 1) return null;
			
			nodeList = element.getElementsByTagName(labels[i]);
			nodeVector = getParentDirectlyChildNodes(element, nodeList);
			if(nodeVector == null) {
				return null; //未找到配置项
			}
			element = (Element)nodeVector.get(0);
		}
		// When the last level has several matches, only the first one's value is returned.
		return getElementValue(element);
	}
	
	/**
	 * 获取label列表label所对应的字符串，字符串为空字符串是合法的，其可以是当前存在的，也可以是默认值，这时用 null 和 "" 作为判定条件才是合理的
	 * @param labels 从根节点向下获取的标签列表
	 * @param defaultValue 默认值
	 * @return 字符串label列表所在目标节点的值或者默认值
	 */
	public String getKeyValue(String[] labels, String defaultValue) {
		if(labels == null) return defaultValue;
		// Only null falls back to the default. An existing but empty tag returns "", which keeps
		// an intentionally empty setting.
		String value = getKeyValue(labels);
		if(value == null) {
			return defaultValue;
		}
		return value;
	}
	
	/**
	 * 获取label列表labels所对应的布尔值，默认值为false
	 * @param labels label列表
	 * @return 标签值为"true"则返回true，否则返回false
	 */
	public boolean getKeyValueBool(String[] labels) {
		String valueString = getKeyValue(labels);
		// The comparison is exact and case-sensitive, so "True" or "1" read as false.
		return BOOLEAN_VALUE_TRUE.equals(valueString);
	}
	
	/**
	 * 获取label列表labels所对应的布尔值
	 * @param labels label列表
	 * @param defaultValue 默认值
	 * @return 标签值为"true"则返回true，否则返回false，标签值不存在则返回默认值
	 */
	public boolean getKeyValueBool(String[] labels, boolean defaultValue) {
		String valueString = getKeyValue(labels);
		if (valueString == null) {
			return defaultValue;
		}
		return BOOLEAN_VALUE_TRUE.equals(valueString);
	}

	/**
	 * 获取label列表labels所对应的字符串，字符串为空字符串是合法的，其可以是当前存在的，也可以是默认值，这时用 null 和 "" 作为判定条件才是合理的
	 * @param labels label列表
	 * @return label列表labels所指定的数值
	 */
	public int getKeyValueInt(String[] labels) {
		String valueString = getKeyValue(labels);
		try {
			// The text is parsed as a double and then truncated: "12.7" gives 12 and "-3.9" gives
			// -3. Values beyond the int range clamp, so "1e10" gives 2147483647.
			return (int)Double.parseDouble(valueString);
		}catch (Throwable throwable) {
			// A missing value reaches here as well, because parseDouble throws
			// NullPointerException on null.
			return 0;
		}
	}
	
	/**
	 * 获取label列表labels所对应的字符串，字符串为空字符串是合法的，其可以是当前存在的，也可以是默认值，这时用 null 和 "" 作为判定条件才是合理的
	 * @param labels label列表
	 * @param defaultValue 默认值
	 * @return label列表labels所指定的数值或者默认值
	 */
	public int getKeyValueInt(String[] labels, int defaultValue) {
		String valueString = getKeyValue(labels);
		if (valueString == null) {
			return defaultValue;
		}
		try {
			return (int)Double.parseDouble(valueString);
		}catch (Throwable throwable) {
			return defaultValue;
		}
	}

	/**
	 * 获取目标节点的值
	 * @param element 目标节点
	 * @return 目标节点的值
	 */
	public static String getElementValue(Element element) {
		if(element == null) {
			return null;
		}
		// Only the first child node is read. For a container tag whose first child is indentation
		// text, this yields "" after trimming, not null.
		Node node = element.getFirstChild();
		if (node == null) {
			return null;
		}
		return trimEnterAndSpace(node.getNodeValue());
	}
	
	/**
	 * 获取目标节点的值
	 * @param element 目标节点
	 * @param defaultIntValue 默认值
	 * @return 目标节点的值或者默认值
	 */
	public static int getElementValueInt(Element element, int defaultIntValue) {
		String valueString = getElementValue(element);
		if(valueString == null) return defaultIntValue;
		// No catch is used here, so non-numeric text throws NumberFormatException to the caller.
		return (int)Double.parseDouble(valueString);
	}
	
	/**
	 * 获取目标节点的值
	 * @param element 目标节点
	 * @param defaultBoolValue 默认值
	 * @return 目标节点的值或者默认值
	 */
	public static boolean getElementValueBool(Element element, boolean defaultBoolValue) {
		String valueString = getElementValue(element);
		if (valueString == null) {
			return defaultBoolValue;
		}
		return BOOLEAN_VALUE_TRUE.equals(valueString);
	}

	/**
	 * 获取第一个标签的值
	 * @param nodeList 该标签列表
	 * @return 该标签列表的第一个标签的值，如果为空则返回null
	 */
	public static String getNodeListFirstValue(NodeList nodeList) {
		if (nodeList == null) {
			return null;
		}
		// item(0) on an empty list is null, which getElementValue turns into null.
		return getElementValue((Element)nodeList.item(0));
	}

	/**
	 * 获取第一个标签的值
	 * @param nodeList 该标签列表
	 * @param defaultIntValue 默认值
	 * @return 该标签列表的第一个标签的值或者默认值
	 */
	public static int getNodeListFirstValue(NodeList nodeList, int defaultIntValue) {
		String stringValue = getNodeListFirstValue(nodeList);
		if (stringValue == null) {
			return defaultIntValue;
		}
		try {
			return (int)Double.parseDouble(stringValue);
		} catch (java.lang.NumberFormatException e) {
			// Missing text returns the default, but text that fails to parse returns 0.
			return 0;
		}
	}
	
	/**
	 * 获取第一个标签的值
	 * @param nodeList 该标签列表
	 * @param defaultBoolValue 默认值
	 * @return 该标签列表的第一个标签的值或者默认值
	 */
	public static boolean getNodeListFirstValue(NodeList nodeList, boolean defaultBoolValue) {
		String stringValue = getNodeListFirstValue(nodeList);
		if (stringValue == null) {
			return defaultBoolValue;
		}
		return BOOLEAN_VALUE_TRUE.equals(stringValue);
	}

	/**
	 * 增加，label列表labels为label的路径，比如根结点是我们配置软件的图标id为LABEL_START，发现我们需要主窗口的窗口大小，即width标签，其所需的参数labels就是{LABEL_START,"程序总配置","width"}，则labels就是{LABEL_START,"程序总配置","width"}，value就是需要增加的值
	 * @param labels 从根节点向下获取的标签列表
	 * @param value 新增的值
	 * @return 新增成功为true，反之为false
	 */
	public boolean addKeyValue(String[] labels, String value) {
		if(labels == null) {
			printf("增加失败！找不到标签：", labels);
			return false;
		}
		int cnt = labels.length;
		if(cnt <= 1)	{
			printf("增加失败！顶层标签不能增加:", labels);
			return false;	//顶层标签不可获取
		}
		Element newChild = null;
		ElementAndErrorNo elementAndErrorNo = getElement(labels);	//获取完整的element，以判断标签是否已经存在
		Element element = elementAndErrorNo.getElement();
		int errorNo = elementAndErrorNo.getErrorNo();
		// 2 is ERROR_NUMBER_PARENT_NOT_UNIQUE; any other failure goes on to the creation branch
		// below.
		if (errorNo == 2) {
			printf("增加失败！父标签不唯一:", labels);
			return false;
		}
		// When the target already exists, a sibling with the same tag is appended instead of
		// overwriting it. Afterwards the path matches twice, and setKeyValue and delKey on it fail
		// as "not unique".
		if(element != null) {	//传入的标签本身是存在的，即标签值（getKeyValue(labels)返回值）存在
			Node parentNode = element.getParentNode();
			if(parentNode != null) {
				newChild = createElement(labels[cnt - 1]);
				newChild.setTextContent(value);
				parentNode.appendChild(newChild);
			}
		} else {
			Object[] elemAndPostion = getLastNotNullElement(labels);	//获取最后一个存在的父标签
			element = (Element)elemAndPostion[0];
			Integer position = (Integer)elemAndPostion[1];
			if(element == null) {
				printf("增加失败！找不到父标签:", labels);
				return false;
			}
			// Builds the missing chain from the bottom up. Example: with position 2 and labels
			// {root,"A","B","C"}, it creates C holding the value, then B wrapping C, and finally
			// appends B to A.
			for(int i = cnt - 1; i >= position; i--) {	//由下往上创建标签，每一个标签都不一样，新增或目标，新增目标的标签则设置其值
				Element elementNew = createElement(labels[i]);
				if(i == cnt - 1) {	//最后一个标签则是新增的标签，其值并不存在，需要设置其值
					elementNew.setTextContent(value);
				}
				if(newChild != null)
					elementNew.appendChild(newChild);
				newChild = elementNew;
			}
			element.appendChild(newChild);
		}
		printf("添加成功：", labels);
		return true;
	}
	
	/**
	 * 设置label列表所对应的字符串，若不存在则新增，label列表labels为label的路径，比如根结点是我们配置软件的图标id为LABEL_START，发现我们需要主窗口的窗口大小，即width标签，其所需的参数labels就是{LABEL_START,"程序总配置","width"}，则labels就是{LABEL_START,"程序总配置","width"}
	 * @param labels 从根节点向下获取的标签列表
	 * @param stringValue 需要设置的值
	 * @return 修改成功为true，反之为false
	 */
	public boolean setKeyValueWithAdd(String[] labels, String stringValue) {
		// Set is tried first and add only when it fails, so an existing unique tag is overwritten
		// rather than duplicated.
		if(!setKeyValue(labels, stringValue)) return addKeyValue(labels, stringValue);
		return true;
	}
	
	/**
	 * 设置label列表所对应的字符串，若不存在则新增
	 * @param labels 从根节点向下获取的标签列表
	 * @param BoolValue 需要设置的值
	 * @return 修改成功为true，反之为false
	 */
	public boolean setKeyValueWithAdd(String[] labels, boolean BoolValue) {
		return setKeyValueWithAdd(labels, BoolValue + "");
	}
	
	/**
	 * 设置label列表所对应的字符串，若不存在则新增
	 * @param labels 从根节点向下获取的标签列表
	 * @param intValue 需要设置的值
	 * @return 修改成功为true，反之为false
	 */
	public boolean setKeyValueWithAdd(String[] labels, int intValue) {
		return setKeyValueWithAdd(labels, intValue + "");
	}
	
	/**
	 * 设置label列表所对应的字符串，若不存在则修改失败，label列表labels为label的路径，比如根结点是我们配置软件的图标id为LABEL_START，发现我们需要主窗口的窗口大小，即width标签，其所需的参数labels就是{LABEL_START,"程序总配置","width"}，则labels就是{LABEL_START,"程序总配置","width"}，stringValue就是需要修改的值
	 * @param labels 从根节点向下获取的标签列表
	 * @param value 需要修改的值
	 * @return 修改成功为true，反之为false
	 */
	public boolean setKeyValue(String[] labels, String value) {
		// getNodeVector rejects a lone root label, so the getElement fallback below is what lets
		// the root itself be set.
		NodeListAndErrorNo nodeListAndErrorNo = getNodeVector(labels);
		Vector<Node> nodeList = nodeListAndErrorNo.getNodeList();
		Element elem = null;
		if(nodeList == null) {
			ElementAndErrorNo elementAndErrorNo = getElement(labels);
			elem = elementAndErrorNo.getElement();
			int errorNo2 = elementAndErrorNo.getErrorNo();
			if (elem == null) {
				if (errorNo2 == ERROR_NUMBER_PARENT_NOT_UNIQUE) {
					printf("设置失败！父标签不唯一:", labels);
				} else if (errorNo2 == ERROR_NUMBER_NOT_FIND) {
					printf("设置失败！找不到标签:", labels);
				}
				return false;
			}
		} else if (nodeList.size() > 1) {
			printf("设置失败！标签不唯一:", labels);
			return false;
		}
		if (elem == null) {
			elem = (Element)nodeList.get(0);
		}
		// When the first child is a text node, its text is replaced. When the tag is empty, a text
		// node is created. Under DOM rules, setNodeValue on an element child has no effect.
		Node node =  elem.getFirstChild();
		if (node == null) {
			elem.setTextContent(value);
		} else {
			node.setNodeValue(value);
		}
		printf("设置成功：", labels);
		return true;
	}

	/**
	 * 设置目前节点的值
	 * @param element 需要进行赋值的节点
	 * @param intValue 需要设置的值
	 */
	public static void setElementValue(Element element, int intValue) {
		setElementValue(element, intValue + "");
	}
	
	/**
	 * 设置目前节点的值
	 * @param element 需要进行赋值的节点
	 * @param boolValue 需要设置的值
	 */
	public static void setElementValue(Element element, boolean boolValue) {
		setElementValue(element, boolValue + "");
	}

	/**
	 * 设置目前节点的值
	 * @param element 需要进行赋值的节点
	 * @param stringValue 需要设置的值
	 */
	public static void setElementValue(Element element, String stringValue) {
		if(element == null) return;
		// Same update rule as setKeyValue, but applied to an element the caller already holds; a
		// null element is ignored.
		Node node =  element.getFirstChild();
		if (node == null) {
			element.setTextContent(stringValue);
		} else {
			node.setNodeValue(stringValue);
		}
	}
	
	/**
	 * 删除label列表labels相关联的单条标签
	 * @param labels 从根节点向下获取的标签列表
	 * @return 单条标签删除成功为true，反之为false
	 */
	public boolean delKey(String[] labels) {
		NodeListAndErrorNo nodeListAndErrorNo = getNodeVector(labels);
		Vector<Node> nodeList = nodeListAndErrorNo.getNodeList();
		int errorNo = nodeListAndErrorNo.getErrorNo();
		if(nodeList == null) {
			if (errorNo == ERROR_NUMBER_NOT_FIND) {
				printf("单个删除失败！找不到标签:", labels);
			} else if (errorNo == ERROR_NUMBER_PARENT_NOT_UNIQUE) {
				printf("单个删除失败！父标签不唯一:", labels);
			}
			return false;
		}
		if (nodeList.size() > 1) {
			printf("单个删除失败！标签不唯一:", labels);
			return false;
		}
		// Several matches are refused above, so exactly one node is removed here; delKeys handles
		// repeated tags.
		Element elem = (Element) nodeList.get(0);
		// The parent is looked up by the same path, so the removed node is a direct child of
		// preElement.
		ElementAndErrorNo elementAndErrorNo = getTheEndSecondElement(labels);
		Element preElement = elementAndErrorNo.getElement();
		errorNo = elementAndErrorNo.getErrorNo();
		if (preElement != null) {
			preElement.removeChild(elem);
			// 清空父标签第一个子节点的值
			if (preElement.getFirstChild() != null ) {
				// After removal, the parent's first child node, such as leftover indentation text,
				// has its value set to ""; DOM ignores this when that child is an element.
				preElement.getFirstChild().setNodeValue("");
			}
			printf("删除成功：", labels);
			return true;
		}
		printf("删除失败：", labels);
		return false;
	}
	
	/**
	 * 删除label列表labels相关联的多条标签，比如相关联的标签都是test，同时存在子标签都是hehe1，hehe2
	 * @param labels 从根节点向下获取的标签列表
	 * @return 多条标签删除成功为true，反之为false
	 */
	public boolean delKeys(String[] labels) {
		NodeListAndErrorNo nodeListAndErrorNo = getNodeVector(labels);
		Vector<Node> nodeList = nodeListAndErrorNo.getNodeList();
		int errorNo = nodeListAndErrorNo.getErrorNo();
		if(nodeList == null) {
			if (errorNo == ERROR_NUMBER_NOT_FIND) {
				printf("集体删除失败！找不到标签:", labels);
			} else if(errorNo == ERROR_NUMBER_PARENT_NOT_UNIQUE) {
				printf("集体删除失败！父标签不唯一：", labels);
			}
			return false;
		}
		int cnt = nodeList.size();
		ElementAndErrorNo elementAndErrorNo = getTheEndSecondElement(labels);
		Element preElement = elementAndErrorNo.getElement();
		errorNo = elementAndErrorNo.getErrorNo();
		if (preElement != null) {
			// Every matching sibling is removed from the single parent. The vector is a fixed
			// copy, so removals do not change the indexes still to be visited.
			for(int i = cnt - 1; i >= 0; i--) {
				preElement.removeChild(nodeList.get(i));
			}
			// 清空父标签第一个子节点的值
			if (preElement.getFirstChild() != null ) {
				preElement.getFirstChild().setNodeValue("");
			}
			printf("删除成功：", labels);
			return true;
		}
		printf("删除失败：", labels);
		return false;
	}
	
	/**
	 * 全部读取配置文件
	 */
	public void readConfig() {
		// Calls each registered object in registration order.
		int cnt = configs.size();
		for(int i = 0; i < cnt; i++)
			configs.get(i).readConfig();
	}
	
	/**
	 * 读取配置文件，如果其没被注册，则阻止读取该配置文件
	 * @param config 实现了读写配置功能的类
	 */
	public void readConfig(ConfigInterface config) {
		int cnt = configs.size();
		for(int i = 0; i < cnt; i++)
		{
			ConfigInterface cfg = configs.get(i);
			// Compares by reference, so an object equal to a registered one but not the same
			// instance is not read.
			if(cfg == config) {
				config.readConfig();
				break;
			}
		}
	}
	
	/**
	 * 保存所有已注册的配置文件到硬盘
	 */
	public void writeConfig() {
		int cnt = configs.size();
		for(int i = 0; i < cnt; i++) {
			// Registered objects run first, so anything they change in the shared document goes
			// into the file written next.
			configs.get(i).writeConfig();
		}
		writeConfig(etcFileName);
	}
	
	/**
	 * 将当前的document树作为xml保存到本地磁盘中
	 * @param fileName 保存目标文件的文件名
	 */
	public void writeConfig(String fileName) {
		writeConfig(document, fileName);
	}
	
	/**
	 * 该函数用于将document内容写入本地磁盘，独立出来便于new出来的document对象也可以调用它
	 * @param document xml文档对象
	 * @param etcFileName 保存目标文件的文件名
	 */
	public void writeConfig(Document document, String etcFileName) {
		try {
			TransformerFactory tFactory = TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();
			// Output is UTF-8 to match how initDocument decodes the file; INDENT adds line breaks
			// between tags.
			transformer.setOutputProperty(OutputKeys.ENCODING, codingScheme);
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			DOMSource source = new DOMSource(document);
			document.normalize();
			// Resolving the path also creates the directory or an empty file when they are
			// missing.
			Writer pw = new OutputStreamWriter(new FileOutputStream(getFileAbsolutelyPath(etcFileName)), codingScheme);
			StreamResult result = new StreamResult(pw);
			transformer.transform(source, result);
			pw.close();
		} catch (Exception e) {
			// Any failure while writing is only printed, and the caller gets no indication of it.
			e.printStackTrace();
		}
	}
	
	/**
	 * 打印xml节点数据的debug信息
	 * @param printStr 输出信息
	 * @param listString Path-node,eg:GuiConfig/程序总配置/配置
	 */
	public static void printf(String printStr, String[] listString) {
		// Prints the message followed by "/" and each label. Example: ("x:", {"GuiConfig","A"})
		// prints "x:/GuiConfig/A".
		if(isGuiDebug) {
			String showString = printStr;
			int cnt = listString == null ? 0 : listString.length;
			for(int i = 0; i < cnt; i++) {
				showString += "/" + listString[i];
			}
			System.out.println(showString);
		}
	}

	/**
	 * 打印异常
	 * @param e 打印异常的错误信息
	 */
	public static void showException(Exception e) {
		if(isGuiDebug) {
			System.out.println(e);
		}
	}
	
	/**
	 * 加密
	 * @param inStr：字符串
	 * @return：加密后的字符串
	 */
	public static String Encrypt(String inStr) {
		// Input that RoseString.IsNull reports returns "".
		if (RoseString.IsNull(inStr)) {
			return "";
		}
		int len = inStr.length();
		char[] chars = inStr.toCharArray();
		if (len != chars.length) {
			return inStr;
		}
		for (int i = 0; i < len; i++) {
			// Each char is reduced to its low byte and XORed with (i + len) % 128. Example: "ab"
			// (len 2) gives 97^2=99 and 98^3=97, so "ca". Decipher applies the same step, which
			// restores chars 0 to 127; higher chars are sign-extended by the byte cast and do not
			// come back.
			chars[i] = (char) ((byte) chars[i] ^ (i + len) % 128);
		}
		String s = new String(chars);
		return s;
	}

	/**
	 * 解密
	 * @param inStr：字符串
	 * @return：解密后的字符串
	 */
	public static String Decipher(String inStr) {
		if (RoseString.IsNull(inStr)) {
			return "";
		}
		int len = inStr.length();
		char[] chars = inStr.toCharArray();
		if (len != chars.length) {
			return inStr;
		}
		for (int i = 0; i < len; i++) {
			// Same operation as Encrypt, so Decipher("ca") gives 99^2=97 and 97^3=98, which is
			// "ab".
			chars[i] = (char) ((byte) chars[i] ^ (i + len) % 128);
		}
		String s = new String(chars);
		return s;
	}
}
