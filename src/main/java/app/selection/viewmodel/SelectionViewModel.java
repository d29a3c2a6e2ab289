/*
 * Holds two public lists, selections and integer image ids, which the instance initializer creates
 * empty so that neither is null once the object exists.
 */
package app.selection.viewmodel;

import androidx.lifecycle.ViewModel;

import app.selection.model.SelectionItem;

import java.util.ArrayList;
import java.util.List;

public class SelectionViewModel extends ViewModel
{
    public List<SelectionItem> selections;
    public List<Integer> imageIds;

    {
        selections = new ArrayList<>();
        imageIds = new ArrayList<>();
    }
}
