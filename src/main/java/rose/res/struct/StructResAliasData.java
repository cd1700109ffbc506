/*
 * Keeps an alias name as the inherited string value and saves it to or loads it from a config file
 * as one aliasName attribute. The binary stream form is inherited unchanged.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;

import java.io.IOException;

public class StructResAliasData extends StructStructString implements ConfigFileObject {

	public static final String RES_STRUCT_RES_ALIAS_DATA_NODE = "AliasData";
	private static final String RES_STRUCT_RES_ALIAS_DATA_ALIAS_NAME = "aliasName";

	public StructResAliasData() {
		super();
	}

	public void setAliasName(String aliasName) {
		setStringValue(aliasName);
	}

	public String getAliasName() {
		return getStringValue();
	}

	/**
	 * A null argument gives false. Otherwise the result is a case-sensitive equals on the two
	 * alias names.
	 */
	public boolean compare(StructResAliasData aliasResource) {
		if (aliasResource == null)
			return false;
		else
			return getAliasName().equals(aliasResource.getAliasName());
	}

	public int readObject(ConfigFileInput in) throws IOException {
		// A missing aliasName attribute loads as "".
		setAliasName(in.readAttribute(RES_STRUCT_RES_ALIAS_DATA_ALIAS_NAME, ""));
		return 0;
	}

	public void writeObject(ConfigFileOutput out) throws IOException {
		out.writeAttribute(RES_STRUCT_RES_ALIAS_DATA_ALIAS_NAME, getAliasName());
	}
}
