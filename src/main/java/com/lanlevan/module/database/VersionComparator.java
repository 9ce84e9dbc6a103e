/*
 * Orders Version nodes by ascending value, so DatabaseUpgrader applies them oldest first.
 */
package com.lanlevan.module.database;

import com.lanlevan.module.database.node.Version;

import java.util.Comparator;

class VersionComparator implements Comparator<Version>{

	@Override
	public int compare(Version lhs, Version rhs) {
		return compareVersions(lhs, rhs);
	}

	public int compareVersions(Version a,Version b){
		int av = a.getValue();
		int bv = b.getValue();
		// The result is negative when a is lower: 3 against 5 gives -2.
		return av-bv;
	}
	
}
