/*
 * Maps notification ids to commands run through the supplied executor; id 1 sends the check-state
 * command and prints any nonzero result, and other ids do nothing. Each instance reuses one
 * send-data object.
 */
package command;

import base.InterfaceExtExec;

import valteVik.ValteVikSendData;

import notify.InterfaceNotify;

public class LvNotifyEvent implements InterfaceNotify {
	
	private ValteVikSendData sendData = new ValteVikSendData();
	public static LvNotifyEvent getInstance( ){
		return new LvNotifyEvent();
	}

	public void notifyEvent( InterfaceExtExec iee, int ID ){
		
		switch( ID ){
		// periodic state check
		case 1 :
			{
			sendData.setCmdId(LvCmdId.EVT_CMD_DLL_CHECK_STATE);
			int ret = iee.executeCommand(sendData, null);
			if( ret != 0 ){
				System.out.println("Check state error : " + ret);
			}
			}
		}
	}
}
