/*
 * Renders each StepNode of a list as a coloured cell with an arrow strip on its right, so
 * consecutive steps form a row of chevrons. One panel instance is reused for every cell.
 * getListCellRendererComponent stores whether the cell is last and what background the following
 * cell has, and the arrow's painting reads those fields. Selected cells are dark blue with white
 * text; other cells are light blue with grey, red or black text for not arrived, invalid or
 * arrived steps.
 */
package com.oblenia.wizard;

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

public class WizardStepListRender extends JPanel implements ListCellRenderer<StepNode> {
    private static final long serialVersionUID = 1L;

    private static final Color BACKGROUND = new Color(176, 218, 255);
    private static final Color SELECT_BACKGROUND = new Color(58, 163, 254);
    private static final Color ARRIVED_FOREGROUND = Color.BLACK;
    private static final Color NOT_ARRIVED_FOREGROUND = Color.GRAY;
    private static final Color INVALID_FOREGROUND = Color.RED;
    private static final Color SELECT_FOREGROUND = Color.WHITE;

    /**
     * Per-cell state written by the render call and read when the arrow paints.
     */
    private boolean isLastCell = false;
    private Color nextItemBackground = null;

    private JLabel lbText = new JLabel();

    private JLabel lbArraw = new JLabel() {

        private static final long serialVersionUID = 1L;

        @Override
        protected void paintComponent(Graphics g) {
            int width = lbArraw.getWidth(), height = lbArraw.getHeight();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, width, height);

            // A triangle with corners (0,0), (2w/3,h/2) and (0,h) extends this cell's background
            // into a point; at 20x30 the corners are (0,0), (13,15) and (0,30).
            g.setColor(WizardStepListRender.this.getBackground());
            int[] x = new int[4];
            int[] y = new int[4];
            x[0] = 0;
            y[0] = 0;
            x[1] = width * 2 / 3;
            y[1] = height / 2;
            x[2] = 0;
            y[2] = height;
            x[3] = 0;
            y[3] = 0;
            g.fillPolygon(x, y, 4);
            // Two corner triangles in the next cell's colour run from (w/3,0) and (w/3,h) to the
            // right edge at mid-height, so the next cell wraps around the point; at 20x30 they
            // start at x=6. The last cell keeps white corners.
            if (!isLastCell) {
                g.setColor(nextItemBackground);
                x = new int[4];
                y = new int[4];
                x[0] = width;
                y[0] = height / 2;
                x[1] = width * 1 / 3;
                y[1] = 0;
                x[2] = width;
                y[2] = 0;
                x[3] = width;
                y[3] = height / 2;
                g.fillPolygon(x, y, 4);

                x = new int[4];
                y = new int[4];
                x[0] = width;
                y[0] = height / 2;
                x[1] = width * 1 / 3;
                y[1] = height;
                x[2] = width;
                y[2] = height;
                x[3] = width;
                y[3] = height / 2;
                g.fillPolygon(x, y, 4);
            }
        }
    };

    public WizardStepListRender() {
        setBorder(null);
        setLayout(new BorderLayout());
        add(lbText);
        add(lbArraw, BorderLayout.EAST);
        lbText.setHorizontalAlignment(SwingConstants.CENTER);
        lbArraw.setPreferredSize(new Dimension(20, 30));
    }

    @Override
    public Component getListCellRendererComponent(
            JList<? extends StepNode> list, StepNode value, int index,
            boolean isSelected, boolean cellHasFocus) {

        isLastCell = index == list.getModel().getSize() - 1;

        if (isSelected) {
            setBackground(SELECT_BACKGROUND);
            setForeground(SELECT_FOREGROUND);
            // When this cell is selected, the following cell is drawn as unselected.
            if (!isLastCell) {
                nextItemBackground = BACKGROUND;
            }
        } else {
            setBackground(BACKGROUND);
            // Not arrived takes priority, so an unvisited invalid step still shows grey.
            if (!value.isArrived()) {
                setForeground(NOT_ARRIVED_FOREGROUND);
            } else if (!value.isValid()) {
                setForeground(INVALID_FOREGROUND);
            } else {
                setForeground(ARRIVED_FOREGROUND);
            }
            if (!isLastCell) {
                // The next cell's colour follows its selection state so the notch matches it.
                nextItemBackground = list.isSelectedIndex(index + 1) ? SELECT_BACKGROUND
                        : BACKGROUND;
            }
        }
        String stepName = value.getName();
        lbText.setText(stepName);
        lbText.setToolTipText(stepName);
        lbText.setFont(list.getFont());
        // Copies the chosen colour to the label, because only the label draws text.
        lbText.setForeground(getForeground());

        return this;
    }
}
