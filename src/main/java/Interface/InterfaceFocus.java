/*
 * Contract for views that take and give up a view focus, run an int command, and report object
 * type, view state, position ID and view data. The TYPE_ constants classify getObjType results,
 * and the ID_ constants number four app-service changes; -1 is the invalid value in both groups.
 * postState passes a readiness flag to the view.
 */
package Interface;

public interface InterfaceFocus
{
    public final static int TYPE_INVALID               = -1;
    public final static int TYPE_APP_SERVICE           = 1;
    public final static int TYPE_NIC                   = 2;
    public final static int TYPE_PRIVATE_NET           = 3;
    public final static int TYPE_SERVER_UNIT           = 4;
    public final static int TYPE_CLUSTER_UNIT          = 5;
    public final static int TYPE_GROUP_UNIT            = 6;
    public final static int TYPE_GLOBAL_UNIT           = 7;
    public final static int TYPE_GLOBAL_HBT            = 8;
    public final static int TYPE_PRIRATIA_HBT       = 10;

    public final static int ID_INVALID                  = -1;
    public final static int ID_APP_SERVICE_STATE_CHANGED         = 0;
    public final static int ID_APP_SERVICE_CONFIGURE_CHANGED     = 1;
    public final static int ID_APP_SERVICE_DATASET_CHANGED       = 2;
    public final static int ID_APP_SERVICE_CONNECT_STATE_CHANGED = 3;

    public void requestViewFocus();
    public void quitViewFocus();
    public boolean isViewGaindFocus();
    public int getObjType();
    public void executeCommand(int commandId);
    public Object getViewData();
    public int getViewState();
    public int getPositinID();
    public void postState(boolean isReady);
}
