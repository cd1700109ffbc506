/*
 * Shows the resources of one resource group in a three-column read-only table and lets the user
 * stage creations, edits and deletions that reach a server only when commit runs. initialize loads
 * the group's existing resources from mResHost. The create and modify dialogs hand back a
 * StructResBase that updateRow writes into the table, and deleteResource moves rows into
 * deleteVec. commit first creates new rows and sends edited ones through createResource, then
 * drains deleteVec through commitDeleteResource. Each row's column-0 ResObject carries the state
 * both phases share: tag_b marks a row not yet on the server, and list holds the original of an
 * edited one.
 */
package rose.res.panel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import rose.base.InterfaceAllResManager;
import rose.base.InterfaceExtOperate;
import rose.base.InterfaceResConfigPanel;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.data.ResDetailPopMenu;
import rose.res.dialog.ResDlgAliasResource;
import rose.res.dialog.ResDlgDBRepResource;
import rose.res.dialog.ResDlgDnsResource;
import rose.res.dialog.ResDlgFileShareResource;
import rose.res.dialog.ResDlgIPResource;
import rose.res.dialog.ResDlgNTServiceResource;
import rose.res.dialog.ResDlgProcessResource;
import rose.res.dialog.ResDlgSysServiceResource;
import rose.res.dialog.ResDlgUserDefineResource;
import rose.res.dialog.ResDlgVolumeResource;
import rose.res.mode.ResModelReadonlyTableModel;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.ResAbstractStruct;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructProcessInfo;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResGroupStatus;
import rose.res.struct.StructResID;
import rose.res.struct.StructResProcessData;
import rose.res.struct.StructResStatus;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResUserDefData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

/**
 * The panel is its own ActionListener: every button and create menu item registered in
 * addMenuActionListener reports to actionPerformed, which tells them apart by comparing the event
 * source with each field by reference.
 */
public class ResPanelAllResManager extends JPanel implements InterfaceAllResManager,InterfaceResConfigPanel,ActionListener
{
	private static final long serialVersionUID = 1L;
	/**
	 * Modify and delete start disabled in putComponent. Only tab_selectionChanged turns them on
	 * again, after a mouse click on the table, and deleteResource turns them off once rows are
	 * removed.
	 */
	private JButton resCreateButton = (JButton)ResComponentFactory.getComponent(JButton.class);
	private JButton resModifyButton = (JButton)ResComponentFactory.getComponent(JButton.class);
	private JButton resDeleteButton = (JButton)ResComponentFactory.getComponent(JButton.class);	

	JMenuItem miRefresh = (JMenuItem)ResComponentFactory.getComponent(JMenuItem.class);
	JSeparator separator1 = new JSeparator();
	JMenu mnCreateResource = (JMenu)ResComponentFactory.getComponent(JMenu.class);
	JMenuItem miIPResource = (JMenuItem)ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miAliasResource = (JMenuItem)ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miVolumeResource = (JMenuItem)ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miArbitralResource = (JMenuItem)ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miFileShareResource = (JMenuItem)ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miNTServiceResource = (JMenuItem)ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miProcessResource = (JMenuItem)ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miSysServiceResource = (JMenuItem)ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miDBRepResource = (JMenuItem)ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miUserDefineResource = (JMenuItem)ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miDnsResource = (JMenuItem)ResComponentFactory.getComponent(JMenuItem.class);

	JMenu mnExternalResource = (JMenu)ResComponentFactory.getComponent(JMenu.class);
	JMenuItem miResGroupRelationMap = (JMenuItem)ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miTypeRoleResource = (JMenuItem)ResComponentFactory.getComponent(JMenuItem.class);

	private JTable tb_ResManager;
	private ResModelReadonlyTableModel configModel = new ResModelReadonlyTableModel();
	/**
	 * One header object per table column, in the order type, name, property. This matches the
	 * three ResObject cells that updateRow and installTable put into every row.
	 */
	private ResObject[] tableresManager_header = {new ResObject(), new ResObject(), new ResObject()};
	private JDialog parent;
	private InterfaceExtOperate mExtOperate;
	private ResDetailPopMenu popUnit = null;
	/**
	 * Holds only the create entries that putComponent chose for this product and operating system.
	 * The create button shows it, and each entry's click reaches actionPerformed.
	 */
	private JPopupMenu popupMenu = new JPopupMenu();
	/**
	 * Server that status queries, detail reads and all create, modify and delete commands go to.
	 * Only initialize sets it, yet the create and modify paths call mResHost.getOSType() directly,
	 * so initialize must run before the user can open a dialog.
	 */
	private ResHost mResHost = null;
	/**
	 * All servers passed to the constructor. The first entry decides the Windows test, and the
	 * whole list is scanned for pending, offline and monitor-logon states.
	 */
	private Vector<ResHost> m_srvList;
	/**
	 * Stays null until initialize receives a group id. While null, updateRow leaves the group GUID
	 * of new resources unset, and the DB replication dialog gets a fresh StructRsbGUID instead.
	 */
	private StructRsbGUID mResGroupId = null;
	StructRsbGUID mRsbGuid;
	String resName;

	/**
	 * The constructor only builds and wires the components. Table data and button state come later
	 * from initialize(ResHost, StructRsbGUID, String).
	 */
	public ResPanelAllResManager(JDialog parent,Vector<ResHost> resHostList,InterfaceExtOperate extOperate)
	{
		this.parent = parent;
		mExtOperate = extOperate;
		m_srvList = resHostList;
		// putComponent creates tb_ResManager through buildSelSnapshotPanel. It must therefore run
		// before addMenuActionListener, which attaches the mouse listener to that table, and
		// before initMultiLanguage, which labels the components it places.
		putComponent();
		initMultiLanguage();
		popUnit = ResDetailPopMenu.getInstance();
		addMenuActionListener();
	}
	private void addMenuActionListener()
	{
		// The button state follows mouse clicks on the table, not the table's selection model.
		tb_ResManager.addMouseListener(new SymMouseListener());
		resCreateButton.addActionListener(this);
		resModifyButton.addActionListener(this);
		resDeleteButton.addActionListener(this);
		miIPResource.addActionListener(this);
		miAliasResource.addActionListener(this);
		miVolumeResource.addActionListener(this);
		miArbitralResource.addActionListener(this);
		miFileShareResource.addActionListener(this);
		miNTServiceResource.addActionListener(this);
		miProcessResource.addActionListener(this);
		miSysServiceResource.addActionListener(this);
		miDBRepResource.addActionListener(this);
		miUserDefineResource.addActionListener(this);
		miTypeRoleResource.addActionListener(this);
		miResGroupRelationMap.addActionListener(this);
		miDnsResource.addActionListener(this);
		miRefresh.addActionListener(this);
	}
	
	/**
	 * Whether the first server of the list runs Windows.
	 * @return boolean true: Windows
	 */
	public boolean isWindows()
	{
		// m_srvList is assigned in the constructor before putComponent calls this, so the create
		// menu reflects the first host passed in. An empty or null list counts as not Windows: the
		// Windows-only entries are dropped and the system service entry is added when the product
		// supports it.
		if(null != m_srvList && m_srvList.size()>0)
		{
			ResHost resHost = m_srvList.get(0);
			return resHost.getOSType() == 0;
		}
		return false;
	}
	private void putComponent()
	{
		resDeleteButton.setEnabled(false);
		resModifyButton.setEnabled(false);
		// resource types offered by the create menu
		if(ResProduct.isSupportIPResource())
			popupMenu.add(miIPResource); 
		// Entries appear in the popup in the order they are added here. Each one also depends on a
		// ResProduct check, so a product can hide any of them.
		if(isWindows() && ResProduct.isSupportAliasResource())
			popupMenu.add(miAliasResource); 
		
		if(ResProduct.isSupportDnsResource())
			popupMenu.add(miDnsResource);

		if(ResProduct.isSupportVolumeResource())
			popupMenu.add(miVolumeResource);
		if(ResProduct.isSupportArbitralResource())
			popupMenu.add(miArbitralResource);
		if(isWindows())
		{
			if(ResProduct.isSupportFileShareResource())
				popupMenu.add(miFileShareResource);
			if(ResProduct.isSupportNTResource())
				popupMenu.add(miNTServiceResource);
			if(ResProduct.isSupportProcessResource())
				popupMenu.add(miProcessResource);
		}
		// Because it tests the same isWindows result, the system service entry and the three
		// Windows-only entries above never appear together in one menu.
		if(!isWindows() && ResProduct.isSupportSysServiceResource())
			popupMenu.add(miSysServiceResource);
		if(ResProduct.isSupportDBRepResource())
			popupMenu.add(miDBRepResource);
		if(ResProduct.isSupportUserDefResource())
			popupMenu.add(miUserDefineResource); 
		// The check is negated: the type-role entry is shown unless the product asks for it to be
		// hidden.
		if(!ResProduct.isSupportHideCreateTypeRoleResource())
			popupMenu.add(miTypeRoleResource);
		// Row 0 holds the three buttons and a filler label. Row 1 holds the table panel, and row 2
		// holds an empty label.
		setLayout(new GridBagLayout());
		// Buttons sit in row 0; the empty label with weight 1.0 takes the spare width so the
		// buttons stay on the left.
		add(resCreateButton,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 10, 0, 10), 0, 0));
		add(resModifyButton,new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 10, 0, 10), 0, 0));
		add(resDeleteButton,new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 10, 0, 10), 0, 0));
		add(new JLabel(),new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 10, 0, 10), 0, 0));

		JPanel plBody = new JPanel();
		plBody.setLayout(new GridBagLayout());
		plBody.add(buildSelSnapshotPanel(),new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(10, 0, 0, 0), 0, 0));
		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the table panel spans the
		// button columns and the filler in one cell.
		add(plBody,new GridBagConstraints(0, 1, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(10, 0, 0, 0), 0, 0));
		// This label also has weighty 1.0, so extra height is shared with the table panel rather
		// than all going to it. For example, 200 spare pixels give each of the two rows about 100.
		add(new JLabel(),new GridBagConstraints(0, 2, 0, 0, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
	}

	/**
	 * The table shows configModel directly and installs no row sorter. The view row from
	 * getSelectedRow is therefore also the index into configModel.getDataVector(), which
	 * resourceProperty, deleteResource and updateRow depend on.
	 */
	private JPanel buildSelSnapshotPanel()
	{
		tb_ResManager = new JTable();
		tb_ResManager.setModel(configModel);
		tb_ResManager.setRowHeight(30);
		tb_ResManager.setBackground(Color.white);
		tb_ResManager.getTableHeader().setReorderingAllowed(false);
		// Single selection keeps exactly one row as the target of modify, delete and
		// updateRow(true, ...).
		tb_ResManager.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		JScrollPane scrollPane =  new JScrollPane();
		scrollPane.setViewportView(tb_ResManager);

		JPanel plVolSnapshot = new JPanel();
		plVolSnapshot.setLayout(new GridBagLayout());
		plVolSnapshot.add(scrollPane,new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		return plVolSnapshot;
	}

	private void initMultiLanguage()
	{
		// The IP and volume entries appear twice; installing the same key twice has the same
		// result as once.
		Object[][] list = 
			{
			{resCreateButton, "BTN_ADD"},
			{resModifyButton, "BTN_MODIFY"},
			{resDeleteButton, "BTN_DELETE"},
			
			{miIPResource, "VIEW_POPUP_MI_IP_RESOURCE"},
			{miVolumeResource, "VIEW_POPUP_MI_VOLUME_RESOURCE"},
			{miIPResource, "VIEW_POPUP_MI_IP_RESOURCE"},
			{miVolumeResource, "VIEW_POPUP_MI_VOLUME_RESOURCE"},
			{miArbitralResource, "VIEW_POPUP_MI_ARBITRAL_RESOURCE"},			
			{miAliasResource, "VIEW_POPUP_MI_ALIAS_RESOURCE"},
			{miFileShareResource, "VIEW_POPUP_MI_FILE_SHARE_RESOURCE"},
			{miNTServiceResource, "VIEW_POPUP_MI_NT_SERVICE_RESOURCE"},
			{miProcessResource, "VIEW_POPUP_MI_PROCESS_RESOURCE"},
			{miUserDefineResource, "VIEW_POPUP_MI_USER_DEFINED_RESOURCE"},
			{miDBRepResource, "VIEW_POPUP_MI_DB_REP_RESOURCE"},
			{miSysServiceResource, "VIEW_POPUP_MI_SYS_SERVICE_RESOURCE"},
			{miTypeRoleResource, "VIEW_POPUP_MI_TYPE_ROLE_RESOURCE"},
			{miDnsResource, "VIEW_POPUP_MI_DNS_RESOURCE"},
			{mnExternalResource, "VIEW_POPUP_MI_EXTERNAL_RESOURCE"},
			};
			ResLanguageTools.installMultiLanguage(list);
		
		// Header keys in column order. installTableHeaderMultiLanguage writes the translated text
		// into the three header objects, and setColumnIdentifiers then gives the model exactly
		// three columns.
		Object[] objectResManager=
		{		
			"TABLE_COLUMN_HEADER_RES_TYPE",
			"TABLE_COLUMN_HEADER_RES_NAME",
			"TABLE_COLUMN_HEADER_RES_PROPERTY"
		};
		ResLanguageTools.installTableHeaderMultiLanguage(tableresManager_header,objectResManager);
		configModel.setColumnIdentifiers(tableresManager_header);	
	}

	public void initialize()
	{
	}
	/**
	 * Opens the property dialog for the selected row. Modifying is allowed only with at most one
	 * server or a working heartbeat, and never while a server is pending. A resource that already
	 * exists must also be offline and its group not updating. If the group or resource status
	 * cannot be read, nothing is opened.
	 */
	private void resourceProperty()
	{
		tb_ResManager.getSelectedRow();
		// Relies on a selected row. With no selection the index is -1, and getDataVector().get(-1)
		// throws before any dialog opens.
		int index = tb_ResManager.getSelectedRow();						
		// Column 0 holds the StructResBase and whether the row is new in tag_b, column 1 holds the
		// StructResBaseInfo, and column 2 the property text.
		Vector<ResObject> modRow = (Vector<ResObject>)configModel.getDataVector().get(index);
		StructResBase resBase = (StructResBase)modRow.get(0).tag_o;
		boolean isNewRes = modRow.get(0).tag_b;
		boolean isHbtOk = mExtOperate.isExistHbtOk();
		boolean isPending = ResOperate.isExistServerUnitPending(mExtOperate);
		// Example: with one server, modifying is allowed even without heartbeat unless a server is
		// pending. With two servers and no working heartbeat, isEnModify is false, and the dialog
		// is still opened but receives false.
		boolean isEnModify = (ResOperate.getServerCount(mExtOperate) <= 1 || isHbtOk) && !isPending;
		boolean isEnUpdate = false;
		
		StructResBaseInfo resBaseInfo = (StructResBaseInfo)modRow.get(1).tag_o;
		int resType = resBaseInfo.getResourceType();
		int resId = resBaseInfo.getResourceId();
		// A row not yet on the server has no status to read, so it keeps the server-wide
		// isEnModify value and isEnUpdate stays false.
		if(!isNewRes)
		{			
			StructResGroupStatus grpStatus = ResOperate.getResourceGroupStatus(mResHost, mResGroupId);
			if(grpStatus == null)
				return;
			StructResStatus resStatus = grpStatus.getResourceStatus(resId);
			if(resStatus == null)
				return;
			boolean isUpdateStatus = ResSys.isUpdateState(mResHost,mResGroupId);
			// Example: an offline resource in a group that is not updating keeps isEnModify as
			// computed above. An online one gets false here even with a healthy heartbeat.
			isEnModify = isEnModify && resStatus.isOfflineStatus() && !isUpdateStatus;
			// Only file share dialogs receive isEnUpdate, which is true when the resource is
			// online and this host owns the group.
			isEnUpdate = resStatus.isOnlineStatus() && ResSys.isOwner(grpStatus);
		}

		// open the property dialog matching the resource type
		switch(resType)
		{
		 // The type is taken from the column-1 StructResBaseInfo. Any type value without a case
		 // here opens nothing, and the click is silently ignored.
		 case 0:
			 modifyIPResource(resBase,isEnModify);
			break;
		 case 1:
			modifyVolumeResource(resBase,isEnModify);
			break;
		 case 3:
			modifyAliasResource(resBase,isEnModify);
			break;
		 case 4:
			modifyFileShareResource(resBase,isEnModify,isEnUpdate);
		    break;
		 case 5:
		 {
         	modifyNTServiceResource(resBase,isEnModify);
		 }
		 	break;
		 case 6:
		 {
         	modifyProcessResource(resBase,isEnModify);
		 }
		     break;
		 // Types 7 and 13 share the user defined dialog. modifyUserDefinedResource tells them
		 // apart by reading getResType from the StructResBase.
		 case 7:
		 case 13:
		 {
        	modifyUserDefinedResource(resBase,isEnModify);
		 }
		    break;
		 case 9:
			 modifyArbitralResource(resBase,isEnModify);
		    break;
		 case 11:
			 modifyDnsResource(resBase, isEnModify);
			 break;
		 case 14:
			 modifySysServiceResource(resBase,isEnModify);
			 break;			 
		case 16:
			modifyDBRepResource(resBase,isEnModify);
			break;
		} 
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		Object obj = e.getSource();
		if(obj == miIPResource)
		{
			createIPResource();
		}
		else if(obj == miVolumeResource)
		{
			createVolumeResource();
		}
		else if(obj == miArbitralResource)
		{
			createArbitralResource();
		}
		else if(obj == miAliasResource)
		{
			createAliasResource();
		}
		else if(obj == miFileShareResource)
		{
			createFileShareResource();
		}
		else if(obj == miNTServiceResource)
		{
			createNTServiceResource();
		}
		else if(obj == miProcessResource)
		{
			createProcessResource();
		}
		else if(obj == miUserDefineResource)
		{
			createUserDedinedResource();
		}
		else if(obj == miDBRepResource)
		{
			createDBRepResource();
		}
		else if(obj == miSysServiceResource)
		{
			createSysServiceResource();
		}
		else if(obj == miTypeRoleResource)
		{
			createTypeRoleResource();
		}
		else if(obj == miDnsResource)
		{
			createDnsResource();
		}
		else if(obj == resCreateButton)
		{
			// The popup opens at x equal to the button's width and y 0, so it appears against the
			// button's right edge. It only opens when checkAddResource shows no error.
			if(checkAddResource())
				popupMenu.show(resCreateButton,resCreateButton.getWidth(),0);
		}
		else if(obj == resModifyButton)
		{
			resourceProperty();
		}
		else if(obj == resDeleteButton)
		{
			deleteResource();
		}
	}
	/**
	 * Rows removed from the table that already exist on the server, each kept as its full
	 * three-cell row. tempGenerationResId reads it so that their ids are not handed out again, and
	 * commitDeleteResource empties it during commit.
	 */
	private Vector<Vector<ResObject>> deleteVec = new Vector<Vector<ResObject>>();
	/**
	 * Collects the given row and every row depending on it (directly or indirectly) into out.
	 * @return the name of the row and the names of its dependents
	 */
	private String[] getResourceDepentNameList(Vector<ResObject> row,Vector<Vector<ResObject>> out)
	{
		Vector<Vector<ResObject>> rows = configModel.getDataVector();
		String nameList = "";
		// idList is the frontier of ids whose dependents are still to be found. Example: A has id
		// 1, B depends on 1, and C depends on B's id 2. The first pass adds B and sets the
		// frontier to {2}, the second adds C, and the third finds nothing. out is then A, B, C and
		// the name list is " B C".
		Vector<Integer> idList = new Vector<Integer>(Arrays.asList(
			new Integer(((StructResBaseInfo)row.get(1).tag_o).getResourceId())
				));
		Vector<Integer> idMatch;
		out.addElement(row);
		while(!idList.isEmpty())
		{
			idMatch = new Vector<Integer>(idList);
			idList.clear();

			for(Vector<ResObject> r:rows)
			{
				// The starting row and rows already collected are skipped so none is added a
				// second time.
				if(r==row || out.contains(r))
					continue;

				// Rows with a null or empty dependency list cannot depend on the frontier and are
				// skipped before the id comparison.
				if(((StructResBaseInfo)r.get(1).tag_o).getDependResIdList()==null ||
					((StructResBaseInfo)r.get(1).tag_o).getDependResIdList().isEmpty())
					continue;

				for(Integer id:idMatch)
				{
					if(((StructResBaseInfo)r.get(1).tag_o).getDependResIdList().contains(id))
					{
						idList.add(new Integer(((StructResBaseInfo)r.get(1).tag_o).getResourceId()));
						out.add(r);
						nameList += " " + ((StructResBaseInfo)r.get(1).tag_o).getResourceName();
						// A row that depends on several frontier ids is added only once, because
						// the inner loop stops at the first match.
						break;
					}
				}				
			}

			// stop on a dependency cycle
			boolean isError = false;
			for(Integer i:idList)
			{
				if(idMatch.contains(i))
				{
					isError = true;
					break;
				}
			}

			if(isError)
				break;
		}

		// Index 0 is the selected resource's name and index 1 is its dependents' names, each
		// preceded by a space, or "" when there are none. The confirm message in deleteResource
		// depends on this order.
		return new String[]{
			((StructResBaseInfo)row.get(1).tag_o).getResourceName(),nameList};
	}
	/**
	 * Removes the selected row and everything that depends on it from the table. Rows that already
	 * exist on the server are queued in deleteVec and only deleted when commit runs. Assumes a row
	 * is selected, because index -1 throws before the null check is reached.
	 */
	private void deleteResource()
	{
		// getResourceDepentNameList fills list with the selected row first, followed by its
		// dependents in the order they were found.
		Vector<Vector<ResObject>> list = new Vector<Vector<ResObject>>();
		int selIndex = tb_ResManager.getSelectedRow();
		Vector<Vector<ResObject>> rows = configModel.getDataVector();
		Vector<ResObject> row = rows.get(selIndex);
		if(!checkCanDeleteResource(row))
		{
			return ;
		}
		String[] delResNameList = getResourceDepentNameList(row,list);	
		// The single-resource message is used when the dependents' name text is null or empty by
		// ResString.isNull. Otherwise the message naming the dependents is used. Both are
		// formatted with the two-element name array.
		int reply = ResComponentFactory.showConfirmDialog(
			mExtOperate.getActiveWindow(),
			ResString.convertFormatString(ResString.isNull(delResNameList[1])?
							ResLanguage.msgbox_delete_resource.toString():
								ResLanguage.msgbox_delete_resource_and_depend.toString(),
							delResNameList),
			ResLanguage.msgbox_title_query.toString(),
			JOptionPane.YES_NO_OPTION, 
			JOptionPane.QUESTION_MESSAGE,
			null);
		// Any answer other than Yes, including closing the dialog, leaves the table and deleteVec
		// unchanged.
		if(reply != JOptionPane.YES_OPTION)
			return;
		
		// Rows are matched by reference, not by index, because each removal shifts the indexes of
		// the rows after it.
		while(0 < list.size())
		{
			row = list.remove(0);
			rows = configModel.getDataVector();
			
			// resources already on the server are deleted on commit
			if(!row.get(0).tag_b)
			{
				// New rows (tag_b true) are not queued, so they disappear with their table row and
				// nothing is sent for them.
				deleteVec.add(row);
			}

			for(int i = 0; i < rows.size(); i++)
			{
				if(row == rows.get(i))
				{
					configModel.removeRow(i);
					break;
				}
			}
		}
		
		// The removed rows took the selection with them, so both buttons stay off until the next
		// click on the table.
		resModifyButton.setEnabled(false);
		resDeleteButton.setEnabled(false);
	}
	/**
	 * Creating is refused without a working heartbeat, while any server is pending, or while a
	 * monitor is logged on.
	 */
	private boolean checkAddResource()
	{
		if(!mExtOperate.isExistHbtOk())
		{
			// The checks stop at the first failure, so at most one error dialog appears. Each
			// message is built for mResHost.
			ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_hbt_error.toString(),null,0,mResHost));
			return false;
		}
		if(isExistServerPending())
		{
			ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_server_pending.toString(),null,0,mResHost));
			return false;
		}
		if(isHasServerMonitorLogin())
		{
			ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_exist_server_monitor_logon.toString(),null,0,mResHost));
			return false;
		}
		return true;
	}
	private boolean checkCanDeleteResource(Vector<ResObject> row)
	{
		if(null == row)
		{
			ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_select_res_null.toString(),null,0,mResHost));
			return false;
		}
		// Unlike checkAddResource, a monitor logon does not block deleting. Only heartbeat,
		// pending servers and, for existing resources, the offline status are checked.
		boolean isNewRes = row.get(0).tag_b;
		if(!mExtOperate.isExistHbtOk())
		{
			ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_hbt_error.toString(),null,0,mResHost));
			return false;
		}
		
		if(isExistServerPending())
		{
			ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_server_pending.toString(),null,0,mResHost));
			return false;
		}
		
		// an existing resource may only be deleted while offline
		if(!isNewRes)
		{
			StructResBase resBase = (StructResBase)row.get(0).tag_o;
			// Status is looked up by the id held in the column-0 StructResBase within mResGroupId.
			// Each failed read is reported with its own message before refusing.
			StructResGroupStatus grpStatus = ResOperate.getResourceGroupStatus(mResHost, mResGroupId);
			if(grpStatus == null)
			{
				ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_get_resgroup_status_failed.toString(),null,0,mResHost));
				return false;
			}
			StructResStatus resStatus = grpStatus.getResourceStatus(resBase.getResourceId());
			if(resStatus == null)
			{
				ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_get_res_status_failed.toString(),null,0,mResHost));
				return false;
			}
			if(!resStatus.isOfflineStatus())
			{
				ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_res_online_not_allow_delete.toString(),null,0,mResHost));
				return false;
			}
		}
		return true;
	}
	private boolean isExistServerPending()
	{
		// Scans every server in m_srvList, including mResHost, and one pending server is enough to
		// refuse.
		for(int i = 0; i < m_srvList.size(); i++)
		{
			if(m_srvList.get(i).isServerPending())
			{
				return true;
			}
		}
		return false;
	}
	private int os = 16;
	/**
	 * Set by initBtnState and read by tab_selectionChanged. It stays true when initialize got a
	 * null group id, so selecting a row then enables both buttons.
	 */
	private boolean isEnModify = true;
	private void createIPResource()
	{
		// The create methods share one sequence: build the dialog, run its initAsync through
		// execAsyncMethod with the arguments packed into an Object[], center it and show it.
		// isCancel is read right after setVisible returns. Otherwise the result becomes a new row
		// through updateRow(false, ...).
		ResDlgIPResource createResource = new ResDlgIPResource(mExtOperate.getActiveWindow(),mExtOperate,this);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), createResource, "initAsync", 
				new Object[]{new ResObject("", mResHost,false),new ResObject(m_srvList,false),getStructResBaseInfoList()});	
		mExtOperate.toCenter(mExtOperate.getActiveWindow(),createResource);
		createResource.setVisible(true);
		
		if(createResource.isCancel())
			return;
		
		StructResBase resBase = createResource.getResBase();
		updateRow(false,resBase);
	}

	private void createVolumeResource()
	{
		// The volume dialog gets the host's OS type and type 1. createArbitralResource uses the
		// same dialog class with 9, matching the switch cases in resourceProperty.
		ResDlgVolumeResource createResource = new ResDlgVolumeResource(mExtOperate.getActiveWindow(),mResHost.getOSType(),1,mExtOperate,this);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), createResource, "initAsync", 
				new Object[]{new ResObject("", mResHost,false),getStructResBaseInfoList()});
		mExtOperate.toCenter(mExtOperate.getActiveWindow(),createResource);
		createResource.setVisible(true);
		
		if(createResource.isCancel())
			return;
		
		StructResBase resBase = createResource.getResBase();
		updateRow(false,resBase);
	}
	
	private void createArbitralResource()
	{
		ResDlgVolumeResource createResource = new ResDlgVolumeResource(mExtOperate.getActiveWindow(),mResHost.getOSType(),9,mExtOperate,this);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), createResource, "initAsync", 
				new Object[]{new ResObject("", mResHost,false),getStructResBaseInfoList()});
		mExtOperate.toCenter(mExtOperate.getActiveWindow(),createResource);
		createResource.setVisible(true);
		
		if(createResource.isCancel())
			return;
		
		StructResBase resBase = createResource.getResBase();
		updateRow(false,resBase);
	}

	private void createAliasResource()
	{
		ResDlgAliasResource createResource = new ResDlgAliasResource(mExtOperate.getActiveWindow(),mExtOperate,this);
		// Unlike most create paths, the alias dialog is initialized by a direct initialize call
		// rather than through execAsyncMethod, and it receives the group id as is, even when null.
		createResource.initialize(mResHost,mResGroupId,getStructResBaseInfoList());
		mExtOperate.toCenter(mExtOperate.getActiveWindow(),createResource);
		createResource.setVisible(true);
		
		if(createResource.isCancel())
			return;
		
		StructResBase resBase = createResource.getResBase();
		updateRow(false,resBase);
	}
	
	private void createFileShareResource()
	{
		ResDlgFileShareResource createResource = new ResDlgFileShareResource(mExtOperate.getActiveWindow(),mExtOperate,this);
		// The file share dialog gets a bare ResObject with only host set, instead of the
		// three-argument ResObject the other dialogs receive.
		ResObject server = new ResObject();
		server.host = mResHost;
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), createResource, "initAsync", 
				new Object[]{server,getStructResBaseInfoList()});
		mExtOperate.toCenter(mExtOperate.getActiveWindow(),createResource);
		createResource.setVisible(true);
		
		if(createResource.isCancel())
			return;
		
		StructResBase resBase = createResource.getResBase();
		updateRow(false,resBase);
	}

	private void createNTServiceResource()
	{
		ResDlgNTServiceResource createResource = new ResDlgNTServiceResource(mExtOperate.getActiveWindow(),mExtOperate,this);
		// The last initAsync argument is false for creating and true in modifyNTServiceResource,
		// modifySysServiceResource, modifyProcessResource and modifyDBRepResource.
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), createResource, "initAsync", 
				new Object[]{new ResObject("", mResHost,false),new ResObject(mResGroupId,false),getStructResBaseInfoList(),false});
		mExtOperate.toCenter(mExtOperate.getActiveWindow(),createResource);
		createResource.setVisible(true);

		if(createResource.isCancel())
			return;
		
		StructResBase resBase = createResource.getResBase();
		updateRow(false,resBase);
	}
	
	private void createSysServiceResource()
	{
		ResDlgSysServiceResource createResource = new ResDlgSysServiceResource(mExtOperate.getActiveWindow(),mExtOperate,this);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), createResource, "initAsync", 
				new Object[]{new ResObject("", mResHost,false),new ResObject(mResGroupId,false),getStructResBaseInfoList(),false});
		mExtOperate.toCenter(mExtOperate.getActiveWindow(),createResource);
		createResource.setVisible(true);

		if(createResource.isCancel())
			return;
		
		StructResBase resBase = createResource.getResBase();
		updateRow(false,resBase);
	}	
	
	private void createProcessResource()
	{
		ResDlgProcessResource createResource = new ResDlgProcessResource(mExtOperate.getActiveWindow(),mExtOperate,this);
		// getResourceGroupName returns "" while the group id is null or not valid, so a group that
		// is not yet created gives an empty name.
		createResource.setResGroupName(getResourceGroupName());
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), createResource, "initAsync", 
				new Object[]{new ResObject("", mResHost,false),new ResObject(mResGroupId,false),getStructResBaseInfoList(),false});
		mExtOperate.toCenter(mExtOperate.getActiveWindow(),createResource);
		createResource.setVisible(true);

		if(createResource.isCancel())
			return;
		
		StructResBase resBase = createResource.getResBase();
		updateRow(false,resBase);
	}

	private void createTypeRoleResource()
	{
		ResDlgUserDefineResource createResource = 
			new ResDlgUserDefineResource(mExtOperate.getActiveWindow(),mExtOperate,null,mResHost.getOSType(),false);
		// Type-role resources share the user defined dialog with type 13, which resourceProperty
		// also sends to the user defined modify path.
		createResource.setResType(13);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), createResource, "initAsync", 
				new Object[]{new ResObject("", mResHost,false),new ResObject(mResGroupId,false),new ResObject(getResourceGroupName(),false),getStructResBaseInfoList()});
		mExtOperate.toCenter(mExtOperate.getActiveWindow(),createResource);
		// When this product check passes, the dialog also receives the model's data vector, the
		// same row list the table displays.
		if(ResProduct.isSupportHikRobot())
		{
			Vector<Vector<ResObject>> userResList = configModel.getDataVector();
			createResource.setAddRes(userResList);
		}
		createResource.setVisible(true);
		
		if(createResource.isCancel())
			return;
		
		StructResBase resBase = createResource.getResBase();
		updateRow(false,resBase);
	}	
	private void createDBRepResource()
	{
		ResDlgDBRepResource createResource = new ResDlgDBRepResource(mExtOperate.getActiveWindow(),mExtOperate,this);
		createResource.setHostList(m_srvList);
		mExtOperate.toCenter(mExtOperate.getActiveWindow(),createResource);
		// A new StructRsbGUID is passed instead of null when the group does not exist yet.
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), createResource, "initAsync", 
				new Object[]{new ResObject("", mResHost,false),
							(null != mResGroupId ? mResGroupId : new StructRsbGUID()),
							getStructResBaseInfoList(),false});
		mExtOperate.toCenter(mExtOperate.getActiveWindow(),createResource);
		createResource.setVisible(true);

		if(createResource.isCancel())
			return;
		
		StructResBase resBase = createResource.getResBase();
		updateRow(false,resBase);
	}
	private void createUserDedinedResource()
	{
		ResDlgUserDefineResource createResource = 
			new ResDlgUserDefineResource(mExtOperate.getActiveWindow(),mExtOperate,null,mResHost.getOSType(),false,this);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), createResource, "initAsync", 
				new Object[]{new ResObject("", mResHost,false),new ResObject(mResGroupId,false),new ResObject(getResourceGroupName(),false),getStructResBaseInfoList()});
		mExtOperate.toCenter(mExtOperate.getActiveWindow(),createResource);
		if(ResProduct.isSupportHikRobot())
		{
			Vector<Vector<ResObject>> userResList = configModel.getDataVector();
			createResource.setAddRes(userResList);
		}
		createResource.setHostList(m_srvList);
		createResource.setVisible(true);
		
		if(createResource.isCancel())
			return;
		
		StructResBase resBase = createResource.getResBase();
		updateRow(false,resBase);
	}
	private void createDnsResource()
	{
		ResDlgDnsResource createResource = new ResDlgDnsResource(mExtOperate.getActiveWindow(),mExtOperate,this);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), createResource, "initAsync", 
				new Object[]{new ResObject("", mResHost,false),getStructResBaseInfoList()});
		mExtOperate.toCenter(mExtOperate.getActiveWindow(),createResource);
		createResource.setVisible(true);
		
		if(createResource.isCancel())
			return;
		
		StructResBase resBase = createResource.getResBase();
		updateRow(false,resBase);
	}
	/**
	 * The modify methods repeat the create sequence, but call initializeResource with the existing
	 * StructResBase and the permission flags before showing the dialog, and finish with
	 * updateRow(true, ...). That writes into whichever row is selected when the dialog closes.
	 */
	private void modifyIPResource(StructResBase modifyResBase,boolean isEnModify)
	{
		ResDlgIPResource modifyResource = new ResDlgIPResource(mExtOperate.getActiveWindow(),mExtOperate,this);
		mExtOperate.toCenter(mExtOperate.getActiveWindow(),modifyResource);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), modifyResource, "initAsync", 
				new Object[]{new ResObject("", mResHost,false),new ResObject(m_srvList,false),getStructResBaseInfoList()});
		modifyResource.initializeResource(modifyResBase, isEnModify);	
		modifyResource.setVisible(true);
		
		if(modifyResource.isCancel())
			return;
		
		StructResBase resBase = modifyResource.getResBase();
		updateRow(true,resBase);

        // updateRow changes the cell objects in place without firing a model event, so the repaint
        // is what makes the new property text visible.
        tb_ResManager.repaint();
	}

	private void modifyVolumeResource(StructResBase modifyResBase,boolean enModify)
	{
		ResDlgVolumeResource modifyResource = new ResDlgVolumeResource(mExtOperate.getActiveWindow(),mResHost.getOSType(),1,mExtOperate,this);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), modifyResource, "initAsync", 
				new Object[]{new ResObject("", mResHost,false),getStructResBaseInfoList()});
		mExtOperate.toCenter(mExtOperate.getActiveWindow(),modifyResource);
		modifyResource.initializeResource(modifyResBase,enModify);	
		modifyResource.setVisible(true);
		
		if(modifyResource.isCancel())
			return;
		
		StructResBase resBase = modifyResource.getResBase();
		updateRow(true,resBase);
	}
	
	private void modifyArbitralResource(StructResBase modifyResBase,boolean enModify)
	{
		ResDlgVolumeResource modifyResource = new ResDlgVolumeResource(mExtOperate.getActiveWindow(),mResHost.getOSType(),9,mExtOperate,this);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), modifyResource, "initAsync", 
				new Object[]{new ResObject("", mResHost,false),getStructResBaseInfoList()});
		mExtOperate.toCenter(mExtOperate.getActiveWindow(),modifyResource);		
		modifyResource.initializeResource(modifyResBase,enModify);	
		modifyResource.setVisible(true);
		
		if(modifyResource.isCancel())
			return;
		
		StructResBase resBase = modifyResource.getResBase();
		updateRow(true,resBase);
	}

	private void modifyAliasResource(StructResBase modifyResBase,boolean enModify)
	{
		ResDlgAliasResource modifyResource = new ResDlgAliasResource(mExtOperate.getActiveWindow(),mExtOperate,this);
		modifyResource.initialize(mResHost, mResGroupId,getStructResBaseInfoList());		
		modifyResource.initializeResource(modifyResBase,enModify);	
		mExtOperate.toCenter(mExtOperate.getActiveWindow(),modifyResource);		
		modifyResource.setVisible(true);
		
		if(modifyResource.isCancel())
			return;
		
		StructResBase resBase = modifyResource.getResBase();
		updateRow(true,resBase);
	}
	
	private void modifyFileShareResource(StructResBase modifyResBase,boolean enModify,boolean enUpdate)
	{
		ResDlgFileShareResource modifyResource = new ResDlgFileShareResource(mExtOperate.getActiveWindow(),mExtOperate,this);
		ResObject server = new ResObject();
		server.host = mResHost;
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), modifyResource, "initAsync", 
				new Object[]{server,getStructResBaseInfoList()});
		mExtOperate.toCenter(mExtOperate.getActiveWindow(),modifyResource);		
		// File share is the only dialog that also receives the update flag computed in
		// resourceProperty.
		modifyResource.initializeResource(modifyResBase,enModify,enUpdate);	
		modifyResource.setVisible(true);
		
		if(modifyResource.isCancel())
			return;
		
		StructResBase resBase = modifyResource.getResBase();
		updateRow(true,resBase);
	}
	
	private void modifyNTServiceResource(StructResBase modifyResBase,boolean enModify)
	{
		ResDlgNTServiceResource modifyResource = new ResDlgNTServiceResource(mExtOperate.getActiveWindow(),mExtOperate,this);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), modifyResource, "initAsync", 
				new Object[]{new ResObject("", mResHost,false),new ResObject(mResGroupId,false),getStructResBaseInfoList(),true});
		mExtOperate.toCenter(mExtOperate.getActiveWindow(),modifyResource);		
		modifyResource.initializeResource(modifyResBase,enModify);	
		modifyResource.setVisible(true);
		
		if(modifyResource.isCancel())
			return;
		
		StructResBase resBase = modifyResource.getResBase();
		updateRow(true,resBase);
	}
	
	private void modifySysServiceResource(StructResBase modifyResBase,boolean enModify)
	{
		ResDlgSysServiceResource modifyResource = new ResDlgSysServiceResource(mExtOperate.getActiveWindow(),mExtOperate,this);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), modifyResource, "initAsync", 
				new Object[]{new ResObject("", mResHost,false),new ResObject(mResGroupId,false),getStructResBaseInfoList(),true});
		mExtOperate.toCenter(mExtOperate.getActiveWindow(),modifyResource);		
		modifyResource.initializeResource(modifyResBase,enModify);	
		modifyResource.setVisible(true);
		
		if(modifyResource.isCancel())
			return;
		
		StructResBase resBase = modifyResource.getResBase();
		updateRow(true,resBase);
	}
	
	private void modifyProcessResource(StructResBase modifyResBase,boolean enModify)
	{
		ResDlgProcessResource modifyResource = new ResDlgProcessResource(mExtOperate.getActiveWindow(),mExtOperate,this);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), modifyResource, "initAsync", 
				new Object[]{new ResObject("", mResHost,false),new ResObject(mResGroupId,false),getStructResBaseInfoList(),true});
		mExtOperate.toCenter(mExtOperate.getActiveWindow(),modifyResource);
		modifyResource.initializeResource(modifyResBase,enModify);	
		modifyResource.setVisible(true);
		
		if(modifyResource.isCancel())
			return;
		
		StructResBase resBase = modifyResource.getResBase();
		updateRow(true,resBase);
	}
	
	private void modifyDBRepResource(StructResBase modifyResBase,boolean enModify)
	{
		ResDlgDBRepResource modifyResource = new ResDlgDBRepResource(mExtOperate.getActiveWindow(),mExtOperate,this);
		modifyResource.setHostList(m_srvList);
		mExtOperate.toCenter(mExtOperate.getActiveWindow(),modifyResource);	
		// For modify, the info list is read from the server rather than taken from the table, so
		// rows that have not been committed are not included.
		StructResBaseInfoList resInfoList = ResSys.getResBaseInfoList(mResHost,mResGroupId);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), modifyResource, "initAsync", 
				new Object[]{new ResObject("", mResHost,false),mResGroupId,resInfoList,true});
		modifyResource.initializeResource(modifyResBase,enModify);	
		modifyResource.setVisible(true);
		
		if(modifyResource.isCancel())
			return;
		
		StructResBase resBase = modifyResource.getResBase();
		updateRow(true,resBase);
	}
	private void modifyUserDefinedResource(StructResBase modifyResBase,boolean enModify)
	{
		ResDlgUserDefineResource modifyResource = 
			new ResDlgUserDefineResource(mExtOperate.getActiveWindow(),mExtOperate,null,mResHost.getOSType()
				,true,this);
		// Restores type 13 on the dialog so a type-role resource goes back to the server with its
		// own type rather than the dialog's default.
		if(modifyResBase.getResType() == 13)
			modifyResource.setResType(13);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), modifyResource, "initAsync", 
				new Object[]{new ResObject("", mResHost,false),new ResObject(mResGroupId,false),new ResObject(getResourceGroupName(),false),getStructResBaseInfoList()});
		mExtOperate.toCenter(mExtOperate.getActiveWindow(),modifyResource);
		modifyResource.setHostList(m_srvList);
		modifyResource.initializeResource(modifyResBase,enModify);	
		modifyResource.setVisible(true);
		
		if(modifyResource.isCancel())
			return;
		
		StructResBase resBase = modifyResource.getResBase();
		updateRow(true,resBase);
	}
	private void modifyDnsResource(StructResBase modelResBase,boolean enModify)
	{
		ResDlgDnsResource modifyResource = new ResDlgDnsResource(mExtOperate.getActiveWindow(),mExtOperate,this);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), modifyResource, "initAsync", 
				new Object[]{new ResObject("", mResHost,false),getStructResBaseInfoList()});
		mExtOperate.toCenter(mExtOperate.getActiveWindow(),modifyResource);
		modifyResource.initializeResource(modelResBase,enModify);	
		modifyResource.setVisible(true);
		
		if(modifyResource.isCancel())
			return;
		
		StructResBase resBase = modifyResource.getResBase();
		updateRow(true,resBase);
	}
	
	/** Adds a new row or refreshes the selected row for the given resource. */
	public void updateRow(boolean isModify, StructResBase resBase)
	{
		StructResBaseInfo resBaseInfo = null;

		// When the group is not created yet the GUID stays unset here. createResource sets it on
		// every new resource just before KERNEL_CMD_CREATE_RES.
		if(null != mResGroupId)
			resBase.setResGroupGUID(mResGroupId);

		if(!isModify)
		{
			// A temporary id keeps dependency links between uncommitted rows working until the
			// server assigns real ids. Example: rows with ids 1, 2 and 4 give the new resource id
			// 3.
			resBase.setResourceId(tempGenerationResId());
			resBaseInfo = resBase.base2info();
			Vector<ResObject> newRow = new Vector<ResObject>();
			// The three-argument ResObject with true marks the row as new. Columns 0 and 2 both
			// refer to the same StructResBase, and column 1 holds its base2info summary.
			newRow.add(new ResObject(resBase,ResSys.getResTypeNameByResType(resBase.getResType()),true));
			newRow.add(new ResObject(resBaseInfo,resBase.getResourceName()));
			newRow.add(new ResObject(resBase,ResOperate.getResourceListValue(resBaseInfo,mResHost)));
			configModel.addRow(newRow);
		}
		else
		{			
			resBaseInfo = resBase.base2info();
			int index = tb_ResManager.getSelectedRow();
			Vector<ResObject> modRow = (Vector<ResObject>)configModel.getDataVector().get(index);
			ResObject obj = modRow.get(0);
			// keep the original config to mark an existing resource as modified
			if(!obj.tag_b && obj.list == null)
				obj.list = new Object[]{obj.tag_o};
			// New rows (tag_b true) never get list set, because createResource creates them rather
			// than modifying them. A second edit keeps the first saved original, since list is
			// already non-null.
			obj.tag_o = resBase;
			obj = modRow.get(1);
			obj.tag_o = resBaseInfo;
			obj = modRow.get(2);
			// Column 2 keeps its old tag_o. Only the displayed property text is refreshed.
			obj.tag_s = ResOperate.getResourceListValue(resBaseInfo,mResHost);
		}
	}
	
	/**
	 * The create button is enabled only when every server in the list is non-null and online; this
	 * value also decides whether selection enables modify and delete.
	 */
	private void initBtnState()
	{	
		boolean isExistServerOfflineOrMonitorLogin = false;
		for(int i = 0; i < m_srvList.size(); i++)
		{
			ResHost resHost = m_srvList.get(i);
			if(null == resHost || !resHost.isServerOnline())
			{
				isExistServerOfflineOrMonitorLogin = true;
				break;
			}
		}
		// Example: with three servers and the second offline, the loop stops there. The create
		// button is disabled, and clicking a row then only switches delete off.
		isEnModify = !isExistServerOfflineOrMonitorLogin;
		resCreateButton.setEnabled(isEnModify);
	}
	
	/**
	 * Adds one row for each resource of the group. Command 34 fetches each full config; on the
	 * first failure an error is shown and that code is returned, and rows already added are kept.
	 */
	private int installTable(StructResBaseInfoList list)
	{
		ResObject out;
		// A null list returns 0 and adds no rows, the same result as a group with no resources.
		if(null == list)
			return 0;
		Vector<StructResBaseInfo> vec = list.getResInfoList();
		for(int i=0; i<vec.size(); i++)
		{
			StructResBaseInfo info = vec.get(i);
			StructResGidRid resID = new StructResGidRid(mResGroupId,info.getResourceId());
			// Each resource's full StructResBase is read with KERNEL_CMD_GET_RES_DETAIL_INFO by
			// group id and resource id. initialize does not check the returned code.
			out = ResSys.executeCommand(mResHost,new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_RES_DETAIL_INFO, resID));
			if(0 != out.tag_i)
			{
				ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResString.convertFormatString(
						ResLanguage.msgbox_get_resource_config_fail.toString(),new String[]{info.getResourceName()}),null,out.tag_i,mResHost));
				return out.tag_i;
			}
				
			Vector<ResObject> newRow = new Vector<ResObject>();
			// The rows are built without tag_b, so they count as existing resources: only deleted
			// through deleteVec, and recorded as modified through list.
			newRow.add(new ResObject(out.tag_o, ResSys.getResTypeNameByResType(info.getResourceType())));
			// Column 1 keeps the summary info from the server list rather than a base2info of the
			// detail read.
			newRow.add(new ResObject(info, info.getResourceName()));
			newRow.add(new ResObject(out.tag_o, ResOperate.getResourceListValue(info,mResHost)));
			configModel.addRow(newRow);
		}
		return 0;	
	}
	
	@Override
	public void initialize(ResHost resHost, StructRsbGUID resGruopID,String resName)
	{
		// With a null group id the table stays empty and the create button state is not changed,
		// as in a group that has not been created yet.
		mResGroupId = resGruopID;
		mResHost = resHost;	
		if(null != mResGroupId)
		{
			// Button state is only computed for an existing group. The table is filled from the
			// server's info list for that group.
			initBtnState();
			StructResBaseInfoList list = ResSys.getResBaseInfoList(mResHost,mResGroupId);
			installTable(list);
		}
	}

	@Override
	public boolean checkValidate()
	{
		return false;
	}
	
	/**
	 * Receives the column-0 object of each row createResource handles, in the order they are
	 * handled.
	 */
	Vector<ResObject> m_defaultList = new Vector<ResObject>();
	/**
	 * Pushes every row to the server in passes, so a resource is sent only after all rows ahead of
	 * it in the list are done; the outer loop repeats until every row has been removed from the
	 * working copy.
	 */
	private int createResource(StructRsbGUID resGroupID)
	{
		ResObject out;
		// A copy of the row list, so removing handled rows here does not remove them from the
		// table.
		Vector<Vector<ResObject>> rows = new Vector<Vector<ResObject>>(configModel.getDataVector());
		
		while(rows.size()!=0)
		{
			// Counting down keeps rows.remove(i) from shifting rows that this pass has not visited
			// yet.
			for(int i=rows.size()-1; i>=0; i--)
			{
				int oldResId = -1;
				StructResID id=null;
				Vector<ResObject> row=rows.get(i);
				ResObject obj = row.get(0);
				StructResBase resource = (StructResBase)obj.tag_o;
				id = new StructResID(resource.getResourceId());
				// The id before any create, which is the temporary one for new rows. It is used
				// after the create to find remaining rows whose dependency lists still name it.
				oldResId = resource.getResourceId();
				int restype = resource.getResType();

				// A row is handled only when isUpdateFinish is true; a row that never reports
				// finished stays in the copy, and the outer loop then keeps running over it.
				if(resource.isUpdateFinish())
				{					
					rows.remove(i);
					
					// In the isAnchor product, user defined resources with script type 97 and
					// process resources first send each agent conf file of their map to its own
					// host with command 57, stamped with the group id.
					if(ResProduct.isAnchor())
					{
						if(restype == 13)
						{
							StructResUserDefData userDefineRes = (StructResUserDefData)resource.getPrivateData();
							if(userDefineRes.getScriptType() == 97)
							{
								Map<ResHost,StructAgentConfFile> dnsConfMap = resource.getDnsConfMap();
								if(null != dnsConfMap)
								{
									for (Map.Entry<ResHost, StructAgentConfFile> entry : dnsConfMap.entrySet()) 
									{   
										StructAgentConfFile agentConfFile = entry.getValue();
										agentConfFile.setResGroupID(resGroupID);
										out = ResSys.executeCommand(entry.getKey(),new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE_ALONE,agentConfFile));
										if(out.tag_i != 0)
										{
											ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_modify_resource_failed.toString(),null,out.tag_i,mResHost));							
											return out.tag_i;
										}
									}
								}
							}
						}	
						else if(restype == 6)
						{
							Map<ResHost,StructAgentConfFile> dnsConfMap = resource.getDnsConfMap();
							if(null != dnsConfMap)
							{
								for (Map.Entry<ResHost, StructAgentConfFile> entry : dnsConfMap.entrySet()) 
								{   
									StructAgentConfFile agentConfFile = entry.getValue();
									agentConfFile.setResGroupID(resGroupID);
									out = ResSys.executeCommand(entry.getKey(),new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE_ALONE,agentConfFile));
									if(out.tag_i != 0)
									{
										ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(),null,out.tag_i,mResHost));
										return out.tag_i;
									}
								}
							}
						}
					}
					
					// send the script and config files of a user defined resource
					if(restype == 7)
					{
						// Each present file of a user defined resource, and then the force-stop
						// script held on the resource itself, is sent to mResHost with
						// KERNEL_CMD_SET_AGENT_CONF_FILE stamped with the group id. The first
						// failure returns its code without an error dialog, and later rows stay
						// unsent.
						StructResUserDefData userDef = (StructResUserDefData)resource.getPrivateData();
						if(userDef != null && userDef.getAgentConfFile() !=null)
						{
							StructAgentConfFile agentConfFile = userDef.getAgentConfFile();
							agentConfFile.setResGroupID(resGroupID);
							out = ResSys.executeCommand(mResHost,new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE,agentConfFile));
							if(out.tag_i!=0) return out.tag_i;
						}
						
						if(userDef != null && userDef.getStartScriptFile() !=null)
						{
							StructAgentConfFile startScriptFile = userDef.getStartScriptFile();
							startScriptFile.setResGroupID(resGroupID);
							out = ResSys.executeCommand(mResHost,new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE,startScriptFile));
							if(out.tag_i!=0) return out.tag_i;
						}
							
						if(userDef != null && userDef.getStopScriptFile() != null)
						{
							StructAgentConfFile stopScriptFile = userDef.getStopScriptFile();
							stopScriptFile.setResGroupID(resGroupID);
							out = ResSys.executeCommand(mResHost,new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE,stopScriptFile));
							if(out.tag_i!=0) return out.tag_i;
						}
						if(userDef != null && userDef.getAgentScriptFile() != null)
						{
							StructAgentConfFile agentScriptFile = userDef.getAgentScriptFile();
							agentScriptFile.setResGroupID(resGroupID);
							out = ResSys.executeCommand(mResHost,new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE,agentScriptFile));
							if(out.tag_i!=0) return out.tag_i;
						}
						if(resource != null&&resource.getForceStopScriptFile() != null)
						{
							StructAgentConfFile agentScriptFile = resource.getForceStopScriptFile();
							agentScriptFile.setResGroupID(resGroupID);
							out = ResSys.executeCommand(mResHost,new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE,agentScriptFile));
							if(out.tag_i!=0) return out.tag_i;
						}
					}
					// A row with tag_b set is new: command 18 creates it with id -1 and the server
					// returns the real id, which replaces the temporary one from
					// tempGenerationResId.
					if(obj.tag_b)
					{
						// The flag is cleared only after the create succeeds, so after a failed
						// create the row is still treated as new.
						resource.setResGroupGUID(resGroupID);
						resource.setResourceId(-1);
						out = ResSys.executeCommand(mResHost,new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES,resource));
						if(out.tag_i!=0)
						{
							resource.setResourceId(oldResId);
							ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(),null,out.tag_i,mResHost));
							return out.tag_i;
						}
						obj.tag_b = false;
						// The create reply carries a StructResGidRid. Example: a row created with
						// temporary id 3 that the server numbers 17 gets id 17, a rebuilt column-1
						// info, and id set to 17 for the dependency update below.
						StructResGidRid ridGid = (StructResGidRid)out.tag_o;
						resource.setResourceId(ridGid.getResId().getResourceId());
						row.get(1).tag_o =resource.base2info();
						id = ridGid.getResId();
					}
					else if(obj.list != null)
					{
						// An existing row with a saved original is sent with
						// KERNEL_CMD_MODIFY_RES. Clearing list afterwards keeps a second commit
						// from sending it again. Rows with neither flag send no command.
						out = ResSys.executeCommand(mResHost,new StructResSysCmd(ResCmdId.KERNEL_CMD_MODIFY_RES,resource));
						if(out.tag_i!=0)
						{
							ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_modify_resource_failed.toString(),null,out.tag_i,mResHost));						
							return out.tag_i;
						}
						obj.list = null;
					}
					
					// point the remaining rows at the id assigned by the server
					for(int j=0;j<rows.size();j++)
					{
						Vector<ResObject> tmpRow = rows.get(j);
						StructResBase tmpBase = (StructResBase)tmpRow.get(0).tag_o;
						Vector<StructResID> idList = tmpBase.getDependResIdList();
						for(int k=0; k<idList.size(); k++)
						{
							// Example: if B depends on temporary id 3 and that resource was just
							// created as 17, updateResIDList is called on B with the new id. For a
							// modified or unchanged row, id still equals oldResId.
							if(idList.get(k).getResourceId()==oldResId)
								tmpBase.updateResIDList(id);
						}
						// Column 1 of every remaining row is rebuilt from its StructResBase,
						// whether or not a dependency matched.
						tmpRow.get(1).tag_o = tmpBase.base2info();
					}
					
					// Every resource that was handled is recorded here, whether it was created,
					// modified or left unchanged.
					m_defaultList.add(obj);
				}
			}
		}
		
		return 0;
	}
	
	private Vector<ResObject> getStructResBaseList()
	{
		Vector<ResObject> list = new Vector<ResObject>();
		int count = configModel.getRowCount();
		Vector<Vector<ResObject>> rows = configModel.getDataVector();
		for(int i=0; i<count; i++)
		{
			Vector<ResObject> row = rows.get(i);
			list.add(row.get(0));
		}
		return list;
	}
	
	/**
	 * With onlyOneServer the command goes to mResHost if it is online and logged on, otherwise to
	 * the first other server that is; a result from mResHost is ignored. Without it the command
	 * goes to every such server and stops at the first failure.
	 */
	private boolean sendRollbackCommand(int command,ResAbstractStruct struct,boolean onlyOneServer)
	{
		ResObject out;
		// A null struct sends nothing and counts as success.
		if(struct == null)
			return true;
		
		if(onlyOneServer)
		{
			if(ResSys.isServerOnline(mResHost) && ResSys.isServerLogon(mResHost))
			{
				ResSys.executeCommand(mResHost,new StructResSysCmd(command,struct));
			}
			else 
			{
				// Example: with mResHost offline and the list [mResHost, B, C] where B is online
				// and logged on, only B receives the command and its result is returned. If no
				// other server qualifies, the method returns true without sending anything.
				if(m_srvList.size() > 1)
				{
					for(int i = 0; i < m_srvList.size(); i++)
					{	
						ResHost resHost = m_srvList.get(i);
						if(resHost != mResHost && ResSys.isServerOnline(resHost) && ResSys.isServerLogon(resHost))
						{
							out = ResSys.executeCommand(resHost,new StructResSysCmd(command,struct));
							if(out.tag_i != 0)
							{
								return false;	
							}
							else
							{
								return true;
							}
						}
					}
				}
			}
		}
		else
		{
			for(int i = 0; i < m_srvList.size(); i++)
			{	
				ResHost resHost = m_srvList.get(i);
				if(ResSys.isServerOnline(resHost) && ResSys.isServerLogon(resHost))
				{
					out = ResSys.executeCommand(resHost,new StructResSysCmd(command,struct));
					if(out.tag_i != 0)
					{
						return false;
					}
				}
			}
		}
		
		return true;
	}

	@Override
	public int commit(Object...args)
	{
		// args[0] must be the group GUID. Deletes run even when a create fails; the create
		// result is returned when it failed, otherwise the delete result.
		StructRsbGUID resGroupID = (StructRsbGUID) args[0];
		// Creates and modifications run before the queued deletions, and both use the group GUID
		// from args[0] or the GUID stored on each resource.
		int ret = createResource(resGroupID);
		int delRet = commitDeleteResource();
		if(ret == 0)
			ret = delRet;
		return ret;
	}
	private void deleteRollBack()
	{
	}
	/**
	 * Deletes the resources queued by deleteResource. In each pass a resource is removed only when
	 * no other queued resource lists it as a dependency, so dependents always go before the
	 * resources they need.
	 */
	private int commitDeleteResource()
	{
		ResObject out = null;
		
		while(0 < deleteVec.size())
		{
			// Counting down lets deleteVec.remove(i) run inside the pass without skipping entries.
			// Example: with a queue of [A, B] where B depends on A, B at index 1 is deleted first,
			// then A at index 0 is deleted in the same pass.
			for(int i=deleteVec.size()-1; i>=0; i--)
			{
				StructResBase resBase = (StructResBase)deleteVec.get(i).get(0).tag_o;

				// only delete a resource no other pending deletion depends on
				int j;
				for(j=0; j<deleteVec.size(); j++)
				{
					if(j==i)
						continue;
					
					StructResBase resBase1 = (StructResBase)deleteVec.get(j).get(0).tag_o;
					Vector<StructResID> idList = resBase1.getDependResIdList();
					int k;
					// Scans idList for this resource's id; k < size means some other queued
					// resource still depends on it.
					for(k=0; k<idList.size()&&idList.get(k).getResourceId()!=resBase.getResourceId(); k++);
					if(k<idList.size())
						break;
				}
				// When j ran to the end, nothing queued depends on this resource, so it may be
				// removed.
				if(j >= deleteVec.size())
				{
					// In the isAnchor product, the conf file named after an "adns-" or
					// "localhost-" marker under the install bin path is replaced with empty
					// content by command 56 before the resource itself is deleted.
					if(ResProduct.isAnchor())
					{
						if(7 == resBase.getResType() 
							 || 13 == resBase.getResType())
						{
							StructResUserDefData userDefResData = (StructResUserDefData)resBase.getPrivateData();
							if(userDefResData.getScriptType() == 97)
							{
								String startScript = userDefResData.getStartScript();
								if(!ResString.isNull(startScript) && startScript.indexOf("adns-") > -1)
								{
									// The file name is the host's install bin path followed by the
									// start script from the marker onward. For a start script "run
									// adns-a.sh" it is the bin path plus "adns-a.sh".
									String fileName = mResHost.getInstallBinPath() + 
										startScript.substring(startScript.indexOf("adns-"));

									StructAgentConfFile agentConfFile = new StructAgentConfFile();
									agentConfFile.setPath(fileName);
									agentConfFile.setResGroupID(resBase.getResGroupGUID());
									agentConfFile.setFile("");
									out = ResSys.executeCommand(mResHost,new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE,agentConfFile));
									if(out.tag_i !=0)
									{
										ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_delete_resource_failed.toString(),null,out.tag_i,mResHost));							
										return out.tag_i;
									}
								}
							}
						}
						else if(6 == resBase.getResType())
						{
							StructResProcessData userProcessData = (StructResProcessData)resBase.getPrivateData();
							Vector<StructProcessInfo> processList = userProcessData.getProcessInfoList();
							for(StructProcessInfo structProcessInfo : processList)
							{
								String args = structProcessInfo.getArgs();
								if(!ResString.isNull(args) && args.indexOf("localhost-") > -1)
								{
									// The same rule applies to each process argument, with double
									// quotes stripped after the marker. For example,
									// "localhost-b.conf" with surrounding quotes becomes the bin
									// path plus localhost-b.conf.
									String fileName = mResHost.getInstallBinPath() + 
										args.substring(args.indexOf("localhost-")).replace("\"", "");

									StructAgentConfFile agentConfFile = new StructAgentConfFile();
									agentConfFile.setPath(fileName);
									agentConfFile.setResGroupID(resBase.getResGroupGUID());
									agentConfFile.setFile("");
									out = ResSys.executeCommand(mResHost,new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE,agentConfFile));
									if(out.tag_i !=0)
									{
										ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_delete_resource_failed.toString(),null,out.tag_i,mResHost));							
										return out.tag_i;
									}
								}
							}
						}
					}
					
					// The group id comes from the resource itself rather than mResGroupId. It was
					// set when the resource was loaded or edited.
					StructResGidRid gidRid = new StructResGidRid(resBase.getResGroupGUID(),resBase.getResourceId());
					// Command 20 deletes the resource by group id and resource id; on failure the
					// entry stays queued and the code is returned.
					out = ResSys.executeCommand(mResHost,new StructResSysCmd(ResCmdId.KERNEL_CMD_DEL_RES,gidRid));
					if(out.tag_i !=0)
					{
						ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_delete_resource_failed.toString(),null,out.tag_i,mResHost));							
						return out.tag_i;
					}
					// Only removed after the delete succeeds, and because i counts down the lower
					// indexes of this pass stay valid.
					deleteVec.remove(i);
				}
			}
		}
		
		return 0;
	}

	@Override
	public void setAllEnabled(boolean b)
	{
	}

	@Override
	public JPanel getPanel()
	{
		return this;
	}

	@Override
	public void unInitialize()
	{
		
	}
	
	@Override
	public String getDefaultResName(int resType)
	{
		// Names are taken from the table rows of the given type, including uncommitted ones, so
		// the default avoids names already staged in this panel.
		return ResOperate.getDefaultResourceName(mResHost,getResNameListByResType(resType),resType);
	}
	@Override
	public String getDefaultUserDefResName(String templateName)
	{
		// User defined defaults are checked against the names of type 7 rows only and are built
		// from the template name.
		return ResOperate.getDefaultResourceName(mResHost,getResNameListByResType(
				7),"",templateName);
	}
	/**
	 * Names of the listed resources of the given type.
	 * @param resType
	 * @return
	 */
	private Vector<String> getResNameListByResType(int resType)
	{
		Vector<String> list = new Vector<String>();
		int count = configModel.getRowCount();
		Vector<Vector<ResObject>> rows = configModel.getDataVector();
		for(int i=0; i<count; i++)
		{
			Vector<ResObject> row = rows.get(i);
			StructResBase resBase = (StructResBase)row.get(0).tag_o;
			// Matches on the column-0 StructResBase type, so type-role rows (13) are not counted
			// among user defined ones (7).
			if( resBase.getResType() == resType )
			{
				list.add(resBase.getResourceName());
			}
		}
		return list;
	}
	
	@Override
	public boolean isExistSameResName(String resName)
	{
		// Checks the name against every row still in the table and against the servers through
		// ResOperate. Rows queued for deletion are no longer among the table names.
		return ResOperate.isExistResource(m_srvList,getAllResName(),resName);
	}
	
	/**
	 * Names of all listed resources.
	 * @return Vector<String>
	 */
	public Vector<String> getAllResName()
	{
		Vector<String> list = new Vector<String>();
		int count = configModel.getRowCount();
		Vector<Vector<ResObject>> rows = configModel.getDataVector();
		for(int i=0; i<count; i++)
		{
			Vector<ResObject> row = rows.get(i);
			list.add(((StructResBase)row.get(0).tag_o).getResourceName());
		}
		return list;
	}
	
	public StructResBaseInfoList getStructResBaseInfoList()
	{
		// The dialogs receive this wrapper around a new vector built from the current rows.
		Vector<StructResBaseInfo> list = getResBaseInfoList();
		StructResBaseInfoList struct = new StructResBaseInfoList();
		struct.setResInfoList(list);

		return struct;
	}

	@Override
	public Vector<StructResBaseInfo> getResBaseInfoList()
	{
		Vector<StructResBaseInfo> list = new Vector<StructResBaseInfo>();
		int count = configModel.getRowCount();
		Vector<Vector<ResObject>> rows = configModel.getDataVector();
		for(int i=0; i<count; i++)
		{
			Vector<ResObject> row = rows.get(i);
			// Column 1 of every row holds a StructResBaseInfo, which this cast relies on.
			list.add((StructResBaseInfo)row.get(1).tag_o);
		}
		return list;
	}
	
	@Override
	public boolean isHasServerMonitorLogin()
	{
		// One server with a monitor logged on is enough for checkAddResource to refuse creating.
		for(int i = 0; i < m_srvList.size(); i++)
		{
			if(m_srvList.get(i).isMonitorLogon())
			{
				return true;
			}
		}
		return false;
	}
	
	@Override
	public String getResourceGroupName()
	{
		// Asks mExtOperate for the name only when the group id is present and valid, so callers
		// get "" rather than null otherwise.
		if(null != mResGroupId && mResGroupId.isValid())
			return mExtOperate.getResourceGroupName(mResHost, mResGroupId);
		else
			return "";
	}
	
	/**
	 * Lowest id not used by a listed resource or by a pending deletion.
	 */
	@Override
	public int tempGenerationResId()
	{
		// Example: table ids 1 and 2 with an existing resource id 3 in deleteVec. The first round
		// moves 1 to 2. The second moves 2 to 3 and then 3 to 4. The third round finds no match
		// and returns 4.
		int tmpId = 1;
		Vector<StructResBaseInfo> list = getResBaseInfoList();
		boolean isFind = false;

		do
		{
			isFind = false;
			for(int i = 0; i < list.size(); i++)
			{
				if(tmpId == list.get(i).getResourceId())
				{
					tmpId++;
					isFind = true;
					break;
				}
			}

			for(int i=0; i<deleteVec.size(); i++)
			{
				if(!deleteVec.get(i).get(0).tag_b && tmpId== ((StructResBase)deleteVec.get(i).get(0).tag_o).getResourceId())
				{
					tmpId++;
					isFind = true;
					break;
				}
			}
		}while(isFind);
		
		return tmpId;
	}
	
	@Override
	public Vector<StructResBaseInfo> getDepentResourceList(int resourceId)
	{
		// Dependencies are resolved against the rows currently in the table, not against the
		// server.
		return ResOperate.getDepentResourceList(getResBaseInfoList(), resourceId);
	}

	/**
	 * Runs on mouse clicks only, so a selection changed from the keyboard does not update the
	 * buttons. When modifying is disabled only the delete button is turned off.
	 */
	private void tab_selectionChanged()
	{
		boolean  b = tb_ResManager.getSelectedRow() >= 0;
		if(isEnModify)
		{
			// Both buttons follow the selection, so a click that leaves no row selected turns them
			// off.
			resModifyButton.setEnabled(b);
			resDeleteButton.setEnabled(b);	

		}
		else
		{
			resDeleteButton.setEnabled(false);	
		}

	}

	/**
	 * Inner class so it can call tab_selectionChanged; addMenuActionListener registers one
	 * instance on the table.
	 */
	class SymMouseListener extends MouseAdapter
	{
		@Override
		public void mouseClicked(MouseEvent e)
		{
			tab_selectionChanged();
		}

	}
}
