/*
 * Provides a modal "find" dialog that searches the text of a given JTextPane and selects the next
 * match. The user types or picks a term in an editable combo box. Find next records the term in
 * the combo's history and searches forward from the caret, wrapping to the start of the text if
 * needed. On a hit it selects the match; otherwise it shows an error message. The dialog reads the
 * pane's text and caret and writes only its caret and selection.
 */
package rose.res.dialog;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.swing.RDialog;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;

import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResString;

public class ResDlgSearch extends RDialog implements InterfaceOnlineHelp {
	private static final long serialVersionUID = 1L;
	private JLabel lbFind=new JLabel("Find");
	private  JComboBox cbFind = new JComboBox();
	private JCheckBox cb_ignoreCase = new JCheckBox("Ignore Case");
	private JButton btnFind = new JButton("Find next");
	private JButton btnClose = new JButton("Close");
	private JTextPane m_ta;
	private int m_pos  = -1;
	public ResDlgSearch(Window owner, JTextPane ta) {
		super(owner);
		m_ta = ta;
		putComponent();
		initListener();
		installMutiLauguage();
	}
	private void putComponent(){
		this.setTitle("Find");
		this.setSize(240,160);
		this.setModal(true);
		cbFind.setEditable(true);
		btnFind.setMnemonic('n');
		btnClose.setMnemonic('C');
		setLayout(new GridBagLayout());
		add(lbFind, new GridBagConstraints(0, 0, 1, 1, 0,0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		add(cbFind, new GridBagConstraints(1, 0, 1, 1, 1.0,0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 0,0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		add(cb_ignoreCase, new GridBagConstraints(1, 1, 1, 1, 0,0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		// Both buttons sit in a centred flow panel with a 10-pixel gap, spanning the two grid
		// columns of the last row.
		JPanel btnPnl = new JPanel(new FlowLayout(FlowLayout.CENTER,10,5));
		btnPnl.add(btnFind);
		btnPnl.add(btnClose);
		add(btnPnl, new GridBagConstraints(0, 2, 2, 1, 0,0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		getRootPane().setDefaultButton(btnFind);
	}
	private void initListener(){
		SymActionListener listener=new SymActionListener();
		cbFind.addActionListener(listener);
		btnFind.addActionListener(listener);
		btnClose.addActionListener(listener);
	}
	public void installMutiLauguage(){
		 Object[][] list = {
		 {this,"DLG_FIND_TITLE"},
		 {lbFind,"DLG_FIND_LB_FIND"},
		 {cb_ignoreCase,"DLG_FIND_LB_IGNORE_CASE"},
		 {btnFind,"BTN_FIND"},
		 {btnClose,"BTN_GLOBAL_CLOSE"}
		 };
		 ResLanguageTools.installMultiLanguage(list);
	}
	public void initialize(String findText){
		cbFind.setSelectedItem(findText);
	}
	
	private void btnFind_actionPerformed(){
		// In an editable combo the selected item is the typed text; a null, empty or
		// whitespace-only term does nothing.
		String findText=(String)cbFind.getSelectedItem();
		if(findText == null || findText.trim().length()==0){
			return ;
		}
		boolean have=false;
		int itemCnt=cbFind.getItemCount();
		// The term is added to the history only when no existing item equals it ignoring case, so
		// searching "Foo" after "foo" adds nothing.
		for(int i=0;i<itemCnt;i++){
			String item=(String)cbFind.getItemAt(i);
			if(item.compareToIgnoreCase(findText)==0){
				have=true;
				break;
			}
		}
		if(!have){
			cbFind.addItem(findText);
		}
		// search from the caret first, then wrap around to the start of the text
		int tmpPos=-1;
		// Both the text and the term are upper-cased, so indexOf compares case-insensitively, and
		// the offset is relative to the caret.
		if (cb_ignoreCase.isSelected()){
			tmpPos=m_ta.getText().toUpperCase().substring(m_ta.getCaretPosition()).indexOf(findText.toUpperCase());
		}else{
			tmpPos=m_ta.getText().substring(m_ta.getCaretPosition()).indexOf(findText);
		}
		int pos=-1;
		// Wrap-around: with text "abcabc", caret at 4 and term "abc", the tail "bc" has no match,
		// so the full-text search gives pos 0.
		if (-1==tmpPos){
			if (cb_ignoreCase.isSelected()){
				pos = m_ta.getText().toUpperCase().indexOf(findText.toUpperCase());
			}else{
				pos = m_ta.getText().indexOf(findText);
			}
		}else{
			// Converts the offset within the tail back to a full-text index: with caret 1 and term
			// "abc" in "abcabc", the tail "bcabc" gives 2, so pos is 3.
			pos=m_ta.getCaretPosition()+tmpPos;
		}
		// Not found in either pass: the error message names the term and the caret stays where it
		// was.
		if(-1==pos){
			ResComponentFactory.showErrorDialog(ResString.convertFormatString(
      						ResLanguage.msgbox_find_not_found.tag_s,
                            new String[]{findText}));
			return;
		}
		// select leaves the caret at the end of the match, so the next Find next starts searching
		// just after it (for example, a match at 3..6 leaves the caret at 6).
		m_ta.setCaretPosition(pos);
		m_ta.select(pos,pos+findText.length());
	}

	/**
	 * Also registered on the combo box, but it acts only when the source is one of the two
	 * buttons.
	 */
	class SymActionListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			Object source=e.getSource();
			if(source==btnFind){
				btnFind_actionPerformed();
			}
			else if(source==btnClose){
				btnClose_actionPerformed();
			}
		}
	}
	private void btnClose_actionPerformed(){
		this.setVisible(false);
		this.dispose();
	}
	@Override
	public String getHelpPageName(Object source) {
		return null;
	}
}
