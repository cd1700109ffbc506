package rose.res.extend;
public class ResToolTipControl { }
