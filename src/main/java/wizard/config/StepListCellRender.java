/*
 * Draws each PageStep in a JList as a one-based numbered, centred label, with a 20-pixel arrow
 * strip on its right that blends into the next cell. A single renderer panel is reused:
 * getListCellRendererComponent stores the colours and last-cell state, and the arrow's
 * paintComponent reads them when that cell is painted.
 */
package wizard.config;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

/**
 * JList cell render
 */
class StepListCellRender
    extends JPanel
    implements ListCellRenderer<PageStep> {
    private static final long serialVersionUID = 1L;
    /**
     * Light blue for normal steps and a deeper blue for the selected step.
     */
    private static final Color BACKGROUND = new Color(176, 218, 255);
    private static final Color SELECT_BACKGROUND = new Color(58, 163, 254);
    private static final Color FOREGROUND = Color.BLACK;
    private static final Color SELECT_FOREGROUND = Color.WHITE;

    /**
     * Per-cell state written by getListCellRendererComponent just before painting and read by the
     * arrow label.
     */
    private boolean isLastCell = false;
    private Color nextItemBackground = null;

    private JLabel lbText = new JLabel();
    private JLabel lbArraw = new JLabel() {
        private static final long serialVersionUID = 1L;

        /**
         * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
         */
        @Override
        protected void paintComponent(Graphics g) {
            // For a 20x30 strip, the point is (0,0),(13,15),(0,30) in this cell's colour, and the
            // notches run from (20,15) to (6,0) and to (6,30) in the next cell's colour.
            int width = lbArraw.getWidth();
            int height = lbArraw.getHeight();

            g.setColor(Color.WHITE);
            // White shows through around the point, which separates the cells.
            g.fillRect(0, 0, width, height);

            g.setColor(StepListCellRender.this.getBackground());
            g.fillPolygon(new int[]{0, (width * 2) / 3, 0, 0}, new int[]{0, height / 2, height, 0}, 4);
            // The last cell has no following item, so its right corners stay white.
            if (!isLastCell) {
                g.setColor(nextItemBackground);
                g.fillPolygon(new int[]{width, (width * 1) / 3, width, width}, new int[]{height / 2, 0, 0, height / 2},
                              4);
                g.fillPolygon(new int[]{width, (width * 1) / 3, width, width},
                              new int[]{height / 2, height, height, height / 2}, 4);
            }
        }
    };

    /**
     * c'tor
     */
    StepListCellRender() {
        this.setBorder(null);

        this.setLayout(new BorderLayout());
        this.add(lbText);
        this.add(lbArraw, BorderLayout.EAST);

        lbText.setHorizontalAlignment(SwingConstants.CENTER);
        // Fixes the arrow strip at 20 pixels wide; 30 is only the preferred height.
        lbArraw.setPreferredSize(new Dimension(20, 30));
    }

    /**
     * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList,
     *      java.lang.Object, int, boolean, boolean)
     */
    @Override
    public Component getListCellRendererComponent(JList<? extends PageStep> list, PageStep value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        // With 5 steps, only index 4 is the last cell.
        isLastCell = (index == list.getModel().getSize() - 1);

        String s = value.toString();

        if (isSelected) {
            setBackground(SELECT_BACKGROUND);
            setForeground(SELECT_FOREGROUND);
            if (!isLastCell) {
                nextItemBackground = BACKGROUND;
            }
        } else {
            setBackground(BACKGROUND);
            setForeground(FOREGROUND);
            if (!isLastCell) {
                // The notches take the selected colour when the following row is selected, so the
                // arrow looks as if it enters that row.
                nextItemBackground = (list.isSelectedIndex(index + 1) ? SELECT_BACKGROUND : BACKGROUND);
            }
        }

        // The index is shifted by one, so the first step reads "1 " followed by its text, and the
        // tooltip holds the text alone.
        lbText.setText((index + 1) + " " + s);
        lbText.setToolTipText(s);

        lbText.setEnabled(list.isEnabled());
        lbText.setFont(list.getFont());
        // Copies the foreground just chosen, so selected text shows white on the deeper blue.
        lbText.setForeground(getForeground());

        // Returns the same panel for every cell, configured for this one.
        return this;
    }
}
