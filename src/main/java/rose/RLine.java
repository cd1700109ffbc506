package rose;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.beans.PropertyVetoException;

import javax.swing.JComponent;

/**
 * <p>Title: RLine</p>
 * <p>Description: A straight line drawn across the bounds in the foreground colour.</p>
 * Slope codes: 0 rises to the right on screen, 1 is the other diagonal, 2 is horizontal and
 * 3 is vertical. The slope is a constrained property, so listeners may veto a change.
 */
public class RLine extends JComponent {

  private static final long serialVersionUID = 1L;

  public static final int SLOPE_POSITIVE = 0;
  public static final int SLOPE_NEGATIVE = 1;
  public static final int SLOPE_HORIZONTAL = 2;
  public static final int SLOPE_VERTICAL = 3;

  private int positiveSlope = SLOPE_HORIZONTAL;
  private int lineThickness = 1;

  public RLine() {
    super();
    setOpaque(false);
  }

  public int getPositiveSlope() {
    return positiveSlope;
  }

  public void setPositiveSlope(int slope) throws PropertyVetoException {
    if (slope < SLOPE_POSITIVE || slope > SLOPE_VERTICAL) {
      throw new IllegalArgumentException("slope: " + slope);
    }
    int old = positiveSlope;
    fireVetoableChange("positiveSlope", old, slope);
    positiveSlope = slope;
    firePropertyChange("positiveSlope", old, slope);
    repaint();
  }

  public int getLineThickness() {
    return lineThickness;
  }

  public void setLineThickness(int thickness) {
    int old = lineThickness;
    lineThickness = Math.max(1, thickness);
    firePropertyChange("lineThickness", old, lineThickness);
    revalidate();
    repaint();
  }

  public Dimension getPreferredSize() {
    if (isPreferredSizeSet()) {
      return super.getPreferredSize();
    }
    if (SLOPE_VERTICAL == positiveSlope) {
      return new Dimension(lineThickness, 1);
    }
    return new Dimension(1, lineThickness);
  }

  protected void paintComponent(Graphics g) {
    if (isOpaque()) {
      g.setColor(getBackground());
      g.fillRect(0, 0, getWidth(), getHeight());
    }
    paintLine(g, 0, 0, getWidth(), getHeight());
  }

  /**
   * Draws the line with this component's size at (x, y) of another component's graphics, as a
   * drag image does.
   */
  public void drawView(Component com, Graphics g, int x, int y) {
    paintLine(g, x, y, getWidth(), getHeight());
  }

  private void paintLine(Graphics g, int x, int y, int width, int height) {
    if (width <= 0 || height <= 0) {
      return;
    }
    Graphics2D g2 = (Graphics2D) g.create();
    try {
      g2.setColor(getForeground());
      int t = lineThickness;
      switch (positiveSlope) {
        case SLOPE_HORIZONTAL:
          g2.fillRect(x, y + Math.max(0, (height - t) / 2), width, Math.min(t, height));
          break;
        case SLOPE_VERTICAL:
          g2.fillRect(x + Math.max(0, (width - t) / 2), y, Math.min(t, width), height);
          break;
        default:
          // diagonals keep the whole stroke inside the bounds
          int h = t / 2;
          g2.setStroke(new BasicStroke(t, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
          if (SLOPE_POSITIVE == positiveSlope) {
            g2.drawLine(x + h, y + height - 1 - h, x + width - 1 - h, y + h);
          } else {
            g2.drawLine(x + h, y + h, x + width - 1 - h, y + height - 1 - h);
          }
          break;
      }
    } finally {
      g2.dispose();
    }
  }
}
