/*
 * Final wizard step that shows a read-only summary listing the heartbeat path names and then the
 * job names. initalze builds the text from the lists it is given, and AddString appends each line
 * to DetailString and puts the whole string back into the text area.
 */
package wizard.backuprestore;

import com.oblenia.swing.RReadOnlyTextArea;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import language.GuiLanguageTools;

import struct.StructPathObject;

public class PanelFinish extends WizardStepPanel
{
	private static final long serialVersionUID = 1L;
	
	private JLabel lbDes = new JLabel();
	private JLabel lbFinish = new JLabel();
	private RReadOnlyTextArea taDes = new RReadOnlyTextArea();
	private JScrollPane spBox = new JScrollPane();
	private boolean isInitalized = false;
	private String DetailString = new String();
	private Vector<JobStructConfig> jobList = new Vector<JobStructConfig>();
	private Vector<StructPathObject> socketList = new Vector<StructPathObject>();
	
	private JLabel lbStepName = new JLabel();
	
	
	public PanelFinish(InterfWizardParent parent, int step)
	{
		super(parent, step);
		stepIndex = step;
		initLayout();	
		initMultiLanguage();
		// Read after initMultiLanguage so the label already holds its translated text.
		stepName = lbStepName.getText();
	}
	public void initalze(Vector<StructPathObject> socketList, Vector<JobStructConfig> jobList)
	{
		// The lists are stored on every call, but the summary text is built only on the first
		// call, so later calls do not change what is shown.
		this.jobList = jobList;
		this.socketList = socketList;
		
		if( isInitalized )	return;	
		isInitalized = true;
		
		if(this.socketList.size() != 0)
		{
			// A section is written only for a non-empty list: one header line, then one line per
			// path name.
			addStringToDetail("---------------  " + GuiLanguageTools.getResource("WIZARD_PAGE_PRIVATE_NET") +" ----------", false);
			for(int i=0; i < this.socketList.size(); i++)
				AddString( this.socketList.get(i).GetName(), false);
		}
		if(this.jobList.size() != 0)
		{
			addStringToDetail("---------------  " + GuiLanguageTools.getResource("WIZARD_PAGE_APPLICATION_SERVICE") + " ----------", false);
			for(int i=0; i < jobList.size(); i++)
				AddString( this.jobList.get(i).getJob().getBase().getName(), false);
		}
		
		
	}
	
	public void AddString(String string, boolean scroll)
	{
		// DetailString holds the full text, and the area is reset from it on every append.
		DetailString += (string + "\n");	
		taDes.setText(DetailString);

		if( scroll ) {
			setDetailCartLast();
		}			
	}
	
	public void addStringToDetail(String string, boolean isScroll)
	{	
		AddString(string,isScroll);
	}
	
	public void setDetailCartLast()
	{
		// The caret goes to the length of DetailString, which is the end of the text because the
		// area was set from that string.
		int cnt = DetailString.length();	
		taDes.setCaretPosition(cnt);
	}
	
	public boolean checkDataValidity(boolean showTipBox)
	{		
		// Nothing on this page needs checking.
		return true;
	}
	
	private void initLayout()
	{		
		setLayout(new GridBagLayout());

		spBox.setBorder(BorderFactory.createLoweredBevelBorder());
		taDes.setEditable(false);
        taDes.setOpaque(false);
        spBox.setViewportView(taDes);        
        
		add(lbDes, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
		
		// The summary box takes all the spare width and height.
		add(spBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		
		add(lbFinish, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 0), 0, 0));
	}
	
	private void initMultiLanguage()
	{
		Object[][] list = 
		{
				{lbStepName, "STR_STEP_NAME_FINISH"},
				{lbDes, "LB_FINISH"},
		};
		
		GuiLanguageTools.installMultiLanguage(list);
	}		
}
