/*
 * Draws a horizontal connection line whose color, thickness and optional arrow come from a
 * ConnectionParser. The constructor builds the line and, when the parser shows arrows, two arrow
 * labels, lays them out in one GridBag row and applies the parser's current state. updateStatus
 * and updateArrowDirection change the parser only when it reports that an update is needed, then
 * queue a redraw on the Swing event thread, so the visible change comes after the call returns.
 */
package rose;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import view.data.ConnectionParser;

public final class RConnectionLine extends JPanel {

  private static final long serialVersionUID = 1;

  private ConnectionParser connectionParser = null;

  private RLine line = null;
  private JLabel leftArrow = null;
  private JLabel rightArrow = null;
  
  /**
   * Order matters: the components must exist before they are added, and updateComponents reads the
   * arrow labels that createComponents makes.
   */
  public RConnectionLine(ConnectionParser connectionParser) {
    this.connectionParser = connectionParser;
    this.setLayout(new GridBagLayout());
    this.createComponents();
    this.installComponents();
    this.updateComponents(); 
  }
  
  /**
   * The minimum height follows the parser's thickness, so callers choose only the width.
   */
  public void setMinimumWidth(int minWidth) {
    this.setMinimumSize(new Dimension(minWidth, this.connectionParser.getThickness()));
  }
  
  /**
   * Returns true only when the parser took a new status and a refresh was queued; false means
   * nothing changed and nothing is repainted.
   */
  public boolean updateStatus(int status) {
    if (!this.connectionParser.isNeedUpdateStatus(status)) {
      return false;
    }
    this.connectionParser.updateStatus(status);
    this.refresh();
    return true;
  }
  
  public boolean updateArrowDirection(int direction) {
    if (!this.connectionParser.isNeedUpdateArrowDirection(direction)) {
      return false;
    }
    this.connectionParser.updateArrowDirection(direction);
    this.refresh();
    return true;
  }
  
  /**
   * invokeLater defers updateComponents and repaint to the event dispatch thread, so the component
   * changes happen there rather than on the caller's thread.
   */
  private void refresh() {
    SwingUtilities.invokeLater(new Runnable() { 
      @Override
      public void run() {
        updateComponents();
        repaint();        
      } 
    });
  }
  
  private void createComponents() {
    this.line = new RLine();
    this.line.setLineThickness(this.connectionParser.getThickness());
    if (this.connectionParser.showArrow()) {
      this.leftArrow = new JLabel();
      this.rightArrow = new JLabel();
    }
  }
  
  /**
   * A gridx of -1 is RELATIVE, placing each component after the previous one, and a gridwidth of 0
   * is REMAINDER, ending the row; only the line has weight 1 and HORIZONTAL fill, so it takes all
   * spare width while the arrows keep their icon size.
   */
  private void installComponents() {
    if (this.connectionParser.showArrow()) {
      this.add(
          this.leftArrow, 
          new GridBagConstraints(-1, -1, 1, 1, 0, 0, 
              GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.add(
          this.line, 
          new GridBagConstraints(-1, -1, 1, 1, 1, 1, 
                 GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 0), 0, 0));
      this.add(
          this.rightArrow, 
          new GridBagConstraints(
              -1, -1, 0, 0, 0, 0, GridBagConstraints.CENTER, 
              GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    } else {
      this.add(
          this.line, 
          new GridBagConstraints(
              -1, -1, 0, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));      
    }
  }
  
  private void updateComponents() {
    this.line.setForeground(this.connectionParser.getStatusColor());
    if (this.connectionParser.showArrow()) {
      // direction 2 shows the arrow on the left side, any other on the right
      if (2 == this.connectionParser.getArrowDirection()) {
        this.leftArrow.setIcon(this.connectionParser.getArrowIcon());
        this.leftArrow.setVisible(true);
        this.rightArrow.setVisible(false);
      } else {
        this.rightArrow.setIcon(this.connectionParser.getArrowIcon());
        this.rightArrow.setVisible(true);
        this.leftArrow.setVisible(false);
      }
    }
  }

}
