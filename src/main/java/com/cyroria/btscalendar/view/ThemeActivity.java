/*
 * Shows a scrollable list of drawable images in a RecyclerView and gives two ways to leave the
 * screen. On the first creation with an empty view model, it fills the SelectionViewModel with a
 * fixed list of drawable IDs wrapped in one SelectionItem. A local LiveData passes that selection
 * list to an observer, which hands the first item's IDs to a ThemeAdapter. The back button starts
 * MainActivity, and the system back action ends the screen with its exit transition.
 */
package com.cyroria.btscalendar.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.selection.model.SelectionItem;
import app.selection.viewmodel.SelectionViewModel;
import app.widget.theme.ThemeAdapter;

import com.google.android.material.snackbar.Snackbar;
import com.cyroria.btscalendar.R;
import com.cyroria.btscalendar.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class ThemeActivity extends AppCompatActivity {

    /**
     * Steps must run in this order: the layout is set before the findViewById lookups, and the
     * view model is filled before its list is published to the observer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        // ViewModelProvider scoped to this activity returns the same SelectionViewModel instance
        // when the activity is recreated, for example on rotation, so its lists outlive a single
        // onCreate.
        SelectionViewModel selectionViewModel = new ViewModelProvider(this).get(SelectionViewModel.class);
        RecyclerView recyclerView = findViewById(R.id.bts_rv);
        ImageButton back_btn = findViewById(R.id.back_theme_btn);
        ConstraintLayout cl = findViewById(R.id.theme_cl);

        // The empty check stops a recreated activity from appending the IDs a second time and
        // adding a second SelectionItem. It also means the observer below can rely on selections
        // holding at least one item.
        if(selectionViewModel.selections.size() == 0){
            // The array holds 161 IDs: 21 whose names start with rsz_group_ or group_, then seven
            // runs of 20 numbered IDs each (21 + 7 × 20 = 161). Array order is the order in which
            // they are added to imageIds.
            int[] drawableIds = {
                    R.drawable.rsz_group_0, R.drawable.rsz_group_1, R.drawable.rsz_group_2, R.drawable.rsz_group_3,
                    R.drawable.rsz_group_4, R.drawable.rsz_group_5, R.drawable.rsz_group_6, R.drawable.rsz_group_7,
                    R.drawable.rsz_group_8, R.drawable.rsz_group_9, R.drawable.rsz_group_10, R.drawable.rsz_group_11,
                    R.drawable.rsz_group_12, R.drawable.rsz_group_13, R.drawable.rsz_group_14, R.drawable.rsz_group_15,
                    R.drawable.rsz_group_16, R.drawable.rsz_group_17, R.drawable.group_17, R.drawable.group_18,
                    R.drawable.group_19,
                    R.drawable.jin_1, R.drawable.jin_2, R.drawable.jin_3, R.drawable.jin_4, R.drawable.jin_5,
                    R.drawable.jin_6, R.drawable.jin_7, R.drawable.jin_8, R.drawable.jin_9, R.drawable.jin_10,
                    R.drawable.jin_11, R.drawable.jin_12, R.drawable.jin_13, R.drawable.jin_14, R.drawable.jin_15,
                    R.drawable.jin_16, R.drawable.jin_17, R.drawable.jin_18, R.drawable.jin_19, R.drawable.jin_20,
                    R.drawable.suga_1, R.drawable.suga_2, R.drawable.suga_3, R.drawable.suga_4, R.drawable.suga_5,
                    R.drawable.suga_6, R.drawable.suga_7, R.drawable.suga_8, R.drawable.suga_9, R.drawable.suga_10,
                    R.drawable.suga_11, R.drawable.suga_12, R.drawable.suga_13, R.drawable.suga_14, R.drawable.suga_15,
                    R.drawable.suga_16, R.drawable.suga_17, R.drawable.suga_18, R.drawable.suga_19, R.drawable.suga_20,
                    R.drawable.jhope_1, R.drawable.jhope_2, R.drawable.jhope_3, R.drawable.jhope_4, R.drawable.jhope_5,
                    R.drawable.jhope_6, R.drawable.jhope_7, R.drawable.jhope_8, R.drawable.jhope_9, R.drawable.jhope_10,
                    R.drawable.jhope_11, R.drawable.jhope_12, R.drawable.jhope_13, R.drawable.jhope_14,
                    R.drawable.jhope_15, R.drawable.jhope_16, R.drawable.jhope_17, R.drawable.jhope_18,
                    R.drawable.jhope_19, R.drawable.jhope_20,
                    R.drawable.rm_1, R.drawable.rm_2, R.drawable.rm_3, R.drawable.rm_4, R.drawable.rm_5,
                    R.drawable.rm_6, R.drawable.rm_7, R.drawable.rm_8, R.drawable.rm_9, R.drawable.rm_10,
                    R.drawable.rm_11, R.drawable.rm_12, R.drawable.rm_13, R.drawable.rm_14, R.drawable.rm_15,
                    R.drawable.rm_16, R.drawable.rm_17, R.drawable.rm_18, R.drawable.rm_19, R.drawable.rm_20,
                    R.drawable.jimin_1, R.drawable.jimin_2, R.drawable.jimin_3, R.drawable.jimin_4,
                    R.drawable.jimin_5, R.drawable.jimin_6, R.drawable.jimin_7, R.drawable.jimin_8,
                    R.drawable.jimin_9, R.drawable.jimin_10, R.drawable.jimin_11, R.drawable.jimin_12,
                    R.drawable.jimin_13, R.drawable.jimin_14, R.drawable.jimin_15, R.drawable.jimin_16,
                    R.drawable.jimin_17, R.drawable.jimin_18, R.drawable.jimin_19, R.drawable.jimin_20,
                    R.drawable.v_1, R.drawable.v_2, R.drawable.v_3, R.drawable.v_4, R.drawable.v_5,
                    R.drawable.v_6, R.drawable.v_7, R.drawable.v_8, R.drawable.v_9, R.drawable.v_10,
                    R.drawable.v_11, R.drawable.v_12, R.drawable.v_13, R.drawable.v_14, R.drawable.v_15,
                    R.drawable.v_16, R.drawable.v_17, R.drawable.v_18, R.drawable.v_19, R.drawable.v_20,
                    R.drawable.jk_1, R.drawable.jk_2, R.drawable.jk_3, R.drawable.jk_4, R.drawable.jk_5,
                    R.drawable.jk_6, R.drawable.jk_7, R.drawable.jk_8, R.drawable.jk_9, R.drawable.jk_10,
                    R.drawable.jk_11, R.drawable.jk_12, R.drawable.jk_13, R.drawable.jk_14, R.drawable.jk_15,
                    R.drawable.jk_16, R.drawable.jk_17, R.drawable.jk_18, R.drawable.jk_19, R.drawable.jk_20};
            for (int drawableId : drawableIds) {
                selectionViewModel.imageIds.add(drawableId);
            }
            // The one SelectionItem wraps the imageIds list, so selections ends up with exactly
            // one entry whenever this branch runs.
            selectionViewModel.selections.add(new SelectionItem(selectionViewModel.imageIds));
        }

        // This LiveData is created on every onCreate and only ever gets this one value; it is not
        // stored in the view model.
        MutableLiveData<List<SelectionItem>> liveSelections = new MutableLiveData<>();
        liveSelections.setValue(selectionViewModel.selections);

        // With this activity as lifecycle owner, onChanged receives the value set above once the
        // activity is at least started, and observation ends automatically when the activity is
        // destroyed.
        liveSelections.observe(this, new Observer<List<SelectionItem>>() {
            @Override
            public void onChanged(List<SelectionItem> selectionItems) {
                // Only index 0 is read. The cast succeeds only if items refers to an ArrayList at
                // run time; any other List type throws ClassCastException here.
                ArrayList<Integer> slideImageIds = (ArrayList<Integer>) selectionItems.get(0).items;
                ThemeAdapter themeAdapter = new ThemeAdapter(slideImageIds);
                recyclerView.setAdapter(themeAdapter);
            }
        });

        // Starts a new MainActivity rather than finishing this screen.
        back_btn.setOnClickListener(view -> {
            Intent intent = new Intent(ThemeActivity.this, MainActivity.class);
            try
            {
                startActivity(intent);
            }
            catch (Exception e)
            {
                // startActivity throws if no activity matches the intent. The catch shows a short
                // Snackbar anchored to the root ConstraintLayout instead of letting the exception
                // escape.
                Snackbar.make(cl, "Error: Cannot go back to App", Snackbar.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Replaces the default back handling without calling super. finishAfterTransition plays any
     * reverse shared-element transition before finishing, and otherwise behaves like finish.
     */
    @Override
    public void onBackPressed() {
        finishAfterTransition();
    }
}
