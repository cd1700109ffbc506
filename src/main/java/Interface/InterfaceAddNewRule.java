/*
 * Adds one expanded dataset rule, flagged as master or not, returning success.
 */
package Interface;

import struct.struct_dataset_rule;

public interface InterfaceAddNewRule
{
    public boolean addAExpandRule(struct_dataset_rule rule,boolean isMasterDataSet);
}
