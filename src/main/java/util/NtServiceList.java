/*
 * List of NtService that stays in ascending priority when filled through add2FittedIndex. getLast
 * returns null on an empty list instead of throwing.
 */
package util;

import entities.NtService;

import java.util.ArrayList;

public class NtServiceList extends ArrayList<NtService> {
	private static final long serialVersionUID = 1L;

	public boolean add2FittedIndex(NtService ntService) {
		if (isEmpty()) {
			return add(ntService);
		}
		int index = size() - 1;
		// Scans from the end for the last element whose priority is not above the new one and
		// inserts after it, so equal priorities keep their arrival order. When nothing qualifies,
		// index ends at -1 and the service goes first. Example: priorities [1, 11, 31] plus 21
		// gives [1, 11, 21, 31].
		for (; index >= 0; --index) {
			NtService element = get(index);
			if (element.getPriority() <= ntService.getPriority()) {
				break;
			}
		}
		add(index + 1, ntService);
		return true;
	}

	public NtService getLast() {
		if (isEmpty()) {
			return null;
		}
		return get(size() - 1);
	}
}
