/*
 * Shows the chosen NT service name in a read-only field, with a select button that opens a service
 * list dialog for the host given to initialize. The dialog is filled through mExtOperate's async
 * call with the current name and the exclusion list from setRemoveNtSrvList. Choosing a different
 * service updates the field and notifies the script and deep-monitor interfaces passed to the
 * constructor. validateService then checks the selection and asks for confirmation when the
 * service starts automatically.
 */
package rose.res.panel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.dialog.ResDlgNTServiceList;
import rose.res.interfaces.InterfaceNtDeepMonitor;
import rose.res.interfaces.InterfaceNtResourceScript;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructNtServiceInfo;
import rose.res.sys.ResConst;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResPanelNTService extends JPanel
{
    private static final long serialVersionUID = 1L;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JTextField tfNTServicesName = (JTextField) ResComponentFactory
            .getComponent(JTextField.class);
    JButton btnSelect = (JButton) ResComponentFactory
            .getComponent(JButton.class);

    private ResHost mResHost = null;

    /**
     * Set only through the dialog; while it is null, getNTServiceName returns the field text and
     * validateService fails, so a name given only through setNTServiceName does not pass
     * validation.
     */
    private StructNtServiceInfo mSelectService = null;
    
    /**
     * Passed to the dialog as the last initAsync argument.
     */
    private Vector<String> removeNTSrvList = null;

    private InterfaceExtOperate mExtOperate = null;

    private InterfaceNtResourceScript interfaceNtResourceScript;

    private InterfaceNtDeepMonitor interfaceNtDeepMonitor;

    public ResPanelNTService()
    {
        // With no interfaces, service-name changes notify nobody.
        this(null, null);
    }

    public ResPanelNTService(InterfaceNtResourceScript interfaceNtResourceScript, InterfaceNtDeepMonitor interfaceNtDeepMonitor)
    {
        this.interfaceNtResourceScript = interfaceNtResourceScript;
        this.interfaceNtDeepMonitor = interfaceNtDeepMonitor;
        putComponents();
    }

    private void putComponents()
    {
        // 初始化界面
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        installMutiLauguage();
        SymAction symAction = new SymAction();
        btnSelect.addActionListener(symAction);
        btnSelect.setMargin(new Insets(2, 2, 2, 2));
        btnSelect.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
        btnSelect.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
    }

    private void jbInit() throws Exception
    {
        setLayout(gridBagLayout1);
        tfNTServicesName.setEditable(false);
        tfNTServicesName.setEnabled(false);
        // Placeholder text that installMutiLauguage replaces with the BTN_SELECT_L resource.
        btnSelect.setText("btnSelect");
        btnSelect.setMnemonic('L');
         add(tfNTServicesName,
         new GridBagConstraints(0, 0, 1, 1, 1, 0,
         GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
         new Insets(0, 0, 0, 0), 0, 0));
         add(btnSelect,
         new GridBagConstraints(1, 0, 1, 1, 0, 0,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(0, 4, 0, 0), 0, 0));
    }

    private void installMutiLauguage()
    {
        Object[][] list = { { btnSelect, "BTN_SELECT_L" }
        };
        ResLanguageTools.installMultiLanguage(list);
    }

    /**
     * Must be called before the button is clicked, because the click handler calls mExtOperate and
     * passes mResHost to the dialog.
     */
    public void initialize(ResHost resHost, InterfaceExtOperate extOperate)
    {
        mResHost = resHost;
        mExtOperate = extOperate;
    }

    public void setRemoveNtSrvList(Vector<String> removeNTSrvList)
    {
        this.removeNTSrvList = removeNTSrvList;
    }

    /**
     * 设置控件是否可用
     * @param enable 可用标志
     */
    public void setAllEnable(boolean enable)
    {
        tfNTServicesName.setEnabled(enable);
        btnSelect.setEnabled(enable);
    }

    public void setNTServiceName(String ntName)
    {
        tfNTServicesName.setText(ntName);
        // Only the deep monitor is notified here, not the script interface.
        if(null != interfaceNtDeepMonitor)
            interfaceNtDeepMonitor.changeNtServerName(ntName);
    }

    public String getNTServiceName()
    {
        if (mSelectService == null)
        {
            return tfNTServicesName.getText().trim();
        }
        return mSelectService.getServiceName();
    }

    public boolean validateService()
    {
        if (mSelectService == null)
        {
            return false;
        }
        // An auto-start service needs an explicit Yes, since the prompt says its start type will
        // become manual; any other reply returns false.
        if (mSelectService.isAutoStart())
        {
            int reply = ResComponentFactory.showConfirmDialog(this,
                    ResLanguage.msgbox_nt_service_start_type_will_manual.toString(),
                    ResLanguage.msgbox_title_query.toString(),
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                    null);
            if (reply != JOptionPane.YES_OPTION)
            {
                return false;
            }
        }
        return true;
    }

    private void btnSelect_actionPerformed(ActionEvent event)
    {
        ResDlgNTServiceList dlgNTService = new ResDlgNTServiceList(
                SwingUtilities.getWindowAncestor(this), mExtOperate);
        mExtOperate.toCenter(SwingUtilities.getWindowAncestor(this),
                dlgNTService);
        // The previous name is remembered so the listeners are notified only when the user picks a
        // different service.
        String serviceName = null;
        if (mSelectService != null)
        {
            serviceName = mSelectService.getServiceName();
        }
        else
        {
            serviceName = getNTServiceName();
        }
        ResObject server = new ResObject();
        server.host = mResHost;
        // The dialog's initAsync method is named as a string and receives the host wrapper, true,
        // the current name (from the earlier selection or the field text) and the exclusion list.
        mExtOperate.execAsyncMethod(SwingUtilities.getWindowAncestor(this),
                dlgNTService, "initAsync", new Object[] { server, true, serviceName,removeNTSrvList });
        dlgNTService.setVisible(true);
        StructNtServiceInfo service = null;
        if (dlgNTService.isOk())
        {
            // Only the first selected service is used.
            service = dlgNTService.getSelectedService()
                    .get(0);
            if (service != null)
            {
                mSelectService = service;
                tfNTServicesName.setText(service.getServiceName());
                if(!ResString.isEqual(serviceName, service.getServiceName()))
                {
                    if(null != interfaceNtResourceScript)
                        interfaceNtResourceScript.changeNtServerName(service.getServiceName());
                    if(null != interfaceNtDeepMonitor)
                        interfaceNtDeepMonitor.changeNtServerName(service.getServiceName());
                }
            }
        }
    }

    class SymAction implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            if (object == btnSelect)
            {
                btnSelect_actionPerformed(event);
            }
        }
    }

}
