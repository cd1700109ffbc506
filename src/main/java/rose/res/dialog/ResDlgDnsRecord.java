/*
 * Modal dialog for entering one DNS record: a domain name, a record value and a TTL. The
 * constructor lays out the fields, wires the listeners and then applies the localized texts.
 * Callers may prefill the dialog with initFromeStruct and then show it. After it closes, they read
 * isCancel and, when that is false, call getDnsRecord to build a new StructResDNSRecord from the
 * fields. The OK button is enabled only while the record value is non-blank, and OK will not close
 * the dialog while either field is blank.
 */
package rose.res.dialog;

import com.oblenia.swing.IPEditor;
import com.oblenia.swing.RDialog;
import com.oblenia.swing.RSpinner;
import com.oblenia.swing.RTextField2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResDNSRecord;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResString;

public class ResDlgDnsRecord extends RDialog
{
	private static final long serialVersionUID = 1L;

	JLabel lbDomainRecord=(JLabel)ResComponentFactory.getComponent(JLabel.class);
	JTextField tfDomainRecord=(RTextField2)ResComponentFactory.getUserDefineComponent(196609);
	
	JLabel lbRecordValue=(JLabel) ResComponentFactory.getComponent(JLabel.class);
	IPEditor tfRecordValue=(IPEditor)ResComponentFactory.getUserDefineComponent(196611);

	private JLabel lbTTL = new JLabel("TTL:");
	RSpinner spTTL=(RSpinner) ResComponentFactory.getUserDefineComponent(12294);
	private JButton btnCancel = (JButton)ResComponentFactory.getComponent(JButton.class);
	private JButton btnOk = (JButton)ResComponentFactory.getComponent(JButton.class);
	
	/**
	 * Starts true so that any way of closing the dialog other than an accepted OK reports a
	 * cancel; only btnOk_actionPerformed clears it.
	 */
	private boolean bCancel = true;
	
	public ResDlgDnsRecord(Window parent)
	{
		super(parent);
		// Layout runs first because initListener immediately evaluates the record value editor to
		// set OK's enabled state, and localization needs the components it relabels to exist.
		putComponent();
		initListener();
		installMutiLauguage();
	}

	private void putComponent()
	{
		setResizable(false);
		setModal(true);
		setTitle("IP");
	    setPreferredSize(new Dimension(530, 120));
	    setSize(530, 120);
	    // The TTL spinner accepts 1 to 86400 and starts at 600, which initFromeStruct may later
	    // overwrite.
	    spTTL.setMinimumNum(1);
	    spTTL.setValue(600);
	    spTTL.setMaximumNum(86400);
	    // Minimum, preferred and maximum sizes are pinned to the same value so each input keeps a
	    // fixed size whatever its content.
	    tfDomainRecord.setMaximumSize(new Dimension(150,24));
	    tfDomainRecord.setPreferredSize(new Dimension(150,24));
	    tfDomainRecord.setMinimumSize(new Dimension(150,24));
	    tfRecordValue.setMaximumSize(new Dimension(200,24));
	    tfRecordValue.setPreferredSize(new Dimension(200,24));
	    tfRecordValue.setMinimumSize(new Dimension(200,24));
	    spTTL.setMaximumSize(new Dimension(75,24));
	    spTTL.setPreferredSize(new Dimension(65,24));
	    spTTL.setMinimumSize(new Dimension(65,24));
	    
	    JPanel pnlMain=(JPanel) ResComponentFactory.getComponent(JPanel.class);
	    
	    pnlMain.setLayout(new GridBagLayout());
	    // Two-row grid with labels on row 0 above their inputs on row 1, in the column order
	    // domain, value, TTL; only the domain field has horizontal weight, so it takes any extra
	    // width.
	    pnlMain.add(lbDomainRecord,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
	                                              GridBagConstraints.WEST, GridBagConstraints.NONE,
	                                              new Insets(0, 5, 5, 4), 0, 0));
	    pnlMain.add(tfDomainRecord,new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 5, 5, 4), 0, 0));
	    
	    pnlMain.add(lbRecordValue,new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 4), 0, 0));
	    pnlMain.add(tfRecordValue,new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 4), 0, 0));
	    
	    pnlMain.add(lbTTL,new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 4), 0, 0));
	    pnlMain.add(spTTL,new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 4), 0, 0));
	    
	    JPanel pnlBtn=(JPanel) ResComponentFactory.getComponent(JPanel.class);
	    pnlBtn.setLayout(new GridBagLayout());
	    // An empty filler with weight 1 and a 195-pixel left inset pushes OK and Cancel toward the
	    // right edge.
	    pnlBtn.add(new JPanel(),new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 195, 5, 0), 0, 0));
	    pnlBtn.add(btnOk,new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 4), 0, 0));
	    pnlBtn.add(btnCancel,new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 4), 0, 0));
		

		
		setLayout(new GridBagLayout());
		
		add(pnlMain,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
	               GridBagConstraints.WEST, GridBagConstraints.BOTH,
	               new Insets(0, 0, 0, 0), 0, 0));
		add(pnlBtn,new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
	               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
	               new Insets(0, 0, 0, 0), 0, 0));
	}
	
	private void installMutiLauguage()
    {
        Object[][] list ={
                          {this,"DLG_TITLE_DNS_RECORD"},
                          
                          {lbDomainRecord,"PANEL_DNS_DOMAIN_RECOED"},
                          {lbRecordValue,"PANEL_DNS_RECORD_VALUE"},
                          {lbTTL,"PANEL_DNS_TTL"},
                          {btnOk, "BTN_OK"},
                          {btnCancel, "BTN_CANCEL"}
                          };
       
        ResLanguageTools.installMultiLanguage(list);
        
        tfRecordValue.setToolTipText("");
    }
	
	/**
	 * Prefills the three fields from an existing record for editing; call it before showing the
	 * dialog, since a modal dialog blocks its caller until it closes.
	 */
	public void initFromeStruct(StructResDNSRecord resDNSRecord)
	{
		spTTL.setValue(resDNSRecord.getTTL());
		tfDomainRecord.setText(resDNSRecord.getDomainName());
		tfRecordValue.setText(resDNSRecord.getRecordValue());
	}
	
	/**
	 * True unless OK passed validation; read it after the modal dialog has returned.
	 */
	public boolean isCancel()
	{
	    return bCancel;
	}

	/**
	 * Both fields are trimmed before the check, so a value of spaces counts as blank; on failure
	 * an error box is shown and the dialog stays open with bCancel unchanged.
	 */
	public void btnOk_actionPerformed()
	{	
		if(ResString.isNull(tfRecordValue.getText().trim()) || ResString.isNull(tfDomainRecord.getText().trim()))
		{
		    ResComponentFactory.showErrorDialog(ResLanguage.msgbox_dns_record_value_or_domain_record_not_null.toString());
			return;
		}
		bCancel = false;
		setVisible(false);
		dispose();
	}

	private void btnCancel_actionPerformed() {
	    bCancel = true;
		setVisible(false);
		dispose();
	}

	/**
	 * Runs on every caret move in the value editor and once at start-up, so OK stays enabled only
	 * while ResString.isNull reports the trimmed value as non-null; for example, typing only
	 * spaces disables OK.
	 */
	public void tfRecordValue_actionPerformed() {
		
		btnOk.setEnabled(!ResString.isNull(tfRecordValue.getText().trim()));
	}

	/**
	 * Dispatches OK and Cancel clicks by comparing the event source with each button.
	 */
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnOk)
			    btnOk_actionPerformed();
			else if (object == btnCancel)
			    btnCancel_actionPerformed();
		}
	}
	
	private void initListener()
	{
	    SymAction symAction = new SymAction();
		btnOk.addActionListener(symAction);
		btnCancel.addActionListener(symAction);
		tfRecordValue.addCaretListener(new CaretListener() 
		{

			@Override
			public void caretUpdate(CaretEvent arg0) {
				
					tfRecordValue_actionPerformed();
			}
		});
			
		
		
		
		// Applies the enable rule once now, because no caret event has fired yet.
		tfRecordValue_actionPerformed();
	  
	}

	
	/**
	 * Builds a fresh record from the current fields. The TTL is the spinner value's string form
	 * parsed as an int. The domain and value are taken as typed, untrimmed, unlike the check in
	 * btnOk_actionPerformed.
	 */
	public StructResDNSRecord getDnsRecord()
	{
		
		StructResDNSRecord resDNSRecord=new StructResDNSRecord();
		resDNSRecord.setTTL(Integer.parseInt(spTTL.getValue().toString()));
		resDNSRecord.setDomainName(tfDomainRecord.getText());
		resDNSRecord.setRecordValue(tfRecordValue.getText());
		return resDNSRecord;
	}
	
}
