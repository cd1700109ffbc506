/*
 * Lays out one global group: a name label above one cluster view, or two cluster views side by
 * side with a ViewGlobalConnectionEx floating above them. refreshConnectionLine reads the data
 * model on the calling thread and passes direction, names and statuses to the line on the event
 * thread, where it also shows or hides it. Resizing and visibility changes call repaint on the
 * line, and its repaint override moves it back next to the first cluster.
 */
package view;

import gui.GuiCenter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import struct.StructModifyGroupName;
import struct.param.GlobalConfig;

import view.data.GlobalUIDataModel;

public class ViewGlobalEx extends ViewGlobal
{
	private static final long serialVersionUID = 1L;

	/**
	 * Field initializers run only after super(globalCfg) returns, so any buildGlobalUI reached
	 * during the superclass constructor sees null here and returns at once.
	 */
	private ViewGlobalConnectionEx connLine = new ViewGlobalConnectionEx(this);

	// ------------------------------------------------------------------------
	/**
	 * @Description : ViewGlobal constructor
	 * @param globalCfg
	 *            params of global
	 */
	public ViewGlobalEx(GlobalConfig globalCfg)
	{
		super(globalCfg);
		
		// Builds the layout again now that connLine exists; this is the pass that can add the
		// line.
		buildGlobalUI();
		
		addComponentListener(new ComponentAdapterEx());
	}

	@Override
	public void setVisible(boolean isVisible)
	{
		super.setVisible(isVisible);
		
		if(this.connLine != null)
		{
			if(this.connLine.isVisible())
				this.connLine.repaint();
		}
	}
	
	// ------------------------------------------------------------------------
	/**
	 * @Description : (non-Javadoc)
	 * @see view.ViewGlobal#refreshConnectionLine()
	 */
	@Override
	public void refreshConnectionLine()
	{
		// Get the Data model of global UI
		final GlobalUIDataModel dataModel = getDataModel();
		// Reads the model before posting, so the Runnable uses a direction and visibility taken at
		// call time, not at run time.
		final int direction = dataModel.getConnectionDirection();

		// the connection line is visible?
		final boolean isVisible = dataModel.checkConnectionLineVisible();

		final ViewGlobalConnectionEx connLine = this.connLine;
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				// 1) set the connect line's direction
				// 2) set the connectline's visible
				if (isVisible)
				{
					// The direction is applied before the statuses, so the icon set is already
					// correct when the status refresh chooses an icon.
					connLine.refresh(direction);
					connLine.setActiveSrvName(dataModel.getActiveServerName());
					connLine.refresh(dataModel.getSourceStatus(), 
							dataModel.getOtherSourceStatus(), dataModel.getTargetStatus());
				}

				// now to set the connection line's visible
				if (connLine.isVisible() ^ isVisible)
				{
					if (!isVisible)
						connLine.clearData();
					connLine.setVisible(isVisible);
				}
			}
		});

		// set the global's right detail information panel
		if (isVisible)
		{
			refreshRightDetailInfo();
			// tell manager, the global's detail information is changed
			GuiCenter.notifyRefreshViewFocusDetailState(3);
		}
	}

	@Override
	void buildGlobalUI()
	{	
		if (null == this.connLine)
		{
			return;
		}
		
		List<ViewClusterUnitEx> clusters = getClusterViews();
		int clusterCnt = clusters.size();

		GridBagConstraints c = new GridBagConstraints();
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.WEST;

		/*add global's lable name anyway*/
		this.removeAll();
		this.add(lbGlobalName, c);

		if (1 == clusterCnt)
		{/*One cluster in current global*/
			getDataModel().setLeftCluster(clusters.get(0).getDataModel());
			c.fill = GridBagConstraints.HORIZONTAL;
			this.add(clusters.get(0), c);
		}
		else if (2 == clusterCnt)
		{/*Two clusters in current global*/
			JPanel pnl = new JPanel(new GridBagLayout());
			pnl.setOpaque(false);

			int srvCnt;
			ViewClusterUnitEx view1;
			ViewClusterUnitEx view2;

			// left
			view1 = clusters.get(0);
			getDataModel().setLeftCluster(view1.getDataModel());
			getDataModel().setRightCluster(clusters.get(1).getDataModel());
			srvCnt = view1.getServerCount();
			// The horizontal weight is each cluster's server count, so with 3 and 1 servers the
			// extra width splits 3 to 1.
			pnl.add(view1, new GridBagConstraints(-1, -1, 1, 1, srvCnt * 1.0,
					0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 0, 0), 0, 0));

			// right
			view2 = clusters.get(1);
			srvCnt = view2.getServerCount();
			pnl.add(view2, new GridBagConstraints(-1, -1, 0, 0, srvCnt * 1.0,
					0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
					new Insets(0, 30, 0, 0), 0, 0));

			this.add(pnl, new GridBagConstraints(-1, -1, 0, 0, 1.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			
			
	
			// set overwrite alyer
			setLayer(connLine, JLayeredPane.DRAG_LAYER.intValue());
			this.add(connLine);
		
			this.refreshConnectionLine();
		}
	}
	
	@Override
	public void refreshClusterName(StructModifyGroupName data){
		for(ViewClusterUnitEx clusterUI : this.getClusterViews()){
			ViewClusterUnit unit = clusterUI.queryClusterUnit();
			// Only the first unit whose GUID matches is renamed. The cast assumes that unit is a
			// ViewClusterUnitEx2.
			if(unit.isEqual(data.getGuid())){
				((ViewClusterUnitEx2)unit).refreshClusterName(data.getClusterName());
				break;
			}
		}
	}
	
	private class ComponentAdapterEx extends ComponentAdapter
	{
		@Override
		public void componentResized(ComponentEvent e)
		{
			// Calling setVisible with the unchanged value reuses the override above to realign the
			// connection line after a resize.
			setVisible(isVisible());
		}
	}
}
