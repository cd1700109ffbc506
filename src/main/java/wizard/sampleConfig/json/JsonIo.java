/*
 * Reads, writes and edits a tab-indented, line-based config tree in which each subclass describes
 * one section. m_conf[0] is the section header, written as "[key]" before and after its body. The
 * other entries are key=value leaves or child sections whose parsed instances collect in itemList.
 * Reading recurses into a new child each time it meets a header line, and dotted key paths walk
 * the same tree for get and set.
 */
package wizard.sampleConfig.json;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Vector;

import util.RoseTools;

public class JsonIo {

	/**
	 * One schema entry is either a leaf that holds a value or a section that names the JsonIo
	 * subclass created for each occurrence; level is the number of tabs written before it.
	 */
	public class JsonItem{
		public JsonItem(int level, String key, Class<? extends JsonIo> itemClass) {
			this(level, key, null, false, itemClass);
		}
		public JsonItem(int level, String key, String value) {
			this(level, key, value, false, null);
		}
		public JsonItem(int level, String key, String value, boolean isValueEncode) {
			this(level, key, value, isValueEncode, null);
		}
		private JsonItem(int level, String key, String value, boolean isValueEncode,
				Class<? extends JsonIo> itemClass) {
			if(key==null) throw new NullPointerException("JsonItem key not be null");
			if(value==null && itemClass==null)
				throw new NullPointerException("JsonItem value or itemClass not be null");
			
			this.level = level;
			this.key = key;
			this.value = value;
			this.isValueEncode = isValueEncode;
			this.itemClass = itemClass;
		}

		public boolean isSection(){
			return value==null && itemClass!=null;
		}
		/**
		 * Strips one leading "[" and one trailing "]" before comparing, so "[job]" and "job" both
		 * match an item keyed job.
		 */
		public boolean isThis(String key){
			if(key.startsWith("[")) key = key.substring(1);
			if(key.endsWith("]")) key = key.substring(0, key.length()-1);
			
			return this.key.equals(key);
		}
		public String toString(){
			String str = "";
			for(int i=0;i<level;i++)	str += "\t";
			if(isSection()){
				str +="["+key+"]";
			}
			else{
				String wv = ""+value;
				if(isValueEncode) wv = RoseTools.encodeBase64(value.toString().getBytes());
				str += key+"="+wv;
			}
			return str;
		}

		public int level = 0;
		public String key = "";
		public Object value = null;
		public boolean isValueEncode = false;
		public Class<? extends JsonIo> itemClass = null;
		public Vector<JsonIo> itemList = new Vector<JsonIo>(0,1);
	}
	
	/**
	 * Each subclass constructor sets this array. Every method here treats index 0 as the section's
	 * own header and entries from index 1 on as its content.
	 */
	protected JsonItem []m_conf = null;

	public boolean isThis(String key){return m_conf[0].isThis(key);	}

	/**
	 * Consumes lines until this section's header line or end of input, and always returns 0. Text
	 * from the first "#" is dropped, so a value cannot contain "#". Unknown keys are ignored, and
	 * so is a leaf line without "=".
	 */
	public int ReadFromFile(BufferedReader in){
		while(true){
			String line = null;
			try{line = in.readLine();}
			catch (IOException e){	e.printStackTrace(); break;	}
			if(line == null) break;

			line = line.trim();
			int index = line.indexOf("#");
			if(index>=0) line = line.substring(0, index);
			if(line.length()<=0) continue;

			String key=null,value = null;
			// Splits at the first "=", so "ip=a=b" gives key "ip" and value "a=b", and Base64
			// padding survives; a line that starts with "=" becomes a bare key.
			index = line.indexOf("=");
			if(index > 0){
				key = line.substring(0, index);
				value = line.substring(index+1);
			}else{
				key = line;
			}
			
			// Seeing its own header again ends this section, which is how a nested reader hands
			// control back to its caller.
			if(isThis(key)) break;

			for(int i=1;i<m_conf.length;i++){
				JsonItem item = m_conf[i];
				if(!item.isThis(key)) continue;

				if(item.isSection() && value==null){
					try {
						JsonIo newItem = item.itemClass.newInstance();
						newItem.ReadFromFile(in);
						item.itemList.add(newItem);
					}
					catch (InstantiationException e) { e.printStackTrace();	}
					catch (IllegalAccessException e) { e.printStackTrace();	}
				}
				else if((!item.isSection()) && value!=null){
					if(item.isValueEncode) item.value = new String(RoseTools.decodeBase64(value));
					else item.value = value;
				}
				break;
			}
		}

		return 0;
	}

	protected void WriteJsonItem(JsonItem item, BufferedWriter out) throws IOException{
		if((!item.isSection()) &&
				(item.value==null || item.value.equals(""))) return;

		out.write(item.toString());
		out.newLine();
	}
	protected void WriteSection(BufferedWriter out) throws IOException{
		WriteJsonItem(m_conf[0], out);
	}
	/**
	 * Writes the header, then leaves and children in schema order, then the header again as the
	 * closing marker ReadFromFile stops on. A section with no children writes nothing, and leaves
	 * with empty values are skipped. Returns 0 even after an IOException.
	 */
	public int WriteToFile(BufferedWriter out){
		try {
			WriteSection(out);
			for(int i=1;i<m_conf.length;i++){
				JsonItem item = m_conf[i];
				if(item.isSection() && item.itemList.size()>0){
					for(JsonIo ioItem:item.itemList){
						ioItem.WriteToFile(out);
					}
				}else if(!item.isSection())
					WriteJsonItem(item, out);
			}
			WriteSection(out);
		}
		catch (IOException e){ e.printStackTrace(); }

		return 0;
	}

	protected String GetKeyValue(String key){
		if(key==null) throw new NullPointerException("GetKeyValue not be null");

		for(int i=1;i<m_conf.length;i++){
			JsonItem item = m_conf[i];
			if(item.isSection())	continue;
			if(item.isThis(key))	return item.value.toString();
		}

		return null;
	}
	protected boolean SetKeyValue(String key, String value){
		if(key==null || value==null) throw new NullPointerException("SetKeyValue not be null");

		for(int i=1;i<m_conf.length;i++){
			JsonItem item = m_conf[i];
			if(item.isSection())	continue;
			if(item.isThis(key)){	item.value = value;	return true;	}
		}

		return false;
	}

	/**
	 * Returns the child at that position in the first section matching key, or null when the index
	 * is past the end.
	 */
	protected JsonIo GetChildSection(String key, int index){
		for(int i=1;i<m_conf.length;i++){
			JsonItem conf = m_conf[i];
			if(!conf.isSection())	continue;
			if(conf.isThis(key)){
				if(conf.itemList.size()>index)	return conf.itemList.get(index);
				else break;
			}
		}

		return null;
	}

	/**
	 * Returns the first child of the matching section whose childKey leaf equals childValue, or
	 * its first child when RoseTools.IsNull accepts childKey; null otherwise.
	 */
	protected JsonIo GetChildSection(String key, String childKey, String childValue){
		for(int i=1;i<m_conf.length;i++){
			JsonItem conf = m_conf[i];
			if(!conf.isSection())	continue;
			if(!conf.isThis(key))	continue;

			for(JsonIo io:conf.itemList){
				if(RoseTools.IsNull(childKey))	return io;

				String v = io.GetKeyValue(childKey);
				if(v!=null && v.equals(childValue))	return io;
			}
			break;
		}

		return null;
	}

	protected JsonItem GetConf(String key) {
		for(int i=1;i<m_conf.length;i++){
			JsonItem conf = m_conf[i];
			if(conf.isThis(key))	return conf;
		}

		return null;
	}

	// keyPath: "section[:index|:childKey=childValue].rest" or a plain key
	private Object Inner_SetGetValue(String keyPath, String value, boolean isSet){
		// Example: "job:name=web.active" gives path "job:name=web" and nextPath "active", then
		// childKey "name" and childValue "web"; "job:0.name" gives childIndex 0 instead. A
		// non-numeric index makes Integer.valueOf throw.
		String path = "", nextPath = "", childKey = "", childValue = "";
		int index = keyPath.indexOf(".");
		if(index > 0) path = keyPath.substring(0, index);
		// path keeps its initial value when keyPath has no "." past its first character;
		// RoseTools.IsNull decides whether that means a plain leaf at this level.
		if(RoseTools.IsNull(path)){
			if(isSet)	return Boolean.valueOf(SetKeyValue(keyPath, value));
			else return GetKeyValue(keyPath);
		}
		nextPath = keyPath.substring(index+1);

		int childIndex = -1;
		index = path.indexOf(":");
		if(index > 0){
			String tmp = path.substring(index+1);
			path = path.substring(0, index);
			index = tmp.indexOf("=");
			if(index > 0){
				childKey = tmp.substring(0, index);
				childValue = tmp.substring(index + 1);
			}else childIndex = Integer.valueOf(tmp);
		}

		JsonIo child = null;
		if(childIndex >= 0)
			child = GetChildSection(path, childIndex);
		else
			child = GetChildSection(path, childKey, childValue);
		if(child!=null){
			return child.Inner_SetGetValue(nextPath, value, isSet);
		}else {
			// A set that finds no child, when no childKey is given, appends a new child of the
			// section's class and sets the rest of the path in it, so "job:0.name" on an empty job
			// list creates the first job.
			if(isSet){
				if(RoseTools.IsNull(childKey)){
					JsonItem conf = GetConf(path);
					if(conf!=null){
						try {
							child = conf.itemClass.newInstance();
							conf.itemList.add(child);
							return Boolean.valueOf(child.SetValue(nextPath, value));
						}
						catch (InstantiationException e) {	e.printStackTrace(); }
						catch (IllegalAccessException e) {	e.printStackTrace(); }
					}
				}
				return false;
			}
			else return null;
		}
	}
	public boolean SetValue(String keyPath, String value){
		return ((Boolean)Inner_SetGetValue(keyPath, value, true)).booleanValue();
	}
	public String GetValue(String keyPath, String value){
		return (String)Inner_SetGetValue(keyPath, value, false);
	}
	/**
	 * Returns the dotted path of the first empty leaf, searched depth-first in schema order, for
	 * example "mirrorha.job.name", or null when none is empty. Sections without children are not
	 * checked.
	 */
	public String GetInvalidItem(){
		String str = m_conf[0].key + ".";
		for(int i=1;i<m_conf.length;i++){
			JsonItem item = m_conf[i];
			if(item.isSection()){
				for(JsonIo child:item.itemList){
					String childStr = child.GetInvalidItem();
					if(childStr != null) return (str + childStr);
				}
			}else if(item.value==null || item.value.toString().length()<=0)
				return (str + item.key);
		}
		return null;
	}
	public String toString(){
		String str = m_conf[0].toString() + "\n";
		for(int i=1;i<m_conf.length;i++){
			if(m_conf[i].isSection()){
				for(JsonIo item:m_conf[i].itemList){
					str += (item.toString() + "\n");
				}
			}else{
				str += (m_conf[i].toString() + "\n");
			}
		}

		return str;
	}

}
