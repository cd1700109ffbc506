/*
 * Paints a small button with no text as an arrow pointing up, down, left or right, or as a
 * two-arrow exchange symbol, chosen by direction. paint dispatches on the arrow-type flag: when it
 * is true ArrowPaint fills a seven-point block arrow, otherwise NotArrowPaint fills a plain
 * triangle. Both let the superclass paint the button first, then size the shape from the current
 * width and height and center it. The shape is filled in the foreground color, or in a darker
 * background color when the button is disabled. The focus queries all report the one focus flag
 * set through setFocusRequest, which starts false.
 */
package rose;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.basic.BasicBorders;

/**
 * <p>Title: RLUDButton</p>
 * <p>Description: Left,Up,Right,Down Button</p>
 *
 */

public class RLUDButton extends JButton {
  
  public static final int DIRECTION_UP = 0;
  public static final int DIRECTION_DOWN = 1;
  public static final int DIRECTION_LEFT = 2;
  public static final int DIRECTION_RIGHT = 3;
  public static final int DIRECTION_EXCHANGE = 4;
  
  /**
   * Selects the painter in paint: true for block arrows, false for triangles.
   */
  private boolean ArrowType = true;
  protected boolean focus = false;
  protected int direction;

  public RLUDButton() {
    super();
    setRequestFocusEnabled(false);
    setFocusPainted(false);
    setMnemonic(0);
    setLayout(null);
    getInsets();
    // Starting size of 20 by 16; both painters scale their shapes from whatever size the button
    // has at paint time.
    setSize(20, 16);
    initialize();

  }

/****************************************************************************/
  private void ArrowPaint(Graphics g) {
    super.paint(g);
    int x[] = new int[7];
    int y[] = new int[7];
    int width, height;

    // Fits the arrow into a 4:3 box. For the default 20 by 16 button pointing up, width 13 and
    // height 8 give 39 >= 32, so width becomes 4*8/3 = 10.
    if (direction == RLUDButton.DIRECTION_UP || direction == RLUDButton.DIRECTION_DOWN) {
      width = getWidth() * 2 / 3;
      height = getHeight() / 2;
      if (3 * width >= 4 * height) {
        width = 4 * height / 3;
      } else if (3 * width < 4 * height) {
        height = 3 * width / 4;
      }
    } else if (direction == RLUDButton.DIRECTION_EXCHANGE) {
      width = getWidth() / 4;
      height = getHeight() * 3 / 10;
    } else {
      // Sideways arrows use a 3:4 box; at 20 by 16, width 10 and height 10 give 30 < 40, so width
      // shrinks to 3*10/4 = 7.
      width = getWidth() / 2;
      height = getHeight() * 2 / 3;
      if (3 * height >= 4 * width) {
        height = 4 * width / 3;
      } else if (3 * height < 4 * width) {
        width = 3 * height / 4;
      }
    }

    // dx and dy center the shape; for the upward 10 by 8 arrow on a 20 by 16 button they are 5 and
    // 4.
    int dx = (getWidth() - width) / 2;
    int dy = (getHeight() - height) / 2;

    switch (direction) {
    case RLUDButton.DIRECTION_UP:
      // t is a quarter of the width, so the shaft is half as wide as the head; dh puts the head's
      // base two thirds of the way down.
      int t = width / 4;
      int dh = height * 2 / 3;
      x[0] = width / 2;
      y[0] = 0;
      x[1] = width;
      y[1] = dh;
      x[2] = width / 2 + t;
      y[2] = dh;
      x[3] = width / 2 + t;
      y[3] = height;
      x[4] = width / 2 - t;
      y[4] = height;
      x[5] = width / 2 - t;
      y[5] = dh;
      x[6] = 0;
      y[6] = dh;
      break;
    case RLUDButton.DIRECTION_DOWN:
      t = width / 4;
      dh = height / 3;
      x[0] = 0;
      y[0] = dh;
      x[1] = width / 2 - t;
      y[1] = dh;
      x[2] = width / 2 - t;
      y[2] = 0;
      x[3] = width / 2 + t;
      y[3] = 0;
      x[4] = width / 2 + t;
      y[4] = dh;
      x[5] = width;
      y[5] = dh;
      x[6] = width / 2;
      y[6] = height;
      break;
    case RLUDButton.DIRECTION_LEFT:
      t = height / 4;
      int dw = width * 2 / 3;
      x[0] = 0;
      y[0] = height / 2;
      x[1] = dw;
      y[1] = 0;
      x[2] = dw;
      y[2] = height / 2 - t;
      x[3] = width;
      y[3] = height / 2 - t;
      x[4] = width;
      y[4] = height / 2 + t;
      x[5] = dw;
      y[5] = height / 2 + t;
      x[6] = dw;
      y[6] = height;
      break;
    case RLUDButton.DIRECTION_RIGHT:
      t = height / 4;
      dw = width / 3;
      x[0] = 0;
      y[0] = height / 2 - t;
      x[1] = dw;
      y[1] = height / 2 - t;
      x[2] = dw;
      y[2] = 0;
      x[3] = width;
      y[3] = height / 2;
      x[4] = dw;
      y[4] = height;
      x[5] = dw;
      y[5] = height / 2 + t;
      x[6] = 0;
      y[6] = height / 2 + t;
      break;
    }
    for (int i = 0; i < x.length; i++) {
      x[i] += dx;
      y[i] += dy;
    }

    if (isEnabled()) {
      g.setColor(getForeground());
    } else {
      g.setColor(getBackground().darker());
    }

    g.fillPolygon(x, y, x.length);

    // The exchange symbol is two nine-point polygons: an arrow toward the right on rows 0 to
    // height, and one toward the left on rows height to about 2*height. Both are shifted by dx and
    // two thirds of dy. At 20 by 16, width is 5, height 4, t 1 and dw 3, so the offsets are 7 and
    // 4.
    if (direction == RLUDButton.DIRECTION_EXCHANGE) {
      x = new int[9];
      y = new int[9];
      int t = height / 4;
      int dw = width * 2 / 3;
      x[0] = 0;
      y[0] = height / 2 - t;
      x[1] = dw;
      y[1] = height / 2 - t;
      x[2] = dw;
      y[2] = 0;
      x[3] = width;
      y[3] = height / 2;
      x[4] = dw;
      y[4] = height;
      x[5] = dw;
      y[5] = height / 2 + t+1;
      x[6] = width - dw;
      y[6] = height / 2 + t+1;
      x[7] = width - dw;
      y[7] = height;
      x[8] = 0;
      y[8] = height;

      for (int i = 0; i < x.length; i++) {
        x[i] += dx;
        y[i] += dy*2/3;
      }

      if (isEnabled()) {
        g.setColor(getForeground());
      } else {
        g.setColor(getBackground().darker());
      }

      g.fillPolygon(x, y, x.length);

      x[0] = -1;
      y[0] = height / 2 + height+1;
      x[1] = width - dw;
      y[1] = height;
      x[2] = width - dw;
      y[2] = height / 2 + height;
      x[3] = dw;
      y[3] = height / 2 + height;
      x[4] = dw;
      y[4] = height+1;
      x[5] = width;
      y[5] = height+1;
      x[6] = width;
      y[6] = 2*height-t;
      x[7] = width-dw;
      y[7] = 2*height-t;
      x[8] = width-dw;
      y[8] = 2*height+1;

      for (int i = 0; i < x.length; i++) {
        x[i] += dx;
        y[i] += dy*2/3;
      }


      if (isEnabled()) {
        g.setColor(getForeground());
      } else {
        g.setColor(getBackground().darker());
      }

      g.fillPolygon(x, y, x.length);
      }
  }

  /**
   * Draws one highlight line between the second and third vertices, inset by one pixel, which
   * gives the disabled triangle an etched edge; NotArrowPaint is its only caller.
   */
  private void drawDisable(Graphics g, int[] x, int[] y, int direction) {
    g.setColor(getHighlightColor());
    switch (direction) {
      case DIRECTION_UP:
      case DIRECTION_RIGHT:
        g.drawLine(x[1] + 1, y[1], x[2] - 1, y[2]);
        break;
      case DIRECTION_DOWN:
      case DIRECTION_LEFT:
        g.drawLine(x[1], y[1] + 1, x[2], y[2] - 1);
        break;
    }
  }

  public int getDirection() {
    return this.direction;
  }

  public Color getHighlightColor() {
    UIDefaults table = UIManager.getLookAndFeelDefaults();
    return table.getColor("controlLtHighlight");
  }

  /**
   * Returns an empty string whatever setText stored.
   */
  public String getText() {
    return "";
  }

  /**
   * hasFocus, isFocusPainted, isFocusTraversable and isRequestFocusEnabled all return the same
   * focus flag, so all four answers change together through setFocusRequest.
   */
  public boolean hasFocus() {
    return this.focus;
  }

  private void initialize() {
    direction = RLUDButton.DIRECTION_UP;
    setBorder(new CompoundBorder(BasicBorders.getButtonBorder(), null));
  }

  public boolean isArrowType() {
    return this.ArrowType;
  }

  public boolean isFocusPainted() {
    return this.focus;
  }

  public boolean isFocusTraversable() {
    return this.focus;
  }

  public boolean isRequestFocusEnabled() {
    return this.focus;
  }

/****************************************************************************/
  private void NotArrowPaint(Graphics g) {
    boolean shift = false;
    super.paint(g);
    int x[] = new int[3];
    int y[] = new int[3];
    int width;
    int height;

    // The triangle is sized from half the button along one axis and a third along the other; for
    // left and right the two getters swap, so the same code works in a rotated frame.
    if (direction == RLUDButton.DIRECTION_UP || direction == RLUDButton.DIRECTION_DOWN) {
      width = getWidth() / 2;
      height = getHeight() / 3;
    } else {
      width = getHeight() / 2;
      height = getWidth() / 3;
    }

    int t_wid, t_hei;
    int _x, _y;

    // Keeps the triangle twice as wide as it is tall. At 20 by 16 pointing up, width 10 and height
    // 5 fail 5 < 5, so the triangle is 10 wide and 5 tall, with its apex at (10, 5) and its base
    // at y 11.
    if ((width / 2) < height) {
      t_wid = width;
      t_hei = width / 2;
      _x = width;
      _y = (height * 3 - t_hei) / 2;
    } else {
      t_hei = height;
      t_wid = height * 2;
      _x = width;
      _y = t_hei;
    }
    switch (direction) {
      case DIRECTION_LEFT:
      case DIRECTION_UP:
        x[0] = _x;
        x[1] = _x - t_wid / 2;
        x[2] = _x + t_wid / 2;
        y[0] = _y;
        y[1] = _y + t_hei + 1;
        y[2] = _y + t_hei + 1;
        break;
      case DIRECTION_RIGHT:
      case DIRECTION_DOWN:
        x[0] = _x - t_wid / 2;
        x[1] = _x + t_wid / 2;
        x[2] = _x;
        y[0] = _y;
        y[1] = _y;
        y[2] = _y + t_hei;
        break;
    }

    // Left and right were computed with the axes exchanged, so swapping the arrays maps the points
    // back onto the real button.
    if (direction == DIRECTION_LEFT || direction == DIRECTION_RIGHT) {
      int t[] = x;
      x = y;
      y = t;
    }

    // A pressed, enabled button nudges the triangle one pixel down and right; the translation is
    // undone at the end so later painting is unaffected.
    if (getModel().isEnabled() && getModel().isPressed()) {
      shift = true;
      g.translate(1, 1);
    }

    if (isEnabled()) {
      g.setColor(getForeground());
    } else {
      g.setColor(getBackground().darker());
    }

    g.fillPolygon(x, y, 3);

    if (!isEnabled()) {
      drawDisable(g, x, y, direction);
    }

    if (shift) {
      g.translate(-1, -1);
    }
  }

  public void paint(Graphics g) {
    if (this.ArrowType) {
      ArrowPaint(g);
    } else {
      NotArrowPaint(g);
    }
  }

  public void setArrowType(boolean ArrowType) {
    this.ArrowType = ArrowType;
  }

  /****************************************************************************/

  public void setDirection(int direction) {
    this.direction = direction;
  }

  public void setFocusRequest(boolean flag) {
    this.focus = flag;
  }

  public void setText(String text) {
    super.setText(text);
  }
}
