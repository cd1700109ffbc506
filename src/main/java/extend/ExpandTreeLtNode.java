/*
 * Lightweight tree node with a text label, an expanded flag and a lazily created child list
 * guarded by a per-node lock. addChild and removeNode keep each child's parent field in step with
 * the parent's list. getNextNode and getPreviousNode depend on this, because they look up their
 * own position through the parent's getIndex and getChildAt.
 */
package extend;

import java.util.Vector;

public class ExpandTreeLtNode
{
	private ExpandTreeLtNode			parent			= null;
	private Vector<ExpandTreeLtNode>	childVec		= null;
	private Object						Lock			= new Object();
	private boolean						isExpand		= false;
	public boolean						isDeal			= false;
	public String						text			= null;

	public ExpandTreeLtNode(String aNodeName)
	{
		text = aNodeName;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String aNodeName)
	{
		text = aNodeName;
	}

	// Return index of child, else return -1;
	public int addChild(ExpandTreeLtNode aChildNode, int aIndex)
	{
		if (aChildNode == null)
			return -1;

		// An aIndex of -1, or one at or past the end, appends and returns the new last position;
		// for example, 3 children with aIndex 7 gives 3. Any other negative value reaches
		// Vector.add and throws.
		int index = aIndex;
		synchronized (Lock)
		{
			if (childVec == null)
				childVec = new Vector<ExpandTreeLtNode>(0, 1);

			if (aIndex != -1 && aIndex < childVec.size())
				childVec.add(aIndex, aChildNode);
			else
			{
				index = childVec.size();
				childVec.add(aChildNode);
			}
		}

		// Only the parent field is changed here; a child still listed under another node also
		// stays in that node's list.
		aChildNode.setParent(this);

		return index;
	}

	private void setParent(ExpandTreeLtNode aNewParent)
	{
		parent = aNewParent;
	}

	public void removeFromParent()
	{
		if (parent == null)
			return;

		parent.removeNode(this);
	}

	public void removeAllChild()
	{
		synchronized (Lock)
		{
			if (childVec == null)
				return;

			for (ExpandTreeLtNode expandTreeLtNode : childVec)
			{
				expandTreeLtNode.setParent(null);
			}
			childVec.removeAllElements();
		}
	}

	/**
	 * 必须与addChild的操作方法成对出现,否则将导致parent的处理无法查找对应的目标
	 */
	public void removeNode(ExpandTreeLtNode aRmNode)
	{
		synchronized (Lock)
		{
			if (childVec == null)
				return;

			aRmNode.setParent(null);
			childVec.remove(aRmNode);
		}
	}

	public void setExpand(boolean aExpand)
	{
		isExpand = aExpand;
	}

	public boolean isExpand()
	{
		return isExpand;
	}

	public int getChildCount()
	{
		synchronized (Lock)
		{
			if (childVec == null)
				return 0;
			else
				return childVec.size();
		}
	}

	public Object getParent()
	{
		return parent;
	}

	public ExpandTreeLtNode getChildAt(int aIndex)
	{
		synchronized (Lock)
		{
			// Returns null at or past the end, which is how getNextNode ends at the last child.
			// Callers must not pass a negative index or use a node whose child list has never been
			// created.
			if (aIndex >= childVec.size())
				return null;

			return childVec.elementAt(aIndex);
		}
	}

	public boolean isLeaf()
	{
		synchronized (Lock)
		{
			return (childVec == null || childVec.size() == 0);
		}
	}

	public Object getNextNode()
	{
		if (parent == null)
			return null;

		int index = parent.getIndex(this);
		if (index == -1)
			return null;

		return parent.getChildAt(index + 1);
	}

	public Object getPreviousNode()
	{
		if (parent == null)
			return null;

		int index = parent.getIndex(this);
		// An index below 1 means either not found (-1) or first child (0); neither has a previous
		// sibling.
		if (index < 1)
			return null;

		return parent.getChildAt(index - 1);
	}

	public int getIndex(ExpandTreeLtNode aNode)
	{
		if (aNode == null)
			return -1;

		synchronized (Lock)
		{
			// Returns -1 when aNode is not a child; childVec must already exist, which holds once
			// addChild has run on this node.
			return childVec.indexOf(aNode);
		}
	}

	@Override
	public String toString()
	{
		return text;
	}

	/****************************************************************************
	 * 补偿子节点中，直接比较是否相同，无需比较level的值
	 ****************************************************************************/
	public boolean isThis(String aCompareUUID)
	{
		if (aCompareUUID == null || text == null)
			return false;

		return text.equals(aCompareUUID);
	}

	/****************************************************************************
	 * 默认实现，总是返回true
	 ****************************************************************************/
	public boolean isSameValue(String aCompareUUID)
	{
		return true;
	}
}
