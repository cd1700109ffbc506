/*
 * Single-selection model that adds its own listener and calls the given remote directory dialog
 * each time the selection settles on a row. Events that are still adjusting and events with no
 * lead index are ignored. When the dialog is null, every event is ignored.
 */
package model;

import dialog.DlgRemoteDirectory;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ModelRemoteDirSelection extends DefaultListSelectionModel{

	/**
	 * NOTE:监听选择变化，选中某一项时通知对话框
	 */
	private static final long serialVersionUID = 6846785915537935716L;
	DlgRemoteDirectory dlg = null;

	public ModelRemoteDirSelection(DlgRemoteDirectory comp){
		super();
		dlg = comp;
		this.addListSelectionListener(new TableSelectionListener());
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	
	//重写获取选择项目的index,模型中用index
	public int getLeadSelectionIndex() {
		// Only delegates, so it returns the same value as the inherited method.
		return super.getLeadSelectionIndex();
	};
	
	public class TableSelectionListener implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent e){
			// The lock is the listener instance, not the model or the dialog.
			synchronized(this)
			{
				Object source = e.getSource();
				int index = -1;
			    // Skipping adjusting events means a drag across rows gives one notification, sent
			    // when the drag ends.
			    if(e.getValueIsAdjusting())
			      return;
			    if(source instanceof ListSelectionModel)
			      index = ((ListSelectionModel)source).getLeadSelectionIndex();
			    // A lead index of -1 means there is no lead row to report.
			    if(index == -1)    return;
			    
			    if(dlg == null)
			    	return;
			    dlg.notifyTableSelectionChanged();
			}
		}
	}
}
