/*
 * Modal dialog that copies the rows of a caller's service table into a parallel-service table and
 * lets the user confirm with OK or Cancel. initialize reads, for each source row, a display name
 * from column 0, a service name from column 1 and a priority object from column 4. It marks the
 * rows whose priority equals that of the selected row and flags the selected row itself. After the
 * dialog closes, callers check isOk and read the result through getTableParallel or
 * getSelectPriority.
 */
package rose.res.dialog;

import com.oblenia.swing.RDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;

import rose.res.extend.scrollPane.ResScrollPaneClass;
import rose.res.extend.table.ResTableNTServiceParallel;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructNtServiceInfo;
import rose.res.struct.StructResBase;
import rose.res.sys.ResConst;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;

/**
 * 选择NT服务可并行性DIALOG
 * 
 * 
 */
public class ResDlgNTServiceParallelList extends RDialog
{
	private static final long serialVersionUID = 1L;
	BorderLayout borderLayout = new BorderLayout();
	GridBagLayout gridBagLayout = new GridBagLayout();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	JPanel pnlBtn = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JButton btnCancel = (JButton) ResComponentFactory.getComponent(JButton.class);
	JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class);
	JPanel pnlApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlEast = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlWest = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlNorth = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	JPanel pnlNTServiceList = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	ResTableNTServiceParallel tableNTService = new ResTableNTServiceParallel();
	ResScrollPaneClass spnlNT = new ResScrollPaneClass();

	BorderLayout borderLayout1 = new BorderLayout();

	/**
	 * Set to true only by OK and to false by Cancel; callers read it through isOk() after the
	 * modal dialog returns.
	 */
	boolean isOk = false;

	/**
	 * 构造函数
	 * 
	 * @param parent
	 */
	public ResDlgNTServiceParallelList(Window parent)
	{
		super(parent);
		putComponents();
	}

	/**
	 * 放控件(公共操作函数)
	 */
	private void putComponents()
	{
		// The language install is called after jbInit, so any texts it sets win over the fixed
		// "OK" and "Cancel" texts set there.
		this.jbInit();
		installMutiLauguage();

		SymAction lSymAction = new SymAction();
		btnOk.addActionListener(lSymAction);
		btnCancel.addActionListener(lSymAction);
		btnCancel.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnCancel.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnCancel.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		btnOk.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnOk.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnOk.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);

		this.getRootPane().setDefaultButton(this.btnOk);
	}

	/**
	 * 放控件(可视化操作函数)
	 */
	private void jbInit()
	{
		this.setResizable(false);
		this.setModal(true);
		// Fixed 500x380 size, and the dialog cannot be resized.
		this.setPreferredSize(new Dimension(500, 380));
		this.setSize(500, 380);
		btnOk.setText("OK");
		btnOk.setActionCommand("OK");
		btnOk.setMnemonic('O');
		btnCancel.setText("Cancel");
		btnCancel.setActionCommand("Cancel");
		btnCancel.setMnemonic('C');
		// The table is nested in a scroll pane, which fills the centre of pnlNTServiceList, which
		// in turn fills the centre of the dialog.
		pnlNTServiceList.setLayout(borderLayout1);
		tableNTService.setBackground(Color.white);
		pnlNTServiceList.add(spnlNT, BorderLayout.CENTER);
		spnlNT.setViewportView(tableNTService);
		this.setLayout(borderLayout);
		this.add(pnlNTServiceList, BorderLayout.CENTER);
		this.add(pnlBtn, BorderLayout.SOUTH);
		this.add(pnlEast, BorderLayout.EAST);
		this.add(pnlWest, BorderLayout.WEST);
		this.add(pnlNorth, BorderLayout.NORTH);
		pnlBtn.setLayout(gridBagLayout);
		// pnlApp takes up the spare width with weight 1.0, which pushes OK and Cancel to the right
		// edge.
		pnlBtn.add(pnlApp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 195, 5, 0), 0, 0));
		pnlBtn.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
		pnlBtn.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0));
	}

	/**
	 * 多语言
	 */
	private void installMutiLauguage()
	{
		// Each row pairs a component with a language key; the dialog itself gets the title key.
		Object params[][] = { { this, "DLG_NT_SERVICE_PARALLEL_TITLE" }, { btnOk, "BTN_OK" }, { btnCancel, "BTN_CANCEL" } };

		ResLanguageTools.installMultiLanguage(params);
	}

	/**
	 * Unboxes the row index; a null selRow throws before any table is read.
	 */
	public void initAsync(JTable srcTable, Integer selRow)
	{
		int row = selRow.intValue();
		initialize(srcTable, row);
	}

	public void initialize(JTable srcTable, int selRow)
	{
		// Column 4 must hold a ResObject, and its tag_i is the priority value compared against
		// every row below.
		ResObject objPriority = (ResObject) srcTable.getValueAt(selRow, 4);
		int selPriority = objPriority.tag_i;
		for (int i = 0; i < srcTable.getRowCount(); i++)
		{
			// Column 0 holds either a StructResBase, whose resource name is used, or otherwise is
			// cast to StructNtServiceInfo, whose display name is used; any other type causes a
			// ClassCastException.
			Object itemObj = srcTable.getValueAt(i, 0);
			ResObject objService;
			if (itemObj instanceof StructResBase)
			{
				StructResBase resBase = (StructResBase) itemObj;
				objService = new ResObject(resBase.getResourceName(), 0);
			}
			else
			{
				StructNtServiceInfo ntServiceInfo = (StructNtServiceInfo) itemObj;
				objService = new ResObject(ntServiceInfo.getDisplayName(), 0);
			}

			String serviceName = (String) srcTable.getValueAt(i, 1);
			objPriority = (ResObject) srcTable.getValueAt(i, 4);
			// Example: if selRow 2 has priority tag_i 3, every row whose column 4 tag_i is 3 gets
			// tag_b true, row 2 included.
			if (selPriority == objPriority.tag_i)
				objService.tag_b = true;

			// Only the selected row gets tag_i 1.
			if (i == selRow)
				objService.tag_i = 1;

			// Rows are passed to the table in the source table's row order, with the priority
			// object's tag_s as the shown priority.
			tableNTService.addService(objService, serviceName, objPriority.tag_s);
		}
		// Called only after every row has been added, so the table can act on all of them.
		tableNTService.selectService(selRow, selPriority);
	}

	private void btnOk_actionPerformed(ActionEvent e)
	{
		// OK performs no check, unlike the single-selection list dialog.
		isOk = true;
		this.setVisible(false);
		this.dispose();
	}

	private void btnCancel_actionPerformed(ActionEvent e)
	{
		isOk = false;
		this.setVisible(false);
		this.dispose();
	}

	public boolean isOk()
	{
		return isOk;
	}

	/**
	 * Hands out the table itself, so callers can read the user's edits after the dialog closes.
	 */
	public ResTableNTServiceParallel getTableParallel()
	{
		return tableNTService;
	}

	public int getSelectPriority()
	{
		return tableNTService.getSelectPriority();
	}

	/**
	 * A single listener that dispatches by comparing the event source with each button reference.
	 */
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == btnOk)
				btnOk_actionPerformed(event);
			else if (object == btnCancel)
				btnCancel_actionPerformed(event);
		}
	}
}
