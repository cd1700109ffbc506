package extInterfaces;

import javax.swing.JPanel;

import rseStruct.RseStructByte;

/**
 * An external resource panel, as a jar in the ext folder provides it through
 * panel.PanelExternalResource.getExternalResourcePanel.
 */
public interface ExtInterfaceExternalResPanel
{
	/**
	 * Id of the external resource type; the resource data carries it as one byte.
	 */
	public int getExternalResId();

	/**
	 * Name of the resource type, shown as menu text, dialog title and tab title.
	 */
	public String getExternalResStr();

	/**
	 * The panel that edits the resource.
	 */
	public JPanel getPanel();

	/**
	 * Returns false when the panel cannot work with the dialog.
	 */
	public boolean initialize( ExtInterfaceExernal parent );

	/**
	 * True when the resource may depend on other resources of the group.
	 */
	public boolean allowDependResource();

	public boolean checkValiadate();

	public void setAllEnabled( boolean enabled );

	/**
	 * The private data of the resource, as it is sent to the server.
	 */
	public RseStructByte getExternalRes();

	public void setExternalRes( RseStructByte data );

	/**
	 * Pairs of component and language key, as ExtLanguageLoader.instalMultiLanguage takes them.
	 */
	public Object[][] getMultiLanguageList();
}
