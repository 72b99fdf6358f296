// Stand-in for the Umeng push SDK: the tags this device is subscribed to, kept in memory.
package com.umeng.message.tag;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagManager {
	private final Set<String> mTags = new LinkedHashSet<String>();

	public synchronized Result add(String... tags) {
		mTags.addAll(Arrays.asList(tags));
		return new Result(mTags.size());
	}

	public synchronized Result reset() {
		mTags.clear();
		return new Result(0);
	}

	public static class Result {
		public final int remain;

		Result(int remain) {
			this.remain = remain;
		}

		@Override
		public String toString() {
			return "Result{status=ok, remain=" + remain + "}";
		}
	}
}
