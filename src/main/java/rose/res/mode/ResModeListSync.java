/*
 * A DefaultListModel that can serialize access against a Swing component. When a component is
 * given, each overridden method first takes that component's AWT tree lock, the lock Swing layout
 * and painting also use, and then a private data lock, and only then calls the DefaultListModel
 * method. Without a component, every override calls super directly and takes no lock. Mutations
 * fire DefaultListModel's list events from inside super, so those listeners run while both locks
 * are held.
 */
package rose.res.mode;

import java.awt.Component;
import java.util.Enumeration;

import javax.swing.DefaultListModel;

public class ResModeListSync extends DefaultListModel
{	
	private static final long serialVersionUID = 1L;

	/**
	 * When null, the overrides below skip all locking; it is set only by the constructor.
	 */
	private Component c = null;
	
	/**
	 * Private second lock, always taken inside c's tree lock, so every locked method acquires the
	 * two locks in the same order.
	 */
	private Object dataLock = new Object();
	
	public ResModeListSync()
	{
		this(null);
	}
	
	public ResModeListSync( Component c)
    {
		this.c = c;
    }
	
	/**
	 * Reading the size under both locks keeps it from interleaving with a mutation made through
	 * this class.
	 */
	public int getSize()
	{
		if( c == null )
		{
			return super.getSize();
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( this.dataLock )
			{
				return super.getSize();
			}
		}
	}
	
	/**
	 * Unlike DefaultListModel, an index at or past the end gives null instead of throwing, so
	 * index 5 on a 5-element list returns null. In the locked branch, the size check and the read
	 * happen under the same locks, so the list cannot shrink between them. Negative indices still
	 * reach super.
	 */
	public Object getElementAt(int index)
	{
		if( c == null )
		{
			if( index >= super.getSize() )
			{
				return null;
			}
			
			return super.getElementAt( index );
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				if( index >= super.getSize() )
				{
					return null;
				}
				
				return super.getElementAt( index );
			}
		}
	}
	
	/**
	 * The array must hold at least size() elements, or the underlying Vector copy throws.
	 */
	public void copyInto(Object[] anArray)
	{
		if( c == null )
		{
			super.copyInto( anArray );
			return;
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				super.copyInto( anArray );
			}
		}
	}
	
	public void trimToSize()
	{
		if( c == null )
		{
			super.trimToSize();
			return;
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				super.trimToSize();
			}
		}
	}
	
	public void ensureCapacity( int minCapacity )
	{
		if( c == null )
		{
			super.ensureCapacity( minCapacity );
			return;
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				super.ensureCapacity( minCapacity );
			}
		}
	}
	
	/**
	 * Growing pads the list with nulls and shrinking drops tail elements; the matching added or
	 * removed event fires while the locks are held.
	 */
	public void setSize( int newSize )
	{
		if( c == null )
		{
			super.setSize( newSize );
			return;
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				super.setSize( newSize );
			}
		}
	}
	
	public int capacity()
	{
		if( c == null )
		{
			return super.capacity();
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				return super.capacity();
			}
		}
	}
	
	public int size()
	{
		if( c == null )
		{
			return super.size();
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				return super.size();
			}
		}
	}
	
	public boolean isEmpty()
	{
		if( c == null )
		{
			return super.isEmpty();
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				return super.isEmpty();
			}
		}
	}
	
	/**
	 * Only the creation of the Enumeration is locked; stepping through it later runs without
	 * either lock. toArray, by contrast, returns a copy taken under the locks.
	 */
	public Enumeration<?> elements()
	{
		if( c == null )
		{
			return super.elements();
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				return super.elements();
			}
		}
	}
	
	public boolean contains( Object elem )
	{
		if( c == null )
		{
			return super.contains( elem );
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				return super.contains( elem );
			}
		}
	}
	
	public int indexOf( Object elem )
	{
		if( c == null )
		{
			return super.indexOf( elem );
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				return super.indexOf( elem );
			}
		}
	}
	
	/**
	 * Searches forward starting at index and returns -1 if the element is not found.
	 */
	public int indexOf( Object elem, int index )
	{
		if( c == null )
		{
			return super.indexOf( elem, index );
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				return super.indexOf( elem, index );
			}
		}
	}
	
	public int lastIndexOf( Object elem )
	{
		if( c == null )
		{
			return super.lastIndexOf( elem );
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				return super.lastIndexOf( elem );
			}
		}
	}
	
	/**
	 * Searches backward starting at index; an index at or past the size throws from the underlying
	 * Vector.
	 */
	public int lastIndexOf( Object elem, int index )
	{
		if( c == null )
		{
			return super.lastIndexOf( elem, index );
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				return super.lastIndexOf( elem, index );
			}
		}
	}
	
	public Object elementAt( int index )
	{
		if( c == null )
		{
			return super.elementAt( index );
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				return super.elementAt( index );
			}
		}
	}
	
	/**
	 * Throws NoSuchElementException on an empty list rather than returning null, and lastElement
	 * does the same.
	 */
	public Object firstElement()
	{
		if( c == null )
		{
			return super.firstElement();
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				return super.firstElement();
			}
		}
	}
	
	public Object lastElement()
	{
		if( c == null )
		{
			return super.lastElement();
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				return super.lastElement();
			}
		}
	}
	
	/**
	 * Same effect as set(index, obj) but returns nothing; note that the object comes first and the
	 * index second here.
	 */
	public void setElementAt( Object obj, int index)
	{
		if( c == null )
		{
			super.setElementAt( obj, index );
			return;
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				super.setElementAt( obj, index );
			}
		}
	}
	
	public void removeElementAt( int index )
	{
		if( c == null )
		{
			super.removeElementAt( index );
			return;
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				super.removeElementAt( index );
			}
		}
	}
	
	/**
	 * An index equal to the size appends the element; a larger index throws.
	 */
	public void insertElementAt( Object obj, int index )
	{
		if( c == null )
		{
			super.insertElementAt( obj, index );
			return;
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				super.insertElementAt( obj, index );
			}
		}
	}
	
	/**
	 * DefaultListModel notifies intervalAdded listeners from inside super, so they run with both
	 * locks held.
	 */
	public void addElement( Object obj )
	{
		if( c == null )
		{
			super.addElement( obj );
			return;
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				super.addElement( obj );
			}
		}
	}
	
	public boolean removeElement( Object obj )
	{
		if( c == null )
		{
			return super.removeElement( obj );
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				return super.removeElement( obj );
			}
		}
	}
	
	public void removeAllElements()
	{
		if( c == null )
		{
			super.removeAllElements();
			return;
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				super.removeAllElements();
			}
		}
	}
	
	/**
	 * Built under the locks, so the printed contents come from one consistent state.
	 */
	public String toString()
	{
		if( c == null )
		{
			return super.toString();
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				return super.toString();
			}
		}
	}
	
	public Object[] toArray()
	{
		if( c == null )
		{
			return super.toArray();
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				return super.toArray();
			}
		}
	}
	
	public Object get(int index)
	{
		if( c == null )
		{
			return super.get( index );
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				return super.get( index );
			}
		}
	}
	
	public Object set(int index, Object element)
	{
		if( c == null )
		{
			return super.set( index, element );
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				return super.set( index, element );
			}
		}
	}
	
	public void add( int index, Object element )
	{
		if( c == null )
		{
			super.add( index, element );
			return;
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				super.add( index, element );
			}
		}
	}
	
	/**
	 * Returns the element that was removed.
	 */
	public Object remove( int index )
	{
		if( c == null )
		{
			return super.remove( index );
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				return super.remove( index );
			}
		}
	}
	
	public void clear()
	{
		if( c == null )
		{
			super.clear();
			return;
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				super.clear();
			}
		}
	}
	
	/**
	 * The range is inclusive, as DefaultListModel defines it: (1,3) on [a,b,c,d,e] leaves [a,e]. A
	 * fromIndex greater than toIndex throws.
	 */
	public void removeRange(int fromIndex, int toIndex)
	{
		if( c == null )
		{
			super.removeRange( fromIndex, toIndex );
			return;
		}
		
		synchronized ( c.getTreeLock() )
		{
			synchronized ( dataLock )
			{
				super.removeRange( fromIndex, toIndex );
			}
		}
	}
	
}
