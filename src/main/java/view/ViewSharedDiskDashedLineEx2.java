package view;

import java.awt.Dimension;
import java.awt.Point;

/**
 * Shared disk line of the DR cluster view. The line is laid out in the servers' layered pane (the
 * cluster's connection line parent) and runs through the shared-disk strip below the normal
 * height of the job views.
 */
public class ViewSharedDiskDashedLineEx2 extends ViewSharedDiskDashedLine {

	private static final long serialVersionUID = 1L;

	public ViewSharedDiskDashedLineEx2(ViewClusterUnit cluUnit, String jobName) {
		super(cluUnit, jobName);
	}

	@Override
	void rePosition(Point beginPos, Point endPos, Dimension size) {
		rePositionInDiskStrip(beginPos, endPos, size, ViewAtomicAppServiceEx2.VIEW_NORMAL_HEIGHT);
	}
}
