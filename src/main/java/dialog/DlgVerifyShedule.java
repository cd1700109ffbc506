/*
 * Dialog that reads the timed verify schedule from the first of a list of server connections, lets
 * the user enable and edit it in PanelVerifySchedule, and writes it to every connection in the
 * list. initialize must run before the dialog is shown: it fills srvCnns and structList.
 * btnOkActionPreformed later compares structList with the edited schedule to decide whether any
 * set command is sent. The enable checkbox sits in the titled border and drives the overridden
 * setEnabled, which greys only the description and the schedule panel.
 */
package dialog;

import com.oblenia.swing.RDialog;
import com.oblenia.swing.RTitledBorderPanel;

import extend.comp.RLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import panel.PanelVerifySchedule;

import server.IOServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.struct_cnn_shedule_info;
import struct.struct_connection_id;
import struct.struct_schedule;
import struct.struct_schedule_list;

import util.RoseObject;

public class DlgVerifyShedule extends RDialog
{
	private static final long serialVersionUID = 1L;

	private PanelVerifySchedule panelVerifySchedule = new PanelVerifySchedule();
	private JCheckBox checkBoxEn;
	protected RLabel textDes;
	private JButton btnOk = new JButton();
	private JButton btnCancle = new JButton();

	/**
	 * Each element carries an IOServer in tag_o and a connection id in tag_i. The list must be
	 * non-empty because element 0 is the one read from.
	 */
	private List<RoseObject> srvCnns;

	/**
	 * The schedule as last read from the server. It stays null when the read failed or returned no
	 * object.
	 */
	private struct_schedule_list structList;

	public DlgVerifyShedule(Window parent)
	{
		super(parent);
		putComponents();
		initListener();
		installMultiLanguage();

		setSize(new Dimension(480, 218));
	}

	protected void putComponents()
	{
		textDes = new RLabel();
		checkBoxEn = new JCheckBox();

		checkBoxEn.setSelected(false);
		checkBoxEn.setText("Enable Verify Schdule");

		JPanel plContent = new JPanel(new BorderLayout());
		// The checkbox serves as the border's title component.
		RTitledBorderPanel border = new RTitledBorderPanel(checkBoxEn, plContent);
		plContent.setLayout(new GridBagLayout());
		plContent.setBorder(border);

		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the label and the panel each fill a
		// whole row, stacked one above the other.
		plContent.add(textDes, new GridBagConstraints(-1, -1, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

		plContent.add(panelVerifySchedule, new GridBagConstraints(-1, -1, 0, 0, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		getContentPane().setLayout(new GridBagLayout());
		getContentPane().add(plContent, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		getContentPane().add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		getContentPane().add(btnOk, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
		getContentPane().add(btnCancle, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0, 0));
	}

	public void initListener()
	{
		btnOk.addActionListener(new btnOkActionListener());
		btnCancle.addActionListener(new btnCancleActionListener());
		btnOk.setMnemonic('O');
		btnCancle.setMnemonic('C');
		checkBoxEn.addActionListener(new checkBoxEnActionListener());
		// The change listener also fires on selection changes made in code, such as those in
		// initialize, keeping the greyed state in step.
		checkBoxEn.addChangeListener(new checkBoxEnChangeListener());
	}

	public void installMultiLanguage()
	{
		Object[][] list =
		{
			{btnOk, "BTN_OK"},
			{btnCancle, "BTN_CANCEL"},
			{textDes, "TA_VERIFY_SCH"},
			{checkBoxEn, "CB_VERIFY_SCH"}
		};
		GuiLanguageTools.installMultiLanguage(list);
	}

	public void initialize(List<RoseObject> params, boolean canModify)
	{
    	srvCnns = params;
		// When canModify is false, both the checkbox and OK are locked, leaving the dialog
		// view-only.
		checkBoxEn.setEnabled(canModify);
    	RoseObject curSrvObj = srvCnns.get(0);
		IOServer ioSrv = (IOServer) curSrvObj.tag_o;
		struct_connection_id connectIdStruct = new struct_connection_id();
		connectIdStruct.setConnID(curSrvObj.tag_i);
    	PrServerCmdResult out = ioSrv.exec_server_cmd(
				PrServerCmd.CLIENT_CMD_GET_VERIFY_T_SCHEDULE, connectIdStruct, true);
		// If the read fails, structList stays null and the checkbox stays unchecked, so OK will
		// always send. The panel is filled only when the stored count is above zero.
		if (out.isSuccessful())
		{
			structList = (struct_schedule_list) out.getObject();
			if (null != structList)
			{
				checkBoxEn.setSelected(structList.isEnable());
				if (structList.getCnt() > 0)
				{
					panelVerifySchedule.initVerifySch(structList.getSchedule(), structList.isEnable());
				}
			}
		}
		// This calls the override below, so only the label and the schedule panel change state.
		setEnabled(checkBoxEn.isSelected() && checkBoxEn.isEnabled());
		btnOk.setEnabled(canModify);
	}

	public boolean checkDataValid()
	{
		if (!checkBoxEn.isSelected())
		{
			return true;
		}
		return panelVerifySchedule.checkDataValid();
	}

	public void setEnableSnapshot(boolean enable)
	{
		checkBoxEn.setEnabled(enable);
	}

	public boolean isSnapshotEnable()
	{
		return checkBoxEn.isEnabled();
	}

	public boolean isSnapshotSelected()
	{
		return checkBoxEn.isSelected();
	}

	@Override
	public void setEnabled(boolean isEnable)
	{
		// super.setEnabled is not called, so the dialog itself and its buttons stay enabled.
		textDes.setEnabled(isEnable);
		panelVerifySchedule.setEnabled(isEnable);
	}

	protected void checkBoxEn_actionPerformed(ActionEvent e)
	{
		setEnabled(checkBoxEn.isSelected() && checkBoxEn.isEnabled());
	}

	protected void checkBoxEnChanged(ChangeEvent e)
	{
		setEnabled(checkBoxEn.isSelected() && checkBoxEn.isEnabled());
	}

	private class checkBoxEnActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			checkBoxEn_actionPerformed(e);
		}
	}

	private class checkBoxEnChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			checkBoxEnChanged(e);
		}
	}

	public void btnOkActionPreformed()
	{
		// While the checkbox is unchecked, any schedule passes. Otherwise the panel's own check
		// decides, and a failure shows a message and keeps the dialog open.
		if (!checkDataValid())
		{
			String errMsg = GuiLanguageTools.getResource("MSG_VERIFY_INTERVAL_NOT_ZERO");
			Dlg.showMessage(this, errMsg, 0, GuiLanguage.msgbox_title_error, 0);
			return;
		}
		struct_schedule schedule = panelVerifySchedule.getVerifySch();
		struct_schedule_list list = new struct_schedule_list();
		list.setSchedule(schedule);
		// The panel's schedule is sent even when disabled, just with the enable flag false.
		list.setEnable(checkBoxEn.isSelected());

		// No schedule could be read from the server: always send the new one
		if (null == structList
				|| checkBoxEn.isSelected() != structList.isEnable()
				|| structList.getCnt() == 0
				|| !schedule.equals(structList.getSchedule()))
		{
			// This branch runs when nothing was read, the enable flag changed, the stored count is
			// zero, or the schedule differs. If none holds, the dialog closes without contacting
			// any server.
			int ret = 0;
			for (RoseObject rObj : srvCnns)
			{
				// Connections are written in list order, and the loop stops at the first nonzero
				// error. Connections already written keep the new schedule, and the dialog stays
				// open.
				ret = doAction(rObj, list);
				if (0 != ret)
				{
					Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSGBOX_SET_VERIFY_SCHEDULE_FAILED"), ret);
					return;
				}
			}
		}
		dispose();

	}

	private int doAction(RoseObject srvObj, struct_schedule_list scheduleList)
	{
		struct_cnn_shedule_info info = new struct_cnn_shedule_info();
		// One set command is sent for one connection. The caller treats a returned error of 0 as
		// success.
		info.setwCnnID(srvObj.tag_i);
		info.setScheduleList(scheduleList);
		PrServerCmdResult out = ((IOServer) srvObj.tag_o).exec_server_cmd(PrServerCmd.CLIENT_CMD_SET_VERIFY_T_SCHEDULE, info, true);
		return out.getError();
	}

	public void btnCancleActionPreformed()
	{
		dispose();
	}

	class btnOkActionListener implements ActionListener
	{

		public void actionPerformed(ActionEvent actionEvent)
		{
			btnOkActionPreformed();
		}
	}

	class btnCancleActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent actionEvent)
		{
			btnCancleActionPreformed();
		}
	}
}
