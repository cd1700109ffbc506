package rose.res.panel.nuctech;
public class RedisParamModel { }
