package com.oblenia.swing;

/**
 * A component whose corners can each be rounded. The diameter is that of the corner arcs; the
 * shape can instead take its size from the left edge (the height) or the top edge (the width).
 * A transparent one paints no background.
 */
public interface RoundBound {
	public int getDiameter();

	public void setDiameter(int diameter);

	public int getRadius();

	public boolean isLeftTopRound();

	public void setLeftTopRound(boolean showRound);

	public boolean isRightTopRound();

	public void setRightTopRound(boolean showRound);

	public boolean isLeftBottomRound();

	public void setLeftBottomRound(boolean showRound);

	public boolean isRightBottomRound();

	public void setRightBottomRound(boolean showRound);

	public boolean isShowRound();

	public boolean isStandardByLeft();

	public void setStandardByLeft(boolean standardByLeft);

	public boolean isStandardByTop();

	public void setStandardByTop(boolean standardByTop);

	public boolean isTransparent();

	public void setTransparent(boolean transparent);
}
