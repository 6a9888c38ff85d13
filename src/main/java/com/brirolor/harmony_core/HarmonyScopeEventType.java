/*
 * Integer codes for scope event kinds: 1 through 3 are named for scope add, change and delete, 4
 * through 6 for key add, change and delete, 7 for a default change, and INVALID is 0.
 */
package com.brirolor.harmony_core;

public class HarmonyScopeEventType {
    public static final int HARMONY_SCOPE_EVENT_TYPE_DEFAULT_CHANGED = 7;
    public static final int HARMONY_SCOPE_EVENT_TYPE_INVALID = 0;
    public static final int HARMONY_SCOPE_EVENT_TYPE_KEY_ADDED = 4;
    public static final int HARMONY_SCOPE_EVENT_TYPE_KEY_CHANGED = 5;
    public static final int HARMONY_SCOPE_EVENT_TYPE_KEY_DELETED = 6;
    public static final int HARMONY_SCOPE_EVENT_TYPE_SCOPE_ADDED = 1;
    public static final int HARMONY_SCOPE_EVENT_TYPE_SCOPE_CHANGED = 2;
    public static final int HARMONY_SCOPE_EVENT_TYPE_SCOPE_DELETED = 3;
}
