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

/**
 * Lets the user pick a background colour and applies it to every placed MonthCalendarWidget.
 */
public class OverlayActivity extends AppCompatActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlay);

        ConstraintLayout overlay = findViewById(R.id.overlay_cl);
        ImageButton backBtn = findViewById(R.id.back_btn);

        ColorPickerDialogBuilder advColorDialog = new ColorPickerDialogBuilder(OverlayActivity.this);
        advColorDialog.a.setTitle("Choose color");
        advColorDialog.p[0] = 0x52000000;
        final ColorWheelRenderer colorCircle = ColorWheelRenderer.forType(ColorPickerView.WHEEL_TYPE.CIRCLE);
        advColorDialog.c_4.setRenderer(colorCircle);
        advColorDialog.c_4.setDensity(12);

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
                remoteViews.setInt(R.id.inner_container, "setBackgroundColor", Color.parseColor(htmlColor));
                appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), remoteViews);
                Snackbar.make(overlay, "Applying Overlay", -1).show();
            }
            catch (Exception e)
            {
                Snackbar.make(overlay, "Error: Cannot apply Overlay", -1).show();
            }
        };

        advColorDialog.a.setPositiveButton("Ok",new PickedColorListener(advColorDialog,advColorDialogListener));
        // Cancel only closes the dialog, and the widget is left as it was.
        advColorDialog.a.setNegativeButton("Cancel", (dialogInterface, i) -> dialogInterface.dismiss());

        //set up the picker content: wheel, sliders, hex input and preview
        Context context = advColorDialog.a.getContext();
        ColorPickerView pickerView = advColorDialog.c_4;
        Integer[] initialColors = advColorDialog.p;
        int startIndex = advColorDialog.b(initialColors);
        pickerView.l_3 = initialColors;
        pickerView.m = startIndex;
        Integer startColor = initialColors[startIndex];
        // A null starting entry falls back to -1, which is opaque white (0xFFFFFFFF).
        pickerView.a((startColor == null ? Integer.valueOf(-1) : startColor).intValue(), true);
        advColorDialog.c_4.setShowBorder(advColorDialog.j);

        if (advColorDialog.h)
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    ColorPickerDialogBuilder.a(context, R.dimen.default_slider_height));
            advColorDialog.d = new LightnessSlider(context);
            advColorDialog.d.setLayoutParams(params);
            advColorDialog.b.addView(advColorDialog.d);
            advColorDialog.c_4.setLightnessSlider(advColorDialog.d);
            advColorDialog.d.setColor(advColorDialog.a(advColorDialog.p));
            advColorDialog.d.setShowBorder(advColorDialog.j);
        }

        if (advColorDialog.i)
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    ColorPickerDialogBuilder.a(context, R.dimen.default_slider_height));
            advColorDialog.e = new AlphaSlider(context);
            advColorDialog.e.setLayoutParams(params);
            advColorDialog.b.addView(advColorDialog.e);
            advColorDialog.c_4.setAlphaSlider(advColorDialog.e);
            advColorDialog.e.setColor(advColorDialog.a(advColorDialog.p));
            advColorDialog.e.setShowBorder(advColorDialog.j);
        }

        if (advColorDialog.k)
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            advColorDialog.f = (EditText) View.inflate(context, R.layout.color_edit, null);
            advColorDialog.f.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            advColorDialog.f.setSingleLine();
            advColorDialog.f.setVisibility(View.GONE);
            //"#RRGGBB", or "#AARRGGBB" when the alpha slider is on
            int maxLength = advColorDialog.i ? 9 : 7;
            advColorDialog.f.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(maxLength)});
            advColorDialog.b.addView(advColorDialog.f, params);
            advColorDialog.f.setText(ColorPickerView.hexString(advColorDialog.a(advColorDialog.p), advColorDialog.i));
            advColorDialog.c_4.setColorEdit(advColorDialog.f);
        }

        if (advColorDialog.l)
        {
            advColorDialog.g_3 = (LinearLayout) View.inflate(context, R.layout.color_preview, null);
            advColorDialog.g_3.setVisibility(View.GONE);
            advColorDialog.b.addView(advColorDialog.g_3);
            // One swatch is added per entry. The loop stops at the end of the array, at the first
            // null, or at advColorDialog.m, whichever comes first.
            if (advColorDialog.p.length != 0)
            {
                for (int index = 0; index < advColorDialog.p.length && index < advColorDialog.m
                        && advColorDialog.p[index] != null; index++)
                {
                    LinearLayout selector = (LinearLayout) View.inflate(context, R.layout.color_selector, null);
                    ((ImageView) selector.findViewById(R.id.image_preview))
                            .setImageDrawable(new ColorDrawable(advColorDialog.p[index].intValue()));
                    advColorDialog.g_3.addView(selector);
                }
            }
            else
            {
                ((ImageView) View.inflate(context, R.layout.color_selector, null))
                        .setImageDrawable(new ColorDrawable(-1));
            }
            advColorDialog.g_3.setVisibility(View.VISIBLE);

            LinearLayout preview = advColorDialog.g_3;
            Integer selectedIndex = advColorDialog.b(advColorDialog.p);
            if (preview != null)
            {
                pickerView.z = preview;
                // A null index highlights the first swatch.
                if (selectedIndex == null)
                {
                    selectedIndex = 0;
                }
                int childCount = preview.getChildCount();
                // The row was made visible just above, so this depends only on having at least one
                // swatch.
                if (childCount != 0 && preview.getVisibility() == View.VISIBLE)
                {
                    for (int index = 0; index < childCount; index++)
                    {
                        View child = preview.getChildAt(index);
                        if (child instanceof LinearLayout)
                        {
                            LinearLayout selector = (LinearLayout) child;
                            if (index == selectedIndex.intValue())
                            {
                                // -1 is opaque white, drawn behind the chosen swatch as its
                                // highlight.
                                selector.setBackgroundColor(-1);
                            }
                            ImageView image = (ImageView) selector.findViewById(R.id.image_preview);
                            image.setClickable(true);
                            // The tag records the swatch's position in the row for its click
                            // listener.
                            image.setTag(Integer.valueOf(index));
                            image.setOnClickListener(new SwatchClickListener(pickerView));
                        }
                    }
                }
            }
        }

        // The dialog is shown only after every optional view above has been added to it.
        advColorDialog.a.create().show();

        // Opens MainActivity on top without finishing this screen.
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
                        Snackbar.make(overlay, "Error: Cannot go back to App", -1).show();
                    }
                }
        );
    }

    @Override
    public void onBackPressed()
    {
        finishAfterTransition();
    }
}
