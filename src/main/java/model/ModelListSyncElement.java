/*
 * List model whose overridden methods each run their DefaultListModel call inside a synchronized
 * block on one private lock. Calls from different threads through these overrides therefore do not
 * interleave. Any listener events that the superclass mutators fire are sent while the lock is
 * held. getElementAt differs from the superclass: it returns null for an index at or past the
 * current size.
 */
package model;

import java.util.Enumeration;

import javax.swing.DefaultListModel;

public class ModelListSyncElement extends DefaultListModel<Object> {

	private static final long serialVersionUID = -6784153249405731837L;
	/**
	 * The lock is this private object, not the model, so code that synchronizes on the model
	 * itself does not block these methods.
	 */
	private Object dataLock = new Object();

	public ModelListSyncElement() {
		super();
	}

	public int getSize() {
		synchronized (dataLock) {
			// A reader such as a list view may call getSize and then getElementAt separately, so
			// the size can change between the two calls.
			return super.getSize();
		}
	}

	public Object getElementAt(int index) {
		synchronized (dataLock) {
			// Only too-large indexes give null: with size 3, index 3 returns null. A negative
			// index still reaches the superclass and throws.
			if (index >= super.getSize())
				return null;
			else
				return super.getElementAt(index);
		}
	}

	public void copyInto(Object anArray[]) {
		synchronized (dataLock) {
			super.copyInto(anArray);
		}
	}

	public void trimToSize() {
		synchronized (dataLock) {
			super.trimToSize();
		}
	}

	public void ensureCapacity(int minCapacity) {
		synchronized (dataLock) {
			super.ensureCapacity(minCapacity);
		}
	}

	/**
	 * Growing pads the list with null entries, and shrinking drops elements from the end.
	 */
	public void setSize(int newSize) {
		synchronized (dataLock) {
			super.setSize(newSize);
		}
	}

	public int capacity() {
		synchronized (dataLock) {
			return super.capacity();
		}
	}

	public int size() {
		synchronized (dataLock) {
			return super.size();
		}
	}

	public boolean isEmpty() {
		synchronized (dataLock) {
			return super.isEmpty();
		}
	}

	/**
	 * The lock covers only creating the Enumeration; walking it later runs outside the lock.
	 */
	public Enumeration<Object> elements() {
		synchronized (dataLock) {
			return super.elements();
		}
	}

	public boolean contains(Object elem) {
		synchronized (dataLock) {
			return super.contains(elem);
		}
	}

	public int indexOf(Object elem) {
		synchronized (dataLock) {
			return super.indexOf(elem);
		}
	}

	public int indexOf(Object elem, int index) {
		synchronized (dataLock) {
			return super.indexOf(elem, index);
		}
	}

	public int lastIndexOf(Object elem) {
		synchronized (dataLock) {
			return super.lastIndexOf(elem);
		}
	}

	public int lastIndexOf(Object elem, int index) {
		synchronized (dataLock) {
			return super.lastIndexOf(elem, index);
		}
	}

	public Object elementAt(int index) {
		synchronized (dataLock) {
			return super.elementAt(index);
		}
	}

	public Object firstElement() {
		synchronized (dataLock) {
			return super.firstElement();
		}
	}

	public Object lastElement() {
		synchronized (dataLock) {
			return super.lastElement();
		}
	}

	public void setElementAt(Object obj, int index) {
		synchronized (dataLock) {
			super.setElementAt(obj, index);
		}
	}

	public void removeElementAt(int index) {
		synchronized (dataLock) {
			super.removeElementAt(index);
		}
	}

	public void insertElementAt(Object obj, int index) {
		synchronized (dataLock) {
			super.insertElementAt(obj, index);
		}
	}

	public void addElement(Object obj) {
		synchronized (dataLock) {
			super.addElement(obj);
		}
	}

	public boolean removeElement(Object obj) {
		synchronized (dataLock) {
			return super.removeElement(obj);
		}
	}

	public void removeAllElements() {
		synchronized (dataLock) {
			super.removeAllElements();
		}
	}

	public String toString() {
		synchronized (dataLock) {
			return super.toString();
		}
	}

	/**
	 * The returned array is a snapshot taken while the lock is held.
	 */
	public Object[] toArray() {
		synchronized (dataLock) {
			return super.toArray();
		}
	}

	public Object get(int index) {
		synchronized (dataLock) {
			return super.get(index);
		}
	}

	public Object set(int index, Object element) {
		synchronized (dataLock) {
			return super.set(index, element);
		}
	}

	public void add(int index, Object element) {
		synchronized (dataLock) {
			super.add(index, element);
		}
	}

	public Object remove(int index) {
		synchronized (dataLock) {
			return super.remove(index);
		}
	}

	public void clear() {
		synchronized (dataLock) {
			super.clear();
		}
	}

	/**
	 * Both ends of the range are inclusive; with fromIndex greater than toIndex the superclass
	 * throws.
	 */
	public void removeRange(int fromIndex, int toIndex) {
		synchronized (dataLock) {
			super.removeRange(fromIndex, toIndex);
		}
	}

}
