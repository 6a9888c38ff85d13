package com.brirolor.harmony_core;

/**
 * A node of RedBlackTree: a key, its value, two children and a colour.
 */
class RedBlackNode
{
	String key;
	String value;
	RedBlackNode left;
	RedBlackNode right;
	int color;

	RedBlackNode(String key, String value)
	{
		this(key, value, null, null);
	}

	RedBlackNode(String key, String value, RedBlackNode left, RedBlackNode right)
	{
		this.key = key;
		this.value = value;
		this.left = left;
		this.right = right;
		// Every node starts as BLACK, whatever children it is given.
		color = RedBlackTree.BLACK;
	}
}
