/*
 * Sizes, places and colors a four-segment connector around the disk icon in a table view. The
 * constructor clears the children the parent class added, builds the segments, then adds only the
 * two horizontal segments and the icon. rePosition derives the bounds, hands them to
 * relocationChild to place each segment beside the icon, then calls adjustDiskLineStatus.
 * adjustDiskLineStatus colors the left pair and the right pair from the two volume states and
 * passes those states on to both related views.
 */
package view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;

import rose.RLine;

import sys.RoseConst;

public final class ViewSharedDiskDashedLineForTableView extends ViewSharedDiskDashedLine
{


	/** serialVersionUID */
	private static final long	serialVersionUID	= 1L;

	/**
	 * Height of the short end ticks, also used as the minimum extra height of the whole view.
	 */
	private static final int	VERTICAL_LINE_HEIGHT	= 4;

	public static final Color	COLOR_STOP				= new Color( 206, 206,
																206 );

	public static final Color	COLOR_START				= RoseConst.COLOR_NORMAL;

	/**
	 * Index 0 is the left tick, 1 the left run, 2 the right run and 3 the right tick; 0 and 1
	 * share the left color.
	 */
	private RLine[]				lines					= new RLine[4];




	public ViewSharedDiskDashedLineForTableView(ViewClusterUnit cluUnit,
			String jobName)
	{
		super( cluUnit, jobName );
		// Clears the parent's children so that only the components installed below are shown.
		this.removeAll();
		this.createLines();
		this.installComponents();
	}



	/**
	 * 设置大小和位置属性。
	 * 
	 * @param beginPos
	 *            本虚线视图左上角的坐标
	 * @param endPos
	 *            磁盘图像视图右下角的坐标
	 */
	void rePosition(Point beginPos, Point endPos, Dimension size)
	{
		// Shifts the caller's own Point objects up by half the given height, so callers see the
		// changed values.
		beginPos.y -= (size.height / 2);
		endPos.y -= (size.height / 2);
		Rectangle rect = new Rectangle();
		rect.x = Math.min( beginPos.x, endPos.x );
		Dimension dim = this.getDiskIconPreferredSize();
		if (this.isShowConnLine( ))
		{
			// With a 30-pixel-high icon the top sits 40 + (330 - 30) / 2 = 190 below the higher
			// point here, or 40 + (150 - 30) / 2 = 100 in the other branch.
			rect.y = (int) (Math.min( beginPos.y, endPos.y ) + 40 + (330.0 - dim
					.getHeight( )) / 2);
		} else
		{
			rect.y = (int) (Math.min( beginPos.y, endPos.y ) + 40 + (150.0 - dim
					.getHeight( )) / 2);
		}
		rect.width = Math.abs( beginPos.x - endPos.x );
		rect.height = VERTICAL_LINE_HEIGHT + dim.height / 2;
		// For a 30-pixel icon, 4 + 15 = 19 is raised to 30, so the icon always fits.
		rect.height = Math.max( rect.height, dim.height );
		this.setBounds( rect );
		this.relocationChild( rect, dim );
		this.adjustDiskLineStatus( );
		this.validate( );
		this.repaint( );
	}



	/**
	 * 根据磁盘的状态返回同步指示线的显示颜色
	 * 
	 * @param state
	 *            磁盘的状态
	 * @return 同步指示线的颜色
	 */
	public Color volumeStateToColor(int state)
	{
		// State 0 maps to the start color and 1 to the grey stop color; 2 and every other value
		// map to the error color.
		switch (state)
		{
			case 0 :
				return ViewSharedDiskDashedLineForTableView.COLOR_START;
			case 1 :
				return ViewSharedDiskDashedLineForTableView.COLOR_STOP;
			case 2 :
				return RoseConst.COLOR_ERROR;
			default :
				return RoseConst.COLOR_ERROR;
		}
	}



	public void adjustDiskLineStatus()
	{
		Color leftColor = COLOR_STOP;
		Color rightColor = COLOR_STOP;

		// Until the view is ready, the lines keep their colors and neither related view is
		// notified.
		if (!this.isReady( ))
			return;

		// Alignment 0 puts the current server's volume on the left; any other value swaps the
		// sides.
		if (0 == this.getCurServerAlign( ))
		{
			leftColor = this.volumeStateToColor( this.getCurVolumeState( ) );
			rightColor = this.volumeStateToColor( this.getOtherVolumeState( ) );
		} else
		{
			leftColor = this.volumeStateToColor( this.getOtherVolumeState( ) );
			rightColor = this.volumeStateToColor( this.getCurVolumeState( ) );
		}
		this.getRelatedView( ).notifyVolumeState( this.getCurVolumeState( ) );
		this.getOtherAppServiceView( ).notifyVolumeState(
				this.getOtherVolumeState( ) );
		lines[0].setForeground( leftColor );
		lines[1].setForeground( leftColor );
		lines[2].setForeground( rightColor );
		lines[3].setForeground( rightColor );
		this.repaint( );
	}



	private void relocationChild(Rectangle rect, Dimension diskIconPreSize)
	{
		int dh = 14;
		lines[0].setBounds( 0, dh, 2, VERTICAL_LINE_HEIGHT );
		// With a 200-pixel width and a 40-pixel icon, the left run covers 0–82, the icon 80–120
		// and the right run 118–200. Each run overlaps the icon by dw pixels.
		int hLineWidth = (rect.width - diskIconPreSize.width) / 2;
		int dw = 2;
		lines[1].setBounds( 0, dh + VERTICAL_LINE_HEIGHT, hLineWidth + dw, 2 );
		this.getDiskIcon( ).setBounds( hLineWidth, 0, diskIconPreSize.width,
				diskIconPreSize.height );
		lines[2].setBounds( (hLineWidth + diskIconPreSize.width) - dw, dh
				+ VERTICAL_LINE_HEIGHT, (rect.width - hLineWidth
				- diskIconPreSize.width + dw), 2 );
		lines[3].setBounds( (rect.width - 2), dh, 2, VERTICAL_LINE_HEIGHT );
	}



	private void createLines()
	{
		for (int index = 0; index < lines.length; index++)
		{
			lines[index] = new RLine( );
			// Only the two end ticks get slope 3. If that is vetoed, the trace is printed and the
			// tick still gets its thickness and color.
			if ((0 == index) || (3 == index))
			{
				try
				{
					lines[index].setPositiveSlope( 3 );
				} catch (PropertyVetoException e)
				{
					e.printStackTrace( );
				}
			}
			lines[index].setLineThickness( 2 );
			lines[index].setForeground( RoseConst.COLOR_STOP );
		}
	}



	private void installComponents()
	{
		this.add( lines[1] );
		this.add( this.getDiskIcon( ) );
		this.add( lines[2] );
	}
}
