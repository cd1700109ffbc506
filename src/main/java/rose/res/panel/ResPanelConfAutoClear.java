/*
 * Builds a settings section for clearing errors automatically: a checkbox-led title panel holding
 * an interval row (spinner plus a second, minute or hour unit) above a count-limit row (checkbox
 * plus spinner). The constructor lays out the controls, applies language keys and only then
 * attaches the item listeners, so the starting enabled state is set by an explicit handler call at
 * the end of putComponent. initResFromStruct loads byte values into the controls, and getConut,
 * getTime, isSelect and getClearErrIntervalCompany read them back. In both directions, -1 as the
 * count means no limit.
 */
package rose.res.panel;

import com.oblenia.swing.RSpinner;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.sys.ResConst;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;

public class ResPanelConfAutoClear extends JPanel
{
	private static final long serialVersionUID = 1L;	
	
	private JCheckBox cbAutoClear = (JCheckBox) ResComponentFactory
			.getComponent(JCheckBox.class);

	/**
	 * Title panel built by the factory around cbAutoClear; the interval and count rows are placed
	 * inside it further down.
	 */
	JPanel pnlTitle = (JPanel) ResComponentFactory.getUserDefineComponent(
			196610, new Object[] { this.cbAutoClear });

	private JPanel pnlCount = new JPanel(new GridBagLayout());

	private RSpinner spCount = (RSpinner) ResComponentFactory.
			getUserDefineComponent(12294);

	private JLabel lbDegree = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	
	private JLabel lbCountUnit = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	
	private JCheckBox cbLimitRadioBtn = (JCheckBox) ResComponentFactory
			.getComponent(JCheckBox.class);

	private JPanel pnlTime = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	private JLabel lbTime = (JLabel) ResComponentFactory.getComponent(JLabel.class);

	private RSpinner spTime = (RSpinner) ResComponentFactory.
			getUserDefineComponent(12294);

	private JLabel lbMinute = (JLabel) ResComponentFactory.getComponent(JLabel.class);

	private JComboBox<ResObject> cbTimeUnit = (JComboBox<ResObject>) ResComponentFactory
			.getComponent(JComboBox.class);
	
	

	public ResPanelConfAutoClear()
	{
		super();
		putComponent();
		initMulLanguage();
		initListener();
	}
	
	
	private void putComponent()
	{
		pnlTime.setLayout(new GridBagLayout());
		
		// Both spinners start at the ResConst defaults, and the maximum and minimum bounds are
		// applied just after.
		spCount.setValue(ResConst.DEFAULT_CLEAR_ERR_COUNTEX);
		spTime.setValue(ResConst.DEFAULT_CLEAR_ERR_TIME);
		
		this.cbAutoClear.setMnemonic(KeyEvent.VK_A);
		cbAutoClear.setSelected(false);
		
		spCount.setMaximumNum(ResConst.MAX_CLEAR_ERR_COUNT);
		spCount.setMinimumNum(ResConst.MIN_CLEAR_ERR_COUNT);
		spTime.setMaximumNum(ResConst.MAX_CLEAR_ERR_TIME);
		spTime.setMinimumNum(ResConst.MIN_CLEAR_ERR_TIME);
		
		cbTimeUnit.addItem(ResLanguage.string_second);
		cbTimeUnit.addItem(ResLanguage.string_minute);
		cbTimeUnit.addItem(ResLanguage.string_hour);
		// Index 1 makes minute the default unit; setClearErrIntervalCompany relies on this 1-based
		// order of second, minute, hour.
		cbTimeUnit.setSelectedIndex(1);
		
		this.setLayout(new BorderLayout());
		this.add(pnlTitle, BorderLayout.CENTER);

		pnlTitle.setLayout(new GridBagLayout());
		pnlCount.add(cbLimitRadioBtn, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		pnlCount.add(lbDegree, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0), 0, 0));
		pnlCount.add(spCount, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						3, 0, 1), 30, 0));
		pnlCount.add(lbCountUnit, new GridBagConstraints(3, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 3, 0, 1), 30, 0));
		// An empty filler with weight 1.0 takes the leftover width, so the count controls stay
		// left-aligned; the interval row uses the same trick.
		pnlCount.add(new JPanel(), new GridBagConstraints(4, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 3), 0, 0));
		pnlTime.add(lbTime, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 0, 3), 0, 0));
		pnlTime.add(spTime, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						3, 0, 1), 30, 0));
		pnlTime.add(cbTimeUnit, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 3), 0, 0));
		pnlTime.add(lbMinute, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 3), 0, 0));
		pnlTime.add(new JPanel(), new GridBagConstraints(4, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,
						3, 0, 3), 0, 0));
		// The interval row sits in grid row 0 and the count row in grid row 1, both stretched
		// across the title panel.
		pnlTitle.add(pnlTime, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3,
						3, 5, 3), 0, 0));
		pnlTitle.add(pnlCount, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,
						3, 5, 3), 0, 0));
		
		// No listeners are attached yet, so this call sets the starting state directly. With
		// cbAutoClear unselected, the limit checkbox, both spinners, the unit box and the time
		// labels all begin disabled.
		cbAutoClear_itemStateChanged();
		
	}

	private void initMulLanguage()
	{
		Object[][] list = 
		{
			{this.lbDegree, "PANEL_CLEAR_ERR_LB_LIMIT" },
			{this.lbCountUnit, "PANEL_CLEAR_ERR_LB_LIMIT_UNIT" },			
			{this.lbMinute, "PANEL_CLEAR_ERR_MINUTE_AND_AUTO_CLEAR" },
			{this.lbTime, "PANEL_CLEAR_ERR_INTERVAL_TIME" },
			{this.cbAutoClear, "PANEL_CLEAR_ERR_CB_AUTO" } 
		};
		ResLanguageTools.installMultiLanguage(list);
	}

	private void initListener()
	{
		SysItemListener l = new SysItemListener();
		this.cbAutoClear.addItemListener(l);
		this.cbLimitRadioBtn.addItemListener(l);
	}
	
	/**
	 * A count of 0 together with a time of 0 means auto clear is off; in that case only the time
	 * spinner is reset, and the count spinner keeps its value. Otherwise a count of -1 means no
	 * limit, and the limit checkbox is cleared.
	 */
	public void initResFromStruct(byte count, byte time)
	{
		if(count == 0 && time == 0){
			this.cbAutoClear.setSelected(false);
			spTime.setValue(ResConst.DEFAULT_CLEAR_ERR_TIME);
		}else{
			this.cbAutoClear.setSelected(true);
			if (count == -1){
				this.cbLimitRadioBtn.setSelected(false);
			}
			else{
				this.cbLimitRadioBtn.setSelected(true);
				// The mask reads the signed byte as 0 to 255, so a stored byte of -56 shows as
				// 200; the time value is read the same way.
				spCount.setValue(count & 0xFF);
			}		
			spTime.setValue(time & 0xFF);
		}
	}
	
	/**
	 * Returns -1 when the limit checkbox is off, the same marker initResFromStruct accepts.
	 * Otherwise it parses the spinner text, which throws NumberFormatException if the text is not
	 * an integer.
	 */
	public int getConut(){
		if (this.cbLimitRadioBtn.isSelected()){
			return Integer.parseInt(spCount.getValue().toString());
		}
		else{
			return -1;
		}
	}
	
	/**
	 * Returns the spinner value even when auto clear is off, so isSelect tells whether the value
	 * applies.
	 */
	public int getTime(){
		return Integer.parseInt(this.spTime.getValue().toString());
	}
	
	public boolean isSelect(){
		return this.cbAutoClear.isSelected();
	}

	class SysItemListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			Object source = e.getSource();
			if (source == cbAutoClear)
				cbAutoClear_itemStateChanged();
			else if (source == cbLimitRadioBtn)
				cbLimitRadioBtn_itemStateChanged();
		}
	}

	/**
	 * The limit checkbox, the time controls and their labels are enabled only while auto clear is
	 * on. The count spinner additionally needs the limit checkbox to be selected.
	 */
	private void cbAutoClear_itemStateChanged()
	{
		boolean b = cbAutoClear.isSelected();
		
		this.cbLimitRadioBtn.setEnabled(b);
		this.lbMinute.setEnabled(b);
		this.lbTime.setEnabled(b);
		
		
		this.spCount.setEnabled(b && cbLimitRadioBtn.isSelected());
		this.spTime.setEnabled(b);
		this.cbTimeUnit.setEnabled(b);
	}

	/**
	 * Only the count spinner follows this checkbox. A user can toggle it only while cbAutoClear is
	 * on, because the handler above disables it otherwise.
	 */
	private void cbLimitRadioBtn_itemStateChanged()
	{
		boolean b = this.cbLimitRadioBtn.isSelected();
		this.spCount.setEnabled(b);
	}	
	
	/**
	 * Applies b to every control alike, without the checkbox-dependent rules of the item handlers.
	 */
	public void setAllEnable(boolean b)
	{
		this.cbAutoClear.setEnabled(b);
		this.cbLimitRadioBtn.setEnabled(b);
		this.lbDegree.setEnabled(b);
		this.lbMinute.setEnabled(b);
		this.lbTime.setEnabled(b);
		
		
		this.cbAutoClear.setEnabled(b);
		this.spCount.setEnabled(b);
		this.spTime.setEnabled(b);
		this.cbTimeUnit.setEnabled(b);		
	}

	/**
	 * Returns tag_i of the selected unit item; putComponent leaves minute selected.
	 */
	public int getClearErrIntervalCompany() {
		ResObject obj = (ResObject)this.cbTimeUnit.getSelectedItem();
		return obj.tag_i;
	}

	/**
	 * Takes a 1-based unit: 1 selects second, 2 minute and 3 hour, while 0 is treated as 2 and so
	 * gives minute. A value outside 0 to 3 makes setSelectedIndex throw IllegalArgumentException.
	 */
	public void setClearErrIntervalCompany(int clearErrIntervalCompany) {
		if(clearErrIntervalCompany == 0){
			clearErrIntervalCompany = 2;
		}
		this.cbTimeUnit.setSelectedIndex(clearErrIntervalCompany - 1);
	}
	
	
}
