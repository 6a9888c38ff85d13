/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.brirolor.harmony10;

class HarmonyJOBMClosure {
}
