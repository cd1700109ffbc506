/*
 * Draws how dynamic volumes sit on the disks of a group: one row per disk number, in sorted order,
 * with a label and a strip of volume pieces ordered by their offset on that disk. Each initialize
 * overload clears the two parallel lists m_volList and m_volCompList and refills them, then
 * initVolumeComponent rebuilds the rows. The entry in m_volCompList at a volume's index holds
 * every piece drawn for that volume across all disks. setSelectVol uses that index to highlight
 * all pieces of one volume together and scroll them into view.
 */
package rose.res.panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructDynamicDiskInfo;
import rose.res.struct.StructDynamicVolBase;
import rose.res.struct.StructDynamicVolInfo;
import rose.res.sys.ResComparator;
import rose.res.util.ResComponentFactory;

/**
 * 客户端展示卷的组织结构.
 * 组件容器是磁盘, 展图上每行表示该磁盘.
 * 选择上部组件则显示卷与哪几块磁盘相关.
 */
public class ResPanelDynamicVolumeShow extends JPanel
{
	private static final long serialVersionUID = 1L;
	/**
	 * Kept in step with m_volCompList: entry i of both lists refers to the same volume.
	 */
	private Vector<StructDynamicVolInfo> m_volList = new Vector<StructDynamicVolInfo>();
	private Vector<Vector<PanelDynamicVolumeItem>> m_volCompList = new Vector<Vector<PanelDynamicVolumeItem>>();
	
	private JPanel pnlMain = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	
	class PanelDynamicDisk extends JPanel
	{
		private static final long serialVersionUID = 1L;
		private int diskNo = -1;
		/**
		 * Offsets of the pieces already added, in the same ascending order as the child
		 * components, so a list index equals the matching component index.
		 */
		private Vector<Long> offsetList = new Vector<Long>();
		
		public PanelDynamicDisk( int no )
		{
			diskNo = no;
			
			// One row with any number of columns and 5 pixels between pieces; GridLayout gives
			// every piece the same width.
			setLayout( new GridLayout( 1, 0, 5, 0 ) );
		}
		
		public void clearComponent()
		{
			removeAll();
			offsetList.clear();
		}
		
		public int getDiskNo()
		{
			return diskNo;
		}
		
		/**
		 * Finds the first stored offset larger than the new one and inserts both the offset and
		 * the component there, so the offsets stay sorted. Example: with 100 and 500 stored, a new
		 * 300 goes to index 1, giving 100, 300, 500. An equal offset goes after the existing one.
		 * A null item adds nothing and returns -1.
		 */
		public int addVolume( PanelDynamicVolumeItem item )
		{
			int index = -1;
			
			if( item != null )
			{
				long offset = item.getVolOffset();//分区在磁盘中的位置.
				
				for( int i = 0; i < offsetList.size(); ++i )
				{
					if( offset < offsetList.get( i ).longValue() )
					{
						index = i;
						break;
					}
				}
				if( index == -1 )
				{
					index = offsetList.size();
				}
				
				offsetList.insertElementAt( offset, index );
				add( item, index );
			}
			
			return index;
		}
	}
	
	static class PanelDynamicVolumeItem extends JPanel
	{
		private static final long serialVersionUID = 1L;
		private JLabel lbTitle = new JLabel();
		private JLabel lbText = new JLabel();
		
		private long volOffset = 0;
		/**
		 * Look-and-feel colours for a selected table row. Either one may be null, in which case
		 * setSelected falls back to grey and white.
		 */
		static final Color cb = UIManager.getColor( "Table.selectionBackground" );
		static final Color cf = UIManager.getColor( "Table.selectionForeground" );
		
		public PanelDynamicVolumeItem( long offset, Color volColor, String text )
		{
			volOffset = offset;
			
			lbTitle.setOpaque( true );
			lbTitle.setText( "" );
			lbTitle.setBackground( volColor );
			// A bar 4 pixels high along the top shows the volume's colour; its width comes from
			// the layout.
			lbTitle.setPreferredSize( new Dimension( 0, 4 ) );
			
			lbText.setOpaque( true );
			
			lbText.setBackground( Color.WHITE );
			
			// The leading space keeps the text off the left edge of the label.
			lbText.setText( " " + text );
			
			setLayout( new BorderLayout() );
			add( lbTitle, BorderLayout.NORTH );
			add( lbText, BorderLayout.CENTER );
		}
		
		public long getVolOffset()
		{
			return volOffset;
		}
		
		public void setSelected( boolean b )
		{
			if( b )
			{
				lbText.setBackground( cb == null ? new Color( 128, 128, 128 ): cb );
				lbText.setForeground( cf == null ? Color.WHITE : cf );
			}
			else
			{
				lbText.setBackground( Color.WHITE );
				lbText.setForeground( Color.BLACK );
			}
		}
	}
	
	public ResPanelDynamicVolumeShow()
	{
		pnlMain.setLayout( new GridBagLayout() );
		
		JScrollPane jsPanel = new JScrollPane();
		jsPanel.setViewportView( pnlMain );
		this.setLayout( new BorderLayout() );
		add( jsPanel );
	}
	
	
	/**
	 * Precondition: m_volCompList must already hold one vector for each entry of volList, because
	 * pieces are appended at the volume's index j. Disks are taken in sorted order, and the disk
	 * at position i goes into grid row i: its label in column 0 and its stretching strip in column
	 * 1.
	 */
	private boolean initVolumeComponent( Vector<Integer> diskList, Vector<StructDynamicVolInfo> volList )
	{
		
		pnlMain.removeAll();
		
		diskList = ResComparator.sortVector( diskList );
		
		for( int i = 0; i < diskList.size(); ++i )
		{
			int no = diskList.get( i ).intValue();
			
			PanelDynamicDisk disk = new PanelDynamicDisk( no );
			
			int index = 0;
			int tmpIndex = 0;
			
			for( int j = 0; j < volList.size(); ++j )
			{
				StructDynamicVolInfo vol = volList.elementAt( j );
				
				//从卷依赖磁盘列表抓取卷依赖于磁盘（此为视图底部磁盘）的分区在该磁盘中位置(在依赖列表中 index即是实际位置)
				index = vol.getVolumeBase().getRelyDiskList().indexOf( new Integer( no ) );
				
				// A volume gets a piece on this disk only when the disk number is in its rely
				// list. The piece's position within the strip comes from getVolumeLayout for this
				// disk.
				if( index >= 0 )
				{
					PanelDynamicVolumeItem item = new PanelDynamicVolumeItem( vol.getVolumeBase().getVolumeLayout( no ), vol.getVolumeShowColor(),
								vol.getVolumeLabel() + " " + vol.getVolumeRaidStr() );
					disk.addVolume( item );
					m_volCompList.get( j ).add( item );//m_volCompList 在同一索引下添加不同磁盘下相同逻辑卷时构成磁盘间关联.
					
					tmpIndex = index;
				}
				
			}
			
			
			if( tmpIndex != -1 )
			{
				JLabel lb = new JLabel();
				lb.setText( " Disk " + no );
				lb.setMinimumSize( new Dimension( 0, 20 ) );
				
				pnlMain.add( lb, new GridBagConstraints( 0, i, 1, 1, 0.0, 1.0, 
						GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets( 10, 0, 0, 2 ), 0, 0 ) );
				pnlMain.add( disk, new GridBagConstraints( 1, i, 1, 1, 1.0, 1.0, 
						GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 10, 2, 0, 0 ), 0, 0 ) );
			}
		}
		
		// The components were removed and added after the panel may already be showing, so the
		// layout and painting must be refreshed.
		pnlMain.revalidate();
		pnlMain.repaint();
		
		return true;
	}
	
	/**
	 * Builds one StructDynamicVolInfo for each volume base of the group, each given the group's
	 * disk list, with an empty piece list beside it. With null, both lists are emptied but the
	 * rows already in pnlMain stay, and later setSelectVol calls find no volume.
	 */
	public void initialize( StructDiskGroup diskGroup )
	{
		m_volList.removeAllElements();
		m_volCompList.removeAllElements();
		
		if( diskGroup != null )
		{
			Vector<Integer> diskList = diskGroup.getDiskIntList();
			Vector<StructDynamicVolBase> baseList = diskGroup.getVolumeList();
			
			for( int i = 0; i < baseList.size(); ++i )
			{
				StructDynamicVolInfo vol = new StructDynamicVolInfo( diskList );
				vol.setVolumeBase( baseList.get( i ) );
				
				m_volList.add( vol );
				m_volCompList.add( new Vector<PanelDynamicVolumeItem>() );
			}
			
			initVolumeComponent( diskList, m_volList );
		}
	}
	
	/**
	 * Uses the volume objects from diskInfo's list directly, adds one empty piece list per volume,
	 * and draws the disks from diskInfo.getDiskList().
	 */
	public void initialize( StructDynamicDiskInfo diskInfo )
	{
		m_volList.removeAllElements();
		m_volCompList.removeAllElements();
		
		if( diskInfo != null )
		{
			m_volList.addAll( diskInfo.getDynamicVolumeList() );
			
			for( int i = 0; i < m_volList.size(); ++i )
			{
				m_volCompList.add( new Vector<PanelDynamicVolumeItem>() );
			}
			
			initVolumeComponent( diskInfo.getDiskList(), m_volList );
		}
	}
	
	/**
	 * Compares the argument with equals against each stored volume base. When none matches, index
	 * stays -1 and the current highlight is left as it is.
	 */
	public void setSelectVol( StructDynamicVolBase vol )
	{
		if( vol == null )
			return;
		
		int index = -1;
		for( int i = 0; i < m_volList.size(); ++i )
		{
			if( vol.equals( m_volList.get( i ).getVolumeBase() ))
			{
				index = i;
				break;
			}
		}
		
		setSelectVol( index );
	}
	
	public void setSelectVol( StructDynamicVolInfo vol )
	{
		if( vol == null )
			return;
		
		// indexOf compares with equals, so an equal but separate object is found too; no match
		// leaves the view unchanged.
		int index = m_volList.indexOf( vol );
		
		setSelectVol( index );
	}
	
	/**
	 * Walks every piece of every volume: pieces at index are highlighted and scrolled into view,
	 * and all others are cleared, so only one volume is highlighted at a time. An index past the
	 * end of m_volCompList just clears every piece.
	 */
	private void setSelectVol( int index )
	{
		if( index == -1 )
			return;
		
		for( int i = 0; i < m_volCompList.size(); ++i )
		{
			Vector<PanelDynamicVolumeItem> itemList = m_volCompList.elementAt( i );
			if( itemList != null )
			{
				for( int j = 0; j < itemList.size(); ++j )
				{
					PanelDynamicVolumeItem item = itemList.get( j );
					if( item != null )
					{
						item.setSelected( i == index );
						
						//将该崭新卷条带在所在磁盘中位置定位至可视区.
						if( i == index )
						{
							item.scrollRectToVisible( new Rectangle( item.getLocation(), item.getSize() ) );
						}
					}
				}
			}
		}
	}
}
