/*
 * Limits a file chooser to directories and .lic files, and optionally only to files whose full
 * path contains a given host id. Both the path and the host id are upper-cased, so the match
 * ignores case.
 */
package license;

import java.io.File;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import util.RoseString;

public final class LicenseFileFilter extends FileFilter {
	private FileNameExtensionFilter filter;
	private String hostId;
	
	public LicenseFileFilter() {
		this.filter = new FileNameExtensionFilter("*.lic", "lic");
		this.hostId = null;
	}
	
	public LicenseFileFilter(String hostId) {
		this();
		// 与大写化后的文件路径比较，需统一为大写
		this.hostId = null == hostId ? null : hostId.toUpperCase();
	}
	
	public void setHostId(String hostId) {
		this.hostId = hostId.toUpperCase();
	}
	
	public boolean accept(File file) {
		if(file.isDirectory()) {
			return true;
		}
		if(!filter.accept(file)) {
			return false;
		}
		if(RoseString.isNull(hostId)) {
			return true;
		}
		// For example, host id "ab12" is stored as "AB12" and matches the path /lic/ab12_x.lic
		// once the path is upper-cased.
		return file.getPath().toUpperCase().contains(hostId);
	}

	public String getDescription() {
		if(RoseString.isNull(hostId)) {
			return "*.lic";
		}
		// The host id appears in the description as a wildcard pattern.
		return "*" + hostId + "*.lic";
	}
}
