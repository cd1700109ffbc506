/*
 * Orders ResObject values: nulls first, then lower tag_i, then the string tag; without string
 * tags, by tag_l, false before true, then tag_o.
 */
package rose.res.sys;

import java.util.Comparator;

import rose.res.util.ResObject;
import rose.res.util.ResString;

class RoseObjCollator
		implements Comparator<ResObject>
{
	@Override
	public int compare(ResObject p1, ResObject p2)
	{
		if (p1 == null)
			return ((p2 == null) ? 0 : -1);
		if (p2 == null)
			return 1;
		if (p1.tag_i != p2.tag_i)
			return (p1.tag_i - p2.tag_i);
		// Without string tags, order by the long tag, then the boolean tag, then the object tag
		if (ResString.isNull(p1.tag_s) && ResString.isNull(p2.tag_s))
		{
			if (p1.tag_l != p2.tag_l)
				return (p1.tag_l - p2.tag_l > 0 ? 1 : -1);
			else if (p1.tag_b != p2.tag_b)
				return (p1.tag_b ? 1 : -1);
			else if (p1.tag_o == null || p2.tag_o == null)
				return ((p1.tag_o == null) ? ((p2.tag_o == null) ? 0 : -1) : 1);
			else if (p1.tag_o != null && p1.tag_o instanceof Comparable)
				return ((Comparable<Object>) p1.tag_o).compareTo(p2.tag_o);
			else
				return 0;
		}
		// Reached when either string tag is not null by ResString.isNull; a null tag_s sorts
		// first.
		if (p1.tag_s == null)
			return -1;
		return ((p2.tag_s == null) ? 1 : p1.tag_s.compareTo(p2.tag_s));
	}
}
