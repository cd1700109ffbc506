/*
 * Shows a modal, fixed-size window holding one progress bar and ignores the title-bar close
 * button, so the caller must hide or dispose it. Callers move the bar through setProgress.
 */
package dialog;

import com.oblenia.swing.RDialog;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JProgressBar;

import language.GuiLanguageTools;

public class DlgShowProgress extends RDialog {
	
	private JProgressBar pb = new JProgressBar();
	
	public DlgShowProgress(Window parent) {
		super(parent);
		
		setModal(true);
		setResizable(false);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		
		initComponent();
		installMultiLanguage();
		
		this.setSize(400, 40);
	}
	
	private void initComponent(){
		this.setLayout(new BorderLayout());
		add(pb);
	}
	
	public void setProgress( int progress ){
		// JProgressBar clamps the value to its range, which is 0 to 100 unless changed.
		pb.setValue(progress);
	}
	
	private void installMultiLanguage(){
		Object[][] list = new Object[][]{//
				{this, "DLG_EXPORT"},//
		};
		GuiLanguageTools.installMultiLanguage(list);
	}
}
