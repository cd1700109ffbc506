/*
 * Single-method callback interface that receives a DlgAllWizard instance.
 */
package dialog.allwizard;

public interface InterfaceDlgAllInitCompsListener
{
    public void dlgAllInitComps(DlgAllWizard dlg);
}
