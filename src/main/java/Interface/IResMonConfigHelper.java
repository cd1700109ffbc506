/*
 * Supplies the ResMonHost servers, a name-existence check and the ResMonConfig.
 */
package Interface;

import cylanex.ResMonHost;

import welsanex.ResMonConfig;

public interface IResMonConfigHelper
{
    public ResMonHost[] getServers();
    public boolean isExist(String name);
    public ResMonConfig getResMonConfig();
}
