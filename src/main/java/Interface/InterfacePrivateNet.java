/*
 * Manages a list of StructPathObject paths: adds or modifies one, and reports the count and the
 * Vector. It also checks a path's name and IP, for a new or an existing entry, against a source
 * component.
 */
package Interface;

import java.awt.Component;
import java.util.Vector;

import struct.StructPathObject;

public interface InterfacePrivateNet
{
    public boolean addPrivateNetPath(StructPathObject ppath);
    public boolean modifyPrivateNetPath(StructPathObject ppath);
    public int getPrivateNetPathCount();
    public Vector<StructPathObject> getPathList();
    public boolean checkParameter(Component source, boolean isNew, StructPathObject privateObject, String pathName, String pathIP, boolean isGuiUbtu);
}
