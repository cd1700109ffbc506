package view;

import java.awt.Dimension;
import java.awt.Point;

/**
 * Shared disk line of the compatible centre view: the job views that have a shared disk are
 * taller, and the line runs through that lower strip from one view to the other.
 */
public class ViewSharedDiskDashedLineEx extends ViewSharedDiskDashedLine {

	private static final long serialVersionUID = 1L;

	public ViewSharedDiskDashedLineEx(ViewClusterUnit cluUnit, String jobName) {
		super(cluUnit, jobName);
	}

	@Override
	void rePosition(Point beginPos, Point endPos, Dimension size) {
		rePositionInDiskStrip(beginPos, endPos, size, ViewAtomicAppServiceEx.VIEW_NORMAL_HEIGHT);
	}
}
