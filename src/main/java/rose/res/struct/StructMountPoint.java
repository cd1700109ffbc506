/*
 * Wraps a mount point name as the inherited StructStructString value and compares two mount points
 * by name alone.
 */
package rose.res.struct;

import rose.res.util.ResString;

public class StructMountPoint extends StructStructString
{
	public StructMountPoint()
	{
		super();
	}
	
	public void setMountPointName(String mountPoint)
	{
		this.setStringValue(mountPoint);
	}
	
	public String getMountPointName()
	{
		return this.getStringValue();
	}
	
	/* Only the mount point name is compared.
	 */
	public boolean compare(StructMountPoint mountPoint)
	{
		// A null argument gives false; the name check itself is done by ResString.isEqual.
		if ( mountPoint == null )
			return false;
		return ResString.isEqual(this.getMountPointName(), mountPoint.getMountPointName());
	}

}
