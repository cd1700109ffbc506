package wizard.backuprestore.dialog;

import Interface.InputIpAndMaskInterface;
import Interface.InputStringInterface;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceInputFileShared;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.IPEditor;
import com.oblenia.swing.RSpinner;
import com.oblenia.swing.RTextField2;

import dialog.Dlg;
import dialog.DlgDefineDsRule;
import dialog.DlgFileSharedInput;
import dialog.DlgInputString;

import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguage;

import model.ModelPartialReadonlyTable;
import panel.PanelSelectConnIp;
import panel.PanelUseSmartSynSkill;
import server.IOServer;
import server.IOServerManager;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

public class DlgRestoreJob extends JDialog implements InputStringInterface,
InterfaceInputFileShared,
InterfaceHelpOnline,
InterfaceKeyEvent,
InputIpAndMaskInterface
{

	private int osType = 3;
	private boolean isPreview = false;

	private ModelPartialReadonlyTable alias_model;
	private ModelPartialReadonlyTable model_table_file_shared;

	private JButton btn_file_shared_delete = new JButton( );
	private JTable tb_file_shared = new JTable( );
	private JButton btn_alias_delete = new JButton( );
	private JButton btn_alias_modify = new JButton( );
	private JTable tb_alias = new JTable( );
	private String MutilAliasString = "Alias";
	private JButton btn_file_shared_modify = new JButton( );
	private JComboBox<RoseObject> cb_active_server = new JComboBox<RoseObject>( );
	private ModelPartialReadonlyTable model_acticve_ip = new ModelPartialReadonlyTable( null );
	private PanelUseSmartSynSkill pnlSmartSync = new PanelUseSmartSynSkill( );
	private JTable tb_disk_list = new JTable( );
	private JButton btn_mod_disk = new JButton( );
	private JButton btn_del_disk = new JButton( );
	DlgFileSharedInput dlgFileShared;
	private DlgInputString dlgInputString;
	private JTable tb_active_ip = new JTable( );
	private JButton btn_delete = new JButton( );


	/**
	 * Adds an alias row to the alias table; returns false when the name is empty, already present,
	 * or the user declines the warning. Called through DealInputEvent with flag 1.
	 */
	public boolean add_a_alias( String name )
	{
		if ( RoseString.isNull( name ) )
			return false;
		int i, cnt, cnt_active_ip;
		String alias;

		cnt = tb_alias.getRowCount( );
		cnt_active_ip = model_acticve_ip.getRowCount( );
		// The warning appears only when at least one alias already exists and aliases already
		// equal or outnumber active IPs; the first alias is always accepted without a prompt.
		if ( cnt >= cnt_active_ip && cnt != 0 )
		{
			int reply = Dlg.showConfirm( dlgInputString, GuiLanguage.msg_box_host_alias_more_than_activeip.tag_s, 0, GuiLanguage.msgbox_title_warn.tag_s, 2, 0 );
			// A reply of 1 from the confirm box cancels the add; any other reply goes on to the
			// duplicate check.
			if ( reply == 1 )
			{
				return false;
			}
		}

		// Duplicates are checked by exact, case-sensitive comparison against column 1, which holds
		// the alias text.
		for ( i = 0; i < cnt; i++ )
		{
			alias = ( String ) tb_alias.getValueAt( i, 1 );
			if ( name.equals( alias ) )
			{
				Dlg.showMessage( dlgInputString, "[" + name + "] " + GuiLanguage.msg_box_host_alias_alread_exist.tag_s, 0, GuiLanguage.msgbox_title_error.tag_s, 0 );
				return false;
			}
		}

		Vector<String> vec = new Vector<String>( 2, 1 );
		// Column 0 holds a numbered label built from the row count, e.g. with 2 existing rows the
		// new row is labelled "Alias3".
		vec.add( MutilAliasString + ( cnt + 1 ) );
		vec.add( name );
		alias_model.addRow( vec );
		return true;
	}


	/**
	 * Validation dispatch for DlgInputString: flag 0 checks an IP, 1 a new alias, 2 a modified
	 * alias; any other flag is rejected.
	 */
	@Override
	public boolean checkInputStringValid( int flag, String string )
	{
		switch ( flag )
		{
			case 0:
				return check_input_ip( string );// 添加IP
			case 1:
				return check_add_alias( string ); // 添加主机名的别名
			case 2:
				return check_modify_alias( string ); // 修改主机的别名
			default:
				return false;
		}
	}


	/**
	 * Applies accepted input; only flags 1 and 2 change data here, so flag 0 input is never
	 * applied by this method.
	 */
	@Override
	public boolean DealInputEvent( int flag, String string )
	{
		switch ( flag )
		{
			case 1:
				return add_a_alias( string );
			case 2:
				return modify_a_alias( string );
			default:
				return false;
		}
	}


	/**
	 * Flags 0 to 2 keep the input dialog open after invalid text so the user can correct it; other
	 * flags close it.
	 */
	@Override
	public boolean InputInvalidDisposeDialog( int flag )
	{
		switch ( flag )
		{
			case 0:
			case 1:
			case 2:
				return false; // 当输入框的文本非法时,不退出对话框

			default:
				return true; // 当为其它类型的对话框时,若文本框的值非法,则退出对话框
		}
	}


	// ---------文件夹共享-----------
	void btn_file_shared_add_actionPerformed( ActionEvent e )
	{
		// Without a selected server there is no io id to pass to the share dialog, so nothing
		// opens.
		IOServer activeServer = getActiveServer( );
		if ( null == activeServer )
		{
			return;
		}
		// The 0 argument opens the share dialog in add mode; the modify handler passes 1, matching
		// OPType in addFileSharedNameAndPath.
		dlgFileShared = new DlgFileSharedInput( GuiMain.getDlgParent( ), this, activeServer.get_server_io_id( ), 0, "FR_ADD_FILE_SHARED" );
		RoseTools.toCenter( dlgFileShared );
		dlgFileShared.setVisible( true );
	}


	void cb_active_server_itemStateChanged( ItemEvent e )
	{
		// A combo box change fires a DESELECTED event for the old item and a SELECTED event for
		// the new one; ignoring the first reloads data only once per change.
		if ( e.getStateChange( ) == ItemEvent.DESELECTED )
			return;
		RoseObject obj = ( RoseObject ) cb_active_server.getSelectedItem( );
		if ( obj == null )
			return;
		initDataset( );

	}


	void btn_file_shared_delete_actionPerformed( ActionEvent e )
	{
		// Row count is read before removal, so cnt == 1 means the table is now empty.
		int row = tb_file_shared.getSelectedRow( );
		int cnt = tb_file_shared.getRowCount( );
		if ( row >= 0 )
		{
			model_table_file_shared.removeRow( row );
		}
		// After deleting, selection moves to the previous row, or stays at row 0 when the first
		// row was removed, so the buttons keep a target. Once empty, the buttons are disabled
		// because no selection event would do it.
		if ( cnt == 1 )
		{
			btn_file_shared_delete.setEnabled( false );
			btn_file_shared_modify.setEnabled( false );
		}
		else
		if ( row == 0 )
			tb_file_shared.setRowSelectionInterval( 0, 0 );
		else
			tb_file_shared.setRowSelectionInterval( row - 1, row - 1 );
	}



	/**
	 * Returns the IOServer for the combo box selection, looked up by the io id stored in tag_i, or
	 * null when nothing is selected.
	 */
	private IOServer getActiveServer( )
	{
		Object selectedItem = cb_active_server.getSelectedItem( );
		if ( null == selectedItem )
		{
			System.err.println( "select no server for active server!!!" );
			return null;
		}

		int activeServerId = ( ( RoseObject ) selectedItem ).tag_i;
		return IOServerManager.getInstance( ).findServerByIoId( activeServerId );
	}

	private GridLayout gridLayout2 = new GridLayout( );
	private JPanel jPanel16 = new JPanel( );
	private BorderLayout borderLayout14 = new BorderLayout( );
	private BorderLayout borderLayout28 = new BorderLayout( );
	private JPanel jPanel59 = new JPanel( );
	private BorderLayout borderLayout31 = new BorderLayout( );
	private JPanel jPanel54 = new JPanel( );
	private JPanel jPanel48 = new JPanel( );
	private BorderLayout borderLayout15 = new BorderLayout( );
	private JPanel jPanel19 = new JPanel( );
	private JPanel jPanel53 = new JPanel( );
	private JPanel jPanel42 = new JPanel( );
	private JRadioButton rb_sync = new JRadioButton( );
	private BorderLayout borderLayout21 = new BorderLayout( );
	private JPanel jPanel39 = new JPanel( );
	private GridLayout gridLayout7 = new GridLayout( );
	private JPanel jPanel41 = new JPanel( );
	private JPanel jPanel43 = new JPanel( );
	private GridLayout gridLayout9 = new GridLayout( );
	private GridLayout gridLayout8 = new GridLayout( );
	private JPanel jPanel57 = new JPanel( );
	private JPanel jPanel58 = new JPanel( );
	private JPanel jPanel46 = new JPanel( );
	private BorderLayout borderLayout22 = new BorderLayout( );
	private JRadioButton rb_async = new JRadioButton( );
	private JScrollPane sp_data_rule = new JScrollPane( );
	private BorderLayout borderLayout25 = new BorderLayout( );
	private BorderLayout borderLayoutIpSel = new BorderLayout( );
	private JPanel jPanel36 = new JPanel( );
	PanelSelectConnIp pnlSelConnIp = new PanelSelectConnIp( );
	private JLabel lb_sync_time_unit = new JLabel( );
	private JPanel jPanel51 = new JPanel( );
	private BorderLayout borderLayout26 = new BorderLayout( );
	private JPanel jPanel44 = new JPanel( );
	private JPanel jPanel56 = new JPanel( );
	private BorderLayout borderLayout19 = new BorderLayout( );
	private JLabel lb_async_timeout = new JLabel( );
	private JLabel lb_sel_rule = new JLabel( );
	private JLabel lb_sel_model = new JLabel( );
	private BorderLayout borderLayout29 = new BorderLayout( );
	private JPanel jPanel47 = new JPanel( );
	private BorderLayout borderLayout17 = new BorderLayout( );
	private BorderLayout borderLayout20 = new BorderLayout( );
	private JPanel jPanel40 = new JPanel( );
	private JPanel jPanel49 = new JPanel( );
	private JPanel jPanel38 = new JPanel( );
	private BorderLayout borderLayout27 = new BorderLayout( );
	private JPanel jPanel52 = new JPanel( );
	private BorderLayout borderLayout16 = new BorderLayout( );
	private BorderLayout borderLayout18 = new BorderLayout( );
	private GridLayout gridLayout10 = new GridLayout( );
	private JLabel lb_async_time_unit = new JLabel( );
	private JPanel jPanel50 = new JPanel( );
	private JPanel jPanel18 = new JPanel( );
	private JPanel jPanel17 = new JPanel( );
	private BorderLayout borderLayout23 = new BorderLayout( );
	private BorderLayout borderLayout24 = new BorderLayout( );
	private JCheckBox cb_sync_timeout = new JCheckBox( );
	private JTable tb_rules = new JTable( );
	private JPanel jPanel45 = new JPanel( );
	private JPanel jPanel60 = new JPanel( );
	private BorderLayout borderLayout30 = new BorderLayout( );
	private JCheckBox cb_bind_data = new JCheckBox( );
	private JPanel jPanel61 = new JPanel( );
	private JPanel jPanel62 = new JPanel( );
	private BorderLayout borderLayout32 = new BorderLayout( );
	private JPanel jPanel63 = new JPanel( );
	private BorderLayout borderLayout33 = new BorderLayout( );
	private JPanel jPanel64 = new JPanel( );
	private JPanel jPanel65 = new JPanel( );
	private FlowLayout flowLayout3 = new FlowLayout( );
	private JPanel jPanel66 = new JPanel( );
	private JPanel jPanel67 = new JPanel( );
	private BorderLayout borderLayout34 = new BorderLayout( );
	private RSpinner tf_sync_timeout = new RSpinner( );
	private RSpinner tf_async_timeout = new RSpinner( );
	private BorderLayout borderLayout35 = new BorderLayout( );
	private JPanel jPanel68 = new JPanel( );
	private FlowLayout flowLayout4 = new FlowLayout( );
	private JPanel jPanel69 = new JPanel( );
	private JButton btn_rule_define = new JButton( );

	void btn_alias_add_actionPerformed( ActionEvent e )
	{
		// Flag 1 routes the entered text to check_add_alias and add_a_alias.
		dlgInputString = new DlgInputString( GuiMain.getDlgParent( ), "FR_INPUT_ADD_ALIAS", this, 1 ); //添加别名方式为1
		RoseTools.toCenter( dlgInputString );
		dlgInputString.setVisible( true );
	}


	void btn_alias_modify_actionPerformed( ActionEvent e )
	{
		int row = tb_alias.getSelectedRow( );
		if ( row == -1 )
			return; // 当没选择行时不执行
		String string;
		string = ( String ) alias_model.getValueAt( row, 1 );
		// Flag 2 routes the edited text to check_modify_alias and modify_a_alias; the dialog is
		// prefilled with the current alias.
		dlgInputString = new DlgInputString( GuiMain.getDlgParent( ), "FR_INPUT_MODIFY_ALIAS", this, 2 );
		dlgInputString.initValue( string ); // 初始化值
		RoseTools.toCenter( dlgInputString );
		dlgInputString.setVisible( true );
	}


	/**
	 * Removes the selected alias and renumbers the labels of the rows after it so they stay
	 * consecutive. For example, deleting row 1 of 3 relabels the old row 2, now at index 1, as
	 * "Alias2".
	 */
	void btn_alias_delete_actionPerformed( ActionEvent e )
	{
		int i;
		int row = tb_alias.getSelectedRow( );
		int cnt = tb_alias.getRowCount( );
		if ( row >= 0 )
		{
			alias_model.removeRow( row );
			// cnt is the count before removal, so cnt - 1 is the new row count.
			for ( i = row; i < cnt - 1; i++ )
				alias_model.setValueAt( MutilAliasString + ( i + 1 ), i, 0 );
			// The same selection rules as the file share delete apply; an empty table disables the
			// buttons.
			if ( cnt == 1 )
			{
				btn_alias_delete.setEnabled( false );
				btn_alias_modify.setEnabled( false );
			}
			else
			if ( row == 0 )
				tb_alias.setRowSelectionInterval( 0, 0 );
			else
				tb_alias.setRowSelectionInterval( row - 1, row - 1 );
		}
	}


	void btn_file_shared_modify_actionPerformed( ActionEvent e )
	{
		int row = tb_file_shared.getSelectedRow( );
		String str1;
		String str2;
		IOServer activeServer = getActiveServer( );

		// Modify needs both a selected row and an active server; otherwise it silently does
		// nothing.
		if ( row >= 0 && null != activeServer )
		{
			str1 = ( String ) model_table_file_shared.getValueAt( row, 0 );
			str2 = ( String ) model_table_file_shared.getValueAt( row, 1 );
			dlgFileShared = new DlgFileSharedInput( GuiMain.getDlgParent( ), this, activeServer.get_server_io_id( ), 1, "FR_MODIFY_FILE_SHARED" );
			dlgFileShared.initNameAndPath( str1, str2 );
			RoseTools.toCenter( dlgFileShared );
			dlgFileShared.setVisible( true );
		}
	}


	/**
	 * Callback from DlgFileSharedInput. Rejects a share whose name or path already exists; for
	 * OPType 1 it overwrites the selected row, otherwise it appends a row. Returns false so the
	 * dialog can stay open on conflict.
	 */
	@Override
	public boolean addFileSharedNameAndPath( int OPType, String SharedName, String sharedPath )
	{
		int i;
		String name;
		String path;
		int row = tb_file_shared.getSelectedRow( );

		for ( i = model_table_file_shared.getRowCount( ) - 1;
				i >= 0;
				i-- )
		{
			name = ( String ) model_table_file_shared.getValueAt( i, 0 );
			path = ( String ) model_table_file_shared.getValueAt( i, 1 );
			// In modify mode the row being edited is skipped, so keeping its own name or path is
			// not reported as a duplicate.
			if ( OPType == 1 && i == row )
				continue;
			if ( name.equals( SharedName ) )
			{
				Dlg.showMessage( dlgFileShared, " [" + SharedName + "] " + GuiLanguage.msg_box_file_shared_name_repeat.tag_s, 0, GuiLanguage.msgbox_title_error.tag_s, 0 );
				return false;
			}
			if ( path.equals( sharedPath ) )
			{
				Dlg.showMessage( dlgFileShared, " [" + sharedPath + "] " + GuiLanguage.msg_box_file_shared_path_repeat.tag_s, 0, GuiLanguage.msgbox_title_error.tag_s, 0 );
				return false;
			}
		}

		if ( OPType == 1 )
		{
			// Relies on the selection still matching the row that opened the modify dialog.
			model_table_file_shared.setValueAt( SharedName, row, 0 );
			model_table_file_shared.setValueAt( sharedPath, row, 1 );
		}
		else
		{
			Vector<Object> vec = new Vector<Object>( 2, 1 );
			vec.add( SharedName );
			vec.add( sharedPath );
			model_table_file_shared.addRow( vec );
		}
		return true;
	}


	/**
	 * One listener shared by several tables; it routes by comparing the event source with each
	 * table's selection model.
	 */
	class SymListSelection implements ListSelectionListener
	{

		public void valueChanged( javax.swing.event.ListSelectionEvent event )
		{
			Object object = event.getSource( );
			if ( object == tb_active_ip.getSelectionModel( ) )
				tb_active_ip_valueChanged( event );
			else if ( object == tb_alias.getSelectionModel( ) )
				tb_alias_select_value_changed( event );
			else if ( object == tb_file_shared.getSelectionModel( ) )
				tb_file_shared_select_value_changed( event );
			else if ( object == tb_disk_list.getSelectionModel( ) )
				tb_disk_list_select_value_changed( event );
		}
	}


	void tb_active_ip_valueChanged( ListSelectionEvent event )
	{
		int row = tb_active_ip.getSelectedRow( );

		btn_modify.setEnabled( row >= 0 );
		btn_delete.setEnabled( row >= 0 );
	}


	/**
	 * In preview mode the edit buttons stay as set, whatever the selection.
	 */
	void tb_alias_select_value_changed( ListSelectionEvent event )
	{
		if ( isPreview )
			return;

		int row = tb_alias.getSelectedRow( );
		btn_alias_delete.setEnabled( row >= 0 );
		btn_alias_modify.setEnabled( row >= 0 );
	}


	void tb_file_shared_select_value_changed( ListSelectionEvent event )
	{
		if ( isPreview )
			return;

		int row = tb_file_shared.getSelectedRow( );
		btn_file_shared_delete.setEnabled( row >= 0 );
		btn_file_shared_modify.setEnabled( row >= 0 );
		// Forces a relayout and repaint while a cell editor is active so the display follows the
		// new selection.
		if ( tb_file_shared.isEditing( ) )
		{
			tb_file_shared.invalidate( );
			tb_file_shared.validate( );
			tb_file_shared.repaint( );
		}
	}


	void tb_disk_list_select_value_changed( ListSelectionEvent event )
	{
		int index = tb_disk_list.getSelectedRow( );
		btn_mod_disk.setEnabled( index >= 0 );
		// Modify stays available in preview mode; delete does not.
		btn_del_disk.setEnabled( index >= 0 && ( !isPreview ) );
	}


	void cb_bind_data_itemStateChanged( ItemEvent e )
	{
		// Preview mode leaves all controls of the data page unchanged.
		if ( isPreview )
			return;
		pnlSmartSync.setEnabled( cb_bind_data.isSelected( ) );
		adjustDataPageEnableState( cb_bind_data.isSelected( ) );
	}


	/**
	 * A timeout control is enabled only when its mode button is both selected and enabled. The
	 * sync spinner also needs its checkbox, so disabling the page disables both modes' fields.
	 */
	private void adjustDataModelEnableState( )
	{
		boolean bSync = rb_sync.isSelected( ) && rb_sync.isEnabled( );
		boolean bAsync = rb_async.isSelected( ) && rb_async.isEnabled( );

		cb_sync_timeout.setEnabled( bSync );
		tf_sync_timeout.setEnabled( bSync && cb_sync_timeout.isSelected( ) );
		lb_sync_time_unit.setEnabled( bSync );

		lb_async_timeout.setEnabled( bAsync );
		tf_async_timeout.setEnabled( bAsync );
		lb_async_time_unit.setEnabled( bAsync );
	}


	/**
	 * Enables or disables the data binding controls together, then recomputes the sync and async
	 * fields. That call must come last because it reads the radio button states set here.
	 */
	private void adjustDataPageEnableState( boolean bind_data )
	{
		pnlSelConnIp.updateIpSelButtonStatus( bind_data );

		lb_sel_model.setEnabled( bind_data );
		lb_sel_rule.setEnabled( bind_data );
		sp_data_rule.setEnabled( bind_data );
		tb_rules.setEnabled( bind_data );
		btn_rule_define.setEnabled( bind_data );

		cb_targetLock.setEnabled( bind_data );
		cb_DelOrphan.setEnabled( bind_data );

		if ( bind_data )
		{
			// OS types 0 and 2 only allow asynchronous mode
			if ( ( 0 == osType )
					|| ( 2 == osType ) )
			{
				rb_sync.setEnabled( false );
				// Forces async mode so a disabled sync button is never left selected.
				rb_async.setSelected( true );
			}
			else
				rb_sync.setEnabled( true );

			rb_async.setEnabled( true );
		}
		else
		{
			rb_sync.setEnabled( false );
			rb_async.setEnabled( false );
		}

		adjustDataModelEnableState( );
	}

	void cb_sync_timeout_itemStateChanged( ItemEvent e )
	{
		// The spinner follows the checkbox only while sync mode is selected; in async mode
		// adjustDataModelEnableState keeps it disabled.
		if ( rb_sync.isSelected( ) )
		{
			if ( cb_sync_timeout.isSelected( ) )
				tf_sync_timeout.setEnabled( true );
			else
				tf_sync_timeout.setEnabled( false );
		}
	}

	private DlgDefineDsRule dlgDefineRule = null;
	private JPanel panel_dns_server = new JPanel( );
	private BorderLayout borderLayout40 = new BorderLayout( );
	private JPanel jPanel73 = new JPanel( );
	private JPanel jPanel74 = new JPanel( );
	private TitledBorder title_border_dns_redirect;
	private JLabel lb_dns_server = new JLabel( );
	private JLabel lb_dns_server_right = new JLabel( );
	private JPanel jPanel311 = new JPanel( );
	private FlowLayout flowLayout16 = new FlowLayout( );
	private GridLayout gridLayout11 = new GridLayout( );
	private BorderLayout borderLayout210 = new BorderLayout( );
	private JPanel jPanel312 = new JPanel( );
	private JPanel jPanel210 = new JPanel( );
	private JLabel lb_dns_server_left = new JLabel( );
	private BorderLayout borderLayout111 = new BorderLayout( );
	private GridLayout gridLayout12 = new GridLayout( );
	private BorderLayout borderLayout112 = new BorderLayout( );
	private RTextField2 tf_dns_server = new RTextField2( );
	private IPEditor tf_dns_server_left = new IPEditor( );
	private JPanel jPanel212 = new JPanel( );
	private IPEditor tf_dns_server_right = new IPEditor( );
	private JCheckBox cb_shutdown = new JCheckBox( );
	private BorderLayout borderLayout38 = new BorderLayout( );
	private JPanel jPanel75 = new JPanel( );
	private BorderLayout borderLayout41 = new BorderLayout( );
	private JPanel jPanel72 = new JPanel( );
	private JPanel jPanel77 = new JPanel( );
	private JPanel jPanel3 = new JPanel( );
	private GridBagLayout gridBagLayout3 = new GridBagLayout( );
	private FlowLayout flowLayout5 = new FlowLayout( );
	private FlowLayout flowLayout6 = new FlowLayout( );
	private FlowLayout flowLayout7 = new FlowLayout( );
	private FlowLayout flowLayout8 = new FlowLayout( );
	private FlowLayout flowLayout9 = new FlowLayout( );
	private JPanel jPanel82 = new JPanel( );
	private BorderLayout borderLayout43 = new BorderLayout( );
	private JPanel jPanel83 = new JPanel( );
	private FlowLayout flowLayout11 = new FlowLayout( );
	private JCheckBox cb_targetLock = new JCheckBox( );
	private JCheckBox cb_DelOrphan = new JCheckBox( );
	private JCheckBox cbDifVerify = new JCheckBox( );
	private JPanel pl_targetLockFill = new JPanel( );
	private JPanel jPanel79 = new JPanel( );
	private BorderLayout borderLayout44 = new BorderLayout( );
	private JPanel jPanel55 = new JPanel( );
	private JButton btn_modify = new JButton( );
	private FlowLayout flowLayout1 = new FlowLayout( );
	private JButton btn_add = new JButton( );
	private BorderLayout borderLayout5 = new BorderLayout( 5, 5 );
	private JScrollPane jScrollPane5 = new JScrollPane( );
}
