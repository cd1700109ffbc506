/*
 * Swing panel that shows a host's NT services in a table inside a scroll pane. The constructor
 * only lays out the table. The service list is fetched when initialize is called with a host. The
 * remaining public methods hand selection and filtering straight to the table.
 */
package rose.res.panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Vector;

import javax.swing.JPanel;

import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.extend.scrollPane.ResScrollPaneClass;
import rose.res.extend.table.ResTableNTService;
import rose.res.struct.StructNtServiceInfo;
import rose.res.struct.StructNtServiceList;
import rose.res.struct.StructResSysCmd;
import rose.res.sys.ResSys;
import rose.res.util.ResObject;

public class ResPanelNTServiceList extends JPanel
{

  private static final long serialVersionUID = 0x1L;
  private ResTableNTService tableNTService = new ResTableNTService();
  private ResScrollPaneClass spnlNT = new ResScrollPaneClass();
  BorderLayout borderLayout1 = new BorderLayout();
  private ResHost mResHost = null;

  public ResPanelNTServiceList()
  {
    putComponents();
  }

  private void putComponents()
  {
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit()
      throws Exception
  {
    setLayout( borderLayout1 );
    tableNTService.setBackground( Color.white );
    add( spnlNT, BorderLayout.CENTER );
    spnlNT.setViewportView( tableNTService );
  }

  /**
   * The host is stored before loading because intitComponents sends its list command to mResHost.
   */
  public void initialize( ResHost resHost )
  {
    mResHost = resHost;
    intitComponents();
  }

  private void intitComponents()
  {
    ResObject out = null;
    // 52: get all nt services of the host
    out = ResSys.executeCommand( mResHost,
                                 new StructResSysCmd( ResCmdId.KERNEL_CMD_GET_NT_SRV_LIST,
                                                      null ) );

    // The result is read only when tag_i is 0. For any other value tag_o is never cast, and the
    // table keeps whatever rows it already had.
    if( out.tag_i == 0 )
    {
      StructNtServiceList ntServicelist = (StructNtServiceList) out.tag_o;

      Vector<StructNtServiceInfo> vecNTList = ntServicelist.getNtServiceInfoList();

      // The vector is handed over as received; how rows are built from it is up to
      // ResTableNTService.
      tableNTService.addService( vecNTList );
    }
  }

  public void setSingleService( boolean single )
  {
    tableNTService.setSingleService( single );
  }

  public Vector<StructNtServiceInfo> getSelectedService()
  {
    return tableNTService.getSelectedService();
  }

  public void setSelectService( String ntService )
  {
    tableNTService.selectService( ntService );
  }

  /**
   * The names are passed on unchanged; matching and removal happen inside the table.
   */
  public void removeServices( Vector<String> nameList )
  {
    tableNTService.removeServices( nameList );
  }

  public boolean isSelectService()
  {
    return tableNTService.isSelectService();
  }
}
