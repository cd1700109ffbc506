/*
 * Opens a window that shows the selectable box next to a standard JComboBox for comparison. The
 * system look and feel is set before any component exists, so updateUI installs the matching
 * selectable UI. The frame is then built on the event dispatch thread.
 */
package com.oblenia.swing.selectableCombobox;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class Demo {
	public static void main(String[] args) throws ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				JFrame mainFrame = new JFrame();
				mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				mainFrame.setSize(800,600);
				JPanel contentPane = new JPanel();
				mainFrame.setContentPane(contentPane);
				//R可依序選取選單
				ROrderedSelectableComboBox comboBox = new ROrderedSelectableComboBox();
				comboBox.setReadOnly(false);
				comboBox.addItem("1");
				comboBox.addItem("2");
				// This item starts out checked and fires a SET event at once. Only the box's own
				// listener hears that event, because the demo listener is registered after it.
				comboBox.addItem("3", true);
				comboBox.setEditable(false);
				// The listener is empty and only shows how to register one.
				comboBox.addItemSelectionListener(new InterfaceItemSelectionStateChangeListener() {
					@Override
					public void itemSelectionStateChanged(ItemSelectionEvent event) {
					}
				});
				comboBox.setPreferredSize(new Dimension(200, 20));
				contentPane.add(comboBox);
				//系統選單
				JComboBox<String> comboBox2 = new JComboBox<String>();
				contentPane.add(comboBox2);
				comboBox2.addItem("1");
				comboBox2.addItem("2");
				comboBox2.addItem("3");

				mainFrame.setVisible(true);
			}
		});
	}
}
