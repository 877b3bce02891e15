/*
 * Declares an empty package-private class with only a no-argument constructor.
 */
package com.evvivan.sdk.lib.ui.htmltext;

class EmptyHolder
{
    EmptyHolder()
    {

    }
}
