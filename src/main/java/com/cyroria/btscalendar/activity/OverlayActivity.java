/*
 * Sets the background color of the home screen widget's overlay by way of a color picker dialog.
 * onCreate fills in a ColorPickerDialogBuilder by hand through its public fields: the wheel
 * renderer and initial color, then the optional lightness slider, alpha slider, hex field and
 * swatch row, each only when its flag is on. Each is linked to the picker view and added to
 * pickerContainer in that order. On Ok the picked color becomes an #AARRGGBB string and is pushed
 * into inner_container of every placed MonthCalendarWidget by a partial update. The screen's back
 * button opens MainActivity, and the system back key finishes this screen.
 */
package com.cyroria.btscalendar.activity;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.flask.colorpicker.ColorPickerView;

import com.flask.colorpicker.SwatchClickListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.builder.PickedColorListener;
import com.flask.colorpicker.renderer.ColorWheelRenderer;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

import com.google.android.material.snackbar.Snackbar;
import com.cyroria.btscalendar.R;
import com.cyroria.btscalendar.widget.MonthCalendarWidget;

public class OverlayActivity extends AppCompatActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlay);

        ConstraintLayout overlay = findViewById(R.id.overlay_cl);
        ImageButton backBtn = findViewById(R.id.back_btn);

        // The builder is only used as a holder of the dialog, picker view and container;
        // everything it needs is set on its fields below before create() is called.
        ColorPickerDialogBuilder advColorDialog = new ColorPickerDialogBuilder(OverlayActivity.this);
        advColorDialog.builder.setTitle("Choose color");
        // Slot 0 seeds the start color read by getStartOffset and getStartColor below, so it sets
        // the wheel, both sliders, the hex text and the first swatch.
        advColorDialog.initialColors[0] = 0x52000000;
        final ColorWheelRenderer colorCircle = ColorWheelRenderer.forType(ColorPickerView.WHEEL_TYPE.CIRCLE);
        advColorDialog.colorPickerView.setRenderer(colorCircle);
        advColorDialog.colorPickerView.setDensity(12);

        // Runs when Ok is pressed, with the picked color as one ARGB int.
        ColorPickerClickListener advColorDialogListener = (dialog, selectedColor, allColors) ->
        {
            try
            {
                // Always eight hex digits, read as #AARRGGBB, so an alpha byte below 0x10 keeps
                // its leading zero: 0x00FF3366 gives "#00ff3366", fully transparent.
                String htmlColor = String.format("#%08x", selectedColor);
                if (htmlColor.length() < 4)
                {
                    htmlColor = "#000000";
                }
                else if (htmlColor.length() == 4)
                {
                    //match the expansion of shorthand notation
                    htmlColor = htmlColor.replaceAll("#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])", "#$1$1$2$2$3$3");
                }

                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(OverlayActivity.this);
                RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.widget);
                // A partial update of every placed instance changes only the overlay, so each
                // keeps its calendar and buttons.
                ComponentName thisWidget = new ComponentName(OverlayActivity.this, MonthCalendarWidget.class);
                // setInt calls setBackgroundColor on the widget's inner_container by name.
                // Color.parseColor reads the eight digits as alpha then RGB, so the alpha the user
                // picked is kept.
                remoteViews.setInt(R.id.inner_container, "setBackgroundColor", Color.parseColor(htmlColor));
                // getAppWidgetIds returns every placed instance of this provider; with none placed
                // the array is empty and nothing changes, though the snackbar still shows.
                appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), remoteViews);
                Snackbar.make(overlay, "Applying Overlay", Snackbar.LENGTH_SHORT).show();
            }
            catch (Exception e)
            {
                Snackbar.make(overlay, "Error: Cannot apply Overlay", Snackbar.LENGTH_SHORT).show();
            }
        };

        advColorDialog.builder.setPositiveButton("Ok",new PickedColorListener(advColorDialog,advColorDialogListener));
        // Cancel only closes the dialog; no widget is touched.
        advColorDialog.builder.setNegativeButton("Cancel", (dialogInterface, i) -> dialogInterface.dismiss());

        //set up the picker content: wheel, sliders, hex input and preview
        Context context = advColorDialog.builder.getContext();
        ColorPickerView pickerView = advColorDialog.colorPickerView;
        Integer[] initialColors = advColorDialog.initialColors;
        // The start index is written into the picker view together with the color list, so the
        // view and the sliders below begin on the same entry.
        int startIndex = advColorDialog.getStartOffset(initialColors);
        pickerView.initialColors = initialColors;
        pickerView.colorSelection = startIndex;
        Integer startColor = initialColors[startIndex];
        // A null starting entry falls back to opaque white.
        pickerView.setInitialColor(startColor == null ? Color.WHITE : startColor, true);
        advColorDialog.colorPickerView.setShowBorder(advColorDialog.isBorderEnabled);

        // The slider is built only when its flag is on; its height comes from the
        // default_slider_height dimension. Linking it to the picker view lets each change the
        // other, and it starts on the same color as the wheel.
        if (advColorDialog.isLightnessSliderEnabled)
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    ColorPickerDialogBuilder.getDimensionAsPx(context, R.dimen.default_slider_height));
            advColorDialog.lightnessSlider = new LightnessSlider(context);
            advColorDialog.lightnessSlider.setLayoutParams(params);
            advColorDialog.pickerContainer.addView(advColorDialog.lightnessSlider);
            advColorDialog.colorPickerView.setLightnessSlider(advColorDialog.lightnessSlider);
            advColorDialog.lightnessSlider.setColor(advColorDialog.getStartColor(advColorDialog.initialColors));
            advColorDialog.lightnessSlider.setShowBorder(advColorDialog.isBorderEnabled);
        }

        // Built the same way as the lightness slider and appended after it. Its flag also decides
        // the hex field's length and whether hexString includes alpha.
        if (advColorDialog.isAlphaSliderEnabled)
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    ColorPickerDialogBuilder.getDimensionAsPx(context, R.dimen.default_slider_height));
            advColorDialog.alphaSlider = new AlphaSlider(context);
            advColorDialog.alphaSlider.setLayoutParams(params);
            advColorDialog.pickerContainer.addView(advColorDialog.alphaSlider);
            advColorDialog.colorPickerView.setAlphaSlider(advColorDialog.alphaSlider);
            advColorDialog.alphaSlider.setColor(advColorDialog.getStartColor(advColorDialog.initialColors));
            advColorDialog.alphaSlider.setShowBorder(advColorDialog.isBorderEnabled);
        }

        if (advColorDialog.isColorEditEnabled)
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Inflated with no parent, so the WRAP_CONTENT params passed to addView below decide
            // its size.
            advColorDialog.colorEdit = (EditText) View.inflate(context, R.layout.color_edit, null);
            advColorDialog.colorEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            advColorDialog.colorEdit.setSingleLine();
            advColorDialog.colorEdit.setVisibility(View.GONE);
            //"#RRGGBB", or "#AARRGGBB" when the alpha slider is on
            int maxLength = advColorDialog.isAlphaSliderEnabled ? 9 : 7;
            advColorDialog.colorEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(maxLength)});
            advColorDialog.pickerContainer.addView(advColorDialog.colorEdit, params);
            // The start text uses the same with-alpha choice as the length limit above, so the
            // prefilled text fits within maxLength.
            advColorDialog.colorEdit.setText(ColorPickerView.hexString(advColorDialog.getStartColor(advColorDialog.initialColors), advColorDialog.isAlphaSliderEnabled));
            advColorDialog.colorPickerView.setColorEdit(advColorDialog.colorEdit);
        }

        if (advColorDialog.isPreviewEnabled)
        {
            advColorDialog.colorPreview = (LinearLayout) View.inflate(context, R.layout.color_preview, null);
            // Hidden while the swatches are added, and shown again once the row is filled.
            advColorDialog.colorPreview.setVisibility(View.GONE);
            advColorDialog.pickerContainer.addView(advColorDialog.colorPreview);
            // One swatch is added per entry. The loop stops at the end of the array, at the first
            // null, or at advColorDialog.pickerCount, whichever comes first.
            if (advColorDialog.initialColors.length != 0)
            {
                for (int index = 0; index < advColorDialog.initialColors.length && index < advColorDialog.pickerCount
                        && advColorDialog.initialColors[index] != null; index++)
                {
                    // Each swatch is a fresh color_selector layout whose image shows one initial
                    // color as a flat ColorDrawable.
                    LinearLayout selector = (LinearLayout) View.inflate(context, R.layout.color_selector, null);
                    ((ImageView) selector.findViewById(R.id.image_preview))
                            .setImageDrawable(new ColorDrawable(advColorDialog.initialColors[index]));
                    advColorDialog.colorPreview.addView(selector);
                }
            }
            else
            {
                ((ImageView) View.inflate(context, R.layout.color_selector, null))
                        .setImageDrawable(new ColorDrawable(Color.WHITE));
            }
            advColorDialog.colorPreview.setVisibility(View.VISIBLE);

            LinearLayout preview = advColorDialog.colorPreview;
            // Kept as an Integer so a null offset can fall back to swatch 0 below.
            Integer selectedIndex = advColorDialog.getStartOffset(advColorDialog.initialColors);
            if (preview != null)
            {
                pickerView.colorPreview = preview;
                if (selectedIndex == null)
                {
                    selectedIndex = 0;
                }
                int childCount = preview.getChildCount();
                // Only LinearLayout children take part; with the single seeded color and offset 0,
                // swatch 0 gets the white highlight and all swatches get a click listener.
                if (childCount != 0 && preview.getVisibility() == View.VISIBLE)
                {
                    for (int index = 0; index < childCount; index++)
                    {
                        View child = preview.getChildAt(index);
                        if (child instanceof LinearLayout)
                        {
                            LinearLayout selector = (LinearLayout) child;
                            if (index == selectedIndex)
                            {
                                // Opaque white, drawn behind the chosen swatch as its highlight.
                                selector.setBackgroundColor(Color.WHITE);
                            }
                            ImageView image = selector.findViewById(R.id.image_preview);
                            image.setClickable(true);
                            // The tag holds the swatch's position in the row, so each image is
                            // told apart by that position.
                            image.setTag(index);
                            image.setOnClickListener(new SwatchClickListener(pickerView));
                        }
                    }
                }
            }
        }

        // The dialog is shown as soon as the screen opens, before the back button is wired up.
        advColorDialog.builder.create().show();

        // Opens a new MainActivity on top without finishing this one, so this screen stays below
        // it in the back stack.
        backBtn.setOnClickListener(v ->
                {
                    Intent intent;
                    intent = new Intent(this, MainActivity.class);
                    try
                    {
                        startActivity(intent);
                    }
                    catch(Exception e)
                    {
                        Snackbar.make(overlay, "Error: Cannot go back to App", Snackbar.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * Finishes this screen directly, playing its exit transition if one is set.
     */
    @Override
    public void onBackPressed()
    {
        finishAfterTransition();
    }
}
