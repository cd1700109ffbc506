/*
 * Base class that gives every model class XML conversion through XStream. toString builds a new
 * XStream on each call, reads the annotations of the runtime class and returns the object graph as
 * XML, and toXmlString makes the same call. fromXML parses with an allow list: it first denies
 * every type, then allows null, primitives, String, ArrayList, LinkedList, the requested type, and
 * classes matching this package's wildcard. Unknown elements are skipped, so XML that carries
 * extra elements still loads.
 */
package wizard.config.xml.model;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.ArrayList;
import java.util.LinkedList;

public class XmlModelBase {
    @Override
    public String toString() {
        XStream xStream = new XStream();        
        xStream.processAnnotations(getClass());        
        return xStream.toXML(this);  
    }
    public String  toXmlString(){
        return this.toString();
    }
    public static Object fromXML(String xml,Class type){
    	XStream xstream = new XStream();
        xstream.addPermission(NoTypePermission.NONE);
        xstream.addPermission(NullPermission.NULL);
        xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xstream.allowTypes(new Class[] { String.class, ArrayList.class, LinkedList.class, type });
        xstream.allowTypesByWildcard(new String[] { XmlModelBase.class.getPackage().getName() + ".*" });
        xstream.autodetectAnnotations(true);        
        xstream.ignoreUnknownElements();
        xstream.processAnnotations(type);    
        return xstream.fromXML(xml);
    }
    
}
