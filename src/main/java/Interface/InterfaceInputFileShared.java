/*
 * Adds a shared-file name and path in TYPE_INPUT or TYPE_EDIT mode.
 */
package Interface;

public interface InterfaceInputFileShared
{
    public int TYPE_INPUT = 0;
    public int TYPE_EDIT  = 1;

    public boolean addFileSharedNameAndPath(int type,String name,String path);
}
