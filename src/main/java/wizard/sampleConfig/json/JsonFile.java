/*
 * Loads and saves one config file through a StructConfMirrorHA tree. ReadFile skips lines up to
 * the root's opening marker and then lets the tree parse the rest. WriteFile streams the whole
 * tree back out. setValue and getValue forward dotted key paths to that same tree, so edits made
 * between a read and a write appear in the written file.
 */
package wizard.sampleConfig.json;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import wizard.sampleConfig.json.struct.StructConfMirrorHA;

public class JsonFile {
	private StructConfMirrorHA m_mirrorha = new StructConfMirrorHA();
	private String m_filePath = "";
	public JsonFile(String filePath){
		if(filePath!=null) m_filePath = filePath.trim();
	}
	
	/**
	 * Returns -1 when the path is not an existing regular file, -2 when it cannot be opened, and
	 * otherwise the tree's result. Parsed children are appended to the existing tree, so a second
	 * call on the same object adds them again.
	 */
	public int ReadFile(){
		File f = new File(m_filePath);
		if(!(f.isFile() && f.exists())) return -1;
		BufferedReader in = null;
		try{
			in = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
		}
		catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return -2;
		}
		
		while(true){
			String line = null;
			try{line = in.readLine();}
			catch (IOException e){	e.printStackTrace(); break;	}
			if(line == null) break;
			line = line.trim();
			if(m_mirrorha.isThis(line)){	break;	}
		}
		
		int ret = m_mirrorha.ReadFromFile(in);
		try{in.close();}
		catch (IOException e){ e.printStackTrace();}
		
		return ret;
	}
	public int WriteFile(String newPath){
		// A null newPath writes back to the path given at construction, and FileOutputStream
		// truncates any existing content.
		File f = new File( (newPath!=null)?newPath:m_filePath );
		if(!f.exists()){
			try{
				f.createNewFile();
			}
			catch (IOException e){	e.printStackTrace(); return -1;	}
		}

		int ret = 0;
		BufferedWriter out = null;
		try{
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f)));
		}
		catch (FileNotFoundException e){	e.printStackTrace();	return -1; 	}

		ret = m_mirrorha.WriteToFile(out);

		try{out.close();}
		catch (IOException e){ e.printStackTrace();}

		return ret;
	}

	public void setValue(String key, String value) throws Exception {
		if(!m_mirrorha.SetValue(key, value)){
			throw new Exception("Set conf value faild.["+key+"="+value+"]");
		}
	}
	public String getValue(String key){
		return m_mirrorha.GetValue(key, null);
	}
}
