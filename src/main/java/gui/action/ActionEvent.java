package gui.action;

// used by Action echo
// can be used as observers -- get source of the event

public class ActionEvent {
    /**
     * Carries the receiver's object as source, the posted action, and the ActionActive that
     * accepted it. active stays null until set_result is called.
     */
    private Object source;
    private ActionObject action;
    private ActionActive active;
    public ActionEvent(Object src, ActionObject ao) {
        source = src;
        action = ao;
    }
    public Object get_source() {
        return source;
    }
    public ActionObject get_action() {
        return action;
    }
    public ActionActive get_active() {
        return active;
    }
    public void set_result(ActionActive obj) {
        active = obj;
    }
}
