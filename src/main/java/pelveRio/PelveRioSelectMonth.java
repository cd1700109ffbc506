/*
 * Shows a modal dialog of twelve month checkboxes and returns the chosen months as a bitmap, with
 * January in bit 0 through December in bit 11. A caller builds it with a parent window, may
 * pre-tick months with initBitmap, and then calls show, which blocks until OK or Cancel hides the
 * dialog. Afterwards the caller reads isClickOk and getSelectMonthBitmap. The class is its own
 * ActionListener: every checkbox click rebuilds the bitmap with fillBitmap, and OK is enabled only
 * while at least one month is ticked. OK stores the bitmap and sets clickOk; Cancel only hides the
 * dialog.
 */
package pelveRio;

import extend.lvComponent.LvComponentFactory;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import torvoLin.TorvoLinTools;

import telraNix.LvTools;

public class PelveRioSelectMonth implements ActionListener
{
  /**
   * Created in the constructor before jbInit runs, because jbInit configures this dialog and adds
   * every component to it.
   */
  JDialog dlg = null;

  //存放用户选定的月份的位图
  //最低位为1月，其他依次类推
  int monthBitmap =   0xFFF;

  //是否点击了确认
  boolean clickOk = false;

  /**
   * Field initializers run before the constructor body, so every component below already exists
   * when jbInit lays them out.
   */
  JPanel panel1 = (JPanel)LvComponentFactory.getComponent(JPanel.class);
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel LableSelectMonth = (JLabel)LvComponentFactory.getComponent(JLabel.class);
  JCheckBox checkboxJanuary = (JCheckBox)LvComponentFactory.getComponent(JCheckBox.class);
  JCheckBox checkboxFebruary = (JCheckBox)LvComponentFactory.getComponent(JCheckBox.class);
  JCheckBox checkboxMarch = (JCheckBox)LvComponentFactory.getComponent(JCheckBox.class);
  JCheckBox checkboxApril = (JCheckBox)LvComponentFactory.getComponent(JCheckBox.class);
  JCheckBox checkboxMay = (JCheckBox)LvComponentFactory.getComponent(JCheckBox.class);
  JCheckBox checkboxJune = (JCheckBox)LvComponentFactory.getComponent(JCheckBox.class);
  JCheckBox checkboxJuly = (JCheckBox)LvComponentFactory.getComponent(JCheckBox.class);
  /**
   * Empty spacer in grid column 1 between the two month columns; its ipadx of 60 widens the gap.
   */
  JPanel panelExpand = (JPanel)LvComponentFactory.getComponent(JPanel.class);
  JCheckBox checkboxAugust = (JCheckBox)LvComponentFactory.getComponent(JCheckBox.class);
  JCheckBox checkboxSeptember = (JCheckBox)LvComponentFactory.getComponent(JCheckBox.class);
  JCheckBox checkboxOctober = (JCheckBox)LvComponentFactory.getComponent(JCheckBox.class);
  JCheckBox checkboxNovember = (JCheckBox)LvComponentFactory.getComponent(JCheckBox.class);
  JCheckBox checkboxDesember = (JCheckBox)LvComponentFactory.getComponent(JCheckBox.class);
  JButton buttonOk = (JButton)LvComponentFactory.getComponent(JButton.class);
  JButton buttonCancel = (JButton)LvComponentFactory.getComponent(JButton.class);
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel panelBottom = (JPanel)LvComponentFactory.getComponent(JPanel.class);
  GridBagLayout gridBagLayout2 = new GridBagLayout();

  /**
   * The dialog must exist before jbInit. An exception in jbInit is only printed, so construction
   * goes on with a partly built dialog. initMultiLanguage runs after jbInit, so its resource keys
   * are applied after the hard-coded English texts.
   */
  public PelveRioSelectMonth(Window parent)
  {
    dlg = LvComponentFactory.getDialog(JDialog.class, new Object[]{parent});

    try
    {
        jbInit();
    }
    catch(Exception ex)
    {
        ex.printStackTrace();
    }

    initMultiLanguage();

    buttonOk.setDefaultCapable(true);
    buttonCancel.setDefaultCapable(true);

    // Pressing Enter triggers OK, but only while OK is enabled, so Enter cannot confirm an empty
    // selection.
    dlg.getRootPane().setDefaultButton(buttonOk);

    // Checkbox clicks go to actionPerformed, which re-evaluates whether OK is enabled.
    checkboxJanuary.addActionListener(this);

    checkboxFebruary.addActionListener(this);
     checkboxMarch.addActionListener(this);
     checkboxApril.addActionListener(this);
     checkboxMay.addActionListener(this);
     checkboxJune.addActionListener(this);
     checkboxJuly.addActionListener(this);

     checkboxAugust.addActionListener(this);
     checkboxSeptember.addActionListener(this);
     checkboxOctober.addActionListener(this);
     checkboxNovember.addActionListener(this);
     checkboxDesember.addActionListener(this);

    // Runs last, so these sizes override the button sizes set in jbInit: both buttons become
    // 100x25 instead of 78x22.
    initButtonDimension();
  }


  /**
   * Gives OK and Cancel identical size limits so the two buttons line up at the same size.
   */
  private void initButtonDimension()
    {
      buttonOk.setMaximumSize(new Dimension(240, 25));
      buttonOk.setMinimumSize(new Dimension(78, 25));
      buttonOk.setPreferredSize(new Dimension(100, 25));


      buttonCancel.setMaximumSize(new Dimension(240, 25));
      buttonCancel.setMinimumSize(new Dimension(78, 25));
      buttonCancel.setPreferredSize(new Dimension(100, 25));
    }



  //获得用户选择的月份位图
  public int getSelectMonthBitmap()
  {
    // Returns 0xFFF, all twelve months, until initBitmap or a successful OK overwrites it. Cancel
    // does not reset it, so after Cancel it still holds the last stored value.
    return monthBitmap;
  }

  //是否用户点击了确认按钮
  public boolean isClickOk()
  {
    // True only after OK was pressed with at least one month ticked. Cancel resets it to false,
    // but closing the window with its close button leaves the previous value.
    return clickOk;
  }



  //初始化各个CHECKBOX的状态
  public void initBitmap(int bitmap)
  {
    // initBitmap only sets checkboxes to selected and never clears them, so calling it twice
    // merges both sets of months on screen. Bits above 0x0800 are stored in monthBitmap but have
    // no checkbox, and fillBitmap drops them on OK. It then updates the OK button's enabled
    // state from the ticked checkboxes.
    monthBitmap = bitmap;

    //1月
    if((bitmap & 0x0001) != 0)
    {
      // Example: bitmap 0x0841 is 0x0800 | 0x0040 | 0x0001, so January, July and December are
      // ticked and every other test below fails.
      checkboxJanuary.setSelected(true);
    }

    //2
    if((bitmap & 0x0002) != 0)
    {
      checkboxFebruary.setSelected(true);
    }

    //3
    if((bitmap & 0x0004) != 0)
    {
      checkboxMarch.setSelected(true);
    }

    //4
    if((bitmap & 0x0008) != 0)
    {
      checkboxApril.setSelected(true);
    }


    //5
    if((bitmap & 0x0010) != 0)
    {
      checkboxMay.setSelected(true);
    }


    //6
    if((bitmap & 0x0020) != 0)
    {
      checkboxJune.setSelected(true);
    }


    //7
    if((bitmap & 0x0040) != 0)
    {
      checkboxJuly.setSelected(true);
    }


     //8
    if((bitmap & 0x0080) != 0)
    {
      checkboxAugust.setSelected(true);
    }


    //9
    if((bitmap & 0x0100) != 0)
    {
      checkboxSeptember.setSelected(true);
    }


    //10
    if((bitmap & 0x0200) != 0)
    {
      checkboxOctober.setSelected(true);
    }

    //11
    if((bitmap & 0x0400) != 0)
    {
      checkboxNovember.setSelected(true);
    }

    //12
    if((bitmap & 0x0800) != 0)
    {
      checkboxDesember.setSelected(true);
    }

    // setSelected does not fire an ActionEvent, so the OK button state has to be refreshed by hand
    // after ticking boxes in code.
    checkboxJanuary_actionPerformed(null);
  }

  /**
   * Builds the dialog's properties and its grid layout. It is called once from the constructor.
   */
  private void jbInit() throws Exception
  {
    // Applies only to the window's close button. OK and Cancel merely hide the dialog, so it can
    // be shown again.
    dlg.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    dlg.setModal(true);
    dlg.setSize(330,305);
    dlg.setTitle(TorvoLinTools.getResource("DLG_MAIL_SCHEDULE_SELECT_MONTH"));
    panel1.setLayout(gridBagLayout1);
    LableSelectMonth.setFont(LvComponentFactory.getDefaultFont("Dialog",0, 12));
    // Placeholder English text. initMultiLanguage later passes a resource key for this label and
    // for every checkbox and button.
    LableSelectMonth.setText("Please select schedu month:");
    checkboxJanuary.setFont(LvComponentFactory.getDefaultFont("Dialog",0, 12));
    checkboxJanuary.setMnemonic('J');
    checkboxJanuary.setText("January");
    checkboxFebruary.setFont(LvComponentFactory.getDefaultFont("Dialog",0, 12));
    checkboxFebruary.setMnemonic('F');
    checkboxFebruary.setText("February");
    checkboxMarch.setFont(LvComponentFactory.getDefaultFont("Dialog",0, 12));
    checkboxMarch.setMnemonic('M');
    checkboxMarch.setText("March");
    checkboxApril.setFont(LvComponentFactory.getDefaultFont("Dialog",0, 12));
    checkboxApril.setMnemonic('A');
    checkboxApril.setText("April");
    checkboxMay.setFont(LvComponentFactory.getDefaultFont("Dialog",0, 12));
    checkboxMay.setMnemonic('Y');
    checkboxMay.setText("May");
    checkboxJune.setFont(LvComponentFactory.getDefaultFont("Dialog",0, 12));
    checkboxJune.setMnemonic('U');
    checkboxJune.setText("June");
    checkboxJuly.setFont(LvComponentFactory.getDefaultFont("Dialog",0, 12));
    checkboxJuly.setMnemonic('L');
    checkboxJuly.setText("July");
    checkboxAugust.setFont(LvComponentFactory.getDefaultFont("Dialog",0, 12));
    checkboxAugust.setMnemonic('G');
    checkboxAugust.setText("August");
    checkboxSeptember.setFont(LvComponentFactory.getDefaultFont("Dialog",0, 12));
    checkboxSeptember.setMnemonic('S');
    checkboxSeptember.setText("September");
    checkboxOctober.setFont(LvComponentFactory.getDefaultFont("Dialog",0, 12));
    checkboxOctober.setMnemonic('T');
    checkboxOctober.setText("October");
    checkboxNovember.setFont(LvComponentFactory.getDefaultFont("Dialog",0, 12));
    checkboxNovember.setMnemonic('N');
    checkboxNovember.setText("November");
    checkboxDesember.setFont(LvComponentFactory.getDefaultFont("Dialog",0, 12));
    checkboxDesember.setMnemonic('D');
    checkboxDesember.setText("Desember");
    buttonOk.setFont(LvComponentFactory.getDefaultFont("Dialog",0, 12));
    buttonOk.setMaximumSize(new Dimension(51, 25));
    buttonOk.setMinimumSize(new Dimension(51, 22));
    buttonOk.setPreferredSize(new Dimension(78, 22));
    buttonOk.setRequestFocusEnabled(true);
    buttonOk.setMnemonic('O');
    buttonOk.setText("OK");
    buttonOk.addActionListener(this);
    buttonCancel.setFont(LvComponentFactory.getDefaultFont("Dialog",0, 12));
    buttonCancel.setMaximumSize(new Dimension(78, 22));
    buttonCancel.setMinimumSize(new Dimension(78, 22));
    buttonCancel.setPreferredSize(new Dimension(78, 22));
    buttonCancel.setMnemonic('C');
    buttonCancel.setText("Cancel");
    buttonCancel.addActionListener(this);
    dlg.getContentPane().setLayout(borderLayout1);
    // Called after setModal(true), so this modality type is the one in effect: only windows in the
    // same document as the parent are blocked.
    dlg.setModalityType(Dialog .ModalityType.DOCUMENT_MODAL);
    dlg.setResizable(false);
    panel1.setFont(LvComponentFactory.getDefaultFont("Dialog",0, 12));

    dlg.setLayout(new BorderLayout());
    dlg.add(panel1, BorderLayout.CENTER);

    // The label spans all three columns in row 0. January–June fill column 0, rows 1–6, and
    // July–December fill column 2, rows 1–6. A weightx of 0.5 splits spare width equally between
    // the two month columns.
    panel1.add(LableSelectMonth, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 0), 0, 0));
    panel1.add(checkboxJanuary, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
    panel1.add(checkboxFebruary, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
    panel1.add(checkboxMarch, new GridBagConstraints(0, 3, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
    panel1.add(checkboxApril, new GridBagConstraints(0, 4, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
    panel1.add(checkboxMay, new GridBagConstraints(0, 5, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
    panel1.add(checkboxJune, new GridBagConstraints(0, 6, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
    panel1.add(checkboxJuly, new GridBagConstraints(2, 1, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 20), 0, 0));
    panel1.add(panelExpand, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 60, 0));
    panel1.add(checkboxAugust, new GridBagConstraints(2, 2, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 20), 0, 0));
    panel1.add(checkboxSeptember, new GridBagConstraints(2, 3, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 20), 0, 0));
    panel1.add(checkboxOctober, new GridBagConstraints(2, 4, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 20), 0, 0));
    panel1.add(checkboxNovember, new GridBagConstraints(2, 5, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panel1.add(checkboxDesember, new GridBagConstraints(2, 6, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 20), 0, 0));

    // The bottom row spans all three columns. Inside it, a filler panel with weight 1.0 takes the
    // spare width, which pushes OK and Cancel to the right edge.
    panel1.add(panelBottom, new GridBagConstraints(0, 7, 3, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 0, 5, 0), 0, 0));
    panelBottom.setLayout(gridBagLayout2);
    panelBottom.add(new JPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 0), 0, 0));
    panelBottom.add(buttonOk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
    panelBottom.add(buttonCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0));


    // Sets OK's initial state from the checkboxes, so OK starts disabled if no box is ticked yet.
    checkboxJanuary_actionPerformed(null);

  }

  /**
   * Hiding the dialog ends the blocking setVisible call in show. monthBitmap is left untouched.
   */
  void buttonCancel_actionPerformed(ActionEvent e)
  {
    dlg.setVisible(false);
    clickOk = false;
  }


  void buttonOk_actionPerformed(ActionEvent e)
  {
    //填充位图数据
    monthBitmap = fillBitmap();

    // monthBitmap has already been overwritten with 0 before this return, and the dialog stays
    // open. This path is normally unreachable, because OK is disabled whenever no month is ticked.
    if(monthBitmap == 0)
    {
      return;
    }

    clickOk = true;
    dlg.setVisible(false);

  }

  //根据checkbox的选择情况填充位图
  int fillBitmap()
  {
    // Inverse of initBitmap. Example: January and March ticked gives 0x0001 | 0x0004 = 0x0005. The
    // result never exceeds 0xFFF, so any higher bits passed to initBitmap are lost on OK.
    int bitmap = 0;

    //1月
    if(checkboxJanuary.isSelected())
    {
      bitmap |= 0x0001;
    }

    //2
    if(checkboxFebruary.isSelected())
    {
      bitmap |= 0x0002;
    }

    //3
    if(checkboxMarch.isSelected())
    {
      bitmap |= 0x0004;
    }

    //4
    if(checkboxApril.isSelected())
    {
      bitmap |= 0x0008;
    }


    //5
    if(checkboxMay.isSelected())
    {
      bitmap |= 0x0010;
    }


    //6
    if(checkboxJune.isSelected())
    {
      bitmap |= 0x0020;
    }


    //7
    if(checkboxJuly.isSelected())
    {
      bitmap |= 0x0040;
    }


     //8
    if(checkboxAugust.isSelected())
    {
      bitmap |= 0x0080;
    }


    //9
    if(checkboxSeptember.isSelected())
    {
      bitmap |= 0x0100;
    }


    //10
    if(checkboxOctober.isSelected())
    {
      bitmap |= 0x0200;
    }

    //11
    if(checkboxNovember.isSelected())
    {
      bitmap |= 0x0400;
    }

    //12
    if(checkboxDesember.isSelected())
    {
      bitmap |= 0x0800;
    }


    return bitmap;
  }



  void initMultiLanguage()
 {
  // Each row pairs a component with the resource key TorvoLinTools.installMultiLanguage uses for
  // that component's text.
  Object [][] list={
                      {checkboxJanuary,"STR_SCHEDULE_JANUARY"},
                      {checkboxFebruary,"STR_SCHEDULE_FEBRUARY"},
                      {checkboxMarch,"STR_SCHEDULE_MARCH"},
                      {checkboxApril,"STR_SCHEDULE_APRIL"},
                      {checkboxMay,"STR_SCHEDULE_MAY"},
                      {checkboxJune,"STR_SCHEDULE_JUNE"},
                      {checkboxJuly,"STR_SCHEDULE_JULY"},
                      {checkboxAugust,"STR_SCHEDULE_AUGUST"},
                      {checkboxSeptember,"STR_SCHEDULE_SEPTEMBER"},
                      {checkboxOctober,"STR_SCHEDULE_OCTOBER"},
                      {checkboxNovember,"STR_SCHEDULE_NOVEMBER"},
                      {checkboxDesember,"STR_SCHEDULE_DECEMBER"},
                      {buttonOk,"BTN_OK"},
                      {buttonCancel,"BTN_CANCEL"},
                      {LableSelectMonth,"DLG_SCHEDULE_SELECT_MONTH"}
                   };

  TorvoLinTools.installMultiLanguage(list);

 }



  //没有选中任何月份时禁用确认按钮
  void checkboxJanuary_actionPerformed(ActionEvent e)
  {
    // Recomputes the bitmap from the current checkbox states rather than using monthBitmap, so it
    // reflects the screen even before OK. It is also called with a null event from jbInit and
    // initBitmap, and the event is never read.
    if(fillBitmap() == 0)
    {
      buttonOk.setEnabled(false);
    }
    else
    {
      buttonOk.setEnabled(true);
    }
  }


  @Override
  public void actionPerformed(ActionEvent e)
  {
      Object src = e.getSource();

      // Any checkbox counts, matched by type, while the two buttons are matched by identity.
      // Events from other sources are ignored.
      if(src instanceof JCheckBox)
      {
          checkboxJanuary_actionPerformed(e);
      }
      else if(src == buttonOk)
      {
          buttonOk_actionPerformed(e);
      }
      else if(src == buttonCancel)
      {
          buttonCancel_actionPerformed(e);
      }
  }

  /**
   * Because the dialog is modal, setVisible(true) does not return until OK or Cancel hides it, so
   * the caller can read the result right after show returns.
   */
  public void show()
  {
    LvTools.toCenter(dlg);
    dlg.setVisible(true);
  }

}
