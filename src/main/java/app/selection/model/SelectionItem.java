/*
 * Holds one selection as a public, mutable list of integers.
 */
package app.selection.model;

import java.util.List;

public class SelectionItem
{
    public List<Integer> items;

    public SelectionItem(List<Integer> items)
    {
        this.items = items;
    }
}
