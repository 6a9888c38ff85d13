/*
 * Fills a tree with 500 shuffled keys, then checks the ends, every lookup, a repeated insert and
 * two absent keys.
 */
package com.brirolor.harmony_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.Test;

public class RedBlackTreeTest
{
	/** Keys inserted in any order are found, the smallest and largest are the ends, a repeat is ignored. */
	@Test
	public void keepsKeysInOrder()
	{
		List keys = new ArrayList();
		for (int i = 0; i < 500; i++) {
			// Keys "k1000" to "k1499" all have the same length, so their string order is their
			// numeric order.
			keys.add("k" + (1000 + i));
		}
		// A fixed seed gives the same shuffle on every run.
		Collections.shuffle(keys, new Random(7));
		RedBlackTree tree = new RedBlackTree("", "");
		for (int i = 0; i < keys.size(); i++) {
			tree.insert((String) keys.get(i), "v" + keys.get(i));
		}
		// The later find of "k1250" expects "vk1250", so this value must not replace it.
		tree.insert("k1250", "again");

		assertEquals("k1000", tree.findMin());
		assertEquals("k1499", tree.findMax());
		for (int i = 0; i < keys.size(); i++) {
			assertEquals("v" + keys.get(i), tree.find((String) keys.get(i)));
		}
		assertNull(tree.find("k0999"));
		// "k0999" sorts before "k1000" and "k15" after "k1499", so both fall outside the stored
		// keys.
		assertNull(tree.find("k15"));
	}
}
