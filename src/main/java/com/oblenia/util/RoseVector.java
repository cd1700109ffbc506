/*
 * Makes clone try a deep copy: it looks up a public no-argument clone method on the runtime class
 * of the first element and invokes it on each element, adding the results to a new RoseVector. If
 * that lookup fails, the shallow Vector clone is returned instead. An empty vector is also cloned
 * shallowly.
 */
package com.oblenia.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Vector;

public class RoseVector<E> extends Vector<E> {

    private static final long serialVersionUID = 1L;

    public RoseVector() {
        super();
    }

    public RoseVector(Collection<? extends E> c) {
        super(c);
    }

    public RoseVector(int initialCapacity, int capacityIncrement) {
        super(initialCapacity, capacityIncrement);
    }

    public RoseVector(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public synchronized Object clone() {
        if (size() > 0) {
            RoseVector<E> vec = new RoseVector<E>();
            // Only element 0's class is inspected; any element that is not an instance of it makes
            // invoke throw IllegalArgumentException, which is printed, and that element is left
            // out.
            Class<?> elementClassType = elementAt(0).getClass();
            Method elementCloneMethod = null;
            try {
                // getMethod finds only public methods, and Object.clone is protected, so an
                // element class without a public clone gets the shallow copy.
                elementCloneMethod = elementClassType.getMethod("clone"); //$NON-NLS-1$
            } catch (NoSuchMethodException e1) {
                vec = (RoseVector<E>) super.clone();
            }catch (SecurityException e1) {
                vec = (RoseVector<E>) super.clone();
            }
            
            if (null != elementCloneMethod) {
                for (E element : this) {
                    // When an element's clone fails, the error is printed and the element is
                    // omitted, so the copy can be shorter than the source.
                    try {
                        vec.add((E) elementCloneMethod.invoke(element));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
            return vec;
        } else {
            return super.clone();
        }
    }
}
