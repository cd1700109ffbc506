/*
 * Shows a modal dialog where the user picks one of five shut/take policies and reports the choice
 * as an integer code. Each policy is a radio button with a localized, multi-line description label
 * below it. The constructor builds the layout, groups the buttons and sets literal texts, then
 * applies localized texts, preselects the button for the incoming code and packs. A caller shows
 * the dialog, which blocks while modal, then reads getOptionValue to learn whether OK was pressed
 * and getPolicyValue for the code. Codes 0 to 4 come back unchanged if the user keeps the
 * preselected button.
 */
package dialog;

import com.oblenia.swing.RDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import language.GuiLanguageTools;

public class DlgGlobalShutTakePolicy extends RDialog {
	private static final long serialVersionUID = 9046203795659553758L;
	
	/**
	 * Single column holding, top to bottom, each radio button with its description label, then the
	 * OK/Cancel row.
	 */
	private javax.swing.JPanel pnlRoot = new javax.swing.JPanel();
	/**
	 * Makes the five radio buttons mutually exclusive once updateComponents registers them; until
	 * then, selecting one would not clear the others.
	 */
	private javax.swing.ButtonGroup btnGrpShutTakePolicy = new javax.swing.ButtonGroup();
	private javax.swing.JRadioButton rbRole = new javax.swing.JRadioButton();
	private javax.swing.JLabel lblRole = new javax.swing.JLabel();
	private javax.swing.JRadioButton rbDataRole = new javax.swing.JRadioButton();
	private javax.swing.JLabel lblDataRole = new javax.swing.JLabel();
	private javax.swing.JRadioButton rbAppRole = new javax.swing.JRadioButton();
	private javax.swing.JLabel lblAppRole = new javax.swing.JLabel();
	private javax.swing.JRadioButton rbAppDataRole = new javax.swing.JRadioButton();
	private javax.swing.JLabel lblAppDataRole = new javax.swing.JLabel();
	private javax.swing.JRadioButton rbDataAppRole = new javax.swing.JRadioButton();
	private javax.swing.JLabel lblDataAppRole = new javax.swing.JLabel();
	
	private javax.swing.JPanel pnlOptBtns = new javax.swing.JPanel();
	private javax.swing.JButton btOK = new javax.swing.JButton();
	private javax.swing.JButton btCancel = new javax.swing.JButton();
	
	public static final int OPTION_OK = 0;
	public static final int OPTION_CANCEL = -1;
	
	public static final int ORIGINAL_WIDTH = 560;
	public static final int ORIGINAL_HEIGHT = 540;
	
	/**
	 * Starts as OPTION_CANCEL and only btnOKClick changes it, so any close that does not go
	 * through OK reports cancel.
	 */
	private int optionValue = OPTION_CANCEL;
	
	/**
	 * Order matters here. The group must already hold the buttons when setSelectedPolicy runs, so
	 * only one ends up selected. Localized texts must be in place before pack, so the preferred
	 * size fits them. A policy outside 0 to 4 falls back to the DATA_APP_ROLE button.
	 */
	public DlgGlobalShutTakePolicy(java.awt.Window parent,int policy){
		super(parent);
		putComponents();
		updateComponents();
		initMultiLanguage();
		
		setSelectedPolicy(policy);
		
		setResizable(false);
		pack();
		setModal(true);
		setTitle(GuiLanguageTools.getResource("DLG_SHUTTAKE_PRIORITY_TITLE"));
	}
	
	public int getOptionValue(){
		return optionValue;
	}
	
	/**
	 * Every component gets gridwidth REMAINDER, so each fills its own row of a single column.
	 * Radio buttons sit 20 pixels from the left and their labels 40, indenting each description
	 * under its button. A top inset of 20 on each radio button after the first separates the
	 * groups. Rows run ROLE, DATA_ROLE, APP_ROLE, DATA_APP_ROLE, APP_DATA_ROLE, which is not the
	 * numeric code order.
	 */
	private void putComponents(){
		java.awt.GridBagConstraints gbc = null;
		setLayout(new java.awt.BorderLayout());
		add(pnlRoot);

		pnlRoot.setLayout(new java.awt.GridBagLayout());
		
		gbc = new java.awt.GridBagConstraints();
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = java.awt.GridBagConstraints.RELATIVE;
		gbc.gridy = java.awt.GridBagConstraints.RELATIVE;
		gbc.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.insets = new java.awt.Insets(0,20,0,0);
		pnlRoot.add(rbRole,gbc);
		
		gbc = new java.awt.GridBagConstraints();
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = java.awt.GridBagConstraints.RELATIVE;
		gbc.gridy = java.awt.GridBagConstraints.RELATIVE;
		gbc.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.insets = new java.awt.Insets(0,40,0,20);
		pnlRoot.add(lblRole,gbc);
		
		gbc = new java.awt.GridBagConstraints();
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = java.awt.GridBagConstraints.RELATIVE;
		gbc.gridy = java.awt.GridBagConstraints.RELATIVE;
		gbc.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.insets = new java.awt.Insets(20,20,0,0);
		pnlRoot.add(rbDataRole,gbc);
		
		gbc = new java.awt.GridBagConstraints();
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = java.awt.GridBagConstraints.RELATIVE;
		gbc.gridy = java.awt.GridBagConstraints.RELATIVE;
		gbc.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.insets = new java.awt.Insets(0,40,0,20);
		pnlRoot.add(lblDataRole,gbc);
		
		gbc = new java.awt.GridBagConstraints();
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = java.awt.GridBagConstraints.RELATIVE;
		gbc.gridy = java.awt.GridBagConstraints.RELATIVE;
		gbc.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.insets = new java.awt.Insets(20,20,0,0);
		pnlRoot.add(rbAppRole,gbc);
		
		gbc = new java.awt.GridBagConstraints();
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = java.awt.GridBagConstraints.RELATIVE;
		gbc.gridy = java.awt.GridBagConstraints.RELATIVE;
		gbc.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.insets = new java.awt.Insets(0,40,0,20);
		pnlRoot.add(lblAppRole,gbc);
		
		gbc = new java.awt.GridBagConstraints();
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = java.awt.GridBagConstraints.RELATIVE;
		gbc.gridy = java.awt.GridBagConstraints.RELATIVE;
		gbc.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.insets = new java.awt.Insets(20,20,0,0);
		pnlRoot.add(rbDataAppRole,gbc);
		
		gbc = new java.awt.GridBagConstraints();
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = java.awt.GridBagConstraints.RELATIVE;
		gbc.gridy = java.awt.GridBagConstraints.RELATIVE;
		gbc.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.insets = new java.awt.Insets(0,40,0,20);
		pnlRoot.add(lblDataAppRole,gbc);
		
		gbc = new java.awt.GridBagConstraints();
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = java.awt.GridBagConstraints.RELATIVE;
		gbc.gridy = java.awt.GridBagConstraints.RELATIVE;
		gbc.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.insets = new java.awt.Insets(20,20,0,0);
		pnlRoot.add(rbAppDataRole,gbc);
		
		gbc = new java.awt.GridBagConstraints();
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = java.awt.GridBagConstraints.RELATIVE;
		gbc.gridy = java.awt.GridBagConstraints.RELATIVE;
		gbc.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.insets = new java.awt.Insets(0,40,0,20);
		pnlRoot.add(lblAppDataRole,gbc);

		// Anchored EAST, so OK and Cancel line up toward the right edge of the widest row, with a
		// right inset of 20 matching the labels.
		gbc = new java.awt.GridBagConstraints();
		gbc.anchor = java.awt.GridBagConstraints.EAST;
		gbc.gridx = java.awt.GridBagConstraints.RELATIVE;
		gbc.gridy = java.awt.GridBagConstraints.RELATIVE;
		gbc.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.insets = new java.awt.Insets(20,0,10,20);
		pnlRoot.add(pnlOptBtns,gbc);
		
		pnlOptBtns.setLayout(new java.awt.GridBagLayout());
		
		// Inside the button row OK takes the first cell. Cancel, with gridwidth REMAINDER and a
		// 20-pixel left gap, ends the row.
		gbc = new java.awt.GridBagConstraints();
		gbc.anchor = java.awt.GridBagConstraints.EAST;
		gbc.gridx = java.awt.GridBagConstraints.RELATIVE;
		gbc.gridy = java.awt.GridBagConstraints.RELATIVE;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.insets = new java.awt.Insets(0,0,0,0);
		pnlOptBtns.add(btOK,gbc);
		
		gbc = new java.awt.GridBagConstraints();
		gbc.anchor = java.awt.GridBagConstraints.EAST;
		gbc.gridx = java.awt.GridBagConstraints.RELATIVE;
		gbc.gridy = java.awt.GridBagConstraints.RELATIVE;
		gbc.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.insets = new java.awt.Insets(0,20,0,0);
		pnlOptBtns.add(btCancel,gbc);
	}
	
	/**
	 * Registers all five radio buttons in one group and sets literal texts; the label texts are
	 * overwritten later by initMultiLanguage. Both buttons get one shared listener.
	 */
	private void updateComponents(){
		btnGrpShutTakePolicy.add(rbRole);
		btnGrpShutTakePolicy.add(rbDataRole);
		btnGrpShutTakePolicy.add(rbAppRole);
		btnGrpShutTakePolicy.add(rbAppDataRole);
		btnGrpShutTakePolicy.add(rbDataAppRole);
		
		java.awt.Dimension size = new java.awt.Dimension(ORIGINAL_WIDTH,90);
		
		rbRole.setText("ROLE");
		lblRole.setText("ROLE desc");
		
		rbDataRole.setText("DATA_ROLE");
		lblDataRole.setText("DATA_ROLE desc");
		
		rbAppRole.setText("APP_ROLE");
		lblAppRole.setText("APP_ROLE desc");
		
		rbAppDataRole.setText("APP_DATA_ROLE");
		lblAppDataRole.setText("APP_DATA_ROLE desc");
		
		rbDataAppRole.setText("DATA_APP_ROLE");
		lblDataAppRole.setText("DATA_APP_ROLE desc");

		// One listener instance serves both buttons and tells them apart by event source.
		BtnClickListener btnLsnr = new BtnClickListener();
		
		btOK.setText("OK");
		btOK.addActionListener(btnLsnr);
		
		btCancel.setText("Canel");
		btCancel.addActionListener(btnLsnr);
		
		// only the data/app combined policies are offered
		rbRole.setVisible(false);
		// The hidden buttons stay in the group. A constructor code of 0, 1 or 2 therefore still
		// selects one of them, and getPolicyValue returns that code unless the user picks a
		// visible button.
		lblRole.setVisible(false);
		rbDataRole.setVisible(false);
		lblDataRole.setVisible(false);
		rbAppRole.setVisible(false);
		lblAppRole.setVisible(false);
	}

	/**
	 * Pairs each button with the resource key of its caption.
	 */
	private void initMultiLanguage(){
		Object[][] list = {{rbRole,"TXT_SHUTTAKE_POLICY_ROLE"},
					       {rbDataRole,"TXT_SHUTTAKE_POLICY_DATA_ROLE"},
				           {rbAppRole,"TXT_SHUTTAKE_POLICY_APP_ROLE"},
				           {rbAppDataRole,"TXT_SHUTTAKE_POLICY_APP_DATA"},
				           {rbDataAppRole,"TXT_SHUTTAKE_POLICY_DATA_APP"},
				           {btOK,"BTN_OK"},
				           {btCancel,"BTN_CANCEL"}};
		// The list of component/key pairs is handed to GuiLanguageTools in one call.
		GuiLanguageTools.installMultiLanguage(list);
		
		// Each description is built as HTML because a JLabel shows br line breaks only in HTML
		// text. Each label gets two or three resource lines, e.g. ROLE_1 and ROLE_2 become two
		// lines.
		lblRole.setText("<html>" + GuiLanguageTools.getResource("TXT_SHUTTAKE_POLICY_ROLE_1")
				+ "<br/>" + GuiLanguageTools.getResource("TXT_SHUTTAKE_POLICY_ROLE_2") + "</html>");
		lblDataRole.setText("<html>" + GuiLanguageTools.getResource("TXT_SHUTTAKE_POLICY_DATA_ROLE_1")
				+ "<br/>" + GuiLanguageTools.getResource("TXT_SHUTTAKE_POLICY_DATA_ROLE_2")
				+ "<br/>" + GuiLanguageTools.getResource("TXT_SHUTTAKE_POLICY_DATA_ROLE_3") + "</html>");
		lblAppRole.setText("<html>" + GuiLanguageTools.getResource("TXT_SHUTTAKE_POLICY_APP_ROLE_1")
				+ "<br/>" + GuiLanguageTools.getResource("TXT_SHUTTAKE_POLICY_APP_ROLE_2") + "</html>");
		lblAppDataRole.setText("<html>" + GuiLanguageTools.getResource("TXT_SHUTTAKE_POLICY_APP_DATA_ROLE_1")
				+ "<br/>" + GuiLanguageTools.getResource("TXT_SHUTTAKE_POLICY_APP_DATA_ROLE_2")
				+ "<br/>" + GuiLanguageTools.getResource("TXT_SHUTTAKE_POLICY_APP_DATA_ROLE_3") + "</html>");
		lblDataAppRole.setText("<html>" + GuiLanguageTools.getResource("TXT_SHUTTAKE_POLICY_DATA_APP_ROLE_1")
				+ "<br/>" + GuiLanguageTools.getResource("TXT_SHUTTAKE_POLICY_DATA_APP_ROLE_2")
				+ "<br/>" + GuiLanguageTools.getResource("TXT_SHUTTAKE_POLICY_DATA_APP_ROLE_3") + "</html>");
	}


	/**
	 * Returns the code of the selected button: 0 ROLE, 1 DATA_ROLE, 2 APP_ROLE, 4 APP_DATA_ROLE, 3
	 * DATA_APP_ROLE. The group allows at most one selection. The final return gives 0 when none is
	 * selected.
	 */
	public int getPolicyValue() {
		if (rbRole.isSelected())
        {
            return 0;
        }
        else if (rbDataRole.isSelected())
        {
            return 1;
        }
        else if (rbAppRole.isSelected())
        {
            return 2;
        }
        else if (rbAppDataRole.isSelected())
        {
            return 4;
        }
        else if (rbDataAppRole.isSelected())
        {
            return 3;
        }
        
		return 0;
    }

	/**
	 * Inverse of getPolicyValue: 3 selects DATA_APP_ROLE and 4 selects APP_DATA_ROLE, matching the
	 * codes returned there. Any other value, for example 7 or -1, also selects DATA_APP_ROLE, so
	 * the dialog opens with a visible choice.
	 */
	private void setSelectedPolicy(int policy)
    {
        switch (policy)
        {
            case 0:
                rbRole.setSelected(true);
                break;
            case 1:
                rbDataRole.setSelected(true);
                break;
            case 2:
                rbAppRole.setSelected(true);
                break;
            case 3:
                rbDataAppRole.setSelected(true);
                break;
            case 4:
                rbAppDataRole.setSelected(true);
                break;
            default:
            	rbDataAppRole.setSelected(true);
                break;
        }
           
    }
	
	/**
	 * The only path that sets OPTION_OK. dispose ends the modal wait so the caller can read the
	 * results. The radio buttons keep their selection after dispose, so getPolicyValue still
	 * reflects the user's choice.
	 */
	private void btnOKClick(){
		optionValue = OPTION_OK;
		dispose();
	}
	
	/**
	 * Leaves optionValue at its initial OPTION_CANCEL.
	 */
	private void btnCancelClick(){
		dispose();
	}
	
	private class BtnClickListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Events from any other source are ignored.
			if(e.getSource() == btOK){
				btnOKClick();
			}else if(e.getSource() == btCancel){
				btnCancelClick();
			}
		}
	}
}
