package com.brirolor.harmony_core;

/**
 * Java implementation of a red black tree.
 */
public class RedBlackTree
{
    private RedBlackNode header;
      /**
       * A single sentinel shared by every tree. Its children point to itself, and insert and find
       * overwrite its key and value.
       */
      static private RedBlackNode nullNode;

    static
    {
        nullNode = new RedBlackNode(null, null);
        nullNode.left = nullNode.right = nullNode;
    }

    static final int BLACK = 1;
    static final int RED = 0;

    // Used in the insert routine and its helpers
    private static RedBlackNode current;
    /**
     * These are static, so every tree and every call to insert or find reuses and overwrites them.
     */
    private static RedBlackNode parent;
    private static RedBlackNode grand;
    private static RedBlackNode great;

    public RedBlackTree(String root_key, String root)
    {
        // The header holds the given pair but is not part of the tree. The real root hangs from
        // header.right.
        header = new RedBlackNode(root_key, root);
        header.left = header.right = nullNode;
    }

    /**
     * Insert into the tree.
     */
    public void insert(String key, String value)
    {
        current = parent = grand = header;
        // The key is placed in the sentinel so the descent stops there when the key is absent,
        // which removes the need for a null check.
        nullNode.key = key;
        nullNode.value = value;

        // A key equal to the header's key stops at once on the header and changes nothing. An
        // existing key keeps its old value.
        while (current.key.compareTo(key) != 0)
        {
            great = grand;
            grand = parent;
            parent = current;
            // Four ancestors are tracked because a double rotation at grand must relink it under
            // great.
            current = compare(key, current) < 0 ? current.left : current.right;

            // Check if two red children; fix if so
            if (current.left.color == RED && current.right.color == RED)
              handleReorient(key);
        }

        // Insertion fails if already present
        if (current != nullNode)
            return;
        // The new node is linked to the sentinel on both sides.
        current = new RedBlackNode(key, value, nullNode, nullNode);

        // Attach to parent
        if (compare(key, parent) < 0)
            parent.left = current;
        else
            parent.right = current;
        // Recolours the new node red and rotates if its parent is also red.
        handleReorient(key);
    }

    /**
     * Remove from the tree. Not implemented.
     */
    public void remove(String x)
    {
        System.out.println("Remove is not implemented");
    }

    /**
     * Find the smallest item in the tree.
     * @return smallest item or null if empty.
     */
    public String findMin()
    {
        if (isEmpty())
            return null;
        RedBlackNode itr = header.right;
        while (itr.left != nullNode)
            itr = itr.left;
        return itr.key;
    }

    /**
     * Find the largest item in the tree.
     * @return the largest item of null if empty.
     */
    public String findMax()
    {
        if (isEmpty())
            return null;
        RedBlackNode itr = header.right;
        while (itr.right != nullNode)
            itr = itr.right;
        return itr.key;
    }

    /**
     * Find an item in the tree.
     * @param key the key to search for.
     * @return the value for the key or null if not found.
     */
    public String find(String key)
    {
        // Without this, a missing key would leave the loop with no node that compares equal.
        nullNode.key = key;
        current = header.right;
        for (;;)
        {
            // The search starts at header.right, so the header's own key is never found.
            if (key.compareTo(current.key) < 0)
                current = current.left;
            else if (key.compareTo(current.key) > 0)
                current = current.right;
            else if (current != nullNode)
                return current.value;
            else
                return null;
        }
    }

    /**
     * Make the tree logically empty.
     */
    public void makeEmpty()
    {
        // Drops only the link to the root, and the nodes stay reachable from nothing.
        header.right = nullNode;
    }

    /**
     * Test if the tree is logically empty.
     * @return true if empty, false otherwise.
     */
    public boolean isEmpty()
    {
        return header.right == nullNode;
    }

    /**
     * Print the tree contents in sorted order.
     * Used for development purposes
     */
    public void printTree()
    {
        if (isEmpty())
            System.out.println("Empty tree");
        else
            printTree(header.right);
    }

    private void printTree(RedBlackNode t)
    {
        if (t != nullNode)
        {
            printTree(t.left);
            System.out.println(t.key + ", " + t.value);
            printTree(t.right);
        }
    }

    /**
     * Internal routine that is called during an insertion
     * if a node has two red children. Performs flip
     * and rotatations. item_inserted is the item being inserted.
     */
    private void handleReorient(String item_inserted)
    {
        // Do the color flip
        current.color = RED;
        current.left.color = BLACK;
        current.right.color = BLACK;

        // A red parent after the flip would give two reds in a row, so the tree is rotated.
        if (parent.color == RED)
        { // Have to rotate
            grand.color = RED;
            // A double rotation is needed when the item goes left at grand but right at parent, or
            // the reverse.
            if ((item_inserted.compareTo(grand.key) < 0) != (item_inserted.compareTo(parent.key) < 0))
                parent = rotate(item_inserted, grand); // Start dbl rotate
            current = rotate(item_inserted, great);
            current.color = BLACK;
        }
        // The root is forced black after every reorientation.
        header.right.color = BLACK; // Make root black
    }

    /**
     * Internal routine that is called during an insertion
     * if a node has two red children.
     * @param item the item to insert.
     * @param parent the parent.
     * @return the root.
     */
    private RedBlackNode rotate(String item, RedBlackNode parent)
    {
        // Rotates the child of parent on the item's side and stores the new subtree root back into
        // that link.
        if (compare(item, parent) < 0)
            return parent.left = item.compareTo(parent.left.key) < 0 ? 
                    rotateWithLeftChild(parent.left) :
                    rotateWithRightChild(parent.left);
        else
            return parent.right = item.compareTo(parent.right.key) < 0 ? 
                     rotateWithLeftChild(parent.right) :
                     rotateWithRightChild(parent.right);
    }

    /**
     * Compare item with t.key; the header always sorts below any item.
     */
    private int compare(String item, RedBlackNode t)
    {
        // Comparing against the header always gives 1, so every key goes to its right.
        return t == header ? 1 : item.compareTo(t.key);
    }

    /**
     * Rotate binary tree node with left child.
     */
    static RedBlackNode rotateWithLeftChild(RedBlackNode k2)
    {
        RedBlackNode k1 = k2.left;
        k2.left = k1.right;
        k1.right = k2;
        return k1;
    }

    /**
     * Rotate binary tree node with right child.
     */
    static RedBlackNode rotateWithRightChild(RedBlackNode k1)
    {
        RedBlackNode k2 = k1.right;
        k1.right = k2.left;
        k2.left = k1;
        return k2;
    }

    // Test program
    public static void main(String[] args)
    {
        String keys[] = { "m", "n", "d", "a", "z", "dc", "c", "blah", "g", "iu", "efwio", "mwea", "qwe", "feo", "fwejioa",
                "vwa", "mwef", "oiuq", "rtvva", "wfea", "sfwe", "kjhq", "hfew", "fjewm", "hju", "yewi" };
        String vals[] = { "mef", "nefw", "dwfe", "aefw", "zaw", "dcfwe", "cfe", "blahfe", "gfew", "iuefwa", "efwioa", "mweaa", "qwea", "feoa", "fwejioaf",
                "vwafe", "mweffe", "oiuqef", "rtvefva", "wfefea", "sfwefe", "kjhqef", "hfefew", "fjewmfe", "hjefu", "yewefi" };
        RedBlackTree t = new RedBlackTree("ROB", "ISCOOL");

        for (int i = 0; i < keys.length; i++)
            t.insert(keys[i], vals[i]);
        t.printTree();

        System.out.println("\n\n");
        System.out.println("find aaaa: " + t.find("aaaa"));
        System.out.println("find qwe: " + t.find("qwe"));
        System.out.println("find ROB: " + t.find("ROB"));
    }
}
