/*
 * Single callback that creates a monitor configuration from a resource type, name and prefix and
 * reports success as a boolean; wizards receive it through setResmonCreateInterface.
 */
package rose.base;

public interface InterfaceResourceCreateResMon
{
    public boolean createMonConfig(String resType, String resName, String prex);
}
