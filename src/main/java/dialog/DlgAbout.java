package dialog;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.ImagePanel;

import extend.PRCCShowCurrentHelp;
import extend.comp.RLabel;

import gui.GuiConfig;
import gui.GuiImages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import language.GuiLanguageTools;

import sys.RoseConst;
import sys.RoseProduct;
import sys.SysDefine;
import sys.SysProductInfo;
import sys.SysWindowRegistry;

import util.RoseString;

/**
 * 关于对话框。
 * 
 */
public class DlgAbout extends JDialog implements InterfaceKeyEvent, ActionListener, HyperlinkListener {
    /**
     * 序列化版本号。
     */
    private static final long serialVersionUID = 1L;
    /**
     * Holds the background image and hosts every grid-bag layout except the TeleSky one, which
     * detaches it from the content pane.
     */
    private ImagePanel pnlImage = new ImagePanel();
    /**
     * Read-only HTML panes whose single anchor points at the support mail address or the website;
     * clicks come back through hyperlinkUpdate.
     */
    private JEditorPane epMail = new JEditorPane();
    private JEditorPane epWeb = new JEditorPane();
    /**
     * Plain label showing the website; only the IS_OEM_DAHUA branches place and colour it, in
     * place of the two editor panes.
     */
    private RLabel web = new RLabel();
    private RLabel lbProduct = new RLabel();
    private JLabel lbVersion = new JLabel();
    private JLabel lbSupport = new JLabel();
    private RLabel lbCopyRight = new RLabel();
    private JLabel lbLicenseTo = new JLabel();
    private JLabel lbUser = new JLabel();
    private JLabel lbCompany = new JLabel();
    private JButton btnClose = new JButton();

    /**
     * 构造函数。
     */
    public DlgAbout(Frame parent) {
        // The order matters: components must be placed and their text set by initialize before
        // pack, because pack measures the labels and the image panel's preferred size.
        super(parent);
        installComponents();
        updateComponents();
        setModal(true);
        setResizable(false);
        initialize();
        if (RoseConst.isOemTeleSky) {
            // TeleSky has no background image to size the window from, so it gets a fixed 400 x
            // 200 size instead of pack.
            setSize(400, 200);
        } else {
            pack();
        }
    }

    private void installComponents() {
        Container c = getContentPane();
        c.setLayout(new BorderLayout(0, 0));
        // Added without a constraint, so BorderLayout puts the image panel in the centre and it
        // fills the whole dialog.
        c.add(pnlImage);
        pnlImage.setLayout(new GridBagLayout());
        // 间隔
        JPanel plFill = new JPanel();
        plFill.setOpaque(false);
        // Branch order decides which layout wins when more than one flag is set; TDWY shares the
        // Nic layout, which then drops some rows for TDWY.
        if (RoseConst.isOemTDWY || RoseConst.isOemNic) {
            installOemNicComponents(plFill);
        } else if (RoseConst.isOemTxt) {
            installOemTxtComponents(plFill);
        } else if (RoseConst.isOemTeleSky) {
            installOemTeleSkyComponents();
        } else if (RoseConst.IS_OEM_DAHUA_ICC) {
            // This branch gets no background image in initOther, so the 400-pixel-wide,
            // 1-pixel-high filler is what sets the dialog's minimum width before pack.
            plFill.setSize(400, 1);
            plFill.setPreferredSize(new Dimension(400, 1));
            installOemDahuaICCComponents(plFill);
        } else {
            installOtherComponents(plFill);
        }
    }

    /**
     * Lays out rows 0 to 6 across both columns with a 20-pixel left margin, then the support
     * label, the links and the Close button, which sits in column 1 of row 9 beside the last link.
     */
    private void installOemDahuaICCComponents(JPanel plFill) {
        pnlImage.add(lbProduct, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(20, 20, 0, 0), 0, 0));
        pnlImage.add(lbVersion, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), 0, 0));

        // When isOemNone is set, row 2 is left empty, and GridBagLayout gives an empty row no
        // height, so the rows below it close the gap.
        if (!RoseConst.isOemNone) {
            pnlImage.add(lbCopyRight, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), 0, 0));
        }
        pnlImage.add(lbLicenseTo, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(20, 20, 0, 0), 0, 0));
        pnlImage.add(lbUser, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), 0, 0));
        pnlImage.add(lbCompany, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(5, 20, 0, 0), 0, 0));
        // 过渡空间
        pnlImage.add(plFill, new GridBagConstraints(0, 6, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(5, 20, 0, 0), 0, 0));
        if ("" != RoseProduct.MIRRORHA_SUPPORT_COMPANY) {
            pnlImage.add(lbSupport, new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 30, 0), 0, 0));
        }
        // oemNone定制版不显示网站和邮件地址
        if (!RoseConst.isOemNone && !RoseConst.isOemHIK) {
            // 大华综合版显示网址
            if (RoseConst.IS_OEM_DAHUA) {
                // With IS_OEM_DAHUA, only the website label is shown, in row 8, and row 9 holds
                // just the Close button.
                pnlImage.add(web, new GridBagConstraints(0, 8, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 20, 20, 0), 0, 0));
            } else { // 其他
                pnlImage.add(epMail, new GridBagConstraints(0, 8, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), 0, 0));
                pnlImage.add(epWeb, new GridBagConstraints(0, 9, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 20, 20, 0), 0, 0));
            }
        }
        pnlImage.add(btnClose, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 20, 20), 0, 0));

    }

    /**
     * 安装OemNic。
     */
    private void installOemNicComponents(JPanel plFill) {
        // The 200-pixel top inset pushes the product name below the upper part of the background
        // image; the text then runs down a 40-pixel left margin.
        pnlImage.add(lbProduct, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(200, 40, 0, 0), 0, 0));
        pnlImage.add(lbVersion, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 40, 0, 0), 0, 0));
        pnlImage.add(lbCopyRight, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 40, 0, 0), 0, 0));
        if (!RoseConst.isOemTDWY) {
            pnlImage.add(lbLicenseTo, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 40, 0, 0), 0, 0));
            pnlImage.add(lbUser, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, new Insets(5, 40, 0, 0), 0, 0));
            pnlImage.add(lbCompany, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.BOTH, new Insets(5, 40, 0, 0), 0, 0));
        }
        pnlImage.add(plFill, new GridBagConstraints(0, 6, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(5, 150, 0, 0), 0, 0));
        if (!(RoseConst.isOemTDWY)) {
            pnlImage.add(epMail, new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), 0, 0));
            pnlImage.add(epWeb, new GridBagConstraints(0, 8, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 20, 20, 0), 0, 0));
        }
        // Row 8 puts the button level with the website link, one row higher than in the other
        // image layouts.
        pnlImage.add(btnClose, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 20, 20), 0, 0));
    }

    /**
     * 安装OemTeleSky。
     */
    private void installOemTeleSkyComponents() {
        // Removing everything also removes the image panel already added in installComponents, so
        // this release has no background image.
        Container c = getContentPane();
        c.removeAll();
        JPanel pnl = new JPanel();
        pnl.setLayout(new GridBagLayout());
        // Gridx and gridy of -1 mean RELATIVE and a gridwidth of 0 means REMAINDER, so each
        // component ends its own row and the three stack downwards.
        pnl.add(lbProduct, new GridBagConstraints(-1, -1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(20, 20, 0, 0), 0, 0));
        pnl.add(lbVersion, new GridBagConstraints(-1, -1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(10, 20, 0, 0), 0, 0));
        // Gridheight REMAINDER with both weights at 1.0 lets the button take all leftover space,
        // and SOUTHEAST pins it to the bottom-right corner.
        pnl.add(btnClose, new GridBagConstraints(-1, -1, 0, 0, 1.0, 1.0, GridBagConstraints.SOUTHEAST,
                GridBagConstraints.NONE, new Insets(5, 20, 20, 20), 0, 0));
        c.add(pnl, BorderLayout.CENTER);
    }

    /**
     * 安装Txt。
     */
    private void installOemTxtComponents(JPanel plFill) {
        // Same column scheme as the Nic layout, but with a 220-pixel top inset; the company label
        // and filler use a 150-pixel left margin.
        pnlImage.add(lbProduct, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(220, 40, 0, 0), 0, 0));
        pnlImage.add(lbVersion, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 40, 0, 0), 0, 0));
        pnlImage.add(lbCopyRight, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 40, 0, 0), 0, 0));
        pnlImage.add(lbLicenseTo, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 40, 0, 0), 0, 0));
        pnlImage.add(lbUser, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 40, 0, 0), 0, 0));
        pnlImage.add(lbCompany, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(5, 150, 0, 0), 0, 0));
        pnlImage.add(plFill, new GridBagConstraints(0, 6, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(5, 150, 0, 0), 0, 0));
        pnlImage.add(epMail, new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0));
        pnlImage.add(epWeb, new GridBagConstraints(0, 8, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 20, 20, 0), 0, 0));
        // Gridheight 2 spans the button over the mail and website rows, so EAST centres it
        // vertically beside both links.
        pnlImage.add(btnClose, new GridBagConstraints(1, 7, 1, 2, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(5, 0, 20, 20), 0, 0));
    }

    /***
     * 安装其他版本。
     */
    private void installOtherComponents(JPanel plFill) {
        // Text rows start 150 pixels from the left, leaving the left part of the background image
        // free; the links use only a 20-pixel margin.
        pnlImage.add(lbProduct, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(20, 150, 0, 0), 0, 0));
        pnlImage.add(lbVersion, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 150, 0, 0), 0, 0));

        if (!RoseConst.isOemNone) {
            pnlImage.add(lbCopyRight, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 150, 0, 0), 0, 0));
        }
        pnlImage.add(lbLicenseTo, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(20, 150, 0, 0), 0, 0));
        pnlImage.add(lbUser, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 150, 0, 0), 0, 0));
        pnlImage.add(lbCompany, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(5, 150, 0, 0), 0, 0));
        // 过渡空间
        pnlImage.add(plFill, new GridBagConstraints(0, 6, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(5, 150, 0, 0), 0, 0));

        if ("" != RoseProduct.MIRRORHA_SUPPORT_COMPANY) {
            pnlImage.add(lbSupport, new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 30, 0), 0, 0));
        }
        // oemNone定制版不显示网站和邮件地址
        if (!RoseConst.isOemNone && !RoseConst.isOemHIK) {
            // 大华综合版显示网址
            if (RoseConst.IS_OEM_DAHUA) {
                // The website label here shares the 150-pixel margin of the text rows, unlike the
                // editor panes below.
                pnlImage.add(web, new GridBagConstraints(0, 8, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 150, 20, 0), 0, 0));
            } else { // 其他
                pnlImage.add(epMail, new GridBagConstraints(0, 8, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), 0, 0));
                pnlImage.add(epWeb, new GridBagConstraints(0, 9, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 20, 20, 0), 0, 0));
            }
        }
        pnlImage.add(btnClose, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 20, 20), 0, 0));
    }

    private void updateComponents() {
        // Set here for every release; initOther may overwrite it for isOemHIK with a support phone
        // number.
        lbLicenseTo.setText(GuiLanguageTools.getResource("LB_ABOUT_LICENSED_TO"));
        // 安装鼠标事件响应器
        SymMouseListener ml = new SymMouseListener();
        epMail.addMouseListener(ml);
        epWeb.addMouseListener(ml);
        epMail.addHyperlinkListener(this);
        epWeb.addHyperlinkListener(this);
        epMail.setFont(new Font("SansSerif", Font.ITALIC, 12));
        epMail.setOpaque(false);
        // A JEditorPane fires hyperlink events only when it is not editable, so this line is what
        // makes the links clickable.
        epMail.setEditable(false);
        epMail.setContentType("text/html");
        // Keeping the panes unfocusable leaves them out of focus traversal, so keyboard focus
        // stays with the Close button.
        epMail.setFocusable(false);
        epWeb.setFont(new Font("SansSerif", Font.ITALIC, 12));
        epWeb.setOpaque(false);
        epWeb.setEditable(false);
        epWeb.setContentType("text/html");
        epWeb.setFocusable(false);
        // 关闭
        btnClose.setText(GuiLanguageTools.getResource("BTN_REPLICATOR_LOG_CLOSE"));
        btnClose.addActionListener(this);
        btnClose.setMnemonic('C');
        btnClose.setOpaque(false);
        // Makes Enter press Close anywhere in the dialog, with the same effect as clicking it.
        getRootPane().setDefaultButton(btnClose);
        setTitle(GuiLanguageTools.getResource("DLG_TITLE_ABOUT"));
        // Only isOemNic gets white text here; a TDWY-only release uses the Nic layout but skips
        // this branch and keeps default colours.
        if (RoseConst.isOemNic) {
            updateOemNicComponents();
        } else if (RoseConst.isOemTxt) {
            updateOemTxtComponents();
        } else if (RoseConst.isOemTeleSky) {
            updateOemTeleSkyComponents();
        } else if (RoseConst.IS_OEM_DAHUA) {
            // Dark-background scheme: the text labels get one shared colour, the website label its
            // own, and the button white text; the editor panes are coloured by their HTML style
            // instead.
            updateComponentsForeground(Color.decode("#E0E0E8"));
            web.setForeground(Color.decode("#0076F0"));
            web.setText(RoseProduct.MIRRORHA_WEBSITE);
            btnClose.setForeground(Color.WHITE);
        } else if (RoseConst.isOEMHikAbroad) {
            updateComponentsForeground(Color.WHITE);
        }
    }

    private void updateOemTxtComponents() {
        updateComponentsForeground(Color.WHITE);
    }

    private void updateOemNicComponents() {
        updateComponentsForeground(Color.WHITE);
    }

    /**
     * 定制TeleSky更新。
     */
    private void updateOemTeleSkyComponents() {
        // The version font is derived from the 30-point italic product font, so it keeps the
        // SansSerif italic face at 18 points.
        Font font = new Font("SansSerif", Font.ITALIC, 30);
        lbProduct.setFont(font);
        font = font.deriveFont(18f);
        lbVersion.setFont(font);
    }

    /**
     * Touches only the seven text labels; the website label, the editor panes and the Close button
     * keep their own colours.
     */
    private void updateComponentsForeground(Color color) {

        lbProduct.setForeground(color);
        lbVersion.setForeground(color);
        lbSupport.setForeground(color);
        lbCopyRight.setForeground(color);
        lbLicenseTo.setForeground(color);
        lbUser.setForeground(color);
        lbCompany.setForeground(color);
    }

    /**
     * Called last in the constructor, after layout and listeners are set, so the text assigned
     * here is in place before pack.
     */
    private void initialize() {
        initOther();
    }

    private void initOther() {
        ImageIcon sImage = GuiImages.loadImageIcon("images/twentyfour/about.png");
        // The background is skipped when the image fails to load or for the IS_OEM_DAHUA_ICC
        // release; the panel's preferred size then comes from its grid contents.
        if (null != sImage && !RoseConst.IS_OEM_DAHUA_ICC) {
            pnlImage.setBakgroudImgae(sImage);
            // The image's own width and height become the panel's preferred size, so pack sizes
            // the dialog to the picture.
            pnlImage.setPreferredSize(new Dimension(sImage.getImage().getWidth(this),
                    (sImage.getImage().getHeight(this))));
        }
        String version = this.getVersion();
        lbVersion.setText(version);
        lbUser.setText(GuiConfig.getUserName());
        lbCompany.setText(GuiConfig.getCompanyName());
        // 海康版显示电话与邮箱
        if (RoseConst.isOemHIK) {
            lbLicenseTo.setText(RoseProduct.MIRRORHA_SUPPORT_TEL);
            lbUser.setText(RoseProduct.MIRRORHA_SUPPORT_MAIL);
        }
        // 设置oemhika的相关信息
        String color = "";
        if (RoseConst.isOEMHikAbroad) {
            color = "white";
        }
        String sName = null;
        String copyRight = null;
        sName = SysProductInfo.getAboutName();
        copyRight = RoseProduct.OEM_MIRRORHA_COPY_RIGHT;
        epWeb.setText("<html><body><i><a style=\"color:" + color + ";\" href=http://"
                + RoseProduct.MIRRORHA_WEBSITE + ">" + RoseProduct.MIRRORHA_WEBSITE + "</a></i></body></html>");
        // Uses a mailto: href, so activating it passes a mail URL rather than a web page to
        // PRCCShowCurrentHelp.
        epMail.setText("<html><body><i><a style=\"color:" + color + ";\" href=mailto:"
                + RoseProduct.MIRRORHA_SUPPORT_MAIL + ">" + RoseProduct.MIRRORHA_SUPPORT_MAIL + "</i></body></html>");
        lbProduct.setText(sName);
        lbCopyRight.setText(copyRight);
        lbSupport.setText(RoseProduct.MIRRORHA_SUPPORT_COMPANY);
    }

    /**
     * 得到版本信息
     * 
     * @return 版本信息
     */
    private String getVersion() {
        // 版本号 
        String version = "" + RoseProduct.PRCC_VERSION_MAJOR + "." + RoseProduct.PRCC_VERSION_MINOR + "."
                + RoseProduct.PRCC_VERSION_PHASE;
        if (RoseProduct.PRCC_VERSION_WITH_BETA) {
            version += GuiLanguageTools.getResource("LB_ABOUT_VERSION_WITH_BETA");
        }
        // Build 
        String build = RoseString.paddingLeft("" + RoseProduct.PRCC_BUILD_NUMBER, 4, '0');
        String minVersion = "";
        // 仅windows时读注册表等信息
        if (SysDefine.isCurOSWindows) {
            // 构建子键
            String regKey = "SOFTWARE\\Enterprise\\" + RoseProduct.PRODUCT_REG_NAME + "\\CurrentVersion";
            // 读注册表-MinVersion
            minVersion = SysWindowRegistry.queryAppointRegValue(SysWindowRegistry.getSystemRoot(), regKey,
                    "MinVersion");
        }
        String versionPrefix = GuiLanguageTools.getResource("LB_ABOUT_VERSION_INFORMATION");
        // A non-empty alias replaces the numeric version, the beta suffix and the Build part;
        // minVersion and the svn log with date are still appended.
        if (!RoseProduct.MIRRORHA_VERSION_ALIAS.equals("")) {
            return versionPrefix + ": " + RoseProduct.MIRRORHA_VERSION_ALIAS + minVersion + " ("
                    + RoseProduct.PRCC_BUILD_SVNLOG + "." + RoseProduct.PRCC_BUILD_DATE + ")";
        }
        return versionPrefix + ": " + version + minVersion + " Build " + build + " ("
                + RoseProduct.PRCC_BUILD_SVNLOG + "." + RoseProduct.PRCC_BUILD_DATE + ")";
    }

    @Override
    public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
        if (keyCode == KeyEvent.VK_ESCAPE) {
            setVisible(false);
            this.dispose();
        }
    }

    /**
     * 鼠标。
     * 
     */
    class SymMouseListener extends MouseAdapter {

        @Override
        public void mouseEntered(MouseEvent e) {
            // The cursor is set on the whole dialog, not on the pane, so it shows a hand while the
            // pointer is over either link pane and resets on exit.
            DlgAbout.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }

        @Override
        public void mouseExited(MouseEvent e) {
            DlgAbout.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only btnClose has this dialog as its action listener, so the source check guards against
        // any other source added later.
        if (e.getSource() == btnClose) {
            setVisible(false);
            this.dispose();
        }
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        // ENTERED and EXITED events are ignored; only a click opens the link, whose URL text is
        // passed to PRCCShowCurrentHelp.showHtmlPage.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            PRCCShowCurrentHelp.showHtmlPage(e.getURL().toString());
        }
    }

}
