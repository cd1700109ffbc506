/*
 * Contract for an app auth form. Callers set the dataset, auth code, example text and instance
 * name, and attach a key adapter. They validate with an optional invalid-data dialog, then read
 * the type code, object name, user name, password and memo.
 */
package Interface;

import java.awt.event.KeyAdapter;

public interface InterfaceAuthApp
{
    public void addKeyRespondAdapter(KeyAdapter keyadapter);
    public void setModifyAppDs(boolean isMasterDS,String dsname);
    public void setAuthCode(int authcode);
    public boolean checkDataInvalid(boolean isShowInvalidDlg);
    public void setExampleStr(String example);
    public int getAuthTypeCode();
    public String getObjectName();
    public String getUserName();
    public String getPassword();
    public String getMemoStr();
    public void initInstanceName(String name);
}
