/*
 * Builds the wizard step where heartbeat and data links between servers are shown and checked for
 * each cluster group, plus one combined pane when a remote site is involved. initData rebuilds the
 * stacked topology panes from the replace parameters and records each one in srvNetPaneList.
 * checkDataValidity and updateData then walk that same list in the same order, so a pane only
 * takes part in validation and commit if initData created it.
 */
package wizard.replace.ex;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import dialog.Dlg;

import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import language.GuiLanguage;
import language.GuiLanguageTools;

import panel.EnumHbtLinkshowType;
import panel.PanelAllSrvsNetTopology_new;

import server.IOServer;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseString;

public class PanelSetHbtCom extends WizardStepPanel implements InterfaceOnlineHelp
{

	private static final long serialVersionUID	=	1L;

	private JPanel contentPnl = new JPanel();

	private List<PanelAllSrvsNetTopology_new> srvNetPaneList = new ArrayList<PanelAllSrvsNetTopology_new>();
	
	// set once the user has confirmed going on without a data link
	private boolean isJumpLinkCheck = false;

	public PanelSetHbtCom(InterfWizardParent parent, int stepNum)
	{
		super(parent,stepNum);
		installComponents();
	}

	public int initData(ReplaceManager.GlobalParam data)
	{
		// Clearing both the visible panes and the list keeps them in step when the step is entered
		// again.
		contentPnl.removeAll();
		srvNetPaneList.clear();

		List<IOServer> globalSrvList = new ArrayList<IOServer>();
		List<IOServer> allSrvList = RoseSys.getAllServer();
		// With groups A and B and a remote site, this yields: pane A, separator, pane B,
		// separator, then a remote pane over A's and B's servers combined; every group gets a
		// trailing separator, the last one included.
		for (ReplaceManager.GroupInfo elem : data.getGrpList())
		{
			List<IOServer> grpSrvList = elem.getIoSrvList();
			addDataTablePane(elem.getGrpName(), allSrvList, grpSrvList,EnumHbtLinkshowType.showType_local);
			addSeperator();
			globalSrvList.addAll(grpSrvList);
		}
		
		// The remote pane sees the union of all group servers collected above, not the full server
		// list.
		if(data.containsRemote()) {
			addDataTablePane(data.getGlobalName(), allSrvList, globalSrvList,EnumHbtLinkshowType.showType_remote);
		}

		return 0;
	}

	private void addDataTablePane(String display, List<IOServer> allSrvList, List<IOServer> selSrvList, EnumHbtLinkshowType type)
	{
		JPanel pnl = getContentPanel(display, allSrvList, selSrvList,type);
		JScrollPane sp = new JScrollPane();
		sp.setOpaque(false);
		sp.getViewport().setOpaque(false);
		sp.getViewport().setBackground(Color.WHITE);
		
		sp.setViewportView(pnl);
		// A gridwidth of 0 (REMAINDER) ends the row, so each scroll pane and separator stacks on
		// its own line; weight 1 lets the panes take the spare space, while separators keep weight
		// 0.
		contentPnl.add(sp, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1d, 1d,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	private void addSeperator()
	{
		JSeparator sp = new JSeparator();
		sp.setSize(100, 2);
		contentPnl.add(sp, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0d, 0d,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
	}

	private JPanel getContentPanel(String display, List<IOServer> allSrvList, List<IOServer> selSrvList, EnumHbtLinkshowType type)
	{
		JPanel pnl = new JPanel();
		pnl.setLayout(new GridBagLayout());
		// The title row with its label and read-only name appears only when a display name is
		// given; the label key depends on whether the pane is remote or local.
		if (!RoseString.isNull(display))
		{
			String lbTxt = (type == EnumHbtLinkshowType.showType_remote ? "REMOTE_DISATER_SOLUTION" : "LB_CLUSTER");
			pnl.add(getDescriblePanel(GuiLanguageTools.getResource(lbTxt), display), new GridBagConstraints(
					GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0d, 0d, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		}

		PanelAllSrvsNetTopology_new content = new PanelAllSrvsNetTopology_new();
		content.setBorder(null);
		content.setNeedShowReplace(true);
		content.setPreferredSize(new Dimension(400,150));
		content.initialize(allSrvList, selSrvList,true,type);
		// Registering the pane here is what makes it count in checkDataValidity and updateData.
		srvNetPaneList.add(content);
		pnl.add(content, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 1d, 1d,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		return pnl;
	}

	private JPanel getDescriblePanel(String lbTxt, String objName)
	{
		JPanel pnl = new JPanel();
		pnl.setLayout(new GridBagLayout());
		pnl.setOpaque(false);
		pnl.add(new JLabel(lbTxt), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		JTextField tf = new JTextField(objName);
		tf.setSize(100, 22);
		tf.setEditable(false);
		pnl.add(tf, new GridBagConstraints(1, 0, 1, 1, 1d, 1d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));
		return pnl;
	}

	public int updateData()
	{
		int ret = 0;
		// Commits the panes in creation order and stops at the first nonzero code, which is
		// returned; panes after it are not committed, and an empty list returns 0.
		for (PanelAllSrvsNetTopology_new elem : srvNetPaneList)
		{
			ret = elem.commit();
			if (0 != ret)
				break;
		}

		return ret;

	}

	public boolean checkDataValidity(boolean showTipBox)
	{
		for (PanelAllSrvsNetTopology_new elem : srvNetPaneList)
		{
			// A missing heartbeat always fails, whatever the user chooses, and the message box
			// appears only when showTipBox is set.
			if (!elem.isExsitHbt())
			{
				if (showTipBox)
				{
					Dlg.showMessage(this, GuiLanguageTools.getResource("TXT_NO_HBT_PATH"), -1,
							GuiLanguage.msgbox_title_error, 0);
				}
				return false;
			}
			if(RoseConst.isSupportJobConnect) {
				if(!elem.isExsitLink() && !isJumpLinkCheck) {
					String msg = GuiLanguageTools.getResource("TXT_CFM_NO_DATA_LINK");
					// A reply of 0 means the user accepts going on without a data link; any other
					// reply fails the check.
					int reply = Dlg.showConfirm(GuiMain.instance(),msg,0,GuiLanguage.msgbox_title_message,2,0);
					if(reply != 0)
						return false;
					isJumpLinkCheck = true;
				}
			}
		}
		return true;
	}

	public String getHelpPageName(Object arg0)
	{
		return null;
	}

	public String getStepName()
	{
		return GuiLanguageTools.getResource("TXT_SET_HBT_AND_TCP");
	}

	public String getStepTitle()
	{
		return GuiLanguageTools.getResource("TXT_SET_HBT_AND_TCP");
	}

	private void installComponents()
	{
		this.setLayout(new BorderLayout());
		contentPnl.setLayout(new GridBagLayout());
		contentPnl.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		this.add(contentPnl);
	}

}
