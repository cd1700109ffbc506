package rose.base;

import javax.swing.JPanel;

public interface InterfaceHbtStatus
{
	/**
	 * Panel to place in a container.
	 */
	JPanel getPanel();

	/**
	 * initialize the Hbt Data
	 * 
	 * @param hostList
	 * @return 0 sucess other fail
	 */
	int initialize(InterfaceHbtHost[] hostList);

	/**
	 * release the HbtData
	 * @return 0 sucess other fail
	 */
	int release();
}
